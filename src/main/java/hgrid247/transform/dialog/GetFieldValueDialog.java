/*
 * Swing dialog that edits the parameter of a field-extracting transform node: a comma list of
 * field indexes plus a field separator, stored on the node as indexes, '#', then the encoded
 * separator. The constructor restores that parameter and a sample source from the node's extra
 * info, then previews the sample in a table. The preview splits either the typed sample text
 * (viewRegexData) or up to 200 lines of a chosen file (readSample) with the separator. Both
 * preview paths rebuild the table and a shared header editor (tableHeader, popupMenu,
 * headerEditField, selectedColumn, columnCount) that lets each column title be retyped in turn. OK
 * validates the input, writes the parameter, label and extra info back to the node, and disposes
 * the dialog, while insetFieldName separately appends new fields to the output record.
 */
package hgrid247.transform.dialog;

import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.SimpleNodePort;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.MatteBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Only the six-argument constructor binds a node and the output record; the two-argument one
 * builds the widgets alone, leaving transformNode, outputRecord and recordView null, and OK and
 * insetFieldName read those fields.
 */
public class GetFieldValueDialog extends JDialog {

    /**
     * Delimiter between the source mode and the sample text inside the node's extra info; the
     * constructor splits on it and OK joins with it, so both sides must use the same value, and
     * String.split treats it as a regular expression.
     */
    String separator = "\u00d3";
    /**
     * '1' means the sample is typed text; anything else, including empty when the node has no
     * extra info, means the sample text is a file path.
     */
    private String sourceMode = "";
    private String sampleData = "";
    /**
     * Comma-separated column titles for readSample; every caller in this class passes it empty,
     * which makes readSample generate Field-0, Field-1 and so on.
     */
    String fieldNames = "";
    /**
     * Separator for the char-based split in readSample; it is overwritten each time the separator
     * field has the form char(n).
     */
    private char separatorChar = (char) 97;
    /**
     * Column count of the current preview; the header editor's Enter handler wraps back to column
     * 0 once it reaches index columnCount - 1.
     */
    int columnCount;
    private TransformDlg transformDlg;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }
    /**
     * Checked, the sample field holds a file path for readSample; unchecked, it holds text split
     * directly by viewRegexData. Its state also enables or disables the Read File button.
     */
    JCheckBox sampleFromFile;
    private JButton okButton;
    JButton readFileButton;
    private JLabel sampleDataLabel;
    private JLabel sampleDataColon;
    private JLabel fieldIndexLabel;
    private JLabel separatorLabel;
    private JLabel fieldIndexColon;
    private JLabel separatorColon;
    private JPanel topPanel;
    private JPanel mainPanel;
    private JPanel samplePanel;
    private JScrollPane sampleScrollPane;
    JTextField fieldIndexField;
    JTextField sampleDataField;
    JTextField separatorField;
    private TransformParameter parameter;
    TransformNode transformNode;
    RecordNode outputRecord;
    RecordView recordView;
    /**
     * One chooser is reused by every Read File click rather than built per click.
     */
    JFileChooser fileChooser = new JFileChooser();
    private Pattern pattern;
    private ARTable table;
    /**
     * The header, popup, edit field and selected column are replaced by each preview and shared by
     * the click handler, the Enter handler and showHeaderEditor.
     */
    JTableHeader tableHeader;
    JPopupMenu popupMenu;
    JTextField headerEditField;
    TableColumn selectedColumn;

    public GetFieldValueDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Restores state in a fixed order: sample mode and text, title, parameter fields, then the
     * preview. The preview must come last because both preview methods split with the separator
     * field's text.
     */
    public GetFieldValueDialog(Frame parent,
            boolean modal, TransformNode transformNode, TransformParameter param,
            RecordNode outputRecord, RecordView recordView) {

        super(parent, modal);
        initComponents();

        this.transformNode = transformNode;
        parameter = param;
        this.outputRecord = outputRecord;
        this.recordView = recordView;

        // Extra info is mode, delimiter, sample; if the second part is missing the index error is
        // swallowed and sampleData stays empty, e.g. extra info '1' gives mode '1' and no preview.
        String extraInfo = transformNode.getExtraInfo().trim();
        if (!extraInfo.equals("")) {
            String[] arrExtraInfo = extraInfo.split(separator);
            try {
                sourceMode = arrExtraInfo[0].trim();
                sampleData = arrExtraInfo[1].trim();
            } catch (Exception e) {
            }
        }

        // The title uses the last dot segment of each transform name. With no input field, the
        // first previous node's short name plus '()' takes the input's place, and likewise for
        // output; e.g. input 'price', name 'a.b.Trim', no output field but a next node 'x.Upper'
        // gives 'price->Trim->Upper()'.
        String[] arr = transformNode.getTransformName().split("\\.");
        String inputField = transformNode.getInputField();
        String outputField = transformNode.getOutputField();

        String trName = "";
        if (!inputField.trim().equals("")) {
            trName += inputField + "->";
        } else if (transformNode.getPrevTransNode().size() > 0) {
            String tName = transformNode.getPrevTransNode().get(0).getTransformName();
            String[] arrPrev = tName.split("\\.");
            trName += arrPrev[arrPrev.length - 1] + "()->";
        }
        trName += arr[arr.length - 1];
        if (!outputField.trim().equals("")) {
            trName += "->" + outputField;
        } else if (transformNode.getNextTransNode().size() > 0) {
            String tName = transformNode.getNextTransNode().get(0).getTransformName();
            String[] arrNext = tName.split("\\.");
            trName += "->" + arrNext[arrNext.length - 1] + "()";
        }
        this.setTitle("Parameter of  '" + trName + "'");

        // A parameter already on the node wins; otherwise the default from the TransformParameter
        // is shown. Both have the form indexes#encodedSeparator, e.g. '1,3#x' puts '1,3' in the
        // index field and the decoded 'x' in the separator field.
        if (transformNode.getParameter() == null) {
            String parameterGet = this.parameter.getParameter();
            // Splitting an empty string yields one empty element, so the index field is always
            // set, possibly to empty.
            String[] getParameter = parameterGet.split("#");

            if (getParameter.length > 0) {
                fieldIndexField.setText(getParameter[0]);
            }
            if (getParameter.length >= 2) {
                // This local shadows the extra-info delimiter field only inside this block.
                String separator = Helper.decodeSymbool(getParameter[1]);

                separatorField.setText(separator);
            }
        } else {
            String parameterGet = transformNode.getParameter();

            String[] getParameter = parameterGet.split("#");

            if (getParameter.length > 0) {
                fieldIndexField.setText(getParameter[0]);
            }
            if (getParameter.length >= 2) {
                String separator = Helper.decodeSymbool(getParameter[1]);

                separatorField.setText(separator);
            }
        }

        // Mode '1' previews the typed text and clears the checkbox; any other mode ticks it and
        // reads the text as a file path. An empty sample skips the preview in both cases.
        sampleDataField.setText(sampleData);
        if (sourceMode.equals("1")) {
            sampleFromFile.setSelected(false);

            if (!sampleData.equals("")) {
                viewRegexData();
            }
        } else {
            sampleFromFile.setSelected(true);

            if (!sampleData.equals("")) {
                readSample(fieldNames);
            }
        }

        // Centres a fixed 700x600 window, e.g. on a 1920x1080 screen the origin is (610, 240);
        // this runs after pack, so it sets the final size.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 700) / 2, (screenSize.height - 600) / 2, 700, 600);
    }

    /**
     * An empty index field is accepted. Otherwise each comma part must parse as an int exactly as
     * typed, because parts are not trimmed: '1,2' passes while '1, 2' fails on ' 2'. The separator
     * is tested trimmed, so spaces alone are rejected.
     */
    final boolean validateInput() {
        if (!fieldIndexField.getText().trim().equals("")) {
            String[] arrIndex = fieldIndexField.getText().split(",");
            for (int i = 0; i < arrIndex.length; i++) {
                String index = arrIndex[i];
                try {
                    Integer.parseInt(index);
                } catch (Exception e) {
                    ARUtility.message("Invalid field index " + index + " .");
                    return false;
                }
            }
        }

        if (separatorField.getText().trim().equals("")) {
            ARUtility.message("Field separator may not be empty");
            return false;
        }

        return true;
    }

    /**
     * Treats the sample field's own text, not a file, as a single row: it is split once with the
     * cleaned separator, columns are titled Field-0 onward, and a read-only table with the header
     * editor is installed. E.g. if Utils.split returns three parts, the table has one row, columns
     * Field-0 to Field-2, and columnCount 3.
     */
    public void viewRegexData() {
        String fileName = sampleDataField.getText().trim();
        if (fileName.equals("")) {
            return;
        }
        // clean turns typed escapes such as \t into real characters before splitting.
        String separatorString = clean(separatorField.getText().trim());
        Vector tableData = new Vector();
        // The viewport is emptied first, so an exception further down leaves an empty preview
        // instead of the previous table.
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);

        String[] columnNames;
        int maxField = 0;

        try {
            String regex = sampleDataField.getText().trim();
            if (regex != null) {
                String inputString = regex.trim();
                if (!inputString.trim().equals("")) {
                    String[] columns = Utils.split(inputString, separatorString);
                    Vector row = new Vector();
                    for (int j = 0; j < columns.length; j++) {
                        row.add(columns[j]);
                    }
                    if (columns.length > maxField) {
                        maxField = columns.length;
                    }
                    tableData.add(row);
                }
            }

            columnNames = new String[maxField];
            int[] columnWidth = new int[maxField];
            for (int i = 0; i < maxField; i++) {
                columnNames[i] = "Field-" + i;

                columnWidth[i] = 100;
            }

            columnCount = maxField;

            ARTableModel model = new ARTableModel(tableData, columnNames);
            model.setEditable(false);
            table = new ARTable(model, columnWidth);

            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);

            table.setPreferredScrollableViewportSize(table.getPreferredSize());

            tableHeader = table.getTableHeader();
            // A single click on a header opens the popup editor sized to that header cell. The
            // listener reads headerEditField and popupMenu, which are created below; that works
            // because a click can only arrive after this method has returned.
            tableHeader.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 1) {
                        Point p = e.getPoint();
                        int columnIndex = tableHeader.columnAtPoint(p);
                        if (columnIndex != -1) {
                            selectedColumn = tableHeader.getColumnModel().getColumn(columnIndex);
                            Rectangle headerRect = tableHeader.getHeaderRect(columnIndex);
                            headerEditField.setText(selectedColumn.getHeaderValue().toString());
                            popupMenu.setPreferredSize(new Dimension(headerRect.width, headerRect.height - 1));
                            popupMenu.show(tableHeader, headerRect.x, 0);
                            headerEditField.requestFocusInWindow();
                            headerEditField.selectAll();
                        }
                    }
                }
            });

            headerEditField = new JTextField();
            headerEditField.setBorder(null);

            // Enter stores the text as the column's header value, closes the popup, and reopens it
            // on the next column, so titles can be typed one after another.
            headerEditField.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int modelIndex = selectedColumn.getModelIndex();
                    selectedColumn.setHeaderValue(headerEditField.getText());
                    popupMenu.setVisible(false);
                    // move the editor on to the next column, wrapping around to the first
                    if (modelIndex < columnCount - 1) {
                        showHeaderEditor(modelIndex + 1);
                    } else {
                        showHeaderEditor(0);
                    }
                    tableHeader.repaint();
                }
            });

            // The popup's border is open at the top so the editor sits flush under the header.
            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerEditField);

        } catch (Exception e) {
            // Failures are only printed; the dialog stays open with whatever view was set before
            // the failure.
            e.printStackTrace();
            System.out.println("ERROR :" + e.getMessage());
        }

    }

    /**
     * Replaces typed escape sequences with real characters. The two-backslash form \\s is replaced
     * before the one-backslash \s; in the other order the inner \s would become a space first and
     * leave a stray backslash. E.g. a typed \t becomes a tab.
     */
    public String clean(String inputStr) {//cleaning escape character

        String outputStr = inputStr;
        outputStr = outputStr.replace("\\t", "\t");
        outputStr = outputStr.replace("\\n", "\n");
        outputStr = outputStr.replace("\\r", "\r");
        outputStr = outputStr.replace("\\\"", "\"");
        outputStr = outputStr.replace("\\\\s", " ");
        outputStr = outputStr.replace("\\s", " ");
        return outputStr;
    }

    /**
     * Reads the file named in the sample field and previews up to 200 non-blank lines, each
     * trimmed; blank lines are skipped and do not count toward the limit. Column titles come from
     * fieldNames when it is non-empty, otherwise Field-0 onward, and shorter rows are padded.
     */
    public void readSample(String fieldNames) {

        String fileName = this.sampleDataField.getText().trim();
        boolean isRegex = true;

        // An empty name returns before touching the view, so the previous preview stays.
        if (fileName.equals("")) {
            System.out.println("test");
            return;
        }
        String separatorString = clean(separatorField.getText().trim());

        File file = new File(fileName);
        // A path that does not exist clears the preview and returns.
        if (!file.exists()) {
            table = null;
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader br = null;
        String strLine = "";
        Vector tableData = new Vector();
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);
        try {
            FileInputStream fstream = new FileInputStream(fileName);
            DataInputStream in = new DataInputStream(fstream);
            // Lines are read through a 100 KB buffer.
            br = new BufferedReader(new InputStreamReader(in),
                    100 * 1024);
            strLine = br.readLine();
            int numline = 0;
            int maxField = 0;
            // "char(n)" selects a single separator character by its code
            if (separatorString.startsWith("char(") && separatorString.endsWith(")")) {
                // E.g. 'char(9)' sets separatorChar to the character with code 9 and switches to
                // the char overload of Utils.split; a non-number between the parentheses throws
                // into the catch below.
                separatorChar = (char) Integer.parseInt(
                        separatorString.substring("char(".length(), separatorString.length() - 1));
                isRegex = false;
            }
            // The two loops differ only in which split overload they call.
            if (isRegex) {
                while ((strLine != null) && (numline < 200)) {
                    strLine = strLine.trim();
                    if (strLine.trim().equals("")) {
                        strLine = br.readLine();
                        continue;
                    }
                    String[] columns = Utils.split(strLine, separatorString);
                    if (columns.length > maxField) {
                        maxField = columns.length;
                    }
                    numline++;
                    Vector row = new Vector();
                    for (int j = 0; j < columns.length; j++) {
                        row.add(columns[j]);
                    }
                    tableData.add(row);
                    strLine = br.readLine();
                }
                br.close();
            } else {
                while ((strLine != null) && (numline < 200)) {
                    strLine = strLine.trim();
                    if (strLine.trim().equals("")) {
                        strLine = br.readLine();
                        continue;
                    }
                    String[] columns = Utils.split(strLine, separatorChar);
                    if (columns.length > maxField) {
                        maxField = columns.length;
                    }
                    numline++;
                    Vector row = new Vector();
                    for (int j = 0; j < columns.length; j++) {
                        row.add(columns[j]);
                    }
                    tableData.add(row);
                    strLine = br.readLine();
                }
                br.close();
            }

            String[] columnNames;
            String[] fieldNameArr;
            // Given names replace the generated ones; with no names the array gets maxField empty
            // slots, which the loop below fills.
            if (!fieldNames.trim().equals("")) {
                fieldNameArr = fieldNames.split(",");
            } else {
                fieldNameArr = new String[maxField];
            }

            columnNames = fieldNameArr;
            int[] columnWidth = new int[maxField];
            for (int i = 0; i < (maxField); i++) {
                if (fieldNames.equals("")) {
                    columnNames[i] = "Field-" + i;
                }
                columnWidth[i] = 100;

            }

            // pad rows that have fewer fields with <null>
            for (int i = 0; i < tableData.size(); i++) {
                // Rows are padded in place inside tableData before the model is built, so each row
                // reaches at least maxField cells.
                Vector get = (Vector) tableData.get(i);
                for (int j = get.size() - 1; j < maxField; j++) {
                    get.add("<null>");
                }
            }

            // columnCount drives the wrap-around of the header editor, so it must be set before
            // any header edit can fire; viewRegexData sets it the same way for its own view.
            columnCount = maxField;

            ARTableModel model = new ARTableModel(tableData, columnNames);
            // The model is read-only; only header titles can be edited.
            model.setEditable(false);
            table = new ARTable(model, columnWidth);

            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);

            table.setPreferredScrollableViewportSize(table.getPreferredSize());

            tableHeader = table.getTableHeader();
            tableHeader.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 1) {
                        Point p = e.getPoint();
                        int columnIndex = tableHeader.columnAtPoint(p);
                        if (columnIndex != -1) {
                            selectedColumn = tableHeader.getColumnModel().getColumn(columnIndex);
                            Rectangle headerRect = tableHeader.getHeaderRect(columnIndex);
                            headerEditField.setText(selectedColumn.getHeaderValue().toString());
                            popupMenu.setPreferredSize(new Dimension(headerRect.width, headerRect.height - 1));
                            popupMenu.show(tableHeader, headerRect.x, 0);
                            headerEditField.requestFocusInWindow();
                            headerEditField.selectAll();
                        }
                    }
                }
            });

            headerEditField = new JTextField();
            headerEditField.setBorder(null);
            headerEditField.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int modelIndex = selectedColumn.getModelIndex();
                    selectedColumn.setHeaderValue(headerEditField.getText());
                    popupMenu.setVisible(false);
                    // move the editor on to the next column, wrapping around to the first
                    if (modelIndex < columnCount - 1) {
                        showHeaderEditor(modelIndex + 1);
                    } else {
                        showHeaderEditor(0);
                    }
                    tableHeader.repaint();
                }
            });

            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerEditField);

        } catch (Exception e) {
            e.printStackTrace();
            // The reader is null when opening the file failed; the inner catch absorbs that and
            // any close error.
            try {
                br.close();
            } catch (Exception f) {
            }

        }
    }

    /*
     *This method is called from within the constructor to initialize the dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates the widgets: a top panel with the index field, separator field and OK, a sample
        // panel with the checkbox, Read File and sample field, and a titled scroll pane for the
        // preview.
        topPanel = new javax.swing.JPanel();
        fieldIndexLabel = new javax.swing.JLabel();
        fieldIndexColon = new javax.swing.JLabel();
        fieldIndexField = new javax.swing.JTextField();
        separatorLabel = new javax.swing.JLabel();
        separatorColon = new javax.swing.JLabel();
        separatorField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        samplePanel = new javax.swing.JPanel();
        sampleFromFile = new javax.swing.JCheckBox();
        readFileButton = new javax.swing.JButton();
        sampleDataLabel = new javax.swing.JLabel();
        sampleDataColon = new javax.swing.JLabel();
        sampleDataField = new javax.swing.JTextField();
        sampleScrollPane = new javax.swing.JScrollPane();

        // Closing the window without OK disposes it and leaves the node unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        fieldIndexLabel.setText("Field Index (s)");

        fieldIndexColon.setText(":");

        fieldIndexField.setFont(new Font("Tahoma", Font.BOLD, 12));

        separatorLabel.setText("Field-Separator");

        separatorColon.setText(":");

        okButton.setText("OK");
        // OK is wired through an action listener, which passes null because the handler ignores
        // its event.
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addContainerGap().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(topPanelLayout.createSequentialGroup().addComponent(fieldIndexLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fieldIndexColon, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(fieldIndexField, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)).addGroup(topPanelLayout.createSequentialGroup().addComponent(separatorLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(separatorColon, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))).addGap(0, 0, Short.MAX_VALUE)));
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addContainerGap().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(fieldIndexField).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fieldIndexLabel).addComponent(fieldIndexColon))).addGap(18, 18, 18).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(separatorLabel).addComponent(separatorColon)).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)).addGap(41, 41, 41)));

        mainPanel.setLayout(new BorderLayout());

        samplePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        sampleFromFile.setText("Sample From File");
        // Each checkbox change keeps the Read File button in step with the sample mode.
        sampleFromFile.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sampleFromFileItemStateChanged(evt);
            }
        });

        readFileButton.setText("Read File");
        readFileButton.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                readFileButtonMouseClicked(evt);
            }
        });

        sampleDataLabel.setText("Sample Data");

        sampleDataColon.setText(":");

        // Leaving the sample field refreshes the preview in the current mode.
        sampleDataField.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                sampleDataFieldFocusLost(evt);
            }
        });

        GroupLayout samplePanelLayout = new GroupLayout(samplePanel);
        samplePanel.setLayout(samplePanelLayout);
        samplePanelLayout.setHorizontalGroup(
                samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(samplePanelLayout.createSequentialGroup().addContainerGap().addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(samplePanelLayout.createSequentialGroup().addComponent(sampleFromFile, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addGap(132, 132, 132).addComponent(readFileButton, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(samplePanelLayout.createSequentialGroup().addComponent(sampleDataLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(sampleDataColon).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sampleDataField, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE))).addContainerGap(47, Short.MAX_VALUE)));
        samplePanelLayout.setVerticalGroup(
                samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(samplePanelLayout.createSequentialGroup().addContainerGap().addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sampleFromFile).addComponent(readFileButton)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sampleDataColon).addComponent(sampleDataField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(sampleDataLabel)).addContainerGap(34, Short.MAX_VALUE)));

        mainPanel.add(samplePanel, BorderLayout.PAGE_START);

        sampleScrollPane.setBorder(BorderFactory.createTitledBorder("View Sample Data"));
        mainPanel.add(sampleScrollPane, BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE).addContainerGap(13, Short.MAX_VALUE)));

        // pack sizes the dialog here; the constructor's setBounds then replaces that size.
        pack();
    }

    /**
     * Writes back only after validation: the parameter is the trimmed indexes, '#', and the
     * encoded separator; the node label shows the class name with the decoded parameter; and extra
     * info stores the mode ('0' file, '1' typed) joined to the trimmed sample text.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (!validateInput()) {
            return;
        }
        String fieldIndex = fieldIndexField.getText().trim();
        // The separator is taken untrimmed, so spaces typed around it are stored as part of it.
        String szSeparator = separatorField.getText();
        String param = fieldIndex + "#" + Helper.encodeSymbool(szSeparator);
        transformNode.setParameter(param);
        transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(param) + ")");

        // These mode codes are the ones the constructor tests for when reopening the dialog.
        String mode = sampleFromFile.isSelected() ? "0" : "1";
        String extraInfo = mode + separator + sampleDataField.getText().trim();
        transformNode.setExtraInfo(extraInfo);

        this.dispose();
    }

    private void readFileButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Read File does nothing unless file mode is ticked.
        if (!sampleFromFile.isSelected()) {
            return;
        }
        SampleFilter filter = new SampleFilter("*");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        // The wait cursor is set now and cleared inside the queued task once the chooser closes.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // choose and read the sample file later on the event thread
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Whether or not a file is approved, the cursor is restored; an approved file
                // becomes the sample path and is previewed with generated titles.
                if (fileChooser.showOpenDialog(GetFieldValueDialog.this) == JFileChooser.APPROVE_OPTION) {
                    sampleDataField.setText(fileChooser.getSelectedFile().getAbsolutePath());
                    fieldNames = "";
                    readSample(fieldNames);
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
    }

    private void sampleFromFileItemStateChanged(java.awt.event.ItemEvent evt) {
        // The button is enabled exactly when file mode is selected.
        readFileButton.setEnabled(sampleFromFile.isSelected());
    }

    private void sampleDataFieldFocusLost(FocusEvent evt) {
        // File mode rereads the file with generated titles; otherwise the typed text is split
        // again.
        if (sampleFromFile.isSelected()) {
            fieldNames = "";
            readSample(fieldNames);
            return;
        }
        viewRegexData();
    }

    /**
     * Shows the dialog on its own without a node; closing the window exits the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                GetFieldValueDialog dialog = new GetFieldValueDialog(new javax.swing.JFrame(), true);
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
     * Reverse of encodeSparatorChar: the placeholders become '#' and ',' again, and null becomes
     * empty, e.g. 'hek_signcom_sign' becomes '#,'.
     */
    public String decodeSparatorChar(String szSeparator) {

        if(szSeparator==null){
            szSeparator="";
        }
                
        szSeparator = szSeparator.replace("hek_sign", "#");
        szSeparator = szSeparator.replace("com_sign", ",");
        
        return szSeparator;
    }
    
    /**
     * Replaces '#' and ',' with placeholders, so a separator cannot clash with the '#' between
     * parameter parts or the ',' between indexes, e.g. '#' becomes 'hek_sign'; null becomes empty.
     */
    public String encodeSparatorChar(String szSeparator) {
        if (szSeparator == null) {
            szSeparator = "";
        }

        szSeparator = szSeparator.replace("#", "hek_sign");
        szSeparator = szSeparator.replace(",", "com_sign");

        return szSeparator;
    }

    /**
     * Opens the header popup over the given column, fills it with the current title and selects it
     * so typing replaces it; -1 is ignored. It needs a preview to have run first, since it uses
     * tableHeader and popupMenu.
     */
    final void showHeaderEditor(int columnIndex) {
        if (columnIndex != -1) {
            selectedColumn = tableHeader.getColumnModel().getColumn(columnIndex);
            Rectangle headerRect = tableHeader.getHeaderRect(columnIndex);
            headerEditField.setText(selectedColumn.getHeaderValue().toString());
            popupMenu.setPreferredSize(new Dimension(headerRect.width, headerRect.height - 1));
            popupMenu.show(tableHeader, headerRect.x, 0);
            headerEditField.requestFocusInWindow();
            headerEditField.selectAll();
        }
    }

    /**
     * Compiles the keyword, keeps the result in the pattern field and returns it; invalid syntax
     * throws PatternSyntaxException.
     */
    protected Pattern getPattern(String keyword) {
        pattern = Pattern.compile(keyword);
        return pattern;
    }

    /**
     * Adds each given name that the output record does not have yet as a new output field.
     */
    public void insetFieldName(String[] arrFGlist) {
        // numItems is read once, so new labels continue from the original count using p, e.g. with
        // 3 existing items and names [a (present), b, c] the new labels are '3' and '4'.
        RecordNode node = outputRecord;
        int numItems = node.getNumItems();
        ListArea listArea = node.getListArea();
        listArea.getNumItems();

        int i = 0;
        int p = 0;
        
        for (i = 0, p = 0; i < arrFGlist.length; i++) {
            // Names the record already has are skipped, so repeating a call adds nothing twice.
            if(!node.existField(arrFGlist[i])){
                JGoText label = new JGoText(numItems + p + "");
                p++;

                // The visible field uses the trimmed name, and its type column comes from the
                // record view.
                JGoObject item = recordView.makeItemField(arrFGlist[i].trim());
                
                JGoObject aItem;
                aItem = recordView.makeOutputFieldType();

                JGoImage imageTemp = new JGoImage();

                // A vertical record gets small grey labels; a horizontal one only a taller image.
                if (node.isVertical()) {
                    imageTemp.setSize(10, 12);
                    label.setSize(30, 12);
                    label.setBkColor(Color.GRAY);
                } else {
                    imageTemp.setSize(30, 40);
                }

                SimpleNodePort inPort = null;
                JGoPort outPort = null;

                // With the scroll bar on the right the item gets only an input port; otherwise it
                // gets a 5x5 JGoPort used as its output port, with both link spots set to 4.
                if (node.isScrollBarOnRight()) {
                    inPort = new SimpleNodePort(true);
                } else {
                    outPort = new JGoPort();
                    outPort.setSize(5, 5);
                    outPort.setFromSpot(4);
                    outPort.setToSpot(4);
                }
                node.addItem(item, inPort, outPort, label, aItem);
            }
        }

        // Height grows 18 per item plus 18 for the header, e.g. 5 items give 108.
        node.setHeight(node.getNumItems() * 18 + 18);

        listArea = node.getListArea();
        listArea.getScrollBar();
    }

    /**
     * Chooser filter: directories always pass so the user can navigate, '*' accepts every file,
     * and otherwise the name must end with '.' plus the extension ignoring case, e.g. 'csv'
     * accepts 'DATA.CSV'.
     */
    class SampleFilter extends FileFilter {

        private final String extension;

        SampleFilter(String extension) {
            this.extension = extension;
        }

        @Override
        public boolean accept(File file) {
            return file.isDirectory()
                    || extension.equals("*")
                    || file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
        }

        @Override
        public String getDescription() {
            // With '*' the description reads '*.*'.
            return "*." + extension;
        }
    }
}
