/*
 * Sets up a transform node that splits a text by a token and cuts the parts into a head, a middle
 * and a tail. The constructor fills the token and the two indexes from the node's comma-separated
 * parameter, or from the TransformParameter default. It titles the window from neighbouring nodes
 * and draws a first preview. Pressing Enter in any of the four text fields calls createSample,
 * which splits the sample text, picks head, mid and tail from the two signed indexes and shows
 * them as a one-row table. OK validates both indexes, escapes some backslash tokens, writes
 * "token,head,tail" back into the node with the sample as extra info, and closes the dialog.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The last parsed preview state is kept in fields, so each createSample run overwrites those
 * fields rather than returning values.
 */
public class HeadMidTailDialog extends javax.swing.JDialog {

    /**
     * Number of parts in the head, as last read by createSample; a negative value counts from the
     * end, so -2 on five parts leaves the first three parts in the head.
     */
    private int headIndex = 1;
    /**
     * Set to 1 or -1 from the sign of headIndex; zero counts as positive, so a head index of 0
     * gives a null head.
     */
    private int headSign = 1;
    /**
     * Number of parts before the tail begins; a negative value counts from the end, so -1 on five
     * parts makes the tail the last part only.
     */
    private int tailIndex = 1;
    private int tailSign = 1;
    /**
     * Token as typed in the field, trimmed, from the last preview.
     */
    private String token = "";
    /**
     * Text put back between parts when a head, mid or tail is rebuilt from the split pieces; its
     * final value comes from Helper.getDelimiter.
     */
    private String delimiter = "";
    /**
     * Regular expression the sample is split on, chosen from the token and then passed through
     * Helper.getSplitter.
     */
    private String splitter;
    /**
     * Held only through the getter and setter below; nothing else in this class reads it.
     */
    private TransformDlg transformDlg;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel tokenLabel;
    private javax.swing.JLabel headIndexLabel;
    private javax.swing.JLabel colon1;
    private javax.swing.JLabel colon2;
    private javax.swing.JLabel tailIndexLabel;
    private javax.swing.JLabel colon3;
    private javax.swing.JLabel sampleLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JScrollPane scrollPane;
    javax.swing.JTextField headIndexField;
    javax.swing.JTextField sampleField;
    javax.swing.JTextField tailIndexField;
    javax.swing.JTextField tokenField;
    /**
     * Supplies the default parameter string when the node has none yet.
     */
    private TransformParameter transformParameter;
    /**
     * The node being edited; the OK action writes its parameter, label text and extra info.
     */
    TransformNode node;
    /**
     * Preview table, rebuilt on each createSample call, or null when no preview can be shown.
     */
    private ARTable sampleTable;

    public TransformDlg getTranformDlg() {
        return transformDlg;
    }

    public void setTranformDlg(TransformDlg newTransformDlg) {
        transformDlg = newTransformDlg;
    }

