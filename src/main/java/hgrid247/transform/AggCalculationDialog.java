/*
 * Provides a modal Swing dialog that edits an aggregate node's arithmetic expression as a
 * four-column table of open bracket, field or value, operator and close bracket. Building the
 * dialog with a node parses the node's stored parameter string into table rows. OK joins the cells
 * into expression text, checks it with the Lexical/Syntax parser and against the record's field
 * names, then writes the parsed condition and the re-serialized parameter back to the node and
 * relabels it. Show Expression runs the same checks but saves nothing. The row buttons edit the
 * table, and closing the window drops an aggregator that was never configured from its view.
 */
package hgrid247.transform;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.parser.Expression;
import hgrid247.parser.Lexical;
import hgrid247.parser.Syntax;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Callers read the public okPressed flag after the dialog closes to learn whether the node was
 * updated.
 */
public class AggCalculationDialog extends JDialog {
  /**
   * The six operator symbols match the choices offered by the Operation column's combo box.
   */
  public static final String PLUS = "+";
  public static final String MINUS = "-";
  public static final String MULTIPLY = "*";
  public static final String POWER = "^";
  public static final String DIVIDE = "/";
  public static final String MODULO = "%";

  public static final String SINUS = "~";
  public static final String COSINUS = "!";
  public static final String TANGEN = "@";
  public static final String LOG = "#";
  
  private HashMap symbolMap = new HashMap();

  public JFrame getParentWindow() {
    return this.parentWindow;
  }

  public void setParentWindow(JFrame parentWindow) {
    this.parentWindow = parentWindow;
  }

  public TransformDlg getTranformDlg() {
    return this.transformDlg;
  }

  public void setTranformDlg(TransformDlg transformDlg) {
    this.transformDlg = transformDlg;
  }
  
