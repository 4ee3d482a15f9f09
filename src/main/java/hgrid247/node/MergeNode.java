/*
 * Models a merge step that joins several upstream streams into one and emits Java source for it.
 * createAssembly first calls isValid, which requires every upstream node to report the same output
 * fields and types and this node's in and out fields to match the first upstream; on failure it
 * returns "". It then asks createPipeArray for a Pipe[] declaration over the upstream nodes, in
 * getPrevNode order, and wraps that array in a pipe assignment. Per-field sort modes live in
 * mapOrder and go to and from CSD tags as comma-separated field:mode pairs.
 */
package hgrid247.node;

import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class MergeNode extends PipeNode{
	private String groupFields="";
	private String sortFields="";
	private boolean reverseOrder=false;
	private String groupName="";
	/**
	 * Comma-separated modes matched by position to sortFields; getSortOrder fills and keeps it
	 * when it is empty, so later changes to sortFields do not alter it.
	 */
	private String sortOrder="";
	/**
	 * Maps a sort field name to its mode string; the raw HashMap is read with String casts, so
	 * anything else stored here makes getStringSortOrder throw ClassCastException.
	 */
	private HashMap mapOrder=new HashMap();

	public HashMap getMapOrder() {
		return mapOrder;
	}

	public void setMapOrder(HashMap aMapOrder) {
		this.mapOrder = aMapOrder;
	}
/**
 * Joins mapOrder entries as key:value pairs separated by commas, in HashMap iteration order, e.g.
 * {id=Ascending, ts=Descending} gives "id:Ascending,ts:Descending"; an empty map gives "".
 * readFromCSD splits this text on ',' and then ':', so keys and values must not contain either
 * character.
 */
public String getStringSortOrder(){
	 String retVal="";
		Set s=mapOrder.keySet();
		Iterator i=s.iterator();
		while(i.hasNext()){
			 String key =(String)i.next();
			 String sVal=(String)mapOrder.get(key);
			 if (retVal.equals("")){
				 retVal=key+":"+sVal;
			 }else{
				 retVal=retVal+","+key+":"+sVal;
			 }
				 
		}
	 return retVal;
 }
	/**
	 * Sets the type code, prefix and stream counts but, unlike the named constructor, loads no
	 * image and leaves maxPrevNode unchanged.
	 */
	public MergeNode(){
		super();
		setNodeType(Node.MERGE);
		setPrefix("MRG_");
		prevStreamCount=100;//This value is logical
		nextStreamCount=1;
		setType("MERGE");
		label="Merge"; 
		
		
	}
    /**
     * Returns the stored order when it is non-empty; otherwise builds one "Ascending" per
     * sortFields entry, e.g. "a,b,c" gives "Ascending,Ascending,Ascending", and keeps it in the
     * field. An empty sortFields still splits into one element, so the result is "Ascending".
     */
    public String getSortOrder()
    {
  if (sortOrder==null){sortOrder="";}
  if (!sortOrder.equals("")) {return sortOrder;}
 
  // default every sort field to ascending
  String[] fieldArr=sortFields.split(",");
  for(int i=0;i<fieldArr.length;i++){
	  if (sortOrder.equals(""))
			  sortOrder="Ascending";
	  else
		  sortOrder=sortOrder+",Ascending";
  }
    	System.out.println("sortOder :"+sortOrder);
 
        return sortOrder;
    }
    public void setSortOrder(String sortOrder)
    {
        this.sortOrder = sortOrder;
    }
  /**
   * Looks the field up in mapOrder and returns "" when it has no entry.
   */
  public String getsSortMode(String field)
 {
	  String retVal=(String)mapOrder.get(field);
	  if (retVal==null){retVal="";}
	  return retVal;
 }
 /**
  * Finds the field's position in sortFields and returns the mode at the same position of
  * getSortOrder, e.g. fields "a,b" with order "Ascending,Descending" gives "Descending" for "b".
  * Only the first match counts; the result is "" when the field is missing or the order list is
  * shorter. Calling getSortOrder here may fill in the stored default.
  */
 public String getsSortModeOrg(String field){
 
	
	 String retVal="";
	 String fields=this.getSortFields();
	 String sortOrder=this.getSortOrder();
	 String[] fieldArr=fields.split(",");
	 String[] orderArr=sortOrder.split(",");
	 
	 for(int i=0;i<fieldArr.length;i++){
		 if (fieldArr[i].equals(field)){
			 
			 
			 if (orderArr.length>i){
				 retVal=orderArr[i];
				 
			 }
			 break;
		 }
	 }
	 
	 
	return retVal;
 }
 
	 /**
	  * Unlike the no-arg constructor, caps upstream nodes at 10 and loads the icon from the
	  * classpath beside this class.
	  */
	 public MergeNode(String nodeName){
		super(nodeName);
		this.nodeName=nodeName;
		label="Merge"; 
		maxPrevNode=10;
		getImage().loadImage(MergeNode.class.getResource("ic_new_merge.png"), false);
		setImageName("ic_new_merge.png");
		setNodeType(Node.MERGE);
		setPrefix("MRG_");
		prevStreamCount=100;//This value is logical
		nextStreamCount=1;
		setType("MERGE");
		
		
	}
	 public void setGroupFields(String groupFields){
		 this.groupFields=groupFields;
	 }
	 public String getGroupFields(){
		 return groupFields;
	 }
	 public void setSortFields(String sortFields){
		 this.sortFields=sortFields;
	 }
	 public String getSortFields(){
		 return sortFields;
	 }
	 public void setReverseOrder(boolean reverseOrder){
		 this.reverseOrder=reverseOrder;
	 }
	 public boolean getReverseOrder(){
		 return reverseOrder;
	 }
	 public void setGroupName(String groupName){
		 this.groupName=groupName;
	 }
	 public String getGroupName(){
		 return groupName;
	 }
	/**
	 * Joins upstream names with ", " in getPrevNode order, e.g. inputs A, B, C give "A, B, C"; no
	 * inputs give "". Each upstream must be a PipeNode or the cast throws.
	 */
	public String getPrevPipes(){
		String retVal="";
		Vector nodes=getPrevNode();
		int size=nodes.size();
		for(int i=0;i<size;i++){
			PipeNode node=(PipeNode)nodes.get(i);
			
			if (i<size-1){
			retVal=retVal+node.getName()+", ";
			}else{
			retVal=retVal+node.getName();
			}
		}
		return retVal;
	}
	/**
	 * Builds the Pipe[] declaration that createAssembly feeds to the merge. Tokens come from
	 * getPrevPipes split on ',', so token i matches upstream node i as long as no name holds a
	 * comma; tokens after the first keep their leading space. createAssembly calls this only after
	 * isValid has ensured at least one upstream node, which the nodes.get(0) in the single-token
	 * branch relies on.
	 */
	public String createPipeArray(){
		String retVal="";
		String innerPipe=this.getPrevPipes();
		int i=0;
		Vector nodes=getPrevNode();
		StringTokenizer stkTok=new StringTokenizer(innerPipe,",");
		int tokenCount=stkTok.countTokens();

		// With two or more inputs, each token becomes one array entry, written as a tail reference
		// for a splitting source and as the plain token text otherwise.
		if (tokenCount>1){
			retVal="     Pipe[] "+this.getName()+"_pipes =Pipe.pipes(";
			
			addToImportMap("Pipe","cascading.pipe.Pipe");
			while(stkTok.hasMoreElements()){
				String position=(String)stkTok.nextElement();
				
				
				i++;
			
				// i is 1-based, so node i-1 belongs to the current token; tokens without a
				// matching node fall back to their text.
				if (nodes.size()>=i){
					PipeNode node=(PipeNode)nodes.get(i-1);
				
					// A TRANSFORMATOR2 source has two tails: tail 1 feeds this node when it is on
					// the rejected path, tail 0 otherwise.
					if (node.getNodeType()==Node.TRANSFORMATOR2){
						
						if (this.isRejectedNode()){
							retVal=retVal+node.getPipeName()+".getTails()[1]";
						}else{
							retVal=retVal+node.getPipeName()+".getTails()[0]";
						}
					}else if (node.getNodeType()==Node.SPLITFILTER){//SplitFilterNode
						
					//	 we got from  node split position (at splitnode) we are 
					//the node split pipe's tails[position]
					 SplitFilterNode splitFilerode=(SplitFilterNode)node;
					 // pos is this node's index in the splitter's downstream list; with no match
					 // it stays 0, and with several the last one wins.
					 int pos=0;
					Vector splitvects=splitFilerode.getNextNode();
					for (int j=0;j<splitvects.size();j++){
						if (splitvects.get(j)==this){
							pos=j;
							
						}
					}
					String strPipe=node.getName()+".getTails()["+pos+"]";
					retVal=retVal+strPipe;
					}else if (node.getNodeType()==Node.PIPESPLITTER){//PipeSplitterNode
						
						//	 we got from  node split position (at splitnode) we are 
						//the node split pipe's tails[position]
						 PipeSplitterNode splitFilerode=(PipeSplitterNode)node;
						 int pos=0;
						Vector splitvects=splitFilerode.getNextNode();
						for (int j=0;j<splitvects.size();j++){
							if (splitvects.get(j)==this){
								pos=j;
								
							}
						}
						// A downstream Hfs node on the splitter shifts the tails by one, e.g. this
						// node at index 1 then reads getTails()[2].
						int hfsPos=0;
						if (splitFilerode.getNextHfsNode()!=null){
							hfsPos=1;
						}
						
						String strPipe=node.getName()+".getTails()["+(pos+hfsPos)+"]";
						retVal=retVal+strPipe;
						}
					else{
							retVal=retVal+position;
					}
				}else{	
				retVal=retVal+position;
				}
				// Entries are separated by ", " and the last one is followed by " );".
				if (i<tokenCount){
				retVal=retVal+", ";
				}else{
					retVal=retVal+" );";
				}
			}
		}else{
			//additional checking if no multiple input
				PipeNode node=(PipeNode)nodes.get(0);
				
				// With a single token, an array is built only for a TRANSFORMATOR2 source. Any other
				// source gives "", which createAssembly treats as the single-input case.
				if (node.getNodeType()==Node.TRANSFORMATOR2){
					
					retVal="     Pipe[] "+this.getName()+"_pipes =Pipe.pipes(";
					// If is rejected line
					if (this.isRejectedNode()){
						retVal=retVal+node.getName()+".getTails()[1]";
					}else{
						retVal=retVal+node.getName()+".getTails()[0]";
					}
					// Closes the call without a semicolon; createAssembly appends ";\n" after the
					// declaration.
					retVal=retVal+")";
				}else{
					retVal="";
				}
			
				}
			
		return retVal;
	}
	/**
	 * Returns "" when there is no downstream node. Otherwise it lists the upstream labels in
	 * italics, e.g. inputs A, B, C give 'A', 'B' and 'C', two inputs give 'A' and 'B', and one
	 * gives 'A'; it then marks the node valid.
	 */
	@Override
	 public String createDocument(){
			StringBuilder retVal = new StringBuilder();
			PipeNode currentNode = this;
			
			Vector nodes=currentNode.getPrevNode(); //get previous node
			PipeNode nextNode=null;
		    if (currentNode.getNextNode().size()>0){
		    	 nextNode=(PipeNode)currentNode.getNextNode().get(0);
		    	 
		    }
		    if (nextNode==null){
		    	return "";
		    	
		    }
			
			String lastNode="";
			
			for (int i=0;i<nodes.size();i++){
				PipeNode node=(PipeNode)nodes.get(i);
				if (i==0){
					lastNode="<i>'"+node.getLabel().getText()+"'</i>";
				}else if (i==nodes.size()-1){
					lastNode=lastNode+" and <i>'"+node.getLabel().getText()+"'</i>";
				}else{
					lastNode=lastNode+", <i>'"+node.getLabel().getText()+"'</i>";
				}
				
			}
			retVal.append(getDescParagraph());
			retVal.append("<b>").append(this.getLabel().getText()).append("</b>").append(" merges outputs of ").append(lastNode).append(".");
			
			retVal.append("<br><br>");
			
			
				setValidNode(true);
			
				
				
		return retVal.toString();
	}
	 
	/**
	 * Returns "" and leaves the node invalid when isValid fails; the reason is already in the
	 * error list. Otherwise it returns the code block with a leading comment line naming the
	 * label.
	 */
	@Override
	public String createAssembly(){
		String nodeString="";
		String prefix=getPrefix();
		if (isValid()==false){
			validNode=false;
			return nodeString;
		}
		
		String parenFix="";
       
		// When the name comes from the previous node the variable already exists, so it is
		// assigned without the Pipe type.
		if (this.namedByPrevNode()){
			parenFix="     ";
		}else{
			parenFix="     Pipe ";
		}
		// Validity is reset here and set again only when a pipe array was built.
		this.setValidNode(false);
		
	
		nodeString=createPipeArray();
		
			
		String assignerVar = null;
		
		String name=this.getName();
		// An empty array string means a single input that is not TRANSFORMATOR2: code over
		// getPrevPipe is still emitted, but the node stays invalid with the two-input message.
		if(nodeString.equals("")){
			assignerVar=parenFix+name+"= new Merge("+this.getPrevPipe()+");\n";
			// With the counter on, the label is prefix plus label text, e.g. "MRG_Merge".
			if (this.isEnabledCounter()){
				assignerVar=assignerVar+"     "+name+".setLabel(\""+prefix+getLabel().getText()+"\");\n";
				}
			nodeString=assignerVar;
			
				this.setValidNode(false);
				this.setErrorMessage("Number of input stream must be two or more.");
				
			
		
			
		}else{
		//Merge vs GroupBy
		if("2.3.2".contains("c1")){
			//using group by
			assignerVar=parenFix+name+"= new GroupBy("+name+"_pipes);\n";
			if (this.isEnabledCounter()){
				assignerVar=assignerVar+"     "+name+".setLabel(\""+prefix+getLabel().getText()+"\");\n";
				}
			
			// The array declaration gets its terminating ";\n" here and is followed by the
			// assignment that reads name_pipes.
			nodeString=nodeString+";\n"+assignerVar;
			addToImportMap("GroupBy","cascading.pipe.GroupBy");
		}else{
			//using merge
			assignerVar=parenFix+name+"= new Merge("+name+"_pipes);\n";
			if (this.isEnabledCounter()){
				assignerVar=assignerVar+"     "+name+".setLabel(\""+prefix+getLabel().getText()+"\");\n";
				}
			nodeString=nodeString+";\n"+assignerVar;
			addToImportMap("Merge","cascading.pipe.Merge");
		}
		
			this.setValidNode(true);
		
		}
		
		int errorOff=nodeString.length();
		String strComment="     /*Merge instance of "+this.getLabel().getText()+"*/\n";
		nodeString=strComment+nodeString+"\n";
		// Runs after any code is built; the isValid failure path returns earlier and skips it.
		this.prepareSourceNSink();
	
		
		
		return nodeString;
	}
/**
 * Compares the in and out field lists position by position after splitting on ','. Lists of
 * different length fail; "a,b" against "b,a" fails; nothing is trimmed, so "a, b" against "a,b"
 * fails too.
 */
public boolean validIFOF(){
	String IFields=this.getInFields();
	String OFields=this.getOutFields();
	
	String[] inArr=IFields.split(",");
	String[] outArr=OFields.split(",");
	
	if (inArr.length!=outArr.length){
		return false;
	}
	
	for(int i=0;i<inArr.length;i++){
		String sIF=inArr[i];
		String sOF=outArr[i];
		if (!sIF.equals(sOF)){
			return false;
		}
	}
	return true;
}
	/**
	 * Checks in stages and stops at the first failure, so only one message is added to the error
	 * list. With no upstream nodes the pairwise and duplicate checks still run before "No input
	 * Stream" is reported.
	 */
	boolean isValid(){
		boolean retVal=true;
		//check compability between other stream
		//if differences of number ,inTypes,outTypes no macth then exit false
		Vector prevNode=getPrevNode();
		ArrayList tNodeLabels=new ArrayList();
		ArrayList tOutFieldsLabels=new ArrayList();
		ArrayList tOutFieldsTypeLabels=new ArrayList();
		
		for (int i=0;i<prevNode.size();i++){
			PipeNode targetNode=(PipeNode)prevNode.get(i);
			String label=targetNode.getLabel().getText();
			String outFields=targetNode.getOutFields();
			String outFieldsType=targetNode.getOutFieldsType();
			tNodeLabels.add(label);
			tOutFieldsLabels.add(outFields);
			tOutFieldsTypeLabels.add(outFieldsType);
		}
		// j starts after i, so each pair is compared once, e.g. 3 inputs give 3 comparisons; a
		// non-null diffField result is the difference text shown in the message.
		for (int i=0 ;i<prevNode.size();i++){
			String inLabel=(String)tNodeLabels.get(i);
			String inFields=(String)tOutFieldsLabels.get(i);
			String inFieldsType=(String)tOutFieldsTypeLabels.get(i);
			for (int j=i+1;j<prevNode.size();j++){
					String outLabel=(String)tNodeLabels.get(j);
					
					String outFields=(String)tOutFieldsLabels.get(j);
					String outFieldsType=(String)tOutFieldsTypeLabels.get(j);
					String strRet=null;
					if ((strRet=Helper.diffField(inFields, outFields))!=null){
						addErrorList("Different output field of "+inLabel+" and "+outLabel+" -> "+strRet);
						return false;
					}
					if ((strRet=Helper.diffField(inFieldsType, outFieldsType))!=null){
						addErrorList("Different output field type of "+inLabel+" and "+outLabel+" -> "+strRet);
						return false;
					}
				
				}
			}
		//check duplicate in fields name
		String strRet;
		if((strRet=Helper.duplicateField(this.getInFields()))!=null){
			addErrorList("Duplicate of input field name :"+strRet);
			return false;
		}
		//if not match fields and fields type between target node input fields and its source node output fields 
			
		//then exit false
		
			if(prevNode.size()>0){
				PipeNode node1=(PipeNode)prevNode.get(0);
				String ofield1=node1.getOutFields().trim();
				String ofieldtype1=node1.getOutFieldsType().trim();
				String ifield,ofield,ifieldtype,ofieldtype;
				ifield=this.getInFields().trim();
				ifieldtype=this.getInFieldsType().trim();
				ofield=this.getOutFields().trim();
				ofieldtype=this.getOutFieldsType().trim();
				// The trimmed in fields must equal both the first upstream's out fields and this
				// node's own out fields, and the types are checked the same way after the names.
				if (!ifield.equals(ofield1)){
						
						addErrorList("Input Fields don't match with output Fields of "+node1.getLabel().getText());
				
						return false;
				}
				if (!ifield.equals(ofield)){
					
					addErrorList("Input Fields and output Fields don't match  ");
				
					return false;
			}
				
				if (!ifieldtype.equals(ofieldtype1)){
					
					addErrorList("Input Fields Types don't match with output Fields Types of "+node1.getLabel().getText());
				
					return false;
			}
				if (!ifieldtype.equals(ofieldtype)){
					
					addErrorList("Input Fields Types and output Fields Types don't match ");
				
					return false;
			}
				
				for(int i=1;i<prevNode.size();i++){
					PipeNode node2=(PipeNode)prevNode.get(i);
					String ofield2=node2.getOutFields();
					String ofieldtype2=node2.getOutFieldsType();
					if (!ofield1.equals(ofield2)){
						addErrorList("Output Fields of "+node1.getLabel().getText()+" is not equal to Output Fields of "+node2.getLabel().getText());
						return false;
					}
					if (!ofieldtype1.equals(ofieldtype2)){
						addErrorList("Output Fields Type of "+node1.getLabel().getText()+" is not equal to Output Fields Type of "+node2.getLabel().getText());
						return false;
					}
				}
				
			}else{
				addErrorList("No input Stream");
				return false;
			}
			
		return retVal;
	}	boolean isValidOrg(){
		// Runs only the last stage of isValid, the comparison against the first upstream and
		// across upstream nodes, without the pairwise diffField and duplicate-name checks.
		boolean retVal=true;
		Vector prevNode=getPrevNode();
		ArrayList tNodeLabels=new ArrayList();
		ArrayList tOutFieldsLabels=new ArrayList();
		ArrayList tOutFieldsTypeLabels=new ArrayList();

			if(prevNode.size()>0){
				PipeNode node1=(PipeNode)prevNode.get(0);
				String ofield1=node1.getOutFields().trim();
				String ofieldtype1=node1.getOutFieldsType().trim();
				String ifield,ofield,ifieldtype,ofieldtype;
				ifield=this.getInFields().trim();
				ifieldtype=this.getInFieldsType().trim();
				ofield=this.getOutFields().trim();
				ofieldtype=this.getOutFieldsType().trim();
				if (!ifield.equals(ofield1)){
						
						addErrorList("Input Fields don't match with output Fields of "+node1.getLabel().getText());
				
						return false;
				}
				if (!ifield.equals(ofield)){
					
					addErrorList("Input Fields and output Fields don't match  ");
				
					return false;
			}
				
				if (!ifieldtype.equals(ofieldtype1)){
					
					addErrorList("Input Fields Types don't match with output Fields Types of "+node1.getLabel().getText());
				
					return false;
			}
				if (!ifieldtype.equals(ofieldtype)){
					
					addErrorList("Input Fields Types and output Fields Types don't match ");
				
					return false;
			}
				
				for(int i=1;i<prevNode.size();i++){
					PipeNode node2=(PipeNode)prevNode.get(i);
					String ofield2=node2.getOutFields();
					String ofieldtype2=node2.getOutFieldsType();
					if (!ofield1.equals(ofield2)){
						addErrorList("Output Fields of "+node1.getLabel().getText()+" is not equal to Output Fields of "+node2.getLabel().getText());
						return false;
					}
					if (!ofieldtype1.equals(ofieldtype2)){
						addErrorList("Output Fields Type of "+node1.getLabel().getText()+" is not equal to Output Fields Type of "+node2.getLabel().getText());
						return false;
					}
				}
				
			}else{
				addErrorList("No input Stream");
				return false;
			}

		return retVal;
	}
	/**
	 * Writes merge settings as CSD tags. An I/O error is traced and rethrown, so a failed save
	 * does not look like a good one.
	 */
	@Override
	public void write2CSD(FileOutputStream fos){
		 // The sortOrder tag carries mapOrder in field:mode form via getStringSortOrder, not the
		 // sortOrder field, and readFromCSD parses it back into mapOrder. getBytes uses the
		 // platform default charset.
		 try{
			
				fos.write(("            <groupFields> "+getGroupFields()+"</groupFields>\n").getBytes());
				fos.write(("            <sortFields> "+getSortFields()+"</sortFields>\n").getBytes());
				fos.write(("            <reverseOrder> "+getReverseOrder()+"</reverseOrder>\n").getBytes());
				fos.write(("            <groupName> "+getGroupName()+"</groupName>\n").getBytes());
				fos.write(("            <sortOrder> "+this.getStringSortOrder()+"</sortOrder>\n").getBytes());
			
			}catch(Exception e){
				Helper.traceException(this, e);
				throw new RuntimeException(e);
			}
	}
	/**
	 * Produces the same five tags as write2CSD, so copied nodes and saved files share one format.
	 */
	@Override
	public String prepareForCopy(){
		StringBuilder str =new StringBuilder();
			try{
				
				str.append("            <groupFields> "+getGroupFields()+"</groupFields>\n");
				str.append("            <sortFields> "+getSortFields()+"</sortFields>\n");
			str.append("            <reverseOrder> "+getReverseOrder()+"</reverseOrder>\n");
			str.append("            <groupName> "+getGroupName()+"</groupName>\n");
			str.append("            <sortOrder> "+this.getStringSortOrder()+"</sortOrder>\n");
			
			}catch(Exception e){}
		return str.toString();
	}
	/**
	 * Any reverseOrder text other than exactly "false", including an empty value, sets reverse
	 * order on. Sort entries are added to the existing mapOrder without clearing it, e.g.
	 * "id:Ascending,ts:Descending" adds two entries. An entry with no ':' throws
	 * ArrayIndexOutOfBoundsException, which is printed and that entry skipped, and any parts after
	 * a second ':' are ignored. The sortOrder field itself is left untouched.
	 */
	@Override
	public void readFromCSD(Element e){
		setNodeType(Node.MERGE);
		String groupFields=Helper.getTagValue("groupFields", e);
		setGroupFields(groupFields);
		
		String sortFields=Helper.getTagValue("sortFields", e);
		setSortFields(sortFields);
		
		String reverseOrder=Helper.getTagValue("reverseOrder", e);
		if (reverseOrder.equals("false")){
			setReverseOrder(false);
		}else{
			setReverseOrder(true);
		}
		String groupName=Helper.getTagValue("groupName", e);
		setGroupName(groupName);
		String sortOrder=Helper.getTagValue("sortOrder", e);
		
		if (!sortOrder.trim().equals("")){
			String[] entries=sortOrder.split(",");
			for(int i=0;i<entries.length;i++){
				String strarr[]=entries[i].split(":");
				
				try{
					getMapOrder().put(strarr[0], strarr[1]);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
		}
		
	}

	
}
