package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.EachDialog;
import hgrid247.rapidminer.RMTransformInfo;
import hgrid247.subgraph.SubFlow;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformInfo;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The Cascading Each assembly: processes every row of the stream, either with a function or a
 * filter and its selectors (EachDialog), or with a chain of field transforms (TransformDlg), or
 * with RapidMiner rules.
 */
public class EachNode extends PipeNode {

    Filter filter = null;
    Function function = null;
    String fieldArgumentSelector = "";
    String outputFieldSelector = "";
    private String fieldDeclaration = "";
    private String filterInstance = "";
    private boolean chaining = false;

    /** TransformNodes edited in TransformDlg. */
    Vector transOpr = new Vector();
    /** IdentityLinks: input fields passed straight to output fields. */
    Vector identityOpr = new Vector();
    /** RMTransformInfo rules. */
    Vector rmTrasformVector = new Vector();
    /** TransformInfo list built by collectTransform, read by SourceGenerator. */
    public Vector transformVector = new Vector();
    /** Transform ID to TransformNode. */
    public Map mapTrans = new HashMap();
    /** The subflow the node sits in (same object as getSubFlow()). */
    SubFlow subFlowContainer;

    private int posxIR, posyIR, posxOR, posyOR, widthIR, heightIR, widthOR, heightOR;

