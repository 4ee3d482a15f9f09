package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its access$100 entry point.
 */
class FunctionDialogV1Closure4 extends MouseAdapter
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure4(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.access$100(dialog, e);
    }

}
