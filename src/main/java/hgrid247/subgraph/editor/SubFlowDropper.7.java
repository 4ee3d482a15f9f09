package hgrid247.subgraph.editor;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPen;
import hgrid247.editor.FlowProperty;
import hgrid247.node.CDRNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CompositeNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HfsNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.JDBCSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.TableDesc;
import hgrid247.node.XmlSinkNode;
import hgrid247.node.XmlSourceNode;
import hgrid247.scheme.HBaseScheme;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.scheme.JDBCSourceScheme;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rebuilds a saved sub flow by turning each node and link element of an XML document into editor
 * objects. The hfs-style nodes must be drawn before the link methods run, because those methods
 * find their end points by ID in the sub flow maps.
 */
public class SubFlowDropper {

	private SubFlowView subFlowView;
	private SubFlow subFlow;

	/**
	 * Reads every "HBase" element into an HBaseNode. The node is registered in the map of hfs
	 * nodes under its ID, so a later element with the same ID replaces the earlier entry in the
	 * map. Both nodes are still added to the view.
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

				// Coordinates are stored as decimal text and truncated toward zero, so 120.7
				// becomes 120 and -3.9 becomes -3. Text that is not a number makes
				// Double.parseDouble throw, and so does a missing value.
				hbaseNode.setLocation((int) Double.parseDouble(getTagValue(
						"posx", elem)), (int) Double.parseDouble(getTagValue(
						"posy", elem)));
				hbaseNode.setTableName(getTagValue("tableName", elem));
				hbaseNode.setNodeName(getTagValue("nodeName", elem));

				// schema element
				String schmKeyFields = getTagValue("schmKeyFields", elem);
				// A scheme is attached only when the key fields are present; otherwise the node
				// keeps no HBaseScheme from this element. The scheme carries the node ID so it can
				// be matched back to this node.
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

				// Both coordinates are parsed before the directories are read, so malformed
				// position text fails the element before any directory is set.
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
				// The JDBC scheme is built only when inputFormatClass is present. Its other fields
				// are read only in that case, even if they appear alone.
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
				// The table description is optional in the same way and is keyed on descTableName.
				// It is independent of the scheme block above, so a node can carry either one,
				// both or neither.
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
				// The scheme is created only when inputFormatClass is present, as for the sink.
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
				// The table description is optional and depends only on descTableName.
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
	 * Reads every "Composite" element into a CompositeNode and registers it among the hfs nodes
	 * like the other sources.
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
				// Defaults to false. Boolean.parseBoolean gives true only for "true" in any letter
				// case, and gives false for null or any other text.
				boolean b = false;
				try {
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
		// The pipe nodes in the flow map must already be loaded, since each link end is looked up
		// there by ID.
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

				PipeNode fromNode = (PipeNode) mapFlow.get(fromId);
				PipeNode toNode = (PipeNode) mapFlow.get(toId);

				// Links cannot be reattached by the user and draw an arrow only at the target end.
				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				link.setRelinkable(false);
				link.setArrowHeads(false, true);
				/*
				 * store linkage information with related pipe node
				 */
				if (color.equals("red")) {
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
				// Only pipe-to-pipe links are kept in this list. The hfs links below are added to
				// the view alone.
				subFlow.getPipe2PipeLink().add(link);
				// The next and previous relations are recorded in both directions so the graph can
				// be walked either way.
				fromNode.addNextNode(toNode);
				toNode.addPrevNode(fromNode);
				subFlow.addObject(link);

				// if node is cogroup node, save and set the outfields from
				// input
				// pipe
				if (toNode instanceof CoGroupNode) {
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
		// Both maps must already be filled: pipes in the flow map, and hfs-style nodes from the
		// draw methods in the hfs map.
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

				PipeNode fromNode = (PipeNode) mapFlow.get(fromId);
				HfsNode toNode = (HfsNode) mapHfs.get(toId);

				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				link.setRelinkable(false);
				link.setArrowHeads(false, true);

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
		// Both maps must already be filled before hfs nodes can be linked to pipes.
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

				HfsNode fromNode = (HfsNode) mapHfs.get(fromId);
				PipeNode toNode = (PipeNode) mapFlow.get(toId);

				JGoLink link = new JGoLink(fromNode.getPort(), toNode.getPort());
				link.setRelinkable(false);
				link.setArrowHeads(false, true);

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
		// Writes into the view's existing FlowProperty object. If the document holds several
		// FlowProperty elements, the last one wins.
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

				flowProperty.ReducerNumber = reducerNumber;
				flowProperty.MapNumber = mapNumber;
				flowProperty.actionInputDir = actionInputDir;
				flowProperty.compresstype = compressType;
				flowProperty.description = description;
				flowProperty.logPath = logPath;
				// The match is case-sensitive, so "TRUE" yields false. A missing graphDisplay
				// value throws here, after the text fields above have already been assigned.
				if (graphDisplay.equals("true")) {
					flowProperty.graphDisplay = true;
				} else {
					flowProperty.graphDisplay = false;
				}

				flowProperty.jobTrackerUrl = jobTrackerUrl;
				// This uses the same case-sensitive rule as graphDisplay, so only the exact text
				// "true" turns compression on.
				if (mapOutputCompressed.equals("true")) {
					flowProperty.mapOutputCompressed = true;
				} else {
					flowProperty.mapOutputCompressed = false;
				}
			}
		}
	}
}
