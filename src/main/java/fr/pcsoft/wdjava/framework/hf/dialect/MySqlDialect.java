/*
 * Generates SQL text for one database dialect and asks a live JDBC connection about tables.
 * buildCreateStatements calls buildColumnDefinition for each column, then gathers key clauses.
 * Both pick fragments by fixed index from a string table decoded once at class load.
 * isAutoIncrement and getRowCount run ad-hoc statements on the inherited connection. On
 * SQLException they store the driver's code and message in the inherited errorCode and
 * errorMessage, which getErrorKind later maps to the framework's error kinds.
 */
package fr.pcsoft.wdjava.framework.hf.dialect;

import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceProperties;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

import java.sql.SQLException;
import java.sql.Statement;

public class MySqlDialect extends SqlDialectBase implements DataSourceProperties {
	private static final java.lang.String[] STRINGS;

	/**
	 * Joins database and table name with fixed fragments, then appends schema and column name
	 * directly. A non-negative index adds STRINGS[2] and its digits, so index 0 adds "0" while -1
	 * adds nothing.
	 */
	@Override
	public String buildQualifiedName(String database, String tableName, String schema, String columnName, int index) {
		StringBuffer sb = new StringBuffer("");
		sb.append(STRINGS[30]).append(database).append(STRINGS[29]).append(tableName).append(schema).append(columnName);
		if (index > -1) {
			sb.append(STRINGS[2]).append(index);
		}
		return sb.toString();
	}

	/**
	 * Writes start, columnName, prefix and end, then minLength and maxLength as decimal digits
	 * separated by STRINGS[31].
	 */
	@Override
	public String buildRangeQuery(String start, String columnName, String prefix, String end, long minLength, long maxLength, String separator, boolean encloseInParentheses) {
		StringBuffer sb = new StringBuffer("");
		sb.append(STRINGS[30]).append(start).append(STRINGS[29]).append(columnName).append(prefix).append(end).append(STRINGS[2]).append(minLength).append(STRINGS[31]).append(maxLength);
		return sb.toString();
	}

	@Override
	public boolean supportsGeneratedKeys()
	{
		return true;
	}

	@Override
	public String getAutoIncrementKeyword() {
		return STRINGS[5];
	}

