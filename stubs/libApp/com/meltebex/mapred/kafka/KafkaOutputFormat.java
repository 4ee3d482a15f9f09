/* Stand-in (libApp): a plain replacement of the com.meltebex.mapred.kafka runtime that generated flows compile against. */
package com.meltebex.mapred.kafka;

import org.apache.hadoop.mapred.lib.NullOutputFormat;

/** The first output format the Custom sink offers; it writes nothing. */
public class KafkaOutputFormat<K, V> extends NullOutputFormat<K, V> {
}
