package hgrid247.node;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hgrid247.GuiTestSupport;
import hgrid247.editor.FlowEditor;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.scheme.Scheme;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * The core nodes (Hfs sources and sinks, joins, merge, filters, checkpoint), dropped from the
 * palettes, filled as their dialogs fill them and generated from the toolbar, compile against libApp.
 */
class CoreFlowsCompileTest extends GeneratedFlowTest {

    /**
     * Source → Pipe → Sink chains: the sources by turns of each scheme class and file type the
     * source dialog offers (and combined input), the sinks one of each output name, scheme
     * parameter set, field list, sink mode, header and dated output the sink dialog takes; output
     * compression is on in the job configuration.
     */
    @Test
    void sourceAndSinkKindsCompile() throws Exception {
        List<Consumer<HfsNode>> sinks = Arrays.asList(
                s -> s.setOutputFormat("hgrid247-#####"),
                s -> s.setOutputFormat("hgrid247-#####-YYMMDD"),
                s -> s.setOutputFormat("hgrid247-#####-YYMMDDHH"),
                s -> s.setOutputFormat("hgrid247-#####-YYMMDDHHMI"),
                s -> s.setOutputFormat("hgrid247-#####-YYMMDDHHMISS"),
                CoreFlowsCompileTest::partition,
                s -> s.setScheme(scheme("", "", "2")),
                s -> s.setScheme(scheme("city,amount", "", "")),
                s -> s.setScheme(scheme("city,amount", "city", "")),
                s -> s.setScheme(scheme("city,amount", "city", "2")),
                s -> s.setScheme(scheme("city,amount", "", "2")),
                s -> {
                    s.setScheme(scheme("", "", ""));
                    s.setSinkMode("SinkMode.KEEP");
                },
                s -> {
                    s.setScheme(scheme("city,amount", "", ""));
                    s.setSinkMode("SinkMode.UPDATE");
                },
                s -> s.setFields("city,amount"),
                s -> {
                    s.setFields("city,amount");
                    s.setSinkMode("SinkMode.REPLACE");
                },
                s -> {
                    s.setTableHeader("city,amount");
                    s.setHeaderDelimited(",");
                },
                s -> s.setOutputWithDate(true));
        String[][] sources = {{"TextLine", "Hfs"}, {"TextDelimited", "Lfs"}, {"SequenceFile", "Dfs"}, {"TextLine", "combined"}};
        GuiTestSupport.onEdt(() -> {
            canvas.getFlowProperty().jobConfiguration = "mapred.output.compress,true";
            for (int i = 0; i < sinks.size(); i++) {
                HfsSourceNode source = source();
                source.setSchemeClass(sources[i % sources.length][0]);
                if (sources[i % sources.length][1].equals("combined")) {
                    source.setCombined(true);
                    source.setIncludeFile(i % 2 == 0);
                } else {
                    source.setFileType(sources[i % sources.length][1]);
                }
                HfsNode sink = sink(next(PipeNode.class, source));
                sink.setFileType(new String[] {"Hfs", "Lfs", "Dfs"}[i % 3]);
                sinks.get(i).accept(sink);
            }
        });
        String source = generate();
        for (String form : new String[] {"new TextDelimited(", "new SequenceFile(", "new Lfs(", "new Dfs(", "CombineTap(",
                "Compress.ENABLE", "HGridPartitionMultipleTextOutputSecond.class", "public static class Partition_",
                ".setPrintHeader(true)", "SinkMode.UPDATE", "timeNow2String()"}) {
            assertTrue(source.contains(form), form + "\n" + source);
        }
    }

    /**
     * Two sources joined by a CoGroup with each joiner the join dialog offers, and by a HashJoin;
     * a CoGroup without joiner and declared fields; a Merge of two pipes; a GroupBy sorted
     * descending in reverse order. Each into a sink.
     */
    @Test
    void joinsAndMergeCompile() throws Exception {
        GuiTestSupport.onEdt(() -> {
            for (String joiner : new String[] {"InnerJoin", "LeftJoin", "MixedJoin", "OuterJoin", "RightJoin", ""}) {
                sink(join(new CoGroupNode(), joiner));
            }
            sink(join(new HashJoinNode(), "LeftJoin"));
            MergeNode merge = next(MergeNode.class, next(PipeNode.class, source()));
            canvas.newLink(next(PipeNode.class, source()).getPort(), merge.getPort());
            sink(merge);
            GroupByNode group = next(GroupByNode.class, next(PipeNode.class, source()));
            group.setGroupFields("city");
            group.setSortFields("city");
            group.setReverseOrder(true);
            group.getMapOrder().put("city", "Descending");
            sink(group);
        });
        String source = generate();
        for (String form : new String[] {"new MixedJoin()", "new HashJoin(", "new Merge(", ".setComparator(\"city\", Collections.reverseOrder() );", ", true);"}) {
            assertTrue(source.contains(form), form + "\n" + source);
        }
    }

