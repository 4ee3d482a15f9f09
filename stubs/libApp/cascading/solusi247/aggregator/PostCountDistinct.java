/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The merge of the distinct values that PreCountDistinct gathered. */
public class PostCountDistinct extends BaseAggregation {
    public PostCountDistinct() {
    }

    public PostCountDistinct(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
