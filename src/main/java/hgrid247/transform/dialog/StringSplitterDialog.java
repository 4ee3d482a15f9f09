/*
 * Modal Swing dialog that edits a string-splitting transform node: it loads the node's separator
 * parameter and stored sample settings, previews how a typed line or the first lines of a file
 * split into columns, and writes the choices back to the node on OK. The constructor decodes the
 * parameter ("separator#flag") and the extra info (mode, separator, sample) into fields, then
 * previews the sample with either viewRegexData or readSample. Both preview paths rebuild the
 * ARTable, its header and a popup text field used to rename a header cell, so selectColumn,
 * tableHeaderMouseClicked and renameEditingColumn need a table built by one of them first. The
 * static methods take the dialog as an argument and work on its package-visible fields.
 * insetFieldName adds output fields that are missing from the output record.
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

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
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

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class StringSplitterDialog extends javax.swing.JDialog {

    /**
     * Marks the boundary between the mode flag and the sample text in the node's extra info. The
     * constructor splits on it, which treats it as a regex, and okButtonActionPerformed joins on
     * it.
     */
    String extraInfoSeparator = "Ó";
    /**
     * "1" means the sample is a typed line; any other value, including empty, makes the
     * constructor select file mode.
     */
    private String mode = "";
    private String sampleText = "";
    /**
     * Comma-separated header names passed to readSample; when empty, headers are generated as
     * Field-0, Field-1 and so on.
     */
    String fieldNames = "";
    /**
     * Set only when the separator is written as char(n), e.g. char(9) gives a tab; readSample
     * splits by it only after setting it in the same call.
     */
    private char separatorChar = 'a';
    int columnCount;
    private TransformDlg transformDlg;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    /**
     * Builds the components only and leaves the node, parameter, record and view fields null, as
     * used by main.
     */
    public StringSplitterDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * The node supplies the saved parameter and extra info, parameter1 supplies the default when
     * the node has none, and outputRecord1 and recordView1 are kept for insetFieldName.
     */
    public StringSplitterDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode1, TransformParameter parameter1,
            RecordNode outputRecord1, RecordView recordView1) {
        super(parent, modal);
        initComponents();

        transformNode = transformNode1;
        parameter = parameter1;
        outputRecord = outputRecord1;
        recordView = recordView1;

        // extra info is stored as "<mode><separator><sample text>"
        String info = transformNode1.getExtraInfo().trim();
        // Empty extra info leaves mode empty, which later selects file mode with no sample to
        // preview.
        if (!info.equals("")) {
            String[] infoParts = info.split(extraInfoSeparator);
            // If the info holds only a mode, infoParts[1] throws and the empty catch leaves
            // sampleText empty.
            try {
                mode = infoParts[0].trim();
                sampleText = infoParts[1].trim();

            } catch (Exception e) {
            }
        }

        String tname = transformNode1.getTransformName();
        // Only the last dotted segment of each transform name is shown, e.g. a.b.Split becomes
        // Split.
        String[] tnames = tname.split("\\.");

        String inputfield = transformNode1.getInputField();
        String outputfield = transformNode1.getOutputField();

        // The title reads input->transform->output. With input field id, transform x.Split, no
        // output field and a next node y.Join, it becomes 'id->Split->Join()'.
        String in = "";
        if (!inputfield.trim().equals("")) {
            in = in + inputfield + "->";
        } else {
            if (transformNode1.getPrevTransNode().size() > 0) {
                String tname2 = transformNode1.getPrevTransNode().get(0).getTransformName();
                String[] tname2s = tname2.split("\\.");
                in = in + tname2s[tname2s.length - 1] + "()" + "->";
            }
        }
        String prefix = in + tnames[tnames.length - 1];

        if (!outputfield.trim().equals("")) {
            prefix = prefix + "->" + outputfield;
        } else {
            if (transformNode1.getNextTransNode().size() > 0) {
                String tname2 = transformNode1.getNextTransNode().get(0).getTransformName();
                String[] tname2s = tname2.split("\\.");
                prefix = prefix + "->" + tname2s[tname2s.length - 1] + "()";
            }
        }
        setTitle("Parameter of  '" + prefix + "'");

        // The node's own parameter wins when set; otherwise the TransformParameter default is
        // read. Both branches parse the same "separator#flag" form and decode each part with
        // Helper.decodeSymbool.
        if (transformNode1.getParameter() == null) {
            String param = parameter.getParameter();
            String[] paramSplit = param.split("#");
            String separator = "";
            if (paramSplit.length > 0) {
                separator = Helper.decodeSymbool(paramSplit[0]);
                separatorField.setText(separator);
            }
            String acceptUnm = "";
            if (paramSplit.length >= 2) {
                acceptUnm = Helper.decodeSymbool(paramSplit[1]);
            }
            // Only a decoded second part exactly equal to "true" checks the box; a missing second
            // part leaves it unchecked.
            if (acceptUnm.equals("true")) {
                acceptUnmatchedBox.setSelected(true);
            } else {
                acceptUnmatchedBox.setSelected(false);
            }
        } else {
            String param = transformNode1.getParameter();
            String[] paramSplit = param.split("#");
            String separator = "";
            if (paramSplit.length > 0) {
                separator = Helper.decodeSymbool(paramSplit[0]);
                separatorField.setText(separator);
            }
            String acceptUnm = "";
            if (paramSplit.length >= 2) {
                acceptUnm = Helper.decodeSymbool(paramSplit[1]);
            }
            if (acceptUnm.equals("true")) {
                acceptUnmatchedBox.setSelected(true);
            } else {
                acceptUnmatchedBox.setSelected(false);
            }
        }

        // Preview runs only when a sample was stored. readSample receives fieldNames, which is
        // still empty here, so file headers start as Field-n.
        sampleField.setText(sampleText);
        if (mode.equals("1")) {
            sampleFromFileBox.setSelected(false);
            if (!sampleText.equals("")) {
                viewRegexData();
            }
        } else {
            sampleFromFileBox.setSelected(true);
            if (!sampleText.equals("")) {
                readSample(fieldNames);
            }
        }
        // Centres a 700x600 window, replacing the size set by pack(); on a 1920x1080 screen the
        // origin is (610, 240).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((dim.width - 700) / 2, (dim.height - 600) / 2, 700, 600);

    }

    /**
     * Previews the typed sample as a single table row. The trimmed sample is split by the cleaned
     * separator through Utils.split, and columns are named Field-0 upward, each 100 pixels wide. A
     * blank sample returns before the table is touched, so the current preview stays.
     */
    public void viewRegexData() {
        String sampleVal = sampleField.getText().trim();
        if (sampleVal.equals("")) {
            return;
        }

        String asampleVal = clean(separatorField.getText().trim());
        Vector vt = new Vector();
        // Clears the view first, so a failure before the new table is set leaves an empty pane
        // rather than the old table.
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);
        try {
            String strLine = sampleField.getText().trim();
            String[] fields;
            int maxData = 0;

            if (strLine != null) {
                strLine = strLine.trim();
                if (!strLine.trim().equals("") && !strLine.trim().equals("")) {

                    fields = Utils.split(strLine, asampleVal);
                    Vector vtDetail = new Vector();
                    for (int i = 0; i < fields.length; i++) {
                        vtDetail.add(fields[i]);
                    }
                    // The column count equals the field count of the one row; if Utils.split
                    // returns three fields, three columns result.
                    if (fields.length > 0) {
                        maxData = fields.length;
                    }
                    vt.add(vtDetail);

                }
            }
            String[] newFields = new String[maxData];
            int[] fieldVisibleSize = new int[maxData];
            for (int a = 0; a < maxData; a++) {

                newFields[a] = "Field-" + a;

                fieldVisibleSize[a] = 100;
            }

            ARTableModel myModel = new ARTableModel(vt, newFields);
            myModel.setEditable(false);

            table = new ARTable(myModel, fieldVisibleSize);
            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            tableHeader = table.getTableHeader();
            // A single click on a header cell opens the popup editor over that cell, the same
            // steps as selectColumn. headerField and popupMenu are read at click time, so creating
            // them below is early enough.
            tableHeader.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 1) {
                        Point p = e.getPoint();
                        int index = tableHeader.columnAtPoint(p);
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
                }
            });
            // Editor and popup are rebuilt with each table, so they belong to the current preview.
            headerField = new JTextField();
            headerField.setBorder(null);
            headerField.addActionListener(new StringSplitterDialogSampleTextHeaderFieldActionListener(this));

            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerField);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR :" + e.getMessage());
        }
    }

    /**
     * Turns escape sequences typed as plain text into real characters: backslash-t becomes a tab,
     * backslash-n a newline, backslash-r a carriage return, backslash-quote a quote, and
     * backslash-s a space.
     */
    public String clean(String str) {
        String cleanString = str;
        cleanString = cleanString.replace("\\t", "\t");
        cleanString = cleanString.replace("\\n", "\n");
        cleanString = cleanString.replace("\\r", "\r");
        cleanString = cleanString.replace("\\\"", "\"");
        // The double-backslash-s form is replaced before the single form. In the other order the
        // single replacement would match inside it and leave a stray backslash before the space.
        cleanString = cleanString.replace("\\\\s", " ");
        cleanString = cleanString.replace("\\s", " ");
        return cleanString;

    }

    /**
     * Previews the file named in the sample field. It reads at most 200 non-blank trimmed lines,
     * splits each by the cleaned separator, pads the rows, and builds an ARTable whose headers
     * come from fieldNames1 (comma-separated) or are generated. A blank path returns at once, and
     * a path that does not exist clears the table.
     */
    public void readSample(String fieldNames1) {
        String sampleVal = sampleField.getText().trim();
        boolean parseByString = true;
        if (sampleVal.equals("")) {
            System.out.println("test");
            return;
        }

        String fieldName = fieldNames1;

        String asampleVal = clean(separatorField.getText().trim());
        File fileSrc = new File(sampleVal);

        // For a missing file, the preview is emptied before returning so no stale table remains.
        if (!fileSrc.exists()) {
            table = null;
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader br = null;

        Vector vt = new Vector();
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);

        try {
            FileInputStream fstream = new FileInputStream(sampleVal);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            // Uses a 100 KB read buffer; lines are then read one at a time below.
            br = new BufferedReader(new InputStreamReader(in), 100 * 1024);
            String[] fields;
            String strLine;
            strLine = br.readLine();
            int maxData = 0;
            // Caps the preview at 200 non-blank lines. Blank lines are skipped and not counted.
            int maxRec = 200;
            int cntRecord = 0;
            // "char(<code>)" selects a single separator character by its code
            if (asampleVal.startsWith("char(") && asampleVal.endsWith(")")) {
                asampleVal = asampleVal.substring(5, asampleVal.length() - 1);
                // A non-numeric code throws NumberFormatException, which ends in the catch below
                // with no table shown.
                int sepChar = Integer.parseInt(asampleVal);
                separatorChar = (char) sepChar;
                parseByString = false;
            }

            // The two loops differ only in the Utils.split overload used: the string separator or
            // the single separatorChar.
            if (parseByString == true) {

                while (strLine != null && cntRecord < maxRec) {
                    strLine = strLine.trim();
                    if (!strLine.trim().equals("")) {
                        fields = Utils.split(strLine, asampleVal);
                        Vector vtDetail = new Vector();
                        for (int i = 0; i < fields.length; i++) {
                            vtDetail.add(fields[i]);
                        }
                        // maxData tracks the widest row, and that width sets the column count.
                        if (fields.length > maxData) {
                            maxData = fields.length;
                        }
                        cntRecord = cntRecord + 1;
                        vt.add(vtDetail);
                    }

                    strLine = br.readLine();
                }
                br.close();

            } else {
                while (strLine != null && cntRecord < maxRec) {
                    strLine = strLine.trim();
                    if (!strLine.trim().equals("")) {
                        fields = Utils.split(strLine, separatorChar);
                        Vector vtDetail = new Vector();
                        for (int i = 0; i < fields.length; i++) {
                            vtDetail.add(fields[i]);
                        }
                        if (fields.length > maxData) {
                            maxData = fields.length;
                        }
                        cntRecord = cntRecord + 1;
                        vt.add(vtDetail);
                    }

                    strLine = br.readLine();
                }
                br.close();
            }
            String[] newFields = null;
            // Given names are used as they are; their count comes from the split, not from
            // maxData.
            if (!fieldName.trim().equals("")) {
                newFields = fieldName.split(",");
            } else {
                newFields = new String[maxData];
            }
            int[] fieldVisibleSize = new int[maxData];
            for (int a = 0; a < maxData; a++) {
                if (fieldName.equals("")) {
                    newFields[a] = "Field-" + a;
                }
                fieldVisibleSize[a] = 100;
            }

            // Appends "<null>" placeholder cells to each row, in a loop that starts at the row's
            // last index and stops at maxData.
            for (int h = 0; h < vt.size(); h++) {
                Vector vtd = (Vector) vt.get(h);
                for (int gh = vtd.size() - 1; gh < maxData; gh++) {
                    vtd.add("<null>");
                }
            }
            // columnCount is set only here, so after viewRegexData alone it keeps its last value
            // (0 before any file read); renameEditingColumn uses it to wrap the header editor.
            columnCount = maxData;

            ARTableModel myModel = new ARTableModel(vt, newFields);
            myModel.setEditable(false);

            table = new ARTable(myModel, fieldVisibleSize);
            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            tableHeader = table.getTableHeader();
            // Header clicks, and Enter in the editor field, go to listener classes that receive
            // this dialog.
            tableHeader.addMouseListener(new StringSplitterDialogSampleFileTableHeaderMouseListener(this));
            headerField = new JTextField();
            headerField.setBorder(null);
            headerField.addActionListener(new StringSplitterDialogSampleFileHeaderFieldActionListener(this));

            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerField);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                br.close();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Creates the widgets and lays them out with GroupLayout. The top panel holds the separator
     * field, the accept-unmatched box and OK; the main panel holds the sample controls above the
     * scroll pane that displays the preview table. Listeners are attached here, so they are in
     * place before the constructor fills in values.
     */
    private void initComponents() {

        topPanel = new javax.swing.JPanel();
        separatorLabel = new javax.swing.JLabel();
        separatorColonLabel = new javax.swing.JLabel();
        separatorField = new javax.swing.JTextField();
        spacerLabel = new javax.swing.JLabel();
        acceptUnmatchedBox = new javax.swing.JCheckBox();
        okButton = new javax.swing.JButton();
        mainPanel = new javax.swing.JPanel();
        samplePanel = new javax.swing.JPanel();
        sampleFromFileBox = new javax.swing.JCheckBox();
        readFileButton = new javax.swing.JButton();
        sampleDataLabel = new javax.swing.JLabel();
        sampleColonLabel = new javax.swing.JLabel();
        sampleField = new javax.swing.JTextField();
        sampleScrollPane = new javax.swing.JScrollPane();

        // Closing disposes only this dialog; main adds its own exit handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        separatorLabel.setText("Separator-String");

        separatorColonLabel.setText(":");

        separatorField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));

        acceptUnmatchedBox.setText("Accept Unmatched Record Length");

        okButton.setText("OK");
        okButton.addActionListener(new StringSplitterDialogOkButtonActionListener(this));

        // First row: label, colon and a 402-pixel separator field. Second row: the checkbox on the
        // left and the OK button pushed right by a stretchable gap.
        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(separatorLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(separatorColonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(topPanelLayout.createSequentialGroup()
                                .addGap(126, 126, 126)
                                .addComponent(spacerLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE))
                            .addComponent(acceptUnmatchedBox, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(separatorLabel)
                    .addComponent(separatorColonLabel)
                    .addComponent(separatorField))
                .addGap(18, 18, 18)
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addComponent(spacerLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(acceptUnmatchedBox))
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15))
        );

        // Sample controls sit at the top of mainPanel, and the preview pane fills the centre.
        mainPanel.setLayout(new java.awt.BorderLayout());

        samplePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        sampleFromFileBox.setText("Sample From File");
        sampleFromFileBox.addItemListener(new StringSplitterDialogSampleFromFileBoxItemListener(this));

        readFileButton.setText("Read File");
        readFileButton.addMouseListener(new StringSplitterDialogReadFileButtonMouseListener(this));

        sampleDataLabel.setText("Sample Data");

        sampleColonLabel.setText(":");

        sampleField.addFocusListener(new StringSplitterDialogSampleFieldFocusListener(this));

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
                        .addComponent(sampleDataLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sampleColonLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(sampleField, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(47, Short.MAX_VALUE))
        );
        samplePanelLayout.setVerticalGroup(
            samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(samplePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleFromFileBox)
                    .addComponent(readFileButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(sampleColonLabel)
                        .addComponent(sampleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(sampleDataLabel))
                .addContainerGap(34, Short.MAX_VALUE))
        );

        mainPanel.add(samplePanel, java.awt.BorderLayout.PAGE_START);

        sampleScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample Data"));
        mainPanel.add(sampleScrollPane, java.awt.BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // mainPanel is fixed at 391 pixels tall beneath the top panel's preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(40, Short.MAX_VALUE))
        );

        // pack sizes the dialog, but the full constructor then replaces the bounds with a centred
        // 700x600.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens an empty dialog on the event thread; closing its window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                StringSplitterDialog dialog = new StringSplitterDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    JCheckBox acceptUnmatchedBox;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JButton okButton;
    JButton readFileButton;
    private javax.swing.JLabel sampleColonLabel;
    private javax.swing.JLabel sampleDataLabel;
    JTextField sampleField;
    JCheckBox sampleFromFileBox;
    private javax.swing.JPanel samplePanel;
    private javax.swing.JScrollPane sampleScrollPane;
    private javax.swing.JLabel separatorColonLabel;
    JTextField separatorField;
    private javax.swing.JLabel separatorLabel;
    private javax.swing.JLabel spacerLabel;
    private javax.swing.JPanel topPanel;
    /**
     * Source of the default parameter when the node has none.
     */
    private TransformParameter parameter;
    /**
     * The node being edited; OK writes its parameter, label text and extra info.
     */
    TransformNode transformNode;
    RecordNode outputRecord;
    RecordView recordView;
    /**
     * A shared chooser; reusing it keeps its current directory between opens.
     */
    JFileChooser fileChooser = new JFileChooser();
    /**
     * Holds the pattern last compiled by getPattern.
     */
    private Pattern pattern;

    /**
     * Reverses encodeSparatorChar: hek_sign becomes # and com_sign becomes a comma. Null is
     * treated as empty.
     */
    public String decodeSparatorChar(String str) {
        String param = str;
        if (str == null) {
            param = "";
        }
        param = param.replace("hek_sign", "#");
        param = param.replace("com_sign", ",");
        return param;
    }

    /**
     * Replaces # and commas, the delimiters of the parameter and of fieldNames, with word tokens.
     * For example "a#b,c" becomes "ahek_signbcom_signc", and null gives an empty string.
     */
    public String encodeSparatorChar(String str) {
        String param = str;
        if (str == null) {
            param = "";
        }
        param = param.replace("#", "hek_sign");
        param = param.replace(",", "com_sign");
        return param;
    }

    /**
     * Opens the header editor over the column at index. The popup is sized to the header cell less
     * one pixel in height and shown at the cell's left edge, and its text is preselected so typing
     * replaces it. An index of -1 is ignored. Needs tableHeader, headerField and popupMenu from a
     * prior preview.
     */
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

    /**
     * Compiles regex on each call and stores it in pattern; an invalid regex throws
     * PatternSyntaxException.
     */
    protected Pattern getPattern(String regex) {
        pattern = Pattern.compile(regex);
        return pattern;
    }

    private ARTable table;
    JTableHeader tableHeader;
    JPopupMenu popupMenu;
    JTextField headerField;
    TableColumn editingColumn;

    /**
     * Adds an item to the output record for each name it does not already contain, numbering new
     * items after the current count. With 5 items and two new names, the labels are 5 and 6. Names
     * already present are skipped and do not advance the numbering.
     */
    public void insetFieldName(String[] outputFieldNames) {

        ListArea itemArray;

        int num = outputRecord.getNumItems();

        itemArray = outputRecord.getListArea();
        itemArray.getNumItems();
        int cntFieldNotExist = 0;
        for (int ij = 0; ij < outputFieldNames.length; ij++) {

            boolean found = outputRecord.existField(outputFieldNames[ij]);
            if (found == false) {
                JGoText text = new JGoText("" + (num + cntFieldNotExist));
                cntFieldNotExist = cntFieldNotExist + 1;

                // make an item field
                JGoObject itemField = recordView.makeItemField(outputFieldNames[ij].trim());
                // make an item field type
                JGoObject format = recordView.makeOutputFieldType();

                // make an image to use in each list item
                JGoImage img = new JGoImage();
                // Vertical records get a 10x12 image and a grey 30x12 number label; horizontal
                // ones get a 30x40 image.
                if (outputRecord.isVertical()) {
                    img.setSize(10, 12);
                    text.setSize(30, 12);
                    text.setBkColor(Color.GRAY);
                } else {
                    img.setSize(30, 40);
                }

                SimpleNodePort leftPort = null;
                JGoPort rightPort = null;
                // One port is created: a left SimpleNodePort when the scroll bar is on the right,
                // otherwise a 5x5 right JGoPort with from and to spot 4. The other stays null.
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
        // Height is 10 plus 18 per item plus 8, so 7 items give 144.
        outputRecord.setHeight(10 + outputRecord.getNumItems() * 18 + 8);
        ListArea listArea;
        listArea = outputRecord.getListArea();
        listArea.getScrollBar();
    }

    /**
     * Same steps as selectColumn, but the column is found from a click point. columnAtPoint
     * returns -1 outside any column, and that case is ignored.
     */
    static void tableHeaderMouseClicked(StringSplitterDialog dialog, Point point) {
        int index = dialog.tableHeader.columnAtPoint(point);
        if (index != -1) {
            dialog.editingColumn = dialog.tableHeader.getColumnModel().getColumn(index);
            Rectangle cellRect = dialog.tableHeader.getHeaderRect(index);
            dialog.headerField.setText(dialog.editingColumn.getHeaderValue().toString());
            dialog.popupMenu.setPreferredSize(new Dimension(cellRect.width, cellRect.height - 1));
            dialog.popupMenu.show(dialog.tableHeader, cellRect.x, 0);
            dialog.headerField.requestFocusInWindow();
            dialog.headerField.selectAll();
        }
    }

    /**
     * Commits the typed header name, hides the popup and reopens the editor on the next column.
     * With columnCount 3, editing model column 2 wraps to column 0; with columnCount 0 the editor
     * always returns to column 0.
     */
    static void renameEditingColumn(StringSplitterDialog dialog) {
        int modelIndex = dialog.editingColumn.getModelIndex();
        dialog.editingColumn.setHeaderValue(dialog.headerField.getText());
        dialog.popupMenu.setVisible(false);
        // move the header editor on to the next column, wrapping to the first
        if (modelIndex < dialog.columnCount - 1) {
            dialog.selectColumn(modelIndex + 1);
        } else {
            dialog.selectColumn(0);
        }
        dialog.tableHeader.repaint();
    }

    /**
     * An empty separator shows a message and leaves the dialog open; the text is not trimmed, so
     * spaces alone pass. Otherwise it stores the encoded separator, plus "#true" when unmatched
     * lengths are accepted, in the "separator#flag" form that the constructor parses.
     */
    static void okButtonActionPerformed(StringSplitterDialog dialog, MouseEvent evt) {
        boolean valid;
        if (dialog.separatorField.getText().equals("")) {
            ARUtility.message("Separator may not be emtpy !");
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            String param = Helper.encodeSymbool(dialog.separatorField.getText());
            if (dialog.acceptUnmatchedBox.isSelected()) {
                param = param + "#true";
            }
            dialog.transformNode.setParameter(param);
            // The label shows the class name with the whole decoded parameter, so the #true suffix
            // appears in it when set.
            dialog.transformNode.getLabel().setText(dialog.transformNode.getClassName() + "(" + Helper.decodeSymbool(param) + ")");
            String extraInfo = "";
            // The mode flag is "0" for file samples and "1" for typed samples, matching the
            // constructor's check for "1".
            if (dialog.sampleFromFileBox.isSelected()) {
                extraInfo = extraInfo + "0";
            } else {
                extraInfo = extraInfo + "1";
            }
            extraInfo = extraInfo + dialog.extraInfoSeparator + dialog.sampleField.getText().trim();
            dialog.transformNode.setExtraInfo(extraInfo);
            // The dialog is disposed only after the node has been updated.
            dialog.dispose();
        }
    }

    /**
     * Read File is enabled only in file mode.
     */
    static void sampleFromFileBoxItemStateChanged(StringSplitterDialog dialog, ItemEvent evt) {
        if (dialog.sampleFromFileBox.isSelected()) {
            dialog.readFileButton.setEnabled(true);
            return;
        }
        dialog.readFileButton.setEnabled(false);
    }

    /**
     * The chooser runs later on the event thread after the wait cursor is set; nothing happens outside
     * file mode.
     */
    static void readFileButtonMouseClicked(StringSplitterDialog dialog, MouseEvent evt) {
        if (dialog.sampleFromFileBox.isSelected()) {
            SampleFilter filter = new SampleFilter("*");
            dialog.fileChooser.setFileFilter(filter);
            dialog.fileChooser.setDialogTitle("Select File");
            // The wait cursor is set here and is not reset in this method.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            StringSplitterDialogSampleFileChooser fileThread = new StringSplitterDialogSampleFileChooser(dialog);
            java.awt.EventQueue.invokeLater(fileThread);
        }
    }

    /**
     * File mode clears fieldNames so the reread file gets generated headers; text mode re-splits
     * the typed line.
     */
    static void sampleFieldFocusLost(StringSplitterDialog dialog, FocusEvent evt) {
        if (dialog.sampleFromFileBox.isSelected()) {
            dialog.fieldNames = "";
            dialog.readSample(dialog.fieldNames);
            return;
        }
        dialog.viewRegexData();
    }

    /**
     * Filter that accepts every non-null file; only the description is kept.
     */
    static class SampleFilter extends javax.swing.filechooser.FileFilter {

        private String description = null;

        public SampleFilter(String description) {
            this.description = description;
        }

        public void setMode(int mode) {
        }

        @Override
        public String getDescription() {
            return this.description;
        }

        @Override
        public boolean accept(File file) {
            if (file == null) return false;

            return true;
        }
    }
}
