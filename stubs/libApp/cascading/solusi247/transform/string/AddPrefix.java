/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value with the text of the parameter before it. */
public class AddPrefix extends BaseTransform {
    public AddPrefix(HGridLabel label) {
        super(label);
    }
}
