package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to access$200 with the full event.
 */
class StringSplitterWithFrame2DialogClosure5 extends MouseAdapter
{
  private StringSplitterWithFrame2Dialog dialog;
  
  StringSplitterWithFrame2DialogClosure5(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterWithFrame2Dialog.access$200(dialog, me);
  }          
}
