package hgrid247;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoView;

import com.meltebex.license.MiscUtils;

import hgrid247.editor.CreateChainingFlow;
import hgrid247.editor.CreateFlow;
import hgrid247.editor.FlowEditor;
import hgrid247.node.GroupByNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J12 save and reopen a flow, J13 generate its source, J22 sequence flows. */
class FlowFileJobsTest {

    private HGridWindow window;
    private File projectDir;

    @BeforeEach
    void open() throws Exception {
        window = GuiTestSupport.openWindow();
        projectDir = new File(GuiTestSupport.tempDir("jd"), "proj");
        new File(projectDir, "src/proj").mkdirs();
    }

    @AfterEach
    void close() throws Exception {
        MiscUtils.GELDIG = null;
        GuiTestSupport.closeDialogs();
        GuiTestSupport.onEdt(() -> window.dispose());
    }

    /** J12: a flow saved from the window comes back with the same nodes, links and values. */
    @Test
    void savedFlowReopensWithSameNodesLinksAndValues() throws Exception {
        String csd = newFlow("Flow1");
        GuiTestSupport.onEdt(() -> {
            FlowEditor editor = openFlow(csd);
            buildFlow(editor.getMyView());
            window.save();
            editor.close("");

            HGridCanvas canvas = openFlow(csd).getMyView();
            assertEquals(2, canvas.getMapFlow().size());
            assertEquals(2, canvas.getMapHfs().size());
            assertEquals(3, links(canvas.getDocument()).size());
            GroupByNode group = (GroupByNode) node(canvas, GroupByNode.class);
            assertEquals("city", group.getGroupFields());
            assertEquals("GroupBy_1", group.getLabel().getText());
            PipeNode pipe = (PipeNode) group.getPrevNode().get(0);
            HfsNode source = pipe.getPrevHfsNode();
            assertEquals("/data/in", source.getInputDir());
            assertEquals("city,amount", source.getFields());
            assertEquals("city,amount", group.getInFields());
            assertEquals("/data/out", group.getNextHfsNode().getOutputDir());
        });
    }

    /**
     * J13: the toolbar's Generate writes the flow's Java class (its taps and pipes); compiling it
     * needs the Cascading jars, which are absent here, so the window reports a compile error.
     */
    @Test
    void generateFromToolbarWritesTapsAndPipesAndReportsTheCompile() throws Exception {
        MiscUtils.GELDIG = "TRUE";
        String csd = newFlow("Flow2");
        FlowEditor[] editor = new FlowEditor[1];
        JButton[] generate = new JButton[1];
        GuiTestSupport.onEdt(() -> {
            editor[0] = openFlow(csd);
            buildFlow(editor[0].getMyView());
            generate[0] = button(window.getContentPane(), "Generate MapReduce jar from Workflow");
            assertTrue(generate[0].isEnabled());
        });
        JDialog dialog = GuiTestSupport.whenShown(generate[0]::doClick, JDialog.class);
        assertNotNull(dialog);
        assertEquals("Compilation Error.", message(dialog));

        String source = editor[0].getJavaSourcCode();
        assertTrue(source.startsWith("package proj;"), source);
        assertTrue(source.contains("public class Flow2"), source);
        assertTrue(source.contains("/data/in") && source.contains("/data/out"), source);
        assertTrue(source.contains("new Pipe(") && source.contains("new GroupBy("), source);
        String report = Files.readString(new File(projectDir, "compiler.err").toPath());
        assertTrue(report.contains("Flow2.java") && report.contains("package cascading"), report);
    }

