/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.tuple.TupleEntry;
import cascading.tuple.TupleEntryCollector;

/** The call a Function gets for one tuple. */
public interface FunctionCall<Context> extends OperationCall<Context> {
    TupleEntry getArguments();

    TupleEntryCollector getOutputCollector();
}
