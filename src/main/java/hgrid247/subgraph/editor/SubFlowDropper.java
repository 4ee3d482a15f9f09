package hgrid247.subgraph.editor;
import com.nwoods.jgo.JGoObject;

import hgrid247.HGridWindow;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.AssemblyInfo;
import hgrid247.node.AvroSinkNode;
import hgrid247.node.AvroSourceNode;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CheckPointNode;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CodeFunctionNode;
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
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubFlowDropper {
	private SubFlowView subFlowView;
	private SubFlow subFlow;
	/**
	 * Milliseconds at construction time, used as the flow name for any node whose flowName tag is
	 * blank, so all such nodes in one load share one name.
	 */
	private String defaultFlowName = System.currentTimeMillis()+ "";
	private ArrayList combinerNodes = new ArrayList();
	private HashMap nodeClassMap = new HashMap();

	public SubFlowDropper(SubFlowView sfv) {
		subFlowView = sfv;
		fillMapClass();
	}

	public SubFlowDropper(SubFlowView sfv, SubFlow sf) {
		subFlowView = sfv;
		subFlow = sf;
		subFlow.setSubFlowView(sfv);
		fillMapClass();
	}

	public void fillMapClass() {
		nodeClassMap.put("Each", EachNode.class);
		nodeClassMap.put("Pipe", PipeNode.class);
		nodeClassMap.put("PipeSplitter", PipeSplitterNode.class);
		nodeClassMap.put("CheckPoint", CheckPointNode.class);
		nodeClassMap.put("BloomMemberCheck", BloomMemberCheckNode.class);
		nodeClassMap.put("Buffer", BufferNode.class);
		nodeClassMap.put("Cogroup", CoGroupNode.class);
		nodeClassMap.put("CodeFunction", CodeFunctionNode.class);
		nodeClassMap.put("Combiner", CombinerNode.class);
		nodeClassMap.put("CustomSource", CustomSourceNode.class);
		nodeClassMap.put("Debug", DebugNode.class);
		nodeClassMap.put("DuplicateCheck", DuplicateCheckNode.class);
		nodeClassMap.put("Every", EveryNode.class);
		nodeClassMap.put("Filter", FilterNode.class);
		nodeClassMap.put("Function", FunctionNode.class);
		nodeClassMap.put("Groupby", GroupByNode.class);
		nodeClassMap.put("HBase", HBaseNode.class);
		nodeClassMap.put("HashJoin", HashJoinNode.class);
		nodeClassMap.put("HashMemberCheck", HashMemberCheckNode.class);
		nodeClassMap.put("HfsSink", HfsSinkNode.class);
		nodeClassMap.put("HfsSource", HfsSourceNode.class);
		nodeClassMap.put("MemorySource", MemoryTapNode.class);
		nodeClassMap.put("Merge", MergeNode.class);
		nodeClassMap.put("ParquetSink", ParquetSinkNode.class);
		nodeClassMap.put("ParquetSource", ParquetSourceNode.class);
		nodeClassMap.put("Pmml", PmmlNode.class);
		nodeClassMap.put("PostJoin", PostJoinNode.class);
		nodeClassMap.put("PreJoin", PreJoinNode.class);
		nodeClassMap.put("SeqNCSource", SeqNCSourceNode.class);
		nodeClassMap.put("SplitFilter", SplitFilterNode.class);
		nodeClassMap.put("StdoutSink", StdOutputTapNode.class);
		nodeClassMap.put("TopN", TopNNode.class);
		nodeClassMap.put("Split", TransNode.class);
		nodeClassMap.put("XmlSink", XmlSinkNode.class);
		nodeClassMap.put("XmlSource", XmlSourceNode.class);
		nodeClassMap.put("CogroupMatcher", CoGroupMatcherNode.class);
		nodeClassMap.put("JDBCSource", JDBCSourceNode.class);
		nodeClassMap.put("JdbcSource", JDBCSourceNode.class);
		nodeClassMap.put("JDBCSink", JDBCSinkNode.class);
		nodeClassMap.put("JdbcSink", JDBCSinkNode.class);
		nodeClassMap.put("CustomSink", CustomSinkNode.class);
		nodeClassMap.put("AvroSink", AvroSinkNode.class);
		nodeClassMap.put("AvroSource", AvroSourceNode.class);
	}

	/**
	 * Returns the given ID unchanged.
	 */
	public String updateID(String ID) {
		String IDbaru = ID;
		return IDbaru;
	}

	public void openXMLFile(String file) {
		try {
			File fXmlFile = new File(file);
			if (fXmlFile.exists()) {
				FileInputStream input = new FileInputStream(fXmlFile);
				// The reader is opened and closed but the parser reads the File directly, so the
				// declared UTF-8 encoding is not what decodes the document.
				InputStreamReader reader = new InputStreamReader(input, "UTF-8");
				DocumentBuilderFactory dbFactory;
				DocumentBuilder dBuilder;
				Document doc;
				dbFactory = DocumentBuilderFactory.newInstance();
				// external entities are not resolved
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setExpandEntityReferences(false);
				dBuilder = dbFactory.newDocumentBuilder();
				doc = dBuilder.parse(fXmlFile);
				reader.close();
				doc.getDocumentElement().normalize();
				// Order matters: every node must be in the flow and hfs maps before any
				// link-drawing pass runs, because the links are resolved by node ID against those
				// maps.
				readPipeNode(doc);
				drawLinkPipe2Pipe(doc);
				drawLinkPipe2Hfs(doc);
				drawLinkHfs2Pipe(doc);
				drawLinkCollector2Hfs(doc);
				readTransform(doc);
				readRMTransform(doc);
				readAggregate(doc);
				readAggregateCombiner(doc);
				// Clearing the changed flag last keeps the view from treating a freshly loaded
				// file as edited; if any step above throws, the catch skips this and the flag is
				// left as it was.
				subFlowView.setChanged(false);
			} else {
				JOptionPane.showMessageDialog(null, "File " + file + " does not exist...");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void readPipeNode(Document doc) {
		Set setNode = nodeClassMap.keySet();
		Iterator itr = setNode.iterator();
		String nodeName;
		Class nodeClass;
		// HashMap key order is unspecified, so node tags are read in no fixed order; nothing here
		// may depend on one node type loading before another.
		while (itr.hasNext()) {
			nodeName = (String) itr.next();
			nodeClass = (Class) nodeClassMap.get(nodeName);
			// Both "JDBCSource" and "JdbcSource" (likewise the sink pair) map to the same class,
			// so files written with either spelling load; a file holding both tags yields one node
			// per element.
			NodeList nList = doc.getElementsByTagName(nodeName);
			for (int temp = 0; temp < nList.getLength(); temp++) {

				Node nNode = nList.item(temp);

				if (nNode != null && nNode.getNodeType() == Node.ELEMENT_NODE) {
					try {
						// each node class is built with a String constructor and filled through reflection
						Class[] paramTypes = { String.class };
						Object[] objectz = { "" };
						Constructor c = nodeClass.getConstructor(paramTypes);
						Object nodez = createObject(c, objectz);
						Element eElement = (Element) nNode;

						Method m;
						m = nodeClass.getMethod("readParentFromCSD", new Class[] { Element.class });
						// getMethod throws NoSuchMethodException rather than returning null, so
						// this branch never runs.
						if (m == null) {
							System.out.println("METHOD IS NULL");
						}
						m.invoke(nodez, eElement);

						m = nodeClass.getMethod("readFromCSD", new Class[] { Element.class });
						m.invoke(nodez, eElement);
						m = nodeClass.getMethod("setCsdTag", new Class[] { String.class });
						// The tag name is stored on the node, presumably so it is written back
						// under the same element name on save.
						m.invoke(nodez, nodeName);
						if (nodez instanceof HfsNode) {
							// Nodes are keyed by their ID as read from the file; a second node
							// with the same ID replaces the first in the map while both are still
							// added to the canvas.
							subFlow.getMapHfs().put(((Nodeable) nodez).getID(), nodez);
						} else {
							subFlow.getMapFlow().put(((Nodeable) nodez).getID(), nodez);
						}
						// Combiner nodes are kept aside so readAggregateCombiner can process them
						// after all other nodes and links exist.
						if (nodez instanceof CombinerNode) {
							combinerNodes.add((CombinerNode) nodez);
						}
						subFlow.addObject((JGoObject) nodez);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// With no parent window the assembly-defined node types are not loaded at all; only the
		// built-in tags above are read.
		if (subFlowView.getParentWindow() == null) {
			return;
		}
		HashMap mapAssembly = subFlowView.getParentWindow().getMapAssembly();
		Set setAssembly = mapAssembly.keySet();
		Iterator iterator = setAssembly.iterator();
		while (iterator.hasNext()) {
			String labelNode = (String) iterator.next();
			AssemblyInfo assemblyInfo = (AssemblyInfo) mapAssembly.get(labelNode);
			String xmlTag = assemblyInfo.getXmlTag();
			NodeList nList = doc.getElementsByTagName(xmlTag);
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					try {
						ClassLoader loader = HGridWindow.class.getClassLoader();
						// Assembly map keys are fully qualified class names, loaded through the
						// class loader of HGridWindow; surrounding spaces are trimmed first.
						Class newObject = loader.loadClass(labelNode.trim());
						String[] init = new String[1];
						init[0] = "";
						Class[] paramTypes = { String.class };
						Object[] objectz = { "" };
						Constructor c = newObject.getConstructor(paramTypes);
						Object barang = createObject(c, objectz);

						Method m;

						m = newObject.getMethod("setNodeType", new Class[] { int.class });
						// The sequence ID must parse as an int; a non-numeric value throws and
						// that element is skipped.
						m.invoke(barang, Integer.parseInt(assemblyInfo.getSequenceID()));
						m = newObject.getMethod("setType", new Class[] { String.class });
						m.invoke(barang, assemblyInfo.getId());

						m = newObject.getMethod("readParentFromCSD", new Class[] { Element.class });
						m.invoke(barang, eElement);

						m = newObject.getMethod("readFromCSD", new Class[] { Element.class });
						m.invoke(barang, eElement);
						m = newObject.getMethod("setCsdTag", new Class[] { String.class });
						m.invoke(barang, xmlTag);
						if (barang instanceof HfsNode) {
							subFlow.getMapHfs().put(((Nodeable) barang).getID(), barang);
						} else {
							subFlow.getMapFlow().put(((Nodeable) barang).getID(), barang);
						}
						subFlow.addObject((JGoObject) barang);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns null when construction fails; callers then hit a NullPointerException on the first
	 * reflective invoke, which their own catch absorbs.
	 */
	public static Object createObject(Constructor c, Object[] arguments) {
		Object newObject = null;
		try {
			newObject = c.newInstance(arguments);
		} catch (InstantiationException e) {
			System.out.println(e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
		} catch (IllegalArgumentException e) {
			System.out.println(e);
		} catch (InvocationTargetException e) {
			System.out.println(e);
		}
		return newObject;
	}

	public void drawPipeSplitter(Document doc) {
		String value;
		String ID;
		NodeList nList = doc.getElementsByTagName("PipeSplitter");
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) nNode;
				PipeSplitterNode pn;
				String labelNode = getTagValue("label", eElement);
				labelNode = Helper.decodeSign(labelNode);
				ID = getTagValue("ID", eElement);
				pn = new PipeSplitterNode(labelNode);
				pn.getLabel().setText(labelNode);
				pn.setID(ID);
				pn.setName(getTagValue("name", eElement));
				pn.setPrevPipe(getTagValue("prevPipe", eElement));
				pn.setType(getTagValue("type", eElement));
				pn.setPipeName(getTagValue("pipeName", eElement));
				value = getTagValue("flowName", eElement);
				// A blank flowName falls back to defaultFlowName, so every node ends up with a
				// non-empty flow name.
				if (value.trim().equals("")) {
					value = defaultFlowName;
				}
				pn.setFlowName(value);
				pn.setInFields(getTagValue("inFields", eElement));
				pn.setOutFields(getTagValue("outFields", eElement));
				pn.setInFieldsType(getTagValue("inFieldsType", eElement));
				pn.setOutFieldsType(getTagValue("outFieldsType", eElement));
				double xPos = 0;
				double yPos = 0;
				// posx and posy are required; a missing or non-numeric value throws and aborts
				// this whole method, since there is no catch around the loop.
				xPos = Double.parseDouble(getTagValue("posx", eElement));
				yPos = Double.parseDouble(getTagValue("posy", eElement));
				// Fractional positions are truncated toward zero, e.g. 12.9 becomes 12.
				pn.setLocation((int) xPos, (int) yPos);
				try {
					// The size tags are optional; if either is absent or bad the node keeps its
					// default size.
					xPos = Double.parseDouble(getTagValue("tinggi", eElement));
					yPos = Double.parseDouble(getTagValue("lebar", eElement));
					// "tinggi" is applied as height and "lebar" as width; the variable names are
					// swapped but the mapping is what the file expects.
					pn.setWidth((int) yPos);
					pn.setHeight((int) xPos);
				} catch (Exception e) {

				}
				value = getTagValue("enabled", eElement).trim();
				// A missing or empty enabled tag means enabled; any text other than "true"
				// (ignoring case) means disabled.
				if (value.equals("")) {
					value = "true";
				}
				pn.setEnabled(Boolean.valueOf(value));
				// Disabled nodes are shown with a gray label so the state is visible on the
				// canvas.
				if (pn.isEnabled()) {
					pn.getLabel().setTextColor(Color.BLACK);
				} else {
					pn.getLabel().setTextColor(Color.GRAY);
				}
				pn.setDescription(Helper.decodeSign(getTagValue("description", eElement)));
				pn.setImage();

				subFlow.getMapFlow().put(ID, pn);
				subFlow.addObject(pn);
			}
		}

	}

	public void drawPmml(Document doc) {
		String value;
		String ID;
		NodeList nList = doc.getElementsByTagName("Pmml");
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) nNode;
				PmmlNode pn;
				String labelNode = getTagValue("label", eElement);
				labelNode = Helper.decodeSign(labelNode);
				ID = getTagValue("ID", eElement);
				pn = new PmmlNode(labelNode);
				pn.getLabel().setText(labelNode);
				pn.setID(ID);
				pn.setName(getTagValue("name", eElement));
				pn.setPrevPipe(getTagValue("prevPipe", eElement));
				pn.setType(getTagValue("type", eElement));
				pn.setPipeName(getTagValue("pipeName", eElement));
				value = getTagValue("flowName", eElement);
				if (value.trim().equals("")) {
					value = defaultFlowName;
				}
				pn.setFlowName(value);
				pn.setInFields(getTagValue("inFields", eElement));
				pn.setOutFields(getTagValue("outFields", eElement));
				pn.setInFieldsType(getTagValue("inFieldsType", eElement));
				pn.setOutFieldsType(getTagValue("outFieldsType", eElement));
				double xPos = 0;
				double yPos = 0;
				xPos = Double.parseDouble(getTagValue("posx", eElement));
				yPos = Double.parseDouble(getTagValue("posy", eElement));
				pn.setLocation((int) xPos, (int) yPos);
				pn.setFieldArgumentSelector(getTagValue("argumentSelector", eElement));
				pn.setOutputFieldSelector(getTagValue("outputSelector", eElement));
				pn.setFieldDeclaration(getTagValue("fieldDeclaration", eElement));
				int posxIR = getIntTagValue("posxIR", eElement);
				int posyIR = getIntTagValue("posyIR", eElement);
				int posxOR = getIntTagValue("posxOR", eElement);
				int posyOR = getIntTagValue("posyOR", eElement);
				pn.setPosxIR(posxIR);
				pn.setPosyIR(posyIR);
				pn.setPosxOR(posxOR);
				pn.setPosyOR(posyOR);
				// The tag is read as "widhtIR", so files must use that spelling for this value to
				// be picked up.
				int widthIR = getIntTagValue("widhtIR", eElement);
				int heightIR = getIntTagValue("heightIR", eElement);
				int widthOR = getIntTagValue("widthOR", eElement);
				int heightOR = getIntTagValue("heightOR", eElement);
				pn.setWidthIR(widthIR);
				pn.setHeightIR(heightIR);
				pn.setWidthOR(widthOR);
				pn.setHeightOR(heightOR);
				pn.setPathXML(getTagValue("pathXML", eElement));

				pn.setFilterInstance(getTagValue("filterInstance", eElement));
				pn.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				pn.setFilterInstance(getTagValue("filterInstance", eElement));
				String functionName = getTagValue("functionName", eElement);
				// A null function name clears the function; an empty one leaves whatever the node
				// already had.
				if (functionName != null) {
					if (!functionName.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(functionName);
						String tagValue = getTagValue("function_parameter", eElement);
						tagValue = Helper.decodeSign(tagValue);
						Vector vector = Helper.createFunctionParameter(tagValue);
						function.setParent(pn);
						pn.setFunction(function);
						// The combined function_parameter tag is preferred; the separate field and
						// pattern tags are only used when it yields no parameters.
						if (vector != null) {
							function.setFieldRows(vector);
						} else {
							String tagField = getTagValue("functionField", eElement);
							String tagPattern = getTagValue("functionPattern", eElement);
							vector = Helper.createFunctionParameter(tagField, tagPattern);
							if (vector != null) {
								function.setFieldRows(vector);
							}
						}
					}
				} else {
					pn.setFunction(null);
				}
				String filterName = getTagValue("filterName", eElement);
				if (filterName != null) {
					if (!filterName.equals("")) {
						Filter filter = new Filter();
						filter.setID(ID);
						filter.setFilterName(filterName);
						// The predicate is read untrimmed, so leading and trailing whitespace in
						// it is kept.
						String tagValue = getTagValueNoTrim("filter_predikat", eElement);
						Vector vector = Helper.createFilterPredikat(tagValue);
						if (vector != null) {
							filter.setFieldRows(vector);
						}
						filter.setParent(pn);
						pn.setFilter(filter);
					}
				} else {
					pn.setFilter(null);
				}
				value = getTagValue("enabled", eElement).trim();
				if (value.equals("")) {
					value = "true";
				}
				pn.setEnabled(Boolean.valueOf(value));
				pn.setEnabled(Boolean.valueOf(value));
				if (pn.isEnabled()) {
					pn.getLabel().setTextColor(Color.BLACK);
				} else {
					pn.getLabel().setTextColor(Color.GRAY);
				}
				pn.setDescription(Helper.decodeSign(getTagValue("description", eElement)));
				pn.setImage();

				subFlow.getMapFlow().put(ID, pn);
				subFlow.addObject(pn);
			}
		}

	}

	public void drawTopN(Document doc) {
		String value;
		String ID;
		NodeList nList = doc.getElementsByTagName("TopN");
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) nNode;
				TopNNode pn;
				String labelNode = getTagValue("label", eElement);
				labelNode = Helper.decodeSign(labelNode);
				ID = getTagValue("ID", eElement);
				pn = new TopNNode(labelNode);
				pn.getLabel().setText(labelNode);
				pn.setID(ID);
				pn.setName(getTagValue("name", eElement));
				pn.setPrevPipe(getTagValue("prevPipe", eElement));
				pn.setType(getTagValue("type", eElement));
				pn.setPipeName(getTagValue("pipeName", eElement));
				value = getTagValue("flowName", eElement);
				if (value.trim().equals("")) {
					value = defaultFlowName;
				}
				pn.setFlowName(value);
				pn.setInFields(getTagValue("inFields", eElement));
				pn.setOutFields(getTagValue("outFields", eElement));
				pn.setInFieldsType(getTagValue("inFieldsType", eElement));
				pn.setOutFieldsType(getTagValue("outFieldsType", eElement));
				double xPos = 0;
				double yPos = 0;
				xPos = Double.parseDouble(getTagValue("posx", eElement));
				yPos = Double.parseDouble(getTagValue("posy", eElement));
				pn.setLocation((int) xPos, (int) yPos);
				pn.setAssertionLevel(getTagValue("assertionLevel", eElement));
				pn.setAssertion(getTagValue("assertion", eElement));
				pn.setFieldArgumentSelector(getTagValue("argumentSelector", eElement));
				pn.setOutputFieldSelector(getTagValue("outputSelector", eElement));
				pn.setFieldDeclaration(getTagValue("fieldDeclaration", eElement));
				pn.setGroupField(getTagValue("groupField", eElement));
				pn.setSortField(getTagValue("sortField", eElement));
				pn.setMaxCombineGroup(getTagValue("maxCombineGroup", eElement));
				pn.setInput2Output(getTagValue("input2Output", eElement));
				int posxIR = getIntTagValue("posxIR", eElement);
				int posyIR = getIntTagValue("posyIR", eElement);
				int posxOR = getIntTagValue("posxOR", eElement);
				int posyOR = getIntTagValue("posyOR", eElement);
				pn.setPosxIR(posxIR);
				pn.setPosyIR(posyIR);
				pn.setPosxOR(posxOR);
				pn.setPosyOR(posyOR);
				int widthIR = getIntTagValue("widhtIR", eElement);
				int heightIR = getIntTagValue("heightIR", eElement);
				int widthOR = getIntTagValue("widthOR", eElement);
				int heightOR = getIntTagValue("heightOR", eElement);
				pn.setWidthIR(widthIR);
				pn.setHeightIR(heightIR);
				pn.setWidthOR(widthOR);
				pn.setHeightOR(heightOR);
				String tagValue = getTagValue("sortOrder", eElement);
				pn.setSortOrder(tagValue);
				// An empty sortOrder leaves the order map empty.
				if (!tagValue.trim().equals("")) {

					// entries are "field:order" pairs separated by commas
					String[] arrayTerm = tagValue.split(",");
					for (int i = 0; i < arrayTerm.length; i++) {
						String term = arrayTerm[i];
						// For example "age:desc,name:asc" yields age to desc and name to asc.
						String[] termSepLagi = term.split(":");

						try {
							// A term with no colon fails on index 1 and is silently dropped; the
							// other terms are still read.
							pn.getMapOrder().put(termSepLagi[0], termSepLagi[1]);
						} catch (Exception e) {

						}
					}
				}

				value = getTagValue("enabled", eElement).trim();
				if (value.equals("")) {
					value = "true";
				}
				pn.setEnabled(Boolean.valueOf(value));
				pn.setEnabled(Boolean.valueOf(value));
				if (pn.isEnabled()) {
					pn.getLabel().setTextColor(Color.BLACK);
				} else {
					pn.getLabel().setTextColor(Color.GRAY);
				}
				pn.setDescription(Helper.decodeSign(getTagValue("description", eElement)));
				pn.setImage();

				subFlow.getMapFlow().put(ID, pn);
				subFlow.addObject(pn);
			}
		}

	}

}
