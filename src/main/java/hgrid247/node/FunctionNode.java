/*
 * Builds the Java source for one function step of a node graph: the generated statement wraps the
 * upstream pipe in a cascading Each pipe that applies the node's function or filter.
 * createAssembly finds the input pipe expression from the first predecessor node and picks one
 * code template from the mix of selectors, pipe name and function or filter. It records the
 * imports that code needs and sets the node's valid flag. write2CSD and prepareForCopy emit the
 * same settings as indented tags, which readFromCSD parses back, so tag names and the tab, '|' and
 * ';' separators must stay in step across all three. createDocument gives an HTML description and
 * showDialog opens the editor dialog.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.FunctionDialogV1;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A graph node with one input and one output stream whose generated code is a single Each pipe fed
 * by its predecessor. It holds either a Function or a Filter (inherited state), or transform
 * operations, and it turns whichever is set into Java source text.
 */
public class FunctionNode
extends EachNode
{
  /**
   * Holds generated code that declares the function instance. createFunctionInstance resets it,
   * and createAssembly replaces it with function.getInstance() before splicing it in front of the
   * Each statement.
   */
  private String instanceCode3 = "";
  
  /**
   * Bare constructor for nodes built before their name is known, such as when read back from a
   * file. Unlike the named constructor it loads no icon and keeps the inherited maxPrevNode.
   */
  public FunctionNode()
  {
    setNodeType(Node.FUNCTION);
    setPrefix("FUN_");
    prevStreamCount = 1;
    nextStreamCount = 1;
    this.label = "Function";
    this.type = "FUNCTION";
  }
  
  /**
   * Main constructor for a new node on the canvas: it caps the node at one predecessor, which is
   * the only one createAssembly reads, and loads its icon.
   */
  public FunctionNode(String nodeName)
  {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = "Function";
    this.type = "FUNCTION";
    maxPrevNode = 1;
    // The icon is looked up relative to PipeNode's package, so ic_function.png must sit in that
    // resource folder. The image name is saved separately so the icon can be found again later.
    getImage().loadImage(PipeNode.class.getResource("ic_function.png"), false);
    setImageName("ic_function.png");
    setNodeType(Node.FUNCTION);
    setPrefix("FUN_");
    prevStreamCount = 1;
    nextStreamCount = 1;
  }
  
  /**
   * Constructor with a custom caption: the label widget shows labelText at once. Like the bare
   * constructor, it loads no icon and keeps the inherited maxPrevNode.
   */
  public FunctionNode(String nodeName, String labelText)
  {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = labelText;
    this.type = "FUNCTION";
    getLabel().setText(this.label);
    setNodeType(Node.FUNCTION);
    setPrefix("FUN_");
    prevStreamCount = 1;
    nextStreamCount = 1;
  }
  
  /**
   * Builds a declaration such as "<function> f_xxxxxx= new <function>(...);" into instanceCode3
   * and returns only the variable name. The constructor arguments depend on whether a field
   * declaration and a pattern are set.
   */
  @Override
  public String createFunctionInstance()
  {
    this.instanceCode3 = "";
    int idLength = getID().length();
    String id = getID();
    // The variable name is "f_" plus the last six characters of the ID, e.g. ID "node00123456"
    // gives "f_123456". An ID shorter than six characters makes substring throw.
    String instanceName = "f_" + id.substring(idLength - 6);
    String fieldsInstance = "";
    String patternInstance = "";
    // The field declaration is turned into a Fields constructor expression by
    // createFieldsInstance, and an empty declaration adds no argument.
    if (!getFieldDeclaration().equals("")) {
      fieldsInstance = createFieldsInstance(getFieldDeclaration());
    }
    // The pattern is wrapped in double quotes so it becomes a Java string literal in the generated
    // code, e.g. abc becomes "abc".
    if (!getPatternString().equals("")) {
      patternInstance = "\"" + getPatternString() + "\"";
    }
    // Four argument lists are possible: fields and pattern, fields only, pattern only, or none.
    // For example, fields F and pattern "a" give "(F,"a")".
    if ((!fieldsInstance.equals("")) && (!patternInstance.equals(""))) {
      this.instanceCode3 = 
      

        (this.instanceCode3 + "     " + getFunction() + " " + instanceName + "= new " + getFunction() + "(" + fieldsInstance + "," + patternInstance + ");\n");
    } else if ((!fieldsInstance.equals("")) && (patternInstance.equals(""))) {
      this.instanceCode3 = 
      

        (this.instanceCode3 + "     " + getFunction() + " " + instanceName + "= new " + getFunction() + "(" + fieldsInstance + ");\n");
    } else if ((fieldsInstance.equals("")) && (!patternInstance.equals(""))) {
      this.instanceCode3 = 
      

        (this.instanceCode3 + "     " + getFunction() + " " + instanceName + "= new " + getFunction() + "(" + patternInstance + ");\n");
    } else {
      this.instanceCode3 = 
      

        (this.instanceCode3 + "     " + getFunction() + " " + instanceName + "= new " + getFunction() + "( " + ");\n");
    }
    // The caller gets the variable name to refer to; the declaration text stays in instanceCode3.
    return instanceName;
  }
  
  /**
   * Builds the generated Each statement for this node. It first resolves the Java expression for
   * the input pipe, then chooses a template from the state of the argument selector, output
   * selector, pipe name and function or filter, and falls back to transform code when neither is
   * set. The result starts with a comment header naming the label.
   */
  @Override
  public String createAssembly()
  {
    PipeNode nodePipe = null;
    String pipeSource = "";
    // Only the first predecessor counts. It is cast to PipeNode, so every predecessor must be one.
    Vector nodes = getPrevNode();
    if (nodes.size() > 0) {
      nodePipe = (PipeNode)nodes.get(0);
    }
    // Default source with no prevPipe: the node's own name as a quoted string, which makes the
    // generated Each start from a new named pipe.
    if (getPrevPipe().equals("")) {
      pipeSource = "\"" + getName() + "\"";
    } else {
      pipeSource = getPrevPipe();
    }
    // A connected predecessor overrides the default: its variable name is used, with a tail index
    // when it is a splitting node.
    if (nodePipe != null)
    {
      pipeSource = nodePipe.getName();
      // A transformation node exposes two tails: index 1 carries its rejected rows and index 0 the
      // rest, chosen by this node's isRejectedNode flag.
      if (nodePipe.getType().equals("TRANSFORMATION"))
      {
        if (isRejectedNode()) {
          pipeSource = nodePipe.getName() + ".getTails()[1]";
        } else {
          pipeSource = nodePipe.getName() + ".getTails()[0]";
        }
      }
      else if (nodePipe.getNodeType() == Node.SPLITFILTER)
      {
        // The cast relies on node type Node.SPLITFILTER always being a SplitFilterNode. The tail
        // index is this node's position among the splitter's successors. It stays 0 if this node
        // is not found.
        SplitFilterNode node = (SplitFilterNode)nodePipe;
        int i = 0;
        nodes = node.getNextNode();
        for (int j = 0; j < nodes.size(); j++) {
          if (nodes.get(j) == this) {
            i = j;
          }
        }
        pipeSource = nodePipe.getName() + ".getTails()[" + i + "]";
      }
      else if (nodePipe.getNodeType() == Node.PIPESPLITTER)
      {
        // The cast relies on node type Node.PIPESPLITTER always being a PipeSplitterNode.
        PipeSplitterNode splitter = (PipeSplitterNode)nodePipe;
        // The search compares by reference. If this node is not among the splitter's successors
        // the index stays 0.
        int i = 0;
        nodes = splitter.getNextNode();
        for (int j = 0; j < nodes.size(); j++) {
          if (nodes.get(j) == this) {
            i = j;
          }
        }
        // When the splitter also feeds an Hfs node, that node takes tail 0 and every other tail
        // shifts by one. For example, this node at successor index 2 with an Hfs node present gets
        // getTails()[3].
        int k = 0;
        if (splitter.getNextHfsNode() != null) {
          k = 1;
        }
        pipeSource = nodePipe.getName() + ".getTails()[" + (i + k) + "]";
      }
    }
    String assembly = "";
    // If a predecessor already names the variable, the statement assigns to it; otherwise it
    // declares a new Pipe variable.
    if (namedByPrevNode()) {
      assembly = "     ";
    } else {
      assembly = "     Pipe ";
    }
    // The node starts invalid, so any setting combination that no branch below matches leaves it
    // invalid with no Each statement.
    setValidNode(false);
    if ((getFunction() == null) && (getFilter() == null) && (this.transOpr.size() == 0) && (this.identityOpr.size() == 0) && (this.rmTrasformVector.size() > 0))
    {
      // The RapidMiner path applies only when no function, filter, transform or identity operation
      // is set and only RapidMiner transforms are present. getRMTransInstance then supplies the
      // whole statement and the header prefix is dropped.
      addToImportMap("RapidMiner", "cascading.solusi247.rapidminer.*");
      addToImportMap("Pipe", "cascading.pipe.Pipe");
      addToImportMap("Each", "cascading.pipe.Each");
      addToImportMap("LogService", "com.rapidminer.tools.LogService");
      addToImportMap("Ontology", "com.rapidminer.tools.Ontology");
      assembly = getRMTransInstance();
      
      setValidNode(true);
      System.out.println("each -1");
    }
    else if ((getFunction() == null) && (getFilter() == null) && ((this.transOpr.size() > 0) || (this.identityOpr.size() > 0)))
    {
      // Transform or identity operations take over when neither function nor filter is set, and
      // getTransInstance supplies the whole statement.
      addToImportMap("Transform", "cascading.solusi247.transform.*");
      addToImportMap("Pipe", "cascading.pipe.Pipe");
      addToImportMap("Each", "cascading.pipe.Each");
      assembly = getTransInstance();
      
      setValidNode(true);
      System.out.println("each 0");
    }
    else if ((!pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() == null) && (getFilter() != null))
    {
      // Filter with argument selector: the statement declares an argSelector Fields object and
      // passes it with the filter to Each.
      Fields argFields = new Fields(this.fieldArgumentSelector);
      String fieldsCode = argFields.createInstance("argSelector");
      this.filter.getInstance();
      assembly = fieldsCode + assembly + getName() + "= new Each(" + pipeSource + ", " + argFields.getInstanceName() + ", " + this.filter.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      // Filter branches first set the node valid, then replace that with the filter's own
      // validity, so an incomplete filter keeps the node invalid.
      setValidNode(this.filter.getValidNode());
      System.out.println("each 3");
    }
    else if ((!pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      // Function with argument selector only. Unlike the other branches, the Fields value comes
      // from a call to a generated getField_<name>() method.
      this.instanceCode3 = this.function.getInstance();
      Fields argFields = new Fields(this.fieldArgumentSelector);
      argFields.createInstance("argSelector");
      String fieldsCode = "     Fields " + argFields.getInstanceName() + " = getField_" + argFields.getInstanceName() + "();\n";
      

      // The Fields instance is stored in the shared HGridWindow.mapField under the same name the
      // getter's suffix uses, so the name and the map key must match.
      HGridWindow.mapField.put(argFields.getInstanceName(), argFields.getFieldInstance());
      assembly = this.instanceCode3 + fieldsCode + assembly + getName() + "= new Each(" + pipeSource + ", " + argFields.getInstanceName() + ", " + this.function.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 4");
    }
    else if ((!pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (!getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      // Function with both selectors: the code declares the argument and output Fields and then
      // calls the four-argument Each(pipe, args, function, outputs).
      this.instanceCode3 = this.function.getInstance();
      Fields argFields = new Fields(this.fieldArgumentSelector);
      String fieldsCode = argFields.createInstance("argSelector");
      Fields outFields = new Fields(this.outputFieldSelector);
      String outFieldsCode = outFields.createInstance("outSelector");
      assembly = this.instanceCode3 + fieldsCode + outFieldsCode + assembly + getName() + "= new Each(" + pipeSource + ", " + argFields.getInstanceName() + ", " + this.function.getInstanceName() + ", " + outFields.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 5");
    }
    else if ((!pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() == null) && (getFilter() != null))
    {
      // Filter with no selectors: Each(pipe, filter).
      this.filter.getInstance();
      assembly = assembly + getName() + "= new Each(" + pipeSource + ", " + this.filter.getInstanceName() + ");\n";
      
      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      setValidNode(this.filter.getValidNode());
      System.out.println("each 6");
    }
    else if ((!pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      // Function with no selectors: the function declaration is followed by Each(pipe, function).
      this.instanceCode3 = this.function.getInstance();
      assembly = this.instanceCode3 + assembly + getName() + "= new Each(" + pipeSource + ", " + this.function.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 7");
    }
    else if ((!pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (!getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      // Function with output selector only: Each(pipe, function, outSelector).
      this.instanceCode3 = this.function.getInstance();
      Fields outFields = new Fields(this.outputFieldSelector);
      String fieldsCode = outFields.createInstance("outSelector");
      assembly = this.instanceCode3 + fieldsCode + assembly + getName() + "= new Each(" + pipeSource + ", " + this.function.getInstanceName() + ", " + outFields.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 8");
    }
    else if ((pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() == null) && (getFilter() != null))
    {
      // The remaining branches need an empty pipeSource and a set pipe name. The pipe is then
      // given as the quoted pipe name instead of a variable.
      this.filter.getInstance();
      Fields argFields = new Fields(this.fieldArgumentSelector);
      String fieldsCode = argFields.createInstance("argSelector");
      assembly = fieldsCode + assembly + getName() + "= new Each(\"" + getPipeName() + "\", " + argFields.getInstanceName() + ", " + this.filter.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      setValidNode(this.filter.getValidNode());
      System.out.println("each 11");
    }
    else if ((pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      this.instanceCode3 = this.function.getInstance();
      Fields argFields = new Fields(this.fieldArgumentSelector);
      String fieldsCode = argFields.createInstance("argSelector");
      assembly = this.instanceCode3 + fieldsCode + assembly + getName() + "= new Each(\"" + getPipeName() + "\", " + argFields.getInstanceName() + ", " + this.function.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 12");
    }
    else if ((pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (!getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      this.instanceCode3 = this.function.getInstance();
      Fields argFields = new Fields(this.fieldArgumentSelector);
      argFields.createInstance("argSelector");
      Fields outFields = new Fields(this.outputFieldSelector);
      outFields.createInstance("outSelector");
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 13");
    }
    else if ((pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() == null) && (getFilter() != null))
    {
      this.filter.getInstance();
      assembly = assembly + getName() + "= new Each(\"" + getPipeName() + "\", " + this.filter.getInstanceName() + ");\n";
      
      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      setValidNode(this.filter.getValidNode());
      System.out.println("each 14");
    }
    else if ((pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      this.instanceCode3 = this.function.getInstance();
      assembly = this.instanceCode3 + assembly + getName() + "= new Each(\"" + getPipeName() + "\", " + this.function.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 15");
    }
    else if ((pipeSource.equals("")) && (getFieldArgumentSelector().equals("")) && (!getOutputtFieldSelector().equals("")) && (!getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null))
    {
      this.instanceCode3 = this.function.getInstance();
      Fields outFields = new Fields(this.outputFieldSelector);
      String fieldsCode = outFields.createInstance("outSelector");
      assembly = this.instanceCode3 + fieldsCode + assembly + getName() + "= new Each(\"" + getPipeName() + "\", " + this.function.getInstanceName() + ", " + outFields.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
      System.out.println("each 16");
    }
    // Runs after the chain above for an Identity function with both selectors. It replaces the
    // text built by the both-selectors branch: no argument Fields is emitted, and the output
    // Fields goes in the second Each argument, before the function.
    if ((!pipeSource.equals("")) && (!getFieldArgumentSelector().equals("")) && (!getOutputtFieldSelector().equals("")) && (getPipeName().equals("")) && (getFunction() != null) && (getFilter() == null) && (getFunction().getFunctionName().equals("Identity"))) {
      String pipeDeclaration;
      // If the node's name equals the source expression, the existing variable is reassigned;
      // otherwise a new Pipe is declared.
      if (getName().equals(pipeSource)) {
        pipeDeclaration = "     ";
      } else {
        pipeDeclaration = "     Pipe ";
      }
      this.instanceCode3 = this.function.getInstance();
      Fields outFields = new Fields(this.outputFieldSelector);
      String outFieldsCode = outFields.createInstance("outSelector");
      assembly = this.instanceCode3 + outFieldsCode + pipeDeclaration + getName() + "= new Each(" + pipeSource + ", " + outFields.getInstanceName() + ", " + this.function.getInstanceName() + ");\n";
      

      addToImportMap("Each", "cascading.pipe.Each");
      setValidNode(true);
    }
    // These imports are recorded on every call, whichever branch ran.
    addToImportMap("Pipe", "cascading.pipe.Pipe");
    addToImportMap("cascading.jdbc", "cascading.jdbc.*");
    addToImportMap("cascading.operation.expression", "cascading.operation.expression.*");
    // The label text goes into a Java block comment in the generated source.
    String header = "     /*Each instance of " + getLabel().getText() + "*/\n";
    
    // Called after the statement is built and before the text is returned.
    prepareSourceNSink();
    return header + assembly + "\n";
  }
  
  @Override
  public String createDocument()
  {
    // Produces an HTML paragraph that names this node's label and the label of its first
    // predecessor.
    StringBuilder str = new StringBuilder();
    PipeNode nodePipe = null;
    if (getPrevNode().size() > 0) {
      nodePipe = (PipeNode)getPrevNode().get(0);
    }
    // With no predecessor there is nothing to describe: an empty string is returned and the valid
    // flag is not changed.
    if (nodePipe == null) {
      return "";
    }
    str.append(getDescParagraph());
    str.append("Function <b>").append(getLabel().getText()).append("</b>");
    str.append(" processes ").append(new StringBuilder(" the output of <i>'").append(nodePipe.getLabel().getText()).toString()).append("'</i> with custom function .");
    str.append("<br><br>");
    setValidNode(true);
    return str.toString();
  }
  
  @Override
  public String[] lineageField(String fieldName)
  {
    String[] lineage;
    return lineage = new String[] { fieldName };
  }
  
  @Override
  public void write2CSD(FileOutputStream stream)
  {
    try
    {
      stream.write(new StringBuilder("            <argumentSelector> ").append(getFieldArgumentSelector()).append("</argumentSelector>\n").toString().getBytes());
      stream.write(new StringBuilder("            <outputSelector> ").append(getOutputtFieldSelector()).append("</outputSelector>\n").toString().getBytes());
      stream.write(new StringBuilder("            <fieldDeclaration> ").append(getFieldDeclaration()).append("</fieldDeclaration>\n").toString().getBytes());
      stream.write(new StringBuilder("            <posxIR> ").append(getPosxIR()).append("</posxIR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <posyIR> ").append(getPosyIR()).append("</posyIR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <posxOR> ").append(getPosxOR()).append("</posxOR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <posyOR> ").append(getPosyOR()).append("</posyOR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <widhtIR> ").append(getWidthIR()).append("</widhtIR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <heightIR> ").append(getHeightIR()).append("</heightIR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <widthOR> ").append(getWidthOR()).append("</widthOR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <heightOR> ").append(getHeightOR()).append("</heightOR>\n").toString().getBytes());
      stream.write(new StringBuilder("            <filterInstance> ").append(getFilterInstance()).append("</filterInstance>\n").toString().getBytes());
      stream.write(new StringBuilder("            <chaining> ").append(isChaining()).append("</chaining>\n").toString().getBytes());
      // Filter predicates are written only when a filter is set, followed by its name and its
      // rows.
      Filter nodeFilter = null;
      if ((nodeFilter = getFilter()) != null)
      {
        stream.write(new StringBuilder("            <filterName> ").append(nodeFilter.getFilterName()).append("</filterName>\n").toString().getBytes());
        
        Vector rows = nodeFilter.getFieldRows();
        String predicates = "";
        // Each non-null row gives seven tab-separated cells, and rows are joined by '|'. For
        // example, rows (a,b,c,d,e,f,g) and (h,...,n) give "a\tb\tc\td\te\tf\tg|h\t...\tn". A null
        // cell becomes an empty string.
        for (int i = 0; i < rows.size(); i++)
        {
          Vector row = null;
          if ((row = (Vector)rows.get(i)) != null)
          {
            String col0 = "";
            col0 = (String)row.get(0);
            if (col0 == null) {
              col0 = "";
            }
            String col1 = "";
            col1 = (String)row.get(1);
            if (col1 == null) {
              col1 = "";
            }
            String col2 = "";
            col2 = (String)row.get(2);
            if (col2 == null) {
              col2 = "";
            }
            String col3 = "";
            col3 = (String)row.get(3);
            if (col3 == null) {
              col3 = "";
            }
            String col4 = "";
            col4 = (String)row.get(4);
            // Only the fifth cell (index 4) goes through Helper.encodeSign before it is written.
            col4 = Helper.encodeSign(col4);
            if (col4 == null) {
              col4 = "";
            }
            String col5 = "";
            col5 = (String)row.get(5);
            if (col5 == null) {
              col5 = "";
            }
            String col6 = "";
            col6 = (String)row.get(6);
            if (col6 == null) {
              col6 = "";
            }
            predicates = predicates + col0 + "\t" + col1 + "\t" + col2 + "\t" + col3 + "\t" + col4 + "\t" + col5 + "\t" + col6;
            if (i < rows.size() - 1) {
              predicates = predicates + "|";
            }
          }
        }
        stream.write(new StringBuilder("            <filter_predikat>").append(predicates).append("</filter_predikat>\n").toString().getBytes());
      }
      Function nodeFunction = null;
      // Function parameters are written only when a function is set, after its name.
      if ((nodeFunction = getFunction()) != null)
      {
        stream.write(new StringBuilder("            <functionName> ").append(nodeFunction.getFunctionName()).append("</functionName>\n").toString().getBytes());
        
        // Null rows are removed first, so every row read below has at least three cells.
        Vector rows = Helper.removeNullRowFunction(nodeFunction.getFieldRows());
        String parameters = "";
        for (int i = 0; i < rows.size(); i++)
        {
          Vector row = (Vector)rows.get(i);
          String col0 = (String)row.get(0);
          String col1 = (String)row.get(1);
          // The third cell is sign-encoded. readFromCSD runs decodeSign on the whole
          // function_parameter text before splitting it.
          String col2 = Helper.encodeSign((String)row.get(2));
          parameters = parameters + col0 + "\t" + col1 + "\t" + col2 + "\t";
          // The fourth value is a flag: it is written as "true" when the row has only three cells
          // or the cell is null. For example, row (x,int,v,false) gives "x\tint\tv\tfalse", and
          // rows are joined by ';'.
          if (row.size() > 3) {
            if (row.get(3) == null) {
              parameters = parameters + "true";
            } else if (((Boolean)row.get(3)).booleanValue()) {
              parameters = parameters + "true";
            } else {
              parameters = parameters + "false";
            }
          } else {
            parameters = parameters + "true";
          }
          if (i < rows.size() - 1) {
            parameters = parameters + ";";
          }
        }
        stream.write(new StringBuilder("            <function_parameter> ").append(parameters).append("</function_parameter>\n").toString().getBytes());
      }
    }
    catch (Exception e) {
      // Any I/O or cast failure is rethrown unchecked, so the caller's save fails instead of going
      // on silently.
      throw new RuntimeException(e);
    }
  }
  
  @Override
  public String prepareForCopy()
  {
    StringBuilder str = new StringBuilder();
    try
    {
      str.append(new StringBuilder("            <argumentSelector> ").append(getFieldArgumentSelector()).append("</argumentSelector>\n").toString());
      str.append(new StringBuilder("            <outputSelector> ").append(getOutputtFieldSelector()).append("</outputSelector>\n").toString());
      str.append(new StringBuilder("            <fieldDeclaration> ").append(getFieldDeclaration()).append("</fieldDeclaration>\n").toString());
      str.append(new StringBuilder("            <posxIR> ").append(getPosxIR()).append("</posxIR>\n").toString());
      str.append(new StringBuilder("            <posyIR> ").append(getPosyIR()).append("</posyIR>\n").toString());
      str.append(new StringBuilder("            <posxOR> ").append(getPosxOR()).append("</posxOR>\n").toString());
      str.append(new StringBuilder("            <posyOR> ").append(getPosyOR()).append("</posyOR>\n").toString());
      str.append(new StringBuilder("            <widhtIR> ").append(getWidthIR()).append("</widhtIR>\n").toString());
      str.append(new StringBuilder("            <heightIR> ").append(getHeightIR()).append("</heightIR>\n").toString());
      str.append(new StringBuilder("            <widthOR> ").append(getWidthOR()).append("</widthOR>\n").toString());
      str.append(new StringBuilder("            <heightOR> ").append(getHeightOR()).append("</heightOR>\n").toString());
      str.append(new StringBuilder("            <filterInstance> ").append(getFilterInstance()).append("</filterInstance>\n").toString());
      str.append(new StringBuilder("            <chaining> ").append(isChaining()).append("</chaining>\n").toString());
      Filter nodeFilter = null;
      if ((nodeFilter = getFilter()) != null)
      {
        str.append(new StringBuilder("            <filterName> ").append(nodeFilter.getFilterName()).append("</filterName>\n").toString());
        
        Vector rows = nodeFilter.getFieldRows();
        String predicates = "";
        for (int i = 0; i < rows.size(); i++)
        {
          Vector row = null;
          if ((row = (Vector)rows.get(i)) != null)
          {
            String col0 = "";
            col0 = (String)row.get(0);
            if (col0 == null) {
              col0 = "";
            }
            String col1 = "";
            col1 = (String)row.get(1);
            if (col1 == null) {
              col1 = "";
            }
            String col2 = "";
            col2 = (String)row.get(2);
            if (col2 == null) {
              col2 = "";
            }
            String col3 = "";
            col3 = (String)row.get(3);
            if (col3 == null) {
              col3 = "";
            }
            String col4 = "";
            col4 = (String)row.get(4);
            col4 = Helper.encodeSign(col4);
            if (col4 == null) {
              col4 = "";
            }
            String col5 = "";
            col5 = (String)row.get(5);
            if (col5 == null) {
              col5 = "";
            }
            String col6 = "";
            col6 = (String)row.get(6);
            if (col6 == null) {
              col6 = "";
            }
            predicates = predicates + col0 + "\t" + col1 + "\t" + col2 + "\t" + col3 + "\t" + col4 + "\t" + col5 + "\t" + col6;
            if (i < rows.size() - 1) {
              predicates = predicates + "|";
            }
          }
        }
        str.append(new StringBuilder("            <filter_predikat>").append(predicates).append("</filter_predikat>\n").toString());
      }
      Function nodeFunction = null;
      if ((nodeFunction = getFunction()) != null)
      {
        str.append(new StringBuilder("            <functionName> ").append(nodeFunction.getFunctionName()).append("</functionName>\n").toString());
        
        Vector rows = Helper.removeNullRowFunction(nodeFunction.getFieldRows());
        String parameters = "";
        for (int i = 0; i < rows.size(); i++)
        {
          Vector row = (Vector)rows.get(i);
          String col0 = (String)row.get(0);
          String col1 = (String)row.get(1);
          String col2 = Helper.encodeSign((String)row.get(2));
          parameters = parameters + col0 + "\t" + col1 + "\t" + col2 + "\t";
          if (row.size() > 3) {
            if (row.get(3) == null) {
              parameters = parameters + "true";
            } else if (((Boolean)row.get(3)).booleanValue()) {
              parameters = parameters + "true";
            } else {
              parameters = parameters + "false";
            }
          } else {
            parameters = parameters + "true";
          }
          if (i < rows.size() - 1) {
            parameters = parameters + ";";
          }
        }
        str.append(new StringBuilder("            <function_parameter> ").append(parameters).append("</function_parameter>\n").toString());
      }
    }
    catch (Exception e) {}
    return str.toString();
  }
  
  /**
   * Shows the wait cursor on the parent view while FunctionDialogV1 is built and shown for this
   * node with the given option.
   */
  @Override
  public void showDialog(String option)
  {
    // The dialog is modal, so the cursor is reset only after it closes.
    Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    getParentView().setCursor(waitCursor);
    
    FunctionDialogV1 dialog = new FunctionDialogV1(getParentView().getFrame(), true, this, option, getParentView().getParentWindow());
    dialog.setProjectWindow(getParentView().getParentWindow());
    dialog.setVisible(true);
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    getParentView().setCursor(defaultCursor);
  }
  
  /**
   * Restores the node from an element written by write2CSD or prepareForCopy, then rebuilds the
   * function and filter objects from their encoded rows.
   */
  @Override
  public void readFromCSD(Element element)
  {
    setNodeType(Node.FUNCTION);
    String tagText = "";
    String pattern = "";
    String name = "";
    setFieldArgumentSelector(Helper.getTagValue("argumentSelector", element));
    setOutputFieldSelector(Helper.getTagValue("outputSelector", element));
    setFieldDeclaration(Helper.getTagValue("fieldDeclaration", element));
    
    int posxIR = Helper.getIntTagValue("posxIR", element);
    int posyIR = Helper.getIntTagValue("posyIR", element);
    int posxOR = Helper.getIntTagValue("posxOR", element);
    int posyOR = Helper.getIntTagValue("posyOR", element);
    setPosxIR(posxIR);
    setPosyIR(posyIR);
    setPosxOR(posxOR);
    setPosyOR(posyOR);
    
    // The width tag is read under the same spelling write2CSD uses.
    int widthIR = Helper.getIntTagValue("widhtIR", element);
    int heightIR = Helper.getIntTagValue("heightIR", element);
    int widthOR = Helper.getIntTagValue("widthOR", element);
    int heightOR = Helper.getIntTagValue("heightOR", element);
    setWidthIR(widthIR);
    setHeightIR(heightIR);
    setWidthOR(widthOR);
    setHeightOR(heightOR);
    
    setFilterInstance(Helper.getTagValue("filterInstance", element));
    // The chaining tag text is trimmed and parsed as a Boolean, so any text other than "true" in
    // any letter case gives false.
    setChaining(new Boolean(Helper.getTagValue("chaining", element).trim()).booleanValue());
    setFilterInstance(Helper.getTagValue("filterInstance", element));
    
    name = Helper.getTagValue("functionName", element);
    // A missing functionName tag clears the function, while an empty name leaves the current
    // function as it is.
    if (name != null)
    {
      if (!name.equals(""))
      {
        Function nodeFunction = null;
        nodeFunction = new Function();
        // The rebuilt function shares this node's ID and has the node set as its parent.
        nodeFunction.setID(getID());
        nodeFunction.setFunctionName(name);
        tagText = Helper.getTagValue("function_parameter", element);
        tagText = Helper.decodeSign(tagText);
        Vector parameterRows = Helper.createFunctionParameter(tagText);
        
        nodeFunction.setParent(this);
        setFunction(nodeFunction);
        // A null result from the function_parameter tag falls back to the older separate tags. If
        // those also yield nothing, the function keeps no rows.
        if (parameterRows != null)
        {
          nodeFunction.setFieldRows(parameterRows);
        }
        else
        {
          // older files store the function's fields and pattern in separate tags
          Vector fallbackRows = null;
          tagText = Helper.getTagValue("functionField", element);
          pattern = Helper.getTagValue("functionPattern", element);
          fallbackRows = Helper.createFunctionParameter(tagText, pattern);
          if (fallbackRows != null) {
            nodeFunction.setFieldRows(fallbackRows);
          }
        }
      }
    }
    else
    {
      setFunction(null);
    }
    name = Helper.getTagValue("filterName", element);
    if (name != null)
    {
      // Filter handling mirrors the function: a missing tag clears the filter, and an empty name
      // leaves it unchanged.
      if (!name.equals(""))
      {
        Filter nodeFilter = new Filter();
        nodeFilter.setID(getID());
        nodeFilter.setFilterName(name);
        // The predicate text is read without trimming, because its cells are tab-separated:
        // trimming would strip the tabs that mark an empty first or last cell.
        tagText = Helper.getTagValueNoTrim("filter_predikat", element);
        
        Vector predicateRows = null;
        if ((predicateRows = Helper.createFilterPredikat(tagText)) != null) {
          nodeFilter.setFieldRows(predicateRows);
        }
        nodeFilter.setParent(this);
        setFilter(nodeFilter);
      }
    }
    else
    {
      setFilter(null);
    }
    // A missing or empty enabled tag means enabled, so files without the tag load as active nodes.
    String enabledText = Helper.getTagValue("enabled", element).trim();
    if (enabledText.equals("")) {
      enabledText = "true";
    }
    setEnabled(Boolean.valueOf(enabledText).booleanValue());
    
    
    setEnabled(new Boolean(enabledText).booleanValue());
    // Disabled nodes show a gray label; enabled ones show black.
    if (isEnabled()) {
      getLabel().setTextColor(Color.BLACK);
    } else {
      getLabel().setTextColor(Color.GRAY);
    }
    // The description is stored sign-encoded and decoded here.
    String description = Helper.getTagValue("description", element);
    setDescription(Helper.decodeSign(description));
  }
}
