/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.xml;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** The elements of an XML record read into fields, or the column fields an XML sink writes. */
public class XMLScheme extends Scheme {
    private String xmlTag;
    private String contentTag;
    private String columnFields;

    public XMLScheme(Fields fields, String xmlTag, String contentTag) {
        super(fields);
        this.xmlTag = xmlTag;
        this.contentTag = contentTag;
    }

    public XMLScheme(String columnFields) {
        this.columnFields = columnFields;
    }
}
