package hgrid247;

import com.nwoods.jgo.JGoDocument;
import com.meltebex.haffana.FileHandler;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.JavaEditor;
import hgrid247.editor.MyCLCompiler;
import hgrid247.editor.MyCLRuntime;
import hgrid247.jpeg.JPEGView;
import hgrid247.node.CascadePalette;
import hgrid247.node.HGridCanvas;
import hgrid247.node.PipeNode;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.ssh.transfer.FileOperation;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.utility.Helper;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionListener;

import org.meeee.lib.ParamUtil;

// This file is one section of the HGridWindow class. It covers building projects,
// generating class, jar and document output, running flows on a cluster, opening the
// SSH file operation, exporting images and acting on the selected flow editor.
// Members used here but declared in other sections:
//   public JTextPane getCompileText()
//   public void refreshScrollCompile()
//   public void generateJarFile()
//   public void generateDocumentFile()
//   public void generateJarFile(SubFlowEditor editor)
//   public void generateClassFile(SubFlowEditor editor)
//   public void generateJarFile(FlowEditor editor)
public class HGridWindow extends JFrame implements TreeSelectionListener {
    
    public static String BASH_PROFILE = "";
    public boolean wisBron = true;
    public String nameNode = "";
    JComboBox zoomCombo;
    private JButton actionButton;
    private JButton cmdDelete;
    private JButton applyButton2;
    private JMenuItem actionMenuItem;
    JMenuItem generateMapReduceJarItem;
    private JMenuItem menuSave;
    JTabbedPane editorTabs;
    CascadePalette mainPalette;
    CascadePalette secondPalette;
    
    public static HashMap mapIO = new HashMap();
    public static HashMap mapField = new HashMap();
    public static HashMap mapByteArray = new HashMap();
    public static HashMap mapTransform = new HashMap();
    public static HashMap mapFlowProperty = new HashMap();
    public static HashMap mapIntegerArray = new HashMap();
    public static int parameterCount = 0;
    public static String commandLine = "";
    public static boolean combinedInput = false;
    public static String maxSplitSize = "";
    public static String refLine = "";
    public static HashMap mapOrderRef = new HashMap();
    public static HashMap mapRef = new HashMap();
    public static HashMap mapArgument = new HashMap();
    
    public static ArrayList partitionList = new ArrayList();
    public static ArrayList combineList = new ArrayList();
    public static ArrayList theFlowListener = new ArrayList();
    public static String clusterUserName = "";
    
    public static HashMap mapSource = new HashMap();
    public static HashMap mapSink = new HashMap();
    public static HashMap mapCheckPoint = new HashMap();
    public static HashMap mapDebug = new HashMap();
    public static HashMap mapParquet = new HashMap();
    public static HashMap mapParquetPack = new HashMap();
    public static HashMap mapParquetUnpack = new HashMap();
    public static HashMap mapImpor = new HashMap();
    
    public static boolean CL_COMPILE = false;
    
    ArrayList messageList;
    
    public String jarDir;
    
    JFileChooser fileChooser;
    
