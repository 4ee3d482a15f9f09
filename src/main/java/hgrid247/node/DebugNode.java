/*
 * Emits the generated-code lines for a debug step and keeps its single setting, a delimiter.
 * createAssembly works out which upstream pipe expression feeds this node and declares a debug
 * operation over it. The operation's first tail continues the flow under this node's name, and its
 * second tail gets its own pipe beside a text sink tap. It also registers the imports those lines
 * need and records the node's identifier in the static debug map on HGridWindow. write2CSD and
 * prepareForCopy write the delimiter as an XML element, readFromCSD restores it, and showDialog
 * edits the node in a modal dialog.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.DebugDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

public class DebugNode extends PipeNode {

    /**
     * Defaults to "|", which readFromCSD also falls back to when the stored value is missing or
     * blank.
     */
    private String delimiter = "|";

    public String getDelimter() {
        return delimiter;
    }

    public void setDelimter(String delimiter) {
        this.delimiter = delimiter;
    }


    /**
     * Bumps the inherited counter and loads no icon, unlike the single-argument constructor; one
     * input and one output stream.
     */
    public DebugNode() {
        super();
        counter += 1;
        nodeType = Node.DEBUG;
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "DEBUG";
        label = "Debug";
    }

    /**
     * Loads the debug.jpg icon, limits the node to one predecessor and leaves nodeName empty.
     */
    public DebugNode(String source) {
        super(source);
        nodeName = "";
        label = "Debug";
        type = "DEBUG";
        nodeType = Node.DEBUG;
        maxPrevNode = 1;
        this.setResizable(true);
        this.getImage().loadImage(DebugNode.class.getResource("debug.jpg"), false);
        this.setImageName("debug.jpg");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * The identifier serves both as the id passed to the superclass and as nodeName.
     */
    public DebugNode(String identifier, String label) {
        super(identifier);
        this.nodeName = identifier;
        this.label = label;
        type = "DEBUG";
        nodeType = Node.DEBUG;
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * Returns Java source lines and always marks the node valid; getParentView() must already have
     * a file name, because the generated names are derived from it.
     */
    @Override
    public String createAssembly() {

        String code = "";
        // Reduces the project file path to its base name: backslashes become slashes, the last
        // segment is kept, and everything from the first dot is cut, so "C:\flows\sales.v2.hgf"
        // becomes "sales".
        String currentSourceFile = getParentView().getFileName().replace("\\", "/");
        String[] currentSource = currentSourceFile.split("/");
        currentSourceFile = currentSource[currentSource.length - 1];
        currentSource = currentSourceFile.split("\\.");
        currentSourceFile = currentSource[0];
        // Only the first predecessor decides the wiring.
        PipeNode prevNode = null;
        Vector prev = this.getPrevNode();
        if (prev.size() > 0) {
            prevNode = (PipeNode) prev.get(0);
        }
        String prevPipeNodeName;
        // With no previous pipe name set, the input becomes this node's own name as a quoted
        // string literal.
        if (this.getPrevPipe().equals("")) {
            prevPipeNodeName = "\"" + this.getName() + "\"";
        } else {
            prevPipeNodeName = this.getPrevPipe();
        }

        if (prevNode != null) {
            // split node
            if (prevNode.getNodeType() == Node.TRANSFORMATOR2) {
                if (isRejectedNode()) {
                    prevPipeNodeName = prevNode.getName() + ".getTails()[" + 1 + "]";
                } else {
                    prevPipeNodeName = prevNode.getName() + ".getTails()[" + 0 + "]";
                }
            }

            // split filter node
            if (prevNode.getNodeType() == Node.SPLITFILTER) {
                // Finds this node's position among the split filter's successors by identity; if
                // it is absent, index stays 0 and tail 0 is used.
                SplitFilterNode splitNode = (SplitFilterNode) prevNode;
                Vector nextNode = splitNode.getNextNode();
                int index = 0;
                for (int a = 0; a < nextNode.size(); a++) {
                    if (nextNode.get(a) == this) {
                        index = a;
                    }
                }
                prevPipeNodeName = prevNode.getName() + ".getTails()[" + index + "]";
            }
            // pipe splitter node
            if (prevNode.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode splitNode = (PipeSplitterNode) prevNode;
                Vector nextNode = splitNode.getNextNode();
                int index = 0;
                for (int a = 0; a < nextNode.size(); a++) {
                    if (nextNode.get(a) == this) {
                        index = a;
                    }
                }
                // When the splitter also has a next Hfs node, every successor's tail index moves
                // up by one, so the third successor (index 2) reads getTails()[3].
                int addHsf = 0;
                if (splitNode.getNextHfsNode() != null) {
                    addHsf = 1;
                }
                prevPipeNodeName = prevNode.getName() + ".getTails()[" + (index + addHsf) + "]";
            }
        }
        
        // uName names the emitted pipes, the tap path and the debug-map key, so two debug nodes
        // with the same label in the same file share one key.
        String uName = Helper.createIdenfifer(currentSourceFile + "_" + getLabel().getText());
        // Tail 0 of the debug operation is declared under this node's name, so downstream nodes
        // carry on from it; tail 1 becomes the separate pipe_<uName> pipe.
        code += "     HGridDebug " + getName() + "_sub" + " = new HGridDebug(" + prevPipeNodeName + ", \"" + uName + "\");\n";
        code += "     Pipe " + getName() + " = new Pipe(\"" + uName + "\"," + getName() + "_sub.getTails()[0]);\n";
        code += "     Pipe pipe_" + uName + " = new Pipe(\"pipe_" + uName + "\"," + getName() + "_sub.getTails()[1]);\n";
        code += "     TextLine247 textLine_" + uName + " = new TextLine247();\n";
        code += "     textLine_" + uName + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
        // The sink tap writes to the path uName and replaces any existing output there.
        code += "     Tap hfsTap_" + uName + " = new Hfs(textLine_" + uName + ",\"" + uName + "\",SinkMode.REPLACE);\n";

        // Registers the short class names that the emitted lines use, so the generated file can
        // resolve them.
        addToImportMap("HGridDebug", "cascading.solusi247.operation.HGridDebug");
        addToImportMap("Tap", "cascading.tap.Tap");
        addToImportMap("Hfs", "cascading.tap.hadoop.Hfs");
        addToImportMap("SinkMode", "cascading.tap.SinkMode");

        StringBuilder strB;
        // The first call for a key stores "uName|uName", and each later call appends
        // ":uName|uName"; for the key "sales_Debug1", a second call gives
        // "sales_Debug1|sales_Debug1:sales_Debug1|sales_Debug1".
        strB = (StringBuilder) HGridWindow.mapDebug.get(uName);
        if (strB == null) {
            strB = new StringBuilder();
            strB.append(uName).append("|").append(uName);
            HGridWindow.mapDebug.put(uName, strB);
        } else {
            strB.append(":").append(uName).append("|").append(uName);
            HGridWindow.mapDebug.put(uName, strB);
        }

        prepareSourceNSink();
        this.setValidNode(true);
        return code;
    }

    /**
     * Returns an empty instance name.
     */
    @Override
    public String getInstanceName() {
        return "";
    }

    /**
     * Writes only the delimiter element; any write failure is traced and then rethrown unchecked.
     */
    @Override
    public void write2CSD(FileOutputStream writer) {
        String nodeXML = "";
        try {
            nodeXML += "            <delimiter> " + this.getDelimter() + "</delimiter>\n";
            writer.write(nodeXML.getBytes());
        } catch (Exception ex) {
            Helper.traceException(this, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Builds the same delimiter fragment as a string; exceptions are swallowed, and whatever was
     * built is returned.
     */
    @Override
    public String prepareForCopy() {
        StringBuilder strB = new StringBuilder();
        try {
            strB.append("            <delimiter> " + getDelimter() + "</delimiter>\n");
        } catch (Exception ex) {
        }
        return strB.toString();
    }

    /**
     * Shows a wait cursor while the dialog is built; the modal setVisible blocks until the dialog
     * closes, and then the default cursor is restored.
     */
    @Override
    public void showDialog(String str) {
        Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(hourglassCursor);
        DebugDialog pwDialog = null;
        pwDialog = new DebugDialog(this.getParentView().getFrame(), true, this);
        pwDialog.setProjectWindow(this.getParentView().getParentWindow());
        pwDialog.setVisible(true);
        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(normalCursor);
    }

    /**
     * A null or whitespace-only value falls back to "|"; any other value is stored as read,
     * without trimming.
     */
    @Override
    public void readFromCSD(Element e) {
        String delimiter = Helper.getTagValue("delimiter", e);
        if (delimiter == null) {
            delimiter = "|";
        }
        if (delimiter.trim().equals("")) {
            delimiter = "|";
        }
        this.setDelimter(delimiter);
    }
}
