/*
 * Models a file tap node on a JGo diagram canvas. It holds the node's paths, field lists, scheme,
 * sink mode and output options, and turns them into lines of Java source that declare a Cascading
 * Tap for a generated flow program. createAssembly reads the sorted source and sink lists from the
 * parent canvas's source generator or from the node's SubFlow, assigns the node's argument slot,
 * and picks a code template from the mix of fields, scheme, sink mode, table header and node type.
 * Along the way it rewrites shared static state in HGridWindow (parameterCount, commandLine,
 * mapIO, partitionList) and may extend the sub-flow's command line and argument count.
 * writeCSDHfsBody and the prepareForCopyHfsBody variants emit the tag set that readParentFromCSD
 * reads back. A parent view or sub-flow must be set before createAssembly runs.
 */
package hgrid247.node;

import com.nwoods.jgo.JGoIconicNode;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.scheme.Scheme;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Both constructors set nodeType to Node.HFSTAP, but only the labelled one sizes the node,
 * configures its label and loads its icon.
 */
public class HfsNode extends JGoIconicNode implements Nodeable {
    /**
     * Comma-separated field names; a non-empty value sends createAssembly to the fields-based
     * templates whether or not a scheme is set, and getFieldInstance turns it into a Fields
     * constructor.
     */
    String fields = "";
    /**
     * Comma-separated names looked up by position in incomingFields to build the extra partition
     * argument used with the Output-Partitioning output format; null is treated as empty.
     */
    private String fieldGroupPartition = "";
    /**
     * Trimmed and joined, together with partIndex, to the computed field indexes in the partition
     * argument string built by createAssembly.
     */
    private String partDelimiter = "";
    private String partIndex = "";
    /**
     * Comma-separated list whose positions give the numeric indexes for fieldGroupPartition;
     * entries are compared exactly, without trimming or case folding.
     */
    String incomingFields = "";
    private String path = "";
    String sinkMode = "";
    String label = "";
    private String tableHeader = "";
    /**
     * Tab by default; readParentFromCSD replaces it with the stored value or an empty string, and
     * a blank value makes createAssembly skip the setHeaderDelimiter line.
     */
    private String headerDelimited = "\t";
    /**
     * Default format name; it equals none of the names that createAssembly tests, so it selects
     * the plain HGridPartitionMultipleTextOutput writer class.
     */
    private String outputFormat = "hgrid247-#####";
    private Scheme scheme = null;
    private PipeNode prevPipe = null;
    private PipeNode nextPipe = null;
    /**
     * Base name of the generated Tap variable and of the input_ and output_ path variables; inside
     * a sub-flow the sub-flow order is appended to each.
     */
    String hfsName = "";
    /**
     * Key into the canvas and sub-flow node maps, and part of the generated scheme, textLine and
     * Partition_ names; renewID fills it from the clock.
     */
    String nodeId = "";
    /**
     * Upper-case keyword; "CUSTOMSOURCE" and "CUSTOMSINK" select the custom templates in
     * createAssembly, which cast this node to CustomSourceNode or CustomSinkNode.
     */
    String type = "";
    /**
     * Maps a short class name to its fully qualified name for the generated imports;
     * addToImportMap keeps the first value stored under a name.
     */
    HashMap importMap = new HashMap();
    /**
     * Set by createDocument and createAssembly; createAssembly clears it before choosing a
     * template and reads it afterwards to learn whether any template produced code.
     */
    boolean validNode = false;
    HGridCanvas parentView = null;
    boolean source = false;
    boolean destination = false;
    String inputDir = "";
    String outputDir = "";
    /**
     * Shared by all instances and raised only by the no-argument constructor, so getCounter
     * reports how many nodes were made that way.
     */
    private static int counter = 0;
    private String testDir = "";
    /**
     * Decimal index into the generated program's args array, or empty; createAssembly overwrites
     * it on each run, and a sub-flow node with a previous Hfs node copies that node's value.
     */
    private String argumentOrder = "";
    private CollectorNode prevCollector = null;
    /**
     * Simple class name of the Cascading tap used in the generated "new ...(...)" call and
     * imported from cascading.tap.hadoop; the marker comment also shows it.
     */
    private String fileType = "Hfs";
    private boolean outputWithDate = false;
    int nodeType = 0;
    private String description = "";
    private boolean enabled = true;
    /**
     * Must contain a dot, because setImage splits it into base name and extension to find the
     * colour icon or its _gray variant.
     */
    private String imageName = "ic_files.png";
    private String schemeClass;
    String delimiter;
    private SubFlow subFlow;
    private String argumentValue = "";
    /**
     * When false, createAssembly adds nothing for this node to HGridWindow.parameterCount, to the
     * usage command line or to the running source count; the CUSTOMSINK template also passes it to
     * CustomOutTap.
     */
    boolean hasArgumentPath = true;

    public boolean isHasArgumentPath() {
        return hasArgumentPath;
    }

    public void setHasArgumentPath(boolean hasArgumentPath) {
        this.hasArgumentPath = hasArgumentPath;
    }

    private String csdTag;

    public String getCsdTag() {
        return csdTag;
    }

    public void setCsdTag(String csdTag) {
        this.csdTag = csdTag;
    }

    public String get_label() {
        return label;
    }

    public void set_label(String serviceUnit) {
        this.label = serviceUnit;
    }

    private boolean enabledCounter = true;

    public boolean isEnabledCounter() {
        return enabledCounter;
    }

    /**
     * When false, createAssembly emits no setLabel line after the tap declaration.
     */
    public void setEnabledCounter(boolean enabledCounter) {
        this.enabledCounter = enabledCounter;
    }

    /**
     * Replaces the id of this node with the current time in milliseconds.
     */
    public void renewID() {
        // Two calls in the same millisecond give the same id; ids of equal digit count sort by
        // creation time when compared as strings, as createAssembly does.
        long currentTimeMillis = System.currentTimeMillis();
        nodeId = "" + currentTimeMillis;
    }

    private boolean rejectedHfs = false;

    public boolean isRejectedHfs() {
        return rejectedHfs;
    }

    public void setRejectedHfs(boolean rejectedHfs) {
        this.rejectedHfs = rejectedHfs;
    }

    public SubFlow getSubFlow() {
        return subFlow;
    }

    public void setSubFlow(SubFlow subFlow) {
        this.subFlow = subFlow;
    }

    public String getArgumentValue() {
        return argumentValue;
    }

    public void setArgumentValue(String argumentValue) {
        this.argumentValue = argumentValue;
    }

    /**
     * Hfs nodes linked before and after this one; in a sub-flow, createAssembly takes the argument
     * order from the first previous node and writes each next node into the sub-flow command line.
     */
    private ArrayList prevHfs = new ArrayList();
    private ArrayList nextHfs = new ArrayList();

    public ArrayList getNextHfs() {
        return nextHfs;
    }

    public void setNextHfs(ArrayList nextHfs) {
        this.nextHfs = nextHfs;
    }

    public ArrayList getPrevHfs() {
        return prevHfs;
    }

    public void setPrevHfs(ArrayList prevHfs) {
        this.prevHfs = prevHfs;
    }

    public String getPartDelimiter() {
        return partDelimiter;
    }

    public void setPartDelimiter(String partDelimiter) {
        this.partDelimiter = partDelimiter;
    }

    public String getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(String partIndex) {
        this.partIndex = partIndex;
    }

    public String getIncomingFields() {
        return incomingFields;
    }

    public void setIncomingFields(String incomingFields) {
        this.incomingFields = incomingFields;
    }

    public String getFieldGroupPartition() {
        return fieldGroupPartition;
    }

