/*
 * Edits a SplitFilterNode's filter as a table of seven-column condition rows (open bracket, Not,
 * field, operation, value, close bracket, logic) in a Swing dialog. The constructors copy node
 * settings into mostly hidden fields and call loadTable, which builds the table and its combo
 * columns from the node's stored filter. OK, a Yes on close and the non-chaining Show Filter run
 * generateFilter, which writes fields and rows back into the node and pushes its output fields to
 * following pipes. Show Filter renders rows as indented text or, in chaining mode, as nested "new
 * And/Or/Not" text via evalNot, evalFilter and lastEvalFilter. Copy and paste carry rows through
 * the system clipboard as tab- and "|"-separated text.
 */
package hgrid247.node.dialog;

import hgrid247.node.dialog.FunctionDialog.MyTableModel;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.EachNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

/**
 * The dialog reads and writes the SplitFilterNode given to the three- and four-argument
 * constructors; with the two-argument constructor node stays null and only the components exist.
 * okPressed is set true by generateFilter and false by Cancel or by closing without saving.
 */
public class SplitFilterDialog extends javax.swing.JDialog {

    /**
     * Reverse lookup from stored operator codes to the labels of the Operation combo, filled by
     * loadTable. pasteFilter uses it for column 3; codes without an entry, such as "End With" or
     * "Like", are written to the cell unchanged.
     */
    private HashMap operatorLabels = new HashMap();
    JCheckBox fromFileCheckBox;
    JCheckBox chainingCheckBox;
    private javax.swing.JComboBox assertionCombo;
    private javax.swing.JComboBox assertionLevelCombo;
    JComboBox filterClassCombo;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteRowButton;
    private javax.swing.JButton addRowButton;
    private javax.swing.JButton insertRowButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton showFilterButton;
    private javax.swing.JLabel colonLabel;
    private javax.swing.JLabel filterClassLabel;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JLabel instanceNameLabel;
    JScrollPane filterScrollPane;
    private javax.swing.JTabbedPane tabbedPane;
    JTextField argumentSelectorField;
    private javax.swing.JTextField pipeNameField;
    JTextField filterInstanceField;
    JTextField instanceNameField;
    JTextField outputSelectorField;
    private javax.swing.JTextField prevPipeField;
    /**
     * indicate that this dialog is closed by pressing the OK button
     */
    public boolean okPressed = false;
    /**
     * Snapshot of the table rows, taken each time generateFilter runs.
     */
    public Vector filterRows = new Vector();
    public Vector functionRows = new Vector();
    ARTable parameterTable;
    ARTable filterTable;
    /**
     * Table of (index, field, selected) rows built from the argument selector; loadTable and
     * createOutputSelector replace it with a new JTable each time.
     */
    private JTable outputFieldTable;
    private SplitFilterNode node;
    private String fileName = "";
    JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem copyMenuItem;
    JMenuItem pasteMenuItem;
    /**
     * The model and the ARTable built on it are replaced together whenever loadTable or
     * fromFileCheckBoxItemStateChanged rebuilds the table, so code must read rows through
     * filterTable rather than keep an older table reference.
     */
    ARTableModel filterTableModel;
    /**
     * Row vector handed to each new ARTableModel; loadTable refills it from the node, and
     * fromFileCheckBoxItemStateChanged reuses it so that switching the header keeps the same rows.
     */
    Vector filterRowData;
  
