/*
 * Hosts a graphical editor panel for a chaining workflow in which HfsNode boxes each belong to a
 * SubFlow. It wires a SubFlowView and its JGoDocument to this editor as listener, to an XML reader
 * and writer pair, and to Java syntax styling. Document insertion and removal events keep each
 * SubFlow's next and previous SubFlowLink lists in step with links drawn between HfsNodes, and
 * linkRemoved and the Delete-key handler strip the same entries. The key handler fills the
 * deletedXxx lists, which undoLastDeleted replays and then empties. Constructors derive a .cfd
 * path from the given name and load it; saveAs and saveToFile write it back, and
 * generateJavaSource stores Java text that saveToFile writes.
 */
package hgrid247.subgraph.editor;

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

import hgrid247.ExtensionFileFilter;
import hgrid247.HGridWindow;
import hgrid247.editor.CloseTab;
import hgrid247.editor.FlowEditor;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.JavaContext;
import hgrid247.editor.JavaEditorKit;
import hgrid247.editor.PropertyTable;
import hgrid247.editor.Token;
import hgrid247.node.CollectorNode;
import hgrid247.node.HfsNode;
import hgrid247.node.Node;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.node.dialog.DescriptionDialog;
import hgrid247.node.dialog.HfsDescriptionDialog;
import hgrid247.subgraph.SFSourceGenerator;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Serves as document listener and view listener for its own view, and as the tab that the parent
 * window closes through close.
 */
public class SubFlowEditor extends JPanel implements JGoDocumentListener, JGoViewListener, CloseTab {

    /**
     * Links removed from the diagram, held so undoLastDeleted can rebuild them. The removal event
     * and the Delete key add to it; undoLastDeleted and clearBufferUndo empty it.
     */
    ArrayList deletedLinks = new ArrayList();
    /**
     * Pipe nodes that undoLastDeleted puts back at the document's tail before any links are
     * rebuilt.
     */
    ArrayList deletedPipeNodes = new ArrayList();
    /**
     * HfsNodes that the Delete key collects. They leave the document only after the selection
     * walk, and undoLastDeleted re-adds them.
     */
    ArrayList deletedHfsNodes = new ArrayList();
    private boolean initFlag = false;
    private JScrollPane scrollPane;
    SubFlowView view;
    private JGoDocument document;
    /**
     * getWorkFlow appends each predecessor's assembly text here. Nothing in this class clears it,
     * so repeated walks accumulate.
     */
    private StringBuffer assemblyBuffer = new StringBuffer();
    private boolean loadedFlag = false;
    /**
     * Starts as the path passed in. It becomes the .cfd path once a constructor has loaded that
     * file or saveAs has written it. close and saveToFile derive sibling paths from its last dot.
     */
    private String fileName = "";
    /**
     * Set from Helper.getPackage in the loading constructors and handed to the source generator.
     */
    private String packageName = "";
    /**
     * The loaded file's base name, taken between its last slash and its last dot.
     */
    private String className = "";

    /**
     * Always reports false.
     */
    public boolean isAbort() {

        return false;
    }
    /**
     * Stays null in the constructors that take no window. setDocumentChanged tests it for null,
     * but close and generateJavaSource need it set.
     */
    protected HGridWindow parentWindow;
    protected StyleContext m_context;
    protected DefaultStyledDocument m_doc;
    protected EditorKit m_kit;
    /**
     * Dirty flag that close reads. Going through setDocumentChanged(true) also enables the save
     * and generate commands, while assigning the field directly skips that menu update.
     */
    protected boolean documentChanged = false;
    /**
     * Sizes of the generator's source and sink tap lists, captured by generateJavaSource and
     * passed on to generateJavaClass.
     */
    private int tapSourceCount;
    private int tapSinkCount;
    private JavaEditorKit editorKit;
    /**
     * Generated Java text. saveToFile writes it only when compilationState is true.
     */
    private String javaSourceCode;
    private boolean compilationState = false;
    public SubFlowWriter flowWriter;
    public SubFlowReader flowReader;
    public PropertyTable propertyTable;
    /**
     * getWorkFlowDocument appends each predecessor's document text here.
     */
    public StringBuilder documentSB = new StringBuilder();

    /**
     * Builds the view inside a scroll pane, registers this editor as its view and document
     * listener, and sets the logo as background and as an image object. It also colours comments,
     * strings and keywords for the Java editor kit. Every loading constructor starts here before
     * it reads a file.
     */
    public SubFlowEditor() {

        super();
        scrollPane = new JScrollPane();

        setLayout(new java.awt.BorderLayout());
        add(scrollPane, java.awt.BorderLayout.CENTER);
        view = new SubFlowView();
        document = view.getDocument();

        JGoPalette palette = new JGoPalette();
        palette = new JGoPalette();
        flowWriter = new SubFlowWriter(view);
        flowReader = new SubFlowReader(view);
        scrollPane.add(view);
        scrollPane.setViewportView(view);
        view.setBorder(new TitledBorder("Workflow"));
        // Delete, F2, F9, F1 and F3 presses on the view are handled by ViewKeyAdapter.
        view.addKeyListener(new ViewKeyAdapter(this));
        view.addViewListener(this);
        // Registering for document events is what lets insertions and removals of links update the
        // SubFlowLink lists.
        document.addDocumentListener(this);
        // getIconImage returns null when the logo resource is not found, so the background and the
        // image object below may get null.
        view.setBackgroundImage(this.getIconImage());
        JGoImage myImage = new JGoImage();
        myImage.loadImage(getIconImage(), true);

        // The logo image becomes the document's first object, added before any file content is
        // loaded.
        document.addObjectAtTail(myImage);
        view.setFlowEditor(this);
        editorKit = new JavaEditorKit();
        JavaContext context = editorKit.getStylePreferences();

        Style commentStyle = context.getStyleForScanValue(Token.COMMENT.getScanValue());
        StyleConstants.setForeground(commentStyle, new Color(102, 153, 153));

        Style stringStyle = context.getStyleForScanValue(Token.STRINGVAL.getScanValue());
        StyleConstants.setForeground(stringStyle, new Color(102, 153, 102));

        Color keywordColor = new Color(102, 102, 255);
        // Every scan value from 70 to 130 that has a style gets the keyword colour; values with no
        // style are skipped.
        for (int id = 70; id <= 130; id++) {
            Style keywordStyle = context.getStyleForScanValue(id);
            if (keywordStyle != null) {
                StyleConstants.setForeground(keywordStyle, keywordColor);
            }
        }

        // Clears the dirty flag after setup. parentWindow is still null at this point, so no menu
        // item changes.
        setDocumentChanged(false);
        documentChanged = false;


    }

