package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;

import hgrid247.transform.ListArea;
import hgrid247.transform.MatcherNode;
import hgrid247.transform.RecordNode;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

/**
 * On Delete, asks to confirm and then removes each selected matcher node or link from the matcher
 * view.
 */
class CoGroupMatcherDialog$ViewKeyAdapter
  implements KeyListener
{
  private CoGroupMatcherDialog owner;

  CoGroupMatcherDialog$ViewKeyAdapter(CoGroupMatcherDialog dialog)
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
    JGoSelection jgo = this.owner.matcherView.getSelection();
    JGoListPosition pos = jgo.getFirstObjectPos();

    while (pos != null)
    {
      JGoObject obj = jgo.getObjectAtPos(pos);
      // The next position is taken before anything is removed, so deleting the current object does
      // not break the walk.
      pos = jgo.getNextObjectPos(pos);

      if ((obj instanceof MatcherNode)) {
        MatcherNode node = (MatcherNode)obj;

        int choice = JOptionPane.showConfirmDialog(null, 
          "Really delete node '" + node.getLabel().getText() + "' ?.", 
          "Confirm node deletion", 
          0, 
          3);

        if (choice == 0) {
          this.owner.matcherView.getAggMap().remove(node.getID());
          // The node leaves the aggregate map and the document together so the two stay
          // consistent.
          this.owner.matcherView.getDocument().removeObject(node);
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

      // Unlike the join dialog, field names are read only for links between two field lists, so
      // other links need no port lookup.
      if ((fromArea instanceof ListArea) && (toArea instanceof ListArea))
      {
        RecordNode leftRecord = this.owner.records[0];
        RecordNode rightRecord = this.owner.records[1];
        int leftIndex = leftRecord.getRightPortIndex(fromPort);
        int rightIndex = rightRecord.getLeftPortIndex(toPort);
        String leftFieldName = leftRecord.getFieldName(leftIndex);
        String rightFieldName = rightRecord.getFieldName(rightIndex);

        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to remove Join of '" + 
          leftFieldName + "' to '" + 
          rightFieldName + "' ?", 
          "Confirm Join Deletion", 
          0, 
          3);

        if (choice == 0) {
          // deleteSelection clears the whole selection, not just this link; a later loop step may
          // then see objects already gone.
          this.owner.matcherView.deleteSelection();
          // The owner also drops the pair of group fields that this link joined.
          this.owner.removeGroup(leftFieldName, rightFieldName);
        }
      } else {
        int choice = JOptionPane.showConfirmDialog(null, 
          "Are you sure to delete link ?", 
          "Confirm Link Deletion", 
          0, 
          3);

        if (choice == 0)
          this.owner.matcherView.deleteSelection();
      }
    }
  }

  public void keyTyped(KeyEvent keyEvent) {
  }

  public void keyReleased(KeyEvent keyEvent) {
  }
}
