package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes presses of the OK button to the dialog through okButtonActionPerformed.
 */
class CodeFunctionDialogV1OkButtonActionListener
implements ActionListener
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1OkButtonActionListener(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent event)
    {
        CodeFunctionDialogV1.okButtonActionPerformed(this.dialog, null);
    }
}
