package hgrid247.node.dialog;

import hgrid247.node.HfsNode;
import hgrid247.node.ParquetSinkNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Edits a Parquet sink tap: output path, compression codec, block and page size, the partition
 * fields and the type of each column. The columns themselves come from the previous pipe
 * (Processes.setIncomingFieldHfs); only their types are edited here. Values are written back on
 * OK.
 */
public class ParquetSinkDialogNew extends javax.swing.JDialog {

    /** The types the sink's message schema and class list know. */
    private static final String[] FIELD_TYPES = {"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp"};

    private JButton cancelButton, okButton, browseButton, viewButton;
    private JLabel outputPathLabel, argumentOrderLabel, compressionLabel, blockSizeLabel, pageSizeLabel;
    private JLabel partitionFieldsLabel, partDelimiterLabel, partIndexLabel;
    private JScrollPane fieldScrollPane;
    JTable fieldTable;
    DefaultTableModel fieldModel;
    JComboBox compressionComboBox;
    JTextField argumentOrderField;
    JTextField outputDirField;
    JTextField blockSizeField;
    JTextField pageSizeField;
    JTextField partitionFieldsField;
    JTextField partDelimiterField;
    JTextField partIndexField;
    HfsNode tapNode;
    ParquetSinkNode sinkNode;

