/*
 * Models a filter step in a visual pipe graph. It checks its condition rows, renders an HTML
 * description, generates Java source text that builds a Cascading Each pipe, and saves or restores
 * its settings as tagged text. createAssembly runs filterIsValid and then isValid. It next works
 * out the upstream pipe expression from the first previous node, and then picks a generation
 * branch from whether a function, a filter, the two selectors and a pipe name are set. write2CSD
 * and prepareForCopy emit the same tags and readFromCSD reads them back, so tag names and cell
 * encodings must stay aligned across all three. Results reach callers through the inherited error
 * list and the valid-node flag.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.FilterDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A node with one incoming and one outgoing stream: every constructor sets prevStreamCount and
 * nextStreamCount to 1, and lineageField maps each field name to itself.
 */
public class FilterNode extends EachNode {
	
	
	/**
	 * Stored under the dataFromFile tag and restored by readFromCSD; the code here only keeps and
	 * reports it, and it starts false for new nodes.
	 */
	private boolean dataFromFile = false;
	
	public boolean isDataFromFile() {
		return this.dataFromFile;
	}

	public void setDataFromFile(boolean dataFromFile) {
		this.dataFromFile = dataFromFile;
	}

	

	/**
	 * Unnamed form: it sets type, prefix and label, but loads no icon and leaves maxPrevNode as
	 * the superclass set it.
	 */
	public FilterNode(){
		super();
		setNodeType(Node.FILTER);
		setPrefix("FIL_");
		prevStreamCount=1;
		nextStreamCount=1;
		super.label="Filter";
		super.type="FILTER";
		
	}
	
	/**
	 * Named form: it also limits the node to one previous node and loads ic_filter.png relative to
	 * PipeNode's class. It records the image name so the icon can be saved with the node.
	 */
	public FilterNode(String nodeName){
		super(nodeName);
		this.nodeName=nodeName;
		super.label="Filter";
		super.type="FILTER";
		super.maxPrevNode=1;
		getImage().loadImage(PipeNode.class.getResource("ic_filter.png"), false);
		this.setImageName("ic_filter.png");
		setNodeType(Node.FILTER);
		setPrefix("FIL_");
		prevStreamCount=1;
		nextStreamCount=1;
	}
	
	/**
	 * Shows a caller-given label on the canvas instead of the default "Filter"; like the unnamed
	 * form it loads no icon and keeps the superclass maxPrevNode.
	 */
	public FilterNode(String nodeName, String label){
		super(nodeName);
		this.nodeName=nodeName;
		this.label=label;
		this.type="FILTER";
		super.getLabel().setText(label);
		setNodeType(Node.FILTER);
		setPrefix("FIL_");
		prevStreamCount=1;
		nextStreamCount=1;
	}
	
	

	/**
	 * Clears the error list, then records problems with the condition set up for this node.
	 * Duplicate input or output fields, a null filter or a null row vector return false at once.
	 * An empty row vector, or a lone row that Helper.removeBlankRow discards, makes the result
	 * false but still reaches the end. Only the two null cases mark the node invalid here;
	 * createAssembly marks it invalid on any false result.
	 */
	public boolean filterIsValid() {
		boolean bolvalid=true;
		clearErrorList();
		String duplicate;
		// A non-null result is taken as the repeated field name and goes straight into the
		// message.
		duplicate=Helper.duplicateField(getInFields());
		if(duplicate!=null){
			addErrorList("Duplicate input Field : "+duplicate);
			return false;
		}
		String dupOut;
		dupOut=Helper.duplicateField(getOutFields());
		if(dupOut!=null){
			addErrorList("Duplicate output Field : "+dupOut);
			return false;
		}
		
		if(	filter==null)
		{
			this.setValidNode(false);
			addErrorList(this.getLabel().getText() +" has no condition.");
			return false;
		}
		if(filter.getFieldRows()==null)
		{
			this.setValidNode(false);
			addErrorList(this.getLabel().getText() +" has no condition.");
			return false;
		}
		if(	filter.getFieldRows().size()==0)
			{
			bolvalid= false;
			addErrorList(this.getLabel().getText() +" has no condition.");
		}
		else {
			Vector temp;
			// Only a lone row is tested for blankness. For example, one row that removeBlankRow
			// strips leaves size 0 and fails, while two or more rows skip this test entirely.
			if (filter.getFieldRows().size()==1)
			{
				temp=Helper.removeBlankRow(filter.getFieldRows());
				if(temp.size()==0){
					bolvalid= false;
					addErrorList(this.getLabel().getText() +" has no condition.");
				}
			}
		}
		return bolvalid;
	}
	
