/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The median of a field over the group. */
public class Median extends BaseAggregation {
    public Median() {
    }

    public Median(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
