/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.operation.Aggregator;
import cascading.operation.AssertionLevel;
import cascading.operation.Buffer;
import cascading.operation.GroupAssertion;
import cascading.operation.Operation;
import cascading.tuple.Fields;

/** A pipe after a grouping that applies an Aggregator, a Buffer or a group assertion to each group. */
public class Every extends Pipe {
    private final Fields argumentSelector;
    private final Operation operation;
    private final Fields outputSelector;
    private AssertionLevel assertionLevel;

    private Every(Pipe previous, Fields argumentSelector, Operation operation, Fields outputSelector) {
        super(previous.getName(), previous);
        this.argumentSelector = argumentSelector;
        this.operation = operation;
        this.outputSelector = outputSelector;
    }

    public Every(Pipe previous, AssertionLevel assertionLevel, GroupAssertion assertion) {
        this(previous, Fields.ALL, assertion, Fields.RESULTS);
        this.assertionLevel = assertionLevel;
    }

    public Every(Pipe previous, Fields argumentSelector, Aggregator aggregator, Fields outputSelector) {
        this(previous, argumentSelector, (Operation) aggregator, outputSelector);
    }

    public Every(Pipe previous, Aggregator aggregator) {
        this(previous, Fields.ALL, aggregator, Fields.ALL);
    }

    public Every(Pipe previous, Fields argumentSelector, Aggregator aggregator) {
        this(previous, argumentSelector, aggregator, Fields.ALL);
    }

    public Every(Pipe previous, Aggregator aggregator, Fields outputSelector) {
        this(previous, Fields.ALL, aggregator, outputSelector);
    }

    public Every(Pipe previous, Fields argumentSelector, Buffer buffer, Fields outputSelector) {
        this(previous, argumentSelector, (Operation) buffer, outputSelector);
    }

    public Every(Pipe previous, Buffer buffer) {
        this(previous, Fields.ALL, buffer, Fields.RESULTS);
    }

    public Every(Pipe previous, Fields argumentSelector, Buffer buffer) {
        this(previous, argumentSelector, buffer, Fields.RESULTS);
    }

    public Every(Pipe previous, Buffer buffer, Fields outputSelector) {
        this(previous, Fields.ALL, buffer, outputSelector);
    }
}
