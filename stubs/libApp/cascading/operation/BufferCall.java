/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.tuple.TupleEntry;
import cascading.tuple.TupleEntryCollector;

import java.util.Iterator;

/** The call a Buffer gets: the group, its tuples and where results go. */
public interface BufferCall<Context> extends OperationCall<Context> {
    TupleEntry getGroup();

    Iterator<TupleEntry> getArgumentsIterator();

    TupleEntryCollector getOutputCollector();
}
