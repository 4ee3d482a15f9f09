/*
 * Models a canvas node that reads HDFS input and turns its settings into Java source text.
 * createDocument writes an HTML sentence about the node. createAssembly first works out the node's
 * argument position, from the flow's position map or from a preceding HFS node. It then walks the
 * flow's source or sink taps in ID order to pick this node's path expression and variable name,
 * and finally emits a scheme, a property-backed path variable and a tap declaration. Along the way
 * it appends to the static HGridWindow.commandLine, HGridWindow.parameterCount and
 * HGridWindow.mapIO, and in a sub-flow to the sub-flow's commandLine and argument count, so each
 * call changes shared state. The combined and includeFile flags are written by wtite2CSD and
 * prepareForCopy and read back by readFromCSD.
 */
package hgrid247.node;

import hgrid247.HGridWindow;
import hgrid247.function.Fields;
import hgrid247.node.dialog.HfsSourceDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.w3c.dom.Element;

public class HfsSourceNode extends HfsNode {

    /**
     * When true, createAssembly replaces the configured scheme and file type with a CombineScheme
     * and a CombineTap.
     */
    private boolean combined=false;
    /**
     * Read only when combined is true; it chooses the "Yes," or "No," prefix that is passed
     * together with the delimiter to CombineScheme.
     */
    private boolean includeFile=false;
    public boolean isCombined() {
        return combined;
    }
    public void setCombined(boolean combined) {
        this.combined = combined;
    }

    public boolean isIncludeFile() {
        return includeFile;
    }

    public void setIncludeFile(boolean includeFile) {
        this.includeFile = includeFile;
    }

    /**
     * Marks the node as a source only and fixes node type Node.HFSSOURCE, which readFromCSD also
     * restores.
     */
    public HfsSourceNode() {
        this.source = true;
        this.destination = false;
        setType("HFSSOURCE");
        label = "Hfs_source";
        setNodeType(Node.HFSSOURCE);
    }
    
    /**
     * Unlike the no-argument constructor, this one passes the label text to the superclass and
     * loads the read icon from this class's own resources.
     */
    public HfsSourceNode(String labelText){
       super(labelText);
        getImage().loadImage(HfsSourceNode.class.getResource("ic_read.png"), false);
       setImageName("ic_read.png");
       this.source = true;
       this.destination = false;
       setType("HFSSOURCE");
       label = "Hfs_source";
       setNodeType(Node.HFSSOURCE);
    }

