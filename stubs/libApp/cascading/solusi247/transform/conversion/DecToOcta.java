/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A decimal number as an octal one. */
public class DecToOcta extends BaseTransform {
    public DecToOcta(HGridLabel label) {
        super(label);
    }
}
