/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Numbers the rows of each group in sort order, up to the maximum rank (the parameter). */
public class Ranking extends BaseBuffer247<Void> {
    public Ranking(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
