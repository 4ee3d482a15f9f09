/*
 * Dialog for editing a transform node's two-part parameter: a group value and a default value. The
 * full constructor builds a title from the node's fields or its neighbouring nodes, loads the
 * comma-separated parameter from the node (or from the transformParameter default when the node
 * has none), and centres the dialog on screen. On OK, the group must be non-empty; the two values
 * are encoded, joined with a comma, written back to the node, shown in the node's label, and the
 * dialog is disposed.
 */
package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class SplitByGroupDlg extends javax.swing.JDialog
{
	/**
	 * Holds the last regex compiled by getPattern.
	 */
	private Pattern pattern;
	private TransformDlg tranformDlg;
	public TransformDlg getTranformDlg()
	{
		return tranformDlg;
	}
	
	public void setTranformDlg(TransformDlg tranformDlg)
	{
		this.tranformDlg = tranformDlg;
	}
	/** Creates new form SplitByGroupDlg */
	public SplitByGroupDlg(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}
	
	/** Creates new form SplitByGroupDlg */
	public SplitByGroupDlg(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter)
	{
		super(parent, modal);
		initComponents();
		this.transformNode = transformNode;
		this.transformParameter = transformParameter;
		
		// Keeps only the last dot-separated segment, so "a.b.SplitByGroup" yields "SplitByGroup".
		String [] split = transformNode.getTransformName().split("\\.");
		String inputField = transformNode.getInputField();
		String outputField = transformNode.getOutputField();
		String title = "";
		// Each side of the title prefers the node's own field name and otherwise uses the first
		// linked node's short name with "()"; with input "name", no output field and next node
		// "x.Trim", the title is "name->SplitByGroup->Trim()".
		if(!inputField.trim().equals(""))
		{
			title = title + inputField + "->";
		}
		else
		{
			if(transformNode.getPrevTransNode().size()>0)
			{
				TransformNode simpleTransformNode = (transformNode.getPrevTransNode()).get(0);
				String[] split3 = simpleTransformNode.getTransformName().split("\\.");
				title = title + split3[split3.length-1] +"()" + "->";
			}
		}
		title = title + split[split.length-1];
		if(!outputField.trim().equals(""))
		{
			title = title + "->" + outputField;
		}
		else
		{
			if(transformNode.getNextTransNode().size()>0)
			{
				TransformNode simpleTransformNode = (transformNode.getNextTransNode()).get(0);
				String[] split3 = simpleTransformNode.getTransformName().split("\\.");
				title = title + "->" + split3[split3.length-1] +"()";
			}
		}
		this.setTitle("Parameter of"+"  '" + title + "'");
		String[] parameterArr;
		// A node with no saved parameter falls back to the default string from transformParameter.
		if(transformNode.getParameter() == null)
		{
			parameterArr =	this.transformParameter.getParameter().split(",");
		}
		else
		{
			parameterArr = transformNode.getParameter().split(",");
		}
		// Index 0 is the group and index 1 the default, the same order OK writes them in.
		// String.split drops trailing empty pieces, so "grp," gives length 1 and the default field
		// stays blank.
		groupField.setText(Helper.decodeSymbool(parameterArr[0]));
		if(parameterArr.length>1)
			defaultValueField.setText(Helper.decodeSymbool(parameterArr[1]));
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		int w = 430 ;
		int h = 200 ;
		
		// Centres a 430x200 window, e.g. on a 1920x1080 screen x=(1920-430)/2=745,
		// y=(1080-200)/2=440; this replaces the size set by pack().
		super.setBounds((screenSize.width-w)/2,(screenSize.height-h)/2,w,h);
	}
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		
		groupFileLabel = new javax.swing.JLabel();
		defaultValueLabel = new javax.swing.JLabel();
		groupColonLabel = new javax.swing.JLabel();
		defaultColonLabel = new javax.swing.JLabel();
		groupField = new javax.swing.JTextField();
		defaultValueField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();
		
		// Closing the window without OK leaves the node's parameter unchanged.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		groupFileLabel.setText("Group File");
		defaultValueLabel.setText("Default Value");
		groupColonLabel.setText(":");
		defaultColonLabel.setText(":");
		groupField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				
			}
		});
		
		
		defaultValueField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				
			}
		});
		
		
		
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				SplitByGroupDlg SplitPatternDialog = SplitByGroupDlg.this;
				SplitByGroupDlg thisDlg   = SplitByGroupDlg.this;
				SplitByGroupDlg thisClass = SplitByGroupDlg.this;
				boolean canClose = true;
				// Only an exactly empty field is rejected here; a field of spaces passes and is
				// then stored trimmed to empty.
				if(SplitPatternDialog.groupField.getText().equals(""))
				{
					ARUtility.message("Reference file group does not exist !");
					canClose = false;
				}
				if(canClose)
				{
					// The group is trimmed but the default value is kept as typed, so leading or
					// trailing spaces in the default survive.
					String group = thisDlg.groupField.getText().trim();
					String value = thisClass.defaultValueField.getText();
					String param = Helper.encodeSymbool(group)+","
					+Helper.encodeSymbool(value);
					// Writing the parameter before updating the label matters, because the label
					// text is read back from getParameter().
					thisDlg.transformNode.setParameter(param);
					thisDlg.transformNode.getLabel().setText(thisDlg.transformNode.getClassName()+"(" + Helper.decodeSymbool(thisDlg.transformNode.getParameter())+")");
					thisDlg.dispose();
				}
			}
		});
		
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(defaultValueLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(groupFileLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addGroup(layout.createSequentialGroup()
				.addComponent(groupColonLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(groupField))
				.addGroup(layout.createSequentialGroup()
				.addComponent(defaultColonLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(defaultValueField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE))))
				.addGroup(layout.createSequentialGroup()
				.addGap(173, 173, 173)
				.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(22, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGap(26, 26, 26)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(groupFileLabel)
				.addComponent(groupColonLabel)
				.addComponent(groupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				
				.addGap(31, 31, 31)
				
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(defaultValueLabel)
				.addComponent(defaultColonLabel)
				.addComponent(defaultValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(32, 32, 32)
				.addComponent(okButton)
				.addContainerGap(37, Short.MAX_VALUE))
				);
		
		// Sizes the dialog to its preferred layout; the full constructor then overrides this with
		// fixed bounds.
		pack();
	}// </editor-fold>//GEN-END:initComponents
	
	
	
	
	
	
	
	/**
	 * Reverses encodeSparatorChar, turning "hek_sign" into "#" and "com_sign" into ","; null is
	 * treated as empty.
	 */
	public String decodeSparatorChar(String text)
	{
		if(text == null)
		{
			text = "";
		}
		text = text.replace("hek_sign" , "#");
		text = text.replace("com_sign", ",");
		
		
		return text;
	}
	
	
	/**
	 * Replaces "#" and "," with word markers so the value can sit inside a comma-separated string,
	 * e.g. "a,b#" becomes "acom_signbhek_sign"; null becomes "".
	 */
	public String encodeSparatorChar(String text)
	{
		if(text == null)
		{
			text = "";
		}
		text = text.replace("#","hek_sign");
		text = text.replace(",","com_sign");
		
		
		return text;
	}
	
	
	/**
	 * Compiles the given regex and caches it in the pattern field; an invalid expression throws
	 * PatternSyntaxException.
	 */
	protected java.util.regex.Pattern getPattern(String pattern)
	{
		this.pattern = Pattern.compile(pattern);
		
		return (this.pattern);
	}
	
	
	
	/**
	 * Any parse failure, including null input, returns 0: " 42 " gives 42, while "4x" gives 0.
	 */
	public int getInt(String par)
	{
		int result = 0;
		try
		{
			result = Integer.parseInt(par.trim());
		}
		catch(Exception exc){
			result = 0;
		}
		return result ;
	}
	
	
	/**
	 * Package-private so the OK listener can reach them through the outer instance.
	 */
	JTextField defaultValueField;
	JTextField groupField;
	
	private javax.swing.JLabel defaultColonLabel;
	private javax.swing.JLabel defaultValueLabel;
	private javax.swing.JLabel groupColonLabel;
	private javax.swing.JLabel groupFileLabel;
	private javax.swing.JButton okButton;
	
	private TransformParameter transformParameter;
	/**
	 * Node whose parameter and label are rewritten on OK; the full constructor sets it.
	 */
	TransformNode transformNode;
	
}
