/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value rounded to the nearest whole number. */
public class Round extends BaseTransform {
    public Round(HGridLabel label) {
        super(label);
    }
}
