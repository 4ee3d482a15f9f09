/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The running total of a field, made in the mapper. */
public class PreAccumulation extends BaseAggregation {
    public PreAccumulation() {
    }

    public PreAccumulation(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
