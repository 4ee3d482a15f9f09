/*
 * Models a graph node that writes upstream pipe output to a database table through a JDBC tap, and
 * turns its settings into generated Java source, HTML documentation and XML save text. The
 * settings dialog or readFromCSD fill the string fields and the optional scheme and table
 * description. createAssembly then picks one constructor shape from which fields are empty.
 * wtite2CSD and prepareForCopy emit the same tag layout that readFromCSD parses back. Pipe links,
 * type, validity, parent view and imports are kept in this class's own fields instead of the base
 * class's.
 */
package hgrid247.node;

import hgrid247.node.dialog.JDBCSinkDialog;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.w3c.dom.Element;

public class JDBCSinkNode extends HfsNode {

	/**
	 * Connection settings default to empty strings, not null, because createAssembly tests each
	 * one with equals("") to choose the generated constructor form.
	 */
	private String connectionUrl = "";
	private String username = "";
	private String password = "";
	private String driverClassName = "";
	private String tableName = "";
	/**
	 * Optional; createAssembly branches on whether it is null, and when set its instance code and
	 * instance name go into the generated tap.
	 */
	private TableDesc tableDesc = null;
	/**
	 * Kept as text and pasted unquoted into generated setBatchSize and setConcurrentReads calls,
	 * so a non-empty value must already read as a Java expression.
	 */
	private String batchSize = "";
	private String concurrentReads = "";

	/**
	 * Optional; every createAssembly branch needs it non-null, and readFromCSD creates it only
	 * when an inputFormatClass value is present.
	 */
	private JDBCSinkScheme jdbcScheme = null;


	// relation
	private PipeNode prevPipe3 = null;
	private PipeNode nextPipe3 = null;

	//property
	private String nodeName = "";
	private String type2 = "";
	/**
	 * Maps an import key to the import text for the generated source; addToImportMap keeps the
	 * first value stored under a key.
	 */
	private HashMap importMap2 = new HashMap();

	private boolean validNode2 = false;
	private HGridCanvas parentView2 = null;

	/**
	 * Sets the node kind and label only; unlike the other constructor it loads no icon and leaves
	 * the input and output directories as the base class set them.
	 */
	public JDBCSinkNode() {
		super();		
		setNodeType(Node.JDBCTAPSINK);
		setType("JDBC");
		this.label = "Jdbc_sink";                
		hasArgumentPath = false;	
		
	}

	public JDBCSinkNode(String imgName) {
		super(imgName);
		setNodeType(Node.JDBCTAPSINK);
		// Both directories are set to "db" because this node reads and writes a database rather
		// than a file path.
		super.inputDir = "db";
		super.outputDir = "db";
		setType("JDBC");
		// The icon is loaded as a class-path resource beside this class and its name is stored so
		// the node can refer to the same image later.
		getImage().loadImage(JDBCSinkNode.class.getResource("ic_DBwrite.png"), false);
		setImageName("ic_DBwrite.png");
		this.label = "Jdbc_sink";                
		hasArgumentPath = false;		
	}

	public void setConnectionUrl (String param)
	{
		this.connectionUrl = param;
	}
	public String getConnectionUrl ()
	{
		return this.connectionUrl;
	}
	/**
	 * The ...2 getters wrap the raw value in double quotes, with no escaping, so createAssembly
	 * can paste it into generated source as a string literal.
	 */
	public String getConnectionUrl2()
	{
		return "\"" + this.connectionUrl + "\"";
	}

	public void setUsername (String param)
	{
		this.username = param;
	}
	public String getUsername ()
	{
		return this.username;
	}
	public String getUsername2()
	{
		return "\"" + this.username + "\"";
	}

	public void setPassword (String param)
	{
		this.password = param;
	}
	public String getPassword ()
	{
		return this.password;
	}
	public String getPassword2()
	{
		return "\"" + this.password + "\"";
	}

	public void setDriverClassName (String param)
	{
		this.driverClassName = param;
	}
	public String getDriverClassName ()
	{
		return this.driverClassName;
	}
	public String getDriverClassName2()
	{
		return "\"" + this.driverClassName + "\"";
	}

	public void setTableName (String param)
	{
		this.tableName = param;
	}
	public String getTableName ()
	{
		return this.tableName;
	}
	public String getTableName2()
	{
		return "\"" + this.tableName + "\"";
	}


