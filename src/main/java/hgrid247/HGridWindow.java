/*
 * Builds and runs the main window of a visual Hadoop workflow designer. The window has a project
 * tree on the left, two node palettes and a compile console below it, and a tabbed area on the
 * right for flow, sequence-flow and Java editors. Each tab is registered in editorMap under its
 * file path. Every toolbar button and menu item goes through a static on... handler that receives
 * this window and either calls the tree model (directoryModel) or acts on the editor in the
 * selected tab. Code generation resets a large set of public static maps and counters, asks the
 * editor for Java source, compiles it, packs a jar through a runtime object and writes a .conf
 * file from mapFlowProperty and mapIO. When CL_COMPILE is set before construction, no widgets are
 * built, and the methods that take an editor argument report through standard output and
 * messageList instead of dialogs.
 */
package hgrid247;
import com.meltebex.haffana.ARDirectoryNode;
import com.meltebex.haffana.ARDirectoryTree;
import com.meltebex.haffana.FileHandler;
import com.meltebex.haffana.MyFileFilter;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoText;
import hgrid247.editor.CloseTab;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.FlowPropertyDlg;
import hgrid247.editor.JavaEditor;
import hgrid247.editor.MyCLCompiler;
import hgrid247.editor.MyCLRuntime;
import hgrid247.editor.MyCompiler;
import hgrid247.editor.MyRuntime;
import hgrid247.editor.TabTitle;
import hgrid247.jpeg.JPEGView;
import hgrid247.node.AssemblyInfo;
import hgrid247.node.AvroSinkNode;
import hgrid247.node.AvroSourceNode;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CascadePalette;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.CustomSinkNode;
import hgrid247.node.CustomSourceNode;
import hgrid247.node.DebugNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionInfo;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.MergeNode;
import hgrid247.node.ParquetSinkNode;
import hgrid247.node.ParquetSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PipeSplitterNode;
import hgrid247.node.PmmlNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.PreJoinNode;
import hgrid247.node.SeqNCSourceNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.node.StdOutputTapNode;
import hgrid247.node.TopNNode;
import hgrid247.node.TransNode;
import hgrid247.node.XmlSinkNode;
import hgrid247.node.XmlSourceNode;
import hgrid247.reverse.Jar2ProjectDlg;
import hgrid247.ssh.basic.HdfsConfig;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.ssh.transfer.FileOperation;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.meeee.lib.ParamUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This frame is also the selection listener of the project tree; the constructor registers it once
 * the tree has been refreshed. Much of the state below is public and often static, so it can be
 * reached without a reference to the window. The generation methods reset most of that static
 * state before each run.
 */
