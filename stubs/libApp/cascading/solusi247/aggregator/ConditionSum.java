/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The sum of a field over the rows that meet the condition. */
public class ConditionSum extends BaseAggregation {
    public ConditionSum() {
    }

    public ConditionSum(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
