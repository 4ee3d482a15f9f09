package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its access$500 entry point.
 */
class FunctionDialogV1Closure10 extends MouseAdapter
{
    private FunctionDialogV1 dialog;
   
    FunctionDialogV1Closure10(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.access$500(dialog, e);
    }
}
