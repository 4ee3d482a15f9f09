package hgrid247.node;

import static hgrid247.GuiTestSupport.drop;
import static hgrid247.GuiTestSupport.find;
import static hgrid247.GuiTestSupport.toolButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;

import hgrid247.GuiTestSupport;
import hgrid247.HGridWindow;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A flow designed in a new project's flow editor with the palettes, the mouse, the keys,
 * the toolbar and the node menu. The static helpers work the canvas; the other tests of this package
 * share them.
 */
class FlowDesignTest {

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

    /** Drop, link, copy/paste, move, delete (Del, toolbar Delete) and undo (Ctrl+Z). */
    @Test
    void designAFlow() throws Exception {
        JGoObject[] n = new JGoObject[3];
        GuiTestSupport.onEdt(() -> {
            n[0] = drop(window, canvas, HfsSourceNode.class, 100, 100);
            n[1] = drop(window, canvas, PipeNode.class, 250, 100);
            n[2] = drop(window, canvas, HfsSinkNode.class, 400, 100);
            link(canvas, (JGoIconicNode) n[0], (JGoIconicNode) n[1]);
            link(canvas, (JGoIconicNode) n[1], (JGoIconicNode) n[2]);
            link(canvas, (JGoIconicNode) n[2], (JGoIconicNode) n[0]);   // refused: a sink starts no link
        });
        HfsSourceNode source = (HfsSourceNode) n[0];
        PipeNode pipe = (PipeNode) n[1];
        HfsSinkNode sink = (HfsSinkNode) n[2];
        GuiTestSupport.onEdt(() -> {
            assertEquals("Pipe_1", pipe.getLabel().getText());
            assertSame(source, pipe.getPrevHfsNode());
            assertSame(pipe, sink.getPrevPipe());
            assertEquals("line", sink.getIncomingFields());
            assertEquals(2, count(canvas, JGoLink.class));

            clickOn(canvas, pipe);
            key(canvas, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
            key(canvas, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
            assertEquals(2, canvas.getMapFlow().size());
            PipeNode copy = (PipeNode) GuiTestSupport.objects(canvas.getDocument()).stream()
                    .filter(o -> o instanceof PipeNode && o != pipe).findFirst().get();
            assertNotEquals(pipe.getID(), copy.getID());

            Point before = copy.getLocation();
            Rectangle r = copy.getBoundingRect();
            drag(canvas, new Point(r.x + 2, r.y + 2), new Point(r.x + 2, r.y + 82));
            assertEquals(before.y + 80, copy.getLocation().y, 5);
            assertEquals(before.x, copy.getLocation().x, 5);

            clickOn(canvas, firstLink(sink));
        });
        confirm(() -> toolButton(window, "Delete Link/Source/Assembly").doClick());
        GuiTestSupport.onEdt(() -> {
            assertNull(pipe.getNextHfsNode());
            assertNull(sink.getPrevPipe());
            assertEquals(1, count(canvas, JGoLink.class));
            clickOn(canvas, pipe);
        });
        confirm(() -> key(canvas, KeyEvent.VK_DELETE, 0));
        GuiTestSupport.onEdt(() -> {
            assertFalse(canvas.getMapFlow().containsKey(pipe.getID()));
            assertNull(source.getNextPipe());
            assertEquals(0, count(canvas, JGoLink.class));

            key(canvas, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);   // undo the delete
            assertSame(pipe, canvas.getMapFlow().get(pipe.getID()));
            assertSame(pipe, source.getNextPipe());
            assertEquals(1, count(canvas, JGoLink.class));
        });
    }

    /** Node menu › Field Lineage paints the links downstream of the node blue. */
    @Test
    void fieldLineageFromTheNodeMenu() throws Exception {
        PipeNode[] pipes = new PipeNode[3];
        GuiTestSupport.onEdt(() -> {
            JGoIconicNode from = (JGoIconicNode) drop(window, canvas, HfsSourceNode.class, 50, 100);
            for (int i = 0; i < 3; i++) {
                pipes[i] = (PipeNode) drop(window, canvas, PipeNode.class, 180 + 130 * i, 100);
                link(canvas, from, pipes[i]);
                from = pipes[i];
            }
        });
        AbstractButton item = nodeMenuItem(canvas, pipes[0], "Field Lineage");
        JOptionPane pane = GuiTestSupport.optionPane(item::doClick);
        GuiTestSupport.onEdt(() -> {
            pane.setInputValue("line");
            pane.setValue(JOptionPane.OK_OPTION);
        });
        GuiTestSupport.onEdt(() -> {
            assertEquals(Color.BLUE, firstLink(pipes[1]).getPen().getColor());   // Pipe_1 -> Pipe_2
            assertEquals(Color.BLUE, firstLink(pipes[2]).getPen().getColor());   // Pipe_2 -> Pipe_3
            assertNotEquals(Color.BLUE, firstLink(pipes[0]).getPen().getColor()); // source -> Pipe_1
        });
    }

    // ---- the canvas's mouse and keys, shared with the other tests of this package ----

    /** Drags with the mouse from one node's port to the other's. */
    static void link(HGridCanvas canvas, JGoIconicNode from, JGoIconicNode to) {
        drag(canvas, center(from.getPort()), center(to.getPort()));
    }

    static Point center(JGoPort port) {
        Rectangle r = port.getBoundingRect();
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** A left click on the object: on a node's icon corner, or on a link's middle. */
    static void clickOn(HGridCanvas canvas, JGoObject o) {
        Rectangle r = o.getBoundingRect();
        Point at = o instanceof JGoLink ? new Point(r.x + r.width / 2, r.y + r.height / 2) : new Point(r.x + 2, r.y + 2);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            mouse(canvas, id, at, 1);
        }
    }

    static int view(HGridCanvas canvas, int doc) {
        return (int) Math.round(doc * canvas.getScale());
    }

    /** Presses the left button at one document point, drags and releases it at another. */
    static void drag(HGridCanvas canvas, Point from, Point to) {
        mouse(canvas, MouseEvent.MOUSE_PRESSED, from, 1);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, to, 1);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, to, 1);
    }

    static void mouse(HGridCanvas canvas, int id, Point doc, int clicks) {
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
                view(canvas, doc.x), view(canvas, doc.y), clicks, false, MouseEvent.BUTTON1));
    }

    static void key(HGridCanvas canvas, int code, int modifiers) {
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Right-clicks the node and returns the item of the node menu that pops up. */
    static AbstractButton nodeMenuItem(HGridCanvas canvas, JGoObject node, String text) throws Exception {
        GuiTestSupport.onEdt(() -> {
            Rectangle r = node.getBoundingRect();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, view(canvas, r.x + 2), view(canvas, r.y + 2), 1, true,
                    MouseEvent.BUTTON3));
        });
        Container menu = (Container) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        return find(menu, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Runs the action, which asks for a confirmation, and answers Yes. */
    static void confirm(Runnable action) throws Exception {
        JOptionPane pane = GuiTestSupport.optionPane(action);
        GuiTestSupport.onEdt(() -> pane.setValue(JOptionPane.YES_OPTION));
        GuiTestSupport.flush();
    }

    /** The first link at the node's port (the link into it, if any). */
    static JGoLink firstLink(JGoIconicNode node) {
        JGoPort port = node.getPort();
        return port.getLinkAtPos(port.getFirstLinkPos());
    }

    static int count(HGridCanvas canvas, Class<?> type) {
        return (int) GuiTestSupport.objects(canvas.getDocument()).stream().filter(type::isInstance).count();
    }
}
