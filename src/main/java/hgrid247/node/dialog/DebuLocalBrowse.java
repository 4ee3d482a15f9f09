/*
 * Modal dialog that shows a node's rows in a read-only table inside a titled scroll pane. The data
 * constructor derives column headers from the node's comma-separated output fields, adds a leading
 * "#" column, titles the window with the node's label text and centres it at 700 by 600. The
 * two-argument constructor only lays out the empty pane, and main uses it through the launcher.
 */
package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.node.DebugNode;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;

public class DebuLocalBrowse extends JDialog {

    /** Creates new form DebuLocalBrowse */
    public DebuLocalBrowse(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public DebuLocalBrowse(java.awt.Frame parent, boolean modal, DebugNode node, Vector data) {
        super(parent, modal);
        initComponents();
        // Splits on commas without trimming, so "a, b" gives headers "a" and " b"; an empty string
        // still yields one column.
        String fields[] = node.getOutFields().split(",");
        String header[] = new String[fields.length + 1];
        int uneditable[] = new int[fields.length + 1];
        // Per-column values for the ARTable constructor: 50 for "#" and 100 for each field.
        int hide[] = new int[header.length + 1];
        hide[0] = 50;
        uneditable[0] = 0;
        header[0] = "#";
        // For outFields "id,name" this yields header {"#","id","name"} and uneditable {0,1,2}.
        for (int i = 0; i < fields.length; i++) {
            hide[i + 1] = 100;
            uneditable[i + 1] = i + 1;
            header[i + 1] = fields[i];
        }

        // The rows are passed straight to the model with the built header, and editing is switched
        // off on both the model and the table.
        ARTableModel module = new ARTableModel(data, header);
        module.setEditable(false);
        module.setColUnEditable(uneditable);
        table = new ARTable(module, hide);
        table.setVisible(true);
        table.setEditable(false);
        scrollPane.setViewportView(table);
        scrollPane.setVisible(true);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        setTitle(node.getLabel().getText());
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 700;
        int h = 600;
        // On a 1920 by 1080 screen, x = (1920-700)/2 = 610 and y = (1080-600)/2 = 240; a screen
        // smaller than the window gives negative values.
        int x = (int) ((dim.getWidth() - w) / 2);
        int y = (int) ((dim.getHeight() - h) / 2);
        // This runs after the pack in initComponents, so the fixed size replaces the packed size.
        setBounds(x, y, w, h);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();

        // Closing disposes only this dialog; the standalone launcher adds its own exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        scrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Data"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
        );

        pack();
    }

    public static void main(String args[]) {
        try {
            // Nimbus is used when installed; any failure is only logged, and the default look and
            // feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(DebuLocalBrowse.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(DebuLocalBrowse.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(DebuLocalBrowse.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(DebuLocalBrowse.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new DebuLocalBrowse$Launcher());
    }

    private javax.swing.JScrollPane scrollPane;

    /**
     * Set only by the data constructor and null otherwise.
     */
    private com.meltebex.haffana.ARTable table;
}
