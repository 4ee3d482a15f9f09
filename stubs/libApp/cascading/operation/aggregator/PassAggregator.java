/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.operation.aggregator;

import cascading.flow.FlowProcess;
import cascading.operation.Aggregator;
import cascading.operation.AggregatorCall;
import cascading.operation.BaseOperation;
import cascading.tuple.Fields;

/** The shared base of the aggregators here: declares its fields and hands the group's tuples on unchanged. */
abstract class PassAggregator extends BaseOperation<Void> implements Aggregator<Void> {
    PassAggregator(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void start(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
    }

    public void aggregate(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
        aggregatorCall.getOutputCollector().add(aggregatorCall.getArguments().getTupleCopy());
    }

    public void complete(FlowProcess flowProcess, AggregatorCall<Void> aggregatorCall) {
    }
}
