/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A counter of the records. */
public class Counter extends BaseTransform {
    public Counter(HGridLabel label) {
        super(label);
    }
}
