package hgrid247.subgraph.editor;

import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.EveryNode;
import hgrid247.node.HashJoinNode;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.scheme.Scheme;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubFlowDropper {

    private SubFlow subFlow;

	/**
	 * Flow name used for nodes whose saved flow name is empty
	 */
	private String defaultFlowName = String.valueOf(System.currentTimeMillis());

	/**
	 * Display CoGroup node labels and properties
	 */
	public void drawCoGroup(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("Cogroup");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				// The saved ID is passed through updateID before use, and the result is the key in
				// getMapFlow, so links that refer to nodes by ID must use the same mapped value.
				String ID = updateID(getTagValue("ID", e));
				CoGroupNode cNode = new CoGroupNode(label);
				cNode.getLabel().setText(label);
				cNode.setID(ID);
				cNode.setName(getTagValue("name",e));
				cNode.setPrevPipe(getTagValue("prevPipe",e));
				cNode.setType(getTagValue("type", e));
				cNode.setPipeName(getTagValue("pipeName", e));
				String flowName = getTagValue("flowName", e);
				// A blank or whitespace-only flow name falls back to defaultFlowName; a name with
				// surrounding spaces but other text is kept untrimmed.
				if (flowName.trim().equals("")){
					flowName = defaultFlowName;
				}
				
				cNode.setFlowName(flowName);
				cNode.setInFields(getTagValue("inFields", e));
				cNode.setOutFields(getTagValue("outFields", e));
				cNode.setInFieldsType(getTagValue("inFieldsType", e));
				cNode.setOutFieldsType(getTagValue("outFieldsType", e));
				// Positions may be saved as decimals; the cast truncates toward zero, so "12.9"
				// becomes 12 and "-3.7" becomes -3. A non-numeric value throws
				// NumberFormatException and stops the remaining elements from loading.
				cNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				cNode.setGroupFields(getTagValue("groupFields", e));
				cNode.setNumSelfJoins(getTagValue("numSelfJoins", e));
				cNode.setDeclaredFields(getTagValue("declaredFields", e));
				cNode.setJoiner(getTagValue("joiner", e));
				cNode.setLhs(getTagValue("lhs", e));
				cNode.setLhsGroupFields(getTagValue("lhsGroupFields", e));
				cNode.setRhs(getTagValue("rhs", e));
				cNode.setRhsGroupFields(getTagValue("rhsGroupFields", e));
				cNode.setGroupName(getTagValue("groupName", e));
				cNode.setCommonField(getTagValue("commonField", e));
				// A missing or blank enabled tag means enabled; any other text that is not "true"
				// (ignoring case) makes the node disabled.
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				cNode.setEnabled(Boolean.valueOf(enabled));
				
                cNode.setEnabled(Boolean.valueOf(enabled));
                
                // Disabled nodes are drawn with a gray label so they stand out from enabled ones.
                if (cNode.isEnabled()) cNode.getLabel().setTextColor(Color.BLACK);
                else cNode.getLabel().setTextColor(Color.GRAY);
				
				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				cNode.setDescription(desc);
				// Called after all properties are set, since the image may depend on type or
				// enabled state.
				cNode.setImage();
				// The node is registered in the ID map before it is added to the subflow; a
				// repeated ID replaces the earlier map entry, while both nodes are still added as
				// objects.
				subFlow.getMapFlow().put(ID, cNode);
				subFlow.addObject(cNode);
			}
		}
		
	}
	
	

	/**
	 * Display HashJoin node labels and properties
	 */
	public void drawHashJoin(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("HashJoin");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				String ID = updateID(getTagValue("ID", e));
				HashJoinNode hjNode = new HashJoinNode(label);
				hjNode.getLabel().setText(label);
				hjNode.setID(ID);
				hjNode.setName(getTagValue("name",e));
				hjNode.setPrevPipe(getTagValue("prevPipe",e));
				hjNode.setType(getTagValue("type", e));
				hjNode.setPipeName(getTagValue("pipeName", e));
				String flowName = getTagValue("flowName", e);
				if (flowName.trim().equals("")){
					flowName = defaultFlowName;
				}
				hjNode.setFlowName(flowName);
				hjNode.setInFields(getTagValue("inFields", e));
				hjNode.setOutFields(getTagValue("outFields", e));
				hjNode.setInFieldsType(getTagValue("inFieldsType", e));
				hjNode.setOutFieldsType(getTagValue("outFieldsType", e));
				hjNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				hjNode.setGroupFields(getTagValue("groupFields", e));
				hjNode.setNumSelfJoins(getTagValue("numSelfJoins", e));
				hjNode.setDeclaredFields(getTagValue("declaredFields", e));
				hjNode.setJoiner(getTagValue("joiner", e));
				hjNode.setLhs(getTagValue("lhs", e));
				hjNode.setLhsGroupFields(getTagValue("lhsGroupFields", e));
				hjNode.setRhs(getTagValue("rhs", e));
				hjNode.setRhsGroupFields(getTagValue("rhsGroupFields", e));
				hjNode.setGroupName(getTagValue("groupName", e));
				hjNode.setCommonField(getTagValue("commonField", e));
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

                hjNode.setEnabled(Boolean.valueOf(enabled));
                
               hjNode.setEnabled(Boolean.valueOf(enabled));
                
                if (hjNode.isEnabled()) hjNode.getLabel().setTextColor(Color.BLACK);
                else hjNode.getLabel().setTextColor(Color.GRAY);
				
				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				hjNode.setDescription(desc);
				hjNode.setImage();
				subFlow.getMapFlow().put(ID, hjNode);
				subFlow.addObject(hjNode);
			}
		}
		
	}

	/**
	 * Display Every node labels and properties
	 */
	public void drawEvery(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("Every");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				String ID = updateID(getTagValue("ID", e));
				EveryNode eNode = new EveryNode(label);
				eNode.getLabel().setText(label);
				eNode.setID(ID);
				eNode.setName(getTagValue("name",e));
				eNode.setPrevPipe(getTagValue("prevPipe",e));
				eNode.setType(getTagValue("type", e));
				eNode.setPipeName(getTagValue("pipeName", e));
				String flowName = getTagValue("flowName", e);
				if (flowName.trim().equals("")){
					flowName = defaultFlowName;
				}
				eNode.setFlowName(flowName);
				eNode.setInFields(getTagValue("inFields", e));
				eNode.setOutFields(getTagValue("outFields", e));
				eNode.setInFieldsType(getTagValue("inFieldsType", e));
				eNode.setOutFieldsType(getTagValue("outFieldsType", e));
				eNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				eNode.setAggregator(getTagValue("aggregator", e));
				eNode.setOutputSelector(getTagValue("outputSelector", e));
				eNode.setAssertionLevel(getTagValue("assertionLevel", e));
				eNode.setAssertion(getTagValue("assertion", e));
				eNode.setBuffer(getTagValue("buffer", e));
				eNode.setArgumentFieldSelector(getTagValue("argumentFieldSelector", e));
				eNode.setOutputAggField(getTagValue("outputAggField", e));
				// The tags read here are the singular groupField and sortField, while CoGroup and
				// HashJoin read groupFields.
				eNode.setGroupFields(getTagValue("groupField", e));
				eNode.setSortFields(getTagValue("sortField", e));

				// These are the stored positions and sizes of the IR and OR areas; each is read as
				// an int through getIntTagValue.
				int posXIR = getIntTagValue("posxIR", e);
				int posYIR = getIntTagValue("posyIR", e);
				int posXOR = getIntTagValue("posxOR", e);
				int posYOR = getIntTagValue("posyOR", e);
				eNode.setPosxIR(posXIR);
				eNode.setPosyIR(posYIR);
				eNode.setPosxOR(posXOR);
				eNode.setPosyOR(posYOR);
				// The width of IR is read from the tag spelled widhtIR, unlike widthOR; the saving
				// side must use the same spelling or the value is not found.
				int widthIR = getIntTagValue("widhtIR", e);
				int heightIR = getIntTagValue("heightIR", e);
				int widthOR = getIntTagValue("widthOR", e);
				int heightOR = getIntTagValue("heightOR", e);
				eNode.setWidthIR(widthIR);
				eNode.setHeightIR(heightIR);
				eNode.setWidthOR(widthOR);
				eNode.setHeightOR(heightOR);
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				eNode.setEnabled(Boolean.valueOf(enabled));

				if (eNode.isEnabled()) eNode.getLabel().setTextColor(Color.BLACK);
				else eNode.getLabel().setTextColor(Color.GRAY);

				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				eNode.setDescription(desc);
				eNode.setImage();
				subFlow.getMapFlow().put(ID, eNode);
				subFlow.addObject(eNode);
			}
		}
		
	}

	/**
	 * Display Buffer node labels and properties
	 */
	public void drawBuffer(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("Buffer");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				String ID = updateID(getTagValue("ID", e));
				BufferNode bNode = new BufferNode(label);
				bNode.getLabel().setText(label);
				bNode.setID(ID);
				bNode.setName(getTagValue("name",e));
				bNode.setPrevPipe(getTagValue("prevPipe",e));
				bNode.setType(getTagValue("type", e));
				bNode.setPipeName(getTagValue("pipeName", e));
				String flowName = getTagValue("flowName", e);
				if (flowName.trim().equals("")){
					flowName = defaultFlowName;
				}
				bNode.setFlowName(flowName);
				bNode.setInFields(getTagValue("inFields", e));
				bNode.setOutFields(getTagValue("outFields", e));
				bNode.setInFieldsType(getTagValue("inFieldsType", e));
				bNode.setOutFieldsType(getTagValue("outFieldsType", e));
				bNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				bNode.setAggregator(getTagValue("aggregator", e));
				bNode.setOutputSelector(getTagValue("outputSelector", e));
				bNode.setAssertionLevel(getTagValue("assertionLevel", e));
				bNode.setAssertion(getTagValue("assertion", e));
				bNode.setBuffer(getTagValue("buffer", e));
				// The Buffer tags newField, refField and newFieldType are singular, yet they feed
				// setters named for plural fields.
				bNode.setNewFields(getTagValue("newField", e));
				bNode.setRefFields(getTagValue("refField", e));
				bNode.setNewFieldsType(getTagValue("newFieldType", e));
				bNode.setSortFields(getTagValue("sortField", e));
				bNode.setArgumentFieldSelector(getTagValue("argumentFieldSelector", e));
				bNode.setOutputAggField(getTagValue("outputAggField", e));
				bNode.setGroupFields(getTagValue("groupField", e));

				int posXIR = getIntTagValue("posxIR", e);
				int posYIR = getIntTagValue("posyIR", e);
				int posXOR = getIntTagValue("posxOR", e);
				int posYOR = getIntTagValue("posyOR", e);
				bNode.setPosxIR(posXIR);
				bNode.setPosyIR(posYIR);
				bNode.setPosxOR(posXOR);
				bNode.setPosyOR(posYOR);
				int widthIR = getIntTagValue("widhtIR", e);
				int heightIR = getIntTagValue("heightIR", e);
				int widthOR = getIntTagValue("widthOR", e);
				int heightOR = getIntTagValue("heightOR", e);
				bNode.setWidthIR(widthIR);
				bNode.setHeightIR(heightIR);
				bNode.setWidthOR(widthOR);
				bNode.setHeightOR(heightOR);
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				bNode.setEnabled(Boolean.valueOf(enabled));

				if (bNode.isEnabled()) bNode.getLabel().setTextColor(Color.BLACK);
				else bNode.getLabel().setTextColor(Color.GRAY);

				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				bNode.setDescription(desc);
				bNode.setImage();
				subFlow.getMapFlow().put(ID, bNode);
				subFlow.addObject(bNode);
			}
		}

	}


	/**
	 * Display Hfs node labels and properties
	 */
	public void drawHfs(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("Hfs");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				// Unlike the pipe nodes, the Hfs ID is used exactly as saved and keyed into
				// getMapHfs, not getMapFlow.
				String ID = getTagValue("ID", e);
				HfsNode hfsNode = new HfsNode(label);
				hfsNode.getLabel().setText(label);
				hfsNode.setID(ID);
				// setFields is called here with the fields tag and then called again below with
				// fieldNames, so the fieldNames value, defaulting to empty, is the one kept.
				hfsNode.setFields(getTagValue("fields",e));
				hfsNode.setSinkMode(getTagValue("sinkMode",e));
				hfsNode.setHfsName(getTagValue("hfsName",e));
				hfsNode.setType(getTagValue("type", e));
				hfsNode.setPath(getTagValue("path", e));
				hfsNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				String input       = getTagValue("inputdir", e);
				String output      = getTagValue("outputdir",e);
				String testdir     = getTagValue("testdir",e);
				// The three-argument getTagValue supplies a default when the tag is absent, so
				// older files still load with outputWithDate false and fileType Hfs.
				String outputWithDate = getTagValue("outputWithDate",e,"false");
				// A Boolean built from a String is true only for "true", ignoring case; anything
				// else gives false.
				hfsNode.setOutputWithDate(new Boolean(outputWithDate));
				String fileType    = getTagValue("fileType",e,"Hfs");
				String fieldNames  = getTagValue("fieldNames",e,"");
				String tableHeader     = getTagValue("tableHeader",e,"");
				String headerDelimited = getTagValue("headerDelimited", e,"");
				String outputFormat    = getTagValue("outputFormat",e,"");
				hfsNode.setInputDir(input);
				hfsNode.setOutputDir(output);
				hfsNode.setTestDir(testdir);
				hfsNode.setFileType(fileType);
				hfsNode.setFields(fieldNames);
				hfsNode.setTableHeader(tableHeader);
				hfsNode.setHeaderDelimited(headerDelimited);
				hfsNode.setOutputFormat(outputFormat);
				hfsNode.setArgumentOrder(getTagValue("argumentOrder",e));
				hfsNode.setFieldGroupPartition(getTagValue("fieldGroupPartition",e));
				String sourceFields= getTagValue("sourceFields",e);
				// A Scheme is attached only when sourceFields is present; otherwise the node keeps
				// whatever scheme it had when constructed.
				if (sourceFields!= null){
					Scheme scheme = new Scheme();
					scheme.setSourceFields(sourceFields);
					String sinkFields = getTagValue("sinkFields",e);
					scheme.setSinkFields(sinkFields);
					// numSinkPart is passed on as text, with no parsing here.
					scheme.setNumSinkPart(getTagValue("numSinkPart",e));
					hfsNode.setScheme(scheme);
				}
				// If getTagValue returns null for a missing tag, this trim throws; so within the
				// same method null is assumed for sourceFields but not for enabled.
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				hfsNode.setEnabled(Boolean.valueOf(enabled));

				if (hfsNode.isEnabled()) hfsNode.getLabel().setTextColor(Color.BLACK);
				else hfsNode.getLabel().setTextColor(Color.GRAY);


				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				hfsNode.setDescription(desc);
				hfsNode.setImage();
				subFlow.getMapHfs().put(ID, hfsNode);
				subFlow.addObject(hfsNode);

			}
		}
		
	}
	
	/**
	 * Display HfsSource node labels and properties
	 */
	public void drawHfsSource(org.w3c.dom.Document doc){
		NodeList nList = doc.getElementsByTagName("HfsSource");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				// HfsSource IDs are also kept as saved and share the getMapHfs map with plain Hfs
				// nodes, so an HfsSource and an Hfs with the same ID overwrite each other there.
				String ID = getTagValue("ID", e);
				HfsSourceNode hfsNode = new HfsSourceNode(label);
				hfsNode.getLabel().setText(label);
				hfsNode.setID(ID);
				hfsNode.setFields(getTagValue("fields",e));
				hfsNode.setSinkMode(getTagValue("sinkMode",e));
				hfsNode.setHfsName(getTagValue("hfsName",e));
				hfsNode.setType(getTagValue("type", e));
				hfsNode.setPath(getTagValue("path", e));
				hfsNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				String input       = getTagValue("inputdir", e);
				String output      = getTagValue("outputdir",e);
				String testdir     = getTagValue("testdir",e);
				String outputWithDate = getTagValue("outputWithDate",e,"false");
				hfsNode.setOutputWithDate(new Boolean(outputWithDate));
				String fileType    = getTagValue("fileType",e,"Hfs");
				String fieldNames  = getTagValue("fieldNames",e,"");
				String tableHeader     = getTagValue("tableHeader",e,"");
				String headerDelimited = getTagValue("headerDelimited", e,"");
				String outputFormat    = getTagValue("outputFormat",e,"");
				hfsNode.setInputDir(input);
				hfsNode.setOutputDir(output);
				hfsNode.setTestDir(testdir);
				hfsNode.setFileType(fileType);
				hfsNode.setFields(fieldNames);
				hfsNode.setTableHeader(tableHeader);
				hfsNode.setHeaderDelimited(headerDelimited);
				hfsNode.setOutputFormat(outputFormat);
				// HfsSource reads argumentOrder but not fieldGroupPartition, which plain Hfs nodes
				// do read.
				hfsNode.setArgumentOrder(getTagValue("argumentOrder",e));
				String sourceFields= getTagValue("sourceFields",e);
				if (sourceFields!= null){
					Scheme scheme = new Scheme();
					scheme.setSourceFields(sourceFields);
					String sinkFields = getTagValue("sinkFields",e);
					scheme.setSinkFields(sinkFields);
					scheme.setNumSinkPart(getTagValue("numSinkPart",e));
					hfsNode.setScheme(scheme);
				}
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				hfsNode.setEnabled(Boolean.valueOf(enabled));

				if (hfsNode.isEnabled()) hfsNode.getLabel().setTextColor(Color.BLACK);
				else hfsNode.getLabel().setTextColor(Color.GRAY);


				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				// schemeClass and delimiter are decoded with Helper.decodeSign like label and
				// description, so they may hold escaped characters in the saved file.
				String schemeClass = Helper.decodeSign(getTagValue("schemeClass",e));
				String delimiter   = Helper.decodeSign(getTagValue("delimiter",e));
				hfsNode.setDescription(desc);
				hfsNode.setSchemeClass(schemeClass);
				hfsNode.setDelimiter(delimiter);
				
				 // A null result from decoding a missing combined tag means not combined;
				 // Boolean.valueOf would also give false for null.
				 String combined = Helper.decodeSign(getTagValue("combined",e));
				 if (combined==null)
					hfsNode.setCombined(false);
				else 
					hfsNode.setCombined(Boolean.valueOf(combined));
				
				// includeFile is true only when the decoded text equals "true", ignoring case.
				hfsNode.setIncludeFile(new Boolean(Helper.decodeSign(getTagValue("includeFile",e))));
                
				hfsNode.setImage();
				subFlow.getMapHfs().put(ID, hfsNode);
				subFlow.addObject(hfsNode);

			}
		}
		
	}

}
