/*
 * Describes a Solr output target as a tap node on the flow canvas. It holds a host, a port, a core
 * and column fields as strings. createAssembly emits Java source that builds a SolrOutputScheme
 * from those values and wraps it in a SolrOutputTap, recording the imports it relies on in the
 * inherited import map. wtite2CSD and prepareForCopy write four XML elements that readFromCSD
 * reads back by the same tag names. The node name and type are kept in fields of this class
 * through overridden setters and getters.
 */
package hgrid247.node;

import hgrid247.node.dialog.SolrSinkDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

public class SolrSinkNode  extends HfsNode {
    
    /**
     * Each of these is placed inside double quotes in the generated source, so the port is passed
     * there as a string literal, not as a number.
     */
    private String host="";
    private String portNumber ="";
    private String core = "";
    private PipeNode nextPipe=null;
    /**
     * Written together with the inherited name in setNodeName, but read only by getNodeName.
     */
    private String nodeName="";
    /**
     * Backs the overridden setType and getType, so the "SOLRSINK" set in the constructors is
     * stored here.
     */
    private String type="";    
    private String columnFields = "";
    
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public String getColumnFields() {
        return columnFields;
    }

    public void setColumnFields(String columnFields) {
        this.columnFields = columnFields;
    }

    

    public SolrSinkNode()
    {
        super();     
        setNodeType(51);
        setType("SOLRSINK");
        componentId ="solr_sink";
        persistent = false;
    }

