/*
 * Abstract base for dialect helpers that turn HyperFileQuery columns and values into SQL text:
 * join conditions, type keywords, literals, field lists and escaped strings, while subclasses
 * supply quoting, escape clauses, statement building and execution. A static table of text
 * fragments is built once at class load through prepareChars and decodeString, and buildClause,
 * getTypeKeyword, formatValue and copy pick entries from it by index. formatValue hands strings
 * and unmatched date values to escapeString, which asks the subclass for getEscapeClause and
 * changes backslash handling when the instance is a MySqlDialect. Instance state is a from clause,
 * a where clause and a position; reset nulls both clauses while clearState zeroes the position and
 * restores an empty where clause. copy gives a shallow clone, and createCursor wraps this instance
 * in a new RequeteSqlBuilder.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.dialect.MySqlDialect;
import fr.pcsoft.wdjava.framework.query.requete.RequeteSqlBuilder;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementing Cloneable is what lets super.clone in copy succeed instead of reaching its
 * fallback.
 */
public abstract class AbstractQuery implements DataSourceProperties, Cloneable {

    protected static final char escapeChar = '\\';
    // Encoded string fragments for SQL fragment construction.
    private static final String[] fragments = {
            decodeString(prepareChars(""))
    /* 0  */, decodeString(prepareChars(""))
    /* 1  */, decodeString(prepareChars(""))
    /* 2  */, decodeString(prepareChars(""))
    /* 3  */, decodeString(prepareChars(""))
    /* 4  */, decodeString(prepareChars(""))
    /* 5  */, decodeString(prepareChars(""))
    /* 6  */, decodeString(prepareChars(""))
    /* 7  */, decodeString(prepareChars(""))
    /* 8  */, decodeString(prepareChars(""))
    /* 9  */, decodeString(prepareChars(""))
    /* 10 */, decodeString(prepareChars(""))
    /* 11 */, decodeString(prepareChars(""))
    /* 12 */, decodeString(prepareChars(""))
    /* 13 */, decodeString(prepareChars(""))
    /* 14 */, decodeString(prepareChars(""))
    /* 15 */, decodeString(prepareChars(""))
    /* 16 */, decodeString(prepareChars(""))
    /* 17 */, decodeString(prepareChars(""))
    /* 18 */, decodeString(prepareChars(""))
    /* 19 */, decodeString(prepareChars(""))
    /* 20 */, decodeString(prepareChars(""))
    /* 21 */, decodeString(prepareChars(""))
    /* 22 */, decodeString(prepareChars(""))
    /* 23 */, decodeString(prepareChars(""))
    /* 24 */, decodeString(prepareChars(""))
    /* 25 */, decodeString(prepareChars(""))
    /* 26 */, decodeString(prepareChars(""))
    /* 27 */, decodeString(prepareChars(""))
    /* 28 */, decodeString(prepareChars(""))
    /* 29 */, decodeString(prepareChars(""))
    /* 30 */, decodeString(prepareChars(""))
    /* 31 */, decodeString(prepareChars(""))
    /* 32 */, decodeString(prepareChars(""))
    /* 33 */, decodeString(prepareChars(""))
    /* 34 */, decodeString(prepareChars(""))
    /* 35 */, decodeString(prepareChars(""))
    /* 36 */, decodeString(prepareChars(""))
    /* 37 */, decodeString(prepareChars(""))
    /* 38 */};
    /**
     * Starts empty, but reset sets it to null, so callers of getFromClause may see either.
     */
    protected String fromClause = "";
    /**
     * Only clearState writes it here, setting it back to 0; reset leaves it alone.
     */
    protected int position = 0;
    /**
     * Starts empty; reset sets it to null and clearState sets it back to empty, so getWhereClause
     * depends on which ran last.
     */
    protected String whereClause = "";
    protected String label = null;

