/*
 * Wraps one data file for generated code: its columns (in `fields`), the current record as value
 * arrays, and a session handle with a context number. The `mode` field picks the path.
 * `getSession` lazily opens the file and sets mode 1 (local `WDHF`) or 2 (remote). `isActive` is
 * true in those two modes, and the constructor starts in mode 3, where the execute, fill, read and
 * search entry points return false. Reads push or reload `values2` through the session, retry once
 * after re-resolving a rejected column key, then refresh `locked` and `active` and close the
 * session's cursor on failure. Positions saved by `locate` are kept in `cache` until
 * `runAction`/`applyState` or `releaseRecord` consumes them.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDSerie;
import fr.pcsoft.wdjava.framework.exception.HFAccessException;
import fr.pcsoft.wdjava.framework.exception.WDDataAccessException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDFrameworkException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteColumn;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A file or a query of the analysis. Every operation branches on the mode: 1 runs it on the local HF
 * session (WDHF), 2 on a remote one, 3 (inactive) on an SQL connection.
 */
public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties
{
  /**
   * Built once by the static initializer through decodeString.
   */
  private static final String SEPARATOR_REQ;

  /**
   * Message texts looked up by index, for example for the missing-column report in
   * getRubriqueSansCasseNiAccent (26), an invalid column in getSession (29) and a failed open
   * (84).
   */
  private static final String[] messages;

  private static final char[] delimiters;

  /**
   * Four entries taken from messages 53, 49, 54 and 51 in that order, so they refer to the same
   * interned strings.
   */
  private static final String[] keywords;

  /**
   * Static connection shared by every instance, built once with type 16; getFormatter falls back
   * to it when connectionName is empty.
   */
  private static WDHF_Connexion connexion;

  protected String fileName;

  /**
   * The connection name given by setName while none was set yet
   */
  protected String defaultName;

  /**
   * Le nom de la requête
   */
  protected String defaultLabel = "";

  /**
   * Default filter expression, also returned as the described physical name
   */
  private String filterExpression = "";

  /**
   * The name of the connection used by the request
   */
  protected String connectionName = "";

  /**
   * The short name of the query
   */
  private String abbreviation = null;

  private String explicitLabel = null;

  /**
   * Columns keyed by lowercased, normalized name, in the order addField received them; each
   * column's index is the map size at insertion, so index 0 is the first added and value arrays
   * are sized by fields.size().
   */
  protected LinkedHashMap fields = new LinkedHashMap<>();

  /**
   * Remapped by name onto the copy's own column in duplicate, like current and keyField.
   */
  protected ColumnDef defaultField = null;

  /**
   * Returned by getIndex and pushed to linked columns by refreshCursor and to each column by
   * applyState.
   */
  protected int position = 0;

  /**
   * Refreshed from the session after each local read; the read and search methods return true only
   * when this is also true.
   */
  protected boolean locked = false;

  protected boolean exclusive = false;

  /**
   * Indicates if the request is active
   */
  protected boolean active = true;

  /**
   * Record as last given to setValues; locate snapshots it into an HFCallResult when the query is
   * inactive.
   */
  protected Object[] values = null;

  /**
   * Edit buffer with one slot per column index; filled lazily from getValues, sent to the session
   * with setRecordValues and replaced by loadValues.
   */
  protected Object[] values2 = null;

  /**
   * Only cloned by duplicate here.
   */
  protected Object[] backupValues = null;

  /**
   * Cursor holding the filter condition and its bounds
   */
  protected Cursor2 currentCursor = null;

  /**
   * Restored from HFCallResult.isRetry by applyState when option bit 8 is set.
   */
  protected boolean cached = false;

  protected boolean dirty = false;

  protected ColumnDef current = null;

  protected ColumnDef keyField = null;

  /**
   * Maps an Integer request id to a saved HFCallResult; created on the first addPendingRequest and
   * pruned by applyState and releaseRecord.
   */
  protected HashMap cache = null;

  protected Boolean descriptor = null;

  protected boolean readerOpened = false;

  protected boolean appendMode = false;

  /**
   * Null until getSession opens the file; cleared for non-HyperFile connections, on release, and
   * on a duplicate's copy so the copy opens its own.
   */
  protected HFConnectionHandle connectionHandle = null;

  /**
   * The constructor overrides this 0 with 3, so a new query is inactive.
   */
  protected byte mode = 0;

  /**
   * Context number returned by the session, -1 when none is open.
   */
  long handle;

  protected boolean dirty2;

  private ArrayList pending;

  /**
   * Reference to the parent query
   */
  protected HyperFileQuery parent;

  protected boolean enabled;

  /**
   * indicates whether the record is new
   */
  private boolean newRecord;

  /**
   * Database type of the connection
   */
  private int bufferSize;

  /**
   * Set to -1 by the constructor.
   */
  private int cachedCount;

  /**
   * messages must be filled before keywords copies from it; reversing these blocks would leave
   * keywords holding nulls.
   */
  static
  {
    SEPARATOR_REQ = decodeString(prepareChars(""));

    messages = new String[88];
    messages[0] = decodeString(prepareChars(""));
    messages[1] = decodeString(prepareChars(""));
    messages[2] = decodeString(prepareChars(""));
    messages[3] = decodeString(prepareChars(""));
    messages[4] = decodeString(prepareChars(""));
    messages[5] = decodeString(prepareChars(""));
    messages[6] = decodeString(prepareChars(""));
    messages[7] = decodeString(prepareChars(""));
    messages[8] = decodeString(prepareChars(""));
    messages[9] = decodeString(prepareChars(""));
    messages[10] = decodeString(prepareChars(""));
    messages[11] = decodeString(prepareChars(""));
    messages[12] = decodeString(prepareChars(""));
    messages[13] = decodeString(prepareChars(""));
    messages[14] = decodeString(prepareChars(""));
    messages[15] = decodeString(prepareChars(""));
    messages[16] = decodeString(prepareChars(""));
    messages[17] = decodeString(prepareChars(""));
    messages[18] = decodeString(prepareChars(""));
    messages[19] = decodeString(prepareChars(""));
    messages[20] = decodeString(prepareChars(""));
    messages[21] = decodeString(prepareChars(""));
    messages[22] = decodeString(prepareChars(""));
    messages[23] = decodeString(prepareChars(""));
    messages[24] = decodeString(prepareChars(""));
    messages[25] = decodeString(prepareChars(""));
    messages[26] = decodeString(prepareChars(""));
    messages[27] = decodeString(prepareChars(""));
    messages[28] = decodeString(prepareChars(""));
    messages[29] = decodeString(prepareChars(""));
    messages[30] = decodeString(prepareChars(""));
    messages[31] = decodeString(prepareChars(""));
    messages[32] = decodeString(prepareChars(""));
    messages[33] = decodeString(prepareChars(""));
    messages[34] = decodeString(prepareChars(""));
    messages[35] = decodeString(prepareChars(""));
    messages[36] = decodeString(prepareChars(""));
    messages[37] = decodeString(prepareChars(""));
    messages[38] = decodeString(prepareChars(""));
    messages[39] = decodeString(prepareChars(""));
    messages[40] = decodeString(prepareChars(""));
    messages[41] = decodeString(prepareChars(""));
    messages[42] = decodeString(prepareChars(""));
    messages[43] = decodeString(prepareChars(""));
    messages[44] = decodeString(prepareChars(""));
    messages[45] = decodeString(prepareChars(""));
    messages[46] = decodeString(prepareChars(""));
    messages[47] = decodeString(prepareChars(""));
    messages[48] = decodeString(prepareChars(""));
    messages[49] = decodeString(prepareChars(""));
    messages[50] = decodeString(prepareChars(""));
    messages[51] = decodeString(prepareChars(""));
    messages[52] = decodeString(prepareChars(""));
    messages[53] = decodeString(prepareChars(""));
    messages[54] = decodeString(prepareChars(""));
    messages[55] = decodeString(prepareChars(""));
    messages[56] = decodeString(prepareChars(""));
    messages[57] = decodeString(prepareChars(""));
    messages[58] = decodeString(prepareChars(""));
    messages[59] = decodeString(prepareChars(""));
    messages[60] = decodeString(prepareChars(""));
    messages[61] = decodeString(prepareChars(""));
    messages[62] = decodeString(prepareChars(""));
    messages[63] = decodeString(prepareChars(""));
    messages[64] = decodeString(prepareChars(""));
    messages[65] = decodeString(prepareChars(""));
    messages[66] = decodeString(prepareChars(""));
    messages[67] = decodeString(prepareChars(""));
    messages[68] = decodeString(prepareChars(""));
    messages[69] = decodeString(prepareChars(""));
    messages[70] = decodeString(prepareChars(""));
    messages[71] = decodeString(prepareChars(""));
    messages[72] = decodeString(prepareChars(""));
    messages[73] = decodeString(prepareChars(""));
    messages[74] = decodeString(prepareChars(""));
    messages[75] = decodeString(prepareChars(""));
    messages[76] = decodeString(prepareChars(""));
    messages[77] = decodeString(prepareChars(""));
    messages[78] = decodeString(prepareChars(""));
    messages[79] = decodeString(prepareChars(""));
    messages[80] = decodeString(prepareChars(""));
    messages[81] = decodeString(prepareChars(""));
    messages[82] = decodeString(prepareChars(""));
    messages[83] = decodeString(prepareChars(""));
    messages[84] = decodeString(prepareChars(""));
    messages[85] = decodeString(prepareChars(""));
    messages[86] = decodeString(prepareChars(""));
    messages[87] = decodeString(prepareChars(""));

    delimiters = new char[] {};

    keywords = new String[4];
    keywords[0] = messages[53];
    keywords[1] = messages[49];
    keywords[2] = messages[54];
    keywords[3] = messages[51];

    // The decoded name names the shared static connection used by getFormatter.
    String s = decodeString(prepareChars(""));
    connexion = new WDHF_Connexion(s, 16);
  }

  public HyperFileQuery(String lb)
  {
    // Mode 3 with no context (-1) keeps isActive false until setConnection or getSession switches
    // to 1 or 2; lb becomes the label passed to openContext and openHandle.
    mode = 3;
    handle = -1L;
    dirty2 = false;
    pending = null;
    parent = null;
    enabled = true;
    newRecord = true;
    bufferSize = 16;
    cachedCount = -1;
    defaultLabel = lb;
  }

  /**
   * Met à jour la liaison de la colonne désignée par le curseur courant.
   */
  private void refreshCursor()
  {
    // Does nothing without a cursor or when the cursor's column is unknown or unlinked; otherwise
    // the link gets the current position and is flagged for refresh.
    if (currentCursor != null)
    {
      ColumnDef cdTemp = (ColumnDef) getNamedItem(currentCursor.getName());
      if (cdTemp != null && cdTemp.isLinked() && cdTemp.getLink() != null)
      {
        cdTemp.getLink().setPosition(this.position);
        cdTemp.getLink().setRefreshNeeded(true);
      }
    }
  }// fin de refreshCursor

  /**
   * Conversion automatique des serie.
   */
  private WDObjet convertSerie(ColumnDef _cd, WDObjet _value)
  {
    // Only a series on a column marked for conversion is replaced, by its values turned into
    // strings and passed through CursorCloser.convertStrings; any other value, null included,
    // comes back unchanged.
    if (_cd.isSerieConverted() && _value != null && _value.isSerie())
    {
      _value = CursorCloser.convertStrings(this, _cd, ValueConverter.getStrings(((WDSerie) _value).getTabValeurs()));
    }
    return _value;
  }// fin de convertSerie

  // XOR-decodes a constant with a rolling five-value key
  private static String decodeString(char[] chars) {
     int length = chars.length;

     for(int i1 = 0; length > i1; ++i1) {
        char c1 = chars[i1];
        int key;
        // The key cycles on the index modulo 5, so index 7 (7 % 5 = 2) uses key 2 and indexes 0
        // and 5 share key 101; the array is overwritten in place.
        switch (i1 % 5) {
           case 0:
              key = 101;
              break;
           case 1:
              key = 66;
              break;
           case 2:
              key = 2;
              break;
           case 3:
              key = 104;
              break;
           default:
              key = 50;
        }

        int decoded = c1 ^ key;
        chars[i1] = (char)decoded;
     }

     // Interning makes equal constants share one String instance.
     return new String(chars).intern();
  }

  private static char[] prepareChars(String value) {
     char[] result = value.toCharArray();
     // Only a one-character input gets this extra XOR with 50, so its single char ends up XORed
     // with 50 and then 101 by decodeString; other lengths pass through unchanged.
     if (result.length == 1) {
        result[0] = (char)(result[0] ^ 50);
     }

     return result;
  }

  /**
   * Returns the context number, opening the context when asked and none is open yet.
   * @param _bIsOpen true to open the context if needed
   * @return long
   */
  public long getContext(boolean _bIsOpen) {
    // handle is checked again after getSession because opening the file there can already assign
    // it; on an error the exception is handed to WDErreurManager and -1 is returned if nothing was
    // opened.
    if (handle==-1 && _bIsOpen)
      try {
        HFConnectionHandle session = getSession();

        if (handle==-1) {
          handle = session.openContext(getLabel());
        }
      } catch (HFAccessException e) {
        WDErreurManager.handleException(e);
      } catch (WDMessageException e) {
        WDErreurManager.handleMessageException(e);
      }
    return handle;
  }

  public final long getTotalCount()
  {
      return getContext(true);
  }

  public boolean runAction(int _iActionDef,int _iOption) {
    boolean bResult=false;

    Integer cle = new Integer(_iActionDef);
    // Returns false when no saved result exists under this id, without touching the current
    // record.
    HFCallResult callResult = getItemById(cle);

    if (callResult != null)
      bResult = applyState(cle, callResult, _iOption);

    return bResult;
  }

  /** HRetourPosition, under the name the bindings call it. */
  public boolean goToRecord(int _iActionDef, int _iOption) {
    return runAction(_iActionDef, _iOption);
  }

  public boolean fillRow(long _lPosition,long _lCriteria) {
    // The buffer is built lazily from the columns' current values before the keyed read sends it
    // to the session.
    if (values2==null) values2 = getValues();

    if (isActive())
      return executeKeyedQuery(_lPosition, (int) _lCriteria);
    // The SQL path (mode 3, insertRecord) is not in this copy.
    return false;
  }

  public boolean execute(final long executeType) {
    // Either bit 0x100 or 0x400 marks an updating call; for example 0x101 gives true, and
    // executeQuery then skips reading back the key column.
    boolean isUpdatingQuery = (executeType & 0x100L) == 256L
        || (executeType & 0x400L) == 1024L;
    if(values2 == null)
      values2 = getValues();
    if(isActive())
      return executeQuery((int)executeType, isUpdatingQuery);
    // The SQL path (mode 3, executeStatement) is not in this copy.
    return false;
  }

  @Override
  public WDObjet chercherSousElement(String _sNom) {
    return (WDObjet)getNamedItem(_sNom);
  }

  /**
   * On an inactive query the buffer is edited locally and the record flagged as new; the active
   * path writes the same way through writeFieldValue.
   */
  public boolean setFieldValue(ColumnDef _field) {
    boolean bSuccess = true;

    if (values2 == null)
      values2 = getValues();

    if (isActive()) {
      return writeFieldValue(_field);
    }

    // A null field rebuilds the whole buffer from every column; otherwise only the slot at the
    // field's index changes.
    if (_field == null)
      values2 = getValues();
    else
      values2[_field.getIndex()] = _field.getValue();

    newRecord = true;
    return bSuccess;
  }

  /**
   * On an active query the edit buffer is the session's record: the value goes into it and is sent
   * with the next add or modify.
   */
  private boolean writeFieldValue(ColumnDef _field) {
    // Same slot rule as setFieldValue, without marking the record as new.
    if (_field == null)
      values2 = getValues();
    else
      values2[_field.getIndex()] = _field.getValue();
    return true;
  }

  public int locate(ColumnDef _field) {
    int result = -1;

    // Active: the session gives the position (current record, or by the field's key id) and an
    // empty result is cached under it, so applyState later reloads it through loadRecord.
    // Inactive: the current state is snapshotted under a fresh context id.
    if (isActive()) {
      try {
        if (_field == null) {
          result = getSession().locate(handle);
        }
        else {
          long cle = _field.getId();
          try {
            result = getSession().locateByKey(handle, cle);
          } catch (IllegalArgumentException iae) {
            // The field is not known to the session yet: register it and retry
            _field.register(getSession(), handle);
            result = getSession().locateByKey(handle, _field.getId());
          }
        }
        if (result != -1) {
          Integer value = new Integer(result);
          HFCallResult cr = HFCallResult.getEmpty();
          addPendingRequest(value, cr);
        }
        else {
          // -1 from the session means the position could not be taken; the session's cursor is
          // closed and -1 is returned.
          CursorCloser.handleFailure(getSession());
        }
      } catch (HFAccessException e1) {
        WDErreurManager.handleException(e1);
        result = -1;
      } catch (WDMessageException e1) {
        WDErreurManager.handleMessageException(e1);
      }
    } else {
      HFCallResult cr = new HFCallResult(this, locked, active, values, currentCursor, cached);
      int requestId = HFContext.getCurrentContext().nextId();
      Integer key = new Integer(requestId);
      addPendingRequest(key, cr);
      if (_field != null) {
        // The given column, or every column when none is given, records its own position under the
        // same id so applyState can restore them together.
        _field.savePosition(key);
      }
      else {
        for (Iterator it = fields.values().iterator(); it.hasNext(); ) {
          ( (ColumnDef) it.next()).savePosition(key);
        }
      }
      result = requestId;
    }
    return result;
  }

  /**
   * Returns null after reporting messages[83] when the session is not a WDHF instance.
   */
  WDHF getHFSession() {
    WDHF hfSession;
    try {
      hfSession = (WDHF) getSession();
    } catch (ClassCastException e1) {
      WDErreurManager.reportError(WDMSG.formatMessageNoArgs(messages[83]));
      hfSession = null;
    }
    return hfSession;
  }

  public void setConnection(String connexion) {
    WDHF_Connexion cnx;

    // An empty name falls back to the name stored by setName.
    connexion = connexion.equals("") ? defaultName : connexion;
    connectionName = connexion;
    // An empty connection name selects the default local session with buffer type 16.
    if (connectionName.equals("")) {
      mode = 1;
      bufferSize = 16;
      return;
    }

    // An unknown connection name leaves mode and bufferSize as they were.
    cnx = HFContext.getCurrentContext().getConnection(connectionName);
    if (cnx != null) {

      // A connection that isn't HyperFile drops the session handle and the context number. Only
      // database type 17 is accepted, in mode 3; any other type reports an error and leaves the
      // mode unchanged.
      if (!cnx.isConnexionHyperFile()) {
        connectionHandle = null;
        handle = -1;
        if (cnx._getTypeBase() == 17) {
          mode = 3;
          bufferSize = 17;
          return;
        } else {
          WDErreurManager.reportError(WDMSG.formatMessage(messages[31], getLabel()));
          return;
        }
      }
      else {
        mode = 1;
        try {
          // An existing transactional handle switches to mode 2; a failing check is reported and
          // mode stays 1.
          if (connectionHandle != null && connectionHandle.isTransactional()) mode = 2;
        } catch (HFAccessException e) { WDErreurManager.handleException(e); }
        bufferSize = cnx._getTypeBase();
      }
    }
  }

  public void addField(ColumnDef _field) {
    // Names are stored in the same lowercase normalized form getNamedItem produces, so lookups
    // ignore case.
    String lowerName = StringUtils.normalize(_field.getName().toLowerCase());
    _field.setIndex(fields.size()); // Field identifier
    fields.put(lowerName, _field);
    // The last auto-id column added becomes the key column read back after executes.
    if (_field.isAutoId())
      keyField = _field;
    _field.setOwner(this);
  }

  public WDDataAccess getRubriqueSansCasseNiAccent(String s)
  {
      // A missing column is reported through throwMessage with messages[26], naming both the
      // column and this file.
      ColumnDef field = (ColumnDef)getNamedItem(s);
      if(field == null)
          WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[26], s, getLabel()));
      return field;
  }

  public WDObjet getValeur()
  {
      return new WDChaine(getLabel());
  }

  public boolean isFichier()
  {
      return true;
  }

  public boolean isSourceDonnees()
  {
      return true;
  }

  /** A file; HFQuery is the query. */
  public boolean isRequete()
  {
      return false;
  }

  protected final String getFileName()
  {
      return connectionName;
  }

  /**
   * Returns 0 when inactive and -1 when the session call fails; any negative count also closes the
   * session's cursor.
   */
  public int countRecords()
  {
      int i = 0;
      if(isActive())
      {
          try
          {
              i = getSession().count(handle);
          }
          catch(HFAccessException e)
          {
              WDErreurManager.handleThrowable(e);
              i = -1;
          }
          catch(WDMessageException e)
          {
              WDErreurManager.reportWDException(e);
              i = -1;
          }
          if(i < 0)
              CursorCloser.close(getSession());
      }
      return i;
  }

  public void loadValues()
  {
  	try {
			// The session fills values in fields iteration order, which is also index order; on a
			// WDMessageException the old buffer stays.
			values2 = getHFSession().readValues(handle, fields.values().iterator(), fields.size());
		} catch (WDMessageException e) {
			WDErreurManager.reportWDException(e);
		}
  }

  public void setName(String s)
  {
		// Only the first name given before a connection exists becomes the fallback used when
		// setConnection receives an empty name.
		if(connectionName.equals(""))
		    defaultName = s;
		setConnection(s);
  }

  /**
   * The clone is shallow, so fields, the column references and the arrays are replaced here by
   * copies owned by the copy.
   */
  public WDObjet duplicate()
  {
      HyperFileQuery copy;
		try
		{
		    copy = (HyperFileQuery)clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
		    DebugLog.logError(messages[66], clonenotsupportedexception);
		    return null;
		}
		if(fields != null)
		{
		    // Capacity size/0.75 avoids rehashing: 6 columns give (int)(6 / 0.75) = 8 buckets at
		    // load factor 0.75.
		    copy.fields = new LinkedHashMap((int)((double)fields.size() / 0.75D), 0.75F);
		    String s;
		    for(Iterator iterator = fields.keySet().iterator(); iterator.hasNext(); copy.fields.put(s, ((ColumnDef)fields.get(s)).copyFor(copy)))
		        s = (String)iterator.next();
		    // Reference fields are looked up by name in the copy's map so they point to the copy's
		    // own columns and not the source's.
		    if(keyField != null)
		        copy.keyField = (ColumnDef)copy.getNamedItem(keyField.getName());
		    if(defaultField != null)
		        copy.defaultField = (ColumnDef)copy.getNamedItem(defaultField.getName());
		    if(current != null)
		        copy.current = (ColumnDef)copy.getNamedItem(current.getName());
		    if(values != null)
		        copy.values = values.clone();
		    if(values2 != null)
		        copy.values2 = values2.clone();
		    if(backupValues != null)
		        copy.backupValues = backupValues.clone();
		    if(cache != null)
		        copy.cache = (HashMap)cache.clone();
		    if(pending != null)
		        copy.pending = (ArrayList)pending.clone();
		    // Clearing the handle and context makes the copy open its own session on its first
		    // getSession call.
		    copy.connectionHandle = null;
		    copy.handle = -1L;
		}
      return copy;
  }

  public void release()
  {
    	// After this, fields is null, so no method that iterates the columns may be called on this
    	// object.
    	super.release();
      setRequired(true);
      defaultLabel = null;
      filterExpression = null;
      explicitLabel = null;
      abbreviation = null;
      connectionHandle = null;
      parent = null;
      if(pending != null)
      {
          pending.clear();
          pending = null;
      }

      releaseFields();
      fields = null;
  }

  final void releaseFields()
  {
      // Each column is released before the map is cleared; null entries are skipped.
      if(fields != null)
      {
          Iterator iterator = fields.values().iterator();
          do
          {
              if(!iterator.hasNext())
                  break;
              ColumnDef column = (ColumnDef)iterator.next();
              if(column != null)
                  column.release();
          } while(true);
          fields.clear();
      }
  }

  public final String getAlias()
  {
		// A missing alias is reported as an empty string.
		if(abbreviation == null)
		    return "";
      return abbreviation;
  }

  public HFConnectionHandle getSession()
  {
      // Every column is checked before opening; the first invalid one stops the call through
      // throwMessage with messages[29].
      if(connectionHandle == null)
      {
          Iterator iterator = fields.values().iterator();
          do
          {
              if(!iterator.hasNext())
                  break;
              ColumnDef column = (ColumnDef)iterator.next();
              if(column.isInvalid())
                  WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[29], column.getName(), getLabel()));
          } while(true);
          connectionHandle = HFContext.getCurrentContext().getDefaultAnalysis();
          try
          {
              if(connectionHandle.isRemote())
              {
                  // Remote columns are placed by their index, which relies on addField having
                  // numbered them 0 to size-1.
                  RemoteColumn remoteColumns[] = new RemoteColumn[fields.size()];
                  for(Iterator iterator1 = fields.values().iterator(); iterator1.hasNext();)
                  {
                      ColumnDef column = (ColumnDef)iterator1.next();
                      RemoteColumn remoteColumn = new RemoteColumn();
                      remoteColumn.setName(column.getName());
                      remoteColumn.setType(column.getType());
                      remoteColumn.setIndex(column.getIndex());
                      remoteColumns[column.getIndex()] = remoteColumn;
                  }

                  // The remote open returns the context number and switches to mode 2; the local
                  // path opens through the WDHF session and uses mode 1.
                  handle = connectionHandle.open(getLabel(), remoteColumns);
                  mode = 2;
              } else
              {
                  handle = getHFSession().openHandle(getLabel());
                  mode = 1;
              }
          }
          catch(HFAccessException e)
          {
              // connectionHandle is already assigned here, so a later call returns it without
              // retrying the open.
              WDErreurManager.throwMessage(messages[84]);
          }
      }
      return connectionHandle;
  }

  public final int getIndex()
  {
      return position;
  }

  public final boolean isActive() {
     return this.mode == 1 || this.mode == 2;
  }

  public final String getLabel() {
     return this.defaultLabel;
  }

  public final boolean isLocked() {
     return this.locked;
  }

  public final HFCallResult getItemById( Integer key )
  {
  	// Returns null when nothing has been cached yet or the id is unknown.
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
  	// Lookup is case-insensitive because keys were stored in this normalized form by addField.
  	name = StringUtils.normalize(name.toLowerCase());
  	return (T) fields.get(name);
  }

  /**
   * Unlike getNamedItem, the name is not normalized, so it must already be in the stored lowercase
   * form.
   */
  @Override
  public final <T extends Entity> T getField(String f)
  {
     return (T)fields.get(f);
  }

  @Override
  public <T extends Source> T getSource(String f)
  {
     return (T)getField(f);
  }

  @Override
  public <T extends Source> T getSourceByName(String name)
  {
     return (T)getNamedItem(name);
  }

  public Object[] getValues()
  {
     // Composite columns leave their slot null, so the array length always equals the column
     // count.
     Object[] res=new Object[fields.size()];

     Iterator it = fields.values().iterator();

     ColumnDef f;
     while(it.hasNext())
     {
        f=(ColumnDef)it.next();
        if(!f.isComposite())
        {
          res[f.getIndex()]=f.getValue();
        }
     }

     return res;
  }

  public void setValues(Object[] v,boolean mementoupdate)
  {
     // values is kept by reference; the record is marked as no longer new.
     values=v;
     newRecord=false;
     // With mementoupdate the buffer gets its own copy, so later edits to values2 don't alter
     // values.
     if (mementoupdate)
        values2=copyArray(v);

  }

  private final void addPendingRequest(Integer rowId,HFCallResult values2)
  {
  	// A second entry under the same id replaces the first.
  	if (cache==null)
  		cache=new HashMap<>();
  	cache.put(rowId,values2);
  }

  private boolean executeQuery(int base,boolean fetchAll)
  {
  	// getSession is called first so the file is open and handle is set before the session calls
  	// below use it.
  	HFConnectionHandle session=getSession();
  	boolean res=false;

  	try {

  		if(mode==2)
  		{
  		    // The remote add (ActionFileSwappe) is not in this copy.
  		    res=false;
  		}
  		else
  		{
  			// The buffer is pushed to the session before the read so the session works on the
  			// current values.
  			getHFSession().setRecordValues(handle,fields.values().toArray(),values2);
  			res=getHFSession().readRecord(handle,base);

  		    // On recupère la valeur de la colonne clé dans le tableau de valeurs
  		    if (res && !fetchAll && keyField!=null)
  		    {
  		    	try
  		    	{
  			    	// Type 24 is read back as a long, every other key type as an int, into the key
  			    	// column's slot.
  			    	if (keyField.getType()==24)
  			    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
  			    	else
  			    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
  		    	}
  		    	catch(IllegalArgumentException iae)
  		    	{
  		    		// On résout à nouveau le champ puis on relit sa valeur
  		    		keyField.resolve(getSession(),handle);

  			    	if (keyField.getType()==24)
  			    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
  			    	else
  			    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
  		    	}
  		    }
  		}
  	}
  	catch(WDMessageException e1)
  	{
  		WDErreurManager.reportWDException(e1);
  		return res;
  	}
  	catch(WDException e2)
  	{
  		WDErreurManager.rethrowOrShow(e2);
  		return res;
  	}

  	// Lecture en échec
  	if (!res)
  	{
  		try
  		{
  			// A failed execute closes all of the session's cursors, not just this file's.
  			CursorCloser.closeAll(getSession());
  		}
  		catch(WDMessageException e1)
  		{
  			WDErreurManager.reportWDException(e1);
  			return res;
  		}
  		catch(WDException e2)
  		{
  			WDErreurManager.rethrowOrShow(e2);
  			return res;
  		}
  	}

  	return res;
  }

  private boolean executeKeyedQuery(long searchKey,int base)
  {
  	HFConnectionHandle session=getSession();
  	boolean res=false;

  	try {

  		if(mode==2)
  		{
  		    // The remote modify (ActionFileSwappe) is not in this copy.
  		    res=false;
  		}
  		else
  		{
  			// Same flow as executeQuery, but reads at searchKey and always reads back the key
  			// column.
  			getHFSession().setRecordValues(handle, fields.values().toArray(),values2);
  			res=getHFSession().readRecordAt(handle,searchKey,base);

  		    // On recupère la valeur de la colonne clé dans le tableau de valeurs
  		    if (res && keyField!=null)
  		    {
  		    	try
  		    	{
  			    	if (keyField.getType()==24)
  			    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
  			    	else
  			    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
  		    	}
  		    	catch(IllegalArgumentException iae)
  		    	{
  		    		// On résout à nouveau le champ puis on relit sa valeur
  		    		keyField.resolve(getSession(),handle);

  			    	if (keyField.getType()==24)
  			    		values2[keyField.getIndex()]=new Long(getHFSession().getLongField(keyField.getName()));
  			    	else
  			    		values2[keyField.getIndex()]=new Integer(getHFSession().getIntField(keyField.getName()));
  		    	}
  		    }
  		}
  	}
  	catch(WDMessageException e1)
  	{
  		WDErreurManager.reportWDException(e1);
  		return res;
  	}
  	catch(WDException e2)
  	{
  		WDErreurManager.rethrowOrShow(e2);
  		return res;
  	}

  	// Lecture en échec
  	if (!res)
  	{
  		try
  		{
  			CursorCloser.closeAll(getSession());
  		}
  		catch(WDMessageException e1)
  		{
  			WDErreurManager.reportWDException(e1);
  			return res;
  		}
  		catch(WDException e2)
  		{
  			WDErreurManager.rethrowOrShow(e2);
  			return res;
  		}
  	}

  	return res;
  }

  /**
   * Searches a value of one column (HLitRecherche): what the links call. Returns true only when
   * the search succeeded and the record was found.
   */
  public boolean updateField(ColumnDef column, WDObjet fieldValue, boolean forward, boolean currVal, long flags) {
  	// A null column or an inactive query returns false; the flags are narrowed to int before the
  	// search.
  	if (column != null && isActive()) {
  		return searchRecord(column, fieldValue, forward, currVal, (int) flags);
  	}
  	// The SQL search (mode 3) is not in this copy.
  	return false;
  }

  /**
   * Searches a record on one column's value. Returns true only when the search
   * succeeded and the handle reports a lock. In mode 2 the lock flag is not refreshed here, so
   * its earlier value decides the result.
   */
  private boolean searchRecord(ColumnDef columnDef, WDObjet wdObjet, boolean readLocked, boolean isInsert, int flags) {
  	boolean saved = false;
  	try {
  		// Accès distant (RMI): not in this copy.
  		if (mode != 2) {
  			// The column's record position is tried first; if the session rejects it, the key
  			// found from the key position is stored back into the column and the call is retried
  			// once.
  			long key = columnDef.getRecordPosition();
  			if (isInsert) {
  				try {
  					saved = getHFSession().insertValue(readLocked, handle, key, wdObjet, flags);
  				} catch (java.lang.IllegalArgumentException iae) {
  					key = getHFSession().findKey(handle, columnDef.getKeyPosition());
  					columnDef.setKeyPosition(key);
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
  			// Lock and active state are taken from the handle after every local search, successful
  			// or not.
  			locked = getHFSession().isLocked(handle);
  			active = getHFSession().isActive(handle);
  		}
  		// Any failed search, local or remote, closes the session's cursor.
  		if (!saved)
  			CursorCloser.close(getSession());
  	} catch (WDMessageException e) {
  		WDErreurManager.handleMessageException(e);
  	} catch (WDException e1) {
  		WDErreurManager.rethrowOrShow(e1);
  	}
  	return saved && locked;
  }

  public boolean readRecords(ColumnDef col, boolean ascending,
  		boolean suppressOnRead, long options) {
  	// A null column returns false before the mode is checked.
  	if (col == null) {
  		return false;
  	}
  	// Options are narrowed to int here, so only the low 32 bits reach readFirstRecord.
  	if (isActive()) {
  		return readFirstRecord(col, ascending, suppressOnRead, (int) options);
  	}
  	// The SQL path (mode 3) is not in this copy.
  	return false;
  }

  public boolean readRecordsRange(ColumnDef col, boolean ascending,
  		boolean suppressOnRead, long startIndex, long offset) {
  	if (col == null) {
  		return false;
  	}
  	if (isActive()) {
  		// startIndex is passed as the number of records to move, and the offset narrowed to int
  		// becomes the flags.
  		return readNextRecord(col, ascending, suppressOnRead, startIndex,
  				(int) offset);
  	}
  	// The SQL path (mode 3) is not in this copy.
  	return false;
  }

  public boolean applyState(Integer id, HFCallResult state, int lockOption) {
  	boolean loaded = true;
  	// Bit 8 restores the saved cursor and cache flag; bit 2 keeps the entry in the cache. For
  	// example, 10 (8|2) does both.
  	boolean isOpenFile = (lockOption & 8) == 8;
  	boolean doNotCache = (lockOption & 2) == 2;
  	if (state.isEmpty()) {
  		// An empty state is what locate caches on an active query, so the id is read back as a
  		// record key through loadRecord.
  		loaded = loadRecord(id.intValue(), lockOption);
  	} else {
  		this.active = state.isSucceeded();
  		this.locked = state.hasValue();
  		// The restored values become both values and a separate copy in values2.
  		setValues(state.getArgs(), true);
  		if (isOpenFile) {
  			this.currentCursor = state.getPayload();
  			this.cached = state.isRetry();
  		}
  		for (ColumnDef col : (Collection<ColumnDef>) this.fields.values()) {
  			col.restoreState(id, this.position, doNotCache);
  			if (isOpenFile && this.currentCursor != null) {
  				// Only the column named by the restored cursor is marked selected; without a
  				// cursor, selection is left alone.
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

  public final boolean releaseRecord(Integer idPk, boolean writeCache,
  		boolean closeCur) {
  	// -1 is what locate returns on failure, so there is nothing to release.
  	if (idPk.intValue() == -1) {
  		return false;
  	}
  	boolean stat = true;
  	if (writeCache) {
  		try {
  			// A failed release closes the session's cursor only when closeCur is set; the cache
  			// entry is removed in every case past the -1 check.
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
  	if (this.cache != null) {
  		this.cache.remove(idPk);
  	}
  	return stat;
  }

  /**
   * Same flow as searchRecord, but reads the first or last record in the column's order, with no value passed.
   */
  private boolean readFirstRecord(ColumnDef columnDef, boolean readLocked, boolean isInsert, int flags) {
  	// isInsert picks insertRecordKey, otherwise updateRecord; each retries once with a re-resolved
  	// key.
  	boolean saved = false;
  	try {
  		// Accès distant (RMI): not in this copy.
  		if (mode != 2) {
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
  	} catch (WDMessageException e) {
  		WDErreurManager.handleMessageException(e);
  	} catch (WDException e) {
  		WDErreurManager.rethrowOrShow(e);
  	}
  	return saved && locked;
  }

  /**
   * A recordNumber of 1 reads the next or previous record, through one session call or the other
   * depending on isDelete. Any other value moves that many records, and isDelete then only
   * controls the reload.
   */
  private boolean readNextRecord(ColumnDef colDef, boolean inReadMode, boolean isDelete, long recordNumber, int flags) {
  	boolean b = false;
  	try {
  		// Accès distant (RMI): not in this copy.
  		if (mode != 2) {
  			// The retry on a rejected key works as in searchRecord, for each of the three session
  			// calls.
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
  	} catch (WDMessageException e) {
  		WDErreurManager.handleMessageException(e);
  	} catch (WDException e1) {
  		WDErreurManager.rethrowOrShow(e1);
  	}
  	return b && locked;
  }

  /**
   * The key is used as given, so unlike the column reads there is no retry; a hit reloads the
   * buffer.
   */
  private boolean loadRecord(long key, int flags) {
  	boolean saved = false;
  	try {
  		// Accès distant (RMI): not in this copy.
  		if (mode != 2) {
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
  	} catch (WDMessageException e) {
  		WDErreurManager.handleMessageException(e);
  	} catch (WDException e1) {
  		WDErreurManager.rethrowOrShow(e1);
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
  	// Shallow copy: the new array holds the same element references.
  	Object[] array = null;
  	if (source == null) {
  		array = null;
  	} else {
  		array = new Object[source.length];
  		System.arraycopy(source, 0, array, 0, source.length);
  	}
  	return array;
  }

  // --- SQL layer
  public final LinkedHashMap getFields()
  {
     // The live map is returned, so entries added through it get no index, owner or key-field
     // handling from addField.
     return fields;
  }

  public final LinkedHashMap getColumns()
  {
     return getFields();
  }

  public final boolean hasPrimary()
  {
     // True once addField has seen an auto-id column.
     return keyField != null;
  }

  /** The file's name; in SQL, quoted by the connection's access. */
  public String getResolvedName(boolean sql, AbstractQuery acces)
  {
     // An explicit label wins over the default label. When sql is true and no access can be found,
     // the bare name is returned unquoted.
     String nom = explicitLabel != null ? explicitLabel : defaultLabel;
     if (sql && acces == null)
        acces = getFormatter();
     return sql && acces != null ? acces.quoteIdentifier(nom) : nom;
  }

  /** The SQL access of the file's connection. */
  public AbstractQuery getFormatter()
  {
     // An empty connection name uses the shared static connection; an unknown name yields null.
     WDHF_Connexion cnx = connectionName.equals("") ? connexion : HFContext.getCurrentContext().getConnection(connectionName);
     return cnx == null ? null : cnx.getDBAccess();
  }
}
