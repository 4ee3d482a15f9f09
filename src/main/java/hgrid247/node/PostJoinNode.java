/*
 * Builds, validates and saves a pipe node that turns its settings into generated Java source for a
 * PostJoin function run through an Each pipe. createAssembly checks the field lists and the group
 * field, then getUNPKGInstance turns field names into index positions with the getOrder helpers.
 * It stores those lists and index strings in HGridWindow's static maps under names built from a
 * per-node key, and emits declarations that call getters named after the same keys. The upstream
 * pipe expression depends on the previous node's type. write2CSD, prepareForCopy and readFromCSD
 * share one tag set, so saved or copied nodes load back the same.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.transform.PostJoinDlg;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Pipe node with one input stream and one output stream that generates source for a PostJoin
 * function applied through an Each pipe. Node type Node.POSTJOIN and prefix "POJ_" are set in
 * every constructor and again in readFromCSD, so the type survives any construction path.
 */
public class PostJoinNode extends PipeNode {
    private String assertionLevel = "";
    private String assertion = "";
    private String fieldArgumentSelector = "";
    private String outputFieldSelector = "";
    private String fieldDeclaration = "";
    private String patternString = "";
    /**
     * Comma-separated names; getOrderGroupField keeps only the first one that matches an input
     * field, as a single index.
     */
    private String groupField = "";
    /**
     * Comma-separated input field names whose positions in inFields form the identity input index
     * array. The field stays null until a setter or readFromCSD assigns it.
     */
    private String identityInput;
    /**
     * Comma-separated output names matched against outFields; lineageField pairs the n-th identity
     * input with the n-th identity output.
     */
    private String identityOutput;
    /**
     * Output field names whose positions in outFields form the ungroup index array; createAssembly
     * rejects a blank value.
     */
    private String ungroupOutput;
    private String ungroupPosition = "";
    /**
     * Kept as text with a default of "5000"; write2CSD and readFromCSD neither save nor restore
     * it.
     */
    private String maxGroupSize = "5000";
    /**
     * posx and posy are likewise not written or read by the CSD methods.
     */
    private int posx = 0;
    private int posy = 0;
    /**
     * The IR and OR position and size values start at 0 and are saved and restored through the CSD
     * tags.
     */
    private int posxIR = 0;
    private int posyIR = 0;
    private int posxOR = 0;
    private int posyOR = 0;
    private int widthIR = 0;
    private int heightIR = 0;
    private int widthOR = 0;
    private int heightOR = 0;

    public String getUngroupPosition() {
        return ungroupPosition;
    }

    public void setUngroupPosition(String ungroupPosition) {
        this.ungroupPosition = ungroupPosition;
    }

    public String getIdentityInput() {
        return identityInput;
    }

    public void setIdentityInput(String identityInput) {
        this.identityInput = identityInput;
    }

    public String getIdentityOutput() {
        return identityOutput;
    }

    public void setIdentityOutput(String identityOutput) {
        this.identityOutput = identityOutput;
    }

    public String getUngroupOutput() {
        return ungroupOutput;
    }

