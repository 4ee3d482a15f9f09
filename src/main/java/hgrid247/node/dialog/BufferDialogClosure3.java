package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BufferDialogClosure3 extends MouseAdapter
{
    private BufferDialog dialog;
    
    BufferDialogClosure3(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
        // Forwards mouse clicks to BufferDialog through access$200.
        BufferDialog.access$200(dialog, event);
    }
}
