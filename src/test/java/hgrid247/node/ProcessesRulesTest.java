package hgrid247.node;

import static hgrid247.GuiTestSupport.drop;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoIconicNode;

import hgrid247.GuiTestSupport;
import hgrid247.HGridWindow;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules the canvas and Processes apply to links, and how fields pass along them. */
class ProcessesRulesTest {

    static HGridWindow window;
    HGridCanvas canvas;

    @BeforeAll
    static void open() throws Exception {
        window = GuiTestSupport.openWindow();
    }

    @AfterAll
    static void close() throws Exception {
        GuiTestSupport.onEdt(() -> window.dispose());
    }

    @BeforeEach
    void newFlow() throws Exception {
        canvas = GuiTestSupport.newFlow(window, "Flow1").getMyView();
    }

    <T> T node(Class<T> type) {
        return drop(window, canvas, type, 100, 100);
    }

    /** As a port-to-port drag ends: validLink decides, newLink links (Processes.addLink). */
    boolean link(JGoIconicNode from, JGoIconicNode to) {
        if (!canvas.validLink(from.getPort(), to.getPort())) {
            return false;
        }
        canvas.newLink(from.getPort(), to.getPort());
        return true;
    }

    PipeNode fed(Class<? extends PipeNode> type, String fields) {
        HfsSourceNode source = node(HfsSourceNode.class);
        source.setFields(fields);
        PipeNode pipe = node(type);
        assertTrue(link(source, pipe));
        return pipe;
    }

    @Nested
    class LinksRefused {
        @Test
        void betweenTapsAndFromSinks() throws Exception {
            GuiTestSupport.onEdt(() -> {
                HfsSourceNode a = node(HfsSourceNode.class);
                HfsSinkNode sink = node(HfsSinkNode.class);
                assertFalse(link(a, node(HfsSourceNode.class)), "source to source");
                assertFalse(link(a, sink), "source to sink");
                assertFalse(link(sink, node(PipeNode.class)), "from a sink");
                assertFalse(link(node(PipeNode.class), node(HfsSourceNode.class)), "pipe into a source");
                assertFalse(link(a, a), "node to itself");
            });
        }

        @Test
        void beyondTheNumberOfConnections() throws Exception {
            GuiTestSupport.onEdt(() -> {
                HfsSourceNode source = node(HfsSourceNode.class);
                assertTrue(link(source, node(PipeNode.class)));
                assertFalse(link(source, node(PipeNode.class)), "a source feeds one pipe");

                PipeNode pipe = fed(PipeNode.class, "id");
                HfsSinkNode sink = node(HfsSinkNode.class);
                assertTrue(link(pipe, sink));
                assertFalse(link(pipe, node(HfsSinkNode.class)), "a pipe feeds one sink");
                assertFalse(link(fed(PipeNode.class, "id"), sink), "a sink takes one pipe");

                PipeNode single = node(PipeNode.class);
                assertTrue(link(fed(PipeNode.class, "id"), single));
                assertFalse(link(fed(PipeNode.class, "id"), single), "a pipe takes one input");
                assertFalse(link(fed(EachNode.class, "id"), node(EveryNode.class)), "Every only after GroupBy");
            });
        }

        @Test
        void thatCloseACycle() throws Exception {
            GuiTestSupport.onEdt(() -> {
                PipeNode a = fed(PipeNode.class, "id");
                GroupByNode b = node(GroupByNode.class);
                PipeNode c = node(PipeNode.class);
                assertTrue(link(a, b));
                assertTrue(link(b, c));
                assertFalse(link(c, b), "back into an upstream group-by");
            });
        }

        @Test
        void intoJoinsWithOtherFields() throws Exception {
            GuiTestSupport.onEdt(() -> {
                GroupByNode group = node(GroupByNode.class);
                assertTrue(link(fed(PipeNode.class, "id,name"), group));
                assertTrue(link(fed(PipeNode.class, "id,name"), group), "same fields may join");
                assertFalse(link(fed(PipeNode.class, "name,id"), group), "group-by needs the same fields in order");
                MergeNode merge = node(MergeNode.class);
                assertTrue(link(fed(PipeNode.class, "a,b"), merge));
                assertFalse(link(fed(PipeNode.class, "a"), merge), "merge needs as many fields");
            });
        }
    }

    @Nested
    class FieldsPassedOn {
        @Test
        void changedOutputAppliedToTheNextNodes() throws Exception {
            GuiTestSupport.onEdt(() -> {
                PipeNode pipe = fed(PipeNode.class, "id,name,qty");
                GroupByNode group = node(GroupByNode.class);
                HfsSinkNode sink = node(HfsSinkNode.class);
                assertTrue(link(pipe, group));
                assertTrue(link(group, sink));
                group.setGroupFields("name,qty");
                group.setSortFields("id");
                pipe.setOutFields("id,name");
                pipe.setOutFieldsType("String,String");
                assertFalse(canvas.matchOF_IF(pipe));

                canvas.applyNextPipe(pipe);
                assertTrue(canvas.matchOF_IF(pipe));
                assertEquals("id,name", group.getInFields());
                assertEquals("id,name", group.getOutFields());
                assertEquals("name", group.getGroupFields());
                assertEquals("id", group.getSortFields());

                Processes.setIncomingFieldHfs(group);
                assertEquals("id,name", sink.getIncomingFields());
            });
        }
    }
}
