/*
 * A modal Swing dialog that edits the three parameters of one transform node: a regex pattern, a
 * target text and a replacement text. The four-argument constructor builds a title from the node
 * and its neighbours. It then splits the stored '#'-joined parameter string, decodes each piece
 * and fills the fields. Pressing OK encodes the fields, joins them with '#', stores the result on
 * the node, shows the raw text in the node's label and disposes the dialog. encodeSparatorChar and
 * decodeSparatorChar are inverse token swaps, so '#', ',' and space inside a value do not clash
 * with the separator.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ReplaceTextMPDialog extends javax.swing.JDialog {
    private TransformDlg transformDlg;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel patternLabel;
    private javax.swing.JLabel replacementLabel;
    private javax.swing.JLabel patternColon;
    private javax.swing.JLabel replacementColon;
    private javax.swing.JLabel targetLabel;
    private javax.swing.JLabel targetColon;
        private javax.swing.JPanel buttonPanel;
    JTextField patternField;
    JTextField replacementField;
    JTextField targetField;
    /**
     * Fallback parameter source, read only when the node has no parameter string of its own.
     */
    private TransformParameter parameter;
    /**
     * Set only by the four-argument constructor; the OK listener writes the edited parameter back
     * into it.
     */
    TransformNode node;

    public TransformDlg getTranformDlg(){
        return transformDlg;
    }
        public void setTranformDlg(TransformDlg transformDlg){
            this.transformDlg = transformDlg;
        }
    
    /**
     * Builds the widgets only, leaving node and parameter null; main uses this form to show the
     * layout on its own.
     */
    public ReplaceTextMPDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
     }
    public ReplaceTextMPDialog(java.awt.Frame parent, boolean modal,TransformNode node,TransformParameter parameter) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.parameter = parameter;
        // Only the last dot-separated segment of each transform name is shown, so "a.b.Replace"
        // appears as "Replace".
        String[]transNames = node.getTransformName().split("\\.");
        String inputName = node.getInputField();
        String outputName = node.getOutputField();
        String title ="";
        // Title example: input "col1", name "x.Replace", blank output and a next node "y.Upper"
        // give "col1->Replace->Upper()". With a blank input and no previous node, the title starts
        // with the name alone.
        if(!inputName.trim().equals("")){
            title = title+inputName+"->";
        }
        else{
            if(node.getPrevTransNode().size()>0){
                TransformNode prevNode = node.getPrevTransNode().get(0);
                String[]prevTransNames = prevNode.getTransformName().split("\\.");
                title = title+prevTransNames[prevTransNames.length-1]+"()->";
            }
        }
        title = title+transNames[transNames.length-1];
        if(!outputName.trim().equals("")){
            title = title+"->"+outputName;
        }
        else{
            if(node.getNextTransNode().size()>0){
                TransformNode nextNode = node.getNextTransNode().get(0);
                String[]nextTransNames = nextNode.getTransformName().split("\\.");
                title = title+"->"+nextTransNames[nextTransNames.length-1]+"()";
            }
        }
        setTitle("Parameter of  '"+title+"'");
        String[]parameters;
        // The node's own parameter string takes precedence over the fallback. String.split drops
        // trailing empty pieces, so "a#b#" yields two pieces and the replacement field stays
        // empty. "#" yields zero pieces, which is why the length check guards the first read.
        if(node.getParameter()==null){
            parameters = this.parameter.getParameter().split("#");    
        }
        else {parameters = node.getParameter().split("#");}
        if(parameters.length>0){
            // Index 0 is the pattern, 1 the target and 2 the replacement, the same order the OK
            // listener writes them in.
            patternField.setText(decodeSparatorChar(parameters[0]));    
            if(parameters.length>1){
                targetField.setText(decodeSparatorChar(parameters[1]));
            }
            if(parameters.length>2){
                replacementField.setText(decodeSparatorChar(parameters[2]));
            }
        }
        // Centres a fixed 500x240 window on the screen, replacing the size that pack chose; on a
        // 1920x1080 screen the origin is (710, 420).
        Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        final int w = 500;
        final int h = 240;
        setBounds((dim.width-w)/2, (dim.height-h)/2, w, h);
            
     }
    

    /**
     * Creates the widgets, wires the OK action, lays out three label/colon/field rows above the
     * button panel with GroupLayout, and packs.
     */
    private void initComponents() {
        patternLabel = new javax.swing.JLabel();
        replacementLabel = new javax.swing.JLabel();
        patternColon = new javax.swing.JLabel();
        replacementColon = new javax.swing.JLabel();
        patternField = new javax.swing.JTextField();
        replacementField = new javax.swing.JTextField();
        targetLabel=new javax.swing.JLabel();
        targetColon=new javax.swing.JLabel();
        targetField =  new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();


        // Closing the window without pressing OK disposes it and leaves the node's parameter
        // unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);


        patternLabel.setText("Pattern (Regex)");

        replacementLabel.setText("Replacement Text");

        patternColon.setText(":");


        replacementColon.setText(":");

        patternField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        replacementField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        
        targetLabel.setText("Target Text");
        targetColon.setText(":");
        targetField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
        
        okButton.setText("OK");
        // The listener reacts to any activation of the button, by mouse or keyboard. It also uses
        // node, which is null when the two-argument constructor was used.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A field whose whole text is a single double quote or a single backslash gets a
                // leading backslash, so "\" becomes "\\". Text such as "a\" is left alone. The
                // rewritten text also stays in the field and is what the label shows.
                if(patternField.getText().equals("\"")) patternField.setText("\\\"");
                if(targetField.getText().equals("\"")) targetField.setText("\\\"");
                if(replacementField.getText().equals("\"")) replacementField.setText("\\\"");
                if(patternField.getText().equals("\\")) patternField.setText("\\\\");
                if(targetField.getText().equals("\\")) targetField.setText("\\\\");
                if(replacementField.getText().equals("\\")) replacementField.setText("\\\\");
                // The encoded values are joined as pattern#target#replacement, the order the
                // constructor reads back. For example, "a b", "" and "x#y" give
                // "asps_signb##xhek_signy", which splits back into three pieces.
                String param = encodeSparatorChar(patternField.getText())+"#"+encodeSparatorChar(targetField.getText())+"#"+encodeSparatorChar(replacementField.getText());
                node.setParameter(param);
                // The label gets the unencoded text, so it shows literal '#', ',' and spaces; only
                // the stored parameter carries the tokens.
                param = patternField.getText()+"#"+targetField.getText()+"#"+replacementField.getText();
                node.getLabel().setText(node.getClassName()+"("+param+")");
                dispose();
            }
        });

        buttonPanel.add(okButton);


    
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The pattern row has a 116-wide label and a field that stretches. In the lower rows,
        // target uses 86+36 and replacement uses 104+18, so both colons sit 122 from the left
        // edge. Those two fields share one column, and the button panel is right-aligned across
        // the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(patternLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(patternColon)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(patternField, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(targetLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                    .addGap(36, 36, 36)
                    .addComponent(targetColon))
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(replacementLabel, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)      
                    .addComponent(replacementColon)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(replacementField)
                    .addComponent(targetField)
                    ))
                    .addComponent(buttonPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap()));
        // The three rows are baseline-aligned, with gaps of 18, 26 and 18 between them and 24
        // below the button panel. Only the pattern field may grow vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(patternField, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                    .addComponent(patternColon)
                    .addComponent(patternLabel))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(targetColon)
                    .addComponent(targetLabel))
                    .addGap(26, 26, 26)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(replacementField, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(replacementColon)
                    .addComponent(replacementLabel))
                    .addGap(18, 18, 18)
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(24, 24, 24)));

        // Sizes the window to the layout's preferred size; the four-argument constructor then
        // overrides this with setBounds.
        pack();
    }

    /**
     * Shows the bare dialog on the event dispatch thread, and closing it ends the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                ReplaceTextMPDialog dialog = new ReplaceTextMPDialog(new javax.swing.JFrame(), true);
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
     * Reverses encodeSparatorChar by turning each token back into '#', ',' or a space; null
     * becomes an empty string.
     */
    public String decodeSparatorChar(String value){
        String decodeVal= ((value==null)?"":value)
                    .replace("hek_sign",  "#")
                    .replace("com_sign",  ",")
                    .replace("sps_sign",  " ") ;
        return decodeVal;
    }
    /**
     * Swaps each '#', ',' and space for its token so the joined string contains '#' only as a
     * separator; "a,b" becomes "acom_signb", and null becomes an empty string.
     */
    public String encodeSparatorChar(String value){
    
        return ((value==null)?"":value)
                        .replace("#","hek_sign")
                        .replace(",","com_sign")
                        .replace(" ","sps_sign");
                            
    }
    
}
