/*
 * Provides a Swing dialog that edits a FilterNode's predicate rows, shown in an ARTable whose
 * seven columns are open bracket, Not, field, operation, value, close bracket and logic. The
 * FilterNode constructor copies node state into hidden text fields and then calls loadTable, which
 * builds the table from the node's Filter rows. The OK button, Yes on close, showFilter and
 * getFilterText all run generateFilter, which writes the fields, the rows and a new Filter back to
 * the node and passes its output fields on to the following pipe nodes. showFilter and
 * getFilterText render the rows as indented text, while showChainingFilter turns them into nested
 * new And/new Or/new Not calls through evalNot, evalFilter and lastEvalFilter. Rows can also be
 * copied to and pasted from the system clipboard as a tagged, tab- and bar-separated string.
 */
package hgrid247.node.dialog;

import hgrid247.node.dialog.FunctionDialog.MyTableModel;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.EachNode;
import hgrid247.node.FilterNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

public class FilterDialog extends javax.swing.JDialog {

    /**
     * Reverse lookup from a stored operation code to its display label, filled in loadTable and
     * read only by pasteFilter for column 3. Codes missing from it, such as "Like" or "In List",
     * are pasted unchanged, which works because their label and code are the same text.
     */
    private HashMap operationLabels = new HashMap();
    JCheckBox fromFileCheckBox;
    JCheckBox chainingCheckBox;
    private JComboBox assertionCombo; 
    private JComboBox assertionLevelCombo; 
    JComboBox filterClassCombo; 
    private JButton cancelButton; 
    private JButton deleteRowButton; 
    private JButton addRowButton; 
    private JButton insertRowButton; 
    private JButton okButton; 
    private JButton showFilterButton; 
    private JLabel separatorLabel; 
    private JLabel filterClassLabel; 
    private JPanel filterPanel; 
    JScrollPane tableScrollPane; 
    private JTabbedPane tabbedPane; 
    JTextField argumentSelectorField; 
    private JTextField pipeNameField; 
    JTextField filterInstanceField; 
    JTextField instanceNameField; 
    JTextField outputSelectorField; 
    private JTextField prevPipeField; 
    /**
     * Set to true by generateFilter, and to false by Cancel or by closing without saving, so code
     * that opened the modal dialog can tell whether the node was updated.
     */
    public boolean okPressed = false;
    /**
     * Holds the rows from the last generateFilter call after fully blank rows were removed.
     */
    public Vector filterRows = new Vector();
    public Vector functionRows = new Vector();
    ARTable functionTable;
    ARTable filterTable;
    private JTable outputFieldTable;
    /**
     * The node being edited. Only the FilterNode constructors set it, and loadTable,
     * generateFilter and most other methods dereference it, so those methods need one of those
     * constructors.
     */
    private FilterNode filterNode;
    /**
     * Project file path. addFunctionName uses it to find the project directory and that project's
     * compiled filter classes.
     */
    private String fileName = "";    
    ARTableModel filterTableModel;  
    /**
     * Row data of the filter table. fromFileCheckBoxItemStateChanged hands this same Vector to the
     * new model it builds, so the user's rows survive a switch between value mode and file mode.
     */
    Vector       tableRows;
    /**
     * Context menu with Copy Expression and Paste Expression. The FilterNode constructor fills it,
     * and it is shown both by PopupListener and by plain clicks on the filter table.
     */
    JPopupMenu   popupMenu   = new JPopupMenu();   
    private JMenuItem copyMenuItem;    
    JMenuItem pasteMenuItem;    
       
    
    /**
     * Builds only the components. No node is attached and no table is built, so most of the
     * dialog's methods can't be used on an instance made this way.
     */
    public FilterDialog(java.awt.Frame parent, boolean modal) {
                
        super(parent,modal);
        
        initComponents();
    }
       

