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

/**
 * Parameter dialog of the SetDay transform: the day of month (1 - 31), typed as a number or taken
 * from an input field ("[index]"), in the pattern of SetMonthDialog.
 */
public class SetDayDialog
extends JDialog {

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

    private TransformParameter defaultParameter;
    private TransformNode node;
    private String options[];

    public SetDayDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public SetDayDialog(Frame parent, boolean modal, TransformNode node, TransformParameter defaultParameter, String options) {
        super(parent, modal);
        initComponents();

        this.node = node;
        this.options = options.split(",");

        this.defaultParameter = defaultParameter;

        amountBox.removeAllItems();
        for (int i = 0; i < this.options.length; i++) {
            amountBox.addItem("[" + this.options[i] + "]");
        }

        String transname[] = node.getTransformName().split("\\.");
        String inputField = node.getInputField();
        String outputField = node.getOutputField();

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

        if (parameter.startsWith("[") && parameter.endsWith("]")) {
            String opt = this.resolveOption(parameter);
            amountBox.setSelectedItem("[" + opt + "]");
        } else {
            amountBox.setSelectedItem(parameter);
        }

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((scrSize.width - 350) / 2, (scrSize.height - 200) / 2, 350, 200);
    }

    private boolean validateInput() {
        String amountText = (String) amountBox.getSelectedItem();
        if (amountText.startsWith("[") && amountText.endsWith("]")) {
            return true;
        }
        try {
            Integer.parseInt(amountText);
        } catch (Exception ex) {
            ARUtility.message("Day is not valid !");
            return false;
        }
        return true;
    }

    final boolean isChange() {
        boolean isChange = false;
        String value = "";

        String amountText = (String) amountBox.getSelectedItem();
        if (amountText.startsWith("[") && amountText.endsWith("]")) {
            value += "[" + this.indexOfOption(amountText) + "]";
        } else {
            value += amountText;
        }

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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                if (isChange()) {
                    int opt = JOptionPane.showConfirmDialog(SetDayDialog.this, "Do yo want to save changes ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (opt == 0) {
                        saveChanges();
                        dispose();
                    } else if (opt == 1) {
                        dispose();
                    }
                } else {
                    dispose();
                }

            }
        });

        unitLabel.setText("Day   :  1 - 31");
        colonLabel.setText(":");

        okButton.setText("OK");
        okButton.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                saveChanges();
            }
        });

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

    final void saveChanges() {
        String value = "";
        if (validateInput()) {
            String amountText = (String) amountBox.getSelectedItem();
            if (amountText.startsWith("[") && amountText.endsWith("]")) {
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

    private String resolveOption(String option) {
        String value = "";

        String key = option.substring(1, option.length() - 1);
        try {
            int ikey = Integer.parseInt(key);
            value = this.options[ikey];
        } catch (Exception ex) {
        }

        return value;
    }

    private int indexOfOption(String option) {
        int index = -1;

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
