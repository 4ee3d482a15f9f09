/*
 * Models a splitter node in a flow editor that copies one upstream stream into several downstream
 * branches and emits Java source text for a PipeSplitter that does this. createAssembly picks the
 * upstream expression from the previous node's type, sets the tail count to the number of next
 * nodes plus one when an Hfs sink follows, and records sink and source pairs in the static
 * HGridWindow.mapSink and HGridWindow.mapSource maps shared with other nodes. Each generated
 * statement also records the imports it needs through addToImportMap. createDocument and isValid
 * read the first previous node, and readFromCSD restores size, enabled state and description from
 * an XML element.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Each constructor sets the node type, the "SPL_" prefix and stream counts of 1 previous and 100
 * next, so a splitter has a single input feeding many branches.
 */
public class PipeSplitterNode extends PipeNode {

  /**
   * Only assertionLevel and assertion feed code generation, through createAssertionLevel and
   * createAssertion; the other strings are only stored and returned.
   */
  private String assertionLevel = "";
  private String assertion = "";
  private String fieldArgumentSelector = "";
  private String outputFieldSelector = "";
  private String fieldDeclaration = "";
  private String patternString = "";

  /**
   * Position and size values that are only set and read through the accessors below; no method of
   * this class uses them.
   */
  private int posx = 0, posy = 0, posxIR = 0, posyIR = 0, posxOR = 0, posyOR = 0, widthIR = 0, 
      heightIR = 0, widthOR = 0, heightOR = 0;
  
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

  /**
   * Sets the same type, prefix and stream counts as the other constructors but loads no icon and
   * leaves maxPrevNode as inherited.
   */
  public PipeSplitterNode(){
    super();
    this.setNodeType(Node.PIPESPLITTER);
    setPrefix("SPL_");
    prevStreamCount=1;
    nextStreamCount=100;

    label = "Splitter";
    this.type = "PIPESPLITTER";
  }

  /**
   * The only constructor that caps previous nodes at one and loads the splitter icon.
   */
  public PipeSplitterNode(String nodeName) {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = "Splitter";
    this.type = "PIPESPLITTER";
    maxPrevNode = 1;
    this.getImage().loadImage(PipeNode.class.getResource("ic_new_split.png"), false);
    this.setImageName("ic_new_split.png");
    this.setNodeType(Node.PIPESPLITTER);
    setPrefix("SPL_");
    prevStreamCount=1;
    nextStreamCount=100;
  }

