package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item state changes to the dialog through its functionComboItemStateChanged entry point.
 */
class FunctionDialogV1FunctionComboItemListener implements ItemListener
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1FunctionComboItemListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        FunctionDialogV1.functionComboItemStateChanged(dialog, e);
    }

}
