/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The position of a text within the field. */
public class StringLocation extends BaseTransform {
    public StringLocation(HGridLabel label) {
        super(label);
    }
}
