package hgrid247.transform;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keeps the search text from key presses. F3 looks for the next match and Backspace shortens the
 * text.
 */
class BufferTransDlg$SearchKeyListener implements KeyListener
{
   private BufferTransDlg dlg ;
   private String searchText ;
   
   BufferTransDlg$SearchKeyListener(BufferTransDlg xmd)
   {
      dlg = xmd ;
      searchText = "" ;
   }

   public void keyTyped(KeyEvent e)
   {
   }

   public void keyPressed(KeyEvent e)
   {
      int code = e.getKeyCode();
      int mod = e.getModifiersEx();
      if(code == KeyEvent.VK_ENTER)
      {
         // Enter is ignored
      } else if(code == KeyEvent.VK_F3){
         this.dlg.cariNodeBerikut(this.searchText);
      } else if(code == KeyEvent.VK_BACK_SPACE){
         // Backspace on empty text runs no search.
         if(this.searchText.length() > 0)
         {
            this.searchText = this.searchText.substring(0,
                                  this.searchText.length() - 1);
            this.dlg.cariNode(this.searchText);
         } else {
            this.searchText = "" ;
         }
      } else if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED){
         // keyPressed runs before the field shows the typed char, so it is added here; keys
         // without a char, such as arrows or Shift, are ignored.
         this.searchText = this.dlg.searchField.getText() + e.getKeyChar();
         this.dlg.cariNode(this.searchText);
      }
   }

   public void keyReleased(KeyEvent e)
   {
   }
}
