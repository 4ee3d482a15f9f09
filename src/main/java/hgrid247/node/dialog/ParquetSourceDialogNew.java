/*
 * Edits the settings of a Parquet source node in a dialog: the input path, a read-only argument
 * order, and a graph of output fields with one type per field. The node-aware constructor splits
 * the node's comma-separated field names and types into arrays, builds a RecordNode with one row
 * per field in the ParquetView's document, and hands that record to the view. The OK handler reads
 * the record's items back, joins names and types with commas and stores them on the node with the
 * path, then disposes. The two browse buttons read configuration.ini, build an SSH connection and
 * a hadoop fs -ls command, and pass them to HDFSDialog together with the path field.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.node.ParquetSourceNode;
import hgrid247.ssh.basic.SSHConnection;
import hgrid247.transform.RecordNode;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.meeee.lib.ParamUtil;

/**
 * The listeners created in initComponents use sourceNode and parquetView, which only the
 * three-argument constructor sets after initComponents returns.
 */
public class ParquetSourceDialogNew extends javax.swing.JDialog {

    private JButton cancelButton, browseButton, okButton, viewButton;
    private JLabel inputPathLabel, argumentOrderLabel;
    private JPanel inputPanel, tablePanel;
    private JSplitPane  splitPane;
    private JScrollPane  scrollPane;
    /**
     * Display only: made non-editable in initComponents and filled from the node's zero-based
     * order plus one.
     */
    JTextField argumentOrderField;
    /**
     * Path text that OK stores and the view button lists; both browse buttons also hand this field
     * itself to HDFSDialog.
     */
    JTextField inputDirField;
    /**
     * Node being edited, set only by the three-argument constructor and read by every button
     * handler except Cancel.
     */
    ParquetSourceNode sourceNode;

    /**
     * Canvas showing the output record. Its document receives the record, and createOutputRecord
     * takes the row background color from it, so it must exist before that call.
     */
    ParquetView parquetView;
    private RecordNode outputRecord;
    private JGoDocument document;
    /**
     * Field names split from the node's comma-separated string. Null when that string is empty
     * after trimming, and then the record gets no rows.
     */
    private String[] columnFields;
    /**
     * Types matched to columnFields by index. Null when the node's type string is null or empty,
     * and then every row gets "String".
     */
    private String[] fieldTypes;
    /**
     * Shared and mutated: getDefaultLocation moves this same Point by 4 on each call.
     */
    protected Point myDefaultLocation = new Point(10, 10);
    /**
     * Returned as is by getOutputRecordLocation, so the record's top-left is (10, 5) unless this
     * Point is changed.
     */
    protected Point myOutputLocation = new Point(10, 5);
    
    /**
     * Creates new form ParquetSourceDialogNew
     */
    public ParquetSourceDialogNew(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Builds only the Swing form; sourceNode, parquetView and the record stay unset, as when
        // main runs the dialog.
        initComponents();
    }
    
