/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Keeps the latest row of each group as the reference. */
public class UpdateReference extends BaseBuffer247<Void> {
    public UpdateReference(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