    /**
     * The order matters here: initComponents must create the fields before they are filled;
     * loadTable must run after the hidden selector fields are set, because it reads them for the
     * Field combo and the Value editor; and the popup listener must be attached afterwards,
     * because loadTable replaces filterTable.
     */
    public FilterDialog(java.awt.Frame parent, boolean modal,FilterNode node) {
        
        super(parent,modal);
        initComponents();        
        copyMenuItem   = new JMenuItem("Copy Expression");
        popupMenu.add(copyMenuItem);
        popupMenu.addSeparator();
        pasteMenuItem   = new JMenuItem("Paste Expression");
        popupMenu.add(pasteMenuItem);
        popupMenu.addSeparator();
        
        this.filterNode = node;
        argumentSelectorField.setText(node.getFieldArgumentSelector());        
        
        copyMenuItem  .addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent event) {                   
                    copyFilter();
                 }
             });
        
        pasteMenuItem  .addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent event) {                   
                    pasteFilter();
                 }
             });
             
        Vector nextNode = new Vector();
        Vector prevNode = new Vector();
       
        nextNode = node.getNextNode();
        // The instance name can be edited only while the node has no downstream nodes.
        if (nextNode.size() > 0 ) {
            instanceNameField.setEditable(false); 
        }
        else
        {
            instanceNameField.setEditable(true);
        }
        instanceNameField.setText(node.getName());
        outputSelectorField.setText(node.getOutputtFieldSelector());
        prevPipeField.setText(node.getPrevPipe());
        filterInstanceField.setText(node.getFilterInstance());
        
        node.getFieldArgumentSelector().equals("");
        // The argument selector is finally set to the node's in-fields. loadTable splits this
        // comma list into Field choices, Value suggestions and output-field rows.
        argumentSelectorField.setText(node.getInFields());
        
        // When the node needs no pipe name, the field is emptied and disabled. Because it is then
        // empty, loadTable also makes it non-editable.
        if (node.isPipeNameNeeded()) {
            pipeNameField.setText(node.getPipeName());
        }
        else
        {
            pipeNameField.setText("");
            pipeNameField.setEnabled(false);
        }
       
        loadTable();
        
        // These controls are hidden but stay in the dialog, because generateFilter still reads
        // their text (argument selector, output selector, filter instance, pipe name) and writes
        // it back to the node.
        assertionCombo.setVisible(false);
        assertionLevelCombo.setVisible(false);
        pipeNameField.setVisible(false);
        argumentSelectorField.setVisible(false);
        outputSelectorField.setVisible(false);
        chainingCheckBox.setVisible(false);
        filterInstanceField.setVisible(false);
        
        // setSelected fires fromFileCheckBoxItemStateChanged only when the state actually changes.
        // In file mode it therefore replaces filterTable with a table that uses file-mode headers,
        // and the popup listener attached below goes on whichever table is current.
        fromFileCheckBox.setSelected(filterNode.isDataFromFile());
        
        
        PopupListener popupListener = new PopupListener();
        filterTable.addMouseListener(popupListener);
        filterTable.getTableHeader().addMouseListener(popupListener);
        
    }
    
    
    /**
     * Rebuilds the filter table, its combo formats, the parameter table and the output-field rows
     * from filterNode. Each call creates a new ARTable and puts it in the scroll pane. It is
     * called from the constructor, when the chaining box is toggled and after a backup paste.
     */
    public void loadTable() {
        
        
        tableRows = new Vector();
               
        Vector functionData  = new Vector();
        
        if (filterNode.getFilter() != null) {
            String filterName = filterNode.getFilter().getFilterName();
            // Selecting an item fires filterClassComboItemStateChanged. On the first call
            // filterTable is still null at this point, which is why that handler checks for null.
            filterClassCombo   .setSelectedItem(filterNode.getFilter().getFilterName());
            // The file-reference filter names are shown as their plain Keep/Remove counterparts,
            // because file mode is expressed by fromFileCheckBox and getFilter maps back. For
            // example, a stored "RemoveFilterFromFileRef" selects "RemoveFilter247".
            if (filterName.equals("FilterFromFileRef"))
                filterClassCombo.setSelectedItem("KeepFilter247");
            
            
            if (filterName.equals("RemoveFilterFromFileRef"))
                filterClassCombo.setSelectedItem("RemoveFilter247");
            
            
            // In file mode the stored column 4 was encoded by getFilterRows through
            // Helper.encodeSymbool, so each row is copied into a new Vector with that cell
            // decoded. Otherwise the Vector returned by getFieldRows is used as is, with no copy.
            if (filterNode.isDataFromFile()) {
                Vector fieldRows = filterNode.getFilter().getFieldRows();
                for (int i = 0 ; i < fieldRows .size();i++) {
                    Vector row = new Vector();
                    Vector rowFilter = (Vector) fieldRows.get(i);
                    for(int z = 0; z < rowFilter.size();z++) {                
                        // the value column is stored encoded
                        if (z == 4) {
                            row .add(Helper.decodeSymbool((String)rowFilter.get(z)));
                        }
                        else
                            row .add((String)rowFilter.get(z));
                    }
                    tableRows   .add(row);
                }
            }
            else
                tableRows = filterNode.getFilter().getFieldRows();
            
        }
         else
            {
                filterClassCombo   .setSelectedItem("");
                // When the node has no Filter yet, the table starts with one blank row, one empty
                // string for each of the seven columns.
                Vector row = new Vector();
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                row.add("");
                tableRows.add(row);
            }
            
        argumentSelectorField.requestFocus();
        this              .setTitle  ("Filter Properties ("+filterNode.getLabel().getText()+")");
           
            Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres a fixed 630 by 600 dialog on the screen. On a 1920 by 1080 screen this gives
            // x = 645 and y = 240. It overrides the size chosen by pack in initComponents.
            setBounds((scr.width- 630) / 2,(scr.height - 600) / 2, 630, 600);
            //add table
            String[] fields = {"" ,"","Field","Operation","Value","","Logic"};
            
            filterTableModel =new ARTableModel(tableRows,fields);
            filterTableModel.setEditable(false);
            int[] fieldSize =    {10 , 30 , 180, 130 ,   150 , 10, 60 };
            filterTable =new  ARTable(filterTableModel,fieldSize);
            // A click anywhere on the table opens popupMenu 180 pixels to the right of the click
            // point.
            filterTable.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(java.awt.event.MouseEvent e) {
			filterClassMouseClicked(e);
		}       
            });	
            filterTable.setVisible(true);
            
            // add to Scroll
            tableScrollPane.setViewportView(filterTable);
            tableScrollPane.setVisible(true);
            
            // Each pair is a display label and the code stored in the row. The relational
            // operators are stored as word codes such as "greater_than", which showFilter turns
            // into ">" symbols. The trailing empty pair lets a cell be cleared.
            String[][] operationData = {{"Equal","="},{"Not Equal","!="},{"Greater than","greater_than"},
                             {"Smaller than","litle_than"},
                             {"Greater or Equal","greater_than="},
                             {"Smaller or Equal","litle_than="},
                             {"Is Null","Is Null"},{"Is Not Null","Is Not Null"},
                             {"Start With","Start With"},{"End With","End With"},
                             {"Like","Like"},{"Is Number","Is Number"},
                             {"Is Not Number","Is Not Number"},{"In List","In List"},
                             {"Is Date","Is Date"},           
                             {"Match Pattern","Match Pattern"},{"","" }
                                                 
            };
            operationLabels.put("=","Equal");
            
            operationLabels.put("!=","Not Equal");
            operationLabels.put("greater_than","Greater than");
            
            operationLabels.put("litle_than","Smaller than");
            operationLabels.put("greater_than=","Greater or Equal");
            
            operationLabels.put("litle_than=","Smaller or Equal");
            
            operationLabels.put("Is Null","Is Null");            
                           
            operationLabels.put("Is Not Null","Is Not Null");            
            
            operationLabels.put("Start With","Start With");
                             
            operationLabels.put("Is Date","Is Date");            
            operationLabels.put("Match Pattern","Match Pattern");
                        
            
            // Single blank choice, used for the Operation column in chaining mode.
            String[][] dataList = {{"",""}};
            
            String[][] logic = {{"",""},{"AND","AND"},{"OR","OR"}};
            
            String[][] startTable = {{"",""},{"(","("}};
            
            String[][] endTable = {{"",""},{")",")"}};
            
            String[][] notList = {{"",""},{"Not","Not"}};
            
            // The bracket, Not and logic columns get the same choices in both modes.
            filterTable.setARComboFormat(0,startTable);
            filterTable.setARComboFormat(1,notList);
            filterTable.setARComboFormat(5,endTable);                        
            filterTable.setARComboFormat(6,logic);            
                        
            // In chaining mode the Field column lists the filter instances of earlier nodes, and
            // columns 3 and 4 are disabled. A chained row then holds only brackets, Not, an
            // instance name and logic, which are the only columns showChainingFilter reads.
            if (chainingCheckBox.isSelected()) {
                filterTable.setARComboFormat(2,getEachNodeBefore() );
                filterTable.setARComboFormat(3,dataList);
                ((ARTableModel)filterTable .getModel()).setColumnDisabled(new int[]{3,4});
              
            }
            else
            {
                filterTable.setARComboFormat(2,getFields() );
                filterTable.setARComboFormat(3,operationData);
            
            }
           
            // The Value editor is an editable combo that suggests each input field in brackets.
            // For in-fields "a,b" it offers "[a]" and "[b]". showFilter treats a bracketed value
            // as a field reference, so it checks the name and does not quote it.
            JComboBox actionBox = new JComboBox();
            actionBox.setEditable(true);
            
            String[] inFields = filterNode.getInFields().split(",");
            for (int i = 0; i < inFields .length; i++)
                actionBox.addItem("["+inFields[i]+"]");
            
            
            DefaultCellEditor actionEditor = new DefaultCellEditor( actionBox );
            
            filterTable.getColumn("Value").setCellEditor( actionEditor);
            
            
            
            // Pairs of label and Java type for the Data Type column of the parameter table, which
            // gets a first row labelled "Parameter-1" when its model starts empty.
            String[][] functionDefaultData = {{"Fields","Fields"},
                                              {"String","String"},
                                      {"int","int"},
                                      {"long","long"},
                                      {"double","double"},
                                      {"Array of String","String[]"},
                                      {"Object","Object"}};
                                      
                                      
                                      
            String[] functionField =    {"#Parameter","Data Type","Value","Output Field"};
            int[] fButtonSize = {80,120,300};
            ARTableModel funcitonTableModel  = new ARTableModel(functionData,functionField,new int[]{0});
            
            
            functionTable=new  ARTable(funcitonTableModel,fButtonSize);
            functionTable.setVisible(true);        
            functionTable.setARComboFormat(1,functionDefaultData);
            
            if (functionTable.getRowCount() == 0){
                functionTable.addRow();
                functionTable.setValueAt("Parameter-1",0,0);
                
            }
             // Builds one output-field row per argument: its 1-based number, its name, and a flag
             // that is true when the output selector text contains that name. String.contains does
             // a substring test, so the selector "name" also marks an argument "nam".
             String[] fArgument = argumentSelectorField.getText().split(",");
             
             Vector outputRow = new Vector();
             
             for (int i = 0; i < fArgument.length;i++)  {
                    Vector row = new Vector();
                    row.add(new Integer(i+1));
                    row.add(fArgument[i]);            
                    if (outputSelectorField.getText().contains(fArgument[i])) {             
                        row.add(new Boolean(true));
                    }
                    else
                    {
                        row.add(new Boolean(false));
                    }
                    
                    outputRow.add(row);
                    
             }
          
            MyTableModel outputFieldModel = new MyTableModel(outputRow,outputSelectorField);
            
            
            outputFieldTable =new  JTable();
            outputFieldTable.setModel(outputFieldModel);
            TableColumnModel cm = outputFieldTable.getColumnModel();            
            cm.getColumn(0).setPreferredWidth(4);
            cm.getColumn(1).setPreferredWidth(100);
            cm.getColumn(2).setPreferredWidth(30);
            outputFieldTable.setVisible(true);            
            
            
            // The pipe name can be edited only if it already has text, and the argument selector
            // only while it is empty.
            if (pipeNameField.getText().trim().equals(""))
                pipeNameField.setEditable(false);            
            else 
                pipeNameField.setEditable(true);
            
            filterClassCombo.setEnabled(true);
            if (argumentSelectorField.getText().trim().equals("")) 
                argumentSelectorField.setEditable(true);
            else
                argumentSelectorField.setEditable(false);
            
            
            instanceNameField.setVisible(false);
            prevPipeField.setVisible(false);
            
            
            // Without a Filter, chaining is turned off and locked, and the early return skips the
            // filter-name check below, which would otherwise dereference the missing Filter.
            if (filterNode.getFilter()== null) {
                chainingCheckBox.setSelected(false);
                chainingCheckBox.setEnabled(false);
                return;
                
            }
            
            // A filter named exactly "Filter" means chaining. If the box was unchecked, selecting
            // it fires chainingCheckBoxItemStateChanged, which calls loadTable again. On that
            // nested call the box is already checked, so the chaining branch above is taken and no
            // further event fires.
            if (filterNode.getFilter().getFilterName().trim().equals("Filter")) {
                chainingCheckBox.setEnabled(true);
                chainingCheckBox.setSelected(true);
            }
            else 
            {
                chainingCheckBox.setSelected(false);
            
            }        
        }
        
    
    /**
     * fileName must be set before addFunctionName, which derives the project directory from it.
     * The stored filter name is then selected again, because it may be one of the project classes
     * that addFunctionName has just added to the combo.
     */
    public FilterDialog(java.awt.Frame parent, boolean modal,FilterNode node,String fileName) {
        this(parent,modal,node);
        this.fileName = fileName;
        addFunctionName();
        if (node.getFilter() != null)
            filterClassCombo.setSelectedItem(node.getFilter().getFilterName());
    }
    
    /**
     * Returns the trimmed arguments sorted, with a blank pair first, each as label and value. The
     * selector "b, a" gives {"",""},{"a","a"},{"b","b"}. The array is sized from countTokens
     * before the tokens are consumed, and StringTokenizer skips empty tokens, so an empty selector
     * yields only the blank pair.
     */
    public String[][] getFields() {
        StringTokenizer stk = new StringTokenizer(getArgumentSelector(),",");
        ArrayList list = new ArrayList();
        String[][] result = new String[stk.countTokens()+1][2];
        int i = 0;                  
        while ( stk.hasMoreElements() ) {
           list.add(((String)stk.nextElement()).trim());
        }                
        
        Collections.sort(list);
        
        for (Iterator e = list.iterator();e.hasNext();) {            
             String item  = (String)e.next();
            result[i+1][0] =  item;
            result[i+1][1] =  item;
            i++;
       }       
        result[0][0] = "";
        result[0][1] = "";
       return result;
    }
    
    
    
    public void addFunctionName() {
        String projectName = null;
        String functionPath = null;
        String filterPath = null;
        int min = 0;
        
        // The project name is the last path segment after '/'. For "/work/demo" the filter path
        // becomes "/work/demo/build/classes/demo/filter". If there is no '/', lastIndexOf returns
        // -1, so min is 0 and the whole string is used.
        String ProjectPath = Helper.getProjectDirectory(fileName);        
        min = ProjectPath.lastIndexOf("/")+1;
        projectName = ProjectPath.substring(min,ProjectPath.length());
        functionPath = ProjectPath + "/build/classes/" +projectName+"/function";
        filterPath = ProjectPath + "/build/classes/" +projectName+"/filter";
                
        File functionDir = new File(functionPath);
        if (functionDir .exists()) {
            String[] fileList = functionDir.list();
            for ( int i = 0; i < fileList .length;i++) {
                if ( fileList[i].endsWith(".class")) {                                        
                    int t = fileList[i].lastIndexOf(".");
                    String className = fileList[i].substring(0,t);                                        
                }
            }
        }
        
        
        // Each "X.class" file in the project's filter directory is offered as
        // "projectName.filter.X". For example, "Age.class" in project "demo" becomes
        // "demo.filter.Age".
        File filterDir = new File(filterPath);
        if (filterDir .exists()) {
            String[] fileList = filterDir.list();
            for ( int i = 0; i < fileList .length;i++) {
                if ( fileList[i].endsWith(".class")) {                                        
                    int t = fileList[i].lastIndexOf(".");
                    String className = fileList[i].substring(0,t);
                    
                    filterClassCombo .addItem(projectName+".filter."+className);
                }
            }
        }        
    }

    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    /**
     * Creates and places every control with absolute bounds. The helper fields that the FilterNode
     * constructor hides share the bottom row at y 540 with OK and Cancel.
     */
    private void initComponents() { 
        instanceNameField = new JTextField();
        prevPipeField = new JTextField();
        assertionLevelCombo = new JComboBox();
        assertionCombo = new JComboBox();
        pipeNameField = new JTextField();
        argumentSelectorField = new JTextField();
        outputSelectorField = new JTextField();
        tabbedPane = new JTabbedPane();
        filterPanel = new JPanel() ;
        filterClassCombo = new JComboBox() ;
        filterClassLabel = new JLabel();
        deleteRowButton = new JButton();
        addRowButton = new JButton() ;
        tableScrollPane = new JScrollPane();
        separatorLabel = new JLabel();
        showFilterButton = new JButton();
        insertRowButton = new JButton() ;
        fromFileCheckBox = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();
        filterInstanceField = new JTextField();
        chainingCheckBox = new JCheckBox();
        
        // With DO_NOTHING_ON_CLOSE the window closes only through dialogWindowClosing, which can
        // ask whether to save and can keep the dialog open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                dialogWindowClosing(evt);
            }
        });

        // Null layout: each component's setBounds call alone decides where it sits, so resizing is
        // disabled.
        this    .getContentPane().setLayout(null);

        instanceNameField .addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            }
        });
        instanceNameField .addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                instanceNameFieldFocusLost(evt);
            }
        });

        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(60, 540, 6, 20);
        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(70, 540, 10, 20);

        assertionLevelCombo .setEditable(true);
        // Fixed assertion choices read by getAssertion and getAssertionLevel. The FilterNode
        // constructor hides both combos.
        assertionLevelCombo.setModel(new DefaultComboBoxModel<>(new String[]{"AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID"}));
        assertionLevelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            }
        });
        getContentPane().add(assertionLevelCombo);
        assertionLevelCombo.setBounds(10, 540, 30, 20);


        assertionCombo.setEditable(true);
        assertionCombo.setModel(new DefaultComboBoxModel<>(new String[]{"AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase","AssertGroupSizeEquals","AssertGroupSizeLessThan", "AssertGroupSizeMoreThan","AssertMatches", "AssertMatchesAll","AssertNotNull","AssertNull","AssertSizeEquals","AssertSizeLessThan","AssertSizeMoreThan"}));
        getContentPane().add(assertionCombo);
        assertionCombo.setBounds(0, 540, 30, 20);

        getContentPane().add(pipeNameField);
        pipeNameField.setBounds(0, 550, 20, 20);
        // The selector fields are read-only here. A double click opens ViewFieldDialog with their
        // current text.
        argumentSelectorField .setEditable(false);
        argumentSelectorField .addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				argumentSelectorFieldMouseClicked(e);
			}
		});
		
        argumentSelectorField .addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                }
            });
        getContentPane().add(argumentSelectorField);
        argumentSelectorField.setBounds(40, 540, 20, 20);
        outputSelectorField .setEditable(false);
        outputSelectorField .addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				outputFieldMouseClicked(e);	
			}
		});
		
        getContentPane().add(outputSelectorField);
        outputSelectorField.setBounds(30, 540, 20, 20);

        filterPanel.setLayout(null);

        // The combo starts with the two built-in filter names, and addFunctionName may append
        // project classes. ItemListener fires once for the item deselected and once for the item
        // selected, so the handler runs twice per change.
        filterClassCombo     .setModel(new DefaultComboBoxModel<>(new String[]{"KeepFilter247", "RemoveFilter247"}));
        filterClassCombo     .addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                filterClassComboItemStateChanged(evt);
            }
        });

        filterPanel.add(filterClassCombo);
        filterClassCombo.setBounds(120, 10, 230, 20);

        filterClassLabel.setText("Filter  Class");
        filterPanel.add(filterClassLabel);
        filterClassLabel.setBounds(10, 10, 80, 20);

        deleteRowButton.setText("Delete Row");
        // These buttons react through mouseClicked, so keyboard activation of a button does not
        // reach these handlers. The OK button below uses an ActionListener instead.
        deleteRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
				deleteRowButtonMouseClicked(evt);
            }
        });
        filterPanel.add(deleteRowButton);
        deleteRowButton.setBounds(390, 10, 100, 23);

        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
				addRowButtonMouseClicked(evt);
            }
        });
        filterPanel.add(addRowButton);
        addRowButton.setBounds(490, 40, 100, 23);

        tableScrollPane.setBorder(BorderFactory.createTitledBorder("FilterParameter"));
        filterPanel.add(tableScrollPane);
        tableScrollPane.setBounds(10, 70, 580, 420);

        separatorLabel.setText(":");
        filterPanel.add(separatorLabel);
        separatorLabel.setBounds(100, 10, 10, 20);

        showFilterButton.setText("Show Filter");
        showFilterButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
				showFilterButtonMouseClicked(evt);
            }
        });
        filterPanel.add(showFilterButton);
        showFilterButton.setBounds(390, 40, 100, 23);

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
				insertRowButtonMouseClicked(evt);
            }
        });
        filterPanel.add(insertRowButton);
        insertRowButton.setBounds(490, 10, 100, 23);

        // Switches the value column between literal values and file references. The handler
        // rebuilds the table, and getFilter and getFilterRows read this box.
        fromFileCheckBox.setText("List Values From File");
        fromFileCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                fromFileCheckBoxItemStateChanged(evt);
            }
        });
        filterPanel.add(fromFileCheckBox);
        fromFileCheckBox.setBounds(110, 40, 230, 23);

        tabbedPane.addTab("   Filter   Properties", filterPanel);

        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(0, 0, 610, 530);

        okButton.setText("OK");
        // The OK button's handler ignores its event argument, so null is passed.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
				okButtonMouseClicked(null);
            }
        });
        getContentPane().add(okButton);
        okButton.setBounds(370, 540, 80, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
				cancelButtonMouseClicked(evt);
            }
        });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(130, 540, 80, 23);

		filterInstanceField .addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				filterInstanceFieldFocusLost(e);	
			}
		});
		
        getContentPane().add(filterInstanceField);
        filterInstanceField.setBounds(490, 540, 20, 20);

        // Toggling chaining reloads the table with earlier nodes' filter instances as the Field
        // choices. generateFilter stores the flag on the node.
        chainingCheckBox.setText("chaining  filters");
        chainingCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chainingCheckBoxItemStateChanged(evt);
            }
        });
        getContentPane().add(chainingCheckBox);
        chainingCheckBox.setBounds(540, 540, 40, 23);

        

        pack();
    }
    
    /**
     * Writes the dialog state to filterNode. It collects the non-blank rows, copies the field
     * texts, sets the in- and out-fields, builds a new Filter from the combo and the table rows,
     * stores the chaining flag, and finally pushes the out-fields and their types to the next
     * nodes and to their successors.
     */
    public void generateFilter() {
                                               
            okPressed = true;
                                
            filterRows = getFilterRows();
            
            // check if empty row
            for (int i = 0; i < filterRows.size();i++) {
                Vector temp = (Vector)filterRows.get(i);
                boolean isEmptyRow = true;
                for (int j = 0; j < temp.size();j++) {
                    String value   = (String)temp.get(j);
                    if (value == null)
                        value = "";
                    value = value.trim();
                    isEmptyRow = isEmptyRow && value.equals("");
                }
                if (isEmptyRow) {
                    filterRows.remove(temp);
                    i--;
                }
            }
            
            
            Vector nextNodes = filterNode.getNextNode();
            if (nextNodes.size() == 1) {
                    
                PipeNode nextNode = (PipeNode)nextNodes.get(0);
                nextNode.setInFields(filterNode.getOutFields());
            }
            
            filterNode.setName(getInstanceName());    
            
            
            filterNode.setPrevPipe(getPrevPipe());
            filterNode.setFieldArgumentSelector(getArgumentSelector());
            filterNode.setFilterInstance(filterInstanceField.getText());
            filterNode.setDataFromFile(fromFileCheckBox.isSelected());
            
                        
            String asString = "";
            
                filterNode.setFunction(null);
                filterNode.setFunction(null);
                
            
            filterNode.setOutputFieldSelector(getOutputSelector());
            filterNode.setPipeName(getEachName());            
            filterNode.setFieldDeclaration(asString);
                        
            filterNode.setInFields(getArgumentSelector());
            // Out-fields come from the output selector when it is set. Otherwise they come from
            // getFieldDeclaration, which returns "" here because the node's function was just
            // cleared, and the check further down then falls back to the argument selector.
            // Selectors "" and "a,b" give the out-fields "a,b".
            if (!getOutputSelector().equals(""))
                filterNode.setOutFields(getOutputSelector());
            else             
                filterNode.setOutFields(getFieldDeclaration());
            
            // readFilter returns null only when the combo selection is empty. The Filter receives
            // a fresh getFilterRows result rather than the cleaned filterRows, so blank rows can
            // remain, and the text renderers pass the rows through Helper.removeNullRow first.
            Filter filter = readFilter(filterNode);    
            
            if (filter != null) {
                boolean tempValideNode = filter.getValidNode();                
                filter.setFieldRows(getFilterRows());
                if (tempValideNode) {
                    filterNode.setFilter(filter); 
                
                    filter.setParent(filterNode);                                           
                    filter.getInstance();
                    
                }
            }
            else
            {
                filterNode.setFilter(null);
            
            }
                        
            Helper.setPrevPipeOfNextPipe(filterNode);
            
            
            
            if (filterNode.getOutFields().equals(""))
                filterNode.setOutFields(getArgumentSelector());
        
        
        if (chainingCheckBox.isSelected())
            filterNode.setChaining(true);
        else 
            filterNode.setChaining(false);
            
        // Every next node is cast to PipeNode and takes this node's out-fields and types.
        // setNextOfNextPipe then carries them one level further.
        Vector nextNode = filterNode.getNextNode();
        for (int i = 0; i < nextNode.size();i++) {
            PipeNode eachNode = (PipeNode)nextNode.get(i);
            eachNode.setInFieldsType(filterNode.getOutFieldsType());
            eachNode.setInFields(filterNode.getOutFields());            
            setNextOfNextPipe(eachNode);
        }        

    }
    
    /**
     * Only nodes of type Node.PIPE pass their out-fields and types on to their direct successors.
     * There is no recursion, so the update reaches at most two levels past the filter node.
     */
    public void setNextOfNextPipe(PipeNode node)    {
        if (node.getNodeType() != Node.PIPE)
            return;
        
         Vector nextNodes = node.getNextNode();
         
         for (int i = 0; i < nextNodes.size(); i++) {
             PipeNode ee =    (PipeNode) nextNodes.get(i);
             ee.setInFieldsType(node.getOutFieldsType());
             ee.setInFields(node.getOutFields());            
         }
    }
    
    /**
     * Saves the dialog through generateFilter, renders the stored rows as indented text, copies it
     * to the clipboard and shows it. Rows ("(","","age","greater_than","18","","AND") and
     * ("","Not","name","Like","bob",")","") give: ( age > "18"  AND, then eight spaces and name
     * Not Like "%bob%", then a new line with ")".
     */
    public void showFilter() {
        
        generateFilter();
        
        if (filterNode.getFilter() == null)
            return;
        
        Vector pred = filterNode.getFilter().getFieldRows();
        pred = Helper.removeNullRow(pred);
        String filterStr = "";
         
        int space   = 0;
         
        for (int i = 0; i < pred .size();i++) {
            Vector row = (Vector)pred.get(i);
            String openBracket = (String)row.get(0);
            String closeBracket = (String)row.get(5);
            String operation = (String)row.get(3);
            String value = (String)row.get(4);
            if (value == null)
                value = "";    
            else  if (value.trim().equals("null"))
                value = ""; 
            String trimmedValue = value.trim();
            // A value such as "[age]" refers to an input field. An unknown name shows an error and
            // stops, although generateFilter has already updated the node.
            if (trimmedValue.startsWith("[") && trimmedValue.endsWith("]")) {
                 String ffName = trimmedValue.substring(1,trimmedValue.length()-1);  
                 if (!(filterNode.isFieldInInputFields(ffName))) {
                     
                     JOptionPane.showMessageDialog(null, ffName+" is not valid nnput field name.", "Error", JOptionPane.ERROR_MESSAGE);
                     return;
                 }
            }
            
            
            
            // The literal text "null" counts as empty. The IsNull and IsNotNull spellings gain
            // spaces, and the word codes for the comparisons become >, <, >= and <=.
            if (operation == null)
                operation = "";
            else   {
                if (operation.trim().equals("null"))
                    operation = "";
                if (operation.trim().equals("IsNull"))
                    operation = "Is Null";
                if (operation.trim().equals("IsNotNull"))
                    operation = "Is Not Null";
                
                if (operation.trim().equals("greater_than"))
                    operation = ">";    
                if (operation.trim().equals("litle_than"))
                    operation = "<";
                if (operation.trim().equals("greater_than="))
                    operation = ">=";    
                if (operation.trim().equals("litle_than="))
                    operation = "<=";
            }
            // Literal values are quoted, and Like values are wrapped in % signs first, so bob
            // becomes "%bob%". Bracketed field references stay bare.
            if (value.equals("")) {
                 if (operation.contains("Like"))
                   value = "%%";
            }
            else
            {
                // field references in brackets are not quoted
                if (!trimmedValue.startsWith("[") || !trimmedValue.endsWith("]")) {
                    if (operation.contains("Like"))
                        value = "%"+value+"%";
                    value = " \""+value+"\"";
                }               
              
            }
            
            
            
            String notValue = (String)row.get(1);
            if (notValue == null)
                notValue = "";
            else  if (notValue.trim().equals("null"))
                notValue = "";    
            
            if (closeBracket == null)
                closeBracket = "";
            else   if (closeBracket.trim().equals("null"))
                closeBracket = "";
            String field  =  (String)row.get(2);
            if (field == null)
                field = "";
            else  if (field.trim().equals("null"))
                field = "";
            
            String operationValue = (String)row.get(3);
            if (operationValue == null)
                operationValue = "";
            else  if (operationValue.trim().equals("null"))
                operationValue = "";
                        
            String logic = (String)row.get(6);
            if (logic == null)
                logic = "";
            else  if (logic.trim().equals("null"))
                logic = "";
            
            String filterFormat  = "";
            if (notValue.equals("Not"))                
                filterFormat  = field+" Not "+operation+value;
            else
                filterFormat  = field+" "+operation+value;
            
            // Indentation is eight spaces per open bracket. A row that closes a group puts ")" on
            // its own line one level shallower. getSpasi returns "" for zero or negative widths,
            // so a ")" at depth 0 is not indented.
            String sp = getSpasi(space);
            String temp = closeBracket;
            if (closeBracket.equals(")")) 
                temp = "\n"+getSpasi(space-8)+temp;
            
            if (openBracket == null)
               openBracket = "";
            else  if (openBracket.trim().equals(""))
               openBracket = "";    
            
            // Each row becomes: indent, open bracket, a space, the condition, the close text, two
            // spaces, the logic word and a newline. The depth changes only after the row is
            // written, so a row that opens a group is itself not indented further.
            filterStr = filterStr + sp+openBracket+" "+filterFormat+temp+"  "+logic+"\n";    
            
            if (openBracket.equals("("))
                 space = space + 8; 
            
            if (closeBracket.equals(")"))      
		space = space - 8; 
                
         }
                  
         Clipboard clipboard = getToolkit().getSystemClipboard();          
         StringSelection selectComp  = new StringSelection(filterStr);
         clipboard.setContents(selectComp, selectComp);
         JOptionPane.showMessageDialog(null,filterStr, "Filter", JOptionPane.INFORMATION_MESSAGE);
        }
    
    /**
     * Renders the same text as showFilter, without a dialog or the clipboard. It returns "" when
     * generateFilter leaves no Filter or when a bracketed value names a field that isn't an input
     * field.
     */
    public String getFilterText() {
        
        generateFilter();
        if (filterNode.getFilter() == null)
            return "";
        
        Vector pred = filterNode.getFilter().getFieldRows();
        pred = Helper.removeNullRow(pred);
        String filterStr = "";
         
        int space   = 0;
         
        for (int i = 0; i < pred .size();i++) {
            Vector row = (Vector)pred.get(i);
            String openBracket = (String)row.get(0);
            String closeBracket = (String)row.get(5);
            String operation = (String)row.get(3);
            String value = (String)row.get(4);
            if (value == null)
                value = "";    
            else  if (value.trim().equals("null"))
                value = ""; 
               
            String trimmedValue = value.trim(); 
            if (trimmedValue.startsWith("[") && trimmedValue.endsWith("]")) {
                 String ffName = trimmedValue.substring(1,trimmedValue.length()-1);  
                 if (!(filterNode.isFieldInInputFields(ffName))) {                     
                     return "";
                 }
            }
            
            
            if (operation == null)
                operation = "";
            else   {
                if (operation.trim().equals("null"))
                    operation = "";
                if (operation.trim().equals("IsNull"))
                    operation = "Is Null";
                if (operation.trim().equals("IsNotNull"))
                    operation = "Is Not Null";
                if (operation.trim().equals("greater_than"))
                    operation = ">";    
                if (operation.trim().equals("litle_than"))
                    operation = "<";
                if (operation.trim().equals("greater_than="))
                    operation = ">=";    
                if (operation.trim().equals("litle_than="))
                    operation = "<=";
            }
            
            if (value.equals("")) {
                 if (operation.contains("Like"))
                   value = "%%";
            }
            else
            {
                if (!trimmedValue.startsWith("[") || !trimmedValue.endsWith("]")) {
                    if (operation.contains("Like"))
                        value = "%"+value+"%";
                    value    = " \""+value+"\"";
                }               
              
            }
            
            String notValue    = (String)row.get(1);
            if (notValue == null)
                notValue = "";
            else  if (notValue.trim().equals("null"))
                notValue = "";    
            
            if (closeBracket == null)
                closeBracket = "";
            else   if (closeBracket.trim().equals("null"))
                closeBracket = "";
            String field  =  (String)row.get(2);
            if (field == null)
                field = "";
            else  if (field.trim().equals("null"))
                field = "";
            
            String operationValue = (String)row.get(3);
            if (operationValue == null)
                operationValue = "";
            else  if (operationValue.trim().equals("null"))
                operationValue = "";
                        
            String logic = (String)row.get(6);
            if (logic == null)
                logic = "";
            else  if (logic.trim().equals("null"))
                logic = "";
            
            String filterFormat  = "";
            if (notValue.equals("Not"))                
                filterFormat    = field+" Not "+operation+value;
            else
                filterFormat    = field+" "+operation+value;
            
            String sp = getSpasi(space);
            String temp = closeBracket;
            if (closeBracket.equals(")")) 
                temp = "\n"+getSpasi(space-8)+temp;
            
            if (openBracket == null)
               openBracket = "";
            
             else  if (openBracket.trim().equals(""))
               openBracket = "";    
            
            filterStr = filterStr + sp+openBracket+" "+filterFormat+temp+"  "+logic+"\n";    
            
            if (openBracket.equals("("))
                 space = space + 8; 
            
            if (closeBracket.equals(")"))      
		space = space - 8; 
                
         }
                  
        return filterStr;    
        
        }
    
    
    /**
     * Reads the node's stored Filter rows directly, without calling generateFilter first. Rows
     * ("(","","f1",,,"","OR"), ("","Not","f2",,,")","AND") and ("","","f3",,,"","") become
     * "[f1+!f2]*f3", then "[f1+new Not (f2)]*f3", then new And(new Or(f1, new Not (f2)), f3).
     */
    public void showChainingFilter() {
        Vector pred = filterNode.getFilter().getFieldRows();
        if (pred == null)
            return;
        Helper.removeNullRow(pred);
        
        // build an expression where "[" and "]" group, "!" negates, "*" is AND and "+" is OR
        String filterStr = "";
        filterStr = "";
        for (int i = 0; i < pred .size();i++) {
            Vector row = (Vector)pred.get(i);
            
            
            String openBracket = (String)row.get(0);
            if (openBracket == null)
                openBracket = "";
            
            String groupStart = "";
            if (openBracket.equals("("))
                groupStart = openBracket.replace("(","[");
            
            
            
            
            String notSign = (String)row.get(1);
            if (notSign == null)
                notSign = "";
            if (notSign.equals("Not"))
                notSign = "!";
            
            String field = (String)row.get(2);
            if (field == null)
                field = "";
            String term = "";
            if (!notSign.equals(""))
                term    = "!"+field;    
            else
                term = field;    
            
            String closeBracket  = (String)row.get(5);
            if (closeBracket == null)
                closeBracket  = "";
            String groupEnd = "";
            if (closeBracket.equals(")"))
                groupEnd = closeBracket.replace(")","]");
                        
            String logic = (String)row.get(6);
            if (logic == null)
                logic = "";
            else if (logic.trim().equals("OR")) 
                logic = "+";
            else if (logic.trim().equals("AND")) 
                logic = "*";
                
            // The logic cell of the last row is dropped, so the expression never ends with a
            // dangling operator.
            if (i == pred.size() - 1) 
                logic = "";
            
            filterStr = filterStr +  groupStart + term + groupEnd + logic  ;    
        }
        
        filterStr = evalNot(filterStr);
        filterStr = evalFilter(filterStr);
        
        // Spaces are added after commas only for display, after all parsing on '*', '+' and
        // brackets is done.
        filterStr = filterStr.replace(",",", ");
        JOptionPane.showMessageDialog(null,filterStr, "Filter", JOptionPane.INFORMATION_MESSAGE);
        
    }
    
    /**
     * Returns length spaces, and "" for zero or negative lengths, which the renderers rely on when
     * the depth minus eight drops below zero.
     */
    public String getSpasi(int length) {
        String space   = "";
        for (int i = 0; i < length;i++)
            space   = space + " ";
        return space;
    }
    
    
    /**
     * Turns each "!" into "new Not (...)". Before a "[" it wraps the whole bracket group;
     * otherwise it wraps the operand up to the next "*", "+" or "]", or to the end.
     */
    public String evalNot(String filter) {
        
       int i = filter.indexOf("!");
      
       boolean loop = false;
       if (i >= 0)
           loop = true;
       while (loop) {
           char c = filter.charAt(i+1);
           // For "!" followed by "[", the text up to the first "]" after it is wrapped, brackets
           // included, and evalFilter resolves that group later.
           if ( c == '[') {
               int j = filter.indexOf("]",i+1);
               String needConvert = filter.substring(i+1,j+1);
               filter = filter.substring(0,i)+" new Not ("+needConvert+")"+filter.substring(j+1,filter.length());
           }
           else
           {
               // The operand ends at the nearest "*", "+" or "]", or at the end of the string.
               // indexOf returns -1 for a missing character, and that case is skipped. For "!a*b",
               // k1 is 2, so l is 2 and the result is "new Not (a)*b".
               int k1 = filter.indexOf("*", i+1);    
               int k2 = filter.indexOf("+", i+1);
               int k3 = filter.indexOf("]", i+1);
               int l = filter.length();
               if (k3 > 0 && l > k3)
                   l = k3;
               if (k1 > 0 && l > k1)
                   l = k1;   
               if (k2 > 0 && l > k2)
                   l = k2;   
               
               String needConvert = filter.substring(i+1,l);
               filter = filter.substring(0,i)+"new Not ("+needConvert+")"+filter.substring(l,filter.length());
               
           }
           
           // The search resumes after the replaced "!". The inserted text contains no "!", so each
           // negation is rewritten once.
           i = filter.indexOf("!",i+1);           
           if (i < 0)
               loop = false;
       }
        String test = filter;    
       return filter;
        
    }
    
    
    /**
     * Repeatedly takes the last "[" and the first "]" after it. That group has no brackets inside
     * it, so it is replaced by lastEvalFilter's result, which contains none either. An unmatched
     * "[" ends the loop. "[a*b]+c" becomes "new And(a,b)+c" and then "new Or(new And(a,b),c)".
     */
    public String evalFilter(String filter) {                
        String filterString = filter;
        boolean loop = true;
        // resolve the innermost group first
        while (loop) {
            int startIndex = filterString.lastIndexOf("[");
            if (startIndex >= 0) {
                int endIndex = filterString.indexOf("]",startIndex);
                if (endIndex < 0) {
                    loop = false;
                    continue;
                }
                String needConvert = filterString.substring(startIndex+1,endIndex);
                filterString = filterString.substring(0,startIndex)+lastEvalFilter(needConvert)+filterString.substring(endIndex+1,filterString.length());
            }
            else
            {
                loop = false;
            }
        }
        String lastStr = lastEvalFilter(filterString);
        String testStr = lastStr;
        testStr = lastStr;
        return lastStr;
    }
    
    
    /**
     * Turns a bracket-free expression into And/Or calls. Its positions are recorded for each '*'
     * and '+'. With no operators the text is returned unchanged. With only one kind, the text is
     * split at those positions into a single call, so "a*b*c" gives new And(a,b,c).
     */
    public String lastEvalFilter(String filter) {  
        String result  = "";
        String dd = filter;
        Vector aSign = new Vector();
        Vector oSign = new Vector();
        for (int i = 0; i < dd.length();i++) {
            char k = dd.charAt(i);
            if (k == '*')
            aSign.add(i +"");
            if (k == '+') 
            oSign.add(i+"");
        }
        
        if (aSign. size() == 0 &&   oSign. size() == 0) {
            
            result  = dd;
            return result;    
        }
        
        if (aSign. size() >   0 &&   oSign. size() == 0) {
             String temp = "";
             int prev = -1;
             for (int i = 0; i < aSign .size();i++) {
                 int k = Integer.parseInt((String)aSign .get(i));
                 if (temp.equals(""))
                    temp = temp +  dd.substring(prev+1,k);
                 else
                     temp = temp + "," + dd.substring(prev+1,k);
                 prev   = k;
                 
             }
             temp = temp+","+dd.substring(prev+1,dd.length());
             result  = "new And("+temp+")";
             return result;    
        }
        
        if (aSign. size() ==   0 &&   oSign. size() > 0) {
             String temp = "";
             int prev = -1;
             for (int i = 0; i < oSign .size();i++) {
                 int k = Integer.parseInt((String)oSign .get(i));
                 if (temp.equals(""))
                    temp = temp +  dd.substring(prev+1,k);
                 else
                     temp = temp + "," + dd.substring(prev+1,k);
                 prev   = k;
                 
             }
             temp = temp+","+dd.substring(prev+1,dd.length());
             result  = "new Or("+temp+")";
             return result;    
        }
        
        // With both operators present, each '*' run is reduced first. The span runs from after the
        // previous '+' up to the next operator that is not the same '*'. For "a+b*c+d", k is 3,
        // the span "b*c" becomes new And(b,c), and dd becomes "a+new And(b,c)+d". 99999 marks "not
        // found"; when both lookups miss they are equal and the span runs to the end.
        if (aSign. size() >   0 &&   oSign. size() > 0) {                        
            
            // AND binds tighter than OR: reduce the AND terms first
            boolean loop = true;            
            while (loop) {                
                int k = dd.indexOf("*",0);
                if (k < 0) {
                    loop   = false;
                    continue;
                }
                
                
                int next1 = dd.indexOf("*",k+1);
                int next2 = dd.indexOf("+",k+1);
                
                int prev1;
                
                String t1 = dd.substring(0,k);                
                prev1 = t1.lastIndexOf("+");
                
                if (prev1 < 0) {
                    prev1 = -1;
                }
                
                
                if (next1 < 0)
                      next1 = 99999;
                if (next2 < 0)
                      next2 = 99999;
                
                int end = next1;
                if (next1 > next2)
                      end = next2;
                if (next1 == next2)
                      end = dd.length();
                
                String t2 = dd.substring(prev1+1,end);
                
                t2 = lastEvalFilter(t2);
                dd = dd.substring(0,prev1+1)+t2+dd.substring(end,dd.length());
                
                
            }
             
             loop = true;
             
            // Then the text up to the second '+' is folded into an Or, and the loop repeats until
            // no '+' remains. "a+new And(b,c)+d" gives "new Or(a,new And(b,c))+d" and then new
            // Or(new Or(a,new And(b,c)),d), so OR chains come out nested to the left rather than
            // flat.
            while (loop) {                
                int k = dd.indexOf("+",0);
                if (k < 0) {
                    loop   = false;
                    continue;
                }
                
                int next1 = dd.indexOf("*",k+1);
                int next2 = dd.indexOf("+",k+1);
                if (next1 < 0) 
                    next1 = 99999;
                 if (next2 < 0) 
                    next2 = 99999;
                int end = next1;
                if (next1 > next2)
                      end = next2;
                
                if (next1 == next2)
                      end = dd.length();
                
                String t2 = dd.substring(0,end);
                t2 = lastEvalFilter(t2);
                dd = dd.substring(0,0)+t2+dd.substring(end,dd.length());
                                              
             }
          }
          result = dd;
       return result;    
        }
    
        
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {  
            }
        });
    }
            
    public String getArgumentSelector() {
        return argumentSelectorField.getText();
    }
    
    
    public String getAssertion() {
        return (String)assertionCombo.getSelectedItem();
    }
    
    
    public String getAssertionLevel() {
        return (String)assertionLevelCombo.getSelectedItem();
    }
    
    
    /**
     * In file mode the combo name maps to the file-reference variant. "KeepFilter247" becomes
     * "FilterFromFileRef", and any other selection, a project class included, becomes
     * "RemoveFilterFromFileRef". loadTable performs the reverse mapping.
     */
    public String getFilter() {
        String result =  (String)filterClassCombo.getSelectedItem();
        if (fromFileCheckBox.isSelected()) {
            if (result.equals("KeepFilter247")) 
                result = "FilterFromFileRef";
            else
                result = "RemoveFilterFromFileRef";
        }            
        return result;
    }
    
    
    public String getInstanceName() {
        return instanceNameField.getText();
    }
    
    
    public String getOutputSelector() {
        return outputSelectorField.getText();
    }
    
    
    public String getPrevPipe() {
        return prevPipeField.getText();
    }
    
    
    public String getEachName() {
        return pipeNameField.getText();
    }
    
    
    /**
     * Asks the node's Function to rebuild its field declaration and returns it, or "" when the
     * node has no function.
     */
    public String getFieldDeclaration() {
        Function function = filterNode.getFunction();
        String result = "";
        if (function != null) {
            function.setFieldDeclaration();
            result = function.getFieldDeclaration();
        }
        return result;
    }
    
    
    public String getPatternString() {
        return "";
    }
    
    
    public String getFieldNames() {
        return "";
    }
    
    
    public String getFieldValues() {
        return "";
    }
    
    
    /**
     * In file mode each row is copied with column 4 encoded by Helper.encodeSymbool, matching the
     * decoding in loadTable. Otherwise the table's row Vector is returned directly, so removing
     * rows from it also removes them from the table data.
     */
    public Vector getFilterRows() {
        if (fromFileCheckBox.isSelected()) {
            Vector rows = filterTable.getRows();
            Vector result = new Vector();
            for (int i = 0 ; i < rows.size();i++) {
                Vector newItem = new Vector();
                Vector oldItem = (Vector)rows.get(i);
                for (int j = 0; j < oldItem.size();j++) {
                    
                    String m ;
                    if (j == 4) {
                        m    = (String)oldItem.get(j);
                        newItem    .add(Helper.encodeSymbool(m));
                        
                    }
                    else
                    {
                        m    = (String)oldItem.get(j);
                        newItem    .add(m);                    
                        
                    }
                    System.out.print(m + "  ");       
                }
                System.out.println();
                result.add(newItem);
                
            }
            return result;
        }
        else 
            return filterTable.getRows();
    }
    
    
    public Vector getFunctionRows() {
        return functionTable  . getRows();
    }
    
    
    /**
     * Rebuilds the output-field table only when it has at most one row. These rows hold a name and
     * a flag, without the number column that loadTable adds.
     */
    public void createOutputSelector() {
        if (outputFieldTable == null)
            return;
        MyTableModel model = (MyTableModel)outputFieldTable.getModel();
        if (model == null)
            return;
        if (model .getRowCount() <=   1) {
            String[] fArgument = argumentSelectorField.getText().split(",");
             
            Vector outputRow = new Vector();
             
            for (int i = 0; i < fArgument.length;i++)  {
                Vector row = new Vector();
                row.add(fArgument[i]);            
                if (outputSelectorField.getText().contains(fArgument[i])) {             
                    row.add(new Boolean(true));
                }
                else
                {
                    row.add(new Boolean(false));
                }                    
                outputRow.add(row);                    
            }            
            MyTableModel outputFieldModel = new MyTableModel(outputRow,outputSelectorField);
            
            outputFieldTable =new  JTable();
            outputFieldTable.setModel(outputFieldModel);           
            outputFieldTable.setVisible(true);    
        }
    }
    
    
    public void createFilterFields() {
    }
    
    
    public Filter readFilter(EachNode node) {
        Filter result = null;
        
        // getFieldNames and getFieldValues return "", so the result depends only on whether the
        // filter class combo has a selection. The Filter takes the node's ID and the
        // file-mode-adjusted name.
        if (!getFilter().equals("") || !getFieldNames().equals("") || !getFieldValues().equals("")){
            result = new Filter();
            result.setID(node.getID());
            result.setFilterName(getFilter());
            result.setFieldNames(getFieldNames());
            result.setFieldValues(getFieldValues());
            result.setValideNode(true);
        }
        return result;
    }
    
    
    /**
     * Returns the filter instance names of EachNodes whose ID sorts before this node's ID and that
     * have a Filter, after a blank first entry, or null when the node has no canvas. IDs compare
     * as strings, so "N10" sorts before "N9".
     */
    public String[][] getEachNodeBefore() {
        HGridCanvas hcan = filterNode.getParentView();
        if (hcan == null)
            return null;
        
        Vector allNode = hcan.getAllNode();
        ArrayList eachNodeBefore = new ArrayList();
        for (int i =0 ;i < allNode .size();i++)
        {
            Object temp = allNode .get(i);
            if (temp instanceof EachNode) {
                EachNode tempNode = (EachNode)temp;
                String nodeId = tempNode.getID();
                if (nodeId.compareTo(filterNode.getID()) < 0) {
                    if (tempNode.getFilter() == null)
                        continue;
                    
                    String test = tempNode.getFilterInstance();
                    eachNodeBefore.add(tempNode.getFilterInstance());
                    
                }
            }
        }
        String[][] result = new String[eachNodeBefore .size()+1][2];
        result[0][0] = "";
        result[0][1] = "";
        for (int i = 0; i < eachNodeBefore.size();i++) {
            result[i+1][0] = (String)eachNodeBefore.get(i);
            result[i+1][1] = (String)eachNodeBefore.get(i);
        }
        return result;
        
    }
    
    
    public void copyFilter() {
        Vector filter = getFilterRows();
        
        for (int i = 0; i < filter.size();i++) {
            Vector temp = (Vector)filter.get(i);
            boolean isEmptyRow = true;
            for (int j = 0; j < temp.size();j++) {
                String value   = (String)temp.get(j);
                if (value == null)
                    value = "";
                value = value.trim();
                isEmptyRow = isEmptyRow && value.equals("");
            }
            
	    if (isEmptyRow) {
		filter.remove(temp);
		i--;
	    }
        }
        
        // clipboard format: "Filter", separator, rows joined by "|", columns joined by tab
        String clip = "";
        
        for (int i = 0; i < filter.size();i++) {
            Vector temp = (Vector)filter.get(i);
            String r = ""; 
                
            for (int j = 0; j < temp.size();j++) {
                String value =(String) temp.get(j);
                if (j == 0)
                    r = value;
                else
                    if (j == 4) 
                        r = r+"\t"+(fromFileCheckBox.isSelected() ? value : Helper.encodeSymbool(value));
                    else
                        r = r+"\t"+value;
            }
            if (i == 0)
                clip = r;
	    else        
                clip = clip+"|"+r;
        }
        
        // With no non-blank rows the tag is omitted, so the clipboard receives "" and
        // hasFilterOnClipboard reports false.
        if (!clip.equals(""))
            clip = "Filter"+"\u00d2"+clip;
        
        
        Clipboard clipboard = getToolkit().getSystemClipboard();          
        StringSelection selectComp  = new StringSelection(clip);
        clipboard.setContents(selectComp, selectComp);
    }
    
    
   /**
    * Appends each row parsed by Helper.createFilterPredikat to the end of the table. Operation
    * codes are turned back into labels through operationLabels, and values are decoded. Text
    * without exactly one separator or without the "Filter" tag is ignored. Exceptions, such as a
    * clipboard that holds no text, are printed and otherwise ignored.
    */
   public   void pasteFilter() {       
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		
        try {
            String dd    = (String)clipboard.getData(DataFlavor.stringFlavor);
            
            String[] rFilter = dd.split("\u00d2");
            
            if (rFilter .length != 2)
                return;
            
            if (rFilter[0].equals("Filter")) {
                
                 Vector temp = Helper.createFilterPredikat(rFilter[1]);
                 for (int i = 0; i < temp.size();i++) {
                     Vector filterItem = (Vector)temp.get(i);
                     filterTable.addRow();                     
                     // After addRow the row count minus one is taken as the index of the new row,
                     // so the new row is assumed to be the last.
                     int row = filterTable.getRows().size();                                          
                     for (int j = 0; j < filterItem.size();j++) {
			if (j == 3) {
                            String columnName = (String)filterItem.get(j);
                            Object label = operationLabels.get(columnName);   
                            columnName    = (String)label;                        
                            
                            if  (label == null)
                                columnName = (String)filterItem.get(j);
                            filterTable.setValueAt(columnName,row-1,j);
                        }
                        else if (j == 4) {    
                            filterTable.setValueAt(Helper.decodeSymbool((String)filterItem.get(j)),row-1,j);
                        }
                        else
                        {
                            filterTable.setValueAt(filterItem.get(j),row-1,j);                            
                        }
                     }                     
                 }
                                 
                 
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            
        }
        
        
    }
    
    
    
   /**
    * Alternative paste that merges the parsed rows into the node's Filter, creating one if needed,
    * and then rebuilds the whole table through loadTable. The popup listener is attached again
    * because loadTable replaces filterTable.
    */
   public   void pasteFilterBackup() {       
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		
        try {
            String dd    = (String)clipboard.getData(DataFlavor.stringFlavor);
            
            String[] rFilter = dd.split("\u00d2");
            
            if (rFilter .length != 2)
                return;
            
            if (rFilter[0].equals("Filter")) {                 
                 Vector temp = Helper.createFilterPredikat(rFilter[1]);
                 
                 
                 Filter filterParse = filterNode.getFilter();
                 if (filterParse == null) {
                    filterParse = new Filter();                    
                    filterParse.setFieldRows(temp);
                    filterNode.setFilter(filterParse);    
                 }
                 else
                 {
                     Vector row = filterParse.getFieldRows();      
                     
                      for (int i = 0; i < temp.size();i++) {
                            Vector predicate          = (Vector)temp.get(i);
                            row.add(predicate);
                      }
                      
                      filterParse.setFieldRows(row);    
                    filterNode.setFilter(filterParse);                      
                 }
                

                 loadTable();

                 PopupListener popupListener = new PopupListener();
                 filterTable.addMouseListener(popupListener);
                 filterTable.getTableHeader().addMouseListener(popupListener);
                 
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            
        }
        
        
    }
    
    
    
    
   /**
    * Uses the same tag and separator test as pasteFilter, so the Paste item is enabled exactly
    * when pasteFilter would accept the clipboard text.
    */
   static boolean hasFilterOnClipboard() {       
        boolean hasFilter = false;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		
        try {
            String dd    = (String)clipboard.getData(DataFlavor.stringFlavor);
            
            String[] rFilter = dd.split("\u00d2");
            
            if (rFilter .length == 2) {
                if (rFilter[0].equals("Filter"))
                    hasFilter = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();            
        }
        return hasFilter;
    }
    
    
   
/**
 * The popup trigger arrives on press on some platforms and on release on others, so both events
 * are checked. Paste is enabled or disabled each time before the menu is shown.
 */
class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) 
            { 
                pasteMenuItem.setEnabled(hasFilterOnClipboard());
                popupMenu.show(e.getComponent(),e.getX(), e.getY());
            }
        }
    }


