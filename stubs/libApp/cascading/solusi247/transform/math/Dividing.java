/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The quotient of two or more fields. */
public class Dividing extends BaseTransform {
    public Dividing(HGridLabel label) {
        super(label);
    }
}
