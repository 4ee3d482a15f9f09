package hgrid247.node.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferDialogOperationComboItemListener implements ItemListener
{
    private BufferDialog dialog;
    
    BufferDialogOperationComboItemListener(BufferDialog dialog)
    {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // Forwards item events to BufferDialog through operationComboItemStateChanged.
        BufferDialog.operationComboItemStateChanged(dialog, event);
    }
}
