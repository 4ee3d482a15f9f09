/*
 * Runs a workflow diagram editor: a vertical split pane with a JGo LineageView of pipe, HFS and
 * collector nodes on top and a property scroll pane below. The constructors build the view and
 * colour Java syntax tokens, then _init turns the given path into a ".csd" path and loads it
 * through lineageReader. Document events keep node references in step with the diagram: inserted
 * links are styled, and removed ones are unhooked through linkRemoved. getWorkFlow and
 * getWorkFlowDocument walk the graph upstream and append each enabled node's output once,
 * ancestors first. Saving goes through flowWriter, and the documentChanged flag drives the close
 * prompt and the parent window's save and generate commands.
 */
package hgrid247.lineage;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoDocumentEvent;
import com.nwoods.jgo.JGoDocumentListener;
import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPalette;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import hgrid247.ExtensionFileFilter;
import hgrid247.HGridWindow;
import hgrid247.editor.CloseTab;
import hgrid247.editor.FlowWriter;
import hgrid247.editor.JavaContext;
import hgrid247.editor.JavaEditorKit;
import hgrid247.editor.PropertyTable;
import hgrid247.editor.Token;
import hgrid247.node.CollectorNode;
import hgrid247.node.EachNode;
import hgrid247.node.HfsNode;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HfsDescriptionDialog;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class LineageEditor extends javax.swing.JPanel implements
		JGoDocumentListener, JGoViewListener, CloseTab {
	/**
	 * Receives every link that documentChanged sees leaving the document; clearBufferUndo empties
	 * it together with both stacks.
	 */
	ArrayList removedLinks = new ArrayList();
	ArrayList undoStack = new ArrayList();
	ArrayList redoStack = new ArrayList();
	/**
	 * Set to true by the two-argument _init when the reader reports an abort, and never reset in
	 * this class.
	 */
	private boolean aborted = false;

	public boolean isAbort() {
		return aborted;
	}

	public JScrollPane getScrollProperty() {
		return scrollProperty;
	}

	public void setScrollProperty(JScrollPane scrollProperty) {
		this.scrollProperty = scrollProperty;
	}

	private javax.swing.JSplitPane splitPane;
	private javax.swing.JScrollPane scrollProperty;
	private javax.swing.JScrollPane topScrollPane;
	LineageView myView;

	private JGoDocument document;

	/**
	 * Collects the createAssembly output appended by getWorkFlow; nothing in this class empties
	 * it, so repeated walks keep adding to it.
	 */
	private StringBuffer workFlowBuffer = new StringBuffer();
	public StringBuilder documentSB = new StringBuilder();

	private boolean ready = false;
	private String fileName = "";
	protected HGridWindow parentWindow;
	protected StyleContext m_context;
	protected DefaultStyledDocument m_doc;
	protected EditorKit m_kit;
	protected boolean documentChanged = false;
	private JavaEditorKit javaKit;
	private String javaSource;
	/**
	 * saveToFile writes javaSource to disk only while this is true; it is set through
	 * setCompiltionState.
	 */
	private boolean compilationState = false;
	public FlowWriter flowWriter;
	public LineageReader lineageReader;
	public PropertyTable propertyTable;

	@Override
	public void viewChanged(JGoViewEvent evt) {
	}

	/**
	 * Builds the editor with no file loaded. The view goes into the top scroll pane, and this
	 * editor listens to both the view and its document. The logo from getIconImage serves as the
	 * view background and as a JGoImage appended to the document. The Java style preferences of
	 * javaKit are recoloured here, and the dirty flag ends false.
	 */
	public LineageEditor() {
		splitPane = new javax.swing.JSplitPane();
		topScrollPane = new javax.swing.JScrollPane();
		scrollProperty = new javax.swing.JScrollPane();

		setLayout(new java.awt.BorderLayout());
		splitPane.setDividerLocation(550);
		splitPane.setDividerSize(3);
		// 0 is JSplitPane.VERTICAL_SPLIT, so the panes stack and setRightComponent below places
		// the property pane under the diagram.
		splitPane.setOrientation(0);

		splitPane.setTopComponent(topScrollPane);
		splitPane.setRightComponent(scrollProperty);

		add(splitPane, BorderLayout.CENTER);

		myView = new LineageView();
		this.document = myView.getDocument();

		JGoPalette myPallete = new JGoPalette();
		JGoPalette cc = new JGoPalette();

		topScrollPane.add(myView);
		topScrollPane.setViewportView(myView);
		this.myView.setBorder(new TitledBorder("Workflow"));
		this.myView.addKeyListener(new ViewKeyAdapter(this));
		this.myView.addViewListener(this);
		this.document.addDocumentListener(this);
		// getIconImage returns null when the logo resource is not found.
		myView.setBackgroundImage(getIconImage());

		JGoImage image = new JGoImage();
		image.loadImage(getIconImage(), true);
		document.addObjectAtTail(image);

		myView.setLineageEditor(this);

		javaKit = new JavaEditorKit();
		JavaContext jc = javaKit.getStylePreferences();
		// Comments and string literals each get their own colour; the loop below skips scan values
		// that have no style.
		Style as = jc.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(as, new Color(102, 153, 153));

		as = jc.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(as, new Color(102, 153, 102));

		Color keywordColor = new Color(102, 102, 255);

		// scan values 70..130 get the keyword colour
		for (int i = 70; i <= 130; i++) {
			as = jc.getStyleForScanValue(i);
			if (as != null) {
				StyleConstants.setForeground(as, keywordColor);

			}
		}

		// With false, setDocumentChanged leaves the parent window's menus as they are.
		this.setDocumentChanged(false);

		documentChanged = false;

	}

	public LineageEditor(String fileName) {
		this();
		_init(fileName);
	}

	/**
	 * Loads the workflow stored beside the given path. For "/w/flow.xml" the border reads
	 * "Workflow : flow", the reader opens "/w/flow.csd" and fileName ends as "/w/flow.csd", so
	 * later saves go to the ".csd" file. Any exception from the path handling or the reader is
	 * printed and swallowed, and the dirty flag is cleared either way.
	 */
	public void _init(String fileName) {
		this.fileName = fileName;
		this.myView.setFileName(fileName);

		String shortFileName = fileName;
		int idx = fileName.lastIndexOf("/");
		int idx2;
		// Without a "/" the border shows the whole name, extension included.
		if (idx >= 0) {
			shortFileName = fileName.substring(idx + 1, fileName.length());
			idx2 = shortFileName.lastIndexOf(".");

			if (idx2 >= 0) {
				shortFileName = shortFileName.substring(0, idx2);

			}
		}
		this.myView.setBorder(new TitledBorder("Workflow : " + shortFileName));

		File f;

		try {
			f = new File(fileName);

			int posisi = fileName.lastIndexOf(".");
			// Replaces the text after the last "." with "csd".
			String csdFileName = fileName.substring(0, posisi) + ".csd";

			this.lineageReader.openXMLFile(csdFileName);

			this.fileName = csdFileName;

			String nPackage = Helper.getPackage(fileName);
			String className = fileName.substring(
					fileName.lastIndexOf("/") + 1, posisi);

			this.documentChanged = false;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.setDocumentChanged(false);
		this.documentChanged = false;
	}

	/**
	 * Same steps as _init(String), but passes nabung on to the reader and copies the reader's
	 * abort state into aborted, which isAbort reports.
	 */
	public void _init(String fileName, boolean nabung) {
		this.fileName = fileName;
		this.myView.setFileName(fileName);

		String shortFileName = fileName;
		int idx = fileName.lastIndexOf("/");
		int idx2;
		if (idx >= 0) {
			shortFileName = fileName.substring(idx + 1, fileName.length());
			idx2 = shortFileName.lastIndexOf(".");

			if (idx2 >= 0) {
				shortFileName = shortFileName.substring(0, idx2);

			}
		}
		this.myView.setBorder(new TitledBorder("Workflow : " + shortFileName));

		File f;

		try {
			f = new File(fileName);

			int posisi = fileName.lastIndexOf(".");
			String csdFileName = fileName.substring(0, posisi) + ".csd";

			this.lineageReader.openXMLFile(csdFileName, nabung);

			if (this.lineageReader.isAbort()) {
				aborted = true;
			}
			this.fileName = csdFileName;

			String nPackage = Helper.getPackage(fileName);
			String className = fileName.substring(
					fileName.lastIndexOf("/") + 1, posisi);

			this.documentChanged = false;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.setDocumentChanged(false);
		this.documentChanged = false;
	}

	public LineageEditor(String fileName, boolean nabung) {
		this();
		_init(fileName, nabung);
	}

	/**
	 * Gives the reader's view the parent window before loading. parentWindow itself is stored only
	 * after _init, so during loading setDocumentChanged cannot touch the window's menus.
	 */
	public LineageEditor(String fileName, HGridWindow parentWindow) {
		this();

		lineageReader.lineageView.setParentWindow(parentWindow);
		_init(fileName);

		this.parentWindow = parentWindow;
		this.documentChanged = false;

		this.setDocumentChanged(false);
		this.documentChanged = false;
		myView.setGridWidth(5);
		try {
			myView.getScale();
		} catch (Exception ex){
			
		}
	}

	/**
	 * Same as the two-argument window constructor, but tab2 reaches the reader as the nabung flag
	 * of _init.
	 */
	public LineageEditor(String fileName, HGridWindow parentWindow,
			boolean tab2) {
		this();

		lineageReader.lineageView.setParentWindow(parentWindow);
		_init(fileName, tab2);

		this.parentWindow = parentWindow;
		this.documentChanged = false;

		this.setDocumentChanged(false);
		this.documentChanged = false;
		myView.setGridWidth(5);
		try {
			myView.getScale();
		} catch (Exception ex){
			
		}
	}
	
	/**
	 * Reacts to insertions and removals only; other hints are ignored. JGoLabeledLink is tested
	 * first because it is a JGoLink subclass, so labeled links never get the pipe colouring below.
	 */
	@Override
	public void documentChanged(JGoDocumentEvent evt) {

		// 202: object inserted into the document
		if (evt.getHint() == 202) {

			if (evt.getJGoObject() instanceof JGoLabeledLink) {

				JGoLabeledLink link = (JGoLabeledLink) evt.getJGoObject();
				// Arrowhead only at the destination end of the link.
				link.setArrowHeads(false, true);
				link.setCubic(true);
				link.calculateStroke();
				link.getMidLabel();
			} else if (evt.getJGoObject() instanceof JGoLink) {
				JGoLink l = (JGoLink) evt.getJGoObject();
				JGoPort from;
				JGoPort to;
				from = l.getFromPort();
				to = l.getToPort();
				// A link without a from port is left unstyled.
				if (from == null)
					return;
				JGoArea fr = from.getParent();
				JGoArea tr = to.getParent();

				if (fr instanceof PipeNode && tr instanceof PipeNode) {
					PipeNode np = (PipeNode) from.getParent();
					PipeNode tp = (PipeNode) to.getParent();

					// Only links into a rejected PipeNode change pen: red when that node is
					// enabled, pink when it is disabled. All other links keep theirs.
					if (tp.isRejectedNode()) {
						if (tp.isEnabled()) {
							l.setPen(JGoPen.red);

						} else {
							l.setPen(JGoPen.pink);
						}
					}

				}

			}
		// 204: object removed from the document
		} else if (evt.getHint() == 204) {
			// linkRemoved unhooks both endpoint nodes; the link is then kept in removedLinks and
			// dropped from the view's pipe-to-pipe collection.
			if (evt.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) evt.getJGoObject();

				JGoPort from;
				JGoPort to;
				from = link.getFromPort();
				to = link.getToPort();
				JGoArea fr = from.getParent();
				JGoArea tr = to.getParent();

				linkRemoved(link);

				removedLinks.add(link);

				this.getMyView().getPipe2PipeLink().remove(link);

				if (fr instanceof PipeNode && tr instanceof HfsNode) {
					PipeNode pipe = (PipeNode) fr;

					pipe.setNextHfsNode((HfsNode) null);
				}
			}
		}

	}

	/**
	 * Renames the successors of prev. Example: for prev "p" with successors A and B, A becomes
	 * "p$1" and B "p$2", both get "p$" as previous pipe, prev is renamed "p$" and "p$3" is
	 * returned. With one successor, that node takes prev's name, which is returned unchanged. A
	 * prev with no successors makes vn.get(0) throw.
	 */
	public String getNameFromPrev(PipeNode prev) {
		String name = prev.getName();
		Vector vn = prev.getNextNode();
		int i = 1;
		if (vn.size() > 1) {
			String prevName = name + "$";
			for (int x = 0; x < vn.size(); x++) {
				PipeNode t = (PipeNode) vn.get(x);
				String tName = t.getName();
				t.setName(name + "$" + (i++));
				t.setPrevPipe(prevName);
			}
			name = name + "$" + i;
			prev.setName(prevName);
		} else {
			PipeNode t = (PipeNode) vn.get(0);
			t.setName(name);
		}
		return name;

	}

	/**
	 * Appends assemblies in dependency order. For each enabled, unprocessed predecessor, the
	 * recursive call handles its own predecessors first, then its createAssembly text is appended;
	 * pPipe itself is never appended. A failing createAssembly puts the message in that node's
	 * error list and appends an empty string. Processed flags are not cleared here, so a node
	 * marked by an earlier walk is skipped.
	 */
	public void getWorkFlow(PipeNode pPipe) {
		Vector vPrev = pPipe.getPrevNode();
		for (int i = 0; i < vPrev.size(); i++) {
			PipeNode prv = (PipeNode) vPrev.get(i);
			if (prv.getProcessed() || !prv.isEnabled()) {
				continue;
			}
			// Marking before recursing stops a cycle or a shared ancestor from being visited
			// twice.
			prv.setProcessed(true);
			getWorkFlow(prv);
			String pipeName = "";
			try {
				pipeName = prv.createAssembly();
			} catch (Exception ex) {
				prv.addErrorList(ex.getMessage());
				ex.printStackTrace();
			}

			workFlowBuffer.append(pipeName);
		}
	}

	/**
	 * Mirrors getWorkFlow but calls createDocument and appends into documentSB, in the same
	 * ancestors-first order and with the same handling of failures and processed flags.
	 */
	public void getWorkFlowDocument(PipeNode pPipe) {
		Vector vPrev = pPipe.getPrevNode();
		for (int i = 0; i < vPrev.size(); i++) {
			PipeNode prv = (PipeNode) vPrev.get(i);
			if (prv.getProcessed() || !prv.isEnabled()) {
				continue;
			}

			prv.setProcessed(true);
			getWorkFlowDocument(prv);
			String pipeName = "";
			try {
				pipeName = prv.createDocument();
			} catch (Exception ex) {
				prv.addErrorList(ex.getMessage());
				ex.printStackTrace();
			}
			documentSB.append(pipeName);
		}
	}

	public String getFileName() {
		return this.fileName;
	}

	/**
	 * Keeps the view's file name in step with the editor's.
	 */
	public void setFileName(String fName) {
		this.fileName = fName;
		myView.setFileName(this.fileName);
	}

	/**
	 * Asks for a target file and writes the workflow through flowWriter. A name that contains
	 * ".csd" nowhere gets it appended, so "flow" becomes "flow.csd" while "a.csd.bak" is kept. For
	 * an existing file, the write and rename happen only on a YES answer, and the method returns
	 * either way. The dirty flag is not cleared here.
	 */
	public void saveAs() {
		JFileChooser fileChooser = new JFileChooser(".");
		fileChooser.setDialogTitle("Save Work Flow");
		ExtensionFileFilter fFilter = new ExtensionFileFilter(null,
				new String[] { "csd" });
		fileChooser.addChoosableFileFilter(fFilter);

		int result = fileChooser.showSaveDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			try {

				String fName = fileChooser.getSelectedFile().getAbsolutePath();
				if (!fName.contains(".csd"))
					fName += ".csd";
				File f = new File(fName);
				if (f.exists()) {
					int i = JOptionPane.showConfirmDialog(null,
							"File " + fName + " exists. Overwrite ?",
							"Confirmation", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					// 0 is JOptionPane.YES_OPTION.
					if (i == 0) {
						flowWriter.saveToXMLFile(fName);
						this.fileName = fName;
						updateTitle();
					}
					return;
				}
				flowWriter.saveToXMLFile(fName);
				this.fileName = fName;
				updateTitle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * For "/w/flow.csd" the prompt shows "flow". The editor is removed under the full path with
	 * its extension replaced by ".csd"; a name without a "." gets ".csd" appended.
	 */
	@Override
	public void close(String tabName) {
		// A clean editor's tab is removed at once. For a changed one, YES saves (through saveAs
		// when fileName is "untitled") and then removes the tab, and NO removes it without saving.
		// Any other answer, such as CANCEL, keeps it open.
		int idx = fileName.lastIndexOf("/");
		String longName;
		String shortName = longName = fileName;
		if (idx >= 0) {
			shortName = fileName.substring(idx + 1, fileName.length());
		}

		idx = shortName.lastIndexOf(".");
		// idx > 0 leaves a name whose only dot is its first character, such as ".csd", unchanged.
		if (idx > 0) {
			shortName = shortName.substring(0, idx);
		}

		idx = longName.lastIndexOf(".");
		String shortName2 = (idx >= 0 ? longName.substring(0, idx) : longName) + ".csd";

		if (isDocumementChanged()) {
			int i = JOptionPane.showConfirmDialog(null, "Workflow "
					+ shortName + " Changed. Do you want to save it?",
					"Confirmation", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (i == JOptionPane.YES_OPTION) {
				if (fileName.equalsIgnoreCase("untitled")) {
					saveAs();
				} else {
					flowWriter.saveToXMLFile(fileName);
				}
				this.parentWindow.removeEditor(shortName2);
			}

			if (i == JOptionPane.NO_OPTION) {
				this.parentWindow.removeEditor(shortName2);
			}

		} else {
			this.parentWindow.removeEditor(shortName2);
		}

	}

	public void updateTitle() {
	}

	public boolean isDocumementChanged() {
		return documentChanged;
	}

	/**
	 * Only a true value enables the parent window's save, generate and flow-property commands.
	 * False never disables them, and nothing happens there before parentWindow is set.
	 */
	public void setDocumentChanged(boolean changes) {
		this.documentChanged = changes;

		if ((this.documentChanged) && (parentWindow != null)) {
			parentWindow.getMenuSave().setEnabled(true);
			parentWindow.getMenuGenerate().setEnabled(true);
			parentWindow.setEnableCmdGenerate(true);
			parentWindow.setEnableCmdSave(true);
			parentWindow.setCmdFlowProp(true);
		}

	}

	/**
	 * Writes the Java source and the workflow side by side. For "/w/flow.csd" it deletes
	 * "/w/flow.java", writes it again from javaSource only when compilationState is true, and
	 * saves the XML to "/w/flow.csd". A failed Java write is printed and does not stop the XML
	 * save, and the dirty flag is cleared after both attempts.
	 */
	public void saveToFile() {
		int idx = fileName.lastIndexOf(".");

		String fileName2 = fileName.substring(0, idx);
		String javaFileName = fileName2 + ".java";
		String xmlFileName = fileName2 + ".csd";
		File f;

		try {
			f = new File(javaFileName);

			if (f.exists()) {
				f.delete();
			}

			try {
				if (compilationState == true) {

					FileOutputStream fOut = new FileOutputStream(javaFileName);
					// Rewrites one package prefix in the source before writing. The result is
					// stored back, so getJavaSourcCode returns it afterwards.
					this.javaSource = this.javaSource.replace("com.spark.solusi247.","cascading.solusi247.");
					fOut.write(this.javaSource.getBytes());
					fOut.flush();
					fOut.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			flowWriter.saveToXMLFile(xmlFileName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		documentChanged = false;

	}

	/**
	 * Undoes the node references a link stood for, chosen by endpoint types. PipeNode to PipeNode
	 * drops each node from the other's neighbour list and flags the target as needing a pipe name.
	 * HfsNode to PipeNode makes the HfsNode a source again, PipeNode to HfsNode makes it a
	 * destination, and CollectorNode to HfsNode clears both sides. Any other pair changes no node.
	 */
	public void linkRemoved(JGoLink link) {
		JGoPort fromPort = link.getFromPort();
		JGoPort toPort = link.getToPort();

		JGoArea from = fromPort.getParent();
		JGoArea to = toPort.getParent();

		if (from instanceof PipeNode && to instanceof PipeNode) {
			PipeNode nFrom = (PipeNode) fromPort.getParent();
			PipeNode nTo = (PipeNode) toPort.getParent();

			nFrom.removeNextNode(nTo);
			nTo.removePrevNode(nFrom);

			if (nTo instanceof PipeNode || nTo instanceof EachNode) {
				nTo.setPipeNameNeeded(true);
			}
		} else if (from instanceof HfsNode && to instanceof PipeNode) {
			((HfsNode) from).setNextPipe(null);
			((HfsNode) from).setSource(true);
			((PipeNode) to).setPrevHfsNode(null);
		} else if (from instanceof PipeNode && to instanceof HfsNode) {
			((HfsNode) to).setPrevPipe(null);
			((HfsNode) to).setDestination(true);
			((PipeNode) (from)).setNextHfsNode(null);
		} else if (from instanceof CollectorNode && to instanceof HfsNode) {
			((HfsNode) to).setPervCollector(null);

			((CollectorNode) from).setNextHfs(null);
		}

		// Called for every endpoint pair, whether or not a branch above matched.
		Processes.deleteLink(from, to);
		// Removes only this link, and only while it is still in the document.
		if (link.getLayer() != null) {
			myView.getDocument().removeObject(link);
		}

	}

	/**
	 * Opens a description dialog only when exactly one object is selected and it is a PipeNode or
	 * HfsNode. The wait cursor stays until setVisible returns.
	 */
	public void showDescription() {
		JGoSelection selection = myView.getSelection();

		JGoObject obj = null;
		int mySize = selection.getNumObjects();

		if (mySize == 1) {

			obj = selection.getObjectAtPos(selection.getFirstObjectPos());
			if (obj instanceof PipeNode) {

				PipeNode pipe = (PipeNode) obj;
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				DescriptionDialog showDialog = new DescriptionDialog(
						this.parentWindow, true, pipe);
				showDialog.setVisible(true);

				this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			} else {

				if (obj instanceof HfsNode) {
					HfsNode hnode = (HfsNode) obj;

					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

					HfsDescriptionDialog showDialog = new HfsDescriptionDialog(
							this.parentWindow, true, hnode);
					showDialog.setVisible(true);

					this.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				}
			}

		}

	}

	public void applayNextAssembly() {

		JGoSelection selection = myView.getSelection();

		JGoObject obj = null;
		int mySize = selection.getNumObjects();

		if (mySize == 1) {
			obj = selection.getObjectAtPos(selection.getFirstObjectPos());
		}

	}

	public void createLinkDialog() {
	}

	public void editLabelDialog() {
	}

	/**
	 * Deletes the selection after one confirmation. A single node is named by its label, a single
	 * link by its end labels when both ends are iconic nodes, and several objects get a generic
	 * prompt. An empty selection returns without asking.
	 */
	public void deleteObject() {

		CollectorNode nodeColl2;
		HfsNode nodeHfs2;
		JGoLink link = null;
		JGoObject obj = null;
		JGoSelection selection = myView.getSelection();

		if (selection.getNumObjects() == 1) {
			String message = "";
			obj = selection.getObjectAtPos(selection.getFirstObjectPos());

			if (obj instanceof JGoIconicNode) {
				JGoIconicNode n = (JGoIconicNode) obj;
				message = "node '" + n.getLabel().getText() + "'";
			} else if (obj instanceof JGoLink) {
				JGoLink l = (JGoLink) obj;

				JGoPort from;
				JGoPort to;
				from = l.getFromPort();
				to = l.getToPort();
				JGoArea fr = from.getParent();
				JGoArea tr = to.getParent();
				if (fr instanceof JGoIconicNode && tr instanceof JGoIconicNode) {

					message = " link between '"
							+ ((JGoIconicNode) fr).getLabel().getText()
							+ "' and '"
							+ ((JGoIconicNode) tr).getLabel().getText() + "'";
				}
			}
			int nn = JOptionPane.showConfirmDialog(null, "Really delete "
					+ message + "?.", "Confirm node deletion",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (nn != JOptionPane.YES_OPTION) {
				return;
			}
		} else if (selection.getNumObjects() == 0) {
			return;
		} else {
			int n = JOptionPane.showConfirmDialog(null,
					"Really delete selected objects?.",
					"Confirm selection deletion", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (n != JOptionPane.YES_OPTION) {
				return;
			}
		}

		JGoListPosition pos = selection.getFirstObjectPos();
		while (pos != null) {
			JGoObject o = selection.getObjectAtPos(pos);
			// advance before removing, removal also drops the object from the selection
			pos = selection.getNextObjectPos(pos);

			if (o instanceof PipeNode) {
				PipeNode pnode = (PipeNode) o;
				// A selected but disabled PipeNode stays in the diagram with its connections.
				if (!pnode.isEnabled()) {
					continue;
				}

				// Detaches the node from its pipe neighbours and from both HfsNodes before it
				// leaves the graph map and the document.
				Vector v1 = pnode.getPrevNode();
				Vector v2 = pnode.getNextNode();

				for (int i = 0; i < v1.size(); i++) {
					((PipeNode) v1.get(i)).removeNextNode(pnode);
				}

				for (int i = 0; i < v2.size(); i++) {
					((PipeNode) v2.get(i)).removePrevNode(pnode);
				}

				HfsNode hfsN1 = pnode.getPrevHfsNode();
				HfsNode hfsN2 = pnode.getNextHfsNode();

				if (hfsN1 != null) {
					hfsN1.setNextPipe(null);
				}

				if (hfsN2 != null) {
					hfsN2.setPrevPipe(null);
				}
				this.getMyView().getMapLineageGraph()
						.remove(pnode.getID());
				myView.getDocument().removeObject(pnode);
			}
			// linkRemoved removes the link from the document itself, so the removal at the end of
			// the loop is skipped.
			if (o instanceof JGoLink) {
				link = (JGoLink) o;
				if (link != null) {

					JGoPort from;
					JGoPort to;
					from = link.getFromPort();
					to = link.getToPort();
					JGoArea fr = from.getParent();
					JGoArea tr = to.getParent();

					linkRemoved(link);
				}
				continue;
			}

			// HfsNode and CollectorNode drop their references here and fall through to the
			// document removal below; an HfsNode also leaves the view's HFS map.
			if (o instanceof HfsNode) {
				nodeHfs2 = (HfsNode) o;

				PipeNode pp = nodeHfs2.getPrevPipe();
				PipeNode tp = nodeHfs2.getNextPipe();
				if (pp != null) {
					pp.setNextHfsNode(null);
				}

				if (tp != null) {
					tp.setPrevHfsNode(null);
				}

				this.getMyView().getMapHfs()
						.remove(nodeHfs2.getID());

			} else if (o instanceof CollectorNode) {
				nodeColl2 = (CollectorNode) o;

				HfsNode hf = nodeColl2.getNextHfs();

				if (hf != null) {
					hf.setPervCollector(null);
				}
			} else {
				// Any other selected object type stays in the document.
				continue;
			}
			myView.getDocument().removeObject(o);

		}
	}

	/**
	 * Empties both history stacks and the removed-link list together.
	 */
	public void clearBufferUndo() {
		undoStack.clear();
		redoStack.clear();
		removedLinks.clear();
	}

	public int getNumOfArgument() {

		return 0;
	}

	public String getDescription() {

		return "";
	}

	public String getJavaSourcCode() {
		return javaSource;
	}

	public void setJavaSourcCode(String javaSource) {
		this.javaSource = javaSource;
	}

	public void setCompiltionState(boolean yes) {
		compilationState = yes;
	}

	public boolean isCompilationState() {
		return compilationState;
	}

	public LineageView getMyView() {
		return myView;
	}

	public void setMyView(LineageView myView) {
		this.myView = myView;
	}

	/**
	 * For "/w/flow.csd" this returns "flow"; a name without "/" comes back whole, extension
	 * included.
	 */
	public String getFlowName() {
		int idx = fileName.lastIndexOf("/");
		int idx2 = fileName.lastIndexOf(".");
		String shortName = this.fileName;

		if (idx >= 0) {
			shortName = this.fileName.substring(idx + 1, idx2);
		}

		return shortName;
	}

	public void setClassName(String myclassName) {
	}

	public Image getIconImage() {
		// A relative resource name, so "hgridlogo.png" is looked up in this class's package. When
		// the lookup fails, null is returned instead of an image.
		URL myurl = this.getClass().getResource("hgridlogo.png");
		if (myurl != null) {
			return new ImageIcon(myurl).getImage();
		}
		return null;
	}
}