	/**
	 * Builds an HTML fragment: the description paragraph, a sentence naming the upstream source,
	 * then the condition rows inside a pre block. It does not run filterIsValid, and it marks the
	 * node valid once a filter exists, whatever the rows contain.
	 */
	@Override
	public String createDocument() {
		
		StringBuilder sb= new StringBuilder();
		HfsNode prevHfsNode=getPrevHfsNode();
		Vector vec=null;
		vec= this.getPrevNode();
		
		sb.append(getDescParagraph());
		// Without an HFS predecessor, the first previous pipe node, if there is one, names the
		// source.
		if(prevHfsNode!=null){
			sb.append("Filter <b>"+getLabel().getText()+"</b> filters the output of <i>'");
			sb.append(prevHfsNode.getLabel().getText())
			.append("'</i> with the criterium as follow <br>");			
			}
		else if (vec.size()>0)
		{
			sb.append("Filter <b>"+getLabel().getText()+"</b> filters the output of <i>'");
			sb.append(((PipeNode)vec.get(0)).getLabel().getText())
				.append("'</i> with the criterium as follow <br>");
		}
		// Without a filter only the header text is returned and the valid flag is left as it was.
		if (filter==null)
			return sb.toString();
		// Null rows are dropped. Each remaining row is a Vector whose cells are field, operator,
		// value, the cell read as allignment, logic, option and an optional alias at index 6.
		Vector row=Helper.removeNullRow(filter.getFieldRows());
		sb.append("<pre>");
		for (int i=0;i<row.size();i++){
			String field,operator,value,allignment,option,logic,alias;
			Vector vCol;
			vCol=(Vector)row.get(i);
			
			field=(String)vCol.get(0);
			operator=(String)vCol.get(1);
			value=(String)vCol.get(2);
			allignment=(String)vCol.get(3);
			// The stored tokens become HTML entities so they show as comparison signs inside the
			// pre block; for example, "litle_than" turns into "&lt;".
			if(allignment!=null) allignment = allignment.replace("litle_than", "&lt;").replace("greater_than", "&gt;");
			logic=(String)vCol.get(4);
			option=(String)vCol.get(5);
			// Rows with only six cells have no index 6, so get throws and the alias falls back to
			// empty text.
			try {
				alias=(String)vCol.get(6);
			} catch (Exception e) {
				alias="";
			}
			
			// Rows are joined by newlines, with none before the first row.
			if (i!=0)
				sb.append("\n");
			if (logic==null) logic="";
			if (operator==null)operator="";
			if (option==null)option="";
			if (field==null)field="";
			// value and allignment get no default, so a null in either prints as "null";
			// allignment is followed directly by logic with no space between them.
			sb.append(field +" "+ operator.trim()+" "+value+" "+allignment +logic.trim()+" "+option.trim()+" "+alias);
		}
		sb.append("</pre>");
		sb.append("<br><br>");
		setValidNode(true);
		return sb.toString();
	}

