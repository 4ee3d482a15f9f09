/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The largest whole number not greater than the value. */
public class Floor extends BaseTransform {
    public Floor(HGridLabel label) {
        super(label);
    }
}
