package hgrid247.transform;

import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edits one similarity function of the CoGroup-matcher canvas: its label, its parameter and its
 * weight ("bobot"). OK writes them to the MatcherNode; Cancel leaves it unchanged.
 */
public class MatcherDialog extends javax.swing.JDialog {
    private MatcherNode node;
    private JLabel functionLabel;
    private JLabel functionName;
    private JLabel labelLabel;
    private JTextField labelField;
    private JLabel parameterLabel;
    private JTextField parameterField;
    private JLabel weightLabel;
    private JTextField weightField;
    private JButton okButton;
    private JButton cancelButton;

    public MatcherDialog(java.awt.Frame parent, boolean modal, MatcherNode node) {
        super(parent, modal);
        this.node = node;
        initComponents();
        setTitle("Similarity : " + node.getLabel().getText());
        functionName.setText(node.getAggregateName());
        labelField.setText(node.getLabel().getText());
        parameterField.setText(node.getParameter() == null ? "" : node.getParameter());
        weightField.setText(node.getBobot() == null ? "" : node.getBobot());
        java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    private void okPressed() {
        node.getLabel().setText(labelField.getText().trim());
        node.setParameter(parameterField.getText().trim());
        node.setBobot(weightField.getText().trim());
        dispose();
    }

    private void initComponents() {
        functionLabel = new JLabel("Function");
        functionName = new JLabel();
        labelLabel = new JLabel("Label");
        labelField = new JTextField();
        parameterLabel = new JLabel("Parameter");
        parameterField = new JTextField();
        weightLabel = new JLabel("Weight");
        weightField = new JTextField();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okPressed();
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(functionLabel)
                    .addComponent(labelLabel)
                    .addComponent(parameterLabel)
                    .addComponent(weightLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(functionName, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(labelField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(parameterField, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(weightField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(functionLabel)
                    .addComponent(functionName))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelLabel)
                    .addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(parameterLabel)
                    .addComponent(parameterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(weightLabel)
                    .addComponent(weightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }
}