	/**
	 * Runs a statement built from the resolved column and table names and reads the auto-increment
	 * flag of result column 1 from the metadata. Any SQLException leaves the result false and
	 * records the code and message. A failure on close is also recorded but does not change the
	 * returned value.
	 */
	@Override
	public boolean isAutoIncrement(HyperFileQuery query, ColumnDef column) {
		boolean result = false;
		Statement statement = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(STRINGS[32]).append(column.getResolvedName(true, this)).append(STRINGS[29])
					.append(query.getResolvedName(true, this)).append(STRINGS[33]);
			statement = connection.createStatement();
			statement.executeQuery(sb.toString());
			result = statement.getResultSet().getMetaData().isAutoIncrement(1);
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
				}
			}
		}

		return result;
	}

	@Override
	public boolean isIndexUsed(String line, int index) {
		if (index > 0) {
			line = line + STRINGS[2] + index;
		}
		return super.isIndexUsed(line, index);
	}

	@Override
	public int getErrorKind() {
		int errorType = 99;
		switch (errorCode) {
		case 1054:
			errorType = 3;
			break;
		case 1062:
			errorType = 1;
			break;
		case 1146:
			errorType = 70018;
		}
		return errorType;
	}

	@Override
	public String[] buildCreateStatements(HyperFileQuery query) {
		StringBuffer createTable = new StringBuffer(STRINGS[36]);
		createTable.append(query.getResolvedName(true, this)).append("");
		StringBuffer constraints = new StringBuffer();
		boolean primaryOrUniqueExists = false;
		for (Object obj : query.getColumns().values()) {
			ColumnDef col = (ColumnDef) obj;
			// A composite key has no column definition of its own and only contributes a key
			// clause.
			if (!col.isCompositeKey()) {
				createTable.append(buildColumnDefinition(query, col));
				createTable.append(STRINGS[31]);
			}
			// The first primary key, or the first unique key when the query has no primary key,
			// opens with STRINGS[38], and later keys use STRINGS[34]. E.g. with a unique column
			// before a primary one and hasPrimary() true, the unique column gets STRINGS[34] and
			// the primary column STRINGS[38].
			if (col.isPrimaryKey()) {
				if (!primaryOrUniqueExists) {
					constraints.append(STRINGS[38]);
					primaryOrUniqueExists = true;
				} else {
					constraints.append(STRINGS[34]);
				}
			} else if (col.isUniqueKey()) {
				if (!primaryOrUniqueExists && !query.hasPrimary()) {
					constraints.append(STRINGS[38]);
					primaryOrUniqueExists = true;
				} else {
					constraints.append(STRINGS[34]);
				}
			} else if (col.getKeyType() == 1) {
				constraints.append(STRINGS[34]);
			} else if (col.getKeyType() == 2) {
				constraints.append(STRINGS[35]);
			}
			// Component names are joined by STRINGS[31] in the component map's iteration order.
			if (col.isCompositeKey()) {
				constraints.append(col.getResolvedName(true, this)).append("");
				int fieldCount = 0;
				for (Object fieldName : col.getComponents().keySet()) {
					if (fieldCount > 0) {
						constraints.append(STRINGS[31]);
					}
					constraints.append((String) fieldName);
					++fieldCount;
				}
				constraints.append("");
			} else if (col.isKey() || col.isPrimaryKey()) {
				constraints.append("").append(col.getResolvedName(true, this));
				int type = col.getType();
				// Types 2 and 39 over 256 get a fixed type fragment in buildColumnDefinition, so
				// their key clause carries the size plus STRINGS[37]. Size 300 writes "300" then
				// STRINGS[37]; size 256 writes neither.
				if (((type == 2) || (type == 39)) && (col.getSize() > 256)) {
					constraints.append("").append(col.getSize()).append(STRINGS[37]);
				} else {
					constraints.append("");
				}
			}
		}
		String tableDef = createTable.toString().trim();
		// 44 is the code of ','. A definition text ending in a comma loses that last character
		// before the key clauses are appended.
		if (tableDef.lastIndexOf(44) == tableDef.length() - 1) {
			tableDef = tableDef.substring(0, tableDef.length() - 1);
		}
		tableDef = tableDef + constraints.toString().trim();
		return new String[] { tableDef + "" };
	}

	@Override
	public String buildColumnDefinition(HyperFileQuery query, ColumnDef col) {
		boolean appendDefault = true;
		StringBuffer field = new StringBuffer("");
		field.append(col.getResolvedName(true, this)).append(" ");
		switch (col.getType()) {
		case 11:
			field.append(STRINGS[13]);
			break;
		case 30:
			field.append(STRINGS[16]);
			break;
		case 12:
			field.append(STRINGS[6]);
			break;
		case 14:
			field.append(STRINGS[21]);
			break;
		case 25:
			field.append(STRINGS[22]);
			break;
		case 17:
			field.append(STRINGS[15]);
			break;
		case 26:
			field.append(STRINGS[14]);
			break;
		case 36:
			field.append(STRINGS[12]);
			break;
		case 3:
			field.append(STRINGS[23]);
			break;
		case 27:
			field.append(STRINGS[19]);
			break;
		case 9:
			field.append(STRINGS[20]);
			break;
		case 5:
		case 35:
			field.append(STRINGS[18]);
			break;
		// Types 24 and 38, and types 2 and 39 over 256, clear appendDefault, so they never get a
		// default clause.
		case 24:
			field.append(STRINGS[24]);
			appendDefault = false;
			break;
		case 38:
			field.append(STRINGS[25]);
			appendDefault = false;
			break;
		case 40:
		case 29:
			field.append(STRINGS[28]);
			break;
		case 4:
		case 37:
			field.append(STRINGS[8]);
			break;
		case 34:
			field.append(STRINGS[9]);
			break;
		case 6:
			field.append(STRINGS[10]);
			break;
		case 7:
		case 41:
			field.append(STRINGS[17]);
			break;
		case 28:
			// The size is written inline, e.g. size 10 gives STRINGS[7] followed by "10".
			field.append(STRINGS[7]).append(col.getSize()).append("");
			break;
		case 39:
		case 2:
			int length = col.getSize();
			// Sizes up to 256 are written inline as for type 28. Larger sizes take a fixed
			// fragment with no length.
			if (length > 256) {
				field.append(STRINGS[27]);
				appendDefault = false;
				break;
			} else {
				field.append(STRINGS[7]).append(length).append("");
			}
			break;
		}

		// A default is written only when present and allowed. Otherwise a nullable column gets
		// STRINGS[26], so a column with a written default never gets that fragment.
		if ((col.getDefaultValue() == null) || !appendDefault) {
			if (col.isNullable()) {
				field.append(STRINGS[26]);
			}
		} else {
			field.append(STRINGS[11]).append(formatValue(col, col.getDefaultValue(), 0));
		}

		return field.toString();
	}

	@Override
	public String prefixName(String name) {
		return STRINGS[1] + name;
	}

	@Override
	public long getRowCount(HyperFileQuery query, ColumnDef currentRow) {
		long l = -1L;
		Statement statement = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(STRINGS[3]).append(currentRow.getResolvedName(true, this)).append(STRINGS[4]).append(query.getResolvedName(true, this));
			statement = connection.createStatement();
			statement.executeQuery(sb.toString());
			if (statement.getResultSet().next()) {
				l = statement.getResultSet().getLong(1);
			} else {
				l = 0L;
			}
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return -1L;
				}
			}
		}

		return l;
	}

	// XOR-decodes an entry of the string table
	static private String decode(char[] chars) {
		// Same scheme with keys 79, 89, 97, 48 and 115. E.g. position 8 uses 8 % 5 = 3 and key 48.
		int len = chars.length;
		for (int i = 0; len > i; ++i) {
			char ch = chars[i];
			int key = 0;
			switch (i % 5) {
			case 0:
				key = 79;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 97;
				break;
			case 3:
				key = 48;
				break;
			default:
				key = 115;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String str) {
		char[] chars = str.toCharArray();
		// A one-character input is XORed with 115 here, then with 79 in decode.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 115);
		}
		return chars;
	}

	public String getDriverName() {
		return STRINGS[0];
	}

	static {
		// Decoded once at class initialization. The positions are the fixed indices used
		// throughout this class, so the order must not change.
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
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")) };
	}
}
