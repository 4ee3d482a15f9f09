package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the Substring transform. The parameter is "begin index,length"; the first
 * index is 0 and a negative begin counts from the right. Each value is typed as a number or taken
 * from an input field, stored as "[index]" of the field as AddDayDialog does.
 */
public class SubstringDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;
    private TransformParameter defaultParameter;
    private TransformNode node;
    private String options[];

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public SubstringDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public SubstringDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter defaultParameter, String options) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.defaultParameter = defaultParameter;
        this.options = options.split(",");

        beginBox.removeAllItems();
        lengthBox.removeAllItems();
        for (int i = 0; i < this.options.length; i++) {
            beginBox.addItem("[" + this.options[i] + "]");
            lengthBox.addItem("[" + this.options[i] + "]");
        }

        setTitle(TransformParameter.dialogTitle(node));

        String values[];
        if (node.getParameter() == null) {
            values = this.defaultParameter.getParameter().split(",");
        } else {
            values = node.getParameter().split(",");
        }
        selectValue(beginBox, values[0], this.options);
        selectValue(lengthBox, values.length > 1 ? values[1] : "", this.options);

        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((scrSize.width - 380) / 2, (scrSize.height - 200) / 2, 380, 200);
    }

    /** Shows a stored "[index]" as its field, anything else as typed; GetTextDialog uses it too. */
    static void selectValue(JComboBox box, String value, String options[]) {
        if (value.startsWith("[") && value.endsWith("]")) {
            String field = "";
            try {
                field = options[Integer.parseInt(value.substring(1, value.length() - 1))];
            } catch (Exception ex) {
            }
            box.setSelectedItem("[" + field + "]");
        } else {
            box.setSelectedItem(value);
        }
    }

    /** A chosen field becomes "[index]" (-1 if unknown), a typed value stays as it is. */
    static String valueOf(JComboBox box, String options[]) {
        String item = ((String) box.getSelectedItem()).trim();
        if (item.startsWith("[") && item.endsWith("]")) {
            String key = item.substring(1, item.length() - 1);
            for (int i = 0; i < options.length; i++) {
                if (key.equals(options[i])) {
                    return "[" + i + "]";
                }
            }
            return "[-1]";
        }
        return item;
    }

    /** Typed values must be numbers; the length may be left empty (up to the end of the text). */
    private boolean validateInput() {
        String begin = valueOf(beginBox, options);
        String length = valueOf(lengthBox, options);
        try {
            if (!begin.startsWith("[")) {
                Integer.parseInt(begin);
            }
        } catch (Exception ex) {
            ARUtility.message("Begin Index is not valid !");
            return false;
        }
        try {
            if (!length.equals("") && !length.startsWith("[")) {
                Integer.parseInt(length);
            }
        } catch (Exception ex) {
            ARUtility.message("Length is not valid !");
            return false;
        }
        return true;
    }

    final void saveChanges() {
        if (validateInput()) {
            String value = valueOf(beginBox, options);
            if (!valueOf(lengthBox, options).equals("")) {
                value = value + "," + valueOf(lengthBox, options);
            }
            node.setParameter(value);
            node.getLabel().setText(node.getClassName() + "(" + node.getParameter() + ")");
            node.setChanged(true);
            if (tranformDlg != null) {
                tranformDlg.theNode.getMapTrans().put(node.getID(), node);
            }
            dispose();
        }
    }

    private void initComponents() {

        beginLabel = new javax.swing.JLabel();
        lengthLabel = new javax.swing.JLabel();
        beginBox = new javax.swing.JComboBox();
        lengthBox = new javax.swing.JComboBox();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        beginLabel.setText("Begin Index  :");

        lengthLabel.setText("Length  :");

        beginBox.setEditable(true);

        lengthBox.setEditable(true);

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
                            .addComponent(lengthLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(beginBox, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lengthBox, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(lengthLabel)
                    .addComponent(lengthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private JComboBox beginBox;
    private javax.swing.JLabel beginLabel;
    private JComboBox lengthBox;
    private javax.swing.JLabel lengthLabel;
    private javax.swing.JButton okButton;
}
