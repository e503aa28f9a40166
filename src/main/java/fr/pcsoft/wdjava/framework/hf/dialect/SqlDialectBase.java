/*
 * Connects to a database through JDBC and runs SQL for the AbstractQuery layer, leaving the
 * dialect-specific SQL text to subclasses. Most AbstractQuery overrides here only forward to a
 * method with another name, so a dialect changes behaviour by overriding that target. The
 * connection and the rows of the last kept SELECT are shared state: hasTable opens the connection,
 * enableOption with garderResultat keeps rows, and computeOptions, slice or resolveInteger then
 * consume them. Successful connects and executions clear the error state; failures record it
 * through fail, and getPosition and getWhereClause read it back.
 */
package fr.pcsoft.wdjava.framework.hf.dialect;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractQuery;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.HFCursor;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.query.requete.QueryConstants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An SQL connection through JDBC (the connections of type 17 that are not the device's SQLite):
 * what the dialects share. The dialects write the SQL layer's operations under their own names,
 * joined here to AbstractQuery's. The error of the last operation is errorCode (as mapErrorCode
 * gives it) and errorMessage, which getPosition/getWhereClause answer.
 */
public abstract class SqlDialectBase extends AbstractQuery
{
	/**
	 * Null until hasTable succeeds and again after a successful close; the execution and
	 * transaction methods use it without a null check, so they need an open connection.
	 */
	protected Connection connection = null;
	/**
	 * errorCode and errorMessage are set only by fail, with the code coming through mapErrorCode,
	 * and are reset by clearState.
	 */
	protected int errorCode = 0;
	protected String errorMessage = "";
	/**
	 * Rows kept by enableOption(sql, true); computeOptions and slice close them and set this back
	 * to null, so each kept SELECT is read once.
	 */
	private ResultSet resultSet = null;
	/**
	 * Key of the row added by the last executeWithArgs, as a Long, or null when the driver
	 * returned none.
	 */
	private Object generatedKey = null;

	// --- What each dialect writes
	public abstract String buildQualifiedName(String a, String b, String c, String d, int index);

	public abstract String buildRangeQuery(String a, String b, String c, String d, long debut, long nombre, String e, boolean f);

	public abstract String buildColumnDefinition(HyperFileQuery query, ColumnDef column);

	public abstract String prefixName(String name);

	public abstract long getRowCount(HyperFileQuery query, ColumnDef column);

	public abstract int getErrorKind();

	public abstract boolean supportsGeneratedKeys();

	public abstract String getAutoIncrementKeyword();

	// --- Joined to AbstractQuery (data.md §4)
	@Override
	public String buildJoin(String a, String b, String c, String d, int index)
	{
		return buildQualifiedName(a, b, c, d, index);
	}

	@Override
	public String buildSelect(String a, String b, String c, String d, long debut, long nombre, String e, boolean f)
	{
		return buildRangeQuery(a, b, c, d, debut, nombre, e, f);
	}

	@Override
	public String formatColumn(HyperFileQuery query, ColumnDef column)
	{
		return buildColumnDefinition(query, column);
	}

	@Override
	public String quoteIdentifier(String name)
	{
		return prefixName(name);
	}

	@Override
	public long getLongValue(HyperFileQuery query, ColumnDef column)
	{
		return getRowCount(query, column);
	}

	@Override
	public int getCount()
	{
		// getCount reports the dialect's getErrorKind, not a count of rows.
		return getErrorKind();
	}

	@Override
	public String[] getColumnNames(HyperFileQuery query)
	{
		return buildCreateStatements(query);
	}

	/** CREATE TABLE and its constraints: a dialect writes this or buildCreateTable. */
	public String[] buildCreateStatements(HyperFileQuery query)
	{
		// buildCreateStatements and buildCreateTable call each other, so a dialect overrides one
		// of the two to break the cycle.
		return buildCreateTable(query);
	}

	public String[] buildCreateTable(HyperFileQuery query)
	{
		return buildCreateStatements(query);
	}

	@Override
	public String buildFieldList(HyperFileQuery query)
	{
		return joinFieldNames(query);
	}

