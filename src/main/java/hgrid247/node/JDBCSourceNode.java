/*
 * Models a canvas node that reads rows from a database over JDBC and turns its settings into
 * generated source for a JDBCInputTap. The dialog and the CSD reader fill the plain string fields,
 * an optional JDBCSourceScheme and an optional TableDesc. createAssembly then reads them back to
 * emit scheme setup, the tap constructor and optional tuning calls, and to decide whether the node
 * is valid. wtite2CSD and prepareForCopy write the same tag lines, which readFromCSD parses back.
 * When no node name is set, getHfsName falls back to a name made from the node id.
 */
package hgrid247.node;

import hgrid247.node.dialog.JDBCSourceDialog;
import hgrid247.scheme.JDBCSourceScheme;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

public class JDBCSourceNode extends HfsNode {
    /**
     * Connection settings default to "" rather than null, because createAssembly tests each one
     * with equals("") to choose how to build the tap.
     */
    private String connectionUrl = "";
    private String username = "";
    private String password = "";
    private String driverClassName = "";
    /**
     * Stays null until the dialog or readFromCSD sets it; wtite2CSD and prepareForCopy write the
     * table-description tags only when it is set.
     */
    private TableDesc tableDesc = null;
    /**
     * Kept as raw text and pasted unquoted into generated calls, so a non-empty value must be a
     * valid Java expression there, such as 100.
     */
    private String batchSize = "";
    private String concurrentReads = "";
    private String tableName="";
    /**
     * Null means no scheme is set, and createAssembly then emits no tap and leaves the node
     * invalid.
     */
    private JDBCSourceScheme jdbcScheme=null;
    /**
     * The pipe links live in these fields because the pipe accessors below are overridden to use
     * them.
     */
    private PipeNode prevPipe4 = null;
    private PipeNode nextPipe4 = null;
    private String nodeName = "";
    private String type3 = "";
    /**
     * Free SQL text that createAssembly passes to the scheme's setQueryStatement call and that
     * createDocument shows in italics.
     */
    private String queryStatement="";

    /**
     * @return the queryStatement
     */
    public String getQueryStatement() {
        return queryStatement;
    }

    /**
     * @param queryStatement the queryStatement to set
     */
    public void setQueryStatement(String queryStatement) {
        this.queryStatement = queryStatement;
    }

    
    
    /**
     * Takes node type Node.JDBCTAPSOURCE, which readFromCSD sets again, so a node read back from
     * a CSD file keeps the same type.
     */
    public JDBCSourceNode() {
        super();
        setNodeType(Node.JDBCTAPSOURCE);
        setType("JDBCSOURCE");
        label = "Jdbc_source";
        hasArgumentPath = false;
    }

