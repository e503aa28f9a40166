/*
 * Runs record operations on one cursor handle and turns each outcome into a boolean. When mode is
 * 2 the call goes out as a remote request and applyResult reads its result. Any other mode calls
 * the local HF session, retries once with a looked-up key if the cached position is rejected, then
 * refreshes the cached locked and active flags. Every fetch-style helper closes the session's
 * cursor when the operation fails, and returns success combined with the current locked flag.
 * closePending removes pending files and queries by name from the current HF context.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteRequest;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import java.util.ArrayList;
import java.util.Iterator;

public class HyperFileQuery extends WDDataAccess implements HFDataSource, HFCursor {
	/**
	 * Combined with the success flag in every return value, so a successful operation on an
	 * unlocked record still yields false.
	 */
	protected boolean locked = false;
	protected boolean active = true;
	/**
	 * The value 2 selects the remote request path in every helper. Any other value uses the local
	 * session.
	 */
	protected byte mode = 0;
	/**
	 * Cursor handle passed to every session call. It is never assigned in the shown code.
	 */
	long handle;
	/**
	 * Names of files or queries that closePending looks up in the current HFContext. A matched
	 * entry is removed from the list once it has been closed.
	 */
	private ArrayList pending;
	protected HyperFileQuery parent;

	/**
	 * Searches a record on one column's value. Returns true only when the search
	 * succeeded and the handle reports a lock. In mode 2 the lock flag is not refreshed here, so
	 * its earlier value decides the result.
	 */
	private boolean searchRecord(ColumnDef columnDef, WDObjet wdObjet, boolean readLocked, boolean isInsert, int flags) {
		HFConnectionHandle sessionConnection = getSession();
		boolean saved = false;
		try {
			// Accès distant (RMI)
			if (mode == 2) {
				RemoteRequest remoteRequest;
				if (isInsert) {
					if (wdObjet.isMemoBinaire())
						remoteRequest = sessionConnection.insertBinary(readLocked, handle, columnDef.getFieldIndex(), wdObjet.getDonneeBinaire(), flags);
					else
						remoteRequest = sessionConnection.insertString(readLocked, handle, columnDef.getFieldIndex(), wdObjet.getString(), flags);
				} else {
					if (wdObjet.isMemoBinaire())
						remoteRequest = sessionConnection.updateBinary(readLocked, handle, columnDef.getFieldIndex(), wdObjet.getDonneeBinaire(), flags);
					else
						remoteRequest = sessionConnection.updateString(readLocked, handle, columnDef.getFieldIndex(), wdObjet.getString(), flags);
				}
				// The remote branch does not touch locked or active, so the return value uses
				// their state from an earlier local call.
				saved = applyResult(remoteRequest, remoteRequest.getResult());
			} else {
				// The cached record position is tried first. An IllegalArgumentException below
				// means it was rejected, so findKey resolves the key position and the result is
				// stored on the column definition for later calls.
				long key = columnDef.getRecordPosition();
				if (isInsert) {
					try {
						saved = getHFSession().insertValue(readLocked, handle, key, wdObjet, flags);
					} catch (java.lang.IllegalArgumentException iae) {
						key = getHFSession().findKey(handle, columnDef.getKeyPosition());
						columnDef.setKeyPosition(key);
						// The retry is attempted once, with no catch around it.
						saved = getHFSession().insertValue(readLocked, handle, key, wdObjet, flags);
					}
				} else {
					try {
						saved = getHFSession().updateValue(readLocked, handle, key, wdObjet, flags);
					} catch (java.lang.IllegalArgumentException iae) {
						key = getHFSession().findKey(handle, columnDef.getKeyPosition());
						columnDef.setKeyPosition(key);
						saved = getHFSession().updateValue(readLocked, handle, key, wdObjet, flags);
					}
				}
				// Relit l'enregistrement lu
				if (saved && isInsert)
					loadValues();
				// Refreshed after every local call, failed or not, so the return value reflects
				// the handle's state after this operation.
				locked = getHFSession().isLocked(handle);
				active = getHFSession().isActive(handle);
			}
			// Any failed search, local or remote, closes the session's cursor.
			if (!saved)
				CursorCloser.close(getSession());
		} catch (WDException e1) {
			// saved keeps whatever value it had when the exception was raised, and the method
			// still returns through the final expression.
			WDErreurManager.rethrowOrShow(e1);
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
		}
		// Example: saved true with locked false gives false.
		return saved && locked;
	}

	/**
	 * Same flow as searchRecord, but reads the first or last record in the column's order, with no value passed.
	 */
	private boolean readFirstRecord(ColumnDef columnDef, boolean readLocked, boolean isInsert, int flags) {
		HFConnectionHandle sessionConnection = getSession();
		boolean saved = false;
		try {
			// Accès distant (RMI)
			if (mode == 2) {
				RemoteRequest remoteRequest;
				if (isInsert)
					remoteRequest = sessionConnection.insertRecord(readLocked, handle, columnDef.getFieldIndex(), flags);
				else
					remoteRequest = sessionConnection.updateRecord(readLocked, handle, columnDef.getFieldIndex(), flags);
				// As in searchRecord, locked is not refreshed on this path.
				saved = applyResult(remoteRequest, remoteRequest.getResult());
			} else {
				// Same key fallback as searchRecord: on IllegalArgumentException, findKey supplies
				// the key and it is saved on the column definition before a single retry.
				long key = columnDef.getRecordPosition();
				if (isInsert) {
					try {
						saved = getHFSession().insertRecordKey(readLocked, handle, key, flags);
					} catch (java.lang.IllegalArgumentException iae) {
						key = getHFSession().findKey(handle, columnDef.getKeyPosition());
						columnDef.setKeyPosition(key);
						saved = getHFSession().insertRecordKey(readLocked, handle, key, flags);
					}
				} else {
					try {
						saved = getHFSession().updateRecord(readLocked, handle, key, flags);
					} catch (java.lang.IllegalArgumentException iae) {
						key = getHFSession().findKey(handle, columnDef.getKeyPosition());
						columnDef.setKeyPosition(key);
						saved = getHFSession().updateRecord(readLocked, handle, key, flags);
					}
				}
				// Relit l'enregistrement lu
				if (saved && isInsert)
					loadValues();
				locked = getHFSession().isLocked(handle);
				active = getHFSession().isActive(handle);
			}
			if (!saved)
				CursorCloser.close(getSession());
		} catch (WDException e) {
			WDErreurManager.rethrowOrShow(e);
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
		}
		return saved && locked;
	}

	/**
	 * A recordNumber of 1 reads the next or previous record, through one session call or the other
	 * depending on isDelete. Any other value moves that many records, and isDelete then only
	 * controls the reload.
	 */
	private boolean readNextRecord(ColumnDef colDef, boolean inReadMode, boolean isDelete, long recordNumber, int flags) {
		HFConnectionHandle session = getSession();
		boolean b = false;
		try {
			// Accès distant (RMI)
			if (mode == 2) {
				int fi = colDef.getFieldIndex();
				RemoteRequest command;
				// Example: recordNumber 1 with isDelete false sends updateAll. Otherwise
				// recordNumber 5 sends insertByKey with 5 as the count.
				if (recordNumber == 1)
					command = isDelete ? session.deleteAll(inReadMode, handle, fi, flags) : session.updateAll(inReadMode, handle, fi, flags);
				else
					command = session.insertByKey(inReadMode, handle, fi, recordNumber, flags);
				// The remote outcome is read from the request.
				b = applyResult(command, command.getResult());
			} else {
				// The local calls mirror the remote choice: deleteRecord or updateRecordKey for 1,
				// and insertRecordAt with the count for any other value. Each has the same
				// one-time findKey retry.
				long keyColumn = colDef.getRecordPosition();
				if (recordNumber == 1) {
					if (isDelete) {
						try {
							b = getHFSession().deleteRecord(inReadMode, handle, keyColumn, flags);
						} catch (IllegalArgumentException iae) {
							keyColumn = getHFSession().findKey(handle, colDef.getKeyPosition());
							colDef.setKeyPosition(keyColumn);
							b = getHFSession().deleteRecord(inReadMode, handle, keyColumn, flags);
						}
					} else {
						try {
							b = getHFSession().updateRecordKey(inReadMode, handle, keyColumn, flags);
						} catch (IllegalArgumentException iae) {
							keyColumn = getHFSession().findKey(handle, colDef.getKeyPosition());
							colDef.setKeyPosition(keyColumn);
							b = getHFSession().updateRecordKey(inReadMode, handle, keyColumn, flags);
						}
					}
				} else {
					try {
						b = getHFSession().insertRecordAt(inReadMode, handle, keyColumn, recordNumber, flags);
					} catch (IllegalArgumentException iae) {
						keyColumn = getHFSession().findKey(handle, colDef.getKeyPosition());
						colDef.setKeyPosition(keyColumn);
						b = getHFSession().insertRecordAt(inReadMode, handle, keyColumn, recordNumber, flags);
					}
				}
				// Values are reloaded after a successful read only when isDelete is set.
				if (b && isDelete)
					loadValues();
				locked = getHFSession().isLocked(handle);
				active = getHFSession().isActive(handle);
			}
			if (!b)
				CursorCloser.close(getSession());
		} catch (WDException e1) {
			WDErreurManager.rethrowOrShow(e1);
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
		}
		return b && locked;
	}

	/**
	 * Returns false when nothing is pending. With all set, it closes every pending entry found in
	 * the context. Otherwise it closes only the entry whose name matches fileName, ignoring case.
	 */
	private boolean closePending(boolean all, String fileName) {
		boolean result = (pending != null) && (pending.size() > 0);
		if (result) {
			result = false;
			// An empty name is left as it is. For any other name, normalizing and lowercasing
			// makes the later comparison match context names.
			if (!fileName.equals(""))
				fileName = StringUtils.normalizeName(fileName).toLowerCase();
			HFContext context = HFContext.getCurrentContext();
			if (!pending.isEmpty()) {
				Iterator iterator = pending.iterator();
				while (iterator.hasNext()) {
					String currentFileName = iterator.next().toString();
					// Names the context no longer knows are skipped and stay in the list.
					HyperFileQuery file = context.getFile(currentFileName);
					if (file != null) {
						if (all || currentFileName.equalsIgnoreCase(fileName)) {
							// Accès refusé : on abandonne
							if (WDProjet.getInstance().isAccesHFCharge() && !isAccessible(currentFileName)) {
								return false;
							}
							// Closes that entry's own pending list first, so nested dependents go
							// before it.
							file.closePending(true, "");
							// Retire la requête ou le fichier du contexte
							if (file.isRequete()) {
								context.removeQuery(currentFileName);
							} else {
								context.removeFile(currentFileName);
							}
							// Removing through the iterator lets the loop continue without a
							// ConcurrentModificationException.
							iterator.remove();
							result = true;
							// In single-name mode the first match ends the search.
							if (!all)
								return true;
						}
					}
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Counts the whitespace characters that begin just after position. Example: text "a  b" with
	 * position 0 checks indexes 1 and 2, stops at 'b' with n 3, and returns 3-0-1 = 2. A position
	 * of -1 starts at index 0. The n >= 0 guard makes a smaller position return 0.
	 */
	private int skipWhitespace(String text, int position) {
		int n = position + 1;
		int l = text.length();
		while ((n >= 0) && (n < l) && Character.isWhitespace(text.charAt(n))) {
			n++;
		}
		return n - position - 1;
	}

	/**
	 * Picks one of four combine overloads, depending on whether each operand is a binary memo (raw
	 * bytes) or a string. The record position and operator are passed through unchanged.
	 */
	private String combineValues(ColumnDef colDef, WDObjet column, WDObjet value, String operator) throws WDException {
		HFConnectionHandle session = getSession();
		String result;
		if(column.isMemoBinaire()) {
			if(value.isMemoBinaire())
				result = session.combine(handle, colDef.getRecordPosition(), column.getDonneeBinaire(), value.getDonneeBinaire() , operator);
			else
				result = session.combine(handle, colDef.getRecordPosition(), column.getDonneeBinaire(), value.getString() , operator);
		} else {
			if(value.isMemoBinaire())
				result = session.combine(handle, colDef.getRecordPosition(), column.getString(), value.getDonneeBinaire() , operator);
			else
				result = session.combine(handle, colDef.getRecordPosition(), column.getString(), value.getString() , operator);
		}
		return result;
	}

	/**
	 * INTERNE : Définit la requête parente.
	 * 
	 * @param poRequete
	 *            requête parente
	 */
	private void dispatchRequest(HyperFileQuery poRequete) {
		// Among the shown members, parent is assigned only here.
		parent = poRequete;
	}

	/**
	 * Fetches the record at the given key directly, with no key-position fallback. Values are
	 * reloaded only on local success, and the cursor is closed on failure.
	 */
	private boolean loadRecord(long key, int flags) {
		HFConnectionHandle sessionConnection = getSession();
		boolean saved = false;
		try {
			// Accès distant (RMI)
			if (mode == 2) {
				RemoteRequest remoteRequest;
				remoteRequest = sessionConnection.fetchRecord(handle, key, flags);
				saved = applyResult(remoteRequest, remoteRequest.getResult());
			} else {
				// Unlike the other local paths, an IllegalArgumentException here is not retried.
				saved = getHFSession().fetchRecordKey(handle, key, flags);
				if (saved) {
					// Relit l'enregistrement trouvé
					loadValues();
				}
				locked = getHFSession().isLocked(handle);
				active = getHFSession().isActive(handle);
			}
			if (!saved)
				CursorCloser.close(getSession());
		} catch (WDException e1) {
			WDErreurManager.rethrowOrShow(e1);
		} catch (WDMessageException e) {
			WDErreurManager.handleMessageException(e);
		}
		return saved && locked;
	}

	/**
	 * Renvoie une copie du tableau source
	 * 
	 * @param source
	 *            tableau source
	 * @return la copie, ou null si source est null
	 */
	private Object[] copyArray(Object[] source) {
		Object[] array = null;
		if (source == null) {
			array = null;
		} else {
			array = new Object[source.length];
			// Only the references are copied, so both arrays share the same element objects.
			System.arraycopy(source, 0, array, 0, source.length);
		}
		return array;
	}
}
