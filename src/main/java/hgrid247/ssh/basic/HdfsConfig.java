package hgrid247.ssh.basic;

import hgrid247.HGridWindow;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.meeee.lib.ParamUtil;

/**
 * "Hadoop Cluster Information Setting": edits the KEY=VALUE lines of configuration.ini that the
 * cluster jobs read (HOST, PORT, USER, PASSWORD, PROFILE, HADOOP_HOME, HADOOP_COMMAND, JAVA_HOME,
 * FOLDER_HOME, FOLDER_JAR).
 */
public class HdfsConfig extends JDialog {

    static final String[] KEYS = {"HOST", "PORT", "USER", "PASSWORD", "PROFILE", "HADOOP_HOME",
        "HADOOP_COMMAND", "JAVA_HOME", "FOLDER_HOME", "FOLDER_JAR"};
    static final String[] LABELS = {"Host (Name Node)", "SSH Port", "User", "Password",
        "Profile (~/.)", "Hadoop Home", "Hadoop Command", "Java Home", "HDFS Home Folder", "Jar Folder"};

    private JLabel[] labels = new JLabel[KEYS.length];
    private JTextField[] fields = new JTextField[KEYS.length];
    private JButton okButton;
    private JButton cancelButton;
    private HGridWindow window;

    public HdfsConfig(Frame parent, boolean modal, HGridWindow window) {
        super(parent, modal);
        this.window = window;
        initComponents();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    /**
     * Operation 1 edits the settings saved in configuration.ini: it loads them into the fields.
     */
    public void setOperasi(int operasi) {
        File file = new File(window.CONFIG_FILE);
        if (operasi == 1 && file.exists()) {
            ParamUtil param = new ParamUtil();
            param.setFile(file);
            param.initialize();
            for (int i = 0; i < KEYS.length; i++) {
                String value = param.getValue(KEYS[i]);
                if (value != null) {
                    fields[i].setText(value);
                }
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Hadoop Cluster Information Setting");
        setResizable(false);

        for (int i = 0; i < KEYS.length; i++) {
            labels[i] = new JLabel(LABELS[i]);
            fields[i] = KEYS[i].equals("PASSWORD") ? new JPasswordField() : new JTextField();
        }
        fields[1].setText("22");
        fields[6].setText("hadoop");

        okButton = new JButton();
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        GroupLayout.ParallelGroup labelGroup = layout.createParallelGroup(Alignment.LEADING);
        GroupLayout.ParallelGroup fieldGroup = layout.createParallelGroup(Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < KEYS.length; i++) {
            labelGroup.addComponent(labels[i]);
            fieldGroup.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE);
            rows.addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(labels[i])
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        }
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(labelGroup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(fieldGroup))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(rows
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        pack();
    }

    /**
     * Writes every field as KEY=VALUE into configuration.ini and closes the dialog.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            text.append(KEYS[i]).append("=").append(fields[i].getText().trim()).append("\n");
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(window.CONFIG_FILE));
            out.write(text.toString().getBytes("UTF-8"));
            out.close();
            dispose();
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
