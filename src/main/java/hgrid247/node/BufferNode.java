/*
 * Models one buffer step of a pipe graph. It keeps the step's settings as strings, writes Java
 * source text for a Cascading Every pipe built around a user-named buffer class, and saves or
 * restores those settings as tagged text. getBufferInstance builds that code: it declares field
 * and type variables, creates the buffer object, then calls collectAggregate. collectAggregate
 * matches each output field against identityOperators and aggregateOperators to fill
 * aggregateInfos, and getBufferInstance then emits one addAggregator call for each non-identity
 * entry. write2CSD and prepareForCopy produce the same tag sequence that readFromCSD reads back,
 * so the three must change together.
 */
package hgrid247.node;

import hgrid247.node.dialog.BufferDialog;
import hgrid247.transform.AggregateInfo;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Node that wraps a buffer class in an Every pipe. The one-argument constructor limits it to one
 * previous node, and the first two constructors set one stream in each direction.
 */
public class BufferNode extends PipeNode
{
    /**
     * Keyword or class name read by convertAggregator; setAggregator stores null as empty so the
     * trim calls there cannot meet a null.
     */
    private String aggregator = "";
    private String outputSelector = "";
    private String assertionLevel = "";
    private String assertion = "";
    /**
     * Dotted class name of the buffer; getBufferInstance splits it into a package to import and a
     * short class name to instantiate.
     */
    private String buffer = "";
    private String argumentFieldSelector = "";
    private String outputAggField = "";
    /**
     * Passed to the generated buffer's setParameter call as a quoted string.
     */
    private String refFields = "";
    private String newFields = "";
    private String newFieldsType = "";
    /**
     * Holds AggregateNode items, as regAggregator casts each one; they are searched in order and
     * the first node producing a field wins.
     */
    private Vector aggregateOperators = new Vector();
    /**
     * Holds IdentityLink items, which collectAggregate checks before aggregateOperators for each
     * output field.
     */
    private Vector identityOperators = new Vector();
    /**
     * AggregateInfo list rebuilt from scratch by every collectAggregate call, so its contents
     * reflect only the latest code generation.
     */
    private Vector aggregateInfos = new Vector();
    /**
     * Position and size of the input and output record panels; they are only stored, saved and
     * restored, and take no part in code generation.
     */
    private int inputPosX = 0, inputPosY = 0, outputPosX = 0, outputPosY = 0;
    private int inputWidth = 0, inputHeight = 0, outputWidth = 0, outputHeight = 0;
    private String condition = "";
    private String conditionType = "";
    /**
     * Package-private; an empty value means getGroupFields derives the grouping from the previous
     * node.
     */
    String groupFields = "";
    private String sortFields= "";

    /**
     * @return the newFields
     */
    public String getNewFields() {
        return newFields;
    }

    /**
     * @param newFields the newFields to set
     */
    public void setNewFields(String newFields) {
        this.newFields = newFields;
    }

    /**
     * @return the refFields
     */
    public String getRefFields() {
        return refFields;
    }

    /**
     * @param refFields the refFields to set
     */
    public void setRefFields(String refFields) {
        this.refFields = refFields;
    }

    /**
     * @return the newFieldsType
     */
    public String getNewFieldsType() {
        return newFieldsType;
    }

    /**
     * @param newFieldsType the newFieldsType to set
     */
    public void setNewFieldsType(String newFieldsType) {
        this.newFieldsType = newFieldsType;
    }

    /**
     * @return the groupFields
     */
    public String getGroupFields() {
        // A blank value triggers derivation. The derived value is stored, so later calls return it
        // directly unless the derivation also produced an empty string.
        if(groupFields.trim().equals(""))
        {
            Vector v = getPrevNode();

            String field = "";
            if(v.size() > 0)
            {
                // Only the first previous node is consulted. CoGroupNode and HashJoinNode
                // contribute their left-hand grouping, and any other node type leaves the result
                // empty.
                Object o = v.get(0);

                if(o instanceof GroupByNode){
                    GroupByNode node = (GroupByNode) o;

                    field = node.getGroupFields();
                }
                else if(o instanceof CoGroupNode) {
                    CoGroupNode node =  (CoGroupNode) o;
                    field = node.getLhsGroupFields();
                }
                else if(o instanceof HashJoinNode) {
                    HashJoinNode node = (HashJoinNode) o;
                    field = node.getLhsGroupFields();
                }
            }
            groupFields =  field;
            return field;
        }
        else
            return this.groupFields;
    }

