/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** The running totals of several fields (the parameter, comma separated) over each group. */
public class Accumulations extends BaseBuffer247<Void> {
    public Accumulations(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
