package hgrid247;
import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARDirectoryTree;
import com.meltebex.haffana.MyFileFilter;
import hgrid247.node.AssemblyInfo;
import hgrid247.node.CascadePalette;
import hgrid247.node.FunctionInfo;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Main designer frame. Most shared state sits in static fields, so every HGridWindow instance and
 * every other class that reads them sees one copy.
 */
public class HGridWindow extends javax.swing.JFrame 
  implements TreeSelectionListener
{
  public final String CONFIG_FILE = "configuration.ini";
  public static String BASH_PROFILE = "";
  
  public boolean wisBron = true;
  public String nameNode = "";
  public JComboBox getCmbProcent() {
    return cmbProcent;
  }

  JGoPalette assemblyPalette;
  JComboBox cmbProcent;
  private javax.swing.JButton ActionButton;
  private javax.swing.JButton ActionButton2;
  private javax.swing.JButton ActionButton3;
  private javax.swing.JButton ActionButton4;
  private javax.swing.JButton FlowCreateLinkButton;
  private javax.swing.JButton ActionButton5;
  private javax.swing.JButton ActionButton6;
  private javax.swing.JButton ActionButton8;
  private javax.swing.JButton ActionButton9;
  private javax.swing.JButton AddButton;
  private javax.swing.JMenuItem FlowOpenFlowMenuItem;
  private javax.swing.JMenuItem FlowOpenFlowMenuItem2;
  private javax.swing.JMenuItem FlowRemoveFlowMenuItem;
  private javax.swing.JMenuItem FlowRenameFlowMenuItem;
  private javax.swing.JButton GenerateFlowJavaButton;
  private javax.swing.JButton ShowGridButton;
  private javax.swing.JButton hdfsSettingButton;
  private javax.swing.JButton ImageButton;
  private javax.swing.JButton EditLabelButton;
  private javax.swing.JButton OpenProjectButton;
  private javax.swing.JButton JarButton;
  javax.swing.JButton JavaButton;
  private javax.swing.JButton PackageButton;
  private javax.swing.JButton NewProjectButton;
  private javax.swing.JButton FlowButton;
  private javax.swing.JButton RenameFlowButton;
  private javax.swing.JButton RunButton;
  javax.swing.JButton SaveButton;
  private javax.swing.JButton ZoomFitButton;
  private javax.swing.JButton ZoomInButton;
  private javax.swing.JButton ZoomOutButton;
  private javax.swing.JMenu fileMenu;
  private javax.swing.JMenu flowOperationMenu2;
  private javax.swing.JMenuBar menuBar;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JToolBar.Separator jSeparator10;
  private javax.swing.JToolBar.Separator jSeparator11;
  private javax.swing.JPopupMenu.Separator jSeparator2;
  private javax.swing.JToolBar.Separator jSeparator3;
  private javax.swing.JToolBar.Separator jSeparator4;
  private javax.swing.JPopupMenu.Separator jSeparator5;
  private javax.swing.JPopupMenu.Separator jSeparator6;
  private javax.swing.JPopupMenu.Separator jSeparator7;
  private javax.swing.JToolBar.Separator jSeparator8;
  private javax.swing.JToolBar.Separator jSeparator9;
  private javax.swing.JSplitPane jSplitPane1;
  private javax.swing.JToolBar jToolBar1;
  private javax.swing.JToolBar jToolBar2;
  JLabel assemblyPaletteLabel;
  JLabel consoleLabel;
  JLabel bottomToggleLabel;
  JTextPane consolePane;
  private javax.swing.JMenu jMenu5;
  private javax.swing.JMenuItem ActionMenuItem18;
  private javax.swing.JMenuItem ActionMenuItem19;
  private javax.swing.JMenu jMenu6;
  private javax.swing.JMenuItem ActionMenuItem21;
  private javax.swing.JMenuItem ActionMenuItem22;
  private javax.swing.JMenu jMenu7;
  private javax.swing.JMenuItem ActionMenuItem23;
  private javax.swing.JMenuItem ActionMenuItem24;
  private javax.swing.JMenuItem ActionMenuItem25;
  private javax.swing.JMenuItem ActionMenuItemClose5;
  private javax.swing.JMenuItem ActionMenuItemRemove2;
  private javax.swing.JMenuItem ActionMenuItemRemove3;
  private javax.swing.JMenu jMenu8;
  private javax.swing.JMenuItem ActionMenuItem27;
  private javax.swing.JMenu jMenu9;
  private javax.swing.JMenuItem ActionMenuItem29;
  private javax.swing.JMenuItem ActionMenuItem30;
  private javax.swing.JMenu jMenu10;
  private javax.swing.JMenu jMenu2;
  private javax.swing.JMenuItem ActionMenuItem33;
  private javax.swing.JMenuItem ActionMenuItem34;
  javax.swing.JMenuItem ActionMenuItem8GenerateFlowDocument;
  private javax.swing.JMenuItem ActionMenuItem9;
  private javax.swing.JMenu jMenu3;
  private javax.swing.JMenuItem ActionMenuItem11;
  private javax.swing.JMenuItem ActionMenuItem12;
  private javax.swing.JMenuItem ActionMenuItem8;
  private javax.swing.JMenuItem ActionMenuItemOpen2;
  private javax.swing.JMenu jMenu4;
  private javax.swing.JMenuItem ActionMenuItem13;
  private javax.swing.JMenuItem ActionMenuItem14;
  private javax.swing.JMenuItem ActionMenuItemClose2;
  private javax.swing.JMenuItem ActionMenuItemRemove1;
  private javax.swing.JMenu jMenu11;
  private javax.swing.JMenuItem ActionMenuItem37;
  private javax.swing.JMenuItem ActionMenuItem38;
  private javax.swing.JMenuItem ActionMenuItemClose3;
  private javax.swing.JMenuItem ActionMenuItemRemove5;
  private javax.swing.JMenuItem ActionMenuItemAddOpen3;
  private javax.swing.JMenuItem ActionMenuItemGenerateMR;
  private javax.swing.JMenu jMenu12;
  private javax.swing.JMenu jMenu13;
  private javax.swing.JMenuItem ActionMenuItem5;
  private javax.swing.JMenuItem ActionMenuItem6;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JMenuItem ActionMenuItem2;
  private javax.swing.JMenuItem ActionMenuItemClose;
  private javax.swing.JMenuItem ActionMenuItem4;
  private javax.swing.JMenuItem ActionMenuItem3;
  private javax.swing.JMenuItem ActionMenuItemNew;
  private javax.swing.JDesktopPane jDesktopPane1;
  JTree directoryTree;
  JScrollPane consoleScroll;
  JScrollPane jScrollPane1;
  JGoPalette bottomPalette;
  private javax.swing.JSplitPane jSplitPane2;
  ARDirectoryTree directoryModel;
  protected JFileChooser project_chooser;
  protected JFileChooser project_creator;
  protected ProjectFilter project_filter;

  protected StyleContext m_context;
  protected DefaultStyledDocument m_doc;
  protected EditorKit m_kit;

  protected JFileChooser jar_chooser;
  protected JFileChooser java_chooser;

  JTabbedPane jTabbedPane1=new JTabbedPane();
  private HashMap editorMap=new HashMap();
  CascadePalette cascadePalette;
  CascadePalette auxPipePalette;

  public static HashMap mapIO = new HashMap();
  public static HashMap mapField = new HashMap();
  public static HashMap mapByteArray = new HashMap();
  public static HashMap mapTransform = new HashMap();
  public static HashMap mapFlowProperty = new HashMap();
  public static HashMap mapIntegerArray = new HashMap();
  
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
   * Holds one of the *_MENU codes above. It starts at NO_MENU (0).
   */
  public static int menuChoosen=NO_MENU;

  public static int parameterCount = 0;
  public static String commandLine = "";
  public static String projectName = "";
  public static final String version = "2.3.2";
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
  public static ArrayList partitionList = new ArrayList();
  public static ArrayList combineList = new ArrayList();
  public static ArrayList theFlowListener = new ArrayList();
  public static String clusterUserName = "";
  public static HashMap mapSource = new HashMap();
  public static HashMap mapSink = new HashMap();
  public static HashMap mapCheckPoint = new HashMap();
  public static HashMap mapDebug = new HashMap();
  public static HashMap mapID = new HashMap();
  public static HashMap mapParquet = new HashMap();
  public static HashMap mapParquetPack = new HashMap();
  public static HashMap mapParquetUnpack = new HashMap();

  public boolean needRefresh = true;
  /**
   * Filled by readAssemblyfromConfig from both the assembly and the source-sink sections, keyed by
   * the trimmed class name.
   */
  public HashMap mapAssembly = new HashMap();//key node class name, value assembly info

  public HashMap mapFunction = new HashMap();//key transform group id, value list of function information
  /**
   * Static, so entries from every instance go into one map. A later short name replaces an earlier
   * one with the same key.
   */
  public static HashMap udfTransMap=new HashMap();
 
  public HashMap mapMatcher = new HashMap();//key similarity group id, value list of function information

  public ArrayList listBuffer = new ArrayList();//buffer class names
  public ArrayList listFunction = new ArrayList();//function class names
  public static HashMap udfMatcherMap=new HashMap();
  public static HashMap mapImpor=new HashMap();

  /**
   * When true, the constructor skips all Swing setup and only loads Helper.additionalLib, so no
   * component field is initialised in that mode.
   */
  public static boolean CL_COMPILE=false;
  ArrayList messageList = new ArrayList();

  public String jarDir = "";
  Color idleColor;
  JFileChooser fileChooser = new JFileChooser();
  JPegFilter jpegFilter;

  /**
   * Component construction and config loading run only when CL_COMPILE is false.
   * Helper.additionalLib is read in both modes.
   */
  public HGridWindow() {
    new ArrayList();
    if(!CL_COMPILE) {
      initComponents();
      constractPipePalette();
      // These actions start disabled.
      ActionMenuItemAddOpen3.setEnabled(false);
      ActionMenuItem8GenerateFlowDocument.setEnabled(false);
      GenerateFlowJavaButton.setEnabled(false);
      SaveButton.setEnabled(false);
      ActionButton3.setEnabled(false);
      ActionButton2.setEnabled(false);
      ActionButton5.setEnabled(false);
      ActionButton4.setEnabled(false);
      JavaButton.setEnabled(false);
      PackageButton.setEnabled(false);
      FlowButton.setEnabled(false);
      AddButton.setEnabled(false);
      RunButton.setEnabled(false);
      ActionButton6.setEnabled(false);
      ActionButton8.setEnabled(false);
      ActionButton.setEnabled(false);
    }
    if(!CL_COMPILE) {
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // The frame fills the screen less a small margin, e.g. a 1920x1080 screen gives a 1910x1050
      // frame at the top-left corner.
      setBounds(0, 0, dim.width - 10, dim.height - 30);
      setTitle("HGrid247 - HADOOP GRID247 WORKFLOW DESIGNER (Version " +version + ")");

      project_chooser = new JFileChooser();
      project_chooser.setCurrentDirectory(new File("."));
      project_filter = new ProjectFilter(this,"cwf",
                                           "HGrid247 Workflow Project Document");
      // Both project choosers get their own filter instance with the same extension and mode.
      project_filter.setMode(2);
      project_chooser.setFileFilter(project_filter);
      project_chooser.setDialogTitle("Open HGrid247 Workflow Project");

      project_creator = new JFileChooser();
      project_creator.setCurrentDirectory(new File("."));
      ProjectFilter project_filter;
      project_filter = new ProjectFilter(this,"cwf",
                                           "HGrid247 WorkFlow Project Document");
      project_filter.setMode(2);
      project_creator.setFileFilter(project_filter);
      project_creator.setDialogTitle("Create HGrid247 Workflow Project");

      jar_chooser = new JFileChooser();
      jar_chooser.setCurrentDirectory(new File("."));
      MyFileFilter javaLibFilter = new MyFileFilter(
          "Jar Archieve File");

      jar_chooser.setFileFilter(javaLibFilter);
      jar_chooser.setDialogTitle("Include Java Library");

      directoryModel = new ARDirectoryTree(this);
      directoryTree = directoryModel.getJTree();
      directoryTree.setVisible(true);
      jScrollPane1.setViewportView(directoryTree);

      // readInit runs before the tree refresh below.
      readInit();
    }
    Helper.additionalLib=Helper.readAddLib();

//this setting to add new ARDirectory Tree
        if(!CL_COMPILE) {

      // The tree is fetched again after refreshTree, and the selection listener is attached only
      // to this later instance.
      directoryModel.refreshTree();
      directoryTree = directoryModel.getJTree();
      directoryTree.setVisible(true);
      jScrollPane1.setViewportView(directoryTree);
      directoryTree.addTreeSelectionListener(this);
      directoryModel.setParent(this);
      jDesktopPane1.setLayout(new BorderLayout());
      jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
      // Editor tabs live in the desktop pane's centre, and the change listener follows tab
      // switches.
      jDesktopPane1.add(jTabbedPane1,BorderLayout.CENTER);
      jTabbedPane1.addChangeListener(new TabChangeListener(this));
      jTabbedPane1.setBackground(Color.WHITE);

    m_kit = new StyledEditorKit();
    // The console gets its own StyleContext and document so styled text can be written to it.
    consolePane.setEditorKit(m_kit);
    // manually create a model object
    m_context = new StyleContext();
    m_doc = new DefaultStyledDocument(m_context);
    consolePane.setDocument(m_doc);

    setIconImage(getIconImage());
    initMenuOperation();
    // Assembly and source palettes are drawn before readAssemblyfromConfig appends the configured
    // nodes to them.
    drawAssembly();
    drawSource();
    readAssemblyfromConfig();

    assemblyPaletteLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
    // Both palettes start collapsed with a plus icon, while the console starts expanded with a
    // minus icon.
    assemblyPalette.setVisible(false);
    bottomToggleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("plus-8.png")));
    bottomPalette.setVisible(false);
    consoleLabel.setIcon(new ImageIcon(HGridWindow.class.getResource("minus-8.png")));
    consoleScroll.setVisible(true);
    // The label's initial background is kept as the idle colour.
    idleColor =assemblyPaletteLabel.getBackground();
    FlowCreateLinkButton.setEnabled(false);
        }
  }
