/*
 * Graph node that reads input through a custom input format. Its settings are the input format
 * class, record orientation, a combine flag, an include-file flag and one configuration name/value
 * pair; they are edited in a dialog, saved to and restored from CSD tags, and turned into HTML
 * documentation and generated Java source. With the combine flag off, source generation is handed
 * to the inherited HFS code. With it on, createAssembly emits a CustomCombineScheme and
 * CustomCombineTap and records the input format in HGridWindow.combineList. Index counting shares
 * the static parameter count and command-line string in HGridWindow with other nodes, so calls
 * across nodes accumulate.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.CustomSourceDialog;
import hgrid247.scheme.Scheme;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.w3c.dom.Element;

public class CustomSourceNode extends HfsNode {

	/**
	 * createAssembly appends ".class" when the stored name lacks it, so either form of the class
	 * name is accepted.
	 */
	String inputFormatClass = "";
	/**
	 * Saved as the recordOrientation tag; starts as Horizontal until a CSD file or the dialog sets
	 * it.
	 */
	private String recordFormat = "Horizontal";
	/**
	 * confName and confValue are placed verbatim inside string literals of the generated
	 * CustomCombineTap constructor.
	 */
	private String confName = "";
	private String confValue = "";
	/**
	 * Chooses between inherited HFS generation (false) and the combine-tap generation in
	 * createAssembly (true); it also decides whether createDocument names the input format.
	 */
	private boolean combined = false;
	/**
	 * Becomes the Yes/No prefix of the scheme parameter string; for example, true with delimiter
	 * "," gives "Yes,,".
	 */
	private boolean includeFile = false;
	
	
	public boolean isCombined() {
		return combined;
	}

	public String getConfName(){
		return confName;
	}
	
	public void setConfName(String confName){
		this.confName = confName;
	}
	
	public String getConfValue(){
		return confValue;
	}
	
	public void setConfValue(String confValue){
		this.confValue = confValue;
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
	
	public String getRecordFormat(){
		return recordFormat;
	}
	
	public void setRecordFormat(String recordFormat){
		this.recordFormat = recordFormat;
	}
	
	/**
	 * @return the inputFormatClass
	 */
	public String getInputFormatClass() {
		return this.inputFormatClass;
	}

	/**
	 * @param inputFormatClass the inputFormatClass to set
	 */
	public void setInputFormatClass(String inputFormatClass) {
		this.inputFormatClass = inputFormatClass;
	}

	/**
	 * Unlike the keyed constructor, this one loads no icon; incoming fields start as the single
	 * field "line".
	 */
	public CustomSourceNode() {
		this.source = true;
		this.destination = false;
		this.incomingFields = "line";
		this.setType("CUSTOMSOURCE");
		// Node type Node.CUSTOMTAPSOURCE is also tested in createAssembly: nodes of this type
		// with a literal input folder do not advance the input-path counter.
		this.setNodeType(Node.CUSTOMTAPSOURCE);
		label = "Custom_input_format";
	}

	/**
	 * Passes the key to HfsNode and loads the Refresh.png icon from this class's package.
	 */
	public CustomSourceNode(String key) {
		super(key);
		this.getImage().loadImage(
				CustomSourceNode.class.getResource("Refresh.png"), false);
		this.setImageName("Refresh.png");
		this.source = true;
		this.destination = false;
		this.incomingFields = "line";
		this.setType("CUSTOMSOURCE");
		this.setNodeType(Node.CUSTOMTAPSOURCE);
		label = "Custom_input_format";
	}

	/**
	 * Create HTML code to document Custom Source Node
	 * 
	 * @return String
	 */
	@Override
	public String createDocument() {
		// Input is described as the literal folder when one is set, otherwise as the argument
		// number from getArgumentOrder; the input format is named only for combined nodes.
		StringBuilder sb = new StringBuilder();
		String argumentOrder = getArgumentOrder();
		String inputDir = getInputDir().trim();
		String s = getLabel().getText();
		sb.append(this.getDescParagraph());
		sb.append("Custom Source <b>").append(s).append("</b>");
		sb.append(" read input ");

		if (!inputDir.equals("")) {
			sb.append(" from folder").append(inputDir);
		} else {
			sb.append(" from argument number ").append(argumentOrder).append(" ");
		}
		
		if(this.isCombined()){
			sb.append(" with input format ").append(this.getInputFormatClass());
		}else{
			sb.append(".");
		}
		sb.append("<br><br>");
		// The node is marked valid whatever its settings.
		setValidNode(true);
		return sb.toString();
	}

	/**
	 * Method to createAssembly for Assembly part
	 */
	@Override
	public String createAssembly() {
		// count is the inputPath slot that the next argument-driven source takes; it grows as
		// sources are visited in sorted ID order.
		int count = 0;

		// Non-combined nodes use the superclass generation, which also bypasses the disabled check
		// below.
		if(this.isCombined()==false){
			return super.createAssembly();
		}
		
		if (this.isEnabled() == false) {
			setValidNode(true);
			return "";
		}

		String pathArgument = "";
		String pathAssignment = "";
		// The node type and source flag are forced before the walk, because the walk compares node
		// types and branches on isSource.
		this.setNodeType(Node.CUSTOMTAPSOURCE);
		this.setSource(true);
		HGridCanvas d = this.getParentView();
		Vector tapSource = d.sourceGenerator.getTapSource();
		Vector tapSink = d.sourceGenerator.getTapSink();
		String directPath = "";
		// The argument position comes from the canvas map keyed by node ID; a node absent from the
		// map gets an empty order, which produces "args[]" in the generated text.
		Integer argOrder = (Integer) parentView.mapHfsPos.get(this.getID());
		if (argOrder != null)
			this.setArgumentOrder("" + argOrder);
		else
			this.setArgumentOrder("");

		if (isSource()) {
			// Sources are visited in sorted ID order; list positions are used only to fetch the
			// nodes back from the HFS map.
			ArrayList listkey = new ArrayList();
			for (int j = 0; j < tapSource.size(); j++)
				listkey.add(((HfsNode) tapSource.get(j)).getID());

			Collections.sort(listkey);
			for (int j = 0; j < tapSource.size(); j++) {

				HfsNode h1 = (HfsNode) d.getMapHfs().get(listkey.get(j));
				h1.setType(h1.getType().trim());
				// Example: with sources A then B, where A reads an argument path and B is this
				// node with no folder, A raises count to 1, so B gets args[<its order>] and
				// inputPath[1].
				if (h1.getInputDir().equals("")) {

					if (h1 == this) {
						pathArgument = "args[" + this.getArgumentOrder() + "]";
						pathAssignment = "     inputPath[" + count + "]="
								+ "input_" + this.getHfsName() + ";\n";
						directPath = "input_" + this.getHfsName();
					}
					// Each argument-driven source also raises the global parameter count and
					// appends "<label> " to the usage command line.
					if (h1.isHasArgumentPath()) {
						count++;
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<" + h1.getLabel().getText() + "> ";
						System.out.println(HGridWindow.commandLine);
					}
				} else {
					
					if(h1==this){
						// A fixed folder becomes a quoted string literal in the generated code
						// instead of an args reference.
						pathArgument = "\"" + h1.getInputDir() + "\"";
						pathAssignment = "     inputPath[" + count + "]="+ "input_" + this.getHfsName() + ";\n";
						directPath = "input_" + this.getHfsName();
					}

					// Nodes of type Node.CUSTOMTAPSOURCE with a fixed folder are left out of the
					// index count.
					if (h1.isHasArgumentPath()
							&& h1.getNodeType() != Node.CUSTOMTAPSOURCE) {
						count++;
						HGridWindow.parameterCount++;
					}

				}
			}
		} else {

			// Sink path: first count every argument-driven source so numbering continues after the
			// inputs, then find this node among the sinks in sorted ID order.
			for (int j = 0; j < tapSource.size(); j++) {
				HfsNode h1 = (HfsNode) tapSource.get(j);
				if (h1 instanceof HfsNode&&h1.getInputDir().equals("")) {

					if(h1 instanceof HfsNode&&h1.isHasArgumentPath()){
						count++;
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<" + h1.getLabel().getText()+ "> ";
					}
				}
			}

			ArrayList listkey = new ArrayList();
			for (int j = 0; j < tapSink.size(); j++) {
				listkey.add(((HfsNode) tapSink.get(j)).getID());
			}
			Collections.sort(listkey);
			for (int j = 0; j < tapSink.size(); j++) {

				HfsNode h1 = (HfsNode) d.getMapHfs().get(listkey.get(j));
				if (h1.getOutputDir().equals("")) {
				
					if (h1 == this) {
						pathArgument = "args[" + this.getArgumentOrder() + "]";
						// j + count - count equals j, so the output slot is this node's position
						// among the sorted sinks.
						pathAssignment = "     outputPath[" + (j + count
								- count) + "]=output_" + this.getHfsName()
								+ ";\n";
						directPath = "output_" + this.getHfsName();
					}
					if(h1 instanceof HfsNode&&h1.getOutputDir().equals("")&&h1.isHasArgumentPath()){
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<" + h1.getLabel().getText() + "> ";
					}
					
				} else {
					
					if(h1==this){
						// With the date option, the generated path expression appends an
						// underscore and the result of timeNow2String() at run time.
						if(h1.isOutputWithDate()==false){
							pathArgument = "\"" + h1.getOutputDir() + "\"";
							pathAssignment = "     outputPath[" + (j + count
									- count) + "]=output_" + this.getHfsName()
									+ ";\n";
							directPath = "output_" + this.getHfsName();
							
						}else{
							pathArgument = "\"" + h1.getOutputDir()
									+ "\"+\"_\"+timeNow2String()";
							pathAssignment = "     outputPath[" + (j + count
									- count) + "]=output_" + this.getHfsName()
									+ ";\n";
							directPath = "output_" + this.getHfsName();
						}
					}

					if(h1 instanceof HfsNode&&h1.getOutputDir().equals("")&&h1.isHasArgumentPath()){
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<" + h1.getLabel().getText() + "> ";
					}
				}
			}

		}

		if (HGridWindow.mapFlowProperty.get("mapOutputCompressed").equals("Y")
				&& directPath.startsWith("output_"))
			;

		String prefixInstance = "     Tap ";
		// Validity is cleared while the code is built and set again only after the last import is
		// registered, so an exception part-way leaves the node invalid.
		setValidNode(false);
		// The generated code lets a property of the same name override the argument or literal,
		// for example String input_src=props.getProperty("input_src",args[0]);.
		String pathProperty = "     String " + directPath + "=props.getProperty(\""
				+ directPath + "\"," + pathArgument + ");\n";
		// mapIO records which argument or literal backs each path variable, keyed by the variable
		// name.
		HGridWindow.mapIO.put(directPath, pathArgument);
		new Fields(getFields());
		String schemeName = "customScheme_" + this.getID();
		String prefix = "";
		// A missing or blank scheme class defaults to CustomScheme.
		if (getSchemeClass() == null)
			setSchemeClass("");
		if (getSchemeClass().trim().equals(""))
			setSchemeClass("CustomScheme");
		String id = this.getID();
		String schemeParams = includeFile ? "Yes," + delimiter : "No," + delimiter;
		String recordOrientation = this.recordFormat;
		String combindedScheme;
		// Both branches emit the same scheme line and differ only in making the combineList entry
		// end in ".class"; for example, ID 7 with MyFormat gives "7,MyFormat.class".
		if(inputFormatClass.endsWith(".class")){
			HGridWindow.combineList.add(id+","+inputFormatClass);
			combindedScheme =
					"     CustomCombineScheme "+schemeName+" = new CustomCombineScheme(CustomCombined"+id+".class,\""+schemeParams+"\",\""+incomingFields+"\");\n";
		}else{
			combindedScheme =
					"     CustomCombineScheme "+schemeName+" = new CustomCombineScheme(CustomCombined"+id+".class,\""+schemeParams+"\",\""+incomingFields+"\");\n";
			HGridWindow.combineList.add(id+","+inputFormatClass+".class");
		}
		
		addToImportMap("CustomScheme", "cascading.solusi247.tap.custom.CustomScheme");
		
		// The tap takes the scheme, the configuration pair and the path variable declared by
		// pathProperty, so pathProperty must come before it in s.
		String tap = prefixInstance+this.getHfsName()+" = new CustomCombineTap("+schemeName+",\""+getConfName()+"\",\""+getConfValue()+"\", "+directPath+");\n";
		
		String s = prefix + combindedScheme + pathProperty
				+ tap;

		if (isEnabledCounter())
			s += "     " + getHfsName() + ".setLabel(\"" + getLabel().getText()
					+ "\");\n";

		
		// The generated code exits with status 1 when HdfsUtil rejects the input path.
		if (isSource() == true) {
			s += "     if (!HdfsUtil.validInputPath("
					+ directPath
					+ ")){\n"
					+ "           System.exit(1);\n"
					+ "      }\n";
		}

		
		addToImportMap("CustomTap", "cascading.solusi247.tap.custom.CustomTap");
		
		addToImportMap("CombineTap", "cascading.solusi247.tap.combine.*");
		
		addToImportMap("CombineFileInputFormat", "org.apache.hadoop.mapred.lib.CombineFileInputFormat");
		addToImportMap("InputSplit", "org.apache.hadoop.mapred.InputSplit");
	    addToImportMap("Reporter", "org.apache.hadoop.mapred.Reporter");
	    addToImportMap("RecordReader", "org.apache.hadoop.mapred.RecordReader");
	    addToImportMap("CombineFileSplit", "org.apache.hadoop.mapred.lib.CombineFileSplit");
	    addToImportMap("CombineFileRecordReader", "org.apache.hadoop.mapred.lib.CombineFileRecordReader");
	    addToImportMap("FileSplit", "org.apache.hadoop.mapred.FileSplit");
	    addToImportMap("TextInputFormat", "org.apache.hadoop.mapred.TextInputFormat");
		setValidNode(true);
		return s;
	}
	
	/**
	 * Writes the custom source settings as CSD tags
	 */
	@SuppressWarnings("empty-statement")
	@Override
	public void wtite2CSD(FileOutputStream out) {
		// Writes the six node-specific tags using the platform default charset, with values
		// written as-is; readFromCSD passes several of them through Helper.decodeSign. Any failure
		// is rethrown unchecked.
		try {

			out.write(("             <InputFormatClass>"
					+ this.getInputFormatClass() + "</InputFormatClass>\n")
					.getBytes());
			
			out.write(("             <recordOrientation>"
					+ this.getRecordFormat() + "</recordOrientation>\n")
					.getBytes());
			
			out.write(("             <combined>"
					+ this.isCombined() + "</combined>\n")
					.getBytes());
			
			out.write(("             <includeFile>"
					+ this.isIncludeFile() + "</includeFile>\n")
					.getBytes());
			
			out.write(("             <confName>"
					+ this.getConfName() + "</confName>\n")
					.getBytes());
			
			out.write(("             <confValue>"
					+ this.getConfValue() + "</confValue>\n")
					.getBytes());
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Method to prepareForCopy for Assembly part
	 */
	@Override
	public String prepareForCopy() {
		// Builds the same six tags as wtite2CSD into a string; readFromCSD reads these tags back,
		// so the sets must stay in step for a copied node to keep its settings.
		StringBuilder str = new StringBuilder();
		try {
			str.append("             <InputFormatClass>"
					+ this.getInputFormatClass() + "</InputFormatClass>\n");
			
			str.append("             <recordOrientation>"
					+ this.getRecordFormat() + "</recordOrientation>\n");
			
			str.append("             <combined>"
					+ this.isCombined() + "</combined>\n");
			
			str.append("             <includeFile>"
					+ this.isIncludeFile() + "</includeFile>\n");
			
			str.append("             <confName>"
					+ this.getConfName() + "</confName>\n");
			
			str.append("             <confValue>"
					+ this.getConfValue() + "</confValue>\n");

		} catch (Exception e) {
		}
		return str.toString();
	}

	/**
	 * Method to showDialog for setup variabel application
	 */
	@Override
	public void showDialog(String key) {
		// The wait cursor covers only the dialog's construction and is reset before setVisible, so
		// no busy cursor is shown while the user edits.
		Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
		parentView.setCursor(cursor);
		CustomSourceDialog dlg = new CustomSourceDialog(parentView
				.getFrame(), true, this);
		Cursor cusor2 = new Cursor(Cursor.DEFAULT_CURSOR);
		parentView.setCursor(cusor2);
		dlg.setVisible(true);
	}

	/**
	 * Method readFromCSD
	 * 
	 * input: Element e
	 * 
	 * output: -
	 */
	@Override
	public void readFromCSD(Element e) {

		// Restores the tags written by wtite2CSD together with the inherited ones; the node type
		// is forced first.
		this.setNodeType(Node.CUSTOMTAPSOURCE);
		String sourceFields = "";
		String description = "";
		String schemeClass = "";
		String delimiterValue = "";
		String incoming = "";
		String enabled = "";
		String combinedValue = "";
		// A Scheme is rebuilt only when a sourceFields tag exists; otherwise the current scheme is
		// kept.
		if ((sourceFields = Helper.getTagValue("sourceFields", e)) != null) {
			
			Scheme scheme = new Scheme();
			scheme.setSourceFields(sourceFields);
			scheme.setSinkFields(Helper.getTagValue("sinkFields", e));
			scheme.setNumSinkPart(Helper.getTagValue("numSinkPart", e));			
			setScheme(scheme);
		}
		enabled = Helper.getTagValue("enabled", e).trim();
		
		// A blank enabled tag counts as enabled, and the label is greyed for disabled nodes.
		if(enabled.equals(""))
			enabled = "true";
		this.setEnabled(Boolean.parseBoolean(enabled));
		if(this.isEnabled())getLabel().setTextColor(Color.BLACK);else
			getLabel().setTextColor(Color.GRAY);
		description = Helper.decodeSign(Helper.getTagValue("description", e));
		schemeClass = Helper.decodeSign(Helper.getTagValue("schemeClass", e));
		delimiterValue = Helper.decodeSign(Helper.getTagValue("delimiter", e));
		incoming = Helper.decodeSign(Helper.getTagValue("incomingFields", e));
		
		this.setInputFormatClass(Helper.decodeSign(Helper.getTagValue("InputFormatClass", e)));
		this.setIncomingFields(incoming);
		this.setDescription(description);
		this.setSchemeClass(schemeClass);

		this.setDelimiter(delimiterValue);
		
		this.setRecordFormat(Helper.getTagValue("recordOrientation", e));
		this.setConfName(Helper.getTagValue("confName", e));
		this.setConfValue(Helper.getTagValue("confValue", e));
		combinedValue = Helper.decodeSign(Helper.getTagValue("combined", e));
		// A missing combined tag means false; otherwise Boolean.valueOf treats only a
		// case-insensitive "true" as true.
		if(combinedValue == null){
			this.setCombined(false);
		}else{
		this.setCombined(Boolean.valueOf(combinedValue));
		}
		// new Boolean(String) follows the same rule and gives false for null.
		this.setIncludeFile(new Boolean(Helper.decodeSign(Helper.getTagValue("includeFile", e))));
		// This raw tag value replaces the decoded delimiter set earlier, so the undecoded text is
		// what remains.
		this.setDelimiter(Helper.getTagValue("delimiter", e));
		
	}
	
}