    /**
     * Creates new form ParquetSourceDialogNew
     */
    public ParquetSourceDialogNew(java.awt.Frame parent, boolean modal, ParquetSourceNode sourceNode) {
        super(parent, modal);        
        initComponents();

        this.sourceNode = sourceNode;
        inputDirField.setText(this.sourceNode.getInputDir());
        
            // The node stores the argument order zero-based. Empty stays empty; otherwise it is
            // shown one-based, so a stored "0" shows "1" and a stored "2" shows "3". A value that
            // is not an integer makes Integer.parseInt throw NumberFormatException out of the
            // constructor.
            if(sourceNode.getArgumentOrder().trim().equals(""))
                argumentOrderField.setText(sourceNode.getArgumentOrder());
            else {
                int argOrder = Integer.parseInt(sourceNode.getArgumentOrder().trim()) + 1;                
                argumentOrderField.setText(argOrder + "");
            }
            // Writes a tab delimiter back to the node at construction when it has none, so this
            // holds even if the dialog is then cancelled.
            if(this.sourceNode.getDelimiter() == null) this.sourceNode.setDelimiter("\t");
            
            // The view and its document must be set before createOutputRecord, which adds the
            // record to document and reads the view's selection color.
            parquetView = new ParquetView();
            document = parquetView.getDocument();                                    
            scrollPane.add(parquetView);
            scrollPane.setViewportView(parquetView);
            parquetView.setBorder(new TitledBorder("Field(s) Declaration"));

            // Trims, then splits on commas: " id,name " gives ["id", "name"], while "id, name"
            // keeps the space in " name". An empty string gives null rather than a one-element
            // array.
            String fields = sourceNode.getColumnFields().trim();
            if (!fields.equals("")) columnFields = fields.split(",");
            else                    columnFields = null;

            // Unlike the field string, the type string is checked for null before it is split.
            String fldType = sourceNode.getFieldsType();
            if(fldType == null)fldType = ""; 

            if (!fldType.equals("")) fieldTypes = fldType.split(",");
            else                     fieldTypes = null;

            Point turn = getDefaultLocation();
            if (turn == null) turn = new Point(500, 100);

            // Both arrays must be parsed first, because createOutputRecord builds one row per
            // columnFields entry and takes each row's type from fieldTypes.
            outputRecord = createOutputRecord(true, true);
            outputRecord.setOutputRecord(true);
            outputRecord.setTopLeft(getOutputRecordLocation());

            // Height grows by 17 per row plus 20 for the header: three fields give 17*3+20 = 71,
            // and no fields give 20.
            if (columnFields != null) {
                outputRecord.setHeight(17 * columnFields.length + 20);
            } else {
                outputRecord.setHeight(20);
            }
            outputRecord.setWidth(350);

            int dataWidth = outputRecord.getListArea().getDataWidth();

            // The OK handler reads the record back through parquetView.getOutputRecord(), so the
            // view has to hold this record.
            parquetView.outputRecord = outputRecord;
        
        // Shows the node's label in the title, e.g. "Parquet Source Parameter (src1)".
        setTitle("Parquet Source Parameter (" +sourceNode.getLabel().getText() + ")");
        
		// Centers a 700 by 480 dialog: on a 1920 by 1080 screen, x = (1920-700)/2 = 610 and y =
		// (1080-480)/2 = 300. This replaces the size that pack() set.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 700;
        int h = 480;
        int x = (screenSize.width - w)/2;
        int y = (screenSize.height - h)/2;
        setBounds(x,y,w,h);
    }

    /**
     * Moves the shared myDefaultLocation 4 right and 4 down, then returns that same object: the
     * first call gives (14, 14) and the second (18, 18). A caller that changes the returned Point
     * changes the field too.
     */
    Point getDefaultLocation() {

        if (myDefaultLocation != null) {

            myDefaultLocation.x += 4;
            myDefaultLocation.y += 4;

        }
        return myDefaultLocation;
    }

