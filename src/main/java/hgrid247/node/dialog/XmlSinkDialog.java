package hgrid247.node.dialog;

import hgrid247.node.XmlSinkNode;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Edits an XML sink tap: output path, sink mode, the start tag around the document, the XML tag
 * of each record, the content tags and the fields written into them. Values are written back on
 * OK; Cancel and closing the window leave the node as it was.
 */
public class XmlSinkDialog extends JDialog {

    private JButton cancelButton;
    private JButton okButton;
    private JButton searchButton;
    private JButton viewButton;
    private JLabel outputPathLabel;
    private JLabel argumentOrderLabel;
    private JLabel sinkModeLabel;
    private JLabel startTagLabel;
    private JLabel xmlTagLabel;
    private JLabel contentTagLabel;
    private JLabel columnFieldsLabel;
    private JScrollPane contentScrollPane;
    private JScrollPane columnFieldsScrollPane;
    JComboBox sinkModeComboBox;
    JTextArea contentTextArea;
    JTextArea columnFieldsArea;
    JTextField argumentOrderField;
    JTextField outputDirField;
    JTextField startTagField;
    JTextField xmlTagField;
    XmlSinkNode sinkNode;

    public XmlSinkDialog(Frame parent, boolean modal, XmlSinkNode node) {
        super(parent, modal);
        initComponents();
        this.sinkNode = node;
        outputDirField.setText(node.getOutputDir());
        argumentOrderField.setText(node.getArgumentOrder());
        sinkModeComboBox.setSelectedItem(node.getSinkMode());
        startTagField.setText(node.getStartTag());
        xmlTagField.setText(node.getXmlTag());
        contentTextArea.setText(node.getContentTag());
        // Without a declaration of its own the sink offers the fields that reach it.
        if (node.getColumnFields().trim().equals("")) {
            columnFieldsArea.setText(node.getFields());
        } else {
            columnFieldsArea.setText(node.getColumnFields());
        }

        setTitle("XML Sink Parameter (" + node.getLabel().getText() + ")");
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((d.width - 700) / 2, (d.height - 480) / 2, 700, 480);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        outputPathLabel = new JLabel();
        outputDirField = new JTextField();
        searchButton = new JButton();
        viewButton = new JButton();
        argumentOrderLabel = new JLabel();
        argumentOrderField = new JTextField();
        sinkModeLabel = new JLabel();
        sinkModeComboBox = new JComboBox();
        startTagLabel = new JLabel();
        startTagField = new JTextField();
        xmlTagLabel = new JLabel();
        xmlTagField = new JTextField();
        contentTagLabel = new JLabel();
        contentScrollPane = new JScrollPane();
        contentTextArea = new JTextArea();
        columnFieldsLabel = new JLabel();
        columnFieldsScrollPane = new JScrollPane();
        columnFieldsArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("XML Sink Parameter");

        outputPathLabel.setText("Output Path :");

        searchButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        searchButton.setToolTipText("Browse HDFS Directories/Files");
        searchButton.addActionListener(evt -> HfsSinkDialog.browseHdfs(this, sinkNode, outputDirField, false));

        viewButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        viewButton.setToolTipText("Browse HDFS Files on a directory");
        viewButton.addActionListener(evt -> HfsSinkDialog.browseHdfs(this, sinkNode, outputDirField, true));

        argumentOrderLabel.setText("Argument Order :");
        argumentOrderField.setEditable(false);

        sinkModeLabel.setText("Sink Mode :");
        sinkModeComboBox.setEditable(true);
        sinkModeComboBox.setModel(new DefaultComboBoxModel(new String[] { "SinkMode.KEEP", "SinkMode.UPDATE", "SinkMode.REPLACE" }));

        startTagLabel.setText("Start Tag :");
        xmlTagLabel.setText("XML Tag :");
        contentTagLabel.setText("Content Tags :");
        columnFieldsLabel.setText("Fields Declaration :");

        contentTextArea.setColumns(20);
        contentTextArea.setLineWrap(true);
        contentTextArea.setRows(4);
        contentScrollPane.setViewportView(contentTextArea);

        columnFieldsArea.setColumns(20);
        columnFieldsArea.setLineWrap(true);
        columnFieldsArea.setRows(4);
        columnFieldsScrollPane.setViewportView(columnFieldsArea);

        okButton.setText("OK");
        okButton.addActionListener(evt -> okButtonActionPerformed());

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
                            .addComponent(outputPathLabel)
                            .addComponent(argumentOrderLabel)
                            .addComponent(startTagLabel)
                            .addComponent(xmlTagLabel)
                            .addComponent(contentTagLabel)
                            .addComponent(columnFieldsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(sinkModeLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addComponent(startTagField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(xmlTagField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                            .addComponent(columnFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(cancelButton)
                        .addGap(18, 18, 18)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(outputPathLabel)
                    .addComponent(outputDirField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(argumentOrderLabel)
                    .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sinkModeLabel)
                    .addComponent(sinkModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startTagLabel)
                    .addComponent(startTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(xmlTagLabel)
                    .addComponent(xmlTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(contentTagLabel)
                    .addComponent(contentScrollPane, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(columnFieldsLabel)
                    .addComponent(columnFieldsScrollPane, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Line breaks and tabs are stripped from the two lists, as XmlSourceDialog does, so the stored
     * values are single lines.
     */
    private void okButtonActionPerformed() {
        sinkNode.setOutputDir(outputDirField.getText());
        sinkNode.setSinkMode((String) sinkModeComboBox.getSelectedItem());
        sinkNode.setStartTag(startTagField.getText().trim());
        sinkNode.setXmlTag(xmlTagField.getText().trim());
        sinkNode.setContentTag(contentTextArea.getText().replace("\n", "").replace("\t", ""));
        sinkNode.setColumnFields(columnFieldsArea.getText().replace("\n", "").replace("\t", ""));
        dispose();
    }
}
