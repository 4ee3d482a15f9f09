/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The first N rows of a group, chosen in the mapper and again in the merge. */
public class PreTopN extends BaseAggregation {
    public PreTopN() {
    }

    public PreTopN(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
