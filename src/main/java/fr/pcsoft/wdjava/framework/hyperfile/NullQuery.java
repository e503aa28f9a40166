package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.query.requete.RequeteSqlBuilder;

/**
 * Null-object implementation of {@link AbstractQuery}.
 * Most operations do nothing and return false, 0 or null.
 */
public class NullQuery extends AbstractQuery {

	private static final String nullText = decodeString(prepareChars(""));

	/**
	 * Decodes a string encoded via the 5-key XOR cipher. The key table
	 * indexed by {@code position % 5} uses: 0x56, 0x65, 0x07, 0x3F, 0x01.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 101;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 1;
					break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 1);
		}
		return chars;
	}

	/**
	 * Always returns 0.
	 */
	@Override
	public int computeOptions(HyperFileQuery query, HFCursor cursor) {
		return 0;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public Integer resolveInteger(int key, boolean flag) {
		return null;
	}

	/**
	 * Returns the value unchanged.
	 */
	@Override
	public final Object convertValue(Object columnValue, int columnType) {
		return columnValue;
	}

	/**
	 * Returns the null-text literal for null values; numeric columns keep
	 * their string form, other values are escaped with escapeString.
	 */
	@Override
	public String formatValue(ColumnDef column, Object value, int type) {
		String result;
		if (value == null) {
			result = nullText;
		} else {
			result = value.toString();
			if (column.isNumeric()) {
				if (result.equals("")) {
					result = "";
				}
			} else {
				result = escapeString(result, type);
			}
		}
		return result;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String joinParts(String table, String column) {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String buildJoin(String left, String right, String condition, String alias, int joinType) {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String buildSelect(String table, String columns, String where, String suffix, long top, long skip, String having, boolean limitFirst) {
		return null;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean matches(HyperFileQuery query, ColumnDef column) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean checkType(String name, int type) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean execute(String sql, int type, Object[] params) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean addJoin(String joinType, String table, String condition, String alias, String keyword) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean enableOption(String option, boolean enabled) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean executeQuery(String sql, Object[] params) {
		return false;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean setOptions(String[] options) {
		return false;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public Object[] slice(Object[] values, int start, int count) {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String[] getColumnNames(HyperFileQuery query) {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public Object getResult() {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String formatColumn(HyperFileQuery query, ColumnDef column) {
		return null;
	}

	/**
	 * Always returns {@code null}.
	 */
	@Override
	public String quoteIdentifier(String identifier) {
		return null;
	}

	/**
	 * Always returns 0.
	 */
	@Override
	public long getLongValue(HyperFileQuery query, ColumnDef column) {
		return 0L;
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Always reports not open.
	 */
	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public String getQuote() {
		return "";
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isDistinct() {
		return false;
	}

	@Override
	public boolean isAggregate() {
		return false;
	}

	@Override
	public boolean hasLimit() {
		return false;
	}

	/**
	 * Returns a {@link RequeteSqlBuilder} bound to this query.
	 */
	@Override
	public RequeteSqlBuilder createCursor() {
		return new RequeteSqlBuilder(this);
	}

	@Override
	public String getEscapeClause() {
		return null;
	}

	@Override
	public boolean isSubquery() {
		return false;
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void close() {
		// No resources to release.
	}

	@Override
	public String getSqlText() {
		return null;
	}
}
