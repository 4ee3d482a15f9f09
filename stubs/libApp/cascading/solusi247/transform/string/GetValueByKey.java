/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.string;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** The value stored under a key in the text. */
public class GetValueByKey extends BaseTransform {
    public GetValueByKey(HGridLabel label) {
        super(label);
    }
}
