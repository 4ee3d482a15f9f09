/*
 * A modeless-or-modal dialog that shows a single splash image centred on the screen and records
 * whether the user closed it, which SplashScreenShower polls through isClosed.
 */
package hgrid247;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class SplashScreenDlg extends javax.swing.JDialog {

    private javax.swing.JLabel imageLabel;
    /**
     * Set only when the user closes the window; disposing it from code leaves this false.
     */
    boolean closed = false;

    /** Creates new form SplashScreenDlg */
    public SplashScreenDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        imageLabel = new JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("HGrid247");
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Sets the flag before disposing, so a poller that checks isClosed after its next
                // sleep sees the close.
                SplashScreenDlg.this.closed = true;
                SplashScreenDlg.this.dispose();
            }
        });
        // The image is read as a classpath resource relative to the root.
        ImageIcon img = new ImageIcon(getClass().getResource("/hgrid247/Hgrid247splash_screen_new.png"));
        imageLabel.setIcon(img);
        getContentPane().add(imageLabel, BorderLayout.CENTER);
        pack();
        Dimension ukuran = Toolkit.getDefaultToolkit().getScreenSize();
        int pilihPanjang = 510;
        int pilihLebar = 330;
        int letakAtas = (ukuran.width - pilihPanjang) / 2;
        int letakKiri = (ukuran.height - pilihLebar) / 2;
        // Replaces pack's size with a fixed 510 by 330 centred on the screen; on a 1920 by 1080
        // screen the origin is (705, 375).
        setBounds(letakAtas, letakKiri, pilihPanjang, pilihLebar);
    }

    /** @param args the command line arguments */
    public static void main(String args[]) {

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                SplashScreenDlg dialog = new SplashScreenDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    public boolean isClosed() {
        return closed;
    }
}
