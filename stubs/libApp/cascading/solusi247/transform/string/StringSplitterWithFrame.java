/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text split by a separator outside a frame. */
public class StringSplitterWithFrame extends BaseTransform {
    public StringSplitterWithFrame(HGridLabel label) {
        super(label);
    }
}
