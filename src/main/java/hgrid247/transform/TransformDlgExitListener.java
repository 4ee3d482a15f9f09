/*
 * Ends the whole JVM with status 0 as soon as the dialog's window is closing; the launcher
 * argument is ignored.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransformDlgExitListener extends WindowAdapter {
	TransformDlgExitListener(final TransformDlgLauncher launcher){}
	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
