/*
 * Lets the user edit one transform node's parameter, shown under the heading "Seed", by picking a
 * bracketed option or typing free text. The constructor splits a comma-separated option list into
 * combo entries and builds the title from the node and its neighbours. It then preselects the
 * current parameter, turning a stored index such as "[1]" back into the option name. On OK, a
 * bracketed name is turned into its index, other text is kept as typed, and the result is written
 * to the node and its label. The options array is shared by both directions, so they agree only
 * because they use the same order.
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

public class MurmurHash128HexDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public MurmurHash128HexDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }
    TransformNode transformNode;
    /**
     * Option names in the order given to the constructor; a stored "[i]" refers to options[i], and
     * this order is used both when the dialog opens and when OK is pressed.
     */
    private String[] options;

    public MurmurHash128HexDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode,
            TransformParameter transformParameter, String options) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;

        // Example: options "a,b,c" gives the combo items "[a]", "[b]", "[c]". removeAllItems
        // clears the combo first, so only these entries are offered.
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

        // The title reads input->transform->output. An explicit field name wins on each side;
        // otherwise the first previous or next node's short name plus "()" is used; otherwise that
        // side is left off. Example: input "col1", transform "a.b.Hash", no output field and next
        // node "x.Upper" give "col1->Hash->Upper()".
        if (!inputField.trim().equals("")) {
            inputOutput += inputField + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            TransformNode prevTransNode = transformNode.getPrevTransNode().get(0);
            String[] prevTransNodeStr = prevTransNode.getTransformName().split("\\.");
            inputOutput += prevTransNodeStr[prevTransNodeStr.length - 1] + "()->";
        }
        // Only the part after the last dot is shown; a name with no dot is shown whole.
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

        // A bracketed parameter is taken as a stored index: "[1]" with options a,b,c selects
        // "[b]". Any other text goes straight into the editable combo, which shows a value even if
        // it is not in its list.
        if (param.startsWith("[") && param.endsWith("]")) {
            String name = resolveOption(param);
            parameterCombo.setSelectedItem("[" + name + "]");

        } else {
            parameterCombo.setSelectedItem(param);
        }

        // set dialog position in middle of screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The window is 370 wide and 165 tall and centred. On a 1920x1080 screen its left edge is
        // (1920-370)/2 = 775 and its top is (1080-165)/2 = 457.
        int top = 370;
        int left = 165;
        this.setBounds((dim.width - top) / 2, (dim.height - left) / 2,
                top, left);
    }

    /**
     * Runs before the constructor fills the combo, so parameterCombo must be created here before
     * the constructor uses it.
     */
    private void initComponents() {

        inputPanel = new JPanel();
        parameterCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();

        // Closing through the window frame only disposes the dialog; the node keeps its old
        // parameter, because only OK writes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        inputPanel.setBorder(BorderFactory.createTitledBorder(null, "Seed", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)));

        parameterCombo.setEditable(true);

        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        // The combo is 350 wide by default and stretches with the panel; vertically it keeps its
        // preferred height, with up to 11 px of slack below it.
        inputPanelLayout.setHorizontalGroup(
                inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(parameterCombo, 0, 350, Short.MAX_VALUE)
                .addContainerGap())
        );
        inputPanelLayout.setVerticalGroup(
                inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(inputPanelLayout.createSequentialGroup()
                .addComponent(parameterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 11, Short.MAX_VALUE))
        );

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String strValue = "";
                String k = (String) parameterCombo.getSelectedItem();

                // Reverses the constructor's mapping. With options a,b,c, "[b]" is stored as
                // "[1]", a bracketed name that is not in the list is stored as "[-1]", and any
                // other text, even a bare number, is stored as entered.
                if (k.startsWith("[") && k.endsWith("]")) {
                    int idx = indexOfOption(k);
                    strValue += "[" + idx + "]";
                } else {
                    strValue += k;
                }

                transformNode.setParameter(strValue);
                // The label shows the class name with the stored form, so a chosen option appears
                // as its index, for example "Name([1])" rather than the option text.
                transformNode.getLabel().setText(transformNode.getClassName() + "(" + transformNode.getParameter() + ")");

                // Disposed only after the node is updated, so a modal caller that resumes after
                // the dialog closes sees the new parameter.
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
                .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
        );

        // pack sizes the dialog from the layout; the full constructor then overrides this with its
        // own fixed bounds.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Preview launch on the event thread, using the two-argument constructor, so no
                // node or options are set and the combo starts with nothing in it. Closing the
                // window ends the JVM.
                MurmurHash128HexDialog dialog = new MurmurHash128HexDialog(new javax.swing.JFrame(), true);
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
     * Puts back the characters that encodeSparatorChar replaced: "acom_signbhek_sign" becomes
     * "a,b#". Null is treated as an empty string.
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
     * Replaces '#' and ',' with placeholder words so the value can sit inside a comma- or
     * hash-delimited string: "a,b#" becomes "acom_signbhek_sign". Null gives "".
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
    private JPanel inputPanel;
    private JPanel buttonPanel;

    /**
     * Removes the outer brackets and reads what is left as an index into options, so "[2]" gives
     * options[2]. A non-number, as in "[]" or "[x]", or an index out of range is caught and gives
     * "". In that case the combo selects "[]".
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
     * Removes the outer brackets and returns the position of the first option equal to the rest.
     * The match is exact and case-sensitive, with no trimming; "[c]" with options a,b,c gives 2,
     * and no match gives -1.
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
