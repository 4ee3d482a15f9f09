package hgrid247.subgraph.editor;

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
import hgrid247.subgraph.SubFlow;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

class SubFlowEditor$ViewKeyAdapter implements KeyListener {
    
    private SubFlowEditor editor;
    
    SubFlowEditor$ViewKeyAdapter(SubFlowEditor editor) {
        this.editor = editor;
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
    }
    
    @Override
    public void keyReleased(KeyEvent e) {
    }
    
    /**
     * Handles Delete, F2, F9, F1 and F3 on the sub-flow view; any other key falls through with no
     * effect.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        
        // delete an object from the view
        String objectName;
        JGoSelection sel;
        int char_ = e.getKeyCode();
        if(char_ == KeyEvent.VK_DELETE) {
            sel = editor.view.getSelection();
            String msg = "";
            
            // With a single selected object, iconic nodes, links touching a pipe node, and links
            // between two HFS nodes in the same sub-flow return before any dialog, so they cannot
            // be deleted here.
            if(sel.getNumObjects() == 1) {                
                JGoObject anObj = sel.getObjectAtPos(sel.getFirstObjectPos());
                
                if(anObj instanceof JGoIconicNode) { return; }
                if(anObj instanceof JGoLink) {
                    JGoLink aLink = (JGoLink) anObj;
                    JGoPort fromPort = aLink.getFromPort();
                    JGoPort toPort = aLink.getToPort();
                    JGoArea fromNode = fromPort.getParent();
                    if(fromNode instanceof PipeNode) { return; }
                    JGoArea toNode = toPort.getParent();
                    if(toNode instanceof PipeNode) { return; }
                    
                    // Only a link joining HFS nodes of two different sub-flows may be deleted; a
                    // link inside one sub-flow returns early.
                    if(fromNode instanceof HfsNode && toNode instanceof HfsNode) {
                        HfsNode outHfs = (HfsNode) fromNode;
                        HfsNode inHfs = (HfsNode) toNode;
                        
                        // in case of link between two HFS in different sub-map (by grouping)
                        if(outHfs.getSubFlow() != inHfs.getSubFlow()) {
                            // just do nothing
                        }
                        else { return; }
                    }
                    
                    // The message stays empty when an end is not an iconic node, so the dialog
                    // then reads "Really delete ?.".
                    if(fromNode instanceof JGoIconicNode && toNode instanceof JGoIconicNode) {
                        msg = " link between '" + ((JGoIconicNode) fromNode).getLabel().getText()
                            + "' and '" + ((JGoIconicNode) toNode).getLabel().getText() + "'";
                    }
                }                
                else if(anObj instanceof SubFlow) {
                    msg = "Wokflow " + ((SubFlow) anObj).getCsdName();
                }
                                
                int n = JOptionPane.showConfirmDialog(null,
                    "Really delete " + msg + "?.", "Confirm node deletion",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                
                // showConfirmDialog returns 1 for NO; closing the dialog returns -1 and the
                // deletion still goes ahead.
                if(n == 1) {
                    return;
                }
            }
            // delete more than one selected object
            else if(sel.getNumObjects() == 0) { return; }
            else {
                int n = JOptionPane.showConfirmDialog(null,
                    "Really delete selected objects?.", "Confirm selection deletion",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                
                if(n == 1) {
                    return;
                }
            }
            
            // remove selected nodes
            JGoListPosition iter = sel.getFirstObjectPos();
            
            // The deleted lists are cleared so that only objects from this key press are removed
            // in the passes below.
            editor.deletedLinks.clear();
            editor.deletedPipeNodes.clear();
            editor.deletedHfsNodes.clear();
            
            while(iter != null) {
                JGoObject anObj = sel.getObjectAtPos(iter);
                // The next position is taken before the current object is handled, because the
                // handlers below may remove objects from the document.
                iter = sel.getNextObjectPos(iter);
                
                // a sub-flow
                if(anObj instanceof SubFlow) {
                    // A sub-flow is not a link, so after this branch the if/else chain below finds
                    // no match for it.
                    editor.deleteSubFlow((SubFlow) anObj);
                    editor.documentChanged = true;
                }
                
                // a link
                if(anObj instanceof JGoLink) {
                    JGoLink aLink = (JGoLink) anObj;
                    if(aLink != null) {
                        // get 'from' and 'to' nodes connected by this link
                        JGoPort fromPort = aLink.getFromPort();
                        JGoPort toPort = aLink.getToPort();
                        JGoArea fromNode = fromPort.getParent();
                        JGoArea toNode = toPort.getParent();
                        
                        // The HFS-to-HFS neighbour lists are updated on both sides before the link
                        // goes, so neither node still points at the other.
                        if(fromNode instanceof HfsNode && toNode instanceof HfsNode) {
                            HfsNode outHfs = (HfsNode) fromNode;
                            HfsNode inHfs = (HfsNode) toNode;
    
                            // remove inter links (Hfs to Hfs)
                            outHfs.getNextHfs().remove(inHfs);
                            inHfs.getPrevHfs().remove(outHfs);
                        }
                        
                        // linkRemoved runs here and runs again for every link in the pass after
                        // the loop, so it is called twice per deleted link.
                        editor.deletedLinks.add(aLink);
                        editor.linkRemoved(aLink);
                        editor.documentChanged = true;
                    }
                }
                else if(anObj instanceof HfsNode) {
                    HfsNode hfs = (HfsNode) anObj;
                    // HFS nodes are only queued here; they leave the document after the loop, once
                    // every selected object has been visited.
                    editor.deletedHfsNodes.add(hfs);

                    PipeNode prevPipe = hfs.getPrevPipe();
                    PipeNode nextPipe = hfs.getNextPipe();
                    
                    // Either pipe may be null when the HFS node has no pipe on that side.
                    if(prevPipe != null) {
                        prevPipe.setNextHfsNode(null);
                    }

                    if(nextPipe != null) {
                        nextPipe.setPrevHfsNode(null);
                    }
                }
                else if(anObj instanceof CollectorNode) {
                    CollectorNode collector = (CollectorNode) anObj;
                    HfsNode hfs = collector.getNextHfs();
                    if(hfs != null) {
                        // The collector leaves the document at once, unlike HFS nodes, which are
                        // queued.
                        hfs.setPervCollector(null);
                    }
                    
                    // remove the collector from view
                    editor.view.getDocument().removeObject(collector);
                }
            }
            
            // remove nodes and links from view & data structure
            for(int i = 0; i < editor.deletedLinks.size(); i++) {
                JGoLink aLink = (JGoLink) editor.deletedLinks.get(i);
                editor.linkRemoved(aLink);
            }
            
            // Nothing in this handler adds to deletedPipeNodes, so after the clear above this loop
            // finds it empty.
            for(int i = 0; i < editor.deletedPipeNodes.size(); i++) {
                PipeNode pipe = (PipeNode) editor.deletedPipeNodes.get(i);
                editor.view.getDocument().removeObject(pipe);
            }
            
            for(int i = 0; i < editor.deletedHfsNodes.size(); i++) {
                HfsNode hfsNode = (HfsNode) editor.deletedHfsNodes.get(i);
                editor.view.getDocument().removeObject(hfsNode);
            }
        }
        
        // edit the selected objects' names
        else if(char_ == KeyEvent.VK_F2) {
            sel = editor.view.getSelection();
            JGoListPosition iter = sel.getFirstObjectPos();
            while(iter != null) {
                JGoObject anObj = sel.getObjectAtPos(iter);
                iter = sel.getNextObjectPos(iter);
                
                if(anObj instanceof PipeNode) {
                    PipeNode fn = (PipeNode) anObj;
                    // Node type codes are mapped to the prompt title; unlisted codes fall back to
                    // the generic pipe title.
                    switch(fn.getNodeType()) {
                        case 0:
                            objectName = "Pipe Node Label";
                            break;
                        case 1:
                            objectName = "Filter Node Label";
                            break;
                        case 16:
                            objectName = "CodeFunction Node Label";
                            break;
                        case 17:
                            objectName = "Combiner Node Label";
                            break;
                        case 7:
                            objectName = "Transformator Node Label";
                            break;
                        case 18:
                            objectName = "Buffer Node Label";
                            break;
                        case 6:
                            objectName = "Aggregate Node Label";
                            break;
                        case 5:
                            objectName = "CoGroup Node Label";
                            break;
                        case 4:
                            objectName = "GroupBy Node Label";
                            break;
                        case 36:
                            objectName = "Function Node Label";
                            break;
                        case 15:
                            objectName = "Transformator Node Label";
                            break;
                        default:
                            objectName = "Pipe Node Label";
                            break;
                    }
                    String s = JOptionPane.showInputDialog(objectName, fn.getLabel().getText());
                    
                    // get a non-empty string
                    // ignore invalid characters: '>' and '<'
                    if(s != null && !s.trim().equals("")) {
                        if(s.contains("<") || s.contains(">")) {
                            JOptionPane.showMessageDialog(null,
                                "Pipe label may not contain '>' or '<'");
                            // A label with '<' or '>' is refused, and the loop moves on to the
                            // next selected object.
                            continue;
                        }
                        else {
                            fn.getLabel().setText(s);
                        }
                    }
                }
                else if(anObj instanceof HfsNode) {
                    HfsNode hn = (HfsNode) anObj;
                    switch(hn.getNodeType()) {
                        case 8:
                            objectName = "Hfs Node Label";
                            break;
                        case 9:
                            objectName = "CustomTap Node Label";
                            break;
                        case 10:
                            objectName = "CAT Node Label";
                            break;
                        case 11:
                            objectName = "JDBC Node Label";
                            break;
                        default:
                            objectName = "Hfs Node Label";
                            break;
                    }
                    String s = JOptionPane.showInputDialog(objectName, hn.getLabel().getText());
                    
                    // get a non-empty string
                    // ignore invalid characters: '>' and '<'
                    if(s != null && !s.trim().equals("")) {
                        // HFS labels use the same rules, and the warning shown is the same
                        // pipe-label message.
                        if(s.contains("<") || s.contains(">")) {
                            JOptionPane.showMessageDialog(null,
                                "Pipe label may not contain '>' or '<'");
                            continue;
                        }
                        else {
                            hn.getLabel().setText(s);
                        }
                    }
                }
            }
        }
        else if(char_ == KeyEvent.VK_F9) {
            // The wait cursor is set only while the parent window builds the jar; focus is then
            // asked back for the editor so key handling goes on.
            if(editor.parentWindow != null) {
                editor.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                editor.parentWindow.generateJarFile();
                editor.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                editor.requestFocus(true);
            }            
        }
        else if(char_ == KeyEvent.VK_F1) {
            JGoSelection fs = editor.view.getSelection();
            int numObjects = fs.getNumObjects();
            // F1 and F3 act only when exactly one object is selected.
            if(numObjects == 1) {
                JGoObject fo = fs.getObjectAtPos(fs.getFirstObjectPos());                
            }
        }
        else if (char_ == KeyEvent.VK_F3) {
            JGoSelection fs = editor.view.getSelection();
            int numObjects = fs.getNumObjects();
            if(numObjects == 1) {
                JGoObject fo = fs.getObjectAtPos(fs.getFirstObjectPos());
                if (fo instanceof PipeNode) {
                    PipeNode pipe = (PipeNode)fo;
                    pipe.isEnabled();
                }
                else if (fo instanceof HfsNode) {
                    HfsNode hfs = (HfsNode)fo; 
                    hfs.isEnabled();
                }
            }
        }
    }
}