    @Override
    public String createDocument() {
        StringBuilder document=new StringBuilder();
        String strOrder=getArgumentOrder();
        // Because the directory is trimmed, a value of only spaces counts as empty, and the text
        // falls back to naming the argument number.
        String pathName=getInputDir().trim();
        
        String numberName=getLabel().getText();
        document.append(getDescParagraph());
        document.append("HFS Source <b>").append(numberName).append("</b>").append(" reads HDFS ");
        
        if (!pathName.equals("")){
            document.append(" from folder").append(pathName);
        }else{
            document.append(" from argument number ").append(strOrder).append(" line by line");
        }
        if (isCombined()){
            document.append(", as Combined Input.");
        }else{
            document.append(".");
        }
        
        document.append("<br><br>");
       // The description is marked valid whatever the path settings are.
       setValidNode(true);
       return document.toString();
    }
    @Override
    public String createAssembly() {
        // A disabled node contributes no code and is marked invalid.
        if (!isEnabled()){
            setValidNode(false);
            return "";
        }
       StringBuilder assembly=new StringBuilder();
       String schemeDeclare="";
       String tapDeclare="";
       String fieldDeclare="";
       String inputPath="";
       int countPath=0;
       
       StringBuilder assemblyInputPath=new StringBuilder();
       StringBuilder assemblyOutputPath=new StringBuilder();

        HGridCanvas tempGView=getParentView();
        Vector vcTapSource;
        Vector vcTapSink;
        // Taps come from the main canvas's source generator, unless the node belongs to a
        // sub-flow; then the sub-flow's own tap lists are used.
        if (this.getSubFlow()==null){
            vcTapSource=tempGView.sourceGenerator.getTapSource();
            vcTapSink=tempGView.sourceGenerator.getTapSink();
        }else{
            vcTapSource=this.getSubFlow().getTapSource();
            vcTapSink=this.getSubFlow().getTapSink();
        }
       
       
        String strRead="";
        String strPath="";
        Integer position=null;
        if (this.getSubFlow()==null){ //only exec this line if flow is the main flow
            position=(Integer)parentView.mapHfsPos.get(getID());
        }else{ //this.getSubFlow()!=null
            // A sub-flow node fed by an earlier HFS node reuses that node's argument order; if
            // that order does not parse as an integer, the exception is swallowed and position
            // stays null.
            ArrayList aHFS=getPrevHfs();
            if (aHFS.size()>0){
                try{
                    HfsNode hfsNodeParent=(HfsNode)aHFS.get(0);
                    String strOrder=hfsNodeParent.getArgumentOrder();
                    position=Integer.parseInt(strOrder);
                }catch(Exception e){
                }
            }else{
                // Without a preceding HFS node, the sub-flow map position is shifted by the
                // arguments the sub-flow view has already counted; for example, map position 1
                // with a count of 2 gives 3.
                position=(Integer)this.getSubFlow().mapHfsPos.get(getID());
                if (position!=null){
                    position+=this.getSubFlow().getSubFlowView().getArgumentCount();
                    // The sub-flow usage entry is <flow:label> on its own, or
                    // <flow:label=>next1=>next2> when following HFS nodes exist, listing each of
                    // them in order.
                    if (getNextHfs().isEmpty()){
                        getSubFlow().commandLine+="<"+getSubFlow().getFlowNameOnly()+":"+
                                this.getLabel().getText()+"> ";
                    }else{
                        String script=getSubFlow().commandLine;
                        script+="<"+getSubFlow().getFlowNameOnly()+":"+
                                this.getLabel().getText();
                        
                        int count=0;
                        while(count<getNextHfs().size()){
                            String nodeName=((HfsNode)getNextHfs().get(count)).getLabel().getText();
                            script+="=>"+nodeName;
                            count++;
                        }
                        getSubFlow().commandLine=script+"> ";
                    }
                }
                // The count is raised on every call that takes this branch, even when no map
                // position was found, so later nodes in the sub-flow are shifted by one more.
                getSubFlow().incArgumentCount();
            }
        }
       // The position is stored as a string so that strPath can embed it as args[n].
       if (position!=null){
          setArgumentOrder(position.intValue()+"");
       }else{
          setArgumentOrder("");
       }
                
       // For a source node, countPath counts the inputs before this node (in ID order) that have
       // an argument path, so this node's inputPath index is its rank among them; for example,
       // with argument-driven sources of IDs 3, 5 and 9, node 5 gets inputPath[1].
       if (isSource()){
            //sort by ID
            ArrayList aHfSource=new ArrayList();
            for (int i=0;i<vcTapSource.size();i++){
                HfsNode tempNode=(HfsNode)vcTapSource.get(i);
                aHfSource.add(tempNode.getID());
            }
            // Sorting the IDs, not the vector, makes the order independent of insertion; each ID
            // is then looked up in the HFS node map of the main canvas or of the sub-flow.
            Collections.sort(aHfSource);
            for (int i=0;i<vcTapSource.size();i++){
               HfsNode tempInput;
               if (getSubFlow()==null){
                   tempInput=(HfsNode)tempGView.getMapHfs().get(aHfSource.get(i));
               }else{
                   tempInput=(HfsNode)this.getSubFlow().getMapHfs().get(aHfSource.get(i));
               }
               // An empty input directory means the path comes from the command line as
               // args[order]; the variable is named input_<hfsName>, and inside a sub-flow
               // _<sub-flow order> is appended.
               if (tempInput.getInputDir().equals("")){
                   if (tempInput==this){
                        strPath="args["+getArgumentOrder()+"]";
                        if (this.getSubFlow()!=null){
                            assemblyInputPath.append("     inputPath[").append(countPath).append("]=input_").append(getHfsName()).append("_").append(getSubFlow().getOrder()).append(";\n");

                            strRead="input_"+this.getHfsName()+"_"+getSubFlow().getOrder();
                        }else{
                            assemblyInputPath.append("     inputPath[").append(countPath).append("]=input_").append(getHfsName()).append(";\n");
                            strRead="input_"+this.getHfsName();
                        }
                   }
                   // Every argument-driven source tap in the list is counted here, not only this
                   // node, and its label is added to the global usage string.
                   if (tempInput.isHasArgumentPath()){
                       countPath++;
                       HGridWindow.parameterCount++;
                       // Only argument-driven inputs appear in the usage string.
                       HGridWindow.commandLine+="<"+tempInput.getLabel().getText()+"> ";
                   }
               }else{
                   // A fixed input directory becomes a quoted string literal that serves as the
                   // default path.
                   if (tempInput==this){
                        strPath="\""+tempInput.getInputDir()+"\"";
                        if (this.getSubFlow()!=null){
                            assemblyInputPath.append("     inputPath[").append(countPath).append("]=input_").append(getHfsName()).append("_").append(getSubFlow().getOrder()).append(";\n");

                            strRead="input_"+this.getHfsName()+"_"+getSubFlow().getOrder();
                        }else{
                            assemblyInputPath.append("     inputPath[").append(countPath).append("]=input_").append(getHfsName()).append(";\n");
                            strRead="input_"+this.getHfsName();
                        }
                   }
                   if (tempInput.isHasArgumentPath()){
                       countPath++;
                   }
               }
            }
       }else{
            // A node that is not a source is handled as a sink. Argument-driven source taps are
            // counted first, then sink taps are walked in ID order and looked up in the main
            // canvas's map.
            for (int i=0;i<vcTapSource.size();i++){
                HfsNode tempInput=(HfsNode)vcTapSource.get(i);
                
                if (tempInput instanceof HfsNode){
                    if (tempInput.getInputDir().equals("") && tempInput.isHasArgumentPath()){
                        countPath++;
                        HGridWindow.parameterCount++;
                        HGridWindow.commandLine+="<"+tempInput.getLabel().getText()+"> ";
                    }
                }
            }
            ArrayList aHfSource=new ArrayList();
            for (int i=0;i<vcTapSink.size();i++){
                HfsNode tempNode=(HfsNode)vcTapSink.get(i);
                aHfSource.add(tempNode.getID());
            }
            Collections.sort(aHfSource);
            
            for (int i=0;i<vcTapSink.size();i++){
                HfsNode tempOutput=(HfsNode)tempGView.getMapHfs().get(aHfSource.get(i));
                if (tempOutput.getOutputDir().equals("")){
                   if (tempOutput==this){
                        strPath="args["+getArgumentOrder()+"]";
                        assemblyOutputPath.append("     outputPath[").append(i+countPath-countPath).append("]=output_").append(getHfsName()).append(";\n");
                        strRead="output_"+this.getHfsName();
                   }
                   if (tempOutput instanceof HfsNode){
                       if (tempOutput.getOutputDir().equals("") && tempOutput.isHasArgumentPath()){
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine+="<"+tempOutput.getLabel().getText()+"> ";
                       }
                    }
                }else{
                   if (tempOutput==this){
                       // With output-with-date set, the generated default path adds an underscore
                       // and the result of timeNow2String() at run time.
                       if (!tempOutput.isOutputWithDate()){
                        strPath="\""+tempOutput.getOutputDir()+"\"";
                       }else{
                        strPath="\""+tempOutput.getOutputDir()+"\"+\"_\"+timeNow2String()";
                       }
                        assemblyOutputPath.append("     outputPath[").append(i+countPath-countPath).append("]=output_").append(this.getHfsName()).append(";\n");
                        strRead="output_"+this.getHfsName();
                   }
                   if (tempOutput instanceof HfsNode){
                       if (tempOutput.getOutputDir().equals("") && tempOutput.isHasArgumentPath()){
                            HGridWindow.parameterCount++;
                            HGridWindow.commandLine+="<"+tempOutput.getLabel().getText()+"> ";
                       }
                    }
                }
            }
       }
       
       getScheme();
       setValidNode(false);
       String objName=strRead;
       // The field list is wrapped so that TextDelimited and SequenceFile can emit a field
       // declaration and refer to it by instance name.
       Fields vcFields=new Fields(getFields());
       
       String textLineName="";
       // The scheme variable is textLine_<id>; inside a sub-flow the sub-flow order is appended,
       // matching the suffix on the path and tap names.
       if (this.getSubFlow()==null){
            textLineName="textLine_"+getID();
       }else{ //this.getSubFlow()!=null
            textLineName="textLine_"+getID()+"_"+getSubFlow().getOrder();
       }
       // A missing or blank scheme class falls back to TextLine, which needs no field declaration.
       if (getSchemeClass()==null || getSchemeClass().trim().equals("")){
            setSchemeClass("TextLine");
       }
       if (getSchemeClass().equals("TextLine")){
            // inputPath is still empty here, so the generated call takes no arguments, as in new
            // TextLine().
            schemeDeclare="     TextLine "+textLineName+" = new TextLine("+inputPath+");\n";
            addToImportMap("TextLine","cascading.scheme.hadoop.TextLine");
       }else if (getSchemeClass().equals("TextDelimited")){
          fieldDeclare=vcFields.createInstance();
          schemeDeclare="     TextDelimited "+textLineName+" = new TextDelimited("+
                  vcFields.getInstanceName()+",\""+delimiter+"\");\n";
          addToImportMap("TextDelimited","cascading.scheme.hadoop.TextDelimited");
       }else if (getSchemeClass().equals("SequenceFile")){
          fieldDeclare=vcFields.createInstance();
          schemeDeclare="     SequenceFile "+textLineName+" = new SequenceFile("+ vcFields.getInstanceName()+");\n";
          addToImportMap("SequenceFile","cascading.scheme.hadoop.SequenceFile");
       }
       
       // The path can be overridden by a property of the same name; strPath is the default.
       String strRef="     String "+objName+"=props.getProperty(\""+objName+"\","+strPath+");\n";
        
        // Records each path variable name together with its default expression.
        HGridWindow.mapIO.put(objName,strPath);
       String extraString="";
       if (isSource() && getPrevHfs().isEmpty()){
          extraString="     if (ignoreInvalidPath.equals(\"Yes\")){\n";
          extraString+="        String extID=getExternalID(args);\n";
          extraString+="        if ("+objName+".contains(\",\")){\n";
          extraString+="            "+objName+"=HdfsUtil.getValidInputPath("+objName+",MyClass.class.getName()+\".invalid_file.log\",extID"+");\n";
          extraString+="         }else if ("+objName+".startsWith(\"?\")){\n";
          extraString+="            if (!HdfsUtil.validInputRefPath("+objName+")){\n";
          extraString+="                 System.exit(1);\n";
          extraString+="             }\n";
          extraString+="            "+objName+"=HdfsUtil.getValidRefInputPath("+objName+",MyClass.class.getName()+\".invalid_file.log\",extID"+");\n";
          extraString+="         }else if (!HdfsUtil.validInputPath("+objName+")){\n";
          extraString+="            System.exit(1);\n";
          extraString+="         }\n";
          extraString+="     }else{\n";
          
          extraString+="         if (!HdfsUtil.validInputPath("+objName+")){\n";
          extraString+="            System.exit(1);\n";
          extraString+="         }\n";
          extraString+="     }\n";
       }
       
        String counterImpl="";
        // In the main flow the tap variable is named getHfsName(); in a sub-flow it gets
        // _<sub-flow order>, in line with strRead.
        if (this.getSubFlow()==null){
            // Combined mode overrides the scheme chosen above with CombineScheme("line",
            // "<Yes|No>,<delimiter>") and wraps the path in a CombineTap; for example, includeFile
            // with a comma delimiter gives "Yes,,".
            if (combined){
               String strIncludeFile="";
               if (includeFile){
                   strIncludeFile="Yes,"+this.delimiter;
               }else{
                   strIncludeFile="No,"+this.delimiter;
               }
               schemeDeclare="     CombineScheme "+textLineName+" = new CombineScheme("+    "\"line\",\""+strIncludeFile+"\");\n";
               tapDeclare="     Tap "+this.getHfsName()+";\n         "+
                  this.getHfsName()+" = new "+" CombineTap"+"("+
                  textLineName+", "+objName+");\n";
            }else{
               // Otherwise the tap class is the node's file type, which is registered below in the
               // import map under cascading.tap.hadoop.
               tapDeclare="     Tap "+this.getHfsName()+";\n         "+
                  this.getHfsName()+" = new "+this.getFileType()+"("+
                  textLineName+", "+objName+");\n";
            }
            // With counters enabled, the generated code sets the tap's label to the node's visible
            // label text.
            if (this.isEnabledCounter()){
                counterImpl="       "+this.getHfsName()+".setLabel("+  "\""+this.getLabel().getText()+"\");"+"\n";
            }
        }else{
            if (combined){
               String strIncludeFile="";
               if (includeFile){
                   strIncludeFile="Yes,"+this.delimiter;
               }else{
                   strIncludeFile="No,"+this.delimiter;
               }
               schemeDeclare="     CombineScheme "+textLineName+" = new CombineScheme("+    "\"line\",\""+strIncludeFile+"\");\n";
               tapDeclare="     Tap "+this.getHfsName()+"_"+this.getSubFlow().getOrder()+";\n         "+
                  this.getHfsName()+"_"+this.getSubFlow().getOrder()+" = new "+" CombineTap"+"("+
                  textLineName+", "+objName+");\n";
            }else{
                tapDeclare="     Tap "+this.getHfsName()+"_"+this.getSubFlow().getOrder()+";\n         "+
                   this.getHfsName()+"_"+this.getSubFlow().getOrder()+" = new "+this.getFileType()+"("+
                   textLineName+", "+objName+");\n";
            }
            if (this.isEnabledCounter()){
                counterImpl="       "+this.getHfsName()+"_"+this.getSubFlow().getOrder()+".setLabel("+  "\""+this.getLabel().getText()+"\");"+"\n";
            }
        }
        
        String v1=fieldDeclare;
        String v2=schemeDeclare;
        String v4=strRef;
        String v5=tapDeclare;
        String v6=counterImpl;
        // The order matters in the generated code: the field declaration and scheme come before
        // the path variable, and the tap that uses both comes before its label call.
        assembly.append(v1).append(v2).append(v4).append(v5).append(v6);
        addToImportMap(this.getFileType(),"cascading.tap.hadoop."+this.getFileType());
        addToImportMap("Tap","cascading.tap.Tap");
        addToImportMap("CombineTap","cascading.solusi247.tap.combine.*");
        
       setValidNode(true);
       return assembly.toString();
    }
    /**
     * Writes only the two flags, as indented XML elements; any I/O failure is rethrown as an
     * unchecked exception.
     */
    @Override
    public void wtite2CSD(FileOutputStream fstream) {
        try{
            String text="";
            text+="             "+"<combined>"+isCombined()+"</combined>"+"\n";
            fstream.write(text.getBytes());
            text="             "+"<includeFile>"+isIncludeFile()+"</includeFile>"+"\n";
            fstream.write(text.getBytes());
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Builds the same two elements as wtite2CSD, returned as a string instead of written to a
     * stream.
     */
    @Override
    public String prepareForCopy(){
        StringBuilder strResult=new StringBuilder();
        try{
            strResult.append("             "+"<combined>"+isCombined()+"</combined>"+"\n");
            strResult.append("             "+"<includeFile>"+isIncludeFile()+"</includeFile>"+"\n");
        }catch(Exception ex){
        }
        return strResult.toString();
    }
    /**
     * The wait cursor covers only the construction of the dialog; it is reset before the dialog is
     * shown.
     */
    @Override
    public void showDialog(String strName) {
        Cursor curs = new Cursor(Cursor.WAIT_CURSOR);
        parentView.setCursor(curs);
        HfsSourceDialog hfs=new HfsSourceDialog(parentView.getFrame(),true,this);
        this.setVisible(true);
        curs = new Cursor(Cursor.DEFAULT_CURSOR);
        parentView.setCursor(curs);
        hfs.setVisible(true);
    }
    /**
     * A null combined value gives false, and Boolean.valueOf turns any text other than "true"
     * (ignoring case) into false; includeFile goes through new Boolean(String), which likewise
     * gives false for null or other text.
     */
    @Override
    public void readFromCSD(Element eNode){
        setNodeType(Node.HFSSOURCE);
        String strCombined=Helper.decodeSign(Helper.getTagValue("combined",eNode));
       if (strCombined==null){
           setCombined(false);
       }else{
           setCombined(Boolean.valueOf(strCombined).booleanValue());
       }
        this.setIncludeFile(
           new Boolean(Helper.decodeSign(Helper.getTagValue("includeFile",eNode))).booleanValue());
    }
}
