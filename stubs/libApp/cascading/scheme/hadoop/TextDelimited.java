/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.scheme.hadoop;

import cascading.tuple.Fields;

/** A text scheme whose lines hold the fields split by a delimiter. */
public class TextDelimited extends TextLine {
    private final String delimiter;

    public TextDelimited(Fields fields, String delimiter) {
        this.sourceFields = fields;
        this.sinkFields = fields;
        this.delimiter = delimiter;
    }
}
