/*
 * Rebuilds a flow diagram on an HGridCanvas from a parsed XML design document. openXMLDoc runs the
 * passes in a fixed order. First readPipeNode creates one node per known element tag by
 * reflection, plus plugin nodes. It registers each node in the canvas Hfs or flow map and in
 * hfsList or pipeList. The link passes then find their endpoints by ID in those maps, and the
 * child readers attach transforms, aggregates, matchers and identity links to parents found in the
 * flow map. Last, each collected combiner gets its own aggregate pass. The tag-value helpers turn
 * a missing or unreadable element into an empty string or a default instead of an exception.
 */
package hgrid247.node.copas;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;

import hgrid247.HGridWindow;
import hgrid247.node.AssemblyInfo;
import hgrid247.node.AvroSinkNode;
import hgrid247.node.AvroSourceNode;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CheckPointNode;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CodeFunctionNode;
import hgrid247.node.CollectorNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.CustomSinkNode;
import hgrid247.node.CustomSourceNode;
import hgrid247.node.DebugNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.MemoryTapNode;
import hgrid247.node.MergeNode;
import hgrid247.node.Nodeable;
import hgrid247.node.ParquetSinkNode;
import hgrid247.node.ParquetSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PipeSplitterNode;
import hgrid247.node.PmmlNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.PreJoinNode;
import hgrid247.node.SeqNCSourceNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.node.StdOutputTapNode;
import hgrid247.node.TopNNode;
import hgrid247.node.TransNode;
import hgrid247.node.XmlSinkNode;
import hgrid247.node.XmlSourceNode;
import hgrid247.rapidminer.RMTransformInfo;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.MatcherNode;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 /**  
 * @Description reading XML design file to draw componets ,link all of componets  
 */
public class FlowPaster {
	/**
	 * Canvas that receives every node and link; its flow, Hfs and collector maps serve as the ID
	 * lookup tables for all link and child passes.
	 */
	private HGridCanvas canvas;
	/**
	 * Filled by readPipeNode with each built-in CombinerNode it creates; openXMLDoc later runs
	 * readAggregateCombiner once per entry.
	 */
	private ArrayList		combinerNodes	= null;
	/**
	 * Every non-Hfs node created by readPipeNode, in creation order.
	 */
	private ArrayList     pipeList;
	/**
	 * Every HfsNode created by readPipeNode, in creation order.
	 */
	private ArrayList     hfsList;
	/**
	 * Link passes draw a link only when neither endpoint ID is a key here; the constructor starts
	 * it empty.
	 */
	private HashMap linkedNodes=null;
	/**
	 * Consulted by the Pipe2Hfs and Hfs2Pipe link passes and by the child readers after they read
	 * parentID, but not by drawLinkPipe2Pipe, drawLinkCollector2Hfs or readRMTransform.
	 */
	private	HashMap   idAliases; // maps ids read from the document to replacement ids
	
	public static final  int DELTA_X=20;
	public static final  int DELTA_Y=20;
 
	
	
	/**
	 * Maps an XML element name to the node class built for it; readPipeNode walks its keys in
	 * HashMap order, so the order of creation across different tags is unspecified.
	 */
	private HashMap   nodeClassByTag = null;
	public ArrayList getHfsList() {
		return hfsList;
	}
	/**
	 * Replacing the list here means later readPipeNode calls add Hfs nodes to the new list, not
	 * the old one.
	 */
	public void setHfsList(ArrayList hfsList) {
		this.hfsList = hfsList;
	}
	public ArrayList getPipeList() {
		return pipeList;
	}
	public void setPipeList(ArrayList pipeList) {
		this.pipeList = pipeList;
	}
	/**
	 * Each class registered below must have a public String constructor and public
	 * readParentFromCSD(Element), readFromCSD(Element) and setCsdTag(String) methods. It must also
	 * be Nodeable and a JGoObject, and if it is not an HfsNode it must be a PipeNode.
	 */
	public FlowPaster(HGridCanvas view_) {
		long timestamp = System.currentTimeMillis();
		String stringID = "" + timestamp;
		combinerNodes = new ArrayList();
		pipeList=new ArrayList();
		hfsList =new ArrayList();
		
		this.linkedNodes = new HashMap();
		this.idAliases = new HashMap();
		
		nodeClassByTag=new HashMap();
		
		canvas = view_;
		
		this.pipeList.clear();
		this.hfsList.clear();
		
		// Keys must match element names exactly, case included, for example "Cogroup" and
		// "Groupby"; note "Split" builds a TransNode and "MemorySource" builds a MemoryTapNode.
		nodeClassByTag.put("Each", EachNode.class);
		nodeClassByTag.put("Pipe",PipeNode.class);
		nodeClassByTag.put("PipeSplitter",PipeSplitterNode.class);
		nodeClassByTag.put("CheckPoint",CheckPointNode.class);
		nodeClassByTag.put("BloomMemberCheck",BloomMemberCheckNode.class);
		nodeClassByTag.put("Buffer",BufferNode.class);
		nodeClassByTag.put("Cogroup",CoGroupNode.class);
		nodeClassByTag.put("CodeFunction",CodeFunctionNode.class);
		nodeClassByTag.put("Combiner",CombinerNode.class);
		nodeClassByTag.put("CustomSource",CustomSourceNode.class);
		nodeClassByTag.put("Debug",DebugNode.class);
		nodeClassByTag.put("DuplicateCheck",DuplicateCheckNode.class);
		nodeClassByTag.put("Every",EveryNode.class);
		nodeClassByTag.put("Filter",FilterNode.class);
		nodeClassByTag.put("Function",FunctionNode.class);
		nodeClassByTag.put("Groupby",GroupByNode.class);
		nodeClassByTag.put("HBase",HBaseNode.class);
		nodeClassByTag.put("HashJoin",HashJoinNode.class);
		nodeClassByTag.put("HashMemberCheck",HashMemberCheckNode.class);
		nodeClassByTag.put("HfsSink",HfsSinkNode.class);
		nodeClassByTag.put("HfsSource",HfsSourceNode.class);
		nodeClassByTag.put("MemorySource",MemoryTapNode.class);
		nodeClassByTag.put("Merge",MergeNode.class);
		nodeClassByTag.put("ParquetSink",ParquetSinkNode.class);
		nodeClassByTag.put("ParquetSource",ParquetSourceNode.class);
		nodeClassByTag.put("Pmml",PmmlNode.class);
		nodeClassByTag.put("PostJoin",PostJoinNode.class);
		nodeClassByTag.put("PreJoin",PreJoinNode.class);
		nodeClassByTag.put("SeqNCSource",SeqNCSourceNode.class);
		nodeClassByTag.put("SplitFilter",SplitFilterNode.class);
		nodeClassByTag.put("StdoutSink",StdOutputTapNode.class);
		nodeClassByTag.put("TopN",TopNNode.class);
		nodeClassByTag.put("Split",TransNode.class);
		nodeClassByTag.put("XmlSink",XmlSinkNode.class);
		nodeClassByTag.put("XmlSource",XmlSourceNode.class);
		nodeClassByTag.put("CogroupMatcher",CoGroupMatcherNode.class);
		nodeClassByTag.put("JDBCSource",JDBCSourceNode.class);
		nodeClassByTag.put("JDBCSink",JDBCSinkNode.class);
		nodeClassByTag.put("CustomSink",CustomSinkNode.class);
		nodeClassByTag.put("AvroSink",AvroSinkNode.class);
		nodeClassByTag.put("AvroSource",AvroSourceNode.class);
		
	}  
	
