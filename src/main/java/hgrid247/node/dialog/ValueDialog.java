package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Edits the Value column of the selected row of a function parameter table (columns #Parameter,
 * Data Type, Value, Output Field) in a larger text box. OK writes the text back into the row.
 */
public class ValueDialog extends JDialog {

    private static final int VALUE_COLUMN = 2;

    private JButton okButton;
    private JButton cancelButton;
    private JTextArea valueArea;
    private JScrollPane valueScrollPane;
    private ARTable table;
    private int row;

    public ValueDialog(Frame parent, boolean modal, ARTable table) {
        super(parent, modal);
        initComponents();
        this.table = table;
        this.row = table.getSelectedRow();
        if (row >= 0) {
            Object value = table.getValueAt(row, VALUE_COLUMN);
            valueArea.setText(value == null ? "" : value.toString());
            setTitle("Value of " + table.getValueAt(row, 0));
        }
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 450) / 2, (dim.height - 300) / 2, 450, 300);
    }

    private void initComponents() {

        valueScrollPane = new JScrollPane();
        valueArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Value");

        valueArea.setColumns(20);
        valueArea.setLineWrap(true);
        valueArea.setRows(5);
        valueScrollPane.setViewportView(valueArea);

        okButton.setText("OK");
        okButton.addActionListener(evt -> {
            if (row >= 0) {
                table.setValueAt(valueArea.getText(), row, VALUE_COLUMN);
            }
            dispose();
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(valueScrollPane, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)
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
                .addComponent(valueScrollPane, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        pack();
    }
}
