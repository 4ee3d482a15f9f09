package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BufferDialogClosure2 extends MouseAdapter
{
    private BufferDialog dialog;
    
    BufferDialogClosure2(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
        // Forwards mouse clicks to BufferDialog through access$100.
        BufferDialog.access$100(dialog, event);
    }
}