    /**
     * @return the sortFields
     */
    public String getSortFields() {
        return sortFields;
    }

    /**
     * @param sortFields the sortFields to set
     */
    public void setSortFields(String sortFields) {
        this.sortFields = sortFields;
    }

    /**
     * @param groupFields the groupFields to set
     */
    public void setGroupFields(String groupFields) {
        this.groupFields = groupFields;
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionType() {
        return this.conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * Sets no id, label text, image or maxPrevNode; only the node type, prefix, type string and
     * stream counts are set here.
     */
    public BufferNode() {
        setNodeType(Node.BUFFER);
        setPrefix("BUF_");

        prevStreamCount = 1;
        nextStreamCount = 1;

        this.type = "BUFFER";

        this.label = "Buffer";
    }

    public BufferNode(String id){
        super(id);
        this.nodeName = id;
        this.label = "Buffer";
        this.type = "BUFFER";
        this.maxPrevNode = 1;
        // The icon is loaded relative to the PipeNode class, so ic_buffer.png must sit in that
        // class's resource package.
        getImage().loadImage(PipeNode.class.getResource("ic_buffer.png"), false);
        setImageName("ic_buffer.png");
        setNodeType(Node.BUFFER);
        setPrefix("BUF_");

        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    /**
     * Sets the label text but not the stream counts, maxPrevNode or image, unlike the one-argument
     * constructor.
     */
    public BufferNode(String id, String label)
    {
        super(id);
        this.nodeName = id;
        this.label = label;
        this.type = "BUFFER";

        getLabel().setText(this.label);

        setNodeType(Node.BUFFER);
        setPrefix("BUF_");
    }

    public void setAggregator(String aggregator) {
        String a = "";

        if(aggregator != null)
            a = aggregator;

        this.aggregator = a;
    }

    public String getAggregator() {
        return this.aggregator;
    }

    public void setOutputSelector(String output) {
        this.outputSelector = output;
    }

    public String getOutputSelector() {
        return this.outputSelector;
    }

    public void setAssertionLevel(String assertion) {
        this.assertionLevel = assertion;
    }

    public String getAssertionLevel() {
        return this.assertionLevel;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public String getAssertion() {
        return this.assertion;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    public String getBuffer() {
        return this.buffer;
    }

    public void setArgumentFieldSelector(String argumentFields) {
        this.argumentFieldSelector = argumentFields;
    }

    public String getArgumentFieldSelector() {
        return this.argumentFieldSelector;
    }

    public void setOutputAggField(String output) {
        this.outputAggField = output;
    }

    public String getOutputAggField() {
        return this.outputAggField;
    }

    public Vector getAggOpr(){
        return this.aggregateOperators;
    }

    public Vector getIdentityOpr(){
        return this.identityOperators;
    }

    public void setPosxIR(int x){
        this.inputPosX = x;
    }

    public void setPosyIR(int y){
        this.inputPosY = y;
    }

    public void setPosxOR(int x){
        this.outputPosX = x;
    }

    public void setPosyOR(int y){
        this.outputPosY = y;
    }

    public int getPosxIR(){
        return this.inputPosX;
    }

    public int getPosyIR(){
        return this.inputPosY;
    }

    public int getPosxOR(){
        return this.outputPosX;
    }

    public int getPosyOR(){
        return this.outputPosY;
    }

    /** Setters & getters **/
    public void setWidthIR(int w){
        this.inputWidth = w;
    }

    public void setHeightIR(int h){
        this.inputHeight = h;
    }

    public void setWidthOR(int w){
        this.outputWidth = w;
    }

    public void setHeightOR(int h){
        this.outputHeight = h;
    }

    public int getWidthIR(){
        return this.inputWidth;
    }

    public int getHeightIR(){
        return this.inputHeight;
    }

    public int getWidthOR(){
        return this.outputWidth;
    }

    public int getHeightOR(){
        return this.outputHeight;
    }

    /**
     * Returns the stored level unchanged. Its effect is to register the AssertionLevel import for
     * the generated file.
     */
    public String createAssertionLevel(){
        String ret = "";
        
        ret = getAssertionLevel();

        addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");

        return ret;
    }

    /**
     * Example: assertion NotNull gives the text new NotNull() and registers
     * cascading.operation.assertion.NotNull as its import.
     */
    public String createAssertion(){
        String ret = "";
        
        ret = "new " + getAssertion() + "()";

        addToImportMap(getAssertion(), "cascading.operation.assertion." + getAssertion());

        return ret;
    }

    /**
     * Maps the seven keywords to Cascading aggregator classes and registers their imports. Any
     * other value is used as a class name as it stands, with no import. Keywords are compared
     * after trimming. Example: SUM with outputAggField "total" gives "new Sum(" +
     * createFieldsInstance("total") + ")", and with an empty outputAggField gives "new Sum()".
     */
    public String convertAggregator() {
        String val = "";

        if(aggregator.trim().equals("COUNT"))
        {
            if(getOutputAggField().equals(""))
                val = "new Count()";
            else
                val = "new Count(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Count", "cascading.operation.aggregator.Count");
        }
        else if(aggregator.trim().equals("SUM"))
        {
            if(getOutputAggField().equals(""))
                val = "new Sum()";
            else
                val = "new Sum(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Sum", "cascading.operation.aggregator.Sum");
        }
        else if(aggregator.trim().equals("AVG"))
        {
             if(getOutputAggField().equals(""))
                val = "new Average()";
            else
                val = "new Average(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Average", "cascading.operation.aggregator.Average");
        }
        else if(aggregator.trim().equals("MIN"))
        {
            if(getOutputAggField().equals(""))
                val = "new Min()";
            else
                val = "new Min(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Min", "cascading.operation.aggregator.Min");
        }
        else if(aggregator.trim().equals("MAX"))
        {
            if(getOutputAggField().equals(""))
                val = "new Max()";
            else
                val = "new Max(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Max", "cascading.operation.aggregator.Max");
        }
        else if(aggregator.trim().equals("FIRST"))
        {
            if(getOutputAggField().equals(""))
                val = "new First()";
            else
                val = "new First(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("First", "cascading.operation.aggregator.First");
        }
        else if(aggregator.trim().equals("LAST"))
        {
            if(getOutputAggField().equals(""))
                val = "new Last()";
            else
                val = "new Last(" + createFieldsInstance(getOutputAggField()) + ")";

            addToImportMap("Last", "cascading.operation.aggregator.Last");
        }
        else
        {
            if(getOutputAggField().equals(""))
                val = "new " + aggregator + "()";
            else
                val = "new " + aggregator + "(" + createFieldsInstance(getOutputAggField()) + ")";
        }

        return val;
    }
    
