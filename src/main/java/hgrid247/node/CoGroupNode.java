/*
 * Models a join node of a graphical flow editor and turns its settings into Java source text that
 * builds a Cascading CoGroup, along with an HTML description and an XML fragment for saving and
 * copying. The settings are plain strings, filled by the join dialogs or by readFromCSD, while
 * constructNode takes the left and right names and the combined output fields from the previous
 * nodes. createAssembly checks those strings, rebuilds prevPipe through constructPrevPipe, then
 * picks one code shape by which settings are empty, asking the helper methods for the pipe list,
 * Fields declarations, tail-indexed input names and joiner expression it splices in. write2CSD,
 * prepareForCopy and readFromCSD share one set of tags, so a setting added to one has to be added
 * to all three.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.node.dialog.CoGroupDialog;
import hgrid247.node.dialog.CoGroupDialogNew;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Every setting below starts as the empty string, which createAssembly and validGroup read as not
 * set; their equals checks are called on the values themselves, so storing null through a setter
 * would make them throw.
 */
@SuppressWarnings("serial")
public class CoGroupNode extends PipeNode 
{	   
  /**
   * Grouping fields for the plain group shapes: a single comma list such as "A,B", or several
   * lists separated by ';' such as "A,B;A,C". The branches that build a Fields[] array demand the
   * ';', while the self-join branches hand the whole string to one Fields object.
   */
  private String groupFields = "";
  /**
   * Self-join count copied verbatim into the generated constructor call of the one-input branches;
   * nothing here parses or range-checks it, so any text ends up in the generated source as typed.
   */
  private String numSelfJoins = "";
  /**
   * Comma list of output names; when non-empty it selects the branches that add a declared Fields
   * argument after the grouping or join keys.
   */
  private String declaredFields = "";
  /**
   * Joiner name or expression; convertJoiner maps the five known names to constructor calls and
   * passes anything else through, and a non-empty value selects the branches that add a joiner
   * argument.
   */
  private String joiner = "";
  /**
   * Name of the left input pipe; constructNode sets it from the first previous node when there are
   * exactly two, and getNewLhs appends a tail index to it.
   */
  private String lhs = "";
  /**
   * Left join keys as a comma list, paired by position with rhsGroupFields; createAssembly and
   * validGroup reject the node when the two lists split into different counts.
   */
  private String lhsGroupFields = "";
  /**
   * Name of the right input pipe, set from the second previous node and extended by getNewRhs.
   */
  private String rhs = "";
  /**
   * Right join keys as a comma list, matched by position with lhsGroupFields.
   */
  private String rhsGroupFields = "";
  /**
   * When non-empty, emitted in quotes as the first argument of the generated CoGroup, selecting
   * the named variant of each shape.
   */
  private String groupName = "";
  /**
   * One key list used for both inputs; a non-empty value rules out every branch except the last
   * two, which pass the same Fields instance as left and right keys.
   */
  private String commonField = "";
  
  /**
   * Raw maps held by this node and exposed only through the accessors below; no method in this
   * class reads or fills them.
   */
  private Map mapInputField = new HashMap();
	private Map mapOutputField = new HashMap(); 
	
	public Map getMapOutputField() {
		return mapOutputField;
	}

	public void setMapOutputField(Map mapOutputField) {
		this.mapOutputField = mapOutputField;
	}

	public Map getMapInputField() {
		return mapInputField;
	}

	public void setMapInputField(Map mapInputField) {
		this.mapInputField = mapInputField;
	}
  
  /**
   * Sets type data and the stream counts only; unlike the one-argument constructor it gives no
   * node name, loads no icon and leaves maxPrevNode as inherited.
   */
  public CoGroupNode() 
  {
    setNodeType(Node.COGROUP);
    setPrefix("JOI_");
    this.prevStreamCount = 2;
    this.nextStreamCount = 1;
    this.type = "COGROUP";
    this.label = "Join";
  }
  
  /**
   * Allows up to ten previous nodes. The icon is loaded as a class resource relative to PipeNode,
   * so ic_cogroup.png has to sit in PipeNode's package on the classpath.
   */
  public CoGroupNode(String nodeName)
  {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = "Join";
    this.type = "COGROUP";
    this.maxPrevNode = 10;   
    this.getImage().loadImage(PipeNode.class.getResource("ic_cogroup.png"), false);
    this.setImageName("ic_cogroup.png");
    this.setNodeType(Node.COGROUP);
    setPrefix("JOI_");
    prevStreamCount = 2;    
    nextStreamCount = 1;
  }
  
  /**
   * Puts the given text on the label and records the icon name, but does not load the image or
   * change maxPrevNode as the one-argument constructor does.
   */
  public CoGroupNode(String nodeName, String label)
  {
    super(nodeName);
    this.nodeName = nodeName;
    this.label = label;
    this.type = "COGROUP"; 
    this.getLabel().setText(label); 
    this.setImageName("ic_cogroup.png");
    this.setNodeType(Node.COGROUP);
    setPrefix("JOI_");
    prevStreamCount = 2;    
    nextStreamCount = 1;
  }

  public void setGroupName(String groupName)
  {
  	this.groupName = groupName;
  }

  public String getGroupName()
  {
  	return this.groupName;
  }
  
  public void setGroupFields(String groupFields)
  {
    this.groupFields = groupFields;
  }
  
  public String getGroupFields()
  {
    return this.groupFields;
  }
  
  public void setNumSelfJoins(String numSelfJoins)
  {
    this.numSelfJoins = numSelfJoins;
  }
  
  public String getNumSelfJoins()
  {
    return this.numSelfJoins;
  }

  public void setDeclaredFields(String declaredFields)
  {
    this.declaredFields = declaredFields;
  }
  
  public String getDeclaredFields()
  {
    return this.declaredFields;
  }
  
  public void setJoiner(String joiner)
  {
    this.joiner = joiner;
  }
  
  public String getJoiner()
  {
    return this.joiner;
  }
  
  public void setLhs(String lhs)
  {
    this.lhs = lhs;
  }
  
  public String getLhs()
  {
    return this.lhs;
  }
  
  public void setRhs(String rhs)
  {
    this.rhs = rhs;
  }
  
  public String getRhs()
  {
    return this.rhs;
  }
  
  public void setLhsGroupFields(String lhsGroupFields)
  {
    this.lhsGroupFields = lhsGroupFields;
  }
  
  public String getLhsGroupFields()
  {
    return this.lhsGroupFields;
  }
  
  public void setRhsGroupFields(String rhsGroupFields)
  {
    this.rhsGroupFields = rhsGroupFields;
  }
  
  public String getRhsGroupFields()
  {
    return this.rhsGroupFields;
  }
  
  public String getCommonField()
  {
  	return commonField;
  }
  
  public void setCommonField(String commonField)
  {
  	this.commonField = commonField;
  }
  
  /**
   * Trims the joiner and compares it with five names; "InnerJoin" matches in any letter case, the
   * other four only in exact case. For example " LeftJoin " gives "new LeftJoin()", while
   * "leftjoin" or "new MyJoiner()" comes back untouched and is inserted into the generated call as
   * typed; an empty joiner comes back empty.
   */
  public String convertJoiner()
  {
    String result = "";
    
    if (joiner.trim().equalsIgnoreCase("InnerJoin"))
    {
      result = "new InnerJoin()";
    }
    else if (joiner.trim().equals("LeftJoin"))
    {
      result = "new LeftJoin()";
    }
    else if (joiner.trim().equals("MixedJoin"))
    {
      result = "new MixedJoin()";
    }
    else if (joiner.trim().equals("OuterJoin"))
    {
      result = "new OuterJoin()";
    }
    else if (joiner.trim().equals("RightJoin"))
    {
      result = "new RightJoin()";
    }
    else
      result = joiner;
    
    return result;
  } 
  
