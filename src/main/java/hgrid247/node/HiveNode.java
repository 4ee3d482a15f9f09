/*
 * Describes a Hive table as a tap node on the flow canvas. It holds a database name, a table name,
 * and column names and types as plain strings. createAssembly turns them into Java source text
 * that builds a HiveTableDescriptor and a HiveTap, and it records the imports that source needs in
 * the inherited import map. wtite2CSD and prepareForCopy emit the same four XML elements, and
 * readFromCSD restores them by those tag names, so all three must change together. showDialog
 * hands this node to a HiveDialog.
 */
package hgrid247.node;

import hgrid247.node.dialog.HiveDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

public class HiveNode  extends HfsNode {

    /**
     * The pipe that follows this node, stored and returned only through setNextPipe and
     * getNextPipe; it is null until one is set.
     */
    private PipeNode nextPipe=null;    
    /**
     * These start as empty strings so that the generated code and the saved XML contain empty
     * values rather than the text "null" until a value is set.
     */
    private String columnFields = "";
    private String columnTypes = "";
    private String tableName = "";
    private String dbaseName = "";

    
    public String getDbaseName() {
        return dbaseName;
    }

    public void setDbaseName(String dbaseName) {
        this.dbaseName = dbaseName;
    }
    
    
    public String getColumnFields() {
        return columnFields;
    }

    public void setColumnFields(String columnFields) {
        this.columnFields = columnFields;
    }

    public String getColumnTypes() {
        return columnTypes;
    }

