package hgrid247;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoView;

import hgrid247.editor.CreateFlow;
import hgrid247.editor.FlowEditor;
import hgrid247.utility.Helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: opens the main window as Main does behind the licence check, runs code on the
 * event thread, waits for the modal dialogs that an action opens, and works the window's controls
 * (buttons, menus, file choosers, palette drops) as the mouse does.
 */
public final class GuiTestSupport {

    private GuiTestSupport() {
    }

    /** A new folder under the working directory (target/test-run), for one test's project. */
    public static File tempDir(String prefix) throws Exception {
        return Files.createTempDirectory(new File(".").getCanonicalFile().toPath(), prefix).toFile();
    }

    /** A stream on a temporary file whose every write fails, as on a full disk. */
    public static FileOutputStream fullDisk() throws IOException {
        File file = File.createTempFile("full", ".csd");
        file.deleteOnExit();
        return new FileOutputStream(file) {
            @Override
            public void write(byte[] b) throws IOException {
                throw new IOException("No space left on device");
            }
        };
    }

    /** The main window, built as Main builds it: working directory first, then new HGridWindow(). */
    public static HGridWindow openWindow() throws Exception {
        Helper.currentWorkingDir = new File(".").getCanonicalPath().replace("\\", "/");
        HGridWindow.CL_COMPILE = false;
        HGridWindow[] window = new HGridWindow[1];
        onEdt(() -> {
            window[0] = new HGridWindow();
            window[0].setVisible(true);
        });
        return window[0];
    }

    public interface EdtTask {
        void run() throws Exception;
    }

