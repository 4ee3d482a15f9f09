/*
 * Generates, as text, the Java source of a Cascading job class for Hadoop, built from the nodes on
 * an HGridCanvas and from static tables held by HGridWindow. generateJavaClass assembles the whole
 * class: imports from getImportDeclaration, a caller-supplied flow body (the text that
 * createFlowSource produces), filter instances, the execution-plan method from getFlow, the
 * helpers from functionSetArgs, and the generated output-format, input-format and pack classes.
 * The tap lists (getTapSource, getTapSink) and the transform chains (chainTransformInstance) feed
 * these builders. Most methods only read canvas.mapHfs, mapFlow, mapCollector and the HGridWindow
 * maps. A few write state: collector labels are coloured, sub-flow reference counts rise, and
 * createHfsPosition rebuilds canvas.mapHfsPos.
 */
package hgrid247.node;

import com.meltebex.license.MiscUtils;

import hgrid247.HGridWindow;
import hgrid247.editor.FlowProperty;
import hgrid247.function.Filter;
import hgrid247.subgraph.editor.SubFlowView;
import hgrid247.transform.TransformInfo;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SourceGenerator {
    /**
     * Canvas whose node maps (mapHfs, mapFlow, mapCollector, mapHfsPos) and flow properties every
     * instance method reads; it is set once by the constructor.
     */
    private HGridCanvas canvas;
    /**
     * Printed in the banner of every generated main method, so the generated job reports this
     * value rather than anything read at run time.
     */
    private String version="2.3.2";
    /**
     * Keeps the canvas reference only; nothing is read from it until a generator method is called,
     * so the canvas may still be filling when this object is built.
     */
    public SourceGenerator(HGridCanvas pCanvas) {        
        canvas=pCanvas;
    }
    
    /**
     * Builds the body of the generated run method for a job wired through a FlowDef. It emits the
     * FlowDef, the listener setup, the command-line checks and the cascade start. The text refers
     * to flowConnector, args, logpath, logLoc and other members that generateJavaClass declares,
     * so it only compiles inside that class.
     */
    public String createFlowSource(){
        String result="";
        String ref="";
        // Source taps in the order given by getTapSource; memory taps are never among them.
        Vector vTapSource=getTapSource();
        int tapCount;
        // With more than one source tap, each tap whose next pipe exists becomes one sources.put
        // line keyed by the pipe name; a tap with no next pipe is left out.
        if ((tapCount=vTapSource.size())>1){
            result=result+"     Map<String,Tap> sources=new HashMap<String,Tap>();\n";
            for (int i=0; i<tapCount; i++){
                Object objTap=vTapSource.get(i);
                HfsNode hfsNode=(HfsNode)objTap;
                PipeNode pipe;
                if ((pipe=hfsNode.getNextPipe())!=null){
                    result=result+"     sources.put(\""+pipe.getPipeName()+"\", "+hfsNode.getHfsName()+ ");\n";
                }
            }

        }else if (tapCount==1){
            // A single source tap is referred to by its own name and needs no map.
            HfsNode hfsNode=(HfsNode)vTapSource.get(0);
            ref=hfsNode.getHfsName();
        }
        
        // getTapSink lists only enabled destination taps, in the iteration order of the mapHfs key
        // set.
        Vector vTapSink=getTapSink();
        int sinkCount;
        // For several sinks, pipe names and tap names are collected in matching order, so that
        // Cascades.tapsMap pairs the i-th pipe with the i-th tap; for example p1 with t1 and p2
        // with t2 give Pipe.pipes(p1, p2),Tap.taps(t1, t2).
        if ((sinkCount=vTapSink.size())>1){
            String tempPipe="Pipe.pipes(";
            String tempTap="Tap.taps(";
            for (int i=0; i<sinkCount; i++){
                HfsNode hfsNode=(HfsNode)vTapSink.get(i);
                PipeNode pipe=hfsNode.getPrevPipe();
                // A sink whose previous pipe is disabled is skipped, so neither its pipe nor its
                // tap is listed.
                if (pipe!=null && !pipe.isEnabled()) continue;
                // Every entry but the last is followed by ", "; the last entry is appended bare,
                // and only when its pipe exists.
                if (i<sinkCount-1){
                    tempPipe=tempPipe+pipe.getName()+", ";
                    tempTap=tempTap+hfsNode.getHfsName()+", ";
                    ref = ref+pipe.getName()+", ";
                }else{
                    if (pipe!=null){
                        tempPipe=tempPipe+pipe.getName();
                        tempTap=tempTap+hfsNode.getHfsName();
                        ref = ref+pipe.getName();
                    }
                }
            }
            // The closing brackets are added after the loop, so even an empty selection yields
            // well-formed Pipe.pipes() and Tap.taps() calls.
            tempPipe=tempPipe+")";
            tempTap=tempTap+")";
            result=result+"     Map<String, Tap> sinks = Cascades.tapsMap( "+tempPipe+","+tempTap+");\n";
        }else if (sinkCount==1){
            HfsNode hfsNode=(HfsNode)vTapSink.get(0);
            PipeNode pipe=hfsNode.getPrevPipe();
            if (pipe!=null && hfsNode!=null){
                ref=hfsNode.getHfsName();
                ref = ref+pipe.getName();
            }
        }                
        
        // The FlowDef text is built separately and becomes the start of the returned result.
        String auxFlow = "      FlowDef flowDef=new FlowDef();\n";
        
        auxFlow = auxFlow + "      flowDef.setName(\"myFlowHGrid247\");\n";
        
        // Each mapSource value is a StringBuilder of entries separated by ':', and each entry has
        // two parts separated by '|'. The second part is emitted as the first argument, so
        // "hfs1|pipeA:hfs2|pipeB" gives addSource(pipeA,hfs1) and addSource(pipeB,hfs2).
        for(Iterator iter=HGridWindow.mapSource.values().iterator(); iter.hasNext();){
            StringBuilder tipe = (StringBuilder)iter.next();
            String[] temp = tipe.toString().split(":");
            
            for (int i=0; i<temp.length; i++){
                // The bar is escaped because String.split takes a regular expression, in which an
                // unescaped '|' would match the empty string between every pair of characters.
                String[] temp2 = temp[i].split("\\|");
                auxFlow = auxFlow + "      flowDef.addSource(" + temp2[1] + "," + temp2[0] + ");\n";
            }
        }
        
        // Sink entries use the same two-part format as sources, with the parts swapped in the same
        // way, and each becomes an addTailSink call.
        for(Iterator iter=HGridWindow.mapSink.values().iterator(); iter.hasNext();){
            StringBuilder tipe = (StringBuilder)iter.next();
            String[] temp = tipe.toString().split(":");
            
            for (int i=0; i<temp.length; i++){
                String[] temp2 = temp[i].split("\\|");
                auxFlow = auxFlow + "      flowDef.addTailSink(" + temp2[1] + "," + temp2[0] + ");\n";
            }
        }
        
        // Checkpoint entries use the same "a|b:c|d" format and become addCheckpoint calls.
        for(Iterator iter=HGridWindow.mapCheckPoint.values().iterator(); iter.hasNext();){
            StringBuilder tipe = (StringBuilder)iter.next();
            String[] temp = tipe.toString().split(":");
            
            for (int i=0; i<temp.length; i++){
                String[] temp2 = temp[i].split("\\|");
                auxFlow = auxFlow + "      flowDef.addCheckpoint(" + temp2[1] + "," + temp2[0] + ");\n";
            }
        }
        
        // Debug entries hold raw names; the generated call prefixes them, so "x|y" becomes
        // addTailSink(pipe_y,hfsTap_x), and variables with those prefixes must exist in the
        // generated code.
        for(Iterator iter=HGridWindow.mapDebug.values().iterator(); iter.hasNext();){
            StringBuilder tipe = (StringBuilder)iter.next();
            String[] temp = tipe.toString().split(":");
            
            for (int i=0; i<temp.length; i++){
                String[] temp2 = temp[i].split("\\|");
                auxFlow = auxFlow + "      flowDef.addTailSink(pipe_" + temp2[1] + ",hfsTap_" + temp2[0] + ");\n";
            }
        }

        
        // The leading newline separates the FlowDef block from whatever the caller placed before
        // this text.
        auxFlow = "\n"+auxFlow;
        
        // the flow is connected through the FlowDef; the source and sink maps above are not emitted
        result = auxFlow + "     Flow flow = flowConnector.connect(flowDef);\n";
        // The job configuration is read and cast to JobConf only when it is one; the job tracker
        // value it reads is not used further in the emitted code.
        result=result+"   Object cObj=flow.getConfig();\n";
        result=result+"   if (cObj instanceof JobConf){\n";
        result=result+"      String jtName=((JobConf)cObj).get(\"mapred.job.tracker\");\n";
        result=result+"     // System.out.println(\"===================\"+jtName);\n";
        result=result+"    }\n";
        // graphFlowListener is declared here; generateJavaClass emits
        // graphFlowListener.stopThread() and getMessage() after the flow text, so this declaration
        // must stay in the returned string.
        result = result +"\n     GraphFlowListener graphFlowListener =new GraphFlowListener();\n";
        result = result +"     graphFlowListener.setMapFlow(getMapFlow());\n";
        result = result +"     try{\n";
        result = result +"         graphFlowListener.setLogPath(logpath);\n";
        // Log settings sit inside a try block whose catch is empty, so a null logLoc in the
        // generated class disables HDFS logging instead of failing the run.
        result = result +"         if (logLoc.equals(\"HDFS\")){\n";
        result = result +"              graphFlowListener.setHdfsLog(true);\n";
        result = result +"         }\n";
        result = result +"     }catch(Exception e){}\n";        
        result = result +"     graphFlowListener.setDisplayGraph(displayGraph);\n";
        result = result +"     graphFlowListener.setAction2InputDir(action2InputDir);\n";
        result = result +"     graphFlowListener.setJobtrackerURL(jobtrackerURL);\n";        
        result = result +"     graphFlowListener.setInputOutputPath(inputPath,outputPath);\n";
        result = result +"     graphFlowListener.setLogger(log);\n";    
        // The emitted argument handling runs only when args is not null; every index in it is
        // computed now, from the parameter and reference counts at generation time.
        result = result +"     if(args!=null){\n";
        // One pass per reference argument. For example, with parameterCount 3 and two references,
        // args[3] and args[4] are checked.
        result = result +"        for (int i=0; i<"+HGridWindow.mapOrderRef.size()+"; i++){\n";
        // getExcludeArgument opens an if that skips listed argument indexes, and getExcludeClose
        // at the end of the loop body supplies the matching brace; the two must stay paired or the
        // generated braces no longer balance.
        result = result +"            "+getExcludeArgument()+"\n";
        // A reference argument naming a path that does not exist ends the generated program with
        // exit status 0 before the flow runs.
        result = result +"               if (!checkReference(args[("+HGridWindow.parameterCount+"+i)])){\n";
        result = result +"                 System.exit(0);\n";
        result = result +"              }\n";
        result = result +"            "+getExcludeClose();
        result = result +"        }\n";
        // The last command-line argument is always taken as the name node, so callers of the
        // generated job must put it last.
        result = result +"        if(args.length>0){\n";
        result = result +"           graphFlowListener.setNameNode(args[args.length-1]);\n";
        result = result +"        }\n";
        // Arguments past the parameters and references are scanned for an external ID. One without
        // '=' that does not start with "-D" is taken, and the last such argument wins. For
        // example, with 3 parameters and 2 references, args[5] onward are scanned.
        result = result +"        if (args.length>"+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+"){\n";
        result = result +"           for (int i="+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+";i<args.length; i++){\n";
        result = result +"              if(!args[i].contains(\"=\") && !args[i].startsWith(\"-D\")){\n";
        result = result +"                 externalID=args[i];\n";
	    result = result +"                 graphFlowListener.setExternalID(externalID);\n";
        result = result +"              }\n";
        result = result +"           }\n";
        result = result +"        }\n";
        result = result +"    }\n";        
        // MyClass is a fixed name here, so the generated job compiles only where a class of that
        // name exists.
        result=result+"     graphFlowListener.setCascadeClass(MyClass.class);\n";
        result=result+"     flow.addListener(graphFlowListener);\n\n";
        // Collector assemblies are inserted after the listener is attached and before the cascade
        // is connected, so any variables they declare exist before cascade.complete() runs.
        result=result+getCollectionInstance();
        // A new CascadeConnector is built inline here, while the flow-name variant uses the
        // cascadeConnector variable that generateJavaClass declares.
        result=result+"     Cascade cascade = new CascadeConnector().connect(flow);\n\n";
        result=result+"     cascade.complete();\n";
        return result;
    }

    /**
     * Builds the opening of an if statement that excludes every key of mapArgument from the
     * generated reference loop. Keys 2 and 5, for example, give "if ((i!=2)&&(i!=5)){". An empty
     * map gives the empty string, so no if is emitted at all.
     */
    private String getExcludeArgument(){
        String result="";
        Set keys=HGridWindow.mapArgument.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            Integer key=(Integer)iter.next();
            // The first key opens the condition with two brackets; each later key is joined with
            // && and needs no extra bracket.
            if (result.equals("")){
                result="if ((i!="+key+")";
            }else{
                result=result+"&&(i!="+key+")";
            }
        }
        // The final ")" closes the outer bracket opened with the first key, and "{" starts the
        // guarded block.
        if (!result.equals("")){
            result=result+"){";
        }
        return result;
    }
    
    /**
     * Returns the text that closes the block getExcludeArgument opened. It rebuilds that string
     * only to learn whether a block was opened at all, so the two stay in step as long as
     * mapArgument does not change between the calls.
     */
    private String getExcludeClose(){
        String close=getExcludeArgument();
        // An empty exclusion means no if was opened, so only a line break is returned.
        if (close.equals("")){
            return "\n";
        }else{
            return "}\n";
        }
    }
    
    /**
     * Builds the run body for a flow connected by name, with a source reference, a sink reference
     * and the tail pipes. It then adds job-configuration tweaks, the listener and the cascade. The
     * flow variable is named flow_<flowName>, so several bodies with different names can live in
     * one class. The tap lists used are still the unfiltered ones.
     */
    public String createFlowSource(String flowName){
        String result="";
        String ref="";
        String sourceRef="";
        String sinkRef="";
        Vector vTapSource=getTapSource();
        int tapCount;
        // Several source taps are gathered into a map named sources, which then becomes the source
        // argument of connect.
        if ((tapCount=vTapSource.size())>1){
            result=result+"     Map<String,Tap> sources=new HashMap<String,Tap>();\n";
            for (int i=0; i<tapCount; i++){
                Object objTap=vTapSource.get(i);
                HfsNode hfsNode=(HfsNode)objTap;
                PipeNode pipe;
                if ((pipe=hfsNode.getNextPipe())!=null){
                    result=result+"     sources.put(\""+pipe.getPipeName()+"\", "+hfsNode.getHfsName()+ ");\n";
                }
            }
            // sourceRef remains empty when there is no source tap, and the emitted connect call
            // then has an empty first argument.
            sourceRef="sources";

        }else if (tapCount==1){
            HfsNode hfsNode=(HfsNode)vTapSource.get(0);
            sourceRef=hfsNode.getHfsName();
        }
        
        Vector vTapSink=getTapSink();
        int sinkCount;
        // Several sinks are paired pipe to tap through Cascades.tapsMap, as in the other variant;
        // ref collects the tail pipe names used as the fourth argument of connect.
        if ((sinkCount=vTapSink.size())>1){
            String tempPipe="Pipe.pipes(";
            String tempTap="Tap.taps(";
            for (int i=0; i<sinkCount; i++){
                HfsNode hfsNode=(HfsNode)vTapSink.get(i);
                PipeNode pipe=hfsNode.getPrevPipe();
                // Disabled sink pipes are skipped, and this can leave a trailing ", " on the lists
                // when the last sink is skipped.
                if (!pipe.isEnabled()) continue;
                // Entries other than the last get a trailing separator, as in createFlowSource().
                if (i<sinkCount-1){
                    tempPipe=tempPipe+pipe.getName()+", ";
                    tempTap=tempTap+hfsNode.getHfsName()+", ";
                    ref = ref+pipe.getName()+", ";
                }else{
                    tempPipe=tempPipe+pipe.getName();
                    tempTap=tempTap+hfsNode.getHfsName();
                    ref = ref+pipe.getName();
                }
            }
            // Removes the separator left when the last sink was skipped. For example, t1 with
            // enabled p1 and t2 with disabled p2 leave "Pipe.pipes(p1, ", which becomes
            // "Pipe.pipes(p1". Tap and ref lists are trimmed at the same time, so all three stay
            // aligned.
            if (tempPipe.endsWith(", ")){
                tempPipe=tempPipe.substring(0,tempPipe.length()-2);
                tempTap=tempTap.substring(0,tempTap.length()-2);
                ref=ref.substring(0,ref.length()-2);
            }
            tempPipe=tempPipe+")";
            tempTap=tempTap+")";
            // The sinks map is declared before the connect call that refers to it by name.
            result=result+"     Map<String, Tap> sinks = Cascades.tapsMap( "+tempPipe+","+tempTap+");\n";
            sinkRef="sinks";
        }else if (sinkCount==1){
            HfsNode hfsNode=(HfsNode)vTapSink.get(0);
            PipeNode pipe=hfsNode.getPrevPipe();
            sinkRef=hfsNode.getHfsName();
            ref = ref+pipe.getName();
        }                
        
        // The leading newline keeps the emitted map declarations off the end of the caller's
        // preceding line.
        result = "\n"+result;
        // Builds the connect call that creates the flow, using the fixed flow name
        // "myFlowHGrid247" and the three references prepared above.
        result = result + "     Flow flow_"+flowName+" = flowConnector.connect(\"myFlowHGrid247\","+sourceRef+","+sinkRef+","+ref+");\n";
        result = result+"      try{\n";
        // The reducer count is applied only when reducerNumber parses as a positive integer; a
        // parse failure is swallowed and the job default stays.
        result = result +"          int rn=Integer.parseInt(reducerNumber);\n";
        result = result +"          if (rn>0)\n";
        result = result +"             flow_"+flowName+".getJobConf().setNumReduceTasks(rn);\n";
        result = result +"      }catch(Exception ex){}\n";
        // The codec class is written into the source from canvas.flowProperty.compresstype at
        // generation time. An empty compresstype therefore yields ".class", which does not
        // compile, so a compression type must be set whenever map output compression can be turned
        // on.
        result = result +"      if (compressOutput.equals(\"Y\")){\n";
        result = result +"          //flow.getJobConf().setBoolean(\"mapred.output.compress\", true);\n";
        result = result +"          flow_"+flowName+".getJobConf().setCompressMapOutput(true);\n";
        result = result +"          //flow_"+flowName+".getJobConf().setClass(\"mapred.output.compression.codec\","+canvas.flowProperty.compresstype+".class,CompressionCodec.class);\n";
        result = result + "          flow_"+flowName+".getJobConf().setClass(\"mapred.output.compression.codec\","+canvas.flowProperty.compresstype+".class,CompressionCodec.class);\n";
        result = result +"             //Helper.debug(this.getClass(),\"Map output Compressed\");\n";
        result = result +"      }\n";  
        // JVM reuse at -1 is set here only when reuseJVM is "Y"; the same setting is emitted again
        // unconditionally a few lines later.
        result = result +"      if (reuseJVM.equals(\"Y\")){\n";
        result = result +"          flow_"+flowName+".getJobConf().setInt(\"mapred.job.reuse.jvm.tasks\",-1);\n";
        result = result +"      }\n";
        // jobConfiguration holds "key,value" pairs separated by ';'; pairs without a comma are
        // ignored. For example, "a,1;b;c,2" sets a=1 and c=2.
        result = result +"      String[] arrConfig=jobConfiguration.split(\";\");\n";
        result = result +"      for (int i=0; i<arrConfig.length; i++){\n";
        result = result +"         String[] myConfig=arrConfig[i].split(\",\");\n";
        result = result +"         if (myConfig.length>1){\n";
        result = result +"             flow_"+flowName+".getJobConf().set(myConfig[0],myConfig[1]);\n";
        result = result +"         }\n";
        result = result +"      }\n";
        // This line always sets JVM reuse to -1, whatever reuseJVM holds.
        result = result +"      flow_"+flowName+".getJobConf().setInt(\"mapred.job.reuse.jvm.tasks\",-1);\n";
        result = result+"      try{\n";
        // The map count is applied only when mapNumber parses to a value above zero, in the same
        // way as the reducer count.
        result = result+"          int mn=Integer.parseInt(mapNumber);\n";
        result = result+"          if (mn>0){\n";
        result = result+"             flow_"+flowName+".getJobConf().setNumMapTasks(mn);\n";
        result = result+"             //Helper.debug(this.getClass(),\"NumMap :\"+mn);\n";
        result = result+"          }\n";
        result = result+"      }catch(Exception ex){}\n";        
        result = result +"\n     GraphFlowListener graphFlowListener =new GraphFlowListener();\n";
        result = result +"     graphFlowListener.setMapFlow(getMapFlow());\n";
        result = result +"     graphFlowListener.setDisplayGraph(displayGraph);\n";
        result = result +"     graphFlowListener.setAction2InputDir(action2InputDir);\n";
        result = result +"     graphFlowListener.setJobtrackerURL(jobtrackerURL);\n";
        result = result +"     graphFlowListener.setInputOutputPath(inputPath,outputPath);\n";
        result = result +"     graphFlowListener.setLogger(log);\n";
        // Unlike createFlowSource(), reference arguments are not checked here; only the name node
        // and the external ID are taken from args.
        result = result +"     if(args!=null){\n";
        result = result +"        if(args.length>0){\n";
        result = result +"           graphFlowListener.setNameNode(args[args.length-1]);\n";
        result = result +"        }\n";
        // The external ID is the first argument after the parameters and references. For example,
        // with 3 parameters and 2 references it is args[5], whatever that argument contains.
        result = result +"        if (args.length>"+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+"){\n";
        result = result +"              externalID=args["+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+"];\n";
	    result = result +"              graphFlowListener.setExternalID(externalID);\n";
        result = result +"        }\n";
        result = result +"    }\n";        
        // The listener gets the fixed class MyClass and the connected flow, as in the FlowDef
        // variant.
        result=result+"     graphFlowListener.setCascadeClass(MyClass.class);\n";
        result=result+"     flow_"+flowName+".addListener(graphFlowListener);\n\n";
        result=result+getCollectionInstance();
        // Uses the cascadeConnector variable that generateJavaClass declares, so this text must
        // sit inside that generated run method.
        result=result+"     Cascade cascade = cascadeConnector.connect(flow_"+flowName+");\n\n";
        result=result+"     cascade.complete();\n";
        return result;
    }    
    
    /**
     * Returns the source taps of the canvas in a fixed order. Keys of every non-memory tap are
     * placed into arrRes through Helper.insertOrder, given the count placed so far, and the array
     * is then read in order. Only nodes whose isSource() is true are kept.
     */
    public Vector getTapSource(){
        Vector vResult=new Vector();        
        Set keys=canvas.mapHfs.keySet();
        Iterator iter=keys.iterator();
        // The array is sized for every key, memory taps included; slots not filled keep their
        // initial value.
        String[] arrRes=new String[keys.size()];
        for (int i=0; i<arrRes.length; i++){
            arrRes[i]="";
        }
        int i=0;
        while (iter.hasNext()){
            String key=(String)iter.next();
            Object obj=canvas.mapHfs.get(key);
            if (!(obj instanceof MemoryTapNode)){
                // i counts only placed keys, so memory taps do not advance the position handed to
                // insertOrder.
                Helper.insertOrder(arrRes,key,i);
                i++;
            }
        }
        // Walking arrRes, not the key set, gives the result the order insertOrder produced.
        for (int j=0; j<arrRes.length; j++){
            Object obj=canvas.mapHfs.get(arrRes[j]);
            // The null check skips any slot whose name has no node in mapHfs.
            if (obj!=null){
                HfsNode hfsNode=(HfsNode)obj;
                if (hfsNode.isSource()){
                    vResult.add(hfsNode);
                }
            }
        }
        return vResult;
    }
    
    /**
     * Same ordering as getTapSource(), but it keeps only sources whose next pipe belongs to the
     * named flow. Every source must have a next pipe, because getFlowName is called on it without
     * a null check.
     */
    public Vector getTapSource(String flowName){
        Vector vResult=new Vector();        
        Set keys=canvas.mapHfs.keySet();
        Iterator iter=keys.iterator();
        String[] arrRes=new String[keys.size()];
        for (int i=0; i<arrRes.length; i++){
            arrRes[i]="";
        }
        int i=0;
        while (iter.hasNext()){
            String key=(String)iter.next();
            Object obj=canvas.mapHfs.get(key);
            if (!(obj instanceof MemoryTapNode)){
                Helper.insertOrder(arrRes,key,i);
                i++;
            }
        }
        for (int j=0; j<arrRes.length; j++){
            Object obj=canvas.mapHfs.get(arrRes[j]);
            if (obj!=null){
                HfsNode hfsNode=(HfsNode)obj;
                if (hfsNode.isSource()){
                    PipeNode pipe = hfsNode.getNextPipe();
                    // The flow-name comparison is case-sensitive, because it uses String.equals.
                    if (pipe.getFlowName().equals(flowName)){
                        vResult.add(hfsNode);
                    }
                }
            }
        }
        return vResult;
    }    
    
    /**
     * Collects enabled destination taps in the iteration order of the mapHfs key set; no sorting
     * is applied, unlike getTapSource.
     */
    public Vector getTapSink(){
        Vector vResult=new Vector();        
        Set keys=canvas.mapHfs.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String key=(String)iter.next();
            Object obj=canvas.mapHfs.get(key);
            if (obj!=null){
                HfsNode hfsNode=(HfsNode)canvas.mapHfs.get(key);
                // Disabled taps are dropped here, so the sink lists in both createFlowSource
                // variants never contain them.
                if (hfsNode.isEnabled() && hfsNode.isDestination()){
                    vResult.add(hfsNode);
                }
            }
        }
        return vResult;
    }
    
    /**
     * Like getTapSink(), but it keeps only sinks whose previous pipe carries the given flow name;
     * each sink that reaches the check needs a previous pipe.
     */
    public Vector getTapSink(String flowName){
        Vector vResult=new Vector();        
        Set keys=canvas.mapHfs.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String key=(String)iter.next();
            Object obj=canvas.mapHfs.get(key);
            if (obj!=null){
                HfsNode hfsNode=(HfsNode)canvas.mapHfs.get(key);
                if (hfsNode.isEnabled() && hfsNode.isDestination()){
                    // The flow is identified through the pipe that feeds the tap, not through the
                    // tap itself.
                    PipeNode pipe=hfsNode.getPrevPipe();
                    if (pipe.getFlowName().equals(flowName)){
                        vResult.add(hfsNode);
                    }
                }
            }
        }
        return vResult;
    }
    
    /**
     * Returns taps that are both source and destination, with no enabled check. Every mapHfs value
     * must be an HfsNode, because each is cast and used without a null test.
     */
    public Vector getTapSourceSink(){
        Vector vResult=new Vector();        
        Set keys=canvas.mapHfs.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String key=(String)iter.next();
            HfsNode hfsNode=(HfsNode)canvas.mapHfs.get(key);
            if (hfsNode.isDestination() && hfsNode.isSource()){
                vResult.add(hfsNode);
            }
        }
        return vResult;
    }
    /**
     * Concatenates the assembly code of every valid collector in mapCollector. createAssembly runs
     * for each collector before isValidNode is asked, and the order is kept as written. Invalid
     * collectors add nothing and get a red label background on the canvas, which is a side effect
     * of generating source.
     */
    public String getCollectionInstance(){
        String result="";
        String hasil="";
        Set key=canvas.mapCollector.keySet();
        Iterator iter=key.iterator();
        while (iter.hasNext()){
            String obj=(String)iter.next();
            CollectorNode coll=(CollectorNode)canvas.mapCollector.get(obj);
            // The assembly text is built for every collector, even one that is then rejected.
            hasil=coll.createAssembly();
            // Only valid collectors reach the generated code; an empty map gives the empty string.
            if (coll.isValidNode()){
                result=result+hasil;
            }else{
                coll.getLabel().setBkColor(Color.RED);
            }
        }
        return result;
    }   
    
    /**
     * Builds the import block of the generated class. Imports come from pipes, then taps, then
     * HGridWindow.mapImpor, then collectors, followed by a fixed list of Java, Hadoop and
     * Cascading imports. Names from pipes, taps and collectors share one map, so each such name is
     * written once, in the order first seen.
     */
    public String getImportDeclaration(){
        String result="";
        HashMap map=new HashMap();
        Set key=canvas.mapFlow.keySet();
        Iterator iter=key.iterator();        
        while (iter.hasNext()){
            String obj=(String)iter.next();
            PipeNode pipeNode=(PipeNode)canvas.mapFlow.get(obj);
            HashMap import_=pipeNode.getImportMap();
            Set imp_key=import_.keySet();
            Iterator iter_imp=imp_key.iterator();
            while (iter_imp.hasNext()){
                String imp=(String)iter_imp.next();
                String name=(String)import_.get(imp);
                // The map is keyed by the import name, not by the node's key, so two nodes asking
                // for the same class produce one import line.
                Object checkDup=map.get(name);
                if (checkDup!=null) continue;
                map.put(name, name);
                // Blank names from pipes are recorded but not written; the tap and collector loops
                // have no such check.
                if (!name.trim().equals(""))
                    result=result+"import "+name+";\n";
            }
        }     
        key=canvas.mapHfs.keySet();
        iter=key.iterator();
        while (iter.hasNext()){
            String hfsKey=(String)iter.next();
            HfsNode hfsNode=(HfsNode)canvas.mapHfs.get(hfsKey);
            HashMap import_=hfsNode.getImportMap();
            Set imp_key=import_.keySet();
            Iterator iter_imp=imp_key.iterator();
            while (iter_imp.hasNext()){
                String imp=(String)iter_imp.next();
                String name=(String)import_.get(imp);
                Object checkDup=map.get(name);
                if (checkDup!=null) continue;
                map.put(name, name);
                result=result+"import "+name+";\n";
            }
        }
        // Entries of mapImpor do not pass through the duplicate map, so a name that a node already
        // imported is written again; Java accepts repeated single-type imports.
        iter=HGridWindow.mapImpor.keySet().iterator();
        while (iter.hasNext()){
            String impor_=(String)HGridWindow.mapImpor.get(iter.next());
            if (impor_!=null){
                result=result+"import "+impor_+";\n";
            }
        }
        
        // Collector imports share the duplicate map with pipes and taps.
        key=canvas.mapCollector.keySet();
        iter=key.iterator();
        while (iter.hasNext()){
            String hfsKey=(String)iter.next();
            CollectorNode collectorNode=(CollectorNode)canvas.mapCollector.get(hfsKey);
            HashMap import_=collectorNode.getImportMap();
            Set imp_key=import_.keySet();
            Iterator iter_imp=imp_key.iterator();
            while (iter_imp.hasNext()){
                String imp=(String)iter_imp.next();
                String name=(String)import_.get(imp);
                Object checkDup=map.get(name);
                if (checkDup!=null) continue;
                map.put(name, name);
                result=result+"import "+name+";\n";
            }
        }
        // The fixed list is appended after all node imports and always appears, whatever the
        // canvas holds.
        result=result+"import java.util.Map"+";\n";
        result=result+"import java.util.HashMap"+";\n";
        result=result+"import java.util.Properties"+";\n";
        result=result+"import cascading.cascade.Cascade"+";\n";
        result=result+"import cascading.cascade.CascadeConnector"+";\n";
        result=result+"import cascading.cascade.Cascades"+";\n";
        result=result+"import cascading.flow.Flow"+";\n";
        result=result+"import cascading.flow.FlowDef;\n";
        result=result+"import cascading.flow.FlowConnector"+";\n";
        result=result+"import cascading.flow.hadoop.HadoopFlowConnector;\n";
        result=result+"import cascading.solusi247.flow.*"+";\n";
        result=result+"import cascading.solusi247.scheduler.*"+";\n";
        result=result+"import cascading.solusi247.transform.*;\n";
        result=result+"import cascading.solusi247.transform.branch.*;\n";
        result=result+"import cascading.solusi247.transform.conversion.*;\n";
        result=result+"import cascading.solusi247.transform.date.*;\n";
        result=result+"import cascading.solusi247.transform.field.*;\n";
        result=result+"import cascading.solusi247.transform.math.*;\n";
        result=result+"import cascading.solusi247.transform.refference.*;\n";
        result=result+"import cascading.solusi247.transform.special.*;\n";
        result=result+"import cascading.solusi247.transform.string.*;\n";
        result=result+"import cascading.solusi247.transform.transpose.*;\n";
        result=result+"import cascading.solusi247.transform.xml.*;\n";
        result=result+"import cascading.solusi247.aggregator.*;\n";
        result=result+"import java.util.Date;\n";
        result=result+"import java.util.Calendar;\n";
        result=result+"import java.util.TimeZone;\n";
        result=result+"import java.io.FileInputStream;\n";
        result=result+"import java.util.Properties;\n";
        result=result+"import cascading.solusi247.hdfs.*;\n";
        result=result+"import org.apache.hadoop.io.compress.CompressionCodec"+";\n";
        result=result+"import org.apache.hadoop.io.compress.GzipCodec"+";\n";
        result=result+"import org.apache.hadoop.io.compress.BZip2Codec"+";\n";
        result=result+"import org.apache.hadoop.io.compress.DefaultCodec"+";\n";
        result=result+"import org.apache.hadoop.io.compress.DefaultCodec"+";\n";
        result=result+"import java.io.IOException"+";\n";
        result=result+"import org.apache.hadoop.conf.Configuration"+";\n";
        result=result+"import org.apache.hadoop.fs.FSDataInputStream"+";\n";
        result=result+"import org.apache.hadoop.fs.FileSystem"+";\n";
        result=result+"import org.apache.hadoop.fs.Path"+";\n";
        result=result+"import org.apache.hadoop.mapred.JobConf"+";\n";
        result=result+"import org.apache.hadoop.io.Text"+";\n";
        result=result+"import org.apache.hadoop.mapred.RecordWriter"+";\n";
        result=result+"import org.apache.hadoop.mapred.lib.MultipleTextOutputFormat"+";\n";
        result=result+"import org.apache.hadoop.util.Progressable"+";\n";
        result=result+"import org.apache.hadoop.util.Tool"+";\n";
        result=result+"import org.apache.hadoop.util.ToolRunner"+";\n";
        result=result+"import org.apache.hadoop.conf.Configured"+";\n";
        result=result+"import org.apache.hadoop.conf.Configuration"+";\n";

        return result;    
    }
    
    /**
     * Emits a private getMapFlow method whose Node and ChildNode objects describe the graph for
     * the listener's execution plan. Each node gets a position and labelled links to its children.
     * Pipes come first, then taps, then collectors, and one counter numbers the variables of all
     * three.
     */
    public String getFlow(){
        String result="";
        // nodeCount rises for every entry, skipped splitters included, so variable numbers can
        // have gaps but never repeat.
        int nodeCount=0;
        Set key=canvas.mapFlow.keySet();
        Iterator iter=key.iterator();
        while (iter.hasNext()){
            nodeCount++;
            String objName=(String)iter.next();
            PipeNode pipeNode=(PipeNode)canvas.mapFlow.get(objName);
            int pipeType=pipeNode.getNodeType();
            // Nodes of type Node.PIPESPLITTER get no Node of their own. Links into them are
            // redirected to their children below.
            if (pipeType==Node.PIPESPLITTER){
                continue;
            }
            // The node ID is the prefix followed by the label text, and the ChildNode references
            // below reuse that exact string.
            String temp="     Node node"+nodeCount+" = new Node(\""+pipeNode.getPrefix()+pipeNode.getLabel().getText()+"\",\""+
                        pipeNode.getPrefix()+"\",\""+pipeNode.getLabel().getText()+"\","+pipeNode.getLocation().getX()+", "+pipeNode.getLocation().getY()+");\n";
            
            // Each ordinary next pipe is linked with a short field list from getSomeFields.
            Vector vNextNode=pipeNode.getNextNode();
            for (int i=0; i<vNextNode.size(); i++){
                PipeNode nextPipeNode=(PipeNode)vNextNode.get(i);
                if (nextPipeNode.getNodeType()!=Node.PIPESPLITTER){
                    // The field text is the current pipe's output fields, cut to at most six by
                    // getSomeFields.
                    String temp2="     node"+nodeCount+".addNextNode(new ChildNode(\""+nextPipeNode.getPrefix()+nextPipeNode.getLabel().getText()+"\",\""+getSomeFields(pipeNode.getOutFields())+"\"));\n";
                    temp=temp+temp2;
                }else{
                    // When the next node is of type Node.PIPESPLITTER, its own next nodes are
                    // linked instead and labelled "Field".
                    Vector vNodeSubFlow=nextPipeNode.getNextNode();
                    for (int j=0; j<vNodeSubFlow.size(); j++){
                        PipeNode pipeSubFlow=(PipeNode)vNodeSubFlow.get(j);
                        String temp2="     node"+nodeCount+".addNextNode(new ChildNode(\""+pipeSubFlow.getPrefix()+pipeSubFlow.getLabel().getText()+"\",\"Field\"));\n";
                        temp=temp+temp2;
                    }
                }
            }
            // A pipe that feeds a tap also links to that tap, by the tap's label text.
            HfsNode hfsNode=pipeNode.getNextHfsNode();
            String temp3="";
            if (hfsNode!=null){
                 temp3="     node"+nodeCount+".addNextNode(new ChildNode(\""+hfsNode.getLabel().getText()+"\",\""+getSomeFields(pipeNode.getOutFields())+"\"));\n";
            }
            temp=temp+temp3;
            // Nodes are stored under their own ID, so two nodes whose IDs match would overwrite
            // one another in the generated map.
            temp=temp+"     mapNode.put(node"+nodeCount+".getID(), node"+nodeCount+");\n\n";
            result=result+temp;
        }
        // Taps keep counting on from the pipes, so variable names stay unique across both loops.
        key=canvas.mapHfs.keySet();
        iter=key.iterator();
        while(iter.hasNext()){
            nodeCount++;
            String temp4="";
            String hfsName=(String)iter.next();
            HfsNode hfsNode=(HfsNode)canvas.mapHfs.get(hfsName);
            // A tap uses its label as the ID and its type as the second argument; pipes put their
            // prefix there.
            String temp="     Node node"+nodeCount+" = new Node(\""+hfsNode.getLabel().getText()+"\",\""+
                        hfsNode.getType()+"\",\""+hfsNode.getLabel().getText()+"\","+hfsNode.getLocation().getX()+", "+hfsNode.getLocation().getY()+");\n";            
            PipeNode pipeNode;
            if ((pipeNode=hfsNode.getNextPipe())!=null){
                String from="";
                // The link text is the tap's field list; a tap with no fields is shown as "line".
                from=hfsNode.getFields();
                // Only the empty string is replaced; a field list of spaces is kept as it is.
                if (from.equals("")) from="line";
                
                if (pipeNode.getNodeType()!=Node.PIPESPLITTER){
                    temp4="     node"+nodeCount+".addNextNode(new ChildNode(\""+pipeNode.getPrefix()+pipeNode.getLabel().getText()+"\",\""+from+"\"));\n";
                }else{
                    Vector vNextNode=pipeNode.getNextNode();
                    for (int i=0; i<vNextNode.size(); i++){
                        PipeNode pipeTemp=(PipeNode)vNextNode.get(i);
                        // temp4 is overwritten on each pass, so only the last child of a
                        // Node.PIPESPLITTER pipe is linked from the tap.
                        temp4="     node"+nodeCount+".addNextNode(new ChildNode(\""+pipeTemp.getPrefix()+pipeTemp.getLabel().getText()+"\",\""+from+"\"));\n";
                    }
                }
            }
            temp=temp+temp4;
            temp=temp+"     mapNode.put(node"+nodeCount+".getID(), node"+nodeCount+");\n";
            result=result+temp;
        }
        // Collectors are numbered after all pipes and taps.
        key=canvas.mapCollector.keySet();
        iter=key.iterator();
        while(iter.hasNext()){
            nodeCount++;
            String temp4="";
            String collectorName=(String)iter.next();
            CollectorNode collectorNode=(CollectorNode)canvas.mapCollector.get(collectorName);
            String temp="     Node node"+nodeCount+" = new Node(\""+collectorNode.getLabel().getText()+"\",\""+
                        collectorNode.getType()+"\",\""+collectorNode.getLabel().getText()+"\","+collectorNode.getLocation().getX()+", "+collectorNode.getLocation().getY()+");\n";            
            HfsNode nextHfs;
            // A collector links to its next tap by the tap's ID, with an empty field text; the
            // tap's fields read on the next line are not used.
            if ((nextHfs=collectorNode.getNextHfs())!=null){
                String from=nextHfs.getFields();                
                temp4="     node"+nodeCount+".addNextNode(new ChildNode(\""+nextHfs.getID()+"\",\""+"\"));\n";
            }
            temp=temp+temp4;
            temp=temp+"     mapNode.put(node"+nodeCount+".getID(), node"+nodeCount+");\n";
            result=result+temp;
        }        
        // The method header and map declaration are put in front only after all node text is
        // built, so result can be built up in node order.
        result="  /*==METHOD FOR SHOWING EXECUTION PLAN=== */\n  private Map getMapFlow(){\n     Map<String,Node> mapNode=new HashMap<String,Node>();\n"+result;
        result=result+"\n     return mapNode;\n  }\n";
        return result;    
    }
    
    /**
     * Shortens a comma-separated field list to at most six entries, joined with ", ", and appends
     * " . . ." when entries are dropped. For example, "a,b,c,d,e,f,g" gives "a, b, c, d, e, f . .
     * .". An empty string splits into one empty entry and gives "". A null argument is not
     * handled.
     */
    public String getSomeFields(String fields){
        String result="";
        String[] getFields=fields.split(",");
        int range=getFields.length;
        // max is the cap on shown fields; it drops to the field count when fewer exist.
        int max=6;
        if (range<max){
            max=range;
        }
        for (int i=0; i<max; i++){
            result=result+getFields[i];
            if (i!=max-1){
                result=result+", ";
            }
        }
        // The ellipsis appears only when fields were cut off, so exactly six fields never get it.
        if (max<range){
            result=result+" . . .";
        }
        return result;
    }
    
    /**
     * Emits a thread-like API for the generated class: setInterval, stopThread, run and isRunning.
     * The emitted run does one pass: it sets keepRunning, prints a message, sleeps one second and
     * clears keepRunning. The loop and schedule logic stay commented out in the emitted text.
     */
    public String functionRun(){
        String result="   public void setInterval(long interval){\n";
        result=result+"      intervalTime=interval;\n";
        result=result+"   }\n\n";
        result=result+"   public void stopThread(){\n";
        result=result+"      keepRunning=false;\n";
        result=result+"   }\n\n";
        // periodInSecond and counter are computed in the emitted run but are used only inside the
        // commented-out block.
        result=result+"   public void run(){\n";
        result=result+"      long counter=0;\n";
        result=result+"      boolean startDateElapsed=false;\n";
        result=result+"      long periodInSecond=getMultiplier()*intervalTime;\n";
        result=result+"      //while (keepRunning){\n";
        // keepRunning is set true at the start and false at the end of run, so isRunning reports
        // true only while the sleep is under way.
        result=result+"      keepRunning=true;\n";
        result=result+"         counter++;\n";
        result=result+"         /* System.out.println(\"counter :\"+counter);*/\n";
        result=result+"         try{\n";
        result=result+"         /*   if (!startDateElapsed){\n";
        result=result+"               if (startDate.compareTo(getTimeNow())<=0){\n";
        result=result+"                   startDateElapsed=true;\n";
        result=result+"                   counter=0;\n";
        result=result+"                   lastExecuted=new Date();\n";
        result=result+"                   counter=elapsedTime;\n";
        result=result+"                   if (this.cyclus==this.ONCE){\n";
        result=result+"                      keepRunning=false;\n";
        result=result+"                   }\n";
        result=result+"                }\n";
        result=result+"            }else {\n";
        result=result+"              if ((counter>=periodInSecond)){\n";
        result=result+"                  counter=0;\n";
        result=result+"                  lastExecuted=new Date();\n";
        result=result+"                  counter=elapsedTime;\n";
        result=result+"              }\n";
        result=result+"            }*/\n";
        // Exceptions from the sleep are printed and the method then goes on to its stop message.
        result=result+"            System.out.println(this.getClass().getName()+\" is sleeping \");\n";
        result=result+"            Thread.sleep(1000);\n";
        result=result+"         }catch(Exception e){\n";
        result=result+"            e.printStackTrace();\n";
        result=result+"         }\n";
        result=result+"     // }\n";        
        result=result+"       System.out.println(this.getClass().getName()+\" is stopped \");\n";
        result=result+"      keepRunning=false;\n";
        result=result+"   }\n\n";
        // isRunning reads the same keepRunning field that run and stopThread write.
        result=result+"   public boolean isRunning(){\n";
        result=result+"      return keepRunning;\n";
        result=result+"   }\n\n";        
        return result;
    }
    
    /**
     * Emits setters, two time formatters, initConfig and readConfig, then appends the field,
     * byte-array, int-array and transform helpers. The flow property values are baked into
     * initConfig as string literals at generation time; readConfig can override them at run time.
     */
    public String functionSetArgs(){
        String result="";
        FlowProperty flowProp=canvas.getFlowProperty();
        result ="\n   public void setArgs(String[] args){\n";
        result = result+"      myArgs=args;\n";
        result = result+"   }\n\n";
        result = result+"   public void setLogger(Logger2 logger){\n";
        result = result+"      log=logger;\n";
        result = result+"   }\n\n";
        result = result+"   public void setStartDate(String startDate){\n";
        result = result+"      this.startDate=startDate;\n";
        result = result+"   }\n\n";
        // The first formatter uses a readable pattern for display; timeNow2String below uses
        // underscores so that the text can be part of a file name.
        result = result +"   public String getTimeNow() {\n";
        result = result +"      Calendar cal = Calendar.getInstance(TimeZone.getDefault());\n";
        result = result +"      String DATE_FORMAT = \"yyyy-MM-dd HH:mm:ss\";\n";
        result = result +"      java.text.SimpleDateFormat sdf =  new java.text.SimpleDateFormat(DATE_FORMAT);\n";
        result = result +"      sdf.setTimeZone(TimeZone.getDefault());\n";
        result = result +"      String timeNow = sdf.format(cal.getTime());\n";
        result = result +"      return timeNow;\n";
        result = result +"  }\n\n";
        
        // Both formatters use the default time zone of the machine running the generated job, not
        // that of the machine generating it.
        result = result +"   public String timeNow2String() {\n";
        result = result +"      Calendar cal = Calendar.getInstance(TimeZone.getDefault());\n";
        result = result +"      String DATE_FORMAT = \"yyyy_MM_dd_HH_mm_ss\";\n";
        result = result +"      java.text.SimpleDateFormat sdf =  new java.text.SimpleDateFormat(DATE_FORMAT);\n";
        result = result +"      sdf.setTimeZone(TimeZone.getDefault());\n";
        result = result +"      String timeNow = sdf.format(cal.getTime());\n";
        result = result +"      return timeNow;\n";
        result = result +"  }\n\n";
        
        // Each value is pasted between quotes without escaping, so a flow property containing a
        // double quote or a backslash would break the generated source.
        result = result +"  private void initConfig(){\n";
        // The reducer count is stored as text and parsed later by the flow body, where a
        // non-numeric value is ignored.
        result = result +"      reducerNumber=\""+flowProp.ReducerNumber+"\";\n";
        result = result +"      mapNumber=\""+flowProp.MapNumber+"\";\n";
        result = result +"       action2InputDir=\""+flowProp.actionInputDir +"\";\n";
        result = result +"       jobtrackerURL=\""+flowProp.jobTrackerUrl +"\";\n";
        result = result +"       compresstype=\""+flowProp.compresstype +"\";\n";
        // Boolean properties become the strings "Y" or "N", and the generated code compares
        // against those exact letters.
        result = result +"       displayGraph=\""+(flowProp.graphDisplay ? "Y": "N")+"\";\n";
        result = result +"       compressOutput=\""+(flowProp.mapOutputCompressed ? "Y" : "N")+"\";\n";
        result = result +"       logpath=\""+flowProp.logPath+"\";\n";
        result = result +"       speculative=\""+flowProp.speculative+"\";\n";
        result = result +"       ignoreInvalidPath=\""+flowProp.ignoreUnexistsPath+"\";\n";
        result = result +"       combinedInput=\""+(flowProp.combinedInput ? "Y": "N")+"\";\n";
        result = result +"       maxSplitSize=\""+flowProp.maxSplitSize+"\";\n";
        result = result +"       fileNdelimiter=\""+flowProp.fileNdelimiter+"\";\n";
        result = result +"       reuseJVM=\""+(flowProp.reuseJVM ? "Y": "N")+"\";\n";
        result = result +"       jobConfiguration=\""+flowProp.jobConfiguration+"\";\n";
        result = result +"       logLoc=\""+flowProp.logLoc+"\";\n";
        result = result +"  }\n\n";
        
        // Loads a properties file, using the values set by initConfig as defaults, so keys missing
        // from the file keep the baked values. Any exception, including a missing file, is
        // swallowed and leaves every value unchanged.
        result = result+"  private void readConfig(String propsFilePath) {\n";
        result =result+"     try{\n";
        result =result+"        FileInputStream propsFile = new FileInputStream(propsFilePath);\n";
        result =result+"        props.load(propsFile);\n"; 
        result =result+"        propsFile.close();\n";        
        // Each property name must match the key written here exactly, since getProperty is
        // case-sensitive.
        result =result+"        displayGraph=props.getProperty(\"displayGraph\", displayGraph);\n";
        result =result+"        action2InputDir=props.getProperty(\"action2InputDir\",action2InputDir);\n";
        result =result+"        jobtrackerURL=props.getProperty(\"jobtrackerURL\",jobtrackerURL);\n";
        result =result+"        reducerNumber=props.getProperty(\"reducerNumber\",reducerNumber);\n";
        result =result+"        mapNumber=props.getProperty(\"mapNumber\",mapNumber);\n";
        result =result+"        compressOutput=props.getProperty(\"compressOutput\",compressOutput);\n";
        result =result+"        compresstype=props.getProperty(\"compresstype\",compresstype);\n";
        result =result+"        logpath=props.getProperty(\"logpath\",logpath);\n";
        result =result+"        speculative=props.getProperty(\"speculativeExecution\",speculative);\n";
        // The key is read under the spelling written in this string, and config files must use
        // that same spelling for the setting to take effect.
        result =result+"        ignoreInvalidPath=props.getProperty(\"ingoreUnexistsPath\",ignoreInvalidPath);\n";
        result =result+"        combinedInput=props.getProperty(\"combinedInput\",combinedInput);\n";
        result =result+"        maxSplitSize=props.getProperty(\"maxSplitSize\",maxSplitSize);\n";
        result =result+"        fileNdelimiter=props.getProperty(\"fileNdelimiter\",fileNdelimiter);\n";
        result =result+"        reuseJVM=props.getProperty(\"reuseJVM\",reuseJVM);\n";
        result =result+"        jobConfiguration=props.getProperty(\"jobConfiguration\",jobConfiguration);\n";
        result =result+"        logLoc=props.getProperty(\"logLoc\",logLoc);\n";
        // A failure after some properties were read keeps those already applied and leaves the
        // rest at their defaults.
        result =result+"     }catch(Exception e){\n";
        result =result+"         //System.out.println(propsFilePath+\" not found\");\n";
        result =result+"     }\n";
        result =result+"  }\n\n";
        
        // The static helper generators are appended in a fixed order; the emitted methods have
        // distinct name prefixes, so the order does not affect compilation.
        result = result+createFieldFunction();
        result = result+createByteArrayFunction();
        result = result+createIntegerArrayFunction();
        result = result+createTransformation();
        return result;
    }
    
    /**
     * Assembles the complete source of the job class: imports, fields, main, run, the
     * execution-plan method, helpers, reference checking, external-ID lookup and the generated
     * format and pack classes. flow must be a body from createFlowSource, which declares
     * graphFlowListener for the lines emitted after it. The counts decide whether inputPath and
     * outputPath are arrays or null.
     */
    public String generateJavaClass(int inputCount, int outputCount, String packageName, String className,
                                    String flow, int inputPathHasDir, int outputPathHasDir){
        String result="";
        // Imports are built first; getImportDeclaration has no side effects on the canvas.
        String importResult=getImportDeclaration();
        result=result+"package "+packageName+";\n";
        result=result+importResult+"\n";
        result=result+"public class "+className+" extends Configured implements Tool  {\n\n";
        result=result+"  private boolean keepRunning=false;\n";
        result=result+"  private String[] myArgs;\n";
        // These array fields decide the myArgs offsets that createTransformation emits, through
        // inputPath.length and outputPath.length.
        result=result+getInputInstance(inputCount);
        result=result+getOutputInstance(outputCount);
        // The HasDir values are subtracted from the array lengths in the reference-argument
        // offsets emitted by the transform helpers.
        result=result+"  private int inputPathHasDir="+inputPathHasDir+";\n";
        result=result+"  private int outputPathHasDir="+outputPathHasDir+";\n";
        result=result+"  private String startDate=\"\";\n";
        result=result+"  private Date lastExecuted;\n";
        result=result+"  Logger2 log;\n";
        result=result+"  private long intervalTime=1;\n";
        result=result+"  private long elapsedTime=0;\n\n";
        result=result+"  private String displayGraph=\"Y\";\n";
        result=result+"  private String action2InputDir=\"L\";\n";
        result=result+"  private String reducerNumber=\"0\";\n";
        result=result+"  private String mapNumber=\"0\";\n";
        result=result+"  private String compressOutput=\"N\";\n";
        result=result+"  private String combinedInput=\"N\";\n";
        result=result+"  private String maxSplitSize=\"128\";\n";
        result=result+"  private String fileNdelimiter=\"NoÒ|\";\n";
        result=result+"  private String reuseJVM=\"N\";\n";
        result=result+"  private String jobConfiguration=\"\";\n";
        result=result+"  private String compresstype=\"\";\n";
        result=result+"  private String jobtrackerURL=\"localhost:50030\";\n";
        result=result+"  private String externalID=\"\";\n";
        result=result+"  private String logpath=\"\";\n";
        result=result+"  private String logLoc=\"\";\n";
        result=result+"  private String speculative=\"\";\n";
        result=result+"  private String ignoreInvalidPath=\"No\";\n";
        result=result+"  Properties props = new Properties();\n\n";
        // The generated main prints a banner, then delegates to ToolRunner and exits with the run
        // result.
        result=result+"  public static void main(String[] args) throws Exception{\n";
        result=result+"  System.out.println(\"\");\n";
        result=result+"   System.out.println(\"----------------------------------------------------------------------------------------------------\");\n";
        // The version field and the build time are fixed into the source when it is generated.
        result=result+"   System.out.println(\"HGrid247 Application Version "+version+",   Built at "+getDateTime()+"\");\n";
        result=result+"   System.out.println(\"\");\n";
        result=result+"   System.out.println(\"       SS         OOO    LL         UU      UU     SS      II    222          44  44   77777777777\");\n"; 
        result=result+"  System.out.println(\"     SS  SS S    OO OO   LL         UU      UU   SS  SS S  II  22  22        44   44  77        77\");\n";
        result=result+"  System.out.println(\"    SS    SSS   OO   OO  LL         UU      UU  SS    SSS  II 22     22     44    44           77 \");\n";
        result=result+"  System.out.println(\"  SS           OO     OO LL         UU      UU SS          II         22   44     44          77  \");\n";
        result=result+"  System.out.println(\"    SS         OO     OO LL         UU      UU   SS        II         22  44      44         77   \");\n";
        result=result+"  System.out.println(\"      SSSS     OO     OO LL         UU      UU    SSSS     II        22  44       44        77    \");\n";
        result=result+"  System.out.println(\"         SS    OO     OO LL         UU      UU        SS   II       22   44444444444       77    \");\n";
        result=result+"  System.out.println(\"  SSS     SS   OO     OO LL         UU      UU SSS      SS II     22              44      77     \");\n";
        result=result+"  System.out.println(\"  S SS     SS   OO   OO  LL         UU      UU S SS   SS   II    22               44     77      \");\n";
        result=result+"  System.out.println(\"      SS SS      OO OO   LL      LL  UU    UU     SS SS    II  222    22          44   77       \");\n";
        result=result+"  System.out.println(\"       SS         OOO    LLLLLLLLLL   UUUUUU       SS      II  222222222          44  77        \");\n";
        result=result+"  System.out.println(\"\");\n";
        result=result+"   System.out.println(\"Copyright 2012 Example Data Company. All Rights Reserved.\");\n";
        result=result+"  System.out.println(\"----------------------------------------------------------------------------------------------------\");\n";
        result=result+"   System.out.println(\"\");\n";
        result=result+"   System.out.println(\"Using HGrid247 Library Version : \"+BaseTransform.version);\n";
        result=result+"  System.out.println(\"\");\n";
        result=result+"       try {\n";
        // ToolRunner handles generic Hadoop options and passes the remaining arguments to run.
        result=result+"         int res = ToolRunner.run(new Configuration(), new "+className+"(), args);\n";
        result=result+"         System.exit(res);\n";
        result=result+"      }catch(Exception e){\n";
        // An ArrayIndexOutOfBoundsException is taken to mean arguments are missing, and the usage
        // line built from HGridWindow.commandLine and refLine is printed instead of a stack trace.
        result=result+"         if (e instanceof java.lang.ArrayIndexOutOfBoundsException){\n";
        result=result+"              System.out.println(\"Needed parameter(s) : "+HGridWindow.commandLine+HGridWindow.refLine+"\");\n";
        result=result+"              //e.printStackTrace();\n";
        result=result+"         }else{\n";
        result=result+"            e.printStackTrace();\n";
        result=result+"         }\n";
        result=result+"      }\n";
        result=result+"   }\n\n";
        // The generated run loads settings, builds the Hadoop properties and connectors, then runs
        // the flow body and reports the elapsed time.
        result=result+"   public  int run(String[] args)throws Exception{\n";
        result=result+"\n";
        result=result+"     myArgs=args;\n";
        result=result+"     long beginTime=System.currentTimeMillis();\n";
          // initConfig must run before readConfig, because readConfig uses the initConfig values
          // as defaults; the other order would lose the baked settings.
          result=result+"     initConfig();\n";
            // The config file name is the class's fully qualified name plus ".conf", opened
            // relative to the working directory of the generated job.
            result=result+"     readConfig("+className+".class.getName()+\".conf\");\n";
            result=result+"     Properties properties = new Properties();\n";
            // The same "key,value;key,value" format used by the flow body goes into the properties
            // handed to the connector.
            result=result+"     String[] arrConfig=jobConfiguration.split(\";\");\n";
            result=result+"     for (int i=0; i<arrConfig.length; i++){\n";
            result=result+"         String[] myConfig=arrConfig[i].split(\",\");\n";
            result=result+"         //System.out.println(arrConfig[i]);\n";
            result=result+"         if (myConfig.length>1){\n";
            result=result+"             properties.setProperty(myConfig[0],myConfig[1]);\n";
            result=result+"         }\n";
            result=result+"     }\n";
            // maxSplitSize is given in megabytes and falls back to 128 when it does not parse; 128
            // × 1048576 gives combined.max.split.size = 134217728 bytes.
            result=result+"     long v_splitSize=128;\n";    
            result=result+"     try{\n";
            result=result+"        v_splitSize=Long.parseLong(maxSplitSize);\n";
            result=result+"     }catch(Exception e){}\n";
            // The size is written as a decimal string, because Properties values are strings.
            result=result+"     properties.setProperty(\"combined.max.split.size\",\"\"+(v_splitSize*1048576));\n";
            result=result+"\n";
      
            // The application jar class is set before the connector is built, so the connector's
            // properties already carry it.
            result=result+"     FlowConnector.setApplicationJarClass( properties, "+className+".class );\n";
            result=result+"     FlowConnector flowConnector =new HadoopFlowConnector( properties );\n";
            // cascadeConnector is declared here for the flow-name body, which refers to it; the
            // FlowDef body builds its own.
            result=result+"     CascadeConnector cascadeConnector = new CascadeConnector();\n";

        // Filter instances are emitted before the flow text, so the flow can refer to them.
        result=result+filterInstances();
        // The flow text is pasted verbatim; the lines after it use graphFlowListener, which that
        // text must declare.
        result=result+flow+"\n";
        result=result+"     long endTime=System.currentTimeMillis();\n";
        result=result+"     elapsedTime=(endTime-beginTime)/1000;\n";
        // The elapsed time covers everything from the start of run, configuration loading
        // included, down to the end of the cascade.
        result=result+"     graphFlowListener.stopThread();\n";
        result=result+"     System.out.println(\"Elapsed time = \"+elapsedTime+\" seconds\");\n";
        result=result+"     System.out.println(graphFlowListener.getMessage());\n";
        result=result+"     return 0;\n";
        result=result+"  }\n\n";
        // The plan method and helpers are produced through canvas.sourceGenerator, not this
        // instance, so they read the state of whichever generator the canvas holds.
        result=result+canvas.sourceGenerator.getFlow();
        result=result+canvas.sourceGenerator.functionSetArgs();
        
        // Emits checkReference. Its argument may list several paths separated by '#', each
        // trimmed. It returns false at the first path that does not exist and true only when all
        // exist. An IOException is printed and gives false.
        result=result+"  public boolean checkReference(String refFile){\n";
        result=result+"        boolean hasil=false;\n";
        result=result+"        FileSystem fileSystem=null;\n";
        result=result+"       Configuration conf = new Configuration();\n";
        result=result+"        FSDataInputStream buff=null;\n";
        result=result+"        try {\n";
        result=result+"            fileSystem = FileSystem.get(conf);\n";
        // The '#' split lets one reference argument name several files.
        result=result+"            String[] refFiles=refFile.split(\"#\");\n";
        result=result+"            for (int i=0; i<refFiles.length; i++){\n";
        result=result+"              Path path = new Path(refFiles[i].trim());\n";
        // A missing path prints a message and returns false at once, and the finally block still
        // runs.
        result=result+"              if (!fileSystem.exists(path)){\n";
        result=result+"                  System.out.println(path"+"+ \" does not exist\");\n";
        result=result+"                  return false;\n";
        result=result+"              }\n";
        // Only regular files are opened; directories are checked for existence only.
        result=result+"              if (fileSystem.isFile(path)){\n";
        result=result+"                 buff = fileSystem.open(path);\n";
        result=result+"              }\n";
        result=result+"            }\n";
        result=result+"            hasil=true;\n";
        // Only IOException is caught here; other exceptions from the file system reach the caller.
        result=result+"        } catch (IOException ex) {\n";
        result=result+"            System.out.println(ex.getMessage());\n";
        result=result+"        }finally{\n";
        result=result+"            try{\n";
        result=result+"               if(buff!=null);\n";
        result=result+"                   buff.close();\n";
        result=result+"               fileSystem.close();\n";
        result=result+"            }catch(Exception ex2){}\n";
        result=result+"        }\n";
        result=result+"        return hasil;\n";
        result=result+"    }\n\n";
        
        // Emits getExternalID, which scans the arguments after the parameters and references and
        // returns the last one without '=' that does not start with "-D". For example, with 3
        // parameters, 2 references and args "a b c r1 r2 -Dx=1 job7", it returns "job7"; it
        // returns "-" when none qualifies.
        result=result+"  public String getExternalID(String[] args){\n";
        result=result+"        String h=\"-\";\n";
        // The start index is fixed at generation time from parameterCount and the size of
        // mapOrderRef.
        result=result+"        if (args.length>"+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+"){\n";
        result=result+"           for (int i="+(HGridWindow.parameterCount+HGridWindow.mapOrderRef.size())+";i<args.length; i++){\n";
        result=result+"              if(!args[i].contains(\"=\") && !args[i].startsWith(\"-D\")){\n";
        result=result+"                 h=args[i];\n";
	    result=result+"              }\n";
        result=result+"           }\n";
        result=result+"        }\n";
        result=result+"        return h;\n";
        result=result+"   }\n";
        // The generated classes follow the methods, each separated by blank lines; pack functions
        // are emitted after unpack functions.
        result=result+generatePartitionOutputFormats()+"\n\n";
        result=result+generateCombineInputFormats()+"\n\n";
        result=result+generateUnpackFunctions();
        result=result+generatePackFunctions();
        result=result+generateParquetClasses();
        result=result+"}\n";
        // without a valid licence flag no source is produced
        try{
            // The licence flag is compared without regard to case, so "true" also passes.
            String gelsig = MiscUtils.GELDIG;
            if (!gelsig.equalsIgnoreCase("TRUE")){
                result = "";
            }
        }catch (Exception ex){result="";}
        return result;    
    } 
    
    /**
     * Returns the generation time stamped into the banner.
     */
    private String getDateTime(){
        // Three 'y' letters still print the full year, because SimpleDateFormat abbreviates only
        // when exactly two are given.
        String dt=new SimpleDateFormat("yyy-MM-dd HH:mm:ss").format(new Date());
        return dt;
    }
    
    /**
     * Emits one MultipleTextOutputFormat subclass per name in HGridWindow.partitionList. Each
     * subclass routes every record into a subdirectory built from chosen tab-separated fields of
     * its value. Its settings are read from the job configuration under the partition's own name,
     * so every partition needs that key set at run time.
     */
    public static String generatePartitionOutputFormats(){
        String result="";
        for (int i=0; i<HGridWindow.partitionList.size(); i++){
            String partitionName = (String)HGridWindow.partitionList.get(i);
            // The partition name is used both as the class name and as the configuration key, so
            // it must be a valid Java identifier.
            result=result+"    public static class "+partitionName+" extends MultipleTextOutputFormat<Text,Text>{\n";
            result=result+"        int groupIdx=-1;\n";
            result=result+"        String delim=\"\";\n";
            result=result+"        int index=-1;\n";
            result=result+"        boolean single=true;\n";
            result=result+"        int[] fieldIdx=null;\n";
            result=result+"        int[] indexes=null;\n";
            result=result+"        @Override\n";
            // Rewrites Hadoop's default leaf name by keeping what follows the single '-'; for
            // example, "part-00000" becomes "hgrid247-00000". Names with no dash or several dashes
            // keep the whole name behind the prefix.
            result=result+"        protected String generateLeafFileName(String name){\n";
            result=result+"            String[] splitName=name.split(\"-\");\n";
            result=result+"            if (splitName.length==2){\n";
            result=result+"                return \"hgrid247-\"+splitName[1];\n";
            result=result+"          }else{\n";
            result=result+"                return \"hgrid247-\"+name;\n";
            result=result+"            }\n";
            result=result+"        }\n";
            result=result+"       @Override\n";
            // The parameter is parsed in getRecordWriter, so groupIdx, delim, fieldIdx and indexes
            // are set before any file name is generated for this writer.
            result=result+"       public RecordWriter<Text,Text> getRecordWriter(FileSystem fs, JobConf job, String name, Progressable prog){\n";
            result=result+"           RecordWriter rw=null;\n";
            // A missing parameter leaves groupIdx at -1, which later means records are not
            // grouped.
            result=result+"            String parameter=job.get(\""+partitionName+"\");\n";
            result=result+"           //System.out.println(\"parameter :\"+parameter);\n";
            result=result+"           try{\n";
            // A failure creating the parent writer is swallowed, and null is then returned.
            result=result+"               rw=super.getRecordWriter(fs, job, name, prog);\n";
            result=result+"           }catch(Exception e){\n";
            result=result+"           }\n";
            result=result+"           if (parameter!=null){\n";
            // The parameter has up to three parts, separated by a fixed separator character: the
            // field index or indexes, the delimiter name and the position list.
            result=result+"               String[] arr=parameter.split(\"Ò\");\n";
            result=result+"             //System.out.println(\"DELIM 1----------------:'\"+arr[1]+\"'\");\n";
            result=result+"               try{\n";
            result=result+"                  String[] arr_f=arr[0].split(\",\");\n";
            // One field index means single mode, with groupIdx as that field; a comma list
            // switches to multi mode and fills fieldIdx.
            result=result+"                  if (arr_f.length==1){\n";
            result=result+"                     this.groupIdx=Integer.parseInt(arr[0]);\n";
            result=result+"                     if (arr.length>=2){\n";
            // The delimiter is given by name and turned into the actual splitter through
            // Constanta.getSplitter.
            result=result+"                         this.delim=cascading.solusi247.utility.Constanta.getSplitter(arr[1]);\n";
            result=result+"                         //System.out.println(\"DELIM 2----------------:'\"+this.delim+\"'\");\n";
            result=result+"                     }\n";
            // An empty third part leaves indexes null, which means the whole field is used.
            result=result+"                     if (arr.length>=3){\n";
            result=result+"                         if (!arr[2].equals(\"\")){\n";
            result=result+"                           String[] tmpArr=arr[2].split(\",\");\n";
            result=result+"                            indexes=new int[tmpArr.length];\n";
            result=result+"                            for (int i=0; i<tmpArr.length; i++){\n";
            result=result+"                               indexes[i]=Integer.parseInt(tmpArr[i]);\n";
            result=result+"                             }\n";
            result=result+"                         }\n";
            result=result+"                         //index=Integer.parseInt(arr[2]);\n";
            result=result+"                     }\n";
            // Multi mode fills fieldIdx from the comma list and reads the position list without
            // testing for an empty third part.
            result=result+"                 }else{\n";
            result=result+"                    single=false;\n";
            result=result+"                     if (arr.length>=2){\n";
            result=result+"                         this.delim=cascading.solusi247.utility.Constanta.getSplitter(arr[1]);\n";
            result=result+"                         //System.out.println(\"DELIM 3----------------:'\"+this.delim+\"'\");\n";
            result=result+"                     }\n";
            result=result+"                    this.fieldIdx=new int[arr_f.length];\n";
            result=result+"                    for (int i=0; i<arr_f.length; i++){\n";
            result=result+"                       this.fieldIdx[i]=Integer.parseInt(arr_f[i]);\n";
            result=result+"                    }\n";
                        result=result+"                    if (arr.length>=3){\n";
                        result=result+"                      String[] tmpArr=arr[2].split(\",\");\n";
                        result=result+"                      indexes=new int[tmpArr.length];\n";
                        result=result+"                      for (int i=0; i<tmpArr.length; i++){\n";
                        result=result+"                          indexes[i]=Integer.parseInt(tmpArr[i]);\n";
                        result=result+"                      }\n";
                        result=result+"                    }\n";
            result=result+"                }\n";
            result=result+"              }catch(Exception e){\n";
            result=result+"                  e.printStackTrace();\n";
            result=result+"               }\n";
            result=result+"           }\n";
            result=result+"           return rw;\n";
            result=result+"        }\n";
            result=result+"        @Override\n";
            // Builds the output path for one record: the group directory, if any, then a slash,
            // then the leaf name built by the same rule as generateLeafFileName.
            result=result+"        protected String generateFileNameForKeyValue(Text key, Text value, String filename){\n";
            result=result+"            String[] splitName=filename.split(\"-\");\n";
            result=result+"            String newName=\"\";\n";
            result=result+"            if (splitName.length==2){\n";
            result=result+"                newName=\"hgrid247-\"+splitName[1];\n";
            result=result+"            }else{\n";
            result=result+"                newName= \"hgrid247-\"+filename;\n";
            result=result+"            }\n";
            result=result+"            String groupDir=\"\";\n";
            // Single mode groups only when a field index was configured; otherwise the final
            // return gives the plain leaf name.
            result=result+"            if (single){\n";
            result=result+"              if (this.groupIdx>=0){\n";
            result=result+"                try{\n";
            // Values are split on tab characters; the escaped backslashes yield the regex \t in
            // the generated source.
            result=result+"                  String[] arr=value.toString().split(\"\\\\t\");\n";
            result=result+"                  String tmpDir=arr[this.groupIdx];\n";
            result=result+"                  if (delim.equals(\"\")){\n";
            result=result+"                    if (this.indexes==null){\n";
            result=result+"                       groupDir=arr[this.groupIdx];\n";
            // With no delimiter and two or more positions, the group is a substring from
            // indexes[0] to indexes[1] inclusive; for example, positions 0 and 3 of "ABCDEF" give
            // "ABCD".
            result=result+"                    }else if(this.indexes.length>1){\n";
            result=result+"                       groupDir=arr[this.groupIdx].substring(this.indexes[0],this.indexes[1]+1);\n";
            result=result+"                    }else{\n";
            result=result+"                        groupDir=arr[this.groupIdx];\n";
            result=result+"                    }\n";
            // With a delimiter, the field is split by it and the listed pieces are joined with
            // '/'; for example, "x-y-z" with '-' and positions 0,2 gives "x/z".
            result=result+"                  }else{\n";
            result=result+"                      String[] tmpArr=tmpDir.split(delim);\n";
            result=result+"                     // System.out.println(\"tempDir=\"+tmpDir);\n";
            // This branch needs a position list; without one the exception is caught and the
            // record goes to the plain leaf name.
            result=result+"                      for(int i=0; i<indexes.length; i++){\n";
            result=result+"                        if (i==0){\n";
            result=result+"                           groupDir=tmpArr[indexes[i]];\n";
            result=result+"                        }else{\n";
            result=result+"                           groupDir=groupDir+\"/\"+tmpArr[indexes[i]];\n";
            result=result+"                        }\n";
            result=result+"                      }\n";
            result=result+"                    //groupDir=tmpArr[index];\n";
            result=result+"                 }\n";
            // Any failure while extracting the group leaves groupDir empty, so the record falls
            // back to the undivided file name instead of failing the task.
            result=result+"               }catch(Exception e){\n";
            result=result+"                   //System.out.println(value.toString());\n";
            result=result+"                   //e.printStackTrace();\n";
            result=result+"                }\n";
            // An empty group would put a leading '/' in the path, so the leaf name is returned
            // alone instead.
            result=result+"                if (!groupDir.equals(\"\")){\n";
            result=result+"                   return groupDir+\"/\"+newName;\n";
            result=result+"                }else{\n";
            result=result+"                   return newName;\n";
            result=result+"                }\n";
            result=result+"              }\n";
            // Multi mode joins one directory level per configured field; it has no catch, so a bad
            // index makes the task fail instead of falling back.
            result=result+"            }else{\n";
            result=result+"                 //System.out.println(\"TEST----------------:'\"+delim+\"'\");\n";
                result=result+"                 String[] arr=value.toString().split(\"\\\\t\");\n";
                result=result+"                 if (delim.equals(\"\")){\n";
                result=result+"                    if (this.indexes==null){\n";
                result=result+"                        for(int i=0; i<this.fieldIdx.length; i++){\n";
                result=result+"                          if (i==0){\n";
                result=result+"                                groupDir=arr[fieldIdx[i]];\n";
                result=result+"                           }else{\n";
                result=result+"                                groupDir=groupDir+\"/\"+arr[fieldIdx[i]];\n";
                result=result+"                          }\n";
                result=result+"                        }\n";
                // Positions come in pairs per field when there are more of them than fields. For
                // example, fields 0,1 with positions 0,1,2,3 take substring(0,2) of the first
                // field and substring(2,4) of the second.
                result=result+"                    }else if (this.indexes.length>this.fieldIdx.length){\n";
                result=result+"                        StringBuilder sb=new StringBuilder();\n";
                result=result+"                        int begin=0;\n";
                result=result+"                        for(int i=0; i<this.fieldIdx.length; i++){\n";
                result=result+"                            if (i==0){\n";
                result=result+"                                groupDir=arr[fieldIdx[i]].substring(this.indexes[begin], this.indexes[begin+1]+1);\n";
                result=result+"                             }else{\n";
                result=result+"                                groupDir=groupDir+\"/\"+arr[fieldIdx[i]].substring(this.indexes[begin], this.indexes[begin+1]+1);\n";
                result=result+"                             }  \n";
                // begin moves two positions per field, so pair k starts at index 2k.
                result=result+"                             begin=begin+2;\n";
                result=result+"                        }\n";
                result=result+"                    }else{\n";
                result=result+"                        for(int i=0; i<this.fieldIdx.length; i++){\n";
                result=result+"                          if (i==0){\n";
                result=result+"                                groupDir=arr[fieldIdx[i]];\n";
                result=result+"                           }else{\n";
                result=result+"                                groupDir=groupDir+\"/\"+arr[fieldIdx[i]];\n";
                result=result+"                          }\n";
                result=result+"                        }\n";
                result=result+"                    }\n";
                // With a delimiter, each field is split and the i-th position picks the piece, so
                // indexes must be at least as long as fieldIdx.
                result=result+"                 }else{\n";
                result=result+"                     //System.out.println(\"TEST----------------:\");\n";
                result=result+"                     for(int i=0; i<this.fieldIdx.length; i++){\n";
                result=result+"                           String[] arr2=arr[fieldIdx[i]].split(delim);\n";
                result=result+"                          if (i==0){\n";
                result=result+"                                groupDir=arr2[this.indexes[i]];\n";
                result=result+"                           }else{\n";
                result=result+"                                groupDir=groupDir+\"/\"+arr2[this.indexes[i]];\n";
                result=result+"                          }\n";
                result=result+"                        }\n";
                result=result+"                 }            \n";
                result=result+"                if (!groupDir.equals(\"\")){\n";
                result=result+"                   return groupDir+\"/\"+newName;\n";
                result=result+"                }else{\n";
                result=result+"                   return newName;\n";
                result=result+"                }\n";
                result=result+"            }\n";
            result=result+"            return newName;\n";
            result=result+"        }\n";
            result=result+"    }\n";        
            result=result+"\n";
        }
        return result;
    }
        
    /**
     * Emits, for each entry of HGridWindow.combineList, a CombineFileInputFormat subclass and a
     * matching record reader wrapper. The wrapper appends the source file name to each value line.
     * Entries have the form "suffix,FormatClass.class", and the suffix names both generated
     * classes.
     */
    private String generateCombineInputFormats(){
        String result="";
        for (int i=0; i<HGridWindow.combineList.size(); i++){
            String combine = (String)HGridWindow.combineList.get(i);
            // arr[0] becomes the class-name suffix and arr[1] the class literal of the wrapped
            // input format; an entry without a comma gives no arr[1].
            String[] arr = combine.split(",");
            String className=arr[1];
            // The ".class" ending is stripped to get a type name for the cast; for example,
            // "TextInputFormat.class" becomes "TextInputFormat" by dropping six characters.
            if (className.endsWith(".class")){
                className=className.substring(0,className.length()-6);
            }
            // Files are never split, so each file is read whole by one wrapper and gets one source
            // name.
            result=result+"  public static class CustomCombined"+arr[0]+" extends CombineFileInputFormat{"+"\n";
            result=result+"     @Override"+"\n";
            result=result+"     protected boolean isSplitable(FileSystem fs, Path filename) {"+"\n";
            result=result+"         boolean splitable = false;"+"\n";
            result=result+"         return splitable;"+"\n";
            result=result+"    }"+"\n\n";

            result=result+"    public CustomCombined"+arr[0]+"(){"+"\n";
            result=result+"        super();"+"\n";
            // The split size comes from CombineTap.max_split_size in the generated job's
            // classpath.
            result=result+"        setMaxSplitSize(CombineTap.max_split_size); // 128 MB, default block size on hadoop"+"\n";
            result=result+"    }"+"\n\n";

            result=result+"    @Override"+"\n";
            result=result+"    public RecordReader getRecordReader( InputSplit split, JobConf job, Reporter reporter )"+"\n";
            result=result+"    throws IOException{"+"\n";
            result=result+"       return new CombineFileRecordReader( job, (CombineFileSplit) split, reporter, RecordReaderWrapper"+arr[0]+".class );"+"\n";
            result=result+"    }"+"\n";
            result=result+"  }"+"\n\n";
            


          // The wrapper's type parameters are named LongWritable and Text, so inside the class
          // those names are type variables; this is why next casts value to
          // org.apache.hadoop.io.Text before calling set.
          result=result+"  public static class RecordReaderWrapper"+arr[0]+"<LongWritable, Text> implements RecordReader<LongWritable, Text>"+"\n";
          result=result+"  {"+"\n";
          result=result+"    public static final String INDIVIDUAL_INPUT_FORMAT = \"cascading.individual.input.format\";"+"\n";
          result=result+"    private final RecordReader<LongWritable, Text> delegate;"+"\n";
          result=result+"    String sourceFile=\"\";"+"\n";
          result=result+"    String delim=\"Ò\";"+"\n";
          // This constructor signature is the one CombineFileRecordReader calls by reflection,
          // with the chunk index as idx.
          result=result+"    public RecordReaderWrapper"+arr[0]+"( CombineFileSplit split, Configuration conf, Reporter reporter, Integer idx ) throws Exception"+"\n";
          result=result+"   {"+"\n";
          // Only the last path segment is kept; for example, "/data/in/a.txt" becomes "a.txt". A
          // segment at position 0 is not stripped.
          result=result+"      this.sourceFile=split.getPath(idx).toString();"+"\n";
                result=result+"      int pos=this.sourceFile.lastIndexOf(\"/\");"+"\n";
                result=result+"      if (pos>0){"+"\n";
                result=result+"         this.sourceFile=this.sourceFile.substring(pos+1);"+"\n";
                result=result+"      }"+"\n";
          result=result+"      FileSplit fileSplit = new FileSplit("+"\n";
          result=result+"        split.getPath( idx ),"+"\n";
          result=result+"        split.getOffset( idx ),"+"\n";
          result=result+"        split.getLength( idx ),"+"\n";
          result=result+"        split.getLocations()"+"\n";
          result=result+"      );"+"\n";
          // The configured input format wins; the class literal from the entry is only the
          // default.
          result=result+"      Class<?> clz = conf.getClass( INDIVIDUAL_INPUT_FORMAT, "+arr[1]+" );"+"\n";
          result=result+"      "+className+" inputFormat = ("+className+") clz.newInstance();"+"\n";

          result=result+"       delegate = (RecordReader<LongWritable, Text>)inputFormat.getRecordReader( fileSplit, (JobConf) conf, reporter );"+"\n";
          result=result+"   }"+"\n";

          // Reads from the wrapped reader, then appends the separator and the source file name to
          // the value; a value is changed even when no record was read.
          result=result+"   public boolean next( LongWritable key, Text value ) throws IOException"+"\n";
          result=result+"   {"+"\n";
          result=result+"       boolean hasil=delegate.next(key, value);"+"\n";
          // Every value line ends with the separator and the file name, so downstream fields must
          // expect one extra trailing field.
          result=result+"        ((org.apache.hadoop.io.Text)value).set(value.toString()+this.delim+this.sourceFile);"+"\n";
          result=result+"        return hasil;"+"\n";
          result=result+"   }"+"\n";

          result=result+"   public LongWritable createKey(){"+"\n";
          result=result+"     return delegate.createKey();"+"\n";
          result=result+"   }"+"\n";

          result=result+"   public Text createValue(){"+"\n";
          result=result+"     return delegate.createValue();"+"\n";
          result=result+"   }"+"\n";

          result=result+"   public long getPos() throws IOException{"+"\n";
          result=result+"     return delegate.getPos();"+"\n";
          result=result+"   }"+"\n";

          result=result+"   public void close() throws IOException{"+"\n";
          result=result+"      delegate.close();"+"\n";
          result=result+"   }"+"\n";

          result=result+"   public float getProgress() throws IOException{"+"\n";
          result=result+"     return delegate.getProgress();"+"\n";
          result=result+"   }"+"\n";
          result=result+" }"+"\n";
          result=result+"\n";
        }
        return result;
    }
    
    // the generated classes are built but not added to the source
    private static String generateParquetClasses(){
       // Each mapParquet value is split on a fixed separator character into up to five parts for
       // TBaseGenerator, with the same branching as the pack and unpack generators.
       String result="";
       Set keys=HGridWindow.mapParquet.keySet();
       Iterator iter=keys.iterator();
       while (iter.hasNext()){
           String key=(String)iter.next();
           String value=(String)HGridWindow.mapParquet.get(key);
           // Fewer than two parts would make arr[1] fail, so every value needs at least one
           // separator.
           String[] arr=value.split("Ô");
           TBaseGenerator tBaseGenerator;
           // Two parts use the three-argument constructor; three or four use the six-argument one
           // with missing parts as empty strings; five or more use the first five parts and ignore
           // the rest.
           if (arr.length<3)
               tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1]);
           else{
               // With exactly three parts, arr[3] is replaced by the empty string through the
               // length test.
               if (arr.length<5)
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1], arr[2], arr.length>3?arr[3]:"", "");
               else
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1],arr[2],arr[3],arr[4]);
           }
           result=result+tBaseGenerator.createTBaseClass();
       }
        return "";
    }
    
    /**
     * Emits pack functions for every HGridWindow.mapParquetPack entry. The value is split into
     * three, five or more parts. Missing trailing arguments (two of three parts, one of four) are
     * passed as empty strings.
     */
    public static String generatePackFunctions(){
        // Each value must hold at least two parts; shorter values make arr[1] throw.
        String result="";
       Set keys=HGridWindow.mapParquetPack.keySet();
       Iterator iter=keys.iterator();
       while (iter.hasNext()){
           String key=(String)iter.next();
           String value=(String)HGridWindow.mapParquetPack.get(key);
           String[] arr=value.split("Ô");
           TBaseGenerator tBaseGenerator;
           if (arr.length<3)
               tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1]);
           else{
               if (arr.length<5)
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1], arr[2], arr.length>3?arr[3]:"", "");
               else
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1],arr[2],arr[3],arr[4]);
           }
           // The pack code for each entry is appended in key-set order.
           result=result+tBaseGenerator.createPackFucntion();
       }
        return result;

    }
    
    /**
     * Emits unpack functions for every HGridWindow.mapParquetUnpack entry, parsing each value into
     * TBaseGenerator arguments the same way as the pack generator; values need at least two parts.
     */
    private static String generateUnpackFunctions(){
        String result="";
       Set keys=HGridWindow.mapParquetUnpack.keySet();
       Iterator iter=keys.iterator();
       while (iter.hasNext()){
           String key=(String)iter.next();
           String value=(String)HGridWindow.mapParquetUnpack.get(key);
           // Three or four parts pad the missing trailing arguments with empty strings; five or
           // more use the first five.
           String[] arr=value.split("Ô");
           TBaseGenerator tBaseGenerator;
           if (arr.length<3)
               tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1]);
           else{
               if (arr.length<5)
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1], arr[2], arr.length>3?arr[3]:"", "");
               else
                  tBaseGenerator=new TBaseGenerator(key, arr[0], arr[1],arr[2],arr[3],arr[4]);
           }
           result=result+tBaseGenerator.createUnpackFucntion();
       }
        return result;
    }
    
    /**
     * A positive count gives an array of that size; zero or a negative count gives null. With
     * null, the generated transform lines that read inputPath.length would throw, so these lines
     * need a positive count whenever reference arguments are used.
     */
    public String getInputInstance(int inputCount){
        if (inputCount>0){
            return "  private String[] inputPath=new String["+inputCount+"];\n";
        }else{
            return "  private String[] inputPath=null;\n";
        }
    }
    
    /**
     * Same rule as getInputInstance for the output paths.
     */
    public String getOutputInstance(int outputCount){
        if (outputCount>0){
            return "  private String[] outputPath=new String["+outputCount+"];\n";
        }else{
            return "  private String[] outputPath=null;\n";
        }
    }
    
    /**
     * Emits the filter instance of every enabled EachNode that has a filter, in sorted key order,
     * so repeated generation gives the same order. Other node types in mapFlow add nothing.
     */
    public String filterInstances(){
        String result="";
        HashMap mapFlow=canvas.getMapFlow();
        ArrayList alOrder=new ArrayList();
        Set keys=mapFlow.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String key=(String)iter.next();
            alOrder.add(key);
        }
        // Sorting uses the natural String order, so "each10" comes before "each2".
        Collections.sort(alOrder);
        for (int i=0; i<alOrder.size(); i++){
            Object obj=mapFlow.get((String)alOrder.get(i));
            // Only EachNode entries can carry a filter here; other node types are passed over.
            if (obj instanceof EachNode){
                EachNode each=(EachNode)obj;
                if (each.isEnabled()){
                    Filter filter=each.getFilter();
                    if (filter!=null){
                        result=result+filter.getInstance()+"\n";
                    }
                }
            }    
        }
        // The surrounding newlines keep the instances apart from the connector lines before them
        // and the flow text after them.
        result="\n"+result+"\n";
        
        return result;
    }
    
    /**
     * Emits one getField_<name>() method per entry of HGridWindow.mapField; each returns the
     * Fields constructor text that Helper.createFieldsConstructor builds from the stored string.
     */
    public static String createFieldFunction(){
        String result="";
        Set keys=HGridWindow.mapField.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String name=(String)iter.next();
            String fields=(String)HGridWindow.mapField.get(name);
            String temp="";
            temp = temp+ "  public  Fields getField_"+name+"(){\n"; 
            // The stored value goes straight to Helper.createFieldsConstructor, which decides how
            // the field text is parsed.
            temp = temp + "     return "+ Helper.createFieldsConstructor(fields) + ";\n";
            temp = temp + "  }\n";
            result = result + temp;
        }

        return result;
    }

    /**
     * Emits getByteArry_<name>() methods; each entry is a comma-separated list that
     * Helper.getByteArrayType turns into array text. Generated names use this exact spelling, and
     * callers in generated code must match it.
     */
    public static String createByteArrayFunction(){
        String result="";
        Set keys=HGridWindow.mapByteArray.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String name=(String)iter.next();
            String delims=(String)HGridWindow.mapByteArray.get(name);
            String temp="";
            temp = temp+ "  public  byte[] getByteArry_"+name+"(){\n"; 
            // The comma split happens here, so the Helper sees separate items.
            temp = temp + "     return "+ Helper.getByteArrayType(delims.split(",")) + ";\n";
            temp = temp + "  }\n";
            result = result + temp;
        }

        return result;
    }
    
    /**
     * Emits getIntArry_<name>() methods from comma-separated lists in HGridWindow.mapIntegerArray,
     * through Helper.getIntegerArray.
     */
    public static String createIntegerArrayFunction(){
        String result="";
        Set keys=HGridWindow.mapIntegerArray.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String name=(String)iter.next();
            String integers=(String)HGridWindow.mapIntegerArray.get(name);
            String temp="";
            temp = temp+ "  public  int[] getIntArry_"+name+"(){\n"; 
            // The comma split happens here, and Helper.getIntegerArray builds the array text from
            // the parts.
            temp = temp + "     return "+ Helper.getIntegerArray(integers.split(",")) + ";\n";
            temp = temp + "  }\n";
            result = result + temp;
        }

        return result;
    }
    
    /**
     * Emits one addTransform_<name> method per EachNode in HGridWindow.mapTransform. For each
     * TransformInfo it adds either one addTransformation line or, for a linked chain, the variable
     * declarations built by chainTransformInstance. Reference-like transforms get a myArgs index
     * taken from their position in HGridWindow.mapOrderRef.
     */
    public static String createTransformation(){
        String result="";
        Set keys=HGridWindow.mapTransform.keySet();
        Iterator iter=keys.iterator();
        while (iter.hasNext()){
            String name=(String)iter.next();
            // Every value must be an EachNode; getSubFlow is called on each before its transforms
            // are read.
            EachNode eachNode=(EachNode)HGridWindow.mapTransform.get(name);
            eachNode.getSubFlow();
            String temp="";
            // The parameter name equals the map key, so the key must be a valid Java identifier.
            temp = temp+ "  public  void addTransform_"+name+"(Transformation247 "+name+"){\n";
            // transformVector fixes the order of the addTransformation lines in the generated
            // method.
            int size=eachNode.transformVector.size();
            Map mapTrans=eachNode.getMapTrans();
            Set keyTrans=mapTrans.keySet();
            Iterator iterTrans=keyTrans.iterator();
            while (iterTrans.hasNext()){
                Object objTrans=iterTrans.next();
            }
            for (int i=0; i<size; i++){
                TransformInfo info=(TransformInfo)eachNode.transformVector.get(i);
                // A null parameter becomes "", so the emitted string literal is "" and never
                // "null".
                String parameter=info.getParameter();
                String postParameter= info.getParameter();
                if (parameter==null) parameter="";
                // postParameter keeps the original text unless it was empty or null, and in that
                // case it becomes "".
                if (parameter.length()==0) postParameter=parameter;                
                // getArrayOfInt maps the named input and output fields to positions within the
                // node's in- and out-field lists.
                String inputArr=eachNode.getArrayOfInt(eachNode.getInFields(),info.getInput());
                String outputArr=eachNode.getArrayOfInt(eachNode.getOutFields(),info.getOutput());
                String transformName=info.getTransName();
                // The transform node on the sub-flow, looked up by the info's ID; it is null when
                // the transform has no node there, and then no chain is built.
                TransformNode transNode=(TransformNode)mapTrans.get(info.getID());
                StringBuffer multiLineObj=new StringBuffer("");
                
                String nextOutput="";
                // nextOutput is the output of this transform; a chain uses it as the output of the
                // whole chain.
                if (transNode!=null){
                    nextOutput=transNode.getOutput();
                    getPrevTransform(transNode);
                }
                // The chain builder returns without writing anything when the transform has no
                // previous transform, so an empty buffer means this transform stands alone.
                chainTransformInstance(eachNode, transNode, name, nextOutput, multiLineObj, 0);
                // Stand-alone transforms get one addTransformation line; chained ones are emitted
                // as the buffer's declarations.
                if (multiLineObj.toString().equals("")){
                    // IfElse refers to a generated class qualified by the project name and
                    // suffixed with the transform ID; for example, ID 7 of IfElse in project p
                    // gives p.IfElse_7.
                    if (transformName.equals("IfElse")){
                        temp = temp+ "     "+name+".addTransformation(new "+HGridWindow.projectName+"."+info.getTransName()+"_"+info.getID()+"()"+    
                            ","+inputArr+","+outputArr+",\""+postParameter+"\");\n";
                     }else if (transformName.equals("IdentityTransform")){
                          temp = temp+ "     "+name+".addTransformation(new NoTrans"+    
                            "(),"+inputArr+","+outputArr+",\""+postParameter+"\");\n";
                     }else{
                        // Reference-like transforms use only their simple class name, so their
                        // package must be among the imports.
                        if (Helper.isReference(transformName) || transformName.contains("DataFromFile") || transformName.contains("DataFromArgument") || transformName.contains("SelectValues")){
                            int idxRef=0;
                            boolean isExist=false;
                            // The position in mapOrderRef picks the argument. For example, with
                            // inputPath.length 2, outputPath.length 1, both HasDir values 0 and
                            // idxRef 1, the emitted index is 2+1+1, which is myArgs[4].
                            for (int j=0; j<HGridWindow.mapOrderRef.size(); j++){
                                String nameTemp=(String)HGridWindow.mapOrderRef.get(j);
                                if (nameTemp.equals(info.getID())){
                                    idxRef=j;
                                    HGridWindow.mapRef.get(nameTemp);
                                    isExist=true;
                                    break;
                                }
                            }
                            String packName="";
                            String className="";
                            // The dotted name is split into package and class; for example,
                            // "a.b.Lookup" gives packName "a.b" and className "Lookup".
                            String[] names=info.getTransName().split("\\.");
                            for (int j=0; j<names.length; j++){
                                if (j==names.length-1){
                                    className=names[j];
                                }else{
                                    if (j==0){
                                        packName=names[j];
                                    }else{
                                        packName=packName+"."+names[j];
                                    }
                                }
                            }
                            // Only transforms listed in mapOrderRef receive a command-line
                            // argument; the others are built with a label alone.
                            if (isExist){
                                temp = temp+ "     "+name+".addTransformation(new "+
                                             className+"(new HGridLabel(\""+info.getLabel()+"\")"+",myArgs[inputPath.length-inputPathHasDir+outputPath.length-outputPathHasDir+"+idxRef+"]),"+inputArr+","+outputArr+",\""+postParameter+"\");\n";
                            }else{
                                temp = temp+ "     "+name+".addTransformation(new "+
                                             className+"(new HGridLabel(\""+info.getLabel()+"\")),"+inputArr+","+outputArr+",\""+postParameter+"\");\n";
                            }
                        }else{
                              // Other transforms keep their full name and their label, except that
                              // every SwitchCase gets the fixed label "SwitchCase".
                              String label = info.getLabel();
                              if (info.getTransName().contains("SwitchCase")) label = "SwitchCase";
                              temp = temp+ "     "+name+".addTransformation(new "+info.getTransName()+ "(new HGridLabel(\""+label+"\")),"+
                                           inputArr+","+outputArr+",\""+postParameter+"\");\n";
                        }
                     }
                    
                 }else{
                     // The chain text already ends with its own addTransformation call, so nothing
                     // else is added for this transform.
                     temp = temp+multiLineObj.toString();
                 }

            }
            temp = temp + "  }\n";
            result = result + temp;
        }

        return result;
    }
    
    /**
     * Returns the first entry of the transform's next list, or null when there is none; any later
     * entries are ignored.
     */
    public static TransformNode getNextTransform(TransformNode transNode){
        TransformNode nextTransform=null;
        Vector vTrans=transNode.getNextTransNode();
        if (vTrans.size()>0){
            nextTransform=(TransformNode)vTrans.get(0);
        }
        return nextTransform;
    }
    
    /**
     * Returns the first previous transform or null; chainTransformInstance treats null as the
     * start of a chain.
     */
    public static TransformNode getPrevTransform(TransformNode transNode){
        TransformNode prevTransform=null;
        Vector vTrans=transNode.getPrevTransNode();
        if (vTrans.size()>0){
            prevTransform=(TransformNode)vTrans.get(0);
        }
        return prevTransform;
    }
    
    /**
     * Writes Java declarations into multiLine for the chain that ends at transNode and follows
     * first previous links. Step 0 declares the end transform; each earlier step declares one more
     * and links it to its next transform; the head step also emits the addTransformation call.
     * Walking backwards means every setNextTransform target has already been declared above it.
     * index must be 0 on entry.
     */
    public static void chainTransformInstance(EachNode eachNode, TransformNode transNode,
                                                String nameAddTransform, String nextOutput, StringBuffer multiLine, int index) {
            // walks the chain backwards through the previous transforms
            while (transNode != null) {
                TransformNode prevTrans = getPrevTransform(transNode);
                // A transform with no predecessor either stands alone (index 0) or is the head of
                // the chain reached by the walk.
                if (prevTrans == null) {
                    if (index == 0) {
                        return;
                    } else {
                        // The head's next transform was declared on an earlier step, so trans_<id>
                        // of that node already exists in the emitted code.
                        TransformNode nextTrans = getNextTransform(transNode);
                        String transitionName = "trans_" + transNode.getID();
                        if (Helper.isReference(transNode.getTransformName()) || transNode.getTransformName().contains("DataFromFile") || transNode.getTransformName().contains("DataFromArgument") || transNode.getTransformName().contains("SelectValues")){
                            int idxRef=0;
                            boolean isExist=false;
                            for (int j=0; j<HGridWindow.mapOrderRef.size(); j++){
                                String nameTemp=(String)HGridWindow.mapOrderRef.get(j);
                                if (nameTemp.equals(transNode.getID())){
                                    idxRef=j;
                                    HGridWindow.mapRef.get(nameTemp);
                                    isExist=true;
                                    break;
                                }
                            }
                            if (isExist){
                                multiLine.append("     "+transNode.getTransformName() + " " + transitionName + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\")"+",myArgs[inputPath.length-inputPathHasDir+outputPath.length-outputPathHasDir+"+idxRef+"]);\n");
                           }else{
                                multiLine.append("     "+transNode.getTransformName() + " " + transitionName + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                           }
                            // Links the head to its successor; casting to BaseTransform lets any
                            // transform type be chained.
                            multiLine.append("     " + transitionName + ".setNextTransform((BaseTransform)trans_" + nextTrans.getID() + ");\n");
                        }else{
                            multiLine.append("     "+transNode.getTransformName() + " " + transitionName + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                            multiLine.append("     " + transitionName + ".setNextTransform((BaseTransform)trans_" + nextTrans.getID() + ");\n");
                        }
                        // The chain takes its input fields from the head and its output fields
                        // from the last transform, so the whole chain is registered as one
                        // transformation.
                        String input=eachNode.getArrayOfInt(eachNode.getInFields(),transNode.getInput());
                        String output=eachNode.getArrayOfInt(eachNode.getOutFields(),nextOutput);
                        // The head step ends the walk, so it returns instead of going on with a
                        // null predecessor.
                        multiLine.append("     "+nameAddTransform+".addTransformation(" + transitionName + ","+input+","+output+",\""+transNode.getParameter()+"\");"+"\n\n");
                        return;
                    }
                }

                // Step 0 declares the end transform with its parameter and no next link, because
                // it is the last in the chain.
                if (index == 0) {
                    if (Helper.isReference(transNode.getTransformName()) || transNode.getTransformName().contains("DataFromFile") || transNode.getTransformName().contains("DataFromArgument") || transNode.getTransformName().contains("SelectValues")){
                        int idxRef=0;
                        boolean isExist=false;
                        for (int j=0; j<HGridWindow.mapOrderRef.size(); j++){
                            String nameTemp=(String)HGridWindow.mapOrderRef.get(j);
                            if (nameTemp.equals(transNode.getID())){
                                idxRef=j;
                                HGridWindow.mapRef.get(nameTemp);
                                isExist=true;
                                break;
                            }
                        }
                        multiLine.append("     "+transNode.getTransformName() + " trans_" + transNode.getID() + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                        multiLine.append("     trans_" + transNode.getID() + ".setParameter(\""+transNode.getParameter()+"\");\n");
                        // Reference transforms listed in mapOrderRef get their file from myArgs;
                        // inside a sub-flow a second setRefFile line follows, using the sub-flow's
                        // argument count plus the reference index.
                        if (isExist){
                            multiLine.append("     trans_"+transNode.getID()+ ".setRefFile(myArgs[inputPath.length-inputPathHasDir+outputPath.length-outputPathHasDir+"+idxRef+"]);\n");
                            // incRefCount changes the sub-flow view each time such a line is
                            // emitted, so generating twice counts twice.
                            if (eachNode.getSubFlow()!=null){
                                SubFlowView subFlowView=eachNode.subFlowContainer.getSubFlowView();
                                multiLine.append("     trans_"+transNode.getID()+ ".setRefFile(myArgs["+(subFlowView.argumentCount+idxRef)+"]);\n");
                                subFlowView.incRefCount();
                            }
                        }
                    }else{
                        multiLine.append("     "+transNode.getTransformName() + " trans_" + transNode.getID() + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                        multiLine.append("     trans_" + transNode.getID() + ".setParameter(\""+transNode.getParameter()+"\");\n");
                    }
                                        
                } else {
                    // Middle steps must have a next transform, because trans_<id> of that next
                    // transform is written without a null check.
                    TransformNode nextTrans = getNextTransform(transNode);
                    
                    if (Helper.isReference(transNode.getTransformName()) || transNode.getTransformName().contains("DataFromFile") || transNode.getTransformName().contains("DataFromArgument") || transNode.getTransformName().contains("SelectValues")){
                        int idxRef=0;
                        boolean isExist=false;
                        for (int j=0; j<HGridWindow.mapOrderRef.size(); j++){
                            String nameTemp=(String)HGridWindow.mapOrderRef.get(j);
                            if (nameTemp.equals(transNode.getID())){
                                idxRef=j;
                                HGridWindow.mapRef.get(nameTemp);
                                isExist=true;
                                break;
                            }
                        }
                        multiLine.append("     "+transNode.getTransformName() + " trans_" + transNode.getID() + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                        multiLine.append("     trans_" + transNode.getID() + ".setParameter(\""+transNode.getParameter()+"\");\n");
                        if (isExist){
                            multiLine.append("     trans_"+transNode.getID()+ ".setRefFile(myArgs[inputPath.length-inputPathHasDir+outputPath.length-outputPathHasDir+"+idxRef+"]);\n");
                            if (eachNode.getSubFlow()!=null){
                                SubFlowView subFlowView=eachNode.subFlowContainer.getSubFlowView();
                                multiLine.append("     trans_"+transNode.getID()+ ".setRefFile(myArgs["+(subFlowView.argumentCount+idxRef)+"]);\n");
                                subFlowView.incRefCount();
                            }                                                        
                        }
                        // The link is emitted after the reference-file lines, so the transform is
                        // fully set up before it is chained.
                        multiLine.append("     trans_"+transNode.getID()+".setNextTransform((BaseTransform)trans_"+nextTrans.getID()+");\n");
                    }else{
                         multiLine.append("     "+transNode.getTransformName() + " trans_" + transNode.getID() + " = new " + transNode.getTransformName() + "(new HGridLabel(\""+transNode.getLabel().getText().replace("\n","")+"\"));\n");
                         multiLine.append("     trans_" + transNode.getID() + ".setParameter(\""+transNode.getParameter()+"\");\n");
                         multiLine.append("     trans_"+transNode.getID()+".setNextTransform((BaseTransform)trans_"+nextTrans.getID()+");\n");                 
                    }
                }
                // index counts completed steps, so only the first pass takes the end-transform
                // branch.
                index++;
                transNode = prevTrans;
            }
    }

    /**
     * Rebuilds canvas.mapHfsPos, the position of every enabled file tap whose path must come from
     * the command line. Inputs without an input directory, excluding JDBC and memory sources, take
     * positions 0 to n-1. Outputs without an output directory, excluding JDBC sinks and
     * standard-output taps, follow them. For example, two such inputs and one output give
     * positions 0, 1 and 2.
     */
    public void createHfsPosition() {
        // The map is cleared first, so taps removed or given a fixed path since the last call lose
        // their positions.
        canvas.mapHfsPos.clear();
        ArrayList listFileInput = new ArrayList();
        ArrayList listFileOutput = new ArrayList();

        Set key = canvas.mapHfs.keySet();
        Iterator iter = key.iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            HfsNode hfsNode = (HfsNode) canvas.mapHfs.get(name);

            if (!hfsNode.isEnabled()) {
                continue;
            }

            if (hfsNode.isSource()) {
                // A tap with a fixed input directory needs no argument, and so gets no position.
                if (hfsNode.getInputDir().trim().equals("") && (hfsNode.getNodeType() != Node.JDBCTAPSOURCE && hfsNode.getNodeType() != Node.MEMORYSOURCETAP)) {
                    listFileInput.add(name);
                }
            }else if (hfsNode.isDestination()) {
                // A tap counts as a destination only when it is not also a source, because of the
                // else.
                if (hfsNode.getOutputDir().trim().equals("") && (hfsNode.getNodeType() != Node.JDBCTAPSINK && hfsNode.getNodeType() != Node.STDOUTPUTTAP)) {
                    listFileOutput.add(name);
                }
            }
        }

        // The arrays stay null when a list is empty, and the loops below then do no work.
        String[] inputOrder = null;
        if (listFileInput.size() > 0) {
            inputOrder = new String[listFileInput.size()];
        }

        for (int i = 0; i < listFileInput.size(); i++) {
            inputOrder[i] = "";
        }

        String[] outputOrder = null;
        if (listFileOutput.size() > 0) {
            outputOrder = new String[listFileOutput.size()];
        }

        for (int i = 0; i < listFileOutput.size(); i++) {
            outputOrder[i] = "";
        }

        // Helper.insertOrder receives each name with its index in the list, and the array order it
        // yields becomes the argument order.
        for (int i = 0; i < listFileInput.size(); i++) {
            Helper.insertOrder(inputOrder, (String) listFileInput.get(i), i);
        }

        for (int i = 0; i < listFileOutput.size(); i++) {
            Helper.insertOrder(outputOrder, (String) listFileOutput.get(i), i);
        }

        // Input positions start at 0 in the order of inputOrder.
        if (inputOrder != null) {
            for (int i = 0; i < inputOrder.length; i++) {
                canvas.mapHfsPos.put(inputOrder[i], i);
            }
        }

        // Outputs are numbered after all inputs, so their positions match argument slots that
        // follow the input paths.
        int startpos = 0;
        if (inputOrder != null) {
            startpos = inputOrder.length;
        }

        // With no inputs, outputs start at position 0.
        if (outputOrder != null) {
            for (int i = 0; i < outputOrder.length; i++) {
                canvas.mapHfsPos.put(outputOrder[i], startpos + i);
            }
        }
    }
    
    
}
