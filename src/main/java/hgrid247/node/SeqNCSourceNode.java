/*
 * Represents a canvas node that reads sequence files through a SeqNCTap, and turns its settings
 * into generated Java source, an HTML description and saved project XML. createAssembly walks the
 * canvas's source taps to find this node's path variable and default. It then emits a SeqNCScheme
 * declaration, a props lookup for the path, the Tap assignment and an input check, and registers
 * the imports these lines need. createDocument reads the argument order that createAssembly
 * stored. wtite2CSD and readFromCSD write and read the same four tags, and showDialog edits the
 * fields through SeqNCSourceDialog.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.SeqNCSourceDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.w3c.dom.Element;

public class SeqNCSourceNode extends HfsNode {

    /**
     * Chooses "Yes" or "No" as the first part of the second argument of the generated SeqNCScheme
     * constructor.
     */
    private boolean includeFile=false;
    /**
     * Emitted as a class literal, with ".class" added unless the name already ends with it; a name
     * starting with SeqNCInputFormat also adds that class's import.
     */
    private String classInputFormat="SeqNCInputFormat";
    /**
     * confName and confValue become the quoted second and third arguments of the generated
     * SeqNCTap, and are saved to the CSD but not included by prepareForCopy.
     */
    private String confName="";
    private String confValue = "";

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    public boolean isIncludeFile() {
        return includeFile;
    }

    public void setIncludeFile(boolean includeFile) {
        this.includeFile = includeFile;
    }

    public String getClassInputFormat() {
        return classInputFormat;
    }

    public void setClassInputFormat(String classInputFormat) {
        this.classInputFormat = classInputFormat;
    }

    /**
     * Node type Node.SEQNCSOURCE and type "SEQNCSOURCE" must match what readFromCSD and
     * createAssembly set again, so the three places need to change together.
     */
    public SeqNCSourceNode(){
         source=true;
        destination=false;
        // "line" becomes the first, quoted argument of the generated SeqNCScheme unless
        // incomingFields is changed later.
        incomingFields="line";
        setNodeType(Node.SEQNCSOURCE);
        setType("SEQNCSOURCE");
        label="SeqNC_Source";
    }


   public SeqNCSourceNode(String nodeName){
       super(nodeName);
       // The icon is resolved relative to this class, so binary.png must sit in this package's
       // resource folder.
       getImage().loadImage(SeqNCSourceNode.class.getResource("binary.png"), false);
       setImageName("binary.png");
        source=true;
        destination=false;
        incomingFields="line";
        setType("SEQNCSOURCE");
        label="SeqNC_Source";
        setNodeType(Node.SEQNCSOURCE);
    }


     @Override
     public String createAssembly(){
        // A disabled node emits no code but still counts as valid.
        if (!isEnabled()) {
            setValidNode(true);
            return "";
        }
        this.setNodeType(Node.SEQNCSOURCE);
        this.setSource(true);
        HGridCanvas hgcanvas=this.getParentView();
        Vector tapsource=hgcanvas.sourceGenerator.getTapSource();
        Vector tapSink=hgcanvas.sourceGenerator.getTapSink();
        String InputArgs="";
        String ASstart="";
        String hfsVarName="";
        String asstatement="";
        int i=0;
        HfsNode tmpNode;
        // The position comes from the canvas's mapHfsPos keyed by node ID; without an entry the
        // argument order is stored as an empty string.
        Integer tmp=(Integer) parentView.mapHfsPos.get(this.getID());
        if (tmp!=null){
            this.setArgumentOrder(tmp.intValue()+"");
        }else{
            this.setArgumentOrder("");
        }
        if (this.isSource()){
            // IDs are sorted in natural order and each node is fetched back from getMapHfs, so the
            // walk, and thus the counter i, does not depend on the Vector's order.
            ArrayList listHfs=new ArrayList();
            for (int a = 0; a < tapsource.size(); a++) {
                 listHfs.add(((HfsNode) tapsource.get(a)).getID());
            }
            Collections.sort(listHfs);
            for (int a = 0; a < tapsource.size(); a++) {
               tmpNode=(HfsNode)hgcanvas.getMapHfs().get(listHfs.get(a));
               // Trims the type of every source tap in place, not only this node's.
               tmpNode.setType(tmpNode.getType().trim());
               // i counts every tap with an argument path. A tap with a fixed input directory
               // still takes an inputPath slot but no argument, so it adds no parameter.
               if (tmpNode.getInputDir().equals("")){
                    // For this node with argument order "3", InputArgs becomes args[3] and the
                    // variable input_<hfsName>; the parameterCount and commandLine updates below
                    // run for every argument tap, not only this one.
                    if (tmpNode==this){
                      InputArgs="args["+this.getArgumentOrder()+"]";
                      ASstart="     inputPath["+i+"]=input_"+this.getHfsName()+";\n";
                      hfsVarName="input_"+this.getHfsName();
                    }
                    if (tmpNode.isHasArgumentPath()){
                           i++;
                           HGridWindow.parameterCount++;
                           HGridWindow.commandLine=HGridWindow.commandLine+"<"+tmpNode.getLabel().getText()+"> ";
                    }
               }else{
                    if (tmpNode==this){
                        // The fixed directory is emitted as a quoted literal, e.g. /data/in
                        // becomes "/data/in", with no escaping.
                        InputArgs="\""+tmpNode.getInputDir()+"\"";
                        ASstart="     inputPath["+i+"]=input_"+this.getHfsName()+";\n";
                        hfsVarName="input_"+this.getHfsName();
                    }
                    if (tmpNode.isHasArgumentPath()){
                        i++;
                    }
               }
            }
            
        }else{
          // Sink handling first counts the source taps that take an argument path, then walks the
          // sinks in sorted ID order and names the variable output_<hfsName>.
          for (int a = 0; a < tapsource.size(); a++) {
                tmpNode = (HfsNode) tapsource.get(a);
                if (tmpNode.isHasArgumentPath()) {
                    if(tmpNode.getInputDir().equals("")){
                       i++;
                       HGridWindow.parameterCount++;
                       HGridWindow.commandLine=HGridWindow.commandLine+"<"+tmpNode.getLabel().getText()+"> ";
                    }
                }  
          }
           ArrayList listHfs=new ArrayList();
            for (int a = 0; a < tapSink.size(); a++) {
                 listHfs.add(((HfsNode) tapSink.get(a)).getID());
            }
            Collections.sort(listHfs);
            for (int a = 0; a < tapSink.size(); a++) {
               tmpNode=(HfsNode)hgcanvas.getMapHfs().get(listHfs.get(a));
              if (tmpNode.getOutputDir().equals("")){
                    if (tmpNode==this){
                          InputArgs="args["+this.getArgumentOrder()+"]";
                          ASstart="     outputPath["+(i+a-i)+"]=output_"+this.getHfsName()+";\n";
                          hfsVarName="output_"+this.getHfsName();
                    }
                   if (tmpNode.isHasArgumentPath()&&tmpNode.getOutputDir().equals("")){
                           HGridWindow.parameterCount++;
                           HGridWindow.commandLine=HGridWindow.commandLine+"<"+tmpNode.getLabel().getText()+"> ";
                   }
              }else{
                   if (tmpNode==this){
                       if (!tmpNode.isOutputWithDate()){
                         InputArgs="\""+tmpNode.getOutputDir()+"\"";
                       }else{
                         // With outputWithDate the generated default is the directory plus "_"
                         // plus the result of timeNow2String() at run time.
                         InputArgs="\""+tmpNode.getOutputDir()+"\"+\"_\"+timeNow2String()";
                       }
                        ASstart="     outputPath["+(i+a-i)+"]=output_"+this.getHfsName()+";\n";
                        hfsVarName="output_"+this.getHfsName();
                    }
                   if (tmpNode.isHasArgumentPath()&&tmpNode.getOutputDir().equals("")){
                           HGridWindow.parameterCount++;
                           HGridWindow.commandLine=HGridWindow.commandLine+"<"+tmpNode.getLabel().getText()+"> ";
                   }
              }
            }
        }
        String isCompressed=(String)HGridWindow.mapFlowProperty.get("mapOutputCompressed");
        if (isCompressed.equals("Y")&&hfsVarName.startsWith("output_")){
        }
        asstatement="     Tap ";
        // Validity is cleared while the code is built and set again only at the end, so an
        // exception in between leaves the node invalid.
        this.setValidNode(false);
        // Generated line, e.g. String input_src=props.getProperty("input_src",args[3]); looks the
        // path up under its own variable name and falls back to InputArgs.
        ASstart="     String "+hfsVarName+"=props.getProperty(\""+hfsVarName+"\","+InputArgs+");\n";
        // mapIO records each path variable with its default expression.
        HGridWindow.mapIO.put(hfsVarName,InputArgs);
        Fields nodeFields = new Fields(this.getFields());
        String incomingScheme="seqNCScheme_"+this.getID();
        String varAS="";
        // A null or blank scheme class is replaced by "seqNCScheme"; the generated scheme variable
        // is still named seqNCScheme_<ID>.
        if (getSchemeClass()==null){
          this.setSchemeClass("");
        }
        if (this.getSchemeClass().trim().equals("")){
                 this.setSchemeClass("seqNCScheme");
        }
        // With includeFile false, classInputFormat "SeqNCInputFormat" and ID 7 this yields
        // SeqNCScheme seqNCScheme_7 = new SeqNCScheme("line",
        // "No,<delimiter>",SeqNCInputFormat.class,"");
        if (this.includeFile){
           if(this.classInputFormat.endsWith(".class")){
               varAS="     SeqNCScheme "+incomingScheme+" = new SeqNCScheme(\""+this.incomingFields+"\", \"Yes,"+delimiter+"\","+this.classInputFormat+",\""+"\");\n";
           }else{
               varAS="     SeqNCScheme "+incomingScheme+" = new SeqNCScheme(\""+this.incomingFields+"\", \"Yes,"+delimiter+"\","+this.classInputFormat+".class,\""+"\");\n";
           }
        } else{
           if(this.classInputFormat.endsWith(".class")){
                varAS="     SeqNCScheme "+incomingScheme+" = new SeqNCScheme(\""+this.incomingFields+"\", \"No,"+delimiter+"\","+this.classInputFormat+",\""+"\");\n";
           }else{
               varAS="     SeqNCScheme "+incomingScheme+" = new SeqNCScheme(\""+this.incomingFields+"\", \"No,"+delimiter+"\","+this.classInputFormat+".class,\""+"\");\n";
           }
        }
        // Only format names starting with SeqNCInputFormat get an import entry here.
        if (classInputFormat.startsWith("SeqNCInputFormat")){
            addToImportMap("SeqNCInputFormat","cascading.solusi247.tap.seqnc.SeqNCInputFormat");
         }

        addToImportMap("SeqNCScheme","cascading.solusi247.tap.seqnc.SeqNCScheme");
        asstatement=asstatement+getHfsName()+" = "+"new SeqNCTap"+"(";
        // Produces e.g. Tap src = new
        // SeqNCTap(seqNCScheme_7,"<confName>","<confValue>",input_src); with both conf values
        // quoted even when empty.
        asstatement=asstatement+incomingScheme+",\""+getConfName()+"\",\""+getConfValue()+"\","+hfsVarName+");\n";
        String label="";
        if (isEnabledCounter()){
           label="     "+this.getHfsName()+".setLabel(\""+this.getLabel().getText()+"\");\n";
        }
        // Order matters: the scheme and the path variable are declared before the Tap statement
        // that uses them, and the label call comes after it.
        asstatement=varAS+ASstart+asstatement+label;
        if (this.isSource()){
           // The generated program exits with status 1 when HdfsUtil.validInputPath rejects the
           // input path.
           asstatement=asstatement+"     if (!HdfsUtil.validInputPath("+hfsVarName+")){\n"
                        + "           System.exit(1);\n"
                        + "      }\n";
        }
        addToImportMap("SeqNCTap","cascading.solusi247.tap.seqnc.SeqNCTap");
        addToImportMap("Fields","cascading.tuple.Fields");
        setValidNode(true);
        return asstatement;

    }
 

     @Override
    public String createDocument() {
        
        StringBuilder asstatement = new StringBuilder();
        // Uses the argument order last stored on the node, which createAssembly sets, so it is
        // meaningful only once createAssembly has run.
        String argOrder = this.getArgumentOrder();
   	String dir=this.getInputDir().trim();
        String title=this.getLabel().getText();
        asstatement.append(getDescParagraph());
        asstatement.append("Sequence Source <b>"+title+"</b>");
        asstatement.append( " read input ");
        // A non-empty input directory is described instead of the argument number.
        if (!dir.equals("")){
            asstatement.append(" from folder"+dir);
        } else{
            asstatement.append( " from argument number "+argOrder+" ");
        }
        asstatement.append(" in form of Sequence File. Sequence file consists of Key-Value pair, where Key is the file-name and Value is content of file.");
        asstatement.append("<br><br>");
        this.setValidNode(true);
        return asstatement.toString();        
    }
    
     /**
      * A write failure is passed on to the caller as an unchecked exception. Values are written
      * unescaped.
      */
     @Override
     public void wtite2CSD(FileOutputStream stream) {
        try {
            // Tag names must match those read by readFromCSD.
            stream.write(("             <includeFile>" + isIncludeFile() + "</includeFile>\n").getBytes());
            stream.write(("             <classInputFormat>" + getClassInputFormat() + "</classInputFormat>\n").getBytes());
            stream.write(("             <confName>" +getConfName()+ "</confName>\n").getBytes());
            stream.write(("             <confValue>" +getConfValue()+ "</confValue>\n").getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

     @Override
     public String prepareForCopy() {

        StringBuilder reStr = new StringBuilder();

        try {
            // Only includeFile and classInputFormat are copied; an exception while building is
            // ignored and whatever was appended is returned.
            reStr.append( "             <includeFile>" + isIncludeFile() + "</includeFile>\n");
            reStr.append( "             <classInputFormat>" + getClassInputFormat() + "</classInputFormat>\n");
        } catch (Exception e) {
        }
        return reStr.toString();
    }

     @Override
    public void showDialog(String title){
        // The wait cursor is shown while the dialog is created, and the default cursor is restored
        // once setVisible returns.
        Cursor hourglassCursor = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);
        parentView.setCursor(hourglassCursor);        
        SeqNCSourceDialog tsd=new SeqNCSourceDialog(parentView.getFrame(), true, this);
        tsd.setVisible(true);
        Cursor normalCursor = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
        parentView.setCursor(normalCursor);

    }

    
     @Override
     public void readFromCSD(Element elm) {
         this.setNodeType(Node.SEQNCSOURCE);
         // new Boolean(String) yields true only for "true" in any letter case, so any other
         // decoded text or null gives false; confName and confValue are not passed through
         // decodeSign.
         this.setIncludeFile(new Boolean(Helper.decodeSign(Helper.getTagValue("includeFile", elm))));
         this.setClassInputFormat(Helper.decodeSign(Helper.getTagValue("classInputFormat", elm)));
         this.setConfName(Helper.getTagValue("confName", elm));
         this.setConfValue(Helper.getTagValue("confValue", elm));
         
    }


}
