package hgrid247;

import static hgrid247.GuiTestSupport.drop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoLink;

import com.meltebex.license.MiscUtils;

import hgrid247.editor.CreateChainingFlow;
import hgrid247.editor.CreateFlow;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.FlowPropertyDlg;
import hgrid247.editor.HadoopPropertyDlg;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformFlowsCompileTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Save and reopen a flow, generate it into a jar and run it, sequence flows. */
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

    /** A flow saved from the window comes back with the same nodes, links and values. */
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
            assertEquals(3, GuiTestSupport.objects(canvas.getDocument()).stream().filter(o -> o instanceof JGoLink).count());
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
     * Source → Each (Substring) → GroupBy → Every (Count) → Sink, generated from the toolbar,
     * compiles against libApp; the jar holds the flow's class and lib/ with the libApp jars, and
     * running the flow's main from the jar and libApp goes to its end.
     */
    @Test
    void generateFromToolbarBuildsAJarWhoseFlowRuns() throws Exception {
        MiscUtils.GELDIG = "TRUE";
        String csd = newFlow("Flow2");
        FlowEditor[] editor = new FlowEditor[1];
        GuiTestSupport.onEdt(() -> editor[0] = openFlow(csd));
        buildTransformFlow(editor[0].getMyView());
        assertTrue(GuiTestSupport.generate(window, editor[0].getFileName()).startsWith("Compile Flow2 and Build proj.jar"));
        String source = editor[0].getJavaSourcCode();
        assertTrue(source.contains("new Substring(") && source.contains("new Every(") && source.contains("new Count("), source);

        File jar = new File(projectDir, "proj.jar");
        try (JarFile entries = new JarFile(jar)) {
            for (String name : new String[] {"proj/Flow2.class", "lib/hgrid247-libApp.jar", "lib/hadoop-client-api-3.4.1.jar",
                    "lib/commons-logging-1.2.jar"}) {
                assertNotNull(entries.getEntry(name), name);
            }
        }
        String out = GuiTestSupport.runMain(jar, "proj.Flow2", projectDir);
        assertTrue(out.contains("flow HGrid247-Flow2 completed: sources {") && out.contains("/data/out"), out);
        assertTrue(out.contains("HGrid247-Flow2 completed\n"), out);
    }

    /**
     * Two saved flows, each with a transformation and an aggregation, dropped from the tree onto
     * a sequence flow and linked sink to source are saved in the .cfd and come back on reopening;
     * Generate chains both flows in one class, with the helpers their code calls, which compiles.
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
        for (String csd : new String[] {first, second}) {
            FlowEditor[] flow = new FlowEditor[1];
            GuiTestSupport.onEdt(() -> flow[0] = openFlow(csd));
            buildTransformFlow(flow[0].getMyView());
            GuiTestSupport.onEdt(() -> {
                window.save();
                flow[0].close("");
            });
        }
        GuiTestSupport.onEdt(() -> {
            editor[0] = new SubFlowEditor(cfd, window);
            window.addEditor(editor[0].getFileName(), editor[0]);
        });
        GuiTestSupport.dropPath(editor[0].getMyView(), first, 80);
        GuiTestSupport.dropPath(editor[0].getMyView(), second, 280);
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
        String message = GuiTestSupport.generate(window, editor[0].getFileName());
        assertTrue(message.startsWith("Compile Chain and Build proj.jar"), message);
        String source = editor[0].getJavaSourcCode();
        assertTrue(source.contains("public class Chain"), source);
        assertTrue(source.contains("// flow proj.First") && source.contains("// flow proj.Second"), source);
        assertTrue(source.contains("new CascadeConnector().connect("), source);
        // both flows' transformations and aggregations, and the helpers their code calls
        assertTrue(source.split("new Substring\\(", -1).length == 3 && source.split("new Count\\(", -1).length == 3, source);
        assertTrue(source.contains("public  void addTransform_"), source);
        Matcher connect = Pattern.compile("flowConnector.connect\\(\"proj\\.\\w+\",(\\w+),(\\w+),").matcher(source);
        for (int i = 0; i < 2; i++) {
            assertTrue(connect.find(), source);
            for (int g = 1; g <= 2; g++) {
                assertTrue(Pattern.compile("Tap " + connect.group(g) + "\\b").matcher(source).find(), connect.group(g));
            }
        }
    }

    /** An Every node's identity link comes back once, not repeated, when its saved flow is reopened. */
    @Test
    void reopenedEveryKeepsEachIdentityLinkOnce() throws Exception {
        String csd = newFlow("Flow3");
        FlowEditor[] editor = new FlowEditor[1];
        GuiTestSupport.onEdt(() -> editor[0] = openFlow(csd));
        buildTransformFlow(editor[0].getMyView());
        GuiTestSupport.onEdt(() -> {
            window.save();
            editor[0].close("");
            EveryNode every = (EveryNode) node(openFlow(csd).getMyView(), EveryNode.class);
            assertEquals(1, every.getIdentityOpr().size());
        });
    }

    /** JDBC taps whose URL and query hold '&' and '<' are saved and come back with the same values. */
    @Test
    void jdbcTapsWithXmlCharactersReopen() throws Exception {
        String csd = newFlow("Flow1");
        String url = "jdbc:mysql://localhost:3306/db?useSSL=false&characterEncoding=utf8";
        String query = "select city, amount from sales where amount < 5";
        GuiTestSupport.onEdt(() -> {
            FlowEditor editor = openFlow(csd);
            JDBCSourceNode in = drop(window, editor.getMyView(), JDBCSourceNode.class, 60, 100);
            in.setConnectionUrl(url);
            in.setQueryStatement(query);
            JDBCSinkNode out = drop(window, editor.getMyView(), JDBCSinkNode.class, 260, 100);
            out.setConnectionUrl(url);
            window.save();
            editor.close("");

            HGridCanvas canvas = openFlow(csd).getMyView();
            assertEquals(2, canvas.getMapHfs().size());
            for (Object o : canvas.getMapHfs().values()) {
                if (o instanceof JDBCSourceNode) {
                    assertEquals(url, ((JDBCSourceNode) o).getConnectionUrl());
                    assertEquals(query, ((JDBCSourceNode) o).getQueryStatement());
                } else {
                    assertEquals(url, ((JDBCSinkNode) o).getConnectionUrl());
                }
            }
        });
    }

    /**
     * In the flow's property dialog a job property whose value holds a comma is refused with a
     * message, and one whose value holds '&' and '<' is saved with the flow and comes back on
     * reopening, as do a log path and a flow description holding them.
     */
    @Test
    void jobPropertiesAreRefusedOrComeBackOnReopening() throws Exception {
        String csd = newFlow("Flow1");
        String opts = "-Dsource=http://host/in?a=1&b=2 -Dlimit=<5>";
        FlowEditor[] editor = new FlowEditor[1];
        FlowPropertyDlg[] dlg = new FlowPropertyDlg[1];
        GuiTestSupport.onEdt(() -> {
            editor[0] = openFlow(csd);
            dlg[0] = new FlowPropertyDlg(window, false, editor[0].getMyView().flowProperty, csd);
        });
        assertEquals("Property Name and Value may not contain a comma or a semicolon.",
                GuiTestSupport.message(addJobProperty(dlg[0], "io.compression.codecs", "a.GzipCodec,b.BZip2Codec")));
        assertEquals("", GuiTestSupport.dialogsShownBy(addJobProperty(dlg[0], "mapred.child.java.opts", opts)::run));
        GuiTestSupport.onEdt(() -> {
            GuiTestSupport.find(dlg[0], JTextField.class, f -> !(f.getParent() instanceof JComboBox)).setText("/logs/R&D/<run>");
            GuiTestSupport.button(dlg[0], "OK").doClick();
            editor[0].getMyView().flowProperty.description = "Sales & returns <2024>";
            window.save();
            editor[0].close("");
            FlowProperty back = openFlow(csd).getMyView().flowProperty;
            assertEquals("/logs/R&D/<run>", back.logPath);
            assertEquals("Sales & returns <2024>", back.description);
            FlowPropertyDlg reopened = new FlowPropertyDlg(window, false, back, csd);
            assertEquals(List.of(List.of("mapred.child.java.opts", opts)), reopened.confRow);
            reopened.dispose();
        });
    }

    /**
     * A flow or sequence flow saved where its file can't be written stays changed, so closing it
     * still asks to save, and a flow property block cut off by a failing write fails the save.
     */
    @Test
    void failedSavesKeepTheFlowChanged() throws Exception {
        String csd = newFlow("Flow4");
        String dir = projectDir.getPath().replace("\\", "/") + "/src/proj";
        assertEquals(CreateChainingFlow.SUCCESS, new CreateChainingFlow().create("proj", dir + "/Chain.java"));
        File notADir = new File(projectDir, "notADir");
        assertTrue(notADir.createNewFile());
        GuiTestSupport.onEdt(() -> {
            FlowEditor flow = openFlow(csd);
            flow.setFileName(notADir + "/Flow4.csd");
            flow.setDocumentChanged(true);
            flow.saveToFile();
            assertTrue(flow.isDocumementChanged());
            SubFlowEditor chain = new SubFlowEditor(dir + "/Chain.cfd", window);
            chain.setFileName(notADir + "/Chain.cfd");
            chain.setDocumentChanged(true);
            chain.saveToFile();
            assertTrue(chain.isDocumementChanged());
            try (FileOutputStream full = GuiTestSupport.fullDisk()) {
                assertThrows(RuntimeException.class, () -> flow.flowWriter.writeFlowProperty(full));
                assertThrows(RuntimeException.class, () -> chain.flowWriter.writeFlowProperty(full));
            }
        });
    }

    /** Clicking OK in the property dialog's Add with the name and value typed in. */
    private static Runnable addJobProperty(FlowPropertyDlg dlg, String name, String value) throws Exception {
        HadoopPropertyDlg[] add = new HadoopPropertyDlg[1];
        GuiTestSupport.onEdt(() -> {
            add[0] = new HadoopPropertyDlg(null, true, 0, false, dlg);
            GuiTestSupport.find(add[0], JTextField.class, f -> !(f.getParent() instanceof JComboBox)).setText(name);
            GuiTestSupport.find(add[0], JComboBox.class, c -> true).setSelectedItem(value);
        });
        return () -> GuiTestSupport.button(add[0], "OK").doClick();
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
    private void buildFlow(HGridCanvas canvas) {
        HfsNode source = drop(window, canvas, HfsSourceNode.class, 60, 100);
        source.setInputDir("/data/in");
        source.setFields("city,amount");
        source.setDelimiter(",");
        PipeNode pipe = drop(window, canvas, PipeNode.class, 160, 100);
        GroupByNode group = drop(window, canvas, GroupByNode.class, 260, 100);
        HfsNode sink = drop(window, canvas, HfsSinkNode.class, 360, 100);
        sink.setOutputDir("/data/out");
        canvas.newLink(source.getPort(), pipe.getPort());
        canvas.newLink(pipe.getPort(), group.getPort());
        group.setGroupFields("city");
        canvas.newLink(group.getPort(), sink.getPort());
    }

    /** Source → Each (Substring) → GroupBy → Every (Count) → Sink; off the event thread, as the Each's dialog is filled in. */
    private void buildTransformFlow(HGridCanvas canvas) throws Exception {
        PipeNode[] each = new PipeNode[1];
        GuiTestSupport.onEdt(() -> {
            HfsNode source = drop(window, canvas, HfsSourceNode.class, 60, 100);
            source.setInputDir("/data/in");
            source.setFields("city,amount");
            source.setDelimiter(",");
            each[0] = drop(window, canvas, EachNode.class, 160, 100);
            canvas.newLink(source.getPort(), each[0].getPort());
        });
        // the Each's transform dialog: output field O0, Substring from city into it
        TransformFlowsCompileTest.fill(canvas, each[0], List.of("cascading.solusi247.transform.string.Substring"), false);
        GuiTestSupport.onEdt(() -> {
            assertEquals("O0", each[0].getOutFields());
            GroupByNode group = drop(window, canvas, GroupByNode.class, 260, 100);
            canvas.newLink(each[0].getPort(), group.getPort());
            group.setGroupFields("O0");
            EveryNode every = drop(window, canvas, EveryNode.class, 360, 100);
            canvas.newLink(group.getPort(), every.getPort());
            IdentityLink identity = new IdentityLink();
            identity.setParentID(every.getID());
            identity.setFromField("O0");
            identity.setToField("O0");
            every.getIdentityOpr().add(identity);
            AggregateNode count = new AggregateNode("cascading.solusi247.aggregator.Count");
            count.setAggregateName("cascading.solusi247.aggregator.Count");
            count.setParentID(every.getID());
            count.setInput("O0");
            count.setOutput("CNT");
            every.getAggOpr().add(count);
            every.setOutFields("O0,CNT");
            HfsNode sink = drop(window, canvas, HfsSinkNode.class, 460, 100);
            sink.setOutputDir("/data/out");
            canvas.newLink(every.getPort(), sink.getPort());
        });
    }

    static Object node(HGridCanvas canvas, Class<?> type) {
        for (Object o : canvas.getMapFlow().values()) {
            if (type.isInstance(o)) {
                return o;
            }
        }
        throw new AssertionError(type + " not in the flow");
    }
}
