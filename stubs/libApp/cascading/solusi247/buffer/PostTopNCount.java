/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** TopNCount over the partial counts of a combiner. */
public class PostTopNCount extends BaseBuffer247<Void> {
    public PostTopNCount(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
