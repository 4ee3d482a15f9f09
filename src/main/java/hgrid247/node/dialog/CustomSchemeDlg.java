/*
 * A modal Swing dialog that edits the scheme settings of a CustomTapNode. The node-taking
 * constructor builds the widgets, copies the node's values into them, fills in a default path and
 * parameter row where the node has none, and centres a 540 by 490 window. Choosing a class in the
 * editable combo fills the import, field and delimiter boxes with presets, except for the first
 * item event after construction. Pressing Ok sets okPressed, disposes the window and writes the
 * fields back to the node. The one-per-line split list is turned back into an upper-case comma
 * list.
 */
package hgrid247.node.dialog;

import com.meltebex.haffana.ARTableModel;

import hgrid247.function.HfsParameter;
import hgrid247.node.CustomTapNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class CustomSchemeDlg extends JDialog {
    JComboBox classNameCombo;
    private JComboBox fileTypeCombo;
    private JButton okButton;
    private JLabel schemeClassLabel;
    private JLabel colonDelimiterLabel;
    private JLabel outputSplitLabel;
    private JLabel colonInputLabel;
    private JLabel intoFieldsLabel;
    private JLabel inputPathLabel;
    private JLabel colonSplitLabel;
    private JLabel delimiterLabel;
    private JLabel colonInputPathLabel;
    private JLabel argumentOrderLabel;
    private JLabel importPackageLabel;
    private JLabel fileTypeLabel;
    private JLabel colonClassLabel;
    private JLabel colonOutputLabel;
    private JLabel inputFieldLabel;
    private JLabel colonFileTypeLabel;
    private JLabel colonImportLabel;
    private JLabel outputFieldLabel;
    private JScrollPane importScrollPane;
    private JScrollPane splitScrollPane;
    private JTextField argumentOrderField;
    JTextField delimiterField;
    private JTextField inputDirField;
    JTextField inputFieldEntry;
    private JTextField instanceNameField;
    private JTextField outputDirField;
    JTextField outputFieldEntry;
    JTextArea importArea;
    private JTextField pathField;
    JTextArea splitFieldsArea;
    CustomTapNode tapNode;

    /**
     * Only the Ok button sets this to true. A caller that showed the dialog modally can read it
     * afterwards to tell Ok apart from closing the window.
     */
    public boolean okPressed = false;
    /**
     * Holds either the node's own parameter rows or a new list with one default row. Each row is a
     * Vector of three cells.
     */
    public Vector parameterRows = new Vector();

    /**
     * While true, the next item event from the class combo is ignored and the flag is cleared.
     * Both constructors set it before initComponents, so the first such event after construction
     * applies no presets.
     */
    boolean skipItemEvent = true;

    public CustomSchemeDlg(Frame parent, boolean modal) {
        super(parent, modal);
        skipItemEvent = true;
        initComponents();
    }

    /**
     * initComponents must run before the node's values are copied in, because it creates every
     * widget these lines fill. The class combo is editable, so a stored class name that is not one
     * of the presets is still shown.
     */
    public CustomSchemeDlg(Frame parent, boolean modal, CustomTapNode node) {
        super(parent, modal);
        skipItemEvent = true;
        initComponents();
        this.tapNode = node;
        instanceNameField.setText(node.getHfsName());
        classNameCombo.setSelectedItem(node.getSchemeClassName());
        importArea.setText(node.getImportClass());
        outputFieldEntry.setText(node.getOutputField());
        inputFieldEntry.setText(node.getInputField());
        pathField.setText(node.getPath());
        inputDirField.setText(node.getInputDir());
        outputDirField.setText(node.getOutputDir());
        fileTypeCombo.setSelectedItem(node.getFileType());
        // The node keeps split fields as one comma list, while the text area shows one entry per
        // line. The Ok handler joins the lines back with commas.
        splitFieldsArea.setText(CustomSchemeDlg.splitToLines(node.getOutputSplitFields()));
        delimiterField.setText(node.getDelimiter());
        // A blank stored order stays blank. Any other value is parsed and shown one higher, so a
        // stored "2" appears as "3". A non-blank value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            int n = 1 + Integer.parseInt(node.getArgumentOrder().trim());
            argumentOrderField.setText(n + "");
        }
        // An empty path is defaulted from the node's name, checking source before destination. For
        // a node named "a", this gives "input_a", "output_a" or otherwise "path_a".
        if (pathField.getText().equals("")) {
            if (node.isSource()) {
                pathField.setText("input_" + node.getHfsName());
            } else if (node.isDestination()) {
                pathField.setText("output_" + node.getHfsName());
            } else {
                pathField.setText("path_" + node.getHfsName());
            }
        }
        // Without a parameter object, one default row is created: the name "Parameter-1" followed
        // by two empty cells.
        if (node.getParameter() != null) {
            this.parameterRows = node.getParameter().getParameterRows();
        } else {
            Vector row = new Vector();
            row.add("Parameter-1");
            row.add("");
            row.add("");
            this.parameterRows.add(row);
        }
        String[][] data = new String[][]{{"Fields", "Fields"}, {"String", "String"}, {"int", "int"}, {"long", "long"}, {"double", "double"}, {"Array of String", "String[]"}, {"Object", "Object"}};
        String[] columnNames = new String[]{"#Parameter", "Data Type", "Value"};
        int[] columnWidth = new int[]{80, 120, 300};
        ARTableModel model = new ARTableModel(this.parameterRows, columnNames, new int[]{0});
        Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window on the screen. On a 1920x1080 screen, x = (1920-540)/2 = 690 and y =
        // (1080-490)/2 = 295. This overrides the size chosen by pack in initComponents.
        this.setBounds((sd.width-540)/2,(sd.height-490)/2,540,490);
        // Hidden fields still hold the node's name, path and output directory. The Ok handler
        // writes them back unchanged.
        instanceNameField.setVisible(false);
        pathField.setVisible(false);
        outputDirField.setVisible(false);
    }

    public String getInstaceName(){
        return instanceNameField.getText();
    }

    public String getClasName(){
        // Returns either a preset or free text the user typed into the editable combo.
        return (String) classNameCombo.getSelectedItem();
    }
    public String getPackage(){
        return importArea.getText();
    }
    public String getOutputField(){
        return outputFieldEntry.getText();
    }
    public String getPath(){
        return pathField.getText();
    }

    public String getInputDir(){
        return inputDirField.getText();
    }
    public String getOutputDir(){
        return outputDirField.getText();
    }

    public String getFileType(){
        return (String) fileTypeCombo.getSelectedItem();
    }
    public String getInputField(){
        return inputFieldEntry.getText();
    }
    public String getDelimiter(){
        return delimiterField.getText();
    }

    // Turns a comma-separated list into one trimmed entry per line
    static String splitToLines(String text) {
        // Example: " a, b ,c" yields "a\nb\nc". An empty input gives an empty result, because
        // splitting "" yields one empty part.
        String result = "";
        String[] parts = text.split(",");
        for (int i=0;i<parts.length;i++){
            // While the result is still empty, each leading part that trims to nothing is dropped,
            // so ",a" gives "a". Empty parts after the first kept entry become blank lines.
            if (result.equals("")) {
                result  = parts[i].trim();
            } else {
                result = result + "\n" + parts[i].trim();
            }
        }
        
        return result;
    }

    /**
     * Creates every widget and places it at fixed coordinates. The constructors rely on this
     * running first; the two-argument constructor uses only this layout and the packed size.
     */
    private void initComponents() {
        this.colonFileTypeLabel = new JLabel();
        this.fileTypeCombo = new JComboBox();
        this.schemeClassLabel = new JLabel();
        this.colonClassLabel = new JLabel();
        this.classNameCombo = new JComboBox();
        this.importPackageLabel = new JLabel();
        this.colonOutputLabel = new JLabel();
        this.importScrollPane = new JScrollPane();
        this.importArea = new JTextArea();
        this.outputFieldEntry = new JTextField();
        this.fileTypeLabel = new JLabel();
        this.inputFieldLabel = new JLabel();
        this.inputFieldEntry = new JTextField();
        this.colonImportLabel = new JLabel();
        this.outputFieldLabel = new JLabel();
        this.colonDelimiterLabel = new JLabel();
        this.outputSplitLabel = new JLabel();
        this.colonInputLabel = new JLabel();
        this.splitScrollPane = new JScrollPane();
        this.splitFieldsArea = new JTextArea();
        this.intoFieldsLabel = new JLabel();
        this.inputPathLabel = new JLabel();
        this.colonSplitLabel = new JLabel();
        this.inputDirField = new JTextField();
        this.instanceNameField = new JTextField();
        this.pathField = new JTextField();
        this.outputDirField = new JTextField();
        this.okButton = new JButton();
        this.delimiterLabel = new JLabel();
        this.colonInputPathLabel = new JLabel();
        this.delimiterField = new JTextField();
        this.argumentOrderLabel = new JLabel();
        this.argumentOrderField = new JTextField();
        // Closing the window leaves okPressed false and the node untouched.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // In the absolute layout, each widget gets x, y, width and height, and -1 means the
        // preferred size. Labels end near x=150, colons sit at x=160 and inputs start at x=170.
        this.getContentPane().setLayout(new AbsoluteLayout());
        this.colonFileTypeLabel.setText(":");
        this.getContentPane().add(this.colonFileTypeLabel, new AbsoluteConstraints(160, 10, -1, -1));
        // These three strings are the only file types offered. The constructor selects the node's
        // stored file type from them.
        this.fileTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"Hfs", "Dfs", "Lfs"}));
        this.getContentPane().add(this.fileTypeCombo, new AbsoluteConstraints(170, 10, 60, -1));
        this.schemeClassLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.schemeClassLabel.setLabelFor(this.classNameCombo);
        this.schemeClassLabel.setText("Scheme Class Name");
        this.getContentPane().add(this.schemeClassLabel, new AbsoluteConstraints(30, 40, 120, -1));
        this.colonClassLabel.setText(":");
        this.getContentPane().add(this.colonClassLabel, new AbsoluteConstraints(160, 40, -1, -1));
        this.classNameCombo.setEditable(true);
        this.classNameCombo.setModel(new DefaultComboBoxModel(new String[]{"CDRScheme", "CFTScheme", "com.meltebex.nsn.hadoop.ASNScheme", "com.meltebex.ericsson.hadoop.ASNScheme"}));
        this.classNameCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                // Consumes one event and clears the flag, so later selections apply presets.
                if (CustomSchemeDlg.this.skipItemEvent) {
                    CustomSchemeDlg.this.skipItemEvent = false;
                    return;
                }
                // Trimming lets a typed name with surrounding spaces still match a preset.
                String className = ((String) CustomSchemeDlg.this.classNameCombo.getSelectedItem()).trim();
                Helper.debug(CustomSchemeDlg.this.getClass(),"Class Name :"+className);
                if (className.equals("CDRScheme")) {
                    importArea.setText("com.meltebex.hadoop.indira.*");
                  // Every preset branch empties the split list, since splitToLines("") returns "".
                  String split = "";
                   String stringSplit= splitToLines(split);
                   splitFieldsArea.setText(stringSplit);
                } else if(className.equals("com.meltebex.nsn.hadoop.ASNScheme")) {
                    Helper.debug(CustomSchemeDlg.this.getClass(),"nsn ASNScheme :"+className);
                    importArea.setText("com.meltebex.nsn.hadoop.*,\ncom.solusi247.nsn.decoder.*,\nSR12TSEL.*");
                    String split = "";
                    String stringSplit= splitToLines(split);
                    splitFieldsArea.setText(stringSplit);

                }else if(className.equals("com.meltebex.ericsson.hadoop.ASNScheme")) {
                    Helper.debug(CustomSchemeDlg.this.getClass(),"ericson ASNScheme :"+className);
                    importArea.setText("com.meltebex.ericsson.hadoop.*,\ncom.solusi247.ericsson.decoder.*,\nMSCR11TSEL.*");
                    String split = "";
                    String stringSplit= splitToLines(split);
                    splitFieldsArea.setText(stringSplit);

                }else if (className.equals("CFTScheme")) {
                    importArea.setText("com.meltebex.hadoop.indira.*");
                   String split = "";
                   String stringSplit= splitToLines(split);
                   splitFieldsArea.setText(stringSplit);
                }
                // These run after any class name, including typed names that match no preset. The
                // input and output fields become "line". The delimiter becomes the three
                // characters backslash, backslash, bar.
                outputFieldEntry.setText("line");
                inputFieldEntry.setText("line");
                delimiterField.setText("\\\\|");
            }
        });
        this.getContentPane().add(this.classNameCombo, new AbsoluteConstraints(170, 40, 300, -1));
        this.importPackageLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.importPackageLabel.setLabelFor(this.importArea);
        this.importPackageLabel.setText("Import Package/Class");
        this.getContentPane().add(this.importPackageLabel, new AbsoluteConstraints(10, 70, 140, -1));
        this.colonOutputLabel.setText(":");
        this.getContentPane().add(this.colonOutputLabel, new AbsoluteConstraints(360, 160, -1, -1));
        this.importArea.setColumns(20);
        this.importArea.setRows(5);
        this.importScrollPane.setViewportView(this.importArea);
        this.getContentPane().add(this.importScrollPane, new AbsoluteConstraints(170, 70, 300, -1));
        this.getContentPane().add(this.outputFieldEntry, new AbsoluteConstraints(370, 160, 100, -1));
        this.fileTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.fileTypeLabel.setLabelFor(this.fileTypeCombo);
        this.fileTypeLabel.setText("File Type");
        this.getContentPane().add(this.fileTypeLabel, new AbsoluteConstraints(50, 10, 100, -1));
        this.inputFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.inputFieldLabel.setLabelFor(this.inputFieldEntry);
        this.inputFieldLabel.setText("Input Field");
        this.getContentPane().add(this.inputFieldLabel, new AbsoluteConstraints(60, 160, 90, -1));
        this.getContentPane().add(this.inputFieldEntry, new AbsoluteConstraints(170, 160, 90, -1));
        this.colonImportLabel.setText(":");
        this.getContentPane().add(this.colonImportLabel, new AbsoluteConstraints(160, 70, -1, -1));
        this.outputFieldLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.outputFieldLabel.setLabelFor(this.outputFieldEntry);
        this.outputFieldLabel.setText("Output Field");
        this.getContentPane().add(this.outputFieldLabel, new AbsoluteConstraints(280, 160, 70, -1));
        this.colonDelimiterLabel.setText(":");
        this.getContentPane().add(this.colonDelimiterLabel, new AbsoluteConstraints(160, 360, -1, -1));
        this.outputSplitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.outputSplitLabel.setText("Output Spiltable ");
        this.getContentPane().add(this.outputSplitLabel, new AbsoluteConstraints(20, 200, 130, 20));
        this.colonInputLabel.setText(":");
        this.getContentPane().add(this.colonInputLabel, new AbsoluteConstraints(160, 160, -1, -1));
        this.splitFieldsArea.setColumns(20);
        this.splitFieldsArea.setRows(5);
        this.splitScrollPane.setViewportView(this.splitFieldsArea);
        this.getContentPane().add(this.splitScrollPane, new AbsoluteConstraints(170, 200, 300, 150));
        this.intoFieldsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.intoFieldsLabel.setText("Into Fields");
        this.getContentPane().add(this.intoFieldsLabel, new AbsoluteConstraints(50, 220, 100, -1));
        this.inputPathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.inputPathLabel.setText("Input File/Path");
        this.inputPathLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.getContentPane().add(this.inputPathLabel, new AbsoluteConstraints(60, 390, 90, -1));
        this.colonSplitLabel.setText(":");
        this.getContentPane().add(this.colonSplitLabel, new AbsoluteConstraints(160, 200, -1, -1));
        this.getContentPane().add(this.inputDirField, new AbsoluteConstraints(170, 390, 300, -1));
        // The three hidden fields are stacked on the same spot, at (460, 0).
        this.getContentPane().add(this.instanceNameField, new AbsoluteConstraints(460, 0, -1, -1));
        this.getContentPane().add(this.pathField, new AbsoluteConstraints(460, 0, -1, -1));
        this.getContentPane().add(this.outputDirField, new AbsoluteConstraints(460, 0, -1, -1));
        this.okButton.setText("Ok");
        this.okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Widgets keep their text after dispose, so the getters below still read what was
                // entered. The values go to the node passed to the three-argument constructor.
                CustomSchemeDlg.this.okPressed = true;
                CustomSchemeDlg.this.dispose();
                CustomSchemeDlg.this.tapNode.setSchemeClassName(CustomSchemeDlg.this.getClasName());
                CustomSchemeDlg.this.tapNode.setImportClass(CustomSchemeDlg.this.getPackage());
                CustomSchemeDlg.this.tapNode.setOutputField(CustomSchemeDlg.this.getOutputField());
                CustomSchemeDlg.this.tapNode.setHfsName(CustomSchemeDlg.this.getInstaceName());
                CustomSchemeDlg.this.tapNode.setPath(CustomSchemeDlg.this.getPath());
                CustomSchemeDlg.this.tapNode.setInputDir(CustomSchemeDlg.this.getInputDir());
                CustomSchemeDlg.this.tapNode.setOutputDir(CustomSchemeDlg.this.getOutputDir());
                CustomSchemeDlg.this.tapNode.setFileType(CustomSchemeDlg.this.getFileType());
                CustomSchemeDlg.this.tapNode.setInputField(CustomSchemeDlg.this.getInputField());

                // Reverses splitToLines: each line is trimmed, upper-cased and joined with commas,
                // so "a\n b" becomes "A,B". Leading blank lines are dropped the same way.
                String fileString = splitFieldsArea.getText();
                String result = "";
                String[] arr = fileString.split("\n");
                for (int i=0;i<arr.length;i++){
                    if (result.equals("")) {
                        result = arr[i].trim().toUpperCase();
                    } else {
                        result = result + "," + arr[i].trim().toUpperCase();
                    }
                }
                tapNode.setOuputSplitFields(result);
                CustomSchemeDlg.this.tapNode.setDelimiter(CustomSchemeDlg.this.getDelimiter());
                // The new HfsParameter object is not stored anywhere.
                new HfsParameter();
            }
        });
        this.getContentPane().add(this.okButton, new AbsoluteConstraints(230, 420, 70, -1));
        this.delimiterLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.delimiterLabel.setText("Delimiter String");
        this.getContentPane().add(this.delimiterLabel, new AbsoluteConstraints(50, 360, 100, -1));
        this.colonInputPathLabel.setText(":");
        this.getContentPane().add(this.colonInputPathLabel, new AbsoluteConstraints(160, 390, -1, -1));
        this.getContentPane().add(this.delimiterField, new AbsoluteConstraints(170, 360, 90, -1));
        this.argumentOrderLabel.setText("Argument Order    :");
        this.getContentPane().add(this.argumentOrderLabel, new AbsoluteConstraints(270, 360, 110, 20));
        // The argument order is shown only. The Ok handler does not write it back to the node.
        this.argumentOrderField.setEditable(false);
        this.getContentPane().add(this.argumentOrderField, new AbsoluteConstraints(380, 360, 40, -1));
        // pack sizes the window from the widgets' preferred sizes. The node constructor then
        // replaces this with fixed bounds.
        this.pack();
    }

    /**
     * Opens a standalone dialog with no node on the event thread. Closing its window exits the JVM
     * with status 0.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public final void run() {
                CustomSchemeDlg dialog = new CustomSchemeDlg(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
