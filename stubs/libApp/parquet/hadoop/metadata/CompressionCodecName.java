/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package parquet.hadoop.metadata;

/** The codecs a Parquet file can be written with. */
public enum CompressionCodecName {
    UNCOMPRESSED, SNAPPY, GZIP, LZO
}
