package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the GetText transform: the text bounded by a start text and an end text,
 * searched from a begin position (0 by default). The parameter is "begin position,start text,end
 * text"; the texts are stored encoded, the position is typed or taken from an input field
 * ("[index]").
 */
public class GetTextDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;
    private TransformParameter defaultParameter;
    private TransformNode node;
    private String options[];

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public GetTextDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public GetTextDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter defaultParameter, String options) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.defaultParameter = defaultParameter;
        this.options = options.split(",");

        beginBox.removeAllItems();
        for (int i = 0; i < this.options.length; i++) {
            beginBox.addItem("[" + this.options[i] + "]");
        }

        setTitle(TransformParameter.dialogTitle(node));

        String values[];
        if (node.getParameter() == null) {
            values = this.defaultParameter.getParameter().split(",");
        } else {
            values = node.getParameter().split(",");
        }
        SubstringDialog.selectValue(beginBox, values[0].trim().equals("") ? "0" : values[0], this.options);
        if (values.length > 1) {
            startField.setText(Helper.decodeSymbool(values[1]));
        }
        if (values.length > 2) {
            endField.setText(Helper.decodeSymbool(values[2]));
        }

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((scrSize.width - 380) / 2, (scrSize.height - 230) / 2, 380, 230);
    }

    /** A typed position must be a number; the start and end text may not be empty. */
    private boolean validateInput() {
        String begin = SubstringDialog.valueOf(beginBox, options);
        try {
            if (!begin.startsWith("[")) {
                Integer.parseInt(begin);
            }
        } catch (Exception ex) {
            ARUtility.message("Begin Position is not valid !");
            return false;
        }
        if (startField.getText().equals("") || endField.getText().equals("")) {
            ARUtility.message("Start Text and End Text may not be empty !");
            return false;
        }
        return true;
    }

    final void saveChanges() {
        if (validateInput()) {
            String value = SubstringDialog.valueOf(beginBox, options) + "," + Helper.encodeSymbool(startField.getText()) + "," + Helper.encodeSymbool(endField.getText());
            node.setParameter(value);
            node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(node.getParameter()) + ")");
            node.setChanged(true);
            if (tranformDlg != null) {
                tranformDlg.theNode.getMapTrans().put(node.getID(), node);
            }
            dispose();
        }
    }

    private void initComponents() {

        beginLabel = new javax.swing.JLabel();
        startLabel = new javax.swing.JLabel();
        endLabel = new javax.swing.JLabel();
        beginBox = new javax.swing.JComboBox();
        startField = new javax.swing.JTextField();
        endField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        beginLabel.setText("Begin Position  :");

        startLabel.setText("Start Text  :");

        endLabel.setText("End Text  :");

        beginBox.setEditable(true);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveChanges();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(beginLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(startLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(endLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(beginBox, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(startField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(endField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(140, 140, 140)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beginLabel)
                    .addComponent(beginBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startLabel)
                    .addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(endLabel)
                    .addComponent(endField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private JComboBox beginBox;
    private javax.swing.JLabel beginLabel;
    private javax.swing.JTextField endField;
    private javax.swing.JLabel endLabel;
    private javax.swing.JTextField startField;
    private javax.swing.JLabel startLabel;
    private javax.swing.JButton okButton;
}
