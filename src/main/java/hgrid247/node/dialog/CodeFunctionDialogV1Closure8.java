package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through access$400 with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1Closure8
extends MouseAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1Closure8(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        CodeFunctionDialogV1.access$400(this.dialog, event);
    }
}
