/*
 * Terminates the JVM with status 0 once the watched window begins closing; the launcher argument
 * is not stored.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HashJoinDialogExitAdapter extends WindowAdapter {

  HashJoinDialogExitAdapter(HashJoinDialogLauncher launcher) {
  }

  @Override
  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }

}