	public void setJDBCScheme (JDBCSinkScheme param)
	{
		this.jdbcScheme = param;
	}
	public JDBCSinkScheme getJDBCScheme ()
	{
		return this.jdbcScheme;
	}

	public void setTableDesc (TableDesc param)
	{
		this.tableDesc = param;
	}
	public TableDesc getTableDesc ()
	{
		return this.tableDesc;
	}

	public void setBatchSize (String param)
	{
		this.batchSize = param;
	}
	public String getBatchSize ()
	{
		return this.batchSize;
	}

	public void setConcurrentReads (String param)
	{
		this.concurrentReads = param;
	}
	public String getConcurrentReads ()
	{
		return this.concurrentReads;
	}

	@Override
	public void setNextPipe(PipeNode nextPipe) {
		this.nextPipe3 = nextPipe;
	}
	@Override
	public PipeNode getNextPipe() {
		return this.nextPipe3;
	}
	@Override
	public void setPrevPipe(PipeNode prevPipe) {
		this.prevPipe3 = prevPipe;
	}
	@Override
	public PipeNode getPrevPipe() {
		return this.prevPipe3;
	}

	/**
	 * Also sets hfsName, so a non-blank node name becomes the tap variable name that getHfsName
	 * returns.
	 */
	public void setNodeName (String param)
	{
		this.nodeName = param;
		hfsName = param;
	}
	public String getNodeName ()
	{
		return this.nodeName;
	}

	@Override
	public void setType (String param)
	{
		this.type2 = param;
	}
	@Override
	public String getType ()
	{
		return this.type2;
	}

	@Override
	public void setValidNode (boolean param)
	{
		this.validNode2 = param;
	}
	@Override
	public boolean getValidNode ()
	{
		return this.validNode2;
	}

	@Override
	public void setParentView (HGridCanvas param)
	{
		this.parentView2 = param; 
	}
	@Override
	public HGridCanvas getParentView ()
	{ 
		return this.parentView2; 
	}

	/**
	 * Reports true only when the key maps to a non-null value.
	 */
	@Override
	public boolean importExist (String key)
	{
		boolean exist = false;
		Object res;
		if ((res = importMap2.get(key)) != null)
			exist = true;
		return exist;
	}
	@Override
	public void addToImportMap (String key, String value)
	{
		if (!importExist (key))
			importMap2.put(key, value);
	}
	@Override
	public HashMap getImportMap()
	{
		return this.importMap2;
	}


	/**
	 * A blank name falls back to "jdbTap_" plus the last seven characters of nodeId, so nodeId
	 * must be at least seven long; for example, nodeId "node_12345678" gives "jdbTap_2345678".
	 */
	@Override
	public String getHfsName ()
	{      
		String retStr = super.getHfsName();

		if (retStr.trim().equals(""))
		{
			int idSize = super.nodeId.length();
			retStr = "jdbTap_" + super.nodeId.substring(idSize-7,idSize);
		}

		return retStr;
	}

