/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

/** The filter that keeps the tuples whose values are listed in a reference file (plain: removes nothing). */
public class FilterFromFileRef extends BaseFilter247 {
    public FilterFromFileRef() {
    }

    public FilterFromFileRef(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic) {
        super(left, negation, fields, operators, values, right, logic);
    }

    public FilterFromFileRef(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic, byte[] fieldTypes) {
        super(left, negation, fields, operators, values, right, logic, fieldTypes);
    }
}
