/*
 * Holds a tap built from a user-named scheme class, together with the imports it needs, field
 * lists and its own delimiter. createAssembly finds this node's argument index from its position
 * among the canvas's source and sink taps and registers the listed imports. It then emits a path
 * variable and an Hfs tap, which uses the custom scheme over the input fields for a source and
 * TextLine for a sink. Until the import classes, scheme class and output field are all set, only a
 * header comment and the path assignment are produced.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.HfsParameter;

import java.util.Vector;

/**
 * Graph node for a tap with a user-named scheme class. Node type Node.CUSTOMTAP is set by both
 * constructors.
 */
public class CustomTapNode extends HfsNode {
	private String nodeName = "";
	private String schemeClassName = "";
	/**
	 * Comma-separated class names; newlines are stripped from each entry before it is registered
	 * as an import.
	 */
	private String importClass = "";
	private String outputField = "";
	private String inputField = "";
	private String outputSplitFields = "";
	/**
	 * Backs the overridden delimiter accessors, so this node's delimiter is stored apart from the
	 * inherited one.
	 */
	private String delimiter2 = "";
	private String format = "Horizontal";
	private HfsParameter parameter;
	
	
	
	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public CustomTapNode() {
		setNodeType(Node.CUSTOMTAP);
	}

	public CustomTapNode(String key) {
		super(key);
		this.getImage().loadImage(
				CustomTapNode.class.getResource("customtap.GIF"), false);
		setNodeType(Node.CUSTOMTAP);
	}

	/**
	 * Keeps hfsName equal to the node name, so the generated variable names follow it.
	 */
	public void setNodeName(String s) {
		this.nodeName = s;
		this.hfsName = s;
	}

	public String getNodeName() {
		return this.nodeName;
	}

	/**
	 * Also makes this node the parameter's parent; null is accepted and only clears the reference.
	 */
	public void setParameter(HfsParameter t) {
		this.parameter = t;
		if (t != null)
			t.setParent(this);
	}

	public HfsParameter getParameter() {
		return this.parameter;
	}

	public void setSchemeClassName(String s) {
		this.schemeClassName = s;
	}

	public String getSchemeClassName(){
		return this.schemeClassName;
	}
	
	public void setImportClass(String s) {
		this.importClass = s;
	}

	public String getImportClass() {
		return this.importClass;
	}

	public void setOutputField(String s) {
		this.outputField = s;
	}

	public String getOutputField() {
		return this.outputField;
	}

	public void setInputField(String s) {
		this.inputField = s;
	}

	public String getInputField() {
		return this.inputField;
	}

	public void setOuputSplitFields(String s) {
		this.outputSplitFields = s;
	}

	public String getOutputSplitFields() {
		return this.outputSplitFields;
	}

	@Override
	public void setDelimiter(String s) {
		this.delimiter2 = s;
	}

	@Override
	public String getDelimiter() {
		return delimiter2;
	}

