/*
 * A Swing dialog that lists error strings as numbered lines and also prints each line to standard
 * output. The list constructor centres a 450×400 window on the screen, and main previews an empty
 * dialog on its own.
 */
package hgrid247.node;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;

@SuppressWarnings("rawtypes")
public class ErrorDialog extends JDialog {
    
    
    /**
     * Every list element is cast to String, and numbering starts at 1, so the first entry reads "1
     * : message".
     */
    public ErrorDialog(final java.awt.Frame parent, boolean modal, ArrayList list, String title) {
        super(parent, modal);
        // Packs before any content is added; the size is set later by setBounds.
        configureWindow();
        
        DefaultListModel model = new DefaultListModel<>();
        model.clear();
        for(int i = 0,rows=list.size(); i<rows; i++) {
            String item = (i+1)+" : "+(String) list.get(i);
            model.addElement(item);
            System.out.println(item);
        }
        
        JList lis = new JList(model);
        
        add( lis, BorderLayout.CENTER);
        
        setTitle(title);
        
        //Set Location.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 450;
        int h = 400;
        
        // Centres the window on the screen: on a 1920×1080 screen it sits at x=735, y=340.
        setBounds((screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);
    }
    
    /**
     * Gives an empty dialog with the default "Error List" title and packed size.
     */
    public ErrorDialog(final java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        configureWindow();
    }
    
    
    private void configureWindow() {
        // Closing the window disposes of the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Error List");
        pack();
    }
    
    public static void main(String args[]) {
        
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ErrorDialog dialog = new ErrorDialog(new javax.swing.JFrame(), true);
                // Ends the JVM when the preview is closed.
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
