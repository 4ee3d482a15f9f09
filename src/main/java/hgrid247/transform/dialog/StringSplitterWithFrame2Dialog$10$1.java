package hgrid247.transform.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * On window close, exits the whole JVM, not just the dialog.
 */
class StringSplitterWithFrame2Dialog$10$1 extends WindowAdapter
{
  StringSplitterWithFrame2Dialog$10$1(StringSplitterWithFrame2DialogClosure10 launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    System.exit(0);
  }
}
