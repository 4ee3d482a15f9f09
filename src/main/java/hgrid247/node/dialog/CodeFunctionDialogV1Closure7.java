package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes presses of the OK button to the dialog through access$300.
 */
class CodeFunctionDialogV1Closure7
implements ActionListener
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1Closure7(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        CodeFunctionDialogV1.access$300(this.dialog, null);
    }
}
