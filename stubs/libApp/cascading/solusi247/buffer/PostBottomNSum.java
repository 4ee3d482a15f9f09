/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** BottomNSum over the partial sums of a combiner. */
public class PostBottomNSum extends BaseBuffer247<Void> {
    public PostBottomNSum(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
