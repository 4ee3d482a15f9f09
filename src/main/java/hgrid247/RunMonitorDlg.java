/*
 * Runs the flow open in an editor on a remote cluster and shows its progress in a small status
 * dialog. The constructors that take an editor queue the dialog's layout on the event thread and
 * then start RunMonitor. RunMonitor waits until statusLabel exists, then checks the flow's input
 * paths, output paths and argument values. It then generates and compiles the Java source, builds
 * a jar, copies the jar over SCP and hands a composed shell command to RunOnCluster. RunMonitor
 * and RunStatus share the dialog's fields: RunMonitor writes statusText, the collected path
 * strings and running, and RunStatus redraws the label from statusText while running stays true.
 */
package hgrid247;

import ch.ethz.ssh2.SCPClient;
import com.meltebex.haffana.FileHandler;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.MyCompiler;
import hgrid247.editor.MyRuntime;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.StdOutputTapNode;
import hgrid247.ssh.RunOnCluster;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Set;
import java.util.TreeMap;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class RunMonitorDlg extends javax.swing.JDialog {

    /**
     * Null until the queued initLayout runs on the event thread, and replaced on every initLayout
     * call; RunMonitor spins until it is set.
     */
    javax.swing.JLabel statusLabel;
    FlowEditor editor;
    String packageName = "";
    String flowName = "";
    /**
     * RunMonitor appends to these strings, adding a space before each shell-quoted value; for
     * example, inputs a and b give " 'a' 'b'".
     */
    String inputPaths = "";
    String outputPaths = "";
    String argumentValues = "";
    SSHConnection sshConnection;
    String remoteDir = "";
    HGridWindow mainWindow;
    /**
     * RunStatus loops while this is true. RunMonitor sets it again when it starts and clears it on
     * each early return and at its normal end.
     */
    boolean running = true;
    /**
     * The base message that RunStatus pads with dots every second, so RunMonitor sets it together
     * with the label text; otherwise the next tick would bring back the old message.
     */
    String statusText = "";

    /**
     * Creates new form RunMonitorDlg
     */
    public RunMonitorDlg(java.awt.Frame parent, boolean modal) {
        // Only builds the layout and starts no thread; main uses this form.
        super(parent, modal);
        initLayout();
    }

    /**
     * Starts RunMonitor without RunStatus, so the label shows the step messages with no moving
     * dots. remoteDir stays "", so no cd line is used and the jar goes to SCP's default target.
     */
    public RunMonitorDlg(java.awt.Frame parent, boolean modal, HGridWindow mainWindow, FlowEditor editor, SSHConnection sshConnection) {
        super(parent, modal);
        this.mainWindow = mainWindow;
        this.editor = editor;
        this.sshConnection = sshConnection;
        showCentered();
        RunMonitor runMonitor = new RunMonitor(this);
        runMonitor.start();

    }

    public RunMonitorDlg(java.awt.Frame parent, boolean modal, HGridWindow mainWindow, FlowEditor editor, SSHConnection sshConnection, String remoteDir) {
        super(parent, modal);
        this.mainWindow = mainWindow;
        this.editor = editor;
        this.sshConnection = sshConnection;
        this.remoteDir = remoteDir;
        // A null remoteDir becomes "", so the later equals("") checks treat it as no remote
        // directory.
        if (this.remoteDir == null) {
            this.remoteDir = "";
        }
        // showCentered only queues the layout, so the threads started next can run before
        // statusLabel exists.
        showCentered();
        RunMonitor runMonitor = new RunMonitor(this);
        RunStatus runstatus = new RunStatus(this);
        runMonitor.start();
        runstatus.start();


    }

    /**
     * Layout, placement and showing all happen later on the event thread, not inside the
     * constructor.
     */
    private void showCentered() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initLayout();
                Dimension ukuran = Toolkit.getDefaultToolkit().getScreenSize();
                int pilihPanjang = 380;
                int pilihLebar = 80;
                // Centres the 380 by 80 dialog; on a 1920 by 1080 screen the origin is
                // ((1920-380)/2, (1080-80)/2) = (770, 500).
                int letakAtas = (ukuran.width - pilihPanjang) / 2;
                int letakKiri = (ukuran.height - pilihLebar) / 2;
                setBounds(letakAtas, letakKiri, pilihPanjang, pilihLebar);
                setVisible(true);
                try {
                    // Holds this event-thread task for one second after showing; any interruption
                    // is ignored.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }
            }
        });
    }

    public javax.swing.JLabel getLblStatus() {
        // Returns null if called before the queued initLayout has run.
        return statusLabel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    final void initLayout() {
        statusLabel = new javax.swing.JLabel();

        // Close requests are ignored, so the dialog only goes away when RunMonitor disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Status Monitor");
        setResizable(false);

        statusLabel.setText(".");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label's preferred width is 350 and it can stretch without limit; the gap under it
        // takes any extra height.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Sizes the dialog to the layout's preferred size; showCentered then replaces that size
        // with setBounds.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                RunMonitorDlg dialog = new RunMonitorDlg(new javax.swing.JFrame(), true);
                // windowClosing listeners still fire under DO_NOTHING_ON_CLOSE, so closing this
                // standalone form ends the JVM.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Does the whole run off the event thread in a fixed order: check paths and arguments, reset
     * the shared state on HGridWindow, generate, compile and build, then send and start the job.
     * Each early return and the normal end restore the main window's cursor and needRefresh and
     * dispose the dialog.
     */
    static class RunMonitor extends Thread {

        private RunMonitorDlg dialog;

        RunMonitor(RunMonitorDlg dialog) {
            this.dialog = dialog;
        }

        private static String shellQuote(String value) {
            // POSIX single quoting: the value is wrapped in single quotes and each embedded quote
            // closes, escapes and reopens the string; for example, it's becomes 'it'\''s'.
            return "'" + value.replace("'", "'\\''") + "'";
        }

        @Override
        public void run() {
            dialog.running = true;
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            }
            // Busy-waits, printing on every pass, until the layout queued by showCentered has
            // created the label.
            while (dialog.statusLabel == null) {
                System.out.println("status is null");
            }
            // needRefresh stays false for the whole run and is set back to true at every exit
            // below.
            dialog.mainWindow.needRefresh = false;
            dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            HGridCanvas canvas = dialog.editor.getMyView();
            // Keys are node uids; because this is a TreeMap, the quoted paths reach the command
            // line in sorted uid order.
            TreeMap<String, String> hfsInput = canvas.getHfsInput();
            Set<String> listSet = hfsInput.keySet();
            for (String uid : listSet) {
                String valPath = hfsInput.get(uid);
                Object obj = canvas.getMapHfs().get(uid);
                // Memory tap nodes need no path and are passed over.
                if (obj instanceof MemoryTapNode) {
                    continue;
                }
                // Any empty path cancels the whole run before anything is generated or sent.
                if (valPath.equals("")) {
                    dialog.running = false;
                    dialog.dispose();
                    JOptionPane.showMessageDialog(null, "Node " + canvas.getHfsLabel(uid) + " has no input path.", "Error Path", JOptionPane.ERROR_MESSAGE);
                    dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    dialog.mainWindow.needRefresh = true;
                    return;
                } else {
                    // Every remaining node in getMapHfs must be an HfsNode or the cast throws. The
                    // path is only passed on the command line when the node's own input directory
                    // is blank after trimming.
                    HfsNode hfs = (HfsNode) obj;
                    String dir = hfs.getInputDir().trim();
                    if (dir.equals("")) {
                        dialog.inputPaths += " " + shellQuote(valPath);
                    }
                }
            }

            // Outputs follow the same rules as inputs, with standard-output tap nodes passed over.
            TreeMap<String, String> hfsOuput = canvas.getHfsOuput();
            listSet = hfsOuput.keySet();
            for (String uid : listSet) {
                String valPath = hfsOuput.get(uid);
                Object obj = canvas.getMapHfs().get(uid);
                if (obj instanceof StdOutputTapNode) {
                    continue;
                }

                if (valPath.equals("")) {
                    dialog.running = false;
                    dialog.dispose();
                    JOptionPane.showMessageDialog(null, "Node " + canvas.getHfsLabel(uid) + " has no output path.", "Error Path", JOptionPane.ERROR_MESSAGE);
                    dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    dialog.mainWindow.needRefresh = true;
                    return;
                } else {
                    HfsNode hfs = (HfsNode) obj;
                    String dir = hfs.getOutputDir().trim();
                    if (dir.equals("")) {
                        dialog.outputPaths += " " + shellQuote(valPath);
                    }
                }
            }
            //PREPARE ARGUMENT VALUE
            TreeMap<String, String> refArgument = canvas.getRefArgument();
            // Argument values are also added in sorted uid order, and any empty one cancels the
            // run. The message looks up its label in HGridWindow.mapRef before the shared maps are
            // cleared below.
            listSet = refArgument.keySet();
            for (String uid : listSet) {
                String valPath = refArgument.get(uid);
                if (valPath.equals("")) {
                    dialog.running = false;
                    dialog.dispose();
                    JOptionPane.showMessageDialog(null, "Argument " + HGridWindow.mapRef.get(uid) + " has no  value.", "Error Argument", JOptionPane.ERROR_MESSAGE);
                    dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    dialog.mainWindow.needRefresh = true;
                    return;
                } else {

                    if (!valPath.equals("")) {
                        dialog.argumentValues += " " + shellQuote(valPath);
                    }

                }
            }


            String fileName = dialog.editor.getFileName();
            // Strips the directory and the extension, splitting only on '/';
            // "proj/src/pkg/MyFlow.csd" gives "MyFlow", and a name with no dot is kept whole.
            dialog.packageName = Helper.getPackage(fileName);
            int idx0 = fileName.lastIndexOf("/");
            if (idx0 >= 0) {
                fileName = fileName.substring(idx0 + 1, fileName.length());
            }
            idx0 = fileName.lastIndexOf(".");
            if (idx0 >= 0) {
                fileName = fileName.substring(0, idx0);
            }
            dialog.statusText = "Compiling Flow " + fileName;
            dialog.statusLabel.setText("Compiling Flow " + fileName);
            dialog.flowName = fileName;
            //Step : Compile Flow
            String outPutLog = dialog.flowName + ".out";
            // fileNameJar receives the project name and fileNameJar0 the local jar directory with
            // a trailing slash; both stay empty unless the build succeeds.
            StringBuffer fileNameJar = new StringBuffer("");
            StringBuffer fileNameJar0 = new StringBuffer("");
            HGridWindow mainWindow = dialog.mainWindow;
            JLabel lblCompiling = dialog.statusLabel;
            String label = dialog.statusText;
            boolean success = true;
            Component comp = (Component) dialog.editor;
            final JTextPane console = new JTextPane();
            // Resets the static shared state on HGridWindow before generation, so values from an
            // earlier run are not carried into this one.
            HGridWindow.mapIO.clear();
            HGridWindow.mapField.clear();
            HGridWindow.mapByteArray.clear();
            HGridWindow.mapIntegerArray.clear();
            HGridWindow.mapTransform.clear();
            HGridWindow.mapFlowProperty.clear();
            HGridWindow.refLine = "";
            HGridWindow.mapOrderRef.clear();
            HGridWindow.mapRef.clear(); //Reference
            HGridWindow.mapArgument.clear(); //Value of Reference
            HGridWindow.partitionList.clear();
            HGridWindow.combineList.clear();
            HGridWindow.theFlowListener.clear();
            HGridWindow.mapSource.clear();
            HGridWindow.mapSink.clear();
            HGridWindow.mapCheckPoint.clear();
            HGridWindow.mapDebug.clear();
            HGridWindow.parameterCount = 0;
            HGridWindow.commandLine = "";
            HGridWindow.combinedInput = false;
            HGridWindow.maxSplitSize = "";
            HGridWindow.mapImpor.clear();
            // Compiles the editor the run was started from.
            if (comp != null) {
                if (comp instanceof FlowEditor) {

                    String name = ((FlowEditor) comp).getFileName();
                    int idx = name.lastIndexOf("/");
                    if (idx >= 0) {
                        name = name.substring(idx + 1, name.length());
                    }
                    idx = name.lastIndexOf(".");
                    if (idx >= 0) {
                        name = name.substring(0, idx);
                    }
                    // The base name becomes the class name in the run command, so it has to pass
                    // the identifier check or nothing is generated.
                    if (!Helper.isValidVariable(name)) {
                        JOptionPane.showMessageDialog(mainWindow, "'" + name + "' is " + "not valid identifier", "Error Identifier", JOptionPane.INFORMATION_MESSAGE);
                        mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        success = false;
                    } else {
                        // On false, only the "Generate code fail" message follows; nothing is
                        // compiled.
                        success = ((FlowEditor) comp).generateJavaSource();
                        if (success) {
                            ((FlowEditor) comp).setCompiltionState(true);
                            ((FlowEditor) comp).saveToFile();
                            label = "Validating Flow " + ((FlowEditor) comp).getFlowName();
                            lblCompiling.setText("Validating Flow " + ((FlowEditor) comp).getFlowName());
                            String fName = ((FlowEditor) comp).getFileName();
                            // The path must contain "src/". For "/home/u/proj/src/pkg/MyFlow.csd",
                            // className is "pkg.MyFlow.java", dir is "/home/u/proj/" and ext is
                            // "pkg.MyFlow.conf".
                            String fNameReal = fName.replace(".csd", ".java");
                            int idx3 = fNameReal.lastIndexOf("src/");
                            String className = fNameReal.substring(idx3 + 4, fNameReal.length()).replace("/", ".");
                            String dir = fNameReal.substring(0, idx3);
                            dir = dir.replace("\\", "/");
                            String ext = className.replace(".java", ".conf");
                            if (fNameReal.contains(".java")) {
                                label = "Compiling Flow " + ((FlowEditor) comp).getFlowName();
                                lblCompiling.setText("Compiling Flow " + ((FlowEditor) comp).getFlowName());
                                MyCompiler compiler = new MyCompiler(console);
                                // Compiler messages go into console. When wisBron is set, the
                                // generated .java file is deleted whether or not compilation
                                // succeeds.
                                success = compiler.compileFile(fNameReal, mainWindow.wisBron);
                                if (mainWindow.wisBron) {
                                    FileHandler.deletFile(fNameReal);
                                }
                                if (success) {
                                    MyRuntime runTime = new MyRuntime(Helper.getProjectDirectory(fNameReal), console);
                                    runTime.setJarDir(mainWindow.jarDir);
                                    runTime.setFileNameProcessed(((FlowEditor) comp).getFileName());
                                    runTime.setArgumentProcessed(((FlowEditor) comp).getNumOfArgument() + "");
                                    runTime.setDescription(((FlowEditor) comp).getDescription());
                                    // The last segment of the project directory is used only in
                                    // the status text.
                                    name = runTime.getProjectDir();
                                    idx = name.lastIndexOf("/");
                                    if (idx >= 0) {
                                        name = name.substring(idx + 1, name.length());
                                    }

                                    label = "Building Flow " + name + ".jar";
                                    lblCompiling.setText("Building Flow " + name + ".jar");

                                    // On failure, the message names the jar path the build was
                                    // expected to produce.
                                    success = runTime.build();

                                    if (!success) {
                                        if (mainWindow.wisBron) {
                                            FileHandler.deletFile(fNameReal);
                                        }
                                        JOptionPane.showMessageDialog(mainWindow, "Can not create " + runTime.getProjectDir() + "/build/classes/" + runTime.getProjectName() + ".jar", "Build " + runTime.getProjectName() + ".jar" + " fail.", JOptionPane.ERROR_MESSAGE);
                                    } else {
                                        fName = fNameReal.substring(fNameReal.lastIndexOf("/") + 1);
                                        if (mainWindow.wisBron) {
                                            FileHandler.deletFile(fNameReal);
                                        }
                                        fileNameJar.append(runTime.getProjectName());
                                        // The jar is looked for in jarDir when one is set and in
                                        // the project directory otherwise.
                                        if (runTime.getJarDir().equals("")) {
                                            fileNameJar0.append(runTime.getProjectDir() + "/");
                                        } else {
                                            fileNameJar0.append(runTime.getJarDir() + "/");
                                        }
                                        // With the example above, this receives "/home/u/proj/"
                                        // and "pkg.MyFlow.conf".
                                        mainWindow.createFileConfig(dir, ext);
                                    }
                                } else {
                                    if (mainWindow.wisBron) {
                                        FileHandler.deletFile(fNameReal);
                                    }
                                    JOptionPane.showMessageDialog(mainWindow, "Compilation Error.", "Infromation", JOptionPane.ERROR_MESSAGE);
                                }
                            }

                            if (success && mainWindow.wisBron) {
                                FileHandler.deletFile(fNameReal);
                            }
                        } else {
                            mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(mainWindow, "Generate code fail. Some nodes have invalid state.");
                        }
                    }

                }
            }

            // The compiler and the build wrote into console off the event thread; the window's
            // console shows it from here on.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Moves the compile output into the main window's compile pane on the event
                    // thread.
                    mainWindow.getCompileText().setDocument(console.getDocument());
                    mainWindow.refreshScrollCompile();
                }
            });
            // Every failure above leaves success false, so nothing is sent, but the cleanup at the
            // end still runs.
            if (success) {
                HGridWindow.mapIO.clear();
                //Step : Send Flow
                dialog.statusText = "Sending " + fileNameJar.toString() + ".jar to " + dialog.mainWindow.nameNode;
                dialog.statusLabel.setText("Sending " + fileNameJar.toString() + ".jar to " + dialog.mainWindow.nameNode);
                String pathName = "";
                // For a base command X this gives "X jar MyProj.jar pkg.MyFlow", with the jar
                // named by project and the class by package and flow.
                String command = dialog.sshConnection.getHadoopCommand() + " jar " + fileNameJar.toString() + ".jar " + dialog.packageName + "." + dialog.flowName;
                // A non-empty remoteDir adds a "cd remoteDir" line for RunOnCluster; a trailing
                // slash makes no difference.
                if (!dialog.remoteDir.equals("")) {
                    if (dialog.remoteDir.endsWith("/")) {
                        command = dialog.sshConnection.getHadoopCommand() + " jar " + fileNameJar.toString() + ".jar " + dialog.packageName + "." + dialog.flowName;
                        pathName = "cd " + dialog.remoteDir;
                    } else {
                        command = dialog.sshConnection.getHadoopCommand() + " jar " + fileNameJar.toString() + ".jar " + dialog.packageName + "." + dialog.flowName;
                        pathName = "cd " + dialog.remoteDir;
                    }
                }

                // With inputs " 'in'", outputs " 'out'" and no arguments, this appends "  'in'
                // 'out' ".
                command = command + " " + dialog.inputPaths + " " + dialog.outputPaths + " " + dialog.argumentValues;
                // Empties <flow>.out, runs the job detached with its output sent there, then
                // follows that log so this run's output can be streamed back.
                command = "> " + outPutLog + "; nohup " + command + " > " + outPutLog + " & \n tail -f " + outPutLog;

                System.out.println("Command :" + command);
                // From here on the connection holds the whole composed script in place of its base
                // command.
                dialog.sshConnection.setHadoopCommand(command);
                // A non-zero response means the SSH session could not be set up. The dialog closes
                // without copying anything and the user is told.
                int response = dialog.sshConnection.initialize();
                if (response != 0) {
                    dialog.running = false;
                    dialog.dispose();
                    dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    JOptionPane.showMessageDialog(dialog.mainWindow, SSHConnection.CANNOT_CONNECT, "Error", JOptionPane.ERROR_MESSAGE);
                    dialog.mainWindow.needRefresh = true;
                    return;
                }
                SCPClient scpClient = new SCPClient(dialog.sshConnection.getConnection());
                try {
                    System.out.println("source --:" + fileNameJar0.toString() + ".jar");
                    if (dialog.remoteDir.equals("")) {
                        // Copies the local file fileNameJar0 + fileNameJar + ".jar", for example
                        // "/home/u/proj/MyProj.jar", to remoteDir, or to "" when none was given.
                        scpClient.put(fileNameJar0.toString() + fileNameJar.toString() + ".jar", "");
                    } else {
                        scpClient.put(fileNameJar0.toString() + fileNameJar.toString() + ".jar", dialog.remoteDir);
                    }
                    //Step : Run Flow
                    dialog.statusLabel.setText("Running " + fileNameJar.toString() + ".jar from " + dialog.mainWindow.nameNode);
                    dialog.statusText = "Running " + fileNameJar.toString() + ".jar from " + dialog.mainWindow.nameNode;
                    // Receives the composed command and the cd line; the status now shows the
                    // running step.
                    new RunOnCluster(dialog.mainWindow, false, dialog.sshConnection, command, pathName);

                } catch (Exception ex) {
                    // Shows the cause's message when there is one and the exception's own message
                    // otherwise.
                    JOptionPane.showMessageDialog(dialog, ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

            // The normal end: restore the main window, close the dialog and stop RunStatus.
            dialog.mainWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            dialog.mainWindow.needRefresh = true;
            dialog.dispose();
            dialog.running = false;
        }
    }

    /**
     * Animates the status label once a second by appending " ." count times to statusText, until
     * running goes false.
     */
    static class RunStatus extends Thread {

        private RunMonitorDlg dialog;

        RunStatus(RunMonitorDlg dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            int count = 0;
            while (dialog.running) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }
                count++;
                String str = dialog.statusText;
                String pad = "";
                int cnt = count;
                while (cnt > 0) {
                    pad += " .";
                    cnt--;
                }
                str += pad;
                dialog.statusLabel.setText(str);
                // The dot count resets to zero once it reaches 50 minus the message length. A
                // 40-character message gets up to 10 dots, and a message of 49 or more characters
                // always shows one.
                if (count >= 50 - dialog.statusText.length()) {
                    count = 0;
                }
            }
        }
    }
}
