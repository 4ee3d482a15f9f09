/*
 * A modal Swing dialog edits the parameter string of a grok transform node. The four-argument
 * constructor splits the node's stored parameter (or the TransformParameter default when that is
 * null) on commas into pattern, output-type code and dictionary, decodes them into the widgets,
 * and builds a title from the neighbouring nodes. The OK handler encodes the three values back
 * into one comma-joined string, stores it on the node and disposes the dialog. The builtin button
 * appends %{...} references chosen in a GrokListDlg to the pattern text, and uses fielNameNeeded
 * with its Check tally to decide whether each reference gets a generated field_N name.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.GrokListDlg;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class GrokDialog extends JDialog {

	private TransformDlg transformDlg;
    public TransformDlg getTranformDlg() {
		return transformDlg;
	}
	public void setTranformDlg(TransformDlg transformDlg) {
		this.transformDlg = transformDlg;
	}
	private JButton showBuiltinButton;
	/**
	 * Its item strings must match, character for character, the literals compared in the
	 * constructor and in the OK handler, or the type code maps to the wrong choice.
	 */
	JComboBox outputTypeCombo;
    private JButton okButton;
    private JLabel patternLabel;
    private JLabel outputTypeLabel;
    private JLabel patternColonLabel;
    private JLabel outputColonLabel;
    private JLabel additionalDictLabel;
    private JLabel additionalDictColonLabel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    JTextField dictionaryField;
    JTextArea patternArea;
    private TransformParameter transformParameter; 
    /**
     * Set only by the four-argument constructor; the OK handler writes the edited parameter back
     * into this node.
     */
    TransformNode transformNode;
    
    /**
     * Only builds and packs the widgets, so transformNode and transformParameter stay null; main
     * uses this form.
     */
    public GrokDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * Expects a non-null node whose input and output fields are non-null, because both are trimmed
     * before any check.
     */
    public GrokDialog(Frame parent, boolean modal, TransformNode transformNode,TransformParameter transformParameter) {
        super(parent, modal);
        initComponents();
        this.transformNode = transformNode;
        this.transformParameter = transformParameter;
        
		// The name is split on literal dots and only the last segment is shown, so "a.b.Grok"
		// gives "Grok".
		String[] nms=transformNode.getTransformName().split("\\.");
		String inputField=transformNode.getInputField();
		String outputField=transformNode.getOutputField();
		
		String titleStr="";
		
		// A blank input field falls back to the first previous node's short name plus "()".
		// Example: input "", previous "x.y.Parse", name "t.Grok", output "out" gives the title
		// "Parse()->Grok->out".
		if (!inputField.trim().equals(""))
			titleStr=titleStr+inputField+"->";
		else if (transformNode.getPrevTransNode().size()>0)
			titleStr=titleStr+((TransformNode) transformNode.getPrevTransNode().get(0)).getTransformName().split("\\.")[((TransformNode) transformNode.getPrevTransNode().get(0)).getTransformName().split("\\.").length-1]+"()->";
		
		titleStr=titleStr+nms[nms.length-1];
		
		if (!outputField.trim().equals(""))
			titleStr=titleStr+"->"+outputField;
		else if (transformNode.getNextTransNode().size()>0)
			titleStr=titleStr+"->"+((TransformNode) transformNode.getNextTransNode().get(0)).getTransformName().split("\\.")[((TransformNode) transformNode.getNextTransNode().get(0)).getTransformName().split("\\.").length-1]+"()";

		this.setTitle("Parameter of "+" '"+titleStr+"'");
		
		// Default code when the stored parameter has fewer than two comma parts.
		String outType="0";
		
		String[] result;
		// A node with no parameter yet takes the default string from transformParameter.
		if (transformNode.getParameter()==null)
		{
			result=transformParameter.getParameter().split(",");			
		}
		else
		{
			result=transformNode.getParameter().split(",");
		}

		// split on a non-null string returns at least one element, so result[0] always exists; an
		// empty parameter gives [""] and leaves the type at "0" and the dictionary empty.
		if (result.length>0)
	    {	    
	    	patternArea.setText(Helper.decodeSymbool(result[0]));
	    	if (result.length>1) outType=result[1];
	    	if (result.length>2) dictionaryField.setText(Helper.decodeSymbool(result[2]));
	    }
		
		// Code "0" selects tab, "1" comma, and any other value JSon; the OK handler writes "3" for
		// JSon, which falls into that last branch when read back.
		if (outType.equals("0")) this.outputTypeCombo.setSelectedItem("Tab Separated Value");
		else if (outType.equals("1")) this.outputTypeCombo.setSelectedItem("Comma Separated Value");
		else this.outputTypeCombo.setSelectedItem("JSon");

        // The size read here was set by pack() in initComponents. The dialog is centred: on a
        // 1920-pixel-wide screen an 800-pixel dialog gets x = (1920-800)/2 = 560.
        int w = this.getWidth();
        int h = this.getHeight();
        // Get the current screen size
        Dimension scrnsize = Toolkit.getDefaultToolkit().getScreenSize();
        // Determine the new location of the window
        int x = (scrnsize.width-w)/2;
        int y = (scrnsize.height-h)/2;
        // Move the window
        this.setBounds(x, y, w, h);


    }
    
    private void initComponents() {

        patternLabel = new JLabel();
        patternColonLabel = new JLabel();
        additionalDictLabel = new JLabel();
        additionalDictColonLabel = new JLabel();
        dictionaryField = new JTextField();
        buttonPanel = new JPanel();
        okButton = new JButton();
        outputTypeLabel = new JLabel();
        outputColonLabel = new JLabel();
        outputTypeCombo = new JComboBox();
        showBuiltinButton = new JButton();
        scrollPane = new JScrollPane();
        patternArea = new JTextArea();

        // Closing from the window frame disposes the dialog without touching the node's parameter;
        // only OK writes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        patternLabel.setText("Pattern");

        patternColonLabel.setText(":");

        additionalDictLabel.setText("Additional Dictionary");

        additionalDictColonLabel.setText(":");

        // Style 1 is bold.
        dictionaryField.setFont(new java.awt.Font("Courier New", 1, 12));

        okButton.setText("    OK    ");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	 String itemSelected;
            	 String iten;
            	 String outType;
                 // The selected label is mapped back to the numeric code stored in the parameter
                 // string.
                 itemSelected=outputTypeCombo.getSelectedItem().toString();
                 if (itemSelected.equalsIgnoreCase("Tab Separated Value")) outType="0";
                 else if (itemSelected.equalsIgnoreCase("Comma Separated Value")) outType="1";
                 else outType="3";
            	 
            	 // Newlines become spaces so the stored pattern is one line, then the ends are
            	 // trimmed.
            	 String s = patternArea.getText().replace("\n", " ").trim();
            	 
            	 // The stored layout is encoded pattern, type code and encoded dictionary joined
            	 // by commas, e.g. "<pattern>,1,<dictionary>", the same order the constructor
            	 // splits.
            	 iten=Helper.encodeSymbool(s);
                 iten=iten+","+outType;
                 iten=iten+","+Helper.encodeSymbool(dictionaryField.getText());
                 
                 transformNode.setParameter(iten);

            	 iten=patternArea.getText()+","+dictionaryField.getText();
            	 
        	     // Nodes not marked as edited get their label reset to the class name.
        	     if (!transformNode.isEdited())
        	    	 transformNode.getLabel().setText(transformNode.getClassName());
            	 
                dispose();                  
           }
        });
        buttonPanel.add(okButton);

        outputTypeLabel.setText("Output Type");

        outputColonLabel.setText(":");

        // These three strings are the only values the constructor and OK handler compare against.
        outputTypeCombo.setModel(new DefaultComboBoxModel(new String[] { "Tab Separated Value", "Comma Separated Value", "JSon" }));

        showBuiltinButton.setText("Show Builtin pattern");
        showBuiltinButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// The selection is read right after setVisible returns, so it must already be set
            	// by then.
            	GrokListDlg grokLisDlg = new GrokListDlg (null,true);
            	grokLisDlg.setVisible(true);
            	List listResult = grokLisDlg.getListSelected();
            	if (listResult!=null && listResult.size()>0)
            	{
            		StringBuilder pattern=new StringBuilder();
            		String patternName;
            		String fieldName;
            		String itemSelected;
            		int fieldCount=1;
            		int indx;
            	    Iterator iter = listResult.iterator();
            	    while (iter.hasNext()) {
            	        itemSelected = (String) iter.next();
                		// Each item is split at its first space: the part before is the pattern
                		// name and the trimmed rest the field name. With no space, or a space at
                		// index 0, the whole item serves as both.
                		indx=itemSelected.indexOf(" ");
                		if (indx>0)
                		{
                    		patternName=itemSelected.substring(0,indx);
                			fieldName=itemSelected.substring(indx+1).trim();
                		}
                		else
                		{
                		    patternName=itemSelected;
                		    fieldName=itemSelected;
                		}
                		
                		// Example: "NUMBER 123" has no '%', so a field name is needed and "
                		// %{NUMBER:field_1}" is appended.
                		if (fielNameNeeded(fieldName))
                		pattern.append(" %{"+patternName+":"+"field_"+fieldCount+"}");
                		else
                		pattern.append(" %{"+patternName+"}");
                		
                		// The counter rises for every item, even those appended without a name, so
                		// the numbers follow list position: first and third items named give
                		// field_1 and field_3.
                		fieldCount=fieldCount+1;	
            	    } 
            	    
            		// Empty text is replaced by the new references; otherwise they are added after
            		// one space.
            		String patternTxt=patternArea.getText().trim();
            		if (patternTxt.equals(""))
                		patternArea.setText(pattern.toString().trim());
            		else
            		{
            			patternTxt=patternTxt.trim()+" "+pattern.toString().trim();
                		patternArea.setText(patternTxt);
            		}
            	}
            }
        });


        patternArea.setColumns(20);
        // Style 0 is plain.
        patternArea.setFont(new java.awt.Font("Courier 10 Pitch", 0, 18)); // NOI18N
        patternArea.setLineWrap(true);
        patternArea.setRows(5);
        patternArea.setWrapStyleWord(true);
        scrollPane.setViewportView(patternArea);

        // Labels with their colons form the left column; the combo, dictionary field and pattern
        // scroll pane form the right column after an 18-pixel gap, with the button panel spanning
        // below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(patternLabel, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(patternColonLabel))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(outputTypeLabel, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(outputColonLabel))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(additionalDictLabel, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(additionalDictColonLabel)))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(outputTypeCombo, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                                .addComponent(showBuiltinButton, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
                            .addComponent(dictionaryField)
                            .addComponent(scrollPane))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(patternLabel)
                    .addComponent(patternColonLabel)
                    .addComponent(scrollPane))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputTypeLabel)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(outputColonLabel)
                        .addComponent(outputTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(showBuiltinButton)))
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(additionalDictLabel)
                    .addComponent(additionalDictColonLabel)
                    .addComponent(dictionaryField, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
                .addGap(28, 28, 28)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27))
        );

        // pack() sets the preferred size that the four-argument constructor reads to centre the
        // dialog, so it must run before that centring.
        pack();
    }
    
    /**
     * Shows an empty dialog built with the two-argument constructor on the event thread and ends
     * the program when the window is closed from its frame.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                GrokDialog dialog = new GrokDialog(new JFrame(), true);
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
    
    /**
     * Null is treated as empty. Each placeholder token is turned back into '#', ',' or a space.
     */
    public String decodeSparatorChar(String str)
    {
        if (str==null) str="";
        return str.replace("hek_sign","#").replace("com_sign",",").replace("sps_sign"," ");

    }
    
    /**
     * Null is treated as empty. Example: "a, b#" becomes "acom_signsps_signbhek_sign": first '#',
     * then ',', then the space are replaced.
     */
    public String encodeSparatorChar(String str)
    {
        if (str==null) str="";
        return str.replace("#","hek_sign").replace(",","com_sign").replace(" ","sps_sign");

    }
    
    // A field name is not needed only when the text already holds balanced %{...} groups
    // with at least one ':' per group.
    public boolean fielNameNeeded(String fieldName)
    {
        // result ends up as the value of error, so true means a generated field name is appended.
        boolean result=true;
        boolean error=false;
        char symbool;
        Check check = new Check();
        
        // Counts are totals over the whole string, not per group: "%{A}%{B:x:y}" gives 2 percents,
        // 2 and 2 braces and 2 colons, and so needs no field name.
        for (int i = 0; i < fieldName.length(); ++i) {
            symbool=fieldName.charAt(i);
            if (symbool=='%')
                check.setPct_count(check.getPct_count()+1);
            if (symbool==':')
                check.setDbp_count(check.getDbp_count()+1);
            if (symbool=='{')
                check.setObr_count(check.getObr_count()+1);
            if (symbool=='}')
                check.setCbr_count(check.getCbr_count()+1);
        }
         
        // Traces: "%{IP:client}" counts 1,1,1,1 and returns false; "%{IP}" has 0 colons against 1
        // percent and returns true; "client" has no '%' and returns true.
        if (check.getPct_count() > 0) {
            if (check.getPct_count() != check.getObr_count() || check.getPct_count() != check.getCbr_count()) {
                error = true;
            } else if (check.getDbp_count() < check.getPct_count()) {
                error = true;
            } else if (check.getDbp_count() >= check.getPct_count()) {
                error = false;
            }
        }
        else
            error = true;
        
        if (error)
            result= true;
        else
            result= false;
        
        return result;
    }
    
    /**
     * A fresh tally is built for each fielNameNeeded call, so counts never carry over between
     * items. Being an inner class, it is created through the enclosing dialog.
     */
    class Check{

        int pct_count = 0; //percent count
        int obr_count = 0; //open brace
        int cbr_count = 0; //close brace
        int dbp_count = 0; //colon count
        
        public int getPct_count() {
            return pct_count;
        }
            
        public void setPct_count(int pctCount) {
            pct_count = pctCount;
        }
            
        public int getObr_count() {
            return obr_count;
        }
            
        public void setObr_count(int obrCount) {
            obr_count = obrCount;
        }
            
        public int getCbr_count() {
            return cbr_count;
        }
            
        public void setCbr_count(int cbrCount) {
            cbr_count = cbrCount;
        }
            
        public int getDbp_count() {
            return dbp_count;
        }
            
        public void setDbp_count(int dbpCount) {
            dbp_count = dbpCount;
        }
    }
}
