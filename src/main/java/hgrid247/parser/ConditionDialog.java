/*
 * Edits one condition row for a BranchDialog. A seven-column table of open bracket, Not, field,
 * operator, value, close bracket and logic cells builds a boolean condition, and a swappable panel
 * below it holds the return expression, chosen as Calculation, Field or Constant. The table is
 * rendered several ways: as a comma-and-'?' code string that is parsed for validity and stored, as
 * readable text for display, and as raw variants. On OK both the condition and the return
 * expression must validate. Then code and readable arrays are inserted into, or overwrite, the
 * same index of the BranchDialog's code list, expression list and table. In edit mode loadTable
 * rebuilds the table by parsing the stored code string, so that format and loadTable's parser must
 * change together.
 */
package hgrid247.parser;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ConditionDialog extends JDialog
{
    /**
     * Its selected text picks the return panel in showReturnType and is saved as element 1 of both
     * arrays written on OK; the three choices are fixed in initComponents.
     */
    JComboBox returnTypeCombo;
    private JButton addButton;
    private JButton deleteButton;
    private JButton insertButton;
    private JButton okButton;
    private JButton showExpressionButton;
    private JLabel returnTypeLabel;
    private JPanel buttonPanel;
    private JPanel conditionPanel;
    JPanel returnExpressionPanel;
    private JScrollPane tableScrollPane;
    /**
     * Replaced by a new ARTable every time loadTable runs; row cells are read by index 0 to 6 in
     * the filter builders, matching the header order set in loadTable.
     */
    ARTable table;
    /**
     * Supplies the comma-separated field names for the Field and Value editors and is handed to
     * the Calculation and Field panels; the two-argument constructor never sets it.
     */
    private RecordNode recordNode;
    /**
     * Index of the edited row in the BranchDialog's code list, expression list and table; read
     * only when isEdit is true.
     */
    int rowIndex = -1;
    /**
     * True to load and overwrite an existing BranchDialog row, false to create a new one on OK.
     */
    boolean isEdit;
    BranchDialog branchDialog;
    /**
     * Stored return-expression source, element 2 of the edited code-list entry, which
     * showReturnType hands to whichever return panel it builds.
     */
    private String sourceString;
    /**
     * Position for a new row in insert mode. The value -1, or any value not below the current list
     * size, means append: with three saved rows, 1 inserts between the first and second, while 3
     * or -1 appends.
     */
    int insertIndex = -1;

    /**
     * Overrides Component.getParent with a narrower return type, so any caller gets branchDialog,
     * null until set, instead of the owner frame passed to the constructor.
     */
    @Override
    public BranchDialog getParent()
    {
        return branchDialog;
    }

    /**
     * Setting this after construction does not rerun loadTable, whose edit branch reads the
     * BranchDialog's code list.
     */
    public void setParent(BranchDialog parent)
    {
        branchDialog = parent;
    }

    /**
     * Builds only the widgets; table stays null until loadTable is called, and the filter builders
     * and row buttons all read it.
     */
    public ConditionDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * Assigns the row context before loadTable, which reads isEdit, rowIndex and recordNode; this
     * form does not set branchDialog, which loadTable's edit branch and the OK handling use.
     */
    public ConditionDialog(java.awt.Frame parent, boolean modal, RecordNode recordNode, int rowIndex, boolean isEdit)
    {
        super(parent, modal);
        initComponents();
        this.recordNode = recordNode;
        this.rowIndex = rowIndex;
        this.isEdit = isEdit;
        loadTable();
    }

    public ConditionDialog(Frame parent, boolean modal, RecordNode recordNode, int rowIndex, boolean isEdit, BranchDialog branchDialog)
    {
        super(parent, modal);
        initComponents();
        this.recordNode = recordNode;
        this.rowIndex = rowIndex;
        this.isEdit = isEdit;
        this.branchDialog = branchDialog;
        loadTable();

        // In insert mode the table starts with one blank row, unless the table is disabled.
        if(!this.isEdit && table.isEnabled())
        {
            table.addRow();
        }

    }

    public ConditionDialog(java.awt.Frame parent, boolean modal, RecordNode recordNode, int rowIndex, boolean isEdit, BranchDialog branchDialog, int insertIndex)
    {
        this(parent, modal, recordNode, rowIndex, isEdit, branchDialog);
        // insertIndex is read only when OK is processed, so setting it after the delegated
        // constructor has already run loadTable is still in time.
        this.insertIndex = insertIndex;
    }

    /**
     * Creates and lays out the widgets with GroupLayout and wires their listeners. It creates no
     * table; loadTable later supplies one as the scroll pane's view. returnExpressionPanel gets
     * only an empty sized layout, which showReturnType swaps for a BorderLayout.
     */
    private void initComponents()
    {

        conditionPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        deleteButton = new JButton();
        insertButton = new JButton();
        addButton = new JButton();
        showExpressionButton = new JButton();
        returnTypeLabel = new JLabel();
        returnTypeCombo = new JComboBox();
        returnExpressionPanel = new JPanel();
        okButton = new JButton();

        // Closing the window is handled by formWindowClosing, which may ask whether to save first, so the
        // default close action is switched off.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Condition Dialog");
        addWindowListener(new ConditionDialogWindowListener(this));

        conditionPanel.setBorder(BorderFactory.createTitledBorder("Condition Expression"));

        deleteButton.setText("Delete Row");
        deleteButton.addMouseListener(new ConditionDialogDeleteButtonMouseListener(this));

        insertButton.setText("Insert Row");
        insertButton.addMouseListener(new ConditionDialogInsertButtonMouseListener(this));

        addButton.setText("Add Row");
        addButton.addMouseListener(new ConditionDialogAddButtonMouseListener(this));

        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new ConditionDialogShowExpressionButtonMouseListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The four buttons have fixed pixel widths; only the gap between Insert and Add stretches,
        // from 55 up to Short.MAX_VALUE.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(insertButton, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE).addComponent(addButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addGap(42, 42, 42).addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22)));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(insertButton).addComponent(showExpressionButton).addComponent(deleteButton).addComponent(addButton)).addContainerGap(4, Short.MAX_VALUE)));

        GroupLayout conditionPanelLayout = new GroupLayout(conditionPanel);
        conditionPanel.setLayout(conditionPanelLayout);
        conditionPanelLayout.setHorizontalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, conditionPanelLayout.createSequentialGroup().addContainerGap().addGroup(conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(tableScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE).addComponent(buttonPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // The table area is fixed at 166 pixels high and the button strip at 27.
        conditionPanelLayout.setVerticalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(conditionPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        returnTypeLabel.setText("Return Expression Type  :");

        // showReturnType compares these three strings literally, and loadTable selects by the same
        // texts, so renaming one means changing it in both places.
        returnTypeCombo.setModel(new DefaultComboBoxModel(
                new String[]
                        {"Calculation", "Field", "Constant"}));
        returnTypeCombo.addItemListener(new ConditionDialogReturnTypeComboItemListener(this));

        GroupLayout returnExpressionPanelLayout = new GroupLayout(returnExpressionPanel);
        returnExpressionPanel.setLayout(returnExpressionPanelLayout);
        // Empty 633 by 134 area; showReturnType replaces this layout with a BorderLayout holding
        // the return panel.
        returnExpressionPanelLayout.setHorizontalGroup(
                returnExpressionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 633, Short.MAX_VALUE));
        returnExpressionPanelLayout.setVerticalGroup(
                returnExpressionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 134, Short.MAX_VALUE));

        okButton.setText("OK");
        okButton.addActionListener(new ConditionDialogOkButtonActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().
                setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(36, 36, 36).addComponent(returnTypeLabel, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(returnTypeCombo, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(returnExpressionPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(conditionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(layout.createSequentialGroup().addGap(283, 283, 283).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(conditionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(returnTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(returnTypeLabel)).addGap(18, 18, 18).addComponent(returnExpressionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(okButton).addGap(43, 43, 43)));

        // pack sizes the dialog here, but loadTable and showReturnType later reset its bounds to
        // fixed sizes centred on the screen.
        pack();
    }


    /**
     * Validates the condition by parsing the code filter, not the readable text. selectedFilter is
     * stripped of '?' and ',' and fed to BoolLexical and BoolSyntax, while expression only appears
     * in the error dialog. On a syntax error it shows that dialog and returns null, which callers
     * treat as failure; otherwise it returns the parsed expression's stackExp text. processOK
     * passes the readable filter first and the code filter second.
     */
    public String getBoolInfixExpression(String expression, String selectedFilter)
    {
        String infix = null;
        //filter
        String filter = this.cleansingCCodeFilter(selectedFilter);
        BoolLexical lex = new BoolLexical(filter);
        BoolSyntax sintax = new BoolSyntax(lex);
        BoolExpression exp = sintax.exp();
        if(/* fail */!sintax.valid)
        {

            JOptionPane.showMessageDialog(this, expression + "\n\n" + "Syntax: " + sintax.errorMessage, "Condition Expression Error", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            infix = exp.stackExp();
        }
        return infix;
    }

// to clean C code

    public String cleansingCCodeFilter(String cCode)
    {
        // Removes every '?' row terminator and every ',' field separator, leaving the fields run
        // together. The getCodeFilter example row '(,,Age,],X, ,&?' becomes '(Age]X &'.
        // Indentation spaces and single-space fillers stay in, and empty input gives empty output.
        String eval = "";
        cCode = cCode.replace("?", "");
        String[] split = cCode.split(",");
        for(int i = 0; i < split.length; i++)
        {
            eval = eval + split[i];
        }
        // the values are already encoded by getCodeFilter; encoding the whole text would turn the
        // operators into words the parser can't read
        //result
        return eval;
    }

    public boolean isReturnChanged()
    {
        boolean isChanged = false;
        // The current return panel must be child 0 of returnExpressionPanel, as placed by
        // showReturnType; its expression string is compared with sourceString.
        ReturnExpression expressionPanel = (ReturnExpression)returnExpressionPanel.getComponent(0);
        String sourceStr = expressionPanel.getExpressionString();

        // sourceString is set only in edit mode. In insert mode it is still null here, so any
        // non-empty expression counts as a change.
        if(sourceString == null ? sourceStr != null && sourceStr.length() > 0 : !sourceString.equals(sourceStr))
        {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Runs the OK sequence. It builds both filters, validates the condition through
     * getBoolInfixExpression, then validates the return expression through
     * generateInfixExpression. A null from either leaves the dialog open with the user's input.
     * Only after both pass does it write to the BranchDialog and dispose. okButtonActionPerformed
     * repeats these steps, so a change to the saving rules belongs in both.
     */
    public void processOK()
    {
        // The code filter is what loadTable parses on the next edit; the expression filter is
        // readable text with operator and logic symbols translated to words.
        String codeFilter = this.getCodeFilter();
        String expressionFilter = this.getExpressionFilter();
        //filter
        System.out.println("CodeFilter : " + codeFilter);
        System.out.println("ExpresFilter : " + expressionFilter);

        String filter = this.getBoolInfixExpression(expressionFilter, codeFilter);
        if(/* fail */filter == null)
        {
            return;

        }
        Component compnt = returnExpressionPanel.getComponent(0);
        // Parallel three-element arrays: index 0 the condition, 1 the return type text, 2 the
        // return expression, in code form and in readable form respectively. loadTable reads code
        // entries back in this order.
        String[] arrCodeFilter = new String[3];
        String[] arrExpresFilter = new String[3];

        arrCodeFilter[0] = codeFilter;//filter
        arrCodeFilter[1] = (String) returnTypeCombo.getSelectedItem();
        arrCodeFilter[2] = ((ReturnExpression)compnt).getSourceString();


        arrExpresFilter[0] = expressionFilter;
        arrExpresFilter[1] = (String) returnTypeCombo.getSelectedItem();
        arrExpresFilter[2] = ((ReturnExpression)compnt).getExpressionString();


        //semantik
        ReturnExpression retunExpress = (ReturnExpression)compnt;
        String returnExp = retunExpress.generateInfixExpression();
        //semantik error
        if(/* fail */returnExp == null)
        {
            return;
        }
        // The code list, expression list and BranchDialog table are updated together at the same
        // index, so row i of each describes the same condition.
        if(!this.isEdit)
        {
            if(insertIndex >= 0)
            {
                // An index inside the list inserts there and shifts later rows down: with size 3
                // and index 1 the new row becomes second. An index equal to or past the size
                // appends, as does the default -1 below.
                if(insertIndex < branchDialog.getCodeList().size())
                {

                    // The BranchDialog table shows decoded text, while the lists keep the encoded
                    // strings from getExpressionFilter and getCodeFilter.
                    branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]), insertIndex);
                    branchDialog.getCodeList().add(insertIndex, arrCodeFilter);
                    branchDialog.getExpressionList().add(insertIndex, arrExpresFilter);
                }

                else
                {
                    branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]));
                    branchDialog.getCodeList().add(arrCodeFilter);
                    branchDialog.getExpressionList().add(arrExpresFilter);
                }
            }

            else
            {
                branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]));
                branchDialog.getCodeList().add(arrCodeFilter);
                branchDialog.getExpressionList().add(arrExpresFilter);
            }
            this.dispose();
        }

        else
        {
            //manipulate code filter
            branchDialog.table.setValueAt(Helper.decodeSymbool(arrExpresFilter[0]), rowIndex, 0);
            //manipulate return type
            branchDialog.table.setValueAt(arrExpresFilter[1], rowIndex, 1);
            //manipulate return expression
            branchDialog.table.setValueAt(Helper.decodeSymbool(arrExpresFilter[2]), rowIndex, 2);
            // Edit mode replaces in place at rowIndex, so row counts and positions in all three
            // stores stay unchanged; columns 0 to 2 of the BranchDialog table were set just above.
            branchDialog.getCodeList().set(rowIndex, arrCodeFilter);
            branchDialog.getExpressionList().set(rowIndex, arrExpresFilter);
            this.dispose();

        }

        return;
    }

    /**
     * Shows the condition as readable text in a message box, with values left unencoded. A row
     * with '(', no Not, Age, ']', 30, no close bracket and '&' renders as '( Age >30  AND'. A
     * following row inside that bracket is prefixed by eight spaces; since every newline is
     * removed at the end, those spaces stay as blanks within one line. Returns quietly when the
     * table has no row vector.
     */
    public void showFilter()
    {
        Vector vectors = table.getRows();
        if(vectors == null)
        {
            return;
        }
        // Each remaining row is cast to a Vector and read by column index 0 to 6, so it must hold
        // at least seven cells.
        vectors = Helper.removeNullRow(vectors);
        String filter = "";
        int spasi = 0;
        for(int i = 0; i < vectors.size(); i++)
        {
            Vector rawVector = (Vector)vectors.get(i);
            String openBracket = (String) rawVector.get(0);
            String fieldName = (String) rawVector.get(2);
            String andOr = (String) rawVector.get(6);
            String fieldValue = (String) rawVector.get(4);
            String fieldOp = (String) rawVector.get(3);
            String closeBracket = (String) rawVector.get(5);
            // A cell can hold null or the literal text 'null'; both are treated as empty.
            if(fieldValue != null)
            {
                if(fieldValue.trim().equals("null"))
                {
                    fieldValue = "";
                }
            }
            else
            {
                fieldValue = "";
            }
            fieldValue.trim();
            // These are independent ifs, each testing the trimmed current value. Once a symbol is
            // replaced by its label no later test matches, so at most one replacement applies, and
            // an unlisted operator such as '=' is shown unchanged.
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                    fieldOp = "";
                }
                if(fieldOp.trim().equals("IsNull"))
                {
                    fieldOp = "Is Null";
                }
                if(fieldOp.trim().equals("IsNotNull"))
                {
                    fieldOp = "Is Not Null";
                }
                if(fieldOp.trim().equals("]"))
                {
                    fieldOp = ">";
                }
                if(fieldOp.trim().equals("["))
                {
                    fieldOp = "<";
                }
                if(fieldOp.trim().equals("}"))
                {
                    fieldOp = ">=";
                }
                if(fieldOp.trim().equals("{"))
                {
                    fieldOp = "<=";
                }
                if(fieldOp.trim().equals("#"))
                {
                    fieldOp = "!=";
                }
                if(fieldOp.trim().equals("%"))
                {
                    fieldOp = "Like";
                }
                if(fieldOp.trim().equals("$"))
                {
                    fieldOp = "Starts With";
                }
                if(fieldOp.trim().equals("@"))
                {
                    fieldOp = "Ends With";
                }
                if(fieldOp.trim().equals("/"))
                {
                    fieldOp = "Is Null";
                }
                if(fieldOp.trim().equals("'"))
                {
                    fieldOp = "Is Not Null";
                }
                if(fieldOp.trim().equals("Ò"))
                {
                    fieldOp = "Is Number";
                }
                if(fieldOp.trim().equals("Ó"))
                {
                    fieldOp = "Is Not Number";
                }
                if(fieldOp.trim().equals("Ô"))
                {
                    fieldOp = "In List ";
                }
                if(fieldOp.trim().equals("Õ"))
                {
                    fieldOp = "Contains List ";
                }
                if(fieldOp.trim().equals("Ö"))
                {
                    fieldOp = "Is Date ";
                }
                if(fieldOp.trim().equals("×"))
                {
                    fieldOp = "Match Pattern ";
                }
                if(fieldOp.trim().equals("Ø"))
                {
                    fieldOp = "Is Letter ";
                }

            }

            else
            {
                fieldOp = "";
            }

            if(fieldValue.equals(""))
            {
                //equal with null
                if(fieldOp.contains("%"))
                {
                    fieldValue = "%%";
                }
            }

            else
            {
                //merubah menggunakan symbool %
                //equal with null
                if(fieldOp.contains("%"))
                {
                    fieldValue = "%" + fieldValue + "%";
                }
            }
            String notOp = (String) rawVector.get(1);

            if(notOp != null)
            {
                if(notOp.trim().equals("null"))
                {
                    notOp = "";
                }
            }
            else
            {
                notOp = "";
            }
            if(closeBracket != null)
            {
                if(closeBracket.trim().equals("null"))
                {
                    closeBracket = "";
                }
            }
            else
            {
                closeBracket = "";
            }
            if(fieldName != null)
            {
                if(fieldName.trim().equals("null"))
                {
                    fieldName = "";
                }
            }
            else
            {
                fieldName = "";
            }
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                }
            }
            // The stored logic symbols &, | and ^ become AND, OR and XOR; any other text is shown
            // as is.
            if(andOr != null)
            {
                if(andOr.trim().equals("null"))
                {
                    andOr = "";
                }
                else
                {
                    if(andOr.equals("&"))
                    {
                        andOr = "AND";
                    }
                    else if(andOr.equals("|"))
                    {
                        andOr = "OR";
                    }
                    else if(andOr.equals("^"))
                    {
                        andOr = "XOR";
                    }
                }
            }
            else
            {
                andOr = "";
            }
            String isiValue;
            // A '!' in the Not column puts 'Not' between field and operator, as in 'Age Not >30'.
            if(notOp.equals("!"))
            {
                isiValue = fieldName + " Not " + fieldOp + fieldValue;
            }
            else
            {
                isiValue = fieldName + " " + fieldOp + fieldValue;
            }
            //ordering condition
            String val = this.getSpasi(spasi);
            // The row is indented by the current depth. A closing bracket goes on its own line,
            // indented one level less; getSpasi returns nothing for zero or negative widths.
            String closeBracketVal = closeBracket;
            if(closeBracket.equals(")"))
            {
                String val1 = this.getSpasi(spasi - 8);
                closeBracketVal = "\n" + val1 + closeBracket;
            }

            if(openBracket == null)
            {
                openBracket = "";
            }
            else
            {
                if(openBracket.trim().equals(""))
                {
                    openBracket = "";
                }
            }
            filter = filter + val + openBracket + " " + isiValue + closeBracketVal
                    + "  " + andOr + "\n";

            // Depth changes only after the row is appended, so the '(' row itself sits at the
            // outer level; it rises by 8 after '(' and falls by 8 after ')', so a row holding both
            // leaves it unchanged.
            if(openBracket.equals("("))
            {
                spasi += 8;
            }

            if(closeBracket.equals(")"))
            {
                spasi -= 8;
            }
        }

        filter = filter.replace("\n", "");
        JOptionPane.showMessageDialog(null, filter, "Condition", JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Builds the readable condition that is stored in the expression list and shown, decoded, in
     * the BranchDialog table. It mirrors showFilter, except that values are encoded, a few
     * operator labels differ in spacing, and the text is returned rather than shown. An absent row
     * vector gives an empty string.
     */
    public String getExpressionFilter()
    {
        String strFilter = "";
        Vector vectors = table.getRows();
        if(vectors == null)
        {
            return strFilter;
        }
        vectors = Helper.removeNullRow(vectors);
        String filter = "";
        int spasi = 0;
        for(int i = 0; i < vectors.size(); i++)
        {
            Vector rawVector = (Vector)vectors.get(i);
            String openBracket = (String) rawVector.get(0);
            String fieldName = (String) rawVector.get(2);
            String andOr = (String) rawVector.get(6);
            String fieldValue = (String) rawVector.get(4);
            String fieldOp = (String) rawVector.get(3);
            String closeBracket = (String) rawVector.get(5);
            if(fieldValue != null)
            {
                if(fieldValue.trim().equals("null"))
                {
                    fieldValue = "";
                }
            }
            else
            {
                fieldValue = "";
            }
            //encode
            fieldValue = Helper.encodeSymbool(fieldValue);
            fieldValue.trim();
            // Same symbol-to-label mapping as showFilter; a new operator needs a label in both
            // lists.
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                    fieldOp = "";
                }
                if(fieldOp.trim().equals("IsNull"))
                {
                    fieldOp = "Is Null";
                }
                if(fieldOp.trim().equals("IsNotNull"))
                {
                    fieldOp = "Is Not Null";
                }
                if(fieldOp.trim().equals("]"))
                {
                    fieldOp = ">";
                }
                if(fieldOp.trim().equals("["))
                {
                    fieldOp = "<";
                }
                if(fieldOp.trim().equals("}"))
                {
                    fieldOp = ">=";
                }
                if(fieldOp.trim().equals("{"))
                {
                    fieldOp = "<=";
                }
                if(fieldOp.trim().equals("#"))
                {
                    fieldOp = "!=";
                }
                if(fieldOp.trim().equals("%"))
                {
                    fieldOp = "Like ";
                }
                if(fieldOp.trim().equals("$"))
                {
                    fieldOp = "Starts With ";
                }
                if(fieldOp.trim().equals("@"))
                {
                    fieldOp = "Ends With ";
                }
                if(fieldOp.trim().equals("/"))
                {
                    fieldOp = "Is Null";
                }
                if(fieldOp.trim().equals("'"))
                {
                    fieldOp = "Is Not Null";
                }
                if(fieldOp.trim().equals("Ò"))
                {
                    fieldOp = "Is Number";
                }
                if(fieldOp.trim().equals("Ó"))
                {
                    fieldOp = "Is Not Number";
                }
                if(fieldOp.trim().equals("Ô"))
                {
                    fieldOp = "In List ";
                }
                if(fieldOp.trim().equals("Õ"))
                {
                    fieldOp = "Contains  List ";
                }
                if(fieldOp.trim().equals("Ö"))
                {
                    fieldOp = "Is Date ";
                }
                if(fieldOp.trim().equals("×"))
                {
                    fieldOp = "Match Pattern ";
                }
                if(fieldOp.trim().equals("Ø"))
                {
                    fieldOp = "Is Letter ";
                }

            }

            else
            {
                fieldOp = "";
            }

            if(fieldValue.equals(""))
            {
                //equal with null
                if(fieldOp.contains("%"))
                {
                    fieldValue = "%%";
                }
            }

            else
            {
                //merubah menggunakan symbool %
                //equal with null
                if(fieldOp.contains("%"))
                {
                    fieldValue = "%" + fieldValue + "%";
                }
            }
            String notOp = (String) rawVector.get(1);

            if(notOp != null)
            {
                if(notOp.trim().equals("null"))
                {
                    notOp = "";
                }
            }
            else
            {
                notOp = "";
            }
            if(closeBracket != null)
            {
                if(closeBracket.trim().equals("null"))
                {
                    closeBracket = "";
                }
            }
            else
            {
                closeBracket = "";
            }
            if(fieldName != null)
            {
                if(fieldName.trim().equals("null"))
                {
                    fieldName = "";
                }
            }
            else
            {

                fieldName = "";
            }
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                }
            }
            if(andOr != null)
            {
                if(andOr.trim().equals("null"))
                {
                    andOr = "";
                }

                else
                {
                    if(andOr.equals("&"))
                    {
                        andOr = "AND";
                    }
                    else if(andOr.equals("|"))
                    {
                        andOr = "OR";
                    }
                    else if(andOr.equals("^"))
                    {
                        andOr = "XOR";
                    }

                }
            }
            else
            {
                andOr = "";
            }
            String isiValue;
            if(notOp.equals("!"))
            {
                isiValue = fieldName + " Not " + fieldOp + fieldValue;
            }
            else
            {
                isiValue = fieldName + " " + fieldOp + fieldValue;
            }
            //ordering condition
            String val = getSpasi(spasi);
            String closeBracketVal = closeBracket;
            if(closeBracket.equals(")"))
            {
                String val1 = getSpasi(spasi - 8);
                closeBracketVal = "\n" + val1 + closeBracket;
            }

            if(openBracket == null)
            {
                openBracket = "";
            }
            else
            {
                if(openBracket.trim().equals(""))
                {
                    openBracket = "";
                }
            }
            filter = filter + val + openBracket + " " + isiValue + closeBracketVal
                    + "  " + andOr + "\n";

            if(openBracket.equals("("))
            {
                spasi += 8;
            }

            if(closeBracket.equals(")"))
            {
                spasi -= 8;
            }
        }

        filter = filter.replace("\n", "");
        strFilter = filter;
        return strFilter;
    }

    /**
     * Readable-layout variant that keeps the stored symbols. Operators and logic are only trimmed,
     * not translated, and values are not encoded. The showFilter example row gives '( Age ]30  &'.
     * An absent row vector gives an empty string.
     */
    public String getFilter()
    {
        String strFilter = "";
        Vector vectors = table.getRows();
        if(vectors == null)
        {
            return strFilter;
        }
        vectors = Helper.removeNullRow(vectors);
        String filter = "";
        int spasi = 0;
        for(int i = 0; i < vectors.size(); i++)
        {
            Vector rawVector = (Vector)vectors.get(i);
            String openBracket = (String) rawVector.get(0);
            String fieldName = (String) rawVector.get(2);
            String andOr = (String) rawVector.get(6);
            String fieldValue = (String) rawVector.get(4);
            String fieldOp = (String) rawVector.get(3);
            String closeBracket = (String) rawVector.get(5);
            if(fieldValue != null)
            {
                if(fieldValue.trim().equals("null"))
                {
                    fieldValue = "";
                }
            }
            else
            {
                fieldValue = "";
            }
            fieldValue.trim();
            if(fieldOp != null)
            {
                fieldOp = fieldOp.trim();
            }
            else
            {
                fieldOp = "";
            }

            String notOp = (String) rawVector.get(1);
            if(notOp != null)
            {
                if(notOp.trim().equals("null"))
                {
                    notOp = "";
                }
            }
            else
            {
                notOp = "";
            }
            if(closeBracket != null)
            {
                if(closeBracket.trim().equals("null"))
                {
                    closeBracket = "";
                }
            }
            else
            {
                closeBracket = "";
            }
            if(fieldName != null)
            {
                if(fieldName.trim().equals("null"))
                {
                    fieldName = "";
                }
            }
            else
            {
                fieldName = "";
            }
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                }
            }
            if(andOr != null)
            {
                if(andOr.trim().equals("null"))
                {
                    andOr = "";
                }

            }
            else
            {
                andOr = "";
            }
            String isiValue;
            if(notOp.equals("!"))
            {
                isiValue = fieldName + " Not " + fieldOp + fieldValue;
            }
            else
            {
                isiValue = fieldName + " " + fieldOp + fieldValue;
            }

            //ordering condition
            String val = getSpasi(spasi);
            String closeBracketVal = closeBracket;
            if(closeBracket.equals(")"))
            {
                String val1 = getSpasi(spasi - 8);
                closeBracketVal = "\n" + val1 + closeBracket;
            }
            if(openBracket == null)
            {
                openBracket = "";
            }
            else
            {
                if(openBracket.trim().equals(""))
                {
                    openBracket = "";
                }
            }
            filter = filter + val + openBracket + " " + isiValue + closeBracketVal
                    + "  " + andOr + "\n";
            if(openBracket.equals("("))
            {
                spasi += 8;
            }
            if(closeBracket.equals(")"))
            {
                spasi -= 8;
            }

        }
        filter = filter.replace("\n", "");
        strFilter = filter;
        return strFilter;
    }

