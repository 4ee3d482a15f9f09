/*
 * JTree over the given model that also acts as a drag source. When a drag gesture starts and the
 * last selected node holds an ARTransformNode, that node's name is dragged as plain text with the
 * copy cursor. Any other node starts no drag. It also installs the mouse listener that opens help
 * on double click, and its drag-source callbacks do nothing.
 */
package hgrid247.transform;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TransformTree extends JTree implements DragGestureListener, DragSourceListener {

    private DragSource dragSource;

    public TransformTree(final DefaultTreeModel _model) {

        super(_model);
        this.dragSource = new DragSource();
        // The recognizer reports both copy and move gestures to this tree's dragGestureRecognized.
        this.dragSource.createDefaultDragGestureRecognizer(this,
        		DnDConstants.ACTION_COPY_OR_MOVE,
                this);
        this.addMouseListener(new TransformTreeMouseListener(this) );
    }

    public void dragGestureRecognized(DragGestureEvent event) {

        // The dragged item is the last selected node, not the row under the pointer.
        DefaultMutableTreeNode selectedTreeNode = ( DefaultMutableTreeNode ) this.
                getLastSelectedPathComponent();
        String name = null;
        if (selectedTreeNode != null) {
            Object selection = selectedTreeNode.getUserObject();
            try{
                // A user object that is not an ARTransformNode makes the cast fail. The exception
                // is swallowed and name stays null, so no drag begins.
                name = (( ARTransformNode ) selection).getName();
            }catch(Exception e){}
        }
        if (name != null) {
            StringSelection transferable = new StringSelection( name.toString() );
    		// The dragged data is only the name string, and this tree receives the drag-source
    		// events.
    		event.startDrag(DragSource.DefaultCopyDrop,transferable,this);
        }

    }

    public void dragDropEnd(DragSourceDropEvent dsde){}

    public void dragEnter(DragSourceDragEvent dsde){}

    public void dragExit(DragSourceEvent dse){}

    public void dragOver(DragSourceDragEvent dsde){}

    public void dropActionChanged(DragSourceDragEvent dsde){}

}
