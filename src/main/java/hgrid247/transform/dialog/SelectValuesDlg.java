package hgrid247.transform.dialog;

import com.meltebex.haffana.ARUtility;

import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the SelectValues transform, in the pattern of SplitTransposeDialog. The
 * parameter is the delimiter string of the selected values; like the other reference transforms,
 * the values file itself is given as an argument when the flow runs.
 */
public class SelectValuesDlg extends javax.swing.JDialog
{
	private TransformDlg tranformDlg;

	public void setTranformDlg(TransformDlg tranformDlg)
	{
		this.tranformDlg = tranformDlg;
	}

	public SelectValuesDlg(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	public SelectValuesDlg(java.awt.Frame parent, boolean modal, TransformNode transformNode, TransformParameter transformParameter,
			RecordNode recordNode, RecordView recordView)
	{
		super(parent, modal);
		initComponents();

		this.transformNode = transformNode;
		this.transformParameter = transformParameter;

		setTitle(TransformParameter.dialogTitle(transformNode));

		String param = transformNode.getParameter() == null ? this.transformParameter.getParameter() : transformNode.getParameter();
		splitterField.setText(Helper.decodeSymbool(param.split(",")[0]));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		super.setBounds((screenSize.width - 400) / 2, (screenSize.height - 150) / 2, 400, 150);
	}

	private void initComponents()
	{
		splitterLabel = new javax.swing.JLabel();
		splitterField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		splitterLabel.setText("Delimiter String  :");
		splitterField.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 12));

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (splitterField.getText().equals(""))
				{
					ARUtility.message("Delimiter String may not be emtpy !");
					return;
				}
				// escaped splitters are stored with a doubled backslash, as SplitTransposeDialog does
				String param = Helper.encodeSymbool(TransformParameter.escapeSplitter(splitterField.getText().trim()));
				transformNode.setParameter(param);
				transformNode.getLabel().setText(transformNode.getClassName() + "(" + Helper.decodeSymbool(param) + ")");
				dispose();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(splitterLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
				.addGap(30, 30, 30)
				.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGap(30, 30, 30)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(splitterLabel)
				.addComponent(splitterField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				.addComponent(okButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		pack();
	}

	TransformNode transformNode;
	private javax.swing.JButton okButton;
	javax.swing.JTextField splitterField;
	private javax.swing.JLabel splitterLabel;
	private TransformParameter transformParameter;
}
