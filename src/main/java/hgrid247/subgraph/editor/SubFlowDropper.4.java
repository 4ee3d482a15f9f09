package hgrid247.subgraph.editor;

import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.CodeFunctionNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.MergeNode;
import hgrid247.node.TransNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rebuilds the nodes of a sub-flow from an XML document. Each draw method handles one element tag,
 * turns every matching element into a node, and registers that node in subFlow both by ID and as a
 * drawn object. Every draw method dereferences subFlow, so it must be non-null before any of them
 * runs.
 */
public class SubFlowDropper {
		
	private SubFlow subFlow;			
	/**
	 * This is fixed once, when the instance is created. Every node in this dropper with a blank
	 * flowName gets the same millisecond-based name, so they stay in one flow; a new dropper
	 * instance gives a different name.
	 */
	private String defaultFlowName = ""+System.currentTimeMillis();
	private HashMap nodeClassMap=new HashMap();

	public void drawFunction(Document doc) {
		NodeList nList = doc.getElementsByTagName("Function");
		Node nNode;
		Element eElement;
		FunctionNode tnode;
		String ID, label;

		for (int i = 0; i < nList.getLength(); i++) {
			if ((nNode = nList.item(i)).getNodeType() == Node.ELEMENT_NODE) {
				eElement = (Element) nNode;
				label = Helper.decodeSign(getTagValue("label", eElement));
				// The ID is passed through updateID before anything else uses it. The map key, the
				// node ID, and the IDs on the Function and Filter below all carry the updated
				// value, so they stay consistent with each other.
				ID = updateID(getTagValue("ID", eElement));
				tnode = new FunctionNode(label);
				tnode.getLabel().setText(label);
				tnode.setID(ID);
				tnode.setName(getTagValue("name", eElement));
				tnode.setPrevPipe(getTagValue("prevPipe", eElement));
				tnode.setType(getTagValue("type", eElement));
				tnode.setPipeName(getTagValue("pipeName", eElement));
				String flowName = getTagValue("flowName", eElement);

				if (flowName.trim().equals(""))
					flowName = defaultFlowName;
				tnode.setFlowName(flowName);				
				tnode.setInFields(getTagValue("inFields", eElement));
				tnode.setOutFields(getTagValue("outFields", eElement));
				tnode.setInFieldsType(getTagValue("inFieldsType", eElement));
				tnode.setOutFieldsType(getTagValue("outFieldsType", eElement));
				// The position is parsed as a double and then cast, which truncates toward zero:
				// "12.7" becomes 12 and "-3.9" becomes -3. A non-numeric value throws
				// NumberFormatException, which ends the loop and skips every remaining element.
				tnode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				tnode.setFieldArgumentSelector(getTagValue("argumentSelector",
						eElement));
				tnode.setOutputFieldSelector(getTagValue("outputSelector",
						eElement));
				tnode.setFieldDeclaration(getTagValue("fieldDeclaration",
						eElement));				
				int posxIR = getIntTagValue("posxIR", eElement);
				int posyIR = getIntTagValue("posyIR", eElement);
				int posxOR = getIntTagValue("posxOR", eElement);
				int posyOR = getIntTagValue("posyOR", eElement);
				tnode.setPosxIR(posxIR);
				tnode.setPosyIR(posyIR);
				tnode.setPosxOR(posxOR);
				tnode.setPosyOR(posyOR);				
				int widthIR = getIntTagValue("widhtIR", eElement);
				int heightIR = getIntTagValue("heightIR", eElement);
				int widthOR = getIntTagValue("widthOR", eElement);
				int heightOR = getIntTagValue("heightOR", eElement);
				tnode.setWidthIR(widthIR);
				tnode.setHeightIR(heightIR);
				tnode.setWidthOR(widthOR);
				tnode.setHeightOR(heightOR);	
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));
				// new Boolean(String) is true only for "true" in any letter case. Any other text,
				// including an empty value, turns chaining off.
				tnode.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));						
				Function fi;
				Vector vRow;
				// set function model if any
				String functionName = getTagValue("functionName", eElement);
				// A null functionName explicitly clears the function. An empty functionName leaves
				// whatever function the node already had.
				if (functionName != null) {
					if (!functionName.equals("")) {
						fi = new Function();
						fi.setID(ID);
						fi.setFunctionName(functionName);
						String functionParameter = getTagValue("function_parameter",
								eElement);
						functionParameter = Helper.decodeSign(functionParameter);						
						vRow = Helper.createFunctionParameter(functionParameter);
						fi.setParent(tnode);
						// The Function is attached to the node before its rows are filled. The
						// node holds this same object, so the rows set below still show up on the
						// node.
						tnode.setFunction(fi);

						// When function_parameter does not parse, the rows are rebuilt from the
						// functionField and functionPattern pair instead. If that also returns
						// null, the function keeps no rows.
						if (vRow != null) {
							fi.setFieldRows(vRow);
						} else {
							String fieldDetail = getTagValue("functionField",
									eElement);
							String pattern = getTagValue("functionPattern",
									eElement);
							vRow = Helper.createFunctionParameter(fieldDetail,
									pattern);
							if (vRow != null)
								fi.setFieldRows(vRow);
						}
					}
				} else {
					tnode.setFunction(null);
				}
				String filterName = getTagValue("filterName", eElement);
				// set filter model if any 
				if (filterName != null) {
					if (!filterName.equals("")) {
						Filter fl = new Filter();
						fl.setID(ID);
						fl.setFilterName(filterName);
						// The predicate is read untrimmed, so leading and trailing whitespace in
						// it reaches createFilterPredikat unchanged.
						String filter_predikat = getTagValueNoTrim("filter_predikat", eElement);
						vRow = Helper.createFilterPredikat(filter_predikat);
						if (vRow != null)
							fl.setFieldRows(vRow);
						fl.setParent(tnode);
						tnode.setFilter(fl);
					}
				} else
					tnode.setFilter(null);				
				
				// An empty or missing value means enabled. Any text other than "true" (ignoring
				// case), such as "yes" or "1", disables the node.
				String enabled = getTagValue("enabled", eElement).trim();
				if (enabled.equals(""))
					enabled = "true";
				tnode.setEnabled(new Boolean(enabled));
				tnode.setEnabled(new Boolean(enabled));
				// Enabled nodes get a black label and disabled nodes a gray one, so the canvas
				// shows the state.
				if (tnode.isEnabled())
					tnode.getLabel().setTextColor(Color.BLACK);
				else
					tnode.getLabel().setTextColor(Color.GRAY);

				tnode.setDescription(Helper.decodeSign(getTagValue("description",
						eElement)));				
				tnode.setImage();
				// The node is stored under its updated ID before it is added as an object.
				subFlow.getMapFlow().put(ID, tnode);
				subFlow.addObject(tnode);
			}
		}
	}
	
	/**
	 * This mirrors drawFunction for CodeFunction elements. In addition, it restores the global,
	 * operate, cleanup and additional code blocks.
	 */
	public void drawCodeFunction(Document doc) {
		NodeList nList = doc.getElementsByTagName("CodeFunction");
		Node nNode;
		Element eElement;
		CodeFunctionNode tnode;
		String ID, label;

		for (int i = 0; i < nList.getLength(); i++) {
			if ((nNode = nList.item(i)).getNodeType() == Node.ELEMENT_NODE) {
				eElement = (Element) nNode;
				label = Helper.decodeSign(getTagValue("label", eElement));
				// Same ID rule as drawFunction: the updated ID is used everywhere below.
				ID = updateID(getTagValue("ID", eElement));
				tnode = new CodeFunctionNode(label);
				tnode.getLabel().setText(label);
				tnode.setID(ID);
				tnode.setName(getTagValue("name", eElement));
				tnode.setPrevPipe(getTagValue("prevPipe", eElement));
				tnode.setType(getTagValue("type", eElement));
				tnode.setPipeName(getTagValue("pipeName", eElement));
				String flowName = getTagValue("flowName", eElement);

				if (flowName.trim().equals(""))
					flowName = defaultFlowName;
				tnode.setFlowName(flowName);				
				tnode.setInFields(getTagValue("inFields", eElement));
				tnode.setOutFields(getTagValue("outFields", eElement));
				tnode.setInFieldsType(getTagValue("inFieldsType", eElement));
				tnode.setOutFieldsType(getTagValue("outFieldsType", eElement));
				// This is truncated toward zero like the Function position. A non-numeric value
				// stops the loop.
				tnode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				tnode.setFieldArgumentSelector(getTagValue("argumentSelector",
						eElement));
				tnode.setOutputFieldSelector(getTagValue("outputSelector",
						eElement));
				tnode.setFieldDeclaration(getTagValue("fieldDeclaration",
						eElement));				
				int posxIR = getIntTagValue("posxIR", eElement);
				int posyIR = getIntTagValue("posyIR", eElement);
				int posxOR = getIntTagValue("posxOR", eElement);
				int posyOR = getIntTagValue("posyOR", eElement);
				// Each code block is passed through decodeSign before it is stored on the node.
				String globalCode = getTagValue("global", eElement);
				globalCode = Helper.decodeSign(globalCode);
				
				String operateCode = getTagValue("operate", eElement);
				operateCode = Helper.decodeSign(operateCode);
				String cleanupCode = getTagValue("cleanup", eElement);
				cleanupCode = Helper.decodeSign(cleanupCode);
				String additionalCode = getTagValue("additional", eElement);
				additionalCode = Helper.decodeSign(additionalCode);
				tnode.setGlobalVariable(globalCode);
				tnode.setOperateCode(operateCode);
				tnode.setCleanupCode(cleanupCode);
				tnode.setAdditionalCode(additionalCode);
				
				tnode.setPosxIR(posxIR);
				tnode.setPosyIR(posyIR);
				tnode.setPosxOR(posxOR);
				tnode.setPosyOR(posyOR);				
				int widthIR = getIntTagValue("widhtIR", eElement);
				int heightIR = getIntTagValue("heightIR", eElement);
				int widthOR = getIntTagValue("widthOR", eElement);
				int heightOR = getIntTagValue("heightOR", eElement);
				tnode.setWidthIR(widthIR);
				tnode.setHeightIR(heightIR);
				tnode.setWidthOR(widthOR);
				tnode.setHeightOR(heightOR);	
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));
				// Only "true", ignoring case, enables chaining.
				tnode.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));						
				Function fi;
				Vector vRow;
				// set function model if any
				String functionName = getTagValue("functionName", eElement);
				System.out.println("++++++FUNCTION NAME : "+functionName);
				// A null name clears the function. An empty name leaves the function as it was.
				if (functionName != null) {
					if (!functionName.equals("")) {
						fi = new Function();
						fi.setID(ID);				
						fi.setFunctionName(functionName);
						String functionParameter = getTagValue("function_parameter",
								eElement);
						functionParameter = Helper.decodeSign(functionParameter);						
						vRow = Helper.createFunctionParameter(functionParameter);
						fi.setParent(tnode);
						tnode.setFunction(fi);

						// The fallback to functionField and functionPattern applies here as it
						// does in drawFunction.
						if (vRow != null) {
							fi.setFieldRows(vRow);
						} else {
							String fieldDetail = getTagValue("functionField",
									eElement);
							String pattern = getTagValue("functionPattern",
									eElement);
							vRow = Helper.createFunctionParameter(fieldDetail,
									pattern);
							if (vRow != null)
								fi.setFieldRows(vRow);
						}
					}
				} else {
					tnode.setFunction(null);
				}
				String filterName = getTagValue("filterName", eElement);
				// set filter model if any 
				if (filterName != null) {
					if (!filterName.equals("")) {
						Filter fl = new Filter();
						fl.setID(ID);
						fl.setFilterName(filterName);
						String filter_predikat = getTagValueNoTrim("filter_predikat", eElement);
						vRow = Helper.createFilterPredikat(filter_predikat);
						if (vRow != null)
							fl.setFieldRows(vRow);
						fl.setParent(tnode);
						tnode.setFilter(fl);
					}
				} else
					tnode.setFilter(null);				
				
				// An empty value defaults to enabled. Other text than "true" disables the node.
				String enabled = getTagValue("enabled", eElement).trim();
				if (enabled.equals(""))
					enabled = "true";
				tnode.setEnabled(new Boolean(enabled));
				tnode.setEnabled(new Boolean(enabled));
				if (tnode.isEnabled())
					tnode.getLabel().setTextColor(Color.BLACK);
				else
					tnode.getLabel().setTextColor(Color.GRAY);

				tnode.setDescription(Helper.decodeSign(getTagValue("description",
						eElement)));				
				tnode.setImage();
				subFlow.getMapFlow().put(ID, tnode);
				subFlow.addObject(tnode);
			}
		}
	}	

	
	/**
	 * Split elements become TransNodes. They carry the same field, selector-free region, function
	 * and filter data as the other node kinds.
	 */
	public void drawSplit(Document doc) {
		NodeList nList = doc.getElementsByTagName("Split");
		Node nNode;
		Element eElement;
		TransNode tnode;
		String ID, label;		

		for (int i = 0; i < nList.getLength(); i++) {
			if ((nNode = nList.item(i)).getNodeType() == Node.ELEMENT_NODE) {

				eElement = (Element) nNode;
				label = Helper.decodeSign(getTagValue("label", eElement));
				// The updated ID is the key in the flow map and the ID on the attached Function
				// and Filter.
				ID = updateID(getTagValue("ID", eElement));
				tnode = new TransNode(label);				
				tnode.getLabel().setText(label);
				tnode.setID(ID);
				tnode.setName(getTagValue("name", eElement));
				tnode.setPrevPipe(getTagValue("prevPipe", eElement));
				tnode.setType(getTagValue("type", eElement));
				tnode.setPipeName(getTagValue("pipeName", eElement));
				String flowName = getTagValue("flowName", eElement);

				if (flowName.trim().equals(""))
					flowName = defaultFlowName;
				tnode.setFlowName(flowName);				
				tnode.setInFields(getTagValue("inFields", eElement));
				tnode.setOutFields(getTagValue("outFields", eElement));
				tnode.setInFieldsType(getTagValue("inFieldsType", eElement));
				tnode.setOutFieldsType(getTagValue("outFieldsType", eElement));
				// The position is truncated toward zero. Bad numbers stop the loop.
				tnode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				tnode.setFieldArgumentSelector(getTagValue("argumentSelector",
						eElement));
				tnode.setOutputFieldSelector(getTagValue("outputSelector",
						eElement));
				tnode.setFieldDeclaration(getTagValue("fieldDeclaration",
						eElement));				
				int posxIR = getIntTagValue("posxIR", eElement);
				int posyIR = getIntTagValue("posyIR", eElement);
				int posxOR = getIntTagValue("posxOR", eElement);
				int posyOR = getIntTagValue("posyOR", eElement);
				tnode.setPosxIR(posxIR);
				tnode.setPosyIR(posyIR);
				tnode.setPosxOR(posxOR);
				tnode.setPosyOR(posyOR);				
				int widthIR = getIntTagValue("widhtIR", eElement);
				int heightIR = getIntTagValue("heightIR", eElement);
				int widthOR = getIntTagValue("widthOR", eElement);
				int heightOR = getIntTagValue("heightOR", eElement);
				tnode.setWidthIR(widthIR);
				tnode.setHeightIR(heightIR);
				tnode.setWidthOR(widthOR);
				tnode.setHeightOR(heightOR);	
				Function fi;
				Vector vRow;
				// set function model if any
				String functionName = getTagValue("functionName", eElement);
				// A null name clears the function. An empty name leaves it as it was.
				if (functionName != null) {
					if (!functionName.equals("")) {
						fi = new Function();
						fi.setID(ID);
						fi.setFunctionName(functionName);
						String functionParameter = getTagValue("function_parameter",
								eElement);
						vRow = Helper.createFunctionParameter(functionParameter);
						fi.setParent(tnode);
						tnode.setFunction(fi);

						// If the parameter text does not parse, the rows come from functionField
						// and functionPattern instead.
						if (vRow != null) {
							fi.setFieldRows(vRow);
						} else {
							String fieldDetail = getTagValue("functionField",
									eElement);
							String pattern = getTagValue("functionPattern",
									eElement);
							vRow = Helper.createFunctionParameter(fieldDetail,
									pattern);
							if (vRow != null)
								fi.setFieldRows(vRow);
						}
					}
				} else {
					tnode.setFunction(null);
				}
				String filterName = getTagValue("filterName", eElement);
				// set filter model if any 
				if (filterName != null) {
					if (!filterName.equals("")) {
						Filter fl = new Filter();
						fl.setID(ID);
						fl.setFilterName(filterName);
						String filter_predikat = getTagValue("filter_predikat", eElement);
						vRow = Helper.createFilterPredikat(filter_predikat);
						if (vRow != null)
							fl.setFieldRows(vRow);
						fl.setParent(tnode);
						tnode.setFilter(fl);
					}
				} else
					tnode.setFilter(null);				
				
				// An empty value defaults to enabled. Other text than "true" disables the node.
				String enabled = getTagValue("enabled", eElement).trim();
				if (enabled.equals(""))
					enabled = "true";
				tnode.setEnabled(new Boolean(enabled));
				tnode.setEnabled(new Boolean(enabled));
				if (tnode.isEnabled())
					tnode.getLabel().setTextColor(Color.BLACK);
				else
					tnode.getLabel().setTextColor(Color.GRAY);

				tnode.setDescription(Helper.decodeSign(getTagValue("description",
						eElement)));				
				tnode.setImage();
				subFlow.getMapFlow().put(ID, tnode);
				subFlow.addObject(tnode);
			}
		}
	}	

		/**
		 * Rebuilds GroupByNodes from Groupby elements. This includes group and sort fields, the
		 * reverse flag, and the per-field sort order.
		 */
		public void drawGroupBy(Document doc) {
		NodeList nList = doc.getElementsByTagName("Groupby");
		Node nNode;
		Element eElement;
		GroupByNode gbNode;
		String ID, label;		
		
		for (int i = 0; i < nList.getLength(); i++) {
			if ((nNode = nList.item(i)).getNodeType() == Node.ELEMENT_NODE) {

				eElement = (Element) nNode;
				label = Helper.decodeSign(getTagValue("label", eElement));
				ID = updateID(getTagValue("ID", eElement));
				gbNode = new GroupByNode(label);
				gbNode.getLabel().setText(label);
				gbNode.setID(ID);
				gbNode.setName(getTagValue("name", eElement));
				gbNode.setPrevPipe(getTagValue("prevPipe", eElement));
				gbNode.setType(getTagValue("type", eElement));
				gbNode.setPipeName(getTagValue("pipeName", eElement));
				String flowName = getTagValue("flowName", eElement);

				if (flowName.trim().equals(""))
					flowName = defaultFlowName;
				gbNode.setFlowName(flowName);				
				gbNode.setInFields(getTagValue("inFields", eElement));
				gbNode.setOutFields(getTagValue("outFields", eElement));
				gbNode.setInFieldsType(getTagValue("inFieldsType", eElement));
				gbNode.setOutFieldsType(getTagValue("outFieldsType", eElement));
				// The position is truncated toward zero. A non-numeric value stops the loop.
				gbNode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				gbNode.setGroupFields(getTagValue("groupFields", eElement));
				gbNode.setSortFields(getTagValue("sortFields", eElement));
				String reverseOrder = getTagValue("reverseOrder", eElement);
				// Only the exact lowercase text "false" turns reverse order off. "", "False" or
				// any other value turns it on.
				if (reverseOrder.equals("false"))
					gbNode.setReverseOrder(false);
				else
					gbNode.setReverseOrder(true);
					
				String groupName = getTagValue("groupName", eElement);
				gbNode.setGroupName(groupName);
				
				// sort order is stored as "field:order" pairs separated by commas
				String sortOrder = getTagValue("sortOrder", eElement);
				if(!sortOrder.trim().equals("")) {
					// Example: "name:asc,age:desc" puts name→asc and age→desc into the order map.
					String [] sortElement = sortOrder.split(",");
					for(int j = 0; j < sortElement.length; j++) {
						String sElt = sortElement[j];
						// A piece without a colon has no sOrder[1]. The resulting exception is
						// caught and printed, that piece is skipped, and the remaining pieces are
						// still read. In "a:b:c", only a→b is kept.
						String [] sOrder = sElt.split(":");
						try {
						gbNode.getMapOrder().put(sOrder[0], sOrder[1]);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
				// An empty value defaults to enabled. Other text than "true" disables the node.
				String enabled = getTagValue("enabled", eElement).trim();
				if (enabled.equals(""))
					enabled = "true";
				gbNode.setEnabled(new Boolean(enabled));
				if (gbNode.isEnabled())
					gbNode.getLabel().setTextColor(Color.BLACK);
				else
					gbNode.getLabel().setTextColor(Color.GRAY);
				gbNode.setDescription(Helper.decodeSign(getTagValue("description",
						eElement)));					
				gbNode.setImage();
				// The node is registered under its updated ID, then added as a drawn object.
				subFlow.getMapFlow().put(ID, gbNode);
				subFlow.addObject(gbNode);			
			}
		}
		
	}

	/**
	 * Rebuilds MergeNodes from Merge elements, using the same fields and sort-order format as
	 * drawGroupBy.
	 */
	public void drawMerge(Document doc) {
		NodeList nList = doc.getElementsByTagName("Merge");
		Node nNode;
		Element eElement;
		MergeNode mgNode;
		String ID, label;		
		
		for (int i = 0; i < nList.getLength(); i++) {
			if ((nNode = nList.item(i)).getNodeType() == Node.ELEMENT_NODE) {
				
				eElement = (Element) nNode;
				label = Helper.decodeSign(getTagValue("label", eElement));
				ID = updateID(getTagValue("ID", eElement));
				mgNode = new MergeNode(label);
				mgNode.getLabel().setText(label);
				mgNode.setID(ID);
				mgNode.setName(getTagValue("name", eElement));
				mgNode.setPrevPipe(getTagValue("prevPipe", eElement));
				mgNode.setType(getTagValue("type", eElement));
				mgNode.setPipeName(getTagValue("pipeName", eElement));
				String flowName = getTagValue("flowName", eElement);

				if (flowName.trim().equals(""))
					flowName = defaultFlowName;
				mgNode.setFlowName(flowName);				
				mgNode.setInFields(getTagValue("inFields", eElement));
				mgNode.setOutFields(getTagValue("outFields", eElement));
				mgNode.setInFieldsType(getTagValue("inFieldsType", eElement));
				mgNode.setOutFieldsType(getTagValue("outFieldsType", eElement));
				// The position is truncated toward zero. A non-numeric value ends the loop.
				mgNode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				mgNode.setGroupFields(getTagValue("groupFields", eElement));
				mgNode.setSortFields(getTagValue("sortFields", eElement));
				String reverseOrder = getTagValue("reverseOrder", eElement);
				// Anything other than exactly "false" sets reverse order to true, including an
				// empty value.
				if (reverseOrder.equals("false"))
					mgNode.setReverseOrder(false);
				else
					mgNode.setReverseOrder(true);
					
				String groupName = getTagValue("groupName", eElement);
				mgNode.setGroupName(groupName);
				
				// sort order is stored as "field:order" pairs separated by commas
				String sortOrder = getTagValue("sortOrder", eElement);
				if(!sortOrder.trim().equals("")) {
					// Example: "id:asc,ts:desc" gives id→asc and ts→desc.
					String [] sortElement = sortOrder.split(",");
					for(int j = 0; j < sortElement.length; j++) {
						String sElt = sortElement[j];
						// A piece missing its ":order" part throws inside the try. The exception
						// is printed and the piece is skipped, while the loop continues with the
						// next piece.
						String [] sOrder = sElt.split(":");
						try {
						  mgNode.getMapOrder().put(sOrder[0], sOrder[1]);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
				// An empty value defaults to enabled. Other text than "true" disables the node.
				String enabled = getTagValue("enabled", eElement).trim();
				if (enabled.equals(""))
					enabled = "true";
				mgNode.setEnabled(new Boolean(enabled));
				if (mgNode.isEnabled())
					mgNode.getLabel().setTextColor(Color.BLACK);
				else
					mgNode.getLabel().setTextColor(Color.GRAY);
				mgNode.setDescription(Helper.decodeSign(getTagValue("description",
						eElement)));					
				mgNode.setImage();
				// The node is stored under its updated ID before it is added to the sub-flow's
				// objects.
				subFlow.getMapFlow().put(ID, mgNode);
				subFlow.addObject(mgNode);			
			}
		}
		
	}	
	
}
