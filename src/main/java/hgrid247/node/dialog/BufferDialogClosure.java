package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferDialogClosure implements ItemListener
{
    private BufferDialog dialog;
    
    BufferDialogClosure(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Forwards item events to BufferDialog through access$000.
        BufferDialog.access$000(dialog, event);
    }
}
