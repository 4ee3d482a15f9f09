package hgrid247.subgraph.editor;

import hgrid247.node.CombinerNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.rapidminer.RMTransformInfo;
import hgrid247.subgraph.SubFlow;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Reads the transform, identity, aggregate and combiner entries of a flow document,
// plus the XML tag helpers they use.
public class SubFlowDropper {
	private SubFlowView subFlowView;
	private SubFlow subFlow;
	
	public void drawLinkCollector2Hfs(Document doc){
		subFlow.getMapHfs();
        NodeList nodeLst = doc.getElementsByTagName("Collector2Hfs");
        
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                getTagValue("fromID", fstElmnt);
                getTagValue("toID", fstElmnt);
                
    	        subFlow.addObject(null);
        }
	}
  }
	/**
	 * Builds TransformNodes from the Transform entries, attaches each to its parent EachNode,
	 * links successors by nextIDS, then adds the Identity links.
	 */
	public void readTransform(Document doc){
		Map<String,TransformNode> initTransformNode = new HashMap<String, TransformNode>();
		NodeList nodeLst = doc.getElementsByTagName("Transform");
        
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                String label=Helper.decodeSign(getTagValue("label", fstElmnt));
                String tID=getTagValue("ID", fstElmnt);
                String parentID=getTagValue("parentID", fstElmnt);
                String tname=getTagValue("name", fstElmnt);
                String tinput=getTagValue("input", fstElmnt);
                String toutput=getTagValue("output", fstElmnt);
                String pPrevIDS=getTagValue("prevIDS", fstElmnt);
                String pNextIDS=getTagValue("nextIDS", fstElmnt);
                String parameter=Helper.decodeSign(getTagValue("parameter", fstElmnt));
                String codeString=getTagValue("codeString", fstElmnt);
                String expressionString=getTagValue("expressionString", fstElmnt);
                String defaultString=getTagValue("defaultString", fstElmnt);
                String extraInfo=getTagValue("extraInfo", fstElmnt);
                String xposStr=getTagValue("posx", fstElmnt);
                String yposStr=getTagValue("posy", fstElmnt);
                // Both positions are parsed in one try block. If x parses and y does not, x keeps
                // its parsed value and y stays 0. If x fails, both stay 0.
                int x=0,y=0;
                try {
					x=Integer.parseInt(xposStr);
					y=Integer.parseInt(yposStr);
					
				} catch (Exception e) {}
                
                // Input and output counts fall back to 2 when the tag is missing or not an
                // integer.
                int in=getIntTagValueOrDefault("inputCount",fstElmnt,2);
                int out=getIntTagValueOrDefault("outputCount",fstElmnt,2);
              				
				TransformNode tn=new TransformNode(label);
				tn.setID(tID);
				tn.setParentID(parentID);
				tn.setTransformName(tname);
				tn.setInput(tinput);
				tn.setOutput(toutput);
				tn.setParameter(parameter);
				
				tn.setPosx(x);
				tn.setPosy(y);
				
				tn.setInputCount(in);
				tn.setOutputCount(out);
				tn.setPrevIDS(pPrevIDS);
				tn.setNextIDS(pNextIDS);
				
				tn.setCodeString(Helper.decodeSign(codeString));
				tn.setExpressionString(Helper.decodeSign(expressionString));
				tn.setDefaultString(Helper.decodeSign(defaultString));
				tn.setExtraInfo(Helper.decodeSymbool(extraInfo));
				
				// The map is keyed by ID, so a later entry with a repeated ID replaces the earlier
				// one for linking. Both entries are still added to their parent EachNode.
				initTransformNode.put(tID, tn);
				
				// A transform whose parentID is not in the flow map is still linked to its
				// successors but is attached to no EachNode.
				EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
				if(eachNode!=null){
					eachNode.getTranformOpr().add(tn);
					eachNode.getMapTrans().put(tn.getID(), tn);
				}
				
            }
	  }
        
	  // Runs only after every Transform entry is read, so a nextIDS entry can point at a transform
	  // that appears later in the document. An ID with no matching Transform entry gives a null
	  // lookup, and that null is what gets passed to addNextNode.
	  for (TransformNode tNode: initTransformNode.values()) {
		  String nextIDStr=tNode.getNextIDS();
		  // getTagValue returns "" rather than null for a missing tag, so this equals check cannot
		  // throw. An empty nextIDS means the node has no successors.
		  if(!nextIDStr.equals("")){
			  // nextIDS is a comma-separated list of transform IDs. For example, "t2,t3" links
			  // this node to t2 and then to t3, in that order.
			  String[] splNextIDS = nextIDStr.split(",");
			  for(int i=0;i<splNextIDS.length;i++){
				  TransformNode nextNode = initTransformNode.get(splNextIDS[i]);
				  tNode.addNextNode(nextNode);
			  }
		  }
	  } 
        
      // Identity entries are read after all transforms. Each one is appended to the EachNode named
      // by its parentID.
      nodeLst = doc.getElementsByTagName("Identity");
        
      for (int s = 0; s < nodeLst.getLength(); s++) {
    	  
          Node fstNode = nodeLst.item(s);
          
          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
			  
        	  Element fstElmnt = (Element) fstNode;
              String parentID=getTagValue("parentID", fstElmnt);
              String fromField=getTagValue("fromField", fstElmnt);
              String toField=getTagValue("toField", fstElmnt);
                                                   
              IdentityLink il=new IdentityLink();
              il.setParentID(parentID);
              il.setFromField(fromField);
              il.setToField(toField);
              
              
              EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
              eachNode.getIdentityOpr().add(il);
          }
     }
}
	/**
	 * Attaches one RMTransformInfo per RMTransform entry to its parent EachNode. Entries whose
	 * parent is not in the flow map are dropped. A missing or non-numeric field index becomes 0.
	 */
	public void readRMTransform(Document doc){
		NodeList nodeLst = doc.getElementsByTagName("RMTransform");
        
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                String parentID=getTagValue("parentID", fstElmnt);
                String inputField=getTagValue("inputField", fstElmnt);
                String outputField=getTagValue("outputField", fstElmnt);
                String typeField=getTagValue("typeField", fstElmnt);
                                
                int inputFieldIndex = getIntTagValue("inputFieldIndex",fstElmnt);
                int outputFieldIndex = getIntTagValue("outputFieldIndex",fstElmnt);
                
				RMTransformInfo rmInfo=new RMTransformInfo(inputField,outputField,typeField,inputFieldIndex,outputFieldIndex);
				                               
                EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
				if(eachNode!=null){
					eachNode.getRMTranformInfo().add(rmInfo);
                }
			 }
        }
	}
	/**
	 * Adds one AggregateNode per Aggregate entry to its parent EveryNode, then appends the
	 * IdentityAgg links. Positions follow the same fallback as transforms.
	 */
	public void readAggregate(Document doc){
		NodeList nodeLst = doc.getElementsByTagName("Aggregate");
        
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                String nodeLabel=getTagValue("label", fstElmnt);
                String tID=getTagValue("ID", fstElmnt);
                String parentID=getTagValue("parentID", fstElmnt);
                String aggregateName=getTagValue("name", fstElmnt);
                String groupFields=getTagValue("input", fstElmnt);
                String aggFields=getTagValue("output", fstElmnt);
                String parameter=getTagValue("parameter", fstElmnt);
                String xposStr=getTagValue("posx", fstElmnt);
                String yposStr=getTagValue("posy", fstElmnt);
                String condition = getTagValue("condition", fstElmnt);
                String conditionType  = getTagValue("conditionType", fstElmnt);
                int x=0,y=0;
                try {
					x=Integer.parseInt(xposStr);
					y=Integer.parseInt(yposStr);
				} catch (Exception e) {}
                
				AggregateNode agg=new AggregateNode(Helper.decodeSign(nodeLabel));
				agg.setID(tID);
				agg.setParentID(parentID);
				agg.setAggregateName(aggregateName);
				agg.setInput(groupFields);
				agg.setOutput(aggFields);
				agg.setParameter(Helper.decodeSign(parameter));
				agg.setPosx(x);
				agg.setPosy(y);
				agg.setCondition(Helper.encodeSign(condition));
				agg.setConditionType(conditionType);
				
								
				EveryNode everyNode = (EveryNode) subFlow.getMapFlow().get(parentID);
				if(everyNode!=null){
					everyNode.getAggOpr().add(agg);
				}
            }
	   }
	      
	      nodeLst = doc.getElementsByTagName("IdentityAgg");
	        
	      for (int s = 0; s < nodeLst.getLength(); s++) {
	    	  
	          Node fstNode = nodeLst.item(s);
	          
	          if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
				  
	        	  Element fstElmnt = (Element) fstNode;
	              String parentID=getTagValue("parentID", fstElmnt);
	              String fromField=getTagValue("fromField", fstElmnt);
	              String toField=getTagValue("toField", fstElmnt);
	                                                   
	              IdentityLink il=new IdentityLink();
	              il.setParentID(parentID);
	              il.setFromField(fromField);
	              il.setToField(toField);
	              
	              
	              EveryNode everyNode = (EveryNode) subFlow.getMapFlow().get(parentID);
	              everyNode.getIdentityOpr().add(il);
	          }
	      }
	}
	/**
	 * Reads AggregateCombiner entries into their CombinerNode, and also builds that node's
	 * combined condition string and its list of labels ordered by out field. IdentityAggCombiner
	 * links are read afterwards.
	 */
	public void readAggregateCombiner(Document doc){
		NodeList nodeLst = doc.getElementsByTagName("AggregateCombiner");
        
		CombinerNode combiner = null;
		String combinerConditionTmp = "";
		List<String> listStrAgg = new ArrayList();
		Map<String, String> mapStrAgg = new HashMap();
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                String nodeLabel=getTagValue("label", fstElmnt);
                String tID=getTagValue("ID", fstElmnt);
                String parentID=getTagValue("parentID", fstElmnt);
                String aggregateName=getTagValue("name", fstElmnt);
                String groupFields=getTagValue("input", fstElmnt);
                String aggFields=getTagValue("output", fstElmnt);
                String parameter=getTagValue("parameter", fstElmnt);
                String xposStr=getTagValue("posx", fstElmnt);
                String yposStr=getTagValue("posy", fstElmnt);
                String condition = getTagValue("condition", fstElmnt);
                // Each entry adds one slot to the comma-joined condition string, in document
                // order. Conditions "a", "", "b" give "a,-,b".
                String combinedCondition = condition;
                String conditionType  = getTagValue("conditionType", fstElmnt);
                
                // Keyed by output field. A later entry with the same output replaces the earlier
                // label.
                mapStrAgg.put(aggFields, nodeLabel);
                
                // an empty condition is kept as "-" so positions in the combined list stay aligned
                if(combinedCondition==null)
                	combinedCondition = "-";
                if(combinedCondition.trim().equals(""))
                	combinedCondition = "-";
                
                if(combinerConditionTmp.equals(""))
                	combinerConditionTmp = combinedCondition;
                else
                	combinerConditionTmp = combinerConditionTmp+","+combinedCondition;
                
                Helper.debug(this.getClass(),"condition - :"+condition);
                Helper.debug(this.getClass(),"conditionType - :"+conditionType);
                                
                int x=0,y=0;
                try {
					x=Integer.parseInt(xposStr);
					y=Integer.parseInt(yposStr);
				} catch (Exception e) {}
                
				AggregateNode agg=new AggregateNode(Helper.decodeSign(nodeLabel));
				agg.setID(tID);
				agg.setParentID(parentID);
				agg.setAggregateName(aggregateName);
				agg.setInput(groupFields);
				agg.setOutput(aggFields);
				agg.setParameter(Helper.decodeSign(parameter));
				agg.setPosx(x);
				agg.setPosy(y);
				agg.setCondition(Helper.encodeSign(condition));
				agg.setConditionType(conditionType);
				
								
				// After the loop, combiner holds the parent of the last entry read, or null if
				// that parent is not in the flow map. The combined condition and label list below
				// are set only on that node.
				combiner = (CombinerNode) subFlow.getMapFlow().get(parentID);
				if(combiner!=null){
					combiner.getAggOpr().add(agg);
				}
            }
	   }
	  
  	if(combiner!=null){
		combiner.setCombinerCondition(combinerConditionTmp);
	
		// Labels follow the order of the combiner's out fields, not document order. Out fields
		// "s,c" with output c labelled Count and output s labelled Sum give [Sum, Count]. An out
		// field with no matching entry is skipped.
		String [] outFields =  combiner.getOutFields().split(",");
		for(int i=0;i<outFields.length;i++){
			String label = mapStrAgg.get(outFields[i]);
			if(label!=null)
				listStrAgg.add(label);
		}
		combiner.setListLabel(listStrAgg);
		
	}
  	
  	 nodeLst = doc.getElementsByTagName("IdentityAggCombiner");
  	
     for (int s = 0; s < nodeLst.getLength(); s++) {
   	  
       Node fstNode = nodeLst.item(s);
       
       if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
			  
     	  Element fstElmnt = (Element) fstNode;
           String parentID=getTagValue("parentID", fstElmnt);
           String fromField=getTagValue("fromField", fstElmnt);
           String toField=getTagValue("toField", fstElmnt);
                                                
           IdentityLink il=new IdentityLink();
           il.setParentID(parentID);
           il.setFromField(fromField);
           il.setToField(toField);
           
           
           combiner = (CombinerNode) subFlow.getMapFlow().get(parentID);
           combiner.getIdentityOpr().add(il);
           
          
       }
  }
  	  
	}
	
	/**
	 * Returns the trimmed text of the first child of the first descendant with this tag. A missing
	 * tag, an empty element or any other failure yields "". For example, "<posx> 12 </posx>"
	 * yields "12".
	 */
	public static String getTagValue(String sTag, Element eElement) {
		String returnStr="";
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			        
			returnStr = nValueList.getNodeValue().trim();
			
		} catch (Exception e) {
			return returnStr;
		}
		
		return returnStr;
	}
	/**
	 * Same lookup as getTagValue but keeps surrounding whitespace, so " 12 " stays " 12 ".
	 */
	public static String getTagValueNoTrim(String sTag, Element eElement) {
		String returnStr="";
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			        
			returnStr = nValueList.getNodeValue();
			
		} catch (Exception e) {
			return returnStr;
		}
		
		return returnStr;
	}
	
	/**
	 * Same lookup as getTagValue, but the given default is returned when the tag or its text is
	 * missing.
	 */
	public static String getTagValue(String sTag, Element eElement,String defaultValue) {
		String returnStr=defaultValue;
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			        
			returnStr = nValueList.getNodeValue().trim();
			
		} catch (Exception e) {
			return returnStr;
		}
		
		return returnStr;
	}
	
	/**
	 * Parses the trimmed tag text as a double. A missing tag or unparseable text gives 0.
	 */
	public double getDoubleTagValue(String sTag, Element eElement) {
		double returnInt=0;
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			
			returnInt = Double.parseDouble(nValueList.getNodeValue().trim());
			
		} catch (Exception e) {
			return returnInt;
		}
		return returnInt;
	}
	/**
	 * Parses the trimmed tag text as an int. A missing tag or non-integer text gives 0, which
	 * callers cannot tell apart from a stored 0.
	 */
	public int getIntTagValue(String sTag, Element eElement) {
		int returnInt=0;
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			
			returnInt = Integer.parseInt(nValueList.getNodeValue().trim());
			
		} catch (Exception e) {
			return returnInt;
		}
		return returnInt;
	}
	
	/**
	 * Parses the trimmed tag text as an int, returning defaultValue when the tag is missing or not
	 * an integer.
	 */
	private static int getIntTagValueOrDefault(String sTag, Element eElement,int defaultValue) {
		int returnInt=defaultValue;
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			
			returnInt = Integer.parseInt(nValueList.getNodeValue().trim());
			
		} catch (Exception e) {
			return returnInt;
		}
		return returnInt;
	}
	
	/**
	 * Parses the trimmed tag text as a long. A missing tag or unparseable text gives 10000000.
	 */
	private static long getLongTagValueOrDefault(String sTag, Element eElement,int defaultValue) {
		long returnInt=10000000;
		try {
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			
			returnInt = Long.parseLong(nValueList.getNodeValue().trim());
			
		} catch (Exception e) {
			return returnInt;
		}
		return returnInt;
	}
	
}
