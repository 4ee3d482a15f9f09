/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package parquet.cascading.solusi247;

import cascading.scheme.Scheme;
import cascading.tuple.Fields;
import parquet.hadoop.metadata.CompressionCodecName;

/** Parquet files of the given fields; a sink also has its message schema, codec, block and page size. */
public class ParquetTupleScheme extends Scheme {
    private String messageSchema;
    private CompressionCodecName codec;
    private int blockSize;
    private int pageSize;

    public ParquetTupleScheme(Fields sourceFields) {
        super(sourceFields);
    }

    public ParquetTupleScheme(Fields sourceFields, Fields sinkFields, String messageSchema, CompressionCodecName codec,
            int blockSize, int pageSize) {
        super(sourceFields, sinkFields);
        this.messageSchema = messageSchema;
        this.codec = codec;
        this.blockSize = blockSize;
        this.pageSize = pageSize;
    }
}
