/*
 * Wraps a data file or query as a record source that can reposition on a record, switch its data
 * source, copy field values from another source, take in a remote operation result and search
 * records by a column value. Column definitions sit in the insertion-ordered fields map, and
 * setValues loads a fetched row into the current record. Each column may hold a KeySearch that
 * searchRecord creates, continues or releases. Client/server mode hands reads and searches to the
 * connection handle. Local mode builds a query through the connection's DB access, runs it and
 * fetches rows into the search.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDHFException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteResult;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.utils.StringHelper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties {
	/**
	 * Message keys used by index. WDMSG.getMessage builds error texts from them. Entry 37 splits
	 * field-name lists, entry 0 starts the search condition, 23 joins conditions and 24 comes
	 * before the cursor order clause.
	 */
	private static final String[] messages;

	/**
	 * Collection des champs
	 */
	protected LinkedHashMap fields = new LinkedHashMap();

	/**
	 * Passed with this source to hasDescriptor when descriptorExists first runs.
	 */
	protected ColumnDef keyField = null;

	/**
	 * Given to each new KeySearch and to release when a pending search is dropped.
	 */
	protected int position = 0;

	protected boolean locked = false;

	protected boolean active = true;

	/**
	 * When null, local seekPosition reports an error and returns false.
	 */
	protected Object[] values = null;

	/**
	 * Replaced only by applyResult, for file results that carry values.
	 */
	protected Object[] values2 = null;

	/**
	 * When present, searchRecord may append its order clause and sets the column's cursor flag.
	 */
	protected Cursor2 currentCursor = null;

	/**
	 * After a successful local reload, any search pending on this field is reset.
	 */
	protected ColumnDef defaultField = null;

	/**
	 * existence en base du descripteur
	 */
	protected Boolean descriptor = null;

	protected boolean exclusive = false;

	/**
	 * Saved and restored around changeDataSource.
	 */
	protected byte mode = 0;

	/**
	 * Passed to the connection's readPosition.
	 */
	long handle;

	/**
	 * When false, searchRecord passes a limit of -1 and marks the new search complete after the
	 * first fetch.
	 */
	protected boolean enabled;

	/**
	 * En client/serveur la lecture passe par la connexion ; en local seule la position 0
	 * (l'enregistrement en cours) est acceptée.
	 */
	public boolean seekPosition(long command, long parent) {
		// Starts false; in client/server mode a caught WDHFException leaves it false and reaches
		// the final return.
		boolean result;
		if (isClientServer()) {
			result = false;
			try {
				// The parent value is narrowed to int for the remote call.
				result = getConnectionHandle().readPosition(handle, command, (int) parent);
				if (result) {
					return result;
				}
				// After a failed read, HFErrorChecker examines the connection before false is
				// returned.
				HFErrorChecker.check(getConnectionHandle());
				return result;
			} catch (WDHFException e) {
				WDErreurManager.handleHFException(e);
			} catch (WDMessageException e) {
				WDErreurManager.handleMessageException(e);
				return result;
			}
		} else if (command != 0L) {
			// Locally any non-zero command is refused; for example command 3 sets an error message
			// naming 3 and returns false.
			setErrorMessage(WDMSG.getMessage(messages[12], String.valueOf(command)));
			result = false;
		} else {
			// Exclusive mode only records a message; the reload still goes ahead.
			if (exclusive) {
				setErrorMessage(WDMSG.getMessage(messages[14], getLogicalName()));
			}
			if (values == null) {
				setErrorMessage(WDMSG.getMessage(messages[13], getLogicalName()));
				return false;
			}
			result = reloadCurrentRecord();
			if (result) {
				if (defaultField == null) {
					return result;
				}
				if (defaultField.getCurrentSearch() == null) {
					return result;
				}
				// A successful reload resets the default field's pending search, so a later
				// continuation does not resume it.
				defaultField.getCurrentSearch().reset();
			}
		}
		return result;
	}

	public boolean changeDataSource(WDObjet destination) {
		boolean result = false;
		// A null destination is handled like an empty name.
		String name = "";
		if (destination != null) {
			name = destination.getString();
		}
		if (!name.equals("")) {
			// la création automatique des fichiers de données est suspendue pendant le changement
			byte savedMode = this.mode;
			// The creation setting is captured so the finally block can put it back even when the
			// switch throws.
			boolean creationAutoFichierDonnees = WDProjet.getInstance().isCreationAutoFichierDonnees();
			WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
			try {
				boolean clientServer = isClientServer();
				HFConnectionHandle connection;
				try {
					connection = getConnectionHandle();
					result = false;
				} catch (WDException e) {
					if (clientServer) {
						throw e;
					}
					connection = null;
					result = true;
				}
				if (connection != null) {
					// The connection switches by identifier, and its answer becomes the result.
					result = connection.changeSource(getIdentifier(), name);
				}
			} catch (WDHFException e) {
				WDErreurManager.handleHFException(e);
			} catch (WDMessageException e) {
				WDErreurManager.handleMessageException(e);
			} finally {
				// Runs on every exit from the try, so mode and the project setting are always
				// restored.
				this.mode = savedMode;
				WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(creationAutoFichierDonnees);
			}
			// A failed switch lets HFErrorChecker examine the connection, then returns false
			// before any lookup.
			if (!result) {
				HFErrorChecker.check(getConnectionHandle());
				return result;
			}
		} else {
			result = false;
		}
		HyperFileQuery dataSource;
		try {
			if (name.equals("")) {
				// An empty name restores the default source instead of looking one up.
				return restoreDefaultSource(true, "");
			}
			// If no source has this name, the earlier result is returned.
			dataSource = findDataSource(name);
			if (dataSource == null) {
				return result;
			}
		} catch (WDException e) {
			WDErreurManager.reportErrorWithDetail(e.getMessage(), e.getMessageDetail(), WDMSG.getMessage(messages[30]));
			return result;
		}
		try {
			// A WDSourceDonnees destination is pointed at the found source; any other destination
			// simply yields true.
			if (destination instanceof WDSourceDonnees) {
				((WDSourceDonnees) destination).setValeur(dataSource);
				return true;
			}
			return true;
		} catch (WDException e) {
			// A failure in setValeur is reported but still returns true.
			result = true;
			WDErreurManager.reportErrorWithDetail(e.getMessage(), e.getMessageDetail(), WDMSG.getMessage(messages[30]));
			return result;
		}
	}

	public final boolean descriptorExists(WDHF_Connexion connexion) {
		// Computed once and cached in descriptor, so later calls ignore their connexion argument.
		if (this.descriptor == null) {
			Boolean exists;
			// Without a description no database call is made and false is cached.
			if (hasDescription()) {
				exists = new Boolean(connexion.getDBAccess().hasDescriptor(this, keyField));
			} else {
				exists = Boolean.FALSE;
			}
			this.descriptor = exists;
		}
		return this.descriptor;
	}

	/**
	 * Copie les différents champs d'un enregistrement dans les champs de l'enregistrement en cours.
	 * 
	 * @param sourceFile
	 *            la source des valeurs
	 * @param targetNames
	 *            les champs à remplir (null : champs de même nom, "" : tous les champs)
	 * @param sourceNames
	 *            les champs sources correspondants
	 * @param options
	 *            options de copie
	 * @return true si au moins un champ a été copié
	 */
	public boolean copyFields(HyperFileQuery sourceFile, String targetNames, String sourceNames, int options) {
		// 0x800 : les identifiants automatiques sont aussi copiés
		boolean copyAutoIds = (options & 0x800) == 2048;
		// 0x20 : les champs sans correspondance reprennent leur valeur par défaut
		boolean resetMissing = (options & 0x20) == 32;
		boolean copied;
		// Null targetNames pairs fields by name. Otherwise an explicit list is trimmed,
		// lower-cased and normalized before each field is looked up.
		if (targetNames == null) {
			ArrayList missing = new ArrayList<>();
			copied = false;
			for (ColumnDef target : (Collection<ColumnDef>) fields.values()) {
				ColumnDef source = (ColumnDef) sourceFile.getElement(target.getName());
				if (source != null) {
					// In name mode, auto-id targets are skipped silently unless 0x800 is set, and
					// composite-key targets are never assigned.
					if (target.isAutoId() && !copyAutoIds) {
						continue;
					}
					if (!target.isCompositeKey()) {
						WDObjet valeur = source.getValeur();
						// A null value is replaced by an empty WDEntier for numeric targets and an
						// empty WDChaine otherwise when this source does not support nulls.
						if (valeur.isValeurNull() && !isNullSupported()) {
							if (target.isNumeric()) {
								valeur = new WDEntier();
							} else {
								valeur = new WDChaine();
							}
						}
						target.setValeur(valeur);
						copied = true;
					}
					continue;
				}
				// Targets without a same-named source are collected and reset after the loop.
				if (resetMissing) {
					missing.add(target);
				}
			}
			// When nothing was copied, an error is reported and false is returned.
			if (!copied) {
				WDErreurManager.reportError(WDMSG.getMessage(messages[34], WDMSG.getMessage(messages[33])) + "\n"
						+ WDMSG.getMessage(messages[32], getLogicalName(), sourceFile.getLogicalName()));
			}
			if (resetMissing) {
				for (ColumnDef target : (ArrayList<ColumnDef>) missing) {
					target.setValeur(target.getDefaultValue().toString());
				}
			}
		} else {
			ArrayList sourceFields = null;
			ArrayList targetFields;
			if (targetNames.equals("")) {
				targetFields = new ArrayList<>(fields.values());
			} else {
				String[] names = StringHelper.split(targetNames, messages[37]);
				targetFields = new ArrayList<>(names.length);
				for (int i = 0; i < names.length; i++) {
					targetFields.add(getField(StringHelper.normalizeName(names[i].trim().toLowerCase())));
				}
			}
			if (sourceNames != null) {
				if (sourceNames.equals("")) {
					// An empty sourceNames puts the source file's own fields in place of the
					// target list and leaves sourceFields null, so sources are then found by name.
					targetFields = new ArrayList<>(sourceFile.getFieldMap().values());
					sourceFields = null;
				} else {
					String[] names = StringHelper.split(sourceNames, messages[37]);
					sourceFields = new ArrayList<>(names.length);
					for (int i = 0; i < names.length; i++) {
						sourceFields.add(sourceFile.getField(StringHelper.normalizeName(names[i].trim().toLowerCase())));
					}
				}
				// Explicit lists must pair one to one; for example 3 targets against 2 sources
				// reports both counts and returns false before any copy.
				if (sourceFields != null && targetFields.size() != sourceFields.size()) {
					WDErreurManager.reportError(WDMSG.getMessage(messages[34], WDMSG.getMessage(messages[33])) + "\n"
							+ WDMSG.getMessage(messages[35], String.valueOf(targetFields.size()), String.valueOf(sourceFields.size())));
					return false;
				}
			}
			copied = false;
			for (int i = 0; i < targetFields.size(); i++) {
				ColumnDef target = (ColumnDef) targetFields.get(i);
				// In list mode an auto-id or composite-key target is only reported; the copy is
				// still attempted.
				if (target.isAutoId() && !copyAutoIds) {
					WDErreurManager.reportError(WDMSG.getMessage(messages[34], WDMSG.getMessage(messages[33])) + "\n"
							+ WDMSG.getMessage(messages[36], getLogicalName(), target.getName()));
				}
				if (target.isCompositeKey()) {
					WDErreurManager.reportError(WDMSG.getMessage(messages[34], WDMSG.getMessage(messages[33])) + "\n"
							+ WDMSG.getMessage(messages[38], target.getName()));
				}
				ColumnDef source;
				// Without a source list the source is matched by the target's name, otherwise by
				// the same index.
				if (sourceFields == null) {
					source = (ColumnDef) sourceFile.getElement(target.getName());
				} else {
					source = (ColumnDef) sourceFields.get(i);
				}
				if (source != null) {
					WDObjet valeur = source.getValeur();
					if (valeur.isValeurNull() && !isNullSupported()) {
						if (target.isNumeric()) {
							valeur = new WDEntier();
						} else {
							valeur = new WDChaine();
						}
					}
					target.setValeur(valeur);
					copied = true;
				} else if (resetMissing) {
					target.setValeur(target.getDefaultValue().toString());
				}
			}
			if (!copied) {
				WDErreurManager.reportError(WDMSG.getMessage(messages[34], WDMSG.getMessage(messages[33])) + "\n"
						+ WDMSG.getMessage(messages[32], getLogicalName(), sourceFile.getLogicalName()));
			}
			if (resetMissing) {
				// Fields outside the target list are also reset to their defaults.
				for (ColumnDef target : (Collection<ColumnDef>) fields.values()) {
					if (targetFields != null && targetFields.contains(target)) {
						continue;
					}
					target.setValeur(target.getDefaultValue().toString());
				}
			}
		}
		return copied;
	}

	public boolean applyResult(RemoteResult result, boolean isFile) {
		// A null result leaves locked, active and values2 unchanged and returns false.
		boolean success = false;
		if (result != null) {
			success = result.isSuccess();
			locked = result.isLocked();
			active = result.isActive();
			if (isFile && result.getValues() != null) {
				values2 = result.getValues();
			}
		}
		return success;
	}

	/**
	 * Recherche un enregistrement sur la valeur d'un champ.
	 * 
	 * @param column
	 *            le champ de recherche
	 * @param fieldValue
	 *            la valeur recherchée
	 * @param forward
	 *            sens de parcours
	 * @param currVal
	 *            transmis lors de l'affectation des valeurs lues
	 * @param flags
	 *            options de recherche
	 * @return true ou false.
	 */
	public boolean searchRecord(ColumnDef column, WDObjet fieldValue, boolean forward, boolean currVal, long flags) {
		boolean generic;
		// Bit 0x1000 clear means a generic search, and set means an exact match.
		if ((0x1000L & flags) != 4096L) {
			generic = true;
		} else {
			generic = false;
		}
		boolean extraOption;
		// Bit 0x200000 is stored in the new KeySearch and removed before a value-less read.
		if ((0x200000L & flags) == 2097152L) {
			extraOption = true;
		} else {
			extraOption = false;
		}
		WDObjet searchValue;
		if (column != null) {
			if (column.isCompositeKey()) {
				searchValue = toCompositeKeyValue(column, fieldValue);
			} else {
				searchValue = fieldValue;
			}
		} else {
			searchValue = fieldValue;
		}
		// une recherche à l'identique sur une valeur vide se fait sans valeur
		if (!generic && searchValue.opEgal("")) {
			// Both bits are subtracted before delegating; for example flags 0x201000 becomes
			// 0x1000 after the first subtraction, then 0.
			return readWithoutValue(column, forward, currVal, (extraOption ? flags - 2097152L : flags) - 4096L);
		}
		// Every step below needs a column.
		if (column == null) {
			return false;
		}
		if (isClientServer()) {
			return remoteSearch(column, searchValue, forward, currVal, (int) flags);
		}
		// The converted value is compared with a pending search and becomes the value in the
		// query.
		Object value = column.convertValue(searchValue);
		// 0x2000 : poursuite de la recherche en cours
		boolean continueSearch = (0x2000L & flags) == 8192L;
		// 0x4000 : tri selon le curseur en cours
		boolean useCursorOrder = (0x4000L & flags) == 16384L;
		KeySearch search = column.getCurrentSearch();
		if (search != null) {
			// A pending search is reused only if its value matches ignoring case, it is valid, its
			// generic mode is the same, and the direction is either its own or the search is
			// bidirectional. A reverse step calls previous. If any check fails, a new query is
			// built.
			if (continueSearch) {
				if (search.getValue().equalsIgnoreCase(value.toString()) && search.isValid() && search.isGeneric() == generic) {
					if (forward == search.isForward() || search.isBidirectional()) {
						Object[] row;
						if (forward == search.isForward()) {
							row = search.next(this);
						} else {
							row = search.previous(this);
						}
						if (row != null) {
							setValues(row, currVal);
							return true;
						}
						// A matching search with no further row ends the call with false.
						return false;
					}
				}
			} else {
				// Without 0x2000 the old search is released at the current position and detached
				// before a new one starts.
				search.release(position);
				column.setCurrentSearch((KeySearch) null);
			}
		}
		WDHF_Connexion connexion = getConnexion("", true, true);
		if (connexion == null) {
			return false;
		}
		String tableName = connexion.getDBAccess().getTableName(this);
		String columns = buildColumnList(column, forward);
		StringBuffer buffer = new StringBuffer(messages[0]);
		// A composite value starting with the marker becomes a composite condition; otherwise the
		// first component column is used. Generic searches pass 1 and exact ones 2 to the
		// builders, and a condition built with 4 follows messages[23].
		if (column.isCompositeKey()) {
			if (value.toString().startsWith(String.valueOf(COMPOSITE_KEY_MARKER))) {
				if (generic) {
					buffer.append("(").append(buildCompositeCondition(value.toString(), 1, forward, true, null)).append(")");
				} else {
					buffer.append("(").append(buildCompositeCondition(value.toString(), 2, forward, true, null)).append(")");
				}
				Object[] bounds = null;
				if (bounds != null) {
					ColumnDef first = (ColumnDef) getElement((String) bounds[0]);
					buffer.append(messages[23]).append(buildCondition(first, bounds[1], 4, forward, true, false));
				}
			} else {
				ColumnDef first = (ColumnDef) getElement(column.getFirstComponentName());
				if (generic) {
					buffer.append(buildCondition(first, value, 1, forward, true, false));
				} else {
					buffer.append(buildCondition(first, value, 2, forward, true, false));
				}
				buffer.append(messages[23]).append(buildCondition(first, value, 4, forward, true, false));
			}
		} else {
			if (generic) {
				buffer.append(buildCondition(column, value, 1, forward, true, false));
			} else {
				buffer.append(buildCondition(column, value, 2, forward, true, false));
			}
			buffer.append(messages[23]).append(buildCondition(column, value, 4, forward, true, false));
		}
		buffer.append(")");
		// The cursor order is appended when the cursor is in use on this column or 0x4000 is set;
		// a cursor on a different column clears the column's cursor flag.
		if (this.currentCursor != null && ((isCursorInUse() && column.getName().equals(this.currentCursor.getName())) || useCursorOrder)) {
			column.setUsingCursor(true);
			buffer.append(messages[24]).append(this.currentCursor.getOrderClause());
		} else if (this.currentCursor != null && !column.getName().equals(this.currentCursor.getName())) {
			column.setUsingCursor(false);
		}
		Object[] keyComponents = getKeyComponents(column);
		String order = keyComponents != null ? buildOrderClause(keyComponents, forward) : "";
		// The fetch size of the new search caps the query, unless enabled is false, in which case
		// -1 is passed.
		KeySearch newSearch = new KeySearch(column, position, value.toString(), generic, extraOption);
		int fetchSize = newSearch.getFetchSize();
		int limit = !enabled ? -1 : fetchSize;
		// Attached before the query runs, so a later call with 0x2000 can continue it.
		column.setCurrentSearch(newSearch);
		newSearch.setForward(forward);
		String query = connexion.getDBAccess().buildQuery(tableName, columns, buffer.toString(), order, limit);
		if (!executeQuery(query, connexion, true)) {
			return false;
		}
		int expected = newSearch.getFetchSize();
		int fetched = connexion.getDBAccess().fetchResults(this, newSearch);
		// Fetching zero or fewer rows, when fewer were expected, fails the search. A -1 count also
		// releases the query, and locked and active return to false and true.
		if (fetched < expected && fetched <= 0) {
			if (fetched == -1) {
				releaseQuery(connexion, "");
			}
			locked = false;
			active = true;
			return false;
		}
		// With enabled false the search is marked complete, which matches the -1 limit above.
		newSearch.setComplete(!enabled);
		// The first row comes from the search itself, and setValues loads it into the current
		// record.
		Object[] row = newSearch.next(this);
		if (row == null) {
			return false;
		}
		setValues(row, currVal);
		return true;
	}
}
