/*
 * Emits the generated-code lines for a duplicate-check step that applies a DuplicateCheckMap
 * function through an Each pipe. getCheckDuplicateInstance declares fields, group indices and type
 * arrays by calling getter methods named after node-derived ids. It puts the matching values into
 * static maps on HGridWindow under those same ids, so each emitted call name and its map key must
 * stay in step. getOrderGroupField turns the group field names into positions within the input
 * fields. The node counts as valid only when both the group fields and the new field name are
 * non-blank. write2CSD and prepareForCopy persist both settings as XML, and readFromCSD restores
 * them.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.DuplicateCheckDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Node class for wiring DuplicateCheck
 */
public class DuplicateCheckNode extends PipeNode {

    /**
     * Comma-separated group field names; the empty default leaves the node invalid after
     * generation until it is set.
     */
    private String groupFields = "";
    /**
     * Checked only for blankness during generation and persisted; the emitted code itself does not
     * reference it.
     */
    private String newFields = "UNIQUE_ID";

    public String getNewFields() {
        return newFields;
    }

    public void setNewFields(String newFields) {
        this.newFields = newFields;
    }

    /**
     * Loads no icon and relies on the implicit superclass constructor.
     */
    public DuplicateCheckNode() {
        setNodeType(Node.CHECKDUPLICATE);
        setPrefix("DUP_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "DUPLICATECHECK";
        label = "DuplicateCheck";
    }

    /**
     * Allows up to 10 predecessors, but only the first one is used to wire the generated pipe.
     */
    public DuplicateCheckNode(String source) {
        super(source);
        this.nodeName = source;
        label = "DuplicateCheck";
        type = "DUPLICATECHECK";
        maxPrevNode = 10;
        this.getImage().loadImage(DuplicateCheckNode.class.getResource("ic_duplicateCheck.png"), false);
        this.setImageName("ic_duplicateCheck.png");
        setNodeType(Node.CHECKDUPLICATE);
        setPrefix("DUP_");
        prevStreamCount = 1;
        nextStreamCount = 1;

    }

    public void setGroupFields(String groupField) {
        this.groupFields = groupField;
    }

    public String getGroupFields() {
        return this.groupFields;
    }

    /**
     * Joins the names of all predecessors with ", ", so A, B and C give "A, B, C"; with no
     * predecessors the result is "".
     */
    public String getPrevPipes() {
        String str = "";
        Vector prev = this.getPrevNode();
        int size = prev.size();
        for (int a = 0; a < size; a++) {
            PipeNode prevNode = (PipeNode) prev.get(a);
            if (a < (size - 1)) {
                str += prevNode.getName() + ", ";
            } else {
                str += prevNode.getName();
            }
        }
        return str;
    }

    /**
     * The node is marked invalid first, so it stays invalid if generation throws before
     * getCheckDuplicateInstance finishes.
     */
    @Override
    public String createAssembly() {
        this.setValidNode(false);
        String assembly = getCheckDuplicateInstance();

        String header = "     /*Duplicate Check instance of " + this.getLabel().getText() + "*/\n";
        String tail = "\n";
        String code = header + assembly + tail;
        return code;
    }

    /**
     * True only when the input and output field lists hold the same names in the same order;
     * entries are compared untrimmed, so "a, b" does not match "a,b".
     */
    public boolean validIFOF() {
        String[] inArray = this.getInFields().split(",");
        String[] outArray = this.getOutFields().split(",");

        if (inArray.length != outArray.length) {
            return false;
        }
        for (int i = 0; i < inArray.length; i++) {
            String in = inArray[i];
            String out = outArray[i];

            if (!in.equals(out)) {
                return false;
            }
        }

        return true;
    }

    public String getCheckDuplicateInstance() {
        // The prefix is used only in the counter label.
        String prefix = "DUP_";
        // Uses the last six characters of nodeID, so nodeID needs at least six characters; inside
        // a subflow the subflow order is appended, so "a1b2c3" with order 2 becomes "a1b2c3_2" and
        // repeated subflow instances get distinct variable names.
        String id = this.nodeID.substring(this.nodeID.length() - 6);

        if (this.getSubFlow() != null) {
            id = this.nodeID.substring(this.nodeID.length() - 6) + "_" + this.getSubFlow().getOrder();
        }

        String idIF = "inField_" + id;
        String idOF = "outField_" + id;
        String idFun = "fun_" + id;
        String idIFT = "inputFieldType_" + id;
        String idOFT = "outputFieldtype_" + id;
        String idGF = "groupField_" + id;

        //get  output fields

        String message = "     Fields";
        message += " " + idOF + " = " + "getField_" + idOF + "();";
        message += "\n";
        HGridWindow.mapField.put(idOF, this.outFields);
        //get group fields
        message += "     int[] " + idGF + " = " + "getIntArry_" + idGF + "();";
        // Stores the group fields as a comma-separated string of input positions, taken from
        // getOrderGroupField.
        HGridWindow.mapIntegerArray.put(idGF, this.getOrderGroupField());
        message += "\n";

        //get Out Field Type

        message += "     byte[] " + idOFT + " = " + "getByteArry_" + idOFT + "();";
        HGridWindow.mapByteArray.put(idOFT, this.getOutFieldsType());

        message += "\n";

        // The function is built from the output fields and the group indices; the input types are
        // set on it afterward.
        message += "     DuplicateCheckMap " + idFun + " = " + "new DuplicateCheckMap" + "(" + idOF + "," + idGF + ")" + ";";

        message += "\n";

        //get Input Field Type
        message += "     " + idFun + ".setInType(" + "getByteArry_" + idIFT + "());";
        HGridWindow.mapByteArray.put(idIFT, this.getInFieldsType());
        message += "\n";

        // The label is emitted only when the counter is enabled.
        if (this.isEnabledCounter()) {
            message += "     " + idFun + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");";
            message += "\n";
        }
        //get  input fields
        message += "     Fields";
        message += " " + idIF + " = " + "getField_" + idIF + "();";
        message += "\n";
        HGridWindow.mapField.put(idIF, this.inFields);

        PipeNode prevNode = null;
        Vector prev = this.getPrevNode();
        if (prev.size() > 0) {
            prevNode = (PipeNode) prev.get(0);
        }
        String prevPipeNodeName;
        if (this.getPrevPipe().equals("")) {
            prevPipeNodeName = "\"" + this.getName() + "\"";
        } else {
            prevPipeNodeName = this.getPrevPipe();
        }

        if (prevNode != null) {
            // Unlike DebugNode, any predecessor replaces the getPrevPipe value with its own name;
            // getPrevPipe only matters when there is no predecessor.
            prevPipeNodeName = prevNode.getName();

            // split node
            if (prevNode.getNodeType() == Node.TRANSFORMATOR2) {
                if (this.isRejectedNode()) {
                    prevPipeNodeName = prevNode.getName() + ".getTails()[" + 1 + "]";
                } else {
                    prevPipeNodeName = prevNode.getName() + ".getTails()[" + 0 + "]";
                }
            } else if (prevNode.getNodeType() == Node.SPLITFILTER) {
                SplitFilterNode splitNode = (SplitFilterNode) prevNode;
                Vector nextNode = splitNode.getNextNode();
                int index = 0;
                for (int a = 0; a < nextNode.size(); a++) {
                    if (nextNode.get(a) == this) {
                        index = a;
                    }
                }
                prevPipeNodeName = prevNode.getName() + ".getTails()[" + index + "]";
            } else if (prevNode.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode splitNode = (PipeSplitterNode) prevNode;
                Vector nextNode = splitNode.getNextNode();
                int index = 0;
                for (int a = 0; a < nextNode.size(); a++) {
                    if (nextNode.get(a) == this) {
                        index = a;
                    }
                }
                // When the splitter also has a next Hfs node, the tail index moves up by one, so
                // index 1 becomes getTails()[2].
                int addHsf = 0;
                if (splitNode.getNextHfsNode() != null) {
                    addHsf = 1;
                }
                prevPipeNodeName = prevNode.getName() + ".getTails()[" + (index + addHsf) + "]";
            }
        }

        // When the previous node named this pipe and that name equals this node's name, the
        // existing variable is reassigned without a second "Pipe" declaration; the other two
        // branches emit identical declarations.
        if (!namedByPrevNode()) {
            message += "     Pipe " + this.getName() + "= new Each";
            message += "(" + prevPipeNodeName + ", " + idIF + ", " + idFun + ");";
            message += "\n";
        } else if (this.getPrevPipe().equals(this.getName())) {
            message += "     " + this.getName() + "= new Each";
            message += "(" + prevPipeNodeName + ", " + idIF + ", " + idFun + ");";
            message += "\n";

        } else {
            message += "     Pipe " + this.getName() + "= new Each";
            message += "(" + prevPipeNodeName + ", " + idIF + ", " + idFun + ");";
            message += "\n";

        }

        // The node is marked valid and then cleared again if groupFields or newFields is blank;
        // the code is returned either way.
        this.setValidNode(true);

        if (groupFields.trim().equals("")) {
            this.setValidNode(false);
        } else if (newFields.trim().equals("")) {
            this.setValidNode(false);
        }
        prepareSourceNSink();
        return message;
    }

    /**
     * For each group field, finds the first input field with the same trimmed name and joins the
     * indices; names with no match are skipped, so inputs "id, name, city" and groups
     * "city,id,zip" give "2,0".
     */
    private String getOrderGroupField() {
        String outFields = "";

        String[] inArray = this.getInFields().split(",");
        String[] groupF = this.getGroupFields().split(",");

        for (int i = 0; i < groupF.length; i++) {
            String inF = groupF[i].trim();
            for (int j = 0; j < inArray.length; j++) {
                String otF = inArray[j].trim();
                if (otF.equals(inF)) {
                    if (outFields.equals("")) {
                        outFields += j;
                    } else {
                        outFields += "," + j;
                    }
                    break;
                }
            }
        }
        return outFields;
    }

    /**
     * Returns "" when there is no predecessor; otherwise it describes the check in HTML and marks
     * the node valid.
     */
    @Override
    public String createDocument() {
        StringBuilder strB = new StringBuilder();
        PipeNode preNode = null;
        if (this.getPrevNode().size() > 0) {
            preNode = (PipeNode) this.getPrevNode().get(0);
        }
        if (preNode == null) {
            return "";
        }
        strB.append(this.getDescParagraph());
        strB.append("Duplicate Check <b>").append(this.getLabel().getText()).append("</b>");
        strB.append(" checks for duplication of " + " the output of <i>'" + preNode.getLabel().getText() + "'</i> with group field " + this.getGroupFields() + ".");
        strB.append("<br><br>");
        this.setValidNode(true);
        return strB.toString();
    }

    /**
     * The element for newFields is written as "newField", the same tag that readFromCSD reads.
     */
    @Override
    public void write2CSD(FileOutputStream writer) {
        String nodeXML = "";
        try {
            nodeXML += "            <groupFields> " + this.getGroupFields() + "</groupFields>\n";
            nodeXML += "            <newField> " + this.getNewFields() + "</newField>\n";
            writer.write(nodeXML.getBytes());
        } catch (Exception ex) {
            Helper.traceException(this, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Builds the same two elements as a string; exceptions are swallowed, and whatever was built
     * is returned.
     */
    @Override
    public String prepareForCopy() {
        StringBuilder strB = new StringBuilder();
        try {

            strB.append("            <groupFields> " + this.getGroupFields() + "</groupFields>\n");
            strB.append("            <newField> " + this.getNewFields() + "</newField>\n");
        } catch (Exception ex) {
        }
        return strB.toString();
    }

    /**
     * Shows a wait cursor while the modal dialog is built, and restores the default cursor after
     * the blocking setVisible returns.
     */
    @Override
    public void showDialog(String str) {
        Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(hourglassCursor);
        DuplicateCheckDialog pwDialog = null;
        pwDialog = new DuplicateCheckDialog(this.getParentView().getFrame(), true, this);
        pwDialog.setProjectWindow(this.getParentView().getParentWindow());
        pwDialog.setVisible(true);
        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(normalCursor);
    }

    /**
     * Resets the node type and trims both values before storing them.
     */
    @Override
    public void readFromCSD(Element e) {
        this.setNodeType(Node.CHECKDUPLICATE);
        this.setGroupFields(Helper.getTagValue("groupFields", e).trim());
        this.setNewFields(Helper.getTagValue("newField", e).trim());
    }
}
