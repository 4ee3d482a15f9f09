/*
 * Handles key presses on the lineage editor's view: Delete removes the selected graph objects
 * after a confirmation dialog, F2 relabels the selected pipe and Hfs nodes, and F9 asks the parent
 * window to generate a jar file. Delete works in two phases. It first walks the selection, cutting
 * the neighbour references between pipes, Hfs nodes and collectors and gathering objects into the
 * editor's shared removedLinks, undoStack and redoStack lists. It then removes the gathered pipes
 * and Hfs nodes from the document. All three lists are cleared at the start of each deletion, so
 * they only hold the objects of the latest one.
 */
package hgrid247.lineage;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;

import hgrid247.node.CollectorNode;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JOptionPane;

class LineageEditor$ViewKeyAdapter implements KeyListener
{
    /**
     * Editor whose view, selection, shared lists and parent window the key actions read and
     * change.
     */
    private LineageEditor editor;

    LineageEditor$ViewKeyAdapter(LineageEditor editor)
    {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent evt)
    {
        int code = evt.getKeyCode();
        if (code == KeyEvent.VK_DELETE)
        {
            JGoSelection s = editor.myView.getSelection();
            // The number of selected objects decides the dialog: zero returns without deleting,
            // one names the object in the question, and more than one asks a general question.
            int count = s.getNumObjects();
            if (count == 1)
            {
                // msg stays empty when the single object is neither an iconic node nor a link
                // between two iconic nodes, so the dialog then reads "Really delete ?.".
                String msg = "";
                JGoListPosition pos3 = s.getFirstObjectPos();
                JGoObject node0 = s.getObjectAtPos(pos3);
                if (node0 instanceof JGoIconicNode)
                {
                    JGoIconicNode node1 = (JGoIconicNode) node0;
                    // For a node labelled Sort the question becomes "Really delete node 'Sort'?.".
                    msg = "node '" + node1.getLabel().getText() + "'";
                }
                else if (node0 instanceof JGoLink)
                {
                    JGoLink link0 = (JGoLink) node0;
                    JGoPort port0 = link0.getFromPort();
                    JGoPort port1 = link0.getToPort();
                    // The parents of the two ports are the areas the link joins; their labels are
                    // used only when both are iconic nodes.
                    JGoArea o0 = port0.getParent();
                    JGoArea o1 = port1.getParent();
                    if (o0 instanceof JGoIconicNode && o1 instanceof JGoIconicNode)
                    {
                        JGoIconicNode node0_0 = (JGoIconicNode) o0;
                        JGoIconicNode node0_1 = (JGoIconicNode) o1;
                        msg = " link between '" + node0_0.getLabel().getText() + "' and '"
                                + node0_1.getLabel().getText() + "'";
                    }
                }

                int select = JOptionPane.showConfirmDialog(null,
                        "Really delete " + msg + "?.", "Confirm node deletion",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Only an explicit Yes proceeds; closing the dialog returns CLOSED_OPTION and the
                // deletion is cancelled.
                if (select != JOptionPane.YES_OPTION) return;
            }
            else if (count == 0) return;
            else
            {
                int select = JOptionPane.showConfirmDialog(null,
                        "Really delete selected objects?.", "Confirm selection deletion",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (select == JOptionPane.NO_OPTION) return;
            }
            // Handle deleting selected objects.
            JGoListPosition pos0 = s.getFirstObjectPos();
            // Reset the lists of removed objects.
            editor.removedLinks.clear();
            // undoStack and redoStack serve here as holding lists: undoStack gathers the selected
            // PipeNodes and redoStack the selected HfsNodes, which are removed from the document
            // after the walk.
            editor.undoStack.clear();
            editor.redoStack.clear();
            while (pos0 != null)
            {
                JGoObject node0 = s.getObjectAtPos(pos0);
                // The next position is fetched before this object is handled, including a
                // collector that is removed from the document right away below.
                pos0 = s.getNextObjectPos(pos0);
                if (node0 instanceof PipeNode)
                {
                    PipeNode pipe0 = (PipeNode) node0;
                    // Every selected pipe is queued for removal, even a disabled one; only an
                    // enabled pipe has its links to neighbouring pipes and Hfs nodes cut below.
                    editor.undoStack.add(pipe0);
                    if (pipe0.isEnabled() == false) continue;
                    // remove link also
                    Vector prevNode = pipe0.getPrevNode();
                    Vector nextNode = pipe0.getNextNode();
                    // Detach the pipe on both sides: each previous pipe drops it as a next node
                    // and each next pipe drops it as a previous node, while the pipe's own lists
                    // are only read.
                    for (int z = 0; z < prevNode.size(); z++)
                    {
                        PipeNode prev0 = (PipeNode) prevNode.get(z);
                        prev0.removeNextNode(pipe0);
                    }
                    for (int z = 0; z < nextNode.size(); z++)
                    {
                        PipeNode prev0 = (PipeNode) nextNode.get(z);
                        prev0.removePrevNode(pipe0);
                    }

                    HfsNode prevHfs = pipe0.getPrevHfsNode();
                    HfsNode nextHfs = pipe0.getNextHfsNode();
                    // Clear the back references of the Hfs nodes on either side; a null side means
                    // the pipe has no Hfs node there.
                    if (prevHfs != null) prevHfs.setNextPipe(null);
                    if (nextHfs != null) nextHfs.setPrevPipe(null);
                }
                if (node0 instanceof JGoLink)
                {
                    JGoLink link0 = (JGoLink) node0;
                    if (link0 != null)
                    {
                        JGoPort port0 = link0.getFromPort();
                        JGoPort port1 = link0.getToPort();
                        JGoArea o0 = port0.getParent();
                        JGoArea o1 = port1.getParent();
                        // The link is recorded in removedLinks and handed to the editor's
                        // linkRemoved.
                        editor.removedLinks.add(link0);
                        editor.linkRemoved(link0);
                    }
                }
                else if (node0 instanceof HfsNode)
                {
                    HfsNode hfs0 = (HfsNode) node0;
                    // Queue the Hfs node for later removal and clear the Hfs references held by
                    // the pipes on either side, mirroring the pipe case.
                    editor.redoStack.add(hfs0);
                    PipeNode prev0 = hfs0.getPrevPipe();
                    PipeNode next0 = hfs0.getNextPipe();
                    if (prev0 != null) prev0.setNextHfsNode(null);
                    if (next0 != null) next0.setPrevHfsNode(null);
                }
                else if (node0 instanceof CollectorNode)
                {
                    CollectorNode collector = (CollectorNode) node0;
                    HfsNode nextHfs = collector.getNextHfs();
                    if (nextHfs != null) nextHfs.setPervCollector(null);
                    // A collector is removed from the document at once instead of being queued,
                    // after the Hfs node that follows it loses its reference to it.
                    editor.myView.getDocument().removeObject(collector);
                }
            }
            for (int i = 0; i < editor.removedLinks.size(); i++)
            {
                JGoLink l0 = (JGoLink) editor.removedLinks.get(i);
                editor.linkRemoved(l0);
            }
            // Queued pipes and then queued Hfs nodes leave the document only now, after every
            // neighbour reference and link in the selection has been handled.
            for (int i = 0; i < editor.undoStack.size(); i++)
            {
                PipeNode pipe0 = (PipeNode) editor.undoStack.get(i);
                editor.myView.getDocument().removeObject(pipe0);
            }
            for (int i = 0; i < editor.redoStack.size(); i++)
            {
                HfsNode hfs0 = (HfsNode) editor.redoStack.get(i);
                editor.myView.getDocument().removeObject(hfs0);
            }
        }
        else if (code == KeyEvent.VK_F2)
        {
            // Show label editor.
            JGoSelection s = editor.myView.getSelection();
            // Each selected pipe or Hfs node gets its own input dialog, in selection order; other
            // selected objects are skipped.
            JGoListPosition pos0 = s.getFirstObjectPos();
            while (pos0 != null)
            {
                JGoObject node0 = s.getObjectAtPos(pos0);
                pos0 = s.getNextObjectPos(pos0);

                if (node0 instanceof PipeNode)
                {
                    PipeNode pipe0 = (PipeNode) node0;
                    int nodeType = pipe0.getNodeType();
                    String title = "";
                    // The node type only picks the dialog title; any type without a case falls
                    // back to "Pipe Node Label".
                    switch (nodeType)
                    {
                    case 0:
                        title = "Pipe Node Label";
                        break;
                    case 1:
                        title = "Filter Node Label";
                        break;
                    case 4:
                        title = "GroupBy Node Label";
                        break;
                    case 5:
                        title = "CoGroup Node Label";
                        break;
                    case 6:
                        title = "Aggregate Node Label";
                        break;
                    case 7:
                    case 15:
                        title = "Transformator Node Label";
                        break;
                    case 16:
                        title = "CodeFunction Node Label";
                        break;
                    case 17:
                        title = "Combiner Node Label";
                        break;
                    case 18:
                        title = "Buffer Node Label";
                        break;
                    case 36:
                        title = "Function Node Label";
                        break;
                    default:
                        title = "Pipe Node Label";
                        break;
                    }

                    String label = JOptionPane.showInputDialog(title, pipe0.getLabel()
                            .getText());
                    // A cancelled dialog returns null and is treated like a blank entry: the label
                    // stays as it was and the next selected object is handled.
                    if (label == null || label.trim().equals("")) continue;
                    // A label containing '<' or '>', such as "a<b", is refused with a message and
                    // the old label is kept.
                    if (label.contains("<") || label.contains(">"))
                    {
                        JOptionPane.showMessageDialog(null,
                                "Pipe label may not contain '>' or '<'");
                        continue;
                    }
                    pipe0.getLabel().setText(label);
                }
                else if (node0 instanceof HfsNode)
                {
                    HfsNode hfs0 = (HfsNode) node0;
                    int nodeType = hfs0.getNodeType();
                    String title = "";
                    // Same title lookup for the Hfs node types, falling back to "Hfs Node Label".
                    switch (nodeType)
                    {
                    case 8:
                        title = "Hfs Node Label";
                        break;
                    case 9:
                        title = "CustomTap Node Label";
                        break;
                    case 10:
                        title = "CAT Node Label";
                        break;
                    case 11:
                        title = "JDBC Node Label";
                        break;
                    default:
                        title = "Hfs Node Label";
                        break;
                    }
                    String label = JOptionPane.showInputDialog(title, hfs0.getLabel().getText());
                    // Same rules as for pipes: null or blank keeps the old label, and '<' or '>'
                    // is refused with the same message.
                    if (label == null || label.trim().equals("")) continue;
                    if (label.contains("<") || label.contains(">"))
                    {
                        JOptionPane.showMessageDialog(null,
                                "Pipe label may not contain '>' or '<'");
                        continue;
                    }
                    hfs0.getLabel().setText(label);
                }
            }
        }
        else if (code == KeyEvent.VK_F9)
        {
            // F9 does nothing when the editor has no parent window.
            if (editor.parentWindow != null)
            {
                // The wait cursor shows while the jar is generated in this key handler. Then the
                // default cursor is restored, and focus goes back to the editor so later keys
                // reach it again.
                editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                editor.parentWindow.generateJarFile();
                editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                editor.requestFocus(true);
            }
        }
        else if (code == KeyEvent.VK_F1)
        {
            JGoSelection s = editor.myView.getSelection();
            int count = s.getNumObjects();
            if (count == 1)
            {
                JGoListPosition pos0 = s.getFirstObjectPos();
                JGoObject node0 = s.getObjectAtPos(pos0);
            }
        }
        else if (code == KeyEvent.VK_F3)
        {
            JGoSelection s = editor.myView.getSelection();
            int count = s.getNumObjects();
            if (count == 1)
            {
                JGoListPosition pos0 = s.getFirstObjectPos();
                JGoObject node0 = s.getObjectAtPos(pos0);
                if (node0 instanceof PipeNode)
                {
                    boolean enabled = ((PipeNode) node0).isEnabled();

                }
                else if (node0 instanceof HfsNode)
                {
                    boolean enabled = ((HfsNode) node0).isEnabled();
                }
            }
        }
    }

    /**
     * Only key presses start actions; releases and typed characters are ignored.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }
}
