package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through compileButtonMouseClicked with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1CompileButtonMouseListener
extends MouseAdapter
{
  private CodeFunctionDialogV1 dialog;
  
  CodeFunctionDialogV1CompileButtonMouseListener(CodeFunctionDialogV1 dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void mouseClicked(MouseEvent event)
  {
    CodeFunctionDialogV1.compileButtonMouseClicked(this.dialog, event);
  }
}