  /**
   * Shows the given label and makes it editable on a single click; no icon is loaded here.
   */
  public PipeSplitterNode(String nodeName, String label) {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = label;
    this.type = "PIPESPLITTER";
    this.getLabel().setText(label);
    this.setNodeType(Node.PIPESPLITTER);
    this.getLabel().setEditOnSingleClick(true);
    setPrefix("SPL_");
    prevStreamCount=1;
    nextStreamCount=100;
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
   * Returns the stored level text unchanged and registers the AssertionLevel import so code that
   * uses the text compiles.
   */
  public String createAssertionLevel() {
    String result = getAssertionLevel();
    addToImportMap("AssertionLevel", "cascading.operation.AssertionLevel");
    return result;
  }

  /**
   * The stored text is used as a class name in both the expression and the import; for example
   * "Foo" gives "new Foo()" and the import cascading.operation.assertion.Foo.
   */
  public String createAssertion() {
    String result = "new " + getAssertion() + "()";
    addToImportMap(getAssertion(), "cascading.operation.assertion." + getAssertion());
    return result;
  }

  /**
   * Each output name is looked up by trimmed text among the input names, and the index of every
   * match is appended in output order. For example fieldIn "a, b, c" and fieldOut "c,a" give "new
   * int[]{2,0}"; an unknown output name adds nothing, and no match at all gives "new int[]{}".
   */
  public String getArrayOfInt(String fieldIn, String fieldOut) {
    String result="";
    String [] arrfieldIn=fieldIn.trim().split(",");
    String [] arrfieldOut=fieldOut.trim().split(",");
    for(int i=0; i< arrfieldOut.length; i++){
      String strfieldOut=arrfieldOut[i].trim();
      for(int j=0; j< arrfieldIn.length; j++){
        String strfieldIn=arrfieldIn[j].trim();
        if(strfieldOut.equals(strfieldIn)){
          if(result.equals("")){
            result=""+j;
          }else{
            result=result+","+j;
          }
        }
      }
    }
    if(result.equals("")){
      result="";
    }
    result ="new int[]{"+ result +"}";
    return result;
  }

  /**
   * Same matching as getArrayOfInt, but when no name matches the result is "new int[]{-1}" rather
   * than an empty array.
   */
  public String getArrayOfIntOrg(String fieldIn, String fieldOut) {
    String result="";
    String [] arrfieldIn=fieldIn.trim().split(",");
    String [] arrfieldOut=fieldOut.trim().split(",");
    for(int i=0; i< arrfieldOut.length; i++){
      String strfieldOut=arrfieldOut[i].trim();
      for(int j=0; j< arrfieldIn.length; j++){
        String strfieldIn=arrfieldIn[j].trim();
        if(strfieldOut.equals(strfieldIn)){
          if(result.equals("")){
            result=""+j;
          }else{
            result=result+","+j;
          }
        }
      }
    }
    if(result.equals("")){
      result="-1";
    }
    result ="new int[]{"+ result +"}";
    return result;
  }

  @Override
  public String createDocument() {
    StringBuilder builder = new StringBuilder();
    PipeNode pn = (PipeNode) this.getPrevNode().get(0);
    Vector nextNode = this.getNextNode();
    String nextStr = "";
    for(int i=0;i<nextNode.size();i++){
      PipeNode nn = (PipeNode)nextNode.get(i);
      if(i==0){
        nextStr = "<i>'"+nn.getLabel().getText()+"'</i>";
      }else if(i==nextNode.size()-1){
        nextStr = nextStr+" and <i>'"+nn.getLabel().getText()+"'</i>";
      }else{
        nextStr = nextStr+", <i>'"+nn.getLabel().getText()+"'</i>";
      }
    }

    builder.append(getDescParagraph());
    builder.append("<b>").append(this.getLabel().getText()).append("</b>").append(" duplicates the output of ").
      append("<i>'").append(pn.getLabel().getText()).append("'</i>").append(" into ").
      append(nextStr).
      append(".");

    builder.append("<br><br>");
    // Generating the description marks the node valid regardless of its connections.
    setValidNode(true);
    return builder.toString();
  }
  
  
  @Override
  public String createAssembly() {
    //siapkan prefix;
    String prefix = getPrefix();
    HfsNode hn = this.getNextHfsNode();
    // One tail per downstream node; the sink tail, if any, is added below.
    int endTail = this.getNextNode().size();
    
    // A downstream Hfs sink takes tail 0 and adds one more tail, so two next nodes plus a sink
    // give endTail 3.
    if(hn!=null){
      endTail += 1;
      String csdHfsName="FlowDef";
      String sinkHfsName=hn.getHfsName();
      // Inside a subflow the map key is the subflow name with dots turned into underscores and the
      // sink name gets the subflow order, so "a.b" with order 2 and sink "out" give key "a_b" and
      // name "out_2".
      if(this.getSubFlow()!=null){
        csdHfsName = this.getSubFlow().getCsdName().replace(".", "_");
        sinkHfsName = sinkHfsName +"_"+this.getSubFlow().getOrder();
      }

      // Each key collects "sinkName|expression" pairs joined by ":", for example
      // "s1|X.getTails()[0]:s2|Y.getTails()[0]".
      StringBuilder csdSb = (StringBuilder)HGridWindow.mapSink.get(csdHfsName);
      if(csdSb==null){
        StringBuilder sb = new StringBuilder();
        sb.append(sinkHfsName).append("|").append(this.getName()+".getTails()[0]");
        HGridWindow.mapSink.put(csdHfsName, sb);
      }else{
        csdSb.append(":").append(sinkHfsName).append("|").append(this.getName()+".getTails()[0]");
        HGridWindow.mapSink.put(csdHfsName, csdSb);
      }
    }
    
    // When the name does not come from the previous node, the generated line starts with the type,
    // so it declares the variable instead of assigning it.
    String str = "     ";
    if (namedByPrevNode()) {
      str = "     ";
    } else {
      str="     "+"PipeSplitter ";
    }
    this.setValidNode(true);
    PipeNode pn = null;
    Vector prevNode = this.getPrevNode();
    // pn stays null without a previous node, which sends generation to the source branch at the
    // end.
    if(prevNode.size()>0){
      pn = (PipeNode) prevNode.get(0);
    }
    String currentName = this.getName();

    //when the assign name is from the prev node
    if (pn != null) {
      // Node types Node.TRANSFORMATOR2 and Node.SPLITFILTER expose a pair of tails. Under
      // Node.TRANSFORMATOR2 a rejected-branch node reads tail 1 and any other node tail 0; under
      // Node.SPLITFILTER the tail is the node's position.
      if (pn.getNodeType() == Node.TRANSFORMATOR2) {
        //cari tail yang pertama
        String prevName = "";
        if (this.isRejectedNode()) {
          prevName = pn.getName() + ".getTails()[1]";
        } else {
          prevName = pn.getName() + ".getTails()[0]";
        }
        
        // With name "spl", pipe name "p", upstream expression "t.getTails()[1]", endTail 3 and
        // label "L" this emits spl= new PipeSplitter("p",t.getTails()[1],3,"SPL_L");
        String result = str+
                this.getName() +
                "= new PipeSplitter(" +
                "\"" + this.getPipeName() + "\"," +
                prevName + "," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";

        // With the counter enabled a setLabel call with the same prefixed label follows the
        // constructor line.
        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }

        this.addToImportMap("Pipe", "cascading.pipe.Pipe");
        this.addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");

        this.setValidNode(true);
        result = "     /*PipeSpliter instance of " + this.getLabel().getText() + "*/\n" + result;
        result = result + "\n";

        return result;
      } else if (pn.getNodeType() == Node.SPLITFILTER) {

        // a split filter's tail is this node's position among its next nodes
        int m = 0;
        // If this node is missing from the upstream list m stays 0; if it appears more than once
        // the last position wins.
        Vector vv = pn.getNextNode();
        for (int x = 0; x < vv.size(); x++) {
          if (vv.get(x) == this) {
            m = x;
          }
        }
        String prevName = pn.getName() + ".getTails()[" + m + "]";

        String result = str+
                this.getName() +
                "= new PipeSplitter(" +
                "\"" + this.getPipeName() + "\"," +
                prevName + "," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";

        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }

        this.addToImportMap("Pipe", "cascading.pipe.Pipe");
        this.addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");

        this.setValidNode(true);
        result = "     /*PipeSplitter instance of " + this.getLabel().getText() + "*/\n" + result;
        result = result + "\n";

        return result;
       
      }else  if (pn.getNodeType() == Node.PIPESPLITTER) {
        PipeSplitterNode psn = (PipeSplitterNode)pn;
        Vector prevNode2 = psn.getNextNode();
        int idx=0;
        for(int x=0; x< prevNode2.size(); x++){
          PipeNode ndchk2 = (PipeNode)prevNode2.get(x);
          if(ndchk2==this){
            idx=x;
          }        
        }
        // the previous splitter's first tail goes to its sink, if it has one
        int add=0;
        // Since the earlier splitter's tail 0 feeds its sink, its branch tails shift by one; being
        // its second next node (idx 1) with a sink selects tail 2.
        if(psn.getNextHfsNode()!=null){
          add=1;
        }
        String prevName = pn.getName()+".getTails()[" + (idx+add) + "]";
        
        // This form passes the upstream tail, tail count and label but no pipe-name string.
        String result = str+
                this.getName() +
                "= new PipeSplitter(" +
                prevName + "," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";

        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }

        result = "     /*PipeSplitter instance of " + this.getLabel().getText() + "*/\n" + result;
        result = result + "\n";
        addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");
        return result;
        
      } else {
        // Any other upstream type is referenced by its variable name directly rather than through
        // getTails().
        String prevName = pn.getName();
        
        String result = str+
                this.getName() +
                "= new PipeSplitter(" +
                prevName + "," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";

        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }


