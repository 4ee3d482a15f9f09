/*
 * Edits a three-part parameter, amounts of days, months and years, for one TransformNode in a
 * modal dialog with three editable combo boxes. The constructor splits the option list into
 * options and offers each one as a bracketed entry in all three combos. It then titles the dialog
 * from the node's neighbours and spreads the node's comma-separated parameter, or the
 * TransformParameter default, over the combos in day, month, year order. Each part is either a
 * plain integer or a bracketed option converted through Helper, so a stored value has the shape
 * "5,[0],2". isChange and saveChanges rebuild that string the same way. saveChanges validates,
 * writes and relabels the node, and registers it with the TransformDlg when one was set.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JOptionPane;

public class AddsDialog extends javax.swing.JDialog {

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
    private javax.swing.JComboBox dayCombo;
    private javax.swing.JComboBox monthCombo;
    private javax.swing.JComboBox yearCombo;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel daysLabel;
    private javax.swing.JLabel monthsLabel;
    private javax.swing.JLabel daysColonLabel;
    private javax.swing.JLabel monthsColonLabel;
    private javax.swing.JLabel yearsLabel;
    private javax.swing.JLabel yearsColonLabel;
    /**
     * Supplies the default parameter string when the node has none, both for preselection and for
     * isChange's comparison.
     */
    private TransformParameter parameter;
    private TransformNode node;

    /**
     * Builds only the widgets: node, parameter and options stay null, so this form only shows the
     * layout, as main does.
     */
    public AddsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    /**
     * Option names in list order, shared by all three combos; bracketed parts of the stored
     * parameter refer to these positions.
     */
    private String[] options;

    public AddsDialog(java.awt.Frame parent, boolean modal,
            TransformNode node, TransformParameter parameter, String optionsParam) {
        super(parent, modal);
        initComponents();

        this.node = node;
        this.parameter = parameter;
        // Every option goes into all three combos, so one list serves day, month and year; "a,b"
        // gives "[a]" and "[b]" in each.
        this.options = optionsParam.split(",");
        this.parameter = parameter;
        dayCombo.removeAllItems();
        monthCombo.removeAllItems();
        yearCombo.removeAllItems();
        for (int i = 0; i < options.length; i++) {

            dayCombo.addItem("[" + options[i] + "]");
            monthCombo.addItem("[" + options[i] + "]");
            yearCombo.addItem("[" + options[i] + "]");


        }

        // Only the last dot-separated segment of each transform name appears in the title.
        String[] transformName = node.getTransformName().split("\\.");

        String inputField = node.getInputField();
        String outputField = node.getOutputField();

        String temp = "";

        // An input field name wins over the first previous node, and an output field wins over the
        // first next node. For example, no input field, previous node "p.Load", transform "p.Adds"
        // and output "due" give "Load()->Adds->due".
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


        // The parameter is split on commas into day, month and year, in that order. For
        // "10,[1],2", the day combo gets "10", the year combo "2", and the month combo the
        // bracketed name Helper.getField returns for "[1]".
        String[] functionParam;
        if (node.getParameter() == null) {
            functionParam = this.parameter.getParameter().split(",");
        } else {
            functionParam = node.getParameter().split(",");
        }



        if ((functionParam[0].startsWith("[")) && (functionParam[0].endsWith("]"))) {
            String temp_option = Helper.getField(functionParam[0], options);
            dayCombo.setSelectedItem("[" + temp_option + "]");
        } else {
            dayCombo.setSelectedItem(functionParam[0]);
        }

        // Fewer than three parts leave the missing combos empty, so "7" fills only the day. An
        // empty combo then fails isInputValid until a value is entered.
        if (functionParam.length > 1) {
            if ((functionParam[1].startsWith("[")) && (functionParam[1].endsWith("]"))) {
                String temp_option = Helper.getField(functionParam[1], options);
                monthCombo.setSelectedItem("[" + temp_option + "]");
            } else {
                monthCombo.setSelectedItem(functionParam[1]);
            }
        } else {
            monthCombo.setSelectedItem("");
        }
        if (functionParam.length > 2) {
            if ((functionParam[2].startsWith("[")) && (functionParam[2].endsWith("]"))) {
                String temp_option = Helper.getField(functionParam[2], options);
                yearCombo.setSelectedItem("[" + temp_option + "]");
            } else {
                yearCombo.setSelectedItem(functionParam[2]);
            }
        } else {
            yearCombo.setSelectedItem("");
        }
        // Centres a fixed 350 by 210 window; on a 1920 by 1080 screen its corner lands at (785,
        // 435).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((dim.width - 350) / 2, (dim.height - 210) / 2, 350, 210);


    }

    /**
     * Checks day, then month, then year, and stops at the first bad part, so at most one message
     * appears. Bracketed parts pass unchecked; any other part must parse as an int.
     */
    private boolean isInputValid() {
        boolean valid = true;
        String days = (String) dayCombo.getSelectedItem();
        if ((!days.startsWith("[")) || (!days.endsWith("]"))) {
            try {
                int i = Integer.parseInt(days);
            } catch (Exception ex) {
                ARUtility.message("Amount of days  is not valid !");
                return false;
            }
        }

        String months = (String) monthCombo.getSelectedItem();
        if ((!months.startsWith("[")) || (!months.endsWith("]"))) {
            try {
                int i = Integer.parseInt(months);
            } catch (Exception ex) {
                ARUtility.message("Amount of months is not valid !");
                return false;
            }
        }

        String years = (String) yearCombo.getSelectedItem();
        if ((!years.startsWith("[")) || (!years.endsWith("]"))) {
            try {
                int i = Integer.parseInt(years);
            } catch (Exception ex) {
                ARUtility.message("Amount of year is not valid !");
                return false;
            }
        }



        return valid;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        daysLabel = new javax.swing.JLabel();
        monthsLabel = new javax.swing.JLabel();
        daysColonLabel = new javax.swing.JLabel();
        monthsColonLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        yearsLabel = new javax.swing.JLabel();
        yearsColonLabel = new javax.swing.JLabel();
        dayCombo = new javax.swing.JComboBox();
        monthCombo = new javax.swing.JComboBox();
        yearCombo = new javax.swing.JComboBox();

        // The listener below decides whether to close, asking to save only when isChange reports a
        // difference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                if (isChange()) {
                    int option = JOptionPane.showConfirmDialog(AddsDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // YES_OPTION and OK_OPTION share the value 0, so answering Yes reaches the
                    // save case.
                    switch (option) {
                        // SAVE = OK
                        case JOptionPane.OK_OPTION:
                            // An invalid value shows saveChanges' message and saves nothing;
                            // the dialog stays open with the edits.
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
                    // Nothing changed, so the window closes without asking; otherwise the
                    // do-nothing default would keep it open.
                    dispose();
                }

            }
        });

        daysLabel.setText("Amount of Days");

        monthsLabel.setText("Amount of Months");

        daysColonLabel.setText(":");

        monthsColonLabel.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The button passes null as the unused mouse event.
                okButtonMouseClicked(null);
            }
        });

        yearsLabel.setText("Amount of Years");

        yearsColonLabel.setText(":");

        // All three combos are editable, so a literal number can be typed as well as a bracketed
        // option picked.
        dayCombo.setEditable(true);

        monthCombo.setEditable(true);

        yearCombo.setEditable(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(daysLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(monthsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                    .addComponent(yearsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(yearsColonLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(yearCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(daysColonLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(dayCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(monthsColonLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(monthCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(48, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(daysLabel)
                    .addComponent(daysColonLabel)
                    .addComponent(dayCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(monthsLabel)
                    .addComponent(monthsColonLabel)
                    .addComponent(monthCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(yearsLabel)
                    .addComponent(yearsColonLabel)
                    .addComponent(yearCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19)
                .addComponent(okButton)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        pack();
    }
    /**
     * Rebuilds the string exactly as saveChanges does and compares it, trimmed, with the node's
     * parameter or, when the node has none, the TransformParameter default. An unedited default of
     * "1,1,1" rebuilds to the same text and does not prompt. A default shorter than three parts,
     * such as "1", rebuilds as "1,," and so counts as a change.
     */
    final boolean isChange() {
        boolean change = false;
        String temp = "";
        String temp_day = (String) dayCombo.getSelectedItem();
        if (temp_day.startsWith("[") && temp_day.endsWith("]")) {
            temp = temp + "[" + Helper.getIndex(temp_day, options) + "]";
        } else {
            temp = temp + temp_day;
        }
        // The commas keep all three positions fixed even when a part is empty.
        temp = temp + ",";
        String temp_month = (String) monthCombo.getSelectedItem();
        if (temp_month.startsWith("[") && temp_month.endsWith("]")) {
            temp = temp + "[" + Helper.getIndex(temp_month, options) + "]";
        } else {
            temp = temp + temp_month;
        }
        temp = temp + ",";
        String temp_year = (String) yearCombo.getSelectedItem();
        if (temp_year.startsWith("[") && temp_year.endsWith("]")) {
            temp = temp + "[" + Helper.getIndex(temp_year, options) + "]";
        } else {
            temp = temp + temp_year;
        }
        if(!temp.trim().equals((node.getParameter() == null ? this.parameter.getParameter() : node.getParameter()).trim())){
            change=true;
        }
        return change;
    }
    /**
     * Only a valid set is written; otherwise the dialog stays open with the edits. The string is
     * assembled in day, month, year order, with each bracketed part replaced by the index
     * Helper.getIndex returns inside brackets. Plain parts are copied as typed.
     */
    final void saveChanges() {
        if (isInputValid()) {
            String temp = "";
            String temp_day = (String) dayCombo.getSelectedItem();
            if (temp_day.startsWith("[") && temp_day.endsWith("]")) {
                temp = temp + "[" + Helper.getIndex(temp_day, options) + "]";
            } else {
                temp = temp + temp_day;
            }
            temp = temp + ",";
            String temp_month = (String) monthCombo.getSelectedItem();
            if (temp_month.startsWith("[") && temp_month.endsWith("]")) {
                temp = temp + "[" + Helper.getIndex(temp_month, options) + "]";
            } else {
                temp = temp + temp_month;
            }
            temp = temp + ",";
            String temp_year = (String) yearCombo.getSelectedItem();
            if (temp_year.startsWith("[") && temp_year.endsWith("]")) {
                temp = temp + "[" + Helper.getIndex(temp_year, options) + "]";
            } else {
                temp = temp + temp_year;
            }

            // The parameter must be set before the label is rebuilt, because the label text reads
            // it back as the class name followed by the parameter in parentheses.
            node.setParameter(temp);
            node.getLabel().setText(node.getClassName() + "(" + node.getParameter() + ")");
            AddsDialog addsDialog = this;
            addsDialog.node.setChanged(true);
            

            // Without a TransformDlg the node is still updated in place; only the map registration
            // is skipped.
            if (addsDialog.tranformDlg != null) {
                addsDialog.tranformDlg.theNode.getMapTrans().put(addsDialog.node.getID(), addsDialog.node);
            }



            addsDialog.dispose();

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
                AddsDialog addsDialog = new AddsDialog(new javax.swing.JFrame(), true);
                addsDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                addsDialog.setVisible(true);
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
     * Replaces every '#' and ',' with placeholder tokens, so the result contains neither character
     * and cannot break the comma-split parameter format. Null becomes "".
     */
    public String encodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");
        return str;
    }
}
