/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The last N rows of a group, chosen in the mapper and again in the merge. */
public class PreBottomN extends BaseAggregation {
    public PreBottomN() {
    }

    public PreBottomN(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
