package hgrid247;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.license.MiscUtils;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPalette;

import hgrid247.editor.CreateFlow;
import hgrid247.editor.FlowEditor;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.dialog.HfsSourceDialog;
import hgrid247.ssh.basic.HdfsConfig;
import hgrid247.subgraph.editor.SubFlowEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * J16-J20, J24, J26: the cluster jobs reach their dialogs and tell the user when there is no
 * cluster (no configuration.ini, or a HOST where nothing listens); the settings, jar directory,
 * JPEG export and jar conversion write their files.
 */
class ClusterAndExportJobsTest {

    private static final File CONFIG = new File("configuration.ini");
    private static final File JAR_DIRECTORY = new File("hgrid_jardirectory.txt");

    private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler oldHandler;
    private byte[] oldJarDirectory;
    private HGridWindow window;

    @BeforeEach
    void open() throws Exception {
        oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        oldJarDirectory = JAR_DIRECTORY.exists() ? Files.readAllBytes(JAR_DIRECTORY.toPath()) : null;
        CONFIG.delete();
        window = GuiTestSupport.openWindow();
    }

    @AfterEach
    void close() throws Exception {
        GuiTestSupport.closeDialogs();
        GuiTestSupport.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        CONFIG.delete();
        if (oldJarDirectory != null) {
            Files.write(JAR_DIRECTORY.toPath(), oldJarDirectory);
        } else {
            JAR_DIRECTORY.delete();
        }
        Thread.setDefaultUncaughtExceptionHandler(oldHandler);
        assertTrue(uncaught.isEmpty(), "uncaught: " + uncaught);
    }

    /** Cluster jobs without a cluster: first no configuration.ini, then a HOST where nothing listens. */
    @Nested
    class WithoutCluster {

        @Test
        void runOnClusterTellsTheUser() throws Exception {
            FlowEditor editor = openFlow("RunFlow");
            assertEquals("Configuration must be set first.", message(() -> menuItem("Run Workflow on Hadoop Cluster").doClick()));
            writeRefusedConfig();
            // unlicensed, the flow's source is empty, so it compiles and packs without Cascading
            String geldig = MiscUtils.GELDIG;
            MiscUtils.GELDIG = null;
            try {
                assertNotNull(GuiTestSupport.whenShown(() -> menuItem("Run Workflow on Hadoop Cluster").doClick(), RunMonitorDlg.class));
                assertEquals(CANNOT_CONNECT, message(() -> { }));
            } finally {
                MiscUtils.GELDIG = geldig;
            }
            assertTrue(new File(editor.getFileName().replace("src/p/RunFlow.csd", "p.jar")).isFile(), "the flow was built first");
        }

        @Test
        void explorerTellsTheUser() throws Exception {
            assertEquals("Configuration must be set first.", message(() -> menuItem("File System & HDFS Explorer").doClick()));
            writeRefusedConfig();
            assertEquals(CANNOT_CONNECT, message(() -> menuItem("File System & HDFS Explorer").doClick()));
            Thread.sleep(300);
            GuiTestSupport.onEdt(() -> assertTrue(window.isShowing()));
        }

        @Test
        void hdfsBrowseButtonTellsTheUser() throws Exception {
            FlowEditor editor = openFlow("BrowseFlow");
            HfsNode node = drop(window.bottomPalette, HfsSourceNode.class, editor.getMyView(), new Point(100, 100));
            HfsSourceDialog dialog = GuiTestSupport.whenShown(() -> node.showDialog(editor.getFileName()), HfsSourceDialog.class);
            assertNotNull(dialog);
            JButton browse = find(dialog, JButton.class, b -> "Browse HDFS Directories/Files".equals(b.getToolTipText()));
            assertEquals("Configuration must be set first.", message(() -> click(browse)));
            writeRefusedConfig();
            assertEquals(CANNOT_CONNECT, message(() -> click(browse)));
        }
    }

