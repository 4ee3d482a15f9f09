/*
 * Modal Swing dialog that edits a node parameter written as a comma-separated list of "start" or
 * "start-length" entries. The full constructor titles the dialog from the node's fields or its
 * neighbouring nodes. It pre-fills the text field from the node's stored parameter or the supplied
 * default, and turns on wrapping for the node's label. On OK each entry must be one integer or two
 * integers joined by a hyphen. If all pass, the text is stored, the label shows
 * className(parameter) and the dialog closes; otherwise an error box names the failing entry.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FixedLengthsDialog extends JDialog  {

    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    /**
     * Builds only the widgets; node and param stay unset, so the OK handler relies on the full
     * constructor having been used.
     */
    public FixedLengthsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public FixedLengthsDialog(java.awt.Frame parent, boolean modal,TransformNode transNode,
            TransformParameter param) {
        super(parent, modal);
        initComponents();
        this.node=transNode;
        this.param=param;

        
        // Caption example: name "a.b.Fixed", input "line", no output field and no next node gives
        // "line->Fixed".
        String[] elems=transNode.getTransformName().split("\\.");
        String fromField=transNode.getInputField();
        String toField=transNode.getOutputField();
        String caption="";
        if(!fromField.trim().equals(""))
            caption+=fromField+"->";
        else{
            if(transNode.getPrevTransNode().size()>0)
            {
                String[] prevFields=transNode.getPrevTransNode().get(0).getTransformName().split("\\.");
                caption+=prevFields[prevFields.length-1]+"()->";
            }
        }
        
        caption+=elems[elems.length-1];

        if(!toField.trim().equals(""))
            caption+="->"+toField;
        else{
            if(transNode.getNextTransNode().size()>0)
            {
                String[] prevFields=transNode.getNextTransNode().get(0).getTransformName().split("\\.");
                caption+="->"+prevFields[prevFields.length-1]+"()";
            }
        }
            
         this.setTitle("Parameter of  '"+caption+"'");

         // A null stored parameter falls back to the template's default text, shown as is.
         if (transNode.getParameter()==null) {
            fieldLengthsField.setText(this.param.getParameter());



        }
        else {
            fieldLengthsField.setText(transNode.getParameter());
        }
         // Multiline wrapping lets a long list of entries spread over several label lines.
         transNode.getLabel().setMultiline(true);
         transNode.getLabel().setWrapping(true);
        
        Dimension dime= Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 450x160 window, e.g. x=(1920-450)/2=735 on a 1920-pixel-wide screen.
        this.setBounds((dime.width-450)/2, (dime.height-160)/2, 450, 160);
    }

    TransformNode node;
    
   private TransformParameter param;
    

  private void initComponents() {
        javax.swing.GroupLayout lytPrimary;

        captionLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        fieldLengthsField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        captionLabel.setText("List of Start-Length");

        colonLabel.setText(":");

        fieldLengthsField.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });
        buttonPanel.add(okButton);

        lytPrimary = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(lytPrimary);
        lytPrimary.setHorizontalGroup(
            lytPrimary.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(lytPrimary.createSequentialGroup()
                .addContainerGap()
                .addGroup(lytPrimary.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, lytPrimary.createSequentialGroup()
                        .addComponent(captionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(colonLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fieldLengthsField, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
                    .addComponent(buttonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        lytPrimary.setVerticalGroup(
            lytPrimary.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(lytPrimary.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(lytPrimary.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(captionLabel)
                    .addComponent(colonLabel)
                    .addComponent(fieldLengthsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(35, 35, 35)
                .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Groups the stored entries five per line, e.g. "1,2,3,4,5,6" gives "1,2,3,4,5," then a
     * newline, 16 spaces and "6". The node's parameter must be non-null.
     */
    private String getCaption(){
        String ception="";
        int count=0;
        String[] lengthArray=node.getParameter().split(",");
        for(int i=0;i<lengthArray.length;i++){
            count++;
            if(i<lengthArray.length-1)
                ception+=lengthArray[i]+",";
            else
                ception+=lengthArray[i];
            if(count==5){
                ception+="\n                ";
                count=0;
            }
        }
       return ception;
    }

    private JLabel captionLabel;
    private JLabel colonLabel;
    JTextField fieldLengthsField;
    private JPanel buttonPanel;
    private JButton okButton;
   
  /**
  * @param args the command line arguments
  */
  public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                FixedLengthsDialog dialog = new FixedLengthsDialog(new javax.swing.JFrame(), true);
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
  private void okButtonMouseClicked(java.awt.event.MouseEvent evt) 
  {
      String strLength="";
      String lengths=this.fieldLengthsField.getText().trim();
      // Text is split on commas and then each entry on hyphens, e.g. "0-10,10-5,15" passes. An
      // empty field yields one empty entry, which fails parseInt and is reported as "()".
      String[] items=lengths.split(",");
      boolean valid = true;
      for(int i=0;i<items.length;i++){
          strLength=items[i];
          String[] vals=strLength.split("-");
          // "1-2-3" splits into three parts and is rejected at once.
          if(vals.length>2){
              valid=false;
              break;
          }
          // "-5" splits into "" and "5", so the empty start fails parsing. "5-" splits into just
          // "5" and passes as a single value.
          if(vals.length==2){
              try{
                  int start=Integer.parseInt(vals[0]);
                   int leng=Integer.parseInt(vals[1]);
              }catch(Exception e){
                  valid=false;
                  break;
              }
          }
          else if(vals.length==1){
              try{
                  int start=Integer.parseInt(vals[0]);
                  
              }catch(Exception e){
                  valid=false;
                  break;
              }
          }
      }
      // The text is stored exactly as entered after trimming; spaces after commas, e.g. "0-10,
      // 10-5", already failed parsing above.
      if(valid)
      {
          
          node.setParameter(lengths);
          node.getLabel().setMultiline(true);
          node.getLabel().setWrapping(true);
          node.getLabel().setText(node.getClassName()+"("+node.getParameter()+")");
          
          this.dispose();
          
      }else{
          // strLength still holds the entry that broke the loop, so the message names it.
          JOptionPane.showMessageDialog(this, "Invalid start-lenth ("+strLength+")",
                    "Invalid Input", JOptionPane.ERROR_MESSAGE);
      }
  }                                       
  /**
   * Turns "hek_sign" back into "#" and "com_sign" back into ","; null is treated as "".
   */
  public String decodeSparatorChar(String s){
         if(s==null)
            s="";
        return s.replace("hek_sign", "#").replace("com_sign", ",");
    }
 /**
  * Hides "#" and "," behind the marker words, e.g. "1,2" becomes "1com_sign2"; null is treated as
  * "".
  */
 public String encodeSparatorChar(String s){
     if(s==null)
            s="";
        return s.replace("#", "hek_sign").replace(",", "com_sign");
    }
}