    /**
     * Builds the widgets only; node and transformParameter stay null, so no parameter is loaded
     * and no preview is drawn.
     */
    public HeadMidTailDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

    }

    /**
     * initComponents must run before anything else here because every field this constructor fills
     * is created there.
     */
    public HeadMidTailDialog(java.awt.Frame parent, boolean modal, TransformNode node, TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();
        this.node = node;
        this.transformParameter = transformParameter;

        // The title reads input->name->output, using a neighbour's last dotted name plus "()"
        // where a field is blank; e.g. blank input, previous node "p.Split", this node "q.Cut" and
        // output "out" give "Split()->Cut->out".
        String tmpTitle = "";
        String[] transName = node.getTransformName().split("\\.");
        String inputField = node.getInputField();
        String outputField = node.getOutputField();

        // Only the first previous node is used; with no input field and no previous node the title
        // starts with this transform's own name.
        if (!inputField.trim().equals("")) {
            tmpTitle += inputField + "->";
        }else{
            if(node.getPrevTransNode().size() > 0){
                transName  = node.getPrevTransNode().get(0).getTransformName().split("\\.");
                tmpTitle += transName[transName.length - 1] + "()->";
            }
        }

        // transName is read again because the branch above may have overwritten it with the
        // previous node's name.
        transName = node.getTransformName().split("\\.");
        tmpTitle += transName[transName.length -1];

        if(!outputField.trim().equals("")){
            tmpTitle += "->" +outputField;
        }else{
            if(node.getNextTransNode().size() > 0){
                transName  = node.getNextTransNode().get(0).getTransformName().split("\\.");
                tmpTitle += "->" + transName[transName.length - 1] + "()";
            }
        }

        setTitle("Parameter of  '" + tmpTitle +"'");
        String[] param;
        // The node's own parameter wins; the transform's default is used only when the node has
        // none.
        if(node.getParameter() == null){
            param = transformParameter.getParameter().split(",");
        }else {
            param = node.getParameter().split(",");
        }

        // The parameter layout is token,headIndex,tailIndex; the token is decoded with Helper
        // before display, and missing index entries leave those fields empty.
        tokenField.setText(Helper.decodeSymbool(param[0]));
        if (param.length > 1) {
            headIndexField.setText(param[1]);
        }
        if (param.length > 2) {
            tailIndexField.setText(param[2]);
        }
        // The node's extra info carries the sample text saved by the OK action.
        sampleField.setText(this.node.getExtraInfo());
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 440 by 320 window: on a 1920 by 1080 screen it lands at x 740, y 380.
        setBounds((screenSize.width - 440) / 2, (screenSize.height - 320) / 2, 440, 320);
        // Runs last so the preview uses the values just loaded.
        createSample();
    }

    /**
     * Returns false and shows a message for the first index field that is not a whole number,
     * checking head before tail; surrounding spaces also fail here because this text is not
     * trimmed, unlike in getInt.
     */
    final boolean validateInput() {
        if (tokenField.getText().equals("")) {
            // an empty token is not rejected
        }
        try {
            Integer.parseInt(headIndexField.getText());
        } catch (Exception ex) {
            ARUtility.message("Index of Head is not valid !");
            return false;
        }
        try {
            Integer.parseInt(tailIndexField.getText());
        } catch (Exception ex) {
            ARUtility.message("Index of Tail is not valid !");
            return false;
        }
        return true;

    }

    /**
     * Creates all widgets and wires Enter in each text field to createSample and the OK button to
     * the save path; the GroupLayout stacks the token, head and tail rows, a separator, the sample
     * row and the preview scroll pane.
     */
    private void initComponents() {
        tokenLabel = new javax.swing.JLabel();
        headIndexLabel = new javax.swing.JLabel();
        colon1 = new javax.swing.JLabel();
        colon2 = new javax.swing.JLabel();
        tokenField = new javax.swing.JTextField();
        headIndexField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        tailIndexLabel = new javax.swing.JLabel();
        colon3 = new javax.swing.JLabel();
        tailIndexField = new javax.swing.JTextField();
        separator = new javax.swing.JSeparator();
        sampleLabel = new javax.swing.JLabel();
        sampleField = new javax.swing.JTextField();
        scrollPane = new javax.swing.JScrollPane();

        // Closing the window disposes it without writing anything to the node.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        tokenLabel.setText("Token");

        headIndexLabel.setText("Head Index");

        colon1.setText(":");

        colon2.setText(":");

        tokenField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tokenFieldActionPerformed(evt);
            }
        });

        headIndexField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                headIndexFieldActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Passes null as the event because okButtonMouseClicked never reads it.
                okButtonMouseClicked(null);
            }
        });

        tailIndexLabel.setText("Tail Index");

        colon3.setText(":");

        tailIndexField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tailIndexFieldActionPerformed(evt);
            }
        });

        sampleLabel.setText("Sample Text  :   ");

        sampleField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sampleFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(separator, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tokenLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 95, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(headIndexLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tailIndexLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(colon3)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(tailIndexField, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(colon1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(tokenField))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(colon2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(headIndexField, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 81, Short.MAX_VALUE)
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(91, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(sampleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sampleField, javax.swing.GroupLayout.PREFERRED_SIZE, 302, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tokenLabel)
                    .addComponent(colon1)
                    .addComponent(tokenField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(headIndexLabel)
                    .addComponent(colon2)
                    .addComponent(headIndexField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tailIndexLabel)
                    .addComponent(colon3)
                    .addComponent(tailIndexField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sampleLabel)
                    .addComponent(sampleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Enter in any text field refreshes the preview; these handlers differ only in which field
     * they serve.
     */
    private void tailIndexFieldActionPerformed(java.awt.event.ActionEvent evt) {

        createSample();
    }

    private void sampleFieldActionPerformed(java.awt.event.ActionEvent evt) {
        createSample();
    }

    private void headIndexFieldActionPerformed(java.awt.event.ActionEvent evt) {

        createSample();
    }

    /**
     * Saves only when validateInput passes; otherwise the dialog stays open after the message.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
        if (validateInput()){
            String tokenText = tokenField.getText().trim();
            // Each recognised escaped token gains one more backslash, so typing \| stores \\|; a
            // lone quote becomes \" and a lone backslash becomes \\, while any other token is kept
            // as typed.
            if(tokenText.equals("\\|")){
                tokenText = "\\\\|";
            }else if(tokenText.equals("\\s")){
                tokenText = "\\\\s";
            }else if(tokenText.equals("\\^")){
                tokenText = "\\\\^";
            }else if(tokenText.equals("\\]")){
                tokenText = "\\\\]";
            }else if(tokenText.equals("\\[")){
                tokenText = "\\\\[";
            }else if(tokenText.equals("\\.")){
                tokenText = "\\\\.";
            }else if(tokenText.equals("\\?")){
                tokenText = "\\\\?";
            }else if(tokenText.equals("\\t")){
                tokenText = "\\\\t";
            }else if(tokenText.equals("\"")){
                tokenText = "\\\"";
            }else if(tokenText.equals("\\")){
                tokenText = "\\\\";
            }

            
            // Rebuilds the parameter in the layout the constructor reads, with both index texts
            // exactly as validateInput accepted them.
            String newParam = Helper.encodeSymbool(tokenText) + "," + headIndexField.getText() + "," + tailIndexField.getText() ;
            node.setParameter(newParam);
            // The node label shows the class name with the whole parameter string decoded by
            // Helper.
            node.getLabel().setText(node.getClassName() + "(" +Helper.decodeSymbool(newParam) + ")" );
            node.setExtraInfo(sampleField.getText());
            this.dispose();
        }
    }

    private void tokenFieldActionPerformed(java.awt.event.ActionEvent evt) {
        createSample();
}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows a standalone dialog with no node; closing it ends the JVM through System.exit.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                HeadMidTailDialog dialog = new HeadMidTailDialog(new javax.swing.JFrame(), true);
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
     * Turns the markers hek_sign and com_sign back into # and a comma; null is read as empty, so
     * the result is never null.
     */
    public String decodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("hek_sign", "#");
        str = str.replace("com_sign", ",");
        return str;
    }

    /**
     * Reverse of decodeSparatorChar: "a#b,c" becomes "ahek_signbcom_signc", and null yields an
     * empty string.
     */
    public String encodeSparatorChar(String str) {
        if (str == null) {
            str = "";
        }
        str = str.replace("#", "hek_sign");
        str = str.replace(",", "com_sign");
        return str;
    }

    /**
     * Splits the sample text on the token and shows head, mid and tail in a one-row table; e.g.
     * with parts a,b,c,d,e and a comma delimiter, head 2 and tail 4 give a,b then c,d then e, and
     * head -2 with tail -1 give a,b,c then d then e.
     */
    public void createSample() {

        String srcString = sampleField.getText().trim();

        // An empty sample or an empty token clears the preview instead of splitting.
        if(srcString.equals("")){
            sampleTable = null;

            scrollPane.setViewportView(sampleTable);
            scrollPane.setVisible(true);
            return;
        }else if(tokenField.getText().trim().equals("")){
            sampleTable = null;

            scrollPane.setViewportView(sampleTable);
            scrollPane.setVisible(true);
            return;
        }

        
        
        try {
            Vector v = new Vector();
            Vector row;

            token = tokenField.getText().trim();

            // Escaped tokens are tested in this order with contains, so the first match wins: a
            // token holding both \| and \. splits on \|, and the plain backslash test comes after
            // the quote test.
            if(token.contains("\\|")) {
                splitter = "\\|";
                delimiter = "|";
            } else if(token.contains("\\^")) {
                splitter = "\\^";
                delimiter = "^";
            } else if(token.contains("\\[")) {
                splitter = "\\[";
                delimiter = "[";
            } else if(token.contains("\\]")) {
                splitter = "\\]";
                delimiter = "]";
            } else if(token.contains("\\?")) {
                splitter = "\\?";
                delimiter = "?";
            } else if(token.contains("\\s")) {
                splitter = "\\s";
                delimiter = " ";
            } else if(token.contains("\\.")) {
                splitter = "\\.";
                delimiter = ".";
            } else if(token.contains("\"")) {
                splitter = "\"";
                delimiter = "\"";
            } else if(token.contains("\\")) {
                splitter = "\\";
                delimiter = "\\";
            } else if(token.trim().equals("")) {
                delimiter = ",";
                token = delimiter;
                splitter = token;
            } else {
                // Any other token serves as both the split pattern and the joining text before
                // Helper adjusts them.
                splitter = token;
                delimiter = token;
            }

            // Helper.getDelimiter is given the adjusted splitter, not the delimiter chosen above,
            // so the branch's delimiter value is replaced here.
            splitter = Helper.getSplitter(splitter);
            delimiter = Helper.getDelimiter(splitter);

            // getInt maps unreadable text to 0, so a bad head index gives a null head, and a bad
            // tail index gives a tail made of every part.
            headIndex = getInt(headIndexField.getText());
            if (headIndex < 0) {
                headSign = -1;
            } else {
                headSign = 1;
            }
            tailIndex = getInt(tailIndexField.getText());
            if (tailIndex < 0) {
                tailSign = -1;
            } else {
                tailSign = 1;
            }

            // a trailing delimiter gets the text "null" appended so the last, empty part is not dropped by split
            String tempString = srcString;
            // The sample is non-empty here, so taking the last character is in range; only a
            // one-character delimiter can match it.
            if(tempString.substring(tempString.length()-1, tempString.length()).equals(delimiter)) {
                tempString = tempString + null;
            }
            // A fresh Pattern is compiled from the splitter on every call.
            String arr[] = getPattern(splitter).split(tempString);

            String newHead;
            String newMid = "";
            String newTail = "";
            String strTemp = "";

            // A positive head joins the first headIndex parts with the delimiter; an index at or
            // past the part count takes the whole text, and 0 gives null.
            if (headSign > 0) {
                if (headIndex >= arr.length) {
                    newHead = tempString;
                } else {
                    if (headIndex > 0) {

                        for (int i = 0; i < headIndex - 1; i++) {
                            strTemp += arr[i] + delimiter;
                        }
                        newHead = strTemp +  arr[headIndex - 1];
                    } else {
                        newHead = null;
                    }
                }
            } else {
                // A negative head counts back from the end: -2 on five parts gives start 3, so
                // parts 0 to 2 form the head; a start of 0 or less, e.g. -5 on five, gives null.
                int start = headIndex + arr.length;
                if (start > 0) {
                    if (start >= arr.length) {
                        newHead = tempString;
                    } else {
                        for (int i = 0; i < start - 1; i++) {
                            strTemp += arr[i] + delimiter;
                        }
                        newHead =  strTemp + arr[start - 1];
                    }
                } else {
                    newHead = null;
                }

            }

            // The mid spans the parts between the head's end and the tail's start, each turned
            // into a 0-based position when negative; any empty or inverted range yields null.
            if (headSign > 0) {
                if (tailSign > 0) {
                    if (headIndex > arr.length - 1) {
                        newMid = null;
                    } else if (headIndex <= 0) {
                        newMid = null;
                    } else if (tailIndex <= headIndex) {
                        newMid = null;
                    } else {
                        // min keeps end within the array, so tail 9 on five parts runs the mid to
                        // the last part.
                        int end = min(tailIndex, arr.length);
                        for (int i = headIndex; i < end - 1; i++) {
                            newMid += arr[i] +  delimiter;
                        }
                        newMid += arr[end - 1];
                    }
                } else {
                    // Positive head with negative tail: head 2 and tail -1 on five parts give end
                    // 4 and a mid of parts 2 and 3; when the head reaches end, nothing is added
                    // and the mid becomes null.
                    int end = tailIndex + arr.length;
                    if (end <= 0) {
                        newMid = null;
                    } else {
                        for (int i = headIndex; i < end - 1; i++) {
                            newMid += arr[i] + delimiter;
                        }
                        if (headIndex < end) {
                            newMid += arr[end - 1] ;
                        } else {
                            if (newMid.equals("")) {
                                newMid = null;
                            }
                        }
                    }
                }
            } else {
                if (tailSign > 0) {
                    // Negative head with positive tail: head -3 on five parts starts at part 2,
                    // and tail 4 ends the mid after part 3.
                    int start = headIndex + arr.length;
                    if (start <= 0) {
                        newMid = null;
                    } else if (start >= tailIndex) {
                        newMid = null;
                    } else {
                        int end = min(tailIndex, arr.length);
                        for (int i = start; i < end - 1; i++) {
                            newMid += arr[i] + delimiter;
                        }
                        newMid += arr[end - 1];
                    }
                } else {
                    // Both negative: start and end are converted the same way, and the mid is null
                    // unless start lies before end.
                    int start = headIndex + arr.length;
                    int end = tailIndex + arr.length;
                    if ((start <= 0) || (end <= 0)) {
                        newMid = null;
                    } else if (start >= end) {
                        newMid = null;
                    } else {
                        for (int i = start; i < end - 1; i++) {
                            newMid += arr[i] + delimiter;
                        }
                        newMid += arr[end - 1];
                    }
                }
            }

            // A positive tail takes the parts from tailIndex to the end; tail 0 rejoins every
            // part, and an index at or past the count gives null.
            if (tailSign > 0) {
                if (tailIndex >= arr.length) {
                    newTail = null;
                } else {
                    for (int i = tailIndex; i < arr.length - 1; i++) {
                        newTail += arr[i] + delimiter;
                    }
                    if (tailIndex < arr.length) {
                        newTail += arr[arr.length - 1] ;
                    }
                }
            } else {
                // A negative tail counts back: -1 on five parts starts at part 4, giving only the
                // last part, while a start of 0 or less returns the whole text.
                int start = tailIndex + arr.length;
                if (start > 0) {
                    for (int i = start; i < arr.length - 1; i++) {
                        newTail += arr[i] + delimiter;
                    }
                    if (start < arr.length) {
                        newTail += arr[arr.length - 1];
                    }
                } else {
                    newTail = tempString;
                }
            }


            row = new Vector();
            row.add(newHead);
            row.add(newMid);
            row.add(newTail);

            // Three 150-pixel columns for Head, Mid and Tail; a null head, mid or tail is passed
            // to the model as is.
            int[] widthColumn = new int[] {150, 150,150};
            String columnName[] = {"Head", "Mid", "Tail"};
            v.add(row);
            ARTableModel model = new ARTableModel(v, columnName);
            model.setEditable(false);
            sampleTable = new ARTable(model,widthColumn);
            sampleTable.setVisible(true);

            scrollPane.setViewportView(sampleTable);
            scrollPane.setVisible(true);
            // Sizing the viewport to the table's preferred size fits the scroll pane to the single
            // row.
            sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());


        } catch (Exception e) {
            // On any failure, such as a splitter that Pattern.compile rejects, the preview is
            // cleared and the stack trace printed.
            sampleTable = null;

            scrollPane.setViewportView(sampleTable);
            scrollPane.setVisible(true);
            e.printStackTrace();

        }
    }
    /**
     * Holds the last compiled pattern; getPattern replaces it on every call.
     */
    private Pattern pattern;

    protected Pattern getPattern(String token) {
        pattern = Pattern.compile(token);
        return pattern;
    }

    /**
     * Trims before parsing and returns 0 for null or unreadable text instead of throwing.
     */
    public int getInt(String s) {
        int result = 0;
        try {
            result = Integer.parseInt(s.trim());
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * Clamps the mid's end index to the part count.
     */
    private static int min(int a, int b) {
        if (a < b) {
            return a;
        } else {
            return b;
        }
    }
}
