/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Buffer;
import cascading.operation.BufferCall;
import cascading.solusi247.aggregator.Aggregation;
import cascading.tuple.Fields;
import cascading.tuple.TupleEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the maker's buffers (and of a project's own, see New Buffer): keeps the fields,
 * their types, the parameter and the aggregates it is given, and hands the group's tuples on
 * unchanged.
 */
public class BaseBuffer247<Context> extends BaseOperation<Context> implements Buffer<Context> {
    private static final String COUNTER_GROUP = "HGrid247";
    protected String groupField;
    protected String sortField;
    protected byte[] inputFieldType;
    protected byte[] outputFieldType;
    protected String parameter;
    protected String inputField;
    protected String outputField;
    private final List<Aggregation> aggregations = new ArrayList<Aggregation>();
    private String label;

    public BaseBuffer247(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setInputFieldType(byte[] inputFieldType) {
        this.inputFieldType = inputFieldType;
    }

    public void setOutputFieldType(byte[] outputFieldType) {
        this.outputFieldType = outputFieldType;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setInputField(String inputField) {
        this.inputField = inputField;
    }

    public void setOutputField(String outputField) {
        this.outputField = outputField;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void addAggregator(Aggregation aggregation, int inputFieldIndex, int inputFieldType, int outputFieldIndex, int outputFieldType) {
        aggregations.add(aggregation);
    }

    public void incrementInputCounter(FlowProcess flowProcess) {
        flowProcess.increment(COUNTER_GROUP, getClass().getSimpleName() + " input", 1);
    }

    public void incrementOutputCounter(FlowProcess flowProcess) {
        flowProcess.increment(COUNTER_GROUP, getClass().getSimpleName() + " output", 1);
    }

    public void operate(FlowProcess flowProcess, BufferCall<Context> bufferCall) {
        for (Iterator<TupleEntry> it = bufferCall.getArgumentsIterator(); it.hasNext();) {
            bufferCall.getOutputCollector().add(it.next().getTupleCopy());
        }
    }
}
