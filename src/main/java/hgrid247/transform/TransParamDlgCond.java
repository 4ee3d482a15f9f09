/*
 * Shows a dialog in which the user picks a transformation for one TransformNode from a tree,
 * enters its parameter, and writes the choice back to the node. Both node constructors fill the
 * fields from the node, build an ARTransformTree and call cariNode to select the node's current
 * transform. Selecting a leaf runs processChanged, which retitles the parameter panel, fills in a
 * default parameter and usually sets the node's input and output counts. The OK action validates
 * the parameter and stores the name, parameter, label, position and linked field names on the
 * node. It then disposes the dialog, which fires formWindowClosed; two hidden text fields carry
 * the chosen label and full name between these steps.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.utility.Helper;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Registers itself as the tree's selection listener only in the constructor that also takes a
 * Point, so only that form of the dialog reacts to the user picking tree nodes.
 */
public class TransParamDlgCond extends JDialog implements TreeSelectionListener
{
    private JButton     okButton;
    private JLabel      defaultLabel;
    private JLabel      separatorLabel;
    /**
     * Titled panel around parameterField; processChanged swaps its border title and hides it for
     * transforms that take no parameter.
     */
    private JPanel      paramPanel;
    private JScrollPane treeScrollPane;
    /**
     * Starts as an empty tree; the node constructors replace it with the ARTransformTree's tree,
     * and valueChanged and cariNode read this field, so they see whichever tree was assigned last.
     */
    private JTree       tree;
    
    /**
     * Hidden; holds the display text of the chosen transform, which okButtonMouseClicked turns
     * into the node's label.
     */
    JTextField          labelField;
    JTextField          parameterField;
    /**
     * Hidden; holds the full dotted name of the chosen transform, and validParameter checks the
     * part after its last dot.
     */
    JTextField          transformNameField;
    /**
     * The node being edited; processChanged and the OK action write to it, and formWindowClosed
     * may remove it from the view.
     */
    TransformNode       transformNode;
    /**
     * Records on either side of the node; their ports are matched against the node's links to look
     * up field names for the title and for the stored input and output.
     */
    private RecordNode      inputRecord;
    private RecordNode      outputRecord;
    /**
     * Source of the displayed tree and of the root node that cariNode searches; stays null after
     * the two-argument constructor.
     */
    private ARTransformTree transformTree;
    /**
     * Optional; while it is null, closing the dialog never removes the node.
     */
    RecordView recordView;
    
