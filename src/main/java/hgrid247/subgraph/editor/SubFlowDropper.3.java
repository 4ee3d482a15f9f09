package hgrid247.subgraph.editor;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.CombinerNode;
import hgrid247.node.FilterNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.PreJoinNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.transform.AggregateNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	Class ini digunakan sebagai loader file graph format xml untuk ditampilkan ke editor subflow
 */
public class SubFlowDropper {
	private SubFlow subFlow;
	/**
	 * Set once from the clock when the dropper is created; all nodes with no flowName loaded
	 * through this instance get this same value.
	 */
	private String defaultFlowName = System.currentTimeMillis() + "";

	/**
	 * Method ini digunakan untuk me-load PreJoin file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawPackageGroup(Document ownerDocument) {
		Element element;
		NodeList nl_PreJoin = ownerDocument.getElementsByTagName("PreJoin");
		for(int s = 0; s < nl_PreJoin.getLength() ; s++){
			Node node = nl_PreJoin.item(s);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				element = (Element)node;
				String label	= Helper.decodeSign(getTagValue("label",	element));
				String ID		= getTagValue("ID", element);
				// The node is stored under the ID returned by updateID, not the ID read from the
				// file, so links between nodes must be resolved with that returned ID.
				String newID	= updateID(ID);
				PreJoinNode preJoin		= new PreJoinNode(label);
				preJoin.getLabel().setText(label);
				preJoin.setID(newID);
				preJoin.setName(getTagValue("name", element));
				preJoin.setPrevPipe(getTagValue("prevPipe", element));
				preJoin.setType(getTagValue("type", element));
				preJoin.setPipeName(getTagValue("pipeName", element));
				String flowName			= getTagValue("flowName", element);
				// A blank or whitespace-only flowName falls back to defaultFlowName, which is
				// fixed once per dropper, so every unnamed node loaded by the same instance shares
				// one flow name.
				flowName				= (flowName.trim().equals(""))?defaultFlowName:flowName;
				preJoin.setFlowName(flowName);
				preJoin.setInFields(getTagValue("inFields", element));
				preJoin.setOutFields(getTagValue("outFields", element));
				preJoin.setInFieldsType(getTagValue("inFieldsType", element));
				preJoin.setOutFieldsType(getTagValue("outFieldsType", element));
				String posx					= getTagValue("posx", element);
				String posy					= getTagValue("posy", element);
				// posx and posy are parsed as double and truncated toward zero, so "120.7" lands
				// at 120 and "-3.9" at -3; an empty or non-numeric value throws
				// NumberFormatException and stops loading every remaining PreJoin.
				preJoin.setLocation((int)(Double.parseDouble(posx)), (int)(Double.parseDouble(posy)));
				preJoin.setAssertionLevel(getTagValue("assertionLevel", element));
				preJoin.setAssertion(getTagValue("assertion", element));
				preJoin.setFieldArgumentSelector(getTagValue("argumentSelector", element));
				preJoin.setOutputFieldSelector(getTagValue("outputSelector", element));
				preJoin.setFieldDeclaration(getTagValue("fieldDeclaration", element));
				preJoin.setGroupField(getTagValue("groupField", element));
				int posxIR						= getIntTagValue("posxIR", element);
				int posyIR						= getIntTagValue("posyIR", element);
				int posxOR						= getIntTagValue("posxOR", element);
				int posyOR						= getIntTagValue("posyOR", element);				
				preJoin.setPosxIR(posxIR);
				preJoin.setPosyIR(posyIR);
				preJoin.setPosxOR(posxOR);
				preJoin.setPosyOR(posyOR);
				// The width is read from the tag "widhtIR", spelled this way, so it must match
				// that spelling in the XML; the other three sizes use normal spelling.
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
				String valuesField				= getTagValue("valuesField", element);
				String maxGroupSize				= getTagValue("maxGroupSize", element);
				String maxListSize				= getTagValue("maxListSize", element);
				preJoin.setWidthIR(widthIR);
				preJoin.setHeightIR(heightIR);
				preJoin.setWidthOR(widthOR);
				preJoin.setHeightOR(heightOR);
				preJoin.setValuesField(valuesField);
				preJoin.setMaxGroupSize(maxGroupSize);
				preJoin.setMaxListSize(maxListSize);
				String enabledStr		= getTagValue("enabled", element).trim();
				// A missing or blank "enabled" tag means enabled; any other text that is not
				// "true" (ignoring case) makes Boolean.valueOf return false.
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				preJoin.setEnabled(Boolean.valueOf(enabledStr));
				preJoin.setEnabled(Boolean.valueOf(enabledStr));
				// The label colour follows the enabled flag: black when enabled, gray when
				// disabled.
				if(preJoin.isEnabled()) preJoin.getLabel().setTextColor(Color.BLACK);
				else preJoin.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				preJoin.setDescription(Helper.decodeSign(description));
		    	preJoin.setImage();
				// The node is put in the map before being added to the subflow, keyed by the
				// updated ID; a repeated ID replaces the earlier map entry while both nodes are
				// still added as objects.
				subFlow.getMapFlow().put(newID, preJoin);
				subFlow.addObject(preJoin);
			}
		}		
	}

	/**
	 * Method ini digunakan untuk me-load PostJoin file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawUnPackageGroup(Document ownerDocument) {
		Element element;
		NodeList nl_PostJoin = ownerDocument.getElementsByTagName("PostJoin");
		for(int s = 0; s < nl_PostJoin.getLength() ; s++){
			Node node = nl_PostJoin.item(s);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				element = (Element)node;
				String label	= Helper.decodeSign(getTagValue("label",	element));
				String ID		= getTagValue("ID", element);
				String newID	= updateID(ID);
				PostJoinNode postJoin		= new PostJoinNode(label);
				postJoin.getLabel().setText(label);
				postJoin.setID(newID);
				postJoin.setName(getTagValue("name", element));
				postJoin.setPrevPipe(getTagValue("prevPipe", element));
				postJoin.setType(getTagValue("type", element));
				postJoin.setPipeName(getTagValue("pipeName", element));
				String flowName			= getTagValue("flowName", element);
				flowName				= (flowName.trim().equals(""))?defaultFlowName:flowName;
				postJoin.setFlowName(flowName);
				postJoin.setInFields(getTagValue("inFields", element));
				postJoin.setOutFields(getTagValue("outFields", element));
				postJoin.setInFieldsType(getTagValue("inFieldsType", element));
				postJoin.setOutFieldsType(getTagValue("outFieldsType", element));
				String posx					= getTagValue("posx", element);
				String posy					= getTagValue("posy", element);
				// Same truncating parse as for PreJoin: fractional positions are cut toward zero
				// and a non-numeric value throws and aborts the remaining PostJoin nodes.
				postJoin.setLocation((int)(Double.parseDouble(posx)), (int)(Double.parseDouble(posy)));
				postJoin.setAssertionLevel(getTagValue("assertionLevel", element));
				postJoin.setAssertion(getTagValue("assertion", element));
				postJoin.setFieldArgumentSelector(getTagValue("argumentSelector", element));
				postJoin.setOutputFieldSelector(getTagValue("outputSelector", element));
				postJoin.setFieldDeclaration(getTagValue("fieldDeclaration", element));
				postJoin.setGroupField(getTagValue("groupField", element));
				postJoin.setIdentityInput(getTagValue("identityInput", element));
				postJoin.setIdentityOutput(getTagValue("identityOutput", element));
				postJoin.setUngroupOutput(getTagValue("ungroupOutput", element));
				int posxIR						= getIntTagValue("posxIR", element);
				int posyIR						= getIntTagValue("posyIR", element);
				int posxOR						= getIntTagValue("posxOR", element);
				int posyOR						= getIntTagValue("posyOR", element);				
				postJoin.setPosxIR(posxIR);
				postJoin.setPosyIR(posyIR);
				postJoin.setPosxOR(posxOR);
				postJoin.setPosyOR(posyOR);
				// Tag name "widhtIR" is read with this spelling, matching the other node loaders.
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
				// Only ungroupPosition is trimmed before being set; the other PostJoin string
				// fields keep whatever whitespace getTagValue returns.
				String ungroupPosition			= getTagValue("ungroupPosition", element).trim();
				postJoin.setUngroupPosition(ungroupPosition);
				postJoin.setWidthIR(widthIR);
				postJoin.setHeightIR(heightIR);
				postJoin.setWidthOR(widthOR);
				postJoin.setHeightOR(heightOR);
				String enabledStr		= getTagValue("enabled", element).trim();
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				postJoin.setEnabled(Boolean.valueOf(enabledStr));
				postJoin.setEnabled(Boolean.valueOf(enabledStr));
				if(postJoin.isEnabled()) postJoin.getLabel().setTextColor(Color.BLACK);
				else postJoin.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				postJoin.setDescription(Helper.decodeSign(description));
		    	postJoin.setImage();
				subFlow.getMapFlow().put(newID, postJoin);
				subFlow.addObject(postJoin);
			}
		}		
	}

	/**
	 * Method ini mengatur list label node Combiner berdasarkan aggregate dari setiap output field
	 * @param combiner
	 */
	public void setCombListLabel(CombinerNode combiner){		
		// These four strings collect comma-joined lists of inputs, aggregate types, conditions and
		// labels, but only listLabel leaves this method.
		String InField		= "";
		String outType		= "";
		String condition	= "";
		String outFields	= "";

		@SuppressWarnings("unchecked")
		Vector<AggregateNode> aggVec= combiner.getAggOpr();
		HashMap<String, String[]> ngambilAggregateByOutFields	= new HashMap<String, String[]>();
		HashMap<String, String>ngambilconditionByOutFields	= new HashMap<String, String>();
		HashMap<String, String>ngambilLabelByOutFields	= new HashMap<String, String>();
		ArrayList<String> listLabel = new ArrayList<String>();
		
		String groupField	= combiner.getGroupField();
		System.out.println("AggVec Size :" + aggVec.size());
		for(int i = 0; i < aggVec.size(); i++){
			AggregateNode agg	= (AggregateNode)aggVec.get(i); 
			String inputField	= agg.getInputField();
			String label		= agg.getLabel().getText();
			String[] arrStr		= new String[2];
			arrStr[0]			= inputField;
			arrStr[1]			= label;
			
			String keyVal		= agg.getOutputField();
			// Aggregates are keyed by output field, so two aggregates with the same output field
			// leave only the last one in each map.
			ngambilAggregateByOutFields.put(keyVal, arrStr);
			ngambilconditionByOutFields.put(keyVal, agg.getCondition());
			ngambilLabelByOutFields.put(keyVal, agg.getLabel().getText());
		}
		// Labels follow the order of the combiner's outFields, not the order of the aggregates;
		// output fields with no aggregate are skipped. The split does no trimming, so "a, b" looks
		// up " b" and finds no match.
		String[] allOutFields = combiner.getOutFields().split(",");

		for(int i = 0;i < allOutFields.length;i++){
			String oriOutFields = allOutFields[i];
			
			String[] arrInputField = (String[])ngambilAggregateByOutFields.get(oriOutFields);
			System.out.println("TEST :"+ngambilAggregateByOutFields.get(oriOutFields));			
			String conditionF = (String)ngambilconditionByOutFields.get(oriOutFields);
			
			String labelF = (String)ngambilLabelByOutFields.get(oriOutFields);
			
			// A missing or blank condition becomes "-", so every included field has a condition
			// entry.
			if(conditionF == null) conditionF = "-";
			conditionF	= conditionF.trim();
			conditionF	= (conditionF.equals(""))?"-":conditionF;

			if(arrInputField != null){
				// InField being empty marks the first matched field, which starts the lists with
				// no leading comma; an aggregate whose input field is empty makes the next field
				// start the lists again.
				if(InField.equals("")){
					InField = arrInputField[0];
					// The aggregate type is the label text before the first "(", for example
					// "sum(price)" gives "sum"; a label with no "(" is used whole.
					int posChar = arrInputField[1].indexOf("(");
					if(posChar < 0 )
						outType = arrInputField[1];
					else
						outType 	= outType = arrInputField[1].substring(0, posChar);
					condition	= conditionF;
					outFields	= labelF;
					listLabel.add(labelF);
				}
				else{
						InField		= InField 	+ "," + arrInputField[0];

						int posChar = arrInputField[1].indexOf("(");
						
						if(posChar < 0 )
							outType 	= outType + "," + arrInputField[1];
						else
						{
							String OutType = arrInputField[1].substring(0, posChar);
							outType = outType + "," + OutType;
						}

						condition 	= condition + "," + conditionF;
						outFields	= outFields + "," + labelF;
						listLabel.add(labelF);
				}
			}
		}
		// For example, outFields "total,cnt" with aggregates labelled "sum(x)" and "count(y)"
		// gives the list [sum(x), count(y)].
		combiner.setListLabel(listLabel);
	}
	
