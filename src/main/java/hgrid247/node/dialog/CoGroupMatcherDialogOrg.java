/*
 * Edits a cogroup matcher node in a modal Swing dialog. The three-argument constructor reads the
 * node's upstream pipes and fills the joiner combo with their output fields. It then prunes the
 * stored left/right group pairs against those fields and builds one record box per pipe in a JGo
 * matcher view. Finally it draws a link for each remaining group pair. Declared fields are rebuilt
 * from every upstream field, and a repeated name gets a numeric suffix. The Delete key removes
 * selected links and their group pairs, and OK copies the form back into the node and forwards
 * output fields and types to the next pipe.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.PipeNode;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoSelection;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Holds the node being edited, the matcher view and its document, and working strings built during
 * construction. The fields without an access modifier are read by the static event handlers and by
 * ViewKeyAdapter, which receive the dialog as a parameter.
 */
public class CoGroupMatcherDialogOrg extends javax.swing.JDialog {

    private JComboBox joinerCombo;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel leftGroupLabel;
    private JLabel rightGroupLabel;
    private JLabel leftGroupColon;
    private JLabel groupFieldsColon;
    private JLabel percentMatchLabel;
    private JLabel rightGroupColon;
    private JLabel declaredFieldsLabel;
    private JLabel joinerColon;
    private JLabel declaredFieldsColon;
    private JLabel groupFieldsLabel;
    private JPanel formPanel;
    private JScrollPane matcherScrollPane;
    /**
     * Package-visible so the static mouse handler can pass this component itself to DialogField,
     * which works on the field rather than a copy of its text.
     */
    JTextField declaredFieldsField;
    private JTextField hiddenFieldLeft;
    JTextField groupFieldsField;
    private JTextField hiddenFieldRight;
    JTextField instanceNameField;
    private JTextField leftPipeField;
    private JTextField leftGroupField;
    private JTextField rightPipeField;
    private JTextField rightGroupField;
    /**
     * Set to true by cmdOKditekan and to false by either Cancel handler, so the caller can read it
     * after the modal dialog returns; closing the window leaves it false unless OK ran first.
     */
    public boolean okPressed = false;
    /**
     * Allocated with one null slot per upstream pipe; the code below consults only its length, and
     * only to tell how many sides there are.
     */
    private JTable[] joinTables;
    /**
     * Comma-separated list built up by setDeclaredFields, one entry per upstream field in pipe
     * order; starting empty lets appendField skip the leading comma on the first entry.
     */
    private String declaredFieldsText = "";
    /**
     * Set by setCommonFields to the left-side names that also appear on the right side, compared
     * without regard to case.
     */
    private String commonFieldsText = "";
    /**
     * Per-side group field strings filled by generateGroupedFields; a slot stays null when no
     * group text is found for that side.
     */
    private String[] groupedFields;
    private CoGroupMatcherNode node;
    /**
     * Raw comma-separated output fields of each upstream pipe, indexed in the same order as
     * node.getPrevNode().
     */
    private String[] prevOutFields;
    RecordMatcherView matcherView;
    private JGoDocument document;
    /**
     * One record box per upstream pipe; drawJoinLink and ViewKeyAdapter treat index 0 as the left
     * side and index 1 as the right side.
     */
    RecordNode[] matcherNodes;
    
    /**
     * Builds the widgets only; node, matcherView and document stay null, so methods that read the
     * node, such as cmdOKditekan, need the three-argument constructor.
     */
    public CoGroupMatcherDialogOrg(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }
    
    public JTextField getTxtLeftPipeGroupField()
    {
        return leftGroupField;
    }
    
    /**
     * Later reads by getLeftPipeGroupField, drawJoinLink and removeGroup use the replacement,
     * while the text field that initComponents placed in the layout stays on screen.
     */
    public void setTxtLeftPipeGroupField(JTextField leftGroupField)
    {
        this.leftGroupField = leftGroupField;
    }
    
    public JTextField getTxtRightPipeGroupField()
    {
        return rightGroupField;
    }
    
    public void setTxtRightPipeGroupField(JTextField rightGroupField)
    {
        this.rightGroupField = rightGroupField;
    }
    
