package hgrid247.node.dialog;

import hgrid247.node.MemoryTapNode;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Edits a "Data Feeder" (MemoryTapNode): the fields of its tuples, the delimiter that splits a row
 * into them, and the rows themselves, one tuple a line. Values are written back on OK.
 */
public class MemoryTapDialog extends JDialog {

    private JButton cancelButton;
    private JButton okButton;
    private JLabel fieldsLabel;
    private JLabel delimiterLabel;
    private JScrollPane tupleScrollPane;
    JTextArea tupleArea;
    JTextField delimiterField;
    JTextField fieldsField;
    MemoryTapNode node;

    public MemoryTapDialog(Frame parent, boolean modal, MemoryTapNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;
        fieldsField.setText(node.getFields());
        // The delimiter is shown as stored: it is pasted inside quotes into the generated code,
        // so the default "\\|" there becomes the regular expression for a literal pipe.
        delimiterField.setText(node.getDelimiter());
        tupleArea.setText(node.getTupleValue());
        tupleArea.setCaretPosition(0);

        setTitle("Data Feeder (" + node.getLabel().getText() + ")");
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 600) / 2, (dim.height - 450) / 2, 600, 450);
    }

    private void initComponents() {

        fieldsLabel = new JLabel();
        fieldsField = new JTextField();
        delimiterLabel = new JLabel();
        delimiterField = new JTextField();
        tupleScrollPane = new JScrollPane();
        tupleArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Data Feeder");

        fieldsLabel.setText("Fields :");
        delimiterLabel.setText("Delimiter :");

        tupleArea.setColumns(20);
        tupleArea.setRows(5);
        tupleScrollPane.setViewportView(tupleArea);
        tupleScrollPane.setBorder(new TitledBorder("Data (one row a line)"));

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
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fieldsLabel)
                            .addComponent(delimiterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fieldsField, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                            .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(tupleScrollPane, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fieldsLabel)
                    .addComponent(fieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delimiterLabel)
                    .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tupleScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Blank fields fall back to "line", the node's default single field.
     */
    private void okButtonActionPerformed() {
        String fields = fieldsField.getText().trim();
        node.setFields(fields.equals("") ? "line" : fields);
        node.setDelimiter(delimiterField.getText());
        node.setTupleValue(tupleArea.getText());
        dispose();
    }
}
