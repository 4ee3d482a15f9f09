package hgrid247.node;

import static hgrid247.GuiTestSupport.button;
import static hgrid247.GuiTestSupport.click;
import static hgrid247.GuiTestSupport.drop;
import static hgrid247.GuiTestSupport.find;
import static hgrid247.node.FlowDesignTest.link;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoObject;

import hgrid247.DocumentFlowDlg;
import hgrid247.GuiTestSupport;
import hgrid247.HGridWindow;
import hgrid247.editor.FlowPropertyDlg;
import hgrid247.editor.HadoopPropertyDlg;
import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HashJoinDialog;
import hgrid247.node.dialog.OperateCleanupKeyListener;
import hgrid247.node.dialog.RecordHashJoinView;
import hgrid247.node.dialog.RecordJoinView;
import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The node property dialogs, the flow properties, the descriptions and the flow document. */
class NodeDialogsTest {

    HGridWindow window;
    HGridCanvas canvas;

    @BeforeEach
    void open() throws Exception {
        window = GuiTestSupport.openWindow();
        canvas = GuiTestSupport.newFlow(window, "Flow1").getMyView();
    }

    @AfterEach
    void close() throws Exception {
        GuiTestSupport.closeDialogs();
        GuiTestSupport.onEdt(() -> window.dispose());
    }

