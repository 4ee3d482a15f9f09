/*
 * Turns a user-written code function node in a visual pipeline designer into generated Java source
 * and stores it as CSD tags. createFunctionInstance and createAssembly build the source lines.
 * createAssembly finds the upstream pipe expression from the first previous node, then picks one
 * Each form from which of the selectors, pipe name, function and filter are set. write2CSD and
 * prepareForCopy emit the same child tags, and readFromCSD parses them back. The four code
 * fragments are stored raw in memory, encoded with Helper.encodeSign when written and decoded when
 * read.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.CodeFunctionDialogV1;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Node with one input and one output stream. Each constructor sets the node type, the "FUN_"
 * prefix and both stream counts to 1. Only the single-name constructor also loads the icon and
 * caps maxPrevNode at 1.
 */
public class CodeFunctionNode extends EachNode {

    /**
     * Holds the most recently generated function-instance source. createFunctionInstance resets
     * it, and the function branches of createAssembly overwrite it. It is kept here rather than
     * returned.
     */
    private String instanceCode2 = "";
    /**
     * The four user code fragments start empty. readFromCSD replaces them with decoded tag text,
     * and write2CSD and prepareForCopy write them back encoded, so the stored values are always
     * plain code.
     */
    private String globalVariable = "";
    private String operateCode = "";
    private String cleanupCode = "";
    private String additionalCode = "";
    /**
     * Neither write2CSD nor prepareForCopy persists this field. Both write the attached Function's
     * own name under functionName instead.
     */
    private String functionName = "";

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getAdditionalCode() {
        return additionalCode;
    }

    public void setAdditionalCode(String additional) {
        this.additionalCode = additional;
    }

    public String getCleanupCode() {
        return cleanupCode;
    }

    public void setCleanupCode(String cleanup) {
        this.cleanupCode = cleanup;
    }

    public String getGlobalVariable() {
        return globalVariable;
    }

    public void setGlobalVariable(String global) {
        this.globalVariable = global;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operate) {
        this.operateCode = operate;
    }

