/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.scheduler;

/** A process that a WorkFlowScheduler can run (flow classes are written to implement it). */
public interface ScheduledObject {
}
