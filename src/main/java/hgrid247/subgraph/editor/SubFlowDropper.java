/*
 * Rebuilds a sub-flow diagram from a saved XML document. openXMLFile parses the file and then
 * creates a node for each recognised element, registers it by ID in the SubFlow's flow map
 * (processing nodes) or HFS map (HfsNode kinds and other taps) and adds it to the canvas. Only
 * after the nodes exist are the Pipe2Pipe, Pipe2Hfs, Hfs2Pipe and Collector2Hfs links resolved
 * through those maps. The transforms, aggregates and identity links are then hung on their parent
 * nodes by parent ID. The tag readers at the end turn missing or malformed values into "", 0 or a
 * given default, so most fields load even from sparse elements.
 */
package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import hgrid247.HGridWindow;
import hgrid247.editor.FlowProperty;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.function.HfsParameter;
import hgrid247.node.AssemblyInfo;
import hgrid247.node.AvroSinkNode;
import hgrid247.node.AvroSourceNode;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.BufferNode;
import hgrid247.node.CDRNode;
import hgrid247.node.CheckPointNode;
import hgrid247.node.CoGroupMatcherNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CodeFunctionNode;
import hgrid247.node.CollectorNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.CompositeNode;
import hgrid247.node.CustomSinkNode;
import hgrid247.node.CustomSourceNode;
import hgrid247.node.CustomTapNode;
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
import hgrid247.node.TableDesc;
import hgrid247.node.TopNNode;
import hgrid247.node.TransNode;
import hgrid247.node.XmlSinkNode;
import hgrid247.node.XmlSourceNode;
import hgrid247.rapidminer.RMTransformInfo;
import hgrid247.scheme.HBaseScheme;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.scheme.JDBCSourceScheme;
import hgrid247.scheme.Scheme;
import hgrid247.subgraph.SubFlow;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformNode;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance carries the state for a load: the target SubFlow, the flow name given to nodes that
 * have none, and the tag-to-class table. Every method that registers nodes writes into subFlow,
 * and only the two-argument constructor sets it; nothing else in this class assigns that field.
 */
public class SubFlowDropper {
	/**
	 * View that receives the loaded diagram; readPipeNode asks it for the parent window's assembly
	 * table, openXMLFile clears its changed flag, and loadFlowProperty writes into its
	 * FlowProperty.
	 */
	private SubFlowView subFlowView;
	/**
	 * Target of every node and link this class creates; its flow map and HFS map are the ID lookup
	 * tables the link and operation readers depend on.
	 */
	private SubFlow subFlow;
	/**
	 * Computed once, when the instance is created, as the decimal string of the current time in
	 * milliseconds. Every node loaded by this dropper with an empty or missing flowName therefore
	 * gets the same flow name, and two dropper instances made at different moments give different
	 * names.
	 */
	private String defaultFlowName = System.currentTimeMillis()+ "";
	/**
	 * Filled only by readPipeNode, which appends each CombinerNode it builds reflectively, in
	 * creation order.
	 */
	private ArrayList combinerNodes = new ArrayList();
	/**
	 * Maps an XML element name to the node class that readPipeNode instantiates for it. Names are
	 * matched case-sensitively against element tags, so spellings such as "Cogroup" and "Groupby"
	 * must appear in the file exactly as they are written here.
	 */
	private HashMap nodeClassMap = new HashMap();

	/**
	 * Sets only the view and the tag table. subFlow stays null, so loading methods that register
	 * nodes need the two-argument form.
	 */
	public SubFlowDropper(SubFlowView sfv) {
		subFlowView = sfv;
		fillMapClass();
	}

	/**
	 * Binds the sub-flow to the view before anything is loaded, so every node added later goes
	 * into a sub-flow that already refers to this view.
	 */
	public SubFlowDropper(SubFlowView sfv, SubFlow sf) {
		subFlowView = sfv;
		subFlow = sf;
		subFlow.setSubFlowView(sfv);
		fillMapClass();
	}

	/**
	 * Registers the tag-to-class pairs used by readPipeNode. Both "JDBCSource"/"JdbcSource" and
	 * "JDBCSink"/"JdbcSink" map to the same class, so files using either spelling load. Some tags
	 * differ from their class names: "Split" builds a TransNode, "MemorySource" a MemoryTapNode
	 * and "StdoutSink" a StdOutputTapNode. Calling it again only rewrites the same entries. Tags
	 * absent here, such as "Hfs", "Custom" or "Rat", are not built by readPipeNode.
	 */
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
	 * Returns its argument unchanged, so every ID read through it is stored exactly as written in
	 * the file, and the fromID, toID and parentID values elsewhere in the file still resolve
	 * against it.
	 */
	public String updateID(String ID) {
		String IDbaru = ID;
		return IDbaru;
	}

	/**
	 * Loads in a fixed order: all nodes first, then links, then the operations nested in Each,
	 * Every and Combiner nodes. Each later step looks nodes up by ID in the maps that the earlier
	 * steps filled, so reordering these calls breaks the lookups. A missing file only shows a
	 * dialog. Any exception that reaches the catch is printed and skips all remaining steps, and
	 * in that case the view's changed flag is not cleared.
	 */
	public void openXMLFile(String file) {
		try {
			File fXmlFile = new File(file);
			if (fXmlFile.exists()) {
				// The stream and reader are opened and closed, but parsing below goes through the
				// File itself, so the XML parser works out the encoding from the file's own
				// declaration.
				FileInputStream input = new FileInputStream(fXmlFile);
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
				// A malformed document makes parse throw before any node is created, and the catch
				// at the end leaves the diagram untouched.
				doc = dBuilder.parse(fXmlFile);
				reader.close();
				// normalize merges adjacent text nodes, so getTagValue, which reads only the first
				// child of an element, sees the whole text rather than one fragment of it.
				doc.getDocumentElement().normalize();
				// Must run before the link readers below, because they fetch both ends of each
				// link from the maps that this call fills.
				readPipeNode(doc);
				drawLinkPipe2Pipe(doc);
				drawLinkPipe2Hfs(doc);
				// Pipe2Hfs runs before Hfs2Pipe, so an HFS node that both receives from one pipe
				// and feeds another ends up with source true and destination false.
				drawLinkHfs2Pipe(doc);
				drawLinkCollector2Hfs(doc);
				// These readers need only the parent nodes in the flow map. They run after the
				// links, and each attaches its items to the parent whose ID it carries.
				readTransform(doc);
				readRMTransform(doc);
				readAggregate(doc);
				readAggregateCombiner(doc);
				// Reached only when every step above has finished without throwing.
				subFlowView.setChanged(false);
			} else {
				JOptionPane.showMessageDialog(null, "File " + file + " does not exist...");
			}
		} catch (Exception ex) {
			// Failures are only printed; the caller gets no signal and may be left with a partly
			// loaded diagram.
			ex.printStackTrace();
		}
	}