    /**
     * Loads the diagram from the .cfd file beside fileName without a parent window, so later
     * setDocumentChanged calls never touch menus.
     */
    public SubFlowEditor(String fileName) {
        this();
        this.fileName = fileName;
        view.setFileName(fileName);
        String name = fileName;
        int index;
        // Title example: "/p/a/Flow.csd" gives "Flow". A name with no slash keeps its extension,
        // because the dot is stripped only inside this branch.
        if ((index = name.lastIndexOf("/")) >= 0) {
            name = name.substring(index + 1, name.length());
            if ((index = name.lastIndexOf(".")) >= 0) {
                name = name.substring(0, index);
            }
        }

        view.setBorder(new TitledBorder(new StringBuilder("Sequence Work Flow : ").append(name).toString()));
        try {

            File orgFile = new File(fileName);
            // Swaps the extension for .cfd, so "/p/Flow.csd" becomes "/p/Flow.cfd". A name with no
            // dot makes substring throw, and the catch below only prints the trace.
            index = fileName.lastIndexOf(".");
            String newFileName = fileName.substring(0, index) + ".cfd";


            this.flowReader.openXMLFile(newFileName);


            this.fileName = newFileName;
            // The parameter fileName shadows the field, so packageName and className come from the
            // name as passed, not from the .cfd path. With "/p/Flow.csd" the className is "Flow",
            // cut between the last slash and the dot index found above.
            this.packageName = Helper.getPackage(fileName);
            className = fileName.substring(fileName.lastIndexOf("/") + 1, index);
            documentChanged = false;

        } catch (Exception ex) {

            // When path handling or reading fails, the editor still opens with whatever was
            // loaded, and the field fileName keeps the path as passed.
            ex.printStackTrace();

        }

        setDocumentChanged(false);
        documentChanged = false;

    }

