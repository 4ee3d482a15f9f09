/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.branch;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value of the first condition of a list that holds, or the default. */
public class SwitchCase extends BaseTransform {
    public SwitchCase(HGridLabel label) {
        super(label);
    }
}
