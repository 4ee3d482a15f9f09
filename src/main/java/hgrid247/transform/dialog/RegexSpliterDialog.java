package hgrid247.transform.dialog;

import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.SimpleNodePort;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Parameter dialog of the RegexSplitter transform, which splits a field value into two or more
 * fields by a delimiter regex. Built like StringSplitterDialog: the parameter is
 * "encoded delimiter" with "#true" appended when unmatched record lengths are accepted, and the
 * extra info keeps "mode" + extraInfoSeparator + sample ("0" = sample file, "1" = sample text).
 * The sample is shown split into a table; a click on a column header renames the column, and on
 * OK the renamed columns that are not yet in the output record are added to it.
 */
public class RegexSpliterDialog extends javax.swing.JDialog {

    String extraInfoSeparator = "\u00d3";
    private String mode = "";
    private String sampleText = "";
    // field names for the sample table; empty gives "Field-n" names
    String sampleFile = "";
    int columnCount;
    private String shownSample = "";
    private TransformDlg transformDlg;

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    public RegexSpliterDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public RegexSpliterDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter parameter,
            RecordNode outputRecord, RecordView recordView) {
        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;
        this.parameter = parameter;
        this.outputRecord = outputRecord;
        this.recordView = recordView;

        String info = transformNode.getExtraInfo().trim();
        if (!info.equals("")) {
            String[] infoParts = info.split(extraInfoSeparator);
            mode = infoParts[0].trim();
            if (infoParts.length > 1) {
                sampleText = infoParts[1].trim();
            }
        }

        setTitle(TransformParameter.dialogTitle(transformNode));

        String param = transformNode.getParameter() == null ? parameter.getParameter() : transformNode.getParameter();
        String[] paramSplit = param.split("#");
        if (paramSplit.length > 0) {
            separatorField.setText(Helper.decodeSymbool(paramSplit[0]));
        }
        acceptUnmatchedBox.setSelected(paramSplit.length >= 2 && Helper.decodeSymbool(paramSplit[1]).equals("true"));

        sampleField.setText(sampleText);
        // mode "1" is typed sample text, anything else a sample file
        sampleFromFileBox.setSelected(!mode.equals("1"));
        readFileButton.setEnabled(!mode.equals("1"));
        refreshSample();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 700) / 2, (dim.height - 600) / 2, 700, 600);
    }

    /** The delimiter as a regex: single special characters are escaped, e.g. "|" gives "\|". */
    private Pattern getPattern() {
        return Pattern.compile(Helper.getSplitter(separatorField.getText().trim()));
    }

    /** Shows the typed sample text split into one row. */
    public void viewRegexData() {
        String line = sampleField.getText().trim();
        if (line.equals("") || separatorField.getText().trim().equals("")) {
            return;
        }
        try {
            Vector<Vector<String>> rows = new Vector<Vector<String>>();
            rows.add(new Vector<String>(java.util.Arrays.asList(getPattern().split(line, -1))));
            showTable(rows, "", new RegexSpliterDialogSampleTextHeaderClick(this), new RegexSpliterDialogSampleTextHeaderEnter(this));
        } catch (Exception e) {
            table = null;
            sampleScrollPane.setViewportView(null);
            Helper.debug(RegexSpliterDialog.class, "sample : " + e.getMessage());
        }
    }

    /** Shows the first 200 non-blank lines of the sample file, split; fieldNames names the columns. */
    public void readSample(String fieldNames) {
        String path = sampleField.getText().trim();
        if (path.equals("") || separatorField.getText().trim().equals("")) {
            return;
        }
        if (!new File(path).exists()) {
            table = null;
            sampleScrollPane.setViewportView(null);
            return;
        }
        BufferedReader br = null;
        try {
            Pattern p = getPattern();
            br = new BufferedReader(new FileReader(path), 100 * 1024);
            Vector<Vector<String>> rows = new Vector<Vector<String>>();
            String line = br.readLine();
            while (line != null && rows.size() < 200) {
                if (!line.trim().equals("")) {
                    rows.add(new Vector<String>(java.util.Arrays.asList(p.split(line.trim(), -1))));
                }
                line = br.readLine();
            }
            showTable(rows, fieldNames, new RegexSpliterDialogSampleFileHeaderClick(this), new RegexSpliterDialogSampleFileHeaderEnter(this));
        } catch (Exception e) {
            table = null;
            sampleScrollPane.setViewportView(null);
            Helper.debug(RegexSpliterDialog.class, "sample : " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** Builds the read-only sample table and the header editor of its columns. */
    private void showTable(Vector<Vector<String>> rows, String fieldNames, java.awt.event.MouseListener headerClick,
            java.awt.event.ActionListener headerEnter) {
        int maxData = 0;
        for (int i = 0; i < rows.size(); i++) {
            maxData = Math.max(maxData, rows.get(i).size());
        }
        for (int i = 0; i < rows.size(); i++) {
            while (rows.get(i).size() < maxData) {
                rows.get(i).add("<null>");
            }
        }
        String[] names = fieldNames.trim().equals("") ? new String[0] : fieldNames.split(",");
        String[] newFields = new String[maxData];
        int[] fieldVisibleSize = new int[maxData];
        for (int a = 0; a < maxData; a++) {
            newFields[a] = a < names.length ? names[a].trim() : "Field-" + a;
            fieldVisibleSize[a] = 100;
        }
        columnCount = maxData;

        ARTableModel model = new ARTableModel(rows, newFields);
        model.setEditable(false);
        table = new ARTable(model, fieldVisibleSize);
        sampleScrollPane.setViewportView(table);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        tableHeader = table.getTableHeader();
        tableHeader.addMouseListener(headerClick);
        headerField = new JTextField();
        headerField.setBorder(null);
        headerField.addActionListener(headerEnter);
        popupMenu = new JPopupMenu();
        popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
        popupMenu.add(headerField);
    }

    /** Adds each given name that the output record does not have yet as a new output field. */
    public void insetFieldName(String[] fieldNames) {
        int num = outputRecord.getNumItems();
        int added = 0;
        for (int i = 0; i < fieldNames.length; i++) {
            if (!outputRecord.existField(fieldNames[i])) {
                JGoText text = new JGoText("" + (num + added));
                added++;
                JGoObject itemField = recordView.makeItemField(fieldNames[i].trim());
                JGoObject format = recordView.makeOutputFieldType();
                if (outputRecord.isVertical()) {
                    text.setSize(30, 12);
                    text.setBkColor(Color.GRAY);
                }
                SimpleNodePort leftPort = null;
                JGoPort rightPort = null;
                if (outputRecord.isScrollBarOnRight()) {
                    leftPort = new SimpleNodePort(true);
                } else {
                    rightPort = new JGoPort();
                    rightPort.setSize(5, 5);
                    rightPort.setFromSpot(4);
                    rightPort.setToSpot(4);
                }
                outputRecord.addItem(itemField, leftPort, rightPort, text, format);
            }
        }
        if (added > 0) {
            outputRecord.setHeight(18 + 18 * outputRecord.getNumItems());
            outputRecord.getListArea().getScrollBar();
            recordView.setChanged(true);
        }
    }

    private void initComponents() {

        topPanel = new javax.swing.JPanel();
        separatorLabel = new javax.swing.JLabel();
        separatorField = new javax.swing.JTextField();
        acceptUnmatchedBox = new javax.swing.JCheckBox();
        okButton = new javax.swing.JButton();
        samplePanel = new javax.swing.JPanel();
        sampleFromFileBox = new javax.swing.JCheckBox();
        readFileButton = new javax.swing.JButton();
        sampleDataLabel = new javax.swing.JLabel();
        sampleField = new javax.swing.JTextField();
        sampleScrollPane = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        separatorLabel.setText("Delimiter String  :");

        separatorField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        separatorField.addActionListener(new RegexSpliterDialogSeparatorFieldActionListener(this));
        separatorField.addFocusListener(new RegexSpliterDialogSeparatorFieldFocusListener(this));

        acceptUnmatchedBox.setText("Accept Unmatched Record Length");
        acceptUnmatchedBox.addActionListener(new RegexSpliterDialogAcceptUnmatchedBoxActionListener(this));

        okButton.setText("OK");
        okButton.addActionListener(new RegexSpliterDialogOkButtonActionListener(this));

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(separatorLabel, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(acceptUnmatchedBox, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                        .addGap(150, 150, 150)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(separatorLabel)
                    .addComponent(separatorField))
                .addGap(18, 18, 18)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(acceptUnmatchedBox)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15))
        );

        samplePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        sampleFromFileBox.setText("Sample From File");
        sampleFromFileBox.addItemListener(new RegexSpliterDialogSampleFromFileBoxItemListener(this));

        readFileButton.setText("Read File");
        readFileButton.addMouseListener(new RegexSpliterDialogReadFileButtonMouseListener(this));

        sampleDataLabel.setText("Sample Data  :");

        sampleField.addActionListener(new RegexSpliterDialogSampleFieldActionListener(this));
        sampleField.addFocusListener(new RegexSpliterDialogSampleFieldFocusListener(this));

        GroupLayout samplePanelLayout = new GroupLayout(samplePanel);
        samplePanel.setLayout(samplePanelLayout);
        samplePanelLayout.setHorizontalGroup(
            samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(samplePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(samplePanelLayout.createSequentialGroup()
                        .addComponent(sampleFromFileBox, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                        .addGap(132, 132, 132)
                        .addComponent(readFileButton, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
                    .addGroup(samplePanelLayout.createSequentialGroup()
                        .addComponent(sampleDataLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(sampleField, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        samplePanelLayout.setVerticalGroup(
            samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(samplePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleFromFileBox)
                    .addComponent(readFileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleDataLabel)
                    .addComponent(sampleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        sampleScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample Data"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(samplePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(samplePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
        );

        pack();
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new RegexSpliterDialogLauncher());
    }

    /**
     * Re-reads the sample: from the file in file mode (fresh column names), else the typed text.
     * Nothing happens while delimiter, sample and mode are unchanged, so leaving a field for the
     * column name editor keeps the names typed so far.
     */
    final void refreshSample() {
        String key = sampleFromFileBox.isSelected() + extraInfoSeparator + separatorField.getText() + extraInfoSeparator + sampleField.getText();
        if (key.equals(shownSample)) {
            return;
        }
        shownSample = key;
        if (sampleFromFileBox.isSelected()) {
            sampleFile = "";
            readSample(sampleFile);
        } else {
            viewRegexData();
        }
    }

    final void selectColumn(int index) {
        if (index != -1) {
            editingColumn = tableHeader.getColumnModel().getColumn(index);
            Rectangle cellRect = tableHeader.getHeaderRect(index);
            headerField.setText(editingColumn.getHeaderValue().toString());
            popupMenu.setPreferredSize(new Dimension(cellRect.width, cellRect.height - 1));
            popupMenu.show(tableHeader, cellRect.x, 0);
            headerField.requestFocusInWindow();
            headerField.selectAll();
        }
    }

    /** Enter in the delimiter field. */
    static void separatorFieldActionPerformed(RegexSpliterDialog dialog, ActionEvent evt) {
        dialog.refreshSample();
    }

    /** Leaving the delimiter field. */
    static void separatorFieldFocusLost(RegexSpliterDialog dialog, FocusEvent evt) {
        dialog.refreshSample();
    }

    /**
     * OK: an empty delimiter blocks saving. Stores the parameter and the extra info, relabels the
     * node and adds the renamed sample columns to the output record.
     */
    static void okButtonActionPerformed(RegexSpliterDialog dialog, MouseEvent evt) {
        if (dialog.separatorField.getText().equals("")) {
            ARUtility.message("Delimiter String may not be emtpy !");
            return;
        }
        String param = Helper.encodeSymbool(dialog.separatorField.getText());
        if (dialog.acceptUnmatchedBox.isSelected()) {
            param = param + "#true";
        }
        dialog.transformNode.setParameter(param);
        dialog.transformNode.getLabel().setText(dialog.transformNode.getClassName() + "(" + Helper.decodeSymbool(param) + ")");
        String extraInfo = dialog.sampleFromFileBox.isSelected() ? "0" : "1";
        dialog.transformNode.setExtraInfo(extraInfo + dialog.extraInfoSeparator + dialog.sampleField.getText().trim());

        if (dialog.table != null && dialog.outputRecord != null && dialog.recordView != null) {
            ArrayList<String> names = new ArrayList<String>();
            for (int i = 0; i < dialog.columnCount; i++) {
                String name = dialog.tableHeader.getColumnModel().getColumn(i).getHeaderValue().toString().trim();
                if (!name.equals("") && !name.equals("Field-" + i)) {
                    names.add(name.toUpperCase());
                }
            }
            dialog.insetFieldName(names.toArray(new String[names.size()]));
        }
        dialog.dispose();
    }

    /** Read File: the chooser runs later on the event thread; only in file mode. */
    static void readFileButtonMouseClicked(RegexSpliterDialog dialog, MouseEvent evt) {
        if (dialog.sampleFromFileBox.isSelected()) {
            dialog.fileChooser.setFileFilter(new RegexSpliterDialog$SampleFilter(dialog, "*"));
            dialog.fileChooser.setDialogTitle("Select File");
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            java.awt.EventQueue.invokeLater(new RegexSpliterDialogSampleFileChooser(dialog));
        }
    }

    /** Enter in the sample field. */
    static void sampleFieldActionPerformed(RegexSpliterDialog dialog, ActionEvent evt) {
        dialog.refreshSample();
    }

    /** Leaving the sample field. */
    static void sampleFieldFocusLost(RegexSpliterDialog dialog, FocusEvent evt) {
        dialog.refreshSample();
    }

    /** Read File is usable only in file mode. */
    static void sampleFromFileBoxItemStateChanged(RegexSpliterDialog dialog, ItemEvent evt) {
        dialog.readFileButton.setEnabled(dialog.sampleFromFileBox.isSelected());
    }

    /** A click on a column header opens the name editor over it. */
    static void editColumnHeaderAt(RegexSpliterDialog dialog, Point point) {
        dialog.selectColumn(dialog.tableHeader.columnAtPoint(point));
    }

    /** Enter in the name editor: keeps the name and moves on to the next column, then the first. */
    static void renameEditingColumn(RegexSpliterDialog dialog) {
        int modelIndex = dialog.editingColumn.getModelIndex();
        dialog.editingColumn.setHeaderValue(dialog.headerField.getText());
        dialog.popupMenu.setVisible(false);
        if (modelIndex < dialog.columnCount - 1) {
            dialog.selectColumn(modelIndex + 1);
        } else {
            dialog.selectColumn(0);
        }
        dialog.tableHeader.repaint();
    }

    JCheckBox acceptUnmatchedBox;
    private javax.swing.JButton okButton;
    javax.swing.JButton readFileButton;
    private javax.swing.JLabel sampleDataLabel;
    JTextField sampleField;
    JCheckBox sampleFromFileBox;
    private javax.swing.JPanel samplePanel;
    private javax.swing.JScrollPane sampleScrollPane;
    JTextField separatorField;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JPanel topPanel;
    private TransformParameter parameter;
    TransformNode transformNode;
    RecordNode outputRecord;
    RecordView recordView;
    JFileChooser fileChooser = new JFileChooser();
    ARTable table;
    JTableHeader tableHeader;
    JPopupMenu popupMenu;
    JTextField headerField;
    TableColumn editingColumn;
}
