/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** TopNAvg over the partial averages of a combiner. */
public class PostTopNAvg extends BaseBuffer247<Void> {
    public PostTopNAvg(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
