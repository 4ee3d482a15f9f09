package hgrid247.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoDocument;

import hgrid247.GuiTestSupport;
import hgrid247.editor.CreateChainingFlow;
import hgrid247.subgraph.SubFlow;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.transform.TransformFlowsCompileTest;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A sequence flow (.cfd) compiles with the class-level members its flows' nodes call. */
class SequenceFlowsCompileTest extends GeneratedFlowTest {

    /**
     * The flow Work, of Source → Pipe → TopN → Sink (field, int and byte array getters), Source →
     * Each (Reference, its file an argument) → Sink, Source → Pipe → partitioned Sink (a partition
     * output format) and Source → Pipe → partitioned Parquet sink (a pack function), saved and
     * dropped into a sequence flow that generates from the toolbar. The source must also set myArgs
     * in run, which the compiler does not check.
     */
    @Test
    void sequenceOfBufferReferencePartitionAndParquetSinksCompiles() throws Exception {
        EachNode[] each = new EachNode[1];
        GuiTestSupport.onEdt(() -> {
            TopNNode topN = next(TopNNode.class, next(PipeNode.class, source()));
            AggregationFlowsCompileTest.fillTopN(topN);
            sink(topN);
            each[0] = next(EachNode.class, source());
            CoreFlowsCompileTest.partition(sink(next(PipeNode.class, source())));
            PipeNode pipe = next(PipeNode.class, source());
            ParquetSinkNode parquet = place(ParquetSinkNode.class);
            canvas.newLink(pipe.getPort(), parquet.getPort());
            parquet.setOutputDir("/data/parquet");
            parquet.setFieldGroupPartition("city");
            parquet.setPartDelimiter("/");
            parquet.setPartIndex("0");
            parquet.setFieldsType("String,Integer");
        });
        TransformFlowsCompileTest.fill(canvas, each[0], List.of("cascading.solusi247.transform.refference.Reference"), false);
        String dir = editor.getFileName().replaceFirst("/[^/]*$", "");
        String cfd = dir + "/Sequence.cfd";
        SubFlowEditor[] sequence = new SubFlowEditor[1];
        GuiTestSupport.onEdt(() -> {
            sink(each[0]);
            window.save();
            assertEquals(CreateChainingFlow.SUCCESS, new CreateChainingFlow().create("p", dir + "/Sequence.java"));
            sequence[0] = new SubFlowEditor(cfd, window);
            window.addEditor(sequence[0].getFileName(), sequence[0]);
        });
        GuiTestSupport.dropPath(sequence[0].getMyView(), editor.getFileName(), 80);
        String message = GuiTestSupport.generate(window, cfd);
        assertTrue(message.startsWith("Compile Sequence and Build p.jar"), message);
        String source = sequence[0].getJavaSourcCode();
        for (String form : new String[] {"getField_", "getIntArry_", "getByteArry_", "myArgs=args;", "myArgs[", "class Partition_",
                "PackThrift_"}) {
            assertTrue(source.contains(form), form + "\n" + source);
        }
    }

    /**
     * A flow dropped onto a sequence flow that holds it already is refused with a message, and the
     * drop ends the document transaction it started (counted by the view's document).
     */
    @Test
    void refusedDropOfAFlowAlreadyInTheSequenceEndsItsTransaction() throws Exception {
        int[] open = new int[1];
        JGoDocument document = new JGoDocument() {
            @Override
            public void startTransaction() {
                open[0]++;
            }

            @Override
            public void endTransaction(String name) {
                open[0]--;
            }

            @Override
            public void endTransaction(boolean commit) {
                open[0]--;
            }
        };
        SubFlowView view = new SubFlowView() {
            @Override
            public JGoDocument getDocument() {
                return document;
            }

            @Override
            public Point getMousePosition() {
                return new Point(80, 80);
            }
        };
        view.getMapSubFlow().put("src/Work.csd", new SubFlow("Work"));
        String message = GuiTestSupport.message(() -> GuiTestSupport.drop(view, new Point(80, 80), new StringSelection("/p/src/Work.csd")));
        GuiTestSupport.flush();
        assertEquals("Work is already in chaining workflow.", message);
        assertEquals(0, open[0]);
    }
}
