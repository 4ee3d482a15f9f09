/*
 * Represents a two-input join step in a graphical flow and turns its settings into Java source
 * text that builds a Cascading HashJoin, registering the imports that text needs. The string
 * properties use an empty string for unset; they are filled by the dialog opened in showDialog or
 * by readFromCSD, and written back out by write2CSD and prepareForCopy. constructNode reads the
 * connected upstream nodes to set the side names and the combined output fields, and lineageField
 * later splits that combined list back into left and right parts. createAssembly validates the key
 * lists, rebuilds the upstream pipe list, and picks one constructor form from the pattern of set
 * and empty properties, using the pipe-array, field-array, joiner and tail-selector helpers.
 * createDocument renders a short HTML sentence describing the join.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.node.dialog.HashJoinDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Every join setting is kept as a string, and the exact mix of set and empty values decides which
 * HashJoin constructor form createAssembly emits, so a new setting has to be added to every branch
 * condition.
 */
public class HashJoinNode extends PipeNode {

    /**
     * Per-pipe key lists: a semicolon separates the lists of different pipes and a comma separates
     * names within one list, as createFieldsArray splits them; the grouped-array branches of
     * createAssembly need at least one semicolon.
     */
    private String groupFields = "";
    /**
     * Pasted verbatim as the count argument of the single-pipe forms, so it must already be valid
     * Java text such as 2.
     */
    private String numSelfJoins = "";
    /**
     * Output field names handed to the Fields helper; when set, the emitted constructor gets an
     * extra declared-fields argument after the keys or the count.
     */
    private String declaredFields = "";
    /**
     * Joiner class name that convertJoiner turns into a constructor call; empty means no joiner
     * argument is emitted.
     */
    private String joiner = "";
    /**
     * Stored left pipe name; getLhs prefers the live name of the first upstream node and falls
     * back to this value only when none is connected.
     */
    private String lhs = "";
    /**
     * Comma-separated left join keys, paired by position with rhsGroupFields; createAssembly and
     * isJoinValid both require the two lists to have the same count.
     */
    private String lhsGroupFields = "";
    /**
     * Stored right pipe name, the fallback that getRhs returns when fewer than two upstream nodes
     * are connected.
     */
    private String rhs = "";
    /**
     * Comma-separated right join keys; entry j pairs with entry j of lhsGroupFields, as
     * createDocument shows them.
     */
    private String rhsGroupFields = "";
    /**
     * When set, emitted as a quoted string first argument, which selects the named constructor
     * forms in createAssembly.
     */
    private String groupName = "";
    /**
     * One key list used for both sides at once; only the last two branches of createAssembly
     * accept it as set, all others require it empty.
     */
    private String commonField = "";
    /**
     * The accessors below hand out and take the map object itself, so a caller that changes a
     * returned map changes this node's map.
     */
    private Map mapInputField = new HashMap();
    private Map mapOutputField = new HashMap();

    public Map getMapOutputField() {
        return mapOutputField;
    }

    public void setMapOutputField(Map mapOutputFiled) {
        this.mapOutputField = mapOutputFiled;
    }

    public Map getMapInputField() {
        return mapInputField;
    }

    public void setMapInputField(Map mapInputField) {
        this.mapInputField = mapInputField;
    }

    /**
     * Bare constructor with no name or image; it sets the same type, prefix, stream counts and
     * kind as the named constructors but leaves the label text and maxPrevNode alone.
     */
    public HashJoinNode() {
        // Node type Node.HASHJOIN identifies this join. readFromCSD sets the same value again when
        // loading.
        this.setNodeType(Node.HASHJOIN);
        // The RJO_ prefix is the same text createAssembly puts in front of the label in its
        // setLabel calls.
        this.setPrefix("RJO_");
        // Two incoming streams and one outgoing stream: a left and a right input feeding a single
        // joined output.
        this.prevStreamCount = 2;
        this.nextStreamCount = 1;
        this.label = "RefJoin";
        this.type = "HASHJOIN";
    }

    /**
     * Constructor for a new node: besides the counts it allows up to ten previous nodes and loads
     * the ic_new_join.png icon.
     */
    public HashJoinNode(String name) {
        super(name);
        this.nodeName = name;
        this.label = "RefJoin";
        this.type = "HASHJOIN";
        this.maxPrevNode = 10;
        // Class.getResource with a relative name resolves against PipeNode's package, so the image
        // file has to sit beside that class and not beside this one.
        this.getImage().loadImage(PipeNode.class.getResource("ic_new_join.png"),
                false);
        this.setImageName("ic_new_join.png");
        this.setNodeType(Node.HASHJOIN);
        this.setPrefix("RJO_");
        this.prevStreamCount = 2;
        this.nextStreamCount = 1;
    }

    /**
     * Variant taking a display label: it writes l into the label widget and records joined.gif as
     * the image name, but does not load any image or change maxPrevNode.
     */
    public HashJoinNode(String name, String l) {
        super(name);
        this.nodeName = name;
        this.label = l;
        this.type = "HASHJOIN";
        this.getLabel().setText(this.label);
        this.setImageName("joined.gif");
        this.setNodeType(Node.HASHJOIN);
        this.setPrefix("RJO_");
        this.prevStreamCount = 2;
        this.nextStreamCount = 1;
    }

