/*
 * Edits one BufferNode: the buffer operation class, its parameter string, and the new output
 * fields shown as a JGo record. The constructors build the Swing widgets and draw the output
 * record from the node's stored new fields. They then fill the operation list, offering the Post
 * variants when the node two steps upstream is a CombinerNode. Picking an operation relabels the
 * parameter panel, refills the parameter combo and, when the node has no stored parameter, seeds
 * default names into newFieldNames/newFieldTypes for refreshOutputRecord to draw. OK validates the
 * input, writes it to the node, checks counts and duplicates, and then either restores the old
 * values or closes.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import com.meltebex.haffana.ARComboBox;

import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.PipeNode;
import hgrid247.parser.Lexical;
import hgrid247.parser.Syntax;
import hgrid247.transform.RecordNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Swing dialog bound to one BufferNode. The node is written only in okButtonMouseClicked, so
 * Cancel or closing the window leaves it as it was.
 */
public class
        BufferDialog extends JDialog {

    /**
     * Owning project window. It supplies the extra buffer names in listBuffer and receives
     * setCmdApply when downstream fields stop matching. It may stay null, in which case both uses
     * are skipped.
     */
    HGridWindow projectWindow;

    /**
     * Returns the window given to the five-argument constructor or to setProjectWindow. It is null
     * after the other constructors unless the setter is called.
     */
    public HGridWindow getProjectWindow() {
        return projectWindow;
    }

    /**
     * Setting the window after construction does not reload the operation list, because
     * loadBufferTypes has already read listBuffer in the constructor. It only affects the later
     * setCmdApply call on OK.
     */
    public void setProjectWindow(HGridWindow projectWindow) {
        this.projectWindow = projectWindow;
    }
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    /**
     * Operation chooser. Its selected value is the fully qualified buffer class name that the
     * handlers and okButtonMouseClicked compare against; loadBufferTypes fills it with label/class
     * rows.
     */
    ARComboBox operationCombo;
    /**
     * Editable parameter combo. Its text is saved as the node's ref fields on OK, and each
     * operation branch rebuilds its items.
     */
    javax.swing.JComboBox refFieldCombo;
    private javax.swing.JPanel operationPanel;
    private javax.swing.JPanel buttonPanel;
    javax.swing.JPanel parameterPanel;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Node being edited. Its in, group and sort fields and stored values are read throughout; it
     * is written only when OK passes.
     */
    BufferNode bufferNode;
    private String projectPath;
    /**
     * JGo view that hosts the output record. Its outputRecord field is kept pointing at this
     * dialog's outputRecord, because okButtonMouseClicked reads the edited rows back through
     * recordView.getOutputRecord.
     */
    BufferRecordView recordView;
    /**
     * Shared Point that getDefaultLocation moves by 4 pixels on every call, so repeated calls
     * drift diagonally.
     */
    protected Point myDefaultLocation = new Point(10, 10);
    /**
     * Fallback top-left for the output record when the node has no stored x position. The same
     * Point instance is returned each time, not a copy.
     */
    protected Point myOutputLocation = new Point(10, 5);
    /**
     * Parallel to newFieldTypes: index i gives the name shown in row i of the output record, and
     * null means no rows. Operation handlers replace the whole array before calling
     * refreshOutputRecord.
     */
    String[] newFieldNames;
    /**
     * Starting type for each new field by index. It may be null or shorter than newFieldNames, in
     * which case createFieldTypeCombo falls back to String for the missing rows.
     */
    String[] newFieldTypes;
    /**
     * Single output record. It is created once in the constructor, then cleared and refilled in
     * place by refreshOutputRecord.
     */
    RecordNode outputRecord;
    /**
     * Document of recordView. createOutputRecord adds the record to it, which is what makes the
     * view draw the record.
     */
    private JGoDocument document;

    /** Creates new form BufferDialog */
    public BufferDialog(Frame parent, boolean modal) {
        // Builds only the widgets. bufferNode, recordView and outputRecord stay null, so the
        // operation handlers cannot work until the three-argument constructor has set them.
        super(parent, modal);
        initComponents();
    }

    /**
     * Prepares the dialog for one node without loading the operation list. The four- and
     * five-argument constructors call this first, then add projectPath and the operation choices,
     * which depend on the fields set here.
     */
    public BufferDialog(Frame parent, boolean modal, BufferNode node) {
        this(parent, modal);
        operationCombo.removeAll();
        this.bufferNode = node;
        this.setTitle("Buffer Properties (" + bufferNode.getLabel().getText() + ")");

        // Centres a 520 x 550 window. On a 1920 x 1080 screen the top-left is ((1920-520)/2,
        // (1080-550)/2) = (700, 265).
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        setBounds((screenSize.width - 520) / 2, (screenSize.height - 550) / 2, 520, 550);
        // The record view becomes the scroll pane's viewport, so a long field list scrolls.
        // document must be taken from the view before createOutputRecord runs, because that method
        // adds the record to it.
        recordView = new BufferRecordView();
        this.document = recordView.getDocument();
        scrollPane.add(recordView);
        scrollPane.setViewportView(recordView);
        recordView.setBorder(new TitledBorder("New Output Field(s)"));

        // New field names are split from the node's comma list only when its out-field list is
        // non-blank; otherwise the record starts empty. Names are not trimmed, so "A, B" gives "A"
        // and " B".
        String outFields = bufferNode.getOutFields().trim();
        if (!outFields.equals("")) {
            newFieldNames = bufferNode.getNewFields().split(",");
        } else {
            newFieldNames = null;
        }

        // An empty type list leaves newFieldTypes null, which makes every row's type combo start
        // at String.
        String newFieldsType = bufferNode.getNewFieldsType();
        if (!newFieldsType.equals("")) {
            newFieldTypes = newFieldsType.split(",");
        } else {
            newFieldTypes = null;
        }

        //POSITION :: Create Output Record
        Point defaultLocation = getDefaultLocation();
        // getDefaultLocation has already moved the shared point by 4 pixels, e.g. from (10, 10) to
        // (14, 14). The (500, 100) value applies only if that point is null.
        if (defaultLocation == null) {
            defaultLocation = new Point(500, 100);
        }

        final boolean autoLayout = true;
        // createOutputRecord reads newFieldNames, newFieldTypes, recordView and document, so it
        // must run after all four are set above.
        outputRecord = createOutputRecord(true, autoLayout);
        outputRecord.setOutputRecord(true);
        outputRecord.setTopLeft(getOutputRecordLocation());
        // Height grows 17 pixels per field plus 40 for the header. Three fields give 17*3+40 = 91,
        // and no fields give 40. refreshOutputRecord uses the same formula.
        if (newFieldNames != null) {
            outputRecord.setHeight(17 * newFieldNames.length + 40);
        } else {
            outputRecord.setHeight(40);
        }
        outputRecord.setWidth(350);
        outputRecord.getListArea().getDataWidth();
        //END POSITION
        recordView.outputRecord = this.outputRecord;
    }

    /**
     * Constructor without a project window. listBuffer falls back to an empty list, so only the
     * built-in buffers and the classes compiled into the project are offered.
     */
    public BufferDialog(Frame parent, boolean modal, BufferNode node, String projectPath) {
        this(parent, modal, node);
        // projectPath must be set before loadBufferTypes, which derives the project directory from
        // it.
        this.projectPath = projectPath;
        loadBufferTypes();
        // Restores the node's stored operation and parameter. Selecting the operation can fire the
        // item listener added in initComponents, which relies on bufferNode and recordView already
        // being set by the chained constructor.
        operationCombo.setSelectedValue(node.getBuffer());
        refFieldCombo.setSelectedItem(bufferNode.getRefFields());
    }

    /**
     * Same as the four-argument form, except the project window is stored before loadBufferTypes
     * so its listBuffer entries join the operation list.
     */
    public BufferDialog(Frame parent, boolean modal, BufferNode node, String projectPath, HGridWindow projWin) {
        this(parent, modal, node);
        this.projectPath = projectPath;
        this.projectWindow = projWin;
        loadBufferTypes();
        operationCombo.setSelectedValue(node.getBuffer());
        refFieldCombo.setSelectedItem(bufferNode.getRefFields());
    }

    /** Builds the dialog's components and layout. */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // Widgets are created before any listener is attached. The placeholder "Item 1".."Item 4"
        // models are replaced later by loadBufferTypes and the operation handlers.
        parameterPanel = new JPanel();
        refFieldCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        scrollPane = new JScrollPane();
        operationPanel = new JPanel();
        operationCombo = new ARComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buffer Properties");

        parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));

        refFieldCombo.setEditable(true);
        refFieldCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        refFieldCombo.addItemListener(new BufferDialogRefFieldComboItemListener(this));

        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
                parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(parameterPanelLayout.createSequentialGroup().addContainerGap().addComponent(refFieldCombo, GroupLayout.PREFERRED_SIZE, 451, GroupLayout.PREFERRED_SIZE).addContainerGap(21, Short.MAX_VALUE)));
        parameterPanelLayout.setVerticalGroup(
                parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(parameterPanelLayout.createSequentialGroup().addComponent(refFieldCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        okButton.setText("OK");
        okButton.addActionListener(new BufferDialogOkButtonActionListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new BufferDialogCancelButtonMouseListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGap(25, 25, 25).addComponent(cancelButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 165, Short.MAX_VALUE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(okButton)).addContainerGap()));

        operationPanel.setBorder(BorderFactory.createTitledBorder("Select Operation"));

        operationCombo.setEditable(false);
        operationCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        operationCombo.addItemListener(new BufferDialogOperationComboItemListener(this));

        GroupLayout operationPanelLayout = new GroupLayout(operationPanel);
        operationPanel.setLayout(operationPanelLayout);
        operationPanelLayout.setHorizontalGroup(
                operationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(operationPanelLayout.createSequentialGroup().addContainerGap().addComponent(operationCombo, GroupLayout.PREFERRED_SIZE, 456, GroupLayout.PREFERRED_SIZE).addContainerGap(16, Short.MAX_VALUE)));
        operationPanelLayout.setVerticalGroup(
                operationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(operationPanelLayout.createSequentialGroup().addComponent(operationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Stacks the operation panel, parameter panel, record scroll pane and buttons from top to
        // bottom with 18-pixel gaps. Only the scroll pane grows vertically, from a preferred
        // height of 209.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(81, 81, 81).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(operationPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(parameterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(scrollPane, GroupLayout.Alignment.TRAILING)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(22, 22, 22).addComponent(operationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(parameterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // pack sizes the dialog to these layouts. The three-argument constructor later replaces
        // that size with setBounds.
        pack();
    }

    /**
     * Moves the shared point before returning it, so callers get (14, 14), then (18, 18), and so
     * on. All callers receive the same object, so changing the returned Point also changes the
     * next result.
     */
    Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x = myDefaultLocation.x + 4;
            myDefaultLocation.y = myDefaultLocation.y + 4;
        }
        return myDefaultLocation;
    }

    /**
     * Fills operationCombo with label/class rows: a blank row, the fixed built-in classes, classes
     * compiled into the project's buffer folder, then the project window's listBuffer names. The
     * node needs a previous node that itself has a previous node, since get(0) on an empty Vector
     * throws.
     */
    private void loadBufferTypes() {
        // Walks two links upstream, taking the first predecessor each time. Only that grandparent
        // decides which operation set is offered.
        Vector nodes1 = bufferNode.getPrevNode();
        PipeNode nod1 = (PipeNode) nodes1.get(0);
        nodes1 = nod1.getPrevNode();
        PipeNode nod2 = (PipeNode) nodes1.get(0);

        boolean status = false;
        // Without a project window, an empty list keeps the array sizes and index offsets below
        // consistent.
        ArrayList listBuffer = this.projectWindow != null ? this.projectWindow.listBuffer : new ArrayList();

        // a buffer placed after a combiner offers the "Post" operations
        if (nod2 != null) {
            if ((nod2 instanceof CombinerNode)) {
                status = true;
            }
        }
        // No combiner two steps up, so the 17 built-in operations are offered.
        if (status == false) {
            ArrayList listClasses = new ArrayList();
            // The project name is the last path segment. For a directory ending in "/work/demo",
            // ix points just past the last slash and the name is "demo".
            String prjctdir = Helper.getProjectDirectory(projectPath);
            int ix = prjctdir.lastIndexOf("/") + 1;
            String prjctnm = prjctdir.substring(ix, prjctdir.length());

            // Compiled custom buffers are looked up in <dir>/build/classes/<name>/buffer, e.g.
            // /work/demo/build/classes/demo/buffer.
            String reliancePath = prjctdir + "/build/classes/" + prjctnm;
            reliancePath = reliancePath + "/buffer";

            File repPath = new File(reliancePath);

            if (repPath.exists()) {
                String list[] = repPath.list();
                for (int i = 0; i < list.length; i++) {
                    String fileName = list[i];
                    // Only .class files count. The extension is cut at the last dot, so
                    // MyBuf.class becomes demo.buffer.MyBuf.
                    if (fileName.endsWith(".class")) {
                        int ix2 = fileName.lastIndexOf(".");
                        String fN = fileName.substring(0, ix2);
                        listClasses.add(prjctnm + ".buffer." + fN);
                    }
                }
            }

            // 18 fixed rows (a blank plus 17 built-ins), then custom classes, then listBuffer.
            // With 2 compiled classes and 1 listed buffer the array has 21 rows: classes at 18 and
            // 19, and the buffer at 20.
            String opt[][] = new String[18 + listClasses.size() + listBuffer.size()][];
            // The blank first row is a no-choice entry. okButtonMouseClicked rejects it because
            // its selected value trims to empty.
            opt[0] = new String[]{"", ""};
            opt[1] = new String[]{"Ranking", "cascading.solusi247.buffer.Ranking"};
            opt[2] = new String[]{"SlowlyChangeDimension", "cascading.solusi247.buffer.SlowlyChangeDimension"};
            opt[3] = new String[]{"TopNSum", "cascading.solusi247.buffer.TopNSum"};
            opt[4] = new String[]{"TopNCount", "cascading.solusi247.buffer.TopNCount"};
            opt[5] = new String[]{"TopNAvg", "cascading.solusi247.buffer.TopNAvg"};
            opt[6] = new String[]{"TopNMax", "cascading.solusi247.buffer.TopNMax"};
            opt[7] = new String[]{"TopNMin", "cascading.solusi247.buffer.TopNMin"};
            opt[8] = new String[]{"BottomNSum", "cascading.solusi247.buffer.BottomNSum"};
            opt[9] = new String[]{"BottomNCount", "cascading.solusi247.buffer.BottomNCount"};
            opt[10] = new String[]{"BottomNAvg", "cascading.solusi247.buffer.BottomNAvg"};
            opt[11] = new String[]{"BottomNMax", "cascading.solusi247.buffer.BottomNMax"};
            opt[12] = new String[]{"BottomNMin", "cascading.solusi247.buffer.BottomNMin"};
            opt[13] = new String[]{"UpdateReference", "cascading.solusi247.buffer.UpdateReference"};
            opt[14] = new String[]{"Accumulation", "cascading.solusi247.buffer.Accumulation"};
            opt[15] = new String[]{"Accumulations", "cascading.solusi247.buffer.Accumulations"};
            opt[16] = new String[]{"Route", "cascading.solusi247.buffer.Route"};
            opt[17] = new String[]{"Running", "cascading.solusi247.buffer.Running"};
            // Custom classes and listed buffers use the same string as both label and class name.
            for (int i = 0; i < listClasses.size(); i++) {
                opt[18 + i] = new String[]{(String) listClasses.get(i), (String) listClasses.get(i)};
            }

            for (int i = 0; i < listBuffer.size(); i++) {
                opt[18 + listClasses.size() + i] = new String[]{(String) listBuffer.get(i), (String) listBuffer.get(i)};
            }

            // Items are cleared before setData so the placeholder entries from initComponents do
            // not linger.
            operationCombo.removeAllItems();
            operationCombo.setData(opt);
        } else {
            ArrayList listClasses = new ArrayList();
            String prjctdir = Helper.getProjectDirectory(projectPath);
            int ix = prjctdir.lastIndexOf("/") + 1;
            String prjctnm = prjctdir.substring(ix, prjctdir.length());

            String reliancePath = prjctdir + "/build/classes/" + prjctnm;
            reliancePath = reliancePath + "/buffer";

            File reP = new File(reliancePath);

            if (reP.exists()) {
                String list[] = reP.list();
                for (int i = 0; i < list.length; i++) {
                    String fileName = list[i];
                    if (fileName.endsWith(".class")) {
                        int ix2 = fileName.lastIndexOf(".");
                        String fN = fileName.substring(0, ix2);
                        listClasses.add(prjctnm + ".buffer." + fN);
                    }
                }
            }

            String opt[][] = new String[14 + listClasses.size() + listBuffer.size()][];
            opt[0] = new String[]{"", ""};
            opt[1] = new String[]{"PostRanking", "cascading.solusi247.buffer.PostRanking"};
            opt[2] = new String[]{"PostRankingDesc", "cascading.solusi247.buffer.PostRankingDesc"};
            opt[3] = new String[]{"PostAccumulation", "cascading.solusi247.buffer.PostAccumulation"};
            opt[4] = new String[]{"PostTopNSum", "cascading.solusi247.buffer.PostTopNSum"};
            opt[5] = new String[]{"PostTopNCount", "cascading.solusi247.buffer.PostTopNCount"};
            opt[6] = new String[]{"PostTopNAvg", "cascading.solusi247.buffer.PostTopNAvg"};
            opt[7] = new String[]{"PostTopNMax", "cascading.solusi247.buffer.PostTopNMax"};
            opt[8] = new String[]{"PostTopNMin", "cascading.solusi247.buffer.PostTopNMin"};
            opt[9] = new String[]{"PostBottomNSum", "cascading.solusi247.buffer.PostBottomNSum"};
            opt[10] = new String[]{"PostBottomNCount", "cascading.solusi247.buffer.PostBottomNCount"};
            opt[11] = new String[]{"PostBottomNAvg", "cascading.solusi247.buffer.PostBottomNAvg"};
            opt[12] = new String[]{"PostBottomNMax", "cascading.solusi247.buffer.PostBottomNMax"};
            opt[13] = new String[]{"PostBottomNMin", "cascading.solusi247.buffer.PostBottomNMin"};
            for (int i = 0; i < listClasses.size(); i++) {
                opt[14 + i] = new String[]{(String) listClasses.get(i), (String) listClasses.get(i)};
            }

            for (int i = 0; i < listBuffer.size(); i++) {
                opt[14 + (listClasses.size()) + i] = new String[]{(String) listBuffer.get(i), (String) listBuffer.get(i)};
            }

            operationCombo.removeAllItems();
            operationCombo.setData(opt);
        }
    }

    /**
     * Appends each compiled class in the project's buffer folder to operationCombo as a plain
     * item. It uses the same directory and "<name>.buffer.<class>" naming as loadBufferTypes, but
     * without a label/class pair.
     */
    public void addBufferName() {
        String prjctdir = Helper.getProjectDirectory(projectPath);
        int ix = prjctdir.lastIndexOf("/") + 1;
        String prjctnm = prjctdir.substring(ix, prjctdir.length());

        String reliancePath = prjctdir + "/build/classes/" + prjctnm;
        reliancePath = reliancePath + "/buffer";

        String reliancePath2 = prjctdir + "/build/classes/" + prjctnm;
        reliancePath2 = reliancePath2 + "/buffer";

        File reP = new File(reliancePath);

        if (reP.exists()) {
            String list[] = reP.list();
            for (int i = 0; i < list.length; i++) {
                String fileName = list[i];
                if (fileName.endsWith(".class")) {
                    int ix2 = fileName.lastIndexOf(".");
                    String fN = fileName.substring(0, ix2);
                    operationCombo.addItem(prjctnm + ".buffer." + fN);
                }
            }
        }

        File reP2 = new File(reliancePath2);
        if (reP2.exists()) {
            String list[] = reP2.list();
            for (int i = 0; i < list.length; i++) {
                String fileName = list[i];
                if (fileName.endsWith(".class")) {
                    int ix2 = fileName.lastIndexOf(".");
                    String fN = fileName.substring(0, ix2);
                }
            }
        }
    }

    /**
     * Builds a new vertical RecordNode with a header and one row per entry of newFieldNames, adds
     * it to document and returns it. The constructor calls this once; later changes go through
     * refreshOutputRecord on the same record.
     */
    private RecordNode createOutputRecord(boolean isVertical, boolean autoLayout) {
        //POSITION :: Get Output Record Position
        Point inputRCLoc = getOutputRecordLocation();
        if (inputRCLoc == null) {
            inputRCLoc = new Point(20, 250);
        }
        // create a record node and tell it to use a scroll bar.
        RecordNode record;
        record = new RecordNode();
        record.initialize();
        record.setScrollBarOnRight(true);
        record.setVertical(true);
        JGoText tHeader;
        tHeader = new JGoText("New Output Field(s)");
        tHeader.setAlignment(JGoText.ALIGN_CENTER);
        tHeader.setBkColor(Color.blue);
        tHeader.setTextColor(Color.white);
        tHeader.setBold(true);
        tHeader.setAutoResize(false);
        tHeader.setClipping(true);
        // The record was just made vertical, so the text becomes the header. The footer branch
        // applies only to horizontal records.
        if (!record.isVertical()) {
            record.setFooter(tHeader);
        } else {
            record.setHeader(tHeader);
        }
        //END POSITION
        JGoObject fieldName;
        JGoImage tempImage;
        JGoText tempsIndex;
        // Row i takes newFieldNames[i] and newFieldTypes[i]. addItem receives the name label,
        // null, the optional port, the index text and the type combo, in that order.
        if (newFieldNames != null) {
            for (int i = 0; i < newFieldNames.length; i++) {
                //To create field name
                fieldName = createFieldLabel(i);

                tempImage = new JGoImage();
                // The index text is the zero-based row number, so rows read "0", "1", "2".
                tempsIndex = new JGoText(i + "");
                if (record.isVertical()) {
                    tempImage.setSize(10, 12);
                    tempsIndex.setSize(30, 12);
                    tempsIndex.setBkColor(Color.GRAY);
                } else {
                    tempImage.setSize(30, 40);
                    tempsIndex.setSize(30, 40);
                }
                //END//To create field name

                JGoObject temp = createFieldTypeCombo(i);
                JGoPort port = null;
                // A 5 x 5 port is made only when isScrollBarOnRight reports false; otherwise null
                // is passed for the port.
                if (record.isScrollBarOnRight() == false) {
                    port = new JGoPort();
                    port.setSize(5, 5);
                    port.setFromSpot(4);
                    port.setToSpot(4);
                }
                record.addItem(fieldName, null, port, tempsIndex, temp);
            }
        }
        // The record becomes visible only once it is in recordView's document.
        document.addObjectAtTail(record);
        return record;
    }

    /**
     * Uses the node's stored record position unless its x is 0. In that case y is ignored and the
     * shared myOutputLocation (10, 5) is returned: x 0, y 300 still yields (10, 5), while x 40, y
     * 300 yields a new Point(40, 300).
     */
    public Point getOutputRecordLocation() {
        Point val = null;

        int posX = bufferNode.getPosxOR();
        int posY = bufferNode.getPosyOR();

        if (posX == 0) {
            return myOutputLocation;
        } else {
            val = new Point(posX, posY);
        }
        return val;
    }

    /**
     * Makes the editable name text for row item from newFieldNames[item], so callers must keep
     * item within that array. Even rows (0, 2, 4...) are bold.
     */
    private JGoObject createFieldLabel(int item) {
        String fieldName = newFieldNames[item];
        JGoText tItem;
        tItem = new JGoText(fieldName);
        // The cyan background is later overwritten by the view's secondary selection color, so
        // that second color is the one used.
        tItem.setBkColor(Color.CYAN);
        tItem.setHeight(15);
        tItem.setSize(20, 100);
        tItem.setSelectable(true);
        tItem.setEditable(true);
        tItem.setEditOnSingleClick(true);
        tItem.setTransparent(true);
        tItem.setSelectBackground(true);
        tItem.setBkColor(recordView.getSecondarySelectionColor());
        tItem.setFaceName("Helvetica");
        if ((item % 2) == 0) {
            tItem.setBold(true);
        }
        return tItem;
    }

    /**
     * Picks the row's starting type: newFieldTypes[item] when present, otherwise String. For
     * example, types "Integer" with two fields give Integer, then String. The starting value is
     * passed as it is, so a type outside the nine listed options still shows.
     */
    private JGoObject createFieldTypeCombo(int item) {
        String fieldInType = "String";
        if (newFieldTypes != null) {
            if (newFieldTypes.length > item) {
                fieldInType = newFieldTypes[item];
            } else {
                fieldInType = "String";
            }
        }

        //To create record item
        String[] arrayfieldType = fieldInType.split(",");
        // The nine types the combo lets the user pick from.
        String opt[] = new String[]{"String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp"};

        JGoCombo comboItem = new JGoCombo(fieldInType, opt);
        comboItem.setBkColor(Color.CYAN);
        comboItem.setHeight(15);
        comboItem.setWidth(100);
        comboItem.setSelectable(true);
        comboItem.setEditable(true);
        comboItem.setEditOnSingleClick(true);
        comboItem.setTransparent(true);

        comboItem.setSelectBackground(true);
        comboItem.setBkColor(recordView.getSecondarySelectionColor());
        comboItem.setFaceName("Helvetica");
        comboItem.setBold(true);
        return comboItem;
    }

    /**
     * Checks only the Running operation; every other operation passes. The parameter is a comma
     * list of FUNC:expression items. (Named apart from Component.isValid, which Swing calls while
     * the dialog is still being built.)
     */
    public boolean isValidParameter() {

        String selectedOperation = operationCombo.getSelectedValue();
        if (selectedOperation.equals("cascading.solusi247.buffer.Running")) {
            String fIn = (String) this.refFieldCombo.getSelectedItem();
            // Each comma item has the form FUNC:arg. For example, "SUM:PRICE*QTY,COUNT:ID" gives
            // two items that are checked one after another.
            String[] gFields = fIn.split(",");
            for (int i = 0; i < gFields.length; i++) {
                String fieldN = gFields[i];
                String arr[] = fieldN.split(":");
                // The function name is upper-cased and trimmed; the argument in arr[1] is used
                // untrimmed.
                String fName = arr[0].toUpperCase().trim();
                if (fName.equalsIgnoreCase("COUNT") || fName.equalsIgnoreCase("SUM") || fName.equalsIgnoreCase("MIN") || fName.equalsIgnoreCase("MAX") || fName.equalsIgnoreCase("AVERAGE") || fName.equalsIgnoreCase("STDDEV") || fName.equalsIgnoreCase("MEDIAN")) {
                    // An item with no colon, such as "COUNT", passes without any field check.
                    if (arr.length > 1) {
                        String fPrm = arr[1];
                        // Any of + - * / ^ % marks the argument as an expression, which is parsed
                        // by Lexical and Syntax. s.exp() must run before s.valid and
                        // s.errorMessage are read.
                        if (fPrm.contains("+") || fPrm.contains("-") || fPrm.contains("*") || fPrm.contains("/") || fPrm.contains("^") || fPrm.contains("%")) {
                            Lexical l = new Lexical(fPrm);
                            Syntax s = new Syntax(l);
                            s.exp();
                            if (!s.valid) {
                                JOptionPane.showMessageDialog(this, fPrm + "\n\nSyntax: " + s.errorMessage, "Calculation Expression Error", JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                            // Splitting on runs of non-word characters yields the operands.
                            // "PRICE*QTY" gives PRICE and QTY, and each must be an in-field.
                            String temp[] = fPrm.split("\\W+");

                            for (int k = 0; k < temp.length; k++) {
                                String fstr = temp[k].trim();
                                // One-character tokens are skipped, and numeric tokens such as
                                // "10" parse as doubles and are skipped too. Only names of two or
                                // more characters are checked against the in-fields.
                                if (fstr.length() > 1) {
                                    try {
                                        Double.parseDouble(fstr);
                                    } catch (Exception ex) {

                                        if (!Helper.fieldInFields(fstr, bufferNode.getInFields())) {
                                            JOptionPane.showMessageDialog(this, "Field " + fstr + " is not valid.\nValid fields are " + bufferNode.getInFields().replace(",", ", ") + ".");
                                            return false;

                                        }

                                    }

                                }
                            }

                        } else {
                            // For a plain argument, the whole text, e.g. "ID", must be one of the
                            // node's in-fields.
                            if (!Helper.fieldInFields(arr[1], bufferNode.getInFields())) {
                                JOptionPane.showMessageDialog(this, "Field " + arr[1] + " is not valid.\nValid fields are " + bufferNode.getInFields().replace(",", ", ") + ".");
                                return false;
                            }
                        }
                    }

                } else {
                    // Any other function name, e.g. "AVG:X", ends validation with this message.
                    JOptionPane.showMessageDialog(this, "Running function " + fName + " is not valid.\nValid functions are COUNT, SUM, MIN, MAX, AVERAGE, STDDEF, MEDIAN.");
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Reports the first new field whose trimmed name equals a trimmed in-field, shows it in a
     * message and returns true. For example, in-fields "A,B" and new fields "C, B" stop at " B".
     * Only the first clash is shown.
     */
    private boolean hasDuplicateField(String inField, String newFields) {
        boolean result = false;
        String[] output = inField.split(",");
        String[] input = newFields.split(",");

        for (int j = 0; j < input.length; j++) {
            String inpt = input[j];
            for (int k = 0; k < output.length; k++) {
                String out = output[k];
                if (inpt.trim().equals(out.trim())) {
                    result = true;
                    JOptionPane.showMessageDialog(this, "Duplicate Field Name :'" + inpt + "'.");
                    break;
                }
            }
            if (result) {
                break;
            }
        }

        return result;
    }

    /**
     * Returns the types of the group fields in group-field order, joined by ", ". In-fields
     * ID,NAME with types Integer,String and group NAME,ID give "String, Integer". Types are
     * matched to in-fields by index, and a group field not found among the in-fields adds nothing.
     */
    final String getGroupFieldType() {

        String result = "";
        String[] inField = bufferNode.getInFields().split(",");
        String[] groupFields = bufferNode.getGroupFields().split(",");
        String[] inFieldsType = bufferNode.getInFieldsType().split(",");

        for (int i = 0; i < groupFields.length; i++) {
            String gItem = groupFields[i].trim();
            for (int j = 0; j < inField.length; j++) {
                if (gItem.equals(inField[j].trim())) {
                    if (result.equals("")) {
                        result = inFieldsType[j];
                    } else {
                        result = result + ", " + inFieldsType[j];
                    }
                }

            }
        }
        return result;
    }

    /**
     * Package-level entry points that pass an event on to the matching private handler. None of
     * the handlers read the event object.
     */
    static void refFieldComboItemStateChanged(BufferDialog dialog, ItemEvent event) {
        dialog.refFieldComboItemStateChanged(event);
    }

    /**
     * Forwards to okButtonMouseClicked, which never reads its event, so the MouseEvent type of the
     * parameter does not affect the result.
     */
    static void okButtonActionPerformed(BufferDialog dialog, MouseEvent event) {
        dialog.okButtonMouseClicked(event);
    }

    static void cancelButtonMouseClicked(BufferDialog dialog, MouseEvent event) {
        dialog.cancelButtonMouseClicked(event);
    }

    static void operationComboItemStateChanged(BufferDialog dialog, ItemEvent event) {
        dialog.operationComboItemStateChanged(event);
    }

    /**
     * The node's operation, parameter and new/out fields are written before the field-count checks
     * run. A failed check keeps the dialog open and puts the previous values back on the node.
     */
    private void okButtonMouseClicked(MouseEvent evt) {
        String selectedOperation = operationCombo.getSelectedValue();
        // A blank selection is the first row from loadBufferTypes. Nothing is written to the node
        // in that case.
        if (selectedOperation.trim().equals("")) {
            JOptionPane.showMessageDialog(this, "You must first select Operation name!.");
            return;
        }
        // An invalid Running parameter also stops here, before anything is written;
        // isValidParameter has already shown its own message.
        if (isValidParameter()) {
            // The six saved values cover every node setter called below, including the out-field
            // lists derived from the others.
            String oldBuffer = bufferNode.getBuffer();
            String oldRefFields = bufferNode.getRefFields();
            String oldNewFields = bufferNode.getNewFields();
            String oldNewFieldsType = bufferNode.getNewFieldsType();
            String oldOutFields = bufferNode.getOutFields();
            String oldOutFieldsType = bufferNode.getOutFieldsType();
            bufferNode.setBuffer(selectedOperation);
            bufferNode.setRefFields((String) refFieldCombo.getSelectedItem());

            // collect the fields defined in the output record
            RecordNode record = recordView.getOutputRecord();
            // Builds comma lists from the record's rows in order, with no spaces. Rows A:String
            // and B:Long give "A,B" and "String,Long"; no rows give two empty strings.
            int numItems = record.getNumItems();
            String newFields = "";
            String newFieldsType = "";
            for (int i = 0; i < numItems; i++) {
                String fieldName = record.getFieldName(i);
                String fieldType = record.getFieldType(i);
                if (i == 0) {
                    newFields = fieldName;
                    newFieldsType = fieldType;
                } else {
                    newFields = newFields + "," + fieldName;
                    newFieldsType = newFieldsType + "," + fieldType;
                }
            }
            bufferNode.setNewFields(newFields);
            bufferNode.setNewFieldsType(newFieldsType);
            String opt = operationCombo.getSelectedValue();
            // SlowlyChangeDimension outputs the group fields plus the new ones, while other
            // operations output all in-fields plus the new ones. Joining uses ", ", so in-fields
            // "ID,NAME" and new field "RANK" give "ID,NAME, RANK".
            if (opt.equals("cascading.solusi247.buffer.SlowlyChangeDimension")) {
                bufferNode.setOutFields(bufferNode.getGroupFields() + ", " + newFields);
                // getGroupFieldType supplies the matching group-field types, themselves joined by
                // ", ".
                bufferNode.setOutFieldsType(getGroupFieldType() + ", " + newFieldsType);
            } else {
                bufferNode.setOutFields(bufferNode.getInFields() + ", " + newFields);
                bufferNode.setOutFieldsType(bufferNode.getInFieldsType() + ", " + newFieldsType);
            }

            String addedFields = bufferNode.getNewFields();
            // check the number of new fields against the selected operation
            boolean fieldsValid;
            String checkedFields = bufferNode.getNewFields();
            // Empty new fields fail for every operation.
            if (checkedFields.trim().equals("")) {
                JOptionPane.showMessageDialog(this, "New fields may not be empty!");
                fieldsValid = false;
            } else {
                String[] fields = checkedFields.split(",");
                String operation = operationCombo.getSelectedValue();
                // Applies to class names ending in Ranking, such as Ranking and PostRanking.
                // PostRankingDesc ends differently and falls through to the last else, so it
                // accepts any count.
                if (operation.endsWith("Ranking")) {
                    if (fields.length != 1) {
                        JOptionPane.showMessageDialog(this, "Ranking accepts only one new field!");
                        fieldsValid = false;
                    } else {
                        fieldsValid = true;
                    }
                } else if (operation.equals("cascading.solusi247.buffer.SlowlyChangeDimension")) {
                    // Exactly three new fields are required, matching the three defaults the
                    // operation handler seeds.
                    if (fields.length != 3) {
                        JOptionPane.showMessageDialog(this, "SlowlyChangeDimension accepts only three new fields!");
                        fieldsValid = false;
                    } else {
                        fieldsValid = true;
                    }
                } else if (operation.endsWith("Running")) {
                    // Running needs one new field per function item. The parameter "SUM:A,COUNT:B"
                    // needs exactly two new fields.
                    String[] runningFields = checkedFields.split(",");
                    String[] runningFunctions = refFieldCombo.getSelectedItem().toString().split(",");
                    if (runningFields.length != runningFunctions.length) {
                        JOptionPane.showMessageDialog(this, "The number of new output fields does not match with the number of running fuction!");
                        fieldsValid = false;
                    } else {
                        fieldsValid = true;
                    }
                } else {
                    fieldsValid = true;
                }
            }
            // && short-circuits, so a failed count check does not also show a duplicate-field
            // message.
            if (fieldsValid && !hasDuplicateField(bufferNode.getInFields(), addedFields)) {
                // After closing, the project window is told to apply changes when this node's new
                // out fields no longer match some downstream node's in fields.
                dispose();
                if (projectWindow != null && !matchOF_IF(bufferNode)) {
                    projectWindow.setCmdApply(true);
                }
            } else {
                // Restores each of the six values saved before writing, so a rejected OK leaves
                // the node exactly as it was.
                bufferNode.setBuffer(oldBuffer);
                bufferNode.setRefFields(oldRefFields);
                bufferNode.setNewFields(oldNewFields);
                bufferNode.setNewFieldsType(oldNewFieldsType);
                bufferNode.setOutFields(oldOutFields);
                bufferNode.setOutFieldsType(oldOutFieldsType);
            }
        }
    }

    /**
     * Acts only for Accumulations. Each comma item of the parameter becomes a Double field named
     * ACCUM_ plus the item, so "QTY,PRICE" gives ACCUM_QTY and ACCUM_PRICE. Items are not trimmed,
     * so "QTY, PRICE" gives "ACCUM_ PRICE". A null or empty parameter leaves the fields unchanged.
     */
    private void refFieldComboItemStateChanged(ItemEvent evt) {
        String opt = operationCombo.getSelectedValue();
        if (opt.equals("cascading.solusi247.buffer.Accumulations")) {
            String selectedItem = (String) refFieldCombo.getSelectedItem();
            if (selectedItem == null) {
                selectedItem = "";
            }
            if (!selectedItem.equals("")) {
                String[] fields = selectedItem.split(",");
                newFieldNames = new String[fields.length];
                newFieldTypes = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    newFieldNames[i] = "ACCUM_" + fields[i];
                    newFieldTypes[i] = "Double";
                }
                // The record is refilled in place, and reassigning recordView.outputRecord keeps
                // the view pointing at it.
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
                recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
            }
        }
    }

    private void cancelButtonMouseClicked(MouseEvent evt) {
        dispose();
    }

    /**
     * Each branch sets the parameter panel title and refills the parameter combo. It seeds default
     * new fields only when the node's stored parameter is blank, so an already configured node
     * keeps its fields. After seeding, refreshOutputRecord redraws the record from
     * newFieldNames/newFieldTypes.
     */
    private void operationComboItemStateChanged(ItemEvent evt) {
        String opt = operationCombo.getSelectedValue();
        System.out.println("Selected :" + opt);
        if (opt.equals("cascading.solusi247.buffer.Ranking")) {
            // Ranking takes a freely typed parameter, starting from one item holding the stored
            // value. Its default is one Integer field, RANKING, which meets the one-field rule in
            // okButtonMouseClicked.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Max Rank"));
            refFieldCombo.removeAllItems();
            refFieldCombo.addItem(bufferNode.getRefFields());
            refFieldCombo.setEditable(true);
            if (bufferNode.getRefFields().trim().equals("")) {
                newFieldNames = new String[1];
                newFieldTypes = new String[1];
                newFieldNames[0] = "RANKING";
                newFieldTypes[0] = "Integer";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.Accumulation")) {
            // Accumulation lists the in-fields to pick from. Its default is one Double field,
            // ACCUMULATION.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Accumulated field"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                newFieldNames = new String[1];
                newFieldTypes = new String[1];
                newFieldNames[0] = "ACCUMULATION";
                newFieldTypes[0] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.Accumulations")) {
            // Accumulations seeds the same single field. refFieldComboItemStateChanged then
            // replaces it with one ACCUM_ field per chosen item.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Accumulated fields (sparated by ,)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                newFieldNames = new String[1];
                newFieldTypes = new String[1];
                newFieldNames[0] = "ACCUMULATION";
                newFieldTypes[0] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.Route")) {
            // Route lists the in-fields and defaults to one String field named Route.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Routed field,Include sorted Field (Y/N)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                newFieldNames = new String[1];
                newFieldTypes = new String[1];
                newFieldNames[0] = "Route";
                newFieldTypes[0] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.SlowlyChangeDimension")) {
            // The seeded names are built inside the blank-parameter case, so the ref-field part is
            // empty and the first name is just "REF_". With sort field DT the others are START_DT
            // and END_DT. The combo is made read-only, and the view title shows group fields
            // because OK builds the out fields from them.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Reference Field"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                newFieldNames = new String[3];
                newFieldTypes = new String[3];
                newFieldNames[0] = bufferNode.getRefFields().trim() + "REF_";
                newFieldTypes[0] = "String";
                newFieldNames[1] = "START_" + bufferNode.getSortFields().trim();
                newFieldTypes[1] = "String";
                newFieldNames[2] = "END_" + bufferNode.getSortFields().trim();
                newFieldTypes[2] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(false);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getGroupFields()));
        } else if (opt.equals("cascading.solusi247.buffer.TopNSum")
                || opt.equals("cascading.solusi247.buffer.BottomNSum")) {
            // Top/Bottom N Sum defaults to one NEW_ field per group field plus SUM_: group
            // REGION,CITY gives NEW_REGION, NEW_CITY and SUM_. The Avg, Max and Min pairs below
            // follow the same layout with AVG_ (Double), MAX_ (String) and MIN_ (String).
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Sum Field, Number of Record, Ordered (Y/N)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "SUM_";
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.TopNAvg")
                || opt.equals("cascading.solusi247.buffer.BottomNAvg")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Average Field, Number of Record, Ordered (Y/N)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "AVG_";
                newFieldTypes[groupFields.length] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.TopNMax")
                || opt.equals("cascading.solusi247.buffer.BottomNMax")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Max Field, Number of Record, Ordered (Y/N)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MAX_";
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.TopNMin")
                || opt.equals("cascading.solusi247.buffer.BottomNMin")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Min Field, Number of Record, Ordered (Y/N)"));
            fillRefFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MIN_";
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.TopNCount")
                || opt.equals("cascading.solusi247.buffer.BottomNCount")) {
            // The Count variants keep a free-text parameter instead of the in-field list. Their
            // last default field is Count_ of type Long.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Number of Record, Ordered (Y/N)"));
            refFieldCombo.removeAllItems();
            refFieldCombo.addItem(bufferNode.getRefFields());
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "Count_";
                newFieldTypes[groupFields.length] = "Long";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.UpdateReference")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Group Field indexes (separated by -),Description Field indexes (separated by -) "));
            refFieldCombo.removeAllItems();
            refFieldCombo.addItem(bufferNode.getRefFields());
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] inFields = bufferNode.getInFields().split(",");
                // Default slots use integer division. Five in-fields give 5/2+1 = 3 slots, and the
                // loop fills the first 5/2 = 2 with NEW_ plus the first in-field names.
                newFieldNames = new String[inFields.length / 2 + 1];
                newFieldTypes = new String[inFields.length / 2 + 1];
                for (int i = 0; i < inFields.length / 2; i++) {
                    newFieldNames[i] = "NEW_" + inFields[i];
                    newFieldTypes[i] = "String";
                }
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostRanking")
                || opt.equals("cascading.solusi247.buffer.PostRankingDesc")) {
            // fillRankFields returns the last in-field outside the group fields, or "Field". With
            // in-fields ID,REGION,SALES and group REGION, the defaults are NEW_FIELD, NEW_SALES
            // and Rangking (Integer).
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be ranked, Delimiter, Max Ranking"));
            String rankingColumn = fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                bufferNode.getGroupFields().split(",");
                newFieldNames = new String[3];
                newFieldTypes = new String[3];
                newFieldNames[0] = "NEW_FIELD";
                newFieldTypes[0] = "String";
                newFieldNames[1] = "NEW_" + rankingColumn;
                newFieldTypes[1] = "String";
                newFieldNames[2] = "Rangking";
                newFieldTypes[2] = "Integer";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostAccumulation")) {
            // Uses the same column choice as PostRanking, but in the order NEW_<column>,
            // NEW_FIELD, then a Double ACCUMULATION field.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Accumulated, Delimiter 1, Delimiter 2"));
            String rankingColumn = fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                bufferNode.getGroupFields().split(",");
                newFieldNames = new String[3];
                newFieldTypes = new String[3];
                newFieldNames[1] = "NEW_FIELD";
                newFieldTypes[1] = "String";
                newFieldNames[0] = "NEW_" + rankingColumn;
                newFieldTypes[0] = "String";
                newFieldNames[2] = "ACCUMULATION";
                newFieldTypes[2] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostTopNSum")) {
            // The Post Top/Bottom N branches list the non-group in-fields. Their last default name
            // appends the stored parameter, which is blank here, giving SUM_, COUNT_, AVG_, MAX_
            // or MIN_ followed by that blank text. SUM is Double here, while TopNSum seeds String.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Sumarized,Top N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "SUM_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostTopNCount")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Counted,Top N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "COUNT_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Long";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostTopNAvg")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Averaged,Top N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "AVG_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostTopNMax")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Max Calculatex,Top N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MAX_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostTopNMin")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Min Calculatex,Top N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MIN_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostBottomNSum")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Sumarized,Bottom N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "SUM_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostBottomNCount")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Counted,Bottom N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "COUNT_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Long";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostBottomNAvg")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Averaged,Bottom N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "AVG_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "Double";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostBottomNMax")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Max Calculatex,Bottom N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MAX_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.PostBottomNMin")) {
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Field to be Min Calculatex,Bottom N"));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            if (bufferNode.getRefFields().trim().equals("")) {
                String[] groupFields = bufferNode.getGroupFields().split(",");
                newFieldNames = new String[groupFields.length + 1];
                newFieldTypes = new String[groupFields.length + 1];
                for (int i = 0; i < groupFields.length; i++) {
                    newFieldNames[i] = "NEW_" + groupFields[i];
                    newFieldTypes[i] = "String";
                }
                newFieldNames[groupFields.length] = "MIN_" + bufferNode.getRefFields();
                newFieldTypes[groupFields.length] = "String";
                refreshOutputRecord();
                recordView.outputRecord = outputRecord;
            }
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else if (opt.equals("cascading.solusi247.buffer.Running")) {
            // Running seeds no fields. The user adds one field per function, and
            // okButtonMouseClicked checks the count.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Agg_function1:Field_Name1,Agg_function2:Field_Name2,..."));
            fillRankFields();
            refFieldCombo.setSelectedItem(bufferNode.getRefFields());
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        } else {
            // Any other class, including the blank row and custom buffers, gets a generic title
            // and one free-text item holding the stored parameter.
            parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));
            refFieldCombo.removeAllItems();
            refFieldCombo.addItem(bufferNode.getRefFields());
            refFieldCombo.setEditable(true);
            recordView.setBorder(new TitledBorder("Output Field : " + bufferNode.getInFields()));
        }
    }

    /**
     * Replaces the combo items with the node's in-fields split on commas, untrimmed. Callers then
     * select the stored parameter.
     */
    public void fillRefFields() {
        refFieldCombo.removeAllItems();
        String[] inFields = bufferNode.getInFields().split(",");
        for (int i = 0; i < inFields.length; i++) {
            refFieldCombo.addItem(inFields[i]);
        }
    }

    /**
     * Lists the in-fields that Helper.fieldInFields does not find in the group-field list and
     * returns the last one listed. When every in-field is a group field, the combo is left empty
     * and "Field" is returned.
     */
    public String fillRankFields() {
        String rankingColumn = "Field";
        refFieldCombo.removeAllItems();
        String[] inFields = bufferNode.getInFields().split(",");
        String[] groupFields = bufferNode.getGroupFields().split(",");
        for (int i = 0; i < inFields.length; i++) {
            if (!Helper.fieldInFields(inFields[i], bufferNode.getGroupFields())) {
                refFieldCombo.addItem(inFields[i]);
                rankingColumn = inFields[i];
            }
        }
        return rankingColumn;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Queues BufferDialogLauncher on the event dispatch thread, where Swing components are
        // meant to be created.
        EventQueue.invokeLater(new BufferDialogLauncher());
    }

    /**
     * Rebuilds outputRecord in place from newFieldNames/newFieldTypes. recordView.clearRecord
     * empties it, rows are re-added exactly as createOutputRecord adds them, and position, height
     * and width are reapplied. The record object already in document is reused rather than
     * replaced.
     */
    final void refreshOutputRecord() {

        recordView.clearRecord(outputRecord);

        JGoObject fieldName;
        JGoImage tempImage;
        JGoText tempsIndex;
        if (newFieldNames != null) {
            for (int i = 0; i < newFieldNames.length; i++) {
                //To create field name
                fieldName = createFieldLabel(i);

                tempImage = new JGoImage();
                tempsIndex = new JGoText(i + "");
                if (outputRecord.isVertical()) {
                    tempImage.setSize(10, 12);
                    tempsIndex.setSize(30, 12);
                    tempsIndex.setBkColor(Color.GRAY);
                } else {
                    tempImage.setSize(30, 40);
                    tempsIndex.setSize(30, 40);
                }
                //END//To create field name

                JGoObject temp = createFieldTypeCombo(i);
                JGoPort port = null;
                if (outputRecord.isScrollBarOnRight() == false) {
                    port = new JGoPort();
                    port.setSize(5, 5);
                    port.setFromSpot(4);
                    port.setToSpot(4);
                }
                outputRecord.addItem(fieldName, null, port, tempsIndex, temp);
            }
        }
        outputRecord.setOutputRecord(true);
        // Position is read from the node again, so a stored x of 0 falls back to (10, 5).
        outputRecord.setTopLeft(getOutputRecordLocation());
        if (newFieldNames != null) {
            // Same sizing as the constructor: two rows give 17*2+40 = 74 pixels.
            outputRecord.setHeight(17 * newFieldNames.length + 40);
        } else {
            outputRecord.setHeight(40);
        }
        outputRecord.setWidth(350);
        outputRecord.getListArea().getDataWidth();
        //END//POSITION :: Set Size and Position to Output Record
        recordView.repaint();

    }

    /**
     * Returns true only if every next node's in-field types and names equal this node's out-field
     * types and names, position by position, using exact string comparison with no trimming. Types
     * are compared before names, and any length or value mismatch returns false at once. A node
     * with no next nodes returns true. Out "ID,NAME" matches in "ID,NAME", but "ID, NAME" does not
     * because of the space.
     */
    public boolean matchOF_IF(PipeNode stratingNode) {

        Vector next = stratingNode.getNextNode();
        String[] sOF = stratingNode.getOutFields().split(",");
        String[] sOFT = stratingNode.getOutFieldsType().split(",");
        for (int j = 0; j < next.size(); j++) {
            PipeNode node = (PipeNode) next.get(j);
            String eIF[] = node.getInFields().split(",");
            String eIFT[] = node.getInFieldsType().split(",");

            if (sOFT.length != eIFT.length) {
                return false;
            }

            for (int k = 0; k < sOFT.length; k++) {
                if (!sOFT[k].equals(eIFT[k])) {
                    return false;
                }
            }
            if (sOF.length != eIF.length) {
                return false;
            }
            for (int k = 0; k < sOF.length; k++) {
                if (!sOF[k].equals(eIF[k])) {
                    return false;
                }
            }
        }
        return true;
    }
}
