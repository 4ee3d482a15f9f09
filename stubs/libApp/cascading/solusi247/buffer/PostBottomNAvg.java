/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** BottomNAvg over the partial averages of a combiner. */
public class PostBottomNAvg extends BaseBuffer247<Void> {
    public PostBottomNAvg(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
