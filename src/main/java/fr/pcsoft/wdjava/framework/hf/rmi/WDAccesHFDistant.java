/*
 * Serves a client's database operations on the server side. Each instance owns a WDHF session,
 * exports an IWDServeurRMI endpoint, and forwards each call to a session entry point, passing the
 * session context first. A cache maps each declared query handle to its RemoteColumn accessors,
 * and declareFileWithFields or loadKeys must fill it before any record method reads or writes
 * values. Those methods use buildResult, readValue and writeValues to convert between native field
 * types and the Java objects carried in a RowResult. closeQuery and release free field handles
 * before their queries, and release also ends the session and unexports the endpoint.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDFrameworkException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.rmi.IWDServeurRMI;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * HyperFile access handler used through RMI.
 */
public class WDAccesHFDistant implements Externalizable, HFConnectionHandle {
    private static final long                          serialVersionUID = 1L;
    /**
     * Message labels that formatError passes on, with 121 entries addressed by index 0 through
     * 120. Several methods share an index and so report the same label. For example, both
     * hExecuteRequeteSQL variants use 49, and every modify method uses 27.
     */
    private static final String[]                      strings          = {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "",
        ""
    };

    static {
        // Runs once when the class loads, before any instance exists. Each entry goes through
        // prepareChars and then decodeChars and is stored back at the same index. The array object
        // stays the same but its contents are replaced, so every later lookup in formatError reads
        // the transformed text.
        for (int i = 0; i < strings.length; i++) {
            strings[i] = decodeChars(prepareChars(strings[i]));
        }
    }

    // Stores the field accessor of opened queries.
    private transient HashMap<Long,RemoteColumn[]> cache = new HashMap<Long,RemoteColumn[]>();

    /**
     * Endpoint exported by the constructor. release calls deconnection and unexport on it and then
     * sets it to null. duplicate makes a field-by-field copy, so a copy holds the same endpoint
     * reference as the instance it came from.
     */
    private IWDServeurRMI rmiServer;
    /**
     * Session that every native call goes through. It is created and initialized in the
     * constructor, replaced by a copy in duplicate, and set to null by release. isOpen reports
     * whether it is still set.
     */
    private transient WDHF hfSession;

    /**
     * Exports the endpoint first, then creates and initializes a fresh WDHF. Every other method
     * dereferences hfSession, and only the constructor and duplicate ever assign one, so the
     * instance is usable only after this completes.
     */
    public WDAccesHFDistant(IWDServeurRMI serveur) throws WDFrameworkException {
        super();
        rmiServer = serveur;
        rmiServer.export();
        hfSession = new WDHF();
        hfSession.init();
    }

