/*
 * Key listener for the dialog's view that, on Delete, walks the view's current selection and asks
 * for a yes/no confirmation for each object it can remove. A confirmed TransformNode is dropped
 * both from the view's transformation map, by its ID, and from the document. A confirmed JGoLink
 * is removed from the document only. Each removal flags the view as changed, and every other key,
 * as well as typed and released events, does nothing.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoSelection;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

class BufferTransDlg$ViewKeyAdapter implements KeyListener
{
   private BufferTransDlg sd;
   /**
    * Constructor
    */
   BufferTransDlg$ViewKeyAdapter(BufferTransDlg d)
   {
      sd = d ;
   }

   public void keyPressed(KeyEvent e)
   {
      int code = e.getKeyCode();
      JGoObject temp;
      JGoSelection select;
      JGoListPosition pos;
      // Only Delete acts, and it works on whatever is selected at that moment.
      if(code == KeyEvent.VK_DELETE)
      {
         select = this.sd.view.getSelection() ;
         pos = select.getFirstObjectPos();
         while(pos != null)
         {
            temp = select.getObjectAtPos(pos) ;
            // The next position is read before the current object can be removed, so the walk does
            // not step on from a removed object's position.
            pos = select.getNextObjectPos(pos) ;
            if(temp instanceof TransformNode)
            {
               // get node
               TransformNode node = (TransformNode) temp ;
               // confirmasi hapus 
               int response = JOptionPane.showConfirmDialog(null,
                            "Really delete node '" +
                             node.getLabel().getText() + "' ?.",
                             "Confirm node deletion",
                             JOptionPane.YES_NO_OPTION,
                             JOptionPane.QUESTION_MESSAGE) ;
               // if yes remove node from viewcanvas
               if(response == JOptionPane.YES_OPTION)
               {
                  // The map entry goes first, so the node's ID is no longer registered in the
                  // view's map once the node leaves the document.
                  this.sd.view.getTransMap().remove(node.getID());
                  this.sd.view.getDocument().removeObject(node);
                  this.sd.view.setChanged(true);
               }
            }
            // hapus link
            if (temp instanceof JGoLink) 
            {
                JGoLink link = (JGoLink) temp;
                if (link != null) 
                {
                    // confirmasi penghapusan link
                    int response 
                    = JOptionPane.showConfirmDialog(null,
                                                    "Are you sure to delete link ?",
                                                    "Confirm Link Deletion",
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                    // Any answer other than Yes, including closing the dialog, leaves the link in
                    // place.
                    if(response == JOptionPane.YES_OPTION)
                    {   
                        // Only this link is removed from the document, not the whole
                        // current selection.
                        this.sd.view.getDocument().removeObject(link);
                        this.sd.view.setChanged(true);
                    }
                }
            }
         }
      }
   }

   /**
    * Typed keys are ignored; deletion is driven only by keyPressed.
    */
   public void keyTyped(KeyEvent e)
   {
   }

   /**
    * Releasing a key triggers nothing.
    */
   public void keyReleased(KeyEvent e)
   {
   }
}
