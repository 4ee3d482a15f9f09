/*
 * Edits one EachNode in a Swing dialog: its argument and output selectors, a pipe name, and either
 * a function with a parameter table or a filter with a condition table, where each choice locks
 * out the other. The node-taking constructor copies node values into the fields and calls
 * loadTable. loadTable builds the tables from the node's stored rows and decides which controls
 * are enabled or visible. The static handlers at the end react to user actions, and the chaining
 * handler calls loadTable again. okButtonActionPerformed writes the fields back into the node and,
 * when the node has exactly one successor, into that PipeNode. showFilter prints the filter rows
 * as indented text, while showChainingFilter turns them into a nested "new And/Or/Not" expression
 * through evalNot, evalFilter and lastEvalFilter.
 */
package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.EachNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

/**
 * The widgets are package-visible or private fields so that the static handlers below, which
 * receive the dialog as an argument, and loadTable can reach them. Each listener object built in
 * initComponents is handed this dialog.
 */
public class EachDialog extends javax.swing.JDialog {

    /** Creates new form EachDialog */
    public EachDialog(java.awt.Frame parent, boolean modal) {
        // Builds only the widgets. eachNode stays null here, and loadTable and the OK handler both
        // read eachNode.
        super(parent, modal);
        initComponents();

    }

    public EachDialog(java.awt.Frame parent, boolean modal, EachNode eachNode) {
        super(parent, modal);
        initComponents();

        this.eachNode = eachNode;
        argumentSelectorField.setText(eachNode.getFieldArgumentSelector());

        Vector filterNodes = new Vector();
        Vector functionNodes = new Vector();


        // A node that already has successors keeps its instance name read-only; only an
        // unconnected node lets the name be edited.
        Vector nextNode = eachNode.getNextNode();
        if (nextNode.size() > 0) {
            instanceNameField.setEditable(false);
        } else {
            instanceNameField.setEditable(true);
        }
        instanceNameField.setText(eachNode.getName());
        outputSelectorField.setText(eachNode.getOutputtFieldSelector());
        prevPipeField.setText(eachNode.getPrevPipe());

        filterInstanceField.setText(eachNode.getFilterInstance());

        if (eachNode.getFieldArgumentSelector().equals("")) {
        }
        // Replaces the text set from getFieldArgumentSelector above with the node's in-fields.
        // This is the value that loadTable, getFields and the OK handler read back.
        argumentSelectorField.setText(eachNode.getInFields());
        // When the node needs no pipe name, the field is blanked and disabled. loadTable then also
        // makes the empty name field read-only.
        if (eachNode.isPipeNameNeeded()) {
            eachNameField.setText(eachNode.getPipeName());
        } else {
            eachNameField.setText("");
            eachNameField.setEnabled(false);
        }

        // loadTable must run after all the fields above are filled, because it reads the argument
        // and output selector text to build the output table and the field choices.
        loadTable();
        // The assertion combo boxes are built in initComponents but kept hidden. getAssertion and
        // getAssertionLevel still report their selection.
        assertionComboBox.setVisible(false);
        assertionLevelComboBox.setVisible(false);
    }