    /**
     * J22: two saved flows dropped from the tree onto a sequence flow and linked sink to source
     * are saved in the .cfd and come back on reopening; Generate chains both flows in one class.
     */
    @Test
    void sequenceFlowSavesReopensAndGenerates() throws Exception {
        MiscUtils.GELDIG = "TRUE";
        String first = newFlow("First");
        String second = newFlow("Second");
        String dir = projectDir.getPath().replace("\\", "/") + "/src/proj";
        assertEquals(CreateChainingFlow.SUCCESS, new CreateChainingFlow().create("proj", dir + "/Chain.java"));
        String cfd = dir + "/Chain.cfd";
        SubFlowEditor[] editor = new SubFlowEditor[1];
        GuiTestSupport.onEdt(() -> {
            for (String csd : new String[] {first, second}) {
                FlowEditor flow = openFlow(csd);
                buildFlow(flow.getMyView());
                window.save();
                flow.close("");
            }
            editor[0] = new SubFlowEditor(cfd, window);
            window.addEditor(editor[0].getFileName(), editor[0]);
        });
        dropPath(editor[0].getMyView(), first);
        dropPath(editor[0].getMyView(), second);
        GuiTestSupport.onEdt(() -> {
            SubFlowView view = editor[0].getMyView();
            view.newLink(hfs(view, "src/proj/First.csd", HfsSinkNode.class).getPort(),
                    hfs(view, "src/proj/Second.csd", HfsSourceNode.class).getPort());
            window.save();
            editor[0].close("");

            editor[0] = new SubFlowEditor(cfd, window);
            window.addEditor(editor[0].getFileName(), editor[0]);
            SubFlowView reopened = editor[0].getMyView();
            assertEquals(2, reopened.getMapSubFlow().size());
            HfsNode sink = hfs(reopened, "src/proj/First.csd", HfsSinkNode.class);
            assertEquals(1, sink.getNextHfs().size());
            assertTrue(sink.getNextHfs().get(0) == hfs(reopened, "src/proj/Second.csd", HfsSourceNode.class));
        });
        JButton generate = button(window.getContentPane(), "Generate MapReduce jar from Workflow");
        JDialog dialog = GuiTestSupport.whenShown(generate::doClick, JDialog.class);
        assertNotNull(dialog);
        assertEquals("Compilation Error.", message(dialog));
        String source = editor[0].getJavaSourcCode();
        assertTrue(source.contains("public class Chain"), source);
        assertTrue(source.contains("// flow proj.First") && source.contains("// flow proj.Second"), source);
        assertTrue(source.contains("new CascadeConnector().connect("), source);
        Matcher connect = Pattern.compile("flowConnector.connect\\(\"proj\\.\\w+\",(\\w+),(\\w+),").matcher(source);
        for (int i = 0; i < 2; i++) {
            assertTrue(connect.find(), source);
            for (int g = 1; g <= 2; g++) {
                assertTrue(Pattern.compile("Tap " + connect.group(g) + "\\b").matcher(source).find(), connect.group(g));
            }
        }
    }

    /** Drops a workflow path, as dragged from the project tree, onto the sequence-flow view. */
    private void dropPath(SubFlowView view, String csd) throws Exception {
        Point[] at = new Point[1];
        GuiTestSupport.onEdt(() -> {
            Point p = view.getLocationOnScreen();
            at[0] = new Point(p.x + 80 + view.getMapSubFlow().size() * 200, p.y + 80);
        });
        Robot robot = new Robot();
        robot.mouseMove(at[0].x, at[0].y); // the view places the flow under the pointer
        robot.waitForIdle();
        Transferable t = new StringSelection(csd);
        GuiTestSupport.onEdt(() -> view.drop(new DropTargetDropEvent(new DropTarget().getDropTargetContext(),
                new Point(80, 80), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public boolean isDataFlavorSupported(DataFlavor f) {
                return t.isDataFlavorSupported(f);
            }

            @Override
            public Transferable getTransferable() {
                return t;
            }

            @Override
            public void acceptDrop(int action) {
            }

            @Override
            public void dropComplete(boolean success) {
            }
        }));
    }

    static HfsNode hfs(SubFlowView view, String subFlowId, Class<?> type) {
        SubFlow flow = (SubFlow) view.getMapSubFlow().get(subFlowId);
        assertNotNull(flow, subFlowId);
        for (Object o : flow.getMapHfs().values()) {
            if (type.isInstance(o)) {
                return (HfsNode) o;
            }
        }
        throw new AssertionError(type + " not in " + subFlowId);
    }

