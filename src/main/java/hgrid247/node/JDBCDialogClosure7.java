package hgrid247.node;

import javax.swing.JFrame;

/**
 * Opens the dialog modally on a new frame; closing it ends the process.
 */
final class JDBCDialogClosure7 implements Runnable {

    @Override
    public final void run() {
        JDBCDialog JDBCDialog;
        (JDBCDialog = new JDBCDialog(new JFrame(), true)).addWindowListener(new JDBCDialogWindowCloser(this));
        JDBCDialog.setVisible(true);
    }
}
