package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through access$500 with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1Closure9
extends MouseAdapter
{
  private CodeFunctionDialogV1 dialog;
  
  CodeFunctionDialogV1Closure9(CodeFunctionDialogV1 dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent event)
  {
    CodeFunctionDialogV1.access$500(this.dialog, event);
  }
}