    /**
     * Rebuilds the filter, function and output tables from the rows stored on the node, then sets
     * which controls are enabled or visible. Each call makes new ARTable and JTable objects, so
     * rows edited in the old tables and not yet saved through OK are replaced. A null function
     * gives one placeholder row of "Parameter-1", two blanks and true. A null filter gives one row
     * of seven empty strings.
     */
    public void loadTable() {
        Vector rows = new Vector();
        Vector rows2 = new Vector();

        Function function = eachNode.getFunction();
        if (function != null) {
            functionComboBox.setSelectedItem(eachNode.getFunction().getFunctionName());
            rows = eachNode.getFunction().getFieldRows();
        } else {
            functionComboBox.setSelectedItem("");
            Vector data = new Vector();
            data.add("Parameter-1");
            data.add("");
            data.add("");
            data.add(new Boolean(true));
            rows.add(data);
        }

        Filter filter = eachNode.getFilter();
        if (filter != null) {

            filterComboBox.setSelectedItem(eachNode.getFilter().getFilterName());
            rows2 = eachNode.getFilter().getFieldRows();
        } else {
            filterComboBox.setSelectedItem("");
            Vector data = new Vector();
            data.add("");
            data.add("");
            data.add("");
            data.add("");
            data.add("");
            data.add("");
            data.add("");
            rows2.add(data);
        }


        // Filter columns by index are: 0 opening bracket, 1 Not, 2 field, 3 operation, 4 value, 5
        // closing bracket, 6 AND/OR. showFilter and showChainingFilter read rows by these same
        // indexes.
        String field[] = {"", "", "Field", "Operation", "Value", "", "Logic"};

        argumentSelectorField.requestFocus();

        this.setTitle("EACH Properties (" + eachNode.getLabel().getText() + ")");
        // Centres a 630 by 600 dialog on the screen. On a 1920 by 1080 screen the top-left corner
        // lands at (645, 240).
        Dimension dimeter = Toolkit.getDefaultToolkit().getScreenSize();

        int lebar = 630;
        int panjang = 600;

        this.setBounds((dimeter.width - lebar) / 2, (dimeter.height - panjang) / 2,
                lebar, panjang);

        ARTableModel tableModel = new ARTableModel(rows2, field);

        tableModel.setEditable(false);

        // One width per filter column, matched by position to the headers in field.
        int[] la = {10, 30, 200, 100, 160, 10, 60};

        filterTable = new ARTable(tableModel, la);

        filterTable.setVisible(true);
        filterScrollPane.setViewportView(filterTable);
        filterScrollPane.setVisible(true);

        // Choices for the operation column, each a two-string pair. The last pair leaves the
        // operation blank. showFilter prints whatever text the row holds in column 3.
        String[][] operasi = {
            {"Equal", "="},
            {"Not Equal", "!="},
            {"Greater than", "greater_than"},
            {"Smaller than", "litle_than"},
            {"Greater or Equal", "greater_than="},
            {"Smaller or Equal", "litle_than="},
            {"IsNull", "IsNull"},
            {"IsNotNull", "IsNotNull"},
            {"StartWith", "StartWith"},
            {"EndWith", "EndWith"},
            {"Like", "Like"},
            {"", ""}
        };
        String[][] operasi2 = {
            {"", ""}
        };
        String logic[][] = {
            {"", ""},
            {"AND", "AND"},
            {"OR", "OR"}
        };

        String logOper[][] = {
            {"", ""},
            {"(", "("}
        };
        String logOper2[][] = {
            {"", ""},
            {")", ")"}
        };
        String logOper3[][] = {
            {"", ""},
            {"Not", "Not"}
        };
        // Columns 0, 1, 5 and 6 get small fixed choice lists, each starting with a blank so the
        // cell can be left empty.
        filterTable.setARComboFormat(0, logOper);
        filterTable.setARComboFormat(1, logOper3);
        filterTable.setARComboFormat(5, logOper2);

        filterTable.setARComboFormat(6, logic);


        // With chaining ticked, the field column lists the filter instance names of earlier
        // EachNodes, and the operation and value columns are disabled; showChainingFilter reads
        // only the field, Not, bracket and logic columns. Without chaining, the field column lists
        // the sorted argument fields.
        if (chainingCheckBox.isSelected()) {
            filterTable.setARComboFormat(2, getEachNodeBefore());
            filterTable.setARComboFormat(3, operasi2);
            ARTableModel tableModel2 = (ARTableModel) filterTable.getModel();
            tableModel2.setColumnDisabled(new int[]{3, 4});
        } else {
            filterTable.setARComboFormat(2, getFields());
            filterTable.setARComboFormat(3, operasi);
        }

        String columnNames2[] = {"#Parameter", "Data Type", "Value", "Output Field"};
        // Data-type choices for column 1 of the function table. Only the "Array of String" entry
        // has a second value that differs from its label.
        String formats[][] = {{"Fields", "Fields"},
            {"String", "String"},
            {"int", "int"},
            {"long", "long"},
            {"double", "double"},
            {"Array of String", "String[]"},
            {"Object", "Object"},};

        int width2[] = {80, 120, 300,};

        // function table
        ARTableModel tableModel2 = new ARTableModel(rows, columnNames2, new int[]{0});
        functionTable = new ARTable(tableModel2, width2);
        functionTable.setVisible(true);
        functionScrollPane.setViewportView(functionTable);
        functionScrollPane.setVisible(true);
        functionTable.setARComboFormat(1, formats);




        // Guarantees at least one parameter row, named Parameter-1 like the placeholder above,
        // when the function supplied an empty row list.
        if (functionTable.getRowCount() == 0) {
            functionTable.addRow();
            functionTable.setValueAt("Parameter-1", 0, 0);
        }


        // Output table rows come from the argument selector split on commas, without trimming.
        // "A,B" with output selector "B" gives the rows (1, A, false) and (2, B, true). The tick
        // is a substring test on the whole output text, so an output of "AB" would also tick A.
        // Empty text still yields one row holding an empty string.
        String asyncOutput = argumentSelectorField.getText();
        String data[] = asyncOutput.split(",");
        Vector rows3 = new Vector();
        for (int i = 0; i < data.length; i++) {
            Vector row = new Vector();
            row.add(new Integer(i + 1));
            row.add(data[i]);
            if (outputSelectorField.getText().contains(data[i])) {
                row.add(new Boolean(true));
            } else {
                row.add(new Boolean(false));
            }
            rows3.add(row);
        }

        EachDialogMyTableModel model = new EachDialogMyTableModel(this, rows3, outputSelectorField);
        outputTable = new JTable();

        outputTable.setModel(model);
        TableColumnModel cm = outputTable.getColumnModel();
        cm.getColumn(0).setPreferredWidth(4);
        cm.getColumn(1).setPreferredWidth(100);
        cm.getColumn(2).setPreferredWidth(30);
        outputTable.setVisible(true);
        outputScrollPane.setViewportView(outputTable);
        outputScrollPane.setVisible(false);

        // Identity swaps the function parameter table and its buttons for the output-field table
        // and locks the filter choice. Every other function name keeps the output table hidden.
        if (((String) functionComboBox.getSelectedItem()).trim().equals("Identity")) {
            outputScrollPane.setVisible(true);
            functionScrollPane.setVisible(false);
            deleteFunctionButton.setVisible(false);
            insertFunctionButton.setVisible(false);
            filterComboBox.setEnabled(false);
        } else {
            outputScrollPane.setVisible(false);
            functionScrollPane.setVisible(true);
            deleteFunctionButton.setVisible(true);
            insertFunctionButton.setVisible(true);

        }

        // An empty pipe name, for instance one blanked in the constructor, is made read-only.
        if (eachNameField.getText().trim().equals("")) {
            eachNameField.setEditable(false);
        } else {
            eachNameField.setEditable(true);

        }
        // Function and filter exclude each other: a chosen function disables the filter combo, and
        // an empty function disables the function table. The filter check below runs second, so
        // with both empty, both combos stay enabled and both tables stay disabled.
        if (((String) functionComboBox.getSelectedItem()).trim().equals("")) {
            functionTable.setEnabled(false);
            filterComboBox.setEnabled(true);
        } else {
            filterComboBox.setEnabled(false);
        }

        if (((String) filterComboBox.getSelectedItem()).trim().equals("")) {
            filterTable.setEnabled(false);
            functionComboBox.setEnabled(true);


        } else {
            functionComboBox.setEnabled(false);
        }
        // An argument selector that already has text is locked; only an empty one may be typed
        // into.
        if (argumentSelectorField.getText().trim().equals("")) {
            argumentSelectorField.setEditable(true);
        } else {
            argumentSelectorField.setEditable(false);
        }

        // Instance name and previous pipe are hidden but still carry values that the OK handler
        // copies into the node.
        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);

