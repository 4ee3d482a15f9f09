/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** An octal number as a decimal one. */
public class OctaToDec extends BaseTransform {
    public OctaToDec(HGridLabel label) {
        super(label);
    }
}
