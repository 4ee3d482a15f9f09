/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The number of characters of the text. */
public class Length extends BaseTransform {
    public Length(HGridLabel label) {
        super(label);
    }
}