    /**
     * Always passes a Fields instance built from outputAggField, even when that field is empty,
     * unlike convertAggregator.
     */
    public String convertBuffer() {
        String val = "";

        val = "new " + buffer + "(" +createFieldsInstance(getOutputAggField()) + ")"; 

        return val;
    }
        
    /**
     * Sets the valid flag to true before getBufferInstance, which may clear it again. Registers
     * the Every import that the generated pipe line needs, and puts a header comment naming the
     * node label before the code.
     */
    @Override
    public String createAssembly()
    {
        namedByPrevNode();
        setValidNode(true);
        String val = getBufferInstance();
        
        addToImportMap("Every","cascading.pipe.Every");
        val = "     /*Buffer instance of " + this.getLabel().getText() + "*/\n" + val + "\n";

        return val;
    }

    /**
     * Builds aggregateInfos in outFields order, with at most one new entry per output field. For
     * each field, an entry already added that outputs it wins. Otherwise the first IdentityLink
     * producing it becomes an "Identity" entry, and otherwise regAggregator looks for an
     * AggregateNode. A field matching none of these adds nothing. Names come from a plain split on
     * commas without trimming, so spaces around commas stay part of the name.
     */
    public Vector collectAggregate()
    {
        aggregateInfos.clear();
               
        String[] tmps = outFields.split(",");

        for(int i = 0; i < tmps.length; i++)
        {
            String out = tmps[i];
            AggregateInfo aggInfo;
            // Only entries added for earlier fields in this same loop are checked, since the list
            // was cleared at the start.
            int sz = aggregateInfos.size();
            boolean outExist = false;
            for(int j = 0; j < sz; j++)
            {
               aggInfo = (AggregateInfo) aggregateInfos.get(j);
               if(aggInfo.outputExists(out))
               {
                    // Aggregate zincirinde out alan vardir!
                    // Bundan dolayi da zincir buraya eklenmez!
                    outExist = true;
                    break;
               }
            }

            if(outExist == false)
            {
                // Simdi de identityOperators ta outu bulmak gerekiyor!
                // Bulunamaz ise regAggregator eklenmesine devam beklenir!
               boolean identityAdded = false;
               IdentityLink ident;
               int ssz = identityOperators.size();
               for(int j = 0; j < ssz; j++)
               {
                   ident = (IdentityLink) identityOperators.get(j);
                   if(ident.outputExists(out))
                   {
                    // Identity, AggregateInfo ile temsil edilmeli!
                        identityAdded = true;

                    // Identity entries carry only a name, input and output; getBufferInstance
                    // emits no addAggregator call for them.
                    AggregateInfo aggInfo1 = new AggregateInfo();
                    aggInfo1.setAggName("Identity");
                    aggInfo1.setInput(ident.getFromField());
                    aggInfo1.setOutput(ident.getToField());
                    aggregateInfos.add(aggInfo1);

                    break;
                   }
               }

               if(identityAdded == false)
                    regAggregator(out, aggregateOperators);
            }
        }

        return aggregateInfos;
    }

