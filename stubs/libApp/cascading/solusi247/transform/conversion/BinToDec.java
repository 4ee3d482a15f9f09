/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A binary number as a decimal one. */
public class BinToDec extends BaseTransform {
    public BinToDec(HGridLabel label) {
        super(label);
    }
}
