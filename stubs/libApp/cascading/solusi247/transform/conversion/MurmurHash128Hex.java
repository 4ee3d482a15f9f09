/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.conversion;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The 128-bit MurmurHash of the text, in hexadecimal. */
public class MurmurHash128Hex extends BaseTransform {
    public MurmurHash128Hex(HGridLabel label) {
        super(label);
    }
}