    /**
     * Copies the first AggregateNode whose outputs include out into a new AggregateInfo appended
     * to aggregateInfos, with its name, input, output, parameter and condition data. With no match
     * nothing is added. The parameter shadows the field of the same name.
     */
    private void regAggregator(String out, Vector aggregateOperators)
    {
        int sz = aggregateOperators.size();
        for(int k = 0; k < sz; k++)
        {
            AggregateNode aggNode = (AggregateNode) aggregateOperators.get(k);
            if(aggNode.outputExists(out))
            {
                // aggInfo in ici doldurulmali!!!
                AggregateInfo aggInfo = new AggregateInfo();
                aggInfo.setAggName(aggNode.getAggregateName());

                String in = aggNode.getInput();
                aggInfo.setInput(in);

                aggInfo.setOutput(aggNode.getOutput());
                aggInfo.setParameter(aggNode.getParameter());
                
                aggInfo.setCondition(aggNode.getCondition());
                aggInfo.setConditionType(aggNode.getConditionType());
                
                aggregateInfos.add(aggInfo);

                break;
            }
        }
    }

    /**
     * Returns the generated statements as text. As side effects it registers imports, rebuilds
     * aggregateInfos and sets the node's valid flag.
     */
    public String getBufferInstance()
    {
        String val = "";
        String ts = "BUF_";
        // nodeID must have at least six characters, or substring throws. The suffix keeps
        // generated variable names distinct per node, and inside a sub flow the flow order is
        // appended. Example: a nodeID ending "a1b2c3" in sub flow order 2 gives names such as
        // buff_a1b2c3_2.
        String nodeID1 = nodeID.substring(nodeID.length() - 6);
        
        if(getSubFlow() != null)
            nodeID1 = nodeID.substring(nodeID.length() - 6) + "_" +  getSubFlow().getOrder();

        String varInField = "inField_" + nodeID1;
        String varOutField = "outField_" + nodeID1;
        String varBufferName = "buff_" + nodeID1;
        String varInputFieldType = "inputFieldType_" + nodeID1;
        String varOutputFieldType = "outputFieldtype_" + nodeID1;
        String varNewField = "newField_" + nodeID1;
        
        val += "     Fields " + varOutField + " = " + Helper.createFieldsConstructor(outFields) + ";\n";        
        val += "     Fields " + varNewField + " = " + Helper.createFieldsConstructor(newFields) + ";\n";        
        // Type lists are split on commas, so their entries must line up by position with inFields
        // and outFields for the index lookups further down.
        String inFieldsType = getInFieldsType();
        val += "     byte[] " + varInputFieldType + " = " + Helper.getByteArrayType(inFieldsType.split(",")) + ";\n";        
        String outFieldsType = getOutFieldsType();
        val += "     byte[] " + varOutputFieldType + " = " + Helper.getByteArrayType(outFieldsType.split(",")) + ";\n";        
                        
        // Example: "a.b.MyBuffer" gives package "a.b" and class "MyBuffer"; the package is
        // imported with a wildcard so the short class name resolves. With no dot, the whole string
        // becomes the class name and packageName stays empty.
        String[] parts = buffer.split("\\.");// \\ escapes the '.' character for the regex
        String packageName = "", bufferName = "";
        
        for(int i = 0; i < parts.length; i++)
        {
            if(i == parts.length - 1)
                bufferName = parts[i];
            else if(i == 0)
                packageName = parts[i];
            else
                packageName += "." + parts[i];
        }
        
        addToImportMap(packageName, packageName + ".*");
        
        val += "     " + bufferName + " " + varBufferName + " = new " + bufferName  + "(" + varNewField + ");\n";
               
        // Field lists are passed as their raw comma-separated strings. getGroupFields may derive
        // and store the group list from the previous node at this point.
        val += "     " + varBufferName + ".setParameter(\"" + refFields + "\");\n";        
        val += "     " + varBufferName + ".setInputField(\"" + getInFields() + "\");\n";        
        val += "     " + varBufferName + ".setOutputField(\"" + getOutFields() + "\");\n";        
        val += "     " + varBufferName + ".setGroupField(\"" + getGroupFields() + "\");\n";        
        val += "     " + varBufferName + ".setSortField(\"" + getSortFields() + "\");\n";
        val += "     " + varBufferName + ".setInputFieldType(" + varInputFieldType + ");\n";        
        val += "     " + varBufferName + ".setOutputFieldType(" + varOutputFieldType + ");\n";        

        // The label gets the BUF_ prefix and is set only when counters are enabled.
        if(isEnabledCounter())
            val += "     " + varBufferName + ".setLabel(\"" + ts + getLabel().getText() + "\");\n";
        
        // collectAggregate must run before the loop, which reads aggregateInfos. The flag is reset
        // to true afterwards, so only getIndexOfField or a zero validBuffer count can clear it
        // from here on.
        collectAggregate();
        int sz = aggregateInfos.size();
        setValidNode(true);
        
        int validBuffer = 0;
        
        for(int j = 0; j < sz; j++)
        {
            AggregateInfo aInfo = (AggregateInfo) aggregateInfos.get(j);
            
            // A field that is not found yields -1 and marks the node invalid. Indexing the type
            // array with -1 then throws, which is caught and traced, and the type stays 0.
            // Example: input "b" with inFields "a,b,c" gives index 1 and uses the second
            // inFieldsType entry.
            int inIndx = getIndexOfField(aInfo.getInput(), this.inFields);
            int outIndx = getIndexOfField(aInfo.getOutput(), this.outFields);
            
            int inType = 0, outType = 0;
            
            try {
                String[] l = getInFieldsType().split(",");
                inType = Helper.getType(l[inIndx]);
            }
            catch(Exception ex){
                Helper.traceException(this, ex);
            }
            
            try {
                String[] l = getOutFieldsType().split(",");
                outType = Helper.getType(l[outIndx]);
            }
            catch(Exception ex){
                Helper.traceException(this, ex);
            }
            
            // Identity entries are not emitted and do not count toward validBuffer.
            if(!aInfo.getAggName().equals("Identity"))
            {
                if(aInfo.getCondition().trim().equals(""))
                    val += "     " + varBufferName + ".addAggregator(new " + aInfo.getAggName() + "(),"
                            + inIndx + "," + inType + "," + outIndx + "," + outType + ");\n";
                        else{
                            String cndType = "";
                            // Condition types are stored separated by "|" and rewritten as an int
                            // array literal. Example: condition "x>0" with types "1|3" on an entry
                            // named Max gives new Max("x>0",new int[]{1,3}).
                            String[] tmps = aInfo.getConditionType().split("\\|");
                            for(int t = 0; t < tmps.length; t++)
                            {
                                if(t == 0)
                                    cndType = tmps[t];
                                else
                                    cndType += "," + tmps[t];
                            }
                            String cnd = "\"" + aInfo.getCondition() + "\",new int[]{" + cndType + "}";
                            
                            val += "     " + varBufferName + ".addAggregator(new " + aInfo.getAggName() + "(" + cnd + "),"
                            + inIndx + "," + inType + "," + outIndx + "," + outType + ");\n";
                        }
                
                validBuffer++;
            }
        }
        
        // Declared after the aggregator calls but before the Every line that refers to it.
        val += "     Fields " + varInField + " = " + Helper.createFieldsConstructor(inFields) + ";\n";
        
        if(!namedByPrevNode())
        {    
            // Every receives the previous pipe, the argument fields, the buffer and the output
            // fields, in that order.
            val += "     Pipe " + getName() + "= new Every(" + getPrevPipe()+ ", " + varInField + ", " + varBufferName + ","+ varOutField + ");\n";
        }
        else
        {
            val += "     " + getName() + "= new Every(" + getPrevPipe() + ", " + varInField + ", " + varBufferName + ","+ varOutField + ");\n";    
        }

        // A buffer with no non-identity aggregator is marked invalid, even when every index lookup
        // succeeded.
        if(validBuffer == 0){
            setValidNode(false);
        }

        prepareSourceNSink();

        return val;
    }

