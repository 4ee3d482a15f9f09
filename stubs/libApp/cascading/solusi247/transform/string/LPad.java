/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text padded at its start to a minimum length. */
public class LPad extends BaseTransform {
    public LPad(HGridLabel label) {
        super(label);
    }
}
