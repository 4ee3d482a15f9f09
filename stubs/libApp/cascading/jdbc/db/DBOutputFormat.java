/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc.db;

import org.apache.hadoop.mapred.lib.db.DBWritable;

/** The output format a JDBC scheme writes rows with. */
public class DBOutputFormat<K extends DBWritable, V> extends org.apache.hadoop.mapred.lib.db.DBOutputFormat<K, V> {
}
