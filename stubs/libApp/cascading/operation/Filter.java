/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;

/** An operation of an Each that removes the tuples it answers true for. */
public interface Filter<Context> extends Operation<Context> {
    boolean isRemove(FlowProcess flowProcess, FilterCall<Context> filterCall);
}
