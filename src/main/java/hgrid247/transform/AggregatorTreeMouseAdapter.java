/*
 * On a double click, looks up the tree's last selected node and, if there is one, builds a
 * description string from the final dot-separated segment of its aggregate node's name.
 */
package hgrid247.transform;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class AggregatorTreeMouseAdapter extends MouseAdapter {
    private AggregatorTree tree;

    AggregatorTreeMouseAdapter(AggregatorTree tree) {
        super();
        this.tree = tree;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

            if (node == null) {
                return;
            }

            ARAggregateNode theNode = (ARAggregateNode) node.getUserObject();

            // For example, "a.b.Sum" splits into [a, b, Sum], giving "Sum"; a name without a dot
            // yields the whole name.
            String[] parts = theNode.getName().split("\\.");
            String name = parts[parts.length - 1];
            String description = "Description of transformator '" + name + "'";
        }
    }
}
