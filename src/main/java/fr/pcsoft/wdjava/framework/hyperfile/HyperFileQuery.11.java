/*
 * Exposes a query or data file as a data source whose columns sit in an ordered name-to-column
 * map, and hands cursor work to a connection handle that is opened on first use. getSession opens
 * that handle after checking the columns, then stores the numeric handle that the count, fetch,
 * flush, delete and record-check calls pass back to it. Those calls reach the session only while
 * the object is active. Failures go to the error manager, and a failed or refused session call is
 * followed by CursorCloser.close in most paths. insertRecord builds an SQL statement from two
 * value buffers, duplicate deep-copies columns and buffers into a detached copy, and release drops
 * the references.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.HFAccessException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteColumn;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Data-source element backed by a session handle; the fields map, the value buffers and the handle
 * are shared by every cursor method below.
 */
public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties
{
	private static final String STRING0 = "";

	/**
	 * Joins fragments that appendWhere accumulates into explicitLabel.
	 */
	private static final String SEPARATOR_REQ;
	/**
	 * Indexed table of SQL fragments and error texts used throughout; indices are fixed and must
	 * match each call site.
	 */
	private static final String[] messages;

	protected String defaultName;
	protected String defaultLabel = "";

	private String filterExpression = "";

	/**
	 * Stays null until appendWhere sets it, and release resets it to null.
	 */
	private String explicitLabel = null;
	protected String connectionName = "";

	private String abbreviation = null;

	/**
	 * Column name to ColumnDef, in insertion order; each column's getIndex selects its slot in
	 * values, values2 and the remote column array.
	 */
	protected LinkedHashMap fields = new LinkedHashMap();

	protected ColumnDef keyField = null;

	protected int position = 0;
	protected boolean active = true;

	/**
	 * In insertRecord these values feed the match condition, while values2 supplies the values
	 * written.
	 */
	protected Object[] values = null;

	/**
	 * Replaced wholesale by loadValues with values read from the session, in fields order.
	 */
	protected Object[] values2 = null;

	protected Object[] backupValues = null;

	protected Cursor2 currentCursor = null;

	protected boolean cached = false;

	protected ColumnDef defaultField = null;

	protected ColumnDef current = null;

	protected HashMap cache = null;

	protected boolean appendMode = false;

	protected fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle connectionHandle = null;

	/**
	 * 0 until getSession opens a handle, then 1 for a local handle or 2 for a remote one.
	 */
	protected byte mode = 0;

    /**
     * Session-side cursor id set by getSession; duplicate sets it to -1 in the copy.
     */
    long handle;

	private ArrayList pending;

	protected HyperFileQuery parent;

	/**
	 * -1 means not yet computed; getCachedCount fills it once.
	 */
	private int cachedCount = -1;

    public WDBooleen getNullSupporte()
    {
        return new WDBooleen(isReady());
    }

    public WDChaine getRubriqueFiltree()
    {
        String s = currentCursor != null ? currentCursor.getFieldName() : "";
        return new WDChaine(s);
    }

    public WDDataAccess getRubriqueSansCasseNiAccent(String s)
    {
        // A missing name raises an error message naming both the column and this source's label.
        ColumnDef field = (ColumnDef)getField(s);
        if(field == null)
            WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[26], s, getLabel()));
        return field;
    }

    public WDObjet getValeur()
    {
        return new WDChaine(getLabel());
    }

    public void appendWhere(String s)
    {
        // In append mode the first call starts from the current label, so label A followed by
        // calls with x and y gives A, SEP, x, SEP, y; outside append mode each call replaces the
        // text.
        if(appendMode)
        {
            if(explicitLabel == null)
                explicitLabel = getLabel() + SEPARATOR_REQ + s;
            else
                explicitLabel += SEPARATOR_REQ + s;
        } else
        {
            explicitLabel = s;
        }
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    protected final String getFileName()
    {
        return connectionName;
    }

    /**
     * Builds one statement: messages[62], the display text, messages[64], then a column list
     * separated by messages[15], then a match condition and a closing parenthesis. It runs with
     * the collected string parameters, and returns false on any refusal or failure.
     */
    public boolean insertRecord(boolean flag)
    {
        StringBuffer sql = new StringBuffer(messages[62]);
        sql.append(getDisplayText()).append(messages[64]);
        StringBuffer condition = new StringBuffer(messages[0]);
        LinkedList parameters = new LinkedList();
        boolean keyCondition = false;
        int i = 0;
        Iterator iterator = fields.values().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ColumnDef column = (ColumnDef)iterator.next();
            if(!column.isExcluded())
            {
                // An auto-increment value is read as a Number, or else parsed from its text
                // through WDEntier.
                if(column.isAutoIncrement())
                {
                    long l;
                    if(values2[column.getIndex()] instanceof Number)
                        l = ((Number)values2[column.getIndex()]).longValue();
                    else
                        l = (new WDEntier(values2[column.getIndex()].toString())).getInt();
                    // With flag set, a negative auto-increment value stops the insert and records
                    // an error naming the value and the label.
                    if(flag && l < 0L)
                    {
                        setErrorMessage(WDMSG.formatMessage2(messages[16], String.valueOf(l), getLabel()));
                        return false;
                    }
                    // With flag clear, the auto-increment column is not written; its old value
                    // becomes the whole condition, and continue skips i++, so the next written
                    // column gets no leading separator.
                    if(!flag)
                    {
                        condition = new StringBuffer(messages[0]);
                        condition.append(formatCondition(column, values[column.getIndex()], 1, true, true, true));
                        keyCondition = true;
                        continue;
                    }
                }
                if(i > 0)
                    sql.append(messages[15]);
                if(column.getType() == 30)
                {
                    // string values of this type are passed as statement parameters
                    Object obj = values2[column.getIndex()];
                    // Parameters are added in column order, so their positions line up with the
                    // placeholders in the finished SQL.
                    if(obj != null && (obj instanceof WDChaine))
                    {
                        parameters.add(obj);
                        sql.append(column.getSqlName(true, null)).append(messages[61]);
                    } else
                    {
                        sql.append(column.getSqlName(true, null)).append(messages[63]);
                    }
                } else
                {
                    // Other column types are rendered inline by formatCondition from the value
                    // being written.
                    sql.append(formatCondition(column, values2[column.getIndex()], 1, true, false, true));
                }
                // A key or auto-increment column replaces the whole condition. keyCondition then stops
                // later plain columns from being appended to it.
                if(column.isAutoIncrement() || column.isKey())
                {
                    condition = new StringBuffer(messages[0]);
                    condition.append(formatCondition(column, values[column.getIndex()], 1, true, true, true));
                    keyCondition = true;
                } else
                if(!keyCondition && column.getType() != 30)
                {
                    if(i != 0)
                        condition.append(messages[24]);
                    condition.append(formatCondition(column, values[column.getIndex()], 1, true, true, true));
                }
                i++;
            }
        } while(true);
        sql.append(condition.toString()).append(")");
        // A null connection returns false without recording an error here.
        WDHF_Connexion connection = getConnexion2(STRING0, true, true);
        if(connection == null)
            return false;
        // With flag set, connections whose base type is 3 are refused before anything runs.
        if(flag && connection._getTypeBase() == 3)
        {
            setErrorMessage(WDMSG.formatMessageNoArgs2(messages[60]));
            return false;
        }
        // An execution failure is reported through reportConnectionError with the connection's
        // details.
        if(!connection.getDBAccess().execute(sql.toString(), 1, parameters.toArray()))
        {
            reportConnectionError(connection, STRING0);
            return false;
        } else
        {
            return true;
        }
    }

    public boolean isFichier()
    {
        return true;
    }

    public boolean isSourceDonnees()
    {
        return true;
    }

    public ColumnDef getField2(String s)
    {
        // An empty name falls back to defaultField, then to getCurrent.
        if(!s.equals(STRING0))
            return (ColumnDef)getNamedItem(s);
        if(defaultField != null)
            return defaultField;
        else
            return getCurrent();
    }

    public ColumnDef getDefaultField()
    {
        return defaultField;
    }

    public final long getTotalCount()
    {
        // The value from lookupHandle(true) is what fetchRecord passes to fetch and getCachedCount
        // passes to getLongProperty.
        return lookupHandle(true);
    }

    public HyperFileQuery addChild(String s)
        throws WDException
    {
        // A name already known to the current context raises an error before any copy is made.
        if(HFContext.getCurrentContext().getFileByName(s) != null)
            WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[76], s));
        // The copy is dispatched from this query and then registered, so the context holds it
        // before it is returned.
        HyperFileQuery copy = duplicate(s);
        copy.dispatchRequest(this);
        registerRequest(copy);
        return copy;
    }

    public void setAlias(String s)
    {
        abbreviation = s;
    }

    public boolean flush()
    {
        boolean flag = false;
        // When inactive, the call succeeds without touching the session; a live cursor is marked
        // uncached and refreshed first.
        if(!isActive())
        {
            flag = true;
            if(currentCursor != null && isConnected())
            {
                cached = false;
                refreshCursor();
            }
            return flag;
        }
        try
        {
            if(getSession().flush(handle))
            {
                flag = true;
                return flag;
            }
            // Reached only when the session flush returns false; exceptions skip this close and
            // leave flag false.
            CursorCloser.close(getSession());
        }
        catch(HFAccessException e)
        {
            WDErreurManager.handleThrowable(e);
        }
        catch(WDMessageException e)
        {
            WDErreurManager.reportWDException(e);
        }
        return flag;
    }

    public int countRecords()
    {
        int i = 0;
        // Inactive queries count as 0; exceptions give -1, and any negative count closes the
        // session.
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

    public void setFilterExpression(String s)
    {
        filterExpression = s;
    }

    public int getCachedCount()
    {
        // Computed only once; inactive caches 0, while an exception leaves -1 so the next call
        // tries again.
        if(cachedCount == -1)
            if(isActive())
            {
                try
                {
                    cachedCount = (int)getSession().getLongProperty(getTotalCount(), 97);
                }
                catch(HFAccessException e)
                {
                    WDErreurManager.handleThrowable(e);
                }
                catch(WDMessageException e)
                {
                    WDErreurManager.reportWDException(e);
                }
            } else
            {
                cachedCount = 0;
            }
        return cachedCount;
    }

    public boolean checkOnParent(String s)
    {
        boolean flag = false;
        try
        {
            HyperFileQuery parentQuery = getParent();
            // Without a parent the check is false; a WDException is turned into an error carrying
            // its message and detail.
            if(parentQuery != null)
                flag = parentQuery.checkCondition(false, s);
        }
        catch(WDException wdexception)
        {
            WDErreurManager.throwError(wdexception.getMessage(), wdexception.getMessageDetail(), WDMSG.getPlainMessage(messages[30]));
        }
        return flag;
    }

    public ColumnDef getRequiredField(String s)
    {
        ColumnDef field = (ColumnDef)getField(s);
        if(field == null)
            WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[26], s, getLabel()));
        return field;
    }

    public void loadValues()
    {
    	try {
			// Uses getHFSession directly rather than getSession, and reads as many values as there
			// are fields.
			values2 = getHFSession().readValues(handle, fields.values().iterator(), fields.size());
		} catch (WDMessageException e) {
			WDErreurManager.reportWDException(e);
		}
    }

    public void setName(String s)
    {
		// defaultName is recorded only while connectionName is still empty.
		if(connectionName.equals(STRING0))
		    defaultName = s;
		setConnection(s);
    }

    public final boolean hasRecord()
    {
        // Returns the session's answer when active; an exception or an inactive query falls
        // through to error 73001 and false.
        if(isActive()) {
        	try {
				return getSession().hasRecord(handle);
			} catch (HFAccessException e) {
				WDErreurManager.handleThrowable(e);
			} catch (WDMessageException e) {
				WDErreurManager.reportWDException(e);
			}
        }
        HFContext.getCurrentContext().reportError(new HFErrorReport(73001, WDMSG.formatMessage2(messages[21], WDMSG.getPlainMessage(messages[40])), getLabel()));
        return false;
    }

    public WDObjet duplicate()
    {
        HyperFileQuery copy;
		try
		{
		    // clone copies references only; the block below gives the copy its own columns,
		    // buffers and maps.
		    copy = (HyperFileQuery)clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
		    fr.pcsoft.wdjava.framework.logging.DebugLog.logError(messages[66], clonenotsupportedexception);
		    return null;
		}
		if(fields != null)
		{
		    // Capacity of size divided by 0.75 holds every entry at the 0.75 load factor without a
		    // rehash.
		    copy.fields = new LinkedHashMap((int)((double)fields.size() / 0.75D), 0.75F);
		    String s;
		    // copyFor binds each copied column to the copy, so the copy's columns do not refer
		    // back to this query.
		    for(Iterator iterator = fields.keySet().iterator(); iterator.hasNext(); copy.fields.put(s, ((ColumnDef)fields.get(s)).copyFor(copy)))
		        s = (String)iterator.next();
		    // Key, default and current columns are found again by name so they point into the
		    // copy's map rather than the original's.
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
		    // The copy starts with no session and handle -1, so its first getSession opens a
		    // handle of its own.
		    copy.connectionHandle = null;
		    copy.handle = -1L;
		}
        return copy;
    }

    public boolean removeRecord(String s)
    {
        // Same pattern as hasRecord: a false delete closes the session, and exceptions or an
        // inactive query end in error 73001.
        if(isActive())
            try
            {
                HFConnectionHandle session = getSession();
                boolean flag = session.delete(handle, s);
                if(!flag)
                    CursorCloser.close(session);
                return flag;
            }
            catch(HFAccessException e)
            {
                WDErreurManager.handleThrowable(e);
            }
            catch(WDMessageException e)
            {
                WDErreurManager.reportWDException(e);
            }
        HFContext.getCurrentContext().reportError(new HFErrorReport(73001, WDMSG.formatMessage2(messages[21], WDMSG.getPlainMessage(messages[41])), getLabel()));
        return false;
    }

    public void release()
    {
      	// Columns are released before the map is dropped, so releaseFields must run while fields
      	// is still non-null.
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

    public HyperFileQuery getSourceDonnees()
    {
        return this;
    }

    public void setConnexion(String s)
    {
        WDHF_Connexion whf_connexion = HFContext.getCurrentContext().getConnection(s);
        // An unknown connection name raises an error; otherwise state is reset before the query is
        // attached to the new connection.
        if(whf_connexion == null)
            WDErreurManager.throwError(
                new String[] {
                    WDMSG.formatMessage2(messages[11], s)
                });
        else
        {
            reset();
            CursorCloser.attach(this, whf_connexion);
        }
    }

    public void setValeur(WDObjet objet)
    {
        // Every call raises an error: a data source cannot be assigned a value.
        WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[77], getLabel()));
    }

    final void releaseFields()
    {
        if(fields != null)
        {
            Iterator iterator = fields.values().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ColumnDef column = (ColumnDef)iterator.next();
                // Null entries are skipped; the map is cleared after every column has been
                // released.
                if(column != null)
                    column.release();
            } while(true);
            fields.clear();
        }
    }

    public boolean openConnection()
    {
        boolean flag = false;
		// Active queries fetch directly; otherwise error 70405 is reported with the resolved
		// connection's driver and source, and false is returned.
		if(isActive())
		    return fetchRecord();
        WDHF_Connexion whf_connexion = resolveConnection();
        HFErrorReport hferrorreport = new HFErrorReport(70405,
        	WDMSG.formatMessage2(
        		messages[65], 
        		getLabel()
        	), 0, STRING0, getLabel(), STRING0, whf_connexion.getDriverJDBC(), whf_connexion._getSourceConnexion());
        HFContext.getCurrentContext().reportError(hferrorreport);
        return flag;
    }

    public final String getAlias()
    {
		// A missing alias reads as the empty string.
		if(abbreviation == null)
		    return STRING0;
        return abbreviation;
    }

    public fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle getSession()
    {
        // Opens the session only once; later calls reuse connectionHandle, and the checks below
        // run only on that first call.
        if(connectionHandle == null)
        {
            Iterator iterator = fields.values().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ColumnDef column = (ColumnDef)iterator.next();
                // Any invalid column raises an error naming it and the label before a handle is
                // opened.
                if(column.isInvalid())
                    WDErreurManager.throwMessage(WDMSG.formatMessage2(messages[29], column.getName(), getLabel()));
            } while(true);
            connectionHandle = HFContext.getCurrentContext().getDefaultAnalysis();
            try
            {
                if(connectionHandle.isRemote())
                {
                    // The remote handle receives one descriptor per column, placed at the column's
                    // own index, so indices must be distinct and run from 0 to size minus 1.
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

                    handle = connectionHandle.open(getLabel(), remoteColumns);
                    mode = 2;
                } else
                {
                    // Local mode opens the handle by label through the HF session instead.
                    handle = getHFSession().openHandle(getLabel());
                    mode = 1;
                }
            }
            catch(HFAccessException e)
            {
                WDErreurManager.throwMessage(messages[84]);
            }
        }
        return connectionHandle;
    }

    public final int getIndex()
    {
        return position;
    }

    public boolean isSessionOpen()
    {
		// True once getSession has assigned connectionHandle, even if opening the handle raised an
		// error.
		return connectionHandle != null;
    }

    protected final boolean fetchRecord()
    {
        boolean flag = false;
        try
        {
            // A false fetch closes the session; exceptions are reported and leave the result
            // false.
            flag = getSession().fetch(getTotalCount());
			if(flag)
			    return flag;
            CursorCloser.close(getSession());
		} catch (HFAccessException e1) {
			WDErreurManager.handleThrowable(e1);
		} catch (WDMessageException e1) {
			WDErreurManager.reportWDException(e1);
		}
        return flag;
    }
}
