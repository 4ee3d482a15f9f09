/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

/** The filter that removes the tuples that meet the condition (plain: removes nothing). */
public class RemoveFilter247 extends BaseFilter247 {
    public RemoveFilter247() {
    }

    public RemoveFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic) {
        super(left, negation, fields, operators, values, right, logic);
    }

    public RemoveFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic, byte[] fieldTypes) {
        super(left, negation, fields, operators, values, right, logic, fieldTypes);
    }
}
