/*
 * Edits the join settings of one CoGroupNode in a modal Swing dialog: the joiner, the paired left
 * and right group fields, and the declared output fields. The three-argument constructor copies
 * the node's values into text fields and calls validateJoinField to drop stale join pairs. It then
 * draws one RecordNode per input pipe in a RecordJoinView, rebuilds the declared field list from
 * the inputs' out fields, and links the existing left/right pairs. Pressing Delete on selected
 * links removes their pairs from the group text fields through ViewKeyAdapter and removeGroup. OK
 * (cmdOKditekan) writes every text field back into the node and passes the resulting out fields
 * and types to the next pipe; Cancel only disposes.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import hgrid247.node.CoGroupNode;
import hgrid247.node.PipeNode;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MyCoGroupDlg extends javax.swing.JDialog {

    private javax.swing.JComboBox joinerBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel groupSpacer;
    private javax.swing.JLabel joinerLabel;
    private javax.swing.JLabel joinerColon;
    private javax.swing.JLabel joinerSpacer;
    private javax.swing.JLabel leftGroupLabel;
    private javax.swing.JLabel leftGroupColon;
    private javax.swing.JLabel rightGroupLabel;
    private javax.swing.JLabel rightGroupColon;
    private javax.swing.JLabel declaredLabel;
    private javax.swing.JLabel declaredColon;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel joinerPanel;
    private javax.swing.JPanel leftGroupPanel;
    private javax.swing.JPanel rightGroupPanel;
    private javax.swing.JPanel declaredPanel;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JScrollPane scrollPane;
    /**
     * These three fields have package access; the constructor hides groupFieldText and
     * instanceNameText, but cmdOKditekan still reads their text back into the node.
     */
    JTextField declaredFieldText;
    JTextField groupFieldText;
    JTextField instanceNameText; 
    private javax.swing.JTextField leftPipeText;
    private javax.swing.JTextField leftGroupText;
    private javax.swing.JTextField rightPipeText;
    private javax.swing.JTextField rightGroupText;
    /**
     * Set to true by cmdOKditekan and to false by both Cancel handlers, so code that opened the
     * modal dialog can test it once the dialog closes.
     */
    public boolean okPressed = false;
    /**
     * Sized to the number of input pipes; setCommonFields and setGroupFields use only its length,
     * and stay null-guarded because it is never allocated when the node has no inputs.
     */
    private JTable[] fieldTables;
    /**
     * Comma-separated list that setDeclaredFields grows one field at a time, starting from the
     * empty string.
     */
    private String declaredFieldList="";
    /**
     * Fields found on both inputs (case-insensitive), filled only when there are exactly two
     * inputs.
     */
    private String commonFields ="";
    /**
     * One comma-separated group field string per input pipe; with two inputs slot 0 is the left
     * pipe and slot 1 the right pipe.
     */
    private String[] groupFieldNames;
    private CoGroupNode coGroupNode;
    /**
     * Raw out-field string of each input pipe, in the same order as the node's previous-node
     * vector.
     */
    private String[] prevOutFields;
    RecordJoinView joinView;
    private JGoDocument document;
    /**
     * One RecordNode per input pipe in previous-node order; drawJoinLink and delLink use only
     * entries 0 (left) and 1 (right).
     */
    RecordNode[] inputNodes;

    /**
     * Builds only the widgets; coGroupNode, joinView and inputNodes stay null, so the node-editing
     * methods need the three-argument constructor.
     */
    public MyCoGroupDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
    }

    public MyCoGroupDlg(java.awt.Frame parent, boolean modal, CoGroupNode node) {
         super(parent, modal);
         initComponents();
         coGroupNode = node;
         int totalWidth = 0;

        // These widgets stay hidden but keep their text, which OK copies back into the node.
        instanceNameText.setVisible(false);
        leftPipeText.setVisible(false);
        rightPipeText.setVisible(false);
        groupFieldText.setVisible(false);


        declaredFieldText.setText(node.getDeclaredFields());
        // The node's saved declared list is kept here so it can be compared with the list rebuilt
        // from the inputs further down.
        String storedDeclared = declaredFieldText.getText();
        groupFieldText.setText(node.getGroupFields());
        instanceNameText.setText(node.getName());
        joinerBox.setSelectedItem(node.getJoiner());
        leftPipeText.setText(node.getLhs());
        // validateJoinField rewrites the node's left and right group fields, so it has to run
        // before leftGroupText and rightGroupText are filled from the node.
        validateJoinField();
        leftGroupText.setText(node.getLhsGroupFields());
        rightPipeText.setText(node.getRhs());
        rightGroupText.setText(node.getRhsGroupFields());
        
        groupFieldText.requestFocus();

        
        // The view and its document must exist before createRecordNode runs, because that method
        // adds nodes to the document and reads the view's selection color.
        joinView= new RecordJoinView();
        joinView.setcoGroupDlg(this);
        document = joinView.getDocument();
        scrollPane.add(joinView);
        scrollPane.setViewportView(joinView);
         joinView.setBorder(new TitledBorder("Join"));

         setTitle("Join Properties ("+node.getLabel().getText()+")");

        int width = this.getWidth();
        int heigh  = this.getHeight();

        // Enforces a minimum size: a packed width under 500 becomes 650 and a height under 500
        // becomes 600, e.g. 480x420 turns into 650x600.
        if (width<500){
            width = 650;
        }if (heigh<500){
            heigh = 600;
        }

        Toolkit tool = Toolkit.getDefaultToolkit();
        Dimension dim = tool.getScreenSize();
        // Centers the dialog: on a 1920x1080 screen a 650x600 dialog lands at x=635, y=240.
        int xPos = (dim.width - width) / 2;
        int yPos = (dim.height - heigh) / 2;
        setBounds(xPos, yPos, width, heigh);

                Vector prevNode = node.getPrevNode();
                Vector nextNode = node.getNextNode();

                // The input nodes are laid out left to right; hPoint advances by each node's width
                // plus 100, so after a 150-wide first node the second starts at x=250.
                inputNodes = new RecordNode[prevNode.size()];
                int hPoint = 0;
                for(int i=0;i<prevNode.size();i++){
                    PipeNode pipeNode = (PipeNode)prevNode.get(i);

                    String[] inFields   = pipeNode.getOutFields().split(",");
                    String[] inType      = pipeNode.getOutFieldsType().split(",");
                    String title = pipeNode.getLabel().getText();
                    // The first input is titled as the left side and every later input as the
                    // right side.
                    if (i==0){
                        title ="Left side :"+pipeNode.getLabel().getText();
                    }else{
                        title ="Right side : "+pipeNode.getLabel().getText();
                    }

                    inputNodes[i] = createRecordNode(false, true, inFields, inType, title,i);

                    Point p  = new Point(hPoint,0);
                    inputNodes[i].setLocation(p);

                    hPoint +=inputNodes[i].getWidth()+100;
                }

                // The instance name can be edited only when the node has no downstream node.
                if (nextNode.size()  >0 ){
                    instanceNameText.setEditable(false);
                }else{
                    instanceNameText.setEditable(true);
                }



        int countPipe = prevNode.size();
        
        if (countPipe>0) {
            // All per-input arrays are sized to the input count; generateGroupedFields has to fill
            // groupFieldNames before the loop below reads it.
            JScrollPane[] jScrollPane = new JScrollPane[countPipe];
            fieldTables = new JTable[countPipe];
            groupFieldNames  = new String[countPipe];
            prevOutFields = new String[countPipe];
            generateGroupedFields(countPipe);

            for (int i = 0; i < countPipe; i++) {
                
                PipeNode pipeNode = (PipeNode) prevNode.get(i);
                prevOutFields[i] = pipeNode.getOutFields();

                
            }

            // Runs after the loop above because it compares prevOutFields[0] with
            // prevOutFields[1].
            setCommonFields();
            
            for (int i = 0; i < countPipe; i++) {
                String groupField = groupFieldNames[i];
                
                jScrollPane[i]  = new JScrollPane();
                // Each input gets a 250-wide box, 255 px right of the previous one; totalWidth
                // grows by 265 per input, so two inputs give 530.
                jScrollPane[i].setBounds(10 + (255 * i), 15, 250, 210);                
                totalWidth =totalWidth + 250 +15;

                jScrollPane[i].setVisible(true);
                PipeNode pipe = (PipeNode) prevNode.get(i);

                       
                // With two inputs the group list is chosen by pipe name: the pipe named in
                // leftPipeText gets groupFieldNames[0] and any other pipe gets groupFieldNames[1].
                if (countPipe==2){
                    String pipeName = pipe.getName();
                    if (pipeName.equals(leftPipeText.getText())){
                        groupField = groupFieldNames[0];
                    }else{
                        groupField = groupFieldNames[1];
                    }
                }                
                
                pipe.getOutFields();

                String[] tmp = pipe.getOutFields().split(",");
                Vector vData = new Vector();
                for (int x = 0; x < tmp.length; x++) {
                    Vector vRow = new Vector();
                    vRow.add(new Integer(x));

                    vRow.add(tmp[x].trim());

                    // Every field of every input is appended, in input order, to
                    // declaredFieldList; setDeclaredFields suffixes a name that matches an earlier
                    // one, so the list grows on each constructor run from an empty start.
                    setDeclaredFields(tmp[x].trim());

                    // True when this field appears in the pipe's group field list, compared
                    // trimmed and case-insensitively.
                    boolean isGroup = fieldExists(groupField, tmp[x].trim());
                    vRow.add(isGroup);
                    vData.add(vRow);
                    
                }
            }

            // With more than two inputs, an empty joiner selection defaults to InnerJoin.
            if (countPipe>2){
                String joiner = (String)joinerBox.getSelectedItem();
                if (joiner.equals("")){
                    joinerBox.setSelectedItem("InnerJoin");
                }
            }

            scrollPane.setAutoscrolls(true);
            Point location = scrollPane.getLocation();
            int height = scrollPane.getHeight();
            // Widens the scroll pane to totalWidth and keeps its location and height.
            scrollPane.setBounds(location.x, location.y, totalWidth, height);

            // Links can be drawn only now, after inputNodes exist and the group text fields hold
            // the validated pairs.
            drawJoinLink();
            
        }

        setGroupFields();
        // Only the trimmed lengths are compared: if the rebuilt list differs in length, e.g.
        // stored "id,name" (7) against rebuilt "id,name,id_1" (12), it replaces the text and the
        // node's declared and out fields; a same-length list leaves the stored text in place.
        if (storedDeclared.trim().length()!=declaredFieldList.trim().length()){
            declaredFieldText.setText(declaredFieldList);
            node.setDeclaredFields(declaredFieldList);
            node.setOutFields(declaredFieldList);
        }else{
            declaredFieldText.setText(storedDeclared);
        }

        // The Delete key on the join view removes the selected links and their group pairs.
        joinView.addKeyListener(new MyCoGroupDlg.ViewKeyAdapter(this));
    }


    /**
     * Builds a vertical RecordNode titled with title, with one row per field holding the field
     * name, its zero-based index label and a port. Input 0 gets right-side ports and the other
     * inputs get left-side ports, so links always run from the left input's right edge. Height is
     * 17 per field plus 20, so 5 fields give 105. The node is appended to the view's document
     * before it is returned.
     */
    private RecordNode createRecordNode(boolean hasLeftPorts, boolean hasRightPorts, String[] inFields, String[] inType, String title, int index){

         JGoText gText;
         JGoImage gImage;

        Point p  = new Point(1,1);

        RecordNode myNode = new RecordNode();
        myNode.initialize();
         if (index==0)
            myNode.setScrollBarOnRight(false);
        myNode.setVertical(true);

        
        gText = new JGoText(title);

        gText.setAlignment(2);
        // White bold text on blue marks the header row.
        gText.setBkColor(Color.blue); //<--- bagian joiner
        gText.setTextColor(Color.white); 
        gText.setBold(true);
        gText.setAutoResize(false);
        gText.setClipping(true);

        boolean isVertical = true;

        if (myNode.isVertical())
            isVertical = true;

        myNode.setHeader(gText);

        for (int i=0;i<inFields.length;i++){

            String listText =inFields[i];
            JGoText lField = new JGoText(listText); //untuk nampilin field

            ( (JGoText)lField ).setBkColor(Color.CYAN);
            lField.setHeight(15);
            ((JGoText)lField).setSelectable(false);
            ((JGoText)lField).setEditable(false);
            ((JGoText)lField).setEditOnSingleClick(false);
            ((JGoText)lField).setTransparent(true);
            ((JGoText)lField).setSelectBackground(true);
            ((JGoText)lField).setBkColor(joinView.getSecondarySelectionColor());
            ((JGoText)lField).setFaceName("Helvetica");

            gImage = new JGoImage();


            // The index label shows the row's zero-based position, matching the row numbers in the
            // constructor's table data.
            String sIndex = "" + i;

            JGoText lText = new JGoText(sIndex);

            if (myNode.isVertical()) {
                gImage.setSize(10,12); //ukuran segitiga input outputnya di kiri
                lText.setSize(30,12);
                lText.setBkColor(Color.GRAY); //<--- bagian nomor urut field dikiri
            } else {
                gImage.setSize(30,40);
                lText.setSize(30,40);
            }

            createFieldCombo(i,inType);

        SimpleNodePort left = null, right = null;

        // Exactly one of left and right is non-null per row, depending on which side of the join
        // this input is.
        if (index == 0){
            right = new SimpleNodePort(false); //port yang akan di hubungkan
        }else{

            left = new SimpleNodePort(true); //port yang akan di hubungkan

        }


        myNode.addItem( lField , left, right, lText, null);
        }

                myNode.setHeight(17 * inFields.length + 20);
                // Adds 30 px to whatever width the node reached after its items were added.
                myNode.setWidth(myNode.getWidth()+30);

        document.addObjectAtTail(myNode);
        return myNode;

    }


    /**
     * Makes a combo for the type of field j. It falls back to "String" when inFieldsType is null
     * or j is past its end, because the index exception is caught. Since the type array was
     * already split on commas, the choice list has a single entry; e.g. types {"String","Integer"}
     * with j=1 give an "Integer" combo.
     */
    private JGoObject createFieldCombo(int j, String[] inFieldsType) {
        JGoCombo field =null;
        
        String StrFieldTypes = "String";
        if (inFieldsType !=null){
            try{
                StrFieldTypes =inFieldsType[j];
            }catch(Exception e){
                // keep the default type
            }
        }
        String[] fieldTypes = StrFieldTypes.split(",");

        JGoCombo fields = new JGoCombo(StrFieldTypes, fieldTypes) ;
        field   =fields;
        field.setBkColor(Color.CYAN);
        field.setHeight(15);
        field.setWidth(100);
        field.setSelectable(true);
        field.setEditable(true);
        field.setEditOnSingleClick(true);
        field.setTransparent(true);
        field.setSelectBackground(true);
        field.setBkColor(joinView.getSecondarySelectionColor());
        field.setFaceName("Helvetica");
        field.setBold(true);

       return field;
    }

    /**
     * Pairs entry i of the left group list with entry i of the right group list and links the left
     * node's right port for the first field to the right node's left port for the second. Empty
     * left entries are skipped, and a link is added only when both ports are found. Example: left
     * "id,code" and right "cust_id,code" give two links.
     */
    public void drawJoinLink(){
        String[] leftField = leftGroupText.getText().trim().split(",");
        String[] rightField = rightGroupText.getText().trim().split(",");

        if (inputNodes ==null) return;
        if (inputNodes.length<2) return;

        RecordNode node0 = inputNodes[0];
        RecordNode node1 = inputNodes[1];


        for(int i=0; i< leftField.length; i++){
            String field0 = leftField[i], field1 = rightField[i];
            if (     field0.equals("")) continue;
            JGoPort p0 = node0.getRightPort(node0.getFieldIndex(field0));
            int index1 = node1.getFieldIndex(field1);
            JGoPort p1 = node1.getLeftPort(index1);
            if (p0 != null && p1 != null) {
                // Links are made non-relinkable, and the linked right-side text no longer edits on
                // a single click.
                JGoLink newLink = new JGoLink(p0,p1);
                joinView.getDocument().addObjectAtTail(newLink);
                JGoText item = (JGoText)(node1.getListArea().getItem(index1));
                item.setEditOnSingleClick(false);
                newLink.setRelinkable(false);
            }
        }

    }

    /**
     * Returns the live text field, so a caller's changes show up in the dialog and are saved on
     * OK.
     */
    public JTextField getTxtLeftPipeGroupField() {
        return leftGroupText;
    }

    public void setTxtLeftPipeGroupField(JTextField txtLeftPipeGroupField) {
        this.leftGroupText = txtLeftPipeGroupField;
    }

    public JTextField getTxtRightPipeGroupField() {
        return rightGroupText;
    }

    public void setTxtRightPipeGroupField(JTextField txtRightPipeGroupField) {
        this.rightGroupText = txtRightPipeGroupField;
    }

    //check supaya semua group field panjangnya sama
	public void checkGroupSize(){
		// With no left group fields it checks the ';'-separated group list instead: every group
		// must have the same comma count, so "a,b;c" (2 and 1) triggers the message. Otherwise the
		// left and right lists must have equal counts. It only shows a message and returns
		// nothing, so cmdOKditekan saves either way.
		if( leftGroupText.getText().trim().equals("") ){
			if( groupFieldText.getText().trim().equals("") ) return;
			String[] s = groupFieldText.getText().trim().split(";");
			boolean sameSize = true;
			int size = -1;
			for(int i = 0; i<s.length; i++){
				String[] f = s[i].split(",");
				int groupSize = f.length;
				if(size == -1) size = groupSize;
				else if(size != groupSize) sameSize = false;
			}
			if( sameSize == true );//do nothing
			else JOptionPane.showMessageDialog(null, "All Cogroup field must be same size","Infomasi", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		String[] leftGroupField     = leftGroupText.getText().split(",");
		String[] rightGroupField     = rightGroupText.getText().split(",");

		if(leftGroupField.length!= rightGroupField.length)  JOptionPane.showMessageDialog(null, "All Cogroup field must be same size","Infomasi", JOptionPane.INFORMATION_MESSAGE);
	}

    public String getDeclaredField(){
        return declaredFieldText.getText();
    }

    public String getGroupField(){
        return groupFieldText.getText();
    }

    /**
     * Returns an empty string, which OK passes to the node as its group name.
     */
    public String getGroupName(){
        return "";
    }

    public String getInstanceName(){
        return instanceNameText.getText();
    }

    public String getJoiner(){
        return (String) joinerBox.getSelectedItem();
    }
    public String getLeftPipe(){
        return leftPipeText.getText();
    }
    public String getLeftPipeGroupField(){
        return leftGroupText.getText();
    }
    /**
     * Also returns an empty string; OK passes it on as the node's self-join count.
     */
    public String getNumSelfJoin(){
        return "";
    }
    public String getRightPipe(){
        return rightPipeText.getText();
    }
    public String getRightPipeGroupField(){
        return rightGroupText.getText();
    }
    public String getCommonField(){
        return "";
    }

    /**
     * Fills the node's join settings from its inputs. With more than two inputs it builds a
     * ';'-terminated group list from each input's out fields; since x is incremented before each
     * comparison, i < ++x holds on every pass, so inputs "a,b", "c", "d" give "a,b;c;d;". With
     * exactly two inputs, each side's group fields become that input's whole out-field list, and
     * the node's out fields become both lists joined, e.g. "id,name" and "id,qty" give
     * "id,name,id,qty".
     */
    public void constructNode(CoGroupNode node){//bikin ini supaya me-setup judul dari CogroupNode
        Vector prevNode   = node.getPrevNode();
        int countPipe = prevNode.size();
        String groupField="";

        if (countPipe>2){
            node.constructPrevPipe();
            int x=0;
            String groupList="";
            for(int i=0;i<countPipe;i++){
                PipeNode prevPipe = (PipeNode)prevNode.get(i);
                if (i< ++x){
                    groupList +=prevPipe.getOutFields()+";";
                    groupField +=prevPipe.getOutFields()+",";
                }else{
                    groupList +=prevPipe.getOutFields();
                    groupField +=prevPipe.getOutFields();
                }
            }
            node.setGroupFields(groupList);
        }else if (countPipe==1){
            PipeNode prevPipe   = (PipeNode)prevNode.get(0);
            groupField += prevPipe.getOutFields();
        }else if (countPipe==2){
            PipeNode prevPipe   = (PipeNode)prevNode.get(0);
            PipeNode nextPipe   = (PipeNode)prevNode.get(1);
            node.setLhs(prevPipe.getName());
            node.setLhsGroupFields(prevPipe.getOutFields());
            node.setRhs(nextPipe.getName());
            node.setRhsGroupFields(nextPipe.getOutFields());
            groupField += prevPipe.getOutFields();
            groupField += ","+nextPipe.getOutFields();
            node.setOutFields(groupField);
        }
    }
    
    public void setGroupFields(){
        if (fieldTables ==null) return;
        if (fieldTables.length>2){         
           
            String outField = "";
            for(int i=0; i < fieldTables.length ;i++){
                String tmpField="";
                if (outField.equals("")){
                    outField = tmpField.trim();                                
                 }else{                    
                    outField += ";" + tmpField.trim();                                
                }
            }
        }
 
    }    

    public void setCommonFields(){
        if (fieldTables ==null) return;
        // Only runs for exactly two inputs; each left field that equals any right field
        // (case-insensitive) is kept in left order, so "id,Name,qty" against "name,ID" gives
        // "id,Name".
        if (fieldTables.length==2){            
            String  cField="";

            String[] leftFields = prevOutFields[0].split(",");
            String[] rightFields = prevOutFields[1].split(",");

            for(int x = 0; x < leftFields.length; x++){
                String leftField = leftFields[x];
                boolean isExists = false;
                for(int y = 0; y < rightFields.length; y++){
                    String rightField = rightFields[y];
                    if (leftField.equalsIgnoreCase(rightField)){
                        isExists = true;
                        break;
                    }
                }

                if (isExists == true){
                    cField = appendField(cField, leftField);
                }
                    
            }
            commonFields = cField;

        }    
    }
    
    
    /**
     * Appends newField to declaredFieldList and mirrors the list into declaredFieldText. Each
     * case-insensitive match bumps x and extends the current name, and later entries are compared
     * with the extended name. Adding "ID" to "id,name" gives "ID_1"; adding "id" to "id,id_1"
     * gives "id_1" and then "id_1_2". On an empty list, "".split gives one empty entry, which
     * matches no non-empty name.
     */
    public void setDeclaredFields(String newField){
        String[] declaredFields = declaredFieldList.split(",");
        String fName =newField;
        int x = 0;
        for(int i=0; i < declaredFields.length ;i++){

            String oldField = declaredFields[i];
            if (oldField.equalsIgnoreCase(fName) ){
                x++;
                fName = fName + "_"+x;
            }
        }

        declaredFieldList = appendField(declaredFieldList, fName);
        declaredFieldText.setText(declaredFieldList);

    }

    private static String appendField(String s1, String s2){
        // Joins with a comma unless the first string is empty: ("a","b") gives "a,b" and ("","b")
        // gives "b".
        String out =  (s1.equals(""))? s2 : s1 + "," + s2 ;
        return out;
    }

    /**
     * With two inputs, slot 0 takes the left group text when a pipe's name equals leftPipeText,
     * and any other pipe sets slot 1 to the right group text. Otherwise the group field text is
     * split on ';' with '|' treated the same, and entries fill the slots in order: "a,b|c;d" over
     * three inputs gives "a,b", "c", "d". Slots with no entry stay null, and an empty group text
     * leaves all of them null.
     */
    public void generateGroupedFields(int countPipe){
        if (countPipe==2){
            Vector prevNode   = coGroupNode.getPrevNode();
            for (int i = 0; i < prevNode.size(); i++) {
                PipeNode pipe = (PipeNode) prevNode.get(i);
                String pipeName = pipe.getName();
                if (pipeName.equals(leftPipeText.getText())){
                    groupFieldNames[0] = leftGroupText.getText();
                }else{
                    groupFieldNames[1] = rightGroupText.getText();
                }

            }
            return;
        }
        String groups="";
        if (groupFieldText.getText().equals("")){
            return;
        }else{
            groups = groupFieldText.getText();
        } 
        
        String GroupField = groups.replace("|", ";"); // menghilangkan separator lalu di split       
        String[] gArr = GroupField.split(";");

        for (int i = 0; i < groupFieldNames.length; i++) {
            if (i<= gArr.length-1){
               groupFieldNames[i] = gArr[i];
            }
        }
    }

    /**
     * Tests whether check appears in the comma-separated str, trimmed and case-insensitive, so "
     * ID , name" contains "id"; a null str yields false.
     */
    public Boolean fieldExists(String str, String check){
        boolean exists = false;
        if (str==null ) return false;
        String[] tmp = str.split(",");
        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i].trim().equalsIgnoreCase(check.trim())){
                exists = true;
            }
        }
        return new Boolean (exists);
    }

    /**
     * Applies the dialog: the group-size check only warns, the dialog is disposed, and then every
     * text field value is written into the node. Declared fields go through Helper.unduplicate and
     * become both the declared and the out fields. getFieldTypes must run before the next pipe
     * reads the node's out-field types, so the next pipe receives the updated fields and types.
     */
    public void cmdOKditekan() {

        okPressed = true;
        checkGroupSize();
        dispose();

        coGroupNode.setName(getInstanceName());
        coGroupNode.setGroupName(getGroupName());
        String s = getDeclaredField();
        s = Helper.unduplicate(s);
        coGroupNode.setDeclaredFields(s);
        coGroupNode.setOutFields(s);
        coGroupNode.setGroupFields(getGroupField());
        coGroupNode.setJoiner(getJoiner());
        coGroupNode.setLhs(getLeftPipe());
        coGroupNode.setLhsGroupFields(getLeftPipeGroupField());
        coGroupNode.setRhs(getRightPipe());
        coGroupNode.setRhsGroupFields(getRightPipeGroupField());
        coGroupNode.setNumSelfJoins(getNumSelfJoin());
        coGroupNode.setCommonField(getCommonField());

        Helper.setPrevPipeOfNextPipe(coGroupNode);
        getFieldTypes();

        PipeNode nextPipe = coGroupNode.getNextPipe();
        if (nextPipe !=null){
            nextPipe.setInFields(coGroupNode.getOutFields());
            nextPipe.setInFieldsType(coGroupNode.getOutFieldsType());
        }

    }

    /**
     * Concatenates each input's out-field types in input order, e.g. "String,Integer" and "String"
     * give "String,Integer,String", and stores only the type list on the node.
     */
    public void getFieldTypes(){
        Vector prevNode   = coGroupNode.getPrevNode();
        String fields = "";
        String types = "";
        for (int i = 0; i < prevNode.size(); i++) {
          PipeNode pipe = (PipeNode) prevNode.get(i);
          if (fields.equals("")) {
            fields     =pipe.getOutFields();
            types     =pipe.getOutFieldsType();
          }else{
            fields +=","+pipe.getOutFields();
            types +=","+pipe.getOutFieldsType();
          }
        }

        coGroupNode.setOutFieldsType(types);

    }
    /**
     * Builds a vertical split pane with the divider at 230. The top holds four left-aligned rows:
     * joiner with Cancel, the hidden text fields and OK; left group fields; right group fields;
     * declared fields. The bottom holds the scroll pane into which the constructor places the join
     * view.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        splitPane = new javax.swing.JSplitPane();
        topPanel = new javax.swing.JPanel();
        joinerPanel = new javax.swing.JPanel();
        joinerLabel = new javax.swing.JLabel();
        joinerColon = new javax.swing.JLabel();
        joinerBox = new javax.swing.JComboBox<>();
        joinerSpacer = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        instanceNameText = new javax.swing.JTextField();
        rightPipeText = new javax.swing.JTextField();
        leftPipeText = new javax.swing.JTextField();
        groupSpacer = new javax.swing.JLabel();
        groupFieldText = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        leftGroupPanel = new javax.swing.JPanel();
        leftGroupLabel = new javax.swing.JLabel();
        leftGroupColon = new javax.swing.JLabel();
        leftGroupText = new javax.swing.JTextField();
        rightGroupPanel = new javax.swing.JPanel();
        rightGroupLabel = new javax.swing.JLabel();
        rightGroupColon = new javax.swing.JLabel();
        rightGroupText = new javax.swing.JTextField();
        declaredPanel = new javax.swing.JPanel();
        declaredLabel = new javax.swing.JLabel();
        declaredColon = new javax.swing.JLabel();
        declaredFieldText = new javax.swing.JTextField();
        scrollPane = new javax.swing.JScrollPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        splitPane.setDividerLocation(230);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        joinerPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        joinerLabel.setText("Joiner");
        joinerLabel.setMaximumSize(new java.awt.Dimension(200, 27));
        joinerLabel.setMinimumSize(new java.awt.Dimension(200, 27));
        joinerLabel.setPreferredSize(new java.awt.Dimension(200, 27));
        joinerPanel.add(joinerLabel);

        joinerColon.setText(":");
        joinerPanel.add(joinerColon);

        // Editable, so a joiner other than the five listed can be typed and is saved as entered.
        joinerBox.setEditable(true);
        joinerBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "InnerJoin", "LeftJoin", "MixedJoin", "OuterJoin", "RightJoin" }));
        joinerBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        joinerPanel.add(joinerBox);

        joinerSpacer.setMaximumSize(new java.awt.Dimension(20, 5));
        joinerSpacer.setMinimumSize(new java.awt.Dimension(20, 5));
        joinerSpacer.setPreferredSize(new java.awt.Dimension(20, 5));
        joinerPanel.add(joinerSpacer);

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new java.awt.Dimension(90, 32));
        cancelButton.setMinimumSize(new java.awt.Dimension(90, 32));
        cancelButton.setPreferredSize(new java.awt.Dimension(90, 32));
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cancelButtonMouseClicked(evt);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        joinerPanel.add(cancelButton);

        instanceNameText.setEditable(false);
        // Leaving the instance name field runs the variable-name check.
        instanceNameText.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                instanceNameTextFocusLost(evt);
            }
        });
        joinerPanel.add(instanceNameText);

        rightPipeText.setEditable(false);
        joinerPanel.add(rightPipeText);

        leftPipeText.setEditable(false);
        joinerPanel.add(leftPipeText);

        groupSpacer.setMaximumSize(new java.awt.Dimension(20, 5));
        groupSpacer.setMinimumSize(new java.awt.Dimension(20, 5));
        groupSpacer.setPreferredSize(new java.awt.Dimension(20, 5));
        joinerPanel.add(groupSpacer);

        groupFieldText.setEditable(false);
        groupFieldText.setMaximumSize(new java.awt.Dimension(10, 37));
        // A double-click opens the group field viewer.
        groupFieldText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                groupFieldTextMouseReleased(evt);
            }
        });
        joinerPanel.add(groupFieldText);

        okButton.setText("OK");
        okButton.setMaximumSize(new java.awt.Dimension(90, 32));
        okButton.setMinimumSize(new java.awt.Dimension(90, 32));
        okButton.setPreferredSize(new java.awt.Dimension(90, 32));
        okButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                okButtonMouseClicked(evt);
            }
        });
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        joinerPanel.add(okButton);

        leftGroupPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        leftGroupLabel.setText("Left Group Fields");
        leftGroupLabel.setMaximumSize(new java.awt.Dimension(200, 27));
        leftGroupLabel.setMinimumSize(new java.awt.Dimension(200, 27));
        leftGroupLabel.setPreferredSize(new java.awt.Dimension(200, 27));
        leftGroupPanel.add(leftGroupLabel);

        leftGroupColon.setText(":");
        leftGroupPanel.add(leftGroupColon);

        leftGroupText.setEditable(false);
        leftGroupText.setMaximumSize(new java.awt.Dimension(500, 37));
        leftGroupText.setMinimumSize(new java.awt.Dimension(500, 37));
        leftGroupText.setPreferredSize(new java.awt.Dimension(500, 37));
        leftGroupPanel.add(leftGroupText);

        rightGroupPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        rightGroupLabel.setText("Right Group Fields");
        rightGroupLabel.setMaximumSize(new java.awt.Dimension(200, 27));
        rightGroupLabel.setMinimumSize(new java.awt.Dimension(200, 27));
        rightGroupLabel.setPreferredSize(new java.awt.Dimension(200, 27));
        rightGroupPanel.add(rightGroupLabel);

        rightGroupColon.setText(":");
        rightGroupPanel.add(rightGroupColon);

        rightGroupText.setEditable(false);
        rightGroupText.setMaximumSize(new java.awt.Dimension(500, 37));
        rightGroupText.setMinimumSize(new java.awt.Dimension(500, 37));
        rightGroupText.setPreferredSize(new java.awt.Dimension(500, 37));
        rightGroupPanel.add(rightGroupText);

        declaredPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        declaredLabel.setText("Declared Fields");
        declaredLabel.setMaximumSize(new java.awt.Dimension(200, 27));
        declaredLabel.setMinimumSize(new java.awt.Dimension(200, 27));
        declaredLabel.setPreferredSize(new java.awt.Dimension(200, 27));
        declaredPanel.add(declaredLabel);

        declaredColon.setText(":");
        declaredPanel.add(declaredColon);

        declaredFieldText.setEditable(false);
        declaredFieldText.setMaximumSize(new java.awt.Dimension(500, 37));
        declaredFieldText.setMinimumSize(new java.awt.Dimension(500, 37));
        declaredFieldText.setPreferredSize(new java.awt.Dimension(500, 37));
        // A double-click opens DialogField, which receives the text field itself rather than a
        // copy of its text.
        declaredFieldText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                declaredFieldTextMouseReleased(evt);
            }
        });
        declaredPanel.add(declaredFieldText);

        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(leftGroupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rightGroupPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(declaredPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(joinerPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(45, 45, 45))
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(joinerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(leftGroupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(rightGroupPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(declaredPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        splitPane.setTopComponent(topPanel);

        // In a vertical split the right component is the bottom pane.
        splitPane.setRightComponent(scrollPane);

        getContentPane().add(splitPane, java.awt.BorderLayout.CENTER);

        pack();
    }
    //GEN-END:initComponents

    private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt) {
        // Closes without touching the node.
        okPressed = false;
        this.dispose();
    }

    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_okButtonMouseClicked
        cmdOKditekan();
    }//GEN-LAST:event_okButtonMouseClicked

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        cmdOKditekan();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        okPressed = false;
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void instanceNameTextFocusLost(java.awt.event.FocusEvent evt) {
        // Only warns; the entered name is still saved on OK.
        if (!Helper.isValidVariable(instanceNameText.getText().trim())) {
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
        }
    }


    /**
     * Removes every left entry equal to checkedField and the right entry at the same index,
     * keeping the pairs aligned; e.g. removing "code" from left "id,code" and right "cid,ccode"
     * leaves "id" and "cid". The right list is indexed by the left positions, so it needs at least
     * as many entries.
     */
    public void removeGroup(String checkedField, String cedGroupField){
        String[] left = leftGroupText.getText().trim().split(",");
        String[] right = rightGroupText.getText().trim().split(",");

        String leftFields = "";
        String rightFields = "";
        for (int i = 0; i < left.length; i++) {
            String leftField = left[i];
            if ( !leftField.equals(checkedField)) {
                if (leftFields.equals("")) {
                    leftFields = left[i];
                    rightFields = right[i];
                }else{
                    leftFields += ","+left[i];
                    rightFields += ","+right[i];
                }
            }
        }
        leftGroupText.setText(leftFields);
        rightGroupText.setText(rightFields);

    }

    private void groupFieldTextMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_groupFieldTextMouseReleased
        // A click count of 2 opens the viewer with the current group text.
        if (evt.getClickCount() == 2) {
            ViewFieldDialog dialog = new ViewFieldDialog(null, true, groupFieldText.getText(), "Group Field");
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_groupFieldTextMouseReleased

    private void declaredFieldTextMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_declaredFieldTextMouseReleased
        if (evt.getClickCount() == 2) {
            DialogField dialog = new DialogField(null, true, declaredFieldText, "Declared Field");
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_declaredFieldTextMouseReleased

    /**
     * Keeps only the join field pairs whose fields still exist in the
     * left and right input pipes.
     */
    public void validateJoinField(){
        // The left pipe is input 0 and the right pipe input 1; a missing input leaves its field
        // list empty. The loop stops at the shorter group list, so unpaired extras are dropped,
        // and surviving pairs keep their order; e.g. left "id,old" with right "cid,cold" becomes
        // "id" and "cid" once the left pipe no longer has "old".
        int pNodeSize = coGroupNode.getPrevNode().size();
        String lhsField = "";
        String rhsField = "";
        if (pNodeSize>0){
            PipeNode lhsPipe = (PipeNode)coGroupNode.getPrevNode().get(0);
            lhsField = lhsPipe.getOutFields();
        }
        if (pNodeSize>=2){
            PipeNode rhsPipe = (PipeNode)coGroupNode.getPrevNode().get(1);
            rhsField = rhsPipe.getOutFields();
        }

        String[] lhsGroupField = coGroupNode.getLhsGroupFields().split(",");
        String[] rhsGroupField = coGroupNode.getRhsGroupFields().split(",");

        String lhsGroupFields ="";
        String rhsGroupFields ="";

        for (int i = 0; i < lhsGroupField.length && i < rhsGroupField.length; i++) {
            String lhsJoinField   = lhsGroupField[i];
            String rhsJoinField   = rhsGroupField[i];
            if ( Helper.fieldInFields(lhsJoinField, lhsField) && Helper.fieldInFields(rhsJoinField, rhsField)){
                if (lhsGroupFields.equals("")){
                    lhsGroupFields = lhsJoinField;
                    rhsGroupFields  = rhsJoinField;
                }else{
                    lhsGroupFields += ","+lhsJoinField;
                    rhsGroupFields  += ","+rhsJoinField;
                }
            }
        }

        coGroupNode.setLhsGroupFields(lhsGroupFields);
        coGroupNode.setRhsGroupFields(rhsGroupFields);
    }


   /** this nested class handles the *KeyPressed* key events. */
   protected static class ViewKeyAdapter extends java.awt.event.KeyAdapter {
      /**
       * The dialog whose join view, input nodes and group fields the handler reads and changes.
       */
      protected MyCoGroupDlg dlg;
      public ViewKeyAdapter(MyCoGroupDlg x) { dlg=x; }

      public void keyPressed(java.awt.event.KeyEvent e) {
            int keyCode = e.getKeyCode();           
            // Only the Delete key is handled; other keys are ignored.
            if (keyCode == java.awt.event.KeyEvent.VK_DELETE) {
                delLink();
            }

        }

      // removes the selected join links and their field pairs from the group fields
      private void delLink(){
            // Finds each selected link, matches its from-port against the right port of each left
            // group field on input 0, removes the matching pairs, and then deletes the selection
            // from the view.
            if(dlg.inputNodes == null || dlg.inputNodes.length < 2) return;
            RecordJoinView view = dlg.joinView;
            JGoSelection sel = view.getSelection();
            if (sel == null || sel.isEmpty()) return;

            RecordNode leftNode = dlg.inputNodes[0];
            JGoListPosition pos = sel.getFirstObjectPos();
            while (pos != null) {
                JGoObject goObj = sel.getObjectAtPos(pos);
                // The next position is fetched before the current object is handled.
                pos = sel.getNextObjectPos(pos);
                if (goObj instanceof JGoLink) {
                    JGoPort fromPort = ((JGoLink)goObj).getFromPort();
                    // Re-read for each link because removeGroup has already shortened the list for
                    // earlier links.
                    String[] leftFields = dlg.getLeftPipeGroupField().trim().split(",");
                    for (int i = 0; i < leftFields.length; i++) {
                        if (leftFields[i].equals("")) continue;
                        if (leftNode.getRightPort(leftNode.getFieldIndex(leftFields[i])) == fromPort) {
                            dlg.removeGroup(leftFields[i], "");
                        }
                    }
                }
            }
            view.deleteSelection();
      }

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // Switches to Nimbus when it is installed and otherwise keeps the default look and
            // feel; each failure is logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(MyCoGroupDlg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(MyCoGroupDlg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(MyCoGroupDlg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(MyCoGroupDlg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Uses the widget-only constructor, so the dialog opens with no node, and closing
                // the window exits the JVM.
                MyCoGroupDlg dialog = new MyCoGroupDlg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
