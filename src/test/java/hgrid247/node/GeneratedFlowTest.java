package hgrid247.node;

import static hgrid247.GuiTestSupport.drop;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.license.MiscUtils;
import com.nwoods.jgo.JGoIconicNode;

import hgrid247.GuiTestSupport;
import hgrid247.HGridWindow;
import hgrid247.editor.FlowEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * A flow "Work" of a new project open in the window, licensed for generating (MiscUtils.GELDIG set
 * here), built from the palettes in a row of nodes and generated from the toolbar.
 */
public abstract class GeneratedFlowTest {

    protected HGridWindow window;
    protected FlowEditor editor;
    protected HGridCanvas canvas;
    protected int x;

    @BeforeEach
    void open() throws Exception {
        MiscUtils.GELDIG = "TRUE";
        window = GuiTestSupport.openWindow();
        editor = GuiTestSupport.newFlow(window, "Work");
        canvas = editor.getMyView();
    }

    @AfterEach
    void close() throws Exception {
        MiscUtils.GELDIG = null;
        GuiTestSupport.closeDialogs();
        GuiTestSupport.onEdt(() -> window.dispose());
    }

    /** Clicks Generate; the flow compiled and its jar was built. Returns the generated source. */
    protected String generate() throws Exception {
        String message = GuiTestSupport.generate(window, editor.getFileName());
        assertTrue(message.startsWith("Compile Work and Build p.jar"), message);
        return editor.getJavaSourcCode();
    }

    /** A node of the type dropped right of the last one (on the event thread). */
    protected <T> T place(Class<T> type) {
        T node = drop(window, canvas, type, 60 + (x % 12) * 70, 60 + (x / 12) * 90);
        x++;
        return node;
    }

    /** A node of the type dropped right of the last one and linked from prev. */
    protected <T extends PipeNode> T next(Class<T> type, JGoIconicNode prev) {
        T node = place(type);
        canvas.newLink(prev.getPort(), node.getPort());
        return node;
    }

    /** A source of city and amount, comma delimited. */
    protected HfsSourceNode source() {
        HfsSourceNode source = place(HfsSourceNode.class);
        source.setInputDir("/data/in" + x);
        source.setFields("city,amount");
        source.setDelimiter(",");
        return source;
    }

    /** A sink after last, with the path the sink dialog starts with. */
    protected HfsNode sink(PipeNode last) {
        HfsNode sink = place(HfsSinkNode.class);
        sink.setOutputDir("/data/out" + x);
        sink.setPath("myPath");
        canvas.newLink(last.getPort(), sink.getPort());
        return sink;
    }
}
