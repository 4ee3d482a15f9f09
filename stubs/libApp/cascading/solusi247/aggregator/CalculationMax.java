/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The greatest value of an expression (the condition) in the group. */
public class CalculationMax extends BaseAggregation {
    public CalculationMax() {
    }

    public CalculationMax(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
