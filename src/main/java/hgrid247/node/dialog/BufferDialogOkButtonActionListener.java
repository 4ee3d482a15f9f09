package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferDialogOkButtonActionListener implements ActionListener
{
    private BufferDialog dialog;
    
    BufferDialogOkButtonActionListener(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Forwards presses of the OK button to BufferDialog through okButtonActionPerformed.
        BufferDialog.okButtonActionPerformed(dialog, null);
    }
}
