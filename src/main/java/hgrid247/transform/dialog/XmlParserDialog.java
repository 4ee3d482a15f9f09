/*
 * Lets the user edit a transform node's two-part parameter: a start tag and a block of value tags.
 * The detailed constructor fills the fields from the node's stored parameter, or from the supplied
 * TransformParameter when the node has none, and builds the title from the neighbouring nodes.
 * Pressing OK checks both fields, escapes the value text with encodeSparatorChar, stores
 * "startTag,escapedValues" on the node and relabels it. The comma joins the two parts, so commas
 * and '#' inside the value text are swapped for placeholder words before storing and restored by
 * decodeSparatorChar on loading.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class XmlParserDialog extends javax.swing.JDialog {

   public TransformDlg getTranformDlg() {
      return transformDlg;
   }

   public void setTranformDlg(TransformDlg transformDlg) {
      this.transformDlg = transformDlg;
   }
   /**
    * Held only through the accessor pair above; nothing else in this class reads it.
    */
   private TransformDlg transformDlg;
   private javax.swing.JButton okButton;
   private javax.swing.JLabel startTagLabel;
   private javax.swing.JLabel valueTagsLabel;
   private javax.swing.JLabel startColonLabel;
   private javax.swing.JLabel valueColonLabel;
   private javax.swing.JScrollPane valueScrollPane;
   /**
    * Package-private rather than private, unlike the other components, so code in the same package
    * can reach these two fields.
    */
   javax.swing.JTextField startTagField;
   javax.swing.JTextArea valueArea;
   /**
    * Supplies the fallback parameter string when the node has none stored yet.
    */
   private TransformParameter transformParameter;

   /** Creates new form XmlParserDialog
    * @param frame
    * @param modal
    */
   public XmlParserDialog(java.awt.Frame frame, boolean modal) {
      // Builds the components only; transformNode and transformParameter stay null and both fields
      // start empty.
      super(frame, modal);
      initComponents();
   }

   /** Creates new form XmlParserDialog
    */
   public XmlParserDialog(java.awt.Frame frame,boolean modal,TransformNode transformNode, TransformParameter transformParameter) {
      super(frame,modal);
      // Must run before the field reads below, because startTagField and valueArea are only
      // created inside initComponents.
      this.initComponents();
      this.transformNode = transformNode;
      this.transformParameter = transformParameter;
      // Only the last dotted segment is shown, e.g. "a.b.XmlParser" gives "XmlParser".
      String[] classArray = transformNode.getTransformName().split("\\.");
      String inputField = transformNode.getInputField();
      String outputField = transformNode.getOutputField();
      // title shows "input->transform->output", using the neighbouring node names when a field is empty
      String[] nodeArray;
      // nodeArray is assigned inside the expression and then indexed. With an empty input field
      // and a previous node "x.y.Reader" this yields "Reader()->"; with input field "src" it
      // yields "src->"; with neither it yields "".
      String currentClass = inputField.trim().equals("") ? (transformNode.getPrevTransNode().size()>0 ? (nodeArray =
              transformNode.getPrevTransNode().get(0).getTransformName().split("\\."))[nodeArray.length-1] +"()->" : "") : inputField+"->";
      currentClass += classArray[classArray.length - 1];
      // Mirrors the input side, so an empty output field and next node "p.Writer" give a title
      // such as "Reader()->XmlParser->Writer()".
      currentClass += outputField.trim().equals("") ? (transformNode.getNextTransNode().size()>0? "->"
              + (nodeArray = transformNode.getNextTransNode().get(0).getTransformName().split("\\."))[nodeArray.length - 1] + "()":"") : "->" + outputField;
      setTitle("Parameter of " + " '"+currentClass+"'");
      // Split on every comma, e.g. "item,namecom_signage" gives ["item", "namecom_signage"] and
      // the value area shows "name,age". Any pieces after the second are ignored.
      String[]parameter = (transformNode.getParameter()==null ?  this.transformParameter.getParameter().split(",") : transformNode.getParameter().split(","));
      this.startTagField.setText(parameter[0]);
      // A parameter with no comma fills the start tag only and leaves the value area empty.
      if(parameter.length>1){
         this.valueArea.setText(decodeSparatorChar(parameter[1]));
      }

      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension d = toolkit.getScreenSize();
      // These fixed bounds replace the size pack() chose in initComponents; on a 1920-pixel-wide
      // screen x = (1920 - 570) / 2 = 675, centring the dialog.
      int width = 570;
      int height = 200;
      int x = (d.width - width)/2;
      int y = (d.height - height)/2;

      setBounds(x, y, width, height);
   }

   // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
   private void initComponents() {
      startTagLabel = new javax.swing.JLabel();
      valueTagsLabel = new javax.swing.JLabel();
      startColonLabel = new javax.swing.JLabel();
      valueColonLabel = new javax.swing.JLabel();
      startTagField = new javax.swing.JTextField();
      okButton = new javax.swing.JButton();
      valueScrollPane = new javax.swing.JScrollPane();
      valueArea = new javax.swing.JTextArea();

      // Closing with the window button disposes without touching the node, so unsaved edits are
      // dropped.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      startTagLabel.setText("Start Tag");

      valueTagsLabel.setText("Value Tags");

      startColonLabel.setText(":");

      valueColonLabel.setText(":");

      okButton.setText("OK");
      okButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            boolean isVallid = true;
            // The start tag is checked first, so only one message appears per press. The test is
            // an exact empty-string match, so whitespace-only text passes.
            if(startTagField.getText().equals("")){
               ARUtility.message("Start Tag may not be emtpy !");
               isVallid = false;
            }else if(valueArea.getText().equals("")){
               ARUtility.message("Value Tags may not be emtpy !");
               isVallid = false;
            }
            if(isVallid){
               // The value text is escaped before joining, so "a,b" is stored as "acom_signb" and
               // the single joining comma stays unambiguous.
               String parameter = startTagField.getText()+","+encodeSparatorChar(valueArea.getText());
               transformNode.setParameter(parameter);
               System.out.println("PARAM :"+parameter);
               // The label shows readable text, e.g. "XmlParser(item,name,age)", while the stored
               // parameter keeps the escaped form.
               String param = startTagField.getText()+","+decodeSparatorChar(valueArea.getText());
               transformNode.getLabel().setText(transformNode.getClassName() + "(" + param +")");
               // Reached only when both fields are non-empty; otherwise the dialog stays open for
               // correction.
               dispose();
            }
         }
      });

      valueArea.setColumns(20);
      valueArea.setRows(5);
      valueScrollPane.setViewportView(valueArea);

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                     .addComponent(valueTagsLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                     .addComponent(startTagLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addGroup(layout.createSequentialGroup()
                        .addComponent(startColonLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(startTagField, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE))
                     .addGroup(layout.createSequentialGroup()
                        .addComponent(valueColonLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(valueScrollPane, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)))
                  .addContainerGap())
               .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                  .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                  .addGap(243, 243, 243))))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGap(26, 26, 26)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(startTagLabel)
               .addComponent(startColonLabel)
               .addComponent(startTagField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addGap(31, 31, 31)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(valueTagsLabel)
                     .addComponent(valueColonLabel)))
               .addGroup(layout.createSequentialGroup()
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(valueScrollPane, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
            .addComponent(okButton)
            .addGap(31, 31, 31))
      );
      pack();
   }

   /**
    * @param args the command line arguments
    */
   public static void main(String args[]) {
      // Shows the dialog on the event thread with a throwaway frame; closing the window ends the
      // JVM.
      java.awt.EventQueue.invokeLater(new Runnable() {
         public void run() {
            XmlParserDialog dialog = new XmlParserDialog(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent e) {
                  System.exit(0);
               }
            });
            dialog.setVisible(true);
         }
      });
   }
   TransformNode transformNode;

   /**
    * Null becomes "". Reverses encodeSparatorChar, e.g. "acom_signbhek_signc" becomes "a,b#c".
    */
   public String decodeSparatorChar(String message){
      if(message==null){
         message="";
      }
      return message.replace("hek_sign", "#")
         .replace("com_sign", ",");
   }

   /**
    * Null becomes "", e.g. "a,b#c" becomes "acom_signbhek_signc". Text that already holds the word
    * com_sign or hek_sign is not told apart from an escaped character and comes back as ',' or '#'
    * after a round trip.
    */
   public String encodeSparatorChar(String message){
      if(message==null){
         message="";
      }
      return message.replace("#", "hek_sign")
         .replace(",", "com_sign");
   }
}
