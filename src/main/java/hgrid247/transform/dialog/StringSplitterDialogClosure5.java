package hgrid247.transform.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click, whatever its click count, to access$200 with the full event.
 */
class StringSplitterDialogClosure5 extends MouseAdapter
{
  private StringSplitterDialog dialog;
  
  StringSplitterDialogClosure5(StringSplitterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent me)
  {
    StringSplitterDialog.access$200(dialog, me);
  }          
}
