/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value of an arithmetic expression over the fields. */
public class Calculation extends BaseTransform {
    public Calculation(HGridLabel label) {
        super(label);
    }
}