    /**
     * Unlike the no-argument constructor, this one also sets databaseType and databaseName to "db"
     * and loads the solr_sink.png icon.
     */
    public SolrSinkNode(String name)
    {
        super(name);
        setNodeType(51);
        databaseType="db";
        databaseName="db";
        getImage().loadImage(SolrSinkNode.class.getResource("solr_sink.png"),false);
        setImageName("solr_sink.png");     
        setType("SOLRSINK");
        componentId ="solr_sink";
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
     * Both name fields are updated, so getNodeName and code that reads the inherited name see the
     * same value.
     */
    @Override
    public  void setNodeName(String name){
        nodeName = name;
        this.name = name;
    }

    public String getNodeName(){
        return nodeName;
    }
    
   @Override
    public  void setType(String name){
        type = name;
    }

    @Override
    public String getType(){
        return type;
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
     * The argument is used as a map key, such as "SolrOutputTap", and the result is true only when
     * that key maps to a non-null value.
     */
    @Override
    public boolean importExist(String importString){
         boolean isExist = false;
         Object l = importMap.get(importString);
         if (l!=null)  isExist = true;
         return isExist;
    }
    
    /**
     * The first import recorded for a key is kept, and later calls with the same key have no
     * effect.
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
     * A blank superclass name falls back to "solrSrcTap_" plus the last seven characters of
     * uniqueId. For example, a uniqueId ending in "ab12345" gives "solrSrcTap_ab12345". uniqueId
     * needs at least seven characters, or substring throws.
     */
    @Override
    public String getHfsName(){
        String name = super.getHfsName();
       
        if (name.trim().equals("")){
                int l = uniqueId.length();
                name = "solrSrcTap_" + uniqueId.substring(l-7, l);
        }
        return name;
    }
    
   
    
    @Override
    public String createAssembly(){
        // A disabled node contributes no code but is still marked valid.
        if (!this.isEnabled()){
            setValidNode(true);
            return "";
        }
        
        //scheme
        String co = "";
        // The scheme receives a Fields expression built from columnFields, then host, port and
        // core as string literals, then the raw columnFields string again. For example, host
        // "localhost", port "8983" and core "docs" on a node named solrSink1 give:
        // SolrOutputScheme scheme_solrSink1= new SolrOutputScheme(<fields
        // expression>,"localhost","8983","docs","<columnFields>").
        co += "  SolrOutputScheme scheme_"+getHfsName()+"= new "+
                 "SolrOutputScheme("+Helper.createFieldsConstructor(getColumnFields())+",\""+
                 getHost()+"\",\""+getPortNumber()+"\",\""+getCore()+"\",\""+getColumnFields()+"\");\n";       
        
         //Tap
        if (getSubFlow()==null)
             co += "     SolrOutputTap "+getHfsName()+" = new SolrOutputTap (scheme_"+getHfsName()+");\n";
        else
             co += "     SolrOutputTap  "+getHfsName()+"_"+getSubFlow().getOrder()+
                   " = new SolrOutputTap (scheme_"+getHfsName()+");\n";
        
        // Set only after the scheme and tap declarations have been built.
        validNode = true;
        
        //import list
        addToImportMap("SinkMode", "cascading.tap.SinkMode");
        // Fields is needed because the scheme argument comes from Helper.createFieldsConstructor.
        addToImportMap("Fields", "cascading.tuple.Fields");
        addToImportMap("SolrOutputScheme", "com.meltebex.solr.SolrOutputScheme");
        addToImportMap("SolrOutputTap", "com.meltebex.solr.SolrOutputTap");
        
        // The label text is added as a leading source comment, and a blank line is added after the
        // block.
        co =  "     /*Solr Source instance of===== "+getLabel().getText()+"*/\n"+co;
        co+="\n";
        return co;
    }
    
     
    /**
     * Returns the description paragraph followed by the node label in bold and a fixed sentence,
     * and marks the node valid.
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
     * The element names host, port, core and columnFields must match the keys read in readFromCSD.
     * An I/O error is passed on to the caller as an unchecked exception.
     */
    @Override
    public void wtite2CSD(FileOutputStream fos) {
        try {
            
           String text = "            <host> " +getHost()+
                                        "</host>\n";    
            fos.write(text.getBytes());  
            
            text = "            <port> " +  getPortNumber()+       
                                         "</port>\n"; 
            fos.write(text.getBytes());      
            
            text =  "            <core> " +  getCore()+       
                                         "</core>\n"; 
            fos.write(text.getBytes()); 
                           
            String tag = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            fos.write(tag.getBytes());            
         
            
        } catch (Exception ex) {        
            throw new RuntimeException(ex);
        }
    } 
    
   /**
    * Emits the same four elements as wtite2CSD, in the same order, into a string instead of a
    * stream.
    */
   @Override
    public String prepareForCopy() {
        
        StringBuilder str = new StringBuilder();
        try {   
            
          String text = "            <host> " +getHost()+
                                        "</host>\n";    
            str.append(text);  
            
            text = "            <port> " +  getPortNumber()+       
                                         "</port>\n"; 
            str.append(text);      
            
            text =  "            <core> " +  getCore()+       
                                         "</core>\n";
            str.append(text);
            
            
             String tag = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            str.append(tag);
            
            
         
            
        } catch (Exception ex) {        
        }
        return str.toString();
       
    }    
    
   
            
    /**
     * The dialog is constructed under a wait cursor, and the default cursor is restored before the
     * dialog is made visible.
     */
    @Override   
    public void  showDialog(String command){
       Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
       getParentView().setCursor(hourglassCursor);  
       SolrSinkDialog dlg = new SolrSinkDialog(getParentView().getFrame(),true,this);
       hourglassCursor = new Cursor(Cursor.DEFAULT_CURSOR);
       getParentView().setCursor(hourglassCursor);
       dlg.setVisible(true);
      
    }
    
     /**
      * Resets the node type to the constructors' value, then reads host, port, core and
      * columnFields by the tag names that wtite2CSD writes; the port is read from the "port" tag.
      */
     @Override
    public void readFromCSD(Element root){
           
        setNodeType(51);
        setHost(Helper.getTagValue("host", root));
        setPortNumber(Helper.getTagValue("port", root));
        setCore(Helper.getTagValue("core", root));
        setColumnFields(Helper.getTagValue("columnFields", root));
    }
    
}
