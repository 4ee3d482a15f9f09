/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The merge of the distinct counts of a combiner's CountDistinct. */
public class CntDist extends BaseAggregation {
    public CntDist() {
    }

    public CntDist(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
