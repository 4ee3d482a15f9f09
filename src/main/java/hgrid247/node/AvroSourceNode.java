package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.AvroSourceDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Source node that emits Java source for a cascading Hfs tap reading Avro files through an
 * AvroScheme of the column fields and their types; the Avro counterpart of ParquetSourceNode.
 */
public class AvroSourceNode extends HfsNode {

	private String columnFields = "";

	private String fieldsType = "";

	public String getColumnFields() {
		return columnFields;
	}

	public void setColumnFields(String columnFields) {
		this.columnFields = columnFields == null ? "" : columnFields;
	}

	public String getFieldsType() {
		return fieldsType;
	}

	public void setFieldsType(String fieldsType) {
		this.fieldsType = fieldsType == null ? "" : fieldsType;
	}

	public AvroSourceNode() {
		this.setNodeType(Node.AVROSOURCE);
		super.type = "AVROSOURCE";
		super.label = "AvroSource";
		super.source = true;
	}

	public AvroSourceNode(String id) {
		super(id);
		this.setNodeType(Node.AVROSOURCE);
		super.getImage().loadImage(AvroSourceNode.class.getResource("ico_avro_read.png"), false);
		this.setImageName("ico_avro_read.png");
		super.type = "AVROSOURCE";
		super.label = "AvroSource";
		super.source = true;
	}

	/** Java classes of the field types, e.g. "String,Short" gives {String.class,Integer.class}. */
	private String buildClassTypes() {
		String classes = "";
		String[] types = fieldsType.split(",");
		for (int i = 0; i < types.length; i++) {
			String type = types[i].trim().toUpperCase();
			String cls = types[i].trim() + ".class";
			if (type.equals("BYTE") || type.equals("SHORT")) {
				cls = "Integer.class";
			}
			if (type.equals("TIMESTAMP") || type.equals("DATE")) {
				cls = "Long.class";
			}
			classes += (i > 0 ? "," : "") + cls;
		}
		return "{" + classes + "}";
	}

	@Override
	public String createAssembly() {
		if (!this.isEnabled()) {
			setValidNode(true);
			return "";
		}
		HGridCanvas canvas = super.getParentView();
		Integer order = null;
		if (super.getSubFlow() == null) {
			order = (Integer) canvas.mapHfsPos.get(super.getID());
		} else {
			ArrayList prevHfs = this.getPrevHfs();
			if (prevHfs.size() > 0) {
				try {
					order = Integer.parseInt(((HfsNode) prevHfs.get(0)).getArgumentOrder());
				} catch (Exception e) {
				}
			} else {
				order = (Integer) super.getSubFlow().mapHfsPos.get(this.getID());
				if (order != null) {
					order += this.getSubFlow().getSubFlowView().getArgumentCount();
					getSubFlow().commandLine += "<" + getSubFlow().getFlowNameOnly() + ":" + this.getLabel().getText() + "> ";
				}
				super.getSubFlow().incArgumentCount();
			}
		}
		this.setArgumentOrder(order != null ? "" + order.intValue() : "");

		String inputDir;
		if (this.getInputDir().equals("")) {
			inputDir = "args[" + this.getArgumentOrder() + "]";
			if (this.isHasArgumentPath()) {
				HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
				HGridWindow.commandLine += "<" + this.getLabel().getText() + "> ";
			}
		} else {
			inputDir = "\"" + this.getInputDir() + "\"";
			if (this.isHasArgumentPath()) {
				HGridWindow.parameterCount = HGridWindow.parameterCount + 1;
			}
		}
		String ip = "input_" + this.getHfsName();
		String tapName = this.getHfsName();
		if (this.getSubFlow() != null) {
			ip += "_" + this.getSubFlow().getOrder();
			tapName += "_" + this.getSubFlow().getOrder();
		}
		HGridWindow.mapIO.put(ip, inputDir);

		String id = Helper.createIdenfifer(getLabel().getText());
		String r = "      Fields field_" + id + "=" + Helper.createFieldsConstructor(columnFields) + ";\n";
		r += "       Class<?>[] clsType_" + id + "=" + buildClassTypes() + ";\n";
		r += "      AvroScheme avroScheme_" + id + " = new AvroScheme(field_" + id + ",clsType_" + id + ");\n";
		r += "     String " + ip + "=props.getProperty(\"" + ip + "\"," + inputDir + ");\n";
		r += "     Tap " + tapName + " = new Hfs(avroScheme_" + id + "," + ip + ");\n";
		if (this.isEnabledCounter()) {
			r += "       " + tapName + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
		}
		addToImportMap("cascading.avro.AvroScheme", "cascading.avro.AvroScheme");
		addToImportMap("Fields", "cascading.tuple.Fields");
		addToImportMap(this.getFileType(), "cascading.tap.hadoop." + this.getFileType());
		addToImportMap("Tap", "cascading.tap.Tap");
		setValidNode(!columnFields.trim().equals(""));
		return r;
	}

	@Override
	public String createDocument() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getDescParagraph());
		sb.append("Avro SOURCE <b>" + this.getLabel().getText() + "</b> reads Avro format");
		if (this.getInputDir().trim().equals("")) {
			sb.append(" from argument number " + this.getArgumentOrder());
		} else {
			sb.append(" from " + this.getInputDir());
		}
		sb.append(".<br><br>");
		setValidNode(true);
		return sb.toString();
	}

	@Override
	public void wtite2CSD(FileOutputStream fout) {
		try {
			fout.write(prepareForCopy().getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String prepareForCopy() {
		return "            <columnFields> " + getColumnFields() + "</columnFields>\n"
				+ "            <fieldsType> " + getFieldsType() + "</fieldsType>\n";
	}

	@Override
	public void showDialog(String fileName) {
		this.getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		AvroSourceDialog dialog = new AvroSourceDialog(this.getParentView().getFrame(), true, this);
		dialog.setProjectWindow(this.getParentView().getParentWindow());
		dialog.setVisible(true);
		this.getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void readFromCSD(Element e) {
		this.setNodeType(Node.AVROSOURCE);
		this.setColumnFields(Helper.getTagValue("columnFields", e));
		this.setFieldsType(Helper.getTagValue("fieldsType", e));
	}
}
