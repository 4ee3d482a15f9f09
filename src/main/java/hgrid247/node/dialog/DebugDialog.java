package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.DebugNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Edits a debug node: the delimiter between the values of a debug row. "View Data" shows the rows
 * a local run wrote for this node (the directory named like the node's debug output, in the
 * working directory) in a DebuLocalBrowse table.
 */
public class DebugDialog extends JDialog {

    private JButton cancelButton;
    private JButton okButton;
    private JButton viewButton;
    private JLabel delimiterLabel;
    private JLabel outputLabel;
    JTextField delimiterField;
    JTextField outputField;
    DebugNode node;
    HGridWindow projectWindow;

    public DebugDialog(Frame parent, boolean modal, DebugNode node) {
        super(parent, modal);
        initComponents();
        this.node = node;
        delimiterField.setText(node.getDelimter());
        outputField.setText(getDebugName());
        setTitle("Debug Parameter (" + node.getLabel().getText() + ")");
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 450) / 2, (dim.height - 200) / 2, 450, 200);
    }

    public void setProjectWindow(HGridWindow projectWindow) {
        this.projectWindow = projectWindow;
    }

    /**
     * The name DebugNode.createAssembly gives the debug output: the flow file's base name and the
     * node label, e.g. "job_Debug1" for job.csd.
     */
    private String getDebugName() {
        String file = node.getParentView().getFileName();
        file = file == null ? "" : file.replace("\\", "/");
        file = file.substring(file.lastIndexOf('/') + 1).split("\\.")[0];
        return Helper.createIdenfifer(file + "_" + node.getLabel().getText());
    }

    /**
     * A blank delimiter falls back to "|", as readFromCSD does.
     */
    private String getDelimiter() {
        return delimiterField.getText().equals("") ? "|" : delimiterField.getText();
    }

    private void initComponents() {

        delimiterLabel = new JLabel();
        delimiterField = new JTextField();
        outputLabel = new JLabel();
        outputField = new JTextField();
        viewButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Debug Parameter");

        delimiterLabel.setText("Delimiter :");
        outputLabel.setText("Debug Output :");
        outputField.setEditable(false);

        viewButton.setText("View Data");
        viewButton.addActionListener(evt -> viewButtonActionPerformed());

        okButton.setText("OK");
        okButton.addActionListener(evt -> {
            node.setDelimter(getDelimiter());
            dispose();
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(evt -> dispose());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(delimiterLabel)
                            .addComponent(outputLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addComponent(outputField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(viewButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cancelButton)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delimiterLabel)
                    .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(outputLabel)
                    .addComponent(outputField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(viewButton)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Reads the part files of the debug output directory, each line one row split at the
     * delimiter, and numbers the rows from 1.
     */
    private void viewButtonActionPerformed() {
        File dir = new File(outputField.getText());
        File[] parts = dir.listFiles((d, name) -> name.startsWith("part"));
        if (parts == null || parts.length == 0) {
            JOptionPane.showMessageDialog(null, "No debug data found in " + dir.getAbsolutePath(), "Information", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Arrays.sort(parts);
        String delimiter = getDelimiter();
        Vector data = new Vector();
        for (File part : parts) {
            try (BufferedReader reader = new BufferedReader(new FileReader(part))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Vector row = new Vector();
                    row.add((data.size() + 1) + "");
                    row.addAll(Arrays.asList(line.split(Pattern.quote(delimiter), -1)));
                    data.add(row);
                }
            } catch (Exception ex) {
                Helper.debug("cannot read " + part + ": " + ex.getMessage());
            }
        }
        DebuLocalBrowse browse = new DebuLocalBrowse(null, true, node, data);
        browse.setVisible(true);
    }
}
