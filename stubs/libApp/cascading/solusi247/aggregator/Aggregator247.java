/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.flow.FlowProcess;
import cascading.operation.Aggregator;
import cascading.operation.AggregatorCall;
import cascading.operation.BaseOperation;
import cascading.tuple.Fields;

import java.util.ArrayList;
import java.util.List;

/**
 * The aggregator of an Every drawn in the aggregate editor: the group fields and one Aggregation
 * per output field (input and output field index and type). Hands the group's tuples on unchanged.
 */
public class Aggregator247 extends BaseOperation<Void> implements Aggregator<Void> {
    private final List<Aggregation> aggregations = new ArrayList<Aggregation>();
    private final List<int[]> fieldsOf = new ArrayList<int[]>();
    private String groupField;
    private String label;

    public Aggregator247(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void addAggregator(Aggregation aggregation, int inputFieldIndex, int inputFieldType, int outputFieldIndex, int outputFieldType) {
        aggregations.add(aggregation);
        fieldsOf.add(new int[] {inputFieldIndex, inputFieldType, outputFieldIndex, outputFieldType});
    }

    public void start(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
    }

    public void aggregate(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
        aggregatorCall.getOutputCollector().add(aggregatorCall.getArguments().getTupleCopy());
    }

    public void complete(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
    }
}