private void addRowButtonMouseClicked(MouseEvent evt){
	if (filterTable.isEnabled())
		filterTable.addRow();
}


/**
 * With no row selected, the user is asked for an index. Negative numbers become 0, and an index at
 * or past the end appends a row. Cancel or non-numeric input causes a parse exception and nothing
 * happens. With 3 rows, an input of 7 appends and an input of -2 inserts at 0.
 */
private void insertRowButtonMouseClicked(MouseEvent evt){
	int rowCount = filterTable.getRowCount();
	if (rowCount == 0) {
		if (filterTable.isEnabled())
			filterTable.addRow();
	}
	else
	{
		int selectedRow = filterTable.getSelectedRow();
		if (selectedRow < 0) {
			String index = JOptionPane.showInputDialog(this, "Insert row at index", "0");
			try {
				int position = Integer.parseInt(index);
				if (position < 0)
					position = 0;
				if (position >= rowCount) {
					if (filterTable.isEnabled())
						filterTable.addRow();
				}
				else if (filterTable.isEnabled())
					filterTable.addRow(position);
			}
			catch (Exception e) {
			}
			return;
		}
		if (filterTable.isEnabled())
			filterTable.addRow(selectedRow);
	}
}


private void deleteRowButtonMouseClicked(MouseEvent evt){
	filterTable.deleteRow();        	
}


