/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The N groups with the most rows (parameter: N, ordered Y/N). */
public class TopNCount extends BaseBuffer247<Void> {
    public TopNCount(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
