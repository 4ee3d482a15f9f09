/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

import java.util.ArrayList;
import java.util.List;

/**
 * The function of a Combiner node: aggregates up to maxCombineGroup groups in the mapper with one
 * Aggregation per output field. Hands each tuple on unchanged.
 */
public class Combiner247 extends BaseFunction247<Void> {
    private final List<Aggregation> aggregations = new ArrayList<Aggregation>();
    private final List<int[]> fieldsOf = new ArrayList<int[]>();
    private String groupField;
    private int maxCombineGroup;

    public Combiner247(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public void setMaxCombineGroup(int maxCombineGroup) {
        this.maxCombineGroup = maxCombineGroup;
    }

    public void addAggregator(Aggregation aggregation, int inputFieldIndex, int inputFieldType, int outputFieldIndex, int outputFieldType) {
        aggregations.add(aggregation);
        fieldsOf.add(new int[] {inputFieldIndex, inputFieldType, outputFieldIndex, outputFieldType});
    }
}
