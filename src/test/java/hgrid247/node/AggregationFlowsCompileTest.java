package hgrid247.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.haffana.ARComboBox;

import hgrid247.GuiTestSupport;
import hgrid247.node.dialog.BufferDialog;
import hgrid247.transform.ARAggregateNode;
import hgrid247.transform.ARAggregateTree;
import hgrid247.transform.ARCombinerTree;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/**
 * The aggregation-side nodes (combiner, every, buffers, TopN, checks, joins, PMML), dropped from the
 * palettes, filled as their dialogs fill them and generated from the toolbar, compile against libApp.
 */
class AggregationFlowsCompileTest extends GeneratedFlowTest {

    /**
     * Source → Pipe → Combiner (every operation of the combiner tree) → GroupBy → Every, which takes the
     * combiner's merge aggregates and gets every aggregate of the aggregate tree besides → Sink.
     */
    @Test
    void combinerAndEveryAggregatesCompile() throws Exception {
        GuiTestSupport.onEdt(() -> {
            CombinerNode combiner = next(CombinerNode.class, next(PipeNode.class, source()));
            combiner.setGroupField("city");
            combiner.setOutFields("city,amount" + aggregates(combiner, leaves(new ARCombinerTree().getJTree()), "C"));
            GroupByNode group = next(GroupByNode.class, combiner);
            group.setGroupFields("city");
            EveryNode every = next(EveryNode.class, group);
            assertEquals(leaves(new ARCombinerTree().getJTree()).size(), every.getAggOpr().size());
            every.setOutFields(every.getOutFields() + aggregates(every, leaves(new ARAggregateTree().getJTree()), "A"));
            sink(every);
        });
        String source = generate();
        assertTrue(source.contains("new Combiner247(") && source.contains("new Aggregator247("), source);
    }

    /**
     * Source → Pipe → GroupBy → Buffer for each buffer the Buffer dialog offers, → Combiner → the
     * same for the Post buffers it offers there, → TopN → GroupBy → Buffer (Ranking, set by the
     * link) → Sink.
     */
    @Test
    void bufferKindsAndTopNCompile() throws Exception {
        PipeNode[] last = new PipeNode[1];
        GuiTestSupport.onEdt(() -> last[0] = next(PipeNode.class, source()));
        last[0] = buffers(last[0]);
        GuiTestSupport.onEdt(() -> {
            CombinerNode combiner = next(CombinerNode.class, last[0]);
            combiner.setGroupField("city");
            last[0] = combiner;
        });
        last[0] = buffers(last[0]);
        GuiTestSupport.onEdt(() -> {
            TopNNode topN = next(TopNNode.class, last[0]);
            fillTopN(topN);
            GroupByNode group = next(GroupByNode.class, topN);
            group.setGroupFields("city");
            BufferNode ranking = next(BufferNode.class, group);
            assertEquals("cascading.solusi247.buffer.Ranking", ranking.getBuffer());
            sink(ranking);
        });
        String source = generate();
        assertTrue(source.contains("new TopN(") && source.contains("new PostRanking("), source);
    }

    /**
     * Source → Pipe → DuplicateCheck → HashMemberCheck → BloomMemberCheck → PreJoin → PostJoin →
     * CoGroupMatcher (after a second Source → Pipe) → PMML → Sink.
     */
    @Test
    void checksJoinsAndPmmlCompile() throws Exception {
        GuiTestSupport.onEdt(() -> {
            DuplicateCheckNode duplicate = next(DuplicateCheckNode.class, next(PipeNode.class, source()));
            duplicate.setGroupFields("city");
            duplicate.setOutFields("city,amount,UNIQUE_ID");
            PipeNode last = duplicate;
            for (Class<? extends HashMemberCheckNode> type : List.of(HashMemberCheckNode.class, BloomMemberCheckNode.class)) {
                HashMemberCheckNode check = next(type, last);
                check.setFileRef("/ref/cities");
                check.setDelimiter(",");
                check.setGroupFields("city");
                check.setNewFields("FLAG" + x);
                check.setOutFields(check.getInFields() + ",FLAG" + x);
                last = check;
            }
            PreJoinNode preJoin = next(PreJoinNode.class, last);
            preJoin.setGroupField("city");
            preJoin.setValuesField("LISTVALUES");
            preJoin.setOutFields("city,LISTVALUES");
            PostJoinNode postJoin = next(PostJoinNode.class, preJoin);
            postJoin.setIdentityInput("city");
            postJoin.setIdentityOutput("city");
            postJoin.setGroupField("LISTVALUES");
            postJoin.setUngroupOutput("amount");
            postJoin.setOutFields("city,amount");
            PipeNode right = next(PipeNode.class, source());
            CoGroupMatcherNode matcher = next(CoGroupMatcherNode.class, right);   // a plain pipe is only taken first
            canvas.newLink(postJoin.getPort(), matcher.getPort());
            assertEquals(2, matcher.getPrevNode().size());
            matcher.setLhs(postJoin.getName());
            matcher.setLhsGroupFields("city");
            matcher.setRhs(right.getName());
            matcher.setRhsGroupFields("city");
            matcher.setDeclaredFields("city,amount,city2,amount2");
            matcher.setOutFields("city,amount,city2,amount2");
            PmmlNode pmml = next(PmmlNode.class, matcher);
            pmml.setPathXML("/models/tree.pmml");
            pmml.setOutFields(pmml.getInFields() + ",predict");
            sink(pmml);
        });
        String source = generate();
        assertTrue(source.contains("new Matcher247(") && source.contains("new PMMLPlanner()"), source);
    }

