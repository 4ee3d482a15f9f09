/*
 * Models a PreJoin step in a pipe graph: it holds the step's settings, writes Java source lines
 * that build a PreJoin function and wrap it in an Each pipe, and saves and restores those settings
 * as tagged text. createAssembly first rejects duplicate input or output field names and only then
 * calls getPKGInstance. getPKGInstance names its generated variables after the last six characters
 * of nodeID and stores the matching field lists and index strings in HGridWindow's static maps
 * under those same names. getOrderGroupField and getOrderDataField split the input field positions
 * into grouping positions and the remaining data positions. write2CSD and prepareForCopy emit the
 * tags that readFromCSD parses.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.PreJoinDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

public class PreJoinNode extends PipeNode {
    private String assertionLevel = "";
    private String assertion = "";
    private String fieldArgumentSelector = "";
    private String outputFieldSelector = "";
    private String fieldDeclaration = "";
    private String patternString = "";
    private String groupField = "";
    /**
     * Kept as text because it is pasted verbatim into the generated setMaxGroupSize call, so it
     * must read as a Java numeric expression there; the same holds for maxListSize in
     * setMaxListSize.
     */
    private String maxGroupSize = "5000";
    private String maxListSize = "100";
    /**
     * Name that lineageField reports for any field that is not a group field.
     */
    private String valuesField = "LISTVALUES";
    private int posx = 0;
    private int posy = 0;
    /**
     * The IR and OR positions and sizes are only stored and restored by the CSD methods here;
     * nothing else in this class reads them.
     */
    private int posxIR = 0;
    private int posyIR = 0;
    private int posxOR = 0;
    private int posyOR = 0;
    private int widthIR = 0;
    private int heightIR = 0;
    private int widthOR = 0;
    private int heightOR = 0;

    public String getMaxListSize() {
        return maxListSize;
    }

    public void setMaxListSize(String maxListSize) {
        this.maxListSize = maxListSize;
    }

    public String getValuesField() {
        return valuesField;
    }

    public void setValuesField(String valuesField) {
        this.valuesField = valuesField;
    }

    public int getHeightIR() {
        return heightIR;
    }

    public void setHeightIR(int heightIR) {
        this.heightIR = heightIR;
    }

    public int getHeightOR() {
        return heightOR;
    }

    public void setHeightOR(int heightOR) {
        this.heightOR = heightOR;
    }

    public int getPosxIR() {
        return posxIR;
    }

    public void setPosxIR(int posxIR) {
        this.posxIR = posxIR;
    }

    public int getPosxOR() {
        return posxOR;
    }

    public void setPosxOR(int posxOR) {
        this.posxOR = posxOR;
    }

    public int getPosyIR() {
        return posyIR;
    }

    public void setPosyIR(int posyIR) {
        this.posyIR = posyIR;
    }

    public int getPosyOR() {
        return posyOR;
    }

    public void setPosyOR(int posyOR) {
        this.posyOR = posyOR;
    }

    public int getWidthIR() {
        return widthIR;
    }

    public void setWidthIR(int widthIR) {
        this.widthIR = widthIR;
    }

    public int getWidthOR() {
        return widthOR;
    }

    public void setWidthOR(int widthOR) {
        this.widthOR = widthOR;
    }

    public String getMaxGroupSize() {
        return maxGroupSize;
    }

    public void setMaxGroupSize(String maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    public int getPosx() {
        return posx;
    }

    public void setPosx(int posx) {
        this.posx = posx;
    }

    public int getPosy() {
        return posy;
    }

    public void setPosy(int posy) {
        this.posy = posy;
    }

    public String getGroupField() {
        return groupField;
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    /**
     * Sets the node kind and the one-in, one-out stream counts, but loads no icon and leaves
     * maxPrevNode and the label settings to the superclass.
     */
    public PreJoinNode() {
        super();
        setNodeType(Node.PREJOIN);
        setPrefix("PRJ_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        label = "PreJoin";
        type = "PREJOIN";
    }

    public PreJoinNode(String name) {
        super(name);
        this.nodeName = name;
        label = "PreJoin";
        type = "PREJOIN";
        getLabel().setEditOnSingleClick(true);

        // Limits the node to a single upstream node, which matches getPKGInstance reading only the
        // first entry of getPrevNode.
        maxPrevNode = 1;

        getImage().loadImage(PipeNode.class.getResource("ic_prejoin.png"), false);
        setImageName("ic_prejoin.png");
        setNodeType(Node.PREJOIN);
        setPrefix("PRJ_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * Unlike the single-name constructor, this one neither loads the icon nor sets maxPrevNode,
     * and it shows the given label text at once.
     */
    public PreJoinNode(String name, String label) {
        super(name);
        this.nodeName = name;
        this.label = label;
        type = "PreJoin";
        getLabel().setText(this.label);
        setNodeType(Node.PREJOIN);
        getLabel().setEditOnSingleClick(true);

        setPrefix("PRJ_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    public void setAssertionLevel(String assertionLevel) {
        this.assertionLevel = assertionLevel;
    }

    public String getAssertionLevel() {
        return assertionLevel;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public String getAssertion() {
        return assertion;
    }

    public void setFieldArgumentSelector(String fieldArgumentSelector) {
        this.fieldArgumentSelector = fieldArgumentSelector;
    }

    public String getFieldArgumentSelector() {
        return fieldArgumentSelector;
    }

    public void setOutputFieldSelector(String outputFieldSelector) {
        this.outputFieldSelector = outputFieldSelector;
    }

    public String getOutputtFieldSelector() {
        return outputFieldSelector;
    }

    public void setFieldDeclaration(String fieldDeclaration) {
        this.fieldDeclaration = fieldDeclaration;
    }

    public String getFieldDeclaration() {
        return fieldDeclaration;
    }

    public void setPatternString(String patternString) {
        this.patternString = patternString;
    }

    public String getPatternString() {
        return patternString;
    }


    /**
     * Returns the stored level unchanged and registers the AssertionLevel import as a side effect,
     * so callers that use the result also get the import.
     */
    public String createAssertionLevel() {
        String asl = getAssertionLevel();
        addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");
        return asl;
    }

    /**
     * Builds a no-argument constructor call from the stored class name and imports it from
     * Cascading's assertion package; for example "AssertNotNull" gives "new AssertNotNull()".
     */
    public String createAssertion() {
        String asl = "new " + getAssertion() + "()";
        addToImportMap(getAssertion(), "cascading.operation.assertion." + getAssertion());
        return asl;
    }

    /**
     * For each name in m, in m's order, appends the position of every equal name in h, with both
     * sides trimmed; h "a,b,c" and m "c,a" give "new int[]{2,0}". A name missing from h adds
     * nothing, and if none match the result is "new int[]{}".
     */
    public String getArrayOfInt(String h, String m) {
        String str = "";
        String[] h1 = h.trim().split(",");
        String[] m1 = m.trim().split(",");
        for (int i = 0; i < m1.length; i++) {
            String m2 = m1[i].trim();
            for (int j = 0; j < h1.length; j++) {
                String h2 = h1[j].trim();
                if (m2.equals(h2)) {
                    if (str.equals("")) {
                        str = str + j;
                    } else {
                        str = str + "," + j;
                    }
                }
            }
        }
        if (str.equals("")) {
            str = str + "";
        }

        str = "new int[]{" + str + "}";
        return str;
    }

    /**
     * Works like getArrayOfInt, except that when no name matches, the array holds -1, for example
     * h "a,b" and m "z" give "new int[]{-1}".
     */
    public String getArrayOfIntOrg(String h, String m) {
        String str = "";
        String[] h1 = h.trim().split(",");
        String[] m1 = m.trim().split(",");
        for (int i = 0; i < m1.length; i++) {
            String m2 = m1[i].trim();
            for (int j = 0; j < h1.length; j++) {
                String h2 = h1[j].trim();
                if (m2.equals(h2)) {
                    if (str.equals("")) {
                        str = str + j;
                    } else {
                        str = str + "," + j;
                    }
                }
            }
        }
        if (str.equals("")) {
            str = str + "-1";
        }

        str = "new int[]{" + str + "}";
        return str;
    }

    @Override
    public String createAssembly() {
        String sb = "";
        // A non-null result from duplicateField is the duplicate text that goes into the error
        // message; the node is then marked invalid and no source is produced.
        String dList = Helper.duplicateField(getInFields());

        if (dList != null) {
            addErrorList("Duplicate input Field : " + dList);
            setValidNode(false);
            return "";
        }


        dList = Helper.duplicateField(getOutFields());

        if (dList != null) {
            addErrorList("Duplicate output Field : " + dList);
            setValidNode(false);
            return "";
        }

        namedByPrevNode();
        // The node is marked valid before the source is written, because both duplicate checks
        // have passed.
        setValidNode(true);

        sb = getPKGInstance();
        return sb;
    }

    public String getPKGInstance() {
        StringBuilder sb = new StringBuilder();
        String PREFIX = "PRJ_";
        // nodeID needs at least six characters or substring throws; with a subflow its order is
        // appended, so "...123456" in subflow 2 becomes "123456_2" and then "outField_123456_2".
        String nid = nodeID.substring(nodeID.length() - 6);
        if (getSubFlow() != null) {
            nid = nodeID.substring(nodeID.length() - 6) + "_" + getSubFlow().getOrder();
        }
        String inField = "inField_" + nid;
        String outField = "outField_" + nid;
        String fun = "fun_" + nid;
        String inputFieldType = "inputFieldType_" + nid;
        String outputFieldtype = "outputFieldtype_" + nid;
        String groupGrield = "groupField_" + nid;
        String dataField = "dataField_" + nid;


        sb.append("     Fields " + outField + " = getField_" + outField + "();\n");
        // Each map key equals the suffix of the getField_ or getIntArry_ call written on the line
        // before it, so the two must keep the same name.
        HGridWindow.mapField.put(outField, outFields);
        sb.append("     int[] " + groupGrield + " = getIntArry_" + groupGrield + "();\n");
        // Group positions go first and data positions second into the PreJoin constructor; with
        // inFields "a,b,c" and groupField "a" these are "0" and "1,2".
        HGridWindow.mapIntegerArray.put(groupGrield, getOrderGroupField());
        sb.append("     int[] " + dataField + " = getIntArry_" + dataField + "();\n");
        HGridWindow.mapIntegerArray.put(dataField, getOrderDataField());
        sb.append("     PreJoin " + fun + " = new PreJoin(" + outField + "," + groupGrield + "," + dataField + ");\n");
        sb.append("     " + fun + ".setMaxGroupSize(" + maxGroupSize + ");\n");
        sb.append("     " + fun + ".setMaxListSize(" + maxListSize + ");\n");

        HGridWindow.mapByteArray.put(inputFieldType, getInFieldsType());
        // The label passed to the generated function carries the "PRJ_" prefix and is only set
        // when the counter is enabled.
        if (isEnabledCounter()) {
            sb.append("     " + fun + ".setLabel(\"" + PREFIX + getLabel().getText() + "\");\n");
        }
        sb.append("     Fields " + inField + " = getField_" + inField + "();\n");
        HGridWindow.mapField.put(inField, inFields);

        PipeNode pvNode = null;
        Vector pvlist = getPrevNode();
        if (pvlist.size() > 0) {
            pvNode = (PipeNode) pvlist.get(0);
        }
        String prevPipe = getPrevPipe();
        // With no upstream pipe name, the node's own name in quotes is used as the pipe argument.
        if (prevPipe.equals("")) {
            prevPipe = "\"" + getName() + "\"";
        } else {
            prevPipe = getPrevPipe();
        }
        if (pvNode != null) {
            // branch node: rejected records leave through the second tail
            if (pvNode.getNodeType() == Node.TRANSFORMATOR2) {
                if (isRejectedNode()) {
                    prevPipe = pvNode.getName() + ".getTails()[1]";
                } else {
                    prevPipe = pvNode.getName() + ".getTails()[0]";
                }
            }
            if (pvNode.getNodeType() == Node.SPLITFILTER) {

                SplitFilterNode sfn = (SplitFilterNode) pvNode;
                int sfIndex = 0;

                // This node's position among the split filter's next nodes selects the tail; if
                // this node is not found, tail 0 is used, and if it appears more than once the
                // last position wins.
                for (int i = 0; i < sfn.getNextNode().size(); i++) {
                    if (sfn.getNextNode().get(i) == this) {
                        sfIndex = i;
                    }
                }
                prevPipe = pvNode.getName() + ".getTails()[" + sfIndex + "]";
            }
            if (pvNode.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode psn = (PipeSplitterNode) pvNode;
                int psIndex = 0;
                for (int i = 0; i < psn.getNextNode().size(); i++) {
                    if (psn.getNextNode().get(i) == this) {
                        psIndex = i;
                    }
                }
                // When the splitter also feeds an Hfs node, every tail index shifts by one; for
                // example, the second next node (index 1) becomes getTails()[2].
                int addNum = 0;
                if (psn.getNextHfsNode() != null) {
                    addNum = 1;
                }
                prevPipe = pvNode.getName()
                        + ".getTails()[" + (psIndex + addNum) + "]";
            }
        }
        if (!namedByPrevNode()) {
            sb.append("     Pipe " + getName() + "= new Each(" + prevPipe + ", " + inField
                    + ", " + fun + ");\n");
        } else {
            // If the upstream pipe already carries this node's name, the variable exists in the
            // generated code, so it is reassigned without "Pipe"; declaring a local of the same
            // name twice would not compile.
            if (getPrevPipe().equals(getName())) {
                sb.append("     " + getName() + "= new Each(" + prevPipe + ", " + inField
                        + ", " + fun + ");\n");
            } else {
                sb.append("     Pipe " + getName() + "= new Each(" + prevPipe + ", " + inField
                        + ", " + fun + ");\n");
            }
        }
        prepareSourceNSink();
        return sb.toString();
    }

    /**
     * Positions in the input fields of each group field, in group-field order; inFields "a,b,c"
     * with groupField "c,a" gives "2,0". Names are trimmed before comparing, and a group name
     * absent from the input adds nothing.
     */
    private String getOrderGroupField() {
        String order = "";
        String[] inf = getInFields().split(",");
        String[] group = getGroupField().split(",");
        for (int i = 0; i < group.length; i++) {
            String g = group[i].trim();
            for (int j = 0; j < inf.length; j++) {
                String in = inf[j].trim();
                if (in.equals(g)) {
                    if (order.equals("")) {
                        order = order + j;
                    } else {
                        order = order + "," + j;
                    }
                }
            }
        }
        return order;
    }

    /**
     * Indices in the input fields of every field that is not a group field, in input order.
     * Example: inFields "a,b,c", groupField "a,b" gives "2".
     */
    private String getOrderDataField() {
        String order = "";
        String[] inf = getInFields().split(",");
        String[] group = getGroupField().split(",");
        for (int j = 0; j < inf.length; j++) {
            String in = inf[j].trim();
            boolean isGroup = false;
            for (int i = 0; i < group.length; i++) {
                if (in.equals(group[i].trim())) {
                    isGroup = true;
                }
            }
            if (!isGroup) {
                if (order.equals("")) {
                    order = order + j;
                } else {
                    order = order + "," + j;
                }
            }
        }
        return order;
    }

    @Override
    public String createDocument() {
        StringBuilder sb = new StringBuilder();
        HfsNode hn = getPrevHfsNode();
        Vector pvnode = getPrevNode();

        sb.append(getDescParagraph());


        if (hn != null) {
            sb.append("Pre Join <b>" + getLabel().getText()
                    + "</b> prepares join the ouput of  <i>'")
                    .append(hn.getLabel().getText()).append("'</i> as follow <br>");
        } else {
            sb.append("Pre Join <b>" + getLabel().getText()
                    + "</b> prepares join the output of <i>'")
                    .append(((PipeNode) pvnode.get(0)).getLabel().getText())
                    .append("'</i>.");
        }


        sb.append("<br><br>");
        setValidNode(true);
        return sb.toString();
    }

    @Override
    public String[] lineageField(String fl) {
        String[] tmp = new String[1];
        if (Helper.fieldInFields(fl, this.getGroupField())) {
            tmp[0] = fl;
        } else {
            tmp[0] = this.getValuesField();
        }

        return tmp;
    }


    /**
     * The tag set and spelling, including "widhtIR", must match readFromCSD and prepareForCopy, or
     * saved values come back as defaults. Write errors are traced and rethrown.
     */
    @Override
    public void write2CSD(FileOutputStream fs) {
        try {
            fs.write(("            <assertionLevel> " + getAssertionLevel() + "</assertionLevel>\n").getBytes());
            fs.write(("            <assertion> " + getAssertion() + "</assertion>\n").getBytes());
            fs.write(("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n").getBytes());
            fs.write(("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n").getBytes());
            fs.write(("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n").getBytes());
            fs.write(("            <groupField> " + getGroupField() + "</groupField>\n").getBytes());
            fs.write(("            <posxIR> " + getPosxIR() + "</posxIR>\n").getBytes());
            fs.write(("            <posyIR> " + getPosyIR() + "</posyIR>\n").getBytes());
            fs.write(("            <posxOR> " + getPosxOR() + "</posxOR>\n").getBytes());
            fs.write(("            <posyOR> " + getPosyOR() + "</posyOR>\n").getBytes());
            fs.write(("            <widhtIR> " + getWidthIR() + "</widhtIR>\n").getBytes());
            fs.write(("            <heightIR> " + getHeightIR() + "</heightIR>\n").getBytes());
            fs.write(("            <widthOR> " + getWidthOR() + "</widthOR>\n").getBytes());
            fs.write(("            <heightOR> " + getHeightOR() + "</heightOR>\n").getBytes());
            fs.write(("            <valuesField> " + getValuesField() + "</valuesField>\n").getBytes());
            fs.write(("            <maxGroupSize> " + getMaxGroupSize() + "</maxGroupSize>\n").getBytes());
            fs.write(("            <maxListSize> " + getMaxListSize() + "</maxListSize>\n").getBytes());


        } catch (Exception e) {
            Helper.traceException(this, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String prepareForCopy() {
        StringBuilder ret = new StringBuilder();

        try {
            ret.append("            <assertionLevel> " + getAssertionLevel() + "</assertionLevel>\n");
            ret.append("            <assertion> " + getAssertion() + "</assertion>\n");
            ret.append("            <argumentSelector> " + getFieldArgumentSelector() + "</argumentSelector>\n");
            ret.append("            <outputSelector> " + getOutputtFieldSelector() + "</outputSelector>\n");
            ret.append("            <fieldDeclaration> " + getFieldDeclaration() + "</fieldDeclaration>\n");
            ret.append("            <groupField> " + getGroupField() + "</groupField>\n");
            ret.append("            <posxIR> " + getPosxIR() + "</posxIR>\n");
            ret.append("            <posyIR> " + getPosyIR() + "</posyIR>\n");
            ret.append("            <posxOR> " + getPosxOR() + "</posxOR>\n");
            ret.append("            <posyOR> " + getPosyOR() + "</posyOR>\n");
            ret.append("            <widhtIR> " + getWidthIR() + "</widhtIR>\n");
            ret.append("            <heightIR> " + getHeightIR() + "</heightIR>\n");
            ret.append("            <widthOR> " + getWidthOR() + "</widthOR>\n");
            ret.append("            <heightOR> " + getHeightOR() + "</heightOR>\n");
            ret.append("            <valuesField> " + getValuesField() + "</valuesField>\n");
            ret.append("            <maxGroupSize> " + getMaxGroupSize() + "</maxGroupSize>\n");
            ret.append("            <maxListSize> " + getMaxListSize() + "</maxListSize>\n");

        } catch (Exception e) {
        }
        String retV = ret.toString();

        return retV;
    }

    @Override
    public void showDialog(String nodeName) {
        // A wait cursor stays on the parent view from before the dialog is built until setVisible
        // returns, and then the default cursor is put back.
        Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(hourglassCursor);

        PreJoinDialog mDlg = new PreJoinDialog(getParentView().getFrame(), true, this);
        mDlg.setProjectWindow(getParentView().getParentWindow());
        mDlg.setVisible(true);

        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(normalCursor);
    }

    @Override
    public void readFromCSD(Element el) {
        setNodeType(Node.PREJOIN);
        setAssertionLevel(Helper.getTagValue("assertionLevel", el));
        setAssertion(Helper.getTagValue("assertion", el));
        setFieldArgumentSelector(Helper.getTagValue("argumentSelector", el));
        setOutputFieldSelector(Helper.getTagValue("outputSelector", el));
        setFieldDeclaration(Helper.getTagValue("fieldDeclaration", el));
        String gid = Helper.getTagValue("groupField", el);
        setGroupField(gid);
        // Each tag name read here must match the spelling written by write2CSD, including
        // "widhtIR", or the value is not restored.
        int posxIR = Helper.getIntTagValue("posxIR", el);
        int posyIR = Helper.getIntTagValue("posyIR", el);
        int posxOR = Helper.getIntTagValue("posxOR", el);
        int posyOR = Helper.getIntTagValue("posyOR", el);
        setPosxIR(posxIR);
        setPosyIR(posyIR);
        setPosxOR(posxOR);
        setPosyOR(posyOR);

        int widthIR = Helper.getIntTagValue("widhtIR", el);
        int heightIR = Helper.getIntTagValue("heightIR", el);
        int widthOR = Helper.getIntTagValue("widthOR", el);
        int heightOR = Helper.getIntTagValue("heightOR", el);
        String valF = Helper.getTagValue("valuesField", el);
        String maxGroup = Helper.getTagValue("maxGroupSize", el);
        String maxListSize = Helper.getTagValue("maxListSize", el);

        setWidthIR(widthIR);
        setHeightIR(heightIR);
        setWidthOR(widthOR);
        setHeightOR(heightOR);
        setValuesField(valF);
        setMaxGroupSize(maxGroup);
        setMaxListSize(maxListSize);



        // A missing or blank "enabled" tag counts as enabled, and a disabled node's label is drawn
        // in gray.
        String ef = Helper.getTagValue("enabled", el).trim();
        if (ef.equals("")) {
            ef = "true";
        }
        setEnabled(Boolean.valueOf(ef));
        setEnabled(Boolean.valueOf(ef));
        if (isEnabled()) {
            getLabel().setTextColor(Color.BLACK);
        } else {
            getLabel().setTextColor(Color.GRAY);
        }

        String desc = Helper.getTagValue("description", el);
        // The stored description is decoded with Helper.decodeSign before it is set.
        desc = Helper.decodeSign(desc);
        setDescription(desc);
    }
}
