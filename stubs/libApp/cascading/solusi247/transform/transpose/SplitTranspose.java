/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.transpose;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A column split into rows by a delimiter. */
public class SplitTranspose extends BaseTransform {
    public SplitTranspose(HGridLabel label) {
        super(label);
    }
}