        // Chaining is offered only for the generic filter named Filter. With no filter, the box is
        // also unticked. Any other named filter disables the box but leaves its tick as it was.
        if (eachNode.getFilter() == null) {
            chainingCheckBox.setSelected(false);
            chainingCheckBox.setEnabled(false);
        } else if (eachNode.getFilter().getFilterName().equals("Filter")) {
            chainingCheckBox.setEnabled(true);
        } else {
            chainingCheckBox.setEnabled(false);
        }

    }

    /**
     * Delegates to the node constructor first. fileName must be set before addFunctionName runs,
     * because that method derives the project directory from it and appends the project's compiled
     * classes to the two combo boxes.
     */
    public EachDialog(Frame parent, boolean b, EachNode eachNode, String parrentPath) {
        this(parent, b, eachNode);
        fileName = parrentPath;
        addFunctionName();
    }

    /**
     * Returns the argument selector fields as combo pairs: trimmed, sorted and led by a blank
     * pair. For "b, a" the result is {"",""}, {"a","a"}, {"b","b"}. An empty selector yields only
     * the blank pair.
     */
    public String[][] getFields() {
        StringTokenizer stringTokenizerMessage = new StringTokenizer(getArgumentSelector(), ",");
        ArrayList listField = new ArrayList();
        // The array is sized from countTokens before any token is consumed, plus one row for the
        // leading blank.
        String[][] result = new String[stringTokenizerMessage.countTokens() + 1][2];
        int i = 0;



        while (stringTokenizerMessage.hasMoreElements()) {
            listField.add(((String) stringTokenizerMessage.nextElement()).trim());
        }

        // Sorts in natural String order, so upper-case names sort before lower-case ones.
        Collections.sort(listField);


        for (Iterator iterator = listField.iterator(); iterator.hasNext();) {
            String string = (String) iterator.next();

            result[i+1][0] = string;
            result[i+1][1] = string;
            i++;
        }

        result[0][0] = "";
        result[0][1] = "";
        return result;
    }

    /**
     * Scans the project's build/classes/<project>/function and build/classes/<project>/filter
     * folders and adds each .class file as a qualified name. With project directory /work/demo, s
     * points at the last slash and projectName is demo, so Foo.class in
     * /work/demo/build/classes/demo/function is added as demo.function.Foo. Paths are split on "/"
     * only, and a folder that does not exist is skipped.
     */
    public void addFunctionName() {
        String fullPathPrj = Helper.getProjectDirectory(fileName);
        int s = fullPathPrj.lastIndexOf("/");
        int l = fullPathPrj.length();
        String projectName = fullPathPrj.substring((s + 1), l);
        String functionPathDir = fullPathPrj + "/build/classes/" + projectName + "/function";
        String filterPathDir = fullPathPrj + "/build/classes/" + projectName + "/filter";

        // add function to the function combobox
        File dirFn = new File(functionPathDir);
        if (dirFn.exists()) {
            String[] data = dirFn.list();
            for (int i = 0; i < data.length; i++) {
                if (data[i].endsWith(".class")) {
                    // Cuts at the last dot, so Foo.class becomes Foo.
                    int j = data[i].lastIndexOf(".");
                    String className = data[i].substring(0, j);
                    functionComboBox.addItem(projectName + ".function." + className);
                }
            }
        }

        // add filter to the filter combobox
        File dirFl = new File(filterPathDir);
        if (dirFl.exists()) {
            String[] data = dirFl.list();
            for (int i = 0; i < data.length; i++) {
                if (data[i].endsWith(".class")) {
                    int j = data[i].lastIndexOf(".");
                    String className = data[i].substring(0, j);
                    filterComboBox.addItem(projectName + ".filter." + className);
                }
            }
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Creates every widget with fixed bounds on null layouts, so the positions and sizes here are
     * the whole layout. loadTable later resizes and centres the dialog with setBounds.
     */
    private void initComponents() {

        instanceNameField = new javax.swing.JTextField();
        eachNameColonLabel = new javax.swing.JLabel();
        prevPipeField = new javax.swing.JTextField();
        assertionLevelComboBox = new javax.swing.JComboBox<>();
        assertionComboBox = new javax.swing.JComboBox<>();
        eachNameLabel = new javax.swing.JLabel();
        eachNameField = new javax.swing.JTextField();
        argumentSelectorLabel = new javax.swing.JLabel();
        outputSelectorLabel = new javax.swing.JLabel();
        argumentSelectorField = new javax.swing.JTextField();
        argumentSelectorColonLabel = new javax.swing.JLabel();
        outputSelectorColonLabel = new javax.swing.JLabel();
        outputSelectorField = new javax.swing.JTextField();
        outputScrollPane = new javax.swing.JScrollPane();
        tabbedPane = new javax.swing.JTabbedPane();
        filterPanel = new javax.swing.JPanel();
        filterComboBox = new javax.swing.JComboBox<>();
        filterLabel = new javax.swing.JLabel();
        filterColonLabel = new javax.swing.JLabel();
        deleteRowButton = new javax.swing.JButton();
        insertRowButton = new javax.swing.JButton();
        filterScrollPane = new javax.swing.JScrollPane();
        instanceNameLabel = new javax.swing.JLabel();
        filterInstanceColonLabel = new javax.swing.JLabel();
        filterInstanceField = new javax.swing.JTextField();
        chainingCheckBox = new javax.swing.JCheckBox();
        showFilterButton = new javax.swing.JButton();
        functionPanel = new javax.swing.JPanel();
        functionComboBox = new javax.swing.JComboBox<>();
        functionLabel = new javax.swing.JLabel();
        functionColonLabel = new javax.swing.JLabel();
        functionScrollPane = new javax.swing.JScrollPane();
        deleteFunctionButton = new javax.swing.JButton();
        insertFunctionButton = new javax.swing.JButton();
        detailValueButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without touching okPressed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        instanceNameField.addActionListener(new EachDialogInstanceNameFieldActionListener(this));
        instanceNameField.addFocusListener(new EachDialogInstanceNameFieldFocusListener(this));
        getContentPane().add(instanceNameField);
        // The instance name and previous pipe fields get tiny bounds at the corner, and loadTable
        // hides them; they serve only to hold values.
        instanceNameField.setBounds(0, 0, 6, 20);

        eachNameColonLabel.setText(":");
        getContentPane().add(eachNameColonLabel);
        eachNameColonLabel.setBounds(120, 70, 10, 14);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(0, 0, 10, 20);

        assertionLevelComboBox.setEditable(true);
        assertionLevelComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID" }));
        assertionLevelComboBox.addActionListener(new EachDialogAssertionLevelComboBoxActionListener(this));
        getContentPane().add(assertionLevelComboBox);
        assertionLevelComboBox.setBounds(300, 10, 30, 20);

        assertionComboBox.setEditable(true);
        assertionComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase", "AssertGroupSizeEquals", "AssertGroupSizeLessThan", "AssertGroupSizeMoreThan", "AssertMatches", "AssertMatchesAll", "AssertNotNull", "AssertNull", "AssertSizeEquals", "AssertSizeLessThan", "AssertSizeMoreThan" }));
        getContentPane().add(assertionComboBox);
        assertionComboBox.setBounds(350, 10, 30, 20);

        eachNameLabel.setText("Each Name");
        getContentPane().add(eachNameLabel);
        eachNameLabel.setBounds(10, 10, 70, 14);
        getContentPane().add(eachNameField);
        eachNameField.setBounds(130, 10, 130, 20);

        argumentSelectorLabel.setText("Argument Selector");
        getContentPane().add(argumentSelectorLabel);
        argumentSelectorLabel.setBounds(10, 40, 110, 14);

        argumentSelectorColonLabel.setText(":");
        getContentPane().add(argumentSelectorColonLabel);
        argumentSelectorColonLabel.setBounds(120, 10, 10, 14);

        // Read-only at creation; loadTable makes it editable only when it is empty.
        argumentSelectorField.setEditable(false);
        argumentSelectorField.addMouseListener(new EachDialogArgumentSelectorFieldMouseListener(this));
        argumentSelectorField.addActionListener(new EachDialogArgumentSelectorFieldActionListener(this));
        getContentPane().add(argumentSelectorField);
        argumentSelectorField.setBounds(130, 40, 340, 20);

        outputSelectorLabel.setText("Output Selector");
        getContentPane().add(outputSelectorLabel);
        outputSelectorLabel.setBounds(10, 70, 90, 14);

        outputSelectorColonLabel.setText(":");
        getContentPane().add(outputSelectorColonLabel);
        outputSelectorColonLabel.setBounds(120, 40, 10, 14);

        outputSelectorField.setEditable(false);
        outputSelectorField.addMouseListener(new EachDialogOutputSelectorFieldMouseListener(this));
        getContentPane().add(outputSelectorField);
        outputSelectorField.setBounds(130, 70, 340, 20);

        outputScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)),"Output Selector"));
        getContentPane().add(outputScrollPane);
        outputScrollPane.setBounds(560, 10, 30, 40);

        filterPanel.setLayout(null);

        filterComboBox.setEditable(true);
        // Editable, so a filter class name typed in or added by addFunctionName can be chosen
        // besides the three built-in entries.
        filterComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "KeepFilter247", "RemoveFilter247", "Filter" }));
        filterComboBox.addItemListener(new EachDialogFilterComboBoxItemListener(this));
        filterPanel.add(filterComboBox);
        filterComboBox.setBounds(120, 10, 230, 20);

        filterLabel.setText("Filter ");
        filterPanel.add(filterLabel);
        filterLabel.setBounds(10, 10, 40, 20);

        filterColonLabel.setText(":");
        filterPanel.add(filterColonLabel);
        filterColonLabel.setBounds(100, 40, 10, 20);

        deleteRowButton.setText("Delete Row");
        deleteRowButton.addMouseListener(new EachDialogDeleteRowButtonMouseListener(this));
        filterPanel.add(deleteRowButton);
        deleteRowButton.setBounds(390, 10, 100, 23);

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new EachDialogInsertRowButtonMouseListener(this));
        filterPanel.add(insertRowButton);
        insertRowButton.setBounds(490, 10, 100, 23);

        filterScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("FilterParameter"));
        filterPanel.add(filterScrollPane);
        filterScrollPane.setBounds(10, 60, 580, 330);

        instanceNameLabel.setText("instance Name ");
        filterPanel.add(instanceNameLabel);
        instanceNameLabel.setBounds(10, 40, 90, 14);

        filterInstanceColonLabel.setText(":");
        filterPanel.add(filterInstanceColonLabel);
        filterInstanceColonLabel.setBounds(100, 10, 10, 20);

        filterInstanceField.addFocusListener(new EachDialogFilterInstanceFieldFocusListener(this));
        filterPanel.add(filterInstanceField);
        filterInstanceField.setBounds(120, 40, 110, 20);

        chainingCheckBox.setText("chaining existing filters");
        chainingCheckBox.addItemListener(new EachDialogChainingCheckBoxItemListener(this));
        filterPanel.add(chainingCheckBox);
        chainingCheckBox.setBounds(250, 40, 190, 23);

        showFilterButton.setText("Show Filter");
        showFilterButton.addMouseListener(new EachDialogShowFilterButtonMouseListener(this));
        filterPanel.add(showFilterButton);
        showFilterButton.setBounds(490, 40, 100, 20);

        tabbedPane.addTab("   Filter   ", filterPanel);

        functionPanel.setLayout(null);

        functionComboBox.setEditable(true);
        // Editable like the filter combo. addFunctionName appends project function classes after
        // these built-in names.
        functionComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Split", "RegexSplitter", "DateFormatter", "DateParser", "ExpressionFunction", "FieldFormatter", "FieldJoiner", "Insert", "RegexGenerator", "RegexParser", "RegexReplace", "RegexSplitGenerator", "TagSoupParser", "UnGroup", "XPathGenerator", "XPathParser" }));
        functionComboBox.setAutoscrolls(true);
        functionComboBox.addItemListener(new EachDialogFunctionComboBoxItemListener(this));
        functionComboBox.addActionListener(new EachDialogFunctionComboBoxActionListener(this));
        functionPanel.add(functionComboBox);
        functionComboBox.setBounds(65, 10, 200, 20);

        functionLabel.setText("Function ");
        functionPanel.add(functionLabel);
        functionLabel.setBounds(10, 10, 60, 20);

        functionColonLabel.setText(":");
        functionPanel.add(functionColonLabel);
        functionColonLabel.setBounds(60, 10, 10, 20);

        functionScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Function Parameter"));
        functionPanel.add(functionScrollPane);
        functionScrollPane.setBounds(10, 40, 580, 340);

        deleteFunctionButton.setText("Delete");
        deleteFunctionButton.addMouseListener(new EachDialogDeleteFunctionButtonMouseListener(this));
        functionPanel.add(deleteFunctionButton);
        deleteFunctionButton.setBounds(270, 10, 70, 23);

        insertFunctionButton.setText("Insert");
        insertFunctionButton.addMouseListener(new EachDialogInsertFunctionButtonMouseListener(this));
        functionPanel.add(insertFunctionButton);
        insertFunctionButton.setBounds(340, 10, 70, 23);

        detailValueButton.setText("Detail Value");
        detailValueButton.addMouseListener(new EachDialogDetailValueButtonMouseListener(this));
        functionPanel.add(detailValueButton);
        detailValueButton.setBounds(410, 10, 110, 23);

        tabbedPane.addTab("Function", functionPanel);

        getContentPane().add(tabbedPane);
        // The tabs start 100 pixels down, below the three selector rows, with OK and Cancel placed
        // under them at y 540.
        tabbedPane.setBounds(0, 100, 610, 430);

        okButton.setText("OK");
        okButton.addActionListener(new EachDialogOkButtonActionListener(this));
        getContentPane().add(okButton);
        okButton.setBounds(360, 540, 80, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new EachDialogCancelButtonMouseListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(130, 540, 80, 23);

        pack();
    }

    /**
     * Shows the node's saved filter rows, not the table being edited, as indented text. Each row
     * prints its opening bracket, field, optional Not, operation, quoted value, closing bracket
     * and logic word. Each "(" indents the following rows by 8 spaces and each ")" removes 8. Rows
     * ("(", "", A, =, x, "", AND) and ("", Not, B, Like, y, ")", "") print '( A = "x"  AND', then
     * 8 spaces and ' B Not Like "%y%"', then ')' on its own line.
     */
    public void showFilter() {
        if (eachNode.getFilter() == null) {
            return;
        }
        // The result of Helper.removeNullRow is what gets walked. Cells are read by the column
        // indexes set up in loadTable.
        Vector filterData = Helper.removeNullRow(eachNode.getFilter().getFieldRows());
        String hasil = "";
        int spasi = 0;

        for (int i = 0; i < filterData.size(); i++) {
            Vector row = (Vector) filterData.get(i);
            String depan = (String) row.get(0);
            String Belakang = (String) row.get(5);

            String operasi = (String) row.get(3);
            String nilaiFilter = (String) row.get(4);
            if (nilaiFilter == null) {
                nilaiFilter = "";
            }
            if (operasi == null) {
                operasi = "";
            }

            // Like wraps the value in percent signs. An empty value adds nothing, except for Like,
            // which gets a bare %%. A non-empty value is quoted with a leading space, so x becomes
            // ' "x"'.
            if (nilaiFilter.equals("")) {
                if (operasi.contains("Like")) {
                    nilaiFilter = "%%";
                }
            } else {
                if (operasi.contains("Like")) {
                    nilaiFilter = "%" + nilaiFilter + "%";
                }
                nilaiFilter = " " + "\"" + nilaiFilter + "\"";
            }



            String not = (String) row.get(1); // not atau kosong
            if (not == null) {
                not = "";
            }

            if (Belakang == null) {
                Belakang = "";
            }
            String theFilter = "";
            if (not.equals("Not")) {
                theFilter = (String) row.get(2) + " Not " + (String) row.get(3) + nilaiFilter; //parameter + SPASI + operasi + SPASI + nilai

            } else {
                theFilter = (String) row.get(2) + " " + (String) row.get(3) + nilaiFilter; //parameter + SPASI + operasi + SPASI + nilai
            }
            // Uses the indent of the current depth, taken before this row's own brackets change
            // it.
            String rightParentese = getSpasi(spasi);
            String kt = Belakang;

            // A closing bracket goes on its own line, outdented one level. getSpasi returns an
            // empty string when spasi - 8 is negative.
            if (Belakang.equals(")")) {
                kt = "\n" + getSpasi(spasi - 8) + kt;
            }
            hasil += rightParentese + depan + " " + theFilter + kt + "  " + (String) row.get(6) + "\n";
            if (depan == null) {
                depan = "";
            }
            // Depth changes only after the row is printed, so a "(" indents the rows that follow
            // and a ")" outdents them.
            if (depan.equals("(")) {
                spasi += 8;
            }
            if (Belakang.equals(")")) {
                spasi -= 8;
            }
        }
        JOptionPane.showMessageDialog(null, hasil, "Filter", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Builds a compact formula from the saved filter rows and shows it as constructor text. "("
     * becomes [, ")" becomes ], Not becomes a leading !, OR becomes + and AND becomes *. Rows
     * ("(", "", f1, OR), ("", Not, f2, ")", AND) and ("", "", f3) give "[f1+!f2]*f3". evalNot
     * turns that into "[f1+new Not (f2)]*f3", and evalFilter into "new And(new Or(f1,new Not
     * (f2)),f3)". Each comma then gains a following space.
     */
    public void showChainingFilter() {
        Vector filterData;
        if (eachNode.getFilter() == null || (filterData = eachNode.getFilter().getFieldRows()) == null) {
            return;
        }
        Helper.removeNullRow(filterData);
        String hasil = "";

        for (int i = 0; i < filterData.size(); i++) {
            Vector row = (Vector) filterData.get(i);

            String depan = (String) row.get(0);

            if (depan == null) {
                depan = "";
            }
            if (depan.equals("(")) {
                depan = depan.replace("(", "[");
            } else {
                depan = "";
            }

            String not = (String) row.get(1); // not atau kosong

            if (not == null) {
                not = "";
            }
            if (not.equals("Not")) {
                not = "!";
            }

            // Only the field column is used. In chaining mode it holds another node's filter
            // instance name.
            String theFilter = (String) row.get(2);

            if (theFilter == null) {
                theFilter = "";
            }
            // After the conversion above, not is "", "!" or any other text left as it was. Any
            // non-empty value puts a ! before the field.
            if (!not.equals("")) {
                theFilter = "!" + theFilter;
            }

            Helper.debug(this.getClass(), "theFilter : " + theFilter);

            String kt = (String) row.get(5);

            if (kt == null) {
                kt = "";
            }

            Helper.debug(this.getClass(), "kt : " + kt);
            if (kt.equals(")")) {
                kt = kt.replace(")", "]");
            } else {
                kt = "";
            }

            String logic = (String) row.get(6);

            if (logic == null) {
                logic = "";
            }
            // Logic words other than AND and OR pass through unchanged.
            if (logic.trim().equals("OR")) {
                logic = "+";
            } else if (logic.trim().equals("AND")) {
                logic = "*";
            }
            // The last row's logic is dropped so the formula does not end in an operator.
            if (i == filterData.size() - 1) {
                logic = "";
            }

            Helper.debug(this.getClass(), "logic : " + logic);

            hasil = hasil + depan + theFilter + kt + logic;
        }

        Helper.debug(this.getClass(), "Hasil : " + hasil);
        hasil = evalNot(hasil);
        Helper.debug(this.getClass(), "Hasil : " + hasil);
        hasil = evalFilter(hasil);
        hasil = hasil.replace(",", ", ");
        JOptionPane.showMessageDialog(null, hasil, "Filter", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns spasi spaces, so getSpasi(3) is three spaces. Zero or a negative count gives an
     * empty string.
     */
    public String getSpasi(int spasi) {
        String hasil = "";
        for (int i = 0; i < spasi; i++) {
            hasil += " ";
        }
        return hasil;
    }

    /**
     * Rewrites each ! into a "new Not (...)" call, working left to right. An operand that starts
     * with [ is taken up to the first ] after it, brackets included, and gets a leading space:
     * "![a*b]+c" becomes " new Not ([a*b])+c". Any other operand runs to the nearest *, + or ], or
     * to the end of the text.
     */
    public String evalNot(String s) {
            int indek = s.indexOf("!");
            boolean done = false;
            if (indek >= 0) {
                done = true;
            }
            while (done) {
                char nextC = s.charAt(indek + 1);
                String temp = "";
                if (nextC == '[') {
                    int indek2 = s.indexOf("]", indek + 1);
                    temp = s.substring(indek + 1, indek2 + 1);
                    s = s.substring(0, indek) + " new Not (" + temp + ")" + s.substring(indek2 + 1, s.length());
                } else {
                    int indek2 = s.indexOf("*", indek + 1);
                    int indek3 = s.indexOf("+", indek + 1);
                    int indek4 = s.indexOf("]", indek + 1);
                    int i = s.length();
                    // A candidate counts only when it is found and lies before the current cut.
                    // The smallest one wins, with the string length as the default.
                    if (indek4 > 0 && i > indek4) {
                        i = indek4;
                    }
                    if (indek2 > 0 && i > indek2) {
                        i = indek2;
                    }
                    if (indek3 > 0 && i > indek3) {
                        i = indek3;
                    }
                    // The operand runs from after "!" up to the next "*", "+" or "]" (or the end).
                    // For "!a*b" this yields "new Not (a)*b".
                    temp = s.substring(indek + 1, i);
                    s = s.substring(0, indek) + "new Not (" + temp + ")" + s.substring(i, s.length());
                }

                // Searches on from the rewritten position. The inserted text contains no !, so the
                // loop moves to the next original ! and stops when none remain.
                indek = s.indexOf("!", indek + 1);
                if (indek < 0) {
                    done = false;
                }
            }

            return s;
        }

        /**
         * Resolves bracket groups innermost first. The last [ has no [ after it, so the first ]
         * after it closes that group, and the group is replaced by lastEvalFilter's result without
         * brackets. "[a+b]*c" becomes "new Or(a,b)*c" and then "new And(new Or(a,b),c)". A [ with
         * no later ] stops the loop, and the remaining text, brackets included, goes to
         * lastEvalFilter.
         */
        public String evalFilter(String s) {
            String hasil = "";
            String tmp = s;
            boolean done = true;
            while (done) {
        int indek = tmp.lastIndexOf("[");
        if (indek >= 0) {
                String depan = "";
                int indek2 = tmp.indexOf("]", indek);
                if (indek2 < 0) {
                    done = false;
                    continue;
                }
                depan = tmp.substring(indek + 1, indek2);
                String evalSub = lastEvalFilter(depan);
                tmp = tmp.substring(0, indek) + evalSub + tmp.substring(indek2 + 1, tmp.length());
            } else {
                done = false;
            }

        }

        // The outer level is evaluated once all groups are gone.
        hasil = lastEvalFilter(tmp);
        tmp = hasil;


        return hasil;


    }

    /**
     * Turns a flat formula of * and + into nested constructor text, with * binding tighter than +.
     * Text without operators comes back unchanged. Text with only * gives "new And(a,b,c)" for
     * "a*b*c", and text with only + gives "new Or(...)" the same way. Mixed text is reduced by the
     * two loops below and by recursion.
     */
    public String lastEvalFilter(String s) {
        String hasil = "";
        String tmp = s;
        // cari operator *, +
        Vector indekA = new Vector();
        Vector indekO = new Vector();

        // Records every operator position. The recursion in the mixed case recounts on smaller
        // substrings.
        for (int i = 0; i < tmp.length(); i++) {
            char c = tmp.charAt(i);
            if (c == '*') {
                indekA.add(i);
            }

            if (c == '+') {
                indekO.add(i);
            }
        }
        if (indekA.size() == 0 && indekO.size() == 0) {
            return tmp;
        }

        if (indekA.size() > 0 && indekO.size() == 0) {
            // hasil = "new And(XX,YY)"
            int mulai = -1;
            String contentX = "";
            // Each piece runs from just after the previous operator up to the current one. The
            // final piece after the last operator is appended after the loop.
            for (int i = 0; i < indekA.size(); i++) {
                int ii = (Integer) indekA.get(i);
                if (contentX.equals("")) {
                    contentX += tmp.substring(mulai + 1, ii);
                } else {
                    contentX += "," + tmp.substring(mulai + 1, ii);
                }
                mulai = ii;
            }
            contentX += "," + tmp.substring(mulai + 1, tmp.length());

            return "new And(" + contentX + ")";
        }



        if (indekA.size() == 0 && indekO.size() > 0) {
            // hasil = "new Or(XX,YY)"
            int mulai = -1;
            String contentX = "";
            for (int i = 0; i < indekO.size(); i++) {
                int ii = (Integer) indekO.get(i);
                if (contentX.equals("")) {
                    contentX += tmp.substring(mulai + 1, ii);
                } else {
                    contentX += "," + tmp.substring(mulai + 1, ii);
                }
                mulai = ii;
            }
            contentX += "," + tmp.substring(mulai + 1, tmp.length());

            return "new Or(" + contentX + ")";
        }

        // Mixed case, traced for "a+b*c+d". The first loop wraps "b*c", the span between the
        // surrounding + signs, into "new And(b,c)". The second loop then folds from the left,
        // giving "new Or(a,new And(b,c))" and then "new Or(new Or(a,new And(b,c)),d)".
        if (indekA.size() > 0 && indekO.size() > 0) {
            boolean done = true;
            while (done) {
                // yang dicari 1 kali aja, abis itu dilempar lagi
                int indekPA = tmp.indexOf("*", 0);
                if (indekPA < 0) {
                    done = false;
                    continue;
                }

                int indekNA = tmp.indexOf("*", indekPA + 1);
                int indekNO = tmp.indexOf("+", indekPA + 1);
                int mulai = tmp.substring(0, indekPA).lastIndexOf("+");
                if (mulai < 0) {
                    mulai = -1;
                }
                // A missing next operator is set to 99999 so that taking the smaller index picks
                // the one that exists. When both are missing they are equal, and the span runs to
                // the end of the text.
                if (indekNA < 0) {
                    indekNA = 99999;
                }
                if (indekNO < 0) {
                    indekNO = 99999;
                }
                int indek = indekNA;

                if (indekNA > indekNO) {
                    indek = indekNO;
                }
                if (indekNA == indekNO) {
                    indek = tmp.length();
                }

                // For "a+b*c+d", mulai is 1 and indek is 5, so evaltmp is "b*c".
                String evaltmp = tmp.substring(mulai + 1, indek);
                Helper.debug(this.getClass(), "Eval *:" + evaltmp);
                tmp = tmp.substring(0, mulai + 1) + lastEvalFilter(evaltmp) + tmp.substring(indek, tmp.length());
                Helper.debug(this.getClass(), "tmp *:" + tmp);

            }

            done = true;
            while (done) {
                // yang dicari 1 kali aja, abis itu dilempar lagi
                int indekPA = tmp.indexOf("+", 0);
                if (indekPA < 0) {
                    done = false;
                    continue;
                }

                int indekNA = tmp.indexOf("*", indekPA + 1);
                int indekNO = tmp.indexOf("+", indekPA + 1);
                if (indekNA < 0) {
                    indekNA = 99999;
                }
                if (indekNO < 0) {
                    indekNO = 99999;
                }
                int indek = indekNA;

                if (indekNA > indekNO) {
                    indek = indekNO;
                }
                if (indekNA == indekNO) {
                    indek = tmp.length();
                }

                String evaltmp = tmp.substring(0, indek);
                Helper.debug(this.getClass(), "Eval +:" + evaltmp);
                tmp = tmp.substring(0, 0) + lastEvalFilter(evaltmp) + tmp.substring(indek, tmp.length());
                Helper.debug(this.getClass(), "tmp +:" + tmp);

            }

        }

        hasil = tmp;
        return hasil;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs EachDialogLauncher on the Swing event dispatch thread.
        EventQueue.invokeLater(new EachDialogLauncher());
    }
    /**
     * The package-visible widgets are read and changed by the static handlers below and by
     * loadTable.
     */
    JCheckBox chainingCheckBox;
    private javax.swing.JComboBox assertionComboBox;
    private javax.swing.JComboBox assertionLevelComboBox;
    JComboBox filterComboBox;
    JComboBox functionComboBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteRowButton;
    private javax.swing.JButton insertRowButton;
    JButton insertFunctionButton;
    JButton deleteFunctionButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton detailValueButton;
    private javax.swing.JButton showFilterButton;
    private javax.swing.JLabel instanceNameLabel;
    private javax.swing.JLabel argumentSelectorLabel;
    private javax.swing.JLabel eachNameColonLabel;
    private javax.swing.JLabel outputSelectorLabel;
    private javax.swing.JLabel argumentSelectorColonLabel;
    private javax.swing.JLabel functionLabel;
    private javax.swing.JLabel functionColonLabel;
    private javax.swing.JLabel filterInstanceColonLabel;
    private javax.swing.JLabel eachNameLabel;
    private javax.swing.JLabel filterColonLabel;
    private javax.swing.JLabel outputSelectorColonLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel functionPanel;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JTabbedPane tabbedPane;
    JScrollPane filterScrollPane;
    JScrollPane functionScrollPane;
    JScrollPane outputScrollPane;

    JTextField argumentSelectorField;
    private javax.swing.JTextField eachNameField;

    JTextField filterInstanceField;

    JTextField instanceNameField;

    JTextField outputSelectorField;
    private javax.swing.JTextField prevPipeField;
    /**
     * Set true by the OK handler and false by Cancel, so it records which button closed the
     * dialog.
     */
    public boolean okPressed = false;
    /**
     * Assigned from the filter table when OK is pressed.
     */
    public Vector filterRows = new Vector();
    public Vector functionRows = new Vector();
    /**
     * Both ARTables are recreated by each loadTable call and are null until the first call.
     */
    ARTable functionTable;
    ARTable filterTable;
    /**
     * Replaced by createOutputSelector when the Identity function needs a fresh output table.
     */
    private JTable outputTable;
    /**
     * The node being edited; null when the two-argument constructor is used.
     */
    EachNode eachNode;
    /**
     * The path handed to Helper.getProjectDirectory by addFunctionName. It stays empty until the
     * four-argument constructor or setFileName sets it.
     */
    private String fileName = "";

    public String getArgumentSelector() {
        return argumentSelectorField.getText();
    }

    public String getAssertion() {
        return (String) assertionComboBox.getSelectedItem();
    }

    public String getAssertionLevel() {
        return (String) assertionLevelComboBox.getSelectedItem();
    }

    public String getFilter() {
        return (String) filterComboBox.getSelectedItem();
    }

    public String getFunction() {
        return (String) functionComboBox.getSelectedItem();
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
        return eachNameField.getText();
    }

    /**
     * Reads the declaration from the node's current function, not from the dialog. It first calls
     * the no-argument setFieldDeclaration on that function, and returns an empty string when the
     * node has no function. The OK handler calls it after setFunction, so there it reflects the
     * function the node now holds.
     */
    public String getFieldDeclaration() {

        String rtnVal = "";
        Function functionTemp = eachNode.getFunction();
        if (functionTemp != null) {
            functionTemp.setFieldDeclaration();
            rtnVal = functionTemp.getFieldDeclaration();
        }

        return rtnVal;
    }

    /**
     * Returns an empty string every time, so readFunction decides from the function name and field
     * declaration alone.
     */
    public String getPatternString() {
        return "";
    }

    /**
     * getFieldNames and getFieldValues both return empty text, so readFilter creates a filter only
     * when a filter name is selected.
     */
    public String getFieldNames() {
        return "";
    }

    public String getFieldValues() {
        return "";
    }

    /**
     * Rows are read from the current ARTable, so loadTable must have run first.
     */
    public Vector getFilterRows() {
        return filterTable.getRows();
    }

    public Vector getFunctionRows() {
        return functionTable.getRows();
    }

    /**
     * Rebuilds the output table only when it has at most one row, splitting the argument selector
     * on commas. These rows hold the field name and the tick, without the leading number that
     * loadTable adds. Returns without change when no table exists yet.
     */
    public void createOutputSelector() {
        if (outputTable == null) {
            return;
        }
        EachDialogMyTableModel mTable = (EachDialogMyTableModel) outputTable.getModel();
        if (mTable == null) {
            return;
        }
        if (mTable.getRowCount() <= 1) {
            String asyncOutput = argumentSelectorField.getText();
            String data[] = asyncOutput.split(",");
            Vector rows3 = new Vector();
            for (int i = 0; i < data.length; i++) {
                Vector row = new Vector();
                row.add(data[i]);
                if (outputSelectorField.getText().contains(data[i])) {
                    row.add(new Boolean(true));
                } else {
                    row.add(new Boolean(false));
                }
                rows3.add(row);
            }

            EachDialogMyTableModel model2 = new EachDialogMyTableModel(this, rows3, outputSelectorField);
            outputTable = new JTable();
            outputTable.setModel(model2);

            outputTable.setVisible(true);
            outputScrollPane.setViewportView(outputTable);
            outputScrollPane.setVisible(true);
        }
    }

    public void createFilterFields() {
    }

    /**
     * Returns null when the function name and the node's field declaration are both empty.
     * Otherwise it returns a new Function with the node's ID, the selected name, that declaration
     * and an empty pattern. getFieldDeclaration is evaluated twice: once in the test and once for
     * the setter.
     */
    public Function readFunction(EachNode node) {
        Function newFunction = null;
        if (!getFunction().equals("") || !getFieldDeclaration().equals("") || !getPatternString().equals("")) {
            newFunction = new Function();
            newFunction.setID(node.getID());

            newFunction.setFunctionName(getFunction());

            newFunction.setFieldDeclaration(getFieldDeclaration());
            newFunction.setPattern(getPatternString());
        }
        return newFunction;
    }

    /**
     * Returns null unless a filter name is selected. The new Filter carries the node's ID, the
     * name, empty field names and values, and is marked valid.
     */
    public Filter readFilter(EachNode node) {
        Filter newFilter = null;
        if (!getFilter().equals("") || !getFieldNames().equals("") || !getFieldValues().equals("")) {
            newFilter = new Filter();

            newFilter.setID(node.getID());

            newFilter.setFilterName(getFilter());
            newFilter.setFieldNames(getFieldNames());
            newFilter.setFieldValues(getFieldValues());
            newFilter.setValideNode(true);
        }
        return newFilter;
    }

    /**
     * Lists, as combo pairs led by a blank pair, the filter instance names of EachNodes on the
     * same canvas that have a filter and whose ID compares below this node's. With two such nodes
     * the array has three rows, the names in canvas order. Returns null when the node has no
     * parent view.
     */
    public String[][] getEachNodeBefore() {

        HGridCanvas parent = eachNode.getParentView();
        if (parent == null) {
            return null;
        }
        Vector data = parent.getAllNode();
        ArrayList list = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (o instanceof EachNode) {
                EachNode eachNodeTemp = (EachNode) o;
                if (eachNodeTemp.getID().compareTo(eachNode.getID()) < 0) {
                    if (eachNodeTemp.getFilter() != null) {
                        eachNodeTemp.getFilterInstance();
                        Helper.debug(this.getClass(), eachNodeTemp.getFilterInstance());
                        list.add(eachNodeTemp.getFilterInstance());
                    }
                }
            }
        }
        String[][] result = new String[list.size() + 1][2];
        result[0][0] = "";
        result[0][1] = "";
        for (int i = 0; i < list.size(); i++) {
            result[i + 1][0] = (String) list.get(i);
            result[i + 1][1] = (String) list.get(i);
        }
        return result;
    }

    // Validates the instance name field.
    static void instanceNameFieldFocusLost(EachDialog dialog, FocusEvent event) {
        // Only warns; the text is kept and focus moves on.
        if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Double click on the argument selector field shows its fields.
    static void argumentSelectorFieldMouseClicked(EachDialog dialog, MouseEvent event) {
        // Single clicks are ignored; a double click opens a modal ViewFieldDialog on the current
        // text.
        if (event.getClickCount() == 2) {
            ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, dialog.argumentSelectorField.getText(), "Argument Selector");
            fieldDialog.setVisible(true);
        }
    }

    // Double click on the output selector field shows its fields.
    static void outputSelectorFieldMouseClicked(EachDialog dialog, MouseEvent event) {
        if (event.getClickCount() == 2) {
            ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, dialog.outputSelectorField.getText(), "Output Selector");
            fieldDialog.setVisible(true);
        }
    }

    // Filter selection changed.
    static void filterComboBoxItemStateChanged(EachDialog dialog, ItemEvent event) {
        // Reads the current selection rather than the event, so the deselect and select events a
        // combo box fires for one change both end the same way. A named filter other than Filter
        // enables the filter table and locks the function combo and chaining. An empty choice or
        // Filter frees the function combo and ticks chaining.
        String selected = ((String) dialog.filterComboBox.getSelectedItem()).trim();
        if (!selected.equals("") && !selected.equals("Filter")) {
            if (dialog.filterTable != null) {
                dialog.filterTable.setEnabled(true);
            }
            dialog.createFilterFields();
            dialog.functionComboBox.setEnabled(false);
            dialog.chainingCheckBox.setEnabled(false);
            return;
        }
        dialog.functionComboBox.setEnabled(true);
        dialog.chainingCheckBox.setEnabled(true);
        dialog.chainingCheckBox.setSelected(true);
    }

    // Deletes a row of the filter table.
    static void deleteRowButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        dialog.filterTable.deleteRow();
    }

    // Inserts a row into the filter table.
    static void insertRowButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        // Rows are added only while the filter table is enabled, which loadTable ties to a
        // non-empty filter choice.
        if (dialog.filterTable.isEnabled()) {
            dialog.filterTable.addRow();
        }
    }

    // Validates the filter instance name field.
    static void filterInstanceFieldFocusLost(EachDialog dialog, FocusEvent event) {
        if (!Helper.isValidVariable(dialog.filterInstanceField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Chaining check box toggled: reloads the filter table with the matching field choices.
    static void chainingCheckBoxItemStateChanged(EachDialog dialog, ItemEvent event) {
        String[][] fieldChoices;
        // loadTable runs first because it replaces filterTable. The field column choices are then
        // set on the new table, matching what loadTable chose from the same tick.
        if (dialog.chainingCheckBox.isSelected()) {
            Helper.debug(dialog.getClass(), "++Checked");
            fieldChoices = dialog.getEachNodeBefore();
        } else {
            Helper.debug(dialog.getClass(), "++UnChecked");
            fieldChoices = dialog.getFields();
        }
        dialog.loadTable();
        dialog.filterTable.setARComboFormat(2, fieldChoices);
        dialog.filterTable.setVisible(true);
        dialog.filterScrollPane.setViewportView(dialog.filterTable);
        dialog.filterScrollPane.setVisible(true);
    }

    // Show Filter button.
    static void showFilterButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        // A named filter with chaining off gets the indented text view. An empty filter name, or
        // chaining on, gets the formula view. Both views read the node's saved rows, so edits
        // appear only after OK.
        if (!((String) dialog.filterComboBox.getSelectedItem()).equals("") && !dialog.chainingCheckBox.isSelected()) {
            dialog.showFilter();
            return;
        }
        dialog.showChainingFilter();
    }

    // Function selection changed.
    static void functionComboBoxItemStateChanged(EachDialog dialog, ItemEvent event) {
        // Identity shows the output-field table and builds it if needed; any other name shows the
        // parameter table. A non-empty name locks the filter combo, and an empty one frees it.
        String selected = ((String) dialog.functionComboBox.getSelectedItem()).trim();
        if (selected.equals("Identity")) {
            dialog.outputScrollPane.setVisible(true);
            dialog.functionScrollPane.setVisible(false);
            dialog.deleteFunctionButton.setVisible(false);
            dialog.insertFunctionButton.setVisible(false);
            dialog.filterComboBox.setEnabled(false);
            dialog.createOutputSelector();
            return;
        }
        dialog.outputScrollPane.setVisible(false);
        dialog.functionScrollPane.setVisible(true);
        dialog.deleteFunctionButton.setVisible(true);
        dialog.insertFunctionButton.setVisible(true);
        if (!selected.equals("")) {
            if (dialog.functionTable != null) {
                dialog.functionTable.setEnabled(true);
            } else {
                Helper.debug(dialog.getClass(), "function table null");
            }
            dialog.filterComboBox.setEnabled(false);
            return;
        }
        dialog.filterComboBox.setEnabled(true);
    }

    // Deletes a row of the function table.
    static void deleteFunctionButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        dialog.functionTable.deleteRowFunction();
    }

    // Inserts a row into the function table.
    static void insertFunctionButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        if (dialog.functionTable != null && dialog.functionTable.isEnabled()) {
            dialog.functionTable.addRow();
        }
    }

    // Opens the value editor for the selected function row.
    static void detailValueButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        // ValueDialog receives the whole function table. Without a selected row, only a message is
        // shown.
        int selectedRow = dialog.functionTable.getSelectedRow();
        if (selectedRow >= 0) {
            ValueDialog valueDialog = new ValueDialog(null, true, dialog.functionTable);
            valueDialog.setVisible(true);
            return;
        }
        JOptionPane.showMessageDialog(null, "Select a row.", "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    // OK button: writes the dialog values back into the node.
    static void okButtonActionPerformed(EachDialog dialog, MouseEvent event) {
        // Order matters here: the node is updated after dispose, and several later steps read what
        // earlier steps stored on the node.
        dialog.okPressed = true;
        dialog.filterRows = dialog.getFilterRows();
        for (int i = 0; i < dialog.filterRows.size(); i++) {
            Vector row = (Vector) dialog.filterRows.get(i);
            for (int j = 0; j < row.size(); j++) {
            }
        }
        dialog.dispose();
        Vector nextNode = dialog.eachNode.getNextNode();
        // With exactly one successor, that node is cast to PipeNode and receives this node's out
        // fields, upper-cased, as they stand before this method updates them below. With no
        // successor or several, nothing is passed on.
        if (nextNode.size() == 1) {
            PipeNode pipeNode = (PipeNode) nextNode.get(0);
            pipeNode.setInFields(dialog.eachNode.getOutFields().toUpperCase());
        }
        dialog.eachNode.setName(dialog.getInstanceName());
        dialog.eachNode.setPrevPipe(dialog.getPrevPipe());
        dialog.eachNode.setFieldArgumentSelector(dialog.getArgumentSelector());
        dialog.eachNode.setFilterInstance(dialog.filterInstanceField.getText());
        // readFunction builds a new Function from the combo text. The parameter rows are attached
        // before it replaces the node's function, and a null result clears the function.
        Function function = dialog.readFunction(dialog.eachNode);
        String fieldDeclaration = "";
        if (function != null) {
            function.getInstance();
            function.setFieldDeclaration();
            fieldDeclaration = function.getFieldDeclaration().toUpperCase();
            function.setValideNode(true);
            boolean validNode = function.getValidNode();
            function.setFieldRows(dialog.getFunctionRows());
            if (validNode) {
                dialog.eachNode.setFunction(function);
                function.setParent(dialog.eachNode);
            }
        } else {
            dialog.eachNode.setFunction(null);
        }
        dialog.eachNode.setOutputFieldSelector(dialog.getOutputSelector().toUpperCase());
        dialog.eachNode.setPipeName(dialog.getEachName());
        dialog.eachNode.setFieldDeclaration(fieldDeclaration);
        dialog.eachNode.setInFields(dialog.getArgumentSelector());
        // Out fields come from the output selector when it is set; otherwise from the declaration
        // of the function the node now holds, upper-cased.
        if (!dialog.getOutputSelector().equals("")) {
            dialog.eachNode.setOutFields(dialog.getOutputSelector().toUpperCase());
        } else {
            dialog.eachNode.setOutFields(dialog.getFieldDeclaration().toUpperCase());
        }
        // Filter handling mirrors the function: the rows from the filter table are attached and
        // the filter is stored with the node as its parent. When no filter name is selected, the
        // node's filter is cleared.
        Filter filter = dialog.readFilter(dialog.eachNode);
        if (filter != null) {
            Helper.debug(dialog.getClass(), "FILTER NOT NULL");
            boolean validNode = filter.getValidNode();
            filter.setFieldRows(dialog.getFilterRows());
            if (validNode) {
                Helper.debug(dialog.getClass(), "CHANGE FILETER");
                dialog.eachNode.setFilter(filter);
                filter.setParent(dialog.eachNode);
                filter.getInstance();
            }
        } else {
            dialog.eachNode.setFilter(null);
        }
        // Helper.setPrevPipeOfNextPipe runs only after the node's name, fields, function and
        // filter are updated.
        Helper.setPrevPipeOfNextPipe(dialog.eachNode);
        // Last fallback: with no output selector and no declaration, the out fields are the
        // argument selector, upper-cased.
        if (dialog.eachNode.getOutFields().equals("")) {
            dialog.eachNode.setOutFields(dialog.getArgumentSelector().toUpperCase());
        }
        // The chaining tick is stored on the node as a flag.
        if (dialog.chainingCheckBox.isSelected()) {
            dialog.eachNode.setChaining(true);
            Helper.debug(dialog.getClass(), "CHAINING");
            return;
        }
        dialog.eachNode.setChaining(false);
        Helper.debug(dialog.getClass(), "NOT CHAINING");
    }

    // Cancel button.
    static void cancelButtonMouseClicked(EachDialog dialog, MouseEvent event) {
        // Nothing is written to the node on cancel.
        dialog.okPressed = false;
        dialog.dispose();
    }
}
