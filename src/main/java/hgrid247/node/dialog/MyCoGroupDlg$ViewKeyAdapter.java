/*
 * Handles the Delete key on the dialog's join view by walking the current selection and asking for
 * confirmation per object. A confirmed aggregate node is removed from both the view's aggregate
 * map and the document. A link whose two ends sit in list areas counts as a join: removing it also
 * drops the grouping between the two input records' fields. Any other link is simply removed. Key
 * release and typing are ignored.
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

class MyCoGroupDlg$ViewKeyAdapter
  implements KeyListener
{
  private MyCoGroupDlg dlg;

  MyCoGroupDlg$ViewKeyAdapter(MyCoGroupDlg myCoGroupDlg)
  {
    this.dlg = myCoGroupDlg;
  }

  public void keyPressed(KeyEvent ev)
  {
    int key = ev.getKeyCode();
    // 127 is the Delete key
    if (key == 127) {
      JGoSelection sel = this.dlg.joinView.getSelection();
      // The next position is read before any removal, so the walk never steps from an object that
      // was just removed.
      for (JGoListPosition pos = sel.getFirstObjectPos(); pos != null; ) {
        JGoObject obj = sel.getObjectAtPos(pos);
        pos = sel.getNextObjectPos(pos);
        if (obj instanceof AggregateNode) {
          AggregateNode node = (AggregateNode)obj;
          // Option type 0 is yes/no and the return value 0 means Yes, so only an explicit Yes
          // deletes.
          int ok = JOptionPane.showConfirmDialog(null, new StringBuilder().append("Really delete node '").append(node.getLabel().getText()).append("' ?.").toString(), "Confirm node deletion", 0, 3);
          if (ok == 0) {
            // The node is dropped from the aggregate map by its ID as well as from the document,
            // keeping the two in step.
            this.dlg.joinView.getAggMap().remove(node.getID());
            this.dlg.joinView.getDocument().removeObject(node);
          }
        }

        if (obj instanceof JGoLink) { JGoLink link = (JGoLink)obj;
          JGoPort fromPort = link.getFromPort();
          JGoPort toPort = link.getToPort();
          JGoArea fromParent = fromPort.getParent();
          JGoArea toParent = toPort.getParent();
          // Field names come from the first input record's right-side port and the second input
          // record's left-side port.
          RecordNode nodeA = this.dlg.inputNodes[0];
          RecordNode nodeB = this.dlg.inputNodes[1];
          int fromPortIndex = nodeA.getRightPortIndex(fromPort);
          int toPortIndex = nodeB.getLeftPortIndex(toPort);
          String fromFieldName = nodeA.getFieldName(fromPortIndex);
          String toFieldName = nodeB.getFieldName(toPortIndex);
          // Only a link between two list areas is treated as a join; for it, removeGroup also
          // receives the field-name pair.
          if ((fromParent instanceof ListArea) && (toParent instanceof ListArea)) {
            int ok = JOptionPane.showConfirmDialog(null, new StringBuilder().append("Are you sure to remove Join of '").append(fromFieldName).append("' to '").append(toFieldName).append("' ?").toString(), "Confirm Join Deletion", 0, 3);
            if (ok == 0) {
              // Only this link is removed, so later objects in the same loop are still handled
              // on their own.
              this.dlg.joinView.getDocument().removeObject(link);
              this.dlg.removeGroup(fromFieldName, toFieldName);
            }
            // Skips the generic link prompt below, so a join link is asked about only once.
            continue;
          }

          // Any other link gets a plain confirmation, and only the link itself is removed.
          int ok = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?", "Confirm Link Deletion", 0, 3);
          if (ok != 0) continue; this.dlg.joinView.getDocument().removeObject(link); }
      }
    }
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }
}
