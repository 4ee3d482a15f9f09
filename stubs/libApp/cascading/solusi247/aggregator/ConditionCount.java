/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The number of rows of the group that meet the condition. */
public class ConditionCount extends BaseAggregation {
    public ConditionCount() {
    }

    public ConditionCount(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
