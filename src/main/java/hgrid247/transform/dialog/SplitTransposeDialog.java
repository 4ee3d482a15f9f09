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
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

public class SplitTransposeDialog extends javax.swing.JDialog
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
	
	/** Creates new form SplitTransposeDialog */
	public SplitTransposeDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		
		new JFileChooser();
		initComponents();
	}
	
	/** Creates new form SplitTransposeDialog */
	public SplitTransposeDialog(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter,
			RecordNode recordNode, RecordView recordView)
	{
		super(parent, modal);
		new JFileChooser();
		
		initComponents();
		
		this.transformNode = transformNode;
		this.transformParameter = transformParameter;
		this.recordNode = recordNode;
		this.recordView = recordView;
		
		String extraInfo = transformNode.getExtraInfo();
		extraInfo = extraInfo.trim();
		if(!extraInfo.equals(""))
		{
			String[] split = extraInfo.split(splitSeparator);
			try
			{
				String fileName  = split[0].trim();
				String groupName = split[1].trim();
				String groupKeyName = split[2].trim();
			}
			catch(Exception e)
			{
				//no problem.
			}
		}
		String[] split = transformNode.getTransformName().split("\\.");
		String inputField = transformNode.getInputField();
		String outputField = transformNode.getOutputField();
		String title = "";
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
		if(transformNode.getParameter() == null)
		{
			
			String param =	this.transformParameter.getParameter();
			String[] parameterArr = param.split(",");
			if(parameterArr.length>0)
			{
				splitterField.setText(Helper.decodeSymbool(parameterArr[0])); //splitter
			}
			else
			{
				this.counterCheckBox.setSelected(false);
				counterDelimiterField.setText("");
			}
			if(parameterArr.length>=2)
			{
				String withCounter = Helper.decodeSymbool(parameterArr[1]); //with register counter
				if(!withCounter.trim().equals(""))
				{
					if(withCounter.equals("true"))
					{
						this.counterCheckBox.setSelected(true);
					}
					else
						this.counterCheckBox.setSelected(false);
				}
				else
					this.counterCheckBox.setSelected(false);
				
			}
			else
			{
				this.counterCheckBox.setSelected(false);
				counterDelimiterField.setText("");
			}
			if(parameterArr.length>=3)
			{
				counterDelimiterField.setText(Helper.decodeSymbool(parameterArr[2])); //counter delimiter
			}
			else
			{
				counterDelimiterField.setText("");
			}
			
		}
		else
		{
			
			String param =	transformNode.getParameter();
			String[] parameterArr = param.split(",");
			if(parameterArr.length>0)
			{
				splitterField.setText(Helper.decodeSymbool(parameterArr[0])); //splitter
			}
			else
			{
				this.counterCheckBox.setSelected(false);
				counterDelimiterField.setText("");
			}
			
			if(parameterArr.length>=2)
			{
				String withCounter = Helper.decodeSymbool(parameterArr[1]); //with register counter
				if(!withCounter.trim().equals(""))
				{
					if(withCounter.equals("true"))
					{
						this.counterCheckBox.setSelected(true);
					}
					else
						this.counterCheckBox.setSelected(false);
				}
				else
					this.counterCheckBox.setSelected(false);
				
			}
			else
			{
				this.counterCheckBox.setSelected(false);
				counterDelimiterField.setText("");
			}
			if(parameterArr.length>=3)
			{
				counterDelimiterField.setText(Helper.decodeSymbool(parameterArr[2])); //counter delimiter
			}
			else
			{
				counterDelimiterField.setText("");
			}
			
		}
		
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		int w = 480 ;
		int h = 200 ;
		
		super.setBounds((screenSize.width-w)/2,(screenSize.height-h)/2,w,h);
		
		
	}
	
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		
		splitterLabel = new javax.swing.JLabel();
		splitterColonLabel = new javax.swing.JLabel();
		splitterField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();
		counterCheckBox = new javax.swing.JCheckBox();
		counterDelimiterLabel = new javax.swing.JLabel();
		delimiterColonLabel = new javax.swing.JLabel();
		counterDelimiterField = new javax.swing.JTextField();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		splitterLabel.setText("Splitter String");
		splitterColonLabel.setText(":");
		splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));
		
		splitterField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
			}
		});
		
		
		
		splitterField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent evt)
			{
			}
		});
		
		
		
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				SplitTransposeDialog splitTransposeDialog = SplitTransposeDialog.this;
				SplitTransposeDialog thisDlg   = SplitTransposeDialog.this;
				SplitTransposeDialog thisClass = SplitTransposeDialog.this;
				boolean canClose = true;
				if( (splitTransposeDialog.splitterField.getText().equals("")) )
				{
					ARUtility.message("Delimiter String may not be emtpy !");
					canClose = false;
				}
				if(canClose)
				{
					String splitter = thisDlg.splitterField.getText().trim();
					String delimiter = thisDlg.counterDelimiterField.getText();
					
					if (splitter.equals("\\|"))
					{
						splitter = "\\\\|";
					}
					else if (splitter.equals("\\s"))
					{
						splitter = "\\\\s";
					}
					else if (splitter.equals("\\^"))
					{
						splitter = "\\\\^";
					}
					else if (splitter.equals("\\]"))
					{
						splitter = "\\\\]";
					}
					else if (splitter.equals("\\["))
					{
						splitter = "\\\\[";
					}
					else if (splitter.equals("\\."))
					{
						splitter = "\\\\.";
					}
					else if (splitter.equals("\\?"))
					{
						splitter = "\\\\?";
					}
					else if (splitter.equals("\\t"))
					{
						splitter = "\\\\t";
					}
					else if (splitter.equals("\""))
					{
						splitter = "\\\"";
					}
					else if (splitter.equals("\\"))
					{
						splitter = "\\\\";
					}
					
					String param = "";
					if(thisDlg.counterCheckBox.isSelected())
					{
						param = 	Helper.encodeSymbool(splitter)+","+"true"+","+Helper.encodeSymbool(delimiter);
					}
					else
					{
						param = 	Helper.encodeSymbool(splitter)+","+"false"+","+"";
					}
					thisDlg.transformNode.setParameter(param);
					thisDlg.transformNode.getLabel().setText(thisDlg.transformNode.getClassName()+"(" + Helper.decodeSymbool(param)+")");
					thisClass.dispose();
					
				}
			}
		});
		
		
		counterCheckBox.setText("Counter Included");
		counterCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				SplitTransposeDialog thisDlg   = SplitTransposeDialog.this;
				if ( thisDlg.counterCheckBox.isSelected() )
				{
					thisDlg.counterDelimiterField.setEditable(true);
					if(thisDlg.counterDelimiterField.getText().trim().equals(""))
					{
						thisDlg.counterDelimiterField.setText("\u0009");
					}
				}
				else
				{
					thisDlg.counterDelimiterField.setEditable(false);
				}
				
				
			}
		});
		
		
		
		counterDelimiterLabel.setText("Delimiter between counter & content");
		delimiterColonLabel.setText(":");
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addComponent(splitterLabel, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				.addGap(45, 45, 45)
				.addComponent(splitterColonLabel, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(splitterField))
				.addGroup(layout.createSequentialGroup()
				.addComponent(counterCheckBox, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(counterDelimiterLabel, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(delimiterColonLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(counterDelimiterField, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))))
				.addGroup(layout.createSequentialGroup()
				.addGap(186, 186, 186)
				.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(47, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(splitterLabel)
				.addComponent(splitterColonLabel)
				.addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(counterCheckBox)
				.addComponent(counterDelimiterLabel)
				.addComponent(delimiterColonLabel)
				.addComponent(counterDelimiterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(41, 41, 41)
				
				.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(47, Short.MAX_VALUE))
				);
		
		pack();
	}// </editor-fold>//GEN-END:initComponents
	
	
	public static void main(String args[])
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				SplitTransposeDialog dialog = new SplitTransposeDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter()
				{
					public void windowClosing(java.awt.event.WindowEvent e)
					{
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
	
	
	
	
	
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
	
	
	protected java.util.regex.Pattern getPattern(String pattern)
	{
		this.pattern = Pattern.compile(pattern);
		
		return (this.pattern);
	}
	
	
	
	
	
	
	
	static class SampleFilter extends javax.swing.filechooser.FileFilter
	{
		public void setMode(int pdfSample2)
		{
		}
		
		
		public boolean accept(java.io.File f)
		{
			if(f != null)
			{
				return true;
			}
			return false;
		}
		
		public String getDescription()
		{
			return null;
		}
		
		
	}
	
	
	public void insetFieldName(String[] splitFields)
	{
		int linecount = recordNode.getNumItems();
		ListArea listArea = recordNode.getListArea();
		int numItems = listArea.getNumItems();
		int n =0;
		for(int i=0; i<splitFields.length; i++)
		{
			if(! recordNode.existField(splitFields[i]) )
			{
				JGoText label = new JGoText(""+ (linecount+n));
				n++;
				JGoObject field = recordView.makeItemField(splitFields[i].trim());
				JGoObject secindDotType = recordView.makeOutputFieldType();
				JGoImage image = new JGoImage();
				if(recordNode.isVertical())
				{
					image.setSize(10,12);
					label.setSize(30,12);
					label.setBkColor(Color.GRAY);
				}
				else
				{
					image.setSize(30,40);
				}
				SimpleNodePort fromPort = null;
				JGoPort  toPort = null;
				if (recordNode.isScrollBarOnRight())
				{
					fromPort = new SimpleNodePort(true);
				}
				else
				{
					toPort = new JGoPort();
					toPort.setSize(5,5);
					toPort.setFromSpot(4);
					toPort.setToSpot(4);
				}
				recordNode.addItem(			field, fromPort, toPort, label, secindDotType);
			}
		}
		
		int numItems2 = recordNode.getNumItems();
		recordNode.setHeight(18+18*numItems2);
		
		listArea = recordNode.getListArea();
		listArea.getScrollBar();
	}
	
	
	TransformNode transformNode;
	private Pattern pattern;
	javax.swing.JCheckBox counterCheckBox;
	javax.swing.JTextField counterDelimiterField;
	private javax.swing.JLabel counterDelimiterLabel;
	private javax.swing.JLabel delimiterColonLabel;
	private javax.swing.JButton okButton;
	javax.swing.JTextField splitterField;
	private javax.swing.JLabel splitterColonLabel;
	private javax.swing.JLabel splitterLabel;
	private TransformParameter transformParameter;
	
	private RecordNode recordNode;
	private RecordView recordView ;
	
	private String splitSeparator = "\u00d3";
	
}
