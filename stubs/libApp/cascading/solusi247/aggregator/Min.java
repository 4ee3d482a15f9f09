/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The least value of a field in the group. */
public class Min extends BaseAggregation {
    public Min() {
    }

    public Min(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