    public void setUngroupOutput(String ungroupOutput) {
        this.ungroupOutput = ungroupOutput;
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
     * Sets the type and one input and one output stream, but loads no icon and sets no label
     * editing, unlike the named constructor.
     */
    public PostJoinNode() {
        setNodeType(Node.POSTJOIN);
        setPrefix("POJ_");
        this.prevStreamCount = 1;
        this.nextStreamCount = 1;
        this.label = "PostJoin";
        this.type = "POSTJOIN";
    }

    /**
     * Loads ic_postjoin.png relative to PipeNode's class and allows only one previous node.
     */
    public PostJoinNode(String nodeName) {
        super(nodeName);
        this.nodeName = nodeName;
        this.label = "PostJoin";
        this.type = "POSTJOIN";
        this.getLabel().setEditOnSingleClick(true);
        this.maxPrevNode = 1;
        this.getImage().loadImage(PipeNode.class.getResource("ic_postjoin.png"), false);
        this.setImageName("ic_postjoin.png");
        setNodeType(Node.POSTJOIN);
        setPrefix("POJ_");
        this.prevStreamCount = 1;
        this.nextStreamCount = 1;
    }

    /**
     * Puts the given text on the label widget but loads no icon and leaves maxPrevNode unset.
     */
    public PostJoinNode(String nodeName, String label) {
        super(nodeName);
        this.nodeName = nodeName;
        this.label = label;
        this.type = "POSTJOIN";
        this.getLabel().setText(label);
        setNodeType(Node.POSTJOIN);
        this.getLabel().setEditOnSingleClick(true);
        setPrefix("POJ_");
        this.prevStreamCount = 1;
        this.nextStreamCount = 1;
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
     * Returns the stored level unchanged and registers the AssertionLevel import, so generated
     * source that uses the level compiles.
     */
    public String createAssertionLevel() {
        String level = this.getAssertionLevel();
        addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");
        return level;
    }

    /**
     * For a stored assertion name A, returns "new A()" and registers the import
     * cascading.operation.assertion.A under the key A.
     */
    public String createAssertion() {
        String nameVar = "new "+this.getAssertion()+"()";
        String assertionClass = "cascading.operation.assertion."+this.getAssertion();
        addToImportMap(this.getAssertion(),assertionClass);
        return nameVar;
    }

    /**
     * Positions are taken from inputField, and referenceField lists the names to look up. Every
     * matching position is added for each name in order, so repeated entries in inputField give
     * several indices. For example, inputField "a,b,c" with referenceField "c,a" gives "new
     * int[]{2,0}", and no match gives "new int[]{}".
     */
    public String getArrayOfInt(String inputField, String referenceField) {
        String ret ="";
        String refField[] = inputField.trim().split(",");
        String field[] = referenceField.trim().split(",");
        for (int i=0; i<field.length; ++i) {
            String s1 = field[i].trim();
            for (int j=0; j<refField.length; ++j) {
                String s2 = refField[j].trim();
                if (s1.equals(s2)) {
                    if (ret.equals("")) ret = j+"";
                    else ret = ret +","+j+"";
                }
            }
        }
        if (ret.equals("")) ret = "";
        ret = "new int[]{"+ret+"}";
        return ret;
    }

    /**
     * Works like getArrayOfInt, except that no match gives "new int[]{-1}" instead of an empty
     * array.
     */
    public String getArrayOfIntOrg(String inputField, String referenceField) {
        String ret ="";
        String refField[] = inputField.trim().split(",");
        String field[] = referenceField.trim().split(",");
        for (int i=0; i<field.length; ++i) {
            String s1 = field[i].trim();
            for (int j=0; j<refField.length; ++j) {
                String s2 = refField[j].trim();
                if (s1.equals(s2)) {
                    if (ret.equals("")) ret = j+"";
                    else ret = ret +","+j+"";
                }
            }
        }
        if (ret.equals("")) ret = "-1";
        ret = "new int[]{"+ret+"}";
        return ret;
    }

    @Override
    public String createAssembly() {
        String duplicate;
        if ((duplicate = Helper.duplicateField(this.getInFields())) != null) {
            addErrorList("Duplicate input Field : "+duplicate);
            this.setValidNode(false);
            return "";
        }
        duplicate = Helper.duplicateField(this.getOutFields());
        if (duplicate!= null) {
            addErrorList("Duplicate output Field : "+duplicate);
            this.setValidNode(false);
            return "";
        }
        // Its result isn't used here; getUNPKGInstance calls it again to choose between declaring
        // and reassigning the pipe variable.
        namedByPrevNode();
        // Rejects a blank group field and also a group field in which no name matches an input
        // field, because getOrderGroupField then returns "".
        if (this.getGroupField().trim().equals("") || this.getOrderGroupField().equals("")) {
            addErrorList("No Extracted Field");
            this.setValidNode(false);
            return "";
        }
        // Reads ungroupOutput directly, so that field must hold a value by this point.
        if (this.getUngroupOutput().trim().equals("")) {
            addErrorList("No output of Extracted Field");
            this.setValidNode(false);
            return "";
        }

        // The node is marked valid only after every check passes, just before the source is
        // generated.
        this.setValidNode(true);
        String assembly = getUNPKGInstance();
        return assembly;
    }


    /**
     * The results depend on calls to getUNPKGInstance: the three index strings, the input and
     * output Fields and the input field types are put into HGridWindow's static maps, and the
     * emitted lines call getField_ and getIntArry_ getters named after the same keys. nodeID must
     * have at least six characters for the substring call to succeed.
     */
    public String getUNPKGInstance() {

        String prefix = "POJ_";
        // The key is the last six characters of nodeID. Inside a subflow, "_" and the subflow
        // order are added, so copies of the node in different subflows get different variable
        // names.
        String key = this.nodeID.substring(nodeID.length() - 6);
        if (this.getSubFlow() != null) {
            key = this.nodeID.substring(nodeID.length() - 6) + "_" + this.getSubFlow().getOrder();
        }
        String inField = "inField_" + key;
        String outField = "outField_" + key;
        String fun = "fun_" + key;
        String inFieldTypeName = "inputFieldType_" + key;
        String outFieldTypeName = "outputFieldtype_" + key;
        String groupField = "groupField_" + key;
        String identityInputStr = "indeityInputField_" + key;
        String identityOutputStr = "indeityOutputField_" + key;
        String ungroupOutputStr = "ungroupOutputField_" + key;

        // Each generated variable starts from a getter named after its key, and the map entry
        // stored next to it supplies that getter's contents.
        String declaration = "";
        declaration += "     Fields " + outField + " = getField_" + outField + "();\n";
        HGridWindow.mapField.put(outField, this.outFields);

        // Index strings list comma-separated positions. For example, inFields "id,name,age" with
        // identityInput "age,id" gives "2,0".
        HGridWindow.mapIntegerArray.put(identityInputStr, this.getOrderIndetityInputField());
        declaration += "     int[] " + identityInputStr + " = getIntArry_" + identityInputStr + "();\n";

        HGridWindow.mapIntegerArray.put(identityOutputStr, this.getOrderIndetityOutputField());
        declaration += "     int[] " + identityOutputStr + " = getIntArry_" + identityOutputStr + "();\n";

        HGridWindow.mapIntegerArray.put(ungroupOutputStr, this.getOrderUngroupOutputField());
        declaration += "     int[] " + ungroupOutputStr + " = getIntArry_" + ungroupOutputStr + "();\n";



        String constructor = declaration;

        // The group field is passed as a single literal index, not as an array. If no group field
        // matches an input field, createAssembly marks the node invalid before this code is
        // emitted.
        constructor += "     PostJoin " + fun + " = new PostJoin(" + outField + "," + identityInputStr + "," + identityOutputStr + "," +  this.getOrderGroupField() + "," + ungroupOutputStr + ");\n";
        // The input field types are stored under inFieldTypeName; the lines emitted here do not
        // name that variable.
        HGridWindow.mapByteArray.put(inFieldTypeName, this.getInFieldsType());

        // The label, "POJ_" followed by the label text, is emitted only when counters are enabled.
        if (this.isEnabledCounter()) {
            constructor += "     " + fun + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }

        constructor += "     Fields " + inField + " = getField_" + inField + "();\n";
        HGridWindow.mapField.put(inField, this.inFields);

        // With no recorded previous pipe, the node's own name is used as a quoted string literal.
        // Otherwise the previous pipe expression is used as written, unless an upstream node type
        // below replaces it with a tail reference.
        String prevPipe = null;
        PipeNode nodePrev = null;
        Vector<PipeNode> vs = getPrevNode();
        if (vs.size() > 0) {
            nodePrev = vs.get(0);
        }
        if (this.getPrevPipe().equals("")) prevPipe = "\"" + this.getName() + "\"";
        else prevPipe = this.getPrevPipe();
        if (nodePrev != null) {
            // For an upstream of type Node.TRANSFORMATOR2, tail 1 carries rejected tuples and
            // tail 0 carries accepted ones, and isRejectedNode picks between them.
            if (nodePrev.getNodeType() == Node.TRANSFORMATOR2) {
                if (isRejectedNode()) {
                    prevPipe = nodePrev.getName() + ".getTails()[1]";
                } else {
                    prevPipe = nodePrev.getName() + ".getTails()[0]";
                }
            }
            // For an upstream of type Node.SPLITFILTER, the tail index is this node's position in
            // the upstream's next-node list. If the node is not in that list, the index stays 0.
            if (nodePrev.getNodeType() == Node.SPLITFILTER) {
                SplitFilterNode splitFilterNode = (SplitFilterNode) nodePrev;
                int index = 0;
                Vector<PipeNode> vn = splitFilterNode.getNextNode();
                for (int i = 0; i < vn.size(); ++i) {
                    if (vn.get(i) == this) {
                        index = i;
                    }
                }
                prevPipe = nodePrev.getName() + ".getTails()[" + index + "]";
            }
            // For an upstream of type Node.PIPESPLITTER, the tails are shifted by one when the
            // splitter also feeds an HFS sink, which takes tail 0. For example, position 1 with a
            // sink gives getTails()[2].
            if (nodePrev.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode splitterNode = (PipeSplitterNode) nodePrev;
                int index = 0;
                Vector<PipeNode> vn = splitterNode.getNextNode();
                for (int i = 0; i < vn.size(); ++i) {
                    if (vn.get(i) == this) {
                        index = i;
                    }
                }
                int n = 0;
                if (splitterNode.getNextHfsNode() != null) n = 1;
                prevPipe = nodePrev.getName() + ".getTails()[" + (index + n) + "]";
            }
        }
        // The pipe variable is declared with "Pipe" unless the previous node names it and the
        // previous pipe equals this node's name. In that case it is only reassigned, so the
        // generated Java does not declare the same variable twice.
        if (!namedByPrevNode()) {
            constructor += "     Pipe " + this.getName() + "= new Each(" + prevPipe + ", " + inField + ", " + fun + ");\n";
        } else {
            if (this.getPrevPipe().equals(this.getName())) {
                constructor += "     " + this.getName() + "= new Each(" + prevPipe + ", " + inField + ", " + fun + ");\n";
            } else {
                constructor += "     Pipe " + this.getName() + "= new Each(" + prevPipe + ", " + inField + ", " + fun + ");\n";
            }
        }
        // Runs after the source text is complete; its result does not change the returned string.
        prepareSourceNSink();
        return constructor;
    }

    /**
     * Returns, as text, the input position of the first group field name found in inFields, or ""
     * when none matches. For example, inFields "a,b,c" with groupField "x,c,b" gives "2", because
     * "x" is skipped and "c" matches first.
     */
    private String getOrderGroupField() {
        String order = "";
        String inFieldArray[] = this.getInFields().split(",");
        String extractedField[] = this.getGroupField().split(",");
        for (int i=0; i<extractedField.length;++i) {
            String extracted = extractedField[i].trim();
            for (int j=0; j<inFieldArray.length; ++j) {
                String inf = inFieldArray[j].trim();
                if (inf.equals(extracted)) {
                    return j+"";
                }
            }
        }
        return order;
    }
    /**
     * Takes each identity input name in order, keeps the first matching position in inFields and
     * stops at that match. Names with no match are dropped, so the result can have fewer entries
     * than the list.
     */
    private String getOrderIndetityInputField() {
        String order = "";
        String inFieldArray[] = this.getInFields().split(",");
        String indetityField[] = this.getIdentityInput().split(",");
        for (int idt=0; idt<indetityField.length;++idt) {
            String indt = indetityField[idt].trim();
            for (int i=0; i<inFieldArray.length; ++i) {
                String inf = inFieldArray[i].trim();
                if (inf.equals(indt)) {
                    if (order.equals("")) order = order+i+"";
                    else order = order + "," + i;
                    break;
                }
            }
        }
        return order;
    }
    /**
     * Works the same way as the input version, but matches identity output names against
     * outFields.
     */
    private String getOrderIndetityOutputField() {
        String order = "";
        String outFieldArray[] = this.getOutFields().split(",");
        String indetityField[] = this.getIdentityOutput().split(",");
        for (int idt=0; idt<indetityField.length;++idt) {
            String indt = indetityField[idt].trim();
            for (int i=0; i<outFieldArray.length; ++i) {
                String outf = outFieldArray[i].trim();
                if (outf.equals(indt)) {
                    if (order.equals("")) order = order+i+"";
                    else order = order + "," + i;
                    break;
                }
            }
        }
        return order;
    }
    /**
     * Matches ungroup output names against outFields with the same first-match and drop rules.
     */
    private String getOrderUngroupOutputField() {
        String order = "";
        // These three lines print to standard output each time the ungroup indices are computed.
        System.out.println("outField :" + this.getOutFields());
        System.out.println("ungroup field :" + this.getUngroupOutput());
        System.out.println("identity field :" + this.getIdentityInput());
        String outFieldArray[] = this.getOutFields().split(",");
        String indetityField[] = this.getUngroupOutput().split(",");
        for (int idt = 0; idt < indetityField.length; ++idt) {
            String indt = indetityField[idt].trim();
            for (int i = 0; i < outFieldArray.length; ++i) {
                String outf = outFieldArray[i].trim();
                if (outf.equals(indt)) {
                    if (order.equals("")) order = order+i + "";
                    else order = order + "," + i;
                    break;
                }
            }
        }
        return order;
    }


    /**
     * Builds an HTML description. An HFS source directly upstream gets the first wording;
     * otherwise the label of the first previous node is used, so at least one previous node must
     * exist. The node is marked valid either way.
     */
    @Override
    public String createDocument() {
        StringBuilder sb = new StringBuilder();

        HfsNode hfsSource;
        hfsSource = this.getPrevHfsNode();
        Vector<PipeNode> vs = this.getPrevNode();
        sb.append(this.getDescParagraph());

        if (hfsSource != null) {
            sb.append("Post Join <b>" + this.getLabel().getText() + "</b> extract the ouput of join <i>'");
            sb.append(hfsSource.getLabel().getText() + "'</i> as follow <br>");
        }

        else {
            sb.append("Post Join <b>" + this.getLabel().getText() + "</b> extracts the the output of join <i>'");
            sb.append(vs.get(0).getLabel().getText() + "'</i>.");
        }
        sb.append("<br><br>");
        this.setValidNode(true);
        return "" + sb;
    }

    /**
     * If inField is among the identity inputs, returns the identity output at the same position.
     * For example, identityIn "a,b", identityOut "x,y" and inField "b" give "y". Any other field
     * maps to the whole ungroupOutput string as a single element, which may hold several
     * comma-separated names.
     */
    @Override
    public String[] lineageField(String inField) {
        String[] lineageField = new String[1];
        String identityIn = this.getIdentityInput();
        String identityOut = this.getIdentityOutput();
        String ungroupOut = this.getUngroupOutput();
        if (Helper.fieldInFields(inField,identityIn)) {
            int idx = Helper.indexInFields(inField,identityIn);
            lineageField[0] = identityOut.split(",")[idx];
        }
        else {
            lineageField[0] = ungroupOut;
        }
        return  lineageField;
    }

    /**
     * The tag set and the order here must match prepareForCopy and readFromCSD. "widhtIR" is
     * spelled the same way in all three, so renaming it in one place breaks loading. Write errors
     * are traced and rethrown.
     */
    @Override
    public void write2CSD(FileOutputStream out) {
        try {
            String newLine;
            // Each value is put between its tags after one space, with no escaping. readFromCSD
            // trims ungroupPosition and enabled itself; getBytes uses the platform default
            // charset.
            newLine = "            <assertionLevel> " + this.getAssertionLevel() + "</assertionLevel>\n";
            out.write(newLine.getBytes());
            newLine = "            <assertion> " + this.getAssertion() + "</assertion>\n";
            out.write(newLine.getBytes());
            newLine = "            <argumentSelector> " + this.getFieldArgumentSelector() + "</argumentSelector>\n";
            out.write(newLine.getBytes());
            newLine = "            <outputSelector> " + this.getOutputtFieldSelector() + "</outputSelector>\n";
            out.write(newLine.getBytes());
            newLine = "            <fieldDeclaration> " + this.getFieldDeclaration() + "</fieldDeclaration>\n";
            out.write(newLine.getBytes());
            newLine = "            <groupField> " + this.getGroupField() + "</groupField>\n";
            out.write(newLine.getBytes());

            newLine = "            <identityInput> " + this.getIdentityInput() + "</identityInput>\n";
            out.write(newLine.getBytes());
            newLine = "            <identityOutput> " + this.getIdentityOutput() + "</identityOutput>\n";
            out.write(newLine.getBytes());
            newLine = "            <ungroupOutput> " + this.getUngroupOutput() + "</ungroupOutput>\n";
            out.write(newLine.getBytes());
            newLine = "            <posxIR> " + this.getPosxIR() + "</posxIR>\n";
            out.write(newLine.getBytes());
            newLine = "            <posyIR> " + this.getPosyIR() + "</posyIR>\n";
            out.write(newLine.getBytes());
            newLine = "            <posxOR> " + this.getPosxOR() + "</posxOR>\n";
            out.write(newLine.getBytes());
            newLine = "            <posyOR> " + this.getPosyOR() + "</posyOR>\n";
            out.write(newLine.getBytes());
            newLine = "            <widhtIR> " + this.getWidthIR() + "</widhtIR>\n";
            out.write(newLine.getBytes());
            newLine = "            <heightIR> " + this.getHeightIR() + "</heightIR>\n";
            out.write(newLine.getBytes());
            newLine = "            <widthOR> " + this.getWidthOR() + "</widthOR>\n";
            out.write(newLine.getBytes());
            newLine = "            <heightOR> " + this.getHeightOR() + "</heightOR>\n";
            out.write(newLine.getBytes());
            newLine = "            <ungroupPosition> " + this.getUngroupPosition() + "</ungroupPosition>\n";
            out.write(newLine.getBytes());
        }
        catch (Exception e) {
            Helper.traceException(this, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String prepareForCopy() {
        StringBuilder sb = new StringBuilder();
        try {
            String newLine;
            newLine = "            <assertionLevel> " + this.getAssertionLevel() + "</assertionLevel>\n";
            sb.append(newLine);
            newLine = "            <assertion> " + this.getAssertion() + "</assertion>\n";
            sb.append(newLine);
            newLine = "            <argumentSelector> " + this.getFieldArgumentSelector() + "</argumentSelector>\n";
            sb.append(newLine);
            newLine = "            <outputSelector> " + this.getOutputtFieldSelector() + "</outputSelector>\n";
            sb.append(newLine);
            newLine = "            <fieldDeclaration> " + this.getFieldDeclaration() + "</fieldDeclaration>\n";
            sb.append(newLine);
            newLine = "            <groupField> " + this.getGroupField() + "</groupField>\n";
            sb.append(newLine);

            newLine = "            <identityInput> " + this.getIdentityInput() + "</identityInput>\n";
            sb.append(newLine);
            newLine = "            <identityOutput> " + this.getIdentityOutput() + "</identityOutput>\n";
            sb.append(newLine);
            newLine = "            <ungroupOutput> " + this.getUngroupOutput() + "</ungroupOutput>\n";
            sb.append(newLine);
            newLine = "            <posxIR> " + this.getPosxIR() + "</posxIR>\n";
            sb.append(newLine);
            newLine = "            <posyIR> " + this.getPosyIR() + "</posyIR>\n";
            sb.append(newLine);
            newLine = "            <posxOR> " + this.getPosxOR() + "</posxOR>\n";
            sb.append(newLine);
            newLine = "            <posyOR> " + this.getPosyOR() + "</posyOR>\n";
            sb.append(newLine);
            newLine = "            <widhtIR> " + this.getWidthIR() + "</widhtIR>\n";
            sb.append(newLine);
            newLine = "            <heightIR> " + this.getHeightIR() + "</heightIR>\n";
            sb.append(newLine);
            newLine = "            <widthOR> " + this.getWidthOR() + "</widthOR>\n";
            sb.append(newLine);
            newLine = "            <heightOR> " + this.getHeightOR() + "</heightOR>\n";
            sb.append(newLine);

            newLine = "            <ungroupPosition> " + this.getUngroupPosition() + "</ungroupPosition>\n";
            sb.append(newLine);
        }
        catch (Exception e) {
        }
        return sb.toString();
    }

    @Override
    public void showDialog(String command) {
        java.awt.Cursor cursor = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);
        this.getParentView().setCursor(cursor);
        PostJoinDlg dlg = new PostJoinDlg(this.getParentView().getFrame(), true, this);
        dlg.setProjectWindow(this.getParentView().getParentWindow());
        dlg.setVisible(true);
        java.awt.Cursor cursor2 = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
        this.getParentView().setCursor(cursor2);
    }

    @Override
    public void readFromCSD(Element eElement) {
        String value="";
        setNodeType(Node.POSTJOIN);
        value = Helper.getTagValue("assertionLevel",eElement);
        this.setAssertionLevel(value);
        value = Helper.getTagValue("assertion",eElement);
        this.setAssertion(value);
        value = Helper.getTagValue("argumentSelector",eElement);
        this.setFieldArgumentSelector(value);
        value = Helper.getTagValue("outputSelector",eElement);
        this.setOutputFieldSelector(value);
        value = Helper.getTagValue("fieldDeclaration",eElement);
        this.setFieldDeclaration(value);
        value = Helper.getTagValue("groupField",eElement);
        this.setGroupField(value);

        value = Helper.getTagValue("identityInput",eElement);
        this.setIdentityInput(value);
        value = Helper.getTagValue("identityOutput",eElement);
        this.setIdentityOutput(value);
        value = Helper.getTagValue("ungroupOutput",eElement);
        this.setUngroupOutput(value);
        int xIR = Helper.getIntTagValue("posxIR",eElement);
        int yIR = Helper.getIntTagValue("posyIR",eElement);
        int xOR = Helper.getIntTagValue("posxOR",eElement);
        int yOR = Helper.getIntTagValue("posyOR",eElement);
        this.setPosxIR(xIR);
        this.setPosyIR(yIR);
        this.setPosxOR(xOR);
        this.setPosyOR(yOR);
        // The misspelled "widhtIR" tag has to match what write2CSD and prepareForCopy write, or
        // the input width loads from a tag that is never present.
        int widthIR = Helper.getIntTagValue("widhtIR",eElement);
        int heightIR = Helper.getIntTagValue("heightIR",eElement);
        int widthOR = Helper.getIntTagValue("widthOR",eElement);
        int heightOR = Helper.getIntTagValue("heightOR",eElement);

        value = Helper.getTagValue("ungroupPosition",eElement).trim();
        this.setUngroupPosition(value);
        this.setWidthIR(widthIR);
        this.setHeightIR(heightIR);
        this.setWidthOR(widthOR);
        this.setHeightOR(heightOR);
        // write2CSD here does not write "enabled". A missing or blank value defaults to true, and
        // the label is then drawn black, or gray when the node is disabled.
        value = Helper.getTagValue("enabled",eElement).trim();
        if (value.equals("")) value = "true";
        this.setEnabled(Boolean.valueOf(value));
        this.setEnabled(Boolean.valueOf(value));
        if (this.isEnabled()) {
            this.getLabel().setTextColor(Color.BLACK);
        } else {
            this.getLabel().setTextColor(Color.GRAY);
        }
        // The description is passed through Helper.decodeSign before it is stored, and setImage
        // then refreshes the node's icon.
        this.setDescription(Helper.decodeSign(Helper.getTagValue("description", eElement)));
        setImage();
    }

}