    public void setGroupName(String group) {
        this.groupName = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupFields(String group) {
        this.groupFields = group;
    }

    public String getGroupFields() {
        return groupFields;
    }

    public void setNumSelfJoins(String value) {
        this.numSelfJoins = value;
    }

    public String getNumSelfJoins() {
        return numSelfJoins;
    }

    public void setDeclaredFields(String field) {
        this.declaredFields = field;
    }

    public String getDeclaredFields() {
        return declaredFields;
    }

    public void setJoiner(String j) {
        this.joiner = j;
    }

    public String getJoiner() {
        return joiner;
    }

    public void setLhs(String head) {
        this.lhs = head;
    }

    /**
     * Returns the stored value exactly as set or read from file, ignoring the upstream connections
     * that getLhs consults.
     */
    public String getLhsOrg() {
        return lhs;
    }

    public void setRhs(String h) {
        this.rhs = h;
    }

    /**
     * Stored value only, the counterpart of getLhsOrg for the right side.
     */
    public String getRhsOrg() {
        return rhs;
    }

    /**
     * The second upstream node overrides the stored rhs; with fewer than two upstream nodes the
     * stored name is returned, so the result changes as soon as a second input is connected.
     */
    public String getRhs() {
        Vector vt = this.getPrevNode();
        if (vt.size() > 1) {
            // Index 1 of the previous-node list is treated as the right side throughout this class
            // and index 0 as the left.
            PipeNode pn = (PipeNode) vt.get(1);
            return pn.getName();
        } else {
            return rhs;
        }
    }

    /**
     * Same rule as getRhs with index 0: any connected upstream node makes its name the left side.
     */
    public String getLhs() {
        Vector vt = this.getPrevNode();
        if (vt.size() > 0) {
            PipeNode pn = (PipeNode) vt.get(0);
            return pn.getName();
        } else {
            return lhs;
        }
    }

    public void setLhsGroupFields(String g) {
        this.lhsGroupFields = g;
    }

    public String getLhsGroupFields() {
        return lhsGroupFields;
    }

    public void setRhsGroupFields(String g) {
        this.rhsGroupFields = g;
    }

    public String getRhsGroupFields() {
        return rhsGroupFields;
    }

    public String getCommonField() {
        return commonField;
    }

    public void setCommonField(String field) {
        this.commonField = field;
    }

    /**
     * Maps the stored joiner name to constructor text after trimming: InnerJoin is matched
     * ignoring case, the other four names only in exact case. Anything else, including an empty
     * value, comes back as stored and untrimmed, e.g. leftjoin stays leftjoin while " LeftJoin "
     * becomes new LeftJoin().
     */
    public String convertJoiner() {
        String jooin = getJoiner();
        if (((jooin.trim()).equalsIgnoreCase("InnerJoin"))) {
            jooin = "new InnerJoin()";
        } else if (jooin.trim().equals("LeftJoin")) {
            jooin = "new LeftJoin()";
        } else if (jooin.trim().equals("MixedJoin")) {
            jooin = "new MixedJoin()";
        } else if (jooin.trim().equals("OuterJoin")) {
            jooin = "new OuterJoin()";
        } else if (jooin.trim().equals("RightJoin")) {
            jooin = "new RightJoin()";
        }
        return jooin;
    }

    // get rhs pipe name, selecting the proper tail when the rhs comes from a filter or splitter node
    public String getNewRhs() {
        // The name comes from getRhs, but the node examined comes from prevIDs index 1, so both
        // lists must hold the right input at index 1.
        String rhsNew = this.getRhs();
        // prevIDs must hold at least two ids, and the id must be a key of the chosen flow map, or
        // n stays null and the type test below throws a NullPointerException.
        String ids = (String) this.prevIDs.get(1);
        PipeNode n = null;
        // Outside a subflow the node is found in the parent view's map; inside one it is found in
        // the subflow's map and the subflow order is appended, e.g. pipeB in subflow order 2
        // becomes pipeB_2.
        if (this.getSubFlow() == null) {
            n = (PipeNode) this.getParentView().getMapFlow().get(ids);
        } else {
            n = (PipeNode) this.getSubFlow().getMapFlow().get(ids);
            rhsNew = rhsNew + "_" + this.getSubFlow().getOrder();
        }
        // A node of type Node.TRANSFORMATOR2 exposes two tails. The rejected branch reads tail 1
        // and the accepted branch reads tail 0.
        if (n.getNodeType() == Node.TRANSFORMATOR2) {
            if (n.isRejectedNode()) {
                rhsNew = rhsNew + ".getTails()[1]";
            } else {
                rhsNew = rhsNew + ".getTails()[0]";
            }
        }
        // A pipe splitter's tail index is this node's position among the splitter's next nodes,
        // plus one when a head-flow node is attached: position 2 with a head-flow node gives
        // getTails()[3], without one getTails()[2].
        if (n.getNodeType() == Node.PIPESPLITTER) {
            PipeSplitterNode splitFilter = (PipeSplitterNode) n;
            int count = 0;
            Vector outputnode = splitFilter.getNextNode();
            // The comparison is by identity and the loop keeps the last match; if this node is not
            // in the list, count stays 0 and tail 0 (or 1 with a head-flow node) is chosen.
            for (int ix = 0; ix < outputnode.size(); ix++) {
                if (outputnode.get(ix) == this) {
                    count = ix;
                }
            }
            int posHeadFlow = 0;
            if (splitFilter.getNextHfsNode() != null) {
                posHeadFlow = 1;
            }
            rhsNew = rhsNew + ".getTails()[" + (posHeadFlow + count) + "]";
        }
        // A split filter uses the plain position with no head-flow shift, so this node at position
        // 2 gives getTails()[2].
        if (n.getNodeType() == Node.SPLITFILTER) {
            SplitFilterNode splitFilter = (SplitFilterNode) n;
            int count = 0;
            Vector outputnode = splitFilter.getNextNode();
            for (int ix = 0; ix < outputnode.size(); ix++) {
                if (outputnode.get(ix) == this) {
                    count = ix;
                }
            }
            rhsNew = rhsNew + ".getTails()[" + count + "]";
        }
        return rhsNew;
    }

    /**
     * Mirror of getNewRhs for the left input, using getLhs and prevIDs index 0; the same map
     * lookup, subflow suffix and tail rules apply.
     */
    public String getNewLhs() {
        String lhsNew = this.getLhs();
        // prevIDs needs at least one entry, and that id must be present in the flow map that is
        // searched.
        String ids = (String) this.prevIDs.get(0);
        PipeNode n = null;
        if (this.getSubFlow() == null) {
            n = (PipeNode) this.getParentView().getMapFlow().get(ids);
        } else {
            n = (PipeNode) this.getSubFlow().getMapFlow().get(ids);
            lhsNew = lhsNew + "_" + this.getSubFlow().getOrder();
        }
        if (n.getNodeType() == Node.TRANSFORMATOR2) {
            if (n.isRejectedNode()) {
                lhsNew = lhsNew + ".getTails()[1]";
            } else {
                lhsNew = lhsNew + ".getTails()[0]";
            }
        }
        // As on the rhs path, a head-flow output shifts the lhs tail index by one.
        if (n.getNodeType() == Node.PIPESPLITTER) {
            PipeSplitterNode splitFilter = (PipeSplitterNode) n;
            int count = 0;
            Vector outputnode = splitFilter.getNextNode();
            for (int ix = 0; ix < outputnode.size(); ix++) {
                if (outputnode.get(ix) == this) {
                    count = ix;
                }
            }
            int posHeadFlow = 0;
            if (splitFilter.getNextHfsNode() != null) {
                posHeadFlow = 1;
            }
            // The tail index is the position of this node in the splitter's next-node list, after
            // any head-flow slot.
            lhsNew = lhsNew + ".getTails()[" + (posHeadFlow + count) + "]";
        }
        // Split filter tails are indexed by position alone, with no head-flow offset.
        if (n.getNodeType() == Node.SPLITFILTER) {
            SplitFilterNode splitFilter = (SplitFilterNode) n;
            int count = 0;
            Vector outputnode = splitFilter.getNextNode();
            for (int ix = 0; ix < outputnode.size(); ix++) {
                if (outputnode.get(ix) == this) {
                    count = ix;
                }
            }
            lhsNew = lhsNew + ".getTails()[" + (count) + "]";
        }
        return lhsNew;
    }

    /**
     * Builds a Pipe[] declaration named after this node from the comma-separated prevPipe; for
     * node J and prevPipe "a,b,c" the result is "     Pipe[] J_pipes =Pipe.pipes(a, b, c );".
     * Tokens are not trimmed, so spaces inside prevPipe pass straight into the generated code.
     */
    public String createPipeArray() {
        String dtPipe = "";
        StringTokenizer tk = new StringTokenizer(prevPipe, ",");
        int lentk = tk.countTokens();
        // Zero or one pipe gives nothing to put in an array, and an empty string is returned.
        if (lentk <= 1) {
            return dtPipe;
        } else {
            int cekToken = 0;
            dtPipe = "     Pipe[] " + getName() + "_pipes =Pipe.pipes(";
            while (tk.hasMoreElements()) {
                String values = (String) tk.nextElement();
                cekToken++;
                // cekToken counts the tokens consumed so the last one is closed with " );" instead
                // of a separator.
                if (cekToken < lentk) {
                    dtPipe = dtPipe + values + ", ";
                } else {
                    dtPipe = dtPipe + values + " );";
                }
            }
        }
        return dtPipe;
    }

    /**
     * Same token walk as createPipeArray but returns only the argument list, e.g. "a,b,c" becomes
     * "a, b, c", for use inline inside a constructor call.
     */
    public String createDeretPipe() {
        String dtPipe = "";
        Helper.debug(getClass(), "prevPipe :" + prevPipe);
        StringTokenizer tk = new StringTokenizer(prevPipe, ",");
        int lentk = tk.countTokens();
        // Fewer than two pipes give an empty string here as well.
        if (lentk <= 1) {
            return "";
        } else {
            int cekToken = 0;
            while (tk.hasMoreElements()) {
                String values = (String) tk.nextElement();
                cekToken++;
                if (cekToken < lentk) {
                    dtPipe = dtPipe + values + ", ";
                } else {
                    dtPipe = dtPipe + values;
                }
            }
        }
        return dtPipe;
    }

    /**
     * Turns a key specification into a Fields declaration named after this node: without a
     * semicolon it declares one Fields, with one it declares a Fields[] holding one Fields per
     * segment. Each name is trimmed and quoted, and both branches register the Fields import.
     */
    public String createFieldsArray(String fields) {
        int cekToken = 0;
        String dtField = "";
        StringTokenizer tk = new StringTokenizer(fields, ";");
        int lentk = tk.countTokens();
        // Single segment, e.g. "x, y" on node J gives "     Fields J_flds = new Fields("x", "y"
        // );" followed by a newline.
        if (lentk == 1) {
            dtField = (String) tk.nextElement();
            StringTokenizer tkField = new StringTokenizer(dtField, ",");
            int lenField = tkField.countTokens();
            dtField = "     Fields " + getName() + "_flds = new Fields(";
            cekToken = 0;
            while (tkField.hasMoreElements()) {
                String values = (String) tkField.nextElement();
                cekToken++;
                // Names after the first are preceded by the comma of the one before; the last gets
                // a trailing space and no comma.
                if (cekToken < lenField) {
                    dtField = dtField + "\"" + values.trim() + "\", ";
                } else {
                    dtField = dtField + "\"" + values.trim() + "\" ";
                }
            }
            dtField = dtField + ");\n";
            String classAsli = "Fields";
            String classReplace = "cascading.tuple.Fields";
            // Registers the Cascading class name so the generated source can use the short name
            // Fields.
            addToImportMap(classAsli, classReplace);
        } else {
            cekToken = 0;
            dtField = "     Fields[] " + getName() + "_flds = Fields.fields(";
            while (tk.hasMoreElements()) {
                String field = (String) tk.nextElement();
                StringTokenizer tkField = new StringTokenizer(field, ",");
                int lentkField = tkField.countTokens();
                int i = 0;
                String valuesField = "new Fields(";
                while (tkField.hasMoreElements()) {
                    String values = (String) tkField.nextElement();
                    i++;
                    if (i < lentkField) {
                        valuesField = valuesField + "\"" + values.trim() + "\", ";
                    } else {
                        valuesField = valuesField + "\"" + values.trim() + "\" ";
                    }
                }
                valuesField = valuesField + ")";
                dtField = dtField + valuesField;
                cekToken++;
                // Segments are separated by a bare comma; the last segment gets none before the
                // closing parenthesis.
                if (cekToken < lentk) {
                    dtField = dtField + ",";
                } else {
                    dtField = dtField;
                }
            }
            dtField = dtField + ");\n";
            String classAsli = "Fields";
            String classReplace = "cascading.tuple.Fields";
            addToImportMap(classAsli, classReplace);
        }
        return dtField;
    }

    /**
     * Checks the key settings, rebuilds the upstream pipe list, and emits one HashJoin statement
     * chosen by which properties are set or empty. Every failed check adds its own message before
     * returning, so all problems are listed together. On a failed check it returns an empty
     * string; otherwise it returns a header comment naming the label, followed by the statement
     * text when a branch matched.
     */
    @Override
    public String createAssembly() {
        String procSource = "";
        // Label prefix written into each setLabel call that is emitted when the counter is
        // enabled.
        String labelName = "RJO_";
        boolean valid = true;
        String lfg = this.getLhsGroupFields().trim();
        String rfg = this.getRhsGroupFields().trim();
        // The key lists must be both set or both empty; a single empty side makes this node
        // invalid before any code is generated.
        if (lfg.equals("") != rfg.equals("")) {
            this.addErrorList("Not Defined Join.");
            valid = false;
        }
        // split on an empty string yields one element, so two empty lists count 1 each and pass;
        // "a,b" against "c" counts 2 and 1 and fails. Trailing empty entries are dropped, so "a,"
        // counts as 1.
        int lfl = lfg.split(",").length;
        int rfl = rfg.split(",").length;
        if (lfl != rfl) {
            this.addErrorList("Not valid join");
            valid = false;
        }

        // A non-null result is taken as the repeated name and shown in the message; the same check
        // then runs on the output fields.
        String duplicateIn = Helper.duplicateField(this.getInFields());
        if (duplicateIn != null) {
            this.addErrorList("Duplicate input Field : "+duplicateIn);
            valid = false;
        }
        String duplicateOut = Helper.duplicateField(this.getOutFields());
        if (duplicateOut != null) {
            this.addErrorList("Duplicate output Field : "+duplicateOut);
            valid = false;
        }

        // Any failed check stops generation here and marks the node invalid, with nothing emitted.
        if (!valid) {
            this.setValidNode(false);
            return "";
        }

        // When namedByPrevNode() is true the statement assigns to an existing variable; otherwise
        // it declares a new Pipe variable with this node's name.
        String spacebrg = "";
        if (this.namedByPrevNode()) {
            spacebrg = "     ";
        } else {
            spacebrg = "     Pipe ";
        }
        // The upstream count separates the single-pipe self-join forms, which need exactly 1, from
        // the left/right forms, which need exactly 2.
        int prevCount = this.getNumPrevNode();
        this.setValidNode(false);
        // prevPipe has to be rebuilt before the branch tests, because every branch checks it and
        // the pipe-list helpers split it.
        this.setPrevPipe(this.constructPrevPipe());
        // each branch emits the HashJoin constructor form matching the properties that are set
        if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getCommonField().equals("")) {
            String pipeArray = createDeretPipe();
            procSource = spacebrg + getName() + "=new HashJoin(" + pipeArray + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 1");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getGroupFields().contains(";") && this.getCommonField().equals("")) {
            String pipeArray = createPipeArray();
            String fieldArray = this.createFieldsArray(this.getGroupFields());
            procSource = spacebrg + getName() + "= new HashJoin(" + getName() + "_pipes," + getName() + "_flds);\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            // Prepending keeps both array declarations above the statement that uses them.
            procSource = pipeArray + "\n" + fieldArray + "\n" + procSource;
            this.setValidNode(true);
            System.out.println("======= test 2");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getGroupFields().contains(";") && this.getCommonField().equals("")) {
            String pipeArray = createPipeArray();
            String fieldArray = this.createFieldsArray(this.getGroupFields());
            // This Fields is the project's own helper class; the text from createInstance is
            // placed before the statement that uses getInstanceName, so that variable exists by
            // the time it is referenced.
            Fields fd = new Fields(this.getDeclaredFields());
            procSource = fd.createInstance("declared");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(" + getName() + "_pipes," + getName() + "_flds, " + fd.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = pipeArray + "\n" + fieldArray + "\n" + procSource;
            this.setValidNode(true);
            System.out.println("======= test 3");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            procSource = fd.createInstance("group");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(" + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 4");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields dec = new Fields(this.getDeclaredFields());
            procSource = dec.createInstance("declared");
            Fields fd = new Fields(this.getGroupFields());
            String tempSource = fd.createInstance("group");
            tempSource = tempSource + spacebrg + getName() + "= new HashJoin(" + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + dec.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = procSource + tempSource;
            this.setValidNode(true);
            System.out.println("======= test 5");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields dec = new Fields(this.getDeclaredFields());
            procSource = dec.createInstance("declared");
            Fields fd = new Fields(this.getGroupFields());
            String tempSource = fd.createInstance("group");
            tempSource = tempSource + spacebrg + getName() + "= new HashJoin(" + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + dec.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = procSource + tempSource;
            this.setValidNode(true);
            System.out.println("======= test 6");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            String tempSource = fd.createInstance("group");
            tempSource = tempSource + spacebrg + getName() + "= new HashJoin(" + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = tempSource;
            this.setValidNode(true);
            System.out.println("======= test 7");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            tempSource = tempSource + tempdecl + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = tempSource;
            this.setValidNode(true);
            System.out.println("======= test 7");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            Fields declg = new Fields(this.getDeclaredFields());
            String tempDec = declg.createInstance("declared");
            tempSource = tempSource + tempdecl + tempDec + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + declg.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = tempSource;
            this.setValidNode(true);
            System.out.println("======= test 8");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            Fields declg = new Fields(this.getDeclaredFields());
            String tempDec = declg.createInstance("declared");
            tempSource = tempSource + tempdecl + tempDec + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + declg.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = tempSource;
            this.setValidNode(true);
            System.out.println("======= test 9");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            tempSource = tempSource + tempdecl + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + this.convertJoiner() + ");\n";

            if (this.isEnabledCounter()) {
                tempSource = tempSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = tempSource;
            this.setValidNode(true);
            System.out.println("======= test 10");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount > 1 && this.getCommonField().equals("")) {
            String pipeArray = createDeretPipe();
            procSource = createPipeArray() + "\n" + spacebrg + getName() + "=new HashJoin(\"" + this.getGroupName() + "\", " + pipeArray + ");\n";
            procSource = procSource + getName() + "=new HashJoin(\"" + this.getGroupName() + "\", " + getName() + "_pipes);\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 11");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getGroupFields().contains(";") && this.getCommonField().equals("")) {
            String pipeArray = createPipeArray();
            String fieldArray = this.createFieldsArray(this.getGroupFields());
            procSource = spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + getName() + "_pipes," + getName() + "_flds);\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = pipeArray + "\n" + fieldArray + "\n" + procSource;
            this.setValidNode(true);
            System.out.println("======= test 12");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getGroupFields().contains(";") && this.getCommonField().equals("")) {
            String pipeArray = createPipeArray();
            String fieldArray = this.createFieldsArray(this.getGroupFields());
            Fields fd = new Fields(this.getDeclaredFields());
            procSource = fd.createInstance("declared");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\"," + getName() + "_pipes," + getName() + "_flds, " + fd.getInstanceName() + ");\n";
            procSource = pipeArray + "\n" + fieldArray + "\n" + procSource;
            this.setValidNode(true);
            System.out.println("======= test 13");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && this.getGroupFields().contains(";") && this.getCommonField().equals("")) {
            String pipeArray = createPipeArray();
            String fieldArray = this.createFieldsArray(this.getGroupFields());
            Fields fd = new Fields(this.getDeclaredFields());
            procSource = fd.createInstance("declared");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\"," + getName() + "_pipes," + getName() + "_flds, " + fd.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            procSource = pipeArray + "\n" + fieldArray + "\n" + procSource;
            this.setValidNode(true);
            System.out.println("======= test 14");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            procSource = fd.createInstance("group");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 15");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            procSource = fd.createInstance("group");
            Fields dec = new Fields(this.getDeclaredFields());
            String tempSource = dec.createInstance("declared");
            procSource = procSource + tempSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + dec.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 16");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            procSource = fd.createInstance("group");
            Fields dec = new Fields(this.getDeclaredFields());
            String tempSource = dec.createInstance("declared");
            procSource = procSource + tempSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + dec.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 17");
        } else if (!this.getPrevPipe().equals("") && !this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && !this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && this.getLhsGroupFields().equals("") && this.getRhsGroupFields().equals("") && prevCount == 1 && this.getCommonField().equals("")) {
            Fields fd = new Fields(this.getGroupFields());
            procSource = fd.createInstance("group");
            procSource = procSource + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getPrevPipe() + ", " + fd.getInstanceName() + ", " + this.getNumSelfJoins() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
            System.out.println("======= test 18");
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            procSource = procSource + tempSource + tempdecl + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            Fields declg = new Fields(this.getDeclaredFields());
            String tempDec = declg.createInstance("declared");
            procSource = procSource + tempSource + tempdecl + tempDec + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + declg.getInstanceName() + ");\n";

            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            Fields declg = new Fields(this.getDeclaredFields());
            String tempDec = declg.createInstance("declared");
            procSource = procSource + tempSource + tempdecl + tempDec + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + declg.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && this.getDeclaredFields().equals("") && !this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && this.getCommonField().equals("")) {
            Fields lgroup = new Fields(this.getLhsGroupFields());
            String tempSource = lgroup.createInstance("lhsGroup");
            Fields rgroup = new Fields(this.getRhsGroupFields());
            String tempdecl = rgroup.createInstance("rhsGroup");
            procSource = procSource + tempSource + tempdecl + spacebrg + getName() + "= new HashJoin(\"" + this.getGroupName() + "\", " + this.getNewLhs() + ", " + lgroup.getInstanceName() + ", " + this.getNewRhs() + ", " + rgroup.getInstanceName() + ", " + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }
            this.setValidNode(true);
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && !this.getCommonField().equals("")) {
            // join both sides on the same common field
            Fields cm = new Fields(this.getCommonField());
            String tempSource = cm.createInstance("common");
            Fields dec = new Fields(this.getDeclaredFields());
            String tempDec = dec.createInstance("declared");
            // The common instance is passed as both the left and the right key argument, so both
            // inputs must carry those field names.
            procSource = procSource + tempSource + tempDec + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + cm.getInstanceName() + ", " + this.getNewRhs() + ", " + cm.getInstanceName() + ", " + dec.getInstanceName() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }

            this.setValidNode(true);
        } else if (!this.getPrevPipe().equals("") && this.getGroupFields().equals("") && !this.getDeclaredFields().equals("") && this.getGroupName().equals("") && this.getNumSelfJoins().equals("") && !this.getJoiner().equals("") && !this.getLhs().equals("") && !this.getRhs().equals("") && !this.getLhsGroupFields().equals("") && !this.getRhsGroupFields().equals("") && prevCount == 2 && !this.getCommonField().equals("")) {
            // join both sides on the same common field
            Fields cm = new Fields(this.getCommonField());
            String tempSource = cm.createInstance("common");
            Fields dec = new Fields(this.getDeclaredFields());
            String tempDec = dec.createInstance("declared");
            // Same as the previous form with the joiner appended after the declared fields.
            procSource = procSource + tempSource + tempDec + spacebrg + getName() + "= new HashJoin(" + this.getNewLhs() + ", " + cm.getInstanceName() + ", " + this.getNewRhs() + ", " + cm.getInstanceName() + ", " + dec.getInstanceName() + "," + this.convertJoiner() + ");\n";
            if (this.isEnabledCounter()) {
                procSource = procSource + "     " + getName() + ".setLabel(\"" + labelName + getLabel().getText() + "\");\n";
            }

            this.setValidNode(true);
        }
        // Imports are registered only when a branch produced text; with no match procSource is
        // empty and fails this length test.
        if (procSource.length() > 15) {
            String classAsli = "CoGroup";
            String classReplace = "cascading.pipe.CoGroup";
            addToImportMap(classAsli, classReplace);

            classAsli = "Pipe";
            classReplace = "cascading.pipe.Pipe";
            addToImportMap(classAsli, classReplace);

            classAsli = "HashJoin";
            classReplace = "cascading.pipe.HashJoin";
            addToImportMap(classAsli, classReplace);

            // The key joiner maps to a wildcard import so that whichever joiner class
            // convertJoiner names can be resolved.
            classAsli = "joiner";
            classReplace = "cascading.pipe.joiner.*";
            addToImportMap(classAsli, classReplace);
        }

