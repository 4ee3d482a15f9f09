/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package cascading.solusi247.xml;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** An XML scheme over many small files read together; the last argument is "Yes|No,delimiter" for adding the file name. */
public class XMLCombineScheme extends Scheme {
    private final String xmlTag;
    private final String contentTag;
    private final String includeFile;

    public XMLCombineScheme(Fields fields, String xmlTag, String contentTag, String includeFile) {
        super(fields);
        this.xmlTag = xmlTag;
        this.contentTag = contentTag;
        this.includeFile = includeFile;
    }
}
