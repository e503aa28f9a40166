/*
 * Adapts an Android SQLiteDatabase to the AbstractQuery contract. addJoin opens or creates the
 * database, and nearly every other operation first checks through isAggregate that it is still
 * open. Statements run through executeCompiled. Row-returning SQL runs through enableOption, which
 * can leave a Cursor in the cursor field; slice, resolveInteger or computeOptions then read that
 * cursor and close it. Most SQLite failures are not thrown: their mapped code goes into the
 * inherited position field and their message into whereClause, and the method returns false, null
 * or -1. Transactions are begun by hasLimit, committed by isDistinct and ended without commit by
 * isEmpty.
 */
package fr.pcsoft.wdjava.framework.hf.describe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.file.StringSizer;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.file.ValueHolder;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractQuery;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDef;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HFCursor;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppManager;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.util.Iterator;

public class SqliteConnection extends AbstractQuery {
    /**
     * Lookup table built once at class load, each entry run through prepareChars then
     * decodeString; every message, keyword and SQL fragment used below is taken from it by index.
     */
    private static final String[] texts = new String[]{
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    /**
     * Single connection shared by every method; null before addJoin and after close, reset or a
     * successful isValid.
     */
    private SQLiteDatabase database = null;
    /**
     * Result cursor left open by enableOption when ignoreResult is true; the next slice,
     * computeOptions or resolveInteger (with closeCursor) consumes and closes it.
     */
    private Cursor cursor = null;
    /**
     * Row id from the last executeCompiled call made with isAction false, returned by getResult.
     */
    private long dernierIdInsere=0;
    private String dbname;

    /**
     * Maps any SQLite failure to code 99, except messages whose lower-cased text begins with
     * texts[24], which map to 70018; callers store the result in position.
     */
    private final int mapErrorCode(SQLiteException e){
        int iRet=99;
        String sMessage=e.getMessage();
        if(sMessage.toLowerCase().startsWith(texts[24])) {
            iRet=70018;
        }
        return iRet;
    }

    /**
     * SQLite parameter indexes are 1-based, so index i binds values[i-1]. Values that are not
     * WDObjet are passed over and no bind call is made for that index.
     */
    private void bindParameters(SQLiteStatement statement,Object[] values) throws SQLiteException {
        int length=values.length;
        for(int i=1;i<=length;i++) {
            if(!(values[i-1] instanceof WDObjet)) {
                continue;
            }
            byte[] dataBinary;
            final String filepath;
            // Binary memos bind their own bytes; any other WDObjet's string is first treated as a
            // file path whose contents become the blob.
            boolean okDataBinary=((WDObjet)values[i-1]).isMemoBinaire();
            if(okDataBinary) {
                dataBinary= ((WDObjet)values[i-1]).getDonneeBinaire();
                filepath=null;
            }
            else {
                dataBinary=null;
                filepath=((WDObjet)values[i-1]).getString();
            }

            if(filepath!=null) {
                try {
                    dataBinary=FileUtils.readFileBytes(filepath,(ValueHolder) null);
                    okDataBinary=true;
                }
                catch(WDException e) {
                    DebugLog.logError(texts[0],e);
                    dataBinary=null;
                    okDataBinary=false;
                }
            }

            if(!okDataBinary ) {
                statement.bindBlob(i, ValueConverter.encodeDefault(((WDObjet)values[i-1]).getString()));
            }
            else if(dataBinary!=null && dataBinary.length>0){
                statement.bindBlob(i, dataBinary);
            }
            else {
                statement.bindNull(i);
            }
        }
    }

    // XOR-decodes an entry of the obfuscated string table
    private static String decodeString(char[] string){
        // Each char is XORed with a key chosen by its index modulo 5 (82, 54, 67, 63, then 43), so
        // index 6 uses 54; the array is changed in place and the interned result is returned.
        final int length=string.length;
        for(int i=0;length>i;i++){
            char cValue=string[i];
            int iReplaceValue;
            switch(i%5){
                case(0):{
                    iReplaceValue=82;
                    break;
                }
                case(1):{
                    iReplaceValue=54;
                    break;
                }
                case(2):{
                    iReplaceValue=67;
                    break;
                }
                case(3):{
                    iReplaceValue=63;
                    break;
                }
                default:{
                    iReplaceValue=43;
                    break;
                }
            }
            string[i]=(char) (cValue^iReplaceValue);
        }
        return new String(string).intern();
    }

    /**
     * A one-character value is XORed with 43 here before decodeString applies its index-0 key of
     * 82; longer values pass through unchanged.
     */
    private static char[] prepareChars(String value){
        char[] cString=value.toCharArray();
        if(cString.length == 1) {
            cString[0] ^= 43;
        }
        return cString;
    }

    @Override
    public boolean checkType(String iPhysicalFileName,int type) {
        return executeCompiled(iPhysicalFileName,null,type,true);
    }

    @Override
    public boolean matches(HyperFileQuery hfQuery,ColumnDef column) {
        return true;
    }

    @Override
    public boolean execute(String sRequest,int directives,Object[] params) {
        return executeCompiled(sRequest,params,directives,true);
    }

    @Override
    public boolean addJoin(String defaultPath,String path,String alias,String name,String user) {
        // Any connection already open is closed first, so the object holds one database at a time.
        try {
            if (database != null) {
                DebugLog.log(texts[16]);
                database.close();
            }

            // An empty name becomes an identifier built from the APK name plus the suffix
            // texts[19].
            if (name.equals("")) {
                name = ValueConverter.toIdentifier(WDProjet.getInstance().getNomAPK(),false) + texts[19];
            }

            // An explicit path differing from the name opens that file directly; otherwise the
            // name is opened inside the app's private databases directory.
            if (!name.equalsIgnoreCase(defaultPath) && !defaultPath.equals("")) {
                String strAbsolutePath = StringUtils.joinPaths(defaultPath, texts[14], FileUtils.toPath(HFContext.getInstance().getDirectory()));
                File oFile = FileUtils.toFile(strAbsolutePath);
                // A relative path is resolved against the databases directory
                if (!oFile.exists() && strAbsolutePath.length() > 0 && strAbsolutePath.charAt(0) != File.separatorChar) {
                    oFile = new File(FileUtils.ensureTrailingSeparator(WDAppManager.getRepertoireBDD().getPath()) + strAbsolutePath);
                }
                // The file and its parent directories are created up front; if creation fails, an
                // error message naming the path is thrown.
                if (!oFile.exists()) {
                    boolean fileCreated;
                    try {
                        oFile.getParentFile().mkdirs();
                        fileCreated = oFile.createNewFile();
                    } catch (Exception e) {
                        DebugLog.logError(texts[18], e);
                        fileCreated = false;
                    }
                    if (!fileCreated) {
                        WDErreurManager.throwMessage(WDMSG.formatMessage2(texts[17], oFile.getPath()));
                    }
                }
                // Opened read-write, created if absent, and without localized collators.
                database = SQLiteDatabase.openDatabase(oFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE|SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
            else {
                // If a lower-case identifier form of the name already exists as a file, that
                // spelling is used, so an existing database is reopened rather than a new one
                // created.
                String fileName=ValueConverter.toLowerIdentifier(name);
                File oFile=new File(WDAppManager.getRepertoireBDD(),fileName);
                if(oFile.exists()){
                    name=fileName;
                }
                database = ActivityHelper.getActivity().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            }
            dbname=name;
        }
        catch(SQLiteException e) {
            // Open failures are reported by throwing a two-part message that includes the database
            // name and the SQLite text.
            WDErreurManager.throwMessage(WDMSG.formatMessage2(texts[15],"",name)
                    +"\n"+WDMSG.formatMessage(texts[12],name,"",e.getMessage()));
        }
        return database != null;
    }


    @Override
    public boolean setOptions(String[] options) {
        // Runs each option as SQL with ignoreResult false, stopping at the first failure; an empty
        // array returns true.
        int length=options.length;
        for(int i=0;i<length;i++) {
            if(!enableOption(options[i],false)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean executeQuery(String request,Object[] params) {
        return executeCompiled(request,params,0,false);
    }

    /**
     * Compiles sql, binds parameters if any, then either executes it (isAction) or runs it as an
     * insert and stores the returned row id. On SQLiteException the mapped code and message are
     * recorded and false is returned; the statement is always closed. On success clearState is
     * called before returning true.
     */
    public boolean executeCompiled(String sql,Object[] parameters,int options,boolean isAction) {
        if(!isAggregate()) {
            DebugLog.log(texts[2]);
            return false;
        }
        SQLiteStatement statement=null;
        try {
            statement=database.compileStatement(sql);
            if ((parameters!=null) && (parameters.length>0)) {
                bindParameters(statement,parameters);
            }
            if(isAction) {
                statement.execute();
            }
            else {
                dernierIdInsere=statement.executeInsert();
            }
        }
        catch(SQLiteException e) {
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
            return false;
        }
        finally {
            if(statement!=null) {
                statement.close();
            }
        }
        clearState();
        return true;
    }

    @Override
    public boolean enableOption(String request,boolean ignoreResult) {
        Cursor cursor2=null;
        if(!isAggregate()) {
            DebugLog.log(texts[2]);
            return false;
        }
        try {
            if(ignoreResult||(request.trim().toUpperCase().startsWith(texts[11]))) {
                cursor2=database.rawQuery(request,null);
                cursor=cursor2;
            }
            else {
                database.execSQL(request);
            }
        }
        catch(SQLiteException e) {
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
            return false;
        }
        finally {
            // With ignoreResult false the result cursor is closed and the field cleared straight
            // away, so only ignoreResult true leaves a cursor for the reading methods.
            if(!ignoreResult) {
                if(cursor2!=null) {
                    try {
                        cursor=null;
                        cursor2.close();
                    }
                    catch(SQLiteException e) {
                        position = mapErrorCode(e);
                        whereClause=e.getLocalizedMessage();
                        // Returning from finally replaces the method's result with false if
                        // closing the cursor fails.
                        return false;
                    }
                }
            }
        }
        clearState();
        return true;
    }

    @Override
    public void close() {
        // The cursor is closed before the database; each field is nulled after its close so a
        // later call does not close it again.
        try{
            if(cursor!=null){
                cursor.close();
                cursor=null;
            }

            if(database!=null){
                database.close();
                database=null;
            }
        }
        catch(SQLiteException e){
            // Close failures are thrown as a combined message rather than recorded in position.
            WDErreurManager.throwMessage(WDMSG.formatMessageNoArgs2(texts[13])
                    +"\n"+WDMSG.formatMessage(texts[12],"",String.valueOf(0),e.getMessage()));
        }
    }

    @Override
    public void reset() {
        super.reset();

        // If the database is open, isValid closes the cursor and database; afterwards both
        // references are dropped in every case.
        if(isReadOnly()) {
            isValid();
        }
        cursor=null;
        database=null;
    }

    @Override
    public long getLongValue(HyperFileQuery query,ColumnDef iColumn) {
        long iRet=-1;

        if(!isAggregate()) {
            DebugLog.log(texts[2]);
            return iRet;
        }
        SQLiteStatement stmt=null;
        try {
            StringBuffer buffer=new StringBuffer();
            buffer.append(texts[22]).
                    append(iColumn.getResolvedName(true,this)).
                    append(texts[21]).append(query.getResolvedName(true,this));
            stmt=database.compileStatement(buffer.toString());
            iRet=stmt.simpleQueryForLong()+1;
        }
        catch(SQLiteException e) {
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
        }
        finally{
            if(stmt!=null) {
                stmt.close();
            }
        }
        return iRet;
    }

    @Override
    public boolean hasLimit() {
        try {
            // Opens a transaction that isDistinct commits or isEmpty ends without commit; an
            // IllegalStateException is logged and gives false.
            database.beginTransaction();
            return true;
        }
        catch(IllegalStateException e) {
            DebugLog.logError(texts[3],e);
            return false;
        }
    }

    @Override
    public boolean isEmpty() {
        // With no active transaction nothing happens and false is returned.
        if(!database.inTransaction()) {
            return false;
        }
        try {
            // Ending without setTransactionSuccessful rolls the transaction's changes back under
            // Android's transaction rules.
            database.endTransaction();
            return true;
        }
        catch(IllegalStateException e) {
            DebugLog.logError(texts[3],e);
        }
        return false;
    }

    @Override
    public boolean isDistinct() {
        if(!database.inTransaction()) {
            return false;
        }
        try {
            // Marking the transaction successful before ending it makes endTransaction commit it.
            database.setTransactionSuccessful();
            database.endTransaction();
            return true;
        }
        catch(IllegalStateException e) {
            DebugLog.logError(texts[3],e);
        }
        return false;
    }

    @Override
    public boolean isValid() {
        // Closes the pending cursor and the database; returns true and clears the reference once
        // the database is null or no longer open.
        if(cursor!=null) {
            cursor.close();
            cursor=null;
        }
        if(isAggregate()) {
            database.close();
        }
        else {
            DebugLog.log(texts[20]);
        }
        boolean isOk=database==null||!database.isOpen();
        if(isOk) {
            database=null;
        }
        return isOk;
    }

    @Override
    public boolean isAggregate() {
        // Open-connection test used as the precondition of every SQL-running method here.
        return database!=null && database.isOpen();
    }

    @Override
    public boolean isOpen(){
        return true;
    }

    @Override
    public boolean isReadOnly(){
        // Same as isAggregate, so reset only closes through isValid when the database is open.
        return isAggregate();
    }

    @Override
    public String getTypeKeyword(int iType) {
        String sRet;
        // Type codes 42 and 44 share texts[4] and 97 uses texts[5]; every other code falls back to
        // the base class keyword.
        switch(iType){
            case 42:
            case 44:{
                sRet=texts[4];
                break;
            }
            case 97:{
                sRet=texts[5];
                break;
            }
            default:{
                sRet=super.getTypeKeyword(iType);
            }

        }
        return sRet;
    }

    @Override
    public String buildJoin(String join,String publicName,String join1,String resolvedName,int type) {
        return DeclarationBuilder.buildIndexed(join,publicName,join1,resolvedName,type);
    }

    @Override
    public String buildSelect(String join,String publicName,String join1,String resolvedName,long count,long value,String o,boolean isSql) {
        return DeclarationBuilder.buildRanged(join,publicName,join1,resolvedName,count,value,o,isSql);
    }

    @Override
    public String joinParts(String join1,String join2) {
        return join1;
    }

    @Override
    public String[] getColumnNames(HyperFileQuery hfQuery){
        return DeclarationBuilder.buildStatements(hfQuery);
    }

    @Override
    public String formatColumn(HyperFileQuery hfQuery,ColumnDef iColumn) {
        return DeclarationBuilder.describeField(hfQuery, iColumn);
    }

    @Override
    public String quoteIdentifier(String name) {
        return DeclarationBuilder.prefix(name);
    }

    @Override
    public Object convertValue(Object oValue,int iType) {
        return DeclarationBuilder.convert(oValue, iType);
    }

    @Override
    public Object[] slice(Object[] columns,int pageSize,int endPosition) {
        if(!isAggregate()) {
            DebugLog.log(texts[9]);
            return null;
        }
        if(cursor==null||cursor.isClosed()) {
            DebugLog.log(texts[10]);
            return null;
        }
        Object[] oRet=null;
        try {
            int iPos=0;
            boolean bContinue=true;
            while(bContinue&&iPos<endPosition) {
                bContinue=cursor.moveToNext();
                iPos++;
            }
            if(bContinue&&iPos>=endPosition){
                oRet=new Object[pageSize];
                int iOffset=0;
                // Skipped columns are absent from the cursor, so each one shifts later columns
                // left. With positions 0, 1 and 2 and position 1 skipped, position 2 is read from
                // cursor index 1 but stored at oRet[2]; oRet has pageSize slots.
                for(int i=0;i<columns.length;i++) {
                    ColumnDef column=(ColumnDef) columns[i];
                    if(column.isSkipped()) {
                        iOffset++;
                        continue;
                    }
                    int iIndex=column.getPosition()-iOffset;
                    oRet[column.getPosition()]=readColumn(iIndex,column.getType());
                }
            }
        }
        catch(SQLiteException e) {
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
            return null;
        }
        finally {
            // The cursor is closed whatever the outcome, so each query result can be sliced only
            // once.
            if(cursor!=null) {
                cursor.close();
                cursor=null;
            }
        }
        clearState();
        return oRet;
    }

    @Override
    public Integer resolveInteger(int columnNumber,boolean closeCursor) {
        int index=columnNumber-1;
        if(!isAggregate()) {
            DebugLog.log(texts[9]);
            return 0;
        }
        if(cursor==null||cursor.isClosed()) {
            DebugLog.log(texts[10]);
            return 0;
        }
        Integer iRet;
        try {
            iRet=cursor.moveToNext()?Integer.valueOf(cursor.getInt(index)):null;
        }
        catch(SQLiteException e) {
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
            iRet=null;
        }
        finally {
            if(closeCursor&&cursor!=null) {
                cursor.close();
                cursor=null;
            }
        }
        return iRet;
    }

    private final Object readColumn(int index,int type) {
        // SQL NULL gives null whatever the type code. Codes 28 and 30 wrap the blob in a WDChaine,
        // 99 and 100 always give null, and codes not listed are read as strings.
        Object oRet=null;
        if(!cursor.isNull(index)) {
            switch(type) {
                case 3:
                case 4:
                case 9:
                case 36:
                case 37:{
                    oRet=cursor.getShort(index);
                    break;
                }
                case 5:
                case 26:
                case 38:{
                    oRet=cursor.getInt(index);
                    break;
                }
                case 6:{
                    oRet=cursor.getFloat(index);
                    break;
                }
                case 7:
                case 41:{
                    oRet=cursor.getDouble(index);
                    break;
                }
                case 24:
                case 25:
                case 27:{
                    oRet=cursor.getLong(index);
                    break;
                }
                case 28:
                case 30:{
                    oRet=new WDChaine(cursor.getBlob(index));
                    break;
                }
                case 99:
                case 100:{
                    break;
                }
                default:
                    oRet=cursor.getString(index);
                    break;
            }
        }
        return oRet;
    }

    @Override
    public Object getResult() {
        return Long.valueOf(dernierIdInsere);
    }

    @Override
    public int getCount() {
        // Holds the code from mapErrorCode after a failure; successful calls run clearState.
        return position;
    }

    @Override
    public String getQuote() {
        return "";
    }

    @Override
    public int computeOptions(HyperFileQuery hfQuery,final HFCursor cursor) {
        if(!isAggregate()) {
            DebugLog.log(texts[8]);
            return 0;
        }
        if(this.cursor==null||this.cursor.isClosed()) {
            DebugLog.log(texts[7]);
            return 0;
        }
        int iRowCount=0;
        int iTotalSize=0;
        int iOffset;
        try {
            while(this.cursor.moveToNext()) {
                // A fresh array per row, sized to all declared fields, so skipped fields stay null
                // at their own positions.
                Object[] values=new Object[hfQuery.getFields().size()];
                iOffset=0;
                int iCurrentSize=0;
                Iterator it=hfQuery.getFields().values().iterator();
                while(it.hasNext()) {
                    ColumnDef column=(ColumnDef) it.next();
                    if(column.isSkipped()) {
                        iOffset++;
                        continue;
                    }
                    int iIndex=column.getPosition();
                    int iColIndex=iIndex-iOffset;
                    switch(column.getType()) {
                        case 3:
                        case 4:
                        case 9:
                        case 36:
                        case 37:{
                            values[iIndex]=this.cursor.getShort(iColIndex);
                            // Fixed-width values all count as 16 bytes; blobs use WDChaine.sizeOf
                            // and strings StringSizer.measure.
                            iCurrentSize+=16;
                            break;
                        }
                        case 5:
                        case 26:
                        case 38:{
                            values[iIndex]=this.cursor.getInt(iColIndex);
                            iCurrentSize+=16;
                            break;
                        }
                        case 6:{
                            values[iIndex]=this.cursor.getFloat(iColIndex);
                            iCurrentSize+=16;
                            break;
                        }
                        case 7:
                        case 41:{
                            values[iIndex]=this.cursor.getDouble(iColIndex);
                            iCurrentSize+=16;
                            break;
                        }
                        case 24:
                        case 25:
                        case 27:{
                            values[iIndex]=this.cursor.getLong(iColIndex);
                            iCurrentSize+=16;
                            break;
                        }
                        case 28:
                        case 30:{
                            WDChaine chaine=new WDChaine(this.cursor.getBlob(iColIndex));
                            values[iIndex]=chaine;
                            iCurrentSize+=chaine.sizeOf();
                            break;
                        }
                        case 99:{
                            break;
                        }
                        // Unlike readColumn, which returns null for code 100, this method reads
                        // code 100 as a double.
                        case 100:{
                            values[iIndex]=this.cursor.getDouble(iColIndex);
                            iCurrentSize+=16;
                            break;
                        }
                        default:{
                            String sTemp=this.cursor.getString(iColIndex);
                            values[iIndex]=sTemp;
                            iCurrentSize+=StringSizer.measure(sTemp);
                            break;
                        }
                    }
                    // The typed getter runs before the null check. A NULL column then clears its
                    // slot and resets the row's whole running size, not just this column's share,
                    // to 0.
                    if(this.cursor.isNull(iColIndex)) {
                        values[iIndex]=null;
                        iCurrentSize=0;
                    }
                }
                cursor.addRow(values,iRowCount);
                iRowCount++;
                iTotalSize+=iCurrentSize;
            }
            if(iTotalSize!=0&&iRowCount!=0) {
                // Fetch size between 10 and 500 rows, aiming at about 0.9 MB per fetch
                final int maxFetchSize=500;
                final int minFetchSize=10;
                final float maxDataSecureSize=943718.4F;
                final int avgPerRow=iTotalSize/iRowCount;
                // avgPerRow 4000 gives 943718.4/4000 = 235.9, truncated to 235; avgPerRow 100
                // gives 9437, capped at 500; avgPerRow 200000 gives 4.7, raised to 10.
                int optimalFetchSize=(((int) Math.min((float)maxFetchSize,Math.max((float)minFetchSize,maxDataSecureSize/avgPerRow))));
                cursor.setFetchSize(optimalFetchSize);
            }
        }
        catch(IllegalStateException e) {
            // An IllegalStateException while reading is thrown as an error naming the query's
            // label rather than recorded in position.
            WDErreurManager.throwError(new String[] {
                    WDMSG.formatMessage2(texts[6],hfQuery.getLabel())
            });
        }
        catch (SQLiteException e){
            position = mapErrorCode(e);
            whereClause=e.getLocalizedMessage();
            iRowCount=-1;
        }
        finally {
            // The source cursor is always closed here, so the rows can be copied only once per
            // query.
            if(this.cursor!=null) {
                this.cursor.close();
                this.cursor=null;
            }
        }
        return iRowCount;
    }

    @Override
    public boolean isSubquery() {
        // Constant true; this backend takes no decision based on the query.
        return true;
    }

    @Override
    public String getEscapeClause() {
        // Fixed clause from texts[23], returned for every query.
        return texts[23];
    }

    @Override
    public String getSqlText() {
        return texts[1];
    }
}
