/*
 * Lets the user edit a boolean filter condition for an aggregate node as a table of rows. Each row
 * holds seven columns: open bracket, negation, field, operator, value, close bracket and logic.
 * loadTable must run before anything touches conditionTable; the extended constructors call it
 * after storing the nodes, and it rebuilds the rows from the node's stored parameter code. On Ok,
 * the rows are serialised twice: into a comma-and-question-mark code that is stripped and parsed
 * by BoolSyntax, and into a readable expression. Only a valid parse writes the infix result, the
 * code and a label back to the node. Copy and paste move rows through the system clipboard as text
 * tagged with an "AggCondition?" prefix.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.parser.BoolExpression;
import hgrid247.parser.BoolLexical;
import hgrid247.parser.BoolSyntax;
import hgrid247.utility.Helper;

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

/**
 * Every row-walking method here reads cells by fixed index. Column 0 is the open bracket, 1 the
 * negation, 2 the field, 3 the operator symbol, 4 the value, 5 the close bracket and 6 the logic
 * symbol. Reordering the columns in loadTable would break all of them.
 */
public class CombinerConditionDlg extends JDialog {

    /**
     * Maps a stored operator symbol to its display name. loadTable fills it and pasteCondition
     * reads it; a symbol with no entry yields null, which is then written into the cell.
     */
    private HashMap operatorSymbols = new HashMap();
    /**
     * Maps a stored logic symbol to its display name, for the logic column in pasteCondition; an
     * empty symbol maps to an empty name.
     */
    private HashMap logicSymbols = new HashMap();
    /**
     * Maps the stored negation symbol to its display name for column 1 in pasteCondition.
     */
    private HashMap negationSymbols = new HashMap();
    private JButton addRowButton;
    private JButton deleteRowButton;
    private JButton insertRowButton;
    private JButton okButton;
    private JButton showExpressionButton;
    private JLabel label;
    private JPanel buttonPanel;
    private JPanel conditionPanel;
    private JScrollPane tableScrollPane;
    /**
     * The node being edited. The extended constructors, refreshTitle, loadTable and both commit
     * paths dereference it, so it must be non-null before any of them run.
     */
    AggregateNode aggregateNode;
    private RecordNode inputRecordNode;
    private RecordNode outputRecordNode;
    /**
     * Within this class it is assigned only in OkButtonMouseClicked, from the node's class name.
     * doubleClick tests it for "Condition" to decide whether to store the condition.
     */
    String aggregateClassName = "";
    RecordAggView recordView;
    String condition = "";
    String conditionType = "";
    /**
     * Created by loadTable. It stays null after the two-argument constructor alone, so every
     * method that reads rows needs loadTable to have run first.
     */
    ARTable conditionTable;
    /**
     * Holds the copy and paste items added by the extended constructors; PopupListener shows it on
     * the table and its header.
     */
    JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem copyMenuItem;
    JMenuItem pasteMenuItem;

