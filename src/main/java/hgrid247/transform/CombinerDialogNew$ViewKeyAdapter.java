package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

/**
 * Handles the Delete key on the view, asking before removing nodes or links.
 */
class CombinerDialogNew$ViewKeyAdapter
  implements KeyListener
{
  private CombinerDialogNew owner;
  
  CombinerDialogNew$ViewKeyAdapter(CombinerDialogNew paramCombinerDialogNew)
  {
    this.owner = paramCombinerDialogNew;
  }
  
  public void keyReleased(KeyEvent paramKeyEvent) {}
  
  public void keyTyped(KeyEvent paramKeyEvent) {}
  
  public void keyPressed(KeyEvent paramKeyEvent)
  {
    // 127 is the Delete key
    if (paramKeyEvent.getKeyCode() == 127)
    {
      JGoSelection localJGoSelection = this.owner.view.getSelection();
      JGoListPosition localJGoListPosition = localJGoSelection.getFirstObjectPos();
      // The next position is read before any removal so the walk can continue after deleting the
      // current object.
      while (localJGoListPosition != null)
      {
        JGoObject localJGoObject = localJGoSelection.getObjectAtPos(localJGoListPosition);
        localJGoListPosition = localJGoSelection.getNextObjectPos(localJGoListPosition);
        if ((localJGoObject instanceof AggregateNode))
        {
          AggregateNode localAggregateNode = (AggregateNode)localJGoObject;
          // Option type 0 is yes/no and 0 is the yes answer; the node leaves the ID map and the
          // document together.
          if (JOptionPane.showConfirmDialog(null, "Really delete node '" + localAggregateNode.getLabel().getText() + "' ?.", "Confirm node deletion", 0, 3) == 0)
          {
            this.owner.view.getAggMap().remove(localAggregateNode.getID());
            this.owner.view.getDocument().removeObject(localAggregateNode);
            this.owner.view.setChanged(true);
          }
        }
        if ((localJGoObject instanceof JGoLink))
        {
          JGoLink localJGoLink = (JGoLink)localJGoObject;
          if (localJGoLink != null)
          {
            JGoPort localFromPort = localJGoLink.getFromPort();
            JGoPort localToPort = localJGoLink.getToPort();
            JGoArea localFromParent = localFromPort.getParent();
            JGoArea localToParent = localToPort.getParent();
            // links between two list areas are never deleted here
            if (((localFromParent instanceof ListArea) && (localToParent instanceof ListArea))
              || (JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?", "Confirm Link Deletion", 0, 3) != 0)) {
              continue;
            }
            // This deletes the whole selection, not only the current link.
            this.owner.view.deleteSelection();
            this.owner.view.setChanged(true);
          }
        }
      }
    }
  }
}
