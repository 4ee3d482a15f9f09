/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.aggregator;

/** The least value of an expression (the condition) in the group. */
public class CalculationMin extends BaseAggregation {
    public CalculationMin() {
    }

    public CalculationMin(String condition, int[] conditionType) {
        super(condition, conditionType);
    }
}
