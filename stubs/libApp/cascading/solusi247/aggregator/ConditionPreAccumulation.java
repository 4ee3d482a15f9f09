/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** PreAccumulation over the rows that meet the condition. */
public class ConditionPreAccumulation extends BaseAggregation {
    public ConditionPreAccumulation() {
    }

    public ConditionPreAccumulation(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