    /**
     * Compiles the project under the directory derived from path and reports the outcome to both
     * stdout and messageList. The jar location in the message depends on jarDir: an empty jarDir
     * reports the project directory, otherwise jarDir itself.
     */
    public void build(String path) {
        MyCLRuntime clRuntime = new MyCLRuntime(Helper.getProjectDirectory(path), getCompileText());
        // jarDir must be set before build2 runs, because the runtime reads it to decide where the
        // jar is written.
        clRuntime.setJarDir(jarDir);
        
        if (clRuntime.build2()) {
            // An empty jar directory means no JAR_DIRECTORY was configured, so the jar sits
            // directly under the project directory.
            if (clRuntime.getJarDir().equals("")) {
                System.out.println("Build " + clRuntime.getProjectName() + ".jar succesfuly. (" +
                    clRuntime.getProjectDir() + "/" + clRuntime.getProjectName() + ".jar)");
                messageList.add("Build " + clRuntime.getProjectName() + ".jar succesfuly. (" +
                    clRuntime.getProjectDir() + "/" + clRuntime.getProjectName() + ".jar)");
            } else {
                System.out.println("Build " + clRuntime.getProjectName() + ".jar succesfuly. (" +
                    clRuntime.getJarDir() + "/" + clRuntime.getProjectName() + ".jar)");
                messageList.add("Build " + clRuntime.getProjectName() + ".jar succesfuly. (" +
                    clRuntime.getJarDir() + "/" + clRuntime.getProjectName() + ".jar)");
                
            }
            System.out.println("OK");
            messageList.add("OK");
        } else {
            // The failure message names build/classes under the project directory when no jar
            // directory is set, which differs from the success path.
            if (clRuntime.getJarDir().equals("")) {
                System.out.println("Can not create " + clRuntime.getProjectDir() + "/build/classes/" + clRuntime.getProjectName() + ".jar\n" +
                    clRuntime.getErrorMessage());
                messageList.add("Can not create " + clRuntime.getProjectDir() + "/build/classes/" + clRuntime.getProjectName() + ".jar\n" +
                    clRuntime.getErrorMessage());
            } else {
                System.out.println("Can not create " + clRuntime.getJarDir() + "/" +
                    clRuntime.getProjectName() + ".jar\n" +
                    clRuntime.getErrorMessage());
                messageList.add("Can not create " + clRuntime.getJarDir() + "/" +
                    clRuntime.getProjectName() + ".jar\n" +
                    clRuntime.getErrorMessage());
            }
        }
    }
    
    /**
     * Generates Java source from a flow, compiles it, and reports the result. All the static
     * generation maps and lists are shared by every flow, so they are reset first. Otherwise
     * entries from the previously generated flow would leak into this one.
     */
    public void generateClassFile(final FlowEditor editor) {
        mapIO.clear();
        mapField.clear();
        mapByteArray.clear();
        mapIntegerArray.clear();
        mapTransform.clear();
        mapFlowProperty.clear();
        refLine = "";
        mapOrderRef.clear();
        mapRef.clear();
        mapArgument.clear();
        partitionList.clear();
        combineList.clear();
        theFlowListener.clear();
        mapSource.clear();
        mapSink.clear();
        mapCheckPoint.clear();
        mapDebug.clear();
        mapParquet.clear();
        mapParquetPack.clear();
        mapParquetUnpack.clear();
        
        // These scalar counterparts of the maps must also be reset, or the parameter numbering and
        // command line would continue from the last run.
        parameterCount = 0;
        commandLine = "";
        combinedInput = false;
        maxSplitSize = "";
        mapImpor.clear();
        
        // The wait cursor is set before the null check, so every return path below has to restore
        // the default cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        if (editor == null) {
        
        } else {
            // The bare file name is reduced to its base name before it is validated. For example,
            // "proj/src/a/WordCount.csd" becomes "WordCount". That name becomes a generated class
            // name, so it has to be a valid identifier.
            String fileName = editor.getFileName();
            int idx = fileName.lastIndexOf("/");
            if (idx >= 0) {
                fileName = fileName.substring(idx+1, fileName.length());
            }
            idx = fileName.lastIndexOf(".");
            if (idx >= 0) {
                fileName = fileName.substring(0, idx);
            }
            if (!Helper.isValidVariable(fileName)) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                System.out.println("'" + fileName + "' is not valid identifier");
                messageList.add("'" + fileName + "' is not valid identifier");
                return;
            }
            
            FlowEditor currentEditor = editor;
            
