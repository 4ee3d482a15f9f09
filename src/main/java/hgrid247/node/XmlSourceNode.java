/*
 * Turns one XML source configuration into Java source text for a Cascading flow, and also produces
 * HTML documentation and saved XML fragments. createAssembly builds the generated code in a fixed
 * order. It first gets a Fields declaration from columnFieldsInstance and a scheme from
 * xmlSchemeInstance. It then adds a property-backed path variable and an XMLTap or XMLCombineTap
 * declaration, chosen by the combined flag. Along the way it registers imports through
 * addToImportMap and resets, then appends to, the static HGridWindow.parameterCount, commandLine
 * and mapIO. wtite2CSD and prepareForCopy emit the tag set that readFromCSD reads back, and
 * showDialog edits the settings through XmlSourceDialog.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.XmlSourceDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class XmlSourceNode extends HfsNode {

	/**
	 * Element name passed both to the generated scheme and to the generated tap constructor.
	 */
	private String xmlTag = "";
	private String contentTag = "";
	/**
	 * Comma-separated column names; surrounding spaces are trimmed when code is generated.
	 */
	private String columnFields = "";
	private String nodeName = "";
	/**
	 * Selects the XMLCombineScheme/XMLCombineTap classes instead of XMLScheme/XMLTap; includeFile
	 * only affects output when this is true.
	 */
	private boolean combined = false;
	private boolean includeFile = false;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public boolean isCombined() {
		return combined;
	}

	public void setCombined(boolean combined) {
		this.combined = combined;
	}

	public boolean isIncludeFile() {
		return includeFile;
	}

	public void setIncludeFile(boolean includeFile) {
		this.includeFile = includeFile;
	}

	public String getColumnFields() {
		return columnFields;
	}

	public void setColumnFields(String columnFields) {
		this.columnFields = columnFields;
	}

	public String getContentTag() {
		return contentTag;
	}

	public void setContentTag(String contentTag) {
		this.contentTag = contentTag;
	}

	public String getXmlTag() {
		return xmlTag;
	}

	public void setXmlTag(String xmlTag) {
		this.xmlTag = xmlTag;
	}

	public XmlSourceNode() {
		super();
		setNodeType(Node.XMLTAPSOURCE);
		setType("XMLSOURCE");
		label = "xmlsource";
	}

	public XmlSourceNode(String ID) {
		super(ID);
		setNodeType(Node.XMLTAPSOURCE);
		this.getImage().loadImage(
				JDBCSourceNode.class
						.getResource("ic_xmlread.png"), false);
		setImageName("ic_xmlread.png");
		setType("XMLSOURCE");
		label = "xmlsource";
	}

	/**
	 * Quotes and trims each comma-separated token, so "tid, deduction" becomes Fields
	 * columnsFields_<last six chars of nodeId> = new Fields("tid", "deduction"). An empty
	 * columnFields yields new Fields(). nodeId must hold at least six characters or substring
	 * throws.
	 */
	public String columnFieldsInstance() {
		int len = nodeId.length();
		String nodeShortId = this.nodeId.substring(len - 6, len);

		StringBuffer stringBuffer = new StringBuffer();
		// "tid","deduction"
		StringTokenizer tokenizer = new StringTokenizer(columnFields, ",");
		// Tokens are counted up front so the ", " separator is skipped after the last one.
		int n = tokenizer.countTokens();
		String nt = "";
		int iC = 0;
		while (tokenizer.hasMoreElements()) {
			nt = (String) tokenizer.nextElement();
			stringBuffer.append("\"" + nt.trim() + "\"");
			iC++;
			if (iC < n)
				stringBuffer.append(", ");
		}

		String columnFieldsAll = stringBuffer.toString();
		String strColumnField = "      Fields columnsFields_" + nodeShortId
				+ " = new Fields(" + columnFieldsAll + ");\n";

		// Registers imports as a side effect, so generated code depends on this method having run.
		this.addToImportMap("Fields", "cascading.tuple.Fields");
		this.addToImportMap("cascading.solusi247.xml",
				"cascading.solusi247.xml.*");
		return strColumnField;

	}

	/**
	 * Returns the Fields line followed by a scheme declaration whose variable name (xmlScheme_ or
	 * xmlCombineScheme_ plus the same six-character suffix) must match what createAssembly uses
	 * for the tap.
	 */
	public String xmlSchemeInstance() {
		int len = nodeId.length();
		String nodeShortId = this.nodeId.substring(len - 6, len);

		String columnStructure = columnFieldsInstance();
		String xmlScheme = "";

		if (combined == false) {
			xmlScheme = "      XMLScheme xmlScheme_" + nodeShortId
					+ " = new XMLScheme(" + "columnsFields_" + nodeShortId
					+ ",\"" + xmlTag + "\",\"" + contentTag + "\");\n";
		} else {
			// The fourth argument packs the flag and the inherited delimiter into one string, e.g.
			// includeFile true with delimiter ";" gives "Yes,;".
			String inclFile = "";
			if (includeFile == true)
				inclFile = "Yes" + "," + delimiter;
			else
				inclFile = "No" + "," + delimiter;
			xmlScheme = "      XMLCombineScheme xmlCombineScheme_"
					+ nodeShortId + " = new XMLCombineScheme("
					+ "columnsFields_" + nodeShortId + ",\"" + xmlTag + "\",\""
					+ contentTag + "\",\"" + inclFile + "\");\n";
		}
		String result = columnStructure + xmlScheme;
		return result;
	}

	@Override
	public String createAssembly() {
		// A disabled node emits no code but still counts as valid.
		if (!isEnabled()) {
			setValidNode(true);
			return "";
		}

		// Shared static counters are cleared here and then appended to below, so their final
		// values reflect this call only.
		HGridWindow.parameterCount = 0;
		HGridWindow.commandLine = "";
		int len = nodeId.length();
		String nodeShortId = this.nodeId.substring(len - 6, len);

		int sourceOrder = 0;

		HGridCanvas tempDocument = this.getParentView();
		Vector sourceList = tempDocument.sourceGenerator.getTapSource();
		Vector sinkList = tempDocument.sourceGenerator.getTapSink();

		String strPath = "";
		String ioVar = "";

		// Argument position comes from the canvas map keyed by this node's ID; with no entry it
		// becomes the empty string.
		Integer index = (Integer) parentView.mapHfsPos.get(this.getID());
		if (index != null)
			this.setArgumentOrder(index + "");
		else
			this.setArgumentOrder("");

		// As a source, an empty input directory makes the path args[argumentOrder] and, when an
		// argument path is set, adds a "<label> " placeholder to commandLine for each pass.
		// Otherwise the quoted directory is used literally.
		if (this.isSource()) {

			ArrayList arrSource = new ArrayList();
			for (int i = 0; i < sourceList.size(); i++) {
				sourceList.get(i);
				arrSource.add(this.getID());
			}

			Collections.sort(arrSource);
			for (int i = 0; i < sourceList.size(); i++) {
				HfsNode sNode = (HfsNode) tempDocument.getMapHfs().get(arrSource.get(i));

				if (getInputDir().equals("")) {
					if (sNode == this) {
						strPath = "args[" + getArgumentOrder() + "]";
						String inputPath = "     inputPath[" + sourceOrder + "]=input_" + getHfsName() + ";\n";
						ioVar = "input_" + getHfsName();
					}
					if (this.isHasArgumentPath()) {
						sourceOrder++;
						HGridWindow.parameterCount++;
						HGridWindow.commandLine = HGridWindow.commandLine + "<"
								+ getLabel().getText() + "> ";
					}
				} else {
					if (sNode == this) {
						strPath = "\"" + getInputDir() + "\"";
						String inputPath = "     inputPath[" + sourceOrder + "]=input_" + getHfsName() + ";\n";
						ioVar = "input_" + getHfsName();
					}
					if (this.isHasArgumentPath()) {

					}
				}

			}

		} else {
			// As a sink, this node's argument flags are still counted once per entry of the source
			// list before the sink list is walked.
			for (int i = 0; i < sourceList.size(); i++) {
				sourceList.get(i);

				if (this.isHasArgumentPath() && getInputDir().equals("")) {
					sourceOrder++;
					HGridWindow.parameterCount++;
					HGridWindow.commandLine = HGridWindow.commandLine + "<"
							+ getLabel().getText() + "> ";
				}
			}

			ArrayList arrSource = new ArrayList();

			for (int i = 0; i < sinkList.size(); i++) {
				sinkList.get(i);
				arrSource.add(this.getID());
			}

			Collections.sort(arrSource);

			for (int i = 0; i < sinkList.size(); i++) {
				HfsNode sNode = (HfsNode) tempDocument.getMapHfs().get(arrSource.get(i));

				if (getOutputDir().equals("")) {
					if (sNode == this) {
						strPath = "args[" + getArgumentOrder() + "]";
						String outputPath = "     outputPath[" + i + "]=output_" + getHfsName() + ";\n";
						ioVar = "output_" + getHfsName();
					}

					if (this.isHasArgumentPath() && getOutputDir().equals("")) {
						HGridWindow.parameterCount++;
						HGridWindow.commandLine = HGridWindow.commandLine + "<"
								+ getLabel().getText() + "> ";
					}
				} else {
					if (sNode == this) {
						// With the date option, the path expression gets a run-time suffix, e.g.
						// "/out" becomes "/out"+"_"+timeNow2String().
						if (isOutputWithDate() == false) {
							strPath = "\"" + getOutputDir() + "\"";
							String outputPath = "     outputPath[" + i + "]=output_" + getHfsName() + ";\n";
							ioVar = "output_" + getHfsName();
						} else {
							strPath = "\"" + getOutputDir() + "\"+\"_\"+timeNow2String()";
							String outputPath = "     outputPath[" + i + "]=output_" + getHfsName() + ";\n";
							ioVar = "output_" + getHfsName();
						}
					}

					if (this.isHasArgumentPath() && getOutputDir().equals("")) {
						HGridWindow.parameterCount++;
						HGridWindow.commandLine = HGridWindow.commandLine + "<"
								+ getLabel().getText() + "> ";
					}
				}

			}
		}

		String indent = "     ";
		// Stays false if anything below throws, and is set true only after all code text is built.
		setValidNode(false);

		// The generated program reads the path from props under the variable name and falls back
		// to strPath. For example, input_orders with args[0] gives String
		// input_orders=props.getProperty("input_orders",args[0]);
		String paramLine = "     String " + ioVar + "=props.getProperty(\""
				+ ioVar + "\"," + strPath + ");\n";
		
		// Records the variable name and its path expression in the static map shared across nodes.
		HGridWindow.mapIO.put(ioVar, strPath);

		Fields srcFields = new Fields(getFields());
		String subFlowGID = "xmlTap_" + this.getID();

		String strName;
		// Inside a subflow the tap name gets the subflow order appended, e.g. orders_2, keeping
		// names distinct.
		if (getSubFlow() == null) {
			strName = this.getHfsName();
		} else {
			strName = this.getHfsName() + "_" + getSubFlow().getOrder();
		}

		String xmlScheme = "";
		String xmlSourceDec = "";
		
		xmlScheme = this.xmlSchemeInstance();
		
		// The scheme declaration is placed before this line in the result, since the tap refers to
		// the scheme variable.
		if (combined == false) {
			xmlSourceDec = "     XMLTap " + strName + " = new XMLTap(xmlScheme_"+nodeShortId+",\"" + xmlTag
					+ "\"," + ioVar + ",false);\n";
		} else {
			xmlSourceDec = "     XMLCombineTap " + strName + " = new XMLCombineTap(xmlCombineScheme_"+nodeShortId+",\""
					+ xmlTag + "\"" + "," + ioVar + ",false);\n";
		}
		String strCounter = "";

		// Adds a setLabel call so the tap carries the label text when counters are enabled.
		if (this.isEnabledCounter()) {
			strCounter = "       " + strName + ".setLabel(\""
					+ this.getLabel().getText() + "\");\n";
		}

		String result = xmlScheme + paramLine + xmlSourceDec + indent
				+ strCounter;

		// Only sources get a generated check that exits with status 1 when the input path is
		// invalid.
		if (isSource()) {
			String sourcePathValid = "     if (!HdfsUtil.validInputPath("
					+ ioVar + ")){\n" + "           System.exit(1);\n"
					+ "      }\n";
			result = result + sourcePathValid;
		}

		this.addToImportMap(this.getFileType(), "cascading.tap.hadoop." + this.getFileType() );
		this.addToImportMap("Tap", "cascading.tap.Tap");

		this.addToImportMap("CombineTap", "cascading.solusi247.tap.combine.*");

		setValidNode(true);
		return result;
	}

	/**
	 * Alternative generator that declares only the scheme and an XMLTap without a path argument. A
	 * blank node name defaults to "xmlTap_" plus the last seven characters of nodeId, while the
	 * scheme suffix uses six.
	 */
	public String createAssembly1() {

		if (this.getNodeName().trim().equals("")) {
			int len = nodeId.length();
			String nodeShortId = this.nodeId.substring(len - 7, len);

			setNodeName("xmlTap_" + nodeShortId);
		}

		validNode = true;
		int len = nodeId.length();
		String nodeShortId = this.nodeId.substring(len - 6, len);

		String xmlScheme = "";
		String xmlSourceDec = "";
		
		xmlScheme = this.xmlSchemeInstance();
		xmlSourceDec = "      XMLTap " + getNodeName() + " = new XMLTap(";

		xmlSourceDec = xmlSourceDec + "xmlScheme_" + nodeShortId + ",\""
				+ xmlTag + "\",false);\n";

		String result = xmlScheme + xmlSourceDec;
		return result;
	}

	/**
	 * Builds a sample node with an ID taken from the current time, then prints whatever
	 * createAssembly generates for it.
	 */
	public static void main(String args[]) {
		XmlSourceNode test = new XmlSourceNode();
		test.setID(System.currentTimeMillis() + "");
		test.setColumnFields("f1,f2");
		test.setContentTag("name,value");
		test.setXmlTag("property");
		String result = test.createAssembly();
		System.out.println(result);
	}

	/**
	 * Builds an HTML sentence naming the label and the folder, or the argument number when no
	 * input directory is set, followed by the tag and content tag.
	 */
	@Override
	public String createDocument() {
		String content = "";
		StringBuilder strDoc = new StringBuilder();
		String arrOrder = this.getArgumentOrder();
		String dir = this.getInputDir().trim();

		String nodeName = this.getLabel().getText();
		strDoc.append(getDescParagraph());
		strDoc.append("XML Source <b>" + nodeName + "</b>"
				+ " reads HDFS in the form of XML format ");
		if (!dir.equals(""))
			strDoc.append(" from folder" + dir);
		else
			strDoc.append(" from argument number " + arrOrder + " line by line");

		if (this.isCombined()) {
			strDoc.append(" as Combined Input, ");
		}else{
			strDoc.append(", ");
		}
		strDoc.append("with XML Tag : <i>\'" + this.getXmlTag() + "");
		strDoc.append("\'</i> and XML Content Tag : <i>\'"
				+ this.getContentTag() + "");
		strDoc.append("\'</i>.<br><br>");

		this.setValidNode(true);
		content = strDoc.toString();
		return content;
	}

	@Override
	public void wtite2CSD(FileOutputStream fout) {
		try {
			fout.write(("            <xmlTag> " + this.getXmlTag() + "</xmlTag>\n")
					.getBytes());
			fout.write(("            <contentTag> " + this.getContentTag() + "</contentTag>\n")
					.getBytes());
			String base64String = this.getColumnFields();
			// The column list is written verbatim, with no encoding applied.
			fout.write(("            <columnFields> " + base64String + "</columnFields>\n")
					.getBytes());

			fout.write(("             <combined>" + this.isCombined() + "</combined>\n")
					.getBytes());
			
			fout.write(("             <includeFile>" + this.isIncludeFile() + "</includeFile>\n")
					.getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String prepareForCopy() {
		StringBuilder strBuff = new StringBuilder();
		try {
			strBuff.append("            <xmlTag> " + this.getXmlTag()
					+ "</xmlTag>\n");
			strBuff.append("            <contentTag> " + this.getContentTag()
					+ "</contentTag>\n");
			strBuff.append("            <columnFields> "
					+ this.getColumnFields() + "</columnFields>\n");
			strBuff.append("             <combined>" + this.isCombined()
					+ "</combined>\n");
			strBuff.append("             <includeFile>" + this.isIncludeFile()
					+ "</includeFile>\n");

		} catch (Exception e) {
		}
		return strBuff.toString();
	}

	@Override
	public void showDialog(String source) {
		// The wait cursor is shown while the dialog is open and reset once setVisible returns.
		Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
		this.getParentView().setCursor(hourglassCursor);
		XmlSourceDialog dlg = new XmlSourceDialog(this.parentView.getFrame(),
				true, this);
		dlg.setVisible(true);
		Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		parentView.setCursor(normalCursor);
	}

	@Override
	public void readFromCSD(Element element) {
		this.setNodeType(Node.XMLTAPSOURCE);
		this.setSinkMode(Helper.getTagValue("sinkMode", element));
		this.setNodeName(Helper.getTagValue("nodeName", element));
		this.setXmlTag(Helper.getTagValue("xmlTag", element));
		this.setContentTag(Helper.getTagValue("contentTag",
				element));
		this.setColumnFields(Helper.getTagValue(
				"columnFields", element));
		setInputDir(Helper.getTagValue("inputdir", element));
		setTestDir(Helper.getTagValue("testdir", element));
		setArgumentOrder(Helper.getTagValue("argumentOrder",
				element));
		String descEncoded = Helper.getTagValue("description",
				element);
		String descDecoded = Helper.decodeSign(descEncoded);
		setDescription(descDecoded);

		String combinedStr = Helper.getTagValue("combined", element);
		combinedStr = Helper.decodeSign(combinedStr);

		// Missing combined data means false; otherwise Boolean.valueOf yields true only for "true"
		// in any letter case.
		if (combinedStr == null)
			this.setCombined(false);
		else
			this.setCombined(Boolean.valueOf(combinedStr));

		String delimiter = Helper.getTagValue("delimiter", element);

		String includeFileStr = Helper.getTagValue(
				"includeFile", element);

		includeFileStr = Helper.decodeSign(includeFileStr);
		// new Boolean(String) follows the same rule as Boolean.valueOf, so null or any text other
		// than "true" gives false.
		Boolean includeFile = new Boolean(includeFileStr);
		// The delimiter is restored here because xmlSchemeInstance builds it into the combine
		// scheme argument.
		this.setDelimiter(delimiter);
		this.setIncludeFile(includeFile);
	}

}