    /**
     * Source → Pipe → Filter (KeepFilter247 on a condition row) → SplitFilter (RemoveFilter247):
     * the kept tuples through a Checkpoint into a sink, the removed ones through a Pipe into
     * another. No palette holds the Checkpoint: it comes from the flow file, so the flow is saved
     * with a Pipe in its place, the Pipe's element renamed CheckPoint, and the flow reopened.
     */
    @Test
    void filterSplitFilterAndCheckpointCompile() throws Exception {
        String[] placeholder = new String[1];
        GuiTestSupport.onEdt(() -> {
            FilterNode filter = next(FilterNode.class, next(PipeNode.class, source()));
            filter(filter, "KeepFilter247");
            SplitFilterNode split = next(SplitFilterNode.class, filter);
            filter(split, "RemoveFilter247");
            PipeNode checkpoint = next(PipeNode.class, split);
            placeholder[0] = checkpoint.getID();
            sink(checkpoint);
            sink(next(PipeNode.class, split));
            window.save();
            editor.close("");
        });
        Path csd = Path.of(editor.getFileName());
        String text = Files.readString(csd);
        int at = text.indexOf(placeholder[0]);
        int open = text.lastIndexOf("<Pipe>", at);
        int close = text.indexOf("</Pipe>", at);
        Files.writeString(csd, text.substring(0, open) + "<CheckPoint>" + text.substring(open + 6, close) + "</CheckPoint>"
                + text.substring(close + 7));
        GuiTestSupport.onEdt(() -> {
            editor = new FlowEditor(csd.toString(), window);
            window.addEditor(editor.getFileName(), editor);
            assertTrue(editor.getMyView().getMapFlow().get(placeholder[0]) instanceof CheckPointNode);
        });
        String source = generate();
        for (String form : new String[] {"new KeepFilter247(", "new RemoveFilter247(", "new SplitFilter(", "new Checkpoint(",
                "flowDef.addCheckpoint("}) {
            assertTrue(source.contains(form), form + "\n" + source);
        }
    }

    /**
     * A CoGroup whose output fields do not add up to its inputs' fails code generation, also when
     * a valid node is checked after it.
     */
    @Test
    void coGroupWithWrongFieldCountFailsGenerate() throws Exception {
        GuiTestSupport.onEdt(() -> {
            CoGroupNode join = join(new CoGroupNode(), "InnerJoin");
            join.setOutFields("city,amount,city2");
            sink(join);
            // the check walks the flow map in its order: put a valid pipe after the CoGroup
            while (new ArrayList<Object>(canvas.getMapFlow().values()).indexOf(join) == canvas.getMapFlow().size() - 1) {
                sink(next(PipeNode.class, source()));
            }
        });
        GuiTestSupport.onEdt(() -> assertFalse(editor.generateJavaSource()));
    }

