/*
 * Shows the owning CombinerConditionDlg's popup menu when the platform's popup trigger fires,
 * setting the paste item's visibility first. Both press and release are checked because
 * isPopupTrigger can be true on either one, depending on the platform. The other mouse callbacks
 * do nothing.
 */
package hgrid247.transform;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class CombinerConditionDlg$PopupListener
  implements MouseListener
{
  private CombinerConditionDlg owner;
  
  CombinerConditionDlg$PopupListener(CombinerConditionDlg paramCombinerConditionDlg)
  {
    this.owner = paramCombinerConditionDlg;
  }
  
  public void mousePressed(MouseEvent paramMouseEvent)
  {
    showPopup(paramMouseEvent);
  }
  
  public void mouseReleased(MouseEvent paramMouseEvent)
  {
    showPopup(paramMouseEvent);
  }
  
  private void showPopup(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.isPopupTrigger())
    {
      // The paste item is visible only while CombinerConditionDlg.access$600 returns true for the
      // owner, so its visibility is recomputed before every popup.
      if (CombinerConditionDlg.access$600(this.owner)) {
        this.owner.pasteMenuItem.setVisible(true);
      } else {
        this.owner.pasteMenuItem.setVisible(false);
      }
      this.owner.popupMenu.show(paramMouseEvent.getComponent(), paramMouseEvent.getX(), paramMouseEvent
        .getY());
    }
  }
  
  public void mouseClicked(MouseEvent paramMouseEvent) {}
  
  public void mouseEntered(MouseEvent paramMouseEvent) {}
  
  public void mouseExited(MouseEvent paramMouseEvent) {}
}
