/*
 * Loads a saved flow from an XML file into an HGridCanvas. Each element whose tag is registered in
 * nodeClasses, or is the tag of an assembly on the parent window, is built reflectively and stored
 * in the canvas's flow or Hfs map by ID. Links are then drawn by looking both ends up in those
 * maps, flow-wide properties are read, and transform, aggregate, matcher and identity operations
 * are attached to their parent nodes by parentID. Nodes must be in the maps before any later step
 * runs, and combiner nodes collected while reading nodes are filled in last. The static tag
 * helpers return the trimmed text of the first matching descendant element, or an empty string,
 * zero or a default when that lookup fails.
 */
package hgrid247.editor;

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

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance keeps combinerNodes and identityAggKeys between calls. readPipeNode only appends to
 * combinerNodes, so a second load on the same reader also processes combiners collected by the
 * first load.
 */
public class FlowReader {

	/**
	 * Target view. Reading fills its flow, Hfs and collector maps, its pipe-to-pipe link list, its
	 * node counters and its diagram document.
	 */
	HGridCanvas canvas;
	/**
	 * CombinerNode instances in the order readPipeNode created them. openXMLFile calls
	 * readAggregateCombiner once for each of them, after every other reading step.
	 */
	private ArrayList combinerNodes;
	/**
	 * Maps an XML tag name to a node class. Each class is used reflectively, so it needs a public
	 * constructor taking a String and public readParentFromCSD(Element), readFromCSD(Element) and
	 * setCsdTag(String) methods. The node must also be a Nodeable and a JGoObject.
	 */
	private HashMap nodeClasses;
	/**
	 * Set to true only by the two-argument openXMLFile when the file does not exist. Nothing here
	 * resets it to false.
	 */
	private boolean aborted;
	// IdentityAgg keys added by the last readAggregate call
	private HashMap identityAggKeys;
	

	/**
	 * Registers the built-in tag-to-class table. readPipeNode walks this HashMap's keys, so the
	 * order in which node kinds are read follows the hash order, not the order of these put calls.
	 */
	public FlowReader(HGridCanvas view) {

    long time = System.currentTimeMillis();
    
    String strtime = "" + time;

		combinerNodes = new ArrayList();

		nodeClasses = new HashMap();
		
		aborted = false;
		
		this.canvas = view;
		// Keys are matched case-sensitively against element names by getElementsByTagName. A tag
		// need not match its class name: "Split" builds a TransNode, "MemorySource" a
		// MemoryTapNode and "StdoutSink" a StdOutputTapNode.
		nodeClasses.put("Each", EachNode.class);
		nodeClasses.put("Pipe", PipeNode.class);
		nodeClasses.put("PipeSplitter", PipeSplitterNode.class);
		nodeClasses.put("CheckPoint", CheckPointNode.class);
		nodeClasses.put("BloomMemberCheck", BloomMemberCheckNode.class);
		nodeClasses.put("Buffer", BufferNode.class);
		nodeClasses.put("Cogroup", CoGroupNode.class);
		nodeClasses.put("CodeFunction", CodeFunctionNode.class);
		nodeClasses.put("Combiner", CombinerNode.class);
		nodeClasses.put("CustomSource", CustomSourceNode.class);
		nodeClasses.put("Debug", DebugNode.class);
		nodeClasses.put("DuplicateCheck", DuplicateCheckNode.class);
		nodeClasses.put("Every", EveryNode.class);
		nodeClasses.put("Filter", FilterNode.class);
		nodeClasses.put("Function", FunctionNode.class);
		nodeClasses.put("Groupby", GroupByNode.class);
		nodeClasses.put("HBase", HBaseNode.class);
		nodeClasses.put("HashJoin", HashJoinNode.class);
		nodeClasses.put("HashMemberCheck", HashMemberCheckNode.class);
		nodeClasses.put("HfsSink", HfsSinkNode.class);
		nodeClasses.put("HfsSource", HfsSourceNode.class);
		nodeClasses.put("MemorySource", MemoryTapNode.class);
		nodeClasses.put("Merge", MergeNode.class);
		nodeClasses.put("ParquetSink", ParquetSinkNode.class);
		nodeClasses.put("ParquetSource", ParquetSourceNode.class);
		nodeClasses.put("Pmml", PmmlNode.class);
		nodeClasses.put("PostJoin", PostJoinNode.class);
		nodeClasses.put("PreJoin", PreJoinNode.class);
		nodeClasses.put("SeqNCSource", SeqNCSourceNode.class);
		nodeClasses.put("SplitFilter", SplitFilterNode.class);
		nodeClasses.put("StdoutSink", StdOutputTapNode.class);
		nodeClasses.put("TopN", TopNNode.class);
		nodeClasses.put("Split", TransNode.class);
		nodeClasses.put("XmlSink", XmlSinkNode.class);
		nodeClasses.put("XmlSource", XmlSourceNode.class);
		nodeClasses.put("CogroupMatcher", CoGroupMatcherNode.class);
		
		// Both spellings load into the same class. readPipeNode passes the matched key to
		// setCsdTag, so each node keeps the spelling it was read from.
		nodeClasses.put("JDBCSource", JDBCSourceNode.class);
		nodeClasses.put("JdbcSource", JDBCSourceNode.class);
		
		nodeClasses.put("JDBCSink", JDBCSinkNode.class);
		nodeClasses.put("JdbcSink", JDBCSinkNode.class);
		
		nodeClasses.put("CustomSink", CustomSinkNode.class);
		
		nodeClasses.put("AvroSink", AvroSinkNode.class);
		nodeClasses.put("AvroSource", AvroSourceNode.class);

	}



	/**
	 * Lets a caller of the two-argument openXMLFile learn whether the file was missing.
	 */
	public boolean isAbort() {
		
		return aborted;
	}
	
