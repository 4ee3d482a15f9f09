package hgrid247.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of text the JavaDocument scanner tells apart. Each token has a scan value (the index
 * JavaContext keeps its style under, below 153) and a category shared by tokens coloured alike.
 * The keywords take the scan values from 70 upwards.
 */
public class Token {

    public static final Object TokenAttribute = new Object() {
        public String toString() {
            return "token";
        }
    };

    public static final String[] KEYWORDS = {
        "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
        "continue", "default", "do", "double", "else", "enum", "extends", "final", "finally", "float",
        "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long", "native",
        "new", "package", "private", "protected", "public", "return", "short", "static", "strictfp", "super",
        "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void", "volatile", "while",
        "true", "false", "null"
    };

    public static final Token DEFAULT = new Token("default", 0, "default");
    public static final Token COMMENT = new Token("comment", 1, "comment");
    public static final Token STRINGVAL = new Token("string", 2, "literal");
    public static final Token CHARVAL = new Token("character", 3, "literal");
    public static final Token NUMBER = new Token("number", 4, "literal");
    public static final Token IDENT = new Token("identifier", 5, "identifier");
    public static final Token OPERATOR = new Token("operator", 6, "operator");
    public static final int KEYWORD_START = 70;

    public static final Token[] all;

    static {
        List list = new ArrayList();
        list.add(DEFAULT);
        list.add(COMMENT);
        list.add(STRINGVAL);
        list.add(CHARVAL);
        list.add(NUMBER);
        list.add(IDENT);
        list.add(OPERATOR);
        for (int i = 0; i < KEYWORDS.length; i++) {
            list.add(new Token(KEYWORDS[i], KEYWORD_START + i, "keyword"));
        }
        all = (Token[]) list.toArray(new Token[list.size()]);
    }

    private String name;
    private int scanValue;
    private String category;

    Token(String name, int scanValue, String category) {
        this.name = name;
        this.scanValue = scanValue;
        this.category = category;
    }

    /** Scan value of the keyword, or -1 when the word is no keyword. */
    public static int keywordValue(String word) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equals(word)) return KEYWORD_START + i;
        }
        return -1;
    }

    public int getScanValue() {
        return scanValue;
    }

    public String getCategory() {
        return category;
    }

    public String toString() {
        return name;
    }
}
