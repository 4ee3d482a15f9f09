package hgrid247;
import com.meltebex.haffana.FileHandler;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.MyCompiler;
import hgrid247.editor.MyRuntime;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;
import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionListener;

public class HGridWindow extends JFrame implements TreeSelectionListener {
 
    public boolean wisBron = true;
    /**
     * Shared static state filled while the selected editor generates source. Every generate call
     * resets it first so nothing from an earlier flow leaks into the next build.
     */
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
    public static HashMap mapSource = new HashMap();
    public static HashMap mapSink = new HashMap();
    public static HashMap mapCheckPoint = new HashMap();
    public static HashMap mapDebug = new HashMap();
    
    public static HashMap mapParquet = new HashMap();
    public static HashMap mapParquetPack = new HashMap();
    public static HashMap mapParquetUnpack = new HashMap();
    public static HashMap mapImpor = new HashMap();
    
    private JButton actionButton;
    private JMenuItem menuItem;
    JTabbedPane editorTabs;
    
    public static boolean CL_COMPILE = false; // compile dari command line
    public String jarDir;
    
    //use to busy task when process long proses
    final void startBusyTask() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        BusyTaskThread busyThread = new BusyTaskThread(this);
        busyThread.start();
    }
    
    /**
     * Builds a jar from the flow in the selected tab: generate Java source, compile it, build the
     * jar, then write the .conf file. Nothing happens beyond the state reset when no tab is
     * selected.
     */
    public void generateJarFile() {
        Component tabSelected = this.editorTabs.getSelectedComponent();
        // The resets must run before generateJavaSource, which fills these static collections.
        this.mapIO.clear();
        this.mapField.clear();
        this.mapByteArray.clear();
        this.mapIntegerArray.clear();
        this.mapTransform.clear();
        this.mapFlowProperty.clear();
        this.refLine= "";
        this.mapOrderRef.clear();
        this.mapRef.clear();
        this.mapArgument.clear();
        this.partitionList.clear();
        this.combineList.clear();
        this.theFlowListener.clear();
        this.mapSource.clear();
        this.mapSink.clear();
        this.mapCheckPoint.clear();
        this.mapDebug.clear();
        this.mapParquet.clear();
        this.mapParquetPack.clear();
        this.mapParquetUnpack.clear();
        this.parameterCount = 0;
        this.commandLine = "";
        this.combinedInput = false;
        this.maxSplitSize = "";
        this.mapImpor.clear();
        if(tabSelected != null ) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if(tabSelected instanceof FlowEditor) {
                // The base file name is used as a generated identifier. For example,
                // "proj/src/pkg/Flow.csd" becomes "Flow". A name with no '/' or '.' is kept whole.
                String title = ((FlowEditor) tabSelected).getFileName();
                int a = title.lastIndexOf("/");
                if (a >= 0){
                    title = title.substring(a+1, title.length());
                }
                a = title.lastIndexOf(".");
                if(a >= 0) 
                    title = title.substring(0, a);
                // Stops before generating anything when the name is not a valid identifier. The
                // cursor is reset here because the method returns early.
                if(!Helper.isValidVariable(title)) {
                    JOptionPane.showMessageDialog(this, "'" + title +
                                    "' is not valid identifier", 
                                    "Error Identifier", JOptionPane.INFORMATION_MESSAGE);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // A false result means some node holds errors. These are collected into an HTML
                // report in the else branch.
                if(((FlowEditor) tabSelected).generateJavaSource()) {
                    // start compile
                    ((FlowEditor) tabSelected).setCompiltionState(true);
                    ((FlowEditor) tabSelected).saveToFile();
                    String css = ((FlowEditor) tabSelected).getFileName();
                    String todo = css.replace(".csd", ".java");
                    int b = todo.lastIndexOf("src/");
                    String fastName = todo.substring(b+4);
                    String projDir = todo.substring(0, b).replace("\\", "/");
                    String confName = fastName.replace("/", ".");
                    confName = confName.replace(".java", ".conf");
                    // Compiling only runs when the derived path names a .java file.
                    if(todo.contains(".java")) {
                        MyCompiler newCompiler = new MyCompiler(getCompileText());
                        // wisBron is passed to the compiler. When it is true, the generated .java
                        // file is deleted once compilation is done.
                        boolean statusCompile = newCompiler.compileFile(todo, wisBron);
                        refreshScrollCompile();
                        if(wisBron) {
                            FileHandler.deletFile(todo);
                        }
                        if(statusCompile) {
                            // The runtime gets the project directory derived from the source path
                            // and shares the compile output text with the compiler.
                            MyRuntime newRuntime = new MyRuntime(Helper.getProjectDirectory(todo), getCompileText());
                            newRuntime.setJarDir(this.jarDir);
                            newRuntime.setFileNameProcessed(((FlowEditor) tabSelected).getFileName());
                            newRuntime.setArgumentProcessed(((FlowEditor) tabSelected).getNumOfArgument()+"");
                            newRuntime.setDescription(((FlowEditor) tabSelected).getDescription());
                            boolean newStatus = wisBron;
                            if (newRuntime.build()) {
                               // Takes the class name for the message from the text after the last
                               // '/' up to the first '.'. For example, "pkg/Flow.java" gives
                               // "Flow". A name that starts with '.' is kept whole.
                               int c = todo.lastIndexOf("/");
                                String substing = todo.substring(c+1);
                                c = substing.indexOf(".");
                                if(c > 0) {
                                    substing = substing.substring(0, c);
                                }
                                // An empty jar directory means the jar goes into the project
                                // directory, so the message shows that path instead.
                                if(newRuntime.getJarDir().equals("")) {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getProjectDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getJarDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                }
                                // The .conf file is written only after a successful build.
                                createFileConfig(projDir, confName);
                            } else {
                                if(newRuntime.getJarDir().equals("")) {
                                    JOptionPane.showMessageDialog(this, "Can not create " + newRuntime.getProjectDir() + "/build/classes/"  + newRuntime.getProjectName() + ".jar",
                                                newRuntime.getErrorMessage(), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Can not create " + newRuntime.getJarDir() + "/" + newRuntime.getProjectName() + ".jar",
                                                newRuntime.getErrorMessage(), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            boolean newStatus = wisBron;
                            JOptionPane.showMessageDialog(this, "Compilation Error.", "Infromation", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    if(wisBron) {
                        FileHandler.deletFile(todo);
                    }
                } else { //Show Error 
                    StringBuilder errors = new StringBuilder();
                    // Walks every node in the flow. Only nodes with a non-empty error list add a
                    // section: a bold heading and a numbered table of messages, where numbering
                    // starts at 1.
                    HashMap mapFlow = ((FlowEditor) tabSelected).getMyView().getMapFlow();
                    Collection items = mapFlow.values();
                    Iterator ita = items.iterator();
                    while(ita.hasNext()){
                        PipeNode node = (PipeNode) ita.next();
                        ArrayList errorList = node.getErrorList();
                        if(errorList.size() > 0) {
                            String assemblyName = Helper.getAssemblyType(node.getNodeType());
                            String nodeName = node.getLabel().getText();
                            errors.append("<b> Error at ").append(assemblyName).append(" '").append(nodeName).append("'<b><br>");
                            errors.append("<table border=\"1\">");
                            errors.append("<tr><td>No</td><td>Error Message</td></tr>");
                            for(int i=0; i<errorList.size(); i++) {
                                System.out.println(((String) errorList.get(i)));
                                errors.append("<tr><td align=center>").append(i+1).append("</td><td>").append(((String) errorList.get(i))).append("</td></tr>");
                            }
                            errors.append("</table>");
                            errors.append("<br>");
                        }
                    }
                    
                    // When compiling from the command line, the report is also printed to standard
                    // output, since no one may see the dialog.
                    if(CL_COMPILE && !(errors.toString().trim().equals(""))) {
                        System.out.println(errors.toString());
                    }
                    
                    // The cursor is reset before the modal dialog opens, so it does not stay busy
                    // while the dialog waits.
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // The dialog is shown only when at least one node added an error.
                    if(!(errors.toString().trim().equals(""))) {
                        ErrorGenerateDlg errDlg = new ErrorGenerateDlg(this, true, errors.toString());
                    }
                }
            } else if (tabSelected instanceof SubFlowEditor) {
                // Same base-name extraction as for FlowEditor. For example, "x/src/pkg/Sub.cfd"
                // becomes "Sub".
                String title = ((SubFlowEditor) tabSelected).getFileName();
                int a = title.lastIndexOf("/");
                if (a >= 0){
                    title = title.substring(a+1, title.length());
                }
                a = title.lastIndexOf(".");
                if(a >= 0) 
                    title = title.substring(0, a);
               if(((SubFlowEditor) tabSelected).generateJavaSource()) {
                    // start compile
                    ((SubFlowEditor) tabSelected).setCompiltionState(true);
                    ((SubFlowEditor) tabSelected).saveToFile();
                    
                    String css = ((SubFlowEditor) tabSelected).getFileName();
                    String todo = css.replace(".cfd", ".java");
                    int b = todo.lastIndexOf("src/");
                    String fastName = todo.substring(b+4);
                    String projDir = todo.substring(0, b).replace("\\", "/");
                    String confName = fastName.replace("/", ".");
                    confName = confName.replace(".java", ".conf");
                    
                    if(todo.contains(".java")) {
                        MyCompiler newCompiler = new MyCompiler(getCompileText());
                        boolean statusCompile = newCompiler.compileFile(todo, wisBron);
                        refreshScrollCompile();
                        if(statusCompile) {
                            MyRuntime newRuntime = new MyRuntime(Helper.getProjectDirectory(todo), getCompileText());
                            newRuntime.setJarDir(this.jarDir);
                            newRuntime.setFileNameProcessed(((SubFlowEditor) tabSelected).getFileName());
                            // When wisBron is true, the generated source is deleted before the jar
                            // build starts.
                            if(wisBron) {
                                FileHandler.deletFile(todo);
                            }
                            if (newRuntime.build()) {
                                int c = todo.lastIndexOf("/");
                                String substing = todo.substring(c+1);
                                c = substing.indexOf(".");
                                if(c > 0) {
                                    substing = substing.substring(0, c);
                                }
                                if(newRuntime.getJarDir().equals("")) {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getProjectDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getJarDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                }
                                createFileConfig(projDir, confName);
                            } else {
                                // On failure, the dialog title names the jar being built instead
                                // of showing the runtime's error message.
                                if(newRuntime.getJarDir().equals("")) {
                                    JOptionPane.showMessageDialog(this, "Can not create " + newRuntime.getProjectDir() + "/build/classes/"  + newRuntime.getProjectName() + ".jar",
                                                "Build " + newRuntime.getProjectName() + ".jar fail.", JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Can not create " + newRuntime.getJarDir() + "/" + newRuntime.getProjectName() + ".jar",
                                                "Build " + newRuntime.getProjectName() + ".jar fail.", JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            if(wisBron) {
                                FileHandler.deletFile(todo);
                            }
                            JOptionPane.showMessageDialog(this, "Compilation Error.", "Infromation", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    if(wisBron) {
                        FileHandler.deletFile(todo);
                    }
                    
                } else {
                    // The cursor is reset before the message dialog, because that dialog blocks
                    // until it is closed.
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    JOptionPane.showMessageDialog(this, "Generate code fail. Some nodes have invalid state.");
                }
            }
            // Restores the normal cursor on every path that did not return early.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // mapIO is also emptied after the run, so it holds no entries between generate calls.
        this.mapIO.clear();
    }
    
    /**
     * Generates and shows an HTML document for the flow in the selected tab. It resets the same
     * shared static state as generateJarFile, except the parquet maps.
     */
    public void generateDocumentFile() {
        Component tabSelected = this.editorTabs.getSelectedComponent();
        this.mapIO.clear();
        this.mapField.clear();
        this.mapByteArray.clear();
        this.mapIntegerArray.clear();
        this.mapTransform.clear();
        this.mapFlowProperty.clear();
        this.refLine= "";
        this.mapOrderRef.clear();
        this.mapRef.clear();
        this.mapArgument.clear();
        this.partitionList.clear();
        this.combineList.clear();
        this.theFlowListener.clear();
        this.mapSource.clear();
        this.mapSink.clear();
        this.mapCheckPoint.clear();
        this.mapDebug.clear();
        this.parameterCount = 0;
        this.commandLine = "";
        this.combinedInput = false;
        this.maxSplitSize = "";
        this.mapImpor.clear();
        if(tabSelected != null ) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if(tabSelected instanceof FlowEditor) {
                String title = ((FlowEditor) tabSelected).getFileName();
                int a = title.lastIndexOf("/");
                if (a >= 0){
                    title = title.substring(a+1, title.length());
                }
                a = title.lastIndexOf(".");
                if(a >= 0) 
                    title = title.substring(0, a);
                // Uses the same identifier check and early return as the jar build. An invalid
                // name shows the message and stops here.
                if(!Helper.isValidVariable(title)) {
                    JOptionPane.showMessageDialog(this, "'" + title +
                                    "' is not valid identifier", 
                                    "Error Identifier", JOptionPane.INFORMATION_MESSAGE);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // The document dialog opens only when generateDocument reports success. Otherwise
                // nothing is shown.
                if(((FlowEditor) tabSelected).generateDocument()) {
                    // for document
                    String newDocument = ((FlowEditor) tabSelected).documentSB.toString();
                    DocumentFlowDlg document = new DocumentFlowDlg(this, newDocument, "Document of " + title, true);
                    document.setVisible(true);
                } 
            } else if (tabSelected instanceof SubFlowEditor) {
                // For a sub-flow, only the title is computed. No document is generated or shown.
                String title = ((SubFlowEditor) tabSelected).getFileName();
                int a = title.lastIndexOf("/");
                if (a >= 0){
                    title = title.substring(a+1, title.length());
                }
                a = title.lastIndexOf(".");
                if(a >= 0) 
                    title = title.substring(0, a);
            } 
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // As in generateJarFile, mapIO is cleared again on exit.
        this.mapIO.clear();
    }
}
