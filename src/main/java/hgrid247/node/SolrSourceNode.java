/*
 * Describes a Solr input source as a tap node on the flow canvas. It holds connection settings,
 * column fields, a filter string, a row count and a concurrent-read count. createAssembly emits
 * Java source that builds a SolrInputScheme from these values and wraps it in a SolrInputTap,
 * recording the imports that source needs. wtite2CSD and prepareForCopy write seven XML elements,
 * and readFromCSD reads them back by the same tag names, so a field added to one must be added to
 * all three. showDialog passes this node to a SolrSourceDialog.
 */
package hgrid247.node;

import hgrid247.node.dialog.SolrSourceDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

public class SolrSourceNode  extends HfsNode {
    
    private String host="";
    private String portNumber ="";
    private String core = "";
    /**
     * Stored and saved as entered, and passed through Helper.decodeSymbool only when code is
     * generated.
     */
    private String filters = "";
    private PipeNode nextPipe=null;
    /**
     * Written along with the inherited name in setNodeName, and read back only through
     * getNodeName.
     */
    private String nodeName="";
    private String type="";    
    private String columnFields = "";
    /**
     * These two defaults are pasted into the generated source without quotes, so they must be
     * valid Java numeric literals. readFromCSD replaces them with whatever the stored tags hold.
     */
    private String rowNumber = "1000000";
    private String concurRead = "5";
    
    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getConcurRead() {
        return concurRead;
    }

