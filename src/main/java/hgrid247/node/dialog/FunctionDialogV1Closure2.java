package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to the dialog through its access$000 entry point.
 */
class FunctionDialogV1Closure2 extends FocusAdapter
{

    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure2(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void focusLost(FocusEvent e)
    {
        FunctionDialogV1.access$000(dialog, e);
    }

}
