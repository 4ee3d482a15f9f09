/*
 * Lets the user edit the two-part parameter of a transform node: a splitter string and a value to
 * use for nulls. The constructor titles the window from the node's fields or neighbouring nodes.
 * It then splits the stored parameter on a comma, falls back to defaults when there is none, and
 * shows each part after Helper.decodeSymbool. On OK each field is passed through
 * Helper.encodeSymbool, the two are joined with a comma and stored on the node, the label is set
 * from the unencoded text, and the dialog is disposed. The comma written on OK is the one the
 * constructor splits on.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class NullValuesDialog extends javax.swing.JDialog {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    public NullValuesDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }
    TransformNode transformNode;

    public NullValuesDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode,
            TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;

        // get title
        String[] ss = transformNode.getTransformName().split("\\.");

        String inputField = transformNode.getInputField();
        String outputField = transformNode.getOutputField();
        String inputOutput = "";

        // The title is built as input->transform->output, using field names when set and otherwise
        // the first previous or next node's short name followed by "()". Example: "id", "t.Nulls",
        // "" with next node "t.Cast" give "id->Nulls->Cast()".
        if (!inputField.trim().equals("")) {
            inputOutput += inputField + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            TransformNode prevTransNode = transformNode.getPrevTransNode().get(0);
            String[] prevTransNodeStr = prevTransNode.getTransformName().split("\\.");
            inputOutput += prevTransNodeStr[prevTransNodeStr.length - 1] + "()->";
        }
        // Uses the segment after the last dot of the transform name.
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
        String[] parameters;
        // A node with no parameter yet gets defaults: the splitter is the Java literal "\\|", a
        // backslash followed by a pipe, and the null value is "0".
        if (transformNode.getParameter() == null) {
            parameters = new String[2];
            parameters[0] = "\\|"; // set default splitter
            parameters[1] = "0"; // set default value
        } else {
            // split drops trailing empty parts, so "x," gives just ["x"] and the null-value field
            // stays empty. An empty parameter gives [""], whose blank first entry is replaced
            // below.
            parameters = transformNode.getParameter().split(",");
            if (parameters[0].trim().equals("")) {
                // A blank splitter becomes the Java literal "\\\\|", two backslashes and a pipe;
                // this is not the same string as the no-parameter default.
                parameters[0] = "\\\\|";
            }
        }

        // Parts beyond the second are ignored. When only one part exists, the null-value field
        // keeps its initial empty text.
        if (parameters.length > 0) {
            splitterField.setText(Helper.decodeSymbool(parameters[0]));
        }
        if (parameters.length >= 2) {
            nullValueField.setText(Helper.decodeSymbool(parameters[1]));
        }
        // The dialog is 350 by 200 and centred: on 1920x1080 it sits at (785, 440).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int top = 350;
        int left = 200;
        this.setBounds((dim.width - top) / 2, (dim.height - left) / 2,
                top, left);
    }

    /**
     * Lays out two label/colon/field rows with OK under the second field; the constructor fills
     * the fields only after this has run.
     */
    private void initComponents() {

        splitterLabel = new JLabel();
        nullValueLabel = new JLabel();
        colonLabel = new JLabel();
        colonLabel2 = new JLabel();
        okButton = new JButton();
        splitterField = new JTextField();
        nullValueField = new JTextField();

        // Closing without OK leaves the node's parameter as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        splitterLabel.setText("Splitter String");

        nullValueLabel.setText("Null Value");

        colonLabel.setText(":");

        colonLabel2.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Each field is encoded on its own and then joined with the comma the constructor
                // splits on. The label shows the raw text instead, so a splitter "|" and null
                // value "0" appear as "Name(|,0)".
                String strValue = splitterField.getText() + "," + nullValueField.getText();
                String encodedValue = Helper.encodeSymbool(splitterField.getText())
                        + "," + Helper.encodeSymbool(nullValueField.getText());

                transformNode.setParameter(encodedValue);
                // The label is set from the unencoded text, not from the stored parameter.
                transformNode.getLabel().setText(transformNode.getClassName() + "(" + strValue + ")");

                // Called after both the node and its label are updated.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label column is at least 95 wide. The splitter field is fixed at 106 and the
        // null-value field and OK button at 160 and 62. Up to 65 px of slack goes on the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(nullValueLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(splitterLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(colonLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(colonLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nullValueField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(65, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(splitterLabel)
                .addComponent(colonLabel)
                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(nullValueLabel)
                .addComponent(colonLabel2)
                .addComponent(nullValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addContainerGap(34, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone preview on the event thread using the two-argument constructor: the
                // fields start empty, no node is bound, and closing the window exits the JVM.
                NullValuesDialog dialog = new NullValuesDialog(new javax.swing.JFrame(), true);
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
     * Reverses encodeSparatorChar: "hek_sign" becomes '#' and "com_sign" becomes ','. Example:
     * "acom_signb" becomes "a,b". Null becomes "".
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
     * Encodes '#' and then ',' as placeholder words. Example: "#,#" becomes
     * "hek_signcom_signhek_sign". Null becomes "".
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
    private JButton okButton;
    private JLabel splitterLabel;
    private JLabel nullValueLabel;
    private JLabel colonLabel;
    private JLabel colonLabel2;
    /**
     * Read directly by the OK handler; their text reaches the node only when OK is pressed.
     */
    JTextField splitterField;
    JTextField nullValueField;
}
