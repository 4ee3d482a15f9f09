/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The smallest whole number not less than the value. */
public class Ceil extends BaseTransform {
    public Ceil(HGridLabel label) {
        super(label);
    }
}
