/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value with the texts of the parameter before and after it. */
public class AddPrefixPostfix extends BaseTransform {
    public AddPrefixPostfix(HGridLabel label) {
        super(label);
    }
}
