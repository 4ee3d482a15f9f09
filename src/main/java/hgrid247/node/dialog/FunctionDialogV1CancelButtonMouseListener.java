package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its cancelButtonMouseClicked entry point.
 */
class FunctionDialogV1CancelButtonMouseListener extends MouseAdapter
{
    private FunctionDialogV1 dialog;
   
    FunctionDialogV1CancelButtonMouseListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.cancelButtonMouseClicked(dialog, e);
    }
}
