/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation;

import cascading.flow.FlowProcess;

/** An operation of an Every that sees all the tuples of a group through an iterator. */
public interface Buffer<Context> extends Operation<Context> {
    void operate(FlowProcess flowProcess, BufferCall<Context> bufferCall);
}
