/*
 * Builds a flow graph on a canvas from code rather than the editor, then turns it into Java source
 * and compiles it. The constructor wipes the canvas's node maps, counters, document and pipe
 * links, so a container must exist before any insert call. Insert methods register nodes and link
 * methods wire them. generateJavaSource then walks the graph back from its last nodes, gathers
 * each node's assembly text plus tap source and sink code, and stores the finished class in
 * generatedSource, which saveToFile writes, compiles and packages. Package and class names are
 * static, so setting them affects every container.
 */
package hgrid247.commandline;

import com.nwoods.jgo.JGoLink;

import hgrid247.HGridWindow;
import hgrid247.editor.FlowCompiler;
import hgrid247.editor.FlowProperty;
import hgrid247.editor.FlowRuntime;
import hgrid247.node.BufferNode;
import hgrid247.node.CoGroupNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.FunctionNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HBaseNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.node.HfsSinkNode;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.JDBCSinkNode;
import hgrid247.node.PipeNode;
import hgrid247.node.Processes;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FlowContainer {
    private HGridCanvas canvas;
    /**
     * Static and shared by every instance; the generated file is written into a folder of this
     * name.
     */
    public static String packageName = "workflow";
    public static String className = "TheFlow";
    /**
     * Collects assembly text during generateJavaSource and getWorkFlow, and is replaced with a
     * fresh buffer at the start of each generation.
     */
    private StringBuffer sourceBuffer = new StringBuffer();
    protected boolean documentChanged = false;
    private int sourceCount;
    private int sinkCount;

    /**
     * Null until generateJavaSource reaches its end; saveToFile writes this value.
     */
    private String generatedSource;

    public static String getClassName() {
        return className;
    }

    public static void setClassName(String aClassName) {
        className = aClassName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String aPackageName) {
        packageName = aPackageName;
    }

    public FlowContainer(HGridCanvas canvas) {
        this.canvas = canvas;
        this.canvas.getMapFlow().clear();
        this.canvas.getMapHfs().clear();
        this.canvas.getMapCollector().clear();
        this.canvas.clearCounter();
        this.canvas.getDocument().removeAll();
        this.canvas.getPipe2PipeLink().clear();
    }

    /**
     * Every insert method takes the same steps: attach the node to the canvas, bump the counter
     * for its node type, register it by ID, and append it to the canvas document. Pipe-type nodes
     * go into the flow map and Hfs nodes into the Hfs map, which generateJavaSource and
     * createHfsPosition read.
     */
    public void insertPipe(PipeNode pipeNode) {
        pipeNode.setParentView(this.canvas);
        this.canvas.incCounter(pipeNode.getNodeType());
        this.canvas.getMapFlow().put(pipeNode.getID(), pipeNode);
        this.canvas.getDocument().addObjectAtTail(pipeNode);
    }

    public void insertEach(EachNode eachNode) {
        eachNode.setParentView(this.canvas);
        this.canvas.incCounter(eachNode.getNodeType());
        this.canvas.getMapFlow().put(eachNode.getID(), eachNode);
        this.canvas.getDocument().addObjectAtTail(eachNode);
    }

    public void insertCombiner(CombinerNode cbn) {
        cbn.setParentView(this.canvas);
        this.canvas.incCounter(cbn.getNodeType());
        this.canvas.getMapFlow().put(cbn.getID(), cbn);
        this.canvas.getDocument().addObjectAtTail(cbn);
    }

    public void insertFilter(FilterNode filterNode) {
        filterNode.setParentView(this.canvas);
        this.canvas.incCounter(filterNode.getNodeType());
        this.canvas.getMapFlow().put(filterNode.getID(), filterNode);
        this.canvas.getDocument().addObjectAtTail(filterNode);
    }

    public void insertFunction(FunctionNode funcNode) {
        funcNode.setParentView(this.canvas);
        this.canvas.incCounter(funcNode.getNodeType());
        this.canvas.getMapFlow().put(funcNode.getID(), funcNode);
        this.canvas.getDocument().addObjectAtTail(funcNode);
    }

    public void insertGroupby(GroupByNode groupby) {
        groupby.setParentView(this.canvas);
        this.canvas.incCounter(groupby.getNodeType());
        this.canvas.getMapFlow().put(groupby.getID(), groupby);
        this.canvas.getDocument().addObjectAtTail(groupby);
    }

    public void insertCoGroup(CoGroupNode coGroup) {
        coGroup.setParentView(this.canvas);
        this.canvas.incCounter(coGroup.getNodeType());
        this.canvas.getMapFlow().put(coGroup.getID(), coGroup);
        this.canvas.getDocument().addObjectAtTail(coGroup);
    }
    public void insertEvery(EveryNode everyNode) {
        everyNode.setParentView(this.canvas);
        this.canvas.incCounter(everyNode.getNodeType());
        this.canvas.getMapFlow().put(everyNode.getID(), everyNode);
        this.canvas.getDocument().addObjectAtTail(everyNode);
    }
    public void insertBuffer(BufferNode bufferNode) {
        bufferNode.setParentView(this.canvas);
        this.canvas.incCounter(bufferNode.getNodeType());
        this.canvas.getMapFlow().put(bufferNode.getID(), bufferNode);
        this.canvas.getDocument().addObjectAtTail(bufferNode);
    }

    public void insertHfs(HfsNode hfsNode) {
        hfsNode.setParentView(this.canvas);
        this.canvas.incCounter(hfsNode.getNodeType());
        this.canvas.getMapHfs().put(hfsNode.getID(), hfsNode);
        this.canvas.getDocument().addObjectAtTail(hfsNode);
    }

    public void insertHfsSource(HfsSourceNode hfsNode) {
        hfsNode.setParentView(this.canvas);
        this.canvas.incCounter(hfsNode.getNodeType());
        this.canvas.getMapHfs().put(hfsNode.getID(), hfsNode);
        this.canvas.getDocument().addObjectAtTail(hfsNode);
    }

    public void insertHfsSink(HfsSinkNode hfsNode) {
        hfsNode.setParentView(this.canvas);
        this.canvas.incCounter(hfsNode.getNodeType());
        this.canvas.getMapHfs().put(hfsNode.getID(), hfsNode);
        this.canvas.getDocument().addObjectAtTail(hfsNode);
    }

    /**
     * Only pipe-to-pipe links are kept in the canvas's link list; Processes.addLink records the
     * connection between the two pipes.
     */
    public void insertLinkPipe2Pipe(PipeNode fromPipe, PipeNode toPipe) {
        Processes.addLink(fromPipe, toPipe);
        JGoLink link = new JGoLink(fromPipe.getPort(),toPipe.getPort());
        this.canvas.getPipe2PipeLink().add(link);
        this.canvas.getDocument().addObjectAtTail(link);
    }

    /**
     * Flags the Hfs node as a source and clears its destination flag; a later insertLinkPipe2Hfs
     * on the same node flips both, so the last link call wins.
     */
    public void insertLinkHfs2Pipe(HfsNode fromHfs, PipeNode toPipe) {
        JGoLink link = new JGoLink(fromHfs.getPort(),toPipe.getPort());
        fromHfs.setNextPipe(toPipe);
        toPipe.setPrevHfsNode(fromHfs);
        fromHfs.setSource(true);
        fromHfs.setDestination(false);
        this.canvas.getDocument().addObjectAtTail(link);
    }

    /**
     * Mirror of insertLinkHfs2Pipe: sets the pipe's next Hfs node and flags the Hfs node as a
     * destination, clearing its source flag.
     */
    public void insertLinkPipe2Hfs(PipeNode fromPipe, HfsNode toHfs) {
        JGoLink link = new JGoLink(fromPipe.getPort(),toHfs.getPort());
        fromPipe.setNextHfsNode(toHfs);
        toHfs.setPrevPipe(fromPipe);
        toHfs.setDestination(true);
        toHfs.setSource(false);
        this.canvas.getDocument().addObjectAtTail(link);
    }
    
    /**
     * Returns false, leaving generatedSource unchanged, only when a JDBC sink reports an invalid
     * node. Otherwise it returns true, even if some node assemblies threw, because those errors go
     * to the node's error list and an empty string is appended in their place.
     */
    public boolean generateJavaSource() {
        System.out.println("Generating java source code");
        createHfsPosition();
        String filePath = Helper.getProjectDirectory("");
        String projectName = "";
        new HashMap();
        // The project name is the last path segment of the project directory, e.g. "/home/u/proj"
        // gives "proj"; with no slash it stays empty.
        int startPos = filePath.lastIndexOf("/");
        if (startPos >= 0) projectName = filePath.substring(startPos + 1, filePath.length());
        filePath = filePath + "/src/" + projectName;
        HGridWindow.projectName = projectName;
        FlowProperty fp = this.canvas.getFlowProperty();
        HGridWindow.mapFlowProperty.put("ReducerNumber", fp.ReducerNumber);
        HGridWindow.mapFlowProperty.put("actionInputDir", fp.actionInputDir);
        HGridWindow.mapFlowProperty.put("compresstype", fp.compresstype);
        HGridWindow.mapFlowProperty.put("jobTrackerUrl", fp.jobTrackerUrl);
        HGridWindow.mapFlowProperty.put("logpath", fp.logPath);
        HGridWindow.mapFlowProperty.put("logLoc", fp.logLoc);
        HGridWindow.commandLine = "";
        // The two boolean flow settings are stored as "Y" or "N".
        if (fp.graphDisplay) HGridWindow.mapFlowProperty.put("graphDisplay", "Y");
        else HGridWindow.mapFlowProperty.put("graphDisplay", "N");
        if (fp.mapOutputCompressed) HGridWindow.mapFlowProperty.put("mapOutputCompressed", "Y");
        else HGridWindow.mapFlowProperty.put("mapOutputCompressed", "N");
        canvas.releaseAllNode();
        this.sourceBuffer = new StringBuffer();
        Vector nodes = this.canvas.getAllFirstNode();
        PipeNode prevNode;

        // First nodes whose pipe name is empty fall back to their node name.
        for (int i = 0; i < nodes.size(); i++) {
            prevNode = (PipeNode)nodes.get(i);
            if (prevNode.getPipeName().equals("")) {
                prevNode.setPipeName(prevNode.getName());
            }

        }
        nodes = this.canvas.getAllLastNode();


        // For each last node, getWorkFlow first appends the assembly of every enabled upstream
        // node, and only then is the node's own assembly appended, so upstream code precedes
        // downstream code in the buffer.
        for (int i = 0; i < nodes.size(); i++) {
            PipeNode node = (PipeNode)nodes.get(i);
            String sb = "";
            this.getWorkFlow(node);
            try {
                sb = node.createAssembly();
            } catch (Exception ex) {
                node.addErrorList(ex.getMessage());
                ex.printStackTrace();
            }
            this.sourceBuffer.append(sb);
        }

        Vector tapSourceList = this.canvas.sourceGenerator.getTapSource();
        Vector tapSinkList = this.canvas.sourceGenerator.getTapSink();
        this.sourceCount = tapSourceList.size();
        this.sinkCount = tapSinkList.size();
        int hfsSourceCount = 0;
        int hfsSinkCount = 0;

        // Source tap IDs are sorted as strings, so "10" sorts before "2". The sorted IDs are then
        // looked up in the Hfs map, so taps are emitted in ID order rather than list order.
        ArrayList ar = new ArrayList();
        Object hfsObject;
        for(int i = 0; i < tapSourceList.size(); i++) {
            hfsObject = tapSourceList.get(i);
            if (hfsObject instanceof JDBCSinkNode){
                    JDBCSinkNode src = (JDBCSinkNode)hfsObject;
                    ar.add(src.getID());
                } else if (hfsObject instanceof HBaseNode) {
                    HBaseNode src = (HBaseNode)hfsObject;
                    ar.add(src.getID());
                } else if (hfsObject instanceof HfsNode){
                    HfsNode src = (HfsNode) hfsObject;
                    ar.add(src.getID());
                }
        }
        Collections.sort(ar);
        for(int i = 0; i < tapSourceList.size(); i++) {
            hfsObject = this.canvas.getMapHfs().get(ar.get(i));
            // Counts only Hfs sources with a non-blank input directory; createHfsPosition gives
            // positions to the blank ones instead.
            if (hfsObject instanceof HfsNode) {
                HfsNode hfsNode = (HfsNode)hfsObject;
                if (!hfsNode.getInputDir().trim().equals("")) hfsSourceCount++;
            }
            if (hfsObject instanceof JDBCSinkNode){
                JDBCSinkNode src = (JDBCSinkNode)hfsObject;
                sourceBuffer.append(src.createAssembly());
            } else if (hfsObject instanceof HBaseNode) {
                HBaseNode src = (HBaseNode)hfsObject;
                sourceBuffer.append(src.createAssembly());
            } else if (hfsObject instanceof HfsNode){
                HfsNode src = (HfsNode)hfsObject;
                this.sourceBuffer.append(src.createAssembly());
            }
        }

        // Sinks repeat the same sort-and-lookup, counting Hfs sinks that have a non-blank output
        // directory.
        ar = new ArrayList();
        for(int i = 0; i < tapSinkList.size(); i++) {
            hfsObject = tapSinkList.get(i);
            if (hfsObject instanceof HfsNode) {
                HfsNode hfsNode = (HfsNode)hfsObject;
                if (!hfsNode.getOutputDir().trim().equals("")) hfsSinkCount++;
            }
            if (hfsObject instanceof JDBCSinkNode ){
                    ar.add(((JDBCSinkNode)hfsObject).getID());
                } else if (hfsObject instanceof HfsNode) {
                    ar.add(((HfsNode)hfsObject).getID());
                }
        }
        Collections.sort(ar);
        for(int i = 0; i < tapSinkList.size(); i++) {
            hfsObject = this.canvas.getMapHfs().get(ar.get(i));
            if (hfsObject instanceof JDBCSinkNode){
                JDBCSinkNode src = (JDBCSinkNode)hfsObject;
                System.out.println("Test JDBC 1");
                sourceBuffer.append(src.createAssembly());
                          System.out.println("Test JDBC 2 :" + src.createAssembly());
                          // An invalid JDBC sink stops generation with an error dialog and a red
                          // label, and generatedSource keeps whatever value it had before.
                          if (!src.getValidNode()) {
                    JOptionPane.showMessageDialog(null, "Node '" + ((JDBCSinkNode)hfsObject).getLabel().getText() + "' has invalid state.\nCheck all mandatory fields.", "Generation code fail",JOptionPane.ERROR_MESSAGE);
                    src.setValidNode(false);
                    src.getLabel().setTextColor(Color.red);
                    return false;
                }
            } else if (hfsObject instanceof HfsNode){
                HfsNode src = (HfsNode)hfsObject;
                sourceBuffer.append(src.createAssembly());
            }
        }



        sourceBuffer.append(this.canvas.sourceGenerator.createFlowSource());
        String srcStr = sourceBuffer.toString();
        // Text replacements rename MyClass.class to the configured class, e.g. TheFlow.class, tag
        // the flow name with the class name and swap the package prefix.
        srcStr = srcStr.replace("MyClass.class", className + ".class");
        srcStr = srcStr.replace("myFlowHGrid247", "HGrid247-" + className);
        srcStr = srcStr.replace("com.spark.solusi247.", "cascading.solusi247.");


        // The tap counts and the non-blank Hfs counts are passed with the assembled body to build
        // the final class text.
        this.generatedSource = this.canvas.sourceGenerator.generateJavaClass(this.sourceCount, this.sinkCount, packageName, className, srcStr, hfsSourceCount, hfsSinkCount);
        System.out.println("Java source code generated");
        return true;
    }

    /**
     * Assigns positions in canvas.mapHfsPos to enabled Hfs nodes whose directory is blank. Sources
     * get 0 to n-1 and sinks follow from n, e.g. two sources and one sink give positions 0, 1 and
     * 2. Order within each group comes from Helper.insertOrder. Enabled sources that have an input
     * directory, and nodes that are neither source nor destination, get no position.
     */
    public void createHfsPosition() {
        canvas.mapHfsPos.clear();
        ArrayList arSource = new ArrayList();
        ArrayList arSink = new ArrayList();
        Set set = this.canvas.mapHfs.keySet();
        Iterator it = set.iterator();
        String key;
        HfsNode hfs;
        while(it.hasNext()) {
            key = (String)it.next();
            hfs = (HfsNode)this.canvas.mapHfs.get(key);
            if (hfs.isEnabled()){
                if (hfs.isSource()) {
                    if (hfs.getInputDir().trim().equals("")) {
                        arSource.add(key);
                    }
                } else {
                    if (hfs.isDestination())
                        if (hfs.getOutputDir().trim().equals("")) {
                            arSink.add(key);
                        }

                }
            }
        }
        String[] arSourceKey = null;
        if (arSource.size() > 0 ) arSourceKey = new String[arSource.size()];

        // Slots are pre-filled with empty strings before Helper.insertOrder places each key. An
        // array stays null when its group is empty, and the later null checks handle that case.
        for(int i = 0; i < arSource.size(); i++) {
            arSourceKey[i] = "";
        }
        String[] arSinkKey = null;
        if (arSink.size() > 0 ) arSinkKey = new String[arSink.size()];
        for(int i = 0; i < arSink.size(); i++) {
            arSinkKey[i] = "";
        }
        for (int i = 0; i < arSource.size(); i++) {
            Helper.insertOrder(arSourceKey, (String)arSource.get(i), i);
        }
        for (int i = 0; i < arSink.size(); i++) {
            Helper.insertOrder(arSinkKey, (String)arSink.get(i), i);
        }
        if( arSourceKey != null) {
            for(int i = 0; i < arSourceKey.length; i++)
                this.canvas.mapHfsPos.put(arSourceKey[i], i);
        }

        // Sink positions are shifted past the sources, so the two ranges never overlap.
        int posShift = 0;
        if (arSourceKey != null) posShift = arSourceKey.length;
        if (arSinkKey != null)
            for(int i = 0; i < arSinkKey.length; i++) {
                this.canvas.mapHfsPos.put(arSinkKey[i], i + posShift);
            }

    }
    
    /**
     * Depth-first walk upstream. Each node is marked processed before the recursion, so a node
     * shared by several branches is emitted once and a loop in the graph ends. Disabled nodes are
     * skipped, and so is anything reachable only through them.
     */
    public void getWorkFlow(PipeNode node) {
        Vector prevNode = node.getPrevNode();
        PipeNode tmpNode;
        String sb;
        for (int j = 0; j < prevNode.size(); j++) {
            tmpNode = (PipeNode)prevNode.get(j);
            if (!tmpNode.getProcessed() && tmpNode.isEnabled()) {
                tmpNode.setProcessed(true);
                this.getWorkFlow(tmpNode);
                sb = "";
                // An assembly failure is recorded on the node, and the walk continues with an
                // empty string.
                try {
                    sb = tmpNode.createAssembly();
                } catch (Exception ex) {
                    tmpNode.addErrorList(ex.getMessage());
                    ex.printStackTrace();
                }

                this.sourceBuffer.append(sb);                
            }
        }
    }

    /**
     * Needs generatedSource from a successful generateJavaSource; a null value makes getBytes
     * throw, which the inner catch prints. The method writes packageName/className.java in the
     * platform default charset, compiles it, and builds the project jar only if compilation
     * succeeds.
     */
    public void saveToFile() {
        File arah = new File(".");
        File kelas;
        kelas = new File(packageName);
        if (!kelas.exists()) {
            kelas.mkdir();
        }

        try {
            // Deletes a file or empty folder named exactly like the class, without the .java
            // extension, before writing.
            File clss = new File(packageName + "/" + className);
            if (clss.exists()) {
                clss.delete();
            }
            try {
                    FileOutputStream fs = new FileOutputStream(packageName + "/" + className + ".java");
                    fs.write(this.generatedSource.getBytes());
                    fs.flush();
                    fs.close();
                    FlowCompiler fc = new FlowCompiler();
                    String className_ = className;
                    if (fc.compileFile(packageName + "/" + className + ".java")) {
                        int startPos,endPos;
                        String jarDir = "";
                        FlowRuntime fr = new FlowRuntime(Helper.getProjectDirectory(className_));
                        fr.setJarDir(jarDir);
                        if (!fr.build())
                            System.out.println("Can not create build/classes/" + fr.getProjectName() + ".jar");
                        else {
                            // Drops any path up to the last slash and anything from the first dot
                            // onward, e.g. "flows/Main.v2" gives "Main"; the default "TheFlow" is
                            // unchanged.
                            startPos = className.lastIndexOf("/");
                            String simpleName = className.substring(startPos + 1);

                            endPos = simpleName.indexOf(".");
                            if (endPos > 0) {
                                simpleName = simpleName.substring(0, endPos);
                            }
                            System.out.println("Compile " + simpleName + " and Build " + fr.getProjectName() + ".jar succesfuly.(" + "build/" + fr.getProjectName() + ".jar)");
                        }

                    }
            } catch (Exception ex) {
               ex.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