    /**
     * Unlike the no-argument constructor, this one also sets the "db" directories and loads the
     * icon image.
     */
    public JDBCSourceNode(String name) {
        super(name);
        setNodeType(Node.JDBCTAPSOURCE);
        inputDir = "db";
        outputDir = "db";
        getImage().loadImage(JDBCSourceNode.class.getResource("ic_DBread.png"), false);
        setImageName("ic_DBread.png");
        setType("JDBCSOURCE");
        label = "Jdbc_source";
        hasArgumentPath = false;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    /**
     * Gives the URL wrapped in double quotes around Helper.toJavaLiteralContent's output, ready to
     * paste into generated source as a string literal; the other getters ending in 2 work the same
     * way.
     */
    public String getConnectionUrl2() {
        return "\"" + Helper.toJavaLiteralContent(connectionUrl) + "\"";
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getUsername2() {
        return "\"" +Helper.toJavaLiteralContent(username) + "\"";
    } 

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return "\"" +Helper.toJavaLiteralContent(password)+ "\"";
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getDriverClassName2() {
        return "\""+Helper.toJavaLiteralContent(driverClassName)+"\"";
    }
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public String getTableName() {
        return tableName;
    }
    
    public String getTableName2() {
        return "\""+Helper.toJavaLiteralContent(tableName)+"\"";
    }

    public void setJDBCScheme(JDBCSourceScheme jdbcScheme) {
        this.jdbcScheme = jdbcScheme;
    }

    public JDBCSourceScheme getJDBCScheme() {
        return jdbcScheme;
    }

    public void setTableDesc(TableDesc tableDesc){
        this.tableDesc = tableDesc;
    }
    
    public TableDesc getTableDesc(){
        return tableDesc;
    }
    
    

    public void setBatchSize(String batchSize) {
        this.batchSize = batchSize;
    }

    public String getBatchSize() {
        return batchSize;
    }

    public void setConcurrentReads(String concurrentReads) {
        this.concurrentReads = concurrentReads;
    }

    public String getConcurrentReads() {
        return concurrentReads;
    }

    @Override
    public void setNextPipe(PipeNode node) {
        this.nextPipe4 = node;
    }

    @Override
    public PipeNode getNextPipe() {
        return this.nextPipe4;
    }

    @Override
    public void setPrevPipe(PipeNode node) {
        this.prevPipe4 = node;
    }

    @Override
    public PipeNode getPrevPipe() {
        return this.prevPipe4;
    }


    /**
     * Also copies the name into hfsName, so a non-blank node name becomes the tap's variable name
     * in generated code.
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
        this.hfsName=nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    @Override
    public void setType(String type) {
        this.type3=type;
    }

    @Override
    public String getType() {
        return this.type3;
    }

    @Override
    public void setValidNode(boolean validNode) {
        this.validNode=validNode;
    }

    @Override
    public boolean getValidNode() {
        return this.validNode;
    }

    @Override
    public void setParentView(HGridCanvas parentView) {
        this.parentView=parentView;
    }

    @Override
    public HGridCanvas getParentView() {
        return this.parentView;
    }
    
    
    @Override
    public boolean importExist(String classname) {
        // A key counts as present only when it maps to a non-null value.
        boolean val = false;
        Object obj = importMap.get(classname);
        if (obj != null) {
            val = true;
        }
        return val;
    }

    @Override
    public void addToImportMap(String key, String classname) {
        // Only the first class name stored under a key is kept; later calls with the same key
        // change nothing.
        if (!importExist(key)) {
            importMap.put(key, classname);
        }
    }

    @Override
    public HashMap getImportMap() {
        return importMap;
    }
    
    @Override
    public String getHfsName(){
        // Falls back to "jdbTap_" plus the last seven characters of nodeId when no name is set;
        // for example, a nodeId of node-1234567 gives jdbTap_1234567. nodeId must then be at least
        // seven characters long, or substring throws.
        String hfsname = super.getHfsName();
        if(hfsname.trim().equals("")){
            
            int size = nodeId.length();
            hfsname = "jdbTap_"+nodeId.substring(size-7, size);
        }
        return hfsname;
        
    }

    @Override
    public String createAssembly() {

        // A disabled node adds no code but still counts as valid, so it does not block generation
        // of the rest of the flow.
        if (!isEnabled()) {
            setValidNode(true);
            return "";
        }

        String tapInstruction = "";
        // Inside a subflow the variable name gets "_" and the subflow order appended, and the same
        // suffix is used on the setter calls below, so they refer to the same variable.
        if (this.getSubFlow() == null) {
            tapInstruction = "     JDBCInputTap " + getHfsName() + " = new JDBCInputTap(";
        } else {
            tapInstruction = "     JDBCInputTap " + getHfsName() + "_" + this.getSubFlow().getOrder() + " = new JDBCInputTap(";
        }
        System.out.println("Jdbc Assembly");
        // Reset here so the node is valid only if one of the branches below builds a tap.
        this.validNode = false;

        // The password is masked in this trace, while the other settings are printed as they are.
        System.out.println("url :'" + this.getConnectionUrl() + "'");
        System.out.println("user :'" + this.getUsername() + "'");
        System.out.println("password :'****'");
        System.out.println("driver Class :'" + this.getDriverClassName() + "'");
        System.out.println("sinkMode :'" + this.getSinkMode() + "'");
        System.out.println("batch size :'" + this.getBatchSize() + "'");
        System.out.println("table Name :'" + this.getTableName() + "'");
        System.out.println("concur read :'" + this.getConcurrentReads() + "'");
        System.out.println("scheme :'" + this.getJDBCScheme() + "'");
        System.out.println("table Desc :'" + this.getTableDesc()+ "'");
        
        String qstate = this.getQueryStatement();
        // Newlines are turned into spaces before escaping, so a query typed over several lines
        // ends up as one string literal on one generated line.
        qstate = "\""+Helper.toJavaLiteralContent(qstate.replace("\n", " "))+"\"";
        
        // Every branch needs a URL, a driver class, a scheme, and an empty sink mode. This first
        // one also needs a table name and passes it to the tap constructor.
        if(!this.getConnectionUrl().equals("") && !this.getDriverClassName().equals("")&& this.getSinkMode().equals("") && !this.getTableName().equals("") && this.getJDBCScheme()!=null){
            // The emitted order matters: the scheme instance is declared first, then its query is
            // set, and only then is it passed to the tap constructor. For example, with table t
            // the result ends in new JDBCInputTap("url", "user", "pw", "drv", "t", schemeName);
            String df=this.getJDBCScheme().getInstance();//scheme
            String queryTmp=jdbcScheme.getInstanceName()+".setQueryStatement("+qstate+");\n";
            tapInstruction+=this.getConnectionUrl2() +", "+ getUsername2() +", "+ getPassword2() +", "+ getDriverClassName2()+", "+
                    getTableName2()+", "+jdbcScheme.getInstanceName()+");\n";
            tapInstruction=df+queryTmp+tapInstruction;
            
            this.validNode = true;
            System.out.println("TEST 1");
        } else if(!this.getConnectionUrl().equals("") && !this.getDriverClassName().equals("")&& this.getSinkMode().equals("")&& this.getJDBCScheme()!=null){
            String df=this.getJDBCScheme().getInstance();//scheme
            String queryTmp=jdbcScheme.getInstanceName()+".setQueryStatement("+qstate+");\n";
            tapInstruction+=this.getConnectionUrl2() +", "+ this.getUsername2() +", "+ this.getPassword2() +","+ this.getDriverClassName2()+", "+jdbcScheme.getInstanceName()+");\n";
            tapInstruction=df+queryTmp+tapInstruction;
            this.validNode = true;
            System.out.println("TEST 6");
        } else if(!this.getConnectionUrl().equals("") && this.getUsername().equals("") && this.getPassword().equals("")&& !this.getDriverClassName().equals("")&& this.getSinkMode().equals("")&&  this.getJDBCScheme()!=null){
            String df=this.getJDBCScheme().getInstance();//scheme
            String queryTmp=jdbcScheme.getInstanceName()+".setQueryStatement("+qstate+");\n";
            tapInstruction=tapInstruction+queryTmp;
            tapInstruction+=this.getConnectionUrl2() +", "+ this.getUsername2() +", "+ this.getPassword2() +","+ this.getDriverClassName2()+", "+jdbcScheme.getInstanceName()+");\n";
            tapInstruction=df+tapInstruction;
            this.validNode = true;
            System.out.println("TEST 7");
        } 

        // Emitted after the constructor because it calls a method on the tap.
        if (!this.getBatchSize().equals("")) {
            // Batch size is pasted unquoted; for example, "500" with no subflow gives
            // name.setBatchSize(500);
            tapInstruction += "     " + getHfsName() + (this.getSubFlow() == null ? "" : "_" + this.getSubFlow().getOrder()) + ".setBatchSize(" + this.getBatchSize() + ");\n";
        }
        if (!this.getConcurrentReads().equals("")) {
            tapInstruction += "     " + getHfsName() + (this.getSubFlow() == null ? "" : "_" + this.getSubFlow().getOrder()) + ".setConcurrentReads(" + this.getConcurrentReads() + ");\n";
        }
        
        // These keys go into the shared import map, and addToImportMap skips any key already
        // there, so a repeated call adds nothing twice.
        addToImportMap("cascading.jdbc", "cascading.jdbc.*");
        addToImportMap("cascading.tuple.*", "cascading.tuple.*");
        addToImportMap("cascading.jdbc.db", "cascading.jdbc.db.*");
        addToImportMap("SinkMode", "cascading.tap.SinkMode");

        String jdbcCom = "     /*JDBC instance of===== " + String.valueOf(this.getLabel().getText()).replace("*/", "* /").replace("\n", " ").replace("\r", " ") + "*/\n";
        tapInstruction = jdbcCom + tapInstruction + "\n";
        return tapInstruction;
    }

    @Override
    public String createDocument() {
        // Builds an HTML fragment: the description paragraph, then the driver class, user name and
        // query, then two line breaks; it always marks the node valid.
        StringBuilder sb = new StringBuilder();

        String arg = getArgumentOrder();
        String inputDir = this.getInputDir().trim();

        String lbl = getLabel().getText();

        sb.append(getDescParagraph());
        sb.append("JDBC Source <b>" + lbl + "</b>").append(" reads inpu from RDBMS, with jdbc property as follow : <br>");
        String driver_class = getDriverClassName();
        String url= getConnectionUrl();
        String table_name = this.getTableName();
        String uname = this.getUsername();
        String query = this.getQueryStatement();
        sb.append("Driver Class : "+driver_class+", Url : , User name : "+uname+", Query : <i>"+query+"</i>");
        
        sb.append("<br><br>");

        this.setValidNode(true);
        return sb.toString();
    }

    /**
     * Each field is written as its own tag line; the node settings are XML-escaped. Any write
     * failure is passed on as an unchecked exception.
     */
    @Override
    public void wtite2CSD(FileOutputStream out) {
        try {
            out.write(("            <connectionUrl> " + Helper.escapeXml(this.getConnectionUrl())+ "</connectionUrl>\n").getBytes());
            out.write(("            <userName> " + Helper.escapeXml(this.getUsername())+ "</userName>\n").getBytes());
            out.write(("            <password> " + Helper.escapeXml(this.getPassword())+ "</password>\n").getBytes());
            out.write(("            <driverClassName> " + Helper.escapeXml(this.getDriverClassName())+ "</driverClassName>\n").getBytes());
            out.write(("            <batchSize> " + Helper.escapeXml(this.getBatchSize()) + "</batchSize>\n").getBytes());
            out.write(("            <concurrentReads> " + Helper.escapeXml(this.getConcurrentReads())+ "</concurrentReads>\n").getBytes());
            out.write(("            <sinkMode> " + Helper.escapeXml(this.getSinkMode())+ "</sinkMode>\n").getBytes());
            out.write(("            <tableName> " + Helper.escapeXml(this.getTableName())+ "</tableName>\n").getBytes());
            out.write(("            <nodeName> " + Helper.escapeXml(this.getNodeName())+ "</nodeName>\n").getBytes());
            out.write(("            <queryStatement> " + Helper.escapeXml(this.getQueryStatement())+ "</queryStatement>\n").getBytes());
            
            JDBCSourceScheme jdbcScheme = this.getJDBCScheme();
            if(jdbcScheme!=null){
                // Conditions, selectQuery and countQuery go through Helper.escapeXml, while the
                // other scheme values are written as returned.
                out.write(("            <inputFormatClass> " + jdbcScheme.getInputFormatClass()+ "</inputFormatClass>\n").getBytes());
                out.write(("            <outputFormatClass> " + jdbcScheme.getOutputFormatClass()+ "</outputFormatClass>\n").getBytes());
                out.write(("            <columnFields> " + jdbcScheme.getColumnFields()+ "</columnFields>\n").getBytes());
                out.write(("            <columns> " + jdbcScheme.getColumns()+ "</columns>\n").getBytes());
                out.write(("            <orderBy> " + jdbcScheme.getOrderBy()+ "</orderBy>\n").getBytes());
                out.write(("            <conditions> " + Helper.escapeXml(jdbcScheme.getConditions())+ "</conditions>\n").getBytes());
                out.write(("            <limit> " + jdbcScheme.getLimit()+ "</limit>\n").getBytes());
                out.write(("            <updateByFields> " + jdbcScheme.getUpdateByFields()+ "</updateByFields>\n").getBytes());
                out.write(("            <updateBy> " + jdbcScheme.getUpdateBy()+ "</updateBy>\n").getBytes());
                out.write(("            <selectQuery> " + Helper.escapeXml(jdbcScheme.getSelectQuery())+ "</selectQuery>\n").getBytes());
                out.write(("            <countQuery> " + Helper.escapeXml(jdbcScheme.getCountQuery())+ "</countQuery>\n").getBytes());            
            }
            
            TableDesc tableDesc = this.getTableDesc();
            if(tableDesc!=null){
                // These tags are written only when a TableDesc is set; readFromCSD rebuilds one
                // only when it finds a descTableName value.
                out.write(("            <descTableName> " + tableDesc.getTableName()+ "</descTableName>\n").getBytes()); 
                out.write(("            <columnNames> " + tableDesc.getColumnNames()+ "</columnNames>\n").getBytes()); 
                out.write(("            <columnDefs> " + tableDesc.getColumnDefs()+ "</columnDefs>\n").getBytes()); 
                out.write(("            <primaryKeys> " + tableDesc.getPrimaryKeys()+ "</primaryKeys>\n").getBytes()); 
                
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String prepareForCopy(){
        // Builds the same tag lines as wtite2CSD, but into a string. If an exception is thrown, it
        // is dropped and whatever was appended up to that point is returned.
        StringBuilder out = new StringBuilder();
        try {
            out.append("            <connectionUrl> " + Helper.escapeXml(this.getConnectionUrl())+ "</connectionUrl>\n");
            out.append("            <userName> " + Helper.escapeXml(this.getUsername())+ "</userName>\n");
            out.append("            <password> " + Helper.escapeXml(this.getPassword())+ "</password>\n");
            out.append("            <driverClassName> " + Helper.escapeXml(this.getDriverClassName())+ "</driverClassName>\n");
            out.append("            <batchSize> " + Helper.escapeXml(this.getBatchSize()) + "</batchSize>\n");
            out.append("            <concurrentReads> " + Helper.escapeXml(this.getConcurrentReads())+ "</concurrentReads>\n");
            out.append("            <sinkMode> " + Helper.escapeXml(this.getSinkMode())+ "</sinkMode>\n");
            out.append("            <tableName> " + Helper.escapeXml(this.getTableName())+ "</tableName>\n");
            out.append("            <nodeName> " + Helper.escapeXml(this.getNodeName())+ "</nodeName>\n");
            out.append("            <queryStatement> " + Helper.escapeXml(this.getQueryStatement())+ "</queryStatement>\n");
            
            JDBCSourceScheme jdbcScheme = this.getJDBCScheme();
            if(jdbcScheme!=null){
                out.append("            <inputFormatClass> " + jdbcScheme.getInputFormatClass()+ "</inputFormatClass>\n");
                out.append("            <outputFormatClass> " + jdbcScheme.getOutputFormatClass()+ "</outputFormatClass>\n");
                out.append("            <columnFields> " + jdbcScheme.getColumnFields()+ "</columnFields>\n");
                out.append("            <columns> " + jdbcScheme.getColumns()+ "</columns>\n");
                out.append("            <orderBy> " + jdbcScheme.getOrderBy()+ "</orderBy>\n");
                out.append("            <conditions> " + Helper.escapeXml(jdbcScheme.getConditions())+ "</conditions>\n");
                out.append("            <limit> " + jdbcScheme.getLimit()+ "</limit>\n");
                out.append("            <updateByFields> " + jdbcScheme.getUpdateByFields()+ "</updateByFields>\n");
                out.append("            <updateBy> " + jdbcScheme.getUpdateBy()+ "</updateBy>\n");
                out.append("            <selectQuery> " + Helper.escapeXml(jdbcScheme.getSelectQuery())+ "</selectQuery>\n");
                out.append("            <countQuery> " + Helper.escapeXml(jdbcScheme.getCountQuery())+ "</countQuery>\n");
            }
            
            TableDesc tableDesc = this.getTableDesc();
            if(tableDesc!=null){
                out.append("            <descTableName> " + tableDesc.getTableName()+ "</descTableName>\n"); 
                out.append("            <columnNames> " + tableDesc.getColumnNames()+ "</columnNames>\n"); 
                out.append("            <columnDefs> " + tableDesc.getColumnDefs()+ "</columnDefs>\n"); 
                out.append("            <primaryKeys> " + tableDesc.getPrimaryKeys()+ "</primaryKeys>\n"); 
                
            }
        } catch (Exception ex) {
        }
        return out.toString();  
    }
    
    @Override
    public void showDialog(String title) {
        // The wait cursor is shown only while the dialog is being built; it is reset before
        // setVisible, so the dialog opens with the normal cursor.
        Cursor cursor_wait = new Cursor(Cursor.WAIT_CURSOR);
        this.getParentView().setCursor(cursor_wait);

        JDBCSourceDialog jdbcDialog = new JDBCSourceDialog(this.getParentView().getFrame(), true, this);

        Cursor cursor_def = new Cursor(Cursor.DEFAULT_CURSOR);
        this.getParentView().setCursor(cursor_def);
        jdbcDialog.setVisible(true);

    }
    
    @Override
    public  void readFromCSD(Element line) {
        // Each setter receives whatever Helper.getTagValue returns, and setNodeName also updates
        // hfsName.
        setNodeType(Node.JDBCTAPSOURCE);
        setConnectionUrl(Helper.getTagValue("connectionUrl", line));
        setUsername(Helper.getTagValue("userName", line));
        setPassword(Helper.getTagValue("password", line));
        setDriverClassName(Helper.getTagValue("driverClassName", line));
        setBatchSize(Helper.getTagValue("batchSize", line));
        setConcurrentReads(Helper.getTagValue("concurrentReads", line));
        setSinkMode(Helper.getTagValue("sinkMode", line));
        setTableName(Helper.getTagValue("tableName", line));
        setNodeName(Helper.getTagValue("nodeName", line));
        setQueryStatement(Helper.getTagValue("queryStatement", line));
        
        String inputFormatClass = Helper.getTagValue("inputFormatClass", line);
        // A scheme is rebuilt only when an inputFormatClass value is found; it is tied to this
        // node through setJdbcID with this node's ID.
        if(inputFormatClass!=null){
            JDBCSourceScheme jScheme = new  JDBCSourceScheme();
            jScheme.setJdbcID(this.getID());
            jScheme.setInputFormatClass(inputFormatClass);
            String outFormatclass = Helper.getTagValue("outputFormatClass", line); 
                  jScheme.setOutputFormatClass(outFormatclass);
            String cFields = Helper.getTagValue("columnFields", line);
                   jScheme.setColumnFields(cFields);
            String columns = Helper.getTagValue("columns", line);
                   jScheme.setColumns(columns);
            String orderBy = Helper.getTagValue("orderBy", line);
                    jScheme.setOrderBy(orderBy);
            String conditions = Helper.getTagValue("conditions", line);
                     jScheme.setConditions(conditions);
            String limit = Helper.getTagValue("limit", line);
                   jScheme.setLimit(limit);
            String updateByFields = Helper.getTagValue("updateByFields", line);
                       jScheme.setUpdateByFields(updateByFields);
            String updateBy = Helper.getTagValue("updateBy", line);
                       jScheme.setUpdateBy(updateBy);
            String selectQuery = Helper.getTagValue("selectQuery", line);
                   jScheme.setSelectQuery(selectQuery);  
            String coundQuery= Helper.getTagValue("countQuery", line);
                   jScheme.setCountQuery(coundQuery);
            this.setJDBCScheme(jScheme);
        }
        
        String tableName = Helper.getTagValue("descTableName", line);
        
        // A TableDesc is rebuilt only when descTableName gives a value, and like the scheme it
        // gets this node's ID as its JDBC id.
        if(tableName!=null){
            TableDesc tableDesc = new TableDesc();
            tableDesc.setJdbcID(this.getID());
            tableDesc.setTableName(tableName);
            String columnNames = Helper.getTagValue("columnNames", line);
            tableDesc.setColumnNames(columnNames);
            String columnDefs = Helper.getTagValue("columnDefs", line);
            tableDesc.setColumnDefs(columnDefs);
            String primaryKeys = Helper.getTagValue("primaryKeys", line);
            tableDesc.setPrimaryKeys(primaryKeys);
            this.setTableDesc(tableDesc);
        }
           
    }

   
    
    
}
