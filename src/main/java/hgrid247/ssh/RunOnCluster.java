package hgrid247.ssh;

import ch.ethz.ssh2.Session;

import hgrid247.HGridWindow;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs the job command on the name node in a new session of an initialised connection and shows
 * its output and errors as they come, until the window is closed; closing it ends the session
 * and the connection (the job itself runs on under nohup).
 */
public class RunOnCluster extends JDialog {

    private JScrollPane scrollPane;
    private JTextArea outputArea;
    private SSHConnection connection;
    private Session session;

    public RunOnCluster(HGridWindow parent, boolean modal, SSHConnection connection, String command, String cdCommand) {
        super(parent, modal);
        this.connection = connection;
        initComponents();
        setTitle("Running on " + parent.nameNode);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 800) / 2, (screenSize.height - 500) / 2, 800, 500);

        String script = command;
        if (cdCommand != null && cdCommand.trim().length() > 0) {
            script = cdCommand + "\n" + script;
        }
        String profile = connection.getProfile();
        if (profile != null && profile.trim().length() > 0) {
            script = "source ~/." + profile + "\n" + script;
        }
        Helper.debug(RunOnCluster.class, script);
        session = connection.openSession();
        if (session == null) {
            outputArea.append("No SSH session to " + parent.nameNode + "\n");
        } else {
            try {
                session.execCommand(script);
                follow(session.getStdout());
                follow(session.getStderr());
            } catch (IOException ex) {
                outputArea.append(ex.getMessage() + "\n");
            }
        }
        setVisible(true);
    }

    /**
     * Copies the stream line by line into the output area, in a thread of its own.
     */
    private void follow(final InputStream stream) {
        Thread reader = new Thread() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    while ((line = in.readLine()) != null) {
                        final String text = line + "\n";
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                outputArea.append(text);
                                outputArea.setCaretPosition(outputArea.getDocument().getLength());
                            }
                        });
                    }
                } catch (IOException ex) {
                    // the session was closed
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void initComponents() {
        scrollPane = new JScrollPane();
        outputArea = new JTextArea();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                if (session != null) {
                    session.close();
                }
                connection.exit();
            }
        });

        outputArea.setEditable(false);
        outputArea.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        scrollPane.setViewportView(outputArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );

        pack();
    }
}
