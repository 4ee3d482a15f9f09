/*
 * Edits and previews the parameters of a transform node that cuts a run of fields out of delimited
 * text. The full constructor reads a comma-separated parameter string (token, from index, to
 * index) into three text fields. That string comes from the node, or from the TransformParameter
 * default when the node has none. The constructor then draws a preview. Pressing Enter in any
 * field reruns createSample, which splits the sample text on the token and shows the selected run
 * in a one-cell table. The OK button checks both indexes, writes the encoded parameter string and
 * the sample text back to the node, relabels the node and disposes the dialog.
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
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * The token, splitter, delimiter, index and sign fields are scratch state that each createSample
 * run overwrites, so they only reflect the most recent preview.
 */
public class MidDialog extends JDialog {

    private Pattern pattern;
    /**
     * The index fields start at 1, but createSample always reassigns them from the text fields
     * before reading them.
     */
    private int fromIndex = 1;
    /**
     * Each sign is -1 when its index is negative and 1 otherwise, zero included; createSample
     * picks one of four slicing rules from the pair of signs.
     */
    private int fromSign = 1;
    private int toIndex = 1;
    private int toSign = 1;
    private String token = "";
    private String delimiter = "";
    /**
     * Regular expression that is handed to getPattern; delimiter is the text placed between fields
     * when the selected run is joined back together.
     */
    private String splitter;
    private TransformDlg tranformDlg;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel tokenLabel;
    private javax.swing.JLabel fromIndexLabel;
    private javax.swing.JLabel tokenColonLabel;
    private javax.swing.JLabel fromColonLabel;
    private javax.swing.JLabel toIndexLabel;
    private javax.swing.JLabel toColonLabel;
    private javax.swing.JLabel sampleTextLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JScrollPane sampleScrollPane;
    /**
     * The four text fields and transformNode are package-private rather than private, so other
     * classes in this package can reach them directly.
     */
    javax.swing.JTextField fromIndexField;
    javax.swing.JTextField sampleTextField;
    javax.swing.JTextField toIndexField;
    javax.swing.JTextField tokenField;
    /**
     * Supplies the parameter string when the node has none of its own yet.
     */
    private TransformParameter transformParameter;
    TransformNode transformNode;
    private ARTable sampleTable;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public MidDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Order matters here. initComponents must run first because the loading code below writes into
     * the text fields it creates. createSample runs last so the first preview uses the loaded
     * values.
     */
    public MidDialog(java.awt.Frame parent, boolean modal, TransformNode nodeNow, TransformParameter TrParam) {
        super(parent, modal);
        initComponents();


        this.transformNode = nodeNow;

        this.transformParameter = TrParam;


        // Only the text after the last dot of the transform name is shown; a name without dots
        // comes back from split as its single element.
        String jClass = transformNode.getTransformName();
        String[] temp = jClass.split("\\.");


        // The title reads input->Name->output. When a side has no field name, the short name of
        // the first neighbouring node plus () is used instead, and with no neighbour that side is
        // dropped. For example, transform name a.b.Mid, input field col1, a blank output field and
        // a next node named x.Trim give col1->Mid->Trim().
        String nameTemp = transformNode.getInputField();
        String nameStr = "";

        if (!nameTemp.trim().equals("")) {
            nameStr += nameTemp + "->";
        } else {
            if (transformNode.getPrevTransNode().size() > 0) {
                nameTemp = transformNode.getPrevTransNode().get(0).getTransformName();
                String[] tempName = nameTemp.split("\\.");
                nameStr += tempName[tempName.length - 1] + "()->";
            }
        }
        nameStr += temp[temp.length - 1];

        nameTemp = transformNode.getOutputField();
        if (!nameTemp.trim().equals("")) {
            nameStr += "->" + nameTemp;
        } else {
            if (transformNode.getNextTransNode().size() > 0) {
                nameTemp = transformNode.getNextTransNode().get(0).getTransformName();
                String[] tempName = nameTemp.split("\\.");
                nameStr += "->" + tempName[tempName.length - 1] + "()";
            }
        }

        this.setTitle("Parameter of  '" + nameStr + "'");
        String par[];
        // split always returns at least one element, so par[0] exists. A string with fewer than
        // three parts leaves the missing index fields at their current text, which is empty in a
        // new dialog.
        if (transformNode.getParameter() == null) {
            par = transformParameter.getParameter().split(",");
        } else {
            par = transformNode.getParameter().split(",");
        }

        // The token slot is kept encoded in the node and decoded here for display; the OK handler
        // applies the matching encoding when saving.
        tokenField.setText(Helper.decodeSymbool(par[0]));
        if (par.length > 1) {
            fromIndexField.setText(par[1]);
        }

        if (par.length > 2) {
            toIndexField.setText(par[2]);
        }

        // The sample text is stored on the node as extra info, so it reappears the next time the
        // dialog opens.
        sampleTextField.setText(this.transformNode.getExtraInfo());

        // Gives the dialog a fixed 410 by 330 size centred on the screen, replacing the size that
        // pack chose in initComponents.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((dim.width - 410) / 2, (dim.height - 330) / 2, 410, 330);

        createSample();
    }

