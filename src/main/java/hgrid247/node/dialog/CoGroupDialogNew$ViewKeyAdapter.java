/*
 * Handles the Delete key in the co-group dialog's join view by walking the current selection and
 * asking the user to confirm each removal. Aggregate nodes are dropped from both the view's
 * aggregate map and the document. For links, the end fields are resolved through the dialog's two
 * record nodes, left at index 0 and right at index 1. A link with both ends in ListAreas is a
 * join, so confirming it also calls removeGroup on the dialog with the two field names. Any other
 * link is only removed from the document.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;

import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

class CoGroupDialogNew$ViewKeyAdapter
  implements KeyListener
{
  private CoGroupDialogNew owner;

  CoGroupDialogNew$ViewKeyAdapter(CoGroupDialogNew dialog)
  {
    this.owner = dialog;
  }

  public void keyPressed(KeyEvent keyEvent)
  {
    int keyCode = keyEvent.getKeyCode();
    // 127 is the Delete key
    if (keyCode != 127) {
      return;
    }
    JGoSelection jgo = this.owner.joinView.getSelection();
    JGoListPosition pos = jgo.getFirstObjectPos();

    while (pos != null)
    {
      JGoObject obj = jgo.getObjectAtPos(pos);
      // Advances before obj may be removed below.
      pos = jgo.getNextObjectPos(pos);

      if ((obj instanceof AggregateNode)) {
        AggregateNode node = (AggregateNode)obj;

        // 0 is YES_NO_OPTION and 3 is QUESTION_MESSAGE; a result of 0 means Yes.
        int choice = JOptionPane.showConfirmDialog(null, 
          "Really delete node '" + node.getLabel().getText() + "' ?.", 
          "Confirm node deletion", 
          0, 
          3);

        if (choice == 0) {
          this.owner.joinView.getAggMap().remove(node.getID());
          this.owner.joinView.getDocument().removeObject(node);
        }
      }

      if (!(obj instanceof JGoLink))
        continue;
      JGoLink link = (JGoLink)obj;
      if (link == null)
        continue;
      JGoPort fromPort = link.getFromPort();
      JGoPort toPort = link.getToPort();
      JGoArea fromArea = fromPort.getParent();
      JGoArea toArea = toPort.getParent();
      // Names for every link are read from the left record's right ports and the right record's
      // left ports, before the ListArea check.
      RecordNode leftRecord = this.owner.recordNodes[0];
      RecordNode rightRecord = this.owner.recordNodes[1];
      int leftIndex = leftRecord.getRightPortIndex(fromPort);
      int rightIndex = rightRecord.getLeftPortIndex(toPort);
      String leftFieldName = leftRecord.getFieldName(leftIndex);
      String rightFieldName = rightRecord.getFieldName(rightIndex);

      if ((fromArea instanceof ListArea) && (toArea instanceof ListArea))
      {
        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to remove Join of '" + 
          leftFieldName + "' to '" + 
          rightFieldName + "' ?", 
          "Confirm Join Deletion", 
          0, 
          3);

        if (choice == 0) {
          // Only this link leaves the document; the rest of the selection stays for later loop
          // steps.
          this.owner.joinView.getDocument().removeObject(link);
          this.owner.removeGroup(leftFieldName, rightFieldName);
        }
      } else {
        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to delete link ?", 
          "Confirm Link Deletion", 
          0, 
          3);

        if (choice == 0)
          this.owner.joinView.getDocument().removeObject(link);
      }
    }
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public void keyReleased(KeyEvent keyEvent) {
  }
}
