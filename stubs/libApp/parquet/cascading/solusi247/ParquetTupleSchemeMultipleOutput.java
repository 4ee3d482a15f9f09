/* Stand-in (libApp): a plain replacement of the cascading.solusi247 runtime that generated flows compile against. */
package parquet.cascading.solusi247;

import cascading.tuple.Fields;
import parquet.hadoop.metadata.CompressionCodecName;

/** A Parquet sink scheme that writes each partition of the records to its own directory. */
public class ParquetTupleSchemeMultipleOutput extends ParquetTupleScheme {

    public ParquetTupleSchemeMultipleOutput(Fields sourceFields, Fields sinkFields, String messageSchema,
            CompressionCodecName codec, int blockSize, int pageSize) {
        super(sourceFields, sinkFields, messageSchema, codec, blockSize, pageSize);
    }
}
