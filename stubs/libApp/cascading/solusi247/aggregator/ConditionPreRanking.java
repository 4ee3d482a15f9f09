/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** PreRanking over the rows that meet the condition. */
public class ConditionPreRanking extends BaseAggregation {
    public ConditionPreRanking() {
    }

    public ConditionPreRanking(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