    /** Writes an empty workflow into the project as Package › New Workflow does; returns the .csd. */
    private String newFlow(String name) {
        String dir = projectDir.getPath().replace("\\", "/") + "/src/proj";
        assertEquals(CreateFlow.SUCCESS, new CreateFlow().create("proj", dir + "/" + name + ".java"));
        return dir + "/" + name + ".csd";
    }

    /** Opens a workflow in a tab as the project tree's Open does. */
    private FlowEditor openFlow(String csd) {
        FlowEditor editor = new FlowEditor(csd, window);
        window.addEditor(editor.getFileName(), editor);
        return editor;
    }

    /** Source -> Pipe -> GroupBy -> Sink, dropped from the palettes and linked port to port. */
    private void buildFlow(HGridCanvas canvas) throws Exception {
        HfsNode source = (HfsNode) drop(window.bottomPalette, HfsSourceNode.class, canvas, 60);
        source.setInputDir("/data/in");
        source.setFields("city,amount");
        source.setDelimiter(",");
        PipeNode pipe = (PipeNode) drop(window.assemblyPalette, PipeNode.class, canvas, 160);
        GroupByNode group = (GroupByNode) drop(window.assemblyPalette, GroupByNode.class, canvas, 260);
        HfsNode sink = (HfsNode) drop(window.bottomPalette, HfsSinkNode.class, canvas, 360);
        sink.setOutputDir("/data/out");
        canvas.newLink(source.getPort(), pipe.getPort());
        canvas.newLink(pipe.getPort(), group.getPort());
        group.setGroupFields("city");
        canvas.newLink(group.getPort(), sink.getPort());
    }

    /** Drags the palette entry of the given type onto the canvas; returns the dropped node. */
    static JGoObject drop(JGoView palette, Class<?> type, JGoView target, int x) throws Exception {
        JGoDocument doc = palette.getDocument();
        for (JGoListPosition p = doc.getFirstObjectPos(); p != null; p = doc.getNextObjectPos(p)) {
            if (doc.getObjectAtPos(p).getClass() == type) {
                palette.selectObject(doc.getObjectAtPos(p));
            }
        }
        Clipboard cb = new Clipboard("drag");
        palette.copyToClipboard(cb);
        Transferable t = cb.getContents(null);
        Thread.sleep(5); // the canvas names a dropped node by the current millisecond
        target.drop(new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(x, 100),
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public boolean isDataFlavorSupported(DataFlavor f) {
                return t.isDataFlavorSupported(f);
            }

            @Override
            public Transferable getTransferable() {
                return t;
            }

            @Override
            public void acceptDrop(int action) {
            }

            @Override
            public void dropComplete(boolean success) {
            }
        });
        JGoObject dropped = target.getSelection().getObjectAtPos(target.getSelection().getFirstObjectPos());
        assertNotNull(dropped);
        assertTrue(type.isInstance(dropped));
        return dropped;
    }

    static JButton button(Container c, String tip) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && tip.equals(((JButton) k).getToolTipText())) {
                return (JButton) k;
            }
            if (k instanceof Container) {
                JButton b = button((Container) k, tip);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static Object message(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JOptionPane) {
                return ((JOptionPane) k).getMessage();
            }
            if (k instanceof Container) {
                Object m = message((Container) k);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    static Object node(HGridCanvas canvas, Class<?> type) {
        for (Object o : canvas.getMapFlow().values()) {
            if (type.isInstance(o)) {
                return o;
            }
        }
        throw new AssertionError(type + " not in the flow");
    }

    static List<JGoLink> links(JGoDocument doc) {
        List<JGoLink> links = new ArrayList<>();
        for (JGoListPosition p = doc.getFirstObjectPos(); p != null; p = doc.getNextObjectPos(p)) {
            if (doc.getObjectAtPos(p) instanceof JGoLink) {
                links.add((JGoLink) doc.getObjectAtPos(p));
            }
        }
        return links;
    }
}
