package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse clicks to the dialog through cancelButtonMouseClicked with the original event. Other mouse events
 * are ignored.
 */
class CodeFunctionDialogV1CancelButtonMouseListener
extends MouseAdapter
{
    private CodeFunctionDialogV1 dialog;
    
    CodeFunctionDialogV1CancelButtonMouseListener(CodeFunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void mouseClicked(MouseEvent event)
    {
        CodeFunctionDialogV1.cancelButtonMouseClicked(this.dialog, event);
    }
}
