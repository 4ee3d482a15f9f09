/*
 * Action listener that forwards every event unchanged to the dialog's findNext_actionPerformed,
 * using the dialog passed to its constructor.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferTransDlg$18 implements ActionListener
{
    private BufferTransDlg sd;
    /**
    * Constructor
    */
    BufferTransDlg$18(BufferTransDlg d)
    {
      sd = d  ;
    }

    public void actionPerformed(ActionEvent e)
    {
      this.sd.findNext_actionPerformed(e);
    }
}