    /**
     * Linear search over trimmed comma-separated names that returns the first match, or -1 after
     * marking the node invalid. An empty list splits into one empty name, so an empty value
     * matches index 0. Example: "c" in " a, b ,c" gives 2.
     */
    public int getIndexOfField(String value, String list)
    {
        int index = -1;
        String val = value.trim();
        String[] tmp = list.trim().split(",");

        for(int i = 0; i < tmp.length; i++)
        {
            String t = tmp[i].trim();
            if(t.equals(val))
            {
                index = i;
                break;
            }
        }

        if(index == -1)
            setValidNode(false);

        return index;
    }

    /**
     * Reports true without examining any field.
     */
    public boolean groupFielsdPassed(){
        return true;
    }

    /**
     * Returns true no matter what setValidNode recorded.
     */
    @Override
    public boolean getValidNode() {
       return true;
    }

    /**
     * Returns an empty string when there is no previous node. Otherwise it builds an HTML
     * fragment: the description paragraph, the bold label, the previous node's label in italics
     * and the buffer class name, then two line breaks. Example: label B1 after Src with buffer
     * a.MyBuf reads "Buffer <b>B1</b>  processes grouped/sorted  the output of <i>'Src'</i> with
     * operation class a.MyBuf."
     */
    @Override
    public String createDocument() {
        StringBuilder retVal = new StringBuilder();
        
        PipeNode prevNode = null;
        if(getPrevNode().size() > 0)
            prevNode = (PipeNode) getPrevNode().get(0);
        
        if(prevNode == null)
            return "";
        
        String val = "";

        retVal.append(getDescParagraph());

        val = "Buffer <b>" + getLabel().getText() + "</b>";
        
        retVal.append(val);
        
        String key = "grouped/sorted";
        val = "  processes " + key + " "
        + " the output of <i>'" + prevNode.getLabel().getText() +"'</i>"
        + " with operation class " + getBuffer() + ".";
        retVal.append(val);
        retVal.append("<br><br>");

        setValidNode(true);

        return retVal.toString();
    }

