package hgrid247.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * The arithmetic and condition parsers: validity, message and postfix stack form.
 */
class ParserTest {

    @Nested
    class Arithmetic {
        @Test
        void validExpressionGivesPostfix() {
            Syntax s = new Syntax(new Lexical("(price+tax)*2-qty^2/-4"));
            Expression e = s.exp();
            assertTrue(s.valid);
            assertEquals("price tax + 2 * qty 2 ^ 0 4 - / -", e.stackExp());
        }

        @Test
        void invalidExpressionIsRefused() {
            Syntax s = new Syntax(new Lexical("(a+*b"));
            Expression e = s.exp();
            assertFalse(s.valid);
            assertEquals("operand expected before '*'", s.errorMessage);
            assertEquals("", e.stackExp());
            // a generator separator may not reach the stack form
            Syntax sep = new Syntax(new Lexical("a,b"));
            sep.exp();
            assertFalse(sep.valid);
            assertEquals("character ',' is not allowed", sep.errorMessage);
        }
    }

    @Nested
    class Condition {
        @Test
        void validConditionGivesPostfix() {
            // as the condition table writes it: indentation, blank cells and encoded values
            BoolSyntax s = new BoolSyntax(new BoolLexical("(!age]5 &        name$Josps_signB )|city/sps_sign ^code\u00d4A1"));
            BoolExpression e = s.exp();
            assertTrue(s.valid);
            assertEquals("age 5 ] ! name Josps_signB $ & city / code A1 \u00d4 ^ |", e.stackExp());
        }

        @Test
        void invalidConditionIsRefused() {
            BoolSyntax s = new BoolSyntax(new BoolLexical("(age]5 & name)"));
            BoolExpression e = s.exp();
            assertFalse(s.valid);
            assertEquals("comparison expected after 'name'", s.errorMessage);
            assertEquals("", e.stackExp());
            BoolSyntax open = new BoolSyntax(new BoolLexical("(a=1 |b=2"));
            open.exp();
            assertFalse(open.valid);
            assertEquals("')' expected at the end", open.errorMessage);
        }
    }
}