/**
 * Loads hgrid247.xml and fills the palettes, mapAssembly, mapFunction, udfTransMap, mapMatcher,
 * udfMatcherMap, listBuffer and listFunction. Sections are read in order: assembly, source-sink,
 * transform, similarity, buffer, function. An exception that reaches the outer catch stops every
 * later section and is only printed, but entries already added stay. Nothing is cleared first, so
 * calling this again appends duplicates to the lists and palettes.
 */
public  void readAssemblyfromConfig(){

    try {
        String fileName = "hgrid247.xml";
        File fXmlFile     = new File(fileName);
        FileInputStream inStream = new FileInputStream(fXmlFile);
        InputStreamReader streamReader = new InputStreamReader(inStream, "UTF-8");
        if (!fXmlFile.exists()) return;

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not resolved
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        Document document = dBuilder.parse(fXmlFile);
       document.getDocumentElement().normalize();

        // getElementsByTagName searches all descendants, so node elements nested at any depth
        // under an assembly element are picked up.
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
              // Entries with a blank class name are skipped and add nothing to mapAssembly.
              if (!className.trim().equals("")) {
                try {
                  ClassLoader classLoader = HGridWindow.class.getClassLoader();
                  Class classBuffer = classLoader.loadClass(className.trim());
                  // The map entry is stored before the node is built, so it stays even if the
                  // constructor lookup, instantiation or cast below fails.
                  mapAssembly.put(className.trim(), assInfo);

                  // Each configured class needs a public constructor taking one String. It is
                  // called with an empty string.
                  Constructor ctor = classBuffer.getConstructor(new
                    Class[] {String.class});
                  // The class must be a PipeNode. Any other type throws ClassCastException, which
                  // is caught here.
                  PipeNode pipeNode = (PipeNode) ctor.newInstance(new Object[] {
                                                               ""});
                  pipeNode.setSize(40, 40);
                  pipeNode.setLabel(new JGoText(""));
                  pipeNode.setToolTipText(description);
                  assemblyPalette.getDocument().addObjectAtTail(pipeNode);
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

         // Source and sink entries follow the same rules as assemblies, but they must be HfsNode
         // subclasses and go onto the bottom palette.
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

              // Unlike the assembly loop, the AssemblyInfo is built only for non-blank class
              // names.
              if (!className.trim().equals("")) {
              AssemblyInfo assInfo = new AssemblyInfo(sequenceId, id,
                  description, csdTag);
                try {
                  ClassLoader classLoader = HGridWindow.class.getClassLoader();
                  Class classBuffer = classLoader.loadClass(className.trim());
                  mapAssembly.put(className.trim(), assInfo);

                  Constructor ctor = classBuffer.getConstructor(new
                    Class[] {String.class});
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
        nodeList = document.getElementsByTagName("transform");
                 if (nodeList.getLength()>0){
        for (int temp = 0; temp < nodeList.getLength(); temp++) {

          Element nodefix= (Element) nodeList.item(temp);
          NodeList nodeGroup =nodefix.getElementsByTagName("group");
          for (int x = 0; x < nodeGroup.getLength(); x++) {
              Element groupElement= (Element) nodeGroup.item(x);
               // A group element without an id attribute gets the empty string as its key.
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
                    // Functions accumulate per group id in file order. Repeated group ids across
                    // transform elements merge into one list.
                    if ((listFunction = (ArrayList) mapFunction.get(group)) !=
                        null) {
                      listFunction.add(functionInfo);
                    } else {
                      listFunction = new ArrayList();
                      listFunction.add(functionInfo);
                    }
                    mapFunction.put(group, listFunction);
                    String shortName=name;
                    // The short name is the text after the last dot, e.g. "a.b.Upper" becomes
                    // "Upper". A name with no dot, or whose only dot is the first character, is
                    // stored unchanged.
                    int x1=name.lastIndexOf(".");
                    if (x1>0){
                      shortName=name.substring(x1+1);
                    }
                    udfTransMap.put(shortName,name);
                  }

               }
           }
        }
                 }


        //SIMILARITY
        document.getDocumentElement().normalize();
        // The similarity section mirrors transform, but uses similarity-group and
        // similarity-function elements and fills mapMatcher and udfMatcherMap.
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
                    // Only non-blank class names are kept. The stored name is untrimmed, and the
                    // description is read but not stored.
                    if (!name.trim().equals("")) listBuffer.add(name);
                  }

               }

           }

        document.getDocumentElement().normalize();
        // This tag name also matches the function entries inside transform groups. Those add
        // nothing unless they contain function-class children.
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
                    // Only non-blank class names are kept, stored untrimmed.
                    if (!name.trim().equals("")) listFunction.add(name);
                  }

               }

           }

  } catch (Exception e) {
      e.printStackTrace();
  }

}

}
