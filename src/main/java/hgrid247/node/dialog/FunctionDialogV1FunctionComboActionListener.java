/*
 * Action listener created with a FunctionDialogV1. It holds the dialog reference, and its empty
 * handler leaves all state untouched when fired.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FunctionDialogV1FunctionComboActionListener implements ActionListener
{
    
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1FunctionComboActionListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
    }

}
