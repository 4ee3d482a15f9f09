/*
 * Edits one transform node's parameter through an editable combo box labelled Year and stores it
 * back on the node. The constructor fills the box from a comma-separated option list, builds a
 * title from the node and its neighbours, and preselects the node's parameter or the default one.
 * Parameters are kept either as "[n]", an index into the options, or as plain integer text.
 * isChange and saveChanges derive that form from the selection in the same way. The close handler
 * relies on isChange to decide whether to ask before disposing.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class SetYearDialog
extends JDialog {

    /**
     * When set, a successful save also registers the node in this owner's transform map by the
     * node's ID.
     */
    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
		return tranformDlg;
	}

	public void setTranformDlg(TransformDlg tranformDlg) {
		this.tranformDlg = tranformDlg;
	}

    private JComboBox amountBox;
    private JButton okButton;
    private JLabel unitLabel;
    private JLabel colonLabel;

    /**
     * Read only when the node's own parameter is null.
     */
    private TransformParameter defaultParameter;
    private TransformNode node;
    /**
     * Option texts whose list positions are what "[n]" parameters store.
     */
    private String options[];

    /**
     * Leaves node and options unset, so the change check and saving depend on the other
     * constructor.
     */
    public SetYearDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public SetYearDialog(Frame parent, boolean modal, TransformNode node, TransformParameter defaultParameter, String options) {
        super(parent, modal);
        initComponents();

        this.node = node;
        this.options = options.split(",");

        this.defaultParameter = defaultParameter;

        // Options are shown bracketed, e.g. "X,Y" becomes "[X]" and "[Y]"; the brackets are how
        // later steps tell an option from a typed number.
        amountBox.removeAllItems();
        for (int i = 0; i < this.options.length; i++) {
            amountBox.addItem("[" + this.options[i] + "]");
        }

        // Only the part after the last dot of a transform name is shown, e.g. "p.q.Shift" shows as
        // "Shift".
        String transname[] = node.getTransformName().split("\\.");
        String inputField = node.getInputField();
        String outputField = node.getOutputField();

        // Each side of the title uses the node's own field when it is not blank, else the first
        // linked node's short name with "()", else nothing.
        String title = "";
        if (!inputField.trim().equals("")) {
            title += inputField + "->";
        } else if (node.getPrevTransNode().size() > 0) {
            String transname2[] = (node.getPrevTransNode().get(0)).getTransformName().split("\\.");
            title += transname2[transname2.length - 1] + "()->";
        }
        title += transname[transname.length - 1];

        if (!outputField.trim().equals("")) {
            title += "->" + outputField;
        } else if (node.getNextTransNode().size() > 0) {
            String transname2[] = (node.getNextTransNode().get(0)).getTransformName().split("\\.");
            title += "->" + transname2[transname2.length - 1] + "()";
        }

        setTitle("Parameter of  '" + title + "'");

        String parameter;
        if (node.getParameter() == null) {
            parameter = this.defaultParameter.getParameter();
        } else {
            parameter = node.getParameter();
        }

        // With options "X,Y", a stored "[1]" resolves to "Y" and selects "[Y]"; other text such as
        // "2020" is selected as typed in the editable box.
        if (parameter.startsWith("[") && parameter.endsWith("]")) {
            String opt = this.resolveOption(parameter);
            amountBox.setSelectedItem("[" + opt + "]");
        } else {
            amountBox.setSelectedItem(parameter);
        }

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Places a 350x200 window at the screen centre, e.g. 785,440 on a 1920x1080 screen.
        this.setBounds((scrSize.width - 350) / 2, (scrSize.height - 200) / 2, 350, 200);
    }

    /**
     * Accepts any bracketed text. Other text must parse as an int: "2020" passes, while "20.5" or
     * text with spaces shows a message and returns false.
     */
    private boolean validateInput() {
        String amountText = (String) amountBox.getSelectedItem();
        if (amountText.startsWith("[") && amountText.endsWith("]")) {
            return true;
        }
        try {
            Integer.parseInt(amountText);
        } catch (Exception ex) {
            ARUtility.message("Amount of Years is not valid !");
            return false;
        }
        return true;
    }

    final boolean isChange() {
        boolean isChange = false;
        String value = "";

        // Produces the same stored form as saveChanges, e.g. choosing "[Y]" from "X,Y" gives
        // "[1]", so it is compared against the node's current parameter.
        String amountText = (String) amountBox.getSelectedItem();
        if (amountText.startsWith("[") && amountText.endsWith("]")) {
            value += "[" + this.indexOfOption(amountText) + "]";
        } else {
            value += amountText;
        }

        // A node without a parameter of its own counts as changed.
        if (node.getParameter() == null || !value.trim().equals(node.getParameter().trim())) {
            isChange = true;
        }

        return isChange;
    }

    private void initComponents() {

        unitLabel = new JLabel();
        colonLabel = new JLabel();
        okButton = new JButton();
        amountBox = new javax.swing.JComboBox();

        // The listener below decides whether the window is disposed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // A Cancel answer or a dismissed question leaves the dialog open with its value.
                if (isChange()) {
                    int opt = JOptionPane.showConfirmDialog(SetYearDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (opt == JOptionPane.YES_OPTION) {
                        // saveChanges disposes on valid input; on invalid input the dialog
                        // stays open with the value.
                        saveChanges();
                    } else if (opt == JOptionPane.NO_OPTION) {
                        dispose();
                    }
                } else {
                    dispose();
                }

            }
        });

        unitLabel.setText("Year");
        colonLabel.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveChanges();
            }
        });

        // Editable so that a year number can be typed rather than picked.
        amountBox.setEditable(true);


        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(unitLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(colonLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(amountBox, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(144, 144, 144)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(44, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(unitLabel)
                .addComponent(colonLabel)
                .addComponent(amountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(39, 39, 39))
                );

        pack();
    }

    /**
     * Converts the selection to its stored form, writes it to the node, relabels the node as
     * ClassName(value), marks it changed and closes. When validation fails, nothing is written and
     * the dialog stays open.
     */
    final void saveChanges() {
        String value = "";
        if (validateInput()) {
            String amountText = (String) amountBox.getSelectedItem();
            if (amountText.startsWith("[") && amountText.endsWith("]")) {
                // A bracketed entry that matches no option gets index -1 and is stored as "[-1]".
                value += "[" + this.indexOfOption(amountText) + "]";
            } else {
                value += amountText;
            }

            node.setParameter(value);
            node.getLabel().setText(node.getClassName() + "(" + node.getParameter() + ")");
            
            node.setChanged(true);
            if(tranformDlg != null){
                tranformDlg.theNode.getMapTrans().put(node.getID(), node);
            }
            
            dispose();
        }
    }

    /**
     * Opens the dialog without a node and exits the JVM once its window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                SetYearDialog dialog = new SetYearDialog(new javax.swing.JFrame(), true);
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
     * Maps hek_sign back to '#' and com_sign back to ','; null input gives an empty string.
     */
    public String decodeSparatorChar(String input) {
        input = (input == null ? "" : input);
        input = input.replace("hek_sign", "#");
        input = input.replace("com_sign", ",");

        return input;
    }

    /**
     * Rewrites '#' and ',' as hek_sign and com_sign, so the text contains neither character; null
     * gives an empty string.
     */
    public String encodeSparatorChar(String input) {
        input = (input == null ? "" : input);
        input = input.replace("#", "hek_sign");
        input = input.replace(",", "com_sign");

        return input;
    }

    // Turns a "[index]" parameter into the option text at that index.
    private String resolveOption(String option) {
        String value = "";

        // Drops the surrounding brackets. A bad number or an index past the list end is caught and
        // leaves the result empty, so the box then selects "[]".
        String key = option.substring(1, option.length() - 1);
        try {
            int ikey = Integer.parseInt(key);
            value = this.options[ikey];
        } catch (Exception ex) {
        }

        return value;
    }

    // Turns a "[option]" item back into its index, or -1 if unknown.
    private int indexOfOption(String option) {
        int index = -1;

        // Compares the inner text exactly, case included; with duplicate option texts the lowest
        // index is returned.
        String key = option.substring(1, option.length() - 1);
        for (int i = 0; i < this.options.length; i++) {
            if (key.equals(this.options[i])) {
                index = i;
                break;
            }
        }

        return index;
    }
}
