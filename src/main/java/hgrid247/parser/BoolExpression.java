package hgrid247.parser;

import java.util.List;

/**
 * A parsed condition. Its stack form is postfix, tokens joined by single spaces, e.g.
 * "(age]5 &name$Jo)" gives "age 5 ] name Jo $ &" and "!city/" gives "city / !".
 */
public class BoolExpression extends Expression {

    BoolExpression(List<String> postfix) {
        super(postfix);
    }
}
