/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc;

/** A JDBC tap that a flow reads from. */
public class JDBCInputTap extends JDBCTap {

    public JDBCInputTap(String connectionUrl, String username, String password, String driverClassName, JDBCScheme scheme) {
        super(connectionUrl, username, password, driverClassName, scheme);
    }

    public JDBCInputTap(String connectionUrl, String username, String password, String driverClassName, String tableName,
            JDBCScheme scheme) {
        super(connectionUrl, username, password, driverClassName, tableName, scheme);
    }
}
