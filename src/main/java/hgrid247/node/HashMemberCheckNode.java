package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.node.dialog.HashMemberCheckDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;

import org.w3c.dom.Element;

/**
 * Marks every record with an Integer field (newFields) telling whether its key (the group
 * fields) is in a reference file, looked up in a hash set. It emits all records, members only
 * or non-members only, and can add non-members to the reference.
 */
public class HashMemberCheckNode extends PipeNode {

    private String groupFields = "";
    private String newFields = "MEMBER_FLAG";
    private String fileRef = "";
    private String delimiter = "";
    private String parameter = "";
    /** 0 = all records, 1 = members only, else non-members only. */
    private int emitedFlag = 0;
    private boolean addNonMember = false;

    public HashMemberCheckNode() {
        setNodeType(Node.HASHMEMBERCHECK);
        setPrefix("HMC_");
        prevStreamCount = 1;
        nextStreamCount = 1;
        type = "HASHMEMBERCHECK";
        label = "HashMemberCheck";
    }

    public HashMemberCheckNode(String source) {
        super(source);
        this.nodeName = source;
        label = "HashMemberCheck";
        type = "HASHMEMBERCHECK";
        maxPrevNode = 1;
        getImage().loadImage(PipeNode.class.getResource("ic_hashMemberCheck.png"), false);
        setImageName("ic_hashMemberCheck.png");
        setNodeType(Node.HASHMEMBERCHECK);
        setPrefix("HMC_");
        prevStreamCount = 1;
        nextStreamCount = 1;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public String getGroupFields() { return groupFields; }
    public void setGroupFields(String s) { groupFields = nz(s); }
    public String getNewFields() { return newFields; }
    public void setNewFields(String s) { newFields = nz(s); }
    public String getFileRef() { return fileRef; }
    public void setFileRef(String s) { fileRef = nz(s); }
    public String getDelimiter() { return delimiter; }
    public void setDelimiter(String s) { delimiter = nz(s); }
    public String getParameter() { return parameter; }
    public void setParameter(String s) { parameter = nz(s); }
    public int getEmitedFlag() { return emitedFlag; }
    public void setEmitedFlag(int f) { emitedFlag = f; }
    public boolean isAddNonMember() { return addNonMember; }
    public void setAddNonMember(boolean b) { addNonMember = b; }

    /** The generated function class. */
    String getCheckClass() {
        return "HashMemberCheck";
    }

    /** Setter calls of the subclass's own settings on the generated function. */
    String getExtraSetters(String fun) {
        return "";
    }

    /** Positions of the group fields in the input fields, e.g. "2,0". */
    private String getOrderGroupField() {
        String order = "";
        String[] in = getInFields().split(",");
        String[] group = groupFields.split(",");
        for (int i = 0; i < group.length; i++) {
            for (int j = 0; j < in.length; j++) {
                if (in[j].trim().equals(group[i].trim())) {
                    order += (order.equals("") ? "" : ",") + j;
                    break;
                }
            }
        }
        return order;
    }

    @Override
    public String createAssembly() {
        String id = getID().length() > 6 ? getID().substring(getID().length() - 6) : getID();
        if (getSubFlow() != null) {
            id += "_" + getSubFlow().getOrder();
        }
        String idIF = "inField_" + id, idOF = "outField_" + id, idGF = "groupField_" + id, fun = "fun_" + id;
        HGridWindow.mapField.put(idOF, outFields);
        HGridWindow.mapField.put(idIF, inFields);
        HGridWindow.mapIntegerArray.put(idGF, getOrderGroupField());
        String code = "     Fields " + idOF + " = getField_" + idOF + "();\n";
        code += "     int[] " + idGF + " = getIntArry_" + idGF + "();\n";
        code += "     " + getCheckClass() + " " + fun + " = new " + getCheckClass() + "(" + idOF + ", " + idGF + ");\n";
        code += "     " + fun + ".setFileRef(\"" + fileRef + "\");\n";
        code += "     " + fun + ".setDelimiter(\"" + Helper.toJavaLiteralContent(delimiter) + "\");\n";
        code += "     " + fun + ".setParameter(\"" + parameter + "\");\n";
        code += "     " + fun + ".setEmitedFlag(" + emitedFlag + ");\n";
        code += "     " + fun + ".setAddNonMember(" + addNonMember + ");\n";
        code += getExtraSetters(fun);
        if (isEnabledCounter()) {
            code += "     " + fun + ".setLabel(\"" + getPrefix() + getLabel().getText() + "\");\n";
        }
        code += "     Fields " + idIF + " = getField_" + idIF + "();\n";
        code += (namedByPrevNode() ? "     " : "     Pipe ") + getName() + "= new Each(" + getPrevInstanceName() + ", " + idIF + ", " + fun + ", Fields.RESULTS);\n";
        setValidNode(!groupFields.trim().equals("") && !newFields.trim().equals("") && !fileRef.trim().equals(""));
        addToImportMap("Each", "cascading.pipe.Each");
        prepareSourceNSink();
        return "     /*Member Check instance of " + getLabel().getText() + "*/\n" + code + "\n";
    }

    @Override
    public String createDocument() {
        if (getPrevNode().size() == 0) {
            return "";
        }
        setValidNode(true);
        return getDescParagraph() + "Member Check <b>" + getLabel().getText() + "</b> marks in " + newFields
                + " whether the group fields " + groupFields + " of <i>'" + ((PipeNode) getPrevNode().get(0)).getLabel().getText()
                + "'</i> are in " + fileRef + ".<br><br>";
    }

    /** The node body, written to the CSD file by PipeNode.write2CSD and copied by FlowCopier. */
    @Override
    public String prepareForCopy() {
        return tag("groupFields", groupFields) + tag("newField", newFields) + tag("fileRef", fileRef)
                + tag("delimiter", delimiter) + tag("parameter", parameter)
                + tag("emitedFlag", emitedFlag) + tag("addNonMember", addNonMember);
    }

    @Override
    public void readFromCSD(Element e) {
        setGroupFields(Helper.getTagValue("groupFields", e));
        setNewFields(Helper.getTagValue("newField", e));
        setFileRef(Helper.getTagValue("fileRef", e));
        setDelimiter(Helper.getTagValue("delimiter", e));
        setParameter(Helper.getTagValue("parameter", e));
        setEmitedFlag(Helper.getIntTagValue("emitedFlag", e));
        setAddNonMember(Boolean.valueOf(Helper.getTagValue("addNonMember", e)));
        String val = Helper.getTagValue("enabled", e).trim();
        setEnabled(val.equals("") || Boolean.valueOf(val));
        getLabel().setTextColor(isEnabled() ? Color.BLACK : Color.GRAY);
        setDescription(Helper.decodeSign(Helper.getTagValue("description", e)));
        setImage();
    }

    @Override
    public void showDialog(String str) {
        getParentView().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        HashMemberCheckDialog dlg = new HashMemberCheckDialog(getParentView().getFrame(), true, this);
        dlg.setProjectWindow(getParentView().getParentWindow());
        dlg.setVisible(true);
        getParentView().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
