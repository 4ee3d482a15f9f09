/*
 * Dialog that edits the four parameters of a text-replace transform: target text, replacement
 * text, from index and to index. The four-argument constructor takes a '#'-separated parameter
 * string from the TransformNode, or from the TransformParameter when the node has none. It decodes
 * each part into its field and builds a title from neighbouring nodes. Pressing OK encodes the
 * fields, joins them with '#', stores that on the node, writes the raw text into the node's label
 * and disposes the dialog. encodeSparatorChar and decodeSparatorChar swap '#', ',' and space for
 * placeholder words, so field text cannot add extra '#' separators.
 */
package hgrid247.transform.dialog;

import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class ReplaceTextDialog extends JDialog
{
	/**
	 * Held only for its getter and setter in this class.
	 */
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
	 * Builds the widgets only: no node or parameter is loaded, the title stays unset and the size
	 * comes from pack().
	 */
	public ReplaceTextDialog(Frame parent, boolean model)
	{
		super(parent, model);
		initComponents();
	}

	public ReplaceTextDialog(Frame parent, boolean model,
			TransformNode tranNode, TransformParameter tranPara)
	{
		super(parent,model);
		initComponents();
		transformNode = tranNode;
		transformParameter = tranPara;
		// Only the last dot-separated segment of a transform name is shown, so 'pkg.Replace'
		// appears as 'Replace'.
		String[] temp = tranNode.getTransformName().split("\\.");
		String inSource = tranNode.getInputField();
		String outSource = tranNode.getOutputField();

		String name = "";
		// An explicit input field wins, otherwise the first previous node's short name plus '()'
		// is used; with neither, the title starts at this transform's own name.
		if (!inSource.trim().equals(""))
		{
			name = name + inSource + "->";
		}
		else if (tranNode.getPrevTransNode().size() > 0)
		{
			TransformNode inNode = tranNode.getPrevTransNode()
					.get(0);
			String[] temp2 = inNode.getTransformName().split("\\.");
			name = name + temp2[temp2.length - 1] + "()->";
		}
		name = name + temp[temp.length - 1];

		// Same precedence on the output side: the explicit output field first, then the first next
		// node.
		if (!outSource.trim().equals(""))
		{
			name = name + "->" + outSource;
		}
		else if (tranNode.getNextTransNode().size() > 0)
		{
			TransformNode outNode = tranNode.getNextTransNode()
					.get(0);
			String[] temp2 = outNode.getTransformName().split("\\.");
			name = name + "->" + temp2[temp2.length - 1] + "()";
		}
		// E.g. an empty input field, first previous node 'pkg.Split', this node 'pkg.Replace' and
		// output 'col2' give Parameter of  'Split()->Replace->col2'.
		setTitle("Parameter of  '" + name + "'");

		String[] parameter;
		// The node's own parameter takes precedence over the TransformParameter default.
		// String.split drops trailing empty strings, so 'a#b##' yields only two parts, which is
		// why each later part is guarded by a length check.
		if (tranNode.getParameter() == null)
		{
			parameter = transformParameter.getParameter().split("#");
		}
		else
		{
			parameter = tranNode.getParameter().split("#");
		}

		// Fields whose part is missing keep their initial empty text.
		targetField.setText(decodeSparatorChar(parameter[0]));
		if (parameter.length > 1)
		{
			replacementField.setText(decodeSparatorChar(parameter[1]));
		}
		if (parameter.length > 2)
		{
			fromIndexField.setText(decodeSparatorChar(parameter[2]));
		}
		if (parameter.length > 3)
		{
			toIndexField.setText(decodeSparatorChar(parameter[3]));
		}

		// Centres a fixed 350x245 window and replaces the size pack() chose; on a 1920x1080 screen
		// the origin is (785, 417).
		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((windowSize.width - 350) / 2, (windowSize.height - 245) / 2,
				350, 245);
	}

	private TransformParameter transformParameter;
	/**
	 * Set only by the four-argument constructor; the OK handler writes the encoded parameter and
	 * the label text back to this node.
	 */
	TransformNode transformNode;

	/**
	 * Creates all labels, fields and the OK button, wires the OK handler, and lays them out as
	 * four label-colon-field rows above the button.
	 */
	private void initComponents()
	{
		targetTextLabel = new JLabel();
		replacementTextLabel = new JLabel();
		targetColonLabel = new JLabel();
		replacementColonLabel = new JLabel();
		targetField = new JTextField();
		replacementField = new JTextField();
		okButton = new JButton();
		fromIndexLabel = new JLabel();
		fromColonLabel = new JLabel();
		fromIndexField = new JTextField();
		toIndexLabel = new JLabel();
		toColonLabel = new JLabel();
		toIndexField = new JTextField();

		// Closing releases this dialog without ending the application.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		targetTextLabel.setText("Target Text");

		replacementTextLabel.setText("Replacement Text");

		targetColonLabel.setText(":");

		replacementColonLabel.setText(":");

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A field holding exactly one double quote or one backslash is rewritten to its
				// backslash-escaped form; longer text containing them is left alone. The quote
				// check runs first, and its output is two characters long, so the lone-backslash
				// check that follows does not escape it again.
				if (targetField.getText().equals("\""))
					targetField.setText("\\\"");
				if (replacementField.getText().equals("\""))
					replacementField.setText("\\\"");

				if (targetField.getText().equals("\\"))
					targetField.setText("\\\\");
				if (replacementField.getText().equals("\\"))
					replacementField.setText("\\\\");

				// Each field is encoded before joining so that only the three joining '#' remain.
				// A target of 'a b#c' is stored as 'asps_signbhek_signc', and the constructor's
				// split still yields the parts in order.
				String param = encodeSparatorChar(targetField.getText())
						+ "#"
						+ encodeSparatorChar(replacementField.getText()) + "#"
						+ encodeSparatorChar(fromIndexField.getText()) + "#"
						+ encodeSparatorChar(toIndexField.getText());
				transformNode.setParameter(param);
				// The label shows the unencoded text, so it is not what the constructor reads
				// back. E.g. class Replace with fields x, y, 0, 3 shows Replace(x#y#0#3).
				param = targetField.getText() + "#"
						+ replacementField.getText() + "#"
						+ fromIndexField.getText() + "#"
						+ toIndexField.getText();
				transformNode.getLabel().setText(
						transformNode.getClassName() + "(" + param + ")");
				// Disposal comes after both the parameter and the label are updated.
				dispose();
			}
		});
		fromIndexLabel.setText("From Index");

		fromColonLabel.setText(":");

		toIndexLabel.setText("To Index");

		toColonLabel.setText(":");

		// Horizontally, the labels sit in a left column with fixed preferred widths. Each colon
		// and field follow in the next column, and the OK button sits 143 pixels in from the left.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.TRAILING)
										.addGroup(
												layout.createSequentialGroup()
														.addGroup(
																layout.createParallelGroup(
																		GroupLayout.Alignment.LEADING)
																		.addComponent(
																				targetTextLabel,
																				GroupLayout.PREFERRED_SIZE,
																				95,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				fromIndexLabel,
																				GroupLayout.PREFERRED_SIZE,
																				78,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				toIndexLabel,
																				GroupLayout.PREFERRED_SIZE,
																				67,
																				GroupLayout.PREFERRED_SIZE))
														.addGap(16, 16, 16))
										.addGroup(
												layout.createSequentialGroup()
														.addComponent(
																replacementTextLabel,
																GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)))
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addGroup(
												layout.createParallelGroup(
														GroupLayout.Alignment.LEADING)
														.addGroup(
																layout.createSequentialGroup()
																		.addComponent(
																				targetColonLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				targetField,
																				GroupLayout.PREFERRED_SIZE,
																				166,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																layout.createSequentialGroup()
																		.addComponent(
																				replacementColonLabel)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				replacementField)))
										.addGroup(
												layout.createSequentialGroup()
														.addGroup(
																layout.createParallelGroup(
																		GroupLayout.Alignment.TRAILING,
																		false)
																		.addGroup(
																				GroupLayout.Alignment.LEADING,
																				layout.createSequentialGroup()
																						.addComponent(
																								fromColonLabel)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.UNRELATED)
																						.addComponent(
																								fromIndexField,
																								GroupLayout.PREFERRED_SIZE,
																								88,
																								GroupLayout.PREFERRED_SIZE))
																		.addGroup(
																				GroupLayout.Alignment.LEADING,
																				layout.createSequentialGroup()
																						.addComponent(
																								toColonLabel)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.UNRELATED)
																						.addComponent(
																								toIndexField)))
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED,
																78, GroupLayout.PREFERRED_SIZE)))
						.addGap(49, 49, 49))
				.addGroup(
						layout.createSequentialGroup().addGap(143, 143, 143)
								.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		// Vertically, each row aligns label, colon and field on their text baseline, with rows 18
		// pixels apart. The final gap is at least 41 and may grow to Short.MAX_VALUE, so extra
		// height ends up below the button.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(targetTextLabel)
										.addComponent(targetColonLabel)
										.addComponent(targetField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(replacementColonLabel)
										.addComponent(replacementTextLabel)
										.addComponent(replacementField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(fromIndexLabel)
										.addComponent(fromColonLabel)
										.addComponent(fromIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(toIndexLabel)
										.addComponent(toColonLabel)
										.addComponent(toIndexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18).addComponent(okButton)
						.addContainerGap(41, Short.MAX_VALUE)));

		// The four-argument constructor later overrides this packed size with fixed bounds.
		pack();
	}

	/**
	 * Builds and shows the dialog on the AWT event thread via invokeLater; closing its window
	 * calls System.exit(0).
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Runnable()
		{
			public final void run()
			{
				ReplaceTextDialog dialog = new ReplaceTextDialog(new JFrame(),
						true);

				dialog.addWindowListener(new WindowAdapter()
				{
					public final void windowClosing(WindowEvent e)
					{
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Maps the placeholder words back to '#', ',' and space and treats null as empty. This undoes
	 * encodeSparatorChar for text that did not already contain those words, e.g. 'ahek_signb'
	 * becomes 'a#b'.
	 */
	public String decodeSparatorChar(String in)
	{
		if (in == null)
			in = "";
		in = in.replace("hek_sign", "#");
		in = in.replace("com_sign", ",");
		in = in.replace("sps_sign", " ");

		return in;
	}

	/**
	 * Maps null to empty and replaces '#', ',' and space with placeholder words, e.g. 'x, y'
	 * becomes 'xcom_signsps_signy'.
	 */
	public String encodeSparatorChar(String in)
	{
		if (in == null)
			in = "";
		in = in.replace("#", "hek_sign");
		in = in.replace(",", "com_sign");
		in = in.replace(" ", "sps_sign");

		return in;
	}

	/* private variables */
	private JButton okButton;

	private JLabel targetTextLabel;

	private JLabel replacementTextLabel;

	private JLabel targetColonLabel;

	private JLabel replacementColonLabel;

	private JLabel fromIndexLabel;

	private JLabel fromColonLabel;

	private JLabel toIndexLabel;

	private JLabel toColonLabel;

	/**
	 * The four input fields are package-private, unlike the labels, so other classes in this
	 * package can read or set them directly.
	 */
	JTextField fromIndexField;

	JTextField replacementField;

	JTextField targetField;

	JTextField toIndexField;
}
