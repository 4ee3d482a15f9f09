/*
 * Lets a user pick the directory for generated MapReduce jars and stores that choice as a single
 * JAR_DIRECTORY=<path> line in hgrid_jardirectory.txt in the working directory. The constructor
 * builds the form. It then calls openConfig, which reads any existing file through ParamUtil, and
 * loadData, which copies the stored value into the text field, so a reopened dialog shows the last
 * saved choice. The browse button fills the field from a directory chooser. OK writes the field
 * back to the same file only when it is blank or names an existing directory.
 */
package hgrid247;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.meeee.lib.ParamUtil;

public class JarDirectoryDlg extends JDialog {
    private JButton okButton;
    private JButton browseButton;
    private JPanel directoryPanel;

    JTextField directoryField;
    JFileChooser fileChooser;
    String dialogTitle = "Select Dirctory of generated MapReduce jar";
    /**
     * Stays null when no settings file exists; loadData uses that null to clear the text field.
     */
    private ParamUtil settings;
    
    public JarDirectoryDlg(Frame parent, boolean modal) {
        super(parent, modal);
        final JarDirectoryDlg dialog = this;
        
        directoryPanel = new JPanel();
        directoryField = new JTextField();
        browseButton = new JButton();
        okButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Directory of Generated Map Reduce jar");
        setResizable(false);

        directoryPanel.setBorder(BorderFactory.createTitledBorder("Directory of Generated Map Reduce jar"));

        browseButton.setText("...");
        browseButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // A new chooser is built on every click, so browsing always starts at the working
                // directory rather than at the folder last visited.
                fileChooser = new JFileChooser();
      	        fileChooser.setCurrentDirectory(new File("."));
      	        fileChooser.setDialogTitle(dialogTitle);
      	        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      	        fileChooser.setAcceptAllFileFilterUsed(false);

                int val = fileChooser.showOpenDialog(dialog);        
                if (val == JFileChooser.APPROVE_OPTION) {
                    directoryField.setText(fileChooser.getSelectedFile().toString());
                } else {
                    // Cancelling or closing the chooser clears the field, which OK then accepts as
                    // blank and saves as an empty JAR_DIRECTORY value.
                    directoryField.setText("");
                }
            }
        });

        GroupLayout directoryPanelLayout = new GroupLayout(directoryPanel);
        directoryPanel.setLayout(directoryPanelLayout);
        directoryPanelLayout.setHorizontalGroup(
           directoryPanelLayout.createParallelGroup(Alignment.LEADING)
           .addGroup(directoryPanelLayout.createSequentialGroup()
              .addComponent(directoryField, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addComponent(browseButton)
              .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        directoryPanelLayout.setVerticalGroup(
            directoryPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(directoryPanelLayout.createSequentialGroup()
              .addContainerGap()
              .addGroup(directoryPanelLayout.createParallelGroup(Alignment.BASELINE)
                 .addComponent(directoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(browseButton))
              .addContainerGap(20, Short.MAX_VALUE)));

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              // A blank entry skips validation. Otherwise validDirectory checks the untrimmed text
              // and shows its own message, and the dialog stays open when the check fails. The
              // file written below holds the trimmed text.
              if (directoryField.getText().trim().equals("") || validDirectory(directoryField.getText())) {
                try {
                    FileOutputStream out;
                    // FileOutputStream truncates any existing file, so after a successful write
                    // the file holds only this one key.
                    out = new FileOutputStream (new File("hgrid_jardirectory.txt"));
                    out.write(("JAR_DIRECTORY="+directoryField.getText().trim() + "\n").getBytes());
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Also reached after a write error, since the catch only prints the stack trace,
                // so the dialog closes even when nothing was saved.
                dispose();
              }
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
           layout.createParallelGroup(Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                 .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                       .addContainerGap()
                       .addComponent(directoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                       .addGap(224, 224, 224)
                       .addComponent(okButton)))
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(
           layout.createParallelGroup(Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                 .addGap(31, 31, 31)
                 .addComponent(directoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addGap(18, 18, 18)
                 .addComponent(okButton)
                 .addContainerGap(15, Short.MAX_VALUE)));
        pack();

        // Runs after pack, so the field already exists and is laid out when loadData sets its
        // text.
        openConfig();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // center frame on screen
        int frmWidth  = 510;
        int frmHeight = 200;
        // These fixed 510x200 bounds replace the packed size. On a 1920x1080 screen the origin is
        // ((1920-510)/2, (1080-200)/2) = (705, 440).
        setBounds((screenSize.width  - frmWidth)/2,  (screenSize.height - frmHeight)/2,frmWidth, frmHeight);
    }

    /**
     * Returns true only for a path that exists and is a directory. Each failing case first shows a
     * modal information message parented to this dialog, so callers need not report the error
     * themselves.
     */
    public boolean validDirectory(String str) {
        boolean valid = true;
        File file = new File(str);

        if (!file.exists()) {
            valid = false;
            JOptionPane.showMessageDialog(this,
                str + " does not exist.",
                "Information",
                JOptionPane.INFORMATION_MESSAGE);
        } else {
            if (!file.isDirectory()) {
                valid = false;
                JOptionPane.showMessageDialog(this,
                    str + " is not a directory.",
                    "Information",
                    JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return(valid);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launcher: the dialog is built on the event thread with a throwaway
                // frame as its owner, and closing its window ends the JVM.
                JarDirectoryDlg dialog = new JarDirectoryDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Loads settings only when the file is present, then calls loadData in both cases, so the
     * field ends up holding either the stored value or nothing.
     */
    public void openConfig() {
       File file = new File("hgrid_jardirectory.txt");
       if (file.exists()) {
           settings = new ParamUtil();
           settings.setFile(file);
           settings.initialize();
       }
       loadData();
    }

    public void loadData() {
        if (settings != null) {
            directoryField.setText(settings.getValue("JAR_DIRECTORY"));
        }
        if (settings == null) {
            directoryField.setText("");
        }
    }
}
