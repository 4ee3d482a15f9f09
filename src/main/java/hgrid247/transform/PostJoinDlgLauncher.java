package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Displays a PostJoinDlg in a new frame.
 */
final class PostJoinDlgLauncher implements Runnable {
    /**
     * Builds a modal dialog owned by a fresh hidden JFrame. Closing it ends the whole JVM, so use
     * this only as a standalone entry point.
     */
    @Override
    public final void run() {
        // create a window (a dialog) and place a view inside of it
        PostJoinDlg dlg = new PostJoinDlg(new JFrame(), true);
        // so that the application exits when the main window is closed:
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        // show the dialog
        dlg.setVisible(true);
    }
}