/**
 * The text view is used when a filter class is chosen and chaining is off. An empty class or
 * chaining mode shows the And/Or expression instead.
 */
private void showFilterButtonMouseClicked(MouseEvent evt){
	if (!((String)filterClassCombo.getSelectedItem()).trim().equals("") && !chainingCheckBox.isSelected()) {
		showFilter();
		return;
	}
	showChainingFilter();
}


/**
 * Rebuilds the table over the same tableRows with file-mode or value-mode headers. File mode
 * offers only comparison, prefix, suffix and Like operations. The call returns early before
 * loadTable has ever run. Stored values are not re-encoded here, and that happens in
 * getFilterRows.
 */
private void fromFileCheckBoxItemStateChanged(ItemEvent evt){
	boolean fromFile = fromFileCheckBox.isSelected();
	if (tableRows == null)
		return;

	String[] fields;
	String[][] operationData;
	if (fromFile) {
		fields = new String[] {"" ,"","Field","Operation","File Ref,Delimter,Index","","Logic"};
		operationData = new String[][] {{"Equal","="},{"Not Equal","!="},{"Greater than","greater_than"},
				{"Smaller than","litle_than"},
				{"Greater or Equal","greater_than="},
				{"Smaller or Equal","litle_than="},
				{"Start With","Start With"},{"End With","End With"},
				{"Like","Like"},{"",""}};
	}
	else
	{
		fields = new String[] {"" ,"","Field","Operation","Value","","Logic"};
		operationData = new String[][] {{"Equal","="},{"Not Equal","!="},{"Greater than","greater_than"},
				{"Smaller than","litle_than"},
				{"Greater or Equal","greater_than="},
				{"Smaller or Equal","litle_than="},
				{"Is Null","Is Null"},{"Is Not Null","Is Not Null"},
				{"Start With","Start With"},{"End With","End With"},
				{"Like","Like"},{"Is Number","Is Number"},
				{"Is Not Number","Is Not Number"},{"In List","In List"},
				{"Is Date","Is Date"},
				{"Match Pattern","Match Pattern"},{"",""}};
	}

	filterTableModel = new ARTableModel(tableRows,fields);
	filterTableModel.setEditable(false);
	int[] fieldSize = {10 , 30 , 180, 130 , 150 , 10, 60 };
	filterTable = new ARTable(filterTableModel,fieldSize);
	filterTable.setVisible(true);
	tableScrollPane.setViewportView(filterTable);
	tableScrollPane.setVisible(true);

	String[][] dataList = {{"",""}};
	String[][] logic = {{"",""},{"AND","AND"},{"OR","OR"}};
	String[][] startTable = {{"",""},{"(","("}};
	String[][] endTable = {{"",""},{")",")"}};
	String[][] notList = {{"",""},{"Not","Not"}};

	filterTable.setARComboFormat(0,startTable);
	filterTable.setARComboFormat(1,notList);
	filterTable.setARComboFormat(5,endTable);
	filterTable.setARComboFormat(6,logic);
	// The Field column always gets the plain argument list here, even while chaining is on.
	filterTable.setARComboFormat(2,getFields());
	filterTable.setARComboFormat(3,operationData);
}


