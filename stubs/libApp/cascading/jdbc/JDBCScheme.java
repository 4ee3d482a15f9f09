/* Stand-in (libApp): a plain replacement of the Cascading API that generated flows compile against; nothing runs the data. */
package cascading.jdbc;

import cascading.jdbc.db.DBInputFormat;
import cascading.jdbc.db.DBOutputFormat;
import cascading.scheme.Scheme;
import cascading.tuple.Fields;

/** The columns of a table (or of a select query) that a JDBC tap reads and writes. */
public class JDBCScheme extends Scheme {
    private Class<? extends DBInputFormat> inputFormatClass;
    private Class<? extends DBOutputFormat> outputFormatClass;
    private String[] columns;
    private String[] orderBy;
    private String conditions;
    private String selectQuery;
    private String countQuery;
    private long limit;
    private Fields updateByFields;
    private String[] updateBy;
    private String queryStatement;

    public JDBCScheme(Class<? extends DBInputFormat> inputFormatClass, Fields columnFields, String[] columns,
            String selectQuery, String countQuery, long limit) {
        super(columnFields, columnFields);
        this.inputFormatClass = inputFormatClass;
        this.columns = columns;
        this.selectQuery = selectQuery;
        this.countQuery = countQuery;
        this.limit = limit;
    }

    public JDBCScheme(Fields columnFields, String[] columns, String selectQuery, String countQuery, long limit) {
        this(null, columnFields, columns, selectQuery, countQuery, limit);
    }

    public JDBCScheme(Class<? extends DBInputFormat> inputFormatClass, Class<? extends DBOutputFormat> outputFormatClass,
            Fields columnFields, String[] columns, String[] orderBy, String conditions, long limit,
            Fields updateByFields, String[] updateBy) {
        super(columnFields, columnFields);
        this.inputFormatClass = inputFormatClass;
        this.outputFormatClass = outputFormatClass;
        this.columns = columns;
        this.orderBy = orderBy;
        this.conditions = conditions;
        this.limit = limit;
        this.updateByFields = updateByFields;
        this.updateBy = updateBy;
    }

    public JDBCScheme(Fields columnFields, String[] columns, String[] orderBy, String conditions, long limit,
            Fields updateByFields, String[] updateBy) {
        this(null, null, columnFields, columns, orderBy, conditions, limit, updateByFields, updateBy);
    }

    public void setQueryStatement(String queryStatement) {
        this.queryStatement = queryStatement;
    }
}
