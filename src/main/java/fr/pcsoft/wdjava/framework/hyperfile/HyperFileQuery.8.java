/*
 * Holds one current row of column values and moves through a data source's rows by building
 * SQL-style queries and reading their results through a cursor attached to each column.
 * readRecords either reuses a column's cursor or builds a field list, filter, ordering and batch
 * limit, runs them through the connection and loads the first row; readRecordsRange then steps
 * from that cursor, re-querying after the last values read when its cached rows run out. These
 * reads share position, the locked and active flags, the value arrays and the current cursor with
 * applyState and releaseRecord, which restore or drop a saved record by id and clear its cache
 * entry.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.WDDataAccessException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFrameworkException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement,
		DataSourceProperties {
	/**
	 * Message templates picked by index, used both for error texts and for query fragments such as
	 * messages[3], [15] and [24].
	 */
	private static final String[] messages;
	/**
	 * Column definitions in insertion order; its size is the column count handed to slice.
	 */
	protected LinkedHashMap fields = new LinkedHashMap();
	/**
	 * Cursors whose generation is below this value are treated as stale and rebuilt; new and reset
	 * cursors take it.
	 */
	protected int position = 0;
	/**
	 * When set, a rebuilt cursor in readRecordsRange resumes from backupValues, or from values
	 * when there is no backup.
	 */
	protected boolean dirty = false;
	protected boolean locked = false;
	protected boolean active = true;
	protected Object[] values = null;
	/**
	 * Working copy of the row, filled lazily from getValues() by setFileValue.
	 */
	protected Object[] values2 = null;
	protected Object[] backupValues = null;
	protected HFIndex currentCursor = null;
	protected boolean cached = false;
	/**
	 * Keyed by the Integer record id; applyState and releaseRecord remove the entry for their id.
	 */
	protected HashMap cache = null;
	/**
	 * When false, queries get a batch size of -1 and the cursor is marked limited.
	 */
	protected boolean enabled;

	/**
	 * Only columns of type 30 are accepted; others raise messages[81]. A null file resets the
	 * column to its default; otherwise the whole buffered file stream becomes a WDChaine. Returns
	 * false only when the file is not found.
	 */
	public boolean setFileValue(ColumnDef col, File f) {
		// Creating the copy on first use means the new value is written over the current row
		// rather than an empty array.
		if (this.values2 == null) {
			this.values2 = getValues();
		}
		if (col.getType() != 30) {
			WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[81],
					col.getName(), getDataSourceName()));
		}
		if (f == null) {
			this.values2[col.getIndex()] = col.getDefaultValue();
		} else {
			try {
				BufferedInputStream is = FileUtils.openBuffered(f);
				WDChaine c = new WDChaine(is);
				this.values2[col.getIndex()] = c;
			} catch (FileNotFoundException e) {
				WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[82],
						f.getPath()));
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the first row in the order given by col and direction. Returns false for a null
	 * column, a failed connection or query, or no rows.
	 */
	public boolean readRecords(ColumnDef col, boolean ascending,
			boolean suppressOnRead, long options) {
		if (col == null) {
			return false;
		}
		// Options are narrowed to int here, so only the low 32 bits reach readFirstRecord.
		if (isActive()) {
			return readFirstRecord(col, ascending, suppressOnRead, (int) options);
		}
		// option bits: 0x2000 allows reading from the column's existing cursor,
		// 0x4000 forces the current key order
		boolean clear = (options & 8192L) == 8192L;
		boolean refresh = (options & 16384L) == 16384L;

		// Without 0x2000 an existing cursor is reset to the current position and detached, so a
		// fresh one is built below.
		if (col.getCursor() != null) {
			HFCursor incCursor = col.getCursor();
			if (clear) {
				String whereClause = incCursor.getFilter();
				if (whereClause == null
						&& ascending == incCursor.isAscending()
						&& incCursor.reachedEnd()) {
					// the existing cursor already holds the rows: read them from there
					Object[] values = (ascending == incCursor.isAscending()) ? incCursor
							.readFirst(this) : incCursor.readLast(this);
					if (values == null) {
						return false;
					}
					setValues(values, suppressOnRead);
					return true;
				}
			} else {
				incCursor.reset(this.position);
				col.setCursor((HFCursor) null);
			}
		}

		WDHF_Connexion connection = getConnexion2("", true, true);
		if (connection == null) {
			return false;
		}
		String fields = connection.getDBAccess().buildFieldList(this);
		String whereClause = getFormattedValue(col, ascending);
		String orderBy = "";
		String sortClause = "";
		Object[] sorts = getLinkedFields(col);
		// With linked sort fields, the column is marked selected when the current cursor has its
		// name or 0x4000 is set, and that cursor's sort expression then leads the ordering; a
		// different current cursor deselects it.
		if (sorts != null && sorts.length > 0) {
			if (isConnected() && (this.currentCursor.getName().equals(col.getName()) || refresh)) {
				col.setSelected(true);
				orderBy = messages[3] + this.currentCursor.getSortExpression();
			} else if (this.currentCursor != null && !col.getName().equals(this.currentCursor.getName())) {
				col.setSelected(false);
			}
			sortClause = formatSortFields(sorts, ascending);
		}
		HFCursor cursor = new HFCursor(col, this.position);
		int batchSize = cursor.getBatchSize();
		if (!this.enabled) {
			batchSize = -1;
		}
		orderBy = connection.getDBAccess().buildJoin(fields, whereClause,
				orderBy, sortClause, batchSize);
		if (!connect(orderBy, connection, true)) {
			return false;
		}
		col.setCursor(cursor);
		cursor.setAscending(ascending);
		int reqJour = cursor.getBatchSize();
		int nbReadRow = connection.getDBAccess().computeOptions(this, cursor);
		// A count of zero or below is failure; for example a batch of 50 and 0 rows returns false,
		// and -1 also reports a connection error.
		if (nbReadRow < reqJour && nbReadRow <= 0) {
			if (nbReadRow == -1) {
				this.reportConnectionError(connection, "");
			}
			this.locked = false;
			this.active = true;
			return false;
		}
		cursor.setLimited(!this.enabled);
		Object[] values = cursor.readFirst(this);
		if (values == null) {
			return false;
		}
		setValues(values, suppressOnRead);
		// The result is the locked flag as it stands after the row is loaded, not a plain true.
		return this.locked;
	}

	/**
	 * Moves startIndex rows from the column's cursor in the given direction. A cursor must already
	 * exist from readRecords; otherwise messages[58] is set and false returned.
	 */
	public boolean readRecordsRange(ColumnDef col, boolean ascending,
			boolean suppressOnRead, long startIndex, long offset) {
		if (col == null) {
			return false;
		}
		if (isActive()) {
			return readNextRecord(col, ascending, suppressOnRead, startIndex,
					(int) offset);
		}
		HFCursor cursor = col.getCursor();
		if (cursor == null) {
			setErrorMessage(WDMSG.formatMessage2(messages[58], col.getName(),
					getDataSourceName()));
			return false;
		}
		// direction of the move relative to the cursor's own order
		boolean forward = cursor.isAscending() ? ascending : !ascending;

		// A cursor whose generation is at least position still holds current rows; startIndex 1
		// steps one row, larger values jump.
		if (cursor.getGeneration() >= this.position) {
			// try to serve the move from the rows already in the cursor
			Object[] cachedValues;
			if (startIndex == 1L) {
				cachedValues = forward ? cursor.readNext(this) : cursor.readPrevious(this);
			} else {
				cachedValues = forward ? cursor.readForward((int) startIndex, this)
						: cursor.readBackward((int) startIndex, this);
			}
			if (cachedValues != null) {
				setValues(cachedValues, suppressOnRead);
				return true;
			}
			// Rows exhausted and end reached means there is nothing more to fetch.
			if (cursor.isExhausted() && cursor.reachedEnd()) {
				return false;
			}
			boolean atLimit = (forward && cursor.reachedEnd())
					|| (!forward && cursor.getPosition() == 0)
					|| (cursor.isPartial() && !cursor.reachedStart());
			// At the edge in the move's direction with no filter, and not a partial cursor missing
			// its start, no further query can add rows.
			if (atLimit && cursor.getFilter() == null
					&& (!cursor.isPartial() || !cursor.reachedStart())) {
				return false;
			}
			// Index -1 with the requested direction makes the next readNext start at the first row
			// of the new batch.
			cursor.reset(this.position);
			cursor.setIndex(-1);
			cursor.setAscending(ascending);
		} else {
			cursor.reset(this.position);
			cursor.setIndex(-1);
			cursor.setAscending(ascending);
			if (this.dirty) {
				if (this.backupValues != null) {
					cursor.setLastValues(this.backupValues);
				} else {
					cursor.setLastValues(this.values);
				}
			}
		}
		cursor.setPending(false);

		WDHF_Connexion connection = getConnexion2("", true, true);
		if (connection == null) {
			return false;
		}
		String fields = connection.getDBAccess().buildFieldList(this);
		String whereClause = getFormattedValue(col, cursor.isAscending());
		String orderBy = "";
		String sortClause = "";
		Object[] sorts = getLinkedFields(col);
		if ((sorts != null) && (sorts.length > 0)) {
			// The resume key is the cursor's last values, else the current row; formatCallList
			// turns the sort fields and that key into the condition that starts after it.
			Object[] values = null;
			if (cursor.getLastValues() == null) {
				values = this.values;
			} else {
				values = cursor.getLastValues();
			}
			if (values == null) {
				return false;
			}
			orderBy = formatCallList(sorts, cursor.isAscending(), values);
			if (isConnected() && col.isSelected()) {
				orderBy += messages[24] + this.currentCursor.getSortExpression();
			}
			sortClause = formatSortFields(sorts, cursor.isAscending());
		}
		// at most 100 rows are skipped client-side, the rest server-side
		long skip = 0L;
		// For example startIndex 5 gives skip 4 and globalOffset 0; startIndex 250 gives skip 100
		// and globalOffset 149.
		if (startIndex > 1L) {
			cursor.setSequential(false);
			skip = (startIndex <= 100L) 
					?	 startIndex - 1L 
					:	100L;
		}
		if (startIndex > 1L) {
			long globalOffset = startIndex - skip - 1L;
			long nbLinesInJourOrigin = cursor.getBatchSize();
			AbstractQuery hfRequest = connection.getDBAccess();
			// With offset support, one select applies globalOffset and the batch size directly.
			if (hfRequest.supportsOffset()) {
				String preparedQuery = getKeyColumn().toSql(true, hfRequest);
				String queryString = hfRequest.buildSelect(fields, whereClause,
						orderBy, sortClause, globalOffset, nbLinesInJourOrigin,
						preparedQuery, ascending);
				orderBy = queryString;
			} else {
				StringBuffer fieldList = new StringBuffer(" ");
				// Without offset support, a first query fetches only the sort columns up to
				// globalOffset; slice takes the values at that point as a new resume key for a
				// second query of a full batch.
				if (globalOffset != 0) {
					for (int i = 0; i < sorts.length; i++) {
						if (i > 0) {
							fieldList.append(messages[15]);
						}
						fieldList
								.append(((ColumnDef) sorts[i]).toSql(true, hfRequest));
					}
					orderBy = hfRequest.buildJoin(fieldList.toString(),
							whereClause, orderBy, sortClause, (int) globalOffset);
					if (!connect(orderBy, connection, true)) {
						return false;
					}
					Object[] parameters = hfRequest.slice(sorts,
							this.fields.size(), (int) globalOffset);
					// A null slice is failure; the connection error is reported only when the
					// error code is nonzero.
					if (parameters == null) {
						this.locked = false;
						this.active = true;
						if (hfRequest.getErrorCode() != 0) {
							this.reportConnectionError(connection, "");
						}
						return false;
					}
					orderBy = hfRequest.buildJoin(fields, whereClause,
							this.formatCallList(sorts, ascending, parameters), sortClause,
							(int) nbLinesInJourOrigin);
				} else {
					orderBy = hfRequest.buildJoin(fields, whereClause,
							orderBy, sortClause, (int) nbLinesInJourOrigin);
				}
			}
		} else {
			orderBy = connection.getDBAccess().buildJoin(fields, whereClause,
					orderBy, sortClause, cursor.getBatchSize());
		}
		if (!connect(orderBy, connection, true)) {
			return false;
		}
		int reqJour = cursor.getBatchSize();
		int nbReadRow = connection.getDBAccess().computeOptions(this, cursor);

		// A short batch must still cover the skipped rows: with skip 4 at least 5 rows are needed.
		if (nbReadRow < reqJour) {
			if (nbReadRow > 0) {
				if (skip == 0L) {
					if (nbReadRow <= 0) {
						this.active = true;
						return false;
					}
				} else if (nbReadRow < (1L + skip)) {
					this.active = true;
					return false;
				}
			} else {
				if (nbReadRow == -1) {
					this.reportConnectionError(connection, "");
				}
				this.locked = false;
				this.active = true;
				return false;
			}
		}
		// Placing the index at skip - 1 makes readNext land past the rows fetched only to be
		// skipped.
		if (skip > 0L) {
			cursor.setIndex((int) (skip - 1L));
		}
		Object[] values = cursor.readNext(this);
		if (values == null) {
			return false;
		}
		setValues(values, suppressOnRead);
		return this.locked;
	}

	/**
	 * Restores a saved record state by id. Bit 8 of lockOption also restores the current cursor,
	 * cached flag and column selection; bit 2 keeps the cache entry. States needing a reload go
	 * through loadRecord instead.
	 */
	public boolean applyState(Integer id, ActionState state, int lockOption) {
		boolean loaded = true;		
		boolean isOpenFile = (lockOption & 8) == 8;		
		boolean doNotCache = (lockOption & 2) == 2;			
		if (state.needsReload()) {
			loaded = loadRecord(id.intValue(), lockOption);
		} else {
			this.active = state.isActive();
			this.locked = state.isLocked();
			setValues(state.getValues(), true);
			if (isOpenFile) {
				this.currentCursor = state.getCurrentCursor();
				this.cached = state.isCached();
			}
			for (ColumnDef col : (Collection<ColumnDef>) this.fields.values()) {
				col.restoreState(id, this.position, doNotCache);
				if (isOpenFile && this.currentCursor != null) {
					col.setSelected(col.getName().equals(this.currentCursor.getName()));
				}
			}
		}

		if (doNotCache) {
			return loaded;
		}
		if (this.cache != null) {
			this.cache.remove(id);
		}
		return loaded;
	}

	/**
	 * Id -1 is rejected. With writeCache the session releases the id; a failed release with
	 * closeCur closes the session's cursors. Caught exceptions go to the error manager and leave
	 * stat as last set, so a throwing release still returns true.
	 */
	public final boolean releaseRecord(Integer idPk, boolean writeCache,
			boolean closeCur) {
		if (idPk.intValue() == -1) {
			return false;
		}
		boolean stat = true;
		if (writeCache) {
			try {
				stat = getSession().release(idPk.intValue());
				if (!stat && closeCur) {
					CursorCloser.close(getSession());
				}
			} catch (WDDataAccessException e) {
				WDErreurManager.handleThrowable(e);
			} catch (WDFrameworkException e) {
				WDErreurManager.reportWDException(e);
			}
		}
		// The cache entry is dropped whether or not the session release ran.
		if (this.cache != null) {
			this.cache.remove(idPk);
		}
		return stat;
	}

}