	/**
	 * Interactive load. Any exception during opening, parsing or reading is printed and the method
	 * returns. Steps that already ran stay applied to the canvas, and later steps are skipped.
	 */
	public void openXMLFile(String file_name) {

		try {
	    	File file = new File(file_name); 
	    	FileInputStream fileInputStream = new FileInputStream(file);
	        Reader reader = new InputStreamReader(fileInputStream,"UTF-8");

			if (file.exists()) {
				
				// The previous flow is cleared before parsing starts, so a parse failure leaves an
				// empty canvas. Unlike the two-argument variant, this one also resets the node
				// counters.
				canvas.getMapFlow().clear();
				canvas.getMapHfs().clear();
				canvas.getMapCollector().clear();
				canvas.clearCounter();
				canvas.getDocument().removeAll();
				canvas.getPipe2PipeLink().clear();
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// keep the parser from resolving external entities and DTDs
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbf.setExpandEntityReferences(false);

				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(file);

				// Normalizing merges adjacent text nodes. getTagValue reads only the first child
				// node of an element, so without this step a value split across several text nodes
				// would be cut short.
				doc.getDocumentElement().normalize();

				// Must come first: every step after it finds nodes by ID in the canvas maps that
				// this call fills.
				readPipeNode(doc, this.canvas);

				// Pipe2Pipe links are drawn first. A CoGroup target copies each source's output
				// fields when its link is drawn, so those fields must already have been set by
				// readPipeNode.
				drawLinkPipe2Pipe(doc);
				drawLinkPipe2Hfs(doc);
				drawLinkHfs2Pipe(doc);				
				drawLinkCollector2Hfs(doc);		
				// Runs after the Hfs nodes exist, because a true combinedInput setting is applied
				// to the HfsSourceNode entries in the Hfs map.
				loadFlowProperty(doc);	
				readTransform(doc);	
				readRMTransform(doc);	
				// readAggregate must run before readMatcher. It fills identityAggKeys, which
				// readMatcher uses to skip IdentityAgg triples that readAggregate already
				// attached.
				readAggregate(doc);		
				readMatcher(doc);
				
				// Each combiner rescans the whole document for the aggregate and identity elements
				// whose parentID equals its own ID.
				for(int i=0; i<combinerNodes.size(); i++){
					this.readAggregateCombiner(doc,(CombinerNode)combinerNodes.get(i));
				}					
				
				// A freshly loaded flow is marked as unmodified.
				this.canvas.setChanged(false);								
					
			}
			else{
				
				// The dialog has no parent component, so it is centred on the screen rather than
				// on the editor window.
				JOptionPane.showMessageDialog(null, "File " + file_name + " does not exist...");
			}
			
			
		} catch (Exception exception) {

			exception.printStackTrace();
		}

	}

	
	/**
	 * Attaches to one combiner the AggregateNodes from AggregateCombiner elements with its ID as
	 * parentID, and the IdentityLinks from IdentityAggCombiner elements with that parentID. When
	 * at least one aggregate matches, it also rebuilds the combiner's condition string and label
	 * list, both ordered by the combiner's comma-separated outFields rather than by document
	 * order.
	 */
	public void readAggregateCombiner(Document doc, CombinerNode combinerNode){
		
		/*
		 * combinerCondition is rebuilt from the conditions of the combiner's aggregates
		 */
		String masagg[] = combinerNode.getOutFields().split(",");
		String masageg[] = new String[masagg.length];
		
		NodeList ndList = doc.getElementsByTagName("AggregateCombiner");
		CombinerNode parentCombinerNode = null;
		String strCondtion = "";
		ArrayList chooseFieldLabels = new ArrayList();
		// Maps an aggregate's output field to its label. A later aggregate with the same output
		// replaces the earlier label.
		HashMap mapOutLabel = new HashMap();
		
		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

				String label					= Helper.getTagValue("label", aggElement);
				String id						= Helper.getTagValue("ID", aggElement);
				String parentID   				= Helper.getTagValue("parentID", aggElement);							
	
				// Elements belonging to other combiners are skipped. Their label, ID and parentID
				// are read anyway, because parentID is needed for this test.
				if(combinerNode.getID().equals(parentID)){

					String name   					= Helper.getTagValue("name", aggElement);
					String input  					= Helper.getTagValue("input", aggElement);
					String output  					= Helper.getTagValue("output", aggElement);
					String parameter  				= Helper.getTagValue("parameter", aggElement);
					String posx						= Helper.getTagValue("posx", aggElement);
					String posy 					= Helper.getTagValue("posy", aggElement);
					String rawCondition				= Helper.getTagValue("condition", aggElement);
					String condition				= rawCondition;
					// The label is recorded before any decoding, so the list built from it holds
					// the label as it appears in the file.
					mapOutLabel.put(output, label);
					
					// A missing or blank condition becomes the placeholder "-", so every aggregate
					// fills its slot with a non-empty entry. The node itself still receives the
					// raw condition, not the placeholder.
					if(condition == null) condition = "-";
					
					if(condition.trim().equals("")) condition = "-";
					
					if(strCondtion.equals("")){
						strCondtion = condition;
					}
					else{
						strCondtion += "," + condition;
					}
					
					String conditionType			= Helper.getTagValue("conditionType", aggElement);
					// Positions default to 0. If posx parses but posy does not, posX keeps its
					// parsed value and posY stays 0.
					int posX 						= 0;
					int posY   						= 0;
					try{
						posX = Integer.parseInt(posx);
						posY = Integer.parseInt(posy);
					}catch(Exception e){
					}
					// The label and parameter are decoded with decodeSign, while the condition is
					// encoded with encodeSign, the same treatment readAggregate gives to Aggregate
					// elements.
					AggregateNode opr = new AggregateNode(Helper.decodeSign(label));
					
					opr.setID(id);
					opr.setParentID(parentID);
					opr.setAggregateName(name);		
					opr.setInput(input);					
					opr.setOutput(output);
					opr.setParameter(Helper.decodeSign(parameter));
					opr.setPosx(posX);
					opr.setPosy(posY);
					opr.setCondition(Helper.encodeSign(rawCondition));
					opr.setConditionType(conditionType);

					
					parentCombinerNode = combinerNode;
					
					int indx = Helper.indexInFields(output, combinerNode.getOutFields());
					
					// An aggregate whose name contains "Condition" takes its slot value from its
					// parameter through Helper.getCondition. Every other name, "Calculation"
					// included, uses the condition or its "-" placeholder.
					if(name.contains("Condition")){
						masageg[indx] = Helper.getCondition(parameter);	
					}
					else if(name.contains("Calculation")){
						masageg[indx] = condition;		
					}
					else{
						masageg[indx] = condition;		
					}					
					
					if(parentCombinerNode != null){
						parentCombinerNode.getAggOpr().add(opr);
					}
										
				}
			}
		}			
								
		/*
		 * update combinerNode condition combinerCondition
		 */		
		if(parentCombinerNode != null){
			// Joins the non-null slots with commas in outFields order. Example: outFields "a,b,c",
			// with an aggregate on c whose condition is "x" and one on a with a blank condition,
			// gives slots ["-", null, "x"] and the result "-,x".
			String masageg2 = "";
			for(int z=0; z<masageg.length; z++){
				if(masageg[z] != null){
					if(masageg2.equals("")){
						masageg2 = masageg[z];
					}
					else{
						masageg2 += "," + masageg[z];
					}
				}
			}
			parentCombinerNode.setCombinerCondition(masageg2);			
			
			// Labels follow outFields order. A field with no matching aggregate adds nothing, so
			// the list can be shorter than the field list.
			String labels[] = parentCombinerNode.getOutFields().split(",");	
			for(int z=0; z<labels.length; z++){
				
				String lblB = (String)mapOutLabel.get(labels[z]);
				if (lblB != null) chooseFieldLabels.add(lblB);
				
			}
			
			parentCombinerNode.setListLabel(chooseFieldLabels);
		}				
		
		
		
		// read identity opr
		
		ndList = doc.getElementsByTagName("IdentityAggCombiner");

		// Identity links for this combiner are added exactly as found, with no duplicate check.
		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {
				
				Element aggElement = (Element) nd;
								
				String parentID   				= Helper.getTagValue("parentID", aggElement);
				String fromField  				= Helper.getTagValue("fromField", aggElement);
				String toField 					= Helper.getTagValue("toField", aggElement);				
				
				if(combinerNode.getID().equals(parentID)){
										
						IdentityLink identity = new IdentityLink();
						identity.setParentID(parentID );
						identity.setFromField(fromField);
						identity.setToField(toField);								
							
						CombinerNode parentNode = combinerNode;
						
						parentNode.getIdentityOpr().add(identity);
				
				}
				
			}
		}
	}
	
	/**
	 * Headless variant. A missing file is reported on standard output and sets aborted. Any
	 * exception is printed and, when exitOnFail is true, ends the JVM with status 1. Node counters
	 * are not reset here.
	 */
	public void openXMLFile(String file_name,boolean exitOnFail) {

		try {
	    	File file = new File(file_name); 

			// Existence is checked before the stream is opened, so a missing file takes the else
			// branch instead of throwing.
			if (file.exists()) {
		    	FileInputStream fileInputStream = new FileInputStream(file);
		        Reader reader = new InputStreamReader(fileInputStream,"UTF-8");
				
				canvas.getMapFlow().clear();
				canvas.getMapHfs().clear();
				canvas.getMapCollector().clear();
				canvas.getDocument().removeAll();
				canvas.getPipe2PipeLink().clear();
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// keep the parser from resolving external entities and DTDs
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbf.setExpandEntityReferences(false);

				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(file);

				doc.getDocumentElement().normalize();

				// Same reading order as the one-argument openXMLFile, for the same reasons.
				readPipeNode(doc, this.canvas);

				drawLinkPipe2Pipe(doc);
				drawLinkPipe2Hfs(doc);
				drawLinkHfs2Pipe(doc);				
				drawLinkCollector2Hfs(doc);		
				loadFlowProperty(doc);	
				readTransform(doc);	
				readRMTransform(doc);	
				readAggregate(doc);		
				readMatcher(doc);
					
				for(int i=0; i<combinerNodes.size(); i++){
					this.readAggregateCombiner(doc,(CombinerNode)combinerNodes.get(i));
				}					
						
				this.canvas.setChanged(false);								
					
			}
			else{				
				System.out.println("File " + file_name + " does not exist...");
				aborted = true;
			}
			
			
		} catch (Exception exception) {

			exception.printStackTrace();
			
			if(exitOnFail) System.exit(1);
		}

	}
	
	
	/**
	 * Draws one non-relinkable link, with an arrowhead at the target end, for each Pipe2Pipe
	 * element. Both ends are looked up in the flow map, and the adjacency is recorded in both
	 * directions on the two nodes.
	 */
	public void drawLinkPipe2Pipe(Document doc) {

		JGoLink curLink;
		PipeNode fromNode;
		PipeNode toNode;

		HashMap hm = canvas.getMapFlow();
		
		NodeList ndList = doc.getElementsByTagName("Pipe2Pipe");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element rnodeElement = (Element) nd;

				String fromID = getTagValue("fromID", rnodeElement);

				String toID = getTagValue("toID", rnodeElement);
				
				// A missing color tag gives "", which matches none of the branches below, so the
				// link keeps its default pen.
				String color = getTagValue("color", rnodeElement);


				fromNode = (PipeNode) hm.get(fromID);
				toNode = (PipeNode) hm.get(toID);
				
				// Links whose ends are not both in the flow map are dropped without any message.
				if(fromNode == null || toNode == null) continue;
				
				curLink = new JGoLink(fromNode.getPort(), toNode.getPort());
				curLink.setRelinkable(false);
				curLink.setArrowHeads(false, true);
				
				// red and pink links lead to a rejected node
				if(color.equals("red")){
					curLink.setPen(JGoPen.red);
					toNode.setRejectedNode(true);
				}else if(color.equals("black")){
					// Black and gray only set the pen; they do not mark the target as rejected.
					curLink.setPen(JGoPen.black);
				}else if(color.equals("gray")){
					curLink.setPen(JGoPen.gray);
				}else if(color.equals("pink")){
					curLink.setPen(JGoPen.pink);
					toNode.setRejectedNode(true);
				}
				
				// The canvas keeps its own list of pipe-to-pipe links. Both openXMLFile variants
				// clear this list before loading.
				canvas.getPipe2PipeLink().add(curLink);

				fromNode.addNextNode(toNode);
				toNode.addPrevNode(fromNode);
				canvas.getDocument().addObjectAtTail(curLink);
				
				// A CoGroup records, for each incoming pipe ID, that pipe's output fields at the
				// moment the link is drawn.
				if (toNode instanceof CoGroupNode){
					CoGroupNode cog = (CoGroupNode)toNode;
					Map mapInputField = cog.getMapInputField();
					mapInputField.put(fromNode.getID(), fromNode.getOutFields());
					
				}

			}
		}

	}

	/**
	 * For each Pipe2Hfs element, links a pipe to an Hfs node and marks that Hfs node as a
	 * destination and not a source. Both IDs must already be in their maps. There is no skip here,
	 * so a missing ID throws and ends the load in openXMLFile's catch block.
	 */
	public void drawLinkPipe2Hfs(Document doc) {

		JGoLink curLink;
		PipeNode fromNode;
		HfsNode toNode;

		HashMap hmPipe = canvas.getMapFlow();
		HashMap hmHfs = canvas.getMapHfs();

		NodeList ndList = doc.getElementsByTagName("Pipe2Hfs");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element rnodeElement = (Element) nd;

				String fromID = getTagValue("fromID", rnodeElement);

				String toID = getTagValue("toID", rnodeElement);


				fromNode = (PipeNode) hmPipe.get(fromID);
				toNode = (HfsNode) hmHfs.get(toID);

				curLink = new JGoLink(fromNode.getPort(), toNode.getPort());
				curLink.setRelinkable(false);
				curLink.setArrowHeads(false, true);

				fromNode.setNextHfsNode(toNode);
				toNode.setPrevPipe(fromNode);
				toNode.setDestination(true);
				toNode.setSource(false);
				
				// The rejected flag comes from the Hfs node's own reading, so rejected outputs are
				// drawn in red.
				if(toNode.isRejectedHfs()) curLink.setPen(JGoPen.makeStockPen(Color.RED));

				canvas.getDocument().addObjectAtTail(curLink);

			}
		}

	}

	/**
	 * For each Hfs2Pipe element, marks the Hfs node as a source and not a destination. This runs
	 * after drawLinkPipe2Hfs in openXMLFile, so a node named in both kinds of element ends up as a
	 * source. Both IDs must be present in their maps.
	 */
	public void drawLinkHfs2Pipe(Document doc) {

		JGoLink curLink;
		PipeNode toNode;
		HfsNode fromNode;

		HashMap hmPipe = canvas.getMapFlow();
		HashMap hmHfs = canvas.getMapHfs();

		NodeList ndList = doc.getElementsByTagName("Hfs2Pipe");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element rnodeElement = (Element) nd;

				String fromID = getTagValue("fromID", rnodeElement);

				String toID = getTagValue("toID", rnodeElement);


				fromNode = (HfsNode) hmHfs.get(fromID);
				toNode = (PipeNode) hmPipe.get(toID);

				curLink = new JGoLink(fromNode.getPort(), toNode.getPort());
				curLink.setRelinkable(false);
				curLink.setArrowHeads(false, true);

				fromNode.setNextPipe(toNode);
				toNode.setPrevHfsNode(fromNode);
				fromNode.setSource(true);
				fromNode.setDestination(false);

				canvas.getDocument().addObjectAtTail(curLink);

			}
		}

	}
	
	/**
	 * Copies FlowProperty values into the canvas's FlowProperty. Legacy settings (JVM reuse,
	 * speculative execution, reducer count, map count, output compression) are then folded into
	 * jobConfiguration as ";"-separated "key,value" pairs, and the legacy fields are cleared. A
	 * saved file therefore comes back with those settings only in jobConfiguration.
	 */
	public void loadFlowProperty(Document doc){

		FlowProperty flowProperty = canvas.getFlowProperty();
		String ReducerNumber;
		String MapNumber;
		String actionInputDir;
		String reuseJVM;
		String compresstype;
		String graphDisplay;
		String jobTrackerUrl;
		String mapOutputCompressed;
		String description;
		String logPath;		
		String speculative;
		String ingoreUnexistsPath;
		String inputCombined;
		String maxSplitSize;
		String fileNdelimiter;
		String percentage;
		String jobConfiguration;
		String logLoc;


		// Normally there is one such element. With several, each one overwrites the copied fields
		// and appends again to jobConfiguration.
		NodeList ndList = doc.getElementsByTagName("FlowProperty");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element flowElement = (Element) nd;

				ReducerNumber = getTagValue("ReducerNumber", flowElement);

				MapNumber = getTagValue("MapNumber", flowElement);

				actionInputDir = getTagValue("actionInputDir", flowElement);

				compresstype = getTagValue("compresstype", flowElement);

				graphDisplay = getTagValue("graphDisplay", flowElement);

				jobTrackerUrl = getTagValue("jobTrackerUrl", flowElement);

				mapOutputCompressed = getTagValue("mapOutputCompressed", flowElement);
				
				description = getTagValue("description", flowElement);
				
				logPath = getTagValue("logPath", flowElement);
				
				speculative = getTagValue("speculativeExecution", flowElement);
				
				ingoreUnexistsPath = getTagValue("ingoreUnexistsPath", flowElement);
				
				inputCombined = getTagValue("combinedInput", flowElement);
				
				maxSplitSize = getTagValue("maxSplitSize", flowElement);
				
				fileNdelimiter = getTagValue("fileNdelimiter", flowElement);
				
				reuseJVM = getTagValue("reuseJVM", flowElement);
				
				percentage = getTagValue("zoom", flowElement);
				
				jobConfiguration = getTagValue("jobConf", flowElement);
				
				logLoc = getTagValue("logLoc", flowElement);
					
				// A missing zoom tag gives "", which is replaced by a scale of 1.0.
				if(percentage.equals("")) percentage = "1.0";
				
				flowProperty.ReducerNumber = ReducerNumber;
				flowProperty.MapNumber = MapNumber;
				flowProperty.actionInputDir = actionInputDir;
				flowProperty.compresstype = compresstype;
				flowProperty.description = description;
				flowProperty.logPath = logPath;
				flowProperty.ignoreUnexistsPath = ingoreUnexistsPath;
				flowProperty.speculative = speculative;
				flowProperty.maxSplitSize = maxSplitSize;				
				flowProperty.fileNdelimiter = fileNdelimiter;
				flowProperty.percentage = percentage;
				flowProperty.jobConfiguration = jobConfiguration;
				flowProperty.logLoc = logLoc;
				
				if(graphDisplay.equals("true")) flowProperty.graphDisplay = true;
				else flowProperty.graphDisplay = false;
				
				flowProperty.jobTrackerUrl = jobTrackerUrl;
				
				if(mapOutputCompressed.equals("true")) flowProperty.mapOutputCompressed = true;
				else flowProperty.mapOutputCompressed = false;	
				
				// A true setting marks every HfsSourceNode in the Hfs map as combined. The
				// flow-level flag itself ends up false in both branches, so the setting lives only
				// on the source nodes.
				if(inputCombined.equals("true")){
					for(Object hfsNode : canvas.getMapHfs().values()){
						
						if(hfsNode instanceof HfsSourceNode){
							((HfsSourceNode)hfsNode).setCombined(true);
						}
					}
					flowProperty.combinedInput = false;
				}
				else flowProperty.combinedInput = false;
				
				if(reuseJVM.equals("true"))	flowProperty.reuseJVM = true;
				else flowProperty.reuseJVM = false;
				
				
				// legacy settings are moved into the job configuration
				
				if(flowProperty.reuseJVM){
					flowProperty.reuseJVM = false;
					
					if(!flowProperty.jobConfiguration.trim().equals("")){
						flowProperty.jobConfiguration += ";mapred.job.reuse.jvm.num.tasks" + "," + "-1";
					}
					else{
						flowProperty.jobConfiguration = "mapred.job.reuse.jvm.num.tasks" + "," + "-1";
					}
				}
				
				// Only "Yes", in any letter case, turns speculative execution into a configuration
				// entry. Any other value is left in the speculative field.
				if(flowProperty.speculative.equalsIgnoreCase("Yes")){
					flowProperty.speculative = "";
					
					if(!flowProperty.jobConfiguration.trim().equals("")){
						flowProperty.jobConfiguration += ";mapred.map.tasks.speculative.execution" + "," + "true";
					}
					else{
						flowProperty.jobConfiguration = "mapred.map.tasks.speculative.execution" + "," + "true";
					}
				}
				
				// "Default", in any letter case, means no reducer setting, so nothing is appended
				// for it.
				if(flowProperty.ReducerNumber.equalsIgnoreCase("Default")){
					flowProperty.ReducerNumber = "";
				}
				
				// Example: an empty jobConfiguration with ReducerNumber "4" gives
				// "mapred.reduce.tasks,4". If a setting already exists, a ";" is put before the
				// new pair.
				if(!flowProperty.ReducerNumber.trim().equals("")){
					
					if(!flowProperty.jobConfiguration.trim().equals("")){
						flowProperty.jobConfiguration += ";mapred.reduce.tasks" + "," + flowProperty.ReducerNumber;
					}
					else{
						flowProperty.jobConfiguration = "mapred.reduce.tasks" + "," + flowProperty.ReducerNumber;;
					}
					
					flowProperty.ReducerNumber = "";
				}
				
				if(flowProperty.MapNumber.equalsIgnoreCase("Default")){
					flowProperty.MapNumber = "";
				}
				
				if(!flowProperty.MapNumber.trim().equals("")){
					
					if(!flowProperty.jobConfiguration.trim().equals("")){
						flowProperty.jobConfiguration += ";mapred.map.tasks" + "," + flowProperty.MapNumber;
					}
					else{
						flowProperty.jobConfiguration = "mapred.map.tasks" + "," + flowProperty.MapNumber;
					}
					
					flowProperty.MapNumber = "";
				}
				
				// Example: with compression on, compresstype "GzipCodec" and an empty
				// jobConfiguration, the result is
				// "mapred.output.compress,true;mapred.output.compression.codec,org.apache.hadoop.io.compress.GzipCodec".
				// The codec pair can always start with ";" because the line before it makes
				// jobConfiguration non-empty.
				if(flowProperty.mapOutputCompressed){
					
					if(!flowProperty.jobConfiguration.trim().equals("")){
						flowProperty.jobConfiguration += ";mapred.output.compress" + "," + "true";
					}
					else{
						flowProperty.jobConfiguration = "mapred.output.compress" + "," + "true";
					}
					
					flowProperty.jobConfiguration += ";mapred.output.compression.codec" + "," + "org.apache.hadoop.io." + "compress." + flowProperty.compresstype;
					
					flowProperty.mapOutputCompressed = false;
				}
				
			}
				
			// Applied once for each FlowProperty element. A zoom value that cannot be parsed is
			// ignored, leaving the current scale and view position unchanged.
			try{
				canvas.setScale(Double.parseDouble(flowProperty.percentage));
				canvas.setViewPosition(0, 0);
			}catch(Exception e){}
		}
		
	}
	

	/**
	 * For each Collector2Hfs element, links a collector to an Hfs node. IDs are trimmed before
	 * lookup, unlike the other link readers. The link is not made non-relinkable, and only the
	 * collector's side is updated.
	 */
	public void drawLinkCollector2Hfs(Document doc) {

		JGoLink curLink;
		CollectorNode fromNode;
		HfsNode toNode;

		HashMap hmHfs = canvas.getMapHfs();
		HashMap hmCollector = canvas.getMapCollector();

		NodeList ndList = doc.getElementsByTagName("Collector2Hfs");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element rnodeElement = (Element) nd;

				String fromID = getTagValue("fromID", rnodeElement);

				String toID = getTagValue("toID", rnodeElement);

				// Both trimmed IDs must be present in their maps, or getPort throws and ends the
				// load.
				fromNode = (CollectorNode) hmCollector.get(fromID.trim());
				toNode = (HfsNode) hmHfs.get(toID.trim());

				curLink = new JGoLink(fromNode.getPort(), toNode.getPort());
				curLink.setArrowHeads(false, true);

				fromNode.setNextHfs(toNode);

				canvas.getDocument().addObjectAtTail(curLink);

			}
		}

	}
	
	/**
	 * Builds a TransformNode for each Transform element and attaches it to the EachNode named by
	 * its parentID. Next links are wired in a second pass, after all nodes exist, so a nextIDS
	 * entry may refer to a transform that appears later in the file. Identity elements then become
	 * IdentityLinks on their EachNode.
	 */
	public void readTransform(Document doc) {

		TransformNode transNode;
		
		Map transformNodes = new HashMap();

		NodeList ndList = doc.getElementsByTagName("Transform");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

				String label					= getTagValue("label", aggElement);
				label = Helper.decodeSign(label);
				String id						= getTagValue("ID", aggElement);
				String parentID   				= getTagValue("parentID", aggElement);							
				String name   					= getTagValue("name", aggElement);
				String input  					= getTagValue("input", aggElement);
				String output  					= getTagValue("output", aggElement);
				
				String prevIDS  				= getTagValue("prevIDS", aggElement);
				String nextIDS  				= getTagValue("nextIDS", aggElement);
				
				String parameter  				= getTagValue("parameter", aggElement);
				parameter = Helper.decodeSign(parameter);
				
				String codeString  				= getTagValue("codeString", aggElement);															
				String expressionString  		= getTagValue("expressionString", aggElement);	
				String defaultString			= getTagValue("defaultString", aggElement);	
				String extraInfo 				= getTagValue("extraInfo", aggElement);	
				
				String posx						= getTagValue("posx", aggElement);
				String posy 					= getTagValue("posy", aggElement);		
				
				int posX 		= 0, posY   	= 0;
				
				try{
					posX = Integer.parseInt(posx);
					posY = Integer.parseInt(posy);
				}catch(Exception e){
				}
				
				// Input and output counts default to 2 when the tag is missing or not a number.
				int inputCnt	= getIntTagValueOrDefault("inputCount", aggElement, 2);
				int outputCnt	= getIntTagValueOrDefault("outputCount", aggElement, 2);
				String isUdf 					= getTagValue("udf", aggElement);								
				
				transNode = new TransformNode(label);
				transNode.setID(id);
				transNode.setParentID(parentID);
				transNode.setTransformName(name);
				transNode.setInput(input);					
				transNode.setOutput(output);
				transNode.setParameter(parameter);
				transNode.setPosx(posX);
				transNode.setPosy(posY);
				transNode.setInputCount(inputCnt);
				transNode.setOutputCount(outputCnt);				
				transNode.setPrevIDS(prevIDS);
				transNode.setNextIDS(nextIDS);	
				transNode.setCodeString(Helper.decodeSign(codeString));
				transNode.setExpressionString(Helper.decodeSign(expressionString));
				transNode.setDefaultString(Helper.decodeSign(defaultString));
				// extraInfo is decoded with decodeSymbool, unlike the other text fields, which use
				// decodeSign.
				transNode.setExtraInfo(Helper.decodeSymbool(extraInfo));	
				
				// "True" in any letter case makes the transform a UDF; every other value,
				// including a missing tag, makes it not one.
				if(isUdf.equalsIgnoreCase("True")){
					transNode.setUdf(true);
				}else{
					transNode.setUdf(false);
				}
				

				// This local map is keyed by ID and used only for wiring in this call. A repeated
				// ID replaces the earlier node here, though the earlier one stays attached to its
				// parent.
				transformNodes.put(id, transNode);
				
				// A transform whose parentID is not in the flow map is not attached to any node,
				// but it still takes part in next-link wiring. A parent of a type other than
				// EachNode makes this cast throw.
				EachNode each = (EachNode)this.canvas.getMapFlow().get(parentID);

				if(each != null){
					each.getTranformOpr().add(transNode);
					each.getMapTrans().put(transNode.getID(), transNode);
					transNode.setParent(each);
				}
				

			}
		}
		
		// Example: nextIDS "t2,t3" adds the nodes with IDs t2 and t3 as next nodes. An ID with no
		// Transform element gives null, which is passed on as is.
		for(Object objTransNode : transformNodes.values()){
			
			TransformNode transformNode = (TransformNode)objTransNode;
			String nextIDS = transformNode.getNextIDS();
			if(!nextIDS.equals("")){
		    	String[] nextIDArray = nextIDS.split(",");
				for(int i = 0; i < nextIDArray.length; i++){
		           	TransformNode nextRN = (TransformNode) transformNodes.get(nextIDArray[i]);	           	
		           	transformNode.addNextNode(nextRN);
		        }
			}
		}
		
		// read identity opr
		
		ndList = doc.getElementsByTagName("Identity");

		// Identity links are added as found, with no duplicate check. Those whose parent is not in
		// the flow map are dropped.
		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {
				
				Element aggElement = (Element) nd;
								
				String parentID   				= getTagValue("parentID", aggElement);
				String fromField  				= getTagValue("fromField", aggElement);
				String toField 					= getTagValue("toField", aggElement);				
				
									
				IdentityLink identity = new IdentityLink();
				identity.setParentID(parentID );
				identity.setFromField(fromField);
				identity.setToField(toField);								
					
				EachNode parentNode = (EachNode)this.canvas.getMapFlow().get(parentID);

				if(parentNode != null){
					parentNode.getIdentityOpr().add(identity);
				}
				
			}
		}
		
	}
	
	/**
	 * Adds one RMTransformInfo per RMTransform element to its parent EachNode. A missing or
	 * non-numeric index is read as 0, and elements whose parent is not in the flow map are
	 * dropped.
	 */
	public void readRMTransform(Document doc) {

		
		NodeList ndList = doc.getElementsByTagName("RMTransform");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

			
				String parentID   				= getTagValue("parentID", aggElement);							
				String inputField  				= getTagValue("inputField", aggElement);
				String outputField  			= getTagValue("outputField", aggElement);	
				String typeField  			    = getTagValue("typeField", aggElement);	

				int inputFieldIndex				= getIntTagValue("inputFieldIndex", aggElement);
				int outputFieldIndex 			= getIntTagValue("outputFieldIndex", aggElement);
		
				RMTransformInfo rmInfo = new RMTransformInfo(inputField, outputField, typeField, inputFieldIndex, outputFieldIndex);
		
				
				EachNode each = (EachNode)this.canvas.getMapFlow().get(parentID);

				if(each != null){
					each.getRMTranformInfo().add(rmInfo);
				}
			

			}
		}
		
	}
	
	/**
	 * Attaches the AggregateNodes from Aggregate elements to their parent EveryNode. It then adds
	 * IdentityAgg links to EveryNode parents, keeping only the first occurrence of each parentID,
	 * fromField and toField triple.
	 */
	public void readAggregate(Document doc) {


		AggregateNode aggNode;

		NodeList ndList = doc.getElementsByTagName("Aggregate");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

				String label					= getTagValue("label", aggElement);
				String id						= getTagValue("ID", aggElement);
				String parentID   				= getTagValue("parentID", aggElement);							
				String name   					= getTagValue("name", aggElement);
				String input  					= getTagValue("input", aggElement);
				String output  					= getTagValue("output", aggElement);
				String parameter  				= getTagValue("parameter", aggElement);
				String posx						= getTagValue("posx", aggElement);
				String posy 					= getTagValue("posy", aggElement);
				String condition				= getTagValue("condition", aggElement);	

				String conditionType			= getTagValue("conditionType", aggElement);	

				int posX = 0;
				int posY   = 0;
				
				try{
					posX = Integer.parseInt(posx);
					posY = Integer.parseInt(posy);
				}catch(Exception e){
				}

				aggNode = new AggregateNode(Helper.decodeSign(label));
				aggNode.setID(id);
				aggNode.setParentID(parentID);
				aggNode.setAggregateName(name);				
				aggNode.setInput(input);					
				aggNode.setOutput(output);
				aggNode.setParameter(Helper.decodeSign(parameter));
				aggNode.setPosx(posX);
				aggNode.setPosy(posY);
				aggNode.setCondition(Helper.encodeSign(condition));
				aggNode.setConditionType(conditionType);
				
				// A parentID missing from the flow map drops the aggregate. A parent that is not
				// an EveryNode makes the cast throw.
				EveryNode parentNode = (EveryNode)this.canvas.getMapFlow().get(parentID);
				if(parentNode != null){
					parentNode.getAggOpr().add(aggNode);
				}
				

			}
		}

		
		// read identity aggregate opr
		
		ndList = doc.getElementsByTagName("IdentityAgg");

		HashMap hm = new HashMap();
		// A new map is made on each call and shared through identityAggKeys, so readMatcher sees
		// exactly the triples added by the latest readAggregate.
		identityAggKeys = hm;

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

				String parentID   				= getTagValue("parentID", aggElement);
				String fromField  				= getTagValue("fromField", aggElement);
				String toField 					= getTagValue("toField", aggElement);
				

				// The key is a plain concatenation with no separator. For example, parent "e1",
				// from "a" and to "b" give "e1ab", and any triple whose concatenation is the same
				// string counts as a duplicate.
				String uniqueKey = parentID + fromField + toField;
				Integer value = (Integer) hm.get(uniqueKey);
                if (value != null) {
                    // A duplicate is only logged to standard output and is not added.
                    System.out.println(uniqueKey + " double");
                } else {
                	hm.put(uniqueKey, Integer.valueOf(1));
					IdentityLink identity = new IdentityLink();
					identity.setParentID(parentID );
					identity.setFromField(fromField);
					identity.setToField(toField);
					
					// The parent must be an EveryNode in the flow map, because no null check
					// guards the add below.
					EveryNode parentNode = (EveryNode)this.canvas.getMapFlow().get(parentID);
					parentNode.getIdentityOpr().add(identity);

                }


			}
		}
		
		
	}
	
	/**
	 * Attaches the MatcherNodes from Matcher elements to their parent CoGroupMatcherNode, with the
	 * weight tag stored through setBobot. It then rereads IdentityAgg elements and adds only the
	 * triples that identityAggKeys does not already hold. After readAggregate has run on the same
	 * document it holds every triple, so this loop adds links only when that earlier call has not
	 * run.
	 */
	public void readMatcher(Document doc) {


		MatcherNode aggMatcherNode;

		NodeList ndList = doc.getElementsByTagName("Matcher");

		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {

				Element aggElement = (Element) nd;

				String label					= getTagValue("label", aggElement);
				String id						= getTagValue("ID", aggElement);
				String parentID   				= getTagValue("parentID", aggElement);							
				String name   					= getTagValue("name", aggElement);
				String input  					= getTagValue("input", aggElement);
				String output  					= getTagValue("output", aggElement);
				String parameter  				= getTagValue("parameter", aggElement);
				String posx						= getTagValue("posx", aggElement);
				String posy 					= getTagValue("posy", aggElement);
				String condition				= getTagValue("condition", aggElement);	
				String conditionType			= getTagValue("conditionType", aggElement);	
				String weight	 			= getTagValue("weight", aggElement);
								
				int posX = 0;
				int posY   = 0;

				try{
					posX = Integer.parseInt(posx);
					posY = Integer.parseInt(posy);
				}catch(Exception e){
				}

				aggMatcherNode = new MatcherNode(Helper.decodeSign(label));
				aggMatcherNode.setID(id);
				aggMatcherNode.setParentID(parentID);
				aggMatcherNode.setAggregateName(name);
				aggMatcherNode.setInput(input);					
				aggMatcherNode.setOutput(output);
				aggMatcherNode.setParameter(Helper.decodeSign(parameter));
				aggMatcherNode.setPosx(posX);
				aggMatcherNode.setPosy(posY);
				aggMatcherNode.setCondition(Helper.encodeSign(condition));
				aggMatcherNode.setConditionType(conditionType);
				aggMatcherNode.setBobot(weight);
				
				
				CoGroupMatcherNode parentNode = (CoGroupMatcherNode)this.canvas.getMapFlow().get(parentID);
				
				if(parentNode != null){
					parentNode.getMatchOpr().add(aggMatcherNode);
				}
				

			}
		}

		
		// read identity aggregate opr
		
		ndList = doc.getElementsByTagName("IdentityAgg");


		for (int i = 0; i < ndList.getLength(); i++) {

			Node nd = ndList.item(i);

			if (nd.getNodeType() == Node.ELEMENT_NODE) {
				
				Element aggElement = (Element) nd;
								
				String parentID   				= getTagValue("parentID", aggElement);
				String fromField  				= getTagValue("fromField", aggElement);
				String toField 					= getTagValue("toField", aggElement);				
				
									
				IdentityLink identity = new IdentityLink();
				identity.setParentID(parentID );
				identity.setFromField(fromField);
				identity.setToField(toField);								
					
				EveryNode parentNode = (EveryNode)this.canvas.getMapFlow().get(parentID);
				// A null identityAggKeys, meaning readAggregate never ran on this reader, lets
				// every triple through.
				if(identityAggKeys == null || identityAggKeys.get(parentID + fromField + toField) == null){
					parentNode.getIdentityOpr().add(identity);
				}
				
			}
		}
	}


	/**
	 * Returns the trimmed text of the first child node of the first element named sTag anywhere
	 * below eElement, not only among its direct children. For example, "<name> Sum </name>" gives
	 * "Sum". A missing tag, an empty element, or a first child with no node value makes the lookup
	 * throw, and "" is returned.
	 */
	public static String getTagValue(String sTag, Element eElement) {
		
		String hsl = "";
		
		try{
			NodeList nl = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			
			hsl = nValue.getNodeValue().trim();
		}catch(Exception e){
			hsl = "";
		}
		
		return hsl;
	}
	
	/**
	 * Same lookup as getTagValue, but surrounding whitespace is kept, for values where spaces
	 * matter.
	 */
	public static String getTagValueNoTrim(String sTag, Element eElement) {
		
		String hsl = "";
		
		try{
			NodeList nl = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			
			hsl = nValue.getNodeValue();
		}catch(Exception e){
			hsl = "";
		}
		
		return hsl;
	}
	
	/**
	 * defValue is returned only when the lookup throws. A tag whose text is only whitespace still
	 * gives "", not defValue.
	 */
	public static String getTagValue(String sTag, Element eElement, String defValue) {
				
		String hsl = "";
		
		try{
			NodeList nl = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			
			hsl = nValue.getNodeValue().trim();
		}catch(Exception e){
			hsl = defValue;
		}
		
		return hsl;
	}
	
	/**
	 * Gives 0 when the tag is missing, empty or not a valid double.
	 */
	public double getDoubleTagValue(String sTag, Element eElement) {
		
		double hsl = 0;
		
		try{
			NodeList nl = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			
			hsl = Double.parseDouble(nValue.getNodeValue().trim());
		}catch(Exception e){
			hsl = 0;
		}
		
		return hsl;
	}
	
	/**
	 * Gives 0 when the tag is missing, empty or not a valid int, so callers cannot tell a stored 0
	 * from a missing one.
	 */
	public int getIntTagValue(String sTag, Element eElement) {
		
		int hsl = 0;
		
		try{
			NodeList nl = eElement.getElementsByTagName(sTag).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			
			hsl = Integer.parseInt(nValue.getNodeValue().trim());
		}catch(Exception e){
			hsl = 0;
		}
		
		return hsl;
	}
	
	// falls back to 2 when the tag is missing or not a number
	private static int getIntTagValueOrDefault(String inputCount, Element aggElement, int i) {
		int hsl = 2;
		try{
			NodeList nl = aggElement.getElementsByTagName(inputCount).item(0)
					.getChildNodes();

			Node nValue = nl.item(0);
			hsl = Integer.parseInt(nValue.getNodeValue().trim());
		}catch(Exception e){}
		
		return hsl;
	}

	/**
	 * Builds canvas nodes in two passes. The first covers the built-in tags in nodeClasses; the
	 * second covers the assembly tags registered on the parent window. Each node is created with
	 * an empty label, reads its own element, and is added to the diagram and to the Hfs or flow
	 * map by its ID. An element that fails is printed and skipped, and reading continues with the
	 * next one.
	 */
	public void readPipeNode(Document doc, HGridCanvas canvas) {

		NodeList ndList;

		Iterator iter = nodeClasses.keySet().iterator();

		while (iter.hasNext()) {

			String key = (String) iter.next();
			Class cls = (Class) nodeClasses.get(key);

			// Matches elements with this tag at any depth in the document, in document order.
			ndList = doc.getElementsByTagName(key);			
			int len = ndList.getLength();

			for (int i = 0; i < ndList.getLength(); i++) {

				Node nd = ndList.item(i);

				if(nd == null) continue;


				if (nd.getNodeType() == Node.ELEMENT_NODE) {
					
					try {
						
						// Looks up the public constructor that takes one String, which is called
						// with an empty label. The element is expected to supply the real label
						// during reading.
						Class[] argsClass = new Class[1];
						argsClass[0] = String.class;

						Object[] args = new Object[1];
						args[0] = "";

						Constructor ctr = cls.getConstructor(argsClass);
						// createObject returns null on failure. The invoke below then throws, and
						// the catch block skips this element.
						Object nodePipe = createObject(ctr, args);

						Element rnodeElement = (Element) nd;

						// read the parent part first, then the node's own properties
						Method mthPar = cls.getMethod("readParentFromCSD",
								new Class[] { Element.class });

						mthPar.invoke(nodePipe, rnodeElement);

						Method mthProp = cls.getMethod("readFromCSD",
								new Class[] { Element.class });

						mthProp.invoke(nodePipe, rnodeElement);
						
						// Records the tag the node was read from, which can be either JDBC
						// spelling.
						Method csdTag = cls.getMethod("setCsdTag", new Class[]{
								String.class });
						csdTag.invoke(nodePipe, new Object[]{key});	
						
						Nodeable nodeable = (Nodeable)nodePipe;
						nodeable.setParentView(canvas);
						// Each node counts toward the canvas counter for its own node type.
						canvas.incCounter(nodeable.getNodeType());

						// Hfs nodes go only to the Hfs map and all other nodes to the flow map. A
						// repeated ID replaces the earlier map entry, but both nodes stay in the
						// diagram.
						if (nodePipe instanceof HfsNode) {
							canvas.getMapHfs().put(nodeable.getID(),nodePipe);
						}
						else {
							canvas.getMapFlow().put(nodeable.getID(), nodePipe);
						}
						
						// Combiners are remembered so that openXMLFile can read their aggregate
						// elements after everything else is loaded.
						if(nodePipe instanceof CombinerNode){
							combinerNodes.add((CombinerNode)nodePipe);
						}
						
						canvas.getDocument().addObjectAtTail((JGoObject) nodePipe);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// Without a parent window there is no assembly registry, so assembly nodes are not loaded.
		if(this.canvas.getParentWindow() == null) return;
		
		// Keys are class names loaded through HGridWindow's class loader. Each AssemblyInfo gives
		// the element tag, a sequence ID used as the node type, and a type ID.
		HashMap mapAssembly = this.canvas.getParentWindow().getMapAssembly();		
	
		Iterator iterator = mapAssembly.keySet().iterator();
		
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			
			AssemblyInfo assemblyInfo = (AssemblyInfo)mapAssembly.get(key);
			String sourceTag = assemblyInfo.getXmlTag();
			
			NodeList nodeList = doc.getElementsByTagName(sourceTag);
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nd = nodeList.item(i);
				
				if (nd.getNodeType() == Node.ELEMENT_NODE) {
					Element rnodeElement = (Element) nd;
		
					try {
						
	    				ClassLoader classLoader = HGridWindow.class.getClassLoader();
	    				Class assemblyClass = classLoader.loadClass(key.trim());
						
						Class[] argsClass = new Class[0];
						argsClass = new Class[1];
						argsClass[0] = String.class;
		
						Object[] args = new Object[0];
						args = new Object[1];
						args[0] = "";
					
						Constructor ctr = assemblyClass.getConstructor(argsClass);					
						Object nodePipe = createObject(ctr, args);
						
						Method setSequenceID = assemblyClass.getMethod("setNodeType", new Class[]{
								int.class });
						// The sequence ID must be an integer string. Otherwise parseInt throws and
						// the element is skipped.
						setSequenceID.invoke(nodePipe, new Object[]{Integer.parseInt(assemblyInfo.getSequenceID())});
						
						Method setType = assemblyClass.getMethod("setType", new Class[]{
								String.class });
						// The node type and type ID are set before readParentFromCSD and
						// readFromCSD, so the reading code can use them.
						setType.invoke(nodePipe, new Object[]{assemblyInfo.getId()});																	
						
						// read the parent part first, then the node's own properties
						Method mthPar = assemblyClass.getMethod("readParentFromCSD",
								new Class[] { Element.class });

						mthPar.invoke(nodePipe, rnodeElement);

						Method mthProp = assemblyClass.getMethod("readFromCSD",
								new Class[] { Element.class });

						mthProp.invoke(nodePipe, rnodeElement);
						
						Method csdTag = assemblyClass.getMethod("setCsdTag", new Class[]{
								String.class });
						csdTag.invoke(nodePipe, new Object[]{sourceTag});	
						
						Nodeable nodeable = (Nodeable)nodePipe;
						nodeable.setParentView(canvas);
						canvas.incCounter(nodeable.getNodeType());
		
						if (nodePipe instanceof HfsNode) {
							canvas.getMapHfs().put(nodeable.getID(),nodePipe);
						}
							else {
							canvas.getMapFlow().put(nodeable.getID(), nodePipe);
						}
						
						// Assembly nodes are not checked for CombinerNode and are never added to
						// combinerNodes.
						canvas.getDocument().addObjectAtTail((JGoObject) nodePipe);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
		
				}
			}
		}
	}

	/**
	 * Alternative loader that hands the whole document to each class. It needs a no-arg
	 * constructor and a public readFromCSD(Document, HGridCanvas); when either is missing, the
	 * exception is printed and that class is skipped. openXMLFile uses readPipeNode instead of
	 * this method.
	 */
	public void readPipeNodeOrg(Document doc, HGridCanvas canvas) {

		Iterator iter = nodeClasses.keySet().iterator();

		while (iter.hasNext()) {

			String key = (String) iter.next();
			Class cls = (Class) nodeClasses.get(key);

			try {
				Object nodeObject = cls.newInstance();

				Method readFromCSD = cls.getMethod("readFromCSD", new Class[] {
						Document.class, HGridCanvas.class });

				readFromCSD.invoke(nodeObject, new Object[] { doc, canvas });

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		// Without a parent window, only the built-in classes are read.
		if(this.canvas.getParentWindow() == null){
			System.out.println("MYVIEW parent windwo IS NULL");
			return;
		}
		
		HashMap mapAssembly = this.canvas.getParentWindow().getMapAssembly();		
	
		Iterator iterator = mapAssembly.keySet().iterator();
		
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			AssemblyInfo assemblyInfo = (AssemblyInfo)mapAssembly.get(key);
	
			try {
				
				ClassLoader classLoader = HGridWindow.class.getClassLoader();
				Class assemblyClass = classLoader.loadClass(key.trim());
				// Each assembly class gets one no-arg instance, which reads every matching element
				// through the document-level readFromCSD.
				Object assemblyObject = assemblyClass.newInstance();
				
				Method setSequenceID = assemblyClass.getMethod("setNodeType", new Class[]{
						int.class });
				setSequenceID.invoke(assemblyObject, new Object[]{Integer.parseInt(assemblyInfo.getSequenceID())});
				
				Method setType = assemblyClass.getMethod("setType", new Class[]{
						String.class });
				setType.invoke(assemblyObject, new Object[]{assemblyInfo.getId()});			
				
				
				Method readFromCSD = assemblyClass.getMethod("readFromCSD", new Class[] {
						Document.class, HGridCanvas.class });

				readFromCSD.invoke(assemblyObject, new Object[] { doc, canvas });

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	// create object
	public static Object createObject(Constructor constructor, Object[] arguments) {

		// Returns the new instance, or prints the reflective exception and returns null.
		// Exceptions thrown by the constructor itself arrive as InvocationTargetException and are
		// handled the same way.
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
