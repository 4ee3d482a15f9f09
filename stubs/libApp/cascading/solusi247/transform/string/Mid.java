/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text from one token index to another. */
public class Mid extends BaseTransform {
    public Mid(HGridLabel label) {
        super(label);
    }
}
