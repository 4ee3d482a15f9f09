package hgrid247.transform.dialog;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;

/**
 * Shows the HTML description of a transformator, opened by a double click on it in the palette.
 */
public class TransformHelpDialog extends javax.swing.JDialog {

    public TransformHelpDialog(java.awt.Frame parent, boolean modal, String title, String description) {
        super(parent, modal);
        initComponents();
        setTitle(title);
        // Leaves added without a description (custom classes) show an empty page.
        descriptionPane.setText(description == null ? "" : "<html><body>" + description + "</body></html>");
        descriptionPane.setCaretPosition(0);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 500) / 2, (screenSize.height - 400) / 2, 500, 400);
    }

    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        descriptionPane = new javax.swing.JEditorPane();
        closeButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        descriptionPane.setEditable(false);
        descriptionPane.setContentType("text/html");
        scrollPane.setViewportView(descriptionPane);

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(closeButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JButton closeButton;
    private javax.swing.JEditorPane descriptionPane;
    private javax.swing.JScrollPane scrollPane;
}
