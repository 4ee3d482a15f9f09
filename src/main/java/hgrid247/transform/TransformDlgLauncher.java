/*
 * Creates a TransformDlg owned by a new, never-shown JFrame, attaches the exit listener, then
 * shows it.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class TransformDlgLauncher implements Runnable {

	public final void run() {
		JFrame frame = new JFrame();
		TransformDlg dialog = new TransformDlg(frame, true);
		dialog.addWindowListener(new TransformDlgExitListener(this));
		dialog.setVisible(true);
	}

}