	@SuppressWarnings("empty-statement")
	@Override
	public String createAssembly() {
		// A disabled node emits no code but still counts as valid.
		if (isEnabled() == false) {
			setValidNode(true);
			return "";
		}
		String pathAssignment = "";
		String pathArgument = "";
		int count = 0;
		HGridCanvas d = getParentView();
		Vector tapSource = d.sourceGenerator.getTapSource();
		Vector tapSink = d.sourceGenerator.getTapSink();

		if (isSource()) {

			// Sources are taken in vector order, and only HFS, RAT and CUSTOM types advance count,
			// with or without a fixed folder; for example, an HFS source followed by this node
			// gives args[1] and inputPath[1].
			for (int j = 0; j < tapSource.size(); j++) {
				HfsNode h1 = (HfsNode) tapSource.get(j);
				if (h1.getInputDir().equals("")) {
					if (h1 == this) {
						pathArgument = "args[" + count + "]";
						pathAssignment = "     inputPath[" + count + "]="
								+ "input_" + this.getHfsName() + ";\n";
					}
					if (h1.getType().equals("HFS")
							|| h1.getType().equals("RAT")
							|| h1.getType().equals("CUSTOM")) {
						count++;
					}
				} else {
					if (h1 == this) {
						pathArgument = "\"" + h1.getInputDir() + "\"";
						pathAssignment = "     inputPath[" + count
								+ "]=input_" + this.getHfsName() + ";\n";
					}
					if (h1.getType().equals("HFS")
							|| h1.getType().equals("RAT")
							|| h1.getType().equals("CUSTOM")) {
						count++;
					}
				}
			}
		} else { // is sink , count should be equal source count
			// Sink indices follow all counted sources: with two such sources and this node second
			// among the sinks (j = 1), it gets args[3] and outputPath[1].
			for (int j = 0; j < tapSource.size(); j++) {
				HfsNode h1 = (HfsNode) tapSource.get(j);
				if (h1.getType().equals("HFS") || h1.getType().equals("RAT")
						|| h1.getType().equals("CUSTOM")) {
					count++;
				}
			}
			for (int j = 0; j < tapSink.size(); j++) {
				HfsNode h1 = (HfsNode) tapSink.get(j);
				if (h1 == this) {
					pathArgument = "args[" + (count + j) + "]";
					pathAssignment = "     outputPath[" + (count + j - count)
							+ "]=output_" + this.getHfsName() + ";\n";
				}
				if (h1.getType().equals("HFS") || h1.getType().equals("RAT")) {
					;
				} else if (h1.getType().equals("CUSTOM")) {
					;
				}
			}
		}

		// Code is generated only when the import classes, scheme class and output field are all
		// non-empty.
		if (getImportClass().equals("") || getSchemeClassName().equals("")
				|| getOutputField().equals(""))
			validNode = false;
		else
			validNode = true;
		// register each listed import class
		String cx = "";
		String s = importClass;
		String[] token = s.split(",");
		
		// Each trimmed token is used as both the import key and the imported name.
		for (int j = 0; j < token.length; j++) {
			if (!token[j].equals(""))
				token[j] = token[j].replace("\n", "");
			token[j] = token[j].trim();
			addToImportMap(token[j], token[j]);
		}

		if (validNode) {
			if (isSource()) {
				// Emits <schemeClassName> sourceScheme_<name> = new <schemeClassName>(new
				// Fields("<inputField>")) and an Hfs tap over the property-overridable input path.
				String schemeFields = "new Fields(\""
						+ inputField + "\")";
				String scheme = "     " + this.schemeClassName + " sourceScheme_"
						+ this.getHfsName() + " = new " + this.schemeClassName
						+"("+schemeFields+");\n";
						
					String inputpath="input_"+this.getHfsName();	
					String	Tap="     Tap "+this.getHfsName()+ " = new Hfs(sourceScheme_"+this.getHfsName() + ","+inputpath+");\n";
						cx += "     String "+inputpath+"=props.getProperty(\""+inputpath+"\","+pathArgument+");\n"+ scheme + Tap;

					HGridWindow.mapIO.put(inputpath, pathArgument);
				this.setValidNode(true);

			}
			// A sink does not use the custom scheme; it writes through a TextLine Hfs tap in
			// replace mode, with its path declaration placed before any source text.
			if (this.isDestination()) {
				String outputpath="output_"+this.getHfsName();
				
				String xy="     String "+outputpath+"=props.getProperty(\""+outputpath+"\","+pathArgument+");\n";
				HGridWindow.mapIO.put(outputpath, pathArgument);
				cx = xy+cx+"     Tap "+this.getHfsName() + " " + "=new Hfs(new " + "TextLine()" + ", " +outputpath + ", SinkMode.REPLACE"+");\n";
				addToImportMap("Hfs", "cascading.tap.hadoop.Hfs");
				addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
				addToImportMap("Fields", "cascading.tuple.Fields");
				addToImportMap("Tap", "cascading.tap.Tap");
				addToImportMap("SinkMode", "cascading.tap.SinkMode");
				setValidNode(true);
			}

		}
		// The header comment and path assignment are returned even when the node is invalid.
		String s2 = "     /*Custom instance of " + getLabel().getText()
				+ "*/\n";
		return s2 + cx + pathAssignment + "\n";

	}

	/**
	 * Returns the split fields of the scheme; currently always empty.
	 * 
	 * @return String
	 */
	public String getSplitFields() {
		String s = "";
		if (this.schemeClassName.equals("CDRScheme")) {
			s = "";
		}
		return s;
	}
}
