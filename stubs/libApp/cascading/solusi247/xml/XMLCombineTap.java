/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.xml;

import cascading.tap.hadoop.Hfs;

/** A source tap on many small XML files read together. */
public class XMLCombineTap extends Hfs {
    private final String xmlTag;
    private final boolean combined;

    public XMLCombineTap(XMLCombineScheme scheme, String xmlTag, String path, boolean combined) {
        super(scheme, path);
        this.xmlTag = xmlTag;
        this.combined = combined;
    }
}
