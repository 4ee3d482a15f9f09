package hgrid247;

import static hgrid247.GuiTestSupport.all;
import static hgrid247.GuiTestSupport.button;
import static hgrid247.GuiTestSupport.click;
import static hgrid247.GuiTestSupport.drop;
import static hgrid247.GuiTestSupport.find;
import static hgrid247.GuiTestSupport.message;
import static hgrid247.GuiTestSupport.toolButton;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.license.MiscUtils;

import hgrid247.editor.FlowEditor;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.dialog.HfsSourceDialog;
import hgrid247.ssh.basic.HdfsConfig;
import hgrid247.subgraph.editor.SubFlowEditor;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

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
            FlowEditor editor = GuiTestSupport.newFlow(window, "RunFlow");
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
            GuiTestSupport.flush();
            GuiTestSupport.onEdt(() -> assertTrue(window.isShowing()));
        }

        @Test
        void hdfsBrowseButtonTellsTheUser() throws Exception {
            FlowEditor editor = GuiTestSupport.newFlow(window, "BrowseFlow");
            HfsSourceNode[] node = new HfsSourceNode[1];
            GuiTestSupport.onEdt(() -> node[0] = drop(window, editor.getMyView(), HfsSourceNode.class, 100, 100));
            HfsSourceDialog dialog = GuiTestSupport.whenShown(() -> node[0].showDialog(editor.getFileName()), HfsSourceDialog.class);
            assertNotNull(dialog);
            JButton browse = toolButton(dialog, "Browse HDFS Directories/Files");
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
            List<JTextField> fields = all(dialog, JTextField.class, f -> true);
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            button(dialog, "OK").doClick();
        });
        String text = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("HOST=namenode.example\n") && text.contains("PORT=2222\n") && text.contains("PASSWORD=secret\n")
                && text.contains("FOLDER_JAR=/home/hduser/jars\n"), text);
        HdfsConfig again = GuiTestSupport.whenShown(() -> menuItem("Hadoop Cluster Information Setting").doClick(), HdfsConfig.class);
        GuiTestSupport.onEdt(() -> assertEquals("/user/hduser", all(again, JTextField.class, f -> true).get(8).getText()));
    }

    /** J20: the jar directory chosen is written as JAR_DIRECTORY. */
    @Test
    void jarDirectoryIsWritten() throws Exception {
        File dir = GuiTestSupport.tempDir("jars");
        JarDirectoryDlg dialog = GuiTestSupport.whenShown(() -> menuItem("MapReduce Jar Directory").doClick(), JarDirectoryDlg.class);
        assertNotNull(dialog);
        GuiTestSupport.onEdt(() -> {
            dialog.directoryField.setText(dir.getPath());
            click(button(dialog, "OK"));
        });
        assertEquals("JAR_DIRECTORY=" + dir.getPath() + "\n", new String(Files.readAllBytes(JAR_DIRECTORY.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.isShowing());
    }

    /** J24: the toolbar's export writes a JPEG of the diagram with its nodes. */
    @Test
    void flowDiagramIsExportedAsJpeg() throws Exception {
        FlowEditor editor = GuiTestSupport.newFlow(window, "ImageFlow");
        GuiTestSupport.onEdt(() -> {
            drop(window, editor.getMyView(), HfsSourceNode.class, 80, 80);
            drop(window, editor.getMyView(), HfsSinkNode.class, 300, 160);
        });
        File image = new File(GuiTestSupport.tempDir("image"), "ImageFlow.jpeg");
        JButton export = toolButton(window, "Export Workflow to JPeg Image");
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
            List<JTextField> fields = all(dialog, JTextField.class, f -> true);
            fields.get(0).setText(jar.getPath());
            fields.get(1).setText(dir.getPath());
            button(dialog, "Convert").doClick();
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

    private JMenuItem menuItem(String text) {
        return GuiTestSupport.menuItem(window, "Tools", text);
    }
}
