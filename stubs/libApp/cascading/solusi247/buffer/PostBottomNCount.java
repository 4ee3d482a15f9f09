/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** BottomNCount over the partial counts of a combiner. */
public class PostBottomNCount extends BaseBuffer247<Void> {
    public PostBottomNCount(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
