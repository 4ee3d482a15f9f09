/*
 * Lets the user set the day-amount parameter of one transform node, either by typing an integer or
 * by picking one of a comma-separated list of collection system values. The full constructor fills
 * the editable combo box with each value in brackets, builds the title from the neighbouring
 * fields or nodes, and preselects the stored parameter or else the default. processOK checks the
 * selection, stores a bracketed pick as its list index, updates the node and its label, registers
 * the node with the TransformDlg when one is set, and closes. Closing the window goes through
 * isChange, so an unsaved edit brings up a Yes/No/Cancel prompt.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class AddDayDialog extends javax.swing.JDialog {
    private TransformDlg transformDlg;
    private JComboBox amountBox;
    private JButton okButton;
    private JLabel amountLabel;
    private JLabel colonLabel;
    /**
     * Fallback used when the node has no stored parameter, both for the initial selection and in
     * isChange.
     */
    private TransformParameter defaultParameter;
    private TransformNode transNode;
    /**
     * Values split from collectionSystemValues; a bracketed pick is saved as its position in this
     * array.
     */
    private String []options;
 
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    /**
     * May stay null; processOK then updates the node but skips the map registration.
     */
    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    /** Creates new form AddDayDialog */
    public AddDayDialog(java.awt.Frame parent, boolean modal) {
        // Builds only the components and leaves transNode, defaultParameter and options unset;
        // main uses this form to show the bare layout.
        super(parent, modal);
        initComponents();
    }
    
    public AddDayDialog(java.awt.Frame parent, boolean modal, TransformNode transNode, TransformParameter defaultParameter, String collectionSystemValues) {
        super(parent, modal);
        initComponents();
        this.transNode = transNode;
        // For transform which has collection system values, define collection system values
        options = collectionSystemValues.split(",");
        this.defaultParameter = defaultParameter;
        // List all the collection system value as combo box items
        amountBox.removeAllItems();
        for (int i = 0; i < options.length; i++) {
            amountBox.addItem("[" + options[i] + "]");
        }
        // Define transform name
        String transName[] = transNode.getTransformName().split("\\.");
        // Define input-output field
        String input = transNode.getInputField();
        String output  = transNode.getOutputField();
        // Define the caption of the dialog
        String caption = "";
        // Example: input "qty", transform "a.b.AddDay", empty output and a next node "x.Sum" gives
        // "qty->AddDay->Sum()"; with an empty input the first previous node's short name plus "()"
        // is used instead.
        if (!input.trim().equals(""))
            caption += input+"->" ;
        else
            if (transNode.getPrevTransNode().size() > 0) {
                transName = transNode.getPrevTransNode().get(0).getTransformName().split("\\.");
                caption += transName[transName.length - 1] + "()->";
            }
        // Recomputed because the previous-node branch may have overwritten transName.
        transName = transNode.getTransformName().split("\\.");
        caption += transName[transName.length - 1];
        if (!output.trim().equals(""))
            caption += "->"+output;
        else
            if (transNode.getNextTransNode().size() > 0) {
            transName = transNode.getNextTransNode().get(0).getTransformName().split("\\.");
            caption += "->" + transName[transName.length - 1] + "()";
        }

        setTitle("Parameter of  '" + caption + "'");
        // Define the default parameter of the transform
        String defParam;
        if (transNode.getParameter() == null)
            defParam = defaultParameter.getParameter(); 
        else
            defParam = transNode.getParameter();
        // Parameter given as an index, e.g. [0]
        if (defParam.startsWith("[") && defParam.endsWith("]")) {                        
            // With options {"Daily","Weekly"}, "[1]" selects "[Weekly]"; a non-numeric or
            // out-of-range index resolves to "" and selects "[]".
            String item = resolveItem(defParam);  // get real value from collection system value
            amountBox.setSelectedItem("["+item+"]");
        } else
            amountBox.setSelectedItem(defParam); // get the input parameter
        // Alignment the dialog at the center of the screen
        java.awt.Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 350x200 window on the screen, replacing the size pack chose.
        setBounds(((dim.width-350)/2), ((dim.height-200)/2), 350, 200);
    }    

    /**
     * Bracketed text is accepted without checking its index; anything else must parse as an int,
     * so "14" and "-3" pass while "7.5" or "abc" show a message and return false.
     */
    private boolean isInputValid() {
        String item = (String) amountBox.getSelectedItem();
        if (!item.startsWith("[") || !item.endsWith("]"))
            try  {
                    int tmp = Integer.parseInt(item);
            } catch (Exception ex) {
                    ARUtility.message("Amount of Days is not valid !");
                    return false;
            }
        return true;
    }

    
    private void initComponents() {
        amountLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        amountBox = new JComboBox();

        // The listener alone decides: No disposes and discards the edit, while Cancel or
        // dismissing the prompt leaves the dialog open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                 if (isChange()) {
                        // Show message if parameter has changed
                        int result = JOptionPane.showConfirmDialog(AddDayDialog.this, "Do yo want to save changes ?", "Confirmation",JOptionPane.YES_NO_CANCEL_OPTION,  JOptionPane.QUESTION_MESSAGE);
                        if (result == JOptionPane.YES_OPTION) {
                            // processOK disposes only when the input is valid; otherwise the
                            // dialog stays open with the edit.
                            processOK();
                        } else if (result == JOptionPane.NO_OPTION)
                            dispose();
                } else
                     dispose();
           }
        });

        amountLabel.setText("Amount of Day(s)");

        colonLabel.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                processOK();
            }
        });

        // Editable so a plain number can be typed alongside the bracketed values.
        amountBox.setEditable(true);
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(amountLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(colonLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(amountBox, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(144, 144, 144)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(colonLabel)
                    .addComponent(amountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(39, 39, 39))
        );
        // Sizes the window to its preferred layout; the full constructor then overrides the
        // bounds.
        pack();
    }                       

       
    /**
     * With options {"Daily","Weekly"}, picking "[Weekly]" stores "[1]" and typing "14" stores
     * "14"; bracketed text that matches no option is stored as "[-1]". The label then shows the
     * class name with the parameter in parentheses.
     */
    public void processOK() {
        if (isInputValid()){
            String period = "";
            String item = (String) amountBox.getSelectedItem();
            if (item.startsWith("[") && item.endsWith("]"))
                period += "[" + indexOfItem(item) + "]";
            else
                period +=item;      
            transNode.setParameter(period);
            transNode.getLabel().setText(transNode.getClassName() + "(" + transNode.getParameter() + ")");
            this.transNode.setChanged(true);
            if (this.transformDlg != null) {
                // Puts the node into the owning dialog's map under its ID, so the map holds the
                // updated node.
                this.transformDlg.theNode.getMapTrans().put(this.transNode.getID(), this.transNode);
            }
            // Reached only on valid input; after an invalid one the message is shown and the
            // dialog stays open for correction.
            this.dispose();
        }
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Runs on the event thread with the two-argument constructor and exits the JVM when the
        // window closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                AddDayDialog dialog = new AddDayDialog(new javax.swing.JFrame(), true);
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
     * Inverse of encodeSparatorChar: "acom_signbhek_signc" becomes "a,b#c", and null becomes "".
     */
    public String decodeSparatorChar(String str) {
        str = (str == null ? "" : str);
        str = str.replace("hek_sign", "#");
        return str.replace("com_sign", ",");
    }

    /**
     * Replaces "#" and "," with word tokens so the result holds neither character; for example,
     * "a,b#c" becomes "acom_signbhek_signc".
     */
    public String encodeSparatorChar(String str) {
        str = (str == null ? "" : str);
        str = str.replace("#", "hek_sign");
        return str.replace(",", "com_sign");
    }

    /**
     * Drops the first and last characters, parses the rest as an index, and returns that option. A
     * NumberFormatException or an out-of-range index is swallowed and returns "".
     */
    private String resolveItem(String defParam)
    {
        String item = "";
        String str = defParam.substring(1, defParam.length()-1);
        try {
            int index = Integer.parseInt(str);
            item = options[index];
        } catch (Exception ex) {}
        return item;
    }

     /**
      * Strips the brackets and searches linearly; with duplicate values the first index wins, and
      * -1 means no match.
      */
     private int indexOfItem(String item)
     {
        int index = -1;
        String str = item.substring(1, item.length()-1);
        for (int i = 0; i < options.length ; i++) {
            if (str.equals(options[i])) {
                index = i;
                break;
            }
        }
        return index;
     }

     /**
      * Builds the same encoding as processOK and compares it with the stored parameter, ignoring
      * surrounding whitespace. It uses the default parameter when transNode.getParameter() is null.
      */
     final boolean isChange() {
        boolean retval = false;
        String period = "";
        String itemVal = (String) amountBox.getSelectedItem();
        if (itemVal.startsWith("[") && itemVal.endsWith("]")) {
            period += "[" + indexOfItem(itemVal) + "]";
            } else    {
            period += itemVal;
        }
        // Example: stored "[0]" with options[0] "Daily" and "[Daily]" selected encodes to "[0]",
        // so there is no change; selecting " 5 " against a stored "5" also counts as unchanged
        // after trimming.
        String stored = transNode.getParameter() == null ? defaultParameter.getParameter() : transNode.getParameter();
        if (!period.trim().equals(stored.trim())) {
            retval = true;
        }
        return retval;
    }
}
