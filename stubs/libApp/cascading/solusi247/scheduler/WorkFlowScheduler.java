/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.scheduler;

import java.util.ArrayList;
import java.util.List;

/** Keeps the processes to schedule with their arguments and settings; run reports them and returns. */
public class WorkFlowScheduler {
    private final int port;
    private String logDir;
    private String logName;
    private final List<String> processes = new ArrayList<String>();

    public WorkFlowScheduler(int port) {
        this.port = port;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    /** Whether another scheduler already listens on the port (plain: none does). */
    public boolean schedulerStarted() {
        return false;
    }

    public void addProccess(ScheduledObject process, String[] args, String label, boolean turnedOff,
            boolean sequential, long times) {
        processes.add(label + " " + process.getClass().getName() + " " + java.util.Arrays.toString(args)
                + (turnedOff ? " off" : "") + (sequential ? " sequential" : "") + " times=" + times);
    }

    public void run() {
        System.out.println("Scheduler on port " + port + ", log " + logDir + "/" + logName);
        for (String process : processes) {
            System.out.println("  " + process);
        }
    }
}
