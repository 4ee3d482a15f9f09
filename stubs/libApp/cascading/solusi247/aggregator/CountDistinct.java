/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The number of distinct values of a field in the group. */
public class CountDistinct extends BaseAggregation {
    public CountDistinct() {
    }

    public CountDistinct(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