	/**
	 * Callers must pass an already parsed DOM; the order of passes below matters because every
	 * later pass resolves IDs against nodes the first pass registered.
	 */
	public void openXMLDoc(Document doc)
	{
		try {
			// Merges adjacent text nodes so getTagValue, which reads only the first child node,
			// sees an element's whole text.
			doc.getDocumentElement().normalize();
			
			
			// Must run first: the link and child passes look up endpoints and parents in the
			// canvas maps this call fills.
			readPipeNode(doc, canvas);
			
			
			drawLinkPipe2Pipe(doc);
			drawLinkPipe2Hfs(doc);
			
			
			// Runs after drawLinkPipe2Hfs, so an Hfs node with both an incoming and an outgoing
			// link ends up with source true and destination false.
			drawLinkHfs2Pipe(doc);
			readTransform(doc);
			readAggregate(doc);
			
			
			readMatcher(doc);
			
			
			// Each call rescans every AggregateCombiner and IdentityAggCombiner element and keeps
			// only those whose parentID equals this combiner's ID.
			for(int i=0;i<combinerNodes.size();i++)
			{
				readAggregateCombiner(doc,(CombinerNode)combinerNodes.get(i));				
			} 
			// Clears the canvas changed flag after loading finishes.
			canvas.setChanged(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs two phases. The built-in phase covers each tag in nodeClassByTag. The plugin phase
	 * covers each assembly registered on the parent window. Every matching element anywhere in the
	 * document becomes one node, read from the element and placed on the canvas. A failure on one
	 * element prints a trace and skips only that element.
	 */
	@SuppressWarnings("rawtypes")
	public void readPipeNode(Document doc, HGridCanvas canvas){
		 
		Iterator<String> nodes = nodeClassByTag.keySet().iterator();
		while(nodes.hasNext()) {
			String nodeName= nodes.next();
			Class nodeClass=(Class)nodeClassByTag.get(nodeName);
			String cat=nodeName.trim();
			
			System.err.println("nodeName :"+cat);
			
			NodeList nList = doc.getElementsByTagName(nodeName);                      
	
			if (nList.getLength() == 0)
				System.out.println(nodeName + " is null");
	
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode == null)
					System.out.println("nNode is null");
	
				else if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					try {
						 Class[] ct = new Class[1];
						 ct[0] = String.class;
						 java.lang.reflect.Method method;
						 // getConstructor finds only a public constructor taking one String; a
						 // NoSuchMethodException lands in the catch below and skips this element.
						 Constructor ctr = nodeClass.getConstructor(ct);
						 Object arglist[] = new Object[1];
					     arglist[0] = "";
					     // createObject returns null on a reflective failure; the first invoke
					     // below then throws, and the catch skips the element.
					     Object retobj = createObject(ctr, arglist);
					     Element element = (Element) nNode;
					     
					     method = nodeClass.getMethod("readParentFromCSD", org.w3c.dom.Element.class);
					     if(method==null)
					    	 System.out.println("METHOD IS NULL");
					     // Order matters here: readParentFromCSD, then readFromCSD, then setCsdTag
					     // with the tag the element was found under.
					     method.invoke(retobj, element);
					     method = nodeClass.getMethod("readFromCSD", org.w3c.dom.Element.class);
					     method.invoke(retobj, element);
					     method = nodeClass.getMethod("setCsdTag", String.class);
					     method.invoke(retobj, nodeName);
						 ( (Nodeable) retobj).setParentView(canvas);
						 // The counter is keyed by the node type the instance reports after
						 // reading.
						 canvas.incCounter((( Nodeable) retobj).getNodeType());
						
					 	
						 // Registered under getID() as read from the element. A second element
						 // with the same ID replaces the earlier map entry, but both nodes stay in
						 // the list and on the canvas.
						 if (retobj instanceof HfsNode){
							 
							 canvas.getMapHfs().put(((Nodeable) retobj).getID(),
										retobj);
							 this.hfsList.add((HfsNode)retobj);
							 
						 }else{
							 
							 canvas.getMapFlow().put(((Nodeable) retobj).getID(),
										retobj);
							 // The cast runs after the map entry is made; a class that is neither
							 // HfsNode nor PipeNode throws here and never reaches the canvas
							 // document.
							 this.pipeList.add((PipeNode)retobj);
						 }

					                      					
						 
						 // Remembered for the per-combiner aggregate pass in openXMLDoc.
						 if (retobj instanceof CombinerNode){
							combinerNodes.add((CombinerNode) retobj);
							 
						 }
					     
						// Nodes are appended to the canvas document in creation order.
						canvas.getDocument().addObjectAtTail((JGoObject) retobj);
	
					} catch (Exception e) {      
						e.printStackTrace();
				    } 
				}
			}
		}
		
		//Now we read PLUGIN NODES
		if (this.canvas.getParentWindow() == null)
		{
			// Without a parent window there is no assembly map, so plugin elements are not read at
			// all.
			System.out.println("MYVIEW parent windwo IS NULL");
			return;
		}
		
		// Keys are plugin class names; each AssemblyInfo supplies the XML tag, sequence ID and
		// type ID used below.
		HashMap<String, AssemblyInfo> mapAsm=this.canvas.getParentWindow().getMapAssembly();
		
		Iterator<String> pluginNodes = mapAsm.keySet().iterator();
		while(pluginNodes.hasNext())
		{
			String nodeName = pluginNodes.next();
			AssemblyInfo info=mapAsm.get(nodeName);
			String nodeCSDTag=info.getXmlTag();
			
			NodeList nList = doc.getElementsByTagName(nodeCSDTag);
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) nNode;

					try {
						// look at class loader to load jar class
						ClassLoader cl = HGridWindow.class.getClassLoader();
						// Loaded through HGridWindow's class loader by the trimmed key; a
						// ClassNotFoundException skips this element and is retried for each
						// further element of the same tag.
						Class nodeClass = cl.loadClass(nodeName.trim());

						String cat[] = new String[1];
						cat[0] = "";
						String stringID = "";

						Class[] ct = new Class[1];
						ct[0] = String.class;
						java.lang.reflect.Method method;
						Constructor ctr = nodeClass.getConstructor(ct);
						Object arglist[] = new Object[1];
						arglist[0] = stringID;
						Object retobj = createObject(ctr, arglist);

						// The sequence ID is parsed as an int; a non-numeric value throws
						// NumberFormatException and skips the element.
						method = nodeClass
								.getMethod("setNodeType", new Class[] { int.class });
						method.invoke(retobj,
								Integer.parseInt(info.getSequenceID()));
						method = nodeClass.getMethod("setType", new Class[] { String.class });
						method.invoke(retobj, info.getId());
						
						//for reading users' plugin data
						method = nodeClass
								.getMethod("readParentFromCSD", new Class[] { Element.class });
						// setNodeType and setType have already been called when the plugin reads
						// its element data.
						method.invoke(retobj,element);
						
					
						method = nodeClass
								.getMethod("readFromCSD", new Class[] { Element.class });
						method.invoke(retobj,element);
						method = nodeClass
								.getMethod("setCsdTag", new Class[] { String.class });
						method.invoke(retobj,nodeCSDTag);
				
						((Nodeable) retobj).setParentView(canvas);
						// The counter key here is the node type just set from the sequence ID.
						canvas.incCounter(((Nodeable) retobj).getNodeType());
						
						// Plugin nodes are not checked for CombinerNode, so openXMLDoc runs no
						// per-combiner aggregate pass for them.
						if (retobj instanceof HfsNode){
							 
							 canvas.getMapHfs().put(((Nodeable) retobj).getID(),
										retobj);
							 this.hfsList.add((HfsNode)retobj);
							 
						 }else{
							 
							 canvas.getMapFlow().put(((Nodeable) retobj).getID(),
										retobj);
							 this.pipeList.add((PipeNode)retobj);
						 }
						
						
						canvas.getDocument().addObjectAtTail((JGoObject) retobj);

					} catch (Exception e) { 
						e.printStackTrace();
					}
				}
			}
		}
	}	
	/**
	 * Builds the combiner's label list in out-field order. First it maps each aggregate's output
	 * field to its input field, label text and condition. Then it walks the comma-separated out
	 * fields and keeps the label of each field that has an aggregate. Only listLabel leaves this
	 * method; the joined inputField, funOfField and condition strings stay local.
	 */
	public void setCombListLabel(CombinerNode combiner){
		String inputField="";
		String funOfField="";
		String condition="";
		String label="";
		
		Vector aggVec = combiner.getAggOpr();
		HashMap matchAggVec=new HashMap();
		HashMap matchAggCondition=new HashMap();
		HashMap matchAggLabel=new HashMap();
		ArrayList listLabel=new ArrayList();
		
		String  groupField=combiner.getGroupField();
		
		
		System.out.println("AggVec Size :" +aggVec.size());
		String dataReal;
		String dataLabel;
		for(int i=0;i<aggVec.size();i++)
		{
			AggregateNode agg=(AggregateNode)aggVec.get(i);
			 dataReal = agg.getInputField();
			 dataLabel = agg.getLabel().getText();
			 String []val={dataReal,dataLabel};
			 					 
			 // A later aggregate with the same output field replaces the earlier entry in all
			 // three maps.
			 matchAggVec.put(agg.getOutputField(),val);
			 matchAggCondition.put(agg.getOutputField(),agg.getCondition());
			 matchAggLabel.put(agg.getOutputField(),agg.getLabel().getText());
			 
		}
		
		String outField=combiner.getOutFields();
		
		// split does not trim, so an out field written as " b" will not match an aggregate output
		// "b" and its label is dropped.
		String []mytoken=outField.split(",");
		for(int i=0;i<mytoken.length;i++)
		{
			String outFieldVal=mytoken[i];
			String[] val=(String[])matchAggVec.get(outFieldVal);
			String condit=(String)matchAggCondition.get(outFieldVal);
			String lab=(String)matchAggLabel.get(outFieldVal);
			// A null or blank condition becomes "-", so each matched field contributes one
			// comma-separated slot.
			if(condit==null) condit="-";
			condit=condit.trim();
			if(condit.equals(""))
				condit="-";
			
			if(val!=null) //mean it is input field
				{
				// The first matched field starts each joined string; later ones append after a
				// comma. For out fields "a,b,c" with aggregates on a (label "sum(x)") and c (label
				// "count"), funOfField becomes "sum,count" and listLabel becomes [sum(x), count].
				if(inputField.equals("")){
					inputField=val[0];
					String funVal;
					// The function name is the label text before the first "(", or the whole label
					// if there is none.
					int pos=val[1].indexOf("(");
					if(pos<0)
						funOfField=val[1];
					else
					{
						funVal=val[1].substring(0,pos);
						funOfField=funVal;
					}
					condition=condit;
					label=lab;
					listLabel.add(label);      
					
				}
				else{
					inputField=inputField+","+val[0];
					String funVal;
					int pos=val[1].indexOf("(");
					if(pos<0)
						funOfField=funOfField+","+val[1];
					else
					{
						funVal=val[1].substring(0,pos);
						funOfField=funOfField+","+funVal;
					}
					condition=condition+","+condit;
					label=label+","+lab;
					listLabel.add(lab);      
					
				}
			}
		}
		combiner.setListLabel(listLabel);
	
	}
	/**
	 * Connects flow nodes for each Pipe2Pipe element, using fromID and toID exactly as read with
	 * no alias lookup. An element whose endpoint is missing from the flow map is skipped.
	 */
	public  void drawLinkPipe2Pipe(Document doc){
		
		HashMap nodeMap=canvas.getMapFlow();
		NodeList nList=doc.getElementsByTagName("Pipe2Pipe");
		for(int i=0;i<nList.getLength();i++)
		{
			Node nNode=nList.item(i);
			if(nNode.getNodeType()==Node.ELEMENT_NODE)
			{
				Element element=(Element)nNode;
				String fromID=getTagValue("fromID",element);
				String toID=getTagValue("toID",element);
				// A missing color tag yields "", which matches none of the branches below, so the
				// link keeps its default pen.
				String linkColor=getTagValue("color",element);
				PipeNode fromNode=(PipeNode)nodeMap.get(fromID);
				PipeNode toNode=(PipeNode)nodeMap.get(toID);
				if(fromNode!=null&&toNode!=null)
				{
					if(this.linkedNodes.get(fromNode.getID())==null&&this.linkedNodes.get(toNode.getID())==null)
					{
						JGoLink link=new JGoLink(fromNode.getPort(),toNode.getPort());
						link.setRelinkable(false);
						// Arrowhead only at the target end, and the link cannot be redrawn to
						// other ports by the user.
						link.setArrowHeads(false, true);
						
						if (linkColor.equals("red"))
						{
							// Red and pink links also mark the target as a rejected node; black
							// and gray only set the pen.
							link.setPen(JGoPen.red);
							toNode.setRejectedNode(true);
						}
						else if(linkColor.equals("black"))
						{
							link.setPen(JGoPen.black);
						}
						else if(linkColor.equals("gray"))
						{
							link.setPen(JGoPen.gray);
						}
						else if(linkColor.equals("pink"))
						{
							link.setPen(JGoPen.pink);
							toNode.setRejectedNode(true);
						}
						
						// Only pipe-to-pipe links are recorded in this canvas list; the Hfs link
						// passes add theirs to the document only.
						canvas.getPipe2PipeLink().add(link);
						fromNode.addNextNode(toNode);
						toNode.addPrevNode(fromNode);
						canvas.getDocument().addObjectAtTail(link);
						
						if (toNode instanceof CoGroupNode)
						{
							CoGroupNode coNode=(CoGroupNode)toNode;
							// Records the source's out fields keyed by the source ID; the nodes
							// already hold their fields because readPipeNode ran first.
							coNode.getMapInputField().put(fromNode.getID(),fromNode.getOutFields());
						}
						
					}
				}
			
			}
			
		}
	}
	/**
	 * Connects a flow node to an Hfs node for each Pipe2Hfs element, after aliasing both IDs. The
	 * target is marked as a destination and not a source.
	 */
	public  void drawLinkPipe2Hfs(Document doc){
		HashMap nodeMap=canvas.getMapFlow();
		HashMap nodeMapHfs=canvas.getMapHfs();
		NodeList nList=doc.getElementsByTagName("Pipe2Hfs");
		for(int i=0;i<nList.getLength();i++)
		{
			Node nNode=nList.item(i);
			if(nNode.getNodeType()==Node.ELEMENT_NODE)
			{
				Element element=(Element)nNode;
				String fromID=getTagValue("fromID",element);
				String toID=getTagValue("toID",element);
				
				// An alias, when present, replaces the ID before lookup; IDs without an alias are
				// used as read.
				String mapID = (String) idAliases.get(fromID);
				if (mapID != null)
					fromID = mapID;
				mapID = (String) idAliases.get(toID);
				if (mapID != null)
					toID = mapID;
				
				PipeNode fromNode=(PipeNode)nodeMap.get(fromID);
				HfsNode toNode=(HfsNode)nodeMapHfs.get(toID);
				if(fromNode!=null&&toNode!=null)
				{
					if(this.linkedNodes.get(fromNode.getID())==null&&this.linkedNodes.get(toNode.getID())==null)
					{
						JGoLink link=new JGoLink(fromNode.getPort(),toNode.getPort());
						link.setRelinkable(false);
						link.setArrowHeads(false, true);
						
						fromNode.setNextHfsNode(toNode);
						toNode.setPrevPipe(fromNode);
						toNode.setDestination(true);
						toNode.setSource(false);
						
						canvas.getDocument().addObjectAtTail(link);
	
					}
				}
			
			}
		}
	}
	/**
	 * Connects an Hfs node to a flow node for each Hfs2Pipe element, after aliasing both IDs. The
	 * source is marked as a source and not a destination.
	 */
	public  void drawLinkHfs2Pipe(Document doc){
		HashMap nodeMap=canvas.getMapFlow();
		HashMap nodeMapHfs=canvas.getMapHfs();
		NodeList nList=doc.getElementsByTagName("Hfs2Pipe");
		for(int i=0;i<nList.getLength();i++)
		{
			Node nNode=nList.item(i);
			if(nNode.getNodeType()==Node.ELEMENT_NODE)
			{
				Element element=(Element)nNode;
				String fromID=getTagValue("fromID",element);
				String toID=getTagValue("toID",element);
				String mapID = (String) idAliases.get(fromID);
				if(mapID!=null) fromID=mapID;
				mapID = (String) idAliases.get(toID);
				if(mapID!=null)
					toID = mapID;
				
				HfsNode fromNode=(HfsNode)nodeMapHfs.get(fromID);
				PipeNode toNode=(PipeNode)nodeMap.get(toID);
				if(fromNode!=null&&toNode!=null)
				{
					if(this.linkedNodes.get(fromNode.getID())==null&&this.linkedNodes.get(toNode.getID())==null)
					{
						JGoLink link=new JGoLink(fromNode.getPort(),toNode.getPort());
						link.setRelinkable(false);
						link.setArrowHeads(false, true);
						
						fromNode.setNextPipe(toNode);
						toNode.setPrevHfsNode(fromNode);
						fromNode.setSource(true);
						fromNode.setDestination(false);
						
						canvas.getDocument().addObjectAtTail(link);
	
					}
				}
			
			}
		}
	}
	
	/**
	 * Links collector nodes to Hfs nodes. IDs are trimmed and used without aliases or the
	 * linkedNodes check, and the link keeps JGo's default relinkable setting.
	 */
	public  void drawLinkCollector2Hfs(Document doc){
		HashMap nodeMapHfs=canvas.getMapHfs();
		HashMap nodeMapCollector=canvas.getMapCollector();
		NodeList nList=doc.getElementsByTagName("Collector2Hfs");
		for(int i=0;i<nList.getLength();i++)
		{
			Node nNode=nList.item(i);
			if(nNode.getNodeType()==Node.ELEMENT_NODE)
			{
				Element element=(Element)nNode;
				String fromID=getTagValue("fromID",element);
				String toID=getTagValue("toID",element);
				CollectorNode fromNode=(CollectorNode)nodeMapCollector.get(fromID.trim());
				HfsNode toNode=(HfsNode)nodeMapHfs.get(toID.trim());
					
				// Both IDs must resolve; a missing node makes getPort throw NullPointerException
				// to the caller.
				JGoLink link=new JGoLink(fromNode.getPort(),toNode.getPort());
				link.setArrowHeads(false, true);
				fromNode.setNextHfs(toNode);
				canvas.getDocument().addObjectAtTail(link);
			
			}
		}
	}
	/**
	 * Turns each Matcher element into a MatcherNode and appends it, in document order, to the
	 * match list of the CoGroupMatcherNode named by its aliased parentID.
	 */
	public void readMatcher(Document doc){
		
		Map matchEntries=new HashMap();
		NodeList mlist=doc.getElementsByTagName("Matcher");
		
		for(int i=0;i<mlist.getLength();i++)
		{
			Node mNode=mlist.item(i);
			if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			{
				Element element=(Element)mNode;
				
				String mlabel=getTagValue("label",element);
				mlabel=Helper.decodeSign(mlabel);
				String mID=getTagValue("ID",element);
				String mParentID=getTagValue("parentID",element);
				
				String mapID = (String) idAliases.get(mParentID);
				if (mapID != null)
					mParentID = mapID;
				
				String mname=getTagValue("name",element);
				String mInput=getTagValue("input",element);
				String mOutput=getTagValue("output",element);
				String mparameter=getTagValue("parameter",element);
				String mxpos=getTagValue("posx",element);
				String mypos=getTagValue("posy",element);
				String mweight=getTagValue("weight",element);
				
				MatcherNode matcher=new MatcherNode(mlabel);
				matcher.setID(mID);
				matcher.setParentID(mParentID);
				matcher.setInput(mInput);
				matcher.setOutput(mOutput);
				matcher.setParameter(mparameter);
				
				int mx=0,my=0;
				
				// posx and posy are parsed separately, so a bad value zeroes only its own axis:
				// posx "12" with posy "abc" gives (12, 0).
				try{
					mx=Integer.parseInt(mxpos);				 
				}catch(Exception e)
				{}
				
				try{
					my=Integer.parseInt(mypos);					 					 
				}catch(Exception e)
				{}
				
				matcher.setPosx(mx);
				matcher.setPosy(my);
											
				matchEntries.put(mID, matcher);
				//add to matcher to the parent				
				
				@SuppressWarnings({ "unused" })
				CoGroupMatcherNode parent;
				// The flow-map value is cast before the null test; a parentID naming another node
				// type throws ClassCastException out of this method.
				if ((parent = ((CoGroupMatcherNode) canvas.getMapFlow().get(mParentID))) != null)
				{
					parent.getMatchOpr().add(matcher);
				}
				
			}
		}
		
	}
	/**
	 * Reads Transform elements into TransformNodes attached to their EachNode parent. It then
	 * links transforms by their nextIDS lists, then reads Identity elements into IdentityLinks on
	 * the same kind of parent. Linking happens only after every transform is read, so nextIDS may
	 * name transforms that appear later in the document.
	 */
	public void readTransform(Document doc){
		
		Map transformEntries=new HashMap();
		NodeList mlist=doc.getElementsByTagName("Transform");
		
		for(int i=0;i<mlist.getLength();i++)
		{
			Node mNode=mlist.item(i);
			if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			{
				Element element=(Element)mNode;
				
				String mlabel=getTagValue("label",element);
				mlabel=Helper.decodeSign(mlabel);
				String mID=getTagValue("ID",element);
				String mParentID=getTagValue("parentID",element);
				
				String mapID = (String) idAliases.get(mParentID);
				if (mapID != null)
					mParentID = mapID;
				
				String mname=getTagValue("name",element);
				String mInput=getTagValue("input",element);
				String mOutput=getTagValue("output",element);
				String prevIDS=getTagValue("prevIDS",element);
				String nextIDS=getTagValue("nextIDS",element);
				
				String mparameter=getTagValue("parameter",element);
				mparameter=Helper.decodeSign(mparameter);
				 
				String codeString=getTagValue("codeString",element);
				String expressionString=getTagValue("expressionString",element);
				String defaultString=getTagValue("defaultString",element);
				
				String extraInfo=getTagValue("extraInfo",element);
				extraInfo=Helper.decodeSymbool(extraInfo);
				
				String mxpos=getTagValue("posx",element);
				String mypos=getTagValue("posy",element);
				 
				int mx=0,my=0;
				
				// Both parses share one try, so posx "abc" with posy "7" leaves the position at
				// (0, 0).
				try{
					mx=Integer.parseInt(mxpos);				 
					my=Integer.parseInt(mypos);					 					 
				}catch(Exception e)
				{}
				
				int insize=2,outsize=2;
				
				// A missing or unparsable count falls back to 2 ports on each side.
				insize=getIntTagOrDefault("inputCount", element, 2);
							 
				outsize=getIntTagOrDefault("outputCount", element, 2);				
							 										
				TransformNode transform=new TransformNode(mlabel);
				transform.setID(mID);
				transform.setParentID(mParentID);
				transform.setTransformName(mname);
				transform.setInput(mInput);
				transform.setOutput(mOutput);
				transform.setParameter(mparameter);
				
				transform.setPosx(mx);
				transform.setPosy(my);
				
				transform.setInputCount(insize);
				transform.setOutputCount(outsize);
				
				transform.setPrevIDS(prevIDS);
				transform.setNextIDS(nextIDS);
				
				transform.setCodeString(Helper.decodeSign(codeString));
				transform.setExpressionString(Helper.decodeSign(expressionString));
				transform.setDefaultString(Helper.decodeSign(defaultString));
				transform.setExtraInfo(extraInfo);
				
				// Keyed by ID for the linking loop below; a duplicate ID replaces the earlier
				// entry here, although both were already attached to their parent.
				transformEntries.put(mID, transform);
				//add to matcher to the parent
				
				
				@SuppressWarnings({ "unused" })
				EachNode parent;
				if ((parent = ((EachNode) this.canvas.getMapFlow().get(mParentID))) != null)
				{
					// Added both to the parent's ordered list and to its map keyed by transform
					// ID.
					parent.getTranformOpr().add(transform);
					parent.getMapTrans().put(transform.getID(), transform);
				}
				
			}
		}
		
		//set link builds
		Collection  arrnode=transformEntries.values();
		// HashMap order, so transforms are visited in no fixed order, but each transform's
		// successors are added in nextIDS order.
		Iterator it=arrnode.iterator();
		while(it.hasNext())
		{
			TransformNode transform=(TransformNode)it.next();
			String splitIDS=transform.getNextIDS();
			if(!splitIDS.equals(""))
			{
				String []mytoken=splitIDS.split(",");
				for(int i=0;i<mytoken.length;i++)
				{
					// An ID with no matching transform yields null, which is passed to addNextNode
					// as is.
					TransformNode node=(TransformNode)transformEntries.get(mytoken[i]);
					transform.addNextNode(node);
				}
			}
			
		}
		
		
		
		//reading identity
		NodeList ilist=doc.getElementsByTagName("Identity");
		
		for(int i=0;i<ilist.getLength();i++)
		{
			Node mNode=ilist.item(i);
			if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			{
				Element element=(Element)mNode;
				
				String mParentID=getTagValue("parentID",element);
				
				String mapID = (String) idAliases.get(mParentID);
				if (mapID != null)
					mParentID = mapID;
				
				String fromField=getTagValue("fromField",element);
				String toField=getTagValue("toField",element);
				
				
				
				IdentityLink identity=new IdentityLink();
				identity.setParentID(mParentID);
				identity.setFromField(fromField);
				identity.setToField(toField);
				
				// Identity links attach only when the aliased parentID resolves to a flow node.
				EachNode parent = ((EachNode) this.canvas.getMapFlow().get(mParentID));
				if (parent != null)
					parent.getIdentityOpr().add(identity);
				
			}
		}
	
		
	}
	 
	
	 // generates a timestamp id not yet used in the flow map
	 
	 String getNewPipeID(){
		 
		 String stringID = System.currentTimeMillis() + "";

		 Object tmp = canvas.getMapFlow().get(stringID);
		 while (tmp != null)
		 {
			 try{
				 Thread.sleep(100);
			 }catch(Exception e)
			 {}
			 stringID = System.currentTimeMillis() + "";
			 tmp = canvas.getMapFlow().get(stringID);
		 }
		 
		 return stringID;
	 }
	 
	 
	 
	 /**
	  * Starts from an ID free in the flow map, then retries against the Hfs map only. The result
	  * is therefore always free in the Hfs map, and free in the flow map whenever the first
	  * attempt succeeds.
	  */
	 String getNewHfsID(){
		 
		 String stringID = getNewPipeID();

		 Object tmp = canvas.getMapHfs().get(stringID);
		 while (tmp != null)
		 {
			 try{
				 Thread.sleep(100);
			 }catch(Exception e)
			 {}
			 stringID = System.currentTimeMillis() + "";
			 tmp = canvas.getMapHfs().get(stringID);
		 }
		 
		 return stringID;
	 }
	 
	 /**
	  * Adds one RMTransformInfo per RMTransform element to its EachNode parent. The parentID is
	  * used without alias lookup, and a missing or non-numeric field index becomes 0.
	  */
	 public void readRMTransform(Document doc) {
			  
		  NodeList mlist=doc.getElementsByTagName("RMTransform");
			
			for(int i=0;i<mlist.getLength();i++)
			{
				Node mNode=mlist.item(i);
				if(mNode.getNodeType() ==Node.ELEMENT_NODE)
				{
					
					Element element=(Element)mNode;
					
					String parentID=getTagValue("parentID",element);
					String inputField=getTagValue("inputField",element);
					String outputField=getTagValue("outputField",element);
					String typeField=getTagValue("typeField",element);
					
					int inputIndex=getIntTagValue("inputFieldIndex",element);
					int outputIndex=getIntTagValue("outputFieldIndex",element);
					
					RMTransformInfo tinfo=new RMTransformInfo(inputField,outputField,typeField,inputIndex,outputIndex);
					EachNode eachNode=((EachNode)canvas.getMapFlow().get(parentID));
					if (eachNode != null)
						eachNode.getRMTranformInfo().add(tinfo);
				}
			}
	 }
			 	 
		 
	 
	 
	 /**
	  * Reads Aggregate elements into AggregateNodes on their EveryNode parent, then IdentityAgg
	  * elements into IdentityLinks on the same kind of parent. Both use aliased parent IDs and
	  * skip elements whose parent is not in the flow map.
	  */
	 public void readAggregate(Document doc){
		 
		  //reading Aggregate
		  NodeList mlist=doc.getElementsByTagName("Aggregate");
		  
		  for(int i=0;i<mlist.getLength();i++)
		  {
			  Node mNode=mlist.item(i);
			  if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			  {
				  Element element=(Element)mNode;
					
				  String mlabel=getTagValue("label",element);
				  String mID=getTagValue("ID",element);
				  String mParentID=getTagValue("parentID",element);
				  String mapID = (String) idAliases.get(mParentID);
				  if(mapID!=null) mParentID=mapID;
				  
				  String mname=getTagValue("name",element);
				  String mInput=getTagValue("input",element);
				  String mOutput=getTagValue("output",element);
				  String mparameter=getTagValue("parameter",element);
				  String mxpos=getTagValue("posx",element);
				  String mypos=getTagValue("posy",element);
				  
				  String cond=getTagValue("condition",element);
				  String condType=getTagValue("conditionType",element);
				  
				  int mx=0,my=0;
					
					try{
						mx=Integer.parseInt(mxpos);				 
						my=Integer.parseInt(mypos);					 					 
					}catch(Exception e)
					{}
					
					// Label and parameter pass through Helper.decodeSign, while the condition
					// below goes through Helper.encodeSign.
					AggregateNode agg=new AggregateNode(Helper.decodeSign(mlabel));
					agg.setID(mID);
					agg.setParentID(mParentID);
					agg.setAggregateName(mname);
					agg.setInput(mInput);
					agg.setOutput(mOutput);
					agg.setParameter(Helper.decodeSign(mparameter));
					
					agg.setPosx(mx);
					agg.setPosy(my);
					
					agg.setCondition(Helper.encodeSign(cond));
					agg.setConditionType(condType);
					
					// The cast precedes the null test; a parentID naming a node that is not an
					// EveryNode throws ClassCastException.
					EveryNode everyNode=((EveryNode)canvas.getMapFlow().get(mParentID));
					if (everyNode != null)
					{
						everyNode.getAggOpr().add(agg);
					}
			  }
		   }
		  
		//reading identity
			NodeList ilist=doc.getElementsByTagName("IdentityAgg");
			
			for(int i=0;i<ilist.getLength();i++)
			{
				Node mNode=ilist.item(i);
				if(mNode.getNodeType() ==Node.ELEMENT_NODE)
				{
					Element element=(Element)mNode;
					
					String mParentID=getTagValue("parentID",element);
					
					
					String mapID = (String) idAliases.get(mParentID);
					if (mapID != null)
						mParentID = mapID;
						
					
					
					String fromField=getTagValue("fromField",element);
					String toField=getTagValue("toField",element);
					
					
					
					IdentityLink identity=new IdentityLink();
					identity.setParentID(mParentID);
					identity.setFromField(fromField);
					identity.setToField(toField);
					
					
					EveryNode parent = ((EveryNode)canvas.getMapFlow().get(mParentID));
					if (parent != null)
						parent.getIdentityOpr().add(identity);
					
				}
			}
	}
	 
	 
	/**
	 * Scans every AggregateCombiner element regardless of parent. parent is overwritten on each
	 * element, so the condition string and label list built from all elements go to the parent of
	 * the last element only. For conditions "x>1" and blank, that parent receives "x>1,-".
	 */
	public void readAggregateCombiner(Document doc){
			 
		  //reading Aggregate
		  NodeList mlist = doc.getElementsByTagName("AggregateCombiner");
		  
		  CombinerNode parent = null;
		  String conditionVal = "";
		  ArrayList listLabel = new ArrayList();
		  
		  HashMap matchLabel=new HashMap();
		  
		  for(int i=0;i<mlist.getLength();i++)
		  {
			  Node mNode=mlist.item(i);
			  if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			  {
				  Element element=(Element)mNode;
					
				  String mlabel=getTagValue("label",element);
				  String mID=getTagValue("ID",element);
				  String mParentID=getTagValue("parentID",element);
				  
				  
				  String mapID = (String) idAliases.get(mParentID);
				  if(mapID!=null) mParentID=mapID;
				  
				  String mname=getTagValue("name",element);
				  String mInput=getTagValue("input",element);
				  String mOutput=getTagValue("output",element);
				  String mparameter=getTagValue("parameter",element);
				  String mxpos=getTagValue("posx",element);
				  String mypos=getTagValue("posy",element);
				  
				  String condRaw=getTagValue("condition",element);
				  String cond=condRaw;
				  // Keyed by output field with the raw label text, while the AggregateNode itself
				  // gets the decoded label.
				  matchLabel.put(mOutput,mlabel);
				  
				  if(cond==null) cond="-";
				  if(cond.trim().equals(""))
					  cond="-";
				  
				  if(conditionVal.equals(""))
					  conditionVal=cond;
				  else
					  conditionVal=conditionVal+","+cond;
					  
				  
				  String condType=getTagValue("conditionType",element);
				  Helper.debug(getClass(),"condition - :"+condRaw);
				  Helper.debug(getClass(),"conditionType - :"+condType);
				  
				  int mx=0,my=0;
					
					try{
						mx=Integer.parseInt(mxpos);				 
						my=Integer.parseInt(mypos);					 					 
					}catch(Exception e)
					{}
					
					AggregateNode agg=new AggregateNode(Helper.decodeSign(mlabel));
					agg.setID(mID);
					agg.setParentID(mParentID);
					agg.setAggregateName(mname);
					agg.setInput(mInput);
					agg.setOutput(mOutput);
					agg.setParameter(Helper.decodeSign(mparameter));
					
					agg.setPosx(mx);
					agg.setPosy(my);
					
					agg.setCondition(Helper.encodeSign(condRaw));
					agg.setConditionType(condType);
					
					parent =((CombinerNode)canvas.getMapFlow().get(mParentID));
					Helper.debug(getClass(),"parent - :"+(parent != null ? parent.getLabel().getText() : null));
					if (parent != null)
					{
						parent.getAggOpr().add(agg);
					}
			  }
		   }
		  
		  if (parent != null)
			  {
			   parent.setCombinerCondition(conditionVal);
			  
			  String tokenStr=parent.getOutFields();
			  
			  
			  String label="";
			  String []mytoken=tokenStr.split(",");
			  for(int i=0;i<mytoken.length;i++)
			  {		
				  String outFieldVal=mytoken[i];
				  // Labels follow the parent's out-field order; fields with no aggregate are
				  // skipped.
				  label=(String)matchLabel.get(outFieldVal);
				  if(label!=null)
					  listLabel.add(label);
				  
			  }
			 
			  
			  parent.setListLabel(listLabel);
			  }
		  
		//reading identity
			NodeList ilist=doc.getElementsByTagName("IdentityAggCombiner");
			
			for(int i=0;i<ilist.getLength();i++)
			{
				Node mNode=ilist.item(i);
				if(mNode.getNodeType() ==Node.ELEMENT_NODE)
				{
					Element element=(Element)mNode;
					
					String mParentID=getTagValue("parentID",element);
					
					
					String mapID = (String) idAliases.get(mParentID);
					if (mapID != null)
						mParentID = mapID;
						
					
					
					String fromField=getTagValue("fromField",element);
					String toField=getTagValue("toField",element);
					
					
					
					IdentityLink identity=new IdentityLink();
					identity.setParentID(mParentID);
					identity.setFromField(fromField);
					identity.setToField(toField);
					
					
					// No null check here; an IdentityAggCombiner whose parent is missing from the
					// flow map throws NullPointerException.
					CombinerNode identityParent =((CombinerNode)canvas.getMapFlow().get(mParentID));
					identityParent.getIdentityOpr().add(identity);
					
				}
			}
	}
	
	
	
	/**
	 * Per-combiner pass called by openXMLDoc. It keeps only elements whose raw parentID equals
	 * this combiner's ID, compared before alias lookup. It orders conditions and labels by the
	 * combiner's out fields rather than by document order. If no element matches, the combiner's
	 * condition and label list are left unchanged.
	 */
	public void readAggregateCombiner(Document doc,  CombinerNode combinerNode){
		
		String listField[]=combinerNode.getOutFields().split(",");
		// One slot per out field. A slot left null means that field has no aggregate and is
		// dropped from the joined condition.
		String listCondition[]=new String[listField.length];
		//reading Aggregate
		  NodeList mlist = doc.getElementsByTagName("AggregateCombiner");
		  
		  CombinerNode parent = null;
		  String conditionVal = "";
		  ArrayList listLabel = new ArrayList();
		  
		  HashMap matchLabel=new HashMap();
		  
		  for(int i=0;i<mlist.getLength();i++)
		  { 
			  Node mNode=mlist.item(i);
			  if(mNode.getNodeType() ==Node.ELEMENT_NODE)
			  {
				  Element element=(Element)mNode;
					
				  String mlabel=getTagValue("label",element);
				  String mID=getTagValue("ID",element);
				  String mParentID=getTagValue("parentID",element);
				  
				  if(!combinerNode.getID().equals(mParentID))
					  continue;
				  
				  
				  String mapID = (String) idAliases.get(mParentID);
				  if(mapID!=null) mParentID=mapID;
				  
				  String mname=getTagValue("name",element);
				  String mInput=getTagValue("input",element);
				  String mOutput=getTagValue("output",element);
				  String mparameter=getTagValue("parameter",element);
				  String mxpos=getTagValue("posx",element);
				  String mypos=getTagValue("posy",element);
				  
				  String condRaw=getTagValue("condition",element);
				  String cond=condRaw;
				  matchLabel.put(mOutput,mlabel);
				  
				  if(cond==null) cond="-";
				  if(cond.trim().equals(""))
					  cond="-";
				  
				  if(conditionVal.equals(""))
					  conditionVal=cond;
				  else
					  conditionVal=conditionVal+","+cond;
					  
				  
				  String condType=getTagValue("conditionType",element);
				  
				  int mx=0,my=0;
					
					try{
						mx=Integer.parseInt(mxpos);				 
						my=Integer.parseInt(mypos);					 					 
					}catch(Exception e)
					{}
					
					AggregateNode agg=new AggregateNode(Helper.decodeSign(mlabel));
					agg.setID(mID);
					agg.setParentID(mParentID);
					agg.setAggregateName(mname);
					agg.setInput(mInput);
					agg.setOutput(mOutput);
					agg.setParameter(Helper.decodeSign(mparameter));
					
					agg.setPosx(mx);
					agg.setPosy(my);
					
					agg.setCondition(Helper.encodeSign(condRaw));
					agg.setConditionType(condType);
					
					parent =combinerNode;
					// The condition comes from Helper.getCondition on the raw parameter, placed at
					// the out-field index of this aggregate's output. An index outside the array
					// throws ArrayIndexOutOfBoundsException, caught only by openXMLDoc.
					listCondition[Helper.indexInFields(mOutput,combinerNode.getOutFields())]=Helper.getCondition(mparameter);
					
					if (parent != null)
					{
						parent.getAggOpr().add(agg);
					}
			  }
		   }
		  
		  if (parent != null)
			  {
			  String conditionVal2="";
			  
			  // With out fields "a,b,c" and aggregates for c then a, the slots are [condA, null,
			  // condC] and the combiner gets "condA,condC".
			  for(int i=0;i<listCondition.length;i++)
			  {
				  if(listCondition[i]!=null)
				  {
				   if(conditionVal2.equals(""))
					   conditionVal2=listCondition[i];
				   else
					   conditionVal2=conditionVal2+","+listCondition[i];
				  }
			  }
			   parent.setCombinerCondition(conditionVal2);
			  
			  String tokenStr=parent.getOutFields();
			  
			  
			  String label="";
			  String []mytoken=tokenStr.split(",");
			  for(int i=0;i<mytoken.length;i++)
			  {		
				  String outFieldVal=mytoken[i];
				  label=(String)matchLabel.get(outFieldVal);
				  if(label!=null)
					  listLabel.add(label);
				  
			  }
			 
			  
			  parent.setListLabel(listLabel);
			  }
		  
		//reading identity
			NodeList ilist=doc.getElementsByTagName("IdentityAggCombiner");
			
			for(int i=0;i<ilist.getLength();i++)
			{
				Node mNode=ilist.item(i);
				if(mNode.getNodeType() ==Node.ELEMENT_NODE)
				{
					Element element=(Element)mNode;
					
					String mParentID=getTagValue("parentID",element);
					String fromField=getTagValue("fromField",element);
					String toField=getTagValue("toField",element);
					
					// Same raw-ID filter as the aggregate loop; fields are read before the check,
					// but only matching elements produce a link.
					if(!combinerNode.getID().equals(mParentID))
						continue;
					 
					
					String mapID = (String) idAliases.get(mParentID);
					if (mapID != null)
						mParentID = mapID;
						
					
					
					
					
					IdentityLink identity=new IdentityLink();
					identity.setParentID(mParentID);
					identity.setFromField(fromField);
					identity.setToField(toField);
					
					
					parent =combinerNode;
					if (parent != null)
						parent.getIdentityOpr().add(identity);
					
				}
			}
}
	/**
	 * Returns the trimmed text of the first child of the first descendant element named sTag,
	 * searched in document order, so a deeper element with the same name can match. An absent
	 * element, an empty element such as <label/>, or a first child that is an element all end in
	 * the catch and return "".
	 */
	public static String getTagValue(String sTag, Element eElement) {
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nlList.item(0);

			return nValue.getNodeValue().trim();
		}catch(Exception e)
		{
			return "";
		}
		 
	}

	/**
	 * Same lookup as getTagValue but keeps leading and trailing whitespace; a failure still
	 * returns "".
	 */
	public static String getTagValueNoTrim(String sTag, Element eElement) {
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nlList.item(0);

			return nValue.getNodeValue();
		}catch(Exception e)
		{
			return "";
		}
		 
	}
	
	/**
	 * defval is returned only when the lookup fails; whitespace-only text is found and returned
	 * trimmed as "", not defval.
	 */
	public static String getTagValue(String sTag, Element eElement, String defval) {
		try{
			
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
			.getChildNodes();

			Node nValue = nlList.item(0);

			return nValue.getNodeValue().trim();
		}catch(Exception e)
		{
			return defval;
		}
	}
	
	/**
	 * Returns 0.0 when the tag is missing, empty or not a parsable double.
	 */
	public double getDoubleTagValue(String sTag, Element eElement) {
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nlList.item(0);
			
			String source=nValue.getNodeValue().trim();
			double a=Double.parseDouble(source);

			return a;
		}catch(Exception e)
		{
			return 0.0;
		}
		 
	}
	
	
	
	/**
	 * Returns 0 when the tag is missing, empty or not a parsable int, so a stored 0 and a missing
	 * tag look the same.
	 */
	public int getIntTagValue(String sTag, Element eElement) {
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nlList.item(0);
			
			String source=nValue.getNodeValue().trim();
			int a=Integer.parseInt(source);

			return a;
		}catch(Exception e)
		{
			return 0;
		}
		 
	}
	
	/**
	 * Parses the first matching tag's trimmed text as an int; readTransform calls it for
	 * inputCount and outputCount, both with 2 as the default.
	 */
	private static int getIntTagOrDefault(String sTag, Element eElement, int defaultValue) {
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nlList.item(0);
			
			String source=nValue.getNodeValue().trim();
			int a=Integer.parseInt(source);

			return a;
		}catch(Exception e)
		{
			return 2;
		}
		 
	}
	
	
	
	/**
	 * Returns the new instance, or null after printing one of the four checked reflective
	 * exceptions; an InvocationTargetException wraps whatever the constructor itself threw.
	 */
	public static Object createObject(Constructor constructor, Object[] arguments) {

		Object object = null;
		try {
			object = constructor.newInstance(arguments);
			return object;
		} catch (InstantiationException e) {
			System.out.println(e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
		} catch (IllegalArgumentException e) {
			System.out.println(e);
		} catch (InvocationTargetException e) {
			System.out.println(e);
		}
		return object;
	}

}
