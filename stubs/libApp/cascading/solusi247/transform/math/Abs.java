/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The absolute value of a number. */
public class Abs extends BaseTransform {
    public Abs(HGridLabel label) {
        super(label);
    }
}
