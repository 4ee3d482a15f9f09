/*
 * A canvas node for an HBase tap. It keeps a table name, an optional HBaseScheme, its own previous
 * and next pipe links and a node name, and turns them into a Java code fragment that declares an
 * HBaseTap. createAssembly writes the scheme's instance code ahead of the tap statement, sets
 * validNode and records the imports it needs in importMap. wtite2CSD and prepareForCopy produce
 * the same tag lines, and readFromCSD reads them back, building a new scheme only when a
 * schmKeyFields tag is present.
 */
package hgrid247.node;

import hgrid247.node.dialog.HBaseInputDialog;
import hgrid247.scheme.HBaseScheme;
import hgrid247.utility.Helper;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Node representing an HBase table tap.
 */
public class HBaseNode extends HfsNode {
    
    private String              tableName = "";
    private HBaseScheme         hbaseScheme = null;
    /**
     * The overridden pipe accessors below read and write these two fields, not any pipe link held
     * by the superclass.
     */
    private PipeNode            prevPipe2 = null;
    private PipeNode            nextPipe2 = null;
    private String              nodeName = "";



    /**
     * Contructor of HBaseNode class
    */

    public HBaseNode() {
         // This constructor loads no image, unlike the String constructor below.
         super();
         setNodeType(Node.HBASETAP);
         setType("HBASE");
         label = "Hbase";
    }

    public HBaseNode(String s) {
        super(s);
        // Class.getResource resolves "hbase.gif" relative to the package of JDBCSinkNode.
        getImage().loadImage(JDBCSinkNode.class.getResource("hbase.gif"), false);
        setImageName("hbase.gif");
        setNodeType(Node.HBASETAP);
        label = "Hbase";
        setType("HBASE");
    }

    /**
     * Get the table name of this node
     * @return table name of this node
     */
    public String getTableName() {
        return this.tableName;
    }

    /**
     * Set the table name of this node
     * @param tableName table name of this node
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Set a HBaseScheme object to this node
     * @param scheme HBaseScheme
     */
    public void setHBaseScheme(HBaseScheme scheme) {
        this.hbaseScheme = scheme;
        // Stamps the scheme with this node's ID so both refer to the same tap; passing null clears
        // the scheme.
        if ( this.hbaseScheme != null )
            this.hbaseScheme.setHbaseID(this.getID());
    }

    /**
     * Get a HBaseScheme object from this node
     * @return HBaseScheme object
     */
    public HBaseScheme getHBaseScheme() {
        return this.hbaseScheme;
    }
      
    @Override
    public void setNextPipe(PipeNode nextPipe) {
        this.nextPipe2 = nextPipe;
    }

    @Override
    public PipeNode getNextPipe() {
        return this.nextPipe2;
    }

    @Override
    public void setPrevPipe(PipeNode prevPipe) {
        this.prevPipe2 = prevPipe;
    }

    @Override
    public PipeNode getPrevPipe() {
        return this.prevPipe2;
    }

    public void setNodeName(String s) {
        this.nodeName = s;
        // hfsName is updated too, but getHfsName in this class builds its result from the label
        // text instead.
        hfsName = s;
    }

    public String getNodeName() {
         return this.nodeName;
    }

    @Override
    public void setValidNode(boolean v) {
        this.validNode = v;
    }

    @Override
    public boolean getValidNode() {
        return validNode;
    }

    @Override
    public void setParentView(HGridCanvas parentView) {
        this.parentView = parentView;
    }

    @Override
    public HGridCanvas getParentView() {
        return this.parentView;
    }

    @Override
    public String getHfsName() {
        // The label text becomes the variable name of the generated HBaseTap declaration.
        return Helper.createIdenfifer(getLabel().getText());
    }

    @Override
    public boolean importExist(String k) {
        boolean exist = false;
        Object ret = null;
        // A key counts as present only when it maps to a non-null value.
        if ( (ret = importMap.get(k)) != null )
            exist = true;
        return exist;
    }

    @Override
    public void addToImportMap(String k, String v) {
        // The first value stored for a key wins; later calls with the same key change nothing.
        if ( importExist(k) == false ) {
                importMap.put(k,v);
        }
    }

    @Override
    public HashMap getImportMap() {
        return this.importMap;
    }


    /**
     * Splits a comma list into quoted, trimmed names: "a, b" gives tokens "a" and " b", which
     * become new Fields("a", "b"); an empty string gives no tokens and returns new Fields().
     */
    public String fieldInstance(String f) {
        StringTokenizer st = new StringTokenizer(f, ",");
        int count = st.countTokens();
        int c = 0;
        String s = "";
        while(st.hasMoreElements()) {
            String field = (String) st.nextElement();
            s += "\"" + field.trim() + "\"";
            c++;
            // The separator goes only between names, so nothing trails the last one.
            if ( c < count )
                s += ", ";
        }
        String instance = "new Fields(" + s + ")";
        addToImportMap("Fields", "cascading.tuple.Fields");
        return instance;
    }

        /**
         * Create code for this node
         * @return code segment for this node
         */
        