	/**
	 * Returns Java source that declares this node's JDBCTap, headed by a label comment, and
	 * records in validNode2 whether a complete declaration was produced. The if/else chain is
	 * tested top to bottom and the first match wins, so reordering it changes which constructor
	 * shape is emitted. For example, with url, user, password, driver and table set, sink mode,
	 * batch size and concurrent reads empty, a scheme present and no table description, the first
	 * branch emits the scheme code and then new JDBCTap("url", "user", "pw", "driver", "table",
	 * schemeName).
	 */
	@Override
	public String createAssembly ()
	{
		// A disabled node produces no code but is still marked valid, so it does not make the flow
		// count as incomplete.
		if (!isEnabled())
		{
			setValidNode(true);
			return "";
		}

		String retStr = "";

		// Inside a subflow the variable gets "_" plus the subflow order, e.g. "jdbTap_2345678_1",
		// so copies of the node in different subflows declare distinct names.
		if (getSubFlow() == null)
			retStr = "     JDBCTap "+ getHfsName() +" = new JDBCTap(";
		else
			retStr = "     JDBCTap "+ getHfsName() +"_"+getSubFlow().getOrder()+" = new JDBCTap(";

		System.out.println("Jdbc Assembly");
		// Reset before the checks so validity comes only from a branch that matches; if none
		// matches it stays false and no scheme or table code is emitted.
		validNode2 = false;

		System.out.println("url :'"+getConnectionUrl()+"'");
		System.out.println("user :'"+getUsername()+"'");
		// the password itself is never printed
		System.out.println("password :'"+(getPassword() != null && !getPassword().equals("") ? "****" : getPassword())+"'");
		System.out.println("driver Class :'"+getDriverClassName()+"'");
		System.out.println("sinkMode :'"+getSinkMode()+"'");
		System.out.println("batch size :'"+getBatchSize()+"'");
		System.out.println("table Name :'"+getTableName()+"'");
		System.out.println("concur read :'"+getConcurrentReads()+"'");
		System.out.println("scheme :'"+getJDBCScheme()+"'");
		System.out.println("table Desc :'"+getTableDesc()+"'");
                   

		// Table-name form: requires a table name and no table description, and leaves sink mode,
		// batch size and concurrent reads empty.
		if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && getBatchSize().equals("") && !getTableName().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() == null)
		{
			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+", "+getDriverClassName2()+", "+getTableName2()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss2;
			validNode2 = true;
			System.err.println("TEST 1");
		}

		else if (!getConnectionUrl().equals("") && getUsername().equals("") && getPassword().equals("") && !getDriverClassName().equals("") && !getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			// The scheme and table-description instance code come before the tap declaration
			// because the tap constructor refers to their instance names.
			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			// The sink mode is pasted as raw text after the scheme name, so it has to be a valid
			// Java expression in the generated source.
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+", "+getSinkMode()+");\n";

			retStr = tempAss+tempAss2+tempAss3;
			validNode2 = true;
		}

		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{
			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss2+tempAss3;
			validNode2 = true;
			System.err.println("TEST 3");
		}

		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && !getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+", "+getSinkMode()+");\n";

