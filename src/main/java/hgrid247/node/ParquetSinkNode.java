/*
 * Turns one Parquet sink node of a visual flow editor into generated Java source for a Cascading
 * Hfs tap that writes Parquet, and reads and writes the node's settings as XML. createAssembly is
 * the entry point: it works out where the output path comes from (a command-line argument or a
 * fixed directory), calls parquetSchemeInstance, which in turn calls columnFieldsInstance and
 * buildMessageSchema, and then adds the tap and a pipe step. Along the way it updates static state
 * shared through HGridWindow: parameter count, command-line text, the IO map and the two Parquet
 * maps. Class names that the generated code needs are registered with addToImportMap.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.ParquetSinkDialogNew;
import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class ParquetSinkNode extends HfsNode {

	/**
	 * Comma-separated column names. They are used both for the generated Fields constructor and,
	 * by position, for the Parquet message schema.
	 */
	private String columnFields ="";
	private String nodeName="";
	/**
	 * Comma-separated type names that match columnFields by position. It has no default, so it
	 * must be set, from the dialog or from readFromCSD, before buildMessageSchema runs.
	 */
	private String fieldsType ;
	private String compressionCodec="";
	/**
	 * "Default" or any other non-numeric text makes parquetSchemeInstance pass 0 as the size in
	 * the generated constructor.
	 */
	private String blockSize="Default";
	private String pageSize="Default";

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(String blockSize) {
		this.blockSize = blockSize;
	}

	public String getCompressionCodec() {
		return compressionCodec;
	}

	public void setCompressionCodec(String compressionCodec) {
		this.compressionCodec = compressionCodec;
	}

	public String getFieldsType() {
		return fieldsType;
	}

	public void setFieldsType(String fieldsType) {
		this.fieldsType = fieldsType;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getColumnFields() {
		return columnFields;
	}

	public void setColumnFields(String columnFields) {
		this.columnFields = columnFields;
	}



	/**
	 * Sets only the type and label and marks the node as a sink, without loading the icon image
	 * that the labelled constructor loads.
	 */
	public ParquetSinkNode() {
		this.setNodeType(Node.PARQUETSINK);
		this.type = "PARQUETSINK";
		this.label = "ParquetSink";
		this.source = false;
	}
	
	
	public ParquetSinkNode(String labelText) {
		super(labelText);
		
		this.setNodeType(Node.PARQUETSINK);
		
		getImage().loadImage(ParquetSinkNode.class.getResource("sico_parquet_sink.png"), false);	
		this.setImageName("sico_parquet_sink.png");
		this.type = "PARQUETSINK";
		this.label = "ParquetSink";	
		
		this.source = false;
	}
	
	/**
	 * Emits a declaration of the form `Fields columnsFields_<last 6 chars of nodeId> = new
	 * Fields("a", "b");`. For example, columnFields "a, b" and a nodeId ending in 123456 give
	 * `Fields columnsFields_123456 = new Fields("a", "b");`. StringTokenizer skips empty tokens,
	 * so "a,,b" still yields two names, and an empty string yields `new Fields()`.
	 */
	public String columnFieldsInstance() {
		// nodeId must have at least 6 characters, and its last 6 make the generated variable names
		// unique per node.
		int slen = this.nodeId.length();
		String nodeid = this.nodeId.substring(slen - 6);
		StringBuilder st = new StringBuilder("");

		StringTokenizer nodeParts = null;

		nodeParts = new StringTokenizer(this.columnFields, ",");
		int tokenCount = nodeParts.countTokens();
		int i = 0;

		String className = "";

		while (nodeParts.hasMoreElements()) {
			String token = (String) nodeParts.nextElement();
			st.append("\"" + token.trim() + "\"");
			i++;
			// A separator is added only between tokens, which is why tokenCount is taken before
			// the loop.
			if (i < tokenCount) {
				st.append(", ");
			}
		}
		String outLine = "      Fields columnsFields_" + nodeid + " = new Fields("
				+ st + ");\n";

		// tambah import class ke hash map
		className = "Fields";
		String classPath = "cascading.tuple.Fields";
		addToImportMap(className, classPath);

		return outLine ;
	}
	/**
	 * Returns the Fields declaration, a message-schema string variable and a scheme declaration,
	 * in that order, so each generated variable is declared before it is used. The same Fields
	 * variable is passed as both of the scheme's first two arguments.
	 */
	public String parquetSchemeInstance(){
		int slen = this.nodeId.length();
		String nodeid = this.nodeId.substring(slen - 6);
		
		String colInstance = columnFieldsInstance();
		
		String mesageSchema ="";
		String label = Helper.createIdenfifer(this.getLabel().getText());
		String compression = this.getCompressionCodec().trim();
		String partition = this.getFieldGroupPartition().trim();

		// Only blockSize is normalised here. A blank pageSize also fails to parse and also ends up
		// as 0.
		if (this.blockSize.trim().equals("")){
			this.blockSize = "Default";
		}			
		int blockSizeValue = 0;
		// A parse failure is ignored and leaves 0. For example, "Default" gives 0 and "134217728"
		// gives that number.
		try{
			blockSizeValue =   Integer.parseInt(this.blockSize);
		}catch(Exception ee){		}
		int pageSizeValue = 0 ;
		try{
			pageSizeValue =   Integer.parseInt(this.pageSize);
		}catch(Exception ee){		}		
		
		mesageSchema =colInstance+ "   String message_"+nodeid+"="+ buildMessageSchema() +";\n";
		String codec ="CompressionCodecName.UNCOMPRESSED";
		// A non-blank codec text goes verbatim into the generated code, so it must be a valid Java
		// expression there, such as a CompressionCodecName constant.
		if (!compression.equals("")){
			codec = compression;
		}
		String schemeDeclare ="";
		// A blank partition setting selects the single-output scheme class. Any partition value
		// selects the multiple-output class, which takes the same arguments.
		if (partition.equals("")){
			schemeDeclare = "      parquet.cascading.solusi247.ParquetTupleScheme parquetScheme_"+nodeid+" = new parquet.cascading.solusi247.ParquetTupleScheme(columnsFields_"+nodeid+",columnsFields_"+nodeid+",message_"+nodeid+","+codec+","+blockSizeValue+","+pageSizeValue+");\n";
		}else{
			schemeDeclare = "      parquet.cascading.solusi247.ParquetTupleSchemeMultipleOutput parquetScheme_"+nodeid+" = new parquet.cascading.solusi247.ParquetTupleSchemeMultipleOutput(columnsFields_"+nodeid+",columnsFields_"+nodeid+",message_"+nodeid+","+codec+","+blockSizeValue+","+pageSizeValue+");\n";
		}

		String className = "parquet.hadoop.metadata.CompressionCodecName";

		addToImportMap(className, className);
		String res="";
		res = mesageSchema+schemeDeclare;
		return res;
	}
	
	/**
	 * Builds a Java source expression, not the schema itself: quoted pieces joined by '+', with
	 * '\n' escapes inside the generated literals. For example, fieldsType "String,long" and
	 * columnFields "name,age" produce lines for `required binary name (UTF8);` and `required int64
	 * age ;` inside `message <label>{ ... }`.
	 */
	private String buildMessageSchema(){
		String res ="";
		res = "\"message "+ Helper.createIdenfifer(this.getLabel().getText()) +"{\\n\"+\n";
		
		// split keeps surrounding spaces, unlike the trimmed tokens in columnFieldsInstance. Each
		// type entry needs a column at the same index, so fieldsType must not list more entries
		// than columnFields.
		String[] fields = this.fieldsType.split(",");
		String[] col = this.columnFields.split(",");
		for (int i=0;i<fields.length;i++){
			String field = fields[i];
			String column = col[i];
			
			// Types are compared case-insensitively. String and any unrecognised type are both
			// mapped to binary UTF8.
			if (field.equalsIgnoreCase("String")){
				res+="\"required\tbinary "+column+" (UTF8);\\n\"+\n";
			}else if (field.equalsIgnoreCase("Integer")){
				res+="\"required\tint32 "+column+" ;\\n\"+\n";
			}else if (field.equalsIgnoreCase("long")){
				res+="\"required\tint64 "+column+" ;\\n\"+\n";
			}else if (field.equalsIgnoreCase("float")){
				res+="\"required\tfloat "+column+" ;\\n\"+\n";
			}else if (field.equalsIgnoreCase("double")){
				res+="\"required\tdouble "+column+" ;\\n\"+\n";
			}else{
				res+="\"required\tbinary "+column+" (UTF8);\\n\"+\n";
			}
		}
		
		res+="\"}\"\n";
		return res;
		
	}

	@Override
	public String createAssembly() {

		// A disabled node emits nothing but still counts as valid.
		if (!this.isEnabled()) {
			setValidNode(true);
			return "";
		}
		// Resets the shared argument counter and command-line text before this method recounts
		// them from the full source and sink tap lists.
		HGridWindow.parameterCount = 0;
		HGridWindow.commandLine = "";

		int slen = this.nodeId.length();
		String nodeid = this.nodeId.substring(slen - 6);
		int ii = 0;
		String outId = "";
		HGridCanvas canvas = getParentView();

		Vector tapSource = null;
		Vector tapSink = null;

		// A top-level node takes its tap lists from the canvas generator, and a node inside a
		// sub-flow takes them from that sub-flow.
		if (getSubFlow() == null) {
			tapSource = canvas.sourceGenerator.getTapSource();
			tapSink = canvas.sourceGenerator.getTapSink();

		} else {
			tapSource = getSubFlow().getTapSource();
			tapSink = getSubFlow().getTapSink();
		}
		String outHfsName = "";
		String ioVar = "";
		Integer keymap = null;
		// keymap becomes this node's argument position: the canvas position map at top level, or,
		// inside a sub-flow, the argument order of the first previous Hfs node.
		if (getSubFlow() == null) {
			keymap = (Integer) getParentView().mapHfsPos.get(this.getID());
			System.out.println(this.getID() + "--> " + keymap);
		} else {
			ArrayList parent = getPrevHfs();
			if (parent.size() > 0) {
				keymap = Integer
						.parseInt(((HfsNode) parent.get(0)).getArgumentOrder());
				System.out.println("URUTAN - :" + this.getLabel().getText()
						+ "->" + keymap);
			} else {
				// Without a previous Hfs node, the position is offset by the sub-flow's argument
				// count. The "<flow:label>" usage text, chained with "=>" to each following Hfs
				// node, is appended to the sub-flow command line. For example, this gives
				// "<f:out=>g:in> ".
				keymap = (Integer) getSubFlow().mapHfsPos.get(this.getID());

				if (keymap != null) {
					keymap += getSubFlow().getSubFlowView().getArgumentCount();

					if (this.getNextHfs().isEmpty() == true) {
						getSubFlow().commandLine += "<"
								+ getSubFlow().getFlowNameOnly() + ":"
								+ this.getLabel().getText() + "> ";

					} else {
						String command = getSubFlow().commandLine + "<"
								+ getSubFlow().getFlowNameOnly() + ":"
								+ this.getLabel().getText();

						for (int i = 0; i < getNextHfs().size(); i++) {
							HfsNode subNode = (HfsNode) getNextHfs().get(i);
							command += "=>"
									+ subNode.getSubFlow().getFlowNameOnly()
									+ ":" + subNode.getLabel().getText();

						}
						command += "> ";
						getSubFlow().commandLine = command;

					}

				}

				// Runs on this path whether or not a position was found.
				getSubFlow().incArgumentCount();
			}

		}
		// if urutan global tersedia argument diisi sesuai urutan global->
		// tidak bisa parent
		if (keymap != null) {
			System.out.println(this.getLabel().getText() + " order " + keymap);
			setArgumentOrder(keymap + "");
		} else
			setArgumentOrder("");

		// Source branch: scans every source tap in sorted ID order, so argument indices are stable
		// across runs.
		if (isSource()) {
			ArrayList listKey = new ArrayList();
			for (int i = 0; i < tapSource.size(); i++) {
				listKey.add(((HfsNode) tapSource.get(i)).getID());
			}
			Collections.sort(listKey);
			for (int i = 0; i < tapSource.size(); i++) {
				if (listKey.get(i) == null || canvas == null)
					continue;
				HfsNode hNode = (HfsNode) canvas.getMapHfs().get(
						listKey.get(i));

				// An empty input directory means the path comes from args[argumentOrder]. Each
				// such node with an argument path also advances ii and the parameter count and
				// adds "<label>" to the command line.
				if (hNode.getInputDir().equals("")) {
					if (hNode == this) {

						outId = "args[" + getArgumentOrder() + "]";

						if (getSubFlow() != null) {
							String outline = "     inputPath[" + ii
									+ "]=input_" + getHfsName() + "_"
									+ getSubFlow().getOrder() + ";\n";

							ioVar = "input_" + getHfsName() + "_"
									+ getSubFlow().getOrder();

						} else {
							String outline = "     inputPath[" + ii
									+ "]=input_" + getHfsName() + ";\n";

							ioVar = "input_" + getHfsName();
						}

					}
					if (hNode.isHasArgumentPath() == true) {
						ii++;
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<"
								+ hNode.getLabel().getText() + "> ";

					}
				} else {
					if (hNode == this) {

						// A fixed input directory becomes a quoted string literal in the generated
						// code. It is still counted, but it adds nothing to the command line.
						outId = "\"" + hNode.getInputDir() + "\"";

						if (getSubFlow() != null) {
							String outline = "     inputPath[" + ii
									+ "]=input_" + getHfsName() + "_"
									+ getSubFlow().getOrder() + ";\n";

							ioVar = "input_" + getHfsName() + "_"
									+ getSubFlow().getOrder();

						} else {
							String outline = "     inputPath[" + ii
									+ "]=input_" + getHfsName() + ";\n";

							ioVar = "input_" + getHfsName();
						}

					}

					if (hNode.isHasArgumentPath() == true) {
						ii++;
						HGridWindow.parameterCount++;
					}

				}
			}

		} else {
			// Sink branch: first counts the source arguments, so sink arguments are numbered and
			// listed after them on the command line.
			for (int i = 0; i < tapSource.size(); i++) {
				HfsNode hNode = (HfsNode) tapSource.get(i);
				if (hNode instanceof HfsNode
						&& hNode.getInputDir().equals("")) {
					if (hNode.isHasArgumentPath() == true) {
						ii++;
						HGridWindow.parameterCount++;
						HGridWindow.commandLine += "<"
								+ hNode.getLabel().getText() + "> ";

					}
				}
			}

			ArrayList listKey = new ArrayList();
			for (int i = 0; i < tapSink.size(); i++) {
				listKey.add(((HfsNode) tapSink.get(i)).getID());
			}
			Collections.sort(listKey);
			for (int i = 0; i < tapSink.size(); i++) {
				HfsNode hNode;
				// Sink nodes are looked up by ID in the canvas map at top level, or in the
				// sub-flow map inside a sub-flow.
				if (getSubFlow() == null)
					hNode = (HfsNode) canvas.getMapHfs().get(listKey.get(i));
				else
					hNode = (HfsNode) getSubFlow().getMapHfs().get(
							listKey.get(i));
				if (hNode.getOutputDir().equals("")) {

					if (hNode == this) {

						outId = "args[" + getArgumentOrder() + "]";

						if (getSubFlow() != null) {
							// (i + ii - ii) evaluates to i, the sink's index in sorted order.
							String outline = "     outputPath[" + (i + ii - ii)
									+ "]=output_" + getHfsName() + "_"
									+ getSubFlow().getOrder() + ";\n";

							// Inside a sub-flow the variable name gets the sub-flow order
							// appended, for example "output_sales_2", so sinks with the same name
							// in different sub-flows do not collide.
							ioVar = "output_" + getHfsName() + "_"
									+ getSubFlow().getOrder();

						} else {
							String outline = "     outputPath[" + (i + ii - ii)
									+ "]=output_" + getHfsName() + ";\n";

							ioVar = "output_" + getHfsName();
						}

					}
					if (hNode instanceof HfsNode
							&& hNode.getOutputDir().equals("")) {
						if (hNode.isHasArgumentPath() == true) {
							HGridWindow.parameterCount++;
							HGridWindow.commandLine += "<"
									+ hNode.getLabel().getText() + "> ";

						}

					}
				} else {

					if (hNode == this) {

						// With date output on, the generated path expression appends "_" plus a
						// timeNow2String() call. For example, "/out" becomes
						// `"/out"+"_"+timeNow2String()`.
						if (hNode.isOutputWithDate() == false) {

							outId = "\"" + hNode.getOutputDir() + "\"";
							if (getSubFlow() != null) {
								String outline = "     outputPath["
										+ (i + ii - ii) + "]=output_"
										+ getHfsName() + "_"
										+ getSubFlow().getOrder() + ";\n";

								ioVar = "output_" + getHfsName() + "_"
										+ getSubFlow().getOrder();

							} else {
								String outline = "     outputPath["
										+ (i + ii - ii) + "]=output_"
										+ getHfsName() + ";\n";

								ioVar = "output_" + getHfsName();
							}

						} else {

							outId = "\"" + hNode.getOutputDir()
									+ "\"+\"_\"+timeNow2String()";

							if (getSubFlow() != null) {
								String outline = "     outputPath["
										+ (i + ii - ii) + "]=output_"
										+ getHfsName() + "_"
										+ getSubFlow().getOrder() + ";\n";

								ioVar = "output_" + getHfsName() + "_"
										+ getSubFlow().getOrder();

							} else {
								String outline = "     outputPath["
										+ (i + ii - ii) + "]=output_"
										+ getHfsName() + ";\n";

								ioVar = "output_" + getHfsName();
							}
						}
					}

					if (hNode instanceof HfsNode
							&& hNode.getOutputDir().equals("")) {
						if (hNode.isHasArgumentPath() == true) {
							HGridWindow.parameterCount++;
							HGridWindow.commandLine += "<"
									+ hNode.getLabel().getText() + "> ";

						}

					}

				}
			}

		}
		String tab = "     ";
		// The node is marked invalid during generation and becomes valid again only on the final
		// line, so an exception part-way leaves it invalid.
		setValidNode(false);

		// The generated code reads the path from the properties under ioVar and falls back to
		// outId. For example, `String output_sales=props.getProperty("output_sales",args[2]);`.
		String paramLine = "     String " + ioVar + "=props.getProperty(\""
				+ ioVar + "\"," + outId + ");\n";

		HGridWindow.mapIO.put(ioVar, outId);

		String outTap = "";
		Fields sinkFields = new Fields(this.getFields());

		String sinkFieldsStr = "xmlTap_" + this.getID();

		String nodeLabel = "";
		if (getSubFlow() == null)
			nodeLabel = getHfsName();
		else
			nodeLabel = getHfsName() + "_" + getSubFlow().getOrder();

		outTap += this.parquetSchemeInstance();
		outTap += paramLine;
		// A blank sink mode is replaced in the field itself, so the REPLACE default also persists
		// after this call.
		if (sinkMode.trim().equals(""))
			sinkMode = "SinkMode.REPLACE";

		// Relies on parquetScheme_<nodeid>, which is declared earlier in outTap by
		// parquetSchemeInstance.
		outTap += "     Tap " + nodeLabel + " = new Hfs(parquetScheme_"+nodeid+"," 	+ ioVar + "," 	+ sinkMode + ");\n";

		String pipeAssemblyStr = "";
		PipeNode prevPipe = this.getPrevPipe();
		// Rebinds the previous pipe variable to an Each that applies a PackThrift_<label>
		// function. The generated program has to declare that class, and the same label keys the
		// map entries stored below.
		if (prevPipe != null) {
			// get pipe
			String labelA =  Helper.createIdenfifer(this.getLabel().getText());

			pipeAssemblyStr = "     " + prevPipe.getName() + "= new Each("
					+ prevPipe.getName() +", new PackThrift_"+ labelA + "("+ 
					Helper.createFieldsConstructor(this.getColumnFields())+ "));\n";
		}

		String counterMapper = "";
		if (isEnabledCounter())
			counterMapper = "       " + nodeLabel + ".setLabel(\""
					+ this.getLabel().getText() + "\");\n";
		String outlineCode = "";

		outlineCode = outTap + tab + pipeAssemblyStr + counterMapper;

		String className = "";
		// The tap class is taken from getFileType and imported from cascading.tap.hadoop.
		className = getFileType();
		String classPath = "cascading.tap.hadoop." + className;

		
		addToImportMap(className, classPath);

		className = "Tap";

		classPath = "cascading.tap.Tap";

		addToImportMap(className, classPath);

		className = "Each";

		classPath = "cascading.pipe.Each";

		addToImportMap(className, classPath);

		className = "BaseOperation";

		classPath = "cascading.operation.BaseOperation";

		addToImportMap(className, classPath);

		className = "Function";

		classPath = "cascading.operation.Function";

		addToImportMap(className, classPath);

		className = "FunctionCall";

		classPath = "cascading.operation.FunctionCall";

		addToImportMap(className, classPath);

		className = "SinkMode";

		classPath = "cascading.tap.SinkMode";

		addToImportMap(className, classPath);
		
		className = "org.apache.commons.lang.builder.HashCodeBuilder";

		classPath = "org.apache.commons.lang.builder.HashCodeBuilder";

		addToImportMap(className, classPath);
		
		className = "java.util.EnumMap";

		classPath = "java.util.EnumMap";

		addToImportMap(className, classPath);
		
		className = "java.util.EnumSet";

		classPath = "java.util.EnumSet";

		addToImportMap(className, classPath);
		
		className = "java.util.Collections";

		classPath = "java.util.Collections";

		addToImportMap(className, classPath);
		
		className = "java.util.ArrayList";

		classPath = "java.util.ArrayList";

		addToImportMap(className, classPath);
		

		className = "FlowProcess";

		classPath = "cascading.flow.FlowProcess";

		addToImportMap(className, classPath);
		
		className = "Tuple";

		classPath = "cascading.tuple.Tuple";

		addToImportMap(className, classPath);
		
		className = "TupleEntry";

		classPath = "cascading.tuple.TupleEntry";

		addToImportMap(className, classPath);

		String label = Helper.createIdenfifer(this.getLabel().getText());

		// Stores the five Parquet settings joined by a fixed separator character, keyed by the
		// identifier made from the label. A second node whose label gives the same identifier
		// overwrites the entry.
		HGridWindow.mapParquet.put(label,this.getColumnFields() + "\u00d4"
				+ this.getFieldsType() + "\u00d4" + this.getFieldGroupPartition()+ "\u00d4"+this.getPartDelimiter()
				+ "\u00d4"+this.getPartIndex());
		HGridWindow.mapParquetPack.put(label,this.getColumnFields() + "\u00d4"
				+ this.getFieldsType() + "\u00d4" + this.getFieldGroupPartition()+ "\u00d4"+this.getPartDelimiter()
				+ "\u00d4"+this.getPartIndex());

		setValidNode(true);
		return outlineCode;
	}

	public String createAssembly1() {

		// A blank node name defaults to "xmlTap_" plus the last 7 characters of nodeId, one more
		// than the 6 used for the generated variable suffixes.
		if (this.getNodeName().trim().equals(""))
			this.setNodeName("xmlTap_"
					+ this.nodeId.substring(this.nodeId.length() - 7,
							this.nodeId.length()));

		this.validNode = true;
		int slen = this.nodeId.length();
		String nodeid = this.nodeId.substring(slen - 6);

		String code = this.parquetSchemeInstance();
		
		code += "      XMLTap " + this.getNodeName() + " = new XMLTap(";


		return code;
	}

	/**
	 * Builds an HTML sentence for the flow documentation. For example, "Parquet Sink <b>out</b>
	 * writes HDFS in the form of Parquet Format the output of <i>'p1'</i> to arguments number 2."
	 * is produced when no output directory is set.
	 */
	@Override
	public String createDocument() {
		StringBuilder docu = new StringBuilder("");

		this.getArgumentOrder();
		String inp = this.getInputDir().trim();
		String label = this.getLabel().getText();
		PipeNode nodePipe = this.getPrevPipe();

		docu.append(this.getDescParagraph());

		docu.append("Parquet Sink <b>" + label + "</b>")
				.append(" writes HDFS in the form of Parquet Format");
		if (nodePipe != null)
			docu.append(" the output of <i>'"
					+ nodePipe.getLabel().getText() + "'</i>");
		if (this.getOutputDir().trim().equals(""))
			docu.append(" to arguments number " + this.getArgumentOrder());
		else
			docu.append(" to " + this.getOutputDir());

		docu.append(".");

		this.setValidNode(true);
		return docu.toString();
	}

	@Override
	public void  wtite2CSD(FileOutputStream file) {
		String insertString = "";
		try {
			insertString += "            <columnFields> "
					+ this.getColumnFields() + "</columnFields>\n";
			
			insertString += "            <fieldsType> "
					+ this.getFieldsType() + "</fieldsType>\n";
			
			insertString += "            <compressionCodec> "
					+ this.compressionCodec + "</compressionCodec>\n";
			
			insertString += "            <blockSize> "
					+ this.blockSize + "</blockSize>\n";
			
			insertString += "            <pageSize> "
					+ this.pageSize + "</pageSize>\n";


			file.write(insertString.getBytes());

		} catch (Exception er) {
			throw new RuntimeException(er);
		}

	}

	@Override
	public String prepareForCopy() {
		StringBuilder strBuilder = new StringBuilder();
		try {
			strBuilder.append("            <columnFields> "
					+ this.getColumnFields() + "</columnFields>\n");				
			strBuilder.append("            <fieldsType> "
					+ this.getFieldsType() + "</fieldsType>\n");
			strBuilder.append("            <compressionCodec> "
					+ this.compressionCodec + "</compressionCodec>\n");
			strBuilder.append("            <blockSize> "
					+ this.blockSize + "</blockSize>\n");
			strBuilder.append("            <pageSize> "
					+ this.pageSize + "</pageSize>\n");

		} catch (Exception er) {
		}

		return strBuilder.toString();
	}

	@Override
	public void showDialog(String app) {

		// A wait cursor is shown while the dialog is built and shown, and the default cursor is
		// set once setVisible returns.
		java.awt.Cursor hgCursor = new java.awt.Cursor(
				java.awt.Cursor.WAIT_CURSOR);
		getParentView().setCursor(hgCursor);		
		ParquetSinkDialogNew dialog = new ParquetSinkDialogNew(
				getParentView().getFrame(), true, this);
		
		dialog.setVisible(true);
		hgCursor = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
		getParentView().setCursor(hgCursor);

	}

	@Override
	public void readFromCSD(Element first) {
		this.setNodeType(Node.PARQUETSINK);
		setColumnFields(Helper.getTagValue("columnFields", first));
		setFieldsType(Helper.getTagValue("fieldsType", first));
		setCompressionCodec(Helper.getTagValue("compressionCodec", first));
		setBlockSize(Helper.getTagValue("blockSize", first));
		setPageSize(Helper.getTagValue("pageSize", first));
	}

}
