/*
 * Edits the month-amount parameter of a transform node, which can be an integer typed into an
 * editable combo box or one of the bracketed collection system values listed in it. The full
 * constructor splits the comma-separated values into the list, names the dialog after the node and
 * its input/output or neighbours, and preselects the stored parameter, falling back to the
 * default. processOK validates the choice, encodes a listed value as "[index]", writes it to the
 * node, its label and the owning TransformDlg's map, then disposes. Closing the window asks to
 * save only when isChange finds the encoded choice differs from the stored one.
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

public class AddMonthDialog extends javax.swing.JDialog {
    private TransformDlg transformDlg;
    private JComboBox amountBox;
    private JButton okButton;
    private JLabel amountLabel;
    private JLabel colonLabel;
    /**
     * Consulted whenever the node has no stored parameter yet, at open time and when checking for
     * changes.
     */
    private TransformParameter defaultParameter;
    private TransformNode transNode;
    /**
     * Split values; the index into this array is what gets stored for a listed pick.
     */
    private String []options;
 
    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    /**
     * Optional; with no TransformDlg, processOK still updates the node but does not register it in
     * a map.
     */
    public void setTranformDlg(TransformDlg transformDlg) {
        this.transformDlg = transformDlg;
    }

    /** Creates new form AddMonthDialog */
    public AddMonthDialog(java.awt.Frame parent, boolean modal) {
        // Creates only the widgets, so transNode, options and defaultParameter remain unset; this
        // is the form main opens.
        super(parent, modal);
        initComponents();
    }
    
    public AddMonthDialog(java.awt.Frame parent, boolean modal, TransformNode transNode, TransformParameter defaultParameter, String collectionSystemValues) {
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
        // Define transform name & input-output field
        String transName[] = transNode.getTransformName().split("\\.");
        String input = transNode.getInputField();
        String output  = transNode.getOutputField();
        // Define the caption of the dialog
        String caption = "";
        // Example: empty input, a previous node "p.Load", transform "t.AddMonth" and output
        // "result" give "Load()->AddMonth->result".
        if (!input.trim().equals(""))
            caption += input+"->" ;
        else
            if (transNode.getPrevTransNode().size() > 0) {
                transName = transNode.getPrevTransNode().get(0).getTransformName().split("\\.");
                caption += transName[transName.length - 1] + "()->";
            }
        // Reset because the previous-node branch may have replaced transName with a neighbour's
        // name.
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
            // A stored "[0]" with options {"Monthly","Quarterly"} selects "[Monthly]"; "[x]" or
            // "[9]" resolves to "" and selects "[]".
            String item = resolveItem(defParam);  // get real value from collection system value
            amountBox.setSelectedItem("["+item+"]");
        } else
            amountBox.setSelectedItem(defParam);
        java.awt.Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 350x200 window, overriding the packed size.
        setBounds(((dim.width-350)/2), ((dim.height-200)/2), 350, 200);
    }    

    /**
     * Any bracketed text is accepted as is; other text must parse with Integer.parseInt, so "12"
     * and "-1" pass, while "" or "1.5" show the message and fail.
     */
    private boolean isInputValid() {
        String item = (String) amountBox.getSelectedItem();
        if (!item.startsWith("[") || !item.endsWith("]"))
            try  {
                    int tmp = Integer.parseInt(item);
            } catch (Exception ex) {
                    ARUtility.message("Amount of Months is not valid !");
                    return false;
            }
        return true;
    }

    
    private void initComponents() {
        amountLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        amountBox = new JComboBox();

        // The closing listener decides alone: No disposes without saving, and Cancel or closing
        // the prompt keeps the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
               if (isChange()) {
                        // Show message if parameter has changed
                        int result = JOptionPane.showConfirmDialog(AddMonthDialog.this, "Do yo want to save changes ?", "Confirmation",JOptionPane.YES_NO_CANCEL_OPTION,  JOptionPane.QUESTION_MESSAGE);
                        if (result == JOptionPane.YES_OPTION) {
                             // processOK disposes only on valid input; otherwise the dialog
                             // stays open with the edit.
                             processOK();
                        } else if (result == JOptionPane.NO_OPTION)
                            dispose();
               } else
                     dispose();
           }
        });

        amountLabel.setText("Amount of Month(s)");

        colonLabel.setText(":");

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                processOK();
            }
        });

        // Lets a plain month count be typed besides the listed bracketed values.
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
                .addContainerGap(44, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(colonLabel)
                    .addComponent(amountBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(39, 39, 39))
        );
        // Applies preferred sizes; the full constructor later replaces the bounds.
        pack();
    }                       

       
    /**
     * With options {"Monthly","Quarterly"}, "[Quarterly]" is stored as "[1]" and "6" as "6";
     * unlisted bracketed text such as "[Yearly]" becomes "[-1]". The label becomes the class name
     * followed by the parameter in parentheses.
     */
    final void processOK() {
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
                // Keyed by node ID so the owning dialog's map points at this updated node.
                this.transformDlg.theNode.getMapTrans().put(this.transNode.getID(), this.transNode);
            }
            // Only valid input closes the dialog; otherwise it stays open after the message.
            this.dispose();
        }
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Opens the widget-only dialog on the event thread and ends the JVM when it closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                AddMonthDialog dialog = new AddMonthDialog(new javax.swing.JFrame(), true);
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
     * Turns "hek_sign" back into "#" and "com_sign" into ","; null yields "".
     */
    public String decodeSparatorChar(String str) {
        str = (str == null ? "" : str);
        str = str.replace("hek_sign", "#");
        return str.replace("com_sign", ",");
    }

    /**
     * Null yields ""; otherwise "x#y,z" becomes "xhek_signycom_signz", so no "#" or "," remains.
     */
    public String encodeSparatorChar(String str) {
        str = (str == null ? "" : str);
        str = str.replace("#", "hek_sign");
        return str.replace(",", "com_sign");
    }


    /**
     * Removes the outer characters and looks up the parsed index; any parse or range exception is
     * caught, leaving the result "".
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
      * Removes the brackets and returns the first matching position, or -1 when no value matches.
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
      * Encodes the selection the same way as processOK and compares it, trimmed, with the stored
      * parameter, or with the default parameter when none is stored.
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
        // Example: stored "[1]" with "[Quarterly]" selected encodes to "[1]", so there is no
        // change; picking "[Monthly]" encodes to "[0]" and counts as a change.
        String stored = (transNode.getParameter() == null) ? defaultParameter.getParameter() : transNode.getParameter();
        if (!period.trim().equals(stored.trim())) {
            retval = true;
        }
        return retval;
    }
}