/**
 * Closes without touching filterNode.
 */
private void cancelButtonMouseClicked(MouseEvent evt){
	okPressed = false;
        dispose();
}


private void okButtonMouseClicked(MouseEvent evt){
	generateFilter();
        dispose();
}


/**
 * A double click opens ViewFieldDialog on the output selector text.
 */
private void outputFieldMouseClicked(java.awt.event.MouseEvent e) {
	if (e.getClickCount() == 2) {
		ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, outputSelectorField.getText(), "Output Selector");
		fieldDialog.setVisible(true);
	}
}


private void argumentSelectorFieldMouseClicked(java.awt.event.MouseEvent e) {
	if (e.getClickCount() == 2) {
		ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, argumentSelectorField.getText(), "Argument Selector");
		fieldDialog.setVisible(true);
	}
}


private void filterClassComboItemStateChanged(ItemEvent evt) {
	// A real class other than "Filter" enables the table and locks chaining. An empty selection or
	// "Filter" unlocks the chaining box. filterTable can still be null during the constructor's
	// first loadTable call.
	String filterClass = ((String)filterClassCombo.getSelectedItem()).trim();
	if (!filterClass.equals("") && !filterClass.equals("Filter")) {
		if (filterTable != null)
			filterTable.setEnabled(true);
		createFilterFields();
		chainingCheckBox.setEnabled(false);
		return;
	}
	chainingCheckBox.setEnabled(true);
}