            // A false return means at least one node reported errors. The else branch gathers
            // those errors per node.
            if (editor.generateJavaSource()) {
                editor.setCompiltionState(true);
                editor.saveToFile();
                
                // The generated source sits beside the .csd file with a .java extension.
                String fn = editor.getFileName().replace(".csd", ".java");
                
                // The path is split at the last "src/". With "p/src/a/B.java", rootPath is "p/"
                // and javaName is "a/B.java", so className is "a.B.conf". If "src/" is absent,
                // idx3 is -1 and substring(3) yields a wrong name, so flows are expected to live
                // under a src folder.
                int idx3 = fn.lastIndexOf("src/");
                String javaName = fn.substring(idx3 + 4);
                String rootPath = fn.substring(0, idx3).replace("\\", "/");
                
                String className = javaName.replace("/", ".");
                className = className.replace(".java", ".conf");
                
                if (fn.contains(".java")) {
                    MyCLCompiler clc = new MyCLCompiler(getCompileText());
                    clc.setParentWindow(this);
                    // The wisBron flag is passed to the compiler and also decides below whether
                    // the generated .java file is deleted. Every branch deletes it when wisBron is
                    // set, so it never survives compilation.
                    boolean success = clc.compileFileCL(fn, wisBron);
                    refreshScrollCompile();
                    
                    if (wisBron) {
                        FileHandler.deletFile(fn);
                    }
                    
                    if (success) {
                        System.out.println("Compilation Success.");
                        messageList.add("Compilation Success : " + editor.getFileName());
                        
                        if (wisBron) {
                            FileHandler.deletFile(fn);
                        }
                        
                    } else {
                        if (wisBron) {
                            FileHandler.deletFile(fn);
                        }
                        
                        System.out.println("Compilation Error.");
                        messageList.add("Compilation Error :" + editor.getFileName());
                        
                        // A failed compile closes this window, which lets the caller detect
                        // failure without a return value.
                        this.dispose();
                    }
                }
                
                if (wisBron) {
                    FileHandler.deletFile(fn);
                }
                
            } else {
                // Builds one block per node that has errors. The header names the node type and
                // its label, followed by numbered messages. For example, two errors on node 'X'
                // produce "Error at <type> 'X'" and then lines starting with 1 and 2.
                StringBuilder b = new StringBuilder();
                HashMap map = editor.getMyView().getMapFlow();
                Collection col = map.values();
                Iterator it = col.iterator();
                while (it.hasNext()) {
                    PipeNode n = (PipeNode) it.next();
                    
                    PipeNode currentNode = n;
                    ArrayList errorList2 = currentNode.getErrorList();
                    if (errorList2.size() > 0) {
                        String msg = Helper.getAssemblyType(currentNode.getNodeType());
                        String label = currentNode.getLabel().getText();
                        b.append("Error at ").append(msg).append(" '").
                                append(label).append("'\n");
                        for (int i=0; i<errorList2.size(); i++) {
                            b.append(i+1).
                                    append((String) errorList2.get(i)).append("\n");
                        }
                        b.append("\n");
                        b.append("\n");
                    }
                }
                
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                
                // The window is disposed only when some node actually reported errors. An empty
                // report leaves it open, unless CL_COMPILE is set below.
                if (!b.toString().trim().equals("")) {
                    System.out.println(b.toString());
                    messageList.add(b.toString());
                    
                    this.dispose();
                }
                
                // In command-line compile mode the window is always disposed after generation
                // fails, even with an empty error report, so the run ends.
                if (CL_COMPILE) {
                    System.out.println(b.toString());
                    messageList.add(b.toString());
                    
                    this.dispose();
                }
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        // mapIO is cleared again after generation so that no state from this flow stays behind.
        // The other maps are cleared only at the start of the next run.
        mapIO.clear();
    }
    
    public void saveSource() {
        // Save is disabled before saving. Unlike save(), this does not reset the compilation state
        // or handle SubFlowEditor.
        menuSave.setEnabled(false);
        Component o = editorTabs.getSelectedComponent();
        if (o != null) {
            if (o instanceof JavaEditor) {
                JavaEditor e = (JavaEditor) o;
                e.saveToFile();
            } else if (o instanceof FlowEditor) {
                FlowEditor e = (FlowEditor) o;
                e.saveToFile();
            }
        }
    }
    
