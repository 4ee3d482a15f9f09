/*
 * Edits one dataflow graph on a JGo canvas, loads it from a .csd file through FlowReader and saves
 * it through FlowWriter, and turns the graph into Java source or a text document. Document and
 * view listeners style new links and keep node neighbour lists, the canvas maps and the undo
 * buffers in step with what the user draws or deletes. Generation walks upstream from every end
 * pipe, using each node's processed flag so shared ancestors are emitted once, then emits source
 * and sink taps in sorted ID order and runs getStatusNodes to check nodes, taps and links. Every
 * walk therefore starts with canvas.releaseAllNode, and a key adapter maps Delete, F1, F2, F3 and
 * F9 to editing and build actions.
 */
package hgrid247.editor;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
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
import com.meltebex.haffana.FileHandler;

import hgrid247.ExtensionFileFilter;
import hgrid247.HGridWindow;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CollectorNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HfsNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.node.TransNode;
import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HfsDescriptionDialog;
import hgrid247.transform.IfElseSyntax;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class FlowEditor
		extends JPanel implements JGoDocumentListener, JGoViewListener, CloseTab {

	/**
	 * Undo buffers replayed by undoLastDeleted. The Delete key handler clears and refills all
	 * three, and documentChanged also appends every link that leaves the document; clearBufferUndo
	 * empties them and deleteObject adds nothing to them.
	 */
	ArrayList deletedLinks = new ArrayList();
	ArrayList deletedPipeNodes = new ArrayList();
	ArrayList deletedHfsNodes = new ArrayList();
	/**
	 * Maps each pipe ID met during cleansingID to a placeholder Byte; only whether a key is
	 * present matters. It is emptied at the start of every cleansingID run.
	 */
	private HashMap nodeIdCounts = new HashMap();
	/**
	 * Set to true when FlowReader reports an abort while _init(name, loadSerialize) loads the
	 * .csd; nothing in this class sets it back to false.
	 */
	private boolean aborted = false;

	public boolean isAbort() {
		return aborted;
	}

	/**
	 * @return the scrollProperty
	 */
	public JScrollPane getScrollProperty() {
		return scrollProperty;
	}

	/**
	 * @param scrollProperty
	 *            the scrollProperty to set
	 */
	public void setScrollProperty(JScrollPane scrollProperty) {
		this.scrollProperty = scrollProperty;
	}

	/**
	 * Vertical split: the workflow canvas sits in scrollFlow on top and scrollProperty below it.
	 */
	private JSplitPane splitPane = new JSplitPane();
	private JScrollPane scrollFlow = new JScrollPane();
	private JScrollPane scrollProperty = new JScrollPane();
	HGridCanvas canvas;
	private JGoDocument graphDocument;

	/**
	 * Java fragments gathered by generateJavaSource; it is replaced with an empty buffer at each
	 * run, then appended to by getWorkFlow and by the tap loops.
	 */
	private StringBuffer generatedCode = new StringBuffer();
	/**
	 * Text gathered by generateDocument; replaced at each run and appended to by
	 * getWorkFlowDocument and the tap loops.
	 */
	public StringBuilder documentSB = new StringBuilder();

	private boolean pendingFlag = false;
	private String fileName = "";
	private String packageName = "";
	private String className = "";

	/**
	 * Set only by the constructors that take a window and stays null for the others, which makes
	 * setDocumentChanged skip its menu updates; close, closeAnyWay and generateIfElsTransform call
	 * into it and need it set.
	 */
	protected HGridWindow parentWindow;
	protected StyleContext m_context;
	protected DefaultStyledDocument m_doc;
	protected EditorKit m_kit;
	protected boolean documentChanged = false;
	/**
	 * Numbers of source and sink taps found by the last generateJavaSource or generateDocument;
	 * generateJavaSource passes them to generateJavaClass.
	 */
	private int tapSourceCount;
	private int tapSinkCount;
	private JavaEditorKit javaEditorKit;
	/**
	 * Last generated class text, set by generateJavaSource only when the canvas passes
	 * checkForValidNode and has no duplicate labels, or by setJavaSourcCode; saveToFile writes it
	 * out.
	 */
	private String javaSourceCode;
	/**
	 * Gate for saveToFile: the .java file is written only while this is true. Set through
	 * setCompiltionState.
	 */
	private boolean compilationEnabled = false;
	public FlowWriter flowWriter;
	public FlowReader flowReader;
	public PropertyTable propertyTable;

	/**
	 * Builds the panel and the canvas, wires the listeners, places the logo as background and as a
	 * document image, and sets the source-view colours. The change flags are cleared at the end,
	 * after the image has been added to the document, so a fresh editor does not start out marked
	 * as modified.
	 */
	public FlowEditor() {
		this.setLayout(new BorderLayout());
		// The divider sits 550 pixels from the top; in a vertical split the right component is the
		// bottom one, so the property pane appears below the canvas.
		splitPane.setDividerLocation(550);
		splitPane.setDividerSize(3);
		splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(scrollFlow);
		splitPane.setRightComponent(scrollProperty);
		this.add(splitPane, BorderLayout.CENTER);
		canvas = new HGridCanvas();
		// This is the canvas's own document, so the listener registered on it below sees every
		// insertion and removal made on the canvas.
		graphDocument = canvas.getDocument();
		new JGoPalette();
		new JGoPalette();
		// Reader and writer are bound to this canvas, so loading fills it and saving reads from
		// it; replacing the canvas later through setMyView does not rebind them.
		flowWriter = new FlowWriter(canvas);
		flowReader = new FlowReader(canvas);

		this.scrollFlow.add(canvas);
		this.scrollFlow.setViewportView(canvas);
		canvas.setBorder(new TitledBorder("Workflow"));
		// Key presses on the canvas go to ViewKeyAdapter, which handles Delete, F1, F2, F3 and F9.
		canvas.addKeyListener(new ViewKeyAdapter(this));
		// This editor receives view events in viewChanged and, just below, document events in
		// documentChanged.
		canvas.addViewListener(this);

		graphDocument.addDocumentListener(this);

		// getIconImage returns null when the logo resource is not on the class path; the same
		// image also goes into the document as a JGoImage.
		canvas.setBackgroundImage(this.getIconImage());

		JGoImage image = new JGoImage();
		image.loadImage(getIconImage(), true);
		// If this insertion reaches documentChanged it is ignored there, since an image is not a
		// link.
		graphDocument.addObjectAtTail(image);
		canvas.setFlowEditor(this);

		javaEditorKit = new JavaEditorKit();
		JavaContext stylePreferences = javaEditorKit
				.getStylePreferences();
		// Comments and string literals get their own foreground colours in the Java source view;
		// the loop below then colours keywords.
		Style commentStyle = stylePreferences.getStyleForScanValue(Token.COMMENT.getScanValue());
		StyleConstants.setForeground(commentStyle, new Color(0x66, 0x99, 0x99));
		Style stringStyle = stylePreferences.getStyleForScanValue(Token.STRINGVAL.getScanValue());
		StyleConstants.setForeground(stringStyle, new Color(0x66, 0x99, 0x66));
		Color color = new Color(0x66, 0x66, 0xFF);
		// keyword scan values
		for (int i = 70; i <= 130; i++) {
			Style keywordStyle = stylePreferences.getStyleForScanValue(i);
			// Not every value in the range has a style, so missing ones are skipped.
			if (keywordStyle != null) {
				StyleConstants.setForeground(keywordStyle, color);
			}
		}

		setDocumentChanged(false);
		canvas.setChanged(false);
		documentChanged = false;
	}

	/**
	 * Loads the named flow without a parent window, so setDocumentChanged never touches the
	 * window's menus for this editor.
	 */
	public FlowEditor(String name) {
		this();
		_init(name);
	}

	/**
	 * Sets the file name, titles the canvas, loads the matching .csd and derives package and class
	 * names. The title is the part after the last slash without its extension, so
	 * "flows/Sales.java" shows "Sales", while a name with no slash is shown whole.
	 * "flows/Sales.java" loads "flows/Sales.csd", after which fileName is that path and className
	 * is "Sales". A name with no dot makes substring throw; the exception is printed and fileName
	 * keeps the given name.
	 */
	public void _init(String name) {
		this.fileName = name;
		canvas.setFileName(name);

		// set FlowEditor Border
		String strFlowName = name;
		int pos = name.lastIndexOf("/");
		if (pos >= 0) {
			strFlowName = name.substring(pos + 1, name.length());
			int lastpos = strFlowName.lastIndexOf(".");
			if (lastpos >= 0) {
				strFlowName = strFlowName.substring(0, lastpos);
			}
		}
		canvas.setBorder(new TitledBorder("Workflow : " + strFlowName));

		// open csd file
		try {
			File inputFile = new File(name);
			int index = name.lastIndexOf(".");
			String csdFile = name.substring(0, index) + ".csd";
			flowReader.openXMLFile(csdFile);
			fileName = csdFile;
			packageName = Helper.getPackage(name);
			// lastIndexOf("/") is -1 when there is no slash, so the class name then starts at
			// index 0.
			className = name.substring(name.lastIndexOf("/") + 1, index);
			documentChanged = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Cleared after loading so the freshly read graph is not reported as changed.
		setDocumentChanged(false);
		canvas.setChanged(false);
		documentChanged = false;
	}

	/**
	 * Same steps as _init(name), but loadSerialize is passed to FlowReader and an abort reported
	 * by the reader is recorded in aborted; fileName, packageName and className are still set
	 * after an abort.
	 */
	public void _init(String name, boolean loadSerialize) {
		this.fileName = name;
		canvas.setFileName(name);

		// set FlowEditor Border
		String strFlowName = name;
		int pos = name.lastIndexOf("/");
		if (pos >= 0) {
			strFlowName = name.substring(pos + 1, name.length());
			int lastpos = strFlowName.lastIndexOf(".");
			if (lastpos >= 0) {
				strFlowName = strFlowName.substring(0, lastpos);
			}
		}
		canvas.setBorder(new TitledBorder("Workflow : " + strFlowName));

		// open csd file
		try {
			File inputFile = new File(name);
			int index = name.lastIndexOf(".");
			String csdFile = name.substring(0, index) + ".csd";
			flowReader.openXMLFile(csdFile, loadSerialize);
			if (flowReader.isAbort()) {
				aborted = true;
			}
			fileName = csdFile;
			packageName = Helper.getPackage(name);
			className = name.substring(name.lastIndexOf("/") + 1, index);
			documentChanged = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		setDocumentChanged(false);
		canvas.setChanged(false);
		documentChanged = false;
	}

	/**
	 * Builds the editor and loads the flow through _init(name, loadSerialize), passing
	 * loadWithoutValidate as that flag.
	 */
	public FlowEditor(String name, boolean loadWithoutValidate) {
		this();
		_init(name, loadWithoutValidate);
	}

	/**
	 * Hands the window to both the canvas and the reader's canvas before loading, while
	 * parentWindow itself is assigned only after _init returns; the change flags are then cleared
	 * again and the grid width is set to 5.
	 */
	public FlowEditor(String name, HGridWindow parent) {
		this();
		this.canvas.setParentWindow(parent);
		this.flowReader.canvas.setParentWindow(parent);
		_init(name);
		this.parentWindow = parent;
		documentChanged = false;

		setDocumentChanged(false);
		canvas.setChanged(false);
		documentChanged = false;
		this.canvas.setGridWidth(5);
		try {
			canvas.getScale();
		} catch (Exception e) {

		}
	}

	/**
	 * Same as the window constructor above, with loadSerialize passed on to _init(name,
	 * loadSerialize); isAbort tells afterwards whether the reader aborted.
	 */
	public FlowEditor(String name, HGridWindow parent, boolean loadSerialize) {
		this();
		this.canvas.setParentWindow(parent);
		this.flowReader.canvas.setParentWindow(parent);
		_init(name, loadSerialize);
		this.parentWindow = parent;
		documentChanged = false;
		setDocumentChanged(false);
		canvas.setChanged(false);
		documentChanged = false;
		canvas.setParentWindow(parentWindow);
		this.canvas.setGridWidth(5);
		try {
			canvas.getScale();
		} catch (Exception e) {

		}
	}

	/**
	 * Styles links as they are inserted and keeps the graph's neighbour data in step when links
	 * are removed.
	 */
	@Override
	public void documentChanged(JGoDocumentEvent e) {
		// 202: object inserted
		if (e.getHint() == 202) {
			// Labeled links get an arrowhead at the target end only and a cubic curve;
			// calculateStroke recomputes the path after those changes.
			if (e.getJGoObject() instanceof JGoLabeledLink) {
				JGoLabeledLink linkAssembly = (JGoLabeledLink) e.getJGoObject();
				linkAssembly.setArrowHeads(false, true);
				linkAssembly.setCubic(true);
				linkAssembly.calculateStroke();
				linkAssembly.getMidLabel();

			} else if (e.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) e.getJGoObject();
				JGoPort prev = link.getFromPort();
				JGoPort next = link.getToPort();
				// if previous assembly null, not continue processing
				if (prev == null) {
					return;
				}
				JGoArea prevNode = prev.getParent();
				JGoArea nextNode = next.getParent();
				if ((prevNode instanceof HfsNode)
						&& (nextNode instanceof PipeNode)) {
					// nothing to do for source-to-pipe links

				} else if ((prevNode instanceof PipeNode)
						&& (nextNode instanceof PipeNode)) {
					prevNode = (PipeNode) prev.getParent();
					PipeNode nextAssem = (PipeNode) next.getParent();
					// A link into a rejected pipe is drawn red while that pipe is enabled and pink
					// while it is disabled; other pipe-to-pipe links keep their pen.
					if (nextAssem.isRejectedNode()) {
						if (nextAssem.isEnabled()) {
							link.setPen(JGoPen.red);
						} else {
							link.setPen(JGoPen.pink);
						}
					}
				}
			}
		// 204: object removed
		} else if (e.getHint() == 204) {
			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink link = (JGoLink) e.getJGoObject();
				JGoPort prev = link.getFromPort();
				JGoPort next = link.getToPort();
				JGoArea prevAssembly = prev.getParent();
				JGoArea nextAssembly = next.getParent();

				// linkRemoved runs first so both end nodes drop each other before the link is kept
				// for undo; taking it out of the pipe-to-pipe list stops getStatusNodes from
				// checking a link that is gone.
				this.linkRemoved(link);
				deletedLinks.add(link);
				canvas.getPipe2PipeLink().remove(link);

				if ((prevAssembly instanceof PipeNode)
						&& (nextAssembly instanceof HfsNode)) {
					((PipeNode) prevAssembly).setNextHfsNode(null);
				}
			}
			e.getJGoObject();
		}
	}

	/**
	 * @param pipe
	 * @return the output pipe name
	 */
	public String getNameFromPrev(PipeNode pipe) {

		// Renames the pipes after this one and returns the next free name. With name "P" and three
		// next pipes, they become "P$1", "P$2" and "P$3", each gets "P$" as its previous pipe,
		// this pipe is renamed "P$" and "P$4" is returned. With one next pipe, that pipe takes the
		// name "P" and "P" is returned; with none, get(0) throws.
		String pipeNameOutput = "";
		String prevName = pipe.getName();
		Vector nextNodes = pipe.getNextNode();
		int number = 1;
		if (nextNodes.size() > 1) {
			pipeNameOutput = prevName + "$";
			for (int i = 0; i < nextNodes.size(); i++) {
				PipeNode nextPipe = (PipeNode) nextNodes.get(i);
				String nextName = nextPipe.getName();
				nextPipe.setName(prevName + "$" + number);
				nextPipe.setPrevPipe(pipeNameOutput);
				number++;
			}
			pipe.setName(pipeNameOutput);
			pipeNameOutput = prevName + "$" + number;
		} else {
			PipeNode nextPipe = (PipeNode) nextNodes.get(0);
			nextPipe.setName(prevName);
			pipeNameOutput = prevName;
		}

		return pipeNameOutput;

	}

	@Override
	public void viewChanged(JGoViewEvent e) {
		// Hint 2 marks the flow changed, gives a new link a gray pen, gray brush and a target-end
		// arrowhead, and registers a new pipe in the canvas flow map under its ID, the map
		// getStatusNodes validates. Hint 23 only marks the flow changed.
		if (e.getHint() == 2) {
			setDocumentChanged(true);
			if (e.getJGoObject() instanceof JGoLink) {
				JGoLink linkAssembly = (JGoLink) e.getJGoObject();
				linkAssembly.setPen(JGoPen.make(65535, 1,
						JGoBrush.ColorGray));
				linkAssembly.setBrush(JGoBrush.gray);
				linkAssembly.setArrowHeads(false, true);
			}
			if (e.getJGoObject() instanceof PipeNode) {
				PipeNode pipe = (PipeNode) e.getJGoObject();
				canvas.getMapFlow().put(pipe.getID(), pipe);
			}
		} else if (e.getHint() == 23) {
			setDocumentChanged(true);
			if (e.getSource() == canvas) {
				canvas.getSelectedNode();
			}

		}
	}

	/**
	 * @param pipeEnd
	 */
	public void getWorkFlow(PipeNode pipeEnd) {
		// Post-order walk upstream: each enabled, unprocessed predecessor is flagged, its own
		// upstream is emitted first, then its code is appended, so generatedCode lists producers
		// before consumers and the caller appends pipeEnd's code. For A→B→D and A→C→D, a call with
		// D appends A, B, C. Disabled predecessors are skipped along with anything reachable only
		// through them. Each visited node's import map is cleared here, before its createAssembly
		// runs.
		pipeEnd.getImportMap().clear();
		Vector prev = pipeEnd.getPrevNode();
		for (int i = 0; i < prev.size(); i++) {
			PipeNode prePipe = (PipeNode) prev.get(i);
			if (prePipe.getProcessed()) {
				continue;
			} else if (prePipe.isEnabled()) {
				// Flagged before recursing so a node reachable along two paths is emitted only
				// once.
				prePipe.setProcessed(true);
				getWorkFlow(prePipe);

				String code = "";
				try {
					code = prePipe.createAssembly();
				} catch (Exception ex) {
					// A failed createAssembly adds its message to the node's error list and
					// contributes an empty string; the walk goes on.
					prePipe.addErrorList(ex.getMessage());
					ex.printStackTrace();
				}

				generatedCode.append(code);
			}
		}
	}

	/**
	 * @param pipeEnd
	 */
	public void getWorkFlowDocument(PipeNode pipeEnd) {
		// Same post-order walk as getWorkFlow, appending createDocument output to documentSB;
		// import maps are left alone here.
		Vector prev = pipeEnd.getPrevNode();
		for (int i = 0; i < prev.size(); i++) {
			PipeNode prePipe = (PipeNode) prev.get(i);
			if (prePipe.getProcessed()) {
				continue;
			} else if (prePipe.isEnabled()) {
				prePipe.setProcessed(true);
				getWorkFlowDocument(prePipe);

				String code = "";
				try {
					code = prePipe.createDocument();
				} catch (Exception ex) {
					prePipe.addErrorList(ex.getMessage());
					ex.printStackTrace();
				}

				documentSB.append(code);
			}
		}
	}

	/**
	 * Checks every IfElse transform on Each nodes, turns it into Java and compiles it. The first
	 * syntax or generation error returns false right away. The returned status is false if any
	 * compile fails. A transform whose .java file already exists under build/class is neither
	 * written nor compiled again.
	 */
	public boolean generateIfElsTransform() {
		boolean status = true;
		// Each traversal in this class begins with releaseAllNode, and the walks skip nodes whose
		// processed flag is set.
		canvas.releaseAllNode();
		
		// check Tranform Code
		String rootPath = Helper.getProjectDirectory(this.getFileName());

		String projectName = "";
		// The project name is the last segment of the project root: for root "/work/Sales" it is
		// "Sales" and sources go under "/work/Sales/src/Sales". A root with no slash gives an
		// empty name. The name is also stored in the static HGridWindow.projectName.
		int pos = rootPath.lastIndexOf("/");
		if (pos >= 0) {
			projectName = rootPath.substring(pos + 1, rootPath.length());
		}
		String projectDirectory = rootPath + "/src/" + projectName;
		HGridWindow.projectName = projectName;
		
		Vector nodes = canvas.getTransNodes();
		for (int i = 0; i < nodes.size(); i++) {
			PipeNode pipe = (PipeNode) nodes.get(i);
			// Only Each nodes are examined, and in them only transforms named exactly "IfElse".
			if (pipe instanceof EachNode) {
				EachNode eachTransform = (EachNode) pipe;
				Vector transformers = eachTransform.getTranformOpr();
				System.out.println("Node :" + pipe.getLabel().getText());
				for (int j = 0; j < transformers.size(); j++) {
					TransformNode transNode = (TransformNode) transformers
							.get(j);
					String transFormName = transNode.getTransformName();
					if (transFormName.equals("IfElse")) {
						System.out.println("Tranformator name :"
								+ transFormName);
						String codeString = transNode.getCodeString();
						System.out.println("CodeString :" + codeString);
						String format = eachTransform.getInFields();
						// The syntax checker receives the transform's code string and the node's
						// input field list.
						IfElseSyntax ifelseSyntax = new IfElseSyntax(
								codeString, format);
						ifelseSyntax.evaluate();
						// Both checks, after evaluate and after generateJavaCode, return false at
						// once, so later transforms are not handled even if earlier ones were
						// already compiled.
						if (!ifelseSyntax.validate()) {
							String er = ifelseSyntax.getErrorMessage();
							System.out.println("Error :" + er);
							return false;
						} else {
							ifelseSyntax.generateJavaCode();
							if (!ifelseSyntax.isValid()) {
								String er = ifelseSyntax.getErrorMessage();
								System.out.println("Error :" + er);
								return false;
							} else {
								String resultCode = ifelseSyntax
										.getResultCode();

								// The existence test looks under build/class while the source is
								// written under src: for project "Sales" and transform ID 7 it
								// checks ".../build/class/Sales/IfElse_7.java" and writes
								// ".../src/Sales/IfElse_7.java".
								String jarPath = rootPath
										+"/build/class/"
										+ projectName
										+ "/"
										+ transNode.getTransformName()
										+ "_"
										+ transNode.getID()
										+ ".java";
								
								File classFile = new File(jarPath);
								if (!classFile.exists()) {
									CreateTransformFunction createTFunction = new CreateTransformFunction();
									int r = createTFunction.create(projectName,
										projectDirectory + "/" + transNode.getTransformName() + "_" + transNode.getID() + ".java", 
										resultCode);
									// Compilation runs only when create returns 0. Status is
									// AND-ed, so one failed compile makes the result false while
									// the remaining transforms are still handled, and the written
									// source is deleted from src after the compile attempt.
									// parentWindow must be set here.
									if (r == 0) {
										// compile transform
										System.out.println("Compile");
										MyCompiler mcl = new MyCompiler(parentWindow.getCompileText());
										status = mcl.compileDeleteSource(projectDirectory + "/" + transNode.getTransformName() + "_" + transNode.getID() + ".java") && status;
										FileHandler.deleteFile(projectDirectory + "/" + transNode.getTransformName() + "_" + transNode.getID() + ".java");
									}
								}
							}
						}
					}
				}
			}
		}
		return status;
	}

	public void cleansingID() {

		// Gives every pipe reachable from a first node an ID not taken by a pipe visited before
		// it: the map is emptied, processed flags reset, then each first node starts a downstream
		// walk.
		this.nodeIdCounts.clear();
		canvas.releaseAllNode();
		Vector pipeFirsts = canvas.getAllFirstNode();
		for (int i = 0; i < pipeFirsts.size(); i++) {
			PipeNode pipeFirst = (PipeNode) pipeFirsts.get(i);
			checkNodeID(pipeFirst);
		}
	}

	/**
	 * @param pipeAssembly
	 */
	public void checkNodeID(PipeNode pipeAssembly) {
		// Pre-order downstream walk: the first pipe seen with an ID keeps it and records it, and a
		// later pipe with the same ID calls renewID until its ID is absent from the map, waiting
		// 100 ms before each renewal. The node is flagged processed before its next nodes are
		// visited, so a pipe reachable along several paths is checked once.
		if (!pipeAssembly.getProcessed()) {
			Byte exists = (Byte) nodeIdCounts.get(pipeAssembly.getID());
			if (exists == null) {
				nodeIdCounts.put(pipeAssembly.getID(), new Byte((byte) 0));
			} else {
				// renew the ID until it is no longer taken
				boolean look = true;
				while (look == true) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					pipeAssembly.renewID();
					String strID = pipeAssembly.getID();
					Byte _exists = (Byte) nodeIdCounts.get(strID);
					if (_exists == null) {
						look = false;
					}
				}
			}
			Vector nodes = pipeAssembly.getNextNode();
			pipeAssembly.setProcessed(true);
			for (int i = 0; i < nodes.size(); i++) {
				PipeNode pipe = (PipeNode) nodes.get(i);
				checkNodeID(pipe);
			}
		}
	}

	public boolean generateJavaSource() {
		// Argument positions in canvas.mapHfsPos are rebuilt before any tap or pipe produces code.
		createHfsPosition();

		String rootPath = Helper.getProjectDirectory(this.getFileName());

		String projectName = "";
		HashMap importTransformer = new HashMap();
		int pos = rootPath.lastIndexOf("/");
		if (pos >= 0) {
			projectName = rootPath.substring(pos + 1, rootPath.length());
		}
		String projectDirectory = rootPath + "/src/" + projectName;
		HGridWindow.projectName = projectName;

		// set FlowProperties
		FlowProperty fp = canvas.getFlowProperty();
		// Flow properties are copied into the static HGridWindow.mapFlowProperty, booleans as "Y"
		// or "N", under the key strings as written, including "ingoreUnexistsPath"; commandLine is
		// reset to empty.
		HGridWindow.mapFlowProperty.put("ReducerNumber", fp.ReducerNumber);
		HGridWindow.mapFlowProperty.put("MapNumber", fp.MapNumber);
		HGridWindow.mapFlowProperty.put("actionInputDir", fp.actionInputDir);
		HGridWindow.mapFlowProperty.put("compresstype", fp.compresstype);
		HGridWindow.mapFlowProperty.put("jobTrackerUrl", fp.jobTrackerUrl);
		HGridWindow.mapFlowProperty.put("logpath", fp.logPath);
		HGridWindow.mapFlowProperty.put("logLoc", fp.logLoc);
		HGridWindow.mapFlowProperty.put("speculativeExecution", fp.speculative);
		HGridWindow.mapFlowProperty.put("ingoreUnexistsPath",
				fp.ignoreUnexistsPath);
		HGridWindow.mapFlowProperty.put("maxSplitSize", fp.maxSplitSize);
		HGridWindow.mapFlowProperty.put("fileNdelimiter", fp.fileNdelimiter);
		HGridWindow.commandLine = "";
		if (fp.graphDisplay)
			HGridWindow.mapFlowProperty.put("graphDisplay", "Y");
		else
			HGridWindow.mapFlowProperty.put("graphDisplay", "N");
		if (fp.mapOutputCompressed) {
			HGridWindow.mapFlowProperty.put("mapOutputCompressed", "Y");
		} else
			HGridWindow.mapFlowProperty.put("mapOutputCompressed", "N");
		if (fp.combinedInput) {
			HGridWindow.mapFlowProperty.put("combinedInput", "Y");
		} else
			HGridWindow.mapFlowProperty.put("combinedInput", "N");
		if (fp.reuseJVM) {
			HGridWindow.mapFlowProperty.put("reuseJVM", "Y");
		} else
			HGridWindow.mapFlowProperty.put("reuseJVM", "N");
		HGridWindow.mapFlowProperty.put("jobConfiguration",
				fp.jobConfiguration);

		ArrayList flowNames = canvas.getFlowNames();
		for (int i = 0; i < flowNames.size(); i++) {
			;
		}

		canvas.releaseAllNode();

		// A fresh buffer on each run, so repeated generation does not pile up old code.
		generatedCode = new StringBuffer();

		// First pipes get their import maps cleared and, when their pipe name is empty, take the
		// node name as pipe name.
		Vector firstPipes = canvas.getAllFirstNode();
		for (int i = 0; i < firstPipes.size(); i++) {
			PipeNode pipe = (PipeNode) firstPipes.get(i);
			pipe.getImportMap().clear();

			if (pipe.getPipeName().equals("")) {
				pipe.setPipeName(pipe.getName());
			}
		}

		// Processed flags persist across this loop, so upstream nodes shared by several end pipes
		// are emitted once, during the walk of the first end pipe that reaches them; each end
		// pipe's own code follows its upstream code. A failed createAssembly is recorded on the
		// node as in getWorkFlow.
		Vector endPipes = canvas.getAllLastNode();
		for (int i = 0; i < endPipes.size(); i++) {
			PipeNode pipe = (PipeNode) endPipes.get(i);
			getWorkFlow(pipe);
			String code = "";
			try {
				code = pipe.createAssembly();
			} catch (Exception ex) {
				pipe.addErrorList(ex.getMessage());
				ex.printStackTrace();
			}
			this.generatedCode.append(code);

		}

		Vector tapSources = canvas.sourceGenerator.getTapSource();
		Vector tapSinks = canvas.sourceGenerator.getTapSink();

		tapSourceCount = tapSources.size();
		tapSinkCount = tapSinks.size();

		// countInput counts Hfs sources with a non-blank input directory whose type is not
		// MEMORYSOURCETAP; countOutput counts Hfs sinks with a non-blank output directory. For
		// sources with directories "", "/in" and "/mem" where the last is a memory tap, countInput
		// ends at 1.
		int countInput = 0;
		int countOutput = 0;
		ArrayList hfsIdList = new ArrayList();
		for (int i = 0; i < tapSources.size(); i++) {
			Object hfsNode = tapSources.get(i);
			if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				hfs.getImportMap().clear();
				if (!hfs.getInputDir().trim().equals("")) {
					if (!hfs.getType().trim().equals("MEMORYSOURCETAP")) {
						countInput++;
					}
				}
			}
			// Each of the four branches adds the ID the same way; a source of any other type adds
			// none.
			if (hfsNode instanceof JDBCSinkNode) {
				JDBCSinkNode hfs = (JDBCSinkNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof JDBCSourceNode) {
				JDBCSourceNode hfs = (JDBCSourceNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof HBaseNode) {
				HBaseNode hfs = (HBaseNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				hfsIdList.add(hfs.getID());
			}

		}
		// sort idList
		Collections.sort(hfsIdList);

		// Taps are emitted in sorted ID order rather than list order. The loop expects one ID per
		// source, which holds when every source is one of the four types above; an ID not found in
		// the canvas Hfs map yields null and adds no code.
		for (int x = 0; x < tapSources.size(); x++) {
			Object node = canvas.getMapHfs().get(hfsIdList.get(x));

			if (node instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) node;
				generatedCode.append(jdbcSink.createAssembly());
			} else if (node instanceof JDBCSourceNode) {
				JDBCSourceNode jdbcSink = (JDBCSourceNode) node;
				generatedCode.append(jdbcSink.createAssembly());
			} else if (node instanceof HBaseNode) {
				HBaseNode jdbcSink = (HBaseNode) node;
				generatedCode.append(jdbcSink.createAssembly());
			} else if (node instanceof HfsNode) {
				HfsNode hfs = (HfsNode) node;
				generatedCode.append(hfs.createAssembly());
			}

		}

		hfsIdList = new ArrayList();
		// Sinks are collected only as JDBC sinks or Hfs nodes, and the emission loop below again
		// expects one ID per sink.
		for (int i = 0; i < tapSinks.size(); i++) {
			Object hfsNode = tapSinks.get(i);
			if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				if (!hfs.getOutputDir().trim().equals("")) {
					countOutput++;
				}
			}
			if (hfsNode instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) hfsNode;
				hfsIdList.add(jdbcSink.getID());
			} else if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				hfsIdList.add(hfs.getID());
			}
		}
		// sort idList
		Collections.sort(hfsIdList);

		for (int x = 0; x < tapSinks.size(); x++) {
			Object node = canvas.getMapHfs().get(hfsIdList.get(x));

			if (node instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) node;
				generatedCode.append(jdbcSink.createAssembly());
				// A JDBC sink is checked after its code is appended; an invalid one shows a
				// dialog, turns its label red and ends generation with false, leaving
				// javaSourceCode as it was.
				if (!jdbcSink.getValidNode()) {
					JOptionPane
							.showMessageDialog(
									this,
									"Node '"
											+ ((JDBCSinkNode) node).getLabel()
													.getText()
											+ "' has invalid state.\n"
											+ "Check all mandatory fields.",
									"Generation code fail",
									JOptionPane.ERROR_MESSAGE);
					jdbcSink.setValidNode(false);
					jdbcSink.getLabel().setTextColor(Color.RED);
					return false;
				}

			} else if (node instanceof HfsNode) {
				HfsNode hfs = (HfsNode) node;
				generatedCode.append(hfs.createAssembly());
			}

		}

		// The flow wiring from the source generator comes last, after all pipes and taps.
		generatedCode.append(canvas.sourceGenerator.createFlowSource());

		String tmpCode = generatedCode.toString();
		// Placeholders are replaced in the assembled text: with className "Sales", "MyClass.class"
		// becomes "Sales.class" and the flow-name placeholder takes the class name as suffix; a
		// package prefix is rewritten as well.
		tmpCode = tmpCode.replace("MyClass.class", className + ".class");
		tmpCode = tmpCode.replace("myFlowHGrid247", "HGrid247-" + className);
		tmpCode = tmpCode.replace("com.spark.solusi247.", "cascading.solusi247.");

		// The class text is built only when checkForValidNode passes and no label is duplicated. A
		// duplicate returns false, while a failed checkForValidNode still falls through to
		// getStatusNodes for the result.
		if (canvas.checkForValidNode()) {
			String label = canvas.getDuplicateLabel();
			if (!label.equals("")) {
				JOptionPane.showMessageDialog(this,
						"Label Duplication :\n" + label,
						"Generation code fail", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			this.javaSourceCode = canvas.sourceGenerator.generateJavaClass(
					tapSourceCount, tapSinkCount, packageName, className,
					tmpCode, countInput, countOutput);
		}

		return getStatusNodes();

	}

	/**
	 * Builds the text description of the flow in documentSB with the same preparation as
	 * generateJavaSource but in source, pipe, sink order: source taps by sorted ID, then each end
	 * pipe after its upstream walk, then sink taps by sorted ID. Import maps are not cleared and
	 * no class text is produced.
	 */
	public boolean generateDocument() {
		createHfsPosition();

		String rootPath = Helper.getProjectDirectory(this.getFileName());

		String projectName = "";
		HashMap importTransformer = new HashMap();
		int pos = rootPath.lastIndexOf("/");
		if (pos >= 0) {
			projectName = rootPath.substring(pos + 1, rootPath.length());
		}
		String projectDirectory = rootPath + "/src/" + projectName;
		HGridWindow.projectName = projectName;

		// set FlowProperties
		FlowProperty fp = canvas.getFlowProperty();
		HGridWindow.mapFlowProperty.put("ReducerNumber", fp.ReducerNumber);
		HGridWindow.mapFlowProperty.put("MapNumber", fp.MapNumber);
		HGridWindow.mapFlowProperty.put("actionInputDir", fp.actionInputDir);
		HGridWindow.mapFlowProperty.put("compresstype", fp.compresstype);
		HGridWindow.mapFlowProperty.put("jobTrackerUrl", fp.jobTrackerUrl);
		HGridWindow.mapFlowProperty.put("logpath", fp.logPath);
		HGridWindow.mapFlowProperty.put("logLoc", fp.logLoc);
		HGridWindow.mapFlowProperty.put("speculativeExecution", fp.speculative);
		HGridWindow.mapFlowProperty.put("ingoreUnexistsPath",
				fp.ignoreUnexistsPath);
		HGridWindow.mapFlowProperty.put("maxSplitSize", fp.maxSplitSize);
		HGridWindow.mapFlowProperty.put("fileNdelimiter", fp.fileNdelimiter);
		HGridWindow.commandLine = "";
		if (fp.graphDisplay)
			HGridWindow.mapFlowProperty.put("graphDisplay", "Y");
		else
			HGridWindow.mapFlowProperty.put("graphDisplay", "N");
		if (fp.mapOutputCompressed)
			HGridWindow.mapFlowProperty.put("mapOutputCompressed", "Y");
		else
			HGridWindow.mapFlowProperty.put("mapOutputCompressed", "N");
		if (fp.combinedInput)
			HGridWindow.mapFlowProperty.put("combinedInput", "Y");
		else
			HGridWindow.mapFlowProperty.put("combinedInput", "N");
		if (fp.reuseJVM)
			HGridWindow.mapFlowProperty.put("reuseJVM", "Y");
		else
			HGridWindow.mapFlowProperty.put("reuseJVM", "N");
		HGridWindow.mapFlowProperty.put("jobConfiguration",
				fp.jobConfiguration);

		ArrayList flowNames = canvas.getFlowNames();
		for (int i = 0; i < flowNames.size(); i++) {
		}

		Vector tapSources = canvas.sourceGenerator.getTapSource();
		Vector tapSinks = canvas.sourceGenerator.getTapSink();

		tapSourceCount = tapSources.size();
		tapSinkCount = tapSinks.size();

		ArrayList hfsIdList = new ArrayList();
		canvas.releaseAllNode();
		this.documentSB = new StringBuilder();

		Vector firstPipes = canvas.getAllFirstNode();
		for (int i = 0; i < firstPipes.size(); i++) {
			PipeNode pipe = (PipeNode) firstPipes.get(i);
			if (pipe.getPipeName().equals("")) {
				pipe.setPipeName(pipe.getName());
			}
		}

		for (int i = 0; i < tapSources.size(); i++) {
			Object hfsNode = tapSources.get(i);
			if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;

				if (!hfs.getInputDir().trim().equals("")) {
					if (!hfs.getType().trim().equals("MEMORYSOURCETAP")) {

					}
				}
			}
			if (hfsNode instanceof JDBCSinkNode) {
				JDBCSinkNode hfs = (JDBCSinkNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof JDBCSourceNode) {
				JDBCSourceNode hfs = (JDBCSourceNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof HBaseNode) {
				HBaseNode hfs = (HBaseNode) hfsNode;
				hfsIdList.add(hfs.getID());
			} else if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				hfsIdList.add(hfs.getID());
			}

		}
		// sort idList
		Collections.sort(hfsIdList);

		for (int x = 0; x < tapSources.size(); x++) {
			Object node = canvas.getMapHfs().get(hfsIdList.get(x));

			if (node instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) node;
				this.documentSB.append(jdbcSink.createDocument());
			} else if (node instanceof JDBCSourceNode) {
				JDBCSourceNode jdbcSink = (JDBCSourceNode) node;
				this.documentSB.append(jdbcSink.createDocument());
			} else if (node instanceof HBaseNode) {
				HBaseNode jdbcSink = (HBaseNode) node;
				this.documentSB.append(jdbcSink.createDocument());
			} else if (node instanceof HfsNode) {
				HfsNode hfs = (HfsNode) node;
				this.documentSB.append(hfs.createDocument());
			}

		}

		Vector endPipes = canvas.getAllLastNode();
		for (int i = 0; i < endPipes.size(); i++) {
			PipeNode pipe = (PipeNode) endPipes.get(i);
			getWorkFlowDocument(pipe);
			// Each end pipe's text follows that of its upstream pipes; shared upstream pipes
			// appear once because processed flags persist across end pipes.
			this.documentSB.append(pipe.createDocument());

		}

		hfsIdList = new ArrayList();
		for (int i = 0; i < tapSinks.size(); i++) {
			Object hfsNode = tapSinks.get(i);
			if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				if (!hfs.getOutputDir().trim().equals("")) {

				}
			}
			if (hfsNode instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) hfsNode;
				hfsIdList.add(jdbcSink.getID());
			} else if (hfsNode instanceof HfsNode) {
				HfsNode hfs = (HfsNode) hfsNode;
				hfsIdList.add(hfs.getID());
			}
		}
		// sort idList
		Collections.sort(hfsIdList);

		for (int x = 0; x < tapSinks.size(); x++) {
			Object node = canvas.getMapHfs().get(hfsIdList.get(x));

			if (node instanceof JDBCSinkNode) {
				JDBCSinkNode jdbcSink = (JDBCSinkNode) node;
				this.documentSB.append(jdbcSink.createDocument());
				// As in generateJavaSource, an invalid JDBC sink stops the run with false after
				// its text was appended.
				if (!jdbcSink.getValidNode()) {
					JOptionPane
							.showMessageDialog(
									this,
									"Node '"
											+ ((JDBCSinkNode) node).getLabel()
													.getText()
											+ "' has invalid state.\n"
											+ "Check all mandatory fields.",
									"Generation code fail",
									JOptionPane.ERROR_MESSAGE);
					jdbcSink.setValidNode(false);
					jdbcSink.getLabel().setTextColor(Color.RED);
					return false;
				}

			} else if (node instanceof HfsNode) {
				HfsNode hfs = (HfsNode) node;
				this.documentSB.append(hfs.createDocument());
			}

		}
		// Duplicate labels are reported only when checkForValidNode passes; the final answer comes
		// from getStatusNodes.
		if (canvas.checkForValidNode()) {
			String label = canvas.getDuplicateLabel();
			if (!label.equals("")) {
				JOptionPane.showMessageDialog(this,
						"Label Duplication :\n" + label,
						"Generation code fail", JOptionPane.ERROR_MESSAGE);
				return false;
			}

		}

		return getStatusNodes();

	}

	/**
	 * Validates in three phases and stops at the first problem: enabled pipes in the flow map,
	 * then taps in the Hfs map, then pipe-to-pipe links, each later phase running only while
	 * isValid is still true. A failing object is reported through a dialog, or printed when
	 * HGridWindow.CL_COMPILE is set, then selected, scrolled into view and usually given a red
	 * label.
	 */
	public boolean getStatusNodes() {
		boolean isValid = true;
		Collection list = canvas.getMapFlow().values();
		for (Object obj : list) {
			// validates all pipes & jdbcSink
			if (obj instanceof PipeNode) {
				PipeNode node = (PipeNode) obj;
				if(!node.isEnabled()){
					continue;
				}
				// prevValid means the pipe has predecessors; nextValid means it has successors, at
				// least one of them enabled.
				boolean prevValid = (node.getPrevNode().size() == 0) ? false
						: true;
				boolean nextValid = (node.getNextNode().size() == 0) ? false
						: true;
				if (nextValid) {
					// a node whose next nodes are all disabled has no next assembly
					boolean nextDisabled = true;
					Vector nextNode = node.getNextNode();
					for (int i = 0; i < nextNode.size(); i++) {
						PipeNode nodeN = (PipeNode) nextNode.get(i);
						// For next pipes [enabled, disabled], nextDisabled turns false at the
						// first one and stays false, so nextValid remains true.
						nextDisabled = ((nextDisabled) && (nodeN
								.isEnabled() == false)) ? true : false;
					}
					nextValid = (nextDisabled) ? false : true;
				}
				boolean isExistsPrevHfs = (node.getPrevHfsNode() == null) ? false
						: true;
				boolean isExistsNextHfs = (node.getNextHfsNode() == null) ? false
						: true;
				// A pipe passes when it has an input (source tap or predecessor) and an output
				// (sink tap or successor). A pipe fed only by a source tap, with no successor and
				// no sink, fails and gets three errors: no next assembly, no output sink and no
				// previous assembly.
				isValid = ((isExistsPrevHfs && nextValid)
						|| (isExistsPrevHfs && isExistsNextHfs)
						|| (isExistsNextHfs && prevValid) || (prevValid && nextValid));
				if (!isValid) {
					if (!nextValid)
						node.addErrorList(node.getLabel().getText() + " has no next Assembly");
					if (!nextValid && !isExistsNextHfs)
						node.addErrorList(node.getLabel().getText() + " has no output Sink");
					if (!prevValid && !isExistsPrevHfs)
						node.addErrorList(node.getLabel().getText() + " has no input Source");
					if (!prevValid)
						node.addErrorList(node.getLabel().getText() + " has no previous Assembly");
				}
				// The node's own valid flag is folded in, so a well-connected node marked invalid
				// still fails.
				isValid = node.getValidNode() && isValid;
				if (!isValid) {
					if(!HGridWindow.CL_COMPILE)
					JOptionPane
							.showMessageDialog(
									this,
									"Node '"
											+ ((PipeNode) obj).getLabel()
													.getText()
											+ "' has invalid state.",
									"Generation code fail",
									JOptionPane.ERROR_MESSAGE);
					else
						System.out.println("Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.");
					canvas.selectObject(node);
					canvas.scrollRectToVisible(node.getBoundingRect());
					node.getLabel().setTextColor(Color.RED);
					break;
				} else if (obj instanceof EveryNode) {
					EveryNode dedupe = (EveryNode) obj;
					// An aggregate node must pass its group fields to its output and then match
					// its predecessor's fields; a field mismatch stops the pass with whatever
					// message validateInputFields gave.
					isValid = dedupe.groupFielsdPassed();
					if (isValid) {
						isValid = validateInputFields(node);
						if (isValid) {
							dedupe.getLabel().setTextColor(Color.BLACK);
						} else {
							break;
						}

					} else {
						if(!HGridWindow.CL_COMPILE)
						JOptionPane
								.showMessageDialog(
										this,
										"Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.\n"
												+ "Not all of group fields are passed to output field.",
										"Generation code fail",
										JOptionPane.ERROR_MESSAGE);
						else
							System.out.println("Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.\n"
												+ "Not all of group fields are passed to output field.");
						node.setValidNode(false);
						dedupe.getLabel().setTextColor(Color.RED);
						canvas.selectObject(dedupe);
						canvas.scrollRectToVisible(node.getBoundingRect());
						break;
					}
					continue;
				} else if (obj instanceof BufferNode) {
					BufferNode node_ = (BufferNode) obj;
					// Buffer nodes get the same two checks as aggregate nodes, and a field
					// mismatch also turns the label red.
					isValid = node_.groupFielsdPassed();
					if (isValid) {
						isValid = (isValid && validateInputFields(node));
						if (isValid) {
							node_.getLabel().setTextColor(Color.BLACK);
						} else {
							node_.getLabel().setTextColor(Color.RED);
							break;
						}
					} else {
						if(!HGridWindow.CL_COMPILE)
						JOptionPane
								.showMessageDialog(

										this,
										"Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.\n"
												+ "Not all of group fields are passed to output field.",
										"Generation code fail",
										JOptionPane.ERROR_MESSAGE);
						else
							System.out.println("Node '"
													+ ((PipeNode) obj).getLabel()
															.getText()
													+ "' has invalid state.\n"
													+ "Not all of group fields are passed to output field.");
						node.setValidNode(false);
						node_.getLabel().setTextColor(Color.RED);
						canvas.selectObject(node_);
						canvas.scrollRectToVisible(node.getBoundingRect());
						break;
					}
					continue;
				} else if (obj instanceof GroupByNode) {
					GroupByNode node_ = (GroupByNode) obj;
					// For group-by nodes validIFOF compares output with input fields before the
					// predecessor check runs.
					isValid = node_.validIFOF();
					if (isValid) {
						isValid = validateInputFields(node_);
						if (isValid) {
							node_.getLabel().setTextColor(Color.BLACK);
						} else {
							break;
						}

					} else {
						if(!HGridWindow.CL_COMPILE)
						JOptionPane
								.showMessageDialog(

										this,
										"Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.\n"
												+ "Output Fields do not match Input Fields..",
										"Generation code fail",
										JOptionPane.ERROR_MESSAGE);
						else
							System.out.println("Node '"
												+ ((PipeNode) obj).getLabel()
														.getText()
												+ "' has invalid state.\n"
												+ "Output Fields do not match Input Fields.");

						node.setValidNode(false);
						node_.getLabel().setTextColor(Color.RED);
						canvas.selectObject(node_);
						canvas.scrollRectToVisible(node.getBoundingRect());
						break;
					}
					continue;
				} else if (obj instanceof CoGroupNode) {
					CoGroupNode node_ = (CoGroupNode) obj;
					isValid = validateInputFields(node_);
					if (isValid) {
						node_.getLabel().setTextColor(Color.BLACK);
					} else {
						// A CoGroup with a wrong field count stops the pass here without a
						// message. isValid stays false, which skips the Hfs and link checks below.
						break;
					}
					continue;
				} else if (obj instanceof PipeNode) {
					// All other pipe types only need their fields to line up with their first
					// predecessor.
					PipeNode node_ = (PipeNode) obj;
					isValid = validateInputFields(node_);
					if (isValid) {
						node_.getLabel().setTextColor(Color.BLACK);
					} else {
						break;
					}
					continue;
				}
				if (obj instanceof JDBCSinkNode) {
					JDBCSinkNode jsink = (JDBCSinkNode) obj;
					isValid = jsink.getValidNode();
					if (isValid) {
						jsink.getLabel().setTextColor(Color.BLACK);
						continue;
					}
					if(!HGridWindow.CL_COMPILE)
					JOptionPane
							.showMessageDialog(
									this,
									"Node '"
											+ ((HfsNode) obj).getLabel()
													.getText()
											+ "' has invalid state.\n"
											+ "Not all of group fields are passed to output field",
									"Generation code fail",
									JOptionPane.ERROR_MESSAGE);
					else
						System.out.println("Node '"
											+ ((HfsNode) obj).getLabel()
													.getText()
											+ "' has invalid state.\n"
											+ "Not all of group fields are passed to output field");
					node.setValidNode(false);
					jsink.getLabel().setTextColor(Color.RED);
					canvas.selectObject(jsink);
					canvas.scrollRectToVisible(node.getBoundingRect());
					break;
				}
			}
		}

		// validate all Hfs
		list = canvas.getMapHfs().values();
		// Taps that are neither source nor destination are unconnected. An unconnected JDBC sink
		// has createAssembly run and fails only if its valid flag is then false; any other
		// unconnected tap fails at once, so an Hfs node dropped on the canvas and never linked
		// stops validation here.
		if (isValid) {
			for (Object obj : list) {
				if (obj instanceof JDBCSinkNode) {
					JDBCSinkNode jdbcSink = (JDBCSinkNode) obj;
					if (jdbcSink.isSource() || jdbcSink.isDestination())
						continue;
					jdbcSink.createAssembly();
					// check valid

					if (false == jdbcSink.getValidNode()) {
						if(!HGridWindow.CL_COMPILE)
						JOptionPane
								.showMessageDialog(
										this,
										"Node '"
												+ ((HfsNode) obj).getLabel()
														.getText()
												+ "' has invalid state.",
										"Generation code fail",
										JOptionPane.ERROR_MESSAGE);
						else
							System.out.println("Node '"
											+ ((HfsNode) obj).getLabel()
													.getText()
											+ "' has invalid state.");
						canvas.selectObject(jdbcSink);
						canvas.scrollRectToVisible(jdbcSink.getBoundingRect());
						isValid = false;
						break;
					}
				} else if (obj instanceof HfsNode) {
					HfsNode node = (HfsNode) obj;
					if (node.isSource() || node.isDestination()) {
						continue;
					}
					if(!HGridWindow.CL_COMPILE)
					JOptionPane
							.showMessageDialog(
									this,
									"Node '"
											+ ((HfsNode) obj).getLabel()
													.getText()
											+ "' has invalid state.",
									"Generation code fail",
									JOptionPane.ERROR_MESSAGE);
					else
						System.out.println("Node '"
											+ ((HfsNode) obj).getLabel()
													.getText()
											+ "' has invalid state.");
					canvas.selectObject(node);
					canvas.scrollRectToVisible(node.getBoundingRect());
					isValid = false;
					break;

				}
			}
		}

		// validate all Pipeline assembly
		if (isValid) {
			// validate all Link from Node to Node Assembly
			Vector vctPipeLink = canvas.getPipe2PipeLink();
			// Links come from the canvas pipe-to-pipe list, from which documentChanged drops
			// removed links. Fields are split on commas and compared by position without trimming.
			for (int j = 0; j < vctPipeLink.size(); j++) {
				JGoLink link = (JGoLink) vctPipeLink.get(j);

				JGoPort prevPort = link.getFromPort();
				JGoPort nextPort = link.getToPort();
				JGoArea objA = prevPort.getParent();
				JGoArea objB = nextPort.getParent();

				if ((objA instanceof PipeNode)
						&& (objB instanceof PipeNode)) {
					PipeNode nodeA = (PipeNode) objA;
					PipeNode nodeB = (PipeNode) objB;

					String[] prevField = nodeA.getOutFields().split(",");
					String[] nextField = nodeB.getInFields().split(",");

					// The node types below are exempt from the field match. When the source
					// has exactly two next nodes, the link into the second one is also not
					// checked.
					if (!((nodeB.getNodeType() == Node.PIPE)
							|| (nodeB.getNodeType() == Node.COGROUP)
							|| (nodeB.getNodeType() == Node.HASHJOIN) || (nodeB
							.getNodeType() == Node.COGROUPMATCHER))) {

						Vector nextNodes = nodeA.getNextNode();
						if ((nextNodes.size() == 2)
								&& (nextNodes.get(1) == nodeB))
							continue;

						// A count mismatch is reported and ends the link check at once.
						if (prevField.length != nextField.length) {
							if(!HGridWindow.CL_COMPILE)
							JOptionPane
									.showMessageDialog(
											this,
											"Link between '"
													+ nodeA.getLabel()
															.getText()
													+ "' and '"
													+ nodeB.getLabel()
															.getText()
													+ "' has invalid state.\n"
													+ "number output field of '"
													+ nodeA.getLabel()
															.getText()
													+ "' are not equal "
													+ "to the number input field of '"
													+ nodeB.getLabel()
															.getText() + "'",
											"Generation code fail",
											JOptionPane.ERROR_MESSAGE);
							else
								System.out.println("Link between '"
													+ nodeA.getLabel()
															.getText()
													+ "' and '"
													+ nodeB.getLabel()
															.getText()
													+ "' has invalid state.\n"
													+ "number output field of '"
													+ nodeA.getLabel()
															.getText()
													+ "' are not equal "
													+ "to the number input field of '"
													+ nodeB.getLabel()
															.getText() + "'");
							nodeA.getLabel().setTextColor(Color.RED);
							nodeB.getLabel().setTextColor(Color.RED);
							canvas.selectObject(link);
							canvas.scrollRectToVisible(link.getBoundingRect());
							isValid = false;
							break;
						}

						// check field
						for (int k = 0; k < prevField.length; k++) {
							if (!prevField[k].equals(nextField[k])) {
								isValid = false;
								nodeA.addErrorList("Output Field " + prevField[k]
										+ " becomes " + nextField[k]+" in node "+nodeB.getLabel().getText());
								nodeB.addErrorList("Input Field " + nextField[k]
										+ " comes from  " + prevField[k]+" of node "+nodeA.getLabel().getText());								
							}
						}
					}
					// isValid can only be false here after a name mismatch, since a count mismatch
					// has already left the loop.
					if (!isValid) {
						if(!HGridWindow.CL_COMPILE)
						JOptionPane
								.showMessageDialog(
										this,
										"Link between '"
												+ nodeA.getLabel().getText()
												+ " and "
												+ nodeB.getLabel().getText()
												+ "' has invalid state.\n"
												+ "Output field of '"
												+ nodeA.getLabel().getText()
												+ "' does not  match "
												+ "the number input field of '"
												+ nodeB.getLabel().getText() + "'",
										"Generation code fail",
										JOptionPane.ERROR_MESSAGE);
						else
							System.out.println("Link between '"
													+ nodeA.getLabel().getText()
													+ " and "
													+ nodeB.getLabel().getText()
													+ "' has invalid state.\n"
													+ "Output field of '"
													+ nodeA.getLabel().getText()
													+ "' does not  match "
													+ "the number input field of '"
													+ nodeB.getLabel().getText() + "'");
						nodeA.getLabel().setTextColor(Color.RED);
						nodeB.getLabel().setTextColor(Color.RED);
						canvas.selectObject(link);
						canvas.scrollRectToVisible(link.getBoundingRect());
						break;
					}
				}
			}
		}
		return isValid;
	}

	/**
	 * Checks a pipe's fields against its predecessors and returns true when it has none. CoGroup
	 * and hash-join nodes need as many output fields as all predecessors' outputs together;
	 * TransNode sinks always pass; others compare the first predecessor's outputs with their
	 * inputs, by count and then by trimmed name, skipping both tests when that predecessor is a
	 * TransNode. Only that last case shows dialogs.
	 */
	private boolean validateInputFields(PipeNode sink) {

		boolean bool = true;
		Vector prevPipeNodes = sink.getPrevNode();
		if (prevPipeNodes.size() > 0) {
			PipeNode prev = (PipeNode) prevPipeNodes.get(0);
			if (sink instanceof CoGroupNode) {
				// the joined output must have as many fields as all inputs together
				CoGroupNode cogroup = (CoGroupNode) sink;
				String result = "";
				// Empty output fields add nothing: "a,b" followed by "" gives "a,b,", which split
				// counts as two fields. For predecessors "id,name" and "id,amount", a join output
				// of four fields passes.
				for (int i = 0; i < prevPipeNodes.size(); i++) {
					PipeNode prevPipe = (PipeNode) prevPipeNodes.get(i);
					if (result.equals("")) {
						result = prevPipe.getOutFields();
					} else {
						result += "," + prevPipe.getOutFields();
					}
				}
				String[] resultPrev = result.split(",");
				String[] resultNext = cogroup.getOutFields().split(",");

				boolean canWork = false;
				if (resultPrev.length == resultNext.length) {
					canWork = true;
				}

				bool = canWork;

			} else if(sink instanceof HashJoinNode){
				HashJoinNode hjoin = (HashJoinNode) sink;
				String result = "";
				for (int i = 0; i < prevPipeNodes.size(); i++) {
					PipeNode prevPipe = (PipeNode) prevPipeNodes.get(i);
					if (result.equals("")) {
						result = prevPipe.getOutFields();
					} else {
						result += "," + prevPipe.getOutFields();
					}
				}
				String[] resultPrev = result.split(",");
				String[] resultNext = hjoin.getOutFields().split(",");

				boolean canWork = false;
				if (resultPrev.length == resultNext.length) {
					canWork = true;
				}

				bool = canWork;
			} else if (sink instanceof TransNode) {
				return true;
			} else {
				// "".split(",") yields one empty element, so an empty field list counts as one
				// field.
				String[] prevField = prev.getOutFields().split(",");
				String[] nextField = sink.getInFields().split(",");

				if (prevField.length != nextField.length
						&& !(prev instanceof TransNode)) {
					bool = false;
					JOptionPane.showMessageDialog(this, "Link between '"
							+ prev.getLabel().getText() + " and "
							+ sink.getLabel().getText() + "' has invalid state.\n"
									+ "Output field of '" + prev.getLabel().getText()
									+ "' does not  match "
									+ "the number input field of '"
									+ sink.getLabel().getText() + "'",
									"Generation code fail", JOptionPane.ERROR_MESSAGE);

				}
				if (bool && !(prev instanceof TransNode)) {
					for (int j = 0; j < prevField.length; j++) {
						// Names are compared after trimming, so "a, b" matches "a,b" here, unlike
						// the position check in getStatusNodes.
						if (!prevField[j].trim().equals(nextField[j].trim())) {
							bool = false;
							JOptionPane.showMessageDialog(this, "Link between '"
									+ prev.getLabel().getText() + " and "
									+ sink.getLabel().getText() + "' has invalid state.\n"
											+ "Output field of '" + prev.getLabel().getText()
											+ "' does not  match "
											+ "the name input field of '"
											+ sink.getLabel().getText() + "'",
											"Generation code fail", JOptionPane.ERROR_MESSAGE);
							break;
						}

					}
				}
			}
		}

		return bool;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Also hands the new name to the canvas.
	 */
	public void setFileName(String _fileName) {
		fileName = _fileName;
		canvas.setFileName(_fileName);
	}

	/**
	 * Removes this editor from the window under its .csd path without asking to save. fileName
	 * must contain a dot, since the substring below uses its last position.
	 */
	public void closeAnyWay(String ID) {
		String strFlowName = fileName;

		int pos = fileName.lastIndexOf("/");
		if (pos >= 0) {
			strFlowName = fileName.substring(pos + 1, fileName.length());
		} else {
			strFlowName = fileName;
		}

		pos = strFlowName.lastIndexOf(".");
		if (pos > 0) {
			strFlowName = strFlowName.substring(0, pos);
		}

		int index = fileName.lastIndexOf(".");
		String csdFile = fileName.substring(0, index) + ".csd";

		this.parentWindow.removeEditor(csdFile);
	}

	/**
	 * Starts in the working directory with a .csd filter. ".csd" is appended when the chosen name
	 * does not contain it anywhere, so "flows/Sales" becomes "flows/Sales.csd". An existing file
	 * is overwritten only after Yes; fileName changes only when a file was written, and the change
	 * flag is left as it is.
	 */
	public void saveAs() {
		JFileChooser saveDialog = new JFileChooser(".");
		saveDialog.setDialogTitle("Save Work Flow");
		String[] csxExt = { "csd" };
		saveDialog
				.addChoosableFileFilter(new ExtensionFileFilter(null, csxExt));
		int returnVal = saveDialog.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				String fName = saveDialog.getSelectedFile().getAbsolutePath();
				if (!fName.contains(".csd")) {
					fName = fName + ".csd";
				}

				File f = new File(fName);
				if (f.exists()) {
					int n = JOptionPane.showConfirmDialog(null, "File " + fName
							+ " exists. Overwrite ?", "Confirmation",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					if (n == JOptionPane.YES_OPTION) {
						flowWriter.saveToXMLFile(fName);
						this.fileName = fName;
						updateTitle();
					}
				} else {
					flowWriter.saveToXMLFile(fName);
					this.fileName = fName;
					updateTitle();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Asks to save a changed flow before removing the editor under its .csd path; a name with no
	 * dot, such as "untitled", is used as is. Yes saves, through saveAs for "untitled", then
	 * removes the editor even if saveAs wrote nothing; No removes it; Cancel or closing the dialog
	 * keeps it open. For "flows/Sales.csd" the prompt names "Sales".
	 */
	@Override
	public void close(String ID) {
		String strFlowName = fileName;

		int pos = fileName.lastIndexOf("/");
		if (pos >= 0) {
			strFlowName = fileName.substring(pos + 1, fileName.length());
		} else {
			strFlowName = fileName;
		}

		pos = strFlowName.lastIndexOf(".");
		if (pos > 0) {
			strFlowName = strFlowName.substring(0, pos);
		}

		int index = fileName.lastIndexOf(".");
		String csdFile = (index >= 0) ? fileName.substring(0, index) + ".csd" : fileName;

		if (isDocumementChanged()) {
			int n = JOptionPane.showConfirmDialog(null, "Workflow "
					+ strFlowName + " Changed. Do you want to save it?",
					"Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (n == JOptionPane.YES_OPTION) {
				if ((fileName).equalsIgnoreCase("untitled")) {
					saveAs();
				} else {
					flowWriter.saveToXMLFile(fileName);
				}
				this.parentWindow.removeEditor(csdFile);
			}
			if (n == JOptionPane.NO_OPTION) {
				this.parentWindow.removeEditor(csdFile);
				return;
			}
		} else {
			this.parentWindow.removeEditor(csdFile);
		}
	}

	public void updateTitle() {
	}

	/**
	 *
	 * @return boolean
	 */
	public boolean isDocumementChanged() {
		return documentChanged;
	}

	/**
	 * Only switching to true touches the window: it enables the save, generate and flow-property
	 * commands, with the menu calls guarded against missing menus. Setting false leaves those
	 * commands enabled.
	 */
	public void setDocumentChanged(boolean _documentChanged) {
		this.documentChanged = _documentChanged;
		if ((_documentChanged) && (parentWindow != null)) {
			if (parentWindow.getMenuSave() != null) {
				parentWindow.getMenuSave().setEnabled(true);
			}
			if (parentWindow.getMenuGenerate() != null) {
				parentWindow.getMenuGenerate().setEnabled(true);
			}
			parentWindow.setEnableCmdGenerate(true);
			if (parentWindow.getMenuSave() != null) {
				parentWindow.setEnableCmdSave(true);
			}
			if (parentWindow.getMenuSave() != null) {
				parentWindow.setCmdFlowProp(true);
			}
		}
	}

	/**
	 * Writes the .java file next to the .csd, but only when compilation is enabled. Any old .java
	 * file is deleted first in every case, so when compilation is disabled no .java file remains.
	 * The changed flag is cleared only when the .csd is written.
	 */
	public void saveToFile() {
		// fileName must contain a dot; both outputs share the part before it, so "flows/Sales.csd"
		// gives "flows/Sales.java" and "flows/Sales.csd".
		int idx = fileName.lastIndexOf(".");
		String prefixPath = fileName.substring(0, idx);
		String javaFileName = prefixPath + ".java";
		String xmlFileName = prefixPath + ".csd";

		try {
			File file = new File(javaFileName);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fout;
			// Failures while writing the .java are caught by this inner try so the .csd below is
			// still saved; a failure saving the .csd skips clearing the change flags.
			try {
				if (this.compilationEnabled) {
					fout = new FileOutputStream(javaFileName);
					// The package prefix is rewritten here too, since the text may have come from
					// setJavaSourcCode rather than generateJavaSource.
					javaSourceCode = javaSourceCode.replace(
							"com.spark.solusi247.",
							"cascading.solusi247.");
					fout.write(javaSourceCode.getBytes());
					fout.flush();
					fout.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			flowWriter.saveToXMLFile(xmlFileName);
			canvas.setChanged(false);
			documentChanged = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param link
	 */
	public void linkRemoved(JGoLink link) {
		JGoPort prev = link.getFromPort();
		JGoPort next = link.getToPort();
		JGoArea prevAssembly = prev.getParent();
		JGoArea nextAssembly = next.getParent();

		// Pipe to pipe: each side drops the other and the target is flagged as needing a pipe
		// name. For tap links the tap forgets its pipe but is marked source or destination again,
		// and a collector link clears both ends.
		if ((prevAssembly instanceof PipeNode)
				&& (nextAssembly instanceof PipeNode)) {
			PipeNode prevPipe = (PipeNode) prev.getParent();
			PipeNode nextPipe = (PipeNode) next.getParent();

			prevPipe.removeNextNode(nextPipe);
			nextPipe.removePrevNode(prevPipe);
			if ((nextPipe instanceof PipeNode)
					|| (nextPipe instanceof EachNode)) {
				nextPipe.setPipeNameNeeded(true);
			}

		} else if ((prevAssembly instanceof HfsNode)
				&& (nextAssembly instanceof PipeNode)) {
			((HfsNode) prevAssembly).setNextPipe(null);
			((HfsNode) prevAssembly).setSource(true);
			((PipeNode) nextAssembly).setPrevHfsNode(null);

		} else if ((prevAssembly instanceof PipeNode)
				&& (nextAssembly instanceof HfsNode)) {
			((HfsNode) nextAssembly).setPrevPipe(null);
			((HfsNode) nextAssembly).setDestination(true);
			((PipeNode) prevAssembly).setNextHfsNode(null);
		} else if ((prevAssembly instanceof CollectorNode)
				&& (nextAssembly instanceof HfsNode)) {
			((HfsNode) nextAssembly).setPervCollector(null);
			((CollectorNode) prevAssembly).setNextHfs(null);
		}
		// Processes.deleteLink is told about the pair for every kind of link, including pairs none
		// of the branches above matched.
		Processes.deleteLink(prevAssembly, nextAssembly);
		if (link.getDocument() != null) canvas.getDocument().removeObject(link);
	}

	/**
	 * Opens a description dialog for a single selected pipe or tap, with a wait cursor that is
	 * restored once the dialog's setVisible returns; other selections do nothing.
	 */
	public void showDescription() {
		JGoSelection selection = canvas.getSelection();

		Cursor wc;
		int count = selection.getNumObjects();
		if (count == 1) {
			JGoObject obj = selection.getObjectAtPos(selection
					.getFirstObjectPos());
			if (obj instanceof PipeNode) {
				PipeNode pipe = (PipeNode) obj;
				wc = new Cursor(Cursor.WAIT_CURSOR);
				setCursor(wc);
				DescriptionDialog dialog = new DescriptionDialog(
						parentWindow, true, pipe);
				dialog.setVisible(true);
				wc = new Cursor(Cursor.DEFAULT_CURSOR);
				setCursor(wc);
			} else if (obj instanceof HfsNode) {
				HfsNode hfs = (HfsNode) obj;
				wc = new Cursor(Cursor.WAIT_CURSOR);
				setCursor(wc);
				HfsDescriptionDialog dialog = new HfsDescriptionDialog(
						parentWindow, true, hfs);
				dialog.setVisible(true);
				wc = new Cursor(Cursor.DEFAULT_CURSOR);
				setCursor(wc);
			}
		}
	}

	/**
	 * Forwards a single selected pipe to canvas.applyNextPipe; other selections are ignored.
	 */
	public void applayNextAssembly() {
		JGoSelection selection = canvas.getSelection();

		int count = selection.getNumObjects();
		if (count == 1) {
			JGoObject obj = selection.getObjectAtPos(selection
					.getFirstObjectPos());
			if (obj instanceof PipeNode) {
				PipeNode pipe = (PipeNode) obj;
				canvas.applyNextPipe(pipe);
			}

		}
	}

	public void createLinkDialog() {
		canvas.createLinkDialog();
	}

	public void editLabelDialog() {
		canvas.editLabelDialog();
	}

	/**
	 * Deletes the selection after confirmation; only an explicit No cancels, so closing the dialog
	 * still deletes. Nothing is recorded for undo, unlike the Delete key path.
	 */
	public void deleteObject() {
		JGoSelection selection = canvas.getSelection();
		int count = selection.getNumObjects();
		String nodeName = "";
		if (count == 1) {
			JGoObject obj = selection.getObjectAtPos(selection
					.getFirstObjectPos());
			if (obj instanceof JGoIconicNode) {
				JGoIconicNode node = (JGoIconicNode) obj;
				nodeName = "node '" + node.getLabel().getText() + "'";
			} else if (obj instanceof JGoLink) {
				JGoLink link = (JGoLink) obj;
				JGoPort nodeA = link.getFromPort();
				JGoPort nodeB = link.getToPort();

				JGoArea objA = nodeA.getParent();
				JGoArea objB = nodeB.getParent();

				if ((objA instanceof JGoIconicNode)
						&& (objB instanceof JGoIconicNode)) {
					JGoIconicNode nodeAA = (JGoIconicNode) objA;
					JGoIconicNode nodeBB = (JGoIconicNode) objB;
					nodeName = " link between '" + nodeAA.getLabel().getText()
							+ "' and '" + nodeBB.getLabel().getText() + "'";
				}

			}

			int n = JOptionPane.showConfirmDialog(null, "Really delete "
					+ nodeName + "?.", "Confirm node deletion",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (n == JOptionPane.NO_OPTION) {
				return;
			}
		} else if (count == 0) {
			return;
		} else {
			int n = JOptionPane.showConfirmDialog(null,
					"Really delete selected objects?.",
					"Confirm selection deletion", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (n == JOptionPane.NO_OPTION) {
				return;
			}
		}

		JGoListPosition idx;
		idx = selection.getFirstObjectPos();

		while (idx != null) {
			JGoObject obj = selection.getObjectAtPos(idx);
			// The next position is read before the current object is removed from the document.
			idx = selection.getNextObjectPos(idx);

			if (obj instanceof PipeNode) {
				PipeNode pipe = (PipeNode) obj;
				// Disabled pipes in the selection are skipped and stay on the canvas.
				if (!pipe.isEnabled()) {
					continue;
				}

				// An enabled pipe is unhooked from its neighbour pipes and taps before leaving the
				// flow map and the document.
				Vector vPrev = pipe.getPrevNode();
				Vector vNext = pipe.getNextNode();
				for (int j = 0; j < vPrev.size(); j++) {
					PipeNode prePipe = (PipeNode) vPrev.get(j);
					prePipe.removeNextNode(pipe);
				}
				for (int j = 0; j < vNext.size(); j++) {
					PipeNode nextPipe = (PipeNode) vNext.get(j);
					nextPipe.removePrevNode(pipe);
				}
				HfsNode prevHfs = pipe.getPrevHfsNode();
				HfsNode nextHfs = pipe.getNextHfsNode();
				if (prevHfs != null) {
					prevHfs.setNextPipe(null);
				}
				if (nextHfs != null) {
					nextHfs.setPrevPipe(null);
				}
				canvas.getMapFlow().remove(pipe.getID());
				canvas.getDocument().removeObject(pipe);
			}
			if (obj instanceof JGoLink) {
				JGoLink link = (JGoLink) obj;
				if (link != null) {
					JGoPort start = link.getFromPort();
					JGoPort end = link.getToPort();
					JGoArea objA = start.getParent();
					JGoArea objB = end.getParent();
					this.linkRemoved(link);
				}
			} else if (obj instanceof HfsNode) {
				// A tap is unhooked from its pipes and leaves the Hfs map and the document; a
				// collector leaves the collector map after its tap forgets it.
				HfsNode hfs = (HfsNode) obj;
				PipeNode prePipe = hfs.getPrevPipe();
				PipeNode nextPipe = hfs.getNextPipe();
				if (prePipe != null) {
					prePipe.setNextHfsNode(null);
				}
				if (nextPipe != null) {
					nextPipe.setPrevHfsNode(null);
				}
				canvas.getMapHfs().remove(hfs.getID());
				canvas.getDocument().removeObject(hfs);
			} else if (obj instanceof CollectorNode) {
				CollectorNode collector = (CollectorNode) obj;
				HfsNode nextHfs = collector.getNextHfs();
				if (nextHfs != null) {
					nextHfs.setPervCollector(null);
				}
				canvas.getMapCollector().remove(collector.getID());
				canvas.getDocument().removeObject(collector);
			}
		}
	}

	/**
	 * Restores what the last Delete key press removed: pipes and taps go back into their maps and
	 * the document, then links are rebuilt as new links carrying the old brush. The buffers are
	 * emptied afterwards and the flow is marked changed.
	 */
	public void undoLastDeleted() {
		// process deleted pipeNode
		for (int i = 0; i < deletedPipeNodes.size(); i++) {
			PipeNode node = (PipeNode) deletedPipeNodes.get(i);
			canvas.getMapFlow().put(node.getID(), node);
			canvas.getDocument().addObjectAtTail(node);
		}

		// process deleted hfsNode
		for (int i = 0; i < deletedHfsNodes.size(); i++) {
			HfsNode node = (HfsNode) deletedHfsNodes.get(i);
			canvas.getMapHfs().put(node.getID(), node);
			canvas.getDocument().addObjectAtTail(node);
		}
		// process deleted Link
		for (int i = 0; i < deletedLinks.size(); i++) {
			JGoLink link = (JGoLink) deletedLinks.get(i);
			JGoPort prev = link.getFromPort();
			JGoPort next = link.getToPort();
			// Links whose ends are gone are skipped.
			if ((prev == null) || (next == null)) {
				continue;
			}
			JGoArea prevNode = prev.getParent();
			JGoArea nextNode = next.getParent();
			// link between 2 node
			if ((prevNode instanceof PipeNode)
					&& (nextNode instanceof PipeNode)) {

				PipeNode prePipe = (PipeNode) prevNode;
				PipeNode nextPipe = (PipeNode) nextNode;
				// A pipe-to-pipe link is rebuilt only if Processes has none between the pair; the
				// target's input fields are set to the source's output fields, and the new link
				// joins the pipe-to-pipe list so getStatusNodes checks it.
				if (Processes.linkExists(prePipe, nextPipe)) {
					continue;
				}
				link.setFromPort(prev);
				link.setToPort(next);

				nextPipe.setInFields(prePipe.getOutFields());
				prePipe.addNextNode(nextPipe);
				nextPipe.addPrevNode(prePipe);

				JGoLink linkAssembly = new JGoLink(prePipe.getPort(),
						nextPipe.getPort());
				linkAssembly.setBrush(link.getBrush());
				linkAssembly.setArrowHeads(false, true);
				canvas.getDocument().addObjectAtTail(linkAssembly);

				canvas.getPipe2PipeLink().add(linkAssembly);
			} else if ((prevNode instanceof PipeNode)
					&& (nextNode instanceof HfsNode)) {
				PipeNode prePipe = (PipeNode) prevNode;
				HfsNode nextHfs = (HfsNode) nextNode;
				// Pipe-to-tap and tap-to-pipe links restore both sides and mark the tap as
				// destination or source; other kinds, such as collector links, are not rebuilt.
				prePipe.setNextHfsNode(nextHfs);
				nextHfs.setPrevPipe(prePipe);
				nextHfs.setDestination(true);

				JGoLink linkAssembly = new JGoLink(prePipe.getPort(),
						nextHfs.getPort());
				linkAssembly.setBrush(link.getBrush());
				linkAssembly.setArrowHeads(false, true);
				canvas.getDocument().addObjectAtTail(linkAssembly);

			} else if ((prevNode instanceof HfsNode)
					&& (nextNode instanceof PipeNode)) {
				HfsNode prevHfs = (HfsNode) prevNode;
				PipeNode nextPipe = (PipeNode) nextNode;
				prevHfs.setNextPipe(nextPipe);
				nextPipe.setPrevHfsNode(prevHfs);
				prevHfs.setSource(true);

				JGoLink linkAssembly = new JGoLink(prevHfs.getPort(),
						nextPipe.getPort());
				linkAssembly.setBrush(link.getBrush());
				linkAssembly.setArrowHeads(false, true);
				canvas.getDocument().addObjectAtTail(linkAssembly);

			}
		}

		deletedPipeNodes.clear();
		deletedHfsNodes.clear();
		deletedLinks.clear();

		setDocumentChanged(true);
	}

	/**
	 * Empties the undo buffers without touching the canvas.
	 */
	public void clearBufferUndo() {
		deletedPipeNodes.clear();
		deletedHfsNodes.clear();
		deletedLinks.clear();
	}

	/**
	 * Counts taps whose input and output directories are both empty, without trimming, so a tap
	 * with input " " is not counted; every entry of getAllHfs is cast to HfsNode.
	 */
	public int getNumOfArgument() {
		int argument = 0;
		Vector vctHfs = canvas.getAllHfs();
		for (int i = 0; i < vctHfs.size(); i++) {
			HfsNode node = (HfsNode) vctHfs.get(i);
			if (node.getInputDir().equals("") && node.getOutputDir().equals("")) {
				argument++;
			}
		}
		return argument;
	}

	public String getDescription() {
		FlowProperty property = canvas.getFlowProperty();
		return property.description;
	}

	public String getJavaSourcCode() {
		return javaSourceCode;
	}

	public void setJavaSourcCode(String src) {
		javaSourceCode = src;
	}

	/**
	 * Controls whether saveToFile writes the .java file.
	 */
	public void setCompiltionState(boolean compilationPassed) {
		this.compilationEnabled = compilationPassed;
	}

	public boolean isCompilationState() {
		return this.compilationEnabled;
	}

	public HGridCanvas getMyView() {
		return canvas;
	}

	/**
	 * Replaces only this reference; the listeners, the reader and the writer stay attached to the
	 * canvas the constructor created.
	 */
	public void setMyView(HGridCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Returns the part between the last slash and the last dot, so "flows/Sales.csd" gives
	 * "Sales". A name without a slash is returned whole, extension included, and a slash with no
	 * dot after it makes substring throw.
	 */
	public String getFlowName(){
		String strFlowName = fileName;

		int pos = fileName.lastIndexOf("/");
		int posSuff = fileName.lastIndexOf(".");
		if (pos >= 0) {
			strFlowName = fileName.substring(pos + 1, posSuff);
		} else {
			strFlowName = fileName;
		}
		
		return strFlowName;
	}
	
	public void setClassName(String className){
		this.className = className; 
	}
	
	/**
	 * Numbers the enabled taps whose path comes in as an argument: sources with a blank input
	 * directory that are neither JDBC nor memory sources, and sinks with a blank output directory
	 * that are neither JDBC sinks nor standard-output taps, each only when isHasArgumentPath is
	 * true. With two such sources and one sink, the sources get 0 and 1 and the sink 2. Every
	 * value in mapHfs is cast to HfsNode here.
	 */
	public void createHfsPosition(){

		this.canvas.mapHfsPos.clear();
		
		// argument-path sources and sinks, numbered sources first
		ArrayList<String> sourceNames = new ArrayList<String>();
		ArrayList<String> sinkNames = new ArrayList<String>();
		Set<String> keys = canvas.mapHfs.keySet();
		for(String key:keys){
			HfsNode hfs = (HfsNode) canvas.mapHfs.get(key);
			if(hfs.isEnabled()){
				// A tap that is both source and destination is considered only as a source.
				if(hfs.isSource()){
					//check Input source (path)
					String actionInputDir = hfs.getInputDir().trim();
					if((actionInputDir.equals("")) && (hfs.getNodeType() != Node.JDBCTAPSOURCE) && (hfs.getNodeType() != Node.MEMORYSOURCETAP)){
						if(hfs.isHasArgumentPath()){
							sourceNames.add(key);
						}
					}
				}else if(hfs.isDestination()){
					String actionOutputDir = hfs.getOutputDir().trim();
					if(actionOutputDir.equals("") && (hfs.getNodeType() != Node.JDBCTAPSINK) && hfs.getNodeType()!= Node.STDOUTPUTTAP){
						if(hfs.isHasArgumentPath()){
							sinkNames.add(key);
						}
					}
				}
			}
		}
		String sourceNamesArr[] = null;
		
		// Each array exists only when its group is non-empty and is filled with empty strings
		// before Helper.insertOrder places the IDs, so the order within a group comes from that
		// helper.
		if(sourceNames.size() >0){
			sourceNamesArr = new String[sourceNames.size()];
		}
		for(int ix=0;ix<sourceNames.size();ix++){
			sourceNamesArr[ix] = "";
		}
		String sinkNamesArr[] = null;
		if(sinkNames.size() > 0){
			sinkNamesArr = new String[sinkNames.size()];			
		}
		for(int ix=0;ix<sinkNames.size();ix++){
			sinkNamesArr[ix] = "";
		}
		for(int i=0;i<sourceNames.size();i++){
			String nodeID = sourceNames.get(i);
			Helper.insertOrder(sourceNamesArr, nodeID, i);
		}
		for(int i=0;i<sinkNames.size();i++){
			String nodeID = sinkNames.get(i);
			Helper.insertOrder(sinkNamesArr, nodeID, i);
		}
		if(sourceNamesArr != null){
			for(int i=0;i<sourceNamesArr.length;i++){
				canvas.mapHfsPos.put(sourceNamesArr[i], i);
			}
		}
		// Sink positions continue after the last source position.
		int increment = 0;
		if(sourceNamesArr != null){
			increment = sourceNamesArr.length;
		}
		if(sinkNamesArr != null){
			for(int i=0;i<sinkNamesArr.length;i++){
				canvas.mapHfsPos.put(sinkNamesArr[i], (i+increment));
			}
		}
		
	}
	
	
	/**
	 * Loads hgridlogo.png from the package of this class and returns null when the resource is
	 * missing.
	 */
	public Image getIconImage(){
		
 
		URL url = this.getClass().getResource("hgridlogo.png");
		Image image = null;
		if (url != null) {
			ImageIcon icon = null;
			icon = new ImageIcon(url);
			image = icon.getImage();
		} 		
		return image;
	}

	/**
	 * Handles canvas keys for the editor: Delete removes the selection and fills the undo buffers,
	 * F2 renames, F9 builds, F1 starts a link and F3 toggles enabled. Holds the editor to reach
	 * its canvas, buffers and window.
	 */
	static class ViewKeyAdapter implements KeyListener {

		private FlowEditor editor = null;

		ViewKeyAdapter(FlowEditor ed) {
			editor = ed;
		}

		public void keyTyped(KeyEvent keyEvent) {
		}

		public void keyReleased(KeyEvent keyEvent) {
		}

		public void keyPressed(KeyEvent keyEvent) {
		
			int keyCode = keyEvent.getKeyCode();
			if (keyCode == KeyEvent.VK_DELETE) {
				JGoSelection selection = editor.canvas.getSelection();
				int numObjects = selection.getNumObjects();
				// ask for confirmation before deleting anything
				if (numObjects == 1) {
					String description = "";
					JGoObject obj = selection.getObjectAtPos(selection
							.getFirstObjectPos());
					if (obj instanceof JGoIconicNode) {
						JGoIconicNode icon = (JGoIconicNode) obj;
						description = "node '" + icon.getLabel().getText() + "'";
					} else if (obj instanceof JGoLink) {
						JGoLink link = (JGoLink) obj;
						JGoPort fromPort = link.getFromPort();
						JGoPort toPort = link.getToPort();
						JGoArea fromArea = fromPort.getParent();
						JGoArea toArea = toPort.getParent();
						if (fromArea instanceof JGoIconicNode
								&& toArea instanceof JGoIconicNode) {
							description = " link between '"
									+ ((JGoIconicNode) fromArea).getLabel().getText()
									+ "' and '"
									+ ((JGoIconicNode) toArea).getLabel().getText()
									+ "'";
						}
					}
					// Anything but Yes cancels here, including closing the dialog, which differs
					// from deleteObject.
					if (JOptionPane.showConfirmDialog(null, "Really delete "
							+ description + "?.", "Confirm node deletion",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
						return;
					}
				} else {
					if (numObjects == 0) {
						return;
					}
					if (JOptionPane.showConfirmDialog(null,
							"Really delete selected objects?.",
							"Confirm selection deletion",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
						return;
					}
				}
				JGoListPosition pos = selection.getFirstObjectPos();
				// The undo buffers describe only this deletion, so they are cleared first.
				editor.deletedLinks.clear();
				editor.deletedPipeNodes.clear();
				editor.deletedHfsNodes.clear();
				while (pos != null) {
					JGoObject obj = selection.getObjectAtPos(pos);
					pos = selection.getNextObjectPos(pos);
					if (obj instanceof PipeNode) {
						PipeNode pNode = (PipeNode) obj;
						// Disabled pipes are recorded and later removed from the map and document,
						// but are not unhooked from their neighbours.
						editor.deletedPipeNodes.add(pNode);
						if (!pNode.isEnabled()) {
							continue;
						}
						// detach the pipe from its neighbours
						Vector prevs = pNode.getPrevNode();
						Vector nexts = pNode.getNextNode();
						for (int m = 0; m < prevs.size(); m++) {
							PipeNode prev = (PipeNode) prevs.get(m);
							prev.removeNextNode(pNode);
						}
						for (int m = 0; m < nexts.size(); m++) {
							PipeNode next = (PipeNode) nexts.get(m);
							next.removePrevNode(pNode);
						}
						HfsNode prevHfsNode = pNode.getPrevHfsNode();
						HfsNode nextHfsNode = pNode.getNextHfsNode();
						if (prevHfsNode != null) {
							prevHfsNode.setNextPipe(null);
						}
						if (nextHfsNode != null) {
							nextHfsNode.setPrevPipe(null);
						}
					}
					if (obj instanceof JGoLink) {
						JGoLink link = (JGoLink) obj;
						if (link != null) {
							JGoPort fromPort = link.getFromPort();
							JGoPort toPort = link.getToPort();
							fromPort.getParent();
							toPort.getParent();
							// Links are recorded for undo and detached at once; the loop below
							// passes every recorded link through linkRemoved once more.
							editor.deletedLinks.add(link);
							editor.linkRemoved(link);
						}
						continue;
					}
					if (obj instanceof HfsNode) {
						HfsNode hNode = (HfsNode) obj;
						editor.deletedHfsNodes.add(hNode);
						PipeNode prevPipe = hNode.getPrevPipe();
						PipeNode nextPipe = hNode.getNextPipe();
						if (prevPipe != null) {
							prevPipe.setNextHfsNode(null);
						}
						if (nextPipe != null) {
							nextPipe.setPrevHfsNode(null);
						}
						continue;
					}
					// Collectors are removed immediately and are not recorded, so undo does not
					// bring them back.
					if (obj instanceof CollectorNode) {
						CollectorNode cNode = (CollectorNode) obj;
						HfsNode nextHfs = cNode.getNextHfs();
						if (nextHfs != null) {
							nextHfs.setPervCollector(null);
						}
						editor.canvas.getMapCollector().remove(cNode.getID());
						editor.canvas.getDocument().removeObject(cNode);
					}
				}

				// After the walk, removal happens in stages: links, then pipes, then taps, each
				// leaving its canvas map and the document.
				for (int i = 0; i < editor.deletedLinks.size(); i++) {
					JGoLink link = (JGoLink) editor.deletedLinks.get(i);
					editor.linkRemoved(link);
				}

				for (int i = 0; i < editor.deletedPipeNodes.size(); i++) {
					PipeNode pNode = (PipeNode) editor.deletedPipeNodes.get(i);
					editor.canvas.getMapFlow().remove(pNode.getID());
					editor.canvas.getDocument().removeObject(pNode);
				}

				for (int i = 0; i < editor.deletedHfsNodes.size(); i++) {
					HfsNode hNode = (HfsNode) editor.deletedHfsNodes.get(i);
					editor.canvas.getMapHfs().remove(hNode.getID());
					editor.canvas.getDocument().removeObject(hNode);
				}
			}

			// rename the selected nodes
			else if (keyCode == KeyEvent.VK_F2) {
				// Prompts for a new label for each selected pipe or tap, with prompt text chosen
				// by node type; types without their own text get the generic pipe or Hfs text. A
				// cancelled or blank answer keeps the label, and a label containing '<' or '>' is
				// refused with a message.
				JGoSelection selection = editor.canvas.getSelection();
				JGoListPosition pos = selection.getFirstObjectPos();
				while (pos != null) {
					JGoObject obj = selection.getObjectAtPos(pos);
					pos = selection.getNextObjectPos(pos);
					if (obj instanceof PipeNode) {
						PipeNode pNode = (PipeNode) obj;
						String labels = "Pipe Node Label";
						int tp = pNode.getNodeType();
						if (tp == Node.PIPE) {
							labels = "Pipe Node Label";
						} else if (tp == Node.FILTER) {
							labels = "Filter Node Label";
						} else if (tp == Node.GROUPBY) {
							labels = "GroupBy Node Label";
						} else if (tp == Node.COGROUP) {
							labels = "CoGroup Node Label";
						} else if (tp == Node.EVERY) {
							labels = "Aggregate Node Label";
						} else if (tp == Node.TRANSFORMATOR2) {
							labels = "Transformator Node Label";
						} else if (tp == Node.COMBINER) {
							labels = "Combiner Node Label";
						} else if (tp == Node.BUFFER) {
							labels = "Buffer Node Label";
						} else if (tp == Node.CODEFUNCTION) {
							labels = "CodeFunction Node Label";
						} else if (tp == Node.FUNCTION) {
							labels = "Function Node Label";
						} else if (tp == Node.EACH) {
							labels = "Transformator Node Label";
						} else {
							labels = "Pipe Node Label";
						}
						String curLabelString = pNode.getLabel().getText();
						String uUName = JOptionPane.showInputDialog(labels,
								curLabelString);
						if (uUName != null && !uUName.trim().equals("")) {
							if (uUName.contains("<") || uUName.contains(">")) {
								JOptionPane.showMessageDialog(null,
										"Pipe label may not contain '>' or '<'");
							} else {
								pNode.getLabel().setText(uUName);
							}
						}
					} else if (obj instanceof HfsNode) {
						HfsNode hNode = (HfsNode) obj;
						String labels = "Hfs Node Label";
						int tp = hNode.getNodeType();
						if (tp == Node.HFSTAP) {
							labels = "Hfs Node Label";
						} else if (tp == Node.RATTAP) {
							labels = "CustomTap Node Label";
						} else if (tp == Node.CATTAP) {
							labels = "CAT Node Label";
						} else if (tp == Node.JDBCTAPSINK) {
							labels = "JDBC Node Label";
						} else {
							labels = "Hfs Node Label";
						}
						String curLabelString = hNode.getLabel().getText();
						String uUName = JOptionPane.showInputDialog(labels,
								curLabelString);
						if (uUName != null && !uUName.trim().equals("")) {
							if (uUName.contains("<") || uUName.contains(">")) {
								JOptionPane.showMessageDialog(null,
										"Pipe label may not contain '>' or '<'");
							} else {
								hNode.getLabel().setText(uUName);
							}
						}
					}
				}
			}
		
			else if(keyCode == KeyEvent.VK_F9){
				// Builds the jar through the parent window under a wait cursor, then gives focus
				// back to the editor; nothing happens without a window.
				if (editor.parentWindow != null) {
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					editor.parentWindow.generateJarFile();
					editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					editor.requestFocus(true);
				}
			}
		
			// start a link from the single selected node
			else if (keyCode == KeyEvent.VK_F1) {
				// With exactly one pipe or tap selected, the canvas starts a link from it.
				JGoSelection selection = editor.canvas.getSelection();
				if (selection.getNumObjects() == 1) {
					JGoObject obj = selection.getObjectAtPos(selection
							.getFirstObjectPos());
					if (obj instanceof PipeNode) {
						PipeNode pNode = (PipeNode) obj;
						editor.canvas.createLinkFromPipe(pNode);
					} else if (obj instanceof HfsNode) {
						HfsNode hNode = (HfsNode) obj;
						editor.canvas.createLinkFromHfs(hNode);
					}
				}
			}
			// toggle the enabled state of the single selected node
			else if (keyCode == KeyEvent.VK_F3) {
				// With exactly one pipe or tap selected, the action names the new state: an
				// enabled node gets "Disabled", a disabled one "Enabled".
				JGoSelection selection = editor.canvas.getSelection();
				if (selection.getNumObjects() == 1) {
					JGoObject obj = selection.getObjectAtPos(selection
							.getFirstObjectPos());
					if (obj instanceof PipeNode) {
						PipeNode pipe = (PipeNode) obj;
						String action = "Enabled";
						if (pipe.isEnabled()) {
							action = "Disabled";
						}
						editor.canvas.doEnabledPipe(pipe, action);
					} else if (obj instanceof HfsNode) {
						HfsNode hfs = (HfsNode) obj;
						String action = "Enabled";
						if (hfs.isEnabled()) {
							action = "Disabled";
						}
						editor.canvas.doEnabledHfs(hfs, action);
					}
				}
			}
		}
	}
}
