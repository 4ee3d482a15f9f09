package com.meltebex.haffana;

import hgrid247.HGridWindow;
import hgrid247.editor.CloseTab;
import hgrid247.editor.CreateAggregator;
import hgrid247.editor.CreateBuffer;
import hgrid247.editor.CreateChainingFlow;
import hgrid247.editor.CreateFilter;
import hgrid247.editor.CreateFlow;
import hgrid247.editor.CreateFunction;
import hgrid247.editor.CreateJavaClass;
import hgrid247.editor.CreateTransformAggregator;
import hgrid247.editor.CreateTransformFunction;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.JavaEditor;
import hgrid247.editor.MyCompiler;
import hgrid247.node.dialog.ChainingWorkflowDlg;
import hgrid247.node.dialog.WorkflowDlg;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The project explorer of the main window. Each project folder (the one HGridWindow.createProject
 * makes: p.cwf, src/p/..., ext_lib, build/classes) is shown with its source packages, workflows
 * (.csd), sequence workflows (.cfd), java sources and libraries. Selecting a node enables the
 * matching Operation submenu and toolbar buttons of the window; a right click shows that
 * submenu's items.
 */
public class ARDirectoryTree {
    /**
     * Path of the selected node, read by ARTransformTree to find the current project.
     */
    public static String currentFilePath = null;
    protected JTree m_tree;
    protected DefaultTreeModel m_model;
    protected DefaultMutableTreeNode rootNode;
    protected JFileChooser jar_chooser;
    private HGridWindow window;
    /**
     * Project folders shown in the tree, in the order they were added; saved to workflow.init.
     */
    private List parentDirectories = new ArrayList();

