/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.tuple.TupleEntry;

/** The call a Filter gets for one tuple. */
public interface FilterCall<Context> extends OperationCall<Context> {
    TupleEntry getArguments();
}
