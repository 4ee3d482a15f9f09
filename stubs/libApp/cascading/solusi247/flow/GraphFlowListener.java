/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

import cascading.flow.Flow;
import cascading.flow.FlowListener;

import java.util.Map;

/**
 * The listener of a generated flow: keeps the execution-plan graph and the run settings it is
 * given, and a message saying how the flow ended. Plain: it shows no graph and writes no log.
 */
public class GraphFlowListener implements FlowListener {
    private Map mapFlow;
    private String logPath;
    private boolean hdfsLog;
    private String displayGraph;
    private String action2InputDir;
    private String jobtrackerURL;
    private String[] inputPath;
    private String[] outputPath;
    private Logger2 logger;
    private String nameNode;
    private String externalID;
    private Class cascadeClass;
    private String message = "";

    public void setMapFlow(Map mapFlow) {
        this.mapFlow = mapFlow;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setHdfsLog(boolean hdfsLog) {
        this.hdfsLog = hdfsLog;
    }

    public void setDisplayGraph(String displayGraph) {
        this.displayGraph = displayGraph;
    }

    public void setAction2InputDir(String action2InputDir) {
        this.action2InputDir = action2InputDir;
    }

    public void setJobtrackerURL(String jobtrackerURL) {
        this.jobtrackerURL = jobtrackerURL;
    }

    public void setInputOutputPath(String[] inputPath, String[] outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void setLogger(Logger2 logger) {
        this.logger = logger;
    }

    public void setNameNode(String nameNode) {
        this.nameNode = nameNode;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public void setCascadeClass(Class cascadeClass) {
        this.cascadeClass = cascadeClass;
    }

    public void stopThread() {
    }

    public String getMessage() {
        return message;
    }

    public void onStarting(Flow flow) {
        message = flow.getName() + " started";
    }

    public void onStopping(Flow flow) {
        message = flow.getName() + " stopped";
    }

    public void onCompleted(Flow flow) {
        message = flow.getName() + " completed";
    }

    public boolean onThrowable(Flow flow, Throwable throwable) {
        message = flow.getName() + " failed: " + throwable;
        return false;
    }
}
