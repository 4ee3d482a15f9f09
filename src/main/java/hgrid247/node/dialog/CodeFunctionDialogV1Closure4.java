package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through access$100 with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1Closure4
extends MouseAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1Closure4(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        CodeFunctionDialogV1.access$100(this.dialog, event);
    }
}
