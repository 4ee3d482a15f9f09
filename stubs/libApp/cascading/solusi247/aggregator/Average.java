/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The mean of a field over the group. */
public class Average extends BaseAggregation {
    public Average() {
    }

    public Average(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
