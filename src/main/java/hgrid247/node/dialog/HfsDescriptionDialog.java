/*
 * Shows an HfsNode's description in a word-wrapped text area and lets the user edit it. The
 * three-argument constructor loads the text through Helper.decodeSign and centres a 650 by 500
 * window. OK saves the text back through Helper.encodeSign and then closes the dialog.
 */
package hgrid247.node.dialog;

import hgrid247.node.HfsNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

public class HfsDescriptionDialog extends javax.swing.JDialog {

    /**
     * Creates new form HfsDescriptionDialog
     */
    public HfsDescriptionDialog(java.awt.Frame parent, boolean modal) {
        // Builds the form without a node; main uses this form.
        super(parent, modal);
        initComponents();
    }

    public HfsDescriptionDialog(java.awt.Frame parent, boolean modal, HfsNode n) {
        super(parent, modal);
        initComponents();
        
        node=n;
        setTitle("Description of "+node.getLabel().getText());
        // The stored text is passed through Helper.decodeSign before it is shown; OK applies
        // Helper.encodeSign before saving.
        descriptionArea.setText(Helper.decodeSign(node.getDescription()));
        
        Dimension sD = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920 by 1080 screen this puts the window at x 635, y 290.
        setBounds((sD.width - 650) / 2, (sD.height - 500) / 2, 650, 500); // place in the middle
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        descriptionArea.setColumns(20);
        descriptionArea.setFont(new java.awt.Font("Times New Roman", java.awt.Font.PLAIN, 16)); // NOI18N
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(5);
        descriptionArea.setWrapStyleWord(true);
        scrollPane.setViewportView(descriptionArea);

        getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);

        okButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * This is the only place that saves. Closing the window instead just disposes it, so any edits
     * are dropped.
     */
    void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        node.setDescription(Helper.encodeSign(descriptionArea.getText()));
        dispose();
    }

    javax.swing.JTextArea descriptionArea;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane scrollPane;
    HfsNode node;
    
    /**
     * Preview without a node; closing the window exits the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                HfsDescriptionDialog dialog = new HfsDescriptionDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });

                dialog.setVisible(true);
            }

    });

    }
}
