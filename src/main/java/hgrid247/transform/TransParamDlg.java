/*
 * Lets a user choose which transform a diagram TransformNode runs and enter its parameter string,
 * then writes that choice back into the node. The node-taking constructors copy the node's values
 * into the fields, build an ARTransformTree and preselect the current transform through cariNode.
 * Tree selections reach valueChanged, which shows the description and calls processChanged to set
 * the parameter prompt, a default value, the Ok button and the node's input and output counts.
 * Typing in the search field reselects along the same path. Ok validates, stores name, parameter,
 * label, position and linked field names on the node, then may open an IfElse or Calculation
 * dialog.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.CalculationDialog;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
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
 * The dialog is its own TreeSelectionListener, so once it is registered on the tree each selection
 * runs valueChanged; in the shown code only the constructor taking a Point registers it. fileName,
 * parentWindow and transformDlg are handed to the IfElseDlg that Ok opens, so they need setting
 * through the setters before Ok when IfElse is chosen.
 */
public class TransParamDlg extends JDialog implements TreeSelectionListener{
    private JButton okButton;
    private JLabel placeholderLabel;
    private JLabel searchLabel;
    private JLabel hintLabel;
    private JPanel contentPanel;
    private JScrollPane descriptionScroll;
    private JPanel parameterPanel;
    private JScrollPane treeScroll;
    private JTree tree;
    private JEditorPane descriptionPane;
    /**
     * Hidden field holding the selected transform's display text; Ok makes it the node label,
     * adding the parameter in parentheses when one is given.
     */
    JTextField labelField;
    /**
     * Parameter string written to the node on Ok. processChanged overwrites it with a
     * per-transform default when a transform is selected, and validParameter parses it for the
     * numeric transforms.
     */
    JTextField parameterField;
    /**
     * Its typed text drives cariNode through SearchKeyListener; while it has focus,
     * searchByDescription is true.
     */
    JTextField searchField;
    /**
     * Hidden field holding the selected transform's getName value; Ok stores it as the node's
     * transform name, and validParameter matches on the part after its last dot.
     */
    JTextField transformNameField;
    /**
     * The node being edited. processChanged changes its input and output counts as soon as a
     * transform is selected, before Ok, and formWindowClosing may remove it from the view.
     */
    TransformNode transformNode;
    /**
     * Record nodes on either side of the transform; the ports linked to the node are looked up on
     * them to read field names for the title and for the node's input and output text.
     */
    RecordNode inputRecordNode, outputRecordNode;
    private ARTransformTree transformTree;    
    /**
     * Resume point for a continued search: the preorder successor of the last match recorded by
     * searchNode or searchNodeBerikut, or null after a miss or before any match.
     */
    private DefaultMutableTreeNode foundNode;
    /**
     * Set through setRecordView; while it stays null, closing an unconfigured node leaves that
     * node in the diagram.
     */
    RecordView recordView;
    /**
     * True while searchField has focus. It switches matching from getName to toString and keeps
     * valueChanged from pulling focus into the parameter field, so the user can keep typing a
     * search.
     */
    boolean searchByDescription=false;
    /**
     * Exposed through its getter and passed to the IfElseDlg that Ok opens; parentWindow is also
     * forwarded to the tree by its setter.
     */
    String fileName;    
    HGridWindow parentWindow;
    TransformDlg transformDlg;

    /**
     * Creates new form TransParamDlg
     */
    public TransParamDlg(Frame  parent, boolean modal) {         
        // Both node constructors chain here, so every widget exists before they fill fields or
        // attach the tree. Used alone, as main does, the dialog has no node, record nodes or
        // transform tree.
        super(parent,modal);      
        initComponents();
        

}

  /**
   * Builds the dialog around an existing node. The parent must be an HGridWindow because it is
   * cast to one for the tree; any other Frame throws ClassCastException. The node and both record
   * nodes are stored before updateTitle, which reads all three.
   */
  public TransParamDlg(Frame parent, boolean modal,  TransformNode transformNode,  RecordNode recInput, RecordNode recOutput) {
        this(parent, modal);
        this.transformNode = transformNode;    
        this.inputRecordNode = recInput;
        this.outputRecordNode = recOutput;
        // Starting values from the node. A later tree selection may replace the parameter with a
        // default, and valueChanged only restores it when the selected transform's name equals the
        // node's stored transform name.
        parameterField.setText(transformNode.getParameter());
        labelField.setText(transformNode.getLabel().getText());
        transformNameField.setText(transformNode.getTransformName());
        
        //membuat ukuran  window tetap
        Toolkit.getDefaultToolkit().getScreenSize();
        // Fixed size at the screen origin, replacing the size that pack computed in
        // initComponents.
        this.setBounds(0, 0, 600, 270);
        
        updateTitle();
        //membuat JTree object        
        this.transformTree = new ARTransformTree((HGridWindow)parent);
        this.tree = transformTree.getJTree();
        this.tree.setVisible(true);
        treeScroll.setViewportView(this.tree);
        
       this.tree = transformTree.getJTree();
       this.tree.setVisible(true);
       treeScroll.setViewportView(this.tree);
       
       //sembunyikan transformNameField
       transformNameField.setVisible(false);
       // Both fields stay in the layout but out of sight; they only carry values from a selection
       // to Ok.
       labelField.setVisible(false);
       
       //inisialisasi selected node dari tree
       String trName = this.transformNode.getTransformName();
       // The key listener goes on before the initial selection; cariNode then selects the first
       // entry whose name contains the node's transform name, or clears the selection if none
       // does.
       this.searchField.addKeyListener(new SearchKeyListener());
       this.cariNode(trName);
       // The label starts from the selected transform's text, as a tree selection sets it, so Ok
       // appends the parameter only once.
       if (this.tree.getLastSelectedPathComponent() != null)
           this.labelField.setText(this.tree.getLastSelectedPathComponent().toString());

    }