	public String joinFieldNames(HyperFileQuery query)
	{
		// Calls AbstractQuery's own field list directly, past the forwarding override above.
		return super.buildFieldList(query);
	}

	@Override
	public String getTypeKeyword(int type)
	{
		return getSqlType(type);
	}

	public String getSqlType(int type)
	{
		return getTypeName(type);
	}

	public String getTypeName(int type)
	{
		// A dialect may override any step of the chain getTypeKeyword, getSqlType, getTypeName;
		// with none overridden it ends in AbstractQuery's keyword.
		return super.getTypeKeyword(type);
	}

	@Override
	public boolean matches(HyperFileQuery query, ColumnDef column)
	{
		return isAutoIncrement(query, column);
	}

	public boolean isAutoIncrement(HyperFileQuery query, ColumnDef column)
	{
		return isAutoIncrement2(query, column);
	}

	public boolean isAutoIncrement2(HyperFileQuery query, ColumnDef column)
	{
		// No column counts as auto-increment unless a dialect overrides a step of this chain, so
		// matches is false by default.
		return false;
	}

	public QueryConstants createBuilder()
	{
		return createCursor();
	}

	@Override
	public boolean checkType(String sql, int index)
	{
		return isIndexUsed(sql, index);
	}

	/** Runs an SQL order that gives no rows. */
	public boolean isIndexUsed(String sql, int index)
	{
		// The order runs without keeping rows; the index argument is not passed on.
		return enableOption(sql, false);
	}

	public boolean isIndexUsed()
	{
		return true;
	}

	public boolean usesSchema()
	{
		return true;
	}

	public boolean isCaseSensitive()
	{
		return true;
	}

	@Override
	public String getQuote()
	{
		return getIdentifierDelimiter();
	}

	/** The quote of the database's identifiers, "" when there is none. */
	public String getIdentifierDelimiter()
	{
		try
		{
			return connection == null ? "" : connection.getMetaData().getIdentifierQuoteString();
		}
		catch (SQLException e)
		{
			return fail(e, "");
		}
	}

	// --- The connection (HOuvreConnexion): a JDBC URL, a user and a password
	@Override
	public boolean addJoin(String source, String user, String password, String database, String options)
	{
		return connectWithIsolation(source, user, password, database, options);
	}

	public boolean connectWithIsolation(String source, String user, String password, String database, String options)
	{
		return hasTable(source, user, password, database, options);
	}