    public void setFieldGroupPartition(String fieldGroupPartition) {
        this.fieldGroupPartition = fieldGroupPartition;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public String getSchemeClass() {
        return schemeClass;
    }

    public void setSchemeClass(String schemeClass) {
        this.schemeClass = schemeClass;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArgumentOrder() {
        return argumentOrder;
    }

    /**
     * createAssembly replaces this value on every run, so a value set here lasts only until the
     * next assembly.
     */
    public void setArgumentOrder(String argumentOrder) {
        this.argumentOrder = argumentOrder;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Changing the flag does not reload the icon; setImage has to be called afterwards, as
     * readParentFromCSD does, to switch to or from the _gray image.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTestDir() {
        return testDir;
    }

    public void setTestDir(String testDir) {
        this.testDir = testDir;
    }

    public String getHeaderDelimited() {
        return headerDelimited;
    }

    public void setHeaderDelimited(String headerDelimited) {
        this.headerDelimited = headerDelimited;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getTableHeader() {
        return tableHeader;
    }

    /**
     * A non-empty header makes the TextLine templates in createAssembly emit setTableHeader, an
     * optional setHeaderDelimiter and setPrintHeader(true).
     */
    public void setTableHeader(String header) {
        this.tableHeader = header;
    }

    @Override
    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Leaves label, bounds and icon at the JGo defaults; unlike the labelled constructor, it
     * raises the shared counter.
     */
    public HfsNode() {

        counter++;
        nodeType = Node.HFSTAP;
        enabledCounter=true;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Sizes node and label to a 40 by 40 box and sets the text only for a non-empty label;
     * wrapping, centred alignment, read-only text and the icon apply in every case. The type ends
     * as "HFS" whatever the label, because the last assignment overrides the two before it.
     */
    public HfsNode(String labelText) {
        super(labelText);
        this.label=labelText;

        type = labelText;
        enabledCounter=true;
        if (!labelText.equals("")) {
            Rectangle rect = new Rectangle();
            rect.setBounds(0, 0, 40, 40);
            setBoundingRect(rect);
            getLabel().setBoundingRect(rect);
            getLabel().setAlignment(0);
            getLabel().setFontSize(12);
            getLabel().setText(labelText);
        }
        type = labelText.toUpperCase();
        setResizable(true);
        // Loads the icon through setImage; enabled starts true, so a new node shows the colour
        // image.
        setImage();
        getLabel().setWrapping(true);
        getLabel().setWrappingWidth(100);
        getLabel().setMultiline(true);
        getLabel().setAlignment(1);
        getLabel().setEditable(false);

        nodeType = Node.HFSTAP;
        type = "HFS";
    }

    /**
     * Splits imageName at dots and uses only the first two parts, so "ic_files.png" gives
     * "ic_files" and "png", and a disabled node loads "ic_files_gray.png" from the package of
     * HfsNode. A name without a dot throws ArrayIndexOutOfBoundsException.
     */
    public void setImage() {
        String[] imgSplit = imageName.split("\\.");
        String fileName = imgSplit[0];
        String fileExt = imgSplit[1];
        if (isEnabled()) {
            getImage().loadImage(HfsNode.class.getResource(fileName + "." + fileExt), false);
        } else {
            getImage().loadImage(HfsNode.class.getResource(fileName + "_gray." + fileExt), false);
        }
    }

    /**
     * Sets this node to be either source or not.
     *
     * @param source boolean
     */
    public void setSource(boolean source) {
        // createAssembly treats every node not flagged as source as a sink when it picks the path
        // list, counts arguments and builds the path variable.
        this.source = source;
    }

    /**
     * Returns true if this node is source.
     *
     * @return boolean
     */
    public boolean isSource() {
        return source;
    }

    /**
     * Sets this node to be either destination or not.
     *
     * @param destination boolean
     */
    public void setDestination(boolean destination) {
        this.destination = destination;
    }

    /**
     * Returns true if this node is destination node
     *
     * @return boolean
     */
    public boolean isDestination() {
        return destination;
    }

    /**
     * Sets the fields value for this node
     *
     * @param fields String
     */
    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * Returns fieldsset for this node.
     *
     * @return String
     */
    public String getFields() {
        return fields;
    }

    /**
     * Sets the path for this node
     *
     * @param path String
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the path of this node
     *
     * @return String
     */
    public String getPath() {
        return path;
    }

    /**
     * An empty value makes a source read its path from the program arguments; a non-empty one
     * becomes the quoted default path in the generated props lookup.
     */
    public void setInputDir(String inputDir) {
        this.inputDir = inputDir;
    }

    public String getInputDir() {
        return inputDir;
    }

    /**
     * Same rule for sinks: empty means args[argumentOrder], otherwise the directory, optionally
     * followed by a timestamp suffix, is the default path.
     */
    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public String getOutputDir() {
        return outputDir;
    }

    /**
     * Sets sinkmode for this node.
     *
     * @param sinkMode String
     */
    public void setSinkMode(String sinkMode) {
        // The value is copied into generated code as a Java expression such as SinkMode.REPLACE;
        // an empty value selects the templates that pass no sink mode to the tap.
        this.sinkMode = sinkMode;
    }

    /**
     * Returns the sinkmode for this node.
     *
     * @return String
     */
    public String getSinkMode() {
        return sinkMode;
    }


    /**
     * Sets the scheme for this node if scheme is defined
     *
     * @param scheme Scheme
     */
    public void setScheme(Scheme scheme) {
        // With a null scheme and empty fields no template in createAssembly matches, and the node
        // falls to the default TextLine247 taps.
        this.scheme = scheme;
    }

    /**
     * Returns the scheme of this node
     *
     * @return Scheme
     */
    public Scheme getScheme() {
        return scheme;
    }


    /**
     * Sets the next pipe of this node
     *
     * @param nextPipe PipeNode
     */
    public void setNextPipe(PipeNode nextPipe) {
        this.nextPipe = nextPipe;
    }

    /**
     * Returns the next pipe of this node
     *
     * @return PipeNode
     */
    public PipeNode getNextPipe() {
        return nextPipe;
    }

    /**
     * Sets the previous pipe of this node
     *
     * @param prevPipe PipeNode
     */
    public void setPrevPipe(PipeNode prevPipe) {
        this.prevPipe = prevPipe;
    }

    /**
     * Returns previbous pipe of this nodes
     *
     * @return PipeNode
     */
    public PipeNode getPrevPipe() {
        return prevPipe;
    }

    /**
     * Sets the name of this node
     *
     * @param hfsName String
     */
    public void setHfsName(String hfsName) {
        this.hfsName = hfsName;
    }

    /**
     * Returns the name of this node
     *
     * @return String
     */
    public String getHfsName() {
        return hfsName;
    }


    /**
     * Used as the tap class in the generated constructor call and imported as cascading.tap.hadoop
     * plus this name, e.g. "Hfs" gives cascading.tap.hadoop.Hfs.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }


    /**
     * createAssembly looks the node up in mapHfsPos and getMapHfs by this ID, so those maps must
     * be keyed with the current value.
     */
    public void setID(String id) {
        nodeId = id;
    }


    /**
     * Returns the id of this node
     *
     * @return String
     */
    @Override
    public String getID() {
        return nodeId;
    }

    /**
     * Sets the type of this node
     *
     * @param type String
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Return the type of this node
     *
     * @return Sting
     */
    public String getType() {
        return type;
    }

    /**
     * Sets this node to be either valid or not.
     *
     * @param validNode boolean
     */
    public void setValidNode(boolean validNode) {
        this.validNode = validNode;
    }

    /**
     * Returns validation status of this node
     *
     * @return boolean
     */
    public boolean getValidNode() {
        return validNode;
    }

    /**
     * Sets previous collector node for this collector
     *
     * @param prevCollector CollectorNode
     */
    public void setPervCollector(CollectorNode prevCollector) {
        this.prevCollector = prevCollector;
    }

    /**
     * Returns the previous collector node for this node collector
     *
     * @return CollectorNode
     */
    public CollectorNode getPrevCollector() {
        return prevCollector;
    }

    /**
     * @param parent HGridCanvas
     * @see Nodeable#setParentView(HGridCanvas)
     */
    @Override
    public void setParentView(HGridCanvas parent) {
        // createAssembly needs the parent view at top level for its source generator, its node map
        // and mapHfsPos.
        this.parentView = parent;
    }


    /**
     * Returns the parent view of this node
     *
     * @return HGridCanvas
     */
    public HGridCanvas getParentView() {
        return parentView;
    }

    /**
     * Only matters for a sink with a fixed output directory, where createAssembly appends "_" and
     * a generated timestamp call to the path.
     */
    public void setOutputWithDate(boolean outputWithDate) {
        this.outputWithDate = outputWithDate;
    }

    public boolean isOutputWithDate() {
        return outputWithDate;
    }


    /*
     *
     ************ Default Method for HfsNode Class ****************
     *
     */

    public String getFieldInstance() {
        // Builds a Cascading Fields constructor from the comma-separated fields, quoting each
        // trimmed name: "id, name" gives new Fields("id", "name"). StringTokenizer drops empty
        // tokens, so "a,,b" yields two names and an empty string yields new Fields(). The Fields
        // import is registered as a side effect.
        StringTokenizer token = new StringTokenizer(fields, ",");
        int numToken = token.countTokens();
        int i = 0;
        String strFields = "";
        while (token.hasMoreElements()) {
            String field = (String) token.nextElement();
            field = "\"" + field.trim() + "\"";
            strFields += field;
            i++;
            // The separator is added only while fewer than numToken names have been written, so no
            // comma follows the last name.
            if (i < numToken) strFields += ", ";
        }
        strFields = "new Fields(" + strFields + ")";
        this.addToImportMap("Fields", "cascading.tuple.Fields");
        return strFields;
    }


    /**
     * Returns true if "importName" is already defined in the importmap.
     *
     * @param importName String
     * @return boolean
     */
    public boolean importExist(String importName) {
        boolean exist = false;
        // Presence is judged by a non-null lookup, so a key mapped to null reports false and can
        // be stored again.
        Object result = importMap.get(importName);
        if (result != null) {
            exist = true;
        }
        return exist;
    }


    /**
     * Adds importName and its value to the importMap.
     *
     * @param importName String
     * @param value      String
     */
    public void addToImportMap(String importName, String value) {
        // An existing entry is never replaced, so the first qualified name given for a short name
        // stays, whichever template registers it later.
        if (!importExist(importName)) {
            importMap.put(importName, value);
        }
    }

    /**
     * Returns importMap of this node.
     *
     * @return HashMap
     */
    public HashMap getImportMap() {
        return importMap;
    }

    /*
     *
     ************ Document Method ***************************************
     */

    public String createDocument() {
        // Builds one HTML line from the label text and argumentValue; any node not flagged as
        // source, a destination included, gets the "writes to" wording, and the node is marked
        // valid whatever the text.
        StringBuilder doc = new StringBuilder();
        if (isSource()) {
            String s = "<b>" + this.getLabel().getText() + "</b> reads from " + this.argumentValue;
            doc.append(s).append("<br>");
        } else {
            String s = "<b>" + this.getLabel().getText() + "</b> writes to " + this.argumentValue;
            doc.append(s).append("<br>");
        }
        setValidNode(true);

        return doc.toString();
    }

    /**
     * Returns the Java source that declares this node's Tap: a marker comment, the props lookup
     * for its path, any scheme and Fields declarations, the Tap with an optional label, input
     * checks for sources, and the inputPath or outputPath assignment. It rebuilds
     * HGridWindow.parameterCount and commandLine, adds to HGridWindow.mapIO and partitionList, can
     * extend the sub-flow command line and argument count, and updates argumentOrder, validNode
     * and importMap.
     */
    public String createAssembly() {
        // A disabled node returns an empty string and is marked valid before any shared
        // HGridWindow state is reset or changed.
        if (!isEnabled()) {
            setValidNode(true);
            return "";
        }

        // Guards the trim below; readParentFromCSD stores whatever getTagValue returns for this
        // tag.
        if (fieldGroupPartition == null) {
            fieldGroupPartition = "";
        }

        String strPartition = "";
        // Each name in fieldGroupPartition is looked up in incomingFields and its index recorded:
        // with incomingFields "id,name,city" and fieldGroupPartition "city,id", strIndexs becomes
        // "2,0". Names are compared exactly, so "city, id" produces " id", which matches nothing.
        if (!fieldGroupPartition.trim().equals("")) {

            String[] arrCsv = incomingFields.split(",");
            String strIndexs = "";
            int index = -1;

            String[] arrPartField = fieldGroupPartition.trim().split(",");
            for (int z = 0; z < arrPartField.length; z++) {
                for (int x = 0; x < arrCsv.length; x++) {

                    if (arrCsv[x].equals(arrPartField[z])) {
                        index = x;
                        if (strIndexs.equals(""))
                            strIndexs += index;
                        else
                            strIndexs += "," + index;

                        // Stops at the first match, so a name listed twice in incomingFields
                        // yields its lower index.
                        break;
                    }

                }
            }

            // If no name matched, index is still -1 and the string becomes "-1"; when some names
            // match, unmatched ones are simply left out.
            if (strIndexs.equals(""))
                strIndexs = index + "";

            // The result is a leading comma and one quoted string that joins the indexes,
            // partDelimiter and partIndex with the character Ò, ready to follow the class name
            // inside setMyOutputFormat: indexes "2,0", delimiter "|" and index "1" give
            // ,"2,0Ò|Ò1".
            strPartition = ",\"" + strIndexs + "Ò" + partDelimiter.trim() + "Ò" + partIndex.trim() + "\"";

        }


        String mapIO = "";
        String compress = "";
        // Both globals are rebuilt on every call from the full source and sink lists, so
        // afterwards they describe all sources, and also all sinks when this node is a sink.
        HGridWindow.parameterCount = 0;
        HGridWindow.commandLine = "";
        // Running count of sources that take a path argument, in sorted ID order; when the loop
        // reaches this node it equals the number of such sources before it, which becomes this
        // node's inputPath slot.
        int strairties = 0;

        Vector pp1 = null;
        Vector pp2 = null;
        HGridCanvas c = getParentView();

        // pp1 holds the source taps and pp2 the sink taps, taken from the canvas's source
        // generator at top level and from the SubFlow otherwise.
        if (getSubFlow() == null) {
            pp1 = c.sourceGenerator.getTapSource();
            pp2 = c.sourceGenerator.getTapSink();
        } else {
            pp1 = getSubFlow().getTapSource();
            pp2 = getSubFlow().getTapSink();
        }


        String ioPath = "";
        String ioName = "";
        Integer index = null;


        // At top level the argument slot is the position stored in the canvas's mapHfsPos under
        // this node's ID; an absent entry leaves index null and argumentOrder empty.
        if (getSubFlow() == null) {
            index = (Integer) (parentView.mapHfsPos.get(getID()));
        } else {
            ArrayList arrayPrevHfs = getPrevHfs();

            if (arrayPrevHfs.size() > 0) {
                // A sub-flow node fed by another Hfs node reuses that node's argument slot, so the
                // first entry of prevHfs must already hold a numeric argumentOrder; an empty or
                // non-numeric value throws NumberFormatException.
                index = Integer.parseInt(((HfsNode) arrayPrevHfs.get(0)).getArgumentOrder());
            } else {
                index = (Integer) (getSubFlow().mapHfsPos.get(getID()));
                if (index != null) {


                    // The sub-flow's local position is shifted by the arguments its view already
                    // uses: position 1 with an argument count of 3 gives slot 4.
                    index += getSubFlow().getSubFlowView().getArgumentCount();


                    // A node with no next Hfs adds "<flow:label> " to the sub-flow command line;
                    // with next nodes it adds one "=>flow:label" per link before the closing
                    // bracket, e.g. "<f1:out=>f2:in> ".
                    if (getNextHfs().isEmpty()) {
                        getSubFlow().commandLine += "<" + getSubFlow().getFlowNameOnly() + ":" + this.getLabel().getText() + "> ";
                    } else {

                        String commandLine = getSubFlow().commandLine + "<" + getSubFlow().getFlowNameOnly() + ":" + this.getLabel().getText();

                        for (int a = 0; a < getNextHfs().size(); a++) {
                            HfsNode nextNode = (HfsNode) getNextHfs().get(a);

                            commandLine += "=>" + nextNode.getSubFlow().getFlowNameOnly() + ":" + nextNode.getLabel().getText();
                        }

                        commandLine += "> ";

                        getSubFlow().commandLine = commandLine;
                    }

                }
                // The count grows on every call that takes this branch, even when no position was
                // found, so later offsets depend on the order in which sub-flow nodes are
                // assembled.
                getSubFlow().incArgumentCount();
            }


        }


        // The slot is stored as a decimal string, e.g. Integer 4 becomes "4"; without a slot the
        // order becomes empty and a generated args[] reference would carry no index.
        if (index != null) {
            setArgumentOrder(index.intValue() + "");
        } else {
            setArgumentOrder("");
        }

        // For a source, every source tap is walked in ID order to find this node's path expression
        // and inputPath slot and to count all source arguments.
        if (isSource()) {

            // IDs are sorted as strings, so "9" sorts after "10"; millisecond IDs of equal length
            // sort by creation time.
            ArrayList hfsName = new ArrayList();

            for (int x = 0; x < pp1.size(); x++) {
                hfsName.add(((HfsNode) pp1.get(x)).getID());
            }

            Collections.sort(hfsName);


            for (int x = 0; x < pp1.size(); x++) {
                // Each sorted ID is resolved to its node through the canvas or sub-flow map, which
                // must contain every ID found in the source list.
                if (hfsName.get(x) != null && (getSubFlow() != null || c != null)) {
                    HfsNode nnode = null;
                    if (getSubFlow() == null) {
                        nnode = (HfsNode) c.getMapHfs().get(hfsName.get(x));
                    } else {
                        nnode = (HfsNode) getSubFlow().getMapHfs().get(hfsName.get(x));
                    }

                    // Without an input directory the path comes from the program arguments, e.g.
                    // args[2] when argumentOrder is "2".
                    if (nnode.getInputDir().equals("")) {

                        if (nnode == this) {
                            ioPath = "args[" + getArgumentOrder() + "]";

                            // Inside a sub-flow the sub-flow order is appended to the variable
                            // name, so input_in1 becomes input_in1_2 for order 2, keeping names
                            // from different sub-flow orders apart.
                            if (getSubFlow() != null) {
                                mapIO = "     inputPath[" + strairties + "]=input_" + getHfsName() + "_" + getSubFlow().getOrder() + ";\n";
                                ioName = "input_" + getHfsName() + "_" + getSubFlow().getOrder();
                            } else {
                                mapIO = "     inputPath[" + strairties + "]=input_" + getHfsName() + ";\n";
                                ioName = "input_" + getHfsName();
                            }

                        }

                        // Each source with an argument path takes a slot and adds "<label> " to
                        // the usage line, whether or not it is this node.
                        if (nnode.isHasArgumentPath()) {
                            strairties++;
                            HGridWindow.parameterCount += 1;
                            HGridWindow.commandLine += "<" + nnode.getLabel().getText() + "> ";
                        }


                    } else {

                        if (nnode == this) {
                            // A fixed input directory becomes the quoted default, e.g. "/data/in";
                            // that source still takes a slot and raises parameterCount but adds
                            // nothing to the command line.
                            ioPath = "\"" + nnode.getInputDir() + "\"";
                            if (getSubFlow() != null) {
                                mapIO = "     inputPath[" + strairties + "]=input_" + getHfsName() + "_" + getSubFlow().getOrder() + ";\n";
                                ioName = "input_" + getHfsName() + "_" + getSubFlow().getOrder();
                            } else {
                                mapIO = "     inputPath[" + strairties + "]=input_" + getHfsName() + ";\n";
                                ioName = "input_" + getHfsName();
                            }
                        }

                        if (nnode.isHasArgumentPath()) {
                            strairties++;
                            HGridWindow.parameterCount += 1;
                        }
                    }

                }
            }
        } else {
            // A sink first counts every source that reads its path from the arguments, so
            // parameterCount and commandLine list the sources ahead of the sinks; each entry of
            // pp1 must be an HfsNode for the cast.
            for (int x = 0; x < pp1.size(); x++) {
                HfsNode source = (HfsNode) pp1.get(x);

                if (source instanceof HfsNode) {
                    if (source.getInputDir().equals("") && source.isHasArgumentPath()) {
                        strairties++;
                        HGridWindow.parameterCount += 1;
                        HGridWindow.commandLine += "<" + source.getLabel().getText() + "> ";
                    }
                }

            }

            // The sinks are then walked in sorted ID order, and every sink is counted, not just
            // this one.
            ArrayList hfsName = new ArrayList();
            for (int x = 0; x < pp2.size(); x++)
                hfsName.add(((HfsNode) pp2.get(x)).getID());

            Collections.sort(hfsName);

            for (int x = 0; x < pp2.size(); x++) {
                HfsNode nnode = null;

                if (getSubFlow() == null) {
                    nnode = (HfsNode) c.getMapHfs().get(hfsName.get(x));
                } else {
                    nnode = (HfsNode) getSubFlow().getMapHfs().get(hfsName.get(x));
                }

                if (nnode.getOutputDir().equals("")) {

                    if (nnode == this) {
                        ioPath = "args[" + getArgumentOrder() + "]";
                        if (getSubFlow() != null) {
                            // The outputPath slot is the sink's position x in the sorted sink
                            // list, since the strairties terms cancel: the third sink in ID order
                            // writes outputPath[2].
                            mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + "_" + getSubFlow().getOrder() + ";\n";
                            ioName = "output_" + getHfsName() + "_" + getSubFlow().getOrder();
                        } else {
                            mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + ";\n";
                            ioName = "output_" + getHfsName();
                        }


                    }
                    // Sinks that read their path from the arguments raise parameterCount and add
                    // "<label> " to the usage line after the sources.
                    if (nnode instanceof HfsNode) {
                        if (nnode.getOutputDir().equals("")) {
                            if (nnode.isHasArgumentPath()) {
                                HGridWindow.parameterCount += 1;
                                HGridWindow.commandLine += "<" + nnode.getLabel().getText() + "> ";
                            }

                        }
                    }

                } else {

                    if (nnode == this) {

                        // With outputWithDate the path expression adds "_" and the result of
                        // timeNow2String() in the generated program: outputDir "/data/out" gives
                        // "/data/out"+"_"+timeNow2String().
                        if (!nnode.isOutputWithDate()) {

                            ioPath = "\"" + nnode.getOutputDir() + "\"";

                            if (getSubFlow() != null) {
                                mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + "_" + getSubFlow().getOrder() + ";\n";
                                ioName = "output_" + getHfsName() + "_" + getSubFlow().getOrder();
                            } else {
                                mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + ";\n";
                                ioName = "output_" + getHfsName();
                            }


                        } else {
                            ioPath = "\"" + nnode.getOutputDir() + "\"+\"_\"+timeNow2String()";
                            if (getSubFlow() != null) {
                                mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + "_" + getSubFlow().getOrder() + ";\n";
                                ioName = "output_" + getHfsName() + "_" + getSubFlow().getOrder();
                            } else {
                                mapIO = "     outputPath[" + (strairties + x - strairties) + "]=output_" + getHfsName() + ";\n";
                                ioName = "output_" + getHfsName();
                            }


                        }
                    }


                    if (nnode instanceof HfsNode) {

                        if (nnode.getOutputDir().equals("")) {
                            if (nnode.isHasArgumentPath()) {
                                HGridWindow.parameterCount += 1;
                                HGridWindow.commandLine += "<" + nnode.getLabel().getText() + "> ";
                            }

                        }
                    }
                }
            }
        }

        // outputs are written compressed when the job configuration enables output compression
        String stringProperty[] = ((String) HGridWindow.mapFlowProperty.get("jobConfiguration")).split(";");
        // The configuration is a semicolon-separated list of key,value pairs, e.g.
        // "mapred.output.compress,true;mapred.reduce.tasks,4"; entries without a comma are
        // skipped, and HGridWindow.mapFlowProperty must hold a jobConfiguration entry. Only a node
        // whose variable starts with output_, a sink matched above, gets Compress.ENABLE.
        for (int x = 0; x < stringProperty.length; x++) {
            String[] prop = stringProperty[x].split(",");
            if (prop.length > 1) {
                String key = prop[0].trim();
                String value = prop[1].trim();

                if (key.equals("mapred.output.compress") && value.equals("true")) {
                    if (ioName.startsWith("output_")) {
                        compress = "Compress.ENABLE";
                        break;
                    }
                }
            }
        }


        // Several templates prefix this text to the variable name to form the declaration "Tap
        // name = ...".
        String textLine = "     Tap ";
        Scheme scheme = this.getScheme();
        // Cleared here so the fallback after the templates can tell whether any of them produced
        // code.
        this.setValidNode(false);
        // The custom source template casts this node to CustomSourceNode and returns right after
        // building its scheme, property and tap lines, so it gets no marker comment, no input
        // checks and no inputPath assignment.
        if (getType().equals("CUSTOMSOURCE")) {
            textLine = "     Tap ";
            this.setValidNode(false);

            // Generated code reads the path from props with the computed path as default: ioName
            // input_in1 and ioPath args[0] give String
            // input_in1=props.getProperty("input_in1",args[0]);. The same default is recorded in
            // HGridWindow.mapIO under that name.
            String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
            HGridWindow.mapIO.put(ioName, ioPath);

            new Fields(getFields());

            String source = "customScheme_" + this.getID();
            String fScheme = "";
            // The scheme class is normalised on the node itself to "CustomScheme" when null or
            // blank, so the value saved later changes too.
            if (getSchemeClass() == null)
                setSchemeClass("");
            if (getSchemeClass().trim().equals(""))
                setSchemeClass("CustomScheme");

            String strScheme;
            // A format class given without the .class suffix gets it appended so the generated
            // argument is a class literal: "MyInputFormat" becomes MyInputFormat.class.
            if (((CustomSourceNode) this).inputFormatClass.endsWith(".class"))
                strScheme = "     CustomScheme " + source + " = new CustomScheme(" + ((CustomSourceNode) this).inputFormatClass + ",\"" + this.getIncomingFields() + "\");\n";
            else
                strScheme = "     CustomScheme " + source + " = new CustomScheme(" + ((CustomSourceNode) this).inputFormatClass + ".class,\"" + this.getIncomingFields() + "\");\n";
            this.addToImportMap("CustomScheme", "cascading.solusi247.tap.custom.CustomScheme");
            fScheme += strScheme;

            String dec = "";

            String tap = "";

            if (getSubFlow() == null) {
                // The stored configuration value is decoded with Helper.decodeSign before it is
                // placed inside the quoted CustomTap argument.
                tap = textLine + getHfsName() + " = new CustomTap" +
                        "(" + source + ", \"" + ((CustomSourceNode) this).getConfName() + "\", \"" + Helper.decodeSign(((CustomSourceNode) this).getConfValue()) + "\"," + ioName + ");\n";

                if (this.isEnabledCounter())
                    tap += "     " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
            } else {
                tap = textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new CustomTap" +
                        "(" + source + ", \"" + ((CustomSourceNode) this).getConfName() + "\", \"" + Helper.decodeSign(((CustomSourceNode) this).getConfValue()) + "\"," + ioName + ");\n";

                if (this.isEnabledCounter())
                    tap += "     " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
            }


            // Assembled in declaration order: scheme first, then the props lookup for the path,
            // then the tap that uses both.
            textLine = fScheme + dec + property + tap;

            this.addToImportMap("CustomTap", "cascading.solusi247.tap.custom.CustomTap");
            this.setValidNode(true);
            return textLine;
        } else if (getType().equals("CUSTOMSINK")) {
            textLine = "     Tap ";
            this.setValidNode(false);

            String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
            HGridWindow.mapIO.put(ioName, ioPath);

            String fSink = "0";
            // A value type of "Text" in any letter case selects 1 and anything else 0, passed as
            // the second CustomOutScheme argument.
            if (((CustomSinkNode) this).getValueType().equalsIgnoreCase("Text"))
                fSink = "1";
            else
                fSink = "0";

            new Fields(getFields());

            String source = "customOutScheme_" + this.getID();
            String fScheme = "";
            if (getSchemeClass() == null)
                setSchemeClass("");
            if (getSchemeClass().trim().equals(""))
                setSchemeClass("CustomScheme");

            String strScheme;
            if (((CustomSinkNode) this).outputFormatClass.endsWith(".class"))
                strScheme = "     CustomOutScheme " + source + " = new CustomOutScheme(" + ((CustomSinkNode) this).outputFormatClass + "," + fSink + ");\n";
            else
                strScheme = "     CustomOutScheme " + source + " = new CustomOutScheme(" + ((CustomSinkNode) this).outputFormatClass + ".class," + fSink + ");\n";
            this.addToImportMap("CustomOutScheme", "cascading.solusi247.tap.custom.CustomOutScheme");
            fScheme += strScheme;

            String dec = "";

            String tap = "";

            if (getSubFlow() == null) {
                // sinkMode is inserted as Java source text, e.g. SinkMode.REPLACE, followed by the
                // hasArgumentPath flag as true or false.
                tap = textLine + getHfsName() + " = new CustomOutTap" +
                        "(" + source + ", \"" + ((CustomSinkNode) this).getConfName() + "\", \"" + ((CustomSinkNode) this).getConfValue() + "\"," + ioName + "," + sinkMode + "," + isHasArgumentPath() + ");\n";

                if (this.isEnabledCounter())
                    tap += "     " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
            } else {
                tap = textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new CustomOutTap" +
                        "(" + source + ", \"" + ((CustomSinkNode) this).getConfName() + "\", \"" + ((CustomSinkNode) this).getConfValue() + "\"," + ioName + "," + sinkMode + "," + isHasArgumentPath() + ");\n";

                if (this.isEnabledCounter())
                    tap += "     " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
            }


            textLine = fScheme + dec + property + tap;

            this.addToImportMap("CustomOutTap", "cascading.solusi247.tap.custom.CustomOutTap");
            this.addToImportMap("Fields", "cascading.tuple.Fields");
            this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
            this.setValidNode(true);
            return textLine;
        } else {

            // With a scheme and no fields, the template depends on whether sinkMode is set and
            // which of the scheme's source fields, sink fields and sink part count are non-empty;
            // every case needs a non-empty path. Empty source fields with non-empty sink fields
            // match none of them and fall to the default below.
            if (scheme != null && fields.equals("")) {
                if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") && (scheme.getSourceFields().equals("") &&
                        scheme.getSinkFiled().equals("") && scheme.getNumSinkPart().equals(""))) {
                    // Without a table header the scheme only gets an output format; the header
                    // variant below also sets header text, delimiter and printing.
                    if (getTableHeader().equals("")) {
                        String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                        HGridWindow.mapIO.put(ioName, ioPath);
                        String textLine_id = "";
                        // The scheme variable is named from the node ID, with the sub-flow order
                        // appended inside a sub-flow: ID 42 and order 2 give textLine_42_2.
                        if (getSubFlow() == null)
                            textLine_id = "textLine_" + this.getID();
                        else
                            textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                        String strTextLine = "";
                        // Node type Node.CHECKPOINT is handled as a CheckPointNode. Its
                        // delimiter selects a TextDelimited247 scheme in place of TextLine247,
                        // and the compression argument is passed only when set.
                        if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                            // The cast relies on nodes of type Node.CHECKPOINT being
                            // CheckPointNode instances; the checkpoint's delimiter is placed
                            // between quotes as given.
                            CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                            if (compress.trim().equals("")) {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                            } else {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                            }

                        } else
                            strTextLine = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";


                        // The output format name picks the writer class: the four timestamped
                        // names map to the Second, Minute, Hour and Date variants,
                        // "Output-Partitioning" refers to a generated Partition_ class, and any
                        // other value, the field default and an empty string included, selects
                        // HGridPartitionMultipleTextOutput.
                        if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                        } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                            if (getSubFlow() == null) {
                                // The partition class is named Partition_ plus the node ID, with
                                // the sub-flow order appended inside a sub-flow, and that name is
                                // added to HGridWindow.partitionList; strPartition, if set, adds
                                // the indexes argument.
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId);
                            } else {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + "_" + getSubFlow().getOrder() + ".class,\"Partition_" + nodeId + "_" + getSubFlow().getOrder() + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId + "_" + getSubFlow().getOrder());
                            }
                        } else {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                        }


                        String tap = "";
                        if (getSubFlow() == null) {

                            // The tap is declared after a checkpoint too: the checkpoint and
                            // the label line name it.
                            tap = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            // The setLabel line names the tap by the label text and is emitted
                            // only when the counter is enabled.
                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        } else {
                            tap = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        }


                        // The property line comes first so the path variable is declared before
                        // the tap refers to it.
                        textLine = property + strTextLine + tap;


                    } else {
                        String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                        HGridWindow.mapIO.put(ioName, ioPath);
                        String textLine_id = "";
                        if (getSubFlow() == null)
                            textLine_id = "textLine_" + this.getID();
                        else
                            textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                        String strTextLine = "";
                        if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                            CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                            if (compress.trim().equals("")) {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                            } else {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                            }

                        } else
                            strTextLine = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                        // The header text is embedded in quotes as stored; the delimiter line is
                        // skipped for a blank header delimiter, and header printing is switched on
                        // here.
                        strTextLine += "     " + textLine_id + ".setTableHeader(\"" + getTableHeader() + "\");\n";

                        if (!getHeaderDelimited().trim().equals(""))
                            strTextLine += "     " + textLine_id + ".setHeaderDelimiter(\"" + getHeaderDelimited().trim() + "\");\n";
                        strTextLine += "     " + textLine_id + ".setPrintHeader(true);\n";
                        if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                        } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                            if (getSubFlow() == null) {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId);
                            } else {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + "_" + getSubFlow().getOrder() + ".class,\"Partition_" + nodeId + "_" + getSubFlow().getOrder() + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId + "_" + getSubFlow().getOrder());
                            }
                            System.out.println("Add partitian B");
                        } else {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                        }


                        String tap = "";
                        if (getSubFlow() == null) {
                            tap = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        } else {
                            tap = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        }


                        textLine = property + strTextLine + tap;
                    }
                    // Imports for the scheme templates; because addToImportMap keeps first values,
                    // the file type maps to cascading.tap.hadoop plus its name, e.g. Hfs to
                    // cascading.tap.hadoop.Hfs.
                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                scheme.getNumSinkPart().equals(""))) {

                    // With only source fields set, the Fields instance is built inline in the
                    // TextLine247 call; this template names the tap by getHfsName alone, without
                    // sub-flow suffix, and emits no setLabel line.
                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    String tap = textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                            scheme.createFieldsInstance(scheme.getSourceFields()) + "), " + ioName + ");\n";

                    textLine = property + tap;
                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && !scheme.getSinkFiled().equals("") &&
                                scheme.getNumSinkPart().equals(""))) {

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    // The Fields helper returns declaration text that goes before the tap line so
                    // the named instances exist when the tap is built; the sink declaration is
                    // given this node's ID.
                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();
                    Fields sSink = new Fields(scheme.getSinkFiled());
                    String sink = sSink.createInstance(this.getID());
                    if (getSubFlow() == null) {
                        String tap = source + sink + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + "), " + ioName + ");\n";


                        // The Fields declarations sit inside tap, after the property line and
                        // ahead of the Tap statement.
                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + sink + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + "), " + ioName + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }
                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && !scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();
                    Fields sSink = new Fields(scheme.getSinkFiled());
                    String sink = sSink.createInstance(this.getID());

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    if (getSubFlow() == null) {
                        // numSinkPart is inserted as the third TextLine247 argument exactly as
                        // stored, so it must be valid Java expression text such as 4.
                        String tap = source + sink + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + sink + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();

                    if (getSubFlow() == null) {
                        // Same as the template above but without sink fields: TextLine247 takes
                        // the source Fields and the sink part count.
                        String tap = source + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && getSinkMode().equals("") &&
                        (scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);
                    if (getSubFlow() == null) {
                        // Only the sink part count is set, so TextLine247 takes just that value.
                        String tap = textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                scheme.getNumSinkPart() + "), " + ioName + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    // Like every other branch, the file type is registered under cascading.tap.hadoop.
                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                scheme.getNumSinkPart().equals(""))) {

                    // This block and the ones after it repeat the six scheme templates above with
                    // the sink mode appended as the Tap's last argument.
                    if (getTableHeader().equals("")) {
                        String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                        HGridWindow.mapIO.put(ioName, ioPath);

                        String textLine_id = "";
                        if (getSubFlow() == null)
                            textLine_id = "textLine_" + this.getID();
                        else
                            textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                        String strTextLine = "";
                        if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                            CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                            if (compress.trim().equals("")) {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                            } else {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                            }

                        } else
                            strTextLine = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";


                        if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                        } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                            if (getSubFlow() == null) {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId);
                            } else {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + "_" + getSubFlow().getOrder() + ".class,\"Partition_" + nodeId + "_" + getSubFlow().getOrder() + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId + "_" + getSubFlow().getOrder());
                            }
                        } else {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                        }


                        String tap = "";
                        if (getSubFlow() == null) {
                            // With hfsName hfs1, ID 42 and sinkMode SinkMode.KEEP this gives Tap
                            // hfs1 = new Hfs(textLine_42, output_hfs1, SinkMode.KEEP); for file
                            // type Hfs.
                            tap = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", " + getSinkMode() + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        } else {
                            tap = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", " + getSinkMode() + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        }


                        textLine = property + strTextLine + tap;


                    } else {
                        String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                        HGridWindow.mapIO.put(ioName, ioPath);


                        String textLine_id = "";
                        if (getSubFlow() == null)
                            textLine_id = "textLine_" + this.getID();
                        else
                            textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                        String strTextLine = "";
                        if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                            CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                            if (compress.trim().equals("")) {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                            } else {
                                strTextLine = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                            }

                        } else
                            strTextLine = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                        strTextLine += "     " + textLine_id + ".setTableHeader(\"" + getTableHeader() + "\");\n";
                        if (!getHeaderDelimited().trim().equals(""))
                            strTextLine += "     " + textLine_id + ".setHeaderDelimiter(\"" + getHeaderDelimited().trim() + "\");\n";
                        strTextLine += "     " + textLine_id + ".setPrintHeader(true);\n";
                        if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                        } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                        } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                            if (getSubFlow() == null) {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId);
                            } else {
                                strTextLine += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + "_" + getSubFlow().getOrder() + ".class,\"Partition_" + nodeId + "_" + getSubFlow().getOrder() + "\"" + strPartition + ");\n";
                                HGridWindow.partitionList.add("Partition_" + nodeId + "_" + getSubFlow().getOrder());
                            }
                            System.out.println("Add partitian B");
                        } else {
                            strTextLine += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                        }


                        String tap = "";
                        if (getSubFlow() == null) {
                            tap = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", " + getSinkMode() + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        } else {
                            tap = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", " + getSinkMode() + ");\n";

                            if (this.isEnabledCounter())
                                tap += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        }


                        textLine = property + strTextLine + tap;

                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    // SinkMode is imported only by templates that emit a sink mode.
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                scheme.getNumSinkPart().equals(""))) {


                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();
                    if (getSubFlow() == null) {
                        // The source Fields declaration comes before the tap, and the sink mode
                        // text follows the path variable.
                        String tap = source + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && !scheme.getSinkFiled().equals("") &&
                                scheme.getNumSinkPart().equals(""))) {


                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();
                    Fields sSink = new Fields(scheme.getSinkFiled());
                    String sink = sSink.createInstance(this.getID());

                    if (getSubFlow() == null) {

                        // Source and sink Fields declarations both precede the tap, matching the
                        // order used in the sink-mode-free variant.
                        String tap = source + sink + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {

                        String tap = source + sink + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && !scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {


                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();
                    Fields sSink = new Fields(scheme.getSinkFiled());
                    String sink = sSink.createInstance(this.getID());

                    if (getSubFlow() == null) {
                        String tap = source + sink + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + sink + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + "," + sSink.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (!scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {


                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    Fields sSource = new Fields(scheme.getSourceFields());
                    String source = sSource.createInstance();

                    if (getSubFlow() == null) {
                        // Source fields and sink part count, with the sink mode as the Tap's third
                        // argument.
                        String tap = source + textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = source + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                sSource.getInstanceName() + ", " + scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;

                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                } else if (getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("") &&
                        (scheme.getSourceFields().equals("") && scheme.getSinkFiled().equals("") &&
                                !scheme.getNumSinkPart().equals(""))) {

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    if (getSubFlow() == null) {
                        // Only the sink part count and the sink mode are passed; no Fields
                        // declaration is emitted.
                        String tap = textLine + getHfsName() + " = new " + getFileType() + "(new TextLine247(" +
                                scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        String tap = textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(new TextLine247(" +
                                scheme.getNumSinkPart() + "), " + ioName + ", " + getSinkMode() + ");\n";


                        textLine = property + tap;
                        if (this.isEnabledCounter())
                            textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                    this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");

                    this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                    this.addToImportMap("Fields", "cascading.tuple.Fields");
                    this.addToImportMap("Tap", "cascading.tap.Tap");
                    this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                    this.setValidNode(true);


                }
            } else if (!getFields().equals("") && !getPath().equals("") && getSinkMode().equals("")) {

                String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                HGridWindow.mapIO.put(ioName, ioPath);
                Fields sSource = new Fields(getFields());

                String source = sSource.createInstance();


                if (getSubFlow() == null) {

                    String tap = source + textLine + getHfsName() + " = new " + getFileType() + "(" +
                            sSource.getInstanceName() + ", " + ioName + ");\n";


                    textLine = property + tap;
                    if (this.isEnabledCounter())
                        textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                } else {

                    String tap = source + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" +
                            sSource.getInstanceName() + ", " + ioName + ");\n";


                    textLine = property + tap;
                    if (this.isEnabledCounter())
                        textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                }

                this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                this.addToImportMap("Tap", "cascading.tap.Tap");
                this.setValidNode(true);

            } else if (!getFields().equals("") && !getPath().equals("") && !getSinkMode().equals("")) {

                // Same as the template above with the sink mode appended as the last Tap argument.
                String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                HGridWindow.mapIO.put(ioName, ioPath);
                Fields sSource = new Fields(getFields());

                String source = sSource.createInstance();


                if (getSubFlow() == null) {

                    String tap = source + textLine + getHfsName() + " = new " + getFileType() + "(" +
                            sSource.getInstanceName() + ", " + ioName + ", " + getSinkMode() + ");\n";

                    textLine = property + tap;
                    if (this.isEnabledCounter())
                        textLine += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                } else {

                    String tap = source + textLine + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" +
                            sSource.getInstanceName() + ", " + ioName + ", " + getSinkMode() + ");\n";

                    textLine = property + tap;
                    if (this.isEnabledCounter())
                        textLine += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";

                }

                this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                this.addToImportMap("Tap", "cascading.tap.Tap");
                this.setValidNode(true);

            }

        }

        // Fallback when no template ran, for example without scheme and fields, or with an empty
        // path: a source gets a TextLine247 tap and a destination a tap with SinkMode.REPLACE. A
        // node flagged as both ends with the destination text, which replaces the source text.
        if (!validNode) {
            if (isSource()) {
                String property;

                if (getTableHeader().equals("")) {
                    property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    String property2 = "";
                    String textLine_id = "";
                    if (getSubFlow() == null)
                        textLine_id = "textLine_" + this.getID();
                    else
                        textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();
                    // The headerless source fallback builds TextLine247 without looking at a
                    // previous checkpoint.
                    String strTextLIne = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                    if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                    } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                        // In the source fallback the Partition_ name carries only nodeId, without
                        // sub-flow suffix, and is not added to HGridWindow.partitionList.
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                    } else {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                    }

                    {
                        if (getSubFlow() == null) {
                            property2 = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            if (this.isEnabledCounter())
                                property2 += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        } else {
                            property2 = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                            if (this.isEnabledCounter())
                                property2 += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                        }


                    }

                    textLine = property + strTextLIne + property2;

                } else {

                    property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    String property2 = "";
                    String textLine_id = "";
                    if (getSubFlow() == null)
                        textLine_id = "textLine_" + this.getID();
                    else
                        textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                    String strTextLIne = "";


                    // The source variant with a header does look at a previous checkpoint and
                    // switches to TextDelimited247 with its delimiter.
                    if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                        CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                        if (compress.trim().equals("")) {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                        } else {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                        }

                    } else
                        strTextLIne = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                    strTextLIne += "     " + textLine_id + ".setTableHeader(\"" + getTableHeader() + "\");\n";
                    if (!getHeaderDelimited().trim().equals(""))
                        strTextLIne += "     " + textLine_id + ".setHeaderDelimiter(\"" + getHeaderDelimited().trim() + "\");\n";
                    strTextLIne += "     " + textLine_id + ".setPrintHeader(true);\n";
                    if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                    } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                    } else {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                    }


                    if (getSubFlow() == null) {
                        property2 = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        property2 = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ");\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    textLine = property + strTextLIne + property2;

                }

                if (isSource()) {
                    String dec = "";

                    textLine += dec;
                }

                this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                this.addToImportMap("Fields", "cascading.tuple.Fields");
                this.addToImportMap("Tap", "cascading.tap.Tap");

                this.setValidNode(true);


            }

            if (isDestination()) {
                // The mapIO entry is written before the header check; both branches below write
                // the same entry again.
                HGridWindow.mapIO.put(ioName, ioPath);
                if (getTableHeader().equals("")) {
                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    String property2 = "";
                    String textLine_id = "";
                    if (getSubFlow() == null)
                        textLine_id = "textLine_" + this.getID();
                    else
                        textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();


                    String strTextLIne = "";


                    // As in the templates above, a checkpoint before this node selects
                    // TextDelimited247, with the compression argument only when set.
                    if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                        CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                        if (compress.trim().equals("")) {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                        } else {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                        }

                    } else
                        strTextLIne = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                    if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                    } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                        HGridWindow.partitionList.add("Partition_" + nodeId);
                    } else {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                    }


                    if (getSubFlow() == null) {
                        // Destination taps in the fallback use SinkMode.REPLACE, not the node's
                        // own sinkMode.
                        property2 = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", SinkMode.REPLACE);\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        property2 = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ", SinkMode.REPLACE);\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }

                    textLine = property + strTextLIne + property2;

                } else {

                    String property = "     String " + ioName + "=props.getProperty(\"" + ioName + "\"," + ioPath + ");\n";
                    HGridWindow.mapIO.put(ioName, ioPath);

                    String property2 = "";
                    String textLine_id = "";
                    if (getSubFlow() == null)
                        textLine_id = "textLine_" + this.getID();
                    else
                        textLine_id = "textLine_" + this.getID() + "_" + this.getSubFlow().getOrder();

                    String strTextLIne = "";


                    if (this.getPrevPipe() != null && this.getPrevPipe().getNodeType() == Node.CHECKPOINT) {
                        CheckPointNode pipeNode = (CheckPointNode) this.getPrevPipe();
                        if (compress.trim().equals("")) {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(false, \"" + pipeNode.getDelimter() + "\");\n";
                        } else {
                            strTextLIne = "     TextDelimited247 " + textLine_id + " = new TextDelimited247(" + compress + ",false, \"" + pipeNode.getDelimter() + "\");\n";
                        }

                    } else
                        strTextLIne = "     TextLine247 " + textLine_id + " = new TextLine247(" + compress + ");\n";

                    // Header text, optional delimiter and header printing are added exactly as in
                    // the scheme templates.
                    strTextLIne += "     " + textLine_id + ".setTableHeader(\"" + getTableHeader() + "\");\n";
                    if (!getHeaderDelimited().trim().equals(""))
                        strTextLIne += "     " + textLine_id + ".setHeaderDelimiter(\"" + getHeaderDelimited().trim() + "\");\n";
                    strTextLIne += "     " + textLine_id + ".setPrintHeader(true);\n";
                    if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMISS")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputSecond.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHHMI")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputMinute.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDDHH")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputHour.class);\n";
                    } else if (this.getOutputFormat().trim().equals("hgrid247-#####-YYMMDD")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutputDate.class);\n";
                    } else if (this.getOutputFormat().trim().equals("Output-Partitioning")) {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(Partition_" + nodeId + ".class,\"Partition_" + nodeId + "\"" + strPartition + ");\n";
                        HGridWindow.partitionList.add("Partition_" + nodeId);
                        System.out.println("Add Partition 1");
                    } else {
                        strTextLIne += "     " + textLine_id + ".setMyOutputFormat(cascading.solusi247.flow.HGridPartitionMultipleTextOutput.class);\n";
                    }


                    if (getSubFlow() == null) {
                        property2 = "     Tap " + getHfsName() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ",SinkMode.REPLACE);\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    } else {
                        property2 = "     Tap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new " + getFileType() + "(" + textLine_id + ", " + ioName + ",SinkMode.REPLACE);\n";

                        if (this.isEnabledCounter())
                            property2 += "       " + getHfsName() + "_" + this.getSubFlow().getOrder() + ".setLabel(\"" + this.getLabel().getText() + "\");\n";
                    }
                    textLine = property + strTextLIne + property2;

                }

                this.addToImportMap(getFileType(), "cascading.tap.hadoop." + getFileType());
                this.addToImportMap("TextLine", "cascading.scheme.hadoop.TextLine");
                this.addToImportMap("Compress", "cascading.scheme.hadoop.TextLine.Compress");
                this.addToImportMap("Fields", "cascading.tuple.Fields");
                this.addToImportMap("Tap", "cascading.tap.Tap");
                this.addToImportMap("SinkMode", "cascading.tap.SinkMode");
                this.setValidNode(true);

            }
        }

        // Each source that gets here, meaning any but the custom templates, has runtime path
        // checks appended: a path with commas goes through HdfsUtil.getValidInputPath, a path
        // starting with ? is checked as a reference path, and any other path must pass
        // HdfsUtil.validInputPath, with System.exit(1) on failure. The emitted text uses extID,
        // whose declaration is emitted only as a comment, so the generated program must declare
        // it.
        if (isSource()) {
            String dec = "       // String extID=getExternalID(args);\n" +
                    "     if (" + ioName + ".contains(\",\")){\n" +
                    "            " + ioName + "=HdfsUtil.getValidInputPath(" + ioName + ",MyClass" + ".class.getName()+\".invalid_file.log\",extID" + ");\n" +
                    "     }else if (" + ioName + ".startsWith(\"?\")){\n" +
                    "            if (!HdfsUtil.validInputRefPath(" + ioName + ")){\n" +
                    "                 System.exit(1);\n" +
                    "             }\n" +
                    "            " + ioName + "=HdfsUtil.getValidRefInputPath(" + ioName + ",MyClass" + ".class.getName()+\".invalid_file.log\",extID" + ");\n" +
                    "     }else if (!HdfsUtil.validInputPath(" + ioName + ")){\n" +
                    "         System.exit(1);\n" +
                    "      }\n";
            textLine += dec;
        }

        String mark = "     /*" + getFileType() + " instance of " + this.getLabel().getText() + "*/\n";
        textLine = mark + textLine + mapIO + "\n";



        return textLine;
    }

    /**
     * Returns an HTML fragment: a blank description gives just the bold label and a colon,
     * otherwise a heading line followed by the trimmed description in a paragraph.
     */
    public String getDescParagraph() {
        StringBuilder paragraph = new StringBuilder();
        String doc = this.getDescription().trim();
        if (doc.equals("")) {
            paragraph.append("<b>").append(this.getLabel().getText()).append("</b> :<br>");
        } else {
            paragraph.append("Description of ").append("<b>").append(this.getLabel().getText()).append("</b>").append(" :");
            paragraph.append("<p>").append(doc).append("</p>").append("<br>");
        }


        return paragraph.toString();
    }

    public void wtite2CSD(FileOutputStream output) {

    }

    /**
     * Writes one tag per setting. Any exception, including a failed write, is passed on to the
     * caller as an unchecked exception. "fields" and "fieldNames" both carry getFields().
     */
    public void writeCSDHfsBody(FileOutputStream out) {
        // Tags are written with the platform default charset; label, description, scheme class,
        // delimiter and partition settings go through Helper.encodeSign, while paths, fields and
        // names are written as they are.
        try {
            out.write(("            <fields> " + this.getFields() + "</fields>\n").getBytes());
            out.write(("            <path> " + this.getPath() + "</path>\n").getBytes());
            out.write(("            <sinkMode> " + this.getSinkMode() + "</sinkMode>\n").getBytes());
            out.write(("            <label> " + Helper.encodeSign(this.getLabel().getText()) + "</label>\n").getBytes());
            out.write(("             <hfsName> " + this.getHfsName() + "</hfsName>\n").getBytes());
            out.write(("            <ID> " + this.getID() + "</ID>\n").getBytes());
            out.write(("            <type> " + this.getType() + "</type>\n").getBytes());
            out.write(("            <posx> " + this.getLocation().getX() + "</posx>\n").getBytes());
            out.write(("            <posy> " + this.getLocation().getY() + "</posy>\n").getBytes());
            out.write(("            <inputdir> " + this.getInputDir() + "</inputdir>\n").getBytes());
            out.write(("            <outputdir> " + this.getOutputDir() + "</outputdir>\n").getBytes());
            out.write(("            <testdir> " + this.getTestDir() + "</testdir>\n").getBytes());
            out.write(("            <tableHeader> " + this.getTableHeader() + "</tableHeader>\n").getBytes());
            out.write(("            <outputWithDate>" + this.isOutputWithDate() + "</outputWithDate>\n").getBytes());
            out.write(("            <headerDelimited>" + this.getHeaderDelimited() + "</headerDelimited>\n").getBytes());
            out.write(("            <outputFormat>" + this.getOutputFormat() + "</outputFormat>\n").getBytes());
            out.write(("            <fileType> " + this.getFileType() + "</fileType>\n").getBytes());
            out.write(("            <fieldNames> " + this.getFields() + "</fieldNames>\n").getBytes());
            out.write(("            <enabled> " + this.isEnabled() + "</enabled>\n").getBytes());
            out.write(("            <enabledCounter> " + this.isEnabledCounter() + "</enabledCounter>\n").getBytes());
            out.write(("            <argumentOrder> " + this.getArgumentOrder() + "</argumentOrder>\n").getBytes());
            out.write(("            <description> " + Helper.encodeSign(this.getDescription()) + "</description>\n").getBytes());
            out.write(("            <schemeClass> " + Helper.encodeSign(this.getSchemeClass()) + "</schemeClass>\n").getBytes());
            out.write(("            <delimiter> " + Helper.encodeSign(this.getDelimiter()) + "</delimiter>\n").getBytes());
            out.write(("            <fieldGroupPartition> " + Helper.encodeSign(this.getFieldGroupPartition()) + "</fieldGroupPartition>\n").getBytes());
            out.write(("            <incomingFields> " + Helper.encodeSign(this.getIncomingFields()) + "</incomingFields>\n").getBytes());
            out.write(("            <partDelimiter> " + Helper.encodeSign(this.getPartDelimiter()) + "</partDelimiter>\n").getBytes());
            out.write(("            <partIndex> " + Helper.encodeSign(this.getPartIndex()) + "</partIndex>\n").getBytes());
            out.write(("            <rejectedHfs> " + this.isRejectedHfs() + "</rejectedHfs>\n").getBytes());

            // The scheme tags are written only when a scheme exists, and readParentFromCSD
            // rebuilds a Scheme only when it finds sourceFields.
            if (this.getScheme() != null) {
                out.write(("            <sourceFields> " + this.getScheme().getSourceFields() + "</sourceFields>\n").getBytes());
                out.write(("            <sinkFields> " + this.getScheme().getSinkFiled() + "</sinkFields>\n").getBytes());
                out.write(("            <numSinkPart> " + this.getScheme().getNumSinkPart() + "</numSinkPart>\n").getBytes());
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds the tags of writeCSDHfsBody in memory, with "_copy" added after the encoded label and
     * ID and variable name unchanged. An exception stops the building, and whatever was appended
     * so far is returned.
     */
    public String prepareForCopyHfsBody() {
        StringBuilder builder = new StringBuilder();

        try {
            builder.append("            <fields> " + this.getFields() + "</fields>\n");
            builder.append("            <path> " + this.getPath() + "</path>\n");
            builder.append("            <sinkMode> " + this.getSinkMode() + "</sinkMode>\n");
            builder.append("            <label> " + Helper.encodeSign(this.getLabel().getText()) + "_copy</label>\n");
            builder.append("             <hfsName> " + this.getHfsName() + "</hfsName>\n");
            builder.append("            <ID> " + this.getID() + "</ID>\n");
            builder.append("            <type> " + this.getType() + "</type>\n");
            builder.append("            <posx> " + this.getLocation().getX() + "</posx>\n");
            builder.append("            <posy> " + this.getLocation().getY() + "</posy>\n");
            builder.append("            <inputdir> " + this.getInputDir() + "</inputdir>\n");
            builder.append("            <outputdir> " + this.getOutputDir() + "</outputdir>\n");
            builder.append("            <testdir> " + this.getTestDir() + "</testdir>\n");
            builder.append("            <tableHeader> " + this.getTableHeader() + "</tableHeader>\n");
            builder.append("            <outputWithDate>" + this.isOutputWithDate() + "</outputWithDate>\n");
            builder.append("            <headerDelimited>" + this.getHeaderDelimited() + "</headerDelimited>\n");
            builder.append("            <outputFormat>" + this.getOutputFormat() + "</outputFormat>\n");
            builder.append("            <fileType> " + this.getFileType() + "</fileType>\n");
            builder.append("            <fieldNames> " + this.getFields() + "</fieldNames>\n");
            builder.append("            <enabled> " + this.isEnabled() + "</enabled>\n");
            builder.append("            <enabledCounter> " + this.isEnabledCounter() + "</enabledCounter>\n");
            builder.append("            <argumentOrder> " + this.getArgumentOrder() + "</argumentOrder>\n");
            builder.append("            <description> " + Helper.encodeSign(this.getDescription()) + "</description>\n");
            builder.append("            <schemeClass> " + Helper.encodeSign(this.getSchemeClass()) + "</schemeClass>\n");
            builder.append("            <delimiter> " + Helper.encodeSign(this.getDelimiter()) + "</delimiter>\n");
            builder.append("            <fieldGroupPartition> " + Helper.encodeSign(this.getFieldGroupPartition()) + "</fieldGroupPartition>\n");
            builder.append("            <incomingFields> " + Helper.encodeSign(this.getIncomingFields()) + "</incomingFields>\n");
            builder.append("            <partDelimiter> " + Helper.encodeSign(this.getPartDelimiter()) + "</partDelimiter>\n");
            builder.append("            <partIndex> " + Helper.encodeSign(this.getPartIndex()) + "</partIndex>\n");
            builder.append("            <rejectedHfs> " + this.isRejectedHfs() + "</rejectedHfs>\n");

            if (this.getScheme() != null) {
                builder.append("            <sourceFields> " + this.getScheme().getSourceFields() + "</sourceFields>\n");
                builder.append("            <sinkFields> " + this.getScheme().getSinkFiled() + "</sinkFields>\n");
                builder.append("            <numSinkPart> " + this.getScheme().getNumSinkPart() + "</numSinkPart>\n");
            }
        } catch (Exception e) {
        }

        return builder.toString();
    }

    /**
     * Copy variant for a new node: the ID becomes newId, and the variable name keeps its part
     * before the first underscore, so hfsName "hfs_1700" with newId "1800" gives "hfs_1800". A
     * name without an underscore is kept whole, and a null name throws inside the try, so the
     * result is empty.
     */
    public String prepareForCopyHfsBody(String newId) {
        StringBuilder builder = new StringBuilder();

        try {
            String[] name = this.getHfsName().split("_");
            builder.append("            <fields> " + this.getFields() + "</fields>\n");
            builder.append("            <path> " + this.getPath() + "</path>\n");
            builder.append("            <sinkMode> " + this.getSinkMode() + "</sinkMode>\n");
            builder.append("            <label> " + Helper.encodeSign(this.getLabel().getText()) + "_copy</label>\n");
            builder.append("             <hfsName> " + name[0] + "_" + newId + "</hfsName>\n");
            builder.append("            <ID> " + newId + "</ID>\n");
            builder.append("            <type> " + this.getType() + "</type>\n");
            builder.append("            <posx> " + this.getLocation().getX() + "</posx>\n");
            builder.append("            <posy> " + this.getLocation().getY() + "</posy>\n");
            builder.append("            <inputdir> " + this.getInputDir() + "</inputdir>\n");
            builder.append("            <outputdir> " + this.getOutputDir() + "</outputdir>\n");
            builder.append("            <testdir> " + this.getTestDir() + "</testdir>\n");
            builder.append("            <tableHeader> " + this.getTableHeader() + "</tableHeader>\n");
            builder.append("            <outputWithDate>" + this.isOutputWithDate() + "</outputWithDate>\n");
            builder.append("            <headerDelimited>" + this.getHeaderDelimited() + "</headerDelimited>\n");
            builder.append("            <outputFormat>" + this.getOutputFormat() + "</outputFormat>\n");
            builder.append("            <fileType> " + this.getFileType() + "</fileType>\n");
            builder.append("            <fieldNames> " + this.getFields() + "</fieldNames>\n");
            builder.append("            <enabled> " + this.isEnabled() + "</enabled>\n");
            builder.append("            <enabledCounter> " + this.isEnabledCounter() + "</enabledCounter>\n");
            builder.append("            <argumentOrder> " + this.getArgumentOrder() + "</argumentOrder>\n");
            builder.append("            <description> " + Helper.encodeSign(this.getDescription()) + "</description>\n");
            builder.append("            <schemeClass> " + Helper.encodeSign(this.getSchemeClass()) + "</schemeClass>\n");
            builder.append("            <delimiter> " + Helper.encodeSign(this.getDelimiter()) + "</delimiter>\n");
            builder.append("            <fieldGroupPartition> " + Helper.encodeSign(this.getFieldGroupPartition()) + "</fieldGroupPartition>\n");
            builder.append("            <incomingFields> " + Helper.encodeSign(this.getIncomingFields()) + "</incomingFields>\n");
            builder.append("            <partDelimiter> " + Helper.encodeSign(this.getPartDelimiter()) + "</partDelimiter>\n");
            builder.append("            <partIndex> " + Helper.encodeSign(this.getPartIndex()) + "</partIndex>\n");
            builder.append("            <rejectedHfs> " + this.isRejectedHfs() + "</rejectedHfs>\n");

            if (this.getScheme() != null) {
                builder.append("            <sourceFields> " + this.getScheme().getSourceFields() + "</sourceFields>\n");
                builder.append("            <sinkFields> " + this.getScheme().getSinkFiled() + "</sinkFields>\n");
                builder.append("            <numSinkPart> " + this.getScheme().getNumSinkPart() + "</numSinkPart>\n");
            }

        } catch (Exception e) {
        }


        return builder.toString();
    }

    public String prepareForCopy() {
        StringBuilder builder = new StringBuilder();
        return builder.toString();
    }

    public void showDialog(String s) {
    }

    /**
     * Restores the node from an element written by writeCSDHfsBody; tags read with a default fall
     * back to it when absent, e.g. fileType to "Hfs" and outputWithDate to "false".
     */
    @Override
    public void readParentFromCSD(Element element) {
        Helper.getTagValue("path", element);
        String txt = Helper.getTagValue("label", element);
        txt = Helper.decodeSign(txt);
        String ids = Helper.getTagValue("ID", element);
        // The label text is decoded with Helper.decodeSign, reversing the encoding applied when it
        // was written.
        this.getLabel().setText(txt);
        this.setID(ids);
        // fields is set here and again from fieldNames below; the later value, empty when that tag
        // is absent, is the one kept.
        String fields1 = Helper.getTagValue("fields", element);
        setFields(fields1);
        String sinkMode1 = Helper.getTagValue("sinkMode", element);
        setSinkMode(sinkMode1);
        String hfs1 = Helper.getTagValue("hfsName", element);
        setHfsName(hfs1);
        String path2 = Helper.getTagValue("path", element);
        setPath(path2);
        double posX = Helper.getDoubleTagValue("posx", element);
        double posY = Helper.getDoubleTagValue("posy", element);
        // Saved coordinates are doubles and are truncated to whole pixels.
        setLocation((int) posX, (int) posY);
        String inputDir1 = Helper.getTagValue("inputdir", element);
        String outputDir1 = Helper.getTagValue("outputdir", element);
        String testDir1 = Helper.getTagValue("testdir", element);
        String outputWithDate1 = Helper.getTagValue("outputWithDate", element, "false");
        // new Boolean(String) gives true only for "true" in any letter case, so any other text
        // reads as false.
        setOutputWithDate(new Boolean(outputWithDate1));
        String fileType1 = Helper.getTagValue("fileType", element, "Hfs");
        String fieldNames1 = Helper.getTagValue("fieldNames", element, "");
        String header = Helper.getTagValue("tableHeader", element, "");
        // An absent headerDelimited becomes empty, replacing the tab default, so createAssembly
        // generates no setHeaderDelimiter line.
        String headerDelimited1 = Helper.getTagValue("headerDelimited", element, "");
        // An absent outputFormat becomes an empty string, which createAssembly treats like any
        // unnamed format.
        String outputFormat1 = Helper.getTagValue("outputFormat", element, "");
        String partDelimiter = Helper.getTagValue("partDelimiter", element, "");
        String delimiter = Helper.getTagValue("delimiter", element, "");
        String partIndex = Helper.getTagValue("partIndex", element, "");
        String incoming = Helper.getTagValue("incomingFields", element, "");

        setPartDelimiter(partDelimiter);
        setPartIndex(partIndex);
        setIncomingFields(incoming);

        setInputDir(inputDir1);
        setOutputDir(outputDir1);
        setTestDir(testDir1);
        setFileType(fileType1);
        setFields(fieldNames1);
        setTableHeader(header);
        setHeaderDelimited(headerDelimited1);
        setOutputFormat(outputFormat1);

        // argumentOrder and fieldGroupPartition are read without defaults; createAssembly
        // overwrites argumentOrder and treats a null fieldGroupPartition as empty.
        String argumentOrder = Helper.getTagValue("argumentOrder", element);
        setArgumentOrder(argumentOrder);
        String fieldGroup = Helper.getTagValue("fieldGroupPartition", element);
        setFieldGroupPartition(fieldGroup);

        String rejected = Helper.getTagValue("rejectedHfs", element);
        // Only a trimmed "true" in any letter case marks the node rejected; absent or other text
        // clears the flag.
        if (rejected != null && rejected.trim().equalsIgnoreCase("true")) setRejectedHfs(true);
        else setRejectedHfs(false);

        String sourceFields = Helper.getTagValue("sourceFields", element);
        // A Scheme is built only when sourceFields comes back non-null; otherwise the scheme
        // already on the node is left in place.
        if (sourceFields != null) {
            Scheme scheme = new Scheme();
            scheme.setSourceFields(sourceFields);
            String sinkFields = Helper.getTagValue("sinkFields", element);
            scheme.setSinkFields(sinkFields);
            String numSinkPart = Helper.getTagValue("numSinkPart", element);
            scheme.setNumSinkPart(numSinkPart);
            this.setScheme(scheme);
        }

        // A blank value means enabled; getTagValue must return a non-null string here because trim
        // is called on it directly.
        String enabled1 = Helper.getTagValue("enabled", element).trim();

        if (enabled1.equals("")) {
            enabled1 = "true";
        }


        this.setEnabled(Boolean.valueOf(enabled1));
        // The label colour follows the enabled state: black when enabled, gray when not.
        if (this.isEnabled()) getLabel().setTextColor(Color.BLACK);
        else getLabel().setTextColor(Color.GRAY);

        String enabledCounter1 = Helper.getTagValue("enabledCounter", element).trim();

        // A blank enabledCounter also means true, so older saves without the tag keep the setLabel
        // line in generated code.
        if (enabledCounter1.equals("")) {
            enabledCounter1 = "true";
        }


        this.setEnabledCounter(Boolean.valueOf(enabledCounter1));

        String description1 = Helper.getTagValue("description", element);
        description1 = Helper.decodeSign(description1);
        this.setDescription(description1);

        // The delimiter is decoded like the description, since the writer encodes both.
        this.setDelimiter(Helper.decodeSign(delimiter));

        // Runs last so the icon reflects the enabled state just restored, loading the _gray
        // variant for a disabled node.
        this.setImage();
    }

    @Override
    public void readFromCSD(Element n2) {


    }
}
