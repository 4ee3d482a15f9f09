package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only single clicks, with their point, to access$000; other click counts are dropped.
 */
class StringSplitterWithFrame2DialogClosure extends MouseAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    if(me.getClickCount() == 1)
      StringSplitterWithFrame2Dialog.access$000(dialog, me.getPoint());
  }
}
