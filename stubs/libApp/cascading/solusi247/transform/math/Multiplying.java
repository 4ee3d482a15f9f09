/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The product of two or more fields. */
public class Multiplying extends BaseTransform {
    public Multiplying(HGridLabel label) {
        super(label);
    }
}
