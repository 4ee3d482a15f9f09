package hgrid247.node.dialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Read-only list of a comma-separated field string, one field a row. The selector and group field
 * boxes of the node dialogs open it on a double click.
 */
public class ViewFieldDialog extends JDialog {

    private JButton closeButton;
    private JList fieldList;
    private JScrollPane fieldScrollPane;
    private DefaultListModel listModel = new DefaultListModel();

    public ViewFieldDialog(Frame parent, boolean modal, String fields, String title) {
        super(parent, modal);
        initComponents();
        setTitle(title);
        // Blank entries, e.g. from "a,,b" or an empty string, are left out.
        if (fields != null) {
            for (String field : fields.split(",")) {
                if (!field.trim().equals("")) {
                    listModel.addElement(field.trim());
                }
            }
        }
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 300) / 2, (dim.height - 400) / 2, 300, 400);
    }

    private void initComponents() {

        fieldScrollPane = new JScrollPane();
        fieldList = new JList();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fieldList.setModel(listModel);
        fieldScrollPane.setViewportView(fieldList);

        closeButton.setText("Close");
        closeButton.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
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
