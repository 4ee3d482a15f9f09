/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;

/** An operation of an Every that sees the tuples of a group one at a time. */
public interface Aggregator<Context> extends Operation<Context> {
    void start(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall);

    void aggregate(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall);

    void complete(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall);
}
