package hgrid247.editor;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * Plain text document that hands out scanners splitting its text into Java tokens, which
 * JavaContext uses to colour the text.
 */
public class JavaDocument extends PlainDocument {

    public Scanner createScanner() {
        return new Scanner();
    }

    /**
     * Position a scanner can safely start from to get the token at p right. The scan starts at the
     * top, so a comment or string opened on an earlier line is always seen.
     */
    public int getScannerStart(int p) {
        return 0;
    }

    /**
     * Reads one token per scan() call from a range of the document. token holds the scan value
     * of the last token (see Token) and getEndOffset() the position just after it.
     */
    public class Scanner {

        public int token = Token.DEFAULT.getScanValue();
        private Segment text = new Segment();
        private int start;
        private int pos;
        private int end;

        public void setRange(int p0, int p1) throws BadLocationException {
            p1 = Math.min(p1, getLength());
            start = Math.min(p0, p1);
            getText(start, p1 - start, text);
            pos = start;
            end = p1;
        }

        public int getEndOffset() {
            return pos;
        }

        private char at(int p) {
            return p < end ? text.array[text.offset + p - start] : '\0';
        }

        public void scan() {
            if (pos >= end) {
                // past the range: one token up to "infinity" so the caller's loop ends
                token = Token.DEFAULT.getScanValue();
                pos = Integer.MAX_VALUE;
                return;
            }
            char c = at(pos);
            int p = pos + 1;
            if (Character.isWhitespace(c)) {
                while (p < end && Character.isWhitespace(at(p))) p++;
                token = Token.DEFAULT.getScanValue();
            } else if (c == '/' && at(p) == '/') {
                while (p < end && at(p) != '\n') p++;
                token = Token.COMMENT.getScanValue();
            } else if (c == '/' && at(p) == '*') {
                p++;
                while (p < end && !(at(p) == '*' && at(p + 1) == '/')) p++;
                p = Math.min(p + 2, end);
                token = Token.COMMENT.getScanValue();
            } else if (c == '"' || c == '\'') {
                while (p < end && at(p) != c && at(p) != '\n') {
                    if (at(p) == '\\') p++;
                    p++;
                }
                p = Math.min(p + 1, end);
                token = (c == '"' ? Token.STRINGVAL : Token.CHARVAL).getScanValue();
            } else if (Character.isDigit(c)) {
                while (p < end && (Character.isLetterOrDigit(at(p)) || at(p) == '.' || at(p) == '_')) p++;
                token = Token.NUMBER.getScanValue();
            } else if (Character.isJavaIdentifierStart(c)) {
                while (p < end && Character.isJavaIdentifierPart(at(p))) p++;
                String word = new String(text.array, text.offset + pos - start, p - pos);
                int kw = Token.keywordValue(word);
                token = kw >= 0 ? kw : Token.IDENT.getScanValue();
            } else {
                token = Token.OPERATOR.getScanValue();
            }
            pos = p;
        }
    }
}
