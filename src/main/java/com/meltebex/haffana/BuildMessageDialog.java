/*
 * Shows a scrolling build log in a dialog while a background thread compiles Java sources,
 * generates classes from .csd and .cfd flow files and then calls the owning HGridWindow's build
 * step. The constructors that take a window queue the UI setup on the event thread and start a
 * RunBuild thread at once. That thread polls until the text area exists, then runs the method
 * chosen by buildMode. Each source or flow file is handled by its own short-lived HGridWindow
 * while the static CL_COMPILE flag is raised. The lines that window collects are copied into the
 * log through addMessage, which hands the work to the event thread when it is called from another
 * thread.
 */
package com.meltebex.haffana;

import hgrid247.HGridWindow;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.MyCompiler;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.meeee.lib.ParamUtil;

/**
 * The two-argument constructor only builds the components, while the constructors taking a window
 * and path also start the build thread before the dialog is visible.
 */
public class BuildMessageDialog extends javax.swing.JDialog {
    /**
     * Mode codes read by RunBuild's switch; any value outside 0 to 4 makes the thread end after
     * its wait with no work done.
     */
    public static final int CLEAN = 0;
    public static final int COMPILE = 1;
    public static final int BUILD = 2;
    public static final int CLEAN_BUILD = 3;
    public static final int COMPILE_WF = 4;

    private javax.swing.JScrollPane scrollPane;
    /**
     * Null until initComponents runs on the event thread; RunBuild polls this field to know when
     * messages can be shown.
     */
    javax.swing.JTextArea textArea;
    private HGridWindow window;
    /**
     * Its meaning depends on the mode: a project directory holding src for BUILD and CLEAN_BUILD,
     * a source directory for COMPILE, and a single flow file for COMPILE_WF.
     */
    String targetPath;
    /**
     * Loop flag for RunBuild's wait; the thread sets it true on start and false once the text area
     * exists.
     */
    boolean editorReady = true;
    /**
     * Defaults used by the constructors that pass no title or no mode.
     */
    String title = "Clean & Build";
    int buildMode = BuildMessageDialog.CLEAN_BUILD;

    /**
     * Builds the components right away and starts no build; main uses this form.
     */
    public BuildMessageDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public BuildMessageDialog(java.awt.Frame parent, boolean modal, HGridWindow w, String path) {
        super(parent, modal);
        this.window = w;
        this.targetPath = path;
        // The UI is only queued here, so RunBuild may start before initComponents has run, which
        // is why it polls textArea before logging anything.
        scheduleShow();
        RunBuild runBuild = new RunBuild(this);
        runBuild.start();
    }

    public BuildMessageDialog(java.awt.Frame parent, boolean modal, HGridWindow w, String path, String title) {
        super(parent, modal);
        this.window = w;
        this.targetPath = path;
        this.title = title;
        scheduleShow();
        RunBuild runBuild = new RunBuild(this);
        runBuild.start();
    }

    public BuildMessageDialog(java.awt.Frame parent, boolean modal, HGridWindow w, String path, String title, int mode) {
        super(parent, modal);
        this.window = w;
        this.targetPath = path;
        this.buildMode = mode;
        this.title = title;
        scheduleShow();
        RunBuild runBuild = new RunBuild(this);
        runBuild.start();
    }