    public void setColumnTypes(String columnTypes) {
        this.columnTypes = columnTypes;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    /**
     * Sets the same node type, type string, component id and persistence flag as the named
     * constructor, but loads no icon.
     */
    public HiveNode()
    {
        super();     
        setNodeType(52);
        setType("HIVE");
        componentId ="hive_source";
        persistent = false;
    }

    /**
     * The icon is loaded from hive.png, found next to this class on the classpath, and its file
     * name is kept so the image can be named later.
     */
    public HiveNode(String name)
    {
        super(name);
        setNodeType(52);
        getImage().loadImage(HiveNode.class.getResource("hive.png"),false);
        setImageName("hive.png");     
        setType("HIVE");
        componentId ="hive_source";
        persistent = false;
    }


    @Override
    public void setNextPipe(PipeNode p){
         nextPipe = p;
    }
    
    @Override
    public PipeNode getNextPipe(){
        return nextPipe;
    }
    
    /**
     * Unlike the Solr nodes, only the inherited name field is written here.
     */
    @Override
    public  void setNodeName(String name){
         this.name = name;
    }

  
    
    @Override
    public void setValidNode(boolean valid){
        validNode = valid;
    }
    
    @Override
    public boolean getValidNode(){
        return validNode;
    }
    
    @Override
    public void setParentView(HGridCanvas view){
        parentView = view;
    }
    
    @Override
    public HGridCanvas getParentView(){
        return parentView;
    }
    
    /**
     * The argument is used as a map key, such as "HiveTap", and the result is true only when that
     * key maps to a non-null value.
     */
    @Override
    public boolean importExist(String importString){
         boolean isExist = false;
         Object l = importMap.get(importString);
         if (l!=null)  isExist = true;
         return isExist;
    }
    
    /**
     * The first import recorded for a key wins, so a later call with the same key and a different
     * import string changes nothing.
     */
    @Override
    public void addToImportMap(String key,String importString){
        if (!importExist(key)){
            importMap.put(key,importString);
        }
    }
    
    @Override
    public HashMap getImportMap(){
        return importMap;
    }
  
    
    /**
     * When the superclass gives a blank name, a name is built from "hiveTap_" and the last seven
     * characters of uniqueId. For example, uniqueId "node-0012345678" (15 characters) gives
     * substring(8, 15) = "2345678", so the name is "hiveTap_2345678". uniqueId needs at least
     * seven characters, or substring throws.
     */
    @Override
    public String getHfsName(){
         String name = super.getHfsName();
       
        if (name.trim().equals("")){
                int l = uniqueId.length();
                name = "hiveTap_" + uniqueId.substring(l-7, l);
        }
        return name;
    }    
    
    @Override
    public String createAssembly(){
        // A disabled node emits no code at all but is still marked valid.
        if (!this.isEnabled()){
            setValidNode(true);
            return "";
        }
        
        //columnFields
        String co = "   String[] fldName_"+getHfsName()+" = "+
                Helper.createArrStringConstructor(getColumnFields())+";\n";
        //columnTypes
        co +=   "   String[] fldType_"+getHfsName()+" = "+
                Helper.createArrStringConstructor(getColumnTypes())+";\n";
        //HiveTableDescriptor
        co +=   "  HiveTableDescriptor descriptor_"+getHfsName()+"= new "+
                 "HiveTableDescriptor(\""+getDbaseName()+"\",\""+getTableName()+"\",fldName_"+
                 getHfsName()+",fldType_"+getHfsName()+");\n";

        //HiveTap
        if (getSubFlow()==null)
             co += "     HiveTap "+getHfsName()+" = new HiveTap (descriptor_"+
                    getHfsName()+",descriptor_"+getHfsName()+".toScheme(),SinkMode.REPLACE,true);\n";
        else
             co += "     HiveTap  "+getHfsName()+"_"+getSubFlow().getOrder()+
                   " = new HiveTap (descriptor_"+getHfsName()+",new NullScheme());\n";

        // Set only after all three declarations have been built.
        validNode = true;
        
        //import list
        addToImportMap("SinkMode", "cascading.tap.SinkMode");
        // Keys are the simple class names used in the generated text. NullScheme is recorded even
        // when only the non-subflow branch, which never uses it, was taken.
        addToImportMap("HiveTap", "cascading.tap.hive.HiveTap");
        addToImportMap("HiveTableDescriptor","cascading.tap.hive.HiveTableDescriptor");
        addToImportMap("NullScheme","cascading.scheme.NullScheme");
        
        // The label text goes into a leading source comment, and the trailing newline leaves a
        // blank line before the next node's code.
        co =  "     /*Hive Source instance of===== "+getLabel().getText()+"*/\n"+co;
        co+="\n";
        return co;
    }
    
     
    /**
     * Returns the description paragraph followed by the node label in bold and a fixed sentence,
     * and marks the node valid as a side effect.
     */
    @Override
    public String createDocument() {

        StringBuilder paragraph = new StringBuilder();
        String this_args = getArgumentOrder();
        String dir = getInputDir();
        dir = dir.trim();
        String nodeName = getLabel().getText();

        paragraph.append(getDescParagraph());
        paragraph.append("Solr Source <b>" + nodeName + "</b>").append(" reads inpu from RDBMS, with jdbc property as follow : <br>");

        paragraph.append("<br><br>");
        this.setValidNode(true);
        return paragraph.toString();
    }
    
    
    /**
     * Each field is written as its own indented XML element. The tag names must match the names
     * that readFromCSD looks up. Any write error is passed on to the caller as an unchecked
     * exception.
     */
    @Override
    public void wtite2CSD(FileOutputStream fos) {
        try {
                           
            String tag = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            // getBytes() encodes with the platform default charset.
            fos.write(tag.getBytes()); 
            
            tag ="            <columnTypes> " +getColumnTypes()+
                                        "</columnTypes>\n";
            fos.write(tag.getBytes()); 
            
            tag ="            <tableName> " +getTableName()+
                                        "</tableName>\n";
            fos.write(tag.getBytes());  
                
            tag ="            <dbaseName> " +getDbaseName()+
                                        "</dbaseName>\n";
            fos.write(tag.getBytes());   
      
            
 
        } catch (Exception ex) {        
            throw new RuntimeException(ex);
        }
    } 
    
    /**
     * Builds the same four elements as wtite2CSD in the same order, but into a string, which
     * readFromCSD can read back by the same tag names.
     */
    @Override
    public String prepareForCopy() {
         StringBuilder str = new StringBuilder("");
         
        try {    
                                   
            String tag = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            str.append(tag);
            
            tag ="            <columnTypes> " +getColumnTypes()+
                                        "</columnTypes>\n";
            str.append(tag);
            
            tag ="            <tableName> " +getTableName()+
                                        "</tableName>\n";
            str.append(tag);    
                
            tag ="            <dbaseName> " +getDbaseName()+
                                        "</dbaseName>\n";
            str.append(tag);   
                        
            
        } catch (Exception ex) {        
        }
        return str.toString();
    } 
    
   
     /**
      * The dialog is built under a wait cursor, and the default cursor is put back before the
      * dialog is shown.
      */
     @Override   
    public void  showDialog(String command){
       Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
       getParentView().setCursor(hourglassCursor);  
       HiveDialog dlg = new HiveDialog(getParentView().getFrame(),true,this);
       hourglassCursor = new Cursor(Cursor.DEFAULT_CURSOR);
       getParentView().setCursor(hourglassCursor);
       dlg.setVisible(true);
      
    }
     
    /**
     * Restores the node type set by the constructors, then reads back the four values by the tag
     * names that wtite2CSD writes.
     */
    @Override
    public void readFromCSD(Element root){
         setNodeType(52);
         setColumnFields(Helper.getTagValue("columnFields", root));
         setColumnTypes(Helper.getTagValue("columnTypes", root));
         setTableName(Helper.getTagValue("tableName", root));
         setDbaseName(Helper.getTagValue("dbaseName", root));
            
    }
    
  
 
    
}
