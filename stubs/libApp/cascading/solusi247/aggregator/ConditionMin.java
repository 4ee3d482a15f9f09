/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The least value of a field among the rows that meet the condition. */
public class ConditionMin extends BaseAggregation {
    public ConditionMin() {
    }

    public ConditionMin(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
