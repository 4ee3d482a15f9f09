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

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Parameter dialog of the Tail transform, in the pattern of HeadDialog. The parameter is
 * "token,index": the tail of the text from the index-th token to the end; a negative index counts
 * from the right. A sample text shows the result.
 */
public class TailDialog extends javax.swing.JDialog
{
	private TransformDlg transformDlg;

	private TransformParameter transformParameter;

	TransformNode transformNode;

	public void setTranformDlg(TransformDlg transformDlg)
	{
		this.transformDlg = transformDlg;
	}

	public TailDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	public TailDialog(java.awt.Frame parent, boolean modal,
			TransformNode transformNode, TransformParameter transformParameter)
	{
		super(parent, modal);
		initComponents();

		this.transformNode = transformNode;
		this.transformParameter = transformParameter;

		setTitle(TransformParameter.dialogTitle(transformNode));

		String parameter[];
		if (transformNode.getParameter() == null)
		{
			parameter = this.transformParameter.getParameter().split(",");
		} else
		{
			parameter = transformNode.getParameter().split(",");
		}
		tokenField.setText(Helper.decodeSymbool(parameter[0]));
		if (parameter.length > 1)
		{
			indexField.setText(parameter[1]);
		}
		sampleField.setText(this.transformNode.getExtraInfo());

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 420) / 2, (screenSize.height - 300) / 2, 420, 300);
		this.createSample();
	}

	final boolean isIndexValid()
	{
		try
		{
			Integer.parseInt(indexField.getText().trim());
		} catch (Exception e)
		{
			ARUtility.message("Index is not valid !");
			return false;
		}
		return true;
	}

	private void initComponents()
	{
		tokenLabel = new javax.swing.JLabel();
		indexLabel = new javax.swing.JLabel();
		tokenField = new javax.swing.JTextField();
		indexField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();
		separator = new javax.swing.JSeparator();
		sampleLabel = new javax.swing.JLabel();
		sampleField = new javax.swing.JTextField();
		scrollPane = new javax.swing.JScrollPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		tokenLabel.setText("Token  :");

		indexLabel.setText("Index  :");

		java.awt.event.ActionListener sampleListener = new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				createSample();
			}
		};
		tokenField.addActionListener(sampleListener);
		indexField.addActionListener(sampleListener);
		sampleField.addActionListener(sampleListener);

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (isIndexValid())
				{
					// escaped tokens are stored with a doubled backslash, as HeadDialog does
					String token = TransformParameter.escapeSplitter(tokenField.getText().trim());
					transformNode.setParameter(Helper.encodeSymbool(token) + "," + indexField.getText().trim());
					transformNode.setExtraInfo(sampleField.getText());
					transformNode.getLabel().setText(transformNode.getClassName() + "("
							+ Helper.decodeSymbool(transformNode.getParameter()) + ")");
					dispose();
				}
			}
		});
		sampleLabel.setText("Sample Text : ");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(separator, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(tokenLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
												.addComponent(indexLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(tokenField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
												.addComponent(indexField, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
										.addGap(30, 30, 30)
										.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(sampleLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sampleField, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(26, 26, 26)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(tokenLabel)
								.addComponent(tokenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(indexLabel)
								.addComponent(indexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(okButton))
						.addGap(18, 18, 18)
						.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(sampleLabel)
								.addComponent(sampleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(15, Short.MAX_VALUE)));

		pack();
	}

	/**
	 * Shows the tail of the sample text in a one-row table, e.g. "a/b/c/d" with "/,2" gives "c/d"
	 * and with "/,-1" gives "d". An index past the last token gives an empty cell.
	 */
	public void createSample()
	{
		String line = sampleField.getText().trim();
		String token = tokenField.getText().trim();
		if (line.equals("") || token.equals(""))
		{
			scrollPane.setViewportView(null);
			return;
		}
		try
		{
			String splitter = Helper.getSplitter(token);
			String delimiter = Helper.getDelimiter(splitter);
			String tmp[] = Pattern.compile(splitter).split(line, -1);
			int index = Integer.parseInt(indexField.getText().trim());
			int pos = index < 0 ? index + tmp.length : index;
			int start = Math.max(pos, 0);
			String tail = "";
			for (int j = start; j < tmp.length; j++)
			{
				tail = tail + (j > start ? delimiter : "") + tmp[j];
			}

			Vector<Vector<String>> rowData = new Vector<Vector<String>>();
			Vector<String> vec = new Vector<String>();
			vec.add(tail);
			rowData.add(vec);
			ARTableModel model = new ARTableModel(rowData, new String[] { "T a i l" });
			model.setEditable(false);
			ARTable sampleTable = new ARTable(model, new int[] { 300 });
			scrollPane.setViewportView(sampleTable);
			sampleTable.setPreferredScrollableViewportSize(sampleTable.getPreferredSize());
		} catch (Exception e)
		{
			scrollPane.setViewportView(null);
			Helper.debug(TailDialog.class, "sample : " + e.getMessage());
		}
	}

	private javax.swing.JButton okButton;
	private javax.swing.JLabel tokenLabel;
	private javax.swing.JLabel indexLabel;
	private javax.swing.JLabel sampleLabel;
	private javax.swing.JSeparator separator;
	private javax.swing.JScrollPane scrollPane;
	javax.swing.JTextField indexField;
	javax.swing.JTextField sampleField;
	javax.swing.JTextField tokenField;
}
