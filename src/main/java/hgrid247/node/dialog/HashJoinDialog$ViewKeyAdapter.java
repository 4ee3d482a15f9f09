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

/**
 * Handles the Delete key in the join view, asking confirmation before removing nodes or links.
 */
class HashJoinDialog$ViewKeyAdapter implements KeyListener {

  private HashJoinDialog owner;

  HashJoinDialog$ViewKeyAdapter(HashJoinDialog dialog) {
    this.owner = dialog;
  }

  @Override
  public void keyPressed(KeyEvent keyEvent) {
    int keyCode = keyEvent.getKeyCode();
    // Key code 127 is the Delete key; every other key is ignored.
    if (keyCode == 127) {
      JGoListPosition position;
      JGoObject object;
      AggregateNode node;
      JGoSelection selection = this.owner.joinView.getSelection();
      position = selection.getFirstObjectPos();
      while (position != null) {
        object = selection.getObjectAtPos(position);
        // Advance first, since the current object may be removed below
        position = selection.getNextObjectPos(position);
        // Option 0 is the Yes answer; aggregate nodes leave both the map and the document.
        if (object instanceof AggregateNode && JOptionPane
            .showConfirmDialog(null, "Really delete node '" + (node = (AggregateNode) object).getLabel().getText() + "' ?.",
                "Confirm node deletion", 0, 3) == 0) {
          this.owner.joinView.getAggMap().remove(node.getID());
          this.owner.joinView.getDocument().removeObject(node);
        }
        if (object instanceof JGoLink) {
          object = (JGoLink) object;
          if (object != null) {

            String toFieldName;
            JGoPort fromPort = ((JGoLink) object).getFromPort();
            JGoPort toPort = ((JGoLink) object).getToPort();
            JGoArea fromPortParent = fromPort.getParent();
            JGoArea toPortParent = toPort.getParent();
            // Joins are assumed to run from the left record node to the right one.
            RecordNode nodeLeft = this.owner.recordNodes[0];
            RecordNode nodeRight = this.owner.recordNodes[1];
            // The port-to-field lookup runs before the ListArea check, so it applies to every
            // link.
            int fromIndex = nodeLeft.getRightPortIndex((JGoPort) fromPort);
            int toIndex = nodeRight.getLeftPortIndex((JGoPort) toPort);
            String fromFiledName = nodeLeft.getFieldName(fromIndex);
            toFieldName = nodeRight.getFieldName(toIndex);
            // Only links between two list areas form a join whose group must also be removed.
            if (fromPortParent instanceof ListArea && toPortParent instanceof ListArea) {
              String msg = new StringBuilder("Are you sure to remove Join of '").append(fromFiledName).append("' to '")
                  .append(toFieldName).append("' ?").toString();
              String title = "Confirm Join Deletion";
              int confirm = JOptionPane.showConfirmDialog(null, msg, title, 0, 3);
              if (confirm == 0) {
                // This removes the whole selection, not just this link, so later positions may
                // already be gone.
                this.owner.joinView.deleteSelection();
                this.owner.removeGroup(fromFiledName, toFieldName);
              }
              // Skips the generic link prompt, so a join link asks only once.
              continue;
            }

            String msg = "Are you sure to delete link ?";
            String title = "Confirm Link Deletion";
            int confirm = JOptionPane.showConfirmDialog(null, msg, title, 0, 3);
            if (confirm == 0) {
              this.owner.joinView.deleteSelection();
            }

          }
        }
      }
    }
  }

  @Override
  public void keyTyped(KeyEvent keyEvent) {
  }

  @Override
  public void keyReleased(KeyEvent keyEvent) {
  }
}
