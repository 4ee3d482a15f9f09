/*
 * Lets the user edit the comma-separated parameter string of a lookup transform node, and preview
 * a sample data file split into columns. The four-argument constructor splits the node's parameter
 * into the form fields. If the node has none, it uses the supplied TransformParameter's string. It
 * then titles the dialog with the node's place in the chain and calls readSample to fill the
 * preview. The OK handler checks the numeric fields with validateInput, re-escapes and encodes the
 * splitter, and writes the rebuilt five-part string, the sample path and a new label back to the
 * node before disposing. readSample reads at most 50 non-blank lines into a read-only table whose
 * columns are named by index.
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
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * The node and the fallback parameter are set only by the four-argument constructor; the
 * two-argument constructor leaves both null.
 */
public class ResolveDialog extends javax.swing.JDialog {

    /**
     * Set and read only through the two accessors below; nothing else in the dialog uses it.
     */
    private TransformDlg transformDlg;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.transformDlg = tranformDlg;
    }

    /**
     * Creates new form ResolveDialog
     */
    public ResolveDialog(java.awt.Frame parent, boolean modal) {
        // Builds the widgets only: node and parameter stay null and no sample is read, which is
        // how main shows the form.
        super(parent, modal);
        initComponents();
    }

    /**
     * The node is both the source of the initial values and the target the OK handler writes to,
     * so it must be non-null with a non-null transform name, input field and output field.
     */
    public ResolveDialog(Frame parent, boolean modal, TransformNode node, TransformParameter parameter) {
        super(parent, modal);
        initComponents();

        this.node = node;
        this.parameter = parameter;
        // Only the last dot-separated segment is shown, so a transform name "a.b.Lookup"
        // contributes "Lookup" to the title.
        String[] arr = node.getTransformName().split("\\.");
        String inputField = (node.getInputField());
        String outputField = (node.getOutputField());
        String _srcField = "";
        // An explicit input field wins; otherwise the first previous node's short name plus "()"
        // stands in, and with no previous node the title starts with the transform name alone.
        if (!inputField.trim().equals("")) {
            _srcField += inputField + "->";
        } else {
            if (node.getPrevTransNode().size() > 0) {
                TransformNode nodePrev = node.getPrevTransNode().get(0);
                String[] arrPrev = nodePrev.getTransformName().split("\\.");
                _srcField += arrPrev[arrPrev.length - 1] + "()->";
            }
        }
        _srcField = _srcField + arr[arr.length - 1];

        // Mirrors the input side: explicit output field, else the first next node's short name
        // with "()", else nothing.
        if (!outputField.trim().equals("")) {
            _srcField += "->" + outputField;
        } else {
            if (node.getNextTransNode().size() > 0) {
                TransformNode nodeNext = node.getNextTransNode().get(0);
                String[] arrNext = nodeNext.getTransformName().split("\\.");
                _srcField += "->" + arrNext[arrNext.length - 1] + "()";
            }
        }

        // For input "amount", transform "x.Lookup", a blank output field and a next node
        // "y.Format", the title reads "Parameter of  'amount->Lookup->Format()'".
        setTitle("Parameter of  '" + _srcField + "'");
        String[] arrPara;
        // A node that has never been configured has a null parameter, so the default string from
        // the TransformParameter seeds the form instead.
        if (node.getParameter() == null) {
            arrPara = parameter.getParameter().split(",");
        } else {
            arrPara = node.getParameter().split(",");
        }

        /*
         Lookup parameter format:
         0 file reference, 1 field splitter, 2 index of the reference field,
         3 output field indexes, 4 lookup order (0 longest first, 1 shortest first)
         */
        fileReference.setText(arrPara[0]);
        // The slots after the first are optional, so a string with only a file reference leaves
        // the other fields blank. The first slot always exists because split returns at least one
        // element.
        if (arrPara.length > 1) {
            // The splitter is stored through Helper.encodeSymbool by the OK handler, so it is
            // decoded here before display.
            fieldSplitter.setText(Helper.decodeSymbool(arrPara[1]));
        }
        if (arrPara.length > 2) {
            refFieldIndex.setText(arrPara[2]);
        }
        if (arrPara.length > 3) {
            outputIndexes.setText(arrPara[3]);
        }
        if (arrPara.length > 4) {

            // Only "0" selects longest-first; any other value selects shortest-first. The strings
            // must match the combo model's entries exactly, since a non-editable JComboBox ignores
            // an item that is not in its list.
            if (arrPara[4].trim().equals("0")) {
                lookupOrder.setSelectedItem("from the longest field to the shorted one");
            } else {
                lookupOrder.setSelectedItem("from the shorted field to the longest one");
            }
        }

        // The node's extra info holds the sample file path, written back by the OK handler.
        sampleFile.setText(this.node.getExtraInfo());

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 520;
        int height = 450;
        // Centres a fixed 520x450 window, which replaces the size from pack(); on a 1920x1080
        // screen the origin is (700, 315).
        this.setBounds((dim.width - width) / 2, (dim.height - height) / 2, width, height);
        // Runs after every field is filled, because the preview uses both the sample path and the
        // splitter.
        readSample();
    }

    /**
     * Returns false after one ARUtility.message on the first bad field, so the OK handler writes
     * nothing to the node.
     */
    final boolean validateInput() {
        if (fieldSplitter.getText().equals("")) {
            // an empty field splitter is accepted
        }
        try {
            // The reference index must parse as an int; blank text or "2a" fails.
            int i = Integer.parseInt(refFieldIndex.getText());
        } catch (Exception e) {
            ARUtility.message("Index of field reference is not valid !");
            return false;
        }

        // Output indexes are optional. When given, each dash-separated piece must be an int:
        // "1-3-4" passes, "1--3" and "-3" fail on an empty piece, and "1-3-" passes because
        // String.split drops trailing empty strings.
        String txt = outputIndexes.getText().trim();
        if (!txt.equals("")) {
            String[] txtArray = txt.split("-");
            for (int i = 0; i < txtArray.length; i++) {
                try {
                    int j = Integer.parseInt(txtArray[i]);

                } catch (Exception e) {
                    ARUtility.message("Index of output field is not valid !");
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Creates every widget, wires the listeners, arranges them with GroupLayout and packs. It runs
     * before the constructor fills any field, so listeners fired during construction see empty
     * text.
     */
    private void initComponents() {

        fileReferenceLabel = new javax.swing.JLabel();
        fieldSplitterLabel = new javax.swing.JLabel();
        fileReferenceColon = new javax.swing.JLabel();
        fieldSplitterColon = new javax.swing.JLabel();
        fileReference = new javax.swing.JTextField();
        fieldSplitter = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        refFieldIndexLabel = new javax.swing.JLabel();
        refFieldIndexColon = new javax.swing.JLabel();
        refFieldIndex = new javax.swing.JTextField();
        outputIndexesLabel = new javax.swing.JLabel();
        lookupOrderLabel = new javax.swing.JLabel();
        outputIndexesColon = new javax.swing.JLabel();
        lookupOrderColon = new javax.swing.JLabel();
        outputIndexes = new javax.swing.JTextField();
        outputIndexesHint = new javax.swing.JLabel();
        lookupOrder = new javax.swing.JComboBox<>();
        separator = new javax.swing.JSeparator();
        sampleFileLabel = new javax.swing.JLabel();
        sampleFile = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        sampleScrollPane = new javax.swing.JScrollPane();

        // Closing through the window frame disposes the dialog without touching the node; only OK
        // writes back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fileReferenceLabel.setText("File Reference");

        fieldSplitterLabel.setText("Field Splitter");

        fileReferenceColon.setText(":");

        fieldSplitterColon.setText(":");

        fieldSplitter.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12)); // NOI18N
        // JTextField fires its action on Enter, so pressing Enter in the splitter field refreshes
        // the preview with the new splitter.
        fieldSplitter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readSample();
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Validation runs first, so invalid input leaves the node unchanged and the dialog
                // open.
                if (!validateInput()) {
                    return;
                }
                String splitterTmp = fieldSplitter.getText();

                // A typed regex escape gets its backslash doubled before encoding, so typing \|
                // stores \\|; a bare quote becomes \" and a lone backslash becomes two. Any other
                // text is stored as typed.
                if (splitterTmp.equals("\\|")) {
                    splitterTmp = "\\\\|";
                } else if (splitterTmp.equals("\\s")) {
                    splitterTmp = "\\\\s";
                } else if (splitterTmp.equals("\\^")) {
                    splitterTmp = "\\\\^";
                } else if (splitterTmp.equals("\\]")) {
                    splitterTmp = "\\\\]";
                } else if (splitterTmp.equals("\\[")) {
                    splitterTmp = "\\\\[";
                } else if (splitterTmp.equals("\\.")) {
                    splitterTmp = "\\\\.";
                } else if (splitterTmp.equals("\\?")) {
                    splitterTmp = "\\\\?";
                } else if (splitterTmp.equals("\\t")) {
                    splitterTmp = "\\\\t";
                } else if (splitterTmp.equals("\"")) {
                    splitterTmp = "\\\"";
                } else if (splitterTmp.equals("\\")) {
                    splitterTmp = "\\\\";
                }
                // Builds slots 0 to 2 as file reference, encoded splitter and reference index,
                // matching the order the constructor reads back.
                String varTmp = fileReference.getText() + "," + Helper.encodeSymbool(splitterTmp) + "," + refFieldIndex.getText();
                String orderTmp = (String) lookupOrder.getSelectedItem();
                // The prefix matches only the first combo entry, which maps to order flag 0; the
                // other entry maps to 1.
                if (orderTmp.startsWith("from the longest")) {
                    if (!outputIndexes.getText().trim().equals("")) {
                        varTmp += "," + outputIndexes.getText() + ",0";
                    } else {
                        // A single space fills an empty output-index slot, so the string always
                        // keeps five comma-separated positions, e.g. "ref.txt,<splitter>,2, ,0".
                        varTmp += ", ,0";
                    }
                } else {
                    if (!outputIndexes.getText().trim().equals("")) {
                        varTmp += "," + outputIndexes.getText() + ",1";
                    } else {
                        varTmp += ", ,1";
                    }
                }
                // The node's parameter, sample path and label text are all replaced before the
                // field-count check, so the warning below does not undo them.
                node.setParameter(varTmp);
                node.setExtraInfo(sampleFile.getText());
                // The label shows the class name with the decoded parameter in parentheses.
                node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(node.getParameter()) + ")");
                // Check the number of output fields

                String[] arr = outputIndexes.getText().split("-");
                // Blank output indexes still count as one field because splitting "" yields one
                // empty element. So "2-5" against output fields "a,b" matches, while "2" against
                // "a,b" warns.
                String outFields = node.getOutputField();
                int outFieldLength = outFields.split(",").length;
                if (arr.length != outFieldLength) {
                    JOptionPane.showMessageDialog(ResolveDialog.this, "Number of output fields do not match",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                }

                // Runs whether or not the warning was shown.
                dispose();
            }
        });

        refFieldIndexLabel.setText("Index Of Ref. Field");

        refFieldIndexColon.setText(":");

        outputIndexesLabel.setText("Indexes of Output Fields ");

        lookupOrderLabel.setText("Lookup Order");

        outputIndexesColon.setText(":");

        lookupOrderColon.setText(":");

        outputIndexesHint.setText(" Indexes sparated by -");

        // Entry order matters: the first entry is flag 0 and the second is flag 1, both in the
        // constructor and in the OK handler.
        lookupOrder.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"from the longest field to the shorted one", "from the shorted field to the longest one"}));

        sampleFileLabel.setText("Sample File :  ");

        // Enter in the sample-path field re-reads the preview from the typed path.
        sampleFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readSample();
            }
        });

        browseButton.setText("...");
        // A mouse listener rather than an action listener, so only a mouse click opens the
        // chooser.
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // The filter accepts every non-null file, so any file can be chosen as a sample.
                fileChooser.setFileFilter(new SampleFilter("*"));
                fileChooser.setDialogTitle("Select File");
                // The wait cursor is set before the chooser is queued and stays until the queued
                // task finishes.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // The file chooser is opened later on the event thread, so the wait cursor can be
                // shown while it is open. The cursor is reset on both the cancel path and the
                // chosen-file path.
                java.awt.EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        int retValue = fileChooser.showOpenDialog(null);
                        // Cancel or error returns early with the cursor reset and the sample path
                        // unchanged.
                        if (retValue != JFileChooser.APPROVE_OPTION) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                        File resFile = fileChooser.getSelectedFile();
                        String tmp = resFile.getParent().replace("\\", "/");
                        int posFileName = tmp.lastIndexOf("/");
                        posFileName++;
                        String fileName = tmp.substring(posFileName, tmp.length());

                        String absFile = null;
                        absFile = resFile.getAbsolutePath();

                        // The path is stored with forward slashes, so "C:\data\s.txt" becomes
                        // "C:/data/s.txt" before the preview is rebuilt.
                        if (!absFile.trim().equals("")) {
                            absFile = absFile.replace("\\", "/");
                            sampleFile.setText(absFile);
                            readSample();
                        }
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                });
            }
        });

        // The scroll pane's viewport is swapped by readSample for each new table.
        sampleScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample File as Record"));

        // The horizontal layout puts labels in one column and colon-plus-field rows beside them,
        // followed by the separator, the sample table and the sample-file row with the OK button.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(fieldSplitterLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(fileReferenceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(refFieldIndexLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(outputIndexesLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lookupOrderLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(fileReferenceColon)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fileReference, javax.swing.GroupLayout.PREFERRED_SIZE, 234, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(fieldSplitterColon)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(fieldSplitter, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                                .addComponent(outputIndexesColon)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(outputIndexes))
                                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                                .addComponent(refFieldIndexColon)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(refFieldIndex, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(outputIndexesHint, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lookupOrderColon)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(lookupOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 260, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGap(82, 82, 82))
                        .addComponent(separator)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sampleScrollPane)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(220, 220, 220)
                                                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(sampleFileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(sampleFile, javax.swing.GroupLayout.PREFERRED_SIZE, 307, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(browseButton)))
                                .addContainerGap())
        );
        // Rows run top to bottom from file reference through lookup order, then OK, separator,
        // sample-file row and table. Only the table grows vertically (maximum Short.MAX_VALUE), so
        // extra height goes to the preview.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(26, 26, 26)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(fileReferenceLabel)
                                        .addComponent(fileReferenceColon)
                                        .addComponent(fileReference, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(fieldSplitterLabel)
                                        .addComponent(fieldSplitterColon)
                                        .addComponent(fieldSplitter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(refFieldIndexLabel)
                                        .addComponent(refFieldIndexColon)
                                        .addComponent(refFieldIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(outputIndexesLabel)
                                        .addComponent(outputIndexesColon)
                                        .addComponent(outputIndexes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(outputIndexesHint))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lookupOrderLabel)
                                        .addComponent(lookupOrderColon)
                                        .addComponent(lookupOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(okButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(sampleFileLabel)
                                        .addComponent(sampleFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(browseButton))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(sampleScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // pack sizes the dialog from this layout; the four-argument constructor then overrides the
        // size with setBounds.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Create and display the dialog
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the two-argument constructor, so no node is attached and no sample is
                // loaded.
                ResolveDialog dialog = new ResolveDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the standalone form ends the whole JVM.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel fieldSplitterColon;
    private javax.swing.JLabel fieldSplitterLabel;
    private javax.swing.JLabel fileReferenceColon;
    private javax.swing.JLabel fileReferenceLabel;
    private javax.swing.JLabel refFieldIndexColon;
    private javax.swing.JLabel refFieldIndexLabel;
    private javax.swing.JLabel lookupOrderColon;
    private javax.swing.JLabel lookupOrderLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel outputIndexesColon;
    private javax.swing.JLabel outputIndexesHint;
    private javax.swing.JLabel outputIndexesLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JLabel sampleFileLabel;
    private javax.swing.JScrollPane sampleScrollPane;

    // End of variables declaration 
    private TransformParameter parameter;
    /**
     * Shared by the constructor, which reads from it, and the OK handler, which writes to it.
     */
    TransformNode node;
    /**
     * One chooser instance is kept for the dialog's lifetime, so it reopens in the directory of
     * the last browse.
     */
    JFileChooser fileChooser = new JFileChooser();

    /**
     * These form fields are declared outside the generated block but are assigned in
     * initComponents before any use.
     */
    JTextField fileReference;
    JTextField fieldSplitter;
    JTextField refFieldIndex;
    JTextField outputIndexes;
    JComboBox lookupOrder;
    JTextField sampleFile;

    /**
     * Reverses encodeSparatorChar: "hek_signcom_sign" becomes "#,". Null is treated as empty.
     * Input that already contains either token turns into the symbol as well.
     */
    public String decodeSparatorChar(String txt) {
        if (txt == null) {
            txt = "";
        }
        String result = txt.replace("hek_sign", "#");
        result = result.replace("com_sign", ",");
        return result;
    }

    /**
     * Replaces '#' and ',' with word tokens so a separator can sit inside the comma-separated
     * parameter string; "#," becomes "hek_signcom_sign". Null becomes "".
     */
    public String encodeSparatorChar(String txt) {
        if (txt == null) {
            txt = "";
        }
        String result = txt.replace("#", "hek_sign");
        result = result.replace(",", "com_sign");
        return result;
    }

    /**
     * Chooser filter whose description is the string passed in, "*" in the browse handler.
     */
    class SampleFilter extends FileFilter {

        private String description = null;

        public SampleFilter(String fileFilter) {
            description = fileFilter;
        }

        public void setMode(int aMode) {

        }

        @Override
        public String getDescription() {
            return description;
        }

        /**
         * Any non-null file or directory is accepted, so nothing is hidden in the chooser.
         */
        @Override
        public boolean accept(File f) {
            if (f == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Rebuilds the preview table from the first 50 non-blank lines of the sample file, split by
     * the current splitter. Each call replaces the previous table.
     */
    public void readSample() {
        String filePath = sampleFile.getText().trim();
        // A blank path returns at once and leaves the previous preview on screen.
        if (filePath.equals("")) {
            return;
        }
        File fisik = new File(filePath);
        // A missing file clears the preview instead of keeping the old table.
        if (!fisik.exists()) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader reader = null;
        Vector data = new Vector();

        try {
            int i = 0;
            int maxCol = 0;
            // The old table is dropped before reading, so a failure during the read leaves an
            // empty view.
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            FileInputStream fstream = new FileInputStream(filePath);
            DataInputStream in = new DataInputStream(fstream);
            // Reads with the platform default charset through a 100 KB buffer.
            reader = new BufferedReader(new InputStreamReader(in), 100 * 1024);

            String line = reader.readLine();

            int NO_OF_RECORD = 50;
            // Read once; the normalization and Helper.getSplitter below run again for every
            // record, each time on the value left by the previous record.
            String splitter = fieldSplitter.getText().trim();
            // Stops after 50 kept records; blank lines are skipped and do not count toward the 50.
            while (line != null && i < NO_OF_RECORD) {
                line = line.trim();
                // Lines are trimmed first, so leading or trailing whitespace, including whitespace
                // delimiters at the edges, never produces columns.
                if (line.trim().equals("")) {
                    line = reader.readLine();
                    continue;
                }

                // contains, not equals, is used for the escaped forms, so any splitter holding \|
                // collapses to exactly \|; the quote and lone-backslash cases require an exact
                // match.
                if (splitter.contains("\\|")) {
                    splitter = "\\|";
                } else if (splitter.contains("\\s")) {
                    splitter = "\\s";
                } else if (splitter.contains("\\^")) {
                    splitter = "\\^";
                } else if (splitter.contains("\\]")) {
                    splitter = "\\]";
                } else if (splitter.contains("\\[")) {
                    splitter = "\\[";
                } else if (splitter.contains("\\.")) {
                    splitter = "\\.";
                } else if (splitter.contains("\\?")) {
                    splitter = "\\?";
                } else if (splitter.equals("\"")) {
                    splitter = "\\\"";
                } else if (splitter.equals("\\")) {
                    splitter = "\\\\";
                }
                // Whatever Helper.getSplitter returns is used as a regular expression, or as no
                // splitter at all when blank.
                splitter = Helper.getSplitter(splitter);
                String[] arr;
                // With no splitter, each line becomes a one-column row holding the whole trimmed
                // line.
                if (splitter.trim().equals("")) {
                    arr = new String[1];
                    arr[0] = line;
                } else {
                    // With regex \| the line "a|b||c" splits into "a", "b", "", "c"; trailing
                    // empty fields are dropped by Pattern.split.
                    Pattern p = getPattern(splitter);
                    arr = p.split(line);
                }
                Vector v = new Vector();
                for (int j = 0; j < arr.length; j++) {
                    v.add(arr[j]);
                }
                // maxCol tracks the widest row, which sets the number of table columns.
                if (arr.length > maxCol) {
                    maxCol = arr.length;
                }

                i++;
                data.add(v);
                line = reader.readLine();
            }
            reader.close();
            // With no records read, maxCol stays 0, so the width loop and its division never run
            // and the table has no columns.
            String[] titles = new String[maxCol];
            int[] lebar = new int[maxCol];

            for (int j = 0; j < maxCol; j++) {
                titles[j] = "[" + j + "]";
                // The 430 pixels are shared equally with integer division: 5 columns get 86 each,
                // and 3 columns get 143 each.
                int width = 430 / maxCol;
                lebar[j] = width;
            }

            // Pads each row with "<null>" cells, starting from its last index, so no row is
            // shorter than maxCol.
            for (int k = 0; k < data.size(); k++) {
                Vector v = (Vector) data.get(k);
                for (int m = v.size() - 1; m < maxCol; m++) {
                    v.add("<null>");
                }
            }
            // The model is read-only, so the preview cannot be edited.
            ARTableModel tblModel = new ARTableModel(data, titles);
            tblModel.setEditable(false);
            sampleTable = new ARTable(tblModel, lebar);

            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            // Sizes the viewport to the whole table; the scroll pane still shows scroll bars when
            // the dialog is smaller.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception e) {
            // Read errors are only printed; the preview stays cleared from the start of the read.
            e.printStackTrace();
            // Close failures, including a reader that was never opened and is still null, are
            // ignored.
            try {
                reader.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Replaced on every readSample call and null whenever the preview is empty.
     */
    private ARTable sampleTable;

    private Pattern pattern;

    /**
     * Compiles the splitter on every call and caches the latest Pattern in the field, so
     * readSample compiles once per record.
     */
    protected Pattern getPattern(String splitter) {
        pattern = Pattern.compile(splitter);
        return pattern;
    }
}
