/*
 * Edits the five comma-separated settings of a TransformNode (a file reference, a field splitter,
 * a start index, an end index and a dash-separated list of output indexes) and previews how a
 * chosen sample file splits into columns. The constructor reads the settings from the node, or
 * from a TransformParameter when the node's own string is null, fills the text fields and then
 * calls readSample. readSample splits up to 50 nonblank lines of the sample file with the current
 * splitter and shows them in an ARTable. It runs again when the splitter or sample path is
 * confirmed with Enter or a file is picked. The OK button checks the three index fields, writes
 * the joined settings and the sample path back to the node, relabels the node and closes the
 * dialog.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

public class RefferenceRangeDialog extends javax.swing.JDialog {

    private TransformDlg transformDlg;
    private javax.swing.JButton okButton;
    private javax.swing.JButton browseButton;
    private javax.swing.JLabel fileReferenceLabel;
    private javax.swing.JLabel outputIndexColon;
    private javax.swing.JLabel separatorHintLabel;
    private javax.swing.JLabel sampleFileLabel;
    private javax.swing.JLabel fieldSplitterLabel;
    private javax.swing.JLabel fileReferenceColon;
    private javax.swing.JLabel splitterColon;
    private javax.swing.JLabel startIndexLabel;
    private javax.swing.JLabel startIndexColon;
    private javax.swing.JLabel endIndexLabel;
    private javax.swing.JLabel outputIndexLabel;
    private javax.swing.JLabel endIndexColon;
    private javax.swing.JSeparator separator;
    private javax.swing.JScrollPane sampleScrollPane;
    javax.swing.JTextField splitterField;
    javax.swing.JTextField endIndexField;
    javax.swing.JTextField fileReferenceField;
    javax.swing.JTextField sampleFileField;
    javax.swing.JTextField startIndexField;
    javax.swing.JTextField outputIndexField;
    /**
     * Fallback settings, read only when the node's own parameter string is null.
     */
    private TransformParameter parameter;
    /**
     * Node whose parameter, extra info and label the OK handler overwrites; the two-argument
     * constructor leaves it null.
     */
    TransformNode transformNode;
    /**
     * One chooser is kept for the life of the dialog, so a later browse opens in the directory it
     * last showed.
     */
    JFileChooser fileChooser = new JFileChooser();
    /**
     * Last regex compiled by getPattern; it is replaced on every line readSample splits.
     */
    private Pattern pattern;
    /**
     * Preview table; it is set to null and detached before each read, so a missing or unreadable
     * sample leaves an empty pane.
     */
    private ARTable sampleTable;
    
    /**
     * @return the transformDlg
     */
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }
    
    /**
     * @param transformDlg the transformDlg to set
     */
    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }
    
    /** Creates new form RefferenceRangeDialog */
    public RefferenceRangeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Fills the form from the node and shows the sample preview. The node must be non-null, and
     * the parameter argument must be non-null whenever the node's parameter is null.
     */
    public RefferenceRangeDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode,TransformParameter parameter) {
        super(parent, modal);
        initComponents();
        this.transformNode=transformNode;
        this.parameter=parameter;
        // Keeps only the text after the last dot, e.g. "a.b.RefRange" gives "RefRange".
        String[] tName=transformNode.getTransformName().split("\\.");
        
                String input =transformNode.getInputField();
                String output =transformNode.getOutputField();
                String str="";
                // The title reads input->transform->output. An empty input or output side is
                // replaced by the short name of the first linked previous or next node plus "()",
                // or dropped when there is none. For input "col1", no output and a next node
                // "x.Next", the title part is "col1->RefRange->Next()".
                if(!input.trim().equals("")){
                    str +=input+"->";
                }else{
                    if(transformNode.getPrevTransNode().size()>0){
                        String[] prevNode=transformNode.getPrevTransNode().get(0).getTransformName().split("\\.");
                        str+=prevNode[prevNode.length-1]+"()->";
                    }
                }
                str +=tName[tName.length-1];
                if(!output.trim().equals("")){
                    str+="->"+output;
                }else{
                  if(transformNode.getNextTransNode().size()>0){
                        String[] nextNode=transformNode.getNextTransNode().get(0).getTransformName().split("\\.");
                        str+="->"+nextNode[nextNode.length-1]+"()";
                    }                  
                }
        setTitle("Parameter of  '"+str+"'");
        String[] param = null;
        // Split positions are fixed: 0 file reference, 1 splitter, 2 start index, 3 end index, 4
        // output indexes, the same order the OK handler writes. String.split always yields at
        // least one element, so param[0] exists even for an empty string, and missing later
        // positions leave their fields blank.
        if(transformNode.getParameter()==null){
            param = this.parameter.getParameter().split(",");
        } else {
            param = transformNode.getParameter().split(",");
        }
        fileReferenceField.setText(param[0]);
        if(param.length>1){
            // The splitter is stored in encoded form, so it passes through Helper.decodeSymbool
            // for display and back through Helper.encodeSymbool on OK.
            splitterField.setText(Helper.decodeSymbool(param[1]));
        }
        if(param.length>2){
            startIndexField.setText(param[2]);
        }
        if(param.length>3){
            endIndexField.setText(param[3]);
        }
        if(param.length>4){
            outputIndexField.setText(param[4]);
        }
        // The sample path is kept in the node's extra info, not in the comma-joined parameter
        // string.
        sampleFileField.setText(transformNode.getExtraInfo());
        
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit ();
		java.awt.Dimension screenSize = toolkit.getScreenSize();
		// Centres a fixed 480 by 370 window; on a 1920 by 1080 screen it lands at x 720, y 355.
		int x = (screenSize.width-480)/2;
		int y = (screenSize.height-370)/2;
		this.setBounds(x,y,480,370);
        // Runs only after the fields are filled, since readSample takes both the sample path and
        // the splitter from them.
        readSample();
    }

    /**
     * Stops at the first field that does not parse, reports it through ARUtility.message and
     * returns false. Only the format is checked: the parsed values are discarded, so no range or
     * start-before-end rule is enforced.
     */
    final boolean validateInput(){
        String splitter =  splitterField.getText();
        if(splitter.equals("")){
        }
        
        try{
            int x = Integer.parseInt(startIndexField.getText());            
        }catch(Exception err){
            ARUtility.message("Start Index Ref. Field is not valid !");
            return false;
        }
        try{
            int x = Integer.parseInt(endIndexField.getText());
        }catch(Exception err){
            ARUtility.message("End Index Ref. Field is not valid !");
            return false;
        }
        
        // Output indexes are split on "-". "1-3-4" passes; an empty field gives [""] and fails; a
        // negative such as "-1" gives ["", "1"] and fails too.
        String src=outputIndexField.getText().trim();
        String[] exp = src.split("-");
        
        try{
            for(int index=0;index < exp.length; index++){
                int x = Integer.parseInt(exp[index]);
            }
            
        }catch(Exception err){
            ARUtility.message("Value Index Ref. Field is not valid !");
            return false;
        }
        
        return true;
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        fileReferenceLabel = new javax.swing.JLabel();
        fieldSplitterLabel = new javax.swing.JLabel();
        fileReferenceColon = new javax.swing.JLabel();
        splitterColon = new javax.swing.JLabel();
        fileReferenceField = new javax.swing.JTextField();
        splitterField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        startIndexLabel = new javax.swing.JLabel();
        startIndexColon = new javax.swing.JLabel();
        startIndexField = new javax.swing.JTextField();
        endIndexLabel = new javax.swing.JLabel();
        outputIndexLabel = new javax.swing.JLabel();
        endIndexColon = new javax.swing.JLabel();
        outputIndexColon = new javax.swing.JLabel();
        endIndexField = new javax.swing.JTextField();
        outputIndexField = new javax.swing.JTextField();
        separatorHintLabel = new javax.swing.JLabel();
        separator = new javax.swing.JSeparator();
        sampleFileLabel = new javax.swing.JLabel();
        sampleFileField = new javax.swing.JTextField();
        sampleScrollPane = new javax.swing.JScrollPane();
        browseButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        fileReferenceLabel.setText("File Reference");

        fieldSplitterLabel.setText("Field Splitter");

        fileReferenceColon.setText(":");

        splitterColon.setText(":");

        splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        // Pressing Enter in the splitter field re-splits the preview with the new splitter.
        splitterField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                splitterFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if(validateInput()){
                    String sVal =splitterField.getText();
                    // Each listed two-character escape typed by the user, such as \| (backslash,
                    // pipe), is stored with a doubled backslash as \\|, while any other text,
                    // including a bare |, passes unchanged. For all of these except \t,
                    // readSample's substring checks map the doubled form back to the single
                    // escape.
                    if(sVal.equals("\\|")){
                    	sVal="\\\\|";
                    }else if(sVal.equals("\\s")){
                    	sVal="\\\\s";
                    }else if(sVal.equals("\\^")){
                    	sVal="\\\\^";
                    }else if(sVal.equals("\\]")){
                    	sVal="\\\\]";
                    }else if(sVal.equals("\\[")){
                    	sVal="\\\\[";
                    }else if(sVal.equals("\\.")){
                    	sVal="\\\\.";
                    }else if(sVal.equals("\\?")){
                    	sVal="\\\\?";
                    }else if(sVal.equals("\\t")){
                    	sVal="\\\\t";
                    }
                    // Joined in the same positions the constructor reads back. Field text must not
                    // contain a comma, since an extra comma would shift every later value on the
                    // next open.
                    String newValue=fileReferenceField.getText()+","
                                    +Helper.encodeSymbool(sVal)+","
                                    +startIndexField.getText()+","
                                    +endIndexField.getText()+","
                                    +outputIndexField.getText();
                    transformNode.setParameter(newValue);
                    transformNode.setExtraInfo(sampleFileField.getText());
                     // The node label shows the class name followed, in parentheses, by the whole
                     // parameter string passed through Helper.decodeSymbool.
                     transformNode.getLabel().setText(transformNode.getClassName()+"("+Helper.decodeSymbool(transformNode.getParameter())+")");
                    // Compares the number of output indexes with the number of comma-separated
                    // output fields. A mismatch, such as indexes "1-2-3" against fields "a,b" (3
                    // against 2), only warns: the settings are already saved and the dialog still
                    // closes.
                    String[] indexes=outputIndexField.getText().split("-");
                    int outCount=transformNode.getOutputField().split(",").length;
                    if(indexes.length!=outCount){
                        JOptionPane.showMessageDialog(RefferenceRangeDialog.this, "Number of output fields do not match","Warning",JOptionPane.WARNING_MESSAGE);
                    }
                    dispose();
                }
            }
        });

        startIndexLabel.setText("Start Index Ref. Field");

        startIndexColon.setText(":");

        endIndexLabel.setText("End Index Ref. Fields");

        outputIndexLabel.setText("Indexes of Output Fields ");

        endIndexColon.setText(":");

        outputIndexColon.setText(":");

        separatorHintLabel.setText("Indexes sparated by -");

        sampleFileLabel.setText("Sample File :    ");

        // Pressing Enter in the sample path field reloads the preview from the typed path.
        sampleFileField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sampleFileFieldActionPerformed(evt);
            }
        });

        browseButton.setText("...");
        // The chooser opens on a mouse click, not on an action event, so activating this button
        // from the keyboard does not open it.
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                browsePanelMouseClicked(evt);
            }
        });

        // Labels and fields for the five settings sit on top, followed by a separator, the sample
        // path row with its browse button, and the preview scroll pane, which takes any extra
        // width and height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fileReferenceLabel, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addComponent(outputIndexLabel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addGap(29, 29, 29))
                .addGroup(layout.createSequentialGroup()
                .addComponent(endIndexLabel, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                .addGroup(layout.createSequentialGroup()
                .addComponent(startIndexLabel, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(fieldSplitterLabel, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(fileReferenceColon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(fileReferenceField, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(splitterColon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(endIndexColon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(endIndexField))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(startIndexColon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(startIndexField, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(outputIndexColon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(outputIndexField)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separatorHintLabel, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)))))
                .addGap(22, 22, 22))
                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sampleFileLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(browseButton)
                .addContainerGap(38, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fileReferenceColon)
                .addComponent(fileReferenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(splitterColon)
                .addComponent(splitterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(fileReferenceLabel)
                .addGap(18, 18, 18)
                .addComponent(fieldSplitterLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(startIndexColon)
                .addComponent(startIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(startIndexLabel)
                .addComponent(okButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(endIndexColon)
                .addComponent(endIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(endIndexLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(outputIndexColon)
                .addComponent(outputIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(separatorHintLabel)
                .addComponent(outputIndexLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(sampleFileLabel)
                .addComponent(sampleFileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sampleScrollPane, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Sizes the window to the layout; the full constructor then replaces this with fixed
        // centred bounds.
        pack();
    }

    private void sampleFileFieldActionPerformed(java.awt.event.ActionEvent evt) {
        readSample();
    }

    private void splitterFieldActionPerformed(java.awt.event.ActionEvent evt) {
        readSample();
    }
    
    /**
     * Opens the chooser with a filter that accepts every non-null file. On approval it writes the
     * absolute path into the sample field and reloads the preview.
     */
    private void browsePanelMouseClicked(java.awt.event.MouseEvent evt) {
        fileChooser.setFileFilter(new SampleFilter("*"));
        fileChooser.setDialogTitle("Select File");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The chooser runs later on the event thread, under a wait cursor. Both the cancel path
        // and the success path restore the default cursor.
        Runnable loader = new Runnable(){
            @Override
            public void run() {
            	if (fileChooser.showOpenDialog(null)!=JFileChooser.APPROVE_OPTION) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                File file = fileChooser.getSelectedFile();
                String workingdir = file.getParent().replace("\\", "/");
                int pos = workingdir.lastIndexOf("/") + 1;
                String filename = workingdir.substring(pos, workingdir.length());
                String curr = file.getAbsolutePath();
                if (!curr.trim().equals("")) {
                    // Backslashes become forward slashes, so C:\data\s.txt appears as
                    // C:/data/s.txt, and readSample opens the path as it stands in the field.
                    curr = curr.replace("\\", "/");
                    sampleFileField.setText(curr);
                    readSample();
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        };
        java.awt.EventQueue.invokeLater(loader);
    }
    
    /**
     * Standalone launch of the bare form with no node set. Closing the window ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        RefferenceRangeDialog dialog = new RefferenceRangeDialog(new javax.swing.JFrame(), true);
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
     * Reverses encodeSparatorChar: each "hek_sign" becomes "#" and each "com_sign" becomes ",";
     * null is treated as an empty string.
     */
    public String decodeSparatorChar(String text) {
        String res = text;
        if (res == null) {
            res = "";
        }
        res = res.replace("hek_sign", "#");
        res = res.replace("com_sign", ",");
        return res;
    }
    
    /**
     * Replaces "#" with "hek_sign" and "," with "com_sign", e.g. "a,b#" becomes
     * "acom_signbhek_sign", so the result holds no comma, the delimiter of the joined settings.
     * Null gives an empty string.
     */
    public String encodeSparatorChar(String text) {
        String res = text;
        if (res == null) {
            res = "";
        }
        res = res.replace("#", "hek_sign");
        res = res.replace(",", "com_sign");
        return res;
    }
    
    /**
     * Rebuilds the preview from the file named in the sample field, using the splitter field. An
     * empty path returns without touching the current table; a path that does not exist clears it.
     */
    public void readSample() {
        String filename = sampleFileField.getText().trim();
        if (filename.equals("")) {
            return;
        }
        File f = new File(filename);
        if(!f.exists()){
            sampleTable=null;
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            return;
        }
        BufferedReader in = null;
        Vector content = new Vector();
        // The old table is detached before reading, so any exception below leaves the pane empty
        // rather than showing stale rows.
        sampleTable=null;
        sampleScrollPane.setViewportView(sampleTable);
        sampleScrollPane.setVisible(true);
        
        try {
            FileInputStream fstream = new FileInputStream(filename);
            DataInputStream dis = new DataInputStream(fstream);
            in = new BufferedReader(new InputStreamReader(dis), 100*1024);
            String strLine = in.readLine();
            int indexCount = 0, c = 0, leng = 0;
            // Trimmed once before the loop, so splitter text made only of whitespace is already
            // empty when it reaches Helper.getSplitter.
            String splitter = splitterField.getText().trim();
            while (strLine != null) {
                // Stops after 50 nonblank lines. Blank lines are skipped and are not counted.
                if (c >= 50) {
                    break;
                }
                strLine = strLine.trim();
                if (strLine.trim().equals("")) {
                    strLine = in.readLine();
                    continue;
                }
                // The first matching escape in this order wins. The doubled form the OK handler
                // stores, e.g. \\|, contains \| and so reduces to it. Any other splitter text goes
                // to Helper.getSplitter unchanged.
                if (splitter.contains("\\|")) {
                    splitter = "\\|";
                } else if (splitter.contains("\\s")) {
                    splitter = "\\s";
                } else if (splitter.contains("\\^")) {
                    splitter = "\\^";
                } else if (splitter.contains("\\]")) {
                    splitter = "\\]";
                } else if (splitter.contains("\\[")) {
                    splitter = "\\[";
                } else if (splitter.contains("\\.")) {
                    splitter = "\\.";
                } else if (splitter.contains("\\?")) {
                    splitter = "\\?";
                }
                splitter = Helper.getSplitter(splitter);
                String[] buffer = null;
                
                // When the splitter resolves to blank text, the whole line becomes a single cell.
                if (splitter.trim().equals("")) {
                    buffer = new String[1];
                    buffer[0] = strLine;
                } else {
                    // Compiled as a regular expression, so an invalid splitter throws
                    // PatternSyntaxException, which the catch below handles, leaving an empty
                    // preview.
                    pattern = getPattern(splitter);
                    buffer = pattern.split(strLine);
                }
                
                Vector row = new Vector();
                for (int x = 0; x < buffer.length; x++) {
                    row.add(buffer[x]);
                }
                // indexCount tracks the widest row seen, and that width sets the number of table
                // columns.
                if (buffer.length > indexCount) {
                    indexCount = buffer.length;
                }
                strLine = in.readLine();
                
                c++;
                content.add(row);
            }
            in.close();
            // Columns are headed "[0]", "[1]" and so on, and share a width of 400 by integer
            // division, e.g. 3 columns get 133 each. With no nonblank lines indexCount is 0, the
            // loop does not run and the table has no columns.
            String[] headerIndex = new String[indexCount];
            int[] width=new int[indexCount];
            for (c = 0; c < indexCount; c++) {
                headerIndex[c] = "[" + c + "]";
                width[c]=400/indexCount;
            }
            // Pads rows with "<null>" cells so that none is shorter than the header row.
            for(c=0;c<content.size();c++){
                Vector row=(Vector)content.get(c);
                leng=row.size()-1;
                for(int a=leng;a<indexCount;a++){
                    row.add("<null>");
                }                
            }
            ARTableModel tableModel = new ARTableModel(content, headerIndex);
            tableModel.setEditable(false);
            sampleTable = new ARTable(tableModel,width);
            sampleTable.setVisible(true);
            sampleScrollPane.setViewportView(sampleTable);
            sampleScrollPane.setVisible(true);
            // Sizes the viewport to the table's preferred size.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                in.close();
            } catch (Exception err) {
            }
        }
    }
    
    /**
     * Chooser filter that accepts every non-null entry, directories included, and shows its
     * constructor text as the description.
     */
    class SampleFilter extends FileFilter {
        
        private String description = null;
        
        public SampleFilter(String desc) {
            description = desc;
        }
        
        public void setMode(int mode) {
        }
        
        public String getDescription() {
            return description;
        }
        
        public boolean accept(File pathname) {
            if (pathname == null) {
                return false;
            }
            return true;
        }
    }
    
    /**
     * Compiles the expression on every call and also stores it in the shared pattern field;
     * readSample calls this once per line.
     */
    protected Pattern getPattern(String splitter) {
        pattern = Pattern.compile(splitter);
        return pattern;
    }
    
}
