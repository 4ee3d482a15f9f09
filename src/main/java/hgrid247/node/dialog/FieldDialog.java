package hgrid247.node.dialog;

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
 * Shows the fields found in a scheme jar (CustomSinkDialog), one a line. The text can be selected
 * and copied but is not written anywhere.
 */
public class FieldDialog extends JDialog {

    private JButton closeButton;
    private JTextArea fieldArea;
    private JScrollPane fieldScrollPane;

    public FieldDialog(Frame parent, boolean modal, String fields) {
        super(parent, modal);
        initComponents();
        // An empty string means the jar could not be read.
        if (fields == null || fields.trim().equals("")) {
            fieldArea.setText("");
        } else {
            fieldArea.setText(fields.replace(",", "\n"));
        }
        fieldArea.setCaretPosition(0);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 350) / 2, (dim.height - 400) / 2, 350, 400);
    }

    private void initComponents() {

        fieldScrollPane = new JScrollPane();
        fieldArea = new JTextArea();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Fields");

        fieldArea.setEditable(false);
        fieldArea.setColumns(20);
        fieldArea.setRows(5);
        fieldScrollPane.setViewportView(fieldArea);

        closeButton.setText("Close");
        closeButton.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                    .addComponent(closeButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        pack();
    }
}
