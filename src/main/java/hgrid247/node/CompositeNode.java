/*
 * Generates the Java source that declares a CompositeTap for one diagram node, together with its
 * column Fields and CompositeScheme. createAssembly first rebuilds the shared HGridWindow
 * parameter count and usage text by walking the canvas's sources and, for a sink, its sinks too.
 * Along the way it picks this node's path expression: a command-line argument when no directory is
 * set, or the directory as a string literal. It then emits the scheme, the path property line, the
 * tap and its label, and registers the imports the code needs.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

public class CompositeNode extends HfsNode{
	/**
	 * Passed as a quoted string to the generated CompositeTap constructor.
	 */
	private String joinType="outer";
	private String columnFields="key,left,right";
	private String nodeName="";
	private boolean useCustomKV = false;
	/**
	 * Holds a backslash followed by t; copied between quotes into the generated source, it becomes
	 * a tab escape there.
	 */
	private String customKV="\\t";
	
	

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String modName) {
		this.nodeName = modName;
	}

	public String getCustomKV() {
		return customKV;
	}

	public void setCustomKV(String customKV) {
		this.customKV = customKV;
	}

	public boolean isUseCustomKV() {
		return useCustomKV;
	}

	public void setUseCustomKV(boolean useCustomKV) {
		this.useCustomKV = useCustomKV;
	}

	public String getColumnFields() {
		return columnFields;
	}

	public void setColumnFields(String columnFields) {
		this.columnFields = columnFields;
	}

	public String getJoinType() {
		return joinType;
	}

	public void setJoinType(String mergeKey) {
		this.joinType = mergeKey;
	}

	

	public CompositeNode() {
		
		
		super();
		setNodeType(Node.COMPOSITESNODE);
		
		
		
	}

	/**
	 * The icon is looked up relative to JDBCSourceNode's package, which is this same package.
	 */
	public CompositeNode(String nodeName) {

		super(nodeName);
		setNodeType(Node.COMPOSITESNODE);
		getImage().loadImage(JDBCSourceNode.class.getResource("row.gif"), false);
	}
	
	/**
	 * nodeId must hold at least six characters, since its last six name the variable. For
	 * columnFields "key, left,right" and an ID ending abc123, the result declares
	 * columnsFields_abc123 as Fields of "key", "left", "right". Each call also registers the
	 * Fields and composite imports.
	 */
	public String columnFieldsInstance()
	{
		int len = nodeId.length();
		String shortnodeID = nodeId.substring(len-6);
		String code="";
		StringTokenizer st = new StringTokenizer(columnFields,",");
		int elemCount = st.countTokens();
		int i=0;
		while(st.hasMoreElements())
		{
			String key = (String)st.nextElement();
			code +="\""+key.trim()+"\"";
			if(++i<elemCount)code=code+", ";
		}
		 code="      Fields columnsFields_"+shortnodeID+" = new Fields("+code +");\n";
		 addToImportMap("Fields", "cascading.tuple.Fields");
		 addToImportMap("cascading.solusi247.composite", "cascading.solusi247.composite.*");
			
		return code;
	}
	
	/**
	 * Returns the Fields declaration followed by a CompositeScheme built from it, so the variable
	 * is declared before the scheme uses it.
	 */
	public String xmlSchemeInstance()
	{
		int len = nodeId.length();
		String shortnodeID = nodeId.substring(len-6);
		String code2="";
		String code = columnFieldsInstance();
		 code2=code+"      CompositeScheme compositeScheme_"+shortnodeID+" = new CompositeScheme(columnsFields_"+shortnodeID+");\n";
				
		return code2;
	}
	
	
	
	
	@Override
	public String createAssembly() {
		// Both shared values are reset and then recounted from the canvas's nodes, so they reflect
		// only the most recent call to this method.
		HGridWindow.parameterCount = 0;
		HGridWindow.commandLine = "";
		int len = nodeId.length();
		String shortnodeID = nodeId.substring(len-6);
		int numberInput = 0;
		HGridCanvas canvas = getParentView();
		Vector sources = canvas.sourceGenerator.getTapSource();
		Vector sinks = canvas.sourceGenerator.getTapSink();
		String inputOrOutput = "";
		String inputOrOutput2="";
	

		// The argument index comes from the canvas position map by ID, or is empty when the ID has
		// no entry.
		Integer order =null;
		if ((order = (Integer) canvas.mapHfsPos.get(getID())) != null) {
			setArgumentOrder(order+"");
		} else {

			setArgumentOrder("");
		}
		
		if (isSource()) {
			ArrayList sortedSources = new ArrayList();
			for (int i = 0; i < sources.size(); i++) {
				HfsNode src = (HfsNode) sources.get(i);
				sortedSources.add(src.getID());
			}
			// IDs are put in natural sort order and the nodes fetched back by ID, so the walk does
			// not depend on the order in which the canvas listed them.
			Collections.sort(sortedSources);
             
			for (int i = 0; i < sources.size(); i++) {
			HfsNode src = (HfsNode) canvas.getMapHfs().get(
						sortedSources.get(i));	
				
				// A source with no input directory takes its path from the command line:
				// args[order] for this node, plus one parameter entry in the usage text, shown as
				// <label> followed by a space.
				if(src.getInputDir().equals(""))
				{
					if (src == this) {
						inputOrOutput = "args[" + getArgumentOrder()
								+ "]";
						inputOrOutput2 ="     inputPath["
								+ numberInput + "]=input_"
						+ getHfsName() +";\n";
					 inputOrOutput2 = "input_"+getHfsName();
					}

					// Only these tap type names count toward the inputs and parameters.
					if (src.getType().equals("HFS")
							|| src.getType().equals("RAT")
							|| src.getType().equals("CUSTOM")
							|| src.getType().equals("HFSSOURCE")
							|| src.getType().equals("HFSSINK")
							|| src.getType().equals("XMLSOURCE")
							|| src.getType().equals("XMLSINK")
							|| src.getType().equals("COMPOSITE")
							) {
						// Node type Node.JDBCTAPSINK never takes a command-line argument.
						if (src.getNodeType() != Node.JDBCTAPSINK) {
							++numberInput;
							HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
							HGridWindow.commandLine = HGridWindow.commandLine
									+ "<" + src.getLabel().getText() + ">"
									+ " ";
						}
					}

				}else
				{
					// A fixed input directory becomes a quoted literal default and is counted as
					// an input without adding a parameter.
					if (src == this) {
						inputOrOutput = "\"" + src.getInputDir() + "\"";
						inputOrOutput2 ="     inputPath["
								+ numberInput + "]=input_"
						+ getHfsName()+ ";\n";
					    inputOrOutput2 = "input_"+getHfsName() ;
					}

					if (src.getType().equals("HFS")
							|| src.getType().equals("RAT")
							|| src.getType().equals("CUSTOM")
							|| src.getType().equals("HFSSOURCE")
							|| src.getType().equals("HFSSINK") 
							|| src.getType().equals("XMLSOURCE")
							|| src.getType().equals("XMLSINK")
							|| src.getType().equals("COMPOSITE")
							) {
						if (src.getNodeType() != Node.JDBCTAPSINK) {
							++numberInput;
						}
					}

				
				}
			
			}
			

		} else {
		
			// For a sink, every source lacking an input directory is counted as a parameter first,
			// in canvas order, so input parameters precede output ones in the usage text.
			for (int i = 0; i < sources.size(); i++) {
				HfsNode src = (HfsNode) sources.get(i);

				if (src.getType().equals("HFS")
						|| src.getType().equals("RAT")
						|| src.getType().equals("CUSTOM")
						|| src.getType().equals("HFSSOURCE")
						|| src.getType().equals("HFSSINK")
						|| src.getType().equals("XMLSOURCE")
						|| src.getType().equals("XMLSINK")
						|| src.getType().equals("COMPOSITE")
						) {
					if (src.getInputDir().equals("") && src.getNodeType()!=Node.JDBCTAPSINK) {
						++numberInput;
						HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
						HGridWindow.commandLine = HGridWindow.commandLine
								+ "<" + src.getLabel().getText() + ">" + " ";
					}
				}
			}
			
			ArrayList sortedSources = new ArrayList();
			for (int i = 0; i < sinks.size(); i++) {
				HfsNode src = (HfsNode) sinks.get(i);
				sortedSources.add(src.getID());
			}
			Collections.sort(sortedSources);
			
			for (int i = 0; i < sinks.size(); i++) {
				HfsNode src = (HfsNode) canvas.getMapHfs().get(sortedSources.get(i));
				
				if(src.getOutputDir().equals(""))
				{
					if (src == this) {
						inputOrOutput = "args[" + getArgumentOrder() + "]";
						inputOrOutput2 ="     outputPath[" + (i+ numberInput- numberInput) + "]=output_"+ getHfsName() + ";\n";
						 inputOrOutput2 = "output_"+getHfsName() ;
					}
					if (src.getType().equals("HFS")
							|| src.getType().equals("RAT")
							|| src.getType().equals("CUSTOM")
							|| src.getType().equals("HFSSOURCE")
							|| src.getType().equals("HFSSINK") 
							|| src.getType().equals("XMLSOURCE")
							|| src.getType().equals("XMLSINK")
							|| src.getType().equals("COMPOSITE")
							) {
						if (src.getOutputDir().equals("") && src.getNodeType()!=Node.JDBCTAPSINK)	{
							HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
							HGridWindow.commandLine = HGridWindow.commandLine
									+ "<" + src.getLabel().getText() + ">" + " ";
						}
					}

				} else {
					if (src == this) {
						// With outputWithDate set, the generated expression appends an underscore
						// and the result of timeNow2String() to the directory, as in
						// "out"+"_"+timeNow2String().
						if (!src.isOutputWithDate()) {
							inputOrOutput = "\"" + src.getOutputDir() + "\"";
							inputOrOutput2 ="     outputPath[" + (i+ numberInput- numberInput)
						    + "]=output_"
							+ getHfsName()+ ";\n";
							inputOrOutput2 = "output_"+getHfsName();

						} else {
							inputOrOutput = "\""+ src.getOutputDir()+ "\"+\"_\"+timeNow2String()";
							inputOrOutput2 ="     outputPath[" + (i+ numberInput- numberInput)
	                		+ "]=output_"
							+ getHfsName()+ ";\n";
							inputOrOutput2 = "output_"+getHfsName();
						}
					}
					
					if (src.getType().equals("HFS")
							|| src.getType().equals("RAT")
							|| src.getType().equals("CUSTOM")
							|| src.getType().equals("HFSSOURCE")
							|| src.getType().equals("HFSSINK") 
							|| src.getType().equals("XMLSOURCE")
							|| src.getType().equals("XMLSINK")
							|| src.getType().equals("COMPOSITE")
							) {
						if (src.getOutputDir().equals("")&& src.getNodeType()!=Node.JDBCTAPSINK) {
							
							HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
							HGridWindow.commandLine = HGridWindow.commandLine
									+ "<" + src.getLabel().getText() + ">" + " ";
						}
					}
				}
			}
		}
		
		String code ="     ";
		setValidNode(false);
		// For a source named tap1 with order 2, the line reads String
		// input_tap1=props.getProperty("input_tap1",args[2]); so a property can override the
		// default path.
		String pathCode = code +"String " + inputOrOutput2+"=props.getProperty(\""+inputOrOutput2+"\","+inputOrOutput+");\n";
		// Records the path variable name with its default expression in the shared map.
		HGridWindow.mapIO.put(inputOrOutput2, inputOrOutput);
		Fields f = new Fields(getFields());
		String cTap = "compositeTap_"+getID();
		// The emitted tap is named by getHfsName and receives the scheme, join type, path
		// variable, custom key-value flag and separator, in that order.
		String code2=xmlSchemeInstance();
		// scheme declaration first, then the path property, the tap and its label
	    code = code2 + pathCode +"     CompositeTap "+getHfsName()+" = new CompositeTap(compositeScheme_"+shortnodeID+",\""+joinType+"\","+inputOrOutput2+","+useCustomKV+",\""+customKV+"\");\n" + code;
		code = code + "       "+ getHfsName()+".setLabel(\""+getLabel().getText()+"\");\n";
		
		// The import key is the file type name, so each distinct file type gets its own
		// cascading.tap.hadoop import.
		addToImportMap(getFileType(), "cascading.tap.hadoop."+getFileType());
		addToImportMap("Tap", "cascading.tap.Tap");
		// Unlike the collector, validity here has no conditions: whenever the method returns, the
		// node is marked valid.
		setValidNode(true);
		return code;
		
		
		
	}

}
