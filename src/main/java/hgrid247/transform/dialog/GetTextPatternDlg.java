/*
 * Edits the regex pattern parameter of one transform node in a small dialog. The four-argument
 * constructor builds the window title from the node's input, transform and output names. It then
 * loads the pattern from the node, or from the given default parameter when the node has none, and
 * centres the window. Pressing OK escapes a lone quote or backslash and encodes the separator
 * characters. It then writes the result to the node's parameter, refreshes the node's label and
 * disposes the dialog. decodeSparatorChar and encodeSparatorChar are a pair, so text stored by one
 * is read back by the other.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

public class GetTextPatternDlg extends javax.swing.JDialog
{

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg()
    {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg)
    {
        this.tranformDlg = tranformDlg;
    }

    public GetTextPatternDlg(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * The OK handler writes to the node passed here, and the title and initial pattern are built
     * from it and from param.
     */
    public GetTextPatternDlg(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter param)
    {
        super(parent, modal);
        initComponents();
        String str[];

        this.transformNode = transformNode;
        this.parameter = param;

        // Only the last dot-separated segment of a transform name is shown, e.g. "a.b.Upper" gives
        // "Upper".
        str = transformNode.getTransformName().split("\\.");
        String fromLabel = transformNode.getInputField();
        String toLabel = transformNode.getOutputField();

        // The left side prefers the input field name, then the first previous node's short name
        // with "()", else nothing; e.g. input "city" and transform "a.Upper" give "city->Upper".
        if (!fromLabel.trim().equals(""))
        {
            fromLabel = fromLabel + "->";
        } else if (transformNode.getPrevTransNode().size() > 0)
        {
            String prevName[] = transformNode.getPrevTransNode().get(0).getTransformName().split("\\.");
            fromLabel = prevName[prevName.length - 1] + "()->";
        } else
        {
            fromLabel = "";
        }
        fromLabel += str[str.length - 1];



        // Mirrors the left side: output field, else the first next node's short name with "()",
        // else nothing, so a node with neither shows just "city->Upper".
        if (!toLabel.trim().equals(""))
        {
            toLabel = "->" + toLabel;
        } else if (transformNode.getNextTransNode().size() > 0)
        {
            str = transformNode.getNextTransNode().get(0).getTransformName().split("\\.");
            toLabel = "->" + str[str.length - 1] + "()";
        } else
        {
            toLabel = "";
        }
        this.setTitle("Parameter of  '" + fromLabel + toLabel + "'");

        String values[];
                
        // A node without a parameter yet takes the default from param; in both cases only the text
        // before the first "#" is the pattern, and it is decoded back to literal characters.
        if (transformNode.getParameter() == null)
        {
            values = this.parameter.getParameter().split("#");
        } else
        {
            values = transformNode.getParameter().split("#");
        }

        this.patternField.setText(decodeSparatorChar(values[0]));

        //centre the dialog
        Dimension scrnsize = Toolkit.getDefaultToolkit().getScreenSize();
        // Runs after pack, so the size becomes exactly 500x170; on a 1920x1080 screen the origin
        // is (710, 455).
        this.setBounds((scrnsize.width - 500) / 2, (scrnsize.height - 170) / 2, 500, 170);
    }

    /** Creates and lays out the form components.
     */
    private void initComponents()
    {

        patternLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        patternField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        patternLabel.setText("Pattern (Regex) Text");

        colonLabel.setText(":");

        patternField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {

                // A lone quote or lone backslash is replaced by its escaped form, so a single "\"
                // becomes "\\", which as a regex matches one literal backslash.
                if (patternField.getText().equals("\""))
                {
                    patternField.setText("\\\"");
                }


                if (patternField.getText().equals("\\"))
                {
                    patternField.setText("\\\\");
                }

                // Encoding keeps any "#" typed in the pattern from being taken as the separator
                // when the constructor later splits the parameter on "#".
                String value = encodeSparatorChar(patternField.getText());

                transformNode.setParameter(value);

                // The label shows the escaped but unencoded text, so the user sees "a b" rather
                // than the stored "asps_signb".
                String newPatternStr = patternField.getText();

                transformNode.getLabel().setText(transformNode.getClassName() + "(" + newPatternStr + ")");

                dispose();
            }
        });
        buttonPanel.add(okButton);

        // The label keeps a fixed width of 139 and the text field takes all extra width; the
        // button panel spans the row below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(patternLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(colonLabel)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(patternField, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE))
                    .addComponent(buttonPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(35, 35, 35)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(patternLabel)
                    .addComponent(colonLabel)
                    .addComponent(patternField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // The packed size is replaced by the constructor's setBounds call.
        pack();
    }

    /**
     * Reverses encodeSparatorChar, e.g. "ahek_signbsps_signc" becomes "a#b c"; null is treated as
     * empty.
     */
    public String decodeSparatorChar(String str)
    {

        if (str == null)
        {
            str = "";
        }

        str = str.replace("hek_sign", "#");
        str = str.replace("com_sign", ",");
        str = str.replace("sps_sign", " ");

        return str;
    }

    /**
     * Replaces "#", "," and " " with word tokens, e.g. "a, b" becomes "acom_signsps_signb"; the
     * tokens contain none of the three characters, so the order of the replacements does not
     * matter.
     */
    public String encodeSparatorChar(String str)
    {

        if (str == null)
        {
            str = "";
        }

        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");
        str = str.replace(" ", "sps_sign");

        return str;
    }
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel colonLabel;
    private javax.swing.JButton okButton;
    javax.swing.JTextField patternField;
    private javax.swing.JLabel patternLabel;
    /**
     * Supplies the default pattern when the node has no parameter of its own.
     */
    private TransformParameter parameter;
    TransformNode transformNode;
}
