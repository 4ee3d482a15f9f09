/*
 * A Swing dialog that lets the user pick or type the parameter value of one TransformNode. The
 * full constructor fills an editable combo box with bracketed options from a comma-separated list.
 * It titles the dialog with a chain built from the node's fields and neighbours, and preselects
 * the node's stored value. The OK handler escapes a few fixed strings and turns a bracketed choice
 * into "[index]". It then encodes the value with Helper.encodeSymbool, stores it on the node,
 * refreshes the node's label and disposes the dialog. A stored "[n]" is mapped back to option text
 * through resolveOption, so the option list must keep the same order between saving and reopening.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class TransformParameterDialog extends javax.swing.JDialog {
   
   
   
    private TransformDlg transformDlg;
    
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

   
    /**
     * Creates new form TransformParameterDialog
     */
    public TransformParameterDialog(java.awt.Frame parent, boolean modal) {
        // Builds only the components; node, parameter and options stay null, so the option lookups
        // and the OK handler depend on the other constructor.
        super(parent, modal);
         initComponents();
    }
    private TransformParameter parameter;
    TransformNode node;

    /**
     * Filled from optionList in the full constructor; a position in this array is what gets stored
     * for a bracketed choice.
     */
    private String[] options;

    public TransformParameterDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter parameter, String optionList) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.parameter = parameter;
        // String.split drops trailing empty entries, so "a,b," gives two options; each is shown
        // wrapped in brackets, e.g. "[a]" and "[b]".
        options = optionList.split(",");
        for (int i = 0; i < options.length; i++) {
            parameterCombo.addItem("[" + options[i] + "]");
        }

        TitledBorder border = BorderFactory.createTitledBorder(this.parameter.getLabel());
        parameterPanel.setBorder(border);

        String parValue = this.node.getParameter();
        // Only the last dotted segment of a transform name is shown, e.g. "x.y.Trim" becomes
        // "Trim".
        String[] tmpCls = node.getTransformName().split("\\.");
        String inputField = node.getInputField();
        String outputField = node.getOutputField();

        // Builds the title chain: with input "name", transform "a.Trim", an empty output field and
        // first next node "b.Upper", info becomes "name->Trim->Upper()". Only the first previous
        // or next node is consulted, and only when the matching field is blank.
        String info = "";
        if (!inputField.trim().equals("")) {
            info += inputField + "->";
        } else {
            if (node.getPrevTransNode().size() > 0) {
                TransformNode tr = node.getPrevTransNode().get(0);
                String[] tmpPrCls = tr.getTransformName().split("\\.");
                info += tmpPrCls[tmpPrCls.length - 1] + "()->";
            }
        }

        info += tmpCls[tmpCls.length - 1];
        if (!outputField.trim().equals("")) {
            info += "->" + outputField;
        } else {
            if (node.getNextTransNode().size() > 0) {
                TransformNode tr = node.getNextTransNode().get(0);
                String[] tmpNxCls = tr.getTransformName().split("\\.");
                info += "->" + tmpNxCls[tmpNxCls.length - 1] + "()";
            }
        }
        this.setTitle("Parameter of  '" + info + "'");
        // A stored "[1]" with options a,b resolves to "b" and is rebracketed as "[b]" so it equals
        // a combo item; a non-numeric or out-of-range index resolves to "", giving "[]".
        parValue = Helper.decodeSymbool(this.node.getParameter());
        if (parValue.startsWith("[")
                && parValue.endsWith("]")) {
            parValue = resolveOption(parValue);
            parValue = "[" + parValue + "]";
            parameterCombo.setSelectedItem(parValue);
        } else {
            parameterCombo.setSelectedItem(parValue);
        }

        Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        // Centres a fixed 430x180 window on the screen, replacing the size chosen by pack().
        this.setBounds((screenSize.width - 430) / 2, (screenSize.height - 180) / 2, 430, 180);

    }

    /**
     * Replaces the border title that the full constructor derives from the parameter label.
     */
    public void setParameterTitel(String titel) {
        TitledBorder border = BorderFactory.createTitledBorder(titel);
        parameterPanel.setBorder(border);
    }
    
    /**
     * Because the combo is editable, a value that is not in the list is still accepted and shown
     * as editor text.
     */
    public void setParameterValue(String parValue) {
        parameterCombo.setSelectedItem(parValue);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        okButton = new javax.swing.JButton();
        parameterPanel = new javax.swing.JPanel();
        parameterCombo = new javax.swing.JComboBox<String>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String parValue = parameterCombo.getSelectedItem().toString().trim();

                // Only exact whole-value matches are rewritten: each listed backslash sequence
                // gains a second leading backslash pair (typed \| becomes \\|), a lone quote
                // becomes \" and a lone backslash becomes \\. Any other text passes through
                // unchanged.
                if (parValue.equals("\\|")) {
                    parValue = "\\\\|";
                } else if (parValue.equals("\\s")) {
                    parValue = "\\\\s";
                } else if (parValue.equals("\\^")) {
                    parValue = "\\\\^";
                } else if (parValue.equals("\\]")) {
                    parValue = "\\\\]";
                } else if (parValue.equals("\\[")) {
                    parValue = "\\\\[";
                } else if (parValue.equals("\\.")) {
                    parValue = "\\\\.";
                } else if (parValue.equals("\\?")) {
                    parValue = "\\\\?";
                } else if (parValue.equals("\\t")) {
                    parValue = "\\\\t";
                } else if (parValue.equals("\"")) {
                    parValue = "\\\"";
                } else if (parValue.equals("\\")) {
                    parValue = "\\\\";
                }
                // The bracket test uses the untrimmed selection and replaces any escaped value.
                // With options a,b, choosing "[b]" stores "[1]"; typed text "[zzz]" matches no
                // option and stores "[-1]".
                String selected = (String) parameterCombo.getSelectedItem();
                // a bracketed option is stored as its index in the option list
                if (selected.startsWith("[")
                        && selected.endsWith("]")) {
                    Integer poz = indexOfOption(selected);
                    parValue = "[" + poz + "]";
                }

                // The node keeps the encoded form, while its label shows the decoded value, e.g.
                // "Trim([1])".
                parValue = Helper.encodeSymbool(parValue);
                node.setParameter(parValue);
                node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(parValue) + ")");
                 dispose();
            }
        });

        parameterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Parameter"));

        parameterCombo.setEditable(true);

        javax.swing.GroupLayout parameterPanelLayout = new javax.swing.GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
            parameterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(parameterCombo, 0, 350, Short.MAX_VALUE)
                .addContainerGap())
        );
        parameterPanelLayout.setVerticalGroup(
            parameterPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addComponent(parameterCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 11, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(parameterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(164, 164, 164)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(parameterPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton)
                .addContainerGap(46, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Strips the first and last characters and parses the rest as an index into options, so "[1]"
     * yields options[1]. A parse failure or an out-of-range index is caught and yields "".
     */
    private String resolveOption(String opt) {
        String choice = "";

        String tmp = opt.substring(1, opt.length() - 1);
        int som = 0;
        try {
            som = Integer.parseInt(tmp);
            choice = options[som];
        } catch (Exception ex) {
            // not a valid option index: an empty choice is returned
        }
        return choice;
    }

    /**
     * Compares the text inside the brackets exactly with each option and returns the first
     * matching position, so with duplicate options the earliest wins; returns -1 when nothing
     * matches.
     */
    final int indexOfOption(final String tmpOpt) {
        int index = -1;

        String tmp = tmpOpt.substring(1, tmpOpt.length() - 1);
        for (int i = 0; i < options.length; i++) {
            if (tmp.equals(options[i])) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone preview with a throwaway frame; closing the window ends the JVM.
                TransformParameterDialog dialog = new TransformParameterDialog(new javax.swing.JFrame(), true);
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JComboBox parameterCombo;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel parameterPanel;
    // End of variables declaration//GEN-END:variables
}
