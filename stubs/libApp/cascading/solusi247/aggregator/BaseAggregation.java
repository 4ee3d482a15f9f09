/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.tuple.TupleEntry;

import java.io.Serializable;

/**
 * The base of the aggregates: keeps the output value, the row count and the condition (an
 * expression and its field types) it was given; aggregates nothing.
 */
public abstract class BaseAggregation implements Aggregation, Serializable {
    protected String condition;
    protected int[] conditionType;
    private Comparable output;
    private long rowCount;

    public BaseAggregation() {
    }

    public BaseAggregation(String condition, int[] conditionType) {
        this.condition = condition;
        this.conditionType = conditionType;
    }

    public void setOutput(Comparable out) {
        output = out;
    }

    public Comparable getOutput() {
        return output;
    }

    public void incRowCount() {
        rowCount++;
    }

    public long getRowCount() {
        return rowCount;
    }

    public void resetRowCount() {
        rowCount = 0;
    }

    /** The output as it stands: nothing is added here. */
    public Comparable add(Comparable output, TupleEntry arguments, int index, int type) {
        return output;
    }

    public Comparable getFromTupleEntry(TupleEntry arguments, int index, int type) {
        return (Comparable) arguments.getObject(index);
    }

    public void aggregate(TupleEntry arguments, int inputFieldIndex, int inputFieldType, int outputFieldIndex, int outputFieldType) {
    }

    public void complete() {
    }
}
