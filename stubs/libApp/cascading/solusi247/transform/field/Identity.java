/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.field;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The input field passed through. */
public class Identity extends BaseTransform {
    public Identity(HGridLabel label) {
        super(label);
    }
}
