package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its access$400 entry point.
 */
class FunctionDialogV1Closure9 extends MouseAdapter
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure9(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.access$400(dialog, e);
   }

}