        result = "     /*PipeSplitter instance of " + this.getLabel().getText() + "*/\n" + result;
        result = result + "\n";

        addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");
        return result;
      }
    } else {
      // With no upstream node, the pipe is built from the pipe name, the previous pipe
      // expression (null when there is none) and the tail count. If the pipe name is empty, no
      // statement is generated and only the Hfs source registration and a newline remain.
      String result = "";
      if (!this.getPipeName().equals("") && this.getPrevPipe().equals("")) {
        result = str+ this.getName() +
                "= new PipeSplitter(" +
                "\"" + this.getPipeName() + "\"," +
                "null," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";


        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }


        this.addToImportMap("Pipe", "cascading.pipe.Pipe");
        this.addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");
        this.setValidNode(true);



      } else if (!this.getPipeName().equals("") && !this.getPrevPipe().equals("")) {

        // The previous pipe text is inserted verbatim as the second constructor argument.
        result = str+ this.getName() +
                "= new PipeSplitter(" +
                "\"" + this.getPipeName() + "\"," +
                this.getPrevPipe() + "," + endTail + ",\"" + prefix + this.getLabel().getText() + "\");\n";


        if (this.isEnabledCounter()) {
          result += "     "+currentName + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
        }


        this.addToImportMap("Pipe", "cascading.pipe.Pipe");
        this.addToImportMap("PipeSplitter", "cascading.solusi247.operation.PipeSplitter");
        this.setValidNode(true);

      }