    /**
     * Performs the same load as the single-argument constructor. The parent window is handed to
     * the editor, the view and the reader's view before openXMLFile runs.
     */
    public SubFlowEditor(String fileName, HGridWindow parentWindow) {
        this();
        this.fileName = fileName;
        view.setFileName(fileName);
        view.setParentWindow(parentWindow);
        this.parentWindow = parentWindow;
        this.flowReader.view.setParentWindow(parentWindow);
        String name = fileName;
        int index;
        if ((index = name.lastIndexOf("/")) >= 0) {
            name = name.substring(index + 1, name.length());
            if ((index = name.lastIndexOf(".")) >= 0) {
                name = name.substring(0, index);
            }
        }

        view.setBorder(new TitledBorder(new StringBuilder("Sequence Work Flow : ").append(name).toString()));
        try {

            File orgFile = new File(fileName);


            index = fileName.lastIndexOf(".");
            String newFileName = fileName.substring(0, index) + ".cfd";


            // The reader loads into its own view reference, which was given the parent window just
            // above.
            this.flowReader.openXMLFile(newFileName);


            this.fileName = newFileName;
            this.packageName = Helper.getPackage(fileName);
            className = fileName.substring(fileName.lastIndexOf("/") + 1, index);
            documentChanged = false;

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        setDocumentChanged(false);
        documentChanged = false;
    }

    /**
     * Performs the same load without a parent window and passes isAbort through to the reader's
     * openXMLFile.
     */
    public SubFlowEditor(String fileName, boolean isAbort) {
        this();
        this.fileName = fileName;
        view.setFileName(fileName);
        String name = fileName;
        int index;
        if ((index = name.lastIndexOf("/")) >= 0) {
            name = name.substring(index + 1, name.length());
            if ((index = name.lastIndexOf(".")) >= 0) {
                name = name.substring(0, index);
            }
        }

        view.setBorder(new TitledBorder(new StringBuilder("Sequence Work Flow : ").append(name).toString()));
        try {

            File orgFile = new File(fileName);


            index = fileName.lastIndexOf(".");
            String newFileName = fileName.substring(0, index) + ".cfd";


            this.flowReader.openXMLFile(newFileName, isAbort);


            this.fileName = newFileName;
            this.packageName = Helper.getPackage(fileName);
            className = fileName.substring(fileName.lastIndexOf("/") + 1, index);
            documentChanged = false;

        } catch (Exception ex) {

            ex.printStackTrace();

        }
        setDocumentChanged(false);
        documentChanged = false;
    }

    /**
     * Loads through the two-argument constructor, then re-applies the parent window, clears the
     * dirty flags of both the editor and the view, and resets the view scale to 1.0.
     */
    public SubFlowEditor(String fileName, HGridWindow parentWindow, boolean isAbort) {
        this(fileName, parentWindow);
        this.parentWindow = parentWindow;
        view.setParentWindow(parentWindow);
        this.flowReader.view.setParentWindow(parentWindow);
        documentChanged = false;
        setDocumentChanged(false);
        view.setChanged(false);
        documentChanged = false;
        view.setParentWindow(this.parentWindow);
        view.setScale(1.0);


    }

    /**
     * Handles JGo document events by the hint values named below. On insertion it styles links and
     * mirrors HfsNode-to-HfsNode links as SubFlowLinks; on removal it records the link and strips
     * those mirrors. Other hints are ignored.
     */
    @Override
    public void documentChanged(JGoDocumentEvent evt) {
        // 202 Insertion event
        // 204 Removal event  
        if (evt.getHint() == 202) {// Insert event            
            // This branch runs before the plain JGoLink branch, so a labeled link gets arrow and
            // cubic styling but never a SubFlowLink.
            if (evt.getJGoObject() instanceof JGoLabeledLink) {
                JGoLabeledLink link;
                link = (JGoLabeledLink) evt.getJGoObject();
                link.setArrowHeads(false, true);
                link.setCubic(true);
                link.calculateStroke();
                link.getMidLabel();
                return;
            } else if (evt.getJGoObject() instanceof JGoLink) {
                JGoLink link;
                link = (JGoLink) evt.getJGoObject();
                JGoPort fromPort = link.getFromPort();
                JGoPort toPort = link.getToPort();

                link.setArrowHeads(false, true);
                // A link inserted before its from port is set stops here. The to port is not
                // tested, so it must be set whenever the from port is.
                if (fromPort == null) {
                    return;
                }
                JGoArea fromArea = fromPort.getParent();
                JGoArea toArea = toPort.getParent();

                // Only links whose two ends both sit in HfsNodes get a SubFlowLink. The same
                // object goes into the source flow's next list and the target flow's previous
                // list, so removal can find both entries by link identity.
                if (fromArea instanceof HfsNode && toArea instanceof HfsNode) {
                    HfsNode fromHfsNode = (HfsNode) fromArea;

                    HfsNode toHfsNode = (HfsNode) toArea;

                    SubFlowLink subLink = new SubFlowLink(link, fromHfsNode.getSubFlow(), fromHfsNode, toHfsNode.getSubFlow(), toHfsNode);
                    fromHfsNode.getSubFlow().getNextSubFlowLink().add(subLink);
                    toHfsNode.getSubFlow().getPrevSubFlowLink().add(subLink);
                }
                return;

            }

        } else if (evt.getHint() == 204) {  // Remove event
            // Removal first drops the link from the view's link map and keeps it for undo. The
            // stripping below then takes its SubFlowLinks out of both sub-flows.
            if (evt.getJGoObject() instanceof JGoLink) {
                // Both ports must still be set when the removal event arrives, or getParent
                // throws.
                JGoLink link = (JGoLink) evt.getJGoObject();
                JGoPort fromPort = link.getFromPort();
                JGoPort toPort = link.getToPort();
                JGoArea fromArea = fromPort.getParent();
                JGoArea toArea = toPort.getParent();
                // The link is dropped from the view's HfsNode link map whatever kinds of node its
                // ends sit in.
                view.getHfs2HfsLink().remove(link);
                // Every removed link is recorded, including links that undoLastDeleted cannot
                // rebuild.
                deletedLinks.add(link);

                if (fromArea instanceof HfsNode && toArea instanceof HfsNode) {
                    HfsNode fromHfsNode = (HfsNode) fromArea;
                    HfsNode toHfsNode = (HfsNode) toArea;
                    SubFlow fromFlow = fromHfsNode.getSubFlow();
                    SubFlow toFlow = toHfsNode.getSubFlow();
                    // Matches by reference to the JGoLink. Matches are gathered first and removed
                    // in a second loop so that removing does not shift the index being scanned;
                    // every mirror of the link goes, even a duplicate.
                    ArrayList<SubFlowLink> arr = fromFlow.getNextSubFlowLink();
                    ArrayList<SubFlowLink> delList = new ArrayList<SubFlowLink>();
                    for (int k = 0; k < arr.size(); k++) {
                        SubFlowLink sfLink = arr.get(k);
                        if (sfLink.getLink() == link) {
                            delList.add(arr.get(k));
                        }
                    }
                    for (int k = 0; k < delList.size(); k++) {
                        arr.remove(delList.get(k));
                    }
                    // Repeats the same two-pass strip on the target flow's list of previous links.
                    arr = toFlow.getPrevSubFlowLink();
                    delList = new ArrayList<SubFlowLink>();
                    for (int k = 0; k < arr.size(); k++) {
                        SubFlowLink sfLink = arr.get(k);
                        if (sfLink.getLink() == link) {
                            delList.add(arr.get(k));
                        }
                    }
                    for (int k = 0; k < delList.size(); k++) {
                        arr.remove(delList.get(k));
                    }
                }
            }
            JGoObject go = evt.getJGoObject();
            return;
        }

    }

    /**
     * Renames the nodes after theNode from theNode's name and returns the next free name. Example:
     * "p" with three successors gives p$1, p$2 and p$3, each with previous pipe "p$"; theNode
     * becomes "p$" and the method returns "p$4". With one successor, that node takes "p" and "p"
     * is returned. An empty successor vector makes get(0) throw.
     */
    public String getNameFromPrev(PipeNode theNode) {
        String name = theNode.getName();

        Vector nextVector = theNode.getNextNode();
        // The original name of each successor is read but is not used in the new name.
        if (nextVector.size() > 1) {
            int x = 1;
            String s1 = name + "$";
            for (int i = 0; i < nextVector.size(); i++) {
                PipeNode nextNode = (PipeNode) nextVector.get(i);
                String nodeName = nextNode.getName();

                nextNode.setName(name + "$" + x);
                nextNode.setPrevPipe(s1);
                x++;
            }
            name = name + "$" + x;
            theNode.setName(s1);
        } else {
            PipeNode nextNode = (PipeNode) nextVector.get(0);
            nextNode.setName(name);
        }

        return name;
    }

    /**
     * Marks the editor changed for view hints 2 and 23. For hint 2, a link also gets a gray pen, a
     * gray brush and an arrow at its to end.
     */
    @Override
    public void viewChanged(JGoViewEvent evt) {

        if (evt.getHint() == 2) {
            setDocumentChanged(true);
            if (evt.getJGoObject() instanceof JGoLink) {
                JGoLink link = (JGoLink) evt.getJGoObject();
                link.setPen(JGoPen.make(65535, 1, JGoBrush.ColorGray));
                link.setBrush(JGoBrush.gray);
                link.setArrowHeads(false, true);
            }
            if (evt.getJGoObject() instanceof PipeNode) {
                PipeNode oldNode = null;
                PipeNode theNode = (PipeNode) evt.getJGoObject();

                return;
            }
        } else if (evt.getHint() == 23) {
            setDocumentChanged(true);

            evt.getSource();
            SubFlowView view = this.view;
        }
    }

    /**
     * Walks depth-first upstream from theNode. Each enabled predecessor that is not yet processed
     * has its own predecessors handled first, and then its assembly text is appended, so the text
     * runs from source towards sink; theNode's own text is not added. Example: for a chain A to B
     * to C called on C, the buffer receives A's text, then B's. A failing createAssembly records
     * its message on the node and appends an empty string.
     */
    public void getWorkFlow(PipeNode theNode) {

        Vector v = theNode.getPrevNode();
        for (int i = 0; i < v.size(); i++) {
            PipeNode node = (PipeNode) v.get(i);
            if (node.getProcessed()) {
                continue;
            }
            if (!node.isEnabled()) {
                continue;
            }
            // Marking before recursing stops a cycle or a shared ancestor from being visited
            // twice. The flags are never reset here, so they must be cleared before another walk.
            node.setProcessed(true);
            getWorkFlow(node);
            String assemblySentence = "";
            try {
                assemblySentence = node.createAssembly();
            } catch (Exception ex) {
                node.addErrorList(ex.getMessage());
                ex.printStackTrace();
            }
            assemblyBuffer.append(assemblySentence);

        }

    }

    /**
     * Performs the same upstream walk as getWorkFlow but collects createDocument text into
     * documentSB. Both walks share the processed flag, so running one right after the other
     * without clearing the flags makes the second skip every node.
     */
    public void getWorkFlowDocument(PipeNode theNode) {

        Vector v = theNode.getPrevNode();
        for (int i = 0; i < v.size(); i++) {
            PipeNode node = (PipeNode) v.get(i);
            if (node.getProcessed()) {
                continue;
            }
            if (!node.isEnabled()) {
                continue;
            }
            node.setProcessed(true);
            getWorkFlowDocument(node);
            String docSentence = "";
            try {
                docSentence = node.createDocument();
            } catch (Exception ex) {
                node.addErrorList(ex.getMessage());
                ex.printStackTrace();
            }
            documentSB.append(docSentence);
        }

    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Keeps the view's copy of the file name in step with the editor's.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        view.setFileName(fileName);
    }

    /**
     * Lets the user pick a target and writes the diagram as XML to the .cfd file beside it. The ".csd" suffix is added
     * only if the name contains ".csd" nowhere, so "a.csd.bak" is kept as typed. Declining the
     * overwrite prompt leaves fileName unchanged.
     */
    public void saveAs() {

        JFileChooser flowChooser = new JFileChooser(".");
        flowChooser.setDialogTitle("Save Work Flow");
        ExtensionFileFilter filter = new ExtensionFileFilter(null, new String[]{"csd"});
        flowChooser.addChoosableFileFilter(filter);
        int answer = flowChooser.showSaveDialog(null);
        if (answer == JFileChooser.APPROVE_OPTION) {
            try {
                // This local shadows the field until the successful write below.
                String fileName = flowChooser.getSelectedFile().getAbsolutePath();
                if (!fileName.contains(".csd")) {
                    fileName = fileName + ".csd";
                }
                // Example: "/w/Flow.csd" gives "/w/Flow.cfd". A name typed as "/w/Flow" first
                // becomes "/w/Flow.csd" and ends up at the same .cfd path.
                String xmlFile = fileName.substring(0, fileName.lastIndexOf(".")) + ".cfd";
                File theFile = new File(xmlFile);
                if (theFile.exists()) {
                    int theAnswer = JOptionPane.showConfirmDialog(null, new StringBuilder("File ").append(
                            fileName).append(" exists. Overwrite ?").toString(), "Confirmation", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (theAnswer == JOptionPane.YES_OPTION) {
                        this.flowWriter.saveToXMLFile(xmlFile);
                        // The field switches to the .cfd path only after the write returns. A
                        // write that throws jumps to the catch, which leaves fileName and the
                        // title untouched.
                        this.fileName = xmlFile;
                        this.updateTitle();
                    } else {
                        return;
                    }
                } else {
                    this.flowWriter.saveToXMLFile(xmlFile);

                    this.fileName = xmlFile;
                    this.updateTitle();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Asks to save when the editor is dirty. Yes saves, through saveAs for a file named "untitled"
     * and otherwise to fileName, then closes; No closes without saving; Cancel or closing the
     * dialog leaves the tab open. The tab is removed from the parent window under the .cfd form of
     * fileName.
     */
    @Override
    public void close(String tabName) {
        String name = fileName;
        int index;
        if ((index = name.lastIndexOf("/")) >= 0) {
            name = name.substring(index + 1, name.length());
        }
        // Uses > 0 rather than >= 0, so a name starting with its only dot, such as ".cfd", is kept
        // whole.
        if ((index = name.lastIndexOf(".")) > 0) {
            name = name.substring(0, index);
        }
        // Example: "/w/Flow.csd" and "/w/Flow.cfd" both map to the key "/w/Flow.cfd". fileName
        // must contain a dot, or substring throws before the dialog is shown.
        index = fileName.lastIndexOf(".");
        String newFileName = fileName.substring(0, index) + ".cfd";
        if (this.isDocumementChanged()) {
            int answer = JOptionPane.showConfirmDialog(null, new StringBuilder("Chaining Workflow ").append(name).append(" Changed. Do you want to save it?").toString(),
                    "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                if (fileName.equalsIgnoreCase("untitled")) {
                    saveAs();
                } else {
                    this.flowWriter.saveToXMLFile(fileName);
                }
                parentWindow.removeEditor(newFileName);
            }
            if ( answer == JOptionPane.NO_OPTION){
            	parentWindow.removeEditor(newFileName);
            }

        } else {
            parentWindow.removeEditor(newFileName);
        }


    }

    /**
     * Has no body. saveAs calls it after each successful write.
     */
    public void updateTitle() {
    }

    public boolean isDocumementChanged() {
        return documentChanged;
    }

    /**
     * Setting true with a parent window enables the save, generate and flow-property commands.
     * Setting false only clears the flag and never disables them.
     */
    public void setDocumentChanged(boolean docChanged) {
        this.documentChanged = docChanged;
        if (docChanged && this.parentWindow != null) {
            parentWindow.getMenuSave().setEnabled(true);
            parentWindow.getMenuGenerate().setEnabled(true);
            parentWindow.setEnableCmdGenerate(true);
            parentWindow.setEnableCmdSave(true);
            parentWindow.setCmdFlowProp(true);
        }
    }

    /**
     * Writes the diagram to the .cfd file beside fileName and writes javaSourceCode to the .java
     * file only when compilationState is true. Any existing .java is deleted first either way. A
     * failed Java write clears saved but the XML is still written, and the view and the editor
     * both stay marked changed.
     */
    public void saveToFile() {
        // Example: "/w/Flow.cfd" gives "/w/Flow.java" and "/w/Flow.cfd". fileName must contain a
        // dot.
        int index = fileName.lastIndexOf(".");
        String newFileName = fileName.substring(0, index);
        String javaFile = newFileName + ".java";
        String xmlFile = newFileName + ".cfd";
        FileOutputStream outStream = null;
        boolean saved = true;

        try {
            File file = new File(javaFile);
            if (file.exists()) {
                file.delete();
            }
            try {
                if (compilationState) {
                    outStream = new FileOutputStream(javaFile);
                    // getBytes encodes with the platform default charset.
                    outStream.write(javaSourceCode.getBytes());
                    outStream.flush();
                    outStream.close();
                }
            } catch (Exception ex) {
                saved = false;
                ex.printStackTrace();
            }
            this.flowWriter.saveToXMLFile(xmlFile);
            view.setChanged(!saved);
        } catch (Exception ex) {
            saved = false;
            ex.printStackTrace();
        }
        documentChanged = !saved;
    }

    /**
     * Drops the SubFlowLinks that mirror this link from both HfsNode sub-flows and forgets it in
     * the view's link map, then takes this link out of the document if it is still there. Both
     * ports must be non-null.
     */
    public void linkRemoved(JGoLink link) {

        JGoPort fromPort = link.getFromPort();
        JGoPort toPort = link.getToPort();

        JGoArea fromArea = fromPort.getParent();
        JGoArea toArea = toPort.getParent();

        if (fromArea instanceof HfsNode && toArea instanceof HfsNode) {
            HfsNode fromHfsNode = (HfsNode) fromArea;
            HfsNode toHfsNode = (HfsNode) toArea;
            SubFlow fromFlow = fromHfsNode.getSubFlow();
            SubFlow toFlow = toHfsNode.getSubFlow();
            ArrayList<SubFlowLink> arr = fromFlow.getNextSubFlowLink();
            ArrayList<SubFlowLink> delList = new ArrayList<SubFlowLink>();
            for (int k = 0; k < arr.size(); k++) {
                SubFlowLink sfLink = arr.get(k);
                if (sfLink.getLink() == link) {
                    delList.add(arr.get(k));
                }
            }
            for (int k = 0; k < delList.size(); k++) {
                arr.remove(delList.get(k));
            }

            arr = toFlow.getPrevSubFlowLink();
            delList = new ArrayList<SubFlowLink>();
            for (int k = 0; k < arr.size(); k++) {
                SubFlowLink sfLink = arr.get(k);
                if (sfLink.getLink() == link) {
                    delList.add(arr.get(k));
                }
            }
            for (int k = 0; k < delList.size(); k++) {
                arr.remove(delList.get(k));
            }
        }


        // The map entry goes whatever kinds of node the link joins.
        view.getHfs2HfsLink().remove(link);

        // Skips the removal when the link no longer belongs to a document, so a repeat call for
        // the same link only repeats the list scans.
        if (link.getDocument() != null) view.getDocument().removeObject(link);


    }

    /**
     * Drops the sub-flow from the view's map by its ID, then deletes the view's entire current
     * selection, not only sFlow.
     */
    public void deleteSubFlow(SubFlow sFlow) {
        view.getMapSubFlow().remove(sFlow.getID());
        view.deleteSelection();

    }

    /**
     * Opens the matching description dialog when exactly one PipeNode or HfsNode is selected, with
     * a wait cursor while the dialog is built and shown. Any other selection does nothing.
     */
    public void showDescription() {

        JGoSelection selection = view.getSelection();
        JGoObject obj;
        int count = selection.getNumObjects();
        if (count == 1) {
            obj = selection.getObjectAtPos(selection.getFirstObjectPos());
            if (obj instanceof PipeNode) {
                PipeNode node = (PipeNode) obj;

                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                DescriptionDialog dlg = new DescriptionDialog(this.parentWindow, true, node);
                dlg.setVisible(true);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (obj instanceof HfsNode) {
                HfsNode hfsNode = (HfsNode) obj;
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                HfsDescriptionDialog dlg = new HfsDescriptionDialog(this.parentWindow, true, hfsNode);
                dlg.setVisible(true);
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }

    }

    public void applayNextAssembly() {
        JGoSelection selection = view.getSelection();
        JGoObject obj;
        int count = selection.getNumObjects();
        if (count == 1) {
            obj = selection.getObjectAtPos(selection.getFirstObjectPos());


        }
    }

    public void createLinkDialog() {
    }

    public void editLabelDialog() {
    }

    /**
     * Deletes every selected object by type after a confirmation. A single object gets a prompt
     * naming its label or its link ends, several objects get a generic prompt, and an empty
     * selection returns at once. Only No cancels; closing the dialog lets the deletion go ahead.
     */
    public void deleteObject() {
        JGoObject obj;
        JGoSelection selection = view.getSelection();
        int count = selection.getNumObjects();
        if (count == 1) {
            String name = "";
            obj = selection.getObjectAtPos(selection.getFirstObjectPos());

            if (obj instanceof JGoIconicNode) {
                JGoIconicNode icon = (JGoIconicNode) obj;

                name = new StringBuilder("node '").append(icon.getLabel().getText()).append("'").toString();

            } else if (obj instanceof JGoLink) {
                JGoLink link = (JGoLink) obj;

                JGoPort p1 = link.getFromPort();
                JGoPort p2 = link.getToPort();
                // Both link ports must be set here, or getParent throws.
                JGoArea node1 = p1.getParent();
                JGoArea node2 = p2.getParent();

                if (node1 instanceof JGoIconicNode && node2 instanceof JGoIconicNode) {
                    name = new StringBuilder(" link between '").append(
                            ((JGoIconicNode) node1).getLabel().getText()).append("' and '").
                            append(((JGoIconicNode) node2).getLabel().getText()).append("'").toString();
                }
            }

            int theAnswer = JOptionPane.showConfirmDialog(null, new StringBuilder("Really delete ").append(name).append("?.").toString(),
                    "Confirm node deletion", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (theAnswer == JOptionPane.NO_OPTION) {
                return;
            }

        } else if (count == 0) {
            return;
        } else {

            int theAnswer = JOptionPane.showConfirmDialog(null, "Really delete selected objects?.",
                    "Confirm selection deletion", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (theAnswer == JOptionPane.NO_OPTION) {
                return;
            }
        }

        JGoListPosition pos;

        // The next position is read before the current object is removed, so the walk does not
        // depend on the removed entry.
        pos = selection.getFirstObjectPos();

        while (pos != null) {

            obj = selection.getObjectAtPos(pos);

            pos = selection.getNextObjectPos(pos);

            if (obj instanceof PipeNode) {

                PipeNode pipeNode = (PipeNode) obj;
                // Disabled pipe nodes are skipped and stay in the diagram.
                if (!pipeNode.isEnabled()) {
                    continue;
                }
                Vector v1 = pipeNode.getPrevNode();
                Vector v2 = pipeNode.getNextNode();
                // Unhooks the node from each pipe neighbour in both directions before it leaves
                // the document, so their prev and next vectors no longer hold it.
                for (int j = 0; j < v1.size(); j++) {
                    PipeNode prevNode = (PipeNode) v1.get(j);
                    prevNode.removeNextNode(pipeNode);
                }
                for (int j = 0; j < v2.size(); j++) {
                    PipeNode nextNode = (PipeNode) v2.get(j);
                    nextNode.removePrevNode(pipeNode);
                }
                // Also clears the HfsNodes on either end that point back to this pipe.
                HfsNode prevHfsNode = pipeNode.getPrevHfsNode();
                HfsNode nextHfsNode = pipeNode.getNextHfsNode();
                if (prevHfsNode != null) {
                    prevHfsNode.setNextPipe(null);
                }
                if (nextHfsNode != null) {
                    nextHfsNode.setPrevPipe(null);
                }
                view.getDocument().removeObject(pipeNode);
            }

            if (obj instanceof JGoLink) {
                JGoLink link = (JGoLink) obj;
                JGoPort p1 = null;
                JGoPort p2 = null;
                JGoArea node1 = null;
                JGoArea node2 = null;

                if (link != null) {
                    p1 = link.getFromPort();
                    p2 = link.getToPort();
                    node1 = p1.getParent();
                    node2 = p2.getParent();
                }
                // Link removal goes through linkRemoved, which removes only this link.
                linkRemoved(link);
            } else if (obj instanceof HfsNode) {
                // An HfsNode is unhooked from the pipe on each side and then removed from the
                // document.
                HfsNode hfsNode = (HfsNode) obj;
                PipeNode prevPipe = hfsNode.getPrevPipe();
                PipeNode nextPipe = hfsNode.getNextPipe();
                if (prevPipe != null) {
                    prevPipe.setNextHfsNode(null);
                }
                if (nextPipe != null) {
                    nextPipe.setPrevHfsNode(null);
                }
                view.getDocument().removeObject(hfsNode);

            } else if (obj instanceof CollectorNode) {
                // A collector clears the back-reference that its next HfsNode holds, then leaves
                // the document.
                CollectorNode collector = (CollectorNode) obj;
                HfsNode hfsNode = collector.getNextHfs();
                if (hfsNode != null) {
                    hfsNode.setPervCollector(null);
                }
                view.getDocument().removeObject(collector);

            }
        }

    }

    /**
     * Re-adds the recorded pipe and Hfs nodes, then rebuilds each recorded link as a new JGoLink
     * between the same ports. Node references are restored for pipe-to-pipe, pipe-to-Hfs and
     * Hfs-to-pipe links. Links whose ports are gone are skipped. All three lists are emptied
     * afterwards, so a second call only marks the editor changed.
     */
    public void undoLastDeleted() {

        for (int i = 0; i < deletedPipeNodes.size(); i++) {
            PipeNode pNode = (PipeNode) deletedPipeNodes.get(i);
            view.getDocument().addObjectAtTail(pNode);
        }

        for (int i = 0; i < deletedHfsNodes.size(); i++) {

            HfsNode hfsNode = (HfsNode) deletedHfsNodes.get(i);
            view.getDocument().addObjectAtTail(hfsNode);

        }
        for (int i = 0; i < deletedLinks.size(); i++) {

            JGoLink link = (JGoLink) deletedLinks.get(i);
            JGoPort p1 = link.getFromPort();
            JGoPort p2 = link.getToPort();

            if (p1 == null || p2 == null) {
                continue;
            }
            JGoArea node1 = p1.getParent();
            JGoArea node2 = p2.getParent();
            if (node1 instanceof PipeNode && node2 instanceof PipeNode) {
                PipeNode pNode1 = (PipeNode) node1;
                PipeNode pNode2 = (PipeNode) node2;
                // The pair is skipped when Processes already reports a link, so undo does not
                // double a link that still exists. Copying the source's output fields makes them
                // the target's input fields again.
                if (!Processes.linkExists(pNode1, pNode2)) {
                    link.setFromPort(p1);
                    link.setToPort(p2);
                    pNode2.setInFields(pNode1.getOutFields());
                    pNode1.addNextNode(pNode2);
                    pNode2.addPrevNode(pNode1);
                    // A fresh link is added rather than the recorded one, and only the recorded
                    // link's brush is carried over.
                    JGoLink theLink = new JGoLink(pNode1.getPort(), pNode2.getPort());
                    theLink.setBrush(link.getBrush());
                    theLink.setArrowHeads(false, true);
                    view.getDocument().addObjectAtTail(theLink);
                }

            } else if (node1 instanceof PipeNode && node2 instanceof HfsNode) {
                PipeNode pNode1 = (PipeNode) node1;
                HfsNode hfsNode2 = (HfsNode) node2;
                pNode1.setNextHfsNode(hfsNode2);
                hfsNode2.setPrevPipe(pNode1);
                // An HfsNode fed by a pipe is flagged as a destination; one that feeds a pipe is
                // flagged as a source in the next branch.
                hfsNode2.setDestination(true);
                JGoLink theLink = new JGoLink(pNode1.getPort(), hfsNode2.getPort());
                theLink.setBrush(link.getBrush());
                theLink.setArrowHeads(false, true);
                view.getDocument().addObjectAtTail(theLink);

            } else if (node1 instanceof HfsNode && node2 instanceof PipeNode) {

                HfsNode hfsNode1 = (HfsNode) node1;
                PipeNode pNode2 = (PipeNode) node2;
                hfsNode1.setNextPipe(pNode2);
                pNode2.setPrevHfsNode(hfsNode1);
                hfsNode1.setSource(true);
                JGoLink theLink = new JGoLink(hfsNode1.getPort(), pNode2.getPort());
                theLink.setBrush(link.getBrush());
                theLink.setArrowHeads(false, true);
                view.getDocument().addObjectAtTail(theLink);
            }


        }



        deletedPipeNodes.clear();
        deletedHfsNodes.clear();
        deletedLinks.clear();

        this.setDocumentChanged(true);
    }

    /**
     * Discards the undo record without touching the diagram.
     */
    public void clearBufferUndo() {

        deletedPipeNodes.clear();
        deletedHfsNodes.clear();
        deletedLinks.clear();

    }

    public String getJavaSourcCode() {
        return javaSourceCode;
    }

    public void setJavaSourcCode(String javaSourceCode) {
        this.javaSourceCode = javaSourceCode;
    }

    /**
     * Controls whether saveToFile writes javaSourceCode to a .java file.
     */
    public void setCompiltionState(boolean compliationState) {
        this.compilationState = compliationState;

    }

    public boolean isCompilationState() {
        return compilationState;
    }

    public SubFlowView getMyView() {
        return view;
    }

    public void setMyView(SubFlowView view) {
        this.view = view;
    }

    /**
     * Example: "/w/Flow.cfd" gives "Flow". A path with no slash is returned whole, extension
     * included. If the last dot comes before the last slash, substring throws.
     */
    public String getFlowName() {
        String flowName = "";
        String name = fileName;
        int index1 = name.lastIndexOf("/");
        int index2 = name.lastIndexOf(".");
        if (index1 >= 0) {
            flowName = name.substring(index1 + 1, index2);
        } else {
            flowName = name;
        }

        return flowName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void createHfsPosition() {
    }

    /**
     * Looks up hgridlogo.png beside FlowEditor's class, not this one, and returns null when it is
     * absent.
     */
    public Image getIconImage() {
        URL url = FlowEditor.class.getResource("hgridlogo.png");

        if (url != null) {
            return (new ImageIcon(url)).getImage();
        }
        return null;
    }

    /**
     * Copies the view's FlowProperty into the shared HGridWindow.mapFlowProperty, storing boolean
     * settings as "Y" or "N". It clears HGridWindow.commandLine, releases all sub-flows in the
     * view, and stores the generated class text in javaSourceCode. The generator receives the
     * fields packageName and className set when the file was loaded. Always returns true;
     * parentWindow must be set.
     */
    public boolean generateJavaSource() {

        String workdir = Helper.getProjectDirectory(this.getFileName());
        String packageName = "";
        HashMap subFlow = new HashMap();
        int index = -1;
        // Example: project directory "/ws/demo" gives package "demo" and workdir
        // "/ws/demo/src/demo".
        if ((index = workdir.lastIndexOf("/")) >= 0) {
            packageName = workdir.substring(index + 1, workdir.length());
        }
        workdir = workdir + "/src/" + packageName;

        parentWindow.projectName = packageName;
        FlowProperty fp = view.getFlowProperty();
        HGridWindow.mapFlowProperty.put("ReducerNumber", fp.ReducerNumber);
        HGridWindow.mapFlowProperty.put("MapNumber", fp.MapNumber);
        HGridWindow.mapFlowProperty.put("actionInputDir", fp.actionInputDir);
        HGridWindow.mapFlowProperty.put("compresstype", fp.compresstype);
        HGridWindow.mapFlowProperty.put("jobTrackerUrl", fp.jobTrackerUrl);
        HGridWindow.mapFlowProperty.put("logpath", fp.logPath);
        HGridWindow.mapFlowProperty.put("logLoc", fp.logLoc);
        HGridWindow.mapFlowProperty.put("speculativeExecution", fp.speculative);
        HGridWindow.mapFlowProperty.put("ingoreUnexistsPath", fp.ignoreUnexistsPath);
        HGridWindow.mapFlowProperty.put("maxSplitSize", fp.maxSplitSize);
        HGridWindow.mapFlowProperty.put("fileNdelimiter", fp.fileNdelimiter);
        HGridWindow.mapFlowProperty.put("jobConfiguration", fp.jobConfiguration);
        // The shared command line is emptied before each generation.
        HGridWindow.commandLine = "";
        if (fp.graphDisplay) {
            HGridWindow.mapFlowProperty.put("graphDisplay", "Y");
        } else {
            HGridWindow.mapFlowProperty.put("graphDisplay", "N");
        }
        if (fp.mapOutputCompressed) {
            HGridWindow.mapFlowProperty.put("mapOutputCompressed", "Y");
        } else {
            HGridWindow.mapFlowProperty.put("mapOutputCompressed", "N");
        }
        if (fp.combinedInput) {
            HGridWindow.mapFlowProperty.put("combinedInput", "Y");
        } else {
            HGridWindow.mapFlowProperty.put("combinedInput", "N");
        }
        if (fp.reuseJVM) {
            HGridWindow.mapFlowProperty.put("reuseJVM", "Y");
        } else {
            HGridWindow.mapFlowProperty.put("reuseJVM", "N");
        }
        HGridWindow.mapFlowProperty.put("jobConfiguration", fp.jobConfiguration);
        HGridWindow.mapFlowProperty.put("logLoc", fp.logLoc);
        view.releaseAllSubFlow();
        createHfsPosition();
        parentWindow.projectName = packageName;
        String packageStr = Helper.getPackage(workdir);
        String theFileName = this.getFileName();
        // Cuts workdir and its slash from the path, then the last four characters, so
        // "/ws/demo/src/demo/Flow.cfd" gives "Flow". fileName must begin with workdir for this to
        // yield the base name.
        theFileName = theFileName.substring(workdir.length() + 1);
        String className = theFileName.substring(0, theFileName.length() - 4);
        SFSourceGenerator sfJavaSource = new SFSourceGenerator(view);
        // Tap counts come from the generator's own scan of the view.
        Vector tapSource = sfJavaSource.getTapSource();
        Vector tapSink = sfJavaSource.getTapSink();
        tapSourceCount = tapSource.size();
        tapSinkCount = tapSink.size();
        ArrayList subflowJobComsCounter = new ArrayList();
        javaSourceCode = sfJavaSource.generateJavaClass(tapSourceCount, tapSinkCount, this.packageName, this.className, "", 0, 0);
        return true;
    }

    /**
     * Key handler for the view. Delete removes the selection after confirmation and records it for
     * undo, F2 renames pipe and Hfs labels, and F9 asks the parent window to build a jar.
     */
    static class ViewKeyAdapter implements KeyListener {
    
        private SubFlowEditor editor;
    
        ViewKeyAdapter(SubFlowEditor editor) {
            this.editor = editor;
        }
    
        @Override
        public void keyTyped(KeyEvent e) {
        }
    
        @Override
        public void keyReleased(KeyEvent e) {
        }
    
        @Override
        public void keyPressed(KeyEvent e) {
        
            // delete an object from the view
            String objectName;
            JGoSelection sel;
            int char_ = e.getKeyCode();
            if(char_ == KeyEvent.VK_DELETE) {
                sel = editor.view.getSelection();
                String msg = "";
            
                // For a single selection, an iconic node, a link touching a pipe node, and a link
                // between two HfsNodes of the same sub-flow are all refused without a prompt. Only
                // cross-sub-flow links, sub-flows and other objects reach the confirmation.
                if(sel.getNumObjects() == 1) {                
                    JGoObject anObj = sel.getObjectAtPos(sel.getFirstObjectPos());
                
                    if(anObj instanceof JGoIconicNode) { return; }
                    if(anObj instanceof JGoLink) {
                        JGoLink aLink = (JGoLink) anObj;
                        JGoPort fromPort = aLink.getFromPort();
                        JGoPort toPort = aLink.getToPort();
                        // Both ports must be set. The from end is tested before the to port's
                        // parent is read.
                        JGoArea fromNode = fromPort.getParent();
                        if(fromNode instanceof PipeNode) { return; }
                        JGoArea toNode = toPort.getParent();
                        if(toNode instanceof PipeNode) { return; }
                    
                        if(fromNode instanceof HfsNode && toNode instanceof HfsNode) {
                            HfsNode outHfs = (HfsNode) fromNode;
                            HfsNode inHfs = (HfsNode) toNode;
                        
                            // in case of link between two HFS in different sub-map (by grouping)
                            if(outHfs.getSubFlow() != inHfs.getSubFlow()) {
                                // just do nothing
                            }
                            else { return; }
                        }
                    
                        if(fromNode instanceof JGoIconicNode && toNode instanceof JGoIconicNode) {
                            msg = " link between '" + ((JGoIconicNode) fromNode).getLabel().getText()
                                + "' and '" + ((JGoIconicNode) toNode).getLabel().getText() + "'";
                        }
                    }                
                    else if(anObj instanceof SubFlow) {
                        msg = "Wokflow " + ((SubFlow) anObj).getCsdName();
                    }
                                
                    int n = JOptionPane.showConfirmDialog(null,
                        "Really delete " + msg + "?.", "Confirm node deletion",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                
                    // Closing the dialog returns CLOSED_OPTION and the deletion still goes ahead.
                    if(n == JOptionPane.NO_OPTION) {
                        return;
                    }
                }
                // delete more than one selected object
                else if(sel.getNumObjects() == 0) { return; }
                else {
                    int n = JOptionPane.showConfirmDialog(null,
                        "Really delete selected objects?.", "Confirm selection deletion",
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                
                    if(n == JOptionPane.NO_OPTION) {
                        return;
                    }
                }
            
                // remove selected nodes
                JGoListPosition iter = sel.getFirstObjectPos();
            
                // The undo lists are emptied at the start of each Delete, so undo covers only this
                // deletion and any later removal events.
                editor.deletedLinks.clear();
                editor.deletedPipeNodes.clear();
                editor.deletedHfsNodes.clear();
            
                while(iter != null) {
                    JGoObject anObj = sel.getObjectAtPos(iter);
                    iter = sel.getNextObjectPos(iter);
                
                    // a sub-flow
                    if(anObj instanceof SubFlow) {
                        editor.deleteSubFlow((SubFlow) anObj);
                        // Assigned directly, so the menus are not re-enabled here.
                        editor.documentChanged = true;
                    }
                
                    // a link
                    if(anObj instanceof JGoLink) {
                        JGoLink aLink = (JGoLink) anObj;
                        if(aLink != null) {
                            // get 'from' and 'to' nodes connected by this link
                            JGoPort fromPort = aLink.getFromPort();
                            JGoPort toPort = aLink.getToPort();
                            JGoArea fromNode = fromPort.getParent();
                            JGoArea toNode = toPort.getParent();
                        
                            if(fromNode instanceof HfsNode && toNode instanceof HfsNode) {
                                HfsNode outHfs = (HfsNode) fromNode;
                                HfsNode inHfs = (HfsNode) toNode;
    
                                // remove inter links (Hfs to Hfs)
                                outHfs.getNextHfs().remove(inHfs);
                                inHfs.getPrevHfs().remove(outHfs);
                            }
                        
                            // Recorded for undo before linkRemoved drops its SubFlowLinks, its map
                            // entry and its document object.
                            editor.deletedLinks.add(aLink);
                            editor.linkRemoved(aLink);
                            editor.documentChanged = true;
                        }
                    }
                    else if(anObj instanceof HfsNode) {
                        // An HfsNode is unhooked from its pipes now but leaves the document only
                        // after the walk, taken from deletedHfsNodes.
                        HfsNode hfs = (HfsNode) anObj;
                        editor.deletedHfsNodes.add(hfs);

                        PipeNode prevPipe = hfs.getPrevPipe();
                        PipeNode nextPipe = hfs.getNextPipe();
                    
                        if(prevPipe != null) {
                            prevPipe.setNextHfsNode(null);
                        }

                        if(nextPipe != null) {
                            nextPipe.setPrevHfsNode(null);
                        }
                    }
                    else if(anObj instanceof CollectorNode) {
                        // Collectors are removed at once and never recorded, so undo does not
                        // restore them.
                        CollectorNode collector = (CollectorNode) anObj;
                        HfsNode hfs = collector.getNextHfs();
                        if(hfs != null) {
                            hfs.setPervCollector(null);
                        }
                    
                        // remove the collector from view
                        editor.view.getDocument().removeObject(collector);
                    }
                }
            
                // remove nodes and links from view & data structure
                for(int i = 0; i < editor.deletedLinks.size(); i++) {
                    JGoLink aLink = (JGoLink) editor.deletedLinks.get(i);
                    editor.linkRemoved(aLink);
                }
            
                for(int i = 0; i < editor.deletedPipeNodes.size(); i++) {
                    PipeNode pipe = (PipeNode) editor.deletedPipeNodes.get(i);
                    editor.view.getDocument().removeObject(pipe);
                }
            
                // HfsNodes leave the document only here, after the whole selection has been walked
                // and their pipe references cleared.
                for(int i = 0; i < editor.deletedHfsNodes.size(); i++) {
                    HfsNode hfsNode = (HfsNode) editor.deletedHfsNodes.get(i);
                    editor.view.getDocument().removeObject(hfsNode);
                }
            }
        
            // edit the selected objects' names
            else if(char_ == KeyEvent.VK_F2) {
                // Prompts in turn for a new label for each selected pipe or Hfs node. Cancel or a
                // blank entry keeps the old label, and text containing an angle bracket is refused
                // with a message before the next node is prompted.
                sel = editor.view.getSelection();
                JGoListPosition iter = sel.getFirstObjectPos();
                while(iter != null) {
                    JGoObject anObj = sel.getObjectAtPos(iter);
                    iter = sel.getNextObjectPos(iter);
                
                    if(anObj instanceof PipeNode) {
                        PipeNode fn = (PipeNode) anObj;
                        // EACH and TRANSFORMATOR2 share the Transformator title, and unknown types
                        // fall back to the pipe title.
                        switch(fn.getNodeType()) {
                            case Node.PIPE:
                                objectName = "Pipe Node Label";
                                break;
                            case Node.FILTER:
                                objectName = "Filter Node Label";
                                break;
                            case Node.CODEFUNCTION:
                                objectName = "CodeFunction Node Label";
                                break;
                            case Node.COMBINER:
                                objectName = "Combiner Node Label";
                                break;
                            case Node.TRANSFORMATOR2:
                                objectName = "Transformator Node Label";
                                break;
                            case Node.BUFFER:
                                objectName = "Buffer Node Label";
                                break;
                            case Node.EVERY:
                                objectName = "Aggregate Node Label";
                                break;
                            case Node.COGROUP:
                                objectName = "CoGroup Node Label";
                                break;
                            case Node.GROUPBY:
                                objectName = "GroupBy Node Label";
                                break;
                            case Node.FUNCTION:
                                objectName = "Function Node Label";
                                break;
                            case Node.EACH:
                                objectName = "Transformator Node Label";
                                break;
                            default:
                                objectName = "Pipe Node Label";
                                break;
                        }
                        String s = JOptionPane.showInputDialog(objectName, fn.getLabel().getText());
                    
                        // get a non-empty string
                        // ignore invalid characters: '>' and '<'
                        if(s != null && !s.trim().equals("")) {
                            if(s.contains("<") || s.contains(">")) {
                                JOptionPane.showMessageDialog(null,
                                    "Pipe label may not contain '>' or '<'");
                                continue;
                            }
                            else {
                                fn.getLabel().setText(s);
                            }
                        }
                    }
                    else if(anObj instanceof HfsNode) {
                        HfsNode hn = (HfsNode) anObj;
                        // Unknown Hfs types use the Hfs title.
                        switch(hn.getNodeType()) {
                            case Node.HFSTAP:
                                objectName = "Hfs Node Label";
                                break;
                            case Node.RATTAP:
                                objectName = "CustomTap Node Label";
                                break;
                            case Node.CATTAP:
                                objectName = "CAT Node Label";
                                break;
                            case Node.JDBCTAPSINK:
                                objectName = "JDBC Node Label";
                                break;
                            default:
                                objectName = "Hfs Node Label";
                                break;
                        }
                        String s = JOptionPane.showInputDialog(objectName, hn.getLabel().getText());
                    
                        // get a non-empty string
                        // ignore invalid characters: '>' and '<'
                        if(s != null && !s.trim().equals("")) {
                            if(s.contains("<") || s.contains(">")) {
                                JOptionPane.showMessageDialog(null,
                                    "Pipe label may not contain '>' or '<'");
                                continue;
                            }
                            else {
                                hn.getLabel().setText(s);
                            }
                        }
                    }
                }
            }
            else if(char_ == KeyEvent.VK_F9) {
                // Jar generation runs only when a parent window is set. A wait cursor is shown
                // around the call, and the editor requests focus afterwards.
                if(editor.parentWindow != null) {
                    editor.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                    editor.parentWindow.generateJarFile();
                    editor.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    editor.requestFocus(true);
                }            
            }
            else if(char_ == KeyEvent.VK_F1) {
                JGoSelection fs = editor.view.getSelection();
                int numObjects = fs.getNumObjects();
                if(numObjects == 1) {
                    JGoObject fo = fs.getObjectAtPos(fs.getFirstObjectPos());                
                }
            }
            else if (char_ == KeyEvent.VK_F3) {
                JGoSelection fs = editor.view.getSelection();
                int numObjects = fs.getNumObjects();
                if(numObjects == 1) {
                    JGoObject fo = fs.getObjectAtPos(fs.getFirstObjectPos());
                    if (fo instanceof PipeNode) {
                        PipeNode pipe = (PipeNode)fo;
                        pipe.isEnabled();
                    }
                    else if (fo instanceof HfsNode) {
                        HfsNode hfs = (HfsNode)fo; 
                        hfs.isEnabled();
                    }
                }
            }
        }
    }
}
