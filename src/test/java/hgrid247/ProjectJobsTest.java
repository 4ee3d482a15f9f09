package hgrid247;

import static hgrid247.GuiTestSupport.approve;
import static hgrid247.GuiTestSupport.click;
import static hgrid247.GuiTestSupport.find;
import static hgrid247.GuiTestSupport.flush;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.haffana.ARDirectoryNode;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.BuildMessageDialog;

import hgrid247.editor.CreateScheduler;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.JavaEditor;
import hgrid247.node.dialog.ChainingWorkflowDlg;
import hgrid247.node.dialog.WorkflowDlg;
import hgrid247.subgraph.editor.SubFlowEditor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Projects and their items, driven from the window's toolbar, menus and
 * project tree, with the modal dialogs (file choosers, name dialogs, confirmations) answered here.
 */
class ProjectJobsTest {

    static HGridWindow window;
    static File base;
    static String project;

    @BeforeAll
    static void openWindowAndProject() throws Exception {
        new File("workflow.init").delete();
        window = GuiTestSupport.openWindow();
        base = GuiTestSupport.tempDir("prj");
        project = newProject("shop");
    }

    @AfterAll
    static void closeWindow() throws Exception {
        GuiTestSupport.closeDialogs();
        GuiTestSupport.onEdt(() -> window.dispose());
        new File("workflow.init").delete();
    }

    @AfterEach
    void close() throws Exception {
        GuiTestSupport.closeDialogs();
    }

    /** New, Close and Open Project from the toolbar make and show the project's layout. */
    @Test
    void createCloseAndOpenProject() throws Exception {
        String prj = newProject("sales");
        String cwf = read(new File(prj, "sales.cwf"));
        assertTrue(cwf.contains("<cascadingworkflow>") && cwf.contains("<project>sales.cwf</project>"), cwf);
        for (String dir : new String[] {"ext_lib", "src/sales/function/transformation", "src/sales/filter",
                "src/sales/aggregator/transformation", "src/sales/buffer"}) {
            assertTrue(new File(prj, dir).isDirectory(), dir);
        }
        assertTrue(treePaths().contains(prj + "/src/sales/function"));

        select(prj);
        GuiTestSupport.onEdt(() -> toolButton("Close Project sales").doClick());
        assertFalse(treePaths().contains(prj));
        assertTrue(new File(prj, "sales.cwf").exists());

        JDialog chooser = GuiTestSupport.whenShown(() -> toolButton("Open Workflow Project").doClick(), JDialog.class);
        approve(chooser, new File(prj, "sales.cwf"));
        GuiTestSupport.waitFor(() -> treePaths().contains(prj));   // the project opens on its own thread
        assertTrue(treePaths().contains(prj + "/src/sales/buffer"));
    }

