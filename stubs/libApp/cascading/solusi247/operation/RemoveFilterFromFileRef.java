/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

/** The filter that removes the tuples whose values are listed in a reference file (plain: removes nothing). */
public class RemoveFilterFromFileRef extends BaseFilter247 {
    public RemoveFilterFromFileRef() {
    }

    public RemoveFilterFromFileRef(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic) {
        super(left, negation, fields, operators, values, right, logic);
    }

    public RemoveFilterFromFileRef(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic, byte[] fieldTypes) {
        super(left, negation, fields, operators, values, right, logic, fieldTypes);
    }
}
