/*
 * Edits the five comma-separated parameter slots of a range-resolving transform node in a modal
 * Swing dialog and previews a sample file as a table. The full constructor loads the node's
 * parameter, or a supplied default, into the text fields and then reads the sample. The OK handler
 * checks the numeric fields, rebuilds the parameter string in the same slot order, stores it and
 * the sample path on the node and closes the dialog. Pressing Enter in the splitter or sample path
 * field, or picking a file with the browse button, reruns readSample, which splits up to 50 lines
 * of the file into an ARTable.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

public class ResolveRangeDialog extends JDialog {

    /**
     * Owning transform dialog; the shown code only stores it and returns it through the accessors
     * below.
     */
    private TransformDlg tranformDlg;
    /**
     * @return the tranformDlg
     */
    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    /**
     * @param tranformDlg the tranformDlg to set
     */
    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }
    private JButton okButton;
    private JButton browseButton;
    private JLabel fileRefLabel;
    private JLabel lengthColonLabel;
    private JLabel indexesHintLabel;
    private JLabel lengthsHintLabel;
    private JLabel sampleFileLabel;
    private JLabel fieldSplitterLabel;
    private JLabel fileRefColonLabel;
    private JLabel splitterColonLabel;
    private JLabel refFieldIndexLabel;
    private JLabel indexColonLabel;
    private JLabel outputIndexesLabel;
    private JLabel refLengthLabel;
    private JLabel outputColonLabel;
    private JSeparator separator;
    private JScrollPane sampleScrollPane;
    /**
     * These text fields are package-private, so other classes in this package can read or prefill
     * them directly.
     */
    JTextField splitterField;
    JTextField fileRefField;
    JTextField refIndexField;
    JTextField refLengthField;
    JTextField outputIndexesField;
    JTextField sampleFileField;
    /**
     * Fallback parameter source, read by the constructor only when the node's own parameter is
     * null.
     */
    private TransformParameter parameter;
    /**
     * Node being edited; the OK handler writes the parameter string, the sample path and the label
     * text back to it.
     */
    TransformNode transformNode;
    /**
     * One chooser is reused for every browse, so it reopens in the directory it last showed.
     */
    JFileChooser fileChooser = new JFileChooser();

    /**
     * Builds only the widgets and leaves transformNode and parameter null; main uses this form.
     */
    public ResolveRangeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public ResolveRangeDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();

        this.transformNode = node;
        this.parameter = transformParameter;
        // Only the last dot-separated segment of each transform name is shown, e.g.
        // 'x.y.ResolveRange' gives 'ResolveRange'.
        String nameParts[] = node.getTransformName().split("\\.");
        String from = node.getInputField();
        String to = node.getOutputField();
        String first = "";

        String paramStr[];

        // With a blank input field, the short name of the first previous node is shown as a call,
        // e.g. 'Split()->'; with no previous node the prefix stays empty.
        if (from.trim().equals("")) {
            if (node.getPrevTransNode().size() > 0) {
                String[] usp = node.getPrevTransNode().get(0).getTransformName().split("\\.");
                first += usp[usp.length - 1] + "()->";
            }
        } else {
            first += from + "->";
        }

        String left = first + nameParts[nameParts.length - 1];

        // Mirrors the input side: an explicit output field is appended, otherwise the first next
        // node's short name as a call. Example: a blank input after node 'a.Split' and output
        // 'f1,f2' give 'Split()->ResolveRange->f1,f2'.
        if (to.trim().equals("")) {
            if (node.getNextTransNode().size() > 0) {
                String[] usp = node.getNextTransNode().get(0).getTransformName().split("\\.");
                left += "->" + usp[usp.length - 1] + "()";
            }
        } else {
            left += "->" + to;
        }

        this.setTitle("Parameter of  '" + left + "'");


        // Slots in order: file reference, encoded splitter, reference field index, output indexes
        // joined by '-', range lengths joined by '-'. Missing trailing slots leave their fields
        // empty, and a null node parameter falls back to the supplied TransformParameter.
        if (node.getParameter() == null) {
            paramStr = parameter.getParameter().split(",");
        } else {
            paramStr = node.getParameter().split(",");
        }
        fileRefField.setText(paramStr[0]);
        if (paramStr.length > 1) {            
            // The splitter is stored encoded, so it is decoded for display; the OK handler encodes
            // it again.
            splitterField.setText(Helper.decodeSymbool(paramStr[1]));
        }
        if (paramStr.length > 2) {
            refIndexField.setText(paramStr[2]);
        }
        if (paramStr.length > 3) {
            outputIndexesField.setText(paramStr[3]);
        }
        if (paramStr.length > 4) {
            refLengthField.setText(paramStr[4]);
        }

        // The sample path is kept in the node's extra info, not in the parameter string.
        sampleFileField.setText(transformNode.getExtraInfo());

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Centres a fixed 520x410 window; because this runs after pack() in initComponents, it
        // replaces the packed size.
        this.setBounds((screenSize.width - 520) / 2, (screenSize.height - 410) / 2, 520, 410);
        //Sample File As Record //
        readSample();
    }

    /**
     * Shows a message and returns false at the first field that fails integer parsing: the
     * reference index must parse, and so must each '-'-separated part of the non-blank output
     * indexes and range lengths. Values are only parsed, not range-checked. '1--2' yields an empty
     * part and fails, as does '-1', while a trailing '-' is dropped by split and passes. The file
     * reference and splitter are not checked.
     */
    final boolean validateInput() {
        splitterField.getText().equals("");

        try {
            int i = Integer.parseInt(refIndexField.getText());
        } catch (Exception ex) {
            ARUtility.message("Index of field reference is not valid !");
            return false;
        }

        //Output Indexes //
        String outindexes = outputIndexesField.getText().trim();
        if (!outindexes.equals("")) {
            String[] arr = outindexes.split("-");
            for (int i = 0; i < arr.length; i++) {
                try {
                    int index = Integer.parseInt(arr[i]);
                } catch (Exception e) {
                    ARUtility.message("Index of output field is not valid !");
                    return false;
                }
            }
        }

        //Ref Length //
        String reflength = refLengthField.getText().trim();
        if (!reflength.equals("")) {
            String[] arr = reflength.split("-");
            for (int i = 0; i < arr.length; i++) {
                try {
                    int len = Integer.parseInt(arr[i]);
                } catch (Exception e) {
                    ARUtility.message("Lengts of Field Ref. is not valid !");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates every widget, wires the listeners and lays them out with GroupLayout: labels in a
     * left column, colon and field pairs to their right, hint labels beside the two '-'-separated
     * fields, and the sample file row and preview below a separator.
     */
    private void initComponents() {

        fileRefLabel = new JLabel();
        fieldSplitterLabel = new JLabel();
        fileRefColonLabel = new JLabel();
        splitterColonLabel = new JLabel();
        fileRefField = new JTextField();
        splitterField = new JTextField();
        okButton = new JButton();
        refFieldIndexLabel = new JLabel();
        indexColonLabel = new JLabel();
        refIndexField = new JTextField();
        outputIndexesLabel = new JLabel();
        refLengthLabel = new JLabel();
        outputColonLabel = new JLabel();
        lengthColonLabel = new JLabel();
        outputIndexesField = new JTextField();
        indexesHintLabel = new JLabel();
        refLengthField = new JTextField();
        lengthsHintLabel = new JLabel();
        separator = new JSeparator();
        sampleScrollPane = new JScrollPane();
        sampleFileLabel = new JLabel();
        sampleFileField = new JTextField();
        browseButton = new JButton();

        // Closing disposes the dialog without saving; only the OK handler writes back to the node.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fileRefLabel.setText("File Reference");

        fieldSplitterLabel.setText("Field Splitter");

        fileRefColonLabel.setText(":");

        splitterColonLabel.setText(":");

        splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        // Pressing Enter in the splitter field re-splits the sample with the new splitter.
        splitterField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                splitterFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        // OK goes through an action listener, so both a click and keyboard activation run the
        // handler; the handler ignores its event argument.
        okButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        refFieldIndexLabel.setText("Index Of Ref. Field");

        indexColonLabel.setText(":");

        outputIndexesLabel.setText("Indexes of Output Fields");

        refLengthLabel.setText("Range Length of Ref. Field");

        outputColonLabel.setText(":");

        lengthColonLabel.setText(":");

        indexesHintLabel.setText(" Indexes sparated by -");

        lengthsHintLabel.setText(" Lengths sparated by -");

        sampleScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample File as Record"));

        sampleFileLabel.setText("Sample File :     ");

        // Enter in the sample path field reloads the preview from the typed path.
        sampleFileField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sampleFileFieldActionPerformed(evt);
            }
        });

        browseButton.setText("...");
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                file_btn_clicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Field widths such as 234, 59 and 72 are fixed preferred pixel sizes, while the output
        // and length fields and the preview pane stretch with the window.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(fieldSplitterLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                                .addComponent(fileRefLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(refFieldIndexLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(outputIndexesLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(refLengthLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(fileRefColonLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(splitterColonLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(outputColonLabel)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(outputIndexesField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(indexColonLabel)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(refIndexField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(lengthColonLabel)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                    .addGap(10, 10, 10)
                                                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(refLengthField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE))))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lengthsHintLabel, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(indexesHintLabel, GroupLayout.PREFERRED_SIZE, 143, GroupLayout.PREFERRED_SIZE))))
                            .addGap(62, 62, 62))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(sampleFileLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(browseButton)
                            .addContainerGap(49, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                            .addContainerGap()))));
        // The five parameter rows are stacked as baseline-aligned rows, then OK, the separator,
        // the sample row and the preview, which is the only part that takes extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(26, 26, 26)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fileRefLabel)
                        .addComponent(fileRefColonLabel)
                        .addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(fieldSplitterLabel)
                        .addComponent(splitterColonLabel)
                        .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(refFieldIndexLabel)
                        .addComponent(indexColonLabel)
                        .addComponent(refIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(outputIndexesLabel)
                        .addComponent(outputColonLabel)
                        .addComponent(outputIndexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(indexesHintLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(refLengthLabel)
                        .addComponent(lengthColonLabel)
                        .addComponent(refLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lengthsHintLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(okButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sampleFileLabel)
                        .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(browseButton))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                    .addContainerGap()));

        // pack() sizes the dialog to the layout; the full constructor then replaces that size with
        // fixed bounds.
        pack();
    }

    private void splitterFieldActionPerformed(java.awt.event.ActionEvent evt) {
        readSample();
    }

    /**
     * Runs only when validation passes; otherwise the dialog stays open with the fields unchanged.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (!validateInput()) {
            return;
        }

        // A splitter typed with one escaping backslash, such as '\|' or '\t', gets that backslash
        // doubled; a lone quote becomes backslash-quote, and a lone backslash becomes two. Any
        // other text is kept as typed. The contains checks in readSample reduce the doubled forms
        // for |, s, ^, ], [, . and ? back to a single escape.
        String splitter = splitterField.getText();
        if (splitter.equals("\\|")) {
            splitter = "\\\\|";
        } else if (splitter.equals("\\s")) {
            splitter = "\\\\s";
        } else if (splitter.equals("\\^")) {
            splitter = "\\\\^";
        } else if (splitter.equals("\\]")) {
            splitter = "\\\\]";
        } else if (splitter.equals("\\[")) {
            splitter = "\\\\[";
        } else if (splitter.equals("\\.")) {
            splitter = "\\\\.";
        } else if (splitter.equals("\\?")) {
            splitter = "\\\\?";
        } else if (splitter.equals("\\t")) {
            splitter = "\\\\t";
        } else if (splitter.equals("\"")) {
            splitter = "\\\"";
        } else if (splitter.equals("\\")) {
            splitter = "\\\\";
        }

        // Rebuilds the slots in the constructor's order. Example: reference 'ref.txt', index '2',
        // outputs '1-3' and lengths '4-6' give 'ref.txt,' plus the encoded splitter plus
        // ',2,1-3,4-6'.
        String param = fileRefField.getText() + "," + Helper.encodeSymbool(splitter) + "," + refIndexField.getText();

        // Holds the range-length text from refLengthField, which fills the fifth slot.
        String outputindexes = refLengthField.getText();
        if (!outputIndexesField.getText().trim().equals("")) {
            param += "," + outputIndexesField.getText() + "," + outputindexes;
        } else {
            // With blank output indexes, slot four is a single space so that slot five keeps its
            // position; validateInput trims that space away when the dialog is reopened.
            param += ", " + "," + outputindexes;
        }

        this.transformNode.setParameter(param);
        transformNode.setExtraInfo(sampleFileField.getText());
        // The node label shows the class name followed by the decoded parameter in parentheses.
        transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(transformNode.getParameter()) + ")");

        // Warns, without blocking, when the number of '-'-separated output indexes differs from
        // the number of comma-separated output field names; e.g. '1-3' against 'f1,f2,f3' is 2
        // versus 3. The dialog still saves and closes.
        String[] index = outputIndexesField.getText().split("-");
        String[] ofield = transformNode.getOutputField().split(",");

        if (index.length != ofield.length) {
            JOptionPane.showMessageDialog(this, "Number of output fields do not match", "Warning", JOptionPane.WARNING_MESSAGE);
        }

        dispose();
    }

    /**
     * main method of program.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher: shows the dialog on the event thread with a throwaway frame, using
        // the two-argument constructor so no node or parameter is loaded; closing the window exits
        // the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                ResolveRangeDialog dialog = new ResolveRangeDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Reverses encodeSparatorChar: 'hek_sign' becomes '#', then 'com_sign' becomes ','. Null is
     * treated as empty, so the result is never null.
     */
    public String decodeSparatorChar(String spc) {
        if (spc == null) {
            spc = "";
        }
        spc = spc.replace("hek_sign", "#");
        return spc.replace("com_sign", ",");
    }

    /**
     * Replaces '#' and ',' in the separator with hek_sign and com_sign.
     */
    public String encodeSparatorChar(String spc) {
        // Null becomes empty; e.g. 'a#b,c' becomes 'ahek_signbcom_signc', and the result contains
        // no ',' or '#'.
        if (spc == null) {
            spc = "";
        }
        spc = spc.replace("#", "hek_sign");
        return spc.replace(",", "com_sign");
    }

    private void sampleFileFieldActionPerformed(java.awt.event.ActionEvent evt) {
        readSample();
    }

    /**
     * Filter for the browse chooser that accepts every non-null file, directories included, and
     * reports the string it was built with as its description.
     */
    class SampleFilter extends FileFilter {

        private String description = null;

        public void setMode(int m) {
        }

        public SampleFilter(String filterChar) {
            description = filterChar;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public boolean accept(File file) {
            if (file == null) {
                return false;
            }


            return true;
        }
    }

    private void file_btn_clicked(java.awt.event.MouseEvent evt) {
        // The description '*' is only a label; the filter itself accepts everything.
        SampleFilter filter = new SampleFilter("*");

        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The chooser runs later on the event thread so this mouse handler returns at once; the wait
        // cursor is reset on both the cancel path and the success path.
        Runnable th = new Runnable() {

            @Override
            public void run() {
                // A cancelled or closed chooser restores the cursor and leaves the sample field
                // unchanged.
                if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                File addedFile = fileChooser.getSelectedFile();
                String path = addedFile.getParent();
                path = path.replace("\\", "/");
                int i = path.lastIndexOf("/");
                i++;
                path.substring(i, path.length());
                // The absolute path is normalised to forward slashes before it goes into the
                // sample field and the preview is reloaded.
                String filePath = addedFile.getAbsolutePath();
                if (!filePath.trim().equals("")) {
                    filePath = filePath.replace("\\", "/");
                    sampleFileField.setText(filePath);
                    readSample();
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        };
        java.awt.EventQueue.invokeLater(th);
    }

    /**
     * Clears the preview, then reads up to 50 non-blank, trimmed lines, splits them with the
     * splitter field's text and shows them in a read-only ARTable whose columns are named '[0]',
     * '[1]' and so on. An empty path leaves the current preview untouched, and a path that does
     * not exist only clears it. Any exception in the read is printed and leaves the preview empty.
     */
    public void readSample() {
        String file = sampleFileField.getText().trim();
        if (file.equals("")) {
            return;
        }
        File fn = new File(file);
        if (!fn.exists()) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }
        String fileName = file;
        BufferedReader br = null;
        Vector dataTemp = new Vector();
        Vector data;

        // Cleared before reading, so a failed read shows an empty view rather than the previous
        // sample.
        sampleTable = null;

        sampleScrollPane.setViewportView(sampleTable);
        sampleScrollPane.setVisible(true);
        try {
            FileInputStream fstream = new FileInputStream(fileName);
            DataInputStream in = new DataInputStream(fstream);
            // No charset is given, so the platform default encoding decodes the file; the reader
            // buffers 100 KB.
            br = new BufferedReader(new InputStreamReader(in), 100 * 1024);

            String strTemp = br.readLine();
            int row = 0, maxlen = 0;
            String spr = splitterField.getText().trim();
            // Blank lines are skipped and do not count toward the 50-row limit.
            while (strTemp != null && row < 50) {

                strTemp = strTemp.trim(); //Ignore Space
                if (strTemp.trim().equals("")) {
                    strTemp = br.readLine();
                    continue;
                }

                // spr is reassigned inside the loop, so from the second row on these checks and
                // Helper.getSplitter run on the previous row's result rather than on the field
                // text. Text that contains an escape such as '\|', including the doubled form the
                // OK handler stores, is reduced to that single escape; a lone quote or backslash
                // is escaped.
                if (spr.contains("\\|")) {
                    spr = "\\|";
                } else if (spr.contains("\\s")) {
                    spr = "\\s";
                } else if (spr.contains("\\^")) {
                    spr = "\\^";
                } else if (spr.contains("\\]")) {
                    spr = "\\]";
                } else if (spr.contains("\\[")) {
                    spr = "\\[";
                } else if (spr.contains("\\.")) {
                    spr = "\\.";
                } else if (spr.contains("\\?")) {
                    spr = "\\?";

                } else if (spr.equals("\"")) {
                    spr = "\\\"";

                } else if (spr.equals("\\")) {
                    spr = "\\\\";

                }
                String[] arr = {""};
                spr = Helper.getSplitter(spr);
                // A blank splitter after Helper.getSplitter means no split: the whole line becomes
                // one column.
                if (spr.trim().equals("")) {
                    arr = new String[]{strTemp};
                } else {
                    // Otherwise the splitter is compiled as a regular expression for each row; an
                    // invalid pattern throws and lands in the catch below.
                    arr = this.getPattern(spr).split(strTemp);
                }
                data = new Vector();
                for (int i = 0; i < arr.length; i++) {
                    data.add(arr[i]);
                }
                // maxlen tracks the widest row and sets the column count.
                if (arr.length > maxlen) {
                    maxlen = arr.length;
                }
                row++;

                dataTemp.add(data);
                strTemp = br.readLine();
            }
            br.close();

            String[] columnNames = new String[maxlen];
            int[] columnSize = new int[maxlen];

            for (int i = 0; i < maxlen; i++) {
                columnNames[i] = "[" + i + "]";
                // Each column gets 430 / maxlen by integer division, e.g. 3 columns get 143 each.
                // With no rows, maxlen is 0 and these loops do not run.
                columnSize[i] = 430 / maxlen;
            }
            Vector temp = null;

            // Rows shorter than the widest are padded with '<null>' cells so that every row has at
            // least maxlen entries.
            for (int i = 0; i < dataTemp.size(); i++) {
                temp = (Vector) dataTemp.get(i);
                for (int k = temp.size() - 1; k < maxlen; k++) {
                    temp.add("<null>");
                }
            }

            ARTableModel model = new ARTableModel(dataTemp, columnNames);
            model.setEditable(false);
            sampleTable = new ARTable(model, columnSize);
            sampleTable.setVisible(true);

            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            // Requests a viewport as large as the whole table, so the pane shows all of it when
            // space allows.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());

        } catch (Exception er) {
            er.printStackTrace();
            // br is null if opening the file failed; the NullPointerException from close is
            // swallowed by the inner catch, along with any close error.
            try {
                br.close();
            } catch (Exception c) {
            }
        }
    }
    private Pattern pattrn;

    /**
     * Compiles a fresh Pattern on every call and keeps the latest one in pattrn.
     */
    protected Pattern getPattern(String regex) {
        pattrn = Pattern.compile(regex);
        return pattrn;
    }
    /**
     * Table currently shown in the preview, or null while the preview is cleared.
     */
    private ARTable sampleTable;
}
