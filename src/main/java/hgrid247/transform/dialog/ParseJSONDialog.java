/*
 * Swing dialog that edits the parameter string of one transform node in a JSON-parsing step. The
 * four-argument constructor builds the widgets, titles the window from the node and its
 * neighbours, splits the stored parameter on the Ò character into the JSON-fields text and the
 * array-delimiter text, and centres the window. Pressing OK joins both texts back with Ò, writes
 * the result to the node, relabels the node and disposes the dialog. The main method shows the
 * empty form on its own.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class ParseJSONDialog extends JDialog
{

    private TransformDlg tranformDlg;
        
    public TransformDlg getTranformDlg()
    {
    	return tranformDlg;
    }
    
    public void setTranformDlg(TransformDlg tranformDlg)
    {
		this.tranformDlg = tranformDlg;
    }
    
	/**
	 * Builds the form without a node, so transformNode and transformParameter stay null; main uses
	 * this constructor to show the bare form.
	 */
	public ParseJSONDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	/**
	 * The OK listener created in initComponents reads transformNode only when clicked, so
	 * assigning the field after initComponents is enough.
	 */
	public ParseJSONDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode,TransformParameter transformParameter)
	{
		super(parent, modal);
		initComponents();
		this.transformNode=transformNode;
		this.transformParameter=transformParameter;
		// The title reads input->Name->output, where Name is the text after the last dot of the
		// transform name: input "src", name "a.b.ParseJSON" and output "dst" give
		// src->ParseJSON->dst. An empty input or output is replaced by the first previous or next
		// node's short name plus "()", or left out when there is no such node.
		String transformName = transformNode.getTransformName();
		String tmpTransformName[] = transformName.split("\\.");
		String inputField = transformNode.getInputField();
		String outputField = transformNode.getOutputField();

		String transformLabel = "";
		if (!inputField.trim().equals("")){
			transformLabel = transformLabel+inputField+"->";
		}else{
			if (transformNode.getPrevTransNode().size()>0){
				transformName = transformNode.getPrevTransNode().get(0).getTransformName();
				String prevTransformName[] = transformName.split("\\.");
				transformLabel = transformLabel+prevTransformName[prevTransformName.length-1]+"()->";
			}
		}
		transformLabel = transformLabel+tmpTransformName[tmpTransformName.length-1];
		
		if (!outputField.trim().equals("")){
			transformLabel = transformLabel+"->"+outputField;
		}else{
			if (transformNode.getNextTransNode().size()>0){
				transformName = transformNode.getNextTransNode().get(0).getTransformName();
				tmpTransformName = transformName.split("\\.");
				transformLabel = transformLabel+"->"+tmpTransformName[tmpTransformName.length-1]+"()";
			}
		}
		setTitle("Parameter of  '" + transformLabel+"'");
		
		// A node with no parameter of its own falls back to the value held by transformParameter.
		// Splitting "id,nameÒ;" gives ["id,name", ";"]. Trailing empty parts are dropped, so
		// "id,nameÒ" gives one element and the delimiter field stays blank.
		String parArr[];
		if (transformNode.getParameter()==null)
			 parArr= this.transformParameter.getParameter().split("Ò");
		else
			 parArr= transformNode.getParameter().split("Ò");
		// The length check matters because a stored "Ò", with both parts empty, splits into a
		// zero-length array.
		if (parArr.length>0){
			jsonFieldsField.setText(parArr[0]);
			if (parArr.length>1){
				arrayDelimiterField.setText(parArr[1]);
			}
		}
		
		// Sets a fixed 500x220 size that replaces the size pack() chose, centred on screen: on a
		// 1920x1080 screen the window lands at (710, 430).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 500;
        int h = 220;
        setBounds((dim.width-w)/2, (dim.height-h)/2, w, h);
	}

	/** Creates the form's components and lays them out. */
	private void initComponents()
	{

		jsonFieldsLabel = new javax.swing.JLabel();
		jsonFieldsColonLabel = new javax.swing.JLabel();
		jsonFieldsField = new javax.swing.JTextField();
		delimiterLabel = new javax.swing.JLabel();
		delimiterColonLabel = new javax.swing.JLabel();
		arrayDelimiterField = new javax.swing.JTextField();
		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();

		// Closing the window without OK disposes it and leaves the node's parameter and label as
		// they were.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jsonFieldsLabel.setText("JSON-Fields");

		jsonFieldsColonLabel.setText(":");

		jsonFieldsField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

		delimiterLabel.setText("JSON Array Delimiter");

		delimiterColonLabel.setText(":");

		arrayDelimiterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)	{
				// Joins the raw texts with Ò, the separator the constructor splits on, without
				// passing them through encodeSparatorChar. The node label then shows
				// className(fields,delimiter) with a comma between the two texts.
				String parevt = jsonFieldsField.getText()+"Ò"+arrayDelimiterField.getText();
				transformNode.setParameter(parevt);
				String transformLabel = jsonFieldsField.getText()+","+arrayDelimiterField.getText();
				transformNode.getLabel().setText(transformNode.getClassName()+"("+transformLabel+")");
			    dispose();
			}
		});
		
		buttonPanel.add(okButton);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels and colons form the left column and the text fields the right. The delimiter
		// field is fixed at 74 wide with a stretchable gap after it, and the button panel spans
		// the full width below.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jsonFieldsLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(jsonFieldsColonLabel)).addGroup(layout.createSequentialGroup().addComponent(delimiterLabel, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(delimiterColonLabel))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jsonFieldsField).addGroup(layout.createSequentialGroup().addComponent(arrayDelimiterField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE).addGap(0, 317, Short.MAX_VALUE)))).addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jsonFieldsField, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE).addComponent(jsonFieldsColonLabel).addComponent(jsonFieldsLabel)).addGap(27, 27, 27).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(arrayDelimiterField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addComponent(delimiterColonLabel).addComponent(delimiterLabel)).addGap(18, 18, 18).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(70, 70, 70)));
    

		pack();
	}
	
	
	private JButton okButton;
	private TransformParameter	transformParameter;
	TransformNode 		transformNode;
	JTextField arrayDelimiterField;
	JTextField jsonFieldsField;
	private JPanel buttonPanel;
	private JLabel delimiterColonLabel;
	private JLabel delimiterLabel;
	private JLabel jsonFieldsColonLabel;
	private JLabel jsonFieldsLabel;

	/**
	 * Shows the empty form on the event thread and ends the JVM when its window is closed.
	 */
	public static void main(String args[])
	{
		java.awt.EventQueue.invokeLater(new Runnable() {
			public final void run()
			{
				ParseJSONDialog dialog = new ParseJSONDialog(new JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e)
					{
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Reverses encodeSparatorChar: hek_sign becomes #, com_sign a comma and sps_sign a space, and
	 * null becomes "". For example, "acom_signbsps_signc" becomes "a,b c".
	 */
	public String decodeSparatorChar(String paramText)
	{
		String retValue = paramText;

		if (retValue == null)
			retValue = "";

		retValue = retValue.replace("hek_sign", "#");
		retValue = retValue.replace("com_sign", ",");
		retValue = retValue.replace("sps_sign", " ");
						
		return retValue;
	}

	/**
	 * Replaces each #, comma and space with a word token, and treats null as "". For example, "a,
	 * b#" becomes "acom_signsps_signbhek_sign". None of the tokens contains a replaced character,
	 * so the order of the three replacements does not change the result.
	 */
	public String encodeSparatorChar(String paramText)
	{
		String retValue = paramText;
		
		if (retValue == null)
			retValue = "";
		
		String tmpParam = retValue.replace("#", "hek_sign");
		tmpParam = tmpParam.replace(",", "com_sign");	   
		tmpParam = tmpParam.replace(" ", "sps_sign");	   
		
		return tmpParam;
	}

	
	
}
