/*
 * Runnable that builds an AggConditionDlg owned by a new JFrame, makes closing it exit the
 * process, then shows it.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class AggConditionDlgLauncher implements Runnable {
  public final void run() {
		AggConditionDlg dlg = new AggConditionDlg(
				new JFrame(), true);
		// The exit listener is attached before setVisible so that closing the window is already
		// handled when it appears.
		dlg.addWindowListener(new AggConditionDlgExitListener(this));
		dlg.setVisible(true);
  }

}
