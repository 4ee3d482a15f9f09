/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.tuple.TupleEntry;
import cascading.tuple.TupleEntryCollector;

/** The call an Aggregator gets: the group, the current tuple and where results go. */
public interface AggregatorCall<Context> extends OperationCall<Context> {
    TupleEntry getGroup();

    TupleEntry getArguments();

    TupleEntryCollector getOutputCollector();
}
