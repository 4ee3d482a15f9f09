/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The smallest of the input fields. */
public class MinValue extends BaseTransform {
    public MinValue(HGridLabel label) {
        super(label);
    }
}
