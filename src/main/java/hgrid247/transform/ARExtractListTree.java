package hgrid247.transform;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Palette of the post-join editor: one "Extract List" entry, dropped onto PostJoinView as its
 * ExtractListNode.
 */
public class ARExtractListTree {

    protected AggregatorTree m_tree;
    protected DefaultMutableTreeNode rootNode;

    public ARExtractListTree() {
        rootNode = new DefaultMutableTreeNode(new ARAggregateNode("Post Join", 0, "Post Join"));
        rootNode.add(new DefaultMutableTreeNode(new ARAggregateNode("Extract List", 1, "Extract List")));
        m_tree = ARAggregateTree.createTree(rootNode);
    }

    public JTree getJTree() {
        return m_tree;
    }
}
