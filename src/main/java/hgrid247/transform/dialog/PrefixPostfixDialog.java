/*
 * Swing dialog that edits the prefix and postfix text of one transform node. The four-argument
 * constructor builds the widgets, titles the window from the node and its neighbours, splits the
 * stored parameter on commas and decodes each part into the two text fields. OK encodes both texts
 * so that a comma or # inside them is not read as the separator, stores them comma-joined on the
 * node, relabels the node and closes. decodeSparatorChar and encodeSparatorChar must stay inverse
 * to each other for a stored parameter to come back unchanged.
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
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class PrefixPostfixDialog extends JDialog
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
	 * Builds the form without a node, leaving transformNode and transformParameter null; main uses
	 * this constructor.
	 */
	public PrefixPostfixDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	public PrefixPostfixDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter)
	{
		super(parent, modal);
		initComponents();
		this.transformNode=transformNode;
		this.transformParameter=transformParameter;
		
		// Builds the same input->Name->output title as the JSON dialog, with the first previous or
		// next node's short name plus "()" standing in for an empty input or output field.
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
		
		// Uses the node's own parameter, or transformParameter's value when the node has none.
		// Commas inside the texts were stored as com_sign, so "Rcom_signX,end" splits into two
		// parts and decodes to prefix "R,X" and postfix "end".
		String parArr[];
		if (transformNode.getParameter()==null)
			parArr= this.transformParameter.getParameter().split(",");
		else
			 parArr= transformNode.getParameter().split(",");
		prefixField.setText(decodeSparatorChar(parArr[0]));
		// A stored "pre," loses its empty trailing part in split, so only the prefix is filled and
		// the postfix field stays blank.
		if (parArr.length>1){
			postfixField.setText(decodeSparatorChar(parArr[1]));
		}
		
        // Replaces the packed size with a fixed 350x200 window centred on screen: on a 1920x1080
        // screen it lands at (785, 440).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int w = 350;
        int h = 200;
        setBounds((dim.width-w)/2, (dim.height-h)/2, w, h);

	}

	/** Creates the form's components and lays them out. */
	private void initComponents()
	{

		prefixLabel = new javax.swing.JLabel();
		postfixLabel = new javax.swing.JLabel();
		prefixColonLabel = new javax.swing.JLabel();
		postfixColonLabel = new javax.swing.JLabel();
		prefixField = new javax.swing.JTextField();
		postfixField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();

		// Closing the window without OK leaves the node's parameter and label unchanged.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		prefixLabel.setText("Prefix Text");

		postfixLabel.setText("Postfix Text");

		prefixColonLabel.setText(":");

		postfixColonLabel.setText(":");

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt)	{
				// Encodes each text before joining, so prefix "[a,b]" and postfix "#" are stored
				// as "[acom_signb],hek_sign". That string holds exactly one separator comma, which
				// the constructor splits on. The label shown on the node uses the raw texts.
				String transformParameter = encodeSparatorChar(prefixField.getText())+","+encodeSparatorChar(postfixField.getText());
				transformNode.setParameter(transformParameter);
				String transformLabel = prefixField.getText()+","+postfixField.getText();
				transformNode.getLabel().setText(transformNode.getClassName()+"("+transformLabel+")");
			    dispose();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels are in the left column and the colons and fields in the right; the OK button sits
		// under the postfix field.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(postfixLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(prefixLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(prefixColonLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(prefixField, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(postfixColonLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(postfixField, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))).addGap(96, 96, 96)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(26, 26, 26).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(prefixLabel).addComponent(prefixColonLabel).addComponent(prefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(31, 31, 31).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(postfixLabel).addComponent(postfixColonLabel).addComponent(postfixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(okButton).addContainerGap(34, Short.MAX_VALUE)));

		pack();
	}

	private JLabel 		postfixColonLabel;
	private JLabel 		postfixLabel;
	JTextField 			postfixField;
	private JButton 	okButton;
	private JLabel 		prefixColonLabel;
	private JLabel 		prefixLabel;
	JTextField 			prefixField;
	private TransformParameter 	transformParameter;
	TransformNode 		transformNode;

	/**
	 * Shows the empty form on the event thread and exits the JVM when its window is closed.
	 */
	public static void main(String args[])
	{
		java.awt.EventQueue.invokeLater(new Runnable() {
			public final void run()
			{
				PrefixPostfixDialog dialog = new PrefixPostfixDialog(new JFrame(), true);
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
	 * Turns hek_sign back into # and com_sign back into a comma, and treats null as "". Spaces
	 * pass through unchanged, so "acom_sign b" becomes "a, b".
	 */
	public String decodeSparatorChar(String paramText)
	{
		String retValue = paramText;

		if (retValue == null)
			retValue = "";
			
		retValue = retValue.replace("hek_sign", "#");
		retValue = retValue.replace("com_sign", ",");
						
		return retValue;
	}

	/**
	 * Replaces # and commas with word tokens so the comma joining prefix and postfix stays the
	 * only separator. Spaces are stored as they are: "x, #" becomes "xcom_sign hek_sign".
	 */
	public String encodeSparatorChar(String paramText)
	{
		String retValue = paramText;
		
		if (retValue == null)
			retValue = "";
		
		String tmpParam = retValue.replace("#", "hek_sign");
		tmpParam = tmpParam.replace(",", "com_sign");	   
		
		return tmpParam;
	}

	
	
}
