/*
 * Shows a Swing form, modal or not, for editing a collector node's settings: instance name, host,
 * user, password, source and destination directories, pattern file, list file and a save-to-HDFS
 * flag. The three-argument constructor copies the node's current values into the fields. Pressing
 * Ok sets okPressed, closes the window and writes every field back into the node, then hands the
 * new destination directory to the next HFS node as its input directory when one exists. Cancel or
 * the title-bar close shuts the window without touching the node. The getters read the live field
 * text, so callers can still read them after the window is gone.
 */
package hgrid247.node.dialog;

import hgrid247.node.CollectorNode;
import hgrid247.node.HfsNode;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CollectorDialog extends JDialog
{
    private JCheckBox saveToHdfsCheckBox;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel instanceNameLabel;
    private JLabel hostColonLabel;
    private JLabel patternColonLabel;
    private JLabel destColonLabel;
    private JLabel sourceColonLabel;
    private JLabel passwordColonLabel;
    private JLabel instanceColonLabel;
    private JLabel userColonLabel;
    private JLabel listColonLabel;
    private JLabel hostNameLabel;
    private JLabel userLabel;
    private JLabel passwordLabel;
    private JLabel spareLabel;
    private JLabel sourceDirLabel;
    private JLabel destDirLabel;
    private JLabel patternLabel;
    private JLabel listFileLabel;
    private JTextField destDirField;
    private JTextField hostField;
    private JTextField instanceNameField;
    private JTextField listFileField;
    private JTextField passwordField;
    private JTextField patternField;
    private JTextField sourceDirField;
    private JTextField userField;
    /**
     * Set only by the three-argument constructor; the Ok handler writes into it, so it must hold a
     * node before Ok is pressed.
     */
    CollectorNode node;
    /**
     * Becomes true only in the Ok handler, so a caller that shows the dialog modally can test it
     * afterwards to tell Ok from Cancel or the close button.
     */
    public boolean okPressed = false;

    /**
     * Builds an empty form with no node attached and centres a 560x350 window; on a 1920x1080
     * screen, x = (1920 - 560) / 2 = 680 and y = (1080 - 350) / 2 = 365.
     */
    public CollectorDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // The explicit bounds replace whatever size pack() chose at the end of initComponents.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - 560) / 2;
        int y = (screenSize.height - 350) / 2;
        this.setBounds(x, y, 560, 350);

    }

    /**
     * Fills every field and the checkbox from node_ so the user edits the node's current values;
     * this is the form the Ok handler needs, because it writes back into node.
     */
    public CollectorDialog(java.awt.Frame parent, boolean modal, CollectorNode node_)
    {
        super(parent, modal);
        initComponents();
        this.node = node_;
        destDirField.setText(node.getDestinationDir());
        hostField.setText(node.getHost());
        instanceNameField.setText(node.getInstanceName());
        listFileField.setText(node.getListFile());
        passwordField.setText(node.getPassword());
        patternField.setText(node.getPattern());
        sourceDirField.setText(node.getSourceDir());
        userField.setText(node.getUser());
        destDirField.setText(node.getDestinationDir());
        saveToHdfsCheckBox.setSelected(node.isSaveToHDFS());
        
        // The same centring as the other constructor but 360 high; on a 1080-pixel-high screen, y
        // = (1080 - 360) / 2 = 360.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - 560) / 2;
        int y = (screenSize.height - 360) / 2;
        setBounds(x, y, 560, 360);
    }

    // Getter
    public String getHostName() 
    {
        return hostField.getText();
    }

    public String getInstanceName() 
    {
        return instanceNameField.getText();
    }

    public String getListFile() 
    {
        return listFileField.getText();
    }

    public String getPassword() 
    {
        return passwordField.getText();
    }

    public String getPattern() 
    {
        return patternField.getText();
    }

    public String getSourceDir() 
    {
        return sourceDirField.getText();
    }

    public String getUser() 
    {
        return userField.getText();
    }

    public String getDestDir() 
    {
        return destDirField.getText();
    }

    public boolean isSaveToHDFS()
    {
        return saveToHdfsCheckBox.isSelected();
    }

    /**
     * Creates every component and places it by absolute coordinates: labels at x 20, colons at
     * 150, fields at 170, with rows mostly 30 px apart and 40 px around the directory rows. It
     * must run before any field is read or set, since all the component fields are null until
     * here.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        spareLabel = new JLabel();
        instanceNameLabel = new JLabel();
        hostNameLabel = new JLabel();
        userLabel = new JLabel();
        passwordLabel = new JLabel();
        sourceDirLabel = new JLabel();
        destDirLabel = new JLabel();
        patternLabel = new JLabel();
        listFileLabel = new JLabel();
        hostColonLabel = new JLabel();
        patternColonLabel = new JLabel();
        destColonLabel = new JLabel();
        sourceColonLabel = new JLabel();
        passwordColonLabel = new JLabel();
        instanceColonLabel = new JLabel();
        userColonLabel = new JLabel();
        listColonLabel = new JLabel();
        instanceNameField = new JTextField();
        hostField = new JTextField();
        userField = new JTextField();
        passwordField = new JTextField();
        sourceDirField = new JTextField();
        destDirField = new JTextField();
        patternField = new JTextField();
        listFileField = new JTextField();
        cancelButton = new JButton();
        okButton = new JButton();
        saveToHdfsCheckBox = new JCheckBox();

        spareLabel.setText("jLabel5");

        // Closing from the title bar releases the window the same way Cancel does, leaving
        // okPressed false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FTP Collector Properties");
        // With no layout manager, a component only shows once it is given setBounds; a new
        // component left without bounds keeps a zero size.
        getContentPane().setLayout(null);

        instanceNameLabel.setText("Instance Name");
        getContentPane().add(instanceNameLabel);
        instanceNameLabel.setBounds(20, 10, 100, 14);

        hostNameLabel.setText("Host Name");
        getContentPane().add(hostNameLabel);
        hostNameLabel.setBounds(20, 40, 100, 14);

        userLabel.setText("User");
        getContentPane().add(userLabel);
        userLabel.setBounds(20, 70, 80, 14);

        passwordLabel.setText("Password");
        getContentPane().add(passwordLabel);
        passwordLabel.setBounds(20, 100, 70, 14);

        sourceDirLabel.setText("Source Directory");
        getContentPane().add(sourceDirLabel);
        sourceDirLabel.setBounds(20, 130, 100, 14);

        destDirLabel.setText("Destination Directory");
        getContentPane().add(destDirLabel);
        destDirLabel.setBounds(20, 170, 120, 14);

        patternLabel.setText("Pattern File");
        getContentPane().add(patternLabel);
        patternLabel.setBounds(20, 210, 90, 14);

        listFileLabel.setText("List File");
        getContentPane().add(listFileLabel);
        listFileLabel.setBounds(20, 240, 80, 14);

        hostColonLabel.setText(":");
        getContentPane().add(hostColonLabel);
        hostColonLabel.setBounds(150, 40, 10, 14);

        patternColonLabel.setText(":");
        getContentPane().add(patternColonLabel);
        patternColonLabel.setBounds(150, 210, 10, 14);

        destColonLabel.setText(":");
        getContentPane().add(destColonLabel);
        destColonLabel.setBounds(150, 170, 10, 14);

        sourceColonLabel.setText(":");
        getContentPane().add(sourceColonLabel);
        sourceColonLabel.setBounds(150, 130, 10, 14);

        passwordColonLabel.setText(":");
        getContentPane().add(passwordColonLabel);
        passwordColonLabel.setBounds(150, 100, 10, 14);

        instanceColonLabel.setText(":");
        getContentPane().add(instanceColonLabel);
        instanceColonLabel.setBounds(150, 10, 10, 14);

        userColonLabel.setText(":");
        getContentPane().add(userColonLabel);
        userColonLabel.setBounds(150, 70, 10, 14);

        listColonLabel.setText(":");
        getContentPane().add(listColonLabel);
        listColonLabel.setBounds(150, 240, 10, 14);

        getContentPane().add(instanceNameField);
        instanceNameField.setBounds(170, 10, 180, 20);

        getContentPane().add(hostField);
        hostField.setBounds(170, 40, 180, 20);

        getContentPane().add(userField);
        userField.setBounds(170, 70, 110, 20);

        getContentPane().add(passwordField);
        passwordField.setBounds(170, 100, 110, 20);

        getContentPane().add(sourceDirField);
        sourceDirField.setBounds(170, 130, 350, 20);

        getContentPane().add(destDirField);
        destDirField.setBounds(170, 170, 350, 20);

        getContentPane().add(patternField);
        patternField.setBounds(170, 210, 250, 20);

        getContentPane().add(listFileField);
        listFileField.setBounds(170, 240, 340, 20);

        cancelButton.setText("Cancel");
        // An action listener reacts to clicks and to keyboard activation of the button.
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Closes without writing anything back, so the node keeps its old values.
                dispose();
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(140, 290, 80, 23);

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The text fields keep their contents after dispose(), so the copy-back below
                // still reads what the user typed.
                okPressed = true;
                dispose();
                // Each setter receives the current field text as it is, with no trimming or
                // checks, so empty fields become empty strings in the node.
                node.setInstanceName(getInstanceName());
                node.setHost(getHostName());
                node.setUser(getUser());
                node.setPassword(getPassword());
                node.setSourceDir(getSourceDir());
                node.setDestinationDir(getDestDir());
                node.setPattern(getPattern());
                node.setListFile(getListFile());
                node.setSaveToHDFS(isSaveToHDFS());

                // Keeps the downstream node reading from where this collector writes: a
                // destination of "/data/in" becomes the next node's input directory.
                HfsNode nd = node.getNextHfs();
                // The collector may have no following HFS node
                if ( nd != null )
                    nd.setInputDir(node.getDestinationDir());
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(330, 290, 80, 23);

        // Sits to the right of the user and password rows, outside the label-and-field column.
        saveToHdfsCheckBox.setText("Save To HDFS");
        getContentPane().add(saveToHdfsCheckBox);
        saveToHdfsCheckBox.setBounds(330, 80, 130, 23);

        // Sizes the window to its preferred size; each constructor then overrides this with
        // setBounds.
        pack();
    }//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // A standalone preview: it builds the dialog on the event dispatch thread with no node, so
        // the form opens empty.
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                CollectorDialog dialog = new CollectorDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() 
                {
                    public void windowClosing(WindowEvent e) 
                    {
                        // Ends the whole JVM when the preview window is closed from its title bar.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
