/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** PostRanking in descending order. */
public class PostRankingDesc extends BaseBuffer247<Void> {
    public PostRankingDesc(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
