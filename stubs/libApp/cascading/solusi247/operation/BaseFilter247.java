/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.operation;

import cascading.flow.FlowProcess;
import cascading.operation.BaseOperation;
import cascading.operation.Filter;
import cascading.operation.FilterCall;

/**
 * The base of the maker's condition filters: keeps the condition rows (left braces, negations,
 * fields, operators, values, right braces, logic) and the field types, and removes nothing.
 */
public class BaseFilter247 extends BaseOperation implements Filter {
    protected String[] left, negation, fields, operators, values, right, logic;
    protected byte[] fieldTypes;
    private String label;

    public BaseFilter247() {
    }

    public BaseFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic) {
        this(left, negation, fields, operators, values, right, logic, null);
    }

    public BaseFilter247(String[] left, String[] negation, String[] fields, String[] operators,
            String[] values, String[] right, String[] logic, byte[] fieldTypes) {
        this.left = left;
        this.negation = negation;
        this.fields = fields;
        this.operators = operators;
        this.values = values;
        this.right = right;
        this.logic = logic;
        this.fieldTypes = fieldTypes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRemove(FlowProcess flowProcess, FilterCall filterCall) {
        return false;
    }
}
