/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc;

import cascading.tap.SinkMode;
import cascading.tap.Tap;

/** A tap on a table of a database reached through a JDBC driver. */
public class JDBCTap extends Tap {
    protected String connectionUrl;
    protected String username;
    protected String password;
    protected String driverClassName;
    protected String tableName;
    protected TableDesc tableDesc;
    protected int batchSize;
    protected int concurrentReads;

    public JDBCTap(String connectionUrl, String username, String password, String driverClassName, JDBCScheme scheme) {
        super(scheme);
        this.connectionUrl = connectionUrl;
        this.username = username;
        this.password = password;
        this.driverClassName = driverClassName;
    }

    public JDBCTap(String connectionUrl, String username, String password, String driverClassName, String tableName,
            JDBCScheme scheme) {
        this(connectionUrl, username, password, driverClassName, scheme);
        this.tableName = tableName;
    }

    public JDBCTap(String connectionUrl, String username, String password, String driverClassName, TableDesc tableDesc,
            JDBCScheme scheme) {
        this(connectionUrl, username, password, driverClassName, tableDesc.getTableName(), scheme);
        this.tableDesc = tableDesc;
    }

    public JDBCTap(String connectionUrl, String username, String password, String driverClassName, TableDesc tableDesc,
            JDBCScheme scheme, SinkMode sinkMode) {
        this(connectionUrl, username, password, driverClassName, tableDesc, scheme);
        this.sinkMode = sinkMode;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setConcurrentReads(int concurrentReads) {
        this.concurrentReads = concurrentReads;
    }

    public String getIdentifier() {
        return connectionUrl + "/" + tableName;
    }
}
