/*
 * Item listener that forwards every state change to the dialog's jCheckBox2_itemStateChanged,
 * using the dialog given to it.
 */
package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferTransDlg$6 implements ItemListener
{
    private BufferTransDlg sd;
    /**
    * Constructor
    */
    BufferTransDlg$6(BufferTransDlg d)
    {
      sd = d  ;
    }

    public void itemStateChanged(ItemEvent e)
    {
      this.sd.jCheckBox2_itemStateChanged(e);
    }
}
