/*
 * A JTree over a given model that lets the user drag an aggregate node out as plain text. The
 * constructor registers the tree itself as both the drag-gesture listener and the drag-source
 * listener. A recognized gesture reads the selected node, takes the name from its ARAggregateNode
 * user object and starts a copy drag carrying that name, while the drag-source callbacks do
 * nothing. A mouse adapter is also attached to handle double clicks.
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

public class AggregatorTree extends JTree implements DragGestureListener, DragSourceListener {
    private DragSource dragSource = new DragSource();

    public AggregatorTree(DefaultTreeModel model) {
        super(model);

        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
        addMouseListener(new AggregatorTreeMouseAdapter(this));
    }


    public void dragEnter(DragSourceDragEvent event) {

    }

    public void dragOver(DragSourceDragEvent event) {
    }

    public void dragExit(DragSourceEvent event) {
    }

    public void dragDropEnd(DragSourceDropEvent event) {
    }

    public void dropActionChanged(DragSourceDragEvent event) {
    }

    public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
        DefaultMutableTreeNode node = 
            (DefaultMutableTreeNode) getLastSelectedPathComponent();

        // Stays null when nothing is selected or the user object is not an ARAggregateNode,
        // because the failed cast is caught and ignored, so no drag starts.
        String aggName = null;
        if (node != null) {
            Object object = node.getUserObject();

            try {
                ARAggregateNode rightClickedNode = (ARAggregateNode) object;
                aggName = rightClickedNode.getName();
            } catch (Exception e) {

            }
        }

        if (aggName != null) {
            System.out.println("item :" + aggName);
            StringSelection selection = new StringSelection(aggName.toString());
            dragGestureEvent.startDrag(DragSource.DefaultCopyDrop, selection, this);
        }
    }

   
}
