/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value with the text of the parameter after it. */
public class AddPostfix extends BaseTransform {
    public AddPostfix(HGridLabel label) {
        super(label);
    }
}
