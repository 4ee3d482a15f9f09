/*
 * Rebuilds workflow graph nodes from an XML DOM Document. Each draw method scans every Assembly
 * element and creates a fresh node of one type for each one. It fills the node through setters
 * from child tag text and returns the node built from the last Assembly element, or null when
 * there is none. jumlahNode becomes that node's ID. Several draw methods then pass the node to a
 * reader (readTransform, readAggCombiner or readAggregate), which adds child operations and
 * identity links from other elements of the same document, so the node must exist first. The
 * getTagValue family does every text lookup and turns failures into defaults.
 */
package hgrid247.node.copas;

import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CodeFunctionNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.MergeNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.PreJoinNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.node.TopNNode;
import hgrid247.node.TransNode;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no fields, so nothing is shared between calls. All input comes
 * from the Document and jumlahNode, and all output is the returned node plus the objects attached
 * to it.
 */
public class Paste {
	public static PipeNode pasteAssembly(Document doc) {
		return null;
	}

	// ------------- draw EACH --------------------------------------
	public static EachNode drawEach(Document doc, long jumlahNode) {
		// Builds an EachNode. Each Assembly element found replaces the node built from the one
		// before, so only the last element's node is returned, and null comes back when the
		// document has none. jumlahNode, as text, becomes the ID of the node and of any Function
		// or Filter built here. readTransform runs after the loop even when node is still null.
		EachNode node = null;
		// getElementsByTagName searches every descendant in document order, so Assembly elements
		// nested anywhere in the tree are included, not only top-level ones.
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				// The label is read trimmed and passed through Helper.decodeSign, and the decoded
				// text is used both as the constructor argument and as the label text.
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				// Concatenating with "" gives the decimal form of jumlahNode, e.g. 17 becomes
				// "17", which is the string form every ID setter here takes.
				String ID = jumlahNode + "";
				node = new EachNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				// posx and posy are parsed as doubles and truncated toward zero by the int cast,
				// e.g. "120.8" gives 120 and "-3.9" gives -3. A missing tag yields "", on which
				// Double.parseDouble throws NumberFormatException; nothing here catches it, so the
				// whole draw call fails.
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				// getIntTagValue gives 0 for a missing tag or for text that is not a plain
				// integer, e.g. "15.5" gives 0, so the region positions fall back to 0 instead of
				// failing.
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				// The IR width is read from the tag spelled widhtIR. Changing that name here would
				// stop existing documents from supplying the width, which would then fall back to
				// 0.
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setFilterInstance(getTagValue("filterInstance", e1));
				// new Boolean on the trimmed chaining text is true only for "true" in any letter
				// case. A missing tag gives "" and so false.
				node.setChaining(new Boolean(
						getTagValue("chaining", e1).trim())
						.booleanValue());
				node.setFilterInstance(getTagValue("filterInstance", e1));

				// cari function object
				String element = getTagValue("functionName", e1);
				if (element != null) {
					if (!element.equals("")) {
						// The Function shares the node ID and is linked both ways: its parent is
						// the node and the node's function is it. Both links are set before its
						// field rows are filled.
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);
						// berart function content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFunctionParameter(Helper.decodeSign(getTagValue(
										"function_parameter", e1)));
						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							// If the fallback also yields null, the Function stays attached to the
							// node with no field rows set.
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				// Filters follow the same rule as functions: an empty filterName builds nothing
				// and leaves the node's filter as it was.
				if (element != null) {
					if (!element.equals("")) {
						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(Helper.decodeSign(getTagValueNoTrim(
										"filter_predikat", e1)));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else
					node.setFilter(null);
				// A missing or blank enabled tag is treated as "true", so older documents load
				// enabled. Otherwise Boolean.valueOf ignores case and accepts only "true", so
				// "TRUE" enables the node while "yes" or "1" disables it.
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				// The label color is chosen after setEnabled so it matches the flag just read:
				// black when enabled, gray when disabled.
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else {
					node.getLabel().setTextColor(Color.GRAY);
				}
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				// setImage is called only after every other property, the enabled flag included,
				// has been set on the node.
				node.setImage();
			}
		}
		// readTransform uses jumlahNode as the parent ID of every Transform and Identity it reads,
		// so all such elements in the document attach to this single node.
		readTransform(doc, node, jumlahNode);
		return node;
	}

	// -------------END ------ draw EACH --------------------------------------

	// ------------- draw SPLIT --------------------------------------
	public static TransNode drawSplit(Document doc, long jumlahNode) {
		// Builds a TransNode in the same way drawEach builds an EachNode, but without
		// filterInstance or chaining. The node is passed to readTransform, whose parameter type is
		// EachNode, which compiles only because TransNode is assignable to EachNode.
		TransNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new TransNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				// cari function object
				String element = getTagValue("functionName", e1);
				if (element != null) {
					if (!element.equals("")) {

						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);

						// berart function content field-rows-menggunakan
						// vector
						Vector v2 = Helper
								.createFunctionParameter(getTagValue(
										"function_parameter", e1));

						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				if (element != null) {
					if (!element.equals("")) {
						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(getTagValue(
										"filter_predikat", e1));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else
					node.setFilter(null);
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		readTransform(doc, node, jumlahNode);
		return node;
	}

	// -------------END ------ draw SPLIT --------------------------------------

	// --------------- read transform for each and split-----------------------
	public static void readTransform(Document doc, EachNode node,
			long jumlahNode) {
		// Turns every Transform element into a TransformNode, keyed by its own ID in
		// transformNodes, and appends each one to node's transform list and ID map when node is
		// not null. A second pass links each TransformNode to the nodes named in its nextIDS. That
		// pass must wait for the first, because an ID may name a Transform that appears later in
		// the document. Each Identity element then becomes an IdentityLink on node.
		Map transformNodes = new HashMap();
		// Transform elements are gathered from the whole document, not just from inside an
		// Assembly element.
		NodeList nl2 = doc.getElementsByTagName("Transform");
		for (int a = 0; a < nl2.getLength(); a++) {
			Node n2 = nl2.item(a);
			if (n2.getNodeType() == Node.ELEMENT_NODE) {
				Element e2 = (Element) n2;
				String label = getTagValue("label", e2);
				label = Helper.decodeSign(label);
				// The transform's own ID comes from its element. Its parent ID is always
				// jumlahNode, whatever else the element holds.
				String ID = getTagValue("ID", e2);
				String parentID = jumlahNode + "";
				String name = getTagValue("name", e2);
				String input = getTagValue("input", e2);
				String output = getTagValue("output", e2);
				String prevIDS = getTagValue("prevIDS", e2);
				String nextIDS = getTagValue("nextIDS", e2);

				String parameter = getTagValue("parameter", e2);
				// The parameter is decoded here. codeString, expressionString and defaultString
				// are decoded at their setters below, while extraInfo goes through
				// Helper.decodeSymbool instead.
				parameter = Helper.decodeSign(parameter);
				// menambah value
				String codeString = getTagValue("codeString", e2);
				String expressionString = getTagValue("expressionString", e2);
				String defaultString = getTagValue("defaultString", e2);
				String extraInfo = getTagValue("extraInfo", e2);
				String posx = getTagValue("posx", e2);
				String posy = getTagValue("posy", e2);
				int posxInt = 0;
				int posyInt = 0;
				// posx is assigned before posy is parsed, so "40" and "7.5" give 40 and 0, while a
				// posx of "7.5" leaves both at 0. The failure is swallowed and the zeros are kept.
				try {
					posxInt = Integer.parseInt(posx);
					posyInt = Integer.parseInt(posy);
				} catch (Exception er) {

				}
				// inputCount and outputCount default to 2 when the tag is missing or not an
				// integer.
				int inputCount = getIntTagValue("inputCount", e2, 2);
				int outputCount = getIntTagValue("outputCount", e2, 2);
				// create transform object
				TransformNode aggNode = new TransformNode(label);
				aggNode.setID(ID);
				aggNode.setParentID(parentID);
				aggNode.setTransformName(name);
				aggNode.setInput(input);
				aggNode.setOutput(output);
				aggNode.setParameter(parameter);
				aggNode.setPosx(posxInt);
				aggNode.setPosy(posyInt);
				aggNode.setInputCount(inputCount);
				aggNode.setOutputCount(outputCount);
				aggNode.setPrevIDS(prevIDS);
				aggNode.setNextIDS(nextIDS);
				aggNode.setCodeString(Helper.decodeSign(codeString));
				aggNode.setExpressionString(Helper
						.decodeSign(expressionString));
				aggNode.setDefaultString(Helper.decodeSign(defaultString));
				aggNode.setExtraInfo(Helper.decodeSymbool(extraInfo));
				// A repeated ID replaces the earlier entry in transformNodes, so links resolve to
				// the later node. Both nodes are still appended to node's list, while node's ID
				// map keeps only the later one.
				transformNodes.put(ID, aggNode);
				// With a null node, the transforms are still built and linked to each other, but
				// they are attached to nothing and are lost when the method returns.
				if (node != null) {
					node.getTranformOpr().add(aggNode);
					node.getMapTrans().put(aggNode.getID(), aggNode);
				}
			}
		}

		// lakukan koneksi untuk transfrom node
		Iterator it = transformNodes.values().iterator();
		while (it.hasNext()) {
			TransformNode transNode = (TransformNode) it.next();
			String nextIDS = transNode.getNextIDS();
			// An empty nextIDS means the node has no successors. Splitting "" would otherwise
			// produce one empty ID to look up.
			if (nextIDS.equals(""))
				continue;
			// nextIDS "3,5" splits into "3" and "5", and each is looked up as an exact string. "
			// 5" with a space would not match "5", and any ID with no matching Transform passes
			// null to addNextNode.
			String[] prevArray = nextIDS.split(",");
			for (int c = 0; c < prevArray.length; c++) {
				TransformNode tmpNode = (TransformNode) transformNodes
						.get(prevArray[c]);
				transNode.addNextNode(tmpNode);
			}
		}
		// -------------------generate identity node-------------------------
		NodeList nl4 = doc.getElementsByTagName("Identity");
		// Every Identity link gets jumlahNode as its parent ID. node.getIdentityOpr() is called
		// without a null check, so a document containing Identity elements needs a non-null node.
		for (int i1 = 0; i1 < nl4.getLength(); i1++) {
			Node nod4 = nl4.item(i1);
			if (nod4.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nod4;
				String ID = jumlahNode + "";
				String fromField = getTagValue("fromField", element);
				String toField = getTagValue("toField", element);
				IdentityLink linkaggNod = new IdentityLink();
				linkaggNod.setParentID(ID);
				linkaggNod.setFromField(fromField);
				linkaggNod.setToField(toField);
				node.getIdentityOpr().add(linkaggNod);
			}

		}
	}

	// ------------- end read transform lists----------------------------------

	// ------------ draw Combiner-----------------------------------------------
	public static CombinerNode drawCombiner(Document doc, long jumlahNode) {
		// Builds a CombinerNode whose grouping and combiner settings are stored as raw text.
		// readAggCombiner then reads node.getOutFields() straight away, so it can run only after
		// the loop has set outFields, and only when at least one Assembly element produced a node.
		CombinerNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new CombinerNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				// groupField, combinerField, combinerType, maxCombineGroup and input2Output are
				// stored exactly as read, trimmed but not parsed or decoded.
				node.setGroupField(getTagValue("groupField", e1));
				node.setCombinerField(getTagValue("combinerField", e1));
				node.setCombinerType(getTagValue("combinerType", e1));
				node.setMaxCombineGroup(getTagValue("maxCombineGroup", e1));
				node.setInput2Output(getTagValue("input2Output", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				String element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		readAggCombiner(doc, node, jumlahNode);
		return node;
	}

	// --------------- read Agg transform lists for combiner-----------------------
	public static void readAggCombiner(Document doc, CombinerNode node,
			long jumlahNode) {
		// condition logic untuk key field, satu slot per output field
		String[] arCond = new String[node.getOutFields().split(",").length];

		// Turns each AggregateCombiner element into an AggregateNode on the combiner and collects
		// per-field condition text in arCond, which has one slot per comma-separated outFields
		// entry: "a,b,c" gives 3 slots. After the loop, the filled slots are joined into the
		// combiner condition and the labels are put in output-field order. IdentityAggCombiner
		// elements then become IdentityLinks with jumlahNode as parent.
		NodeList nl2 = doc.getElementsByTagName("AggregateCombiner");
		String strCond = ""; // all condition
		ArrayList listLabel = new ArrayList();
		HashMap map = new HashMap();
		for (int a = 0; a < nl2.getLength(); a++) {
			Node n2 = nl2.item(a);
			if (n2.getNodeType() == Node.ELEMENT_NODE) {
				Element e2 = (Element) n2;
				String label = getTagValue("label", e2);
				String ID = getTagValue("ID", e2);
				String parentID = jumlahNode + "";
				String name = getTagValue("name", e2);
				String input = getTagValue("input", e2);
				String output = getTagValue("output", e2);
				String parameter = getTagValue("parameter", e2);
				String posx = getTagValue("posx", e2);
				String posy = getTagValue("posy", e2);

				// condition tersimpan
				String condition = getTagValue("condition", e2);
				String strTmpCond = condition;
				// simpan map untuk label-nya
				map.put(output, label);
				if (strTmpCond == null)
					strTmpCond = "-";
				if (strTmpCond.trim().equals(""))
					strTmpCond = "-";
				if (strCond.equals(""))
					strCond = strTmpCond;
				else
					strCond += "," + strTmpCond;
				String condType = getTagValue("conditionType", e2);

				int posxInt = 0;
				int posyInt = 0;
				try {
					posxInt = Integer.parseInt(posx);
					posyInt = Integer.parseInt(posy);
				} catch (Exception er) {

				}
				// create transform object
				AggregateNode tranNode = new AggregateNode(Helper
						.decodeSign(label));
				tranNode.setID(ID);
				tranNode.setParentID(parentID);
				tranNode.setAggregateName(name);
				tranNode.setInput(input);
				tranNode.setOutput(output);
				tranNode.setParameter(Helper.decodeSign(parameter));
				tranNode.setPosx(posxInt);
				tranNode.setPosy(posyInt);
				// The condition is stored through Helper.encodeSign, whereas label and parameter
				// go through Helper.decodeSign.
				tranNode.setCondition(Helper.encodeSign(condition));
				tranNode.setConditionType(condType);
				// condition untuk fields combiner
				arCond[Helper.indexInFields(output, node.getOutFields())] = Helper
						.getCondition(parameter);
				if (node != null)
					node.getAggOpr().add(tranNode);
			}
		}
		if (node != null) {
			String strAllCond = "";
			// Filled slots are joined in outFields order and empty ones are skipped: slots c0,
			// null, c2 give "c0,c2". With no slot filled, the combiner condition is "".
			for (int i = 0; i < arCond.length; i++) {
				if (arCond[i] == null)
					continue;
				if (strAllCond.equals(""))
					strAllCond = arCond[i];
				else
					strAllCond += "," + arCond[i];
			}
			node.setCombinerCondition(strAllCond);
			// isi list label sesuai dengan urutan output field
			String[] arString = node.getOutFields().split(",");
			for (int i = 0; i < arString.length; i++) {
				String sLabel = (String) map.get(arString[i]);
				if (sLabel == null)
					continue;
				listLabel.add(sLabel);
			}
			node.setListLabel(listLabel);
		}
		// -------------------generate identitycombiner node-------------------------
		NodeList nl4 = doc.getElementsByTagName("IdentityAggCombiner");
		for (int i1 = 0; i1 < nl4.getLength(); i1++) {
			Node nod4 = nl4.item(i1);
			if (nod4.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nod4;
				String ID = jumlahNode + "";
				String fromField = getTagValue("fromField", element);
				String toField = getTagValue("toField", element);
				IdentityLink linkaggNod = new IdentityLink();
				linkaggNod.setParentID(ID);
				linkaggNod.setFromField(fromField);
				linkaggNod.setToField(toField);
				// As in readTransform, this call has no null check, so IdentityAggCombiner
				// elements need a non-null node.
				node.getIdentityOpr().add(linkaggNod);
			}

		}
	}

	// ------------- end read agg combiner lists----------------------------------

	// -------------- draw filter --------------------------------------
	public static FilterNode drawFilter(Document doc, long jumlahNode) {
		// Builds a FilterNode like drawEach does, plus a dataFromFile flag, then hands it to
		// readTransform. The call compiles only because FilterNode is assignable to EachNode.
		FilterNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);

			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new FilterNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setFilterInstance(getTagValue("filterInstance", e1));
				node.setChaining(new Boolean(
						getTagValue("chaining", e1).trim())
						.booleanValue());
				// tambah data from file
				node.setDataFromFile(new Boolean(
						getTagValue("dataFromFile", e1).trim())
						.booleanValue());
				node.setFilterInstance(getTagValue("filterInstance", e1));

				// cari function object
				String element = getTagValue("functionName", e1);
				if (element != null) {
					if (!element.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);
						// berart function content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFunctionParameter(getTagValue("function_parameter", e1));
						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk
							// membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				if (element != null) {
					if (!element.equals("")) {

						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(Helper.decodeSign(getTagValueNoTrim(
										"filter_predikat", e1)));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else {
					node.setFilter(null);
				}
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		readTransform(doc, node, jumlahNode);
		return node;
	}

	// ------------------ end draw filter -----------------------------------------
	// ------------------draw Split Filter--------------------------------
	public static SplitFilterNode drawSplitFilter(Document doc, long jumlahNode) {
		// Builds a SplitFilterNode with the same steps as drawFilter, minus dataFromFile, and also
		// attaches Transform and Identity elements through readTransform.
		SplitFilterNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);

			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new SplitFilterNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setFilterInstance(getTagValue("filterInstance", e1));
				node.setChaining(new Boolean(
						getTagValue("chaining", e1).trim())
						.booleanValue());
				node.setFilterInstance(getTagValue("filterInstance", e1));

				// cari function object
				String element = getTagValue("functionName", e1);
				if (element != null) {
					if (!element.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);
						// berart function content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFunctionParameter(getTagValue("function_parameter", e1));
						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk
							// membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				if (element != null) {
					if (!element.equals("")) {

						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(Helper.decodeSign(getTagValueNoTrim(
										"filter_predikat", e1)));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else {
					node.setFilter(null);
				}
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		readTransform(doc, node, jumlahNode);
		return node;
	}
	// ----------------end draw SplitFilter-------------------------------

	// ============================================ from here is a standard
	// element acess

	public static String getTagValue(String sTag, Element eleman) {
		// Returns the trimmed text of the first child of the first descendant named sTag,
		// searching the whole subtree of eleman in document order. A missing tag, an empty
		// element, or a first child with a null node value (such as a nested element) makes the
		// chain throw NullPointerException. That exception is caught and "" is returned, so the
		// result is never null: <name> abc </name> gives "abc" and <name/> gives "".
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			// Only the first child node is read. Text split across several nodes, for example by
			// an XML comment, stops at the first piece. A same-named tag inside a nested child
			// element is found if it comes first in document order.
			Node aNod = nList.item(0);
			return aNod.getNodeValue().trim();
		} catch (Exception ex) {
			return "";
		}
	}

	// dikembalikan tanpa di trim
	public static String getTagValueNoTrim(String sTag, Element eleman) {
		// Uses the same lookup as getTagValue but returns the text exactly as stored, so "  x > 1
		// " keeps its spaces. A failure still gives "".
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return aNod.getNodeValue();
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Returns def instead of "" when the lookup fails. An element holding only whitespace still
	 * has a text child, so it yields "" rather than def.
	 */
	public static String getTagValue(String sTag, Element eleman, String def) {
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return aNod.getNodeValue().trim();
		} catch (Exception ex) {
			return def;
		}
	}

	/**
	 * Parses the trimmed text as a double: "1e3" gives 1000.0, while a missing tag or text such as
	 * "abc" gives 0.
	 */
	public static double getDoubleTagValue(String sTag, Element eleman) {
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return Double.parseDouble(aNod.getNodeValue().trim());
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Parses the trimmed text as an int, so " 42 " gives 42. "4.0", a missing tag, and
	 * "2147483648", which overflows int, all throw and give 0.
	 */
	public static int getIntTagValue(String sTag, Element eleman) {
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return Integer.parseInt(aNod.getNodeValue().trim());
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Same parse as the two-argument form, but any failure returns def. readTransform relies on
	 * this to default inputCount and outputCount to 2.
	 */
	public static int getIntTagValue(String sTag, Element eleman, int def) {
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return Integer.parseInt(aNod.getNodeValue().trim());
		} catch (Exception ex) {
			return def;
		}
	}

	/**
	 * The int default is widened to long on return. Text beyond the long range throws and also
	 * gives def, e.g. vectorSize falls back to 10000000 in drawBloomMemberCheck.
	 */
	public static long getLongTagValue(String sTag, Element eleman, int def) {
		try {
			NodeList nList = eleman.getElementsByTagName(sTag).item(0)
					.getChildNodes();
			Node aNod = nList.item(0);
			return Long.parseLong(aNod.getNodeValue().trim());
		} catch (Exception ex) {
			return def;
		}
	}

	// ------------------new node TopN------------------------------------------
	public static TopNNode drawTopN(Document doc, long jumlahNode) {
		// Builds a TopNNode with assertion, grouping and sorting settings. No child reader runs
		// afterwards, so any Transform or Aggregate elements in the document are ignored here.
		TopNNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new TopNNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setAssertionLevel(getTagValue("assertionLevel", e1));
				node.setAssertion(getTagValue("assertion", e1));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				node.setGroupField(getTagValue("groupField", e1));
				node.setSortField(getTagValue("sortField", e1));
				node.setMaxCombineGroup(getTagValue("maxCombineGroup", e1));
				node.setInput2Output(getTagValue("input2Output", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				// The raw sortOrder text is stored and also parsed into mapOrder: "a:asc,b:desc"
				// maps a to asc and b to desc. An entry with no colon, such as "c", makes
				// pairOrder[1] throw and is skipped silently, and "d:x:y" stores d to x. An empty
				// sortOrder skips parsing entirely.
				String sortOrder = getTagValue("sortOrder", e1);
				node.setSortOrder(sortOrder);
				if (!sortOrder.trim().equals("")) {
					String[] sortOrders = sortOrder.split(",");
					for (int i = 0; i < sortOrders.length; i++) {
						String[] pairOrder = sortOrders[i].split(":");
						try {
							node.getMapOrder().put(pairOrder[0], pairOrder[1]);
						} catch (Exception e) {

						}
					}
				}
				String element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------new node pre join

	public static PreJoinNode drawPreJoin(Document doc, long jumlahNode) {
		// Builds a PreJoinNode. valuesField, maxGroupSize and maxListSize are stored as trimmed
		// text without numeric parsing, so a non-numeric value is accepted here as it stands. No
		// child reader follows.
		PreJoinNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new PreJoinNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				node.setAssertionLevel(getTagValue("assertionLevel", e));
				node.setAssertion(getTagValue("assertion", e));
				node.setFieldArgumentSelector(getTagValue("argumentSelector", e));
				node.setOutputFieldSelector(getTagValue("outputSelector", e));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e));
				node.setGroupField(getTagValue("groupField", e));
				int posxIR = getIntTagValue("posxIR", e);
				int posyIR = getIntTagValue("posyIR", e);
				int posxOR = getIntTagValue("posxOR", e);
				int posyOR = getIntTagValue("posyOR", e);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e);
				int heightIR = getIntTagValue("heightIR", e);
				int widthOR = getIntTagValue("widthOR", e);
				int heightOR = getIntTagValue("heightOR", e);
				
				String valuesField= getTagValue("valuesField",e);
				String maxGroupSize=getTagValue("maxGroupSize",e);
				String maxListSize=getTagValue("maxListSize",e);
				
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setValuesField(valuesField);
				node.setMaxGroupSize(maxGroupSize);
				node.setMaxListSize(maxListSize);
				
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}
	
	public static PostJoinNode drawPostJoin(Document doc, long jumlahNode) {
		// Builds a PostJoinNode. The identity, ungroup output and ungroup position settings are
		// stored as trimmed text, and no child reader follows.
		PostJoinNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new PostJoinNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				node.setAssertionLevel(getTagValue("assertionLevel", e));
				node.setAssertion(getTagValue("assertion", e));
				node.setFieldArgumentSelector(getTagValue("argumentSelector", e));
				node.setOutputFieldSelector(getTagValue("outputSelector", e));
				node
						.setFieldDeclaration(getTagValue("fieldDeclaration", e));
				node.setGroupField(getTagValue("groupField", e));
				
				node.setIdentityInput(getTagValue("identityInput",e));
				node.setIdentityOutput(getTagValue("identityOutput",e));
				node.setUngroupOutput(getTagValue("ungroupOutput",e));
				
				int posxIR = getIntTagValue("posxIR", e);
				int posyIR = getIntTagValue("posyIR", e);
				int posxOR = getIntTagValue("posxOR", e);
				int posyOR = getIntTagValue("posyOR", e);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e);
				int heightIR = getIntTagValue("heightIR", e);
				int widthOR = getIntTagValue("widthOR", e);
				int heightOR = getIntTagValue("heightOR", e);
				String ungropuPos=getTagValue("ungroupPosition",e);
				if (ungropuPos!=null)
					ungropuPos.trim();
				node.setUngroupPosition(ungropuPos);
				
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);

				
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------munculkan lagi group by
	// -------------------------------------------
	public static GroupByNode drawGroupBy(Document doc, long jumlahNode) {
		// Builds a GroupByNode with group fields, sort fields, a group name, a reverse flag and a
		// sort-order map. Nothing outside the Assembly element is read.
		GroupByNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new GroupByNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				node.setGroupFields(getTagValue("groupFields", e));
				node.setSortFields(getTagValue("sortFields", e));
				String strReversed = getTagValue("reverseOrder", e);
				// Only the exact text "false" clears the reverse flag. A missing tag gives "" and
				// so true, and "False" or "FALSE" also give true, unlike the case-insensitive
				// enabled flag.
				if (strReversed.equals("false"))
					node.setReverseOrder(false);
				else
					node.setReverseOrder(true);
				node.setGroupName(getTagValue("groupName", e));
				String sortOrder = getTagValue("sortOrder", e);
				// bila sortOrder = "", lewati pengisian map order dan
				// lanjutkan membaca atribut lain
				if (!sortOrder.trim().equals("")) {
					String[] sortOrders = sortOrder.split(",");
					for (int i = 0; i < sortOrders.length; i++) {
						String[] pairOrder = sortOrders[i].split(":");
						try {
							node.getMapOrder().put(pairOrder[0], pairOrder[1]);
						} catch (Exception e1) {

						}
					}
				}
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------munculkan lagi duplicate check
	// -------------------------------------------
	public static DuplicateCheckNode drawDuplicateCheck(Document doc,
			long jumlahNode) {
		// Builds a DuplicateCheckNode with a size taken from tinggi and lebar, plus group fields
		// and a newField value, both trimmed.
		DuplicateCheckNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new DuplicateCheckNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				try {
					// Both values are parsed before either setter runs, so if either fails neither
					// the width nor the height changes. tinggi goes to setHeight and lebar to
					// setWidth, truncated so that "80.9" gives 80.
					double tinggi = Double.parseDouble(getTagValue("tinggi", e));
					double lebar = Double.parseDouble(getTagValue("lebar", e));

					int intTinggi = (int) tinggi;
					int intLebar = (int) lebar;
					node.setWidth(intLebar);
					node.setHeight(intTinggi);

				} catch (Exception eGagal) {
				}

				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				// The description is decoded here but set only after the field values, just before
				// setImage.
				String content = getTagValue("description", e);
				content = Helper.decodeSign(content);
				node.setGroupFields(getTagValue("groupFields", e).trim());
				node.setNewFields(getTagValue("newField", e).trim());
				node.setDescription(content);
				node.setImage();
			}
		}

		return node;
	}

	// ------------------munculkan lagi BloomMemberCheckNode
	// ---------------------

	public static BloomMemberCheckNode drawBloomMemberCheck(Document doc,
			long jumlahNode) {
		// Builds a BloomMemberCheckNode: the DuplicateCheckNode fields plus bloom sizing, a
		// reference file, a delimiter, a parameter, the add-non-member flag and an emitted flag.
		BloomMemberCheckNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new BloomMemberCheckNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				try {
					double tinggi = Double.parseDouble(getTagValue("tinggi", e));
					double lebar = Double.parseDouble(getTagValue("lebar", e));

					int intTinggi = (int) tinggi;
					int intLebar = (int) lebar;
					node.setWidth(intLebar);
					node.setHeight(intTinggi);

				} catch (Exception eGagal) {
				}

				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				String content = getTagValue("description", e);
				content = Helper.decodeSign(content);
				node.setGroupFields(getTagValue("groupFields", e).trim());
				node.setNewFields(getTagValue("newField", e).trim());

				// set atribut bloom
				node.setVectorSize(getLongTagValue("vectorSize", e, 10000000));
				node.setNumHashFunction(getIntTagValue("numHashFunction", e, 10));
				node.setFileRef(getTagValue("fileRef", e).trim());
				node.setDelimiter(getTagValue("delimiter", e).trim());
				node.setParameter(getTagValue("parameter", e).trim());
				// addNonMember is true only for the exact lowercase text "true". Any other value,
				// including a missing tag, gives false.
				String bNon = getTagValue("addNonMember", e).trim();
				if (bNon.equals("true"))
					node.setAddNonMember(true);
				else
					node.setAddNonMember(false);
				// kaitan dengan visibility Member
				bNon = getTagValue("emitMemberOnly", e).trim();
				// emitedFlag falls back to 0 when the tag is missing or not an integer.
				node.setEmitedFlag(getIntTagValue("emitedFlag", e));
				node.setDescription(content);
				node.setImage();
			}
		}

		return node;
	}

	// ---------------------
	// node HashMemberCheckNode
	public static HashMemberCheckNode drawHashMemberCheck(Document doc,
			long jumlahNode) {
		// Builds a HashMemberCheckNode with the same steps as drawBloomMemberCheck, but without
		// vectorSize or numHashFunction.
		HashMemberCheckNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new HashMemberCheckNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				try {
					double tinggi = Double.parseDouble(getTagValue("tinggi", e));
					double lebar = Double.parseDouble(getTagValue("lebar", e));

					int intTinggi = (int) tinggi;
					int intLebar = (int) lebar;
					node.setWidth(intLebar);
					node.setHeight(intTinggi);

				} catch (Exception eGagal) {
				}

				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				String content = getTagValue("description", e);
				content = Helper.decodeSign(content);
				node.setGroupFields(getTagValue("groupFields", e).trim());
				node.setNewFields(getTagValue("newField", e).trim());

				// set atribut Hash
				node.setFileRef(getTagValue("fileRef", e).trim());
				node.setDelimiter(getTagValue("delimiter", e).trim());
				node.setParameter(getTagValue("parameter", e).trim());
				String bNon = getTagValue("addNonMember", e).trim();
				if (bNon.equals("true"))
					node.setAddNonMember(true);
				else
					node.setAddNonMember(false);
				node.setEmitedFlag(getIntTagValue("emitedFlag", e));
				node.setDescription(content);
				node.setImage();
			}
		}

		return node;
	}

	// ------------------ munculkan function node
	// ------------------------------------------
	public static FunctionNode drawFunction(Document doc, long jumlahNode) {
		// Builds a FunctionNode with a Function and a Filter from the Assembly element. Unlike
		// drawEach, it reads no Transform or Identity elements afterwards.
		FunctionNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);

			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new FunctionNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setFilterInstance(getTagValue("filterInstance", e1));
				node.setChaining(new Boolean(
						getTagValue("chaining", e1).trim())
						.booleanValue());
				node.setFilterInstance(getTagValue("filterInstance", e1));

				// cari function object
				String element = getTagValue("functionName", e1);
				if (element != null) {
					if (!element.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);
						// berart function content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFunctionParameter(Helper.decodeSign(getTagValue("function_parameter", e1)));
						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk
							// membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				if (element != null) {
					if (!element.equals("")) {

						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(getTagValueNoTrim(
										"filter_predikat", e1));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else {
					node.setFilter(null);
				}
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------ end function node --------------------------------------

	// ------------------munculkan code function node
	// ------------------------------------------
	public static CodeFunctionNode drawCodeFunction(Document doc,
			long jumlahNode) {
		// Builds a CodeFunctionNode. The global, operate, cleanup and additional code blocks are
		// each decoded with Helper.decodeSign and stored. Function and filter handling matches
		// drawFunction.
		CodeFunctionNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);

			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new CodeFunctionNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setFieldArgumentSelector(getTagValue("argumentSelector",
						e1));
				node.setOutputFieldSelector(getTagValue("outputSelector", e1));
				node.setFieldDeclaration(getTagValue("fieldDeclaration", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				// menambah global variable dari code
				String global = Helper.decodeSign(getTagValue("global", e1));
				String operate = Helper.decodeSign(getTagValue("operate", e1));
				String cleanup = Helper.decodeSign(getTagValue("cleanup", e1));
				// menambah additional code untuk header and lain-lain
				String add = Helper.decodeSign(getTagValue("additional", e1));
				node.setGlobalVariable(global);
				node.setOperateCode(operate);
				node.setCleanupCode(cleanup);
				node.setAdditionalCode(add);

				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				node.setFilterInstance(getTagValue("filterInstance", e1));
				node.setChaining(new Boolean(
						getTagValue("chaining", e1).trim())
						.booleanValue());
				node.setFilterInstance(getTagValue("filterInstance", e1));

				// cari function object
				String element = getTagValue("functionName", e1);
				// Writes the functionName text, possibly "", to standard output on every Assembly
				// element processed.
				System.out.println("++++++FUNCTION NAME : " + element);
				if (element != null) {
					if (!element.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(element);
						// berart function content field-rows-menggunakan vector
						Vector v2 = Helper.createFunctionParameter(Helper
								.decodeSign(getTagValue("function_parameter",
										e1)));
						function.setParent(node);
						node.setFunction(function);
						if (v2 != null)
							function.setFieldRows(v2);
						else {
							// cari field untuk membuat function
							String field = getTagValue("functionField", e1);
							// cari pattern field untuk
							// membuat function
							String pattern = getTagValue("functionPattern", e1);
							// menggunakan cara lama
							v2 = Helper.createFunctionParameter(field, pattern);
							if (v2 != null)
								function.setFieldRows(v2);
						}
					}
				} else {
					node.setFunction(null);
				}
				// filter
				element = getTagValue("filterName", e1);
				if (element != null) {
					if (!element.equals("")) {

						Filter fil_ = new Filter();
						fil_.setID(ID);
						fil_.setFilterName(element);
						// berart filter content field-rows-menggunakan vector
						Vector v2 = Helper
								.createFilterPredikat(getTagValueNoTrim(
										"filter_predikat", e1));
						if (v2 != null)
							fil_.setFieldRows(v2);
						fil_.setParent(node);
						node.setFilter(fil_);
					}
				} else {
					node.setFilter(null);
				}
				element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());

				node.setEnabled(new Boolean(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------ end code function node --------------------------------------

	// ------------------ munculkan Every node
	// ------------------------------------------
	public static EveryNode drawEvery(Document doc, long jumlahNode) {
		// Builds an EveryNode and then calls readAggregate. The argument selector is read from
		// argumentFieldSelector, and the groupField and sortField tags feed setGroupFields and
		// setSortFields.
		EveryNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);

			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e1 = (Element) n1;
				String label = getTagValue("label", e1);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new EveryNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e1));
				node.setPrevPipe(getTagValue("prevPipe", e1));
				node.setType(getTagValue("type", e1));
				node.setPipeName(getTagValue("pipeName", e1));
				node.setFlowName(getTagValue("flowName", e1));
				node.setInFields(getTagValue("inFields", e1));
				node.setOutFields(getTagValue("outFields", e1));
				node.setInFieldsType(getTagValue("inFieldsType", e1));
				node.setOutFieldsType(getTagValue("outFieldsType", e1));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e1)),
						(int) Double.parseDouble(getTagValue("posy", e1)));
				node.setAggregator(getTagValue("aggregator", e1));
				node.setOutputSelector(getTagValue("outputSelector", e1));
				node.setAssertionLevel(getTagValue("assertionLevel", e1));
				node.setAssertion(getTagValue("assertion", e1));
				node.setBuffer(getTagValue("buffer", e1));
				node.setArgumentFieldSelector(getTagValue("argumentFieldSelector", e1));
				node.setOutputAggField(getTagValue("outputAggField", e1));
				node.setGroupFields(getTagValue("groupField", e1));
				node.setSortFields(getTagValue("sortField", e1));
				int posxIR = getIntTagValue("posxIR", e1);
				int posyIR = getIntTagValue("posyIR", e1);
				int posxOR = getIntTagValue("posxOR", e1);
				int posyOR = getIntTagValue("posyOR", e1);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e1);
				int heightIR = getIntTagValue("heightIR", e1);
				int widthOR = getIntTagValue("widthOR", e1);
				int heightOR = getIntTagValue("heightOR", e1);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				String element = getTagValue("enabled", e1).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e1)));
				node.setImage();
			}
		}
		// readAggregate adds Aggregate and IdentityAgg elements to this node. It calls
		// node.getIdentityOpr() unguarded, so IdentityAgg elements need a node to exist.
		readAggregate(doc, node);
		return node;
	}

	// ------------------ end Every node --------------------------------------
	// --------------- read aggregate lists-----------------------
	public static void readAggregate(Document doc, EveryNode node) {

		// Turns every Aggregate element into an AggregateNode on node, then every IdentityAgg
		// element into an IdentityLink. Unlike readTransform, each parent ID is read from the
		// element itself rather than taken from a node ID, and aggregates are not linked to one
		// another.
		NodeList nl2 = doc.getElementsByTagName("Aggregate");
		for (int a = 0; a < nl2.getLength(); a++) {
			Node n2 = nl2.item(a);
			if (n2.getNodeType() == Node.ELEMENT_NODE) {
				Element e2 = (Element) n2;
				String label = getTagValue("label", e2);
				String ID = getTagValue("ID", e2);
				String parentID = getTagValue("parentID", e2);
				String name = getTagValue("name", e2);
				String input = getTagValue("input", e2);
				String output = getTagValue("output", e2);
				String parameter = getTagValue("parameter", e2);

				String posx = getTagValue("posx", e2);
				String posy = getTagValue("posy", e2);
				String condition = getTagValue("condition", e2);
				String conditionType = getTagValue("conditionType", e2);

				int posxInt = 0;
				int posyInt = 0;
				// As in readTransform, posx is kept if only posy fails to parse, and both stay 0
				// if posx fails.
				try {
					posxInt = Integer.parseInt(posx);
					posyInt = Integer.parseInt(posy);
				} catch (Exception er) {

				}
				AggregateNode tranNode = new AggregateNode(Helper
						.decodeSign(label));
				tranNode.setID(ID);
				tranNode.setParentID(parentID);
				tranNode.setAggregateName(name);
				tranNode.setInput(input);
				tranNode.setOutput(output);
				tranNode.setParameter(Helper.decodeSign(parameter));
				tranNode.setPosx(posxInt);
				tranNode.setPosy(posyInt);
				// The condition is stored through Helper.encodeSign, while label and parameter are
				// decoded.
				tranNode.setCondition(Helper.encodeSign(condition));
				tranNode.setConditionType(conditionType);
				if (node != null) {
					node.getAggOpr().add(tranNode);
				}
			}
		}
		// -------------------generate identity node-------------------------
		NodeList nl4 = doc.getElementsByTagName("IdentityAgg");
		for (int i1 = 0; i1 < nl4.getLength(); i1++) {
			Node nod4 = nl4.item(i1);
			if (nod4.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) nod4;
				String parentID = getTagValue("parentID", element);
				String fromField = getTagValue("fromField", element);
				String toField = getTagValue("toField", element);
				IdentityLink linkaggNod = new IdentityLink();
				linkaggNod.setParentID(parentID);
				linkaggNod.setFromField(fromField);
				linkaggNod.setToField(toField);
				// This call has no null check, unlike the Aggregate loop above, so IdentityAgg
				// elements require a non-null node.
				node.getIdentityOpr().add(linkaggNod);
			}

		}
	}

	// ------------- end read aggregate lists----------------------------------

	// only reads the labels; no node is built
	public static GroupByNode draw(Document doc, long jumlahNode) {
		GroupByNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
			}
		}
		return node;
	}

	// ----------------------------draw merge
	// node-------------------------
	public static MergeNode drawMerge(Document doc, long jumlahNode) {
		// Builds a MergeNode with the same group, sort and reverse settings as drawGroupBy. Only
		// the exact text "false" clears the reverse flag.
		MergeNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {
			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new MergeNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				node.setGroupFields(getTagValue("groupFields", e));
				node.setSortFields(getTagValue("sortFields", e));
				String strReversed = getTagValue("reverseOrder", e);
				if (strReversed.equals("false"))
					node.setReverseOrder(false);
				else
					node.setReverseOrder(true);
				node.setGroupName(getTagValue("groupName", e));
				String sortOrder = getTagValue("sortOrder", e);
				if (!sortOrder.trim().equals("")) {
					String[] temp = sortOrder.split(",");
					for (int i = 0; i < temp.length; i++) {
						String strTemp = temp[i];
						// A sortOrder entry without a colon throws on pair[1]. The stack trace is
						// printed and that entry is skipped, while the remaining entries are still
						// parsed.
						try {
							String[] pair = strTemp.split(":");
							node.getMapOrder().put(pair[0], pair[1]);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------munculkan lagi buffer node
	// ------------------------------------------
	public static BufferNode drawBuffer(Document doc, long jumlahNode) {
		// Builds a BufferNode with aggregator, buffer, assertion, new and reference fields, sort
		// and group fields and the region geometry. No child reader follows, so Aggregate elements
		// are not attached.
		BufferNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new BufferNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				node.setAggregator(getTagValue("aggregator", e));
				node.setOutputSelector(getTagValue("outputSelector", e));
				node.setAssertionLevel(getTagValue("assertionLevel", e));
				node.setAssertion(getTagValue("assertion", e));
				node.setBuffer(getTagValue("buffer", e));
				node.setNewFields(getTagValue("newField", e));
				node.setRefFields(getTagValue("refField", e));
				node.setNewFieldsType(getTagValue("newFieldType", e));
				node.setSortFields(getTagValue("sortField", e));
				node.setArgumentFieldSelector(getTagValue("argumentFieldSelector", e));
				node.setOutputAggField(getTagValue("outputAggField", e));
				node.setGroupFields(getTagValue("groupField", e));
				int posxIR = getIntTagValue("posxIR", e);
				int posyIR = getIntTagValue("posyIR", e);
				int posxOR = getIntTagValue("posxOR", e);
				int posyOR = getIntTagValue("posyOR", e);
				node.setPosxIR(posxIR);
				node.setPosyIR(posyIR);
				node.setPosxOR(posxOR);
				node.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", e);
				int heightIR = getIntTagValue("heightIR", e);
				int widthOR = getIntTagValue("widthOR", e);
				int heightOR = getIntTagValue("heightOR", e);
				node.setWidthIR(widthIR);
				node.setHeightIR(heightIR);
				node.setWidthOR(widthOR);
				node.setHeightOR(heightOR);
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}

	// ------------------munculkan lagi pipe node
	// ------------------------------------------
	public static PipeNode drawPipe(Document doc, long jumlahNode) {
		// Builds a PipeNode with the common pipe properties and an optional size from tinggi and
		// lebar. A failed parse of either leaves both dimensions unchanged.
		PipeNode node = null;
		NodeList nl = doc.getElementsByTagName("Assembly");
		// draw node
		for (int a = 0; a < nl.getLength(); a++) {

			Node n1 = nl.item(a);
			if (n1.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n1;
				String label = getTagValue("label", e);
				label = Helper.decodeSign(label);
				String ID = jumlahNode + "";
				node = new PipeNode(label);
				node.getLabel().setText(label);
				node.setID(ID);
				node.setName(getTagValue("name", e));
				node.setPrevPipe(getTagValue("prevPipe", e));
				node.setType(getTagValue("type", e));
				node.setPipeName(getTagValue("pipeName", e));
				node.setFlowName(getTagValue("flowName", e));
				node.setInFields(getTagValue("inFields", e));
				node.setOutFields(getTagValue("outFields", e));
				node.setInFieldsType(getTagValue("inFieldsType", e));
				node.setOutFieldsType(getTagValue("outFieldsType", e));
				node.setLocation(
						(int) Double.parseDouble(getTagValue("posx", e)),
						(int) Double.parseDouble(getTagValue("posy", e)));
				try {
					double tinggi = Double.parseDouble(getTagValue("tinggi", e));
					double lebar = Double.parseDouble(getTagValue("lebar", e));
					int intTinggi = (int) tinggi;
					int intLebar = (int) lebar;
					node.setWidth(intLebar);
					node.setHeight(intTinggi);
				} catch (Exception eGagal) {
				}
				String element = getTagValue("enabled", e).trim();
				if (element.equals(""))
					element = "true";
				node.setEnabled(Boolean.valueOf(element).booleanValue());
				if (node.isEnabled())
					node.getLabel().setTextColor(Color.BLACK);
				else
					node.getLabel().setTextColor(Color.GRAY);
				node.setDescription(Helper.decodeSign(getTagValue("description", e)));
				node.setImage();
			}
		}
		return node;
	}

}// end of Paste Class