    /**
     * Builds the components and layout only; transformNode, both records and transformTree stay
     * null, so updateTitle, cariNode, processChanged and the OK action need one of the node
     * constructors.
     */
    public TransParamDlgCond (Frame frame,boolean modal) 
    {
        super(frame,modal);
        defaultLabel = new JLabel();
        separatorLabel = new JLabel();
        labelField = new JTextField();
        okButton = new JButton();
        treeScrollPane = new JScrollPane();
        tree = new JTree();
        transformNameField = new JTextField();
        paramPanel = new JPanel();
        parameterField = new JTextField();
        
        defaultLabel.setText("jLabel1");
        
        // Closing the window disposes it, which fires windowClosed and so formWindowClosed; the
        // dispose on the OK path fires the same handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) 
            {
                formWindowClosed(evt);
            }
        });
        
        okButton.setText("Ok");
        // Wired through an ActionListener, so the button also fires from the keyboard; the
        // MouseEvent argument is passed as null and okButtonMouseClicked never reads it.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) 
            {
                okButtonMouseClicked(null);
            }
        });
        
        treeScrollPane.setViewportView(tree);
        
        paramPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));
        
        // The parameter field stretches horizontally from a preferred width of 552 and sits at the
        // top of its panel, with the spare height taken by a gap below it.
        GroupLayout paramPanelLayout = new GroupLayout(paramPanel);
        paramPanel.setLayout(paramPanelLayout);
        paramPanelLayout.setHorizontalGroup(
        		paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(parameterField, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
        );
        paramPanelLayout.setVerticalGroup(
        		paramPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(paramPanelLayout.createSequentialGroup()
                .addComponent(parameterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        // One column holds the tree pane above the parameter panel, the hidden name fields sit to
        // its right, and the OK button is placed 259 pixels in from the left below everything.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(paramPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(separatorLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(transformNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(259, 259, 259)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(transformNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(treeScrollPane, GroupLayout.PREFERRED_SIZE, 462, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(separatorLabel)
                    .addComponent(paramPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton)
                .addGap(16, 16, 16))
        );
        
        // Sizes the dialog to the components' preferred sizes; the first node constructor later
        // replaces this size through setBounds.
        pack();
    }

    /**
     * Fills the fields from the node, sets the title, shows the transform tree and selects the
     * node's current transform. No selection listener is attached here, so clicking another tree
     * node changes neither the fields nor the OK button, and OK re-applies the name already held
     * in transformNameField with whatever parameter was typed.
     */
    public TransParamDlgCond (Frame frame,boolean modal,TransformNode transformNode,RecordNode inputRecord,RecordNode outputRecord) 
    {
        this(frame,modal);
        this.transformNode = transformNode;
        
        this.inputRecord = inputRecord;
        this.outputRecord = outputRecord;
        
        // The parameter, label and name are copied before the tree search so that the hidden
        // fields already hold the node's values if cariNode finds nothing.
        parameterField.setText(transformNode.getParameter());
        labelField.setText(transformNode.getLabel().getText());
        transformNameField.setText(transformNode.getTransformName());
        
        Toolkit.getDefaultToolkit().getScreenSize();
        // Places the dialog at the top-left corner of the screen at 600 by 270 pixels, replacing
        // the size from pack.
        setBounds(0, 0, 600, 270);

        // updateTitle reads transformNode and both records through their ports, so all three must
        // be assigned before this call.
        updateTitle();
        
        // Set tampilan tree
        transformTree = new ARTransformTree();
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        // The two name fields stay hidden; they only carry values from the tree selection to the
        // OK action.
        transformNameField.setVisible(false);
        labelField.setVisible(false);
        // Selects the node's current transform in the tree, scrolls to it and restores the node's
        // stored parameter text.
        cariNode(this.transformNode.getTransformName());

    }

    /**
     * Same setup as the previous constructor, except that it keeps the size from pack and
     * registers the dialog as the tree's selection listener, so picking another leaf changes the
     * transform.
     */
    public TransParamDlgCond (Frame frame,boolean modal,TransformNode transformNode,Point location,RecordNode inputRecord,RecordNode outputRecord) 
    {
        this(frame,modal);
        this.transformNode = transformNode;
        
        this.inputRecord = inputRecord;
        this.outputRecord = outputRecord;
        
        transformNameField.setText(transformNode.getTransformName());
        parameterField.setText(transformNode.getParameter());
        labelField.setText(transformNode.getLabel().getText());
        
        updateTitle();
        
        // Set tampilan tree
        transformTree = new ARTransformTree();
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        
        tree = transformTree.getJTree();
        tree.setVisible(true);
        treeScrollPane.setViewportView(tree);
        
        // Registered before cariNode, so the selection that cariNode makes fires valueChanged,
        // which runs processChanged and resets the node's input and output counts for its current
        // transform.
        tree.addTreeSelectionListener(this);
        transformNameField.setVisible(false);
        labelField.setVisible(false);
        cariNode(this.transformNode.getTransformName());
    }
    
    /**
     * Reacts to a tree selection: a leaf loads its label and full name into the hidden fields and
     * reconfigures the parameter panel, while any other node disables OK.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) 
    {
        // Returns the last path element of the selection.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                       tree.getLastSelectedPathComponent();

        // The selection is empty after it has been cleared, for example when the selected node is
        // deselected.
        if (node == null)
        {
            // Nothing is selected. 
            return;
        }
        
        Object nodeInfo = node.getUserObject();
        // Every user object in the tree is cast to ARTransformNode; any other type throws
        // ClassCastException here.
        ARTransformNode treeNode = (ARTransformNode)nodeInfo;
        // type 1 marks a selectable transform (leaf)
        if (treeNode.getType() == 1)
        {
            labelField.setText(treeNode.toString());
            transformNameField.setText(treeNode.getName());
            parameterField.requestFocus();
            
            // processChanged replaces the parameter text with the new transform's default, so
            // picking a leaf discards whatever was typed before.
            processChanged(treeNode.getName());
        } 
        else 
        {
            // A non-leaf can't be applied; the button stays off until a later leaf selection runs
            // processChanged, whose every branch enables it again.
            okButton.setEnabled(false);
        }
    }
    
    /**
     * Returns the tree currently shown, which after the two-argument constructor is still the
     * initial empty tree.
     */
    public JTree getJTree()
    {
        return tree;
    }
    
    /**
     * Requires transformTree, so it works only after one of the node constructors.
     */
    public DefaultMutableTreeNode getRootNode()
    {
        return transformTree.getRootNode();
    }

    /**
     * Walks the tree breadth first, starting at rootNode itself, and returns the first node whose
     * ARTransformNode name equals nodeStr exactly, or null if none does. With duplicate names the
     * shallowest match wins; for two matches at depths 2 and 3, the depth-2 node is returned.
     */
    public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode rootNode, String nodeStr) 
    {
        DefaultMutableTreeNode node = null;
        Enumeration bfEnum = rootNode.breadthFirstEnumeration();
        
        while (bfEnum.hasMoreElements()) 
        {
            node = (DefaultMutableTreeNode) bfEnum.nextElement();
            
            ARTransformNode treeNode = (ARTransformNode)node.getUserObject();
            // A null nodeStr throws NullPointerException here, while a node with a null name
            // simply does not match.
            if (nodeStr.equals(treeNode.getName()))
            {
                return node;
            }
        }
        return null;
    }

    public void cariNode(String name) 
    {
        // Setting root node
        DefaultMutableTreeNode root = getRootNode();
        
        // Searching a node 
        DefaultMutableTreeNode searchNode = searchNode(root, name);
        
        if (searchNode != null) 
        {
            // A model with a null root is built only to call getPathToRoot, which walks parent
            // links up from the match, so the path runs from the match's topmost ancestor down to
            // the match.
            DefaultTreeModel model = new DefaultTreeModel(null);
            
            // Get the path of the node you are looking for
            TreeNode[] nodes = model.getPathToRoot(searchNode);
            
            TreePath path = new TreePath(nodes);
            
            // Show the searched node 
            tree.scrollPathToVisible(path);
            
            // Select the searched node
            tree.setSelectionPath(path);
            
            // Runs after setSelectionPath so that the node's stored parameter replaces the default
            // that a listener may just have written; without it, reopening a configured node would
            // show the default.
            String param = transformNode.getParameter();
            parameterField.setText(param);
            // Uses the same toString text that valueChanged puts into the hidden label field,
            // keeping both paths consistent.
            labelField.setText(searchNode.getUserObject().toString());
            
        } 
        else 
        {
            // Nothing is selected in this case, and the fields keep the values the constructor
            // copied from the node.
            Helper.debug(getClass(),"Not Found");
        }
    }

    /**
     * Configures the parameter panel for one transform, keyed on the text after the last dot of
     * its name. Most branches set a border title, a default parameter and the node's input and
     * output counts; some hide the panel and clear the parameter instead. Every branch enables OK.
     * A null name throws NullPointerException at the first call.
     */
    public void processChanged(String name) 
    {
        String fullName = name;
        // For "x.y.Substring" lastIndexOf returns 3 and the substring from 4 is "Substring"; for a
        // name with no dot it returns -1, so the substring starts at 0 and keeps the whole name.
        int start = name.lastIndexOf(".");
        
        name = name.substring(start + 1, name.length());
        // Takes no input links and two outputs; its parameter is whatever value the user types.
        if (name.equals("ConstantValue")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = 
              BorderFactory.createTitledBorder("Constant Value");
            
            paramPanel.setBorder(border);
            okButton.setEnabled(true);
            transformNode.setInputCount(0);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("FieldJoiner")) 
        {
            // Unlike most branches, this one leaves the node's input and output counts as they
            // were.
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
            TitledBorder border = BorderFactory.createTitledBorder("Delimiter");
            paramPanel.setBorder(border);
            parameterField.setText("|");
            okButton.setEnabled(true);
        } 
        else if (name.equals("FileInput")) 
        {
            // No parameter is shown, but parameterField keeps its current text, so OK stores that
            // text unless it is empty.
            parameterField.setVisible(false);
            paramPanel.setVisible(false);
            okButton.setEnabled(true);
            transformNode.setInputCount(0);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("FieldJoiner")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Join String");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
        } 
        else if (name.equals("RegexSplitter")) 
        {
            // The Java literal holds two backslashes followed by a pipe, and that text is stored
            // as the parameter unchanged.
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
            
            TitledBorder border = BorderFactory.createTitledBorder("Delimiter String");
            paramPanel.setBorder(border);
            parameterField.setText("\\\\|");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("NVL")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Null Value");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Substring")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            // The default "0,1" fills the two comma-separated values named in the title, begin
            // index 0 and length 1.
            TitledBorder border = BorderFactory.createTitledBorder("Begin Index, Length");
            paramPanel.setBorder(border);
            parameterField.setText("0,1");
            okButton.setEnabled(true);
            
            parameterField.setVisible(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("DividingByDouble")) 
        {
            // The numeric defaults here and in the three branches after it parse cleanly, so
            // validParameter accepts them unless the user edits them.
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Divisor");
            paramPanel.setBorder(border);
            parameterField.setText("1.0");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("DividingByInt")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Divisor");
            paramPanel.setBorder(border);
            parameterField.setText("1");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("MultiplyingByDouble")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Multiplier");
            paramPanel.setBorder(border);
            parameterField.setText("1.0");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("MultiplyingByInt")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Multiplier");
            paramPanel.setBorder(border);
            parameterField.setText("1");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Power")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("Power");
            paramPanel.setBorder(border);
            parameterField.setText("1.0");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 

        else if (name.equals("Random")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            // Default upper bound of 10 for the generated number, as the title describes.
            TitledBorder border = BorderFactory.createTitledBorder("Random number from 0 to ..");
            paramPanel.setBorder(border);
            parameterField.setText("10");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Concat")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Concat String");
            paramPanel.setBorder(border);
            parameterField.setText("-");
            okButton.setEnabled(true);
            
            // The only branch with two inputs besides Refferences; the default joins values with a
            // dash.
            transformNode.setInputCount(2);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Resolve"))
        {
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            // Title lists the comma-separated parts, the bracketed default value being the
            // optional one; the default fills only the first two.
            TitledBorder border = BorderFactory.createTitledBorder("<Reff File>,<Delimiter>,[Def Value]");
            paramPanel.setBorder(border);
            parameterField.setText("ref_file,\\\\|");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        else if (name.equals("Refference"))
        {
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("<Ref File>,<Ref Field Index>,<Delimiter>,<Range>");
            paramPanel.setBorder(border);
            // The default fills three of the four titled parts: file, field index 0 and the
            // delimiter.
            parameterField.setText("ref.dat,0,\\\\|");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        }
        
        else if (name.equals("Refferences"))
        {

        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.
            						createTitledBorder("<Ref File>,<Ref Fields Indexes>,<Delimiter>,<Range>,<Out Field>");
            paramPanel.setBorder(border);
            parameterField.setText("ref.dat,0-1,\\\\|");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(2);
            transformNode.setOutputCount(2);
        }
        
        else if (name.equals("ReffMultiValue")) 
        {
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            // The default "ref.dat,1,0,\\\\|,;,unknown" supplies six comma-separated values, one
            // for each part named in the title, in the same order.
            TitledBorder border = 
            		BorderFactory
            			.createTitledBorder("<Ref File>,<Field Index Reff>,<Field Index Value>,<Field Delimiter>" +
            					"<Value Delimiter><Def Value>");
            paramPanel.setBorder(border);
            parameterField.setText("ref.dat,1,0,\\\\|,;,unknown");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        
        else if (name.equals("DaysInMonthReff")) 
        {
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("<Ref File>,<Date Format>");
            paramPanel.setBorder(border);
            // Like ConstantValue and Counter, this takes no input links; its default pairs a file
            // name with a date format.
            parameterField.setText("date_ref.txt,YYYYMM");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(0);
            transformNode.setOutputCount(1);
        }
        
        else if (name.equals("ReplaceText")) 
        {
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = 
            		BorderFactory.
            			createTitledBorder("<Target Text>#<Replacement>");
            paramPanel.setBorder(border);
            // A '#' separates the target text from its replacement, so the default says "replace
            // target with replacement".
            parameterField.setText("target#replacement");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        }
        
        else if (name.equals("Random")) 
        {
            parameterField.setVisible(false);
            paramPanel.setVisible(false);
        	
            parameterField.setVisible(false);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(0);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("RecordCounter")) 
        {
            // The parameter is cleared as well as hidden, so OK stores an empty parameter and the
            // label carries no parentheses.
            parameterField.setVisible(false);
            paramPanel.setVisible(false);
        	
            parameterField.setVisible(false);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(0);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Counter")) 
        {
            parameterField.setVisible(false);
            paramPanel.setVisible(false);
        	
            parameterField.setVisible(false);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(0);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("Head")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            // Head and Tail share the same default, a token and an index separated by a comma.
            TitledBorder border = BorderFactory.createTitledBorder("<token>,<index>");
            paramPanel.setBorder(border);
            parameterField.setText("/,3");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("Tail")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);

            TitledBorder border = BorderFactory.createTitledBorder("<token>,<index>");
            paramPanel.setBorder(border);
            parameterField.setText("/,3");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(2);
        } 
        else if (name.equals("AddPrefix")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Prefix");
            paramPanel.setBorder(border);
            parameterField.setText("-");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("AddPostfix")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Postfix");
            paramPanel.setBorder(border);
            parameterField.setText("-");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("AddPrefixPostfix")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Prefix,Postfix");
            paramPanel.setBorder(border);
            // Prefix and postfix are given as one comma-separated pair, both defaulting to a dash.
            parameterField.setText("-,-");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        else if (name.equals("DecToHexa")) 
        {
            // The base conversions below default to an empty minimum length, which validParameter
            // does not check, so OK accepts it as it is.
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("DecToHexa")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("LPad")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            // LPad and RPad take a minimum length and a pad character; "1,0" means length 1 padded
            // with the character 0.
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length, char");
            paramPanel.setBorder(border);
            parameterField.setText("1,0");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("RPad")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length, char");
            paramPanel.setBorder(border);
            parameterField.setText("1,0");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("DecToBin")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("BinToDec")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("BinToOcta")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        } 
        else if (name.equals("BinToHexa")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        else if (name.equals("HexaToDec")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        
        else if (name.equals("HexaToOcta")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        else if (name.equals("HexaToBin")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        else if (name.equals("OctaToDec")) 
        {
            parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            TitledBorder border = BorderFactory.createTitledBorder("Minimum Length");
            paramPanel.setBorder(border);
            parameterField.setText("");
            okButton.setEnabled(true);
            
            transformNode.setInputCount(1);
            transformNode.setOutputCount(1);
        }
        
        else if (fullName.contains(".function.transformation."))
        {
        	// Any other transform whose full name lies in that package gets an empty, visible
        	// parameter; the border title and the node's counts keep whatever the previous
        	// selection or constructor left.
        	parameterField.setVisible(true);
            paramPanel.setVisible(true);
        	
            parameterField.setVisible(true);
            parameterField.setText("");
            okButton.setEnabled(true);
        }
        
        else 
        {
            // Every other transform hides the panel and clears the parameter, and leaves the
            // node's counts unchanged.
            parameterField.setVisible(false);
            paramPanel.setVisible(false);
        	
            parameterField.setVisible(false);
            parameterField.setText("");
            okButton.setEnabled(true);
        }
    }

    /**
     * Lists the input fields linked into the node's left port. Each link's source port is mapped
     * to its index in inputRecord, and that item's text is appended, joined by ", ". With links
     * from fields "id" and "name", in the port's link order, the result is "id, name".
     */
    public String getInputField() 
    {
        String inpField = "";
        JGoPort lp = transformNode.getLeftPort();
        JGoListPosition pos = lp.getFirstLinkPos();
        while (pos != null) 
        {
            JGoLink jgl = lp.getLinkAtPos(pos);
            JGoObject outputObject = jgl.getFromPort();
            if (outputObject == null) 
            {
                // Returns an empty string at once when any link has no source port, dropping names
                // already collected.
                return "";
            }
            outputObject.getParent();
            // The source port must belong to inputRecord; its index there picks the text item that
            // holds the field name.
            int idx = inputRecord.getRightPortIndex((JGoPort) outputObject);
            
            JGoText InputText = (JGoText) inputRecord.getItem(idx);
            
            if (inpField.equals("")) 
            {
                inpField = InputText.getText();
            } 
            else 
            {
                inpField = inpField + ", " + InputText.getText();
            }
            
            pos = lp.getNextLinkPos(pos);
        }
        return inpField;
    }

    /**
     * Lists the output fields linked from the node's right port, using the same ", " join, with
     * ports looked up on their left side in outputRecord. Links whose index has no text item are
     * skipped rather than ending the walk.
     */
    public String getOutputField() 
    {
        String outField = "";
        JGoPort rp = transformNode.getRightPort();
        JGoListPosition pos = rp.getFirstLinkPos();
        
        while (pos != null) 
        {
            JGoLink jgl = rp.getLinkAtPos(pos);
            
            JGoObject inputObject = (JGoObject) jgl.getToPort();
            int idx = outputRecord.getLeftPortIndex((JGoPort) inputObject);
            
            JGoText OutputText = (JGoText) outputRecord.getItem(idx);
            if (OutputText != null) 
            {
                if (outField.equals("")) 
                {
                    outField = OutputText.getText();
                } 
                else 
                {
                    outField = outField + ", " + OutputText.getText();
                }
            }
            
            pos = rp.getNextLinkPos(pos);
        }
        
        return outField;
    }

    /**
     * Builds the dialog title from the same link walks as getInputField and getOutputField. If an
     * input link maps to no text item, it returns without setting any title.
     */
    private void updateTitle() 
    {
        String inpField = "";
        String outField = "";
        JGoPort lp = transformNode.getLeftPort();
        JGoPort rp = transformNode.getRightPort();
        JGoListPosition pos = lp.getFirstLinkPos();
        
        while (pos != null) 
        {
            JGoLink jgl = lp.getLinkAtPos(pos);
            JGoObject outputObject = jgl.getFromPort();
            if (outputObject != null) 
            {
                outputObject.getParent();
            }
            int idx = inputRecord.getRightPortIndex((JGoPort) outputObject);
            JGoText InputText = (JGoText) inputRecord.getItem(idx);
            if (InputText == null) 
            {
                return;
            }
            
            if (inpField.equals("")) 
            {
                inpField = InputText.getText();
            } 
            else 
            {
                inpField = inpField + ", " + InputText.getText();
            }
            
            pos = lp.getNextLinkPos(pos);
        }
        
        pos = rp.getFirstLinkPos();
        
        while (pos != null) 
        {
            JGoLink jgl = rp.getLinkAtPos(pos);
            JGoObject inputObject = (JGoObject) jgl.getToPort();
            int idx = outputRecord.getLeftPortIndex((JGoPort) inputObject);
            JGoText OutputText = (JGoText) outputRecord.getItem(idx);
            if (OutputText != null) 
            {
                if (outField.equals("")) 
                {
                    outField = OutputText.getText();
                } 
                else 
                {
                    outField = outField + ", " + OutputText.getText();
                }
            }
            
            pos = rp.getNextLinkPos(pos);
        }
        
        // With inputs "id, name" and output "total" the title reads ("id, name") To ("total")
        // after the fixed prefix text.
        String dlgTitle = "Tranformation from (" + inpField + ") To (" + outField + ")";
        
        // A node with no linked fields on either side gets the plain title instead of empty
        // parentheses.
        if ((inpField.equals("")) && (outField.equals(""))) 
        {
            setTitle("Transformation");
        } 
        else 
        {
            setTitle(dlgTitle);
        }
    }

    /**
     * Checks that the parameter parses as the number type required by the five arithmetic
     * transforms, shows a message and refocuses the field on failure, and returns false. Any other
     * transform name passes unchecked.
     */
    public boolean validParameter() 
    {
        boolean result = true;
        
        String transformName = transformNameField.getText();
        String param = parameterField.getText();
        
        // Same short-name extraction as processChanged, so "a.b.DividingByInt" is checked as
        // DividingByInt.
        int start = transformName.lastIndexOf(".");
        String name = transformName.substring(start + 1, transformName.length());
        
        if (name.equals("DividingByInt")) 
        {
            try 
            {
                // Only parsing matters here; "1.5" or an empty field throws NumberFormatException
                // and fails the check, while "2" passes.
                int tmp = Integer.parseInt(param);
            } 
            catch (Exception e) 
            {
                result = false;
                JOptionPane.showMessageDialog(this, "Invalid Integer number '"
                                + param + "'", "Information",
                                JOptionPane.INFORMATION_MESSAGE);
                parameterField.requestFocus();
            }
        } 
        else if (name.equals("DividingByDouble")) 
        {
            try 
            {
                double tmp = Double.parseDouble(param);
            } 
            catch (Exception e) 
            {
                result = false;
                JOptionPane.showMessageDialog(this, "Invalid Double number '"
                                + param + "'", "Information",
                                JOptionPane.INFORMATION_MESSAGE);
                parameterField.requestFocus();
            }
        }
        
        // A separate if chain from the division checks, but since the names differ at most one
        // check runs for any given name.
        if (name.equals("MultiplyingByInt")) 
        {
            try 
            {
                int tmp = Integer.parseInt(param);
            } 
            catch (Exception e) 
            {
                result = false;
                JOptionPane.showMessageDialog(this, "Invalid Integer number '"
                                + param + "'", "Information",
                                JOptionPane.INFORMATION_MESSAGE);
                parameterField.requestFocus();
            }
        } 
        else if (name.equals("MultiplyingByDouble")) 
        {
            try 
            {
                double tmp = Double.parseDouble(param);
            } 
            catch (Exception e) 
            {
                result = false;
                JOptionPane.showMessageDialog(this, "Invalid Double number '"
                                + param + "'", "Information",
                                JOptionPane.INFORMATION_MESSAGE);
                parameterField.requestFocus();
            }
        } 
        else if (name.equals("Power")) 
        {
            try 
            {
                double tmp = Double.parseDouble(param);
            } 
            catch (Exception e) 
            {
                result = false;
                JOptionPane.showMessageDialog(this, "Invalid Double number '"
                                + param + "'", "Information",
                                JOptionPane.INFORMATION_MESSAGE);
                parameterField.requestFocus();
            }
        }
        
        return result;
    }
    
    /**
     * Lets the owning view be told about; without it formWindowClosed can't remove an unconfigured
     * node.
     */
    public void setRecordView(RecordView recordView)
    {
        this.recordView = recordView;
    }
    
    // Applies the selected transformation and its parameter to the node
    private void okButtonMouseClicked(MouseEvent evt) 
    {
        // Invalid input leaves the dialog open with focus on the parameter field so the user can
        // correct it.
        if (validParameter())
        {
            transformNode.setTransformName(transformNameField.getText());
            transformNode.setParameter(parameterField.getText());
            
            String label;
            // With label "Substring" and parameter "0,1" the node label becomes "Substring(0,1)";
            // an empty parameter leaves just "Substring".
            if (parameterField.getText().equals(""))
            {
                label = labelField.getText();
            }
            else
            {
                label = labelField.getText() + "(" + parameterField.getText() + ")";
            }
            transformNode.getLabel().setText(label);
            // Saves the node's current on-screen location into its stored position.
            transformNode.setPosx(transformNode.getLocation().x);
            transformNode.setPosy(transformNode.getLocation().y);
            // The linked field names are read again at this point, so links changed while the
            // dialog was open are captured.
            transformNode.setInput(getInputField());
            transformNode.setOutput(getOutputField());
            // Fires windowClosed and so formWindowClosed; the label has already been replaced, so
            // the node is kept unless the new label is exactly "Transform".
            dispose();
        }
    }

    // Window Event: drops a transform that was never configured
    private void formWindowClosed(WindowEvent evt) 
    {
        // A node still labelled "Transform" was never applied, so closing the dialog removes it,
        // first from the view's map by its ID and then from the document.
        if (transformNode.getLabel().getText().equals("Transform") && recordView != null)
        {
            recordView.getTransMap().remove(transformNode.getID());
            recordView.getDocument().removeObject(transformNode);
        }
        dispose();
    }

    /**
     * Opens a bare, non-modal dialog on the event dispatch thread, with no node, records or
     * transform tree attached.
     */
    public static void main(String args[]) 
    {
        EventQueue.invokeLater(new Runnable() 
        {
            @Override
            public void run() 
            {
                new TransParamDlgCond (null, false).setVisible(true);
            }
        });
    }

}