    /**
     * Builds the output RecordNode with one row per columnFields entry and appends it to the
     * view's document, which is what puts it on screen.
     */
    private RecordNode createOutputRecord(boolean scBarOnRight, boolean vertical) {

        Point location = getOutputRecordLocation();
        if (location == null) {
            location = new Point(20, 250);
        }
        RecordNode n = new RecordNode();
        n.initialize();
        n.setScrollBarOnRight(true);
        n.setVertical(true);

        // header label of the record
        JGoText scBar = new JGoText("Output Field(s)");;
        // White bold text on blue, fixed in size and clipped; it becomes the header when the node
        // is vertical and the footer otherwise.
        scBar.setAlignment(JGoText.ALIGN_CENTER);
        scBar.setBkColor(Color.blue);
        scBar.setTextColor(Color.white);
        scBar.setBold(true);
        scBar.setAutoResize(false);
        scBar.setClipping(true);
        if (!n.isVertical()) {
            n.setFooter(scBar);
        } else {
            n.setHeader(scBar);
        }

        // With columnFields null, the record has only its header.
        if (columnFields != null) {
            for (int i = 0; i < columnFields.length; i++) {
                // Each row holds an editable name text, a sequence number, an optional port and a
                // type combo.
                String s1 = columnFields[i];

                JGoText t = new JGoText(s1);
                t.setBkColor(Color.CYAN);
                t.setHeight(15);
                t.setSize(20, 100);
                t.setSelectable(true);
                t.setEditable(true);
                t.setEditOnSingleClick(true);
                t.setTransparent(true);
                t.setSelectBackground(true);
                // This background replaces the cyan set a few lines above.
                t.setBkColor(parquetView.getSecondarySelectionColor());
                t.setFaceName("Helvetica");
                // Rows 0, 2, 4 and so on get bold names, so every other row stands out.
                if (i % 2 == 0) {
                    t.setBold(true);
                }
                JGoImage imgText = new JGoImage();
                // The sequence label is zero-based, so the first row shows "0", unlike the
                // one-based argument order in the top panel.
                JGoText seqNum = new JGoText(i+"");
                // The number label is gray and 30 by 12 in a vertical record, and 30 by 40
                // otherwise.
                if (n.isVertical()) {
                    imgText.setSize(10, 12);
                    seqNum.setSize(30, 12);
                    seqNum.setBkColor(Color.GRAY);

                } else {
                    imgText.setSize(30, 40);
                    seqNum.setSize(30, 40);

                }

                // The type falls back to "String" when there are no types or fewer types than
                // fields: fields "a,b,c" with types "Long" give a as Long, b as String and c as
                // String.
                String typeField = "String";
                if (fieldTypes != null) {
                    if (fieldTypes.length > i) {
                        typeField = fieldTypes[i];
                    } else {
                        typeField = "String";
                    }
                }
                String[] fields = typeField.split(",");
                // The combo offers nine type names and takes the row's type as its current text.
                JGoCombo cb = new JGoCombo(typeField, new String[]{"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp"});
                cb.setBkColor(Color.CYAN);
                cb.setHeight(15);
                cb.setWidth(100);
                cb.setSelectable(true);
                cb.setEditable(true);
                cb.setEditOnSingleClick(true);
                cb.setTransparent(true);
                cb.setSelectBackground(true);
                cb.setBkColor(parquetView.getSecondarySelectionColor());
                cb.setFaceName("Helvetica");
                cb.setBold(true);

                // A port is created only when the node reports that its scroll bar is not on the
                // right; otherwise addItem gets null for it.
                JGoPort toPort = null;
                if (!n.isScrollBarOnRight()) {
                    toPort = new JGoPort();
                    toPort.setSize(5, 5);
                    toPort.setFromSpot(4);
                    toPort.setToSpot(4);
                }

                n.addItem(t, null, toPort, seqNum, cb);
            }
        }
        document.addObjectAtTail(n);
        return n;

    }

    /**
     * Delegates to getDefaultLocation, so each call also shifts the shared point by 4.
     */
    public Point getInputRecordLocation() {
        return getDefaultLocation();
    }

    /**
     * Returns the field itself, so changes to the result move the record's location.
     */
    public Point getOutputRecordLocation() {
        return this.myOutputLocation;
    }

