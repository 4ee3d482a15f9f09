/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** TopNSum over the partial sums of a combiner. */
public class PostTopNSum extends BaseBuffer247<Void> {
    public PostTopNSum(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