    /**
     * No-argument form used before a name is known. It calls no named super constructor, loads no
     * icon and sets no maxPrevNode limit.
     */
    public CodeFunctionNode() {
        setNodeType(Node.CODEFUNCTION);
        setPrefix("FUN_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "CODEFUNCTION";
        label = "CodeFunction";
    }

    /**
     * Loads the icon as a resource relative to PipeNode's class, not this class. It also limits
     * the node to one previous node.
     */
    public CodeFunctionNode(String name) {
        super(name);
        nodeName = name;
        label = "CodeFunction";
        type = "CODEFUNCTION";
        maxPrevNode = 1;
        getImage().loadImage(PipeNode.class.getResource("ic_cfunction.png"), false);
        setNodeType(Node.CODEFUNCTION);
        setPrefix("FUN_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * Applies the caller's label text to the visible label component. Unlike the single-name
     * constructor it loads no icon and leaves maxPrevNode unchanged.
     */
    public CodeFunctionNode(String name, String label2) {
        super(name);
        nodeName = name;
        label = label2;
        type = "CODEFUNCTION";
        getLabel().setText(label);
        setNodeType(Node.CODEFUNCTION);
        setPrefix("FUN_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * Builds the function's constructor line into instanceCode2 and returns only the generated
     * variable name. Callers must read instanceCode2 to get the declaration itself.
     */
    @Override
    public String createFunctionInstance() {
        instanceCode2 = "";
        // The variable name is "f_" plus the last six characters of the node ID. For example, ID
        // "node123456" gives "f_123456". An ID shorter than six characters makes substring throw
        // StringIndexOutOfBoundsException.
        int lengthID = getID().length();
        String newID = "f_" + getID().substring(lengthID - 6);
        String argument = "";
        String pattern = "";
        // The constructor argument comes from the field declaration, rendered by
        // createFieldsInstance. It stays empty when no fields are declared.
        if (getFieldDeclaration().equals("") == false) {
            argument = createFieldsInstance(getFieldDeclaration());
        }

        if (getPatternString().equals("") == false) {
            // The pattern is wrapped in double quotes so it becomes a Java string literal in the
            // generated code. Its content is inserted unchanged.
            pattern = "\"" + getPatternString() + "\"";
        }

        // Four cases choose the constructor arguments: fields then pattern, fields only, pattern
        // only, or none. With argument "a" and pattern p the line reads "<function> f_123456= new
        // <function>(a,"p");". The function text is the string form of getFunction().
        if (argument.equals("") == false && pattern.equals("") == false) {
            instanceCode2 = "     " + getFunction() + " " + newID + "= new " + getFunction() + "(" + argument + "," + pattern + ");\n";
        } else if (argument.equals("") == false && pattern.equals("")) {
            instanceCode2 = "     " + getFunction() + " " + newID + "= new " + getFunction() + "(" + argument + ");\n";
        } else if (argument.equals("") && pattern.equals("") == false) {
            instanceCode2 = "     " + getFunction() + " " + newID + "= new " + getFunction() + "(" + pattern + ");\n";
        } else {
            instanceCode2 = "     " + getFunction() + " " + newID + "= new " + getFunction() + "( " + ");\n";
        }
        // The expression-package import is added in every case, even when the generated line has
        // no arguments.
        addToImportMap("cascading.operation.expression", "cascading.operation.expression.*");
        return newID;
    }

    /**
     * Produces the Each statement for this node, preceded by a comment header naming the label. It
     * also registers imports and sets the node's valid flag. Branches are tested in order and the
     * first match wins.
     */
    @Override
    public String createAssembly() {
        // Only the first previous node is consulted, which matches the one-input stream count.
        Vector list = getPrevNode();
        String labelText;
        String instanceCode = "";
        PipeNode prevNode = null;
        String prevPipeID = "";
        if (list.size() > 0) {
            prevNode = (PipeNode) list.get(0);
        }
        // Default upstream reference: the explicit previous pipe if set, otherwise this node's
        // name as a quoted literal. A connected previous node replaces it below.
        if (getPrevPipe().equals("")) {
            prevPipeID = "\"" + getName() + "\"";
        } else {
            prevPipeID = getPrevPipe();
        }
        // After this block prevPipeID is empty only when the previous node falls to the final case
        // and its name is empty. So the later branches that need an empty prevPipeID apply only in
        // that situation.
        if (prevNode != null) {
            // Looking for previous pipe/node ID
            if (prevNode.getNodeType() == Node.TRANSFORMATOR2) {
                // A TRANSFORMATOR2 node exposes two tails. A rejected-output node reads tail 1 and
                // any other node reads tail 0.
                if (isRejectedNode()) {
                    prevPipeID = prevNode.getName() + ".getTails()[1]";
                } else {
                    prevPipeID = prevNode.getName() + ".getTails()[0]";
                }
            } else if (prevNode.getNodeType() == Node.SPLITFILTER) {
                // For a split filter, the tail index is this node's position among the splitter's
                // next nodes, compared by identity. If the node is not found the index stays 0,
                // and if it appears twice the last position wins.
                SplitFilterNode splitNode = (SplitFilterNode) prevNode;
                int index = 0;
                Vector nextNode = splitNode.getNextNode();
                for (int i = 0; i < nextNode.size(); i++) {
                    if (nextNode.get(i) == this) {
                        index = i;
                    }
                }
                prevPipeID = prevNode.getName() + ".getTails()[" + index + "]";
            } else if (prevNode.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode splitNode = (PipeSplitterNode) prevNode;
                int index = 0;
                Vector nextNode = splitNode.getNextNode();
                for (int i = 0; i < nextNode.size(); i++) {
                    if (nextNode.get(i) == this) {
                        index = i;
                    }
                }
                // A pipe splitter that also has an HFS next node shifts every tail index up by
                // one. For example, being the second successor (index 1) yields ".getTails()[2]".
                int formula = 0;
                if (splitNode.getNextHfsNode() != null) {
                    formula = 1;
                }
                prevPipeID = prevNode.getName() + ".getTails()[" + (index + formula) + "]";
            } else {
                prevPipeID = prevNode.getName();
            }
        }

        // When the previous node already named the pipe variable, the statement reassigns it.
        // Otherwise "Pipe " is prepended to declare a new local.
        if (namedByPrevNode()) {
            instanceCode = "     ";
        } else {
            instanceCode = "     Pipe ";
        }
        setValidNode(true);
        // RapidMiner transforms are used only when there is no function, no filter and no plain
        // transform or identity operations. Any transform or identity operation takes precedence
        // through the next branch.
        if (getFunction() == null && getFilter() == null && transOpr.size() == 0 && identityOpr.size() == 0 && rmTrasformVector.size() > 0) {
            addToImportMap("RapidMiner", "cascading.solusi247.rapidminer.*");
            addToImportMap("Pipe", "cascading.pipe.Pipe");
            addToImportMap("Each", "cascading.pipe.Each");
            addToImportMap("LogService", "com.rapidminer.tools.LogService");
            addToImportMap("Ontology", "com.rapidminer.tools.Ontology");
            instanceCode = getRMTransInstance();
            setValidNode(true);

        } else if (getFunction() == null && getFilter() == null && (transOpr.size() > 0 || identityOpr.size() > 0)) {
            addToImportMap("Transform", "cascading.solusi247.transform.*");
            addToImportMap("Pipe", "cascading.pipe.Pipe");
            addToImportMap("Each", "cascading.pipe.Each");
            instanceCode = getTransInstance();
            setValidNode(true);

        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") && getPipeName().equals("") && getFunction() == null && getFilter() != null) {
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            String argSelectorInstance = argumentSelector.createInstance("argSelector");
            filter.getInstance();
            instanceCode = argSelectorInstance + instanceCode + getName() + "= new Each(" + prevPipeID + ", " + argumentSelector.getInstanceName() + ", " + filter.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
            // The node's validity is finally taken from the filter, overriding the true set just
            // before.
            setValidNode(filter.getValidNode());
        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") && getPipeName().equals("") && getFunction() != null && getFilter() == null) {
            // Function with an argument selector only. Instead of an inline Fields declaration, it
            // emits a call to a generated getField_<name>() accessor.
            instanceCode2 = function.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            argumentSelector.createInstance("argSelector");
            String newFunction = "     Fields " + argumentSelector.getInstanceName() + " = getField_" + argumentSelector.getInstanceName() + "();\n";
            // Registers the selector's field instance in the shared HGridWindow.mapField under the
            // same name used in the getField_ call. Whatever generates that accessor can then look
            // it up.
            HGridWindow.mapField.put(argumentSelector.getInstanceName(), argumentSelector.getFieldInstance());
            instanceCode = instanceCode2 + newFunction + instanceCode + getName() + "= new Each(" + prevPipeID + ", " + argumentSelector.getInstanceName() + ", " + function.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") == false && getPipeName().equals("") && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            String argSelectorInstance = argumentSelector.createInstance("argSelector");
            Fields outSelector = new Fields(outputFieldSelector);
            String outSelectInstance = outSelector.createInstance("outSelector");
            instanceCode = instanceCode2 + argSelectorInstance + outSelectInstance + instanceCode + getName() + "= new Each(" + prevPipeID + ", " + argumentSelector.getInstanceName() + ", " + function.getInstanceName() + ", " + outSelector.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") && getPipeName().equals("") && getFunction() == null && getFilter() != null) {
            filter.getInstance();
            instanceCode = instanceCode + getName() + "= new Each(" + prevPipeID + ", " + filter.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
            setValidNode(filter.getValidNode());
        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") && getPipeName().equals("") && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            instanceCode = instanceCode2 + instanceCode + getName() + "= new Each(" + prevPipeID + ", " + function.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") == false && getPipeName().equals("") && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            Fields outSelector = new Fields(outputFieldSelector);
            String outSelectInstance = outSelector.createInstance("outSelector");
            instanceCode = instanceCode2 + outSelectInstance + instanceCode + getName() + "= new Each(" + prevPipeID + ", " + function.getInstanceName() + ", " + outSelector.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") && getPipeName().equals("") == false && getFunction() == null && getFilter() != null) {
            filter.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            String argSelectorInstance = argumentSelector.createInstance("argSelector");
            instanceCode = argSelectorInstance + instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + argumentSelector.getInstanceName() + ", " + filter.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
            setValidNode(filter.getValidNode());

        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") && getPipeName().equals("") == false && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            String argSelectorInstance = argumentSelector.createInstance("argSelector");
            instanceCode = instanceCode2 + argSelectorInstance + instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + argumentSelector.getInstanceName() + ", " + function.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") == false && getPipeName().equals("") == false && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            argumentSelector.createInstance("argSelector");
            Fields outSelector = new Fields(outputFieldSelector);
            outSelector.createInstance("outSelector");
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") && getPipeName().equals("") == false && getFunction() == null && getFilter() != null) {
            filter.getInstance();
            instanceCode = instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + filter.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
            setValidNode(filter.getValidNode());
        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") && getPipeName().equals("") == false && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            instanceCode = instanceCode2 + instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + function.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        } else if (prevPipeID.equals("") && getFieldArgumentSelector().equals("") && getOutputtFieldSelector().equals("") == false && getPipeName().equals("") == false && getFunction() != null && getFilter() == null) {
            instanceCode2 = function.getInstance();
            Fields outSelector = new Fields(outputFieldSelector);
            String outSelectInstance = outSelector.createInstance("outSelector");
            instanceCode = instanceCode2 + outSelectInstance + instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + function.getInstanceName() + ", " + outSelector.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);

        } else if (getFunction() == null) {
            instanceCode = "";
            setValidNode(false);
        } else {
            instanceCode2 = function.getInstance();
            Fields argumentSelector = new Fields(fieldArgumentSelector);
            String argSelectorInstance = argumentSelector.createInstance("argSelector");
            instanceCode = instanceCode2 + argSelectorInstance + instanceCode + getName() + "= new Each(\"" + getPipeName() + "\", " + argumentSelector.getInstanceName() + ", " + function.getInstanceName() + ");\n";
            addToImportMap("Each", "cascading.pipe.Each");
            setValidNode(true);
        }

        //Add Identity instance to Pipe chain
        if (prevPipeID.equals("") == false && getFieldArgumentSelector().equals("") == false && getOutputtFieldSelector().equals("") == false && getPipeName().equals("") && getFunction() != null && getFilter() == null) {
            if (getFunction().getFunctionName().equals("Identity")) {
                String initTxt = "     ";
                // "Pipe " is declared only when the node name differs from the upstream reference.
                // A node that feeds its own variable gets a plain reassignment.
                if (getName().equals(prevPipeID) == false) {
                    initTxt = "     Pipe ";
                }
                instanceCode2 = function.getInstance();
                Fields outSelector = new Fields(outputFieldSelector);
                String outSelectInstance = outSelector.createInstance("outSelector");
                instanceCode = instanceCode2 + outSelectInstance + initTxt + getName() + "= new Each(" + prevPipeID + ", " + outSelector.getInstanceName() + ", " + function.getInstanceName() + ");\n";
                addToImportMap("Each", "cascading.pipe.Each");
                setValidNode(true);
            }
        }
        // These imports are registered for every node, whatever branch ran.
        addToImportMap("Pipe", "cascading.pipe.Pipe");
        addToImportMap("cascading.jdbc", "cascading.jdbc.*");
        addToImportMap("cascading.operation.expression", "cascading.operation.expression.*");
        labelText = "     /*Each instance of " + getLabel().getText() + "*/\n";
        // Source and sink preparation runs only after the statement is built, just before the code
        // is returned.
        prepareSourceNSink();
        return labelText + instanceCode + "\n";
    }

    /**
     * Builds an HTML sentence describing this node for generated documentation. It marks the node
     * valid.
     */
    @Override
    public String createDocument() {
        StringBuilder content = new StringBuilder();
        PipeNode prevNode = null;
        content.append(getDescParagraph());
        if (getPrevNode().size() > 0) {
            prevNode = (PipeNode) getPrevNode().get(0);
        }
        // With no previous node, an empty string is returned and the description paragraph already
        // appended is discarded.
        if (prevNode == null) {
            return "";
        }
        content.append("Code Function <b>").append(getLabel().getText()).append("</b>");
        content.append(" processes ").append(" the output of <i>'" + prevNode.getLabel().getText()).append("'</i> with custom function " + ".");
        content.append("<br><br>");
        setValidNode(true);
        return content.toString();
    }

    /**
     * A code function is treated as passing each field through unchanged. Lineage of "x" is the
     * single-element array {"x"}.
     */
    @Override
    public String[] lineageField(String field) {
        String[] result = new String[]{field};
        return result;
    }

    /**
     * Writes this node's child tags only; the enclosing element is written by the caller. The tag
     * order and spellings must match readFromCSD, including "widhtIR". Any I/O or cast failure is
     * rethrown as a RuntimeException.
     */
    @Override
    public void write2CSD(FileOutputStream file) {
        try {
            file.write(("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n").getBytes());
            file.write(("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n").getBytes());
            file.write(("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n").getBytes());
            file.write(("            <posxIR> " + getPosxIR() + "</posxIR>\n").getBytes());
            file.write(("            <posyIR> " + getPosyIR() + "</posyIR>\n").getBytes());
            file.write(("            <posxOR> " + getPosxOR() + "</posxOR>\n").getBytes());
            file.write(("            <posyOR> " + getPosyOR() + "</posyOR>\n").getBytes());

            // Code fragments go through Helper.encodeSign so that characters in user code survive
            // inside the tag text. readFromCSD reverses this with decodeSign.
            file.write(("            <global> " + Helper.encodeSign(getGlobalVariable()) + "</global>\n").getBytes());
            file.write(("            <operate> " + Helper.encodeSign(getOperateCode()) + "</operate>\n").getBytes());
            file.write(("            <cleanup> " + Helper.encodeSign(getCleanupCode()) + "</cleanup>\n").getBytes());
            file.write(("            <additional> " + Helper.encodeSign(getAdditionalCode()) + "</additional>\n").getBytes());
            file.write(("            <widhtIR> " + getWidthIR() + "</widhtIR>\n").getBytes());
            file.write(("            <heightIR> " + getHeightIR() + "</heightIR>\n").getBytes());
            file.write(("            <widthOR> " + getWidthOR() + "</widthOR>\n").getBytes());
            file.write(("            <heightOR> " + getHeightOR() + "</heightOR>\n").getBytes());
            file.write(("            <filterInstance> " + getFilterInstance() + "</filterInstance>\n").getBytes());
            file.write(("            <chaining> " + isChaining() + "</chaining>\n").getBytes());

            Filter filter;

            String predikat;
            Vector rows;
            // The filter predicate is written as rows of seven tab-separated columns joined by
            // "|". Null cells become empty strings and only column 4 is encoded.
            if ((filter = getFilter()) != null) {
                file.write(("            <filterName> " + filter.getFilterName() + "</filterName>\n").getBytes());

                rows = filter.getFieldRows();
                predikat = "";
                for (int i = 0; i < rows.size(); i++) {
                    Vector row;
                    // A null row is skipped entirely. The "|" separator still depends on the row
                    // index, not on how many rows were written.
                    if ((row = (Vector) rows.get(i)) != null) {
                        String tmp;
                        if ((tmp = (String) row.get(0)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(1)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(2)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(3)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";


                        if ((tmp = Helper.encodeSign((String) row.get(4))) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(5)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(6)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp;

                        if (i < rows.size() - 1) {
                            predikat = predikat + "|";
                        }
                    }
                }
                // Unlike the other tags, this one has no space after the opening tag. readFromCSD
                // reads it with getTagValueNoTrim so that leading and trailing tabs of empty
                // columns are kept.
                file.write(("            <filter_predikat>" + predikat + "</filter_predikat>\n").getBytes());
            }


            Function function;

            //FUNCTION PROCESSING
            if ((function = getFunction()) != null) {
                file.write(("            <functionName> " + function.getFunctionName() + "</functionName>\n").getBytes());


                rows = function.getFieldRows();
                // Function parameter rows are first passed through Helper.removeNullRowFunction,
                // so this loop does not check for null rows itself.
                rows = Helper.removeNullRowFunction(rows);
                predikat = "";
                for (int i = 0; i < rows.size(); i++) {
                    Vector row;
                    row = (Vector) rows.get(i);

                    String tmp;
                    tmp = (String) row.get(0);
                    // Columns 0 and 1 are appended as they are. A null cell becomes the text
                    // "null" through string concatenation.
                    predikat = predikat + tmp + "\t";

                    tmp = (String) row.get(1);
                    predikat = predikat + tmp + "\t";

                    tmp = (String) row.get(2);
                    tmp = Helper.encodeSign(tmp);
                    predikat = predikat + tmp + "\t";

                    // The fourth column is a Boolean flag. A missing or null flag is written as
                    // "true". For example, row ["a","b","c",false] becomes "a\tb\tc\tfalse", and
                    // rows are joined with ";".
                    if (row.size() > 3) {
                        Object tmpO;
                        tmpO = row.get(3);
                        if (tmpO == null) {
                            predikat = predikat + "true";
                        } else {
                            Boolean bl;
                            if ((bl = (Boolean) row.get(3)) == true) {
                                predikat = predikat + "true";
                            } else {
                                predikat = predikat + "false";
                            }
                        }
                    } else {
                        predikat = predikat + "true";
                    }

                    if (i < rows.size() - 1) {
                        predikat = predikat + ";";
                    }
                }

                file.write(("            <function_parameter> " + predikat + "</function_parameter>\n").getBytes());
            }

            //TRANSFORM PROCESSING
            writeTransform(file);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String prepareForCopy() {
        StringBuilder content = new StringBuilder();
        content.append("        <").append(getCsdTag()).append(">\n");
        try {
            content.append("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n");
            content.append("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n");
            content.append("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n");
            content.append("            <posxIR> " + getPosxIR() + "</posxIR>\n");
            content.append("            <posyIR> " + getPosyIR() + "</posyIR>\n");
            content.append("            <posxOR> " + getPosxOR() + "</posxOR>\n");
            content.append("            <posyOR> " + getPosyOR() + "</posyOR>\n");

            content.append("            <global> " + Helper.encodeSign(getGlobalVariable()) + "</global>\n");
            content.append("            <operate> " + Helper.encodeSign(getOperateCode()) + "</operate>\n");
            content.append("            <cleanup> " + Helper.encodeSign(getCleanupCode()) + "</cleanup>\n");
            content.append("            <additional> " + Helper.encodeSign(getAdditionalCode()) + "</additional>\n");
            content.append("            <widhtIR> " + getWidthIR() + "</widhtIR>\n");
            content.append("            <heightIR> " + getHeightIR() + "</heightIR>\n");
            content.append("            <widthOR> " + getWidthOR() + "</widthOR>\n");
            content.append("            <heightOR> " + getHeightOR() + "</heightOR>\n");
            content.append("            <filterInstance> " + getFilterInstance() + "</filterInstance>\n");
            content.append("            <chaining> " + isChaining() + "</chaining>\n");

            Filter filter;

            String predikat;
            Vector rows;
            if ((filter = getFilter()) != null) {
                content.append("            <filterName> " + filter.getFilterName() + "</filterName>\n");

                // Same seven-column, "|"-joined filter encoding as write2CSD, so a copied node
                // parses the same way on paste.
                rows = filter.getFieldRows();
                predikat = "";
                for (int i = 0; i < rows.size(); i++) {
                    Vector row;
                    if ((row = (Vector) rows.get(i)) != null) {
                        String tmp;
                        if ((tmp = (String) row.get(0)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(1)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(2)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(3)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";


                        if ((tmp = Helper.encodeSign((String) row.get(4))) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(5)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp + "\t";

                        if ((tmp = (String) row.get(6)) == null) {
                            tmp = "";
                        }
                        predikat = predikat + tmp;

                        if (i < rows.size() - 1) {
                            predikat = predikat + "|";
                        }
                    }
                }
                content.append("            <filter_predikat>" + predikat + "</filter_predikat>\n");
            }


            Function function;

            //FUNCTION PROCESSING
            if ((function = getFunction()) != null) {
                content.append("            <functionName> " + function.getFunctionName() + "</functionName>\n");

                // Same three-column-plus-flag, ";"-joined parameter encoding as write2CSD.
                rows = function.getFieldRows();
                rows = Helper.removeNullRowFunction(rows);
                predikat = "";
                for (int i = 0; i < rows.size(); i++) {
                    Vector row;
                    row = (Vector) rows.get(i);

                    String tmp;
                    tmp = (String) row.get(0);
                    predikat = predikat + tmp + "\t";

                    tmp = (String) row.get(1);
                    predikat = predikat + tmp + "\t";

                    tmp = (String) row.get(2);
                    tmp = Helper.encodeSign(tmp);
                    predikat = predikat + tmp + "\t";

                    if (row.size() > 3) {
                        Object tmpO;
                        tmpO = row.get(3);
                        if (tmpO == null) {
                            predikat = predikat + "true";
                        } else {
                            Boolean bl;
                            if ((bl = (Boolean) row.get(3)) == true) {
                                predikat = predikat + "true";
                            } else {
                                predikat = predikat + "false";
                            }
                        }
                    } else {
                        predikat = predikat + "true";
                    }

                    if (i < rows.size() - 1) {
                        predikat = predikat + ";";
                    }
                }

                content.append("            <function_parameter> " + predikat + "</function_parameter>\n");
            }
        } catch (Exception ex) {
        }

        content.append("        </").append(getCsdTag()).append(">\n");
        return content.toString();
    }

    @Override
    public void showDialog(String type) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        CodeFunctionDialogV1 dialog = new CodeFunctionDialogV1(getParentView().getFrame(), true, this, type);
        dialog.setFileName(getParentView().getFileName());
        dialog.setParentWindow(getParentView().getParentWindow());
        dialog.setProjectWindow(getParentView().getParentWindow());
        dialog.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void readFromCSD(Element e) {
        setNodeType(Node.CODEFUNCTION);
        String value;
        setFieldArgumentSelector(Helper.getTagValue("argumentSelector", e));
        setOutputFieldSelector(Helper.getTagValue("outputSelector", e));
        setFieldDeclaration(Helper.getTagValue("fieldDeclaration", e));
        int posxIR = Helper.getIntTagValue("posxIR", e);
        int posyIR = Helper.getIntTagValue("posyIR", e);
        int posxOR = Helper.getIntTagValue("posxOR", e);
        int posyOR = Helper.getIntTagValue("posyOR", e);
        String global = Helper.getTagValue("global", e);
        global = Helper.decodeSign(global);
        String operate = Helper.getTagValue("operate", e);
        operate = Helper.decodeSign(operate);
        String cleanup = Helper.getTagValue("cleanup", e);
        cleanup = Helper.decodeSign(cleanup);
        String addtional = Helper.getTagValue("additional", e);
        addtional = Helper.decodeSign(addtional);

        setGlobalVariable(global);
        setOperateCode(operate);
        setCleanupCode(cleanup);
        setAdditionalCode(addtional);
        setPosxIR(posxIR);
        setPosyIR(posyIR);
        setPosxOR(posxOR);
        setPosyOR(posyOR);

        int widthIR = Helper.getIntTagValue("widhtIR", e);
        int heightIR = Helper.getIntTagValue("heightIR", e);
        int widthOR = Helper.getIntTagValue("widthOR", e);
        int heightOR = Helper.getIntTagValue("heightOR", e);
        setWidthIR(widthIR);
        setHeightIR(heightIR);
        setWidthOR(widthOR);
        setHeightOR(heightOR);

        setFilterInstance(Helper.getTagValue("filterInstance", e));
        value = Helper.getTagValue("chaining", e);
        // Boolean(String) yields true only for "true", ignoring case. Any other chaining text,
        // including an empty one, gives false.
        setChaining(new Boolean(value.trim()));
        String tagValue;
        tagValue = Helper.getTagValue("filterInstance", e);
        setFilterInstance(tagValue);

        String functionName;
        functionName = Helper.getTagValue("functionName", e);
        System.out.println("++++++FUNCTION NAME : " + functionName);
        // A null function name clears the function. An empty one leaves the current function
        // untouched. A non-empty one builds a new Function sharing this node's ID.
        if (functionName != null) {
            if (functionName.equals("") == false) {
                Function function = new Function();
                function.setID(getID());
                function.setFunctionName(functionName);

                String tagFunctionParameter;
                Vector rows;
                tagFunctionParameter = Helper.getTagValue("function_parameter", e);
                tagFunctionParameter = Helper.decodeSign(tagFunctionParameter);
                // Parameters are taken from the decoded function_parameter tag. If that parse
                // returns null, the function is still attached and rows are built from separate
                // functionField and functionPattern tags instead.
                if ((rows = Helper.createFunctionParameter(tagFunctionParameter)) != null) {
                    function.setParent(this);
                    setFunction(function);
                    function.setFieldRows(rows);
                } else {
                    function.setParent(this);
                    setFunction(function);

                    String field, pattern;
                    field = Helper.getTagValue("functionField", e);
                    pattern = Helper.getTagValue("functionPattern", e);
                    if ((rows = Helper.createFunctionParameter(field, pattern)) != null) {
                        function.setFieldRows(rows);
                    }
                }
            }
        } else {
            setFunction(null);
        }

        String filterName;
        filterName = Helper.getTagValue("filterName", e);
        // The filter follows the same rules as the function: a null name clears it, an empty name
        // leaves it untouched, and a non-empty name attaches a new Filter built from the untrimmed
        // predicate.
        if (filterName != null) {
            if (filterName.equals("") == false) {
                Filter filter = new Filter();
                filter.setID(getID());
                filter.setFilterName(filterName);

                String tagPredikat;
                Vector rows;
                tagPredikat = Helper.getTagValueNoTrim("filter_predikat", e);
                if ((rows = Helper.createFilterPredikat(tagPredikat)
                        ) != null) {
                    filter.setFieldRows(rows);
                }
                filter.setParent(this);
                setFilter(filter);
            }
        } else {
            setFilter(null);
        }

        // A blank enabled value counts as enabled. Disabled nodes get a grey label and enabled
        // ones a black label, so the canvas reflects the state after loading.
        value = Helper.getTagValue("enabled", e).trim();
        if (value.equals("")) {
            value = "true";
        }
        setEnabled(Boolean.valueOf(value));
        setEnabled(Boolean.valueOf(value));
        if (isEnabled()) {
            getLabel().setTextColor(Color.BLACK);
        } else {
            getLabel().setTextColor(Color.GRAY);
        }
        // The description is decoded the same way as the code fragments before being stored.
        setDescription(Helper.decodeSign(Helper.getTagValue("description", e)));
    }
}
