package hgrid247.reverse;

import com.meltebex.haffana.MyFileFilter;

import hgrid247.HGridWindow;
import hgrid247.utility.Helper;

import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Tools / Convert Jar to HGrid247 Project: a jar built by the program carries, beside its classes,
 * each flow's diagram as "pkg/Flow.hnf" and the transformation sources as ".hnj". The dialog
 * makes a project named after the jar in the target folder and writes those entries back into its
 * src folder as ".csd" and ".java" files.
 */
public class Jar2ProjectDlg extends javax.swing.JDialog {

    /** Creates new form Jar2ProjectDlg */
    public Jar2ProjectDlg(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jarLabel = new javax.swing.JLabel();
        jarField = new javax.swing.JTextField();
        jarButton = new javax.swing.JButton();
        folderLabel = new javax.swing.JLabel();
        folderField = new javax.swing.JTextField();
        folderButton = new javax.swing.JButton();
        convertButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Convert Jar to HGrid247 Project");
        setResizable(false);

        jarLabel.setText("Jar File");

        jarButton.setText("...");
        jarButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jarButtonActionPerformed(evt);
            }
        });

        folderLabel.setText("Target Folder");

        folderButton.setText("...");
        folderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                folderButtonActionPerformed(evt);
            }
        });

        convertButton.setText("Convert");
        convertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                convertButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jarLabel)
                    .addComponent(folderLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jarField, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addComponent(folderField, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jarButton)
                    .addComponent(folderButton))
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(convertButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jarLabel)
                    .addComponent(jarField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jarButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(folderLabel)
                    .addComponent(folderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(folderButton))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(convertButton)
                    .addComponent(cancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>

    private void jarButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser(new File("."));
        chooser.setDialogTitle("Select Jar File");
        chooser.setFileFilter(new MyFileFilter("Jar Archieve File"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jarField.setText(chooser.getSelectedFile().getPath());
        }
    }

    private void folderButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser(new File("."));
        chooser.setDialogTitle("Select Target Folder");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            folderField.setText(chooser.getSelectedFile().getPath());
        }
    }

    private void convertButtonActionPerformed(java.awt.event.ActionEvent evt) {
        File jar = new File(jarField.getText().trim());
        File folder = new File(folderField.getText().trim());
        if (!jar.isFile()) {
            JOptionPane.showMessageDialog(this, jar.getPath() + " does not exist.", "Information", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (!folder.isDirectory()) {
            JOptionPane.showMessageDialog(this, folder.getPath() + " is not a directory.", "Information", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String projectName = jar.getName().replaceFirst("\\.jar$", "");
        String dir = folder.getPath().replace("\\", "/");
        try {
            int count = convert(jar, new File(dir + "/" + projectName + "/src"), projectName, dir);
            if (count == 0) {
                JOptionPane.showMessageDialog(this, "No HGrid247 flow found in " + jar.getName() + ".", "Information", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(this, count + " file(s) of " + jar.getName() + " converted into " + dir + "/" + projectName,
                    "Information", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } catch (Exception e) {
            Helper.traceException(this, e);
            JOptionPane.showMessageDialog(this, "Can not convert " + jar.getName() + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Writes every ".hnf" entry of the jar as ".csd" and every ".hnj" as ".java" under src, in the
     * folders of their packages. The project itself (folders and .cwf file) is made by the main
     * window, as "New Project" does. Returns the number of files written.
     */
    private int convert(File jar, File src, String projectName, String dir) throws Exception {
        if (getParent() instanceof HGridWindow && !new File(dir + "/" + projectName).exists()) {
            ((HGridWindow) getParent()).createProject(dir, projectName + ".cwf");
        }
        int count = 0;
        String srcPath = src.getCanonicalPath() + File.separator;
        JarFile jarFile = new JarFile(jar);
        try {
            for (Enumeration en = jarFile.entries(); en.hasMoreElements();) {
                JarEntry entry = (JarEntry) en.nextElement();
                String name = entry.getName();
                if (name.endsWith(".hnf")) {
                    name = name.substring(0, name.length() - 4) + ".csd";
                } else if (name.endsWith(".hnj")) {
                    name = name.substring(0, name.length() - 4) + ".java";
                } else {
                    continue;
                }
                File target = new File(src, name);
                if (!target.getCanonicalPath().startsWith(srcPath)) continue;
                target.getParentFile().mkdirs();
                try (InputStream in = jarFile.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                Helper.debug(getClass(), "Converted " + entry.getName() + " to " + target.getPath());
                count++;
            }
        } finally {
            jarFile.close();
        }
        return count;
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton convertButton;
    private javax.swing.JButton folderButton;
    private javax.swing.JTextField folderField;
    private javax.swing.JLabel folderLabel;
    private javax.swing.JButton jarButton;
    private javax.swing.JTextField jarField;
    private javax.swing.JLabel jarLabel;
    // End of variables declaration
}
