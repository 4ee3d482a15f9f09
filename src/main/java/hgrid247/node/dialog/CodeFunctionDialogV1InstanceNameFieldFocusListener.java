package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes each focus loss to the dialog through instanceNameFieldFocusLost with the event unchanged. Focus gain is
 * ignored.
 */
class CodeFunctionDialogV1InstanceNameFieldFocusListener
extends FocusAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1InstanceNameFieldFocusListener(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void focusLost(FocusEvent event)
    {
        CodeFunctionDialogV1.instanceNameFieldFocusLost(this.dialog, event);
    }
}
