package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through access$200 with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1Closure6
extends MouseAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1Closure6(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        CodeFunctionDialogV1.access$200(this.dialog, event);
    }
}
