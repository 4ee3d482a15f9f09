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
 * Handles the Delete key in the aggregation view, asking for confirmation before each node or link
 * is removed.
 */
class AggregatorDlg$ViewKeyAdapter implements KeyListener {
    private AggregatorDlg dialog;

    AggregatorDlg$ViewKeyAdapter(AggregatorDlg dlg) {
        dialog = dlg;
    }


    public void keyPressed(KeyEvent e) {
        int c = e.getKeyCode();

        if (c == KeyEvent.VK_DELETE) {
            JGoSelection sel = dialog.aggView.getSelection();
            JGoListPosition it = sel.getFirstObjectPos();

            while (it != null) {
                JGoObject currentObject = (JGoObject) sel.getObjectAtPos(it);
                // Advance before any removal so the iterator does not rest on an object that has
                // just been deleted.
                it = sel.getNextObjectPos(it);

                int answer;

                if (currentObject instanceof AggregateNode) {
                    AggregateNode theNode = (AggregateNode) currentObject;
                    answer = JOptionPane.showConfirmDialog(null,
                            "Really delete node '" + theNode.getLabel().getText() + "' ?.",
                            "Confirm node deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (answer == JOptionPane.YES_OPTION) {
                        // Drop the node from the ID map as well as the document so the two stay
                        // consistent.
                        dialog.aggView.getAggMap().remove(theNode.getID());
                        dialog.aggView.getDocument().removeObject(theNode);
                        dialog.aggView.setChanged(true);
                    }
                }

                if (currentObject instanceof JGoLink) {
                    JGoLink theEdge = (JGoLink) currentObject;
                    if (theEdge == null) {
                        continue;
                    }
                    JGoPort srcPort = theEdge.getFromPort();
                    JGoPort dstPort = theEdge.getToPort();

                    JGoArea srcParent = srcPort.getParent();
                    JGoArea dstParent = dstPort.getParent();
                    // links between two list areas are not deleted here
                    if (srcParent instanceof ListArea && dstParent instanceof ListArea) {
                        continue;
                    }
                    answer = JOptionPane.showConfirmDialog(null,
                            "Are you sure to delete link ?",
                            "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (answer != JOptionPane.YES_OPTION) {
                        continue;
                    }
                    // Removes the entire current selection rather than only this link, so later
                    // items in the loop may already be gone.
                    dialog.aggView.deleteSelection();
                    dialog.aggView.setChanged(true);
                }
            }
        }

    }

    
    public void keyReleased(KeyEvent e) {}


    public void keyTyped(KeyEvent e) {}
}
