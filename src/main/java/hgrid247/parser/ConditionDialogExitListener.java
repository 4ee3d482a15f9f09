/*
 * Ends the whole process with System.exit(0) when the window closes; the launcher argument is not
 * kept.
 */
package hgrid247.parser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConditionDialogExitListener extends WindowAdapter {
  ConditionDialogExitListener(ConditionDialogLauncher launcher) {
    // empty constructor
  }

  public void windowClosing(WindowEvent event) {
    System.exit(0);
  }
}
