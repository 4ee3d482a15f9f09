/*
 * Lets the user build a filter condition for an aggregate node as rows of a seven-column table
 * (open bracket, Not, field, operation, value, close bracket, logic) and stores it on the node
 * when Ok is pressed. The detailed constructors build the widgets, then fill the table either from
 * the node's coded parameter (rows ended by "?", slots split by ",") or from an older
 * semicolon-and-pipe condition via restoreOldCondition. The same rows are rendered twice:
 * getCodeFilter gives the coded form, which is parsed by BoolLexical/BoolSyntax and saved back as
 * the parameter, and getExpressionFilter, getFilter and showFilter give readable text. Static
 * handlers near the end take the dialog as an argument. Copy and paste use the system clipboard
 * with an "AggCondition?" prefix.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.parser.BoolExpression;
import hgrid247.parser.BoolLexical;
import hgrid247.parser.BoolSyntax;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Dialog ketika memberikan kondisi filter data aggregateNode.
 */
public class AggConditionDlg extends JDialog {
    /**
     * Maps one-character operator codes (for example "]") to the combo labels ("Greater than"). It
     * is filled by initOperatorNames at the end of each loadTable and read by pasteCondition, so
     * pasting before a table is loaded finds no names.
     */
    private HashMap operatorNames = new HashMap();
    /**
     * Logic codes "&", "|" and "^" mapped to AND, OR and XOR, with "" mapped to ""; pasteCondition
     * uses it for column 6.
     */
    private HashMap logicNames = new HashMap();
    /**
     * Maps "!" to "Not" and "" to ""; pasteCondition uses it for column 1.
     */
    private HashMap notNames = new HashMap();
    private JButton addRowButton;
    private JButton deleteRowButton;
    private JButton insertRowButton;
    private JButton okButton;
    private JButton showExpressionButton;
    private JLabel label;
    private JPanel buttonPanel;
    private JPanel conditionPanel;
    private JScrollPane tableScroll;
    /**
     * The node being edited. Only the detailed constructors set it, and almost every method
     * dereferences it, so a dialog built with the two-argument constructor alone cannot load or
     * save a condition.
     */
    AggregateNode aggregateNode;

    private RecordNode inputRecord;
    private RecordNode outputRecord;
    /**
     * Stays empty until the Ok handler copies the node's class name into it. doubleClick copies
     * the condition to the node only when this contains "Condition".
     */
    String className = "";
    RecordAggView recordView;

    /**
     * restoreOldCondition fills it with the node's trimmed old-format condition. doubleClick and
     * the Ok handler reset it to empty.
     */
    String condition = "";

    /**
     * Handed to the node by doubleClick and by the Ok handler. Within this class it keeps its
     * initial empty value.
     */
    String conditionType = "";

    /**
     * Created by loadTable, so it is null until then. The constructors attach the popup listener
     * only after loading for that reason.
     */
    ARTable table;
    /**
     * Its Copy and Paste items, separated by separators, are added by the detailed constructors.
     */
    JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem copyItem;
    JMenuItem pasteItem;