    /** Every node of both palettes, dropped on the canvas, opens its dialog without an exception. */
    @Test
    void everyPaletteNodeOpensItsDialog() throws Exception {
        List<JGoObject> prototypes = GuiTestSupport.paletteNodes(window);
        assertEquals(39, prototypes.size());
        StringBuilder failures = new StringBuilder();
        for (JGoObject prototype : prototypes) {
            JGoObject[] node = new JGoObject[1];
            GuiTestSupport.onEdt(() -> {
                node[0] = drop(window, canvas, prototype.getClass(), 300, 200);
                if (node[0] instanceof CoGroupNode || node[0] instanceof CoGroupMatcherNode) {
                    feed((PipeNode) node[0], 2, false);   // the join dialogs open for two inputs
                } else if (node[0] instanceof EveryNode || node[0] instanceof BufferNode) {
                    feed((PipeNode) node[0], 1, true);    // these follow a group-by
                }
            });
            String shown = GuiTestSupport.dialogsShownBy(() -> {   // as a double click does
                if (node[0] instanceof PipeNode) {
                    ((PipeNode) node[0]).showDialog(canvas.getFileName());
                } else {
                    ((HfsNode) node[0]).showDialog(canvas.getFileName());
                }
            });
            // StdOutput has no dialog: its showDialog is empty
            if (shown.startsWith("!") || shown.isEmpty() && !(node[0] instanceof StdOutputTapNode)) {
                failures.append(prototype.getClass().getSimpleName()).append(shown).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    /** The values typed in the HfsSource, GroupBy and HfsSink dialogs are on the nodes after OK. */
    @Test
    void okWritesTheDialogValuesToTheNode() throws Exception {
        JGoObject[] n = new JGoObject[4];
        GuiTestSupport.onEdt(() -> {
            n[0] = drop(window, canvas, HfsSourceNode.class, 80, 100);
            n[1] = drop(window, canvas, PipeNode.class, 200, 100);
            n[2] = drop(window, canvas, GroupByNode.class, 320, 100);
            n[3] = drop(window, canvas, HfsSinkNode.class, 440, 100);
            ((HfsSourceNode) n[0]).setFields("id,name");
            for (int i = 0; i < 3; i++) {
                link(canvas, (JGoIconicNode) n[i], (JGoIconicNode) n[i + 1]);
            }
            ((HfsNode) n[0]).setInputDir("in-dir");
            ((HfsNode) n[3]).setOutputDir("out-dir");
        });
        HfsSourceNode source = (HfsSourceNode) n[0];
        GroupByNode group = (GroupByNode) n[2];
        HfsSinkNode sink = (HfsSinkNode) n[3];

        Dialog d = doubleClick(source);
        GuiTestSupport.onEdt(() -> {
            type(d, "in-dir", "/data/orders");
            find(d, JComboBox.class, c -> c.getItemCount() == 3 && "TextLine".equals(c.getItemAt(0)))
                    .setSelectedItem("TextDelimited");
            type(d, "id,name", "id,name,qty");
            type(d, "\t", ",");
            click(button(d, "OK"));
        });
        Dialog g = doubleClick(group);
        GuiTestSupport.onEdt(() -> {
            List<JTable> tables = GuiTestSupport.all(g, JTable.class, t -> true);
            tables.get(0).setValueAt(Boolean.TRUE, 1, 2);        // group by "name"
            tables.get(1).setValueAt(Boolean.TRUE, 0, 2);        // sort by "id", descending
            tables.get(1).setValueAt("Descending", 0, 3);
            click(button(g, "OK"));
        });
        Dialog k = doubleClick(sink);
        GuiTestSupport.onEdt(() -> {
            type(k, "out-dir", "/data/out");
            click(button(k, "OK"));
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals("/data/orders", source.getInputDir());
            assertEquals("id,name,qty", source.getFields());
            assertEquals("TextDelimited", source.getSchemeClass());
            assertEquals(",", source.getDelimiter());
            assertEquals("name", group.getGroupFields());
            assertEquals("id", group.getSortFields());
            assertEquals("Descending", group.getMapOrder().get("id"));
            assertEquals("/data/out", sink.getOutputDir());
        });
    }

    /** Toolbar Flow property, a job setting added through Add (HadoopPropertyDlg), then OK. */
    @Test
    void flowPropertiesAreStoredOnTheFlow() throws Exception {
        AbstractButton tool = GuiTestSupport.toolButton(window, "Flow property");
        FlowPropertyDlg dlg = GuiTestSupport.whenShown(tool::doClick, FlowPropertyDlg.class);
        AbstractButton add = button(dlg, "Add");
        HadoopPropertyDlg hadoop = GuiTestSupport.whenShown(() -> click(add), HadoopPropertyDlg.class);
        GuiTestSupport.onEdt(() -> {
            find(hadoop, JList.class, l -> true).setSelectedValue("mapred.reduce.tasks", true);
            find(hadoop, JComboBox.class, c -> true).setSelectedItem("4");
            click(button(hadoop, "OK"));
        });
        GuiTestSupport.onEdt(() -> {
            find(dlg, JTextField.class, f -> !(f.getParent() instanceof JComboBox)).setText("/tmp/flowlog");
            click(button(dlg, "OK"));
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals("mapred.reduce.tasks,4", canvas.getFlowProperty().jobConfiguration);
            assertEquals("/tmp/flowlog", canvas.getFlowProperty().logPath);
        });
    }

    /** Node menu › Description, then File › Generate Flow Document shows the document. */
    @Test
    void descriptionAndFlowDocument() throws Exception {
        JGoObject[] n = new JGoObject[3];
        GuiTestSupport.onEdt(() -> {
            n[0] = drop(window, canvas, HfsSourceNode.class, 80, 100);
            n[1] = drop(window, canvas, PipeNode.class, 200, 100);
            n[2] = drop(window, canvas, HfsSinkNode.class, 320, 100);
            link(canvas, (JGoIconicNode) n[0], (JGoIconicNode) n[1]);
            link(canvas, (JGoIconicNode) n[1], (JGoIconicNode) n[2]);
        });
        AbstractButton item = FlowDesignTest.nodeMenuItem(canvas, n[1], "Description");
        DescriptionDialog desc = GuiTestSupport.whenShown(item::doClick, DescriptionDialog.class);
        GuiTestSupport.onEdt(() -> {
            find(desc, JTextArea.class, a -> true).setText("Passes the orders on");
            click(button(desc, "OK"));
        });
        GuiTestSupport.onEdt(() -> assertEquals("Passes the orders on", Helper.decodeSign(((PipeNode) n[1]).getDescription())));

        DocumentFlowDlg doc = GuiTestSupport.whenShown(
                GuiTestSupport.menuItem(window, "File", "Generate Flow Document")::doClick, DocumentFlowDlg.class);
        GuiTestSupport.onEdt(() -> {
            String html = find(doc, JEditorPane.class, p -> true).getText();
            assertTrue(html.contains("Passes the orders on"), html);
            assertTrue(html.contains("Pipe_1"), html);
        });
    }

    /** The group fields ticked in the CoGroup dialog of three pipes are on the node after OK. */
    @Test
    void coGroupOfThreePipesStoresTheTickedGroupFields() throws Exception {
        CoGroupNode[] join = new CoGroupNode[1];
        GuiTestSupport.onEdt(() -> {
            join[0] = drop(window, canvas, CoGroupNode.class, 300, 200);
            join[0].setPrevStreamCount(3);     // three inputs, as a stored flow may hold
            feed(join[0], 3, false);
            for (Object pipe : join[0].getPrevNode()) {
                ((PipeNode) pipe).setOutFields("id,name");
            }
            join[0].setGroupFields("name;name;name");
        });
        Dialog d = doubleClick(join[0]);
        GuiTestSupport.onEdt(() -> {
            for (JTable t : GuiTestSupport.all(d, JTable.class, t -> true)) {
                t.setValueAt(Boolean.TRUE, 0, 2);     // "id" grouped too
            }
            click(button(d, "OK"));
        });
        GuiTestSupport.onEdt(() -> assertEquals("id,name;id,name;id,name", join[0].getGroupFields()));
    }

    /** The hash-join dialog opens on stored group lists of unequal length, keeping the pair that fits. */
    @Test
    void hashJoinDialogOpensOnUnequalGroupLists() throws Exception {
        HashJoinNode[] join = new HashJoinNode[1];
        GuiTestSupport.onEdt(() -> {
            join[0] = drop(window, canvas, HashJoinNode.class, 300, 200);
            feed(join[0], 2, false);
            ((PipeNode) join[0].getPrevNode().get(0)).setOutFields("id,name");
            ((PipeNode) join[0].getPrevNode().get(1)).setOutFields("id,name");
            join[0].setLhsGroupFields("id,name");
            join[0].setRhsGroupFields("id");
        });
        String shown = GuiTestSupport.dialogsShownBy(() -> join[0].showDialog(canvas.getFileName()));
        assertTrue(!shown.startsWith("!") && !shown.isEmpty(), shown);
        GuiTestSupport.onEdt(() -> {
            assertEquals("id", join[0].getLhsGroupFields());
            assertEquals("id", join[0].getRhsGroupFields());
        });
    }

    /** A record join view given only the hash-join dialog records a link drawn between its two records as a key pair. */
    @Test
    void recordJoinViewWithTheHashJoinDialogRecordsTheLinkedKeys() throws Exception {
        HashJoinNode[] join = new HashJoinNode[1];
        GuiTestSupport.onEdt(() -> {
            join[0] = drop(window, canvas, HashJoinNode.class, 300, 200);
            feed(join[0], 2, false);
            ((PipeNode) join[0].getPrevNode().get(0)).setOutFields("id,name");
            ((PipeNode) join[0].getPrevNode().get(1)).setOutFields("key,title");
        });
        HashJoinDialog d = (HashJoinDialog) doubleClick(join[0]);
        GuiTestSupport.onEdt(() -> {
            JGoDocument doc = find(d, RecordHashJoinView.class, v -> true).getDocument();
            RecordNode left = (RecordNode) doc.getObjectAtPos(doc.getFirstObjectPos());
            RecordNode right = (RecordNode) doc.getObjectAtPos(doc.getNextObjectPos(doc.getFirstObjectPos()));
            RecordJoinView view = new RecordJoinView();
            view.setHashJoinDlg(d);
            view.newLink(left.getRightPort(1), right.getLeftPort(0));
            assertEquals("name", d.getTxtLeftPipeGroupField().getText());
            assertEquals("key", d.getTxtRightPipeGroupField().getText());
        });
    }

    /** A configuration name typed in the SeqNC source dialog stays when the input format changes, and OK stores it. */
    @Test
    void seqNCSourceKeepsATypedConfigurationName() throws Exception {
        SeqNCSourceNode[] seq = new SeqNCSourceNode[1];
        GuiTestSupport.onEdt(() -> seq[0] = drop(window, canvas, SeqNCSourceNode.class, 300, 200));
        Dialog d = doubleClick(seq[0]);
        GuiTestSupport.onEdt(() -> {
            JComboBox conf = find(d, JComboBox.class, c -> "solusi247.xml.tag".equals(c.getItemAt(4)));
            conf.setSelectedItem("my.reader.option");    // as the editor commits the typed name
            find(d, JComboBox.class, c -> "com.meltebex.mapred.asn1.Asn1SeqNCInputFormat".equals(c.getItemAt(1))).setSelectedIndex(1);
            assertEquals("my.reader.option", conf.getEditor().getItem());
            click(button(d, "OK"));
        });
        GuiTestSupport.onEdt(() -> assertEquals("my.reader.option", seq[0].getConfName()));
    }

    /** OK in the TopN dialog keeps the sort field (and its order) when no group field is ticked. */
    @Test
    void topNOkKeepsTheSortFieldWithoutGroupField() throws Exception {
        TopNNode[] topN = new TopNNode[1];
        GuiTestSupport.onEdt(() -> {
            topN[0] = drop(window, canvas, TopNNode.class, 300, 200);
            feed(topN[0], 1, false);
            topN[0].setInFields("id,name");
            topN[0].setSortField("name");
            topN[0].getMapOrder().put("name", "Descending");
        });
        Dialog d = doubleClick(topN[0]);
        GuiTestSupport.onEdt(() -> click(button(d, "OK")));
        GuiTestSupport.onEdt(() -> {
            assertEquals("name", topN[0].getSortField());
            assertEquals("Descending", topN[0].getsSortMode("name"));
        });
    }

    /** The new output field typed in the member-check dialog is on the node after OK, as in its output fields. */
    @Test
    void memberCheckOkStoresTheNewFieldName() throws Exception {
        HashMemberCheckNode[] check = new HashMemberCheckNode[1];
        GuiTestSupport.onEdt(() -> {
            check[0] = drop(window, canvas, HashMemberCheckNode.class, 300, 200);
            feed(check[0], 1, false);
            check[0].setInFields("id,name");
        });
        Dialog d = doubleClick(check[0]);
        GuiTestSupport.onEdt(() -> {
            type(d, check[0].getNewFields(), "HIT");
            click(button(d, "OK"));
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals("HIT", check[0].getNewFields());
            assertTrue(check[0].getOutFields().endsWith(",HIT"), check[0].getOutFields());
        });
    }

    // ---- helpers ----

    /** Links new Each nodes (through a group-by if asked), each fed by a source with fields, into the node. */
    void feed(PipeNode node, int inputs, boolean groupBy) {
        for (int i = 0; i < inputs; i++) {
            HfsSourceNode source = drop(window, canvas, HfsSourceNode.class, 50, 60 + 80 * i);
            source.setFields("id,name");
            PipeNode pipe = drop(window, canvas, EachNode.class, 150, 60 + 80 * i);
            link(canvas, source, pipe);
            if (groupBy) {
                PipeNode group = drop(window, canvas, GroupByNode.class, 220, 60 + 80 * i);
                link(canvas, pipe, group);
                pipe = group;
            }
            link(canvas, pipe, node);
        }
        assertEquals(inputs, node.getPrevNode().size());
    }

    /** Double-clicks the node on the canvas and returns the dialog it opens. */
    Dialog doubleClick(JGoIconicNode node) throws Exception {
        Rectangle r = node.getBoundingRect();
        return GuiTestSupport.whenShown(
                () -> FlowDesignTest.mouse(canvas, MouseEvent.MOUSE_CLICKED, new Point(r.x + 2, r.y + 2), 2),
                JDialog.class);
    }

    /** Replaces the text of the dialog's field that shows the old text. */
    static void type(Container dialog, String old, String text) {
        find(dialog, JTextField.class, f -> old.equals(f.getText())).setText(text);
    }

    /** Cancel in the HBase dialog leaves the node's table name and sink mode as they were. */
    @Test
    void hbaseCancelKeepsTheTableNameAndSinkMode() throws Exception {
        HBaseNode[] hbase = new HBaseNode[1];
        GuiTestSupport.onEdt(() -> {
            hbase[0] = drop(window, canvas, HBaseNode.class, 300, 200);
            hbase[0].setTableName("orders");
            hbase[0].setSinkMode("SinkMode.KEEP");
        });
        Dialog d = doubleClick(hbase[0]);
        GuiTestSupport.onEdt(() -> {
            type(d, "orders", "customers");
            find(d, JComboBox.class, c -> true).setSelectedItem("SinkMode.REPLACE");
            click(button(d, "Cancel"));
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals("orders", hbase[0].getTableName());
            assertEquals("SinkMode.KEEP", hbase[0].getSinkMode());
        });
    }

    /** Listing the methods of a class that can't be loaded prints the failure and returns. */
    @Test
    void listingMethodsOfAnUnknownClassReturns() {
        new OperateCleanupKeyListener(null, new JEditorPane(), 0).listMethodsUsingReflection("p.NoSuchClass");
    }

    /** Unticking a field whose name is not in the text of ticked names keeps the other names (Pre Join, Group By sort). */
    @Test
    void untickingANameMissingFromTheListKeepsTheOthers() throws Exception {
        PreJoinNode[] pre = new PreJoinNode[1];
        GroupByNode[] group = new GroupByNode[1];
        GuiTestSupport.onEdt(() -> {
            pre[0] = drop(window, canvas, PreJoinNode.class, 300, 100);
            feed(pre[0], 1, false);
            pre[0].setInFields("id,name,qty");
            pre[0].setGroupField("id,name");
            group[0] = drop(window, canvas, GroupByNode.class, 300, 300);
            feed(group[0], 1, false);
            group[0].setInFields("id,name");
            group[0].setSortFields("id");      // no group field: the dialog opens with the sort text empty, "id" ticked
        });
        Dialog p = doubleClick(pre[0]);
        GuiTestSupport.onEdt(() -> {
            type(p, "id,name", "name");        // "id" taken out of the text
            find(p, JTable.class, t -> true).setValueAt(Boolean.FALSE, 0, 2);
            click(button(p, "OK"));
        });
        Dialog g = doubleClick(group[0]);
        GuiTestSupport.onEdt(() -> {
            JTable sort = GuiTestSupport.all(g, JTable.class, t -> true).get(1);
            sort.setValueAt(Boolean.TRUE, 1, 2);    // "name"
            sort.setValueAt(Boolean.FALSE, 0, 2);   // "id"
            click(button(g, "OK"));
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals("name", pre[0].getGroupField());
            assertEquals("name", group[0].getSortFields());
        });
    }

    /** Unticking both rows of a name that comes in twice keeps the other ticked names (checks, Top N, combiner). */
    @Test
    void untickingANameListedTwiceKeepsTheOthers() throws Exception {
        PipeNode[] n = new PipeNode[5];
        GuiTestSupport.onEdt(() -> {
            Class<?>[] types = {HashMemberCheckNode.class, BloomMemberCheckNode.class, DuplicateCheckNode.class,
                    TopNNode.class, CombinerNode.class};
            for (int i = 0; i < n.length; i++) {
                n[i] = (PipeNode) drop(window, canvas, types[i], 300, 60 + 90 * i);
                feed(n[i], 1, false);
                n[i].setInFields("id,name,id");      // "id" comes in twice
            }
            ((HashMemberCheckNode) n[0]).setGroupFields("id,name");
            ((HashMemberCheckNode) n[1]).setGroupFields("id,name");
            ((DuplicateCheckNode) n[2]).setGroupFields("id,name");
            ((TopNNode) n[3]).setGroupField("id,name");
            ((CombinerNode) n[4]).setGroupField("id,name");
        });
        for (PipeNode node : n) {
            Dialog d = doubleClick(node);
            GuiTestSupport.onEdt(() -> {
                JTable fields = find(d, JTable.class, t -> true);
                fields.setValueAt(Boolean.FALSE, 2, 2);   // takes "id" out of the text
                fields.setValueAt(Boolean.FALSE, 0, 2);   // "id" is no longer in the text
                click(button(d, "OK"));
            });
        }
        GuiTestSupport.onEdt(() -> {
            assertEquals("name", ((HashMemberCheckNode) n[0]).getGroupFields());
            assertEquals("name", ((HashMemberCheckNode) n[1]).getGroupFields());
            assertEquals("name", ((DuplicateCheckNode) n[2]).getGroupFields());
            assertEquals("name", ((TopNNode) n[3]).getGroupField());
            assertEquals("name", ((CombinerNode) n[4]).getGroupField());
        });
    }
}
