/*
 * Item listener that hands each state change to the dialog's jCheckBoxMenuItem1_itemStateChanged,
 * using the dialog given to its constructor.
 */
package hgrid247.transform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BufferTransDlg$21 implements ItemListener
{
   private BufferTransDlg sd ;
   
   /**
    * Constructor
    */
   BufferTransDlg$21(BufferTransDlg d)
   {
      this.sd = d ;
   }

   public void itemStateChanged(ItemEvent e)
   {
      this.sd.jCheckBoxMenuItem1_itemStateChanged(e);
   }
}
