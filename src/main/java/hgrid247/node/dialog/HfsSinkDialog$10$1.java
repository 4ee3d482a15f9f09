package hgrid247.node.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HfsSinkDialog$10$1 extends WindowAdapter
{
  HfsSinkDialog$10$1(HfsSinkDialog$10 launcher)
  {
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    // Closing this window ends the whole JVM, not just the dialog.
    System.exit(0);
  }
}
