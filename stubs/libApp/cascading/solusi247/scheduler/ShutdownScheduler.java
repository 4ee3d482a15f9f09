/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.scheduler;

/** Asks the scheduler that listens on a port to stop (plain: reports the request). */
public class ShutdownScheduler {
    private final int port;

    public ShutdownScheduler(int port) {
        this.port = port;
    }

    public void shutdown(int port) throws Exception {
        System.out.println("Shutdown requested for the scheduler on port " + port);
    }
}
