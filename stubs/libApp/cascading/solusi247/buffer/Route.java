/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The route of a field (the parameter) through the sorted rows of each group. */
public class Route extends BaseBuffer247<Void> {
    public Route(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
