/*
 * A Swing dialog for editing an aggregate node's calculation as a four-column table: open bracket,
 * field or value, operation, close bracket. loadTable splits the node's stored parameter string
 * into table rows and fits each column with a combo-box editor. Show Expression and OK both join
 * the cleaned rows into a text, parse it with Lexical and Syntax, then check the field column
 * against the record node's field names through invalidFields. On success, generateExpression
 * writes the parsed stack expression and the raw cell string back to the node and relabels it. The
 * six-argument constructor must set aggregateNode and recordNode before loadTable runs, because
 * loadTable reads both.
 */
package hgrid247.transform;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.parser.Expression;
import hgrid247.parser.Lexical;
import hgrid247.parser.Syntax;
import hgrid247.utility.Helper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

public class CombinerCalculationDialog extends JDialog {

    public CombinerCalculationDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents() ;
        // Registers "sin" under the SINUS symbol "~"; nothing else is put into this map here.
        functionSymbols.put("sin", SINUS) ;
        
    }
    
    /**
     * Field choices come only from leftRecord; point and rightRecord are not stored. The title set
     * at the end replaces the one loadTable sets, so it is the one shown.
     */
    public CombinerCalculationDialog(java.awt.Frame parent, boolean modal, AggregateNode aggregateNode,
            java.awt.Point point, RecordNode leftRecord, RecordNode rightRecord) {
        this(parent, modal) ;
        this.aggregateNode = aggregateNode ;
        this.recordNode = leftRecord ;
        this.loadTable() ;
        aggregateNode.getInputField();
        aggregateNode.getOutputField() ;
        this.setTitle("Parameter of  'Test'") ;
    }   
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tableScroll = new JScrollPane();
        rowButtonPanel = new JPanel();
        deleteRowButton = new JButton();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        showExpressionButton = new JButton();
        actionPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing by the window frame goes through formWindowClosing, which may remove the node
        // before it disposes the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        tableScroll.setBorder(BorderFactory.createTitledBorder("Arithmetic Expression"));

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
            rowButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rowButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        rowButtonPanelLayout.setVerticalGroup(
            rowButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rowButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rowButtonPanelLayout.createParallelGroup(Alignment.BASELINE)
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

        okButton.setText("OK");
        // Unlike the other buttons, OK listens for actions, so keyboard activation also triggers
        // it; the event is not used, so null is passed.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(
            actionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
            .addGroup(actionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                    .addGap(0, 89, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGap(150, 150, 150)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 89, Short.MAX_VALUE)))
        );
        actionPanelLayout.setVerticalGroup(
            actionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
            .addGroup(actionPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                    .addGap(0, 13, Short.MAX_VALUE)
                    .addGroup(actionPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addGap(0, 13, Short.MAX_VALUE)))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(tableScroll)
                    .addComponent(actionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rowButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(rowButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(tableScroll, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void okButtonMouseClicked(MouseEvent evt) {
         // The dialog stays open when validation fails, leaving the error message for the user to
         // act on.
         if(this.generateExpression()) this.dispose() ;
    }

    private void cancelButtonMouseClicked(MouseEvent evt) {
        // Cancel only disposes; dispose does not fire windowClosing, so this path never removes
        // the node the way formWindowClosing can.
        okPressed = false ;
        this.dispose() ;
            
    }

    private void insertRowButtonMouseClicked(MouseEvent evt) {
        int count = table.getRowCount() ;
        // With an empty table, a row is appended no matter what is selected.
        if(count==0) {
            if(table.isEnabled())
                table.addRow() ;
            return ;
        }
        int row = table.getSelectedRow() ;
        // Without a selection, the user is asked for an index. Negative values clamp to 0, and
        // values at or past the end append. With 3 rows, entering 5 appends a fourth row and -2
        // inserts at 0. Cancel or a non-number makes parseInt throw, and nothing is inserted.
        if(row < 0) {
            String strRow = JOptionPane.showInputDialog(CombinerCalculationDialog.this, "Insert row at index", "0") ;
            try {
                row = Integer.parseInt(strRow) ;
                if(row < 0) row = 0 ;
                if(row >= count) {
                    if(table.isEnabled())
                    table.addRow() ;
                }
                else {
                    if(table.isEnabled())
                    table.addRow(row) ;
                }
            }
            catch(Exception e) {}
            
            return ;
            
        }
        // With a selection, the new row goes in at the selected index.
        if(table.isEnabled())
        table.addRow(row) ;
        
    }

    private void addRowButtonMouseClicked(MouseEvent evt) {
        if(table.isEnabled())
        table.addRow() ;
    }

    private void deleteRowButtonMouseClicked(MouseEvent evt) {
        table.deleteRow() ;
    }

    private void showExpressionButtonMouseClicked(MouseEvent evt) {
        // Same row joining and checks as generateExpression, but only reports the result in a
        // message; the node is never changed.
        arithmeticRow = table.getRows() ;
        Vector rows = Helper.removeNullRow(arithmeticRow) ;
        rows = Helper.null2Blak(rows) ;
        
        //Remove empty row
        rows = Helper.removeBlankRow(rows) ;
        
        String exp = "", des = "" ;
        for(int j= 0; j < rows.size(); j++)  {
            Vector v = (Vector)rows.get(j) ;
            
            for(int i=0; i < v.size(); i++) {
                // get description
                
                String s2 = (String)v.get(i) ;
                des += s2 ;
                if(i==v.size()-1)
                    exp+= s2 ;
                else
                    exp+=s2+"," ;
                
            }
            // This condition holds for every row, so each row, the last included, is followed by
            // ';'.
            if(j < rows.size()) exp+=";" ; 
        }
                
        // The parser sees des, the cells joined with no separators, so "(" "a" "+" "" becomes
        // "(a+".
        Lexical lexer = new Lexical(des) ;
        Syntax syntax = new Syntax(lexer) ;
        Expression expression = syntax.exp() ;
        
        // Field names are checked only after the syntax passes, so at most one kind of error is
        // reported at a time.
        if(syntax.valid) {
            String err = this.invalidFields() ;
            if(err.equals("")) {
                JOptionPane.showMessageDialog(this, des + "\n\nSyntax : Ok", "Expression", JOptionPane.INFORMATION_MESSAGE) ;
                return ; 
            }
            else {
                JOptionPane.showMessageDialog(this, des + "\n\n" + err, "Expression", JOptionPane.INFORMATION_MESSAGE) ;
            }
            
        }
        else JOptionPane.showMessageDialog(this, des + "\n\n" + "Syntax: " + syntax.errorMessage + "", "Expression", JOptionPane.INFORMATION_MESSAGE) ;
    }

    private void formWindowClosing(WindowEvent evt) {
        // The node is discarded only if its label still reads exactly "Aggregator" and a view is
        // set. After a successful OK the label ends in ")", so closing no longer removes it.
        if(aggregateNode.getLabel().getText().equals("Aggregator")&& this.recordView!=null){
        recordView.getAggMap().remove(aggregateNode.getID());
        recordView.getDocument().removeObject(aggregateNode);}
        this.dispose() ;
    }

    public JFrame getParentWindow() {
        return parentWindow ;
    }
    
    public void setParentWindow(JFrame parent) {
        parentWindow = parent ;
    }
    
    public TransformDlg getTranformDlg() {
        return transformDlg ;
    }
    
    public void setTranformDlg(TransformDlg transform) {
        this.transformDlg = transform ;
    }
   
    public void setRecordView(RecordAggView recordView) {
        this.recordView = recordView;
    }
    /**
     * Builds the table from aggregateNode's parameter, which has rows separated by ';' and cells
     * by ','. A null or blank parameter gives one row of four blanks.
     */
    public void loadTable() {
        Vector data = new Vector();
        Vector row = new Vector();
        if(aggregateNode.getParameter() ==null || aggregateNode.getParameter().trim().equals("")) {
            row.add("") ;
            row.add("") ;
            row.add("") ;
            row.add("") ;
            data.add(row) ;
        }
        else {
            String rowstring = aggregateNode.getParameter() ;
            // String.split drops trailing empty pieces, so the row ",b,," yields ["", "b"]; the
            // padding loop below brings each row back up to four cells.
            String[] rows = rowstring.split(";") ;
            
            for(int i=0; i < rows.length; i++) {
                String[] columns = rows[i].split(",");
                
                row = new Vector() ;
                for(int j=0; j < columns.length; j++) {
                    if(columns[j]==null)
                        row.add("") ; 
                    else row.add(columns[j]) ;
                    
                }
                // The stored text "(,a,+,;,b,,);" loads back as two rows: ["(", "a", "+", ""] and
                // ["", "b", "", ")"].
                for(int j=columns.length; j < 4 ; j++) {
                    row.add("") ;
                }
                
                data.add(row) ;
                
            }
            
        }
        
        this.setTitle("Calculation Expression Property (" + aggregateNode.getLabel().getText() + ")");        
        // Get the current screen size
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 600x550 dialog on screen. On a 1920x1080 screen it is placed at x=660,
        // y=265.
        int w = (screenSize.width - 600) / 2;
        int h = (screenSize.height - 550) / 2;
        this.setBounds(w, h, 600, 550);
		
        // Headers for the table
		
        String[] columns = new String[] { 
            "Open Bracket","Field/Value", "Operation", "Close Bracket"
        };
        
        // Create a model of the data.
        ARTableModel dataModel = new ARTableModel(data, columns) ;
        dataModel.setEditable(false);
        // Create the table
        int colwidths[] = { 100, 200, 100, 100 };
        table = new ARTable(dataModel,colwidths) ;
        
        table.setVisible(true);
        tableScroll.setViewportView(table);
        tableScroll.setVisible(true);
       
        
        String[][] optionOperation = {
        
            {"",""} ,
            {"*","*"},
            {"/","/"},
            {"+","+"},
            {"-","-"},
        } ;
        // Unlike the arrays above, this combo also offers "%" and "^"; these items are what a user
        // can actually pick.
        JComboBox operationComboBox = new JComboBox() ;
            operationComboBox.setEditable(false) ; 
            operationComboBox.addItem("");
            operationComboBox.addItem("*");
            operationComboBox.addItem("/");
            operationComboBox.addItem("%");
            operationComboBox.addItem("^");
            operationComboBox.addItem("+");
            operationComboBox.addItem("-");
        
        DefaultCellEditor operationEditor = new DefaultCellEditor(operationComboBox) ;
        table.getColumn("Operation").setCellEditor(operationEditor) ;
        
        String[][] optionOpenBracket = {
            {"",""} ,
            {"(","("},
        
        } ;
        JComboBox openBracketComboBox = new JComboBox() ;
            openBracketComboBox.setEditable(false) ;
            openBracketComboBox.addItem("");
            openBracketComboBox.addItem("(");
            DefaultCellEditor openBracketEditor = new DefaultCellEditor(openBracketComboBox) ;
            table.getColumn("Open Bracket").setCellEditor(openBracketEditor) ;
        
            
        String[][] optionCloseBracket = {
            {"",""},
            {")",")"},
        } ;
        JComboBox closeBracketComboBox = new JComboBox() ;
            closeBracketComboBox.setEditable(false) ;
            closeBracketComboBox.addItem("") ;
            closeBracketComboBox.addItem(")") ;
            DefaultCellEditor closeBracketEditor = new DefaultCellEditor(closeBracketComboBox) ;
            table.getColumn("Close Bracket").setCellEditor(closeBracketEditor) ;
            
        // Editable, so a numeric constant can be typed in; invalidFields accepts any text that
        // parses as a double. The list keeps the field names in their stored order and untrimmed.
        JComboBox fieldCombobox = new JComboBox();
        fieldCombobox.setEditable(true);
        String[] ff = this.recordNode.getFieldsName().split(",");
        for(int i=0; i < ff.length; i++)
        fieldCombobox.addItem(ff[i]);
        DefaultCellEditor fieldEditor = new DefaultCellEditor(fieldCombobox);
        table.getColumn("Field/Value").setCellEditor(fieldEditor);
    }
    
    /**
     * Returns one [value, label] pair per field, with a blank pair first and the other names
     * trimmed and sorted. The input "b, a" gives [["",""],["a","a"],["b","b"]]. StringTokenizer
     * skips empty tokens, so "a,,b" yields two names, and countTokens, taken before any token is
     * read, matches the list size.
     */
    public String[][] getFields() {
        StringTokenizer st = new StringTokenizer(recordNode.getFieldsName(), ",");
        ArrayList list = new ArrayList();
        String[][] fields = new String[st.countTokens()+1][2];
        int i = 0;
        while(st.hasMoreElements()) list.add(((String)st.nextElement()).trim()) ;
        Collections.sort(list);
        for(String field : (ArrayList<String>)list) {
            fields[i+1][0] = field;
            fields[i+1][1] = field;
            i++;
        }
        fields[0][0] = "";
        fields[0][1] = "";
        return fields;
    }
    
    /**
     * Returns "" when every non-blank Field/Value cell is a number or a known field name;
     * otherwise it returns a sentence naming the bad cells. As a side effect, it refreshes
     * arithmeticRow from the table.
     */
    public String invalidFields() {
        String invalids = "";
        int countinvalid = 0;
        String fields = recordNode.getFieldsName();
        String field = "";
        arithmeticRow = table.getRows() ;
        Vector rows = Helper.removeNullRow(arithmeticRow) ;
        rows = Helper.null2Blak(rows) ;
        
        //Remove empty row
        rows = Helper.removeBlankRow(rows) ;
        
        for(int i=0; i < rows.size(); i++) {
            // Only column 1 (Field/Value) is checked; bracket and operation cells come from fixed
            // combo lists.
            field = (String)((Vector)rows.get(i)).get(1);
            if(field==null || field.equals("")) continue;
            else try {
                Double.parseDouble(field);
            }
            catch(Exception e) {
                if(!Helper.fieldInFields(field, fields)) {
                    countinvalid++;
                    if(invalids.equals("")) invalids = field;
                    else invalids += ", " + field;
                }
            }
        }
        if(!invalids.equals("")) {
            // Two unknown cells x and y give "Fields x, y are not valid"; a single one gives
            // "Field x is not valid".
            if(countinvalid > 1) invalids = "Fields " + invalids + " are not valid";
            else invalids = "Field " + invalids + " is not valid";
        }
        return invalids;
    } 
    
    /**
     * Opens the dialog alone through the two-argument constructor, which builds the layout only:
     * no node is attached and loadTable does not run. Closing the window exits the JVM.
     */
    public static void main(String args[]) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CombinerCalculationDialog dialog = new CombinerCalculationDialog(new javax.swing.JFrame(), true) ;
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });

    }
    
    public boolean generateExpression() {
        boolean res = true;
        // Set before validation, so it stays true even when this method returns false.
        okPressed = true;
        arithmeticRow = table.getRows() ;
        Vector rows = Helper.removeNullRow(arithmeticRow) ;
        rows = Helper.null2Blak(rows) ;
        
        //Remove empty row
        rows = Helper.removeBlankRow(rows) ;
        String param = "", des = "" ;
        // des joins the cells with nothing between them; param puts ',' between cells and ';'
        // after each row. The rows ["(","a","+",""] and ["","b","",")"] give des "(a+b)" and param
        // "(,a,+,;,b,,);", which loadTable can read back.
        for(int j= 0; j < rows.size(); j++)  {
            Vector v = (Vector)rows.get(j) ;
            
            for(int i=0; i < v.size(); i++) {
                // get description
                
                String s2 = (String)v.get(i) ;
                des += s2 ;
                if(i==v.size()-1)
                    param+= s2 ;
                else
                    param+=s2+"," ;
                
            }
            if(j < rows.size()) param+=";" ; 
        }
        
        Lexical lexer = new Lexical(des) ;
        Syntax syntax = new Syntax(lexer) ;
        Expression expression = syntax.exp() ;
        
        // On a syntax error, nothing is written to the node and the dialog stays open.
        if(!syntax.valid) {
            res = false;
            JOptionPane.showMessageDialog(this, des + "\n\n" + "Syntax: " + syntax.errorMessage + "", "Calculation Expression Error", JOptionPane.ERROR_MESSAGE) ;
        }
        else {
            String err = this.invalidFields();
            if(!err.equals("")) {
                res = false;
                JOptionPane.showMessageDialog(this, des + "\n\n" + err, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
            }
            else {
                // The node gets the parser's stack form as its condition and the raw cell string
                // as its parameter; loadTable reads only the parameter back.
                String exp = expression.stackExp() ;
                aggregateNode.setCondition(exp);
                aggregateNode.setParameter(param);
            }
        }
        // These lines run only when validation passed, so the node's aggregate name and label
        // are updated to show the accepted text.
        if(res) {
        // The label becomes the node's class name followed by des in parentheses, which also ends
        // the "Aggregator" match that formWindowClosing tests for.
        aggregateName = aggregateNode.getClassName();

        aggregateNode.setAggregateName(aggregateName);
        aggregateNode.getLabel().setText(aggregateName + "(" + des + ")");
        }
        return res;
    }
    
    
    
    private JButton addRowButton;
    private JPanel actionPanel;
    private JButton cancelButton;
    private JButton deleteRowButton;
    private JButton insertRowButton;
    private JButton okButton;
    private JPanel rowButtonPanel;
    private JButton showExpressionButton;
    private JScrollPane tableScroll;
    
    /**
     * False after Cancel; set to true by any OK attempt, successful or not.
     */
    public boolean okPressed = false ;
    /**
     * The last snapshot of the table rows, replaced by each validation pass.
     */
    public Vector arithmeticRow = new Vector() ;
    /**
     * Created by loadTable; until then it is null, and the row buttons and validation cannot use
     * it.
     */
    ARTable table ;
    AggregateNode aggregateNode ;
    private RecordNode recordNode ;
    private JFrame parentWindow ;
    private TransformDlg transformDlg ;
    /**
     * Needed only by formWindowClosing; when it is null, closing the window removes nothing.
     */
    RecordAggView recordView;
    
    private HashMap functionSymbols = new HashMap();
    
    private String aggregateName = "" ;
     
    /**
     * Single-character operator symbols; SINUS is the value the constructor maps "sin" to.
     */
    public static final String PLUS = "+" ;
    public static final String MINUS = "-" ;
    public static final String MULTIPLY = "*" ;
    public static final String POWER = "^" ;
    public static final String DIVIDE = "/" ;
    public static final String MODULO = "%" ;
    public static final String SINUS = "~" ;
    public static final String COSINUS = "!" ;
    public static final String TANGEN = "@" ;
    public static final String LOG = "#" ;

}
