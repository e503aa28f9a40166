/*
 * Supplies a minimal SQL dialect. It builds a qualified name and a field-name list around
 * fragments from a string table that is decoded once at class load. It reports no generated-key or
 * auto-increment support and runs no statements of its own. The driver name and auto-increment
 * keyword are fixed entries of the same table.
 */
package fr.pcsoft.wdjava.framework.hf.dialect;

import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceProperties;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

public class GenericSqlDialect extends SqlDialectBase implements DataSourceProperties {
	private static final java.lang.String[] STRINGS;

	/**
	 * Concatenates table fragments around the arguments in a fixed order: driver name, file path,
	 * then password and user name with nothing between them, then lcId written as decimal digits,
	 * e.g. 1036 becomes "1036".
	 */
	@Override
	public String buildQualifiedName(String driverName, String filePath, String password, String userName, int lcId) {
		StringBuffer sb = new StringBuffer("");
		sb.append(STRINGS[3]).append(driverName).append(STRINGS[2]).append(filePath).append(password).append(userName).append(STRINGS[5]).append(lcId).append(STRINGS[4]);
		return sb.toString();
	}

	@Override
	public boolean supportsGeneratedKeys() {
		return false;
	}

	@Override
	public boolean isAutoIncrement(HyperFileQuery query, ColumnDef column) {
		return false;
	}

	@Override
	public String[] buildCreateStatements(HyperFileQuery query) {
		return null;
	}

	@Override
	public String buildColumnDefinition(HyperFileQuery query, ColumnDef colDef) {
		return null;
	}

	@Override
	public String prefixName(String name) {
		return null;
	}

	@Override
	public long getRowCount(HyperFileQuery query, ColumnDef column) {
		return 0L;
	}

	@Override
	public String getAutoIncrementKeyword() {
		return STRINGS[1];
	}

	public String getDriverName() {
		return STRINGS[0];
	}

	@Override
	public String buildRangeQuery(String password, String columnName, String startValue, String endValue, long column, long minLength, String firstChar, boolean countOnly) {
		return null;
	}

	@Override
	public String joinFieldNames(HyperFileQuery query) {
		// Walks the column map's keys in its iteration order, with the buffer starting from one
		// space. The counter only tells the first key apart from later ones.
		StringBuffer sb = new StringBuffer(" ");
		int counter = 0;
		for (Object fieldName : query.getColumns().keySet()) {
			if (counter > 0) {
				sb.append("");
			}
			sb.append("").append(fieldName).append("");
			++counter;
		}
		return sb.toString();
	}

	@Override
	public int getErrorKind() {
		return 0;
	}

	// XOR-decodes an entry of the string table
	private static String decode(char[] chars) {
		// The key cycles with the character position modulo 5, so position 7 uses 7 % 5 = 2 and
		// key 117. The array is changed in place, and the result is interned so equal entries
		// share one instance.
		int len = chars.length;
		for (int i = 0; len > i; ++i) {
			char ch = chars[i];
			int key = 0;
			switch (i % 5) {
			case 0:
				key = 76;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 82;
				break;
			default:
				key = 46;
			}
			chars[i] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String str) {
		char[] chars = str.toCharArray();
		// A one-character input is XORed with 46 here before decode XORs it again with the
		// position-0 key 76. Longer inputs pass through unchanged.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 46);
		}
		return chars;
	}

	static {
		// Entries are decoded once at class initialization. Their positions are the indices the
		// methods above read, so reordering this list changes every generated fragment.
		STRINGS = new String[] {
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")),
				decode(prepare("")) };
	}
}
