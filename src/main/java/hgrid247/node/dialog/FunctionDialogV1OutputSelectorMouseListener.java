package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the dialog through its outputSelectorMouseClicked entry point.
 */
class FunctionDialogV1OutputSelectorMouseListener extends MouseAdapter
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1OutputSelectorMouseListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void mouseClicked(MouseEvent e)
    {
        FunctionDialogV1.outputSelectorMouseClicked(dialog, e);
    }

}
