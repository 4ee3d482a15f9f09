package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the InsertText transform, which inserts a text at a particular position of
 * the input. The parameter is "position,text", e.g. "2,-" turns ABCD into AB-CD. The text is
 * stored encoded, so it may hold commas.
 */
public class InsertTextDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;
    private TransformParameter parameter;
    TransformNode transformNode;

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public InsertTextDialog(java.awt.Frame parent, boolean modal) {
        this(parent, modal, "Position  :", "Text  :", 150);
    }

    public InsertTextDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter param) {
        this(parent, modal);
        showParameter(transformNode, param, 460);
    }

    /** The form with other labels and text field width, for LPadDialog. */
    InsertTextDialog(java.awt.Frame parent, boolean modal, String position, String text, int textWidth) {
        super(parent, modal);
        initComponents(position, text, textWidth);
    }

    /** Takes the node and shows its parameter, in a dialog of the given width. */
    final void showParameter(TransformNode transformNode, TransformParameter param, int width) {
        this.transformNode = transformNode;
        this.parameter = param;

        setTitle(TransformParameter.dialogTitle(transformNode));

        String values[];
        if (transformNode.getParameter() == null) {
            values = this.parameter.getParameter().split(",");
        } else {
            values = transformNode.getParameter().split(",");
        }
        positionField.setText(values[0]);
        if (values.length > 1) {
            textField.setText(Helper.decodeSymbool(values[1]));
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - width) / 2, (screenSize.height - 180) / 2, width, 180);
    }

    /** The position must be a number and the text not empty. */
    boolean validateInput() {
        try {
            Integer.parseInt(positionField.getText().trim());
        } catch (Exception e) {
            ARUtility.message("Position is not valid !");
            return false;
        }
        if (textField.getText().equals("")) {
            ARUtility.message("Text may not be empty !");
            return false;
        }
        return true;
    }

    private void initComponents(String position, String text, int textWidth) {

        positionLabel = new javax.swing.JLabel();
        textLabel = new javax.swing.JLabel();
        positionField = new javax.swing.JTextField();
        textField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        positionLabel.setText(position);

        textLabel.setText(text);

        textField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (validateInput()) {
                    transformNode.setParameter(positionField.getText().trim() + "," + Helper.encodeSymbool(textField.getText()));
                    transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(transformNode.getParameter()) + ")");
                    dispose();
                }
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(positionLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(positionField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, textWidth, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(positionLabel)
                    .addComponent(positionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textLabel)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    javax.swing.JTextField textField;
    private javax.swing.JLabel textLabel;
    javax.swing.JTextField positionField;
    private javax.swing.JLabel positionLabel;
    private javax.swing.JButton okButton;
}