	/**
	 * Method ini digunakan untuk me-load Filter file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawFilter(Document ownerDocument) {
		Element element;
		NodeList nl_PackageGroup = ownerDocument.getElementsByTagName("Filter");
		for(int s = 0; s < nl_PackageGroup.getLength() ; s++){
			Node node = nl_PackageGroup.item(s);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				element = (Element)node;
				String label	= Helper.decodeSign(getTagValue("label",	element));
				String ID		= getTagValue("ID", element);
				String newID	= updateID(ID);
				FilterNode filter		= new FilterNode(label);
				filter.getLabel().setText(label);
				filter.setID(newID);
				filter.setName(getTagValue("name", element));
				filter.setPrevPipe(getTagValue("prevPipe", element));
				filter.setType(getTagValue("type", element));
				filter.setPipeName(getTagValue("pipeName", element));
				String flowName			= getTagValue("flowName", element);
				flowName				= (flowName.trim().equals(""))?defaultFlowName:flowName;
				filter.setFlowName(flowName);
				filter.setInFields(getTagValue("inFields", element));
				filter.setOutFields(getTagValue("outFields", element));
				filter.setInFieldsType(getTagValue("inFieldsType", element));
				filter.setOutFieldsType(getTagValue("outFieldsType", element));
				String posx					= getTagValue("posx", element);
				String posy					= getTagValue("posy", element);
				filter.setLocation((int)(Double.parseDouble(posx)), (int)(Double.parseDouble(posy)));
				filter.setFieldArgumentSelector(getTagValue("argumentSelector", element));
				filter.setOutputFieldSelector(getTagValue("outputSelector", element));
				filter.setFieldDeclaration(getTagValue("fieldDeclaration", element));
				int posxIR						= getIntTagValue("posxIR", element);
				int posyIR						= getIntTagValue("posyIR", element);
				int posxOR						= getIntTagValue("posxOR", element);
				int posyOR						= getIntTagValue("posyOR", element);				
				filter.setPosxIR(posxIR);
				filter.setPosyIR(posyIR);
				filter.setPosxOR(posxOR);
				filter.setPosyOR(posyOR);
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
				filter.setWidthIR(widthIR);
				filter.setHeightIR(heightIR);
				filter.setWidthOR(widthOR);
				filter.setHeightOR(heightOR);
				filter.setFilterInstance(getTagValue("filterInstance", element));
				// chaining and dataFromFile become true only when the trimmed text equals "true",
				// ignoring case; anything else, including empty text, is false.
				filter.setChaining	   (new Boolean(getTagValue("chaining",     element).trim()));
				filter.setDataFromFile (new Boolean(getTagValue("dataFromFile", element).trim()));
				filter.setFilterInstance(getTagValue("filterInstance", element));
				
				// A null functionName clears the function; an empty name leaves whatever function
				// the node already had.
				String functionNotSet = getTagValue("functionName", element);
				if(functionNotSet == null) filter.setFunction(null);
				else
				if(!functionNotSet.equals("")){
					
					Function function = new Function();
					function.setID(newID);
					function.setFunctionName(functionNotSet);
					String parameter	= getTagValue("function_parameter", element);
					// Function rows come first from function_parameter; only when that gives null
					// are functionField and functionPattern used together instead.
					Vector vec_FunctionParameter					= Helper.createFunctionParameter(parameter);
					function.setParent(filter);
					// The function is attached to the node before its rows are filled, so the node
					// holds it even if neither parameter source yields rows.
					filter.setFunction(function);
					if(vec_FunctionParameter != null){
						function.setFieldRows(vec_FunctionParameter);
					}
					else{
						parameter	= getTagValue("functionField", element);
						String kadarnya	= getTagValue("functionPattern", element);
						Vector vec_FunctionParam1					= Helper.createFunctionParameter(parameter, kadarnya);
						if(vec_FunctionParam1 != null)
							function.setFieldRows(vec_FunctionParam1);
					}
				}
				String FilterNotSet = getTagValue("filterName", element);
				// A null filterName clears the filter; an empty name leaves the current one
				// unchanged.
				if(FilterNotSet == null) filter.setFilter(null);
				else
				if(!FilterNotSet.equals("")){
					Filter filterx = new Filter();
					// The Function and the Filter both take the node's updated ID, so they share
					// the same ID as their parent node.
					filterx.setID(newID);
					filterx.setFilterName(FilterNotSet);		
					// The predicate is read without trimming so leading and trailing spaces in it
					// stay intact before decodeSign runs.
					String filter_predikat	= getTagValueNoTrim("filter_predikat", element);
					filter_predikat = Helper.decodeSign(filter_predikat);
					Vector vec_FilterPredikat	= Helper.createFilterPredikat(filter_predikat);
					if(vec_FilterPredikat != null){
						filterx.setFieldRows(vec_FilterPredikat);
					}	
					filterx.setParent(filter);
					filter.setFilter(filterx);					
				}					
				String enabledStr		= getTagValue("enabled", element).trim();
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				filter.setEnabled(Boolean.valueOf(enabledStr));
				filter.setEnabled(Boolean.valueOf(enabledStr));
				if(filter.isEnabled()) filter.getLabel().setTextColor(Color.BLACK);
				else filter.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				filter.setDescription(Helper.decodeSign(description));
		    	filter.setImage();
				// The node is registered under its updated ID and then added to the subflow, as
				// for the join nodes.
				subFlow.getMapFlow().put(newID, filter);
				subFlow.addObject(filter);
			}
		}		
	}

	/**
	 * Method ini digunakan untuk me-load SplitFilter file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawSplitFilter(Document ownerDocument) {
		Element element;
		NodeList nl_PackageGroup = ownerDocument.getElementsByTagName("SplitFilter");
		for(int s = 0; s < nl_PackageGroup.getLength() ; s++){
			Node node = nl_PackageGroup.item(s);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				element = (Element)node;
				String label	= Helper.decodeSign(getTagValue("label",	element));
				String ID		= getTagValue("ID", element);
				String newID	= updateID(ID);
				SplitFilterNode splitfilter		= new SplitFilterNode(label);
				splitfilter.getLabel().setText(label);
				splitfilter.setID(newID);
				splitfilter.setName(getTagValue("name", element));
				splitfilter.setPrevPipe(getTagValue("prevPipe", element));
				splitfilter.setType(getTagValue("type", element));
				splitfilter.setPipeName(getTagValue("pipeName", element));
				String flowName			= getTagValue("flowName", element);
				flowName				= (flowName.trim().equals(""))?defaultFlowName:flowName;
				splitfilter.setFlowName(flowName);
				splitfilter.setInFields(getTagValue("inFields", element));
				splitfilter.setOutFields(getTagValue("outFields", element));
				splitfilter.setInFieldsType(getTagValue("inFieldsType", element));
				splitfilter.setOutFieldsType(getTagValue("outFieldsType", element));
				String posx					= getTagValue("posx", element);
				String posy					= getTagValue("posy", element);
				// Same truncating position parse as drawFilter; a bad value throws and stops the
				// remaining SplitFilter nodes.
				splitfilter.setLocation((int)(Double.parseDouble(posx)), (int)(Double.parseDouble(posy)));
				splitfilter.setFieldArgumentSelector(getTagValue("argumentSelector", element));
				splitfilter.setOutputFieldSelector(getTagValue("outputSelector", element));
				splitfilter.setFieldDeclaration(getTagValue("fieldDeclaration", element));
				int posxIR						= getIntTagValue("posxIR", element);
				int posyIR						= getIntTagValue("posyIR", element);
				int posxOR						= getIntTagValue("posxOR", element);
				int posyOR						= getIntTagValue("posyOR", element);				
				splitfilter.setPosxIR(posxIR);
				splitfilter.setPosyIR(posyIR);
				splitfilter.setPosxOR(posxOR);
				splitfilter.setPosyOR(posyOR);
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
				splitfilter.setWidthIR(widthIR);
				splitfilter.setHeightIR(heightIR);
				splitfilter.setWidthOR(widthOR);
				splitfilter.setHeightOR(heightOR);
				splitfilter.setFilterInstance(getTagValue("filterInstance", element));
				splitfilter.setChaining	   (new Boolean(getTagValue("chaining",     element).trim()));
				splitfilter.setDataFromFile (new Boolean(getTagValue("dataFromFile", element).trim()));
				splitfilter.setFilterInstance(getTagValue("filterInstance", element));
				
				// Null clears the function, empty keeps the current one, any other name builds a
				// new Function, as in drawFilter.
				String functionNotSet = getTagValue("functionName", element);
				if(functionNotSet == null) splitfilter.setFunction(null);
				else
				if(!functionNotSet.equals("")){
					
					Function function = new Function();
					function.setID(newID);
					function.setFunctionName(functionNotSet);
					String parameter	= getTagValue("function_parameter", element);
					// function_parameter is used first, with functionField plus functionPattern
					// tried only when it gives null.
					Vector vec_FunctionParameter					= Helper.createFunctionParameter(parameter);
					function.setParent(splitfilter);
					splitfilter.setFunction(function);
					if(vec_FunctionParameter != null){
						function.setFieldRows(vec_FunctionParameter);
					}
					else{
						parameter	= getTagValue("functionField", element);
						String kadarnya	= getTagValue("functionPattern", element);
						Vector vec_FunctionParam1					= Helper.createFunctionParameter(parameter, kadarnya);
						if(vec_FunctionParam1 != null)
							function.setFieldRows(vec_FunctionParam1);
					}
				}
				String FilterNotSet = getTagValue("filterName", element);
				// Null clears the filter, empty leaves it, otherwise a Filter is built from the
				// untrimmed, decoded predicate.
				if(FilterNotSet == null) splitfilter.setFilter(null);
				else
				if(!FilterNotSet.equals("")){
					Filter filter = new Filter();
					filter.setID(newID);
					filter.setFilterName(FilterNotSet);		
					String filter_predikat	= getTagValueNoTrim("filter_predikat", element);
					filter_predikat = Helper.decodeSign(filter_predikat);
					Vector vec_FilterPredikat	= Helper.createFilterPredikat(filter_predikat);
					if(vec_FilterPredikat != null){
						filter.setFieldRows(vec_FilterPredikat);
					}	
					filter.setParent(splitfilter);
					splitfilter.setFilter(filter);					
				}					
				String enabledStr		= getTagValue("enabled", element).trim();
				// A blank "enabled" means enabled; any text other than "true" (ignoring case)
				// disables the node and grays its label.
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				splitfilter.setEnabled(Boolean.valueOf(enabledStr));
				splitfilter.setEnabled(Boolean.valueOf(enabledStr));
				if(splitfilter.isEnabled()) splitfilter.getLabel().setTextColor(Color.BLACK);
				else splitfilter.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				splitfilter.setDescription(Helper.decodeSign(description));
				splitfilter.setImage();
				// Stored under the updated ID; a duplicate ID replaces the earlier map entry while
				// both stay added to the subflow.
				subFlow.getMapFlow().put(newID, splitfilter);
				subFlow.addObject(splitfilter);
			}
		}		
	}

}
