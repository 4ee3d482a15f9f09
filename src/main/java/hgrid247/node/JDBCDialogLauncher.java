package hgrid247.node;

import javax.swing.JFrame;

/**
 * Opens the dialog modally on a new frame; closing it ends the process.
 */
final class JDBCDialogLauncher implements Runnable {

    @Override
    public final void run() {
        JDBCDialog dialog;
        (dialog = new JDBCDialog(new JFrame(), true)).addWindowListener(new JDBCDialogWindowCloser(this));
        dialog.setVisible(true);
    }
}
