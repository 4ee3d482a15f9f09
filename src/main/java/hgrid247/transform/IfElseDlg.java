/*
 * Dialog for editing an if-else transform's code with Java syntax colouring and two completion
 * popups, then turning that code into a compiled class. Package-private fields such as editorPane,
 * the lists and their scroll panes, caretPosition, bracketPosition, fieldPrefix, the visibility
 * flags and selectionPending are shared with the key and focus listener classes. The key listener
 * sets them and calls showFieldList or showFunctionList, which build a popup inside the editor,
 * and a focus listener later reads them to insert the chosen text. Pressing Ok stores the code on
 * the transform node, translates it with IfElseSyntax, writes IfElse_<id>.java under the project's
 * src folder and compiles it, and on success saves the node and the parent's source.
 */
package hgrid247.transform;

import com.meltebex.haffana.FileHandler;

import hgrid247.HGridWindow;
import hgrid247.editor.CreateTransformFunction;
import hgrid247.editor.JavaContext;
import hgrid247.editor.JavaEditorKit;
import hgrid247.editor.MyCompiler;
import hgrid247.editor.Token;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class IfElseDlg extends JDialog {
	/**
	 * Each entry reads "name(parameters) returnType"; the function focus listener relies on this
	 * shape, splitting at the first '(' and ')' and taking each parameter's last word.
	 */
	private String[] functionSignatures = { "substring(String src, int beginIndex, int lastIndex) String",
			"getIntValue(String src, int defaultValue) int", "getLongValue(String src, long defaultValue) long",
			"getFloatValue(String src, float defaultValue) float",
			"getDoubleValue(String src, double defaultValue) double", "getLength(String src) int",
			"NVL(String src, String defaultValue) String" };
	private JButton okButton;
	private JScrollPane editorScrollPane;
	JEditorPane editorPane;
	TransformNode transformNode;
	RecordNode fieldRecord;
	RecordNode secondRecord;
	String dataSourceName;
	private String fileName;
	IfElseSyntax syntax;
	String compileMessage;
	JList fieldList = null;
	JScrollPane fieldListScroll;
	String[] fieldNames;
	/**
	 * Caret index captured each time a popup is built; the focus listeners compute their insert
	 * range from it.
	 */
	int caretPosition;
	/**
	 * Index of the '[' that opened the field lookup, -1 until one is typed.
	 */
	int bracketPosition = -1;
	/**
	 * Text typed after '[' that filters field names, reset when '[' is pressed.
	 */
	String fieldPrefix = "";
	boolean fieldListVisible = false;
	boolean functionListVisible = false;
	JScrollPane functionListScroll;
	JList functionList;
	private String functionPrefix = "";
	private String[] functionItems;
	protected StyleContext m_context;
	protected DefaultStyledDocument m_doc;
	protected EditorKit m_kit;
	private JavaEditorKit editorKit;
	JFrame parentWindow;
	TransformDlg transformDlg;
	/**
	 * Set by Enter in the key listener and consumed by the next focus gain of a popup list; any
	 * other key clears it.
	 */
	boolean selectionPending = false;

	/**
	 * Launch the application.
	 */
	public static void main(String args[]) {
		// Opens the dialog with the two-argument constructor only, so no transform node or record
		// is set, and exits the JVM when the window closes.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				IfElseDlg dialog = new IfElseDlg(new javax.swing.JFrame(), true);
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
	 * Create the dialog.
	 */
	public IfElseDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);

		okButton = new JButton();
		editorScrollPane = new JScrollPane();
		editorPane = new JEditorPane();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("If-Else  Editor");

		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean success = false;

				String projectDirectory = Helper.getProjectDirectory(getFileName());
				String projectName = "";

				// The project name is the last '/'-separated segment of the project directory, so
				// "/work/sales" gives "sales"; with no '/' it stays empty.
				int pos1 = projectDirectory.lastIndexOf("/");
				if (pos1 >= 0) {
					projectName = projectDirectory.substring(pos1 + 1, projectDirectory.length());
				}

				String sourcePath = projectDirectory + "/src/" + projectName;

				// Any class file left from an earlier build of this transform is removed before
				// recompiling.
				sourcePath = projectDirectory + "/build/classes/" + projectName + "/IfElse" + "_"
						+ transformNode.getID() + ".class";

				File f = new File(sourcePath);

				if (f.exists()) {
					FileHandler.deletFile(sourcePath);
				}

				// The transform name keeps its second dot-separated part under the current
				// project, so "old.IfElse_7" becomes "sales.IfElse_7"; the name must contain a
				// dot.
				String[] splitString = transformNode.getTransformName().split("\\.");
				transformNode.setTransformName(projectName + "." + splitString[1]);

				System.out.println("trans name :" + transformNode.getTransformName());

				// transform code
				transformNode.setCodeString(editorPane.getText());

				// The code is stored on the node first because IfElseSyntax is built from
				// getCodeString, and generateIfElsTransform reads this syntax object, so it must
				// exist before that call.
				syntax = new IfElseSyntax(transformNode.getCodeString(), fieldRecord, secondRecord, dataSourceName);

				System.out.println(syntax.generateJavaCode());

				success = generateIfElsTransform();

				// On success the transform dialog saves the node and an HGridWindow parent saves
				// its source before this dialog closes; on failure compileMessage, set by
				// generateIfElsTransform, is shown and the dialog stays open.
				if (success == true) {
					JOptionPane.showMessageDialog(IfElseDlg.this, "Tranformation IfElse_" + transformNode.getID()
							+ " is created succesfuly.", "Information", JOptionPane.INFORMATION_MESSAGE);
					if (transformDlg != null) {
						transformDlg.saveNode();
					}
					if (parentWindow instanceof HGridWindow) {
						HGridWindow myparent = (HGridWindow) parentWindow;
						myparent.saveSource();
					}
					IfElseDlg.this.dispose();
				} else {
					JOptionPane.showMessageDialog(IfElseDlg.this, compileMessage, "Error Class Creation",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		editorScrollPane.setViewportView(editorPane);

		GroupLayout groupLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(groupLayout);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout
						.createSequentialGroup().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(editorScrollPane, GroupLayout.PREFERRED_SIZE, 769,
										GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createSequentialGroup().addGap(354).addComponent(okButton,
										GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		groupLayout.setVerticalGroup(groupLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
						groupLayout.createSequentialGroup()
								.addComponent(editorScrollPane, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(okButton)
								.addContainerGap()));
		pack();
	}

	public IfElseDlg(java.awt.Frame parent, boolean modal, TransformNode transformNode, Point propertyDialogLocation,
			RecordNode fieldRecord, RecordNode secondRecord, String dataSourceName, String projectName,
			String serverName) {
		this(parent, modal);

		this.transformNode = transformNode;
		this.fieldRecord = fieldRecord;
		this.secondRecord = secondRecord;
		this.dataSourceName = dataSourceName;
		fileName = projectName;

		editorKit = new JavaEditorKit();
		editorPane.setEditorKitForContentType("text/java", editorKit);
		// The content type is set before setText because it installs the Java kit's own document,
		// which would replace any text set earlier.
		editorPane.setContentType("text/java");
		editorPane.setBackground(Color.white);
		editorPane.setEditable(true);
		editorPane.setText(transformNode.getCodeString());
		editorPane.addKeyListener(new IfElseDlg$IfElseKeyListener(this, editorPane));
		JavaContext context = editorKit.getStylePreferences();
		Style s2 = context.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(s2, new Color(102, 153, 153));
		Style s3 = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(s3, new Color(102, 153, 102));

		Color fColor = new Color(0x66, 0x66, 0xFF);

		// Every defined style for scan values 70 to 130 is coloured blue; values without a style
		// return null and are skipped.
		for (int j = 70; j <= 130; j++) {
			Style s = context.getStyleForScanValue(j);
			if (s == null)
				continue;

			StyleConstants.setForeground(s, fColor);
		}
		m_context = new StyleContext();
		m_doc = new DefaultStyledDocument(m_context);

		Font f = new Font(editorPane.getFont().getFontName(), Font.PLAIN, 16);

		m_doc = new DefaultStyledDocument(m_context);
		this.getContentPane().validate();
		this.setTitle("If-Else  Editor" + " - " + this.transformNode.getID());

	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean generateIfElsTransform() {
		boolean success = false;

		String projectDirectory = Helper.getProjectDirectory(getFileName());
		String projectName = "";

		int pos1 = projectDirectory.lastIndexOf("/");
		if (pos1 >= 0) {
			projectName = projectDirectory.substring(pos1 + 1, projectDirectory.length());
		}

		String sourcePath = projectDirectory + "/src/" + projectName;
		// The project name is derived as in the Ok action and published in
		// HGridWindow.projectName.
		HGridWindow.projectName = projectName;
		String sourceCode = syntax.getResultCode();

		File f = new File(sourcePath + "/IfElse" + "_" + transformNode.getID() + ".java");

		// A stale IfElse_<id>.java is deleted first so that create starts without an existing
		// file.
		if (f.exists()) {
			f.delete();
		}

		CreateTransformFunction transformFunction = new CreateTransformFunction();
		int status = transformFunction.create(projectName,
				sourcePath + "/IfElse" + "_" + transformNode.getID() + ".java", sourceCode);

		// Only a SUCCESS status leads to compilation, and the result comes solely from
		// compileDeleteSource; the generated source is deleted afterwards whatever the compile
		// result, and any status other than SUCCESS or CREATE_FAILED is reported as an existing
		// file.
		if (status == CreateTransformFunction.SUCCESS) {
			MyCompiler compile = new MyCompiler();

			success = compile.compileDeleteSource(
					sourcePath + "/IfElse" + "_" + transformNode.getID() + ".java");
			compileMessage = compile.getCompileMessage();

			FileHandler.deleteFile(sourcePath + "/IfElse" + "_" + transformNode.getID() + ".java");
		} else if (status == CreateTransformFunction.CREATE_FAILED)
			compileMessage = "Can not create File";
		else
			compileMessage = "File already exists";
		return success;
	}

	public void showFieldList() {
		// An open field popup is removed first, so each call rebuilds the list from the current
		// fieldPrefix; when nothing matches, the popup stays closed.
		if (fieldListVisible) {
			fieldListScroll.setVisible(false);
			fieldListVisible = false;

			editorPane.remove(fieldListScroll);
		}
		DefaultListModel<String> items = new DefaultListModel<String>();

		caretPosition = editorPane.getCaretPosition();

		int itemNumber = fieldRecord.getNumItems();
		List<String> matchingFieldNames = new ArrayList<String>();
		for (int j = 0; j < itemNumber; j++) {
			String fName = fieldRecord.getFieldName(j);
			// Matching ignores case, so prefix "CU" selects both "customer" and "Cust_ID".
			if (fName.toUpperCase().startsWith(fieldPrefix.toUpperCase())) {
				matchingFieldNames.add(fName);
			}
		}
		if (matchingFieldNames.size() > 0) {

			int maxFieldlength = 0;
			fieldNames = new String[matchingFieldNames.size()];
			for (int j = 0; j < matchingFieldNames.size(); j++) {
				String fName = matchingFieldNames.get(j);
				fieldNames[j] = fName;
				if (maxFieldlength < fName.length())
					maxFieldlength = fName.length();
			}
			Arrays.sort(fieldNames);

			for (int j = 0; j < fieldNames.length; j++) {
				items.addElement(fieldNames[j]);
			}

			// A new JList with fresh listeners is made on each call and added as a child of the
			// editor pane, so it floats over the text.
			fieldList = new JList<String>();

			fieldList.addKeyListener(new IfElseDlg$ListKeyListener(this));
			fieldList.addMouseListener(new IfElseDlg$ListMouseListener(this));
			fieldList.addFocusListener(new IfElseDlg$FieldFocusListener(this, editorPane));
			fieldListScroll = new JScrollPane(fieldList);
			editorPane.add(fieldListScroll);

			fieldList.setModel(items);
			fieldList.setSelectedIndex(0);
			fieldListScroll.setVisible(true);
			fieldListVisible = true;
			int visibleRowCount = 0;
			// At most 15 rows are shown; longer lists scroll.
			if (fieldNames.length > 15) {
				fieldList.setVisibleRowCount(15);
				visibleRowCount = 15;
			} else {
				fieldList.setVisibleRowCount(fieldNames.length);
				visibleRowCount = fieldNames.length;

			}
			int xpos = editorPane.getCaret().getMagicCaretPosition().x;
			int ypos = editorPane.getCaret().getMagicCaretPosition().y;

			// The popup sits 18 pixels below the caret; its width is 18 * (longest name / 2) with
			// integer division, so a 9-character name gives 72, and its height is 20 per row plus
			// one more row, so 5 rows give 120.
			fieldListScroll
					.setBounds(new Rectangle(xpos, ypos + 18, 18 * (maxFieldlength / 2), 20 * (visibleRowCount + 1)));

		}
	}

	public void showFunctionList() {
		if (functionListVisible) {
			functionListScroll.setVisible(false);
			functionListVisible = false;

			editorPane.remove(functionListScroll);
		}
		DefaultListModel<String> items = new DefaultListModel<String>();

		caretPosition = editorPane.getCaretPosition();

		int itemNumber = fieldRecord.getNumItems();
		List<String> matchingFunctionSignatures = new ArrayList<String>();
		for (int j = 0; j < functionSignatures.length; j++) {
			String fName = functionSignatures[j];
			// functionPrefix is private and never reassigned in this class, so it stays "" and
			// every signature matches.
			if (fName.toUpperCase().startsWith(functionPrefix.toUpperCase())) {
				matchingFunctionSignatures.add(fName);
			}
		}
		if (matchingFunctionSignatures.size() > 0) {

			int maxFS_length = 0;
			functionItems = new String[matchingFunctionSignatures.size()];
			for (int j = 0; j < matchingFunctionSignatures.size(); j++) {
				String fName = matchingFunctionSignatures.get(j);
				functionItems[j] = fName;
				if (maxFS_length < fName.length())
					maxFS_length = fName.length();
			}
			Arrays.sort(functionItems);

			for (int j = 0; j < functionItems.length; j++) {
				items.addElement(functionItems[j]);
			}
			functionList = new JList<String>();

			// The function list gets the same key and mouse listeners as the field list but the
			// function focus listener, which inserts a call template.
			functionList.addKeyListener(new IfElseDlg$ListKeyListener(this));
			functionList.addMouseListener(new IfElseDlg$ListMouseListener(this));
			functionList.addFocusListener(new IfElseDlg$FunctionFocusListener(this, editorPane));
			functionListScroll = new JScrollPane(functionList);
			editorPane.add(functionListScroll);

			functionList.setModel(items);
			functionList.setSelectedIndex(0);
			functionListScroll.setVisible(true);
			functionListVisible = true;
			int visibleRowCount = 0;
			if (functionItems.length > 15) {
				functionList.setVisibleRowCount(15);
				visibleRowCount = 15;
			} else {
				functionList.setVisibleRowCount(functionItems.length);
				visibleRowCount = functionItems.length;

			}
			int xpos = editorPane.getCaret().getMagicCaretPosition().x;
			int ypos = editorPane.getCaret().getMagicCaretPosition().y;

			// Unlike the field popup, the width is 18 per character of the longest signature,
			// without halving.
			functionListScroll
					.setBounds(new Rectangle(xpos, ypos + 18, 18 * maxFS_length, 20 * (visibleRowCount + 1)));

		}
	}

	public JFrame getParentWindow() {
		return parentWindow;
	}

	/**
	 * The Ok action saves source through this window only when it is an HGridWindow.
	 */
	public void setParentWindow(JFrame parentWindow) {
		this.parentWindow = parentWindow;
	}

	public TransformDlg getTranformDlg() {
		return transformDlg;
	}

	/**
	 * When set, the Ok action calls saveNode on it after a successful build.
	 */
	public void setTranformDlg(TransformDlg transformDlg) {
		this.transformDlg = transformDlg;
	}

}
