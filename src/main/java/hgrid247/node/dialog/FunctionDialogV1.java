/*
 * Provides a Swing dialog that edits a FunctionNode: its function class, one string parameter, and
 * an output-record diagram of field names and types. The constructors copy the node's values into
 * the widgets. loadTable selects the stored function and parameter and hides the selector text
 * fields. A JGo RecordNode built from the node's output fields is placed in a scroll pane. The
 * four- and five-argument constructors then fill the function combo from compiled class files and,
 * when a window is given, from its function list. The static OK handler joins the record's field
 * names, builds a Function, writes every value back into the node, and flags the window when this
 * node's output fields no longer match the input fields of the next nodes.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoDocumentEvent;
import com.nwoods.jgo.JGoDocumentListener;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;
import com.meltebex.haffana.ARTable;

import hgrid247.HGridWindow;
import hgrid247.function.Function;
import hgrid247.node.FunctionNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * The JGo listener callbacks restyle links according to the event hint codes. The static handlers
 * near the end take this dialog as an argument, so widgets they touch are package-private.
 */
public class FunctionDialogV1 extends javax.swing.JDialog implements JGoDocumentListener, JGoViewListener {

    /**
     * Read by addFunctionName to append the window's functions and by the OK handler to call
     * setCmdApply. Only the five-argument constructor and the setter assign it.
     */
    HGridWindow projectWindow;

    public HGridWindow getProjectWindow() {
        return projectWindow;
    }

    public void setProjectWindow(HGridWindow projectWindow) {
        this.projectWindow = projectWindow;
    }

    private JComboBox assertionCombo;
    private JComboBox assertionLevelCombo;
    JComboBox functionCombo;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel propertiesPanel;
    private JPanel functionClassPanel;
    private JPanel parameterPanel;
    private JTabbedPane tabbedPane;
    private JScrollPane scrollPane;
    JTextField argumentSelector;
    private JTextField eachName;
    JTextField instanceName;
    JTextField outputSelector;
    private JTextField parameter;
    private JTextField prevPipe;

    /**
     * Set to true by the OK handler and false by the Cancel handler. Closing with the window
     * button disposes the dialog and leaves it at its initial false, so callers can test it after
     * a modal show returns.
     */
    public boolean okPressed = false;
    public Vector filterRows = new Vector();
    public Vector functionRows = new Vector();
    private JTable table;

    /**
     * Set only by the constructors that take a FunctionNode. loadTable, readFunction,
     * getFieldDeclaration and the record-location getters all dereference it.
     */
    FunctionNode functionNode;
    /**
     * Passed to Helper.getProjectDirectory in addFunctionName. It stays empty unless a constructor
     * or setFileName supplies it.
     */
    private String fileName = "";
    /**
     * Taken from recordView in the constructor. createOutputRecord adds the record to it, so it
     * must be assigned before that call.
     */
    private JGoDocument document;
    FunctionRecordView recordView;
    /**
     * Shared and mutated by getDefaultLocation, which moves it 4 pixels diagonally on each call.
     */
    protected Point myDefaultLocation = new Point (10, 10);
    /**
     * Fallback top-left for the output record when the node has no saved output position.
     */
    protected Point myOutputLocation = new Point(10, 5);
    /**
     * Parsed from the node's comma-separated out fields, or null when they are blank.
     * createOutputRecord reads it to build one row per name.
     */
    private String[] outFieldNames;
    /**
     * Parallel to outFieldNames by index. When it is shorter or null, the missing entries default
     * to "String".
     */
    private String[] outFieldTypes;
    private RecordNode outputRecord;

    
    /**
     * Builds the widgets only. No node is attached, so methods that read functionNode cannot be
     * used on this instance.
     */
    public FunctionDialogV1(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        

    }

