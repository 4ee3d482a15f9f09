/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.tuple.TupleEntry;

/** One aggregate of an Aggregator247, Combiner247 or buffer: fed the rows of a group field by field. */
public interface Aggregation {
    void aggregate(TupleEntry arguments, int inputFieldIndex, int inputFieldType, int outputFieldIndex, int outputFieldType);

    void complete();
}
