package hgrid247.parser;

import java.util.List;

/**
 * A parsed expression. Its stack form is the postfix token list joined by single spaces, e.g.
 * "(a+b)*2" gives "a b + 2 *"; it is the parameter the generated code hands to the runtime.
 */
public class Expression {
    private String stack;

    Expression(List<String> postfix) {
        stack = String.join(" ", postfix);
    }

    /**
     * "" for an expression that did not parse.
     */
    public String stackExp() {
        return stack;
    }
}
