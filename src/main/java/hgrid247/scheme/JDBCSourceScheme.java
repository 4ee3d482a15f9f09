package hgrid247.scheme;

/**
 * The JDBCScheme of a JDBC source tap: the settings and code of JDBCSinkScheme under its own
 * variable name.
 */
public class JDBCSourceScheme extends JDBCSinkScheme {

	@Override
	String getPrefix() {
		return "jdbcSourceScheme_";
	}
}