    public EachNode() {
        super();
        setNodeType(Node.EACH);
        setPrefix("EAC_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        label = "Each";
        type = "EACH";
    }

    public EachNode(String nodeName) {
        super(nodeName);
        this.nodeName = nodeName;
        label = "Each";
        type = "EACH";
        maxPrevNode = 1;
        getImage().loadImage(PipeNode.class.getResource("ic_each.png"), false);
        setImageName("ic_each.png");
        setNodeType(Node.EACH);
        setPrefix("EAC_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    @Override
    public void setSubFlow(SubFlow subFlow) {
        super.setSubFlow(subFlow);
        subFlowContainer = subFlow;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function function) {
        this.function = function;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public String getFieldArgumentSelector() {
        return fieldArgumentSelector;
    }

    public void setFieldArgumentSelector(String s) {
        fieldArgumentSelector = s == null ? "" : s;
    }

    public String getOutputtFieldSelector() {
        return outputFieldSelector;
    }

    public void setOutputFieldSelector(String s) {
        outputFieldSelector = s == null ? "" : s;
    }

    public String getFieldDeclaration() {
        return fieldDeclaration;
    }

    public void setFieldDeclaration(String s) {
        fieldDeclaration = s == null ? "" : s;
    }

    /** The pattern of the function, "" without one. */
    public String getPatternString() {
        if (function == null || function.getPattern() == null) {
            return "";
        }
        return function.getPattern();
    }

    public String getFilterInstance() {
        return filterInstance;
    }

    public void setFilterInstance(String s) {
        filterInstance = s == null ? "" : s;
    }

    public boolean isChaining() {
        return chaining;
    }

    public void setChaining(boolean chaining) {
        this.chaining = chaining;
    }

    public int getPosxIR() { return posxIR; }
    public void setPosxIR(int v) { posxIR = v; }
    public int getPosyIR() { return posyIR; }
    public void setPosyIR(int v) { posyIR = v; }
    public int getPosxOR() { return posxOR; }
    public void setPosxOR(int v) { posxOR = v; }
    public int getPosyOR() { return posyOR; }
    public void setPosyOR(int v) { posyOR = v; }
    public int getWidthIR() { return widthIR; }
    public void setWidthIR(int v) { widthIR = v; }
    public int getHeightIR() { return heightIR; }
    public void setHeightIR(int v) { heightIR = v; }
    public int getWidthOR() { return widthOR; }
    public void setWidthOR(int v) { widthOR = v; }
    public int getHeightOR() { return heightOR; }
    public void setHeightOR(int v) { heightOR = v; }

    public Vector getTranformOpr() {
        return transOpr;
    }

    public Vector getIdentityOpr() {
        return identityOpr;
    }

    public Vector getRMTranformInfo() {
        return rmTrasformVector;
    }

    public Map getMapTrans() {
        return mapTrans;
    }

    /**
     * Rebuilds transformVector: one TransformInfo for each transform that ends a chain (a chained
     * transform is emitted from its last node by SourceGenerator), and an "IdentityTransform" for
     * each identity link.
     */
    public Vector collectTransform() {
        transformVector = new Vector();
        for (int i = 0; i < transOpr.size(); i++) {
            TransformNode t = (TransformNode) transOpr.get(i);
            if (t.getNextTransNode().size() > 0) {
                continue;
            }
            TransformInfo info = new TransformInfo();
            info.setTransName(t.getTransformName());
            info.setID(t.getID());
            info.setLabel(t.getLabel().getText().replace("\n", ""));
            info.setInput(t.getInput());
            info.setOutput(t.getOutput());
            info.setParameter(t.getParameter());
            info.setInputCount(t.getInputCount());
            info.setOutputCount(t.getOutputCount());
            info.setCodeString(t.getCodeString());
            info.setExpressionString(t.getExpressionString());
            info.setDefaultString(t.getDefaultString());
            transformVector.add(info);
        }
        for (int i = 0; i < identityOpr.size(); i++) {
            IdentityLink link = (IdentityLink) identityOpr.get(i);
            TransformInfo info = new TransformInfo();
            info.setTransName("IdentityTransform");
            info.setID(getID() + "_" + i);
            info.setLabel("Identity");
            info.setInput(link.getFromField());
            info.setOutput(link.getToField());
            info.setParameter("");
            transformVector.add(info);
        }
        return transformVector;
    }

    /**
     * Maps each name in names to its index in fieldList, e.g. ("a,b,c", "c,a") gives
     * "new int[]{2,0}".
     */
    public String getArrayOfInt(String fieldList, String names) {
        String out = "";
        String[] arrFrom = fieldList.trim().split(",");
        String[] arrTo = (names == null ? "" : names).trim().split(",");
        for (int i = 0; i < arrTo.length; i++) {
            String f = arrTo[i].trim();
            for (int j = 0; j < arrFrom.length; j++) {
                if (f.equals(arrFrom[j].trim())) {
                    out = out.equals("") ? "" + j : out + "," + j;
                }
            }
        }
        return "new int[]{" + out + "}";
    }

    /**
     * The pipe this Each reads: the previous node, or one of its tails when it splits the stream
     * (tail 1 for a rejected branch of a transformer, this node's position among a split
     * filter's next nodes), or the quoted pipe name.
     */
    String getSourcePipe() {
        Vector vec = getPrevNode();
        if (vec.size() == 0) {
            return getPrevPipe().equals("") ? "\"" + getName() + "\"" : getPrevPipe();
        }
        PipeNode pp = (PipeNode) vec.get(0);
        if (pp.getNodeType() == Node.TRANSFORMATOR2) {
            return pp.getName() + ".getTails()[" + (isRejectedNode() ? 1 : 0) + "]";
        }
        if (pp.getNodeType() == Node.SPLITFILTER) {
            return pp.getName() + ".getTails()[" + Math.max(pp.getNextNode().indexOf(this), 0) + "]";
        }
        if (pp.getNodeType() == Node.PIPESPLITTER) {
            int n = pp.getNextNode().indexOf(this);
            int src = pp.getNextHfsNode() != null ? 1 : 0;
            return pp.getName() + ".getTails()[" + (src + Math.max(n, 0)) + "]";
        }
        return pp.getName();
    }

    String pipeDecl() {
        return namedByPrevNode() ? "     " : "     Pipe ";
    }

    /**
     * Code of a field-transform Each: a Transformation247 filled by the generated
     * addTransform_&lt;name&gt; method (SourceGenerator.createTransformation), applied to all
     * input fields and declaring the output fields. Reference transforms are registered so that
     * their file is asked for as an argument.
     */
    public String getTransInstance() {
        collectTransform();
        String name = getName();
        HGridWindow.mapTransform.put(name, this);
        for (int i = 0; i < transOpr.size(); i++) {
            TransformNode t = (TransformNode) transOpr.get(i);
            String tn = t.getTransformName();
            if ((Helper.isReference(tn) || tn.contains("DataFromFile") || tn.contains("DataFromArgument") || tn.contains("SelectValues"))
                    && !HGridWindow.mapRef.containsKey(t.getID())) {
                HGridWindow.mapOrderRef.put(HGridWindow.mapOrderRef.size(), t.getID());
                HGridWindow.mapRef.put(t.getID(), t.getLabel().getText().replace("\n", ""));
            }
        }
        Fields inF = new Fields(getInFields());
        String code = inF.createInstance("in");
        Fields outF = new Fields(getOutFields());
        code += outF.createInstance("out");
        String tr = "trans_" + name;
        code += "     Transformation247 " + tr + " = new Transformation247(" + outF.getInstanceName() + ");\n";
        code += "     addTransform_" + name + "(" + tr + ");\n";
        code += transStatement(inF.getInstanceName(), tr);
        addToImportMap("Fields", "cascading.tuple.Fields");
        return code;
    }

    /** The statement that applies the transformation tr to the input fields inName. */
    String transStatement(String inName, String tr) {
        return pipeDecl() + getName() + "= new Each(" + getSourcePipe() + ", " + inName + ", " + tr + ", Fields.RESULTS);\n";
    }

    /**
     * Code of a RapidMiner Each: one rule per RMTransformInfo (input, output, type and the field
     * indexes), applied to all input fields and declaring the output fields.
     */
    public String getRMTransInstance() {
        String name = getName();
        Fields inF = new Fields(getInFields());
        String code = inF.createInstance("in");
        Fields outF = new Fields(getOutFields());
        code += outF.createInstance("out");
        String rm = "rm_" + name;
        code += "     RapidMinerTransform " + rm + " = new RapidMinerTransform(" + outF.getInstanceName() + ");\n";
        for (int i = 0; i < rmTrasformVector.size(); i++) {
            RMTransformInfo r = (RMTransformInfo) rmTrasformVector.get(i);
            code += "     " + rm + ".addRule(\"" + r.input + "\",\"" + r.output + "\",\"" + r.type + "\"," + r.inputIndex + "," + r.outputIndex + ");\n";
        }
        code += pipeDecl() + name + "= new Each(" + getSourcePipe() + ", " + inF.getInstanceName() + ", " + rm + ", Fields.RESULTS);\n";
        addToImportMap("Fields", "cascading.tuple.Fields");
        return code;
    }

    /** Declares the function and returns its instance name; subclasses emit their own function. */
    public String createFunctionInstance() {
        if (function == null) {
            return "";
        }
        return function.getInstanceName();
    }

    @Override
    public String createAssembly() {
        setValidNode(false);
        String code = "";
        if (function == null && filter == null && transOpr.size() == 0 && identityOpr.size() == 0 && rmTrasformVector.size() > 0) {
            addToImportMap("RapidMiner", "cascading.solusi247.rapidminer.*");
            addToImportMap("LogService", "com.rapidminer.tools.LogService");
            addToImportMap("Ontology", "com.rapidminer.tools.Ontology");
            code = getRMTransInstance();
            setValidNode(true);
        } else if (function == null && filter == null && (transOpr.size() > 0 || identityOpr.size() > 0)) {
            addToImportMap("Transform", "cascading.solusi247.transform.*");
            code = getTransInstance();
            setValidNode(true);
        } else if (function != null || filter != null) {
            // new Each(source[, argument selector], function or filter[, output selector])
            String args = getSourcePipe();
            if (!fieldArgumentSelector.equals("")) {
                Fields argFields = new Fields(fieldArgumentSelector);
                code += argFields.createInstance("argSelector");
                args += ", " + argFields.getInstanceName();
            }
            if (function != null) {
                code = function.getInstance() + code;
                args += ", " + function.getInstanceName();
                if (!outputFieldSelector.equals("")) {
                    Fields outFields = new Fields(outputFieldSelector);
                    code += outFields.createInstance("outSelector");
                    args += ", " + outFields.getInstanceName();
                }
                setValidNode(true);
            } else {
                String inst = filter.getInstance();
                if (getSubFlow() != null) {
                    code = inst + code;
                }
                args += ", " + filter.getInstanceName();
                setValidNode(filter.getValidNode());
            }
            code += pipeDecl() + getName() + "= new Each(" + args + ");\n";
        } else {
            addErrorList(getLabel().getText() + " has no function, filter or transformation.");
        }
        addToImportMap("Pipe", "cascading.pipe.Pipe");
        addToImportMap("Each", "cascading.pipe.Each");
        prepareSourceNSink();
        return "     /*Each instance of " + getLabel().getText() + "*/\n" + code + "\n";
    }

    @Override
    public String createDocument() {
        StringBuilder sb = new StringBuilder();
        sb.append(getDescParagraph());
        String src = getPrevHfsNode() != null ? getPrevHfsNode().getLabel().getText()
                : (getPrevNode().size() > 0 ? ((PipeNode) getPrevNode().get(0)).getLabel().getText() : "");
        sb.append("Each <b>" + getLabel().getText() + "</b> processes every row of <i>'" + src + "'</i>");
        if (function != null) {
            sb.append(" with function " + function.getFunctionName());
        } else if (filter != null) {
            sb.append(" with filter " + filter.getFilterName());
        } else if (transOpr.size() > 0 || identityOpr.size() > 0) {
            sb.append(" with " + transOpr.size() + " transformation(s)");
        }
        sb.append(".<br><br>");
        setValidNode(true);
        return sb.toString();
    }

    /** The node body, written to the CSD file by PipeNode.write2CSD and copied by FlowCopier. */
    @Override
    public String prepareForCopy() {
        StringBuilder sb = new StringBuilder();
        sb.append(tag("argumentSelector", getFieldArgumentSelector()));
        sb.append(tag("outputSelector", getOutputtFieldSelector()));
        sb.append(tag("fieldDeclaration", getFieldDeclaration()));
        sb.append(tag("posxIR", posxIR)).append(tag("posyIR", posyIR));
        sb.append(tag("posxOR", posxOR)).append(tag("posyOR", posyOR));
        sb.append(tag("widhtIR", widthIR)).append(tag("heightIR", heightIR));
        sb.append(tag("widthOR", widthOR)).append(tag("heightOR", heightOR));
        sb.append(tag("filterInstance", getFilterInstance()));
        sb.append(tag("chaining", isChaining()));
        if (filter != null) {
            sb.append(tag("filterName", filter.getFilterName()));
            String value = "";
            Vector rows = filter.getFieldRows();
            for (int a = 0; rows != null && a < rows.size(); a++) {
                Vector row = (Vector) rows.get(a);
                if (row == null) {
                    continue;
                }
                for (int c = 0; c < 7; c++) {
                    String col = c < row.size() && row.get(c) != null ? (String) row.get(c) : "";
                    value += (c == 4 ? Helper.encodeSign(col) : col) + (c < 6 ? "\t" : "");
                }
                if (a < rows.size() - 1) {
                    value += "|";
                }
            }
            sb.append("            <filter_predikat>" + value + "</filter_predikat>\n");
        }
        if (function != null) {
            sb.append(tag("functionName", function.getFunctionName()));
            Vector rows = Helper.removeNullRowFunction(function.getFieldRows());
            String value = "";
            for (int a = 0; a < rows.size(); a++) {
                Vector row = (Vector) rows.get(a);
                value += row.get(0) + "\t" + row.get(1) + "\t" + Helper.encodeSign((String) row.get(2)) + "\t";
                value += (row.size() > 3 && row.get(3) != null) ? row.get(3).toString() : "true";
                if (a < rows.size() - 1) {
                    value += ";";
                }
            }
            sb.append(tag("function_parameter", value));
        }
        return sb.toString();
    }

    @Override
    public void readFromCSD(Element node) {
        setFieldArgumentSelector(Helper.getTagValue("argumentSelector", node));
        setOutputFieldSelector(Helper.getTagValue("outputSelector", node));
        setFieldDeclaration(Helper.getTagValue("fieldDeclaration", node));
        setPosxIR(Helper.getIntTagValue("posxIR", node));
        setPosyIR(Helper.getIntTagValue("posyIR", node));
        setPosxOR(Helper.getIntTagValue("posxOR", node));
        setPosyOR(Helper.getIntTagValue("posyOR", node));
        setWidthIR(Helper.getIntTagValue("widhtIR", node));
        setHeightIR(Helper.getIntTagValue("heightIR", node));
        setWidthOR(Helper.getIntTagValue("widthOR", node));
        setHeightOR(Helper.getIntTagValue("heightOR", node));
        setFilterInstance(Helper.getTagValue("filterInstance", node));
        setChaining(Boolean.valueOf(Helper.getTagValue("chaining", node).trim()));

        String functionName = Helper.getTagValue("functionName", node);
        setFunction(null);
        if (functionName != null && !functionName.equals("")) {
            Function f = new Function();
            f.setID(getID());
            f.setFunctionName(functionName);
            f.setParent(this);
            Vector rows = Helper.createFunctionParameter(Helper.getTagValue("function_parameter", node));
            if (rows != null) {
                f.setFieldRows(rows);
            }
            setFunction(f);
        }
        String filterName = Helper.getTagValue("filterName", node);
        setFilter(null);
        if (filterName != null && !filterName.equals("")) {
            Filter f = new Filter();
            f.setID(getID());
            f.setFilterName(filterName);
            Vector rows = Helper.createFilterPredikat(Helper.decodeSign(Helper.getTagValueNoTrim("filter_predikat", node)));
            if (rows != null) {
                f.setFieldRows(rows);
            }
            f.setParent(this);
            setFilter(f);
        }
        String itemText = Helper.getTagValue("enabled", node).trim();
        setEnabled(itemText.equals("") || Boolean.valueOf(itemText));
        getLabel().setTextColor(isEnabled() ? Color.BLACK : Color.GRAY);
        setDescription(Helper.decodeSign(Helper.getTagValue("description", node)));
        setImage();
    }

    /**
     * The Transform, Identity and RMTransform elements of this node, with parentID as their
     * parent, as FlowReader.readTransform/readRMTransform and FlowPaster read them.
     */
    String getTransformXML(String parentID) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < transOpr.size(); i++) {
            TransformNode t = (TransformNode) transOpr.get(i);
            sb.append("        <Transform>\n");
            sb.append(tag("label", Helper.encodeSign(t.getLabel().getText())));
            sb.append(tag("ID", t.getID()));
            sb.append(tag("parentID", parentID));
            sb.append(tag("name", t.getTransformName()));
            sb.append(tag("input", t.getInput()));
            sb.append(tag("output", t.getOutput()));
            sb.append(tag("prevIDS", t.getPrevIDS()));
            sb.append(tag("nextIDS", t.getNextIDS()));
            sb.append(tag("parameter", Helper.encodeSign(t.getParameter())));
            sb.append(tag("codeString", Helper.encodeSign(t.getCodeString())));
            sb.append(tag("expressionString", Helper.encodeSign(t.getExpressionString())));
            sb.append(tag("defaultString", Helper.encodeSign(t.getDefaultString())));
            sb.append(tag("extraInfo", Helper.encodeSymbool(t.getExtraInfo())));
            sb.append(tag("posx", t.getPosx()));
            sb.append(tag("posy", t.getPosy()));
            sb.append(tag("inputCount", t.getInputCount()));
            sb.append(tag("outputCount", t.getOutputCount()));
            sb.append(tag("udf", t.isUdf()));
            sb.append("        </Transform>\n");
        }
        for (int i = 0; i < identityOpr.size(); i++) {
            IdentityLink link = (IdentityLink) identityOpr.get(i);
            sb.append("        <Identity>\n");
            sb.append(tag("parentID", parentID));
            sb.append(tag("fromField", link.getFromField()));
            sb.append(tag("toField", link.getToField()));
            sb.append("        </Identity>\n");
        }
        for (int i = 0; i < rmTrasformVector.size(); i++) {
            RMTransformInfo r = (RMTransformInfo) rmTrasformVector.get(i);
            sb.append("        <RMTransform>\n");
            sb.append(tag("parentID", parentID));
            sb.append(tag("inputField", r.input));
            sb.append(tag("outputField", r.output));
            sb.append(tag("typeField", r.type));
            sb.append(tag("inputFieldIndex", r.inputIndex));
            sb.append(tag("outputFieldIndex", r.outputIndex));
            sb.append("        </RMTransform>\n");
        }
        return sb.toString();
    }

    /** Writes the transforms after the node's element (FlowWriter). */
    public void writeTransform(FileOutputStream fos) {
        try {
            fos.write(getTransformXML(getID()).getBytes());
        } catch (Exception e) {
            Helper.debug(getClass(), "writeTransform: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /** The transforms for the clipboard, under the copy's new ID (FlowCopier). */
    public String prepareCopyTransform(String newId) {
        return getTransformXML(newId);
    }

    /**
     * A node with a function or filter opens EachDialog; otherwise the transformation editor
     * opens.
     */
    @Override
    public void showDialog(String fileName) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (function != null || filter != null) {
            EachDialog dlg = new EachDialog(getParentView().getFrame(), true, this, fileName);
            dlg.setVisible(true);
        } else {
            TransformDlg dlg = new TransformDlg(getParentView().getFrame(), true, this, fileName);
            dlg.setProjectWindow(getParentView().getParentWindow());
            dlg.setVisible(true);
        }
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /** Input, label and output of one function property. */
    static class TransProp {

        private String input;
        private String output;
        private String label;

        public TransProp(EachNode node, String input, String label, String output) {
            this.input = input;
            this.label = label;
            this.output = output;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public String getInput() {
            return input;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public String getOutput() {
            return output;
        }

        public String[] getInputs() {
            return this.input.split(",");
        }

        public String[] getOutputs() {
            return this.output.split(",");
        }
    }
}
