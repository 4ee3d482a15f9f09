package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to access$400 with the full event.
 */
class StringSplitterDialogClosure7 extends MouseAdapter
{    
  private StringSplitterDialog dialog;

  StringSplitterDialogClosure7(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterDialog.access$400(dialog, me);
  }                
}
