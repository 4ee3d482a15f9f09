/*
 * Modal Swing dialog that edits a node parameter made of a number and a true/false flag. The full
 * constructor builds the widgets and derives a title from the node's input and output fields or
 * its neighbouring nodes. It then fills the count field and checkbox from the node's stored
 * parameter or, when that is null, from the supplied TransformParameter default. Pressing OK
 * checks that the count is an integer, writes "count,flag" back to the node, relabels it and
 * disposes the dialog. insetFieldName separately appends rows for new field names to the linked
 * record node, using recordView to build each row's pieces.
 */
package hgrid247.transform.dialog;

import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.SimpleNodePort;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class DuplicateTransposeDialog extends JDialog  {
     /**
      * Separator used by the full constructor to split the node's extra info string.
      */
     private String extraInfoSeparator="\u00d3";
   
    private TransformDlg tranformDlg;

    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    /**
     * Builds only the widgets; node, param, recordNode and recordView stay unset, so the OK
     * handler relies on the full constructor having been used.
     */
    public DuplicateTransposeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        new JFileChooser();
        initComponents();
    }

    /**
     * The node's extra info, transform name, input field and output field must be non-null,
     * because each is trimmed or split below.
     */
    public DuplicateTransposeDialog(java.awt.Frame parent, boolean modal,TransformNode node,
            TransformParameter param,RecordNode recordNode ,RecordView recordView) {
        super(parent, modal);
        new JFileChooser();
        initComponents();
        this.node=node;
        this.param=param;
        this.recordNode=recordNode;
        this.recordView=recordView;

        String extrainfo=node.getExtraInfo().trim();
        if(!extrainfo.equals("")){
                String[] items=extrainfo.split(extraInfoSeparator);
                try{
                items[0].trim();
                items[1].trim();
                items[2].trim();
                }catch(Exception e)
                {
                    
                }
              
        }

        // Caption example: transform name "a.b.Dup", input field "x", empty output field, first
        // next node named "c.Sum" gives "x->Dup->Sum()". With an empty input field and no previous
        // node, the caption starts at "Dup".
        String[] elems=node.getTransformName().split("\\.");
        String fromField=node.getInputField();
        String toField=node.getOutputField();
        String caption="";
        if(!fromField.trim().equals(""))
            caption+=fromField+"->";
        else{
            if(node.getPrevTransNode().size()>0)
            {
                String[] prevFields=node.getPrevTransNode().get(0).getTransformName().split("\\.");
                caption+=prevFields[prevFields.length-1]+"()->";
            }
        }
        
        caption+=elems[elems.length-1];

        if(!toField.trim().equals(""))
            caption+="->"+toField;
        else{
            if(node.getNextTransNode().size()>0)
            {
                String[] prevFields=node.getNextTransNode().get(0).getTransformName().split("\\.");
                caption+="->"+prevFields[prevFields.length-1]+"()";
            }
        }
            
         this.setTitle("Parameter of  '"+caption+"'");

         // With no stored parameter, the template default is used, and a blank default becomes
         // "10,false".
         if (node.getParameter()==null) {
            String p=this.param.getParameter();
            if(p.trim().equals(""))
                p="10,false";  
             String[] items=p.split(",");


             // split returns an empty array only when p is made of commas alone, e.g. ",". The
             // count then becomes "10", but the checkbox set here is cleared again below because
             // fewer than two items exist.
             if(items.length>0)
              countField.setText(Helper.decodeSymbool(items[0]));
             else{
              counterCheckBox.setSelected(true);
              countField.setText("10");
             }

            if(items.length>=2)
            {
               // Only the exact decoded text "true" ticks the box; "TRUE", "yes" or blank text
               // leave it unticked.
               String cbxsel=Helper.decodeSymbool(items[1]);
                
                if(!cbxsel.trim().equals(""))
                {
                    if(cbxsel.equals("true"))
                        counterCheckBox.setSelected(true);
                    else
                        counterCheckBox.setSelected(false);
                }
                else
                    counterCheckBox.setSelected(false);
            }
            else
               counterCheckBox.setSelected(false);

             // A third item, when present, replaces the count taken from the first, e.g.
             // "5,true,7" shows 7.
             if(items.length>=3){
           
                 countField.setText(Helper.decodeSymbool(items[2]));
             }
       

        }
        else {
             // Stored parameter path: same parsing as above, but without the third-item override.
             String p=node.getParameter();
            if(p.trim().equals(""))
                p="10,false";
             String[] items=p.split(",");


             if(items.length>0)
              countField.setText(Helper.decodeSymbool(items[0]));
             else
              counterCheckBox.setSelected(false);

            if(items.length>=2)
            {
               String cbxsel=Helper.decodeSymbool(items[1]);

                if(!cbxsel.trim().equals(""))
                {
                    if(cbxsel.equals("true"))
                        counterCheckBox.setSelected(true);
                    else
                        counterCheckBox.setSelected(false);
                }
                else
                    counterCheckBox.setSelected(false);
            }
            else
               counterCheckBox.setSelected(false);

        }

        
        // Centres a 480x200 window, e.g. on a 1920x1080 screen it lands at x=(1920-480)/2=720,
        // y=(1080-200)/2=440. This replaces the size chosen by pack().
        Dimension dime= Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((dime.width-480)/2, (dime.height-200)/2, 480, 200);
    }

    TransformNode node;
    JCheckBox counterCheckBox;

    /**
     * The untrimmed text is parsed, so " 5" fails, as do values past int range such as 3000000000.
     * Zero and negatives like "-3" pass. On failure the user is told and false is returned, which
     * keeps the dialog open.
     */
    final boolean isValidCount() {
         try{
             Integer.parseInt(countField.getText());
             return true;
         }catch(Exception e){
             ARUtility.message("Number of Duplication is not valid !");
             return false;
         }
    }


   

   private TransformParameter param;
   private RecordNode recordNode;
   private RecordView recordView;
   
    /**
     * Creates every widget the constructor later reads, so it must run before countField or
     * counterCheckBox are touched.
     */
    private void initComponents() {                            
        javax.swing.GroupLayout layout;
        countLabel = new javax.swing.JLabel();
        colonLabel = new javax.swing.JLabel();
        countField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        counterCheckBox = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        countLabel.setText("Number of Duplication");

        colonLabel.setText(":");

        countField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        countField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countFieldActionPerformed(evt);
            }
        });
        countField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countFieldFocusLost(evt);
            }
        });

        okButton.setText("OK");
        // The OK button's action event is passed on as null; the handler never reads its argument.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonMouseClicked(null);
            }
        });

        counterCheckBox.setText("Counter Included");
        counterCheckBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
        counterCheckBoxStateChanged(evt);
        }
        });
        
        // One baseline-aligned row holds label, colon, count field and checkbox, with the OK
        // button 63 pixels below it.
        layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(countLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(colonLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 4, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(countField, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(counterCheckBox,javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(184, 184, 184)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(66, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(countLabel)
                    .addComponent(colonLabel)
                    .addComponent(countField, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(counterCheckBox))
                .addGap(63, 63, 63)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(43, Short.MAX_VALUE))
        );
        pack();
    }
    
    private void counterCheckBoxStateChanged(ItemEvent evt)
    {
        counterCheckBox.isSelected();
    }
    
  /**
   * Standalone preview using the widgets-only constructor; closing the window ends the JVM.
   */
  public static void main(String args[]) {
     java.awt.EventQueue.invokeLater(new Runnable() {
         public void run() {
             DuplicateTransposeDialog dialog = new DuplicateTransposeDialog(new javax.swing.JFrame(), true);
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

  private javax.swing.JLabel countLabel;
  private javax.swing.JLabel colonLabel;
  JTextField countField;
  private javax.swing.JButton okButton;
  // simple filter
    class SampleFilter extends FileFilter {
        public String getDescription() { return null; }
        public void setMode( int mode ) {}
        /**
         * Rejects only null; every other file is accepted.
         */
        public boolean accept(File file) {
            if ( file == null) return false;
            return true;
        }
    }
 private Pattern pattern;
/**
 * Compiles the given regex, keeps it in pattern and returns it; an invalid expression throws
 * PatternSyntaxException.
 */
protected Pattern getPattern(String _format) {
     pattern=Pattern.compile(_format);
     return pattern;
}

 /**
  * Adds a row to recordNode for each name it does not already hold. Rows are numbered on from the
  * item count read before the loop, e.g. with 4 items and new names {"x","y"} where "y" exists,
  * only "x" is added, labelled "4".
  */
 public void insetFieldName(String[] newFields) {
         int newItemSequence=recordNode.getNumItems();

         ListArea listArea=recordNode.getListArea();
         listArea.getNumItems();
         int countStep=0;
         for(int i=0;i<newFields.length;i++)
         {
             if (!recordNode.existField(newFields[i])) {

                // countStep advances only for added rows, so skipped names leave no gap in the
                // numbering.
                JGoText columnseq=new JGoText(newItemSequence+countStep+"");
                countStep++;
                JGoObject t3=recordView.makeItemField(newFields[i].trim());
                JGoObject t1=recordView.makeOutputFieldType();
                
                JGoImage t2= new JGoImage();

                // Vertical records get a 10x12 image and a grey 30x12 sequence label; otherwise
                // the image is 30x40.
                if(recordNode.isVertical()){
                    t2.setSize(10,12);
                    columnseq.setSize(30,12);
                    columnseq.setBkColor(Color.GRAY);
                }else
                   t2.setSize(30,40);

                 SimpleNodePort inPort=null;
                 JGoPort in=null;
                 // Exactly one port is built: a SimpleNodePort when the scroll bar is on the
                 // right, otherwise a 5x5 JGoPort whose from and to spots are both 4. The other
                 // argument to addItem stays null.
                 if(recordNode.isScrollBarOnRight())
                 {
                      inPort = new SimpleNodePort(true);
                 }else{
                     in=new JGoPort();
                     in.setSize(5, 5);
                     in.setFromSpot(4);
                     in.setToSpot(4);
                }
                recordNode.addItem(t3,inPort,in, columnseq, t1);
             }
         }
         
         newItemSequence=recordNode.getNumItems();
         // Height is 18 per item plus 18 for one more row, e.g. 5 items give 108.
         recordNode.setHeight(18*newItemSequence+18);

          listArea=recordNode.getListArea();
     listArea.getScrollBar();
          
    }

/**
 * Reverses encodeSparatorChar: "hek_sign" becomes "#" and "com_sign" becomes ","; null is treated
 * as "".
 */
public String decodeSparatorChar(String s){
         if(s==null)
            s="";
        return s.replace("hek_sign", "#").replace("com_sign", ",");
    }

/**
 * Hides "#" and "," so a value can sit inside a comma-separated parameter, e.g. "a#b,c" becomes
 * "ahek_signbcom_signc".
 */
public String encodeSparatorChar(String s){
     if(s==null)
            s="";
        return s.replace("#", "hek_sign").replace(",", "com_sign");
    }

    

    private void countFieldActionPerformed(java.awt.event.ActionEvent evt) {                                           
    }                                          

    private void countFieldFocusLost(java.awt.event.FocusEvent evt) {                                     
    }                                    

    /**
     * Only the count goes through Helper.encodeSymbool; the flag is appended as literal "true" or
     * "false". The label then shows the class name with the decoded parameter in parentheses.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {                                      
        if(isValidCount())
        {
            String strCount=countField.getText().trim();
            
            String parameter;
            if(this.counterCheckBox.isSelected())
                parameter=Helper.encodeSymbool(strCount)+","+"true";
            else
                parameter=Helper.encodeSymbool(strCount)+","+"false";
           
            node.setParameter(parameter);
            node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(parameter) + ")");
            
            // Reached only after a valid count; an invalid count leaves the dialog open behind the
            // message.
            this.dispose();
        }
    }                               
    
}