    /**
     * Order matters: the hidden text fields are filled and pruned first, because
     * generateGroupedFields, drawJoinLink and the declared-field rebuild all read them afterwards.
     */
    public CoGroupMatcherDialogOrg(java.awt.Frame parent, boolean modal, CoGroupMatcherNode node) 
    {
        super(parent, modal);        
        initComponents();                
        
        this.node = node;          
        // Grows by 265 pixels per upstream pipe; with two pipes it reaches 530 and becomes the
        // scroll pane's width.
        int totalWidthOfScrollpane = 0;
                
        // Hidden but still used as storage: cmdOKditekan reads the instance name and both pipe
        // names back from these fields.
        this.instanceNameField.setVisible(false);
        this.leftPipeField.setVisible(false);
        this.rightPipeField.setVisible(false);
        
        // Drops the four placeholder items that initComponents put in the model.
        this.joinerCombo.removeAllItems();
        ArrayList fieldList = new ArrayList();
        Vector prevNode = node.getPrevNode();
        // The blank first entry stands for "no joiner"; every upstream field follows in pipe
        // order, so a name shared by two pipes appears twice.
        joinerCombo.addItem("");        
        for (int w = 0; w < prevNode.size(); w++)
        {
            PipeNode pipeNode = (PipeNode)prevNode.get(w);          
            String out = pipeNode.getOutFields();            
            // Split without trimming, so "id, name" yields " name" with a leading space in both
            // fieldList and the combo.
            String[] outArray = out.split(",");
            for (int i = 0; i < outArray.length; i++)
            {                
                fieldList.add(outArray[i]);                      
                this.joinerCombo.addItem(outArray[i]);                
            }
        }   
        
        // set default selected Joiner
        if (node.getJoiner().trim().equals("") && fieldList.size() > 0)
            node.setJoiner((String)(fieldList.get(fieldList.size() - 1)));
        // end of set        
                
        this.declaredFieldsField.setText(node.getDeclaredFields());
        this.groupFieldsField.setText(node.getGroupFields());
        this.instanceNameField.setText(node.getName());
        this.joinerCombo.setSelectedItem(node.getJoiner());
        this.leftPipeField.setText(node.getLhs());
        // Runs before the group text fields are filled, so they show only the pairs that survived
        // pruning.
        this.validateJoinField();
        this.leftGroupField.setText(node.getLhsGroupFields());
        this.rightPipeField.setText(node.getRhs());
        this.rightGroupField.setText(node.getRhsGroupFields());
        this.groupFieldsField.requestFocus();
        
        // create matcher area
        matcherView = new RecordMatcherView();
        // Kept in a field because createRecordNode adds each record box to this document, so it
        // must exist before the loop below.
        document = matcherView.getDocument();                
        this.matcherScrollPane.add(matcherView);
        // The viewport view is what the scroll pane displays; the line before it adds the view as
        // a plain child as well.
        this.matcherScrollPane.setViewportView(matcherView);
        matcherView.setBorder(new TitledBorder("Matcher"));
        
        this.setTitle("Matcher Properties (" + node.getLabel().getText() + ")");
        // set dialog location
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        int wScrn = dim.width;
        int hScrn = dim.height;
        int wDialog = 570;
        int hDialog = 550;
        this.setBounds( (wScrn - wDialog ) / 2, (hScrn - hDialog ) / 2, wDialog, hDialog);
        // end of setting dialog location
        
        Vector prevNodeV = node.getPrevNode();                
        // The first pipe is labelled as the left side, and every later pipe is labelled "Right
        // side".
        matcherNodes = new RecordNode[prevNodeV.size()];
        int x = 0;
        for (int w = 0; w < prevNodeV.size(); w++)
        {
            PipeNode pipeNode = (PipeNode)prevNodeV.get(w);
            String[] outFields = null;          
            
            String out = pipeNode.getOutFields();            
            outFields = out.split(",");
            String[] outFieldsType = pipeNode.getOutFieldsType().split(",");
            String name = pipeNode.getLabel().getText();
            String outName = "";
            if (w == 0)
                outName = "Left side :" + name;
            else
                outName = "Right side : " + name;
            
            // The loop index is passed as the side: 0 gives the box output ports, and any other
            // value gives input ports.
            matcherNodes[w] = this.createRecordNode(false, true, outFields, outFieldsType, outName, w);
            Point p = new Point(x, 0);
            matcherNodes[w].setLocation(p);
            // Boxes sit in a row with a 100 pixel gap; a first box 150 wide at x=0 puts the second
            // at x=250.
            x = x + matcherNodes[w].getWidth() + 100;
        }
        
        // The instance name is editable only when nothing is connected downstream, even though the
        // field itself is hidden.
        Vector nextNode = node.getNextNode();
        if (nextNode.size() > 0)
            this.instanceNameField.setEditable(false);
        else
            this.instanceNameField.setEditable(true);
        
        int prevNodeSize = prevNodeV.size();
        if (prevNodeSize > 0)
        {
            JScrollPane[] scrPaneArray = new javax.swing.JScrollPane[prevNodeSize];
            joinTables = new javax.swing.JTable[prevNodeSize];
            groupedFields = new String[prevNodeSize];
            prevOutFields = new String[prevNodeSize];   // to keep pipe in fields ( used in set common fields )
            
            // generate grouped fields
            generateGroupedFields(prevNodeSize); 

            for (int m = 0; m < prevNodeSize; m++)
            {
                PipeNode pipeNode = (PipeNode)prevNodeV.get(m);
                prevOutFields[m] = pipeNode.getOutFields();
            }
            
            // set common fields
            this.setCommonFields();
            
            for (int m = 0; m < prevNodeSize; m++) 
            {                
                // The group string used for this side when checking whether each field belongs to
                // its group.
                String originalFields = groupedFields[m]; // to check same field
                String groupField = originalFields;
                scrPaneArray[m] = new JScrollPane();
                scrPaneArray[m].setBounds((5 + 5) + (m * 255), 15, 250, 210);
                // Each side adds a 250 pixel pane plus 15 pixels of spacing to the total width.
                totalWidthOfScrollpane += 250 + 5 + 10;
                scrPaneArray[m].setVisible(true);
                PipeNode pipeNode = (PipeNode)prevNodeV.get(m);
                
                // With exactly two sides, the group string is chosen by pipe name: a pipe named
                // like the left pipe gets groupedFields[0], and any other pipe gets
                // groupedFields[1].
                if (prevNodeSize == 2) // 2 sides
                {
                    // check for the same
                    String pipeName = pipeNode.getName();
                    if (pipeName.equals(this.leftPipeField.getText()))
                        groupField = groupedFields[0];
                    else
                        groupField = groupedFields[1];        
                }
                
                String out = pipeNode.getOutFields();            
                String[] outFields = out.split(",");
                Vector tableRows = new Vector();
                // Every upstream field, trimmed, goes through setDeclaredFields; left "id,name"
                // and right "id,amount" produce "id,name,id_1,amount".
                for (int i = 0; i < outFields.length; i++)                  
                { 
                    // create table rows
                    Vector rowTemp = new Vector();
                    rowTemp.add(new Integer(i));
                    rowTemp.add(outFields[i].trim());
                    String temp1 = outFields[i].trim();
                    this.setDeclaredFields(temp1);                    
                    rowTemp.add(this.fieldExists(groupField, temp1));                    
                    tableRows.add(rowTemp);                    
                }                                
            }
            
            // With more than two sides, a blank joiner is replaced by "InnerJoin".
            if (prevNodeSize > 2)
            {
                String joiner = (String) this.joinerCombo.getSelectedItem();
                if (joiner.equals(""))
                    joinerCombo.setSelectedItem("InnerJoin");
            }
            
            // Widens the matcher pane to the accumulated width and keeps its position and height;
            // two sides give 530 pixels.
            this.matcherScrollPane.setAutoscrolls(true);
            Point p = this.matcherScrollPane.getLocation();
            int h = this.matcherScrollPane.getHeight();
            this.matcherScrollPane.setBounds(p.x, p.y, totalWidthOfScrollpane, h);   
            // draw link
            this.drawJoinLink();
        } // end of if (prevNodeSize > 0)                
        
        // set group fields
        this.setGroupFields();
        
        // check for the last highlighted fields
        String lastDeclaredFields = this.declaredFieldsField.getText().trim();
        // Compares lengths only; stored "id,name,x" (9 characters) against rebuilt "id,name" (7)
        // replaces the field and updates the node's declared and out fields, but two different
        // strings of equal length leave the stored text in place.
        String realDeclaredFields = this.declaredFieldsText.trim();
        if (lastDeclaredFields.length() != realDeclaredFields.length())        
        {
            this.declaredFieldsField.setText(this.declaredFieldsText); // truncate unused field
            node.setDeclaredFields(this.declaredFieldsText);
            node.setOutFields(this.declaredFieldsText);
        }
        
        String leftGroup = this.leftGroupField.getText().trim();
        String rightGroup = this.rightGroupField.getText().trim();
        
        // Gives the matcher view Delete-key handling for nodes, links and join pairs.
        matcherView.addKeyListener(new ViewKeyAdapter(this));
    }
    
