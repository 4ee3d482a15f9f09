/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.buffer;

import cascading.tuple.Fields;

/** Running functions (COUNT, SUM, MIN, MAX, AVERAGE, STDDEV, MEDIAN: field) over each group. */
public class Running extends BaseBuffer247<Void> {
    public Running(Fields fieldDeclaration) {
        super(fieldDeclaration);
    }
}
