/*
 * Lets the user edit the comma-separated parameter of a transform node: a reference file,
 * dash-separated indexes of the reference fields, a field splitter and optional dash-separated
 * output indexes. The four-argument constructor splits the node's stored parameter, or the
 * TransformParameter's when the node has none, into the text fields, centres the dialog and
 * previews a sample file. readSample reads up to 50 non-blank lines of that file, splits them with
 * the current splitter and shows them in a read-only table. It runs again when Enter is pressed in
 * the splitter or sample field, or when a file is picked with the browse button. On OK,
 * validateIndexes must pass before the splitter is escaped and encoded, the parameter and sample
 * path are written back to the node, its label is refreshed and the dialog is disposed.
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
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

public class RefferencesDialog extends JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    /**
     * Builds the bare form with no node or parameter, so transformNode and transformParameter stay
     * null and the size chosen by pack is kept; main uses this to show the empty dialog.
     */
    public RefferencesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** Creates the dialog for editing the parameter of a transform node. */
    public RefferencesDialog(Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;
        this.transformParameter = transformParameter;

        //title
        String[] sPart = transformNode.getTransformName().split("\\.");
        String in = transformNode.getInputField();
        String out = transformNode.getOutputField();

        // The title joins three parts: the input field (or the first previous node's last
        // dot-segment plus "()"), this node's last dot-segment, and the output field (or the first
        // next node's name plus "()"). For example, input "a", name "x.y.Lookup" and output "b"
        // give "a->Lookup->b"; a blank input with a previous node "p.Reader" gives
        // "Reader()->Lookup->b".
        String tt = "";
        if (!in.trim().equals("")) {
            tt = tt + in + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            String[] s2 = transformNode.getPrevTransNode().get(0).getTransformName().split("\\.");
            tt = tt + s2[s2.length - 1] + "()->";
        }

        String ttt = tt + sPart[sPart.length - 1];

        if (!out.trim().equals("")) {
            ttt = ttt + "->" + out;
        } else if (transformNode.getNextTransNode().size() > 0) {
            String[] s2 = transformNode.getNextTransNode().get(0).getTransformName().split("\\.");
            ttt = ttt + "->" + s2[s2.length - 1] + "()";
        }

        this.setTitle("Parameter of  '" + ttt + "'");

        // The parameter is positional: [0] file reference, [1] reference indexes, [2] encoded
        // splitter, [3] output indexes. String.split drops trailing empty parts, so "ref.txt,,"
        // yields one element and only the file field is filled; this is why each later position is
        // length-checked.
        String[] sParam;
        if (this.transformNode.getParameter() == null) {
            sParam = this.transformParameter.getParameter().split(",");
        } else {
            sParam = this.transformNode.getParameter().split(",");
        }

        //file reference
        fileRefField.setText(sParam[0]);

        //field splitter
        if (sParam.length > 2) {
            // The splitter is stored in encoded form by okButtonMouseClicked, so it is decoded
            // here before being shown for editing.
            splitterField.setText(Helper.decodeSymbool(sParam[2]));
        }

        //ref indexes
        if (sParam.length > 1) {
            refIndexesField.setText(sParam[1]);
        }

        //output indexes
        if (sParam.length > 3) {
            outputIndexesField.setText(sParam[3]);
        }

        //sample file
        sampleFileField.setText(this.transformNode.getExtraInfo());

        // Centres a fixed 470x410 window, overriding the size pack gave it; on a 1920x1080 screen
        // the origin is ((1920-470)/2, (1080-410)/2) = (725, 335).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final int width = 470;
        final int height = 410;
        setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
        // Runs last because it reads both the sample path and the splitter text filled in above.
        readSample();

    }

    TransformNode transformNode;
    JFileChooser fileChooser = new JFileChooser();

    /**
     * Returns true when each non-blank index field is a dash-separated list of integers; otherwise
     * it shows a message and returns false, and the OK handler then leaves the dialog open and the
     * node unchanged.
     */
    final boolean validateIndexes() {
        //fieldsplitter
        splitterField.getText().equals("");

        //ref indexes
        String cind = refIndexesField.getText().trim();
        // A blank field is allowed and skips the check entirely.
        if (!cind.equals("")) {
            // "0-2-5" splits to "0", "2", "5" and passes; "1--2" yields an empty middle part that
            // fails to parse. A trailing dash as in "1-" passes, because split drops the trailing
            // empty part.
            String sPart[] = cind.split("-");
            for (int i = 0; i < sPart.length; i++) {
                try {
                    // The parsed value is not kept; only whether parsing throws matters.
                    int val = Integer.parseInt(sPart[i]);
                } catch (Exception e) {
                    ARUtility.message("Indexes of field ref. is not valid !");
                    return false;
                }
            }
        }

        //output indexes
        String cnt = outputIndexesField.getText().trim();
        if (!cnt.equals("")) {
            String sPart[] = cnt.split("-");
            for (int i = 0; i < sPart.length; i++) {
                try {
                    int val = Integer.parseInt(sPart[i]);
                } catch (Exception e) {
                    // Same rule as for the reference indexes, with a message naming the output
                    // field.
                    ARUtility.message("Index of output field is not valid !");
                    return false;
                }
            }
        }


        return true;
    }

    /** Builds the dialog's components and layout. */
    private void initComponents() {
        fileRefLabel = new JLabel();
        splitterLabel = new JLabel();
        fileRefColon = new JLabel();
        splitterColon = new JLabel();
        fileRefField = new JTextField();
        splitterField = new JTextField();
        okButton = new JButton();
        refIndexesLabel = new JLabel();
        refIndexesColon = new JLabel();
        refIndexesField = new JTextField();
        outputIndexesLabel = new JLabel();
        outputIndexesColon = new JLabel();
        outputIndexesField = new JTextField();
        outputHintLabel = new JLabel();
        refHintLabel = new JLabel();
        separator = new JSeparator();
        sampleFileLabel = new JLabel();
        sampleFileField = new JTextField();
        browseButton = new JButton();
        sampleScrollPane = new JScrollPane();

        // Closing the window without OK disposes the dialog and writes nothing to the node.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        fileRefLabel.setText("File Reference");

        splitterLabel.setText("Field Splitter");

        fileRefColon.setText(":");

        splitterColon.setText(":");

        splitterField.setFont(new Font("Courier New", Font.BOLD, 12));
        // Pressing Enter in the splitter field refreshes the sample table with the new splitter.
        splitterField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                splitterFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        // The button's action is routed to the OK handler with a null event, which the handler
        // does not read.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        refIndexesLabel.setText("Indexes  Of Ref. Fields");

        refIndexesColon.setText(":");

        outputIndexesLabel.setText("Indexes of Ouput Fields");

        outputIndexesColon.setText(":");

        outputHintLabel.setText(" Indexes sparated by -");

        refHintLabel.setText(" Indexes sparated by -");

        sampleFileLabel.setText("Sample File   :    ");

        // Pressing Enter in the sample path field reloads the preview from that path.
        sampleFileField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sampleFileFieldActionPerformed(evt);
            }
        });

        browseButton.setText("...");
        browseButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                browseButtonMouseClicked(evt);
            }
        });

        sampleScrollPane.setBorder(BorderFactory.createTitledBorder("View Sample File as Record"));

        // Generated layout: label, colon and field rows stacked vertically, the OK button sharing
        // the column of the output field, then a separator, the sample path row with its browse
        // button and the preview pane, which takes the extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(splitterLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fileRefLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(refIndexesLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fileRefColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(fileRefField))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(splitterColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(refIndexesColon)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(refIndexesField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(refHintLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(outputIndexesLabel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(outputIndexesColon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(outputIndexesField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(outputHintLabel, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                .addGap(62, 62, 62))))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(sampleScrollPane, GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(sampleFileLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileRefLabel)
                    .addComponent(fileRefColon)
                    .addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(splitterLabel)
                    .addComponent(splitterColon)
                    .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(refIndexesLabel)
                    .addComponent(refIndexesColon)
                    .addComponent(refIndexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refHintLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputIndexesLabel)
                    .addComponent(outputIndexesColon)
                    .addComponent(outputIndexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputHintLabel))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleFileLabel)
                    .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Sizes the dialog to its preferred layout; the four-argument constructor replaces this
        // size with fixed bounds afterwards.
        pack();
    }

    private void splitterFieldActionPerformed(ActionEvent evt) {
        readSample();
    }

    private void sampleFileFieldActionPerformed(ActionEvent evt) {
        readSample();
    }

    /**
     * Uses the shared fileChooser, so the directory browsed last is offered again; the filter set
     * here accepts every non-null file.
     */
    void browseButtonMouseClicked(MouseEvent evt) {
        SampleFilter filter = new SampleFilter(this, "*");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Runs the file chooser later on the event thread so that this handler returns straight away. The
        // wait cursor stays on until the chooser closes, whether it was approved or cancelled.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                int result = fileChooser.showOpenDialog(null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    String abs = file.getParent().replace("\\", "/");
                    int slash = abs.lastIndexOf("/");
                    String oldFilename = abs.substring(slash + 1, abs.length());

                    // The chosen path is stored with forward slashes, e.g. "C:\data\a.txt" becomes
                    // "C:/data/a.txt", before the preview is reloaded from it.
                    String filename = file.getAbsolutePath();
                    if (!filename.trim().equals("")) {
                        String del = filename.replace("\\", "/");
                        sampleFileField.setText(del);
                        readSample();
                    }
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

    }

    /**
     * Writes the edited parameter back to the node only when validateIndexes passes; otherwise it
     * returns and the dialog stays open.
     */
    private void okButtonMouseClicked(MouseEvent evt) {

        if (validateIndexes()) {
            String slist = "";
            String slistCek = splitterField.getText();

            // escape regex splitters before storing them
            if (slistCek.equals("\\|")) {
                slistCek = "\\\\|";
            } else if (slistCek.equals("\\s")) {
                slistCek = "\\\\s";
            } else if (slistCek.equals("\\^")) {
                slistCek = "\\\\^";
            } else if (slistCek.equals("\\]")) {
                slistCek = "\\\\]";
            } else if (slistCek.equals("\\[")) {
                slistCek = "\\\\[";
            } else if (slistCek.equals("\\.")) {
                slistCek = "\\\\.";
            } else if (slistCek.equals("\\?")) {
                slistCek = "\\\\?";
            } else if (slistCek.equals("\\t")) {
                slistCek = "\\\\t";
            } else if (slistCek.equals("\"")) {
                slistCek = "\\\"";
            } else if (slistCek.equals("\\")) {
                slistCek = "\\\\";
            }

            // The encoded splitter is what the constructor later decodes with Helper.decodeSymbool
            // when the dialog is reopened.
            slist = Helper.encodeSymbool(slistCek);

            // The reference indexes are always written, even when empty, so the splitter keeps
            // position [2]. The file reference and index fields must not contain commas, because
            // the constructor splits the stored value on commas by position.
            String parameter = fileRefField.getText() + "," + refIndexesField.getText() + "," + slist;
            // The output part is appended only when non-blank, so a parameter without it has three
            // parts.
            if (!outputIndexesField.getText().trim().equals("")) {
                parameter = parameter + "," + this.outputIndexesField.getText();
            }

            // The sample path is trimmed and kept in the node's extra info, which is where the
            // constructor reads it from on the next open.
            transformNode.setParameter(parameter);
            transformNode.setExtraInfo(sampleFileField.getText().trim());

            //update labelnya
            transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(transformNode.getParameter()) + ")");

            // Compares the count of output indexes with the count of comma-separated output
            // fields. For example, "1-3" against "a,b,c" gives 2 versus 3 and shows a warning, but
            // the parameter is already saved and the dialog still closes. A blank index field
            // splits to one empty part, which matches a single output field.
            String[] sOutputIndexes = outputIndexesField.getText().split("-");
            String sOutputFields[] = transformNode.getOutputField().split(",");
            if (sOutputIndexes.length != sOutputFields.length) {
                String notifMsg = "Number of output fields do not match";
                JOptionPane.showMessageDialog(this, notifMsg, "Warning", JOptionPane.WARNING_MESSAGE);
            }
            this.dispose();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows the empty two-argument dialog on the event thread; closing it ends the JVM through
        // the window listener.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                RefferencesDialog dialog = new RefferencesDialog(new JFrame(), true);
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

    /**
     * Turns the markers back into symbols, with null treated as "". "hek_sign" is replaced first
     * and then "com_sign", so "acom_signbhek_signc" becomes "a,b#c".
     */
    public String decodeSparatorChar(String scode) {
        String param = scode;
        if (scode == null) {
            param = "";
        }
        String shasil = param.replace("hek_sign", "#");
        String scom = shasil.replace("com_sign", ",");
        return scom;
    }

    /**
     * Inverse of decodeSparatorChar: "#" becomes "hek_sign" and "," becomes "com_sign", so "a,b#c"
     * becomes "acom_signbhek_signc"; null is treated as "".
     */
    public String encodeSparatorChar(String scode) {
        String param = scode;
        if (scode == null) {
            param = "";
        }
        String shasil = param.replace("#", "hek_sign");
        String scom = shasil.replace(",", "com_sign");
        return scom;
    }

    /**
     * Fills the preview table from the sample file, splitting each line with the splitter field;
     * every call discards the previous table first.
     */
    public void readSample() {
        String sfileName = sampleFileField.getText().trim();
        // With no path given, the current table is left as it is.
        if (sfileName.equals("")) {
            return;
        }
        File file = new File(sfileName);
        // A path that does not exist clears the preview, so a stale table never stays on screen
        // for a wrong path.
        if (!file.exists()) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader br = null;
        String record;
        Vector vRows = new Vector();

        // Clearing before reading means the pane stays empty if reading fails below.
        sampleTable = null;
        sampleScrollPane.setViewportView(sampleTable);
        sampleScrollPane.setVisible(true);

        try {
            FileInputStream fis = new FileInputStream(sfileName);
            DataInputStream fd_input = new DataInputStream(fis);
            // Reads through a 102400-character buffer using the platform default charset.
            br = new BufferedReader(new InputStreamReader(fd_input), 102400);

            int row_count = 0;
            int iColumn = 0;
            // sdel is kept across lines, so the normalisation below runs again on the value
            // produced for the previous line.
            String sdel = splitterField.getText().trim();
            record = br.readLine();

            // At most 50 non-blank lines are shown; blank lines are skipped and are not counted
            // toward that limit.
            while (record != null && (row_count < 50)) {
                String rec = record.trim();
                Vector vSubRow = new Vector();
                if (rec.trim().equals("")) {
                    //do nothing
                } else {
                    String[] parts;

                    // Uses contains, so the stored escaped forms collapse back to a single regex
                    // escape; for example, the text \\| contains \| and becomes \|, a regex
                    // matching a literal pipe. Only an exact lone quote or lone backslash is
                    // escaped through the last two branches.
                    if (sdel.contains("\\|")) {
                        sdel = "\\|";
                    } else if (sdel.contains("\\s")) {
                        sdel = "\\s";
                    } else if (sdel.contains("\\^")) {
                        sdel = "\\^";
                    } else if (sdel.contains("\\]")) {
                        sdel = "\\]";
                    } else if (sdel.contains("\\[")) {
                        sdel = "\\[";
                    } else if (sdel.contains("\\.")) {
                        sdel = "\\.";
                    } else if (sdel.contains("\\?")) {
                        sdel = "\\?";
                    } else if (sdel.equals("\"")) {
                        sdel = "\\\"";
                    } else if (sdel.equals("\\")) {
                        sdel = "\\\\";
                    }
                    // The normalised text is then passed through Helper.getSplitter, and its
                    // result is what gets compiled.
                    sdel = Helper.getSplitter(sdel);

                    // A blank splitter leaves each line as a single column.
                    if (sdel.trim().equals("")) {
                        parts = new String[1];
                        parts[0] = rec;
                    } else {
                        // Compiles a fresh Pattern for each line via getPattern, with the splitter
                        // used as a regular expression.
                        parts = getPattern(sdel).split(rec);
                    }
                    for (int b = 0; b < parts.length; b++) {
                        vSubRow.add(parts[b]);
                    }
                    // The table gets as many columns as the widest line; shorter rows are padded
                    // below.
                    if (parts.length > iColumn) {
                        iColumn = parts.length;
                    }
                    row_count++;
                    vRows.add(vSubRow);
                }
                record = br.readLine();
            }
            br.close();

            // Columns are headed "[0]", "[1]" and so on. Each width is 380 divided by the column
            // count, e.g. 4 columns give 95 each. With no data rows the array is empty, so the
            // division never runs.
            String cols[] = new String[iColumn];
            int ws[] = new int[cols.length];
            for (int x = 0; x < cols.length; x++) {
                cols[x] = "[" + x + "]";
                ws[x] = 380 / cols.length;
            }

            //checkVector
            for (int k = 0; k < vRows.size(); k++) {
                // Appends "<null>" cells so that each row has at least as many cells as there are
                // columns.
                Vector vver = (Vector) vRows.get(k);
                for (int kk = vver.size() - 1; kk < cols.length; kk++) {
                    vver.add("<null>");
                }
            }

            // The model is set to non-editable, so the preview cannot alter the sample data.
            ARTableModel model = new ARTableModel(vRows, cols);
            model.setEditable(false);
            sampleTable = new ARTable(model, ws);
            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            // Sizes the scroll viewport to the table's preferred size so the pane fits the new
            // columns.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception e) {
            // Any read or split failure, including an invalid regex from the splitter, is printed
            // and leaves the pane empty. If the stream never opened, br is null and the close in
            // the inner block throws, which is caught and ignored.
            e.printStackTrace();
            try {
                br.close();
            } catch (Exception ef) {
            }

        }

    }

    private Pattern pattern;

    /**
     * Compiles symb on each call and also keeps the latest Pattern in the pattern field.
     */
    protected Pattern getPattern(String symb) {
        pattern = Pattern.compile(symb);
        return pattern;
    }

    /**
     * Chooser filter that shows every non-null file under the given description; the dialog passes
     * "*".
     */
    class SampleFilter extends FileFilter {

        private String description = null;

        public SampleFilter(RefferencesDialog refDlg, String desc) {
            this.description = desc;
        }

        public void setMode(int iMode) {
        }

        public boolean accept(File file) {
            if (file == null) {
                return false;
            }
            return true;
        }

        public String getDescription() {
            return description;
        }
    }
    /**
     * Fallback source of the parameter text when the node has none yet.
     */
    private TransformParameter transformParameter;
    JTextField splitterField, refIndexesField, fileRefField, outputIndexesField, sampleFileField;
    private JButton browseButton;
    private JLabel fileRefColon;
    private JLabel fileRefLabel;
    private JLabel outputHintLabel;
    private JLabel outputIndexesColon;
    private JLabel outputIndexesLabel;
    private JButton okButton;
    private JLabel refHintLabel;
    private JLabel refIndexesColon;
    private JLabel refIndexesLabel;
    private JLabel sampleFileLabel;
    private ARTable sampleTable;
    JScrollPane sampleScrollPane;
    private JSeparator separator;
    private JLabel splitterColon;
    private JLabel splitterLabel;
}