    /**
     * Copies the node's values into the widgets, then builds the output-record diagram. The steps
     * that fill outFieldNames, outFieldTypes and document must come before createOutputRecord,
     * which reads all three.
     */
    public FunctionDialogV1(Frame parent, boolean modal, FunctionNode function) {
        super(parent, modal);
        initComponents();
        this.functionNode = function;
        argumentSelector.setText(function.getFieldArgumentSelector());
        Vector fieldRows = new Vector();
        Vector filterRow = new Vector();
        Vector mNext = function.getNextNode();
        // A node that already has successors keeps its instance name read-only, so an existing
        // link target is not renamed here.
        if (mNext.size() > 0) {
            instanceName.setEditable(false);
        } else {
            instanceName.setEditable(true);
        }
        instanceName.setText(function.getName());
        outputSelector.setText(function.getOutputtFieldSelector());
        prevPipe.setText(function.getPrevPipe());
        if (!function.getFieldArgumentSelector().equals("")) {
        }
        // This overwrites the value set from the field argument selector a few lines above, so the
        // node's input fields are what the widget finally shows.
        argumentSelector.setText(function.getInFields());
        // When the node needs no pipe name, the field is cleared and disabled, and the OK handler
        // then stores an empty pipe name.
        if (function.isPipeNameNeeded()) {
            eachName.setText(function.getPipeName());
        } else {
            eachName.setText("");
            eachName.setEnabled(false);
        }
        // Runs after the text fields are filled, because it sets their editability from their
        // contents and then hides them.
        loadTable();
        assertionCombo.setVisible(false);
        assertionLevelCombo.setVisible(false);

        // ______________________________________Output Record_______________________
        recordView = new FunctionRecordView();
        document = recordView.getDocument();
        scrollPane.add(recordView);
        scrollPane.setViewportView(recordView);
        recordView.setBorder(new TitledBorder("Output Field(s)"));
        // The test uses the trimmed text but the split does not. For example, " A,B " gives the
        // names " A" and "B ".
        String fieldNames = function.getOutFields().trim();
        if (!fieldNames.equals("")) {
            outFieldNames = function.getOutFields().split(",");
        } else {
            outFieldNames = null;
        }
        String types = function.getOutFieldsType();
        if (!types.equals("")) {
            outFieldTypes = types.split(",");
        } else {
            outFieldTypes = null;
        }
        // getDefaultLocation also advances the shared myDefaultLocation by 4 pixels on each call.
        Point location = getDefaultLocation();
        if (location == null) {
            location = new Point(500, 100);
        }
        outputRecord = createOutputRecord(true, true);
        outputRecord.setOutputRecord(true);
        // Uses the node's saved output position when its x is non-zero; otherwise it uses
        // myOutputLocation, which is (10,5).
        outputRecord.setTopLeft(getOutputRecordLocation());
 
        if (outFieldNames != null) {
            int count = outFieldNames.length;
            // Allows 17 pixels per field row plus 20 for the header. For example, three fields
            // give 17*3+20 = 71.
            outputRecord.setHeight(17 * count + 20);
        } else {
            outputRecord.setHeight(20);
        }
        outputRecord.setWidth(350);
        int maxWidth = outputRecord.getListArea().getDataWidth();
        // Hands the record to the view; the OK handler later reads field names from the record it
        // gets from recordView.
        recordView.outputRecord = outputRecord;
    }

    /**
     * Restores the stored function name and parameter, centres the dialog, sets editability, and
     * hides the selector fields. It needs functionNode to be set.
     */
    public void loadTable() {
        Vector fieldRows = new Vector();
        Vector filterRow = new Vector();
        if (functionNode.getFunction() != null) {
            // Selecting an item can fire the combo's item listener, so choosing "Identity" here
            // can already run createOutputSelector.
            functionCombo.setSelectedItem(functionNode.getFunction().getFunctionName());
            fieldRows = functionNode.getFunction().getFieldRows();
        }

        // Rows have the shape that getNewFunctionRow writes: name, type, value, flag. Each row
        // typed "String" sets the parameter text, so with several such rows the last one wins.
        for (int i = 0; i < fieldRows.size(); i++) {
            Vector row = (Vector) fieldRows.get(i);
            String type = (String) row.get(1);
            String value = (String) row.get(2);
            if (type.equalsIgnoreCase("String")) {
                parameter.setText(value);
            }

        }
        argumentSelector.requestFocus();
        setTitle("Function Properties (" + functionNode.getLabel().getText() + ")");
        //center the dialog
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int dialogWidth = 630;
        int dialogHeight = 600;
        // Centres a 630x600 dialog. On a 1920x1080 screen, x = (1920-630)/2 = 645 and y =
        // (1080-600)/2 = 240.
        int x = (screenSize.width - dialogWidth) / 2;
        int y = (screenSize.height - dialogHeight) / 2;
        setBounds(x, y, dialogWidth, dialogHeight);
        //end of center the dialog
        if (eachName.getText().trim().equals("")) {
            eachName.setEditable(false);
        } else {
            eachName.setEditable(true);
        }
        functionCombo.setEnabled(true);
        // The argument selector is editable only while it is empty, so stored input fields cannot
        // be typed over.
        if (argumentSelector.getText().trim().equals("")) {
            argumentSelector.setEditable(true);
        } else {
            argumentSelector.setEditable(false);
        }
        // These fields stay hidden, but their text is still read by the OK handler.
        instanceName.setVisible(false);
        prevPipe.setVisible(false);
        eachName.setVisible(false);
        argumentSelector.setVisible(false);
        outputSelector.setVisible(false);
    }

    /**
     * The chained constructor runs first, so fileName is set only after loadTable. This overload
     * never sets projectWindow, so addFunctionName adds no window functions.
     */
    public FunctionDialogV1(Frame parent, boolean modal, FunctionNode function, String fn) {
        this(parent, modal, function);
        this.fileName = fn;
        addFunctionName();
    }