			retStr = tempAss+tempAss2+tempAss3;
			validNode2 = true;
			System.err.println("TEST 4");
		}

		else if (!getConnectionUrl().equals("") && getUsername().equals("") && getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss2+tempAss3;
			validNode2 = true;
			System.err.println("TEST 5");
		}


		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() == null)
		{

			String tempAss = getJDBCScheme().getInstance();
			// Without a table description or table name, the tap gets only the connection values,
			// the driver and the scheme instance name.
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss3;
			validNode2 = true;
			System.err.println("TEST 6");
		}


		else if (!getConnectionUrl().equals("") && getUsername().equals("") && getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && getBatchSize().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() == null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+","+getDriverClassName2()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss3;
			validNode2 = true;
			System.err.println("TEST 7");
		}


		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && !getSinkMode().equals("") && !getTableName().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			// This branch does not test batch size or concurrent reads; the setter calls emitted
			// after the chain supply them.
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+", "+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+", "+getSinkMode()+");\n";

			retStr = tempAss+tempAss2 +tempAss3;
			validNode2 = true;	
			System.err.println("TEST 8");

		}

		
		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && !getSinkMode().equals("") && !getBatchSize().equals("") && !getTableName().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+", "+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+", "+getSinkMode()+");\n";

			retStr = tempAss+tempAss2 + tempAss3;
			validNode2 = true;
		}

		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && !getBatchSize().equals("") && !getTableName().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+", "+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss2 + tempAss3;
			validNode2 = true;
			System.err.println("TEST 10");
		}

		else if (!getConnectionUrl().equals("") && !getUsername().equals("") && !getPassword().equals("") && !getDriverClassName().equals("") && getSinkMode().equals("") && !getBatchSize().equals("")  && !getTableName().equals("") && getConcurrentReads().equals("") && getJDBCScheme()!=null && getTableDesc() != null)
		{

			String tempAss = getJDBCScheme().getInstance();
			String tempAss2 = tableDesc.getInstance();
			String tempAss3 = retStr + getConnectionUrl2()+", "+getUsername2()+", "+getPassword2()+", "+getDriverClassName2()+", "+tableDesc.getInstanceName()+", "+jdbcScheme.getInstanceName()+");\n";

			retStr = tempAss+tempAss2 + tempAss3;
			validNode2 = true;
			System.err.println("TEST 11");

		}

		// Repeats the variable name rule used for the declaration, so the setter calls that follow
		// target the same tap.
		String tapName = (getSubFlow() == null) ? getHfsName() : getHfsName()+"_"+getSubFlow().getOrder();
		// Batch size and concurrent reads are appended as setter calls even when no branch above
		// matched.
		if (!getBatchSize().equals(""))
			retStr += "     " + tapName + ".setBatchSize("+getBatchSize()+");\n";
		if (!getConcurrentReads().equals(""))
			retStr += "     " + tapName + ".setConcurrentReads("+getConcurrentReads()+");\n";

		// Each key is added only once, so calling createAssembly several times leaves one entry
		// per import.
		addToImportMap("cascading.jdbc", "cascading.jdbc.*");
		addToImportMap("cascading.tuple.*", "cascading.tuple.*");
		addToImportMap("cascading.jdbc.db", "cascading.jdbc.db.*");
		addToImportMap("SinkMode", "cascading.tap.SinkMode");

		// The node's visible label is placed in a comment ahead of the code, to help find this tap
		// in the generated source.
		retStr = "     /*JDBC instance of===== "+this.getLabel().getText()+"*/\n" + retStr + "\n";

		return retStr;
	}

	/**
	 * Builds an HTML paragraph describing what the node writes, naming the upstream pipe's label,
	 * so a previous pipe must be linked or getPrevPipe() returns null and the label lookup fails.
	 */
	@Override
	public String createDocument ()
	{
		StringBuilder retStr = new StringBuilder();
		getArgumentOrder();
		getInputDir().trim();
		String label =this.getLabel().getText();
		PipeNode prevNode = this.getPrevPipe();	

		// The base description paragraph comes first, then the sink sentence and the connection
		// properties.
		retStr.append(getDescParagraph());	

		retStr.append("JDBC Sink <b>" + label + "</b>").append(" writes HDFS the output of <i>'").append(prevNode.getLabel().getText()).append("'</i>");

		retStr.append(" to RDBMS, with jdbc property as follow :<br>");

		String driverName = getDriverClassName();
		getConnectionUrl();
		String tableName = getTableName();
		String username = getUsername();

		retStr.append("Driver Class : ").append(driverName).append(", Url : ").append(", User name : ").append(username).append(", Table : ").append(tableName);

		retStr.append(".<br><br>");

		// Documentation always counts as valid, whatever the connection settings are.
		setValidNode(true);

		return retStr.toString ();
	}

	/**
	 * Writes one indented XML element per property to the save stream, in the order that
	 * readFromCSD reads them back. Only the URL, user name and password are XML-escaped, and
	 * getBytes uses the platform default charset. Scheme and table-description elements are
	 * written only when those objects exist. Any write failure is rethrown unchecked, so a save
	 * stops at the first error.
	 */
	@Override
	public void wtite2CSD(FileOutputStream fos) {
		try {
			String strBuf;

			strBuf = "            <connectionUrl> "+Helper.escapeXml(getConnectionUrl())+"</connectionUrl>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <userName> "+Helper.escapeXml(getUsername())+"</userName>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <password> "+Helper.escapeXml(getPassword())+"</password>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <driverClassName> "+getDriverClassName()+"</driverClassName>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <batchSize> "+getBatchSize()+"</batchSize>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <concurrentReads> "+getConcurrentReads()+"</concurrentReads>\n";
			fos.write(strBuf.getBytes());
			
			strBuf = "            <sinkMode> "+getSinkMode()+"</sinkMode>\n";
			fos.write(strBuf.getBytes());
			
			strBuf = "            <tableName> "+getTableName()+"</tableName>\n";
			fos.write(strBuf.getBytes());

			strBuf = "            <nodeName> "+getNodeName()+"</nodeName>\n";
			fos.write(strBuf.getBytes());

			// readFromCSD rebuilds the scheme only when inputFormatClass can be read, so this
			// group has to go out whole or not at all.
			JDBCSinkScheme jdbcScheme = getJDBCScheme();
			if (jdbcScheme != null)
			{
				strBuf = "            <inputFormatClass> "+jdbcScheme.getInputFormatClass()+"</inputFormatClass>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <outputFormatClass> "+jdbcScheme.getOutputFormatClass()+"</outputFormatClass>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <columnFields> "+jdbcScheme.getColumnFields()+"</columnFields>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <columns> "+jdbcScheme.getColumns()+"</columns>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <orderBy> "+jdbcScheme.getOrderBy()+"</orderBy>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <conditions> "+jdbcScheme.getConditions()+"</conditions>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <limit> "+jdbcScheme.getLimit()+"</limit>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <updateByFields> "+jdbcScheme.getUpdateByFields()+"</updateByFields>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <updateBy> "+jdbcScheme.getUpdateBy()+"</updateBy>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <selectQuery> "+jdbcScheme.getSelectQuery()+"</selectQuery>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <countQuery> "+jdbcScheme.getCountQuery()+"</countQuery>\n";
				fos.write(strBuf.getBytes());
			}

			// Written as descTableName so it does not clash with the node's own tableName element;
			// readFromCSD rebuilds the table description only when this tag yields a value.
			TableDesc tableDesc = getTableDesc();

			if (tableDesc != null)
			{
				strBuf = "            <descTableName> "+tableDesc.getTableName()+"</descTableName>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <columnNames> "+tableDesc.getColumnNames()+"</columnNames>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <columnDefs> "+tableDesc.getColumnDefs()+"</columnDefs>\n";
				fos.write(strBuf.getBytes());

				strBuf = "            <primaryKeys> "+tableDesc.getPrimaryKeys()+"</primaryKeys>\n";
				fos.write(strBuf.getBytes());

			}

		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the same element text as wtite2CSD, but into a string for copying the node.
	 * Exceptions are swallowed, so a failure returns whatever text was built up to that point.
	 */
	@Override
	public String prepareForCopy() {
		StringBuilder strBuf = new StringBuilder();
		String temp ="";

		try
		{
			temp = "            <connectionUrl> "+Helper.escapeXml(getConnectionUrl())+"</connectionUrl>\n";
			strBuf.append(temp);

			temp = "            <userName> "+Helper.escapeXml(getUsername())+"</userName>\n";
			strBuf.append(temp);

			temp = "            <password> "+Helper.escapeXml(getPassword())+"</password>\n";
			strBuf.append(temp);

			temp = "            <driverClassName> "+getDriverClassName()+"</driverClassName>\n";
			strBuf.append(temp);

			temp = "            <batchSize> "+getBatchSize()+"</batchSize>\n";
			strBuf.append(temp);

			temp = "            <concurrentReads> "+getConcurrentReads()+"</concurrentReads>\n";
			strBuf.append(temp);
			
			temp = "            <sinkMode> "+getSinkMode()+"</sinkMode>\n";
			strBuf.append(temp);
			
			temp = "            <tableName> "+getTableName()+"</tableName>\n";
			strBuf.append(temp);

			temp = "            <nodeName> "+getNodeName()+"</nodeName>\n";
			strBuf.append(temp);

			JDBCSinkScheme jdbcScheme = getJDBCScheme();
			if (jdbcScheme != null)
			{
				temp = "            <inputFormatClass> "+jdbcScheme.getInputFormatClass()+"</inputFormatClass>\n";
				strBuf.append(temp);

				temp = "            <outputFormatClass> "+jdbcScheme.getOutputFormatClass()+"</outputFormatClass>\n";
				strBuf.append(temp);

				temp = "            <columnFields> "+jdbcScheme.getColumnFields()+"</columnFields>\n";
				strBuf.append(temp);

				temp = "            <columns> "+jdbcScheme.getColumns()+"</columns>\n";
				strBuf.append(temp);

				temp = "            <orderBy> "+jdbcScheme.getOrderBy()+"</orderBy>\n";
				strBuf.append(temp);

				temp = "            <conditions> "+jdbcScheme.getConditions()+"</conditions>\n";
				strBuf.append(temp);

				temp = "            <limit> "+jdbcScheme.getLimit()+"</limit>\n";
				strBuf.append(temp);

				temp = "            <updateByFields> "+jdbcScheme.getUpdateByFields()+"</updateByFields>\n";
				strBuf.append(temp);

				temp = "            <updateBy> "+jdbcScheme.getUpdateBy()+"</updateBy>\n";
				strBuf.append(temp);

				temp = "            <selectQuery> "+jdbcScheme.getSelectQuery()+"</selectQuery>\n";
				strBuf.append(temp);

				temp = "            <countQuery> "+jdbcScheme.getCountQuery()+"</countQuery>\n";
				strBuf.append(temp);


			}

			TableDesc tableDesc = getTableDesc();

			if (tableDesc != null)
			{
				temp = "            <descTableName> "+tableDesc.getTableName()+"</descTableName>\n";
				strBuf.append(temp);

				temp = "            <columnNames> "+tableDesc.getColumnNames()+"</columnNames>\n";
				strBuf.append(temp);

				temp = "            <columnDefs> "+tableDesc.getColumnDefs()+"</columnDefs>\n";
				strBuf.append(temp);

				temp = "            <primaryKeys> "+tableDesc.getPrimaryKeys()+"</primaryKeys>\n";
				strBuf.append(temp);
			}
		}
		catch(Exception e)
		{}

		return strBuf.toString();
	}

	/**
	 * Shows the wait cursor on the parent canvas while the settings dialog is built and shown, and
	 * restores the default cursor once setVisible returns; parentView must be set first.
	 */
	@Override
	public void showDialog(String dispatcher)
	{
		Cursor crs = new Cursor(Cursor.WAIT_CURSOR);
		getParentView().setCursor(crs);

		// The dialog gets this node so it can change the node's fields directly.
		JDBCSinkDialog dialog = new JDBCSinkDialog(getParentView().getFrame(),true,this);
		dialog.setVisible(true);	

		Cursor crs2 = new Cursor(Cursor.DEFAULT_CURSOR);
		getParentView().setCursor(crs2);
	}

	/**
	 * Restores the node from a saved element by reading each property tag. The scheme and table
	 * description are rebuilt only when their marker tags yield a non-null value, and each is tied
	 * to this node through its ID.
	 */
	@Override
	public void readFromCSD (Element element)
	{
		this.setNodeType(Node.JDBCTAPSINK);
		this.setConnectionUrl(Helper.getTagValue("connectionUrl", element));
		this.setUsername(Helper.getTagValue("userName", element));
		this.setPassword(Helper.getTagValue("password", element));
		this.setDriverClassName(Helper.getTagValue("driverClassName",element));
		this.setBatchSize(Helper.getTagValue("batchSize", element));
		this.setSinkMode(Helper.getTagValue("sinkMode", element));
		this.setTableName(Helper.getTagValue("tableName", element));
		this.setNodeName(Helper.getTagValue("nodeName", element));

		String inputClass = Helper.getTagValue("inputFormatClass", element);
		if (inputClass != null)
		{
			// A fresh scheme is built rather than reusing the current one, so a loaded node
			// carries only the values stored in the element.
			JDBCSinkScheme s = new JDBCSinkScheme ();
			s.setJdbcID(this.getID());
			s.setInputFormatClass(inputClass);
			s.setOutputFormatClass(Helper.getTagValue("outputFormatClass", element));
			s.setColumnFields(Helper.getTagValue("columnFields", element));
			s.setColumns(Helper.getTagValue("columns", element));
			s.setOrderBy(Helper.getTagValue("orderBy", element));
			s.setConditions(Helper.getTagValue("conditions", element));
			s.setLimit(Helper.getTagValue("limit", element));
			s.setUpdateByFields(Helper.getTagValue("updateByFields", element));
			s.setUpdateBy(Helper.getTagValue("updateBy", element));
			s.setSelectQuery(Helper.getTagValue("selectQuery", element));
			s.setCountQuery(Helper.getTagValue("countQuery", element));

			this.setJDBCScheme(s);
		}

		String tableName = Helper.getTagValue("descTableName", element);
		if (tableName != null)
		{
			TableDesc t = new TableDesc ();
			// The JDBC ID set here links the table description back to the node that owns it, as
			// with the scheme above.
			t.setJdbcID(this.getID());
			t.setTableName(tableName);
			t.setColumnNames(Helper.getTagValue("columnNames", element));
			t.setColumnDefs(Helper.getTagValue("columnDefs", element));
			t.setPrimaryKeys(Helper.getTagValue("primaryKeys", element));

			this.setTableDesc(t);
		}
	}	

}