    /**
     * Builds the SQL fragment linking the query to the given column.
     * Returns an empty string when none of the link cases applies.
     */
    public static String buildClause(HyperFileQuery query, ColumnDef column) {
        int joinCount = 0;
        StringBuffer joinSql = new StringBuffer();
        // Both names come from getResolvedName and differ only in the boolean passed; the true
        // form is written after fragments[35], the false form right after the opening fragment.
        String alias = query.getResolvedName(true, null);
        String targetAlias = query.getResolvedName(false, null);

        // Composite keys pick their opening fragment differently from the other branches:
        // fragments[34] unless the link type is 1 or the link is strict. For example, an auto-link
        // composite column with link type 2 gets fragments[34], while the same column without a
        // composite key would get fragments[36].
        if (column.isCompositeKey()) {
            // Composite key: every key alias is appended to the fragment
            if (column.getLinkType() != 1 && !column.isStrictLink()) {
                joinSql = new StringBuffer(fragments[34]);
            } else {
                joinSql = new StringBuffer(fragments[36]);
            }

            joinSql.append(targetAlias).append("").append(column.getQualifiedName(false, null)).append(fragments[37]);
            joinSql.append(fragments[35]).append(alias).append("");

            // Aliases come from the key set of getKeyAliases, so their order follows that map's
            // iteration order.
            Iterator<String> keyAliases = column.getKeyAliases().keySet().iterator();
            while (keyAliases.hasNext()) {
                // The separator goes only between aliases, never before the first; three aliases
                // give two separators. joinCount serves only this check.
                if (joinCount > 0) {
                    joinSql.append(fragments[38]);
                }
                joinSql.append(keyAliases.next());
                joinCount++;
            }
            joinSql.append("");
        } else if (column.isStrictLink() || column.isAutoLink() || column.getLinkType() == 1) {
            joinSql = new StringBuffer(fragments[36]);
            joinSql.append(targetAlias).append("").append(column.getQualifiedName(false, null)).append(fragments[37]);
            joinSql.append(fragments[35]).append(alias);
            joinSql.append("").append(column.getQualifiedName(true, null)).append("");
        } else if (column.getLinkType() == 2) {
            joinSql = new StringBuffer(fragments[34]);
            joinSql.append(targetAlias).append("").append(column.getQualifiedName(false, null)).append(fragments[37]);
            joinSql.append(fragments[35]).append(alias);
            joinSql.append("").append(column.getQualifiedName(true, null)).append("");
        }

        // When no branch applies, joinSql is still the empty buffer made at its declaration, so
        // the result is an empty string.
        return joinSql.toString();
    }