    /**
     * Builds only the widgets and their layout. It creates no table and sets no node, so a dialog
     * made with this constructor alone cannot use any of the row methods.
     */
    public CombinerConditionDlg(Frame parent, boolean modal) {
        super(parent, modal);

        label = new JLabel();
        okButton = new JButton();
        conditionPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        deleteRowButton = new JButton();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        showExpressionButton = new JButton();

        label.setText("jLabel1");

        // Closing the window disposes it; the listener registered next also receives the closing
        // event.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new CombinerConditionDlgWindowListener(this));

        okButton.setText("Ok");
        okButton.setMaximumSize(new Dimension(45, 25));
        okButton.setMinimumSize(new Dimension(45, 25));
        okButton.setPreferredSize(new Dimension(45, 25));
        okButton.addActionListener(new CombinerConditionDlgOkButtonActionListener(this));
        // The Ok button sits at the bottom of the content pane's border layout and the condition
        // panel at the top.
        getContentPane().add(okButton, java.awt.BorderLayout.PAGE_END);

        conditionPanel.setBorder(BorderFactory.createTitledBorder("Condition Expression"));

        deleteRowButton.setText("Delete Row");
        // The row buttons react to mouse listeners, not action listeners, so only a mouse click
        // reaches their handlers.
        deleteRowButton.addMouseListener(new CombinerConditionDlgDeleteRowButtonMouseListener(this));

        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new CombinerConditionDlgInsertRowButtonMouseListener(this));

        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new CombinerConditionDlgAddRowButtonMouseListener(this));

        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new CombinerConditionDlgShowExpressionButtonMouseListener(this));

        // The four row buttons are laid out in one line at fixed preferred widths, with one
        // stretchable gap between Insert and Add.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE).addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addGap(30, 30, 30).addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE).addGap(42, 42, 42).addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addGap(22, 22, 22)));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(insertRowButton).addComponent(showExpressionButton).addComponent(deleteRowButton).addComponent(addRowButton)).addContainerGap(4, Short.MAX_VALUE)));

        GroupLayout conditionPanelLayout = new GroupLayout(conditionPanel);
        conditionPanel.setLayout(conditionPanelLayout);
        // The table scroll pane and the button panel share the panel's width; the scroll pane
        // starts at 597 wide and may grow.
        conditionPanelLayout.setHorizontalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(conditionPanelLayout.createSequentialGroup().addContainerGap().addGroup(conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(tableScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)).addContainerGap()));
        // Vertically, the table takes the spare height (at least its 190 default) above a 27-pixel
        // button strip.
        conditionPanelLayout.setVerticalGroup(
                conditionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                conditionPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE).addGap(11, 11, 11).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)));

        getContentPane().add(conditionPanel, java.awt.BorderLayout.PAGE_START);

        // Sizes the window to the preferred sizes of the layout just built.
        pack();
    }

    /**
     * Opens the editor for an existing node and fills the table from the node's stored parameter.
     * The input and output record nodes provide the field names and the title text.
     */
    public CombinerConditionDlg(Frame parent, boolean modal, AggregateNode aggregateNode,
            RecordNode inputRecordNode, RecordNode outputRecordNode) {
        // Builds the widgets first, so the popup menu and scroll pane exist before they are used
        // below.
        this(parent, modal);
        // The nodes must be stored before refreshTitle and loadTable, because both dereference
        // them.
        this.aggregateNode = aggregateNode;
        this.inputRecordNode = inputRecordNode;
        this.outputRecordNode = outputRecordNode;
        copyMenuItem = new JMenuItem("Copy Expression");
        popupMenu.add(copyMenuItem);

        popupMenu.addSeparator();
        pasteMenuItem = new JMenuItem("Paste Expression");
        popupMenu.add(pasteMenuItem);
        popupMenu.addSeparator();

        copyMenuItem.addActionListener(new CombinerConditionDlgCopyMenuItemActionListener(this));
        pasteMenuItem.addActionListener(new CombinerConditionDlgPasteMenuItemActionListener(this));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 500 by 200 window on the screen; loadTable later sets the bounds again to 680
        // by 350.
        this.setBounds((screenSize.width - 500) / 2, (screenSize.height - 200) / 2, 500, 200);
        refreshTitle();

        new CombinerConditionDlgDoubleClickListener(this);

        this.aggregateNode.getAggregateName();
        // loadTable creates conditionTable, so the popup listener can only be attached after this
        // call.
        loadTable();
        PopupListener popupListener = new PopupListener();
        // The popup appears both over the cells and over the column header.
        conditionTable.addMouseListener(popupListener);
        conditionTable.getTableHeader().addMouseListener(popupListener);
    }

    /**
     * Same set-up as the other extended constructor, but with its own copy, paste and double-click
     * listener classes and an optional starting point. A null pt leaves the location alone.
     */
    public CombinerConditionDlg(Frame parent, boolean modal, AggregateNode aggregateNode, Point pt,
            RecordNode inputRecordNode, RecordNode outputRecordNode) {
        this(parent, modal);

        this.aggregateNode = aggregateNode;
        this.inputRecordNode = inputRecordNode;
        this.outputRecordNode = outputRecordNode;

        copyMenuItem = new JMenuItem("Copy Expression");
        popupMenu.add(copyMenuItem);

        popupMenu.addSeparator();
        pasteMenuItem = new JMenuItem("Paste Expression");
        popupMenu.add(pasteMenuItem);
        popupMenu.addSeparator();
        copyMenuItem.addActionListener(new CombinerConditionDlgAtPointCopyMenuItemActionListener(this));
        pasteMenuItem.addActionListener(new CombinerConditionDlgAtPointPasteMenuItemActionListener(this));
        // A null point skips positioning here.
        if (pt != null) {
            this.setLocation(pt);

        }
        refreshTitle();

        new CombinerConditionDlgAtPointDoubleClickListener(this);

        this.aggregateNode.getAggregateName();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((screenSize.width - 550) / 2, (screenSize.height - 200) / 2, 550, 200);
        // Creates conditionTable before the popup listener is attached to it just below.
        loadTable();
        PopupListener popupListener = new PopupListener();
        conditionTable.addMouseListener(popupListener);
        conditionTable.getTableHeader().addMouseListener(popupListener);
    }

    /**
     * Lists the names of the input fields linked into the node's left port, joined with ", ". For
     * each link, the name is the text item of the input record at the index of the link's source
     * port. With linked fields "id" and "name" the result is "id, name"; with no links it is "".
     */
    public String getInputField() {
        String inputField = "";
        JGoPort leftPort = aggregateNode.getLeftPort();
        JGoListPosition link = leftPort.getFirstLinkPos();
        for (; link != null;) {
            JGoLink leftLink = leftPort.getLinkAtPos(link);
            JGoPort sport;
            // A link with no source port ends the walk; the names gathered so far are returned.
            if ((sport = leftLink.getFromPort()) == null) {
                break;
            }
            sport.getParent();

            // A null txt is logged as null and then skipped by the null checks that follow the
            // debug call.
            JGoText txt = (JGoText) inputRecordNode.getItem(inputRecordNode.getRightPortIndex(sport));
            Helper.debug(getClass(), "input Field :" + (txt != null ? txt.getText() : null));
            // The first non-null name starts the list and each later one is appended after a comma
            // and space. A null first item therefore does not leave a leading separator.
            if (inputField.equals("")) {
                if (txt != null) {
                    inputField = txt.getText();
                }
            } else if (txt != null) {
                inputField += ", " + txt.getText();
            }
            link = leftPort.getNextLinkPos(link);
        }
        return inputField;
    }

    /**
     * Lists the output fields that the node's right port links to, joined with ", ". Each name is
     * looked up through the left port index of the link's target port in the output record. Unlike
     * getInputField, there is no null-port check before the lookup.
     */
    public String getOutputField() {
        String outputField = "";
        JGoPort rightPort = aggregateNode.getRightPort();
        JGoListPosition link = rightPort.getFirstLinkPos();
        for (; link != null;) {
            JGoLink outLink = rightPort.getLinkAtPos(link);
            JGoPort eport = outLink.getToPort();
            int leftPortIndex = outputRecordNode.getLeftPortIndex(eport);
            JGoText txt = (JGoText) outputRecordNode.getItem(leftPortIndex);
            if (outputField.equals("")) {
                if (txt != null) {
                    outputField = txt.getText();
                }
            } else if (txt != null) {
                outputField += ", " + txt.getText();
            }
            link = rightPort.getNextLinkPos(link);
        }
        return outputField;
    }

    /**
     * Sets the window title from the node's class name. The input and output lists are gathered
     * with the same walks as getInputField and getOutputField.
     */
    private void refreshTitle() {
        String inputField = "";
        String outputField = "";
        JGoPort leftPort = aggregateNode.getLeftPort();
        JGoPort rightPort = aggregateNode.getRightPort();
        JGoListPosition link = leftPort.getFirstLinkPos();
        for (; link != null;) {
            JGoLink leftLink = leftPort.getLinkAtPos(link);
            JGoPort sport;
            if ((sport = leftLink.getFromPort()) == null) {
                break;
            }
            sport.getParent();

            JGoText txt;
            txt = (JGoText) inputRecordNode.getItem(inputRecordNode.getRightPortIndex(sport));
            if (inputField.equals("")) {
                if (txt != null) {
                    inputField = txt.getText();
                }
            } else if (txt != null) {
                inputField += ", " + txt.getText();
            }
            link = leftPort.getNextLinkPos(link);
        }
        link = rightPort.getFirstLinkPos();
        for (; link != null; link = rightPort.getNextLinkPos(link)) {
            JGoLink outLink;
            JGoPort eport = (outLink = rightPort.getLinkAtPos(link)).getToPort();
            int leftPortIndex = outputRecordNode.getLeftPortIndex(eport);
            JGoText txt = (JGoText) outputRecordNode.getItem(leftPortIndex);
            if (outputField.equals("")) {
                if (txt != null) {
                    outputField = txt.getText();
                }
            } else if (txt != null) {
                outputField += ", " + txt.getText();
            }
        }
        String AggName = this.aggregateNode.getClassName();
        // The "from (...) To (...)" suffix is added only when both lists are non-empty. For
        // example, with class Sum, inputs "a, b" and output "c", the title is "Sum from (a, b) To
        // (c)"; otherwise it is just "Sum".
        if (!(inputField.equals("") || outputField.equals(""))) {
            AggName = AggName + " from (" + inputField + ") To (" + outputField + ")";

        }
        setTitle(AggName);

    }

    /**
     * Shows the condition panel only when the fully qualified class name contains both "Condition"
     * and the aggregator package text tested below. Any other class hides it and returns early.
     */
    public void processChanged(String fullclass) {

        if (!(fullclass.contains("Condition") && fullclass.contains("cascading.solusi247.aggregator"))) {
            conditionPanel.setVisible(false);
            return;
        }
        conditionPanel.setVisible(true);
    }

    /**
     * Stores the view that closeDialog uses to drop an unconfigured node. Until it is set, closing
     * the window never removes anything.
     */
    public void setRecordView(RecordAggView recordView) {
        this.recordView = recordView;
    }

    /**
     * Serialises the table rows into the code form that loadTable reads back. Each row becomes
     * seven comma-separated slots ending in "?". For example, a row with "(" and null negation,
     * field age, operator "]", value v and logic "&" at level 0 gives "(,,age,],V, ,&?". Here V is
     * v after encodeSymbool, and the close-bracket slot holds a space. Returns "" when getRows
     * gives null.
     */
    public String getCodeFilter() {
        String filterPredikat = "";
        Vector vFilterPredikat = conditionTable.getRows();
        if (vFilterPredikat == null) {
            return filterPredikat;
        }
        vFilterPredikat = Helper.removeNullRow(vFilterPredikat);
        filterPredikat = "";
        int level = 0;
        for (int i = 0; i < vFilterPredikat.size(); ++i) {
            Vector baris = (Vector) vFilterPredikat.get(i);
            String kurungKiri = (String) baris.get(0);
            String kurungKanan = (String) baris.get(5);
            String OP = (String) baris.get(3);
            String cmp = (String) baris.get(4);
            // A null cell, or the literal text "null", becomes one space, so the slot still exists
            // between its commas.
            if (cmp == null) {
                cmp = " ";
            } else if (cmp.trim().equals("null")) {
                cmp = " ";
            }

            // Only the value column goes through encodeSymbool; the other slots are written as
            // stored.
            cmp = Helper.encodeSymbool(cmp);
            cmp.trim();
            if (OP == null) {
                OP = " ";
            } else {
                OP = OP.trim();
            }

            String NT = (String) baris.get(1);
            if (NT == null) {
                NT = " ";
            } else if (NT.trim().equals("null")) {
                NT = " ";
            }

            if (kurungKanan == null) {
                kurungKanan = " ";
            } else if (kurungKanan.trim().equals("null")) {
                kurungKanan = " ";
            }

            String field = (String) baris.get(2);
            if (field == null) {
                field = " ";
            } else if (field.trim().equals("null")) {
                field = " ";
            }

            String logic = (String) baris.get(6);
            if (logic == null) {
                logic = " ";
            } else if (logic.trim().equals("null")) {
                logic = " ";
            }

            String kondisi;
            // The negation slot holds "!" when negated and is empty otherwise. The leading comma
            // keeps the field in the third slot either way.
            if (NT.equals("!")) {
                kondisi = "!," + field + "," + OP + "," + cmp;
            } else {
                kondisi = "," + field + "," + OP + "," + cmp;

            }
            // Rows are indented by level spaces, 8 per open bracket so far. The indentation lands
            // in the first slot, in front of the bracket.
            String spasi = getSpasi(level);
            String penutup = kurungKanan;
            // A closing row is indented one level less; at level 0 this asks getSpasi for -8 and
            // gets "".
            if (kurungKanan.equals(")")) {
                penutup = getSpasi(level - 8) + penutup;

            }
            if (kurungKiri == null) {
                kurungKiri = " ";
            } else if (kurungKiri.trim().equals("")) {
                kurungKiri = " ";
            }

            // The row record is bracket, negation, field, operator, value, close bracket and
            // logic, in that order, terminated by "?". loadTable splits on exactly these
            // separators.
            filterPredikat = filterPredikat + spasi + kurungKiri + "," + kondisi + "," + penutup + "," + logic + "?";

            // The level changes after the row is written, so a row's own open bracket does not
            // indent it, and a row with both brackets ends at its starting level.
            if (kurungKiri.equals("(")) {
                level += 8;
            }
            if (kurungKanan.equals(")")) {
                level -= 8;
            }

        }
        return filterPredikat;
    }

    /**
     * Builds the readable text of the condition. Operator symbols become words, logic symbols
     * become AND, OR or XOR, and each row is laid out as bracket, field, optional "Not", operator
     * and value. Unlike getFilter, the value is passed through encodeSymbool first.
     * OkButtonMouseClicked passes this text only to getBoolInfixExpression, which uses it in the
     * syntax error message.
     */
    public String getExpressionFilter() {
        Vector vFilterPredikat = conditionTable.getRows();
        if (vFilterPredikat == null) {
            return "";
        }
        vFilterPredikat = Helper.removeNullRow(vFilterPredikat);
        String filterPredikat = "";
        int level = 0;
        for (int i = 0; i < vFilterPredikat.size(); ++i) {
            Vector baris = (Vector) vFilterPredikat.get(i);
            String kurungKiri = (String) baris.get(0);
            String kurungKanan = (String) baris.get(5);
            String field = (String) baris.get(2);
            String cmp = (String) baris.get(4);

            if (cmp == null) {
                cmp = "";
            } else if (cmp.trim().equals("null")) {
                cmp = "";
            }
            cmp = Helper.encodeSymbool(cmp);
            cmp.trim();
            if (field == null) {
                field = "";
            } else if (field.trim().equals("null")) {
                field = "";
            }
            String OP = (String) baris.get(3);
            if (OP == null) {
                OP = "";
            } else if (OP.trim().equals("null")) {
                OP = "";
            }
            // Each test reads the OP already renamed by earlier tests. The replacement names do
            // not match any later symbol, so each operator is renamed at most once. Unknown
            // symbols pass through unchanged.
            if (OP.trim().equals("IsNull")) {
                OP = "Is Null";
            }
            if (OP.trim().equals("IsNotNull")) {
                OP = "Is Not Null";
            }
            if (OP.trim().equals("]")) {
                OP = ">";
            }
            if (OP.trim().equals("[")) {
                OP = "<";
            }
            if (OP.trim().equals("}")) {
                OP = ">=";
            }
            if (OP.trim().equals("{")) {
                OP = "<=";
            }
            if (OP.trim().equals("#")) {
                OP = "!=";
            }
            if (OP.trim().equals("%")) {
                OP = "Like ";
            }
            if (OP.trim().equals("$")) {
                OP = "Starts With ";
            }
            if (OP.trim().equals("@")) {
                OP = "Ends With ";
            }
            if (OP.trim().equals("/")) {
                OP = "Is Null";
            }
            if (OP.trim().equals("'")) {
                OP = "Is Not Null";
            }
            if (OP.trim().equals("Ò")) {
                OP = "Is Number";
            }
            if (OP.trim().equals("Ó")) {
                OP = "Is Not Number";
            }
            if (OP.trim().equals("Ô")) {
                OP = "In List ";
            }
            if (OP.trim().equals("Õ")) {
                OP = "Contains List ";
            }
            if (OP.trim().equals("Ö")) {
                OP = "Is Date ";
            }

            if (OP.trim().equals("×")) {
                OP = "Match Pattern ";
            }
            if (OP.trim().equals("Ø")) {
                OP = "Is Letter ";
            }
            // The value is wrapped in percent signs only when OP still contains a percent sign
            // after the renaming above.
            if (cmp.equals("")) {
                if (OP.contains("%")) {
                    cmp = "%%";
                }
            } else {
                if (OP.contains("%")) {
                    cmp = "%" + cmp + "%";
                }
            }

            String NT = (String) baris.get(1);
            if (NT == null) {
                NT = "";
            } else if (NT.trim().equals("null")) {
                NT = "";
            }
            if (kurungKanan == null) {
                kurungKanan = "";
            } else if (kurungKanan.trim().equals("null")) {
                kurungKanan = "";
            }
            String logic = (String) baris.get(6);
            if (logic == null) {
                logic = "";
            } else if (logic.trim().equals("null")) {
                logic = "";
            } else if (logic.equals("&")) {
                logic = "AND";
            } else if (logic.equals("|")) {
                logic = "OR";
            } else if (logic.equals("^")) {
                logic = "XOR";
            }
            // The operator and value are joined with no space. For example, age, "]" and 5 give
            // "age >5", or "age Not >5" when negated.
            String kondisi;
            if (NT.equals("!")) {
                kondisi = field + " Not " + OP + cmp;
            } else {
                kondisi = field + " " + OP + cmp;

            }
            String spasi = getSpasi(level);
            String penutup = kurungKanan;
            // A closing bracket is placed on a new line indented one level less; the newline is
            // removed again at the end.
            if (kurungKanan.equals(")")) {
                penutup = "\n" + getSpasi(level - 8) + penutup;

            }
            if (kurungKiri == null) {
                kurungKiri = "";
            } else if (kurungKiri.trim().equals("")) {
                kurungKiri = "";
            }
            filterPredikat = filterPredikat + spasi + kurungKiri + " " + kondisi + penutup + "  " + logic + "\n";

            if (kurungKiri.equals("(")) {
                level += 8;
            }
            if (kurungKanan.equals(")")) {
                level -= 8;
            }

        }
        // Removing the newlines leaves one line in which only the indentation spaces mark nesting.
        filterPredikat = filterPredikat.replace("\n", "");
        return filterPredikat;
    }

    /**
     * Parses the code form and returns its stacked expression, or null when the syntax is invalid.
     * On failure, the readable expression and the parser's message are shown in an error dialog
     * before returning. The expression argument is used only in that message.
     */
    public String getBoolInfixExpression(String expression, String code) {
        String hasil = null;
        // The lexer gets the code with its separators removed, so it sees brackets, negations,
        // fields, operator symbols, values and logic symbols run together.
        String code_filter = this.cleansingCCodeFilter(code);
        BoolSyntax syntax = new BoolSyntax(new BoolLexical(code_filter));
        BoolExpression bExp = syntax.exp();
        if (!syntax.valid) {
            JOptionPane.showMessageDialog(this,
                    expression + "\n\n" +
                    "Syntax: " + syntax.errorMessage,
                    "Condition Expression Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            hasil = bExp.stackExp();
        }
        return hasil;
    }

    /**
     * Removes every "?" and every comma, keeping the pieces in order. For example, "(,,age,],5,
     * ,&?" becomes "(age]5 &", where the space from the empty close-bracket slot remains.
     */
    public String cleansingCCodeFilter(String code) {
        String hasil = "";
        code = code.replace("?", "");
        String[] codes = code.split(",");
        for (int i = 0; i < codes.length; ++i) {
            hasil += codes[i];
        }
        return hasil;

    }

    /**
     * Commits the node's position and its input and output lists, then closes. The condition and
     * its type are stored only when aggregateClassName contains "Condition". The condition is
     * reset to "" first, so the value stored here is that empty string.
     */
    public void doubleClick() {
        this.condition = "";

        aggregateNode.setPosx(aggregateNode.getLocation().x);
        aggregateNode.setPosy(aggregateNode.getLocation().y);
        aggregateNode.setInput(this.getInputField());
        aggregateNode.setOutput(this.getOutputField());
        if (this.aggregateClassName.contains("Condition")) {

            Helper.debug(getClass(), "condition :" + this.condition);
            aggregateNode.setCondition(this.condition);
            aggregateNode.setConditionType(this.conditionType);
            Helper.debug(getClass(), "conditionType :" + this.conditionType);
        }

        this.dispose();
    }

    /**
     * Closes the dialog, dropping a not yet configured aggregator from the view.
     */
    private void closeDialog(WindowEvent evt) {
        // When the label has been renamed, or no view has been set, the node stays in place and
        // only the dialog closes.
        if (aggregateNode.getLabel().getText().equals("Aggregator") && recordView != null) {
            recordView.getAggMap().remove(aggregateNode.getID());
            recordView.getDocument().removeObject(aggregateNode);
        }
        this.dispose();
    }

    /**
     * Commits the table. It builds the code and readable forms, decodes both through decodeSign
     * and parses the code. Only on a valid parse are the node's position, fields, condition,
     * parameter, type and label updated and the dialog closed.
     */
    private void OkButtonMouseClicked(MouseEvent evt) {
        String codeFilter = Helper.decodeSign(getCodeFilter());
        String expressionFilter = Helper.decodeSign(getExpressionFilter());
        System.out.println("CodeFilter : " + codeFilter);
        System.out.println("ExpresFilter : " + expressionFilter);
        // A syntax error has already been shown by this call, which then returns null.
        String infixFilter = getBoolInfixExpression(expressionFilter, codeFilter);
        System.out.println("Infix Filter : " + infixFilter);
        // With a null result nothing is stored and the dialog stays open for correction.
        if (infixFilter != null) {
            this.condition = "";
            aggregateNode.setPosx(aggregateNode.getLocation().x);
            aggregateNode.setPosy(aggregateNode.getLocation().y);
            aggregateNode.setInput(this.getInputField());
            aggregateNode.setOutput(this.getOutputField());
            this.aggregateClassName = aggregateNode.getClassName();
            Helper.debug(getClass(), "condition :" + this.condition);
            aggregateNode.setCondition(infixFilter);
            // The parameter is re-encoded with encodeSign; loadTable reads it back from
            // getParameter the next time the dialog opens.
            aggregateNode.setParameter(Helper.encodeSign(codeFilter));
            aggregateNode.setConditionType(this.conditionType);
            // The label shows the class name followed by the getFilter text in parentheses, for
            // example "Sum(( age >5)  )".
            aggregateNode.getLabel().setText(this.aggregateClassName + "(" + getFilter() + ")");
            Helper.debug(getClass(), "conditionType :" + this.conditionType);
            this.dispose();
        }
    }

    private void DeleteRowButtonMouseClicked(MouseEvent evt) {
        conditionTable.deleteRow();
    }

    /**
     * Inserts a row depending on the table's state. An empty table gets one appended row. With no
     * selection, the user is asked for an index. With a selection, the new row goes at the
     * selected index. Every path adds nothing while the table is disabled.
     */
    private void InsertRowButtonMouseClicked(MouseEvent evt) {
        int rowCount = conditionTable.getRowCount();
        if (rowCount == 0) {
            if (conditionTable.isEnabled()) {
                conditionTable.addRow();
            }
            return;
        }
        int selectedRow = conditionTable.getSelectedRow();
        if (selectedRow < 0) {
            // The index is clamped. With 3 rows, "-2" inserts at 0, "1" inserts at 1, and "7"
            // appends.
            String input = JOptionPane.showInputDialog(this, "Insert row at index", "0");
            try {
                int index = Integer.parseInt(input);
                if (index < 0) {
                    index = 0;
                }
                if (index >= rowCount) {
                    if (conditionTable.isEnabled()) {
                        conditionTable.addRow();
                    }
                } else if (conditionTable.isEnabled()) {
                    conditionTable.addRow(index);
                }
            } catch (Exception e) {
                // a cancelled dialog or a non-numeric index inserts nothing
            }
            return;
        }
        if (conditionTable.isEnabled()) {
            conditionTable.addRow(selectedRow);
        }
    }

    private void AddRowButtonMouseClicked(MouseEvent evt) {
        if (conditionTable.isEnabled()) {
            conditionTable.addRow();
        }
    }

    private void ShowExpressionButtonMouseClicked(MouseEvent evt) {
        this.showFilter();
    }

    /**
     * Builds the readable condition used in the node label. It is the same layout as
     * getExpressionFilter, but the value is not encoded and the logic cell is first passed through
     * decodeSign. Here "%" is renamed "Like" without a trailing space. For example, a row with
     * "(", "!", age, "]", 5, ")" and a null logic cell gives "( age Not >5)  ".
     */
    public String getFilter() {
        Vector vFilterPredikat = conditionTable.getRows();
        if (vFilterPredikat == null) {
            return "";
        }
        vFilterPredikat = Helper.removeNullRow(vFilterPredikat);
        String filterPredikat = "";
        int level = 0;
        for (int i = 0; i < vFilterPredikat.size(); ++i) {
            Vector baris = (Vector) vFilterPredikat.get(i);
            String kurungKiri = (String) baris.get(0);
            String kurungKanan = (String) baris.get(5);
            String field = (String) baris.get(2);
            String cmp = (String) baris.get(4);

            if (cmp == null) {
                cmp = "";
            } else if (cmp.trim().equals("null")) {
                cmp = "";
            }
            cmp.trim();
            if (field == null) {
                field = "";
            } else if (field.trim().equals("null")) {
                field = "";
            }
            String OP = (String) baris.get(3);
            if (OP == null) {
                OP = "";
            } else if (OP.trim().equals("null")) {
                OP = "";

            }
            if (OP.trim().equals("IsNull")) {
                OP = "Is Null";

            }
            if (OP.trim().equals("IsNotNull")) {
                OP = "Is Not Null";

            }
            if (OP.trim().equals("]")) {
                OP = ">";

            }

            if (OP.trim().equals("[")) {
                OP = "<";

            }
            if (OP.trim().equals("}")) {
                OP = ">=";

            }
            if (OP.trim().equals("{")) {
                OP = "<=";

            }
            if (OP.trim().equals("#")) {
                OP = "!=";
            }
            if (OP.trim().equals("%")) {
                OP = "Like";
            }
            if (OP.trim().equals("$")) {
                OP = "Starts With ";
            }
            if (OP.trim().equals("@")) {
                OP = "Ends With ";
            }
            if (OP.trim().equals("/")) {
                OP = "Is Null";
            }
            if (OP.trim().equals("'")) {
                OP = "Is Not Null";
            }
            if (OP.trim().equals("Ò")) {
                OP = "Is Number";
            }
            if (OP.trim().equals("Ó")) {
                OP = "Is Not Number";
            }
            if (OP.trim().equals("Ô")) {
                OP = "In List ";
            }
            if (OP.trim().equals("Õ")) {
                OP = "Contains List ";
            }
            if (OP.trim().equals("Ö")) {
                OP = "Is Date ";
            }

            if (OP.trim().equals("×")) {
                OP = "Match Pattern ";
            }
            if (OP.trim().equals("Ø")) {
                OP = "Is Letter ";
            }

            if (cmp.equals("")) {
                if (OP.contains("%")) {
                    cmp = "%%";
                }
            } else {
                if (OP.contains("%")) {
                    cmp = "%" + cmp + "%";
                }
            }

            String NT = (String) baris.get(1);
            if (NT == null) {
                NT = "";
            } else if (NT.trim().equals("null")) {
                NT = "";
            }

            if (kurungKanan == null) {
                kurungKanan = "";
            } else if (kurungKanan.trim().equals("null")) {
                kurungKanan = "";
            }

            String logic = (String) baris.get(6);
            // Decoding happens before the AND, OR or XOR lookup, so the lookup compares decoded
            // symbols.
            if (logic != null) {
                logic = Helper.decodeSign(logic);
            }

            if (logic == null) {
                logic = "";
            } else if (logic.trim().equals("null")) {
                logic = "";
            } else if (logic.equals("&")) {
                logic = "AND";
            } else if (logic.equals("|")) {
                logic = "OR";
            } else if (logic.equals("^")) {
                logic = "XOR";
            }
            String kondisi;
            if (NT.equals("!")) {
                kondisi = field + " Not " + OP + cmp;
            } else {
                kondisi = field + " " + OP + cmp;

            }


            String spasi = getSpasi(level);
            String penutup = kurungKanan;
            if (kurungKanan.equals(")")) {
                // At level 0 the close bracket sits directly after the condition once the newline
                // is removed, as in "( age Not >5)".
                penutup = "\n" + getSpasi(level - 8) + penutup;

            }
            if (kurungKiri == null) {
                kurungKiri = "";
            } else if (kurungKiri.trim().equals("")) {
                kurungKiri = "";
            }
            filterPredikat = filterPredikat + spasi + kurungKiri + " " + kondisi + penutup + "  " + logic + "\n";

            if (kurungKiri.equals("(")) {
                level += 8;
            }
            if (kurungKanan.equals(")")) {
                level -= 8;
            }

        }
        filterPredikat = filterPredikat.replace("\n", "");
        return filterPredikat;
    }

    /**
     * Builds the same text as getFilter, places it on the system clipboard and shows it in a
     * message box. It does nothing when getRows gives null.
     */
    public void showFilter() {
        Vector vFilterPredikat = conditionTable.getRows();
        if (vFilterPredikat == null) {
            return;
        }
        vFilterPredikat = Helper.removeNullRow(vFilterPredikat);
        String filterPredikat = "";
        int level = 0;
        for (int i = 0; i < vFilterPredikat.size(); ++i) {
            Vector baris = (Vector) vFilterPredikat.get(i);
            String kurungKiri = (String) baris.get(0);
            String kurungKanan = (String) baris.get(5);
            String field = (String) baris.get(2);
            String cmp = (String) baris.get(4);

            if (cmp == null) {
                cmp = "";
            } else if (cmp.trim().equals("null")) {
                cmp = "";
            }
            cmp.trim();
            if (field == null) {
                field = "";
            } else if (field.trim().equals("null")) {
                field = "";
            }
            String OP = (String) baris.get(3);
            if (OP == null) {
                OP = "";
            } else if (OP.trim().equals("null")) {
                OP = "";

            }
            if (OP.trim().equals("IsNull")) {
                OP = "Is Null";

            }
            if (OP.trim().equals("IsNotNull")) {
                OP = "Is Not Null";

            }
            if (OP.trim().equals("]")) {
                OP = ">";

            }

            if (OP.trim().equals("[")) {
                OP = "<";

            }
            if (OP.trim().equals("}")) {
                OP = ">=";

            }
            if (OP.trim().equals("{")) {
                OP = "<=";

            }
            if (OP.trim().equals("#")) {
                OP = "!=";
            }
            if (OP.trim().equals("%")) {
                OP = "Like";
            }
            if (OP.trim().equals("$")) {
                OP = "Starts With ";
            }
            if (OP.trim().equals("@")) {
                OP = "Ends With ";
            }
            if (OP.trim().equals("/")) {
                OP = "Is Null";
            }
            if (OP.trim().equals("'")) {
                OP = "Is Not Null";
            }
            if (OP.trim().equals("Ò")) {
                OP = "Is Number";
            }
            if (OP.trim().equals("Ó")) {
                OP = "Is Not Number";
            }
            if (OP.trim().equals("Ô")) {
                OP = "In List ";
            }
            if (OP.trim().equals("Õ")) {
                OP = "Contains List ";
            }
            if (OP.trim().equals("Ö")) {
                OP = "Is Date ";
            }

            if (OP.trim().equals("×")) {
                OP = "Match Pattern ";
            }
            if (OP.trim().equals("Ø")) {
                OP = "Is Letter ";
            }
            if (cmp.equals("")) {
                if (OP.contains("%")) {
                    cmp = "%%";
                }
            } else {
                if (OP.contains("%")) {
                    cmp = "%" + cmp + "%";
                }
            }
            String NT = (String) baris.get(1);
            if (NT == null) {
                NT = "";
            } else if (NT.trim().equals("null")) {
                NT = "";
            }

            if (kurungKanan == null) {
                kurungKanan = "";
            } else if (kurungKanan.trim().equals("null")) {
                kurungKanan = "";
            }

            String logic = (String) baris.get(6);
            if (logic != null) {
                logic = Helper.decodeSign(logic);

            }

            if (logic == null) {
                logic = "";

            } else if (logic.trim().equals("null")) {
                logic = "";

            } else if (logic.equals("&")) {
                logic = "AND";

            } else if (logic.equals("|")) {
                logic = "OR";

            } else if (logic.equals("^")) {
                logic = "XOR";

            }
            String kondisi;
            if (NT.equals("!")) {
                kondisi = field + " Not " + OP + cmp;

            } else {
                kondisi = field + " " + OP + cmp;

            }


            String spasi = getSpasi(level);
            String penutup = kurungKanan;
            if (kurungKanan.equals(")")) {
                penutup = "\n" + getSpasi(level - 8) + penutup;

            }
            if (kurungKiri == null) {
                kurungKiri = "";
            } else if (kurungKiri.trim().equals("")) {
                kurungKiri = "";

            }
            filterPredikat = filterPredikat + spasi + kurungKiri + " " + kondisi + penutup + "  " + logic + "\n";

            if (kurungKiri.equals("(")) {
                level += 8;

            }
            if (kurungKanan.equals(")")) {
                level -= 8;

            }

        }
        filterPredikat = filterPredikat.replace("\n", "");
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(filterPredikat);
        // The selection is passed as both content and owner, so the clipboard notifies it when
        // other content replaces it.
        clipboard.setContents(data, data);
        JOptionPane.showMessageDialog(null, filterPredikat, "Condition", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Returns n spaces; any n of zero or less gives "", which absorbs the level - 8 used for a
     * closing bracket at level 0.
     */
    public String getSpasi(int n) {
        String s = "";
        for (int i = 0; i < n; ++i) {
            s = s + " ";
        }
        return s;
    }

    /**
     * Maps a type name, ignoring case, to its numeric code; Float is 5 and Double is 6. An
     * unrecognised name gets 0, the same code as String.
     */
    public int getTypeCode(String name) {
        int type = 0;
        if (name.equalsIgnoreCase("String")) {
            type = 0;

        } else if (name.equalsIgnoreCase("Byte")) {
            type = 1;

        } else if (name.equalsIgnoreCase("Short")) {
            type = 2;

        } else if (name.equalsIgnoreCase("Int")) {
            type = 3;

        } else if (name.equalsIgnoreCase("Long")) {
            type = 4;

        } else if (name.equalsIgnoreCase("Double")) {
            type = 6;

        } else if (name.equalsIgnoreCase("Float")) {
            type = 5;

        } else if (name.equalsIgnoreCase("Date")) {
            type = 7;

        } else if (name.equalsIgnoreCase("Timestamp")) {
            type = 8;

        }
        return type;
    }

    /**
     * Maps an operator name, ignoring case, to its numeric code. An unrecognised name gets 0, the
     * same as Equal. Codes 14 and 15 are never produced.
     */
    public int getOperCode(String name) {
        int oper = 0;
        if (name.equalsIgnoreCase("Equal")) {
            oper = 0;

        } else if (name.equalsIgnoreCase("Not Equal")) {
            oper = 1;

        } else if (name.equalsIgnoreCase("Not Equal")) {
            oper = 1;

        } else if (name.equalsIgnoreCase("Less")) {
            oper = 2;

        } else if (name.equalsIgnoreCase("Less Or Equal")) {
            oper = 3;

        } else if (name.equalsIgnoreCase("Greater")) {
            oper = 4;

        } else if (name.equalsIgnoreCase("Greater or Equal")) {
            oper = 5;

        } else if (name.equalsIgnoreCase("Like")) {
            oper = 8;

        } else if (name.equalsIgnoreCase("Not Like")) {
            oper = 9;

        } else if (name.equalsIgnoreCase("Is Null")) {
            oper = 6;

        } else if (name.equalsIgnoreCase("Is Not Null")) {
            oper = 7;

        } else if (name.equalsIgnoreCase("Start With")) {
            oper = 10;

        } else if (name.equalsIgnoreCase("End With")) {
            oper = 11;

        } else if (name.equalsIgnoreCase("Is Number")) {
            oper = 12;

        } else if (name.equalsIgnoreCase("Is Not Number")) {
            oper = 13;

        } else if (name.equalsIgnoreCase("In List")) {
            oper = 16;

        } else if (name.equalsIgnoreCase("Contains List")) {
            oper = 17;

        } else if (name.equalsIgnoreCase("Is Date")) {
            oper = 18;

        } else if (name.equalsIgnoreCase("Match Pattern")) {
            oper = 19;

        } else if (name.equalsIgnoreCase("Is Letter")) {
            oper = 20;

        }
        return oper;
    }

    /**
     * Reverses getOperCode. getOperName returns "Greater Or Equal" where getOperCode matches
     * "Greater or Equal", which still round-trips because the lookup ignores case. Any code
     * without a branch, such as 14, returns "String".
     */
    public String getOperName(int code) {
        String oper = "String";
        if (code == 0) {
            oper = "Equal";

        } else if (code == 1) {
            oper = "Not Equal";

        } else if (code == 2) {
            oper = "Less";

        } else if (code == 3) {
            oper = "Less Or Equal";

        } else if (code == 4) {
            oper = "Greater";

        } else if (code == 5) {
            oper = "Greater Or Equal";

        } else if (code == 8) {
            oper = "Like";

        } else if (code == 9) {
            oper = "Not Like";

        } else if (code == 6) {
            oper = "Is Null";

        } else if (code == 7) {
            oper = "Is Not Null";

        } else if (code == 10) {
            oper = "Start With";

        } else if (code == 11) {
            oper = "End With";

        } else if (code == 12) {
            oper = "Is Number";

        } else if (code == 13) {
            oper = "Is Not Number";

        } else if (code == 16) {
            oper = "In List";

        } else if (code == 17) {
            oper = "Contains List";

        } else if (code == 18) {
            oper = "Is Date";

        } else if (code == 19) {
            oper = "Match Pattern";

        } else if (code == 20) {
            oper = "Is Letter";

        }
        return oper;
    }

    /**
     * Rebuilds the table from the node's parameter code, then sizes the window. It also installs
     * the column formats and the field and value editors, and fills the three symbol maps that
     * pasteCondition relies on.
     */
    public void loadTable() {

        Vector data = new Vector();

        String filterCode = aggregateNode.getParameter();
        // A null parameter, or the literal text "null", is treated like an empty one and leaves
        // the table with no rows.
        if (filterCode == null) {
            filterCode = "";
        } else if (filterCode.equals("null")) {
            filterCode = "";
        }
        if (!filterCode.trim().equals("")) {
            // One "?" ends each row record. split drops trailing empty strings, so the final "?"
            // adds no empty row.
            String[] buffers = filterCode.split("\\?");
            for (int i = 0; i < buffers.length; ++i) {
                String buffer = buffers[i];
                Pattern pattern = this.getPattern(",");
                // The limit of 7 keeps any further commas inside the logic slot. A record with
                // fewer than six commas has no field[6], and indexing it throws.
                String[] field = pattern.split(buffer, 7);

                Vector line = new Vector();
                line.add(field[0]);
                line.add(field[1]);
                line.add(field[2]);
                line.add(field[3]);
                // Only the value and logic slots are decoded; the other five are kept as split,
                // including any indentation spaces in front of a bracket.
                line.add(Helper.decodeSymbool(field[4]));
                line.add(field[5]);
                line.add(Helper.decodeSign(field[6]));

                data.add(line);
            }
        }



        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((screenSize.width - 680) / 2, (screenSize.height - 350) / 2, 680, 350);
        // The getColumn lookups below find the editors' columns by the "Field" and "Value"
        // headers, so renaming these headers changes those lookups.
        String[] namaField = {"", "", "Field", "Operation", "Value", "", "Logic"};
        ARTableModel model = new ARTableModel(data, namaField);
        model.setEditable(false);
        // Column widths, in the same order as the seven headers.
        int[] lebarField = {10, 30, 160, 130, 160, 10, 50};
        conditionTable = new ARTable(model, lebarField);

        conditionTable.addMouseListener(new CombinerConditionDlgConditionTableMouseListener(this));

        conditionTable.setVisible(true);
        tableScrollPane.setViewportView(conditionTable);
        tableScrollPane.setVisible(true);


        // Each pair is a display name followed by the symbol that the code form and getFilter
        // expect in column 3.
        String[][] operator = {{"Equal", "="}, {"Not Equal", "#"}, {"Greater than", "]"}, {"Smaller than", "["}, {"Greater or Equal", "}"}, {"Smaller or Equal", "{"}, {"Start With", "$"}, {"End With", "@"}, {"Is Null", "/"}, {"Like", "%"}, {"Is Not Null", "'"}, {"Is Number", "Ò"}, {"Is Not Number", "Ó"}, {"In List", "Ô"}, {"Is Date", "Ö"}, {"Match Pattern", "×"}, {"Is Letter", "Ø"}, {"", ""}};
        String[][] logic = {{"", ""}, {"AND", "&"}, {"OR", "|"}, {"XOR", "^"}};
        String[][] openBracket = {{"", ""}, {"(", "("}};
        String[][] closeBracket = {{"", ""}, {")", ")"}};
        String[][] negation = {{"", ""}, {"Not", "!"}};

        conditionTable.setARComboFormat(0, openBracket);
        conditionTable.setARComboFormat(1, negation);
        conditionTable.setARComboFormat(5, closeBracket);
        conditionTable.setARComboFormat(6, logic);
        conditionTable.setARComboFormat(3, operator);

        // the field column offers the input record's fields
        JComboBox fieldComboBox = new JComboBox();
        // The field choices are the input record's comma-separated field names, in their listed
        // order.
        String[] fieldNames = inputRecordNode.getFieldsName().split(",");
        for (int i = 0; i < fieldNames.length; ++i) {
            fieldComboBox.addItem(fieldNames[i]);
        }
        DefaultCellEditor fieldEditor = new DefaultCellEditor(fieldComboBox);
        conditionTable.getColumn("Field").setCellEditor(fieldEditor);

        // the value column accepts free text or a bracketed field reference
        JComboBox valueComboBox = new JComboBox();
        // The value editor is editable, so any text may be typed. The list offers each input field
        // wrapped in square brackets, for example "[age]".
        valueComboBox.setEditable(true);
        String[] valueFieldNames = inputRecordNode.getFieldsName().split(",");
        for (int i = 0; i < valueFieldNames.length; ++i) {
            valueComboBox.addItem("[" + valueFieldNames[i] + "]");
        }
        DefaultCellEditor valueEditor = new DefaultCellEditor(valueComboBox);
        conditionTable.getColumn("Value").setCellEditor(valueEditor);

        // The maps run from symbol to name, the reverse of the combo pairs above.
        logicSymbols.put(new String("&"), "AND");
        logicSymbols.put(new String("|"), "OR");
        logicSymbols.put(new String("^"), "XOR");
        logicSymbols.put(new String(""), "");

        negationSymbols.put(new String("!"), "Not");
        negationSymbols.put(new String(""), "");

        operatorSymbols.put(new String("="), "Equal");
        operatorSymbols.put(new String("#"), "Not Equal");
        operatorSymbols.put(new String("]"), "Greater than");
        operatorSymbols.put(new String("["), "Smaller than");
        operatorSymbols.put(new String("}"), "Greater or Equal");
        operatorSymbols.put(new String("{"), "Smaller or Equal");
        operatorSymbols.put(new String("$"), "Start With");
        operatorSymbols.put(new String("@"), "End With");
        operatorSymbols.put(new String("/"), "Is Null");
        operatorSymbols.put(new String("%"), "Like");
        operatorSymbols.put(new String("'"), "Is Not Null");
        operatorSymbols.put(new String("Ò"), "Is Number");
        operatorSymbols.put(new String("Ó"), "Is Not Number");
        operatorSymbols.put(new String("Ô"), "In List");
        operatorSymbols.put(new String("Ô"), "In List");
        operatorSymbols.put(new String("Ô"), "In List");
        operatorSymbols.put(new String("Ô"), "In List");
        operatorSymbols.put(new String("Ö"), "Is Date");
        operatorSymbols.put(new String("×"), "Match Pattern");
        operatorSymbols.put(new String("Ø"), "Is Letter");
        operatorSymbols.put(new String(""), "");
    }

    /**
     * Compiles the given text as a regular expression on each call; loadTable uses it with a
     * single comma.
     */
    protected Pattern getPattern(String line) {
        Pattern pattern = Pattern.compile(line);
        return pattern;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new CombinerConditionDlgLauncher());
    }

    /**
     * Copies all non-blank rows to the clipboard. Cells within a row are separated by tabs, rows
     * by ";", and the text is prefixed with "AggCondition?". For example, two rows become
     * "AggCondition?(\t\tage\t]\tV\t\t&;...". A table of only blank rows puts an empty string on
     * the clipboard.
     */
    public void copyCondition() {
        Vector vector = this.getConditionRows();
        for (int i = 0; i < vector.size(); ++i) {
            String line = "";
            boolean empty = true;
            Vector row = (Vector) vector.get(i);
            for (int j = 0; j < row.size(); ++j) {
                line = (String) row.get(j);
                if (line == null) {
                    line = "";
                }
                line = line.trim();
                // A row counts as empty only if every cell is null or blank after trimming; one
                // non-blank cell clears the flag.
                if (!(empty && line.equals(""))) {
                    empty = false;
                }
            }
            if (empty) {
                // Decrementing i re-examines the row that shifted into the removed position. The
                // vector is a copy from getConditionRows, so the table itself keeps its rows.
                vector.remove(row);
                --i;
            }
        }
        String line = "";
        for (int i = 0; i < vector.size(); ++i) {
            Vector row = (Vector) vector.get(i);
            String buffer = "";
            for (int j = 0; j < row.size(); ++j) {
                Object object = row.get(j);
                // Column 0 starts the buffer with no leading tab; every later column adds a tab
                // before its text, and column 4 is passed through encodeSymbool.
                if (j == 0) {
                    buffer = (String) object;
                } else if (j == 4) {
                    buffer += "\t" + Helper.encodeSymbool((String) object);
                } else {
                    buffer += "\t" + (String) object;
                }
            }
            if (i == 0) {
                line = buffer;
            } else {
                line = line + ";" + buffer;
            }
        }
        if (!line.equals("")) {
            line = "AggCondition?" + line;
        }

        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection data = new StringSelection(line);
        clipboard.setContents(data, data);
    }

    /**
     * Appends the rows found in an "AggCondition?" clipboard text to the end of the table. Symbols
     * in the negation, operator and logic columns are turned into display names through the maps.
     * Other clipboard content is ignored, and any exception, such as non-text content, is printed.
     */
    public void pasteCondition() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String clipboardString = (String) clipboard.getData(DataFlavor.stringFlavor);
            String[] arrString = clipboardString.split("\\?");
            // Exactly one "?" is accepted; text with none or several is ignored.
            if (arrString.length != 2) {
                return;
            }
            if (!arrString[0].equals("AggCondition")) {
                return;
            }
            Vector vData = Helper.createFilterPredikat(arrString[1]);
            for (int i = 0; i < vData.size(); ++i) {
                Vector vRow = (Vector) vData.get(i);

                // Each parsed row is written into the row just appended, found as the current row
                // count minus one.
                conditionTable.addRow();
                int lastRow = conditionTable.getRows().size();

                for (int j = 0; j < vRow.size(); ++j) {
                    if (j == 3) {
                        String value = (String) vRow.get(j);

                        // An operator symbol missing from operatorSymbols writes null into the
                        // cell.
                        conditionTable.setValueAt(operatorSymbols.get(value), lastRow - 1, j);
                    } else if (j == 4) {
                        String value = (String) vRow.get(j);
                        conditionTable.setValueAt(Helper.decodeSymbool(value), lastRow - 1, j);
                    } else if (j == 6) {
                        String value = (String) vRow.get(j);
                        conditionTable.setValueAt(logicSymbols.get(value), lastRow - 1, j);
                    } else if (j == 1) {
                        String symbol = (String) vRow.get(j);
                        String value = (String) negationSymbols.get(symbol);
                        conditionTable.setValueAt(value, lastRow - 1, j);
                    } else {
                        conditionTable.setValueAt(vRow.get(j), lastRow - 1, j);
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Reports whether the clipboard holds text in the form pasteCondition accepts: exactly one "?"
     * with "AggCondition" before it. Any exception, including non-text content, gives false.
     */
    static boolean hasAggConditionInClipboard() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String clipboardString = (String) clipboard.getData(DataFlavor.stringFlavor);
            String[] arrString = clipboardString.split("\\?");
            if (arrString.length == 2) {
                if (arrString[0].equals("AggCondition")) {
                    return true;
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the copy and paste menu at the mouse position. Both press and release are checked
     * because Swing reports the popup trigger on either event, depending on the platform.
     */
    class PopupListener extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }

    /**
     * Returns a new vector with one new row vector per table row, each cell as a String, column 4
     * passed through encodeSymbool. Each row's values are printed to standard output as they are
     * copied. Unlike the filter builders, blank rows are kept.
     */
    public Vector getConditionRows() {
        Vector vFilterPredikat = conditionTable.getRows();
        Vector filterParameter = new Vector();
        for (int i = 0; i < vFilterPredikat.size(); ++i) {
            Vector baris = (Vector) vFilterPredikat.get(i);
            Vector row = new Vector();
            for (int j = 0; j < baris.size(); ++j) {
                String val;
                if (j == 4) {
                    val = (String) baris.get(j);
                    row.add(Helper.encodeSymbool(val));
                } else {
                    val = (String) baris.get(j);
                    row.add(val);
                }
                System.out.print(val + "  ");
            }
            System.out.println();
            filterParameter.add(row);
        }
        return filterParameter;
    }

    /**
     * These static methods forward to the dialog's private handlers, so code outside the instance
     * can invoke them through a dialog reference.
     */
    static void formWindowClosing(CombinerConditionDlg dlg, WindowEvent event) {
        dlg.closeDialog(event);
    }

    static void okButtonActionPerformed(CombinerConditionDlg dlg, MouseEvent event) {
        dlg.OkButtonMouseClicked(event);
    }

    static void deleteRowButtonMouseClicked(CombinerConditionDlg dlg, MouseEvent event) {
        dlg.DeleteRowButtonMouseClicked(event);
    }

    static void insertRowButtonMouseClicked(CombinerConditionDlg dlg, MouseEvent event) {
        dlg.InsertRowButtonMouseClicked(event);
    }

    static void addRowButtonMouseClicked(CombinerConditionDlg dlg, MouseEvent event) {
        dlg.AddRowButtonMouseClicked(event);
    }

    static void showExpressionButtonMouseClicked(CombinerConditionDlg dlg, MouseEvent event) {
        dlg.ShowExpressionButtonMouseClicked(event);
    }

    /**
     * The dialog argument is not used; the clipboard check is the same for every instance.
     */
    static boolean hasAggConditionInClipboard(CombinerConditionDlg dlg) {
        return hasAggConditionInClipboard();
    }
}
