/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.avro;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** Avro records of the given fields and field classes; a sink also names its record, codec and partition. */
public class AvroScheme extends Scheme {
    private final Class<?>[] types;
    private String recordName;
    private String compressionCodec;
    private String partition;

    public AvroScheme(Fields fields, Class<?>[] types) {
        super(fields, fields);
        this.types = types;
    }

    public AvroScheme(Fields fields, Class<?>[] types, String recordName, String compressionCodec) {
        this(fields, types);
        this.recordName = recordName;
        this.compressionCodec = compressionCodec;
    }

    public AvroScheme(Fields fields, Class<?>[] types, String recordName, String compressionCodec, String partition) {
        this(fields, types, recordName, compressionCodec);
        this.partition = partition;
    }
}
