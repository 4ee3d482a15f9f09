/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The greatest value of a field among the rows that meet the condition. */
public class ConditionMax extends BaseAggregation {
    public ConditionMax() {
    }

    public ConditionMax(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
