/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** PreCountDistinct over the rows that meet the condition. */
public class ConditionPreCountDistinct extends BaseAggregation {
    public ConditionPreCountDistinct() {
    }

    public ConditionPreCountDistinct(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
