package hgrid247.node.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edits the comma-separated field list of a text field (the declared fields of the join dialogs),
 * one field a line. OK writes the list back into that text field; Cancel leaves it unchanged.
 */
public class DialogField extends JDialog {

    private JButton okButton;
    private JButton cancelButton;
    private JTextArea fieldArea;
    private JScrollPane fieldScrollPane;
    private JTextField target;

    public DialogField(Frame parent, boolean modal, JTextField target, String title) {
        super(parent, modal);
        initComponents();
        this.target = target;
        setTitle(title);
        StringBuilder sb = new StringBuilder();
        for (String field : target.getText().split(",")) {
            if (!field.trim().equals("")) {
                sb.append(field.trim()).append("\n");
            }
        }
        fieldArea.setText(sb.toString());
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 300) / 2, (dim.height - 400) / 2, 300, 400);
    }

    private void initComponents() {

        fieldScrollPane = new JScrollPane();
        fieldArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fieldArea.setColumns(20);
        fieldArea.setRows(5);
        fieldScrollPane.setViewportView(fieldArea);

        okButton.setText("OK");
        okButton.addActionListener(evt -> okButtonActionPerformed());

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Joins the non-blank lines with commas, e.g. "a\n\nb\n" becomes "a,b".
     */
    private void okButtonActionPerformed() {
        StringBuilder sb = new StringBuilder();
        for (String line : fieldArea.getText().split("\n")) {
            if (!line.trim().equals("")) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(line.trim());
            }
        }
        target.setText(sb.toString());
        dispose();
    }
}
