/*
 * Generates Java source text for an XML sink tap in a visual flow editor, and also saves, copies,
 * documents and edits this node's XML settings. createAssembly works out the node's path
 * expression, which is either a command-line argument slot or a quoted fixed directory with an
 * optional timestamp suffix. It updates the static counters on HGridWindow, then emits a Fields
 * declaration, an XMLScheme and an XMLTap declaration and registers the imports they need.
 * Generated identifiers end with the last six characters of nodeId, so nodeId must be at least six
 * characters long (seven for createAssembly1). wtite2CSD and prepareForCopy emit four of the tags
 * that readFromCSD reads back.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.XmlSinkDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class XmlSinkNode extends HfsNode{
    
    /**
     * xmlTag and contentTag start empty; xmlTag is passed to both XMLTap forms, while contentTag
     * only appears in the saved tags and the generated documentation.
     */
    private String xmlTag = "";  
    private String contentTag = "";
    /**
     * Comma-separated column names: split and quoted one by one for the generated Fields
     * constructor, but passed as a single raw string to XMLScheme and XMLTap.
     */
    private String columnFields = "";
    /**
     * Default root element name, emitted as the second XMLTap argument by createAssembly.
     */
    private String startTag = "Data";
    /**
     * Used only by createAssembly1 as the tap variable name; if blank there, it is filled with a
     * name derived from nodeId.
     */
    private String nodeName = ""; 

    public String getNodeName () {
        return nodeName;
    }

    public void setNodeName (String nodeName) {
        this.nodeName = nodeName;
    }
    
    public String getColumnFields () {
        return columnFields;
    }

    public void setColumnFields (String columnFields) {
        this.columnFields = columnFields;
    }    
    
    public String getContentTag () {
        return contentTag;
    }

    public void setContentTag (String contentTag) {
        this.contentTag = contentTag;
    }
    
    public String getXmlTag () {
        return xmlTag;
    }

    public void setXmlTag (String xmlTag) {
        this.xmlTag = xmlTag;
    }
    
    public String getStartTag () {
        return startTag;
    }

    public void setStartTag (String startTag) {
        this.startTag = startTag;
    }

    public XmlSinkNode() {
        super();
        setNodeType(Node.XMLTAPSINK);
        setType ( "XMLSINK" );
        label = "xmlsink";
    }

    /**
     * Unlike the no-argument constructor, this one loads the write icon, resolved relative to
     * JDBCSourceNode's package, which is the same package as this class.
     */
    public XmlSinkNode(String name) {
        super(name);
        setNodeType(Node.XMLTAPSINK);
        getImage ().loadImage ( JDBCSourceNode.class.getResource ( "ic_xmlwrite.png" ), false );
        setImageName ( "ic_xmlwrite.png" );
        setType ( "XMLSINK" );
        label = "xmlsink";
    }
    
    /**
     * Example: columnFields "f1, f2" with a nodeId ending in "123456" yields `Fields
     * columnsFields_123456 = new Fields("f1", "f2");`. StringTokenizer skips empty tokens, so
     * "f1,,f2" gives the same output, and an empty columnFields gives `new Fields()`. A nodeId
     * shorter than six characters makes substring throw.
     */
    public String columnFieldsInstance(){
         int len = nodeId.length ();
         String suffix = nodeId.substring(len-6);
        
         StringTokenizer st = new StringTokenizer(columnFields,",");
         // The token count is taken before the loop so that ", " is added after every item except
         // the last.
         int max = st.countTokens();         
         String strColumnFields = "";
         int no=0;
         while (st.hasMoreElements()){
             String item = (String) st.nextElement();
             strColumnFields += "\""+item.trim()+"\"";
             no++;
             if (no<max) strColumnFields += ", ";
        }
         String cl = "      Fields columnsFields_"+suffix+" = new Fields("+strColumnFields+");\n";
         // Registering imports is a side effect that later assembly of the generated class depends
         // on, so callers get the imports even if they only want the string.
         addToImportMap ("Fields","cascading.tuple.Fields");
         addToImportMap ("cascading.solusi247.xml","cascading.solusi247.xml.*");
        return cl;
    }
     /**
      * Returns the Fields declaration followed by the XMLScheme line; the scheme receives
      * columnFields verbatim, untrimmed, as one string literal.
      */
     public String xmlSchemeInstance(){
         int len = nodeId.length ();
         String suffix = nodeId.substring(len-6);
        
         String cl = columnFieldsInstance();
         cl += "      XMLScheme xmlScheme_"+suffix+" = new XMLScheme(\""+columnFields+"\");\n";
         return cl;
    }
    
    @Override
    public String createAssembly() 
    {
        // A disabled node contributes no code but is still marked valid.
        if(!isEnabled())
        {
            setValidNode(true);
            return "";
        }
        else
        {
            String textClass = "";
            // These statics are shared across the editor and are reset here, so the counts and the
            // command line reflect only what this call adds afterwards.
            HGridWindow.parameterCount = 0;
                    HGridWindow.commandLine = "";
            int len = nodeId.length ();
            String suffix = nodeId.substring(len-6);
            int dcounter = 0;

            HGridCanvas hgrid = getParentView();
            Vector m_tap_source = hgrid.sourceGenerator.getTapSource();
            Vector m_tap_sink = hgrid.sourceGenerator.getTapSink();
            String dir = "";
            String varName = "";
            // The argument position comes from the canvas's per-node map; if the node is absent,
            // the order is empty and the emitted path becomes "args[]".
            Integer ordered = (Integer) parentView.mapHfsPos.get(super.getID());
            if(ordered!=null){
                super.setArgumentOrder(""+ordered.intValue());
            }else{
                super.setArgumentOrder("");
            }
            if ( isSource() ) 
            {
                // The list holds this node's own ID once per source tap, so sorting changes
                // nothing and every lookup resolves to the same node; dir and varName are
                // therefore set to the same values on each pass.
                ArrayList aList = new ArrayList();
                for ( int i = 0; i < m_tap_source.size(); i++ ) 
                {
                    m_tap_source.get(i);
                    aList.add(getID());
                }
                Collections.sort(aList);
                for ( int i = 0; i < m_tap_source.size(); i++ ) {
                    Object  str = aList.get(i);
                    HfsNode sn = (HfsNode) hgrid.getMapHfs().get(str);
                    
                    if(getInputDir().equals("")){
                        if(sn == this)
                        {
                            dir = "args[" + getArgumentOrder() + "]";
                            textClass += "     inputPath[" + dcounter + "]=input_" + getHfsName() + ";\n";
                            varName = "input_" + getHfsName();
                        }
                        if(isHasArgumentPath())
                        {
                            dcounter++;
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine +=  "<"+this.getLabel().getText()+"> ";
                        }
                    }
                    else
                    {
                        if(sn == this)
                        {
                            dir = "\""+getInputDir()+"\"";
                            textClass += "     inputPath[" + dcounter + "]=input_" + getHfsName() + ";\n";
                            varName = "input_" + getHfsName();
                        }
                        if(isHasArgumentPath())
                        {                        
                            dcounter++;
                            HGridWindow.parameterCount++;
                        }
                    }
                }
            } 
            else 
            {
                // Before the sink taps are handled, one parameter is counted, and "<label> " is
                // appended to the command line, for each source tap, but only when the node takes
                // an argument path and has no input directory.
                for ( int i = 0; i < m_tap_source.size(); i++ ) {
                    m_tap_source.get(i);
                    if(isHasArgumentPath())
                    {
                        if(getInputDir().equals(""))
                        {
                            dcounter++;
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine +=  "<"+this.getLabel().getText()+"> ";
                        }
                    }
                }
                ArrayList aList = new ArrayList();
                for ( int i = 0; i < m_tap_sink.size(); i++ ) 
                {
                    m_tap_sink.get(i);
                    aList.add(getID());
                }
                Collections.sort(aList);
                for ( int i = 0; i < m_tap_sink.size(); i++ ) {
                    Object  str = aList.get(i);
                    HfsNode sn = (HfsNode) hgrid.getMapHfs().get(str);
                    // A blank output directory means the path comes from the command line: with
                    // argument order 2, dir becomes "args[2]" and a "<label> " placeholder is
                    // added for each sink tap.
                    if(getOutputDir().equals("")){
                        if(sn == this)
                        {
                            dir = "args[" + getArgumentOrder() + "]";
                            textClass += "     outputPath[" + ( i + dcounter - dcounter ) + "]=output_" + getHfsName() + ";\n";
                            varName = "output_" + getHfsName();
                        }
                        if((isHasArgumentPath())&&(getOutputDir().equals("")))
                        {
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine +=  "<"+this.getLabel().getText()+"> ";
                        }
                    }
                    else
                    {
                        if(sn == this)
                        {
                            if(!isOutputWithDate())
                            {
                                dir = "\""+getOutputDir()+"\"";
                                textClass += "     outputPath[" + ( i + dcounter - dcounter ) + "]=output_" + getHfsName() + ";\n";
                                varName = "output_" + getHfsName();
                            }
                            else
                            {
                                // With the date option, the generated expression appends "_" and
                                // the result of timeNow2String() at run time, so the enclosing
                                // generated class must provide that method.
                                dir = "\""+getOutputDir()+"\"+\"_\"+timeNow2String()";
                                textClass += "     outputPath[" + ( i + dcounter - dcounter ) + "]=output_" + getHfsName() + ";\n";
                                varName = "output_" + getHfsName();
                            }
                        }
                        if((isHasArgumentPath())&&(getOutputDir().equals("")))
                        {
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine +=  "<"+this.getLabel().getText()+"> ";
                        }
                    }
                }
            }
            String tabspace = "     ";
            setValidNode(false);
            // The generated code lets a property override the path. For example, with varName
            // "output_out1" and dir "args[2]" it emits `String
            // output_out1=props.getProperty("output_out1",args[2]);`. With no tap entries, both
            // values stay empty strings.
            String extraLine = "     String "+ varName +"=props.getProperty(\""+varName+"\","+ dir +");\n";
            // Records which variable holds which path expression in a map shared through
            // HGridWindow.
            HGridWindow.mapIO.put(varName, dir);
            Fields hdrTrailerFields = new Fields(this.getFields());
            String tapName = "xmlTap_"+this.getID();
            
            // Inside a subflow, the subflow order is appended (e.g. "out1_2"), so the same node
            // emitted in different subflows gets distinct variable names.
            if(getSubFlow() == null)
                tapName =  getHfsName();    
            else
                tapName = getHfsName()+"_"+this.getSubFlow().getOrder();
            String xmlScheme = xmlSchemeInstance();
            
            // The constructor arguments are, in order: the scheme variable, startTag, xmlTag, the
            // path variable, the raw columnFields and the sink mode.
            String instance= "     XMLTap "+ tapName +" = new XMLTap(xmlScheme_"+suffix+",\""+startTag+"\",\""+xmlTag+"\","+varName+",\""+columnFields+"\","+sinkMode+");\n";  
            String extraLine2 = "";
            if(this.isEnabledCounter())
            {
                extraLine2 =  "       "+tapName+".setLabel(\""+this.getLabel().getText()+"\");\n";
            }
            
            // The order is required: the scheme variable and the path variable must be declared
            // before the XMLTap line that uses them. The text built in the loops above is replaced
            // here.
            textClass = xmlScheme + extraLine +  instance + tabspace + extraLine2;
            // The file-type import is keyed by getFileType(), so whatever it returns must name a
            // class under cascading.tap.hadoop.
            addToImportMap (getFileType(),"cascading.tap.hadoop."+ getFileType());
            addToImportMap ("Tap","cascading.tap.Tap");
            addToImportMap ("SinkMode","cascading.tap.SinkMode");
            setValidNode(true);
            return textClass;        
        }
    }
    
     /**
      * A shorter alternative form: if nodeName is blank it becomes "xmlTap_" plus the last seven
      * characters of nodeId (e.g. "...1234567" gives "xmlTap_1234567"). The tap gets only the
      * scheme, xmlTag and false, with no startTag, path or sink mode.
      */
     public String createAssembly1() 
    {
        if(this.getNodeName().trim().equals("")){
            String hfsName;
            int len = nodeId.length ();
            hfsName = "xmlTap_"+nodeId.substring(len-7,len);
            this.setNodeName (hfsName);
        }
        // The field is set directly rather than through setValidNode.
        validNode = true;
        int len = nodeId.length ();
        String suffix = nodeId.substring(len-6);
        String xmlScheme = xmlSchemeInstance();
        String instance= "      XMLTap "+this.getNodeName()+" = new XMLTap(";
        instance += "xmlScheme_"+suffix+",\""+xmlTag+"\",false);\n";
        return xmlScheme + instance ;    
    }
    
    /**
     * A demo entry point: a millisecond timestamp is long enough to satisfy the six-character
     * nodeId suffix rule.
     */
    public static void main ( String argv[] ) {
        XmlSinkNode pn = new XmlSinkNode();
        pn.setID ( "" + System.currentTimeMillis() );

        pn.setColumnFields ( "f1,f2" );
        pn.setContentTag ( "name,value" );
        pn.setXmlTag ( "property" );
        String str = pn.createAssembly();
        System.out.println( str);
    }
    
    @Override
    public String createDocument() {
        StringBuilder sb = new StringBuilder();
        String args_order = getArgumentOrder();
        String outdir = getInputDir().trim();
        String labelname= getLabel().getText();
        PipeNode pn = getPrevPipe ( );
        
        sb.append(this.getDescParagraph());
        
        sb.append("XML Sink <b>").append(labelname).append("</b>");
        sb.append (" writes HDFS in the form of XML Format the output of <i>'");        
        sb.append(pn.getLabel ().getText()).append("'</i>");        
        // This mirrors createAssembly: a blank output directory is described as a command-line
        // argument number, otherwise the literal directory is shown.
        if(getOutputDir().trim().equals(""))
        {
            sb.append(" to arguments number ").append(getArgumentOrder());        
        }
        else
        {
            sb.append(" to " ).append(getOutputDir());
        }
        sb.append(", with Start Tag : <i>'").append(getStartTag()).append("'</i>, XML Tag : <i>'").append(getXmlTag());
        sb.append("'</i> and XML Content Tag : <i>'").append(getContentTag());
        sb.append("'</i>.");        
        sb.append ( "<br>" );
        sb.append ( "<br>" );
        
        setValidNode(true);
        return sb.toString ();
    }  
    
    @Override
    public void wtite2CSD ( FileOutputStream fos ) {
        try{
            StringBuilder sb = new StringBuilder ();  
            sb.append("            <xmlTag> ").append(getXmlTag()).append("</xmlTag>\n");       
            fos.write ( sb.toString ().getBytes () );
            sb = new StringBuilder ();  
            sb.append("            <contentTag> ").append(getContentTag()).append("</contentTag>\n");       
            fos.write ( sb.toString ().getBytes () );
            sb = new StringBuilder ();  
            sb.append("            <columnFields> ").append(getColumnFields()).append("</columnFields>\n");       
            fos.write ( sb.toString ().getBytes () );
            sb = new StringBuilder ();  
            sb.append("            <startTag> ").append(getStartTag()).append("</startTag>\n");       
            fos.write ( sb.toString ().getBytes () );
            
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }  
    
    @Override
    public String prepareForCopy() {
        StringBuilder sb = new StringBuilder ();        
        try {
            sb.append("            <xmlTag> ").append(getXmlTag()).append("</xmlTag>\n");       
            sb.append("            <contentTag> ").append(getContentTag()).append("</contentTag>\n");       
            sb.append("            <columnFields> ").append(getColumnFields()).append("</columnFields>\n");       
            sb.append("            <startTag> ").append(getStartTag()).append("</startTag>\n");       
        } catch ( Exception ex ) { }
        return sb.toString ();
    }
    
    @Override
    public void showDialog(String type)
    {
        // A wait cursor is shown while the dialog is built and is restored to the default once
        // setVisible returns.
        Cursor cursor = new Cursor ( Cursor.WAIT_CURSOR );
        getParentView ().setCursor ( cursor );
        XmlSinkDialog m_dialog = new XmlSinkDialog ( parentView.getFrame (), true, this);
        m_dialog.setVisible ( true );

        cursor = new Cursor ( Cursor.DEFAULT_CURSOR );
        parentView.setCursor ( cursor );  
    }    
    @Override
    public void readFromCSD(Element n) 
    {
        // Node type Node.XMLTAPSINK matches the value set by both constructors.
        setNodeType(Node.XMLTAPSINK);
        setSinkMode ( Helper.getTagValue ( "sinkMode", n ) );
        // A saved nodeName is restored here, so createAssembly1 keeps it instead of deriving one
        // from nodeId.
        setNodeName ( Helper.getTagValue ( "nodeName", n ) );
        setXmlTag ( Helper.getTagValue ( "xmlTag", n ) );
        setContentTag ( Helper.getTagValue ( "contentTag", n ) );
        setColumnFields ( Helper.getTagValue ( "columnFields", n ) );
        setStartTag ( Helper.getTagValue ( "startTag", n ) );        
        // The saved output directory decides between the argument-path and fixed-path branches in
        // createAssembly and createDocument.
        setOutputDir ( Helper.getTagValue ( "outputdir", n ) );
        setTestDir ( Helper.getTagValue ( "testdir", n ) );
        setArgumentOrder ( Helper.getTagValue ( "argumentOrder", n ) );
        setFieldGroupPartition ( Helper.getTagValue ( "fieldGroupPartition", n ) );
        setIncomingFields(Helper.getTagValue ( "incomingFields", n ));
    }
    
}
