/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc.db;

import org.apache.hadoop.mapred.lib.db.DBWritable;

/** The input format a JDBC scheme reads rows with. */
public class DBInputFormat<T extends DBWritable> extends org.apache.hadoop.mapred.lib.db.DBInputFormat<T> {
}
