package hgrid247.parser;

/**
 * Splits a condition into tokens. Operators are the one-character symbols of
 * utility/Constanta and ConditionDialog: comparisons = # ] [ } { $ @ % (equal, not equal,
 * greater, less, greater or equal, less or equal, start with, end with, like), list and pattern
 * tests \u00d4 \u00d5 \u00d7 (in list, contain list, match pattern), unary tests / ' \u00d2 \u00d3
 * \u00d6 \u00d8 (is null, is not null, is number, is not number, is date, is letter), logic
 * &amp; | ^ ! and brackets. Operands are runs of other characters (field names and encoded values);
 * whitespace (indentation, blank cells) is dropped.
 */
public class BoolLexical extends Lexical {
    static final String BINARY = "=#][}{$@%\u00d4\u00d5\u00d7";
    static final String UNARY = "/'\u00d2\u00d3\u00d6\u00d8";

    public BoolLexical(String condition) {
        super(condition, BINARY + UNARY + "&|^!()");
    }
}
