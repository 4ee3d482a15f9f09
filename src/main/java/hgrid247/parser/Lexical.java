package hgrid247.parser;

import java.util.ArrayList;

/**
 * Splits an arithmetic expression into tokens: operands (field names and numbers) and the
 * one-character operators + - * / ^ % ( ). The cells of the calculation table are joined with no
 * separator, e.g. "(a+b)*2". Whitespace only separates tokens and is dropped.
 */
public class Lexical {
    static final String OPERATORS = "+-*/^%()";
    /**
     * Quote and list separator characters of the generated parameters; the stack form is pasted
     * into a Java string literal and into ",", ";" and ":" lists, so no token may hold them.
     */
    static final String FORBIDDEN = "\"\\,;:?";

    ArrayList<String> tokens = new ArrayList<String>();
    /** First character error, or null. */
    String errorMessage;
    private String operators;

    public Lexical(String infix) {
        this(infix, OPERATORS);
    }

    Lexical(String text, String operators) {
        this.operators = operators;
        if (text == null) {
            text = "";
        }
        StringBuilder operand = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (FORBIDDEN.indexOf(ch) >= 0) {
                if (errorMessage == null) {
                    errorMessage = "character '" + ch + "' is not allowed";
                }
            } else if (Character.isWhitespace(ch) || operators.indexOf(ch) >= 0) {
                if (operand.length() > 0) {
                    tokens.add(operand.toString());
                    operand.setLength(0);
                }
                if (!Character.isWhitespace(ch)) {
                    tokens.add(String.valueOf(ch));
                }
            } else {
                operand.append(ch);
            }
        }
        if (operand.length() > 0) {
            tokens.add(operand.toString());
        }
    }

    boolean isOperator(String token) {
        return token.length() == 1 && operators.indexOf(token.charAt(0)) >= 0;
    }
}