	/**
	 * Builds nodes in two passes: first every element whose tag is a key of nodeClassMap, then,
	 * when a parent window exists, every element whose tag belongs to an assembly registered
	 * there. Each element gets a new instance from its String constructor, reads its own fields
	 * through readParentFromCSD and readFromCSD, and records its tag through setCsdTag. A failure
	 * on one element is printed, and only that element is skipped.
	 */
	public void readPipeNode(Document doc) {
		// HashMap key order is unspecified, so nodes of different tags are created and added to
		// the canvas in no fixed order. Within one tag they follow document order.
		Set setNode = nodeClassMap.keySet();
		Iterator itr = setNode.iterator();
		String nodeName;
		Class nodeClass;
		while (itr.hasNext()) {
			nodeName = (String) itr.next();
			nodeClass = (Class) nodeClassMap.get(nodeName);
			// getElementsByTagName matches descendants at any depth, so an element with a known
			// tag that is nested inside another node's element is also built as a node.
			NodeList nList = doc.getElementsByTagName(nodeName);
			for (int temp = 0; temp < nList.getLength(); temp++) {

				Node nNode = nList.item(temp);

				if (nNode != null && nNode.getNodeType() == Node.ELEMENT_NODE) {
					try {
						// each node class is built with a String constructor and filled through reflection
						Class[] paramTypes = { String.class };
						// Each class in the map needs a public constructor taking one String; it
						// receives an empty string here.
						Object[] objectz = { "" };
						Constructor c = nodeClass.getConstructor(paramTypes);
						// createObject yields null when construction fails. Invoking a method on
						// null then throws, and the catch below skips this element.
						Object nodez = createObject(c, objectz);
						Element eElement = (Element) nNode;

						Method m;
						// getMethod throws NoSuchMethodException instead of returning null when
						// the public method is missing, so such a class is reported by the catch
						// below.
						m = nodeClass.getMethod("readParentFromCSD", new Class[] { Element.class });
						if (m == null) {
							System.out.println("METHOD IS NULL");
						}
						// The parent-level read runs before readFromCSD, and both passes of this
						// method keep that order.
						m.invoke(nodez, eElement);

						m = nodeClass.getMethod("readFromCSD", new Class[] { Element.class });
						m.invoke(nodez, eElement);
						// The tag name recorded is the one the element was found under, so a node
						// read from "JdbcSource" keeps that spelling even though it shares its
						// class with "JDBCSource".
						m = nodeClass.getMethod("setCsdTag", new Class[] { String.class });
						m.invoke(nodez, nodeName);
						// The map chosen here decides which link readers can find the node:
						// Pipe2Hfs and Hfs2Pipe look for the HFS end in getMapHfs and the pipe end
						// in getMapFlow. The key is the ID the node read from its element. A
						// duplicate ID replaces the earlier map entry, but both objects still go
						// on the canvas.
						if (nodez instanceof HfsNode) {
							subFlow.getMapHfs().put(((Nodeable) nodez).getID(), nodez);
						} else {
							subFlow.getMapFlow().put(((Nodeable) nodez).getID(), nodez);
						}
						// Only combiners built in this first pass are collected; assembly nodes in
						// the second pass are not.
						if (nodez instanceof CombinerNode) {
							combinerNodes.add((CombinerNode) nodez);
						}
						// The Nodeable cast above runs before this JGoObject cast, so a class that
						// is Nodeable but not a JGoObject is left in a map without appearing on
						// the canvas.
						subFlow.addObject((JGoObject) nodez);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Without a parent window there is no assembly table, so only the built-in tags are loaded
		// and the method ends here.
		if (subFlowView.getParentWindow() == null) {
			return;
		}
		// Keys are class names (trimmed before loading). Each AssemblyInfo gives the XML tag to
		// search for, a numeric sequence ID and a type ID. An assembly whose tag equals a built-in
		// key makes the same element produce a second node, and that later node takes the map slot
		// for its ID.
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
						// HGridWindow's class loader must be able to see the assembly class;
						// otherwise ClassNotFoundException is printed and the element is skipped.
						ClassLoader loader = HGridWindow.class.getClassLoader();
						Class newObject = loader.loadClass(labelNode.trim());
						String[] init = new String[1];
						init[0] = "";
						Class[] paramTypes = { String.class };
						Object[] objectz = { "" };
						Constructor c = newObject.getConstructor(paramTypes);
						Object barang = createObject(c, objectz);

						Method m;

						m = newObject.getMethod("setNodeType", new Class[] { int.class });
						// The sequence ID must be a decimal integer string. For example, "7" gives
						// node type 7, while "" or "7a" makes parseInt throw NumberFormatException
						// before the call, and the element is skipped.
						m.invoke(barang, Integer.parseInt(assemblyInfo.getSequenceID()));
						m = newObject.getMethod("setType", new Class[] { String.class });
						// The type is set before readParentFromCSD and readFromCSD run, so those
						// reads already see the node type and type ID.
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
						// Assembly nodes are not added to combinerNodes, even when they are
						// CombinerNode instances.
						subFlow.addObject((JGoObject) barang);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Wraps Constructor.newInstance. The four listed exceptions are printed as one line each and
	 * give null, so every caller must cope with a null result. InvocationTargetException wraps
	 * whatever the constructor itself threw, and only its toString is printed. Errors such as
	 * ExceptionInInitializerError are not caught and propagate to the caller.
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

	/**
	 * Builds a PipeSplitterNode for each "PipeSplitter" element. It follows the pattern of the
	 * hand-written draw methods: read each field by tag, default what may be blank, register the
	 * node in the flow map by ID and add it to the canvas. Unlike readPipeNode's per-element
	 * catch, a bad position here throws out of the method and abandons the remaining elements.
	 */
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
				// Label and description pass through Helper.decodeSign before use; name, pipe
				// name, field lists and types are stored as read.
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
				// getTagValue returns "" both for a missing flowName and for an empty one, so
				// either case takes the dropper-wide default name.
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
				// Positions are parsed as doubles and truncated toward zero by the int cast, so
				// "120.9" becomes 120 and "-3.5" becomes -3. A missing posx or posy yields "", and
				// parseDouble then throws NumberFormatException, which is not caught here.
				xPos = Double.parseDouble(getTagValue("posx", eElement));
				yPos = Double.parseDouble(getTagValue("posy", eElement));
				pn.setLocation((int) xPos, (int) yPos);
				try {
					// "tinggi" feeds the height and "lebar" the width, even though the locals are
					// named x and y. Both must parse before either is applied, so if one tag is
					// missing or not numeric, the catch leaves the node at its constructed size in
					// both dimensions.
					xPos = Double.parseDouble(getTagValue("tinggi", eElement));
					yPos = Double.parseDouble(getTagValue("lebar", eElement));
					pn.setWidth((int) yPos);
					pn.setHeight((int) xPos);
				} catch (Exception e) {

				}
				// An empty or missing enabled tag means enabled. Any other text goes through
				// Boolean.valueOf, which gives true only for "true" in any letter case, so "yes"
				// or "1" disables the node.
				value = getTagValue("enabled", eElement).trim();
				if (value.equals("")) {
					value = "true";
				}
				pn.setEnabled(Boolean.valueOf(value));
				// Disabled nodes get a gray label, so their state shows on the canvas.
				if (pn.isEnabled()) {
					pn.getLabel().setTextColor(Color.BLACK);
				} else {
					pn.getLabel().setTextColor(Color.GRAY);
				}
				pn.setDescription(Helper.decodeSign(getTagValue("description", eElement)));
				pn.setImage();

				// Registering under the element's ID is what lets drawLinkPipe2Pipe find this node
				// later through fromID and toID.
				subFlow.getMapFlow().put(ID, pn);
				subFlow.addObject(pn);
			}
		}

	}

	/**
	 * Builds a PmmlNode for each "Pmml" element. Besides the common fields it reads the argument
	 * and output selectors, the field declaration, the geometry of the inner and outer boxes, the
	 * pathXML value, and an optional Function model and Filter model that both carry this node's
	 * ID.
	 */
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
				// IR and OR values are read with getIntTagValue, so a missing or non-integer value
				// such as "12.5" becomes 0 instead of throwing. The inner width tag is spelled
				// "widhtIR", and a file must use that spelling for the inner width to load.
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
				pn.setPathXML(getTagValue("pathXML", eElement));

				pn.setFilterInstance(getTagValue("filterInstance", eElement));
				// new Boolean(String) is true only for "true", ignoring case, so a missing
				// chaining tag reads as "" and gives false.
				pn.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				pn.setFilterInstance(getTagValue("filterInstance", eElement));
				// Because getTagValue returns "" and never null, a missing functionName skips both
				// branches and leaves the function the new node already holds. Only a non-empty
				// name builds a Function.
				String functionName = getTagValue("functionName", eElement);
				if (functionName != null) {
					if (!functionName.equals("")) {
						Function function = new Function();
						function.setID(ID);
						function.setFunctionName(functionName);
						String tagValue = getTagValue("function_parameter", eElement);
						tagValue = Helper.decodeSign(tagValue);
						// Parameters come first from the single function_parameter string. If
						// Helper.createFunctionParameter returns null for it, the code falls back
						// to the separate functionField and functionPattern tags. If both return
						// null, the Function is still attached but gets no field rows.
						Vector vector = Helper.createFunctionParameter(tagValue);
						function.setParent(pn);
						pn.setFunction(function);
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
						// The predicate is read untrimmed so spaces at its ends survive. Here it
						// is passed on without decodeSign, while drawEach decodes it first.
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

	/**
	 * Builds a TopNNode for each "TopN" element. Besides the common fields it reads the assertion
	 * settings, selectors, group and sort fields, the max combine group, the input-to-output
	 * mapping, the box geometry and a sort-order map parsed from one string.
	 */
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
				// The raw sort-order string is stored, and the same string is also parsed into
				// getMapOrder below, so the node holds it in both forms.
				pn.setSortOrder(tagValue);
				if (!tagValue.trim().equals("")) {

					// entries are "field:order" pairs separated by commas
					String[] arrayTerm = tagValue.split(",");
					for (int i = 0; i < arrayTerm.length; i++) {
						String term = arrayTerm[i];
						// Worked example: "price:desc,qty:asc" splits into "price:desc" and
						// "qty:asc", giving the map entries price→desc and qty→asc. A term with no
						// colon, such as "price", has no second part; the index error is swallowed
						// and that term is skipped. A term like "a:b:c" keeps only a→b.
						String[] termSepLagi = term.split(":");

						try {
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
	
	
	
	/**
	 * Builds a plain PipeNode for each "Pipe" element, with only the common fields and an optional
	 * size. It registers each node in the flow map under the ID read from the file.
	 */
	public void drawPipe(Document xmlSubFlow)
	{
		Node nodePipe=null;
		Element elPipe=null;
		double widthAk=0,heightAk=0;
		NodeList pipeList=xmlSubFlow.getElementsByTagName("Pipe");
		for(int i=0; i<pipeList.getLength();i++)
		{
			nodePipe=pipeList.item(i);
			if(nodePipe.getNodeType()==Node.ELEMENT_NODE)
			{
				elPipe=(Element)nodePipe;
				
				String label=Helper.decodeSign(getTagValue("label",elPipe));
				// The ID passes through updateID, which keeps it as read, so links naming this ID
				// still match.
				String ID=updateID(getTagValue("ID",elPipe));				
				PipeNode pipe=new PipeNode(label);
				pipe.getLabel().setText(label);
				pipe.setID(ID);
				pipe.setName(getTagValue("name",elPipe));
				pipe.setPrevPipe(getTagValue("prevPipe",elPipe));
				pipe.setType(getTagValue("type",elPipe));
				pipe.setPipeName(getTagValue("pipeName",elPipe));
				String currentFlowName=getTagValue("flowName",elPipe);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				pipe.setFlowName(currentFlowName);
				pipe.setInFields(getTagValue("inFields",elPipe));
				pipe.setOutFields(getTagValue("outFields",elPipe));
				pipe.setInFieldsType(getTagValue("inFieldsType",elPipe));
				pipe.setOutFieldsType(getTagValue("outFieldsType",elPipe));
		
				String posx=getTagValue("posx",elPipe);
				String posy=getTagValue("posy",elPipe);
				//set location
				pipe.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					// Height comes from "tinggi" and width from "lebar". Both must parse before
					// either is applied, otherwise the node keeps its constructed size.
					heightAk=Double.parseDouble(getTagValue("tinggi", elPipe));
					widthAk=Double.parseDouble(getTagValue("lebar", elPipe));
					
					pipe.setWidth((int)widthAk);
	 	    		pipe.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",elPipe).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				pipe.setEnabled(Boolean.valueOf(enabledStr));
				if(pipe.isEnabled())
				{
					pipe.getLabel().setTextColor(Color.BLACK);
				}else
				{
					pipe.getLabel().setTextColor(Color.GRAY);
				}//end if pipe enabled					
				
				pipe.setDescription(Helper.decodeSign(getTagValue("description",elPipe)));
				pipe.setImage();
				this.subFlow.getMapFlow().put(ID, pipe);
				this.subFlow.addObject(pipe);
			}//end if
		}//end for		
		
	}//end method drawPipe
	
	/**
	 * Builds a CheckPointNode for each "CheckPoint" element, with the common fields, an optional
	 * size and a field delimiter that defaults to "|".
	 */
	public void drawCheckPoint(Document xmlSubFlow)
	{
		Node nodeCheckPoint=null;
		Element elCheckPoint=null;
		double widthAk=0,heightAk=0;
		NodeList checkPointList=xmlSubFlow.getElementsByTagName("CheckPoint");
		for(int i=0; i<checkPointList.getLength();i++)
		{
			nodeCheckPoint=checkPointList.item(i);
			if(nodeCheckPoint.getNodeType()==Node.ELEMENT_NODE)
			{
				elCheckPoint=(Element)nodeCheckPoint;
				
				String label=Helper.decodeSign(getTagValue("label",elCheckPoint));
				// The ID is used without updateID here; since updateID returns its input, the
				// stored key is the same either way.
				String ID=getTagValue("ID",elCheckPoint);				
				CheckPointNode checkPoint=new CheckPointNode(label);
				checkPoint.getLabel().setText(label);
				checkPoint.setID(ID);
				checkPoint.setName(getTagValue("name",elCheckPoint));
				checkPoint.setPrevPipe(getTagValue("prevPipe",elCheckPoint));
				checkPoint.setType(getTagValue("type",elCheckPoint));
				checkPoint.setPipeName(getTagValue("pipeName",elCheckPoint));
				
				String currentFlowName=getTagValue("flowName",elCheckPoint);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;					
				}//end currentFlowName
				checkPoint.setFlowName(currentFlowName);
				
				checkPoint.setInFields(getTagValue("inFields",elCheckPoint));
				checkPoint.setOutFields(getTagValue("outFields",elCheckPoint));
				checkPoint.setInFieldsType(getTagValue("inFieldsType",elCheckPoint));
				checkPoint.setOutFieldsType(getTagValue("outFieldsType",elCheckPoint));
		
				String posx=getTagValue("posx",elCheckPoint);
				String posy=getTagValue("posy",elCheckPoint);

				//set location
				checkPoint.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", elCheckPoint));
					widthAk=Double.parseDouble(getTagValue("lebar", elCheckPoint));
					
					checkPoint.setWidth((int)widthAk);
	 	    		checkPoint.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				String enabledStr=getTagValue("enabled",elCheckPoint).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				checkPoint.setEnabled(Boolean.valueOf(enabledStr));
				if(checkPoint.isEnabled())
				{
					checkPoint.getLabel().setTextColor(Color.BLACK);
				}else
				{
					checkPoint.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				checkPoint.setDescription(Helper.decodeSign(getTagValue("description",elCheckPoint)));
				
				String delimiter=getTagValue("delimiter",elCheckPoint);
				// getTagValue gives "" for a missing tag, so it is the blank test that turns a
				// missing, empty or all-space delimiter into "|". Because the value is already
				// trimmed, a literal tab delimiter is also trimmed away and becomes "|". Any other
				// text is used as it is.
				if(delimiter==null){delimiter="|";}
				if(delimiter.trim().equals("")){delimiter="|";}				
				checkPoint.setDelimter(delimiter);
				
				checkPoint.setImage();
				this.subFlow.getMapFlow().put(ID, checkPoint);
				this.subFlow.addObject(checkPoint);
			}//end if
		}//end for		
		
	}//end method drawCheckPoint
	
	/**
	 * Builds a DuplicateCheckNode for each "DuplicateCheck" element: the common fields and size,
	 * plus the group fields and the new-field name that the node uses.
	 */
	public void drawDuplicateCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("DuplicateCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				DuplicateCheckNode duplicate=new DuplicateCheckNode(label);
				duplicate.getLabel().setText(label);
				duplicate.setID(ID);
				duplicate.setName(getTagValue("name",element));
				duplicate.setPrevPipe(getTagValue("prevPipe",element));
				duplicate.setType(getTagValue("type",element));
				duplicate.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				duplicate.setFlowName(currentFlowName);
				duplicate.setInFields(getTagValue("inFields",element));
				duplicate.setOutFields(getTagValue("outFields",element));
				duplicate.setInFieldsType(getTagValue("inFieldsType",element));
				duplicate.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				duplicate.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					duplicate.setWidth((int)widthAk);
	 	    		duplicate.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				duplicate.setEnabled(Boolean.valueOf(enabledStr));
				if(duplicate.isEnabled())
				{
					duplicate.getLabel().setTextColor(Color.BLACK);
				}else
				{
					duplicate.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				// Both values are trimmed again after getTagValue has already trimmed them. The
				// tag for the new field is the singular "newField".
				duplicate.setGroupFields(getTagValue("groupFields",element).trim());
				duplicate.setNewFields(getTagValue("newField",element).trim());
				duplicate.setDescription(description);
				duplicate.setImage();
				this.subFlow.getMapFlow().put(ID, duplicate);
				this.subFlow.addObject(duplicate);
			}//end if
		}//end for		
		
	}//end method draw DuplicateCheck	
	
	/**
	 * Builds a BloomMemberCheckNode for each "BloomMemberCheck" element. Besides the common fields
	 * it reads the group and new fields, the bloom vector size and hash count, a reference file
	 * with its delimiter and parameter, the add-non-member switch and an integer emitted flag.
	 */
	public void drawBloomMemberCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("BloomMemberCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				BloomMemberCheckNode bloom=new BloomMemberCheckNode(label);
				bloom.getLabel().setText(label);
				bloom.setID(ID);
				bloom.setName(getTagValue("name",element));
				bloom.setPrevPipe(getTagValue("prevPipe",element));
				bloom.setType(getTagValue("type",element));
				bloom.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				bloom.setFlowName(currentFlowName);
				bloom.setInFields(getTagValue("inFields",element));
				bloom.setOutFields(getTagValue("outFields",element));
				bloom.setInFieldsType(getTagValue("inFieldsType",element));
				bloom.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				bloom.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					bloom.setWidth((int)widthAk);
	 	    		bloom.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				bloom.setEnabled(Boolean.valueOf(enabledStr));
				if(bloom.isEnabled())
				{
					bloom.getLabel().setTextColor(Color.BLACK);
				}else
				{
					bloom.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				bloom.setGroupFields(getTagValue("groupFields",element).trim());
				bloom.setNewFields(getTagValue("newField",element).trim());
				// vectorSize falls back to 10000000 when it is missing or not a whole number.
				// getLongTagValueOrDefault returns its own fixed 10000000 on failure, whatever
				// default is passed. numHashFunction falls back to 10.
				bloom.setVectorSize(getLongTagValueOrDefault("vectorSize",element,10000000));
				bloom.setNumHashFunction(getIntTagValueOrDefault("numHashFunction",element,10));
				bloom.setFileRef(getTagValue("fileRef",element).trim());
				bloom.setDelimiter(getTagValue("delimiter",element).trim());
				bloom.setParameter(getTagValue("parameter",element).trim());
				//cek jika true maka addNonMember
				String addNonMember=getTagValue("addNonMember",element).trim();
				// Only the exact lowercase text "true" turns addNonMember on, so "True" leaves it
				// off, unlike the case-insensitive parsing used for enabled.
				if(addNonMember.equals("true"))
				{
					bloom.setAddNonMember(true);
				}else
				{
					bloom.setAddNonMember(false);
				}//end if addNonMember
				getTagValue("emitMemberOnly",element).trim();
				// emitedFlag is read as an int and becomes 0 when it is missing or not an integer.
				bloom.setEmitedFlag(getIntTagValue("emitedFlag",element));
				
				bloom.setDescription(description);
				bloom.setImage();
				this.subFlow.getMapFlow().put(ID, bloom);
				this.subFlow.addObject(bloom);
			}//end if
		}//end for		
		
	}//end method draw BloomMemberCheck
	
	/**
	 * Builds a HashMemberCheckNode for each "HashMemberCheck" element. It reads the same
	 * member-check fields as the bloom variant except for the vector size and hash count.
	 */
	public void drawHashMemberCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("HashMemberCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				HashMemberCheckNode hash=new HashMemberCheckNode(label);
				hash.getLabel().setText(label);
				hash.setID(ID);
				hash.setName(getTagValue("name",element));
				hash.setPrevPipe(getTagValue("prevPipe",element));
				hash.setType(getTagValue("type",element));
				hash.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				hash.setFlowName(currentFlowName);
				hash.setInFields(getTagValue("inFields",element));
				hash.setOutFields(getTagValue("outFields",element));
				hash.setInFieldsType(getTagValue("inFieldsType",element));
				hash.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				hash.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					hash.setWidth((int)widthAk);
	 	    		hash.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				hash.setEnabled(Boolean.valueOf(enabledStr));
				if(hash.isEnabled())
				{
					hash.getLabel().setTextColor(Color.BLACK);
				}else
				{
					hash.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				hash.setGroupFields(getTagValue("groupFields",element).trim());
				hash.setNewFields(getTagValue("newField",element).trim());				
				hash.setFileRef(getTagValue("fileRef",element).trim());
				hash.setDelimiter(getTagValue("delimiter",element).trim());
				hash.setParameter(getTagValue("parameter",element).trim());
				//cek jika true maka addNonMember
				String addNonMember=getTagValue("addNonMember",element).trim();
				// Exact lowercase "true" is the only value that enables addNonMember; anything
				// else, including a missing tag, disables it.
				if(addNonMember.equals("true"))
				{
					hash.setAddNonMember(true);
				}else
				{
					hash.setAddNonMember(false);
				}//end if addNonMember
				// A missing or non-integer emitedFlag becomes 0.
				hash.setEmitedFlag(getIntTagValue("emitedFlag",element));
				
				hash.setDescription(description);
				hash.setImage();
				this.subFlow.getMapFlow().put(ID, hash);
				this.subFlow.addObject(hash);
				
			}//end if
		}//end for		
		
	}//end method draw HashMemberCheck
	
	/**
	 * Builds an EachNode for each "Each" element, with selectors, box geometry, a chaining flag
	 * and optional Function and Filter models. readTransform and readRMTransform later attach
	 * operations to EachNodes found in the flow map, so the ID registered here is the parentID
	 * those elements must carry.
	 */
	public void drawEach(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("Each");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				EachNode each=new EachNode(label);
				each.getLabel().setText(label);
				each.setID(ID);
				each.setName(getTagValue("name",element));
				each.setPrevPipe(getTagValue("prevPipe",element));
				each.setType(getTagValue("type",element));
				each.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				each.setFlowName(currentFlowName);
				each.setInFields(getTagValue("inFields",element));
				each.setOutFields(getTagValue("outFields",element));
				each.setInFieldsType(getTagValue("inFieldsType",element));
				each.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				each.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set selector
				each.setFieldArgumentSelector(getTagValue("argumentSelector",element));
				each.setOutputFieldSelector(getTagValue("outputSelector",element));
				each.setFieldDeclaration(getTagValue("fieldDeclaration",element));
				
				int posxIR=getIntTagValue("posxIR",element);
				int posyIR=getIntTagValue("posyIR",element);
				int posxOR=getIntTagValue("posxOR",element);
				int posyOR=getIntTagValue("posyOR",element);

				each.setPosxIR(posxIR);
				each.setPosyIR(posyIR);
				each.setPosxOR(posxOR);
				each.setPosyOR(posyOR);

				//set widht dan height
				int widthIR=getIntTagValue("widhtIR",element);
				int heightIR=getIntTagValue("heightIR",element);
				int widthOR=getIntTagValue("widthOR",element);
				int heightOR=getIntTagValue("heightOR",element);
				
				each.setWidthIR(widthIR);
				each.setHeightIR(heightIR);
				each.setWidthOR(widthOR);
				each.setHeightOR(heightOR);
				
				//set filter instance
				each.setFilterInstance(getTagValue("filterInstance",element));
				// Boolean.valueOf is true only for "true" in any case, so a missing chaining tag
				// gives false.
				each.setChaining(Boolean.valueOf(getTagValue("chaining",element).trim()));
				
				each.setFilterInstance(getTagValue("filterInstance",element));
				
				//set Function
				String functionName=getTagValue("functionName",element);				
				if(functionName!=null)
				{
					if(!functionName.equals(""))
					{
						Function currentFunction=new Function();
						// The Function and, below, the Filter carry the owning node's ID and also
						// hold a parent reference to the node.
						currentFunction.setID(ID);
						
						currentFunction.setFunctionName(functionName);
						String functionParameter=getTagValue("function_parameter",element);
						String displayFunctionParameter=Helper.decodeSign(functionParameter);
						
						// Here the parameter string is decoded with decodeSign before parsing. If
						// it yields no rows, the functionField and functionPattern pair is tried
						// instead.
						Vector vParameter=Helper.createFunctionParameter(displayFunctionParameter);
						currentFunction.setParent(each);
						each.setFunction(currentFunction);
						if(vParameter!=null)
						{
							currentFunction.setFieldRows(vParameter);						
						}else
						{
							//coba lagi dengan tag baru
							String field=getTagValue("functionField",element);
							String pattern=getTagValue("functionPattern",element);
							
							vParameter=Helper.createFunctionParameter(field,pattern);
							if(vParameter!=null)
							{
								currentFunction.setFieldRows(vParameter);								
							}//end if addFunctionParameter
							
						}//end if
					}//end if				
				}else
				{
					each.setFunction(null);
				}//end if function!=null
				
				//set Filter
				String filterName=getTagValue("filterName",element);
				if(filterName!=null)
				{
					if(!filterName.equals(""))
					{
						Filter currentFilter=new Filter();
						currentFilter.setID(ID);
						
						currentFilter.setFilterName(filterName);
						String filterParameter=getTagValueNoTrim("filter_predikat",element);
						// Each decodes the untrimmed predicate with decodeSign before parsing it,
						// so the text keeps its end spaces and is decoded.
						filterParameter=Helper.decodeSign(filterParameter);
						//hanya set jika predikat tidak kosong
						Vector vParameter=Helper.createFilterPredikat(filterParameter);
						
						if(vParameter!=null)
						{
							currentFilter.setFieldRows(vParameter);						
						}//end if add filter parameter
						currentFilter.setParent(each);
						each.setFilter(currentFilter);						
					}//end if filterName.equals("")				
				}else
				{
					each.setFilter(null);
				}//end if filterName!=null
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				each.setEnabled(Boolean.valueOf(enabledStr));				
				if(each.isEnabled())
				{
					each.getLabel().setTextColor(Color.BLACK);
				}else
				{
					each.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				each.setDescription(Helper.decodeSign(getTagValue("description",element)));
				each.setImage();
				this.subFlow.getMapFlow().put(ID, each);
				this.subFlow.addObject(each);
			}//end if
		}//end for		
		
	}//end method drawEach
	
	/**
	 * Builds a CombinerNode for each "Combiner" element: the common fields, selectors, grouping
	 * and combiner settings, the input-to-output mapping and box geometry. Its aggregates,
	 * combined condition and label list are added later by readAggregateCombiner, which finds the
	 * node in the flow map by this ID.
	 */
	public void drawCombiner(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("Combiner");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				CombinerNode combiner=new CombinerNode(label);
				combiner.getLabel().setText(label);
				combiner.setID(ID);
				combiner.setName(getTagValue("name",element));
				combiner.setPrevPipe(getTagValue("prevPipe",element));
				combiner.setType(getTagValue("type",element));
				combiner.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				combiner.setFlowName(currentFlowName);
				combiner.setInFields(getTagValue("inFields",element));
				combiner.setOutFields(getTagValue("outFields",element));
				combiner.setInFieldsType(getTagValue("inFieldsType",element));
				combiner.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				combiner.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set selector
				combiner.setFieldArgumentSelector(getTagValue("argumentSelector",element));
				combiner.setOutputFieldSelector(getTagValue("outputSelector",element));
				combiner.setFieldDeclaration(getTagValue("fieldDeclaration",element));
				
				//set grouping field,combinerfield,combiner Type dan max group
				combiner.setGroupField(getTagValue("groupField",element));
				// Combiner field, combiner type and max combine group are stored as raw strings;
				// no number parsing happens here.
				combiner.setCombinerField(getTagValue("combinerField", element));
				combiner.setCombinerType(getTagValue("combinerType", element));
				combiner.setMaxCombineGroup(getTagValue("maxCombineGroup", element));
				combiner.setInput2Output(getTagValue("input2Output", element));
				
				int posxIR=getIntTagValue("posxIR",element);
				int posyIR=getIntTagValue("posyIR",element);
				int posxOR=getIntTagValue("posxOR",element);
				int posyOR=getIntTagValue("posyOR",element);

				combiner.setPosxIR(posxIR);
				combiner.setPosyIR(posyIR);
				combiner.setPosxOR(posxOR);
				combiner.setPosyOR(posyOR);

				//set widht dan height
				int widthIR=getIntTagValue("widhtIR",element);
				int heightIR=getIntTagValue("heightIR",element);
				int widthOR=getIntTagValue("widthOR",element);
				int heightOR=getIntTagValue("heightOR",element);
				
				combiner.setWidthIR(widthIR);
				combiner.setHeightIR(heightIR);
				combiner.setWidthOR(widthOR);
				combiner.setHeightOR(heightOR);
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				combiner.setEnabled(Boolean.valueOf(enabledStr));
				combiner.setEnabled(Boolean.valueOf(enabledStr));
				if(combiner.isEnabled())
				{
					combiner.getLabel().setTextColor(Color.BLACK);
				}else
				{
					combiner.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				combiner.setDescription(Helper.decodeSign(getTagValue("description",element)));
				combiner.setImage();
				this.subFlow.getMapFlow().put(ID, combiner);
				this.subFlow.addObject(combiner);
			}//end if
		}//end for		
		
	}

	/**
	 * Method ini digunakan untuk me-load PreJoin file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawPackageGroup(Document ownerDocument) {
		// Handles the PreJoin elements. Besides the common fields it reads assertions, selectors,
		// the group field, box geometry, and the values field with the max group and list sizes,
		// all kept as strings.
		Element element;
		NodeList nl_PreJoin = ownerDocument.getElementsByTagName("PreJoin");
		for(int s = 0; s < nl_PreJoin.getLength() ; s++){
			Node node = nl_PreJoin.item(s);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				element = (Element)node;
				String label	= Helper.decodeSign(getTagValue("label",	element));
				String ID		= getTagValue("ID", element);
				String newID	= updateID(ID);
				PreJoinNode preJoin		= new PreJoinNode(label);
				preJoin.getLabel().setText(label);
				preJoin.setID(newID);
				preJoin.setName(getTagValue("name", element));
				preJoin.setPrevPipe(getTagValue("prevPipe", element));
				preJoin.setType(getTagValue("type", element));
				preJoin.setPipeName(getTagValue("pipeName", element));
				String flowName			= getTagValue("flowName", element);
				// A blank flowName takes the dropper-wide default, as in the other draw methods.
				flowName				= (flowName.trim().equals(""))?defaultFlowName:flowName;
				preJoin.setFlowName(flowName);
				preJoin.setInFields(getTagValue("inFields", element));
				preJoin.setOutFields(getTagValue("outFields", element));
				preJoin.setInFieldsType(getTagValue("inFieldsType", element));
				preJoin.setOutFieldsType(getTagValue("outFieldsType", element));
				String posx					= getTagValue("posx", element);
				String posy					= getTagValue("posy", element);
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
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
				// valuesField, maxGroupSize and maxListSize are kept as strings; a missing tag
				// stores "" rather than a number.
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
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				preJoin.setEnabled(Boolean.valueOf(enabledStr));
				preJoin.setEnabled(Boolean.valueOf(enabledStr));
				if(preJoin.isEnabled()) preJoin.getLabel().setTextColor(Color.BLACK);
				else preJoin.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				preJoin.setDescription(Helper.decodeSign(description));
		    	preJoin.setImage();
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
		// Handles the PostJoin elements: the same common fields as PreJoin, plus identity input
		// and output, the ungroup output and the ungroup position.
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
				postJoin.setLocation((int)(Double.parseDouble(posx)), (int)(Double.parseDouble(posy)));
				postJoin.setAssertionLevel(getTagValue("assertionLevel", element));
				postJoin.setAssertion(getTagValue("assertion", element));
				postJoin.setFieldArgumentSelector(getTagValue("argumentSelector", element));
				postJoin.setOutputFieldSelector(getTagValue("outputSelector", element));
				postJoin.setFieldDeclaration(getTagValue("fieldDeclaration", element));
				postJoin.setGroupField(getTagValue("groupField", element));
				// The identity and ungroup settings are stored as raw strings, exactly as written
				// in the file.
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
				int widthIR						= getIntTagValue("widhtIR", element);
				int heightIR					= getIntTagValue("heightIR", element);
				int widthOR						= getIntTagValue("widthOR", element);
				int heightOR					= getIntTagValue("heightOR", element);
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
		// Rebuilds the combiner's label list in the order of its outFields. It indexes the
		// combiner's aggregates by output field, then walks outFields left to right and keeps the
		// label of each field that has an aggregate. Comma-joined strings of input fields, output
		// types (label text before "(") and conditions are built alongside, but only listLabel is
		// handed to the combiner.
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
		// Each aggregate is keyed by its output field, so when two aggregates share one output
		// field only the later one remains in all three maps.
		for(int i = 0; i < aggVec.size(); i++){
			AggregateNode agg	= aggVec.get(i); 
			String inputField	= agg.getInputField();
			String label		= agg.getLabel().getText();
			String[] arrStr		= new String[2];
			arrStr[0]			= inputField;
			arrStr[1]			= label;
			
			String keyVal		= agg.getOutputField();
			ngambilAggregateByOutFields.put(keyVal, arrStr);
			ngambilconditionByOutFields.put(keyVal, agg.getCondition());
			ngambilLabelByOutFields.put(keyVal, agg.getLabel().getText());
		}
		// outFields is split on "," without trimming, so "total, cnt" yields " cnt", which matches
		// no aggregate output and contributes no label.
		String[] allOutFields = combiner.getOutFields().split(",");

		for(int i = 0;i < allOutFields.length;i++){
			String oriOutFields = allOutFields[i];
			
			String[] arrInputField = ngambilAggregateByOutFields.get(oriOutFields);
			System.out.println("TEST :"+ngambilAggregateByOutFields.get(oriOutFields));			
			String conditionF = ngambilconditionByOutFields.get(oriOutFields);
			
			String labelF = ngambilLabelByOutFields.get(oriOutFields);
			
			// A missing or blank condition becomes "-", so each matched field still fills one slot
			// in the joined condition string.
			if(conditionF == null) conditionF = "-";
			conditionF	= conditionF.trim();
			conditionF	= (conditionF.equals(""))?"-":conditionF;

			// Worked example: with outFields "total,cnt,extra", an aggregate for total with input
			// "price" and label "Sum(price)", and one for cnt with input "id" and label "Count",
			// the loop gives InField "price,id", outType "Sum,Count" and listLabel ["Sum(price)",
			// "Count"]. "extra" has no aggregate and is skipped.
			if(arrInputField != null){
				if(InField.equals("")){
					InField = arrInputField[0];
					// The output type is the label up to its first "(", so "Sum(price)" gives
					// "Sum"; a label with no parenthesis is used whole.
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
		combiner.setListLabel(listLabel);
	}
	
	/**
	 * Method ini digunakan untuk me-load Filter file dari format xml ke editor subflow
	 * @param ownerDocument
	 */
	public void drawFilter(Document ownerDocument) {
		// Builds a FilterNode for each "Filter" element. Besides the common fields it reads the
		// selectors, box geometry, the chaining and data-from-file flags, and optional Function
		// and Filter models that carry this node's ID.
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
				filter.setChaining	   (new Boolean(getTagValue("chaining",     element).trim()));
				// dataFromFile, like chaining, is true only for "true" ignoring case; a missing
				// tag gives false.
				filter.setDataFromFile (new Boolean(getTagValue("dataFromFile", element).trim()));
				filter.setFilterInstance(getTagValue("filterInstance", element));
				
				// functionName is never null from getTagValue, so the null branch does not set
				// anything for a missing tag. Only a non-empty name builds a Function.
				String functionNotSet = getTagValue("functionName", element);
				if(functionNotSet == null) filter.setFunction(null);
				else
				if(!functionNotSet.equals("")){
					
					Function function = new Function();
					function.setID(newID);
					function.setFunctionName(functionNotSet);
					String parameter	= getTagValue("function_parameter", element);
					// function_parameter is passed to createFunctionParameter here without
					// decodeSign, while drawEach and drawFunction decode it first.
					Vector vec_FunctionParameter					= Helper.createFunctionParameter(parameter);
					function.setParent(filter);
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
				if(FilterNotSet == null) filter.setFilter(null);
				else
				if(!FilterNotSet.equals("")){
					Filter filterx = new Filter();
					filterx.setID(newID);
					filterx.setFilterName(FilterNotSet);		
					// The predicate is read untrimmed and then decoded before
					// Helper.createFilterPredikat parses it into rows.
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
		// Builds a SplitFilterNode for each "SplitFilter" element, reading exactly the same tags
		// as drawFilter and attaching Function and Filter models the same way.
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
				// A missing dataFromFile tag gives "" and so false.
				splitfilter.setDataFromFile (new Boolean(getTagValue("dataFromFile", element).trim()));
				splitfilter.setFilterInstance(getTagValue("filterInstance", element));
				
				String functionNotSet = getTagValue("functionName", element);
				if(functionNotSet == null) splitfilter.setFunction(null);
				else
				if(!functionNotSet.equals("")){
					
					Function function = new Function();
					function.setID(newID);
					function.setFunctionName(functionNotSet);
					String parameter	= getTagValue("function_parameter", element);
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
				enabledStr 				= (enabledStr.equals(""))?"true":enabledStr ;
				splitfilter.setEnabled(Boolean.valueOf(enabledStr));
				splitfilter.setEnabled(Boolean.valueOf(enabledStr));
				if(splitfilter.isEnabled()) splitfilter.getLabel().setTextColor(Color.BLACK);
				else splitfilter.getLabel().setTextColor(Color.GRAY);
				String description		= getTagValue("description", element);
				splitfilter.setDescription(Helper.decodeSign(description));
				splitfilter.setImage();
				subFlow.getMapFlow().put(newID, splitfilter);
				subFlow.addObject(splitfilter);
			}
		}		
	}

	/**
	 * Builds a FunctionNode for each "Function" element, with the common fields, selectors, box
	 * geometry, chaining flag and optional Function and Filter models. Since getElementsByTagName
	 * searches at any depth, a "Function" element nested inside another node's element is also
	 * built here.
	 */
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
				tnode.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));						
				Function fi;
				Vector vRow;
				// set function model if any
				String functionName = getTagValue("functionName", eElement);
				if (functionName != null) {
					if (!functionName.equals("")) {
						fi = new Function();
						fi.setID(ID);
						fi.setFunctionName(functionName);
						String functionParameter = getTagValue("function_parameter",
								eElement);
						functionParameter = Helper.decodeSign(functionParameter);						
						// The parameter string is decoded before parsing; when it yields nothing,
						// functionField and functionPattern are tried instead.
						vRow = Helper.createFunctionParameter(functionParameter);
						fi.setParent(tnode);
						tnode.setFunction(fi);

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
						// The predicate is read untrimmed and, unlike in drawEach, passed on
						// without decodeSign.
						String filter_predikat = getTagValueNoTrim("filter_predikat", eElement);
						vRow = Helper.createFilterPredikat(filter_predikat);
						if (vRow != null)
							fl.setFieldRows(vRow);
						fl.setParent(tnode);
						tnode.setFilter(fl);
					}
				} else
					tnode.setFilter(null);				
				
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
	 * Builds a CodeFunctionNode for each "CodeFunction" element. It reads the same fields as
	 * drawFunction, plus four code sections: global variables, operate code, cleanup code and
	 * additional code.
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
				// Each of the four code sections passes through decodeSign before it is stored.
				// They are read with getTagValue, so whitespace at the start and end of each
				// section is trimmed away.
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
				tnode.setChaining(new Boolean(getTagValue("chaining", eElement).trim()));
				tnode.setFilterInstance(getTagValue("filterInstance", eElement));						
				Function fi;
				Vector vRow;
				// set function model if any
				String functionName = getTagValue("functionName", eElement);
				// The function name of every element is printed to standard output while loading.
				System.out.println("++++++FUNCTION NAME : "+functionName);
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
	 * Builds a TransNode for each "Split" element, with the common fields, selectors, box geometry
	 * and optional Function and Filter models. Unlike drawFunction, it reads no chaining flag or
	 * filter instance.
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
				if (functionName != null) {
					if (!functionName.equals("")) {
						fi = new Function();
						fi.setID(ID);
						fi.setFunctionName(functionName);
						String functionParameter = getTagValue("function_parameter",
								eElement);
						// Here function_parameter is parsed without decodeSign.
						vRow = Helper.createFunctionParameter(functionParameter);
						fi.setParent(tnode);
						tnode.setFunction(fi);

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
						// The predicate is read with getTagValue, so it is trimmed, and it is
						// parsed without decodeSign, unlike the untrimmed reads in the sibling
						// methods.
						String filter_predikat = getTagValue("filter_predikat", eElement);
						vRow = Helper.createFilterPredikat(filter_predikat);
						if (vRow != null)
							fl.setFieldRows(vRow);
						fl.setParent(tnode);
						tnode.setFilter(fl);
					}
				} else
					tnode.setFilter(null);				
				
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
		 * Builds a GroupByNode for each "Groupby" element: the common fields, group and sort
		 * fields, a reverse-order switch, a group name and a sort-order map parsed from
		 * "field:order" pairs.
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
				gbNode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				gbNode.setGroupFields(getTagValue("groupFields", eElement));
				gbNode.setSortFields(getTagValue("sortFields", eElement));
				String reverseOrder = getTagValue("reverseOrder", eElement);
				// Only the exact text "false" turns reverse order off, so a missing tag reads as
				// "" and sets reverse order on.
				if (reverseOrder.equals("false"))
					gbNode.setReverseOrder(false);
				else
					gbNode.setReverseOrder(true);
					
				String groupName = getTagValue("groupName", eElement);
				gbNode.setGroupName(groupName);
				
				// sort order is stored as "field:order" pairs separated by commas
				String sortOrder = getTagValue("sortOrder", eElement);
				if(!sortOrder.trim().equals("")) {
					String [] sortElement = sortOrder.split(",");
					for(int j = 0; j < sortElement.length; j++) {
						String sElt = sortElement[j];
						String [] sOrder = sElt.split(":");
						// Parsing works as in drawTopN, e.g. "name:asc" maps name→asc, but a term
						// with no colon has its index error printed instead of silently dropped.
						try {
						gbNode.getMapOrder().put(sOrder[0], sOrder[1]);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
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
				subFlow.getMapFlow().put(ID, gbNode);
				subFlow.addObject(gbNode);			
			}
		}
		
	}

	/**
	 * Builds a MergeNode for each "Merge" element, reading the same grouping, reverse-order,
	 * group-name and sort-order tags as drawGroupBy.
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
				mgNode.setLocation((int)Double.parseDouble(getTagValue("posx", eElement)), 
						          (int)Double.parseDouble(getTagValue("posy", eElement)));
				mgNode.setGroupFields(getTagValue("groupFields", eElement));
				mgNode.setSortFields(getTagValue("sortFields", eElement));
				String reverseOrder = getTagValue("reverseOrder", eElement);
				// As in drawGroupBy, any value but the exact text "false", including a missing
				// tag, turns reverse order on.
				if (reverseOrder.equals("false"))
					mgNode.setReverseOrder(false);
				else
					mgNode.setReverseOrder(true);
					
				String groupName = getTagValue("groupName", eElement);
				mgNode.setGroupName(groupName);
				
				// sort order is stored as "field:order" pairs separated by commas
				String sortOrder = getTagValue("sortOrder", eElement);
				if(!sortOrder.trim().equals("")) {
					String [] sortElement = sortOrder.split(",");
					for(int j = 0; j < sortElement.length; j++) {
						String sElt = sortElement[j];
						String [] sOrder = sElt.split(":");
						// A malformed "field:order" term is printed and skipped; the well-formed
						// terms around it still load.
						try {
						  mgNode.getMapOrder().put(sOrder[0], sOrder[1]);
						} catch (Exception e) { e.printStackTrace(); }
					}
				}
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
				subFlow.getMapFlow().put(ID, mgNode);
				subFlow.addObject(mgNode);			
			}
		}
		
	}

	/**
	 * Display CoGroup node labels and properties
	 */
	public void drawCoGroup(org.w3c.dom.Document doc){
		// Builds a CoGroupNode for each "Cogroup" element: the common fields, plus group fields,
		// the self-join count, declared fields, joiner, left and right sides with their group
		// fields, group name and common field, all as strings. The map of input fields per
		// incoming pipe is filled later by drawLinkPipe2Pipe.
		NodeList nList = doc.getElementsByTagName("Cogroup");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				String ID = updateID(getTagValue("ID", e));
				CoGroupNode cNode = new CoGroupNode(label);
				cNode.getLabel().setText(label);
				cNode.setID(ID);
				cNode.setName(getTagValue("name",e));
				cNode.setPrevPipe(getTagValue("prevPipe",e));
				cNode.setType(getTagValue("type", e));
				cNode.setPipeName(getTagValue("pipeName", e));
				String flowName = getTagValue("flowName", e);
				if (flowName.trim().equals("")){
					flowName = defaultFlowName;
				}
				
				cNode.setFlowName(flowName);
				cNode.setInFields(getTagValue("inFields", e));
				cNode.setOutFields(getTagValue("outFields", e));
				cNode.setInFieldsType(getTagValue("inFieldsType", e));
				cNode.setOutFieldsType(getTagValue("outFieldsType", e));
				cNode.setLocation((int)Double.parseDouble(getTagValue("posx", e)),
						(int)Double.parseDouble(getTagValue("posy", e)));
				cNode.setGroupFields(getTagValue("groupFields", e));
				// numSelfJoins is kept as a string, so no number check happens at load time.
				cNode.setNumSelfJoins(getTagValue("numSelfJoins", e));
				cNode.setDeclaredFields(getTagValue("declaredFields", e));
				cNode.setJoiner(getTagValue("joiner", e));
				cNode.setLhs(getTagValue("lhs", e));
				cNode.setLhsGroupFields(getTagValue("lhsGroupFields", e));
				cNode.setRhs(getTagValue("rhs", e));
				cNode.setRhsGroupFields(getTagValue("rhsGroupFields", e));
				cNode.setGroupName(getTagValue("groupName", e));
				cNode.setCommonField(getTagValue("commonField", e));
				String enabled = getTagValue("enabled", e).trim();

				if (enabled.equals(""))
					enabled = "true";

				cNode.setEnabled(Boolean.valueOf(enabled));
				
                cNode.setEnabled(Boolean.valueOf(enabled));
                
                if (cNode.isEnabled()) cNode.getLabel().setTextColor(Color.BLACK);
                else cNode.getLabel().setTextColor(Color.GRAY);
				
				String desc = getTagValue("description", e);
				desc = Helper.decodeSign(desc);
				cNode.setDescription(desc);
				cNode.setImage();
				subFlow.getMapFlow().put(ID, cNode);
				subFlow.addObject(cNode);
			}
		}
		
	}
	
	

	/**
	 * Display HashJoin node labels and properties
	 */
	public void drawHashJoin(org.w3c.dom.Document doc){
		// Builds a HashJoinNode for each "HashJoin" element, reading the same join tags as
		// drawCoGroup.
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
		// Builds an EveryNode for each "Every" element, with aggregator, buffer, selectors,
		// assertion settings, group and sort fields and box geometry. readAggregate later attaches
		// AggregateNodes to EveryNodes it finds in the flow map by this ID.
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
				// The tags here are "argumentFieldSelector", and the singular "groupField" and
				// "sortField", which feed setGroupFields and setSortFields.
				eNode.setArgumentFieldSelector(getTagValue("argumentFieldSelector", e));
				eNode.setOutputAggField(getTagValue("outputAggField", e));
				eNode.setGroupFields(getTagValue("groupField", e));
				eNode.setSortFields(getTagValue("sortField", e));

				int posXIR = getIntTagValue("posxIR", e);
				int posYIR = getIntTagValue("posyIR", e);
				int posXOR = getIntTagValue("posxOR", e);
				int posYOR = getIntTagValue("posyOR", e);
				eNode.setPosxIR(posXIR);
				eNode.setPosyIR(posYIR);
				eNode.setPosxOR(posXOR);
				eNode.setPosyOR(posYOR);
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
		// Builds a BufferNode for each "Buffer" element. It reads the Every tags plus new,
		// reference and new-type fields.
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
				// New, reference and new-type fields come from the singular tags "newField",
				// "refField" and "newFieldType".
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
		// Builds an HfsNode for each "Hfs" element and registers it in the HFS map, which the
		// Pipe2Hfs and Hfs2Pipe readers search for their HFS end.
		NodeList nList = doc.getElementsByTagName("Hfs");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
				String ID = getTagValue("ID", e);
				HfsNode hfsNode = new HfsNode(label);
				hfsNode.getLabel().setText(label);
				hfsNode.setID(ID);
				// fields is set here from "fields" and then set again further down from
				// "fieldNames" (default ""), so a file holding only "fields" ends with an empty
				// field list.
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
				// The three-argument getTagValue falls back only when the element or its text is
				// missing. For example, no fileType tag gives "Hfs", but "<fileType> </fileType>"
				// gives "" after trimming.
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
				// This later call wins over the "fields" value read near the top.
				hfsNode.setFields(fieldNames);
				hfsNode.setTableHeader(tableHeader);
				hfsNode.setHeaderDelimited(headerDelimited);
				hfsNode.setOutputFormat(outputFormat);
				hfsNode.setArgumentOrder(getTagValue("argumentOrder",e));
				hfsNode.setFieldGroupPartition(getTagValue("fieldGroupPartition",e));
				String sourceFields= getTagValue("sourceFields",e);
				// getTagValue never yields null, so a Scheme is attached on every load and holds
				// empty strings when the scheme tags are absent.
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
				hfsNode.setDescription(desc);
				hfsNode.setImage();
				// Only the HFS map holds these nodes; none goes into the flow map.
				subFlow.getMapHfs().put(ID, hfsNode);
				subFlow.addObject(hfsNode);

			}
		}
		
	}
	
	/**
	 * Display HfsSource node labels and properties
	 */
	public void drawHfsSource(org.w3c.dom.Document doc){
		// Builds an HfsSourceNode for each "HfsSource" element. It reads the Hfs tags except
		// fieldGroupPartition, and adds scheme class, delimiter, the combined flag and the
		// include-file flag.
		NodeList nList = doc.getElementsByTagName("HfsSource");
		for (int i = 0; i < nList.getLength(); i++) {
			Node n = nList.item(i);

			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)n;
				String label = Helper.decodeSign(getTagValue("label",e));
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
				// Scheme class and delimiter are decoded, unlike the directory and format values,
				// which are stored as read.
				String schemeClass = Helper.decodeSign(getTagValue("schemeClass",e));
				String delimiter   = Helper.decodeSign(getTagValue("delimiter",e));
				hfsNode.setDescription(desc);
				hfsNode.setSchemeClass(schemeClass);
				hfsNode.setDelimiter(delimiter);
				
				 // combined is parsed with Boolean.valueOf, so it is true only for "true" ignoring
				 // case.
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

    /**
     * Builds a MemoryTapNode for each "MemorySource" element: the Hfs tags plus scheme class,
     * delimiter and a decoded tuple value. Nodes go into the HFS map.
     */
    public void drawMemoryTapSource(Document element) {
        Node childNode;
        NodeList memoryTapSources = element.getElementsByTagName("MemorySource");
        for (int i = 0; i < memoryTapSources.getLength(); i++) {
            childNode = memoryTapSources.item(i);

            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                // The ID passes through updateID and is kept as read.
                String ID = updateID(getTagValue("ID", e));

                MemoryTapNode memoryTapSrc = new MemoryTapNode(label);
                memoryTapSrc.getLabel().setText(label);
                memoryTapSrc.setID(ID);
                memoryTapSrc.setFields(getTagValue("fields", e));
                memoryTapSrc.setSinkMode(getTagValue("sinkMode", e));
                memoryTapSrc.setHfsName(getTagValue("hfsName", e));
                memoryTapSrc.setType(getTagValue("type", e));
                memoryTapSrc.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                memoryTapSrc.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                memoryTapSrc.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                memoryTapSrc.setInputDir(inputDir);
                memoryTapSrc.setOutputDir(outputDir);
                memoryTapSrc.setTestDir(testDir);
                memoryTapSrc.setFileType(fileType);
                memoryTapSrc.setFields(fields);
                memoryTapSrc.setTableHeader(tableHeader);
                memoryTapSrc.setHeaderDelimited(headerDelimited);
                memoryTapSrc.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                memoryTapSrc.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    memoryTapSrc.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                memoryTapSrc.setEnabled(Boolean.valueOf(enabled));
                if (memoryTapSrc.isEnabled()) {
                    memoryTapSrc.getLabel().setTextColor(Color.BLACK);
                } else {
                    memoryTapSrc.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                // The tuple value is decoded like the description before it is stored.
                String tupleValue = Helper.decodeSign(getTagValue("tupleValue", e));

                memoryTapSrc.setTupleValue(tupleValue);
                memoryTapSrc.setDescription(description);
                memoryTapSrc.setSchemeClass(schemeClass);
                memoryTapSrc.setDelimiter(delimiter);
                memoryTapSrc.setImage();

                subFlow.getMapHfs().put(ID, memoryTapSrc);
                subFlow.addObject(memoryTapSrc);
            }

        }

    }

    /**
     * Builds a CustomSourceNode for each "CustomSource" element: the Hfs tags plus scheme class,
     * delimiter, incoming fields and an input format class.
     */
    public void drawCustomSource(Document element) {
        Node childNode;
        NodeList customSources = element.getElementsByTagName("CustomSource");
        for (int i = 0; i < customSources.getLength(); i++) {
            childNode = customSources.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = updateID(getTagValue("ID", e));
                CustomSourceNode customSrcNode = new CustomSourceNode(label);
                customSrcNode.getLabel().setText(label);
                customSrcNode.setID(ID);
                customSrcNode.setFields(getTagValue("fields", e));
                customSrcNode.setSinkMode(getTagValue("sinkMode", e));
                customSrcNode.setHfsName(getTagValue("hfsName", e));
                customSrcNode.setType(getTagValue("type", e));
                customSrcNode.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                customSrcNode.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                customSrcNode.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                customSrcNode.setInputDir(inputDir);
                customSrcNode.setOutputDir(outputDir);
                customSrcNode.setTestDir(testDir);
                customSrcNode.setFileType(fileType);
                customSrcNode.setFields(fields);
                customSrcNode.setTableHeader(tableHeader);
                customSrcNode.setHeaderDelimited(headerDelimited);
                customSrcNode.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                customSrcNode.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    customSrcNode.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                customSrcNode.setEnabled(Boolean.valueOf(enabled));
                if (customSrcNode.isEnabled()) {
                    customSrcNode.getLabel().setTextColor(Color.BLACK);
                } else {
                    customSrcNode.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                String incomingFields = Helper.decodeSign(getTagValue("incomingFields", e));
                // The tag is "InputFormatClass" with a capital letter, unlike the
                // "inputFormatClass" read by the JDBC methods; element names are case-sensitive,
                // so the spelling must match.
                String inputFormatClass = Helper.decodeSign(getTagValue("InputFormatClass", e));

                customSrcNode.setInputFormatClass(inputFormatClass);
                customSrcNode.setIncomingFields(incomingFields);
                customSrcNode.setDescription(description);
                customSrcNode.setSchemeClass(schemeClass);
                customSrcNode.setDelimiter(delimiter);
                customSrcNode.setImage();

                subFlow.getMapHfs().put(ID, customSrcNode);
                subFlow.addObject(customSrcNode);
            }

        }

    }

    /**
     * Builds a SeqNCSourceNode for each "SeqNCSource" element: the Hfs tags plus scheme class,
     * delimiter, incoming fields and an include-file flag.
     */
    public void drawSeqNCSource(Document element) {
        Node childNode;
        NodeList seqNCSources = element.getElementsByTagName("SeqNCSource");
        for (int i = 0; i < seqNCSources.getLength(); i++) {
            childNode = seqNCSources.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = updateID(getTagValue("ID", e));

                SeqNCSourceNode seqNCSrcNode = new SeqNCSourceNode(label);
                seqNCSrcNode.getLabel().setText(label);
                seqNCSrcNode.setID(ID);
                seqNCSrcNode.setFields(getTagValue("fields", e));
                seqNCSrcNode.setSinkMode(getTagValue("sinkMode", e));
                seqNCSrcNode.setHfsName(getTagValue("hfsName", e));
                seqNCSrcNode.setType(getTagValue("type", e));
                seqNCSrcNode.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                seqNCSrcNode.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");
                seqNCSrcNode.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                seqNCSrcNode.setInputDir(inputDir);
                seqNCSrcNode.setOutputDir(outputDir);
                seqNCSrcNode.setTestDir(testDir);
                seqNCSrcNode.setFileType(fileType);
                seqNCSrcNode.setFields(fields);
                seqNCSrcNode.setTableHeader(tableHeader);
                seqNCSrcNode.setHeaderDelimited(headerDelimited);
                seqNCSrcNode.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                seqNCSrcNode.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    seqNCSrcNode.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                seqNCSrcNode.setEnabled(Boolean.valueOf(enabled));
                if (seqNCSrcNode.isEnabled()) {
                    seqNCSrcNode.getLabel().setTextColor(Color.BLACK);
                } else {
                    seqNCSrcNode.getLabel().setTextColor(Color.GRAY);
                }

                String description = Helper.decodeSign(getTagValue("description", e));
                String schemeClass = Helper.decodeSign(getTagValue("schemeClass", e));
                String delimiter = Helper.decodeSign(getTagValue("delimiter", e));
                String incomingFields = Helper.decodeSign(getTagValue("incomingFields", e));
                // includeFile is decoded and then read by new Boolean, which is true only for
                // "true", ignoring case.
                String includeFile = Helper.decodeSign(getTagValue("includeFile", e));

                seqNCSrcNode.setIncludeFile(new Boolean(includeFile));
                seqNCSrcNode.setIncomingFields(incomingFields);
                seqNCSrcNode.setDescription(description);
                seqNCSrcNode.setSchemeClass(schemeClass);
                seqNCSrcNode.setDelimiter(delimiter);
                seqNCSrcNode.setImage();

                subFlow.getMapHfs().put(ID, seqNCSrcNode);
                subFlow.addObject(seqNCSrcNode);
            }

        }

    }

    /**
     * Builds an HfsSinkNode for each "HfsSink" element: the Hfs tags plus partition fields, part
     * delimiter, part index and incoming fields.
     */
    public void drawHfsSink(Document element) {
        Node childNode;
        NodeList sinkNodes = element.getElementsByTagName("HfsSink");
        for (int i = 0; i < sinkNodes.getLength(); i++) {
            childNode = sinkNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                HfsSinkNode hfsSink = new HfsSinkNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");

                hfsSink.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);
                hfsSink.setTestDir(testDir);
                hfsSink.setFileType(fileType);
                hfsSink.setFields(fields);
                hfsSink.setTableHeader(tableHeader);
                hfsSink.setHeaderDelimited(headerDelimited);
                hfsSink.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);
                // Partition fields, part delimiter, part index and incoming fields are stored as
                // raw trimmed strings.
                String partitionFields = getTagValue("fieldGroupPartition", e);
                hfsSink.setFieldGroupPartition(partitionFields);
                hfsSink.setPartDelimiter(getTagValue("partDelimiter", e));
                hfsSink.setPartIndex(getTagValue("partIndex", e));
                hfsSink.setIncomingFields(getTagValue("incomingFields", e));

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                hfsSink.setEnabled(Boolean.valueOf(enabled));
                if (hfsSink.isEnabled()) {
                    hfsSink.getLabel().setTextColor(Color.BLACK);
                } else {
                    hfsSink.getLabel().setTextColor(Color.GRAY);
                }
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));
                hfsSink.setImage();

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Builds a StdOutputTapNode for each "StdoutSink" element, reading exactly the same tags as
     * drawHfsSink and registering it in the HFS map.
     */
    public void drawStdOutputSink(Document element) {
        Node childNode;
        NodeList stdSinkNodes = element.getElementsByTagName("StdoutSink");
        for (int i = 0; i < stdSinkNodes.getLength(); i++) {
            childNode = stdSinkNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                StdOutputTapNode hfsSink = new StdOutputTapNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                String testDir = getTagValue("testdir", e);
                String outputWithDate = getTagValue("outputWithDate", e, "false");

                hfsSink.setOutputWithDate(new Boolean(outputWithDate));

                String fileType = getTagValue("fileType", e, "Hfs");
                String fields = getTagValue("fieldNames", e, "");
                String tableHeader = getTagValue("tableHeader", e, "");
                String headerDelimited = getTagValue("headerDelimited", e, "");
                String outputFormat = getTagValue("outputFormat", e, "");

                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);
                hfsSink.setTestDir(testDir);
                hfsSink.setFileType(fileType);
                hfsSink.setFields(fields);
                hfsSink.setTableHeader(tableHeader);
                hfsSink.setHeaderDelimited(headerDelimited);
                hfsSink.setOutputFormat(outputFormat);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);
                String partitionFields = getTagValue("fieldGroupPartition", e);
                hfsSink.setFieldGroupPartition(partitionFields);
                hfsSink.setPartDelimiter(getTagValue("partDelimiter", e));
                hfsSink.setPartIndex(getTagValue("partIndex", e));
                hfsSink.setIncomingFields(getTagValue("incomingFields", e));

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                String enabled = getTagValue("enabled", e).trim();
                if (enabled.equals("")) {
                    enabled = "true";
                }
                hfsSink.setEnabled(Boolean.valueOf(enabled));
                if (hfsSink.isEnabled()) {
                    hfsSink.getLabel().setTextColor(Color.BLACK);
                } else {
                    hfsSink.getLabel().setTextColor(Color.GRAY);
                }
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));
                hfsSink.setImage();

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Builds a CustomTapNode for each "Custom" element, with directories, argument order, a scheme
     * and the custom scheme settings from the "scheme_" tags. Unlike the other tap methods, it
     * sets no enabled state, label color or image.
     */
    public void drawCustomTap(Document element) {
        Node childNode;
        NodeList customTapNodes = element.getElementsByTagName("Custom");
        for (int i = 0; i < customTapNodes.getLength(); i++) {
            childNode = customTapNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);
                CustomTapNode hfsSink = new CustomTapNode(label);
                hfsSink.getLabel().setText(label);
                hfsSink.setID(ID);
                hfsSink.setFields(getTagValue("fields", e));

                hfsSink.setSinkMode(getTagValue("sinkMode", e));
                hfsSink.setHfsName(getTagValue("hfsName", e));
                hfsSink.setType(getTagValue("type", e));
                hfsSink.setPath(getTagValue("path", e));

                double tempPosx = Double.parseDouble(getTagValue("posx", e));
                double tempPosy = Double.parseDouble(getTagValue("posy", e));
                int posx = (int) tempPosx;
                int posy = (int) tempPosy;

                hfsSink.setLocation(posx, posy);

                String inputDir = getTagValue("inputdir", e);
                String outputDir = getTagValue("outputdir", e);
                hfsSink.setInputDir(inputDir);
                hfsSink.setOutputDir(outputDir);

                String argumentOrder = getTagValue("argumentOrder", e);
                hfsSink.setArgumentOrder(argumentOrder);

                String source_fields = getTagValue("sourceFields", e);
                if (source_fields != null) {
                    Scheme hfsScheme = new Scheme();
                    hfsScheme.setSourceFields(source_fields);
                    String sink_fields = getTagValue("sinkFields", e);
                    hfsScheme.setSinkFields(sink_fields);
                    String numSinkPart = getTagValue("numSinkPart", e);
                    hfsScheme.setNumSinkPart(numSinkPart);

                    hfsSink.setScheme(hfsScheme);
                }

                // scheme
                String customClassName = getTagValue("scheme_class", e);
                // Package, delimiter, input and output field values, and the output split fields
                // come from tags prefixed "scheme_" and are stored as read.
                String importPath = getTagValue("scheme_paket", e);
                String delimiter = getTagValue("scheme_delimiter", e);
                
                String infield = getTagValue("scheme_infield", e);
                String outfield = getTagValue("scheme_outfield", e);
                String outSpliteFields = getTagValue("scheme_outputSplitFields", e);

                hfsSink.setSchemeClassName(customClassName);
                hfsSink.setImportClass(importPath);
                hfsSink.setOutputField(outfield);
                hfsSink.setInputField(infield);
                hfsSink.setOuputSplitFields(outSpliteFields);
                hfsSink.setDelimiter(delimiter);

                
                // scheme_parameter is parsed by the same helper as function parameters, and the
                // HfsParameter is attached only when parsing yields rows.
                String parameterString = getTagValue("scheme_parameter", e);
                Vector paramRows = Helper.createFunctionParameter(parameterString);
                if(paramRows != null) {
                    HfsParameter param = new HfsParameter();
                    param.setParameterRows(paramRows);

                    hfsSink.setParameter(param);
                }

                // The description is decoded; every other value in this method is used as read.
                hfsSink.setDescription(Helper.decodeSign(getTagValue("description", e)));

                subFlow.getMapHfs().put(ID, hfsSink);
                subFlow.addObject(hfsSink);
            }

        }

    }

    /**
     * Builds a CollectorNode for each "Collector" element: instance name, host, user, type,
     * password, the save-to-HDFS switch, position, source and destination directories, pattern,
     * file list and name.
     */
    public void drawCollector(Document element) {
        Node childNode;
        NodeList collectorNodes = element.getElementsByTagName("Collector");
        for (int i = 0; i < collectorNodes.getLength(); i++) {
            childNode = collectorNodes.item(i);
            
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) childNode;
                String label = Helper.decodeSign(getTagValue("label", e));
                String ID = getTagValue("ID", e);

                CollectorNode collector = new CollectorNode(label);
                collector.getLabel().setText(label);
                collector.setID(ID);
                collector.setInstanceName(getTagValue("instanceName", e));
                collector.setHost(getTagValue("host", e));
                collector.setUser(getTagValue("user", e));
                collector.setType(getTagValue("type", e));
                collector.setPassword(getTagValue("password", e));

                String saveToHdfs = getTagValue("saveToHDFS", e);
                // Only the exact text "false" clears the flag; any other value, including a
                // missing tag, leaves the collector's own default.
                if (saveToHdfs.equals("false")) {
                    collector.setSaveToHDFS(false);
                }

                // getDoubleTagValue gives 0 for a missing or non-numeric position, so a collector
                // without posx is placed at 0 instead of aborting the load as the other draw
                // methods do.
                int posx = (int) getDoubleTagValue("posx", e);
                int posy = (int) getDoubleTagValue("posy", e);

                collector.setLocation(posx, posy);

                collector.setSourceDir(getTagValue("sourceDir", e));
                collector.setDestinationDir(getTagValue("destinationDir", e));
                collector.setPattern(getTagValue("pattern", e));
                collector.setListFile(getTagValue("listFile", e));
                collector.setName(getTagValue("name", e));

                // Collectors go in the HFS map, which drawLinkCollector2Hfs searches first for the
                // fromID.
                subFlow.getMapHfs().put(ID, collector);
                subFlow.addObject(collector);
            }

        }

    }

	/**
	 * Builds an HBaseNode for each "HBase" element, with its table and node names and an
	 * HBaseScheme made of key fields, family names and value fields that carries the node's ID.
	 */
	public void drawHBase(Document xmlDocument) {
		Node node;
		HBaseNode hbaseNode;
		HBaseScheme sche;
		Element elem;
		String nodeLabel;
		String id;
		NodeList nl = xmlDocument.getElementsByTagName("HBase");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				id = getTagValue("ID", elem);

				hbaseNode = new HBaseNode(nodeLabel);

				hbaseNode.getLabel().setText(nodeLabel);
				hbaseNode.setID(id);
				hbaseNode.setFields(getTagValue("fields", elem));
				hbaseNode.setSinkMode(getTagValue("sinkMode", elem));
				hbaseNode.setHfsName(getTagValue("hfsName", elem));
				hbaseNode.setType(getTagValue("type", elem));
				hbaseNode.setPath(getTagValue("path", elem));

				hbaseNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				hbaseNode.setTableName(getTagValue("tableName", elem));
				hbaseNode.setNodeName(getTagValue("nodeName", elem));

				// schema element
				String schmKeyFields = getTagValue("schmKeyFields", elem);
				// schmKeyFields is never null from getTagValue, so an HBaseScheme is attached even
				// when the schema tags are missing.
				if(schmKeyFields != null){
					sche = new HBaseScheme();
					sche.setKeyFields(schmKeyFields);
					sche.setFamilyNames(getTagValue("schmFamilyNames", elem));
					sche.setValueFields(getTagValue("schmValueFields", elem));
					sche.setHbaseID(id);
					hbaseNode.setHBaseScheme(sche);
				}
				hbaseNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				hbaseNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(id, hbaseNode);
				subFlow.addObject(hbaseNode);
			}
		}
	}

	/**
	 * draw all rat nodes
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawRat(Document xmlDocument) {
		// Registers a CDRNode for each "Rat" element in the HFS map, with the tap fields, input
		// and output directories, position and argument order.
		Node node;
		CDRNode ratNode;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("Rat");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				ratNode = new CDRNode(nodeLabel);

				ratNode.getLabel().setText(nodeLabel);
				ratNode.setID(nodeId);
				ratNode.setFields(getTagValue("fields", elem));
				ratNode.setSinkMode(getTagValue("sinkMode", elem));
				ratNode.setHfsName(getTagValue("hfsName", elem));
				ratNode.setType(getTagValue("type", elem));
				ratNode.setPath(getTagValue("path", elem));

				double x = Double.parseDouble(getTagValue("posx", elem));
				double y = Double.parseDouble(getTagValue("posy", elem));

				String inputDir = getTagValue("inputdir", elem);
				String outputDir = getTagValue("outputdir", elem);
				ratNode.setInputDir(inputDir);
				ratNode.setOutputDir(outputDir);

				ratNode.setLocation((int) x, (int) y);
				ratNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				ratNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, ratNode);
				subFlow.addObject(ratNode);
			}
		}
	}

	/**
	 * draw all jdbc sink node
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawJdbcSink(Document xmlDocument) {
		// Builds a JDBCSinkNode for each "JdbcSink" element: connection settings, batch size,
		// table and node names, then a JDBCSinkScheme and a TableDesc that both carry the node's
		// ID.
		Node node;
		JDBCSinkNode jdbcSinkNode;
		TableDesc tableDesc;
		JDBCSinkScheme jdbcSinkScheme;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("JdbcSink");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				jdbcSinkNode = new JDBCSinkNode(nodeLabel);

				jdbcSinkNode.getLabel().setText(nodeLabel);
				jdbcSinkNode.setID(nodeId);
				jdbcSinkNode.setFields(getTagValue("fields", elem));
				jdbcSinkNode.setSinkMode(getTagValue("sinkMode", elem));
				jdbcSinkNode.setHfsName(getTagValue("hfsName", elem));
				jdbcSinkNode.setType(getTagValue("type", elem));
				jdbcSinkNode.setPath(getTagValue("path", elem));

				jdbcSinkNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				// Connection URL, user name, password and driver class are stored as read;
				// batchSize stays a string.
				jdbcSinkNode.setConnectionUrl(getTagValue("connectionUrl", elem));
				jdbcSinkNode.setUsername(getTagValue("userName", elem));
				jdbcSinkNode.setPassword(getTagValue("password", elem));
				jdbcSinkNode.setDriverClassName(getTagValue("driverClassName", elem));
				jdbcSinkNode.setBatchSize(getTagValue("batchSize", elem));
				jdbcSinkNode.setSinkMode(getTagValue("sinkMode", elem));
				jdbcSinkNode.setTableName(getTagValue("tableName", elem));
				jdbcSinkNode.setNodeName(getTagValue("nodeName", elem));

				// schema element
				String inputFormatClass = getTagValue("inputFormatClass", elem);
				// getTagValue never returns null, so the scheme and the table description below
				// are built on every load, with empty strings for absent tags.
				if(inputFormatClass != null){
					jdbcSinkScheme = new JDBCSinkScheme();
					jdbcSinkScheme.setJdbcID(nodeId);
					jdbcSinkScheme.setInputFormatClass(inputFormatClass);
					jdbcSinkScheme.setOutputFormatClass(getTagValue("outputFormatClass", elem));
					jdbcSinkScheme.setColumnFields(getTagValue("columnFields", elem));
					jdbcSinkScheme.setColumns(getTagValue("columns", elem));
					jdbcSinkScheme.setOrderBy(getTagValue("orderBy", elem));
					jdbcSinkScheme.setConditions(getTagValue("conditions", elem));
					jdbcSinkScheme.setLimit(getTagValue("limit", elem));
					jdbcSinkScheme.setUpdateByFields(getTagValue("updateByFields", elem));
					jdbcSinkScheme.setUpdateBy(getTagValue("updateBy", elem));
					jdbcSinkScheme.setSelectQuery(getTagValue("selectQuery", elem));
					jdbcSinkScheme.setCountQuery(getTagValue("countQuery", elem));
					jdbcSinkNode.setJDBCScheme(jdbcSinkScheme);
				}
				
				// table desc
				String descTableName = getTagValue("descTableName", elem);
				// The table description carries the same node ID as the scheme, so both can be
				// tied back to this sink.
				if(descTableName != null){
					tableDesc = new TableDesc();
					tableDesc.setJdbcID(nodeId);
					tableDesc.setTableName(descTableName);
					tableDesc.setColumnNames(getTagValue("columnNames", elem));
					tableDesc.setColumnDefs(getTagValue("columnDefs", elem));
					tableDesc.setPrimaryKeys(getTagValue("primaryKeys", elem));
					jdbcSinkNode.setTableDesc(tableDesc);
				}

				jdbcSinkNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				jdbcSinkNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, jdbcSinkNode);
				subFlow.addObject(jdbcSinkNode);
			}
		}
	}

	/**
	 * draw all jdbc source node
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawJdbcSource(Document xmlDocument) {
		// Builds a JDBCSourceNode for each "JdbcSource" element, reading the same connection,
		// scheme and table-description tags as drawJdbcSink.
		Node node;
		JDBCSourceNode jdbcSourceNode;
		TableDesc tableDesc;
		JDBCSourceScheme jdbcSourceScheme;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("JdbcSource");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				jdbcSourceNode = new JDBCSourceNode(nodeLabel);

				jdbcSourceNode.getLabel().setText(nodeLabel);
				jdbcSourceNode.setID(nodeId);
				jdbcSourceNode.setFields(getTagValue("fields", elem));
				jdbcSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				jdbcSourceNode.setHfsName(getTagValue("hfsName", elem));
				jdbcSourceNode.setType(getTagValue("type", elem));
				jdbcSourceNode.setPath(getTagValue("path", elem));

				jdbcSourceNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				jdbcSourceNode.setConnectionUrl(getTagValue("connectionUrl", elem));
				jdbcSourceNode.setUsername(getTagValue("userName", elem));
				jdbcSourceNode.setPassword(getTagValue("password", elem));
				jdbcSourceNode.setDriverClassName(getTagValue("driverClassName", elem));
				jdbcSourceNode.setBatchSize(getTagValue("batchSize", elem));
				jdbcSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				jdbcSourceNode.setTableName(getTagValue("tableName", elem));
				jdbcSourceNode.setNodeName(getTagValue("nodeName", elem));

				// schema element
				String inputFormatClass = getTagValue("inputFormatClass", elem);
				// As in the sink, inputFormatClass is never null here, so a JDBCSourceScheme is
				// attached on every load.
				if(inputFormatClass != null){
					jdbcSourceScheme = new JDBCSourceScheme();
					jdbcSourceScheme.setJdbcID(nodeId);
					jdbcSourceScheme.setInputFormatClass(inputFormatClass);
					jdbcSourceScheme.setOutputFormatClass(getTagValue("outputFormatClass", elem));
					jdbcSourceScheme.setColumnFields(getTagValue("columnFields", elem));
					jdbcSourceScheme.setColumns(getTagValue("columns", elem));
					jdbcSourceScheme.setOrderBy(getTagValue("orderBy", elem));
					jdbcSourceScheme.setConditions(getTagValue("conditions", elem));
					jdbcSourceScheme.setLimit(getTagValue("limit", elem));
					jdbcSourceScheme.setUpdateByFields(getTagValue("updateByFields", elem));
					jdbcSourceScheme.setUpdateBy(getTagValue("updateBy", elem));
					jdbcSourceScheme.setSelectQuery(getTagValue("selectQuery", elem));
					jdbcSourceScheme.setCountQuery(getTagValue("countQuery", elem));
					jdbcSourceNode.setJDBCScheme(jdbcSourceScheme);
				}
				
				// table desc
				String descTableName = getTagValue("descTableName", elem);
				if(descTableName != null){
					tableDesc = new TableDesc();
					tableDesc.setJdbcID(nodeId);
					tableDesc.setTableName(descTableName);
					tableDesc.setColumnNames(getTagValue("columnNames", elem));
					tableDesc.setColumnDefs(getTagValue("columnDefs", elem));
					tableDesc.setPrimaryKeys(getTagValue("primaryKeys", elem));
					jdbcSourceNode.setTableDesc(tableDesc);
				}

				jdbcSourceNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				jdbcSourceNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, jdbcSourceNode);
				subFlow.addObject(jdbcSourceNode);
			}
		}
	}

	/**
	 * draw all xml source node
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawXmlSource(Document xmlDocument) {
		// Builds an XmlSourceNode for each "XmlSource" element, with its XML tag, content tag,
		// column fields, input and test directories and argument order.
		Node node;
		XmlSourceNode xmlSourceNode;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("XmlSource");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				xmlSourceNode = new XmlSourceNode(nodeLabel);

				xmlSourceNode.getLabel().setText(nodeLabel);
				xmlSourceNode.setID(nodeId);
				xmlSourceNode.setFields(getTagValue("fields", elem));
				xmlSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				xmlSourceNode.setHfsName(getTagValue("hfsName", elem));
				xmlSourceNode.setType(getTagValue("type", elem));
				xmlSourceNode.setPath(getTagValue("path", elem));

				xmlSourceNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				xmlSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				xmlSourceNode.setNodeName(getTagValue("nodeName", elem));

				// xmlTag and contentTag are the element names the node will handle; they are
				// stored as trimmed strings.
				xmlSourceNode.setXmlTag(getTagValue("xmlTag", elem));
				xmlSourceNode.setContentTag(getTagValue("contentTag", elem));
				xmlSourceNode.setColumnFields(getTagValue("columnFields", elem));

				xmlSourceNode.setInputDir(getTagValue("inputdir", elem));
				xmlSourceNode.setTestDir(getTagValue("testdir", elem));
				xmlSourceNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				xmlSourceNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, xmlSourceNode);
				subFlow.addObject(xmlSourceNode);
			}
		}
	}
	
	/**
	 * Builds a CompositeNode for each "Composite" element, with join type, column fields, a custom
	 * key-value string and its on/off switch, directories and argument order.
	 */
	public void drawCompositeSource(Document xmlDocument) {
		Node node;
		CompositeNode compositeSourceNode;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("Composite");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				compositeSourceNode = new CompositeNode(nodeLabel);

				compositeSourceNode.getLabel().setText(nodeLabel);
				compositeSourceNode.setID(nodeId);
				compositeSourceNode.setFields(getTagValue("fields", elem));
				compositeSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				compositeSourceNode.setHfsName(getTagValue("hfsName", elem));
				compositeSourceNode.setType(getTagValue("type", elem));
				compositeSourceNode.setPath(getTagValue("path", elem));

				compositeSourceNode.setLocation((int) Double
						.parseDouble(getTagValue("posx", elem)),
						(int) Double.parseDouble(getTagValue("posy", elem)));
				compositeSourceNode.setSinkMode(getTagValue("sinkMode", elem));
				compositeSourceNode.setNodeName(getTagValue("nodeName", elem));

				compositeSourceNode.setJoinType(getTagValue("joinType", elem));
				compositeSourceNode.setColumnFields(getTagValue("columnFields",
						elem));
				compositeSourceNode.setCustomKV(getTagValue("customKV", elem));
				boolean b = false;
				try {
					// Boolean.parseBoolean does not throw. It is true only for "true" ignoring
					// case, so a missing useCustomKV gives false.
					b = Boolean.parseBoolean(getTagValue("useCustomKV", elem));
				} catch (Exception e) {

				}
				compositeSourceNode.setUseCustomKV(b);
				compositeSourceNode.setInputDir(getTagValue("inputdir", elem));
				compositeSourceNode.setTestDir(getTagValue("testdir", elem));
				compositeSourceNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				compositeSourceNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, compositeSourceNode);
				subFlow.addObject(compositeSourceNode);
			}
		}
	}

	/**
	 * draw all xml sink node
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawXmlSink(Document xmlDocument) {
		// Builds an XmlSinkNode for each "XmlSink" element, with XML, content and start tags,
		// column fields, output and test directories, partition fields and incoming fields.
		Node node;
		XmlSinkNode xmlSinkNode;
		Element elem;
		String nodeLabel;
		String nodeId;
		NodeList nl = xmlDocument.getElementsByTagName("XmlSink");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				nodeLabel = Helper.decodeSign(getTagValue("label", elem));
				nodeId = getTagValue("ID", elem);

				xmlSinkNode = new XmlSinkNode(nodeLabel);

				xmlSinkNode.getLabel().setText(nodeLabel);
				xmlSinkNode.setID(nodeId);
				xmlSinkNode.setFields(getTagValue("fields", elem));
				xmlSinkNode.setSinkMode(getTagValue("sinkMode", elem));
				xmlSinkNode.setHfsName(getTagValue("hfsName", elem));
				xmlSinkNode.setType(getTagValue("type", elem));
				xmlSinkNode.setPath(getTagValue("path", elem));

				xmlSinkNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				xmlSinkNode.setSinkMode(getTagValue("sinkMode", elem));
				xmlSinkNode.setNodeName(getTagValue("nodeName", elem));

				xmlSinkNode.setXmlTag(getTagValue("xmlTag", elem));
				xmlSinkNode.setContentTag(getTagValue("contentTag", elem));
				xmlSinkNode.setColumnFields(getTagValue("columnFields", elem));
				xmlSinkNode.setStartTag(getTagValue("startTag", elem));
				xmlSinkNode.setOutputDir(getTagValue("outputdir", elem));
				xmlSinkNode.setTestDir(getTagValue("testdir", elem));
				xmlSinkNode.setArgumentOrder(getTagValue("argumentOrder", elem));
				
				// Partition and incoming fields are read just as in drawHfsSink.
				xmlSinkNode.setFieldGroupPartition(getTagValue("fieldGroupPartition", elem)); // partition
				xmlSinkNode.setIncomingFields(getTagValue("incomingFields", elem));
				xmlSinkNode.setDescription(Helper.decodeSign(getTagValue(
						"description", elem)));
				subFlow.getMapHfs().put(nodeId, xmlSinkNode);
				subFlow.addObject(xmlSinkNode);
			}
		}
	}

	/**
	 * link two pipe node
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawLinkPipe2Pipe(Document xmlDocument) {
		// Joins processing nodes named by each "Pipe2Pipe" element, drawing the link and recording
		// the neighbour relation on both nodes.
		HashMap mapFlow = subFlow.getMapFlow();
		Node node;
		Element elem;

		NodeList nl = xmlDocument.getElementsByTagName("Pipe2Pipe");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				String fromId = getTagValue("fromID", elem);
				String toId = getTagValue("toID", elem);
				String color = getTagValue("color", elem);

				// Both ends must be in the flow map and must be PipeNode instances. A missing ID
				// gives null, and getPort below then throws NullPointerException, which escapes
				// this method and ends openXMLFile's remaining steps. A non-PipeNode entry throws
				// ClassCastException with the same effect.
				PipeNode fromNode = (PipeNode) mapFlow.get(fromId);
				PipeNode toNode = (PipeNode) mapFlow.get(toId);

				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				// The links are fixed: they cannot be relinked by dragging, and they have an
				// arrowhead only at the target end.
				link.setRelinkable(false);
				link.setArrowHeads(false, true);
				/*
				 * store linkage information with related pipe node
				 */
				if (color.equals("red")) {
					// Red here and pink below also mark the target node as rejected. Black and
					// gray only choose the pen, and any other color string leaves the link's
					// default pen.
					link.setPen(JGoPen.red);
					toNode.setRejectedNode(true);
				} else if (color.equals("black")) {
					link.setPen(JGoPen.black);
				} else if (color.equals("gray")) {
					link.setPen(JGoPen.gray);
				} else if (color.equals("pink")) {
					link.setPen(JGoPen.pink);
					toNode.setRejectedNode(true);
				}
				// The link is kept in the sub-flow's pipe-to-pipe list as well as drawn, and each
				// end node records the other as next or previous node.
				subFlow.getPipe2PipeLink().add(link);
				fromNode.addNextNode(toNode);
				toNode.addPrevNode(fromNode);
				subFlow.addObject(link);

				// if node is cogroup node, save and set the outfields from
				// input
				// pipe
				if (toNode instanceof CoGroupNode) {
					// The source's outFields are captured at link time under the source's ID, so a
					// second link from the same pipe overwrites the same key.
					CoGroupNode cn = (CoGroupNode) toNode;
					cn.getMapInputField().put(fromNode.getID(),
							fromNode.getOutFields());
				}
			}
		}
	}

	/**
	 * link from pipe to hfs
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawLinkPipe2Hfs(Document xmlDocument) {
		// Connects a pipe to an HFS node for each "Pipe2Hfs" element. The pipe end is taken from
		// the flow map and the HFS end from the HFS map.
		HashMap mapFlow = subFlow.getMapFlow();
		HashMap mapHfs = subFlow.getMapHfs();
		Node node;
		Element elem;
		NodeList nl = xmlDocument.getElementsByTagName("Pipe2Hfs");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				String fromId = getTagValue("fromID", elem);
				String toId = getTagValue("toID", elem);

				// A missing ID or an entry of another type throws here or at getPort, and that
				// exception ends the load in openXMLFile.
				PipeNode fromNode = (PipeNode) mapFlow.get(fromId);
				HfsNode toNode = (HfsNode) mapHfs.get(toId);

				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				link.setRelinkable(false);
				link.setArrowHeads(false, true);

				// Each pipe records the HFS node as its next node, and the HFS node records the
				// pipe as its previous one. drawLinkHfs2Pipe runs afterwards and flips the source
				// and destination flags for any HFS node that also feeds a pipe.
				fromNode.setNextHfsNode(toNode);
				toNode.setPrevPipe(fromNode);
				// the hfs node is the destination node of cascade
				toNode.setDestination(true);
				toNode.setSource(false);

				subFlow.addObject(link);
			}
		}
	}

	/**
	 * link hfs node to a pipe
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void drawLinkHfs2Pipe(Document xmlDocument) {
		// Connects an HFS node to a pipe for each "Hfs2Pipe" element. The HFS end is taken from
		// the HFS map and the pipe end from the flow map.
		HashMap mapFlow = subFlow.getMapFlow();
		HashMap mapHfs = subFlow.getMapHfs();
		Node node;
		Element elem;
		NodeList nl = xmlDocument.getElementsByTagName("Hfs2Pipe");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				String fromId = getTagValue("fromID", elem);
				String toId = getTagValue("toID", elem);

				// As in drawLinkPipe2Hfs, a missing or mistyped end throws and aborts the rest of
				// the load.
				HfsNode fromNode = (HfsNode) mapHfs.get(fromId);
				PipeNode toNode = (PipeNode) mapFlow.get(toId);

				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				link.setRelinkable(false);
				link.setArrowHeads(false, true);

				// Because this reader runs after drawLinkPipe2Hfs, the source flag set here wins
				// for an HFS node that has both an incoming and an outgoing pipe.
				fromNode.setNextPipe(toNode);
				toNode.setPrevHfsNode(fromNode);
				// the hfs node is the source node of cascade
				fromNode.setSource(true);
				fromNode.setDestination(false);
				subFlow.addObject(link);
			}
		}
	}

	/**
	 * load flow property
	 * 
	 * @param xmlDocument
	 *            the document of xml
	 */
	public void loadFlowProperty(Document xmlDocument) {
		// Copies the flow-level settings into the view's FlowProperty fields directly. If several
		// "FlowProperty" elements exist, each overwrites the previous one, so the last one wins.
		FlowProperty flowProperty = subFlowView.getFlowProperty();
		Node node;
		Element elem;
		NodeList nl = xmlDocument.getElementsByTagName("FlowProperty");
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elem = (Element) node;

				String reducerNumber = getTagValue("ReducerNumber", elem);
				String mapNumber = getTagValue("MapNumber", elem);
				String actionInputDir = getTagValue("actionInputDir", elem);
				String compressType = getTagValue("compresstype", elem);
				String graphDisplay = getTagValue("graphDisplay", elem);
				String jobTrackerUrl = getTagValue("jobTrackerUrl", elem);
				String mapOutputCompressed = getTagValue("mapOutputCompressed",
						elem);

				String description = getTagValue("description", elem);
				String logPath = getTagValue("logPath", elem);

				// Reducer and map counts stay strings, so "" is stored when a tag is missing.
				flowProperty.ReducerNumber = reducerNumber;
				flowProperty.MapNumber = mapNumber;
				flowProperty.actionInputDir = actionInputDir;
				flowProperty.compresstype = compressType;
				flowProperty.description = description;
				flowProperty.logPath = logPath;
				// graphDisplay and mapOutputCompressed become true only for the exact text "true";
				// a missing tag gives false.
				if (graphDisplay.equals("true")) {
					flowProperty.graphDisplay = true;
				} else {
					flowProperty.graphDisplay = false;
				}

				flowProperty.jobTrackerUrl = jobTrackerUrl;
				if (mapOutputCompressed.equals("true")) {
					flowProperty.mapOutputCompressed = true;
				} else {
					flowProperty.mapOutputCompressed = false;
				}
			}
		}
	}
	
	/**
	 * Draws each "Collector2Hfs" link from a collector to an HFS node and records the HFS node as
	 * the collector's next target.
	 */
	public void drawLinkCollector2Hfs(Document doc){
		HashMap mapHfs = subFlow.getMapHfs();
        NodeList nodeLst = doc.getElementsByTagName("Collector2Hfs");
        
        for (int s = 0; s < nodeLst.getLength(); s++) {

            Node fstNode = nodeLst.item(s);
            
            if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
            	  
                Element fstElmnt = (Element) fstNode;
                // Both IDs are trimmed before lookup, so IDs padded with spaces still match.
                String fromID = getTagValue("fromID", fstElmnt).trim();
                // An entry under toID that is not an HfsNode throws ClassCastException. A missing
                // entry gives null, and the check below then skips the link.
                HfsNode toNode = (HfsNode) mapHfs.get(getTagValue("toID", fstElmnt).trim());
                // drawCollector keeps collectors in the hfs map, readPipeNode in the flow map
                Object fromNode = mapHfs.containsKey(fromID) ? mapHfs.get(fromID) : subFlow.getMapFlow().get(fromID);
                // A link is made only when the source is a collector and the target exists; other
                // Collector2Hfs elements are ignored instead of failing the load.
                if (fromNode instanceof CollectorNode && toNode != null) {
                    JGoLink link = new JGoLink(((CollectorNode) fromNode).getPort(), toNode.getPort());
                    link.setArrowHeads(false, true);
                    ((CollectorNode) fromNode).setNextHfs(toNode);
                    subFlow.addObject(link);
                }
        }
	}
  }
	/**
	 * Builds the transform operations inside Each nodes in two passes. First each "Transform"
	 * element becomes a TransformNode, attached to its parent EachNode when that parent is
	 * present. Then each transform's nextIDS list is resolved against all transforms read, so
	 * forward references work. Finally each "Identity" element adds an IdentityLink to its parent
	 * EachNode.
	 */
	public void readTransform(Document doc){
		// Keyed by transform ID; a duplicate ID replaces the earlier transform for next-node
		// lookups, but both stay attached to their parent.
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
                int x=0,y=0;
                try {
					// Positions here are parsed as ints, not doubles, so "40" works but "40.0"
					// throws. If posx parses and posy fails, x keeps its value and y stays 0, e.g.
					// "40" and "7.5" give (40, 0).
					x=Integer.parseInt(xposStr);
					y=Integer.parseInt(yposStr);
					
				} catch (Exception e) {}
                
                // inputCount and outputCount default to 2 when they are missing or not whole
                // numbers.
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
				// extraInfo is decoded with decodeSymbool, a different helper from the decodeSign
				// used for the other strings.
				tn.setExtraInfo(Helper.decodeSymbool(extraInfo));
				
				// All transforms are collected before any nextIDS is resolved, because a transform
				// can name one that appears later in the document.
				initTransformNode.put(tID, tn);
				
				// The parent is looked up in the flow map filled by readPipeNode. A transform
				// whose parent is missing is still kept for next-node linking but is attached to
				// no node. A parent that is not an EachNode throws ClassCastException.
				EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
				if(eachNode!=null){
					eachNode.getTranformOpr().add(tn);
					eachNode.getMapTrans().put(tn.getID(), tn);
				}
				
            }
	  }
        
	  // HashMap iteration order over transforms is not fixed, but each transform's successors are
	  // added in the order its own nextIDS lists them.
	  for (TransformNode tNode: initTransformNode.values()) {
		  String nextIDStr=tNode.getNextIDS();
		  // Worked example: nextIDS "t2,t3" adds the transforms with IDs t2 and t3 as successors,
		  // in that order. An ID with no Transform element yields null, which is passed to
		  // addNextNode as is. An empty string adds nothing.
		  if(!nextIDStr.equals("")){
			  String[] splNextIDS = nextIDStr.split(",");
			  for(int i=0;i<splNextIDS.length;i++){
				  TransformNode nextNode = initTransformNode.get(splNextIDS[i]);
				  tNode.addNextNode(nextNode);
			  }
		  }
	  } 
        
      // Identity links are read after all transforms, but they depend only on their parent node.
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
              
              
              // Unlike transforms, an Identity element requires its parent to be in the flow map:
              // a missing parent gives null, getIdentityOpr then throws, and the load stops in
              // openXMLFile.
              EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
              eachNode.getIdentityOpr().add(il);
          }
     }
}
	/**
	 * Attaches one RMTransformInfo to the parent EachNode for each "RMTransform" element. Each
	 * holds the input, output and type fields and the two field indices.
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
                                
                // Both indices become 0 when they are missing or not integers.
                int inputFieldIndex = getIntTagValue("inputFieldIndex",fstElmnt);
                int outputFieldIndex = getIntTagValue("outputFieldIndex",fstElmnt);
                
				RMTransformInfo rmInfo=new RMTransformInfo(inputField,outputField,typeField,inputFieldIndex,outputFieldIndex);
				                               
                // Entries whose parent is missing are dropped without notice; a parent that is not
                // an EachNode throws ClassCastException.
                EachNode eachNode = (EachNode) subFlow.getMapFlow().get(parentID);
				if(eachNode!=null){
					eachNode.getRMTranformInfo().add(rmInfo);
                }
			 }
        }
	}
	/**
	 * Attaches AggregateNodes to their parent EveryNode for each "Aggregate" element, then
	 * IdentityLinks for each "IdentityAgg" element.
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
					// Positions are integers only. A decimal value leaves that coordinate, and any
					// coordinate after it, at 0.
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
				// The condition goes through encodeSign, whereas label and parameter go through
				// decodeSign.
				agg.setCondition(Helper.encodeSign(condition));
				agg.setConditionType(conditionType);
				
								
				// An aggregate whose parent is missing is dropped; a parent that is not an
				// EveryNode throws ClassCastException.
				EveryNode everyNode = (EveryNode) subFlow.getMapFlow().get(parentID);
				if(everyNode!=null){
					everyNode.getAggOpr().add(agg);
				}
            }
	   }
	      
	      // Identity links for Every nodes are read after all aggregates, using the separate
	      // "IdentityAgg" tag.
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
	              
	              
	              // A missing parent gives null here, and the call throws, ending the load in
	              // openXMLFile.
	              EveryNode everyNode = (EveryNode) subFlow.getMapFlow().get(parentID);
	              everyNode.getIdentityOpr().add(il);
	          }
	      }
	}
	/**
	 * Attaches aggregates to Combiner nodes from "AggregateCombiner" elements, then sets each
	 * combiner's joined condition string and its label list ordered by outFields, and finally adds
	 * identity links from "IdentityAggCombiner" elements.
	 */
	public void readAggregateCombiner(Document doc){
		NodeList nodeLst = doc.getElementsByTagName("AggregateCombiner");
        
		CombinerNode combiner = null;
		// Per combiner ID: combinerConditionTmp holds the comma-joined conditions in document
		// order, and mapStrAgg holds output field → aggregate label.
		Map<String, String> combinerConditionTmp = new HashMap<String, String>();
		Map<String, Map<String, String>> mapStrAgg = new HashMap<String, Map<String, String>>();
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
                // The raw condition is kept for the AggregateNode, while this copy is normalised
                // for the joined string.
                String combinedCondition = condition;
                String conditionType  = getTagValue("conditionType", fstElmnt);
                
                // Keyed by parent and output field. A later entry with the same output replaces the earlier
                // label.
                if(!mapStrAgg.containsKey(parentID))
                	mapStrAgg.put(parentID, new HashMap<String, String>());
                mapStrAgg.get(parentID).put(aggFields, nodeLabel);
                
                // an empty condition is kept as "-" so positions in the combined list stay aligned
                if(combinedCondition==null)
                	combinedCondition = "-";
                if(combinedCondition.trim().equals(""))
                	combinedCondition = "-";
                
                // Worked example: three AggregateCombiner elements for parent C1 with conditions
                // "x>1", "" and "y<2" give the joined condition "x>1,-,y<2".
                if(!combinerConditionTmp.containsKey(parentID))
                	combinerConditionTmp.put(parentID, combinedCondition);
                else
                	combinerConditionTmp.put(parentID, combinerConditionTmp.get(parentID)+","+combinedCondition);
                
                // The raw condition and condition type of every element are logged through
                // Helper.debug.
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
				
								
				// The combined condition and label list below are set on each parent combiner that
				// is in the flow map.
				combiner = (CombinerNode) subFlow.getMapFlow().get(parentID);
				// An aggregate whose parent is missing is not attached, although its condition and
				// label were already recorded in the two maps above.
				if(combiner!=null){
					combiner.getAggOpr().add(agg);
				}
            }
	   }
	  
  	// Runs once per parent ID seen above. Parents missing from the flow map are skipped, and a
  	// parent that is not a CombinerNode throws ClassCastException.
  	for(String combinerID : combinerConditionTmp.keySet()){
		combiner = (CombinerNode) subFlow.getMapFlow().get(combinerID);
		if(combiner==null)
			continue;
		combiner.setCombinerCondition(combinerConditionTmp.get(combinerID));
	
		ArrayList<String> listStrAgg = new ArrayList<String>();
		// Worked example: outFields "a,b" with mapStrAgg {b→"Sum", a→"Count"} gives ["Count",
		// "Sum"]. A field with no aggregate adds nothing, and fields are not trimmed, so " b"
		// would not match "b".
		String [] outFields =  combiner.getOutFields().split(",");
		for(int i=0;i<outFields.length;i++){
			String label = mapStrAgg.get(combinerID).get(outFields[i]);
			if(label!=null)
				listStrAgg.add(label);
		}
		combiner.setListLabel(listStrAgg);
		
	}
  	
  	 // Identity links for combiners come from their own "IdentityAggCombiner" tag.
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
           
           
           // A missing parent gives null, and the call throws, ending the load in openXMLFile.
           combiner = (CombinerNode) subFlow.getMapFlow().get(parentID);
           combiner.getIdentityOpr().add(il);
           
          
       }
  }
  	  
	}
	
	/**
	 * Returns the trimmed text of the first descendant element with the given tag, searched at any
	 * depth in document order. A missing element, an empty element, or a first child without a
	 * value (such as a child element) all give "". For example, "<ID> n1 </ID>" gives "n1".
	 * Because the search is not limited to direct children, a nested element with the same tag
	 * that comes first in the document would be read instead.
	 */
	public static String getTagValue(String sTag, Element eElement) {
		String returnStr="";
		try {
			// Any failure along this chain, whether there is no such element or no child, lands in
			// the catch and returns "".
			NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
			Node nValueList = nlList.item(0);
			        
			returnStr = nValueList.getNodeValue().trim();
			
		} catch (Exception e) {
			return returnStr;
		}
		
		return returnStr;
	}
	/**
	 * Same lookup, but the text is returned untrimmed, so " a = b " keeps its spaces; a missing
	 * tag still gives "".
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
	 * Returns defaultValue only when the element or its text node is missing. Whitespace-only text
	 * trims to "" and is returned as "", not as the default.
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
	 * Parses the trimmed text as a double, returning 0 on any failure.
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
	 * Accepts only whole numbers: "12" gives 12, while "12.0", "" or a missing tag give 0.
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
	 * Like getIntTagValue, but falls back to the given default instead of 0, e.g. a missing
	 * "inputCount" with default 2 gives 2.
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
	 * Parses a long. On any failure it returns the fixed 10000000 set at the start, whatever
	 * defaultValue is passed, so the argument does not change the result.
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