	/**
	 * Returns generated Java source for this node, or an empty string when a check fails. The
	 * steps run in order: validation, the upstream expression hfsName, a check that named fields
	 * are inputs, then branch selection, which fills instFilter and the valid flag. Imports the
	 * text needs go into the shared import map, and prepareSourceNSink runs last.
	 */
	@Override
	public String createAssembly() {
		String addedStatement="";

		// filterIsValid clears the error list before adding to it, so it must run before isValid;
		// the other order would erase isValid's messages.
		if (!filterIsValid()){
			this.setValidNode(false);
			return addedStatement;
		}
		if (!isValid()){
			this.setValidNode(false);
			return addedStatement;
		}
		
		// Only the first previous node is used as the upstream pipe.
		PipeNode prevPipe=null;
		Vector vec=null;
		vec= this.getPrevNode();
		if(vec.size()>0)
			prevPipe=(PipeNode) vec.get(0);
		String hfsName="";
		// The default upstream expression is the inherited previous-pipe text. When that text is
		// empty, it is this node's own name as a quoted string literal; for example, a node named
		// FIL_1 yields "\"FIL_1\"". A previous pipe node then replaces it.
		if(super.getPrevPipe().equals(""))
			hfsName="\""+this.getName()+"\"";
		else
			hfsName=super.getPrevPipe();
		// The generated code refers to the previous pipe's Java variable by name; predecessors
		// with several outputs must also pick the tail that leads here.
		if(prevPipe!=null)
			{
			hfsName=prevPipe.getName();
			// For node type Node.TRANSFORMATOR2 the tail is picked by role: a rejected node reads
			// tail 1 and any other node reads tail 0.
			if(prevPipe.getNodeType()==Node.TRANSFORMATOR2)
			{
				if (this.isRejectedNode())
					hfsName=prevPipe.getName()+".getTails()[1]";
				else
					hfsName=prevPipe.getName()+".getTails()[0]";
			}
			else if (prevPipe.getNodeType()==Node.SPLITFILTER)
			{
				// The tail index is this node's position in the splitter's next-node list, matched
				// by identity. For example, being the third next node gives getTails()[2]; if this
				// node is not found, the index stays 0.
				int tailIdx=0;
				SplitFilterNode sNode=(SplitFilterNode)prevPipe;
				Vector nextNode=sNode.getNextNode();
				for(int i=0;i<nextNode.size();i++)
				{
					if(nextNode.get(i)==this)
						tailIdx=i;
				}
				hfsName=prevPipe.getName()+".getTails()["+(tailIdx)+"]";
			}
			else if (prevPipe.getNodeType()==Node.PIPESPLITTER)
			{
				// Same position lookup as above, but shifted by one when the splitter also has a
				// next HFS node. For example, the second next node with an HFS node present gives
				// getTails()[2].
				int tailIdx=0;
				int xTail=0;
				PipeSplitterNode sNode=(PipeSplitterNode)prevPipe;
				Vector nextNode=sNode.getNextNode();
				for(int i=0;i<nextNode.size();i++)
				{
					if(nextNode.get(i)==this)
						tailIdx=i;
				}
				if(sNode.getNextHfsNode()!=null)
					xTail=1;
				hfsName=prevPipe.getName()+".getTails()["+(tailIdx+xTail)+"]";
			}
			}	
		// filter is non-null here because filterIsValid passed. Every row is scanned before any
		// code is built: a non-blank cell at index 2 (the cell createDocument shows as value) must
		// name one of inFields. If it does not, an error is recorded and generation stops with an
		// empty string.
		for(int a=0;a<filter.getFieldRows().size();a++)
		{
			Vector dl_field;
			String field;
			dl_field=(Vector)filter.getFieldRows().get(a);
			for(int b=0;b<dl_field.size();b++)
			{
				if(b==2)							//second parameter
				{
					field=(String)dl_field.get(b);
					
					if((field!=null)  && (!field.trim().equals("")) )
					
						if(Helper.fieldInFields(field,inFields)==false)
						{
							addErrorList(getLabel().getText()+" <br> field <b>"+field+"</b> is not in fields <b>"+this.getInFields()+"</b>");
							this.setValidNode( false);
							return "";
							
						}
				}
				if(b==4){ //fifth parameter
					
					field=(String)dl_field.get(b);
					
					if((field!=null) && (field.trim().equals("")==false) ) {
					
						if(field.startsWith("[") && field.endsWith("]")){
							field=field.substring(1,field.length()-1);
						}
					
					}
				}
				
			}
		}
		this.namedByPrevNode();
		String instFilter="     ";
		// The node starts invalid and only a matching branch below sets it valid; if no
		// combination matches, the result is just the header comment line and the node stays
		// invalid.
		setValidNode( false);
		
		// The first two branches apply when neither a function nor a filter is set. If only
		// rmTrasformVector has entries, the text comes from getRMTransInstance; if any trans or
		// identity operators exist, it comes from getTransInstance.
		if (this.getFunction()==null && super.getFilter()==null && this.transOpr.size()==0 && this.identityOpr.size()==0 && this.rmTrasformVector.size()>0)
		{
			addToImportMap("RapidMiner", "cascading.solusi247.rapidminer.*");
			addToImportMap("Pipe", "cascading.pipe.Pipe");
			addToImportMap("Each", "cascading.pipe.Each");
			addToImportMap("LogService", "com.rapidminer.tools.LogService");
			addToImportMap("Ontology", "com.rapidminer.tools.Ontology");
			
			// Here instFilter is replaced outright, so the leading indent is not kept.
			instFilter=this.getRMTransInstance();
				setValidNode( true);
		}
		else if (this.getFunction()==null && super.getFilter()==null && (this.transOpr.size()>0 || this.identityOpr.size()>0))
		{
			addToImportMap("Transform", "cascading.solusi247.transform.*");
			addToImportMap("Pipe", "cascading.pipe.Pipe");
			addToImportMap("Each", "cascading.pipe.Each");
			
			instFilter=this.getTransInstance();
				setValidNode( true);
		}
		else if(
		!hfsName.equals("") && 
		! getFieldArgumentSelector().equals("") && 
		getOutputtFieldSelector().equals("") && 
		this.getPipeName().equals("")  && 
		this.getFunction()==null  && 
		super.getFilter()!=null 
		)
		{	
				// The remaining branches form a table over six facts: whether hfsName, the
				// argument selector, the output selector and the pipe name are empty, and whether
				// a function or a filter is set. This one needs an upstream expression, an
				// argument selector, a filter and no function. It emits the selector declaration,
				// the filter's instance text when in a sub-flow, and a three-argument Each.
				Fields dl_Fields;
				dl_Fields=new Fields(fieldArgumentSelector);
			
				String nameField=dl_Fields.createInstance("argSelector");
				
				String nameFiler=filter.getInstance();
				
				if (this.getSubFlow()!=null)
					instFilter=instFilter+nameFiler;
				
				// Shape of the result: the selector declaration, the indent plus any filter text,
				// then a line of the form Pipe name = new Each(upstream, selector instance, filter
				// instance).
				instFilter=nameField+ instFilter+
				"     Pipe "+ this.getName()+"= new Each("+hfsName+", "+ dl_Fields.getInstanceName()+", "+filter.getInstanceName() +");\n";
				addToImportMap("Each", "cascading.pipe.Each");
				setValidNode( true);
				// The second call overrides the first, so the node's validity ends up equal to the
				// filter's own flag.
				setValidNode( filter.getValidNode());
		}
		else if(
				!hfsName.equals("") && 
				! getFieldArgumentSelector().equals("") && 
				getOutputtFieldSelector().equals("") && 
				this.getPipeName().equals("")  && 
				this.getFunction()!=null  && 
				super.getFilter()==null 
				)
		{	
			
				Fields dl_Fields3;
				dl_Fields3=new Fields(fieldArgumentSelector);
				String nameField3=dl_Fields3.createInstance("argSelector");
				addToImportMap("Each", "cascading.pipe.Each");
				setValidNode( true);
		}		
			else if(
			!hfsName.equals("") && 
			! getFieldArgumentSelector().equals("") && 
			!getOutputtFieldSelector().equals("") && 
			this.getPipeName().equals("")  && 
			this.getFunction()!=null  && 
			super.getFilter()==null 
			)
			{	
				
					Fields dl_Fields3;
					dl_Fields3=new Fields(fieldArgumentSelector);
					
					String nameField5=dl_Fields3.createInstance("argSelector");
					
					Fields dl_Fields4;
					dl_Fields4=new Fields(outputFieldSelector);
					
					String nameField6=dl_Fields4.createInstance("outSelector");
		
					addToImportMap("Each", "cascading.pipe.Each");
					setValidNode( true);
			}
			else if(
			hfsName.equals("") && 
			! getFieldArgumentSelector().equals("") && 
			getOutputtFieldSelector().equals("") && 
			!this.getPipeName().equals("")  && 
			this.getFunction()==null  && 
			super.getFilter()!=null 
			)
			{	
					// Used when hfsName is empty but a pipe name is set: the Each is headed by the
					// pipe name as a quoted string literal instead of a variable.
					String nameFiler=filter.getInstance();
					
					if (this.getSubFlow()!=null)
						instFilter=instFilter+nameFiler;
					
					Fields dl_Fields;
					dl_Fields=new Fields(fieldArgumentSelector);
				
					String nameField=dl_Fields.createInstance("argSelector");
					
					instFilter=nameField+ instFilter+
					"     Pipe "+ this.getName()+"= new Each("+"\""+this.getPipeName()+"\""+", "+ dl_Fields.getInstanceName()+", "+filter.getInstanceName() +");\n";
					addToImportMap("Each", "cascading.pipe.Each");
					setValidNode( true);
					// As above, the final validity is the filter's own flag.
					setValidNode( filter.getValidNode());
			}
			else if(
					hfsName.equals("") && 
					! getFieldArgumentSelector().equals("") && 
					getOutputtFieldSelector().equals("") && 
					!this.getPipeName().equals("")  && 
					this.getFunction()!=null  && 
					super.getFilter()==null 
					)
			{	
				
					Fields dl_Fields3;
					dl_Fields3=new Fields(fieldArgumentSelector);
					String nameField3=dl_Fields3.createInstance("argSelector");
					addToImportMap("Each", "cascading.pipe.Each");
					setValidNode( true);
			}		
				else if(
				hfsName.equals("") && 
				! getFieldArgumentSelector().equals("") && 
				!getOutputtFieldSelector().equals("") && 
				!this.getPipeName().equals("")  && 
				this.getFunction()!=null  && 
				super.getFilter()==null 
				)
				{	
					
						Fields dl_Fields3;
						dl_Fields3=new Fields(fieldArgumentSelector);
						String nameField5=dl_Fields3.createInstance("argSelector");
						
						Fields dl_Fields4;
						dl_Fields4=new Fields(outputFieldSelector);
						
						String nameField6=dl_Fields4.createInstance("outSelector");
			
						addToImportMap("Each", "cascading.pipe.Each");
						setValidNode( true);
				}
			else if(
					!hfsName.equals("") && 
					getFieldArgumentSelector().equals("") && 
					getOutputtFieldSelector().equals("") && 
					this.getPipeName().equals("")  && 
					this.getFunction()==null  && 
					super.getFilter()!=null 
					)
					{		
						// Without an argument selector the Each takes only the upstream expression
						// and the filter instance, a two-argument form.
						String nameFiler=filter.getInstance();
						
						if (this.getSubFlow()!=null)
							instFilter=instFilter+nameFiler;
						instFilter=instFilter+
						"     Pipe "+ this.getName()+"= new Each("+hfsName+", "+ filter.getInstanceName() +");\n";
						addToImportMap("Each", "cascading.pipe.Each");
						setValidNode( true);
						setValidNode( filter.getValidNode());
					}	
				else if(
					!hfsName.equals("") && 
					getFieldArgumentSelector().equals("") && 
					getOutputtFieldSelector().equals("") && 
					this.getPipeName().equals("")  && 
					this.getFunction()!=null  && 
					super.getFilter()==null 
					)
					{	
						addToImportMap("Each", "cascading.pipe.Each");
						setValidNode( true);
					}	
					else if(
							!hfsName.equals("") && 
							getFieldArgumentSelector().equals("") && 
							!getOutputtFieldSelector().equals("") && 
							this.getPipeName().equals("")  && 
							this.getFunction()!=null  && 
							super.getFilter()==null 
							)
							{	
								Fields dl_Fields4;
								dl_Fields4=new Fields(outputFieldSelector);
								
								String nameField6=dl_Fields4.createInstance("outSelector");
					
									addToImportMap("Each", "cascading.pipe.Each");
									setValidNode( true);
							}
						else if(
								hfsName.equals("") && 
								getFieldArgumentSelector().equals("") && 
								getOutputtFieldSelector().equals("") && 
								!this.getPipeName().equals("")  && 
								this.getFunction()==null  && 
								super.getFilter()!=null 
								)
								{		
									// The same two-argument form, headed by the quoted pipe name.
									String nameFiler=filter.getInstance();
									
									if (this.getSubFlow()!=null)
										instFilter=instFilter+nameFiler;
									instFilter=instFilter+
									"     Pipe "+ this.getName()+"= new Each("+"\""+this.getPipeName()+"\""+", "+ filter.getInstanceName() +");\n";
									addToImportMap("Each", "cascading.pipe.Each");
									setValidNode( true);
									setValidNode( filter.getValidNode());
								}	
							else if(
								hfsName.equals("") && 
								getFieldArgumentSelector().equals("") && 
								getOutputtFieldSelector().equals("") && 
								!this.getPipeName().equals("")  && 
								this.getFunction()!=null  && 
								super.getFilter()==null 
								)
								{	
									addToImportMap("Each", "cascading.pipe.Each");
									setValidNode( true);
								}	
								else if(
										hfsName.equals("") && 
										getFieldArgumentSelector().equals("") && 
										!getOutputtFieldSelector().equals("") && 
										!this.getPipeName().equals("")  && 
										this.getFunction()!=null  && 
										super.getFilter()==null 
										)
										{	
											Fields dl_Fields;
											dl_Fields=new Fields(outputFieldSelector);
											String nameField4=dl_Fields.createInstance("outSelector");				
											addToImportMap("Each", "cascading.pipe.Each");
											setValidNode( true);
										}
		
			// This test sits outside the else-if chain, so it runs after whichever branch matched.
			// When the function is named Identity, it resets instFilter to indentation only, whose
			// width depends on whether this node's name equals the upstream expression.
			if (!hfsName.equals("") && 
					! getFieldArgumentSelector().equals("") && 
					!getOutputtFieldSelector().equals("") && 
					this.getPipeName().equals("")  && 
					this.getFunction()!=null  && 
					super.getFilter()==null 
					&& this.getFunction().getFunctionName().equals("Identity")
					) {
						if(this.getName().equals(hfsName))
							instFilter="     ";
							else
							instFilter="    ";
							
						Fields dl_Fields;
						dl_Fields=new Fields(outputFieldSelector);
						
						String nameField4=dl_Fields.createInstance("outSelector");				
						addToImportMap("Each", "cascading.pipe.Each");
						setValidNode( true);
					}
					

		// These imports are added whichever branch ran, or if none did, once the field checks have
		// passed.
		addToImportMap("Pipe", "cascading.pipe.Pipe");
		addToImportMap("cascading.jdbc", "cascading.jdbc.*");
		addToImportMap("cascading.operation.expression", "cascading.operation.expression.*");
		// Every returned snippet opens with a comment line naming the node's label and ends with a
		// newline.
		String text="     /*Each instance of "+this.getLabel().getText()+"*/\n";
		
		// Called after the text is built and only on the path that passed every check above.
		this.prepareSourceNSink();
		return text+instFilter+"\n";
	}
	
