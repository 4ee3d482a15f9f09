package hgrid247.parser;

/**
 * A "return value" editor panel of the condition and branch dialogs (constant, field or
 * calculation).
 */
public interface ReturnExpression {
    /** The panel's content in the form showSourceString reads back. */
    String getSourceString();

    /** The readable expression shown in the branch table. */
    String getExpressionString();

    void showSourceString(String source);

    /** The expression handed to the generated code, or null (after telling the user) when it is invalid. */
    String generateInfixExpression();
}
