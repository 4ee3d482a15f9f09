/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A decimal number as a hexadecimal one. */
public class DecToHexa extends BaseTransform {
    public DecToHexa(HGridLabel label) {
        super(label);
    }
}
