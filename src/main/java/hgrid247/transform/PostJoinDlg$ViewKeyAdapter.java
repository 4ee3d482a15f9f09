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
 * Key listener for the diagram view. Only the Delete key acts, and it asks for confirmation for
 * each selected node or link.
 */
class PostJoinDlg$ViewKeyAdapter implements KeyListener {
    private PostJoinDlg dialog;

    PostJoinDlg$ViewKeyAdapter(PostJoinDlg dlg) {
        dialog = dlg;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();
        if (key == KeyEvent.VK_DELETE) {
            // for each selected node or link, confirm with the user and delete it
            JGoSelection sel = dialog.view.getSelection();
            JGoListPosition pos = sel.getFirstObjectPos();

            while (pos != null) {
                JGoObject obj = sel.getObjectAtPos(pos);
                // Advance before anything is removed, so deleting the current object cannot leave
                // the loop holding a stale position.
                pos = sel.getNextObjectPos(pos);

                // A node is dropped from the ungroup map by its ID before the document removes it,
                // which keeps the map and the diagram in step.
                if (obj instanceof ExtractListNode) {
                    // confirm with the user
                    ExtractListNode selectionNode = (ExtractListNode) obj;
                    String msg = "Really delete node '" + selectionNode.getLabel().getText() + "' ?.";
                    int result = JOptionPane.showConfirmDialog(null, msg, "Confirm node deletion",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (result == JOptionPane.YES_OPTION) {
                        // remove node from unGroup map
                        dialog.view.getUngroupMap().remove(selectionNode.getID());
                        // delete this node and its links
                        dialog.view.getDocument().removeObject(selectionNode);
                    }
                }

                // Links are handled by the kind of area at each end. The two node-related cases
                // also drop the link from the matching tracking list.
                if (obj instanceof JGoLink) {
                    JGoLink oLink = (JGoLink) obj;
                    if (oLink != null) {
                        JGoPort fromPort = oLink.getFromPort();
                        JGoPort toPort = oLink.getToPort();

                        // Assumes both ports are attached; a link with a missing port would throw
                        // here.
                        JGoArea fromArea = fromPort.getParent();
                        JGoArea toArea = toPort.getParent();

                        if (fromArea instanceof ListArea && toArea instanceof ListArea) {
                            System.out.println("Link Agg Indentity");
                            int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                    "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (result == JOptionPane.YES_OPTION) {
                                // delete the selection
                                dialog.view.deleteSelection();
                            }
                        } else if (fromArea instanceof ListArea && toArea instanceof ExtractListNode) {
                            System.out.println("to UngroupNode");
                            int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                    "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (result == JOptionPane.YES_OPTION) {
                                // delete the selection
                                dialog.view.deleteSelection();
                                // Links from a ListArea into an ExtractListNode are tracked in
                                // vFrmGroupLink.
                                dialog.view.getvFrmGroupLink().remove(oLink);
                            }
                        } else if (fromArea instanceof ExtractListNode && toArea instanceof ListArea) {
                            int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                    "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (result == JOptionPane.YES_OPTION) {
                                // delete the selection
                                dialog.view.deleteSelection();
                                // Links from an ExtractListNode into a ListArea are tracked in
                                // vUngroupLink.
                                dialog.view.getvUngroupLink().remove(oLink);
                            }
                        } else {
                            int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?",
                                    "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                            if (result == JOptionPane.YES_OPTION) {
                                // delete the selection
                                dialog.view.deleteSelection();
                            }
                        }

                    }
                }

            }

        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