    /**
     * Builds the reply for the cursor and read methods. The found and out-of-range flags are
     * queried from the session here. Callers evaluate the native move as the trouve argument, so
     * the move has already happened and the flags describe the new position. trouve is stored
     * unchanged as the result. hAccess is the cached array for the query, so the query must have
     * been registered before any call that reads values.
     */
    private RowResult buildResult(long hHQ, RemoteColumn[] hAccess, boolean readVal, boolean trouve) throws WDFrameworkException {
        RowResult ctrl = new RowResult();
        ctrl.setFound(hfSession.jniGetHTrouve(hfSession.getContext(), hHQ));
        ctrl.setOutOfRange(hfSession.jniGetHEnDehors(hfSession.getContext(), hHQ));
        if (readVal) {
            // The array has one slot per column, and each column fills the slot named by its own
            // getIndex. Every index must therefore lie between 0 and hAccess.length minus 1. Slots
            // that no column fills, and those of type 99 or 100, stay null.
            Object[] valeurs = new Object[hAccess.length];
            for (int i = 0; i < valeurs.length; ++i) {
                RemoteColumn column = hAccess[i];
                // The handle is resolved on every pass of the loop. After a reload in the catch
                // below, the retried read therefore uses the refreshed handle rather than the
                // stale one.
                long columnHandle = column.resolveHandle(hfSession, hHQ);
                try {
                    // Reads the value according to the native type of the field
                    switch (column.getType()) {
                        // Each group of type codes picks one typed getter and one wrapper class.
                        // For example, a column of type 26 is read with getInt and stored as an
                        // Integer, and type 41 is read with getDouble and stored as a Double.
                        // writeValues and readValue use the same grouping, so the three switches
                        // must stay in step when a type is added.
                        case 3:
                        case 9:
                            valeurs[column.getIndex()] = new Short(hfSession.getShort(columnHandle));
                            break;
                        case 4:
                        case 36:
                            valeurs[column.getIndex()] = new Byte(hfSession.getByte(columnHandle));
                            break;
                        case 5:
                        case 26:
                        case 38:
                            valeurs[column.getIndex()] = new Integer(hfSession.getInt(columnHandle));
                            break;
                        case 6:
                            valeurs[column.getIndex()] = new Float(hfSession.getFloat(columnHandle));
                            break;
                        case 7:
                        case 41:
                            valeurs[column.getIndex()] = new Double(hfSession.getDouble(columnHandle));
                            break;
                        case 17:
                            // Type 17 is read as text and parsed into a BigDecimal. That
                            // constructor throws NumberFormatException, which is a subclass of
                            // IllegalArgumentException, so a malformed text lands in the same
                            // catch as a stale handle.
                            valeurs[column.getIndex()] = new BigDecimal(hfSession.getString(columnHandle));
                            break;
                        case 24:
                        case 25:
                        case 27:
                            valeurs[column.getIndex()] = new Long(hfSession.getLong(columnHandle));
                            break;
                        case 28:
                        case 29:
                        case 30:
                        case 40:
                            // Types 28, 29, 30 and 40 are read as raw bytes and wrapped in a
                            // WDChaine rather than converted to a String. writeValues expects a
                            // WDObjet back for these types.
                            valeurs[column.getIndex()] = new WDChaine(hfSession.getBytes(columnHandle));
                            break;
                        case 37:
                            valeurs[column.getIndex()] = new Boolean(hfSession.getBoolean(columnHandle));
                            break;
                        // Types 99 and 100 call no getter, so their slot stays null in the reply.
                        case 99:
                        case 100:
                            break;
                        // Any type code not listed above, for example 1 or 50, is read as a plain
                        // String.
                        default:
                            valeurs[column.getIndex()] = hfSession.getString(columnHandle);
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    // Stale handle: reload the accessor and retry the same field
                    column.reload(hfSession, hHQ);
                    // Stepping i back by one makes the loop's ++i return to the same index, so the
                    // failed column is read again after its reload. For example, a failure at i =
                    // 2 sets i to 1, and the next pass reads index 2 again.
                    --i;
                }
            }
            ctrl.setValues(valeurs);
        } else {
            // Reached by the search and plain move variants, which report only the flags and the
            // result; the client receives a null value array.
            ctrl.setValues(null);
        }
        ctrl.setResult(trouve);
        return ctrl;
    }

    /**
     * Builds the text of the WDMessageException thrown when a native entry point cannot be linked.
     * It starts with a message from WDMSG keyed by strings[112], with the caller's label and
     * strings[111] as arguments. The error's own message and its cause are then each appended on a
     * new line when not null. For example, an error with a message but no cause yields two lines.
     */
    private String formatError(String string, UnsatisfiedLinkError ule) {
        String sMessage = WDMSG.getMessage(strings[112], string, strings[111]);
        if (ule.getMessage() != null) {
            sMessage += "\n" + ule.getMessage();
        }
        if (ule.getCause() != null) {
            sMessage += "\n" + ule.getCause();
        }
        return sMessage;
    }

    /**
     * Copies client values into the native fields before an add or modify. Nothing is written when
     * hVal or its value array is null. Position i selects hAccess[i], while that column's own
     * index selects the value, so hAccess needs at least as many entries as there are value slots.
     * Each value must already be of the wrapper class its type expects, because the casts below
     * throw ClassCastException otherwise.
     */
    private void writeValues(long hHandle, RowResult hVal, RemoteColumn[] hAccess) throws WDFrameworkException {
        if (hVal != null) {
            Object[] values = hVal.getValues();
            if (values != null) {
                values = hVal.getValues();
                for (int i = 0; i < values.length; ++i) {
                    final RemoteColumn column = hAccess[i];
                    // The handle is resolved on every pass, so a retry after reload writes through
                    // the refreshed handle.
                    long columnHandle = column.resolveHandle(hfSession, hHandle);
                    try {
                        // Writes the value according to the native type of the field
                        switch (column.getType()) {
                            case 3:
                            case 9:
                                // Types 3 and 9 expect a Short in the slot. A null slot fails with
                                // NullPointerException when shortValue is called, and the same
                                // holds for the other numeric and Boolean cases below.
                                hfSession.setShort(columnHandle, ((Short)values[column.getIndex()]).shortValue());
                                break;
                            case 4:
                            case 36:
                                hfSession.setByte(columnHandle, ((Byte)values[column.getIndex()]).byteValue());
                                break;
                            case 5:
                            case 26:
                            case 38:
                                hfSession.setInt(columnHandle, ((Integer)values[column.getIndex()]).intValue());
                                break;
                            case 6:
                                hfSession.setFloat(columnHandle, ((Float)values[column.getIndex()]).floatValue());
                                break;
                            case 7:
                            case 41:
                                hfSession.setDouble(columnHandle, ((Double)values[column.getIndex()]).doubleValue());
                                break;
                            case 17:
                                // Type 17 accepts any object and writes its toString text. This
                                // matches the BigDecimal that buildResult and readValue produce
                                // for this type, so a value read earlier can be sent back
                                // unchanged.
                                hfSession.setString(columnHandle, values[column.getIndex()].toString());
                                break;
                            case 24:
                            case 25:
                            case 27:
                                hfSession.setLong(columnHandle, ((Long)values[column.getIndex()]).longValue());
                                break;
                            case 28:
                            case 29:
                            case 30:
                            case 40:
                                // Binary types take the slot as a WDObjet and write its
                                // getDonneeBinaire bytes. This mirrors the WDChaine created when
                                // the same types are read.
                                hfSession.setBytes(columnHandle, ((WDObjet)values[column.getIndex()]).getDonneeBinaire());
                                break;
                            case 37:
                                hfSession.setBoolean(columnHandle, ((Boolean)values[column.getIndex()]).booleanValue());
                                break;
                            case 99:
                            case 100:
                                break;
                            default:
                                // Unlisted types expect a String, and a null slot is passed on to
                                // setString as null rather than failing here.
                                hfSession.setString(columnHandle, (String)values[column.getIndex()]);
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        // Stale handle: reload the accessor and retry the same field
                        column.reload(hfSession, hHandle);
                        // Same retry as in buildResult: i is stepped back so that the same column
                        // is written again once its accessor has been reloaded.
                        --i;
                    }
                }
            }
        }
    }

    /**
     * Rewrites the array in place by XOR with a key that cycles through five values by position.
     * Positions 0, 5 and 10 use the first key, positions 1, 6 and 11 the second, and so on;
     * position 4 and every fifth after it fall to the default branch. An empty array comes back as
     * an empty string.
     */
    private static String decodeChars(char[] c) {
        final int length = c.length;
        int key;
        for (int i = 0; length > i; i++) {
            char a = c[i];
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 18;
            }
            c[i] = (char)(a ^ key);
        }
        // Interning makes equal results share one String instance, and the array passed in is left
        // holding the transformed characters.
        return new String(c).intern();
    }

    /**
     * Only a one-character entry gets an extra XOR with 18 here. decodeChars then combines that
     * character with the position-0 key as well. Entries of any other length, including empty
     * ones, pass through unchanged apart from the copy into a char array.
     */
    private static char[] prepareChars(String sTmp) {
        char[] array = sTmp.toCharArray();
        if (array.length == 1)
            array[0] ^= 18;
        return array;
    }

    /**
     * Shows the shape most delegating methods below follow. The session context goes first and the
     * native result is returned as is. Only an UnsatisfiedLinkError is caught, and it becomes a
     * WDMessageException labelled by the string at the given index.
     */
    @Override
    public int sqlConnexion() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLConnexion(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[9], ule));
        }
    }

    /**
     * Applies mode n to the file or connection numbered hHF. configure forwards to this method, so
     * both report link failures under strings[32].
     */
    @Override
    public int hModeTous(int hHF, int n) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHModeTous(hfSession.getContext(), hHF, n);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[32], ule));
        }
    }

    /**
     * All seven connection parameters are forwarded unchanged, and the integer result is returned
     * without interpretation.
     */
    @Override
    public int sqlConnecte(String adresse, String user, String pwd, String charset, String serverCharset, String novell, String login) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLConnecte(hfSession.getContext(), adresse, user, pwd, charset, serverCharset, novell, login);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[87], ule));
        }
    }

    /**
     * Returns -1 when the query has no cached columns. Otherwise it returns the handle of column
     * iField, reloading it first when reload is true. If the handle is -1 after that, it reloads
     * once more and returns the new handle without checking it again. For example, reload false
     * with a cached handle of -1 reloads once, while reload true ending at -1 reloads twice.
     * iField must be a valid position in the cached array.
     */
    @Override
    public long getFieldHandle(long hQueryID, int iField, boolean reload) throws WDFrameworkException, WDMessageException {
        long phiField = -1;
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        if (hKey != null) {
            RemoteColumn hFA = hKey[iField];
            if (reload) {
                hFA.reload(hfSession, hQueryID);
                phiField = hFA.getHandle();
            } else {
                phiField = hFA.getHandle();
            }
            if (phiField == -1) {
                hFA.reload(hfSession, hQueryID);
                phiField = hFA.getHandle();
            }
        }
        return phiField;
    }

    /**
     * Passes both query handles, the source record and the direction sens to the session's
     * tableVirtualMove and returns its long result directly.
     */
    @Override
    public long tableVirtualMove(long hQueryID, long hQueryIDDest, long hRecordIDSrc, int sens) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.tableVirtualMove(hfSession.getContext(), hQueryID, hQueryIDDest, hRecordIDSrc, sens);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[42], ule));
        }
    }

    /**
     * Looks up a field identifier by name for hHF; link failures are reported under strings[73].
     */
    @Override
    public long getIdRubriqueHF(long hHF, String string) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetIdRubriqueHF(hfSession.getContext(), hHF, string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[73], ule));
        }
    }

    /**
     * Declares sFile and caches the caller's column array under the returned handle, replacing any
     * entry already stored for that handle. The map holds the array itself, so later reloads by
     * the record methods change the RemoteColumn objects in that array. declare is outside any
     * try, so a link failure there is not converted into a WDMessageException.
     */
    @Override
    public long declareFileWithFields(String sFile, RemoteColumn[] hAccess) throws WDFrameworkException {
        final long hHQ = hfSession.declare(sFile);
        cache.put(new Long(hHQ), hAccess);
        return hHQ;
    }

    /**
     * The native restore runs before buildResult, so the flags and values describe the restored
     * record. Values are always read here.
     */
    @Override
    public RowResult hRetourPosition(long hQueryID, int code, int occurrence) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        boolean trouve = hfSession.jniHRetourPosition(hfSession.getContext(), hQueryID, code, occurrence);
        return buildResult(hQueryID, hKey, true, trouve);
    }

    /**
     * Writes the values into the fields, adds the record with option iOpt, and then reads back
     * only the column at position hF. Returns the same hValues object, its values replaced by a
     * one-element array and its result set to the add's outcome. Returns null when hValues or its
     * values are null, and also when column hF is null, although the record has already been added
     * in that case. The catch also covers readValue, so a link failure during the read-back
     * carries the add's label.
     */
    @Override
    public RowResult hAjouteAndRead(RowResult hValues, int hF, long hQueryID, int iOpt) throws WDFrameworkException, WDMessageException {
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                try {
                    final boolean trouve = hfSession.jniHAjoute(hfSession.getContext(), hQueryID, iOpt);
                    final RemoteColumn C = hKey[hF];
                    if (C != null) {
                        Object[] temp = new Object[] {
                            readValue(hQueryID, C)
                        };
                        hValues.setResult(trouve);
                        hValues.setValues(temp);
                        return hValues;
                    }
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[5], ule));
                }
            }
        }
        return null;
    }

    /**
     * Same sequence as hAjouteAndRead, but it modifies the record at hPosition. The single
     * returned value comes from column fieldId, and link failures share strings[27] with the other
     * modify methods.
     */
    @Override
    public RowResult hModifieAtAndRead(RowResult hValues, int fieldId, long hQueryID, long hPosition, int iOpt) throws WDFrameworkException, WDMessageException {
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                try {
                    final boolean trouve = hfSession.jniHModifie(hfSession.getContext(), hQueryID, hPosition, iOpt);
                    final RemoteColumn C = hKey[fieldId];
                    if (C != null) {
                        Object[] temp = new Object[] {
                            readValue(hQueryID, C)
                        };
                        hValues.setResult(trouve);
                        hValues.setValues(temp);
                        return hValues;
                    }
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[27], ule));
                }
            }
        }
        return null;
    }

    /**
     * Resolves the handle of the key column field, which may reload it, and then reads the first
     * or last record by that key. Values are read, and the flags reflect the position after the
     * read.
     */
    @Override
    public RowResult hLitPremierDernier(boolean premier, long hQueryID, int field, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[field].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, true,
                premier ? hfSession.jniHLitPremier(hfSession.getContext(), hQueryID, fieldHandle, iOpt) : hfSession.jniHLitDernier(
                        hfSession.getContext(), hQueryID, fieldHandle, iOpt));
    }

    /**
     * Moves forward or backward along key column field with filter hFilter and option iOpt, then
     * returns flags and values for the resulting record.
     */
    @Override
    public RowResult hAvanceRecule(boolean premier, long hQueryID, int field, long hFilter, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[field].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, true,
                premier ? hfSession.jniHAvance(hfSession.getContext(), hQueryID, fieldHandle, hFilter, iOpt) : hfSession.jniHRecule(
                        hfSession.getContext(), hQueryID, fieldHandle, hFilter, iOpt));
    }

    /**
     * Searches by text along key column field without reading. readVal is false, so the reply
     * carries only the found and out-of-range flags and the search outcome, with a null value
     * array.
     */
    @Override
    public RowResult hRecherchePremierDernier(boolean premier, long hQueryID, int field, String filter, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[field].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, false,
                premier ? hfSession.jniHRecherchePremier(hfSession.getContext(), hQueryID, fieldHandle, filter, iOpt) : hfSession.jniHRechercheDernier(
                        hfSession.getContext(), hQueryID, fieldHandle, filter, iOpt));
    }

    /**
     * Byte-array counterpart of hRecherchePremierDernier, for keys whose search value is binary;
     * the reply likewise has no values.
     */
    @Override
    public RowResult hRecherchePremierDernierBin(boolean premier, long hQueryID, int field, byte[] filter, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[field].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, false,
                premier ? hfSession.jniHRecherchePremierBin(hfSession.getContext(), hQueryID, fieldHandle, filter, iOpt) : hfSession.jniHRechercheDernierBin(
                        hfSession.getContext(), hQueryID, fieldHandle, filter, iOpt));
    }

    /**
     * Read the value from a native Hyperfile field.
     */
    public Object readValue(long hfRef, RemoteColumn aFA) throws WDFrameworkException, WDMessageException {
        // Unlike buildResult, the handle comes from getHandle rather than resolveHandle, so the
        // column must already hold a handle. On IllegalArgumentException the column is reloaded
        // and the read is retried by recursion. The type mapping is the same as in buildResult,
        // and types 99 and 100 return null.
        try {
            switch (aFA.getType()) {
                case 3:
                case 9:
                    return new Short(hfSession.getShort(aFA.getHandle()));
                case 4:
                case 36:
                    return new Byte(hfSession.getByte(aFA.getHandle()));
                case 5:
                case 26:
                case 38:
                    return new Integer(hfSession.getInt(aFA.getHandle()));
                case 6:
                    return new Float(hfSession.getFloat(aFA.getHandle()));
                case 7:
                case 41:
                    return new Double(hfSession.getDouble(aFA.getHandle()));
                case 17:
                    return new BigDecimal(hfSession.getString(aFA.getHandle()));
                case 24:
                case 25:
                case 27:
                    return new Long(hfSession.getLong(aFA.getHandle()));
                case 28:
                case 29:
                case 30:
                case 40:
                    return new WDChaine(hfSession.getBytes(aFA.getHandle()));
                case 37:
                    return new Boolean(hfSession.getBoolean(aFA.getHandle()));
                case 99:
                case 100:
                    return null;
                default:
                    return hfSession.getString(aFA.getHandle());
            }
        } catch (IllegalArgumentException e) {
            aFA.reload(hfSession, hfRef);
            return readValue(hfRef, aFA);
        }
    }

    /**
     * Returns the session's text for column iF of the named query; flag b is passed through
     * unchanged.
     */
    @Override
    public String sqlColonneTable(int iF, String requete, boolean b) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLColonneTable(hfSession.getContext(), iF, requete, b);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[71], ule));
        }
    }

    /**
     * Returns a text property of file hHF selected by nFic; link failures use strings[101].
     */
    @Override
    public String getPropFichierString(long hHF, int nFic) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetPropFichierString(hfSession.getContext(), hHF, nFic);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[101], ule));
        }
    }

    /**
     * The four hFiltre text/binary variants differ only in whether the first two arguments after
     * the handles are text or bytes; the last argument is always text. Each variant reports link
     * failures under its own label.
     */
    @Override
    public String hFiltreStringString(long hFF0, long hFF1, String adresse, String user, String pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreStringString(hfSession.getContext(), hFF0, hFF1, adresse, user, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[107], ule));
        }
    }

    @Override
    public String hFiltreStringBin(long hFF0, long hFF1, String adresse, byte[] user, String pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreStringBin(hfSession.getContext(), hFF0, hFF1, adresse, user, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[61], ule));
        }
    }

    /**
     * Builds an exact-match filter from a binary value on the two handles; hFiltreIdentique below
     * takes an array of text patterns instead.
     */
    @Override
    public String hFiltreIdentiqueBin(long hFF0, long hFF1, byte[] adresse) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreIdentiqueBin(hfSession.getContext(), hFF0, hFF1, adresse);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[22], ule));
        }
    }

    @Override
    public String hFiltreBinString(long hFF0, long hFF1, byte[] adresse, String user, String pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreBinString(hfSession.getContext(), hFF0, hFF1, adresse, user, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[33], ule));
        }
    }

    @Override
    public String hFiltreBinBin(long hFF0, long hFF1, byte[] adresse, byte[] user, String pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreBinBin(hfSession.getContext(), hFF0, hFF1, adresse, user, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[7], ule));
        }
    }

    /**
     * Passes the pattern array to the native exact-match filter and returns its text; the prefix
     * variant hFiltreCommencePar follows the same form.
     */
    @Override
    public String hFiltreIdentique(long hFF0, long hFF1, String[] motifs) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreIdentique(hfSession.getContext(), hFF0, hFF1, motifs);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[3], ule));
        }
    }

    /**
     * Returns the session's text listing for hFF; the two texts and the integer are forwarded as
     * given.
     */
    @Override
    public String hListeRubrique(long hFF, String adresse, String user, int pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHListeRubrique(hfSession.getContext(), hFF, adresse, user, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[46], ule));
        }
    }

    /**
     * Reads a text memo of column hF in the named query and returns it unchanged, null included;
     * sqlLitMemo returns the binary form.
     */
    @Override
    public String sqlLitMemoTexte(String string, int hF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLLitMemoTexte(hfSession.getContext(), string, hF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[65], ule));
        }
    }

    @Override
    public String sqlColonne(String requete, boolean b) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLColonne(hfSession.getContext(), requete, b);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[100], ule));
        }
    }

    @Override
    public String sqlListeTables(boolean proprio, boolean descr) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLListeTables(hfSession.getContext(), proprio, descr);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[57], ule));
        }
    }

    /**
     * Returns nothing, so only a link failure is reported; the native outcome of the change is not
     * visible to the caller here.
     */
    @Override
    public void sqlModifie(String string, int champ, String valeur) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLModifie(hfSession.getContext(), string, champ, valeur);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[36], ule));
        }
    }

    /**
     * Frees a saved position by its integer number; release(int) forwards here.
     */
    @Override
    public boolean hLiberePosition(int hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHLiberePosition(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[72], ule));
        }
    }

    @Override
    public boolean sqlTransactionSurConnexion(int fId, String requete) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLTransactionSurConnexion(hfSession.getContext(), fId, requete);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[45], ule));
        }
    }

    @Override
    public boolean hModifieStructureTous(int fId, String requete, String botte) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHModifieStructureTous(hfSession.getContext(), fId, requete, botte);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[70], ule));
        }
    }

    /**
     * Cancels the declaration of hQueryID in the session but leaves any cache entry in place;
     * closeQuery is what drops the cached columns.
     */
    @Override
    public boolean hAnnuleDeclaration(long hQueryID) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHAnnuleDeclaration(hfSession.getContext(), hQueryID);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[56], ule));
        }
    }

    /**
     * Passes 0L as the second handle argument, whereas hExecuteRequeteSQLSurConnexion forwards the
     * caller's value in that position. Both report link failures under strings[49].
     */
    @Override
    public boolean hExecuteRequeteSQL(long hQueryID, int f, String requete) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHExecuteRequeteSQL(hfSession.getContext(), hQueryID, 0L, f, requete);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[49], ule));
        }
    }

    /**
     * Same shape as hExecuteRequeteSQL, with 0L as the second handle and an array of keys in place
     * of SQL text; it shares strings[98] with hExecuteRequeteSurConnexion.
     */
    @Override
    public boolean hExecuteRequete(long hQueryID, int f, String[] keys) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHExecuteRequete(hfSession.getContext(), hQueryID, 0L, f, keys);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[98], ule));
        }
    }

    @Override
    public boolean hModifieStructure(long hQueryID, int iF, String sDescr, String sIDHf) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHModifieStructure(hfSession.getContext(), hQueryID, iF, sDescr, sIDHf);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[64], ule));
        }
    }

    /**
     * Moves hQueryID to connection hConnexion; hChangeConnexionTous shares the label strings[2].
     */
    @Override
    public boolean hChangeConnexion(long hQueryID, long hConnexion) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeConnexion(hfSession.getContext(), hQueryID, hConnexion);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[2], ule));
        }
    }

    /**
     * Locks record hRecordIDSrc of hReel with the given mode code; hDebloqueNumEnr releases such a
     * lock.
     */
    @Override
    public boolean hBloqueNumEnr(long hReel, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHBloqueNumEnr(hfSession.getContext(), hReel, hRecordIDSrc, code);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[48], ule));
        }
    }

    /**
     * Uses the same native entry point as hExecuteRequeteSQL, but forwards hRecordIDSrc in the
     * second handle slot instead of 0L.
     */
    @Override
    public boolean hExecuteRequeteSQLSurConnexion(long hReel, long hRecordIDSrc, int code1, String requete) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHExecuteRequeteSQL(hfSession.getContext(), hReel, hRecordIDSrc, code1, requete);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[49], ule));
        }
    }

    @Override
    public boolean hExecuteRequeteSurConnexion(long hQueryID, long hRecordIDSrc, int f, String[] keys) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHExecuteRequete(hfSession.getContext(), hQueryID, hRecordIDSrc, f, keys);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[98], ule));
        }
    }

    /**
     * Opens a file through the given connection handle, with the directory text finRep and option
     * hF.
     */
    @Override
    public boolean hOuvre(long hSQLID, String finRep, int hF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHOuvre(hfSession.getContext(), hSQLID, finRep, hF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[8], ule));
        }
    }

    /**
     * Copies between the given handles and names; all seven arguments after the context are
     * forwarded unchanged.
     */
    @Override
    public boolean hCopieFichier(long hSQLID, String sBase2, long hRecordIDSrc, String cleRec, int hF, String radicalSrc,
            String botte) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHCopieFichier(hfSession.getContext(), hSQLID, sBase2, hRecordIDSrc, cleRec, hF, radicalSrc, botte);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[21], ule));
        }
    }

    /**
     * An empty user or password is replaced by null before the native call, so "" and null reach
     * the session in the same way. hCreationSiInexistant applies the same rule.
     */
    @Override
    public boolean hCreation(long hSQLID, String sFile, String user, String pwd, int flag) throws WDFrameworkException, WDMessageException {
        try {
            if (user != null && user.equals("")) {
                user = null;
            }
            if (pwd != null && pwd.equals("")) {
                pwd = null;
            }
            return hfSession.jniHCreation(hfSession.getContext(), hSQLID, sFile, user, pwd, flag);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[6], ule));
        }
    }

    /**
     * Ten arguments are forwarded in order. Link failures share strings[19] with hOuvreConnexion,
     * so the message alone does not tell the two apart.
     */
    @Override
    public boolean hOuvreNouvelleConnexion(long hSQLID, String connexion, String finRepHF, String finRepDescr,
            String finRepNdx, String finRepMemo, int hF, String sDescr, int iLecSeul) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHOuvreNouvelleConnexion(hfSession.getContext(), hSQLID, connexion, finRepHF, finRepDescr, finRepNdx,
                    finRepMemo, hF, sDescr, iLecSeul);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[19], ule));
        }
    }

    /**
     * Turns transaction handling on or off for one connection; hGereTransactionTous does the same
     * for all connections.
     */
    @Override
    public boolean hGereTransaction(long hSQLID, boolean b) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHGereTransaction(hfSession.getContext(), hSQLID, b);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[20], ule));
        }
    }

    /**
     * Returns false without calling the session when there are no values. Otherwise it writes the
     * values and modifies the current record with option hF, and returns the native outcome. No
     * value is read back, unlike hModifieAndRead.
     */
    @Override
    public boolean hModifie(RowResult hValues, long hQueryID, int hF) throws WDFrameworkException, WDMessageException {
        boolean trouve = false;
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                // Reconstitution des rubriques
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                // Mise a jour de l'enregistrement
                try {
                    trouve = hfSession.jniHModifie(hfSession.getContext(), hQueryID, hF);
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[27], ule));
                }
            }
        }
        return trouve;
    }

    /**
     * Same as hModifie, except that the record to modify is chosen by hPosition and passed to the
     * four-argument native modify.
     */
    @Override
    public boolean hModifieAt(RowResult hValues, long hQueryID, long hPosition, int hF) throws WDFrameworkException, WDMessageException {
        boolean trouve = false;
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                // Reconstitution des rubriques
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                // Mise a jour de l'enregistrement
                try {
                    trouve = hfSession.jniHModifie(hfSession.getContext(), hQueryID, hPosition, hF);
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[27], ule));
                }
            }
        }
        return trouve;
    }

    /**
     * Rolls back the transaction for the given login and returns the native outcome.
     */
    @Override
    public boolean hTransactionAnnule(String login) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionAnnule(hfSession.getContext(), login);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[116], ule));
        }
    }

    /**
     * Passes null for all three directory arguments. hOuvreAnalyseWithDirectories forwards them
     * instead, and both share strings[113].
     */
    @Override
    public boolean hOuvreAnalyse(String sBase1, String sBase2) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHOuvreAnalyse(hfSession.getContext(), sBase1, sBase2, null, null, null);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[113], ule));
        }
    }

    @Override
    public boolean hOuvreAnalyseWithDirectories(String sBase1, String sBase2, String finRepHF, String finRepDescr, String finRepNdx) throws WDFrameworkException,
            WDMessageException {
        try {
            return hfSession.jniHOuvreAnalyse(hfSession.getContext(), sBase1, sBase2, finRepHF, finRepDescr, finRepNdx);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[113], ule));
        }
    }

    /**
     * Describes a connection with nine arguments forwarded in order; the boolean comes straight
     * from the session.
     */
    @Override
    public boolean hDecritConnexion(String nom, String c1, String finRepMemo, String c2, String pwd, String codeUser, int reserve,
            String sDescr, int mode) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHDecritConnexion(hfSession.getContext(), nom, c1, finRepMemo, c2, pwd, codeUser, reserve, sDescr,
                    mode);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[91], ule));
        }
    }

    @Override
    public boolean hGereTransactionTous(boolean b) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHGereTransactionTous(hfSession.getContext(), b);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[34], ule));
        }
    }

    /**
     * nomFic equal to -1 selects the native check over all files with fId. Any other value checks
     * that one file. Both paths share strings[83].
     */
    @Override
    public int hVerifieStructure(long nomFic, int fId) throws WDFrameworkException, WDMessageException {
        try {
            if (nomFic == -1) {
                return hfSession.jniHVerifieStrutureTous(hfSession.getContext(), fId);
            }
            return hfSession.jniHVerifieStruture(hfSession.getContext(), nomFic, fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[83], ule));
        }
    }

    /**
     * Sets mode code with special flags hFlagSpeciaux on hReel and returns the native integer.
     */
    @Override
    public int hMode(long hReel, int code, int hFlagSpeciaux) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHMode(hfSession.getContext(), hReel, code, hFlagSpeciaux);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[63], ule));
        }
    }

    /**
     * Counts records while the query is still filling; isCanGiveNbEnrWhileFilling reports whether
     * the session can do so for a handle.
     */
    @Override
    public long getNbEnrWhileFilling(long hFF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.getNbEnrWhileFilling(hfSession.getContext(), hFF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[92], ule));
        }
    }

    /**
     * Makes a field-by-field copy through Object.clone, then gives the copy its own empty cache
     * and, when a session exists, a copy of it. rmiServer stays shared. The copy has no declared
     * queries, so they must be declared on it again before records are read. On
     * WDFrameworkException the handler runs and null is returned. If cloning is refused, the
     * exception is logged and this instance itself is returned.
     */
    @Override
    public HFConnectionHandle duplicate() {
        WDAccesHFDistant copy = null;
        try {
            copy = (WDAccesHFDistant)super.clone();
            copy.cache = new HashMap<Long,RemoteColumn[]>();
            if (hfSession != null)
                copy.hfSession = (WDHF)hfSession.copy();
            return copy;
        } catch (WDFrameworkException tme) {
            WDErreurManager.handleThrowable(tme);
            return null;
        } catch (CloneNotSupportedException cnse) {
            DebugLog.logException(strings[114], cnse);
        }
        return this;
    }

    /**
     * Wraps the native key value in a WDChaine, so the caller gets the framework string type
     * rather than the raw native result.
     */
    @Override
    public WDChaine hConstruitValCle(long hRecordIDDest, long hEnreg, String[] nomsRubs) throws WDFrameworkException, WDMessageException {
        try {
            return new WDChaine(hfSession.jniHConstruitValCle(hfSession.getContext(), hRecordIDDest, hEnreg, nomsRubs));
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[37], ule));
        }
    }

    /**
     * Current-record counterpart of hModifieAtAndRead. It writes, modifies with option opt, and
     * returns hValues holding only the value of column num. It returns null in the same cases as
     * hAjouteAndRead.
     */
    @Override
    public RowResult hModifieAndRead(RowResult hValues, int num, long hQueryID, int opt) throws WDFrameworkException, WDMessageException {
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                // Reconstitution des rubriques
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                // Ecriture de l'enregistrement
                try {
                    boolean trouve = hfSession.jniHModifie(hfSession.getContext(), hQueryID, opt);
                    final RemoteColumn C = hKey[num];
                    if (C != null) {
                        Object[] temp = new Object[] {
                            readValue(hQueryID, C)
                        };
                        hValues.setResult(trouve);
                        hValues.setValues(temp);
                        return hValues;
                    }
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[27], ule));
                }
            }
        }
        return null;
    }

    /**
     * Moves to the next or previous record along key column f and reads values, unlike
     * hSuivantPrecedent, which returns flags only.
     */
    @Override
    public RowResult hLitSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[f].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, true,
                suivant ? hfSession.jniHLitSuivant(hfSession.getContext(), hQueryID, fieldHandle, iOpt) : hfSession.jniHLitPrecedent(hfSession.getContext(), hQueryID,
                        fieldHandle, iOpt));
    }

    /**
     * Searches by text along column f and reads the matching record's values. The non-reading
     * search is hRecherchePremierDernier.
     */
    @Override
    public RowResult hLitRecherchePremierDernier(boolean premier, long hQueryID, int f, String sTmp, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[f].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, true,
                premier ? hfSession.jniHLitRecherchePremier(hfSession.getContext(), hQueryID, fieldHandle, sTmp, iOpt) : hfSession.jniHLitRechercheDernier(
                        hfSession.getContext(), hQueryID, fieldHandle, sTmp, iOpt));
    }

    /**
     * Binary-key counterpart of hLitRecherchePremierDernier; values are read.
     */
    @Override
    public RowResult hLitRecherchePremierDernierBin(boolean premier, long hQueryID, int f, byte[] bTmp, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[f].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, true,
                premier ? hfSession.jniHLitRecherchePremierBin(hfSession.getContext(), hQueryID, fieldHandle, bTmp, iOpt) : hfSession.jniHLitRechercheDernierBin(
                        hfSession.getContext(), hQueryID, fieldHandle, bTmp, iOpt));
    }

    /**
     * Returns the descriptive text for error fId; getErrorMessage forwards here.
     */
    @Override
    public String hErreurInfo(int fId) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreurInfo(hfSession.getContext(), fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[86], ule));
        }
    }

    @Override
    public String hFiltreCommenceParBin(long hFF0, long hFF1, byte[] adresse) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreCommenceParBin(hfSession.getContext(), hFF0, hFF1, adresse);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[50], ule));
        }
    }

    /**
     * Reuses the text/text filter entry point with the query handle, 0 as the second handle, nulls
     * for the two middle texts and the order text in the last position. Link failures are reported
     * under its own label, strings[115].
     */
    @Override
    public String hFiltre(long hQueryID, String sOrdreQuery) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreStringString(hfSession.getContext(), hQueryID, 0, null, null, sOrdreQuery);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[115], ule));
        }
    }

    @Override
    public void sqlPremier(String string, int iF) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLPremier(hfSession.getContext(), string, iF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[41], ule));
        }
    }

    /**
     * This method declares no checked exceptions yet throws WDMessageException, so that type must
     * be unchecked for the code to compile. The adapter methods at the end rely on the same fact
     * for WDFrameworkException.
     */
    @Override
    public boolean isNull(long hQueryID, long hRecordIDSrc) {
        try {
            return hfSession.jniIsNull(hfSession.getContext(), hQueryID, hRecordIDSrc);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[118], ule));
        }
    }

    /**
     * Deletes record hRecordIDSrc of hQueryID with option f; the cached columns for the query are
     * left as they are.
     */
    @Override
    public boolean hSupprime(long hQueryID, long hRecordIDSrc, int f) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHSupprime(hfSession.getContext(), hQueryID, hRecordIDSrc, f);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[35], ule));
        }
    }

    @Override
    public boolean hCreationSiInexistant(long hSQLID, String sFile, String user, String pwd, int flag) throws WDFrameworkException, WDMessageException {
        try {
            if (user != null && user.equals("")) {
                user = null;
            }
            if (pwd != null && pwd.equals("")) {
                pwd = null;
            }
            return hfSession.jniHCreationSiInexistant(hfSession.getContext(), hSQLID, sFile, user, pwd, flag);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[75], ule));
        }
    }

    /**
     * Returns false without touching the session when there are no values. Otherwise it writes the
     * values and adds the record with option hF, returning the native outcome. Unlike
     * hAjouteAndRead, nothing is read back.
     */
    @Override
    public boolean hAjoute(RowResult hValues, long hQueryID, int hF) throws WDFrameworkException, WDMessageException {
        boolean trouve = false;
        if (hValues != null) {
            Object[] values = hValues.getValues();
            if (values != null) {
                // Reconstitution des rubriques
                final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
                writeValues(hQueryID, hValues, hKey);
                // Ajout de l'enregistrement
                try {
                    trouve = hfSession.jniHAjoute(hfSession.getContext(), hQueryID, hF);
                } catch (UnsatisfiedLinkError ule) {
                    throw new WDMessageException(formatError(strings[5], ule));
                }
            }
        }
        return trouve;
    }

    @Override
    public boolean hChangeRepTous(String nom) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeRepTous(hfSession.getContext(), nom);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[89], ule));
        }
    }

    /**
     * Starts a transaction with the given login and password; hTransactionFin ends it and
     * hTransactionAnnule rolls it back.
     */
    @Override
    public boolean hTransactionDebut(String login, String pwd) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionDebut(hfSession.getContext(), login, pwd);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[29], ule));
        }
    }

    @Override
    public int hErreur(int fId) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreur(hfSession.getContext(), fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[80], ule));
        }
    }

    @Override
    public int sqlAvance(String string) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLAvance(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[55], ule));
        }
    }

    /**
     * Resolves column hF's handle and resets the record buffer using it, then returns flags and
     * values. As in every buildResult method, the native calls sit outside any try, so an
     * UnsatisfiedLinkError is not converted here.
     */
    @Override
    public RowResult hRaz(long hQueryID, int hF) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[hF].resolveHandle(hfSession, hQueryID);
        boolean trouve = hfSession.jniHRaz(hfSession.getContext(), hQueryID, fieldHandle);
        return buildResult(hQueryID, hKey, true, trouve);
    }

    /**
     * Moves to the next or previous record without reading: readVal is false, so only the flags
     * and the result come back.
     */
    @Override
    public RowResult hSuivantPrecedent(boolean suivant, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[f].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, false,
                suivant ? hfSession.jniHSuivant(hfSession.getContext(), hQueryID, fieldHandle, iOpt) : hfSession.jniHPrecedent(hfSession.getContext(), hQueryID,
                        fieldHandle, iOpt));
    }

    @Override
    public String hFiltreCommencePar(long hFF0, long hFF1, String[] motifs) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFiltreCommencePar(hfSession.getContext(), hFF0, hFF1, motifs);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[1], ule));
        }
    }

    @Override
    public String sqlCol(String string, int iF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLCol(hfSession.getContext(), string, iF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[97], ule));
        }
    }

    @Override
    public boolean hErreurBlocage() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreurBlocage(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[10], ule));
        }
    }

    /**
     * Closes hQueryID in the session; the cached columns stay until closeQuery or release.
     */
    @Override
    public boolean hFerme(long hQueryID) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFerme(hfSession.getContext(), hQueryID);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[13], ule));
        }
    }

    @Override
    public boolean hDebloqueNumEnr(long hQueryID, long hRecordIDSrc) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHDebloqueNumEnr(hfSession.getContext(), hQueryID, hRecordIDSrc);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[58], ule));
        }
    }

    /**
     * Changes the current key of hQueryID using hRecordIDSrc and iFlag; the native boolean is
     * returned directly.
     */
    @Override
    public boolean hChangeCle(long hQueryID, long hRecordIDSrc, int iFlag) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeCle(hfSession.getContext(), hQueryID, hRecordIDSrc, iFlag);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[88], ule));
        }
    }

    @Override
    public boolean hAlias(long hRecordIDSrc, String cleRec) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHAlias(hfSession.getContext(), hRecordIDSrc, cleRec);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[26], ule));
        }
    }

    @Override
    public boolean hPasseSQL(String sBase1, String sBase2) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHPasseSQL(hfSession.getContext(), sBase1, sBase2);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[39], ule));
        }
    }

    /**
     * Returns the session's version number for the given file handle.
     */
    @Override
    public int hVersion(long nomFic) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHVersion(hfSession.getContext(), nomFic);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[52], ule));
        }
    }

    /**
     * Saves the position of hQueryID relative to hEnreg and returns its number.
     * hSauvePositionCourante passes 0 for that argument and shares strings[4].
     */
    @Override
    public int hSauvePosition(long hQueryID, long hEnreg) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHSauvePosition(hfSession.getContext(), hQueryID, hEnreg);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[4], ule));
        }
    }

    /**
     * Returns the record count under option iFlag. count forwards here with option 0 and narrows
     * the result to int.
     */
    @Override
    public long hNbEnr(long hHF, int iFlag) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHNbEnr(hfSession.getContext(), hHF, iFlag);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[51], ule));
        }
    }

    /**
     * Declares without caching any columns. The record methods on the returned handle find no
     * entry until loadKeys is called for it.
     */
    @Override
    public long declareFile(String descr) throws WDFrameworkException, WDMessageException {
        return hfSession.declare(descr);
    }

    /**
     * Moves to the first or last record along key column f without reading values, unlike
     * hLitPremierDernier.
     */
    @Override
    public RowResult hPremierDernier(boolean premier, long hQueryID, int f, int iOpt) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final long fieldHandle = hKey[f].resolveHandle(hfSession, hQueryID);
        return buildResult(hQueryID, hKey, false,
                premier ? hfSession.jniHPremier(hfSession.getContext(), hQueryID, fieldHandle, iOpt) : hfSession.jniHDernier(hfSession.getContext(), hQueryID,
                        fieldHandle, iOpt));
    }

    @Override
    public String getPropRubriqueString(long hQueryID, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetPropRubriqueString(hfSession.getContext(), hQueryID, hRecordIDSrc, code);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[85], ule));
        }
    }

    @Override
    public String sqlLitCol(String string, int ic) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLLitCol(hfSession.getContext(), string, ic);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[108], ule));
        }
    }

    @Override
    public boolean hErreurIntegrite() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreurIntegrite(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[18], ule));
        }
    }

    @Override
    public boolean sqlTransaction(int fId) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLTransaction(hfSession.getContext(), fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[76], ule));
        }
    }

    @Override
    public boolean hPasse(long hQueryID, String login) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHPasse(hfSession.getContext(), hQueryID, login);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[59], ule));
        }
    }

    @Override
    public boolean hSubstRep(String port, String serveur) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHSubstRep(hfSession.getContext(), port, serveur);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[25], ule));
        }
    }

    @Override
    public long getPropFichierLong(long hQueryID, int code) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetPropFichierLong(hfSession.getContext(), hQueryID, code);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[67], ule));
        }
    }

    /**
     * Reads record hPhi of hReel with option hF. Columns are looked up under hReel, so that handle
     * must be the one that was declared or loaded.
     */
    @Override
    public RowResult hLit(long hReel, long hPhi, int hF) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hReel));
        return buildResult(hReel, hKey, true, hfSession.jniHLit(hfSession.getContext(), hReel, hPhi, hF));
    }

    @Override
    public void sqlDernier(String string) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLDernier(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[95], ule));
        }
    }

    @Override
    public boolean hDesactiveFiltre(long hQueryID) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHDesactiveFiltre(hfSession.getContext(), hQueryID);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[94], ule));
        }
    }

    /**
     * Asks the session whether counting needs a parse for the given handles and returns its answer
     * directly.
     */
    @Override
    public boolean isNbEnrNeedParse(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.isNbEnrNeedParse(hfSession.getContext(), hQueryID, hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[84], ule));
        }
    }

    @Override
    public boolean hChangeNom(long hQueryID, String nom) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeNom(hfSession.getContext(), hQueryID, nom);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[109], ule));
        }
    }

    @Override
    public boolean hChangeRepSQL(String string, String chaine) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeRepSQL(hfSession.getContext(), string, chaine);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[110], ule));
        }
    }

    @Override
    public byte[] sqlLitMemo(String string, int hF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLLitMemo(hfSession.getContext(), string, hF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[77], ule));
        }
    }

    /**
     * Returns the column titles of the current SQL result as an array; sqlNbCol gives their count.
     */
    @Override
    public String[] sqlTitreCol() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLTitreCol(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[68], ule));
        }
    }

    @Override
    public int hPositionCourante(long hQueryID, long hHF, int iOpt) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHPositionCourante(hfSession.getContext(), hQueryID, hHF, iOpt);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[90], ule));
        }
    }

    /**
     * Looks up a connection identifier from a file description; libererIdConnexion frees one.
     */
    @Override
    public long getIdConnexionHF(String descrFic) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetIdConnexionHF(hfSession.getContext(), descrFic);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[14], ule));
        }
    }

    /**
     * Forwards directly to getValue with no link-error conversion, so any failure reaches the
     * caller as thrown.
     */
    @Override
    public Object getRemoteValue(String title, String mot) throws WDFrameworkException, WDMessageException {
        return hfSession.getValue(title, mot);
    }

    @Override
    public void sqlPositionne(String string, int iF) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLPositionne(hfSession.getContext(), string, iF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[54], ule));
        }
    }

    /**
     * Constant true for this remote handle; isTransactional returns this value.
     */
    @Override
    public boolean isRemote() throws WDFrameworkException {
        return true;
    }

    @Override
    public boolean hTransactionLibereEnreg(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionLibereEnreg(hfSession.getContext(), hQueryID, hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[17], ule));
        }
    }

    @Override
    public boolean hChangeRep(long hQueryID, String nPht) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeRep(hfSession.getContext(), hQueryID, nPht);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[105], ule));
        }
    }

    /**
     * Fetches the key column descriptions from the session and caches them under hQueryID. This
     * replaces any earlier array for that handle, including one given to declareFileWithFields.
     * The same array is returned to the caller.
     */
    @Override
    public RemoteColumn[] loadKeys(long hQueryID) throws WDMessageException, WDFrameworkException {
        final RemoteColumn[] keys = hfSession.getKeyInfos(hQueryID);
        cache.put(new Long(hQueryID), keys);
        return keys;
    }

    @Override
    public int sqlExec(String string, String string1) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLExec(hfSession.getContext(), string, string1);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[44], ule));
        }
    }

    @Override
    public long getPropRubriqueLong(long hQueryID, long hRecordIDSrc, int code) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetPropRubriqueLong(hfSession.getContext(), hQueryID, hRecordIDSrc, code);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[69], ule));
        }
    }

    /**
     * Marks field hPhi of hReel as null; like isNull, it has no throws clause and relies on
     * WDMessageException being unchecked.
     */
    @Override
    public void setValeurNull(long hReel, long hPhi) {
        try {
            hfSession.jniSetValeurNull(hfSession.getContext(), hReel, hPhi);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[0], ule));
        }
    }

    @Override
    public void sqlInfoGene(String string) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLInfoGene(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[96], ule));
        }
    }

    @Override
    public boolean sqlRecupEnCours() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLRecupEnCours(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[79], ule));
        }
    }

    /**
     * Opens the connection of hHF, with link failures under strings[19], the same label as
     * hOuvreNouvelleConnexion.
     */
    @Override
    public boolean hOuvreConnexion(long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHOuvreConnexion(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[19], ule));
        }
    }

    /**
     * Collects column handles other than -1, drops the cache entry, then releases the fields
     * before the query itself. For example, handles 7, -1 and 9 release [7, 9]. A handle with no
     * cache entry is ignored entirely, so this call does not release the native query.
     */
    @Override
    public void closeQuery(long hRecordID) throws WDFrameworkException, WDException {
        final RemoteColumn[] hKey = cache.get(new Long(hRecordID));
        if (hKey != null) {
            ArrayList<Long> l = new ArrayList<Long>(20);
            for (int i = 0; i < hKey.length; ++i) {
                final long tmp = hKey[i].getHandle();
                if (tmp != -1) {
                    l.add(new Long(tmp));
                }
            }
            // The list is copied into a primitive array because releaseFields takes a long array.
            l.trimToSize();
            long[] hPhi = new long[l.size()];
            for (int i = 0; i < l.size(); ++i) {
                hPhi[i] = ((Long)l.get(i)).longValue();
            }
            cache.remove(new Long(hRecordID));
            hfSession.releaseFields(hPhi);
            hfSession.releaseQuery(hRecordID);
        }
    }

    @Override
    public boolean sqlEnDehors() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLEnDehors(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[120], ule));
        }
    }

    @Override
    public boolean hAnnuleRecherche(long hQueryID, long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHAnnuleRecherche(hfSession.getContext(), hQueryID, hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[119], ule));
        }
    }

    @Override
    public boolean hAnnuleAlias(String alias) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHAnnuleAlias(hfSession.getContext(), alias);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[106], ule));
        }
    }

    /**
     * Resets every field of hQueryID and returns flags and values, read with the same cached
     * columns as hRaz.
     */
    @Override
    public RowResult hRazTous(long hQueryID) throws WDFrameworkException, WDMessageException {
        final RemoteColumn[] hKey = cache.get(new Long(hQueryID));
        final boolean trouve = hfSession.jniHRazTous(hfSession.getContext(), hQueryID);
        return buildResult(hQueryID, hKey, true, trouve);
    }

    @Override
    public boolean hErreurDoublon() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreurDoublon(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[38], ule));
        }
    }

    /**
     * Passes sBase2 as the first argument and null as the second to the two-argument entry point,
     * sharing strings[39] with hPasseSQL.
     */
    @Override
    public boolean hPasseSQLSimple(String sBase2) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHPasseSQL(hfSession.getContext(), sBase2, null);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[39], ule));
        }
    }

    /**
     * Returns the current record number of hQueryID as reported by the session.
     */
    @Override
    public long hNumEnr(long hQueryID) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHNumEnr(hfSession.getContext(), hQueryID);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[23], ule));
        }
    }

    /**
     * Tears down the session and its endpoint. Fields and queries are freed first, then the
     * session is terminated. An IllegalArgumentException from any of those steps is swallowed, so
     * the endpoint is still disconnected and unexported afterwards. Other exceptions skip the
     * endpoint steps. Both fields are nulled at the end, so isOpen becomes false, and any later
     * call that dereferences hfSession throws NullPointerException.
     */
    @Override
    public void release() throws WDFrameworkException, WDException {
        try {
            // Nettoyage complet du cache des records
            if (cache.size() > 0) {
                // l gathers every cached query handle and rec every field handle other than -1.
                // For example, two queries with handles {3, -1} and {5} give queries [q1, q2] and
                // fields [3, 5].
                final ArrayList<Long> l = new ArrayList<Long>(30);
                final ArrayList<Long> rec = new ArrayList<Long>(200);
                for (final Iterator< ? > it = cache.keySet().iterator(); it.hasNext();) {
                    final Object tmp = it.next();
                    l.add((Long)tmp);
                    final RemoteColumn[] hKey = cache.get(tmp);
                    for (int i = 0; i < hKey.length; ++i) {
                        final long id = hKey[i].getHandle();
                        if (id != -1) {
                            rec.add(new Long(id));
                        }
                    }
                }
                l.trimToSize();
                long[] hPhi = new long[l.size()];
                for (int i = 0; i < l.size(); ++i) {
                    hPhi[i] = ((Long)l.get(i)).longValue();
                }
                rec.trimToSize();
                long[] hrec = new long[rec.size()];
                for (int i = 0; i < rec.size(); ++i) {
                    hrec[i] = ((Long)rec.get(i)).longValue();
                }
                // Libere les champs puis les records
                cache.clear();
                // Fields are released before their queries, in the same order as closeQuery, and
                // the cache is cleared just before so no entry refers to a freed handle.
                hfSession.releaseFields(hrec);
                hfSession.releaseQueries(hPhi);
            }
            // Terminate runs even when the cache was empty, so a session that never declared a
            // query is still ended.
            hfSession.terminate();
        } catch (IllegalArgumentException e) {
        }
        // Reached after normal completion or a swallowed IllegalArgumentException; the endpoint is
        // disconnected before it is unexported.
        rmiServer.deconnection();
        rmiServer.unexport();
        rmiServer = null;
        hfSession = null;
    }

    @Override
    public boolean hPasseTous(String sBase2) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHPasseTous(hfSession.getContext(), sBase2);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[103], ule));
        }
    }

    @Override
    public int sqlNbCol() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLNbCol(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[104], ule));
        }
    }

    @Override
    public void libererIdConnexion(long hHF) throws WDFrameworkException, WDException {
        try {
            hfSession.jniLibererIdConnexion(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[102], ule));
        }
    }

    @Override
    public void sqlFerme(String string) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLFerme(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[31], ule));
        }
    }

    /**
     * A null native text is turned into an empty string, so callers never get null from this
     * method; sqlMesErreur does the same.
     */
    @Override
    public String sqlErreur() throws WDFrameworkException, WDMessageException {
        try {
            String s = hfSession.jniSQLErreur(hfSession.getContext());
            if (s == null) {
                s = "";
            }
            return s;
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[78], ule));
        }
    }

    @Override
    public String getNomPhysique(long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetNomPhysique(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[11], ule));
        }
    }

    @Override
    public void sqlPrecedent(String string) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLPrecedent(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[81], ule));
        }
    }

    @Override
    public void sqlSuivant(String string) throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLSuivant(hfSession.getContext(), string);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[12], ule));
        }
    }

    @Override
    public boolean isErreurFatale() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniIsErreurFatale(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[16], ule));
        }
    }

    /**
     * Frees the transaction locks of hHF, sharing strings[17] with hTransactionLibereEnreg.
     */
    @Override
    public boolean hTransactionLibere(long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionLibere(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[17], ule));
        }
    }

    @Override
    public String sqlMesErreur() throws WDFrameworkException, WDMessageException {
        try {
            String s = hfSession.jniSQLMesErreur(hfSession.getContext());
            if (s == null) {
                s = "";
            }
            return s;
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[66], ule));
        }
    }

    @Override
    public boolean hFermeConnexion(long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHFermeConnexion(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[74], ule));
        }
    }

    @Override
    public String sqlBase() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLBase(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[40], ule));
        }
    }

    @Override
    public boolean hSupprimeTout(long hReel) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHSupprimeTout(hfSession.getContext(), hReel);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[117], ule));
        }
    }

    @Override
    public int sqlRequete() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLRequete(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[47], ule));
        }
    }

    @Override
    public boolean hActiveFiltre(long qry) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHActiveFiltre(hfSession.getContext(), qry);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[60], ule));
        }
    }

    @Override
    public int sqlEnCours() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLEnCours(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[82], ule));
        }
    }

    /**
     * hQueryID equal to -1 forces writing on every file. Any other value forces only that query,
     * and both cases share strings[99].
     */
    @Override
    public void hForceEcriture(long hQueryID) throws WDFrameworkException, WDMessageException {
        try {
            if (hQueryID == -1) {
                hfSession.jniHForceEcritureTous(hfSession.getContext());
            } else {
                hfSession.jniHForceEcriture(hfSession.getContext(), hQueryID);
            }
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[99], ule));
        }
    }

    @Override
    public boolean hErreurMotDePasse() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHErreurMotDePasse(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[43], ule));
        }
    }

    @Override
    public boolean isCanGiveNbEnrWhileFilling(long hf) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.isCanGiveNbEnrWhileFilling(hfSession.getContext(), hf);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[62], ule));
        }
    }

    /**
     * Writes nothing, so neither the endpoint reference nor any state goes into the stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }

    @Override
    public int sqlNbLig() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniSQLNbLig(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[93], ule));
        }
    }

    /**
     * Saves the current position by passing 0 as the second argument of the same native call that
     * hSauvePosition uses.
     */
    @Override
    public int hSauvePositionCourante(long hReel) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHSauvePosition(hfSession.getContext(), hReel, 0);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[4], ule));
        }
    }

    @Override
    public String hTransactionListe(long fId) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionListe(hfSession.getContext(), fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[28], ule));
        }
    }

    @Override
    public boolean hTransactionFin() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHTransactionFin(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[24], ule));
        }
    }

    /**
     * Disconnects the SQL side of the session; it does not touch the cache or the RMI endpoint,
     * which only release handles.
     */
    @Override
    public void sqlDeconnecte() throws WDFrameworkException, WDMessageException {
        try {
            hfSession.jniSQLDeconnecte(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[30], ule));
        }
    }

    @Override
    public boolean getNouvelEnregistrement(long hHF) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniGetNouvelEnregistrement(hfSession.getContext(), hHF);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[15], ule));
        }
    }

    @Override
    public boolean hAliasTous() throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHAliasTous(hfSession.getContext());
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[53], ule));
        }
    }

    @Override
    public boolean hChangeConnexionTous(long fId) throws WDFrameworkException, WDMessageException {
        try {
            return hfSession.jniHChangeConnexionTous(hfSession.getContext(), fId);
        } catch (UnsatisfiedLinkError ule) {
            throw new WDMessageException(formatError(strings[2], ule));
        }
    }

    /**
     * Reads nothing, matching writeExternal's empty output.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    }

    // --- The session's operations under the names its callers give them (data.md §4)
    @Override
    public boolean isOpen() {
        // True from construction until release nulls the session. A copy made by duplicate from an
        // open handle gets its own session and is open too.
        return hfSession != null;
    }

    @Override
    public void configure(int option, int valeur) {
        // Forwards option and valeur as the file number and mode of hModeTous and discards the
        // returned integer.
        hModeTous(option, valeur);
    }

    @Override
    public void close() {
        // Fully tears the handle down through release, including the RMI endpoint.
        release();
    }

    @Override
    public HFConnectionHandle copy() {
        // May return null or this instance itself in the failure cases of duplicate.
        return duplicate();
    }

    @Override
    public String getErrorMessage(int code) {
        // Returns the text for error code; a link failure surfaces as WDMessageException with
        // strings[86].
        return hErreurInfo(code);
    }

    @Override
    public boolean isTransactional() {
        // Always true here, because isRemote returns a constant.
        return isRemote();
    }

    /** The analysis stays on the server: its files are declared by the client. */
    @Override
    public String[] getFileNames() {
        // A new empty array is returned on every call, so callers cannot change a shared instance.
        return new String[0];
    }

    @Override
    public String[][] getItems(String fichier) {
        // Ignores fichier and always returns an empty two-dimensional array.
        return new String[0][];
    }

    @Override
    public long open(String fichier, RemoteColumn[] rubriques) {
        // Same as declareFileWithFields, so the given columns are cached under the returned
        // handle.
        return declareFileWithFields(fichier, rubriques);
    }

    @Override
    public long openContext(String fichier) {
        // Declares without columns; the record methods on this handle need loadKeys first.
        return declareFile(fichier);
    }

    @Override
    public int count(long handle) {
        // Counts with option 0 and narrows to int; counts above Integer.MAX_VALUE wrap around, for
        // example 4294967301 becomes 5.
        return (int) hNbEnr(handle, 0);
    }

    @Override
    public int locate(long handle) {
        // Saves the current position of handle and returns its number.
        return hSauvePositionCourante(handle);
    }

    @Override
    public int locateByKey(long handle, long rubrique) {
        // Saves the position of handle relative to rubrique.
        return hSauvePosition(handle, rubrique);
    }

    @Override
    public boolean release(int position) {
        // Frees the saved position with this number.
        return hLiberePosition(position);
    }

    @Override
    public long findKey(long handle, long rang) {
        // Narrows rang to int and does not force a reload. A cached handle of -1 is still reloaded
        // by getFieldHandle, and an undeclared handle yields -1.
        return getFieldHandle(handle, (int) rang, false);
    }
}
