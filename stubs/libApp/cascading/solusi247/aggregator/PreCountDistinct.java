/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The distinct values of a field, gathered in the mapper before the merge. */
public class PreCountDistinct extends BaseAggregation {
    public PreCountDistinct() {
    }

    public PreCountDistinct(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