  /**
   * Returns the right input's pipe name, with a tail index appended when that input is a node
   * whose output is spread over several tails. It looks the node up by id, so prevIDs needs at
   * least two entries and the id must be present in the chosen flow map.
   */
  public String getNewRhs()
  {  	
  	String newRhs = this.getRhs();
  	// Index 1 of prevIDs is taken as the right input, the same position createDocument and
  	// constructNode use for the second previous node.
  	String rhsNodeID = (String) prevIDs.get(1);  
  	PipeNode rhsNode;
  	  	
  	// Nodes inside a subflow are looked up in that subflow's map; otherwise the parent view's map
  	// holds them.
  	if (getSubFlow() == null)
  		rhsNode = (PipeNode) this.getParentView().getMapFlow().get(rhsNodeID);
  	else
  		rhsNode = (PipeNode) this.getSubFlow().getMapFlow().get(rhsNodeID);
  	
  	// Example: a right input named "t1" that is a rejected node becomes "t1.getTails()[1]", and a
  	// non-rejected one "t1.getTails()[0]".
  	if (rhsNode.getType().equals("TRANSFORMATION"))
  	{
  		if (rhsNode.isRejectedNode())
  			newRhs = newRhs + ".getTails()[1]";
    	else
    		newRhs = newRhs + ".getTails()[0]";
  	}
  	
  	// splitter node
  	if (rhsNode.getNodeType() == Node.PIPESPLITTER)
  	{
  		int index = 0;
  		
  		PipeSplitterNode splitterNode = (PipeSplitterNode) rhsNode;
  		Vector nextNodeList = splitterNode.getNextNode();
  		
  		// Finds this node's position among the splitter's next nodes by identity; the last match
  		// wins, and if this node is absent the index stays 0.
  		for (int i=0; i<nextNodeList.size(); i++)
  			if (nextNodeList.get(i) == this)
  				index = i;
  		  		
  		// When the splitter also feeds an Hfs node, that tail comes first, so the branch tails are
  		// shifted up by one.
  		int offset = 0;
  		if (splitterNode.getNextHfsNode() != null)
  			offset = 1;  		
  		  		
  		// Example: this node is the third next node (index 2) and an Hfs node is attached, giving
  		// "<name>.getTails()[3]"; without the Hfs node it would be [2].
  		newRhs = newRhs + ".getTails()[" + (index + offset) + "]";
  	}
  	
  	// split filter node
  	if (rhsNode.getNodeType() == Node.SPLITFILTER)
  	{
  		int index = 0;
  		
  		SplitFilterNode splitterNode = (SplitFilterNode) rhsNode;
  		Vector nextNodeList = splitterNode.getNextNode();
  			  		
  		for (int i=0; i<nextNodeList.size(); i++)
  			if (nextNodeList.get(i) == this)
  				index = i;
  		
  		// A split filter has no extra Hfs tail, so the position is used unchanged.
  		newRhs = newRhs + ".getTails()[" + index + "]";
  	}
 		
  	return newRhs;  	
  }
  
  /**
   * Mirror of getNewRhs for the left input, found through prevIDs index 0 and given the same tail
   * rules for splitters and split filters.
   */
  public String getNewLhs()
  {
    String newLhs = this.getLhs();
    String rhsNodeID = (String) prevIDs.get(0);
    
    PipeNode lhsNode;
    
    if (getSubFlow() == null)
    	lhsNode = (PipeNode) this.getParentView().getMapFlow().get(rhsNodeID);
    else
    	lhsNode = (PipeNode) this.getSubFlow().getMapFlow().get(rhsNodeID);
    
    // The left side checks node type Node.TRANSFORMATOR2 where the right side checks the
    // "TRANSFORMATION" type name; both then pick tail 1 for rejected output and tail 0 otherwise.
    if (lhsNode.getNodeType() == Node.TRANSFORMATOR2)
    {
    	if (lhsNode.isRejectedNode())
    	{
    		newLhs = newLhs + ".getTails()[1]";
    	}
    	else
      	newLhs = newLhs + ".getTails()[0]";
    }
    
    // splitter node
    if (lhsNode.getNodeType() == Node.PIPESPLITTER)
  	{
  		int index = 0;
  		
  		PipeSplitterNode splitterNode = (PipeSplitterNode) lhsNode;
  		Vector nextNodeList = splitterNode.getNextNode();
  			  		
  		// Same identity search as in getNewRhs: the last matching position, or 0 when this node is
  		// not among the splitter's next nodes.
  		for (int i=0; i<nextNodeList.size(); i++)
  			if (nextNodeList.get(i) == this)
  				index = i;
  		
  		// The Hfs tail shift applies here exactly as on the right side.
  		int offset = 0;
  		if (splitterNode.getNextHfsNode() != null)
  			offset = 1;
  		
  		newLhs = newLhs + ".getTails()[" + (index + offset) + "]";
  	}
    
  	// split filter node
  	if (lhsNode.getNodeType() == Node.SPLITFILTER)
  	{
  		int index = 0;
  		
  		SplitFilterNode splitterNode = (SplitFilterNode) lhsNode;
  		Vector nextNodeList = splitterNode.getNextNode();
  			  		
  		for (int i=0; i<nextNodeList.size(); i++)
  			if (nextNodeList.get(i) == this)
  				index = i;
  			
  		newLhs = newLhs + ".getTails()[" + index + "]";
  	}
  	
    return newLhs;
  }

  /**
   * Splits prevPipe on commas and emits one statement declaring a pipe array named after this
   * node. Example: prevPipe "a,b,c" gives "     Pipe[] <name>_pipes =Pipe.pipes(a, b, c );".
   * Tokens are not trimmed, so spaces inside prevPipe reach the output.
   */
  public String createPipeArray()
  {
    StringTokenizer st = new StringTokenizer(prevPipe, ",");
    String result = "";
    int length = st.countTokens();
    String item;
    
    // With zero or one pipe there is nothing to combine, and the empty result means no
    // <name>_pipes array is declared.
    if (length <= 1)
    {
      return "";
    }
    
    int counter = 0;
    result = "     Pipe[] " + this.getName() + "_pipes =Pipe.pipes(";
    while (st.hasMoreElements())
    {
      item = (String) st.nextElement();
      counter++;
      // The counter tells the last token apart, which ends the call with " );" instead of a
      // separating ", ".
      if (counter < length) 
        result = result + item + ", ";
      else
        result = result + item + " );";
    }
    
    return result;
  }
  
  /**
   * Produces the same comma list as createPipeArray but bare, for direct use as constructor
   * arguments: "a,b,c" gives "a, b, c". Zero or one pipe gives "", and the debug line logs the raw
   * prevPipe first.
   */
  public String createDeretPipe()
  {
    Helper.debug(this.getClass(), "prevPipe :"+prevPipe);
    StringTokenizer st = new StringTokenizer(prevPipe, ",");
    String result = "";
    int length = st.countTokens();
    String item;
    
    if (length <= 1)
    {
      return "";
    }
    
    int counter = 0;
    while (st.hasMoreElements())
    {
      item = (String) st.nextElement();
      counter++;
      if (counter < length) 
        result = result + item + ", ";
      else
        result = result + item;
    }
    
    return result;
  }
  
