/*
 * Models one FTP collection step as a diagram node and turns its connection settings into lines of
 * Java source. Setters fill plain string fields. createAssembly checks that the required fields
 * are non-empty, marks the node valid or not, and emits statements on an FTPRunner variable named
 * after the instance name, passing each value through escapeLiteral. Imports the generated code
 * needs go into importMap, keyed so each is recorded once. setNextHfs links this node to the
 * following HfsNode in both directions.
 */
package hgrid247.node;

import com.nwoods.jgo.JGoIconicNode;

import java.awt.Rectangle;
import java.util.HashMap;

public class CollectorNode extends JGoIconicNode {

	private String instanceName = "";
	private String host = "";
	private String user = "";
	private String password = "";
	private String sourceDir = "";
	private String destinationDir = "";
	private String pattern = "";
	private String listFile = "";
	private String name = "";
	private String type = "";
	private HashMap importMap = new HashMap();
	private boolean validNode = false;
	private HGridCanvas parentView = null;
	private HfsNode nextHfs = null;
	private String nodeID = "";
	/**
	 * Shared by every instance. Only the no-argument constructor increments it, so nodes built
	 * from a label text are not counted, and getCounter reports the same total from any instance.
	 */
	private static int counter=0;
	
	private boolean saveToHDFS = true;

	public CollectorNode() {

		counter++;
	}
	
	public int getCounter()
	{
		return counter;
	}
	
	/**
	 * Sets up a resizable node with a 40 by 40, bold, 16-point label holding nodeText, and an icon
	 * loaded from this class's own package.
	 */
	public CollectorNode(String nodeText) {

		super(nodeText);
		type = nodeText;
		getLabel().setBold(true);
		Rectangle rect = new Rectangle();
		rect.setBounds(0, 0, 40, 40);
		setBoundingRect(rect);
		getLabel().setBoundingRect(rect);
		getLabel().setAlignment(0);
		getLabel().setFontSize(16);
		getLabel().setText(nodeText);

		// Uppercased after the label is set, so a text of "ftp" shows as ftp on the label while
		// getType returns FTP.
		type = type.toUpperCase();
		setResizable(true);
		getImage().loadImage(CollectorNode.class.getResource("ftp_icon.gif"), false);

	}
	public void setID(String nodeID)
	{
		this.nodeID =nodeID;
	}
	
	public String getID()
	{
		return nodeID;
	}

	public String getInstanceName() {

		return instanceName;
	}

	public void setInstanceName(String nodeName) {

		this.instanceName = nodeName;
	}

	public String getHost() {

		return host;
	}

	public void setHost(String host) {

		this.host = host;
	}

	public String getUser() {

		return user;
	}

	public void setUser(String user) {

		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {

		return password;
	}

	public void setSourceDir(String sourceDir) {

		this.sourceDir = sourceDir;
	}

	public String getSourceDir() {

		return sourceDir;
	}

	public void setDestinationDir(String destinationDir) {

		this.destinationDir = destinationDir;
	}

	public String getDestinationDir() {

		return destinationDir;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	public void setListFile(String listFile) {
		this.listFile = listFile;
	}

	public String getListFile() {
		return listFile;
	}

	public void setName(String name) {

		this.name = name;
	}

	public String getName() {

		return name;
	}

	public void setType(String type) {

		this.type = type;
	}

	public String getType() {

		return type;
	}

	public HashMap getImportMap() {
		return importMap;
	}

	public void setValidNode(boolean validNode) {

		this.validNode = validNode;
	}

	public boolean isValidNode() {

		return validNode;
	}

	public void setParentView(HGridCanvas parentView) {

		this.parentView = parentView;
	}

	public HGridCanvas getParentView() {

		return parentView;
	}

	/**
	 * Also points the given node back at this collector; passing null clears only the forward
	 * link.
	 */
	public void setNextHfs(HfsNode node) {

		nextHfs = node;

		if (node != null) {

			node.setPervCollector(this);
		}
	}

	public HfsNode getNextHfs() {

		return nextHfs;
	}

	/**
	 * Reports a key as present only when it maps to a non-null value.
	 */
	public boolean importExist(String text) {

		boolean isExist = false;
		Object temp = null;

		if ((temp = importMap.get(text)) != null) {
			isExist = true;
		}

		return isExist;

	}

	/**
	 * The first value stored for a key wins; later calls with the same key are ignored.
	 */
	public void addToImportMap(String text1, String text2) {

		if (!importExist(text1)) {

			importMap.put(text1, text2);
		}

	}
	public void setSaveToHDFS(boolean saveToHDFS) {
		
		this.saveToHDFS=saveToHDFS;
	}
	public boolean isSaveToHDFS() {
		
		return saveToHDFS;
	}
	
	
	/**
	 * Builds the statements for one FTPRunner variable. Validity is reset on each call, so a node
	 * whose required fields were cleared becomes invalid again.
	 */
	public String createAssembly() {
		String compIns = "        FTPRunner " + getInstanceName() + " = new FTPRunner();\n";
		setValidNode(false);

		// Host, user, password, source and destination directories are all required. If any is
		// empty, only the bare declaration line is returned under the header.
		if (!getHost().equals("") && !getUser().equals("")
				&& !getPassword().equals("") && !getSourceDir().equals("")
				&& !getDestinationDir().equals("")) {
			addToImportMap("Collection", "cascading.solusi247.collection.*");
			setValidNode(true);

			// Values are escaped for Java string literals before they are placed in the
			// generated source. Pattern and list
			// file may be empty and are still emitted.
			compIns = compIns + "        " + getInstanceName()
					+ ".setHost(\"" + escapeLiteral(getHost()) + "\");\n";
			compIns = compIns + "        " + getInstanceName() + ".setUser(\""
					+ escapeLiteral(getUser()) + "\");\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".setPasswd(\"" + escapeLiteral(getPassword()) + "\");\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".setSrcDir(\"" + escapeLiteral(getSourceDir()) + "\");\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".setDestDir(\"" + escapeLiteral(getDestinationDir()) + "\");\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".setPattern(\"" + escapeLiteral(getPattern()) + "\");\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".setListFile(\"" + escapeLiteral(getListFile()) + "\");\n";
			// Written only when saving to HDFS is turned off; with the default true, no call
			// appears.
			if(!isSaveToHDFS())compIns +="        " + getInstanceName()
					+ ".setSaveToHDFS(false" +");\n";
			// The runner is initialized, made to collect, then quit, in that order.
			compIns = compIns + "        " + getInstanceName()
					+ ".initialize();\n";
			compIns = compIns + "        " + getInstanceName()
					+ ".collect();\n";
			compIns += "        " + getInstanceName() + ".quit();\n";
		}

		compIns = "     /*Collection instance of " + getLabel().getText()
				+ "*/\n" + compIns + "\n";

		return compIns;

	}

	/**
	 * Escapes backslash, double quote, newline, carriage return and tab with their usual escapes,
	 * and other characters below 0x20 as three-digit octal. So a"b becomes a\"b, and character
	 * 0x01 becomes \001.
	 */
	private static String escapeLiteral(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\%03o", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

}
