/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Gives each value of the reference field (the parameter) the sort-field range it held. */
public class SlowlyChangeDimension extends BaseBuffer247<Void> {
    public SlowlyChangeDimension(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