    /**
     * projectWindow is assigned before addFunctionName, so the window's function list is appended
     * to the combo.
     */
    public FunctionDialogV1(Frame parent, boolean modal, FunctionNode function, String fn, HGridWindow mainWindow) {
        this(parent, modal, function);
        this.fileName = fn;
        this.projectWindow = mainWindow;
        addFunctionName();
    }

    /**
     * Splits the argument selector on commas, trims and sorts the names, and returns pairs with a
     * blank pair first. For example, "b, a" gives [["",""],["a","a"],["b","b"]]. StringTokenizer
     * skips empty tokens, so "a,,b" yields only two names, and the sort is case-sensitive natural
     * string order.
     */
    public String[][] getFields() {
        StringTokenizer sT = new StringTokenizer(getArgumentSelector(), ",");
        ArrayList fl = new ArrayList();
        int nt = sT.countTokens();
        String[][] ss = new String[nt + 1][2];
        int i = 0;
        while (sT.hasMoreElements()) {
            fl.add(((String) sT.nextElement()).trim());
        }
        Collections.sort(fl);
        for (Object fl1 : fl) {
            String s = (String) fl1;
            ss[i + 1][0] = s;
            ss[i + 1][1] = s;
            i++;
        }
        ss[0][0] = "";
        ss[0][1] = "";
        return ss;
    }

