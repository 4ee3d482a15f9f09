/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The N groups with the least minimum of a field (parameter: field, N, ordered Y/N). */
public class BottomNMin extends BaseBuffer247<Void> {
    public BottomNMin(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
