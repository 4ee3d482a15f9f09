/*
 * Window listener that hands the closing event to the dialog's this_windowClosing, using the
 * dialog given to its constructor.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BufferTransDlg$2 extends WindowAdapter
{
   private BufferTransDlg sd ;
   /**
    * Constructor
    */
   BufferTransDlg$2(BufferTransDlg d)
   {
      super() ;
      this.sd = d ;
   }

   public void windowClosing(WindowEvent e)
   {
      this.sd.this_windowClosing(e);
   }  
}
