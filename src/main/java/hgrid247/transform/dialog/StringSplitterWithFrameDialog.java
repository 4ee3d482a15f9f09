/*
 * A modal Swing dialog that edits the parameters of one split transform node: a separator string,
 * a frame (enclosing) string, and a flag for accepting records of unmatched length. The
 * constructor reads the node's extra info (sample mode and sample text) and its '#'-separated
 * parameter string, and fills the fields from them. It then previews the sample. viewRegexData
 * splits one typed line into a one-row table. readSample splits up to 200 non-blank lines of a
 * file. Either preview installs a header editor that renames columns on double-click. OK writes
 * the encoded fields and extra info back to the node and disposes the dialog.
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
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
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
 * Holds the edit widgets, the node being edited and the preview state. table, tableHeader,
 * headerEditor and popupMenu are rebuilt by each preview run. Header renaming is therefore only
 * reachable after a preview has produced a table.
 */
public class StringSplitterWithFrameDialog extends JDialog
{
        
    /**
     * Joins the sample mode and the sample text inside the node's extra info. The constructor
     * splits on it and okButtonMouseClicked joins with it, so both sides must use this same text.
     */
    String extraSeparator = "Ó";
    /**
     * Taken from the first piece of extra info. "1" selects the typed-line preview; any other
     * value, including empty, selects file mode.
     */
    private String sourceMode = "";
    /**
     * Second piece of extra info: either the typed sample line or a file path, depending on
     * sourceMode.
     */
    private String sampleText = "";
    /**
     * Set to the absolute path of a file chosen in the file chooser. When the constructor passes
     * it to readSample it still holds its empty initial value, so that preview gets the default
     * Field-n column names.
     */
    String samplePath = "";
    /**
     * Receives the separator character decoded from a "char(n)" separator in readSample. 'a' is
     * only its initial value.
     */
    private char frameChar = 'a';
    /**
     * Column count of the last file preview, set only in readSample. renameEditingColumn wraps
     * back to the first column at this count.
     */
    int columnCount;
    
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }
    
    
    private TransformDlg transformDlg;
    
    
    /**
     * Its state is persisted as the optional third '#' piece "true" of the parameter string.
     */
    JCheckBox unmatchedLengthBox;
    /**
     * Selects file mode. It enables the Read File button and decides which preview runs when the
     * sample field loses focus.
     */
    JCheckBox sampleFromFileBox;
    
    private JButton okButton;
    
    JButton readFileButton;
    
    private JLabel sampleDataLabel;
    private JLabel sampleColonLabel;
 
    private JLabel separatorLabel;
    private JLabel frameLabel;

    private JLabel separatorColonLabel;
    private JLabel frameColonLabel;
    private JPanel topPanel;
    private JPanel mainPanel;
    private JPanel samplePanel;
    private JScrollPane sampleScrollPane;
    JTextField frameField;
    JTextField sampleField;
    JTextField separatorField;
    
    /**
     * Fallback source of the parameter string, used only when the node has no parameter of its
     * own.
     */
    private TransformParameter parameter;
    TransformNode transformNode;
    RecordNode outputRecord;
    RecordView recordView;
    
    /**
     * A single chooser is reused across clicks, so each open starts in the directory of the
     * previous selection.
     */
    JFileChooser fileChooser = new JFileChooser();
   
    /**
     * Holds the last pattern compiled by getPattern.
     */
    private Pattern pattern;
    /**
     * Replaced by every preview. It is set to null first, so the scroll pane shows nothing while
     * the new table is being built.
     */
    private ARTable table;
    
    JTableHeader tableHeader; 
    
    JPopupMenu popupMenu;
    JTextField headerEditor ;
    
    /**
     * The column whose header is open in the popup editor. renameEditingColumn reads it when Enter
     * is pressed.
     */
    TableColumn editingColumn;
    
    /**
     * Builds only the widgets. transformNode, parameter and the record references stay null; main
     * uses this form.
     */
    public StringSplitterWithFrameDialog(Frame parent, boolean modal){
        super(parent, modal);
        initComponents();
    }
    
    /**
     * initComponents must run first, because every later step writes into the fields it creates.
     * The node references are stored before the previews, which read the form fields.
     */
    public StringSplitterWithFrameDialog(Frame parent, boolean modal, TransformNode transformNode,final TransformParameter transformParameter,
            RecordNode outputRecord, RecordView recordView){
   
        super(parent, modal);
        initComponents();
        this.transformNode = transformNode;
        this.parameter = transformParameter;
        this.outputRecord = outputRecord;
        this.recordView = recordView;
        // An empty extra info leaves sourceMode and sampleText empty, which selects file mode with
        // nothing to read. A value with only one piece throws at eis[1]; that exception is
        // swallowed after sourceMode has already been set, so sampleText stays empty.
        String extra = transformNode.getExtraInfo().trim();
        String[] eis;
        if (!extra.equals("")){
             eis = extra.split(extraSeparator);
            try{
                sourceMode = eis[0].trim();
                sampleText = eis[1].trim();
            }catch (Exception ex){
            }
        }
        
        // The title uses the last dot-separated segment of each transform name. Example: input
        // field "name", transform "x.y.Split" and output field "parts" give "name->Split->parts".
        // With no input field, the first previous node's segment is used instead, followed by
        // "()".
        String[] strings = transformNode.getTransformName().split("\\.");    
        String inputField = transformNode.getInputField();
        String outputField = transformNode.getOutputField();
        String preText = "";
        if (!inputField.trim().equals("")){
            preText = preText + inputField + "->";
        }else{
            if (transformNode.getPrevTransNode().size()>0){
                TransformNode prevN = transformNode.getPrevTransNode().get(0);
                String[] prevs = prevN.getTransformName().split("\\.");
                preText = preText +prevs[prevs.length-1] + "()->";
            }
        }
        String middleText = preText +  strings[strings.length-1];
        String postText = "";
        if (!outputField.trim().equals("")){
            postText = "->" + outputField ;
        }else{
            if (transformNode.getNextTransNode().size()>0){
                TransformNode nextN = transformNode.getNextTransNode().get(0);
                String[] prevs = nextN.getTransformName().split("\\.");
                postText = "->" +prevs[prevs.length-1] + "()";
            }

        }
        String title = middleText + postText;
        this.setTitle("Parameter of  '" + title +"'");
       
        
        
        // The node's own parameter wins over the TransformParameter default. Pieces split on '#'
        // are, in order: the separator, the frame, and the "true" flag, each passed through
        // Helper.decodeSymbool. split drops trailing empty pieces, so "s#" leaves the frame field
        // unchanged and the box unchecked.
        String parm = "";
        if (transformNode.getParameter() == null){
            String parmTrans = parameter.getParameter();
            String[] parmTranses = parmTrans.split("#");
            if (parmTranses.length>0){
                parm = Helper.decodeSymbool(parmTranses[0]);
                separatorField.setText(parm);
            } 
            if (parmTranses.length>=2){
                parm = Helper.decodeSymbool(parmTranses[1]);
                frameField.setText(parm);
            } 
            String iDontCare= "";
            if  (parmTranses.length>=3){
                iDontCare = Helper.decodeSymbool(parmTranses[2]);
            }
            
            if(iDontCare.equals("true")){
                unmatchedLengthBox.setSelected(true);
            }else{
                unmatchedLengthBox.setSelected(false);
            }
        }else{
            // Same decoding as above, applied to the node's stored parameter.
            String parmTrans = transformNode.getParameter();
            String[] parmTranses = parmTrans.split("#");
            if (parmTranses.length>0){
                parm = Helper.decodeSymbool(parmTranses[0]);
                separatorField.setText(parm);
            } 
            if (parmTranses.length>=2){
                parm = Helper.decodeSymbool(parmTranses[1]);
                frameField.setText(parm);
            } 
            
            String iDontCare= "";
            if  (parmTranses.length>=3){
                iDontCare = Helper.decodeSymbool(parmTranses[2]);
            }
            
            if(iDontCare.equals("true")){
                unmatchedLengthBox.setSelected(true);
            }else{
                unmatchedLengthBox.setSelected(false);
            }
        }
        
        // The sample field must be filled before either preview runs, because both previews read
        // sampleField rather than sampleText.
        sampleField.setText(sampleText);
        if (sourceMode.equals("1")){
            sampleFromFileBox.setSelected(false);
            if (!sampleText.equals("")){
                viewRegexData();
            }
        }else{
            sampleFromFileBox.setSelected(true);
            if (!sampleText.equals("")){
                readSample(samplePath);
            }
        }
        
        // Centres a 700x600 dialog on the screen. Example: a 1920x1080 screen gives x = 610 and y
        // = 240.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int scw = dim.width;
        int sch = dim.height;
        int dw= 700;
        int dh= 600;
        this.setBounds((scw-dw)/2, (sch-dh)/2,dw, dh );
    }
    
    /**
     * Builds a one-row preview from the typed sample line. The separator and frame are trimmed and
     * unescaped by clean, then passed to Utils.splitWithFrame. An empty sample returns before the
     * table is touched, so the previous preview stays visible.
     */
    public void viewRegexData(){
        String sample = sampleField.getText().trim();
        
        if (sample.equals("")) return;
        
        String sparator = separatorField.getText().trim();
        String encloser = frameField.getText().trim();
        
        sparator = clean(sparator);
        encloser = clean(encloser);
        
        Vector rowData = new Vector();
       
        // Clearing the viewport first means a failure further down leaves an empty preview rather
        // than a stale one.
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);
           
        try {
            sample = sampleField.getText().trim();
            
            int maxColumn=0;
            
            String[] splits ;
            Vector newRow;
            
            // The sample is known to be non-blank here because of the early return above.
            // maxColumn equals the piece count; zero pieces give a table with no columns.
            if (sample!=null && !sample.trim().equals("") && !sample.trim().equals("")){
                sample = sample.trim();
                splits = Utils.splitWithFrame(sample, sparator, encloser);
                
                newRow = new Vector();
                for (int j=0;j<splits.length;j++){
                            
                    newRow.add(splits[j] );
                }
                if (splits.length>0){
                   maxColumn = splits.length;
                }
                rowData.add(newRow);
            }
            
            // Default column names are Field-0, Field-1 and so on, each 100 pixels wide.
            String[] columnNames = new String[maxColumn];
            int[] cw = new int[maxColumn];
            for (int i=0;i<maxColumn;i++){
                columnNames[i] = "Field-"+i;
                cw[i] = 100; 
            }
            
         
            // The model is read-only, so cells cannot be edited; only the header text can be
            // changed, through the popup.
            ARTableModel tabelModel = new ARTableModel(rowData,columnNames);
                
            tabelModel.setEditable(false);
            table = new ARTable(tabelModel, cw);
            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            
            // A double-click on the header opens the editor over the column under the pointer. A
            // single click does nothing here.
            tableHeader = table.getTableHeader(); 
            tableHeader.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent me) {
                    if(me.getClickCount() == 2){
                        editColumnHeaderAt(me.getPoint());
                    }    
                }    
            });

            // Pressing Enter in the editor fires its action, which commits the text through
            // renameEditingColumn.
            headerEditor = new JTextField();
            headerEditor.setBorder(null);
            headerEditor.addActionListener(new AbstractAction(){
                public void actionPerformed(ActionEvent e) {
                    renameEditingColumn();
                }
            });

            // The popup hosts the editor and is drawn with left, bottom and right edges only.
            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerEditor);

            
            
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR :" + e.getMessage());
            
        }
    }
    
    /**
     * Turns typed escape text into real characters: \t, \n and \r become tab, newline and carriage
     * return, \" becomes a quote, and \s becomes a space. The double-backslash form is replaced
     * before the single one. Example: typed "\\s" becomes one space; if the order were reversed,
     * the trailing "\s" would turn into a space and leave a stray backslash behind.
     */
    public String clean(String txt){
        txt = txt.replace("\\t","\t");
        txt = txt.replace("\\n","\n");
        txt = txt.replace("\\r","\r");
        txt = txt.replace("\\\"","\"");
        txt = txt.replace("\\\\s"," ");
        txt = txt.replace("\\s"," ");
        return txt;
    }
    
    /**
     * Previews the file whose path is in sampleField; the argument is not a path. The argument is
     * a comma-separated list of header names, and an empty argument means Field-n names. A missing
     * file clears the preview and returns.
     */
    public void readSample(String fieldNames){
        String sample = sampleField.getText().trim();
        
        // An empty path prints a line to standard output and leaves the previous preview
        // unchanged.
        if (sample.equals("")){
            System.out.println("test");
            return;
        }
        
        String sparator = separatorField.getText().trim();
        String encloser = frameField.getText().trim();
        
        sparator = clean(sparator);
        encloser = clean(encloser);
       
        
        
        // Becomes false once the separator is given as char(n). That switches the loop to the char
        // overload of splitWithFrame.
        boolean useStringEnclosuer = true;
        File f = new File(sample);
        
        
        if(!f.exists()){
            table = null;
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            return;
        }
        
        BufferedReader dis = null;
        Vector rowData = new Vector();
       
        table = null;
        sampleScrollPane.setViewportView(table);
        sampleScrollPane.setVisible(true);
           
        try {
             
            // The file is read through a 100 KB buffered reader using the platform default
            // charset.
            FileInputStream fis = new FileInputStream(sample);
            DataInputStream dfis = new DataInputStream(fis);
            dis =new BufferedReader(new InputStreamReader(dfis),100 * 1024);
            String record = dis.readLine();
            
            int rowCount = 0;
            int maxColumn=0;
            
            String[] splits ;
            Vector newRow;
            
            // "char(n)" gives the separator as a character code
            if (sparator.startsWith("char(") && sparator.endsWith(")")){
                // Example: "char(9)" is stripped to "9", giving a tab character. A non-numeric
                // code throws NumberFormatException, which the catch at the end handles by
                // printing the error and closing the reader.
                sparator = sparator.substring(5,sparator.length()-1);
                frameChar = (char) Integer.parseInt(sparator);
                
                
                useStringEnclosuer = false;
            }
            
            // Reads at most 200 non-blank lines. Blank lines are skipped without being counted.
            // Each line is trimmed before splitting, and maxColumn keeps the widest row seen.
            if (useStringEnclosuer==true){
                while (record!=null && rowCount < 200){
                    record = record.trim();
                    if (record.trim().equals("")) {
                        record = dis.readLine();
                        continue;
                    }
                    splits = Utils.splitWithFrame(record, sparator, encloser);
                    newRow = new Vector();
                    for (int j=0;j<splits.length;j++){
                        
                        newRow.add(splits[j] );
                    }
                    if (splits.length>maxColumn){
                       maxColumn = splits.length;
                    }
                    rowCount = rowCount + 1;
                    rowData.add(newRow);
                    record = dis.readLine();
                 }
                dis.close();
            }else{
                // The same loop, but splitting on the single character decoded from char(n).
                while (record!=null&&rowCount<200){
                    record = record.trim();
                    if (record.trim().equals("")){
                        record = dis.readLine();
                        continue;
                    }
                    splits = Utils.splitWithFrame(record, frameChar, encloser);
                    newRow = new Vector();
                    for (int j=0;j<splits.length;j++){
                        
                        newRow.add(splits[j] );
                    }
                    if (splits.length>maxColumn){
                       maxColumn = splits.length;
                    }
                    rowCount = rowCount + 1;
                    rowData.add(newRow);
                    record = dis.readLine();
                }
                dis.close();
            }
            
            // Supplied names are used as given, and the loop below then only fills in widths.
            // Without supplied names, Field-n headers are generated for the widest row.
            String[] columnNames;
            if (!fieldNames.trim().equals("")){
                columnNames = fieldNames.split(",");
            }else{
                 columnNames = new String[maxColumn];
            }
            
            int[] cw = new int[maxColumn];
            for (int i=0;i<maxColumn;i++){
                if (fieldNames.equals("")){
                    columnNames[i] = "Field-"+i;
                }
                cw[i] = 100; 
            }
            
            // Pads each row with "<null>" text cells up to at least maxColumn cells, so missing
            // fields in short records show a visible marker.
            Vector tempRow;
            for (int i=0;i<rowData.size();i++){
                tempRow = (Vector) rowData.get(i);
                for (int j=tempRow.size()-1;j<maxColumn;j++){
                    tempRow.add("<null>");
                }
            }
            
            // Stored so that renameEditingColumn knows where to wrap around.
            this.columnCount = maxColumn;
            
            ARTableModel tabelModel = new ARTableModel(rowData,columnNames);
                
            tabelModel.setEditable(false);
            table = new ARTable(tabelModel, cw);
            table.setVisible(true);
            sampleScrollPane.setViewportView(table);
            sampleScrollPane.setVisible(true);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            
            tableHeader = table.getTableHeader(); 
            tableHeader.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent me) {
                    if(me.getClickCount() == 2){
                        editColumnHeaderAt(me.getPoint());
                    }    
                }    
            });

            headerEditor = new JTextField();
            headerEditor.setBorder(null);
            headerEditor.addActionListener(new AbstractAction(){
                public void actionPerformed(ActionEvent e) {
                    renameEditingColumn();
                }
            });

            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
            popupMenu.add(headerEditor);

            
            
        } catch (Exception e) {
            e.printStackTrace();
            try {
                dis.close();
            } catch (Exception exc) {
            }
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {


        topPanel = new JPanel();
        separatorLabel = new JLabel();
        separatorColonLabel = new JLabel();
        separatorField = new JTextField();
        frameLabel = new JLabel();
        frameColonLabel = new JLabel();
        frameField = new JTextField();
        unmatchedLengthBox = new JCheckBox();
        okButton = new JButton();
        mainPanel = new JPanel();
        samplePanel = new JPanel();
        sampleFromFileBox = new JCheckBox();
        readFileButton = new JButton();
        sampleDataLabel = new JLabel();
        sampleColonLabel = new JLabel();
        sampleField = new JTextField();
        sampleScrollPane = new JScrollPane();

        // Closing the window disposes the dialog without writing anything. okButtonMouseClicked is
        // the only path here that changes the node.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        separatorLabel.setText("Separator-String");

        separatorColonLabel.setText(":");

        separatorField.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N

        frameLabel.setText("Frame-String");

        frameColonLabel.setText(":");
        
        
        unmatchedLengthBox.setText("Accept Unmatched Record Length");

        okButton.setText("OK");
        // The OK handler ignores its event argument, so passing null is enough.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        // The separator row sits on top. The frame row with the checkbox beneath it is on the
        // left, and the OK button is on the right.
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
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(unmatchedLengthBox, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                            .addGroup(topPanelLayout.createSequentialGroup()
                                .addComponent(frameLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(frameColonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(frameField, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)))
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
                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(frameField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(frameLabel)
                            .addComponent(frameColonLabel))
                        .addGap(18, 18, 18)
                        .addComponent(unmatchedLengthBox))
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
        );

        // The sample controls sit at the top, and the preview scroll pane fills the centre.
        mainPanel.setLayout(new BorderLayout());

        samplePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        sampleFromFileBox.setText("Sample From File");
        // Only toggles the Read File button; it does not rebuild the preview.
        sampleFromFileBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sampleFromFileBoxItemStateChanged(evt);
            }
        });

        readFileButton.setText("Read File");
        // The handler is attached as a mouse listener rather than an action listener. Activating
        // the button from the keyboard therefore does not open the chooser.
        readFileButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                readFileButtonMouseClicked(evt);
            }
        });

        sampleDataLabel.setText("Sample Data");

        sampleColonLabel.setText(":");

        // Leaving the sample field rebuilds the preview for the current mode.
        sampleField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                sampleFieldFocusLost(evt);
            }
        });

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

        mainPanel.add(samplePanel, BorderLayout.PAGE_START);
        sampleScrollPane.setBorder(BorderFactory.createTitledBorder("View Sample Data"));
        mainPanel.add(sampleScrollPane, BorderLayout.CENTER);

        // topPanel sits above mainPanel, which is given a fixed preferred height of 391.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 391, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // pack sizes the dialog here, but the full constructor then overrides the bounds.
        pack();
    }

    
    /**
     * Rejects only an empty separator; the text is not trimmed, so a lone space passes. The stored
     * parameter is encodeSymbool(separator)#encodeSymbool(frame), with "#true" appended when the
     * box is checked. The extra info becomes "0" for file mode or "1" for a typed line, then
     * extraSeparator, then the trimmed sample.
     */
    private void okButtonMouseClicked(MouseEvent evt) {
        boolean valid;
        if (separatorField.getText().equals("")){
            ARUtility.message("Separator may not be emtpy !");
            valid = false;
        }else{
            valid = true;
        }
        if (!valid){
            return;
        }
        
        String parmSepartor = separatorField.getText();
        String parmFrame = frameField.getText();
        
        String parm = Helper.encodeSymbool(parmSepartor) +"#"+ Helper.encodeSymbool(parmFrame);
        if (unmatchedLengthBox.isSelected()){
            parm = parm + "#true";
        }
        transformNode.setParameter(parm);
        // The node label shows the class name with the whole joined parameter decoded in
        // parentheses.
        transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(parm) + ")");
        
        String sm = "";
        if (sampleFromFileBox.isSelected()){
            sm = sm + "0";  //from file
        }else{
            sm = sm + "1";  //manual input
        }
        String extraInfo = sm + extraSeparator + sampleField.getText().trim();
        transformNode.setExtraInfo(extraInfo);
        
        this.dispose();
        
    }                                       

    /**
     * Does nothing unless file mode is on. The chooser and the preview run later on the event thread, and
     * the wait cursor is reset after the chooser closes, whether or not a file was approved.
     */
    private void readFileButtonMouseClicked(MouseEvent evt) {  
        if (!sampleFromFileBox.isSelected()){
            return;
        }
        SampleFilter filter = new SampleFilter("*");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                int returnVal = fileChooser.showOpenDialog(StringSplitterWithFrameDialog.this);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    File f = fileChooser.getSelectedFile();
                    // The chosen path is written to the sample field before readSample runs,
                    // because readSample reads its path from that field.
                    samplePath = f.getAbsolutePath();
                    sampleField.setText(samplePath);
                    readSample("");
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
    }                     

    /**
     * In file mode this rereads the path typed into the sample field, with default column names.
     * Otherwise it rebuilds the one-row preview from the typed line.
     */
    private void sampleFieldFocusLost(FocusEvent evt) {                                      
        if (sampleFromFileBox.isSelected()){
            samplePath = "";
            readSample(samplePath);
            return;
        }
        viewRegexData();
            
    }                                     

    /**
     * The Read File button is enabled only while file mode is selected.
     */
    private void sampleFromFileBoxItemStateChanged(ItemEvent evt) {                                                   
         if (sampleFromFileBox.isSelected()){
            readFileButton.setEnabled(true);
            return;
         }
         readFileButton.setEnabled(false);
    }                                                  

    
    /**
     * @param args the command line arguments
     */
     public static void main(String args[]) {
         // Standalone launch with no node attached. Closing the window exits the JVM.
         EventQueue.invokeLater(new Runnable() {
            public void run() {
                StringSplitterWithFrameDialog dlg = new StringSplitterWithFrameDialog(new javax.swing.JFrame(), true);
                dlg.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                
                dlg.setVisible(true);
            }
        });
    }
    
    /**
     * Reverses encodeSparatorChar: "hek_sign" becomes '#' and "com_sign" becomes ','. A null input
     * is treated as empty.
     */
    public String decodeSparatorChar(String enc){
        if (enc==null) enc ="";
        enc = enc.replace("hek_sign", "#");
        enc = enc.replace("com_sign", ",");
        return enc;
    }
    
    /**
     * Replaces '#' and ',' with placeholder words. Example: "a#b,c" becomes "ahek_signbcom_signc".
     */
    public String encodeSparatorChar(String enc){
        if (enc==null) enc ="";
        enc = enc.replace("#", "hek_sign");
        enc = enc.replace(",", "com_sign");
        return enc;
    }

    /**
     * vc is a column index in the header's column model; -1 means no column and is ignored. The
     * popup is placed over that header cell, sized to its width and one pixel less than its
     * height. The text is selected so that typing replaces it.
     */
    final void editColumnHeader(int vc) {
        if(vc != -1){
            editingColumn = tableHeader.getColumnModel().getColumn(vc);

            Rectangle headerRect = tableHeader.getHeaderRect(vc);

            headerEditor.setText(editingColumn.getHeaderValue().toString());

            popupMenu.setPreferredSize(new Dimension(headerRect.width, headerRect.height - 1));
            popupMenu.show(tableHeader, headerRect.x, 0);

            headerEditor.requestFocusInWindow();
            headerEditor.selectAll();
        }
    }
    
    /**
     * columnAtPoint returns -1 when the point lies outside every column, which editColumnHeader
     * then ignores.
     */
    private void editColumnHeaderAt(Point point) {
        editColumnHeader(tableHeader.columnAtPoint(point));
    }
    
    // stores the edited header and moves the editor to the next column, wrapping to the first
    private void renameEditingColumn() {
        int modelIndex = editingColumn.getModelIndex();
        editingColumn.setHeaderValue(headerEditor.getText());
        popupMenu.setVisible(false);
        // Example with columnCount 3: finishing column 1 opens column 2, and finishing column 2
        // wraps to column 0. With columnCount 0, every rename opens column 0.
        if (modelIndex < columnCount - 1){
            editColumnHeader(modelIndex + 1);
        }else{
            editColumnHeader(0);
        }
        // The repaint makes the new header text appear at once.
        tableHeader.repaint();
    }
    
    /**
     * Compiles the regex and keeps it in pattern. An invalid expression throws
     * PatternSyntaxException to the caller.
     */
    protected Pattern getPattern(String regex){
        pattern =  Pattern.compile(regex);
        return pattern;
    }
    
    /**
     * Appends one output-record item for each trimmed name the record does not already have. New
     * items are numbered consecutively after the current item count. Example: a record with 4
     * items and fields {"id", " name "}, where "id" already exists, gains one item "name" numbered
     * 4.
     */
    public void insetFieldName(String[] fields){
        RecordNode recordNode;
        ListArea listArea ;
        recordNode = outputRecord;
        int nbItem = recordNode.getNumItems();
        listArea = recordNode.getListArea();
        int nbItemScroll = listArea.getNumItems();
        JGoImage inField;
        JGoObject itemField;
        JGoObject outputType;
        SimpleNodePort leftPort = null;
        JGoPort rightPort = null;
        JGoText itemNumber;
        String theText;
       
        int je = 0;
        for (int i=0;i<fields.length;i++){
            if (!recordNode.existField(fields[i].trim())){
                itemNumber = new JGoText(String.valueOf(nbItem + je)) ;
                je = je + 1;
                theText = fields[i].trim();
                itemField = recordView.makeItemField(theText);
                outputType = recordView.makeOutputFieldType();


                inField = new JGoImage();
                // Vertical records get a 10x12 image and a gray 30x12 number label. Horizontal
                // ones only resize the image to 30x40.
                if (recordNode.isVertical()){
                    inField.setSize(10, 12);
                    itemNumber.setSize(30,12);
                    itemNumber.setBkColor(Color.GRAY);

                } else {
                    inField.setSize(30, 40);    
                }

                leftPort = null;
                rightPort = null;
                // With the scroll bar on the right, the item gets only a left SimpleNodePort.
                // Otherwise it gets only a 5x5 right JGoPort.
                if (recordNode.isScrollBarOnRight()){
                    leftPort = new SimpleNodePort(true);  
                }else{
                    rightPort = new JGoPort();
                    rightPort.setSize(5, 5);
                    rightPort.setFromSpot(4);
                    rightPort.setToSpot(4);
                }    


                recordNode.addItem(itemField, leftPort,rightPort,itemNumber ,outputType);
                

            }
        }
        // Example: 5 items give a height of 5 * 18 + 18 = 108, one row taller than the items
        // alone.
        int itemHeight = 18;
        recordNode.setHeight(recordNode.getNumItems()*itemHeight + itemHeight); 
        recordNode.getListArea().getScrollBar();
    }

    /**
     * Accepts directories so that navigation still works. Files are accepted when "*" is given or
     * when the name ends with "." plus the extension.
     */
    class SampleFilter extends FileFilter {
        private final String extension;

        SampleFilter(String extension) {
            this.extension = extension;
        }

        // "*" accepts every file
        public boolean accept(File file) {
            return file.isDirectory() || extension.equals("*") || file.getName().endsWith("." + extension);
        }

        /**
         * Shows the raw extension text, "*" for the filter used by readFileButtonMouseClicked.
         */
        public String getDescription() {
            return extension;
        }
    }

}
