package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the dialog through its access$300 entry point.
 */
class FunctionDialogV1Closure7 implements ItemListener
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1Closure7(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        FunctionDialogV1.access$300(dialog, e);
    }

}