  /**
   * Variant that builds the tree without a parent window and keeps the packed size. Because it
   * registers this dialog as selection listener before cariNode, the initial selection runs
   * valueChanged and processChanged at once, setting the default parameter and the node's port
   * counts; valueChanged then puts the node's own parameter back when the names match exactly.
   */
  public TransParamDlg(Frame parent, boolean modal,  TransformNode transformNode,Point p,  RecordNode recInput, RecordNode recOutput) {
        this(parent, modal);
        this.transformNode = transformNode;    
        this.inputRecordNode = recInput;
        this.outputRecordNode = recOutput;
        transformNameField.setText(transformNode.getTransformName());
        parameterField.setText(transformNode.getParameter());
        labelField.setText(transformNode.getLabel().getText());
        
        // updateTitle reads the node and both record nodes, so they are assigned before it runs.
        updateTitle();
        //membuat JTree object        
        this.transformTree = new ARTransformTree();
        this.tree = transformTree.getJTree();
        this.tree.setVisible(true);
        treeScroll.setViewportView(this.tree);
        
       this.tree = transformTree.getJTree();
       this.tree.setVisible(true);
       treeScroll.setViewportView(this.tree);
       // From here on each selection, including the one cariNode makes below, runs valueChanged.
       this.tree.addTreeSelectionListener(this);
       
       //sembunyikan transformNameField
       transformNameField.setVisible(false);
       labelField.setVisible(false);
       
       //inisialisasi selected node dari tree
       String trName = this.transformNode.getTransformName();
       this.searchField.addKeyListener(new SearchKeyListener());
       this.cariNode(trName);

    }
  
