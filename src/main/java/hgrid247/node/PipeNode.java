/*
 * Represents one pipe in a flow diagram as a JGo iconic node. It links to previous and next pipe
 * nodes and to optional HFS source and sink nodes, and keeps comma-separated input and output
 * field lists with their types. From these links createAssembly emits one Java statement that
 * declares the pipe, choosing the upstream tail by parent kind. It also records "hfsName|pipeName"
 * pairs in the static HGridWindow.mapSource and mapSink, so links must be in place before
 * generating code. It also writes and reads the node as CSD tags, highlights and resets link pens
 * while tracing field lineage, and builds input and output record views for a lineage graph.
 */
package hgrid247.node;

import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.lineage.LineageGraph;
import hgrid247.node.dialog.PipeDialog;
import hgrid247.subgraph.SubFlow;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * A pipe node in the flow diagram
 */
public class PipeNode extends JGoIconicNode implements Nodeable {

    /**
     * nama dari node
     */
    String nodeName = "";
    /**
     * label dari node
     */
    String label = "";
    /**
     * nama dari pipe sebelumnya
     */
    String prevPipe = "";
    /**
     * Jenis dari pipe
     */
    String type = "";
    /**
     * kumpulan next node
     */
    private Vector nextNodes = new Vector();
    /**
     * kumpulan dari prev node
     */
    Vector prevNodes = new Vector();
    /**
     * ID dari node
     */
    String nodeID = "";
    /**
     * Nama pipe
     */
    private String pipeName = "";
    /**
     * maksimal jumlah prev node
     */
    int maxPrevNode;
    /**
     * Status proses
     */
    private boolean processed = false;
    /**
     * Menentukan perlu tidaknya menamakan pipe
     */
    private boolean pipeNameNeeded = true;
    /**
     * Table semua jenis class yang akan di import
     */
    private HashMap importMap = new HashMap();
    /**
     * menunjukkan referensi ke hfs node sebelumnya jika ada
     */
    private HfsNode prevHfsNode = null;
    /**
     * menunjukkan referensi hfs node setelahnya jika ada
     */
    HfsNode nextHfsNode = null;
    /**
     * Kondisi valid/tidaknya seuah node didalam CSD
     */
    boolean validNode = false;
    /**
     * Referensi ke parent view
     */
    HGridCanvas parentView = null;
    /**
     * Untuk menyimpan variable_flow
     */
    private String flowName = "";
    /**
     * Menyimpan informasi data field input
     */
    String inFields = "";
    /**
     * Informasi type dari masing - masing field
     */
    private String inFieldsType = "";
    /**
     * Informasi field keluaran
     */
    String outFields = "";
    /**
     * berisiikan tipe-tipe dari field keluaran
     */
    private String outFieldsType = "";
    /**
     * Informasi pemetaan input field terhadap output field
     */
    private String input2Output = "";
    /**
     * Penghitung pembuatan node
     */
    static int counter = 0;

    /**
     * Bernilai true apabila record di reject
     */
    private boolean rejectedNode = false;

    /**
     * Menyimpan ID - ID dari previous node
     */
    Vector prevIDs = new Vector();
    /**
     * Menyimpan ID - ID dari next node
     */
    private Vector nextIDs = new Vector();
    /**
     * Tipe dari pipe
     */
    int nodeType;
    /**
     * variable yang menyimpan infomasi tentang kesalahan
     */
    private String errorMessage = "";
    /**
     * nama file image dari node
     */
    private String imageName = "ic_pipe.png";
    /**
     * Deskripsi dari node
     */
    private String description = "";
    /**
     * prefix dari pipe
     */
    private String prefix = "PIP_";
    /**
     * Dalam Flow manakah node ini berada
     */
    SubFlow subFlow;

    /**
     * Jumlah prev node
     */
    int prevStreamCount = 1;
    /**
     * Jumlahs next node
     */
    int nextStreamCount = 100;

    /**
     * csdtag dari pipe
     */
    private String csdTag;

    /**
     * Defaults to true and both label-taking constructors set it true again. It is written as the
     * enabledCounter tag, and readParentFromCSD reads a missing or empty tag back as true.
     */
    private boolean enabledCounter = true;

    /**
     * Drives which icon setImage loads (plain or "_gray"). A disabled node is never the last node,
     * and a disabled next node does not count as active in isLastNode. A missing enabled tag reads
     * back as true.
     */
    private boolean enabled = true;

    /**
     * list informasi kesalahan data pipe
     */
    private ArrayList errorList = new ArrayList();

    public boolean isEnabledCounter() {
        return enabledCounter;
    }

    public void setEnabledCounter(boolean enabledCounter) {
        this.enabledCounter = enabledCounter;
    }

    /**
     * Gives the node a fresh millisecond-time ID and rebuilds its name from the text before the
     * first underscore, e.g. name "PIP_12" with id 1234 becomes "PIP_1234". Two calls in the same
     * millisecond produce the same ID.
     */
    public void renewID() {
        long id = System.currentTimeMillis();
        nodeID = id + "";

        // getName is split, not the raw name, so a subflow suffix such as "_2" is dropped along
        // with everything after the first underscore. A name without an underscore is kept whole,
        // and an empty name becomes "_" plus the id.
        String[] s = this.getName().split("_");
        if (s.length > 1) {
            this.setName(s[0] + "_" + id);
        } else {
            this.setName(s[0] + "_" + id);
        }
    }

    public String getCsdTag() {
        return csdTag;
    }

    public void setCsdTag(String csdTag) {
        this.csdTag = csdTag;
    }

    /**
     * Returns the plain label field, which is separate from the text shown on the node through
     * getLabel().
     */
    public String get_label() {
        return label;
    }

    public void set_label(String label) {
        this.label = label;
    }

    /**
     * Both label-less setup paths use 100 here and 1 for prevStreamCount; addNextNode, addPrevNode
     * and validNextNode don't consult either count.
     */
    public int getNextStreamCount() {
        return nextStreamCount;
    }

    public void setNextStreamCount(int nextStreamCount) {
        this.nextStreamCount = nextStreamCount;
    }

    public int getPrevStreamCount() {
        return prevStreamCount;
    }

    public void setPrevStreamCount(int prevStreamCount) {
        this.prevStreamCount = prevStreamCount;
    }

    public SubFlow getSubFlow() {
        return subFlow;
    }