        // The header is added for every run that passed validation, including one where no branch
        // matched.
        procSource = "     /*RefJoin instance of " + this.getLabel().getText() + "*/\n" + procSource;
        // The final validity comes from isJoinValid and replaces whatever a branch set above.
        this.setValidNode(this.isJoinValid());
        this.prepareSourceNSink();
        return procSource + "\n";
    }

    /**
     * Derives output fields and side names from the connected upstream nodes, taken in connection
     * order. With two inputs, outFields becomes the left list followed by the right list, e.g.
     * "id,name" and "id,amount" give "id,name,id,amount"; lineageField depends on that order.
     */
    public void constructNode() {
        String inputfield = "";
        Vector vt = this.getPrevNode();
        int size = vt.size();
        // More than two inputs: the per-side key lists are cleared and outFields becomes every
        // upstream output list joined by commas in connection order.
        if (size > 2) {
            this.constructPrevPipe();
            String fieldGroups = "";
            this.setLhsGroupFields("");
            this.setRhsGroupFields("");
            for (int i = 0; i < size; i++) {
                PipeNode source = (PipeNode) vt.get(i);
                if (i < (size - 1)) {
                    fieldGroups = fieldGroups + source.getOutFields() + ";";
                    inputfield = inputfield + source.getOutFields() + ",";
                } else {
                    fieldGroups = fieldGroups + source.getOutFields();
                    inputfield = inputfield + source.getOutFields();
                }
            }
            this.setOutFields(inputfield);
        } else if (size == 1) {
            PipeNode lhs = (PipeNode) vt.get(0);
            inputfield = inputfield + lhs.getOutFields();
        } else if (size == 2) {
            // The first connected node becomes the left side and the second the right, the same
            // indexes getLhs and getRhs use.
            PipeNode lhs = (PipeNode) vt.get(0);
            PipeNode rhs = (PipeNode) vt.get(1);
            this.setLhs(lhs.getName());
            this.setRhs(rhs.getName());
            inputfield = inputfield + lhs.getOutFields();
            this.setOutFields(inputfield + "," + rhs.getOutFields());
        }
    }

    // valid when group fields are set, or the lhs and rhs join fields have the same count
    private boolean isJoinValid() {
        // When both lists are empty, only groupFields decides. Otherwise only the counts are
        // compared, e.g. "a,b" against "c,d" passes; an empty list against a single name also
        // counts 1 and 1 here, and createAssembly's own emptiness check rejects that case earlier.
        if (this.lhsGroupFields.equals("") && this.rhsGroupFields.equals("")) {
            if (this.groupFields.equals("")) {
                return false;
            } else {
                return true;
            }
        } else {
            String[] lgroup = lhsGroupFields.split(",");
            String[] rgroup = rhsGroupFields.split(",");
            if (lgroup.length != rgroup.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares only how many comma-separated names the input and output lists hold, not the names
     * themselves: "a,b" against "x,y" passes, and two empty strings split to one element each and
     * also pass.
     */
    public boolean validIFOF() {
        String[] orArray = this.getInFields().split(",");
        String[] recArray = this.getOutFields().split(",");
        if (orArray.length != recArray.length) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds an HTML description only when at least two upstream nodes exist, and returns an empty
     * string otherwise. An empty joiner is shown as Inner Join in the text only; the stored value
     * stays empty.
     */
    @Override
    public String createDocument() {
        StringBuilder b = new StringBuilder();
        PipeNode source = null;
        PipeNode source2 = null;
        Vector vt = this.getPrevNode();
        if (vt.size() > 0) {
            source = (PipeNode) vt.get(0);
        }
        if (vt.size() > 1) {
            source2 = (PipeNode) vt.get(1);
        }
        if (source != null && source2 != null) {
            String joinType = this.getJoiner();
            if (joinType.trim().equals("")) {
                joinType = "Inner Join";
            }
            // The node's own description paragraph comes first, then the sentence naming both
            // upstream labels.
            b.append(this.getDescParagraph());
            b.append("HashJoiner <b>").append(this.getLabel().getText()).append("</b> does map level joins (").append(joinType).append(") the outputs of <i>'");
            b.append(source.getLabel().getText() + "'</i> and <i>'" + source2.getLabel().getText()).append("'</i>");
            String[] lgroup = this.getLhsGroupFields().split(",");
            String[] rgroup = this.getRhsGroupFields().split(",");
            String fields = "";
            // Keys are paired by position. The loop runs over the shorter of the two lists and
            // indexes both with the same j.
            for (int j = 0; j < Math.min(lgroup.length, rgroup.length); j++) {
                // Example: keys "id,code" and "cid,ccode" give "id->cid and code->ccode"; with no
                // keys set, both splits give one empty entry and the text shows "->".
                if (j == 0) {
                    fields = lgroup[j] + "->" + rgroup[j];
                } else {
                    fields += " and " + lgroup[j] + "->" + rgroup[j];
                }
            }
            b.append(" with join field (").append(fields).append(").");
            b.append("<br><br>");
            // Producing a description marks the node valid.
            this.setValidNode(true);
            return b.toString();
        }

        return "";
    }

    /**
     * Maps a field name to its name in this node's output: a field of the left input maps to
     * itself, and a field of the right input is found by position in outFields after all the left
     * fields. Null is returned when neither input has it.
     */
    @Override
    public String[] lineageField(String field) {
        String[] lineageString = null;
        String lInField = "";
        String rInField = "";
        Vector vt = this.getPrevNode();

        if (vt.size() > 0) {
            PipeNode src = (PipeNode) vt.get(0);
            lInField = src.getOutFields();
        }

        if (vt.size() > 1) {
            PipeNode src = (PipeNode) vt.get(1);
            rInField = src.getOutFields();
        }

        if (Helper.fieldInFields(field, lInField)) {
            lineageString = new String[1];
            lineageString[0] = field;
        } else if (Helper.fieldInFields(field, rInField)) {
            // Worked case: left "id,name" gives lpos 2; with right "cid,amount" and field amount,
            // rpos is 1, so ipos is 4 and outfield[3] is returned, amt if outFields is
            // "id,name,cid,amt".
            int lpos = lInField.split(",").length;
            int rpos = -1;
            String[] rflds = rInField.split(",");
            // Matching uses exact equality; if no right entry equals the field, rpos stays -1 and
            // null is returned.
            for (int i = 0; i < rflds.length; i++) {
                if (field.equals(rflds[i])) {
                    rpos = i;
                    break;
                }
            }
            if (rpos >= 0) {
                int ipos = lpos + (rpos + 1);
                // outFields must hold at least lpos + rpos + 1 names, or the array index is out of
                // bounds.
                String outFlds = this.getOutFields();
                String[] outfield = outFlds.split(",");
                lineageString = new String[1];
                lineageString[0] = outfield[ipos - 1];
            }
        }
        return lineageString;
    }

    /**
     * Writes the ten property tags, each value following a space after the opening tag, in the
     * order readFromCSD reads them. lhs and rhs come from getLhs and getRhs, so connected upstream
     * names are saved rather than the stored values. String.getBytes uses the platform default
     * charset.
     */
    @Override
    public void write2CSD(FileOutputStream out) {
        // Write failures are passed on to the caller as an unchecked exception.
        try {
            out.write(("            <groupFields> " + getGroupFields() + "</groupFields>\n").getBytes());
            out.write(("            <numSelfJoins> " + getNumSelfJoins() + "</numSelfJoins>\n").getBytes());
            out.write(("            <declaredFields> " + getDeclaredFields() + "</declaredFields>\n").getBytes());
            out.write(("            <joiner> " + getJoiner() + "</joiner>\n").getBytes());
            out.write(("            <lhs> " + getLhs() + "</lhs>\n").getBytes());
            out.write(("            <lhsGroupFields> " + getLhsGroupFields() + "</lhsGroupFields>\n").getBytes());
            out.write(("            <rhs> " + getRhs() + "</rhs>\n").getBytes());
            out.write(("            <rhsGroupFields> " + getRhsGroupFields() + "</rhsGroupFields>\n").getBytes());
            out.write(("            <groupName> " + this.getGroupName() + "</groupName>\n").getBytes());
            out.write(("            <commonField> " + this.getCommonField() + "</commonField>\n").getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Produces the same ten tag lines as write2CSD, in the same order, collected into a string
     * instead of written to a stream.
     */
    @Override
    public String prepareForCopy() {
        StringBuilder b = new StringBuilder();
        try {
            b.append("            <groupFields> " + getGroupFields() + "</groupFields>\n");
            b.append("            <numSelfJoins> " + getNumSelfJoins() + "</numSelfJoins>\n");
            b.append("            <declaredFields> " + getDeclaredFields() + "</declaredFields>\n");
            b.append("            <joiner> " + getJoiner() + "</joiner>\n");
            b.append("            <lhs> " + getLhs() + "</lhs>\n");
            b.append("            <lhsGroupFields> " + getLhsGroupFields() + "</lhsGroupFields>\n");
            b.append("            <rhs> " + getRhs() + "</rhs>\n");
            b.append("            <rhsGroupFields> " + getRhsGroupFields() + "</rhsGroupFields>\n");
            b.append("            <groupName> " + this.getGroupName() + "</groupName>\n");
            b.append("            <commonField> " + this.getCommonField() + "</commonField>\n");
        } catch (Exception e) {
        }
        return b.toString();
    }

    /**
     * Shows a wait cursor on the parent view while the dialog is built and shown, and restores the
     * default cursor once setVisible returns.
     */
    @Override
    public void showDialog(String action) {
        Cursor cs = new Cursor(Cursor.WAIT_CURSOR);
        this.getParentView().setCursor(cs);
        Vector vt = this.getPrevNode();
        if (vt.size() > 1) {
        }
        HashJoinDialog dialogGroup = new HashJoinDialog(this.getParentView().getFrame(), true, this);
        dialogGroup.setVisible(true);
        Cursor csReturn = new Cursor(Cursor.DEFAULT_CURSOR);
        this.getParentView().setCursor(csReturn);
    }

    /**
     * Restores the ten properties by tag name, then the enabled state, label color and
     * description; the node type is set again so a node loaded this way reports HASHJOIN.
     */
    @Override
    public void readFromCSD(Element ProcessFlow) {
        this.setNodeType(Node.HASHJOIN);
        setGroupFields(Helper.getTagValue("groupFields", ProcessFlow));
        setNumSelfJoins(Helper.getTagValue("numSelfJoins", ProcessFlow));
        setDeclaredFields(Helper.getTagValue("declaredFields", ProcessFlow));
        setJoiner(Helper.getTagValue("joiner", ProcessFlow));
        setLhs(Helper.getTagValue("lhs", ProcessFlow));
        setLhsGroupFields(Helper.getTagValue("lhsGroupFields", ProcessFlow));
        setRhs(Helper.getTagValue("rhs", ProcessFlow));
        setRhsGroupFields(Helper.getTagValue("rhsGroupFields", ProcessFlow));
        this.setGroupName(Helper.getTagValue("groupName", ProcessFlow));
        this.setCommonField(Helper.getTagValue("commonField", ProcessFlow));
        String isEnable = Helper.getTagValue("enabled", ProcessFlow).trim();
        // A missing or empty enabled tag defaults to true; any other text goes through
        // Boolean.valueOf, so only true in any letter case enables the node and, for example, yes
        // disables it.
        isEnable = isEnable.equals("") ? "true" : isEnable;
        this.setEnabled(Boolean.valueOf(isEnable));
        this.setEnabled(Boolean.valueOf(isEnable));
        // Enabled nodes get a black label and disabled ones a gray label, so the color matches the
        // value just read.
        if (isEnabled()) {
            this.getLabel().setTextColor(Color.BLACK);
        } else {
            this.getLabel().setTextColor(Color.GRAY);
        }
        String desc = Helper.getTagValue("description", ProcessFlow);
        // The description text passes through Helper.decodeSign before it is stored on the node.
        desc = Helper.decodeSign(desc);
        this.setDescription(desc);
    }
}
