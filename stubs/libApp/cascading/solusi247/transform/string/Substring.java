/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Part of a text value (begin index and length in the parameter). */
public class Substring extends BaseTransform {
    public Substring(HGridLabel label) {
        super(label);
    }
}
