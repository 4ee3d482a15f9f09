/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The N groups with the least maximum of a field (parameter: field, N, ordered Y/N). */
public class BottomNMax extends BaseBuffer247<Void> {
    public BottomNMax(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