    @Override
    public String createAssembly() {

        String s = "     HBaseTap " + this.getHfsName() + "= new HBaseTap(" ;
        // validNode is reset on every call and stays false when the table name is empty or no
        // scheme is set.
        validNode = false;
   
        // tableName and sinkMode must not be null here, because equals is called on them.
        if ( tableName.equals("") == false && this.hbaseScheme != null && this.sinkMode.equals("") == false ) {
                validNode = true;
                String ss = this.hbaseScheme.getInstance();
                String statement = "";
                // A destination tap gets three constructor arguments including sinkMode; any other
                // tap gets only the table name and the scheme variable.
                if ( this.isDestination() ) {
                     statement =  s + "\"" + this.tableName + "\", " + this.hbaseScheme.getInstanceName() + ", " + this.sinkMode + ");\n";
                }   
                else {
                     statement = s + "\"" + this.tableName + "\", " + this.hbaseScheme.getInstanceName() + ");\n";
                }
                // The scheme's instance code goes first so that its variable is declared before
                // the tap statement uses it.
                s = ss + statement;
                this.addToImportMap("cascading.tap", "cascading.tap.*");
        }
        // no sink mode given: tap is built without one
        else if ( tableName.equals("") == false && this.hbaseScheme != null
                  && this.sinkMode.equals("") == true ) {
                    // Unlike the branch above, this one does not add the cascading.tap import.
                    validNode = true;
                    String ss = this.hbaseScheme.getInstance();
                    String statement = s + "\"" + this.tableName + "\", " + this.hbaseScheme.getInstanceName() + ");\n";
                    s = ss + statement;
         }
                
        // The HBase and Fields imports are recorded only when a tap statement was generated.
        if ( validNode == true ) {
                this.addToImportMap("cascading.hbase", "cascading.hbase.*"); 
                this.addToImportMap("Fields", "cascading.tuple.Fields");
        }

        // The label comment is put in front of the code in every case, whether or not the node is
        // valid.
        String comment = "     /*HBase instance of " + getLabel().getText() + "*/\n";
        s = comment + s;

        return s;
    }

    /**
     * Write part of HBaseNode object to CSD
     * @param out FileOutputStream 
     */
    @Override
    public void wtite2CSD(FileOutputStream out) {
              
        // Any write failure is passed on to the caller as an unchecked exception.
        try {
            HBaseScheme hbs = null;
            // String.getBytes encodes with the platform default charset.
            String line = "            <tableName> " + this.getTableName() + "</tableName>\n";
            out.write(line.getBytes());
            line = "            <nodeName> " + this.getNodeName() + "</nodeName>\n";
            out.write(line.getBytes());

            // The three scheme tags are written only when a scheme exists; readFromCSD uses
            // schmKeyFields to decide whether to rebuild one.
            if ( (hbs = this.getHBaseScheme()) != null ) {
                line = "            <schmKeyFields> " + hbs.getKeyFields() + "</schmKeyFields>\n";
                out.write(line.getBytes());
                line = "            <schmFamilyNames> " + hbs.getFamilyNames() + "</schmFamilyNames>\n";
                out.write(line.getBytes());
                line = "            <schmValueFields> " + hbs.getValueFields() + "</schmValueFields>\n";
                out.write(line.getBytes());
            }
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String prepareForCopy() {
        // Builds the same tag lines as wtite2CSD, but returns them as a string instead of writing
        // to a stream.
        StringBuilder line = new StringBuilder();

        try{
            HBaseScheme hbs = null;

            line.append("            <tableName> " + this.getTableName() + "</tableName>\n");
            line.append("            <nodeName> " + this.getNodeName() + "</nodeName>\n");

            if ( (hbs = this.getHBaseScheme()) != null ) {
                line.append("            <schmKeyFields> " + hbs.getKeyFields() + "</schmKeyFields>\n");
                line.append("            <schmFamilyNames> " + hbs.getFamilyNames() + "</schmFamilyNames>\n");
                line.append("            <schmValueFields> " + hbs.getValueFields() + "</schmValueFields>\n");
            }

        } catch ( Exception e){

        }

        return line.toString();
    }

    @Override
    public void showDialog(String currentPath) {
        // The dialog is created modal and edits this node; parentView must already be set, or
        // getFrame is called on null.
        HBaseInputDialog dialog = new HBaseInputDialog(this.parentView.getFrame(), true, this);
        dialog.setVisible(true);
    }

    @Override
    public void readFromCSD(Element node) {

            // setNodeName also copies the name into hfsName.
            this.setTableName(Helper.getTagValue("tableName", node));
            this.setNodeName(Helper.getTagValue("nodeName", node));

            String s = null;
            // When no schmKeyFields value comes back, no scheme is built and any scheme already on
            // the node is kept.
            if ( (s = Helper.getTagValue("schmKeyFields", node) ) != null ) {
                    HBaseScheme hbs = new HBaseScheme();
                    hbs.setKeyFields(s);
                    hbs.setFamilyNames(Helper.getTagValue("schmFamilyNames", node));
                    hbs.setValueFields(Helper.getTagValue("schmValueFields", node));
                    hbs.setHbaseID(this.getID());
                    this.setHBaseScheme(hbs);
            }

            this.setArgumentOrder(Helper.getTagValue("argumentOrder", node));
            // The description is passed through Helper.decodeSign before it is stored.
            this.setDescription(Helper.decodeSign(Helper.getTagValue("description", node)));
    }

}
