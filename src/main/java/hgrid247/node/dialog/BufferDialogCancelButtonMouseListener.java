package hgrid247.node.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BufferDialogCancelButtonMouseListener extends MouseAdapter
{
    private BufferDialog dialog;
    
    BufferDialogCancelButtonMouseListener(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent event)
    {
        // Forwards mouse clicks to BufferDialog through cancelButtonMouseClicked.
        BufferDialog.cancelButtonMouseClicked(dialog, event);
    }
}
