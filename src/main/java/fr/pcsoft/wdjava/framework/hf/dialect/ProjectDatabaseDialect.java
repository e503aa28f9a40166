/*
 * Adapts the shared SQL dialect to the project's own database. Statement text, column
 * descriptions, name prefixes, indexed and ranged names, and value conversion are delegated to
 * DeclarationBuilder. Auto-increment detection and row counting run small statements on the
 * inherited connection. hasTable normalises the connection source before the base class handles
 * it, and mapErrorCode classifies errors from the lower-cased exception message. Fixed fragments
 * come from a string table decoded once at class load.
 */
package fr.pcsoft.wdjava.framework.hf.dialect;

import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceProperties;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.hf.describe.DeclarationBuilder;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.sql.SQLException;
import java.sql.Statement;

public class ProjectDatabaseDialect extends SqlDialectBase implements DataSourceProperties {
	private static final java.lang.String[] STRINGS;

	@Override
	public boolean usesSchema()
	{
		return false;
	}

	@Override
	protected int mapErrorCode(SQLException ex) {
		int result = 1;
		String msg = ex.getMessage().toLowerCase();
		if (msg.startsWith(STRINGS[1])) {
			result = 70018;
		} else if (msg.indexOf(STRINGS[0]) < 0) {
			result = 99;
		}
		return result;
	}

	@Override
	public boolean supportsGeneratedKeys()
	{
		return true;
	}

	@Override
	public Object convertValue(Object obj, int value) {
		return DeclarationBuilder.convert(obj, value);
	}

	@Override
	public String getSqlType(int type) {
		String result;
		switch (type) {
		case 44:
		case 42:
			result = STRINGS[5];
			break;
		default:
			result = super.getSqlType(type);
		}
		return result;
	}

	@Override
	public String buildQualifiedName(String tableName, String pattern, String catalog, String schema, int index) {
		return DeclarationBuilder.buildIndexed(tableName, pattern, catalog, schema, index);
	}

	@Override
	public String buildRangeQuery(String header, String connectionString, String databaseName, String tableName,
			long minValue, long maxValue, String separator, boolean useParameters) {
		return DeclarationBuilder.buildRanged(header, connectionString, databaseName, tableName, minValue, maxValue,
				separator, useParameters);
	}

	@Override
	public boolean isCaseSensitive()
	{
		return false;
	}

	@Override
	public String getAutoIncrementKeyword() {
		return STRINGS[4];
	}

	@Override
	public boolean isAutoIncrement(HyperFileQuery query, ColumnDef currentRow) {
		boolean result = false;
		Statement statement = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(STRINGS[11]).append(currentRow.getResolvedName(true, this)).append(STRINGS[10])
					.append(query.getResolvedName(true, this)).append(STRINGS[9]);
			statement = connection.createStatement();
			statement.executeQuery(sb.toString());
			result = statement.getResultSet().getMetaData().isAutoIncrement(1);
		} catch (SQLException ex) {
			errorCode = ex.getErrorCode();
			errorMessage = ex.getLocalizedMessage();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					errorCode = ex.getErrorCode();
					errorMessage = ex.getLocalizedMessage();
				}
			}
		}

		return result;
	}

	@Override
	public boolean hasTable(String url, String user, String password, String database, String options) {
		String source;
		if (url.equals("")) {
			// no location given: derive a database file from the application name
			if (database.equals("")) {
				database = WDProjet.getInstance().getNomApplication() + STRINGS[6];
			}
			if (database.indexOf('.') == -1) {
				database = database + STRINGS[6];
			}
			source = STRINGS[7] + database;
		} else if (!url.toLowerCase().startsWith(STRINGS[8])) {
			source = STRINGS[7] + url;
		} else {
			source = url;
		}
		return super.hasTable(source, user, password, database, options);
	}

	@Override
	public String[] buildCreateStatements(HyperFileQuery query) {
		return DeclarationBuilder.buildStatements(query);
	}

	@Override
	public String buildColumnDefinition(HyperFileQuery query, ColumnDef col) {
		return DeclarationBuilder.describeField(query, col);
	}

	@Override
	public String prefixName(String name) {
		return DeclarationBuilder.prefix(name);
	}

	@Override
	public long getRowCount(HyperFileQuery query, ColumnDef currentRow) {
		long l = -1L;
		Statement statement = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(STRINGS[2]).append(currentRow.getResolvedName(true, this)).append(STRINGS[3])
					.append(query.getResolvedName(true, this));
			statement = connection.createStatement();
			statement.executeQuery(sb.toString());
			if (statement.getResultSet().next())
				l = statement.getResultSet().getLong(1);
			else
				l = 0L;
		} catch (SQLException ex) {
			errorCode = ex.getErrorCode();
			errorMessage = ex.getLocalizedMessage();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ex) {
					errorCode = ex.getErrorCode();
					errorMessage = ex.getLocalizedMessage();
					return -1L;
				}
			}
		}

		return l;
	}

	@Override
	public int getErrorKind() {
		return errorCode;
	}

	// XOR-decodes an entry of the string table
	private static String decode(char[] chars) {
		// Keys cycle 67, 35, 64, 57, 23 by position modulo 5. E.g. position 6 uses 6 % 5 = 1 and
		// key 35.
		int len = chars.length;

		for (int i = 0; len > i; ++i) {
			char ch = chars[i];
			int key = 0;
			switch (i % 5) {
			case 0:
				key = 67;
				break;
			case 1:
				key = 35;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 57;
				break;
			default:
				key = 23;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String str) {
		char[] chars = str.toCharArray();
		// A one-character input is XORed with 23 here, then with 67 in decode.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 23);
		}
		return chars;
	}

	static {
		// Decoded once at class initialization. The methods depend on each entry keeping its
		// index.
		STRINGS = new String[] {
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")) };
	}
}