    /** Rule: workflow.init keeps the projects of the tree, so the next window shows them again. */
    @Test
    void workflowInitKeepsOpenProjects() throws Exception {
        String north = newProject("north");
        String south = newProject("south");
        select(north);
        GuiTestSupport.onEdt(() -> menuItem("Operation", "north Project", "Close").doClick());
        GuiTestSupport.onEdt(() -> window.writeInit());
        HGridWindow next = GuiTestSupport.openWindow();
        try {
            GuiTestSupport.onEdt(() -> {
                List<String> kept = new ArrayList<>();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) next.directoryModel.getJTree().getModel().getRoot();
                for (Enumeration e = root.children(); e.hasMoreElements();) {
                    kept.add(((ARDirectoryNode) ((DefaultMutableTreeNode) e.nextElement()).getUserObject()).getName());
                }
                assertTrue(kept.contains(south) && kept.contains(project), kept.toString());
                assertFalse(kept.contains(north), kept.toString());
            });
        } finally {
            GuiTestSupport.onEdt(() -> next.dispose());
            new File("workflow.init").delete();
        }
    }

    /**
     * Each new-item control (toolbar button or Operation menu item) of the selected package
     * writes its file and opens it in a tab.
     */
    @ParameterizedTest
    @CsvSource({
        "'',                         Create new package,                                    Stock,      Stock,              ''",
        "'',                         Create new workflow,                                   Orders,     Orders.csd,         <Cascading>",
        "'',                         Operation/Package/New Sequence Work Flow,              Daily,      Daily.cfd,          <Cascading>",
        "'',                         Create new class,                                      Util,       Util.java,          public class Util",
        "/function,                  Operation/Function/New Function,                       Upper,      Upper.java,         class Upper extends BaseFunction247",
        "/filter,                    Operation/Filter/New Filter,                           Positive,   Positive.java,      implements Filter",
        "/aggregator,                Operation/Aggregrator/New Aggregator,                  Total,      Total.java,         implements Aggregator<Total.Context>",
        "/buffer,                    Create new buffer,                                     Last,       Last.java,          class Last extends BaseBuffer247",
        "/function/transformation,   Create new transformator,                              Trim,       Trim.java,          class Trim extends BaseTransform",
        "/aggregator/transformation, Operation/Transformator Aggregator/New Transformator Aggregator, Sum, Sum.java, class Sum extends BaseAggregation",
    })
    void newProjectItem(String pkg, String control, String name, String file, String content) throws Exception {
        String dir = project + "/src/shop" + pkg;
        newItem(dir, control, name, file.endsWith(".cfd") ? ChainingWorkflowDlg.class : WorkflowDlg.class);
        File made = new File(dir, file);
        assertTrue(made.exists(), made.getPath());
        if (made.isFile()) {
            assertTrue(read(made).contains(content), read(made));
            Class<?> kind = file.endsWith(".csd") ? FlowEditor.class : file.endsWith(".cfd") ? SubFlowEditor.class : JavaEditor.class;
            GuiTestSupport.onEdt(() -> assertTrue(kind.isInstance(window.getEditorMap().get(made.getPath()))));
        }
        assertTrue(treePaths().contains(made.getPath()));
    }

    /** A class opened from the tree is edited and saved in its tab, then compiled. */
    @Test
    void editSaveAndCompileJavaSource() throws Exception {
        String dir = project + "/src/shop";
        File source = new File(dir, "Price.java");
        write(source, "package shop;\n\npublic class Price {\n}\n");
        GuiTestSupport.onEdt(() -> window.directoryModel.refreshTree());
        select(source.getPath());
        GuiTestSupport.onEdt(() -> menuItem("Operation", "Price", "Open").doClick());
        GuiTestSupport.onEdt(() -> {
            JavaEditor editor = (JavaEditor) window.getEditorMap().get(source.getPath());
            JEditorPane pane = find(editor, JEditorPane.class, p -> true);
            pane.setText(pane.getText().replace("{\n}", "{\n    public int cents() { return 100; }\n}"));
            toolButton("Save Workflow/java-source").doClick();
        });
        assertTrue(read(source).contains("public int cents()"));

        GuiTestSupport.onEdt(() -> toolButton("Compile package/java-source").doClick());
        assertTrue(new File(project, "build/classes/shop/Price.class").exists());
        GuiTestSupport.onEdt(() -> assertTrue(window.getCompileText().getText().contains("Compilation success")));
    }

    /** Compile Package compiles every source of the package and of its sub packages. */
    @Test
    void compilePackage() throws Exception {
        File dir = new File(project + "/src/shop/calc/rate");
        dir.mkdirs();
        write(new File(dir.getParentFile(), "Tax.java"), "package shop.calc;\n\npublic class Tax {\n}\n");
        write(new File(dir, "Vat.java"), "package shop.calc.rate;\n\npublic class Vat {\n}\n");
        GuiTestSupport.onEdt(() -> window.directoryModel.refreshTree());
        select(dir.getParent());
        GuiTestSupport.onEdt(() -> menuItem("Operation", "Package", "Compile Package").doClick());
        assertTrue(new File(project, "build/classes/shop/calc/Tax.class").exists());
        assertTrue(new File(project, "build/classes/shop/calc/rate/Vat.class").exists());
    }

    /**
     * Project › Build compiles the sources (a template of each kind the New controls
     * write, and a scheduler launcher) against libApp with no error, regenerates the flows and
     * builds the project's jar with their classes.
     */
    @Test
    void buildProject() throws Exception {
        String prj = newProject("depot");
        String[][] items = {{"/function", "Operation/Function/New Function", "Upper"},
            {"/filter", "Operation/Filter/New Filter", "Positive"},
            {"/aggregator", "Operation/Aggregrator/New Aggregator", "Total"},
            {"/buffer", "Create new buffer", "Last"},
            {"/function/transformation", "Create new transformator", "Trim"},
            {"/aggregator/transformation", "Operation/Transformator Aggregator/New Transformator Aggregator", "Sum"},
            {"", "Create new class", "Util"}};
        for (String[] item : items) {
            newItem(prj + "/src/depot" + item[0], item[1], item[2], WorkflowDlg.class);
        }
        ARTable processes = new ARTable(new ARTableModel(new String[][] {{"Nightly", "in,out", "nightly", "false", "true", "3"}},
                new String[] {"Class", "Args", "Label", "Off", "Sequential", "Times"}));
        assertEquals(CreateScheduler.SUCCESS, new CreateScheduler().create("depot", prj + "/src/depot/Nightly.java", "8134",
                processes, "/tmp/log", "nightly"));
        write(new File(prj + "/src/depot", "Moves.csd"), "<?xml version=\"1.0\"?>\n<Cascading>\n</Cascading>\n");
        select(prj);
        BuildMessageDialog dlg = GuiTestSupport.whenShown(
                () -> menuItem("Operation", "depot Project", "Build").doClick(), BuildMessageDialog.class);
        assertNotNull(dlg);
        JTextComponent log = find(dlg, JTextComponent.class, t -> true);
        GuiTestSupport.waitFor(() -> log.getText().contains(">>FINISHED"));
        String text = log.getText();
        assertTrue(text.contains(">>FINISHED") && text.contains("Preparing flow : " + prj + "/src/depot/Moves.csd"), text);
        assertFalse(text.contains("error:"), text);
        java.util.regex.Matcher jar = java.util.regex.Pattern.compile("Build depot\\.jar succesfuly\\. \\((.*)\\)").matcher(text);
        assertTrue(jar.find(), text);
        try (java.util.jar.JarFile built = new java.util.jar.JarFile(jar.group(1))) {
            for (String[] item : items) {
                assertNotNull(built.getEntry("depot" + item[0] + "/" + item[2] + ".class"), item[2]);
            }
            assertNotNull(built.getEntry("depot/Nightly.class"));
        }
        assertFalse(HGridWindow.CL_COMPILE, "the window is left in command-line mode");
    }

    /**
     * Ext Library › Add copies a chosen jar into ext_lib, where the project's sources compile
     * against it; Ext Library › Remove deletes it after confirmation.
     */
    @Test
    void addAndRemoveLibrary() throws Exception {
        File classes = new File(base, "money");
        classes.mkdirs();
        write(new File(classes, "Money.java"), "package money;\n\npublic class Money {\n}\n");
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.getPath(), new File(classes, "Money.java").getPath()));
        File jar = new File(base, "money.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            out.putNextEntry(new JarEntry("money/Money.class"));
            out.write(Files.readAllBytes(new File(classes, "money/Money.class").toPath()));
        }
        select(project + "/ext_lib");
        JDialog chooser = GuiTestSupport.whenShown(() -> menuItem("Operation", "Ext Library", "Add").doClick(), JDialog.class);
        approve(chooser, jar);
        flush();
        File added = new File(project, "ext_lib/money.jar");
        assertTrue(added.exists());
        assertTrue(treePaths().contains(added.getPath()));

        File cash = new File(project + "/src/shop", "Cash.java");
        write(cash, "package shop;\n\npublic class Cash {\n    money.Money amount;\n}\n");
        GuiTestSupport.onEdt(() -> window.directoryModel.refreshTree());
        select(cash.getPath());
        GuiTestSupport.onEdt(() -> menuItem("Operation", "Cash", "Compile").doClick());
        assertTrue(new File(project, "build/classes/shop/Cash.class").exists());

        select(added.getPath());
        JDialog confirm = GuiTestSupport.whenShown(() -> menuItem("Operation", "Ext Library", "Remove").doClick(), JDialog.class);
        GuiTestSupport.onEdt(() -> find(confirm, JButton.class, b -> "Yes".equals(b.getText())).doClick());
        flush();
        assertFalse(added.exists());
        assertFalse(treePaths().contains(added.getPath()));
    }

    // ------------------------------------------------------------------ helpers

    /** Toolbar New Project: the project chooser gets base/name. */
    static String newProject(String name) throws Exception {
        JDialog chooser = GuiTestSupport.whenShown(() -> toolButton("Create New Workflow Project").doClick(), JDialog.class);
        approve(chooser, new File(base, name));
        flush();
        return new File(base, name).getPath().replace('\\', '/');
    }

    /** Clicks a new-item control (toolbar tooltip, or Operation menu path with "/") of the selected package and names the item. */
    static void newItem(String dir, String control, String name, Class<? extends JDialog> type) throws Exception {
        select(dir);
        JDialog dlg = GuiTestSupport.whenShown(() -> (control.startsWith("Create new") ? toolButton(control)
                : menuItem(control.split("/"))).doClick(), type);
        assertNotNull(dlg, control);
        answerName(dlg, name);
    }

    /** Types the name into the name dialog and clicks Next, then Finish, as the mouse would. */
    static void answerName(JDialog dlg, String name) throws Exception {
        GuiTestSupport.onEdt(() -> {
            find(dlg, JTextField.class, JTextField::isEditable).setText(name);
            click(find(dlg, JButton.class, b -> "Next".equals(b.getText())));
            click(find(dlg, JButton.class, b -> "Finish".equals(b.getText())));
        });
        flush();
    }

    static void select(String path) throws Exception {
        GuiTestSupport.onEdt(() -> {
            JTree tree = window.directoryModel.getJTree();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (path.equals(((ARDirectoryNode) n.getUserObject()).getName())) {
                    tree.setSelectionPath(new TreePath(n.getPath()));
                    return;
                }
            }
            throw new AssertionError("not in the tree: " + path);
        });
    }

    static List<String> treePaths() throws Exception {
        List<String> paths = new ArrayList<>();
        GuiTestSupport.onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) window.directoryModel.getJTree().getModel().getRoot();
            for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
                paths.add(((ARDirectoryNode) ((DefaultMutableTreeNode) e.nextElement()).getUserObject()).getName());
            }
        });
        return paths;
    }

    static JButton toolButton(String tooltip) {
        return GuiTestSupport.toolButton(window, tooltip);
    }

    static JMenuItem menuItem(String... path) {
        return GuiTestSupport.menuItem(window, path);
    }

    static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A database connection that does nothing: the table models' commits and settings go nowhere. */
    static java.sql.Connection noConnection() {
        return (java.sql.Connection) java.lang.reflect.Proxy.newProxyInstance(ProjectJobsTest.class.getClassLoader(),
                new Class[] {java.sql.Connection.class}, (proxy, method, args) -> null);
    }

    /**
     * A table model keeps each row's status beside its row: a row inserted at a position is the
     * changed one, deleting a row past the last deletes nothing, and rows read again after an edit
     * are unchanged.
     */
    @Test
    void tableModelKeepsRowStatusesWithRows() throws Exception {
        ARTableModel list = new ARTableModel(new String[][] {{"a"}, {"b"}, {"c"}}, new String[] {"X"});
        list.addEmptyRow(1);
        assertTrue(list.isChanged(1));
        assertFalse(list.isChanged(3));
        list.deleteRow(0);
        assertTrue(list.isChanged(0));
        list.deleteRow(list.getRowCount());
        assertEquals(3, list.getRowCount());
        javax.sql.rowset.CachedRowSet rs = javax.sql.rowset.RowSetProvider.newFactory().createCachedRowSet();
        javax.sql.rowset.RowSetMetaDataImpl md = new javax.sql.rowset.RowSetMetaDataImpl();
        md.setColumnCount(1);
        md.setColumnType(1, java.sql.Types.VARCHAR);
        rs.setMetaData(md);
        rs.moveToInsertRow();
        rs.updateString(1, "a");
        rs.insertRow();
        rs.moveToCurrentRow();
        rs.beforeFirst();
        ARTableModel db = new ARTableModel(noConnection(), rs);
        db.setValueAt("b", 0, 0);
        db.refresh();
        assertEquals("b", db.getValueAt(0, 0));
        assertFalse(db.isChanged(0));
    }

    /**
     * A table model over a result set keeps all but its hidden columns editable, stores an edited
     * REAL cell, tells its table when rows are read again, and searches a numeric column by number.
     */
    @Test
    void tableModelEditsRedrawsAndQueriesByColumnType() throws Exception {
        javax.sql.rowset.CachedRowSet rs = javax.sql.rowset.RowSetProvider.newFactory().createCachedRowSet();
        javax.sql.rowset.RowSetMetaDataImpl md = new javax.sql.rowset.RowSetMetaDataImpl();
        md.setColumnCount(2);
        md.setColumnName(1, "N");
        md.setColumnType(1, java.sql.Types.INTEGER);
        md.setColumnName(2, "R");
        md.setColumnType(2, java.sql.Types.REAL);
        rs.setMetaData(md);
        rs.moveToInsertRow();
        rs.updateInt(1, 1);
        rs.updateFloat(2, 1.5f);
        rs.insertRow();
        rs.moveToCurrentRow();
        rs.beforeFirst();
        ARTableModel db = new ARTableModel(noConnection(), rs);
        int[] events = {0};
        db.addTableModelListener(e -> events[0]++);
        db.setHidenIndex(new int[] {0});
        assertFalse(db.isCellEditable(0, 0));
        assertTrue(db.isCellEditable(0, 1));
        db.setValueAt(2.5f, 0, 1);
        assertTrue(db.isChanged(0));
        events[0] = 0;
        db.refresh();
        assertEquals(1, events[0]);
        assertEquals(2.5f, db.getValueAt(0, 1));
        ARTableModel list = new ARTableModel(new String[][] {{"a"}}, new String[] {"X"});
        list.addTableModelListener(e -> events[0]++);
        list.display();
        assertEquals(2, events[0]);
        rs.beforeFirst();
        com.meltebex.haffana.ARTableModelExt ext = new com.meltebex.haffana.ARTableModelExt(noConnection(), rs);
        ext.addTableModelListener(e -> events[0]++);
        ext.refresh();
        assertEquals(3, events[0]);
        db.prepareQuery();
        db.setValueAt("5", 0, 0);
        db.prepareClausa();
        assertTrue(db.getQuery().toString().endsWith(" WHERE N = 5"), db.getQuery().toString());
    }
}