    /** J19: the settings entered are written to configuration.ini and shown again on the next opening. */
    @Test
    void clusterSettingsAreWrittenAndReadBack() throws Exception {
        String[] values = {"namenode.example", "2222", "hduser", "secret", "bashrc", "/opt/hadoop",
            "hadoop", "/opt/jdk", "/user/hduser", "/home/hduser/jars"};
        HdfsConfig dialog = GuiTestSupport.whenShown(() -> menuItem("Hadoop Cluster Information Setting").doClick(), HdfsConfig.class);
        assertNotNull(dialog);
        GuiTestSupport.onEdt(() -> {
            List<JTextField> fields = findAll(dialog, JTextField.class, f -> true);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            find(dialog, JButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        String text = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("HOST=namenode.example\n") && text.contains("PORT=2222\n") && text.contains("PASSWORD=secret\n")
                && text.contains("FOLDER_JAR=/home/hduser/jars\n"), text);
        HdfsConfig again = GuiTestSupport.whenShown(() -> menuItem("Hadoop Cluster Information Setting").doClick(), HdfsConfig.class);
        GuiTestSupport.onEdt(() -> assertEquals("/user/hduser", findAll(again, JTextField.class, f -> true).get(8).getText()));
    }

    /** J20: the jar directory chosen is written as JAR_DIRECTORY. */
    @Test
    void jarDirectoryIsWritten() throws Exception {
        File dir = GuiTestSupport.tempDir("jars");
        JarDirectoryDlg dialog = GuiTestSupport.whenShown(() -> menuItem("MapReduce Jar Directory").doClick(), JarDirectoryDlg.class);
        assertNotNull(dialog);
        GuiTestSupport.onEdt(() -> {
            dialog.directoryField.setText(dir.getPath());
            click(find(dialog, JButton.class, b -> "OK".equals(b.getText())));
        });
        assertEquals("JAR_DIRECTORY=" + dir.getPath() + "\n", new String(Files.readAllBytes(JAR_DIRECTORY.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.isShowing());
    }

    /** J24: the toolbar's export writes a JPEG of the diagram with its nodes. */
    @Test
    void flowDiagramIsExportedAsJpeg() throws Exception {
        FlowEditor editor = openFlow("ImageFlow");
        drop(window.bottomPalette, HfsSourceNode.class, editor.getMyView(), new Point(80, 80));
        drop(window.bottomPalette, HfsSinkNode.class, editor.getMyView(), new Point(300, 160));
        File image = new File(GuiTestSupport.tempDir("image"), "ImageFlow.jpeg");
        JButton export = find(window, JButton.class, b -> "Export Workflow to JPeg Image".equals(b.getToolTipText()));
        JDialog chooserDialog = GuiTestSupport.whenShown(export::doClick, JDialog.class);
        assertNotNull(chooserDialog);
        String text = message(() -> {
            JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
            chooser.setSelectedFile(image);
            chooser.approveSelection();
        });
        assertTrue(text.endsWith("ImageFlow.csd is exported to " + image.getPath()), text);
        BufferedImage read = ImageIO.read(image);
        assertNotNull(read);
        assertTrue(read.getWidth() >= 320 && read.getHeight() >= 180, read.getWidth() + "x" + read.getHeight());
        assertTrue(darkPixels(read) > 50, "the nodes are drawn");

        // the same export for a sequence flow holding that flow
        GuiTestSupport.onEdt(editor::saveToFile);
        String cfd = editor.getFileName().replace("ImageFlow.csd", "Chain.cfd");
        Files.write(new File(cfd).toPath(), ("<?xml version=\"1.0\"?>\n<Cascading>\n<SubFlow>\n<ID>src/p/ImageFlow.csd</ID>\n"
                + "<flowName>p.ImageFlow</flowName>\n<posx>40</posx>\n<posy>40</posy>\n</SubFlow>\n</Cascading>\n").getBytes(StandardCharsets.UTF_8));
        GuiTestSupport.onEdt(() -> {
            SubFlowEditor chain = new SubFlowEditor(cfd, window);
            window.addEditor(chain.getFileName(), chain);
        });
        File chainImage = new File(image.getParentFile(), "Chain.jpeg");
        JDialog chainChooser = GuiTestSupport.whenShown(export::doClick, JDialog.class);
        assertTrue(message(() -> {
            JFileChooser chooser = find(chainChooser, JFileChooser.class, c -> true);
            chooser.setSelectedFile(chainImage);
            chooser.approveSelection();
        }).endsWith(" is exported to " + chainImage.getPath()));
        assertTrue(darkPixels(ImageIO.read(chainImage)) > 50, "the sub-flow is drawn");
    }

    private static int darkPixels(BufferedImage image) {
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** J26: a jar's .hnf and .hnj entries come back as a project's .csd and .java. */
    @Test
    void jarIsConvertedToProject() throws Exception {
        File dir = GuiTestSupport.tempDir("reverse");
        File jar = new File(dir, "sales.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("sales/Daily.hnf"));
            out.write("<Cascading>\n</Cascading>\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("sales/function/transformation/Upper.hnj"));
            out.write("package sales.function.transformation;\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("sales/Daily.class"));
            out.write(new byte[] {1, 2, 3});
        }
        JDialog dialog = GuiTestSupport.whenShown(() -> menuItem("Convert Jar to HGrid247 Project").doClick(), JDialog.class);
        assertNotNull(dialog);
        String text = message(() -> {
            List<JTextField> fields = findAll(dialog, JTextField.class, f -> true);
            fields.get(0).setText(jar.getPath());
            fields.get(1).setText(dir.getPath());
            find(dialog, JButton.class, b -> "Convert".equals(b.getText())).doClick();
        });
        assertTrue(text.startsWith("2 file(s)"), text);
        File src = new File(dir, "sales/src/sales");
        assertEquals("<Cascading>\n</Cascading>\n", new String(Files.readAllBytes(new File(src, "Daily.csd").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(src, "function/transformation/Upper.java").isFile());
        assertTrue(new File(dir, "sales/sales.cwf").isFile());
        assertFalse(new File(src, "Daily.class").exists());
    }

    private static final String CANNOT_CONNECT = "Can not connect to the cluster. Check the Hadoop Cluster Information Setting.";

    /** configuration.ini with HOST 127.0.0.1 and a port where nothing listens. */
    private static void writeRefusedConfig() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String text = "HOST=127.0.0.1\nPORT=" + port + "\nUSER=u\nPASSWORD=p\nPROFILE=bashrc\nHADOOP_COMMAND=hadoop\nFOLDER_HOME=/user/u\n";
        Files.write(CONFIG.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A project "p" in a new folder with the flow name.csd, open in a tab. */
    private FlowEditor openFlow(String name) throws Exception {
        File dir = GuiTestSupport.tempDir("proj");
        String path = dir.getCanonicalPath().replace("\\", "/") + "/p/src/p/" + name + ".java";
        FlowEditor[] editor = new FlowEditor[1];
        GuiTestSupport.onEdt(() -> {
            window.createProject(dir.getCanonicalPath().replace("\\", "/"), "p.cwf");
            new CreateFlow().create("p", path);
            editor[0] = new FlowEditor(path.replace(".java", ".csd"), window);
            window.addEditor(editor[0].getFileName(), editor[0]);
        });
        return editor[0];
    }

    /** Drags the palette's node of the given class onto the canvas, as the mouse does. */
    private static <T extends JGoObject> T drop(JGoPalette palette, Class<T> type, HGridCanvas canvas, Point at) throws Exception {
        Object[] dropped = new Object[1];
        GuiTestSupport.onEdt(() -> {
            for (JGoListPosition pos = palette.getDocument().getFirstObjectPos(); pos != null; pos = palette.getDocument().getNextObjectPos(pos)) {
                JGoObject o = palette.getDocument().getObjectAtPos(pos);
                if (o.getClass() == type) {
                    palette.selectObject(o);
                }
            }
            Clipboard clipboard = new Clipboard("drag");
            palette.copyToClipboard(clipboard);
            Transferable t = clipboard.getContents(null);
            DropTarget target = new DropTarget(new JPanel(), null);
            canvas.drop(new DropTargetDropEvent(target.getDropTargetContext(), at, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
                @Override
                public Transferable getTransferable() {
                    return t;
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor f) {
                    return t.isDataFlavorSupported(f);
                }

                @Override
                public void acceptDrop(int action) {
                }

                @Override
                public void dropComplete(boolean success) {
                }
            });
            for (Object o : canvas.getMapHfs().values()) {
                if (type.isInstance(o)) {
                    dropped[0] = o;
                }
            }
        });
        assertNotNull(dropped[0], "dropped " + type.getSimpleName());
        return type.cast(dropped[0]);
    }

    private JMenuItem menuItem(String text) {
        return find(window.getJMenuBar(), JMenuItem.class, m -> text.equals(m.getText()));
    }

    private static void click(AbstractButton button) {
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false));
    }

    /**
     * Starts the action on the event thread and returns the message of the first option pane that
     * shows within ten seconds, closing it; null if none shows.
     */
    private static String message(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(w, JOptionPane.class, p -> true) : null;
                if (pane != null) {
                    SwingUtilities.invokeLater(w::dispose);
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        return null;
    }

    private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = findAll(root, type, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The components under root (a menu's items too) of the type that pass the test, depth first. */
    private static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type, test));
            }
        }
        return found;
    }
}
