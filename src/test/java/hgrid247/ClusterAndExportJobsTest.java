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
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.license.MiscUtils;

import hgrid247.collection.FTPRunner;
import hgrid247.editor.FlowEditor;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.dialog.HDFSDialog;
import hgrid247.node.dialog.HfsSourceDialog;
import hgrid247.ssh.basic.HDFSInfo;
import hgrid247.ssh.basic.HdfsConfig;
import hgrid247.ssh.RunOnCluster;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.ssh.transfer.FileOperation;
import hgrid247.subgraph.editor.SubFlowEditor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.hadoop.fs.FileSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * The cluster jobs reach their dialogs and tell the user when there is no
 * cluster (no configuration.ini, a HOST where nothing listens, a wrong password); on the host of
 * stubs/cluster/start a flow's jar runs, the explorer lists and copies and the HDFS browse fills
 * the node's path; the settings, jar directory, JPEG export and jar conversion write their files.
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
        // the flows run here have no argument references: none of a flow generated before in this
        // JVM, whose values a run would ask for
        HGridWindow.mapOrderRef.clear();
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

    /**
     * Cluster jobs without a cluster: first no configuration.ini, then a HOST where nothing listens;
     * and the FTP runner's copy into an HDFS on this machine's disk.
     */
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

        /** The FTP runner opens HDFS with the core-site.xml of the folder that HADOOP_CONF_DIR names. */
        @Test
        void ftpRunnerReadsTheSiteFilesOfHadoopConfDir() throws Exception {
            File conf = GuiTestSupport.tempDir("hadoopconf");
            Files.write(new File(conf, "core-site.xml").toPath(), ("<?xml version=\"1.0\"?>\n<configuration><property>"
                    + "<name>hgrid.marker</name><value>site</value></property></configuration>\n").getBytes(StandardCharsets.UTF_8));
            ProcessBuilder java = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                    System.getProperty("java.class.path"), OpenHdfs.class.getName()).redirectErrorStream(true);
            java.environment().put("HADOOP_CONF_DIR", conf.getPath());
            Process p = java.start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, p.exitValue(), out);
            assertTrue(out.contains("marker=site"), out);
        }

        /** A file the FTP server refuses to send fails the runner's copy instead of passing as copied. */
        @Test
        void ftpRunnerFailsOnARefusedDownload() throws Exception {
            try (ServerSocket server = new ServerSocket(0)) {
                new Thread(() -> {
                    try (Socket s = server.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
                        s.getOutputStream().write("220 ready\r\n".getBytes(StandardCharsets.US_ASCII));
                        for (String line; (line = in.readLine()) != null;) {
                            String reply = line.startsWith("USER") ? "331 password" : line.startsWith("RETR") ? "550 refused" : "200 ok";
                            s.getOutputStream().write((reply + "\r\n").getBytes(StandardCharsets.US_ASCII));
                        }
                    } catch (IOException e) {
                        // the client has closed the control connection
                    }
                }).start();
                FTPClient client = new FTPClient();
                client.connect("localhost", server.getLocalPort());
                assertTrue(client.login("u", "p"));
                FTPRunner runner = new FTPRunner();
                runner.setDestDir(GuiTestSupport.tempDir("ftpdest").getPath());
                runner.initHDFS();
                Field ftpClient = FTPRunner.class.getDeclaredField("ftpClient");
                ftpClient.setAccessible(true);
                ftpClient.set(runner, client);
                assertThrows(IOException.class, () -> runner.writeHDFS("a.jar"));
                client.disconnect();
            }
        }
    }

    /**
     * Against the host that stubs/cluster/start set up (.ci/run starts it before the tests):
     * sshd on 127.0.0.1:2247, user hgrid, the hadoop launcher on its PATH, "HDFS" its local disk.
     */
    @Nested
    class OnTheHost {

        private final String folder = "/user/hgrid/test-" + System.currentTimeMillis();
        private SSHConnection host;

        @BeforeEach
        void makeFolder() throws Exception {
            host = new SSHConnection("127.0.0.1", "hgrid", "hgrid247", 2247);
            host.setProfile("profile");
            host.setHadoopCommand("hadoop");
            assertEquals(0, host.initialize(), "no host: run stubs/cluster/start as root");
            assertEquals(null, host.execute(host.getFsCommand("-mkdir -p " + folder)
                    + " && echo 'made on the host' | hadoop fs -put - " + folder + "/remote.txt"));
            writeHostConfig("hgrid247");
        }

        @AfterEach
        void removeFolder() {
            host.execute("rm -rf " + folder);
            host.exit();
        }

        /** The explorer lists the folder; a drop copies a file from here into it, and its file back here. */
        @Test
        void explorerListsAndCopiesEachWay() throws Exception {
            File here = GuiTestSupport.tempDir("j17");
            File local = new File(here, "local.txt");
            Files.write(local.toPath(), "made here\n".getBytes(StandardCharsets.UTF_8));
            SwingUtilities.invokeLater(() -> menuItem("File System & HDFS Explorer").doClick());
            assertTrue(GuiTestSupport.waitFor(() -> explorer() != null), "the explorer opens");
            FileOperation explorer = explorer();
            JTree hdfs = tree(explorer, HDFSInfo.class);
            JTree disk = tree(explorer, File.class);
            TreePath remoteFolder = open(hdfs, folder);
            copy(disk, open(disk, local.getPath()), hdfs, remoteFolder);
            assertEquals("made here\n", Files.readString(Path.of(folder, "local.txt")));
            copy(hdfs, open(hdfs, folder + "/remote.txt"), disk, open(disk, here.getPath()));
            assertEquals("made on the host\n", Files.readString(new File(here, "remote.txt").toPath()));
            GuiTestSupport.onEdt(() -> assertEquals("[local.txt, remote.txt]", names(hdfs, remoteFolder)));
        }

        /** The source and sink dialogs' HDFS browse lists the folder; the path chosen becomes the node's. */
        @Test
        void hdfsBrowsePutsThePathInTheNode() throws Exception {
            FlowEditor editor = GuiTestSupport.newFlow(window, "BrowseFlow");
            HfsNode[] node = new HfsNode[2];
            GuiTestSupport.onEdt(() -> {
                node[0] = drop(window, editor.getMyView(), HfsSourceNode.class, 100, 100);
                node[1] = drop(window, editor.getMyView(), HfsSinkNode.class, 300, 100);
            });
            for (HfsNode hfs : node) {
                JDialog dialog = GuiTestSupport.whenShown(() -> hfs.showDialog(editor.getFileName()), JDialog.class);
                HDFSDialog browser = GuiTestSupport.whenShown(() -> click(toolButton(dialog, "Browse HDFS Directories/Files")), HDFSDialog.class);
                assertNotNull(browser);
                String chosen = hfs == node[0] ? folder + "/remote.txt" : folder;
                JTree tree = find(browser, JTree.class, t -> true);
                TreePath path = open(tree, chosen);
                GuiTestSupport.onEdt(() -> {
                    tree.setSelectionPath(path);
                    click(button(browser, "OK"));
                    click(button(dialog, "OK"));
                });
                assertEquals(chosen, hfs == node[0] ? node[0].getInputDir() : node[1].getOutputDir());
            }
        }

        /**
         * Run on Cluster generates and builds the flow's jar, copies it to the host's jar folder
         * and runs it there with hadoop jar; the run window shows the flow's output.
         */
        @Test
        void runOnClusterRunsTheBuiltJar() throws Exception {
            FlowEditor editor = GuiTestSupport.newFlow(window, "RunFlow");
            GuiTestSupport.onEdt(() -> {
                HfsNode source = drop(window, editor.getMyView(), HfsSourceNode.class, 60, 100);
                source.setInputDir(folder + "/remote.txt");
                source.setFields("line");
                source.setDelimiter(",");
                PipeNode pipe = drop(window, editor.getMyView(), PipeNode.class, 160, 100);
                HfsNode sink = drop(window, editor.getMyView(), HfsSinkNode.class, 260, 100);
                sink.setOutputDir(folder + "/out");
                editor.getMyView().newLink(source.getPort(), pipe.getPort());
                editor.getMyView().newLink(pipe.getPort(), sink.getPort());
            });
            new File("/home/hgrid/jars/RunFlow.out").delete();
            MiscUtils.GELDIG = "TRUE";
            try {
                RunOnCluster run = GuiTestSupport.whenShown(() -> menuItem("Run Workflow on Hadoop Cluster").doClick(), RunOnCluster.class);
                assertNotNull(run, "the run window opens");
                JTextArea output = find(run, JTextArea.class, a -> true);
                assertTrue(GuiTestSupport.waitFor(() -> output.getText().contains("flow HGrid247-RunFlow completed")), output.getText());
                assertTrue(output.getText().contains(folder + "/out"), output.getText());
                assertTrue(new File("/home/hgrid/jars/p.jar").isFile(), "the jar was copied to FOLDER_JAR");
                GuiTestSupport.onEdt(run::dispose);
            } finally {
                MiscUtils.GELDIG = null;
            }
        }

        @Test
        void explorerTellsOfAWrongPassword() throws Exception {
            CONFIG.delete();
            assertEquals("Configuration must be set first.", message(() -> menuItem("File System & HDFS Explorer").doClick()));
            writeHostConfig("wrong");
            assertEquals(CANNOT_CONNECT, message(() -> menuItem("File System & HDFS Explorer").doClick()));
            GuiTestSupport.flush();
            GuiTestSupport.onEdt(() -> assertTrue(window.isShowing()));
        }
    }

    /** configuration.ini for the host of stubs/cluster/start, with this password. */
    private static void writeHostConfig(String password) throws Exception {
        String text = "HOST=127.0.0.1\nPORT=2247\nUSER=hgrid\nPASSWORD=" + password
                + "\nPROFILE=profile\nHADOOP_HOME=\nHADOOP_COMMAND=hadoop\nFOLDER_HOME=/user/hgrid\nFOLDER_JAR=/home/hgrid/jars\n";
        Files.write(CONFIG.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static FileOperation explorer() {
        for (Window w : Window.getWindows()) {
            if (w instanceof FileOperation && w.isShowing()) {
                return (FileOperation) w;
            }
        }
        return null;
    }

    /** The explorer's tree whose entries are of this type. */
    private static JTree tree(FileOperation explorer, Class<?> entry) {
        return find(explorer, JTree.class, t -> entry.isInstance(((DefaultMutableTreeNode) t.getModel().getRoot()).getUserObject()));
    }

    private static String pathOf(Object entry) {
        return entry instanceof HDFSInfo ? ((HDFSInfo) entry).getFileName() : ((File) entry).getPath();
    }

    /** Opens the folders of the tree down to the entry of the path, as the user does (each is listed when first opened). */
    private static TreePath open(JTree tree, String path) throws Exception {
        TreePath[] at = {new TreePath(tree.getModel().getRoot())};
        while (!pathOf(((DefaultMutableTreeNode) at[0].getLastPathComponent()).getUserObject()).equals(path)) {
            GuiTestSupport.onEdt(() -> {
                tree.expandPath(at[0]);
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) at[0].getLastPathComponent();
                for (int i = 0; i < node.getChildCount(); i++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                    String p = pathOf(child.getUserObject());
                    if (path.equals(p) || path.startsWith(p.endsWith("/") ? p : p + "/")) {
                        at[0] = at[0].pathByAddingChild(child);
                        return;
                    }
                }
                throw new AssertionError(path + " is not listed under " + node);
            });
        }
        return at[0];
    }

    private static String names(JTree tree, TreePath folder) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) folder.getLastPathComponent();
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            names.add(String.valueOf(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()));
        }
        return names.toString();
    }

    /** Drags the entry of one tree onto the folder of the other, as the mouse does, and waits for the copy to end. */
    private static void copy(JTree from, TreePath entry, JTree to, TreePath folder) throws Exception {
        Clipboard carrier = new Clipboard("drag");
        Point[] at = new Point[1];
        GuiTestSupport.onEdt(() -> {
            from.setSelectionPath(entry);
            from.getTransferHandler().exportToClipboard(from, carrier, TransferHandler.COPY);
            to.scrollPathToVisible(folder);
            Rectangle row = to.getPathBounds(folder);
            at[0] = new Point(row.x + row.width / 2, row.y + row.height / 2);
        });
        Transferable data = carrier.getContents(null);
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            to.getDropTarget().dragEnter(new DropTargetDragEvent(to.getDropTarget().getDropTargetContext(), at[0],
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
                public DataFlavor[] getCurrentDataFlavors() {
                    return data.getTransferDataFlavors();
                }

                @Override
                public void acceptDrag(int action) {
                }

                @Override
                public void rejectDrag() {
                }
            });
            drop(to.getDropTarget(), to.getDropTarget().getDropTargetContext(), at[0], data);
            done.set(true);
        });
        assertTrue(GuiTestSupport.waitFor(done::get), "the copy ended without a message");
    }

    /** The settings entered are written to configuration.ini and shown again on the next opening. */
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

    /** The jar directory chosen is written as JAR_DIRECTORY. */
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

    /** The toolbar's export writes a JPEG of the diagram with its nodes. */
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

    /** A jar's .hnf and .hnj entries come back as a project's .csd and .java. */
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

    /** Run in a JVM of its own: prints hgrid.marker of the configuration the runner's file system holds. */
    public static class OpenHdfs {
        public static void main(String[] args) throws Exception {
            FTPRunner runner = new FTPRunner();
            runner.initHDFS();
            Field fileSystem = FTPRunner.class.getDeclaredField("fileSystem");
            fileSystem.setAccessible(true);
            System.out.println("marker=" + ((FileSystem) fileSystem.get(runner)).getConf().get("hgrid.marker"));
        }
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
