/*
 * Builds and runs filters and lookups on a data source in one of two ways: through the live
 * session, addressed by the native handle and field ids, when isActive() is true, or otherwise by
 * assembling query text that runs through the connection's DB access. The filtering methods
 * (formatValue, formatValues, buildCondition) store their outcome in currentCursor and set cached,
 * and insertRecord and generateKey later read that cursor's condition back. getConnexion resolves
 * the connection, and unless append mode is on or reading is disabled it first requires readRecord
 * to succeed. Session calls that throw IllegalArgumentException register the column for the handle
 * and are retried once.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class HyperFileQuery
  extends WDDataAccess
  implements DataSourceElement, DataSourceProperties
{
	/**
	 * Indexed text fragments that the methods splice into query text or pass to message
	 * formatting; each is used only by its index.
	 */
	private static final String[] messages;

	/**
	 * Shared fallback connection, returned by getConnexion when no connection name is set or when
	 * a named lookup fails.
	 */
	private static WDHF_Connexion connexion;

	/**
	 * Name looked up in the current HFContext; the empty string means the static fallback
	 * connection is used.
	 */
	protected String connectionName = "";

	/**
	 * Columns keyed by their lower-cased, normalized name, which is the form getNamedItem looks
	 * up; insertion order is kept.
	 */
	protected LinkedHashMap fields = new LinkedHashMap();

	/**
	 * Last filter built by formatValue, formatValues or buildCondition; it stays null until one of
	 * them succeeds.
	 */
	protected QueryCursor currentCursor = null;

	protected boolean cached = false;

	/**
	 * Results keyed by Integer id, read only through getItemById, which returns null while this
	 * map is null.
	 */
	protected HashMap cache = null;

	/**
	 * When true, getConnexion skips the readRecord check.
	 */
	protected boolean appendMode = false;

	/**
	 * Native handle passed to every session call in active mode and to column registration.
	 */
	long handle;

	/**
	 * Insertion d'un enregistrement.
	 * 
	 * @param field
	 *                Champ utiliser pour l'insertion
	 * @param value
	 *                Valeurs des champs liés
	 * @param withFields
	 *                Le champ est il lié à d'autre ? Si inclure la valeur de ce champ.
	 * @param keyValue
	 *                Valeur de condition sur le champ, ou null.
	 * @return Entier renvoyé par la requête, -1 en cas d'échec.
	 */
	public int insertRecord( ColumnDef field, Object[] value, boolean withFields, Object keyValue )
	{
		// Stays -1 unless the query runs and yields an integer.
		int result = -1;
		// Obtention de l'IHF accès.
		WDHF_Connexion session = getConnexion("", true, true);
		if (session == null)
		{
			result = -1;
		}
		else
		{
			StringBuffer sql = new StringBuffer(messages[27]);
			// Récupération des information
			sql.append(field.getSqlName(true, session.getDBAccess())).append(messages[28]);
			sql.append(getFormattedValue(null, withFields));
			// Ajout des champs liés.
			Object[] links = getLinkedFields(field);
			// The key condition and the current filter are appended only when the column has
			// linked fields; with no links, keyValue and the current filter are ignored.
			if ((links != null) && (links.length > 0))
			{
				sql.append(formatCallList(links, !withFields, value));
				// Now handle the link operand.
				if (keyValue != null)
				{
					sql.append(messages[24]);
					sql.append(formatCondition(field, keyValue, 2, true, true, false));
				}
				// Ajout du filtre en cours.
				if (isConnected() && field.appliesCurrentFilter())
				{
					// The current filter's condition is joined with the same fragment that
					// precedes the keyValue condition.
					sql.append(messages[24]).append(currentCursor.getCondition());
				}
			}
			// Exécution de la requête.
			if (session.getDBAccess().execute(sql.toString(), true))
			{
				// Récupération du résultat de la requête.
				Integer rst = session.getDBAccess().getIntResult(1, true);
				// A missing integer result is treated like a failed execution: the error is
				// reported and -1 is returned.
				if (rst == null)
				{
					reportConnectionError(session, "");
				}
				else
				{
					result = rst.intValue();
				}
			}
			else
			{
				reportConnectionError(session, "");
			}
		}
		return result;
	}

	/**
	 * In active mode asks the session for an automatic key by handle and tracking type; otherwise
	 * builds a query whose condition comes from keyValue or, when incremental, from the current
	 * filter, and reads one integer back. Returns -1 on any failure.
	 */
	public long generateKey( int typeTracking, String keyValue, ColumnDef field, boolean incremental )
	{
		long result = -1;
		if (isActive())
		{
			try
			{
				result = getSession().getAutoKey(handle, typeTracking);
				// A -1 from the session also closes the session's cursor.
				if (result == -1)
				{
					CursorCloser.close(getSession());
				}
			}
			catch (WDException e)
			{
				// After either catch, result keeps the -1 it started with.
				WDErreurManager.rethrowOrShow(e);
			}
			catch (WDMessageException e)
			{
				WDErreurManager.reportWDException(e);
			}
		}
		else
		{
			// Obtention de l'IHF accès.
			WDHF_Connexion session = getConnexion("", true, true);
			if (session == null)
			{
				result = -1;
			}
			else
			{
				// Premier argument
				String primeOperand = messages[4];
				// Second argument
				String typeArgument = getFormattedValue(field, true); //$NON-NLS-1$
				// Champ de condition
				String condition = ""; //$NON-NLS-1$
				// keyValue must be non-null. A non-empty keyValue with a column takes precedence;
				// only otherwise is the current filter used. Example: keyValue "" with incremental
				// true and cursor condition "X" gives messages[3] + "X".
				if (!keyValue.equals("") && (field != null)) //$NON-NLS-1$
				{
					condition = messages[3] + formatCondition(field, keyValue, 2, true, true, false);
				}
				else if (incremental && isConnected())
				{
					// An empty cursor condition leaves the condition empty, so the query has no
					// filter.
					if (!currentCursor.getCondition().equals("")) //$NON-NLS-1$
					{
						condition = messages[3] + currentCursor.getCondition();
					}
				}
				// Constitution de la requête.
				String sql = session.getDBAccess().buildQuery(primeOperand, typeArgument, condition, "", -1); //$NON-NLS-1$
				// Exécution de la requête.
				if (session.getDBAccess().execute(sql, true))
				{
					// Récupération du résultat de la requête.
					Integer rst = session.getDBAccess().getIntResult(1, true);
					if (rst == null)
					{
						reportConnectionError(session, "");
						result = -1;
					}
					else
					{
						result = rst.intValue();
					}
				}
				else
				{
					reportConnectionError(session, "");
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Obtention des valeurs associées à une clé.
	 * 
	 * @param field
	 *                Champ de la clé
	 * @param fetched
	 *                Valeurs a obtenir.
	 * @return Valeur de la clé.
	 */
	public WDChaine fetchValues( ColumnDef field, String[] fetched )
	{
		WDChaine result;
		if (isActive())
		{
			try
			{
				long fieldHF = field.getFieldId();
				try
				{
					// The session throws IllegalArgumentException when the column is not yet
					// registered for this handle; it is registered and the call retried once, and
					// a second IllegalArgumentException is not caught here.
					result = getSession().buildKeyValue(handle, fieldHF, fetched);
				}
				catch (IllegalArgumentException e)
				{
					field.register(getSession(), handle);
					result = getSession().buildKeyValue(handle, fieldHF, fetched);
				}
			}
			catch (WDException e)
			{
				WDErreurManager.rethrowOrShow(e);
				result = null;
			}
			catch (WDMessageException e)
			{
				WDErreurManager.reportWDException(e);
				result = null;
			}
			// Any null outcome closes the cursor, and an empty WDChaine is returned instead, so
			// this path never returns null.
			if (result == null)
			{
				CursorCloser.close(getSession());
				result = new WDChaine();
			}
		}
		else
		{
			// Without a session, the value is a list string: LIST_MARKER, then name
			// VALUE_SEPARATOR value pairs separated by ITEM_SEPARATOR.
			StringBuffer sql = new StringBuffer(String.valueOf(DataSourceProperties.LIST_MARKER));
			// Extra values and extra components are both dropped: with 3 components and 2 values,
			// only two pairs are written.
			int count = Math.min(fetched.length, field.getComponentCount());
			Iterator itKeys = field.getComponentNames();
			for (int i = 0; i < count; i++)
			{
				if (i > 0)
				{
					sql.append(ITEM_SEPARATOR);
				}
				ColumnDef field2 = (ColumnDef) getNamedItem((String) itKeys.next());
				fetched[i] = fetched[i].replaceAll(String.valueOf('\0'), field2.getMinValue().toString());
				fetched[i] = fetched[i].replaceAll(String.valueOf('\uffff'), field2.getMaxValue().toString());
				sql.append(field2.getSqlName(false, null)).append(VALUE_SEPARATOR).append(fetched[i]);
			}
			result = new WDChaine(sql.toString());
		}
		return result;
	}

	/**
	 * The parameter connectionName shadows the field of the same name. With useDefault, an empty
	 * argument connects only when the connection is not already active, while a non-empty one
	 * always calls connecte with that name; a null from the connect step yields null.
	 */
	public WDHF_Connexion getConnexion( String connectionName, boolean useDefault, boolean enableRead)
	{
		WDHF_Connexion result = null;
		// Short-circuiting means readRecord runs only when reading is enabled and append mode is
		// off; if it fails, null is returned.
		if (!enableRead || appendMode || readRecord(null, 3))
		{
			if (!this.connectionName.equals(""))
			{
				result = HFContext.getCurrentContext().getConnection(this.connectionName);
				if (result != null)
				{
					if (useDefault)
					{
						if (connectionName.equals(""))
						{
							if (!result.isConnexionActive() && !result.connecte(true, null))
							{
								result = null;
							}
						}
						else if (!result.connecte(true, connectionName))
						{
							result = null;
						}
					}
				}
				else
				{
					// An unknown connection name raises an error; if throwError returns, the
					// shared fallback connection is used.
					WDErreurManager.throwError(WDMSG.formatMessage(messages[11], this.connectionName));
					result = connexion;
				}
			}
			else
			{
				result = connexion;
			}
		}
		return result;
	}

	public final HFCallResult getItemById( Integer key )
	{
		return (cache == null) ? null : (HFCallResult) cache.get(key);
	}

	/**
	 * Obtention d'un champ associé à cet accès aux données.
	 *
	 * @param name
	 *                Nom du champ
	 * @return Champ associé, ou null s'il n'existe pas.
	 */
	@Override
	@SuppressWarnings("unchecked") //$NON-NLS-1$
	public <T extends Entity> T getNamedItem( String name )
	{
		// The name must be non-null; lower-casing before normalizing makes lookups
		// case-insensitive against the keys in fields.
		name = StringUtils.normalize(name.toLowerCase());
		return (T) fields.get(name);
	}

	/**
	 * Formatage d'une valeur.
	 * 
	 * @param column
	 *                Colonne support
	 * @param operator
	 *                Opérateur
	 * @param value
	 *                Valeur à formater
	 * @return Valeur formaté.
	 */
	public String formatValue( ColumnDef column, int operator, WDObjet value )
	{
		// For composite columns, convertSerie turns a prefix string into a list value.
		if ((column != null) && column.isComposite())
		{
			// On convertit les chaine Préfixe en liste.
			value = convertSerie(column, value);
		}
		// Binary memo values on a composite column in active mode go straight to the session:
		// operator 1 filters by exact value, operator 2 by prefix, and any other operator falls
		// back to formatValues with the value's string.
		if (column.isComposite() && value.isMemoBinaire() && isActive())
		{
			String result;
			try
			{
				long fieldHF = column.getFieldId();
				try
				{
					if (operator == 1)
					{
						result = getSession().filterBinaryExact(handle, fieldHF, value.getDonneeBinaire());
					}
					else if (operator == 2)
					{
						result = getSession().filterBinaryPrefix(handle, fieldHF, value.getDonneeBinaire());
					}
					else
					{
						return formatValues(column, operator, new String[] { value.getString() });
					}
				}
				catch (IllegalArgumentException e)
				{
					column.register(getSession(), handle);
					if (operator == 1)
					{
						result = getSession().filterBinaryExact(handle, fieldHF, value.getDonneeBinaire());
					}
					else if (operator == 2)
					{
						result = getSession().filterBinaryPrefix(handle, fieldHF, value.getDonneeBinaire());
					}
					else
					{
						// On the retry path, other operators give null, which closes the cursor
						// below.
						result = null;
					}
				}
			}
			catch (WDException e)
			{
				WDErreurManager.rethrowOrShow(e);
				result = null;
			}
			catch (WDMessageException e)
			{
				WDErreurManager.reportWDException(e);
				result = null;
			}
			// On success the cursor keeps only the session's result; a null or empty result closes
			// the cursor instead.
			if ((result == null) || result.equals("")) //$NON-NLS-1$
			{
				CursorCloser.close(getSession());
			}
			else
			{
				currentCursor = new QueryCursor("", "", result, null, null); //$NON-NLS-1$ //$NON-NLS-2$
				cached = true;
			}
			return result;
		}
		else
		{
			String valueString = value.getString();
			// A string starting with LIST_MARKER is split by parseValues, so each element becomes
			// one component value.
			if (valueString.startsWith(String.valueOf(DataSourceProperties.LIST_MARKER)))
			{
				String[] values = parseValues(valueString);
				return formatValues(column, operator, values);
			}
			return formatValues(column, operator, new String[] { value.getString() });
		}
	}

	/**
	 * Builds a parenthesized condition from the values, then either applies it through the session
	 * or records it in the cursor; returns the session's result or, without a session, the column
	 * name. value must hold at least one element.
	 */
	public String formatValues( ColumnDef column, int operator, String[] value )
	{
		String result;
		StringBuffer sql = new StringBuffer("("); //$NON-NLS-1$
		// On contruit la chaine de la clé :
		if (column.isComposite())
		{
			// Ensemble des champ de la clé.
			int count = Math.min(value.length, column.getComponentCount());
			Iterator itKeys = column.getComponentNames();
			// Only min(values, components) operands are written, joined by messages[24].
			for (int i = 0; i < count; i++)
			{
				if (i > 0)
				{
					sql.append(messages[24]);
				}
				ColumnDef field2 = (ColumnDef) getNamedItem((String) itKeys.next());
				sql.append(formatOperand(field2, value[i], operator, true, false));
			}
		}
		else
		{
			sql.append(formatOperand(column, value[0], operator, true, false));
		}
		if (isActive())
		{
			try
			{
				long fieldHF = column.getFieldId();
				try
				{
					// Operator 1 uses an exact key filter and operator 2 a prefix filter, both on
					// the raw values; any other operator sends the condition text.
					if (operator == 1)
					{
						result = getSession().filterKeyExact(handle, fieldHF, value);
					}
					else if (operator == 2)
					{

						result = getSession().filterKeyPrefix(handle, fieldHF, value);
					}
					else
					{
						result = getSession().filterCondition(handle, sql.append(")").toString()); //$NON-NLS-1$
					}
				}
				catch (IllegalArgumentException e)
				{
					column.register(getSession(), handle);
					if (operator == 1)
					{
						result = getSession().filterKeyExact(handle, fieldHF, value);
					}
					else if (operator == 2)
					{

						result = getSession().filterKeyPrefix(handle, fieldHF, value);
					}
					else
					{
						// The closing parenthesis was already appended before the first attempt,
						// so the buffer is reused as is.
						result = getSession().filterCondition(handle, sql.toString());
					}
				}
			}
			catch (WDException e)
			{
				WDErreurManager.rethrowOrShow(e);
				result = null;
			}
			catch (WDMessageException e)
			{
				WDErreurManager.reportWDException(e);
				result = null;
			}
			if ((result == null) || result.equals("")) //$NON-NLS-1$
			{
				CursorCloser.close(getSession());
			}
			else
			{
				currentCursor = new QueryCursor("", "", result, null, null); //$NON-NLS-1$ //$NON-NLS-2$
				cached = true;
			}
		}
		else
		{
			// Without a session, the cursor keeps the full condition text with the column name.
			currentCursor = new QueryCursor(sql.append(")").toString(), "", column.getName(), null, null); //$NON-NLS-1$ //$NON-NLS-2$
			cached = true;
			result = column.getName();
		}
		return result;
	}

	/**
	 * Combines a key filter on column (one operand, or two operands forming a pair of bounds) with
	 * a free criteria expression, and returns the name of the column chosen to browse, or "" on
	 * failure. In active mode the session does the work; otherwise the condition is built as text,
	 * checked by running a query, and an index column is picked.
	 */
	public String buildCondition( ColumnDef column, WDObjet filterA, WDObjet filterB, String criteria )
	{
		// Opérandes de la requête
		WDObjet operandA, operandB;
		// Obtention des opérandes.
		if ((column != null) && column.isComposite())
		{
			operandA = convertSerie(column, filterA);
			operandB = convertSerie(column, filterB);
		}
		else
		{
			operandA = filterA;
			operandB = filterB;
		}
		String result;
		if (isActive())
		{
			// Construction de la seconde valeur si elle n'est pas renseignée.
			if ((operandB == null) || operandB.isValeurNull())
			{
				// A missing second operand repeats the first, so combineValues gets the same value
				// for both bounds.
				operandB = operandA;
			}
			// Obtention de la première requête.
			result = null;
			try
			{
				if (column != null)
				{
					try
					{
						result = combineValues(column, operandA, operandB, criteria);
					}
					catch (IllegalArgumentException e)
					{
						column.register(getSession(), handle);
						result = combineValues(column, operandA, operandB, criteria);
					}
				}
				else
				{
					// Without a column, only the criteria expression is applied.
					result = getSession().filterCondition(handle, criteria);
				}
				if ((result != null) && !result.equals("")) //$NON-NLS-1$
				{
					// Validation de la requette.
					((ColumnDef) getNamedItem(result)).setSelected(true);
					// Opérande.
					String opA = "", opB = ""; //$NON-NLS-1$ //$NON-NLS-2$
					// Première opérande.
					if ((operandA != null) && !operandA.isValeurNull())
					{
						opA = operandA.getString();
					}
					// Secondé opérande.
					if ((operandB != null) && !operandB.isValeurNull())
					{
						opB = operandB.getString();
					}
					// Mettre à jour les paramètres pour les appels indirects.
					currentCursor = new QueryCursor("", criteria, result, opA, opB); //$NON-NLS-1$
					cached = true;
				}
			}
			catch (WDException e)
			{
				WDErreurManager.rethrowOrShow(e);
			}
			catch (WDMessageException e)
			{
				WDErreurManager.reportWDException(e);
			}
			if ((result == null) || result.equals("")) //$NON-NLS-1$
			{
				// Both catches leave result null, which closes the cursor here.
				CursorCloser.close(getSession());
			}
		}
		else
		{
			// indexColumn starts as the filtered column and is cleared when there is no first
			// operand.
			ColumnDef indexColumn = column;
			StringBuffer sql = new StringBuffer(""); //$NON-NLS-1$
			// Première opérande.
			if ((column != null) && (operandA != null) && !operandA.isValeurNull())
			{
				String opA = operandA.getString();
				sql.append("("); //$NON-NLS-1$
				if (!column.isComposite())
				{
					opA = StringUtils.replace(opA, String.valueOf('\0'), column.getMinValue().toString());
					opA = StringUtils.replace(opA, String.valueOf('\uffff'), column.getMaxValue().toString());
					if (column.isEncoded())
					{
						// Contenu de la colonne coder ?
						opA = column.encode(new WDChaine(opA)).toString();
					}
				}
				// Possibilité de recherche d'intervalle : deux opérandes.
				if ((operandB != null) && !operandB.isValeurNull())
				{
					String opB = operandB.getString();
					// Possibilité de liste dans le cas ou la première opérande est utilisée
					// comme liste de valeur de recherche.
					if (opA.startsWith(String.valueOf(LIST_MARKER)))
					{
						// With two operands, the first is formatted with code 16 and the second
						// with code 32, joined by messages[24]; an operand that starts with
						// LIST_MARKER is formatted as a list.
						sql.append(formatFieldListSimple(opA, 16, true, null));
					}
					else
					{
						sql.append(formatOperand(column, opA, 16, true, false));
					}
					sql.append(messages[24]);
					// Contenu de la colonne coder ?
					if (!column.isComposite())
					{
						opB = StringUtils.replace(opB, String.valueOf('\0'), column.getMinValue().toString());
						opB = StringUtils
						    .replace(opB, String.valueOf('\uffff'), column.getMaxValue().toString());
						if (column.isEncoded())
						{
							opB = column.encode(new WDChaine(opB)).toString();
						}
					}
					if (opB.startsWith(String.valueOf(LIST_MARKER)))
					{
						sql.append(formatFieldListSimple(opB, 32, true, null));
					}
					else
					{
						sql.append(formatOperand(column, opB, 32, true, false));
					}
				}
				else
				{
					if (opA.startsWith(String.valueOf(LIST_MARKER)))
					{
						// A single operand uses code 1, the code formatValues maps to an exact key
						// filter.
						sql.append(formatFieldListSimple(opA, 1, true, null));
					}
					else
					{
						sql.append(formatOperand(column, opA, 1, true, false));
					}
				}
				sql.append(")"); //$NON-NLS-1$
			}
			else
			{
				// Pas de filtre.
				indexColumn = null;
			}
			if (!criteria.equals("")) //$NON-NLS-1$
			{
				// Analyse de l'expression.
				LinkedList tmp = new LinkedList();
				// Compilation de l'expression.
				String expression = parseExpression(criteria, tmp);
				// parseExpression fills tmp with the column names the expression uses; an empty
				// compiled expression returns "" without touching the cursor.
				if (expression.equals("")) //$NON-NLS-1$
				{
					return "";
				}
				if (!sql.toString().equals("")) //$NON-NLS-1$
				{
					sql.append(messages[1]).append(expression).append(")"); //$NON-NLS-1$
				}
				else
				{
					sql.append("(").append(expression).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// Test des colonnes pour validation de leur existence.
				Iterator itCols = tmp.iterator();
				String nameCol;
				while (itCols.hasNext())
				{
					nameCol = (String) itCols.next();
					// Every referenced column must exist; the first unknown one sets an error
					// message and ends with "".
					if (getNamedItem(nameCol) == null)
					{
						setErrorMessage(WDMSG.formatMessage(messages[26], nameCol, getLabel()));
						return ""; //$NON-NLS-1$
					}
				}
				WDHF_Connexion session = getConnexion("", true, true);
				if (session == null)
				{
					return ""; //$NON-NLS-1$
				}
				String sqlA = session.getDBAccess().buildQuery(messages[22], getFormattedValue(null, true),
				    messages[3] + sql.toString(), "", 1); //$NON-NLS-1$
				// The combined condition is run once as a check; a failure only sets an error
				// message and processing continues.
				if (!session.getDBAccess().execute(sqlA, false))
				{
					setErrorMessage(WDMSG.getMessage(messages[39]));
				}
				// With no key column, a browse column is picked from the expression's columns: the
				// first unique one, otherwise the highest priority, with ties keeping the earlier
				// one. Example: a (1), b (3), c (unique) gives c; without c it gives b. An
				// internal column is replaced by getCurrent().
				if ((indexColumn == null) && !tmp.isEmpty())
				{
					// obtention d'une colonne de tri pour l'expression de colonne composée.
					ColumnDef field2 = (ColumnDef) getNamedItem((String) tmp.get(0));
					ColumnDef indexColumn2 = field2;
					Iterator itCols2 = tmp.iterator();
					while (itCols2.hasNext())
					{
						field2 = (ColumnDef) getNamedItem((String) itCols2.next());
						if (field2.isUnique())
						{
							indexColumn2 = field2;
							break;
						}
						else if (field2.getPriority() > indexColumn2.getPriority())
						{
							indexColumn2 = field2;
						}
					}
					if (indexColumn2.isInternal())
					{
						indexColumn = getCurrent();
					}
					else
					{
						indexColumn = indexColumn2;
					}
				}
				else if (indexColumn == null)
				{
					indexColumn = getCurrent();
				}
			}
			// Without an index column the method returns ""; otherwise the cursor stores the text,
			// criteria, column name and both operand strings.
			result = ""; //$NON-NLS-1$
			if (indexColumn != null)
			{
				// Première opérande.
				result = indexColumn.getName();
				indexColumn.setSelected(true);
				// Opérande.
				String opA = "", opB = ""; //$NON-NLS-1$ //$NON-NLS-2$
				// Première opérande.
				if ((operandA != null) && !operandA.isValeurNull())
				{
					opA = operandA.getString();
				}
				if ((operandB != null) && !operandB.isValeurNull())
				{
					opB = operandB.getString();
				}
				// Mettre à jour les paramètres pour les appels indirects.
				currentCursor = new QueryCursor(sql.toString(), criteria, result, opA, opB);
				cached = true;
			}
		}
		return result;
	}
}