    /** Runs the task on the event thread and waits for it; its exception is thrown here. */
    public static void onEdt(EdtTask task) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Exception ex) {
                failure[0] = ex;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Waits until the event thread has run everything queued so far. */
    public static void flush() throws Exception {
        onEdt(() -> { });
        onEdt(() -> { });
    }

    /** Polls the condition every 50 ms for up to thirty seconds; whether it came to hold. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        return condition.call();
    }

    /** The dialogs showing now. */
    private static List<Window> showingDialogs() {
        List<Window> showing = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                showing.add(w);
            }
        }
        return showing;
    }

    /**
     * Starts the action on the event thread without waiting (it may open a modal dialog) and returns
     * what pick finds first in a showing dialog but those to skip, within thirty seconds, or null.
     */
    private static <T> T firstShown(List<Window> skip, Runnable action, Function<Window, T> pick) throws Exception {
        SwingUtilities.invokeLater(action);
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            showingDialogs().stream().filter(w -> !skip.contains(w)).map(pick).filter(Objects::nonNull)
                    .findFirst().ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    /** Starts the action and returns the dialog of the type, not showing before, that it shows; or null. */
    public static <T extends Dialog> T whenShown(Runnable action, Class<T> type) throws Exception {
        return firstShown(showingDialogs(), action, w -> type.isInstance(w) ? type.cast(w) : null);
    }

    /** Starts the action and returns the option pane that shows (the action's, or one already on its way). */
    public static JOptionPane optionPane(Runnable action) throws Exception {
        JOptionPane pane = firstShown(List.of(), action, w -> all(w, JOptionPane.class, p -> true).stream().findFirst().orElse(null));
        assertNotNull(pane, "no option pane shown");
        return pane;
    }

    /** Starts the action and returns the message of the option pane that shows, closing the pane. */
    public static String message(Runnable action) throws Exception {
        JOptionPane pane = optionPane(action);
        onEdt(SwingUtilities.getWindowAncestor(pane)::dispose);
        return String.valueOf(pane.getMessage());
    }

    /**
     * Runs the action on the event thread, closes each dialog it shows, and returns their class names
     * ("" for none), or "!" and the exception it threw.
     */
    public static String dialogsShownBy(EdtTask action) throws Exception {
        List<Window> before = showingDialogs();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                thrown.set(t);
            } finally {
                done.set(true);
            }
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(50);
            for (Window w : showingDialogs()) {
                if (!before.contains(w)) {
                    shown.add(w.getClass().getSimpleName());
                    onEdt(w::dispose);
                }
            }
        }
        if (thrown.get() != null) {
            thrown.get().printStackTrace();
            return "!" + thrown.get();
        }
        return done.get() ? String.join(" ", shown) : "!still open";
    }

    /** Closes every dialog that is still showing, so that no modal loop outlives a test. */
    public static void closeDialogs() throws Exception {
        onEdt(() -> showingDialogs().forEach(Window::dispose));
    }

    // ---- the window's controls ----

    /** The components under root of the type that pass the test, depth first. */
    public static <T> List<T> all(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type, test));
            }
        }
        return found;
    }

    /** The first component under root of the type that passes the test. */
    public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        return all(root, type, test).stream().findFirst().orElseThrow(() -> new AssertionError("no such " + type.getSimpleName()));
    }

    /** The button with this text. */
    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText().trim()));
    }

    /** The toolbar button with this tool tip. */
    public static JButton toolButton(Container root, String tip) {
        return find(root, JButton.class, b -> tip.equals(b.getToolTipText()));
    }

    /** The item at the end of the path of menus from the window's menu bar; each menu on the way is enabled. */
    public static JMenuItem menuItem(HGridWindow window, String... path) {
        Container menu = window.getJMenuBar();
        JMenuItem item = null;
        for (String text : path) {
            if (item != null) {
                assertTrue(item.isEnabled(), item.getText());
                menu = ((JMenu) item).getPopupMenu();
            }
            item = null;
            for (Component c : menu.getComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    item = (JMenuItem) c;
                }
            }
            assertNotNull(item, text);
        }
        return item;
    }

    /** A left click as the mouse gives it: press, release (the button's action) and click (its mouse listeners). */
    public static void click(Component c) {
        assertTrue(c.isEnabled(), c.toString());
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, 3, 3, 1, false, MouseEvent.BUTTON1));
        }
    }

    /** Chooses the file in the file chooser of the dialog and approves it. */
    public static void approve(JDialog chooser, File file) throws Exception {
        assertNotNull(chooser);
        onEdt(() -> {
            JFileChooser fc = find(chooser, JFileChooser.class, c -> true);
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
    }

    // ---- flows ----

    /** The objects of the document, in their order. */
    public static List<JGoObject> objects(JGoDocument doc) {
        List<JGoObject> all = new ArrayList<>();
        for (JGoListPosition p = doc.getFirstObjectPos(); p != null; p = doc.getNextObjectPos(p)) {
            all.add(doc.getObjectAtPos(p));
        }
        return all;
    }

    /** The nodes of both palettes, in their order. */
    public static List<JGoObject> paletteNodes(HGridWindow window) {
        List<JGoObject> all = new ArrayList<>();
        for (JGoPalette palette : Arrays.asList(window.assemblyPalette, window.bottomPalette)) {
            all.addAll(objects(palette.getDocument()));
        }
        return all;
    }

    /** A new project "p" in a temporary folder with the flow name.csd, opened in a tab as the project tree opens it. */
    public static FlowEditor newFlow(HGridWindow window, String name) throws Exception {
        String dir = tempDir("proj").getCanonicalPath().replace("\\", "/");
        FlowEditor[] editor = new FlowEditor[1];
        onEdt(() -> {
            window.createProject(dir, "p.cwf");
            assertEquals(CreateFlow.SUCCESS, new CreateFlow().create("p", dir + "/p/src/p/" + name + ".java"));
            editor[0] = new FlowEditor(dir + "/p/src/p/" + name + ".csd", window);
            window.addEditor(editor[0].getFileName(), editor[0]);
        });
        return editor[0];
    }

    /**
     * Runs the main class of a built jar in the folder, with libApp and the test class path besides, as
     * java -cp does; it must end within a minute with status 0. Returns what it printed.
     */
    public static String runMain(File jar, String mainClass, File dir, String... args) throws Exception {
        String classPath = jar.getPath() + File.pathSeparator + new File("libApp").getAbsolutePath() + File.separator + "*"
                + File.pathSeparator + System.getProperty("java.class.path");
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                classPath, mainClass));
        command.addAll(Arrays.asList(args));
        Process run = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes());
        assertTrue(run.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, run.exitValue(), out);
        return out;
    }

    /**
     * Clicks the toolbar's Generate for the flow or sequence flow of the file, open in the selected
     * tab (MiscUtils.GELDIG set by the test), and returns the message it shows; a compile error fails
     * with the compiler's report from the project's compiler.err.
     */
    public static String generate(HGridWindow window, String flowFile) throws Exception {
        String message = message(toolButton(window, "Generate MapReduce jar from Workflow")::doClick);
        if (message.equals("Compilation Error.")) {
            fail(Files.readString(new File(Helper.getProjectDirectory(flowFile), "compiler.err").toPath()));
        }
        return message;
    }

    /** Drops a copy of the palette's node of this class at the point of the view, as a drag from the palette ends (on the event thread). */
    public static <T> T drop(HGridWindow window, JGoView view, Class<T> type, int x, int y) {
        // a node's ID is the time of its drop, in milliseconds: no two drops share one
        for (long now = System.currentTimeMillis(); now == System.currentTimeMillis();) {
            Thread.onSpinWait();
        }
        for (JGoPalette palette : Arrays.asList(window.assemblyPalette, window.bottomPalette)) {
            for (JGoObject o : objects(palette.getDocument())) {
                if (o.getClass() == type) {
                    palette.selectObject(o);
                    Clipboard carrier = new Clipboard("drag");
                    palette.copyToClipboard(carrier);
                    drop(view, new Point(x, y), carrier.getContents(null));
                    return type.cast(view.getSelection().toArray()[0]);
                }
            }
        }
        throw new AssertionError(type + " is on no palette");
    }

    /** Drops a workflow path, as dragged from the project tree, onto the sequence-flow view, which places it under the pointer. */
    public static void dropPath(JGoView view, String csd, int x) throws Exception {
        pointAt(view, new Point(x, 80));
        onEdt(() -> drop(view, new Point(x, 80), new StringSelection(csd)));
    }

    /** The end of a drag that carries the data, at the point of the view. */
    public static void drop(JGoView view, Point at, Transferable data) {
        drop(view, view.getDropTarget().getDropTargetContext(), at, data);
    }

    /** The end of a drag that carries the data, at the point, handed to the target of the context. */
    public static void drop(DropTargetListener target, DropTargetContext context, Point at, Transferable data) {
        target.drop(new DropTargetDropEvent(context, at,
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return data;
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor f) {
                return data.isDataFlavorSupported(f);
            }

            @Override
            public void acceptDrop(int action) {
            }

            @Override
            public void dropComplete(boolean ok) {
            }
        });
    }

    /** Moves the pointer over the component at the point, as a drag has it where it ends (the views drop under the pointer). */
    public static void pointAt(Component c, Point at) throws Exception {
        Point screen = new Point(at);
        onEdt(() -> SwingUtilities.convertPointToScreen(screen, c));
        new Robot().mouseMove(screen.x, screen.y);
        assertTrue(waitFor(() -> c.getMousePosition() != null), "the pointer is not over " + c.getClass().getSimpleName());
    }
}
