/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.transpose;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A column value repeated into rows. */
public class DuplicateTranspose extends BaseTransform {
    public DuplicateTranspose(HGridLabel label) {
        super(label);
    }
}
