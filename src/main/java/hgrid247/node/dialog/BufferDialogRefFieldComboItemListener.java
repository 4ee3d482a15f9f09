package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferDialogRefFieldComboItemListener implements ItemListener
{
    private BufferDialog dialog;
    
    BufferDialogRefFieldComboItemListener(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Forwards item events to BufferDialog through refFieldComboItemStateChanged.
        BufferDialog.refFieldComboItemStateChanged(dialog, event);
    }
}
