/*
 * Runnable that opens a CoGroupMatcherDialogOrg owned by a new JFrame and ends the whole JVM with
 * status 0 once the user closes that dialog window.
 */
package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class CoGroupMatcherDialogOrgLauncher
  implements Runnable
{
  @Override
  public final void run()
  {
    CoGroupMatcherDialogOrg dialog = new CoGroupMatcherDialogOrg(new JFrame(), true);
    dialog.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent event)
      {
        System.exit(0);
      }
    });
    dialog.setVisible(true);
  }
}