    /**
     * Creates the dialog.
     * @param parent
     * @param modal
     */
    public SplitFilterDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Order matters here: initComponents creates every component the later lines touch, and node
     * must be set before loadTable, which reads the node's filter, fields and label.
     */
    public SplitFilterDialog(java.awt.Frame parent, boolean modal, SplitFilterNode node) {
        super(parent, modal);

        initComponents();
        this.node = node;

        // The popup items are created once per dialog; loadTable's click handler and PopupListener
        // only enable them and show the menu.
        copyMenuItem = new JMenuItem("Copy Expression");
        popupMenu.add(copyMenuItem);
        popupMenu.addSeparator();
        pasteMenuItem = new JMenuItem("Paste Expression");
        popupMenu.add(pasteMenuItem);
        popupMenu.addSeparator();

        argumentSelectorField.setText(node.getFieldArgumentSelector());

        copyMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                copyFilter();
            }
        });

        pasteMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pasteFilter();
            }
        });
        filterRowData = new Vector();
        Vector parameterFunctionRowData = new Vector();
        Vector nextNodes;
        // The instance name field is editable only while the node has no following nodes;
        // generateFilter copies its text into the node's name.
        if ((nextNodes = node.getNextNode()).size() > 0) {
           this.instanceNameField.setEditable(false);
        } else {
           this.instanceNameField.setEditable(true);
        }


        instanceNameField.setText(node.getName());
        outputSelectorField.setText(node.getOutputtFieldSelector());
        prevPipeField.setText(node.getPrevPipe());
        this.filterInstanceField.setText(node.getFilterInstance());
        fromFileCheckBox.setSelected(node.isDataFromFile());

        // The argument selector text must be in place before loadTable, because getFields and the
        // output field table are both built by splitting this text on commas.
        if (!node.getFieldArgumentSelector().equals("")) {
            argumentSelectorField.setText(node.getInFields());
        } else {
            argumentSelectorField.setText(node.getInFields());

        }
        // A node that needs no pipe name gets an empty, disabled field; loadTable then also makes
        // the field non-editable because its text is blank.
        if (node.isPipeNameNeeded()) {
            pipeNameField.setText( node.getPipeName());
        } else {
            pipeNameField.setText( "");
            pipeNameField.setEnabled(false);
        }


        loadTable();
        // These controls stay in the dialog but hidden; they still carry the node values loaded
        // above, and generateFilter reads them back, so the node keeps its name, selectors, pipe
        // name and filter instance across an edit.
        assertionCombo.setVisible(false);
        assertionLevelCombo.setVisible(false);
        pipeNameField.setVisible(false);
        argumentSelectorField.setVisible(false);
        outputSelectorField.setVisible(false);
        chainingCheckBox.setVisible(false);
        instanceNameLabel.setVisible(false);
        filterInstanceField.setVisible(false);

        // The listener goes on the table object that exists now; loadTable and
        // fromFileCheckBoxItemStateChanged create a new ARTable later, and pasteFilterBackup
        // attaches a fresh listener after its own loadTable call.
        SplitFilterDialog.PopupListener popupListener = new SplitFilterDialog.PopupListener(this);
        this.filterTable.addMouseListener(popupListener);
        this.filterTable.getTableHeader().addMouseListener(popupListener);

    }


    /**
     * Rebuilds the filter table from the node's stored filter rather than from the current table
     * contents, so unsaved edits are replaced. It also positions and titles the dialog, sets up
     * the parameter and output field tables, and at the end sets the class combo and chaining box
     * from the stored filter name.
     */
    public void loadTable() {
        filterRowData = new Vector();
        Vector parameterFunctionRowData = new Vector();

        // With a stored filter, the rows shown are the vector returned by the filter's
        // getFieldRows, and the class combo selects the stored filter name.
        if (node.getFilter() != null) {
            String filterName = node.getFilter().getFilterName();
            filterClassCombo.setSelectedItem(node.getFilter().getFilterName());
            // From-file filter names are shown as their base class, and getFilter maps them back
            // when the from-file box is checked. Example: stored "RemoveFilterFromFileRef" selects
            // "RemoveFilter247", and with the box checked getFilter returns
            // "RemoveFilterFromFileRef" again.
            if (filterName.equals("FilterFromFileRef")) {
                filterClassCombo.setSelectedItem("KeepFilter247");

            }
            if (filterName.equals("RemoveFilterFromFileRef")) {
                filterClassCombo.setSelectedItem("RemoveFilter247");

            }

            if (node.isDataFromFile()) {
                Vector rows = node.getFilter().getFieldRows();
                for (int i = 0; i < rows.size(); i++) {
                    Vector newRow = new Vector();
                    Vector row = (Vector) rows.get(i);
                    for (int j = 0; j < row.size(); j++) {
                        if (j == 4) {
                            newRow.add(Helper.decodeSymbool((String) row.get(j)));
                        } else {
                            newRow.add((String) row.get(j));
                        }
                    }
                    filterRowData.add(newRow);
                }
            } else {
                filterRowData =
                        node.getFilter().getFieldRows();
            }
            filterRowData =
                    node.getFilter().getFieldRows();

        } else {
            // Without a filter the table starts with one blank row of seven empty cells, one per
            // column, so the user has a row to fill at once.
            filterClassCombo.setSelectedItem("");
            Vector row = new Vector();
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            filterRowData.add(row);
        }
        argumentSelectorField.requestFocus();
        // Centres a 630 by 600 dialog on the screen; on a 1920 by 1080 screen the origin is ((1920
        // - 630) / 2, (1080 - 600) / 2) = (645, 240).
        this.setTitle("Split Filter Properties " + "(" + node.getLabel().getText() + ")");
        Dimension dimensi = Toolkit.getDefaultToolkit().getScreenSize();
        int x = dimensi.width;
        int y = dimensi.height;
        this.setBounds((x - 630) / 2, (y - 600) / 2, 630, 600);
        // Column positions are relied on elsewhere: 0 open bracket, 1 Not, 2 field, 3 operation, 4
        // value, 5 close bracket, 6 logic; showFilter, showChainingFilter and pasteFilter read
        // cells by these indexes.
        String[] tableHeader = {"", "", "Field", "Operation", "Value", "", "Logic"};

        this.filterTableModel = new ARTableModel(this.filterRowData, tableHeader);
        
        this.filterTableModel.setEditable(false);
        // One width per column, in the header's order.
        int[] colWidth = {10, 30, 180, 130, 150, 10, 60};
        filterTable = new ARTable(filterTableModel, colWidth);

        // This handler reacts to mouseClicked and offers Paste only when hasFilterOnClipboard
        // finds the "Filter" prefix on the clipboard.
        filterTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    copyMenuItem.setEnabled(true);
                    pasteMenuItem.setEnabled(SplitFilterDialog.this.hasFilterOnClipboard());


                    popupMenu.show(filterTable, e.getX(), e.getY());


                }

            }
        });
        filterTable.setVisible(true);
        filterScrollPane.setViewportView(filterTable);
        filterScrollPane.setVisible(true);

        // Each pair is a shown label and the code stored in the cell; comparison codes such as
        // "greater_than" are turned into ">" by showFilter. The final blank pair lets the cell be
        // cleared.
        String[][] operatorOptions = {
            {"Equal", "="}, {"Not Equal", "!="},
            {"Greater than", "greater_than"}, {"Smaller than", "litle_than"},
            {"Greater or Equal", "greater_than="}, {"Smaller or Equal", "litle_than="},
            {"Is Null", "Is Null"}, {"Is Not Null", "Is Not Null"},
            {"Start With", "Start With"}, {"End With", "End With"},
            {"Like", "Like"}, {"Is Number", "Is Number"},
            {"Is Not Number", "Is Not Number"}, {"In List", "In List"},
            {"Is Date", "Is Date"}, {"Match Pattern", "Match Pattern"},
            {"", ""}
        };
        
        // Inverse of part of operatorOptions; each loadTable call puts the same keys again, so
        // repeated rebuilds leave the map unchanged.
        operatorLabels.put("=", "Equal");
        operatorLabels.put("!=", "Not Equal");
        operatorLabels.put("greater_than", "Greater than");
        operatorLabels.put("litle_than", "Smaller than");
        operatorLabels.put("greater_than=", "Greater or Equal");
        operatorLabels.put("litle_than=", "Smaller or Equal");
        operatorLabels.put("Is Null", "Is Null");
        operatorLabels.put("Is Not Null", "Is Not Null");
        operatorLabels.put("Start With", "Start With");
        operatorLabels.put("Is Date", "Is Date");
        operatorLabels.put("Match Pattern", "Match Pattern");
        
        // Operation list for chaining mode, where a row names an earlier filter instead of a field
        // test.
        String[][] emptyOptions = {
           {"", ""}
        };
        String[][] logicOptions = {
            {"", ""}, {"AND", "AND"}, {"OR", "OR"}
        };

        String[][] openOptions = {
            {"", ""}, {"(", "("}
        };

        String[][] closeOptions = {
            {"", ""}, {")", ")"}
        };

        String[][] notOptions = {
            {"", ""}, {"Not", "Not"}
        };
        // The bracket, Not and logic columns get the same fixed choices in both modes; only the
        // field and operation columns depend on chaining.
        filterTable.setARComboFormat(0, openOptions);
        filterTable.setARComboFormat(1, notOptions);
        filterTable.setARComboFormat(5, closeOptions);
        filterTable.setARComboFormat(6, logicOptions);
        // In chaining mode the field column lists filter instance names from getEachNodeBefore and
        // columns 3 and 4 are disabled. On the constructor's first pass the box is still
        // unselected, so the field list comes from getFields.
        if (chainingCheckBox.isSelected()) {
            filterTable.setARComboFormat(2, getEachNodeBefore());
            filterTable.setARComboFormat(3, emptyOptions);
            ((ARTableModel) filterTable.getModel()).setColumnDisabled(new int[]{3, 4});
        } else {
            filterTable.setARComboFormat(2, getFields());
            filterTable.setARComboFormat(3, operatorOptions);
        }

        // The Value editor is an editable combo of the node's input fields in brackets; input
        // fields "A,B" give "[A]" and "[B]". showFilter checks bracketed values against the node's
        // inputs and quotes any other value. An empty field list yields a single "[]" entry.
        JComboBox combo1 = new JComboBox();
        combo1.setEditable(true);
        String names = node.getInFields();
        String[] saizs = names.split(",");
        for (int j = 0; j < saizs.length; j++) {
            combo1.addItem("[" + saizs[j] + "]");
        }
        DefaultCellEditor editor = new DefaultCellEditor(combo1);
        filterTable.getColumn("Value").setCellEditor(editor);

        // Parameter table setup; when its row data starts empty, one row labelled "Parameter-1" is
        // added so it opens with a row.
        String[][] dataTypeOptions = {
            {"Fields", "Fields"}, {"String", "String"}, {"int", "int"}, {"long", "long"}, {"double", "double"}, {"Array of String", "String[]"}, {"Object", "Object"}
        };

        String[] tableHeader1 = {"#Parameter", "Data Type", "Value", "Output Field"};

        int[] colWidth1 = {80, 120, 300};
        ARTableModel mal2 = new ARTableModel(parameterFunctionRowData, tableHeader1, new int[]{0});

        parameterTable = new ARTable(mal2, colWidth1);

        parameterTable.setVisible(true);

        parameterTable.setARComboFormat(1, dataTypeOptions);

        if (parameterTable.getRowCount() == 0) {
            parameterTable.addRow();
            parameterTable.setValueAt("Parameter-1", 0, 0);
        }

        // One row per comma-separated argument field: 1-based index, name, and whether the output
        // selector text contains the name. Arguments "A,B" with output "B" give (1, A, false) and
        // (2, B, true).
        String names1 = argumentSelectorField.getText();
        String[] saizs1 = names1.split(",");
        Vector data = new Vector();
        for (int j = 0; j < saizs1.length; j++) {
            Vector rr = new Vector();
            rr.add(new Integer(j + 1));
            rr.add(saizs1[j]);
            if (outputSelectorField.getText().contains(saizs1[j])) {
                rr.add(new Boolean(true));
            } else {
                rr.add(new Boolean(false));
            }
            data.add(rr);
        }

        MyTableModel myModel = new MyTableModel(data, outputSelectorField);
        outputFieldTable = new JTable();
        outputFieldTable.setModel(myModel);
        TableColumnModel colModel1 = outputFieldTable.getColumnModel();
        colModel1.getColumn(0).setPreferredWidth(4);
        colModel1.getColumn(1).setPreferredWidth(100);
        colModel1.getColumn(2).setPreferredWidth(30);
        outputFieldTable.setVisible(true);

        // The pipe name is editable only when it already holds text.
        if (pipeNameField.getText().trim().equals("")) {
            pipeNameField.setEditable(false);
        } else {
            pipeNameField.setEditable(true);
        }
        filterClassCombo.setEnabled(true);

        // The argument selector can be typed in only while blank; once it has a value it is
        // locked, and a double click opens it in ViewFieldDialog.
        if (argumentSelectorField.getText().trim().equals("")) {
            argumentSelectorField.setEditable(true);
        } else {
            argumentSelectorField.setEditable(false);
        }

        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);

        // No stored filter: chaining is unchecked and disabled, and the early return leaves the
        // class combo enabled so a class can be chosen.
        if (node.getFilter() == null) {
            chainingCheckBox.setSelected(false);
            chainingCheckBox.setEnabled(false);
            return;
        } else if (node.getFilter().getFilterName().trim().equals("Filter")) {
            this.chainingCheckBox.setEnabled(true);
            chainingCheckBox.setSelected(true);
        } else {
            // Any other stored filter name turns chaining off; the box keeps the enabled state
            // that the class combo listener gave it when the stored name was selected.
            chainingCheckBox.setSelected(false);
        }
        // With a stored filter the filter class is fixed for this dialog; only the rows can
        // change.
        filterClassCombo.setEnabled(false);

    }

    /**
     * Runs the node constructor, then adds the project's filter classes to the combo and selects
     * the stored filter name again after the item list has grown.
     */
    public SplitFilterDialog(java.awt.Frame parent, boolean modal, SplitFilterNode node, String fileName) {
        this(parent, modal, node);
        this.fileName = fileName;
        addFunctionName();
        if (node.getFilter() != null) {
            filterClassCombo.setSelectedItem(node.getFilter().getFilterName());
        }
    }

    /**
     * Returns combo options for the field column: a blank first pair, then the argument names
     * trimmed and sorted, each as label and value. "b, a" gives {"",""}, {"a","a"}, {"b","b"}.
     * StringTokenizer skips empty tokens, so "a,,b" yields two names, matching the array size
     * taken from countTokens.
     */
    public String[][] getFields() {
        StringTokenizer stringToken = new StringTokenizer(getArgumentSelector(), ",");
        ArrayList aArray = new ArrayList();
        String[][] fields = new String[stringToken.countTokens() + 1][2];

        int index = 0;
        while (stringToken.hasMoreElements()) {
            String name = ((String) stringToken.nextElement()).trim();
            aArray.add(name);
        }
        Collections.sort(aArray);
        for (Iterator it = aArray.iterator(); it.hasNext();) {
            String name = (String) it.next();
            fields[index + 1][0] = name;
            fields[index + 1][1] = name;
            index++;
        }

        fields[0][0] = "";
        fields[0][1] = "";
        return fields;
    }

    /**
     * Lists compiled filter classes of the project containing fileName. The last "/" segment of
     * the project directory is used as the package: for "/work/shop" it is "shop", and
     * "/work/shop/build/classes/shop/filter/Keep.class" is added as "shop.filter.Keep".
     */
    public void addFunctionName() {
        String projectPath = Helper.getProjectDirectory(this.fileName);
        int index = projectPath.lastIndexOf("/") + 1;
        String pkgHaffana = projectPath.substring(index, projectPath.length());
        String pathname = projectPath + "/build/classes/" + pkgHaffana + "/function";
        String path = projectPath + "/build/classes/" + pkgHaffana + "/filter";
        File f = new File(pathname);
        if (f.exists()) {
            String[] filefunctionnames = f.list();
            for (int kk = 0; kk < filefunctionnames.length; kk++) {
                if (filefunctionnames[kk].endsWith(".class")) {
                    int ind = filefunctionnames[kk].lastIndexOf(".");
                    String argu = filefunctionnames[kk].substring(0, ind);
                }
            }
        }
        f = new File(path);
        if (f.exists()) {
            String[] filefilternames = f.list();
            for (int kk = 0; kk < filefilternames.length; kk++) {
                // Only names ending in ".class" count; the text before the last dot becomes the
                // class name.
                if (filefilternames[kk].endsWith(".class")) {
                    int ind = filefilternames[kk].lastIndexOf(".");
                    String argu = filefilternames[kk].substring(0, ind);
                    filterClassCombo.addItem(pkgHaffana + ".filter." + argu);
                }

            }
        }

    }

    public void setFileName(String name) {
        fileName = name;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
   private void initComponents() {
 
      instanceNameField = new javax.swing.JTextField();
      prevPipeField = new javax.swing.JTextField();
      assertionLevelCombo = new javax.swing.JComboBox();
      assertionCombo = new javax.swing.JComboBox();
      pipeNameField = new javax.swing.JTextField();
      argumentSelectorField = new javax.swing.JTextField();
      outputSelectorField = new javax.swing.JTextField();
      tabbedPane = new javax.swing.JTabbedPane();
      filterPanel = new javax.swing.JPanel();
      filterClassCombo = new javax.swing.JComboBox();
      filterClassLabel = new javax.swing.JLabel();
      deleteRowButton = new javax.swing.JButton();
      addRowButton = new javax.swing.JButton();
      filterScrollPane = new javax.swing.JScrollPane();
      colonLabel = new javax.swing.JLabel();
      showFilterButton = new javax.swing.JButton();
      insertRowButton = new javax.swing.JButton();
      fromFileCheckBox = new javax.swing.JCheckBox();
      okButton = new javax.swing.JButton();
      cancelButton = new javax.swing.JButton();
      chainingCheckBox = new javax.swing.JCheckBox();
      instanceNameLabel = new javax.swing.JLabel();
      filterInstanceField = new javax.swing.JTextField();

      // Closing the window does nothing by itself; closeDialog decides, so the user can be asked
      // about saving and can cancel the close.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setResizable(false);
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent evt) {
            closeDialog(evt);
         }
      });
      // With no layout manager every component is placed by its own setBounds call; the hidden
      // fields share the strip at y = 540 with the OK and Cancel buttons.
      getContentPane().setLayout(null);

      instanceNameField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            instanceNameFieldActionPerformed(evt);
         }
      });
      instanceNameField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            instanceNameFieldFocusLost(evt);
         }
      });
      getContentPane().add(instanceNameField);
      instanceNameField.setBounds(60, 540, 6, 20);

      prevPipeField.setEditable(false);
      getContentPane().add(prevPipeField);
      prevPipeField.setBounds(70, 540, 10, 20);

      assertionLevelCombo.setEditable(true);
      // Options for the hidden assertion level combo; getAssertionLevel returns the selected text.
      assertionLevelCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID"}));
      assertionLevelCombo.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            assertionLevelComboActionPerformed(evt);
         }
      });
      getContentPane().add(assertionLevelCombo);
      assertionLevelCombo.setBounds(10, 540, 30, 20);

      assertionCombo.setEditable(true);
      assertionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase", "AssertGroupSizeEquals", "AssertGroupSizeLessThan", "AssertGroupSizeMoreThan", "AssertMatches", "AssertMatchesAll", "AssertNotNull", "AssertNull", "AssertSizeEquals", "AssertSizeLessThan", "AssertSizeMoreThan"}));
      getContentPane().add(assertionCombo);
      assertionCombo.setBounds(0, 540, 30, 20);
      getContentPane().add(pipeNameField);
      pipeNameField.setBounds(0, 550, 20, 20);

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
      argumentSelectorField.setBounds(40, 540, 20, 20);

      outputSelectorField.setEditable(false);
      outputSelectorField.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            outputSelectorFieldMouseClicked(evt);
         }
      });
      getContentPane().add(outputSelectorField);
      outputSelectorField.setBounds(30, 540, 20, 20);

      filterPanel.setLayout(null);

      // The item listener also fires for programmatic selections made in loadTable and the
      // four-argument constructor, including the first loadTable pass before filterTable exists,
      // which is why filterClassComboItemStateChanged checks filterTable for null.
      filterClassCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"KeepFilter247", "RemoveFilter247"}));
      filterClassCombo.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            filterClassComboItemStateChanged(evt);
         }
      });
      filterPanel.add(filterClassCombo);
      filterClassCombo.setBounds(120, 10, 230, 20);

      filterClassLabel.setText("Filter  Class");
      filterPanel.add(filterClassLabel);
      filterClassLabel.setBounds(10, 10, 80, 20);

      deleteRowButton.setText("Delete Row");
      deleteRowButton.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            deleteRowButtonMouseClicked(evt);
         }
      });
      filterPanel.add(deleteRowButton);
      deleteRowButton.setBounds(390, 10, 100, 23);

      addRowButton.setText("Add Row");
      addRowButton.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            addRowButtonMouseClicked(evt);
         }
      });
      filterPanel.add(addRowButton);
      addRowButton.setBounds(490, 40, 100, 23);

      filterScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("FilterParameter"));
      filterPanel.add(filterScrollPane);
      filterScrollPane.setBounds(10, 70, 580, 420);

      colonLabel.setText(":");
      filterPanel.add(colonLabel);
      colonLabel.setBounds(100, 10, 10, 20);

      showFilterButton.setText("Show Filter");
      showFilterButton.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            showFilterButtonMouseClicked(evt);
         }
      });
      filterPanel.add(showFilterButton);
      showFilterButton.setBounds(390, 40, 100, 23);

      insertRowButton.setText("Insert Row");
      insertRowButton.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            insertRowButtonMouseClicked(evt);
         }
      });
      filterPanel.add(insertRowButton);
      insertRowButton.setBounds(490, 10, 100, 23);

      fromFileCheckBox.setText("List Values From File");
      fromFileCheckBox.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            fromFileCheckBoxItemStateChanged(evt);
         }
      });
      filterPanel.add(fromFileCheckBox);
      fromFileCheckBox.setBounds(120, 40, 230, 23);

      tabbedPane.addTab("   Filter   Properties", filterPanel);

      getContentPane().add(tabbedPane);
      tabbedPane.setBounds(0, 0, 610, 530);

      okButton.setText("OK");
      // OK uses an ActionListener, so it also responds to keyboard activation; the other buttons
      // listen only for mouse clicks. The null argument is not read by okButtonMouseClicked.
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

      chainingCheckBox.setText("chaining  filters");
      chainingCheckBox.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            chainingCheckBoxItemStateChanged(evt);
         }
      });
      getContentPane().add(chainingCheckBox);
      chainingCheckBox.setBounds(570, 540, 20, 23);

      instanceNameLabel.setText("instance Name ");
      getContentPane().add(instanceNameLabel);
      instanceNameLabel.setBounds(550, 540, 10, 10);

      filterInstanceField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            filterInstanceFieldFocusLost(evt);
         }
      });
      getContentPane().add(filterInstanceField);
      filterInstanceField.setBounds(530, 540, 10, 20);

      // pack sizes the dialog for now; loadTable later sets fixed bounds of 630 by 600.
      pack();
   }


    private void instanceNameFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Picks the field list for the new mode, then loadTable rebuilds the table from the node's
     * stored rows, replacing unsaved edits, and column 2 of the new table is set to the chosen
     * list again. getEachNodeBefore returns null when the node has no parent view.
     */
    private void chainingCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        String[][] fieldOptions;
        if (chainingCheckBox.isSelected()) {
            Helper.debug(this.getClass(), "++Checked getEachBefore");
            fieldOptions = getEachNodeBefore();
        } else {
            Helper.debug(this.getClass(), "++UnChecked");
            fieldOptions = getFields();
        }
        loadTable();
        filterTable.setARComboFormat(2, fieldOptions);
        filterTable.setVisible(true);
        filterScrollPane.setViewportView(filterTable);
        filterScrollPane.setVisible(true);
    }

    /** Inserts at the selected row, or asks for an index when no row is selected. */
    private void insertRowButtonMouseClicked(java.awt.event.MouseEvent evt) {
        int rowCount = filterTable.getRowCount();
        // An empty table has no row to select, so a row is appended.
        if (rowCount == 0) {
            if (filterTable.isEnabled()) {
                filterTable.addRow();
            }
            return;
        }
        int selectedRow = filterTable.getSelectedRow();
        if (selectedRow < 0) {
            // Example with 3 rows: answer "5" appends, "-2" becomes 0 and inserts at the top, "1"
            // inserts at index 1. Cancel returns null, and the parse exception ends the method
            // with no change. Every insert is skipped while the table is disabled.
            String answer = JOptionPane.showInputDialog(this, "Insert row at index", "0");
            try {
                int rowIndex = Integer.parseInt(answer);
                if (rowIndex < 0) {
                    rowIndex = 0;
                }
                if (rowIndex >= rowCount) {
                    if (filterTable.isEnabled()) {
                        filterTable.addRow();
                    }
                } else if (filterTable.isEnabled()) {
                    filterTable.addRow(rowIndex);
                }
            } catch (Exception e) {
            }
            return;
        }
        if (filterTable.isEnabled()) {
            filterTable.addRow(selectedRow);
        }
    }

    private void filterInstanceFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Only warns; the text stays in the field and generateFilter still copies it into the node
        // as the filter instance.
        if (!Helper.isValidVariable(this.filterInstanceField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void addRowButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (filterTable.isEnabled()) {
            filterTable.addRow();
        }
    }

    private void instanceNameFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Only warns; generateFilter still copies this text into the node's name.
        if (!Helper.isValidVariable(this.instanceNameField.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Closes without writing anything to the node, leaving okPressed false.
        okPressed = false;
        this.dispose();
    }

    private void filterClassComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Any non-blank class other than "Filter" enables the table and disables chaining; a blank
        // class or "Filter" leaves the table as it is and allows chaining. One change delivers
        // both a deselect and a select event, and each reads the currently selected item.
        String filterClass = ((String) filterClassCombo.getSelectedItem()).trim();
        if (!filterClass.equals("") && !filterClass.equals("Filter")) {
            if (filterTable != null) {
                filterTable.setEnabled(true);
            }
            createFilterFields();
            chainingCheckBox.setEnabled(false);
            return;
        }
        chainingCheckBox.setEnabled(true);
    }

    /** Asks whether to save changes when the table was edited, then closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // isChanged is asked of the current filterTable, the one built by the latest rebuild.
        if (filterTable.isChanged()) {
            int answer = JOptionPane.showConfirmDialog(this, "Do yo want to save changes ?",
                    "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Yes saves through generateFilter, which sets okPressed; No closes unsaved; Cancel or
            // closing the question leaves the dialog open.
            if (answer == JOptionPane.YES_OPTION) {
                generateFilter();
                this.dispose();
            } else if (answer == JOptionPane.NO_OPTION) {
                okPressed = false;
                this.dispose();
            }
        } else {
            okPressed = false;
            this.dispose();
        }
    }

    private void deleteRowButtonMouseClicked(java.awt.event.MouseEvent evt) {
        filterTable.deleteRow();
    }

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Saves then closes; generateFilter sets okPressed to true.
        generateFilter();
        this.dispose();

    }

    private void showFilterButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // The text view needs a chosen class and chaining off; otherwise the chaining expression
        // is shown, built from the rows stored in the node.
        if (!((String) filterClassCombo.getSelectedItem()).trim().equals("") && !this.chainingCheckBox.isSelected()){
            showFilter();
        }
        else
            showChainingFilter();
    }

    private void argumentSelectorFieldMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click opens ViewFieldDialog with the full selector text.
        if (evt.getClickCount() == 2) {
            ViewFieldDialog viewDialog = new ViewFieldDialog(null, true, argumentSelectorField.getText(), "Argument Selector");
            viewDialog.setVisible(true);
        }
    }

    private void outputSelectorFieldMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            ViewFieldDialog viewDialog = new ViewFieldDialog(null, true, outputSelectorField.getText(), "Output Selector");
            viewDialog.setVisible(true);
        }
    }

private void assertionLevelComboActionPerformed(java.awt.event.ActionEvent evt) {
}

private void argumentSelectorFieldActionPerformed(java.awt.event.ActionEvent evt) {
}

/**
 * Switching the from-file option rebuilds the table on the same row vector with a header and
 * operator list for that mode. When checked, column 4 is titled "File Ref,Delimter,Index" and the
 * operation list drops the null, number, list, date and pattern tests; when unchecked the full
 * list from loadTable returns.
 */
private void fromFileCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
    boolean selected = fromFileCheckBox.isSelected();
    // Without a row vector there is no table to rebuild.
    if (filterRowData == null) {
        return;
    }
    if (selected) {
        String[] tableHeader = {"", "", "Field", "Operation", "File Ref,Delimter,Index", "", "Logic"};
        this.filterTableModel = new ARTableModel(this.filterRowData, tableHeader);
        this.filterTableModel.setEditable(false);
        int[] colWidth = {10, 30, 180, 130, 150, 10, 60};
        filterTable = new ARTable(filterTableModel, colWidth);
        filterTable.setVisible(true);
        filterScrollPane.setViewportView(filterTable);
        filterScrollPane.setVisible(true);
        String[][] operatorOptions = {
            {"Equal", "="}, {"Not Equal", "!="},
            {"Greater than", "greater_than"}, {"Smaller than", "litle_than"},
            {"Greater or Equal", "greater_than="}, {"Smaller or Equal", "litle_than="},
            {"Start With", "Start With"}, {"End With", "End With"},
            {"Like", "Like"}, {"", ""}
        };
        String[][] emptyOptions = {
            {"", ""}
        };
        String[][] logicOptions = {
            {"", ""}, {"AND", "AND"}, {"OR", "OR"}
        };
        String[][] openOptions = {
            {"", ""}, {"(", "("}
        };
        String[][] closeOptions = {
            {"", ""}, {")", ")"}
        };
        String[][] notOptions = {
            {"", ""}, {"Not", "Not"}
        };
        filterTable.setARComboFormat(0, openOptions);
        filterTable.setARComboFormat(1, notOptions);
        filterTable.setARComboFormat(5, closeOptions);
        filterTable.setARComboFormat(6, logicOptions);
        filterTable.setARComboFormat(2, getFields());
        filterTable.setARComboFormat(3, operatorOptions);
        return;
    }
    String[] tableHeader = {"", "", "Field", "Operation", "Value", "", "Logic"};
    this.filterTableModel = new ARTableModel(this.filterRowData, tableHeader);
    this.filterTableModel.setEditable(false);
    int[] colWidth = {10, 30, 180, 130, 150, 10, 60};
    filterTable = new ARTable(filterTableModel, colWidth);
    filterTable.setVisible(true);
    filterScrollPane.setViewportView(filterTable);
    filterScrollPane.setVisible(true);
    String[][] operatorOptions = {
        {"Equal", "="}, {"Not Equal", "!="},
        {"Greater than", "greater_than"}, {"Smaller than", "litle_than"},
        {"Greater or Equal", "greater_than="}, {"Smaller or Equal", "litle_than="},
        {"Is Null", "Is Null"}, {"Is Not Null", "Is Not Null"},
        {"Start With", "Start With"}, {"End With", "End With"},
        {"Like", "Like"}, {"Is Number", "Is Number"},
        {"Is Not Number", "Is Not Number"}, {"In List", "In List"},
        {"Is Date", "Is Date"}, {"Match Pattern", "Match Pattern"},
        {"", ""}
    };
    String[][] emptyOptions = {
        {"", ""}
    };
    String[][] logicOptions = {
        {"", ""}, {"AND", "AND"}, {"OR", "OR"}
    };
    String[][] openOptions = {
        {"", ""}, {"(", "("}
    };
    String[][] closeOptions = {
        {"", ""}, {")", ")"}
    };
    String[][] notOptions = {
        {"", ""}, {"Not", "Not"}
    };
    filterTable.setARComboFormat(0, openOptions);
    filterTable.setARComboFormat(1, notOptions);
    filterTable.setARComboFormat(5, closeOptions);
    filterTable.setARComboFormat(6, logicOptions);
    filterTable.setARComboFormat(2, getFields());
    filterTable.setARComboFormat(3, operatorOptions);
}

   /**
    * Class name to store. With the from-file box checked, "KeepFilter247" becomes
    * "FilterFromFileRef" and every other selection, custom classes included, becomes
    * "RemoveFilterFromFileRef"; unchecked, the combo text is returned as is.
    */
   public String getFilter() {
        String filterClass = (String) filterClassCombo.getSelectedItem();
        if (this.fromFileCheckBox.isSelected()) {
            if (filterClass.equals("KeepFilter247")) {
                filterClass = "FilterFromFileRef";
            } else {
                filterClass = "RemoveFilterFromFileRef";
            }
        }
        return filterClass;
   }

    /**
     * Builds a Filter for the given node, or null when the class, field names and field values are
     * all blank. getFieldNames and getFieldValues return "" here, so the result is null exactly
     * when getFilter returns "". The new filter takes the node's ID and is marked valid.
     */
    public Filter readFilter(EachNode node) {
        Filter filter = null;
        if (getFilter().equals("") && getFieldNames().equals("") && getFieldValues().equals("")) {
            filter = null;
        } else {
            filter = new Filter();
            filter.setID(node.getID());
            filter.setFilterName(getFilter());
            filter.setFieldNames(getFieldNames());
            filter.setFieldValues(getFieldValues());
            filter.setValideNode(true);
        }

        return filter;
    }


    /**
     * Writes the dialog back into node. The single-follower pipe first gets the node's current out
     * fields, then the dialog fields are copied into the node, out fields are chosen, the Filter
     * is rebuilt from the table rows, and finally each following pipe, and the pipes after those,
     * get the node's out fields and types.
     */
    public void generateFilter() {

        okPressed = true;
        filterRows = getFilterRows();
        for (int i = 0; i < filterRows.size(); i++) {
            Vector row = (Vector) filterRows.get(i);
            for (int j = 0; j < row.size(); j++) {
            }
        }

        Vector nextNodes;
        if ((nextNodes = node.getNextNode()).size() == 1) {
            PipeNode pipe = (PipeNode) nextNodes.get(0);
            pipe.setInFields(node.getOutFields().toUpperCase());
            pipe.setInFields(node.getOutFields());
        }

        // The hidden fields still hold what the constructor loaded, so these setters mostly return
        // the node's own values to it.
        node.setName(this.getInstanceName());

        node.setPrevPipe(this.getPrevPipe());
        node.setFieldArgumentSelector(this.getArgumentSelector());
        node.setFilterInstance(this.filterInstanceField.getText());
        node.setDataFromFile(this.fromFileCheckBox.isSelected());
        String outputTOFieldSelector = "";

        node.setFunction(null);
        node.setFunction(null);

        node.setOutputFieldSelector(this.getOutputSelector());

        node.setPipeName(this.getEachName());

        node.setFieldDeclaration(outputTOFieldSelector);
        node.setInFields(this.getArgumentSelector());

        // Out fields come from the output selector when it has text, otherwise from
        // getFieldDeclaration, which gives "" when the node has no function.
        if (!this.getOutputSelector().equals("")) {
            node.setOutFields(this.getOutputSelector());
        } else {
            node.setOutFields(this.getFieldDeclaration());
        }

        // readFilter returns null when the class text is blank, and the node's filter is then
        // cleared.
        Filter filter;
        filter = readFilter(node);        
        if (filter != null) {
            Helper.debug(this.getClass(), "FILTER NOT NULL");

            boolean isValide = filter.getValidNode();
            // The rows come from a fresh getFilterRows call on the current table; the filter
            // replaces the node's filter only when getValidNode is true, and then gets the node as
            // its parent before getInstance is called.
            filter.setFieldRows(this.getFilterRows());
            if (isValide) {
                Helper.debug(this.getClass(), "CHANGE FILETER");
                node.setFilter(filter);
                filter.setParent(node);
                filter.getInstance();
            }

        } else {
            node.setFilter(null);
        }
        Helper.setPrevPipeOfNextPipe(node);
        // A node whose out fields are still blank passes its argument selector through as out
        // fields.
        if (node.getOutFields().equals("")){
             node.setOutFields(this.getArgumentSelector());
         }
        // The node's chaining flag follows the check box.
        if (chainingCheckBox.isSelected()) {            
            node.setChaining(true);
            Helper.debug(this.getClass(),"CHAINING");
        } else {
            node.setChaining(false);
            Helper.debug(this.getClass(),"NOT CHAINING");
        }

        // Each direct follower takes the node's out fields and types, and setNextOfNextPipe copies
        // them one step further. Every follower is cast to PipeNode.
        nextNodes = node.getNextNode();
        for (int i = 0; i < nextNodes.size(); i++) {
            PipeNode pipe = (PipeNode) nextNodes.get(i);
            pipe.setInFieldsType(node.getOutFieldsType());
            pipe.setInFields(node.getOutFields());
            setNextOfNextPipe(pipe);
        }

    }

       /**
        * Copies the pipe's out fields and types into its own followers, only for nodes of type
        * Node.PIPE and only one level deep.
        */
       public void setNextOfNextPipe(PipeNode pipe){
       if (pipe.getNodeType()  == Node.PIPE){
            Vector nextNodes = pipe.getNextNode();
            for (int i = 0;i < nextNodes.size();i++){
                PipeNode pipe1 = (PipeNode)nextNodes.get(i);
                    pipe1.setInFieldsType(pipe.getOutFieldsType());
                      pipe1.setInFields(pipe.getOutFields());
            }
       }
}

    /**
     * Shows the filter as indented text. It first runs generateFilter, so showing also saves the
     * dialog into the node and sets okPressed. Rows are then read from the node's stored filter
     * after Helper.removeNullRow.
     */
    public void showFilter() {

      
        generateFilter();
        String result = "";
        // Nothing is shown when the class was blank, since readFilter then produced no filter.
        if (node.getFilter() == null) {
            return;
        }

        Vector rows = node.getFilter().getFieldRows();
        rows = Helper.removeNullRow(rows);
        int level = 0;
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            String open = (String) row.get(0);
            String close = (String) row.get(5);
            String operator = (String) row.get(3);

            String element= (String) row.get(4);
            // Cells may hold null or the text "null"; both are treated as blank, here and for the
            // other columns below.
            if (element == null) {
                element="";
            } else if (element.trim().equals("null")) {
                element="";
            }
            String trimmedElement = element.trim();
            // A value in brackets names a field; a name that is not among the node's input fields
            // stops the whole display with an error, so nothing is shown or copied.
            if (trimmedElement.startsWith("[") && trimmedElement.endsWith("]")){
               String elmen = trimmedElement.substring(1,trimmedElement.length()-1);
               if (node.isFieldInInputFields(elmen)==false){
                   JOptionPane.showMessageDialog(null, elmen+" is not valid nnput field name.", "Error", JOptionPane.ERROR_MESSAGE);
                   return;
               }
            }

            if (operator == null) {
                operator = "";
            } else if (operator.trim().equals("null")) {
                operator = "";
            }
            // Stored codes become symbols: "greater_than" gives ">", "litle_than" gives "<", and
            // their "=" variants give ">=" and "<="; "IsNull" and "IsNotNull" get their spaced
            // forms.
            if (operator.trim().equals("IsNull")){
                operator = "Is Null";
            }
            if (operator.trim().equals("IsNotNull")){
                operator = "Is Not Null";
            }

            if (operator.trim().equals("greater_than")) {
                operator = ">";
            }
            if (operator.trim().equals("litle_than")) {
                operator = "<";
            }
            if (operator.trim().equals("greater_than=")) {
                operator = ">=";
            }
            if (operator.trim().equals("litle_than=")) {
                operator = "<=";
            }
            // Literal values are quoted after a leading space, and Like wraps them in percent
            // signs: "jo" with Like becomes " \"%jo%\"". A blank value with Like becomes "%%"
            // unquoted, and bracketed field names stay unquoted.
            if (element.equals("")) {
                if (operator.contains("Like") ){
                   element = "%%";
                }
            }
            else if (!(trimmedElement.startsWith("[") && trimmedElement.endsWith("]"))){
                  if (operator.contains("Like") ){
              element = "%"+element+"%";
          }
          element = " \""+element +"\"";

            }
          String not = (String) row.get(1);
            if (not == null) {
                not = "";
            } else if (not.trim().equals("null")) {
                not = "";
            }

            if (close == null) {
                close = "";
            }else if (close.trim().equals("null")) {
                close = "";
            }

            String field = (String) row.get(2);
            if (field == null) {
                field = "";
            } else if (field.trim().equals("null")) {
                field = "";
            }
            String rawOperator = (String) row.get(3);
            if (rawOperator != null) {
                rawOperator.trim().equals("null");
            }

            String logic = (String) row.get(6);
            if (logic == null) {
                logic = "";
            } else if (logic.trim().equals("null")) {
                logic = "";
            }
            String condition;
            // Example: field "NAME", Not, Like and value "jo" give "NAME Not Like \"%jo%\"";
            // without Not the "Not " part is left out.
            if (not.equals("Not")) {
                condition = field + " " + not + " " + operator + element;
            } else {
                condition = field + " " + operator + element;
            }

            // Indentation grows by 8 spaces after each "(" row and shrinks after each ")" row. A
            // close bracket goes on its own line, indented one step less than the current row.
            String spasi = getSpasi(level);
            String ttkt = close;
            if (close.equals(")")) {
                ttkt = "\n" + getSpasi(level - 8) + ttkt;
            }

            if (open == null) {
                open = "";
            } else if (open.trim().equals("")) {
                open = "";
            }

            // Example: rows ("(", "", "AGE", "greater_than", "18", "", "AND") then ("", "",
            // "CITY", "=", "X", ")", "") give "( AGE > \"18\"  AND", then an indented "CITY =
            // \"X\"" line followed by a ")" line, and level returns to 0.
            result = result + spasi + open + " " + condition + ttkt + "  " + logic + "\n";

            if (open.equals("(")) {
                level += 8;
            }

            if (close.equals(")")) {
                level -= 8;
            }


        }
        // The text is shown and also placed on the system clipboard.
        JOptionPane.showMessageDialog(null, result,
                "Filter", JOptionPane.INFORMATION_MESSAGE);

        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(result);
        clipboard.setContents(contents, contents);

    }

    /**
     * Shows the chaining filter as nested constructor text. Unlike showFilter it does not call
     * generateFilter, so it reads the rows last saved into the node. Rows become a compact string:
     * "(" to "[", ")" to "]", Not to a "!" before the name, OR to "+", AND to "*", and the last
     * row's logic is dropped.
     */
    public void showChainingFilter() {
        Vector rows = node.getFilter().getFieldRows();
        if (rows == null) {
            return;
        }
        Helper.removeNullRow(rows);

        String muncul = "";
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            String ktBUKA = (String) row.get(0);
            if (ktBUKA == null) {
                ktBUKA = "";
            }
            if (ktBUKA.equals("(")) {
                ktBUKA = ktBUKA.replace("(", "[");
            } else {
                ktBUKA = "";
            }

            String theNot = (String) row.get(1);
            if (theNot == null) {
                theNot = "";
            }
            if (theNot.equals("Not")) {
                theNot = "!";
            }

            String theFilter = (String) row.get(2);
            if (theFilter == null) {
                theFilter = "";
            }
            if (!theNot.equals("")) {
                theFilter = "!" + theFilter;
            }
            Helper.debug(this.getClass(), "theFilter : " + theFilter);

            String ktTUTUP = (String) row.get(5);
            if (ktTUTUP == null) {
                ktTUTUP = "";
            }
            Helper.debug(this.getClass(), "kt : " + ktTUTUP);

            if (ktTUTUP.equals(")")) {
                ktTUTUP = ktTUTUP.replace(")", "]");
            } else {
                ktTUTUP = "";
            }
            String logic = (String) row.get(6);
            if (logic == null) {
                logic = "";
            }
            if (logic.trim().equals("OR")) {
                logic = "+";
            } else if (logic.trim().equals("AND")) {
                logic = "*";
            }
            if (i == rows.size() - 1) {
                logic = "";
            }
            Helper.debug(this.getClass(), "logic : " + logic);

            // Example: ("(", "", "f1", .., "OR"), ("", "Not", "f2", .., ")", "AND") and ("", "",
            // "f3", ..) build "[f1+!f2]*f3"; evalNot makes "[f1+new Not (f2)]*f3", and evalFilter
            // gives "new And(new Or(f1,new Not (f2)),f3)", shown with ", " after each comma.
            muncul = muncul + ktBUKA + theFilter + ktTUTUP + logic;
        }
        Helper.debug(this.getClass(), "Hasil : " + muncul);
        String hasilNot = evalNot(muncul);
        Helper.debug(this.getClass(), "Hasil : " + hasilNot);

        String hasil = evalFilter(hasilNot);
        JOptionPane.showMessageDialog(null, hasil.replace(",",", "), "Filter",
                JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Returns jumlah spaces; zero or a negative count gives "". showFilter passes level - 8, which
     * is negative when a close bracket appears at level 0.
     */
    public String getSpasi(int jumlah) {
        String result = "";
        for (int i = 0; i < jumlah; i++) {
            result = result + " ";
        }
        return result;
    }

    /**
     * Rewrites each "!" prefix into "new Not (...)" text. After "!" a bracket group is wrapped up
     * to its first "]". A plain operand is wrapped up to the nearest following "*", "+" or "]", or
     * to the end of the string. Example: "!a*b" becomes "new Not (a)*b". The search resumes
     * after the position of the "!" that was just replaced. A "!" as the last character makes charAt throw.
     */
    public String evalNot(String input) {
        String filt = input;
        int idx = filt.indexOf("!");
        boolean ket = false;
        if (idx >= 0) {
            ket = true;
        }
        while (ket) {
            String isi = "";
            // The character after "!" picks the form: a bracket group or a plain operand.
            char depan = filt.charAt(idx + 1);
            if (depan == '[') {
                int prindx = filt.indexOf("]", idx + 1);
                 // The whole bracket group, brackets included, goes inside the Not, and this form
                 // starts with a space: "![a+b]*c" becomes " new Not ([a+b])*c", whose inner
                 // brackets evalFilter reduces later.
                 isi = filt.substring(idx+1,prindx+1);
                 filt = filt.substring(0, idx)+" new Not ("+ isi +")"+filt.substring(prindx + 1,
                                filt.length());
            } else {
                int adaStar = filt.indexOf("*", idx + 1);
                int adaPlus = filt.indexOf("+", idx + 1);
                int adaKurung = filt.indexOf("]", idx + 1);
                int len = filt.length();
                // len starts at the string end and is cut back to the nearest "]", "*" or "+"
                // after the "!".
                if (adaKurung > 0 && len > adaKurung) {
                    len = adaKurung;
                }
                if (adaStar > 0 && len > adaStar) {
                    len = adaStar;
                }
                if (adaPlus > 0 && len > adaPlus) {
                    len = adaPlus;
                }
                isi = filt.substring(idx + 1, len);
                filt = filt.substring(0, idx)+"new Not ("+ isi +")"+filt.substring(len,
                                filt.length());
            }

            idx = filt.indexOf("!", idx + 1);
            if (idx < 0) {
                ket = false;
            }
        }
        return filt;

    }

    /**
     * The last "[" has no "[" after it, so it and the next "]" enclose a group without nested
     * brackets; each group is replaced by its lastEvalFilter text and the rest is reduced at the
     * end. Example: "[a*[b+c]]" gives "[a*new Or(b,c)]", then "new And(a,new Or(b,c))", which has
     * no operators left and is returned unchanged.
     */
    public String evalFilter(String input) {
        String filt = input;
        int idx = filt.lastIndexOf("[");
        boolean ket = false;
        if (idx >= 0) {
            ket = true;
        }
        // evaluate the innermost bracket group first
        while (ket) {
            int idx2 = filt.indexOf("]", idx);
            // A "[" without a later "]" stops the loop and stays in the text.
            if (idx2 < 0) {
                break;
            }
            String isi = filt.substring(idx + 1, idx2);
            String temp = lastEvalFilter(isi);
            filt = filt.substring(0, idx) + temp + filt.substring(idx2 + 1,
                    filt.length());

            idx = filt.lastIndexOf("[");
            if (idx < 0) {
                ket = false;
            }

        }
        return lastEvalFilter(filt);


    }

    /**
     * Turns a bracket-free run of operands into constructor text. Only "*" gives "new And(...)" of
     * the pieces, only "+" gives "new Or(...)", neither returns the input unchanged, and both go
     * through the mixed branch below. Operators are found by position in the raw text, including
     * any inside earlier results.
     */
    public String lastEvalFilter(String input) {
        String result = "";
        String isi = input;
        Vector starArray = new Vector();
        Vector plusArray = new Vector();
        for (int i = 0; i < isi.length(); i++) {
            char c = isi.charAt(i);
            if (c == '*') {
                starArray.add(i);
            }
            if (c == '+') {
                plusArray.add(i);
            }
        }
        // Example: "a*b*c" splits at positions 1 and 3 into "a", "b" and "c", giving "new
        // And(a,b,c)".
        if (starArray.size() > 0 && plusArray.size() == 0) {
            int idx = -1;
            String hsl = "";
            for (int i = 0; i < starArray.size(); i++) {
                int posisi = (Integer) starArray.get(i);
                if (hsl.equals("")) {
                    hsl = hsl + isi.substring(idx + 1, posisi);
                } else {
                    hsl = hsl + "," + isi.substring(idx + 1, posisi);
                }
                idx = posisi;
            }

            hsl = hsl + "," + isi.substring(idx + 1, isi.length());
            result = "new And(" + hsl + ")";
            return result;
        }
        if (starArray.size() == 0 && plusArray.size() > 0) {
            int idx = -1;
            String hsl = "";
            for (int i = 0; i < plusArray.size(); i++) {
                int posisi = (Integer) plusArray.get(i);
                if (hsl.equals("")) {
                    hsl = hsl + isi.substring(idx + 1, posisi);
                } else {
                    hsl = hsl + "," + isi.substring(idx + 1, posisi);
                }

                idx = posisi;
            }

            hsl = hsl + "," + isi.substring(idx + 1, isi.length());
            result = "new Or(" + hsl + ")";
            return result;

        }
        if (starArray.size() > 0 && plusArray.size() >0){
           // AND binds tighter: reduce the "*" groups first, then the "+" groups
           boolean ket = true;
           // Each pass takes the run around the first remaining "*", from the last "+" before it
           // up to the next operator, and replaces it with its And text. Example: "a*b+c" turns
           // "a*b" into "new And(a,b)", leaving "new And(a,b)+c" for the "+" pass, which yields
           // "new Or(new And(a,b),c)".
           while (ket){
              int posStar = isi.indexOf("*", 0);
              if (posStar < 0){
                  ket = false;
                  continue;
              }
              int posStarNext = isi.indexOf("*", posStar+1);
              int pospPlusNext = isi.indexOf("+", posStar+1);
              int lastPlus = isi.substring(0, posStar).lastIndexOf("+");
              if (lastPlus <0){
                  lastPlus = -1;
              }
              // 99999 marks a missing operator; when neither a later "*" nor "+" exists both equal
              // 99999 and the run reaches the end of the string.
              if (posStarNext < 0){
                  posStarNext = 99999;
              }
              if (pospPlusNext < 0){
                  pospPlusNext = 99999;
              }
              int min = posStarNext;
              if (posStarNext > pospPlusNext){
                  min = pospPlusNext;
              }
              if (posStarNext == pospPlusNext){
                  min = isi.length();
              }
              String substrings = isi.substring(lastPlus+1, min);
              Helper.debug(this.getClass(), "Eval *:"+substrings);
              String resultStar = lastEvalFilter(substrings);
              String filt= isi.substring(0, lastPlus+1)+
                                      resultStar +isi.substring(min, isi.length());
              isi = filt;
              Helper.debug(this.getClass(), "tmp *:"+filt);

           }
           // Once no "*" remains, each pass reduces from the string start up to the operator after
           // the first "+", or the whole string when none follows.
           boolean ket2 = true;
           while (ket2){
              int posPlus = isi.indexOf("+", 0);
              if (posPlus < 0){
                  ket2 = false;
                  continue;
              }
              int posStarNext = isi.indexOf("*", posPlus+1);
              int pospPlusNext = isi.indexOf("+", posPlus+1);
              if (posStarNext < 0){
                  posStarNext = 99999;
              }
              if (pospPlusNext < 0){
                  pospPlusNext = 99999;
              }
              int min = posStarNext;
              if (posStarNext > pospPlusNext){
                  min = pospPlusNext;
              }
              if (posStarNext == pospPlusNext){
                  min = isi.length();
              }
              String substrings = isi.substring(0, min);
              Helper.debug(this.getClass(), "Eval +:"+substrings);
              String resultStar = lastEvalFilter(substrings);
              String filt= isi.substring(0, 0)+
                                      resultStar +isi.substring(min, isi.length());
              isi = filt;
              Helper.debug(this.getClass(), "tmp +:"+filt);

           }


        }
        result = isi;

        return result;

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {        
        // Opens the dialog through the two-argument constructor with no node, so only
        // initComponents has run and the filter table is not built.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SplitFilterDialog dialog = new SplitFilterDialog(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
    }

    public String getArgumentSelector() {
        return argumentSelectorField.getText();
    }

    public String getAssertion() {
        return (String) assertionCombo.getSelectedItem();
    }

    public String getAssertionLevel() {
        return (String) assertionLevelCombo.getSelectedItem();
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

    /**
     * Pipe name field text, which generateFilter stores as the node's pipe name.
     */
    public String getEachName() {
        return pipeNameField.getText();
    }

    /**
     * Asks the node's function to rebuild its declaration before reading it; "" when the node has
     * no function.
     */
    public String getFieldDeclaration() {
        Function function = null;
        function = node.getFunction();
        String fieldDecl = "";
        if (function != null) {
            function.setFieldDeclaration();
            fieldDecl = function.getFieldDeclaration();
        }
        return fieldDecl;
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
     * Reads from whichever ARTable is current, so the result reflects the latest rebuild.
     */
    public Vector getFilterRows() {
       
        return filterTable.getRows();
    }

    public Vector getFunctionRows() {
        return parameterTable.getRows();
    }

    /**
     * Rebuilds the output field table only when one exists and its model has at most one row; the
     * new rows hold the field name and the selected flag.
     */
    public void createOutputSelector() {
        if (outputFieldTable == null) {
            return;
        }

        MyTableModel modelo = (MyTableModel) outputFieldTable.getModel();
        if (modelo == null) {
            return;
        }
        if (modelo.getRowCount() > 1) {
            return;
        }
        String[] saizs1 = argumentSelectorField.getText().split(",");
        Vector data = new Vector();
        for (int j = 0; j < saizs1.length; j++) {
            Vector rr = new Vector();
            rr.add(saizs1[j]);
            if (outputSelectorField.getText().contains(saizs1[j])) {
                rr.add(new Boolean(true));
            } else {
                rr.add(new Boolean(false));
            }

            data.add(rr);
        }
        MyTableModel myModel = new MyTableModel(data, outputSelectorField);
        outputFieldTable = new JTable();

        outputFieldTable.setModel(myModel);
        outputFieldTable.setVisible(true);
    }

    public void createFilterFields() {
        
    }

    /**
     * Offers filter instance names for chaining: each EachNode on the parent canvas whose ID
     * compares below this node's ID and that has a filter contributes its filter instance name,
     * after a blank first pair. Returns null when the node has no parent view. Canvas order is
     * kept; nothing is sorted or de-duplicated.
     */
    public String[][] getEachNodeBefore() {
        HGridCanvas grid;
        if ((grid = node.getParentView()) == null) {
            return null;
        }
        Vector gridArray = grid.getAllNode();
        ArrayList nodeBefore = new ArrayList();
        for (int i = 0; i < gridArray.size(); i++) {
            Object gridNode = gridArray.get(i);
            if (gridNode instanceof EachNode) {
                EachNode each = (EachNode) gridNode;
                if (each.getID().compareTo(node.getID()) < 0) {
                    Filter filter;
                    if ((filter = each.getFilter()) != null) {
                        String name = each.getFilterInstance();
                        Helper.debug(this.getClass(),each.getFilterInstance());
                        nodeBefore.add(each.getFilterInstance());
                        Helper.debug(this.getClass(),"Filter :"+each.getFilterInstance());

                    }
                }
            }
        }
        String[][] result = new String[nodeBefore.size() + 1][2];
        result[0][0] = "";
        result[0][1] = "";
        for (int i = 0; i < nodeBefore.size(); i++) {
            result[i+1][0] = (String) nodeBefore.get(i);
            result[i+1][1] = (String) nodeBefore.get(i);
        }
        return result;
    }
    
    /**
     * Copies the table rows to the clipboard as "Filter", the "Ò" separator, then rows joined by
     * "|" with cells joined by tabs. Before encoding, the first loop removes all-blank rows it
     * visits; a null cell in a kept row is written as the text "null", which showFilter reads as
     * blank. With no rows left an empty string is copied.
     */
    public void copyFilter() {
        Vector filters = this.getFilterRows();
        for (int i = 0; i < filters.size(); i++) {
            Vector afilter = (Vector) filters.get(i);
            boolean all = true;
            for (int j = 0; j < afilter.size(); j++) {
                String val = (String) afilter.get(j);
                if (val == null) {
                    val = "";
                }
                val = val.trim();
                all = all && val.equals("");
            }
            if (all) {
                filters.remove(afilter);
            }
        }
        String result = "";
        for (int i = 0; i < filters.size(); i++) {
            Vector afilter = (Vector) filters.get(i);
            String roww = "";
            for (int j = 0; j < afilter.size(); j++) {
                String val = (String) afilter.get(j);
                if (j == 0) {
                    roww = val;
                } else {
                    roww += "\t" + val;
                }
            }
            // Example: rows ("", "", "A", "=", "1", "", "AND") and ("", "", "B", "!=", "2", "",
            // "") become "FilterÒ" followed by "\t\tA\t=\t1\t\tAND|\t\tB\t!=\t2\t\t".
            if (i == 0) {
                result = roww;
            } else {
                result += "|" + roww;
            }

        }
        if (!result.equals("")) {
            result = "Filter"+"Ò" + result;
        }
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(result);
        clipboard.setContents(contents, contents);
    }

    /**
     * Appends clipboard rows to the end of the table. The text must split on "Ò" into exactly two
     * parts with "Filter" first; anything else is ignored, so a cell holding that character turns
     * the paste into a no-op. Helper.createFilterPredikat parses the rows, and column 3 codes are
     * turned back into labels through operatorLabels. Failures, such as a clipboard without text,
     * are printed and stop the paste.
     */
    public void pasteFilter(){
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String data = (String) clipboard.getData(DataFlavor.stringFlavor);
            String[] dataString = data.split("Ò");
            if (dataString.length != 2){
                return;
            }
            if (dataString[0].equals("Filter")){
                Vector rows =  Helper.createFilterPredikat(dataString[1]);
                for (int i=0;i < rows.size();i++){
                    Vector row = (Vector)rows.get(i);
                    filterTable.addRow();
                    int jum = filterTable.getRows().size();
                    for (int j =0 ;j < row.size();j++){
                        if (j == 3){
                            String str = (String)row.get(j);
                            String tekst = (String)this.operatorLabels.get(str);
                            if (tekst == null){
                                tekst = str;
                            }
                            filterTable.setValueAt(tekst, jum-1, j);
                        }
                        else
                           filterTable.setValueAt(row.get(j), jum-1, j);

                    }
                }

            }
        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * Variant that merges the clipboard rows into the node's stored filter instead of the table,
     * creating a Filter when none exists, then rebuilds with loadTable. Because loadTable builds a
     * new ARTable, the popup listener is attached again.
     */
    public void pasteFilterBackup() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String data = (String) clipboard.getData(DataFlavor.stringFlavor);
            String[] dataString = data.split("Ò");
            if (dataString.length != 2){
                return;
            }
            if (dataString[0].equals("Filter")){
                Vector rows =  Helper.createFilterPredikat(dataString[1]);
                Filter filter;
                if ((filter = node.getFilter()) == null) {
                    filter  = new Filter();
                    filter.setFieldRows(rows);
                    node.setFilter(filter);
                }
                else {
                    Vector oldRows = filter.getFieldRows();
                    for (int i=0;i < rows.size();i++){
                        oldRows.add(rows.get(i));
                    }
                    filter.setFieldRows(oldRows);
                     node.setFilter(filter);
                }
                loadTable();
                SplitFilterDialog.PopupListener popupListener = new SplitFilterDialog.PopupListener(this);
                this.filterTable.addMouseListener(popupListener);
                this.filterTable.getTableHeader().addMouseListener(popupListener);
            }
        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * Same format test as pasteFilter without reading the rows; any exception, such as no text on
     * the clipboard, yields false. It is static but called through the dialog instance.
     */
    static boolean hasFilterOnClipboard(){
        boolean result = false;
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try
        {
            String data = (String)clipboard.getData(DataFlavor.stringFlavor);
            String[] dataString = data.split("Ò");
            if (dataString.length != 2){
                return false;
            }
            if (dataString[0].equals("Filter")){
                result =   true;
            }
        }
        catch ( Exception et )
        {
        }
        return result;

    }

    /**
     * Shows the copy/paste menu on the platform's popup trigger, as FilterDialog's PopupListener
     * does. Paste is enabled only when the clipboard holds a filter.
     */
    static class PopupListener extends MouseAdapter {
        private final SplitFilterDialog dialog;

        PopupListener(SplitFilterDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Both press and release are checked because which one is the popup trigger depends on the
         * platform.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // Only Paste is refreshed here; Copy keeps its current enabled state.
                dialog.pasteMenuItem.setEnabled(dialog.hasFilterOnClipboard());
                dialog.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
