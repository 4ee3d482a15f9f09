/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.topn;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/**
 * The function of a TopN node: keeps the first maxCombineGroup rows of each group (group and sort
 * field indexes, output types, an order flag per sort field: 0 descending) in the mapper. Hands
 * each tuple on unchanged.
 */
public class TopN extends BaseFunction247<Void> {
    private final int[] groupField;
    private final int[] sortField;
    private final byte[] outputFieldType;
    private final int maxCombineGroup;
    private final int[] order;

    public TopN(Fields fieldDeclaration, int[] groupField, int[] sortField, byte[] outputFieldType, int maxCombineGroup, int[] order) {
        super(fieldDeclaration);
        this.groupField = groupField;
        this.sortField = sortField;
        this.outputFieldType = outputFieldType;
        this.maxCombineGroup = maxCombineGroup;
        this.order = order;
    }
}
