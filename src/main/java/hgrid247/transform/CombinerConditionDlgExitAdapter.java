/*
 * Ends the whole JVM with status 0 as soon as its window starts closing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CombinerConditionDlgExitAdapter
  extends WindowAdapter
{
  /**
   * The launcher argument is accepted but neither stored nor used.
   */
  CombinerConditionDlgExitAdapter(CombinerConditionDlgLauncher launcher) {}
  
  public void windowClosing(WindowEvent event)
  {
    System.exit(0);
  }
}
