package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to readFileButtonMouseClicked with the full event.
 */
class StringSplitterDialogReadFileButtonMouseListener extends MouseAdapter
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogReadFileButtonMouseListener(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterDialog.readFileButtonMouseClicked(dialog, me);
  }                
}