    public void setConcurRead(String concurRead) {
        this.concurRead = concurRead;
    }
    
    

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
    
    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }
    
    

    public SolrSourceNode()
    {
        super();     
        setNodeType(50);
        setType("SOLRSOURCE");
        componentId ="solr_source";
        persistent = false;
    }

    /**
     * Besides the common setup, this constructor sets databaseType and databaseName to "db" and
     * loads the solr_src.jpeg icon.
     */
    public SolrSourceNode(String name)
    {
        super(name);
        setNodeType(50);
        databaseType="db";
        databaseName="db";
        getImage().loadImage(SolrSourceNode.class.getResource("solr_src.jpeg"),false);
        setImageName("solr_src.jpeg");     
        setType("SOLRSOURCE");
        componentId ="solr_source";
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
    
    @Override
    public  void setNodeName(String name){
        nodeName = name;
        this.name = name;
    }

    public String getNodeName(){
        return nodeName;
    }
    
   /**
    * Backs getType with this class's own field, which the constructors fill with "SOLRSOURCE".
    */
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
     * True only when the key, such as "SolrInputTap", maps to a non-null value in the import map.
     */
    @Override
    public boolean importExist(String importString){
         boolean isExist = false;
         Object l = importMap.get(importString);
         if (l!=null)  isExist = true;
         return isExist;
    }
    
    /**
     * An existing entry is never replaced, so the first import given for a key stays.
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
     * A blank superclass name becomes "solrSrcTap_" plus the last seven characters of uniqueId.
     * For example, a 12-character uniqueId "src-98765432" gives substring(5, 12) = "8765432", so
     * the name is "solrSrcTap_8765432". uniqueId needs at least seven characters, or substring
     * throws.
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
        // A disabled node emits nothing but is still marked valid.
        if (!this.isEnabled()){
            setValidNode(true);
            return "";
        }
        
        //scheme
        String co = "";
        // Arguments follow this order: the Fields expression, then host, port, core, the raw
        // columnFields and the decoded filters as quoted strings, then concurRead and rowNumber
        // unquoted. Note that concurRead comes before rowNumber. With the default fields, the call
        // ends in ,5,1000000).
        co += "  SolrInputScheme scheme_"+getHfsName()+"= new "+
                 "SolrInputScheme("+Helper.createFieldsConstructor(getColumnFields())+",\""+
                 getHost()+"\",\""+getPortNumber()+"\",\""+getCore()+"\",\""+getColumnFields()+"\",\""+Helper.decodeSymbool(getFilters())+"\","+getConcurRead()+","+getRowNumber()+");\n";       
        
         //Tap
        if (getSubFlow()==null)
             co += "     SolrInputTap "+getHfsName()+" = new SolrInputTap (scheme_"+getHfsName()+");\n";
        else
             co += "     SolrInputTap  "+getHfsName()+"_"+getSubFlow().getOrder()+
                   " = new SolrInputTap (scheme_"+getHfsName()+");\n";
        
        // The scheme and tap classes are imported, and Fields too, since the scheme argument uses
        // createFieldsConstructor.
        validNode = true;
        
        //import list
        addToImportMap("SinkMode", "cascading.tap.SinkMode");
        // Each key is the simple class name that appears in the generated text.
        addToImportMap("Fields", "cascading.tuple.Fields");
        addToImportMap("SolrInputScheme", "com.meltebex.solr.SolrInputScheme");
        addToImportMap("SolrInputTap", "com.meltebex.solr.SolrInputTap");
        
        // The label text becomes a leading source comment, and a blank line follows the block.
        co =  "     /*Solr Source instance of===== "+getLabel().getText()+"*/\n"+co;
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
     * Writes seven indented elements, each encoded with the platform default charset. The tag
     * names must match those read in readFromCSD, and portNumber is stored under "port". Any write
     * error is rethrown unchecked, and elements already written stay in the stream.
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
                           
            // filters is saved in its stored form, not the decoded form used in createAssembly.
            text =     "            <filters> " +  getFilters()+       
                                         "</filters>\n"; 
            fos.write(text.getBytes());  
            
            text = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            fos.write(text.getBytes());            
            
            text = "            <rowNumber> " +getRowNumber()+
                                        "</rowNumber>\n";
            fos.write(text.getBytes()); 
            
            text = "            <concurRead> " +getConcurRead()+
                                        "</concurRead>\n";
            fos.write(text.getBytes()); 
         
            
        } catch (Exception ex) {        
            throw new RuntimeException(ex);
        }
    } 
    
   /**
    * Produces the same seven elements as wtite2CSD, in the same order, as a string, so readFromCSD
    * can restore a copied node by the same tags.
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
            
            text =  "            <filters> " +  getFilters()+       
                                         "</filters>\n";
            str.append(text);
             String tag = "            <columnFields> " +getColumnFields()+
                                        "</columnFields>\n";
            str.append(tag);
            
             text = "            <rowNumber> " +getRowNumber()+
                                        "</rowNumber>\n";
            str.append(text); 
            
            text = "            <concurRead> " +getConcurRead()+
                                        "</concurRead>\n";
            str.append(text); 
            
            
         
            
        } catch (Exception ex) {        
        }
        return str.toString();
       
    }    
    
   
            
    /**
     * The dialog is created under a wait cursor, and the default cursor is restored before it is
     * shown.
     */
    @Override   
    public void  showDialog(String command){
       Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
       getParentView().setCursor(hourglassCursor);  
       SolrSourceDialog dlg = new SolrSourceDialog(getParentView().getFrame(),true,this);
       hourglassCursor = new Cursor(Cursor.DEFAULT_CURSOR);
       getParentView().setCursor(hourglassCursor);
       dlg.setVisible(true);
      
    }
    
     /**
      * Resets the node type to the constructors' value and reads all seven tags written by
      * wtite2CSD. rowNumber and concurRead take whatever the tags hold, replacing the defaults.
      */
     @Override
    public void readFromCSD(Element root){
           
        setNodeType(50);
        setHost(Helper.getTagValue("host", root));
        setPortNumber(Helper.getTagValue("port", root));
        setCore(Helper.getTagValue("core", root));
        setFilters(Helper.getTagValue("filters", root));
        setColumnFields(Helper.getTagValue("columnFields", root));
        setRowNumber(Helper.getTagValue("rowNumber", root));
        setConcurRead(Helper.getTagValue("concurRead", root));
    }
    
}
