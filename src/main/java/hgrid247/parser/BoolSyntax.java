package hgrid247.parser;

/**
 * Parses the tokens of a BoolLexical into postfix order. Grammar, loosest first (as in Java,
 * &amp; binds tighter than ^, and ^ tighter than |):
 * or = xor ("|" xor)*; xor = and ("^" and)*; and = not ("&amp;" not)*;
 * not = "!" not | "(" or ")" | test;
 * test = operand binary-operator operand | operand unary-test [blank value].
 * A blank value cell ("sps_sign", the encoded space) after a unary test is dropped.
 */
public class BoolSyntax extends Syntax {

    public BoolSyntax(BoolLexical lexical) {
        super(lexical);
    }

    /**
     * Never null: on a syntax error valid is false and the stack form is "".
     */
    public BoolExpression exp() {
        return new BoolExpression(parse());
    }

    void top() {
        or();
    }

    private void or() {
        xor();
        while (at("|")) {
            next();
            xor();
            out.add("|");
        }
    }

    private void xor() {
        and();
        while (at("^")) {
            next();
            and();
            out.add("^");
        }
    }

    private void and() {
        not();
        while (at("&")) {
            next();
            not();
            out.add("&");
        }
    }

    private void not() {
        if (at("!")) {
            next();
            not();
            out.add("!");
        } else if (at("(")) {
            next();
            or();
            expect(")");
        } else {
            test();
        }
    }

    private void test() {
        operand();
        String op = peek();
        if (op != null && op.length() == 1 && BoolLexical.BINARY.indexOf(op) >= 0) {
            next();
            operand();
            out.add(op);
        } else if (op != null && op.length() == 1 && BoolLexical.UNARY.indexOf(op) >= 0) {
            next();
            if (peek() != null && peek().replace("sps_sign", "").equals("")) {
                next();
            }
            out.add(op);
        } else {
            throw new IllegalStateException("comparison expected after '" + out.get(out.size() - 1) + "'");
        }
    }
}
