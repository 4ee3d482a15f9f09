/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A hexadecimal number as a decimal one. */
public class HexaToDec extends BaseTransform {
    public HexaToDec(HGridLabel label) {
        super(label);
    }
}