    public ARDirectoryTree(HGridWindow window) {
        this.window = window;
        rootNode = new DefaultMutableTreeNode(
                new ARDirectoryNode(null, ARDirectoryNode.ROOT_TYPE, "Projects"));
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new JTree(m_model);
        m_tree.putClientProperty("JTree.lineStyle", "Angled");
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.setShowsRootHandles(true);
        m_tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                nodeSelected();
            }
        });
        m_tree.addMouseListener(new TreeMouseListener());
        // a workflow (.csd) is dragged by its full path onto a sequence workflow view
        m_tree.setDragEnabled(true);
        m_tree.setTransferHandler(new FlowTransferHandler());

        jar_chooser = new JFileChooser();
        jar_chooser.setCurrentDirectory(new File("."));
        jar_chooser.setFileFilter(new MyFileFilter("Jar Archieve File"));
        jar_chooser.setDialogTitle("Include Java Library");
    }

    public JTree getJTree() {
        return m_tree;
    }

    public void setParent(HGridWindow window) {
        this.window = window;
    }

    public void addParentDirctory(String dir) {
        dir = dir.trim().replace('\\', '/');
        if (!parentDirectories.contains(dir)) {
            parentDirectories.add(dir);
        }
    }

    public List getParentDirectory() {
        return parentDirectories;
    }

    /**
     * Adds a project folder (or the folder of a .cwf file) to the tree and selects it.
     */
    public void addProjectNode(String path) {
        path = path.replace('\\', '/');
        if (path.endsWith(".cwf")) {
            path = path.substring(0, path.lastIndexOf("/"));
        }
        addParentDirctory(path);
        refreshTree();
        selectPath(path);
    }

    /**
     * Reads every project folder from disk again; expanded nodes and the selection stay.
     */
    public void refreshTree() {
        HashSet expanded = new HashSet();
        Enumeration en = m_tree.getExpandedDescendants(new TreePath(rootNode));
        while (en != null && en.hasMoreElements()) {
            TreePath p = (TreePath) en.nextElement();
            expanded.add(dirNode((DefaultMutableTreeNode) p.getLastPathComponent()).getName());
        }
        ARDirectoryNode selected = getSelectedNode();

        rootNode.removeAllChildren();
        for (Iterator it = parentDirectories.iterator(); it.hasNext();) {
            rootNode.add(createProjectNode((String) it.next()));
        }
        m_model.reload();

        m_tree.expandPath(new TreePath(rootNode));
        Enumeration all = rootNode.breadthFirstEnumeration();
        while (all.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) all.nextElement();
            if (expanded.contains(dirNode(n).getName())) {
                m_tree.expandPath(new TreePath(n.getPath()));
            }
        }
        if (selected != null) {
            selectPath(selected.getName());
        }
    }

    private DefaultMutableTreeNode createProjectNode(String prjDir) {
        DefaultMutableTreeNode prj = new DefaultMutableTreeNode(
                new ARDirectoryNode(parentOf(prjDir), ARDirectoryNode.PROJECT_TYPE, prjDir));
        String[] dirs = {"src", "lib", "ext_lib"};
        for (int i = 0; i < dirs.length; i++) {
            String path = prjDir + "/" + dirs[i];
            if (new File(path).isDirectory()) {
                DefaultMutableTreeNode n = new DefaultMutableTreeNode(
                        new ARDirectoryNode(prjDir, ARDirectoryNode.DIRECTORY_TYPE, path));
                addChildren(n, path);
                prj.add(n);
            }
        }
        return prj;
    }

    /**
     * Sub folders become packages, then the .csd, .cfd, .java and .jar files follow in name
     * order. The .java beside a .csd or .cfd of the same name is the flow's own source and is not
     * shown.
     */
    private void addChildren(DefaultMutableTreeNode parent, String dir) {
        String[] names = new File(dir).list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            String path = dir + "/" + names[i];
            if (new File(path).isDirectory()) {
                DefaultMutableTreeNode n = new DefaultMutableTreeNode(
                        new ARDirectoryNode(dir, ARDirectoryNode.PACKAGE_TYPE, path));
                addChildren(n, path);
                parent.add(n);
            }
        }
        for (int i = 0; i < names.length; i++) {
            String path = dir + "/" + names[i];
            if (new File(path).isDirectory()) {
                continue;
            }
            int type = -9;
            if (names[i].endsWith(".csd") || names[i].endsWith(".cfd")) {
                type = ARDirectoryNode.FILE_TYPE;
            } else if (names[i].endsWith(".jar")) {
                type = ARDirectoryNode.JAR_FILE_TYPE;
            } else if (names[i].endsWith(".java")) {
                String base = path.substring(0, path.length() - 5);
                if (!new File(base + ".csd").exists() && !new File(base + ".cfd").exists()) {
                    type = ARDirectoryNode.JAVA_FILE_TYPE;
                }
            }
            if (type != -9) {
                parent.add(new DefaultMutableTreeNode(new ARDirectoryNode(dir, type, path)));
            }
        }
    }

    // ---------------------------------------------------------------- selection

    private static ARDirectoryNode dirNode(DefaultMutableTreeNode n) {
        return (ARDirectoryNode) n.getUserObject();
    }

    private DefaultMutableTreeNode getSelectedTreeNode() {
        TreePath path = m_tree.getSelectionPath();
        return path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
    }

    private ARDirectoryNode getSelectedNode() {
        DefaultMutableTreeNode n = getSelectedTreeNode();
        return n == null ? null : dirNode(n);
    }

    private void selectPath(String name) {
        Enumeration all = rootNode.breadthFirstEnumeration();
        while (all.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) all.nextElement();
            if (name.equals(dirNode(n).getName())) {
                TreePath p = new TreePath(n.getPath());
                m_tree.setSelectionPath(p);
                m_tree.scrollPathToVisible(p);
                return;
            }
        }
    }

    private static String parentOf(String path) {
        int i = path.lastIndexOf("/");
        return i < 0 ? "" : path.substring(0, i);
    }

    /**
     * The project folder holding the selected node, or null.
     */
    private String getSelectedProject() {
        DefaultMutableTreeNode n = getSelectedTreeNode();
        while (n != null && dirNode(n).getType() != ARDirectoryNode.PROJECT_TYPE) {
            n = (DefaultMutableTreeNode) n.getParent();
        }
        return n == null ? null : dirNode(n).getName();
    }

    /**
     * "a.b" for the folder src/a/b of the selected node's project; "" for src itself.
     */
    private String packageOf(String dir) {
        String src = getSelectedProject() + "/src";
        if (dir.length() <= src.length()) {
            return "";
        }
        return dir.substring(src.length() + 1).replace('/', '.');
    }

    private boolean isSrc(ARDirectoryNode d) {
        return d.getType() == ARDirectoryNode.DIRECTORY_TYPE && d.getName().endsWith("/src");
    }

    /**
     * The Operation submenu (an HGridWindow *_MENU code) of a package folder, from where it lies
     * in src/p: function, filter, aggregator, buffer, function/transformation and
     * aggregator/transformation have their own menus, any other package the Package menu.
     */
    private int packageMenu(String dir) {
        String[] seg = packageOf(dir).split("\\.");
        if (seg.length == 2) {
            if (seg[1].equals("function")) return HGridWindow.FUNCTION_MENU;
            if (seg[1].equals("filter")) return HGridWindow.FILTER_MENU;
            if (seg[1].equals("aggregator")) return HGridWindow.AGGREGATOR_MENU;
            if (seg[1].equals("buffer")) return HGridWindow.BUFFER_MENU;
        }
        if (seg.length == 3 && seg[2].equals("transformation")) {
            if (seg[1].equals("function")) return HGridWindow.TRANS_FUNC_MENU;
            if (seg[1].equals("aggregator")) return HGridWindow.TRNAS_AGG_MENU;
        }
        return HGridWindow.PACKAGE_MENU;
    }

    /**
     * Sets HGridWindow.menuChoosen and the toolbar buttons for the selected node. The "Create new"
     * button's tooltip ends with the kind its handler reads: class, function, filter, aggregator,
     * buffer, transformator or library.
     */
    private void nodeSelected() {
        if (window == null) {
            return;
        }
        ARDirectoryNode d = getSelectedNode();
        int menu = HGridWindow.NO_MENU;
        String menuName = "";
        String newKind = null;
        String project = getSelectedProject();
        boolean isPackage = false;
        boolean isSrc = false;
        boolean isJava = false;
        boolean isFlow = false;
        boolean deletable = false;
        if (d != null) {
            String path = d.getName();
            menuName = d.toString();
            if (d.getType() != ARDirectoryNode.ROOT_TYPE) {
                currentFilePath = path;
            }
            switch (d.getType()) {
            case ARDirectoryNode.PROJECT_TYPE:
                menu = HGridWindow.PROJECT_MENU;
                break;
            case ARDirectoryNode.DIRECTORY_TYPE:
                if (path.endsWith("/ext_lib")) {
                    menu = HGridWindow.EXTLIB_MENU;
                    newKind = "library";
                } else if (path.endsWith("/lib")) {
                    menu = HGridWindow.LIB_MENU;
                    newKind = "library";
                } else {
                    isSrc = true;
                }
                break;
            case ARDirectoryNode.PACKAGE_TYPE:
                isPackage = true;
                deletable = true;
                menu = packageMenu(path);
                if (menu == HGridWindow.FUNCTION_MENU) newKind = "function";
                if (menu == HGridWindow.FILTER_MENU) newKind = "filter";
                if (menu == HGridWindow.AGGREGATOR_MENU) newKind = "aggregator";
                if (menu == HGridWindow.BUFFER_MENU) newKind = "buffer";
                if (menu == HGridWindow.TRANS_FUNC_MENU) newKind = "transformator";
                if (menu == HGridWindow.PACKAGE_MENU) newKind = "class";
                break;
            default:
                deletable = true;
                if (path.endsWith(".jar")) {
                    menu = d.getParentDirectory().endsWith("/ext_lib")
                            ? HGridWindow.EXTLIB_MENU : HGridWindow.LIB_MENU;
                } else if (path.endsWith(".java")) {
                    isJava = true;
                    menu = HGridWindow.CLASS_MENU;
                } else {
                    isFlow = true;
                    menu = HGridWindow.FLOW_MENU;
                }
            }
        }
        HGridWindow.menuChoosen = menu;
        window.initMenuOperation(menuName);
        window.setEnableCmdClosePrj(project != null);
        if (project != null) {
            window.setCmdClosePrjToolTip(project.substring(project.lastIndexOf("/") + 1));
        }
        window.setEnableCmdCompile(isPackage || isJava);
        window.setCmdDelete(deletable);
        window.setCmdCopyWF(isFlow);
        if (isFlow) {
            window.setCmdCopyWFToolTip(menuName);
        }
        // as the Package menu: new packages and workflows go into plain packages
        window.setCmdNewPackage(isSrc || menu == HGridWindow.PACKAGE_MENU);
        window.setCmdNewWF(menu == HGridWindow.PACKAGE_MENU);
        window.setCmdNewJava(newKind != null);
        if (newKind != null) {
            window.setCmdNewJavaToolTip(newKind);
        }
    }

    /**
     * A right click selects the node under the mouse and shows the items of the Operation submenu
     * that the selection enabled.
     */
    class TreeMouseListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (!e.isPopupTrigger() || window == null) {
                return;
            }
            TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
            if (path == null) {
                return;
            }
            m_tree.setSelectionPath(path);
            JMenu operation = null;
            JMenuBar bar = window.getJMenuBar();
            for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
                if (bar.getMenu(i) != null && "Operation".equals(bar.getMenu(i).getText())) {
                    operation = bar.getMenu(i);
                }
            }
            if (operation == null) {
                return;
            }
            JPopupMenu popup = new JPopupMenu();
            for (int i = 0; i < operation.getItemCount(); i++) {
                JMenuItem sub = operation.getItem(i);
                if (sub instanceof JMenu && sub.isEnabled()) {
                    JMenu menu = (JMenu) sub;
                    for (int j = 0; j < menu.getItemCount(); j++) {
                        final JMenuItem item = menu.getItem(j);
                        if (item == null) {
                            continue;
                        }
                        JMenuItem copy = new JMenuItem(item.getText(), item.getIcon());
                        copy.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent ev) {
                                item.doClick();
                            }
                        });
                        popup.add(copy);
                    }
                }
            }
            if (popup.getComponentCount() > 0) {
                popup.show(m_tree, e.getX(), e.getY());
            }
        }
    }

    /**
     * Exports the full path of a selected workflow (.csd) as a string.
     */
    class FlowTransferHandler extends TransferHandler {
        public int getSourceActions(JComponent c) {
            return COPY;
        }

        protected Transferable createTransferable(JComponent c) {
            ARDirectoryNode d = getSelectedNode();
            if (d == null || !d.getName().endsWith(".csd")) {
                return null;
            }
            return new StringSelection(d.getName());
        }
    }

    // ---------------------------------------------------------------- project

    /**
     * Takes the project of the selected node out of the tree (and out of workflow.init). Nothing
     * on disk is touched.
     */
    public void closeProject() {
        String project = getSelectedProject();
        if (project == null) {
            return;
        }
        parentDirectories.remove(project);
        if (currentFilePath != null && (currentFilePath + "/").startsWith(project + "/")) {
            currentFilePath = null;
        }
        m_tree.clearSelection();
        refreshTree();
    }

    /**
     * Compiles every source, generates every workflow and builds the project's jar, in
     * BuildMessageDialog. Classes already in build/classes stay (its cleanProjectLib has no caller).
     */
    public void buildProject() {
        String project = getSelectedProject();
        if (project == null) {
            return;
        }
        Helper.debug(getClass(), "build project " + project);
        new BuildMessageDialog(window, true, window, project);
    }

    /**
     * Copies a chosen .jar into the project's ext_lib (or lib, when Library is selected).
     */
    public void AddJarLibFile() {
        String project = getSelectedProject();
        if (project == null) {
            return;
        }
        ARDirectoryNode d = getSelectedNode();
        String libDir = project + "/ext_lib";
        if (d.getType() == ARDirectoryNode.DIRECTORY_TYPE && d.getName().endsWith("/lib")) {
            libDir = d.getName();
        } else if (d.getName().endsWith(".jar")) {
            libDir = d.getParentDirectory();
        }
        if (jar_chooser.showOpenDialog(window) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File jar = jar_chooser.getSelectedFile();
        try {
            new File(libDir).mkdirs();
            FileHandler.copy(jar.getPath(), libDir + "/" + jar.getName());
        } catch (Exception e) {
            Helper.traceException(this, e);
            JOptionPane.showMessageDialog(window, "Cannot add " + jar.getName() + ": " + e.getMessage(),
                    "Include Java Library", JOptionPane.ERROR_MESSAGE);
            return;
        }
        refreshTree();
        selectPath(libDir + "/" + jar.getName());
    }

    // ---------------------------------------------------------------- files

    /**
     * Opens the selected workflow, sequence workflow or java source in an editor tab.
     */
    public void openCurrentNode() {
        ARDirectoryNode d = getSelectedNode();
        if (d != null) {
            openFile(d.getName());
        }
    }

    private void openFile(String path) {
        if (window.fileAlreadyOpen(path)) {
            window.selectEditor(path);
            return;
        }
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            if (path.endsWith(".csd")) {
                FlowEditor editor = new FlowEditor(path, window);
                window.addEditor(editor.getFileName(), editor);
            } else if (path.endsWith(".cfd")) {
                SubFlowEditor editor = new SubFlowEditor(path, window);
                window.addEditor(editor.getFileName(), editor);
            } else if (path.endsWith(".java")) {
                window.addEditor(path, new JavaEditor(path, window));
            }
        } finally {
            window.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Deletes the selected file or package from disk, after confirmation, and closes its tabs
     * without saving. A workflow's own .java goes with it.
     */
    public void removeCurrentNode() {
        DefaultMutableTreeNode n = getSelectedTreeNode();
        if (n == null) {
            return;
        }
        ARDirectoryNode d = dirNode(n);
        int type = d.getType();
        if (type == ARDirectoryNode.ROOT_TYPE || type == ARDirectoryNode.PROJECT_TYPE
                || type == ARDirectoryNode.DIRECTORY_TYPE) {
            return;
        }
        String path = d.getName();
        int confirm = JOptionPane.showConfirmDialog(window, "Really delete '" + d.getFileName() + "' ?",
                "Confirm node deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }
        Iterator it = new ArrayList(window.getEditorMap().keySet()).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (key.equals(path) || key.startsWith(path + "/")) {
                window.removeEditor(key);
            }
        }
        FileHandler.deletFile(path);
        if (path.endsWith(".csd") || path.endsWith(".cfd")) {
            FileHandler.deletFile(path.substring(0, path.length() - 4) + ".java");
        }
        m_model.removeNodeFromParent(n);
    }

    /**
     * Compiles the selected package and its sub packages into build/classes; the compiler's
     * output shows in the console.
     */
    public void compileCurrentNode() {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || !(d.getType() == ARDirectoryNode.PACKAGE_TYPE || isSrc(d))) {
            return;
        }
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            MyCompiler compiler = new MyCompiler(window.getCompileText());
            compiler.compilePackage(d.getName());
            window.refreshScrollCompile();
        } finally {
            window.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Compiles the selected java source into build/classes; the compiler's output shows in the
     * console.
     */
    public void compileCurrentFile() {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || !d.getName().endsWith(".java")) {
            return;
        }
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            MyCompiler compiler = new MyCompiler(window.getCompileText());
            compiler.compileFile(d.getName(), false);
            window.refreshScrollCompile();
        } finally {
            window.setCursor(Cursor.getDefaultCursor());
        }
    }

    // ---------------------------------------------------------------- new items

    /**
     * Makes a sub package in the selected package (or in src).
     */
    public void dialogNewPackage() {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || !(d.getType() == ARDirectoryNode.PACKAGE_TYPE || isSrc(d))) {
            return;
        }
        String dir = d.getName();
        WorkflowDlg dlg = new WorkflowDlg(window, true, "New Package");
        dlg.setLblClass("Package name");
        dlg.setPackageName(packageOf(dir));
        dlg.setProjectDir(dir);
        dlg.setVisible(true);
        if (!dlg.isOkPressed()) {
            return;
        }
        String path = dir + "/" + dlg.getClassName();
        if (!new File(path).mkdir()) {
            JOptionPane.showMessageDialog(window, "Cannot create package " + dlg.getClassName(),
                    "New Package", JOptionPane.ERROR_MESSAGE);
            return;
        }
        refreshTree();
        selectPath(path);
    }

    public void dialogNewWorkflow() {
        dialogNewSource("New Workflow", new CreateFlow()::create, ".csd");
    }

    public void dialogNewChainWorkflow() {
        dialogNewSource("New Sequence Work Flow", new CreateChainingFlow()::create, ".cfd");
    }

    public void dialogNewJavaClass() {
        dialogNewSource("New Java Class", new CreateJavaClass()::create, ".java");
    }

    public void dialogNewFunction() {
        dialogNewSource("New Function", new CreateFunction()::create, ".java");
    }

    public void dialogNewFilter() {
        dialogNewSource("New Filter", new CreateFilter()::create, ".java");
    }

    public void dialogNewAggregator() {
        dialogNewSource("New Aggregator", new CreateAggregator()::create, ".java");
    }

    public void dialogNewBuffer() {
        dialogNewSource("New Buffer", new CreateBuffer()::create, ".java");
    }

    public void dialogNewTransformFunction() {
        dialogNewSource("New Transformator Function", new CreateTransformFunction()::create, ".java");
    }

    public void dialogNewTransformAgg() {
        dialogNewSource("New Transformator Aggregator", new CreateTransformAggregator()::create, ".java");
    }

    /**
     * Asks for a name and has create(package, path) write the kind's template as name.java in the
     * selected package (a workflow also gets name.csd, a sequence workflow name.cfd), then opens
     * name + ext.
     */
    private void dialogNewSource(String title, BiFunction<String, String, Integer> create, String ext) {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || d.getType() != ARDirectoryNode.PACKAGE_TYPE) {
            return;
        }
        String dir = d.getName();
        String pkg = packageOf(dir);
        String name = askName(title, pkg, dir, ext.equals(".cfd"), null);
        if (name == null) {
            return;
        }
        int result = create.apply(pkg, dir + "/" + name + ".java");
        String path = dir + "/" + name + ext;
        // the Create* classes share the codes SUCCESS 0, FILE_EXIST 1, CREATE_FAILED 2
        if (result == CreateFlow.FILE_EXIST) {
            JOptionPane.showMessageDialog(window, name + " already exists.", title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        refreshTree();
        if (result != CreateFlow.SUCCESS) {
            JOptionPane.showMessageDialog(window, "Cannot create " + name + ".", title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        selectPath(path);
        openFile(path);
    }

    /**
     * Shows WorkflowDlg (ChainingWorkflowDlg for a sequence workflow) and returns the accepted
     * name, or null.
     */
    private String askName(String title, String pkg, String dir, boolean chain, String name) {
        if (chain) {
            ChainingWorkflowDlg dlg = new ChainingWorkflowDlg(window, true, title);
            dlg.setPackageName(pkg);
            dlg.setProjectDir(dir);
            if (name != null) dlg.setClassName(name);
            dlg.setVisible(true);
            return dlg.isOkPressed() ? dlg.getClassName() : null;
        }
        WorkflowDlg dlg = new WorkflowDlg(window, true, title);
        dlg.setPackageName(pkg);
        dlg.setProjectDir(dir);
        if (name != null) dlg.setClassName(name);
        dlg.setVisible(true);
        return dlg.isOkPressed() ? dlg.getClassName() : null;
    }

    // ---------------------------------------------------------------- workflows

    /**
     * Copies the selected workflow (.csd or .cfd) under a new name in the same package.
     */
    public void dialogCopyWorkflow() {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || d.getType() != ARDirectoryNode.FILE_TYPE) {
            return;
        }
        String path = d.getName();
        String ext = path.substring(path.length() - 4);
        String dir = d.getParentDirectory();
        String name = askName("Copy Workflow", packageOf(dir), dir, ext.equals(".cfd"), d.toString());
        if (name == null) {
            return;
        }
        String newPath = dir + "/" + name + ext;
        try {
            FileHandler.copy(path, newPath);
        } catch (Exception e) {
            Helper.traceException(this, e);
            JOptionPane.showMessageDialog(window, "Cannot copy " + d.getFileName() + ": " + e.getMessage(),
                    "Copy Workflow", JOptionPane.ERROR_MESSAGE);
            return;
        }
        refreshTree();
        selectPath(newPath);
    }

    /**
     * Renames the selected workflow (.csd or .cfd). Its open tab is closed first (asking to save
     * changes); the flow's old .java is removed, the next generate writes it under the new name.
     */
    public void dialogRenameWorkflow() {
        ARDirectoryNode d = getSelectedNode();
        if (d == null || d.getType() != ARDirectoryNode.FILE_TYPE) {
            return;
        }
        String path = d.getName();
        String ext = path.substring(path.length() - 4);
        String dir = d.getParentDirectory();
        String name = askName("Rename Workflow", packageOf(dir), dir, ext.equals(".cfd"), d.toString());
        if (name == null) {
            return;
        }
        Object editor = window.getEditorMap().get(path);
        if (editor instanceof CloseTab) {
            ((CloseTab) editor).close(path);
        }
        if (window.fileAlreadyOpen(path)) {
            return;
        }
        String newPath = dir + "/" + name + ext;
        if (!new File(path).renameTo(new File(newPath))) {
            JOptionPane.showMessageDialog(window, "Cannot rename " + d.getFileName() + ".",
                    "Rename Workflow", JOptionPane.ERROR_MESSAGE);
            return;
        }
        FileHandler.deletFile(path.substring(0, path.length() - 4) + ".java");
        refreshTree();
        selectPath(newPath);
    }
}
