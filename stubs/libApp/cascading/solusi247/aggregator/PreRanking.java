/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The ranking of a group, made in the mapper and kept by the merge. */
public class PreRanking extends BaseAggregation {
    public PreRanking() {
    }

    public PreRanking(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
