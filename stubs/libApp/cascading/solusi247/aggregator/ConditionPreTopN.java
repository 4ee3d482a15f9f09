/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** PreTopN over the rows that meet the condition. */
public class ConditionPreTopN extends BaseAggregation {
    public ConditionPreTopN() {
    }

    public ConditionPreTopN(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
