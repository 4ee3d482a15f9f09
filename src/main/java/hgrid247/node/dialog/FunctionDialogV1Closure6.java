package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its access$200 entry point.
 */
class FunctionDialogV1Closure6 extends MouseAdapter
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure6(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.access$200(dialog, e);
    }

}
