package hgrid247.transform;

import hgrid247.HGridWindow;
import hgrid247.node.FunctionInfo;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Palette of the similarity functions configured in the project window (mapMatcher: group id to
 * FunctionInfo list), one group per id. A function is dragged by its class name onto
 * RecordMatcherView, which makes a MatcherNode of it.
 */
public class ARMatchableTree {

    protected TransformTree m_tree;
    protected DefaultMutableTreeNode rootNode;

    public ARMatchableTree(HGridWindow projectWindow) {
        rootNode = new DefaultMutableTreeNode(new ARTransformNode("Similarity", 0));
        if (projectWindow != null) {
            Iterator ite = projectWindow.mapMatcher.keySet().iterator();
            while (ite.hasNext()) {
                String group = (String) ite.next();
                DefaultMutableTreeNode c = new DefaultMutableTreeNode(new ARTransformNode(group, 0, group));
                ArrayList al = (ArrayList) projectWindow.mapMatcher.get(group);
                for (int i = 0; i < al.size(); i++) {
                    FunctionInfo functionInfo = (FunctionInfo) al.get(i);
                    if (functionInfo.getName().trim().equals(""))
                        continue;
                    c.add(new DefaultMutableTreeNode(new ARTransformNode(functionInfo.getName(),
                            functionInfo.getDescription())));
                }
                if (c.getChildCount() > 0)
                    rootNode.add(c);
            }
        }
        m_tree = new TransformTree(new DefaultTreeModel(rootNode));
        m_tree.putClientProperty("JTree.lineStyle", "Angled");
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.setShowsRootHandles(true);
        m_tree.expandPath(new TreePath(rootNode));
    }

    public JTree getJTree() {
        return m_tree;
    }
}
