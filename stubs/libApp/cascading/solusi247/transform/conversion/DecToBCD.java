/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Decimal digits as BCD bytes. */
public class DecToBCD extends BaseTransform {
    public DecToBCD(HGridLabel label) {
        super(label);
    }
}
