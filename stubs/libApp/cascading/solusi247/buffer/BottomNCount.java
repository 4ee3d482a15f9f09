/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The N groups with the fewest rows (parameter: N, ordered Y/N). */
public class BottomNCount extends BaseBuffer247<Void> {
    public BottomNCount(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