    /**
     * Returns true only when both index fields parse as integers, stopping with a message at the
     * first bad one. The text is parsed untrimmed, so surrounding spaces fail here, while getInt
     * in the preview trims them.
     */
    final boolean validateInput() {

        String strInput = "";

        strInput = tokenField.getText();
        if (strInput.equals("")) {
            // an empty token is accepted
        }

        strInput = fromIndexField.getText();
        try {
            Integer.parseInt(strInput);
        } catch (Exception ex) {
            ARUtility.message("From Index  is not valid !");
            return false;
        }

        strInput = toIndexField.getText();
        try {
            Integer.parseInt(strInput);
        } catch (Exception ex) {
            ARUtility.message("To Index is not valid !");
            return false;
        }

        return true;
    }

    private void initComponents() {

        tokenLabel = new javax.swing.JLabel();
        fromIndexLabel = new javax.swing.JLabel();
        tokenColonLabel = new javax.swing.JLabel();
        fromColonLabel = new javax.swing.JLabel();
        tokenField = new javax.swing.JTextField();
        fromIndexField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        toIndexLabel = new javax.swing.JLabel();
        toColonLabel = new javax.swing.JLabel();
        toIndexField = new javax.swing.JTextField();
        separator = new javax.swing.JSeparator();
        sampleTextLabel = new javax.swing.JLabel();
        sampleTextField = new javax.swing.JTextField();
        sampleScrollPane = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        tokenLabel.setText("Token");

        fromIndexLabel.setText("From Index");

        tokenColonLabel.setText(":");

        fromColonLabel.setText(":");

        // Only Enter (the field's action event) in any of the four fields regenerates the preview;
        // plain typing does not.
        tokenField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createSample();
            }
        });

        fromIndexField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createSample();
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Nothing is written to the node unless validation passes, so an invalid index
                // keeps the dialog open with its edits.
                if (validateInput()) {
                    // Only an exact match of the whole trimmed token is rewritten, and each
                    // rewrite doubles the leading backslash. For example, the two characters \|
                    // become \\|. A bare double quote gets one backslash in front, and a lone
                    // backslash becomes two. Any other token, including one that merely contains
                    // these forms, passes through unchanged.
                    String sep = tokenField.getText().trim();
                    if (sep.equals("\\|")) {
                        sep = "\\\\|";
                    } else if (sep.equals("\\s")) {
                        sep = "\\\\s";
                    } else if (sep.equals("\\^")) {
                        sep = "\\\\^";
                    } else if (sep.equals("\\]")) {
                        sep = "\\\\]";
                    } else if (sep.equals("\\[")) {
                        sep = "\\\\[";
                    } else if (sep.equals("\\.")) {
                        sep = "\\\\.";
                    } else if (sep.equals("\\?")) {
                        sep = "\\\\?";
                    } else if (sep.equals("\\t")) {
                        sep = "\\\\t";
                    } else if (sep.equals("\"")) {
                        sep = "\\\"";
                    } else if (sep.equals("\\")) {
                        sep = "\\\\";
                    }
                    sep = Helper.encodeSymbool(sep);
                    // The stored form is token,from,to. The constructor reads it back by splitting
                    // on commas and treating the first part as the token, so the encoded token
                    // must contain no raw comma for the indexes to land in their slots.
                    sep += "," + fromIndexField.getText() + "," + toIndexField.getText();
                    transformNode.setParameter(sep);

                    transformNode.setExtraInfo(sampleTextField.getText());
                    // The node label shows the class name with the whole decoded parameter string
                    // in parentheses.
                    transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(transformNode.getParameter()) + ")");

                    // The dialog is disposed only after the node has been updated; closing it with
                    // the window button disposes it without saving.
                    dispose();

                }
            }
        });
        toIndexLabel.setText("To Index");

        toColonLabel.setText(":");
        toIndexField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createSample();
            }
        });

        sampleTextLabel.setText("Sample Text :   ");

        sampleTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createSample();
            }
        });

        // Labels form a left column and colon-plus-field rows sit beside them, with OK to their
        // right on the From Index row. The sample field and a 100-pixel-high preview pane follow
        // below the separator.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(separator)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(tokenLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                            .addComponent(fromIndexLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toIndexLabel, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(toColonLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(toIndexField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(tokenColonLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(tokenField))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fromColonLabel)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(fromIndexField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                        .addGap(51, 51, 51)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addGap(79, 79, 79))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sampleTextLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(sampleTextField)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(sampleScrollPane)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tokenLabel)
                    .addComponent(tokenColonLabel)
                    .addComponent(tokenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(fromIndexLabel)
                    .addComponent(fromColonLabel)
                    .addComponent(fromIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(toIndexLabel)
                    .addComponent(toColonLabel)
                    .addComponent(toIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(sampleTextLabel)
                    .addComponent(sampleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(sampleScrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog from this layout; the full constructor later overrides that size
        // with setBounds.
        pack();
    }

    /**
     * Standalone launcher built on the two-argument constructor, so no node or parameters are
     * loaded; closing the window ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public final void run() {
                MidDialog dialog = new MidDialog(new javax.swing.JFrame(), true);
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
     * Turns the placeholder words back into # and , and treats null as an empty string;
     * encodeSparatorChar does the opposite replacement, so a,b becomes acom_signb and decodes back
     * to a,b.
     */
    public String decodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("hek_sign", "#");
        str = str.replace("com_sign", ",");
        return str;
    }

    public String encodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");

        return str;
    }

    /**
     * Rebuilds the preview from the current field texts and replaces the scroll pane content. An
     * empty sample, an empty token or any exception leaves the pane empty instead of showing a
     * table.
     */
    public void createSample() {
        String sampleStr0 = sampleTextField.getText().trim();

        if (sampleStr0.equals("")) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }

        if (tokenField.getText().trim().equals("")) {
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }

        try {

            // The escaped forms are tested before the plain backslash test because each of them
            // also contains a backslash. The first match in the chain wins, and \s selects a space
            // as the delimiter.
            token = tokenField.getText().trim();
            if (token.contains("\\|")) {
                splitter = "\\|";
                delimiter = "|";
            } else if (token.contains("\\^")) {
                splitter = "\\^";
                delimiter = "^";
            } else if (token.contains("\\[")) {
                splitter = "\\[";
                delimiter = "[";
            } else if (token.contains("\\]")) {
                splitter = "\\]";
                delimiter = "]";
            } else if (token.contains("\\?")) {
                splitter = "\\?";
                delimiter = "?";
            } else if (token.contains("\\s")) {
                splitter = "\\s";
                delimiter = " ";
            } else if (token.contains("\\.")) {
                splitter = "\\.";
                delimiter = ".";
            } else if (token.contains("\"")) {
                splitter = "\"";
                delimiter = "\"";
            } else if (token.contains("\\")) {
                splitter = "\\";
                delimiter = "\\";
            } else if (token.trim().equals("")) {
                token = ",";
                delimiter = ",";
                splitter = token;

            } else {
                splitter = token;
                delimiter = token;
            }
            // The delimiter is recomputed from the converted splitter, so the delimiter values
            // assigned in the branches above are always replaced.
            splitter = Helper.getSplitter(splitter);
            delimiter = Helper.getDelimiter(splitter);


            // getInt yields 0 for blank or non-numeric text, and 0 counts as positive when the
            // sign is chosen.
            fromIndex = getInt(fromIndexField.getText());

            if (fromIndex < 0) {
                fromSign = -1;
            } else {
                fromSign = 1;
            }

            toIndex = getInt(toIndexField.getText());

            if (toIndex < 0) {
                toSign = -1;
            } else {
                toSign = 1;
            }

            String word = sampleStr0;

            // a sample ending in the delimiter gets the text "null" appended before splitting
            String hekDel = sampleStr0.substring(word.length() - 1, word.length());
            // Pattern.split drops trailing empty strings, so a,b, would otherwise give only two
            // fields; appending text after the trailing delimiter keeps a third one. Only the last
            // character is compared, so a delimiter longer than one character never matches.
            if (hekDel.equals(delimiter)) {
                word = word + null;
            }

            String bagi[] = getPattern(splitter).split(word);

            // Fields in bagi count from 0. Each case below joins bagi[start] through bagi[end-1]
            // with the delimiter, appending to an empty mid, or sets mid to null when that run is
            // empty or out of range.
            String mid = "";
            int min;
            //akalau from index positive dan to index positive
            if (fromSign > 0 && toSign > 0) {
                //kalau fromindex lebih dari jumlah field indeks-1 maka null
                if (fromIndex > bagi.length - 1) {
                    mid = null;
                } //kalau from index kurang dari atau sama dengan 0 maka null
                else if (fromIndex <= 0) {
                    mid = null;
                } //kalau toIndex lebih kecil atau sama dengan fromIndex
                else if (toIndex <= fromIndex) {
                    mid = null;
                } //selain dari perbandingan diatas dianggap normal
                else {
                    // Both positive: start is fromIndex, and end is toIndex capped at the field
                    // count; fromIndex 0 was rejected above. For a,b,c,d with from 1 and to 3, min
                    // is 3, the loop adds "b," and c is appended, giving b,c. With to 9 the result
                    // is b,c,d.
                    min = min(toIndex, bagi.length);
                    for (int i = fromIndex; i < min - 1; i++) {
                        mid += bagi[i] + delimiter;
                    }
                    mid += bagi[min - 1];
                }
            } else if (fromSign > 0 && toSign < 0) {
                // A negative toIndex counts the end back from the field count, and fromIndex is
                // used as given, zero included. For a,b,c,d with from 1 and to -1, min is 3 and
                // the result is b,c, while from 0 gives a,b,c. A start at or past min leaves mid
                // empty, which becomes null.
                min = bagi.length + toIndex;
                if (min <= 0) {
                    mid = null;
                } else {
                    for (int i = fromIndex; i < min - 1; i++) {
                        mid += bagi[i] + delimiter;
                    }
                    if (fromIndex < min) {
                        mid += bagi[min - 1];
                    } else if (mid.equals("")) {
                        mid = null;
                    }
                }
            } else if (fromSign < 0 && toSign > 0) {

                // A negative fromIndex counts the start back from the field count, and the end is
                // toIndex capped at the count. For a,b,c,d with from -3 and to 3, start 1 and end
                // 3 give b,c. From -3 and to 1 gives null because the start is not below the end.
                min = (bagi.length + fromIndex);
                if (min <= 0) {
                    mid = null;
                } else if (min >= toIndex) {
                    mid = null;
                } else {
                    int max = min(toIndex, bagi.length);

                    for (int i = min; i < max - 1; i++) {
                        mid += bagi[i] + delimiter;
                    }
                    mid += bagi[max - 1];
                }
            } else if (fromSign < 0 && toSign < 0) {

                // Both negative: both bounds count back from the field count. For a,b,c,d with
                // from -3 and to -1, start 1 and end 3 give b,c, and from -1 and to -3 gives null.
                int min1 = bagi.length + fromIndex;
                int min2 = bagi.length + toIndex;

                if (min1 <= 0 || min2 <= 0) {
                    mid = null;
                } else {
                    if (min1 >= min2) {
                        mid = null;
                    } else {
                        for (int i = min1; i < min2 - 1; i++) {
                            mid += bagi[i] + delimiter;
                        }
                        mid += bagi[min2 - 1];
                    }
                }
            }
            //akhir dari pemilihan mid dari sampel text

            Vector mData = new Vector();
            // The preview is one non-editable row in a single 300-wide column holding mid, which
            // is null when no run was selected.
            Vector mRow = new Vector();
            mRow.add(mid);

            String mColumns[] = {"M i d"};
            int columnWidth[] = {300};
            mData.add(mRow);

            ARTableModel dm = new ARTableModel(mData, mColumns);

            dm.setEditable(false);
            sampleTable = new ARTable(dm, columnWidth);

            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            // Makes the viewport request just the table's own preferred size rather than the
            // default scrollable size.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception ex) {
            // An invalid regular expression makes Pattern.compile throw, so such a token leaves an
            // empty pane and a printed stack trace rather than a message to the user.
            sampleTable = null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            ex.printStackTrace();
        }
    }

    /**
     * Compiles a new Pattern on every call and keeps the latest one in the pattern field.
     */
    protected Pattern getPattern(String splitter2) {
        pattern = Pattern.compile(splitter2);
        return pattern;
    }

    /**
     * Trims before parsing; blank, non-numeric, out-of-range or null input all return 0, because
     * every exception is swallowed.
     */
    public int getInt(String strInput) {
        int d = 0;
        try {
            d = Integer.parseInt(strInput.trim());
        } catch (Exception ex) {
        }
        return d;
    }

    /**
     * Used to cap an end index at the number of split fields.
     */
    private static int min(int a, int b) {
        return (a < b) ? a : b;
    }
}
