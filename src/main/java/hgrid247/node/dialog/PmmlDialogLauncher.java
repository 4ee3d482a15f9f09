/*
 * Opens a modal PmmlDialog on a new, unshown frame and exits the whole JVM when its window is
 * closed, for running the dialog on its own.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class PmmlDialogLauncher implements Runnable {

	@Override
	public final void run() {
        PmmlDialog dialog = new PmmlDialog(new JFrame(), true);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        dialog.setVisible(true);
    }
}
