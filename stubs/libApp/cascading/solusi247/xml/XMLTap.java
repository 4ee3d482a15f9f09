/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.xml;

import cascading.tap.SinkMode;
import cascading.tap.hadoop.Hfs;

/** A tap on XML files: a source splits them at the record tag, a sink writes records between a start tag. */
public class XMLTap extends Hfs {
    private String startTag;
    private final String xmlTag;
    private boolean combined;
    private String columnFields;

    public XMLTap(XMLScheme scheme, String xmlTag, String path, boolean combined) {
        super(scheme, path);
        this.xmlTag = xmlTag;
        this.combined = combined;
    }

    public XMLTap(XMLScheme scheme, String startTag, String xmlTag, String path, String columnFields, SinkMode sinkMode) {
        super(scheme, path, sinkMode);
        this.startTag = startTag;
        this.xmlTag = xmlTag;
        this.columnFields = columnFields;
    }
}