public class HGridWindow extends javax.swing.JFrame 
  implements TreeSelectionListener
{
  /**
   * Name of the cluster settings file in the working directory. openSshFileOperation and
   * runOnCluster open a file of this same name through a literal.
   */
  public final String CONFIG_FILE = "configuration.ini";
  /**
   * Remote shell profile. It stays empty until openSshFileOperation or runOnCluster copies the
   * PROFILE setting into it, and each of those calls replaces it with the current file value.
   */
  public static String BASH_PROFILE = "";
  
  /**
   * Passed as the second argument to every compile call below. When it is true, each generation
   * method also deletes the generated .java file after compiling, so only the flow file and the
   * build output remain in the project.
   */
  public boolean wisBron = true;
  /**
   * Cluster host name, set from the HOST setting each time a cluster action reads
   * configuration.ini.
   */
  public String nameNode = "";
  /**
   * Returns the zoom combo. Its selected text, such as "125%", is what actually drives the view
   * scale, through onZoomComboChanged.
   */
  public JComboBox getCmbProcent() {
    return zoomCombo;
  }
    /**
     * Assembly node palette. drawAssembly fills it first and readAssemblyfromConfig appends extra
     * nodes after those. It starts hidden and is toggled by clicking its header label.
     */
    JGoPalette assemblyPalette;
    /**
     * Editable zoom box. The zoom buttons and zoomToFit only change its selection; its item
     * listener then applies the scale to the view.
     */
    JComboBox zoomCombo;
    private JButton applyButton;
    /**
     * Close-project toolbar button. setCmdClosePrjToolTip adds the project name to its tooltip,
     * and setEnableCmdClosePrj turns it on and off.
     */
    private JButton actionButton;
    private JButton cmdCompile;
    private JButton cmdCopyWF;
    private JButton cmdCreateLink;
    private JButton cmdCut;
    private JButton cmdDelete;
    private JButton applyButton2;
    /**
     * Despite its HDFS label, this button calls runLocal, which opens the SSH file explorer; the
     * Tools menu's explorer entry does the same.
     */
    private JButton hdfsOperationButton;
    private JButton cmdFlowProp;
    private JMenuItem openFlowItem;
    private JMenuItem menuItem;
    private JMenuItem removeFlowItem;
    private JMenuItem renameFlowItem;
    private JButton cmdGenerate;
    private JButton gridToggleButton;
    private JButton hdfsSettingButton;
    private JButton exportImageButton;
    private JButton cmdEditLabel;
    private JButton openProjectButton;
    private JButton jarDirectoryButton;
    /**
     * The last word of this button's tooltip selects the kind of item onNewItemButton creates, so
     * setCmdNewJavaToolTip decides what the button does.
     */
    JButton cmdNewJava;
    private JButton cmdNewPackage;
    private JButton newProjectButton;
    private JButton cmdNewWF;
    private JButton renameWorkflowButton;
    private JButton cmdRun;
    JButton saveButton;
    private JButton zoomFitButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JMenu fileMenu;
    private JMenu operationMenu;
    private JMenuBar menuBar;
    private JPanel sidePanel;
    private JSeparator fileMenuSeparator;
    private JToolBar.Separator zoomToolbarSeparator;
    private JToolBar.Separator secondToolbarSeparator;
    private JPopupMenu.Separator toolsPopupSeparatorB;
    private JToolBar.Separator thirdToolbarSeparator;
    private JToolBar.Separator fourthToolbarSeparator;
    private JPopupMenu.Separator toolsPopupSeparatorA;
    private JPopupMenu.Separator fileMenuPopupSeparatorA;
    private JPopupMenu.Separator fileMenuPopupSeparatorB;
    private JToolBar.Separator fifthToolbarSeparator;
    private JToolBar.Separator sixthToolbarSeparator;
    private JSplitPane leftSplitPane;
    private JToolBar desktopToolBar;
    private JToolBar mainToolBar;
    /**
     * Header labels for the assembly palette, the console and the source/sink palette. Clicking
     * one toggles the part below it, paints that label blue and returns the other two to
     * idleColor.
     */
    JLabel assemblyPaletteLabel;
    JLabel consoleLabel;
    JLabel bottomToggleLabel;
    /**
     * Compile console. The constructor replaces its document with m_doc, and the compile and build
     * objects receive it through getCompileText.
     */
    JTextPane compileMessagePane;
    private JMenu aggregatorMenu;
    private JMenuItem compileAggregatorItem;
    private JMenuItem newAggregatorItem;
    private JMenu bufferMenu;
    private JMenuItem compileBufferItem;
    private JMenuItem newBufferItem;
    private JMenu classMenu;
    private JMenuItem compileClassItem;
    private JMenuItem openClassItem;
    private JMenuItem removeClassItem;
    private JMenuItem generateFlowDocumentItem;
    private JMenuItem exitItem;
    private JMenuItem addExtLibraryItem;
    private JMenu extLibraryMenu;
    private JMenuItem removeExtLibraryItem;
    private JMenu filterMenu;
    private JMenuItem compileFilterItem;
    private JMenuItem newFilterItem;
    private JMenu flowMenu;
    private JMenu functionMenu;
    private JMenuItem compileFunctionItem;
    private JMenuItem newFunctionItem;
    /**
     * Generate menu entry. Every generate entry point disables it after running; the command-line
     * entry points check it for null first, because in that mode it is never created.
     */
    JMenuItem generateMapReduceJarItem;
    private JMenuItem fileSystemExplorerItem;
    private JMenu libraryMenu;
    private JMenuItem addLibraryItem;
    private JMenuItem removeLibraryItem;
    private JMenuItem mapReduceJarDirectoryItem;
    private JMenuItem newSequenceWorkflowItem;
    private JMenu menuTools;
    private JMenuItem compilePackageItem;
    private JMenuItem newJavaClassItem;
    private JMenuItem newPackageItem;
    private JMenuItem newWorkflowItem;
    private JMenu menuProject;
    private JMenuItem buildProjectItem;
    private JMenuItem closeProjectItem;
    private JMenuItem convertJarItem;
    private JMenuItem runWorkflowItem;
    private JMenuItem menuSave;
    private JMenuItem newProjectItem;
    private JMenu toolsMenu;
    private JMenu menuView;
    private JMenuItem compileTransformatorAggregatorItem;
    private JMenuItem newTransformatorAggregatorItem;
    private JMenu menuHelp;
    private JMenuItem compileTransformatorFunctionItem;
    private JMenuItem newTransformatorFunctionItem;
    private JMenuItem additionalLibraryItem;
    private JMenuItem hadoopClusterInfoItem;
    private JMenuItem openProjectItem;
    private JDesktopPane desktopPane;
    /**
     * Replaced in the constructor and in refreshTree by the JTree that directoryModel returns. The
     * constructor installs the selection listener on that instance.
     */
    JTree directoryTree;
    JScrollPane compileMessageScroll;
    JScrollPane directoryTreeScroll;
    /**
     * Source and sink palette. It holds the taps from drawSource plus any HfsNode classes listed
     * in hgrid247.xml, and it starts hidden.
     */
    JGoPalette bottomPalette;
    private JSplitPane mainSplitPane;
    /**
     * Model behind the project tree. It keeps the list of project parent folders, and most
     * Operation menu entries and several toolbar buttons call into it.
     */
    ARDirectoryTree directoryModel;
  /**
   * Open dialog for projects. OpenProjectThread shows it and accepts either the .cwf file or its
   * folder.
   */
  protected JFileChooser project_chooser;
  /**
   * Save dialog that newProject uses to pick the folder and name of a new project.
   */
  protected JFileChooser project_creator;
  /**
   * Filter of the open dialog only; the constructor gives the create dialog a separate instance.
   */
  protected ProjectFilter project_filter;

  /**
   * Style context, document and editor kit of the compile console, created together in the
   * constructor so the console works on a styled document.
   */
  protected StyleContext m_context;
  protected DefaultStyledDocument m_doc;
  protected EditorKit m_kit;

  /**
   * Chooser for including a jar library, set up in the constructor with a jar filter and its own
   * title.
   */
  protected JFileChooser jar_chooser;
  protected JFileChooser java_chooser;

  /**
   * Tabbed area with one tab per open editor. The same components are the values stored in
   * editorMap.
   */
  JTabbedPane editorTabs=new JTabbedPane();
  /**
   * Maps an editor's file path string to its editor component. addEditor ignores a key that is
   * already present, so a file has at most one tab. closeEditor and removeEditor drop both the tab
   * and the entry.
   */
  private HashMap editorMap=new HashMap();
  /**
   * Two cascade palettes, configured by constractPipePalette during GUI setup.
   */
  CascadePalette cascadePalette;
  CascadePalette auxPipePalette;

  /**
   * Static maps shared across generation. Each generate method clears them before a run, so
   * nothing from the previously generated flow can leak in. createFileConfig later reads mapIO for
   * input and output paths and mapFlowProperty for job settings.
   */
  public static HashMap mapIO = new HashMap();
  public static HashMap mapField = new HashMap();
  public static HashMap mapByteArray = new HashMap();
  public static HashMap mapTransform = new HashMap();
  public static HashMap mapFlowProperty = new HashMap();
  public static HashMap mapIntegerArray = new HashMap();
  
  /**
   * Values for menuChoosen. Each one names the Operation submenu that initMenuOperation enables;
   * NO_MENU enables none.
   */
  public final static int NO_MENU = 0;
  public final static int PROJECT_MENU = 1;
  public final static int LIB_MENU = 2;
  public final static int EXTLIB_MENU = 3;
  public final static int PACKAGE_MENU = 4;
  public final static int AGGREGATOR_MENU = 5;
  public final static int FILTER_MENU = 6;
  public final static int BUFFER_MENU = 7;
  public final static int FUNCTION_MENU = 8;
  public final static int CLASS_MENU = 9;
  public final static int TRNAS_AGG_MENU = 10;
  public final static int TRANS_FUNC_MENU = 11;
  public final static int FLOW_MENU = 12;
  /**
   * Read by both initMenuOperation overloads. It starts at NO_MENU, so the first call in the
   * constructor disables every Operation submenu.
   */
  public static int menuChoosen=NO_MENU;

  /**
   * Counters and flags for the flow being generated. The generate methods reset parameterCount,
   * commandLine, combinedInput and maxSplitSize together with the maps.
   */
  public static int parameterCount = 0;
  public static String commandLine = "";
  public static String projectName = "";
  public static final String version = "2.3.2";
  /**
   * The generate methods do not reset commandLine2, fileNdelimiter, mapStringArray, mapReference,
   * field2Copy, type2Copy, refLine2, mapID or clusterUserName, so these keep their content between
   * runs.
   */
  public static String commandLine2 = "";
  public static boolean combinedInput = false;
  public static String maxSplitSize="";
  public static String fileNdelimiter = "";
  public static HashMap mapStringArray = new HashMap();
  public static HashMap mapReference = new HashMap();
  public static String field2Copy="";
  public static String type2Copy="";
  public static String refLine="";
  public static String refLine2 = "";
  public static HashMap mapOrderRef = new HashMap();
  public static HashMap mapRef = new HashMap();
  public static HashMap mapArgument = new HashMap();
  /**
   * These three lists are cleared together with the maps before each generation.
   */
  public static ArrayList partitionList = new ArrayList();
  public static ArrayList combineList = new ArrayList();
  public static ArrayList theFlowListener = new ArrayList();
  /**
   * Cluster user name. Only openSshFileOperation sets it, from the USER setting.
   */
  public static String clusterUserName = "";
  /**
   * Per-run maps for sources, sinks, checkpoints and debug nodes, all cleared before each
   * generation.
   */
  public static HashMap mapSource = new HashMap();
  public static HashMap mapSink = new HashMap();
  public static HashMap mapCheckPoint = new HashMap();
  public static HashMap mapDebug = new HashMap();
  public static HashMap mapID = new HashMap();
  /**
   * Every jar and class-compile method clears the Parquet maps, but generateDocumentFile leaves
   * them as they were.
   */
  public static HashMap mapParquet = new HashMap();
  public static HashMap mapParquetPack = new HashMap();
  public static HashMap mapParquetUnpack = new HashMap();

  public boolean needRefresh = true;
  /**
   * Filled by readAssemblyfromConfig, keyed by the trimmed class name of each palette node listed
   * in hgrid247.xml. The entry is added as soon as the class loads, even if creating the node
   * afterwards fails.
   */
  public HashMap mapAssembly = new HashMap();//key node class name, value assembly info

  /**
   * Group id mapped to a list of FunctionInfo, read from the transform groups in hgrid247.xml. It
   * stays empty when that file is absent.
   */
  public HashMap mapFunction = new HashMap();//key transform group id, value list of function information
  /**
   * Short function name mapped to full name for transform functions. When two functions share a
   * short name, the one later in the file wins.
   */
  public static HashMap udfTransMap=new HashMap();
 
  /**
   * Similarity group id mapped to a list of FunctionInfo, read from the similarity section of
   * hgrid247.xml.
   */
  public HashMap mapMatcher = new HashMap();//key similarity group id, value list of function information

  /**
   * Buffer and function class names read from hgrid247.xml. Blank names are skipped; the others
   * are kept exactly as written.
   */
  public ArrayList listBuffer = new ArrayList();//buffer class names
  public ArrayList listFunction = new ArrayList();//function class names
  /**
   * Short name mapped to full name for similarity functions, following the same rule as
   * udfTransMap.
   */
  public static HashMap udfMatcherMap=new HashMap();
  /**
   * Cleared before each generation run, like the other shared maps.
   */
  public static HashMap mapImpor=new HashMap();

  /**
   * Command-line mode switch. It must be set before the window is constructed, because the
   * constructor checks it to skip building widgets. In that mode every widget that initComponents
   * creates stays null.
   */
  public static boolean CL_COMPILE=false;
  /**
   * Command-line output. The command-line build and compile methods print each status line and
   * also append it here; the generate and generateClass entry points clear the list first.
   */
  ArrayList messageList = new ArrayList();

  /**
   * Target folder for jars and .conf files, re-read from hgrid_jardirectory.txt before each
   * generation. An empty or null value means the project folder is used.
   */
  public String jarDir = "";
  /**
   * Default background of a header label, captured at startup so the click handlers can restore it
   * on the labels that were not clicked.
   */
  Color idleColor;
  /**
   * Shared save dialog for image export. onExportImageButton sets its filter and title before each
   * use.
   */
  JFileChooser fileChooser = new JFileChooser();
  JPegFilter jpegFilter;

  /**
   * Construction order matters. initComponents must create the widgets before anything touches
   * them, and the tree model must exist before readInit adds the saved project folders. The tree
   * is refreshed only after that. In CL_COMPILE mode the only startup step is reading the
   * additional library list.
   */
  public HGridWindow() {
    new ArrayList();
    // Every command that needs an open project or editor starts disabled; the public setters
    // further down enable them later.
    if(!CL_COMPILE) {
      initComponents();
      constractPipePalette();
      menuSave.setEnabled(false);
      generateMapReduceJarItem.setEnabled(false);
      cmdGenerate.setEnabled(false);
      saveButton.setEnabled(false);
      cmdCompile.setEnabled(false);
      actionButton.setEnabled(false);
      cmdCut.setEnabled(false);
      cmdCopyWF.setEnabled(false);
      cmdNewJava.setEnabled(false);
      cmdNewPackage.setEnabled(false);
      cmdNewWF.setEnabled(false);
      cmdFlowProp.setEnabled(false);
      cmdRun.setEnabled(false);
      cmdDelete.setEnabled(false);
      applyButton2.setEnabled(false);
      applyButton.setEnabled(false);
    }
    if(!CL_COMPILE) {
      // Fills the screen minus a small margin: on a 1920x1080 screen the frame is 1910x1050 at the
      // top-left corner. This runs after pack(), so it decides the final size.
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      setBounds(0, 0, dim.width - 10, dim.height - 30);
      setTitle("HGrid247 - HADOOP GRID247 WORKFLOW DESIGNER (Version " +version + ")");

      project_chooser = new JFileChooser();
      project_chooser.setCurrentDirectory(new File("."));
      // Both project dialogs filter on the cwf extension.
      project_filter = new ProjectFilter(this,"cwf",
                                           "HGrid247 Workflow Project Document");
      project_filter.setMode(2);
      project_chooser.setFileFilter(project_filter);
      project_chooser.setDialogTitle("Open HGrid247 Workflow Project");

      project_creator = new JFileChooser();
      project_creator.setCurrentDirectory(new File("."));
      // This local variable shadows the field. The field therefore keeps the open dialog's filter,
      // and the create dialog gets a separate one.
      ProjectFilter project_filter;
      project_filter = new ProjectFilter(this,"cwf",
                                           "HGrid247 WorkFlow Project Document");
      project_filter.setMode(2);
      project_creator.setFileFilter(project_filter);
      project_creator.setDialogTitle("Create HGrid247 Workflow Project");

      jar_chooser = new JFileChooser();
      jar_chooser.setCurrentDirectory(new File("."));
      // Jar filter for the library chooser.
      MyFileFilter javaLibFilter = new MyFileFilter(
          "Jar Archieve File");

      jar_chooser.setFileFilter(javaLibFilter);
      jar_chooser.setDialogTitle("Include Java Library");

      // The tree model is built with this window; the JTree it owns is then placed in the scroll
      // pane.
      directoryModel = new ARDirectoryTree(this);
      directoryTree = directoryModel.getJTree();
      directoryTree.setVisible(true);
      directoryTreeScroll.setViewportView(directoryTree);

      // Adds the project folders saved in workflow.init to the model; the refresh below makes them
      // visible.
      readInit();
    }
    // Reads the additional library list into Helper's static field. This is the one startup step
    // that also runs in CL_COMPILE mode.
    Helper.additionalLib=Helper.readAddLib();

//this setting to add new ARDirectory Tree
        if(!CL_COMPILE) {

      // After the refresh, the JTree is fetched again and put back into the scroll pane. The
      // selection listener and the parent link are set here, once, on that instance.
      directoryModel.refreshTree();
      directoryTree = directoryModel.getJTree();
      directoryTree.setVisible(true);
      directoryTreeScroll.setViewportView(directoryTree);
      directoryTree.addTreeSelectionListener(this);
      directoryModel.setParent(this);
      // BorderLayout makes the tab pane fill the desktop, and a scrolling tab row keeps many open
      // files on one line.
      desktopPane.setLayout(new BorderLayout());
      editorTabs.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
      desktopPane.add(editorTabs,BorderLayout.CENTER);
      // Tab changes are reported to a TabChangeListener built with this window.
      editorTabs.addChangeListener(new TabChangeListener(this));
      editorTabs.setBackground(Color.WHITE);

    // The console gets a styled editor kit and a document on its own style context, so compile
    // messages can carry styles.
    m_kit = new StyledEditorKit();
    compileMessagePane.setEditorKit(m_kit);
    // manually create a model object
    m_context = new StyleContext();
    m_doc = new DefaultStyledDocument(m_context);
    compileMessagePane.setDocument(m_doc);

    // getIconImage is overridden below to load 247.GIF from next to this class; if the image is
    // missing it returns null.
    setIconImage(getIconImage());
    // menuChoosen is still NO_MENU at this point, so this call disables every Operation submenu.
    initMenuOperation();
    // Built-in nodes are added first and nodes from hgrid247.xml after them; adding at the tail
    // keeps that order in both palettes.
    drawAssembly();
    drawSource();
    readAssemblyfromConfig();

    // Both palettes start collapsed with a plus icon, and the console starts open with a minus
    // icon. The header click handlers flip each of these pairs.
    assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
    assemblyPalette.setVisible(false);
    bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
    bottomPalette.setVisible(false);
    consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
    compileMessageScroll.setVisible(true);
    // Captured before any header has been clicked, so it holds the label's default background.
    idleColor =assemblyPaletteLabel.getBackground();
    // Link creation stays off until setCmdCreateLink enables it.
    cmdCreateLink.setEnabled(false);
        }
  }
/**
 * Reads hgrid247.xml from the working directory and returns quietly if the file is absent. Six
 * sections are read in turn. Assembly and source-sink nodes become palette entries built by
 * reflection. Transform and similarity groups fill mapFunction/udfTransMap and
 * mapMatcher/udfMatcherMap, and the buffer and function sections fill listBuffer and listFunction.
 * A node that fails to load shows a dialog and the others carry on. A failure while parsing, or
 * outside the per-node blocks, prints a stack trace and skips every later section.
 */
public  void readAssemblyfromConfig(){

    try {
        String fileName = "hgrid247.xml";
        File fXmlFile     = new File(fileName);
        if (!fXmlFile.exists()) return;
        FileInputStream inStream = new FileInputStream(fXmlFile);
        InputStreamReader streamReader = new InputStreamReader(inStream, "UTF-8");

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not resolved
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Entity references stay in the tree as reference nodes instead of being replaced by their
        // text.
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document document = dBuilder.parse(fXmlFile);
       // Normalizing merges adjacent text nodes, so each tag's text reads as a single node. The
       // later normalize calls repeat this on the same tree.
       document.getDocumentElement().normalize();

        // getElementsByTagName searches all descendants, so a node element anywhere inside an
        // assembly element counts, not only direct children.
        NodeList listAssemblyNodes=document.getElementsByTagName("assembly");
        for (int temp = 0; temp < listAssemblyNodes.getLength(); temp++) {

          Element elementAssembly   = (Element) listAssemblyNodes.item(temp);
          NodeList listNode= elementAssembly.getElementsByTagName("node");
          for (int loop = 0; loop < listNode.getLength(); loop++) {
            Node nodeNode = listNode.item(loop);
            if (nodeNode.getNodeType() == Node.ELEMENT_NODE) {
              Element nodeElement = (Element) nodeNode;
              String className = Helper.getTagValue("class-name", nodeElement);
              String sequenceId = Helper.getTagValue("sequence-id", nodeElement);
              String id = Helper.getTagValue("id", nodeElement);
              String description = Helper.getTagValue("description", nodeElement);
              String csdTag = Helper.getTagValue("csdTag", nodeElement);

              AssemblyInfo assInfo = new AssemblyInfo(sequenceId, id,
                description, csdTag);
              // A blank class-name produces neither a palette entry nor a mapAssembly entry.
              if (!className.trim().equals("")) {
                try {
                  // The class is loaded through this class's own loader, so the named class must
                  // be reachable on the application classpath.
                  ClassLoader classLoader = HGridWindow.class.getClassLoader();
                  Class classBuffer = classLoader.loadClass(className.trim());
                  // Recorded under the trimmed name as soon as the class loads. A second node with
                  // the same class name replaces the earlier info.
                  mapAssembly.put(className.trim(), assInfo);

                  // getConstructor finds only public constructors, so each listed class needs a
                  // public constructor taking one String. The palette copy is built with an empty
                  // string.
                  Constructor ctor = classBuffer.getConstructor(new
                    Class[] {String.class});
                  // A class that is not a PipeNode fails this cast, and the catch below reports it
                  // like any other load error.
                  PipeNode pipeNode = (PipeNode) ctor.newInstance(new Object[] {
                                                               ""});
                  // Gives the node the same look as the built-in ones: 40 by 40, an empty label
                  // and the description as its tooltip.
                  pipeNode.setSize(40, 40);
                  pipeNode.setLabel(new JGoText(""));
                  pipeNode.setToolTipText(description);
                  assemblyPalette.getDocument().addObjectAtTail(pipeNode);
                }
                catch (Exception exc) {
                  // Each failing node gets its own stack trace and its own dialog, and the loop
                  // then continues with the next node.
                  exc.printStackTrace();
                  JOptionPane.showMessageDialog(null, exc.toString());
                }
              }
            }
          }
        }
           document.getDocumentElement().normalize();

         // Source and sink entries follow the same pattern, except that they must extend HfsNode
         // and go into the lower palette.
         NodeList nodeList = document.getElementsByTagName("source-sink");
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nListNode   = (Element) nodeList.item(temp);
          NodeList nodeNode= nListNode.getElementsByTagName("node");
          for (int loop = 0; loop < nodeNode.getLength(); loop++) {
            Node nNode = nodeNode.item(loop);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
              Element eElement = (Element) nNode;
              String className = Helper.getTagValue("class-name", eElement);
              String sequenceId = Helper.getTagValue("sequence-id", eElement);
              String id = Helper.getTagValue("id", eElement);
              String description = Helper.getTagValue("description", eElement);
              String csdTag = Helper.getTagValue("csdTag", eElement);

              if (!className.trim().equals("")) {
              AssemblyInfo assInfo = new AssemblyInfo(sequenceId, id,
                  description, csdTag);
                try {
                  ClassLoader classLoader = HGridWindow.class.getClassLoader();
                  Class classBuffer = classLoader.loadClass(className.trim());
                  mapAssembly.put(className.trim(), assInfo);

                  Constructor ctor = classBuffer.getConstructor(new
                    Class[] {String.class});
                  // The cast to HfsNode means a listed class outside that hierarchy is reported by
                  // the catch below.
                  HfsNode hfsNode = (HfsNode) ctor.newInstance(new Object[] {
                                                               ""});
                  hfsNode.setSize(40, 40);
                  hfsNode.setLabel(new JGoText(""));
                  hfsNode.setToolTipText(description);
                  bottomPalette.getDocument().addObjectAtTail(hfsNode);
                }
                catch (Exception exc) {
                  exc.printStackTrace();
                  JOptionPane.showMessageDialog(null, exc.toString());
                }
              }
            }
          }
        }

                document.getDocumentElement().normalize();
        // Transform functions: under each group id, mapFunction collects a list of FunctionInfo
        // built from name and description.
        nodeList = document.getElementsByTagName("transform");
                 if (nodeList.getLength()>0){
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nodefix= (Element) nodeList.item(temp);
          NodeList nodeGroup =nodefix.getElementsByTagName("group");
          for (int x = 0; x < nodeGroup.getLength(); x++) {
              Element groupElement= (Element) nodeGroup.item(x);
               // The group key comes from the id attribute of the group element.
               String group=groupElement.getAttribute("id");
               NodeList nodeListFunction=groupElement.getElementsByTagName("function");
               for (int ftemp = 0; ftemp < nodeListFunction.getLength(); ftemp++) {
                  Node nNode = nodeListFunction.item(ftemp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String name = Helper.getTagValue("name", eElement);
                    String description = Helper.getTagValue("description", eElement);
                    FunctionInfo functionInfo = new
                        FunctionInfo(name, description);
                    ArrayList listFunction;
                    // The first function of a group creates the list and later ones append to it.
                    // Putting the same list back into the map each time changes nothing.
                    if ((listFunction = (ArrayList) mapFunction.get(group)) !=
                        null) {
                      listFunction.add(functionInfo);
                    } else {
                      listFunction = new ArrayList();
                      listFunction.add(functionInfo);
                    }
                    mapFunction.put(group, listFunction);
                    // The short name is the part after the last dot, so "a.b.Upper" maps Upper to
                    // a.b.Upper. A name with no dot, or whose only dot is its first character, is
                    // kept whole.
                    String shortName=name;
                    int x1=name.lastIndexOf(".");
                    if (x1>0){
                      shortName=name.substring(x1+1);
                    }
                    // A later function with the same short name replaces the earlier mapping.
                    udfTransMap.put(shortName,name);
                  }

               }
           }
        }
                 }


        //SIMILARITY
        document.getDocumentElement().normalize();
        // Similarity functions have the same shape, with similarity-group and similarity-function
        // elements, and feed mapMatcher and udfMatcherMap.
        nodeList = document.getElementsByTagName("similarity");
        if (nodeList.getLength()>0){
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nodefix= (Element) nodeList.item(temp);
          NodeList nodeGroup =nodefix.getElementsByTagName("similarity-group");
          for (int x = 0; x < nodeGroup.getLength(); x++) {
              Element groupElement= (Element) nodeGroup.item(x);
               String group=groupElement.getAttribute("id");
               NodeList nodeListFunction=groupElement.getElementsByTagName("similarity-function");
               for (int ftemp = 0; ftemp < nodeListFunction.getLength(); ftemp++) {
                  Node nNode = nodeListFunction.item(ftemp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String name = Helper.getTagValue("name", eElement);
                    String description = Helper.getTagValue("description", eElement);
                    FunctionInfo functionInfo = new
                        FunctionInfo(name, description);
                    ArrayList listMatcher;
                    if ((listMatcher = (ArrayList) mapMatcher.get(group)) !=
                        null) {
                      listMatcher.add(functionInfo);
                    } else {
                      listMatcher = new ArrayList();
                      listMatcher.add(functionInfo);
                    }
                    mapMatcher.put(group, listMatcher);
                    String shortName=name;
                    int x1=name.lastIndexOf(".");
                    if (x1>0){
                      shortName=name.substring(x1+1);
                    }
                    udfMatcherMap.put(shortName,name);
                  }

               }
           }
        }
                 }

        document.getDocumentElement().normalize();
        // Buffer classes: every buffer-class element below any buffer element adds its class-name
        // to listBuffer.
        nodeList = document.getElementsByTagName("buffer");
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nodefix= (Element) nodeList.item(temp);

               NodeList nodeListFunction=nodefix.getElementsByTagName("buffer-class");
               for (int ftemp = 0; ftemp < nodeListFunction.getLength(); ftemp++) {
                  Node nNode = nodeListFunction.item(ftemp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String name = Helper.getTagValue("class-name", eElement);
                    String description = Helper.getTagValue("description", eElement);
                    // The blank test uses the trimmed name, but the name is stored as read,
                    // including any surrounding spaces.
                    if (!name.trim().equals("")) listBuffer.add(name);
                  }

               }

           }

        document.getDocumentElement().normalize();
        // This also matches the function elements inside transform groups. Those add nothing here
        // unless they contain function-class elements.
        nodeList = document.getElementsByTagName("function");
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nodefix= (Element) nodeList.item(temp);

               NodeList nodeListFunction=nodefix.getElementsByTagName("function-class");
               for (int ftemp = 0; ftemp < nodeListFunction.getLength(); ftemp++) {
                  Node nNode = nodeListFunction.item(ftemp);
                  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    String name = Helper.getTagValue("class-name", eElement);
                    String description = Helper.getTagValue("description", eElement);
                    if (!name.trim().equals("")) listFunction.add(name);
                  }

               }

           }

  } catch (Exception e) {
      // Any exception outside the per-node blocks lands here and ends the method, so every section
      // after the failing one stays empty.
      e.printStackTrace();
  }

}
	 /**
	  * True when an editor is registered under this path key in editorMap.
	  */
	 public boolean fileAlreadyOpen(String id ){
		 boolean alreadyOpen = false;
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 alreadyOpen = true;
		 }
		 return alreadyOpen;
	 }
	 /**
	  * Removes the tab and the map entry without asking to save; an unknown id does nothing.
	  */
	 public void closeEditor( String id ){
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 editorTabs.remove((Component) key );
			 editorMap.remove(id);
		 }
	
	 }
	 /**
	  * Same effect as closeEditor. exitApplication calls this after its save prompt.
	  */
	 public void removeEditor( String id ){
		 Object key = editorMap.get(id);
		 if ( key != null ){
			 editorTabs.remove((Component) key );
			editorMap.remove( id );
		 }
	
	 }
	 /**
	  * Registers and shows a new editor tab. The key must be the file path string and the value a
	  * Component. If the key is already present nothing happens, not even a tab switch;
	  * selectEditor does that. The tab text is the part after the last slash, so
	  * "/w/sales/src/sales/Load.csd" shows as "Load.csd".
	  */
	 public void addEditor( Object objectKey , Object objectValue){
		
		 Object isFound = editorMap.get(objectKey );
		 if ( isFound == null ){
			
			 editorMap.put(objectKey, objectValue);
			 TabTitle mainTabTitle = null;
		
		 
			 	//to set the title of tab = short file name of the editor and as well
			 	//to set identifier object in the map key = filename and value = editor object
			 	mainTabTitle = new TabTitle( (String) objectKey);
			 	// Only editors that implement CloseTab get a close action on their tab title.
			 	if ( objectValue instanceof CloseTab ){
			 		mainTabTitle.setCloseListener( (CloseTab) objectValue);
			 	}
				 
			 	String fileName = (String) objectKey;
				String shortFileName = fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());
				
				// addTab appends, so the new editor becomes the last tab and is selected; the
				// lines below rely on that position.
				editorTabs.addTab( shortFileName, null ,(Component) objectValue);
				
				editorTabs.setSelectedComponent((Component) objectValue);
		
				// Tab count minus one is the index of the tab just appended, and its header is
				// replaced by the TabTitle component.
				int indexOfTab = editorTabs.getTabCount();
				editorTabs.setTabComponentAt(indexOfTab -1,  mainTabTitle );
	
		 }
	 }
	 /**
	  * Brings an open editor's tab to the front. It does nothing in CL_COMPILE mode, for an id
	  * that is not open, or when there are no tabs.
	  */
	 public void selectEditor( String id ){
		 if ( CL_COMPILE ) return;
		 Object key = editorMap.get(id);
		 if ( key != null ){
		 
			 
			 int indexOfTab = editorTabs.getTabCount();
			 if ( indexOfTab > 0 ){
				 editorTabs.setSelectedComponent((Component) key );
				 if ( key instanceof FlowEditor ){
					 System.out.println("tabbedPane selected");
				
				 }
			 }
			
		 }
	
	 }
	 /**
	  * Returns the live map, so any change the caller makes also changes this window's
	  * bookkeeping.
	  */
	 public HashMap getEditorMap(){
		
		 return editorMap;
	 }
	 public JTextPane getCompileText(){
		 return this.compileMessagePane;
	 }
		/**
		 * Reattaches the console to its scroll pane and shows it after a compile. It is skipped in
		 * CL_COMPILE mode, where neither widget exists.
		 */
		public void refreshScrollCompile(){
			
			if ( CL_COMPILE ) return;
			
			try{
				compileMessageScroll.setViewportView(compileMessagePane);
				compileMessageScroll.setVisible(true);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	 public JDesktopPane getDeskTop(){
		return desktopPane;
	}
	 
	 /**
	  * Fills the lower palette with sixteen built-in source and sink taps in a fixed order, which
	  * is the order they appear in. Each tap is 40 by 40 with a tooltip. Taps not given an empty
	  * JGoText label keep whatever label their constructor creates. readAssemblyfromConfig appends
	  * any extra taps after these.
	  */
	 public void drawSource(){
		 
		 JDBCSourceNode inputJDBCSourceTap = new JDBCSourceNode("");
		 inputJDBCSourceTap.setSize(40, 40 );
		
		 inputJDBCSourceTap.setToolTipText("JDBCSource Tap - used for reading data from RDBMS");
		 bottomPalette.getDocument().addObjectAtTail(inputJDBCSourceTap );
		 
		 JDBCSinkNode ouputJDBCSinkTap = new JDBCSinkNode("");
		 ouputJDBCSinkTap.setSize(40, 40 );
		
		 ouputJDBCSinkTap.setToolTipText("JDBCSink Tap - used for writing data into RDBMS");
		 bottomPalette.getDocument().addObjectAtTail(ouputJDBCSinkTap );
		 
		 HBaseNode inputHBaseTap = new HBaseNode("");
		 inputHBaseTap.setSize(40, 40 );
		
		 inputHBaseTap.setToolTipText("HBASE Tap used for reading/writing data from/into HBase DB");
		 bottomPalette.getDocument().addObjectAtTail(inputHBaseTap );

		 
		 HfsSourceNode inputHfsSourceTap = new HfsSourceNode("");
		 inputHfsSourceTap.setSize(40, 40 );
		
		 inputHfsSourceTap.setToolTipText("HFS Tap used for source of processing Hadoop File System");
		 bottomPalette.getDocument().addObjectAtTail(inputHfsSourceTap );
		 
		 HfsSinkNode outputHfsSourceTap = new HfsSinkNode("");
		 outputHfsSourceTap.setSize(40, 40 );
		
		 outputHfsSourceTap.setToolTipText("HFS Tap - used for sink of processing Hadoop File System");
		 bottomPalette.getDocument().addObjectAtTail(outputHfsSourceTap );
		 
		 XmlSourceNode inputXmlTap = new XmlSourceNode("");
		 inputXmlTap.setSize(40, 40 );
		
		 inputXmlTap.setToolTipText("XMLSource Tap - used for reading xml-formated data");
		 bottomPalette.getDocument().addObjectAtTail(inputXmlTap );


		 XmlSinkNode outputXMLTap = new XmlSinkNode("");
		 outputXMLTap.setSize(40, 40 );
		
		 outputXMLTap.setToolTipText("XMLSink Tap - used for writing xml-formated data");
		 bottomPalette.getDocument().addObjectAtTail(outputXMLTap );

		 CustomSourceNode customSourceTap = new CustomSourceNode("");
		 customSourceTap.setSize(40, 40 );
		
		 customSourceTap.setToolTipText("Custom Source Tap - used for reading custom formated data");
		 bottomPalette.getDocument().addObjectAtTail(customSourceTap );

		 MemoryTapNode inputMemoryTap = new MemoryTapNode("");
		 inputMemoryTap.setSize(40, 40 );
		 inputMemoryTap.setLabel( new JGoText(""));
		 inputMemoryTap.setToolTipText("Data Feeder Tap - used for feeding sample data stream.");
		 bottomPalette.getDocument().addObjectAtTail(inputMemoryTap );
		
		 StdOutputTapNode outputStdOutputTap = new StdOutputTapNode("");
		 outputStdOutputTap.setSize(40, 40 );
		 outputStdOutputTap.setLabel( new JGoText(""));
		 outputStdOutputTap.setToolTipText("Standard Ouput Tap - used for output result to standard output device");
		 bottomPalette.getDocument().addObjectAtTail(outputStdOutputTap );
		 
		 
		 SeqNCSourceNode seqNCTap = new SeqNCSourceNode("");
		 seqNCTap.setSize(40, 40 );
		 seqNCTap.setLabel( new JGoText(""));
		 seqNCTap.setToolTipText("Sequence Name Content Input Tap - used for reading sequence file (key=FileName value=Content");
		 bottomPalette.getDocument().addObjectAtTail(seqNCTap );
		 
		 ParquetSourceNode inputParquetTap = new ParquetSourceNode("");
		 inputParquetTap.setSize(40, 40 );
		 inputParquetTap.setLabel( new JGoText(""));
		 inputParquetTap.setToolTipText("Parquet Source Tap - used to read parquet format");
		 bottomPalette.getDocument().addObjectAtTail(inputParquetTap );
		 
		 ParquetSinkNode outputParquetTap = new ParquetSinkNode("");
		 outputParquetTap.setSize(40, 40 );
		 outputParquetTap.setLabel( new JGoText(""));
		 outputParquetTap.setToolTipText("Parquet Sink Tap - used to write parquet format");
		 bottomPalette.getDocument().addObjectAtTail(outputParquetTap );
		 
		 AvroSourceNode inputAvroTap = new AvroSourceNode("");
		 inputAvroTap.setSize(40, 40 );
		 inputAvroTap.setLabel( new JGoText(""));
		 inputAvroTap.setToolTipText("Avro Source Tap - used to read avro format");
		 bottomPalette.getDocument().addObjectAtTail(inputAvroTap );
		 
		 AvroSinkNode outputAvroTap = new AvroSinkNode("");
		 outputAvroTap.setSize(40, 40 );
		 outputAvroTap.setLabel( new JGoText(""));
		 outputAvroTap.setToolTipText("Avro Sink Tap - used to write avro format");
		 bottomPalette.getDocument().addObjectAtTail(outputAvroTap );
		 
		 
		 CustomSinkNode customSinkTap = new CustomSinkNode("");
		 customSinkTap.setSize(40, 40 );
		 customSinkTap.setToolTipText("Custom Sink Tap - used for writing custom formated data");
		 bottomPalette.getDocument().addObjectAtTail(customSinkTap );
		 
		 // Turning single row/column mode off lets the palette spread its items over several rows
		 // and columns instead of one line.
		 bottomPalette.setSingleRowCol(false);
		 bottomPalette.setGridSpot(1);
	
		
		 
	 }
	 
	 /**
	  * Fills the assembly palette with twenty-three built-in node types, each 40 by 40 with an
	  * empty label and a tooltip. Only the first, a PipeNode, is constructed with a name ("Pipe")
	  * and given an explicit location; the rest are created with empty names.
	  */
	 public void drawAssembly(){
		 Point  initialPoint = new Point(50, 5 );
		 PipeNode pipeNode = new PipeNode("Pipe");
		 pipeNode.setSize(40, 40 );
		 pipeNode.setLocation(initialPoint.x, initialPoint.y );
		 pipeNode.setLabel(new JGoText(""));
		 pipeNode.setToolTipText("PIPE assembly used for passing the stream");
		 assemblyPalette.getDocument().addObjectAtTail(pipeNode );
		 
		 EachNode eachNode = new EachNode("");
		 eachNode.setSize(40, 40 );
		 eachNode.setLabel(new JGoText(""));
		 eachNode.setToolTipText("TRASFORMATOR assembly - used for processing of indiviual row of stream");
		 assemblyPalette.getDocument().addObjectAtTail(eachNode );

		 TransNode trans2Node = new TransNode("");
		 trans2Node.setSize(40, 40 );
		 trans2Node.setLabel(new JGoText(""));
		 trans2Node.setToolTipText("TRANFORMATOR 2 assembly - used for transformation with splitting accepted and rejected stream");
		 assemblyPalette.getDocument().addObjectAtTail(trans2Node );
		 
		 GroupByNode groupNode = new GroupByNode("");
		 groupNode.setSize(40, 40 );
		 groupNode.setLabel(new JGoText(""));
		 groupNode.setToolTipText("GROUPBY assembly used \n for grouping/sorting/merging streams");
		 assemblyPalette.getDocument().addObjectAtTail(groupNode );

		 CoGroupNode coGroupNode = new CoGroupNode("");
		 coGroupNode.setSize(40, 40 );
		 coGroupNode.setLabel(new JGoText(""));
		 coGroupNode.setToolTipText("JOIN assemby - used for joining streams");
		 assemblyPalette.getDocument().addObjectAtTail(coGroupNode );
		 
		 EveryNode everyNode = new EveryNode("");
		 everyNode.setSize(40, 40 );
		 everyNode.setLabel(new JGoText(""));
		 everyNode.setToolTipText("AGGREGATOR assembly - used for agegrating of groupedrecord stream");
		 assemblyPalette.getDocument().addObjectAtTail(everyNode );
		 
		 FilterNode filterNode = new FilterNode("");
		 filterNode.setSize(40, 40 );
		 filterNode.setLabel(new JGoText(""));
		 filterNode.setToolTipText("FILTER assembly - used for stream filtering");
		 
		 assemblyPalette.getDocument().addObjectAtTail(filterNode ); 
		 
		 SplitFilterNode sfilterNode = new SplitFilterNode("");
		 sfilterNode.setSize(40, 40 );
		 sfilterNode.setLabel(new JGoText(""));
		 sfilterNode.setToolTipText("Split Filter assembly - used for applying filter with two output stream");
		 assemblyPalette.getDocument().addObjectAtTail(sfilterNode ); 
		 
		 CombinerNode combinerNode = new CombinerNode("");
		 combinerNode.setSize(40, 40 );
		 combinerNode.setLabel(new JGoText(""));
		 combinerNode.setToolTipText("COMBINER assembly - used for applying aggregation in a local mapper");
		 assemblyPalette.getDocument().addObjectAtTail(combinerNode );
		 
		 BufferNode bufferNode = new BufferNode("");
		 bufferNode.setSize(40, 40 );
		 bufferNode.setLabel(new JGoText(""));
		 bufferNode.setToolTipText("Buffer assembly - used for processing a grouped and sorted record stream");
		
		 assemblyPalette.getDocument().addObjectAtTail(bufferNode ); 
		 
		 FunctionNode functionNode = new FunctionNode("");
		 functionNode.setSize(40, 40 );
		 functionNode.setLabel(new JGoText(""));
		 functionNode.setToolTipText("UDF FUNCTION assembly - used for applying existing udf-function to stream");
		 
		 assemblyPalette.getDocument().addObjectAtTail(functionNode ); 
		 
		 PreJoinNode preJoinNode = new PreJoinNode("");
		 preJoinNode.setSize(40, 40 );
		 preJoinNode.setLabel(new JGoText(""));
		 preJoinNode.setToolTipText("Pre Join assembly - used for packaging values of common group into one tuple");
		 
		 assemblyPalette.getDocument().addObjectAtTail(preJoinNode ); 

		 PostJoinNode postJoinNode = new PostJoinNode("");
		 postJoinNode.setSize(40, 40 );
		 postJoinNode.setLabel(new JGoText(""));
		 postJoinNode.setToolTipText("Post Join assembly - used for extracting values of common group into tuples");
		 
		 assemblyPalette.getDocument().addObjectAtTail(postJoinNode ); 
		 
		 MergeNode mergeNode = new MergeNode("");
		 mergeNode.setSize(40, 40 );
		 mergeNode.setLabel(new JGoText(""));
		 mergeNode.setToolTipText("Merge assembly - used for merging two or more streams");
		 
		 assemblyPalette.getDocument().addObjectAtTail(mergeNode ); 
		 
		 DuplicateCheckNode duplicateCheckNode = new DuplicateCheckNode("");
		 duplicateCheckNode.setSize(40, 40 );
		 duplicateCheckNode.setLabel(new JGoText(""));
		 duplicateCheckNode.setToolTipText("Duplicate Check Node assembly - used for marking duplicate stream data");
		 
		 assemblyPalette.getDocument().addObjectAtTail(duplicateCheckNode ); 
		 
		 BloomMemberCheckNode bloomMemberCheckNode = new BloomMemberCheckNode("");
		 bloomMemberCheckNode.setSize(40, 40 );
		 bloomMemberCheckNode.setLabel(new JGoText(""));
		 bloomMemberCheckNode.setToolTipText("Bloom Filter Member Check Node assembly - used for member checking using bloom filter");
		 
		 assemblyPalette.getDocument().addObjectAtTail(bloomMemberCheckNode ); 
		 
		 HashMemberCheckNode hashMemberCheckNode = new HashMemberCheckNode("");
		 hashMemberCheckNode.setSize(40, 40 );
		 hashMemberCheckNode.setLabel(new JGoText(""));
		 hashMemberCheckNode.setToolTipText("Hash Member Check Node assembly - used for member checking using hash");
		 
		 assemblyPalette.getDocument().addObjectAtTail(hashMemberCheckNode ); 
		 
		 PmmlNode pmmlNode = new PmmlNode("");
		 pmmlNode.setSize(40, 40 );
		 pmmlNode.setLabel(new JGoText(""));
		 pmmlNode.setToolTipText("Pmml Node assembly - used for pmml process");
		 
		 assemblyPalette.getDocument().addObjectAtTail(pmmlNode ); 
		 
		 TopNNode tnNode = new TopNNode("");
		 tnNode.setSize(40, 40 );
		 tnNode.setLabel(new JGoText(""));
		 tnNode.setToolTipText("TopN Node assembly - used  to find out Top N (in Mapper)");
		 
		 assemblyPalette.getDocument().addObjectAtTail(tnNode ); 
		 
		 PipeSplitterNode splitNode = new PipeSplitterNode("");
		 splitNode.setSize(40, 40 );
		 splitNode.setLabel(new JGoText(""));
		 splitNode.setToolTipText("Pipe Splitter - used to split stream");
		 
		 assemblyPalette.getDocument().addObjectAtTail(splitNode ); 
		 
		 HashJoinNode hashJoinNode = new HashJoinNode("");
		 hashJoinNode.setSize(40, 40 );
		 hashJoinNode.setLabel(new JGoText(""));
		 hashJoinNode.setToolTipText("Reference Join  - used to join stream, where right side stream is small enough to fit in memory");
		 
		 assemblyPalette.getDocument().addObjectAtTail(hashJoinNode ); 

		 DebugNode debugNode = new DebugNode("");
		 debugNode.setSize(40, 40 );
		 debugNode.setLabel(new JGoText(""));
		 debugNode.setToolTipText("Debug  - used to debug stream");
		 assemblyPalette.getDocument().addObjectAtTail(debugNode ); 

		 CoGroupMatcherNode coGroupMatcherNode = new CoGroupMatcherNode("");
		 coGroupMatcherNode.setSize(40, 40 );
		 coGroupMatcherNode.setLabel(new JGoText(""));
		 coGroupMatcherNode.setToolTipText("MATCHER assemby - used to join two streams and match them basic on similarity");
		 assemblyPalette.getDocument().addObjectAtTail(coGroupMatcherNode ); 

		 
		 // Same palette layout settings as the source/sink palette.
		 assemblyPalette.setSingleRowCol(false);
		 assemblyPalette.setGridSpot(1);
		
	 }

	@Override
	public void valueChanged(TreeSelectionEvent arg0) {
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)directoryTree.getLastSelectedPathComponent();
	
		// Returns at once when the selection is cleared, because getLastSelectedPathComponent then
		// gives null.
		if ( node == null ) return;
	 
	    Object nodeInfo = node.getUserObject();
	    if ( nodeInfo instanceof  ARDirectoryNode ){
		 
	    } else {
	    	if ( nodeInfo instanceof DefaultMutableTreeNode ){
	    		nodeInfo = ((DefaultMutableTreeNode)nodeInfo).getUserObject();
	    	}
	    }
	
	
	}
	
	/**
	 * Creates a project folder named after fName without its extension, with a fixed source tree
	 * and a minimal .cwf file, and adds it to the tree. For dir "/w" and fName "sales.cwf" the
	 * result is /w/sales. It contains src/sales with function, function/transformation, filter,
	 * aggregator, aggregator/transformation and buffer folders, an ext_lib folder, and
	 * /w/sales/sales.cwf.
	 */
	public void createProject( String dir, String fName ){
		String filePath = dir + "/" + fName;
		File newFile = new File(filePath );
		// The overwrite check looks at dir/fName, for example /w/sales.cwf, which lies next to the
		// project folder rather than inside it.
		if (newFile.exists() ) {
			int okOption = 0;
			// JOptionPane's YES_OPTION and OK_OPTION are both 0, so comparing with OK_OPTION lets
			// Yes continue. No, or closing the dialog, returns.
			if ( ( okOption = 
					JOptionPane.showConfirmDialog(
							null,"File "+filePath+" exists. Overwrite ?",
							"Confirmation",
					    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE )
					) != JOptionPane.OK_OPTION ){
					return;
			};
			
		}
		File parentDir = new File(dir);
		int dotIdx = fName.lastIndexOf(".");
		// fName must contain a dot; otherwise lastIndexOf gives -1 and substring throws before the
		// try. newProject always passes a name ending in .cwf.
		String projectName = fName.substring(0, dotIdx );
		
		try{
			File dirProject = new File( dir + "/" + projectName );
			
			// mkdir returns false when the folder already exists or its parent is missing. In that
			// case nothing is created, written or added to the tree, and no message is shown.
			if ( dirProject.mkdir() ){
				String ARprojectPath = dir + "/" + projectName;
				File dirSrc = new File( ARprojectPath + "/src" );
				File dirProm = new File( ARprojectPath + "/src/" + projectName);
				File dirFunc = new File( ARprojectPath + "/src/" + projectName + "/function");
				File dirFuncTrans = new File( ARprojectPath + "/src/" + projectName + "/function/transformation");
				File dirFilter = new File( ARprojectPath + "/src/" + projectName + "/filter");
				File dirAggregator = new File( ARprojectPath + "/src/" + projectName + "/aggregator");
				File dirAggregatorTrans = new File( ARprojectPath + "/src/" + projectName + "/aggregator/transformation");
				File dirBuffer = new File( ARprojectPath + "/src/" + projectName + "/buffer");
				File dirBin = new File( ARprojectPath + "/ext_lib");
					
				// Each mkdir needs its parent to exist, so src comes before src/<project>, and
				// each folder comes before its transformation subfolder.
				dirSrc.mkdir();
				dirBin.mkdir();
				dirProm.mkdir();
				dirFunc.mkdir();
				dirFuncTrans.mkdir();
				dirFilter.mkdir();
				dirAggregator.mkdir();
				dirAggregatorTrans.mkdir();
				dirBuffer.mkdir();
				
				String projectFile = ARprojectPath +"/" + fName;
				// The file is written inside the new folder, for example /w/sales/sales.cwf. Its
				// project element holds the full file name, such as sales.cwf.
				FileOutputStream fos = new FileOutputStream(projectFile);
				String header = "<?xml version=\"1.0\"?>\n";
				fos.write(header.getBytes());
				String body = "    <cascadingworkflow>\n";
				fos.write(body.getBytes());
				String project = "        <project>"+ fName+"</project>\n";
				fos.write(project.getBytes());
				String bodyEnd = "    </cascadingworkflow>\n";
				fos.write(bodyEnd.getBytes());
				fos.flush();
				fos.close();
				// A project is added to the tree only if no listed project has the same last path
				// part, ignoring case.
				if ( projectExist( projectName ) == false ){
					directoryModel.addProjectNode(dir + "/" + projectName );
				}
			}
		}catch( Exception ex ){
			// Failures while creating or writing are handed to Helper.traceException together with
			// this window.
			Helper.traceException(this, ex);
		}
		
	}
	/**
	 * Compares the last path part of each listed project folder with the given name, ignoring
	 * case, so "/w/Sales" matches "sales". A path with no slash is compared as a whole.
	 */
	public  boolean  projectExist(String project ){
		boolean exist = false;
		String name = "";
		List projectList = directoryModel.getParentDirectory();
		
		for ( Iterator iter = projectList.iterator(); iter.hasNext(); ){
			String tempPath = (String) iter.next();
			int idx = tempPath.lastIndexOf("/") + 1;
			name = tempPath.substring( idx, tempPath.length() );
			if ( name.equalsIgnoreCase( project ) ){
				exist = true;
				break;
			}
		}
		return exist;
		
	}
	
	/**
	 * Moves an editor to a new key, as after a rename: the old entry is removed and the value is
	 * stored under newKey. The tab itself and its title are left unchanged.
	 */
	public void removeEditor(Object oldKey, Object newKey, Object value ) {
		 editorMap.remove(oldKey);
		 editorMap.put(newKey, value );
		 
	
	}

    /**
     * Creates every widget, lays out the left side and wires each button and menu item to a static
     * on... handler below that receives this window. Swing delivers those events on the event
     * thread. The constructor calls this only outside CL_COMPILE mode.
     */
    private void initComponents() {
        mainSplitPane = new JSplitPane();
        desktopPane = new JDesktopPane();
        desktopToolBar = new JToolBar();
        leftSplitPane = new JSplitPane();
        directoryTreeScroll = new JScrollPane();
        directoryTree = new JTree();
        sidePanel = new JPanel();
        assemblyPaletteLabel = new JLabel();
        assemblyPalette = new JGoPalette();
        bottomToggleLabel = new JLabel();
        bottomPalette = new JGoPalette();
        consoleLabel = new JLabel();
        compileMessageScroll = new JScrollPane();
        compileMessagePane = new JTextPane();
        mainToolBar = new JToolBar();
        openProjectButton = new javax.swing.JButton();
        newProjectButton = new javax.swing.JButton();
        actionButton = new javax.swing.JButton();
        thirdToolbarSeparator = new JToolBar.Separator();
        cmdFlowProp = new JButton();
        jarDirectoryButton = new javax.swing.JButton();
        cmdGenerate = new JButton();
        fifthToolbarSeparator = new JToolBar.Separator();
        cmdCompile = new JButton();
        saveButton = new javax.swing.JButton();
        cmdDelete = new JButton();
        cmdCopyWF = new JButton();
        fourthToolbarSeparator = new JToolBar.Separator();
        cmdNewPackage = new JButton();
        cmdNewWF = new JButton();
        renameWorkflowButton = new javax.swing.JButton();
        cmdNewJava = new JButton();
        sixthToolbarSeparator = new JToolBar.Separator();
        hdfsSettingButton = new javax.swing.JButton();
        hdfsOperationButton = new javax.swing.JButton();
        cmdRun = new javax.swing.JButton();
        zoomToolbarSeparator = new JToolBar.Separator();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        zoomFitButton = new javax.swing.JButton();
        zoomCombo = new JComboBox();
        gridToggleButton = new JButton();
        exportImageButton = new javax.swing.JButton();
        secondToolbarSeparator = new JToolBar.Separator();
        cmdCut = new JButton();
        applyButton2 = new JButton();
        applyButton = new javax.swing.JButton();
        cmdCreateLink = new javax.swing.JButton();
        cmdEditLabel = new javax.swing.JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openProjectItem = new JMenuItem();
        fileMenuSeparator = new JSeparator();
        newProjectItem = new JMenuItem();
        fileMenuPopupSeparatorA = new JPopupMenu.Separator();
        menuSave = new JMenuItem();
        generateMapReduceJarItem = new JMenuItem();
        generateFlowDocumentItem = new JMenuItem();
        additionalLibraryItem = new JMenuItem();
        fileMenuPopupSeparatorB = new JPopupMenu.Separator();
        exitItem = new JMenuItem();
        operationMenu = new JMenu();
        menuProject = new JMenu();
        buildProjectItem = new JMenuItem();
        closeProjectItem = new JMenuItem();
        libraryMenu = new JMenu();
        addLibraryItem = new JMenuItem();
        removeLibraryItem = new JMenuItem();
        extLibraryMenu = new JMenu();
        addExtLibraryItem = new JMenuItem();
        removeExtLibraryItem = new JMenuItem();
        menuTools = new JMenu();
        newJavaClassItem = new JMenuItem();
        newWorkflowItem = new JMenuItem();
        newPackageItem = new JMenuItem();
        newSequenceWorkflowItem = new JMenuItem();
        compilePackageItem = new JMenuItem();
        aggregatorMenu = new JMenu();
        newAggregatorItem = new JMenuItem();
        compileAggregatorItem = new JMenuItem();
        bufferMenu = new JMenu();
        newBufferItem = new JMenuItem();
        compileBufferItem = new JMenuItem();
        filterMenu = new JMenu();
        newFilterItem = new JMenuItem();
        compileFilterItem = new JMenuItem();
        functionMenu = new JMenu();
        newFunctionItem = new JMenuItem();
        compileFunctionItem = new JMenuItem();
        classMenu = new JMenu();
        openClassItem = new JMenuItem();
        removeClassItem = new JMenuItem();
        compileClassItem = new JMenuItem();
        flowMenu = new JMenu();
        openFlowItem = new JMenuItem();
        removeFlowItem = new JMenuItem();
        menuItem = new JMenuItem();
        renameFlowItem = new JMenuItem();
        menuView = new JMenu();
        newTransformatorAggregatorItem = new JMenuItem();
        compileTransformatorAggregatorItem = new JMenuItem();
        menuHelp = new JMenu();
        newTransformatorFunctionItem = new JMenuItem();
        compileTransformatorFunctionItem = new JMenuItem();
        toolsMenu = new JMenu();
        hadoopClusterInfoItem = new JMenuItem();
        fileSystemExplorerItem = new JMenuItem();
        runWorkflowItem = new JMenuItem();
        toolsPopupSeparatorA = new JPopupMenu.Separator();
        convertJarItem = new JMenuItem();
        toolsPopupSeparatorB = new JPopupMenu.Separator();
        mapReduceJarDirectoryItem = new JMenuItem();
        
        // The close box does nothing on its own. The listener calls exitApplication, which can
        // stop the exit when the user cancels a save prompt.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                onWindowClosing(HGridWindow.this, evt);
            }
        });

        // The left side is 250 pixels wide; the right side holds the desktop with the editor tabs.
        mainSplitPane.setDividerLocation(250);

        desktopPane.setBackground(new java.awt.Color(255, 255, 255));

        desktopToolBar.setRollover(true);
        // The desktop tool bar sits on the default layer. The constructor later gives the desktop
        // a BorderLayout for the tab pane.
        desktopToolBar.setBounds(0, 0, 13, 2);
        desktopPane.add(desktopToolBar, JLayeredPane.DEFAULT_LAYER);

        mainSplitPane.setRightComponent(desktopPane);

        // On the left, the tree takes the top 300 pixels and the palettes and console share the
        // rest.
        leftSplitPane.setDividerLocation(300);
        leftSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        directoryTreeScroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        directoryTreeScroll.setViewportView(directoryTree);

        leftSplitPane.setLeftComponent(directoryTreeScroll);

        // The three etched labels act as headers for the palettes and the console. Each one
        // forwards its clicks to its own handler.
        assemblyPaletteLabel.setText("Assembly Process Palette");
        assemblyPaletteLabel.setBorder(BorderFactory.createEtchedBorder());
        assemblyPaletteLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onAssemblyPaletteLabelClicked(HGridWindow.this, evt);
            }
        });
        assemblyPalette.setSingleRowCol(false);

        bottomToggleLabel.setText("Source/Sink Palette");
        bottomToggleLabel.setBorder(BorderFactory.createEtchedBorder());
        bottomToggleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onBottomPaletteLabelClicked(HGridWindow.this, evt);
            }
        });

        consoleLabel.setText("Console");
        consoleLabel.setBorder(BorderFactory.createEtchedBorder());
        consoleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                onConsoleLabelClicked(HGridWindow.this, evt);
            }
        });

        compileMessageScroll.setBorder(BorderFactory.createTitledBorder("Compile Message"));
        compileMessageScroll.setViewportView(compileMessagePane);

        // Labels span the full width (247 preferred), and the palettes and console are inset by
        // container gaps. Vertically the assembly palette is fixed at 157 pixels and the
        // source/sink palette at 98, while the console takes what is left, at least 48.
        // GroupLayout skips hidden components by default, so collapsing a palette gives its height
        // to the console.
        GroupLayout layout = new GroupLayout(sidePanel);
        sidePanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(assemblyPaletteLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
            .addComponent(bottomToggleLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bottomPalette, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                    .addComponent(assemblyPalette, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                    .addComponent(compileMessageScroll, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(consoleLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(assemblyPaletteLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(assemblyPalette, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bottomToggleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomPalette, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(consoleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(compileMessageScroll, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                .addContainerGap())
        );

        leftSplitPane.setRightComponent(sidePanel);

        mainSplitPane.setLeftComponent(leftSplitPane);

        getContentPane().add(mainSplitPane, BorderLayout.CENTER);

        mainToolBar.setRollover(true);
        // BorderLayout stretches the tool bar across the frame, so only the 25-pixel height of
        // this size has an effect.
        mainToolBar.setPreferredSize(new java.awt.Dimension(13, 25));

        // Each toolbar icon is loaded from the /hgrid247 resource folder. The file must exist on
        // the classpath, because a null URL makes the ImageIcon constructor throw.
        openProjectButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_loadprj.png"))); // NOI18N
        openProjectButton.setToolTipText("Open Workflow Project");
        openProjectButton.setFocusable(false);
        openProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openProjectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOpenProjectButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(openProjectButton);

        newProjectButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_new.png"))); // NOI18N
        newProjectButton.setToolTipText("Create New Workflow Project");
        newProjectButton.setFocusable(false);
        newProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newProjectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewProjectButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(newProjectButton);

        actionButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_closeprj.png"))); // NOI18N
        actionButton.setToolTipText("Close Project");
        actionButton.setFocusable(false);
        actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        actionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCloseProjectButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(actionButton);
        mainToolBar.add(thirdToolbarSeparator);

        cmdFlowProp.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_flow_prop.png"))); // NOI18N
        cmdFlowProp.setToolTipText("Flow property");
        cmdFlowProp.setFocusable(false);
        cmdFlowProp.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdFlowProp.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdFlowProp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onFlowPropertyButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdFlowProp);

        jarDirectoryButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_dir.png"))); // NOI18N
        jarDirectoryButton.setToolTipText("Directory of generated MapReduce jar");
        jarDirectoryButton.setFocusable(false);
        jarDirectoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        jarDirectoryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jarDirectoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onJarDirectoryButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(jarDirectoryButton);

        cmdGenerate.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_generate.png"))); // NOI18N
        cmdGenerate.setToolTipText("Generate MapReduce jar from Workflow");
        cmdGenerate.setFocusable(false);
        cmdGenerate.setHorizontalTextPosition(SwingConstants.CENTER);
        // The only toolbar button given a fixed preferred size, 30 by 30.
        cmdGenerate.setPreferredSize(new java.awt.Dimension(30, 30));
        cmdGenerate.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdGenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGenerateButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdGenerate);
        mainToolBar.add(fifthToolbarSeparator);

        cmdCompile.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_compile.png"))); // NOI18N
        cmdCompile.setToolTipText("Compile package/java-source");
        cmdCompile.setFocusable(false);
        cmdCompile.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCompile.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCompile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdCompile);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_save.png"))); // NOI18N
        saveButton.setToolTipText("Save Workflow/java-source");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSaveButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(saveButton);

        cmdDelete.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_delete.png"))); // NOI18N
        cmdDelete.setToolTipText("Delete");
        cmdDelete.setFocusable(false);
        cmdDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRemoveButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdDelete);

        cmdCopyWF.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_copy.png"))); // NOI18N
        cmdCopyWF.setToolTipText("Copy Workflow");
        cmdCopyWF.setFocusable(false);
        cmdCopyWF.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCopyWF.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCopyWF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCopyWorkflowButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdCopyWF);
        mainToolBar.add(fourthToolbarSeparator);

        cmdNewPackage.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newDirectory.png"))); // NOI18N
        cmdNewPackage.setToolTipText("Create new package");
        cmdNewPackage.setFocusable(false);
        cmdNewPackage.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewPackage.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewPackage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewPackageButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdNewPackage);

        cmdNewWF.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newWF.png"))); // NOI18N
        cmdNewWF.setToolTipText("Create new workflow");
        cmdNewWF.setFocusable(false);
        cmdNewWF.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewWF.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewWF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewWorkflowButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdNewWF);

        renameWorkflowButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_map.png"))); // NOI18N
        renameWorkflowButton.setToolTipText("Rename Workflow");
        renameWorkflowButton.setFocusable(false);
        renameWorkflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
        renameWorkflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        renameWorkflowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRenameWorkflowButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(renameWorkflowButton);

        cmdNewJava.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newdoc.png"))); // NOI18N
        cmdNewJava.setToolTipText("New java class");
        cmdNewJava.setFocusable(false);
        cmdNewJava.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewJava.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewJava.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewItemButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdNewJava);
        mainToolBar.add(sixthToolbarSeparator);

        hdfsSettingButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_ext_lib.png"))); // NOI18N
        hdfsSettingButton.setToolTipText("Setting HDFS Cluster");
        hdfsSettingButton.setFocusable(false);
        hdfsSettingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        hdfsSettingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        hdfsSettingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onHdfsConfigButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(hdfsSettingButton);

        hdfsOperationButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fulldisplay.png"))); // NOI18N
        hdfsOperationButton.setToolTipText("HDFS Operation");
        hdfsOperationButton.setFocusable(false);
        hdfsOperationButton.setHorizontalTextPosition(SwingConstants.CENTER);
        hdfsOperationButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        hdfsOperationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The HDFS Operation button runs the same local explorer action as the Tools
                // menu's File System & HDFS Explorer item.
                onRunLocalButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(hdfsOperationButton);

        cmdRun.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_run.png"))); // NOI18N
        cmdRun.setToolTipText("Run Workflow on Hadoop Cluster");
        cmdRun.setFocusable(false);
        cmdRun.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdRun.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdRun.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRunOnClusterButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdRun);
        mainToolBar.add(zoomToolbarSeparator);

        zoomInButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png"))); // NOI18N
        zoomInButton.setToolTipText("Zoomin workflow designer");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZoomInButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(zoomInButton);

        zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png"))); // NOI18N
        zoomOutButton.setToolTipText("ZoomOut worklow designer");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZoomOutButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(zoomOutButton);

        zoomFitButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png"))); // NOI18N
        zoomFitButton.setToolTipText("Zoom To Fit");
        zoomFitButton.setFocusable(false);
        zoomFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomFitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onZoomToFitButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(zoomFitButton);

        // The combo is editable, so typed values such as "80%" or "80" are accepted; the handler
        // strips % and parses the rest. The first item, 100%, is the initial selection.
        zoomCombo.setEditable(true);
        zoomCombo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        zoomCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "100%", "10%", "25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
        zoomCombo.setMaximumSize(new java.awt.Dimension(55, 32));
        zoomCombo.setMinimumSize(new java.awt.Dimension(53, 18));
        // itemStateChanged fires for both the deselected and the newly selected item. The handler
        // reads the current selection each time, so both calls apply the same scale.
        zoomCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                onZoomComboChanged(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(zoomCombo);

        gridToggleButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_magic.png"))); // NOI18N
        gridToggleButton.setToolTipText("Show/Hide grid");
        gridToggleButton.setFocusable(false);
        gridToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        gridToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        gridToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onToggleGridButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(gridToggleButton);

        exportImageButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/to_image.png"))); // NOI18N
        exportImageButton.setToolTipText("Export Workflow to JPeg Image");
        exportImageButton.setFocusable(false);
        exportImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportImageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onExportImageButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(exportImageButton);
        mainToolBar.add(secondToolbarSeparator);

        cmdCut.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_cut.png"))); // NOI18N
        cmdCut.setToolTipText("Delete Link/Source/Assembly");
        cmdCut.setFocusable(false);
        cmdCut.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCut.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDeleteComponentButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdCut);

        applyButton2.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_appdesc.png"))); // NOI18N
        applyButton2.setToolTipText("Show the Description of Assembly/Source/Sink");
        applyButton2.setFocusable(false);
        applyButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onShowDescriptionButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(applyButton2);

        applyButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/apply_ic.jpg"))); // NOI18N
        applyButton.setToolTipText("Apply Change Meta Data To The Next Assembly");
        applyButton.setFocusable(false);
        applyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onApplyAssemblyButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(applyButton);

        // The link button has an icon but no tooltip; the constructor disables it.
        cmdCreateLink.setIcon(new ImageIcon(getClass().getResource("/hgrid247/link.png"))); // NOI18N
        cmdCreateLink.setFocusable(false);
        cmdCreateLink.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCreateLink.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCreateLink.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCreateLinkButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdCreateLink);

        // Text button labelled A that opens the label dialog of the current flow editor.
        cmdEditLabel.setText("A");
        cmdEditLabel.setFocusable(false);
        cmdEditLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdEditLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdEditLabel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onEditLabelButton(HGridWindow.this, evt);
            }
        });
        mainToolBar.add(cmdEditLabel);

        getContentPane().add(mainToolBar, BorderLayout.PAGE_START);

        fileMenu.setText("File");

        openProjectItem.setText("Open Project");
        openProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOpenProjectMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(openProjectItem);
        fileMenu.add(fileMenuSeparator);

        newProjectItem.setText("New Project");
        newProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewProjectMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(newProjectItem);
        fileMenu.add(fileMenuPopupSeparatorA);

        menuSave.setText("Save File");
        menuSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSaveMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(menuSave);

        generateMapReduceJarItem.setText("Generate Map Reduce Jar");
        generateMapReduceJarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGenerateMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(generateMapReduceJarItem);

        generateFlowDocumentItem.setText("Generate Flow Document");
        generateFlowDocumentItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onGenerateDocumentMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(generateFlowDocumentItem);

        additionalLibraryItem.setText("Additional Library");
        additionalLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAdditionalLibMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(additionalLibraryItem);
        fileMenu.add(fileMenuPopupSeparatorB);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onExitMenu(HGridWindow.this, evt);
            }
        });
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        operationMenu.setText("Operation");

        // Operation holds one submenu per tree node kind, and initMenuOperation enables only the
        // one matching menuChoosen.
        menuProject.setText("Project");

        buildProjectItem.setText("Build");
        buildProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onBuildProjectMenu(HGridWindow.this, evt);
            }
        });
        menuProject.add(buildProjectItem);

        closeProjectItem.setText("Close");
        closeProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCloseProjectMenu(HGridWindow.this, evt);
            }
        });
        menuProject.add(closeProjectItem);

        operationMenu.add(menuProject);

        libraryMenu.setText("Library");

        addLibraryItem.setText("Add");
        addLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAddJarLibMenu(HGridWindow.this, evt);
            }
        });
        libraryMenu.add(addLibraryItem);

        removeLibraryItem.setText("Remove");
        removeLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRemoveNodeMenu(HGridWindow.this, evt);
            }
        });
        libraryMenu.add(removeLibraryItem);

        operationMenu.add(libraryMenu);

        extLibraryMenu.setText("Ext Library");

        // Ext Library Add uses the same AddJarLibFile call as Library Add.
        addExtLibraryItem.setText("Add");
        addExtLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAddJarLibPopup(HGridWindow.this, evt);
            }
        });
        extLibraryMenu.add(addExtLibraryItem);

        removeExtLibraryItem.setText("Remove");
        removeExtLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRemoveLibPopup(HGridWindow.this, evt);
            }
        });
        extLibraryMenu.add(removeExtLibraryItem);

        operationMenu.add(extLibraryMenu);

        menuTools.setText("Package");

        newJavaClassItem.setText("New Java Class");
        newJavaClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewJavaClassPopup(HGridWindow.this, evt);
            }
        });
        menuTools.add(newJavaClassItem);

        newWorkflowItem.setText("New Workflow");
        newWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewWorkflowPopup(HGridWindow.this, evt);
            }
        });
        menuTools.add(newWorkflowItem);

        newPackageItem.setText("New Package");
        newPackageItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewPackagePopup(HGridWindow.this, evt);
            }
        });
        menuTools.add(newPackageItem);

        newSequenceWorkflowItem.setText("New Sequence Work Flow");
        newSequenceWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewChainWorkflowPopup(HGridWindow.this, evt);
            }
        });
        menuTools.add(newSequenceWorkflowItem);

        // Every Compile Package entry in these submenus calls compileCurrentNode, so the selected
        // tree node decides what gets compiled.
        compilePackageItem.setText("Compile Package");
        compilePackageItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileNodePopup(HGridWindow.this, evt);
            }
        });
        menuTools.add(compilePackageItem);

        operationMenu.add(menuTools);

        aggregatorMenu.setText("Aggregrator");

        newAggregatorItem.setText("New Aggregator");
        newAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewAggregatorPopup(HGridWindow.this, evt);
            }
        });
        aggregatorMenu.add(newAggregatorItem);

        compileAggregatorItem.setText("Compile Package");
        compileAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileAggregatorPopup(HGridWindow.this, evt);
            }
        });
        aggregatorMenu.add(compileAggregatorItem);

        operationMenu.add(aggregatorMenu);

        bufferMenu.setText("Buffer");

        newBufferItem.setText("New Buffer");
        newBufferItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewBufferPopup(HGridWindow.this, evt);
            }
        });
        bufferMenu.add(newBufferItem);

        compileBufferItem.setText("Compile Package");
        compileBufferItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileBufferPopup(HGridWindow.this, evt);
            }
        });
        bufferMenu.add(compileBufferItem);

        operationMenu.add(bufferMenu);

        filterMenu.setText("Filter");

        newFilterItem.setText("New Filter");
        newFilterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewFilterPopup(HGridWindow.this, evt);
            }
        });
        filterMenu.add(newFilterItem);

        compileFilterItem.setText("Compile Package");
        compileFilterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileFilterPopup(HGridWindow.this, evt);
            }
        });
        filterMenu.add(compileFilterItem);

        operationMenu.add(filterMenu);

        functionMenu.setText("Function");

        newFunctionItem.setText("New Function");
        newFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewFunctionPopup(HGridWindow.this, evt);
            }
        });
        functionMenu.add(newFunctionItem);

        compileFunctionItem.setText("Compile Package");
        compileFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileFunctionPopup(HGridWindow.this, evt);
            }
        });
        functionMenu.add(compileFunctionItem);

        operationMenu.add(functionMenu);

        classMenu.setText("Class");

        openClassItem.setText("Open");
        openClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOpenNodePopup(HGridWindow.this, evt);
            }
        });
        classMenu.add(openClassItem);

        removeClassItem.setText("Remove");
        removeClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRemoveNodePopup(HGridWindow.this, evt);
            }
        });
        classMenu.add(removeClassItem);

        compileClassItem.setText("Compile");
        compileClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileFilePopup(HGridWindow.this, evt);
            }
        });
        classMenu.add(compileClassItem);

        operationMenu.add(classMenu);

        flowMenu.setText("Flow");

        openFlowItem.setText("Open");
        openFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOpenWorkflowPopup(HGridWindow.this, evt);
            }
        });
        flowMenu.add(openFlowItem);

        removeFlowItem.setText("Remove");
        removeFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRemoveWorkflowPopup(HGridWindow.this, evt);
            }
        });
        flowMenu.add(removeFlowItem);

        menuItem.setText("Copy");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCopyWorkflowPopup(HGridWindow.this, evt);
            }
        });
        flowMenu.add(menuItem);

        renameFlowItem.setText("Rename");
        renameFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRenameWorkflowPopup(HGridWindow.this, evt);
            }
        });
        flowMenu.add(renameFlowItem);

        operationMenu.add(flowMenu);

        // menuView and menuHelp hold the transformator aggregator and function entries.
        // initMenuOperation maps TRNAS_AGG_MENU and TRANS_FUNC_MENU to them.
        menuView.setText("Transformator Aggregator");

        newTransformatorAggregatorItem.setText("New Transformator Aggregator");
        newTransformatorAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewTransformAggPopup(HGridWindow.this, evt);
            }
        });
        menuView.add(newTransformatorAggregatorItem);

        compileTransformatorAggregatorItem.setText("Compile Package");
        compileTransformatorAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileTransformAggPopup(HGridWindow.this, evt);
            }
        });
        menuView.add(compileTransformatorAggregatorItem);

        operationMenu.add(menuView);

        menuHelp.setText("Transformator Function");

        newTransformatorFunctionItem.setText("New Transformator Function");
        newTransformatorFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewTransformFunctionPopup(HGridWindow.this, evt);
            }
        });
        menuHelp.add(newTransformatorFunctionItem);

        compileTransformatorFunctionItem.setText("Compile Package");
        compileTransformatorFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCompileTransformFunctionPopup(HGridWindow.this, evt);
            }
        });
        menuHelp.add(compileTransformatorFunctionItem);

        operationMenu.add(menuHelp);

        menuBar.add(operationMenu);

        toolsMenu.setText("Tools");

        // Opens the same dialog, set up the same way, as the HDFS setting toolbar button.
        hadoopClusterInfoItem.setText("Hadoop Cluster Information Setting");
        hadoopClusterInfoItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onHdfsConfigMenu(HGridWindow.this, evt);
            }
        });
        toolsMenu.add(hadoopClusterInfoItem);

        fileSystemExplorerItem.setText("File System & HDFS Explorer");
        fileSystemExplorerItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRunLocalMenu(HGridWindow.this, evt);
            }
        });
        toolsMenu.add(fileSystemExplorerItem);

        runWorkflowItem.setText("Run Workflow on Hadoop Cluster");
        runWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRunOnClusterMenu(HGridWindow.this, evt);
            }
        });
        toolsMenu.add(runWorkflowItem);
        toolsMenu.add(toolsPopupSeparatorA);

        convertJarItem.setText("Convert Jar to HGrid247 Project");
        convertJarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onJar2ProjectMenu(HGridWindow.this, evt);
            }
        });
        toolsMenu.add(convertJarItem);
        toolsMenu.add(toolsPopupSeparatorB);

        mapReduceJarDirectoryItem.setText("MapReduce Jar Directory");
        mapReduceJarDirectoryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onJarDirectoryMenu(HGridWindow.this, evt);
            }
        });
        toolsMenu.add(mapReduceJarDirectoryItem);

        menuBar.add(toolsMenu);

        setJMenuBar(menuBar);

        // pack sizes the frame to its contents; the constructor then replaces that size with the
        // screen-sized bounds.
        pack();
    }
    
    //use to busy task when process long proses
    final void startBusyTask() {
        // Shows the wait cursor, then starts a BusyTaskThread that is given this window.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        BusyTaskThread busyThread = new BusyTaskThread(this);
        busyThread.start();
    }
    
    /**
     * Interactive generation for the selected tab. It resets the shared statics, checks the flow
     * name (flow editors only) and asks the editor for Java source. It then compiles that source,
     * builds the jar and writes the .conf file, reporting each result in a dialog. When the editor
     * cannot generate, the error lists of all its nodes are shown together. With no tab selected,
     * only the reset happens.
     */
    public void generateJarFile() {
        Component tabSelected = this.editorTabs.getSelectedComponent();
        // The reset comes first, so no path, field or setting from an earlier generation reaches
        // this one. Every generate method resets the same list.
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
                // Derives the bare name from the path: "/w/sales/src/sales/Load.csd" gives "Load".
                // It must pass Helper.isValidVariable before anything is generated.
                String title = ((FlowEditor) tabSelected).getFileName();
                int a = title.lastIndexOf("/");
                if (a >= 0){
                    title = title.substring(a+1, title.length());
                }
                a = title.lastIndexOf(".");
                if(a >= 0) 
                    title = title.substring(0, a);
                if(!Helper.isValidVariable(title)) {
                    JOptionPane.showMessageDialog(this, "'" + title +
                                    "' is not valid identifier", 
                                    "Error Identifier", JOptionPane.INFORMATION_MESSAGE);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // False means the editor could not produce source; the else branch then gathers
                // the nodes' error lists.
                if(((FlowEditor) tabSelected).generateJavaSource()) {
                    // start compile
                    ((FlowEditor) tabSelected).setCompiltionState(true);
                    ((FlowEditor) tabSelected).saveToFile();
                    // Before the paths are derived, the editor is marked as compiled and saved.
                    String css = ((FlowEditor) tabSelected).getFileName();
                    // Worked through for "/w/sales/src/sales/Load.csd": the source is
                    // "/w/sales/src/sales/Load.java" and b points at the last "src/". That gives
                    // fastName "sales/Load.java", projDir "/w/sales/" and confName
                    // "sales.Load.conf".
                    String todo = css.replace(".csd", ".java");
                    int b = todo.lastIndexOf("src/");
                    String fastName = todo.substring(b+4);
                    String projDir = todo.substring(0, b).replace("\\", "/");
                    String confName = fastName.replace("/", ".");
                    confName = confName.replace(".java", ".conf");
                    // If the file name held no .csd, the path contains no .java and nothing is
                    // compiled.
                    if(todo.contains(".java")) {
                        MyCompiler newCompiler = new MyCompiler(getCompileText());
                        // Compiler messages go to the console pane, and the result decides whether
                        // the jar is built.
                        boolean statusCompile = newCompiler.compileFile(todo, wisBron);
                        refreshScrollCompile();
                        if(wisBron) {
                            FileHandler.deletFile(todo);
                        }
                        if(statusCompile) {
                            // The runtime builds the project jar. It receives the jar folder, the
                            // flow path, the argument count as text and the flow description.
                            MyRuntime newRuntime = new MyRuntime(Helper.getProjectDirectory(todo), getCompileText());
                            newRuntime.setJarDir(this.jarDir);
                            newRuntime.setFileNameProcessed(((FlowEditor) tabSelected).getFileName());
                            newRuntime.setArgumentProcessed(((FlowEditor) tabSelected).getNumOfArgument()+"");
                            newRuntime.setDescription(((FlowEditor) tabSelected).getDescription());
                            boolean newStatus = wisBron;
                            if (newRuntime.build()) {
                               int c = todo.lastIndexOf("/");
                                String substing = todo.substring(c+1);
                                c = substing.indexOf(".");
                                if(c > 0) {
                                    substing = substing.substring(0, c);
                                }
                                // An empty jarDir means the jar stays in the project folder, so
                                // the message names that folder; otherwise it names jarDir.
                                if(newRuntime.getJarDir().equals("")) {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getProjectDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(this, "Compile " + substing + " and Build " + newRuntime.getProjectName() + ".jar succesfuly.\n(" + newRuntime.getJarDir() + "/" + newRuntime.getProjectName() + ".jar)",
                                                "Information", JOptionPane.INFORMATION_MESSAGE);
                                }
                                // The .conf file is written only after a successful build, for
                                // example /w/sales/sales.Load.conf when jarDir is empty.
                                createFileConfig(projDir, confName);
                            } else {
                                if(newRuntime.getJarDir().equals("")) {
                                    // The failure dialog uses the runtime's error message as its
                                    // title.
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
                    // Builds an HTML report with one block per node that has errors: a bold
                    // heading such as Error at <type> 'load1', then a table numbering each message
                    // from 1.
                    StringBuilder errors = new StringBuilder();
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
                    
                    // In CL_COMPILE mode the same HTML text is also printed.
                    if(CL_COMPILE && !(errors.toString().trim().equals(""))) {
                        System.out.println(errors.toString());
                    }
                    
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // The error dialog is created only when at least one node reported an error.
                    if(!(errors.toString().trim().equals(""))) {
                        ErrorGenerateDlg errDlg = new ErrorGenerateDlg(this, true, errors.toString());
                    }
                }
            } else if (tabSelected instanceof SubFlowEditor) {
                // Sequence flows (.cfd) follow the same steps but skip the identifier check and
                // pass no argument count or description to the runtime. When generation fails they
                // show only a generic message.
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
                            // On this path the generated source is deleted before the build
                            // instead of after it.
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
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    JOptionPane.showMessageDialog(this, "Generate code fail. Some nodes have invalid state.");
                }
            }
            // Restores the cursor for every branch that did not already return.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // mapIO is cleared again after the run, so this flow's paths do not stay in the static
        // map.
        this.mapIO.clear();
    }
    
    /**
     * Resets the same statics, except the Parquet maps, and checks the flow name as
     * generateJarFile does. For a flow editor whose generateDocument succeeds, it passes the
     * document text and "Document of <name>" to a DocumentFlowDlg and shows it. No jar, class or
     * .conf file is produced.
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
                if(!Helper.isValidVariable(title)) {
                    JOptionPane.showMessageDialog(this, "'" + title +
                                    "' is not valid identifier", 
                                    "Error Identifier", JOptionPane.INFORMATION_MESSAGE);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                // The editor keeps the text in its documentSB builder, which is read only after
                // generateDocument returns true.
                if(((FlowEditor) tabSelected).generateDocument()) {
                    // for document
                    String newDocument = ((FlowEditor) tabSelected).documentSB.toString();
                    DocumentFlowDlg document = new DocumentFlowDlg(this, newDocument, "Document of " + title, true);
                    document.setVisible(true);
                } 
            } else if (tabSelected instanceof SubFlowEditor) {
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
        this.mapIO.clear();
    }
  
  /**
   * Command-line build of a sequence flow. It follows the interactive steps but uses MyCLCompiler
   * and MyCLRuntime, and each result is printed and appended to messageList instead of shown in a
   * dialog. The window is disposed after the build attempt, after a compile failure and after
   * reported generation errors, so the caller reads the outcome from messageList.
   */
  public void generateJarFile(SubFlowEditor containerEditor)
  {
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
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    if (containerEditor != null)
    {
      // The default cursor is restored on every exit path below.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if ((containerEditor instanceof SubFlowEditor))
      {
        SubFlowEditor currentEditor = containerEditor;
        String fileName = containerEditor.getFileName();
        int pos = fileName.lastIndexOf("/");
        if (pos >= 0) {
          fileName = fileName.substring(pos + 1, fileName.length());
        }
        pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
          fileName = fileName.substring(0, pos);
        }
        if (containerEditor.generateJavaSource())
        {
          containerEditor.setCompiltionState(true);
          containerEditor.saveToFile();
          // From here on, fileName is the full path again, not the bare name computed above.
          fileName = containerEditor.getFileName();
          
          String javaFileName = fileName.replace(".cfd", ".java");
          
          String libPath = "";
          String projectDirectory = "";
          String propertyFileName = "";
          
          // For "/w/sales/src/sales/Chain.cfd": the source is /w/sales/src/sales/Chain.java,
          // projectDirectory is "/w/sales/" and propertyFileName is "sales.Chain.conf".
          pos = javaFileName.lastIndexOf("src/");
          String binPath = javaFileName.substring(pos + 4);
          projectDirectory = javaFileName.substring(0, pos);
          projectDirectory = projectDirectory.replace("\\", "/");
          
          libPath = binPath;
          libPath = libPath.replace("/", ".");
          propertyFileName = libPath.replace(".java", ".conf");
          
          MyCLCompiler compiler;
          if (javaFileName.contains(".java"))
          {
            compiler = new MyCLCompiler(getCompileText());
            // The command-line compiler is given this window before compiling.
            compiler.setParentWindow(this);
            boolean success = compiler.compileFileCL(javaFileName, wisBron);
            
            refreshScrollCompile();
            if (success)
            {
              MyCLRuntime projectRuntime = new MyCLRuntime(Helper.getProjectDirectory(javaFileName), getCompileText());
              projectRuntime.setJarDir(jarDir);
              projectRuntime.setFileNameProcessed(containerEditor.getFileName());
              projectRuntime.setJarDir(jarDir);
              projectRuntime.setFileNameProcessed(containerEditor.getFileName());
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              success = projectRuntime.build();
              if (success)
              {
                // Class name for the message: the file part up to its first dot, "Chain" in the
                // example above.
                String clName = javaFileName.substring(javaFileName.lastIndexOf("/") + 1);
                pos = clName.indexOf(".");
                if (pos > 0) {
                  clName = clName.substring(0, pos);
                }
                if (projectRuntime.getJarDir().equals("")) {
                  System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                  messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                } else {
                  System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                  messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                }
                // The .conf file is written only after the jar is built, and "OK" marks full
                // success in messageList.
                createFileConfig(projectDirectory, propertyFileName);
                System.out.println("OK");
                messageList.add("OK");
              }
              else
              {
                if (projectRuntime.getJarDir().equals("")) {
                  System.out.println("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                  messageList.add("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                } else {
                  System.out.println("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                  messageList.add("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                }
              }
              // The window is disposed whatever the build result; the messages above are already
              // recorded.
              dispose();
            }
            else
            {
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              System.out.println("Compilation Error.");
              messageList.add("Compilation Error.");
              dispose();
            }
          }
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
        }
        else
        {
          // Plain-text error report. For each node it writes a line "Error at <type> '<label>'",
          // then each message directly prefixed by its number with no separator, then a blank
          // line.
          StringBuilder sbError = new StringBuilder();
          
          Iterator iterator = currentEditor.getMyView().getMapSubFlow().values().iterator();
          while (iterator.hasNext())
          {
            PipeNode pipeNode = (PipeNode)iterator.next();
            ArrayList errorList = pipeNode.getErrorList();
            if (errorList.size() > 0)
            {
              String type = Helper.getAssemblyType(pipeNode.getNodeType());
              String asseName = pipeNode.getLabel().getText();
              
              sbError.append("Error at ");
              sbError.append(type).append(" '").append(asseName).append("'\n");
              for (int i = 0; i < errorList.size(); i++)
              {
                System.out.println((String)errorList.get(i));
                sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
              }
              sbError.append("\n");
              sbError.append("\n");
            }
          }
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          if (!sbError.toString().trim().equals(""))
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
          // In CL_COMPILE mode this block runs even when the text is empty. When errors are
          // present, the report is printed and added a second time.
          if (CL_COMPILE)
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
        }
      }
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    mapIO.clear();
  }
  
  /**
   * Compile-only variant for a sequence flow: the source is generated and compiled, but no jar is
   * built and no .conf file is written. A compile failure adds "Compilation Error." and disposes
   * the window.
   */
  public void generateClassFile(SubFlowEditor containerEditor)
  {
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
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    if (containerEditor != null)
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if ((containerEditor instanceof SubFlowEditor))
      {
        SubFlowEditor currentEditor = containerEditor;
        String fileName = containerEditor.getFileName();
        int pos = fileName.lastIndexOf("/");
        if (pos >= 0) {
          fileName = fileName.substring(pos + 1, fileName.length());
        }
        pos = fileName.lastIndexOf(".");
        if (pos >= 0) {
          fileName = fileName.substring(0, pos);
        }
        if (containerEditor.generateJavaSource())
        {
          containerEditor.setCompiltionState(true);
          containerEditor.saveToFile();
          fileName = containerEditor.getFileName();
          
          String javaFileName = fileName.replace(".cfd", ".java");
          
          String libPath = "";
          String projectDirectory = "";
          String propertyFileName = "";
          
          pos = javaFileName.lastIndexOf("src/");
          String binPath = javaFileName.substring(pos + 4);
          projectDirectory = javaFileName.substring(0, pos);
          projectDirectory = projectDirectory.replace("\\", "/");
          
          libPath = binPath;
          libPath = libPath.replace("/", ".");
          propertyFileName = libPath.replace(".java", ".conf");
          
          MyCLCompiler compiler;
          if (javaFileName.contains(".java"))
          {
            compiler = new MyCLCompiler(getCompileText());
            compiler.setParentWindow(this);
            boolean success = compiler.compileFileCL(javaFileName, wisBron);
            
            refreshScrollCompile();
            if (success)
            {
              // On success, stdout gets a short line while messageList gets the flow path as well.
              System.out.println("Compilation Success.");
              messageList.add("Compilation Success : " + containerEditor.getFileName());
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
            }
            else
            {
              if (wisBron) {
                FileHandler.deletFile(javaFileName);
              }
              System.out.println("Compilation Error.");
              messageList.add("Compilation Error.");
              dispose();
            }
          }
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
        }
        else
        {
          StringBuilder sbError = new StringBuilder();
          
          Iterator iterator = currentEditor.getMyView().getMapSubFlow().values().iterator();
          while (iterator.hasNext())
          {
            PipeNode pipeNode = (PipeNode)iterator.next();
            ArrayList errorList = pipeNode.getErrorList();
            if (errorList.size() > 0)
            {
              String type = Helper.getAssemblyType(pipeNode.getNodeType());
              String asseName = pipeNode.getLabel().getText();
              
              sbError.append("Error at ");
              sbError.append(type).append(" '").append(asseName).append("'\n");
              for (int i = 0; i < errorList.size(); i++)
              {
                System.out.println((String)errorList.get(i));
                sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
              }
              sbError.append("\n");
              sbError.append("\n");
            }
          }
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          if (!sbError.toString().trim().equals(""))
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
          if (CL_COMPILE)
          {
            System.out.println(sbError.toString());
            messageList.add(sbError.toString());
            dispose();
          }
        }
      }
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    mapIO.clear();
  }
  
  /**
   * Command-line build of a flow. It runs the name check, source generation, compile, jar build
   * and .conf writing of the interactive path, reporting through stdout and messageList. An
   * invalid flow name ends the whole process with exit status 1. Otherwise the window is disposed
   * after the compile or build result.
   */
  public void generateJarFile(FlowEditor containerEditor)
  {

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
    parameterCount = 0;
    commandLine = "";
    combinedInput = false;
    maxSplitSize = "";
    mapImpor.clear();
    // The wait cursor is set even when the editor is null; it is reset at the end in either case.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    if (containerEditor != null)
    {

      String fileName = containerEditor.getFileName();
      int pos = fileName.lastIndexOf("/");
      if (pos >= 0) {
        fileName = fileName.substring(pos + 1, fileName.length());
      }
      pos = fileName.lastIndexOf(".");
      if (pos >= 0) {
        fileName = fileName.substring(0, pos);
      }
      if (!Helper.isValidVariable(fileName))
      {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        System.out.println("'" + fileName + "' is not valid identifier");
        messageList.add("'" + fileName + "' is not valid identifier");
        dispose();
        // System.exit(1) ends the JVM, so the return after it never runs and the caller never
        // regains control.
        System.exit(1);
        return;
      }
      if (containerEditor.generateJavaSource())
      {
        containerEditor.setCompiltionState(true);
        containerEditor.saveToFile();
        fileName = containerEditor.getFileName();
        
        String javaFileName = fileName.replace(".csd", ".java");
        
        String libPath = "";
        String projectDirectory = "";
        String propertyFileName = "";
        
        pos = javaFileName.lastIndexOf("src/");
        String binPath = javaFileName.substring(pos + 4);
        projectDirectory = javaFileName.substring(0, pos);
        projectDirectory = projectDirectory.replace("\\", "/");
        
        libPath = binPath;
        libPath = libPath.replace("/", ".");
        propertyFileName = libPath.replace(".java", ".conf");
        
        if (javaFileName.contains(".java"))
        {
          MyCLCompiler compiler = new MyCLCompiler(getCompileText());
          compiler.setParentWindow(this);
          boolean success = compiler.compileFileCL(javaFileName, wisBron);
          
          refreshScrollCompile();
          // With wisBron set, the generated source is removed right after compiling.
          if (wisBron) {
            FileHandler.deletFile(javaFileName);
          }
          if (success)
          {
            MyCLRuntime projectRuntime = new MyCLRuntime(Helper.getProjectDirectory(javaFileName), getCompileText());
            projectRuntime.setJarDir(jarDir);
            projectRuntime.setFileNameProcessed(containerEditor.getFileName());
            // The argument count and description go to the runtime, as on the interactive flow
            // path.
            projectRuntime.setArgumentProcessed(containerEditor.getNumOfArgument() + "");
            projectRuntime.setDescription(containerEditor.getDescription());
            if (wisBron) {
              FileHandler.deletFile(javaFileName);
            }
            success = projectRuntime.build();
            if (success)
            {
              String clName = javaFileName.substring(javaFileName.lastIndexOf("/") + 1);
              pos = clName.indexOf(".");
              if (pos > 0) {
                clName = clName.substring(0, pos);
              }
              if (projectRuntime.getJarDir().equals("")) {
                System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getProjectDir() + "/" + projectRuntime.getProjectName() + ".jar)");
              } else {
                System.out.println("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
                messageList.add("Compile " + clName + " and Build " + projectRuntime.getProjectName() + ".jar succesfuly.\n(" + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar)");
              }
              createFileConfig(projectDirectory, propertyFileName);
              System.out.println("OK");
              messageList.add("OK");
            }
            else
            {
              if (projectRuntime.getJarDir().equals("")) {
                System.out.println("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                messageList.add("Can not create " + projectRuntime.getProjectDir() + "/build/classes/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
              } else {
                System.out.println("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
                messageList.add("Can not create " + projectRuntime.getJarDir() + "/" + projectRuntime.getProjectName() + ".jar\n" + projectRuntime.getErrorMessage());
              }
            }
            dispose();
          }
          else
          {
            if (wisBron) {
              FileHandler.deletFile(javaFileName);
            }
            System.out.println("Compilation Error.");
            // Unlike the sequence variant, this compile error message names the flow file.
            messageList.add("Compilation Error :" + containerEditor.getFileName());
            dispose();
          }
        }
        if (wisBron) {
          FileHandler.deletFile(javaFileName);
        }
      }
      else
      {
        // Same error format as the sequence variant, read from the flow canvas's node map; here
        // the individual messages are not printed one by one.
        StringBuilder sbError = new StringBuilder();
        
        Iterator iterator = containerEditor.getMyView().getMapFlow().values().iterator();
        while (iterator.hasNext())
        {
          PipeNode pipeNode = (PipeNode)iterator.next();
          ArrayList errorList = pipeNode.getErrorList();
          if (errorList.size() > 0)
          {
            String type = Helper.getAssemblyType(pipeNode.getNodeType());
            String asseName = pipeNode.getLabel().getText();
            
            sbError.append("Error at ");
            sbError.append(type).append(" '").append(asseName).append("'\n");
            for (int i = 0; i < errorList.size(); i++) {
              sbError.append(i + 1).append((String)errorList.get(i)).append("\n");
            }
            sbError.append("\n");
            sbError.append("\n");
          }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (!sbError.toString().trim().equals(""))
        {
          System.out.println(sbError.toString());
          messageList.add(sbError.toString());
          dispose();
        }
        if (CL_COMPILE)
        {
          System.out.println(sbError.toString());
          messageList.add(sbError.toString());
          dispose();
        }
      }
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    mapIO.clear();
  }
    
    /**
     * Builds the jar of the project that contains path using build2, without generating or
     * compiling a flow. Success or failure is reported on stdout and in messageList, and the
     * window is not disposed.
     */
    public void build(String path) {
        MyCLRuntime clRuntime = new MyCLRuntime(Helper.getProjectDirectory(path), getCompileText());
        clRuntime.setJarDir(jarDir);
        
        if (clRuntime.build2()) {
            // The message names the project folder when jarDir is empty, and jarDir otherwise.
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
     * Command-line compile of a flow without building a jar. An invalid name only prints and
     * records a message and returns, unlike generateJarFile(FlowEditor), which exits. A null
     * editor only sets and resets the cursor after the reset of the statics.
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
        
        parameterCount = 0;
        commandLine = "";
        combinedInput = false;
        maxSplitSize = "";
        mapImpor.clear();
        
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        if (editor == null) {
        
        } else {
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
            
            if (editor.generateJavaSource()) {
                editor.setCompiltionState(true);
                editor.saveToFile();
                
                // ".csd" becomes ".java", for example /w/sales/src/sales/Load.java, which is the
                // file compiled below.
                String fn = editor.getFileName().replace(".csd", ".java");
                
                int idx3 = fn.lastIndexOf("src/");
                String javaName = fn.substring(idx3 + 4);
                String rootPath = fn.substring(0, idx3).replace("\\", "/");
                
                String className = javaName.replace("/", ".");
                className = className.replace(".java", ".conf");
                
                if (fn.contains(".java")) {
                    MyCLCompiler clc = new MyCLCompiler(getCompileText());
                    clc.setParentWindow(this);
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
                        
                        // A compile failure disposes the window; a success leaves it alive.
                        this.dispose();
                    }
                }
                
                if (wisBron) {
                    FileHandler.deletFile(fn);
                }
                
            } else {
                StringBuilder b = new StringBuilder();
                HashMap map = editor.getMyView().getMapFlow();
                Collection col = map.values();
                Iterator it = col.iterator();
                while (it.hasNext()) {
                    PipeNode currentNode = (PipeNode) it.next();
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
                
                if (!b.toString().trim().equals("")) {
                    System.out.println(b.toString());
                    messageList.add(b.toString());
                    
                    this.dispose();
                }
                
                if (CL_COMPILE) {
                    System.out.println(b.toString());
                    messageList.add(b.toString());
                    
                    this.dispose();
                }
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        mapIO.clear();
    }
    
    /**
     * Saves the selected Java or flow editor. A sequence flow tab is not saved here; save()
     * handles that kind. The Save menu item is disabled even when nothing is selected.
     */
    public void saveSource() {
        menuSave.setEnabled(false);
        Component o = editorTabs.getSelectedComponent();
        if (o != null) {
            if (o instanceof JavaEditor) {
                ((JavaEditor) o).saveToFile();
            } else if (o instanceof FlowEditor) {
                ((FlowEditor) o).saveToFile();
            }
        }
    }
    
    /**
     * Opens the SSH file explorer using configuration.ini from the working directory. Host, user,
     * password, port, shell profile and Hadoop command set up two connections with identical
     * settings, and both go to FileOperation. Without the file, only a message is shown.
     */
    final void openSshFileOperation() {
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
            String PROFILE = param.getValue("PROFILE");
            // Each call replaces the static profile and cluster user with the current file values.
            BASH_PROFILE = PROFILE;
            String HADOOP_COMMAND = param.getValue("HADOOP_COMMAND");
            
            clusterUserName = USER;
            
            // A non-blank HADOOP_HOME turns the command into an absolute path: home "/opt/hadoop"
            // with command "hadoop" gives "/opt/hadoop/bin/hadoop".
            if (HADOOP_HOME != null && !HADOOP_HOME.trim().equals("")) {
                HADOOP_COMMAND = HADOOP_HOME + "/bin/" + HADOOP_COMMAND;
            }
            
            // The port is 22 unless PORT parses as an integer; a value that does not parse keeps
            // 22 and shows no message.
            int port = 22;
            String portS = param.getValue("PORT");
            if (portS != null) {
                try {
                    port = Integer.parseInt(portS);
                } catch (Exception err) {
                    
                }
            }
            
            // The first connection gets the profile, the command and the Hadoop home.
            SSHConnection con = new SSHConnection(HOST, USER, PASSWORD, port);
            con.setProfile(PROFILE);
            con.setHadoopCommand(HADOOP_COMMAND);
            con.setHadoopHome(HADOOP_HOME);
            
            String hdfsFolder = FOLDER_HOME;
            
            // A second connection with the same settings, handed to FileOperation together with
            // the first.
            SSHConnection con2 = new SSHConnection(HOST, USER, PASSWORD, port);
            con2.setProfile(PROFILE);
            con2.setHadoopCommand(HADOOP_COMMAND);
            con2.setHadoopHome(HADOOP_HOME);
            
            this.nameNode = HOST;
            
            FileOperation frame = new FileOperation(con, this, hdfsFolder, con2);
            frame.parent = this;
            // This window is hidden while the file operation frame is shown. TOOLKIT_EXCLUDE keeps
            // that frame usable even while modal dialogs are open. A frame that could not connect
            // has closed itself already.
            if (frame.isDisplayable()) {
                this.setVisible(false);
                frame.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
                frame.setVisible(true);
            }
            
        } else {
            JOptionPane.showMessageDialog(null, "Configuration must be set first.");
        }
    }
    
    /**
     * Runs the flow in the selected tab on the cluster named in configuration.ini through
     * RunMonitorDlg, passing one SSH connection and the FOLDER_JAR setting. Unlike
     * openSshFileOperation, it does not prefix the Hadoop command with HADOOP_HOME and sets no
     * home on the connection. Only a flow editor tab can run; sequence flow and Java tabs get a
     * message.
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
            // FOLDER_JAR is read only here and handed to the run dialog.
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
            
            // A single connection that gets the profile and the command but not HADOOP_HOME.
            SSHConnection con = new SSHConnection(HOST, USER, PASSWORD, port);
            con.setProfile(PROFILE);
            con.setHadoopCommand(HADOOP_COMMAND);
            
            this.nameNode = HOST;
            
            Component o = editorTabs.getSelectedComponent();
            if (o instanceof FlowEditor) {
                FlowEditor editor = (FlowEditor) o;
                HGridCanvas canvas = editor.getMyView();
                // The dialog receives this window, the editor, the connection and the remote jar
                // folder, and is created modal.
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
     * Interactive generate. jarDir is re-read from hgrid_jardirectory.txt on each call, so a
     * change there applies to the next run; without the file, jarDir keeps its value. Then
     * generateJarFile works on the selected tab and the Generate menu item is disabled.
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
    
    /**
     * Called by the Generate Flow Document menu handler; it works on the selected tab.
     */
    public void generateDocument() {
        generateDocumentFile();
    }
    
    /**
     * Command-line entry for a flow jar: clears messageList, reloads jarDir as generate() does,
     * then runs the command-line build. The null check on the menu item is needed because no
     * widgets exist in CL_COMPILE mode.
     */
    public void generate(FlowEditor editor) {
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

    /**
     * Same preparation as generate(FlowEditor), but it only compiles, through generateClassFile.
     */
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
    
     /**
      * Sequence flow counterpart of generate(FlowEditor), building a jar through
      * generateJarFile(SubFlowEditor).
      */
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

    /**
     * Sequence flow counterpart of generateClass(FlowEditor): compile only, with no jar and no
     * .conf file.
     */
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
     * Saves the selected editor of any of the three kinds. Flow and sequence flow editors are
     * saved with their compilation state set to false, while generation saves them after setting
     * it to true. The Save menu item is disabled afterwards.
     */
    public void save() {
        Component o = editorTabs.getSelectedComponent();
        if (o != null) {
            if (o instanceof JavaEditor) {
                ((JavaEditor) o).saveToFile();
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
    
    /**
     * Picks the scale that fits the whole flow into the visible area and applies it through the
     * zoom combo. The factor for each axis is visible size over document size. For an 800x600
     * view, a 1600x900 document and scale 1.0, the factors are 0.5 and 0.67, so 50% is chosen. An
     * empty document keeps the current scale. Only flow editor tabs are handled.
     */
    public void zoomToFit() {
        FlowEditor fEditor;
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            fEditor = (FlowEditor) o;
            HGridCanvas canvas = fEditor.getMyView();
            JGoDocument doc = canvas.getDocument();
            
            double factor = 1.0;
            if (!doc.isEmpty()) {
                double factorX = (double) canvas.getExtentSize().width / canvas.getPrintDocumentSize().width;
                double factorY = (double) canvas.getExtentSize().height / canvas.getPrintDocumentSize().height;
                factor = Math.min(factorX, factorY);
            }
            // fall back to 1.0 when the fit factor is larger than 2.0
            if (factor > 2.0) {
                factor = 1.0;
            }
            
            double newScale = factor * canvas.getScale();
            // Truncated to a whole percent, so 0.666 becomes 66%. Selecting that text triggers
            // onZoomComboChanged, which sets the scale.
            int p = (int) (newScale * 100);
            zoomCombo.setSelectedItem(p + "%");
        }
    }
    
    /**
     * Exports the given canvas's document as a JPEG file, but only while a flow editor is the
     * selected tab. The JPEG view copies the background, grid and snap settings so the image
     * matches the screen. Any error shows a dialog and ends the method; success reports the file
     * name.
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
                // The image is twenty pixels wider than the document, so a 1000x600 document gives
                // a 1020x600 image.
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
     * Same export for a sequence flow canvas; it acts only while a sequence flow editor is
     * selected.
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
     * Calls deleteObject on the selected flow editor; other kinds of tab are ignored.
     */
    public void deleteFlowComponent() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.deleteObject();
        }
    }

    /**
     * Forwards to the selected flow editor's link dialog; sequence flow and Java tabs are ignored.
     */
    public void createLinkDialog() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.createLinkDialog();
        }
    }

    /**
     * Forwards to the selected flow editor's label dialog; other kinds of tab are ignored.
     */
    public void editLabelDialog() {
        Component o = editorTabs.getSelectedComponent();
        if (o instanceof FlowEditor) {
            FlowEditor fe = (FlowEditor) o;
            fe.editLabelDialog();
        }
    }

    /**
     * Forwards to applayNextAssembly of the selected flow editor; the toolbar handler disables the
     * apply button afterwards.
     */
    public void applyNextAssembly()
      {
        Component comp = (editorTabs.getSelectedComponent());
        if (comp instanceof FlowEditor)
          {
            FlowEditor textEdit = (FlowEditor) comp;
            textEdit.applayNextAssembly();
          }
      }

    /**
     * Forwards to showDescription of the selected flow editor; other kinds of tab are ignored.
     */
    public void showDescription()
      {
        Component comp = (editorTabs.getSelectedComponent());
        if (comp instanceof FlowEditor)
          {
            FlowEditor textEdit = (FlowEditor) comp;
            textEdit.showDescription();
          }
      }

    /**
     * Exit the Application
     */
    final void exitApplication()
      {
        // The keys are copied first because removeEditor changes editorMap inside the loop, which
        // would break an iterator over the live key set. The prompts follow HashMap order, not tab
        // order.
        Iterator it = editorMap.keySet().iterator();
        List key = new ArrayList();
        while (it.hasNext())
          {
            key.add(it.next());
          }
        for (int i = 0; i < key.size(); i++)
          {
            Object oKey = key.get(i);
            Object edit = editorMap.get(oKey);
            if (edit instanceof FlowEditor)
              {

                FlowEditor fEdit = (FlowEditor) edit;
                boolean docChanged = fEdit.isDocumementChanged();
                String fileName = fEdit.getFileName();
                // Only changed editors are asked about; unchanged ones stay registered until the
                // process exits below.
                if (docChanged)
                  {
                    // Name used in the prompt: "/w/sales/src/sales/Load.csd" gives "Load". Without
                    // both a slash and a dot the whole name is shown, as for "untitled".
                    int pos1 = fileName.lastIndexOf("/");
                    int pos2 = fileName.lastIndexOf(".");

                    String docName = fileName;
                    if (pos1 >= 0 && pos2 >= 0)
                      {
                        docName = fileName.substring(pos1 + 1, pos2);
                      }

                    int opt = JOptionPane.showConfirmDialog(null,
                            "Workflow " +
                            docName + " is changed. Do you want to save it?",
                            "Confirmation",
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    // Yes saves and closes, and No closes without saving. Cancel, or closing the
                    // prompt, returns at once: the exit stops, but editors already closed stay
                    // closed.
                    if (opt == JOptionPane.YES_OPTION)
                      {
                        // A flow still called untitled goes through saveAs; any other flow is
                        // written to its own path by the editor's flowWriter.
                        if (fileName.equalsIgnoreCase("untitled"))
                          {
                            fEdit.saveAs();
                          }
                        else
                          {
                            fEdit.flowWriter.saveToXMLFile(fileName);
                          }
                        removeEditor((String) oKey);
                      }
                    else if (opt == JOptionPane.NO_OPTION)
                      {
                        removeEditor((String) oKey);
                      }
                    else
                      {
                        return;
                      }
                  }

              }
            else if (edit instanceof JavaEditor)
              {
                JavaEditor jEdit = (JavaEditor) edit;
                boolean docChanged = jEdit.isDocumementChanged();
                String fileName = jEdit.getFileName();
                if (docChanged)
                  {
                    int pos1 = fileName.lastIndexOf("/");
                    int pos2 = fileName.lastIndexOf(".");
                    String docName = fileName;
                    if (pos1 >= 0 && pos2 >= 0)
                      {
                        docName = fileName.substring(pos1 + 1, pos2);
                      }
                    int opt = JOptionPane.showConfirmDialog(null, "Document " +
                            docName + " is changed. Do you want to save it?",
                            "Confirmation",
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    if (opt == JOptionPane.YES_OPTION)
                      {
                        // An untitled Java document is closed without saving, even after Yes.
                        if (!fileName.equalsIgnoreCase("untitled"))
                          {
                            jEdit.saveToFile();
                          }
                        removeEditor((String) oKey);
                      }
                    else if (opt == JOptionPane.NO_OPTION)
                      {
                        removeEditor((String) oKey);
                      }
                    else
                      {
                        return;
                      }
                  }

              }
          }
        // The project folders are saved to workflow.init before the frame is released and the
        // process ends with status 0.
        writeInit();
        this.dispose();
        System.exit(0);
      }

    /**
     * Writes the job settings file for a generated flow, where mode is the file name, such as
     * "sales.Load.conf". With no jarDir it goes into path, which ends in a slash, so "/w/sales/"
     * gives /w/sales/sales.Load.conf; otherwise "/jars" gives /jars/sales.Load.conf. An existing
     * file is replaced. Settings come from mapFlowProperty and paths from mapIO, so this must run
     * before those maps are cleared.
     */
    public void createFileConfig(String path, String mode)
      {
        String fileName;
        // Null and blank jarDir are treated the same way.
        if (jarDir == null)
          {
            fileName = path + mode;
          }
        else if (jarDir.trim().equals(""))
          {
            fileName = path + mode;
          }
        else
          {
            fileName = jarDir + "/" + mode;
          }
        File forScript = null;
        List key = new ArrayList();
        forScript = new File(fileName);
        try
          {
            FileWriter out = new FileWriter(forScript);
            BufferedWriter bufSave = new BufferedWriter(out);
            bufSave.write("#Display graph of execution plan :Y=yes, N=no\n");
            // Each setting is written under its own name, which in places differs from the map
            // key: graphDisplay is written as displayGraph and ReducerNumber as reducerNumber. A
            // key missing from the map is written as the text null.
            bufSave.write("displayGraph=" + (String) mapFlowProperty.get("graphDisplay") + "\n");
            bufSave.write("#Action to inputDir after job complete : D=Delete, R=Rename, M=Move, L=Do Nothing\n");
            bufSave.write("actionInputDir=" + (String) mapFlowProperty.get("actionInputDir") + "\n");
            bufSave.write("#URL of job tracker\n");
            bufSave.write("jobtrackerURL=" + (String) mapFlowProperty.get("jobTrackerUrl") + "\n");
            bufSave.write("#Number of Reducer\n");
            bufSave.write("reducerNumber=" + (String) mapFlowProperty.get("ReducerNumber") + "\n");
            bufSave.write("#Number of Map\n");
            bufSave.write("mapNumber=" + (String) mapFlowProperty.get("MapNumber") + "\n");
            bufSave.write("#Output Compressed?\n");
            bufSave.write("compressOutput=" + (String) mapFlowProperty.get("mapOutputCompressed") + "\n");
            bufSave.write("#Compressing Codec\n");
            bufSave.write("compresstype=" + (String) mapFlowProperty.get("compresstype") + "\n");
            bufSave.write("#log path\n");
            bufSave.write("logpath=" + (String) mapFlowProperty.get("logpath") + "\n");
            bufSave.write("#Log Location\n");
            bufSave.write("logLoc=" + (String) mapFlowProperty.get("logLoc") + "\n");
            bufSave.write("#Speculative Execution\n");
            bufSave.write("speculativeExecution=" + (String) mapFlowProperty.get("speculativeExecution") + "\n");
            bufSave.write("#Ignore Not Existing Path\n");
            bufSave.write("ingoreUnexistsPath=" + (String) mapFlowProperty.get("ingoreUnexistsPath") + "\n");
            bufSave.write("#Combined Input ?\n");
            bufSave.write("combinedInput=" + (String) mapFlowProperty.get("combinedInput") + "\n");
            bufSave.write("#Max Split Size\n");
            bufSave.write("maxSplitSize=" + (String) mapFlowProperty.get("maxSplitSize") + "\n");
            bufSave.write("fileNdelimiter=" + (String) mapFlowProperty.get("fileNdelimiter") + "\n");
            bufSave.write("#Reuse JVM ?\n");
            bufSave.write("reuseJVM=" + (String) mapFlowProperty.get("reuseJVM") + "\n");
            bufSave.write("#MapRed Job Configuration ?\n");
            bufSave.write("jobConfiguration=" + (String) mapFlowProperty.get("jobConfiguration") + "\n");

            // Input and output entries are written in sorted key order, so the same flow always
            // gives the same file whatever the HashMap order.
            Iterator it = mapIO.keySet().iterator();
            bufSave.write("#Input/Output path\n");
            while (it.hasNext())
              {
                key.add((String) it.next());
              }
            Collections.sort(key);
            for (int i = 0; i < key.size(); i++)
              {
                String keyStr = (String) key.get(i);
                String data = (String) mapIO.get(keyStr);
                // Double quotes are stripped. A value containing args[ is written as a
                // commented-out line, so "args[0]" under input1 becomes #input1=args[0], while
                // "/data/in" becomes input1=/data/in.
                data = data.replace("\"", "");
                if (data.contains("args["))
                  {
                    bufSave.write("#" + keyStr + "=" + data + "\n");
                  }
                else
                  {
                    bufSave.write(keyStr + "=" + data + "\n");
                  }
              }
            bufSave.close();
          }
        catch (Exception de)
          {  //Catch exception if any
            // Write failures are reported through Helper.traceException together with this window.
            Helper.traceException(this, de);
          }


      }

    /**
     * Generates Java source lines that build the chain of transforms ending at trans, following
     * only the first predecessor of each node, and registers the chain's head on the variable
     * named tName. It returns an empty string when trans is null or has no predecessor. For Upper
     * (id 7, parameter p7) after Trim (id 3, parameter p3) it yields: Upper trans_7 = new Upper();
     * trans_7.setParameter("p7"); Trim trans_3 = new Trim();
     * trans_3.setNextTransform((BaseTransform)trans_7); and then tName.addTransformation(trans_3,
     * in, out, "p3").
     */
    public static String prevTranformInstance(EachNode ein, TransformNode trans,
            String tName)
      {
        String strret = "";
        if (trans == null)
          {
            return strret;
          }
        // Prints the size of mapOrderRef to stdout on every call.
        System.out.println("maporderef size :" + mapOrderRef.size());
        Vector prevNode = trans.getPrevTransNode();
        if (prevNode.size() > 0)
          {
            String transVar = "trans_" + trans.getID();
            String transName = trans.getTransformName();
            // The last node, and any middle node, gets setParameter. The head does not: its
            // parameter is passed in addTransformation instead.
            strret += "     " + transName + " " + transVar + " = new " + transName + "();\n";
            strret += "     " + transVar + ".setParameter(\"" +
                    trans.getParameter() + "\");\n";
            TransformNode tr0 = (TransformNode) prevNode.get(0);
            String tr0Var = "trans_" + tr0.getID();
            prevNode = tr0.getPrevTransNode();
            if (prevNode.size() > 0)
              {
                transName = tr0.getTransformName();
                strret += "     " + transName + " " + tr0Var + " = new " +
                        transName + "();\n";
                strret += "     " + tr0Var + ".setParameter(\"" +
                        tr0.getParameter() + "\");\n";
                // Each earlier node points to the later one through setNextTransform, so the chain
                // runs from the head to trans.
                strret += "     " + tr0Var + ".setNextTransform((BaseTransform)" + transVar + ");\n";
                TransformNode tr1 = (TransformNode) prevNode.get(0);
                String tr1Var = "trans_" + tr1.getID();
                prevNode = tr1.getPrevTransNode();
                if (prevNode.size() > 0)
                  {
                    transName = tr1.getTransformName();
                    strret += "     " + transName + " " + tr1Var + " = new " +
                            transName + "();\n";
                    strret += "     " + tr1Var + ".setParameter(\"" +
                            tr1.getParameter() + "\");\n";
                    strret += "     " + tr1Var + ".setNextTransform((BaseTransform)" + tr0Var + ");\n";
                    TransformNode tr2 = (TransformNode) prevNode.get(0);
                    String tr2Var = "trans_" + tr2.getID();
                    prevNode = tr2.getPrevTransNode();
                    if (prevNode.size() > 0)
                      {
                        // chains longer than four transforms generate no code
                        strret = "";
                      }
                    else
                      {
                        transName = tr2.getTransformName();
                        strret += "     " + transName + " " + tr2Var + " = new " + transName + "();\n";
                        strret += "     " + tr2Var + ".setNextTransform((BaseTransform)" + tr1Var + ");\n";
                        // The input fields come from the head's input and the output fields from
                        // the last node's output, both turned into source text by
                        // ein.getArrayOfInt.
                        String inField = ein.getArrayOfInt(ein.getInFields(), tr2.getInput());
                        String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                        strret += "     " + tName + ".addTransformation(" + tr2Var + "," + inField + "," +
                                outField + ",\"" + tr2.getParameter() + "\");\n\n";
                      }
                  }
                else
                  {
                    // Three-node chain, in which tr1 is the head.
                    transName = tr1.getTransformName();
                    strret += "     " + transName + " " + tr1Var + " = new " + transName + "();\n";
                    strret += "     " + tr1Var + ".setNextTransform((BaseTransform)" + tr0Var + ");\n";
                    String inField = ein.getArrayOfInt(ein.getInFields(), tr1.getInput());
                    String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                    strret += "     " + tName + ".addTransformation(" + tr1Var + "," + inField + "," + outField + ",\"" + tr1.getParameter() + "\");\n\n";
                  }
              }
              else
              {
                // Two-node chain, in which tr0 is the head.
                transName = tr0.getTransformName();
                strret += "     " + transName + " " + tr0Var + " = new " + transName + "();\n";
                strret += "     " + tr0Var + ".setNextTransform((BaseTransform)" + transVar + ");\n";
                String inField = ein.getArrayOfInt(ein.getInFields(), tr0.getInput());
                String outField = ein.getArrayOfInt(ein.getOutFields(), trans.getOutput());
                strret += "     " + tName + ".addTransformation(" + tr0Var + "," + inField + "," + outField + ",\"" + tr0.getParameter() + "\");\n\n";
              }
        }
        return strret;
      }

    /**
     * Adds each non-blank line of workflow.init in the working directory as a project parent
     * folder. A missing or unreadable file is ignored, leaving only the lines read so far.
     */
    public void readInit()
      {
        try
          {
            FileInputStream fis = new FileInputStream("workflow.init");
            InputStreamReader inputReader = new InputStreamReader(fis);

            BufferedReader bufferReader = new BufferedReader(inputReader);
            String data = null;
            while ((data = bufferReader.readLine()) != null)
              {
                if (data.trim().equals(""))
                  {
                    continue;
                  }
                directoryModel.addParentDirctory(data);
              }
          }
        catch (Exception e)
          {
          }

      }

    /**
     * Writes the tree's project folders to workflow.init, one per line with backslashes turned
     * into slashes, replacing the old file. readInit reads it back at the next start.
     */
    public void writeInit()
      {
        try
          {
            FileOutputStream fos = new FileOutputStream("workflow.init");
            OutputStreamWriter outputReader = new OutputStreamWriter(fos);
            BufferedWriter bufWriter = new BufferedWriter(outputReader);
            List dir = directoryModel.getParentDirectory();

            Iterator it = dir.iterator();
            while (it.hasNext())
              {
                String data = null;
                data = (String) it.next();
                data = data.replace("\\", "/");
                bufWriter.write(data + "\n");
              }
            bufWriter.flush();
            bufWriter.close();
          }
        catch (Exception e)
          {
            Helper.traceException(this, e);

          }
      }

    /**
     * Sets up two cascade palettes with orientation 0, grid width 1 and grid height 10. For
     * auxPipePalette, the later setGridWidth(1) replaces the 10 set first.
     */
    public void constractPipePalette()
      {
        cascadePalette = new CascadePalette();

	cascadePalette.setOrientation(0);
	cascadePalette.setGridWidth(1);
	cascadePalette.setGridHeight(10);
        
        auxPipePalette = new CascadePalette();

        auxPipePalette.setGridWidth(10);
	auxPipePalette.setOrientation(0);
	auxPipePalette.setGridWidth(1);
	auxPipePalette.setGridHeight(10);
        
      }

    /**
     * Rebuilds the tree; the JTree is fetched again and reinstalled in the scroll pane, as in the
     * constructor.
     */
    public void refreshTree()
      {
        directoryModel.refreshTree();
        directoryTree = directoryModel.getJTree();
        directoryTree.setVisible(true);
        directoryTreeScroll.setViewportView(directoryTree);
      }

    /**
     * Loads 247.GIF from this class's package. It returns null when the image is not there, and
     * the frame then keeps the default icon.
     */
    @Override
    public Image getIconImage()
      {
        Image img = null;
        URL imgURL = this.getClass().getResource("247.GIF");
        if (imgURL != null)
          {
            img = new ImageIcon(imgURL).getImage();
          }
        return img;
      }

    /**
     * Disables every menu, then enables only the one selected by menuChoosen (PROJECT_MENU to
     * TRANS_FUNC_MENU). Any other value leaves all menus disabled. FLOW_MENU is handled only by the
     * overload that takes a menu name.
     */
    public void initMenuOperation()
      {
        aggregatorMenu.setEnabled(false);
        bufferMenu.setEnabled(false);
        classMenu.setEnabled(false);
        extLibraryMenu.setEnabled(false);
        filterMenu.setEnabled(false);
        functionMenu.setEnabled(false);
        libraryMenu.setEnabled(false);
        menuTools.setEnabled(false);
        menuProject.setEnabled(false);
        menuView.setEnabled(false);
        menuHelp.setEnabled(false);
        flowMenu.setEnabled(false);
        // Only the Flow title is reset here; the Project and Class titles keep any name set by the
        // other overload.
        flowMenu.setText("Flow");
        switch (menuChoosen)
          {
        case PROJECT_MENU:
            menuProject.setEnabled(true);
            break;
        case LIB_MENU:
            libraryMenu.setEnabled(true);
            break;
        case EXTLIB_MENU:
            extLibraryMenu.setEnabled(true);
            break;
        case PACKAGE_MENU:

            menuTools.setEnabled(true);
            break;
        case AGGREGATOR_MENU:
            aggregatorMenu.setEnabled(true);
            break;
        case FILTER_MENU:
            filterMenu.setEnabled(true);
            break;
        case BUFFER_MENU:
            bufferMenu.setEnabled(true);
            break;
        case FUNCTION_MENU:
            functionMenu.setEnabled(true);
            break;
        case CLASS_MENU:

            classMenu.setEnabled(true);
            break;
        case TRNAS_AGG_MENU:
            menuView.setEnabled(true);
            break;
        case TRANS_FUNC_MENU:
            menuHelp.setEnabled(true);
            break;
          }

      }

    /**
     * Same as initMenuOperation() but also resets the Project and Class titles. For PROJECT_MENU,
     * CLASS_MENU and FLOW_MENU the given name is put into the menu title, for example "Sales"
     * becomes "Sales Project".
     */
    public void initMenuOperation(String menuName)
      {
        aggregatorMenu.setEnabled(false);
        bufferMenu.setEnabled(false);
        classMenu.setEnabled(false);
        classMenu.setText("Class");
        extLibraryMenu.setEnabled(false);
        filterMenu.setEnabled(false);
        functionMenu.setEnabled(false);
        libraryMenu.setEnabled(false);
        menuTools.setEnabled(false);
        menuProject.setEnabled(false);
        menuProject.setText("Project");
        menuView.setEnabled(false);
        menuHelp.setEnabled(false);
        flowMenu.setEnabled(false);
        flowMenu.setText("Flow");
        switch (menuChoosen)
          {
        case PROJECT_MENU:
            menuProject.setText(menuName + " Project");
            menuProject.setEnabled(true);
            break;
        case LIB_MENU:
            libraryMenu.setEnabled(true);
            break;
        case EXTLIB_MENU:
            extLibraryMenu.setEnabled(true);
            break;
        case PACKAGE_MENU:

            menuTools.setEnabled(true);
            break;
        case AGGREGATOR_MENU:
            aggregatorMenu.setEnabled(true);
            break;
        case FILTER_MENU:
            filterMenu.setEnabled(true);
            break;
        case BUFFER_MENU:
            bufferMenu.setEnabled(true);
            break;
        case FUNCTION_MENU:
            functionMenu.setEnabled(true);
            break;
        case CLASS_MENU:
            classMenu.setText(menuName);
            classMenu.setEnabled(true);
            break;
        case TRNAS_AGG_MENU:
            menuView.setEnabled(true);
            break;
        case TRANS_FUNC_MENU:
            menuHelp.setEnabled(true);
            break;
        case FLOW_MENU:
            flowMenu.setText(menuName);
            flowMenu.setEnabled(true);
            break;
          }

      }

    public JTabbedPane getTabbedPane()
      {
        return editorTabs;
      }

    /**
     * Replaces only the field: the old pane stays in the desktop, and editorMap is unchanged.
     */
    public void setTabbedPane(JTabbedPane pane)
      {
        editorTabs = pane;
      }

    public JMenuItem getMenuGenerate()
      {
        return generateMapReduceJarItem;
      }

    /**
     * Replaces only the field; the menu bar still holds the original item.
     */
    public void setMenuGenerate(JMenuItem menu)
      {
        generateMapReduceJarItem = menu;
      }

    public JMenuItem getMenuSave()
      {
        return menuSave;
      }

    /**
     * Replaces only the field; the File menu keeps its original Save item.
     */
    public void setMenuSave(JMenuItem menu)
      {
        menuSave = menu;
      }

    /**
     * The null checks let these four setters be called in CL_COMPILE mode, where the buttons were
     * never created.
     */
    public void setEnableCmdSave(boolean value)
      {
        if (saveButton != null)
          {
            saveButton.setEnabled(value);
          }
      }

    public void setEnableCmdGenerate(boolean value)
      {
        if (cmdGenerate != null)
          {
            cmdGenerate.setEnabled(value);
          }
      }

    public void setEnableCmdCompile(boolean value)
      {
        if (cmdCompile != null)
          {
            cmdCompile.setEnabled(value);
          }
      }

    public void setEnableCmdClosePrj(boolean value)
      {
        if (actionButton != null)
          {
            actionButton.setEnabled(value);
          }
      }

    /**
     * No null check here: call this only when the widgets exist, not in CL_COMPILE mode. The same
     * holds for the setters that follow.
     */
    public void setEnableCmdCut(boolean value)
      {
        cmdCut.setEnabled(value);
      }

    /**
     * The tooltip becomes, for example, "Close Project sales".
     */
    public void setCmdClosePrjToolTip(String value)
      {
        actionButton.setToolTipText("Close Project " + value);
      }

    /**
     * The tooltip becomes, for example, "Remove Load".
     */
    public void setCmdCutToolTip(String value)
      {
        cmdCut.setToolTipText("Remove " + value);
      }


    public void setCmdCopyWF(boolean value)
      {
        cmdCopyWF.setEnabled(value);
      }

    public void setCmdCopyWFToolTip(String value)
      {
        cmdCopyWF.setToolTipText("Copy " + value);
      }
    public void setCmdNewPackage(boolean value)
      {
        cmdNewPackage.setEnabled(value);
      }

    public void setCmdNewWF(boolean value)
      {
        cmdNewWF.setEnabled(value);
      }

    public void setCmdApply(boolean value)
      {
        applyButton.setEnabled(value);
      }

    public void setCmdCreateLink(boolean value)
      {
        cmdCreateLink.setEnabled(value);
      }

    public void setCmdEditLabel(boolean value)
      {
        cmdEditLabel.setEnabled(value);
      }

    /**
     * Disabling also resets the tooltip to "Create new ...", whose last word matches none of the
     * kinds onNewItemButton knows.
     */
    public void setCmdNewJava(boolean value)
      {
        cmdNewJava.setEnabled(value);
        if (!value)
          {
            this.setCmdNewJavaToolTip("...");
          }
      }

    /**
     * The last word of the text picks what onNewItemButton creates: "buffer" gives "Create new
     * buffer". A phrase such as "java class" leaves "class" as the deciding word.
     */
    public void setCmdNewJavaToolTip(String value)
      {
        cmdNewJava.setToolTipText("Create new " + value);
      }

    public void setCmdFlowProp(boolean value)
      {
        cmdFlowProp.setEnabled(value);
      }

    public void setCmdRun(boolean value)
      {
        cmdRun.setEnabled(value);
      }

    /**
     * Reads the combo as a whole percent: "125%" gives 125, "80.7" gives 80, and text that does
     * not parse gives 100.
     */
    public int getViewScale() {
        String szScale = (String) zoomCombo.getSelectedItem();
        szScale = szScale.replace("%", "");
        int iReturn = 100;
        try {
            double val = Double.parseDouble(szScale);
            iReturn = (int)val;
        } catch (Exception e) {
            iReturn = 100;
        }
        return iReturn;
    }

    public HashMap getMapAssembly() {
        return mapAssembly;
    }

    public ArrayList getMessageList() {
        return messageList;
    }

    /**
     * Replaces the list object, so later messages go to the new list.
     */
    public void setMessageList(ArrayList messageList) {
        this.messageList = messageList;
    }

    // Event handlers invoked by the window's listeners.

    static void onWindowClosing(HGridWindow window, WindowEvent event) {
        // The close box and the Exit menu item both run exitApplication.
        window.exitApplication();
    }

    /**
     * Toggles the assembly palette and swaps its icon between plus and minus. The clicked header
     * is painted blue and the other two get idleColor, so the last clicked header stands out.
     */
    static void onAssemblyPaletteLabelClicked(HGridWindow window, MouseEvent event) {
        if (!window.assemblyPalette.isVisible()) {
            window.assemblyPalette.setVisible(true);
            window.assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
        } else {
            window.assemblyPalette.setVisible(false);
            window.assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
        }
        window.assemblyPaletteLabel.setBackground(Color.BLUE);
        window.bottomToggleLabel.setBackground(window.idleColor);
        window.consoleLabel.setBackground(window.idleColor);
    }

    /**
     * Same toggle for the source/sink palette and its header.
     */
    static void onBottomPaletteLabelClicked(HGridWindow window, MouseEvent event) {
        if (!window.bottomPalette.isVisible()) {
            window.bottomPalette.setVisible(true);
            window.bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
        } else {
            window.bottomPalette.setVisible(false);
            window.bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
        }
        window.assemblyPaletteLabel.setBackground(window.idleColor);
        window.bottomToggleLabel.setBackground(Color.BLUE);
        window.consoleLabel.setBackground(window.idleColor);
    }

    /**
     * The scroll pane's visibility is the toggle state. The console pane and its scroll pane are
     * shown or hidden together, and the pane is put back into the viewport when reopened.
     */
    static void onConsoleLabelClicked(HGridWindow window, MouseEvent event) {
        if (!window.compileMessageScroll.isVisible()) {
            window.compileMessagePane.setVisible(true);
            window.compileMessageScroll.setViewportView(window.compileMessagePane);
            window.consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
            window.compileMessageScroll.setVisible(true);
        } else {
            window.compileMessageScroll.setVisible(false);
            window.consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
            window.compileMessagePane.setVisible(false);
        }
        window.assemblyPaletteLabel.setBackground(window.idleColor);
        window.bottomToggleLabel.setBackground(window.idleColor);
        window.consoleLabel.setBackground(Color.BLUE);
    }

    static void onNewProjectButton(HGridWindow window, ActionEvent event) {
        window.newProject();
    }

    /**
     * The open dialog runs on its own thread, and that thread resets the wait cursor when it
     * finishes.
     */
    static void onOpenProjectButton(HGridWindow window, ActionEvent event) {
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OpenProjectThread thread = window.new OpenProjectThread();
        thread.start();
    }

    /**
     * Closing is left entirely to the tree model, which decides which project is closed.
     */
    static void onCloseProjectButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.closeProject();
    }

    /**
     * Opens the property dialog for a flow or sequence flow tab, passing that view's FlowProperty
     * object and file name. A Java tab, or no tab, does nothing.
     */
    static void onFlowPropertyButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent != null) {
            if (selectedComponent instanceof FlowEditor) {
                FlowEditor editor = (FlowEditor) selectedComponent;
                FlowProperty flowProperty = editor.getMyView().flowProperty;
                String fileName = editor.getMyView().getFileName();
                FlowPropertyDlg dlg = new FlowPropertyDlg(window, true, flowProperty, fileName);
                dlg.setVisible(true);
            }
            if (selectedComponent instanceof SubFlowEditor) {
                SubFlowEditor editor = (SubFlowEditor) selectedComponent;
                FlowProperty flowProperty = editor.getMyView().flowProperty;
                String fileName = editor.getMyView().getFileName();
                FlowPropertyDlg dlg = new FlowPropertyDlg(window, true, flowProperty, fileName);
                dlg.setVisible(true);
            }
        }
    }

    /**
     * Toolbar entry to the jar folder dialog, owned by this window.
     */
    static void onJarDirectoryButton(HGridWindow window, ActionEvent event) {
        JarDirectoryDlg dlg = new JarDirectoryDlg(window, true);
        dlg.setVisible(true);
    }

    /**
     * Clears the messages before generating; the menu handler clears them afterwards instead.
     */
    static void onGenerateButton(HGridWindow window, ActionEvent event) {
        window.messageList.clear();
        window.generate();
    }

    /**
     * Both compile calls run on each press: first for the current tree node, then for the current
     * file.
     */
    static void onCompileButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
        window.directoryModel.compileCurrentFile();
    }

    /**
     * The button stays disabled until setEnableCmdSave enables it again.
     */
    static void onSaveButton(HGridWindow window, ActionEvent event) {
        window.save();
        window.saveButton.setEnabled(false);
    }

    static void onRemoveButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCopyWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogCopyWorkflow();
    }

    static void onNewPackageButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewPackage();
    }

    static void onNewWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewWorkflow();
    }

    static void onRenameWorkflowButton(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogRenameWorkflow();
    }

    static void onNewItemButton(HGridWindow window, ActionEvent event) {
        // the last word of the button's tooltip tells which kind of item to create
        String[] words = window.cmdNewJava.getToolTipText().split(" ");
        // For "Create new aggregator" the kind is "aggregator". "transformator" creates a
        // transform function and "library" adds a jar. Any other word, such as "...", does
        // nothing.
        String kind = words[words.length - 1];
        System.out.println("jenis :" + kind);
        if (kind.equals("buffer")) {
            window.directoryModel.dialogNewBuffer();
            return;
        }
        if (kind.equals("aggregator")) {
            window.directoryModel.dialogNewAggregator();
            return;
        }
        if (kind.equals("filter")) {
            window.directoryModel.dialogNewFilter();
            return;
        }
        if (kind.equals("transformator")) {
            window.directoryModel.dialogNewTransformFunction();
            return;
        }
        if (kind.equals("class")) {
            window.directoryModel.dialogNewJavaClass();
            return;
        }
        if (kind.equals("function")) {
            window.directoryModel.dialogNewFunction();
            return;
        }
        if (kind.equals("library")) {
            window.directoryModel.AddJarLibFile();
        }
    }

    /**
     * The toolbar button and the Tools menu open the same HdfsConfig dialog with the same setup.
     */
    static void onHdfsConfigButton(HGridWindow window, ActionEvent event) {
        HdfsConfig config = new HdfsConfig(window, true, window);
        config.setOperasi(1);
        config.setVisible(true);
    }

    static void onRunLocalButton(HGridWindow window, ActionEvent event) {
        window.runLocal();
    }

    /**
     * The toolbar and the Tools menu both run the selected flow through runOnCluster.
     */
    static void onRunOnClusterButton(HGridWindow window, ActionEvent event) {
        window.runOnCluster();
    }

    /**
     * Zoom in divides the scale by 0.8999999761581421 and rounds to hundredths, so 1.0 gives 1.11,
     * shown as "111%". The combo's listener then applies it. Only flow editors are handled.
     */
    static void onZoomInButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            double scale = Math.rint(myView.getScale() / 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace :" + scale);
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
        }
    }

    /**
     * Zoom out multiplies by the same factor, so 1.0 gives 0.9, shown as "90%". Both flow and
     * sequence flow editors are handled.
     */
    static void onZoomOutButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            double scale = Math.rint(myView.getScale() * 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace :" + scale);
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
            return;
        }
        if (selectedComponent instanceof SubFlowEditor) {
            SubFlowView myView = ((SubFlowEditor) selectedComponent).getMyView();
            double scale = Math.rint(myView.getScale() * 0.8999999761581421 * 100.0) / 100.0;
            System.out.println("newsclace ----:" + scale);
            window.zoomCombo.setSelectedItem((int) (scale * 100.0) + "%");
            return;
        }
        System.out.println("comp:" + selectedComponent.getClass().getName());
    }

    static void onZoomToFitButton(HGridWindow window, ActionEvent event) {
        window.zoomToFit();
    }

    /**
     * Strips the % sign and divides by 100, so "125%" gives 1.25. The scale is set on the flow or
     * sequence flow view, which then scrolls to the top-left. Text that does not parse is ignored.
     */
    static void onZoomComboChanged(HGridWindow window, ItemEvent event) {
        String szScale = ((String) window.zoomCombo.getSelectedItem()).replace("%", "");
        try {
            double scale = Double.parseDouble(szScale) / 100.0;
            Component selectedComponent = window.editorTabs.getSelectedComponent();
            if (selectedComponent instanceof FlowEditor) {
                HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
                myView.setScale(scale);
                myView.setViewPosition(0, 0);
                return;
            }
            if (selectedComponent instanceof SubFlowEditor) {
                SubFlowView myView = ((SubFlowEditor) selectedComponent).getMyView();
                myView.setScale(scale);
                myView.setViewPosition(0, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches a flow view between grid style 0 with snapping off and grid style 3 with a blue 50
     * by 50 grid and snapping on; the current style decides which.
     */
    static void onToggleGridButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            HGridCanvas myView = ((FlowEditor) selectedComponent).getMyView();
            myView.getDocument();
            int gridStyle;
            if (myView.getGridStyle() == 0) {
                gridStyle = 3;
                myView.setGridHeight(50);
                myView.setGridWidth(50);
                myView.setGridPen(JGoPen.make(3, 1, Color.blue));
                myView.setSnapMove(1);
            } else {
                gridStyle = 0;
                myView.setSnapMove(0);
            }
            myView.setGridStyle(gridStyle);
        }
    }

    /**
     * Prepares the shared save dialog with a JPEG filter and title, then starts the export thread,
     * which shows the dialog and resets the wait cursor.
     */
    static void onExportImageButton(HGridWindow window, ActionEvent event) {
        Component selectedComponent = window.editorTabs.getSelectedComponent();
        if (selectedComponent instanceof FlowEditor) {
            window.jpegFilter = window.new JPegFilter("jpeg", "JPeg File");
            window.fileChooser.setFileFilter(window.jpegFilter);
            window.fileChooser.setDialogTitle("Pilih JPeg File");
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            FlowImageExportThread thread = window.new FlowImageExportThread(selectedComponent);
            thread.start();
            return;
        }
        if (selectedComponent instanceof SubFlowEditor) {
            window.jpegFilter = window.new JPegFilter("jpeg", "JPeg File");
            window.fileChooser.setFileFilter(window.jpegFilter);
            window.fileChooser.setDialogTitle("Pilih JPeg File");
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            SubFlowImageExportThread thread = window.new SubFlowImageExportThread(selectedComponent);
            thread.start();
        }
    }

    /**
     * Toolbar delete of a link, source or assembly in the current flow editor.
     */
    static void onDeleteComponentButton(HGridWindow window, ActionEvent event) {
        window.deleteFlowComponent();
    }

    static void onShowDescriptionButton(HGridWindow window, ActionEvent event) {
        window.showDescription();
    }

    /**
     * The apply button is disabled after each apply, until setCmdApply enables it again.
     */
    static void onApplyAssemblyButton(HGridWindow window, ActionEvent event) {
        window.applyNextAssembly();
        window.setCmdApply(false);
    }

    /**
     * Toolbar entry to the selected flow editor's link dialog.
     */
    static void onCreateLinkButton(HGridWindow window, ActionEvent event) {
        window.createLinkDialog();
    }

    static void onEditLabelButton(HGridWindow window, ActionEvent event) {
        window.editLabelDialog();
    }

    static void onNewProjectMenu(HGridWindow window, ActionEvent event) {
        window.newProject();
    }

    /**
     * Menu version of Open Project, with the same thread behaviour through a subclass.
     */
    static void onOpenProjectMenu(HGridWindow window, ActionEvent event) {
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        MenuOpenProjectThread thread = window.new MenuOpenProjectThread();
        thread.start();
    }

    static void onSaveMenu(HGridWindow window, ActionEvent event) {
        window.save();
    }

    /**
     * Here the message list is cleared after generating, not before.
     */
    static void onGenerateMenu(HGridWindow window, ActionEvent event) {
        window.generate();
        window.messageList.clear();
    }

    static void onGenerateDocumentMenu(HGridWindow window, ActionEvent event) {
        window.generateDocument();
    }

    static void onAdditionalLibMenu(HGridWindow window, ActionEvent event) {
        AdditionalLibDlg dlg = new AdditionalLibDlg(window, true);
        dlg.setVisible(true);
    }

    static void onExitMenu(HGridWindow window, ActionEvent event) {
        window.exitApplication();
    }

    static void onBuildProjectMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.buildProject();
    }

    static void onCloseProjectMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.closeProject();
    }

    static void onAddJarLibMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.AddJarLibFile();
    }

    /**
     * The Library, Ext Library, Class and Flow Remove items all call removeCurrentNode, so the
     * tree's current node decides what is removed.
     */
    static void onRemoveNodeMenu(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onAddJarLibPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.AddJarLibFile();
    }

    static void onRemoveLibPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onNewJavaClassPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewJavaClass();
    }

    static void onNewWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewWorkflow();
    }

    static void onNewPackagePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewPackage();
    }

    static void onNewChainWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewChainWorkflow();
    }

    static void onCompileNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewAggregatorPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewAggregator();
    }

    static void onCompileAggregatorPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewBufferPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewBuffer();
    }

    static void onCompileBufferPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewFilterPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewFilter();
    }

    static void onCompileFilterPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewFunction();
    }

    static void onCompileFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    /**
     * The Class Open and Flow Open items both call openCurrentNode.
     */
    static void onOpenNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.openCurrentNode();
    }

    static void onRemoveNodePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCompileFilePopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentFile();
    }

    static void onOpenWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.openCurrentNode();
    }

    static void onRemoveWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.removeCurrentNode();
    }

    static void onCopyWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogCopyWorkflow();
    }

    static void onRenameWorkflowPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogRenameWorkflow();
    }

    static void onNewTransformAggPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewTransformAgg();
    }

    static void onCompileTransformAggPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onNewTransformFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.dialogNewTransformFunction();
    }

    static void onCompileTransformFunctionPopup(HGridWindow window, ActionEvent event) {
        window.directoryModel.compileCurrentNode();
    }

    static void onHdfsConfigMenu(HGridWindow window, ActionEvent event) {
        HdfsConfig config = new HdfsConfig(window, true, window);
        config.setOperasi(1);
        config.setVisible(true);
    }

    static void onRunLocalMenu(HGridWindow window, ActionEvent event) {
        window.runLocal();
    }

    static void onRunOnClusterMenu(HGridWindow window, ActionEvent event) {
        window.runOnCluster();
    }

    /**
     * Opens the jar-to-project conversion dialog with this window as owner.
     */
    static void onJar2ProjectMenu(HGridWindow window, ActionEvent event) {
        Jar2ProjectDlg dlg = new Jar2ProjectDlg(window, true);
        dlg.setVisible(true);
    }

    /**
     * The toolbar and the Tools menu open the same jar folder dialog.
     */
    static void onJarDirectoryMenu(HGridWindow window, ActionEvent event) {
        JarDirectoryDlg dlg = new JarDirectoryDlg(window, true);
        dlg.setVisible(true);
    }
    /**
     * Asks where the new project goes and what it is called, then creates it. For example
     * "/home/w/sales" gives the project folder /home/w/sales with sales.cwf inside.
     */
    public void newProject() {
        if (project_creator.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = project_creator.getSelectedFile();
            String name = file.getName();
            // The extension check ignores case, so "Sales.CWF" becomes "Sales" and then
            // "Sales.cwf"; a name without the extension simply gets ".cwf".
            if (name.toLowerCase().endsWith(".cwf")) {
                name = name.substring(0, name.length() - 4);
            }
            // Backslashes in the parent folder become slashes before the project is created.
            createProject(file.getParent().replace("\\", "/"), name + ".cwf");
        }
    }

    /**
     * Opens the file system and HDFS explorer on the cluster from configuration.ini.
     */
    public void runLocal() {
        openSshFileOperation();
    }

    /**
     * Accepts folders and JPEG files (the given extension or .jpg).
     */
    class JPegFilter extends ExtensionFileFilter {
        JPegFilter(String extension, String description) {
            super(description, new String[] {extension, "jpg"});
        }
    }

    /**
     * Lets the user choose a .cwf project file (or its folder) and adds that project to the tree.
     * The caller set the wait cursor; it is reset here when done.
     */
    class OpenProjectThread extends Thread {
        @Override
        public void run() {
            try {
                // The dialog is shown from this worker thread, not from the event thread.
                if (project_chooser.showOpenDialog(HGridWindow.this) == JFileChooser.APPROVE_OPTION) {
                    File file = project_chooser.getSelectedFile();
                    // Either choice works: picking /w/sales/sales.cwf or the folder /w/sales gives
                    // the folder /w/sales, whose name "sales" is checked against the open
                    // projects.
                    File dir = file.isDirectory() ? file : file.getParentFile();
                    if (!projectExist(dir.getName())) {
                        // the tree is changed on the event thread, not on this one
                        javax.swing.SwingUtilities.invokeLater(() -> directoryModel.addProjectNode(dir.getPath().replace("\\", "/")));
                    }
                }
            } finally {
                // finally restores the cursor after a cancel, a success or an exception.
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * The File menu's Open Project: the same as the toolbar button.
     */
    class MenuOpenProjectThread extends OpenProjectThread {
    }

    /**
     * Asks for the JPEG file (with fileChooser and jpegFilter, set by the caller) and exports the
     * flow editor's canvas into it; a name without .jpeg/.jpg gets ".jpeg". Resets the cursor.
     */
    class FlowImageExportThread extends Thread {
        /**
         * The editor tab that was selected when the export started.
         */
        Component editor;

        FlowImageExportThread(Component editor) {
            this.editor = editor;
        }

        @Override
        public void run() {
            try {
                if (fileChooser.showSaveDialog(HGridWindow.this) == JFileChooser.APPROVE_OPTION) {
                    String path = fileChooser.getSelectedFile().getPath();
                    // A name the JPEG filter rejects gets ".jpeg" appended, so "out/flow" becomes
                    // "out/flow.jpeg", while "pic.jpg" is kept.
                    if (!jpegFilter.accept(fileChooser.getSelectedFile())) {
                        path = path + ".jpeg";
                    }
                    export(path);
                }
            } finally {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }

        /**
         * The sequence variant overrides this. This version casts to FlowEditor and uses its file
         * name as the title in the result message.
         */
        void export(String path) {
            FlowEditor fe = (FlowEditor) editor;
            saveToImage(fe.getMyView(), path, fe.getFileName());
        }
    }

    /**
     * The same export for a sequence flow editor.
     */
    class SubFlowImageExportThread extends FlowImageExportThread {
        SubFlowImageExportThread(Component editor) {
            super(editor);
        }

        @Override
        void export(String path) {
            // Casts to SubFlowEditor and exports its SubFlowView.
            SubFlowEditor se = (SubFlowEditor) editor;
            saveSeqToImage(se.getMyView(), path, se.getFileName());
        }
    }
}
