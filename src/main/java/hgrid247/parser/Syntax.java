package hgrid247.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the tokens of a Lexical into postfix order. Grammar, loosest first:
 * sum = product (("+"|"-") product)*; product = unary (("*"|"/"|"%") unary)*;
 * unary = ("-"|"+") unary | power; power = primary ("^" unary)?;
 * primary = "(" sum ")" | operand. A negation is written as "0 x -".
 */
public class Syntax {
    public boolean valid;
    /** Why the expression is invalid; the dialogs show it after "Syntax: ". */
    public String errorMessage = "";
    Lexical lexical;
    List<String> out = new ArrayList<String>();
    private int pos;

    public Syntax(Lexical lexical) {
        this.lexical = lexical;
    }

    /**
     * Never null: on a syntax error valid is false and the expression's stack form is "".
     */
    public Expression exp() {
        return new Expression(parse());
    }

    List<String> parse() {
        pos = 0;
        out = new ArrayList<String>();
        valid = true;
        errorMessage = "";
        try {
            if (lexical.errorMessage != null) {
                throw new IllegalStateException(lexical.errorMessage);
            }
            if (lexical.tokens.isEmpty()) {
                throw new IllegalStateException("empty expression");
            }
            top();
            if (pos < lexical.tokens.size()) {
                throw unexpected();
            }
        } catch (IllegalStateException ex) {
            valid = false;
            errorMessage = ex.getMessage();
            out.clear();
        }
        return out;
    }

    void top() {
        sum();
    }

    private void sum() {
        product();
        while (at("+") || at("-")) {
            String op = next();
            product();
            out.add(op);
        }
    }

    private void product() {
        unary();
        while (at("*") || at("/") || at("%")) {
            String op = next();
            unary();
            out.add(op);
        }
    }

    private void unary() {
        if (at("-")) {
            next();
            out.add("0");
            unary();
            out.add("-");
        } else if (at("+")) {
            next();
            unary();
        } else {
            power();
        }
    }

    private void power() {
        if (at("(")) {
            next();
            sum();
            expect(")");
        } else {
            operand();
        }
        if (at("^")) {
            next();
            unary();
            out.add("^");
        }
    }

    // ---- token cursor, shared with BoolSyntax ----

    String peek() {
        return pos < lexical.tokens.size() ? lexical.tokens.get(pos) : null;
    }

    boolean at(String op) {
        return op.equals(peek());
    }

    String next() {
        String token = peek();
        if (token == null) {
            throw unexpected();
        }
        pos++;
        return token;
    }

    void expect(String op) {
        if (!at(op)) {
            throw new IllegalStateException("'" + op + "' expected" + (peek() == null ? " at the end" : " before '" + peek() + "'"));
        }
        pos++;
    }

    void operand() {
        String token = peek();
        if (token == null || lexical.isOperator(token)) {
            throw new IllegalStateException(token == null ? "operand expected at the end" : "operand expected before '" + token + "'");
        }
        pos++;
        out.add(token);
    }

    IllegalStateException unexpected() {
        return new IllegalStateException(peek() == null ? "unexpected end of expression" : "unexpected '" + peek() + "'");
    }
}
