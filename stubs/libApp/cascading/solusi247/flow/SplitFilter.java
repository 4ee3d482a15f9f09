/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.flow;

import cascading.operation.Filter;
import cascading.operation.filter.Not;
import cascading.pipe.Each;
import cascading.pipe.Pipe;
import cascading.pipe.SubAssembly;
import cascading.tuple.Fields;

/** Splits a pipe by a filter: tail 0 carries the tuples it keeps, tail 1 those it removes. */
public class SplitFilter extends SubAssembly {
    public SplitFilter(Pipe previous, Fields argumentSelector, Filter filter) {
        super(previous);
        setTails(new Each(previous, argumentSelector, filter), new Each(previous, argumentSelector, new Not(filter)));
    }
}
