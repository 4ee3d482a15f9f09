/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.flow;

/** Told when a flow starts, stops, completes or fails. */
public interface FlowListener {
    void onStarting(Flow flow);

    void onStopping(Flow flow);

    void onCompleted(Flow flow);

    boolean onThrowable(Flow flow, Throwable throwable);
}
