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
 * Parameter dialog of the LPad and RPad transforms. The parameter is "minimum length,char": the
 * input is filled with the char at the beginning (LPad) or at the end (RPad) up to the minimum
 * length, e.g. "10,0" turns 666666 into 0000666666.
 */
public class LPadDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;
    private TransformParameter parameter;
    TransformNode transformNode;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public LPadDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public LPadDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter param) {
        super(parent, modal);
        initComponents();
        this.transformNode = transformNode;
        this.parameter = param;

        String tname[] = transformNode.getTransformName().split("\\.");
        String in = transformNode.getInputField();
        String out = transformNode.getOutputField();
        String title = "";
        if (!in.trim().equals("")) {
            title = in + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            String prev[] = ((TransformNode) transformNode.getPrevTransNode().get(0)).getTransformName().split("\\.");
            title = prev[prev.length - 1] + "()->";
        }
        title = title + tname[tname.length - 1];
        if (!out.trim().equals("")) {
            title = title + "->" + out;
        } else if (transformNode.getNextTransNode().size() > 0) {
            String next[] = ((TransformNode) transformNode.getNextTransNode().get(0)).getTransformName().split("\\.");
            title = title + "->" + next[next.length - 1] + "()";
        }
        setTitle("Parameter of  '" + title + "'");

        String values[];
        if (transformNode.getParameter() == null) {
            values = this.parameter.getParameter().split(",");
        } else {
            values = transformNode.getParameter().split(",");
        }
        lengthField.setText(values[0]);
        if (values.length > 1) {
            charField.setText(Helper.decodeSymbool(values[1]));
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 360) / 2, (screenSize.height - 180) / 2, 360, 180);
    }

    /** The length must be a number and the filling char exactly one character. */
    final boolean validateInput() {
        try {
            Integer.parseInt(lengthField.getText().trim());
        } catch (Exception e) {
            ARUtility.message("Minimum Length is not valid !");
            return false;
        }
        if (charField.getText().length() != 1) {
            ARUtility.message("Char must be one character !");
            return false;
        }
        return true;
    }

    private void initComponents() {

        lengthLabel = new javax.swing.JLabel();
        charLabel = new javax.swing.JLabel();
        lengthField = new javax.swing.JTextField();
        charField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lengthLabel.setText("Minimum Length  :");

        charLabel.setText("Char  :");

        charField.setFont(new java.awt.Font("Courier New", 1, 12));

        okButton.setText("OK");
        okButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (validateInput()) {
                    transformNode.setParameter(lengthField.getText().trim() + "," + Helper.encodeSymbool(charField.getText()));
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
                    .addComponent(lengthLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(charLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lengthField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(charField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lengthLabel)
                    .addComponent(lengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(charLabel)
                    .addComponent(charField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private javax.swing.JTextField charField;
    private javax.swing.JLabel charLabel;
    javax.swing.JTextField lengthField;
    private javax.swing.JLabel lengthLabel;
    private javax.swing.JButton okButton;
}