// filtering symbol

    public String getCodeFilter()
    {

        // Serialises the table into the stored code string that loadTable parses back and
        // getBoolInfixExpression validates. Each row becomes seven comma-separated fields followed
        // by '?': indent plus open bracket, '!' or nothing, field, operator symbol, encoded value,
        // indent plus close bracket, and logic symbol. A row with '(', Age, ']' and '&' and no
        // close bracket gives '(,,Age,],X, ,&?', where X is the encoded value.
        String strFilter = "";
        Vector vectors = table.getRows();
        if(vectors == null)
        {
            return strFilter;
        }
        vectors = Helper.removeNullRow(vectors);
        String filter = "";
        int spasi = 0;
        for(int i = 0; i < vectors.size(); i++)
        {
            Vector rawVector = (Vector)vectors.get(i);
            String openBracket = (String) rawVector.get(0);
            String fieldName = (String) rawVector.get(2);
            String andOr = (String) rawVector.get(6);
            String fieldValue = (String) rawVector.get(4);
            String fieldOp = (String) rawVector.get(3);
            String closeBracket = (String) rawVector.get(5);

            // Missing cells become a single space rather than empty text; loadTable's trim turns
            // them back into empty cells.
            if(fieldValue != null)
            {
                if(fieldValue.trim().equals("null"))
                {
                    fieldValue = " ";
                }
            }
            else
            {
                fieldValue = " ";
            }
            //Encode
            fieldValue = Helper.encodeSymbool(fieldValue);
            fieldValue.trim();
            if(fieldOp != null)
            {
                fieldOp = fieldOp.trim();
            }
            else
            {
                fieldOp = " ";
            }

            String notOp = (String) rawVector.get(1);
            if(notOp != null)
            {
                if(notOp.trim().equals("null"))
                {
                    notOp = " ";
                }
            }
            else
            {
                notOp = " ";
            }
            if(closeBracket != null)
            {
                if(closeBracket.trim().equals("null"))
                {
                    closeBracket = " ";
                }
            }
            else
            {
                closeBracket = " ";
            }
            if(fieldName != null)
            {
                if(fieldName.trim().equals("null"))
                {
                    fieldName = " ";
                }
            }
            else
            {
                fieldName = " ";
            }
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                }
            }
            if(andOr != null)
            {
                if(andOr.trim().equals("null"))
                {
                    andOr = " ";
                }
                else
                {

                }
            }
            else
            {
                andOr = " ";
            }
            String isiValue;
            // The Not field is written only as '!' or empty, so any other Not cell text is
            // dropped.
            if(notOp.equals("!"))
            {
                isiValue = "!" + "," + fieldName + "," + fieldOp + "," + fieldValue;
            }
            else
            {
                isiValue = "" + "," + fieldName + "," + fieldOp + "," + fieldValue;
            }
            //ordering condition
            String val = getSpasi(spasi);
            String closeBracketVal = closeBracket;
            // Unlike the readable builders, no newline is added here. The indent stays in field 5
            // and loadTable trims it off. At depth 8 a ')' gets no spaces, since getSpasi(0) is
            // empty; at depth 16 it gets eight.
            if(closeBracket.equals(")"))
            {
                String val1 = getSpasi(spasi - 8);
                closeBracketVal = val1 + closeBracket;
            }

            if(openBracket == null)
            {
                openBracket = " ";
            }
            else
            {
                if(openBracket.trim().equals(""))
                {
                    openBracket = " ";
                }
            }
            String fixCondition = val + openBracket + "," + isiValue + "," + closeBracketVal + "," + andOr + "?";
            filter = filter + fixCondition;
            if(openBracket.equals("("))
            {
                spasi += 8;
            }

            if(closeBracket.equals(")"))
            {
                spasi -= 8;
            }
        }
        strFilter = filter;
        return strFilter;
    }

    /**
     * Runs each row's cells together with no separators, using single spaces for missing cells and
     * raw symbols throughout, with values unencoded. A row with '(', Age, ']', 30 and '&' and no
     * close bracket yields '(Age]30 &'; with '!' in the Not cell it yields '(!Age]30 &'. Rows
     * after a '(' carry the same indent as the other builders.
     */
    public String getEvalFilter()
    {

        String strFilter = "";
        Vector vectors = table.getRows();
        if(vectors == null)
        {
            return strFilter;
        }
        vectors = Helper.removeNullRow(vectors);
        String filter = "";
        int spasi = 0;
        for(int i = 0; i < vectors.size(); i++)
        {
            Vector rawVector = (Vector)vectors.get(i);
            String openBracket = (String) rawVector.get(0);
            String fieldName = (String) rawVector.get(2);
            String andOr = (String) rawVector.get(6);
            String fieldValue = (String) rawVector.get(4);
            String fieldOp = (String) rawVector.get(3);
            String closeBracket = (String) rawVector.get(5);
            if(fieldValue != null)
            {
                if(fieldValue.trim().equals("null"))
                {
                    fieldValue = " ";
                }
            }
            else
            {
                fieldValue = " ";
            }
            fieldValue.trim();
            if(fieldOp != null)
            {
                fieldOp = fieldOp.trim();
            }
            else
            {
                fieldOp = " ";
            }

            String notOp = (String) rawVector.get(1);
            if(notOp != null)
            {
                if(notOp.trim().equals("null"))
                {
                    notOp = " ";
                }
            }
            else
            {
                notOp = " ";
            }
            if(closeBracket != null)
            {
                if(closeBracket.trim().equals("null"))
                {
                    closeBracket = " ";
                }
            }
            else
            {
                closeBracket = " ";
            }
            if(fieldName != null)
            {
                if(fieldName.trim().equals("null"))
                {
                    fieldName = " ";
                }
            }
            else
            {
                fieldName = " ";
            }
            if(fieldOp != null)
            {
                if(fieldOp.trim().equals("null"))
                {
                }
            }
            if(andOr != null)
            {
                if(andOr.trim().equals("null"))
                {
                    andOr = " ";
                }
                else
                {

                }
            }
            else
            {
                andOr = " ";
            }
            String isiValue;
            if(notOp.equals("!"))
            {
                isiValue = "!" + fieldName + fieldOp + fieldValue;
            }
            else
            {
                isiValue = "" + fieldName + fieldOp + fieldValue;
            }
            //ordering condition
            String val = getSpasi(spasi);
            String closeBracketVal = closeBracket;
            if(closeBracket.equals(")"))
            {
                String val1 = getSpasi(spasi - 8);
                closeBracketVal = val1 + closeBracket;
            }

            if(openBracket == null)
            {
                openBracket = " ";
            }
            else
            {
                if(openBracket.trim().equals(""))
                {
                    openBracket = " ";
                }
            }
            filter = filter + val + openBracket + isiValue + closeBracketVal + andOr;
            if(openBracket.equals("("))
            {
                spasi += 8;
            }

            if(closeBracket.equals(")"))
            {
                spasi -= 8;
            }
        }
        strFilter = filter;
        return strFilter;
    }

    /**
     * Returns size spaces. Zero or a negative size gives an empty string, which the builders rely
     * on when a ')' at the outermost level asks for depth minus 8.
     */
    public String getSpasi(int size)
    {
        String hasil = "";
        for(int i = 0; i < size; i++)
        {
            hasil += " ";
        }
        return hasil;
    }

    /**
     * Replaces the single child of returnExpressionPanel with a new panel for the selected return
     * type and primes it with sourceString. It then sets the dialog to 630 wide, 610 high for
     * Calculation and 520 otherwise, centred on screen: on a 1920 by 1080 screen the Calculation
     * size gives x 645 and y 235. The new panel must implement ReturnExpression, since
     * isReturnChanged and the OK handling cast child 0 to it. Switching type discards the previous
     * panel and anything typed in it.
     */
    public void showReturnType()
    {
        String returnType = (String) returnTypeCombo.getSelectedItem();
        if(returnType.equals("Calculation"))
        {
            int countComponent = returnExpressionPanel.getComponentCount();
            if(countComponent > 0)
            {
                Component c = returnExpressionPanel.getComponent(0);
                if(c != null)
                {
                    c.setVisible(false);
                    returnExpressionPanel.remove(c);
                }
            }
            // The BorderLayout replaces the GroupLayout from initComponents, and the panel is
            // added in the centre so it fills the area.
            returnExpressionPanel.setLayout(new BorderLayout());
            CalculationType ct = new CalculationType(recordNode);
            returnExpressionPanel.add(ct, BorderLayout.CENTER);

            ct.setVisible(true);
            returnExpressionPanel.requestFocus();
            ct.showSourceString(sourceString);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds(((int) d.getWidth() - 630) / 2, ((int) d.getHeight() - 610) / 2, 630, 610);
        }

        else if(returnType.equals("Field"))
        {
            int countComponent = returnExpressionPanel.getComponentCount();
            if(countComponent > 0)
            {
                Component c = returnExpressionPanel.getComponent(0);
                if(c != null)
                {
                    c.setVisible(false);
                    returnExpressionPanel.remove(c);
                }
            }
            returnExpressionPanel.setLayout(new BorderLayout());
            FieldType ft = new FieldType(recordNode);
            returnExpressionPanel.add(ft, BorderLayout.CENTER);
            ft.setVisible(true);
            ft.showSourceString(sourceString);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds(((int) d.getWidth() - 630) / 2, ((int) d.getHeight() - 520) / 2, 630, 520);
        }

        else if(returnType.equals("Constant"))
        {
            System.out.println("Constant");
            int countComponent = returnExpressionPanel.getComponentCount();
            if(countComponent > 0)
            {
                Component c = returnExpressionPanel.getComponent(0);
                if(c != null)
                {
                    c.setVisible(false);
                    returnExpressionPanel.remove(c);
                }
            }
            returnExpressionPanel.setLayout(new BorderLayout());
            ConstantType ct = new ConstantType();
            returnExpressionPanel.add(ct, BorderLayout.CENTER);

            ct.setVisible(true);
            ct.showSourceString(sourceString);
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            this.setBounds(((int) d.getWidth() - 630) / 2, ((int) d.getHeight() - 520) / 2, 630, 520);
        }
    }

    /**
     * Builds the condition table and its cell editors. In edit mode it fills the table by parsing
     * the stored code string at rowIndex in the BranchDialog's code list. That entry is the
     * three-element array written on OK: code filter, return type text, and return source, the
     * last optional here. Insert mode selects Constant and leaves the table empty. The 680 by 610
     * bounds set below are then reset by the showReturnType call at the end.
     */
    public void loadTable()
    {
        Vector vectors = new Vector();
        Vector isiVectors = new Vector();
        String[] fixRow;
        if(isEdit)
        {
            fixRow = (String[])branchDialog.getCodeList().get(rowIndex);
            String filt = fixRow[0];
            //set combo
            String fixComboReturnType = fixRow[1];
            // Selecting the stored type may fire the combo's item listener before sourceString is
            // assigned. The showReturnType call at the end rebuilds the panel with the loaded
            // source. It also covers the case where the stored type is already selected and no
            // change event fires.
            returnTypeCombo.setSelectedItem(fixComboReturnType);
            String fixSourceForCalculation = "";
            if(fixRow.length > 2)
            {
                fixSourceForCalculation = fixRow[2];
            }
            sourceString = fixSourceForCalculation;
            // String.split drops the empty piece after the final '?', so a filter of n rows yields
            // n row strings.
            String[] conditionRows = filt.split("\\?");

            for(int i = 0; i < conditionRows.length; i++)
            {
                // Splits into seven fields following getCodeFilter's layout; the limit keeps any
                // further commas inside the seventh field. Trimming strips the indentation and
                // single-space fillers, and field 4 is decoded to undo the encoding applied when
                // saving.
                String[] containTab = this.getPattern(",").split(conditionRows[i], 7);
                isiVectors = new Vector();

                isiVectors.add(containTab[0].trim());
                isiVectors.add(containTab[1].trim());
                isiVectors.add(containTab[2].trim());
                isiVectors.add(containTab[3].trim());
                //add decode
                isiVectors.add(Helper.decodeSymbool(containTab[4]).trim());
                isiVectors.add(containTab[5].trim());
                isiVectors.add(containTab[6].trim());
                vectors.add(isiVectors);
            }

        }
        else
        {
            //insert
            //set combo
            returnTypeCombo.setSelectedItem("Constant");
        }
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds(((int) d.getWidth() - 680) / 2, ((int) d.getHeight() - 610) / 2, 680, 610);
        // The column order here must match the indexes 0 to 6 read by every filter builder;
        // 'Field' and 'Value' are also looked up by this header text below.
        String[] header = {"", "", "Field", "Operation", "Value", "", "Logic"};
        ARTableModel model = new ARTableModel(vectors, header);
        model.setEditable(false);
        // One width per header column, seven in all.
        int[] sizes = {10, 30, 160, 130, 160, 10, 50};
        table = new ARTable(model, sizes);
        table.addMouseListener(new ConditionDialogTableMouseListener(this));
        table.setVisible(true);
        tableScrollPane.setViewportView(table);
        tableScrollPane.setVisible(true);

        //combo operation
        StringBuffer buffer = new StringBuffer();
        buffer.append((char)211);
        // Each pair is a display label and the symbol stored in the cell; the filter builders
        // translate these same symbols, such as ']' for Greater than and '&' for AND.
        String[][] validOPinColumnOP = {
                        {"Equal", "="}, {"Not Equal", "#"}, {"Greater than", "]"},
                        {"Smaller than", "["}, {"Greater or Equal", "}"}, {"Smaller or Equal", "{"},
                        {"Start With", "$"}, {"End With", "@"}, {"Is Null", "/"},
                        {"Like", "%"}, {"Is Not Null", "'"}, {"Is Number", "" + (char)210},
                        {"Is Not Number", "" + (char)211}, {"In List", "" + (char)212}, {"Is Date", "" + (char)214},
                        {"Match Pattern", "" + (char)215}, {"Is Letter", "" + (char)216}, {"", ""}};

        String[][] invalidOPinColumnOP = {{"", ""}};

        String[][] validGROUP = {{"", ""}, {"AND", "&"}, {"OR", "|"}, {"XOR", "^"}};
        String[][] validLBracket = {{"", ""}, {"(", "("}};
        String[][] validRBracket = {{"", ""}, {")", ")"}};
        String[][] validNOT = {{"", ""}, {"Not", "!"}};

        // The numbers are column indexes in the header above: 0 and 5 brackets, 1 Not, 6 logic, 3
        // operator.
        table.setARComboFormat(0, validLBracket);
        table.setARComboFormat(1, validNOT);
        table.setARComboFormat(5, validRBracket);
        table.setARComboFormat(6, validGROUP);
        table.setARComboFormat(3, validOPinColumnOP);

        //set combo for column field
        JComboBox comboFieldCustom = new JComboBox();
        // Field names come from the record as one comma-separated string, and the Field column
        // offers them as a fixed choice.
        String[] fieldName = recordNode.getFieldsName().split(",");
        for(int z = 0; z < fieldName.length; z++)
        {
            comboFieldCustom.addItem(fieldName[z]);
        }

        DefaultCellEditor fieldCellEditor = new DefaultCellEditor(comboFieldCustom);
        table.getColumn("Field").setCellEditor(fieldCellEditor);

        //set combo+editBox for column Value
        JComboBox comboFieldCustomWithEditBox = new JComboBox();
        // The Value column accepts typed text or a field name wrapped in brackets, such as
        // '[Age]'.
        comboFieldCustomWithEditBox.setEditable(true);

        String[] fieldValName = recordNode.getFieldsName().split(",");
        for(int z = 0; z < fieldValName.length; z++)
        {
            comboFieldCustomWithEditBox.addItem("[" + fieldValName[z] + "]");
        }
        DefaultCellEditor fieldValCellEditor = new DefaultCellEditor(comboFieldCustomWithEditBox);
        table.getColumn("Value").setCellEditor(fieldValCellEditor);

        // Builds the return panel with the now-loaded sourceString and sets the final dialog
        // bounds.
        showReturnType();
    }

    protected Pattern getPattern(String regex)
    {
        // Compiles the regex on each call; loadTable uses it once per stored row.
        Pattern pattern = Pattern.compile(regex);
        return pattern;
    }

    public static void main(String[] args)
    {
        // Starts the launcher on the AWT event dispatch thread.
        EventQueue.invokeLater(new ConditionDialogLauncher());
    }

    // window closing: asks to save pending changes
    static void formWindowClosing(ConditionDialog dialog, WindowEvent event)
    {
        // Closes without asking when neither the table nor the return expression has changed.
        // Otherwise Yes runs processOK, No disposes without saving, and Cancel or closing the
        // prompt returns and leaves the dialog open.
        if(!dialog.table.isChanged() && !dialog.isReturnChanged())
        {
            dialog.dispose();
        }
        else
        {
            int answer = JOptionPane.showConfirmDialog(dialog, "Do yo want to save changes ?",
                    "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(answer != JOptionPane.YES_OPTION)
            {
                if(answer == JOptionPane.NO_OPTION)
                {
                    dialog.dispose();
                }
                return;
            }
            // processOK disposes on success. If validation fails it returns early and the dialog
            // stays open with the input kept.
            dialog.processOK();
        }
    }

    // delete row button
    static void deleteButtonMouseClicked(ConditionDialog dialog, MouseEvent event)
    {
        // deleteRow takes no index, so which row is removed is decided inside ARTable.
        dialog.table.deleteRow();
    }

    // insert row button
    static void insertButtonMouseClicked(ConditionDialog dialog, MouseEvent event)
    {
        // An empty table simply gets a row. With rows present, the selected row's index is used,
        // and with none selected the user is asked for one. With 3 rows, input 1 inserts at 1, -2
        // is clamped to 0, and 5 appends; cancelling gives null and non-numeric text fails to
        // parse, and both end in the catch without adding a row. A disabled table is never
        // changed.
        int rowCount = dialog.table.getRowCount();
        if(rowCount == 0)
        {
            if(dialog.table.isEnabled())
            {
                dialog.table.addRow();
                return;
            }
        }
        else
        {
            int selectedRow = dialog.table.getSelectedRow();
            if(selectedRow < 0)
            {
                String input = JOptionPane.showInputDialog(dialog, "Insert row at index", "0");
                try
                {
                    int index = Integer.parseInt(input);
                    if(index < 0)
                    {
                        index = 0;
                    }
                    if(index >= rowCount)
                    {
                        if(dialog.table.isEnabled())
                        {
                            dialog.table.addRow();
                            return;
                        }
                    }
                    else if(dialog.table.isEnabled())
                    {
                        dialog.table.addRow(index);
                    }
                    return;
                }
                catch(Exception e)
                {
                    return;
                }
            }
            if(dialog.table.isEnabled())
            {
                dialog.table.addRow(selectedRow);
                return;
            }
        }
    }

    // add row button
    static void addButtonMouseClicked(ConditionDialog dialog, MouseEvent event)
    {
        // Appends only while the table is enabled.
        if(dialog.table.isEnabled())
        {
            dialog.table.addRow();
        }
    }

    // show expression button
    static void showExpressionButtonMouseClicked(ConditionDialog dialog, MouseEvent event)
    {
        // Displays readable text without saving anything.
        dialog.showFilter();
    }

    // return type combo changed
    static void returnTypeComboItemStateChanged(ConditionDialog dialog, ItemEvent event)
    {
        // Each call discards the current return panel and builds a fresh one for the selected
        // type.
        dialog.showReturnType();
    }

    // OK button
    static void okButtonActionPerformed(ConditionDialog dialog, MouseEvent event)
    {
        // Same steps as processOK in nested form. generateInfixExpression is called once, only as
        // a check, and nothing is written unless both it and the condition validate. Insert mode
        // returns right after disposing, so the edit-mode writes below run only when isEdit is
        // true.
        String codeFilter = dialog.getCodeFilter();
        String expressionFilter = dialog.getExpressionFilter();
        System.out.println("CodeFilter : " + codeFilter);
        System.out.println("ExpresFilter : " + expressionFilter);
        String filter = dialog.getBoolInfixExpression(expressionFilter, codeFilter);
        if(filter != null)
        {
            Component compnt = dialog.returnExpressionPanel.getComponent(0);
            String[] arrCodeFilter = new String[3];
            String[] arrExpresFilter = new String[3];
            arrCodeFilter[0] = codeFilter;
            arrCodeFilter[1] = (String) dialog.returnTypeCombo.getSelectedItem();
            arrCodeFilter[2] = ((ReturnExpression)compnt).getSourceString();
            arrExpresFilter[0] = expressionFilter;
            arrExpresFilter[1] = (String) dialog.returnTypeCombo.getSelectedItem();
            arrExpresFilter[2] = ((ReturnExpression)compnt).getExpressionString();
            if(((ReturnExpression)compnt).generateInfixExpression() != null)
            {
                if(!dialog.isEdit)
                {
                    if(dialog.insertIndex >= 0)
                    {
                        // Same index rule as processOK: an index inside the list inserts there,
                        // otherwise the row is appended.
                        if(dialog.insertIndex < dialog.branchDialog.getCodeList().size())
                        {
                            dialog.branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]), dialog.insertIndex);
                            dialog.branchDialog.getCodeList().add(dialog.insertIndex, arrCodeFilter);
                            dialog.branchDialog.getExpressionList().add(dialog.insertIndex, arrExpresFilter);
                        }
                        else
                        {
                            dialog.branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]));
                            dialog.branchDialog.getCodeList().add(arrCodeFilter);
                            dialog.branchDialog.getExpressionList().add(arrExpresFilter);
                        }
                    }
                    else
                    {
                        dialog.branchDialog.insertRow(Helper.decodeSymbool(arrExpresFilter[0]), arrExpresFilter[1], Helper.decodeSymbool(arrExpresFilter[2]));
                        dialog.branchDialog.getCodeList().add(arrCodeFilter);
                        dialog.branchDialog.getExpressionList().add(arrExpresFilter);
                    }
                    dialog.dispose();
                    return;
                }
                dialog.branchDialog.table.setValueAt(Helper.decodeSymbool(arrExpresFilter[0]), dialog.rowIndex, 0);
                dialog.branchDialog.table.setValueAt(arrExpresFilter[1], dialog.rowIndex, 1);
                dialog.branchDialog.table.setValueAt(Helper.decodeSymbool(arrExpresFilter[2]), dialog.rowIndex, 2);
                dialog.branchDialog.getCodeList().set(dialog.rowIndex, arrCodeFilter);
                dialog.branchDialog.getExpressionList().set(dialog.rowIndex, arrExpresFilter);
                dialog.dispose();
            }
        }
    }


}
