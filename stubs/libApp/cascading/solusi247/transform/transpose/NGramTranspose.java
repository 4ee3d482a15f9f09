/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.transpose;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Rows of N words. */
public class NGramTranspose extends BaseTransform {
    public NGramTranspose(HGridLabel label) {
        super(label);
    }
}
