/*
 * Represents a Parquet input node in the flow editor and turns its settings into Java source text
 * that declares a Cascading Hfs tap over a ParquetTupleScheme. createAssembly calls
 * parquetSchemeInstance, which calls columnFieldsInstance, and all three take the last six
 * characters of nodeId as a suffix so the generated variable names refer to each other. The column
 * and type settings come from the dialog or from CSD XML in readFromCSD, and are written back by
 * wtite2CSD and prepareForCopy. createAssembly resets and then updates static counters and maps on
 * HGridWindow, so the order in which nodes generate code matters.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.ParquetSourceDialogNew;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class ParquetSourceNode extends HfsNode {

	/**
	 * Comma-separated column names used for the generated Fields; an empty string yields an empty
	 * Fields constructor call.
	 */
	private String columnFields = "";
	
	/**
	 * Stored next to columnFields in the Parquet maps, joined to it by the Ô character.
	 */
	private String fieldsType;

	private String nodeName = "";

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

	public ParquetSourceNode() {
		this.setNodeType(Node.PARQUETSOURCE);
		super.type = "PARQUETSOURCE";
		super.label = "ParquetSource";
		super.source = true;
	}

	public ParquetSourceNode(String id) {
		super(id);
		this.setNodeType(Node.PARQUETSOURCE);
		
		super.getImage().loadImage(
				ParquetSourceNode.class
						.getResource("sico_parquet_src.png"), false);
		this.setImageName("sico_parquet_src.png");
		super.type = "PARQUETSOURCE";
		super.label = "ParquetSource";
		super.source = true;
		
	}


	/**
	 * Instatiate column fields
	 */
	public String columnFieldsInstance() {
		// The id must have at least six characters, or substring throws
		// StringIndexOutOfBoundsException.
		int len = nodeId.length();

		String s = nodeId.substring(len - 6);

		// StringTokenizer skips empty tokens, so "a,,b" counts two fields. For example, "id, name"
		// with suffix ab12cd yields: Fields columnsFields_ab12cd = new Fields("id", "name");
		StringTokenizer st = new StringTokenizer(this.columnFields, ",");
		int numFields = st.countTokens();

		String cf = "";
		int x = 0;
		while (st.hasMoreElements()) {
			String fld = (String) st.nextElement();

			cf += "\"" + fld.trim() + "\"";

			x++;

			// Adds the separator only between quoted names, never after the last one.
			if (x < numFields) {
				cf += ", ";
			}
		}

		String r = "      Fields columnsFields_" + s + " = new Fields(" + cf
				+ ");\n";

		addToImportMap("Fields", "cascading.tuple.Fields");
		addToImportMap("parquet.cascading.solusi247", "parquet.cascading.solusi247.*");
		
		return r;
	}

	public String parquetSchemeInstance() {
		int len = nodeId.length();
		String s = nodeId.substring(len - 6);

		String colFields = columnFieldsInstance();
		Helper.createIdenfifer(this.getLabel().getText());
		
		
		// Refers to the columnsFields_ variable from colFields, so colFields must come first in r.
		String ts = "      ParquetTupleScheme parquetScheme_" + s +
				" = new ParquetTupleScheme(columnsFields_" + s +");\n" ;

		String r = colFields + ts;

		return r;
	}

	@Override
	public String createAssembly() {
		
		//set validNode = true and return empty string if Hfs is disabled
		if (!this.isEnabled()) {
			setValidNode(true);
			return "";
		}
		
		// Initialize HGridWindow.parameterCount and command line
		HGridWindow.parameterCount = 0;
		HGridWindow.commandLine = "";

		int len = nodeId.length();
		String s = nodeId.substring(len - 6);
		int pathIndex = 0;

		HGridCanvas canvas = super.getParentView();
		Vector sources;

		// At top level the source taps come from the canvas; inside a subflow they come from that
		// subflow.
		if (super.getSubFlow() == null) {
			sources = canvas.sourceGenerator.getTapSource();
			canvas.sourceGenerator.getTapSink();
		} else {
			sources = super.getSubFlow().getTapSource();
			super.getSubFlow().getTapSink();
		}

		String inputDir = "";
		String ip = "";
		Integer order = null;

		// Picks the argument order: the canvas position at top level, or in a subflow the order of
		// the first previous Hfs, where a parse failure leaves the order null.
		if (super.getSubFlow() == null) {
			order = (Integer) canvas.mapHfsPos.get(super.getID());
			System.out.println(super.getID() + "--> " + order);
		} else {
			ArrayList prevHfs = this.getPrevHfs();
			if (prevHfs.size() > 0) {
				try {
					order = Integer
							.parseInt(((HfsNode) prevHfs.get(0)).getArgumentOrder());
				} catch (Exception e) {

				}
			} else {
				// Offsets the subflow position by the subflow's argument count and appends to the
				// subflow command line; flow f, label in and next node out give "<f:in=>out> ".
				order = (Integer) super.getSubFlow().mapHfsPos.get(this.getID());
				if (order != null) {
					order += this.getSubFlow().getSubFlowView().getArgumentCount();

					if (this.getNextHfs().isEmpty()) {
						getSubFlow().commandLine += "<"
								+ getSubFlow().getFlowNameOnly() + ":"
								+ this.getLabel().getText() + "> ";
					} else {
						String str = getSubFlow().commandLine + "<"
								+ this.getSubFlow().getFlowNameOnly() + ":"
								+ this.getLabel().getText();
						for (int x = 0; x < this.getNextHfs().size(); x++) {
							str += "=>"
									+ ((HfsNode) (this.getNextHfs().get(x)))
											.getLabel().getText();
						}

						this.getSubFlow().commandLine = (str) + "> ";

					}
				}
				// Runs whether or not a position was found, so the argument count still advances.
				super.getSubFlow().incArgumentCount();
			}
		}

		if (order != null) {
			this.setArgumentOrder("" + order.intValue());
		} else {
			this.setArgumentOrder("");
		}

		if (this.isSource()) {
			// Walks the sources in sorted id order, not vector order, so pathIndex and
			// parameterCount follow the ids.
			ArrayList<String> tapList = new ArrayList<String>();

			for (int x = 0; x < sources.size(); x++) {
				tapList.add(((HfsNode) sources.get(x)).getID());
			}

			Collections.sort(tapList);
			for (int i = 0; i < sources.size(); i++) {
				HfsNode source;

				if (super.getSubFlow() == null) {
					source = (HfsNode) canvas.getMapHfs().get(tapList.get(i));
				} else {
					source = (HfsNode) super.getSubFlow().getMapHfs()
							.get(tapList.get(i));
				}

				// A source with no fixed input directory reads its path from args[order], and if
				// it has an argument path it is listed on the command line.
				if (source.getInputDir().equals("")) {
					if (source == this) {
						inputDir = "args[" + this.getArgumentOrder() + "]";
						ip = "     inputPath[" + pathIndex + "]=input_"
								+ this.getHfsName() + ";\n";
						ip = "input_" + this.getHfsName();
					}
					if (source.isHasArgumentPath()) {
						pathIndex++;
						HGridWindow.parameterCount = HGridWindow.parameterCount + 1;

						HGridWindow.commandLine += "<"
								+ source.getLabel().getText() + "> ";
					}
				} else {
					// A fixed directory becomes a quoted literal default; it still counts toward
					// parameterCount but is not added to commandLine.
					if (source == this) {
						inputDir = "\"" + this.getInputDir() + "\"";
						ip = "     inputPath[" + pathIndex + "]=input_"
								+ this.getHfsName() + ";\n";
						ip = "input_" + this.getHfsName();

					}

					if (source.isHasArgumentPath()) {
						pathIndex++;
						HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
					}
				}
			}
		}

		String indent = "     ";

		this.setValidNode(false);

		// With Hfs name in1 and order 0 this emits: String
		// input_in1=props.getProperty("input_in1",args[0]); If this node is not among the sources,
		// ip and inputDir stay empty.
		String r = "     String " + ip + "=props.getProperty(\"" + ip + "\"," + inputDir + ");\n";

		// Records each path variable with its default expression.
		HGridWindow.mapIO.put(ip, inputDir);
		
		new Fields(this.getFields());
		
		String tapName;
		// In a subflow the subflow order is appended, which keeps tap names apart when several
		// subflows share a node name.
		if (this.getSubFlow() == null) {
			tapName = this.getHfsName();
		} else {
			tapName = this.getHfsName() + "_" + this.getSubFlow().getOrder();
		}
		
		String parquetScheme = parquetSchemeInstance();
		
		String source = "     Tap " + tapName + " = new Hfs(parquetScheme_" + s + "," + ip + ");\n";

		
		String counter = "";
		if (this.isEnabledCounter()) {
			counter = "       " + tapName + ".setLabel(\""
					+ this.getLabel().getText() + "\");\n";
		}

		
		
		// Emits the scheme declarations first, because the tap line uses parquetScheme_ and the
		// path variable before them.
		r = parquetScheme
				+ r + source + indent + counter;

		addToImportMap(this.getFileType(), "cascading.tap.hadoop."
				+ this.getFileType());
		addToImportMap("Tap", "cascading.tap.Tap");
		addToImportMap("BaseOperation", "cascading.operation.BaseOperation");
		addToImportMap("Function", "cascading.operation.Function");
		addToImportMap("FunctionCall", "cascading.operation.FunctionCall");
		addToImportMap("org.apache.commons.lang.builder.HashCodeBuilder",
				"org.apache.commons.lang.builder.HashCodeBuilder");
		addToImportMap("java.util.EnumMap", "java.util.EnumMap");
		addToImportMap("java.util.EnumSet", "java.util.EnumSet");
		addToImportMap("java.util.Collections", "java.util.Collections");
		addToImportMap("FlowProcess", "cascading.flow.FlowProcess");
		addToImportMap("Tuple", "cascading.tuple.Tuple");
		addToImportMap("TupleEntry", "cascading.tuple.TupleEntry");
		addToImportMap("TupleEntry", "cascading.tuple.TupleEntry");

		
		// Keys both Parquet maps by an identifier built from the label, and stores the columns and
		// types split by Ô.
		String fieldName = Helper.createIdenfifer(this.getLabel().getText());
		HGridWindow.mapParquet.put(fieldName, getColumnFields() + "Ô" + getFieldsType());
		HGridWindow.mapParquetUnpack.put(fieldName, getColumnFields() + "Ô" + getFieldsType());
		
		setValidNode(true);

		return r;
	}

	@Override
	public String createDocument() {
		StringBuilder sb = new StringBuilder();
		this.getArgumentOrder();
		this.getInputDir().trim();

		String hfsName = this.getLabel().getText();

		// getPrevPipe must return a node here, or the label lookup below throws
		// NullPointerException.
		PipeNode prevPipe = this.getPrevPipe();

		sb.append(this.getDescParagraph());

		sb.append("Parquet SOURCE <b>" + hfsName + "</b>")
				.append(" reads parquet format of <i>'"
						+ prevPipe.getLabel().getText() + "'</i>");
		// With no output directory, the text names the argument order instead.
		if (this.getOutputDir().trim().equals("")) {
			sb.append(" to arguments number " + this.getArgumentOrder());
		} else {
			sb.append(" to " + this.getOutputDir());
		}

		sb.append(".");

		setValidNode(true);

		return sb.toString();
	}
	
	@Override
	public void wtite2CSD(FileOutputStream fout) {
		try {
			// Writes the two elements that readFromCSD reads back with Helper.getTagValue; an I/O
			// failure is wrapped in a RuntimeException.
			fout.write(("            <columnFields> " + getColumnFields() + "</columnFields>\n").getBytes());
			fout.write(("            <fieldsType> " + getFieldsType() + "</fieldsType>\n").getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String prepareForCopy() {

		StringBuilder sb = new StringBuilder();

		try {
			// Builds the same XML text as wtite2CSD for copying, and ignores any exception.
			sb.append("            <columnFields> " + getColumnFields() + "</columnFields>\n");
			sb.append("            <fieldsType> " + getFieldsType() + "</fieldsType>\n");
		} catch(Exception e) {
			
		}
		
		return sb.toString();
	}
	
	@Override
	public void showDialog(String fileName) {
		// Shows the wait cursor while the dialog is open and restores the default cursor once
		// setVisible returns.
		Cursor currentCursor = new Cursor(Cursor.WAIT_CURSOR);
		this.getParentView().setCursor(currentCursor);

		ParquetSourceDialogNew psd = new ParquetSourceDialogNew(this
				.getParentView().getFrame(), true, this);
		psd.setProjectWindow(this.getParentView().getParentWindow());
		psd.setVisible(true);
		currentCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		this.getParentView().setCursor(currentCursor);

	}
	
	@Override
	public void readFromCSD(Element eElement2) {
		// Sets node type Node.PARQUETSOURCE again so that a loaded node matches one built by the
		// constructors.
		this.setNodeType(Node.PARQUETSOURCE);
		// Restores both settings from the tags that wtite2CSD writes.
		this.setColumnFields(Helper.getTagValue("columnFields", eElement2));
		this.setFieldsType(Helper.getTagValue("fieldsType", eElement2));

	}
}
