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
     * Handles the Delete key in the matcher view, asking for confirmation before each aggregate
     * node or link is removed.
     */
    class CoGroupMatcherDialogOrg$ViewKeyAdapter
      implements KeyListener
    {
      private CoGroupMatcherDialogOrg dialog;
      
      CoGroupMatcherDialogOrg$ViewKeyAdapter(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void keyPressed(KeyEvent event)
      {
        int keyCode = event.getKeyCode();
        // 127 is the Delete key
        if (keyCode == 127)
        {
          JGoSelection selection = this.dialog.matcherView.getSelection();
          JGoListPosition position = selection.getFirstObjectPos();
          while (position != null)
          {
            JGoObject selected = selection.getObjectAtPos(position);
            // The position is advanced before anything is removed, so deleting the current object
            // cannot break the walk over the selection.
            position = selection.getNextObjectPos(position);
            if ((selected instanceof AggregateNode))
            {
              AggregateNode aggregateNode = (AggregateNode)selected;
              // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; a return of
              // 0 means Yes.
              int answer = JOptionPane.showConfirmDialog(
                null, 
                "Really delete node '" + aggregateNode.getLabel().getText() + "' ?.", 
                "Confirm node deletion", 
                0, 
                3);
              if (answer == 0)
              {
                // The node leaves the aggregate map as well as the document, so the two stay
                // consistent.
                this.dialog.matcherView.getAggMap().remove(aggregateNode.getID());
                this.dialog.matcherView.getDocument().removeObject(aggregateNode);
              }
            }
            JGoLink link;
            if (((selected instanceof JGoLink)) && 
              (link = (JGoLink)selected) != null)
            {
              JGoPort fromPort = link.getFromPort();
              JGoPort toPort = link.getToPort();
              JGoArea fromArea = fromPort.getParent();
              JGoArea toArea = toPort.getParent();
              
              // Assumes every link runs from matcherNodes[0], through its right ports, to
              // matcherNodes[1], through its left ports.
              RecordNode leftNode = this.dialog.matcherNodes[0];
              RecordNode rightNode = this.dialog.matcherNodes[1];
              
              int rightPortIndex = leftNode.getRightPortIndex(fromPort);
              int leftPortIndex = rightNode.getLeftPortIndex(toPort);
              String leftField = leftNode.getFieldName(rightPortIndex);
              String rightField = rightNode.getFieldName(leftPortIndex);
              // Only a link between two ListArea ends counts as a join, and only a join also
              // updates the dialog's groups.
              if (((fromArea instanceof ListArea)) && ((toArea instanceof ListArea)))
              {
                int answer = JOptionPane.showConfirmDialog(null, "Are you sure to remove Join of '" + leftField + "' to '" + rightField + "' ?", "Confirm Join Deletion", 0, 3);
                if (answer == 0)
                {
                  // deleteSelection removes everything still selected, not just this link, so
                  // later objects in the loop may already be gone.
                  this.dialog.matcherView.deleteSelection();
                  this.dialog.removeGroup(leftField, rightField);
                }
              }
              else
              {
                int answer = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?", "Confirm Link Deletion", 0, 3);
                if (answer == 0) {
                  this.dialog.matcherView.deleteSelection();
                }
              }
            }
          }
        }
      }
      
      @Override
      public void keyReleased(KeyEvent event) {}
      
      @Override
      public void keyTyped(KeyEvent event) {}
    }
