/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Completes the running totals after a combiner's PreAccumulation. */
public class PostAccumulation extends BaseBuffer247<Void> {
    public PostAccumulation(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