    /**
     * Reads configuration.ini from the working directory and opens the SSH file browser. When the
     * file is missing, only a message is shown.
     */
    final void openSshFileOperation() {
        File f = new File("configuration.ini");
        ParamUtil param = null;
        
        // If configuration.ini does not exist, param stays null and no connection is attempted.
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        
        if (param != null) {
            String JAVA_HOME = param.getValue("JAVA_HOME");
            
            String HADOOP_HOME = param.getValue("HADOOP_HOME");
            String USER = param.getValue("USER");
            String PASSWORD = param.getValue("PASSWORD");
            String HOST = param.getValue("HOST");
            String FOLDER_HOME = param.getValue("FOLDER_HOME");
            String PROFILE = param.getValue("PROFILE");
            // BASH_PROFILE and clusterUserName are static, so they stay visible to other code
            // after this call.
            BASH_PROFILE = PROFILE;
            String HADOOP_COMMAND = param.getValue("HADOOP_COMMAND");
            
            clusterUserName = USER;
            
            // If HADOOP_HOME is configured, the command is resolved under its bin folder. For
            // example, "/opt/h" and "hadoop" become "/opt/h/bin/hadoop". Otherwise the command is
            // used exactly as configured.
            if (HADOOP_HOME != null && !HADOOP_HOME.trim().equals("")) {
                HADOOP_COMMAND = HADOOP_HOME + "/bin/" + HADOOP_COMMAND;
            }
            
            // An SSH port that is missing or not a number falls back to 22 without any message.
            int port = 22;
            String portS = param.getValue("PORT");
            if (portS != null) {
                try {
                    port = Integer.parseInt(portS);
                } catch (Exception err) {
                    
                }
            }
            
            SSHConnection con = new SSHConnection(HOST, USER, PASSWORD, port);
            con.setProfile(PROFILE);
            con.setHadoopCommand(HADOOP_COMMAND);
            con.setHadoopHome(HADOOP_HOME);
            
            String hdfsFolder = FOLDER_HOME;
            
            // A second connection is built with identical settings and handed to FileOperation
            // alongside the first.
            SSHConnection con2 = new SSHConnection(HOST, USER, PASSWORD, port);
            con2.setProfile(PROFILE);
            con2.setHadoopCommand(HADOOP_COMMAND);
            con2.setHadoopHome(HADOOP_HOME);
            
            this.nameNode = HOST;
            
            FileOperation frame = new FileOperation(con, this, hdfsFolder, con2);
            frame.parent = this;
            // This window is hidden while the file operation frame is shown. TOOLKIT_EXCLUDE keeps
            // that frame usable even while modal dialogs are open.
            this.setVisible(false);
            frame.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
            frame.setVisible(true);
            
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
    }
    
    /**
     * Runs the selected flow on the cluster through RunMonitorDlg, using the settings from
     * configuration.ini. Unlike openSshFileOperation, HADOOP_HOME is not prefixed onto
     * HADOOP_COMMAND here.
     */
    public void runOnCluster() {
        File f = new File("configuration.ini");
        ParamUtil param = null;
        
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            String JAVA_HOME = param.getValue("JAVA_HOME");
            String HADOOP_HOME = param.getValue("HADOOP_HOME");
            String USER = param.getValue("USER");
            String PASSWORD = param.getValue("PASSWORD");
            String HOST = param.getValue("HOST");
            String FOLDER_HOME = param.getValue("FOLDER_HOME");
            String FOLDER_JAR = param.getValue("FOLDER_JAR");
            String PROFILE = param.getValue("PROFILE");
            
            BASH_PROFILE = PROFILE;
            String HADOOP_COMMAND = param.getValue("HADOOP_COMMAND");
            
            int port = 22;
            String portS = param.getValue("PORT");
            if (portS != null) {
                try {
                    port = Integer.parseInt(portS);
                } catch (Exception err) {
                
                }
            }
            
            SSHConnection con = new SSHConnection(HOST, USER, PASSWORD, port);
            con.setProfile(PROFILE);
            con.setHadoopCommand(HADOOP_COMMAND);
            
            this.nameNode = HOST;
            
            Component o = editorTabs.getSelectedComponent();
            if (o instanceof FlowEditor) {
                FlowEditor editor = (FlowEditor) o;
                HGridCanvas canvas = editor.getMyView();
                // RunMonitorDlg is created modal. The run appears to be driven by constructing
                // this dialog, since nothing else is done with dlg.
                RunMonitorDlg dlg = new RunMonitorDlg(null, true, this, editor, con, FOLDER_JAR);
                
            } else {
                if (o == null) {
                    JOptionPane.showMessageDialog(this, "No workflow open ...");
                } else {
                    JOptionPane.showMessageDialog(this, "Not a Workflow, can not be run ");
                }
            }
            
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
        
    }
    
    /**
     * JAR_DIRECTORY is reloaded from hgrid_jardirectory.txt on every generate call. If the file is
     * absent, jarDir keeps its previous value, which may be null.
     */
    public void generate() {
        ParamUtil param = null;
        File f = new File("hgrid_jardirectory.txt");
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            jarDir = param.getValue("JAR_DIRECTORY");
        }
        
        generateJarFile();
        generateMapReduceJarItem.setEnabled(false);
    }
    
