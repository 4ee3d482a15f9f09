/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The largest of the input fields. */
public class MaxValue extends BaseTransform {
    public MaxValue(HGridLabel label) {
        super(label);
    }
}
