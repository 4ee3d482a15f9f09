/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** BottomNMax over the partial maxima of a combiner. */
public class PostBottomNMax extends BaseBuffer247<Void> {
    public PostBottomNMax(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
