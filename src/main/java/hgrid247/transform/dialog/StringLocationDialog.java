/*
 * Lets the user edit a transform node's string-location parameter, which is stored as one
 * comma-separated string holding the search text, the start position and the nth appearance. The
 * constructor fills an editable combo box with bracketed entries from a comma-separated item list.
 * It then titles the dialog from the node and its neighbouring nodes and loads the node's saved
 * parameter, or the default one, into the fields. On OK, validateInput checks the fields, and the
 * parameter is written back to the node with a chosen list entry stored as its bracketed index.
 * resolveItem and indexOfItem convert between that index form and the entry text, using the items
 * array set in the constructor.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

public class StringLocationDialog extends JDialog{
     private TransformDlg transformDlg;
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    
    /**
     * initComponents must run first because it creates the combo box and text fields filled below.
     * Its placeholder entries are removed before the items are added, so items "id,name" give
     * exactly the entries "[id]" and "[name]".
     */
    public StringLocationDialog(Frame parent, boolean modal, TransformNode node
            , TransformParameter defaultParameter, String items) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.items = items.split(",");
        this.comboBox.removeAllItems();
        for (int i = 0; i < this.items.length; i++) {
            this.comboBox.addItem("["+this.items[i]+"]");
        }
        
        this.defaultParameter = defaultParameter;
        // Only the last dot-separated segment of each transform name is shown. For example, input
        // field "col1", a blank output field and a first next node "a.b.Trim" on node "a.b.Upper"
        // give "col1->Upper->Trim()".
        String[] transSimpleNames= this.node.getTransformName().split("\\.");
        String inputField = this.node.getInputField();
        String outputField = this.node.getOutputField();
        String title = "";
        if (!inputField.trim().equals("")) {
            title += inputField + "->";
        } else {
            // With a blank input field, only the first previous node is named; with no previous
            // node the title starts with this node's own name.
            if (this.node.getPrevTransNode().size() > 0) { //consider first node
                TransformNode prevNode = this.node.getPrevTransNode().get(0);
                String[] transNames = prevNode.getTransformName().split("\\.");
                title += transNames[transNames.length - 1] + "()->";
            }

        }
        title += transSimpleNames[transSimpleNames.length-1];
        if (!outputField.trim().equals("")) {
            title += "->" + outputField;
        }else {
            if (this.node.getNextTransNode().size() > 0) {  //consider first node
                TransformNode nextNode = this.node.getNextTransNode().get(0);
                String[] nextNames = nextNode.getTransformName().split("\\.");
                title += "->" + nextNames[nextNames.length-1] + "()";
            }
        }
        this.setTitle("Parameter of  '" + title + "'");
        String[] savedParam = null;
        // The node's own parameter wins; the default is read only while the node's parameter is
        // null.
        if(this.node.getParameter() == null){
            savedParam = this.defaultParameter.getParameter().split(",");
        }else{
            savedParam = this.node.getParameter().split(",");
        }
        /*
         * Saved parameter layout:
         * [0] string to search, either literal text or "[index]" into items
         * [1] start position
         * [2] nth appearance
         */
        if (savedParam[0].startsWith("[") && savedParam[0].endsWith("]")) {
            // A bracketed value holds an index into items. With items "id,name", "[1]" resolves to
            // "name" and selects "[name]"; an index that fails to resolve yields an empty string
            // and selects "[]".
            String s = this.resolveItem(savedParam[0]);
            this.comboBox.setSelectedItem("["+s+"]");
        } else {
            // Literal text is shown as typed because the combo box is editable, even when it
            // matches no entry.
            this.comboBox.setSelectedItem(savedParam[0]);
        }

        // String.split drops trailing empty strings, so "[1],," yields a single element; these
        // length checks keep the start and occurrence fields untouched in that case.
        if (savedParam.length >= 2) {
            this.startField.setText(savedParam[1]);
        }
        
        if (savedParam.length >= 3) {
            this.occurrenceField.setText(savedParam[2]);
        }
        // The fixed 420x200 bounds replace the size chosen by pack and centre the dialog on the
        // screen.
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 420;
        int height = 200;
        int x = (screenDim.width - width) / 2;
        int y = (screenDim.height - height) / 2;
        this.setBounds(x, y, width, height);
    }

    
    /**
     * Shows a message and returns false at the first failing check. A comma is rejected because
     * the saved parameter is joined with commas and would split wrongly on reload. Blank start and
     * occurrence values pass, while text such as "3a" fails; only parsing as an int is checked, so
     * negative numbers are accepted.
     */
    final boolean validateInput(){
        String stringParam =  (String) comboBox.getSelectedItem();
        if (stringParam.equals("")) {
            ARUtility.message("Text to be Searched may not be emtpy !");
            return false;
        }
        if (stringParam.contains(",")) {
            ARUtility.message("Text to be Searched may not contain a comma !");
            return false;
        }
        if (!this.startField.getText().trim().equals("")) {
            try {
                Integer.parseInt(startField.getText().trim());
            } catch (Exception ex) {
                ARUtility.message("Start position is not valid !");
                return false;
            }
        }
        
        if (!this.occurrenceField.getText().trim().equals("")) {
            try {
                Integer.parseInt(this.occurrenceField.getText().trim());
            } catch (Exception ex) {
                ARUtility.message("Number of Occurence is not valid !");
                return false;
            }
        }
        
        return true;
    }
    /**
     * Used only when the node has no parameter of its own.
     */
    private TransformParameter defaultParameter;
    /**
     * Read for the title and the saved parameter, and written when OK succeeds.
     */
    TransformNode node;
    /**
     * The list entries in their original order; a saved bracketed value refers to a position in
     * this array.
     */
    private String[] items;
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        searchLabel = new javax.swing.JLabel();
        startPositionLabel = new javax.swing.JLabel();
        appearanceLabel = new javax.swing.JLabel();
        colonLabel1 = new javax.swing.JLabel();
        colonLabel2 = new javax.swing.JLabel();
        colonLabel3 = new javax.swing.JLabel();
        startField = new javax.swing.JTextField();
        occurrenceField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        comboBox = new javax.swing.JComboBox();

        // Closing the window without OK disposes it and leaves the node's parameter as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        searchLabel.setText("String to Search");

        startPositionLabel.setText("Start Position");

        appearanceLabel.setText("nth appearance");

        colonLabel1.setText(":");

        colonLabel2.setText(":");

        colonLabel3.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The event argument is never read, so null is passed.
                okButtonMouseClicked(null);
            }
        });

        // Being editable lets the user type literal search text instead of picking an entry; the
        // constructor empties this placeholder model.
        comboBox.setEditable(true);
        comboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(startPositionLabel)
                    .addComponent(appearanceLabel, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                    .addComponent(searchLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(colonLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(comboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(colonLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(occurrenceField))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(colonLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(startField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)))
                        .addGap(44, 44, 44)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(61, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchLabel)
                    .addComponent(colonLabel1)
                    .addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(startPositionLabel)
                            .addComponent(colonLabel2)
                            .addComponent(startField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(appearanceLabel)
                            .addComponent(colonLabel3)
                            .addComponent(occurrenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addComponent(okButton)))
                .addContainerGap(56, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

     // simply check, close dialog
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_okButtonMouseClicked
        // Builds the parameter in load order. Entry "[name]" with items "id,name", start 0 and
        // occurrence 2 gives "[1],0,2"; blank fields give "[1],,", which loads back as a single
        // element.
        if (this.validateInput()) {
            String savedItem="";
            String item = (String) this.comboBox.getSelectedItem();
            if (item.startsWith("[") && item.endsWith("]")) {
                // indexOfItem returns -1 when typed bracketed text matches no entry, which is
                // saved as "[-1]".
                savedItem += "["+this.indexOfItem(item)+"]";
            } else {
                savedItem += item;
            }            
            savedItem += ","+this.startField.getText().trim();
            savedItem += "," + this.occurrenceField.getText().trim();
            this.node.setParameter(savedItem);
            // The label shows the node's class name followed by the raw parameter string in
            // parentheses.
            this.node.getLabel().setText(this.node.getClassName() + 
                        "(" + this.node.getParameter()+ ")");
            this.dispose();
        }
    }//GEN-LAST:event_okButtonMouseClicked
    /**
     * Strips the first and last characters and parses the rest as an index. Any failure, such as
     * "[abc]", "[]" or an out-of-range index, is swallowed and returns an empty string.
     */
    private String resolveItem(String item){
        String retVal="";
        String strIdx = item.substring(1, item.length()-1);
        try {
            int idx = Integer.parseInt(strIdx);
            retVal = items[idx];
        } catch (Exception e) {
        }
        return retVal;
    }
    
    /**
     * Strips the brackets and compares case-sensitively with each item in order. With duplicate
     * items the first index wins, and -1 is returned when nothing matches.
     */
    final int indexOfItem(String item){                                        
        int ret = -1;
        String key = item.substring(1, item.length()-1);
        for (int i = 0; i < items.length; i++) {
            if (key.equals(items[i])) {
                ret = i;
                break;
            }
        }
        return ret;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel appearanceLabel;
    javax.swing.JComboBox comboBox;
    private javax.swing.JLabel colonLabel1;
    private javax.swing.JLabel colonLabel2;
    private javax.swing.JLabel colonLabel3;
    javax.swing.JTextField occurrenceField;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel searchLabel;
    javax.swing.JTextField startField;
    private javax.swing.JLabel startPositionLabel;
    // End of variables declaration//GEN-END:variables

}