  /**
   * Turns a field spec into Fields declaration text named <name>_flds and registers the Fields
   * import. One group, "A,B", gives "     Fields <name>_flds = new Fields("A", "B" );"; several,
   * "A,B;A,C", give "     Fields[] <name>_flds = Fields.fields(new Fields("A", "B" ),new
   * Fields("A", "C" ));". Each name is trimmed and quoted.
   */
  public String createFieldsArray(String fieldSpec)
  {
    //Expected input field spec:
    //A,B,C
    //A,B;A,C;A,C,D
    
    StringTokenizer st = new StringTokenizer(fieldSpec, ";");
    String result = "";
    // StringTokenizer skips empty tokens, so "A,B;" counts as one group and takes the
    // single-Fields form, while an empty spec counts zero and falls into the array form with no
    // elements.
    int length = st.countTokens();
    String item;
    
    if (length == 1)
    {
      item = (String) st.nextElement();
    	
    	StringTokenizer st2 = new StringTokenizer(item, ",");
    	int length2 = st2.countTokens();
    	
    	result = "     Fields " + this.getName() + "_flds = new Fields(";
    	int counter2 = 0;
    	String item2;
    	while (st2.hasMoreElements()) 
    	{
    		item2 = (String) st2.nextElement();
    		counter2++;
    		
    		// Every name but the last is followed by ", "; the last gets a single space before the
    		// closing parenthesis added below.
    		if (counter2 < length2)
    			result = result + "\"" + item2.trim() + "\", ";
    		else
    			result = result + "\"" + item2.trim() + "\" ";
    	}
    	result = result + ");\n";
    	addToImportMap("Fields", "cascading.tuple.Fields");
    }
    else
    {
	    int counter = 0;
	    result = "     Fields[] " + this.getName() + "_flds = Fields.fields(";
	    while (st.hasMoreElements() ) 
	    {
	      item = (String) st.nextElement();
	      
	      StringTokenizer st2 = new StringTokenizer(item, ",");
	      int length2 = st2.countTokens();
	      
	      String sub_result = "";
	      int counter2 = 0;
	      String item2;
	      sub_result = "new Fields(";
	      while (st2.hasMoreElements() ) 
	      {
	    	item2 = (String) st2.nextElement();
	    	counter2++;
	    	if (counter2 < length2)
	    	{
	    		sub_result = sub_result + "\"" + item2.trim() + "\", ";
	    	}
	    	else
	    	{
		        sub_result = sub_result + "\"" + item2.trim() + "\" ";
	    	}
	      }          
	      sub_result = sub_result + ")";
	      
	      counter++;
	      // Groups are joined by a bare comma, and the last one gets no separator so the closing
	      // ");" follows it directly.
	      if (counter < length) 
	      {
	        result = result + sub_result + ",";
	      }
	      else
	      {
	        result = result + sub_result + "";
	      }
	    }
	    result = result + ");\n";
	    
	    addToImportMap("Fields", "cascading.tuple.Fields");
    }
    
    return result;
  }
  
  @Override
  public String createDocument()
  {
  	// Builds an HTML sentence naming this join, its joiner and its two inputs, after the inherited
  	// description paragraph. Only the first two previous nodes are described, so with three or
  	// more inputs the others are left out of the text.
  	StringBuilder doc = new StringBuilder();
  	PipeNode leftPipeNode = null;
  	PipeNode rightPipeNode = null;
  	
  	Vector prevNode = this.getPrevNode();
  	  	
  	doc.append(this.getDescParagraph());
  	
  	if (prevNode.size() > 0) 
  		leftPipeNode = (PipeNode) prevNode.get(0);
  	if (prevNode.size() > 1) 
  		rightPipeNode = (PipeNode) prevNode.get(1);
  	  	
  	// Without both inputs the whole text, the description paragraph included, is dropped and the
  	// validity flag is left as it was.
  	if (leftPipeNode != null && rightPipeNode != null)
  	{
  		String joiner = this.getJoiner();
  		
  		// A blank joiner is shown as "Inner Join"; only the local copy changes, not the stored
  		// joiner.
  		if (joiner.trim().equals("")) joiner = "Inner Join";
  		
  		doc.append("Joiner <b>").append(this.getLabel().getText()).append("</b>")
  			 .append(" joins ("+joiner+") ")
  			 .append("the outputs of <i>'")
  			 .append(leftPipeNode.getLabel().getText() + "'</i> and <i>'" +
  			  rightPipeNode.getLabel().getText())
  			 .append("'</i>");
  		
  		// An empty key list splits into one empty string, so with both lists empty the condition
  		// reads "->".
  		String[] leftPipeGroupFields = this.getLhsGroupFields().split(",");
  		String[] rightPipeGroupFields = this.getRhsGroupFields().split(",");
  		
  		String jcondition = "";
  		
  		// Pairs left and right join fields by position, e.g. "a,b" and "x,y" give "a->x and b->y".
  		// Only positions present in both lists are paired.
  		for (int i=0; i<leftPipeGroupFields.length && i<rightPipeGroupFields.length; i++)
  		{
  			if (i==0)
  				jcondition = leftPipeGroupFields[i] + "->" + rightPipeGroupFields[i];
  			else
  				jcondition = (jcondition + " and ") + (leftPipeGroupFields[i] + "->" + rightPipeGroupFields[i]);
  		}
  		
  		// Example: label "Join", joiner "LeftJoin", inputs labelled "A" and "B", keys "id" and
  		// "key" give "Joiner <b>Join</b> joins (LeftJoin) the outputs of <i>'A'</i> and <i>'B'</i>
  		// with join field (id->key)." followed by two line breaks.
  		doc.append(" with join field (" + jcondition + ").");
  		
  		doc.append("<br><br>");
  		
  		// Any described two-input join is marked valid here, whether or not its keys or joiner are
  		// filled in.
  		setValidNode(true);
  		return doc.toString();
  	}
  	else
  		return "";  
  }
  
