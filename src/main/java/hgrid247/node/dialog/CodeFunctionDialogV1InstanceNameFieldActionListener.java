/*
 * Swing action listener that holds the dialog passed at construction and has an empty handler, so
 * each action event changes no state.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodeFunctionDialogV1InstanceNameFieldActionListener
implements ActionListener
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1InstanceNameFieldActionListener(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // no action is bound to this event
    }
}
