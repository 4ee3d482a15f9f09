package hgrid247.node.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferDialogClosure2 implements ActionListener
{
    private BufferDialog dialog;
    
    BufferDialogClosure2(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Forwards presses of the OK button to BufferDialog through access$100.
        BufferDialog.access$100(dialog, null);
    }
}
