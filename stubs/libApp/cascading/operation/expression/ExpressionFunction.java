/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.expression;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Function;
import cascading.operation.FunctionCall;
import cascading.tuple.Fields;

/** A function that declares its fields and keeps its expression; plain, it hands each argument tuple on. */
public class ExpressionFunction extends BaseOperation implements Function {
    private final String expression;

    public ExpressionFunction(Fields fieldDeclaration, String expression) {
        super(fieldDeclaration);
        this.expression = expression;
    }

    public void operate(FlowProcess flowProcess, FunctionCall functionCall) {
        functionCall.getOutputCollector().add(functionCall.getArguments().getTupleCopy());
    }
}