//fungsi input hfs
      HfsNode hfsNode = this.getPrevHfsNode();
      // The source entry uses the plain variable name rather than a tail expression, with the same
      // key and subflow suffix rules as the sink entry.
      if(hfsNode!=null){
      String csdHfsName="FlowDef";
      String sinkHfsName=hfsNode.getHfsName();

      if(this.getSubFlow()!=null){
        csdHfsName = this.getSubFlow().getCsdName().replace(".", "_");
        sinkHfsName = sinkHfsName +"_"+this.getSubFlow().getOrder();
      }

      StringBuilder csdSb = (StringBuilder)HGridWindow.mapSource.get(csdHfsName);
      if(csdSb==null){
        StringBuilder sb = new StringBuilder();
        sb.append(sinkHfsName).append("|").append(this.getName());
        HGridWindow.mapSource.put(csdHfsName, sb);
      }else{
        csdSb.append(":").append(sinkHfsName).append("|").append(this.getName());
        HGridWindow.mapSource.put(csdHfsName, csdSb);
      }
    }
      
      // The trailing newline is added even when no statement was generated.
      result = result + "\n";
      return result;
    }

   
  }

  /**
   * Checks stop at the first failure, which records one error message and returns false; with no
   * previous node only the duplicate checks apply.
   */
  boolean isValid() {
    System.out.println("ISVALID");
    String result = Helper.duplicateField(this.getInFields());
    if (result != null) {
      addErrorList("Duplicate input Field : " + result);
      return false;
    }
    result = Helper.duplicateField(this.getOutFields());
    if (result != null) {
      addErrorList("Duplicate output Field : " + result);
      return false;
    }

    Vector prevNode = this.getPrevNode();
    if (prevNode.size() > 0) {

      PipeNode pn = null;

      pn = (PipeNode) prevNode.get(0);
      // All comparisons below are exact after trimming the whole string, so "a,b" and "a, b" count
      // as different field lists.
      String prevOutFields = pn.getOutFields().trim();
      String prevOutFieldsType = pn.getOutFieldsType().trim();


      String inFields = this.getInFields().trim();
      String inFieldsType = this.getInFieldsType().trim();

      String outFields = this.getOutFields().trim();
      String outFieldsType = this.getOutFieldsType().trim();

      if (!inFields.equals(prevOutFields)) {
        addErrorList("Input Fields don't match with output Fields of " + pn.getLabel().getText());
        return false;


      }
      // A splitter passes fields through unchanged, so its output list must equal its input list.
      if (!inFields.equals(outFields)) {
        addErrorList("Input Fields and output Fields don't match  ");
        return false;
      }
      if (!inFieldsType.equals(prevOutFieldsType)) {
        addErrorList("Input Fields Types don't match with output Fields Types of " + pn.getLabel().getText());
        return false;
      }
      if (!inFieldsType.equals(outFieldsType)) {
        addErrorList("Input Fields Types and output Fields Types don't match ");
        return false;
      }


    }

    return true;

  }

  @Override
  public void write2CSD(FileOutputStream fos) {
  }

  @Override
  public void readFromCSD(Element e) {
    this.setNodeType(Node.PIPESPLITTER);

    try {
      // If either size tag fails to parse, the exception is caught, so the size keeps its current
      // values.
      double h = Double.parseDouble(Helper.getTagValue("tinggi", e));
      double w = Double.parseDouble(Helper.getTagValue("lebar", e));
      this.setWidth((int) w);
      this.setHeight((int) h);
    } catch (Exception ex) {
    }

    String enabled = Helper.getTagValue("enabled", e).trim();
    // An empty enabled tag means enabled; Boolean.valueOf yields false for any text other than
    // "true" in any letter case.
    if (enabled.equals("")) {
      enabled = "true";
    }
    this.setEnabled(Boolean.valueOf(enabled).booleanValue());
    // Disabled nodes show a gray label, enabled ones black.
    if (this.isEnabled()) {
      this.getLabel().setTextColor(Color.BLACK);
    } else {
      this.getLabel().setTextColor(Color.GRAY);
    }

    String desc = Helper.getTagValue("description", e);
    // The stored description is passed through Helper.decodeSign before it is set.
    desc = Helper.decodeSign(desc);
    this.setDescription(desc);



  }
}