    /**
     * Quotes a value as one POSIX shell word. The trimmed text is wrapped in single quotes, and
     * each inner ' becomes '\'' (close the quote, add an escaped quote, reopen). For example, " my
     * dir's " becomes 'my dir'\''s'. Both listing commands pass their path through it.
     */
    static String shellArgument(String value) {
        // Null or blank text, including "   ", returns "", so the listing command then carries no
        // path argument.
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        return "'" + value.trim().replace("'", "'\\''") + "'";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        inputPanel = new javax.swing.JPanel();
        inputPathLabel = new javax.swing.JLabel();
        inputDirField = new javax.swing.JTextField();
        argumentOrderLabel = new javax.swing.JLabel();
        argumentOrderField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        browseButton = new javax.swing.JButton();
        viewButton = new javax.swing.JButton();
        tablePanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();

        // Closing the window only disposes it; only OK writes anything to the node.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The top panel gets 110 pixels and the field graph fills the rest below it.
        splitPane.setDividerLocation(110);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        inputPathLabel.setText("Input Path               ");

        argumentOrderLabel.setText("Argument Order       ");

        argumentOrderField.setEditable(false);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Redisplays the argument order using the constructor's rule; the node's own order
                // is not written here.
                if(sourceNode.getArgumentOrder().trim().equals(""))
                    argumentOrderField.setText(sourceNode.getArgumentOrder());
                else {
                    int argOrder = Integer.parseInt(sourceNode.getArgumentOrder().trim()) + 1;                
                    argumentOrderField.setText(argOrder + "");
                }
                // Stores the path exactly as typed, without trimming.
                sourceNode.setInputDir(inputDirField.getText());
                
                // Names and types are read from the record's items by index, not from
                // columnFields.
                RecordNode output = parquetView.getOutputRecord();
                int count = output.getNumItems();

                String fields = "";
                String types = "";
                String field, type;
                // Joins with commas and no spaces: items (id, Long) and (name, String) give
                // "id,name" and "Long,String". Zero items give "" for both, which the constructor
                // reads back as no fields.
                for (int k = 0; k < count; k++) {
                    field = output.getFieldName(k);
                    type = output.getFieldType(k);

                    if (k == 0) {
                        fields = field;
                        types = type;
                    } else {
                        fields += "," + field; // comma separated
                        types += "," + type; // comma separated
                    }
                }
                sourceNode.setColumnFields(fields);
                sourceNode.setFieldsType(types);                
                // Disposes only after both strings are stored on the node.
                dispose();
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Closes without writing anything to the node.
                dispose();
            }
        });

        browseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/seach.png"))); // NOI18N
        browseButton.setToolTipText("Browse HDFS Directories/Files");
        browseButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // The wait cursor is reset to the default at the end of this handler.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // A relative path, resolved against the process working directory. If the file is
                // absent, param stays null and a message is shown instead.
                File configFile = new File("configuration.ini");
                ParamUtil param = null;
                if(configFile.exists()) {
                    param = new ParamUtil();
                    param.setFile(configFile);
                    param.initialize();
                }
                if(param != null) {
                    String java_home = param.getValue("JAVA_HOME");
                    String hadoopHome = param.getValue("HADOOP_HOME"); 
                    String usr = param.getValue("USER"); //username server
                    String pwd = param.getValue("PASSWORD"); //password server
                    String host = param.getValue("HOST");
                    String FOLDER_HOME = param.getValue("FOLDER_HOME");
                    String profile = param.getValue("PROFILE");
                    // The Hadoop command is plain "hadoop" unless HADOOP_HOME is set and not
                    // blank: a HADOOP_HOME of "/opt/hadoop" gives "/opt/hadoop/bin/hadoop".
                    String hdfs_path = "hadoop";
                    String folder_home_tree = FOLDER_HOME;
                    // A missing FOLDER_HOME becomes "", which shellArgument turns into no
                    // argument, so fs -ls then runs with no path.
                    if(FOLDER_HOME == null)folder_home_tree = "";
                    if( hadoopHome != null && !hadoopHome.trim().equals("")) {
                        String hadoop_folder = hadoopHome + "/bin/";
                        hdfs_path = hadoop_folder + hdfs_path;
                    }                     
                    
                    // The SSH port defaults to 22; a PORT value that is not an integer is ignored
                    // and 22 stays.
                    int pt = 22;
                    String port = param.getValue("PORT");
                    if(port != null) {
                        try {
                            pt = Integer.parseInt(port);
                        } catch(Exception ex) {                        
                        }
                    }
                    
                    SSHConnection ssh = new SSHConnection(host, usr, pwd, pt);                    
                    ssh.setProfile(profile);
                    ssh.setHadoopCommand(hdfs_path);
                    
                    // Heading for HDFSDialog: "Test Input Path of 'x'" for a source node, "Test
                    // Ouput Path of 'x'" for a destination, and just "'x'" for neither, where x is
                    // the node's label.
                    String testInputPath = "";
                    if(sourceNode.isSource()){
                        testInputPath = "Test Input Path of ";
                    }
                    else if(sourceNode.isDestination()){
                        testInputPath = "Test Ouput Path of ";
                    }
                    testInputPath += "'" + sourceNode.getLabel().getText() +"'";                    
                    String hd_folder = folder_home_tree;                                        

                    // With profile "bashrc", Hadoop command "/opt/hadoop/bin/hadoop" and folder
                    // "/data", this builds: source ~/.bashrc && /opt/hadoop/bin/hadoop fs -ls
                    // '/data'. The profile name itself is not quoted.
                    String com = "source ~/." + ssh.getProfile() + " && ";
                    com += ssh.getHadoopCommand() + " fs -ls " + shellArgument(hd_folder);
                    // HDFSDialog receives the path field itself, along with the starting folder
                    // and the listing command.
                    HDFSDialog dialog = new HDFSDialog(null, true, ssh, hd_folder, inputDirField, testInputPath, com, false);                    
                    dialog.setVisible(false);
                }
                else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");                                
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

        viewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/hgrid247/node/dialog/view.png"))); // NOI18N
        viewButton.setToolTipText("Browse HDFS Files on a directory");
        viewButton.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Reads the configuration the same way as the browse button, but lists the path
                // currently typed in the field instead of FOLDER_HOME.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                File configFile = new File("configuration.ini");
                ParamUtil param = null;
                if(configFile.exists()) {
                    param = new ParamUtil();
                    param.setFile(configFile);
                    param.initialize();
                }
                if(param != null) {
                    String java_home = param.getValue("JAVA_HOME");
                    String hadoopHome = param.getValue("HADOOP_HOME"); 
                    String usr = param.getValue("USER"); //username server
                    String pwd = param.getValue("PASSWORD"); //password server
                    String host = param.getValue("HOST");
                    String FOLDER_HOME = param.getValue("FOLDER_HOME");
                    String profile = param.getValue("PROFILE");
                    String hdfs_path = "hadoop";
                    String folder_home_tree = FOLDER_HOME;
                    if(FOLDER_HOME == null)folder_home_tree = "";
                    if( hadoopHome != null && !hadoopHome.trim().equals("")) {
                        String hadoop_folder = hadoopHome + "/bin/";
                        hdfs_path = hadoop_folder + hdfs_path;
                    }                    

                    int pt = 22;
                    String port = param.getValue("PORT");
                    if(port != null) {
                        try {
                            pt = Integer.parseInt(port);
                        } catch(Exception ex) {                        
                        }
                    }
                    
                    SSHConnection ssh = new SSHConnection(host, usr, pwd, pt);                    
                    ssh.setProfile(profile);
                    ssh.setHadoopCommand(hdfs_path);
                    
                    String testInputPath = "";
                    if(sourceNode.isSource()){
                        testInputPath = "Test Input Path of ";
                    }
                    else if(sourceNode.isDestination()){
                        testInputPath = "Test Ouput Path of ";
                    }
                    testInputPath += "'" + sourceNode.getLabel().getText() +"'";                    

                    String com = "source ~/." + ssh.getProfile() + " && ";
                    // The typed path is passed through shellArgument, so spaces or quotes in it
                    // stay one argument; an empty field gives a listing with no path.
                    com += ssh.getHadoopCommand() + " fs -ls " + shellArgument(inputDirField.getText());
                    // The starting folder passed here is still FOLDER_HOME, while the command
                    // lists the typed path.
                    HDFSDialog dialog = new HDFSDialog(null, true, ssh, folder_home_tree, inputDirField, testInputPath, com, false);                    
                    dialog.save = false;
                    dialog.setVisible(false);
                }
                else {
                    JOptionPane.showMessageDialog(null, "Configuration must be set first.");                                
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

        // Top panel: the path row holds a 395-wide field and OK; the order row holds a 65-wide
        // field, the browse and view icons, and Cancel.
        javax.swing.GroupLayout inputPanelLayout = new javax.swing.GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(inputPathLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inputDirField, javax.swing.GroupLayout.PREFERRED_SIZE, 395, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(argumentOrderLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(argumentOrderField, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(browseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                    .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(26, 26, 26))
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(inputDirField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(inputPathLabel)
                    .addComponent(okButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, inputPanelLayout.createSequentialGroup()
                        .addGap(0, 11, Short.MAX_VALUE)
                        .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(argumentOrderLabel)
                            .addComponent(argumentOrderField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(31, 31, 31))
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addGroup(inputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(cancelButton)
                            .addComponent(browseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, Short.MAX_VALUE)
                            .addComponent(viewButton, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap())))
        );

        splitPane.setTopComponent(inputPanel);

        // The lower panel holds only the scroll pane, with a preferred size of 658 by 326, growing
        // with the panel.
        javax.swing.GroupLayout tablePanelLayout = new javax.swing.GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 658, Short.MAX_VALUE)
            .addGroup(tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE))
        );
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 326, Short.MAX_VALUE)
            .addGroup(tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
        );

        splitPane.setRightComponent(tablePanel);

        // The content pane holds only the split pane, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        // Sizes the dialog to its preferred layout; the node-aware constructor then resets the
        // bounds to 700 by 480.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus when it is installed and otherwise keeps the default look and feel;
            // each failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(ParquetSourceDialogNew.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ParquetSourceDialogNew.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ParquetSourceDialogNew.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ParquetSourceDialogNew.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the two-argument constructor, so the form shows without a node; closing the
                // window ends the JVM through System.exit.
                ParquetSourceDialogNew dialog = new ParquetSourceDialogNew(new javax.swing.JFrame(), true);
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

    public void setProjectWindow(HGridWindow frame) {
    }
}
