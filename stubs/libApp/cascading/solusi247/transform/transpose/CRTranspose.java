/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.transpose;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Columns turned into rows. */
public class CRTranspose extends BaseTransform {
    public CRTranspose(HGridLabel label) {
        super(label);
    }
}
