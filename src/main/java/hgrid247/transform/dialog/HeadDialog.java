/*
 * Lets the user edit a transform node's two-part parameter, a token and an index, and previews the
 * result on a sample line. The node-aware constructor builds the title from the node's neighbours,
 * loads the comma-separated parameter from the node or else from the given TransformParameter, and
 * draws a first preview. Pressing Enter in the token, index or sample field reruns createSample,
 * which splits the sample on a regex derived from the token and shows the leading pieces, joined
 * by the delimiter, in a one-cell table. OK validates the index, stores the escaped and encoded
 * token with the index and the sample text on the node, relabels it and closes the dialog.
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

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class HeadDialog extends javax.swing.JDialog
{
	/**
	 * Last pattern compiled by getPattern; overwritten on every preview.
	 */
	private Pattern pattern;

	/**
	 * Number of leading pieces to keep; a negative value counts back from the end. Reloaded from
	 * the index field on each preview.
	 */
	private int index = 1;

	/**
	 * Sign of index, 1 or -1, set in createSample to choose the forward or from-the-end branch.
	 */
	private int direction = 1;

	/**
	 * token, delimiter and splitter hold the working values of the latest preview and are
	 * rewritten each time createSample runs past its early returns.
	 */
	private String token = "";

	private String delimiter = "";

	private String splitter;

	private TransformDlg transformDlg;

	private javax.swing.JButton okButton;

	private javax.swing.JLabel tokenLabel;

	private javax.swing.JLabel indexLabel;

	private javax.swing.JLabel tokenColon;

	private javax.swing.JLabel indexColon;

	private javax.swing.JLabel sampleLabel;

	private javax.swing.JSeparator separator;

	private javax.swing.JScrollPane scrollPane;

	javax.swing.JTextField indexField;

	javax.swing.JTextField sampleField;

	javax.swing.JTextField tokenField;

	/**
	 * Source of the parameter string when the node has none yet.
	 */
	private TransformParameter transformParameter;

	/**
	 * Node being edited; the OK handler writes the parameter, sample text and label back to it.
	 */
	TransformNode transformNode;

	/**
	 * Preview table; null whenever there is nothing to show or the preview failed.
	 */
	private ARTable sampleTable;

	public TransformDlg getTranformDlg()
	{
		return transformDlg;
	}

	public void setTranformDlg(TransformDlg transformDlg)
	{
		this.transformDlg = transformDlg;
	}

	/**
	 * Builds only the widgets; no node is attached, so the fields start empty and no preview is
	 * drawn.
	 */
	public HeadDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	public HeadDialog(java.awt.Frame parent, boolean modal,
			TransformNode transformNode, TransformParameter transformParameter)
	{
		super(parent, modal);
		initComponents();

		this.transformNode = transformNode;
		this.transformParameter = transformParameter;

		String parameter[];
		String tranformName[] = transformNode.getTransformName().split("\\.");
		String field = transformNode.getInputField();
		String field2 = transformNode.getOutputField();

		// The title shows the input field or, failing that, the first previous node's short name
		// with (), then this transform's short name, then the output field or the first next node.
		// E.g. input price, transform a.b.Head, empty output and next node x.Trim give
		// price->Head->Trim().
		String name = "";
		if (!field.trim().equals(""))
		{
			name = name + field + "->";
		} else if (transformNode.getPrevTransNode().size() > 0)
		{
			TransformNode node = transformNode.getPrevTransNode().get(0);
			String tran[] = node.getTransformName().split("\\.");
			name = name + tran[tran.length - 1] + "()->";
		}

		name = name + tranformName[tranformName.length - 1];

		if (!field2.trim().equals(""))
		{
			name = name + "->" + field2;
		} else if (transformNode.getNextTransNode().size() > 0)
		{
			TransformNode node = transformNode.getNextTransNode().get(0);
			String tran[] = node.getTransformName().split("\\.");
			name = name + "->" + tran[tran.length - 1] + "()";
		}

		this.setTitle("Parameter of  '" + name + "'");

		// The node's own parameter wins; the default is read only when it is null. Both have the
		// form token,index.
		if (transformNode.getParameter() == null)
		{
			parameter = this.transformParameter.getParameter().split(",");
		} else
		{
			parameter = transformNode.getParameter().split(",");
		}

		// The first piece is the encoded token; the index is filled only when a second piece
		// exists, otherwise the field stays empty and getInt later reads it as 0.
		tokenField.setText(Helper.decodeSymbool(parameter[0]));
		if (parameter.length > 1)
		{
			indexField.setText(parameter[1]);
		}
		sampleField.setText(this.transformNode.getExtraInfo());

		// Centres a fixed 420x300 window, replacing the size pack() chose in initComponents.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width - 420) / 2, (screenSize.height - 300) / 2,
				420, 300);
		// Must run after the fields are filled, because createSample reads them.
		this.createSample();
	}

	/**
	 * Accepts any text Integer.parseInt can read, zero and negatives included; otherwise it shows
	 * a message and returns false, so the OK handler leaves the dialog open.
	 */
	final boolean isIndexValid()
	{
		boolean valid = true;
		tokenField.getText().equals("");
		try
		{
			Integer.parseInt(indexField.getText());
		} catch (Exception e)
		{
			valid = false;
			ARUtility.message("Index is not valid !");
		}

		return valid;
	}

	/**
	 * Creates the widgets, makes Enter in the token, index and sample fields rerun createSample,
	 * and lays out with GroupLayout the token and index rows beside OK, a separator, the sample
	 * row and then the preview scroll pane.
	 */
	private void initComponents()
	{

		tokenLabel = new javax.swing.JLabel();
		indexLabel = new javax.swing.JLabel();
		tokenColon = new javax.swing.JLabel();
		indexColon = new javax.swing.JLabel();
		tokenField = new javax.swing.JTextField();
		indexField = new javax.swing.JTextField();
		okButton = new javax.swing.JButton();
		separator = new javax.swing.JSeparator();
		sampleLabel = new javax.swing.JLabel();
		sampleField = new javax.swing.JTextField();
		scrollPane = new javax.swing.JScrollPane();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		tokenLabel.setText("Token");

		indexLabel.setText("Index");

		tokenColon.setText(":");

		indexColon.setText(":");

		tokenField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				createSample();
			}
		});

		indexField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				createSample();
			}
		});

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				if (isIndexValid())
				{
					// Only an exact match of the whole trimmed token is rewritten, and each listed
					// escape gains one more backslash: typing \| stores \\|, a lone quote becomes
					// \" and a lone backslash becomes \\. Any other token is stored as typed.
					String token = tokenField.getText().trim();
					// Escape special token values before storing them
					if (token.equals("\\|"))
					{
						token = "\\\\|";
					} else if (token.equals("\\s"))
					{
						token = "\\\\s";
					} else if (token.equals("\\^"))
					{
						token = "\\\\^";
					} else if (token.equals("\\]"))
					{
						token = "\\\\]";
					} else if (token.equals("\\["))
					{
						token = "\\\\[";
					} else if (token.equals("\\."))
					{
						token = "\\\\.";
					} else if (token.equals("\\?"))
					{
						token = "\\\\?";
					} else if (token.equals("\\t"))
					{
						token = "\\\\t";
					} else if (token.equals("\""))
					{
						token = "\\\"";
					} else if (token.equals("\\"))
					{
						token = "\\\\";
					}

					// Stored as encodedToken,index, the same comma layout the constructor splits;
					// the sample text is kept too so reopening restores the preview.
					String param = Helper.encodeSymbool(token) + ","
							+ indexField.getText();
					transformNode.setParameter(param);
					transformNode.setExtraInfo(sampleField.getText());

					// The node label becomes the class name followed by the decoded parameter in
					// parentheses.
					transformNode.getLabel().setText(
							transformNode.getClassName()
									+ "("
									+ Helper.decodeSymbool(transformNode
											.getParameter()) + ")");
					dispose();
				}
			}
		});
		sampleLabel.setText("Sample Text : ");

		sampleField.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				createSample();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(separator, GroupLayout.DEFAULT_SIZE, 411,
						Short.MAX_VALUE)
				.addGroup(layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout
										.createSequentialGroup()
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(indexLabel, GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(tokenLabel, GroupLayout.Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addGroup(layout
														.createSequentialGroup()
														.addComponent(tokenColon)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(tokenField))
												.addGroup(layout
														.createSequentialGroup()
														.addComponent(indexColon)
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(indexField, GroupLayout.PREFERRED_SIZE, 70,
																GroupLayout.PREFERRED_SIZE)))
										.addGap(30, 30, 30)
										.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 62,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 114, Short.MAX_VALUE))
								.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 391,
										Short.MAX_VALUE)
								.addGroup(layout
										.createSequentialGroup()
										.addComponent(sampleLabel, GroupLayout.PREFERRED_SIZE, 82,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(sampleField, GroupLayout.DEFAULT_SIZE, 305,
												Short.MAX_VALUE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout
						.createSequentialGroup()
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout
										.createSequentialGroup()
										.addGap(26, 26, 26)
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(tokenLabel)
												.addComponent(tokenColon)
												.addComponent(tokenField, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addGap(31, 31, 31)
										.addGroup(layout
												.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(indexLabel)
												.addComponent(indexColon)
												.addComponent(indexField, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								.addGroup(layout
										.createSequentialGroup()
										.addGap(55, 55, 55)
										.addComponent(okButton)))
						.addGap(18, 18, 18)
						.addComponent(separator, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(sampleLabel)
								.addComponent(sampleField, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 100,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(15, Short.MAX_VALUE)));

		pack();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[])
	{
		// Standalone launch with a throwaway frame through the widget-only constructor; closing
		// the dialog ends the JVM.
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				final HeadDialog dialog = new HeadDialog(new javax.swing.JFrame(),
						true);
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

	/**
	 * Turns the placeholders hek_sign and com_sign back into # and a comma; null is treated as
	 * empty. Placeholder text that was typed literally is converted as well.
	 */
	public String decodeSparatorChar(String str)
	{
		if (str == null)
			str = "";

		String conStr = str.replace("hek_sign", "#");
		conStr = conStr.replace("com_sign", ",");
		return conStr;
	}

	/**
	 * Reverse of decodeSparatorChar: # and then the comma are replaced, so a#b,c becomes
	 * ahek_signbcom_signc; null gives an empty string.
	 */
	public String encodeSparatorChar(String str)
	{
		if (str == null)
			str = "";

		String conStr = str.replace("#", "hek_sign");
		conStr = conStr.replace(",", "com_sign");
		return conStr;
	}

	public void createSample()
	{

		// An empty sample or an empty token clears the preview by putting a null view in the
		// scroll pane and returns early.
		String data = sampleField.getText().trim();
		if (data.equals(""))
		{
			sampleTable = null;
			scrollPane.setViewportView(sampleTable);
			scrollPane.setVisible(true);
			return;
		}

		if (tokenField.getText().trim().equals(""))
		{
			sampleTable = null;
			scrollPane.setViewportView(sampleTable);
			scrollPane.setVisible(true);
			return;
		}

		try
		{
			String line = data;

			// Branches are tested in order and the first contained escape wins; the bare backslash
			// test comes after the specific ones because each of those tokens also contains a
			// backslash.
			token = tokenField.getText().trim();
			if (token.contains("\\|"))
			{
				splitter = "\\|";
				delimiter = "|";
			} else if (token.contains("\\^"))
			{
				splitter = "\\^";
				delimiter = "^";
			} else if (token.contains("\\["))
			{
				splitter = "\\[";
				delimiter = "[";
			} else if (token.contains("\\]"))
			{
				splitter = "\\]";
				delimiter = "]";
			} else if (token.contains("\\?"))
			{
				splitter = "\\?";
				delimiter = "?";
			} else if (token.contains("\\s"))
			{
				splitter = "\\s";
				delimiter = " ";
			} else if (token.contains("\\."))
			{
				splitter = "\\.";
				delimiter = ".";
			} else if (token.contains("\""))
			{
				splitter = "\"";
				delimiter = "\"";
			} else if (token.contains("\\"))
			{
				splitter = "\\";
				delimiter = "\\";
			} else if (token.trim().equals(""))
			{ // Default split.
				delimiter = ",";
				token = ",";
				splitter = token;
			} else
			{
				splitter = token;
				delimiter = token;
			}

			// Helper maps the chosen splitter to the final regex, and the delimiter is then
			// derived from that result, replacing the one picked above.
			splitter = Helper.getSplitter(splitter);
			delimiter = Helper.getDelimiter(splitter);

			// Unparsable index text reads as 0, which later yields a null header.
			index = getInt(indexField.getText());
			if (index < 0)
			{
				this.direction = -1;
			} else
			{
				this.direction = 1;
			}

			// fix problem when string ending with delimiter.
			String expr = delimiter;
			// Pattern.split drops trailing empty strings, so a line ending in the delimiter would
			// lose its last piece; appending the text null keeps it, e.g. a,b, becomes a,b,null
			// and splits into 3 pieces. The line is known to be non-empty here, and only a
			// one-character delimiter can equal the last character.
			String last = line.substring(line.length() - 1, line.length());
			if (last.equals(expr))
			{
				line = line + null;
			}

			String header;
			String tmp[] = getPattern(splitter).split(line);
			header = "";

			// Forward: an index at or past the piece count returns the whole line, 1 up to the
			// count minus 1 joins that many leading pieces, and 0 gives null. E.g. a,b,c,d with
			// index 2 gives a,b.
			if (direction > 0)
			{
				if (index >= tmp.length)
				{
					header = line;
				} else if (index > 0)
				{
					for (int j = 0; j < index - 1; j++)
					{
						header = header + tmp[j] + delimiter;
					}
					header = header + tmp[index - 1];
				} else
				{
					header = null;
				}
			} else
			{
				// From the end: pos is the piece count minus the size of the index, so a,b,c,d
				// with -1 gives pos 3 and a,b,c; -4 or lower gives pos at or below 0 and a null
				// header.
				int pos;
				if (index < 0)
				{
					pos = index + tmp.length;
				} else
				{
					pos = index;
				}

				if (pos > 0)
				{
					if (pos >= tmp.length)
					{
						header = line;
					} else if (pos > 0)
					{
						for (int j = 0; j < pos - 1; j++)
						{
							header = header + tmp[j] + delimiter;
						}
						header = header + tmp[pos - 1];
					} else
					{
						header = null;
					}
				} else
				{
					header = null;
				}

			}

			// The header, possibly null, becomes the single read-only cell of a one-column table
			// 300 wide.
			Vector<Vector<String>> rowData = new Vector<Vector<String>>();

			Vector<String> vec = new Vector<String>();
			vec.add(header);

			String[] colName = new String[] { "H e a d" };
			int[] colWidth = new int[] { 300 };

			rowData.add(vec);

			ARTableModel model = new ARTableModel(rowData, colName);
			model.setEditable(false);
			sampleTable = new ARTable(model, colWidth);

			sampleTable.setVisible(true);
			scrollPane.setViewportView(sampleTable);
			scrollPane.setVisible(true);
			// Sizes the scroll viewport to the table's preferred size.
			sampleTable.setPreferredScrollableViewportSize(sampleTable
					.getPreferredSize());

		} catch (Exception e)
		{
			// Any exception, such as a splitter that Pattern.compile rejects, clears the preview
			// and prints the trace instead of escaping into the Swing event handler.
			sampleTable = null;
			scrollPane.setViewportView(sampleTable);
			scrollPane.setVisible(true);
			e.printStackTrace();
		}
	}

	/**
	 * Compiles afresh on every call and keeps the result in pattern.
	 */
	protected Pattern getPattern(String splitter)
	{
		pattern = Pattern.compile(splitter);
		return pattern;
	}

	/**
	 * Returns 0 for text that is not an integer and for null, since the NullPointerException from
	 * trim is caught as well.
	 */
	public int getInt(String data)
	{
		int intData = 0;
		try
		{
			intData = Integer.parseInt(data.trim());
		} catch (Exception e)
		{
		}
		return intData;
	}

}