    /**
     * Writes one tagged line per setting in a fixed order, with a space before each value, using
     * the platform default charset. Tag names, including the spelling widhtIR, must match
     * readFromCSD and prepareForCopy, or saved values are lost on reload. A write failure is
     * traced and rethrown as a RuntimeException, which can leave a partly written file.
     */
    @Override
    public void write2CSD(FileOutputStream out) {
        try
        {
        String val = getAggregator();
        byte[] b = ("            <aggregator> " + val + "</aggregator>\n").getBytes();

        out.write(b);

        val = getOutputSelector();
        b = ("            <outputSelector> " + val + "</outputSelector>\n").getBytes();

        out.write(b);

        val = getAssertionLevel();
        b = ("            <assertionLevel> " + val + "</assertionLevel>\n").getBytes();

        out.write(b);

        val = getAssertion();
        b = ("            <assertion> " + val + "</assertion>\n").getBytes();

        out.write(b);

        val = getBuffer();
        b = ("            <buffer> " + val + "</buffer>\n").getBytes();

        out.write(b);

        val = getNewFields();
        b = ("            <newField> " + val + "</newField>\n").getBytes();

        out.write(b);

        val = getNewFieldsType();
        b = ("            <newFieldType> " + val + "</newFieldType>\n").getBytes();

        out.write(b);

        val = getRefFields();
        b = ("            <refField> " + val + "</refField>\n").getBytes();

        out.write(b);

        val = getSortFields();
        b = ("            <sortField> " + val + "</sortField>\n").getBytes();

        out.write(b);

        val = getArgumentFieldSelector();
        b = ("            <argumentFieldSelector> " + val + "</argumentFieldSelector>\n").getBytes();

        out.write(b);

        val = getOutputAggField();
        b = ("            <outputAggField> " + val + "</outputAggField>\n").getBytes();
        out.write(b);


        // Going through getGroupFields saves a derived grouping when none was set, so a reload
        // restores it as an explicit value.
        val = getGroupFields();
        b = ("            <groupField> " + val + "</groupField>\n").getBytes();
        out.write(b);


        /*** Saving i/o record positions and sizes of node ***/
        int _val = 0;
        _val = getPosxIR();
        b = ("            <posxIR> " + _val + "</posxIR>\n").getBytes();
        out.write(b);

        _val = getPosyIR();
        b = ("            <posyIR> " + _val + "</posyIR>\n").getBytes();
        out.write(b);

        _val = getPosxOR();
        b = ("            <posxOR> " + _val + "</posxOR>\n").getBytes();
        out.write(b);

        _val = getPosyOR();
        b = ("            <posyOR> " + _val + "</posyOR>\n").getBytes();
        out.write(b);
                
        _val = getWidthIR();
        b = ("            <widhtIR> " + _val + "</widhtIR>\n").getBytes();
        out.write(b);

        _val = getHeightIR();
        b = ("            <heightIR> " + _val + "</heightIR>\n").getBytes();
        out.write(b);

        _val = getWidthOR();
        b = ("            <widthOR> " + _val + "</widthOR>\n").getBytes();
        out.write(b);

        _val = getHeightOR();
        b = ("            <heightOR> " + _val + "</heightOR>\n").getBytes();
        out.write(b);

        // Written as stored; readFromCSD passes the value through Helper.decodeSign when reading
        // it back.
        val = getDescription();
        b = ("            <description> " + val + "</description>\n").getBytes();
        
        out.write(b);

        }
        catch(Exception e) {
            Helper.traceException(this, e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the same tag text as write2CSD in memory. If anything fails midway, the exception is
     * dropped and only the text appended so far is returned.
     */
    @Override
    public String prepareForCopy() {
        StringBuilder retVal = new StringBuilder();
        String val = "";
       try {
        val = getAggregator();
        
        retVal.append("            <aggregator> " + val + "</aggregator>\n");

        val = getOutputSelector();
        
        retVal.append("            <outputSelector> " + val + "</outputSelector>\n");

        val = getAssertionLevel();
        
        retVal.append("            <assertionLevel> " + val + "</assertionLevel>\n");

        val = getAssertion();
        
        retVal.append("            <assertion> " + val + "</assertion>\n");

        val = getBuffer();
        
        retVal.append("            <buffer> " + val + "</buffer>\n");

        val = getNewFields();
        
        retVal.append("            <newField> " + val + "</newField>\n");

        val = getNewFieldsType();
        
        retVal.append("            <newFieldType> " + val + "</newFieldType>\n");

        val = getRefFields();
        
        retVal.append("            <refField> " + val + "</refField>\n");

        val = getSortFields();
        
        retVal.append("            <sortField> " + val + "</sortField>\n");
        
        val = getArgumentFieldSelector();
        
        retVal.append("            <argumentFieldSelector> " + val + "</argumentFieldSelector>\n");

        val = getOutputAggField();
        
        retVal.append("            <outputAggField> " + val + "</outputAggField>\n");

        val = getGroupFields();
        
        retVal.append("            <groupField> " + val + "</groupField>\n");

        /*** Saving i/o record positions and sizes of node ***/
        int _val = 0;
        _val = getPosxIR();
        
        retVal.append("            <posxIR> " + _val + "</posxIR>\n");

        _val = getPosyIR();
        
        retVal.append("            <posyIR> " + _val + "</posyIR>\n");

        _val = getPosxOR();
        
        retVal.append("            <posxOR> " + _val + "</posxOR>\n");

        _val = getPosyOR();
        
        retVal.append("            <posyOR> " + _val + "</posyOR>\n");
        _val = getWidthIR();
        retVal.append("            <widhtIR> " + _val + "</widhtIR>\n");

        _val = getHeightIR();
        retVal.append("            <heightIR> " + _val + "</heightIR>\n");
        
        _val = getWidthOR();
        retVal.append("            <widthOR> " + _val + "</widthOR>\n");

        _val = getHeightOR();
        retVal.append("            <heightOR> " + _val + "</heightOR>\n");
        
        val = getDescription();
        
        retVal.append("            <description> " + val + "</description>\n"); 
        }
        catch(Exception e) {}
        
        return retVal.toString();
    }

    /**
     * Shows a wait cursor on the parent view while the dialog is created and shown, and restores
     * the default cursor once setVisible returns. The dialog receives this node and obj.
     */
    @Override
    public void showDialog(String obj) {
        Cursor c = new Cursor(Cursor.WAIT_CURSOR);
        getParentView().setCursor(c);
        BufferDialog exNodeDiag = new BufferDialog(getParentView().getFrame(), true, this, obj, getParentView().getParentWindow());
        exNodeDiag.setVisible(true);
        c = new Cursor(Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(c);
    }

    /**
     * Each value is looked up by its tag name and passed to the matching setter, so a setter's own
     * rules apply, such as setAggregator storing null as empty.
     */
    @Override
    public void readFromCSD(Element e) {
        String val = " ";
        // Read the aggregator
        val = Helper.getTagValue("aggregator", e);

        setAggregator(val);

        val = Helper.getTagValue("outputSelector", e);

        setOutputSelector(val);

        val = Helper.getTagValue("assertionLevel", e);

        setAssertionLevel(val);

        val = Helper.getTagValue("assertion", e);

        setAssertion(val);

        val = Helper.getTagValue("buffer", e);

        setBuffer(val);

        val = Helper.getTagValue("newField", e);

        setNewFields(val);

        val = Helper.getTagValue("refField", e);

        setRefFields(val);

        val = Helper.getTagValue("newFieldType", e);

        setNewFieldsType(val);

        val = Helper.getTagValue("sortField", e);
        
        setSortFields(val);

        val = Helper.getTagValue("argumentFieldSelector", e);

        setArgumentFieldSelector(val);

        val = Helper.getTagValue("outputAggField", e);

        setOutputAggField(val);
                
        // An empty groupField leaves getGroupFields to derive the grouping from the previous node
        // again.
        val = Helper.getTagValue("groupField", e);

        setGroupFields(val);

        // Reading i/o record position information
        int _pos = Helper.getIntTagValue("posxIR", e);

        int _posIRy = Helper.getIntTagValue("posyIR", e);

        int _posORx = Helper.getIntTagValue("posxOR", e);

        int _posORy = Helper.getIntTagValue("posyOR", e);
        
        setPosxIR(_pos);
        setPosyIR(_posIRy);
        setPosxOR(_posORx);
        setPosyOR(_posORy);

        // Reading i/o  forms of node
        _pos = Helper.getIntTagValue("widhtIR", e);

        _posIRy = Helper.getIntTagValue("heightIR", e);

        _posORx = Helper.getIntTagValue("widthOR", e);

        _posORy = Helper.getIntTagValue("heightOR", e);

        setWidthIR(_pos);
        setHeightIR(_posIRy);
        setWidthOR(_posORx);
        setHeightOR(_posORy);

        val = Helper.getTagValue("enabled",e).trim();

        // A missing or empty enabled tag counts as true, so older saved data loads as enabled.
        if(val.equals("")) val = "true";

        setEnabled(Boolean.valueOf(val).booleanValue());
        
        // A disabled node's label is drawn gray and an enabled one black.
        if(isEnabled())
            this.getLabel().setTextColor(Color.BLACK);
        else
            this.getLabel().setTextColor(Color.GRAY);
        
        val = Helper.getTagValue("description", e);

        setDescription(Helper.decodeSign(val));
    }

}
