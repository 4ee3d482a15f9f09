/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Function;
import cascading.operation.FunctionCall;
import cascading.tuple.Fields;

import java.util.ArrayList;
import java.util.List;

/** The Function of a field-transform Each: holds its transforms with their input and output field positions. */
public class Transformation247 extends BaseOperation implements Function {
    private final List<Object[]> transformations = new ArrayList<Object[]>();

    public Transformation247(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void addTransformation(BaseTransform transform, int[] inputFields, int[] outputFields, String parameter) {
        transformations.add(new Object[]{transform, inputFields, outputFields, parameter});
    }

    public void operate(FlowProcess flowProcess, FunctionCall functionCall) {
        functionCall.getOutputCollector().add(functionCall.getArguments().getTupleCopy());
    }
}
