/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

/** The filter that keeps the tuples that meet the condition (plain: removes nothing). */
public class KeepFilter247 extends BaseFilter247 {
    public KeepFilter247() {
    }

    public KeepFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic) {
        super(left, negation, fields, operators, values, right, logic);
    }

    public KeepFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic, byte[] fieldTypes) {
        super(left, negation, fields, operators, values, right, logic, fieldTypes);
    }
}
