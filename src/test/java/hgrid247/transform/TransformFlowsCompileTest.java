package hgrid247.transform;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hgrid247.GuiTestSupport;
import hgrid247.node.EachNode;
import hgrid247.node.GeneratedFlowTest;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.TransNode;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/** Field-transform nodes generated from the toolbar compile against libApp. */
public class TransformFlowsCompileTest extends GeneratedFlowTest {

    /**
     * Source → Transform (split) → Each → Sink. The Transform node holds one Substring; the Each
     * holds every transform the palette tree offers (reference ones take their file as an
     * argument, SwitchCase among them) and the chain Trim → Upper.
     */
    @Test
    void eachWithEveryTransformAndChainCompiles() throws Exception {
        PipeNode[] nodes = new PipeNode[2];
        HfsNode[] sink = new HfsNode[1];
        GuiTestSupport.onEdt(() -> {
            HfsNode source = GuiTestSupport.drop(window, canvas, HfsSourceNode.class, 60, 100);
            source.setInputDir("/data/in");
            source.setFields("id,name");
            nodes[0] = GuiTestSupport.drop(window, canvas, TransNode.class, 160, 100);
            nodes[1] = GuiTestSupport.drop(window, canvas, EachNode.class, 260, 100);
            sink[0] = GuiTestSupport.drop(window, canvas, HfsSinkNode.class, 360, 100);
            sink[0].setOutputDir("/data/out");
            canvas.newLink(source.getPort(), nodes[0].getPort());
        });
        fill(canvas, nodes[0], Collections.singletonList("cascading.solusi247.transform.string.Substring"), false);
        List<String> names = new ArrayList<String>();
        leaves(new ARTransformTree().getRootNode(), names);
        names.add("cascading.solusi247.transform.string.Trim");
        names.add("cascading.solusi247.transform.string.Upper");
        GuiTestSupport.onEdt(() -> canvas.newLink(nodes[0].getPort(), nodes[1].getPort()));   // takes the fields made above
        fill(canvas, nodes[1], names, true);
        GuiTestSupport.onEdt(() -> canvas.newLink(nodes[1].getPort(), sink[0].getPort()));

        String source = generate();
        for (String form : new String[] {".setNextTransform((BaseTransform)trans_", "new DataFromArgument(new HGridLabel(",
                "),myArgs[", "new SwitchCase(new HGridLabel(\"SwitchCase\"))", "new SplitTransform("}) {
            assertTrue(source.contains(form), form);
        }
    }

    /** The transform names of the tree's leaves (IfElse, whose class its own dialog compiles, is no transform class). */
    static void leaves(DefaultMutableTreeNode node, List<String> names) {
        String name = ((ARTransformNode) node.getUserObject()).getName();
        if (node.isLeaf() && name.startsWith("cascading.solusi247.transform.")) {
            names.add(name);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            leaves((DefaultMutableTreeNode) node.getChildAt(i), names);
        }
    }

    /**
     * Puts the transforms on the node in its TransformDlg: one output field each, linked from the
     * first input field; with chain, the last two are linked one into the other. OK stores them.
     */
    public static void fill(HGridCanvas canvas, PipeNode node, List<String> names, boolean chain) throws Exception {
        TransformDlg dlg = GuiTestSupport.whenShown(() -> node.showDialog(canvas.getFileName()), TransformDlg.class);
        RecordView view = dlg.recordView;
        StringBuilder fields = new StringBuilder("O0");
        for (int i = 1; i < names.size(); i++) {
            fields.append(",O").append(i);
        }
        TransformJobsTest.answer(() -> view.makeNewRecord(view.getOutputRecord()), fields.toString(), "OK");
        GuiTestSupport.onEdt(() -> {
            TransformNode previous = null;
            for (int i = 0; i < names.size(); i++) {
                // a transform's ID is the time it is made, in milliseconds: no two share one
                for (long now = System.currentTimeMillis(); now == System.currentTimeMillis();) {
                    Thread.onSpinWait();
                }
                view.createTransformNode(names.get(i), new Point(300, 40 + 10 * i));
                TransformNode t = (TransformNode) view.getSelectedObject();
                if (chain && i == names.size() - 1) {
                    view.newLink(previous.getRightPort(), t.getLeftPort());
                } else {
                    view.newLink(view.getInputRecord().getRightPort(0), t.getLeftPort());
                }
                if (!chain || i != names.size() - 2) {
                    view.newLink(t.getRightPort(), view.getOutputRecord().getLeftPort(i));
                }
                previous = t;
            }
        });
        TransformJobsTest.close(dlg, "OK");
    }
}
