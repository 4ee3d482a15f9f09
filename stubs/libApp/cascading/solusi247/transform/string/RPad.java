/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text padded at its end to a minimum length. */
public class RPad extends BaseTransform {
    public RPad(HGridLabel label) {
        super(label);
    }
}
