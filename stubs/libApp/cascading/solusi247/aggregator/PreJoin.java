/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

import cascading.solusi247.operation.BaseFunction247;
import cascading.tuple.Fields;

/**
 * The function of a PreJoin node: packs the data fields of each group (up to maxGroupSize groups,
 * maxListSize rows each) into a list before a join. Hands each tuple on unchanged.
 */
public class PreJoin extends BaseFunction247<Void> {
    private final int[] groupField;
    private final int[] dataField;
    private int maxGroupSize;
    private int maxListSize;

    public PreJoin(Fields fieldDeclaration, int[] groupField, int[] dataField) {
        super(fieldDeclaration);
        this.groupField = groupField;
        this.dataField = dataField;
    }

    public void setMaxGroupSize(int maxGroupSize) {
        this.maxGroupSize = maxGroupSize;
    }

    public void setMaxListSize(int maxListSize) {
        this.maxListSize = maxListSize;
    }
}
