/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The sum of a field over the group. */
public class Sum extends BaseAggregation {
    public Sum() {
    }

    public Sum(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
