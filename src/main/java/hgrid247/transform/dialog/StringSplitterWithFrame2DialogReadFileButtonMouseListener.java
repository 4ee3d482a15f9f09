package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to readFileButtonMouseClicked with the full event.
 */
class StringSplitterWithFrame2DialogReadFileButtonMouseListener extends MouseAdapter
{    
  private StringSplitterWithFrame2Dialog dialog;

  StringSplitterWithFrame2DialogReadFileButtonMouseListener(StringSplitterWithFrame2Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterWithFrame2Dialog.readFileButtonMouseClicked(dialog, me);
  }                
}
