/*
 * Ends the whole Java process with status 0 as soon as a window it is attached to starts closing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransParamDlgCond$3$1 extends WindowAdapter {
      TransParamDlgCond$3$1(TransParamDlgCond$3 launcher) {}
        
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
}
