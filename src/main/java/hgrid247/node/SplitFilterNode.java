/*
 * Defines a canvas node with one input and two outputs that tests records against a condition and
 * describes matched and unmatched data going to separate next nodes. createAssembly checks the
 * condition and the field lists against the previous node, then emits Java source that builds a
 * SplitFilter from the previous pipe, an argument-selector Fields instance and the filter
 * instance. createDocument renders the same condition as an HTML description naming the two
 * targets. write2CSD and prepareForCopy write the node's settings, filter rows and function rows
 * as indented tag lines, and readFromCSD reads those tags back into the inherited filter, function
 * and selector state plus the dataFromFile flag.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.SplitFilterDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

public class SplitFilterNode extends EachNode {

    /**
     * Only stored, written as the dataFromFile tag and restored by readFromCSD; no other method in
     * this class reads it.
     */
    private boolean dataFromFile = false;

    public boolean isDataFromFile() {
        return dataFromFile;
    }

    public void setDataFromFile(boolean dataFromFile) {
        this.dataFromFile = dataFromFile;
    }
    
    /**
     * Sets the node type, the FIL_ prefix and the stream counts, but unlike the named constructor
     * it does not load an icon or limit maxPrevNode.
     */
    public SplitFilterNode() {        
        setNodeType(Node.SPLITFILTER);
        setPrefix("FIL_");        
        // One incoming stream and two outgoing ones; createDocument treats next node 0 as the
        // matched target and next node 1 as the unmatched target.
        prevStreamCount = 1;
        nextStreamCount = 2;
        setType("SPLITFILTER");
        label = "SplitFilter";
    }

    /**
     * Also limits the node to a single previous node and loads the two-output icon, resolved
     * relative to PipeNode; the image name is stored next to it.
     */
    public SplitFilterNode(String name) {
        super(name);

        label = "SplitFilter";
        type = "SPLITFILTER";
        maxPrevNode = 1;

        getImage().loadImage(PipeNode.class.getResource("ic_filter2out.png"), false);
        setImageName("ic_filter2out.png");

        this.setNodeType(Node.SPLITFILTER);
        setPrefix("FIL_");
        prevStreamCount = 1;
        nextStreamCount = 2;
    }

    /**
     * Puts the given label straight into the label widget; no icon is loaded and maxPrevNode is
     * left unchanged.
     */
    public SplitFilterNode(String name, String label) {
        super(name);
        nodeName = name;
        this.label = label;
        type = "SPLITFILTER";
        getLabel().setText(this.label);
        this.setNodeType(Node.SPLITFILTER);
        setPrefix("FIL_");
        prevStreamCount = 1;
        nextStreamCount = 2;
    }

    /**
     * Clears the error list first so messages from an earlier check do not pile up. A null filter
     * or a null row list marks the node invalid at once. An empty list, or a single row that
     * Helper.removeBlankRow reduces to nothing, records "has no condition" and returns false but
     * leaves the valid flag for the caller to set. Two or more rows pass without their cells being
     * inspected.
     */
    public boolean filterIsValid() {
        boolean valid = true;
        clearErrorList();
        Vector v;
        if (filter == null) {
            setValidNode(false);
            addErrorList(getLabel().getText() + " has no condition.");
            return false;
        }

        if (filter.getFieldRows() == null) {
            setValidNode(false);
            addErrorList(getLabel().getText() + " has no condition.");
            return false;
        }

        if (filter.getFieldRows().size() == 0) {
            valid = false;
            addErrorList(getLabel().getText() + " has no condition.");
        } else if (filter.getFieldRows().size() == 1) {
            // Blank-row removal is applied only in the single-row case, so for example one row
            // whose cells are all blank is rejected, but two blank rows are not.
            v = Helper.removeBlankRow(filter.getFieldRows());
            if (v.size() == 0) {
                valid = false;
                addErrorList(getLabel().getText() + " has no condition.");
            }
        }
        return valid;
    }

    /**
     * Builds an HTML fragment in this order: the description paragraph, a sentence naming the
     * upstream node, the condition rows in a pre block, then the targets. When there is no
     * previous Hfs node, the upstream label comes from the first entry of getPrevNode, which must
     * then be non-empty.
     */
    @Override
    public String createDocument() {
        StringBuilder doc = new StringBuilder();

        HfsNode hfsPrev = getPrevHfsNode();
        Vector vPrev = getPrevNode();
        doc.append(getDescParagraph());

        if (hfsPrev != null) {
            doc.append("Split Filter <b>");
            doc.append(getLabel().getText()).append("</b> filters the output of ");
            doc.append(hfsPrev.getLabel().getText()).append(" with the criterium as follow <br>");
        } else {
            doc.append("Split Filter <b>");
            doc.append(getLabel().getText()).append("</b> filters the output of ");
            doc.append(((PipeNode) vPrev.get(0)).getLabel().getText()).append(" with the criterium as follow <br>");
        }

        // Without a filter the text ends after the source sentence, with no condition or targets,
        // and the valid flag is left unchanged.
        if (filter == null) {
            return doc.toString();
        }

        Vector v = filter.getFieldRows();
        // Rows are read by position, so each remaining row needs cells 0 to 5; cell 6 is optional.
        v = Helper.removeNullRow(v);

        doc.append("<pre>");
        String field, operator, value, connector, temp1, temp2, result = null;
        Vector row;
        for (int i = 0; i < v.size(); i++) {
            row = (Vector) v.get(i);
            field = (String) row.get(0);
            operator = (String) row.get(1);
            value = (String) row.get(2);
            connector = (String) row.get(3);
            temp1 = (String) row.get(4);
            temp2 = (String) row.get(5);
            // A row with only six cells throws on get(6), and the catch turns that into an empty
            // result column.
            try {
                result = (String) row.get(6);
            } catch (Exception e) {
                result = "";
            }

            if (i != 0) {
                doc.append("\n");
            }
            // The connector's word placeholders are swapped for HTML entities so the comparison
            // signs show as text inside the HTML instead of being read as tags.
            if (connector != null) {
                connector = connector.replace("litle_than", "&lt;").replace("greater_than", "&gt;");
            }
            if (temp1 == null) {
                temp1 = "";
            }
            if (operator == null) {
                operator = "";
            }
            if (temp2 == null) {
                temp2 = "";
            }
            if (field == null) {
                field = "";
            }
            // Operator, temp1 and temp2 are trimmed and the connector is joined to temp1 with no
            // space, so a row with field "age", operator " > ", value "18" and connector "and"
            // renders as "age > 18 and" followed by temp1.
            doc.append(field).append(" ").append(operator.trim());
            doc.append(" ").append(value).append(" ").append(connector).append(temp1.trim());
            doc.append(" ").append(temp2.trim()).append(" ").append(result);
        }

        doc.append("</pre>");
        doc.append("<br>");
        // Targets are taken by position: a first next node gets the matched sentence and a second
        // gets the unmatched one. With no next nodes only the closing ".<br><br>" is added.
        Vector v2 = getNextNode();
        PipeNode node1 = null;
        PipeNode node2 = null;

        if (v2.size() > 0) {
            node1 = (PipeNode) v2.get(0);
        }
        if (v2.size() > 1) {
            node2 = (PipeNode) v2.get(1);
        }

        if (node1 != null) {
            doc.append("Matched data are sent to ").append(node1.getLabel().getText());
        }
        if (node2 != null) {
            doc.append(", Unmatched data are sent to ").append(node2.getLabel().getText());
        }
        doc.append(".<br><br>");
        // Rendering the description sets the node valid, whatever an earlier check decided.
        setValidNode(true);
        return doc.toString();
    }

    /**
     * Returns generated source, or an empty string when a check fails. Checks run in order:
     * filterIsValid, then isValid against the previous node, then each row's field references. The
     * first failure records an error, clears the valid flag and returns.
     */
    @Override
    public String createAssembly() {
        String result = "";
        if (!filterIsValid()) {
            setValidNode(false);
            return result;
        }
        if (!isValid()) {
            setValidNode(false);
            return result;
        } else {
            Vector rows = null;
            String a_field;
            // Walks the raw rows without removing blanks; only cells 2 and 4 of each row are
            // checked.
            for(int i=0; i < filter.getFieldRows().size(); i++) {
                rows = (Vector) filter.getFieldRows().get(i);
                for(int j=0; j <rows.size(); j++) {
                    if(j == 2) {
                        a_field = (String)rows.get(j);
                        // Cell 2 must be blank or name a field in inFields.
                        if((a_field != null) && (!a_field.trim().equals("")) &&
                            !Helper.fieldInFields(a_field, inFields)) {
                            addErrorList(getLabel().getText()+" <br>"+
                            " field <b>"+a_field+"</b> is not in fields"+
                            " <b>"+getInFields()+"</b>");
                            setValidNode(false);
                            return result;
                        }                        
                    }
                    if(j == 4) {
                        a_field = (String)rows.get(j);
                        if((a_field != null) && (!a_field.trim().equals(""))) {
                            // Cell 4 is checked only when it is wrapped in brackets: "[amount]" is
                            // stripped to "amount", which must be in inFields, while a plain
                            // literal such as "100" is accepted as it is.
                            if((a_field.startsWith("[")) &&
                                a_field.endsWith("]")) {
                                a_field = a_field.substring(1, a_field.length() - 1);
                                if(!Helper.fieldInFields(a_field, inFields)) {
                                    addErrorList(getLabel().getText() + " <br>" +
                                        " field <b>" + a_field + "</b> is not in fields" +
                                        " <b>" + getInFields() + "</b>");
                                    setValidNode(false);
                                        return result;
                                }
                            }
                        }
                    }
                }
            }

        }

        // The return value is discarded here; the same call further down decides whether the
        // generated line declares a new variable.
        namedByPrevNode();

        // The valid flag is cleared and then set again by whichever branch runs. Both branches
        // need no function and no filter. The first needs both transform lists empty and
        // rmTrasformVector non-empty; the second needs either transform list non-empty. Each adds
        // its imports and transform instance.
        setValidNode(false);
        if (getFunction() == null && getFilter() == null
                && transOpr.size() == 0 && identityOpr.size() == 0 && rmTrasformVector.size() > 0) {
            addToImportMap("RapidMiner", "cascading.solusi247.rapidminer.*");
            addToImportMap("Pipe", "cascading.pipe.Pipe");
            addToImportMap("Each", "cascading.pipe.Each");
            addToImportMap("LogService", "com.rapidminer.tools.LogService");
            addToImportMap("Ontology", "com.rapidminer.tools.Ontology");
            getRMTransInstance();
            setValidNode(true);
        } else if (getFunction() == null && getFilter() == null
                && (transOpr.size() > 0 || identityOpr.size() > 0)) {
            addToImportMap("Transform", "cascading.solusi247.transform.*");
            addToImportMap("Pipe", "cascading.pipe.Pipe");
            addToImportMap("Each", "cascading.pipe.Each");
            getTransInstance();
            setValidNode(true);
        }
        // The argument selector becomes a Fields instance built with the name argSelector, and its
        // declaration is the first statement of the output.
        Fields f1 = new Fields(fieldArgumentSelector);
        String fieldArgInstance = f1.createInstance("argSelector");
        String filterInstance = filter.getInstance();
        String tmp = fieldArgInstance + ";\n";
        addToImportMap("Each", "cascading.pipe.Each");
        setValidNode(true);
        // Final validity follows the filter's own flag and overrides the true set just before.
        setValidNode(filter.getValidNode());

        // The result is discarded; getPrevPipe is called again when the constructor call is built.
        getPrevPipe();

        Vector prevNode = getPrevNode();
        PipeNode prevPipeNode = null;
        // the tail expression of the previous node is built here but not used
        String prevTail;
        if (prevNode.size() > 0) {
            prevPipeNode = (PipeNode) prevNode.get(0);
            if (prevPipeNode != null) {
                // Picks which tail of the previous node feeds this one: for TRANSFORMATOR2, tail 1
                // for a rejected node and tail 0 otherwise; for a split filter, this node's
                // position among its next nodes.
                if (prevPipeNode.getNodeType() == Node.TRANSFORMATOR2) {
                    if (isRejectedNode()) {
                        prevTail = prevPipeNode.getName() + ".getTails()[1]";
                    } else {
                        prevTail = prevPipeNode.getName() + ".getTails()[0]";
                    }
                }

                if (prevPipeNode.getNodeType() == Node.SPLITFILTER) {
                    SplitFilterNode sfn = (SplitFilterNode) prevPipeNode;
                    int idx = 0;

                    Vector nextNodes = sfn.getNextNode();
                    // Matching uses identity; if this node is not found the index stays 0, and if
                    // it appears twice the last position wins.
                    for (int i = 0; i < nextNodes.size(); i++) {
                        if (nextNodes.get(i) == this) {
                            idx = i;
                        }
                    }
                    prevTail = prevPipeNode.getName() + ".getTails()[" + idx + "]";
                }

                if (prevPipeNode.getNodeType() == Node.PIPESPLITTER) {
                    PipeSplitterNode sfn = (PipeSplitterNode) prevPipeNode;
                    int idx = 0;
                    Vector nextNodes = sfn.getNextNode();
                    for (int i = 0; i < nextNodes.size(); i++) {
                        if (nextNodes.get(i) == this) {
                            idx = i;
                        }
                    }
                    // A pipe splitter with a next Hfs node shifts the index by one. For example,
                    // if this node is the splitter's second next node and a sink exists, then idx
                    // 1 plus 1 gives getTails()[2].
                    int addIdx = 0;
                    if (sfn.getNextHfsNode() != null) {
                        addIdx = 1;
                    }
                    prevTail = prevPipeNode.getName() + ".getTails()[" + (idx + addIdx) + "]";
                }
            }
        }

        // The filter's instance text is added only for sub-flow nodes; otherwise only the selector
        // declaration comes before the constructor call.
        if (this.getSubFlow() != null) {
            tmp = tmp + filterInstance;
        }
        // When the previous node has not named the variable, a new SubAssembly variable is
        // declared. Otherwise the existing name is assigned. For example, a node named FIL_1 gives
        // "SubAssembly FIL_1 = new SplitFilter(prevPipe, selector, filter);".
        if (!namedByPrevNode()) {
            result = tmp + "     SubAssembly " + getName() +
                " = new SplitFilter(" + this.getPrevPipe() + ", " +
                f1.getInstanceName() + ", " + filter.getInstanceName() + ");\n";
        } else {
            result = tmp + "     " + getName() +
                " = new SplitFilter(" + this.getPrevPipe() + ", " +
                f1.getInstanceName() + ", " + filter.getInstanceName() + ");\n";
        }

        addToImportMap("Pipe", "cascading.pipe.Pipe");
        addToImportMap("cascading.operation.expression", "cascading.operation.expression.*");
        addToImportMap("SubAssembly", "cascading.pipe.SubAssembly");
        // Wraps the text with a marker comment that holds the label and a trailing newline;
        // prepareSourceNSink runs only after the text is complete.
        result = "     /*Each instance of " + getLabel().getText() + "*/\n" + result + "\n";
        prepareSourceNSink();
        return result;
    }

    /**
     * Compares trimmed strings exactly: own input fields must equal the first previous node's
     * output fields and also own output fields, and the same holds for the type strings, checked
     * in that order. Only the first mismatch is recorded. Trimming touches only the ends, so "a,b"
     * and "a, b" still differ. With no previous node it returns true, and it never sets the valid
     * flag itself.
     */
    boolean isValid() {
        Vector prevNode = getPrevNode();
        PipeNode prevPipeNode = null;
        String prevOutFields = "";
        String prevOutFieldsType = "";
        String myInFields = "";
        String myInFieldsType = "";
        String myOutFields = "";
        String myOutFieldsType = "";

        if (prevNode.size() > 0) {
            prevPipeNode = (PipeNode) prevNode.get(0);
            prevOutFields = prevPipeNode.getOutFields().trim();
            prevOutFieldsType = prevPipeNode.getOutFieldsType().trim();
            myInFields = this.getInFields().trim();
            myInFieldsType = this.getInFieldsType().trim();
            myOutFields = getOutFields().trim();
            myOutFieldsType = getOutFieldsType().trim();
            if (!myInFields.equals(prevOutFields)) {
                this.addErrorList("Input Fields don't match with output Fields of " +
                    prevPipeNode.getLabel().getText());
                return false;
            }
            if (!myInFields.equals(myOutFields)) {
                this.addErrorList("Input Fields and output Fields don't match  ");
                return false;
            }
            if (!myInFieldsType.equals(prevOutFieldsType)) {
                this.addErrorList("Input Fields Types don't match with output Fields Types of " +
                    prevPipeNode.getLabel().getText());
                return false;
            }
            if (!myInFieldsType.equals(myOutFieldsType)) {
                this.addErrorList("Input Fields Types and output Fields Types don't match ");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Fields pass through unchanged, so the lineage of any field is a one-element array holding
     * that field.
     */
    @Override
    public String[] lineageField(String a_field) {
        String[] result = null;
        result = new String[]{a_field};
        return result;
    }

    /**
     * Writes one tag per line, encoded with the platform default charset, in the same order as
     * prepareForCopy; any failure is rethrown as a RuntimeException carrying the node name.
     */
    @Override
    public void write2CSD(FileOutputStream file) {
        String tmp = "";
        try {
            tmp = "            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n";
            file.write(tmp.getBytes());
            tmp = "            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n";
            file.write(tmp.getBytes());
            tmp = "            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n";
            file.write(tmp.getBytes());
            tmp = "            <posxIR> " + getPosxIR() + "</posxIR>\n";
            file.write(tmp.getBytes());
            tmp = "            <posyIR> " + getPosyIR() + "</posyIR>\n";
            file.write(tmp.getBytes());
            tmp = "            <posxOR> " + getPosxOR() + "</posxOR>\n";
            file.write(tmp.getBytes());
            tmp = "            <posyOR> " + getPosyOR() + "</posyOR>\n";
            file.write(tmp.getBytes());
            // The tag name here must stay identical to the one readFromCSD looks up.
            tmp = "            <widhtIR> " + getWidthIR() + "</widhtIR>\n";
            file.write(tmp.getBytes());
            tmp = "            <heightIR> " + getHeightIR() + "</heightIR>\n";
            file.write(tmp.getBytes());
            tmp = "            <widthOR> " + getWidthOR() + "</widthOR>\n";
            file.write(tmp.getBytes());
            tmp = "            <heightOR> " + getHeightOR() + "</heightOR>\n";
            file.write(tmp.getBytes());
            tmp = "            <filterInstance> " + getFilterInstance() + "</filterInstance>\n";
            file.write(tmp.getBytes());
            tmp = "            <chaining> " + isChaining() + "</chaining>\n";
            file.write(tmp.getBytes());
            tmp = "            <dataFromFile> " + isDataFromFile() + "</dataFromFile>\n";
            file.write(tmp.getBytes());

            Filter filter = getFilter();
            if (filter != null) {
                tmp = "            <filterName> " + filter.getFilterName() + "</filterName>\n";
                file.write(tmp.getBytes());
                Vector v = filter.getFieldRows();
                String result = "";
                Vector data;
                // Each row becomes seven tab-separated cells with nulls written as empty, cell 4
                // passed through Helper.encodeSign, and rows joined by "|". Null rows are skipped.
                for (int i = 0; i < v.size(); i++) {
                    data = (Vector) v.get(i);
                    if (data != null) {
                        result = result + (String) (data.get(0) == null ? "" : data.get(0)) + "\t";
                        result = result + (String) (data.get(1) == null ? "" : data.get(1)) + "\t";
                        result = result + (String) (data.get(2) == null ? "" : data.get(2)) + "\t";
                        result = result + (String) (data.get(3) == null ? "" : data.get(3)) + "\t";
                        result = result + Helper.encodeSign((String) (data.get(4) == null ? "" : data.get(4))) + "\t";
                        result = result + (String) (data.get(5) == null ? "" : data.get(5)) + "\t";
                        // Rows shorter than seven cells get an empty last cell instead of
                        // throwing.
                        result = result + (String) (data.size() < 7 || data.get(6) == null ? "" : data.get(6));
                        if (i < v.size() - 1) {
                            result = result + "|";
                        }
                    }
                }
                // This is the only tag written without a space after the opening tag, and
                // readFromCSD reads it with getTagValueNoTrim.
                tmp = "            <filter_predikat>" + result + "</filter_predikat>\n";

                file.write(tmp.getBytes());
            }
            Function function = getFunction();
            if (function != null) {
                tmp = "            <functionName> " + function.getFunctionName() + "</functionName>\n";
                file.write(tmp.getBytes());

                Vector data, v2;
                v2 = function.getFieldRows();
                // Function rows skip null rows and write three tab-separated cells, with cell 2
                // sign-encoded, plus a flag. The flag is "true" when it is missing or null. Rows
                // are joined by ";", not the "|" used for filter rows.
                v2 = Helper.removeNullRowFunction(v2);
                String result = "";
                for (int i = 0; i < v2.size(); i++) {
                    data = (Vector) v2.get(i);
                    result = result + (String) data.get(0) + "\t";
                    result = result + (String) data.get(1) + "\t";
                    result = result + Helper.encodeSign((String) data.get(2)) + "\t";
                    if (data.size() > 3) {
                        if (data.get(3) == null) {
                            result = result + "true";
                        } else if ((Boolean) data.get(3)) {
                            result = result + "true";
                        } else {
                            result = result + "false";
                        }
                    } else {
                        result = result + "true";
                    }

                    if (i < v2.size() - 1) {
                        result = result + ";";
                    }
                }
                tmp = "            <function_parameter> " + result + "</function_parameter>\n";
                file.write(tmp.getBytes());
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to write node " + getName(), e);
        }
    }

    /**
     * return the node information in csd format
     */
    @Override
    public String prepareForCopy() {
        StringBuilder doc = new StringBuilder();
        String tmp = "";
        try {
            tmp = "            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n";
            doc.append(tmp);
            tmp = "            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n";
            doc.append(tmp);
            tmp = "            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n";
            doc.append(tmp);
            tmp = "            <posxIR> " + getPosxIR() + "</posxIR>\n";
            doc.append(tmp);
            tmp = "            <posyIR> " + getPosyIR() + "</posyIR>\n";
            doc.append(tmp);
            tmp = "            <posxOR> " + getPosxOR() + "</posxOR>\n";
            doc.append(tmp);
            tmp = "            <posyOR> " + getPosyOR() + "</posyOR>\n";
            doc.append(tmp);
            tmp = "            <widhtIR> " + getWidthIR() + "</widhtIR>\n";
            doc.append(tmp);
            tmp = "            <heightIR> " + getHeightIR() + "</heightIR>\n";
            doc.append(tmp);
            tmp = "            <widthOR> " + getWidthOR() + "</widthOR>\n";
            doc.append(tmp);
            tmp = "            <heightOR> " + getHeightOR() + "</heightOR>\n";
            doc.append(tmp);

            tmp = "            <filterInstance> " + getFilterInstance() + "</filterInstance>\n";
            doc.append(tmp);
            tmp = "            <chaining> " + isChaining() + "</chaining>\n";
            doc.append(tmp);
            tmp = "            <dataFromFile> " + isDataFromFile() + "</dataFromFile>\n";
            doc.append(tmp);

            Filter filter = getFilter();
            if (filter != null) {
                tmp = "            <filterName> " + filter.getFilterName() + "</filterName>\n";
                doc.append(tmp);
                Vector v = filter.getFieldRows();
                String result = "";
                Vector data;
                for (int i = 0; i < v.size(); i++) {
                    data = (Vector) v.get(i);
                    if (data != null) {
                        result = result + (String) (data.get(0) == null ? "" : data.get(0)) + "\t";
                        result = result + (String) (data.get(1) == null ? "" : data.get(1)) + "\t";
                        result = result + (String) (data.get(2) == null ? "" : data.get(2)) + "\t";
                        result = result + (String) (data.get(3) == null ? "" : data.get(3)) + "\t";
                        result = result + Helper.encodeSign((String) (data.get(4) == null ? "" : data.get(4))) + "\t";
                        result = result + (String) (data.get(5) == null ? "" : data.get(5)) + "\t";
                        result = result + (String) (data.size() < 7 || data.get(6) == null ? "" : data.get(6));
                        if (i < v.size() - 1) {
                            result = result + "|";
                        }
                    }
                }
                tmp = "            <filter_predikat>" + result + "</filter_predikat>\n";

                doc.append(tmp);
            }
            Function function = getFunction();
            if (function != null) {
                tmp = "            <functionName> " + function.getFunctionName() + "</functionName>\n";
                doc.append(tmp);

                Vector data, v2;
                v2 = function.getFieldRows();
                v2 = Helper.removeNullRowFunction(v2);
                String result = "";
                for (int i = 0; i < v2.size(); i++) {
                    data = (Vector) v2.get(i);
                    result = result + (String) data.get(0) + "\t";
                    result = result + (String) data.get(1) + "\t";
                    result = result + Helper.encodeSign((String) data.get(2)) + "\t";
                    if (data.size() > 3) {
                        if (data.get(3) == null) {
                            result = result + "true";
                        } else if ((Boolean) data.get(3)) {
                            result = result + "true";
                        } else {
                            result = result + "false";
                        }
                    } else {
                        result = result + "true";
                    }

                    if (i < v2.size() - 1) {
                        result = result + ";";
                    }
                }
                tmp = "            <function_parameter> " + result + "</function_parameter>\n";
                doc.append(tmp);
            }
        } catch (Exception e) {
        }

        return doc.toString();
    }

    /**
     * Shows the wait cursor while the dialog is built; the dialog is created modal, and the
     * default cursor comes back only after setVisible returns.
     */
    @Override
    public void showDialog(String option) {
        Cursor c = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(c);
        SplitFilterDialog dlg;
        dlg = new SplitFilterDialog(getParentView().getFrame(), true, this, option);
        dlg.setVisible(true);
        Cursor n = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(n);
    }

    /**
     * Reads back the tags that write2CSD emits, looking each up by name, and sets the node type
     * again.
     */
    @Override
    public void readFromCSD(Element element) {
        setNodeType(Node.SPLITFILTER);
        String tmp = "";
        tmp = Helper.getTagValue("argumentSelector", element);
        setFieldArgumentSelector(tmp);
        tmp = Helper.getTagValue("outputSelector", element);
        setOutputFieldSelector(tmp);
        tmp = Helper.getTagValue("fieldDeclaration", element);
        setFieldDeclaration(tmp);
        int posxIR = Helper.getIntTagValue("posxIR", element);
        int posyIR = Helper.getIntTagValue("posyIR", element);
        int posxOR = Helper.getIntTagValue("posxOR", element);
        int posyOR = Helper.getIntTagValue("posyOR", element);
        setPosxIR(posxIR);
        setPosyIR(posyIR);
        setPosxOR(posxOR);
        setPosyOR(posyOR);
        int widthIR = Helper.getIntTagValue("widhtIR", element);
        int heightIR = Helper.getIntTagValue("heightIR", element);
        int widthOR = Helper.getIntTagValue("widthOR", element);
        int heightOR = Helper.getIntTagValue("heightOR", element);
        setWidthIR(widthIR);
        setHeightIR(heightIR);
        setWidthOR(widthOR);
        setHeightOR(heightOR);
        tmp = Helper.getTagValue("filterInstance", element);
        setFilterInstance(tmp);

        // new Boolean(String) gives true only for "true" in any letter case after trimming, so
        // "TRUE" restores true and "yes" restores false.
        boolean chain = new Boolean(Helper.getTagValue("chaining", element).trim());
        setChaining(chain);
        chain = new Boolean(Helper.getTagValue("dataFromFile", element).trim());
        setDataFromFile(chain);

        tmp = Helper.getTagValue("filterInstance", element);
        setFilterInstance(tmp);

        // A null functionName tag clears the function; an empty one leaves any existing function
        // untouched.
        tmp = Helper.getTagValue("functionName", element);

        if (tmp != null) {
            if (!tmp.equals("")) {
                Function fn = new Function();
                fn.setID(this.getID());
                fn.setFunctionName(tmp);

                Vector<Vector> vTmp;
                tmp = Helper.getTagValue("function_parameter", element);

                vTmp = Helper.createFunctionParameter(tmp);
                // The function is attached before its rows are parsed, so it stays set even if
                // neither tag format yields rows.
                fn.setParent(this);
                this.setFunction(fn);
                if (vTmp != null) {
                    fn.setFieldRows(vTmp);
                } else {
                    // When function_parameter yields no rows, the functionField and
                    // functionPattern tags are tried as a second source.
                    vTmp = Helper.createFunctionParameter(
                            Helper.getTagValue("functionField", element),
                            Helper.getTagValue("functionPattern", element));

                    if (vTmp != null) {
                        fn.setFieldRows(vTmp);
                    }
                }

            }
        } else {
            setFunction(null);
        }

        // The filter follows the same rule: a null name clears it and an empty name keeps the
        // current one. The predicate is read untrimmed and passed through decodeSign as a whole
        // before Helper.createFilterPredikat builds the rows.
        tmp = Helper.getTagValue("filterName", element);

        if (tmp != null) {
            if (!tmp.equals("")) {
                Filter fi;
                fi = new Filter();
                fi.setID(this.getID());
                fi.setFilterName(tmp);
                Vector vTmp;
                tmp = Helper.getTagValueNoTrim("filter_predikat", element);
                tmp = Helper.decodeSign(tmp);
                vTmp = Helper.createFilterPredikat(tmp);
                if (vTmp != null) {
                    fi.setFieldRows(vTmp);
                }
                fi.setParent(this);
                this.setFilter(fi);
            }
        } else {
            this.setFilter(null);
        }
    }
}
