package hgrid247.node;

import hgrid247.transform.AggregateNode;
import hgrid247.transform.CombinerDialogNew;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * COMBINER assembly: partial aggregation of the groups in the local mapper, before the GroupBy
 * and Every that merge the partial results. Edited in CombinerDialogNew.
 */
public class CombinerNode extends PipeNode {

    private String groupField = "";
    private String combinerField = "";
    private String combinerType = "";
    private String combinerCondition = "";
    private String maxCombineGroup = "5000";   // the Buffer Size CombinerDialogNew offers
    private String fieldArgumentSelector = "";
    private String outputFieldSelector = "";
    private String fieldDeclaration = "";
    private ArrayList<String> listLabel = new ArrayList<String>();
    private Vector aggregateOperators = new Vector();
    private Vector identityOperators = new Vector();
    private int posxIR, posyIR, posxOR, posyOR, widthIR, heightIR, widthOR, heightOR;

    public CombinerNode() {
        super();
        setNodeType(Node.COMBINER);
        setPrefix("COM_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "COMBINER";
        label = "Combiner";
    }

    public CombinerNode(String id) {
        super(id);
        this.nodeName = id;
        label = "Combiner";
        type = "COMBINER";
        maxPrevNode = 1;
        getImage().loadImage(PipeNode.class.getResource("ic_combiner.png"), false);
        setImageName("ic_combiner.png");
        setNodeType(Node.COMBINER);
        setPrefix("COM_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public String getGroupField() { return groupField; }
    public void setGroupField(String s) { groupField = nz(s); }
    public String getCombinerField() { return combinerField; }
    public void setCombinerField(String s) { combinerField = nz(s); }
    public String getCombinerType() { return combinerType; }
    public void setCombinerType(String s) { combinerType = nz(s); }
    public void setCombinerCondition(String s) { combinerCondition = nz(s); }
    public String getMaxCombineGroup() { return maxCombineGroup; }
    public void setMaxCombineGroup(String s) { maxCombineGroup = nz(s); }
    public String getFieldArgumentSelector() { return fieldArgumentSelector; }
    public void setFieldArgumentSelector(String s) { fieldArgumentSelector = nz(s); }
    public void setOutputFieldSelector(String s) { outputFieldSelector = nz(s); }
    public String getFieldDeclaration() { return fieldDeclaration; }
    public void setFieldDeclaration(String s) { fieldDeclaration = nz(s); }
    public void setListLabel(ArrayList<String> l) { listLabel = l; }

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

    /** One AggregateInfo per output field: an identity link or the aggregate writing it. */
    public Vector collectAggregate() {
        return EveryNode.collectAggregate(outFields, identityOperators, aggregateOperators);
    }

    /**
     * A Combiner247 function holding the group fields, the maximum number of groups kept in the
     * mapper and one aggregator per output field, applied with Each on the incoming stream.
     */
    @Override
    public String createAssembly() {
        String id = getID().length() > 6 ? getID().substring(getID().length() - 6) : getID();
        if (getSubFlow() != null) {
            id += "_" + getSubFlow().getOrder();
        }
        String prev = getPrevInstanceName();
        String comb = "comb_" + id;
        String code = "     Fields outField_" + id + " = " + Helper.createFieldsConstructor(outFields) + ";\n";
        code += "     Fields inField_" + id + " = " + Helper.createFieldsConstructor(inFields) + ";\n";
        code += "     Combiner247 " + comb + " = new Combiner247(outField_" + id + ");\n";
        code += "     " + comb + ".setGroupField(\"" + groupField + "\");\n";
        if (!maxCombineGroup.trim().equals("")) {
            code += "     " + comb + ".setMaxCombineGroup(" + maxCombineGroup.trim() + ");\n";
        }
        setValidNode(true);
        code += EveryNode.addAggregators(this, comb, collectAggregate());
        code += (namedByPrevNode() ? "     " : "     Pipe ") + getName() + "= new Each(" + prev + ", inField_" + id + ", " + comb + ", Fields.RESULTS);\n";
        addToImportMap("Each", "cascading.pipe.Each");
        addToImportMap("Pipe", "cascading.pipe.Pipe");
        prepareSourceNSink();
        return "     /*Combiner instance of " + getLabel().getText() + "*/\n" + code + "\n";
    }

    @Override
    public String createDocument() {
        setValidNode(true);
        return getDescParagraph() + "Combiner <b>" + getLabel().getText() + "</b> aggregates the groups of <i>"
                + groupField + "</i> in the mapper.<br><br>";
    }

    /** The node body, written to the CSD file by PipeNode.write2CSD and copied by FlowCopier. */
    @Override
    public String prepareForCopy() {
        return tag("argumentSelector", fieldArgumentSelector) + tag("outputSelector", outputFieldSelector)
                + tag("fieldDeclaration", fieldDeclaration) + tag("input2Output", getInput2Output())
                + tag("groupField", groupField) + tag("combinerField", combinerField) + tag("combinerType", combinerType)
                + tag("combinerCondition", Helper.encodeSign(combinerCondition)) + tag("maxCombineGroup", maxCombineGroup)
                + tag("posxIR", posxIR) + tag("posyIR", posyIR) + tag("posxOR", posxOR) + tag("posyOR", posyOR)
                + tag("widhtIR", widthIR) + tag("heightIR", heightIR) + tag("widthOR", widthOR) + tag("heightOR", heightOR);
    }

    @Override
    public void readFromCSD(Element e) {
        setFieldArgumentSelector(Helper.getTagValue("argumentSelector", e));
        setOutputFieldSelector(Helper.getTagValue("outputSelector", e));
        setFieldDeclaration(Helper.getTagValue("fieldDeclaration", e));
        setInput2Output(Helper.getTagValue("input2Output", e));
        setGroupField(Helper.getTagValue("groupField", e));
        setCombinerField(Helper.getTagValue("combinerField", e));
        setCombinerType(Helper.getTagValue("combinerType", e));
        setCombinerCondition(Helper.decodeSign(Helper.getTagValue("combinerCondition", e)));
        setMaxCombineGroup(Helper.getTagValue("maxCombineGroup", e));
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

    /** The AggregateCombiner and IdentityAggCombiner elements of this node, under parentID. */
    public String prepareCopyCombinerAggregate(String parentID) {
        String xml = "";
        for (int i = 0; i < aggregateOperators.size(); i++) {
            xml += EveryNode.aggregateXML("AggregateCombiner", (AggregateNode) aggregateOperators.get(i), parentID, "");
        }
        return xml + EveryNode.identityXML("IdentityAggCombiner", identityOperators, parentID);
    }

    /** Writes the aggregate operators after the node's element (FlowWriter). */
    public void writeCombinerAggregate(FileOutputStream fos) {
        try {
            fos.write(prepareCopyCombinerAggregate(getID()).getBytes());
        } catch (Exception e) {
            Helper.debug(getClass(), "writeCombinerAggregate: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void showDialog(String fileName) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        CombinerDialogNew dlg = new CombinerDialogNew(getParentView().getFrame(), true, this);
        dlg.setProjectWindow(getParentView().getParentWindow());
        dlg.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
