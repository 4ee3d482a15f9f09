/*
 * When Delete is pressed in the record view, each selected node and link is offered for deletion
 * in turn. Each item gets its own confirmation dialog. A confirmed node is dropped from the view's
 * trans map by its ID and from the document, while a confirmed link leaves only the document. Each
 * removal marks the view as changed, and other keys and other selected objects are ignored.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoSelection;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

class TransformDlg$ViewKeyAdapter implements KeyListener{
	private TransformDlg dialog;
	TransformDlg$ViewKeyAdapter(final TransformDlg dlg){
		this.dialog = dlg;
	}

	public void keyPressed( KeyEvent event ) {
        int key = event.getKeyCode();
        if (key == KeyEvent.VK_DELETE) {
            JGoSelection sel = this.dialog.recordView.getSelection();
            JGoListPosition listPos = sel.getFirstObjectPos();
            while (listPos != null) {
                JGoObject curObject = sel.getObjectAtPos(listPos);
                // The next position is taken before the current object may be removed, so the walk
                // never steps from a removed object's position.
                listPos = sel.getNextObjectPos(listPos);
                if (curObject instanceof TransformNode) {
                    TransformNode nodDel = ( TransformNode ) curObject;
                    // A null parent centres the confirmation on the screen, and a node whose
                    // deletion is declined stays untouched.
                    int r = JOptionPane.showConfirmDialog(null,
                    					"Really delete node '" + nodDel.getLabel().getText() + "' ?.",
                    					"Confirm node deletion",
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
                    if (r == JOptionPane.YES_OPTION) {
                        // The map entry keyed by the node's ID goes with the document object, so
                        // the map keeps no entry for a deleted node.
                        this.dialog.recordView.getTransMap().remove(nodDel.getID());
                    	this.dialog.recordView.getDocument().removeObject(nodDel);
                    	// Only confirmed removals set the changed flag, so declining every dialog
                    	// leaves the view unmodified.
                    	this.dialog.recordView.setChanged(true);
                    }
                }

                if (curObject instanceof JGoLink) {
                    JGoLink lnkDel = ( JGoLink ) curObject;
                    if (lnkDel != null) {
                        int r = JOptionPane.showConfirmDialog(null,
                                "Are you sure to delete link ?",
                                "Confirm Link Deletion",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                        if (r == JOptionPane.YES_OPTION) {
                        	// A confirmed link deletion removes only this link.
                        	this.dialog.recordView.getDocument().removeObject(lnkDel);
                        	this.dialog.recordView.setChanged(true);
                        }
                    }
                }
            }
        }
    }

	public void keyTyped(KeyEvent event) {

	}

	public void keyReleased(KeyEvent event) {

	}
}
