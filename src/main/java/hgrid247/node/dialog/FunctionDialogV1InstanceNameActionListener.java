/*
 * Action listener holding a FunctionDialogV1 reference. Its actionPerformed has no body, so firing
 * it changes nothing.
 */
package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FunctionDialogV1InstanceNameActionListener implements ActionListener
{
    private FunctionDialogV1 dialog;
    
    FunctionDialogV1InstanceNameActionListener(FunctionDialogV1 dialog)
    {
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
    }
}
