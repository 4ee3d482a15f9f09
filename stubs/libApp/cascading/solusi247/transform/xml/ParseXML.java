/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.transform.xml;

import cascading.solusi247.transform.BaseTransform;
import cascading.solusi247.transform.HGridLabel;

/** Values parsed from XML text. */
public class ParseXML extends BaseTransform {
    public ParseXML(HGridLabel label) {
        super(label);
    }
}
