/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A field multiplied by the integer in the parameter. */
public class MultiplyingByInt extends BaseTransform {
    public MultiplyingByInt(HGridLabel label) {
        super(label);
    }
}
