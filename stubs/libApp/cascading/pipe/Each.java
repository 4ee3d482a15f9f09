/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.pipe;

import cascading.operation.Filter;
import cascading.operation.Function;
import cascading.operation.Operation;
import cascading.tuple.Fields;

/** A pipe that applies a Function or a Filter to each tuple: keeps its argument selector, operation and output selector. */
public class Each extends Pipe {
    private final Fields argumentSelector;
    private final Operation operation;
    private final Fields outputSelector;

    private Each(Pipe previous, Fields argumentSelector, Operation operation, Fields outputSelector) {
        super(previous.getName(), previous);
        this.argumentSelector = argumentSelector;
        this.operation = operation;
        this.outputSelector = outputSelector;
    }

    public Each(String name, Fields argumentSelector, Function function, Fields outputSelector) {
        this(new Pipe(name), argumentSelector, function, outputSelector);
    }

    public Each(String name, Function function) {
        this(name, Fields.ALL, function, Fields.RESULTS);
    }

    public Each(String name, Fields argumentSelector, Function function) {
        this(name, argumentSelector, function, Fields.RESULTS);
    }

    public Each(String name, Function function, Fields outputSelector) {
        this(name, Fields.ALL, function, outputSelector);
    }

    public Each(String name, Filter filter) {
        this(new Pipe(name), Fields.ALL, filter, Fields.RESULTS);
    }

    public Each(String name, Fields argumentSelector, Filter filter) {
        this(new Pipe(name), argumentSelector, filter, Fields.RESULTS);
    }

    public Each(Pipe previous, Fields argumentSelector, Function function, Fields outputSelector) {
        this(previous, argumentSelector, (Operation) function, outputSelector);
    }

    public Each(Pipe previous, Function function) {
        this(previous, Fields.ALL, function, Fields.RESULTS);
    }

    public Each(Pipe previous, Fields argumentSelector, Function function) {
        this(previous, argumentSelector, function, Fields.RESULTS);
    }

    public Each(Pipe previous, Function function, Fields outputSelector) {
        this(previous, Fields.ALL, function, outputSelector);
    }

    public Each(Pipe previous, Filter filter) {
        this(previous, Fields.ALL, filter, Fields.RESULTS);
    }

    public Each(Pipe previous, Fields argumentSelector, Filter filter) {
        this(previous, argumentSelector, (Operation) filter, Fields.RESULTS);
    }
}
