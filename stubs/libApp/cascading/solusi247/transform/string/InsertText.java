/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text with another inserted at a position. */
public class InsertText extends BaseTransform {
    public InsertText(HGridLabel label) {
        super(label);
    }
}