	/**
	 * Compares this node's field lists with its first previous node's after trimming. Inputs must
	 * equal the predecessor's outputs exactly, input and output names must match ignoring case,
	 * and both type comparisons are exact. The first mismatch adds one message and returns false;
	 * with no previous node the result is true.
	 */
	boolean isValid(){
		Vector vec;
		vec= this.getPrevNode();
		if(vec.size()>0){
			PipeNode prevNode=null;
			prevNode=(PipeNode)vec.get(0);
			String prevOuts=prevNode.getOutFields();
			String prevOutsType=prevNode.getOutFieldsType();
			
			prevOuts=prevOuts.trim();
			prevOutsType=prevOutsType.trim();
			
			String inFields=this.getInFields();
			String inFieldsType=this.getInFieldsType();
			
			String outFields=this.getOutFields();
			String outFieldsType=this.getOutFieldsType();
			
			inFields=inFields.trim();
			inFieldsType=inFieldsType.trim();
			
			outFields=outFields.trim();
			outFieldsType=outFieldsType.trim();
				
			//validate inFields and prevOuts
			if (!inFields.equals(prevOuts)){
				addErrorList("Input Fields don't match with output Fields of "+prevNode.getLabel().getText());
				return false;
			}
		
			//validate inFields and outFields
			if (!inFields.equalsIgnoreCase(outFields)){
				addErrorList("Input Fields and output Fields don't match ("+inFields+"->"+outFields+")");
				return false;
			}
	
			//validate inFieldsType and prevOutsType
			if (!inFieldsType.equals(prevOutsType)){
				addErrorList("Input Fields Types don't match with output Fields Types of "+prevNode.getLabel().getText());
				return false;
			}
			
			//validate inFieldsType and outFieldsType
			if (!inFieldsType.equals(outFieldsType)){
				addErrorList("Input Fields Types and output Fields Types don't match ("+outFieldsType+"->"+inFieldsType);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Lineage is identity: an output field name maps back to one input field of the same name, for
	 * example "age" to {"age"}.
	 */
	@Override
	public String[] lineageField(String OutFields){
		String [] InFields={OutFields};
		return InFields;
		
	}
	
	/**
	 * Writes the node's settings as XML-like tags, one per line, for readFromCSD to read back. Any
	 * write error is passed on to the caller as an unchecked exception.
	 */
	@Override
	public void write2CSD(FileOutputStream fp) {
		try {
			
			// Each plain tag line is the indent, the opening tag, one space, the content, the
			// closing tag and a newline. For example, chaining true is written with " true" as its
			// content, which is why readFromCSD trims booleans before parsing.
			String tab="            ";
			String tagBegin="<";
			String tagEnd="</";
			String tagClose=">";
			String newLine="\n";
			String tagName="";
			String tagContent="";
			String tagValue="";
			String nullValue="";
			String trueValue="true";
			String falseValue="false";
			
			
			//Write argument selector
			tagName="argumentSelector";
			tagContent=getFieldArgumentSelector();
			// getBytes uses the platform default charset, so text beyond ASCII is only read back
			// correctly where the same charset applies.
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine).getBytes());
			
			//Write output selector
			tagName="outputSelector";
			tagContent=getOutputtFieldSelector();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine).getBytes());
			
			//field declaration
			tagName="fieldDeclaration";
			tagContent=getFieldDeclaration();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine).getBytes());
			
			//Write position of frame
			tagName="posxIR";
			tagValue=""+getPosxIR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
				
			tagName="posyIR";
			tagValue=""+getPosyIR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="posxOR";
			tagValue=""+getPosxOR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="posyOR";
			tagValue=""+getPosyOR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			//Write size of each frame of pin
			tagName="widhtIR";
			tagValue=""+getWidthIR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="heightIR";
			tagValue=""+getHeightIR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="widthOR";
			tagValue=""+getWidthOR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="heightOR";
			tagValue=""+getHeightOR();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="filterInstance";
			// String concatenation writes a null filter instance as the text "null".
			tagValue=""+getFilterInstance();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="chaining";
			tagValue=""+isChaining();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			tagName="dataFromFile";
			tagValue=""+isDataFromFile();
			fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			
			Filter dlFilter=this.getFilter();
			if (dlFilter!=null){
				newLine="\n";
				tagName="filterName";
				tagContent=dlFilter.getFilterName();
				fp.write((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine).getBytes());
				
				// All condition rows are packed into one tag. Cells are joined by tabs and rows by
				// a vertical bar, null cells are written as empty text, and the logic cell is
				// passed through Helper.encodeSign.
				Vector vect=dlFilter.getFieldRows();
				tagName="filter_predikat";
				tagValue="";
				String tabCol="\t";
				String rowSeparator="|";
				for (int a=0;a<vect.size();a++){
					Vector row;
					row=(Vector)vect.get(a);
					if (row!=null)
					{
						String field,operator,value,allignment,option,logic,alias;
						field=(String)row.get(0);
						field=field==null?nullValue:field;
						tagValue=tagValue+field+tabCol;
						operator=(String)row.get(1);
						operator=operator==null?nullValue:operator;
						tagValue=tagValue+operator+tabCol;
						value=(String)row.get(2);
						value=value==null?nullValue:value;
						tagValue=tagValue+value+tabCol;
						allignment=(String)row.get(3);
						allignment=allignment==null?nullValue:allignment;
						tagValue=tagValue+allignment+tabCol;
						logic=(String)row.get(4);
						logic=logic==null?nullValue:logic;
						logic=Helper.encodeSign(logic);
						tagValue=tagValue+logic+tabCol;
						option=(String)row.get(5);
						option=option==null?nullValue:option;
						tagValue=tagValue+option+tabCol;
						// Rows with only six cells still get an empty seventh cell, so every
						// written row has seven cells.
						alias=row.size()>6?(String)row.get(6):null;
						alias=alias==null?nullValue:alias;
						tagValue=tagValue+alias;
						if (a < vect.size()-1)
							tagValue=tagValue+rowSeparator;
					}
				}
				// Unlike the other tags there is no space after the opening tag. readFromCSD reads
				// this one with getTagValueNoTrim, so the leading tab from an empty first cell is
				// kept.
				fp.write((tab+tagBegin+tagName+tagClose+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			}
			
			Function dlFunction=this.getFunction();
			if (dlFunction!=null){
				newLine="\n";
				tagName="functionName";
				tagContent=dlFunction.getFunctionName();
				fp.write((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine).getBytes());
				Vector vect=null;
				// Null parameter rows are removed first. Each row is written as param, opr, the
				// field (through encodeSign) and a copy flag, joined by tabs, with rows joined by
				// semicolons.
				vect=Helper.removeNullRowFunction(dlFunction.getFieldRows());
				tagName="function_parameter";
				tagValue="";
				String tabCol="\t";
				String rowSeparator=";";
				for (int a=0;a<vect.size();a++){
					Vector row;
					row=(Vector)vect.get(a);
					String param,opr,field,copy = "";
					param=(String)row.get(0);
					tagValue=tagValue+param+tabCol;
					opr=(String)row.get(1);
					tagValue=tagValue+opr+tabCol;
					field=(String)row.get(2);
					field=Helper.encodeSign(field);
					tagValue=tagValue+field+tabCol;
					// The copy flag is written as true when the fourth cell is absent or null;
					// otherwise the Boolean cell decides between true and false.
					if (row.size()>3){
						if(row.get(3) == null)
							tagValue=tagValue+trueValue;
						else
						{
							copy =(Boolean)row.get(3)?trueValue : falseValue; 
							tagValue=tagValue+copy;
						}
					}	
					else
						tagValue=tagValue+trueValue;
					if (a < vect.size()-1)
						tagValue=tagValue+rowSeparator;
				}
				fp.write((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine).getBytes());
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}


	/**
	 * The wait cursor is set on the parent view before the dialog is built and is reset to the
	 * default only after setVisible returns.
	 */
	@Override
	public void showDialog(String nodeName) {
		Cursor cursor=new Cursor(Cursor.WAIT_CURSOR);
		this.getParentView().setCursor(cursor);
		FilterDialog dlg=new FilterDialog(this.getParentView().getFrame(),true,this, nodeName);
		dlg.setVisible(true);
		cursor=new Cursor(Cursor.DEFAULT_CURSOR);
		this.getParentView().setCursor(cursor);
	}

	/**
	 * Builds the same tag text as write2CSD, but into a string, so the copied text can be read
	 * through readFromCSD like a saved node; the two methods must stay in step. Any exception is
	 * caught, and whatever was appended up to that point is returned.
	 */
	@Override
	public String prepareForCopy() {
				
		StringBuilder sb=new StringBuilder();
		try{
			
			String tab="            ";
			String tagBegin="<";
			String tagEnd="</";
			String tagClose=">";
			String newLine="\n";
			String tagName="";
			String tagContent="";
			String tagValue="";
			String nullValue="";
			String trueValue="true";
			String falseValue="false";
			
			
			//Write argument selector
			tagName="argumentSelector";
			tagContent=getFieldArgumentSelector();
			sb.append(tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine);
			
			//Write output selector
			tagName="outputSelector";
			tagContent=getOutputtFieldSelector();
			sb.append(tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine);
			
			//field declaration
			tagName="fieldDeclaration";
			tagContent=getFieldDeclaration();
			sb.append(tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine);
			
			//Write position of frame
			tagName="posxIR";
			tagValue=""+getPosxIR();
			sb.append(tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine);
			
			
				
			tagName="posyIR";
			tagValue=""+getPosyIR();
			sb.append(tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine);
			
			
			tagName="posxOR";
			tagValue=""+getPosxOR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="posyOR";
			tagValue=""+getPosyOR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			//Write size of each frame of pin
			tagName="widhtIR";
			tagValue=""+getWidthIR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="heightIR";
			tagValue=""+getHeightIR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="widthOR";
			tagValue=""+getWidthOR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="heightOR";
			tagValue=""+getHeightOR();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="filterInstance";
			tagValue=""+getFilterInstance();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="chaining";
			tagValue=""+isChaining();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			
			tagName="dataFromFile";
			tagValue=""+isDataFromFile();
			sb.append((tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine));
			Filter dlFilter=this.getFilter();
			if (dlFilter!=null){
				newLine="\n";
				tagName="filterName";
				tagContent=dlFilter.getFilterName();
				sb.append((tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine));
				
				Vector vect=dlFilter.getFieldRows();
				tagName="filter_predikat";
				tagValue="";
				String tabCol="\t";
				String rowSeparator="|";
				for (int a=0;a<vect.size();a++){
					Vector row;
					row=(Vector)vect.get(a);
					if (row!=null)
					{
						String field,operator,value,allignment,option,logic,alias;
						field=(String)row.get(0);
						field=field==null?nullValue:field;
						tagValue=tagValue+field+tabCol;
						operator=(String)row.get(1);
						operator=operator==null?nullValue:operator;
						tagValue=tagValue+operator+tabCol;
						value=(String)row.get(2);
						value=value==null?nullValue:value;
						tagValue=tagValue+value+tabCol;
						allignment=(String)row.get(3);
						allignment=allignment==null?nullValue:allignment;
						tagValue=tagValue+allignment+tabCol;
						logic=(String)row.get(4);
						logic=logic==null?nullValue:logic;
						logic=Helper.encodeSign(logic);
						tagValue=tagValue+logic+tabCol;
						option=(String)row.get(5);
						option=option==null?nullValue:option;
						tagValue=tagValue+option+tabCol;
						alias=row.size()>6?(String)row.get(6):null;
						alias=alias==null?nullValue:alias;
						tagValue=tagValue+alias;
						if (a < vect.size()-1)
							tagValue=tagValue+rowSeparator;
					}
				}
				sb.append((tab+tagBegin+tagName+tagClose+tagValue+tagEnd+tagName+tagClose+newLine));
			}
			
			Function dlFunction=this.getFunction();
			if (dlFunction!=null){
				newLine="\n";
				tagName="functionName";
				tagContent=dlFunction.getFunctionName();
				sb.append(tab+tagBegin+tagName+tagClose+" "+tagContent+tagEnd+tagName+tagClose+newLine);
				Vector vect=null;
				vect=Helper.removeNullRowFunction(dlFunction.getFieldRows());
				tagName="function_parameter";
				tagValue="";
				String tabCol="\t";
				String rowSeparator=";";
				for (int a=0;a<vect.size();a++){
					Vector row;
					row=(Vector)vect.get(a);
					String param,opr,field,copy = "";
					param=(String)row.get(0);
					tagValue=tagValue+param+tabCol;
					opr=(String)row.get(1);
					tagValue=tagValue+opr+tabCol;
					field=(String)row.get(2);
					field=Helper.encodeSign(field);
					tagValue=tagValue+field+tabCol;
					if (row.size()>3){
						if(row.get(3) == null)
							tagValue=tagValue+trueValue;
						else
						{
							copy =(Boolean)row.get(3)?trueValue : falseValue; 
							tagValue=tagValue+copy;
						}
					}	
						else
							tagValue=tagValue+trueValue;
					if (a < vect.size()-1)
						tagValue=tagValue+rowSeparator;
				}
				sb.append(tab+tagBegin+tagName+tagClose+" "+tagValue+tagEnd+tagName+tagClose+newLine);
			}
		}catch(Exception e){}
		return sb.toString();
	}

	/**
	 * Restores the node from a parsed element, reading the tags write2CSD writes plus enabled and
	 * description. Selectors, positions and sizes are set directly; the function and filter are
	 * rebuilt as new objects that share this node's ID and have it as parent.
	 */
	@Override
	public void readFromCSD(Element node) {

		setNodeType(Node.FILTER);
		//read argument selector
		String dataField = Helper.getTagValue("argumentSelector", node);
		setFieldArgumentSelector(dataField);
		
		//read output selector
		dataField = Helper.getTagValue("outputSelector", node);
		setOutputFieldSelector(dataField);
		
		//read field declaration
		dataField = Helper.getTagValue("fieldDeclaration", node);
		setFieldDeclaration(dataField);
		
		//read position in pipe frame
		int posx = Helper.getIntTagValue("posxIR", node);
		int posy = Helper.getIntTagValue("posyIR", node);
		int posxO = Helper.getIntTagValue("posxOR", node);
		int posyO = Helper.getIntTagValue("posyOR", node);
		setPosxIR(posx);
		setPosyIR(posy);
		setPosxOR(posxO);
		setPosyOR(posyO);
		
		//read size of each droplet pin
		int width = Helper.getIntTagValue("widhtIR", node);
		int height = Helper.getIntTagValue("heightIR", node);
		int widthO = Helper.getIntTagValue("widthOR", node);
		int heightO = Helper.getIntTagValue("heightOR", node);
		setWidthIR(width);
		setHeightIR(height);
		setWidthOR(widthO);
		setHeightOR(heightO);
		
		//read filter instance
		dataField = Helper.getTagValue("filterInstance", node);
		setFilterInstance(dataField);
		
		dataField = Helper.getTagValue("chaining", node);
		// Both flags are trimmed first; new Boolean(String) is true only for "true" ignoring case,
		// so any other text, including empty, gives false.
		setChaining(new Boolean(dataField.trim()));
		
		dataField = Helper.getTagValue("dataFromFile", node);
		setDataFromFile(new Boolean(dataField.trim()));
		
		
		
		
		dataField = Helper.getTagValue("filterInstance", node);
		setFilterInstance(dataField);
		
		//read function
		String functionName=null,encodeRawText=null;
		Vector vectFields=null;
		
		functionName=Helper.getTagValue("functionName", node);
		// A null function name clears the function, while an empty name leaves whatever function
		// the node already has.
		if (functionName!=null){
			if (!functionName.equals("")){
				Function dlFunction=new Function();
				dlFunction.setID(this.getID());
				dlFunction.setFunctionName(functionName);
				encodeRawText=Helper.getTagValue("function_parameter", node);
				// Parameters come from the packed function_parameter tag; if that yields null,
				// separate functionField and functionPattern tags are tried instead.
				vectFields=Helper.createFunctionParameter(encodeRawText);
				dlFunction.setParent(this);
				this.setFunction(dlFunction);
				if (vectFields!=null){
					dlFunction.setFieldRows(vectFields);
				}
				else {
				
					encodeRawText=Helper.getTagValue("functionField", node);
					String encodeRawPattern=Helper.getTagValue("functionPattern", node);
					
					vectFields=Helper.createFunctionParameter(encodeRawText, encodeRawPattern);
					if (vectFields!=null){
						dlFunction.setFieldRows(vectFields);
					}
								
						
				}
				
			}
		}
		else
			this.setFunction(null);
		
		
		//read filter predikat
		String filterName=null;
		
		filterName=Helper.getTagValue("filterName", node);
		// The filter follows the same rule: null clears it and empty keeps the current one. The
		// predicate text is read untrimmed so leading tabs survive, then passes through
		// Helper.decodeSign before createFilterPredikat splits it into rows.
		if (filterName!=null){
			if (!filterName.equals("")){
				Filter dlFilter=new Filter();
				dlFilter.setID(this.getID());
				dlFilter.setFilterName(filterName);
				encodeRawText=Helper.getTagValueNoTrim("filter_predikat", node);
				encodeRawText= Helper.decodeSign(encodeRawText);
				vectFields=Helper.createFilterPredikat(encodeRawText);
				if (vectFields!=null){
					dlFilter.setFieldRows(vectFields);
				}
				
				dlFilter.setParent(this);
				this.setFilter(dlFilter);
			}
		}
		else
			this.setFilter(null);
		
		// A missing or empty enabled value counts as true, and Boolean.valueOf accepts only
		// "true", ignoring case. The label is drawn black when enabled and gray when disabled.
		String itemText=Helper.getTagValue("enabled", node).trim();
		if (itemText.equals("")) itemText="true";
		this.setEnabled(Boolean.valueOf(itemText));
		this.setEnabled(Boolean.valueOf(itemText));
		if (this.isEnabled())
			this.getLabel().setTextColor(Color.BLACK);
		else
			this.getLabel().setTextColor(Color.GRAY);
		// The stored description is passed through Helper.decodeSign before it is set.
		super.setDescription(Helper.decodeSign(Helper.getTagValue("description", node))); 
	}
}