    public void generateDocument() {
        generateDocumentFile();
    }
    
    public void generate(FlowEditor editor) {
        // The message list is cleared so that only this run's output is reported.
        messageList.clear();
        ParamUtil param = null;
        File f = new File("hgrid_jardirectory.txt");
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            jarDir = param.getValue("JAR_DIRECTORY");
        }
        
        generateJarFile(editor);
        // The menu item may not exist in some window setups, so it is null-checked here, unlike in
        // generate().
        if (generateMapReduceJarItem != null) {
            generateMapReduceJarItem.setEnabled(false);
        }
    }

    public void generateClass(FlowEditor editor) {
        messageList.clear();
        ParamUtil param = null;
        File f = new File("hgrid_jardirectory.txt");
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            jarDir = param.getValue("JAR_DIRECTORY");
        }
        
        generateClassFile(editor);
        if (generateMapReduceJarItem != null) {
            generateMapReduceJarItem.setEnabled(false);
        }
    }
    
     public void generate(SubFlowEditor editor) {
        messageList.clear();
        ParamUtil param = null;
        File f = new File("hgrid_jardirectory.txt");
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            jarDir = param.getValue("JAR_DIRECTORY");
        }
        
        generateJarFile(editor);
        if (generateMapReduceJarItem != null) {
            generateMapReduceJarItem.setEnabled(false);
        }
    }

    public void generateClass(SubFlowEditor editor) {
        messageList.clear();
        ParamUtil param = null;
        File f = new File("hgrid_jardirectory.txt");
        if (f.exists()) {
            param = new ParamUtil();
            param.setFile(f);
            param.initialize();
        }
        
        if (param != null) {
            jarDir = param.getValue("JAR_DIRECTORY");
        }
        
        generateClassFile(editor);
        if (generateMapReduceJarItem != null) {
            generateMapReduceJarItem.setEnabled(false);
        }
    }
    
    /**
     * Saving a flow or subflow marks it as not compiled, so it must be compiled again before it is
     * used.
     */
    public void save() {
        Component o = editorTabs.getSelectedComponent();
        if (o != null) {
            if (o instanceof JavaEditor) {
                JavaEditor e = (JavaEditor) o;
                e.saveToFile();
            } else if (o instanceof FlowEditor) {
                FlowEditor e = (FlowEditor) o;
                e.setCompiltionState(false);
                e.saveToFile();
            } else if (o instanceof SubFlowEditor) {
                SubFlowEditor e = (SubFlowEditor) o;
                e.setCompiltionState(false);
                e.saveToFile();
            }
        }
        menuSave.setEnabled(false);
    }
    
    
    
    public void setCmdDelete(boolean b) {
        cmdDelete.setEnabled(b);
    }
    
    public void setCmdDescription(boolean b) {
        applyButton2.setEnabled(b);
    }
    
    public void zoomToFit() {
        FlowEditor fEditor;
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            fEditor = (FlowEditor) o;
            HGridCanvas canvas = fEditor.getMyView();
            JGoDocument doc = canvas.getDocument();
            
            double factor = 1.0;
            // For an empty document the factor stays at 1.0, which avoids a division by a zero
            // document size. Otherwise the smaller axis ratio is used so the whole document fits.
            // For example, an extent of 800x600 over a document of 1600x600 gives 0.5.
            if (!doc.isEmpty()) {
                double factorX = (double) canvas.getExtentSize().width / canvas.getPrintDocumentSize().width;
                double factorY = (double) canvas.getExtentSize().height / canvas.getPrintDocumentSize().height;
                factor = Math.min(factorX, factorY);
            }
            // fall back to 1.0 when the fit factor is larger than 2.0
            if (factor > 2.0) {
                factor = 1.0;
            }
            
            // The factor is relative to the current scale. With a scale of 0.8 and a factor of
            // 0.5, the combo shows "40%", truncated to an integer. Setting the combo item applies
            // the zoom.
            double newScale = factor * canvas.getScale();
            int p = (int) (newScale * 100);
            zoomCombo.setSelectedItem(p + "%");
        }
    }
    
    /**
     * Exports the given canvas as a JPEG, but only while a FlowEditor tab is selected. Otherwise
     * it does nothing, without a message.
     */
    public void saveToImage(HGridCanvas canvas, String imageName, String title) {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            JGoDocument doc = canvas.getDocument();
            try {
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(imageName);
                } catch (Throwable err) {
                    System.err.println(err);
                    JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    // If the file cannot be opened, the user is told and no success message
                    // follows.
                    return;
                }
                BufferedOutputStream bos = new BufferedOutputStream(os);
                
                JPEGView view = new JPEGView(doc);
                // print with same attributes as shown in window
                view.setBackgroundImage(canvas.getBackgroundImage());
                view.setGridStyle(canvas.getGridStyle());
                view.setGridHeight(canvas.getGridHeight());
                view.setGridWidth(canvas.getGridWidth());
                view.setGridPen(canvas.getGridPen());
                view.setSnapMove(canvas.getSnapMove());
                view.setBorder(canvas.getBorder());
                Dimension docsize = doc.getDocumentSize();
                // The width is padded by 20 pixels, while the height is used as-is.
                Dimension viewsize = new Dimension(docsize.width + 20, docsize.height);
                view.setViewSize(viewsize);
                view.render(bos);
                
                try {
                    // Only the underlying stream is closed, not bos. Any bytes still held in bos
                    // after render are lost unless render flushes them.
                    os.close();
                } catch (Throwable err) {
                    JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
            } catch (Throwable err) {
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(this, title + " is exported to " + imageName, "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * The same export as saveToImage, but for a SubFlowView, and it acts only while a
     * SubFlowEditor tab is selected.
     */
    public void saveSeqToImage(SubFlowView canvas, String imageName, String title) {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof SubFlowEditor) {
            JGoDocument doc = canvas.getDocument();
            try {
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(imageName);
                } catch (Throwable err) {
                    System.err.println(err);
                    JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                BufferedOutputStream bos = new BufferedOutputStream(os);
                
                JPEGView view = new JPEGView(doc);
                // print with same attributes as shown in window
                view.setBackgroundImage(canvas.getBackgroundImage());
                view.setGridStyle(canvas.getGridStyle());
                view.setGridHeight(canvas.getGridHeight());
                view.setGridWidth(canvas.getGridWidth());
                view.setGridPen(canvas.getGridPen());
                view.setSnapMove(canvas.getSnapMove());
                view.setBorder(canvas.getBorder());
                Dimension docsize = doc.getDocumentSize();
                Dimension viewsize = new Dimension(docsize.width + 20, docsize.height);
                view.setViewSize(viewsize);
                view.render(bos);
                
                try {
                    os.close();
                } catch (Throwable err) {
                    JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
            } catch (Throwable err) {
                JOptionPane.showMessageDialog(this, err.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(this, title + " is exported to " + imageName, "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * These actions apply only when the selected tab is a FlowEditor. For any other tab they do
     * nothing.
     */
    public void deleteFlowComponent() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.deleteObject();
        }
    }

    public void createLinkDialog() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.createLinkDialog();
        }
    }

    public void editLabelDialog() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.editLabelDialog();
        }
    }
    
}
