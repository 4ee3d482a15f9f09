package hgrid247.node;

import hgrid247.transform.AggregateInfo;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.AggregatorDlg;
import hgrid247.transform.IdentityLink;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The Cascading Every assembly after a GroupBy: aggregates each group, either with one
 * aggregator or buffer class, or with the aggregate operators drawn in AggregatorDlg.
 */
public class EveryNode extends PipeNode {

    private String aggregator = "";
    private String buffer = "";
    private String assertion = "";
    private String assertionLevel = "";
    private String argumentFieldSelector = "";
    private String outputSelector = "";
    private String outputAggField = "";
    public String groupFields = "";
    private String sortFields = "";
    private Vector aggregateOperators = new Vector();
    private Vector identityOperators = new Vector();
    private int posxIR, posyIR, posxOR, posyOR, widthIR, heightIR, widthOR, heightOR;

    public EveryNode() {
        super();
        setNodeType(Node.EVERY);
        setPrefix("EVE_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "EVERY";
        label = "Every";
    }

    public EveryNode(String id) {
        super(id);
        this.nodeName = id;
        label = "Every";
        type = "EVERY";
        maxPrevNode = 1;
        getImage().loadImage(PipeNode.class.getResource("ic_every.png"), false);
        setImageName("ic_every.png");
        setNodeType(Node.EVERY);
        setPrefix("EVE_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public String getAggregator() { return aggregator; }
    public void setAggregator(String s) { aggregator = nz(s); }
    public String getBuffer() { return buffer; }
    public void setBuffer(String s) { buffer = nz(s); }
    public String getAssertion() { return assertion; }
    public void setAssertion(String s) { assertion = nz(s); }
    public String getAssertionLevel() { return assertionLevel; }
    public void setAssertionLevel(String s) { assertionLevel = nz(s); }
    public String getArgumentFieldSelector() { return argumentFieldSelector; }
    public void setArgumentFieldSelector(String s) { argumentFieldSelector = nz(s); }
    public String getOutputSelector() { return outputSelector; }
    public void setOutputSelector(String s) { outputSelector = nz(s); }
    public String getOutputAggField() { return outputAggField; }
    public void setOutputAggField(String s) { outputAggField = nz(s); }
    public String getGroupFields() { return groupFields; }
    public void setGroupFields(String s) { groupFields = nz(s); }
    public String getSortFields() { return sortFields; }
    public void setSortFields(String s) { sortFields = nz(s); }

    public Vector getAggOpr() { return aggregateOperators; }
    public Vector getIdentityOpr() { return identityOperators; }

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

    public boolean groupFielsdPassed() {
        return true;
    }

    /**
     * One AggregateInfo per output field, in outFields order: an identity link ("Identity") or
     * the first aggregate operator writing that field.
     */
    public Vector collectAggregate() {
        return collectAggregate(outFields, identityOperators, aggregateOperators);
    }

    static Vector collectAggregate(String outFields, Vector identity, Vector aggregates) {
        Vector infos = new Vector();
        String[] outs = outFields.split(",");
        for (int i = 0; i < outs.length; i++) {
            AggregateInfo info = null;
            for (int j = 0; j < identity.size() && info == null; j++) {
                IdentityLink ident = (IdentityLink) identity.get(j);
                if (ident.outputExists(outs[i])) {
                    info = new AggregateInfo();
                    info.setAggName("Identity");
                    info.setInput(ident.getFromField());
                    info.setOutput(ident.getToField());
                }
            }
            for (int j = 0; j < aggregates.size() && info == null; j++) {
                AggregateNode agg = (AggregateNode) aggregates.get(j);
                if (agg.outputExists(outs[i])) {
                    info = new AggregateInfo();
                    info.setAggName(agg.getAggregateName());
                    info.setInput(agg.getInput());
                    info.setOutput(agg.getOutput());
                    info.setParameter(agg.getParameter());
                    info.setCondition(agg.getCondition());
                    info.setConditionType(agg.getConditionType());
                }
            }
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /** COUNT, SUM, AVG, MIN, MAX, FIRST and LAST become Cascading aggregators; other names are class names. */
    public String convertAggregator() {
        String[] keys = {"COUNT", "SUM", "AVG", "MIN", "MAX", "FIRST", "LAST"};
        String[] classes = {"Count", "Sum", "Average", "Min", "Max", "First", "Last"};
        String cls = aggregator.trim();
        for (int i = 0; i < keys.length; i++) {
            if (cls.equals(keys[i])) {
                cls = classes[i];
                addToImportMap(cls, "cascading.operation.aggregator." + cls);
            }
        }
        return "new " + cls + "(" + (outputAggField.equals("") ? "" : createFieldsInstance(outputAggField)) + ")";
    }

    @Override
    public String createAssembly() {
        String decl = namedByPrevNode() ? "     " : "     Pipe ";
        String prev = getPrevPipe();
        String code = "";
        setValidNode(true);
        String args = prev;
        if (!argumentFieldSelector.equals("")) {
            args += ", " + createFieldsInstance(argumentFieldSelector);
        }
        if (!assertion.equals("")) {
            addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");
            addToImportMap(assertion, "cascading.operation.assertion." + assertion);
            code = decl + getName() + "= new Every(" + prev + ", AssertionLevel." + assertionLevel + ", new " + assertion + "());\n";
        } else if (!aggregator.equals("") || !buffer.equals("")) {
            String op = !aggregator.equals("") ? convertAggregator()
                    : "new " + buffer + "(" + createFieldsInstance(outputAggField) + ")";
            if (!outputSelector.equals("")) {
                op += ", " + createFieldsInstance(outputSelector);
            }
            code = decl + getName() + "= new Every(" + args + ", " + op + ");\n";
        } else {
            code = getAggregatorInstance(decl, prev);
        }
        addToImportMap("Every", "cascading.pipe.Every");
        addToImportMap("Pipe", "cascading.pipe.Pipe");
        prepareSourceNSink();
        return "     /*Every instance of " + getLabel().getText() + "*/\n" + code + "\n";
    }

    /**
     * An Aggregator247 holding one cascading.solusi247.aggregator operator per output field, by
     * field index and type, applied to the grouped stream.
     */
    private String getAggregatorInstance(String decl, String prev) {
        String id = getID().length() > 6 ? getID().substring(getID().length() - 6) : getID();
        if (getSubFlow() != null) {
            id += "_" + getSubFlow().getOrder();
        }
        String agg = "agg_" + id;
        String code = "     Fields outField_" + id + " = " + Helper.createFieldsConstructor(outFields) + ";\n";
        code += "     Fields inField_" + id + " = " + Helper.createFieldsConstructor(inFields) + ";\n";
        code += "     Aggregator247 " + agg + " = new Aggregator247(outField_" + id + ");\n";
        code += "     " + agg + ".setGroupField(\"" + groupFields + "\");\n";
        if (isEnabledCounter()) {
            code += "     " + agg + ".setLabel(\"EVE_" + getLabel().getText() + "\");\n";
        }
        code += addAggregators(this, agg, collectAggregate());
        code += decl + getName() + "= new Every(" + prev + ", inField_" + id + ", " + agg + ", Fields.RESULTS);\n";
        return code;
    }

    /**
     * One addAggregator call on the generated aggregator var per AggregateInfo: the operator
     * (First for an identity link) with its condition, and the input and output field index and
     * type. A field missing from the node's fields is an error that makes the node invalid.
     */
    static String addAggregators(PipeNode node, String var, Vector infos) {
        String code = "";
        String[] inTypes = node.getInFieldsType().split(",");
        String[] outTypes = node.getOutFieldsType().split(",");
        for (int i = 0; i < infos.size(); i++) {
            AggregateInfo info = (AggregateInfo) infos.get(i);
            int in = Helper.indexInFields(info.getInput(), node.inFields);
            int out = Helper.indexInFields(info.getOutput(), node.outFields);
            if (in < 0 || out < 0) {
                node.addErrorList(node.getLabel().getText() + ": field " + info.getInput() + " -> " + info.getOutput() + " not found");
                node.setValidNode(false);
                continue;
            }
            int inType = in < inTypes.length ? Helper.getType(inTypes[in]) : 0;
            int outType = out < outTypes.length ? Helper.getType(outTypes[out]) : 0;
            String opArgs = "";
            if (info.getCondition() != null && !info.getCondition().trim().equals("")) {
                opArgs = "\"" + info.getCondition() + "\",new int[]{" + info.getConditionType().replace("|", ",") + "}";
            }
            String name = info.getAggName().equals("Identity") ? "First" : info.getAggName();
            code += "     " + var + ".addAggregator(new " + name + "(" + opArgs + ")," + in + "," + inType + "," + out + "," + outType + ");\n";
        }
        return code;
    }

    @Override
    public String createDocument() {
        if (getPrevNode().size() == 0) {
            return "";
        }
        String op = !aggregator.equals("") ? aggregator : (!buffer.equals("") ? buffer : aggregateOperators.size() + " aggregate operator(s)");
        setValidNode(true);
        return getDescParagraph() + "Every <b>" + getLabel().getText() + "</b> aggregates the groups of <i>'"
                + ((PipeNode) getPrevNode().get(0)).getLabel().getText() + "'</i> with " + op + ".<br><br>";
    }

    /** The node body, written to the CSD file by PipeNode.write2CSD and copied by FlowCopier. */
    @Override
    public String prepareForCopy() {
        return tag("aggregator", aggregator) + tag("outputSelector", outputSelector) + tag("assertionLevel", assertionLevel)
                + tag("assertion", assertion) + tag("buffer", buffer) + tag("sortField", sortFields)
                + tag("argumentFieldSelector", argumentFieldSelector) + tag("outputAggField", outputAggField)
                + tag("groupField", groupFields) + tag("posxIR", posxIR) + tag("posyIR", posyIR)
                + tag("posxOR", posxOR) + tag("posyOR", posyOR) + tag("widhtIR", widthIR) + tag("heightIR", heightIR)
                + tag("widthOR", widthOR) + tag("heightOR", heightOR);
    }

    @Override
    public void readFromCSD(Element e) {
        setAggregator(Helper.getTagValue("aggregator", e));
        setOutputSelector(Helper.getTagValue("outputSelector", e));
        setAssertionLevel(Helper.getTagValue("assertionLevel", e));
        setAssertion(Helper.getTagValue("assertion", e));
        setBuffer(Helper.getTagValue("buffer", e));
        setSortFields(Helper.getTagValue("sortField", e));
        setArgumentFieldSelector(Helper.getTagValue("argumentFieldSelector", e));
        setOutputAggField(Helper.getTagValue("outputAggField", e));
        setGroupFields(Helper.getTagValue("groupField", e));
        setPosxIR(Helper.getIntTagValue("posxIR", e));
        setPosyIR(Helper.getIntTagValue("posyIR", e));
        setPosxOR(Helper.getIntTagValue("posxOR", e));
        setPosyOR(Helper.getIntTagValue("posyOR", e));
        setWidthIR(Helper.getIntTagValue("widhtIR", e));
        setHeightIR(Helper.getIntTagValue("heightIR", e));
        setWidthOR(Helper.getIntTagValue("widthOR", e));
        setHeightOR(Helper.getIntTagValue("heightOR", e));
        String val = Helper.getTagValue("enabled", e).trim();
        setEnabled(val.equals("") || Boolean.valueOf(val));
        getLabel().setTextColor(isEnabled() ? Color.BLACK : Color.GRAY);
        setDescription(Helper.decodeSign(Helper.getTagValue("description", e)));
        setImage();
    }

    /**
     * One &lt;tag&gt; element for an aggregate operator, as FlowReader and FlowPaster read it;
     * extra holds further tags.
     */
    static String aggregateXML(String tagName, AggregateNode a, String parentID, String extra) {
        return "        <" + tagName + ">\n" + tag("label", Helper.encodeSign(a.getLabel().getText())) + tag("ID", a.getID())
                + tag("parentID", parentID) + tag("name", a.getAggregateName()) + tag("input", a.getInput())
                + tag("output", a.getOutput()) + tag("parameter", Helper.encodeSign(a.getParameter()))
                + tag("posx", a.getPosx()) + tag("posy", a.getPosy()) + tag("condition", nz(a.getCondition()))
                + tag("conditionType", nz(a.getConditionType())) + extra + "        </" + tagName + ">\n";
    }

    static String identityXML(String tagName, Vector identity, String parentID) {
        String xml = "";
        for (int i = 0; i < identity.size(); i++) {
            IdentityLink link = (IdentityLink) identity.get(i);
            xml += "        <" + tagName + ">\n" + tag("parentID", parentID) + tag("fromField", link.getFromField())
                    + tag("toField", link.getToField()) + "        </" + tagName + ">\n";
        }
        return xml;
    }

    /** The Aggregate and IdentityAgg elements of this node, under parentID. */
    public String preparCopyAggregate(String parentID) {
        String xml = "";
        for (int i = 0; i < aggregateOperators.size(); i++) {
            xml += aggregateXML("Aggregate", (AggregateNode) aggregateOperators.get(i), parentID, "");
        }
        return xml + identityXML("IdentityAgg", identityOperators, parentID);
    }

    /** Writes the aggregate operators after the node's element (FlowWriter). */
    public void writeAggregate(FileOutputStream fos) {
        try {
            fos.write(preparCopyAggregate(getID()).getBytes());
        } catch (Exception e) {
            Helper.debug(getClass(), "writeAggregate: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void showDialog(String fileName) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        AggregatorDlg dlg = new AggregatorDlg(getParentView().getFrame(), true, this);
        dlg.setProjectWindow(getParentView().getParentWindow());
        dlg.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
