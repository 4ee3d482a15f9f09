/*
 * Action listener that forwards every event unchanged to the dialog's print_actionPerformed, using
 * the dialog given to it.
 */
package hgrid247.transform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferTransDlg$9 implements ActionListener
{
    private BufferTransDlg sd;
    /**
    * Constructor
    */
    BufferTransDlg$9(BufferTransDlg d)
    {
      sd = d;
    }

    public void actionPerformed(ActionEvent e)
    {
      this.sd.print_actionPerformed(e);
    }
}
