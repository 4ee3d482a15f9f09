/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Ranks the rows of each group again after a combiner's PreRanking. */
public class PostRanking extends BaseBuffer247<Void> {
    public PostRanking(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