    /**
     * Builds the shared widget tree: the condition panel (table scroll above a row of four
     * buttons) goes at PAGE_START of the content pane and Ok goes at PAGE_END. pack() gives a
     * first size; the detailed constructors and loadTable later replace the bounds.
     */
    public AggConditionDlg(Frame parent, boolean modal) {

        super(parent, modal);
        label = new JLabel();
        okButton = new JButton();
        conditionPanel = new JPanel();
        tableScroll = new JScrollPane();
        buttonPanel = new JPanel();
        deleteRowButton = new JButton();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        showExpressionButton = new JButton();
        label.setText("jLabel1");
        // DISPOSE_ON_CLOSE frees the window once the registered window listeners have been
        // notified of the close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new AggConditionDlgWindowListener(this));

        okButton.setText("Ok");
        // Minimum, maximum and preferred sizes are all 45x25, so the layout keeps Ok at that size
        // where it honours them.
        okButton.setMaximumSize(new Dimension(45, 25));
        okButton.setMinimumSize(new Dimension(45, 25));
        okButton.setPreferredSize(new Dimension(45, 25));
        okButton.addActionListener(new AggConditionDlgOkButtonActionListener(this));
        getContentPane().add(okButton, BorderLayout.PAGE_END);

        conditionPanel.setBorder(BorderFactory.createTitledBorder("Condition Expression"));

        deleteRowButton.setText("Delete Row");
        deleteRowButton.addMouseListener(new AggConditionDlgDeleteRowButtonMouseListener(this));

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new AggConditionDlgInsertRowButtonMouseListener(this));

        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new AggConditionDlgAddRowButtonMouseListener(this));

        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new AggConditionDlgShowExpressionButtonMouseListener(this));
        // The button panel and the condition panel each use their own GroupLayout, which needs a
        // horizontal and a vertical group for every component it holds.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // All four buttons sit in one row at fixed widths of 103, 96, 119 and 134 pixels. Only the
        // 51-pixel gap after Insert Row can stretch (its maximum is Short.MAX_VALUE), so extra
        // width collects between Insert Row and Add Row.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                .addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                .addGap(30, 30, 30)
                                .addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                .addGap(42, 42, 42)
                                .addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                                .addGap(22, 22, 22)
                        )
        );
        // The buttons share a baseline. The trailing container gap starts at 4 pixels and may
        // grow, so a taller panel pushes space below the buttons.
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(insertRowButton)
                                        .addComponent(showExpressionButton)
                                        .addComponent(deleteRowButton)
                                        .addComponent(addRowButton))
                                .addContainerGap(4, Short.MAX_VALUE))
        );
        GroupLayout conditionPanelLayout = new GroupLayout(conditionPanel);
        conditionPanel.setLayout(conditionPanelLayout);
        // The table scroll and the button panel share the same left and right container gaps. Both
        // may widen without limit, and the scroll prefers 597 pixels.
        conditionPanelLayout.setHorizontalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(conditionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(tableScroll, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The scroll prefers 190 pixels and takes any extra height. The button panel stays at its
        // fixed 27 pixels, with an 11-pixel gap above it.
        conditionPanelLayout.setVerticalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, conditionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                                .addGap(11, 11, 11)
                                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
        );
        // Content pane is BorderLayout, so PAGE_START puts the condition panel above the Ok button
        // at PAGE_END.
        getContentPane().add(conditionPanel, BorderLayout.PAGE_START);
        pack();
    }

    /**
     * Old-style loading is used only when the parameter is exactly "null" after trimming. A null
     * parameter goes to loadTable.
     */
    public AggConditionDlg(Frame parent, boolean modal, AggregateNode aggregateNode, RecordNode inputRecord, RecordNode outputRecord) {
        // Widgets must exist first. The node and both records are assigned before updateTitle and
        // loadTable run, because both read them.
        this(parent, modal);

        this.aggregateNode = aggregateNode;
        this.inputRecord = inputRecord;
        this.outputRecord = outputRecord;

        // Copy and Paste items are built here rather than in the base constructor, so a dialog
        // from the two-argument constructor has a popup with no items.
        copyItem = new JMenuItem("Copy Expression");
        popupMenu.add(copyItem);
        popupMenu.addSeparator();
        pasteItem = new JMenuItem("Paste Expression");
        popupMenu.add(pasteItem);
        popupMenu.addSeparator();
        copyItem.addActionListener(new AggConditionDlgCopyItemActionListener(this));
        pasteItem.addActionListener(new AggConditionDlgPasteItemActionListener(this));

        // Centres a 500x200 window; on a 1920x1080 screen that gives x = 710, y = 440. loadTable
        // then recentres it at 680x350.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((d.width - 500) / 2, (d.height - 200) / 2, 500, 200);
        updateTitle();

        new AggConditionDlgDoubleClickListener(this);
        this.aggregateNode.getAggregateName();
        String param = this.aggregateNode.getParameter();

        // Here a null parameter takes the loadTable() branch, which treats null like an empty
        // parameter.
        if (param != null && param.trim().equals("null")) {
            ArrayList varg = restoreOldCondition();
            loadTable(varg);
        } else
            loadTable();
        // The listener goes on the table and its header, so right-clicking either one opens the
        // copy/paste menu. The table field only exists after loadTable has run.
        PopupListener popupListener = new PopupListener();
        table.addMouseListener(popupListener);
        table.getTableHeader().addMouseListener(popupListener);
    }

    /**
     * Mirrors the other detailed constructor but wires the at-point listener classes and also
     * sends a null parameter down the old-style path.
     */
    public AggConditionDlg(Frame parent, boolean modal, AggregateNode aggregateNode, Point p, RecordNode inputRecord, RecordNode outputRecord) {
        this(parent, modal);

        this.aggregateNode = aggregateNode;
        this.inputRecord = inputRecord;
        this.outputRecord = outputRecord;

        copyItem = new JMenuItem("Copy Expression");
        popupMenu.add(copyItem);
        popupMenu.addSeparator();
        pasteItem = new JMenuItem("Paste Expression");
        popupMenu.add(pasteItem);
        popupMenu.addSeparator();
        copyItem.addActionListener(new AggConditionDlgAtPointCopyItemActionListener(this));
        pasteItem.addActionListener(new AggConditionDlgAtPointPasteItemActionListener(this));

        // setBounds below recentres the window at 550x200, and loadTable recentres it again at
        // 680x350, so the final position is the screen centre whatever p was.
        if (p != null)
            setLocation(p);
        updateTitle();

        new AggConditionDlgAtPointDoubleClickListener(this);
        this.aggregateNode.getAggregateName();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((d.width - 550) / 2, (d.height - 200) / 2, 550, 200);
        // A parameter that is null, or exactly "null" after trimming, means the condition is read
        // from the node's old condition string.
        if (this.aggregateNode.getParameter() == null || this.aggregateNode.getParameter().trim().equals("null")) {
            ArrayList varg = restoreOldCondition();
            loadTable(varg);
        } else
            loadTable();
        PopupListener popupListener = new PopupListener();
        table.addMouseListener(popupListener);
        table.getTableHeader().addMouseListener(popupListener);
    }

    /**
     * Walks every link on the node's left port. Each link's source port is turned into an item
     * index of inputRecord through getRightPortIndex, and that item's text is collected. Texts are
     * joined with ", ", so links from fields id and amount give "id, amount". With no links the
     * result is empty. The walk stops at the first link that has no source port.
     */
    public String getInputField() {
        String result = "";
        JGoPort inport = aggregateNode.getLeftPort();
        JGoListPosition position = inport.getFirstLinkPos();
        outerloop:
        while (position != null) {
            JGoLink link = inport.getLinkAtPos(position);
            JGoPort fromPort = link.getFromPort();
            if (fromPort == null) break outerloop;
            JGoObject parent = (JGoObject) fromPort.getParent();
            int index = inputRecord.getRightPortIndex(fromPort);
            JGoText jgoText = (JGoText) inputRecord.getItem(index);
            Helper.debug(this.getClass(), "input Field :" + jgoText.getText());
            // The first name is taken as-is and later ones are prefixed with ", ". A null item is
            // skipped in both cases.
            if (result.equals("")) {
                if (jgoText != null)
                    result = jgoText.getText();
            } else {
                if (jgoText != null)
                    result = result + ", " + jgoText.getText();
            }
            position = inport.getNextLinkPos(position);
        }

        return result;
    }

    /**
     * Same walk as getInputField but over the right port's links. Each link's target port is
     * mapped to an item of outputRecord through getLeftPortIndex. This loop has no early exit for
     * a missing port.
     */
    public String getOutputField() {
        String result = "";

        JGoPort outport = aggregateNode.getRightPort();
        JGoListPosition pos = outport.getFirstLinkPos();
        while (pos != null) {
            JGoLink link = outport.getLinkAtPos(pos);
            JGoPort toport = link.getToPort();
            int index = outputRecord.getLeftPortIndex(toport);
            JGoText jgoText = (JGoText) outputRecord.getItem(index);
            if (result.equals("")) {
                if (jgoText != null)
                    result = jgoText.getText();
            } else {
                if (jgoText != null)
                    result = result + ", " + jgoText.getText();
            }
            pos = outport.getNextLinkPos(pos);
        }

        return result;
    }

    /**
     * Repeats the input and output walks of getInputField and getOutputField to build the window
     * title. The " from (...) To (...)" suffix is added only when both sides have at least one
     * name. For example, class Sum with input a and output b gives "Sum from (a) To (b)"; with no
     * input links the title is just "Sum".
     */
    private void updateTitle() {
        String textInput = "";
        String textOutput = "";

        JGoPort inport = aggregateNode.getLeftPort();
        JGoPort outport = aggregateNode.getRightPort();

        JGoListPosition position = inport.getFirstLinkPos();
        outerloop:
        while (position != null) {
            JGoLink link = inport.getLinkAtPos(position);
            JGoPort fromPort = link.getFromPort();
            if (fromPort == null) break outerloop;
            JGoObject parent = (JGoObject) fromPort.getParent();
            int index = inputRecord.getRightPortIndex(fromPort);
            JGoText jgoText = (JGoText) inputRecord.getItem(index);
            if (textInput.equals("")) {
                if (jgoText != null)
                    textInput = jgoText.getText();
            } else {
                if (jgoText != null)
                    textInput = textInput + ", " + jgoText.getText();
            }
            position = inport.getNextLinkPos(position);
        }

        JGoListPosition pos = outport.getFirstLinkPos();
        while (pos != null) {
            JGoLink link = outport.getLinkAtPos(pos);
            JGoPort toport = link.getToPort();
            int index = outputRecord.getLeftPortIndex(toport);
            JGoText jgoText = (JGoText) outputRecord.getItem(index);
            if (textOutput.equals("")) {
                if (jgoText != null)
                    textOutput = jgoText.getText();
            } else {
                if (jgoText != null)
                    textOutput = textOutput + ", " + jgoText.getText();
            }
            pos = outport.getNextLinkPos(pos);
        }

        String title = "Aggregation from (" + textInput + ") To (" + textOutput + ")";
        String className = aggregateNode.getClassName();
        if (!textInput.equals("") && !textOutput.equals(""))
            className = className + " from (" + textInput + ") To (" + textOutput + ")";
        setTitle(className);
    }

    /**
     * The condition panel is shown only when the state text contains both "Condition" and
     * "cascading.solusi247.aggregator". Any other text hides it.
     */
    public void processChanged(String stateChanged) {
        if (stateChanged.contains("Condition") && stateChanged.contains("cascading.solusi247.aggregator")) {
            conditionPanel.setVisible(true);
        } else
            conditionPanel.setVisible(false);
    }

    /**
     * formWindowClosing uses this view to remove an unconfirmed aggregator. Without it, closing
     * leaves the node in place.
     */
    public void setRecordView(RecordAggView view) {
        recordView = view;
    }

    /**
     * Builds the coded form that the Ok handler parses and stores as the node parameter, which
     * loadTable later splits back into rows. Each non-empty row becomes seven comma-separated
     * slots ended by "?": open, not, field, operation, value, close, logic. A row ("(", "", "age",
     * "]", V, "", "&") at indent 0 gives "(,,age,],V,,&?", where V is the value after
     * Helper.encodeSymbool. Null or "null" cells become a single space.
     */
    public String getCodeFilter() {
        String ret = "";
        Vector rows = table.getRows();
        // A null row list gives an empty result. Helper.removeNullRow then filters the rows before
        // they are coded.
        if (rows == null) return ret;
        rows = Helper.removeNullRow(rows);
        String hasil = "";

        int space = 0;
        for (int i = 0; i < rows.size(); i++) {
            // ret is reset on each pass, so each row is built alone and then appended to hasil.
            ret = "";
            Vector row = (Vector) rows.get(i);

            String open = (String) row.get(0);
            String close = (String) row.get(5);
            String operation = (String) row.get(3);
            String value = (String) row.get(4);
            if (value == null)
                value = " ";
            else if (value.trim().equals("null"))
                value = " ";
            value = Helper.encodeSymbool(value);
            String krese = value.trim();

            if (operation == null) operation = " ";
            else
                operation = operation.trim();

            String not = (String) row.get(1);
            if (not == null) not = " ";
            else if (not.trim().equals("null"))
                not = " ";
            if (close == null)
                close = " ";
            else if (close.trim().equals("null"))
                close = " ";
            String inputfield = (String) row.get(2);
            if (inputfield == null)
                inputfield = " ";
            else if (inputfield.trim().equals("null"))
                inputfield = " ";

            String logic = (String) row.get(6);
            if (logic == null) logic = " ";
            else if (logic.trim().equals("null"))
                logic = " ";

            String pred = "";
            // A "!" fills the first predicate slot; otherwise that slot stays empty. Either way
            // the row keeps the same six commas that loadTable's seven-way split expects.
            if (not.equals("!")) {
                pred = "!" + "," + inputfield + "," + operation.trim() + "," + value;
            } else {
                pred = "," + inputfield + "," + operation.trim() + "," + value;
            }

            String closeText = close;
            // A closing row is indented one level (8 spaces) less. At indent 0, getSpasi receives
            // -8 and returns "".
            if (close.equals(")"))
                closeText = getSpasi(space - 8) + closeText;

            // Only an empty open cell becomes a single space. Cells made of spaces are left as
            // they are.
            if (open == null) open = " ";
            else if (open.trim().equals(""))
                open = " ";
            ret += getSpasi(space) + open + "," + pred + "," + closeText + "," + logic + "?";

            // Indent depth follows the brackets: +8 after a row with "(" and -8 after a row with
            // ")". The change takes effect from the next row on.
            if (open.equals("(")) space += 8;
            if (close.equals(")")) space -= 8;
            hasil += ret;
        }
        return hasil;
    }

    /**
     * Builds the readable text that getBoolInfixExpression shows when the parser rejects the code.
     * Operation codes become words, for example "]" becomes ">", and logic codes "&", "|" and "^"
     * become AND, OR and XOR. The value passes through Helper.encodeSymbool, as in getCodeFilter.
     */
    public String getExpressionFilter() {
        Vector rows = table.getRows();
        if (rows == null) return "";
        rows = Helper.removeNullRow(rows);
        String hasil = "";

        int space = 0;
        for (int i = 0; i < rows.size(); i++) {
            String ret = "";
            Vector row = (Vector) rows.get(i);

            String open = (String) row.get(0);
            String close = (String) row.get(5);
            String operation = (String) row.get(3);
            String value = (String) row.get(4);
            if (value == null)
                value = "";
            else if (value.trim().equals("null"))
                value = "";
            value = Helper.encodeSymbool(value);
            String krese = value.trim();

            if (operation == null) operation = "";
            else {
                // Each check tests the value left by the checks above. None of the mapped words
                // equals a later code, so each operation is replaced at most once.
                if (operation.trim().equals("null")) operation = "";
                if (operation.trim().equals("IsNull")) operation = "Is Null";
                if (operation.trim().equals("IsNotNull")) operation = "Is Not Null";

                if (operation.trim().equals("]")) operation = ">";
                if (operation.trim().equals("[")) operation = "<";
                if (operation.trim().equals("}")) operation = ">=";
                if (operation.trim().equals("{")) operation = "<=";
                if (operation.trim().equals("#")) operation = "!=";
                if (operation.trim().equals("%")) operation = "Like ";
                if (operation.trim().equals("$")) operation = "Starts With ";
                if (operation.trim().equals("@")) operation = "Ends With ";
                if (operation.trim().equals("/")) operation = "Is Null";
                if (operation.trim().equals("'")) operation = "Is Not Null";
                if (operation.trim().equals("Ò")) operation = "Is Number";
                if (operation.trim().equals("Ó")) operation = "Is Not Number";
                if (operation.trim().equals("Ô")) operation = "In List ";
                if (operation.trim().equals("Õ")) operation = "Contains List ";
                if (operation.trim().equals("Ö")) operation = "Is Date ";
                if (operation.trim().equals("×")) operation = "Match Pattern ";
                if (operation.trim().equals("Ø")) operation = "Is Letter ";

            }
            // An operation text that still contains "%" after the mapping gets its value wrapped:
            // "abc" becomes "%abc%" and an empty value becomes "%%".
            if (value.equals("")) {
                if (operation.contains("%"))
                    value = "%%";
            } else {
                if (operation.contains("%"))
                    value = "%" + value + "%";
            }

            String not = (String) row.get(1);
            if (not == null) not = "";
            else if (not.trim().equals("null"))
                not = "";
            if (close == null)
                close = "";
            else if (close.trim().equals("null"))
                close = "";
            String inputfield = (String) row.get(2);
            if (inputfield == null)
                inputfield = "";
            else if (inputfield.trim().equals("null"))
                inputfield = "";

            if (operation != null)
                if (operation.trim().equals("null")) operation = "";
            String logic = (String) row.get(6);
            if (logic == null) logic = "";
            else if (logic.trim().equals("null"))
                logic = "";
            else if (logic.equals("&"))
                logic = "AND";
            else if (logic.equals("|"))
                logic = "OR";
            else if (logic.equals("^"))
                logic = "XOR";
            String pred = "";
            // The operation and value are joined with no space; "age", ">" and "30" give "age
            // >30", and a Not row gives "age Not >30".
            if (not.equals("!")) {
                pred = inputfield + " Not " + operation + value;
            } else {
                pred = inputfield + " " + operation + value;
            }

            String closeText = close;
            // The newline before ")" and after each row lays out one row per line, but all
            // newlines are removed at the return. Only the indentation spaces survive.
            if (close.equals(")"))
                closeText = "\n" + getSpasi(space - 8) + closeText;

            if (open == null) open = "";
            else if (open.trim().equals(""))
                open = "";
            // A row ("(", "", "age", "]", "30", "", "&") at indent 0 becomes "( age >30  AND" with
            // a newline, which the final replace removes.
            ret += getSpasi(space) + open + " " + pred + closeText + "  " + logic + "\n";

            if (open.equals("(")) space += 8;
            if (close.equals(")")) space -= 8;
            hasil += ret;
        }

        return hasil.replace("\n", "");
    }

    /**
     * Strips the coded filter to a token stream, lexes and parses it, and returns the parser's
     * stackExp() text. If the syntax is invalid, it shows an error dialog with the readable
     * expression and the parser message and returns null. The Ok handler treats null as a reason
     * to keep the dialog open.
     */
    public String getBoolInfixExpression(String express, String code) {
        String e = null;

        String code2 = cleansingCCodeFilter(code);
        BoolLexical lexical = new BoolLexical(code2);
        BoolSyntax syntax = new BoolSyntax(lexical);
        BoolExpression exp00 = syntax.exp();
        if (!syntax.valid) {
            JOptionPane.showMessageDialog(this, express + "\n\n" + "Syntax: " + syntax.errorMessage, "Condition Expression Error", JOptionPane.ERROR_MESSAGE);
        } else {
            e = exp00.stackExp();
        }
        return e;
    }

    /**
     * Removes every "?" row terminator and every comma, concatenating the slots, so
     * "(,,age,],V,,&?" becomes "(age]VV&" with V standing for the encoded value. Spaces left by
     * empty cells or indentation stay in the output.
     */
    public String cleansingCCodeFilter(String s) {
        String out = "";

        s = s.replace("?", "");
        String[] fields = s.split(",");
        for (int i = 0; i < fields.length; i++) {
            out = out + fields[i];
        }
        return out;
    }

    /**
     * Saves the node's position and its input and output field lists, then disposes the dialog.
     * The condition and type are written only when className contains "Condition". Because
     * condition was just cleared, the condition written in that case is empty.
     */
    public void doubleClick() {
        condition = "";

        aggregateNode.setPosx(aggregateNode.getLocation().x);
        aggregateNode.setPosy(aggregateNode.getLocation().y);

        aggregateNode.setInput(getInputField());
        aggregateNode.setOutput(getOutputField());

        if (className.contains("Condition")) {
            aggregateNode.setCondition(condition);
            aggregateNode.setConditionType(conditionType);
        }


        dispose();

    }

    /**
     * Produces the readable text used in the node label by the Ok handler. It differs from
     * getExpressionFilter in three ways: the value is not passed through encodeSymbool, "%" maps
     * to "Like" with no trailing space, and logic first goes through Helper.decodeSign before the
     * AND/OR/XOR mapping.
     */
    public String getFilter() {

        Vector rows = table.getRows();
        if (rows == null) return "";
        rows = Helper.removeNullRow(rows);
        String hasil = "";

        int space = 0;
        for (int i = 0; i < rows.size(); i++) {
            String ret = "";
            Vector row = (Vector) rows.get(i);

            String open = (String) row.get(0);
            String close = (String) row.get(5);
            String operation = (String) row.get(3);
            String value = (String) row.get(4);
            if (value == null)
                value = "";
            else if (value.trim().equals("null"))
                value = "";
            String krese = value.trim();

            if (operation == null) operation = "";
            else {
                if (operation.trim().equals("null")) operation = "";
                if (operation.trim().equals("IsNull")) operation = "Is Null";
                if (operation.trim().equals("IsNotNull")) operation = "Is Not Null";

                if (operation.trim().equals("]")) operation = ">";
                if (operation.trim().equals("[")) operation = "<";
                if (operation.trim().equals("}")) operation = ">=";
                if (operation.trim().equals("{")) operation = "<=";
                if (operation.trim().equals("#")) operation = "!=";
                if (operation.trim().equals("%")) operation = "Like";
                if (operation.trim().equals("$")) operation = "Starts With ";
                if (operation.trim().equals("@")) operation = "Ends With ";
                if (operation.trim().equals("/")) operation = "Is Null";
                if (operation.trim().equals("'")) operation = "Is Not Null";
                if (operation.trim().equals("Ò")) operation = "Is Number";
                if (operation.trim().equals("Ó")) operation = "Is Not Number";
                if (operation.trim().equals("Ô")) operation = "In List ";
                if (operation.trim().equals("Õ")) operation = "Contains List ";
                if (operation.trim().equals("Ö")) operation = "Is Date ";
                if (operation.trim().equals("×")) operation = "Match Pattern ";
                if (operation.trim().equals("Ø")) operation = "Is Letter ";
            }
            if (value.equals("")) {
                if (operation.contains("%"))
                    value = "%%";
            } else {
                if (operation.contains("%"))
                    value = "%" + value + "%";
            }

            String not = (String) row.get(1);
            if (not == null) not = "";
            else if (not.trim().equals("null"))
                not = "";
            if (close == null)
                close = "";
            else if (close.trim().equals("null"))
                close = "";
            String inputfield = (String) row.get(2);
            if (inputfield == null)
                inputfield = "";
            else if (inputfield.trim().equals("null"))
                inputfield = "";

            if (operation != null)
                if (operation.trim().equals("null")) operation = "";
            String logic = (String) row.get(6);
            // Decoding happens before the null check and the symbol mapping, so only a decoded
            // "&", "|" or "^" turns into a word.
            if (logic != null) logic = Helper.decodeSign(logic);
            if (logic == null) logic = "";
            else if (logic.trim().equals("null"))
                logic = "";
            else if (logic.equals("&"))
                logic = "AND";
            else if (logic.equals("|"))
                logic = "OR";
            else if (logic.equals("^"))
                logic = "XOR";
            String pred = "";
            if (not.equals("!")) {
                pred = inputfield + " Not " + operation + value;
            } else {
                pred = inputfield + " " + operation + value;
            }

            String closeText = close;
            if (close.equals(")"))
                closeText = "\n" + getSpasi(space - 8) + closeText;

            if (open == null) open = "";
            else if (open.trim().equals(""))
                open = "";
            // Same row layout as getExpressionFilter, so indentation spaces stay in the text while
            // all newlines are stripped at the return.
            ret += getSpasi(space) + open + " " + pred + closeText + "  " + logic + "\n";

            if (open.equals("(")) space += 8;
            if (close.equals(")")) space -= 8;
            hasil += ret;
        }

        return hasil.replace("\n", "");
    }

    /**
     * Renders exactly the text getFilter would, copies it to the system clipboard, then shows it
     * in an information dialog. A null row list returns without either step.
     */
    public void showFilter() {

        Vector rows = table.getRows();
        if (rows == null) return;
        rows = Helper.removeNullRow(rows);
        String hasil = "";

        int space = 0;
        for (int i = 0; i < rows.size(); i++) {
            String ret = "";
            Vector row = (Vector) rows.get(i);

            String open = (String) row.get(0);
            String close = (String) row.get(5);
            String operation = (String) row.get(3);
            String value = (String) row.get(4);
            if (value == null)
                value = "";
            else if (value.trim().equals("null"))
                value = "";
            String krese = value.trim();

            if (operation == null) operation = "";
            else {
                if (operation.trim().equals("null")) operation = "";
                if (operation.trim().equals("IsNull")) operation = "Is Null";
                if (operation.trim().equals("IsNotNull")) operation = "Is Not Null";

                if (operation.trim().equals("]")) operation = ">";
                if (operation.trim().equals("[")) operation = "<";
                if (operation.trim().equals("}")) operation = ">=";
                if (operation.trim().equals("{")) operation = "<=";
                if (operation.trim().equals("#")) operation = "!=";
                if (operation.trim().equals("%")) operation = "Like";
                if (operation.trim().equals("$")) operation = "Starts With ";
                if (operation.trim().equals("@")) operation = "Ends With ";
                if (operation.trim().equals("/")) operation = "Is Null";
                if (operation.trim().equals("'")) operation = "Is Not Null";
                if (operation.trim().equals("Ò")) operation = "Is Number";
                if (operation.trim().equals("Ó")) operation = "Is Not Number";
                if (operation.trim().equals("Ô")) operation = "In List ";
                if (operation.trim().equals("Õ")) operation = "Contains List ";
                if (operation.trim().equals("Ö")) operation = "Is Date ";
                if (operation.trim().equals("×")) operation = "Match Pattern ";
                if (operation.trim().equals("Ø")) operation = "Is Letter ";
            }
            if (value.equals("")) {
                if (operation.contains("%"))
                    value = "%%";
            } else {
                if (operation.contains("%"))
                    value = "%" + value + "%";
            }

            String not = (String) row.get(1);
            if (not == null) not = "";
            else if (not.trim().equals("null"))
                not = "";
            if (close == null)
                close = "";
            else if (close.trim().equals("null"))
                close = "";
            String inputfield = (String) row.get(2);
            if (inputfield == null)
                inputfield = "";
            else if (inputfield.trim().equals("null"))
                inputfield = "";

            if (operation != null)
                if (operation.trim().equals("null")) operation = "";
            String logic = (String) row.get(6);
            if (logic != null) logic = Helper.decodeSign(logic);
            if (logic == null) logic = "";
            else if (logic.trim().equals("null"))
                logic = "";
            else if (logic.equals("&"))
                logic = "AND";
            else if (logic.equals("|"))
                logic = "OR";
            else if (logic.equals("^"))
                logic = "XOR";
            String pred = "";
            if (not.equals("!")) {
                pred = inputfield + " Not " + operation + value;
            } else {
                pred = inputfield + " " + operation + value;
            }

            String closeText = close;
            if (close.equals(")"))
                closeText = "\n" + getSpasi(space - 8) + closeText;

            if (open == null) open = "";
            else if (open.trim().equals(""))
                open = "";
            ret += getSpasi(space) + open + " " + pred + closeText + "  " + logic + "\n";

            if (open.equals("(")) space += 8;
            if (close.equals(")")) space -= 8;
            hasil += ret;
        }


        String h = hasil.replace("\n", "");

        // The selection is also passed as the clipboard owner, so it is told when another program
        // replaces the contents.
        Clipboard clp = getToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(h);
        clp.setContents(data, data);
        JOptionPane.showMessageDialog(null, h, "Condition", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns n spaces. For zero or negative n the loop never runs and the result is "", which
     * protects closing rows at indent 0.
     */
    public String getSpasi(int n) {
        String s = "";
        for (int i = 0; i < n; i++) s += " ";
        return s;
    }

    /**
     * Case-insensitive type names map to numeric codes; Float is 5 and Double is 6. Unmatched
     * names fall back to 0, the same code as String.
     */
    public int getTypeCode(String type) {
        int result = 0;
        if (type.equalsIgnoreCase("String"))
            result = 0;
        else if (type.equalsIgnoreCase("Byte"))
            result = 1;
        else if (type.equalsIgnoreCase("Short"))
            result = 2;
        else if (type.equalsIgnoreCase("Int"))
            result = 3;
        else if (type.equalsIgnoreCase("Long"))
            result = 4;
        else if (type.equalsIgnoreCase("Double"))
            result = 6;
        else if (type.equalsIgnoreCase("Float"))
            result = 5;
        else if (type.equalsIgnoreCase("Date"))
            result = 7;
        else if (type.equalsIgnoreCase("Timestamp"))
            result = 8;

        return result;
    }

    /**
     * Case-insensitive operator names map to numeric codes in the same numbering that getOperName
     * and getNewOperation use. An unknown name yields 0, the same as "Equal". Codes 14 and 15
     * appear in none of these methods.
     */
    public int getOperCode(String oper) {
        int result = 0;
        if (oper.equalsIgnoreCase("Equal"))
            result = 0;
        else if (oper.equalsIgnoreCase("Not Equal"))
            result = 1;
        else if (oper.equalsIgnoreCase("Not Equal"))
            result = 1;
        else if (oper.equalsIgnoreCase("Less"))
            result = 2;
        else if (oper.equalsIgnoreCase("Less Or Equal"))
            result = 3;
        else if (oper.equalsIgnoreCase("Greater"))
            result = 4;
        else if (oper.equalsIgnoreCase("Greater or Equal"))
            result = 5;
        else if (oper.equalsIgnoreCase("Like"))
            result = 8;
        else if (oper.equalsIgnoreCase("Not Like"))
            result = 9;
        else if (oper.equalsIgnoreCase("Is Null"))
            result = 6;
        else if (oper.equalsIgnoreCase("Is Not Null"))
            result = 7;
        else if (oper.equalsIgnoreCase("Start With"))
            result = 10;
        else if (oper.equalsIgnoreCase("End With"))
            result = 11;
        else if (oper.equalsIgnoreCase("Is Number"))
            result = 12;
        else if (oper.equalsIgnoreCase("Is Not Number"))
            result = 13;
        else if (oper.equalsIgnoreCase("In List"))
            result = 16;
        else if (oper.equalsIgnoreCase("Contains List"))
            result = 17;
        else if (oper.equalsIgnoreCase("Is Date"))
            result = 18;
        else if (oper.equalsIgnoreCase("Match Pattern"))
            result = 19;
        else if (oper.equalsIgnoreCase("Is Letter"))
            result = 20;

        return result;
    }

    /**
     * Inverse of getOperCode, for example 4 gives "Greater". Codes with no entry, such as 14,
     * return "String". getOperCode matches names ignoring case, so "Greater Or Equal" here maps
     * back to 5 there.
     */
    public String getOperName(int oper) {
        String result = "String";
        if (oper == 0) result = "Equal";
        else if (oper == 1) result = "Not Equal";
        else if (oper == 2) result = "Less";
        else if (oper == 3) result = "Less Or Equal";
        else if (oper == 4) result = "Greater";
        else if (oper == 5) result = "Greater Or Equal";
        else if (oper == 8) result = "Like";
        else if (oper == 9) result = "Not Like";
        else if (oper == 6) result = "Is Null";
        else if (oper == 7) result = "Is Not Null";
        else if (oper == 10) result = "Start With";
        else if (oper == 11) result = "End With";
        else if (oper == 12) result = "Is Number";
        else if (oper == 13) result = "Is Not Number";
        else if (oper == 16) result = "In List";
        else if (oper == 17) result = "Contains List";
        else if (oper == 18) result = "Is Date";
        else if (oper == 19) result = "Match Pattern";
        else if (oper == 20) result = "Is Letter";

        return result;
    }

    /**
     * Rebuilds the table from the node parameter written by the Ok handler. Rows are split on "?",
     * and split drops trailing empty strings, so the final "?" does not add a blank row. Each row
     * is split on "," into at most seven columns; a row with fewer than seven fields makes the
     * col[6] access throw. The value is decoded with decodeSymbool and the logic with decodeSign.
     */
    public void loadTable() {
        Vector data = new Vector();
        Vector row = new Vector();
        String param = this.aggregateNode.getParameter();
        // A null parameter, or the exact text "null", gives an empty table.
        if (param == null || param.equals("null")) param = "";
        if (!param.trim().equals("")) {
            String[] rows = param.split("\\?");
            for (int i = 0; i < rows.length; i++) {
                row = new Vector();
                String[] col = getPattern(",").split(rows[i], 7);
                row.add(col[0]);
                row.add(col[1]);
                row.add(col[2]);
                row.add(col[3]);
                row.add(Helper.decodeSymbool(col[4]));
                row.add(col[5]);
                row.add(Helper.decodeSign(col[6]));
                data.add(row);
            }
        }

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Final size and position: a centred 680x350 window, for example x = 620, y = 365 on a
        // 1920x1080 screen.
        setBounds((d.width - 680) / 2, (d.height - 350) / 2, 680, 350);

        // Only the Field and Value columns have names, and those names are the keys used by
        // getColumn below, so renaming them breaks the editor setup.
        String[] header = {"", "", "Field", "Operation", "Value", "", "Logic"};
        ARTableModel model = new ARTableModel(data, header);

        // Column widths are listed in column order, with 210 pixels going to the value column.
        model.setEditable(false);
        int[] colwidth = {10, 30, 180, 120, 210, 10, 50};
        table = new ARTable(model, colwidth);

        table.addMouseListener(new AggConditionDlgTableMouseListener(this));
        table.setVisible(true);
        tableScroll.setViewportView(table);
        tableScroll.setVisible(true);

        // Label and code pairs for the operation column. The codes are the ones
        // getExpressionFilter maps to words and initOperatorNames maps to labels. The trailing
        // empty pair lets a cell be cleared.
        String[][] operations = new String[][]{{"Equal", "="},
                {"Not Equal", "#"}, {"Greater than", "]"},
                {"Smaller than", "["}, {"Greater or Equal", "}"},
                {"Smaller or Equal", "{"}, {"Start With", "$"},
                {"End With", "@"}, {"Is Null", "/"},
                {"Like", "%"}, {"Is Not Null", "'"},
                {"Is Number", "Ò"}, {"Is Not Number", "Ó"},
                {"In List", "Ô"},
                {"Is Date", "Ö"},
                {"Match Pattern", "×"}, {"Is Letter", "Ø"},
                {"", ""}};

        String[][] not = new String[][]{{"", ""}, {"Not", "!"}};
        String[][] logic = new String[][]{{"", ""}, {"AND", "&"}, {"OR", "|"}, {"XOR", "^"}};
        String[][] open = new String[][]{{"", ""}, {"(", "("}};
        String[][] close = new String[][]{{"", ""}, {")", ")"}};
        // Column indexes must match the positions getCodeFilter and the text renderers read: 0
        // open, 1 not, 3 operation, 5 close, 6 logic.
        table.setARComboFormat(0, open);
        table.setARComboFormat(1, not);
        table.setARComboFormat(5, close);
        table.setARComboFormat(6, logic);
        table.setARComboFormat(3, operations);

        // Field names come from inputRecord.getFieldsName split on commas, one combo entry per
        // name.
        JComboBox field = new JComboBox();
        String fields = inputRecord.getFieldsName();
        String[] flds = fields.split(",");
        for (int i = 0; i < flds.length; i++) {
            field.addItem(flds[i]);
        }
        DefaultCellEditor de = new DefaultCellEditor(field);
        table.getColumn("Field").setCellEditor(de);

        // An editable combo: the user can type a literal or pick an input field offered as
        // "[name]", for example "[amount]".
        JComboBox valueField = new JComboBox();
        valueField.setEditable(true);
        String valueFields = inputRecord.getFieldsName();
        String[] valueFlds = valueFields.split(",");
        for (int i = 0; i < valueFlds.length; i++) {
            valueField.addItem(("[" + valueFlds[i] + "]"));
        }
        DefaultCellEditor vde = new DefaultCellEditor(valueField);
        table.getColumn("Value").setCellEditor(vde);


        // HashMap.put overwrites existing keys, so filling the maps again on each load leaves them
        // unchanged.
        initOperatorNames();
        initLogicNames();
        initNotNames();
    }

    /**
     * Builds table rows from old-style entries "field,oper,value[,logic]", split on commas into at
     * most four parts. The field number is resolved through inputRecord.getFieldName, the numeric
     * operator through getNewOperation and the logic word through getNewLogic. "2,4,100,AND"
     * becomes ("", "", name of field 2, "]", "100", "", "&"). A non-numeric field or operator
     * number makes Integer.parseInt throw.
     */
    public void loadTable(ArrayList lv) {
        Vector data = new Vector();
        Vector row = new Vector();

        for (int k = 0; k < lv.size(); k++) {
            String[] col = getPattern(",").split((String) lv.get(k), 4);
            int numField = Integer.parseInt(col[0]);
            String fname = inputRecord.getFieldName(numField);
            row = new Vector();
            row.add("");
            row.add("");
            row.add(fname);
            row.add(getNewOperation(col[1]));
            row.add(col[2]);
            row.add("");
            // Entries with three parts get an empty logic cell.
            if (col.length > 3) {
                row.add(getNewLogic(col[3]));
            } else
                row.add("");
            data.add(row);
        }

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((d.width - 680) / 2, (d.height - 350) / 2, 680, 350);

        String[] header = {"", "", "Field", "Operation", "Value", "", "Logic"};
        ARTableModel model = new ARTableModel(data, header);

        model.setEditable(false);
        int[] colwidth = {10, 30, 180, 120, 210, 10, 50};
        table = new ARTable(model, colwidth);

        table.addMouseListener(new AggConditionDlgListTableMouseListener(this));
        table.setVisible(true);
        tableScroll.setViewportView(table);
        tableScroll.setVisible(true);

        // Same label and code pairs as loadTable(), without the Is Number and Is Not Number
        // entries.
        String[][] operations = new String[][]{{"Equal", "="},
                {"Not Equal", "#"}, {"Greater than", "]"},
                {"Smaller than", "["}, {"Greater or Equal", "}"},
                {"Smaller or Equal", "{"}, {"Start With", "$"},
                {"End With", "@"}, {"Is Null", "/"},
                {"Like", "%"}, {"Is Not Null", "'"},
                {"In List", "Ô"},
                {"Is Date", "Ö"},
                {"Match Pattern", "×"}, {"Is Letter", "Ø"},
                {"", ""}};

        String[][] not = new String[][]{{"", ""}, {"Not", "!"}};
        String[][] logic = new String[][]{{"", ""}, {"AND", "&"}, {"OR", "|"}, {"XOR", "^"}};
        String[][] open = new String[][]{{"", ""}, {"(", "("}};
        String[][] close = new String[][]{{"", ""}, {")", ")"}};
        table.setARComboFormat(0, open);
        table.setARComboFormat(1, not);
        table.setARComboFormat(5, close);
        table.setARComboFormat(6, logic);
        table.setARComboFormat(3, operations);

        JComboBox field = new JComboBox();
        String fields = inputRecord.getFieldsName();
        String[] flds = fields.split(",");
        for (int i = 0; i < flds.length; i++) {
            field.addItem(flds[i]);
        }
        DefaultCellEditor de = new DefaultCellEditor(field);
        table.getColumn("Field").setCellEditor(de);

        JComboBox valueField = new JComboBox();
        valueField.setEditable(true);
        String valueFields = inputRecord.getFieldsName();
        String[] valueFlds = valueFields.split(",");
        for (int i = 0; i < valueFlds.length; i++) {
            valueField.addItem(("[" + valueFlds[i] + "]"));
        }
        DefaultCellEditor vde = new DefaultCellEditor(valueField);
        table.getColumn("Value").setCellEditor(vde);

        // The marker is appended straight after the existing title, with no separating space.
        String oldStyle = getTitle();
        oldStyle += "< Old Style >";
        setTitle(oldStyle);

        initOperatorNames();
        initLogicNames();
        initNotNames();
    }

    /**
     * A new Pattern is compiled on every call. With "," its split behaves like String.split(",",
     * limit).
     */
    protected Pattern getPattern(String pat) {
        return Pattern.compile(pat);
    }


    /**
     * Case-sensitive: "AND" gives "&" and "OR" gives "|". Every other word, including "XOR" and
     * "and", gives "".
     */
    public String getNewLogic(String z) {
        String result = "";
        if (z.equals("AND"))
            result = "&";
        else if (z.equals("OR"))
            result = "|";
        return result;
    }


    /**
     * Takes a copy of the rows from getConditionRows and drops those whose cells are all null or
     * whitespace. Each remaining row's cells are joined with tabs and the rows with ";". Non-empty
     * output is prefixed "AggCondition?", the marker pasteCondition and hasConditionInClipboard
     * look for. With no usable rows, an empty string goes to the clipboard.
     */
    public void copyCondition() {
        Vector rows = getConditionRows();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            boolean isNull = true;
            for (int j = 0; j < row.size(); j++) {
                String data = (String) row.get(j);
                if (data == null) data = "";
                data = data.trim();
                isNull = isNull && data.equals("");
            }
            if (isNull) {
                // Removal touches only the copy returned by getConditionRows; the table is left as
                // it is.
                rows.remove(row);
                // the next row has moved into this index
                i--;
            }
        }
        String result = "";
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            String arow = "";
            for (int k = 0; k < row.size(); k++) {
                String data = (String) row.get(k);
                // The value column (index 4) is passed through Helper.encodeSymbool before it is
                // joined; every other cell is joined as it is.
                if (k == 0) arow = data;
                else
                if (k == 4)
                    arow += "\t" + Helper.encodeSymbool(data);
                else
                    arow += "\t" + data;
            }
            if (i == 0)
                result = arow;
            else
                result += ";" + arow;
        }
        if (!result.equals("")) result = "AggCondition?" + result;
        Clipboard clp = getToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(result);
        clp.setContents(data, data);
    }

    private void initOperatorNames() {
        operatorNames.put("=", "Equal");
        operatorNames.put("#", "Not Equal");
        operatorNames.put("]", "Greater than");
        operatorNames.put("[", "Smaller than");
        operatorNames.put("}", "Greater or Equal");
        operatorNames.put("{", "Smaller or Equal");
        operatorNames.put("$", "Start With");
        operatorNames.put("@", "End With");
        operatorNames.put("/", "Is Null");
        operatorNames.put("%", "Like");
        operatorNames.put("'", "Is Not Null");
        operatorNames.put("Ò", "Is Number");
        operatorNames.put("Ó", "Is Not Number");
        operatorNames.put("Ô", "In List");
        operatorNames.put("Ö", "Is Date");
        operatorNames.put("×", "Match Pattern");
        operatorNames.put("Ø", "Is Letter");
        operatorNames.put("", "");
    }

    private void initLogicNames() {
        logicNames.put("&", "AND");
        logicNames.put("|", "OR");
        logicNames.put("^", "XOR");
        logicNames.put("", "");
    }

    private void initNotNames() {
        notNames.put("!", "Not");
        notNames.put("", "");

    }

    /**
     * Accepts only clipboard text that splits on "?" into exactly two parts, the first being
     * "AggCondition"; anything else returns silently. Helper.createFilterPredikat turns the second
     * part into rows. Each row is appended at the end of the table, with the not, operation and
     * logic codes replaced by their labels from the name maps and the value decoded.
     */
    public void pasteCondition() {
        Clipboard clpb = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String datas = (String) clpb.getData(DataFlavor.stringFlavor);
            String[] data = datas.split("\\?");
            if (data.length != 2) return;
            if (!data[0].equals("AggCondition")) return;
            Vector rows = Helper.createFilterPredikat(data[1]);
            for (int i = 0; i < rows.size(); i++) {
                Vector arow = (Vector) rows.get(i);
                table.addRow();
                // Assumes addRow appends, so the new row's index is the row count minus one.
                int lastrow = table.getRows().size();

                for (int j = 0; j < arow.size(); j++) {
                    if (j == 3) {
                        String op = (String) arow.get(j);
                        // A code missing from operatorNames yields null, which is written into the
                        // cell.
                        String real = (String) operatorNames.get(op);
                        table.setValueAt(real, lastrow - 1, j);
                    } else if (j == 4) {
                        String op = (String) arow.get(j);
                        table.setValueAt(Helper.decodeSymbool(op), lastrow - 1, j);
                    } else if (j == 6) {
                        String op = (String) arow.get(j);
                        String real = (String) logicNames.get(op);
                        table.setValueAt(real, lastrow - 1, j);
                    } else if (j == 1) {
                        String op = (String) arow.get(j);
                        String real = (String) notNames.get(op);
                        table.setValueAt(real, lastrow - 1, j);
                    } else
                        table.setValueAt(arow.get(j), lastrow - 1, j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Converts an old numeric operator into the one-character code used by the combo: 2 (Less)
     * gives "[" and 4 (Greater) gives "]". Codes without a case, such as 9, 12 and 13, give "",
     * and non-numeric text makes Integer.parseInt throw.
     */
    public String getNewOperation(String s) {
        String result = "";
        int k = Integer.parseInt(s);

        switch (k) {
            case 0:
                result = "=";
                break;
            case 1:
                result = "#";
                break;
            case 2:
                result = "[";
                break;
            case 4:
                result = "]";
                break;
            case 5:
                result = "}";
                break;
            case 3:
                result = "{";
                break;
            case 10:
                result = "$";
                break;
            case 11:
                result = "@";
                break;
            case 8:
                result = "%";
                break;
            case 6:
                result = "/";
                break;
            case 7:
                result = "'";
                break;
            case 18:
                result = "Ö";
                break;
            case 19:
                result = "×";
                break;
            case 20:
                result = "Ø";
                break;
            case 16:
                result = "Ô";
                break;
            case 17:
                result = "Õ";
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Starts the launcher on the AWT event dispatch thread, where Swing components must be
     * created.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new AggConditionDlgLauncher());
    }

    /**
     * Turns the node's old condition into entries for loadTable(ArrayList). Parts are split on ";"
     * and predicates are "field|oper[|value]". Four parts means two predicates joined by parts[1];
     * five parts means three predicates joined by parts[1] and parts[3]; any other count uses
     * parts[0] alone. "3|0|x;AND;5|6|y;z" gives ["3,0,x,AND", "5,6,y"]. An empty condition gives
     * an empty list.
     */
    public ArrayList restoreOldCondition() {

        condition = aggregateNode.getCondition().trim();
        ArrayList v = new ArrayList();
        if (condition.equals("")) return v;


        String[] parts = condition.split(";");
        if (parts.length == 4) {
            String[] ch = parts[0].split("\\|");
            String op = "";
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }

            op = ch[0] + "," + ch[1];
            if (ch.length > 2) op += "," + ch[2];
            // A predicate without a value gets ",," so the logic still lands in the fourth field:
            // "3|6" with AND gives "3,6,,AND".
            v.add(op + (ch.length > 2 ? "," : ",,") + parts[1]);

            ch = parts[2].split("\\|");
            op = "";
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }
            op = ch[0] + "," + ch[1];
            if (ch.length > 2) op += "," + ch[2];
            v.add(op);
        } else if (parts.length == 5) {
            String[] ch = parts[0].split("\\|");
            String op = "";
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }

            op = ch[0] + "," + ch[1];
            if (ch.length > 2) op += "," + ch[2];
            v.add(op + (ch.length > 2 ? "," : ",,") + parts[1]);

            ch = parts[2].split("\\|");
            op = "";
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }
            op = ch[0] + "," + ch[1];
            if (ch.length > 2) op += "," + ch[2];
            v.add(op + (ch.length > 2 ? "," : ",,") + parts[3]);

            ch = parts[4].split("\\|");
            op = "";
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }
            op = ch[0] + "," + ch[1];
            if (ch.length > 2) op += "," + ch[2];
            v.add(op);
        } else {
            // An empty first part means no predicate, so an empty list is returned.
            if (parts[0].equals("")) return v;
            String[] ch = parts[0].split("\\|");
            String op = ch[0] + "," + ch[1];
            try {
                int offset = Integer.parseInt(ch[0]);
                int operIdx = Integer.parseInt(ch[1]);

            } catch (Exception e) {
            }
            int max = inputRecord.getNumItems() - 1;
            if (ch.length > 2) op += "," + ch[2];
            v.add(op);
        }

        // Each restored entry is echoed to standard output.
        for (int i = 0; i < v.size(); i++) {
            System.out.println((String) v.get(i));
        }

        return v;
    }

    /**
     * True only when the clipboard text splits on "?" into exactly two parts with "AggCondition"
     * first, the same test pasteCondition applies. Any failure to read text gives false.
     */
    static boolean hasConditionInClipboard() {
        boolean indicator = false;
        Clipboard clpb = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String datas = (String) clpb.getData(DataFlavor.stringFlavor);
            String[] data = datas.split("\\?");
            if (data.length == 2) {
                if (data[0].equals("AggCondition"))
                    indicator = true;
            }
        } catch (Exception e) {
        }

        return indicator;
    }

    /**
     * Copies each table row into a new Vector, with the value column passed through
     * Helper.encodeSymbool, and prints the cells to standard output. Blank rows are kept, so the
     * count equals the table's row count.
     */
    public Vector getConditionRows() {
        Vector ret = new Vector();
        Vector rows = table.getRows();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            Vector arow = new Vector();
            String data = "";
            for (int j = 0; j < row.size(); j++) {
                if (j == 4) {
                    data = (String) row.get(j);
                    arow.add(Helper.encodeSymbool(data));
                } else {
                    data = (String) row.get(j);
                    arow.add(data);
                }
                System.out.print(data + "  ");
            }
            System.out.println();
            ret.add(arow);
        }
        return ret;
    }

    // Window closing: a freshly created aggregator is removed from the view again.
    static void formWindowClosing(AggConditionDlg dlg, WindowEvent evt) {
        // Only a node whose label is exactly "Aggregator" is removed, from both the view's
        // aggregate map (by ID) and the document. The Ok handler relabels the node as
        // className(...), so a confirmed node no longer matches. Nothing is removed when no view
        // was set.
        if (dlg.aggregateNode.getLabel().getText().equals("Aggregator") && dlg.recordView != null) {
            dlg.recordView.getAggMap().remove(dlg.aggregateNode.getID());
            dlg.recordView.getDocument().removeObject(dlg.aggregateNode);
        }
        dlg.dispose();
    }

    // Ok button: validates the expression and stores it on the aggregate node.
    static void okButtonActionPerformed(AggConditionDlg dlg, MouseEvent evt) {
        // Both texts pass through Helper.decodeSign before parsing. The readable text is used only
        // as the message if parsing fails.
        String code = Helper.decodeSign(dlg.getCodeFilter());
        String express = Helper.decodeSign(dlg.getExpressionFilter());
        System.out.println("CodeFilter : " + code);
        System.out.println("ExpresFilter : " + express);
        String infix = dlg.getBoolInfixExpression(express, code);
        System.out.println("Infix Filter : " + infix);
        // A null infix means the parser rejected the rows; the error was already shown, and the
        // dialog stays open with the node unchanged.
        if (infix != null) {
            dlg.condition = "";
            dlg.aggregateNode.setPosx(dlg.aggregateNode.getLocation().x);
            dlg.aggregateNode.setPosy(dlg.aggregateNode.getLocation().y);
            dlg.aggregateNode.setInput(dlg.getInputField());
            dlg.aggregateNode.setOutput(dlg.getOutputField());
            dlg.className = dlg.aggregateNode.getClassName();
            // The parsed infix becomes the node condition. The coded rows, re-encoded with
            // encodeSign, become the parameter that loadTable splits back into rows on the next
            // open.
            dlg.aggregateNode.setCondition(infix);
            dlg.aggregateNode.setParameter(Helper.encodeSign(code));
            dlg.aggregateNode.setConditionType(dlg.conditionType);
            // The label becomes, for example, "Sum(age >30  AND ...)". Because it no longer reads
            // exactly "Aggregator", a later window close keeps the node.
            dlg.aggregateNode.getLabel().setText(dlg.className + "(" + dlg.getFilter() + ")");
            dlg.dispose();
        }
    }

    static void deleteRowButtonMouseClicked(AggConditionDlg dlg, MouseEvent evt) {
        dlg.table.deleteRow();
    }

    // Insert Row: at the selected row, or at an index asked from the user.
    static void insertRowButtonMouseClicked(AggConditionDlg dlg, MouseEvent evt) {
        int rowCount = dlg.table.getRowCount();
        // On an empty table, Insert behaves like Add.
        if (rowCount == 0) {
            if (dlg.table.isEnabled()) {
                dlg.table.addRow();
            }
        } else {
            int selectedRow = dlg.table.getSelectedRow();
            if (selectedRow < 0) {
                // With rows but no selection, the user is asked for an index. A negative index is
                // clamped to 0 and an index at or past the row count appends; with three rows, 7
                // appends and -2 inserts at 0. Cancelling returns null, parseInt throws, and
                // nothing is inserted.
                String input = JOptionPane.showInputDialog(dlg, "Insert row at index", "0");
                try {
                    int index = Integer.parseInt(input);
                    if (index < 0) index = 0;
                    if (index >= rowCount) {
                        if (dlg.table.isEnabled())
                            dlg.table.addRow();
                    } else if (dlg.table.isEnabled()) {
                        dlg.table.addRow(index);
                    }
                } catch (Exception e) {
                }
                return;
            }
            // With a row selected, the new row goes at that row's index.
            if (dlg.table.isEnabled()) {
                dlg.table.addRow(selectedRow);
            }
        }
    }

    static void addRowButtonMouseClicked(AggConditionDlg dlg, MouseEvent evt) {
        // A disabled table ignores Add Row, as it does Insert Row.
        if (dlg.table.isEnabled()) {
            dlg.table.addRow();
        }
    }

    static void showExpressionButtonMouseClicked(AggConditionDlg dlg, MouseEvent evt) {
        dlg.showFilter();
    }

    /**
     * Overload taking the dialog, so callers can use the same dialog-first calling form as the
     * other static handlers. The dialog argument is not used.
     */
    static boolean hasConditionInClipboard(AggConditionDlg dlg) {
        return hasConditionInClipboard();
    }

    /**
     * Opens the copy/paste menu where the platform marks a press or release as the popup trigger.
     * Presses are passed on only for the right button, and every release is checked.
     */
    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON3) {  // it was the right button
                maybeShowPopup(e);
            }
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                Point pos = e.getPoint();
                // rowAtPoint returns -1 below the last row or over the header, and then Copy is
                // disabled. Paste is enabled whenever the table has at least one row, blank ones
                // included, whatever the clipboard holds.
                int row = table.rowAtPoint(pos);
                if (row >= 0) {
                    if (getConditionRows().size() <= 0)
                        pasteItem.setEnabled(false);
                    else
                        pasteItem.setEnabled(true);
                    copyItem.setEnabled(true);
                } else {
                    copyItem.setEnabled(false);
                    if (getConditionRows().size() <= 0)
                        pasteItem.setEnabled(false);
                    else
                        pasteItem.setEnabled(true);
                }
                popupMenu.show(table, pos.x, pos.y);
            }
        }
    }

}
