/*
 * Runnable that shows an AggParamDlg over a new JFrame and exits the process when it closes.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class AggParamDlgLauncher implements Runnable {
  public final void run() {
			AggParamDlg dlg = new AggParamDlg(
					new JFrame(), true);
			dlg.addWindowListener(new AggParamDlgExitListener(this));
			dlg.setVisible(true);
  }

}
