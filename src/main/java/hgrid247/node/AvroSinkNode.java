/*
 * Turns an Avro sink node's settings into generated Cascading Java source, an HTML description and
 * XML-style persisted fields. createAssembly works out this tap's argument order and path
 * expression by walking the sorted source and sink tap lists, then emits avroSchemeInstance's
 * Fields, class-array and AvroScheme lines ahead of a property lookup and an Hfs tap declaration.
 * Along the way it resets and rebuilds the static HGridWindow parameterCount, commandLine and
 * mapIO, and registers imports through addToImportMap. wtite2CSD and prepareForCopy emit the same
 * five tags that readFromCSD reads back.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.AvroSinkDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class AvroSinkNode extends HfsNode {

	/**
	 * Comma-separated column names; buildClassTypes pairs them by position with fieldsType, so
	 * both lists must have the same order and length.
	 */
	private String columnFields = "";
	private String nodeName = "";
	
	private String fieldsType;
	private String compressionCodec = "";
	/**
	 * Block and page sizes are kept as text, with "Default" meaning no explicit value, and are
	 * written to and read from the persisted tags.
	 */
	private String blockSize = "Default";
	private String pageSize = "Default";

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
	 * Unlike the ID constructor, this one loads no icon image and sets no image name.
	 */
	public AvroSinkNode() {
		super();
		this.setNodeType(Node.AVROSINK);
		this.type = "AVROSINK";
		this.label = "AvroSink";
		this.source = false;

	}

	public AvroSinkNode(String nodeId){
		
		super(nodeId);
		this.setNodeType(Node.AVROSINK);
		this.getImage().loadImage(AvroSinkNode.class.getResource("ico_avro_write.png"), false);

		this.setImageName("ico_avro_write.png");
		this.type = "AVROSINK";
		this.label = "AvroSink";
		this.source = false;		
		
	}
	
	/**
	 * Builds one generated line declaring a Fields of the quoted, trimmed column names, e.g.
	 * columnFields "a, b" yields new Fields("a", "b"). The variable suffix is the last six
	 * characters of nodeId, so nodeId must be at least six long.
	 */
	public String columnFieldsInstance()
	{

		int fieldsNumber = 0;
		int finalNumber = nodeId.length();
		String finalToken = nodeId.substring(finalNumber - 6);
		String constructor = "";

		StringTokenizer stCol = new StringTokenizer(columnFields, ",");
		int max = stCol.countTokens();

		while (stCol.hasMoreElements())
		{
			String token = (String) stCol.nextElement();
			constructor = constructor + "\"" + token.trim() + "\"";

			fieldsNumber++;
			// Comparing with the total token count puts separators only between names, never after
			// the last one.
			if (fieldsNumber < max)
			{
				constructor = constructor + ", ";
			}
		}
		String fields = "      Fields columnsFields_" + finalToken + " = new Fields(" + constructor + ");\n";
		addToImportMap("Fields", "cascading.tuple.Fields");
		return fields;
	}

	/**
	 * Maps each label of the field-group partition to its position in columnFields via
	 * Helper.indexInFields and joins the positions with commas. For example, positions 1 and 2
	 * give "1,2". An empty partition still splits into one empty label, so one index is appended.
	 */
	public String getIndexesPartition()
	{
		StringBuilder sb = new StringBuilder();
		
		String partitions = getFieldGroupPartition().trim();
		String[] fields = partitions.split(",");
		for (int i = 0; i < fields.length; i++)
		{
			String label = fields[i];
			int index = Helper.indexInFields(label, columnFields);
			if (i > 0) sb.append(",");
			sb.append(index);
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns three generated lines, each variable suffixed by an identifier made from the node
	 * label: a Fields declaration, a Class<?> array, and an AvroScheme built from them with a
	 * record name and the compression codec. The codec is an empty string when none is set.
	 */
	public String avroSchemeInstance()
	{
		String instances = "";

		
		int finalNumber = nodeId.length();
		nodeId.substring(finalNumber - 6);
		String identifer = Helper.createIdenfifer(getLabel().getText());

		 String cf = getCompressionCodec().trim(); 
		 String fp = getFieldGroupPartition().trim();
		 
		// The partition argument combines the encoded index list, delimiter and part index,
		// separated by commas.
		String partition = Helper.encodeSymbool(getIndexesPartition()) + "," + Helper.encodeSymbool(getPartDelimiter()) + ","
				+ Helper.encodeSymbool(getPartIndex());
		
		// A blank block size is written back to the field as "Default", so later persistence
		// stores "Default" rather than blank.
		if(blockSize.trim().equals("")) blockSize = "Default";
		try{
			
			int bs = Integer.parseInt(blockSize);			
		}catch(Exception ex){
		}
		
		try{

			int ps = Integer.parseInt(pageSize);			
		}catch(Exception ex){
		}
		
		String cf2= "";
		
		String fieldInstance = "      Fields field_" + identifer + "=" + Helper.createFieldsConstructor(columnFields) + ";\n";
		String clsInstance = "       Class<?>[] clsType_" + identifer + "=" + buildClassTypes() + ";\n";
		
		if(!cf.equals("")){
			cf2 = cf;
		}
		
		String schemaInstance = "";
		
		// Only when a field-group partition is set does the AvroScheme constructor receive the
		// fifth, partition argument.
		if(fp.equals("")){
			
			schemaInstance = "      AvroScheme avroScheme_" + identifer + " = new AvroScheme(field_" + identifer + ",clsType_" + identifer + ",\"record_"
					+ identifer + "\",\"" + cf2 + "\");\n";

		}else{

			schemaInstance = "      AvroScheme avroScheme_" + identifer + " = new AvroScheme(field_" + identifer + ",clsType_" + identifer + ",\"record_"
					+ identifer + "\",\"" + cf2 + "\",\"" + partition + "\");\n";	
			
		}

		addToImportMap("cascading.avro.AvroScheme", "cascading.avro.AvroScheme");

		instances = instances + fieldInstance;
		instances = instances + clsInstance;
		instances = instances + schemaInstance;

		return instances;
	}

	/**
	 * Produces a Java array literal of class names, one per entry in fieldsType. Types are
	 * compared upper-cased, so BYTE and SHORT in any case become Integer.class, and TIMESTAMP or
	 * DATE become Long.class. For example, "String,short,Date" gives
	 * {String.class,Integer.class,Long.class}. Other entries keep their original text, including
	 * any spaces, before ".class".
	 */
	private String buildClassTypes()
	{

		String classes = "{";

		String[] types = getFieldsType().split(",");
		for (int i = 0; i < types.length; i++)
		{
			String type = types[i].toUpperCase();
			String cls = types[i] + ".class";
			
			if(type.equals("BYTE") || type.equalsIgnoreCase("SHORT")){
				cls = "Integer.class";
			}
			
			if(type.equals("TIMESTAMP") || type.equalsIgnoreCase("Date")){
				cls = "Long.class";
			}
			
			if (i > 0)
			{
				classes = classes + "," + cls;
			}
			else
				classes = classes + cls;
		}
		classes = classes + "}";
		return classes;
	}

	@Override
	public String createAssembly()
	{
		// A disabled node contributes no code but is still marked valid.
		if (!this.isEnabled())
		{
			setValidNode(true);
			return "";
		}
		// Resets the global parameter count and usage line on every call, then rebuilds them from
		// every tap in the loops below.
		HGridWindow.parameterCount = 0;
		HGridWindow.commandLine = "";

		String assembly = "";
		// holds the input or output path variable name of this tap
		String source = "";

		String DQ = "\"";

		int finalNumber = nodeId.length();
		nodeId.substring(finalNumber - 6);

		int argumentNumber = 0;
		HGridCanvas hgParent = this.getParentView();

		Vector tapsSrc = null;
		Vector tapsSink = null;

		// Top-level nodes take their tap lists from the canvas's source generator, while nodes
		// inside a sub-flow use that sub-flow's lists.
		if (this.getSubFlow() == null)
		{
			tapsSrc = hgParent.sourceGenerator.getTapSource();
			tapsSink = hgParent.sourceGenerator.getTapSink();
		}
		else
		{
			tapsSrc = this.getSubFlow().getTapSource();
			tapsSink = this.getSubFlow().getTapSink();
		}

		String inputpath = "";
		String tapInstance = "";
		Integer i = null;
		// Argument order: at top level it is this node's position in the view's map. In a sub-flow
		// it reuses the order of a preceding Hfs node when there is one. Otherwise it is the
		// sub-flow position plus the sub-flow view's argument count, and a "<flow:label>" token
		// (with "=>flow:label" for each following Hfs) is appended to the sub-flow usage line.
		if (this.getSubFlow() == null)
		{
			i = (Integer) parentView.mapHfsPos.get(this.getID());
			System.out.println(this.getID() + "--> " + i);
		}
		else
		{
			ArrayList<HfsNode> mlh = this.getPrevHfs();
			if (mlh.size() > 0)
			{
				HfsNode n = mlh.get(0);
				i = Integer.parseInt(n.getArgumentOrder());
				System.out.println("URUTAN - :" + this.getLabel().getText() + "->" + i);
			}
			else
			{
				i = (Integer) this.getSubFlow().mapHfsPos.get(this.getID());

				if (i != null)
				{
					i = i + this.getSubFlow().getSubFlowView().getArgumentCount();
					if (this.getNextHfs().isEmpty())
						this.getSubFlow().commandLine = this.getSubFlow().commandLine + "<"
								+ this.getSubFlow().getFlowNameOnly() + ":" + this.getLabel().getText() + "> ";
					else
					{
						String cmdLine = this.getSubFlow().commandLine + "<" + this.getSubFlow().getFlowNameOnly()
								+ ":" + this.getLabel().getText();

						for (int j = 0; j < this.getNextHfs().size(); j++)
						{
							HfsNode nx = (HfsNode) this.getNextHfs().get(j);
							cmdLine = cmdLine + "=>" + nx.getSubFlow().getFlowNameOnly() + ":"
									+ nx.getLabel().getText();
						}

						cmdLine = cmdLine + "> ";
						this.getSubFlow().commandLine = cmdLine;

					}
				}

				// The sub-flow argument count advances even when no position was found.
				this.getSubFlow().incArgumentCount();
			}
		}

		if (i != null)
		{
			System.out.println(this.getLabel().getText() + " order " + i);
			this.setArgumentOrder(i + "");
		}
		else
		{
			// An unresolved order is stored as empty text, which later renders as "args[]".
			this.setArgumentOrder("");
		}

		if (this.isSource())
		{

			// Tap IDs are sorted as strings, so their text order decides argument positions.
			// argumentNumber counts only the earlier taps that take a path argument, which makes
			// it this tap's inputPath index when the loop reaches it.
			ArrayList<String> sorted = new ArrayList<String>();

			for (int ii = 0; ii < tapsSrc.size(); ii++)
			{
				sorted.add(((HfsNode) tapsSrc.get(ii)).getID());
			}
			Collections.sort(sorted);
			for (int ii = 0; ii < tapsSrc.size(); ii++)
			{
				if (sorted.get(ii) != null)
				{
					if (hgParent != null)
					{
						HfsNode segmen = (HfsNode) hgParent.getMapHfs().get(sorted.get(ii));

						// An empty input directory means the path comes from the command-line
						// args. Otherwise the directory is emitted as a quoted literal.
						if (segmen.getInputDir().equals(""))
						{
							if (segmen == this)
							{
								inputpath = "args[" + this.getArgumentOrder() + "]";
								if (this.getSubFlow() != null)
								{
									tapInstance = "     inputPath[" + argumentNumber + "]=input_"
											+ this.getHfsName() + "_" + this.getSubFlow().getOrder() + ";\n";
									source = "input_" + this.getHfsName() + "_" + this.getSubFlow().getOrder();
								}
								else
								{
									tapInstance = "     inputPath[" + argumentNumber + "]=input_"
											+ this.getHfsName() + ";\n";
									source = "input_" + this.getHfsName();
								}
							}
							if (segmen.isHasArgumentPath())
							{
								argumentNumber++;
								HGridWindow.parameterCount++;
								HGridWindow.commandLine += "<" + segmen.getLabel().getText() + "> ";
							}

						}
						else
						{
							if (segmen == this)
							{

								inputpath = DQ + segmen.getInputDir() + DQ;
								if (this.getSubFlow() != null)
								{
									tapInstance = "     inputPath[" + argumentNumber + "]=input_"
											+ this.getHfsName() + "_" + this.getSubFlow().getOrder() + ";\n";
									source = "input_" + this.getHfsName() + "_" + this.getSubFlow().getOrder();
								}
								else
								{
									tapInstance = "     inputPath[" + argumentNumber + "]=input_"
											+ this.getHfsName() + ";\n";
									source = "input_" + this.getHfsName();
								}
							}
							if (segmen.isHasArgumentPath())
							{
								argumentNumber++;
								HGridWindow.parameterCount++;
							}

						}
					}
				}
			}
		}
		else
		{

			// For a sink, every source tap that takes an argument path is counted first, so sink
			// arguments follow all source arguments on the usage line.
			for (int ii = 0; ii < tapsSrc.size(); ii++)
			{
				HfsNode hfs = (HfsNode) tapsSrc.get(ii);

				if (hfs instanceof HfsNode)
				{
					HfsNode tempHfs = hfs;

					if (tempHfs.getInputDir().equals(""))
					{
						if (tempHfs.isHasArgumentPath())
						{
							argumentNumber++;
							HGridWindow.parameterCount++;
							HGridWindow.commandLine += "<" + tempHfs.getLabel().getText() + "> ";
						}
					}
				}
			}

			ArrayList<String> sorted = new ArrayList<String>();

			for (int ii = 0; ii < tapsSink.size(); ii++)
			{
				sorted.add(((HfsNode) tapsSink.get(ii)).getID());
			}
			Collections.sort(sorted);
			for (int ii = 0; ii < tapsSink.size(); ii++)
			{

				HfsNode tempHfs = null;

				// Sink nodes are looked up in the canvas map at top level or in the sub-flow map
				// otherwise, keyed by the sorted IDs.
				if (this.getSubFlow() == null)
					tempHfs = (HfsNode) hgParent.getMapHfs().get(sorted.get(ii));
				else
					tempHfs = (HfsNode) this.getSubFlow().getMapHfs().get(sorted.get(ii));

				if (tempHfs.getOutputDir().equals(""))
				{
					if (tempHfs == this)
					{
						inputpath = "args[" + this.getArgumentOrder() + "]";
						if (this.getSubFlow() != null)
						{
							// ii + argumentNumber - argumentNumber equals ii, so the outputPath
							// index is this sink's position among the sorted sinks.
							tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]=output_"
									+ this.getHfsName() + "_" + this.getSubFlow().getOrder() + ";\n";
							source = "output_" + this.getHfsName() + "_" + this.getSubFlow().getOrder();
						}
						else
						{
							tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]=output_"
									+ this.getHfsName() + ";\n";
							source = "output_" + this.getHfsName();
						}
					}
					if (tempHfs instanceof HfsNode)
					{

						if (tempHfs.getOutputDir().equals("") && tempHfs.isHasArgumentPath())
						{
							HGridWindow.parameterCount++;
							HGridWindow.commandLine += "<" + tempHfs.getLabel().getText() + "> ";
						}
					}
				}
				else
				{
					if (tempHfs == this)
					{

						if (tempHfs.isOutputWithDate() == false)
						{
							inputpath = DQ + tempHfs.getOutputDir() + DQ;
							if (this.getSubFlow() != null)
							{
								tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]="
										+ "output_" + this.getHfsName() + "_" + this.getSubFlow().getOrder() + ";\n";
								source = "output_" + this.getHfsName() + "_" + this.getSubFlow().getOrder();
							}
							else
							{
								tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]="
										+ "output_" + this.getHfsName() + ";\n";
								source = "output_" + this.getHfsName();
							}
						}
						else
						{
							// With date output enabled, the generated code appends "_" plus
							// timeNow2String() to the fixed directory at run time.
							inputpath = DQ + tempHfs.getOutputDir() + DQ + "+\"_\"+timeNow2String()";
							if (this.getSubFlow() != null)
							{
								tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]="
										+ "output_" + this.getHfsName() + "_" + this.getSubFlow().getOrder() + ";\n";
								source = "output_" + this.getHfsName() + "_" + this.getSubFlow().getOrder();
							}
							else
							{
								tapInstance = "     outputPath[" + (ii + argumentNumber - argumentNumber) + "]="
										+ "output_" + this.getHfsName() + ";\n";
								source = "output_" + this.getHfsName();
							}
						}

					}
					if (tempHfs instanceof HfsNode)
					{
						if (tempHfs.getOutputDir().equals("") && tempHfs.isHasArgumentPath())
						{
							HGridWindow.parameterCount++;
							HGridWindow.commandLine += "<" + tempHfs.getLabel().getText() + "> ";
						}
					}
				}
			}

		}
		// Padding placed after the tap line in the final output.
		final String comma = "     ";
		String identifer = Helper.createIdenfifer(this.getLabel().getText());

		// Marked invalid until the end, so an exception in the generation below leaves the node
		// flagged invalid.
		this.setValidNode(false);
		// Lets a property override the path, e.g. source "output_x" and path "args[2]" give String
		// output_x=props.getProperty("output_x",args[2]);. mapIO records each variable against its
		// default expression.
		assembly = "     String " + source + "=props.getProperty(\"" + source + "\"," + inputpath + ");\n";
		HGridWindow.mapIO.put(source, inputpath);

		Fields fields = new Fields(this.getFields());

		String tapID = "";

		if (this.getSubFlow() == null)
			tapID = this.getHfsName();
		else
			tapID = this.getHfsName() + "_" + this.getSubFlow().getOrder();

		// The scheme lines are placed before the tap line because the Hfs constructor refers to
		// avroScheme_<identifier>.
		String test = avroSchemeInstance();

		// A blank sink mode is stored back as SinkMode.REPLACE.
		if (sinkMode.trim().equals(""))
			sinkMode = "SinkMode.REPLACE";
		// Replaces the inputPath/outputPath text built in the loops; only the path variable name
		// from those loops is used.
		tapInstance = "     Tap " + tapID + " = new Hfs(avroScheme_" + identifer + "," + source + "," + sinkMode + ");\n";
		PipeNode pn = this.getPrevPipe();
		String messageLogger = "";

		String counterLable = "";

		if (this.isEnabledCounter())
		{
			counterLable = "       " + tapID + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
		}

		assembly = test + assembly + tapInstance + comma + messageLogger + counterLable;

		addToImportMap("Tap", "cascading.tap.Tap");
		addToImportMap("BaseOperation", "cascading.operation.BaseOperation");
		addToImportMap("Function", "cascading.operation.Function");
		addToImportMap("FunctionCall", "cascading.operation.FunctionCall");
		addToImportMap("SinkMode", "cascading.tap.SinkMode");
		addToImportMap("FlowProcess", "cascading.flow.FlowProcess");
		addToImportMap("Tuple", "cascading.tuple.Tuple");
		addToImportMap("Fileds", "cascading.tuple.Fields");
		addToImportMap("TupleEntry", "cascading.tuple.TupleEntry");

		this.setValidNode(true);
		return assembly;
	}

	/**
	 * Builds an HTML sentence naming the upstream pipe and the destination, e.g. "Avro Sink
	 * <b>out</b> writes HDFS in the form of Avro format the output of <i>'p'</i> to arguments
	 * number 2." The previous pipe must be non-null because its label is read unconditionally.
	 */
	@Override
	public String createDocument()
	{
		StringBuilder builder = new StringBuilder();
		String order = getArgumentOrder();
		String path = getInputDir().trim();
		String label = getLabel().getText();

		PipeNode pn = getPrevPipe();
		builder.append(getDescParagraph());

		String contentStream = "Avro Sink <b>"+label+"</b>";
		
		builder.append(contentStream).append(" writes HDFS in the form of Avro format")
			.append(" the output of <i>'")
			.append(pn.getLabel().getText()).append("'</i>");

		// A blank output directory means the target is the command-line argument at this node's
		// argument order.
		if (this.getOutputDir().trim().equals(""))
		{
			builder.append(" to arguments number " + this.getArgumentOrder());
		}
		else
		{
			builder.append(" to " + this.getOutputDir());
		}

		builder.append(".");
		setValidNode(true);
		return builder.toString();

	}

	/**
	 * Writes the five settings as tags, each value preceded by a space, using the platform default
	 * charset. readFromCSD reads the same tag names. Any I/O failure is rethrown unchecked.
	 */
	@Override
	public void wtite2CSD(FileOutputStream out) {
		try {
			out.write(("            <columnFields> " + this.getColumnFields() + "</columnFields>\n").getBytes());
			out.write(("            <fieldsType> " + this.getFieldsType() + "</fieldsType>\n").getBytes());
			out.write(("            <compressionCodec> " + compressionCodec + "</compressionCodec>\n").getBytes());
			out.write(("            <blockSize> " + blockSize + "</blockSize>\n").getBytes());
			out.write(("            <pageSize> " + pageSize + "</pageSize>\n").getBytes());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

	}

	/**
	 * Returns output string of node 
	 */
	@Override
	public String prepareForCopy() {
	
		// Builds the same tag text as wtite2CSD, but returns it as a string instead of writing it
		// to a stream.
		StringBuilder builder = new StringBuilder();
		try{
			builder.append(("            <columnFields> " + this.getColumnFields() + "</columnFields>\n"));
			builder.append(("            <fieldsType> " + this.getFieldsType() + "</fieldsType>\n"));
			builder.append(("            <compressionCodec> " + compressionCodec + "</compressionCodec>\n"));
			builder.append(("            <blockSize> " + blockSize + "</blockSize>\n"));
			builder.append(("            <pageSize> " + pageSize + "</pageSize>\n"));
		}catch(Exception ex){
			
		}
		return builder.toString();
	}


	@Override
	public void showDialog(String str)
	{
		// The wait cursor covers dialog construction and display, and is restored once setVisible
		// returns.
		Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
		this.getParentView().setCursor(hourglassCursor);
		AvroSinkDialog dialog = new AvroSinkDialog(this.getParentView().getFrame(), true, this);
		dialog.setVisible(true);

		Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		this.getParentView().setCursor(normalCursor);
	}

	@Override
	public void readFromCSD(Element elm) {
		// Reasserts the node type, then loads each setting from the tag of the same name written
		// by wtite2CSD.
		setNodeType(Node.AVROSINK);
		this.setColumnFields(Helper.getTagValue("columnFields", elm));
		this.setFieldsType(Helper.getTagValue("fieldsType", elm));
		this.setCompressionCodec(Helper.getTagValue("compressionCodec", elm));
		this.setBlockSize(Helper.getTagValue("blockSize", elm));
		this.setPageSize(Helper.getTagValue("pageSize", elm));

	}

	
}
