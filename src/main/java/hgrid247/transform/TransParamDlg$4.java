/*
 * Builds a TransParamDlg with a new JFrame owner and the flag true, then attaches
 * TransParamDlg$4$1 so that closing the window exits the program. Only then does it show the
 * window.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class TransParamDlg$4 implements Runnable {
                public final void run() {
                        TransParamDlg dlg;
                        dlg = new TransParamDlg(new JFrame(), true);
                        dlg.addWindowListener(new TransParamDlg$4$1(this));
                        dlg.setVisible(true);
                }
        }
