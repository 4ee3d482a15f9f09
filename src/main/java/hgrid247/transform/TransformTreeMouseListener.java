/*
 * On a double click, opens a help dialog showing the description of the tree's last selected
 * transformator. Nothing happens when no node is selected or the node's user object is not an
 * ARTransformNode. The heading names the transformator by the last dot-separated part of its name.
 */
package hgrid247.transform;

import hgrid247.transform.dialog.TransformHelpDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Description: class mouse listener untuk tree</p>
 */
class TransformTreeMouseListener extends MouseAdapter {
	private TransformTree tree;
	TransformTreeMouseListener(final TransformTree _tree){
		this.tree = _tree;
	}

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.tree.getLastSelectedPathComponent();
            if (node == null) {
				return;
            }else {
                Object obj =  node.getUserObject();
                // Group nodes hold plain names and have no description.
                if (!(obj instanceof ARTransformNode)) {
                    return;
                }
                ARTransformNode actor = ( ARTransformNode ) obj;
                // The dot is escaped because split takes a regular expression. For example,
                // "x.y.Add" gives ["x", "y", "Add"], so the heading uses "Add".
                String[] label = actor.getName().split("\\.");
                String desc = "Description of transformator '" +
                		label[label.length-1] + "'";
                // The dialog gets a null owner, the heading text and the actor's description, and
                // setVisible then shows it.
                TransformHelpDialog transformHelpDialog =
                        new TransformHelpDialog(null, true, desc,
                                                actor.getDescription());
                transformHelpDialog.setVisible(true);
              }
            }

        }
}
