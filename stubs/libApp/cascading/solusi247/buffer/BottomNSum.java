/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The N groups with the least sum of a field (parameter: field, N, ordered Y/N). */
public class BottomNSum extends BaseBuffer247<Void> {
    public BottomNSum(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
