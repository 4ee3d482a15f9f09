/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The sum of an expression (the condition) over the group. */
public class CalculationSum extends BaseAggregation {
    public CalculationSum() {
    }

    public CalculationSum(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
