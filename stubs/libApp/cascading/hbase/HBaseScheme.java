/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.hbase;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** The row key field, the column families and the value fields of an HBase table. */
public class HBaseScheme extends Scheme {
    private final Fields keyFields;
    private String[] familyNames;
    private final Fields[] valueFields;

    public HBaseScheme(Fields keyFields, Fields[] valueFields) {
        super(keyFields);
        this.keyFields = keyFields;
        this.valueFields = valueFields;
    }

    public HBaseScheme(Fields keyFields, String[] familyNames, Fields[] valueFields) {
        this(keyFields, valueFields);
        this.familyNames = familyNames;
    }
}