    /**
     * Source → Pipe → Each with BaseFunction247 → sink; the function's last parameter row has a
     * type but no value, as the function dialog leaves an unfilled row: it adds no argument and
     * the flow compiles.
     */
    @Test
    void functionWithUnfilledLastParameterCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            EachNode each = next(EachNode.class, next(PipeNode.class, source()));
            Function function = new Function();
            function.setID(each.getID());
            function.setFunctionName("BaseFunction247");
            function.setParent(each);
            function.setFieldRows(new Vector<>(List.of(new Vector<>(Arrays.asList("fieldDeclaration", "Fields", "tagged")),
                    new Vector<>(Arrays.asList("parameter", "String", "x")),
                    new Vector<>(Arrays.asList("unused", "String", null)))));
            each.setFunction(function);
            each.setFieldArgumentSelector("amount");
            each.setOutputFieldSelector("city,tagged");
            each.setOutFields("city,tagged");
            sink(each);
        });
        String source = generate();
        assertTrue(source.contains("new BaseFunction247(param_"), source);
    }

    /** A function with fields and the pattern \d+"x": the pattern's Java string holds that same text. */
    @Test
    void functionPatternIsEscapedInItsString() {
        Function function = new Function();
        function.setID("node123456");
        function.setFunctionName("RegexParser");
        function.setFieldDeclaration("tagged");
        function.setPattern("\\d+\"x\"");
        String code = function.getInstanceOrg();
        assertTrue(code.contains(",\"\\\\d+\\\"x\\\"\");\n"), code);
    }

    /** A chained filter whose first row opens a bracket: (a OR b) AND c gives new And(new Or(a,b),c). */
    @Test
    void chainedFilterStartingWithBracketKeepsGrouping() throws Exception {
        GuiTestSupport.onEdt(() -> {
            FilterNode node = next(FilterNode.class, next(PipeNode.class, source()));
            filter(node, "Filter");
            node.setChaining(true);
            node.getFilter().setFieldRows(new Vector<>(List.of(new Vector<>(Arrays.asList("(", "", "a", "", "", "", "OR")),
                    new Vector<>(Arrays.asList("", "", "b", "", "", ")", "AND")),
                    new Vector<>(Arrays.asList("", "", "c", "", "", "", "")))));
            String code = node.getFilter().getInstance();
            assertTrue(code.contains("=new And(new Or(a,b),c);"), code);
        });
    }

    /** A GroupBy with no settings after a SplitFilter, into a sink: the generated source compiles. */
    @Test
    void groupByAfterSplitFilterCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            SplitFilterNode split = next(SplitFilterNode.class, next(PipeNode.class, source()));
            filter(split, "RemoveFilter247");
            sink(next(GroupByNode.class, split));
            sink(next(PipeNode.class, split));
        });
        String source = generate();
        assertTrue(source.contains("= new GroupBy("), source);
    }

    /** A filter row city Match Pattern \d+"x", typed as a regular expression: the flow compiles and keeps the pattern. */
    @Test
    void filterMatchPatternWithBackslashAndQuoteCompiles() throws Exception {
        GuiTestSupport.onEdt(() -> {
            FilterNode node = next(FilterNode.class, next(PipeNode.class, source()));
            filter(node, "KeepFilter247");
            node.getFilter().setFieldRows(new Vector<>(List.of(new Vector<>(Arrays.asList("", "", "city", "Match Pattern", "\\d+\"x\"", "", "")))));
            sink(node);
        });
        String source = generate();
        assertTrue(source.contains("new String[]{\"\\\\d+\\\"x\\\"\"}"), source);
    }

    /** The transforms, aggregates and matchers written to a full disk while the flow is saved: the save fails instead of losing them. */
    @Test
    void nodeOperatorsOnAFullDiskFailTheSave() throws Exception {
        try (FileOutputStream full = GuiTestSupport.fullDisk()) {
            GuiTestSupport.onEdt(() -> {
                EachNode each = place(EachNode.class);
                EveryNode every = place(EveryNode.class);
                CombinerNode combiner = place(CombinerNode.class);
                CoGroupMatcherNode matcher = place(CoGroupMatcherNode.class);
                assertThrows(RuntimeException.class, () -> each.writeTransform(full));
                assertThrows(RuntimeException.class, () -> every.writeAggregate(full));
                assertThrows(RuntimeException.class, () -> combiner.writeCombinerAggregate(full));
                assertThrows(RuntimeException.class, () -> matcher.writeMatcher(full));
            });
        }
    }

    /** Two sources through pipes into the join, which joins them on city with the joiner. */
    <T extends PipeNode> T join(T node, String joiner) {
        PipeNode left = next(PipeNode.class, source());
        PipeNode right = next(PipeNode.class, source());
        T join = next((Class<T>) node.getClass(), left);
        canvas.newLink(right.getPort(), join.getPort());
        String declared = joiner.equals("") ? "" : "city,amount,city2,amount2";
        if (join instanceof CoGroupNode) {
            CoGroupNode c = (CoGroupNode) join;
            c.setLhs(left.getName());
            c.setRhs(right.getName());
            c.setLhsGroupFields("city");
            c.setRhsGroupFields("city");
            c.setDeclaredFields(declared);
            c.setJoiner(joiner);
        } else {
            HashJoinNode h = (HashJoinNode) join;
            h.setLhs(left.getName());
            h.setRhs(right.getName());
            h.setLhsGroupFields("city");
            h.setRhsGroupFields("city");
            h.setDeclaredFields(declared);
            h.setJoiner(joiner);
        }
        join.setOutFields("city,amount,city2,amount2");
        return join;
    }

    /** The sink dialog's Output-Partitioning on city. */
    static void partition(HfsNode sink) {
        sink.setOutputFormat("Output-Partitioning");
        sink.setFieldGroupPartition("city");
        sink.setPartDelimiter("-");
        sink.setPartIndex("0");
    }

    /** The filter as the filter dialog's OK leaves it: one row, city = "Jakarta". */
    static void filter(EachNode node, String name) {
        Filter filter = new Filter();
        filter.setID(node.getID());
        filter.setFilterName(name);
        filter.setValideNode(true);
        filter.setFieldRows(new Vector<>(List.of(new Vector<>(Arrays.asList("", "", "city", "=", "Jakarta", "", "")))));
        filter.setParent(node);
        node.setFilter(filter);
        node.setFieldArgumentSelector(node.getInFields());
        node.setOutFields(node.getInFields());
    }

    static Scheme scheme(String sourceFields, String sinkFields, String numSinkPart) {
        Scheme scheme = new Scheme();
        scheme.setSourceFields(sourceFields);
        scheme.setSinkFields(sinkFields);
        scheme.setNumSinkPart(numSinkPart);
        return scheme;
    }
}