    private void scheduleShow() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs later on the event thread, after the constructor has returned and usually
                // after RunBuild has started.
                initComponents();
                // initComponents sets a fixed title, so the requested title has to be applied
                // after it.
                setTitle(title);
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // Centers a 900 by 550 window; on a 1920 by 1080 screen it lands at x 510, y 265.
                setBounds((d.width-900)/2,(d.height-550)/2,900,550);
                // For a modal dialog this call blocks until the dialog closes, but Swing keeps
                // dispatching events meanwhile, so messages queued by addMessage still appear.
                setVisible(true);
                try{
                    Thread.sleep(1000);
                }catch(Exception ex){}
            }
        });
    }

    /**
     * Rebuilds the full text for every message, so the cost grows with the log length. The caret
     * moves to the end so the view follows the newest line. Called from the build thread, it
     * passes the message to the event thread.
     */
    public void addMessage(String message) {
        if (!SwingUtilities.isEventDispatchThread()) {
            final String queued = message;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The re-call runs on the event thread and so takes the direct path below.
                    addMessage(queued);
                }
            });
            return;
        }
        String text = this.textArea.getText();
        // Each message is prefixed with a newline, so the area always starts with an empty first
        // line.
        text += "\n" + message;
        this.textArea.setText(text);
        this.textArea.setCaretPosition(textArea.getDocument().getLength());
    }

    /**
     * Creates fresh components on every call, replacing both fields. pack sizes the window here,
     * and scheduleShow then overrides the bounds.
     */
    final void initComponents() {
        scrollPane = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Project Building Monitoring");

        textArea.setBackground(new java.awt.Color(0, 0, 0));
        textArea.setColumns(20);
        textArea.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 15)); // NOI18N
        textArea.setForeground(new java.awt.Color(255, 255, 255));
        textArea.setRows(5);
        scrollPane.setViewportView(textArea);

        // The scroll pane fills the content pane inside default gaps and grows in both directions;
        // 589 by 441 is only its preferred size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Standalone preview that opens an empty log with no build thread.
     */
    public static void main(String args[]) {
        try {
            // If Nimbus is not installed the default look stays; failures to set it are only
            // logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(BuildMessageDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(BuildMessageDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(BuildMessageDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(BuildMessageDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                BuildMessageDialog dialog = new BuildMessageDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the preview ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Empties build/classes under the given directory but keeps that directory itself. A missing
     * directory counts as success, and only an exception during deletion gives false.
     */
    public boolean cleanProjectLib(String jarDir) {
        String classPath = jarDir + "/build/classes";
        File directory = new File(classPath);
        if (!directory.exists()) return true;
        try{
            if (directory.isDirectory()) {
                File children[];
                children = directory.listFiles();
                for (int i = 0; i < children.length; i++) {
                    recursiveDelete(children[i]);
                }
            }
            return true;
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Full pipeline for a project: compile every .java file under src, then generate classes from
     * every flow file, then call the window's build. All compilation finishes before any flow
     * generation starts. An exception from any step stops the rest and returns false, and a
     * missing src returns true with only the header lines logged.
     */
    public boolean cleanBuildProject(String jarDir) {
        String classPath = jarDir + "/src/";
        addMessage("Cleaning & Building " + jarDir);
        addMessage("");

        File directory = new File(classPath);
        if (!directory.exists()) return true;
        try {
            if (directory.isDirectory()) {
                File children[];
                children = directory.listFiles();
                for (int i = 0; i < children.length; i++) {
                    recursiveCompile(children[i]);
                }
                String srcPath = "";
                // After this loop srcPath holds the path of the last child in the order listFiles
                // returned, and that is what window.build receives; an empty src leaves it as an
                // empty string.
                for (int i = 0; i < children.length; i++) {
                    srcPath = children[i].getAbsolutePath();
                    recursiveBuild(children[i]);
                }
                // The settings file is looked up relative to the working directory; when it
                // exists, its JAR_DIRECTORY value replaces the given directory as the window's
                // jarDir.
                File f = new File("hgrid_jardirectory.txt");
                ParamUtil pu = null;
                if(f.exists()){
                    pu = new ParamUtil();
                    pu.setFile(f);
                    pu.initialize();
                }
                // The jar name is the text after the last '/', so a target of /work/demo gives
                // demo; with no '/', lastIndexOf gives -1 and the whole path is used.
                int ix = this.targetPath.lastIndexOf("/");
                String jarName = this.targetPath.substring(ix + 1, this.targetPath.length());
                if(pu!=null){
                    window.jarDir = pu.getValue("JAR_DIRECTORY");
                }else{
                    window.jarDir = jarDir;
                }
                addMessage("Building " + jarName + ".jar");
                window.build(srcPath);
                // Lines the window collected are copied to the log and then cleared, so a later
                // build does not repeat them.
                for (String message : (ArrayList<String>) window.getMessageList()) {
                    addMessage(message);
                }
                addMessage(">>FINISHED");
                addMessage("");
                window.getMessageList().clear();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compiles and generates classes for a source directory without calling the window's build.
     * Unlike the project methods it takes the directory itself, not a project root. A path that
     * exists but is not a directory logs only the header and returns true.
     */
    public boolean compileProject(String srcPath) {
        addMessage("Compiling package " + Helper.getPackage(srcPath));
        addMessage("");

        File directory = new File(srcPath);
        if (!directory.exists()) return true;
        try {
            if (directory.isDirectory()) {
                File children[];
                children = directory.listFiles();
                for (int i = 0; i < children.length; i++) {
                    recursiveCompile(children[i]);
                }
                String srcPth = "";
                for (int i = 0; i < children.length; i++) {
                    srcPth = children[i].getAbsolutePath();
                    recursiveBuild(children[i]);
                }
                addMessage(">>FINISHED");
                addMessage("");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends one file through recursiveBuild; only .csd and .cfd files produce output, yet any
     * other regular file still logs FINISHED. A directory path logs only the header and returns
     * true.
     */
    public boolean compileWorkflow(String srcPath) {
        addMessage("Compiling workflow " + srcPath);
        addMessage("");

        File file = new File(srcPath);
        if (!file.exists()) {
            addMessage(srcPath + "does not exitst.");
            return true;
        }
        try {
            if (file.isFile()) {
                recursiveBuild(file);
                addMessage(">>FINISHED");
                addMessage("");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Skips compilation and flow generation and only calls the window's build, using the same
     * last-child path and JAR_DIRECTORY rule as cleanBuildProject.
     */
    public boolean buildProject(String jarDir) {
        String classPath = jarDir + "/src/";
        addMessage("Building " + jarDir);

        File directory = new File(classPath);
        if (!directory.exists()) return true;
        try {
            if (directory.isDirectory()) {
                File children[];
                children = directory.listFiles();
                String srcPath = "";
                for (int i = 0; i < children.length; i++) {
                    srcPath = children[i].getAbsolutePath();
                }
                File f = new File("hgrid_jardirectory.txt");
                ParamUtil pu = null;
                if(f.exists()){
                    pu = new ParamUtil();
                    pu.setFile(f);
                    pu.initialize();
                }
                if(pu!=null){
                    window.jarDir = pu.getValue("JAR_DIRECTORY");
                }else{
                    window.jarDir = jarDir;
                }
                window.build(srcPath);
                for (String message : (ArrayList<String>) window.getMessageList()) {
                    addMessage(message);
                }
                addMessage(">>FINISHED");
                addMessage("");
                window.getMessageList().clear();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes children first, so a directory is removed only once it is empty. The results of
     * delete are not checked, and a directory that still holds entries afterward is left in place.
     */
    public void recursiveDelete(File dir) {
        if (dir.isDirectory()) {
            if (dir.list().length == 0) {
                dir.delete();
                return;
            } else {
                String files[] = dir.list();
                for (String temp : files) {
                    File fileDelete;
                    fileDelete = new File(dir, temp);
                    recursiveDelete(fileDelete);
                }
                if (dir.list().length == 0) {
                    dir.delete();
                }
            }
        } else {
            dir.delete();
        }
    }

    /**
     * Walks the tree, turning each .csd file into a FlowEditor and each .cfd file into a
     * SubFlowEditor and asking a fresh window to generate a class from it. Other files are
     * ignored. A directory that is empty after its children are processed is deleted, while one
     * that was empty to begin with is left.
     */
    public void recursiveBuild(File dir) {
        if (dir.isDirectory()) {
            if (dir.list().length == 0) {
                //do nothing;
            } else {
                String files[] = dir.list();
                for (String temp : files) {
                    File fileDelete;
                    fileDelete = new File(dir, temp);
                    recursiveBuild(fileDelete);
                }
                if (dir.list().length == 0) {
                    dir.delete();
                }
            }
        } else {
            String fileName = dir.getAbsolutePath();
            if (fileName.endsWith(".csd")) {
                // Backslashes become forward slashes, so a Windows path reaches the editor in the
                // same form as a Unix one.
                fileName = fileName.replace("\\", "/");
                // This static flag is set before the throwaway window is created, and put back
                // once it is disposed, so the main window leaves command-line mode again.
                HGridWindow.CL_COMPILE = true;
                HGridWindow win = null;
                try {
                    win = new HGridWindow();
                    addMessage("Preparing flow : " + fileName + "\n");
                    FlowEditor triAEditor = new FlowEditor(fileName, win, true);
                    win.generateClass(triAEditor);
                    java.util.ArrayList<String> messageList = win.getMessageList();
                    for (String s : messageList) {
                        this.addMessage(s);
                    }
                    this.addMessage("=====================================================================");
                    this.addMessage("");
                    triAEditor.closeAnyWay(fileName);
                } finally {
                    // If any step above throws, the window is still disposed and the flag cleared
                    // before the exception moves up and stops the rest of the walk.
                    if (win != null) {
                        win.dispose();
                    }
                    HGridWindow.CL_COMPILE = false;
                }
            } else if (fileName.endsWith(".cfd")) {
                fileName = fileName.replace("\\", "/");
                // Same flag and disposal pattern as the .csd branch, with a SubFlowEditor instead.
                HGridWindow.CL_COMPILE = true;
                HGridWindow win = null;
                try {
                    win = new HGridWindow();
                    addMessage("Preparing sequence-flow : " + fileName + "\n");
                    SubFlowEditor triAEditor = new SubFlowEditor(fileName, win, true);
                    win.generateClass(triAEditor);
                    java.util.ArrayList<String> messageList = win.getMessageList();
                    for (String s : messageList) {
                        this.addMessage(s);
                    }
                    this.addMessage("=====================================================================");
                    this.addMessage("");
                    triAEditor.close(fileName);
                } finally {
                    if (win != null) {
                        win.dispose();
                    }
                    HGridWindow.CL_COMPILE = false;
                }
            }
        }
    }

    /**
     * Same walk and empty-directory rule as recursiveBuild, but each .java file is compiled by a
     * MyCompiler that has a fresh window as its parent.
     */
    public void recursiveCompile(File dir) {
        if (dir.isDirectory()) {
            if (dir.list().length == 0) {
                //do nothing;
            } else {
                String files[] = dir.list();
                for (String temp : files) {
                    File fileDelete;
                    fileDelete = new File(dir, temp);
                    recursiveCompile(fileDelete);
                }
                if (dir.list().length == 0) {
                    dir.delete();
                }
            }
        } else {
            String fileName = dir.getAbsolutePath();
            if (fileName.endsWith(".java")) {
                fileName = fileName.replace("\\", "/");
                HGridWindow.CL_COMPILE = true;
                HGridWindow win = null;
                try {
                    win = new HGridWindow();
                    addMessage("Preparing source : " + fileName);
                    MyCompiler compiler = new MyCompiler(win.getCompileText());
                    compiler.setParentWindow(win);
                    compiler.compileFileCL(fileName, false);
                    // The window's message list is read only after compileFileCL returns and
                    // copied line by line into the log.
                    for (String s : (ArrayList<String>) win.getMessageList()) {
                        this.addMessage(s);
                    }
                    this.addMessage("=====================================================================");
                } finally {
                    if (win != null) {
                        win.dispose();
                    }
                    HGridWindow.CL_COMPILE = false;
                }
            }
        }
    }

    /**
     * Sets the wait cursor on the glass pane of the dialog's top-level window and shows that pane
     * so the cursor covers the whole window; stopWaitCursor undoes both steps.
     */
    public void startWaitCursor() {
        RootPaneContainer root = ((RootPaneContainer) this.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        root.getGlassPane().setVisible(true);
    }

    public void stopWaitCursor() {
        RootPaneContainer root = ((RootPaneContainer) this.getRootPane().getTopLevelAncestor());
        root.getGlassPane().setCursor(
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        root.getGlassPane().setVisible(false);
    }

    /**
     * Worker thread that waits for the dialog's text area and then runs the build chosen by
     * buildMode, wrapping every mode except CLEAN in the wait cursor.
     */
    static class RunBuild extends Thread {

        private BuildMessageDialog dialog;

        RunBuild(BuildMessageDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            dialog.editorReady = true;

            // Polls every 5 ms until initComponents has created the text area on the event thread,
            // so no message is sent to a null area.
            while (dialog.editorReady) {
                try {
                    this.sleep(5);
                } catch (Exception e) {
                }
                if (dialog.textArea != null) {
                    dialog.editorReady = false;
                }
            }
            dialog.getGlassPane();
            // CLEAN returns at once; each other mode shows the wait cursor, pauses 5 ms, runs its
            // method with targetPath and then restores the cursor.
            switch (dialog.buildMode) {
                case BuildMessageDialog.CLEAN:
                    return;
                case BuildMessageDialog.COMPILE:
                    dialog.startWaitCursor();
                    try{this.sleep(5);}catch(Exception e){}
                    dialog.compileProject(dialog.targetPath);
                    dialog.stopWaitCursor();
                    return;
                case BuildMessageDialog.BUILD:
                    dialog.startWaitCursor();
                    try{this.sleep(5);}catch(Exception e){}
                    dialog.buildProject(dialog.targetPath);
                    dialog.stopWaitCursor();
                    return;
                case BuildMessageDialog.CLEAN_BUILD:
                    dialog.startWaitCursor();
                    try{this.sleep(5);}catch(Exception e){}
                    dialog.cleanBuildProject(dialog.targetPath);
                    dialog.stopWaitCursor();
                    return;
                case BuildMessageDialog.COMPILE_WF:
                    dialog.startWaitCursor();
                    try{this.sleep(5);}catch(Exception e){}
                    dialog.compileWorkflow(dialog.targetPath);
                    dialog.stopWaitCursor();
                    return;
            }
        }
    }
}
