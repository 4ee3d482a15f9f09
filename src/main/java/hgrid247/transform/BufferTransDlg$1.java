/*
 * Mouse listener for BufferTransDlg that calls the dialog's changeWindowSize on a double press and
 * does nothing on a single press.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BufferTransDlg$1 extends MouseAdapter
{
   private BufferTransDlg sd;
   /**
    * Constructor
    */
   BufferTransDlg$1(BufferTransDlg d)
   {
      sd = d ;
   }

   public void mousePressed(MouseEvent e)
   {
      // A press with a click count of 3 or more matches neither branch.
      if(e.getClickCount() == 1)
      {
      }
      else if(e.getClickCount() == 2)
      {
         this.sd.changeWindowSize();
      }
   }
}