  /**
   * Checks the settings, then builds Java statements for one CoGroup construction, chosen by which
   * settings are empty and how many previous nodes there are. Declarations the call depends on are
   * put in front of it, a setLabel call follows when counters are enabled, and a comment line
   * naming the node heads the result. A failed check returns "" after adding each problem to the
   * error list.
   */
  @Override
  public String createAssembly()
  {
    String assembly = "";
    String dummy = "";
    String prevPipeStr = "";
    String prefix = "JOI_";
    
    boolean valid = true;
    String problem = "";
    String lgf = this.getLhsGroupFields().trim();
    String rgf = this.getRhsGroupFields().trim();
    // With exactly two inputs both key lists are required. Because this check returns before any
    // branch, branches that need empty key lists can only be reached with some other number of
    // inputs.
    if (this.getNumPrevNode() == 2 && (lgf.equals("") || rgf.equals("")))
    {
    	problem = "Not Defined Join.";
    	addErrorList(problem);
    	valid = false;
    }
    // An empty list still splits into one element, so "" against "x" passes this count check and
    // only the two-input check above catches it. Example: "a,b" against "x" is 2 against 1 and
    // fails.
    int llen = lgf.split(",").length;
    int rlen = rgf.split(",").length;

    if (llen != rlen)
    {
    	problem = "Not valid join";
    	addErrorList(problem);
    	valid = false;
    }
    
    // A non-null result from Helper.duplicateField names the repeated field and fails the node;
    // input and output lists are checked separately.
    String dupField = Helper.duplicateField(getInFields());
    if (dupField != null)
    {
    	problem = "Duplicate input Field : "+dupField;
    	addErrorList(problem);
    	valid = false;
    }
    
    dupField = Helper.duplicateField(getOutFields());    
    if (dupField != null)
    {
    	problem = "Duplicate output Field : "+dupField;
      addErrorList(problem);
      valid = false;
    }        
    // All checks run before this return, so every problem found is added to the error list, not
    // just the first.
    if (!valid)
    {      
      this.setValidNode(false);
      return "";                           
    }
    
    // When namedByPrevNode() is true the statement assigns to an existing variable; otherwise it
    // declares a new Pipe variable.
    if (namedByPrevNode())
      prevPipeStr = "     ";
    else
      prevPipeStr = "     Pipe ";
    
    int numPrevNode = this.getNumPrevNode();
    
    // Validity starts false and each branch that emits code sets it true, but the flag is replaced
    // at the end by validGroup().
    this.setValidNode(false);
    // prevPipe has to be rebuilt before the branches, because their emptiness checks,
    // createPipeArray and createDeretPipe all read it.
    this.setPrevPipe(this.constructPrevPipe());
        
    // Only the two input names are set: the previous pipes are passed as a plain argument list,
    // e.g. prevPipe "a,b" gives "     Pipe <name>=new CoGroup(a, b);".
    if (!getPrevPipe().equals("") &&
        getGroupFields().equals("") &&
        getDeclaredFields().equals("") &&
        getGroupName().equals("") &&
        getNumSelfJoins().equals("") &&
        getJoiner().equals("") &&
        !getLhs().equals("") &&
        !getRhs().equals("") &&
        getLhsGroupFields().equals("") &&
        getRhsGroupFields().equals("") &&
        getCommonField().equals(""))       
    {
      String result = createDeretPipe();
      assembly += prevPipeStr + this.getName() + "=new CoGroup("+result+");\n";
      
      // With counters enabled the pipe is labelled with the "JOI_" prefix and the label text, e.g.
      // label "Join" gives <name>.setLabel("JOI_Join"). The same step repeats in the later
      // branches.
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+ 
      		".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") && 
             getGroupFields().contains(";") &&
             getCommonField().equals(""))
    {
      // Several ';'-separated groups: the pipe array and Fields array are declared first and the
      // CoGroup receives both by name. This shape does not check the input count.
      dummy = createPipeArray();

      dummy += "\n" + createFieldsArray(getGroupFields());

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup("+
        this.getName()+"_pipes,"+
        this.getName()+"_flds);\n";
      
      if (this.isEnabledCounter())
      {
        assembly += "     " + this.getName()+
        	".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      // Prepending puts the <name>_pipes and <name>_flds declarations ahead of the statement that
      // uses them.
      assembly = dummy + "\n" + assembly;
      this.setValidNode(true); 
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             getGroupFields().contains(";") &&
             getCommonField().equals(""))  
    {
      // Same arrays as the previous shape, plus a declared Fields instance and the converted
      // joiner as third and fourth arguments.
      dummy = createPipeArray();

      dummy += "\n" + createFieldsArray(getGroupFields());
      
      // This Fields is hgrid247's own class; the text from createInstance is emitted before the
      // call that refers to it through getInstanceName().
      Fields declaredFields = new Fields(getDeclaredFields());
      assembly += declaredFields.createInstance("declared");

      assembly += prevPipeStr + this.getName() + "= new CoGroup("+
        this.getName()+"_pipes,"+
        this.getName()+"_flds, "+declaredFields.getInstanceName()+", "+convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      // Final order: pipe array, fields array, declared Fields declaration, then the CoGroup
      // statement and its label.
      assembly = dummy + "\n" + assembly;
      this.setValidNode(true);
    }
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             !getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             numPrevNode == 1 && 
             getCommonField().equals(""))
    { 
      // Self-join shape for a single input: one Fields instance from groupFields, the pipe from
      // prevPipe, and numSelfJoins as given.
      Fields arrFields = new Fields(getGroupFields());
      dummy = arrFields.createInstance("group");
      assembly = dummy+assembly;
    
      // Example with prevPipe "p" and self-join count "2": "<name>= new CoGroup(p, <group
      // instance>, 2);", where the middle argument is whatever name getInstanceName() returns.
      assembly += prevPipeStr + this.getName()+
        "= new CoGroup("+getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             !getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             numPrevNode == 1 &&
             getCommonField().equals(""))
    { 
      // Self-join with declared fields: both declarations are emitted first, declared before
      // group, and the declared instance becomes the fourth argument.
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy = declaredFields.createInstance("declared");
      
      Fields arrFields = new Fields(getGroupFields());
      dummy += arrFields.createInstance("group");
      
      assembly = dummy+assembly;
      
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+", "+
        declaredFields.getInstanceName()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             !getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             numPrevNode == 1 &&
             getCommonField().equals(""))
    { 
      // Adds the converted joiner as a fifth argument to the previous shape.
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy = declaredFields.createInstance("declared");
      
      Fields arrFields = new Fields(getGroupFields());
      dummy += arrFields.createInstance("group");
      
      assembly = dummy+assembly;
      
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+", "+
        declaredFields.getInstanceName()+", "+
        convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             !getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             numPrevNode == 1 &&
             getCommonField().equals("")) 
    { 
      // Self-join with a joiner but no declared fields; the joiner follows the count directly.
      Fields arrFields = new Fields(getGroupFields());
      dummy = arrFields.createInstance("group");
      
      assembly = dummy+assembly;
      
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+", "+
        convertJoiner()+
        ");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             getGroupFields().equals("") && 
             getDeclaredFields().equals("") && 
             getGroupName().equals("") && 
             getNumSelfJoins().equals("") && 
             getJoiner().equals("") && 
             !getLhs().equals("") && 
             !getRhs().equals("") && 
             !getLhsGroupFields().equals("") && 
             !getRhsGroupFields().equals("") && 
             numPrevNode == 2 &&
             getCommonField().equals(""))
    { 
      // Two-input join on explicit keys: left and right key lists become separate Fields
      // instances, and the input names come from getNewLhs and getNewRhs so that split outputs are
      // addressed by tail.
      Fields lhsFields = new Fields(getLhsGroupFields());
      dummy = lhsFields.createInstance("lhsGroup");
      
      Fields rhsFields = new Fields(getRhsGroupFields());
      dummy += rhsFields.createInstance("rhsGroup");
      
      assembly = dummy+assembly;
      
      // Example: lhs "a" from a plain node and rhs "s" from a splitter with this node at index 1
      // and no Hfs tail give "new CoGroup(a, <lhsGroup>, s.getTails()[1], <rhsGroup>);".
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getNewLhs()+", "+
        lhsFields.getInstanceName()+", "+
        getNewRhs()+", "+
        rhsFields.getInstanceName()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             !getLhsGroupFields().equals("") &&
             !getRhsGroupFields().equals("") &&
             numPrevNode == 2 &&
             getCommonField().equals("")) 
    { 
      // Keyed two-input join with a declared Fields instance as fifth argument; declarations come
      // in the order left keys, right keys, declared.
      Fields lhsFields = new Fields(getLhsGroupFields());
      dummy = lhsFields.createInstance("lhsGroup");
      
      Fields rhsFields = new Fields(getRhsGroupFields());
      dummy += rhsFields.createInstance("rhsGroup");
      
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy += declaredFields.createInstance("declared");
      
      assembly = dummy+assembly;
      
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getNewLhs()+", "+
        lhsFields.getInstanceName()+", "+
        getNewRhs()+", "+
        rhsFields.getInstanceName()+", "+
        declaredFields.getInstanceName()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             !getLhsGroupFields().equals("") &&
             !getRhsGroupFields().equals("") &&
             numPrevNode == 2 &&
             getCommonField().equals("")) 
    { 
      // As above with the converted joiner added last.
      Fields lhsFields = new Fields(getLhsGroupFields());
      dummy = lhsFields.createInstance("lhsGroup");
      
      Fields rhsFields = new Fields(getRhsGroupFields());
      dummy += rhsFields.createInstance("rhsGroup");
      
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy += declaredFields.createInstance("declared");
      
      assembly = dummy+assembly;
      
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getNewLhs()+", "+
        lhsFields.getInstanceName()+", "+
        getNewRhs()+", "+
        rhsFields.getInstanceName()+", "+
        declaredFields.getInstanceName()+", "+
        convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             !getLhsGroupFields().equals("") &&
             !getRhsGroupFields().equals("") &&
             numPrevNode == 2 &&
             getCommonField().equals("")) 
    { 
      // Keyed two-input join with a joiner and no declared fields.
      Fields lhsFields = new Fields(getLhsGroupFields());
      dummy = lhsFields.createInstance("lhsGroup");
      
      Fields rhsFields = new Fields(getRhsGroupFields());
      dummy += rhsFields.createInstance("rhsGroup");

      assembly = dummy+assembly;

      // This branch uses the lhs and rhs names with their tail suffix, like the other
      // two-input branches.
      assembly += prevPipeStr + this.getName()+"= new CoGroup("+
        getNewLhs()+", "+
        lhsFields.getInstanceName()+", "+
        getNewRhs()+", "+
        rhsFields.getInstanceName()+", "+
        convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
             getGroupFields().equals("") && 
             getDeclaredFields().equals("") && 
             !getGroupName().equals("") && 
             getNumSelfJoins().equals("") && 
             getJoiner().equals("") && 
             getLhsGroupFields().equals("") && 
             getRhsGroupFields().equals("") && 
             numPrevNode > 1 &&
             getCommonField().equals("")) 
    {     	    	
      // result is the bare pipe list, used in the first of the two emitted statements.
      String result = createDeretPipe();

      // Both statements are emitted; the second refers to <name>_pipes, which is declared in
      // front of them.
      assembly+= createPipeArray() + "\n";
      assembly+= prevPipeStr + this.getName()+
        "=new CoGroup(\""+this.getGroupName()+"\", "+result+");\n";
     
      assembly+= this.getName()+
      "=new CoGroup(\""+this.getGroupName()+"\", "+this.getName()+"_pipes);\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      this.setValidNode(true);
      System.out.println("======= test 11");
    }  
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             !getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") && 
             getGroupFields().contains(";") &&
             getCommonField().equals(""))
    {
      // Named form of the pipe-array shape: the group name in quotes comes first, then
      // <name>_pipes and <name>_flds.
      dummy = createPipeArray();

      dummy += "\n" + createFieldsArray(getGroupFields());

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        getGroupName()+"\", "+
        this.getName()+"_pipes,"+
        this.getName()+"_flds);\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      assembly = dummy + "\n" + assembly;
      this.setValidNode(true); 
    }
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             !getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") && 
             getGroupFields().contains(";") &&
             getCommonField().equals(""))
    {
      // Named pipe-array shape with a declared Fields instance as fourth argument; its declaration
      // sits between the arrays and the call.
      dummy = createPipeArray();

      dummy += "\n" + createFieldsArray(getGroupFields());
      
      Fields declaredFields = new Fields(getDeclaredFields());
      assembly += declaredFields.createInstance("declared");

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        getGroupName()+"\","+
        this.getName()+"_pipes," + 
        this.getName()+"_flds, "+
        declaredFields.getInstanceName()+");\n";
      
      assembly = dummy + "\n" + assembly;
      this.setValidNode(true); 
    }
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             !getDeclaredFields().equals("") &&
             !getGroupName().equals("") &&
             getNumSelfJoins().equals("") &&
             !getJoiner().equals("") &&
             !getLhs().equals("") &&
             !getRhs().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") && 
             getGroupFields().contains(";") &&
             getCommonField().equals(""))
    {
      // As above with the converted joiner last, plus a label when counters are enabled.
      dummy = createPipeArray();

      dummy += "\n" + createFieldsArray(getGroupFields());
      
      Fields declaredFields = new Fields(getDeclaredFields());
      assembly += declaredFields.createInstance("declared");

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        getGroupName()+"\","+
        this.getName()+"_pipes," + 
        this.getName()+"_flds, "+
        declaredFields.getInstanceName()+", "+
        convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }

      assembly = dummy + "\n" + assembly;
      this.setValidNode(true); 
    } 
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") &&
             getDeclaredFields().equals("") &&
             !getGroupName().equals("") &&
             !getNumSelfJoins().equals("") &&
             getJoiner().equals("") &&
             getLhsGroupFields().equals("") &&
             getRhsGroupFields().equals("") &&
             numPrevNode == 1 && 
             getCommonField().equals(""))
    {
      // Named self-join: group name, single pipe, group Fields and count, in that order.
      Fields arrFields = new Fields(getGroupFields());
      dummy = arrFields.createInstance("group");
      assembly = dummy+assembly;

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        this.getGroupName()+"\", "+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
            !getGroupFields().equals("") &&
            !getDeclaredFields().equals("") &&
            !getGroupName().equals("") &&
            !getNumSelfJoins().equals("") &&
            getJoiner().equals("") &&
            getLhsGroupFields().equals("") &&
            getRhsGroupFields().equals("") &&
            numPrevNode == 1 && 
            getCommonField().equals("")) 
    {
      // Named self-join with declared fields; here the group declaration is emitted before the
      // declared one.
      Fields arrFields = new Fields(getGroupFields());
      dummy = arrFields.createInstance("group");
      
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy += declaredFields.createInstance("declared");

      assembly = dummy+assembly;

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        getGroupName()+"\", "+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+", "+
        declaredFields.getInstanceName()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    } 
    else if (!getPrevPipe().equals("") &&
            !getGroupFields().equals("") &&
            !getDeclaredFields().equals("") &&
            !getGroupName().equals("") &&
            !getNumSelfJoins().equals("") &&
            !getJoiner().equals("") &&
            getLhsGroupFields().equals("") &&
            getRhsGroupFields().equals("") &&
            numPrevNode == 1 && 
            getCommonField().equals("")) 
    {
      // Named self-join with declared fields and joiner, six arguments in all.
      Fields arrFields = new Fields(getGroupFields());
      dummy = arrFields.createInstance("group");
      
      Fields declaredFields = new Fields(getDeclaredFields());
      dummy += declaredFields.createInstance("declared");

      assembly = dummy+assembly;

      assembly += prevPipeStr + this.getName()+
        "= new CoGroup(\""+
        getGroupName()+"\", "+
        getPrevPipe()+", "+
        arrFields.getInstanceName()+", "+
        getNumSelfJoins()+", "+
        declaredFields.getInstanceName()+", "+          
        convertJoiner()+");\n";
      
      if (this.isEnabledCounter())
      {
      	assembly += "     " + this.getName()+
  			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
      }
      
      this.setValidNode(true);
    }
    else if (!getPrevPipe().equals("") &&
             !getGroupFields().equals("") && 
             getDeclaredFields().equals("") && 
             !getGroupName().equals("") && 
             !getNumSelfJoins().equals("") && 
             !getJoiner().equals("") && 
             getLhsGroupFields().equals("") && 
             getRhsGroupFields().equals("") && 
             numPrevNode == 1 &&
             getCommonField().equals("")) 
      {
        // Named self-join with a joiner but no declared fields.
        Fields arrFields = new Fields(getGroupFields());
        dummy = arrFields.createInstance("group");
        assembly = dummy+assembly;

        assembly += prevPipeStr + this.getName()+
          "= new CoGroup(\""+
          getGroupName()+"\", "+
          getPrevPipe()+", "+
          arrFields.getInstanceName()+", "+
          getNumSelfJoins()+", "+
          convertJoiner()+");\n";
        
        if (this.isEnabledCounter())
        {
        	assembly += "     " + this.getName()+
    			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
        }
        
        this.setValidNode(true);
      } 
      else if (!getPrevPipe().equals("") &&
               getGroupFields().equals("") && 
               getDeclaredFields().equals("") && 
               !getGroupName().equals("") && 
               getNumSelfJoins().equals("") && 
               getJoiner().equals("") && 
               !getLhs().equals("") && 
               !getRhs().equals("") && 
               !getLhsGroupFields().equals("") && 
               !getRhsGroupFields().equals("") && 
               numPrevNode == 2 &&
               getCommonField().equals("")) 
      {
        // Named keyed two-input join: the group name comes before the tail-indexed left and right
        // inputs and their key instances.
        Fields lhsFields = new Fields(getLhsGroupFields());
        dummy = lhsFields.createInstance("lhsGroup");
        
        Fields rhsFields = new Fields(getRhsGroupFields());
        dummy += rhsFields.createInstance("rhsGroup");

        assembly = dummy+assembly;

        assembly += prevPipeStr + this.getName()+
          "= new CoGroup(\""+
          getGroupName()+"\", "+
          getNewLhs()+", "+
          lhsFields.getInstanceName()+", "+
          getNewRhs()+", "+
          rhsFields.getInstanceName()+");\n";
        
        if (this.isEnabledCounter())
        {
        	assembly += "     " + this.getName()+
    			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
        }
        
        this.setValidNode(true);
      } 
      else if (!getPrevPipe().equals("") &&
               getGroupFields().equals("") &&
               !getDeclaredFields().equals("") &&
               !getGroupName().equals("") &&
               getNumSelfJoins().equals("") &&
               getJoiner().equals("") &&
               !getLhs().equals("") &&
               !getRhs().equals("") &&
               !getLhsGroupFields().equals("") &&
               !getRhsGroupFields().equals("") &&
               numPrevNode == 2 &&
               getCommonField().equals("")) 
      { 
        // Named keyed join with declared fields as its last argument.
        Fields lhsFields = new Fields(getLhsGroupFields());
        dummy = lhsFields.createInstance("lhsGroup");
        
        Fields rhsFields = new Fields(getRhsGroupFields());
        dummy += rhsFields.createInstance("rhsGroup");
        
        Fields declaredFields = new Fields(getDeclaredFields());
        dummy += declaredFields.createInstance("declared");
        
        assembly = dummy+assembly;
        
        assembly += prevPipeStr + this.getName()+
          "= new CoGroup(\""+
          getGroupName()+"\", "+
          getNewLhs()+", "+
          lhsFields.getInstanceName()+", "+
          getNewRhs()+", "+
          rhsFields.getInstanceName()+", "+
          declaredFields.getInstanceName()+");\n";
        
        if (this.isEnabledCounter())
        {
        	assembly += "     " + this.getName()+
    			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
        }
        
        this.setValidNode(true);
      } 
      else if (!getPrevPipe().equals("") &&
               getGroupFields().equals("") &&
               !getDeclaredFields().equals("") &&
               !getGroupName().equals("") &&
               getNumSelfJoins().equals("") &&
               !getJoiner().equals("") &&
               !getLhs().equals("") &&
               !getRhs().equals("") &&
               !getLhsGroupFields().equals("") &&
               !getRhsGroupFields().equals("") &&
               numPrevNode == 2 &&
               getCommonField().equals("")) 
      { 
        // Named keyed join with declared fields and joiner, seven arguments in all.
        Fields lhsFields = new Fields(getLhsGroupFields());
        dummy = lhsFields.createInstance("lhsGroup");
        
        Fields rhsFields = new Fields(getRhsGroupFields());
        dummy += rhsFields.createInstance("rhsGroup");
        
        Fields declaredFields = new Fields(getDeclaredFields());
        dummy += declaredFields.createInstance("declared");
        
        assembly = dummy+assembly;
        
        assembly += prevPipeStr + this.getName()+
          "= new CoGroup(\""+
          getGroupName()+"\", "+
          getNewLhs()+", "+
          lhsFields.getInstanceName()+", "+
          getNewRhs()+", "+
          rhsFields.getInstanceName()+", "+
          declaredFields.getInstanceName()+", "+
          convertJoiner()+");\n";
        
        if (this.isEnabledCounter())
        {
        	assembly += "     " + this.getName()+
    			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
        }
        
        this.setValidNode(true);
      }
      else if (!getPrevPipe().equals("") &&
              getGroupFields().equals("") && 
              getDeclaredFields().equals("") && 
              !getGroupName().equals("") && 
              getNumSelfJoins().equals("") && 
              !getJoiner().equals("") && 
              !getLhs().equals("") && 
              !getRhs().equals("") && 
              !getLhsGroupFields().equals("") && 
              !getRhsGroupFields().equals("") &&
              numPrevNode == 2 &&
              getCommonField().equals("")) 
     {
       // Named keyed join with a joiner only.
       Fields lhsFields = new Fields(getLhsGroupFields());
       dummy = lhsFields.createInstance("lhsGroup");
       
       Fields rhsFields = new Fields(getRhsGroupFields());
       dummy += rhsFields.createInstance("rhsGroup");

       assembly = dummy+assembly;
       
       assembly += prevPipeStr + this.getName()+
         "= new CoGroup(\""+
         getGroupName()+"\", "+
         getNewLhs()+", "+
         lhsFields.getInstanceName()+", "+
         getNewRhs()+", "+
         rhsFields.getInstanceName()+", "+
         convertJoiner()+");\n";
       
       if (this.isEnabledCounter())
       {
       	assembly += "     " + this.getName()+
   			".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
       }
       
       this.setValidNode(true);
     } 
      else if (!getPrevPipe().equals("") &&
  	                 getGroupFields().equals("") && 
  	                 !getDeclaredFields().equals("") && 
  	                 getGroupName().equals("") && 
  	                 getNumSelfJoins().equals("") && 
  	                 getJoiner().equals("") && 
  	                 !getLhs().equals("") && 
  	                 !getRhs().equals("") && 
  	                 !getLhsGroupFields().equals("") && 
  	                 !getRhsGroupFields().equals("") &&
  	                 numPrevNode == 2 &&
  	                 !getCommonField().equals("")) 
     	{     		
     		// Common-key join: the key lists must be non-empty to pass the checks and this
     		// condition, but the generated call uses commonField for both sides in their place.
     		Fields commonField = new Fields(getCommonField());       		
     		dummy = commonField.createInstance("common");
     		
     		Fields declaredFields = new Fields(getDeclaredFields());
     		dummy += declaredFields.createInstance("declared");
     		
     		assembly = dummy+assembly;
     		
     		// The same Fields instance is passed as left and right keys, e.g. "new CoGroup(a,
     		// <common>, b, <common>, <declared>);".
     		assembly += prevPipeStr + this.getName()+
     			"= new CoGroup("+getNewLhs()+", "+
     			commonField.getInstanceName()+", "+
     			getNewRhs()+", "+
     			commonField.getInstanceName()+", "+
     			declaredFields.getInstanceName()+");\n";
     		
     		if (this.isEnabledCounter())
          {
          	assembly += "     " + this.getName() + 
          		".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
          }
     		
     		this.setValidNode(true);
     	}
      else if (!getPrevPipe().equals("") &&
                 getGroupFields().equals("") && 
                 !getDeclaredFields().equals("") && 
                 getGroupName().equals("") && 
                 getNumSelfJoins().equals("") && 
                 !getJoiner().equals("") && 
                 !getLhs().equals("") && 
                 !getRhs().equals("") && 
                 !getLhsGroupFields().equals("") && 
                 !getRhsGroupFields().equals("") &&
                 numPrevNode == 2 &&
                 !getCommonField().equals("")) 
	    {     		
	    	// Common-key join with the converted joiner after the declared fields.
	    	Fields commonField = new Fields(getCommonField());       		
	    	dummy = commonField.createInstance("common");
	    	
	    	Fields declaredFields = new Fields(getDeclaredFields());
	    	dummy += declaredFields.createInstance("declared");
	    	
	    	assembly = dummy+assembly;
	    	
	    	assembly += prevPipeStr + this.getName()+
	    		"= new CoGroup("+getNewLhs()+", "+
	    		commonField.getInstanceName()+", "+
	    		getNewRhs()+", "+
	    		commonField.getInstanceName()+", "+
	    		declaredFields.getInstanceName()+","+
	    		convertJoiner()+");\n";
	    	
	    	if (this.isEnabledCounter())
	    	{
	    		assembly += "     " + this.getName() + 
      		".setLabel(\""+prefix+this.getLabel().getText()+"\");\n";
	   	   	}
	    	this.setValidNode(true);
	   	}
    
    // only a generated statement is long enough to need the imports
    if (assembly.length() > 15)
    {
	    // With no matching branch assembly is still empty here, so nothing is imported and the
	    // result below holds just the heading comment.
	    addToImportMap("CoGroup", "cascading.pipe.CoGroup");
	    addToImportMap("Pipe", "cascading.pipe.Pipe");
	    addToImportMap("joiner", "cascading.pipe.joiner.*");
    }
      
    // The heading comment is always added, so a configuration that matched no branch still returns
    // a non-empty string without any CoGroup in it.
    String label = "     /*CoGroup instance of "+this.getLabel().getText()+"*/\n";
    String newAssembly = label+assembly+"\n";
    
    // Overrides the flag set by the branch: a node that matched no branch is still valid if
    // validGroup accepts it, and the plain pipe-list shape at the top, with no group or key
    // fields, gets false here.
    this.setValidNode(validGroup());
    
    // Reached only when the checks passed; the early return above skips it.
    prepareSourceNSink();
    
    return newAssembly;
  }
  
  /**
   * Derives input names and output fields from the previous nodes, by their count. Three or more
   * inputs clear both key lists and join all output field lists with commas; exactly two set lhs
   * and rhs from the node names and join the two output lists; one or zero inputs leave the stored
   * settings as they are.
   */
  public void constructNode()
  {
    String outputFields = "";
    PipeNode prevNode1;
    PipeNode prevNode2;
    
    Vector varPrevNode = this.getPrevNode();
    
    int numPrevNode = varPrevNode.size();
    
    /*
     * handle join for more than 2 prevNode
     */
    if (numPrevNode > 2)
    {
      constructPrevPipe();
      
      String concatenationOfPrevNode = "";  
      this.setLhsGroupFields("");
      this.setRhsGroupFields("");
      
      // Example with three inputs whose outputs are "a,b", "c" and "d": outFields becomes
      // "a,b,c,d".
      for (int i=0; i<numPrevNode; i++)
      {
        PipeNode prevNode = (PipeNode) varPrevNode.get(i);
        
        if (i<numPrevNode-1)
        {
          concatenationOfPrevNode += prevNode.getOutFields()+";";
          outputFields += prevNode.getOutFields()+",";
        }    
        else
        {
          concatenationOfPrevNode += prevNode.getOutFields();
          outputFields += prevNode.getOutFields();
        }
      }
      
      this.setOutFields(outputFields);
    }
    else if (numPrevNode == 1)
    {
      prevNode1 = (PipeNode) varPrevNode.get(0);
      outputFields += prevNode1.getOutFields();
    }
    else if (numPrevNode == 2)
    {
      prevNode1 = (PipeNode) varPrevNode.get(0);
      prevNode2 = (PipeNode) varPrevNode.get(1);  
      
      // The first previous node is taken as the left input and the second as the right.
      this.setLhs(prevNode1.getName());
      this.setRhs(prevNode2.getName());
      
      // Left outputs come first, e.g. "a,b" and "c" give "a,b,c"; lineageField depends on this
      // order to find right-side fields by offset.
      outputFields += prevNode1.getOutFields();
      outputFields += ","+prevNode2.getOutFields();
      this.setOutFields(outputFields);
    } 
  }
  
  /**
   * Validity rule applied at the end of createAssembly: without key lists a node needs grouping
   * fields, and with key lists the two must split into the same number of names.
   */
  public boolean validGroup()
  {
    // no join fields: grouping fields are required
    if (lhsGroupFields.equals("") && rhsGroupFields.equals(""))
    {
      if (groupFields.equals(""))
        return false;      
      
      return true;                  
    }        
    
    else //in case of joins
    {
      // Only counts are compared: "a,b" against "x,y" passes and "a,b" against "x" fails, while
      // one empty list against a single name splits into one element each and passes.
      String lhsFields[] =   lhsGroupFields.split(",");
                 
      String rhsFields[] =   rhsGroupFields.split(",");
      
      if (lhsFields.length != rhsFields.length)
      {
        return false;
      }
       
      return true;
    }
  }
  
  /**
   * Compares only how many comma-separated names the input and output lists have, not the names
   * themselves.
   */
  public boolean validIFOF()
  {
    String[] arrInFields = getInFields().split(",");
    String[] arrOutFields = getOutFields().split(",");
    if (arrInFields.length != arrOutFields.length)
      return false;
    else
      return true;
  }
  
  /**
   * Maps a field name to this node's output name for it, or null when neither of the first two
   * inputs has it. A left-side field comes back unchanged; a right-side field is found by its
   * position after all left fields.
   */
  @Override
  public String[] lineageField(String field)
  {
    String[] result = null;
    
    Vector prevNode = this.getPrevNode();
    PipeNode prevNode1;
    PipeNode prevNode2;
    String prevNodeOutField="";
    String prevNodeOutField2="";
    
    if (prevNode.size()>0)
    {
      prevNode1 = (PipeNode) prevNode.get(0);
      prevNodeOutField = prevNode1.getOutFields();
    }
    
    if (prevNode.size()>1)
    {
      prevNode2 = (PipeNode) prevNode.get(1);
      prevNodeOutField2 = prevNode2.getOutFields();      
    }
    
    // The left input is checked first, so a name present on both sides resolves to the left one.
    if (Helper.fieldInFields(field, prevNodeOutField))
    {
      result = new String[1];
      result[0] = field;
    }
    else if (Helper.fieldInFields(field, prevNodeOutField2))
    {
      // Example: left outputs "a,b", right "c,d", field "d": rightOffset 2, loc 1, outloc 4, and
      // the result is outFields element 3; if outFields were "a,b,c,d_r", "d_r" would come back.
      int rightOffset = prevNodeOutField.split(",").length;
      
      int loc = -1;
      String[] arr = prevNodeOutField2.split(",");
      
      for (int i=0; i<arr.length; i++)
        if (field.equals(arr[i]))
        {
          loc = i;
          break;
        }
  
      // loc stays -1 when fieldInFields matched but no element equals the field exactly, and the
      // result then stays null.
      if (loc>=0)
      {
        int outloc = rightOffset+loc+1;
        String[] arrFields = this.getOutFields().split(",");
        result = new String[1];
        result[0] = arrFields[outloc-1];
      }
    }
        
    return result;
  }
  
  /**
   * The order and tag names must match what readFromCSD reads back. Values are written without XML
   * escaping, and any write error is passed on to the caller as an unchecked exception.
   */
  @Override
  public void write2CSD(FileOutputStream out)
  {
    // Each value follows its opening tag after one space, and getBytes encodes it with the
    // platform default charset.
    try {				
			out.write(("            <groupFields> "+this.getGroupFields()+"</groupFields>\n").getBytes());
			out.write(("            <numSelfJoins> "+this.getNumSelfJoins()+"</numSelfJoins>\n").getBytes());
			out.write(("            <declaredFields> "+this.getDeclaredFields()+"</declaredFields>\n").getBytes());
			out.write(("            <joiner> "+this.getJoiner()+"</joiner>\n").getBytes());
			out.write(("            <lhs> "+this.getLhs()+"</lhs>\n").getBytes());
			out.write(("            <lhsGroupFields> "+this.getLhsGroupFields()+"</lhsGroupFields>\n").getBytes());							
			out.write(("            <rhs> "+this.getRhs()+"</rhs>\n").getBytes());
			out.write(("            <rhsGroupFields> "+this.getRhsGroupFields()+"</rhsGroupFields>\n").getBytes());
			out.write(("            <groupName> "+this.getGroupName()+"</groupName>\n").getBytes());
			out.write(("            <commonField> "+this.getCommonField()+"</commonField>\n").getBytes());
		} 
		catch (Exception e) 
		{						
			throw new RuntimeException(e);
		}
  }
  
  /**
   * Returns the same tag lines as write2CSD as a string, so a copied node carries its settings in
   * the format readFromCSD reads.
   */
  @Override
  public String prepareForCopy()
  {
  	StringBuilder sb = new StringBuilder();
    
    try 
    {				
			sb.append("            <groupFields> "+this.getGroupFields()+"</groupFields>\n");
			sb.append("            <numSelfJoins> "+this.getNumSelfJoins()+"</numSelfJoins>\n");
			sb.append("            <declaredFields> "+this.getDeclaredFields()+"</declaredFields>\n");
			sb.append("            <joiner> "+this.getJoiner()+"</joiner>\n");
			sb.append("            <lhs> "+this.getLhs()+"</lhs>\n");
			sb.append("            <lhsGroupFields> "+this.getLhsGroupFields()+"</lhsGroupFields>\n");							
			sb.append("            <rhs> "+this.getRhs()+"</rhs>\n");
			sb.append("            <rhsGroupFields> "+this.getRhsGroupFields()+"</rhsGroupFields>\n");
			sb.append("            <groupName> "+this.getGroupName()+"</groupName>\n");
			sb.append("            <commonField> "+this.getCommonField()+"</commonField>\n");
		} 
		catch (Exception e) 
		{						
		}
		
		return sb.toString();
  }
  
  /**
   * Shows a wait cursor while the dialog runs. Three or more inputs open CoGroupDialog, exactly
   * two open CoGroupDialogNew, and fewer open nothing, though the cursor is still switched and
   * restored.
   */
  @Override
  public void showDialog(String dialogName)
  {
    Cursor cur = new Cursor(Cursor.WAIT_CURSOR);  
    this.getParentView().setCursor(cur);
    
    Vector prevNode = this.getPrevNode();
    int numPrevNode = prevNode.size();
        
    if (numPrevNode >=3)
    {
      CoGroupDialog coGroupDialog = new CoGroupDialog(this.getParentView().getFrame(), true, this);
      coGroupDialog.setVisible(true);
    }
    else if (numPrevNode == 2)
    {
      CoGroupDialogNew coGroupDialog = new CoGroupDialogNew(this.getParentView().getFrame(), true, this);
      coGroupDialog.setVisible(true);
    }
    
    // The default cursor comes back only after the dialog's setVisible call has returned.
    cur = new Cursor(Cursor.DEFAULT_CURSOR);
    this.getParentView().setCursor(cur);    
  }
  
  /**
   * Reads back the tags written by write2CSD, then the enabled flag and description. An empty
   * enabled tag counts as true, and the label is drawn black when enabled and gray otherwise.
   */
  @Override
  public void readFromCSD(Element elem)
  {
  	String temp;
  	
  	setGroupFields(Helper.getTagValue("groupFields", elem));
	setNumSelfJoins(Helper.getTagValue("numSelfJoins", elem));
	setDeclaredFields(Helper.getTagValue("declaredFields", elem));
	setJoiner(Helper.getTagValue("joiner", elem));
	setLhs(Helper.getTagValue("lhs", elem));
	setLhsGroupFields(Helper.getTagValue("lhsGroupFields", elem));	
	setRhs(Helper.getTagValue("rhs", elem));
	setRhsGroupFields(Helper.getTagValue("rhsGroupFields", elem));
	setGroupName(Helper.getTagValue("groupName", elem));
	setCommonField(Helper.getTagValue("commonField", elem));
	
	// Boolean.valueOf gives true only for "true" in any letter case, so any other non-empty text
	// disables the node.
	temp = Helper.getTagValue("enabled", elem).trim();
	if (temp.equals("")) temp = "true";
	setEnabled(Boolean.valueOf(temp));
		
	setEnabled(Boolean.valueOf(temp));		
	if (isEnabled())
	{
		getLabel().setTextColor(Color.BLACK);
	}
	else
	{
		getLabel().setTextColor(Color.GRAY);
	}
	
	// The description tag is read last and passed through Helper.decodeSign before setDescription.
	setDescription(Helper.decodeSign(Helper.getTagValue("description", elem)));
  }
}
