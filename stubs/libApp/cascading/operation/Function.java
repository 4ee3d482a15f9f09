/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;

/** An operation of an Each that turns each argument tuple into result tuples. */
public interface Function<Context> extends Operation<Context> {
    void operate(FlowProcess flowProcess, FunctionCall<Context> functionCall);
}
