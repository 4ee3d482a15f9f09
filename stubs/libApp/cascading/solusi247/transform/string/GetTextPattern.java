/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The part of the text that matches a regular expression. */
public class GetTextPattern extends BaseTransform {
    public GetTextPattern(HGridLabel label) {
        super(label);
    }
}