    /**
     * A non-null subflow changes getName (adds "_" and the subflow order) and makes source and
     * sink registration key on the subflow's CSD name instead of "FlowDef".
     */
    public void setSubFlow(SubFlow subFlow) {
        this.subFlow = subFlow;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * This field is not the five-space indent that createAssembly builds in a local variable of
     * the same name.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * setImage must be called afterwards for the new file to appear. The name needs a dot, because
     * setImage splits on dots and reads the second part.
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void clearErrorList() {
        errorList.clear();
    }

    public void addErrorList(String msg) {
        this.errorList.add(msg);
    }

    /**
     * Returns the live list, so changes made by a caller are seen by this node.
     */
    public ArrayList getErrorList() {
        return errorList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Only this constructor increments the static counter shared by every instance. It does not
     * set maxPrevNode, load an image or touch the label.
     */
    public PipeNode() {
        counter++;
        this.nodeType = Node.PIPE;
        prevStreamCount = 1;
        nextStreamCount = 100;
        type = "PIPE";
        label = "pipe";
        enabledCounter = true;
    }

    /**
     * The count is static, so it reflects every counted construction across all pipe nodes, not
     * this node.
     */
    public int getCounter() {
        return counter;
    }

    /**
     * When true, a transformation parent feeds this node through tail 1 instead of tail 0 in
     * createAssembly, constructPrevPipe and getPrevInstanceName.
     */
    public void setRejectedNode(boolean rejectedNode) {
        this.rejectedNode = rejectedNode;
    }

    public boolean isRejectedNode() {
        return rejectedNode;
    }

    /**
     * Membuat node pipe dengan menspesifikasi label
     *
     * @param label nama dari label
     */
    public PipeNode(String label) {
        // The argument becomes the JGo node's label text. The label field below is set to "Pipe"
        // whatever is passed.
        super(label);

        enabledCounter = true;

        nodeName = "";
        this.label = "Pipe";
        type = "PIPE";
        this.nodeType = Node.PIPE;
        prevStreamCount = 1;
        nextStreamCount = 100;

        // Only a non-empty label gets the 35 by 35 bounding box and the text; a null argument
        // would throw here.
        if (!label.equals("")) {
            Rectangle r = new Rectangle();
            r.setBounds(0, 0, 35, 35);
            this.setBoundingRect(r);

            this.getLabel().setBoundingRect(r);

            // This alignment is replaced by setAlignment(1) further down, so only the later value
            // takes effect.
            this.getLabel().setAlignment(8);
            this.getLabel().setFontSize(12);
            this.getLabel().setText(label);

        }

        // With a limit of 1, isPrevNodeExceeded reports true as soon as one previous node is
        // linked.
        maxPrevNode = 1;
        this.setResizable(true);
        // Loads the default "ic_pipe.png", or its "_gray" variant when disabled, relative to this
        // class's package.
        setImage();

        // Long labels wrap at a width of 100 over several lines, and the label cannot be edited in
        // place.
        this.getLabel().setWrapping(true);
        this.getLabel().setWrappingWidth(100);
        this.getLabel().setMultiline(true);
        this.getLabel().setAlignment(1);
        this.getLabel().setEditable(false);

    }

    public void setImage() {
        // split on "\\." breaks at every dot and only the first two parts are used, so "a.b.png"
        // resolves to "a.b". A name without a dot makes s[1] throw.
        String[] s = imageName.split("\\.");
        String n = s[0];
        String e = s[1];
        if (isEnabled()) {
            this.getImage().loadImage(PipeNode.class.getResource(n + "." + e), false);
        } else {
            // A disabled node loads, for example, "ic_pipe_gray.png" from the same package.
            this.getImage().loadImage(PipeNode.class.getResource(n + "_gray." + e), false);
        }

    }

    /**
     * meng-set informasi input fields
     *
     * @param inputFields informasi input fields
     */
    public void setInFields(String inputFields) {
        this.inFields = inputFields;
    }

    /**
     * mengambil informasi input fields
     *
     * @return informasi input fields
     */
    public String getInFields() {
        return inFields;
    }

    /**
     * meng-set informasi output fields
     *
     * @param outputFields output fields
     */
    public void setOutFields(String outputFields) {
        this.outFields = outputFields;
    }

    /**
     * Mengambil informasi output fields
     */
    public String getOutFields() {
        return outFields;
    }

    public void setInFieldsType(String inFieldsType) {
        this.inFieldsType = inFieldsType;
    }

    public String getInFieldsType() {
        return inFieldsType;
    }

    public void setOutFieldsType(String outFieldsType) {
        this.outFieldsType = outFieldsType;
    }

    public String getOutFieldsType() {
        return outFieldsType;
    }

    /**
     * Normalises a comma list by trimming and upper-casing each token and rejoining without
     * spaces, e.g. " id, name ,age" gives "ID,NAME,AGE". StringTokenizer skips empty tokens, so
     * "a,,b" gives "A,B".
     */
    public String tokenUpper(String s) {
        String res = "";
        StringTokenizer st = new StringTokenizer(s, ",");
        int tknCount = st.countTokens();
        int n = 0;
        while (st.hasMoreElements()) {
            String ss = (String) st.nextElement();
            ss = ss.trim().toUpperCase();
            n++;
            // n counts tokens seen so far, so a comma follows every token except the last.
            if (n < tknCount) {
                res += ss + ",";
            } else {
                res += ss;
            }
        }
        return res;
    }

    public boolean equasInFields(String s) {
        boolean s1 = false;
        // The comparison ignores case and spacing but not order: "a, b" equals "A,B" while "b,a"
        // does not.
        if (tokenUpper(inFields).equals(tokenUpper(s))) {
            s1 = true;
        }
        return s1;
    }

    public boolean equasOutFields(String s) {
        boolean s1 = false;
        if (tokenUpper(outFields).equals(tokenUpper(s))) {
            s1 = true;
        }
        return s1;
    }

    /**
     * Mempunyainformasi pipe name dan pipe label
     *
     * @param name pipe name
     * @param label pipe label
     */
    public PipeNode(String name, String label) {
        super(name);
        this.nodeName = name;
        this.label = label;
        // The type here is "Pipe" in mixed case, which the exact "PIPE" test in validNextNode does
        // not match. This constructor also leaves maxPrevNode at 0 and loads no image.
        this.type = "Pipe";
        this.nodeType = Node.PIPE;

    }

    /**
     * Menentukan nama pipe sebelumnya
     *
     * @param prevPipe nama pipe node
     */
    public void setPrevPipe(String prevPipe) {
        // getPrevPipe builds its value from prevNodes and does not read this field.
        this.prevPipe = prevPipe;
    }

    /**
     * Mendapatkan nama dari pipe sebelumnya
     *
     * @return nama dar pipe sebelumnya
     */
    public String getPrevPipe() {

        // Joins the names of all previous nodes with commas, e.g. PIP_1 and PIP_2 give
        // "PIP_1,PIP_2", or "" with none. This computed list is what writeCSDPipeBody stores in
        // the prevPipe tag.
        String res = "";
        int n = prevNodes.size();
        for (int i = 0; i < n; i++) {
            PipeNode pn = (PipeNode) prevNodes.get(i);
            if (i == 0) {
                res = pn.getName();
            } else {
                res += "," + pn.getName();
            }
        }

        return res;
    }

    /**
     * Apakah nama pipe ini diambil dari previous node
     *
     * @return true apabila berasal dar previous node, sebaliknya false
     */
    public boolean namedByPrevNode() {
        // True when a previous node's trimmed name equals this node's raw name, without any
        // subflow suffix. createAssembly then leaves out the "Pipe " declaration, so the generated
        // line reassigns the existing variable.
        boolean s = false;
        int n = prevNodes.size();
        for (int i = 0; i < n; i++) {
            PipeNode pn = (PipeNode) prevNodes.get(i);
            String pname = pn.getName().trim();
            if (pname.equals(nodeName.trim())) {
                s = true;
                break;
            }
        }
        return s;
    }

    /**
     * mennentukan nama node
     *
     * @param nodeName nama dari node
     */
    public void setName(String nodeName) {
        // Stores the raw name; getName may add a subflow suffix on top of it.
        this.nodeName = nodeName;
    }

    /**
     * Mendapatkan informasi nama node
     *
     * @return nama node
     */
    public String getName() {
        // Outside a subflow the raw name is returned. Inside one, the order is appended, e.g.
        // "PIP_7" in subflow order 2 gives "PIP_7_2". This name is the generated variable name and
        // the pipe part of source and sink entries.
        if (getSubFlow() == null) {
            return nodeName;
        }
        return nodeName + "_" + getSubFlow().getOrder();
    }

    /**
     * Menentukan tipe node, apakah itu transformasi atau pipe
     *
     * @param type tipe dari node
     */
    public void setType(String type) {
        // The exact strings "PIPE" and "TRANSFORMATION" are what validNextNode, constructPrevPipe
        // and getPrevInstanceName compare against.
        this.type = type;
    }

    /**
     * Mendapatkan informasi tipe dari node
     *
     * @return informasi tipe dari node
     */
    public String getType() {
        return type;
    }

    /**
     * Membangun hubungan dengan HFS node sesudahnya
     *
     * @param hfsNode Hfs node setelahnya
     */
    public void setNextHfsNode(HfsNode hfsNode) {
        // With a sink set, validNextNode refuses any further next node, and createAssembly or
        // prepareSourceNSink records the sink in HGridWindow.mapSink.
        this.nextHfsNode = hfsNode;
    }

    /**
     * Return hubungan dengan hfs node setelahnya
     *
     * @return hfs node setelahnya jika ada, null jika tidak ada
     */
    public HfsNode getNextHfsNode() {
        return nextHfsNode;
    }

    /**
     * Menentukan hfs node sebelum pipe ini
     *
     * @param pn hfs node sebelum pipe ini
     */
    public void setPrevHfsNode(HfsNode pn) {
        // A head pipe is marked valid by createAssembly only when this source is set;
        // prepareSourceNSink records it in HGridWindow.mapSource.
        this.prevHfsNode = pn;
    }

    /**
     * Mengembalikan hfs node sebelum pipe ini
     *
     * @return hfs node sebelum pipe ini
     */
    public HfsNode getPrevHfsNode() {
        return prevHfsNode;
    }

    /**
     * Menentukan validitas node saat ini
     *
     * @param valid true apabila valid, sebaliknya false
     */
    public void setValidNode(boolean valid) {
        this.validNode = valid;
    }

    /**
     * Cek Keabsahan Node
     *
     * @return true apabila absah, false jika tidak
     */
    public boolean getValidNode() {
        return this.validNode;
    }

    /**
     * Menambahkan Next Node
     *
     * @param pn pipe node tujuan
     */
    public void addNextNode(PipeNode pn) {
        // For a co-group target, this node becomes its lhs if the target has no previous node yet,
        // otherwise its rhs. Call this before the target's addPrevNode(this), or the count already
        // includes this node and it lands on rhs.
        if (pn instanceof CoGroupNode) {
            CoGroupNode cgn = (CoGroupNode) pn;
            int s = cgn.getPrevNode().size();
            if (s == 0) {
                cgn.setLhs(this.getName());
            } else {
                cgn.setRhs(this.getName());
            }
        } else {
            // Other targets get this node's name in their prevPipe field.
            pn.setPrevPipe(this.getName());
        }

        // Nodes and IDs are appended in step, with no duplicate check, so linking the same node
        // twice stores two entries in each list.
        nextNodes.add(pn);
        nextIDs.add(pn.getID());

    }

    /**
     * Menghapus linkage dengan next node
     *
     * @param pn node target
     */
    public void removeNextNode(PipeNode pn) {
        // Clears the co-group side this node occupies by finding its index in the target's
        // previous list. Call this before the target's removePrevNode(this), or the index search
        // fails. A node not found keeps index 0 and clears lhs.
        if (pn instanceof CoGroupNode) {
            CoGroupNode cgn = (CoGroupNode) pn;
            int index = 0;
            Vector v = pn.getPrevNode();
            for (int i = 0; i < v.size(); i++) {
                Object n = v.get(i);
                if (n == this) {
                    index = i;
                }
            }
            if (index == 0) {
                cgn.setLhs("");
            } else {
                cgn.setRhs("");
            }
            // A remaining rhs moves into lhs, e.g. lhs=A, rhs=B, removing A leaves lhs=B, rhs="".
            // Removing B clears rhs and keeps lhs=A.
            if (!cgn.getRhs().equals("")) {
                cgn.setLhs(cgn.getRhs());
                cgn.setRhs("");
            }
        } else {
            pn.setPrevPipe("");
        }

        // Vector.remove drops only the first equal entry in each list; IDs match by string
        // equality.
        nextNodes.remove(pn);
        nextIDs.remove(pn.getID());

    }

    /**
     * Menambahkan Previous Node
     *
     * @param pn previous node
     */
    public void addPrevNode(PipeNode pn) {
        // No limit is enforced here; callers use isPrevNodeExceeded to check maxPrevNode before
        // linking.
        prevNodes.add(pn);
        prevIDs.add(pn.getID());
    }

    /**
     * Menghapus referensi ke previous node
     *
     * @param pn previous node
     */
    public void removePrevNode(PipeNode pn) {
        prevNodes.remove(pn);
        prevIDs.remove(pn.getID());
    }

    /**
     * Mendapatkan kumpulan next pipe node
     *
     * @return kumpulan next pipe node
     */
    public Vector getNextNode() {
        // Returns the live Vector; changing it directly leaves nextIDs out of step.
        return nextNodes;
    }

    /**
     * Mendapatkan kumpulan prev pipe node
     *
     * @return kumpulan prev pipe node
     */
    public Vector getPrevNode() {
        return prevNodes;
    }

    public int getNumPrevNode() {
        return prevNodes.size();
    }

    public void generateInstanceName() {
    }

    /**
     * Return jumlah next node dari node saat ini
     *
     * @return jumlah next node
     */
    public int getNumNextNode() {
        return nextNodes.size();
    }

    /**
     * Mengecek apakah node ini adalah node pertama dari sukumpulan flow
     *
     * @return true jika ia adalah node yang tidak memiliki previous node,
     * sebaliknya false
     */
    public boolean isFirstNode() {
        // Only previous pipe nodes count, so a pipe fed by an HFS source is still a first node.
        if (prevNodes.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Mengecek apakah node ini adalah node terakhir dari kumpulan flow
     *
     * @return true apabila node aktif dan tidak memiliki next node yang aktif,
     * sebaliknya false
     */
    public boolean isLastNode() {
        // Next nodes [enabled, disabled] give false, and all-disabled next nodes give true, as
        // does having none.
        if (!isEnabled()) {
            return false;
        }
        if (nextNodes.size() == 0) {
            return true;
        }
        boolean s = true;
        for (int i = 0; i < nextNodes.size(); i++) {
            PipeNode pn = (PipeNode) nextNodes.get(i);
            s = s && (!pn.isEnabled());
        }
        return s;
    }

    /**
     * Set ID dari node
     *
     * @param ID ID dari node
     */
    public void setID(String ID) {
        // Neighbours copied this ID into their ID lists when they were linked, and isPrevNodeOf
        // compares IDs, so changing it after linking leaves those copies stale.
        this.nodeID = ID;
    }

    /**
     * Mengambil informasi ID dari node
     *
     * @return ID dari node
     */
    @Override
    public String getID() {
        return this.nodeID;
    }

    /**
     * mengembalikan kemampuan maksimal jumlah prev node
     *
     * @return kemampuan maksimal prev node
     */
    public int getMaxPrevNode() {
        return maxPrevNode;
    }

    /**
     * Set kemampuan maksimal prev node
     *
     * @param maxPrevNode kemampuan maksimal prev node
     */
    public void setMaxPrevNode(int maxPrevNode) {
        // isPrevNodeExceeded treats reaching this value as exceeded, so it is the largest allowed
        // count of previous nodes.
        this.maxPrevNode = maxPrevNode;
    }

    /**
     * Mengatur status proses
     *
     * @param processed status proses
     */
    public void setProcessed(boolean processed) {
        // Not changed by any method here; callers set and read it while walking the graph.
        this.processed = processed;
    }

    /**
     * Apakah node ini telah pernah diproses dalam suatu proses
     *
     * @return true bila telah pernah diproses, sebaliknya false
     */
    public boolean getProcessed() {
        return processed;
    }

    /**
     * Menentukan nama pipe dari pipe ini
     *
     * @param pipeName nama pipe
     */
    public void setPipeName(String pipeName) {
        // A head pipe passes this value as the string argument of its generated constructor; pipes
        // with a parent use getName() instead.
        this.pipeName = pipeName;
    }

    /**
     * Mengembalikan nama pipe dari pipe ini
     *
     * @return Nama pipe dari pipe ini
     */
    public String getPipeName() {
        return pipeName;
    }

    /**
     * Referensi ke parent node view
     */
    @Override
    public void setParentView(HGridCanvas parentView) {
        // checkLineage, resolveLink and showDialog call methods on this view, so it must be set
        // before they run.
        this.parentView = parentView;
    }

    /**
     * Referensi ke parent node view
     *
     * @return referensi ke parent view
     */
    public HGridCanvas getParentView() {
        return this.parentView;
    }

    /**
     * Membuat dokumentasi
     *
     * @return String dokumentasi dari node ini
     */
    public String createDocument() {
        // Builds an HTML fragment: the description paragraph, then one line for the HFS source if
        // there is one, otherwise one line per previous node.
        StringBuilder sb = new StringBuilder();

        HfsNode pn = getPrevHfsNode();
        Vector vec = getPrevNode();

        sb.append(getDescParagraph());

        if (pn != null) {
            sb.append(("Pipe <b>" + getLabel().getText() + "</b> passes throught the source of <i>'" + pn.getLabel().getText()) + "'</i>").append("<br>");
        } else {
            for (int i = 0; i < vec.size(); i++) {
                PipeNode pnn = (PipeNode) vec.get(i);
                sb.append(("Pipe <b>" + getLabel().getText() + "</b> passes throught the assembly of <i>'" + pnn.getLabel().getText()) + "'</i>").append("<br>");
            }
        }
        // The node is marked valid whichever branch ran.
        setValidNode(true);
        sb.append("<br>");
        return sb.toString();
    }

    /**
     * Membuat assembly dimana pipe node ini berada
     *
     * @return nilai pengembalian berupa String dar isi program
     */
    public String createAssembly() {
        // Registers this pipe's sink in the shared HGridWindow.mapSink keyed by CSD name: the
        // first entry is "sink|pipe" and later ones are appended as ":sink|pipe", e.g.
        // "out_2|PIP_5:err_2|PIP_7". A head pipe leaves its sink entry to prepareSourceNSink().
        HfsNode nn = getNextHfsNode();
        // Only a pipe with both a sink and a previous node records its sink here. A head pipe
        // records it through prepareSourceNSink below. Each call appends again to the shared
        // static map.
        if (nn != null && getPrevNode().size() > 0) {

            String csdName = "FlowDef";
            String sinkName = nn.getHfsName();

            // Inside a subflow the key is its CSD name with dots replaced, e.g. "orders.csd"
            // becomes "orders_csd", and "out" becomes "out_2" for order 2.
            if (getSubFlow() != null) {
                csdName = getSubFlow().getCsdName().replace(".", "_");
                sinkName += "_" + getSubFlow().getOrder();
            }

            // The cast relies on every writer of mapSink storing a StringBuilder. The put in the
            // else branch re-stores the same builder.
            java.lang.StringBuilder sbs = (java.lang.StringBuilder) HGridWindow.mapSink.get(csdName);

            if (sbs == null) {
                sbs = new java.lang.StringBuilder();
                sbs.append(sinkName).append("|").append(getName());
                HGridWindow.mapSink.put(csdName, sbs);
            } else {
                sbs.append(":").append(sinkName).append("|").append(getName());
                HGridWindow.mapSink.put(csdName, sbs);
            }

        }

        // Five spaces of indentation, plus "Pipe " when a new variable is declared rather than
        // reassigned.
        String prefix = "     ";
        if (!namedByPrevNode()) {
            prefix += "Pipe ";
        }
        // The node stays invalid unless one of the branches below emits a constructor.
        setValidNode(false);

        // Only the first previous node decides the generated constructor; constructPrevPipe is the
        // method that lists all parents.
        PipeNode pp = null;
        Vector pvec = getPrevNode();
        if (pvec.size() > 0) {
            pp = (PipeNode) pvec.get(0);
        }

        if (pp != null) {
            String pName = getName();
            String ppName = pp.getName();
            if (getSubFlow() != null) {
                ppName = pp.getName();
            }

            // Node type Node.TRANSFORMATOR2 uses tail 1 for a rejected-record branch and tail 0
            // otherwise. Type Node.SPLITFILTER uses this node's position among its next nodes, as
            // constructPrevPipe does.
            if (pp.getNodeType() == Node.TRANSFORMATOR2) {
                String tails = "";
                if (isRejectedNode()) {
                    tails = ppName + ".getTails()[1]";
                } else {
                    tails = ppName + ".getTails()[0]";
                }

                // E.g. pName "PIP_5" and parent "TRF_3", not rejected, give "     Pipe PIP_5= new
                // Pipe("PIP_5",TRF_3.getTails()[0]);".
                String subfa = prefix + pName + "= new Pipe(\"" + pName + "\"," + tails + ");\n";
                // addToImportMap keeps the first path registered under "Pipe", so repeated calls
                // are harmless.
                this.addToImportMap("Pipe", "cascading.pipe.Pipe");
                setValidNode(true);
                subfa = "     /*Pipe instance of " + getLabel().getText() + "*/\n" + subfa + "\n";
                return subfa;
            } else if (pp.getNodeType() == Node.SPLITFILTER) {

                // If this node is not in the filter's next list, m stays 0 and tail 0 is used.
                int m = 0;
                Vector vv = pp.getNextNode();
                for (int i = 0; i < vv.size(); i++) {
                    if (vv.get(i) == this) {
                        m = i;
                    }
                }
                String tails = ppName + ".getTails()[" + m + "]";

                String subfa = prefix + pName + "= new Pipe(\"" + pName + "\"," + tails + ");\n";
                this.addToImportMap("Pipe", "cascading.pipe.Pipe");
                setValidNode(true);
                subfa = "     /*Pipe instance of " + getLabel().getText() + "*/\n" + subfa + "\n";
                return subfa;
            } else if (pp.getNodeType() == Node.PIPESPLITTER) {
                // The cast assumes any node reporting PIPESPLITTER is a PipeSplitterNode.
                PipeSplitterNode psn = (PipeSplitterNode) pp;
                int n = 0;
                Vector vv = psn.getNextNode();
                for (int i = 0; i < vv.size(); i++) {
                    Object pnnn = vv.get(i);
                    if (pnnn == this) {
                        n = i;
                    }
                }
                // The tail index moves up by one when the splitter has an HFS sink. For example,
                // this node second among the splitter's next nodes with a sink gives
                // getTails()[2].
                int src = 0;
                if (psn.getNextHfsNode() != null) {
                    src = 1;
                }
                String tails = ppName + ".getTails()[" + (src + n) + "]";
                // This branch and the plain branch below add nothing to the import map.
                String subfa = prefix + pName + "= new Pipe(\"" + pName + "\"," + tails + ");\n";
                setValidNode(true);
                subfa = "     /*Pipe instance of " + getLabel().getText() + "*/\n" + subfa + "\n";
                return subfa;
            } else {
                // A plain parent is passed by its variable name, e.g. "     Pipe PIP_5= new
                // Pipe("PIP_5",PIP_3);".
                String subfa = prefix + pName + "= new Pipe(\"" + pName + "\"," + ppName + ");\n";
                setValidNode(true);
                subfa = "     /*Pipe instance of " + getLabel().getText() + "*/\n" + subfa + "\n";
                return subfa;
            }

        }

        // With no previous pipe node this is a head pipe: it is registered with its source and
        // sink, and named by its pipe name.
        prepareSourceNSink();

        // A head pipe has no previous nodes, so namedByPrevNode is false and "Pipe " is always
        // present. Name PIP_1 with pipe name "orders" gives "     Pipe PIP_1= new
        // Pipe("orders");".
        String subfa = "     /*Pipe instance of " + getLabel().getText() + "*/\n" + prefix + getName() + "= new Pipe(\"" + getPipeName() + "\");\n";
        this.addToImportMap("Pipe", "cascading.pipe.Pipe");
        // Without an HFS source the head pipe stays invalid, though its text is still returned.
        setValidNode(getPrevHfsNode() != null);
        return subfa;

    }

    /**
     * Membuat instance dari Field
     *
     * @param defFields informasi field
     * @return nilai balik berupa String dari fields
     */
    public String createFieldsInstance(String defFields) {
        // Quotes each trimmed token and wraps them, e.g. "id, name" gives new Fields("id",
        // "name"). An empty list gives "new Fields()". It also registers the Fields import.
        StringTokenizer st = new StringTokenizer(defFields, ",");
        int tknCount = st.countTokens();
        int cnt = 0;
        String fieldInst = "";
        while (st.hasMoreElements()) {
            String s = (String) st.nextElement();
            fieldInst += "\"" + s.trim() + "\"";
            cnt++;
            // cnt counts tokens already written, so ", " goes between tokens and not after the
            // last.
            if (cnt < tknCount) {
                fieldInst += ", ";
            }
        }

        fieldInst = "new Fields(" + fieldInst + ")";

        this.addToImportMap("Fields", "cascading.tuple.Fields");
        return fieldInst;
    }

    /**
     * Mengecek apakah pipe perlu dinamakan
     *
     * @return nilai balik true apabila diperlukan, sebaliknya false
     */
    public boolean isPipeNameNeeded() {
        return pipeNameNeeded;
    }

    /**
     * Menentukan apakah pipe perlu dinamakan
     *
     * @param pipeNameNeeded true apabila ya, sebaliknya false
     */
    public void setPipeNameNeeded(boolean pipeNameNeeded) {
        this.pipeNameNeeded = pipeNameNeeded;
    }

    /**
     * Builds a comma-joined list of parent pipe expressions. Transformation parents use tail 1
     * when this node is rejected and tail 0 otherwise. Node.SPLITFILTER and Node.PIPESPLITTER
     * parents use this node's index among their next nodes, shifted by one for a
     * Node.PIPESPLITTER parent with an HFS sink, as in createAssembly and getPrevInstanceName.
     * Other parents use the plain name.
     */
    public String constructPrevPipe() {
        String pn = "";
        Vector vec = getPrevNode();
        int n = vec.size();
        for (int i = 0; i < n; i++) {
            PipeNode pnn = (PipeNode) vec.get(i);
            String pp = pnn.getName();
            // Transformation parents are recognised here by the type string "TRANSFORMATION", not
            // by node type as in createAssembly.
            if (pnn.getType().equals("TRANSFORMATION")) {
                if (isRejectedNode()) {
                    pp = pp + ".getTails()[1]";
                } else {
                    pp = pp + ".getTails()[0]";
                }
            } else if (pnn.getNodeType() == Node.SPLITFILTER) {
                // The cast assumes any node reporting SPLITFILTER is a SplitFilterNode.
                SplitFilterNode sfn = (SplitFilterNode) pnn;
                int m = 0;
                Vector vecc = sfn.getNextNode();
                for (int j = 0; j < vecc.size(); j++) {
                    Object pnnn = vecc.get(j);
                    if (pnnn == this) {
                        m = j;
                    }
                }
                pp = pp + ".getTails()[" + m + "]";
            } else if (pnn.getNodeType() == Node.PIPESPLITTER) {

                PipeSplitterNode psn = (PipeSplitterNode) pnn;
                int m = 0;
                Vector vecc = psn.getNextNode();
                for (int j = 0; j < vecc.size(); j++) {
                    Object pnnn = vecc.get(j);
                    if (pnnn == this) {
                        m = j;
                    }
                }
                if (psn.getNextHfsNode() != null) {
                    m++;
                }
                pp = pp + ".getTails()[" + m + "]";
            }

            // Parents TRF_1 (transformation, not rejected) and PIP_2 give
            // "TRF_1.getTails()[0],PIP_2".
            if (i < (n - 1)) {
                pn += pp + ",";
            } else {
                pn += pp;
            }
        }
        return pn;
    }

    /**
     * Joins previous node names with "_", e.g. PIP_1 and PIP_2 give "PIP_1_PIP_2". With no
     * previous node the node's own getName() is returned.
     */
    public String constructPipeName() {
        String pn = "";
        Vector vec = getPrevNode();
        int n = vec.size();
        for (int i = 0; i < n; i++) {
            PipeNode pnn = (PipeNode) vec.get(i);
            int m = pnn.getNextNode().size();
            String mm = "";
            String pp = pnn.getName();
            if (m > 1) {
                mm += m;
            }
            if (i < (n - 1)) {
                pn += (pp + "_");
            } else {
                pn += (pp);
            }
        }

        if (n == 0) {
            pn = getName();
        }
        return pn;
    }

    /**
     * Mengecek apakah sebuah tipe class telah ada dalam import map
     *
     * @param key nama tipe class
     */
    public boolean importExist(String key) {
        // True only when the key maps to a non-null value.
        boolean s = false;
        Object o = importMap.get(key);
        if (o != null) {
            s = true;
        }
        return s;
    }

    /**
     * Menambahkan class ke dalam kumpulan class yang akan di import
     *
     * @param key kunci
     * @param classPath nama class dalam hirarki java
     */
    public void addToImportMap(String key, String classPath) {
        // The first class path registered for a key wins; later paths for the same key are
        // ignored.
        if (!importExist(key)) {
            importMap.put(key, classPath);
        }
    }

    /**
     * Returns the live map that code generation fills, so callers read every import collected so
     * far.
     */
    public HashMap getImportMap() {
        return importMap;
    }

    /**
     * Menentukan variable-flow untuk pipe ini
     *
     * @param flowName variable-flow yang untuk pipe ini
     */
    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public String getFlowName() {
        return flowName;
    }

    /**
     * Mengecek apakah pipe iateberada pada bagian sebelumnya dari pipe yang
     * diberikan
     *
     * @return berada sebelumnya maka true, sebaliknya false
     */
    public boolean isPrevNodeOf(PipeNode pipe2) {
        // Walks the previous-node graph of pipe2 depth-first looking for this node's ID. Only a
        // direct match returns early; otherwise a match found deeper in any branch makes the
        // result true. A cycle in the graph recurses without end.
        boolean b = false;
        Vector vec = pipe2.getPrevNode();

        for (int j = 0; j < vec.size(); j++) {
            PipeNode pp = (PipeNode) vec.get(j);
            if (pp.getID().equals(this.getID())) {
                return true;
            }
            // The recursion keeps this node as the target and walks back through pp's parents. For
            // a chain A to B to C, A.isPrevNodeOf(C) checks B, then recurses into B's parents and
            // finds A.
            b = b || isPrevNodeOf(pp);
        }

        return b;
    }

    /**
     * Reaching the limit counts as exceeded: a limit of 1 with one previous node gives true,
     * meaning no more may be linked.
     */
    public boolean isPrevNodeExceeded() {
        boolean exceeded = false;
        Vector vec = getPrevNode();
        if (vec.size() >= maxPrevNode) {
            exceeded = true;
        }
        return exceeded;
    }

    public boolean isSourceHfs() {
        boolean s = false;
        if (getPrevHfsNode() != null) {
            s = true;
        }
        return s;
    }

    public boolean isDestinationHfs() {
        boolean s = false;
        if (getNextHfsNode() != null) {
            s = true;
        }
        return s;
    }

    /**
     * Memberikan informasi pemetaan input fields ke output fields
     *
     * @param in2out Informasi field
     */
    public void setInput2Output(String in2out) {
        this.input2Output = in2out;
    }

    /**
     * Mengambil informasi pemetaan input ke output
     *
     * @return Informasi pemetaan input ke output
     */
    public String getInput2Output() {
        return input2Output;
    }

    /**
     * A node with a sink accepts no next node. With no next nodes yet, any candidate is accepted.
     * Otherwise only types exactly "PIPE" or "TRANSFORMATION" pass, case-sensitively.
     */
    public boolean validNextNode(PipeNode nextNode) {
        boolean valid = false;
        if (getNextHfsNode() != null) {
            return false;
        }
        Vector nnodes = getNextNode();
        if (nnodes.size() == 0) {
            valid = true;
        } else if (nextNode.getType().equals("PIPE")) {
            valid = true;
        } else if (nextNode.getType().equals("TRANSFORMATION")) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }

    public Vector getPrevIDs() {
        return prevIDs;
    }

    public Vector getNextIDs() {
        return nextIDs;
    }

    /**
     * The match is case-sensitive but trims both sides. Since "".split(",") yields one empty
     * entry, an empty inFields matches a blank name.
     */
    public boolean isFieldInInputFields(String name) {
        boolean exist = false;
        String[] s = inFields.split(",");

        for (int i = 0; i < s.length; i++) {
            if (s[i].trim().equals(name.trim())) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    public String getInstanceName() {
        return "";

    }

    /**
     * Gives the expression a generated statement uses for its input. It is the first previous
     * node's name or its selected tail, or this node's own name in quotes when there is no
     * previous node.
     */
    public String getPrevInstanceName() {
        String instname = "";
        PipeNode pn = null;
        Vector vec = getPrevNode();
        if (vec.size() > 0) {
            pn = (PipeNode) vec.get(0);
        }
        // With no previous node getPrevPipe is "", so the result is e.g. "\"PIP_4\"". Otherwise
        // the block below replaces it with the first parent's expression.
        if (getPrevPipe().equals("")) {
            instname = "\"" + getName() + "\"";
        } else {
            instname = getPrevPipe();
        }

        if (pn != null) {
            instname = pn.getName();

            // Uses the same tail rules as constructPrevPipe, but for the first parent only.
            if (pn.getType().equals("TRANSFORMATION")) {
                if (isRejectedNode()) {
                    instname = pn.getName() + ".getTails()[1]";
                } else {
                    instname = pn.getName() + ".getTails()[0]";
                }

            } else if (pn.getNodeType() == Node.SPLITFILTER) {
                SplitFilterNode sfn = (SplitFilterNode) pn;
                int m = 0;
                Vector vecc = sfn.getNextNode();
                for (int j = 0; j < vecc.size(); j++) {
                    Object pnnn = vecc.get(j);
                    if (pnnn == this) {
                        m = j;
                    }
                }
                instname = pn.getName() + ".getTails()[" + m + "]";
            } else if (pn.getNodeType() == Node.PIPESPLITTER) {
                PipeSplitterNode psn = (PipeSplitterNode) pn;
                int src = 0;
                if (psn.getNextHfsNode() != null) {
                    src = 1;
                }

                int m = 0;
                Vector vecc = psn.getNextNode();
                for (int j = 0; j < vecc.size(); j++) {
                    Object pnnn = vecc.get(j);
                    if (pnnn == this) {
                        m = j;
                    }
                }

                // E.g. a splitter with a sink, with this node third in its next list (m=2), gives
                // getTails()[3].
                instname = pn.getName() + ".getTails()[" + (m + src) + "]";
            }

        }

        return instname;
    }

    /**
     * Returns the first linked next node, or null when there is none.
     */
    public PipeNode getNextPipe() {
        PipeNode pn = null;
        if (nextNodes.size() > 0) {
            pn = (PipeNode) nextNodes.get(0);
        }
        return pn;
    }

    /**
     * Matches the exact, untrimmed field name, so " name" does not match "name". With outFields
     * "id,name" and types "int,String", "name" gives "String". A name that is not found also gives
     * the "String" default.
     */
    public String getOutFieldType(String fieldName) {
        String fieldType = "String";

        String[] fields = outFields.split(",");
        String[] fieldTypes = outFieldsType.split(",");
        int index = -1;
        for (int i = 0; i < fields.length; i++) {
            if (fieldName.equals(fields[i])) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // The type list must have at least as many entries as the field list, or this index
            // throws.
            fieldType = fieldTypes[index];
        }

        return fieldType;
    }

    /**
     * Melakukan penyiapan terhadap source dan sink
     */
    public void prepareSourceNSink() {
        // Records the source in HGridWindow.mapSource in the same "name|pipe" form createAssembly
        // uses for sinks, e.g. "in_2|PIP_1:in2_2|PIP_9". The sink part below runs whether or not
        // the node has previous nodes.
        HfsNode pn = getPrevHfsNode();

        if (pn != null) {

            String csdName = "FlowDef";
            String sourceName = pn.getHfsName();

            if (sourceName.trim().equals("")) {
            }

            if (getSubFlow() != null) {
                csdName = getSubFlow().getCsdName().replace(".", "_");
                sourceName += "_" + getSubFlow().getOrder();
            }

            java.lang.StringBuilder sbs = (java.lang.StringBuilder) HGridWindow.mapSource.get(csdName);
            if (sbs == null) {
                sbs = new java.lang.StringBuilder();
                sbs.append(sourceName).append("|").append(getName());
                HGridWindow.mapSource.put(csdName, sbs);
            } else {
                sbs.append(":").append(sourceName).append("|").append(getName());
                HGridWindow.mapSource.put(csdName, sbs);
            }

        }

        HfsNode nn = getNextHfsNode();

        // Called from createAssembly only for head pipes, so each sink is recorded by one of the
        // two paths per generation call.
        if (nn != null) {
            String csdName = "FlowDef";
            String sinkName = nn.getHfsName();

            if (getSubFlow() != null) {
                csdName = getSubFlow().getCsdName().replace(".", "_");
                sinkName += "_" + getSubFlow().getOrder();
            }

            java.lang.StringBuilder sbs = (java.lang.StringBuilder) HGridWindow.mapSink.get(csdName);
            if (sbs == null) {
                sbs = new java.lang.StringBuilder();
                sbs.append(sinkName).append("|").append(getName());
                HGridWindow.mapSink.put(csdName, sbs);
            } else {
                sbs.append(":").append(sinkName).append("|").append(getName());
                HGridWindow.mapSink.put(csdName, sbs);
            }

        }
    }

    /**
     * An empty description gives "<b>Clean</b> :<br>" for label "Clean". Otherwise the result is
     * "Description of <b>Clean</b> :<p>text</p><br>", with the description inserted as written.
     */
    public String getDescParagraph() {
        StringBuilder sb = new StringBuilder();
        String desc = getDescription().trim();
        if (desc.equals("")) {
            sb.append("<b>").append(getLabel().getText()).append("</b> :<br>");
        } else {
            sb.append("Description of <b>").append(getLabel().getText()).append("</b> :");

            sb.append("<p>").append(desc).append("</p><br>");
        }
        return sb.toString();
    }

    /**
     * Melakukan pelacakan terhadap field
     *
     * @param fieldName nama field yang akan dilacak
     * @return kumpulan field yang terlacak
     */
    public String[] lineageField(String fieldName) {

        // A plain pipe passes each field through unchanged, so tracing "id" continues downstream
        // as "id".
        String[] line = new String[]{fieldName};

        return line;
    }

    /**
     * Melakukan pelacakan
     *
     * @param pipeNode node yang dilacak
     * @param field field yang akan dilacak
     */
    public void checkLineage(PipeNode pipeNode, String field) {

        // Walks downstream from pipeNode. For each next node it asks which fields the traced field
        // becomes and thickens pipeNode's outgoing links. It then recurses into the next node for
        // every resulting field. A null answer highlights the links but stops there.
        Vector nextVec = pipeNode.getNextNode();

        for (int i = 0; i < nextVec.size(); i++) {

            PipeNode n = (PipeNode) nextVec.get(i);
            String[] s = n.lineageField(field);

            if (s == null) {
                JGoPort parentPort = pipeNode.getPort();
                // Only links whose from-port is this node's port are outgoing, so incoming links
                // keep their pen.
                for (JGoListPosition p = parentPort.getFirstLinkPos(); p != null; p = parentPort.getNextLinkPos(p)) {
                    JGoLink currLink = parentPort.getLinkAtPos(p);
                    JGoPort fromPort = currLink.getFromPort();
                    if (fromPort == parentPort) {
                        JGoPen pen = currLink.getPen();
                        // Black links turn blue at width 3; links of any other colour keep it and
                        // only become width 3. The document is refreshed after each change.
                        if (pen.getColor() == Color.black) {
                            pen = JGoPen.make(65535, 3, Color.BLUE);
                            currLink.setPen(pen);
                        } else {
                            pen = JGoPen.make(65535, 3, pen.getColor());
                            currLink.setPen(pen);
                        }
                        pipeNode.getParentView().getDocument().update();
                    }
                }

            } else {
                JGoPort parentPort = pipeNode.getPort();
                JGoListPosition p;
                for (p = parentPort.getFirstLinkPos(); p != null; p = parentPort.getNextLinkPos(p)) {
                    JGoLink currLink = parentPort.getLinkAtPos(p);
                    JGoPort fromPort = currLink.getFromPort();
                    if (fromPort == parentPort) {
                        JGoPen pen = currLink.getPen();
                        if (pen.getColor() == Color.black) {
                            pen = JGoPen.make(65535, 3, Color.BLUE);
                            currLink.setPen(pen);
                        } else {
                            pen = JGoPen.make(65535, 3, pen.getColor());
                            currLink.setPen(pen);
                        }
                        pipeNode.getParentView().getDocument().update();
                    }
                }

                // A field that maps to ["a","b"] is traced twice, once as "a" and once as "b",
                // from the next node.
                for (int j = 0; j < s.length; j++) {
                    checkLineage(n, s[j]);

                    JGoLink currLink = parentPort.getLinkAtPos(p);
                    if (currLink != null) {
                        JGoPen pen = currLink.getPen();
                        if (pen.getColor() == Color.black) {
                            pen = JGoPen.make(65535, 3, Color.BLUE);
                            currLink.setPen(pen);
                        } else {
                            pen = JGoPen.make(65535, 3, pen.getColor());
                            currLink.setPen(pen);
                        }

                        pipeNode.getParentView().getDocument().update();
                    }
                }

            }
        }

        // At the end of a flow, a node with no next pipe but with a sink still gets its outgoing
        // links highlighted.
        if (nextVec.size() == 0) {
            if (pipeNode.getNextHfsNode() != null) {
                JGoPort parentPort = pipeNode.getPort();
                for (JGoListPosition p = parentPort.getFirstLinkPos(); p != null; p = parentPort.getNextLinkPos(p)) {
                    JGoLink currLink = parentPort.getLinkAtPos(p);

                    JGoPort fromPort = currLink.getFromPort();
                    if (fromPort == parentPort) {
                        JGoPen pen = currLink.getPen();
                        if (pen.getColor() == Color.black) {
                            pen = JGoPen.make(65535, 3, Color.BLUE);
                            currLink.setPen(pen);
                        } else {
                            pen = JGoPen.make(65535, 3, pen.getColor());
                            currLink.setPen(pen);
                        }
                        pipeNode.getParentView().getDocument().update();
                    }
                }
            }
        }
    }

    /**
     * Undoes lineage highlighting: each link from the parent view returns to width 1, with blue
     * turning black and other colours kept. Then every outgoing link of the node each link points
     * to is reset the same way. Any blue link is turned black, whatever set its colour.
     */
    public void resolveLink() {
        Vector v = getParentView().getPipe2PipeLink();

        for (int i = 0; i < v.size(); i++) {
            JGoLink link = (JGoLink) v.get(i);
            JGoPen pen = link.getPen();
            if (pen.getColor() == Color.BLUE) {
                pen = JGoPen.make(65535, 1, Color.black);

                link.setPen(pen);
            } else {
                pen = JGoPen.make(65535, 1, pen.getColor());
                link.setPen(pen);
            }

            JGoPort port = link.getToPort();

            Object o = port.getParent();
            if (o instanceof PipeNode) {
                PipeNode pipeNode = (PipeNode) o;
                JGoPort parentPort = pipeNode.getPort();
                for (JGoListPosition p = parentPort.getFirstLinkPos(); p != null; p = parentPort.getNextLinkPos(p)) {
                    JGoLink currLink = parentPort.getLinkAtPos(p);
                    JGoPort fromPort = currLink.getFromPort();
                    if (fromPort == parentPort) {
                        pen = currLink.getPen();
                        if (pen.getColor() == Color.BLUE) {
                            pen = JGoPen.make(65535, 1, Color.black);

                            currLink.setPen(pen);
                        } else {
                            pen = JGoPen.make(65535, 1, pen.getColor());
                            currLink.setPen(pen);
                        }

                        pipeNode.getParentView().getDocument().update();
                    }

                }
            }

        }

    }

    @Override
    public void readParentFromCSD(Element e) {
        setNodeType(getNodeType());
        // The label comes back through decodeSign, matching the encodeSign used when writing.
        String label = Helper.getTagValue("label", e);
        label = Helper.decodeSign(label);

        String id = Helper.getTagValue("ID", e);

        getLabel().setText(label);
        setID(id);

        // Links to neighbours are not rebuilt here; only names and scalar settings are restored.
        setName(Helper.getTagValue("name", e));
        setPrevPipe(Helper.getTagValue("prevPipe", e));
        setType(Helper.getTagValue("type", e));
        setPipeName(Helper.getTagValue("pipeName", e));
        String fName = Helper.getTagValue("flowName", e);
        // An empty flowName tag keeps whatever flow name the node already had.
        if (fName.trim().equals("")) {
            fName = flowName;
        }

        setFlowName(fName);
        setInFields(Helper.getTagValue("inFields", e));
        setOutFields(Helper.getTagValue("outFields", e));
        setInFieldsType(Helper.getTagValue("inFieldsType", e));
        setOutFieldsType(Helper.getTagValue("outFieldsType", e));
        // Positions are stored as doubles such as "120.0", so they are read as doubles and cast to
        // int.
        setLocation((int) Helper.getDoubleTagValue("posx", e), (int) Helper.getDoubleTagValue("posy", e));

        // tinggi holds the height and lebar the width, as writeCSDPipeBody shows. A missing or
        // non-numeric value is swallowed and leaves the current size.
        try {
            double t = Double.parseDouble(Helper.getTagValue("tinggi", e));
            double l = Double.parseDouble(Helper.getTagValue("lebar", e));

            setWidth((int) l);
            setHeight((int) t);

        } catch (Exception ny) {
        }

        String enabledStr = Helper.getTagValue("enabled", e).trim();

        if (enabledStr.equals("")) {
            enabledStr = "true";
        }

        // Boolean.valueOf returns true only for "true", ignoring case, so any other non-empty text
        // disables the node.
        setEnabled(Boolean.valueOf(enabledStr));

        if (isEnabled()) {
            getLabel().setTextColor(Color.BLACK);
        } else {
            getLabel().setTextColor(Color.GRAY);
        }

        String ena = Helper.getTagValue("enabledCounter", e).trim();
        if (ena.equals("")) {
            ena = "true";
        }
        // maxPrevNode is written to the CSD but not read back here, so it keeps the value the
        // constructor set.
        setEnabledCounter(Boolean.valueOf(ena));

        setDescription(Helper.decodeSign(Helper.getTagValue("description", e)));
    }

    @Override
    public void readFromCSD(Element e) {
        // The icon reflects the enabled flag only if readParentFromCSD has already run.
        setImage();
    }

    /** One line of a node body in the CSD file, e.g. "            <name> value</name>\n". */
    static String tag(String name, Object value) {
        return "            <" + name + "> " + value + "</" + name + ">\n";
    }

    /** Writes the node's own settings after the pipe body: the same text prepareForCopy gives. */
    public void write2CSD(FileOutputStream fos) {
        try {
            fos.write(prepareForCopy().getBytes());
        } catch (Exception e) {
            // The failure is traced, then wrapped in an unchecked exception so callers of
            // write2CSD need no throws clause.
            Helper.traceException(this, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Each value is written after a space inside its tag, so readers must trim. Tag names must
     * match those read by readParentFromCSD. Only label and description are sign-encoded. A
     * write error is traced and rethrown. getBytes() uses the platform default
     * charset.
     */
    public void writeCSDPipeBody(FileOutputStream fos) {

        try {
            fos.write(("            <name> " + getName() + "</name>\n").getBytes());
            fos.write(("            <ID> " + getID() + "</ID>\n").getBytes());
            fos.write(("            <label> " + Helper.encodeSign(getLabel().getText()) + "</label>\n").getBytes());
            // Writes the list computed from the current previous nodes, not the stored prevPipe
            // field.
            fos.write(("            <prevPipe> " + getPrevPipe() + "</prevPipe>\n").getBytes());
            fos.write(("           <type> " + getType() + "</type>\n").getBytes());
            fos.write(("            <pipeName> " + getPipeName() + "</pipeName>\n").getBytes());
            fos.write(("            <maxPrevNode> " + getMaxPrevNode() + "</maxPrevNode>\n").getBytes());
            fos.write(("            <flowName> " + getFlowName() + "</flowName>\n").getBytes());
            fos.write(("            <inFields> " + getInFields() + "</inFields>\n").getBytes());
            fos.write(("            <outFields> " + getOutFields() + "</outFields>\n").getBytes());
            fos.write(("            <inFieldsType> " + getInFieldsType() + "</inFieldsType>\n").getBytes());
            fos.write(("            <outFieldsType> " + getOutFieldsType() + "</outFieldsType>\n").getBytes());
            // Point.getX returns a double, so these tags hold values like "120.0".
            fos.write(("            <posx> " + getLocation().getX() + "</posx>\n").getBytes());
            fos.write(("            <posy> " + getLocation().getY() + "</posy>\n").getBytes());
            fos.write(("            <tinggi> " + getHeight() + "</tinggi>\n").getBytes());
            fos.write(("            <lebar> " + getWidth() + "</lebar>\n").getBytes());
            fos.write(("            <enabled> " + isEnabled() + "</enabled>\n").getBytes());
            fos.write(("            <enabledCounter> " + isEnabledCounter() + "</enabledCounter>\n").getBytes());
            fos.write(("            <description> " + Helper.encodeSign(getDescription()) + "</description>\n").getBytes());
        } catch (Exception ex) {
            Helper.traceException(this, ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Produces the same tags as writeCSDPipeBody, but as a string with name and ID unchanged and
     * "_copy" added to the encoded label, e.g. "Clean" gives "Clean_copy". Any exception is
     * swallowed and the text built so far is returned.
     */
    public String prepareForCopyPipeBody() {
        StringBuilder sb = new StringBuilder();

        try {
            sb.append(("            <name> " + getName() + "</name>\n"));
            sb.append(("            <ID> " + getID() + "</ID>\n"));
            sb.append(("            <label> " + Helper.encodeSign(getLabel().getText()) + "_copy" + "</label>\n"));
            sb.append(("            <prevPipe> " + getPrevPipe() + "</prevPipe>\n"));
            sb.append(("           <type> " + getType() + "</type>\n"));
            sb.append(("            <pipeName> " + getPipeName() + "</pipeName>\n"));
            sb.append(("            <maxPrevNode> " + getMaxPrevNode() + "</maxPrevNode>\n"));
            sb.append(("            <flowName> " + getFlowName() + "</flowName>\n"));
            sb.append(("            <inFields> " + getInFields() + "</inFields>\n"));
            sb.append(("            <outFields> " + getOutFields() + "</outFields>\n"));
            sb.append(("            <inFieldsType> " + getInFieldsType() + "</inFieldsType>\n"));
            sb.append(("            <outFieldsType> " + getOutFieldsType() + "</outFieldsType>\n"));
            sb.append(("            <posx> " + getLocation().getX() + "</posx>\n"));
            sb.append(("            <posy> " + getLocation().getY() + "</posy>\n"));
            sb.append(("            <tinggi> " + getHeight() + "</tinggi>\n"));
            sb.append(("            <lebar> " + getWidth() + "</lebar>\n"));
            sb.append(("            <enabled> " + isEnabled() + "</enabled>\n"));
            sb.append(("            <enabledCounter> " + isEnabledCounter() + "</enabledCounter>\n"));
            sb.append(("            <description> " + Helper.encodeSign(getDescription()) + "</description>\n"));
        } catch (Exception ex) {
        }

        return sb.toString();
    }

    public String prepareForCopyPipeBody(String ID) {
        StringBuilder sb = new StringBuilder();

        try {
            // The name is rebuilt as in renewID, from the part before the first underscore, e.g.
            // "PIP_12" with ID "99" gives "PIP_99". prevPipe still names the original neighbours.
            String rr[] = getName().split("_");

            sb.append(("            <name> " + rr[0]+"_"+ID + "</name>\n"));
            sb.append(("            <ID> " + ID + "</ID>\n"));
            sb.append(("            <label> " + Helper.encodeSign(getLabel().getText()) + "_copy" + "</label>\n"));
            sb.append(("            <prevPipe> " + getPrevPipe() + "</prevPipe>\n"));
            sb.append(("           <type> " + getType() + "</type>\n"));
            sb.append(("            <pipeName> " + getPipeName() + "</pipeName>\n"));
            sb.append(("            <maxPrevNode> " + getMaxPrevNode() + "</maxPrevNode>\n"));
            sb.append(("            <flowName> " + getFlowName() + "</flowName>\n"));
            sb.append(("            <inFields> " + getInFields() + "</inFields>\n"));
            sb.append(("            <outFields> " + getOutFields() + "</outFields>\n"));
            sb.append(("            <inFieldsType> " + getInFieldsType() + "</inFieldsType>\n"));
            sb.append(("            <outFieldsType> " + getOutFieldsType() + "</outFieldsType>\n"));
            sb.append(("            <posx> " + getLocation().getX() + "</posx>\n"));
            sb.append(("            <posy> " + getLocation().getY() + "</posy>\n"));
            sb.append(("            <tinggi> " + getHeight() + "</tinggi>\n"));
            sb.append(("            <lebar> " + getWidth() + "</lebar>\n"));
            sb.append(("            <enabled> " + isEnabled() + "</enabled>\n"));
            sb.append(("            <enabledCounter> " + isEnabledCounter() + "</enabledCounter>\n"));
            sb.append(("            <description> " + Helper.encodeSign(getDescription()) + "</description>\n"));
        } catch (Exception ex) {
        }

        return sb.toString();
    }

    /**
     * Returns an empty string here, so write2CSD writes nothing for a plain pipe node.
     */
    public String prepareForCopy() {
        StringBuilder sb = new StringBuilder();

        return sb.toString();
    }

    public void showDialog(String title) {

        // Shows a wait cursor on the parent view while the dialog opens and restores the default
        // once setVisible returns; the parent view must be set.
        java.awt.Cursor wait = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);
        getParentView().setCursor(wait);

        PipeDialog fromFileDialog = new PipeDialog(getParentView().getFrame(), true, this);
        fromFileDialog.setVisible(true);

        wait = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
        getParentView().setCursor(wait);
    }

    public void drawLineage(LineageGraph lineageGraph) {

        // The input record is built and added to the graph before the output record.
        lineageGraph.setInputRecord(buildInputRecord(true, true, lineageGraph));
        lineageGraph.setOutputRecord(buildOutputRecord(false, true, lineageGraph));

        int n = lineageGraph.getInputRecord().getNumItems();
        // Row i of the input record is joined to row i of the output record. A link is added only
        // when that output port has none yet, so repeated calls don't double links.
        for (int i = 0; i < n; i++) {
            JGoPort left;
            JGoPort right = lineageGraph.getInputRecord().getRightPort(i);
            left = lineageGraph.getOutputRecord().getLeftPort(i);
            if (left != null) {
                if (left.getFirstLinkPos() == null) {
                    lineageGraph.addObjectAtTail(new JGoLink(right, left));
                }
            }
        }
    }

    /**
     * Adds one row per comma-separated input field: the name (not editable), the row index on grey
     * and the editable type. An empty inFields still yields one row with an empty name.
     */
    final RecordNode buildInputRecord(boolean bBoth, boolean bSides, LineageGraph lineageGraph) {
        Point loc = new Point(20, 250);
        final RecordNode rec1;
        rec1 = new RecordNode();
        rec1.initialize();
        rec1.setScrollBarOnRight(true);
        rec1.setVertical(true);

        JGoText labels;

        labels = new JGoText("Input Record");
        labels.setAlignment(JGoText.ALIGN_CENTER);
        labels.setBkColor(Color.blue);
        labels.setTextColor(Color.white);
        labels.setBold(true);
        labels.setAutoResize(false);
        labels.setClipping(true);
        if (rec1.isVertical()) {
            rec1.setHeader(labels);
        } else {
            rec1.setFooter(labels);
        }

        String[] fields = getInFields().split(",");
        String[] fieldTypes = getInFieldsType().split(",");
        for (int i = 0; i < fields.length; i++) {
            String name = fields[i];
            int id = -1;
            String label = name;
            JGoText field = new JGoText(name);
            field.setBkColor(Color.CYAN);
            field.setHeight(15);
            field.setSelectable(false);
            field.setEditable(false);
            field.setEditOnSingleClick(false);

            field.setTransparent(true);
            field.setSelectBackground(true);
            field.setFaceName("Helvetica");
            field.setBold(false);

            JGoText leftArg = field;
            JGoImage col;
            JGoText oper;
            col = new com.nwoods.jgo.JGoImage();
            oper = new com.nwoods.jgo.JGoText(i + "");
            if (rec1.isVertical()) {
                col.setSize(10, 12);
                oper.setSize(30, 12);
                oper.setBkColor(Color.GRAY);
            } else {
                col.setSize(30, 40);
                oper.setSize(30, 40);
            }
            JGoText typeField;
            // The type list must have at least as many entries as the field list, or this index
            // throws.
            String typeName = fieldTypes[i];
            id = -1;
            typeField = new JGoText(typeName);
            typeField.setBkColor(Color.CYAN);
            typeField.setHeight(15);
            typeField.setWidth(100);

            typeField.setSelectable(true);
            typeField.setEditable(true);
            typeField.setEditOnSingleClick(true);
            typeField.setTransparent(true);
            typeField.setSelectBackground(true);
            typeField.setFaceName("Helvetica");
            typeField.setBold(false);

            JGoText rightArg = typeField;
            JGoPort leftPort = null;
            SimpleNodePort rightPort = null;
            // The scroll bar was set on the right above, so this branch runs: each row gets a
            // plain 5 by 5 JGoPort passed as its left port.
            if (rec1.isScrollBarOnRight()) {
                leftPort = new JGoPort();
                leftPort.setSize(5, 5);
                leftPort.setFromSpot(8);
                leftPort.setToSpot(8);
            } else {
                rightPort = new SimpleNodePort(false);
            }
            rec1.addItem(leftArg, leftPort, rightPort, oper, rightArg);

        }

        // The record is already added to the graph, so callers must not add the returned node
        // again.
        lineageGraph.addObjectAtTail(rec1);
        return rec1;
    }


    /**
     * Builds the output view the same way from outFields and outFieldsType, but with editable
     * names and the scroll bar on the left.
     */
    final RecordNode buildOutputRecord(boolean bBoth, boolean bSides, LineageGraph lineageGraph) {
        Point loc = new Point(20, 250);
        final RecordNode rec2;
        rec2 = new RecordNode();
        rec2.initialize();
        rec2.setScrollBarOnRight(false);
        rec2.setVertical(true);

        JGoText labels;
        labels = new JGoText("Output Record");
        labels.setAlignment(JGoText.ALIGN_CENTER);
        labels.setBkColor(Color.blue);
        labels.setTextColor(Color.white);
        labels.setBold(true);
        labels.setAutoResize(false);
        labels.setClipping(true);
        if (rec2.isVertical()) {
            rec2.setHeader(labels);
        } else {
            rec2.setFooter(labels);
        }

        String[] fields = getOutFields().split(",");
        String[] fieldTypes = getOutFieldsType().split(",");
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                String name = fields[i];
                int id = -1;
                String label = name;
                JGoText field = new JGoText(name);
                field.setBkColor(Color.CYAN);
                field.setHeight(15);
                field.setSize(20, 100);
                field.setSelectable(true);
                field.setEditable(true);
                field.setEditOnSingleClick(true);
                field.setTransparent(true);
                field.setSelectBackground(true);
                field.setFaceName("Helvetica");
                field.setBold(false);

                JGoText leftArg = field;
                JGoImage col;
                JGoText oper;
                col = new com.nwoods.jgo.JGoImage();
                oper = new com.nwoods.jgo.JGoText(i + "");
                if (rec2.isVertical()) {
                    col.setSize(10, 12);
                    oper.setSize(30, 12);
                    oper.setBkColor(Color.GRAY);
                } else {
                    col.setSize(30, 40);
                    oper.setSize(30, 40);
                }
                JGoText typeField;
                // As for input rows, the output type list must be at least as long as the output
                // field list.
                String typeName = fieldTypes[i];
                id = -1;
                typeField = new JGoText(typeName);
                typeField.setBkColor(Color.CYAN);
                typeField.setHeight(15);
                typeField.setWidth(100);
                typeField.setSelectable(true);
                typeField.setEditable(true);
                typeField.setEditOnSingleClick(true);
                typeField.setTransparent(true);
                typeField.setSelectBackground(true);
                typeField.setFaceName("Helvetica");
                typeField.setBold(false);

                JGoText rightArg = typeField;
                SimpleNodePort leftPort = null;
                JGoPort rightPort = null;
                // The scroll bar is off the right here, so each row gets a plain 5 by 5 JGoPort as
                // its right port.
                if (rec2.isScrollBarOnRight()) {
                    leftPort = new SimpleNodePort(true);
                } else {
                    rightPort = new JGoPort();
                    rightPort.setSize(5, 5);
                    rightPort.setFromSpot(4);
                    rightPort.setToSpot(4);
                }

                rec2.addItem(leftArg, leftPort, rightPort, oper, rightArg);
            }
        }

        // Added to the graph before returning, just like the input record.
        lineageGraph.addObjectAtTail(rec2);
        return rec2;
    }
}