	public boolean hasTable(String source, String user, String password, String database, String options)
	{
		try
		{
			// Closes any previous connection and its pending rows first, so the old connection is
			// not kept beside the new one.
			close();
			// The source is used as the JDBC URL, and DriverManager picks the registered driver
			// that accepts it.
			connection = DriverManager.getConnection(source, user, password);
			// Clears an error left by an earlier failed operation.
			clearState();
			return true;
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	/** The error code of a failed operation (the database's own code unless a dialect maps it). */
	protected int mapErrorCode(SQLException e)
	{
		return e.getErrorCode();
	}

	/**
	 * Records the error for getPosition and getWhereClause and returns the caller's fallback, so
	 * each catch is one return, such as fail(e, false), fail(e, -1) or fail(e, null).
	 */
	private <T> T fail(SQLException e, T resultat)
	{
		errorCode = mapErrorCode(e);
		errorMessage = e.getLocalizedMessage();
		return resultat;
	}

	@Override
	public int getPosition()
	{
		return errorCode;
	}

	@Override
	public String getWhereClause()
	{
		return errorMessage;
	}

	@Override
	public void clearState()
	{
		super.clearState();
		errorCode = 0;
		errorMessage = "";
	}

	// --- Running SQL: the values go as parameters
	@Override
	public boolean enableOption(String sql, boolean garderResultat)
	{
		Statement statement = null;
		try
		{
			statement = connection.createStatement();
			// execute returns true only when the order produced rows; they are kept only if
			// garderResultat, and closeOnCompletion then closes the statement once those rows are
			// closed.
			if (statement.execute(sql) && garderResultat)
			{
				statement.closeOnCompletion();
				resultSet = statement.getResultSet();
			}
			else
				statement.close();
			clearState();
			return true;
		}
		catch (SQLException e)
		{
			// The statement is closed on failure and any error from that close is ignored, so the
			// recorded error is the original one.
			if (statement != null)
				try
				{
					statement.close();
				}
				catch (SQLException ignored)
				{
				}
			return fail(e, false);
		}
	}

	@Override
	public boolean setOptions(String[] ordres)
	{
		// Stops at the first failing order, leaving its error recorded; the orders already run are
		// not undone.
		for (String ordre : ordres)
			if (!enableOption(ordre, false))
				return false;
		return true;
	}

	@Override
	public boolean executeQuery(String sql, Object[] parametres)
	{
		return executeWithArgs(sql, parametres);
	}

	@Override
	public boolean execute(String sql, int options, Object[] parametres)
	{
		return executeWithArgs(sql, parametres);
	}

	/** Runs an order with its parameters; the key it generates (an added record's) is getResult(). */
	public boolean executeWithArgs(String sql, Object[] parametres)
	{
		// Keys are requested only when the dialect supports them, and the same check decides
		// whether they are read below.
		try (PreparedStatement statement = supportsGeneratedKeys() ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
			: connection.prepareStatement(sql))
		{
			for (int i = 0; parametres != null && i < parametres.length; i++)
			{
				Object valeur = parametres[i];
				// A binary memo binds as bytes and any other WDObjet as its text, so numbers and
				// dates bind as strings.
				if (valeur instanceof WDObjet)
					valeur = ((WDObjet) valeur).isMemoBinaire() ? ((WDObjet) valeur).getDonneeBinaire() : ((WDObjet) valeur).getString();
				// JDBC parameters are numbered from 1; a null binds getNullValue, which a dialect
				// can override.
				statement.setObject(i + 1, valeur == null ? getNullValue() : valeur);
			}
			statement.execute();
			// Reset only after the order ran, so a failed order leaves the previous key in
			// getResult.
			generatedKey = null;
			if (supportsGeneratedKeys())
				try (ResultSet cles = statement.getGeneratedKeys())
				{
					// Only the first column of the first key row is kept, read as a long.
					if (cles.next())
						generatedKey = Long.valueOf(cles.getLong(1));
				}
			clearState();
			return true;
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	public Object getNullValue()
	{
		return null;
	}

	@Override
	public Object getResult()
	{
		return generatedKey;
	}

	@Override
	public Object convertValue(Object valeur, int type)
	{
		return valeur;
	}

	@Override
	public String joinParts(String table, String column)
	{
		return table;
	}

	// --- Reading the rows of the last SELECT (enableOption(sql, true))
	/** The value of a column of the current row, by the item's type. */
	protected Object readValue(ColumnDef column, ResultSet rs, int index) throws SQLException
	{
		// Item types 28 and 30 are read as raw bytes wrapped in a WDChaine; an SQL NULL stays
		// null.
		switch (column.getType())
		{
			case 28:
			case 30:
				byte[] octets = rs.getBytes(index);
				return octets == null ? null : new WDChaine(octets);
			default:
				return rs.getObject(index);
		}
	}

	@Override
	public int computeOptions(HyperFileQuery query, HFCursor cursor)
	{
		int nombre = 0;
		// try-with-resources closes the rows when reading ends, and the finally clears the field,
		// so a second call finds no rows to read.
		try (ResultSet rs = resultSet)
		{
			while (rs.next())
			{
				// Rows are added with a 0-based index; the columns come in the iteration order of
				// the query's column map, which readRow uses to number the result columns.
				cursor.addRow(readRow(query.getColumns().values().toArray(), rs), nombre);
				nombre++;
			}
			// The number of rows added; on a read error fail returns -1, and the rows already
			// added stay in the cursor.
			return nombre;
		}
		catch (SQLException e)
		{
			return fail(e, -1);
		}
		finally
		{
			resultSet = null;
		}
	}

	private Object[] readRow(Object[] columns, ResultSet rs) throws SQLException
	{
		Object[] valeurs = new Object[columns.length];
		int colonne = 1;
		for (Object c : columns)
		{
			ColumnDef column = (ColumnDef) c;
			// Skipped columns consume no result column, and each value goes to its column's own
			// position: A at position 0, B skipped and C at position 2 read result columns 1 and
			// 2, and slot 1 stays null.
			if (!column.isSkipped())
				valeurs[column.getPosition()] = readValue(column, rs, colonne++);
		}
		return valeurs;
	}

	@Override
	public Object[] slice(Object[] columns, int taille, int position)
	{
		try (ResultSet rs = resultSet)
		{
			// Advances position rows, so position 1 reads the first row, and fewer rows than
			// position gives null.
			for (int i = 0; i < position; i++)
				if (!rs.next())
					return null;
			return readRow(columns, rs);
		}
		catch (SQLException e)
		{
			return fail(e, null);
		}
		finally
		{
			resultSet = null;
		}
	}

	@Override
	public Integer resolveInteger(int colonne, boolean fermer)
	{
		try
		{
			// Moves to the next row before reading, so repeated calls walk through the rows; when
			// no row is left the result is null.
			return resultSet.next() ? Integer.valueOf(resultSet.getInt(colonne)) : null;
		}
		catch (SQLException e)
		{
			return fail(e, null);
		}
		finally
		{
			// Runs after the value is read, whether or not the read succeeded.
			if (fermer)
				closeResult();
		}
	}

	private void closeResult()
	{
		try
		{
			if (resultSet != null)
				resultSet.close();
		}
		catch (SQLException e)
		{
			fail(e, null);
		}
		// Cleared even when close failed, so a broken result set is not used again.
		resultSet = null;
	}

	// --- Transactions (hasLimit: begin, isDistinct: commit, isEmpty: rollback) and state
	@Override
	public boolean hasLimit()
	{
		try
		{
			// Opens a transaction: orders run from here are held until isDistinct commits them or
			// isEmpty rolls them back.
			connection.setAutoCommit(false);
			return true;
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	@Override
	public boolean isDistinct()
	{
		try
		{
			connection.commit();
			// Auto-commit returns only after a successful commit; if commit throws, the connection
			// stays in the transaction.
			connection.setAutoCommit(true);
			return true;
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	@Override
	public boolean isEmpty()
	{
		try
		{
			connection.rollback();
			connection.setAutoCommit(true);
			return true;
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	@Override
	public boolean isAggregate()
	{
		try
		{
			// True for a connection that exists and is not closed; isReadOnly gives the same
			// answer.
			return connection != null && !connection.isClosed();
		}
		catch (SQLException e)
		{
			return fail(e, false);
		}
	}

	@Override
	public boolean isReadOnly()
	{
		return isAggregate();
	}

	@Override
	public boolean isOpen()
	{
		return true;
	}

	@Override
	public boolean isSubquery()
	{
		return true;
	}

	@Override
	public boolean isValid()
	{
		// Closes, then reports whether the connection is gone; false means the close failed and
		// the connection is still held.
		close();
		return connection == null;
	}

	@Override
	public void close()
	{
		// Pending rows are closed before the connection.
		closeResult();
		try
		{
			if (connection != null)
				connection.close();
			// Reached only when the close succeeded; on failure the reference is kept and the
			// error is recorded.
			connection = null;
		}
		catch (SQLException e)
		{
			fail(e, null);
		}
	}

	@Override
	public String getEscapeClause()
	{
		return "";
	}

	/** The database's product name. */
	@Override
	public String getSqlText()
	{
		try
		{
			return connection == null ? "" : connection.getMetaData().getDatabaseProductName();
		}
		catch (SQLException e)
		{
			return fail(e, "");
		}
	}

	public String buildForeignKeyConstraint(String referencedField, String fieldName)
	{
		return null;
	}

	/** The constraint a column adds after the table (a link's foreign key): none without a link. */
	protected String buildColumnConstraint(HyperFileQuery query, ColumnDef column)
	{
		return null;
	}
}
