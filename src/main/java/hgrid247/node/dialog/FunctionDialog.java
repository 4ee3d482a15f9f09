/*
 * Implements a modal Swing dialog that edits the function settings of a FunctionNode. The node
 * constructor copies the node's name, pipe and field lists into hidden text fields, and loadTable
 * builds the parameter table and an output-field checkbox table whose model writes its choices
 * back into the hidden output selector. The OK handler reads those fields again, builds a Function
 * through readFunction and pushes names and field lists into the node and its next pipe. The
 * filter helpers turn a node's filter rows either into indented text (showFilter) or into nested
 * "new And/Or/Not" constructor text through evalNot, evalFilter and lastEvalFilter.
 */
package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.function.Function;
import hgrid247.node.FunctionNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * State is shared through instance fields: initComponents creates the widgets, the constructors
 * fill them from functionNode, and the event handlers read them back, so the widgets must exist
 * before any node data is copied in.
 */
public class FunctionDialog extends JDialog {
    /** Creates new form FunctionDialog */
    public FunctionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }
    /**
     * Set to true by OK and to false by Cancel, so a caller can read it after the modal dialog
     * returns.
     */
    public boolean okPressed=false;
    /**
     * Replaced with the filter table's rows when OK is pressed.
     */
    public Vector filterRows=new Vector();
    public Vector functionRows=new Vector();
    /**
     * Both tables are created in loadTable; the OK handler and the insert, delete and detail
     * handlers read them, so they must not run before loadTable.
     */
    ARTable functionTable;
    ARTable filterTable;
    private JTable outputFieldTable;
    
    
    /**
     * The node being edited; it is read when the dialog opens and written back in the OK handler.
     */
    FunctionNode functionNode;
    /**
     * initComponents must run first because it creates every text field that the following lines
     * fill.
     */
    public FunctionDialog(Frame parent, boolean modal,FunctionNode functionNode) {
        super(parent, modal);
        initComponents();
        this.functionNode=functionNode;

            // This text is overwritten further down by the node's in-fields, which is the value
            // loadTable then splits into output rows.
            argumentSelectorField.setText(functionNode.getFieldArgumentSelector());
            
            Vector vInFields=new Vector();
            Vector vAll=new Vector();
                        
            // Once the node has successor nodes, its instance name is locked.
            Vector vNextFields=functionNode.getNextNode();
            if(vNextFields.size()>0){
                instanceNameField.setEditable(false);
            }else{
                instanceNameField.setEditable(true);                
            }
            instanceNameField.setText(functionNode.getName());
            outputSelectorField.setText(functionNode.getOutputtFieldSelector());
            prevPipeField.setText(functionNode.getPrevPipe());
            if(functionNode.getFieldArgumentSelector().equals("")){
                
            }
            argumentSelectorField.setText(functionNode.getInFields());
            // The each-name field is filled and enabled only when the node says it needs a pipe
            // name; otherwise it is blanked and disabled.
            if (functionNode.isPipeNameNeeded()){
                eachNameField.setText(functionNode.getPipeName());
            }else{
                eachNameField.setText("");
                eachNameField.setEnabled(false);
            }
            // Runs after the selector fields are filled, because it reads argumentSelectorField
            // and outputSelectorField to build the output rows.
            this.loadTable();
       
        
        // Both assertion combos stay hidden, but getAssertion and getAssertionLevel still read
        // their selected items.
        assertionBox.setVisible(false);
        assertionLevelBox.setVisible(false);
            
    }
    
    /**
     * Builds the filter and parameter tables and the output checkbox table from functionNode,
     * sizes and titles the dialog, then sets visibility and editability from the current field
     * values.
     */
    public void loadTable(){
        Vector filterDatas=new Vector();
        Vector functionDatas=new Vector();
        
            // An existing function supplies the combo selection and the parameter rows; otherwise
            // one default row is used: name "Parameter-1", two empty cells, and true.
            if(functionNode.getFunction()!=null){
                this.functionCombo.setSelectedItem(functionNode.getFunction().getFunctionName());
                functionDatas=functionNode.getFunction().getFieldRows();
            }else{
                //default function rows
                this.functionCombo.setSelectedItem("");
                Vector v=new Vector();
                v.add("Parameter-1");
                v.add("");
                v.add("");                
                v.add(new Boolean(true));
                functionDatas.add(v);
            }
            this.argumentSelectorField.requestFocus();
            
        setTitle("Function Properties ("+functionNode.getLabel().getText()+")");
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 630x600 window; on a 1920x1080 screen, for example, it sits at x=645, y=240.
        setBounds((screenSize.width-630)/2, (screenSize.height-600)/2, 630, 600);

        
        // Filter columns are, in order: open paren, Not, field, operation, value, close paren,
        // logic. showFilter and showChainingFilter read rows by these same indices, 0 to 6.
        String columnNames[] = {"","","Field","Operation","Value","","Logic"};
        ARTableModel tableModel = new ARTableModel(filterDatas, columnNames);
        tableModel.setEditable(false);

        int columnSize[]={10,30,200,100,160,10,60};
        
        filterTable=new ARTable(tableModel,columnSize);
        filterTable.setVisible(true);
        
        String [][]data1={
            {"Equal","="},
            {"Not Equal","!="},
            {"Greater than","greater_than"},
            {"Smaller than","litle_than"},
            {"Greater or Equal","greater_than="},
            {"Smaller or Equal","litle_than="},
            {"IsNull","IsNull"},
            {"IsNotNull","IsNotNull"},
            {"StartWith","StartWith"},
            {"EndWith","EndWith"},
            {"Like","Like"},
            {"",""}
        };
    
        String [][]data2={
            {"",""}
        };
        String [][]data3={
            {"",""},
            {"AND","AND"},
            {"OR","OR"}
        };
        String [][]data4={
            {"",""},
            {"(","("}            
        };
        String [][]data5={
            {"",""},
            {")",")"}            
        };
        String [][]data6={
            {"",""},
            {"Not","Not"}            
        };
        
        // Each of these choice lists starts with an empty entry, so a row can leave the paren, Not
        // or logic cell blank.
        filterTable.setARComboFormat(0,data4);
        filterTable.setARComboFormat(1,data6);//not
        filterTable.setARComboFormat(5,data5);
        filterTable.setARComboFormat(6,data3);
     
        
        // Choices for the parameter table's data-type column, column 1; the "Array of String"
        // label is stored as "String[]".
        String [][]dataType={
            {"Fields","Fields"},
            {"String","String"},
            {"int","int"},
            {"long","long"},
            {"double","double"},
            {"Array of String","String[]"},
            {"Object","Object"},            
        }; 
        
        
        //let's build the function now!...
        String columnNames2[]={"#Parameter","Data Type","Value","Output Field"};
        int []colWidth={80,120,300};
        
        
        tableModel=new ARTableModel(functionDatas, columnNames2,new int[]{0});
        functionTable=new ARTable(tableModel,colWidth);
        functionTable.setVisible(true);
        this.parameterScrollPane.setViewportView(functionTable);
        this.parameterScrollPane.setVisible(true);
        
        functionTable.setARComboFormat(1,dataType);
        
        // Guarantees the parameter table never starts empty: if the function gave no rows, one row
        // named Parameter-1 is added.
        if (functionTable.getRowCount()==0){
            functionTable.addRow();
            functionTable.setValueAt("Parameter-1", 0, 0);
        }
       //put data on output table
       String[] inFields= argumentSelectorField.getText().split(",");
       Vector vAll=new Vector();
       for (int i=0;i<inFields.length;i++){
           Vector ve=new Vector();
           ve.add(new Integer(i+1));
           ve.add(inFields[i]);          
           if (this.outputSelectorField.getText().contains(inFields[i])){
                ve.add(new Boolean(true));
           }else{
                ve.add(new Boolean(false));
           }
           vAll.add(ve);
       }
      // The model keeps a reference to outputSelectorField and rewrites its text on every checkbox
      // change.
      MyTableModel model = new MyTableModel(vAll,outputSelectorField);
      outputFieldTable=new JTable();
      outputFieldTable.setModel(model);
      TableColumnModel columns = outputFieldTable.getColumnModel();
      //fix column width........
      columns.getColumn(0).setPreferredWidth(4);
      columns.getColumn(1).setPreferredWidth(100);
      columns.getColumn(2).setPreferredWidth(30);
      
      outputFieldTable.setVisible(true);
        
        // The Identity function takes no parameters, so the parameter table and its buttons are
        // hidden; any other name shows them.
        if (((String) this.functionCombo.getSelectedItem()).trim().equals("Identity")){
            parameterScrollPane.setVisible(false);
            deleteButton.setVisible(false);
            insertButton.setVisible(false);
        }else{
            parameterScrollPane.setVisible(true);
            deleteButton.setVisible(true);
            insertButton.setVisible(true);
        }
        
        // The each-name field is editable only when it already holds a name.
        if (this.getEachName().trim().equals("")){
            this.eachNameField.setEditable(false);
        }else{
            this.eachNameField.setEditable(true);
        }
        
        //no function selected: disable the parameter table
        if (((String) functionCombo.getSelectedItem()).trim().equals("")){
            functionTable.setEnabled(false);
        }
        
        functionCombo.setEnabled(true);
        
        
        // The argument selector can be typed into only while it is empty; once it has fields, it
        // is fixed.
        if (this.argumentSelectorField.getText().trim().equals("")){
            this.argumentSelectorField.setEditable(true);
        }else{
            this.argumentSelectorField.setEditable(false);
        }
        
        
        // These fields stay hidden, but their text is still what the getters and the OK handler
        // read.
        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);
        eachNameField.setVisible(false);       
        argumentSelectorField.setVisible(false);
        outputSelectorField.setVisible(false);
      
    }
    
