/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.special;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The text split into a group and the rest. */
public class SplitByGroup extends BaseTransform {
    public SplitByGroup(HGridLabel label) {
        super(label);
    }
}
