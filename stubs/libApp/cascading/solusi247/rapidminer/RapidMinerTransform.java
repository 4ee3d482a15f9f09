/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.rapidminer;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Function;
import cascading.operation.FunctionCall;
import cascading.tuple.Fields;

import java.util.ArrayList;
import java.util.List;

/** The Function of a RapidMiner Each: holds its rules (input and output field, type, and their indexes). */
public class RapidMinerTransform extends BaseOperation implements Function {
    private final List<Object[]> rules = new ArrayList<Object[]>();

    public RapidMinerTransform(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void addRule(String input, String output, String type, int inputIndex, int outputIndex) {
        rules.add(new Object[]{input, output, type, inputIndex, outputIndex});
    }

    public void operate(FlowProcess flowProcess, FunctionCall functionCall) {
        functionCall.getOutputCollector().add(functionCall.getArguments().getTupleCopy());
    }
}
