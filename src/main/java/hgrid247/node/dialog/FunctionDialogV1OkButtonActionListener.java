package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards presses of the OK button to the dialog through its okButtonActionPerformed entry point.
 */
class FunctionDialogV1OkButtonActionListener implements ActionListener
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1OkButtonActionListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        FunctionDialogV1.okButtonActionPerformed(dialog, null);
   }

}
