package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only single clicks, with their point, to access$000; double clicks are ignored.
 */
class StringSplitterWithFrame2DialogClosure3 extends MouseAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure3(StringSplitterWithFrame2Dialog dialog)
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