/**
 * Used by addFunctionName to find the project directory.
 */
private String fileName="";
    /**
     * Chains to the node constructor first, so loadTable has already run; fileName must be stored
     * before addFunctionName uses it.
     */
    public FunctionDialog(Frame parent, boolean modal,FunctionNode functionNode,String fileName) {
        this(parent,modal,functionNode);
        this.fileName=fileName;
        addFunctionName();
    }
     
    
    /**
     * Returns label/value pairs for a combo: row 0 is an empty pair, followed by the trimmed
     * argument-selector fields in sorted order. For "b, a" it returns
     * [["",""],["a","a"],["b","b"]]. StringTokenizer skips empty tokens, so "a,,b" gives three
     * rows. countTokens is read before the loop consumes the tokens, so the array size matches.
     */
    public String[][] getFields(){
        StringTokenizer st=new StringTokenizer(getArgumentSelector(),",");
        ArrayList v=new ArrayList();
        String fields[][]=new String[st.countTokens()+1][2];
        int i=0;
        
        while (st.hasMoreElements()){
            String sss=((String)st.nextElement()).trim();
            v.add(sss);
        }
        
        Collections.sort(v);
        for (Iterator iter = v.iterator(); iter.hasNext();) {
            String ss = (String) iter.next();
            
                fields[i+1][0]=ss;
                fields[i+1][1]=ss;
                i++;
            
        } 
        
        fields[0][0]="";
        fields[0][1]="";
                       
        return fields; 
    }
    
    /**
     * Takes the text after the last '/' of the project directory as the project name, then lists
     * the function class folder under build/classes. For "/work/demo", a file Foo.class in
     * "/work/demo/build/classes/demo/function" adds "demo.function.Foo" to the combo. Only names
     * ending in ".class" are used, and the extension is cut at the last dot.
     */
    public void addFunctionName(){
        String projectDir=Helper.getProjectDirectory( fileName );
        int x=projectDir.lastIndexOf("/")+1;
        String projectName=projectDir.substring(x,projectDir.length());
        
        
        String functionDir=projectDir+"/build/classes/"+projectName+"/function";
        String filterDir=projectDir+"/build/classes/"+projectName+"/filter";
        File f=new File(functionDir);
        // A missing folder adds nothing to the combo, and no error is reported.
        if (f.exists()){
            String []filesInside=f.list();
            for (int i=0;i<filesInside.length;i++){
                if (filesInside[i].endsWith(".class")){
                    int xx=filesInside[i].lastIndexOf(".");
                    String className=filesInside[i].substring(0,xx);
                    this.functionCombo.addItem(projectName+".function."+className);
                }
            }
        }
        //filter
        f=new File(filterDir);
        if (f.exists()){
            String []filesInside=f.list();
            for (int i=0;i<filesInside.length;i++){
                if (filesInside[i].endsWith(".class")){
                    int xx=filesInside[i].lastIndexOf(".");
                    String className=filesInside[i].substring(0,xx);
                }
            }
        }
        
    }
    
    public void setFileName(String fileName){
        this.fileName=fileName;
    }
    
    
    
    
    /**
     * Table model over a shared Vector of rows, each a Vector [position, field name, Boolean].
     * Only the Boolean column can be edited, and every edit is mirrored into the selector text
     * field.
     */
    public static class MyTableModel extends AbstractTableModel {
        Vector vAll;
        JTextField selector;
        public MyTableModel(Vector vAll,JTextField selector){
            super();
            this.vAll=vAll;
            this.selector=selector;
        }
        
        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() {
            return vAll.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Vector v=(Vector) vAll.get(rowIndex);
            return v.get(columnIndex);
        }

        /**
         * Reporting Boolean for column 2 makes JTable draw that column as checkboxes.
         */
        public Class getColumnClass(int columnIndex) {
            if (columnIndex==2){
                return Boolean.class;
            }else{
                return String.class;
            }
        }
        
        /**
         * The cell is updated first, then the selector text is rebuilt from the row's field name
         * in column 1. A non-String name is treated as "".
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            Vector v = (Vector) this.vAll.get(rowIndex);
            
            v.set( columnIndex, value );
            String sTmp = selector.getText().trim();
            
            Object objField = ( (Vector) this.vAll.get(rowIndex) ).get( 1 );
            String fieldName="";
            if (objField instanceof String){
                fieldName=(String)objField;            
            }
            // The cast works because isCellEditable lets only the Boolean column reach this
            // method.
            if ( (Boolean) value == false ) {
                // Only an entry equal to the whole name is removed, wherever it sits in the list.
                if ( fieldName.length() != 0 ) {
                    // Commas are added to both ends so every entry is bounded by commas. For
                    // selector "A,B,C", unchecking B gives ",A,B,C," then ",A,C," and finally
                    // "A,C". If the result is just ",", it becomes "".
                    String wrapped = ("," + sTmp + ",").replace("," + fieldName + ",", ",");
                    sTmp = wrapped.length() > 1 ? wrapped.substring(1, wrapped.length() - 1) : "";
                }
            }
            else {
                // Checking appends the name, with no leading comma when the selector is empty: ""
                // becomes "D", and "A,C" becomes "A,C,D".
                if ( sTmp.equals( "" ) ) {
                    sTmp = fieldName;
                }
                else {
                    sTmp = sTmp + ","+fieldName;
                }
            }
            selector.setText(sTmp);
            
        }
        
        public String getColumnName(int columnIndex) {
            String columnNames[] = {"#Parameter", "Field","Output Field"};
            return columnNames[columnIndex];
        }
        
        /**
         * Only the checkbox column is editable, which keeps setValueAt's Boolean cast valid.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex==2){
                return true;
            }
            return false;
        }
        
        
        
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created here. The content pane uses absolute positions, so each
        // component gets its own setBounds. The helper text fields and assertion combos sit at
        // y=540 with widths of 30 pixels or less.
        instanceNameField = new javax.swing.JTextField();
        prevPipeField = new javax.swing.JTextField();
        assertionLevelBox = new javax.swing.JComboBox();
        assertionBox = new javax.swing.JComboBox();
        eachNameField = new javax.swing.JTextField();
        argumentSelectorField = new javax.swing.JTextField();
        outputSelectorField = new javax.swing.JTextField();
        tabbedPane = new javax.swing.JTabbedPane();
        propertiesPanel = new javax.swing.JPanel();
        functionCombo = new javax.swing.JComboBox();
        functionLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        parameterScrollPane = new javax.swing.JScrollPane();
        deleteButton = new javax.swing.JButton();
        insertButton = new javax.swing.JButton();
        detailValueButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without going through Cancel, so okPressed keeps its last
        // value, false unless OK was pressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        instanceNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                instanceNameFieldActionPerformed(evt);
            }
        });
        instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                instanceNameFieldFocusGained(evt);
            }
        });

        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(30, 540, 6, 20);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(40, 540, 10, 20);

        assertionLevelBox.setEditable(true);
        // Both assertion combos are editable, so getSelectedItem can return typed text that is not
        // in these lists.
        assertionLevelBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID" }));
        assertionLevelBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assertionLevelBoxActionPerformed(evt);
            }
        });

        getContentPane().add(assertionLevelBox);
        assertionLevelBox.setBounds(0, 540, 30, 20);

        assertionBox.setEditable(true);
        assertionBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase", "AssertGroupSizeEquals", "AssertGroupSizeLessThan", "AssertGroupSizeMoreThan", "AssertMatches", "AssertMatchesAll", "AssertNotNull", "AssertNull", "AssertSizeEquals", "AssertSizeLessThan", "AssertSizeMoreThan" }));
        getContentPane().add(assertionBox);
        assertionBox.setBounds(10, 540, 30, 20);

        getContentPane().add(eachNameField);
        eachNameField.setBounds(580, 540, 10, 20);

        argumentSelectorField.setEditable(false);
        argumentSelectorField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                argumentSelectorFieldMouseClicked(evt);
            }
        });
        argumentSelectorField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                argumentSelectorFieldActionPerformed(evt);
            }
        });

        getContentPane().add(argumentSelectorField);
        argumentSelectorField.setBounds(570, 540, 10, 20);

        outputSelectorField.setEditable(false);
        outputSelectorField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                outputSelectorFieldMouseClicked(evt);
            }
        });

        getContentPane().add(outputSelectorField);
        outputSelectorField.setBounds(560, 540, 10, 20);

        propertiesPanel.setLayout(null);

        // Because the combo is editable, a class name can be typed as well as picked, and
        // getFunction returns the typed text.
        functionCombo.setEditable(true);
        functionCombo.setAutoscrolls(true);
        // The item listener does the Identity and enable switching; the action listener's handler
        // is empty.
        functionCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                functionComboItemStateChanged(evt);
            }
        });
        functionCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                functionComboActionPerformed(evt);
            }
        });

        propertiesPanel.add(functionCombo);
        functionCombo.setBounds(65, 10, 250, 20);

        functionLabel.setText("Function ");
        propertiesPanel.add(functionLabel);
        functionLabel.setBounds(10, 10, 60, 20);

        colonLabel.setText(":");
        propertiesPanel.add(colonLabel);
        colonLabel.setBounds(60, 10, 10, 20);

        parameterScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Function Parameter"));
        propertiesPanel.add(parameterScrollPane);
        parameterScrollPane.setBounds(10, 40, 580, 440);

        deleteButton.setText("Delete");
        // The Delete, Insert, Detail and Cancel buttons react to mouseClicked, so they respond
        // only to the mouse, not to keyboard activation.
        deleteButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                deleteButtonMouseClicked(evt);
            }
        });

        propertiesPanel.add(deleteButton);
        deleteButton.setBounds(320, 10, 70, 23);

        insertButton.setText("Insert");
        insertButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                insertButtonMouseClicked(evt);
            }
        });

        propertiesPanel.add(insertButton);
        insertButton.setBounds(400, 10, 70, 23);

        detailValueButton.setText("Detail Value");
        detailValueButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                detailValueButtonMouseClicked(evt);
            }
        });

        propertiesPanel.add(detailValueButton);
        detailValueButton.setBounds(470, 10, 110, 23);

        tabbedPane.addTab("Function Properties", propertiesPanel);

        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(0, 0, 610, 530);

        okButton.setText("OK");
        // OK uses an ActionListener and passes null for the event; the handler never reads its
        // event argument.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(360, 540, 80, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(130, 540, 80, 23);

        // pack sizes the dialog here, but loadTable later sets fixed bounds that replace this
        // size.
        pack();
    }//GEN-END:initComponents

    /**
     * Runs each time the instance name field gains focus; an invalid name only produces a message
     * and does not block editing.
     */
    private void instanceNameFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_instanceNameFieldFocusGained
        if (!Helper.isValidVariable(instanceNameField.getText().trim())){
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }//GEN-LAST:event_instanceNameFieldFocusGained

    private void instanceNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_instanceNameFieldActionPerformed
    }//GEN-LAST:event_instanceNameFieldActionPerformed

    /**
     * Needs a selected parameter row; ValueDialog is given the whole functionTable, modal, and the
     * method returns once it closes.
     */
    private void detailValueButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_detailValueButtonMouseClicked
        int selectedRow=functionTable.getSelectedRow();
        if (selectedRow>=0){
            ValueDialog valueDialog=new ValueDialog(null,true,functionTable);
            valueDialog.setVisible(true);
            return;
        }
        JOptionPane.showMessageDialog(null, "Select a row.", "Information", JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_detailValueButtonMouseClicked

    /**
     * Builds an indented, human-readable listing of the node's filter rows and shows it in a
     * message box. Nothing is shown when the node has no filter.
     */
    public void showFilter(){
        if (functionNode.getFilter()==null)return;
        Vector vAll=functionNode.getFilter().getFieldRows();
        vAll=Helper.removeNullRow(vAll);
        String tes="";
        int spc=0;
        for (int i=0;i<vAll.size();i++){
            Vector v=(Vector) vAll.get(i);
            String kb=(String)v.get(0);
            String kt=(String)v.get(5);
            String operation=(String)v.get(3);
            String value=(String)v.get(4);
            if (value==null)value="";
            if (operation==null)operation="";
            // Like operations wrap a value in '%' on both ends, and an empty Like value becomes
            // "%%". Any non-empty value is then quoted with a leading space, so "x" under Like
            // becomes ` "%x%"`.
            if (value.equals("")){
                if (operation.contains("Like")){
                    value="%%";
                }
            }else{
                if (operation.contains("Like")){
                    value="%" + value + "%";
                }
                value=" \""+value+"\"";    
            }
            
            
            String notOp=(String)v.get(1);//Not
            if (notOp==null)notOp="";
            if (kt==null)kt="";
            String sCondition="";
            if (notOp.equals("Not")){
                sCondition=(String)v.get(2)+" Not "+(String)v.get(3) + value;
            }else{
                sCondition=(String)v.get(2)+" "+(String)v.get(3)+ value;
            }
            
            // Indentation grows by 8 spaces after a row that opens a paren and shrinks by 8 after
            // a row that closes one. A closing paren is moved onto its own line, 8 spaces less
            // indented than the row. For example, rows ("(", A, =, 1, "", AND) and ("", B, =, 2,
            // ")", "") print `( A = "1"  AND`, then B's condition indented 8, then `)` on its own
            // line.
            String sLetakKiri=getSpasi(spc);
            String spStr=kt;
            if (spStr.equals(")")){
                spStr="\n"+getSpasi(spc-8)+spStr;
            }
            tes+=sLetakKiri+kb+" "+sCondition+spStr+"  "+(String)v.get(6)+"\n";
            if (kb==null)kb="";
            if (kb.equals("(")){
                spc+=8;
            }
            if (kt.equals(")")){
                spc-=8;
            }
        } 
        
        JOptionPane.showMessageDialog(null,tes,"Filter",JOptionPane.INFORMATION_MESSAGE);        
    }
    
    
    
    
    /**
     * Encodes the filter rows as a compact expression: '(' becomes '[', ')' becomes ']', Not
     * becomes a '!' prefix on the field, OR becomes '+' and AND becomes '*'. The last row's logic
     * is dropped. evalNot and then evalFilter turn this into constructor text.
     */
    public void showChainingFilter(){
        if (functionNode.getFilter()==null)return;
        Vector vAll=functionNode.getFilter().getFieldRows();
        if (vAll==null)return;
        Helper.removeNullRow(vAll);
        String words="";
        for (int i=0;i<vAll.size();i++){
            Vector v=(Vector) vAll.get(i);
            //kb
            String kb=(String)v.get(0);
            if (kb==null)kb="";
            String openC="";
            if(kb.equals("(")){
                openC=kb.replace("(","[");
            }
            String notOp=(String)v.get(1);//Not
            if (notOp==null)notOp="";
            if (notOp.equals("Not")){
                notOp="!";
            }
            String theFilter=(String)v.get(2);
            if (theFilter==null)theFilter="";
            if (!notOp.equals(""))theFilter="!"+theFilter;
            
            Helper.debug(getClass(),"theFilter : "+theFilter);
            
            
            String kt=(String)v.get(5);
            if (kt==null)kt="";
            Helper.debug(getClass(),"kt : "+kt);
            String closeC="";
            if (kt.equals(")")){
                closeC=kt.replace(")","]");
            }
            
            
            String log=(String)v.get(6);
            if (log==null)log="";
            if (log.trim().equals("OR")){
                log="+";
            }else if (log.trim().equals("AND")){
                log="*";
            }
            // The last row has nothing to join to, so its logic operator is dropped; otherwise the
            // expression would end with a dangling '*' or '+'.
            if (i==vAll.size()-1){
                log="";
            }
            
            Helper.debug(getClass(),"logic : "+log);
            
            words=words+openC+theFilter+closeC+log;
            
        }
        Helper.debug(getClass(),"Hasil : "+words);
        // Worked through, rows "(" A OR, Not B ")" AND, and C encode to "[A+!B]*C". evalNot gives
        // "[A+new Not (B)]*C", and evalFilter gives "new And(new Or(A,new Not (B)),C)". Commas are
        // widened to ", " only for display.
        words=this.evalNot(words);
        Helper.debug(getClass(),"Hasil : "+words);
        words=this.evalFilter(words);
        JOptionPane.showMessageDialog(null,words.replace(",",", "),"Filter",JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Returns xx spaces; zero or a negative count gives "", which showFilter relies on when it
     * subtracts 8.
     */
    public String getSpasi(int xx){
        String sp="";
        for (int i=0;i<xx;i++){
            sp+=" ";
        }
        return sp;
    }
    /**
     * Rewrites each '!' into "new Not (...)". A '!' followed by '[' wraps the whole bracket group,
     * keeping the brackets so evalFilter still reduces its contents: "![A*B]+C" becomes " new Not
     * ([A*B])+C". A '!' must be followed by at least one character, since charAt(x+1) is read
     * unconditionally.
     */
    public String evalNot(String filter){
        int x=filter.indexOf("!");
        boolean continueSearching=false;
        if (x>=0){
            continueSearching=true;
        }
        while (continueSearching){
            char c=filter.charAt(x+1);
            if (c=='['){
                int yy=filter.indexOf("]",x+1);
                String theFilter=filter.substring(x+1,yy+1);
               filter=filter.substring(0,x)+" new Not ("+theFilter+")"+filter.substring(yy+1,filter.length());
            }else{
                // Without a bracket, the negated term ends at the next '*', '+' or ']', or at the
                // end of the string. Only positions after the '!' are searched.
                int star=filter.indexOf("*",x+1);
                int plus=filter.indexOf("+",x+1);
                int close=filter.indexOf("]",x+1);
                // The operand ends at the nearest '*', '+' or ']' after the '!', and the end of
                // the string is the fallback. For "A*!B+C", the '+' comes first, giving "A*new Not
                // (B)+C".
                int max=filter.length();
                if (close>0 && max>close){
                    max=close;
                }
                if (star>0 && max>star){
                    max=star;
                }
                if (plus>0 && max>plus){
                    max=plus;
                }
                String theFilter=filter.substring(x+1,max)  ;
                
                filter=filter.substring(0,x)+"new Not ("+theFilter+")" +filter.substring(max,filter.length()  );              
            }
            
            // The next search starts just after the rewritten spot. The inserted "new Not (" text
            // has no '!', so each original '!' is rewritten once.
            x=filter.indexOf("!",x+1);
            if (x<0){
                continueSearching=false;
            }
        }
        String tes=filter;
        
        return filter;
    }
    
    
    /**
     * Repeatedly reduces the last '[' together with the first ']' after it. That group can contain
     * no other '[', so its contents are flat and lastEvalFilter can handle them. Then the
     * remaining text is reduced. "[A*B]+C" becomes "new And(A,B)+C", then "new Or(new
     * And(A,B),C)". The loop stops early if a '[' has no ']' after it.
     */
    public String evalFilter(String filter){
        boolean continueSearching=true;
        String tmp=filter;
        while (continueSearching){
            int vx=tmp.lastIndexOf("[");
            if (vx>=0){
                int vy=tmp.indexOf("]",vx);
                if (vy<0){
                    continueSearching=false;
                }else{
                    String tmp2=tmp.substring(vx+1,vy);
                    tmp=tmp.substring(0,vx)+this.lastEvalFilter(tmp2)+tmp.substring(vy+1,tmp.length());
                }
            }else{
                continueSearching=false;
            }
        }
        tmp=lastEvalFilter(tmp);
        String tes=tmp;
        
        
        return tmp;
        
        
    }
    
    /**
     * Reduces a bracket-free expression of operands joined by '*' and '+'. With no operators, the
     * text is returned unchanged. With only '*' it returns "new And(...)" over all operands, and
     * with only '+' it returns "new Or(...)". For example, "A*B*C" gives "new And(A,B,C)".
     * Operands are any text between operators, including earlier "new ..." results, which contain
     * no '*' or '+'.
     */
    public String lastEvalFilter(String filter){
        String  tmp3="";
        String tmp=filter;
        Vector star=new Vector();
        Vector plus=new Vector();
        for (int i=0;i<tmp.length();i++){
            char c=tmp.charAt(i);
            if (c=='*'){
                star.add(new Integer(i));
            }
            if (c=='+'){
                plus.add(new Integer(i));
            }
        }
        if (star.size()==0 && plus.size()==0){
            return tmp;
        }
        
        
        // Splits at every recorded operator position: pos1 marks the previous split, starting at
        // -1, and the text after the last operator is appended at the end.
        if (star.size()>0 && plus.size()==0){
            int pos1=-1;
            String hasil="";
            for (int i=0;i<star.size();i++){
                int pos=((Integer)star.get(i)).intValue();
                if (hasil.equals("")){
                    hasil+=tmp.substring(pos1+1,pos);
                }else{
                    hasil+=","+tmp.substring(pos1+1,pos);
                }
                pos1=pos;
            }
            hasil+=","+tmp.substring(pos1+1,tmp.length());
            tmp3="new And("+hasil+")";
            return tmp3;
        }
        
        
        if (star.size()==0 && plus.size()>0){
            int pos1=-1;
            String hasil="";
            for (int i=0;i<plus.size();i++){
                int pos=((Integer)plus.get(i)).intValue();
                if (hasil.equals("")){
                    hasil+=tmp.substring(pos1+1,pos);
                }else{
                    hasil+=","+tmp.substring(pos1+1,pos);
                }
                pos1=pos;
            }
            hasil+=","+tmp.substring(pos1+1,tmp.length());
            tmp3="new Or("+hasil+")";
            return tmp3;
        }
        
        
        // In mixed expressions '*' binds tighter: every '*' run is first folded into an And, then
        // the '+' pass folds the rest into an Or. "A+B*C" becomes "A+new And(B,C)", then "new
        // Or(A,new And(B,C))".
        if (star.size()>0 && plus.size()>0){
            boolean continueSearching=true;
            String tmp1=tmp;
            while (continueSearching){
                int x=tmp1.indexOf("*",0);
                if (x<0){
                    continueSearching=false;
                }else{
                    // The And segment runs from just after the '+' before this '*' (ww, or -1 for
                    // none) to the nearest operator after it (aa). 99999 stands for "not found",
                    // so the smaller real index wins. When both are missing they are equal, and aa
                    // becomes the end of the string. For "A*B+C", aa is the '+' and the segment is
                    // "A*B".
                    int yy=tmp1.indexOf("*",x+1);
                    int zz=tmp1.indexOf("+",x+1) ;
                    int ww=tmp1.substring(0,x).lastIndexOf("+");
                    if (ww<0)ww=-1;
                    if (yy<0)yy=99999;
                    if (zz<0)zz=99999;
                    int aa=yy;
                    if (yy>zz)aa=zz;
                    if (yy==zz)aa=tmp1.length();
                    
                    String tmp2=tmp1.substring(ww+1,aa);
                    
                    
                    Helper.debug(this.getClass(),"Eval *:"+tmp2);
                    
                    
                    
                    // Chains fold pairwise: "A*B*C+D" first becomes "new And(A,B)*C+D", then "new
                    // And(new And(A,B),C)+D".
                    tmp3=tmp1.substring(0,ww+1)+lastEvalFilter(tmp2)+tmp1.substring(aa,tmp1.length());
                   
                    Helper.debug(this.getClass(),"tmp *:"+tmp3);
                    
                    
                    tmp1=tmp3;
                }
            }
            
            continueSearching=true;
            String tmp2="";
            while (continueSearching){
                // By now no '*' remains, so the Or segment runs from the start to the next '+'
                // after the first one, or to the end. "X+Y+Z" becomes "new Or(X,Y)+Z", then "new
                // Or(new Or(X,Y),Z)".
                int x=tmp1.indexOf("+",0);
                if (x<0){
                    continueSearching=false;
                }else{
                    int yy=tmp1.indexOf("*",x+1);
                    int zz=tmp1.indexOf("+",x+1) ;
                    if (yy<0)yy=99999;
                    if (zz<0)zz=99999;
                    int aa=yy;
                    if (yy>zz)aa=zz;
                    if (yy==zz)aa=tmp1.length();
                    
                    tmp2=tmp1.substring(0,aa);
                    
                    
                    Helper.debug(this.getClass(),"Eval +:"+tmp2);
                    
                    
                    tmp3=tmp1.substring(0,0)+lastEvalFilter(tmp2)+tmp1.substring(aa,tmp1.length()  );
                    
                    Helper.debug(this.getClass(),"tmp +:"+tmp3);
                    
                    tmp1=tmp3;
                }
            }
            
            
            
            tmp3=tmp1;
            return tmp3;
        }
        return tmp3;
        
    }
    
    
    /**
     * Rows are added only while a function is selected, since the parameter table stays disabled
     * until then.
     */
    private void insertButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_insertButtonMouseClicked
        if (this.functionTable!=null && functionTable.isEnabled()){
            functionTable.addRow();
        }
    }//GEN-LAST:event_insertButtonMouseClicked

    private void deleteButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_deleteButtonMouseClicked
        functionTable.deleteRowFunction();
    }//GEN-LAST:event_deleteButtonMouseClicked

    /**
     * Identity hides the parameter area and calls createOutputSelector. Any other non-empty name
     * shows the parameter area and enables the parameter table. Choosing an empty name leaves the
     * table's enabled state as it was.
     */
    private void functionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_functionComboItemStateChanged
        String selected=((String) functionCombo.getSelectedItem()).trim();
        if (selected.equals("Identity")){
            parameterScrollPane.setVisible(false);
            deleteButton.setVisible(false);
            insertButton.setVisible(false);
            createOutputSelector();
            return;
        }
        parameterScrollPane.setVisible(true);
        deleteButton.setVisible(true);
        insertButton.setVisible(true);
        if (!selected.equals("")){
            if (functionTable!=null){
                functionTable.setEnabled(true);
                return;
            }
            Helper.debug(getClass(),"function table null");
        }
    }//GEN-LAST:event_functionComboItemStateChanged

    private void functionComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_functionComboActionPerformed
    }//GEN-LAST:event_functionComboActionPerformed

    private void argumentSelectorFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_argumentSelectorFieldActionPerformed
    }//GEN-LAST:event_argumentSelectorFieldActionPerformed

    /**
     * A double click opens a read-only view of the output selector's full text.
     */
    private void outputSelectorFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_outputSelectorFieldMouseClicked
        if (evt.getClickCount()==2){
            ViewFieldDialog viewDialog=new ViewFieldDialog(null,true,outputSelectorField.getText(),"Output Selector");
            viewDialog.setVisible(true);
        }
    }//GEN-LAST:event_outputSelectorFieldMouseClicked

    /**
     * A double click opens the same kind of view for the argument selector.
     */
    private void argumentSelectorFieldMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_argumentSelectorFieldMouseClicked
        if (evt.getClickCount()==2){
            ViewFieldDialog viewDialog=new ViewFieldDialog(null,true,argumentSelectorField.getText(),"Argument Selector");
            viewDialog.setVisible(true);
        }
    }//GEN-LAST:event_argumentSelectorFieldMouseClicked

    private void assertionLevelBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_assertionLevelBoxActionPerformed
    }//GEN-LAST:event_assertionLevelBoxActionPerformed

    /**
     * Leaves the node untouched and marks the dialog as cancelled.
     */
    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cancelButtonMouseClicked
        okPressed=false;
        dispose();

    }//GEN-LAST:event_cancelButtonMouseClicked

    /**
     * Writes the dialog's state into the node, in this order: filter rows, the next pipe's
     * in-fields, name, pipes and selectors, then the function, the out-fields and the
     * incoming-field update.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_okButtonMouseClicked
        okPressed=true;
        filterRows=getFilterRows();
        for (int i=0;i<filterRows.size();i++){
            Vector row=(Vector) filterRows.get(i);
            for (int j=0;j<row.size();j++){
            }
        }
        dispose();
        
        // When there is exactly one next node, it is cast to PipeNode and given the node's
        // out-fields as they stand before this handler updates them further down.
        Vector nextNodes=functionNode.getNextNode();
        if (nextNodes.size()==1){
            PipeNode pipeNode=(PipeNode) nextNodes.get(0);
            pipeNode.setInFields(functionNode.getOutFields());
        }
        functionNode.setName(getInstanceName());
        functionNode.setPrevPipe(getPrevPipe());
        functionNode.setFieldArgumentSelector(getArgumentSelector());
        
        // readFunction returns null when the function name, field declaration and pattern are all
        // empty; the node's function is then cleared.
        Function function=readFunction(functionNode);
        String fieldDeclaration="";
        if (function!=null){
            function.getInstance();
            function.setFieldDeclaration();
            fieldDeclaration=function.getFieldDeclaration().toUpperCase();
            function.setValideNode(true);
            boolean validNode=function.getValidNode();
            function.setFieldRows(getFunctionRows());
            // The node's function is replaced only when getValidNode returns true; otherwise the
            // node keeps its previous function.
            if (validNode){
                functionNode.setFunction(function);
                function.setParent(functionNode);
            }
        }else{
            functionNode.setFunction(null);
        }
        // Output selector, pipe name and declaration are stored upper-cased, except the pipe name,
        // which is stored as typed.
        functionNode.setOutputFieldSelector(getOutputSelector().toUpperCase());
        functionNode.setPipeName(getEachName());
        functionNode.setFieldDeclaration(fieldDeclaration);
        functionNode.setInFields(getArgumentSelector());
        // Out-fields come from the output selector if it is set; otherwise from the declaration of
        // the function now on the node. If both are empty, the upper-cased argument selector is
        // used, so "a,b" becomes "A,B".
        if (!getOutputSelector().equals("")){
            functionNode.setOutFields(getOutputSelector().toUpperCase());
        }else{
            functionNode.setOutFields(getFieldDeclaration().toUpperCase());
        }
        // Any filter on the node is cleared each time OK is pressed.
        functionNode.setFilter(null);
        Helper.setPrevPipeOfNextPipe(functionNode);
        if (functionNode.getOutFields().equals("")){
            functionNode.setOutFields(getArgumentSelector().toUpperCase());
        }
        // Runs last, after every field list on the node has been updated.
        Processes.setIncomingFieldHfs(functionNode);
        
    }//GEN-LAST:event_okButtonMouseClicked
    
    
    /**
     * Rebuilds the output table from the argument selector only when the current model has at most
     * one row; otherwise it does nothing. The new JTable replaces the field's previous table.
     */
    public void createOutputSelector(){
        if (this.outputFieldTable==null)return;
        MyTableModel model=(MyTableModel) outputFieldTable.getModel();
        if (model==null)return;
        if (model.getRowCount()<=1){
        
            String[] inFields= argumentSelectorField.getText().split(",");
            Vector vAll=new Vector();
            for (int i=0;i<inFields.length;i++){
                Vector ve=new Vector();
                ve.add(inFields[i]);
                if (this.outputSelectorField.getText().contains(inFields[i])){
                    ve.add(new Boolean(true));
                }else{
                    ve.add(new Boolean(false));
                }
                
                vAll.add(ve);
            }
            
            
            MyTableModel model2 = new MyTableModel(vAll,outputSelectorField);
            outputFieldTable=new JTable();
            outputFieldTable.setModel(model2);
            outputFieldTable.setVisible(true);
        }
        
    }
    
    
    public void createFilterFields(){
        
    }
    
    
    
    /**
     * Returns null when the function name, field declaration and pattern are all empty. Otherwise
     * it returns a new Function carrying the node's ID, the combo text, the declaration of the
     * node's current function and an empty pattern, since getPatternString always returns "".
     */
    public Function readFunction(FunctionNode functionNode){
        Function function=null;
        if (getFunction().equals("") && getFieldDeclaration().equals("") && getPatternString().equals("")){
            
        }else{
            function=new Function();
            function.setID(functionNode.getID());
            function.setFunctionName(getFunction());
            function.setFieldDeclaration(getFieldDeclaration());
            function.setPattern(getPatternString());
            
        }
        
        return function;
    }

    
    public String getArgumentSelector(){
        return argumentSelectorField.getText();
    }
    public String getAssertion(){
        return (String) assertionBox.getSelectedItem();
    }
    
    public String getAssertionLevel(){
        return (String) assertionLevelBox.getSelectedItem();
    }
    
    public String getFunction(){
        return (String) functionCombo.getSelectedItem();
    }
    
    public String getInstanceName(){
        return instanceNameField.getText();
    }
    
    public String getOutputSelector(){
        return outputSelectorField.getText();
    }
    
    public String getPrevPipe(){
        return prevPipeField.getText();
    }
    
    public String getEachName(){
        return eachNameField.getText();
    }
    
    /**
     * Asks the node's current function to compute its declaration, then returns it; the result is
     * "" when the node has no function.
     */
    public String getFieldDeclaration(){
        Function function=functionNode.getFunction();
        String decl="";
        if (function!=null){
            function.setFieldDeclaration();
            decl = function.getFieldDeclaration();
        }
        return decl;
    }
    
    public String getPatternString(){
        return "";
    }
    
    public String getFieldNames(){
        return "";
    }
    
    
    public String getFieldValues(){
        return "";
    }
    
    /**
     * Valid only after loadTable has created filterTable.
     */
    public Vector getFilterRows(){
        return filterTable.getRows();
    }
    
    
    public Vector getFunctionRows(){
        return functionTable.getRows();
    }
    
    
    /**
     * Collects the filter instance text of every FunctionNode on the canvas that has a filter and
     * whose ID compares lower than this node's ID. The result is combo data with an empty first
     * row, so two such nodes give three rows. Returns null when the node has no parent canvas.
     */
    public String[][] getFunctionNodeBefore(){
        HGridCanvas parentView = functionNode.getParentView();
        if (parentView == null)
            return null;
        Vector allNode = parentView.getAllNode();
        Object obj;
        
        ArrayList a=new ArrayList();
        for (int i = 0; i < allNode.size(); i++) {
            obj = allNode.get(i);
            if (obj instanceof FunctionNode) {
                FunctionNode funcNode = (FunctionNode) obj;
                if (funcNode.getID().compareTo(functionNode.getID())<0) {
                    if (funcNode.getFilter()==null)continue;
                    funcNode.getFilterInstance();
                    Helper.debug(this.getClass(),funcNode.getFilterInstance());
                    a.add(funcNode.getFilterInstance());
                }
            }
        }
        
        String[][] data=new String[a.size()+1][2];
        data[0][0]="";
        data[0][1]="";
        for (int i=0;i<a.size();i++){
            data[i+1][0]=(String)a.get(i);
            data[i+1][1]=(String)a.get(i);
        }
        return data;
    }
    
    
    /**
     * Creates a dialog with the no-node constructor on the event dispatch thread; it never calls
     * setVisible.
     */
    public static void main(final String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FunctionDialog(new javax.swing.JFrame(), true);
            }
        });
    }
    
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JComboBox assertionBox;
    private javax.swing.JComboBox assertionLevelBox;
    private javax.swing.JTextField eachNameField;
    javax.swing.JTextField argumentSelectorField;
    private javax.swing.JButton cancelButton;
    javax.swing.JButton insertButton;
    javax.swing.JButton deleteButton;
    private javax.swing.JLabel colonLabel;
    private javax.swing.JButton detailValueButton;
    javax.swing.JComboBox functionCombo;
    private javax.swing.JLabel functionLabel;
    javax.swing.JTextField instanceNameField;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel propertiesPanel;
    javax.swing.JTextField outputSelectorField;
    private javax.swing.JTextField prevPipeField;
    javax.swing.JScrollPane parameterScrollPane;
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables
    
}
