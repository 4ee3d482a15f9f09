package hgrid247.transform;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Palette of the aggregators of an Every node, built like ARTransformTree. Leaves are the
 * cascading.solusi247.aggregator classes; the groups end in ".basic", ".ConditionAggregator" and
 * ".CalculationAggregator", which RecordAggView ignores when dropped.
 */
public class ARAggregateTree {

    static final String PACKAGE = "cascading.solusi247.aggregator";

    protected AggregatorTree m_tree;
    protected DefaultMutableTreeNode rootNode;

    public ARAggregateTree() {
        rootNode = new DefaultMutableTreeNode(new ARAggregateNode(PACKAGE, 0, "Aggregator"));
        rootNode.add(group(PACKAGE + ".basic", "Basic", PACKAGE + ".",
                new String[] {"Count", "Sum", "Min", "Max", "Average", "CountDistinct", "Median"}));
        rootNode.add(group(PACKAGE + ".ConditionAggregator", "Condition", PACKAGE + ".",
                new String[] {"ConditionCount", "ConditionSum", "ConditionMin", "ConditionMax"}));
        rootNode.add(group(PACKAGE + ".CalculationAggregator", "Calculation", PACKAGE + ".",
                new String[] {"CalculationSum", "CalculationMin", "CalculationMax"}));
        m_tree = createTree(rootNode);
    }

    public JTree getJTree() {
        return m_tree;
    }

    public DefaultMutableTreeNode getRootNode() {
        return rootNode;
    }

    /** A group node (type 0) whose leaves (type 1) are named prefix + leaf and labelled leaf. */
    static DefaultMutableTreeNode group(String name, String label, String prefix, String[] leaves) {
        DefaultMutableTreeNode group = new DefaultMutableTreeNode(new ARAggregateNode(name, 0, label));
        for (int i = 0; i < leaves.length; i++) {
            group.add(new DefaultMutableTreeNode(new ARAggregateNode(prefix + leaves[i], 1, leaves[i])));
        }
        return group;
    }

    static AggregatorTree createTree(DefaultMutableTreeNode root) {
        AggregatorTree tree = new AggregatorTree(new DefaultTreeModel(root));
        tree.putClientProperty("JTree.lineStyle", "Angled");
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        for (int i = 0; i < root.getChildCount(); i++) {
            tree.expandPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
        }
        return tree;
    }
}