    /**
     * Only warns with a message; cmdOKditekan calls it and then goes on saving whatever the fields
     * hold.
     */
    public void checkGroupSize()
    {
        int max = -1;
        boolean result = true;
        String leftGroup = this.leftGroupField.getText().trim();        
        // With no left group, checks instead that every ";"-separated group in the group field has
        // the same number of comma-separated names; "a,b;c,d;e" gives counts 2, 2 and 1, which
        // triggers the message.
        if (leftGroup.equals(""))
        {
            String groupText = this.groupFieldsField.getText().trim();
            if (groupText.equals("")) return;
            
            String[] groupPairs =  groupText.split(";");
            
            for (int i = 0; i < groupPairs.length; i++)
            {
                String[] groupFields = groupPairs[i].split(",");
                int length = groupFields.length;
                // The first group sets the reference count; every later group is compared against
                // it.
                if (max == -1)
                {                        
                    max = length;
                    continue;
                }
                
                if (max != length)
                    result = false;
            }
            
            if (result == false)            
                JOptionPane.showMessageDialog(null, "All Cogroup field must be same size","Infomasi",JOptionPane.INFORMATION_MESSAGE);
            
            return; 
        }
        
        // In the two-side case the left and right pair lists must have the same number of entries;
        // "a,b" against "x" triggers the message.
        String[] leftGroupArray = this.leftGroupField.getText().split(",");
        String[] rightGroupArray = this.rightGroupField.getText().split(",");
        if (leftGroupArray.length != rightGroupArray.length)
            JOptionPane.showMessageDialog(null, "All Cogroup field must be same size","Infomasi",JOptionPane.INFORMATION_MESSAGE);
    }
    
    public String getDeclaredField()
    {
        return this.declaredFieldsField.getText();
    }        
    
    public String getGroupField()
    {
        return this.groupFieldsField.getText();
    }
    
    /**
     * Always blank, so cmdOKditekan clears the node's group name.
     */
    public String getGroupName(){ return ""; }
    
    public String getInstanceName()
    {
        return this.instanceNameField.getText();
    }
    
    /**
     * Returns the combo's current selection as a string, which may be the blank "no joiner" entry.
     */
    public String getJoiner()
    {
        String selected = (String)this.joinerCombo.getSelectedItem();
        return selected;
    }
    
    public String getLeftPipe()
    {
        return this.leftPipeField.getText();
    }
    
    public String getLeftPipeGroupField()
    {
        return this.leftGroupField.getText();
    }    
    
    /**
     * Always blank, so cmdOKditekan clears the node's self-join count.
     */
    public String getNumSelfJoin(){ return ""; }
    
    public String getRightPipe()
    {
        return this.rightPipeField.getText();
    }
    
    public String getRightPipeGroupField()
    {
        return this.rightGroupField.getText();
    }    
    
    /**
     * Always blank, so cmdOKditekan clears the node's common field; commonFieldsText is not used
     * here.
     */
    public String getCommonField(){ return ""; }
    
    /**
     * Fills a CoGroupNode from its upstream pipes, with separate handling for more than two pipes,
     * one pipe and two pipes.
     */
    public void constructNode(CoGroupNode node) 
    {
        String declaredFields = "";
        Vector prevNode = node.getPrevNode();        

        int prevNodeSize = prevNode.size();
        
        if (prevNodeSize > 2) // MultiFieldsJoin
        {
            // construct prevPipe
            node.constructPrevPipe();
            String groupFields = "";
            int startRightNode = 0;
            for (int i = 0; i < prevNodeSize; i++)
            {
                PipeNode pipe = (PipeNode)prevNode.get(i);                
                String rightGroupField;
                // The pre-increment keeps the counter one ahead of i, so this test passes on every
                // pass and each pipe's fields end with ";"; pipes "a,b", "c" and "d" give
                // "a,b;c;d;".
                if (i < ++startRightNode)
                {
                    rightGroupField = pipe.getOutFields();
                    groupFields = groupFields + rightGroupField + ";";
                    declaredFields = declaredFields + rightGroupField + ",";
                }
                else
                {
                    rightGroupField = pipe.getOutFields();
                    groupFields = groupFields + rightGroupField;
                    declaredFields = declaredFields + rightGroupField;
                }
            }         
            node.setGroupFields(groupFields);
            return;
        }
        else if (prevNodeSize == 1)
        {
            PipeNode pipe = (PipeNode)prevNode.get(0);
            declaredFields = declaredFields + pipe.getOutFields();
        }
        else if (prevNodeSize == 2)
        {
            // lefPipe
            PipeNode lhsPipe = (PipeNode)prevNode.get(0);
            PipeNode rhsPipe = (PipeNode)prevNode.get(1);
            
            // set Lhs
            node.setLhs(lhsPipe.getName());
            node.setLhsGroupFields(lhsPipe.getOutFields());
            // end of set Lhs
            
            // set Rhs
            node.setRhs(rhsPipe.getName());
            node.setRhsGroupFields(rhsPipe.getOutFields());
            // end of set Rhs
            
            declaredFields = declaredFields + lhsPipe.getOutFields();
            declaredFields = declaredFields + "," + rhsPipe.getOutFields();            
            node.setOutFields(declaredFields);
        }
    }
    
