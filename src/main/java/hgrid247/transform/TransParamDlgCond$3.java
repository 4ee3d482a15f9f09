/*
 * Builds a TransParamDlgCond with a new JFrame owner and the flag true, then attaches
 * TransParamDlgCond$3$1 so that closing the window exits the program. Only then does it show the
 * window.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class TransParamDlgCond$3 implements Runnable {
                public final void run() {
                        TransParamDlgCond dlg;
                        dlg = new TransParamDlgCond(new JFrame(), true);
                        dlg.addWindowListener(new TransParamDlgCond$3$1(this));
                        dlg.setVisible(true);
                }
        }
