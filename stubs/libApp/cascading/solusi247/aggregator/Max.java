/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The greatest value of a field in the group. */
public class Max extends BaseAggregation {
    public Max() {
    }

    public Max(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
