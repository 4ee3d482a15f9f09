package hgrid247.node;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hgrid247.GuiTestSupport;
import hgrid247.transform.TransformFlowsCompileTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The splitting nodes of cascading.solusi247.operation (Debug, PipeSplitter), dropped from the
 * palettes and generated from the toolbar, compile against libApp.
 */
class DebugSplitterFlowsCompileTest extends GeneratedFlowTest {

    /** Source -> Pipe -> Debug -> PipeSplitter -> (Pipe -> Sink, Sink). */
    @Test
    void debugAndPipeSplitterCompile() throws Exception {
        GuiTestSupport.onEdt(() -> {
            PipeSplitterNode splitter = next(PipeSplitterNode.class, next(DebugNode.class, next(PipeNode.class, source())));
            sink(next(PipeNode.class, splitter));
            assertSame(sink(splitter), splitter.getNextHfsNode());
        });
        String source = generate();
        assertTrue(source.contains("new HGridDebug(") && source.contains("new PipeSplitter("), source);
    }

    /** Source -> Transform (Substring) -> PipeSplitter -> Sink. */
    @Test
    void pipeSplitterAfterTransformCompiles() throws Exception {
        TransNode[] trans = new TransNode[1];
        GuiTestSupport.onEdt(() -> trans[0] = next(TransNode.class, source()));
        TransformFlowsCompileTest.fill(canvas, trans[0], List.of("cascading.solusi247.transform.string.Substring"), false);
        GuiTestSupport.onEdt(() -> sink(next(PipeSplitterNode.class, trans[0])));
        generate();
    }

    /**
     * Source -> PipeSplitter -> (Pipe -> Sink, Sink), the source linked as a flow file links it: the
     * splitter, read straight from its source, makes a tail for the pipe and one for the sink.
     */
    @Test
    void pipeSplitterReadFromSourceHasATailPerBranch() throws Exception {
        GuiTestSupport.onEdt(() -> {
            PipeSplitterNode splitter = place(PipeSplitterNode.class);
            Processes.linkHfs2Pipe(source(), splitter);
            splitter.setPipeName("head");
            sink(next(PipeNode.class, splitter));
            sink(splitter);
        });
        String source = generate();
        assertTrue(source.contains("= new PipeSplitter(\"head\",null,2,"), source);
    }
}
