/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A random number up to the bound in the parameter. */
public class Random extends BaseTransform {
    public Random(HGridLabel label) {
        super(label);
    }
}
