package hgrid247.transform;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Palette of the combiner operations. The tree drags the short names that
 * CombinerView.createAggregatorNode knows (Min, ConditionSum, PreTopN, CalculationMax, ...).
 */
public class ARCombinerTree {

    protected AggregatorTree m_tree;
    protected DefaultMutableTreeNode rootNode;

    public ARCombinerTree() {
        rootNode = new DefaultMutableTreeNode(new ARAggregateNode("Combiner", 0, "Combiner"));
        rootNode.add(ARAggregateTree.group("Basic", "Basic", "",
                new String[] {"Min", "Max", "Count", "Sum"}));
        rootNode.add(ARAggregateTree.group("Condition", "Condition", "",
                new String[] {"ConditionCount", "ConditionMin", "ConditionMax", "ConditionSum"}));
        rootNode.add(ARAggregateTree.group("Pre", "Pre Aggregation", "",
                new String[] {"PreCountDistinct", "PreRanking", "PreAccumulation", "PreTopN", "PreBottomN"}));
        rootNode.add(ARAggregateTree.group("ConditionPre", "Condition Pre Aggregation", "",
                new String[] {"ConditionPreCountDistinct", "ConditionPreRanking", "ConditionPreAccumulation",
                        "ConditionPreTopN", "ConditionPreBottomN"}));
        rootNode.add(ARAggregateTree.group("Calculation", "Calculation", "",
                new String[] {"CalculationMax", "CalculationMin", "CalculationSum"}));
        m_tree = ARAggregateTree.createTree(rootNode);
    }

    public JTree getJTree() {
        return m_tree;
    }
}
