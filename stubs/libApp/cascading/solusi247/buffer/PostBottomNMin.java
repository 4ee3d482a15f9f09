/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** BottomNMin over the partial minima of a combiner. */
public class PostBottomNMin extends BaseBuffer247<Void> {
    public PostBottomNMin(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
