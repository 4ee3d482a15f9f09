/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.math;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The sum of two or more fields (joined when the output is text). */
public class Adding extends BaseTransform {
    public Adding(HGridLabel label) {
        super(label);
    }
}
