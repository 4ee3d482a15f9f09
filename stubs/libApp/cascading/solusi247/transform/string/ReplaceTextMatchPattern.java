/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text with the matches of a regular expression replaced. */
public class ReplaceTextMatchPattern extends BaseTransform {
    public ReplaceTextMatchPattern(HGridLabel label) {
        super(label);
    }
}
