/*
 * Lets the user edit one transform node's parameter, shown under the heading "Value", either as
 * one of a list of named options or as free text. The constructor turns a comma-separated option
 * string into bracketed combo entries and titles the window from the node's fields or neighbouring
 * nodes. It then shows the current parameter, mapping a stored "[n]" index to its option name.
 * When OK is pressed, the choice is mapped back to an index if it is bracketed, or kept as typed;
 * it is then stored on the node and its label, and the window is disposed. The same options array
 * serves both mappings.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class NVLDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public NVLDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }
    TransformNode transformNode;
    /**
     * Filled only by the five-argument constructor; positions in this array are what a stored
     * "[n]" parameter points at.
     */
    private String[] options;

    public NVLDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode,
            TransformParameter transformParameter, String options) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;

        // Example: "yes,no" becomes the items "[yes]" and "[no]" after the combo is emptied. An
        // empty string still gives one item, "[]".
        this.options = options.split(",");
        parameterCombo.removeAllItems();
        for (int i = 0; i < this.options.length; i++) {
            parameterCombo.addItem("[" + this.options[i] + "]");
        }
        // get title
        String[] ss = transformNode.getTransformName().split("\\.");

        String inputField = transformNode.getInputField();
        String outputField = transformNode.getOutputField();
        String inputOutput = "";

        // Each side of the title falls back in turn: the explicit field name, then the first
        // linked node's short name with "()", then nothing. Example: no input field, previous node
        // "p.Trim", transform "q.NVL" and output "out" give "Trim()->NVL->out".
        if (!inputField.trim().equals("")) {
            inputOutput += inputField + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            TransformNode prevTransNode = transformNode.getPrevTransNode().get(0);
            String[] prevTransNodeStr = prevTransNode.getTransformName().split("\\.");
            inputOutput += prevTransNodeStr[prevTransNodeStr.length - 1] + "()->";
        }
        // Keeps only the text after the final dot of the transform name.
        inputOutput += ss[ss.length - 1];

        if (!outputField.trim().equals("")) {
            inputOutput += "->" + outputField;
        } else if (transformNode.getNextTransNode().size() > 0) {
            TransformNode nextTransNode = transformNode.getNextTransNode().get(0);
            String[] nextTransNodeStr = nextTransNode.getTransformName().split("\\.");
            inputOutput += "->" + nextTransNodeStr[nextTransNodeStr.length - 1] + "()";
        }
        this.setTitle("Parameter of  '" + inputOutput + "'");

        // set parameter
        String param = this.transformNode.getParameter();

        // "[0]" with options yes,no selects "[yes]". Text without brackets, such as "N/A", is
        // placed in the editable combo as it is, even though it is not one of the items.
        if (param.startsWith("[") && param.endsWith("]")) {
            String name = resolveOption(param);
            parameterCombo.setSelectedItem("[" + name + "]");

        } else {
            parameterCombo.setSelectedItem(param);
        }

        // set dialog position in middle of screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Fixed size of 370 by 165, centred on the screen; for example, a 1280x800 screen puts the
        // top-left corner at (455, 317).
        int top = 370;
        int left = 165;
        this.setBounds((dim.width - top) / 2, (dim.height - left) / 2,
                top, left);
    }

    /**
     * Creates every component and the layout; the constructor depends on parameterCombo existing
     * when this returns.
     */
    private void initComponents() {

        valuePanel = new JPanel();
        parameterCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();

        // The close box disposes without saving; the node changes only through OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        valuePanel.setBorder(BorderFactory.createTitledBorder(null, "Value", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)));

        parameterCombo.setEditable(true);

        GroupLayout valuePanelLayout = new GroupLayout(valuePanel);
        valuePanel.setLayout(valuePanelLayout);
        valuePanelLayout.setHorizontalGroup(
                valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(valuePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(parameterCombo, 0, 350, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Keeps the combo at its preferred height and lets up to 11 px of space below it absorb
        // extra height.
        valuePanelLayout.setVerticalGroup(
                valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(valuePanelLayout.createSequentialGroup()
                .addComponent(parameterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 11, Short.MAX_VALUE))
        );

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String strValue = "";
                String k = (String) parameterCombo.getSelectedItem();

                // Bracketed text is looked up as an option name: "[no]" becomes "[1]", and a name
                // not in the list becomes "[-1]". Unbracketed text, including something like "5",
                // is stored as typed.
                if (k.startsWith("[") && k.endsWith("]")) {
                    int idx = indexOfOption(k);
                    strValue += "[" + idx + "]";
                } else {
                    strValue += k;
                }

                transformNode.setParameter(strValue);
                // The label is rebuilt from the stored value, so options appear as indexes such as
                // "[1]".
                transformNode.getLabel().setText(transformNode.getClassName() + "(" + transformNode.getParameter() + ")");

                // Runs last, after the node has its new parameter.
                dispose();
            }
        });
        buttonPanel.add(okButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(valuePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
        );

        // Computes a natural size that the full constructor replaces with setBounds.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the dialog on its own for viewing, with an empty combo and no node.
                // Closing the window exits the application.
                NVLDialog dialog = new NVLDialog(new javax.swing.JFrame(), true);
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
     * Maps "hek_sign" back to '#' and "com_sign" back to ','. Example: "xhek_signy" becomes "x#y".
     * A null input returns "".
     */
    public String decodeSparatorChar(String str) {
        String b = str;
        if (b == null) {
            b = "";
        }
        String val = b.replace("hek_sign", "#");
        val = val.replace("com_sign", ",");
        return val;
    }

    /**
     * Swaps '#' for "hek_sign" first, then ',' for "com_sign". Example: "1,2" becomes
     * "1com_sign2". A null input returns "".
     */
    public String encodeSparatorChar(String str) {
        String b = str;
        if (b == null) {
            b = "";
        }
        String val = b.replace("#", "hek_sign");
        val = val.replace(",", "com_sign");
        return val;
    }
    JComboBox parameterCombo;
    private JButton okButton;
    private JPanel valuePanel;
    private JPanel buttonPanel;

    /**
     * Reads the text between the brackets as an array index into options. Anything that cannot be
     * parsed or is out of range, such as "[-1]" or "[9]" with two options, is caught and yields
     * "".
     */
    private String resolveOption(String idx) {
        String name = "";
        String tmp = idx.substring(1, idx.length() - 1);
        try {
            int i = Integer.parseInt(tmp);
            name = options[i];
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * A linear scan for the first option equal to the bracket-stripped text; it is case-sensitive
     * and returns -1 when nothing matches.
     */
    final int indexOfOption(String value) {
        int idx = -1;
        String tmp = value.substring(1, value.length() - 1);
        for (int i = 0; i < options.length; i++) {
            if (tmp.equals(options[i])) {
                idx = i;
                break;
            }
        }
        return idx;
    }
}
