/*
 * Window listener that ends the whole JVM with exit status 0 as soon as the window it watches
 * starts closing.
 */
package hgrid247.transform;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BufferTransDlg$22$1 extends WindowAdapter
{
   /**
    * Constructor
    */
   BufferTransDlg$22$1(BufferTransDlg$22 b)
   {
      super() ;
   }

   public void windowClosing(WindowEvent e)
   {
      System.exit(0);
   }
}
