/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** BCD bytes as decimal digits. */
public class BCDToDec extends BaseTransform {
    public BCDToDec(HGridLabel label) {
        super(label);
    }
}
