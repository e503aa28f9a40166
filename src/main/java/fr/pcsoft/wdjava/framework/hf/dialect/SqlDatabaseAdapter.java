/*
 * Adapts a generic SQL dialect to one database: it turns column and table descriptions into SQL
 * text, maps type codes to type names, reads column values and counts rows through the JDBC
 * connection it inherits. Every SQL fragment it emits comes from the STRINGS table, which the
 * static initializer fills once from masked character data, so all builder methods depend on that
 * initializer having run. buildCreateTable drives buildColumnDefinition and the inherited
 * buildColumnConstraint. connectWithIsolation wraps the inherited connect step and then lowers the
 * isolation level. getRowCount reports failures through the shared errorMessage and errorCode
 * fields.
 */
package fr.pcsoft.wdjava.framework.hf.dialect;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.DataSourceProperties;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.query.requete.RequeteSqlBuilder;
import fr.pcsoft.wdjava.framework.query.requete.QueryConstants;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public class SqlDatabaseAdapter extends SqlDialectBase implements DataSourceProperties {
  /**
   * Format pattern used by prefixName, filled with the unquoted name and the name as given.
   */
  private static final String NAME_TEMPLATE;
  /**
   * Fixed SQL fragments indexed 0 to 41, shared by every builder method; entries are looked up by
   * position, so renumbering one breaks each method that uses it.
   */
  private static final String[] STRINGS;

  static {
    // Each entry is unmasked by toMaskedChars and then by decode before the table is published
    // through STRINGS.
    String[] strings = new String[42];
    NAME_TEMPLATE = decode(toMaskedChars(""));
    strings[0] = decode(toMaskedChars(""));
    strings[1] = decode(toMaskedChars(""));
    strings[2] = decode(toMaskedChars(""));
    strings[3] = decode(toMaskedChars(""));
    strings[4] = decode(toMaskedChars(""));
    strings[5] = decode(toMaskedChars(""));
    strings[6] = decode(toMaskedChars(""));
    strings[7] = decode(toMaskedChars(""));
    strings[8] = decode(toMaskedChars(""));
    strings[9] = decode(toMaskedChars(""));
    strings[10] = decode(toMaskedChars(""));
    strings[11] = decode(toMaskedChars(""));
    strings[12] = decode(toMaskedChars(""));
    strings[13] = decode(toMaskedChars(""));
    strings[14] = decode(toMaskedChars(""));
    strings[15] = decode(toMaskedChars(""));
    strings[16] = decode(toMaskedChars(""));
    strings[17] = decode(toMaskedChars(""));
    strings[18] = decode(toMaskedChars(""));
    strings[19] = decode(toMaskedChars(""));
    strings[20] = decode(toMaskedChars(""));
    strings[21] = decode(toMaskedChars(""));
    strings[22] = decode(toMaskedChars(""));
    strings[23] = decode(toMaskedChars(""));
    strings[24] = decode(toMaskedChars(""));
    strings[25] = decode(toMaskedChars(""));
    strings[26] = decode(toMaskedChars(""));
    strings[27] = decode(toMaskedChars(""));
    strings[28] = decode(toMaskedChars(""));
    strings[29] = decode(toMaskedChars(""));
    strings[30] = decode(toMaskedChars(""));
    strings[31] = decode(toMaskedChars(""));
    strings[32] = decode(toMaskedChars(""));
    strings[33] = decode(toMaskedChars(""));
    strings[34] = decode(toMaskedChars(""));
    strings[35] = decode(toMaskedChars(""));
    strings[36] = decode(toMaskedChars(""));
    strings[37] = decode(toMaskedChars(""));
    strings[38] = decode(toMaskedChars(""));
    strings[39] = decode(toMaskedChars(""));
    strings[40] = decode(toMaskedChars(""));
    strings[41] = decode(toMaskedChars(""));
    STRINGS = strings;
  }

  public SqlDatabaseAdapter() {
  }
  /**
   * Surrounds value with a kind-specific opening and closing fragment. Only kinds 11, 14 and 34
   * are handled; any other kind, for example 99, yields an empty string rather than the bare
   * value.
   */
  public static String wrapByKind(String value, int kind) {
    StringBuffer buffer = new StringBuffer();
    switch (kind) {
      case 11:
        buffer.append(STRINGS[37]).append(value).append(STRINGS[34]);
        break;
      case 14:
        buffer.append(STRINGS[32]).append(value).append(STRINGS[33]);
        break;
      case 34:
        buffer.append(STRINGS[36]).append(value).append(STRINGS[35]);
        break;
    }
    return buffer.toString();
  }

  // XOR-decodes a string of the constant table with a 5-character key
  private static String decode(char[] vC) {
    // The array is changed in place and then copied into an interned String, so equal constants
    // share one instance.
    int iLength = vC.length;
    for (int i = 0; iLength > i; i++) {
      char c = vC[i];
      char cKey = 0;
      // The key slot follows the character position modulo 5, so position 7 uses the same key as
      // position 2.
      switch (i % 5) {
        case 0:
          cKey = 'W';
          break;
        case 1:
          cKey = 4;
          break;
        case 2:
          cKey = '0';
          break;
        case 3:
          cKey = 19;
          break;
        case 4:
          cKey = 'B';
          break;
      }
      vC[i] = (char) (cKey ^ c);
    }
    return (new String(vC).intern());
  }

  /**
   * XORs the single character with 'B' only when the text is exactly one character long; longer
   * text is returned unchanged for decode to handle.
   */
  private static char[] toMaskedChars(String sText) {
    char[] vC = sText.toCharArray();
    int iLength = vC.length;
    if (iLength == 1)
      vC[0] ^= 'B';
    return vC;
  }

  @Override
  protected Object readValue(ColumnDef colDef,
                             ResultSet result,
                             int column)
          throws SQLException {
    // Every column is read as a JDBC timestamp whatever colDef says, so callers get a
    // java.sql.Timestamp or null.
    Object objReturned = result.getTimestamp(column);
    return objReturned;
  }

  @Override
  public String getTypeName(int type) {
    String sTypeName = null;
    // Codes 50 and 51 share one type name, as do 54 and 55; every other code falls back to the
    // base dialect's mapping.
    switch (type) {
      case 50:
      case 51:
        sTypeName = STRINGS[39];
        break;
      case 54:
      case 55:
        sTypeName = STRINGS[38];
        break;
      default:
        sTypeName = super.getTypeName(type);
    }
    return sTypeName;
  }

  @Override
  public String buildForeignKeyConstraint(String referencedField,
                                          String fieldName) {
    // The clause is built as fragment 5, fieldName, fragment 6, referencedField, fragment 4,
    // fieldName again, then fragment 3, so fieldName appears twice.
    StringBuffer fkClause = new StringBuffer(STRINGS[5]);
    fkClause.append(fieldName).append(STRINGS[6]);
    fkClause.append(referencedField).append(STRINGS[4]);
    fkClause.append(fieldName).append(STRINGS[3]);
    return (fkClause.toString());
  }

  @Override
  public String buildQualifiedName(String suffix,
                                   String longFileName,
                                   String longOrderName,
                                   String shortFileName,
                                   int index) {
    StringBuffer identifier = new StringBuffer("");
    // A non-negative index is written after fragment 2 as a decimal number, so index 0 adds "0".
    // Any negative index uses fragment 1 and adds no number.
    if (index > -1)
      identifier.append(STRINGS[2]).append(index);
    else
      identifier.append(STRINGS[1]);
    identifier.append(suffix).append(STRINGS[0]);
    identifier.append(longFileName);
    // The order and file name parts are joined with no separator between them.
    identifier.append(longOrderName).append(shortFileName);
    return (identifier.toString());
  }

  @Override
  public String buildRangeQuery(String query,
                                String sortKey,
                                String tieBreaker,
                                String andCondition,
                                long startIndex,
                                long length,
                                String sortCondition,
                                boolean targetIsShort) {
    // Only a range starting at row 0 produces text, built by buildQualifiedName with length cast
    // to int as its index argument; any other start yields an empty string.
    if (startIndex == 0)
      return buildQualifiedName(query, sortKey, tieBreaker, andCondition,
              (int) length);
    return ("");
  }

  @Override
  public boolean isAutoIncrement2(HyperFileQuery source,
                                  ColumnDef field) {
    // Reports no column as auto-increment for this dialect.
    return (false);
  }

  @Override
  public boolean connectWithIsolation(String serverAddress,
                                      String user,
                                      String password,
                                      String dataBase,
                                      String dbEngine) {
    boolean test = super.connectWithIsolation(serverAddress, user, password,
            dataBase, dbEngine);
    // The isolation change is attempted only after the base connect succeeded and a connection
    // exists.
    if (test) {
      Connection connection = this.connection;
      try {
        if (connection != null) {
          DatabaseMetaData metadata = connection.getMetaData();
          // READ_UNCOMMITTED is set only when the driver's metadata says it is supported;
          // otherwise the driver's default level stays.
          if (metadata.supportsTransactionIsolationLevel(Connection.
                  TRANSACTION_READ_UNCOMMITTED))
            connection.setTransactionIsolation(
                    Connection.TRANSACTION_READ_UNCOMMITTED);
        }
      } catch (SQLException SQLException) {
        // The error text joins a server and database message and a detail message holding the
        // vendor error code and driver text, separated by a newline. The result returned below is
        // still the one from the base connect.
        WDErreurManager.throwError(
                WDMSG.formatMessage2(STRINGS[30], serverAddress, dataBase) + "\n" +
                        WDMSG.formatMessage(STRINGS[31], dataBase, String.valueOf(
                        SQLException.getErrorCode()), SQLException.getMessage()));
      }
    }
    return test;
  }

  @Override
  public boolean executeWithArgs(String statement,
                                 Object[] arguments) {
    // Passes the call straight to the base dialect with no changes.
    return (super.executeWithArgs(statement, arguments));
  }

  @Override
  public String[] buildCreateTable(HyperFileQuery source) {
    int ind = 0;
    ArrayList arrResult = new ArrayList();
    // The table statement is built as fragment 28, the resolved table name, then each column
    // definition followed by fragment 29.
    StringBuffer createTable = new StringBuffer(STRINGS[28]);
    createTable.append(source.getResolvedName(true, this)).append("");
    ColumnDef field = null;
    String columnConstraint = null;
    Iterator it = source.getColumns().values().iterator();
    while (it.hasNext()) {
      field = (ColumnDef) it.next();
      // Virtual columns are left out of the table statement, but their constraints are still
      // collected below.
      if (field.isVirtual() == false) {
        columnConstraint = buildColumnDefinition(source, field);
        createTable.append(columnConstraint);
        createTable.append(STRINGS[29]);
      }
      columnConstraint = buildColumnConstraint(source, field);
      // Null or empty constraints are dropped, so the list holds only statements to run.
      if (columnConstraint != null && (!"".equals(columnConstraint)))
        arrResult.add(columnConstraint.toString());
    }
    columnConstraint = createTable.toString().trim();
    int iPos = columnConstraint.lastIndexOf(',');
    // Removes a comma left at the very end of the trimmed statement by the last column's
    // separator.
    if (iPos == columnConstraint.length() - 1)
      columnConstraint = columnConstraint.substring(0,
              columnConstraint.length() - 1);
    // The table statement goes first so that the constraints that follow it, kept in column order,
    // run after the table exists.
    arrResult.add(0, columnConstraint + "");
    arrResult.trimToSize();
    String[] arString = new String[arrResult.size()];
    it = arrResult.iterator();
    while (it.hasNext())
      arString[ind++] = (String) it.next();
    return (arString);
  }

  @Override
  public Object getNullValue() {
    // This dialect stands for SQL NULL with a Java null.
    return (null);
  }

  @Override
  public String buildColumnDefinition(HyperFileQuery source,
                                      ColumnDef field) {
    StringBuffer columnDefinition = new StringBuffer("");
    // A definition starts with the resolved column name and a space, then the type fragment chosen
    // by the type code.
    columnDefinition.append(field.getResolvedName(true, this)).append(" ");
    switch (field.getType()) {
      case 2:
      case 39:
        // Types 2 and 39, like type 28 below, append the column size directly after their
        // fragment; other types carry no size.
        columnDefinition.append(STRINGS[21]).append(field.getSize()).append("");
        break;
      case 3:
        columnDefinition.append(STRINGS[10]);
        break;
      case 4:
        columnDefinition.append(STRINGS[18]);
        break;
      case 5:
        columnDefinition.append(STRINGS[16]);
        break;
      case 6:
        columnDefinition.append(STRINGS[11]);
        break;
      case 7:
      case 41:
        columnDefinition.append(STRINGS[15]);
        break;
      case 9:
        columnDefinition.append(STRINGS[10]);
        break;
      case 11:
        columnDefinition.append(STRINGS[12]);
        break;
      case 12:
        columnDefinition.append(STRINGS[24]);
        break;
      case 14:
        columnDefinition.append(STRINGS[12]);
        break;
      case 17:
        columnDefinition.append(STRINGS[23]);
        break;
      case 24:
        columnDefinition.append(STRINGS[13]);
        break;
      case 25:
        columnDefinition.append(STRINGS[9]);
        break;
      case 26:
        columnDefinition.append(STRINGS[16]);
        break;
      case 27:
        columnDefinition.append(STRINGS[9]);
        break;
      case 28:
        columnDefinition.append(STRINGS[27]).append(field.getSize()).append("");
        break;
      case 29:
      case 40:
        columnDefinition.append(STRINGS[19]);
        break;
      case 30:
        columnDefinition.append(STRINGS[25]);
        break;
      case 34:
        columnDefinition.append(STRINGS[12]);
        break;
      case 35:
        columnDefinition.append(STRINGS[9]);
        break;
      case 36:
        columnDefinition.append(STRINGS[26]);
        break;
      case 37:
        columnDefinition.append(STRINGS[14]);
        break;
      case 38:
        columnDefinition.append(STRINGS[20]);
        break;
      // An unknown type code adds no type fragment, leaving the name followed by its space.
      default:
        break;
    }
    // A default value is written only when one exists and the field is not set to ignore it,
    // formatted through formatValue with mode 0.
    if (field.getDefaultValue() != null && (!field.isDefaultValueIgnored())) {
      columnDefinition.append(STRINGS[22]).append(formatValue(field,
              field.getDefaultValue(), 0));
    }
    // Fragment 17 is added only for non-nullable columns that are not identity columns.
    if (field.isNullable() == false && (!field.isIdentity()))
      columnDefinition.append(STRINGS[17]);
    return columnDefinition.toString();
  }

  @Override
  public String prefixName(String identifier) {
    String delimiter = getIdentifierDelimiter();
    // The first and last characters are stripped only when the delimiter is non-empty and the
    // identifier both starts and ends with it. The length check keeps an identifier that is just a
    // one-character delimiter from being cut to nothing.
    String coreName = (delimiter != null) && (!"".equals(delimiter)) &&
            identifier.startsWith(delimiter) && identifier.endsWith(delimiter) &&
            identifier.length() > 1 ?
            identifier.substring(1, identifier.length() - 1) : identifier;
    return StringUtils.format(NAME_TEMPLATE, new String[]{coreName, identifier});
  }

  @Override
  public long getRowCount(HyperFileQuery source,
                          ColumnDef field) {
    // -1 stays the result when the query fails; a query that returns no row gives 0.
    long rowCount = -1;
    StringBuffer request = null;
    Statement statement = null;
    try {
      request = new StringBuffer();
      // The count query is fragment 8, the resolved column name, fragment 7, then the resolved
      // table name.
      request.append(STRINGS[8]).append(field.getResolvedName(true,
              this)).append(STRINGS[7]);
      request.append(source.getResolvedName(true, this));
      statement = connection.createStatement();
      statement.executeQuery(request.toString());
      if (statement.getResultSet().next())
        rowCount = statement.getResultSet().getLong(1);
      else
        rowCount = 0;
    } catch (SQLException sqle) {
      // Errors are stored in the shared fields instead of being thrown, so callers must check for
      // -1 and read errorMessage and errorCode.
      errorMessage = sqle.getLocalizedMessage();
      errorCode = sqle.getErrorCode();
    } finally {
      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException sqle) {
          errorMessage = sqle.getLocalizedMessage();
          errorCode = sqle.getErrorCode();
          // a failed close reports failure, even after a successful count
          return -1;
        }
      }
    }
    return rowCount;
  }

  @Override
  public int getErrorKind() {
    // This dialect always reports error kind 0.
    return 0;
  }

  @Override
  public QueryConstants createBuilder() {
    // Each call returns a new builder bound to this adapter.
    return (new RequeteSqlBuilder(
            this));
  }

  @Override
  public boolean supportsGeneratedKeys() {
    // Generated keys are not requested from the driver for this dialect.
    return false;
  }

  @Override
  public String getAutoIncrementKeyword() {
    // Returns fixed fragment 40 as the dialect's auto-increment keyword.
    return (STRINGS[40]);
  }

  @Override
  public boolean isIndexUsed() {
    // This dialect always reports that no index is used.
    return false;
  }

  public String getSuffix() {
    // Returns fixed fragment 41 as this dialect's suffix.
    return (STRINGS[41]);
  }
}
