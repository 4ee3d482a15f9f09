/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The running total of a field (the parameter) over each group. */
public class Accumulation extends BaseBuffer247<Void> {
    public Accumulation(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
