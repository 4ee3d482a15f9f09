/*
 * Provides an editable grid in which an arithmetic expression is built row by row, each row
 * holding an open bracket, a field name or number, an operator and a close bracket. loadTable
 * builds a fresh ARTable with combo-box editors for the four columns, taking the field list from
 * the RecordNode when one is given, and the Insert, Add and Delete buttons change its rows. Each
 * reader of the table copies its rows into arithmeticRow and filters them through
 * Helper.removeNullRow, null2Blak and removeBlankRow, and most then concatenate the cells in row
 * order. The expression text is checked by Lexical and Syntax, and each non-numeric value is
 * checked against the record's field names. showSourceString adds rows back from the '?'-separated
 * text that getSourceString writes.
 */
package hgrid247.parser;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class CalculationType extends JPanel implements ReturnExpression{
    private JButton deleteRowButton;
    private JButton addRowButton;
    private JButton insertRowButton;
    private JButton showExpressionButton;
    private JPanel buttonPanel;
    private JScrollPane tableScrollPane;
    /**
     * Only generateInfixExpression sets this, and nothing in this class sets it back to false.
     */
    public boolean okPressed = false;
    /**
     * Overwritten with table.getRows() by every method that reads the table, so it holds the
     * unfiltered rows seen by the most recent such call.
     */
    public Vector arithmeticRow = new Vector();
    /**
     * Replaced on each loadTable call; the button handlers and readers look it up when they run,
     * so they act on the current instance.
     */
    ARTable table;
    /**
     * Source of the comma-separated field names; getFields and invalidFields call getFieldsName on
     * it, so they need this to be set.
     */
    private RecordNode recordNode;
    /**
     * recordNode stays null here, so loadTable leaves the Field/Value editor without field
     * names.
     */
    public CalculationType() {
        super();
        // initComponents must come first because it creates tableScrollPane, which loadTable fills
        // with the new table.
        initComponents();
        loadTable("");
    }
    public CalculationType(RecordNode node) {
        super();
        initComponents();
        // Assigned before loadTable so the Field/Value editor is filled with this node's field
        // names.
        recordNode = node;
        loadTable("");
    }

    /**
     * Parses strInput as rows separated by ';' and cells separated by ',', then builds a new table
     * and its editors around them. strInput must not be null, since trim is called on it first;
     * blank input gives an empty table. Example: "(,a,+,;,b,,)" gives rows ["(", "a", "+"] and
     * ["", "b", "", ")"], because split without a limit drops trailing empty cells, so the first
     * row has only three cells.
     */
    public void loadTable(String strInput) {
        Vector tableRows = new Vector();
        Vector row;
        String strCompositeField = strInput.trim();
        if (strCompositeField != null) {
            strCompositeField = strCompositeField.trim();
            if (strCompositeField.trim().equals("")) {
                strCompositeField = null;
            }
            if (strCompositeField!=null){
                String[] tokenRow = strCompositeField.split(";");
                for (int i=0; i<tokenRow.length; i++){
                    String[] tokenValue = tokenRow[i].split(",");
                    row = new Vector();
                    for (int j=0; j<tokenValue.length; j++){
                        if (tokenValue[j] == null){
                            row.add(" ");
                        }
                        else{
                            row.add(tokenValue[j]);
                        }
                    }
                    tableRows.add(row);
                }
            }
        }

        Toolkit tk;
        Dimension d;
        tk = Toolkit.getDefaultToolkit();
        d = tk.getScreenSize();
        // Sizes the panel 600 by 550 and centres it on the screen; on a 1920 by 1080 screen the
        // origin is (660, 265).
        setBounds((d.width-600)/2, (d.height-550)/2, 600, 550);

        String[] columnNames;
        columnNames = new String[4];
        columnNames[0] = "Open Bracket";
        columnNames[1] = "Field/Value";
        columnNames[2] = "Operation";
        columnNames[3] = "Close Bracket";
        ARTableModel tableModel;
        tableModel = new ARTableModel(tableRows, columnNames);
        tableModel.setEditable(false);

        // One entry per column, in columnNames order.
        int[] columnLength = {80, 200, 100, 80};

        // A new ARTable replaces any previous one, so earlier rows leave the view and the editors
        // below are attached only to this table.
        table = new ARTable(tableModel, columnLength);
        table.setVisible(true);
        tableScrollPane.setViewportView(table);
        tableScrollPane.setVisible(true);

        String[][] bracket_table = {{"",""},{"*","*"},{"/","/"},{"+","+"},{"-","-"}};
        JComboBox tableCombo;
        DefaultCellEditor cellEditor;
        // The Operation editor offers a blank choice plus *, /, %, ^, + and -; the combo is not
        // editable, so no other operator can be chosen through it.
        tableCombo = new JComboBox();
        tableCombo.setEditable(false);
        tableCombo.addItem("");
        tableCombo.addItem("*");
        tableCombo.addItem("/");
        tableCombo.addItem("%");
        tableCombo.addItem("^");
        tableCombo.addItem("+");
        tableCombo.addItem("-");
        cellEditor = new DefaultCellEditor(tableCombo);
        table.getColumn("Operation").setCellEditor(cellEditor);

        String[][] openBracket_table = {{"",""},{"(","("}};
        JComboBox bracketCombo;
        DefaultCellEditor openBracketEditor;
        // Through this editor an open-bracket cell can only be blank or a single '('; the
        // close-bracket editor below works the same way with ')'.
        bracketCombo = new JComboBox();
        bracketCombo.setEditable(false);
        bracketCombo.addItem("");
        bracketCombo.addItem("(");
        openBracketEditor = new DefaultCellEditor(bracketCombo);
        table.getColumn("Open Bracket").setCellEditor(openBracketEditor);

        String[][] closeBracket_table = {{"",""},{")",")"}};
        JComboBox closeBracketCombo;
        DefaultCellEditor closeBracketEditor;
        closeBracketCombo = new JComboBox();
        closeBracketCombo.setEditable(false);
        closeBracketCombo.addItem("");
        closeBracketCombo.addItem(")");
        closeBracketEditor = new DefaultCellEditor(closeBracketCombo);
        table.getColumn("Close Bracket").setCellEditor(closeBracketEditor);

        JComboBox fieldsCombo;
        DefaultCellEditor fieldsEditor;
        fieldsCombo = new JComboBox();
        // Editable so a number or any text can be typed as well as a listed field name; such
        // values are checked later by invalidFields.
        fieldsCombo.setEditable(true);
        // Names are split on ',' without trimming, unlike getFields; with no RecordNode the list
        // stays empty.
        String[] fieldsName = recordNode != null ? recordNode.getFieldsName().split(",") : new String[0];
        for (int i=0; i<fieldsName.length; i++){
            fieldsCombo.addItem((Object)fieldsName[i]);
        }
        fieldsEditor = new DefaultCellEditor(fieldsCombo);
        table.getColumn("Field/Value").setCellEditor(fieldsEditor);
   }

    /**
     * Creates the buttons and scroll pane, attaches their click handlers and lays them out; the
     * handlers read the table field only when clicked, so they work on whichever table the latest
     * loadTable installed.
     */
    private void initComponents() {

        tableScrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        deleteRowButton = new JButton();
        showExpressionButton = new JButton();

        setBorder(BorderFactory.createTitledBorder("Return Expression"));

        tableScrollPane.setBorder(null);

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                int selectedRow;
                // An empty table gets a row appended; otherwise the row goes at the selected row,
                // or at an index the user types if nothing is selected. Example with 3 rows:
                // typing -2 is clamped to 0 and passed to addRow(0), and typing 7 is at least
                // rowCount, so addRow() is called instead.
                int rowCount = table.getRowCount();
                if (rowCount==0){
                    if (table.isEnabled()){
                        table.addRow();
                    }
                }
                else {
                    selectedRow = table.getSelectedRow();
                    if (selectedRow < 0){// That is no row is selected.
                        String newRowNum = JOptionPane.showInputDialog(CalculationType.this, "Insert row at index", "0");
                        try{
                            // A cancelled prompt returns null and non-numeric text cannot be
                            // parsed; both throw NumberFormatException, which the catch below
                            // swallows, so no row is added.
                            int index = Integer.parseInt(newRowNum);
                            if (index<0) index = 0;
                            if (index>=rowCount){
                                if (table.isEnabled()){
                                    table.addRow();
                                }
                            }
                            else {
                                if (table.isEnabled()){
                                    table.addRow(index);
                                }
                            }
                        }
                        catch (Exception e){
                            // Do nothing
                        }
                    }
                    else{// selected row is one or more.
                        if (table.isEnabled()){
                            table.addRow(selectedRow);
                        }
                    }
                }
            }
        });

        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (table.isEnabled()){
                    table.addRow();
                }
            }
        });

        deleteRowButton.setText("Delete Row");
        deleteRowButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                table.deleteRow();
            }
        });

        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Runs the same steps as generateInfixExpression but only reports the outcome in
                // an information dialog; a syntax error stops it before the field check, and
                // okPressed is not touched.
                String finalInfixExpression = "";
                String finalSourceExpression = "";
                arithmeticRow = table.getRows();
                Vector arNew = Helper.removeNullRow(arithmeticRow);
                Vector ar = Helper.null2Blak(arNew);
                ar = Helper.removeBlankRow(ar);
                for(int i=0; i < ar.size(); i++)
                {
                    Vector cells = (Vector)ar.get(i);
                    for(int j=0; j < cells.size(); j++)
                    {
                        String value = (String)cells.get(j);
                        finalInfixExpression= finalInfixExpression+value;
                        if(j==cells.size()-1)
                        {
                            finalSourceExpression = finalSourceExpression+value;
                        }
                        else {
                            finalSourceExpression = finalSourceExpression+value+",";
                        }
                    }
                    if (i < (ar.size())){
                        finalSourceExpression = finalSourceExpression + ";";
                    }
                }
                Lexical lexicalObj;
                Expression expressionObj;
                Syntax syntaxObj ;
                // Lexical tokenises the concatenated text and Syntax.exp() parses it; valid and
                // errorMessage are read only after exp() has run.
                lexicalObj = new Lexical(finalInfixExpression);
                syntaxObj = new Syntax(lexicalObj);
                expressionObj = syntaxObj.exp();
                if (syntaxObj.valid==false){
                    JOptionPane.showMessageDialog(CalculationType.this, finalInfixExpression+"\n\nSyntax: "+syntaxObj.errorMessage, "Expression", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                String invalidFields = invalidFields();
                if (invalidFields.equals("")){
                    JOptionPane.showMessageDialog(CalculationType.this, finalInfixExpression+"\n\nSyntax : Ok", "Expression", JOptionPane.INFORMATION_MESSAGE);
                }
                else{
                    JOptionPane.showMessageDialog(CalculationType.this, finalInfixExpression+"\n\n"+invalidFields, "Expression", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
        });

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(insertRowButton)
                    .addComponent(addRowButton)
                    .addComponent(deleteRowButton)
                    .addComponent(showExpressionButton))
            )
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               )
        );

    }

    /**
     * Returns the record's field names, trimmed and sorted, as [name, name] pairs after a leading
     * blank pair; "qty, price" gives {{"",""},{"price","price"},{"qty","qty"}}.
     */
    public String[][] getFields(){
        StringTokenizer st = new StringTokenizer(recordNode.getFieldsName(), ",");
        ArrayList allFields = new ArrayList();
        // countTokens counts only tokens not yet read, so the array must be sized before the loop
        // below consumes them.
        String[][] fields = new String[st.countTokens()+1][2];
        int i=0;
        while (st.hasMoreElements()){
            allFields.add(((String)st.nextElement()).trim());
        }
        // Natural String order is case-sensitive, so upper-case names sort before lower-case ones.
        Collections.sort(allFields);
        Iterator iterator = allFields.iterator();
        while(iterator.hasNext()) {
            String field = (String)iterator.next();
            fields[i+1][0] = field;
            fields[i+1][1] = field;
            i++;
        }
        fields[0][0]="";
        fields[0][1]="";
        return fields;
    }

    /**
     * Collects each Field/Value cell (index 1) that Double.parseDouble cannot parse and
     * Helper.fieldInFields does not accept against recordNode's names, and returns "" when every
     * value passes. Two failing values foo and bar give "Fields foo, bar are not valid"; a single
     * one gives "Field foo is not valid".
     */
    public String invalidFields(){
        String invalidFields="";
        int invalidFieldCount=0;
        String fields = recordNode.getFieldsName();
        arithmeticRow = table.getRows();
        Vector arNew = Helper.removeNullRow(arithmeticRow);
        Vector ar = Helper.null2Blak(arNew);
        ar = Helper.removeBlankRow(ar);
        for (int i=0; i < ar.size(); i++){
            // Every row left after filtering is assumed to have a cell at index 1.
            Vector row = (Vector)ar.get(i);
            //cek value
            String value = (String)row.get(1);
            if (value!=null && !value.equals("")){
                try{
                    // Values such as "3", "-2.5" or "1e3" parse here, so they count as numeric
                    // literals and are never checked against field names.
                    Double.parseDouble(value);
                }
                catch (Exception e){
                    boolean fieldInFields = Helper.fieldInFields(value, fields);
                    if (!fieldInFields){
                        invalidFieldCount++;
                        if (invalidFields.equals("")){
                            invalidFields = value;
                        }
                        else{
                            invalidFields = invalidFields + ", " +value;
                        }
                    }
                }
            }
        }
        if (!invalidFields.equals("")){
            if (invalidFieldCount>1){
                invalidFields = "Fields "+invalidFields+" are not valid";
            }
            else{
                invalidFields = "Field "+invalidFields+" is not valid";
            }
        }
        return invalidFields;
    }

    /**
     * Returns expressionObj.stackExp() when the rows parse and every field is valid; otherwise it
     * shows an error dialog and returns null. Example: rows ["(", "a", "+", ""] and ["", "b", "",
     * ")"] are joined into "(a+b)" before parsing.
     */
    public String generateInfixExpression(){
        String infixExpression = null;
        // Set before any check, so it is true even when this call ends in an error and returns
        // null.
        okPressed = true;
        arithmeticRow = table.getRows();
        Vector arNew = Helper.removeNullRow(arithmeticRow);
        Vector ar = Helper.null2Blak(arNew);
        ar = Helper.removeBlankRow(ar);
        String finalInfixExpression = "";
        String finalSourceExpression = "";
        for(int i=0; i < ar.size(); i++)
        {
            Vector cells = (Vector)ar.get(i);
            for(int j=0; j < cells.size(); j++)
            {
                String value = (String)cells.get(j);
                finalInfixExpression= finalInfixExpression+value;
                if(j==cells.size()-1)
                {
                    finalSourceExpression = finalSourceExpression+value;
                }
                else {
                    finalSourceExpression = finalSourceExpression+value+",";
                }
            }
            if (i < (ar.size())){
                finalSourceExpression = finalSourceExpression + ";";
            }
        }
        Lexical lexicalObj;
        Expression expressionObj;
        Syntax syntaxObj ;
        lexicalObj = new Lexical(finalInfixExpression);
        syntaxObj = new Syntax(lexicalObj);
        expressionObj = syntaxObj.exp();
        if (syntaxObj.valid==false){
            JOptionPane.showMessageDialog(this, finalInfixExpression+"\n\nSyntax: "+syntaxObj.errorMessage, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
            return infixExpression;
        }
        // Field names are checked only after the syntax passes, so one call reports at most one
        // kind of error.
        String invalidFields = invalidFields();
        if (invalidFields.equals("")){
            infixExpression = expressionObj.stackExp();
        }
        else{
            JOptionPane.showMessageDialog(this, finalInfixExpression+"\n\n"+invalidFields, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
            return infixExpression;
        }
        return infixExpression;
    }

    /**
     * Writes the filtered rows with ',' between cells and '?' after every row, including the last,
     * in the form showSourceString reads back. Rows ["(", "a", "+", ""] and ["", "b", "", ")"]
     * give "(,a,+,?,b,,)?".
     */
    public String getSourceString(){
        arithmeticRow = table.getRows();
        Vector arNew = Helper.removeNullRow(arithmeticRow);
        Vector ar = Helper.null2Blak(arNew);
        ar = Helper.removeBlankRow(ar);
        String finalInfixExpression = "";
        String finalSourceExpression = "";
        for(int i=0; i < ar.size(); i++)
        {
            Vector cells = (Vector)ar.get(i);
            for(int j=0; j < cells.size(); j++)
            {
                String value = (String)cells.get(j);
                finalInfixExpression= finalInfixExpression+value;
                if(j==cells.size()-1)
                {
                    finalSourceExpression = finalSourceExpression+value;
                }
                else {
                    finalSourceExpression = finalSourceExpression+value+",";
                }
            }
            if (i < (ar.size())){
                finalSourceExpression = finalSourceExpression + "?";
            }
        }
        return finalSourceExpression;
    }

    /**
     * Returns the cells of the filtered rows joined with no separators and without parsing or
     * checking them; rows ["(", "a", "+", ""] and ["", "b", "", ")"] give "(a+b)".
     */
    public String getExpressionString(){
        arithmeticRow = table.getRows();
        Vector arNew = Helper.removeNullRow(arithmeticRow);
        Vector ar = Helper.null2Blak(arNew);
        ar = Helper.removeBlankRow(ar);
        String finalInfixExpression = "";
        String finalSourceExpression = "";
        for(int i=0; i < ar.size(); i++)
        {
            Vector cells = (Vector)ar.get(i);
            for(int j=0; j < cells.size(); j++)
            {
                String value = (String)cells.get(j);
                finalInfixExpression= finalInfixExpression+value;
                if(j==cells.size()-1)
                {
                    finalSourceExpression = finalSourceExpression+value;
                }
                else {
                    finalSourceExpression = finalSourceExpression+value+",";
                }
            }
            if (i < (ar.size())){
                finalSourceExpression = finalSourceExpression + ";";
            }
        }
        return finalInfixExpression;
    }

    /**
     * Splits strInput on '?' into rows and each row on ',' with limit -1, which keeps trailing
     * empty cells, appends them to the vector returned by table.getRows() and then calls display.
     * "(,a,+,?,b,,)?" yields ["(", "a", "+", ""] and ["", "b", "", ")"], and split drops the empty
     * piece after the final '?'. Null or empty input changes nothing.
     */
    public void showSourceString(String strInput){
        if (strInput!=null && !strInput.equals("")){
            String[] tokenCells = strInput.split("\\?");
            Vector vector = table.getRows();
            for (int i=0; i<tokenCells.length; i++){
                String[] tokenSingleCell = tokenCells[i].split(",", -1);
                Vector vColumn = new Vector();
                for (int j=0; j<tokenSingleCell.length; j++){
                    vColumn.add(tokenSingleCell[j]);
                }
                vector.add(vColumn);
            }
            table.display();
        }

    }


}