    /** The names of the leaves of a palette tree of aggregates. */
    static List<String> leaves(JTree tree) {
        List<String> names = new ArrayList<String>();
        for (Object o : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration())) {
            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) o;
            if (leaf.isLeaf()) {
                names.add(((ARAggregateNode) leaf.getUserObject()).getName());
            }
        }
        return names;
    }

    /**
     * One aggregate of each name from "amount" into prefix + i, as the aggregate editors leave them
     * (a condition on the Condition ones, an expression on the Calculation ones), and the identity
     * links of city and amount; the output fields they add.
     */
    static String aggregates(PipeNode node, List<String> names, String prefix) {
        Vector aggregates = node instanceof CombinerNode ? ((CombinerNode) node).getAggOpr() : ((EveryNode) node).getAggOpr();
        Vector identities = node instanceof CombinerNode ? ((CombinerNode) node).getIdentityOpr() : ((EveryNode) node).getIdentityOpr();
        for (String field : new String[] {"city", "amount"}) {
            IdentityLink identity = new IdentityLink();
            identity.setParentID(node.getID());
            identity.setFromField(field);
            identity.setToField(field);
            identities.add(identity);
        }
        String outs = "";
        for (int i = 0; i < names.size(); i++) {
            AggregateNode aggregate = new AggregateNode(names.get(i));
            aggregate.setAggregateName(names.get(i));
            aggregate.setParentID(node.getID());
            aggregate.setInput("amount");
            aggregate.setOutput(prefix + i);
            if (names.get(i).contains("Condition")) {
                aggregate.setCondition("amount>10");
                aggregate.setConditionType("6");
            } else if (names.get(i).contains("Calculation")) {
                aggregate.setCondition("amount*2");
            }
            aggregates.add(aggregate);
            outs += "," + prefix + i;
        }
        return outs;
    }

    /**
     * GroupBy → Buffer after prev, once for each buffer the Buffer dialog of the first offers there;
     * each filled as the dialog's OK fills it. Returns the last buffer.
     */
    BufferNode buffers(PipeNode prev) throws Exception {
        BufferNode[] buffer = new BufferNode[1];
        GuiTestSupport.onEdt(() -> {
            GroupByNode group = next(GroupByNode.class, prev);
            group.setGroupFields("city");
            buffer[0] = next(BufferNode.class, group);
        });
        BufferDialog dialog = GuiTestSupport.whenShown(() -> buffer[0].showDialog(canvas.getFileName()), BufferDialog.class);
        List<String> offered = new ArrayList<String>();
        GuiTestSupport.onEdt(() -> {
            ARComboBox operations = GuiTestSupport.find(dialog, ARComboBox.class, c -> true);
            for (int i = 0; i < operations.getItemCount(); i++) {
                String value = operations.getSelectedValue(operations.getItemAt(i));
                if (!value.equals("")) {
                    offered.add(value);
                }
            }
            dialog.dispose();
            for (int i = 0; i < offered.size(); i++) {
                if (i > 0) {
                    GroupByNode group = next(GroupByNode.class, buffer[0]);
                    group.setGroupFields("city");
                    buffer[0] = next(BufferNode.class, group);
                }
                BufferNode b = buffer[0];
                b.setBuffer(offered.get(i));
                b.setRefFields(offered.get(i).endsWith("Running") ? "SUM:amount" : "amount");
                b.setNewFields("N" + x);
                b.setNewFieldsType("String");
                b.setOutFields(b.getInFields() + ",N" + x);
                b.setOutFieldsType(b.getInFieldsType() + ",String");
            }
        });
        assertTrue(offered.size() > 10, offered.toString());
        return buffer[0];
    }

    /** TopN as its dialog leaves it: the top 10 amounts of each city. */
    static void fillTopN(TopNNode topN) {
        topN.setGroupField("city");
        topN.setSortField("amount");
        topN.setMaxCombineGroup("10");
        topN.getMapOrder().put("amount", "Descending");
    }
}