    /**
     * Decodes a string encoded with XOR ciphers, keyed by position mod 5.
     * Keys: 38, 32, 25, 42, 7 for positions 0-4 respectively.
     */
    private static String decodeString(char[] chars) {
        // The array is changed in place, so the caller's array holds the transformed characters
        // afterwards.
        int length = chars.length;
        for (int i = 0; length > i; ++i) {
            char c = chars[i];
            int key;
            // The key depends only on the index modulo 5; for example index 7 gives 7 % 5 = 2 and
            // key 25, the same key as index 2.
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        // Interning lets equal fragments share one String instance.
        return new String(chars).intern();
    }

    /**
     * A one-character input gets an extra XOR with 7 here, so decodeString's position-0 key is
     * applied on top of it; longer inputs pass through unchanged.
     */
    private static char[] prepareChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 7);
        }
        return chars;
    }

    public abstract int computeOptions(HyperFileQuery query, HFCursor cursor);

    public abstract Integer resolveInteger(int key, boolean flag);

    public abstract Object convertValue(Object columnValue, int columnType);

    /**
     * Returns the fragment associated with the given type code.
     * Unknown codes are logged and give an empty string.
     */
    public String getTypeKeyword(int fieldType) {
        String keyword;
        switch (fieldType) {
            case 22:
                keyword = fragments[16];
                break;
            case 23:
                keyword = fragments[15];
                break;
            case 24:
                keyword = fragments[9];
                break;
            case 25:
                keyword = fragments[18];
                break;
            case 26:
                keyword = fragments[23];
                break;
            case 27:
                keyword = fragments[22];
                break;
            case 28:
                keyword = fragments[11];
                break;
            case 29:
                keyword = fragments[10];
                break;
            case 30:
                keyword = fragments[6];
                break;
            case 31:
                keyword = fragments[25];
                break;
            case 32:
                keyword = fragments[19];
                break;
            case 42:
                keyword = fragments[12];
                break;
            case 43:
                keyword = fragments[1];
                break;
            case 44:
                keyword = fragments[27];
                break;
            case 45:
                keyword = fragments[20];
                break;
            case 46:
                keyword = fragments[7];
                break;
            // Several codes share a fragment: 50 and 51, 54 and 55, and 72 and 110 each map to one
            // entry.
            case 50:
            case 51:
                keyword = fragments[17];
                break;
            case 54:
            case 55:
                keyword = fragments[26];
                break;
            case 56:
                keyword = fragments[2];
                break;
            case 57:
                keyword = fragments[21];
                break;
            case 59:
                keyword = fragments[13];
                break;
            case 66:
                keyword = fragments[8];
                break;
            case 67:
                keyword = fragments[14];
                break;
            case 68:
                keyword = fragments[24];
                break;
            case 72:
            case 110:
                keyword = fragments[4];
                break;
            case 88:
                keyword = fragments[5];
                break;
            case 97:
                keyword = fragments[0];
                break;
            default:
                DebugLog.log(fragments[3]);
                keyword = "";
                break;
        }
        return keyword;
    }

    /**
     * Formats a column value as an SQL literal.
     * Handles null, numeric types, string types, and date/time types.
     */
    public String formatValue(ColumnDef column, Object value, int type) {
        String result;
        // Null is tested before the column is read, so a null value never reaches isNumeric or
        // getType.
        if (value == null) {
            result = fragments[28];
        } else if (column.isNumeric()) {
            // Infinite numbers are replaced by the column's bounds: NEGATIVE_INFINITY gives
            // getMinValue().toString(). NaN is not infinite, so it goes on to the type switch.
            if (value instanceof Number && Double.isInfinite(((Number) value).doubleValue())) {
                if (((Number) value).doubleValue() == Double.POSITIVE_INFINITY) {
                    result = column.getMaxValue().toString();
                } else {
                    result = column.getMinValue().toString();
                }
            } else {
                switch (column.getType()) {
                    case 3:
                    case 4:
                    case 5:
                    case 9:
                    case 26:
                    case 36:
                    case 38:
                        // Each numeric group tries Number first, then WDObjet, then parses the
                        // value's text with ValueConverter. Here intValue truncates, so a Double
                        // 3.9 for type 3 gives "3".
                        if (value instanceof Number) {
                            result = String.valueOf(((Number) value).intValue());
                        } else if (value instanceof WDObjet) {
                            result = String.valueOf(((WDObjet) value).getInt());
                        } else {
                            result = String.valueOf(ValueConverter.parseInt(value.toString()));
                        }
                        break;
                    case 6:
                    case 7:
                        if (value instanceof Number) {
                            result = String.valueOf(((Number) value).doubleValue());
                        } else if (value instanceof WDObjet) {
                            result = String.valueOf(((WDObjet) value).getDouble());
                        } else {
                            result = String.valueOf(ValueConverter.parseDecimal(value.toString()));
                        }
                        break;
                    // Unlike types 6 and 7, a WDObjet value here is read through getMonetaire
                    // rather than getDouble.
                    case 17:
                    case 41:
                        if (value instanceof Number) {
                            result = String.valueOf(((Number) value).doubleValue());
                        } else if (value instanceof WDObjet) {
                            result = String.valueOf(((WDObjet) value).getMonetaire());
                        } else {
                            result = String.valueOf(ValueConverter.parseDecimal(value.toString()));
                        }
                        break;
                    // longValue keeps large values intact: 5000000000L here stays as is, whereas
                    // intValue in the integer group would give 705032704.
                    case 24:
                    case 25:
                    case 27:
                        if (value instanceof Number) {
                            result = String.valueOf(((Number) value).longValue());
                        } else if (value instanceof WDObjet) {
                            result = String.valueOf(((WDObjet) value).getLong());
                        } else {
                            result = String.valueOf(ValueConverter.parseLongValue(value.toString()));
                        }
                        break;
                    case 37:
                        boolean boolVal;
                        // A Boolean or WDObjet gives its own truth value; any other value is
                        // judged by ValueConverter.isNonZero on its text.
                        if (value instanceof Boolean) {
                            boolVal = ((Boolean) value).booleanValue();
                        } else if (value instanceof WDObjet) {
                            boolVal = ((WDObjet) value).getBoolean();
                        } else {
                            boolVal = ValueConverter.isNonZero(value.toString());
                        }
                        result = boolVal ? "" : "";
                        break;
                    // Numeric types not listed fall back to the value's toString form without
                    // conversion.
                    default:
                        result = value.toString();
                        break;
                }
            }
        } else {
            String strVal = value.toString();
            switch (column.getType()) {
                // Date and time types wrap matching values between an opening fragment and
                // fragments[29]; values of other classes break out and are escaped as strings.
                // Date here is java.sql.Date, so a plain java.util.Date is escaped rather than
                // wrapped.
                case 11:
                    if (value instanceof Time) {
                        return fragments[30] + strVal + fragments[29];
                    }
                    if (value instanceof Timestamp) {
                        return fragments[32] + strVal + fragments[29];
                    }
                    break;
                case 14:
                    if (value instanceof Date) {
                        return fragments[31] + strVal + fragments[29];
                    }
                    if (value instanceof Timestamp) {
                        return fragments[32] + strVal + fragments[29];
                    }
                    break;
                // Type 30 returns fragments[28], the same text used for null, whatever the value.
                case 30:
                    return fragments[28];
                // Timestamp is tested first; Date and Time values are converted through getTime so
                // every match uses the fragments[32] prefix.
                case 34:
                    if (value instanceof Timestamp) {
                        return fragments[32] + strVal + fragments[29];
                    }
                    if (value instanceof Date) {
                        return fragments[32] + new Timestamp(((Date) value).getTime()) + fragments[29];
                    }
                    if (value instanceof Time) {
                        return fragments[32] + new Timestamp(((Time) value).getTime()) + fragments[29];
                    }
                    break;
            }
            // The type argument is passed through so escapeString can decide on wildcard escaping.
            result = escapeString(strVal, type);
        }
        return result;
    }

    public String wrapWithPrefix(String value) {
        // The quote is trimmed, and when it is empty the value is returned unchanged; with a quote
        // of " ` " the value abc becomes `abc`.
        String quotePrefix = getQuote().trim();
        if (!StringUtils.isEmpty(quotePrefix)) {
            // Capacity covers the value plus a quote on each side.
            value = new StringBuffer(value.length() + quotePrefix.length() * 2)
                    .append(quotePrefix)
                    .append(value)
                    .append(quotePrefix)
                    .toString();
        }
        return value;
    }

    public abstract String joinParts(String table, String column);

    public abstract String buildJoin(String left, String right, String condition, String alias, int joinType);

    public abstract String buildSelect(String table, String columns, String where, String suffix, long top, long skip, String having, boolean limitFirst);

    public abstract boolean isEmpty();

    public abstract boolean matches(HyperFileQuery hyperFileQuery, ColumnDef column);

    public abstract boolean checkType(String name, int type);

    public abstract boolean execute(String sql, int type, Object[] params);

    public abstract boolean addJoin(String joinType, String table, String condition, String alias, String keyword);

    public abstract boolean enableOption(String option, boolean enabled);

    public abstract boolean executeQuery(String sql, Object[] params);

    public abstract boolean setOptions(String[] options);

    public abstract Object[] slice(Object[] source, int start, int count);

    public abstract String[] getColumnNames(HyperFileQuery hyperFileQuery);

    public abstract Object getResult();

    public String buildFieldList(HyperFileQuery query) {
        // The buffer starts with a single space before the first name.
        StringBuffer sb = new StringBuffer(" ");
        int count = 0;
        Collection<ColumnDef> columns = query.getColumns().values();
        for (ColumnDef column : columns) {
            // Composite-key columns are left out; names follow the order of getColumns().values(),
            // with a separator only between names.
            if (!column.isCompositeKey()) {
                if (count > 0) {
                    sb.append("");
                }
                sb.append(column.getFieldName());
                count++;
            }
        }
        return sb.toString();
    }

    public abstract String formatColumn(HyperFileQuery hyperFileQuery, ColumnDef column);

    public abstract String quoteIdentifier(String identifier);

    public final String escapeString(String value, int type) {
        // i is reused as a flag: it becomes 1 once a wildcard is escaped and then triggers the
        // escape clause.
        int i = 0;
        // Wildcard escaping applies only for types 2, 64 and 128.
        boolean processBackslash = type == 2 || type == 64 || type == 128;
        int capacity = value.length() + 2;
        StringBuffer sb = new StringBuffer(capacity);
        sb.append("");

        if (type == 64 || type == 128) {
            sb.append("");
        }

        int limit = value.length();
        for (int index = i; index < limit; index++) {
            char c = value.charAt(index);

            switch (c) {
                // Single quotes are doubled, so O'Brien becomes O''Brien.
                case '\'':
                    sb.append(c).append(c);
                    break;
                // With type 2, "50%" becomes "50\%" and sets the flag; with type 0 the character
                // is copied as is.
                case '%':
                case '_':
                    if (processBackslash) {
                        sb.append('\\').append(c);
                        i = 1;
                    } else {
                        sb.append(c);
                    }
                    break;
                case '\\':
                    // Backslashes are doubled only when this instance is a MySqlDialect, so a\b
                    // becomes a\\b there and stays a\b elsewhere.
                    if (this instanceof MySqlDialect) {
                        sb.append(c).append(c);
                    } else {
                        sb.append(c);
                    }
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }

        if (type == 2 || type == 64) {
            sb.append("");
        }

        sb.append("");

        // The subclass's escape clause is appended after a space only when a wildcard was escaped
        // and the clause is not empty.
        if (i != 0) {
            String escapeClause = getEscapeClause();
            if (!StringUtils.isEmpty(escapeClause)) {
                sb.append(' ').append(escapeClause);
            }
        }

        return sb.toString();
    }

    public abstract long getLongValue(HyperFileQuery hyperFileQuery, ColumnDef column);

    public String getFromClause() {
        return fromClause;
    }

    public abstract boolean isReadOnly();

    public abstract boolean isOpen();

    public int getPosition() {
        return position;
    }

    /**
     * Unlike the initial values and clearState, this sets both clauses to null and leaves position
     * unchanged.
     */
    public void reset() {
        this.fromClause = null;
        this.whereClause = null;
    }

    public abstract String getQuote();

    public abstract int getCount();

    public abstract boolean isDistinct();

    public abstract boolean isAggregate();

    /**
     * Gives a shallow clone sharing field values with this instance. On CloneNotSupportedException
     * it logs fragments[33] and returns this itself, so callers may get the same object.
     */
    public AbstractQuery copy() {
        AbstractQuery copy = null;
        try {
            copy = (AbstractQuery) super.clone();
        } catch (CloneNotSupportedException cloneException) {
            DebugLog.logException(fragments[33], cloneException);
            copy = this;
        }
        return copy;
    }

    public abstract boolean hasLimit();

    /**
     * Each call makes a new builder bound to this instance.
     */
    public RequeteSqlBuilder createCursor() {
        RequeteSqlBuilder cursor = new RequeteSqlBuilder(this);
        return cursor;
    }

    public abstract String getEscapeClause();

    public String getWhereClause() {
        return this.whereClause;
    }

    public abstract boolean isSubquery();

    public abstract boolean isValid();

    public abstract void close();

    /**
     * Restores the position and where clause to their initial values; fromClause is left as it is.
     */
    public void clearState() {
        this.position = 0;
        this.whereClause = "";
    }

    public abstract String getSqlText();
}
