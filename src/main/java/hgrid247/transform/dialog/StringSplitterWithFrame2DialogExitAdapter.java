/*
 * Ends the whole JVM once the user closes the watched window; the launcher argument is not stored.
 */
package hgrid247.transform.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StringSplitterWithFrame2DialogExitAdapter extends WindowAdapter
{
  StringSplitterWithFrame2DialogExitAdapter(StringSplitterWithFrame2DialogLauncher launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    System.exit(0);
  }
}
