/*
 * Edits the single amount parameter of one TransformNode in a modal dialog with an editable combo
 * box. The constructor splits the comma-separated option list into options and fills the combo
 * with each option wrapped in brackets. It then titles the dialog from the node's neighbours and
 * preselects the node's stored parameter or the TransformParameter default. A stored value is
 * either a plain integer or a bracketed index into options, so with options a,b,c the entry "[b]"
 * is stored as "[1]"; getValue and optionIndex convert between the two forms. Both the OK button
 * and closing with a change go through saveChanges, which validates, writes and relabels the node,
 * and registers it with the TransformDlg when one was set.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JOptionPane;

public class AddYearDialog extends javax.swing.JDialog {

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }
    /**
     * Optional owner; when set, saveChanges also puts the edited node into that dialog's transform
     * map under the node's ID.
     */
    private TransformDlg tranformDlg;
    private javax.swing.JComboBox amountCombo;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JLabel colonLabel;

    private TransformParameter parameter;
    private TransformNode node;

    /**
     * Builds only the widgets: node, parameter and options stay null, so this form only shows the
     * layout, as main does.
     */
    public AddYearDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }

    /**
     * Option names in list order; their positions are the numbers stored inside brackets in the
     * node parameter.
     */
    private String[] options;

    public AddYearDialog(java.awt.Frame parent, boolean modal,
            TransformNode node, TransformParameter parameter, String optionsParam) {
        super(parent, modal);
        initComponents();
        this.node = node;


        // A list of "a,b,c" gives three entries, shown as "[a]", "[b]" and "[c]", the bracket form
        // that isInputValid, isChange and saveChanges recognise.
        this.options = optionsParam.split(",");
        this.parameter = parameter;
        amountCombo.removeAllItems();
        for (int i = 0; i < options.length; i++) {

            amountCombo.addItem("[" + options[i] + "]");

        }


        // Only the last dot-separated segment of each transform name appears in the title.
        String[] transformName = node.getTransformName().split("\\.");


        String inputField = node.getInputField();
        String outputField = node.getOutputField();



        String temp = "";

        // An input field name wins over the first previous node, and an output field wins over the
        // first next node. For example, input "qty", transform "p.AddYear", no output field and
        // next node "p.Round" give "qty->AddYear->Round()".
        if (!inputField.trim().equals("")) {
            temp = temp + inputField + "->";
        } else if (node.getPrevTransNode().size() > 0) {
            TransformNode prevNode = node.getPrevTransNode().get(0);
            String prevNameTransform = prevNode.getTransformName();


            String[] prevNameTransformSplit = prevNameTransform.split("\\.");
            temp = temp + prevNameTransformSplit[prevNameTransformSplit.length - 1] + "()->";
        }

        temp = temp + transformName[transformName.length - 1];

        if (!outputField.trim().equals("")) {
            temp = temp + "->" + outputField;
        } else if (node.getNextTransNode().size() > 0) {
            TransformNode nextNode = node.getNextTransNode().get(0);
            String nextNameTransform = nextNode.getTransformName();
            String[] nextNameTransformSplit = nextNameTransform.split("\\.");
            String output = nextNameTransformSplit[nextNameTransformSplit.length - 1];
            temp = temp + "->" + output + "()";
        }

        this.setTitle("Parameter of  '" + temp + "'");


        // A parameter saved on the node takes precedence over the TransformParameter default.
        String temp_parameter;
        if (node.getParameter() == null) {
            temp_parameter = this.parameter.getParameter();
        } else {
            temp_parameter = node.getParameter();
        }
        // With options a,b,c, a stored "[1]" maps through getValue to "b" and selects "[b]"; an
        // index outside the list gives "" and selects "[]". A plain value such as "5" goes into
        // the editable combo as is.
        if (temp_parameter.startsWith("[") && temp_parameter.endsWith("]")) {
            String temp_option = getValue(temp_parameter);
            amountCombo.setSelectedItem("[" + temp_option + "]");
        } else {
            amountCombo.setSelectedItem(temp_parameter);
        }


        // Centres a fixed 350 by 200 window; on a 1920 by 1080 screen its corner lands at (785,
        // 440).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((dim.width - 350) / 2, (dim.height - 200) / 2, 350, 200);


    }

    /**
     * Bracketed entries pass without further checks. Anything else must parse as an int, so "3"
     * and "-2" pass, while "", "2.5" or "three" show a message and return false.
     */
    private boolean isInputValid() {

        boolean valid = true;
        String years = (String) amountCombo.getSelectedItem();
        if ((!years.startsWith("[")) || (!years.endsWith("]"))) {
            try {
                int i = Integer.parseInt(years);
            } catch (Exception ex) {
                ARUtility.message("Amount of Years is not valid !");
                return false;

            }
        }
        return valid;
    }

    /**
     * Builds the same string saveChanges would store and reports a change when it differs, after
     * trimming, from the node's parameter. A node with no parameter always counts as changed.
     */
    final boolean isChange() {
        boolean change = false;
        String param = "";
        String temp = (String) amountCombo.getSelectedItem();
        if (temp.startsWith("[") && temp.endsWith("]")) {
            param = param + "[" + optionIndex(temp) + "]";
        } else {
            param = param + temp;
        }
        if(node.getParameter() == null || !param.trim().equals(node.getParameter().trim())){
            change=true;
        }
        return change;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        amountLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        amountCombo = new javax.swing.JComboBox();

        // The listener below decides whether to close. YES_OPTION and OK_OPTION share the value 0,
        // so answering Yes reaches the save case.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                if (isChange()) {
                    int option = JOptionPane.showConfirmDialog(AddYearDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    switch (option) {
                        // SAVE = OK
                        case JOptionPane.OK_OPTION:
                            // If validation fails, saveChanges shows its message and the
                            // dialog stays open with the edit.
                            saveChanges();
                            break;
                        // NO > DISPOSE
                        case JOptionPane.NO_OPTION:
                            dispose();
                            break;
                        // CANCEL > NOTHING
                        default:

                    }
                } else {
                    // Without this, the window would not close, because the default close
                    // operation does nothing.
                    dispose();
                }
            }
        });

        amountLabel.setText("Amount of Year(s)");

        colonLabel.setText(":");

        okButton.setText("OK");
        // The button passes null as the unused mouse event.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        // Editable, so a literal number can be typed as well as a bracketed option picked.
        amountCombo.setEditable(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(amountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colonLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(amountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(144, 144, 144)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(44, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(colonLabel)
                    .addComponent(amountCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(39, 39, 39))
        );

        pack();
    }
    /**
     * Nothing is written when validation fails, so the dialog stays open. A bracketed name is
     * stored as its index: "[b]" becomes "[1]", and a name not in options gives "[-1]". The
     * parameter is set before the label is rebuilt, because the label text reads it back as the
     * class name followed by the parameter in parentheses.
     */
    final void saveChanges() {
        if (isInputValid()) {
            String param = "";
            String temp = (String) amountCombo.getSelectedItem();
            if (temp.startsWith("[") && temp.endsWith("]")) {
                param = param + "[" + optionIndex(temp) + "]";
            } else {
                param = param + temp;
            }
            node.setParameter(param);
            node.getLabel().setText(node.getClassName() + "(" + node.getParameter() + ")");
            AddYearDialog addYearDialog = this;
            addYearDialog.node.setChanged(true);

            // Without a TransformDlg the node is still updated in place; only the map registration
            // is skipped.
            if (addYearDialog.tranformDlg != null) {
                addYearDialog.tranformDlg.theNode.getMapTrans().put(addYearDialog.node.getID(), addYearDialog.node);
            }



            addYearDialog.dispose();
        }
    }

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        saveChanges();


    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Shows the bare layout with no node; this extra listener exits the JVM when the
                // window closes.
                AddYearDialog addYearDialog = new AddYearDialog(new javax.swing.JFrame(), true);
                addYearDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                addYearDialog.setVisible(true);
            }
        });
    }

    /**
     * Applies the reverse of encodeSparatorChar's replacements, first turning its token back into
     * '#' and then into ','. Null becomes "".
     */
    public String decodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("hek_sign", "#");
        str = str.replace("com_sign", ",");
        return str;
    }

    /**
     * Replaces every '#' and ',' with placeholder tokens, so the result contains neither
     * character. Null becomes "".
     */
    public String encodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");
        return str;
    }

    // Maps a bracketed index such as "[2]" to the option at that index, or "" if it is not valid
    private String getValue(String value) {
        String result = "";
        String temp_value = value.substring(1, value.length() - 1);
        try {
            // A non-numeric text such as "[x]" and an index outside options such as "[9]" with
            // three options both land in the catch.
            int intval = Integer.parseInt(temp_value);

            result = options[intval];
        } catch (Exception ex) {
        }
        return result;


    }

    // Finds the index of a bracketed option name such as "[name]", or -1 if it is not an option
    private int optionIndex(String temp) {
        // Stays -1 when no option matches, and saveChanges then stores it as "[-1]".
        int index = -1;

        String temp_value = temp.substring(1, temp.length() - 1);


        // Matching is exact and case-sensitive; when option names repeat, the first index wins.
        for (int i = 0; i < options.length; i++) {
            if (temp_value.equals(options[i])) {
                index = i;
                break;

            }
        }




        return index;


    }
}
