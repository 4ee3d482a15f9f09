package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to access$400 with the full event.
 */
class StringSplitterWithFrame2DialogClosure7 extends MouseAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogClosure7(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterWithFrame2Dialog.access$400(dialog, me);
  }                
}
