/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** PreBottomN over the rows that meet the condition. */
public class ConditionPreBottomN extends BaseAggregation {
    public ConditionPreBottomN() {
    }

    public ConditionPreBottomN(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
