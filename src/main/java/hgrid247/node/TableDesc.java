/*
 * Holds a table description, made of a name, comma-separated column names, column definitions and
 * primary keys plus a JDBC identifier, and turns it into one generated Java statement declaring a
 * TableDesc variable. getInstance picks the constructor form from which fields are filled, and
 * stringArrInstance turns each comma list into a String array literal. The variable name it
 * derives is kept in instanceName, and validNode tells whether the last getInstance call produced
 * a full statement.
 */
package hgrid247.node;

import hgrid247.utility.Helper;

import java.util.StringTokenizer;

public class TableDesc {

    private String tableName="";
    private String columnNames="";
    private String columnDefs="";
    private String primaryKeys="";
    private String jdbcID="";
    private boolean validNode=false;
    /**
     * Stays empty until getInstance succeeds, and keeps its last value when a later call fails.
     */
    private String instanceName="";


    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setColumnNames(String columnNames) {
        this.columnNames = columnNames;
    }

    public String getColumnNames() {
        return columnNames;
    }

    public void setColumnDefs(String columnDefs) {
        this.columnDefs = columnDefs;
    }

    public String getColumnDefs() {
        return columnDefs;
    }

    public void setPrimaryKeys(String primaryKeys) {
        this.primaryKeys = primaryKeys;
    }

    public String getPrimaryKeys() {
        return primaryKeys;
    }

    public void setJdbcID(String jdbcID) {
        this.jdbcID = jdbcID;
    }

    public String getJdbcID() {
        return jdbcID;
    }

    public void setValidNode(boolean validNode) {
        this.validNode = validNode;
    }

    public boolean getValidNode() {
        return validNode;
    }

    public String getInstanceName() {
        return instanceName;
    }
    
    /**
     * " a, b ,c" becomes new String[]{"a", "b", "c"}; tokens are trimmed but not escaped, so a
     * quote inside a value ends up in the literal as is.
     */
    public String stringArrInstance(String instaceResult){
       int i=0;
       String strInstance="";
       // StringTokenizer skips empty tokens, so "a,,b" gives two elements and an empty input gives
       // new String[]{}.
       StringTokenizer st = new StringTokenizer(instaceResult, ",");
       int totalToken=st.countTokens();
       while (st.hasMoreElements()){
          strInstance=strInstance+"\""+((String) st.nextElement()).trim()+"\"";
          i++;
          if (i<totalToken) strInstance=strInstance+", ";
             
       }
       strInstance="new String[]{"+strInstance+"}";
       return strInstance;
    }


    public String getInstance(){
       String instance="=new TableDesc(";
       validNode=false;
       // Only three forms are accepted: name only, name with columns, definitions and keys, or
       // name with columns and definitions; any other mix leaves validNode false and returns the
       // bare "=new TableDesc(" prefix.
       if (!getTableName().equals("")&&getColumnNames().equals("")&&getColumnDefs().equals("")&&getPrimaryKeys().equals("")){
           instance=instance+"\""+getTableName()+"\"";
           validNode=true;
       }else if (!getTableName().equals("")&&!getColumnNames().equals("")&&!getColumnDefs().equals("")&&!getPrimaryKeys().equals("")){
           instance=instance+"\""+getTableName()+"\", "+stringArrInstance(getColumnNames())+", "+stringArrInstance(getColumnDefs())+", "+stringArrInstance(getPrimaryKeys());
           validNode=true;
       }else if (!getTableName().equals("")&&!getColumnNames().equals("")&&!getColumnDefs().equals("")&&getPrimaryKeys().equals("")){
           instance=instance+"\""+getTableName()+"\", "+stringArrInstance(getColumnNames())+", "+stringArrInstance(getColumnDefs());
           validNode=true;
       }
       if (validNode){
            // For jdbcID "mysqlConn01" (length 11) substring(5) gives "Conn01", so the variable is
            // tblDsc_Conn01; an empty jdbcID gives tblDsc_.
            int i=jdbcID.length();
            // The instance name uses the last six characters of jdbcID (all of a shorter one), so
            // two IDs sharing their last six characters produce the same variable
            // name.
            instanceName="tblDsc_"+jdbcID.substring(Math.max(0, i-6));
            instance="     TableDesc "+ instanceName +instance+");\n";
       }
       Helper.debug(this.getClass(), instance);
       return instance;

    }

}
