/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A field raised to the power in the parameter. */
public class Power extends BaseTransform {
    public Power(HGridLabel label) {
        super(label);
    }
}
