/*
 * Runnable that creates a BufferTransDlg over a new JFrame, makes closing it exit the program,
 * then shows it.
 */
package hgrid247.transform;

import javax.swing.JFrame;

final class BufferTransDlg$22 implements Runnable
{
   public final void run() 
   {
      BufferTransDlg xmlbt = new BufferTransDlg(new JFrame(),true);
      xmlbt.addWindowListener(new BufferTransDlg$22$1(this));
      xmlbt.setVisible(true);
   }
}
