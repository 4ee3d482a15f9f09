/*
 * Swing action listener that keeps the dialog given to its constructor and ignores every event it
 * receives, so firing it changes no state.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodeFunctionDialogV1ArgumentSelectorFieldActionListener
implements ActionListener
{
  private CodeFunctionDialogV1 dialog;
  
  CodeFunctionDialogV1ArgumentSelectorFieldActionListener(CodeFunctionDialogV1 dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    // no action is bound to this event
  }
}
