package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus-lost events to the dialog through its instanceNameFocusLost entry point.
 */
class FunctionDialogV1InstanceNameFocusListener extends FocusAdapter
{

    private FunctionDialogV1 dialog;
    
    FunctionDialogV1InstanceNameFocusListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void focusLost(FocusEvent e)
    {
        FunctionDialogV1.instanceNameFocusLost(dialog, e);
    }

}
