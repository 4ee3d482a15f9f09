/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Function;
import cascading.operation.FunctionCall;
import cascading.tuple.Fields;

/** The base of the maker's functions: keeps a parameter and a label, counts the tuples in and out, hands each on unchanged. */
public class BaseFunction247<Context> extends BaseOperation<Context> implements Function<Context> {
    private static final String COUNTER_GROUP = "HGrid247";
    protected String parameter;
    private String label;

    public BaseFunction247() {
    }

    public BaseFunction247(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public BaseFunction247(Fields fieldDeclaration, String parameter) {
        super(fieldDeclaration);
        this.parameter = parameter;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void incrementInputCounter(FlowProcess flowProcess) {
        flowProcess.increment(COUNTER_GROUP, getClass().getSimpleName() + " input", 1);
    }

    public void incrementOutputCounter(FlowProcess flowProcess) {
        flowProcess.increment(COUNTER_GROUP, getClass().getSimpleName() + " output", 1);
    }

    public void operate(FlowProcess flowProcess, FunctionCall<Context> functionCall) {
        functionCall.getOutputCollector().add(functionCall.getArguments().getTuple());
    }
}
