/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text between a start text and an end text. */
public class GetText extends BaseTransform {
    public GetText(HGridLabel label) {
        super(label);
    }
}
