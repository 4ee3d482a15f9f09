/*
 * Mouse listener that passes each click to the dialog's jMenu2_mouseClicked; leaving the component
 * with the mouse deliberately triggers nothing.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BufferTransDlg$19 extends MouseAdapter
{
	private BufferTransDlg sd ;
   
   /**
    * Constructor
    */
   BufferTransDlg$19(BufferTransDlg d)
   {
      super() ;
      this.sd = d ;
   }

   public void mouseClicked(MouseEvent me)
   {
      this.sd.jMenu2_mouseClicked(me);
   }

   public void mouseExited(MouseEvent me)
   {
   }
}
