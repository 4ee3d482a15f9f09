/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** TopNMax over the partial maxima of a combiner. */
public class PostTopNMax extends BaseBuffer247<Void> {
    public PostTopNMax(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