    public void setGroupFields()
    {
        // Returns at once when the constructor saw no upstream pipes, since joinTables is then
        // never allocated.
        if (joinTables == null) return;
        
        if (joinTables.length > 2) // more than 2 sides : MultiJoinField
        {
            String tempStr = "";            
            for (int m = 0; m < joinTables.length; m++) 
            {
                String tableFields = "";
                if (tempStr.equals(""))
                    tempStr = tableFields.trim();                    
                else
                    tempStr = tempStr + ";" + tableFields.trim();                
            }
            return;
        }
        
        // 2 Sides or less
        for (int m = 0; m < joinTables.length; m++) 
        {
        }
    }
    
    /**
     * Acts only when there are exactly two sides; for any other count commonFieldsText keeps its
     * previous value.
     */
    public void setCommonFields()
    {
        if (joinTables == null) return;
        
        // 2 sides
        if (joinTables.length == 2)
        {
            String leftfieldName = "";
            String rightfieldName = "";
            String allLeftFieldName = "";            
            
            // compare 2 fields
            String[] leftFieldArray = prevOutFields[0].split(",");
            String[] rightFieldArray = prevOutFields[1].split(",");
            
            // Keeps the left spelling and left order; left "ID,name" and right "id,amount" give
            // "ID", and a name repeated on the left is added once per occurrence.
            for (int i = 0; i < leftFieldArray.length; i++) 
            {
                leftfieldName = leftFieldArray[i];
                boolean found = false;
                for (int j = 0; j < rightFieldArray.length; j++) 
                {
                    rightfieldName = rightFieldArray[j];
                    if (leftfieldName.equalsIgnoreCase(rightfieldName))
                    {
                        found = true;
                        break;
                    }
                }
                if (found)
                {
                    allLeftFieldName = appendField(allLeftFieldName, leftfieldName);
                }
                
            }
            
            commonFieldsText = allLeftFieldName;
        }
    }
    
    /**
     * Adds one field to declaredFieldsText and renames it when the name is already there.
     */
    public void setDeclaredFields(String fieldName)
    {
        String[] decFieldArray = this.declaredFieldsText.split(",");
        String fieldName1 = fieldName;
        int index = 0;
        // The scan goes on with the renamed value, so each match raises the suffix; with "id,id_1"
        // already declared, "id" matches the first entry and becomes "id_1", then matches the
        // second and becomes "id_1_2".
        for (int j = 0; j < decFieldArray.length; j++) 
        {            
            if (decFieldArray[j].equalsIgnoreCase(fieldName1))
            {
                index++;
                fieldName1 = fieldName1 + "_" + index;                
            }
        }

        declaredFieldsText =  this.appendField(declaredFieldsText, fieldName1);
        // Mirrors the running list into the visible field on every call.
        this.declaredFieldsField.setText(this.declaredFieldsText);
    }
    
    /**
     * Joins with a comma only when the list is non-empty: ("", "a") gives "a" and ("a", "b") gives
     * "a,b".
     */
    private static String appendField(String allFields, String fieldName)
    {
        String strField = "";
        if (allFields.equals(""))
            strField = fieldName;
        else
            strField = allFields + "," + fieldName;
        return strField;
    }
    
    /**
     * Expects groupedFields to be allocated with size slots before it is called.
     */
    public void generateGroupedFields(int size)
    {
        // With two sides, each pipe is matched by name against the left pipe field; when no pipe
        // matches, slot 0 stays null and fieldExists later treats it as having no fields.
        if (size == 2) // 2 sides
        {            
            Vector prevNode = node.getPrevNode();            
            for (int w = 0; w < prevNode.size(); w++)
            {
                PipeNode pipeNode = (PipeNode)prevNode.get(w);               
                String pipeName = pipeNode.getName();
                if (pipeName.equals(this.leftPipeField.getText()))
                    groupedFields[0] = this.leftGroupField.getText();
                else
                    groupedFields[1] = this.rightGroupField.getText();
            }
            return;
        }
        
        String groupFCsv = this.groupFieldsField.getText();
        // Blank group text leaves every slot null.
        if (groupFCsv.equals("")) return;
        
        String tempReplacee;       
        // Both "|" and ";" separate sides: "a,b|c" becomes "a,b" for side 0 and "c" for side 1,
        // and any extra sides stay null.
        tempReplacee = groupFCsv.replace("|", ";");
                
        String[] groupFieldArray = tempReplacee.split(";");        
        for (int i = 0; i < groupedFields.length; i++) 
        {
            if (i <= groupFieldArray.length - 1)
                groupedFields[i] = groupFieldArray[i];
        }
    }
    
    /**
     * Compares trimmed names without regard to case, so ("id, Name", "name") is true; a null list
     * is false.
     */
    public Boolean fieldExists(String strFields, String fieldName)
    {
        boolean exist = false;
        if (strFields == null) return false;
        
        String[] fieldArray = strFields.split(",");
        for (int i = 0; i < fieldArray.length; i++) 
        {
            if (fieldArray[i].trim().equalsIgnoreCase(fieldName.trim()))
                exist = true;
        }
        return new Boolean(exist);
    }
    
