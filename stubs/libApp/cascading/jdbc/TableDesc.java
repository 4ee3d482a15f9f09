/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc;

import java.io.Serializable;

/** A table of a database: its name, columns, column definitions and primary keys. */
public class TableDesc implements Serializable {
    private final String tableName;
    private String[] columnNames;
    private String[] columnDefs;
    private String[] primaryKeys;

    public TableDesc(String tableName) {
        this.tableName = tableName;
    }

    public TableDesc(String tableName, String[] columnNames, String[] columnDefs) {
        this(tableName);
        this.columnNames = columnNames;
        this.columnDefs = columnDefs;
    }

    public TableDesc(String tableName, String[] columnNames, String[] columnDefs, String[] primaryKeys) {
        this(tableName, columnNames, columnDefs);
        this.primaryKeys = primaryKeys;
    }

    public String getTableName() {
        return tableName;
    }
}