     /** Creates new form AggCalculationDialog */
    public AggCalculationDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        symbolMap.put("sin","~");
    }

  /**
   * Delegates to the two-argument constructor first so the scroll pane exists before loadTable
   * fills it; recordNode must be set before loadTable, which reads its field names for the
   * Field/Value editor.
   */
  public AggCalculationDialog(Frame owner, boolean modal,AggregateNode aggregateNode, Point point, RecordNode recordNode, RecordNode recordNode2) {
    this(owner, modal);
    this.aggregateNode = aggregateNode;
    this.recordNode = recordNode;
    loadTable();

    aggregateNode.getInputField();
    aggregateNode.getOutputField();
    setTitle("Parameter of  '" + "Test" + "'");
  }

  public void setRecordView(RecordAggView mapView) {
    this.recordView = mapView;
  }

  /**
   * Rebuilds the table model from the node's parameter, where rows are separated by ";" and cells
   * by ",", and attaches a combo-box editor to each column.
   */
  public void loadTable() {
    Vector newparam = new Vector();
    Vector param = new Vector();

    // A missing or blank parameter yields one row of four empty cells, so the table always has at
    // least one editable row.
    if (aggregateNode.getParameter() == null || aggregateNode.getParameter().trim().equals("")) {
      param = new Vector();
      param.add("");
      param.add("");
      param.add("");
      param.add("");
      newparam.add(param);
    } else {
      // String.split drops trailing empty strings, so the ";" that generateExpression writes after
      // the last row does not create an extra row: "(,a,+,;,2,,);" splits into two rows.
      String[] tmpRows = aggregateNode.getParameter().split(";");
      String[] tmpColumns;

      for (int i = 0; i < tmpRows.length; i++) {

        // Trailing empty cells are dropped here too: "(,a,+," gives ["(", "a", "+"], and the
        // padding loop below adds the missing fourth cell. Leading empty cells survive, so ",2,,)"
        // keeps all four.
        tmpColumns = tmpRows[i].split(",");

        param = new Vector();

        for (int j = 0; j < tmpColumns.length; j++) {

          if (tmpColumns[j] == null) {
            param.add("");
          } else {
            param.add(tmpColumns[j]);
          }
        }

        // pad every row to the four table columns
        for (int k = tmpColumns.length; k < 4; k++) {
          param.add("");
        }
        newparam.add(param);
      }

    }

    setTitle("Calculation Expression Property" + " (" +
             aggregateNode.getLabel().getText() + ")");
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers a 600 by 550 window on the screen; on a 1920 by 1080 screen it is placed at x 660, y
    // 265.
    this.setBounds( (screen.width - 600) / 2, (screen.height - 550) / 2, 600, 550);
    String[] columnNames = { "Open Bracket", "Field/Value",
        "Operation", "Close Bracket"};

    ARTableModel dataModel = new ARTableModel(newparam, columnNames);
    dataModel.setEditable(false);
    int[] headerWidth = { 100, 200, 100, 100};

    // headerWidth gives one width per column, in the same order as columnNames.
    table = new ARTable(dataModel, headerWidth);
    table.setVisible(true);
    tableScrollPane.setViewportView(table);
    tableScrollPane.setVisible(true);

    String[][] operation = { {"", ""}, {"*", "*"}, {"/", "/"}, {"+",
                             "+"}, {"-", "-"}};

    // The empty choice lets a row carry no operator, which the last term of an expression needs.
    JComboBox cb = new JComboBox();
    cb.setEditable(false);
    cb.addItem("");
    cb.addItem("*");
    cb.addItem("/");
    cb.addItem("%");
    cb.addItem("^");
    cb.addItem("+");
    cb.addItem("-");

    DefaultCellEditor ed = new DefaultCellEditor(cb);
    table.getColumn("Operation").setCellEditor(ed);

    String[][] bracket = { {"", ""}, {"(", "("}};

    JComboBox cb2 = new JComboBox();
    cb2.setEditable(false);
    cb2.addItem("");
    cb2.addItem("(");
    DefaultCellEditor ed2 = new DefaultCellEditor(cb2);
    table.getColumn("Open Bracket").setCellEditor(ed2);

    String[][] bracket2 = { {"", ""}, {")", ")"}};

    JComboBox cb3 = new JComboBox();
    cb3.setEditable(false);
    cb3.addItem("");
    cb3.addItem(")");
    DefaultCellEditor ed3 = new DefaultCellEditor(cb3);
    table.getColumn("Close Bracket").setCellEditor(ed3);
    
    // The Field/Value editor is editable so numeric constants or other text can be typed besides
    // the listed names; the names come from splitting the record's comma list without trimming.
    JComboBox cbx = new JComboBox();
    cbx.setEditable(true);
    String[] Fields = recordNode.getFieldsName().split(",");
    for(int i=0;i<Fields.length;i++) cbx.addItem(Fields[i]);
    DefaultCellEditor edx = new DefaultCellEditor(cbx);
    table.getColumn("Field/Value").setCellEditor(edx);

  }

  /**
   * Returns value/label pairs for a chooser: row 0 is an empty pair, followed by the trimmed field
   * names sorted, each used as both value and label. For "b, a" it returns
   * [["",""],["a","a"],["b","b"]]; an empty field list gives only the empty pair.
   */
  public String[][] getFields() {
      String field = recordNode.getFieldsName();

    StringTokenizer st = new StringTokenizer(field, ",");
    ArrayList list = new ArrayList();
    // One extra slot is reserved for the leading empty entry, so names are written from index 1.
    String[][] s = new String[st.countTokens() + 1][2];
    int i = 0;
    while (st.hasMoreElements()) {
      list.add( ( (String) st.nextElement()).trim());
    }

    Collections.sort(list);
    Iterator it = list.iterator();

    while (it.hasNext()) {
      s[i + 1][0] = (String) it.next();
      s[i + 1][1] = s[i + 1][0];
      i++;
    }

    s[0][0] = "";
    s[0][1] = "";

    return s;
  }

  /**
   * Returns an empty string when every Field/Value cell is either blank, a number, or a name found
   * in the record's field list; otherwise returns a message naming each offending cell. It also
   * refreshes arithmeticRow from the table as a side effect.
   */
  public String invalidFields() {
    String field = "";
    
    String sourcefields = this.recordNode.getFieldsName();
    int count = 0;
    String fieldsValue;
    arithmeticRow = table.getRows();
    Vector nonNullRows = Helper.removeNullRow(arithmeticRow);
    Vector blankedRows = Helper.null2Blak(nonNullRows);
    Vector arithmeticrow = Helper.removeBlankRow(blankedRows);

    for(int k = 0; k < arithmeticrow.size(); k++){
      // Column 1 is the Field/Value column; the bracket and operator columns are not checked here.
      fieldsValue=(String)((Vector)arithmeticrow.get(k)).get(1);
      if (fieldsValue != null && !fieldsValue.equals("")) {
        // numeric values are accepted, anything else must be a known field
        try{
          // Any text Double.valueOf accepts counts as a constant, so "3.5", "1e3" and "NaN" all
          // pass without a field lookup.
          Double.valueOf(fieldsValue).doubleValue();
        }
        catch(Exception e){
          if (!Helper.fieldInFields(fieldsValue, sourcefields)) {
            count++;
            if (field.equals(""))
              field = fieldsValue;
            else
              field = field + ", " + fieldsValue;
          }
        }
      }
    }
    // The wording depends on count: one bad cell "x" gives "Field x is not valid", while "x" and
    // "y" give "Fields x, y are not valid".
    if (!field.equals("")) {
      if (count >1)
      field = "Fields " + field + " are not valid";
      else
      field = "Field " + field + " is not valid";
    } 
    
    return field;
  }

  /**
   * Shows the dialog on the event dispatch thread and exits the JVM when its window closes; with
   * this constructor no node is attached and loadTable is never run.
   */
  public static void main(String[] args) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        AggCalculationDialog dialog = new AggCalculationDialog(new JFrame(), true);
        dialog.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            System.exit(0);
          }
        });
        dialog.setVisible(true);
      }
    });
  }

  /**
   * Returns true and updates the node only when the joined expression parses and all field
   * references are known; on failure it shows an error dialog and leaves the node unchanged, so
   * the OK handler keeps the dialog open.
   */
  public boolean generateExpression() {
    boolean returnValue=true;
    // okPressed is set only when validation succeeds. Cancel also resets it.
    okPressed=false;
    
    arithmeticRow = table.getRows();
    Vector nonNullRows = Helper.removeNullRow(arithmeticRow);
    Vector blankedRows = Helper.null2Blak(nonNullRows);
    Vector arithmeticRow2 = Helper.removeBlankRow(blankedRows);

    String parameter="";
    String results ="";
    // results joins all cells into the expression text, parameter keeps cells separated by "," and rows by ";"
    for(int k=0; k<arithmeticRow2.size();k++){
        Vector tmp = (Vector)arithmeticRow2.get(k);
        for(int l=0;l<tmp.size();l++){
            String cell = (String)tmp.get(l);
            results += cell;
            if(l==(tmp.size()-1)){
                parameter += cell;
            }else{
                parameter += cell + ",";
            }
        }
        // Because k is always below the row count inside the loop, every row, including the last,
        // is followed by ";".
        if(k < arithmeticRow2.size()){
            parameter += ";";
        }
    }
     
        Syntax lex;
        Lexical lx;
        // The parser reads the concatenated cell text, so cell boundaries play no part in parsing;
        // only the text of results matters.
        lx = new Lexical(results);
        lex = new Syntax(lx);
            Expression e = lex.exp();
           
            // The syntax check runs first, so an undefined field name is only reported once the
            // expression is well formed.
            if(!lex.valid){
                returnValue=false;
               JOptionPane.showMessageDialog(this,results+"\n\nSyntax: " + lex.errorMessage, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
            }else{
                String invalidfield= invalidFields();
                if(!invalidfield.equals("")){
                    returnValue=false;
                    JOptionPane.showMessageDialog(this,results+"\n\n"+ invalidfield, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
                }else{
                   
               // The node receives the form returned by stackExp as its condition and the
               // cell-by-cell string as its parameter; loadTable later rebuilds the table from the
               // parameter.
               String expression=e.stackExp();
               aggregateNode.setCondition(expression);
                aggregateNode.setParameter(parameter);
                okPressed=true;
              }
            }
    // These lines run only when validation passed, so the label shows className(results) with the
    // accepted text.
    if(returnValue){
    className= aggregateNode.getClassName();
    aggregateNode.setAggregateName(className);
    // With the accepted text "(a+2)" the label becomes the class name followed by "((a+2))", which
    // also moves it away from the default "Aggregator" text that the close handler looks for.
    aggregateNode.getLabel().setText(className+ "(" + results + ")");
    }
    return returnValue;
  }
  
  ARTable table;
  AggregateNode aggregateNode;
  private RecordNode recordNode;
  private JFrame parentWindow;
  private TransformDlg transformDlg;
  RecordAggView recordView;
    public boolean okPressed=false;
    private String className="";
    /**
     * Holds the raw table rows from the most recent check or save; it is replaced on each call
     * rather than appended to.
     */
    public Vector arithmeticRow = new Vector();    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        tableScrollPane = new JScrollPane();
        rowButtonPanel = new JPanel();
        deleteRowButton = new JButton();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        showExpressionButton = new JButton();
        dialogButtonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing is left to the listener below so an unconfigured node can be removed before the
        // dialog is disposed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // a freshly created aggregator that was never configured is removed again
                if(aggregateNode.getLabel().getText().equals("Aggregator") && recordView!=null){
                    recordView.getAggMap().remove(aggregateNode.getID());
                    recordView.getDocument().removeObject(aggregateNode);
                }
                dispose();
            }
        });

        tableScrollPane.setBorder(BorderFactory.createTitledBorder("Arithmetic Expression"));

        deleteRowButton.setText("Delete Row");
        deleteRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                deleteRowButtonMouseClicked(evt);
            }
        });

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                insertRowButtonMouseClicked(evt);
            }
        });

        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                addRowButtonMouseClicked(evt);
            }
        });

        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                showExpressionButtonMouseClicked(evt);
            }
        });

        GroupLayout rowButtonPanelLayout = new GroupLayout(rowButtonPanel);
        rowButtonPanel.setLayout(rowButtonPanelLayout);
        rowButtonPanelLayout.setHorizontalGroup(
            rowButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rowButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        rowButtonPanelLayout.setVerticalGroup(
            rowButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rowButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rowButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(insertRowButton)
                    .addComponent(addRowButton)
                    .addComponent(deleteRowButton)
                    .addComponent(showExpressionButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });

        // OK uses an action listener, unlike the other buttons' mouse listeners, and passes a null
        // event because the handler ignores it.
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {                
                okButtonMouseClicked(null);
            }
        });

        GroupLayout dialogButtonPanelLayout = new GroupLayout(dialogButtonPanel);
        dialogButtonPanel.setLayout(dialogButtonPanelLayout);
        dialogButtonPanelLayout.setHorizontalGroup(
            dialogButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 488, Short.MAX_VALUE)
            .addGroup(dialogButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogButtonPanelLayout.createSequentialGroup()
                    .addGap(0, 89, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGap(150, 150, 150)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 89, Short.MAX_VALUE)))
        );
        dialogButtonPanelLayout.setVerticalGroup(
            dialogButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
            .addGroup(dialogButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(dialogButtonPanelLayout.createSequentialGroup()
                    .addGap(0, 13, Short.MAX_VALUE)
                    .addGroup(dialogButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addGap(0, 13, Short.MAX_VALUE)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addComponent(dialogButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rowButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(rowButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dialogButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    /**
     * Runs the same joining, syntax check and field check as generateExpression, but only reports
     * the outcome in an information dialog; the node, okPressed and the label are not touched.
     */
    private void showExpressionButtonMouseClicked(MouseEvent evt) {
        arithmeticRow = table.getRows();
        Vector nonNullRows = Helper.removeNullRow(arithmeticRow);
        Vector blankedRows = Helper.null2Blak(nonNullRows);
        Vector arithmeticRow2 = Helper.removeBlankRow(blankedRows);
                                
                String param = "";
                String results = "";    
    for(int k=0; k<arithmeticRow2.size();k++){
        Vector tmp = (Vector)arithmeticRow2.get(k);
        for(int l=0;l<tmp.size();l++){
            String cell = (String)tmp.get(l);
            results += cell;
            if(l==(tmp.size()-1)){
                param += cell;
            }else{
                param += cell + ",";
            }
        }
        if(k < arithmeticRow2.size()){
            param += ";";
        }
    }
    
        Syntax lex;
        Lexical lx;
        
        lx = new Lexical(results);
        lex = new Syntax(lx);
            lex.exp();
           
          // Each of the three outcomes shows exactly one message: the syntax error, "Syntax : Ok",
          // or the invalid-field text.
          if(!lex.valid){
               JOptionPane.showMessageDialog(this,results+"\n\nSyntax: " + lex.errorMessage, "Expression", JOptionPane.INFORMATION_MESSAGE);
               return;
            }
                String invalidfield= invalidFields();
                if(invalidfield.equals("")){
                   JOptionPane.showMessageDialog(this, results + "\n\nSyntax : Ok", "Expression", JOptionPane.INFORMATION_MESSAGE);
                   return;
                }
                JOptionPane.showMessageDialog(this,results+"\n\n"+ invalidfield, "Expression", JOptionPane.INFORMATION_MESSAGE);
    }

    private void addRowButtonMouseClicked(MouseEvent evt) {
        if (table.isEnabled())
          table.addRow();
        
    }

    /**
     * Empty table: appends. A selected row: inserts at that row. Nothing selected: asks for an
     * index, so with three rows an entry of -2 inserts at 0 and 7 appends.
     */
    private void insertRowButtonMouseClicked(MouseEvent evt) {
        int row = table.getRowCount();
        
        if(row == 0){
          if (table.isEnabled())
            table.addRow();
        }else{
          int index = table.getSelectedRow();
          if (index < 0){
            // nothing selected: ask for the position, out-of-range values are clamped
            String indexString = JOptionPane.showInputDialog(this, "Insert row at index", "0");
            // Cancelling the prompt or entering text that is not a whole number makes parseInt
            // throw, and the method returns without changing the table.
            try{
              index = Integer.parseInt(indexString);
              if(index<0){index = 0;}
              if(index>=row){
                if (table.isEnabled())
                  table.addRow();
              }else{
                if (table.isEnabled())
                  table.addRow(index);
              }
            }catch(Exception ex){return;}
          }else{
                if (table.isEnabled())
                  table.addRow(index);
            }
        }
    }

    private void deleteRowButtonMouseClicked(MouseEvent evt) {
        table.deleteRow();
    }

    /**
     * The dialog closes only when generateExpression succeeds; otherwise it stays open so the user
     * can correct the rows.
     */
    private void okButtonMouseClicked(MouseEvent evt) {
        if(generateExpression()){
            dispose();
        }
    }

    /**
     * Clearing okPressed lets the caller treat a cancel the same as a failed OK, even after an
     * earlier successful save in the same dialog.
     */
    private void cancelButtonMouseClicked(MouseEvent evt) {
            okPressed=false;
            dispose();
  }

  private JButton addRowButton;
  private JButton cancelButton;
  private JPanel rowButtonPanel;
  private JScrollPane tableScrollPane;
  private JButton deleteRowButton;
  private JPanel dialogButtonPanel;
  private JButton insertRowButton;
  private JButton okButton;
  private JButton showExpressionButton;
}
