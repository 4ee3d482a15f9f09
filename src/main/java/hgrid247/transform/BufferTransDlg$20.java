/*
 * Focus listener that hands each lost-focus event to the dialog's jTextArea1_focusLost, using the
 * dialog given to its constructor.
 */
package hgrid247.transform;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BufferTransDlg$20 extends FocusAdapter
{
	private BufferTransDlg sd ;
   
   /**
    * Constructor
    */
   BufferTransDlg$20(BufferTransDlg d)
   {
      super() ;
      this.sd = d ;
   }

   public void focusLost(FocusEvent fe)
   {
      this.sd.jTextArea1_focusLost(fe);
   }
}
