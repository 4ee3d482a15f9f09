package hgrid247.scheme;

import hgrid247.utility.Helper;

/**
 * The settings of a cascading-jdbc JDBCScheme (columns, order, conditions, limit, update keys or
 * select/count queries, input/output format classes) and the Java code that declares it.
 */
public class JDBCSinkScheme {
	private String columns = "";
	private String columnFields = "";
	private String orderBy = "";
	private String conditions = "";
	private String limit = "";
	private String updateBy = "";
	private String updateByFields = "";
	private String selectQuery = "";
	private String countQuery = "";
	private String inputFormatClass = "";
	private String outputFormatClass = "";

	private String jdbcID = "";
	private String instanceName = "";
	private boolean validNode = false;

	private static String nz(String s) {
		return s == null ? "" : s.trim();
	}

	public String getColumns() { return columns; }
	public void setColumns(String s) { columns = nz(s); }
	public String getColumnFields() { return columnFields; }
	public void setColumnFields(String s) { columnFields = nz(s); }
	public String getOrderBy() { return orderBy; }
	public void setOrderBy(String s) { orderBy = nz(s); }
	public String getConditions() { return conditions; }
	public void setConditions(String s) { conditions = nz(s); }
	public String getLimit() { return limit; }
	public void setLimit(String s) { limit = nz(s); }
	public String getUpdateBy() { return updateBy; }
	public void setUpdateBy(String s) { updateBy = nz(s); }
	public String getUpdateByFields() { return updateByFields; }
	public void setUpdateByFields(String s) { updateByFields = nz(s); }
	public String getSelectQuery() { return selectQuery; }
	public void setSelectQuery(String s) { selectQuery = nz(s); }
	public String getCountQuery() { return countQuery; }
	public void setCountQuery(String s) { countQuery = nz(s); }
	public String getInputFormatClass() { return inputFormatClass; }
	public void setInputFormatClass(String s) { inputFormatClass = nz(s); }
	public String getOutputFormatClass() { return outputFormatClass; }
	public void setOutputFormatClass(String s) { outputFormatClass = nz(s); }

	public void setJdbcID(String id) { jdbcID = id == null ? "" : id; }

	public boolean getValidNode() {
		return validNode;
	}

	/** Valid after getInstance. */
	public String getInstanceName() {
		return instanceName;
	}

	/** The prefix of the generated variable name. */
	String getPrefix() {
		return "jdbcSinkScheme_";
	}

	/** "a, b" gives new String[]{"a", "b"}; "" gives null. */
	static String stringArray(String list) {
		if (list.equals("")) {
			return "null";
		}
		String[] parts = list.split(",");
		String s = "";
		for (int i = 0; i < parts.length; i++) {
			s += (i > 0 ? ", " : "") + quote(parts[i].trim());
		}
		return "new String[]{" + s + "}";
	}

	static String fields(String list) {
		return list.equals("") ? "null" : "new Fields(" + stringArray(list).replace("new String[]{", "").replace("}", "") + ")";
	}

	static String quote(String s) {
		return "\"" + Helper.toJavaLiteralContent(s) + "\"";
	}

	/**
	 * The declaration of the scheme: with a select query
	 * JDBCScheme([inputFormat,] columnFields, columns, selectQuery, countQuery, limit), else
	 * JDBCScheme([inputFormat, outputFormat,] columnFields, columns, orderBy, conditions, limit,
	 * updateByFields, updateBy).
	 */
	public String getInstance() {
		String suffix = jdbcID.length() > 6 ? jdbcID.substring(jdbcID.length() - 6) : jdbcID;
		instanceName = getPrefix() + suffix;
		validNode = !columns.equals("");
		String colFields = fields(columnFields.equals("") ? columns : columnFields);
		String lim = limit.equals("") ? "-1" : limit + "L";
		String args;
		if (!selectQuery.equals("")) {
			args = (inputFormatClass.equals("") ? "" : inputFormatClass + ".class, ") + colFields + ", " + stringArray(columns)
					+ ", " + quote(selectQuery) + ", " + (countQuery.equals("") ? "null" : quote(countQuery)) + ", " + lim;
		} else {
			String formats = "";
			if (!inputFormatClass.equals("") || !outputFormatClass.equals("")) {
				formats = (inputFormatClass.equals("") ? "DBInputFormat" : inputFormatClass) + ".class, "
						+ (outputFormatClass.equals("") ? "DBOutputFormat" : outputFormatClass) + ".class, ";
			}
			args = formats + colFields + ", " + stringArray(columns) + ", " + stringArray(orderBy) + ", "
					+ (conditions.equals("") ? "null" : quote(conditions)) + ", " + lim + ", " + fields(updateByFields) + ", "
					+ stringArray(updateBy);
		}
		return "     JDBCScheme " + instanceName + " = new JDBCScheme(" + args + ");\n";
	}
}
