package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferDialogClosure4 implements ItemListener
{
    private BufferDialog dialog;
    
    BufferDialogClosure4(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Forwards item events to BufferDialog through access$300.
        BufferDialog.access$300(dialog, event);
    }
}
