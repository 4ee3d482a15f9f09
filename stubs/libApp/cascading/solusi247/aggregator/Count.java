/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The number of rows of the group. */
public class Count extends BaseAggregation {
    public Count() {
    }

    public Count(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
