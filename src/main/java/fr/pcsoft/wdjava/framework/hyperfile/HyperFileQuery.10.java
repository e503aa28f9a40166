/*
 * Gives one query its record buffers, column list and session context, and serves record reads,
 * writes, deletes, filters and the query's properties. When isActive() is true, most operations go
 * through getSession() using the context number in handle, and a failed call is passed to
 * CursorCloser.handleFailure. Otherwise they work on the in-memory arrays values and values2, or
 * on a statement built for the connection's AbstractQuery. setConnection sets mode and bufferSize
 * from the kind of connection, and reset returns every field to its starting state. Session
 * exceptions are routed to WDErreurManager rather than thrown to the caller.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.HFAccessException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties {


  /**
   * Used by setConnection when it is given an empty connection name, and passed on to copies made
   * by duplicate; reset(true) sets it to null.
   */
  protected String defaultName;
  /**
   * Default filter expression, also returned as the described physical name
   */
  private String filterExpression="";
  /**
   * The name of the connection used by the request
   */
  protected String connectionName="";
  /**
   * The short name of the query
   */
  private String abbreviation=null;
  /**
   * Keyed by the normalized lower-case column name, in insertion order. Each column's index is its
   * position here, and the value arrays are indexed the same way.
   */
  protected LinkedHashMap fields=new LinkedHashMap(); // Fields
  /**
   * Set by addField to the most recently added auto-id column.
   */
  protected ColumnDef keyField=null; // The key
  protected int position=0;
  protected boolean dirty=false;
  /**
   * Copied into the HFCallResult snapshot that locate builds when the query is inactive.
   */
  protected boolean locked=false; // locking
  /**
   * Indicates if the request is active
   */
  protected boolean active=true; // Activity
  /**
   * Values of the current record, returned by getCurrentValues. When the query is inactive,
   * fillRow refuses to insert while this is null; after a successful insert it is replaced with a
   * copy of values2.
   */
  protected Object[] values=null;
  /**
   * Working buffer for the record being written, filled lazily from getValues(). executeStatement
   * reads type-30 text values from it and stores the generated key in it.
   */
  protected Object[] values2=null;
  protected Object[] backupValues=null;
  /**
   * Cursor holding the filter condition and its bounds
   */
  protected Cursor2 currentCursor=null;
  /**
   * Copied into the snapshot that locate builds, alongside locked, active, values and
   * currentCursor.
   */
  protected boolean cached=false;
  protected ColumnDef defaultField=null;
  protected ColumnDef current=null;
  protected HashMap cache=null;

  /**
   * Copied to duplicates only when it is non-null.
   */
  protected Boolean descriptor=null;
  /**
   * While the query is inactive and this is set, setFilter returns true without adding any where
   * clause.
   */
  protected boolean appendMode = false;
  /**
   * When set, fillRow records an error message naming the query before it inserts.
   */
  protected boolean exclusive=false;
  /**
   * Checked by setConnection for a transaction: if the handle is transactional, mode becomes 2
   * instead of 1. It is set to null when the connection is not a HyperFile one.
   */
  protected HFConnectionHandle connectionHandle=null;
  /**
   * 1 for a HyperFile connection or no connection name, 2 when the existing handle is
   * transactional, 3 for a connection of base type 17 and after reset.
   */
  protected byte mode=0;
  /**
   * Context number returned by the session, -1 when none is open.
   */
  long handle=-1;
  /**
   * Fetch-all flag set through setFetchAll and copied to duplicates.
   */
  protected boolean dirty2;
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
   * Returns the context number, opening the context when asked and none is open yet.
   * @param _bIsOpen true to open the context if needed
   * @return long
   */
  public long getContext(boolean _bIsOpen) {
    // Opens a context only when asked to and only if none is open. If opening fails, the error is
    // reported and -1 is returned.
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

  /**
   * The context is closed through the session. If closeContext throws, handle keeps its old
   * number, because it is reset only after the call returns.
   */
  public void releaseContext() {
    // Nothing is closed on an inactive query. The context number is reset to -1 after closing.
    if (!isActive()) return;

    try {
      getSession().closeContext(handle);
      handle = -1;
    } catch (HFAccessException e) {
      WDErreurManager.handleException(e);
    } catch (WDMessageException e) {
      WDErreurManager.handleMessageException(e);
    }
  }

  /**
   * Looks up the result stored for this action id, boxed as an Integer like the keys locate stores
   * through addPendingRequest. Returns false when nothing is stored for the id; otherwise
   * applyState decides the result.
   */
  public boolean runAction(int _iActionDef,int _iOption) {
    boolean bResult=false;

    Integer cle = new Integer(_iActionDef);
    HFCallResult callResult = getItemById(cle);

    if (callResult != null)
      bResult = applyState(cle, callResult, _iOption);

    return bResult;
  }

  /**
   * A position of -1 deletes the current record; any other value deletes at that position. On an
   * inactive query nothing is deleted and true is returned. An exception counts as a failure, and
   * any failure is passed to CursorCloser.handleFailure.
   */
  public final boolean removeRecord(long queryPos) {
    boolean deletedOk = true;

    if (isActive()) {
      try {

        if (queryPos != -1) {
          deletedOk = getSession().deleteRecord(getTotalCount(), queryPos);
        } else {
          deletedOk = getSession().deleteCurrentRecord(getTotalCount());
        }
      } catch (HFAccessException e) {
        deletedOk = false;
        WDErreurManager.handleException(e);
      } catch (WDMessageException e) {
        deletedOk = false;
        WDErreurManager.handleMessageException(e);
      }
      if (!deletedOk) {
        CursorCloser.handleFailure(getSession());
      }
    }
    return deletedOk;
  }

  /**
   * Reads through the session's context. An inactive query, or an exception from the session,
   * records error report 73001 in the current context and returns false.
   */
  public boolean fetchRecord(long _lPosition, int _iMode) {
    if (!isActive()) {
      HFContext.getCurrentContext().setProjectState(new HFErrorReport(73001, WDMSG.formatMessage(messages[21], WDMSG.getPlainMessage(messages[68])), getLabel()));
      return false;
    }
    try {
      return getSession().readRecord(handle, _lPosition, _iMode);
    } catch (HFAccessException e) {
      WDErreurManager.handleException(e);
    } catch (WDMessageException e) {
      WDErreurManager.handleMessageException(e);
    }
    HFContext.getCurrentContext().setProjectState(new HFErrorReport(73001, WDMSG.formatMessage(messages[21], WDMSG.getPlainMessage(messages[68])), getLabel()));
    return false;
  }

  /**
   * Criteria bits: 0x100 or 0x400 request an immediate insert, and 0x40 requests an unlock after
   * saving. For example, 0x140 sets both. Only the low 32 bits of the criteria reach
   * executeKeyedQuery.
   */
  public boolean fillRow(long _lPosition,long _lCriteria) {
    // Option flags carried by the criteria
    boolean bInsertImmediate = (_lCriteria & 0x100L) == 0x100L ||
        (_lCriteria & 0x400L) == 0x400L;
    boolean bUnlock = (_lCriteria & 0x40L) == 0x40L;
    boolean bResult = false;

    // The write buffer is filled before the active check, so it exists on both paths.
    if (values2==null) values2 = getValues();

    if (isActive())
      return executeKeyedQuery(_lPosition, (int) _lCriteria);

    if (values==null) {
      WDErreurManager.reportError(WDMSG.formatMessage(messages[13], getLabel()));
      return bResult;
    }
    // A non-zero position does not stop the insert. A negative value logs error 70500, and a
    // positive one only sets an error message.
    if (_lPosition!=0) {
      if (_lPosition<0)
        logError(70500, WDMSG.formatMessage(messages[78],String.valueOf(_lPosition)),"");
      else {
        setErrorMessage(WDMSG.formatMessage(messages[12],String.valueOf(_lPosition)));
      }
    }
    if (exclusive)
      setErrorMessage(WDMSG.formatMessage(messages[14],getLabel()));
    // Only after a successful insert does the written buffer become the current record and the
    // state get saved.
    bResult = insertRecord(bInsertImmediate);
    if (bResult) {
      setValues(copyArray(values2), false);
      saveState(bUnlock);
    }
    return bResult;
  }

  /**
   * The expression must be non-null, because it is compared with "". On an active query, the
   * session filter is applied first and a failure is passed to the cursor closer. The where clause
   * is then added in both the active case and the inactive case without append mode, using
   * filterExpression when the expression is empty.
   */
  public boolean setFilter(String _sExpression) {
    boolean bResult = true;

    if (isActive()) {
      try {
        bResult = getSession().applyFilter(handle, _sExpression);
      } catch (HFAccessException e) {
        bResult = false;
        WDErreurManager.handleException(e);
      } catch (WDMessageException e) {
        bResult = false;
        WDErreurManager.handleMessageException(e);
      }
      if (!bResult)
        CursorCloser.handleFailure(getSession());
    } else if (appendMode)
      return bResult;
    if (_sExpression.equals(""))
      appendWhere(filterExpression);
    else
      appendWhere(_sExpression);
    return bResult;
  }


  /**
   * Builds and runs a statement that writes one row: messages[18] and the description, the column
   * names in parentheses, then messages[19] and the values, and a closing parenthesis. Returns
   * false when no connection is found, when a negative explicit key is given, or when execution
   * fails.
   */
  public boolean executeStatement(Object _columnsValues[],boolean _bExpected) {
    boolean success=false;
    int fieldCount=0;
    StringBuffer columnNames=new StringBuffer();
    LinkedList paramValues=new LinkedList();
    String query=null;
    ColumnDef cle=null;
    Object newKeyValue=null;

    WDHF_Connexion conn=findConnexion("",true,true);
    if (conn==null) return success;

    AbstractQuery odbc = conn.getDBAccess();

    StringBuffer sqlStatement=new StringBuffer(messages[18]);
    sqlStatement.append(getDescription());

    StringBuffer columnValues=new StringBuffer(messages[19]);
    Object fieldValue;
    for(Iterator it=fields.values().iterator();it.hasNext();) {
      ColumnDef column=(ColumnDef)it.next();
      if (column.isSkipped())
        continue;

      // The auto-id value is read as a long, either from a Number or by parsing its text. The key
      // is written explicitly only when _bExpected is true and the key is non-zero. Otherwise the
      // column is left out and cle remembers it, so the generated key can be stored afterwards.
      if (column.isAutoId()){
        long keyIndex=0;
        if (_columnsValues[column.getIndex()] instanceof Number){
          keyIndex=((Number)_columnsValues[column.getIndex()]).longValue();
        } else {
          keyIndex=ValueConverter.parseLong(_columnsValues[column.getIndex()].toString());
        }
        if (_bExpected && keyIndex!=0){
          if (keyIndex<0) {
            setErrorMessage(WDMSG.formatMessage(messages[16],String.valueOf(keyIndex),getLabel()));
            return false;
          }
          cle=column;
        } else {
          // The key is left to the database: its column stays out of the statement
          if (fields.size()==1) {
            // When the auto-id column is the only field, messages[17] is put into the values list,
            // so the values part is not empty.
            columnValues.append(messages[17]);
          }
          cle=column;
          continue;
        }
      }
      // messages[15] separates each name and value from the previous one. For example, columns a
      // and b give "a", separator, "b".
      if (fieldCount>0) {
        columnNames.append(messages[15]);
        columnValues.append(messages[15]);
      }

      fieldCount++;

      columnNames.append(column.getColumnName(true,odbc));
      // Type-30 values come from values2, not from _columnsValues. A WDChaine becomes a "?"
      // placeholder and is bound as a parameter; anything else is written as messages[17]. Other
      // types are formatted inline by the access object.
      if (column.getType()==30) {
        // Text values of this type are passed as statement parameters
        fieldValue=values2[column.getIndex()];
        if (fieldValue!=null && fieldValue instanceof WDChaine) {
          paramValues.add(fieldValue);
          columnValues.append("?");
          continue;
        }
        columnValues.append(messages[17]);
      }else {
        columnValues.append(odbc.formatValue(column,_columnsValues[column.getIndex()],0));
      }
    }

    if (columnNames.length()>0)
      sqlStatement.append( '('+columnNames.toString()+')');
    sqlStatement.append(columnValues.toString()).append(")");

    query = sqlStatement.toString();

    // With an explicit key, the access object rewrites the statement so that the key value is
    // accepted.
    if (_bExpected)
      query = odbc.allowExplicitKey(query,getResolvedName(true,odbc));

    if (!odbc.execute(query, paramValues.toArray())) {
      reportConnectionError(conn, "");
    } else {
      newKeyValue = null;
      // A generated key is read only when checkExists accepts the connection. If none is returned,
      // getLastInsertId supplies the value stored in the key slot.
      if (checkExists(conn))
        newKeyValue = odbc.getGeneratedKey();
      if (!_bExpected && cle!=null ) {
        if (newKeyValue!=null) {
          values2[cle.getIndex()] = newKeyValue;
        } else {
          long dbLayerError = odbc.getLastInsertId(this,cle);
          values2[cle.getIndex()] = new Long(dbLayerError);
        }
      }
      success=true;
    }
    return success;
  }

  /**
   * Looks up a sub-element by name through getNamedItem. getElement adds error reporting when
   * nothing is found.
   */
  @Override
  public WDObjet chercherSousElement(String _sNom) {
    return (WDObjet)getNamedItem(_sNom);
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void setSortKey(ColumnDef _field) {
    defaultField=_field;
  }

  /**
   * Active/inactive status
   */
  public final boolean isActivated() {
    return active;
  }

  /**
   * When the query is inactive, or when the session throws, error report 73001 is recorded and
   * false is returned. A plain false from the session is returned as is, after the cursor closer
   * runs.
   */
  public boolean removeByName(String _sExpression) {
    if (isActive()) {
      try {
        HFConnectionHandle h = getSession();
        boolean success = h.removeByName(handle, _sExpression);
        if (!success) {
          CursorCloser.handleFailure(h);
        }
        return success;
      } catch (HFAccessException e) {
        WDErreurManager.handleException(e);
      } catch (WDMessageException e) {
        WDErreurManager.handleMessageException(e);
      }
    }
    HFContext.getCurrentContext().setProjectState(new HFErrorReport(73001, WDMSG.formatMessage(messages[21], WDMSG.getPlainMessage(messages[59])), getLabel()));
    return false;
  }

  /**
   * Builds a query on another file with the same default name, descriptor and fetch-all flag, plus
   * a copy of each column. addField renumbers the copies in the same order, so the indexes match
   * the original. Record buffers and connection state are not carried over.
   */
  protected HyperFileQuery duplicate(String fileName) {
    HyperFileQuery hf = new HyperFileQuery(fileName);
    hf.setName(defaultName);
    if (descriptor != null)
      hf.descriptor = descriptor;
    hf.setFetchAll(dirty2);
    Object col;
    for (Iterator it = fields.values().iterator(); it.hasNext(); ) {
      col = ( (ColumnDef) it.next()).copy();
      hf.addField( (ColumnDef) col);
    }
    return hf;
  }

  public void setFetchAll(boolean _b) {
    dirty2 = _b;
  }

  /**
   * An active query writes through writeFieldValue. An inactive one updates values2: a null field
   * reloads the whole buffer from getValues(), and a field stores its value at its index. In both
   * inactive cases the record is marked as new.
   */
  public boolean setFieldValue(ColumnDef _field) {
    boolean bSuccess = true;

    if (values2 == null)
      values2 = getValues();

    if (isActive()) {
      return writeFieldValue(_field);
    }

    if (_field == null)
      values2 = getValues();
    else
      values2[_field.getIndex()] = _field.getValue();

    newRecord = true;
    return bSuccess;
  }

  public Object[] getCurrentValues() {
    return values;
  }

  /**
   * Active: the session locates the current record, or the record by the field's id, and a
   * successful position is stored with an empty call result. An HFAccessException yields -1.
   * Inactive: a snapshot of the query state is stored under a new request id, and the id is
   * recorded on the field, or on every column when the field is null.
   */
  public int locate(ColumnDef _field) {
    int result = -1;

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
            result = getSession().locateByKey(handle, cle);
          }
        }
        if (result != -1) {
          Integer value = new Integer(result);
          HFCallResult cr = HFCallResult.getEmpty();
          addPendingRequest(value, cr);
        }
        else {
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
      int requestId = HFContext.getCurrentContext().nextRequestId();
      Integer key = new Integer(requestId);
      addPendingRequest(key, cr);
      if (_field != null) {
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
   * Returns null, after reporting an error, when the session is not a WDHF instance.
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

  /**
   * An empty name falls back to defaultName. When that is empty too, the method uses mode 1 and
   * buffer size 16 without looking up a connection. An unknown connection name changes only
   * connectionName.
   */
  public void setConnection(String connexion) {
    WDHF_Connexion cnx;

    connexion = connexion.equals("") ? defaultName : connexion;
    connectionName = connexion;
    if (connectionName.equals("")) {
      mode = 1;
      bufferSize = 16;
      return;
    }

    cnx = HFContext.getCurrentContext().getConnection(connectionName);
    if (cnx != null) {

      // A connection that is not HyperFile drops the records, the session handle and the context
      // number. A base of type 17 then gives mode 3 and size 17; any other type reports an error
      // and leaves mode and bufferSize as they were.
      if (!cnx.isConnexionHyperFile()) {
        releaseRecords();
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
          if (connectionHandle != null && connectionHandle.isTransactional()) mode = 2;
        } catch (HFAccessException e) { WDErreurManager.handleException(e); }
        bufferSize = cnx._getTypeBase();
      }
    }
  }

  /**
   * Puts the flags back to their starting values, except that mode becomes 3 rather than 0. The
   * value arrays are emptied slot by slot before being dropped. The columns stay in fields but are
   * reset one by one.
   */
  public void reset(boolean _bConnectionToo) {
    releaseRecords();

    if (_bConnectionToo) {
      defaultName = null;
      connectionName = "";
    }

    position = 0;
    dirty = false;
    locked = false;
    active = true;
    cached = false;

    mode = 3;
    bufferSize = 16;
    dirty2 = false;
    appendMode = false;
    exclusive = false;
    enabled = false;

    newRecord = true;

    if (fields != null) {
      for (Iterator colIt = fields.values().iterator(); colIt.hasNext(); ) {
        ColumnDef col = (ColumnDef) colIt.next();
        if (col != null)
          col.reset();
      }
    }

    keyField = null;

    if (values != null) {
      for (int i = 0, t = values.length; i < t; i++) {
        values[i] = null;
      }
      values = null;
    }

    if (values2 != null) {
      for (int i = 0, t = values2.length; i < t; i++) {
        values2[i] = null;
      }
      values2 = null;
    }

    if (backupValues != null) {
      for (int i = 0, t = backupValues.length; i < t; i++) {
        backupValues[i] = null;
      }
      backupValues = null;
    }

    currentCursor = null;

    defaultField = null;
    current = null;
    if (cache != null) {
      cache.clear();
      cache = null;
    }

    descriptor = null;
  }

  public final int getMode() {
    return mode;
  }

  /**
   * The index is the number of columns held before the insert: with two columns present, the next
   * gets index 2. Names match without regard to case after normalization, so re-adding a name
   * replaces the entry while the count stays the same.
   */
  public void addField(ColumnDef _field) {
    String lowerName = StringUtils.normalize(_field.getName().toLowerCase());
    _field.setIndex(fields.size()); // Field identifier
    fields.put(lowerName, _field);
    if (_field.isAutoId())
      keyField = _field;
    _field.setOwner(this);
  }

  public void setLocked(boolean _b) {
    locked = _b;
  }

  @Override
  public WDChaine getAbreviation() {
    String value = abbreviation != null ? abbreviation : "";
    return new WDChaine(value);
  }

  @Override
  public WDChaine getBaseDeDonnees() {
    // Empty when no connection matches connectionName.
    WDHF_Connexion conn = findConnexion(connectionName, false, false);
    String name = (conn != null ? conn._getBaseDeDonneesConnexion() : "");
    return new WDChaine(name);
  }

  @Override
  public WDObjet getBorneMax() {
    // Both bounds are empty strings when there is no cursor.
    String value = currentCursor != null ? currentCursor.getUpperBound() : "";
    return new WDChaine(value);
  }

  @Override
  public WDObjet getBorneMin() {
    String value = currentCursor != null ? currentCursor.getLowerBound() : "";
    return new WDChaine(value);
  }

  @Override
  public WDChaine getConditionFiltre() {
    // The condition is read from the cursor only when isConnected() is true.
    String value = isConnected() ? currentCursor.getCondition() : "";
    return new WDChaine(value);
  }

  @Override
  public WDChaine getConnexion() {
    return new WDChaine(getFileName());
  }

  @Override
  public WDObjet getElement(String nomSousElement) {
    WDObjet element = chercherSousElement(nomSousElement);
    if (element == null) {
      WDErreurManager.reportError(WDMSG.formatMessage(messages[26], nomSousElement, getLabel()));
      element = null;
    }
    return element;
  }

  @Override
  public WDBooleen getFiltreAvecBornes() {
    boolean value = currentCursor != null ? currentCursor.hasBounds() : false;
    return new WDBooleen(value);
  }

  @Override
  public String getMessageAccesPropieteInterdite(String nomPropriete) {
    return WDMSG.formatMessage(messages[79], nomPropriete, getLabel());
  }

  @Override
  public String getMessageLecturePropieteInterdite(String nomPropriete) {
    return WDMSG.formatMessage(messages[57], nomPropriete, getLabel());
  }

  @Override
  public WDEntier getNbRubrique() {
    return new WDEntier(fields.size());
  }

  /**
   * Counts the columns that report themselves as keys.
   */
  @Override
  public WDEntier getNbRubriqueCle() {
    int nb = 0;
    for (Iterator it = fields.values().iterator(); it.hasNext(); ) {
      ColumnDef col = (ColumnDef) it.next();
      nb = col.isKey() ? nb + 1 : nb;
    }
    return new WDEntier(nb);
  }

  @Override
  public WDEntier getNbRubriqueMemo() {
    int nb = 0;
    for (Iterator it = fields.values().iterator(); it.hasNext(); ) {
      ColumnDef col = (ColumnDef) it.next();
      nb = col.isMemo() ? nb + 1 : nb;
    }
    return new WDEntier(nb);
  }

  @Override
  public WDChaine getNom() {
    String nom = getLabel();
    return new WDChaine(nom);
  }

  @Override
  public WDChaine getNomDecrit() {
    WDChaine value;
    boolean condition = isLinked() && parent != null;
    if (condition) {
      value = new WDChaine(parent.getLabel());
    } else {
      value = new WDChaine(getLabel());
    }
    return value;
  }

  @Override
  public WDChaine getNomPhysique() {
    // Resolved without an access object, unlike executeStatement, which passes its connection's
    // object.
    String value = getResolvedName(false, (AbstractQuery) null);
    return new WDChaine(value);
  }

  @Override
  public WDChaine getNomPhysiqueDecrit() {
    String value = filterExpression;
    return new WDChaine(value);
  }

  @Override
  public String getNomSourceDonnees() {
    return getLabel();
  }

  /**
   * Asks the session when the query is active. Otherwise, or if the session call throws, the
   * stored flag is reported.
   */
  @Override
  public WDBooleen getNouvelEnregistrement() {
    boolean value = newRecord;
    if (isActive()) {
      try {
        value = getSession().isNewRecord(handle);
      } catch (HFAccessException e) {
        WDErreurManager.handleException(e);
      } catch (WDMessageException e) {
        WDErreurManager.handleMessageException(e);
      }
    }
    return new WDBooleen(value);
  }

  /**
   * Message templates, chosen by index and filled in through WDMSG.
   */
  private static final String[] messages;
}