  /**
   * KeyListener untuk searchField,
   * mencari node sesuai teks yang diketik
   */
 class SearchKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e){
           
        }
        public void keyPressed(KeyEvent e){
            
        }
        /**
         * Searches on key release, so the field text already includes the typed character. Each
         * search starts at the tree root, so repeated typing selects the first match for the
         * current text rather than the next one.
         */
        public void keyReleased(KeyEvent e){
            String sTemp = searchField.getText();
            // Blank or whitespace-only text is ignored, so emptying the field keeps the current
            // selection instead of clearing it.
            if(sTemp.trim().length()!=0){
               cariNode(sTemp);
            }              
            
        }
    }
  
    /**
     * Reacts to a new tree selection by showing its description and preparing the parameter panel
     * for it.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
    
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                       tree.getLastSelectedPathComponent();

        // A null selection, as after cariNode clears it, returns at once and leaves every field
        // and the Ok button as they were.
        if (node == null) return;
           
        // Configured groups hold a plain String, so they are not transforms and leave Ok off.
        if (!(node.getUserObject() instanceof ARTransformNode)) { this.okButton.setEnabled(false); return; }
        if(node != null){
             ARTransformNode transNode = (ARTransformNode)node.getUserObject();
             // The description renders as HTML because initComponents set the pane's content type
             // to text/html.
             this.descriptionPane.setText(transNode.getDescription());
             try {
                   // Moves the caret to the start so a long description is shown from its top
                   // rather than wherever setText left the caret.
                   descriptionPane.setCaretPosition(0);
             } catch (Exception ex) {
                   ex.printStackTrace();
             }
             
             //selain transform node tombol Ok tidak aktif (enabled)
             if(transNode.getType() == 1) {
                    
                    // The display text and the name differ: the label takes the display text,
                    // while the name is what processChanged, validParameter and Ok work with.
                    labelField.setText(transNode.toString());                    
                    transformNameField.setText(transNode.getName());
                  
                    //jikan searh by description
                    if(!searchByDescription) this.parameterField.requestFocus();
                                        
                    // Sets the panel title, a default parameter and the node's port counts for
                    // this transform.
                    this.processChanged(transNode.getName());
                                        
                    // Example: a node saved as DividingByInt with parameter "4" selects that entry
                    // again; processChanged writes "1", and this restores "4". A different
                    // transform keeps its default.
                    if(transNode.getName().equals(transformNode.getTransformName())){
                    this.parameterField.setText(this.transformNode.getParameter());}
                                                            
             }else{
                  this.okButton.setEnabled(false);
             }
                           
         }
      }
    
    
  /**
     * 
     * @return JTree untuk memilih transform yang
     * diinginkan oleh user
     */
    public JTree getJTree(){
        return this.tree;
    }
    
    /**
     * 
     * @return  ROOT TREEnODE
     */
    public DefaultMutableTreeNode getRootNode(){
        return transformTree.getRootNode();
    }
    
    /**
     * Selects and scrolls to the path that ARTransformTree.findByName returns; unlike cariNode it
     * leaves the current selection alone when nothing is found.
     */
    public void searchNode(String sName){
        TreePath treePath = transformTree.findByName(sName);
        if (treePath != null) {
            tree.setSelectionPath(treePath);
            tree.scrollPathToVisible(treePath);
        }
    }
    
    /**
     * Breadth-first, case-insensitive substring search under root that returns the first match. In
     * name mode it tests getName; while the search field has focus it tests toString instead and
     * records the match's preorder successor in foundNode. Example: "join" matches a name ending
     * in FieldJoiner because "FIELDJOINER" contains "JOIN". Group entries holding a plain String
     * never match.
     */
    public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root, String sName) {
    
        DefaultMutableTreeNode node = null;
        ARTransformNode transNode;
        Enumeration e = root.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode)e.nextElement();
            // Configured groups hold a plain String and are skipped.
            if (!(node.getUserObject() instanceof ARTransformNode)) continue;
            transNode = (ARTransformNode)node.getUserObject();
            if(!searchByDescription){
                 if (transNode.getName().toUpperCase().contains(sName.toUpperCase())) {
                 return node;
                }
            }else{
                if (transNode.toString().toUpperCase().contains(sName.toUpperCase())) {
                //menyipan posisi node trakhir ketika sear()
                this.foundNode = node;
                // getNextNode gives the next node in preorder across the whole tree, or null when
                // the match is the last node.
                this.foundNode = this.foundNode.getNextNode();
                return node;
                }
            }                                            
            
        }
        // A miss clears the resume point, so a following cariNodeBerikut starts again from the
        // root.
        foundNode = null;
        return null;
    }

    /**
     * Same matching as searchNode, but records foundNode in both modes. When cariNodeBerikut
     * passes foundNode as root, the breadth-first enumeration covers that node and its descendants
     * only.
     */
    public DefaultMutableTreeNode searchNodeBerikut(DefaultMutableTreeNode root, String sName) {
        DefaultMutableTreeNode node = null;
        ARTransformNode transNode;
        Enumeration e = root.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode)e.nextElement();
            // Configured groups hold a plain String and are skipped.
            if (!(node.getUserObject() instanceof ARTransformNode)) continue;
            transNode = (ARTransformNode)node.getUserObject();
            if(!searchByDescription){
                 if (transNode.getName().toUpperCase().contains(sName.toUpperCase())) {
                //menyipan posisi node trakhir ketika sear()
                foundNode = node;
                foundNode = foundNode.getNextNode();
                return node;
                }
            }else{
                if (transNode.toString().toUpperCase().contains(sName.toUpperCase())) {
                //menyipan posisi node trakhir ketika sear()
                foundNode = node;
                foundNode = foundNode.getNextNode();
                return node;
                }
            }                                            
            
        }
        // A miss clears the resume point so the next continued search restarts from the root.
        foundNode = null;
        return null;
    }
    
      
     /**
      * Selects the first match found by searchNode. The path comes from getPathToRoot on a
      * throwaway DefaultTreeModel, which follows the node's parent links, so that model's null
      * root does not matter. The path is scrolled into view before it is selected, and the
      * selection fires valueChanged when a listener is registered.
      */
     public void cariNode(String trName){
        DefaultMutableTreeNode node = searchNode(this.getRootNode(), trName);
        if (node != null) {
            DefaultTreeModel model = new DefaultTreeModel(null);
            TreeNode[] x = model.getPathToRoot(node);
            TreePath path = new TreePath(x);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);                    
            trName =  this.transformNode.getParameter();
        } else {         
            // A miss clears the selection; valueChanged then sees null and returns, so the fields
            // and Ok keep their last values.
            tree.clearSelection();
        }
    }
     
     /**
      * Continues a search from foundNode when one is recorded, or from the root otherwise, then
      * selects or clears exactly as cariNode does.
      */
     public void cariNodeBerikut(String trName){
        DefaultMutableTreeNode foundTreeNode = this.foundNode; 
        DefaultMutableTreeNode node = null;
        if(foundNode!=null){
           node = searchNodeBerikut(foundTreeNode, trName);
        }else{
           node = searchNodeBerikut(this.getRootNode(), trName);
        }
             
        if (node != null) {
            DefaultTreeModel model = new DefaultTreeModel(null);
            TreeNode[] x = model.getPathToRoot(node);
            TreePath path = new TreePath(x);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);                    
            trName =  this.transformNode.getParameter();
        } else {                   
            tree.clearSelection();
        }
    }


    
    /**
     * Behaves like cariNode except that a miss keeps the current selection.
     */
    public void zoekNode(String trName){
        DefaultMutableTreeNode node = searchNode(this.getRootNode(), trName);
        if (node != null) {
            DefaultTreeModel model = new DefaultTreeModel(null);
            TreeNode[] x = model.getPathToRoot(node);
            TreePath path = new TreePath(x);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);                    
            trName =  this.transformNode.getParameter();

       } 
    }

    
    /**
     * Configures the parameter panel for a transform class name and sets how many inputs and
     * outputs the node takes. Branches compare the part after the last dot, and the first equal
     * branch wins, so a later branch with a repeated name is never reached. Most branches show or
     * hide the panel, set its title and a default parameter and enable Ok; the counts go to the
     * node at once, before Ok.
     */
    public void processChanged(String clzName){       
      // lastIndexOf gives -1 when there is no dot, so the substring then starts at 0 and the whole
      // name is compared; "a.b.DividingByInt" gives "DividingByInt".
      String lastName =  clzName.substring(clzName.lastIndexOf(".")+1,clzName.length());                    
      // ConstantValue keeps whatever text the field already holds instead of a default, and sets
      // zero inputs and two outputs.
      if(lastName.equals("ConstantValue")){             
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true); 
                    javax.swing.border.TitledBorder title=
                        BorderFactory.createTitledBorder("Constant Value");                   
                    this.parameterPanel.setBorder(title);                    
                    this.okButton.setEnabled(true);
                    
                    this.transformNode.setInputCount(0);
                    this.transformNode.setOutputCount(2);
                    
      }else if(lastName.equals("FieldJoiner")){                                    
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true);
                    javax.swing.border.TitledBorder title = 
                            BorderFactory.createTitledBorder("Delimiter");                    
                    this.parameterPanel.setBorder(title);                    
                    // A pipe is preset as the delimiter; the counts stay as the previous selection
                    // set them.
                    this.parameterField.setText("|");                                        
                    this.okButton.setEnabled(true);
      }else if(lastName.equals("FileInput")){                                    
                    // FileInput needs no parameter: the panel is hidden, the text is left as it
                    // was, and the node gets zero inputs and one output.
                    this.parameterField.setVisible(false);
                    this.parameterPanel.setVisible(false);                                                                                
                    this.okButton.setEnabled(true);
                    this.transformNode.setInputCount(0);
                    this.transformNode.setOutputCount(1);
      }else if(lastName.equals("IfElse")){                                    
                    this.parameterField.setVisible(false);
                    this.parameterPanel.setVisible(false);                                                                                
                    this.okButton.setEnabled(true);
                    this.transformNode.setInputCount(0);
                    this.transformNode.setOutputCount(1);
      }else if  (lastName.equals("FieldJoiner")) {            
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true);
                    javax.swing.border.TitledBorder title =
                        BorderFactory.createTitledBorder("Join String");                                         
                    this.parameterPanel.setBorder(title);
                    this.parameterField.setText("");                                                           
                    this.okButton.setEnabled(true);                                  
       }else if (lastName.equals("RegexSplitter")) {           
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true);
                    javax.swing.border.TitledBorder title = 
                            BorderFactory.createTitledBorder("Delimiter String");                    
                    this.parameterPanel.setBorder(title);
                    // The Java literal puts the text \\| into the field, two backslashes followed
                    // by a pipe.
                    this.parameterField.setText("\\\\|");                    
                    this.okButton.setEnabled(true);
                    this.transformNode.setInputCount(1);
                    this.transformNode.setOutputCount(2);
       }else if(lastName.equals("SelectValues")) {                       
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true);
                    TitledBorder title = BorderFactory.createTitledBorder("Delimiter String");
                    this.parameterPanel.setBorder(title);
                    this.parameterField.setText("\\\\|");
                    this.okButton.setEnabled(true);
                    this.transformNode.setInputCount(1);
                    this.transformNode.setOutputCount(2);
       }else if (lastName.equals("NullValues")) {                        
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(1);
       }else if (lastName.equals("NVL")) {            
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  javax.swing.border.TitledBorder title = 
                            BorderFactory.createTitledBorder("Null Value");
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
      }else if  (lastName.equals("Substring")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  javax.swing.border.TitledBorder title = 
                            BorderFactory.createTitledBorder("Begin Index, Length");
                  this.parameterPanel.setBorder(title);
                  // The preset follows the "Begin Index, Length" prompt: begin index 0, length 1.
                  this.parameterField.setText("0,1");
                  this.okButton.setEnabled(true);
                  this.parameterField.setVisible(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
     }else if (lastName.equals("DividingByDouble")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =
                        BorderFactory.createTitledBorder("Divisor");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("1.0");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
     }else if (lastName.equals("DividingByInt")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title = BorderFactory.createTitledBorder("Divisor");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("1");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
     }else if (lastName.equals("MultiplyingByDouble")) {
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title = BorderFactory.createTitledBorder("Multiplier");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("1.0");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
    }else if (lastName.equals("MultiplyingByInt")) {
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =  BorderFactory.createTitledBorder("Multiplier");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("1");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
    }else if (lastName.equals("Power")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =  BorderFactory.createTitledBorder("Power");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("1.0");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
    }else if (lastName.equals("Random")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =  BorderFactory.createTitledBorder("Random number from 0 to ..");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("10");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
    }else if (lastName.equals("Concat")) {
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =  BorderFactory.createTitledBorder("Concat String");                    
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("-");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(2);
                  this.transformNode.setOutputCount(2);
    }else if (lastName.equals("Resolve")) {
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  // The title lists the expected parts, and the preset fills only the first two: a
                  // file name and the delimiter text \\|.
                  TitledBorder title =  BorderFactory.createTitledBorder("<file-reference>,<field-delimiter>,<ref-field-index><output-field_indexes><lookup-order>");                                      
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("ref_file,\\\\|");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(1);
    }else if (lastName.equals("ResolveRange")) {                       
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title =  BorderFactory.createTitledBorder("<file-refernce>,<field-delimiter>,<ref-field-index><output-field_indexes><lengths-of-ref-field>");                                                                              
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("ref_file,\\\\|");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(1);
                  
    }else if (lastName.equals("Refference")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);                      
                  TitledBorder title =  BorderFactory.createTitledBorder("<file-ref>,<index-of-key-ref>,<delimiter>,<sub-range-of-input><output-indexes>");                    
                  this.parameterPanel.setBorder(title);                      
                  this.parameterField.setText("ref.dat,0,\\\\|");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);
     }else if (lastName.equals("Refferences")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);                      
                  TitledBorder title =  BorderFactory.createTitledBorder("<file-ref>,<indexes-of-key-ref>,<delimiter-of-file-ref>,<output-indexes>");                                        
                  this.parameterPanel.setBorder(title);                                            
                  this.parameterField.setText("ref.dat,0-1,\\\\|");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(2);
                  this.transformNode.setOutputCount(2);
     }else if(lastName.equals("DBLookup")){                       
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);                      
                  TitledBorder  title= 
                          BorderFactory.createTitledBorder("<file-ref>,<indexes-of-key-ref>,<delimiter-of-file-ref>,<output-indexes>");                    
                  this.parameterPanel.setBorder(title);                      
                  this.parameterField.setText("ref.dat,0-1,\\\\|");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(2);
                  this.transformNode.setOutputCount(2);                
     }else if (lastName.equals("ReffMultiValue")) {                     
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  javax.swing.border.TitledBorder title = 
                          BorderFactory.createTitledBorder("<file-ref>,<field-index-ref>,<field-index-value>,<delimiter-between-fields><delimiter-ref-data>");                    
                  this.parameterPanel.setBorder(title);                      
                  this.parameterField.setText("ref.dat,1,0,\\\\|,;");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(1);
      }else if (lastName.equals("DaysInMonthReff")) {
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);
                  TitledBorder title = BorderFactory.createTitledBorder("<Ref File>,<Format String>");
                  this.parameterPanel.setBorder(title);
                  this.parameterField.setText("date_ref.txt,YYYYMM");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(0);
                  this.transformNode.setOutputCount(1);

      }else if(lastName.equals("DataFromFileReff")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);                      
                  TitledBorder title =  BorderFactory.createTitledBorder("<Ref File>");                    
                  this.parameterPanel.setBorder(title);                      
                  this.parameterField.setText("file_ref.txt");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(0);
                  this.transformNode.setOutputCount(1);                        
      }else if(lastName.equals("ReplaceText")){
                  this.parameterField.setVisible(true);
                  this.parameterPanel.setVisible(true);                      
                  // The preset shows target and replacement separated by "#", as the title asks.
                  TitledBorder title =  BorderFactory.createTitledBorder("<Target Text>#<Replacement>");                    
                  this.parameterPanel.setBorder(title);                      
                  this.parameterField.setText("target#replacement");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(1);
                  this.transformNode.setOutputCount(2);      
      }else if (lastName.equals("Random")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(0);
                 this.transformNode.setOutputCount(2);                       
     }else if (lastName.equals("Ceil")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);                          
     }else if (lastName.equals("Floor")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);                       
     }else if (lastName.equals("Round")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);                        
      }else if (lastName.equals("RecordCounter")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(0);
                 this.transformNode.setOutputCount(2);                    
      }else if (lastName.equals("Counter")){
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                                                                                     
                 this.parameterField.setVisible(false);   
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(0);
                 this.transformNode.setOutputCount(1);
      }else if(lastName.equals("Head")) {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("<token>,<index>");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("/,3");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);
      }else if(lastName.equals("Tail")){
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("<token>,<index>");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("/,3");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);
      }else if(lastName.equals("Mid")){
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("<token>,<from-index><to-index>");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("/,1,3");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);
      }else if(lastName.equals("HeadMidTail")){
                  this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("<token>,<head-index><tail-index>");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("/,1,3");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(2);
      }else if(lastName.equals("AddPrefix")){
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Prefix");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("-");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
      }else if(lastName.equals("AddPostfix"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Postfix");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("-");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
     }else if(lastName.equals("AddPrefixPostfix"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Prefix,Postfix");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("-,-");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                   
     }else if(lastName.equals("DecToHexa"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1); 
    }else if(lastName.equals("DecToHexa"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1); 
    }else if(lastName.equals("DecToString"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Format String");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("#,###,###,###");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                  
    }else if(lastName.equals("LPad"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length, char");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("1,0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);  
   }else if(lastName.equals("RPad"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length, char");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("1,0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                     
    }else if(lastName.equals("DecToBin"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
     }else if(lastName.equals("BinToDec"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);   
    }else if(lastName.equals("BinToOcta"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                    
    }else if(lastName.equals("BinToHexa"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                  
    }else if(lastName.equals("HexaToDec"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                  
    }else if(lastName.equals("HexaToOcta"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                  
    }else if(lastName.equals("HexaToBin"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);               
    }else if(lastName.equals("OctaToDec"))  {
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);
                 TitledBorder title = 
                        BorderFactory.createTitledBorder("Minimum Length");        
                 this.parameterPanel.setBorder(title);
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                  
   }else if (lastName.equals("AddDay")){
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Amount of days");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
   }else if (lastName.equals("AddMonth")){
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Amount of months");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);         
   }else if (lastName.equals("AddYear")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Amount of years");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                     
    }else if (lastName.equals("Adds")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("<Amount of days>,<Amount of months>,<Amount of years>");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("0,0,0");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                       
    }else if (lastName.equals("CurrentTimestamp")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(0);
                 this.transformNode.setOutputCount(1);                    
   }else if (lastName.equals("Diff")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(2);
                 this.transformNode.setOutputCount(1);                   
   }else if (lastName.equals("GetDay")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
   }else if (lastName.equals("GetDayOfWeek")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                   
    }else if (lastName.equals("GetMonth")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                 
    }else if (lastName.equals("GetDayOfYear")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);               
   }else if (lastName.equals("GetYear")){                      
                 this.parameterField.setVisible(false);
                 this.parameterPanel.setVisible(false);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                
   }else if (lastName.equals("LastDay")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Date Format");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("YYYYMM");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                
    }else if (lastName.equals("TimestampToString")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Output Format");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("yyyy-MM-dd HH:mm:ss");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);  
    }else if (lastName.equals("CurrentTimestampString")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Format");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("yyyy-MM-dd HH:mm:ss");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);                    
    }else if (lastName.equals("StringToTimestamp")){                      
                 this.parameterField.setVisible(true);
                 this.parameterPanel.setVisible(true);                      
                 TitledBorder title =  BorderFactory.createTitledBorder("Input format");                    
                 this.parameterPanel.setBorder(title);                      
                 this.parameterField.setText("yyyy-MM-dd HH:mm:ss");
                 this.okButton.setEnabled(true);
                 this.transformNode.setInputCount(1);
                 this.transformNode.setOutputCount(1);
     }else if(clzName.contains(".function.transformation.")){
                 //transformator lain dari paket function.transformation
                    this.parameterField.setVisible(true);
                    this.parameterPanel.setVisible(true);
                    parameterField.setVisible(true);
                    this.parameterField.setText("");                    
                    
                    this.okButton.setEnabled(true);
     }else if  (lastName.equals("Calculation")){
                  this.parameterField.setVisible(false);
                  this.parameterPanel.setVisible(false);
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(0);
                  this.transformNode.setOutputCount(1);
     }else if  (lastName.equals("SwitchCase")){
                  this.parameterField.setVisible(false);
                  this.parameterPanel.setVisible(false);                                                                    
                  this.parameterField.setText("");
                  this.okButton.setEnabled(true);
                  this.transformNode.setInputCount(0);
                  this.transformNode.setOutputCount(1);              
      }else{                    
                  this.parameterField.setVisible(false);
                  this.parameterPanel.setVisible(false);
                  parameterField.setVisible(false);                                                            
                  this.parameterField.setText("");                      
                  this.transformNode.setInputCount(2);
                  this.transformNode.setOutputCount(2);
                  this.okButton.setEnabled(true);                                  
      }
      
     
    }//processchanged(String)
    
    /**
     * Builds the comma-separated names of the input record fields linked into the node's left
     * port, in link order. Each link's from-port is turned into an index on inputRecordNode's
     * right side, and the item there is read as JGoText; links from fields "id" and "name" give
     * "id, name".
     */
    public String getInputField(){                
        String result = "";
                    
        JGoPort port = transformNode.getLeftPort();
      
        JGoListPosition pos = port.getFirstLinkPos();
        while(pos != null) {
            // get next link from iterator
            JGoLink link = port.getLinkAtPos(pos);
            JGoPort fromP = link.getFromPort();
            // A link without a from-port ends the walk with an empty result, dropping names
            // already collected.
            if(fromP==null) { return ""; }
            fromP.getParent();
           
            int portIndex = this.inputRecordNode.getRightPortIndex(fromP);
            JGoObject obText = this.inputRecordNode.getItem(portIndex);
            if(obText==null) { 
                // The position must advance before continue, or the loop would revisit the same
                // link forever.
                pos = port.getNextLinkPos(pos);
                continue; 
            }  
            // The cast expects every field item of the record node to be a JGoText.
            JGoText text = (JGoText) obText;
           
            if(result.equals("")){
                result= text.getText();
            }else{
                result = result+", "+ text.getText();
            }
            //jadi positron link selanjutnya
            pos =  port.getNextLinkPos(pos);
          
        }//while
       return result;
    }
    
    /**
     * Mirror of getInputField for the right port: each link's to-port is located on
     * outputRecordNode's left side, and the matching item's text is appended, comma-separated.
     * Null items are skipped, but unlike the input side there is no early return for a missing
     * port.
     */
    public String getOutputField(){
        String result = "";
        JGoPort port = transformNode.getRightPort();
        JGoListPosition pos = port.getFirstLinkPos();                 
        while(pos != null) {
        // get next link from iterator
             JGoLink link = port.getLinkAtPos(pos);
             JGoPort toP = link.getToPort();
            
             int portIndex = this.outputRecordNode.getLeftPortIndex(toP);
        
             JGoObject obText = this.outputRecordNode.getItem(portIndex);
             if(obText==null) { 
                pos = port.getNextLinkPos(pos);
                continue; 
             }
             JGoText text = (JGoText) obText;
             
             if(result.equals("")){
                    result= text.getText();               
             }else{
                    result = result+", "+ text.getText();
             }
                
             //jadi positron link selanjutnya
             pos =  port.getNextLinkPos(pos);
            
         }//while 
      return result;   
   }
        
    // input field
    // output field
    //terinputnya dari sekian record
    //tergantung linknya             
    private void updateTitle() {
       // Titles the dialog with the linked field names. Otherwise input names come from the left
       // port and output names from the right; inputs "id, name" and output "total" give
       // "Tranformation from (id, name) To (total)". When no names are found at all, the plain
       // "Transformation" title is used.
       String inputFields = "";
       String outputFields = "";
       int inputCount = this.transformNode.getNextTransNode().size();
       int outCount = this.transformNode.getPrevTransNode().size();
        
     //terinputnya dari sekian record
     //tergantung linknya
     if(inputCount>0 || outCount>0){
           setTitle("Transformation");
            return;
     }
        
       JGoPort port = transformNode.getLeftPort();
       JGoPort rightPort = transformNode.getRightPort();
       JGoListPosition pos = port.getFirstLinkPos();
       
       while(pos != null) {
            // get next link from iterator
            JGoLink link = port.getLinkAtPos(pos);
            JGoPort fromP = link.getFromPort();
            if(fromP != null) fromP.getParent();
            int portIndex = this.inputRecordNode.getRightPortIndex(fromP);
            JGoObject obText = this.inputRecordNode.getItem(portIndex);
            JGoText text = (JGoText) obText;
            // A link whose item is null ends the method without setting any title, so the dialog
            // keeps its current one; the cast above lets null through.
            if(text==null){
              return;            
              
            }else{
            if(inputFields.equals("")){
                inputFields = text.getText();
            }else{
               inputFields = inputFields+", "+ text.getText();
            }
            }
            
            //jadi positron link selanjutnya
            pos =  port.getNextLinkPos(pos);
            
        }//while
        // Reuses the same position variable for the right port's links after the left port's walk
        // has ended.
        pos = rightPort.getFirstLinkPos();
        while(pos != null) {
            // get next link from iterator
            JGoLink link = rightPort.getLinkAtPos(pos);
            JGoPort toP = link.getToPort();
            
            int portIndex = this.outputRecordNode.getLeftPortIndex(toP);
        
            JGoObject obText = outputRecordNode.getItem(portIndex);
            JGoText text = (JGoText) obText;
            if(text==null) {
              return; 
            }else{
               if(outputFields.equals("")){
                   outputFields= text.getText();
               }else{
                   outputFields = outputFields+", "+ text.getText();
            }
            }
            //jadi positron link selanjutnya
            pos =  rightPort.getNextLinkPos(pos);
            
        }//while   
        
        String title = "Tranformation from ("+inputFields+") To ("+outputFields+")" ;
        if(inputFields.equals("") && outputFields.equals("")){
            setTitle("Transformation");
            
        }else{
            setTitle(title);
        }
        
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        placeholderLabel = new JLabel();
        hintLabel = new JLabel();
        labelField = new JTextField();
        okButton = new JButton();
        transformNameField = new JTextField();
        parameterPanel = new JPanel();
        parameterField = new JTextField();
        searchLabel = new JLabel();
        searchField = new JTextField();
        contentPanel = new JPanel();
        treeScroll = new JScrollPane();
        tree = new JTree();
        descriptionScroll = new JScrollPane();
        descriptionPane = new JEditorPane();

        placeholderLabel.setText("jLabel1");

        // Closing both disposes the dialog and, through the listener below, runs formWindowClosing
        // first, which may delete an unconfigured node.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Ok is wired as an action, so keyboard activation triggers it too; the handler
                // never reads its event argument, hence null.
                okButtonMouseReleased(null);
            }
        });

        // Initial title only; processChanged replaces the border as transforms are selected.
        parameterPanel.setBorder(BorderFactory.createTitledBorder("Parameter"));

        GroupLayout parameterPanelLayout = new GroupLayout(parameterPanel);
        parameterPanel.setLayout(parameterPanelLayout);
        parameterPanelLayout.setHorizontalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(parameterField, GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
        );
        parameterPanelLayout.setVerticalGroup(
            parameterPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(parameterPanelLayout.createSequentialGroup()
                .addComponent(parameterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        searchLabel.setText("Search Transformator :");

        // Focus on the search field switches searches to description mode and leaving it switches
        // back, which also decides whether valueChanged moves focus to the parameter field.
        searchField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                searchFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                searchFieldFocusLost(evt);
            }
        });

        // Placeholder tree; the node constructors put the ARTransformTree's JTree in this scroll
        // pane instead.
        treeScroll.setViewportView(tree);

        descriptionPane.setContentType("text/html");
        // Read-only, since it only displays the selected transform's description.
        descriptionPane.setEditable(false);
        descriptionScroll.setViewportView(descriptionPane);

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(treeScroll, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(descriptionScroll, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)
                    .addComponent(treeScroll, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hintLabel))
                            .addComponent(parameterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(transformNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(342, 342, 342)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(transformNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(labelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(411, 411, 411)
                        .addComponent(hintLabel))
                    .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(parameterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton)
                .addGap(11, 11, 11))
        );

        // pack sizes the dialog from the layout; the first node constructor then replaces that
        // size with fixed bounds.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Applies the selection only if validParameter accepts the parameter; otherwise the dialog
     * stays open with focus in the parameter field. The label is the display text alone for an
     * empty parameter, or with the parameter in parentheses: "Divide" and "4" give "Divide(4)".
     * The node's current location becomes its stored position, and the linked field names become
     * its input and output text.
     */
    private void okButtonMouseReleased(MouseEvent evt) {//GEN-FIRST:event_okButtonMouseReleased
        // jika mempunyai input field parameter harus tidak kosong
        if(this.validParameter()){
            this.transformNode.setTransformName(this.transformNameField.getText());
            this.transformNode.setParameter(this.parameterField.getText());
            String labelText;
            if(this.parameterField.getText().equals("")){
                labelText = this.labelField.getText();
            }else{
                labelText = this.labelField.getText()+"("+this.parameterField.getText()+")";
            }
            this.transformNode.getLabel().setText(labelText);
            this.transformNode.setPosx(this.transformNode.getLocation().x);
            this.transformNode.setPosy(this.transformNode.getLocation().y);
            this.transformNode.setInput(this.getInputField());
            this.transformNode.setOutput(this.getOutputField());
            // The dialog is disposed before any follow-up dialog opens, so only the follow-up is
            // on screen while it runs.
            this.dispose();
            // Compared against the whole stored transform name, case-sensitive, unlike
            // processChanged, which looks only at the part after the last dot. The IfElse dialog
            // receives the record nodes, the file name, the node's ID, and the window and
            // TransformDlg set on this dialog.
            if(this.transformNode.getTransformName().equals("IfElse")){
                IfElseDlg ifElseDlg = new IfElseDlg(null, true, this.transformNode, new Point(0, 0),
                        this.inputRecordNode, this.outputRecordNode, this.transformNode.getOutputField(),
                        this.fileName, this.transformNode.getID());
                ifElseDlg.setFileName(this.fileName);
                ifElseDlg.setParentWindow(this.parentWindow);
                ifElseDlg.setTranformDlg(this.transformDlg);
                ifElseDlg.setVisible(true);
            }
            // The Calculation dialog gets the node and both record nodes, but not the file name or
            // parent window.
            if(this.transformNode.getTransformName().equals("Calculation")){
                CalculationDialog calculationDialog = new CalculationDialog(null, true, this.transformNode,
                        new Point(0, 0), this.inputRecordNode, this.outputRecordNode,
                        this.transformNode.getOutputField());
                calculationDialog.setVisible(true);
            }
        }
    }//GEN-LAST:event_okButtonMouseReleased

    private void searchFieldFocusGained(FocusEvent evt) {
        // Set on focus so searches made while typing match display text; see searchNode.
        searchByDescription = true;
    }

    private void searchFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_searchFieldFocusLost
        // Cleared on leaving the field, so selections made afterwards match by name and move focus
        // to the parameter field again.
        searchByDescription = false;
    }//GEN-LAST:event_searchFieldFocusLost

    private void formWindowClosing(WindowEvent evt) {
        // node yang belum dikonfigurasi (label masih "Transform") dihapus dari view
        if(this.transformNode.getLabel().getText().equals("Transform") && this.recordView != null){
            // The node is removed both from the view's map, by its ID, and from the diagram
            // document.
            this.recordView.getTransMap().remove(this.transformNode.getID());
            this.recordView.getDocument().removeObject(this.transformNode);
        }
        // Disposal also follows from DISPOSE_ON_CLOSE once this listener returns.
        this.dispose();
    }

    /**
     * Checks only the numeric transforms: DividingByInt and MultiplyingByInt must parse as int,
     * and DividingByDouble, MultiplyingByDouble and Power as double; any other transform passes
     * with any text, empty included. On failure it shows a message, focuses the parameter field
     * and returns false. Example: "2.5" for DividingByInt makes parseInt throw, so the message
     * reads Invalid Integer number '2.5' and Ok goes no further.
     */
    public boolean validParameter(){
        boolean better = true;
        String trName = this.transformNameField.getText();
        String parameter = this.parameterField.getText();
        // Same after-last-dot rule as processChanged, so a qualified name and its simple name are
        // checked alike.
        String simpleTransName =
                trName.substring(trName.lastIndexOf(".")+1,trName.length());
        
        if(simpleTransName.equals("DividingByInt")){
            try {
                int number = Integer.parseInt(parameter);
            } catch (Exception e) {
                better = false;
                String pesan = "Invalid Integer number '"+parameter+"'";
                JOptionPane.showMessageDialog(this, pesan, "Information", JOptionPane.INFORMATION_MESSAGE);
                this.parameterField.requestFocus();
            }
        }else if(simpleTransName.equals("DividingByDouble")){
            try {
                double number = Double.parseDouble(parameter);
            } catch (Exception e) {
                better = false;
                String pesan = "Invalid Double number '"+parameter+"'";
                JOptionPane.showMessageDialog(this, pesan, "Information", JOptionPane.INFORMATION_MESSAGE);
                this.parameterField.requestFocus();
            }
        }
        
        // A second chain; a name can match only one branch across both chains, so at most one
        // message appears.
        if(simpleTransName.equals("MultiplyingByInt")){
            try {
                int number = Integer.parseInt(parameter);
            } catch (Exception e) {
                better = false;
                String pesan = "Invalid Integer number '"+parameter+"'";
                JOptionPane.showMessageDialog(this, pesan, "Information", JOptionPane.INFORMATION_MESSAGE);
                this.parameterField.requestFocus();
            }
        }else if(simpleTransName.equals("MultiplyingByDouble")){
            try {
                double number = Double.parseDouble(parameter);
            } catch (Exception e) {
                better = false;
                String pesan = "Invalid Double number '"+parameter+"'";
                JOptionPane.showMessageDialog(this, pesan, "Information", JOptionPane.INFORMATION_MESSAGE);
                this.parameterField.requestFocus();
            }
        }else if(simpleTransName.equals("Power")){
            try {
                double number = Double.parseDouble(parameter);
            } catch (Exception e) {
                better = false;
                String pesan = "Invalid Double number '"+parameter+"'";
                JOptionPane.showMessageDialog(this, pesan, "Information", JOptionPane.INFORMATION_MESSAGE);
                this.parameterField.requestFocus();
            }
        }
        
        return better;
    }
    
    /**
     * Needed for formWindowClosing to delete an unconfigured node; without it closing leaves the
     * node in place.
     */
    public void setRecordView(RecordView recordView){
       this.recordView = recordView; 
            
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens a bare dialog on the event dispatch thread with a new JFrame as owner; no node,
        // record nodes or ARTransformTree are attached.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TransParamDlg(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
    
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
      
    public HGridWindow getParentWindow() {
        return parentWindow;
    }

    public void setParentWindow(HGridWindow parentWindow) {
        this.parentWindow = parentWindow;
        // transformTree is only created by the node constructors, so this setter must follow one
        // of them; the window is handed on to the tree as well.
        this.transformTree.setProjectWindow(parentWindow);
    }

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }
  
}