    /**
     * Places the form panel and the matcher pane by absolute bounds, with the form at y=10 and the
     * pane at y=190. Each listener is a separate adapter class built around this dialog.
     */
    private void initComponents() 
    {
        matcherScrollPane = new javax.swing.JScrollPane();
        formPanel = new javax.swing.JPanel();
        instanceNameField = new javax.swing.JTextField();
        leftPipeField = new javax.swing.JTextField();
        rightPipeField = new javax.swing.JTextField();
        leftGroupField = new javax.swing.JTextField();
        rightGroupField = new javax.swing.JTextField();
        leftGroupLabel = new javax.swing.JLabel();
        rightGroupLabel = new javax.swing.JLabel();
        leftGroupColon = new javax.swing.JLabel();
        groupFieldsColon = new javax.swing.JLabel();
        percentMatchLabel = new javax.swing.JLabel();
        rightGroupColon = new javax.swing.JLabel();
        declaredFieldsField = new javax.swing.JTextField();
        declaredFieldsLabel = new javax.swing.JLabel();
        joinerColon = new javax.swing.JLabel();
        groupFieldsField = new javax.swing.JTextField();
        declaredFieldsColon = new javax.swing.JLabel();
        groupFieldsLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        joinerCombo = new javax.swing.JComboBox();
        hiddenFieldLeft = new javax.swing.JTextField(); // hidden field
        hiddenFieldRight = new javax.swing.JTextField(); 

        // Closing the window only disposes the dialog, so the node is written only through OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);        
        getContentPane().setLayout(null);

        getContentPane().add(matcherScrollPane);
        matcherScrollPane.setBounds(0, 190, 570, 310);

        instanceNameField.setEditable(false);
        instanceNameField.addFocusListener(new CoGroupMatcherDialogOrgInstanceNameFieldFocusListener(this));
        leftPipeField.setEditable(false);

        rightPipeField.setEditable(false);

        leftGroupField.setEditable(false);

        rightGroupField.setEditable(false);

        leftGroupLabel.setText("Left Group Fields");

        rightGroupLabel.setText("Right Group Fields");

        leftGroupColon.setText(":");

        groupFieldsColon.setText(":");

        percentMatchLabel.setText("Percent Match Field");

        rightGroupColon.setText(":");

        declaredFieldsField.setEditable(false);
        declaredFieldsField.addMouseListener(new CoGroupMatcherDialogOrgDeclaredFieldsFieldMouseListener(this));

        declaredFieldsLabel.setText("Declared Fields");

        joinerColon.setText(":");

        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new CoGroupMatcherDialogOrgGroupFieldsFieldMouseListener(this));

        declaredFieldsColon.setText(":");

        groupFieldsLabel.setText("Group Fields");

        okButton.setText("OK");
        okButton.addMouseListener(new CoGroupMatcherDialogOrgOkButtonMouseListener(this));
        okButton.addActionListener(new CoGroupMatcherDialogOrgOkButtonActionListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new CoGroupMatcherDialogOrgCancelButtonMouseListener(this));
        cancelButton.addActionListener(new CoGroupMatcherDialogOrgCancelButtonActionListener(this));