    /**
     * Fills the function combo with class names found under
     * <project>/build/classes/<project>/function, then appends the window's function list.
     * The window's function list is appended only when projectWindow is set.
     */
    public void addFunctionName() {
        String nameTemp, nameProject;
        nameTemp = Helper.getProjectDirectory(this.fileName);
        // Takes the last path segment as the project name. For example, "/work/proj" gives "proj"
        // and the directory "/work/proj/build/classes/proj/function". With no slash, index becomes
        // 0 and the whole string is used.
        int index = nameTemp.lastIndexOf("/");
        index = index + 1;
        nameProject = nameTemp.substring(index, nameTemp.length());
        String directoryFunction = nameTemp + "/build/classes/" + nameProject + "/function";
        String directoryFilter = nameTemp + "/build/classes/" + nameProject + "/filter";
        File dirF = new File(directoryFunction);
        if (dirF.exists()) {
            String[] listFile = dirF.list();
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].endsWith(".class")) {
                    // Strips the extension and qualifies the name. For example, "Sum.class"
                    // becomes "proj.function.Sum".
                    index = listFile[i].lastIndexOf(".");
                    String name = listFile[i].substring(0, index);
                    functionCombo.addItem(nameProject + ".function." + name);
                }
            }
        }

        File dirFl = new File(directoryFilter);
        if (dirFl.exists()) {
            String[] listFile = dirFl.list();
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].endsWith(".class")) {
                    index = listFile[i].lastIndexOf(".");
                    String name = listFile[i].substring(0, index);
                }
            }
        }
        // The null check sits in the loop condition, so with no window the loop body never runs.
        for(int i = 0; projectWindow != null && i < projectWindow.listFunction.size();i++)
        {
            functionCombo.addItem(projectWindow.listFunction.get(i));
        }
    }
    
    /**
     * Only stores the name; the function combo is not refilled until addFunctionName is called
     * again.
     */
    public void setFileName(String fileName){
        this.fileName=fileName;
    }
    /**
     * Creates every widget with an absolute layout, so each one is positioned by setBounds. The
     * hidden selector fields and assertion combos sit in small slots on the button row.
     */
    private void initComponents() {
        instanceName = new JTextField();
        prevPipe = new JTextField();
        assertionLevelCombo = new JComboBox();
        assertionCombo = new JComboBox();
        eachName = new JTextField();
        argumentSelector = new JTextField();
        outputSelector = new JTextField();
        tabbedPane = new JTabbedPane();
        propertiesPanel = new JPanel();
        scrollPane = new JScrollPane();
        parameterPanel = new JPanel();
        parameter = new JTextField();
        functionClassPanel = new JPanel();
        functionCombo = new JComboBox();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar disposes the dialog without running either button handler.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        instanceName.addActionListener(new FunctionDialogV1InstanceNameActionListener(this));
        instanceName.addFocusListener(new FunctionDialogV1InstanceNameFocusListener(this));
        getContentPane().add(instanceName);
        instanceName.setBounds(30, 540, 6, 20);

        prevPipe.setEditable(false);
        getContentPane().add(prevPipe);
        prevPipe.setBounds(40, 540, 10, 20);

        assertionLevelCombo.setEditable(true);
        // Fixed choices for the assertion-level combo, which the FunctionNode constructor hides.
        assertionLevelCombo.setModel(new DefaultComboBoxModel(new String[]{"AssertionLevel.NONE", "AssertionLevel.STRICT", "AssertionLevel.VALID"}));
        assertionLevelCombo.addActionListener(new FunctionDialogV1AssertionLevelComboActionListener(this));
        getContentPane().add(assertionLevelCombo);
        assertionLevelCombo.setBounds(0, 540, 30, 20);

        assertionCombo.setEditable(true);
        assertionCombo.setModel(new DefaultComboBoxModel(new String[]{"AssertEquals", "AssertEqualsAll", "AssertExpression", "AssertGroupBase", "AssertGroupSizeEquals", "AssertGroupSizeLessThan", "AssertGroupSizeMoreThan", "AssertMatches", "AssertMatchesAll", "AssertNotNull", "AssertNull", "AssertSizeEquals", "AssertSizeLessThan", "AssertSizeMoreThan"}));
        getContentPane().add(assertionCombo);
        assertionCombo.setBounds(10, 540, 30, 20);

        getContentPane().add(eachName);
        eachName.setBounds(580, 540, 10, 20);

        argumentSelector.setEditable(false);
        argumentSelector.addMouseListener(new FunctionDialogV1ArgumentSelectorMouseListener(this));
        argumentSelector.addActionListener(new FunctionDialogV1ArgumentSelectorActionListener(this));
        getContentPane().add(argumentSelector);
        argumentSelector.setBounds(570, 540, 10, 20);

        outputSelector.setEditable(false);
        outputSelector.addMouseListener(new FunctionDialogV1OutputSelectorMouseListener(this));
        getContentPane().add(outputSelector);
        outputSelector.setBounds(560, 540, 10, 20);

        propertiesPanel.setLayout(null);
 
        propertiesPanel.add(scrollPane);
        // Holds recordView, the output-record diagram, below the function class and parameter
        // panels.
        scrollPane.setBounds(10,110, 570, 380);
        

        parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));

        parameter.setFont(new Font("Courier New", Font.PLAIN, 13)); // NOI18N

        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(parameter, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
        );
        parameterPanelLayout.setVerticalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addComponent(parameter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        propertiesPanel.add(parameterPanel);
        parameterPanel.setBounds(10, 50, 570, 50);

        functionClassPanel.setBorder(BorderFactory.createTitledBorder("Function Class"));

        functionCombo.setEditable(true);
        functionCombo.setAutoscrolls(true);
        // The item listener reacts to selection changes, such as choosing "Identity". The action
        // listener is attached separately.
        functionCombo.addItemListener(new FunctionDialogV1FunctionComboItemListener(this));
        functionCombo.addActionListener(new FunctionDialogV1FunctionComboActionListener(this));

        GroupLayout functionClassPanelLayout = new GroupLayout(functionClassPanel);
        functionClassPanel.setLayout(functionClassPanelLayout);
        functionClassPanelLayout.setHorizontalGroup(
            functionClassPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(functionCombo, 0, 558, Short.MAX_VALUE)
        );
        functionClassPanelLayout.setVerticalGroup(
            functionClassPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionClassPanelLayout.createSequentialGroup()
                .addComponent(functionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        propertiesPanel.add(functionClassPanel);
        functionClassPanel.setBounds(10, 0, 570, 50);

        tabbedPane.addTab("Function Properties", propertiesPanel);

       
        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(0, 0, 610, 530);

        okButton.setText("OK");
        okButton.addActionListener(new FunctionDialogV1OkButtonActionListener(this));
        getContentPane().add(okButton);
        okButton.setBounds(360, 540, 80, 23);

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new FunctionDialogV1CancelButtonMouseListener(this));
        getContentPane().add(cancelButton);
        cancelButton.setBounds(130, 540, 80, 23);

        // loadTable later replaces this packed size with a fixed 630x600 bounds.
        pack();
    }

    /**
     * Returns true when every next node's input fields and types equal this node's output fields
     * and types, in the same order. Strings are compared exactly after splitting on commas,
     * without trimming. For example, output "A,B" against input "B,A" returns false, and "A, B"
     * differs from "A,B". With no next nodes it returns true. Each next node is cast to PipeNode.
     */
    public boolean matchOF_IF(PipeNode pipeNode) {
        Vector nextnode = pipeNode.getNextNode();
        String[] recentOF = pipeNode.getOutFields().split(",");
        String[] recentOFT = pipeNode.getOutFieldsType().split(",");

        for (int j = 0; j < nextnode.size(); j++) {
            PipeNode next = (PipeNode) nextnode.get(j);
            String[] inFields = next.getInFields().split(",");
            String[] final_IFT = next.getInFieldsType().split(",");
            if (recentOFT.length != final_IFT.length) {
                return false;
            }
            for (int i = 0; i < recentOFT.length; i++) {
                if (!recentOFT[i].equals(final_IFT[i])) {
                    return false;
                }
            }
            if (recentOF.length != inFields.length) {
                return false;
            }
            for (int i = 0; i < recentOF.length; i++) {
                if (!recentOF[i].equals(inFields[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a string of the given number of spaces. Zero or a negative count gives "".
     */
    public String getSpasi(int spasi) {
        String spasiDepan = "";
        for (int i = 0; i < spasi; i++) {
            spasiDepan += " ";
        }
        return spasiDepan;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Runs FunctionDialogV1Launcher on the Swing event thread.
        EventQueue.invokeLater(new FunctionDialogV1Launcher());
    }

    public String getArgumentSelector() {
        return argumentSelector.getText();
    }

    public String getAssertion() {
        return (String) assertionCombo.getSelectedItem();
    }

    public String getAssertionLevel() {
        return (String) assertionLevelCombo.getSelectedItem();
    }

    /**
     * The combo is editable, so this returns the selected or typed item. It can be null when
     * nothing is selected.
     */
    public String getFunction() {
        return (String) functionCombo.getSelectedItem();
    }

    public String getInstanceName() {
        return instanceName.getText();
    }

    public String getOutputSelector() {
        return outputSelector.getText();
    }

    public String getPrevPipe() {
        return prevPipe.getText();
    }

    public String getEachName() {
        return eachName.getText();
    }

    /**
     * Reads the declaration from the node's current function, not from any widget. It is "" when
     * the node has no function.
     */
    public String getFieldDeclaration() {

        Function fungsiNew = this.functionNode.getFunction();

        String field = "";
        if (fungsiNew != null) {
            field = fungsiNew.getFieldDeclaration();
        }
        return field;
    }

    /**
     * Always "", so readFunction's pattern check always passes and the stored pattern is always
     * empty.
     */
    public String getPatternString() {
        return "";
    }

    public String getFieldNames() {
        return "";
    }

    public String getFieldValues() {
        return "";
    }

    public Vector getFilterRows() {
        ARTable table = null;
        return filterRows;
    }

    public Vector getFunctionRows() {
        ARTable table = null;
        return functionRows;
    }

    /**
     * Rebuilds a field/selected model from the argument selector only when a table exists and its
     * model has at most one row. contains is a substring test, so with output selector "USERID"
     * the field "ID" is marked true.
     */
    public void createOutputSelector() {
        if (table == null) {
            return;
        }
        MyTableModel model = (MyTableModel) table.getModel();
        if (model == null) {
            return;
        }
        if (model.getRowCount() > 1) {
            return;
        } else {
            String[] outnm = argumentSelector.getText().split(",");
            Vector vt = new Vector();
            for (int i = 0; i < outnm.length; i++) {
                Vector rw = new Vector();
                rw.add(outnm[i]);
                if (outputSelector.getText().contains(outnm[i])) {
                    rw.add(new Boolean(true));
                } else {
                    rw.add(new Boolean(false));
                }
                vt.add(rw);
            }
            // The model is given outputSelector, so later edits to the Selected column rewrite
            // that text field.
            MyTableModel myModel = new MyTableModel(this, vt, outputSelector);
            table = new JTable();
            table.setModel(myModel);

            table.setVisible(true);
        }
    }

    /**
     * Builds a Function from the combo and the node's current declaration. It returns null only
     * when both the combo value and the declaration are empty. The ID is copied from the node
     * passed in.
     */
    public Function readFunction(FunctionNode filter) {
        Function fungsi = null;
        // getFunction may return null for an editable combo with no selection; that counts as
        // empty.
        if ((getFunction() == null || getFunction().equals("")) && getFieldDeclaration().equals("") && getPatternString().equals("")) {
            return null;
        }
        fungsi = new Function();
        fungsi.setID(filter.getID());
        fungsi.setFunctionName(getFunction());
        fungsi.setFieldDeclaration(getFieldDeclaration());
        fungsi.setPattern(getPatternString());
        return fungsi;
    }

    /**
     * Collects the filter instances of FunctionNodes on the same canvas whose ID compares lower
     * than this node's and whose filter is set. They are returned in the same blank-first pair
     * layout as getFields. It returns null when the node has no parent view.
     */
    public String[][] getFunctionNodeBefore() {
        HGridCanvas graph = functionNode.getParentView();
        if (graph == null) {
            return null;
        }
        Vector allNode = graph.getAllNode();
        ArrayList fil = new ArrayList();
        for (int i = 0; i < allNode.size(); i++) {
            Object ojek = allNode.get(i);
            if (ojek instanceof FunctionNode) {
                FunctionNode fN = (FunctionNode) ojek;
                if ((fN.getID().compareTo(functionNode.getID()) < 0) && (fN.getFilter() != null)) {
                    fN.getFilterInstance();
                    System.out.println(fN.getFilterInstance());
                    fil.add(fN.getFilterInstance());
                }
            }
        }
        String[][] aFil = new String[fil.size() + 1][2];
        aFil[0][0] = "";
        aFil[0][1] = "";
        for (int i = 0; i < fil.size(); i++) {
            aFil[i + 1][0] = (String) fil.get(i);
            aFil[i + 1][1] = (String) fil.get(i);
        }
        return aFil;
    }

    /**
     * For view hint 2, restyles a link with a gray pen and brush and an arrowhead at its end only.
     */
    @Override
    public void viewChanged(JGoViewEvent jgvEvent) {
        if (jgvEvent.getHint() == 2) {
            if (jgvEvent.getJGoObject() instanceof JGoLink) {
                JGoLink goLink = (JGoLink) jgvEvent.getJGoObject();
                goLink.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
                goLink.setBrush(JGoBrush.gray);
                goLink.setArrowHeads(false, true);
            }
        } else if (jgvEvent.getHint() == 23) {
            jgvEvent.getSource();
            FunctionRecordView jgPaletteView = recordView;
        }
    }

    @Override
    public void documentChanged(JGoDocumentEvent jgdEvent) {
        // Hint 202 styles new links. Labeled links are tested first, so they become cubic with an
        // end arrowhead and are restroked; other links get a black pen and gray brush.
        if (jgdEvent.getHint() == 202) {
            if (jgdEvent.getJGoObject() instanceof JGoLabeledLink) {
                JGoLabeledLink goLabelLink = (JGoLabeledLink) jgdEvent.getJGoObject();
                goLabelLink.setArrowHeads(false, true);
                goLabelLink.setCubic(true);
                goLabelLink.calculateStroke();
                goLabelLink.getMidLabel();
            } else if (jgdEvent.getJGoObject() instanceof JGoLink) {
                JGoLink goLink = (JGoLink) jgdEvent.getJGoObject();

                goLink.setPen(JGoPen.make(65535, 1, JGoBrush.ColorBlack));
                goLink.setBrush(JGoBrush.gray);
                goLink.setArrowHeads(false, true);
            }
        } else if (jgdEvent.getHint() == 204) {
            if (jgdEvent.getJGoObject() instanceof JGoLink) {
                JGoLink goLink = (JGoLink) jgdEvent.getJGoObject();
                JGoPort fromPort = goLink.getFromPort(), toPort = goLink.getToPort();
                JGoArea fromNode = null, toNode = null;

                if (fromPort != null) {
                    fromNode = fromPort.getParent();
                }
                if (toPort != null) {
                    toNode = toPort.getParent();
                }

                // A link with either end detached, or whose port has no parent, is ignored.
                if (fromNode == null || toNode == null) {
                    return;
                }

                if (fromNode instanceof PipeNode && toNode instanceof HfsNode) {
                    ((PipeNode) fromNode).setNextHfsNode(null);
                }

            }
            jgdEvent.getJGoObject();
        }
    }

    /**
     * Moves the shared point by (4,4) and returns that same instance, so every caller holds the
     * same object. For example, the first call gives (14,14) and the second (18,18).
     */
    Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x = myDefaultLocation.x + 4;
            myDefaultLocation.y = myDefaultLocation.y + 4;
        }
        return myDefaultLocation;
    }

    /**
     * Builds a vertical RecordNode with a blue "Output Field(s)" title and one row per name in
     * outFieldNames. Each row has an editable name, its index label and a type combo. The record
     * is appended to document, and recordView must already exist because its selection colour is
     * read for each row.
     */
    private RecordNode createOutputRecord(boolean onRight, boolean vertical) {

        Point location = getOutputRecordLocation();
        if (location == null) {
            location = new Point(20, 250);
        }
        RecordNode outputRecord = new RecordNode();

        outputRecord.initialize();
        outputRecord.setScrollBarOnRight(true);
        outputRecord.setVertical(true);
        JGoText title = new JGoText("Output Field(s)");
        title.setAlignment(JGoText.ALIGN_CENTER);
        title.setBkColor(Color.blue);
        title.setTextColor(Color.white);
        title.setBold(true);
        title.setAutoResize(false);
        title.setClipping(true);
        if (!outputRecord.isVertical()) {
            outputRecord.setFooter(title);
        } else {
            outputRecord.setHeader(title);
        }

        if (outFieldNames != null) {
            for (int i = 0; i < outFieldNames.length; i++) {
                String fieldName = outFieldNames[i];
                JGoText text = new JGoText(fieldName);
                text.setBkColor(Color.CYAN);

                text.setHeight(15);
                text.setSize(20, 100);
                text.setSelectable(true);
                text.setEditable(true);
                text.setEditOnSingleClick(true);
                text.setTransparent(true);
                text.setSelectBackground(true);
                text.setBkColor(recordView.getSecondarySelectionColor());
                text.setFaceName("Helvetica");

                // Even rows (0, 2, 4, …) are bold, so adjacent rows alternate.
                if ((i % 2) == 0) {
                    text.setBold(true);
                } // alternate bold and not
                JGoText goText = text;
                JGoImage image = new JGoImage();
                JGoText noumText = new JGoText(i + "");
                if (outputRecord.isVertical()) {

                    image.setSize(10, 12);
                    noumText.setSize(10 + 20, 12);
                    noumText.setBkColor(Color.GRAY);
                } else {
                    image.setSize(30, 40);
                    noumText.setSize(30, 40);
                }
                int index = i;
                FunctionDialogV1 dialog = this;
                String type = "String";
                // Falls back to "String" when there is no type at this index. For example, with
                // types "String,Long" and three names, the third row gets "String".
                if (dialog.outFieldTypes != null) {
                    if (dialog.outFieldTypes.length > index) {
                        type = dialog.outFieldTypes[index];
                    } else {
                        type = "String";
                    }
                }
                String types[] = type.split(",");
                // The type combo starts on the stored type and offers a fixed list of type names.
                JGoCombo fTypeCmb = new JGoCombo(type, new String[]{"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp", "Object"});
                fTypeCmb.setBkColor(Color.CYAN);

                fTypeCmb.setHeight(15);
                fTypeCmb.setWidth(100);
                fTypeCmb.setSelectable(true);
                fTypeCmb.setEditable(true);
                fTypeCmb.setEditOnSingleClick(true);
                fTypeCmb.setTransparent(true);
                fTypeCmb.setSelectBackground(true);
                fTypeCmb.setBkColor(dialog.recordView.getSecondarySelectionColor());
                fTypeCmb.setFaceName("Helvetica");
                fTypeCmb.setBold(true);
                JGoCombo goFtype = fTypeCmb;

                JGoPort port = null;
                // A connection port is created only when the record's scroll bar is not on the
                // right; otherwise the row has no port.
                if (!outputRecord.isScrollBarOnRight()) {

                    JGoPort goPort = new JGoPort();
                    goPort.setSize(5, 5);
                    goPort.setFromSpot(4);
                    goPort.setToSpot(4);
                    port = goPort;
                }
                outputRecord.addItem(goText, null, port, noumText, goFtype);

            }
        }

        document.addObjectAtTail(outputRecord);

        return outputRecord;

    }

    /**
     * A saved x of 0 means no stored position, so the default location is used and advanced. Only
     * x is checked, so (0,50) also falls back.
     */
    public Point getInputRecordLocation() {
        int x = functionNode.getPosxIR();
        int y = functionNode.getPosyIR();
        if (x == 0) {
            return getDefaultLocation();
        } else {
            return new Point(x, y);
        }

    }

    /**
     * Returns the shared myOutputLocation instance when the saved x is 0.
     */
    public Point getOutputRecordLocation() {
        int x = functionNode.getPosxOR();
        int y = functionNode.getPosyOR();
        if (x == 0) {
            return myOutputLocation;
        } else {
            return new Point(x, y);
        }
    }

    /**
     * Builds the rows stored on the function: a "Fields" row with the joined field names, plus a
     * "String" row when the parameter is non-blank. For example, field "A,B" and parameter "5"
     * give [["Parameter-0","Fields","A,B",true],["Parameter-1","String","5",false]]. loadTable
     * reads the String row back into the parameter field.
     */
    public Vector getNewFunctionRow(String field) {
        Vector row;
        Vector value = new Vector();
        row = new Vector();
        row.add("Parameter-0");
        row.add("Fields");
        row.add(field);
        row.add(true);
        value.add(row);
        String p = parameter.getText().trim();
        if (!p.equals("")) {
            row = new Vector();
            row.add("Parameter-1");
            row.add("String");
            row.add(p);
            row.add(false);
            value.add(row);
        }
        return value;
    }

    // Instance name lost focus: warns when the name is not a valid variable name.
    static void instanceNameFocusLost(FunctionDialogV1 dialog, FocusEvent evt) {
        // The message only informs; focus still moves on and the name is still saved by OK.
        if (!Helper.isValidVariable(dialog.instanceName.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Double click on the argument selector shows its fields.
    static void argumentSelectorMouseClicked(FunctionDialogV1 dialog, MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            // The viewer is modal, so this handler blocks until it is closed.
            ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, dialog.argumentSelector.getText(), "Argument Selector");
            fieldDialog.setVisible(true);
        }
    }

    // Double click on the output selector shows its fields.
    static void outputSelectorMouseClicked(FunctionDialogV1 dialog, MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            ViewFieldDialog fieldDialog = new ViewFieldDialog(null, true, dialog.outputSelector.getText(), "Output Selector");
            fieldDialog.setVisible(true);
        }
    }

    // Function class selection changed.
    static void functionComboItemStateChanged(FunctionDialogV1 dialog, ItemEvent evt) {
        // The item is trimmed before matching, so " Identity " also rebuilds the output selector.
        // Item events fire on both deselection and selection, so this can run twice for one
        // change.
        String function = ((String) dialog.functionCombo.getSelectedItem()).trim();
        if (function.equals("Identity")) {
            dialog.createOutputSelector();
            return;
        }
        if (!function.equals("")) {
            System.out.println("function table null");
        }
    }

    // OK pressed: copies the dialog values into the function node.
    static void okButtonActionPerformed(FunctionDialogV1 dialog, MouseEvent evt) {
        dialog.okPressed = true;
        RecordNode outputRecord = dialog.recordView.getOutputRecord();
        int numItems = outputRecord.getNumItems();
        String fields = "";
        // Joins the record's field names in row order. For example, rows "A","B","C" give "A,B,C";
        // with no rows it gives "".
        for (int i = 0; i < numItems; i++) {
            String fieldName = outputRecord.getFieldName(i);
            if (i == 0) {
                fields = fieldName;
            } else {
                fields = fields + "," + fieldName;
            }
        }
        // Disposing does not clear the widgets, so their text is still read below.
        dialog.dispose();
        dialog.functionNode.setName(dialog.getInstanceName());
        dialog.functionNode.setPrevPipe(dialog.getPrevPipe());
        dialog.functionNode.setFieldArgumentSelector(dialog.getArgumentSelector());
        Function function = dialog.readFunction(dialog.functionNode);
        String declaration = "";
        if (function != null) {
            function.getInstance();
            function.setFieldDeclarationNew(fields);
            // The declaration is read back from the function after the new field list is set, then
            // upper-cased.
            declaration = function.getFieldDeclaration().toUpperCase();
            function.setValideNode(true);
            // The flag is set just above, so the function is installed and given this node as
            // parent.
            if (function.getValidNode()) {
                dialog.functionNode.setFunction(function);
                function.setParent(dialog.functionNode);
            }
        } else {
            dialog.functionNode.setFunction(null);
        }
        dialog.functionNode.setOutputFieldSelector(dialog.getOutputSelector().toUpperCase());
        dialog.functionNode.setPipeName(dialog.getEachName());
        dialog.functionNode.setFieldDeclaration(declaration);
        dialog.functionNode.setInFields(dialog.getArgumentSelector());
        if (!dialog.getOutputSelector().equals("")) {
            dialog.functionNode.setOutFields(dialog.getOutputSelector().toUpperCase());
        } else {
            // With no output selector, the out fields come from the declaration of the function
            // installed above, upper-cased.
            dialog.functionNode.setOutFields(dialog.getFieldDeclaration().toUpperCase());
        }
        dialog.functionNode.setFilter(null);
        // Runs after the node's name, selectors and fields are updated.
        Helper.setPrevPipeOfNextPipe(dialog.functionNode);
        // Last fallback: when both sources gave nothing, the argument selector becomes the out
        // fields.
        if (dialog.functionNode.getOutFields().equals("")) {
            dialog.functionNode.setOutFields(dialog.getArgumentSelector().toUpperCase());
        }
        if (function != null) {
            function.setFieldRows(dialog.getNewFunctionRow(fields));
        }
        // When this node's outputs no longer line up with a successor's inputs, the window's apply
        // command is flagged.
        if (!dialog.matchOF_IF(dialog.functionNode)) {
            dialog.projectWindow.setCmdApply(true);
        }
        Processes.setIncomingFieldHfs(dialog.functionNode);
    }

    // Cancel pressed.
    static void cancelButtonMouseClicked(FunctionDialogV1 dialog, MouseEvent evt) {
        dialog.okPressed = false;
        dialog.dispose();
    }
 

/**
 * Table model over rows of vectors, with columns "#", "Field" and "Selected". Editing a cell
 * rewrites the bound text field with the names of the selected rows.
 */
static class MyTableModel extends AbstractTableModel
{

    private String[] columnNames = {"#","Field","Selected"};
    private Vector data;
    private JTextField textField;
    private FunctionDialogV1 dialog;

    public MyTableModel(FunctionDialogV1 dialog, Vector data, JTextField textField)
    {
        this.dialog = dialog;
        this.data = data;
        this.textField = textField;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }
    
    public int getRowCount()
    {
        return data.size();
    }
    
    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        return ((Vector) data.get(row)).get(col);
    }

    public Class getColumnClass(int c)
    {
        // Takes the class from row 0, so the model needs at least one row for this call.
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int col)
    {
        // Only the third column, Selected, is editable.
        if(col < 2)
            return false;
        else
            return true;
    }

    /**
     * Stores the value, then rebuilds the list from column 1 names where column 2 is true, in row
     * order. For example, rows A true, B false, C true give "A,C". The text field is updated
     * before listeners are told of the cell change.
     */
    public void setValueAt(Object value, int row, int col)
    {
        Vector rowVector = (Vector) data.get(row);
        rowVector.set(col, value);

        // Rebuild the comma-separated list of selected field names
        String temp = "";

        for(int i = 0; i < data.size(); i++ )
        {
            Vector iVector  = (Vector) data.get(i);
            String iField   = (String) iVector.get(1);
            Boolean	iTrue	= (Boolean) iVector.get(2);

            if(iTrue.booleanValue())
            {
                if(!temp.equals(""))
                {
                    temp += "," + iField;
                }
                else
                {
                    temp = iField;
                }
            }
        }

        textField.setText(temp);

        fireTableCellUpdated(row, col);
    }
    
    /**
     * Returns the live row vector, so changes to it show in the table.
     */
    public Vector getData()
    {
        return data;
    }

}
}
