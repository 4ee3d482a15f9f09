package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through its access$400 entry point.
 */
class FunctionDialogV1Closure9 implements ActionListener
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure9(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        FunctionDialogV1.access$400(dialog, null);
   }

}
