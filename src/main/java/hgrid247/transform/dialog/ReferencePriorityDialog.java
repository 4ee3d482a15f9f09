/*
 * Edits the comma-separated parameter of one transform node: a file reference, an encoded field
 * splitter, and dash-separated index lists for ref fields, main refs and output fields. The node
 * constructor splits the node's stored parameter into the text fields, or uses the default from
 * TransformParameter when the node has none. The OK handler validates the index lists, joins the
 * fields back in the same order, and writes the result, the sample path and a new label into the
 * node. A sample file, picked with the browse chooser or typed in, is read by readSample, split
 * with the current splitter and shown as a table of up to 50 rows. Pressing Enter in the splitter
 * or sample fields runs readSample again.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Simple read from sample dialog.
 *
 */
public class ReferencePriorityDialog extends JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }
    private javax.swing.JButton okButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel fileReferenceLabel;
    private javax.swing.JLabel mainRefsSeparatorLabel;
    private javax.swing.JLabel outputFieldsSeparatorLabel;
    private javax.swing.JLabel mainRefsHintLabel;
    private javax.swing.JLabel sampleFileLabel;
    private javax.swing.JLabel refFieldsHintLabel;
    private javax.swing.JLabel outputFieldsHintLabel;
    private javax.swing.JLabel fieldSplitterLabel;
    private javax.swing.JLabel fileReferenceSeparatorLabel;
    private javax.swing.JLabel fieldSplitterSeparatorLabel;
    private javax.swing.JLabel refFieldsSeparatorLabel;
    private javax.swing.JLabel refFieldsLabel;
    private javax.swing.JLabel mainRefsLabel;
    private javax.swing.JLabel outputFieldsLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JScrollPane sampleScrollPane;
    /**
     * Holds the splitter as the user sees it, decoded from the stored parameter. Both readSample
     * and the OK handler read it.
     */
    JTextField splitterField;
    JTextField refFieldsField;
    JTextField fileReferenceField;
    JTextField mainRefsField;
    JTextField outputFieldsField;
    JTextField sampleFileField;
    /**
     * Supplies the default parameter string, which is used only when the node has no parameter of
     * its own yet.
     */
    private TransformParameter parameter;
    /**
     * The node being edited. The constructor reads it and the OK handler writes it, so the dialog
     * must be built with the four-argument constructor before OK is pressed.
     */
    TransformNode node;
    /**
     * One chooser is shared by every browse click, so it keeps its current directory between uses.
     */
    javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
    /**
     * The last regex compiled by getPattern.
     */
    private Pattern pattern;
    /**
     * The table shown in sampleScrollPane. readSample sets it to null while the pane is cleared
     * and replaces it after each successful read.
     */
    private ARTable sampleTable;

    /**
     * Builds only the form, with every field empty and no node; main uses it.
     */
    public ReferencePriorityDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public ReferencePriorityDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter param) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.parameter = param;
        // Only the last dot-separated segment of each transform name goes into the title.
        String[] nameComposition = node.getTransformName().split("\\.");

        String in = node.getInputField();
        String out = node.getOutputField();
        // Builds the title as a chain in->name->out. A blank input or output field is replaced by
        // the short name of the first previous or next node plus "()", and is left out when there
        // is no such node. For example, a blank input, a previous node p.Load, this node q.Ref and
        // an output OUT give Load()->Ref->OUT.
        String inHeader = "";
        if (!in.trim().equals("")) {
            inHeader += in + "->";
        } else {
            if (node.getPrevTransNode().size() > 0) {
                String[] inHeaders = node.getPrevTransNode().get(0).getTransformName().split("\\.");

                inHeader = inHeader + inHeaders[inHeaders.length - 1] + "()->";
            }

        }

        inHeader = inHeader + nameComposition[nameComposition.length - 1];

        if (!out.trim().equals("")) {
            inHeader = inHeader + "->" + out;
        } else {
            if (node.getNextTransNode().size() > 0) {
                String[] nextheaders = node.getNextTransNode().get(0).getTransformName().split("\\.");

                inHeader = inHeader + "->" + nextheaders[nextheaders.length - 1] + "()";
            }

        }



        String[] tempParams;
        setTitle("Parameter of  '" + inHeader + "'");
        // A node with no parameter of its own starts from the default string in
        // TransformParameter.
        if (node.getParameter() == null) {
            tempParams = parameter.getParameter().split(",");
        } else {
            tempParams = node.getParameter().split(",");
        }
        // Positions in the comma list are fixed: 0 is the file reference, 1 the encoded splitter,
        // 2 the ref fields, 3 the main refs and 4 the output fields. String.split drops trailing
        // empty parts, so any missing position leaves its field empty.
        fileReferenceField.setText(tempParams[0]);
        sampleFileField.setText(node.getExtraInfo());
        if (tempParams.length > 1) {
            // The splitter is stored encoded, so Helper decodes it before it is shown.
            splitterField.setText(Helper.decodeSymbool(tempParams[1]));
        }
        if (tempParams.length > 2) {
           

            refFieldsField.setText(tempParams[2]);

        }
        if (tempParams.length > 3) {
            mainRefsField.setText(tempParams[3]);
        }
        if (tempParams.length > 4) {
            outputFieldsField.setText(tempParams[4]);
        }
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 450 by 400 window; on a 1920 by 1080 screen it lands at x 735, y 340. This
        // replaces the size that pack chose in initComponents.
        setBounds((dim.width - 450) / 2, (dim.height - 400) / 2, 450, 400);

        
        // Fills the sample table at once when the node already has a sample path; a blank path
        // leaves the table empty.
        readSample();
    }

    /**
     * Checks that each of the three index fields is a dash-separated list of integers, showing a
     * message and returning false at the first bad piece. "2-5" passes and "2,5" fails. An empty
     * field splits into one empty piece, which fails parseInt, so each field needs at least one
     * index. "-1" also fails, because the split leaves an empty first piece.
     */
    final boolean validateIndexes() {
        splitterField.getText().equals("");
        String fields = refFieldsField.getText().trim();
        String[] fieldsArray = fields.split("-");
        for (int i = 0; i < fieldsArray.length; i++) {
            try {
                Integer.parseInt(fieldsArray[i]);
            } catch (Exception e) {
                ARUtility.message("Indexes of ref. fields is not valid !");



                return false;

            }

        }
        // Same check for the main refs, with its own message.
        String mains = mainRefsField.getText().trim();
        fieldsArray = mains.split("-");
        for (int i = 0; i < fieldsArray.length; i++) {
            try {
                Integer.parseInt(fieldsArray[i]);
            } catch (Exception e) {
                ARUtility.message("Index(es) of main refs  is not valid !");
                return false;

            }

        }

        // Same check for the output fields; "3-1-4" passes as three indexes.
        fields = outputFieldsField.getText().trim();
        fieldsArray = fields.split("-");
        for (int i = 0; i < fieldsArray.length; i++) {
            try {
                Integer.parseInt(fieldsArray[i]);
            } catch (Exception e) {
                ARUtility.message("Index(es) of Ouput Fields  is not valid !");



                return false;

            }

        }
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        fileReferenceLabel = new javax.swing.JLabel();
        fieldSplitterLabel = new javax.swing.JLabel();
        fileReferenceSeparatorLabel = new javax.swing.JLabel();
        fieldSplitterSeparatorLabel = new javax.swing.JLabel();
        fileReferenceField = new javax.swing.JTextField();
        splitterField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        refFieldsSeparatorLabel = new javax.swing.JLabel();
        refFieldsField = new javax.swing.JTextField();
        mainRefsLabel = new javax.swing.JLabel();
        mainRefsSeparatorLabel = new javax.swing.JLabel();
        mainRefsField = new javax.swing.JTextField();
        mainRefsHintLabel = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();
        sampleFileLabel = new javax.swing.JLabel();
        sampleFileField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        sampleScrollPane = new javax.swing.JScrollPane();
        refFieldsHintLabel = new javax.swing.JLabel();
        refFieldsLabel = new javax.swing.JLabel();
        outputFieldsField = new javax.swing.JTextField();
        outputFieldsHintLabel = new javax.swing.JLabel();
        outputFieldsLabel = new javax.swing.JLabel();
        outputFieldsSeparatorLabel = new javax.swing.JLabel();

        // Closing with the window button disposes the dialog without touching the node, because
        // only OK writes back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fileReferenceLabel.setText("File Reference");

        fieldSplitterLabel.setText("Field Splitter");

        fileReferenceSeparatorLabel.setText(":");

        fieldSplitterSeparatorLabel.setText(":");

        // A fixed-width face keeps single-character splitters readable.
        splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12)); // NOI18N
        // Pressing Enter in the splitter field redraws the sample with the new splitter.
        splitterField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                splitterFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        // This is an action listener, so OK fires on keyboard activation as well as on a click.
        // The handler ignores its event argument, which is why null is passed.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        refFieldsSeparatorLabel.setText(":");

        mainRefsLabel.setText("Index(es) of main refs");

        mainRefsSeparatorLabel.setText(":");

        mainRefsHintLabel.setText(" sparated by -");

        sampleFileLabel.setText("Sample File  :");

        // Pressing Enter in the path field reloads the sample from the typed path.
        sampleFileField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sampleFileFieldActionPerformed(evt);
            }
        });

        browseButton.setText("...");
        // This is a mouse listener, so only a real mouse click opens the chooser; keyboard
        // activation of this button does nothing.
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                browseButtonMouseClicked(evt);
            }
        });

        sampleScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample File as Record"));

        refFieldsHintLabel.setText(" sparated by -");

        refFieldsLabel.setText("Indexes of ref. fields");

        outputFieldsHintLabel.setText(" sparated by -");

        outputFieldsLabel.setText("Index(es) of Ouput Fields");

        outputFieldsSeparatorLabel.setText(":");

        // Horizontally there is a label column, then a column of ':' labels and fields, then the
        // dash hints. The sample row and the table span the full width below the separator.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(separator)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(sampleScrollPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sampleFileLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sampleFileField, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(browseButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(mainRefsLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(fileReferenceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                                    .addComponent(fieldSplitterLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(refFieldsLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(outputFieldsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fileReferenceSeparatorLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fileReferenceField, javax.swing.GroupLayout.PREFERRED_SIZE, 234, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(outputFieldsSeparatorLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(outputFieldsField, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(mainRefsSeparatorLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(mainRefsField))
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(refFieldsSeparatorLabel)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(refFieldsField, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addComponent(fieldSplitterSeparatorLabel)
                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(splitterField, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                            .addGap(11, 11, 11)
                                            .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(refFieldsHintLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(mainRefsHintLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(outputFieldsHintLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))))
                        .addGap(12, 12, 12)))
                .addContainerGap())
        );
        // Rows from top to bottom: file reference, splitter, ref fields, main refs, output fields,
        // OK, separator, sample path with browse, and then the sample table at 148 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fileReferenceLabel)
                    .addComponent(fileReferenceSeparatorLabel)
                    .addComponent(fileReferenceField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldSplitterLabel)
                    .addComponent(fieldSplitterSeparatorLabel)
                    .addComponent(splitterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(refFieldsSeparatorLabel)
                    .addComponent(refFieldsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refFieldsHintLabel)
                    .addComponent(refFieldsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mainRefsSeparatorLabel)
                    .addComponent(mainRefsLabel)
                    .addComponent(mainRefsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(mainRefsHintLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(outputFieldsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputFieldsHintLabel)
                    .addComponent(outputFieldsLabel)
                    .addComponent(outputFieldsSeparatorLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleFileLabel)
                    .addComponent(sampleFileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addGap(18, 18, 18)
                .addComponent(sampleScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

/**
 * Validates the fields, rebuilds the parameter, writes it to the node and closes. A splitter typed
 * as a regex escape gets one more backslash: the two characters \| become the three characters
 * \\|. A lone " becomes \" and a lone \ becomes \\. Any other splitter, such as ; or a letter,
 * passes through as typed.
 */
private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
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
    // On invalid indexes the dialog stays open and the node is untouched, since nothing has been
    // written yet.
    if (!validateIndexes()) {
        return;
    }
    // The field order matches what the constructor reads back: file reference, encoded splitter
    // and ref fields, then main refs and output fields only when they are non-blank. For example,
    // reference r, splitter ;, ref fields 1-2 and main refs 0 give r, the encoded ;, 1-2 and 0
    // joined by commas.
    String param = fileReferenceField.getText() + "," + Helper.encodeSymbool(splitter) + "," + refFieldsField.getText();
    if (!mainRefsField.getText().trim().equals("")) {
        param += "," + mainRefsField.getText();
    }
    if (!outputFieldsField.getText().trim().equals("")) {
        param += "," + outputFieldsField.getText();
    }

    node.setParameter(param);
    // The sample path is kept on the node as extra info, and the constructor loads it back into
    // the sample field.
    node.setExtraInfo(sampleFileField.getText().trim());
    // The node label shows the class name followed by the decoded parameter in parentheses.
    node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(node.getParameter()) + ")");
    // Compares the number of dash-separated output indexes with the number of comma-separated
    // names in the node's output field. "1-3" against "A,B" gives 2 and 2, so there is no warning.
    // A mismatch only warns; the dialog still closes with the new parameter saved.
    String[] splitnode = outputFieldsField.getText().split("-");
    if (splitnode.length != node.getOutputField().split(",").length) {
        javax.swing.JOptionPane.showMessageDialog(ReferencePriorityDialog.this, "Number of output fields do not match", "Warning", javax.swing.JOptionPane.WARNING_MESSAGE);
    }
    dispose();
}

/**
 * Opens a file chooser filtered by SampleFilter. On approval it puts the chosen file's absolute
 * path in the sample field and reloads the sample.
 */
private void browseButtonMouseClicked(java.awt.event.MouseEvent evt) {
    SampleFilter filter = new SampleFilter(ReferencePriorityDialog.this, "*");
    fileChooser.setFileFilter(filter);
    fileChooser.setDialogTitle("Select File");
    // The wait cursor stays on until the chooser resets it, on both the cancel path and the
    // selected path.
    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

    // The chooser runs later on the event dispatch thread, so this handler returns at once and
    // the chooser, field update and readSample follow it there.
    Runnable frame = new Runnable() {

        // Any result other than approve, including cancel and error, leaves the sample field as it
        // was.
        public void run() {
            int option = fileChooser.showOpenDialog(null);
            if (option != JFileChooser.APPROVE_OPTION) {
                setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            }
            File f = fileChooser.getSelectedFile();
            String fpath = f.getParent().replace("\\", "/");
            int j = fpath.lastIndexOf("/") + 1;
            fpath = fpath.substring(j, fpath.length());
            // Backslashes become forward slashes, so a path such as C:\data\s.txt is stored as
            // C:/data/s.txt.
            String fname = f.getAbsolutePath();
            if (!fname.trim().equals("")) {
                fname = fname.replace("\\", "/");
                sampleFileField.setText(fname);
                readSample();
            }

            setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));

        }
    };
    java.awt.EventQueue.invokeLater(frame);

}

private void sampleFileFieldActionPerformed(java.awt.event.ActionEvent evt) {
    readSample();
}

private void splitterFieldActionPerformed(java.awt.event.ActionEvent evt) {
    readSample();
}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the bare form on the event dispatch thread with a new frame as its parent;
        // closing the dialog ends the JVM through System.exit.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                ReferencePriorityDialog dialog = new ReferencePriorityDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Turns the "hek_sign" and "com_sign" placeholders back into '#' and ','.
     */
    public String decodeSparatorChar(String code) {
        // Null is treated as empty, so this method and encodeSparatorChar never return null.
        if (code == null) {
            code = "";
        }
        // Text that already holds a literal hek_sign or com_sign is also turned into '#' or ','.
        code = code.replace("hek_sign", "#");
        code = code.replace("com_sign", ",");
        return code;
    }

    /**
     * Replaces '#' and ',' with the "hek_sign" and "com_sign" placeholders.
     */
    public String encodeSparatorChar(String code) {
        if (code == null) {
            code = "";
        }
        // For example, "a,b#" becomes "acom_signbhek_sign", and decodeSparatorChar turns it back.
        code = code.replace("#", "hek_sign");
        code = code.replace(",", "com_sign");
        return code;
    }

    /**
     * Shows up to 50 non-empty lines of the sample file, split by the current splitter, in the table.
     */
    public void readSample() {

        String fileName = sampleFileField.getText().trim();

        // A blank path returns at once and leaves whatever table is already shown.
        if (fileName.trim().equals("")) {
            return;
        }

        File newFile = new File(fileName);

        // A path that does not exist clears the table, so an earlier sample does not stay on
        // screen.
        if (!newFile.exists()) {

            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;

        }

        FileInputStream fstream = null;
        BufferedReader br = null;
        Vector dataVector = new Vector();
        // The table is cleared before reading, so a read that throws leaves an empty pane.
        sampleTable = null;
        sampleScrollPane.setViewportView(sampleTable);
        sampleScrollPane.setVisible(true);
        try {
            fstream = new FileInputStream(fileName);
            DataInputStream in = new DataInputStream(fstream);
            // Uses a 100 KB buffer and the platform's default charset.
            br = new BufferedReader(new InputStreamReader(in), 100 * 1024);
            String strLine;

            strLine = br.readLine();

            int counter = 0;
            int counterColumn = 0;
            String[] part;
            // The splitter text is trimmed, so a splitter made only of spaces reaches
            // Helper.getSplitter as an empty string.
            String delimiter = splitterField.getText().trim();
            // Reads until end of file or until 50 rows are kept. Lines that are blank after
            // trimming are skipped and not counted.
            while (strLine != null && counter < 50) {
                strLine = strLine.trim();
                if (strLine.trim().equals("")) {
                    strLine = br.readLine();
                    continue;
                }
                // Using contains rather than equals lets both the typed form \| and the
                // extra-backslash form written by OK collapse to the regex \|. The quote and
                // lone-backslash cases need an exact match and become \" and \\.
                if (delimiter.contains("\\|")) {
                    delimiter = "\\|";
                } else if (delimiter.contains("\\s")) {
                    delimiter = "\\s";
                } else if (delimiter.contains("\\^")) {
                    delimiter = "\\^";
                } else if (delimiter.contains("\\]")) {
                    delimiter = "\\]";
                } else if (delimiter.contains("\\[")) {
                    delimiter = "\\[";
                } else if (delimiter.contains("\\.")) {
                    delimiter = "\\.";
                } else if (delimiter.contains("\\?")) {
                    delimiter = "\\?";
                } else if (delimiter.equals("\"")) {
                    delimiter = "\\\"";
                } else if (delimiter.equals("\\")) {
                    delimiter = "\\\\";
                }
                // Helper.getSplitter gives the final regex text. A blank result keeps the whole
                // line as a single column.
                delimiter = Helper.getSplitter(delimiter);
                if (delimiter.trim().equals("")) {
                    part = new String[1];
                    part[0] = strLine;
                } else {
                    Pattern p = getPattern(delimiter);
                    // Pattern.split drops trailing empty strings, so "a;b;;" split on ; gives two
                    // parts, and rows can be shorter than the widest one.
                    part = p.split(strLine);
                }

                Vector recordVector = new Vector();

                for (int i = 0; i < part.length; i++) {
                    recordVector.add(part[i]);
                }
                // counterColumn tracks the widest row and sets the number of table columns.
                if (part.length > counterColumn) {
                    counterColumn = part.length;
                }
                counter++;

                dataVector.add(recordVector);

                strLine = br.readLine();
            }
            br.close();

            // Headers are the indexes in brackets: [0], [1] and so on. Each column gets 380
            // divided by the column count, which is 126 pixels for 3 columns. When no rows are
            // kept the count is 0, so the arrays are empty and no division runs.
            String columns[] = new String[counterColumn];
            int columnsWidth[] = new int[counterColumn];
            for (int i = 0; i < counterColumn; i++) {
                columns[i] = "[" + i + "]";
                columnsWidth[i] = 380 / counterColumn;
            }
            // Pads each row with "<null>" cells so that none is shorter than the header. Padding
            // starts from the row size minus one, so a 2-part row under 3 columns gains 2 cells.
            for (int j = 0; j < dataVector.size(); j++) {
                Vector recordVector = (Vector) dataVector.get(j);
                int mnj = recordVector.size() - 1;
                for (int i = mnj; i < counterColumn; i++) {
                    recordVector.add("<null>");
                }
            }
            ARTableModel model = new ARTableModel(dataVector, columns);
            // The model is read-only, so the sample cannot be edited in the table.
            model.setEditable(false);
            sampleTable = new ARTable(model, columnsWidth);
            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception e) {
            // Any read or regex error, such as an invalid splitter pattern, is printed and the
            // pane stays empty. Closing the reader is tried again; if the file failed to open, br
            // is still null, and the inner catch absorbs that exception too.
            e.printStackTrace();
            try {
                br.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Compiles the delimiter afresh on each call and keeps the last result in the pattern field.
     * An invalid regex throws PatternSyntaxException, which is handled by the catch in readSample.
     */
    protected Pattern getPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
        return this.pattern;
    }

    /**
     * File filter for the browse chooser. Its description is the string given to the constructor,
     * which is "*" for the browse button.
     */
    static class SampleFilter extends javax.swing.filechooser.FileFilter {

        private String description = null;

        public SampleFilter(ReferencePriorityDialog dialog, String description) {
            this.description = description;

        }

        public void setMode(int mode) {
        }

        @Override
        public String getDescription() {
            return description;
        }

        // Accepts every non-null file.
        @Override
        public boolean accept(File f) {
            if (f == null) {
                return false;
            }
            return true;
        }
    }
}