        // Placeholder items, which the three-argument constructor clears before adding the real
        // fields.
        joinerCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // The top row holds the hidden instance and pipe fields, the "Percent Match Field" label
        // with the joiner combo, and the Cancel and OK buttons. Below it are four labelled rows
        // for left group, right group, declared fields and group fields.
        GroupLayout layout = new GroupLayout(formPanel); 
        formPanel.setLayout(layout);
        layout.setHorizontalGroup( layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(rightPipeField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addComponent(leftPipeField, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(percentMatchLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(joinerColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(joinerCombo, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .addGap(20, 20, 20)
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                            .addGap(20, 20, 20)
                            .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(leftGroupLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, 0)
                                    .addComponent(leftGroupColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, 0)
                                    .addComponent(leftGroupField, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(rightGroupLabel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                                    .addGap(10, 10, 10)
                                    .addComponent(rightGroupColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, 0)
                                    .addComponent(rightGroupField, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(declaredFieldsLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addGap(20, 20, 20)
                                    .addComponent(declaredFieldsColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, 0)
                                    .addComponent(declaredFieldsField, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(groupFieldsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                    .addGap(30, 30, 30)
                                    .addComponent(groupFieldsColon, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, 0)
                                    .addComponent(groupFieldsField, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)))))
                    .addContainerGap(30, Short.MAX_VALUE)));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(rightPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(leftPipeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(instanceNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(percentMatchLabel)
                                .addComponent(joinerColon)
                                .addComponent(joinerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cancelButton)
                                .addComponent(okButton))))
                    .addGap(7, 7, 7)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(leftGroupLabel)
                        .addComponent(leftGroupColon)
                        .addComponent(leftGroupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(rightGroupLabel)
                        .addComponent(rightGroupColon)
                        .addComponent(rightGroupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(declaredFieldsLabel)
                        .addComponent(declaredFieldsColon)
                        .addComponent(declaredFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(10, 10, 10)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(groupFieldsLabel)
                        .addComponent(groupFieldsColon)
                        .addComponent(groupFieldsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(19, Short.MAX_VALUE)));
        
        getContentPane().add(formPanel);
        
        formPanel.setBounds(0, 10, 570, 180);

        // HIDDEN FIELD
        hiddenFieldLeft.setEditable(false);
        hiddenFieldLeft.addMouseListener(new CoGroupMatcherDialogOrgHiddenFieldLeftMouseListener(this));
        getContentPane().add(hiddenFieldLeft);
        hiddenFieldLeft.setBounds(0, 0, 6, 20);
        // END OF HIDDEN FILED

        hiddenFieldRight.setEditable(false);
        hiddenFieldRight.addMouseListener(new CoGroupMatcherDialogOrgHiddenFieldRightMouseListener(this));
        getContentPane().add(hiddenFieldRight);
        hiddenFieldRight.setBounds(0, 0, 6, 20);
       
        // Sizes the dialog to its contents; the three-argument constructor later overrides this
        // with fixed centred bounds.
        pack();
    }
    
    /**
     * Disposes first and then reads the components, which keep their values after dispose.
     */
    public void cmdOKditekan() 
    {        
        okPressed = true;
        // Shows the size warning if needed but does not stop the save.
        this.checkGroupSize();        
        this.dispose();
        node.setName(this.getInstanceName());
        node.setGroupName(this.getGroupName());
        String declaredField = this.getDeclaredField();
        declaredField = Helper.unduplicate(declaredField); // insure that there's no duplicated fields 
        node.setDeclaredFields(declaredField);
        node.setOutFields(declaredField);
        // The left and right pipe names and pair lists come from the text fields, which
        // validateJoinField pruning and any Delete-key removals have already shaped.
        node.setGroupFields(this.getGroupField());
        node.setJoiner(this.getJoiner());
        node.setLhs(this.getLeftPipe());
        node.setLhsGroupFields(this.getLeftPipeGroupField());
        node.setRhs(this.getRightPipe());
        node.setRhsGroupFields(this.getRightPipeGroupField());
        node.setNumSelfJoins(this.getNumSelfJoin());
        node.setCommonField(this.getCommonField());
        Helper.setPrevPipeOfNextPipe(node);
        // Must run before the next pipe copies getOutFieldsType below, because it recomputes the
        // node's out field types.
        this.getFieldTypes();
        
        PipeNode nextPipe = node.getNextPipe();        
        // Forwards the node's new out fields and types to the following pipe, if one exists.
        if (nextPipe != null)
        {
            nextPipe.setInFields(node.getOutFields());
            nextPipe.setInFieldsType(node.getOutFieldsType());
        }
    } 
    
    /**
     * Concatenates the upstream types in pipe order; types "int,string" and "double" give
     * "int,string,double", stored as the node's out field types.
     */
    public void getFieldTypes()
    {
        String outFieldsType = "";
        String outFields = "";
        
        Vector prevNodes = this.node.getPrevNode();        
        for (int i = 0 ; i < prevNodes.size(); i++)
        {
            PipeNode prevNode = (PipeNode)prevNodes.get(i);
            // Uses the empty text to spot the first pipe, so no leading comma is added.
            if (outFields.equals(""))
            {
                outFields = prevNode.getOutFields();                
                outFieldsType = prevNode.getOutFieldsType();
            }
            else
            {
                outFields = outFields + "," + prevNode.getOutFields();
                outFieldsType = outFieldsType + "," + prevNode.getOutFieldsType();
            }
        }        
        
        node.setOutFieldsType(outFieldsType);        
    }
    
    /**
     * Builds a vertical record box for one side: a blue header, then one row per field with a text
     * label, a grey index number and a port, and finally adds it to the matcher document.
     */
    private RecordNode createRecordNode(boolean isFileOrTable,
            boolean leftListArea,
            String fieldNameTemp[],
            String fieldValueTemp[],
            String tableName,
            int side) 
    {
        Point location = new Point(1, 1);
        RecordNode rn = new RecordNode();
        rn.initialize();
        
        // The first side shows its scroll bar on the left.
        if (side == 0)
            rn.setScrollBarOnRight(false);

        rn.setVertical(true);     
        
        JGoText header = new JGoText(tableName);
        header.setAlignment(JGoText.ALIGN_CENTER);
        header.setBkColor(Color.blue);
        header.setTextColor(Color.white);
        header.setBold(true);
        header.setAutoResize(false);
        header.setClipping(true);

        boolean vertical = rn.isVertical();
        rn.setHeader(header);        
        
        for (int i = 0; i < fieldNameTemp.length; i++) 
        {
            //text for field
            JGoText field = new JGoText(fieldNameTemp[i]);
            field.setBkColor(Color.CYAN);            
            field.setHeight(15);
            field.setSelectable(false);
            field.setEditable(false);
            field.setEditOnSingleClick(false);
            field.setTransparent(true);
            field.setSelectBackground(true);
            field.setBkColor(matcherView.getSecondarySelectionColor());
            field.setFaceName("Helvetica");
            
            JGoText tes = field;
            
            JGoImage pin = new JGoImage();
            JGoText number = null;
            number = new JGoText(i + "");
            
            boolean vertical2 = rn.isVertical();
            if (vertical2) {
                pin.setSize(10, 12);
                number.setSize(30, 12);
                number.setBkColor(Color.GRAY);
            } else {
                pin.setSize(30, 40);
                number.setSize(30, 40);
            }                        
            
            // Picks the type for row i; createFieldCombo falls back to "String" when no type is
            // found.
            createFieldCombo(i, fieldValueTemp);               
            
            SimpleNodePort inPort = null;
            SimpleNodePort outPort = null;
            // The first side's rows get only an output port and every other side's rows get only
            // an input port, so links run from the first box to the others.
            if (side == 0)
                outPort = new SimpleNodePort(false);
            else
                inPort = new SimpleNodePort(true);  
            
            rn.addItem(tes,
                inPort,
                outPort,
                number,
                null);         
        }
        // Each row takes 17 pixels plus 20 for the header and margin; 4 fields give 88 pixels.
        rn.setHeight(17 * fieldNameTemp.length + 17 + 3);
        rn.setWidth(rn.getWidth() + 30);        
        
        document.addObjectAtTail(rn);
        
        return rn;
    }
    
    /**
     * Uses the type at the given index, or "String" when the array is null or the index is out of
     * range, in which case the exception is caught and ignored.
     */
    private JGoObject createFieldCombo(int index, String[] fieldArray)
    {       
        String fieldType = "String";
        if (fieldArray != null)
        {
            try{
                fieldType = fieldArray[index];
            }catch(Exception e){}
        }
        // The type is itself split on commas to give the combo's choices, so a plain type yields
        // one choice.
        String[] items2 = fieldType.split(",");
        JGoCombo combo = new JGoCombo(fieldType, items2);
        combo.setBkColor(Color.CYAN);
        combo.setHeight(15);
        combo.setWidth(100);
        combo.setSelectable(true);
        combo.setEditable(true);
        combo.setEditOnSingleClick(true);
        combo.setTransparent(true);
        combo.setSelectBackground(true);
        combo.setBkColor(matcherView.getSecondarySelectionColor());
        combo.setFaceName("Helvetica");
        combo.setBold(true);
        
        return combo;
    }
    
    /**
     * Reads the pair lists from the text fields, so it must run after the constructor fills them.
     * It pairs names by position and links each left field's right port to its partner's left
     * port.
     */
    public void drawJoinLink()
    {
        String[] leftFields = this.leftGroupField.getText().trim().split(",");
        String[] rightFields = this.rightGroupField.getText().trim().split(",");
        // Needs at least two record boxes; with fewer there is nothing to link.
        if (matcherNodes == null) return;
        if (matcherNodes.length < 2) return;
        
        RecordNode leftNode = matcherNodes[0];
        RecordNode rightNode = matcherNodes[1];
        
        for (int i = 0; i < leftFields.length; i++) 
        {
            String leftField = leftFields[i];
            String rightField = rightFields[i];
            // A blank left name is skipped; a blank left group splits into one empty entry, so no
            // link is drawn.
            if (!leftField.equals(""))
            {
                JGoPort p1 = leftNode.getRightPort(leftNode.getFieldIndex(leftField));
                int index2 = rightNode.getFieldIndex(rightField);
                JGoPort p2 = rightNode.getLeftPort(index2);    
                // A link is added only when both names resolve to ports in their boxes.
                if (p1 != null && p2 != null)
                {
                    JGoLink plink = new JGoLink(p1, p2);                
                    this.matcherView.getDocument().addObjectAtTail(plink);
                    // The linked right-side label stops editing on a single click, and the link
                    // cannot be dragged to another port.
                    JGoText text = (JGoText)rightNode.getListArea().getItem(index2);
                    text.setEditOnSingleClick(false);
                    plink.setRelinkable(false);
                }                                
            }
        }
    }
    
    /**
     * Removes every position whose left name equals leftGroupLoc, together with the right name at
     * the same position; left "a,b,a" and right "x,y,z" with "a" leave "b" and "y".
     */
    public void removeGroup(String leftGroupLoc, String rightGroupLoc)
    {
        String[] leftGroupArray = this.leftGroupField.getText().trim().split(",");       
        String[] rightGroupArray = this.rightGroupField.getText().trim().split(",");
        String allLeftGroup = "";
        String allRightGroup = "";
        for (int i = 0; i < leftGroupArray.length; i++)
        {
            String leftField = leftGroupArray[i];
            // Exact, case-sensitive comparison against the untrimmed split entries.
            if (!leftField.equals(leftGroupLoc))
            {
                if (allLeftGroup.equals(""))
                {
                    allLeftGroup = leftGroupArray[i];
                    allRightGroup = rightGroupArray[i];
                }
                else
                {
                    allLeftGroup = allLeftGroup +  "," + leftGroupArray[i];
                    allRightGroup = allRightGroup +  "," + rightGroupArray[i];
                }
            }
        }
        this.leftGroupField.setText(allLeftGroup);
        this.rightGroupField.setText(allRightGroup);
    }
    
    /**
     * Reads the left fields from pipe 0 and the right fields from pipe 1; with fewer than two
     * pipes the right list is empty. The surviving pairs go back into the node, not the text
     * fields.
     */
    public void validateJoinField() // validate if the joinField is in the prevNode.
    {
        int prevNodeSize = node.getPrevNode().size();
        String prevOutFieldsLeft = "";
        String prevOutFieldsRight = "";
        if (prevNodeSize > 0)
        {
            PipeNode pipeNode = (PipeNode)(node.getPrevNode().get(0));
            prevOutFieldsLeft = pipeNode.getOutFields();
        }
        if (prevNodeSize >= 2)
        {
            PipeNode pipeNode = (PipeNode)(node.getPrevNode().get(1));
            prevOutFieldsRight = pipeNode.getOutFields();
        }
        
        String leftGroupField = node.getLhsGroupFields();
        String rightGroupField = node.getRhsGroupFields();
        String[] leftFieldArray = leftGroupField.split(",");
        String[] rightFieldArray = rightGroupField.split(",");
        
        String newLeftGroup = "";
        String newRightGroup = "";
        for (int i = 0; i < leftFieldArray.length && i < rightFieldArray.length; i++) 
        {
            String leftFieldName = leftFieldArray[i];
            // Pairs are taken by position, as in drawJoinLink. Entries beyond the shorter group
            // have no partner and are dropped. A pair is kept only when both names exist in their own
            // side's fields.
            String rightFieldName = rightFieldArray[i];
            
            // Only pairs that pass both checks are kept; left "id,x" and right "id,y" with "x"
            // missing from the left pipe keep just "id" and "id".
            if (
                    Helper.fieldInFields(leftFieldName, prevOutFieldsLeft) &&
                    Helper.fieldInFields(rightFieldName, prevOutFieldsRight)
                )
            {
                if (newLeftGroup.equals(""))
                {
                    newLeftGroup = leftFieldName;
                    newRightGroup = rightFieldName;
                }
                else
                {
                    newLeftGroup = newLeftGroup + "," +  leftFieldName;
                    newRightGroup = newRightGroup + "," +  rightFieldName;
                }
            }
        }
        node.setLhsGroupFields(newLeftGroup);
        node.setRhsGroupFields(newRightGroup);
    }
    
    /**
     * Starts the dialog launcher on the Swing event thread.
     */
    public static void main(String args[]) 
    {
        EventQueue.invokeLater(new CoGroupMatcherDialogOrgLauncher());
    }   
    
    // instance name focus lost
    static void instanceNameFieldFocusLost(CoGroupMatcherDialogOrg dialog, FocusEvent event)
    {
        // Warns only; the text stays as typed and is saved on OK.
        if (!Helper.isValidVariable(dialog.instanceNameField.getText().trim()))
            JOptionPane.showMessageDialog(null, "Instance Name contains invalid character!", "Information", JOptionPane.INFORMATION_MESSAGE);
    }
    
    // declared fields clicked
    static void declaredFieldsFieldMouseClicked(CoGroupMatcherDialogOrg dialog, MouseEvent event)
    {
        // A double click opens DialogField on the declared-field component itself.
        if (event.getClickCount() == 2)
        {
            DialogField fieldDialog = new DialogField(null, true, dialog.declaredFieldsField, "Declared Field");
            fieldDialog.setVisible(true);
        }
    }
    
    // group fields clicked
    static void groupFieldsFieldMouseClicked(CoGroupMatcherDialogOrg dialog, MouseEvent event)
    {
        if (event.getClickCount() == 2)
        {
            // A double click opens ViewFieldDialog with the group text as a String, so nothing
            // done there changes this field.
            ViewFieldDialog viewDialog = new ViewFieldDialog(null, true, dialog.groupFieldsField.getText(), "Group Field");
            viewDialog.setVisible(true);
        }
    }
    
    // OK button clicked
    static void okButtonMouseClicked(CoGroupMatcherDialogOrg dialog, MouseEvent event)
    {
        // Both the mouse click and the action event go through the same save routine.
        dialog.cmdOKditekan();
    }
    
    // OK button action
    static void okButtonActionPerformed(CoGroupMatcherDialogOrg dialog, ActionEvent event)
    {
        dialog.cmdOKditekan();
    }
    
    // Cancel button clicked
    static void cancelButtonMouseClicked(CoGroupMatcherDialogOrg dialog, MouseEvent event)
    {
        // Leaves the node untouched and marks the dialog as cancelled.
        dialog.okPressed = false;
        dialog.dispose();
    }
    
    // Cancel button action
    static void cancelButtonActionPerformed(CoGroupMatcherDialogOrg dialog, ActionEvent event)
    {
        dialog.okPressed = false;
        dialog.dispose();
    }

    /**
     * Handles the Delete key in the matcher view, asking for confirmation before removing each
     * selected aggregate node or link.
     */
    static class ViewKeyAdapter
      implements KeyListener
    {
      private CoGroupMatcherDialogOrg dialog;
      
      ViewKeyAdapter(CoGroupMatcherDialogOrg dialog)
      {
        this.dialog = dialog;
      }
      
      @Override
      public void keyPressed(KeyEvent event)
      {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_DELETE)
        {
          JGoSelection selection = this.dialog.matcherView.getSelection();
          JGoListPosition position = selection.getFirstObjectPos();
          while (position != null)
          {
            JGoObject selected = selection.getObjectAtPos(position);
            // The next position is fetched before anything is removed, so the walk over the
            // selection can continue.
            position = selection.getNextObjectPos(position);
            if ((selected instanceof AggregateNode))
            {
              AggregateNode aggregateNode = (AggregateNode)selected;
              int answer = JOptionPane.showConfirmDialog(
                null, 
                "Really delete node '" + aggregateNode.getLabel().getText() + "' ?.", 
                "Confirm node deletion", 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE);
              if (answer == JOptionPane.YES_OPTION)
              {
                // An aggregate node leaves both the view's map, keyed by its ID, and the document.
                this.dialog.matcherView.getAggMap().remove(aggregateNode.getID());
                this.dialog.matcherView.getDocument().removeObject(aggregateNode);
              }
            }
            JGoLink link;
            if (((selected instanceof JGoLink)) && 
              (link = (JGoLink)selected) != null)
            {
              JGoPort fromPort = link.getFromPort();
              JGoPort toPort = link.getToPort();
              JGoArea fromArea = fromPort.getParent();
              JGoArea toArea = toPort.getParent();
              
              // Reads boxes 0 and 1 directly, so this path expects two upstream pipes.
              RecordNode leftNode = this.dialog.matcherNodes[0];
              RecordNode rightNode = this.dialog.matcherNodes[1];
              
              // Field names are looked up from the link's ports before the area check, so the
              // confirmation can name both ends of the join.
              int rightPortIndex = leftNode.getRightPortIndex(fromPort);
              int leftPortIndex = rightNode.getLeftPortIndex(toPort);
              String leftField = leftNode.getFieldName(rightPortIndex);
              String rightField = rightNode.getFieldName(leftPortIndex);
              // A link between two list areas is a join pair, so removing it also drops the pair
              // from the group fields; any other link is only removed from the document.
              if (((fromArea instanceof ListArea)) && ((toArea instanceof ListArea)))
              {
                int answer = JOptionPane.showConfirmDialog(null, "Are you sure to remove Join of '" + leftField + "' to '" + rightField + "' ?", "Confirm Join Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (answer == JOptionPane.YES_OPTION)
                {
                  // Only this link is removed; other selected objects are handled by their own loop step.
                  this.dialog.matcherView.getDocument().removeObject(link);
                  this.dialog.removeGroup(leftField, rightField);
                }
              }
              else
              {
                int answer = JOptionPane.showConfirmDialog(null, "Are you sure to delete link ?", "Confirm Link Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (answer == JOptionPane.YES_OPTION) {
                  this.dialog.matcherView.getDocument().removeObject(link);
                }
              }
            }
          }
        }
      }
      
      /**
       * Only key presses are acted on; releases and typed characters are ignored.
       */
      @Override
      public void keyReleased(KeyEvent event) {}
      
      @Override
      public void keyTyped(KeyEvent event) {}
    }
}