/**
 * loadTable already sets the Field column from the box state. The list computed first is applied
 * again afterwards, and the scroll pane is pointed at the new table.
 */
private void chainingCheckBoxItemStateChanged(ItemEvent evt) {
	String[][] fieldList;
	if (chainingCheckBox.isSelected())
		fieldList = getEachNodeBefore();
	else
		fieldList = getFields();
	loadTable();
	filterTable.setARComboFormat(2,fieldList);
	filterTable.setVisible(true);
	tableScrollPane.setViewportView(filterTable);
	tableScrollPane.setVisible(true);
}


/**
 * Only warns about the name. The text stays as typed and is saved by generateFilter.
 */
private void filterInstanceFieldFocusLost(java.awt.event.FocusEvent e) {
	if (!Helper.isValidVariable(filterInstanceField.getText().trim()))
		JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
	}


private void instanceNameFieldFocusLost(java.awt.event.FocusEvent e) {
	if (!Helper.isValidVariable(instanceNameField.getText().trim()))
		JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
	}


/**
 * When the table reports changes, the user chooses Yes to save as OK does, No to discard, or
 * Cancel (or dismissing the prompt) to keep the dialog open. An unchanged table simply closes with
 * okPressed false.
 */
private void dialogWindowClosing(java.awt.event.WindowEvent e) {
	if (filterTable.isChanged()) {
		int answer = JOptionPane.showConfirmDialog(this, "Do yo want to save changes ?", "Confirmation",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer == JOptionPane.YES_OPTION) {
			generateFilter();
			dispose();
		}
		else if (answer == JOptionPane.NO_OPTION) {
			okPressed = false;
			dispose();
		}
	}
	else
	{
		okPressed = false;
		dispose();
	}
	}


/**
 * Opens the Copy/Paste menu 180 pixels to the right of the click point.
 */
private void filterClassMouseClicked(java.awt.event.MouseEvent e) {
              	popupMenu.show(e.getComponent(),e.getX()+180,e.getY());
}
    
    
    
}
