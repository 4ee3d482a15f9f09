package hgrid247;

import hgrid247.editor.FlowEditor;
import hgrid247.ssh.basic.SSHConnection;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Status dialog shown while a flow is compiled, built, copied over SCP and started on the cluster.
 * Its fields are written by the RunMonitor worker and read by RunStatus.
 */
public class RunMonitorDlg extends javax.swing.JDialog {

    javax.swing.JLabel statusLabel;
    FlowEditor editor;
    String packageName = "";
    String flowName = "";
    String inputPaths = "";
    String outputPaths = "";
    String argumentValues = "";
    SSHConnection sshConnection;
    String remoteDir = "";
    HGridWindow mainWindow;
    /**
     * Set true by RunMonitor at start and false once it finishes. RunStatus animates only while
     * this stays true.
     */
    boolean running = true;
    /**
     * Base status text. RunStatus appends its dots to this, so every step text must be written
     * here as well as to the label.
     */
    String statusText = "";

    /**
     * Creates new form RunMonitorDlg
     */
    public RunMonitorDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initLayout();
    }

    /**
     * Starts the worker without the dot animation. The layout is only built later on the event
     * thread, so statusLabel may still be null when the worker starts.
     */
    public RunMonitorDlg(java.awt.Frame parent, boolean modal, HGridWindow mainWindow, FlowEditor editor, SSHConnection sshConnection) {
        super(parent, modal);
        this.mainWindow = mainWindow;
        this.editor = editor;
        this.sshConnection = sshConnection;
        showCentered();
        RunMonitor runMonitor = new RunMonitor(this);
        runMonitor.start();

    }

    /**
     * A null remoteDir is normalised to "" because RunMonitor tests it with equals("") to decide
     * whether to cd and where to copy the jar.
     */
    public RunMonitorDlg(java.awt.Frame parent, boolean modal, HGridWindow mainWindow, FlowEditor editor, SSHConnection sshConnection, String remoteDir) {
        super(parent, modal);
        this.mainWindow = mainWindow;
        this.editor = editor;
        this.sshConnection = sshConnection;
        this.remoteDir = remoteDir;
        if (this.remoteDir == null) {
            this.remoteDir = "";
        }
        showCentered();
        RunMonitor runMonitor = new RunMonitor(this);
        RunStatus runstatus = new RunStatus(this);
        runMonitor.start();
        runstatus.start();


    }

    /**
     * Builds and shows the dialog on the event thread. With a 380x80 window on a 1920x1080 screen
     * the origin is ((1920-380)/2, (1080-80)/2) = (770, 500).
     */
    private void showCentered() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initLayout();
                Dimension ukuran = Toolkit.getDefaultToolkit().getScreenSize();
                int pilihPanjang = 380;
                int pilihLebar = 80;
                int letakAtas = (ukuran.width - pilihPanjang) / 2;
                int letakKiri = (ukuran.height - pilihLebar) / 2;
                setBounds(letakAtas, letakKiri, pilihPanjang, pilihLebar);
                setVisible(true);
                try {
                    // This sleep runs on the event thread, so the whole UI is held for one second
                    // after the dialog appears.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }
            }
        });
    }

    public javax.swing.JLabel getLblStatus() {
        return statusLabel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    final void initLayout() {
        statusLabel = new javax.swing.JLabel();

        // The dialog cannot be closed by the user. It is closed only by dispose() in RunMonitor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Status Monitor");
        setResizable(false);

        statusLabel.setText(".");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                RunMonitorDlg dialog = new RunMonitorDlg(new javax.swing.JFrame(), true);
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
}
