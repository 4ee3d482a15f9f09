/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The first value of a field in the group (an identity link of the aggregate editors). */
public class First extends BaseAggregation {
    public First() {
    }

    public First(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
