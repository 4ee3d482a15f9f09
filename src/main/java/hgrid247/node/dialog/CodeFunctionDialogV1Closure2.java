package hgrid247.node.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes each focus loss to the dialog through access$000 with the event unchanged. Focus gain is
 * ignored.
 */
class CodeFunctionDialogV1Closure2
extends FocusAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1Closure2(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void focusLost(FocusEvent event)
    {
        CodeFunctionDialogV1.access$000(this.dialog, event);
    }
}
