/*
 * Defines a flow-editor node that generates Java source text for a TopN step and keeps that step's
 * settings. createAssembly runs isValid and then getCombinerInstance. That method registers field
 * lists, index arrays and type arrays in HGridWindow's static maps under generated names, emits
 * the matching declarations and a TopN function, and wraps it in an Each pipe on the right tail of
 * the previous node. write2CSD and prepareForCopy write the settings as tag lines, and readFromCSD
 * reads the same tags back. createDocument builds an HTML description, and showDialog opens the
 * editing dialog.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.TopNDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;

public class TopNNode extends PipeNode {

    private String assertionLevel = "";
    private String assertion = "";
    private String fieldArgumentSelector = "";
    private String outputFieldSelector = "";
    private String fieldDeclaration = "";
    private String patternString = "";
    private String groupField = "";
    private String sortField = "";
    /**
     * Kept as text because getCombinerInstance pastes it verbatim as the limit argument of the
     * generated TopN constructor, so it must read as a Java int literal there; defaults to 100
     * until readFromCSD or the dialog replaces it.
     */
    private String maxCombineGroup = "100";
    /**
     * Raw sortOrder tag text as read by readFromCSD and shown by createDocument; write2CSD instead
     * serializes mapOrder, so the two can differ after the map is edited.
     */
    private String sortOrder = "";
    private int posx = 0;
    private int posy = 0;
    /**
     * The IR/OR positions and sizes are only stored here and round-tripped through the CSD tags;
     * nothing in this class reads them for its own logic.
     */
    private int posxIR = 0;
    private int posyIR = 0;
    private int posxOR = 0;
    private int posyOR = 0;
    private int widthIR = 0;
    private int heightIR = 0;
    private int widthOR = 0;
    private int heightOR = 0;
    /**
     * Maps a sort field name to its mode text, e.g. "price" -> "Descending"; getCombinerInstance
     * turns each mode into an order flag, and readFromCSD fills it from "field:mode" pairs.
     */
    private HashMap mapOrder = new HashMap();

    public HashMap getMapOrder() {
        return mapOrder;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map also
     * change this node's sort modes.
     */
    public void setMapOrder(HashMap mapOrder) {
        this.mapOrder = mapOrder;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder1) {
        sortOrder = sortOrder1;
    }

    public int getHeightIR() {
        return heightIR;
    }

    public void setHeightIR(int aHeight) {
        heightIR = aHeight;
    }

    public int getHeightOR() {
        return heightOR;
    }

    public void setHeightOR(int aHeight) {
        heightOR = aHeight;
    }

    public int getPosxIR() {
        return posxIR;
    }

    public void setPosxIR(int aPosx) {
        posxIR = aPosx;
    }

    public int getPosxOR() {
        return posxOR;
    }

    public void setPosxOR(int aPosx) {
        posxOR = aPosx;
    }

    public int getPosyIR() {
        return posyIR;
    }

    public void setPosyIR(int aPosy) {
        posyIR = aPosy;
    }

    public int getPosyOR() {
        return posyOR;
    }

    public void setPosyOR(int aPosy) {
        posyOR = aPosy;
    }

    public int getWidthIR() {
        return widthIR;
    }

    public void setWidthIR(int aWidth) {
        widthIR = aWidth;
    }

    public int getWidthOR() {
        return widthOR;
    }

    public void setWidthOR(int aWidth) {
        widthOR = aWidth;
    }

    public String getMaxCombineGroup() {
        return maxCombineGroup;
    }

    public void setMaxCombineGroup(String maxCombineGroup1) {
        maxCombineGroup = maxCombineGroup1;
    }

    public int getPosx() {
        return posx;
    }

    public void setPosx(int aPosx) {
        posx = aPosx;
    }

    public int getPosy() {
        return posy;
    }

    public void setPosy(int aPosy) {
        posy = aPosy;
    }

    public String getGroupField() {
        return groupField;
    }

    public void setGroupField(String aGroupField) {
        groupField = aGroupField;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String aSortField) {
        sortField = aSortField;
    }

    /**
     * All constructors set node type Node.TOPN, the "TOP_" prefix and a single input and output
     * stream. Only the one-argument form also limits maxPrevNode to 1 and loads the icon.
     */
    public TopNNode() {
        // Unlike the named constructors, this one sets no nodeName, icon or maxPrevNode.
        setNodeType(Node.TOPN);
        setPrefix("TOP_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        label = "TopN";
        type = "TOPN";
    }

    public TopNNode(String aName) {
        super(aName);
        nodeName = aName;
        label = "TopN";
        type = "TOPN";
        maxPrevNode = 1;
        // The icon resource is resolved relative to PipeNode's package, not through this class.
        getImage().loadImage(PipeNode.class.getResource("ic_topn.png"), false);
        setImageName("topn.jpg");
        setNodeType(Node.TOPN);
        setPrefix("TOP_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    public TopNNode(String aName, String aType) {
        super(aName);
        nodeName = aName;
        label = aType;
        type = "TOPN";
        // The visible label shows aType instead of "TopN" and can be renamed with a single click.
        getLabel().setText(label);
        setNodeType(Node.TOPN);
        getLabel().setEditOnSingleClick(true);
        setPrefix("TOP_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    public void setAssertionLevel(String aLevel) {
        assertionLevel = aLevel;
    }

    public String getAssertionLevel() {
        return assertionLevel;
    }

    public void setAssertion(String anAssertion) {
        assertion = anAssertion;
    }

    public String getAssertion() {
        return assertion;
    }

    public void setFieldArgumentSelector(String aFieldArgumentSelector) {
        fieldArgumentSelector = aFieldArgumentSelector;
    }

    public String getFieldArgumentSelector() {
        return fieldArgumentSelector;
    }

    public void setOutputFieldSelector(String aFieldSelector) {
        outputFieldSelector = aFieldSelector;
    }

    public String getOutputtFieldSelector() {
        return outputFieldSelector;
    }

    public void setFieldDeclaration(String aFieldDeclaration) {
        fieldDeclaration = aFieldDeclaration;
    }

    public String getFieldDeclaration() {
        return fieldDeclaration;
    }

    public void setPatternString(String aPatternString) {
        patternString = aPatternString;
    }

    public String getPatternString() {
        return patternString;
    }

    /**
     * Returns the stored level text unchanged; the only side effect is recording the
     * AssertionLevel import for the generated source.
     */
    public String createAssertionLevel() {
        String script = getAssertionLevel();
        addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");
        return script;
    }

    /**
     * Builds a no-argument constructor call from the stored class name, e.g. "AssertNotNull" gives
     * "new AssertNotNull()", and records its import under cascading.operation.assertion.
     */
    public String createAssertion() {
        String script = "new " + getAssertion() + "()";
        addToImportMap(getAssertion(), "cascading.operation.assertion." + getAssertion());
        return script;
    }

    /**
     * For each name in toValue, in toValue's order, appends the index of every equal name in
     * fromValue, trimmed. From "a,b,c" and to "c,a" it gives "new int[]{2,0}". Unmatched names are
     * skipped, and no match at all gives "new int[]{}".
     */
    public String getArrayOfInt(String fromValue, String toValue) {
        String out = "";

        String[] arrFrom = fromValue.trim().split(",");
        String[] arrTo = toValue.trim().split(",");

        for (int i = 0; i < arrTo.length; i++) {
            String f = arrTo[i].trim();
            for (int j = 0; j < arrFrom.length; j++) {
                if (f.equals(arrFrom[j].trim())) {
                    if (out.equals("") == true) {
                        out = j + "";
                    } else {
                        out += "," + j;
                    }
                }
            }
        }

        if (out.equals("") == true) {
            out = "";
        }
        out = "new int[]{" + out + "}";
        return out;
    }

    /**
     * Same index lookup as getArrayOfInt, except that when no name matches the array is "new
     * int[]{-1}" instead of empty.
     */
    public String getArrayOfIntOrg(String fromValue, String toValue) {
        String out = "";

        String[] arrFrom = fromValue.trim().split(",");
        String[] arrTo = toValue.trim().split(",");

        for (int i = 0; i < arrTo.length; i++) {
            String f = arrTo[i].trim();
            for (int j = 0; j < arrFrom.length; j++) {
                if (f.equals(arrFrom[j].trim())) {
                    if (out.equals("") == true) {
                        out = j + "";
                    } else {
                        out += "," + j;
                    }
                }
            }
        }

        if (out.equals("") == true) {
            out = "-1";
        }
        out = "new int[]{" + out + "}";
        return out;
    }

    /**
     * Looks the field up with an exact key, so callers trim first; a field with no stored mode
     * yields "" rather than null.
     */
    public String getsSortMode(String field) {
        String ret = "";
        if ((ret = (String) mapOrder.get(field)) == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Joins the map as "key:mode" pairs separated by commas, the format readFromCSD parses back.
     * Pair order follows HashMap iteration, not the order of sortField. An empty map gives "".
     */
    public String getStringSortOrder() {
        String ret = "";
        Set keys = mapOrder.keySet();
        for (Object k : keys) {
            String key = (String) k;
            String val = (String) mapOrder.get(key);
            if (ret.equals("") == true) {
                ret = key + ":" + val;
            } else {
                ret += "," + key + ":" + val;
            }
        }
        return ret;
    }

    /**
     * On failed validation the node is marked invalid and "" is returned; isValid has already
     * recorded the error message. Otherwise the node is marked valid and the generated code is
     * returned.
     */
    public String createAssembly() {
        String out = "";
        if (isValid() == true) {

        } else {
            validNode = false;
            return out;
        }

        namedByPrevNode();
        setValidNode(true);
        out = getCombinerInstance();
        return out;
    }

    public String getCombinerInstance() {
        String out = "";

        String prefix = "TOP_";
        // Generated names use the last six characters of nodeID, so a nodeID shorter than six
        // characters throws here. Inside a subflow the subflow order is appended, e.g. "ABC123" in
        // subflow 2 becomes "ABC123_2", so the same node reused in several subflows still gets
        // distinct variable names.
        String modifiedID = nodeID.substring(nodeID.length() - 6);
        if (getSubFlow() != null) {
            modifiedID = nodeID.substring(nodeID.length() - 6) + "_" + getSubFlow().getOrder();
        }

        // Each name is both a variable in the generated code and a key in an HGridWindow map; the
        // generated code calls getField_<name>() or getIntArry_<name>(), so key and call must use
        // the same string.
        String inField = "inField_" + modifiedID;
        String outField = "outField_" + modifiedID;
        String fun = "fun_" + modifiedID;
        String groupBy = "group_by" + modifiedID;
        String buffer = "buffer_" + modifiedID;

        String inputFieldType = "inputFieldType_" + modifiedID;
        String outputtype = "outputFieldtype_" + modifiedID;

        // These locals shadow the groupField and sortField fields: within this method they hold
        // generated variable names, while getGroupField() and getSortField() still read the
        // configured field lists.
        String groupField = "groupField_" + modifiedID;
        String sortField = "sortField_" + modifiedID;
        String combineType = "combineType_" + modifiedID;
        String combinerOutputType = "combinerOutputtype_" + modifiedID;
        String combinerInput2Output = "combinerInput2Output_" + modifiedID;

        String declareOutField = "     Fields " + outField + " = getField_" + outField + "();\n";
        HGridWindow.mapField.put(outField, outFields);

        // The stored value is a comma-separated index list without a wrapper, e.g. "2,0", built by
        // getOrderGroupField from the input field positions.
        HGridWindow.mapIntegerArray.put(groupField, getOrderGroupField());
        declareOutField += "     int[] " + groupField + " = getIntArry_" + groupField + "();\n";

        HGridWindow.mapIntegerArray.put(sortField, getOrderSortField());
        declareOutField += "     int[] " + sortField + " = getIntArry_" + sortField + "();\n";

        // The output field types go into the byte-array map, and the generated code receives them
        // through getByteArry_<name>().
        HGridWindow.mapByteArray.put(combinerOutputType, getOutFieldsType());
        declareOutField += "     byte[] " + combinerOutputType + " = getByteArry_" + combinerOutputType + "();\n";

        HGridWindow.mapIntegerArray.put(combinerInput2Output, getOrderInput2Output());
        declareOutField += "     int[] " + combinerInput2Output + " = getIntArry_" + combinerInput2Output + "();\n";

        //----- create order (0 = descending, 1 = otherwise)
        String orderArr = "";
        // Builds one order flag per sort field, in the order of the sort fields, using the mode
        // stored in mapOrder for each. The flag is 0 only for an exact "Descending" after trimming,
        // and 1 for anything else, including a sort field with no stored mode.
        String[] sortFields = getSortField().split(",");
        for (int s = 0; s < sortFields.length; s++) {
            String val = getsSortMode(sortFields[s].trim());
            System.out.println("order :" + val);
            int ord = 1;
            if (val.trim().equals("Descending") == true) {
                ord = 0;
            }
            if (orderArr.equals("") == true) {
                orderArr = ord + "";
            } else {
                orderArr += "," + ord;
            }
        }
        // Worked example: sortField "price, qty" with mapOrder {price=Descending} gives order
        // flags 0 and 1, so orderArr becomes "new int[]{0,1}".
        orderArr = "new int[]{" + orderArr + "}";

        // The TopN constructor arguments are, in order: output fields, group indices, sort
        // indices, output types, the group limit and the order flags. The order flags have one
        // entry per sort field.
        String componentEach = declareOutField
                + "     TopN " + fun + " = new TopN("
                + outField + ","
                + groupField + ","
                + sortField + ","
                + combinerOutputType + ","
                + maxCombineGroup
                + "," + orderArr
                + ");\n";


        HGridWindow.mapByteArray.put(inputFieldType, getInFieldsType());
        // The step gets a label only when the counter is enabled; the label is "TOP_" plus the
        // node's visible label text.
        if (isEnabledCounter() == true) {
            componentEach += "     " + fun + ".setLabel(\"" + prefix + getLabel().getText() + "\");\n";
        }

        // The input Fields declaration comes after the TopN construction but before the Each line
        // that uses it.
        componentEach += "     Fields " + inField + " = getField_" + inField + "();\n";
        HGridWindow.mapField.put(inField, inFields);

        PipeNode prevNode = null;
        Vector prevPipes = getPrevNode();
        // Only the first previous node is considered; the one-argument constructor limits this
        // node to a single predecessor.
        if (prevPipes.size() > 0) {
            prevNode = (PipeNode) prevPipes.get(0);
        }


        String prevFixPipeName = getPrevPipe();
        // With no previous pipe name, the Each source becomes a quoted string literal of this
        // node's own name instead of a pipe variable.
        if (getPrevPipe().equals("") == true) {
            prevFixPipeName = "\"" + getName() + "\"";
        }
        // When the previous node has several tails, this picks the tail feeding this node. Type
        // Node.TRANSFORMATOR2 chooses tail 1 for the rejected branch and tail 0 otherwise. Types
        // Node.SPLITFILTER and Node.PIPESPLITTER use this node's position among the previous
        // node's next nodes.
        if (prevNode != null) {
            if (prevNode.getNodeType() == Node.TRANSFORMATOR2) {
                if (isRejectedNode() == true) {
                    prevFixPipeName = prevNode.getName() + ".getTails()[1]";
                } else {
                    prevFixPipeName = prevNode.getName() + ".getTails()[0]";
                }
            }
            if (prevNode.getNodeType() == Node.SPLITFILTER) {
                SplitFilterNode splitFilter = (SplitFilterNode) prevNode;
                int count = 0;
                Vector nexts = splitFilter.getNextNode();
                for (int a = 0; a < nexts.size(); a++) {
                    // Matching is by identity; if this node is not in the list, count stays 0 and
                    // tail 0 is used, and if it appears twice the last index wins.
                    if (nexts.get(a) == this) {
                        count = a;
                    }
                }
                prevFixPipeName = prevNode.getName() + ".getTails()[" + count + "]";
            }
            if (prevNode.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode splitter = (PipeSplitterNode) prevNode;
                int count = 0;
                int match = 0;
                Vector nexts = splitter.getNextNode();
                for (int a = 0; a < nexts.size(); a++) {
                    if (nexts.get(a) == this) {
                        count = a;
                    }
                }
                // When the splitter also feeds an Hfs node, tail indices shift by one. For
                // example, this node at index 1 with an Hfs node present uses getTails()[2].
                if (splitter.getNextHfsNode() != null) {
                    match = 1;
                }
                prevFixPipeName = prevNode.getName() + ".getTails()[" + (count + match) + "]";
            }
        }
        // A new Pipe variable is declared unless the node is named by its predecessor and the
        // previous pipe already has this node's name; in that case the existing variable is
        // reassigned instead of being declared again.
        if (namedByPrevNode() == false) {
            componentEach = componentEach
                    + "     Pipe " + getName() + "= new Each(" + prevFixPipeName + ", " + inField + ", " + fun + ");\n";
        } else {
            if (getPrevPipe().equals(getName()) == false) {
                componentEach = componentEach
                        + "     Pipe " + getName() + "= new Each(" + prevFixPipeName + ", " + inField + ", " + fun + ");\n";
            } else {
                componentEach = componentEach
                        + "     " + getName() + "= new Each(" + prevFixPipeName + ", " + inField + ", " + fun + ");\n";
            }
        }

        // The imports added here, including the wildcard TopN package, are gathered for the
        // generated source.
        prepareSourceNSink();
        addToImportMap("TopN", "cascading.solusi247.topn.*");
        addToImportMap("GroupBy", "cascading.pipe.GroupBy");

        out = componentEach;
        return componentEach;
    }

    /**
     * Finds, for each group field in group-field order, the first input field position with the
     * same trimmed name. With inFields "id,name,price" and group "price,id" the result is "2,0".
     * Names not found are skipped, so none found gives "".
     */
    private String getOrderGroupField() {
        String out = "";
        String[] inFields = getInFields().split(",");
        String[] grpBys = getGroupField().split(",");
        for (int i = 0; i < grpBys.length; i++) {
            String grpBy = grpBys[i].trim();
            for (int j = 0; j < inFields.length; j++) {
                String field = inFields[j].trim();
                if (field.equals(grpBy)) {
                    if (out.equals("") == true) {
                        out += j;
                    } else {
                        out += "," + j;
                    }
                    break;
                }
            }
        }

        return out;
    }

    /**
     * Same lookup as getOrderGroupField, applied to the sort field list; reading the field
     * directly gives the same value as getSortField().
     */
    private String getOrderSortField() {
        String out = "";
        String[] inFields = getInFields().split(",");
        String[] grpBys = sortField.split(",");
        for (int i = 0; i < grpBys.length; i++) {
            String grpBy = grpBys[i].trim();
            for (int j = 0; j < inFields.length; j++) {
                String field = inFields[j].trim();
                if (field.equals(grpBy)) {
                    if (out.equals("") == true) {
                        out += j;
                    } else {
                        out += "," + j;
                    }
                    break;
                }
            }
        }

        return out;
    }

    /**
     * Maps each input2Output name to its first position in the output fields, in input2Output
     * order; unmatched names are dropped.
     */
    private String getOrderInput2Output() {
        String out = "";
        String[] outFields = getOutFields().split(",");
        String[] grpBys = getInput2Output().split(",");
        for (int i = 0; i < grpBys.length; i++) {
            String grpBy = grpBys[i].trim();
            for (int j = 0; j < outFields.length; j++) {
                String field = outFields[j].trim();
                if (field.equals(grpBy)) {
                    if (out.equals("") == true) {
                        out += j;
                    } else {
                        out += "," + j;
                    }
                    break;
                }
            }
        }

        return out;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each call records at most one
     * error. Helper.duplicateField returning non-null means that name is repeated.
     */
    boolean isValid() {
        System.out.println("ISVALID");
        String val = "";
        String val2 = "";
        //if getInFields() has duplicate field then alert
        val = Helper.duplicateField(getInFields());
        if (val != null) {
            addErrorList("Duplicate input Field : " + val);
            return false;
        }
        val2 = Helper.duplicateField(getOutFields());
        if (val2 != null) {
            addErrorList("Duplicate output Field : " + val2);
            return false;
        }


        if (getGroupField().trim().equals("") == true) {
            addErrorList("Has no group field.");
            return false;
        }
        if (getSortField().trim().equals("") == true) {
            addErrorList("Has no sort field.");
            return false;
        }

        PipeNode node = null;
        Vector prevNode = getPrevNode();
        // Field checks against the predecessor run only when one exists; with no previous node,
        // only the duplicate and empty checks apply.
        if (prevNode.size() > 0) {
            node = (PipeNode) prevNode.get(0);
            String prevOut = node.getOutFields().trim();
            String prevOutType = node.getOutFieldsType().trim();
            String aInFields = getInFields().trim();
            String aInFieldsType = getInFieldsType().trim();
            String aOutFields = getOutFields().trim();
            String aOutFieldsType = getOutFieldsType().trim();

            // Whole trimmed strings are compared, so "a,b" and "a, b" count as different, as does
            // the same fields in another order.
            if (aInFields.equals(prevOut) == false) {
                addErrorList("Input Fields don't match with output Fields of " + node.getLabel().getText());
                return false;
            }
            // TopN must keep the schema unchanged, so the output fields and types must equal the
            // input ones exactly.
            if (aInFields.equals(aOutFields) == false) {
                addErrorList("Input Fields and output Fields don't match  ");
                return false;
            }
            if (aInFieldsType.equals(prevOutType) == false) {
                addErrorList("Input Fields Types don't match with output Fields Types of " + node.getLabel().getText());
                return false;
            }
            if (aInFieldsType.equals(aOutFieldsType) == false) {
                addErrorList("Input Fields Types and output Fields Types don't match ");
                return false;
            }
        }
        return true;
    }

    /**
     * Appends HTML text after the description paragraph. With a previous Hfs node it gives a short
     * "transforms" sentence; otherwise it names the limit, group and sort fields. Either way the
     * node is marked valid.
     */
    public String createDocument() {
        StringBuilder strBuilder = new StringBuilder();
        HfsNode prevHfsNode = getPrevHfsNode();
        Vector preNodes = getPrevNode();

        strBuilder.append(getDescParagraph());

        if (prevHfsNode != null) {
            strBuilder.append("TopN Mapper <b>" + getLabel().getText() + "</b>"
                    + " tranforms the output of <i>'").append(prevHfsNode.getLabel().getText()).append("'</i> as follow <br>");


        } else {
            // With no previous Hfs node, the first previous node is named, or an empty name when
            // there is none.
            String prevLabel = preNodes.size() > 0 ? ((PipeNode) preNodes.get(0)).getLabel().getText() : "";
            strBuilder.append("TopN Mapper <b>" + getLabel().getText() + "</b> selects local Top "+ getMaxCombineGroup() + " the output of <i>'").append(prevLabel).append("'</i> group by ").append(getGroupField()).append(", sort field ").append(getSortField());

        }
        // Uses the raw sortOrder text, not mapOrder, so the description shows whatever was last
        // read or set there.
        String sort = getSortOrder().trim();
        if (sort.equals("") == false) {
            strBuilder.append(" with sort order ").append(sort);
        }
        strBuilder.append(".<br><br>");
        setValidNode(true);
        return strBuilder.toString();
    }

    /**
     * The text order and tag names must match readFromCSD and prepareForCopy. Values are written
     * unescaped with a leading space, and any write failure is traced and rethrown.
     */
    public void write2CSD(FileOutputStream out) {
        try {
            // String.getBytes() uses the platform default charset, and values are written without
            // XML escaping.
            out.write(("            <assertionLevel> " + getAssertionLevel() + "</assertionLevel>\n").getBytes());
            out.write(("            <assertion> " + getAssertion() + "</assertion>\n").getBytes());
            out.write(("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n").getBytes());
            out.write(("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n").getBytes());
            out.write(("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n").getBytes());

            out.write(("            <groupField> " + getGroupField() + "</groupField>\n").getBytes());
            out.write(("            <sortField> " + getSortField() + "</sortField>\n").getBytes());
            // The sort modes come from mapOrder through getStringSortOrder, not from the sortOrder
            // field.
            out.write(("            <sortOrder> " + getStringSortOrder() + "</sortOrder>\n").getBytes());
            out.write(("            <input2Output> " + getInput2Output() + "</input2Output>\n").getBytes());
            out.write(("            <maxCombineGroup> " + getMaxCombineGroup() + "</maxCombineGroup>\n").getBytes());

            out.write(("            <posxIR> " + getPosxIR() + "</posxIR>\n").getBytes());
            out.write(("            <posyIR> " + getPosyIR() + "</posyIR>\n").getBytes());
            out.write(("            <posxOR> " + getPosxOR() + "</posxOR>\n").getBytes());
            out.write(("            <posyOR> " + getPosyOR() + "</posyOR>\n").getBytes());

            // The tag name "widhtIR" is the same string readFromCSD looks up; changing only one
            // side would lose the width on reload.
            out.write(("            <widhtIR> " + getWidthIR() + "</widhtIR>\n").getBytes());
            out.write(("            <heightIR> " + getHeightIR() + "</heightIR>\n").getBytes());
            out.write(("            <widthOR> " + getWidthOR() + "</widthOR>\n").getBytes());
            out.write(("            <heightOR> " + getHeightOR() + "</heightOR>\n").getBytes());


        } catch (Exception e) {
            Helper.traceException(this, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the same tag lines as write2CSD, in the same order, as a string. Any exception is
     * ignored, and whatever was appended before it is returned.
     */
    public String prepareForCopy() {
        StringBuilder out = new StringBuilder();
        try {
            out.append("            <assertionLevel> " + getAssertionLevel() + "</assertionLevel>\n");
            out.append("            <assertion> " + getAssertion() + "</assertion>\n");
            out.append("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n");
            out.append("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n");
            out.append("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n");
            out.append("            <groupField> " + getGroupField() + "</groupField>\n");
            out.append("            <sortField> " + getSortField() + "</sortField>\n");
            out.append("            <sortOrder> " + getStringSortOrder() + "</sortOrder>\n");
            out.append("            <input2Output> " + getInput2Output() + "</input2Output>\n");
            out.append("            <maxCombineGroup> " + getMaxCombineGroup() + "</maxCombineGroup>\n");
            out.append("            <posxIR> " + getPosxIR() + "</posxIR>\n");
            out.append("            <posyIR> " + getPosyIR() + "</posyIR>\n");
            out.append("            <posxOR> " + getPosxOR() + "</posxOR>\n");
            out.append("            <posyOR> " + getPosyOR() + "</posyOR>\n");
            out.append("            <widhtIR> " + getWidthIR() + "</widhtIR>\n");
            out.append("            <heightIR> " + getHeightIR() + "</heightIR>\n");
            out.append("            <widthOR> " + getWidthOR() + "</widthOR>\n");
            out.append("            <heightOR> " + getHeightOR() + "</heightOR>\n");
        } catch (Exception e) {
        }
        return out.toString();
    }

    public void showDialog(String actionCommand) {
        // The wait cursor stays while the dialog is built and shown, and the default cursor is
        // restored once setVisible returns.
        Cursor cur = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(cur);

        TopNDialog dialog = new TopNDialog(getParentView().getFrame(), true, this);
        dialog.setProjectWindow(getParentView().getParentWindow());
        dialog.setVisible(true);

        Cursor cur2 = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(cur2);
    }

    /**
     * Reads the tags written by write2CSD, storing their values as returned by Helper.getTagValue.
     */
    public void readFromCSD(Element el) {
        setNodeType(Node.TOPN);
        setAssertionLevel(Helper.getTagValue("assertionLevel", el));
        setAssertion(Helper.getTagValue("assertion", el));
        setFieldArgumentSelector(Helper.getTagValue("argumentSelector", el));
        setOutputFieldSelector(Helper.getTagValue("outputSelector", el));
        setFieldDeclaration(Helper.getTagValue("fieldDeclaration", el));

        setGroupField(Helper.getTagValue("groupField", el));
        setSortField(Helper.getTagValue("sortField", el));
        setMaxCombineGroup(Helper.getTagValue("maxCombineGroup", el));

        setInput2Output(Helper.getTagValue("input2Output", el));

        // These locals reuse the names posx and posy but hold the IR position, which goes to
        // setPosxIR and setPosyIR.
        int posx = Helper.getIntTagValue("posxIR", el);
        int posy = Helper.getIntTagValue("posyIR", el);
        int posxOR = Helper.getIntTagValue("posxOR", el);
        int posyOR = Helper.getIntTagValue("posyOR", el);
        setPosxIR(posx);
        setPosyIR(posy);
        setPosxOR(posxOR);
        setPosyOR(posyOR);

        int widhtIR = Helper.getIntTagValue("widhtIR", el);
        int heightIR = Helper.getIntTagValue("heightIR", el);
        int widthOR = Helper.getIntTagValue("widthOR", el);
        int heightOR = Helper.getIntTagValue("heightOR", el);
        setWidthIR(widhtIR);
        setHeightIR(heightIR);
        setWidthOR(widthOR);
        setHeightOR(heightOR);

        String val = Helper.getTagValue("sortOrder", el);
        setSortOrder(val);
        // sort order is stored as "field:mode,field:mode"
        if (val.trim().equals("") == false) {
            // Entries are added to the existing map, which is not cleared first, so fields already
            // present keep their entries unless overwritten. For example,
            // "price:Descending,qty:Ascending" adds two entries.
            String[] keys = val.split(",");
            for (int i = 0; i < keys.length; i++) {
                String k = keys[i];
                String[] sub = k.split(":");
                try {
                    // A pair without ":" makes sub[1] throw, and that pair is skipped silently;
                    // for "a:b:c" only "a" -> "b" is stored.
                    getMapOrder().put(sub[0], sub[1]);
                } catch (Exception e) {
                }

            }
        }
    }
}
