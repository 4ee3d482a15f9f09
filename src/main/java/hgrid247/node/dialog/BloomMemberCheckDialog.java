/*
 * Edits the settings of a BloomMemberCheckNode in a Swing dialog: filter size, hash count,
 * reference file, delimiter, indexes, which tuples are emitted, whether non-members are inserted,
 * group fields and the new output field name. The node-taking constructor copies the node's values
 * into the form and builds a table of the node's input fields. Ticking that table's Selected
 * column rewrites the read-only group-fields text through MyTableModel. Pressing OK runs
 * validateFields, then writes the remaining values back, appends the new output field with type
 * Integer, and updates downstream nodes. When matchOF_IF reports a mismatch with the next nodes'
 * inputs, the OK handler marks the project window.
 */
package hgrid247.node.dialog;

import hgrid247.HGridWindow;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class BloomMemberCheckDialog extends JDialog
{
    /**
     * Window told to apply changes (setCmdApply(true)) when OK finds a mismatch; it must be set
     * through setProjectWindow before OK is pressed in that case.
     */
    HGridWindow projectWindow;
    
    public HGridWindow getProjectWindow(){
    	return projectWindow;
    }
    public void setProjectWindow(HGridWindow projectWindow){
    	this.projectWindow = projectWindow;
    }
    
    /**
     * Shows the node's isAddNonMember flag and is read back by the OK handler.
     */
    JCheckBox addNonMemberCheck;
    /**
     * Its three item strings map to emitted-flag codes 0, 1 and 2; the constructor and OK handler
     * compare exact text, so the strings in initComponents must stay in step with them.
     */
    JComboBox emitedFlagCombo;
    /**
     * Builds the bare form with no node, as main does; the OK handler and validateFields read
     * node, which only the three-argument constructor sets.
     */
    public BloomMemberCheckDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /**
     * initComponents must run first because it creates every field filled in below.
     */
    public BloomMemberCheckDialog(Frame parent, boolean modal, BloomMemberCheckNode node)
    {
        super(parent, modal);
        initComponents();
        // The OK listener reads this field when the button is clicked, so assigning it after
        // initComponents is enough.
        this.node = node;
        
        instanceNameField.setText(node.getName());
        groupFieldsField.setText(node.getGroupFields());
        prevPipeField.setText(node.getPrevPipe());
        // Numeric settings become text by concatenation with an empty string; validateFields
        // parses them back.
        vectorSizeField.setText(node.getVectorSize() + "");
        hashCountField.setText(node.getNumHashFunction() + "");
        fileRefField.setText(node.getFileRef());
        delimiterField.setText(node.getDelimiter());
        indexesField.setText(node.getParameter());
        // A blank stored name, e.g. "  ", shows as FLAG, so the appended output column always gets
        // a name unless the user clears it.
        if (node.getNewFields().trim().equals("")){
        	newOutputField.setText("FLAG");
        } else {
        	newOutputField.setText(node.getNewFields());
        }
        // Code 0 selects ALL, 1 Member Only, and any other value, not only 2, Non Member Only.
        if (node.getEmitedFlag() == 0){
        	emitedFlagCombo.setSelectedItem("ALL");
        } else if (node.getEmitedFlag() == 1){
        	emitedFlagCombo.setSelectedItem("Member Only");
        } else {
        	emitedFlagCombo.setSelectedItem("Non Member Only");
        }
        addNonMemberCheck.setSelected(node.isAddNonMember());
        
        groupFieldsField.requestFocus();

        Vector nextNode;
        // The instance name stays editable only while the node has no following nodes; the field
        // is hidden further down either way.
        if ((nextNode = node.getNextNode()).size() > 0)
        {
            instanceNameField.setEditable(false);
        }
        else
        {
            instanceNameField.setEditable(true);
        }
        
        setTitle("BLOOM MEMBER CHECK Parameter (" + node.getLabel().getText() + ")");
        
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 520 by 530 window; on a 1920 by 1080 screen it sits at x = 700, y = 275.
        setBounds( (d.width - 520) / 2, (d.height - 530) / 2, 520, 530);
        
        // Each input field becomes a row of index, trimmed name and a Boolean that is true when
        // the name is in the node's group fields.
        String[] fields = node.getInFields().split(",");
		
        Vector vRows = new Vector();
        boolean groupTrue = false;
        for(int c=0; c<fields.length; c++)
        {
            Vector vColumns = new Vector();
            Vector vTmp = new Vector();
            vColumns.add(new Integer(c));
            vTmp.add(new Integer(c));
            
            vColumns.add(fields[c].trim());
            vTmp.add(fields[c].trim());
            
            // isFieldInList trims both sides, so input " b" matches group list "a, b".
            if (isFieldInList(fields[c],node.getGroupFields()))
            {
                vColumns.add(new Boolean(true));
                groupTrue = true;
            }
            else
            {
                vColumns.add(new Boolean(false));
            }
            
            vRows.add(vColumns);
        }
        // When none of the stored group names appears among the input fields, the text is cleared
        // so it does not list names that have no tickbox in the table.
        if (!groupTrue)
        {
            groupFieldsField.setText("");
        }
        
        // The model gets the group-fields text box and rewrites it whenever a Selected cell
        // changes.
        MyTableModel dm = new MyTableModel(vRows,groupFieldsField);
        JTable table = new JTable();
        table.setModel(dm);
        TableColumnModel cmodel = table.getColumnModel();
        cmodel.getColumn(0).setPreferredWidth(4);
        cmodel.getColumn(1).setPreferredWidth(150);
        cmodel.getColumn(2).setPreferredWidth(30);
        
        table.setVisible(true);
        fieldsScrollPane.setViewportView(table);
        fieldsScrollPane.setVisible(true);
        
        // These hidden fields still hold the values that getInstanceName, getPrevPipe and
        // getGroupName return, so the OK handler writes the node's name and previous pipe back
        // unchanged unless code elsewhere edits them.
        instanceNameField.setVisible(false);
        prevPipeField.setVisible(false);
        groupNameField.setVisible(false);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        groupFieldsLabel = new JLabel();
        groupFieldsColon = new JLabel();
        instanceNameField = new JTextField();
        groupNameField = new JTextField();
        prevPipeField = new JTextField();
        groupFieldsField = new JTextField();
        fieldsScrollPane = new JScrollPane();
        newOutputFieldLabel = new JLabel();
        newOutputFieldColon = new JLabel();
        newOutputField = new JTextField();
        vectorSizeLabel = new JLabel();
        vectorSizeField = new JTextField();
        hashFunctionLabel = new JLabel();
        hashCountField = new JTextField();
        paramPanel = new JPanel();
        fileRefLabel = new JLabel();
        delimiterLabel = new JLabel();
        indexesLabel = new JLabel();
        indexesColon = new JLabel();
        delimiterColon = new JLabel();
        fileRefColon = new JLabel();
        fileRefField = new JTextField();
        delimiterField = new JTextField();
        indexesField = new JTextField();
        okButton = new JButton();
        addNonMemberCheck = new JCheckBox();
        emitedTupleLabel = new JLabel();
        emitedFlagCombo = new JComboBox();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With a null layout each component is placed by its own setBounds; the constructor's
        // later setBounds fixes the window size.
        getContentPane().setLayout(null);

        groupFieldsLabel.setText("Group Fields");
        getContentPane().add(groupFieldsLabel);
        groupFieldsLabel.setBounds(30, 10, 90, 14);

        groupFieldsColon.setText(":");
        getContentPane().add(groupFieldsColon);
        groupFieldsColon.setBounds(120, 10, 4, 14);

        // Leaving the instance name only shows a warning; the text is neither rejected nor
        // restored.
        instanceNameField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                if (!Helper.isValidVariable(instanceNameField.getText().trim()))
                {
                    JOptionPane.showMessageDialog(null,"Instance Name contains invalid character!" , "Information",
                                                  JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        getContentPane().add(instanceNameField);
        // The hidden fields get tiny bounds at the origin because they must still be in the
        // content pane to exist as components.
        instanceNameField.setBounds(0, 0, 10, 20);
        getContentPane().add(groupNameField);
        groupNameField.setBounds(10, 0, 10, 20);

        prevPipeField.setEditable(false);
        getContentPane().add(prevPipeField);
        prevPipeField.setBounds(0, 0, 10, 20);

        // The group fields can change only through the table's ticks; a double click opens
        // ViewFieldDialog to show the full text.
        groupFieldsField.setEditable(false);
        groupFieldsField.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                if (evt.getClickCount() == 2)
                    {
                        ViewFieldDialog dlg = new ViewFieldDialog(null,true,
                                                                  groupFieldsField.getText(),
                                                                  "Group Field");
                        dlg.setVisible(true);
                    }
            }
        });
        getContentPane().add(groupFieldsField);
        groupFieldsField.setBounds(140, 10, 330, 20);

        fieldsScrollPane.setBorder(BorderFactory.createTitledBorder("Fields Grouping"));
        getContentPane().add(fieldsScrollPane);
        fieldsScrollPane.setBounds(10, 40, 470, 250);

        newOutputFieldLabel.setText("New Output Field  ");
        getContentPane().add(newOutputFieldLabel);
        newOutputFieldLabel.setBounds(270, 320, 110, 14);

        newOutputFieldColon.setText(":");
        getContentPane().add(newOutputFieldColon);
        newOutputFieldColon.setBounds(390, 320, 10, 14);

        getContentPane().add(newOutputField);
        newOutputField.setBounds(400, 320, 80, 20);

        vectorSizeLabel.setText("Bloom Filter Size (m) : ");
        getContentPane().add(vectorSizeLabel);
        vectorSizeLabel.setBounds(20, 350, 130, 14);
        getContentPane().add(vectorSizeField);
        vectorSizeField.setBounds(160, 350, 100, 20);

        hashFunctionLabel.setText("Number of Hash Function (k):");
        getContentPane().add(hashFunctionLabel);
        hashFunctionLabel.setBounds(270, 350, 170, 14);

        getContentPane().add(hashCountField);
        hashCountField.setBounds(440, 350, 40, 20);

        // These labels and the colons below are placed inside paramPanel by its GroupLayout, not
        // on the content pane.
        fileRefLabel.setText("File Reference      ");

        delimiterLabel.setText("Field Delimiter");

        indexesLabel.setText("Indexes (separated by ,)");

        indexesColon.setText(":");

        delimiterColon.setText(":");

        fileRefColon.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	// validateFields already stores vector size, hash count and indexes on the node;
            	// if a later check fails, the earlier values stay stored and the dialog stays
            	// open.
            	if (validateFields()){
	                // The dialog is disposed before the write-back, but its components keep their
	                // text, so the reads below still see the user's input.
	                okPressed = true;
	                dispose();
	                
	                node.setAddNonMember(addNonMemberCheck.isSelected());
	                // Item text maps back to codes: ALL gives 0, Member Only 1, anything else 2.
	                String flag = (String)emitedFlagCombo.getSelectedItem();
	                if (flag.equals("ALL")){
	                	node.setEmitedFlag(0);
	                } else if (flag.equals("Member Only")){
	                	node.setEmitedFlag(1);
	                } else {
	                	node.setEmitedFlag(2);
	                }
	                
	                node.setName(getInstanceName());
	                node.setPrevPipe(getPrevPipe());
	                node.setFileRef(fileRefField.getText());
	                node.setDelimiter(delimiterField.getText());
	                node.setGroupFields(getGroupFields());
	                // The new column is added after the inputs: inputs "a,b" with new name FLAG
	                // give outputs "a,b,FLAG", and types "String,String" become "String,String,
	                // Integer".
	                node.setOutFields(node.getInFields() + "," + newOutputField.getText());
	                node.setOutFieldsType(node.getInFieldsType() + ", Integer");
	                // Runs only after the name, previous pipe and output fields are stored on the
	                // node, so it sees the updated values.
	                Helper.setPrevPipeOfNextPipe(node);
	                // A false result from matchOF_IF means some following node does not yet accept
	                // these outputs, so the project window is flagged for apply.
	                if (!matchOF_IF(node))
	                {
	                    projectWindow.setCmdApply(true);
	                }
	                
	                // Called last, once every value is written to the node.
	                Processes.setIncomingFieldHfs(node);
            	}
            }
        });

        // The panel holds three rows: file reference, delimiter together with the OK button, and
        // indexes; the two text fields stretch with the panel width.
        GroupLayout paramPanelLayout = new GroupLayout(paramPanel);
        paramPanel.setLayout(paramPanelLayout);
        paramPanelLayout.setHorizontalGroup(
            paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paramPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(indexesLabel, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                    .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(delimiterLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fileRefLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(paramPanelLayout.createSequentialGroup()
                        .addComponent(delimiterColon)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                        .addGap(61, 61, 61)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addGroup(paramPanelLayout.createSequentialGroup()
                        .addComponent(indexesColon)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(indexesField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(paramPanelLayout.createSequentialGroup()
                        .addComponent(fileRefColon)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(fileRefField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Each row aligns label, colon and field on a common baseline, with the OK button sharing
        // the delimiter row.
        paramPanelLayout.setVerticalGroup(
            paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paramPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileRefLabel)
                    .addComponent(fileRefColon)
                    .addComponent(fileRefField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delimiterLabel)
                    .addComponent(delimiterColon)
                    .addComponent(delimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(paramPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(indexesLabel)
                    .addComponent(indexesColon)
                    .addComponent(indexesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        getContentPane().add(paramPanel);
        // The panel is the one component with inner layout; the content pane places it at a fixed
        // position like the rest.
        paramPanel.setBounds(20, 380, 470, 110);

        addNonMemberCheck.setText("Insert non member data into reference");
        getContentPane().add(addNonMemberCheck);
        addNonMemberCheck.setBounds(20, 290, 350, 23);

        emitedTupleLabel.setText("Emited Tuple : ");
        getContentPane().add(emitedTupleLabel);
        emitedTupleLabel.setBounds(20, 320, 90, 14);

        // The order of these items is the display order only; selection and read-back use the
        // text, not the index.
        emitedFlagCombo.setModel(new DefaultComboBoxModel(new String[] { "ALL", "Member Only", "Non Member Only" }));
        getContentPane().add(emitedFlagCombo);
        emitedFlagCombo.setBounds(120, 320, 140, 20);

        pack();
    }

    /**
     * Copies this node's output fields and types into the input fields and types of each following
     * node, but only when the node is of type Node.PIPE; each successor is cast to PipeNode.
     */
    public void setNextOfNextPipe(PipeNode curnode)
    {
        if (curnode.getNodeType() == Node.PIPE)
        {
            Vector vnext = curnode.getNextNode();
            for(int i=0; i<vnext.size(); i++)
            {
                PipeNode pipe = (PipeNode)vnext.get(i);
                pipe.setInFieldsType(curnode.getOutFieldsType());
                pipe.setInFields(curnode.getOutFields());
            }
        }
    }
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /*
         * Create and display the dialog
         */
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // Shows the bare form without a node; closing the window ends the JVM through
                // System.exit.
                BloomMemberCheckDialog nj = new BloomMemberCheckDialog(new JFrame(), true);
                nj.addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent e)
                    {
                        System.exit(0);
                    }
                });
                nj.setVisible(true);
            }
        });
    }

    // Variables declaration
    
    private JLabel groupFieldsColon;
    private JLabel delimiterColon;
    private JLabel fileRefColon;
    private JLabel vectorSizeLabel;
    private JLabel groupFieldsLabel;
    private JLabel hashFunctionLabel;
    private JLabel fileRefLabel;
    private JLabel delimiterLabel;
    private JLabel indexesLabel;
    private JLabel indexesColon;
    private JPanel paramPanel;
    private JLabel newOutputFieldLabel;
    private JLabel newOutputFieldColon;
    private JScrollPane fieldsScrollPane;
    JTextField delimiterField;
    JTextField fileRefField;
    JTextField groupFieldsField;
    private JTextField groupNameField;
    private JTextField indexesField;
    JTextField instanceNameField;
    JTextField newOutputField;
    private JTextField hashCountField;
    private JTextField prevPipeField;
    private JTextField vectorSizeField;
    private JLabel emitedTupleLabel;
    private JButton okButton;
    // End of variables declaration

    public boolean okPressed = false;
    /**
     * Node being edited; null when the two-argument constructor was used.
     */
    BloomMemberCheckNode node;
    
    public String getInstanceName()
    {
        // Reads the hidden instance-name field, which holds the node's name from the constructor.
        return instanceNameField.getText();
    }

    public String getGroupName()
    {
        return groupNameField.getText();
    }

    public String getPrevPipe()
    {
        // Returns the hidden previous-pipe field, filled from node.getPrevPipe in the constructor.
        return prevPipeField.getText();
    }
    
    public String getGroupFields()
    {
        // Returns the text kept in step with the table ticks, e.g. "a,c" after ticking a and c.
        return groupFieldsField.getText();
    }

    /**
     * Checks run in order and stop at the first failure with an error box, returning false; on
     * success each parsed value has been stored on the node.
     */
    final boolean validateFields(){
    	try{
        	// Only the format is checked, so 0 or negative sizes pass, while "", "abc" or "1e6"
        	// fail.
        	long size = Long.parseLong(vectorSizeField.getText());
        	node.setVectorSize(size);
    	}catch (Exception e){
            JOptionPane.showMessageDialog(null,
                    "Bloom Filter Vector Size is not valid.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return false;
    	}
    	try{
        	// Values above 2147483647 or blank text fail the parse and count as invalid.
        	int hashCount = Integer.parseInt(hashCountField.getText());
        	node.setNumHashFunction(hashCount);
    	}catch (Exception e){
            JOptionPane.showMessageDialog(null,
                    "Number of Hash Function is not valid.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return false;
    	}
    	try{
        	// Indexes are parsed only when a file reference is given; with a blank reference any
        	// index text is stored unchecked.
        	if (!fileRefField.getText().trim().equals(""))
        	{
	    		// parseInt does not trim the pieces, so "1,2" passes but "1, 2" fails; a trailing
	    		// comma as in "1,2," passes because split drops trailing empty pieces, while an
	    		// empty index text fails since "" splits into one empty piece.
	    		String[] indexes = indexesField.getText().trim().split(",");
	    		for(int i=0;i<indexes.length;i++){
	    			Integer.parseInt(indexes[i]);
	    		}
        	}
        	node.setParameter(indexesField.getText().trim());
    	}catch(Exception e)
    	{
            JOptionPane.showMessageDialog(null,
                    "Indexes are not valid.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return false;
    	}
    	return true;
    }
    
    /**
     * Returns true when every following node accepts this node's outputs as they stand, and also
     * when there are no following nodes.
     */
    public boolean matchOF_IF(PipeNode pipe)
    {
        Vector vnext = pipe.getNextNode();
        // 4: group-by node
        if (pipe.getNodeType() == Node.GROUPBY)
        {
            GroupByNode gnode = (GroupByNode)pipe;
            // For a group-by node only the first successor is checked, and only when it is an
            // Every or Buffer node, whose group and sort field strings must equal the group-by's
            // exactly.
            if (vnext.size() > 0)
            {
                PipeNode next = (PipeNode)vnext.get(0);
                // 6: every node
                if (next.getNodeType() == Node.EVERY)
                {
                    EveryNode ev = (EveryNode)next;
                    if (!gnode.getGroupFields().equals(ev.getGroupFields()) ||
                        !gnode.getSortFields().equals(ev.getSortFields()))
                    {
                        return false;
                    }
                }
                // 18: buffer node
                else if (next.getNodeType() == Node.BUFFER)
                {
                    BufferNode buf = (BufferNode)next;
                    if (!gnode.getGroupFields().equals(buf.getGroupFields()) ||
                        !gnode.getSortFields().equals(buf.getSortFields()))
                    {
                        return false;
                    }
                }
            }
        }
        // Outputs are split once; every ordinary successor's inputs are compared token by token
        // against these arrays.
        String[] outfields = pipe.getOutFields().split(",");
        String[] outfieldtypes = pipe.getOutFieldsType().split(",");
        
        for(int i=0;i < vnext.size();i++){
            PipeNode next = (PipeNode)vnext.get(i);
            // 5: co-group node
            if (next.getNodeType() == Node.COGROUP)
            {
                CoGroupNode cnode = (CoGroupNode)next;
                // Co-group nodes keep their input field lists per incoming pipe, keyed by this
                // pipe's ID.
                String nextif = (String)cnode.getMapInputField().get(pipe.getID());
                // No entry for this pipe means that successor is skipped; an entry equal to the
                // whole output string is accepted; any other entry is a mismatch.
                if (nextif == null)
                {
                    continue;
                }
                else if (nextif.equals(pipe.getOutFields()))
                {
                }
                else
                {
                    return false;
                }
            }
            // 38: hash join node
            else if (next.getNodeType() == Node.HASHJOIN)
            {
                HashJoinNode cnode = (HashJoinNode)next;
                // Hash-join successors are handled the same way as co-group ones, through their
                // per-pipe input map.
                String nextif = (String)cnode.getMapInputField().get(pipe.getID());
                if (nextif == null){
                    continue;
                }else if (nextif.equals(pipe.getOutFields())){
                    
                }else{
                    return false;
                }
            }
            else
            {
    			// Tokens are not trimmed, so outputs "a,b" against inputs "a, b" mismatch because
    			// " b" differs from "b".
    			String[] infields = next.getInFields().split(",");
    			String[] infieldstypes = next.getInFieldsType().split(",");
                
    			// Comparing lengths first keeps infieldstypes[k] in range in the loop that
    			// follows.
    			if (outfieldtypes.length != infieldstypes.length){
    				return false;
    			}
    			for(int k=0;k < outfieldtypes.length;k++){
    				if (!outfieldtypes[k].equals(infieldstypes[k])){
    					return false;
    				}
    			}
    			// The same length guard protects infields[j] below; a successor with fewer or
    			// extra fields is a mismatch.
    			if (outfields.length != infields.length){
    			    return false;
    			}
    			for(int j=0;j < outfields.length;j++){
    				if (!outfields[j].equals(infields[j])){
    					return false;
    				}
    			}
            }
        }
        return true;
    }
    
    /**
     * Compares trimmed, case-sensitive names; an empty list splits into one empty entry, so it
     * matches only a blank name.
     */
    private static boolean isFieldInList(String fieldname, String fieldlist)
    {
        boolean result = false;
        String[] fields = fieldlist.split(",");
        for(int i=0;i<fields.length;i++)
        {
            if (fields[i].trim().equals(fieldname.trim()))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Rows are Vectors of index (Integer), name (String) and selected (Boolean); the model also
     * edits the group-fields text box it was given.
     */
    class MyTableModel extends AbstractTableModel
    {
        private String[] columnNames = {
            "#", "Field", "Selected"
        };
        private Vector rows;
        private javax.swing.JTextField groupFieldsTarget;

        public MyTableModel(Vector rows, javax.swing.JTextField groupFields)
        {
            this.rows = rows;
            groupFieldsTarget = groupFields;
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public int getRowCount()
        {
            return rows.size();
        }

        public String getColumnName(int col)
        {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col)
        {
            Vector vcol = (Vector)rows.get(row);
            return vcol.get(col);            
        }

        /*
         * JTable uses this method to determine the default renderer/
         * editor for each cell.  If we didn't implement this method,
         * then the last column would contain text ("true"/"false"),
         * rather than a check box.
         */
        public Class getColumnClass(int col)
        {
            // Column classes come from row 0, giving Integer, String and Boolean, so the last
            // column shows checkboxes.
            return getValueAt(0, col).getClass();
        }

        /*
         * Only the selection column is editable.
         */
        public boolean isCellEditable(int row, int col)
        {
            // Only column 2, the Selected column, can be edited.
            if (col < 2)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        /*
         * Keeps the group fields text in step with the selection column.
         */
        public void setValueAt(Object value, int row, int col){
            // Reached only for column 2, so col - 1 is the name column.
            Vector vrow = (Vector)rows.get(row);
            boolean prevSel = ((Boolean)vrow.get(col)).booleanValue();
            String fieldname = (String)vrow.get(col - 1);
            // Only a false-to-true change adds the name; every other change, including setting a
            // ticked box to true again, goes to removeField.
            if (!prevSel && ((Boolean) value).booleanValue()){
                addField(fieldname);
            } else {
            	removeField(fieldname);
            }
            // The cell value is stored after the text is updated, then the cell is repainted.
            vrow.set(col, value);
            fireTableCellUpdated(row, col);
        }
        
        private void addField(String fieldname)
        {
            // Appends without a duplicate check: empty text plus x gives "x", and "a" plus b gives
            // "a,b".
            String groupfields = groupFieldsTarget.getText().trim();
            if (groupfields.equals(""))
            {
                groupFieldsTarget.setText(fieldname);
            }
            else
            {
                groupFieldsTarget.setText(groupfields + "," + fieldname);
            }
        }
        
        private void removeField(String fieldname)
        {
            // Rebuilds the list without every token equal to the trimmed name while keeping the
            // other tokens as written: removing b from "a, b ,c" gives "a,c".
            String groupfields = groupFieldsTarget.getText().trim();
            String[] fields = groupfields.split(",");
            String newGroupFields = "";
            boolean found = false;
            for(int i=0;i<fields.length;i++)
            {
                if (fields[i].trim().equals(fieldname.trim()))
                {
                    found = true;
                }
                else
                {
                    if (newGroupFields.equals(""))
                    {
                        newGroupFields = fields[i];
                    }
                    else
                    {
                        newGroupFields = newGroupFields + "," + fields[i];
                    }
                }
            }
            // If the name is not in the text, the group text is left as it was.
            if (!found)
            {
                return;
            }
            groupFieldsTarget.setText(newGroupFields);
        }

        public Vector getData()
        {
            // Returns the model's own row Vector, so changes through it affect the table directly.
            return rows;
        }
    }
}
