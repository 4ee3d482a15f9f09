/*
 * Runnable that shows a modal dialog owned by a new JFrame and ends the program when that dialog
 * starts closing.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class AggregatorDlgLauncher implements Runnable {
    public final void run() {
        AggregatorDlg dlg = new AggregatorDlg(new JFrame(), true);
        dlg.addWindowListener(new AggregatorDlgExitAdapter(this));

        dlg.setVisible(true);
    }
}
