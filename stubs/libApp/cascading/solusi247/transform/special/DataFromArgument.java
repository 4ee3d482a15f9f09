/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.special;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** A value given on the command line. */
public class DataFromArgument extends BaseTransform {
    public DataFromArgument(HGridLabel label) {
        super(label);
    }

    public DataFromArgument(HGridLabel label, String refFile) {
        super(label, refFile);
    }
}