    public ParquetSinkDialogNew(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public ParquetSinkDialogNew(java.awt.Frame parent, boolean modal, ParquetSinkNode sinkNode) {
        super(parent, modal);
        initComponents();

        this.sinkNode = sinkNode;
        showValues(sinkNode, "Parquet", sinkNode.getCompressionCodec(), sinkNode.getBlockSize(), sinkNode.getPageSize(),
                sinkNode.getColumnFields(), sinkNode.getFieldsType());
    }

    /**
     * Shows the values of a Parquet or Avro sink (kind names it in the title); the boxes the two
     * share lie on HfsNode, the rest are passed in.
     */
    void showValues(HfsNode node, String kind, String codec, String blockSize, String pageSize, String columnFields, String fieldsType) {
        tapNode = node;
        outputDirField.setText(node.getOutputDir());
        // The node stores the argument order zero-based; it is shown one-based.
        if (node.getArgumentOrder().trim().equals("")) {
            argumentOrderField.setText(node.getArgumentOrder());
        } else {
            argumentOrderField.setText((Integer.parseInt(node.getArgumentOrder().trim()) + 1) + "");
        }
        compressionComboBox.setSelectedItem(codec);
        blockSizeField.setText(blockSize);
        pageSizeField.setText(pageSize);
        partitionFieldsField.setText(node.getFieldGroupPartition());
        partDelimiterField.setText(node.getPartDelimiter());
        partIndexField.setText(node.getPartIndex());
        fillFieldTable(columnFields, fieldsType);

        setTitle(kind + " Sink Parameter (" + node.getLabel().getText() + ")");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 480) / 2, 700, 480);
    }

    /**
     * One row per column; a column without a type gets "String", as in the source dialog.
     */
    private void fillFieldTable(String columnFields, String fieldsType) {
        if (columnFields == null || columnFields.trim().equals("")) {
            return;
        }
        String[] fields = columnFields.split(",");
        String[] types = (fieldsType == null || fieldsType.trim().equals("")) ? new String[0] : fieldsType.split(",");
        for (int i = 0; i < fields.length; i++) {
            fieldModel.addRow(new Object[]{i + "", fields[i], i < types.length ? types[i] : "String"});
        }
    }

    /**
     * The types of the table rows joined with commas, in row order.
     */
    private String joinTypes() {
        if (fieldTable.isEditing()) {
            fieldTable.getCellEditor().stopCellEditing();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fieldModel.getRowCount(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(fieldModel.getValueAt(i, 2));
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        outputPathLabel = new JLabel();
        outputDirField = new JTextField();
        browseButton = new JButton();
        viewButton = new JButton();
        argumentOrderLabel = new JLabel();
        argumentOrderField = new JTextField();
        compressionLabel = new JLabel();
        compressionComboBox = new JComboBox();
        blockSizeLabel = new JLabel();
        blockSizeField = new JTextField();
        pageSizeLabel = new JLabel();
        pageSizeField = new JTextField();
        partitionFieldsLabel = new JLabel();
        partitionFieldsField = new JTextField();
        partDelimiterLabel = new JLabel();
        partDelimiterField = new JTextField();
        partIndexLabel = new JLabel();
        partIndexField = new JTextField();
        fieldScrollPane = new JScrollPane();
        fieldModel = new DefaultTableModel(new String[]{"#", "Field", "Type"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return column == 2;
            }
        };
        fieldTable = new JTable(fieldModel);
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Parquet Sink Parameter");

        outputPathLabel.setText("Output Path :");

        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        browseButton.setToolTipText("Browse HDFS Directories/Files");
        browseButton.addActionListener(evt -> HfsSinkDialog.browseHdfs(this, tapNode, outputDirField, false));

        viewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        viewButton.setToolTipText("Browse HDFS Files on a directory");
        viewButton.addActionListener(evt -> HfsSinkDialog.browseHdfs(this, tapNode, outputDirField, true));

        argumentOrderLabel.setText("Argument Order :");
        // Shown for reference only.
        argumentOrderField.setEditable(false);

        compressionLabel.setText("Compression :");
        // Empty means UNCOMPRESSED; the text is pasted into the generated code as it is.
        compressionComboBox.setEditable(true);
        compressionComboBox.setModel(new DefaultComboBoxModel(new String[]{"", "CompressionCodecName.UNCOMPRESSED", "CompressionCodecName.SNAPPY", "CompressionCodecName.GZIP", "CompressionCodecName.LZO"}));

        blockSizeLabel.setText("Block Size :");
        pageSizeLabel.setText("Page Size :");

        partitionFieldsLabel.setText("Partition Fields :");
        partDelimiterLabel.setText("Delimiter :");
        partIndexLabel.setText("Index :");

        fieldTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(FIELD_TYPES)));
        fieldTable.getColumnModel().getColumn(0).setMaxWidth(40);
        fieldScrollPane.setViewportView(fieldTable);
        fieldScrollPane.setBorder(new TitledBorder("Field(s) Declaration"));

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
                            .addComponent(compressionLabel)
                            .addComponent(partitionFieldsLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(outputDirField, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                            .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(compressionComboBox, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(blockSizeLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(blockSizeField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pageSizeLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pageSizeField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(partitionFieldsField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(partDelimiterLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partDelimiterField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(partIndexLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(partIndexField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))))
                    .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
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
                    .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(viewButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(argumentOrderLabel)
                    .addComponent(argumentOrderField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(compressionLabel)
                    .addComponent(compressionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(blockSizeLabel)
                    .addComponent(blockSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pageSizeLabel)
                    .addComponent(pageSizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(partitionFieldsLabel)
                    .addComponent(partitionFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(partDelimiterLabel)
                    .addComponent(partDelimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(partIndexLabel)
                    .addComponent(partIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fieldScrollPane, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Writes every value back to the node; the column names stay as the previous pipe set them.
     */
    private void okButtonActionPerformed() {
        tapNode.setOutputDir(outputDirField.getText());
        tapNode.setFieldGroupPartition(partitionFieldsField.getText().trim());
        tapNode.setPartDelimiter(partDelimiterField.getText());
        tapNode.setPartIndex(partIndexField.getText());
        storeValues(((String) compressionComboBox.getSelectedItem()).trim(), blockSizeField.getText().trim(), pageSizeField.getText().trim(),
                fieldModel.getRowCount() > 0 ? joinTypes() : null);
        dispose();
    }

    /**
     * Stores the values that only the Parquet node holds; a null fieldsType (no columns) leaves
     * the types as they were.
     */
    void storeValues(String codec, String blockSize, String pageSize, String fieldsType) {
        sinkNode.setCompressionCodec(codec);
        sinkNode.setBlockSize(blockSize);
        sinkNode.setPageSize(pageSize);
        if (fieldsType != null) {
            sinkNode.setFieldsType(fieldsType);
        }
    }
}
