package hgrid247.node;

import hgrid247.node.dialog.CoGroupMatcherDialog;
import hgrid247.transform.MatcherNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A CoGroup of two pipes (lhs, rhs) on their group fields whose joiner is built from the
 * matcher operators drawn in CoGroupMatcherDialog, with a join type and a single-value option.
 */
public class CoGroupMatcherNode extends PipeNode {

    private String groupName = "";
    private String groupFields = "";
    private String numSelfJoins = "";
    private String declaredFields = "";
    private String joiner = "";
    private String lhs = "";
    private String rhs = "";
    private String lhsGroupFields = "";
    private String rhsGroupFields = "";
    private String commonField = "";
    private String joinType = "";
    private boolean singleValue = false;
    private Map mapInputField = new HashMap();
    private Vector<MatcherNode> matchOpr = new Vector<MatcherNode>();
    private int posxIR, posyIR, posxOR, posyOR, widthIR, heightIR, widthOR, heightOR;

    public CoGroupMatcherNode() {
        super();
        setNodeType(Node.COGROUPMATCHER);
        setPrefix("CGM_");
        prevStreamCount = 2;
        nextStreamCount = 1;
        type = "COGROUPMATCHER";
        label = "CoGroupMatcher";
    }

    public CoGroupMatcherNode(String nodeName) {
        super(nodeName);
        this.nodeName = nodeName;
        label = "CoGroupMatcher";
        type = "COGROUPMATCHER";
        maxPrevNode = 2;
        getImage().loadImage(PipeNode.class.getResource("ic_cogroupMatcher.png"), false);
        setImageName("ic_cogroupMatcher.png");
        setNodeType(Node.COGROUPMATCHER);
        setPrefix("CGM_");
        prevStreamCount = 2;
        nextStreamCount = 1;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public String getGroupName() { return groupName; }
    public void setGroupName(String s) { groupName = nz(s); }
    public String getGroupFields() { return groupFields; }
    public void setGroupFields(String s) { groupFields = nz(s); }
    public String getNumSelfJoins() { return numSelfJoins; }
    public void setNumSelfJoins(String s) { numSelfJoins = nz(s); }
    public String getDeclaredFields() { return declaredFields; }
    public void setDeclaredFields(String s) { declaredFields = nz(s); }
    public String getJoiner() { return joiner; }
    public void setJoiner(String s) { joiner = nz(s); }
    public String getLhs() { return lhs; }
    public void setLhs(String s) { lhs = nz(s); }
    public String getRhs() { return rhs; }
    public void setRhs(String s) { rhs = nz(s); }
    public String getLhsGroupFields() { return lhsGroupFields; }
    public void setLhsGroupFields(String s) { lhsGroupFields = nz(s); }
    public String getRhsGroupFields() { return rhsGroupFields; }
    public void setRhsGroupFields(String s) { rhsGroupFields = nz(s); }
    public String getCommonField() { return commonField; }
    public void setCommonField(String s) { commonField = nz(s); }
    public String getJoinType() { return joinType; }
    public void setJoinType(String s) { joinType = nz(s); }
    public boolean isSingleValue() { return singleValue; }
    public void setSingleValue(boolean b) { singleValue = b; }
    public Map getMapInputField() { return mapInputField; }
    public Vector<MatcherNode> getMatchOpr() { return matchOpr; }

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

    /** The two previous pipes become lhs and rhs; the output is their fields side by side. */
    public void constructNode() {
        Vector prev = getPrevNode();
        if (prev.size() == 2) {
            PipeNode p1 = (PipeNode) prev.get(0);
            PipeNode p2 = (PipeNode) prev.get(1);
            setLhs(p1.getName());
            setRhs(p2.getName());
            setOutFields(p1.getOutFields() + "," + p2.getOutFields());
        }
    }

    /**
     * new CoGroup(lhs, lhsGroupFields, rhs, rhsGroupFields, declaredFields, joiner) with a
     * Matcher247 joiner holding one matcher per operator (input and output field index, weight).
     */
    @Override
    public String createAssembly() {
        String id = getID().length() > 6 ? getID().substring(getID().length() - 6) : getID();
        if (getSubFlow() != null) {
            id += "_" + getSubFlow().getOrder();
        }
        setValidNode(true);
        if (lhsGroupFields.trim().equals("") || rhsGroupFields.trim().equals("")
                || lhsGroupFields.split(",").length != rhsGroupFields.split(",").length) {
            addErrorList("Not valid join");
            setValidNode(false);
        }
        String declared = declaredFields.trim().equals("") ? outFields : declaredFields;
        String m = "matcher_" + id;
        String code = "     Fields lhsFields_" + id + " = " + Helper.createFieldsConstructor(lhsGroupFields) + ";\n";
        code += "     Fields rhsFields_" + id + " = " + Helper.createFieldsConstructor(rhsGroupFields) + ";\n";
        code += "     Fields declared_" + id + " = " + Helper.createFieldsConstructor(declared) + ";\n";
        code += "     Matcher247 " + m + " = new Matcher247(\"" + joinType + "\", " + singleValue + ");\n";
        for (int i = 0; i < matchOpr.size(); i++) {
            MatcherNode op = matchOpr.get(i);
            String param = op.getParameter() == null ? "" : Helper.toJavaLiteralContent(op.getParameter());
            code += "     " + m + ".addMatcher(new " + op.getAggregateName() + "(\"" + param + "\"), "
                    + Helper.indexInFields(op.getInput(), inFields + "," + outFields) + ", "
                    + Helper.indexInFields(op.getOutput(), declared) + ", \"" + nz(op.getBobot()) + "\");\n";
        }
        code += (namedByPrevNode() ? "     " : "     Pipe ") + getName() + "= new CoGroup(" + lhs + ", lhsFields_" + id + ", "
                + rhs + ", rhsFields_" + id + ", declared_" + id + ", " + m + ");\n";
        addToImportMap("CoGroup", "cascading.pipe.CoGroup");
        addToImportMap("Pipe", "cascading.pipe.Pipe");
        prepareSourceNSink();
        return "     /*CoGroup Matcher instance of " + getLabel().getText() + "*/\n" + code + "\n";
    }

    @Override
    public String createDocument() {
        setValidNode(true);
        return getDescParagraph() + "CoGroup Matcher <b>" + getLabel().getText() + "</b> joins <i>" + lhs + "</i> (" + lhsGroupFields
                + ") with <i>" + rhs + "</i> (" + rhsGroupFields + ") by " + matchOpr.size() + " matcher(s).<br><br>";
    }

    /** The node body, written to the CSD file by PipeNode.write2CSD and copied by FlowCopier. */
    @Override
    public String prepareForCopy() {
        return tag("groupFields", groupFields) + tag("numSelfJoins", numSelfJoins) + tag("declaredFields", declaredFields)
                + tag("joiner", joiner) + tag("lhs", lhs) + tag("lhsGroupFields", lhsGroupFields) + tag("rhs", rhs)
                + tag("rhsGroupFields", rhsGroupFields) + tag("groupName", groupName) + tag("commonField", commonField)
                + tag("joinType", joinType) + tag("singleValue", singleValue) + tag("posxIR", posxIR) + tag("posyIR", posyIR)
                + tag("posxOR", posxOR) + tag("posyOR", posyOR) + tag("widhtIR", widthIR) + tag("heightIR", heightIR)
                + tag("widthOR", widthOR) + tag("heightOR", heightOR);
    }

    @Override
    public void readFromCSD(Element e) {
        setGroupFields(Helper.getTagValue("groupFields", e));
        setNumSelfJoins(Helper.getTagValue("numSelfJoins", e));
        setDeclaredFields(Helper.getTagValue("declaredFields", e));
        setJoiner(Helper.getTagValue("joiner", e));
        setLhs(Helper.getTagValue("lhs", e));
        setLhsGroupFields(Helper.getTagValue("lhsGroupFields", e));
        setRhs(Helper.getTagValue("rhs", e));
        setRhsGroupFields(Helper.getTagValue("rhsGroupFields", e));
        setGroupName(Helper.getTagValue("groupName", e));
        setCommonField(Helper.getTagValue("commonField", e));
        setJoinType(Helper.getTagValue("joinType", e));
        setSingleValue(Boolean.valueOf(Helper.getTagValue("singleValue", e)));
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

    /** The Matcher elements of this node, under parentID (FlowReader.readMatcher, FlowPaster). */
    public String prepareCopyMatcher(String parentID) {
        String xml = "";
        for (int i = 0; i < matchOpr.size(); i++) {
            MatcherNode op = matchOpr.get(i);
            xml += EveryNode.aggregateXML("Matcher", op, parentID, tag("weight", nz(op.getBobot())));
        }
        return xml;
    }

    /** Writes the matcher operators after the node's element (FlowWriter). */
    public void writeMatcher(FileOutputStream fos) {
        try {
            fos.write(prepareCopyMatcher(getID()).getBytes());
        } catch (Exception e) {
            Helper.debug(getClass(), "writeMatcher: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void showDialog(String dialogName) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (getPrevNode().size() == 2) {
            CoGroupMatcherDialog dlg = new CoGroupMatcherDialog(getParentView().getFrame(), true, this, getParentView().getParentWindow());
            dlg.setVisible(true);
        }
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
