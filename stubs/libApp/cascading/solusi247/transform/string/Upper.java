/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text in upper case. */
public class Upper extends BaseTransform {
    public Upper(HGridLabel label) {
        super(label);
    }
}
