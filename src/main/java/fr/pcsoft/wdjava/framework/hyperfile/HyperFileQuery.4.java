/*
 * Reads and writes records of a HyperFile query through a connection session, either through
 * RMI-style session calls or through direct session calls, as chosen by the mode byte. When mode
 * is 2, reads go through session methods that return an RmiResult. Any other open mode uses
 * getHFSession calls and loadValues. When no query is open, most methods fall back to the local
 * cursor state or to fixed default values. Values read from the session land in readValues,
 * indexed by ColumnDef.getIndex, while currentValues feed the condition built by saveChanges and
 * the local position computed by getPercent. Session failures go to CursorCloser.handleFailure,
 * and framework or message exceptions are passed to WDErreurManager instead of propagating.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDFrameworkException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.rmi.RmiResult;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties {
   private static final String TEXT_SEPARATOR;
   private static final String[] STRINGS;
   protected String label = "";
   private String queryText = null;
   protected String connectionName = "";
   protected LinkedHashMap fields = new LinkedHashMap();
   protected ColumnDef primaryKey = null;
   protected int changeCount = 0;
   protected boolean changed = false;
   protected boolean locked = false;
   /**
    * Array that supplies the values for the condition in saveChanges and the local position in
    * getPercent; getPercent reports an error when it is null and no query is open.
    */
   protected Object[] currentValues = null;
   /**
    * Indexed by ColumnDef.getIndex; a single-field read writes one slot, so the array must already
    * exist before a field is read on its own.
    */
   protected Object[] readValues = null;
   protected Object[] previousValues = null;
   protected Cursor2 cursor = null;
   protected boolean cursorActive = false;
   protected ColumnDef currentField = null;
   protected HashMap cache = null;
   protected boolean initialized = false;
   protected boolean dirty = false;
   protected HFConnectionHandle sessionHandle = null;
   // 1: open locally, 2: open through RMI
   protected byte mode = 0;
   /**
    * The value -1 means no query is open; releaseCursor returns early on it and sets it again
    * after closing locally.
    */
   long handle;
   protected boolean ready;
   private ArrayList pendingItems;
   protected HyperFileQuery parent;
   /**
    * The value 17 is the only one isSpecialKind accepts.
    */
   private int queryType;

   /**
    * Reads the whole current record when field is null, or only that field, and returns whether
    * the read succeeded. In RMI mode a full read replaces the readValues array, while a field read
    * copies only the first returned value into the field's slot.
    */
   private boolean readRecord(ColumnDef field) {
      boolean flag = false;
      HFConnectionHandle session = this.getSession();

      try {
         if (this.mode == 2) {
            RmiResult rmiResult;
            if (field == null) {
               rmiResult = session.fetchRecord(this.handle);
            } else {
               rmiResult = session.fetchField(this.handle, field.getIndex());
            }

            if (rmiResult != null) {
               flag = rmiResult.isSuccess();
               if (flag) {
                  if (field == null) {
                     this.readValues = rmiResult.getValues();
                  } else {
                     this.readValues[field.getIndex()] = rmiResult.getValues()[0];
                  }
               }
            }

            // A null RmiResult also counts as a failure here, and the later failure check skips
            // mode 2 so each failure is reported once.
            if (!flag) {
               CursorCloser.handleFailure(session);
            }
         } else if (field == null) {
            flag = this.getHFSession().readRecord(this.handle);
            if (flag) {
               this.loadValues();
            }
         } else {
            long fieldHandle = field.getHandle();

            try {
               flag = this.getHFSession().readField(this.handle, fieldHandle);
            } catch (IllegalArgumentException e) {
               // stale field handle: reopen the field by name and retry
               long reopened = this.getHFSession().openField(this.handle, field.getName());
               // Storing the reopened handle keeps later reads from hitting the stale one again;
               // if the retry also throws IllegalArgumentException, it leaves this method.
               field.setHandle(reopened);
               flag = this.getHFSession().readField(this.handle, reopened);
            }

            if (flag) {
               this.readValues[field.getIndex()] = this.getHFSession().getFieldValue(this.handle, field);
            }
         }

         if (!flag && this.mode != 2) {
            CursorCloser.handleFailure(this.getSession());
         }
      } catch (WDFrameworkException e) {
         // Handled exceptions leave flag at its last value, which is false unless the read had
         // already succeeded.
         WDErreurManager.handleError(e);
      } catch (WDMessageException e) {
         WDErreurManager.handleMessage(e);
      }

      return flag;
   }

   private void markChanged(boolean changed) {
      // previousValues takes the same array reference as currentValues, so later in-place edits
      // show through both fields.
      this.changeCount++;
      this.changed = changed;
      this.previousValues = this.currentValues;
   }

   // Collects the values of a prefixed "name<sep>value" list and splits them
   private String[] splitOptions(String text) {
      String values = "";

      // Only text that starts with LIST_PREFIX is parsed; any other text, including an empty one,
      // leaves values empty.
      if (!text.equals("") && text.charAt(0) == DataSourceProperties.LIST_PREFIX) {
         String[] items = StringUtils.split(text.substring(1, text.length()), String.valueOf(DataSourceProperties.ITEM_SEPARATOR));

         for (int i1 = 0; i1 < items.length; i1++) {
            String[] parts = StringUtils.split(items[i1], String.valueOf(DataSourceProperties.VALUE_SEPARATOR));
            // Items without a value part are skipped, and only the second part is kept. For
            // example, the items a=1, b and c=3 give values 1 and 3.
            if (parts.length <= 1) {
               continue;
            }

            if (values.equals("")) {
               values = parts[1];
            } else {
               values = values + DataSourceProperties.VALUE_SEPARATOR + parts[1];
            }
         }
      }

      return StringUtils.split(values, String.valueOf(DataSourceProperties.VALUE_SEPARATOR));
   }

   private final HyperFileQuery getParent() {
      return this.parent;
   }

   private final void reportError(String message) {
      logErrorWithSource(message, "", 0, "");
   }

   private void releaseCursor() {
      try {
         // There is nothing to release without a session or an open query handle.
         if (this.sessionHandle == null) {
            return;
         }

         if (this.handle == -1L) {
            return;
         }

         if (this.mode == 2) {
            try {
               this.getSession().releaseCursor(this.handle);
            } catch (WDFrameworkException e) {
               WDErreurManager.handleError(e);
            } catch (WDMessageException e) {
               WDErreurManager.handleMessage(e);
            }
         } else {
            // Gathers the handles of the fields that are still open and marks each of those fields
            // closed with -1 as it goes.
            long[] handles = new long[this.fields.size()];
            int count = 0;

            for (ColumnDef field : (Collection<ColumnDef>) this.fields.values()) {
               if (field.getRawHandle() != -1L) {
                  handles[count] = field.getHandle();
                  field.setHandle(-1L);
                  ++count;
               }
            }

            // Trims the array to the number of open fields, so closeFields gets only those; for
            // example, 5 fields with 3 open give a 3-element array.
            if (count < handles.length) {
               long[] openHandles = new long[count];
               System.arraycopy(handles, 0, openHandles, 0, count);
               handles = openHandles;
            }

            try {
               this.getHFSession().closeFields(handles);
               this.getHFSession().closeQuery(this.handle);
               return;
            } catch (WDException e) {
               WDErreurManager.handleError(e.getMessage());
            } finally {
               // The query is marked closed whether closing returns normally or throws
               // WDException.
               this.handle = -1L;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }

   }

   /**
    * Runs a command on the session. Framework and message exceptions are handled and then count as
    * success, so only a plain false result from execute reaches handleFailure.
    */
   private boolean executeOnConnection(String command) {
      try {
         boolean flag = false;

         try {
            flag = this.getSession().execute(command);
         } catch (WDFrameworkException e) {
            WDErreurManager.handleError(e);
            flag = true;
         } catch (WDMessageException e) {
            WDErreurManager.handleMessage(e);
            flag = true;
         }

         if (!flag) {
            CursorCloser.handleFailure(this.getSession());
         }

         return flag;
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }

   // XOR-decodes a constant with a rolling five-value key
   private static String decode(char[] chars) {
      // The caller's array is overwritten in place, and the result is interned so equal decoded
      // constants share one String instance.
      int length = chars.length;

      for(int i1 = 0; length > i1; ++i1) {
         char c1 = chars[i1];
         int key;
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

      return new String(chars).intern();
   }

   /**
    * A one-character input has its character XORed with 50; longer inputs are returned as their
    * unchanged char array.
    */
   private static char[] prepareChars(String value) {
      char[] result = value.toCharArray();
      if (result.length == 1) {
         result[0] = (char)(result[0] ^ 50);
      }

      return result;
   }

   /**
    * Returns 0 when no query is open. Otherwise it asks the session, and either -1 from the
    * session or a handled exception leaves -1.
    */
   public long getPosition() {
      long result;
      if (this.isActive()) {
         result = -1L;

         try {
            result = this.getSession().getPosition(this.handle);
            if (result == -1L) {
               CursorCloser.handleFailure(this.getSession());
            }
         } catch (WDFrameworkException e) {
            WDErreurManager.handleError(e);
         } catch (WDMessageException e) {
            WDErreurManager.handleMessage(e);
         }
      } else {
         result = 0L;
      }

      return result;
   }

   /**
    * Without an open query but with a local cursor that is not yet connected, this activates and
    * refreshes the cursor and returns true without calling the session.
    */
   public boolean save() {
      boolean flag = true;
      if (this.isActive()) {
         flag = false;

         try {
            flag = this.getSession().save(this.handle);
            if (!flag) {
               CursorCloser.handleFailure(this.getSession());
            }
         } catch (WDFrameworkException e) {
            WDErreurManager.handleError(e);
         } catch (WDMessageException e) {
            WDErreurManager.handleMessage(e);
         }

         return flag;
      } else if (this.cursor != null && !this.isConnected()) {
         this.cursorActive = true;
         this.refreshCursor();
         return flag;
      } else {
         return flag;
      }
   }

   public final LinkedHashMap getFields() {
      return this.fields;
   }

   protected WDHF_Connexion resolveConnection() {
      // The connection is looked up by connectionName in the current context; when none is found
      // an error is reported and null is returned, so callers must handle null.
      WDHF_Connexion connexion = HFContext.getCurrentContext().getConnection(this.connectionName);
      if (connexion == null) {
         this.reportError(WDMSG.formatMessage2(STRINGS[11], this.connectionName));
         connexion = null;
      }

      return connexion;
   }

   public String getDescription() {
      return this.getAdminName(true, (AbstractQuery)null);
   }

   public String getDisplayText() {
      return this.getAdminName(true, (AbstractQuery)null);
   }

   public final boolean isActive() {
      // Only modes 1 and 2 count as open; 0 or any other value means no query handle is in use.
      return this.mode == 1 || this.mode == 2;
   }

   public final boolean isInitialized() {
      return this.initialized;
   }

   @Override
   public WDEntier getType() {
      return new WDEntier(72);
   }

   public final String getLabel() {
      return this.label;
   }

   public final boolean hasPrimary() {
      return this.primaryKey != null;
   }

   protected final boolean isConnected() {
      // save sets cursorActive, so a cursor counts as connected only after that step.
      return this.cursor != null && this.cursorActive;
   }

   public Object[] getResults() {
      // Returns the internal array, so the caller sees the values of later reads.
      return this.readValues;
   }

   public final boolean isSpecialKind() {
      return this.queryType == 17;
   }

   /**
    * Picks the current field once and caches it: the primary key first, otherwise the field of
    * highest rank. Only a strictly greater rank replaces the choice, so with ranks 2, 5 and 5 the
    * first field of rank 5 wins. With no fields the result stays null, and the next call searches
    * again.
    */
   public ColumnDef getCurrent() {
      if (this.currentField != null) {
         return this.currentField;
      } else {
         if (this.primaryKey != null) {
            this.currentField = this.primaryKey;
         } else {
            for (ColumnDef current : (Collection<ColumnDef>) this.fields.values()) {
               if (this.currentField == null) {
                  this.currentField = current;
               } else if (current.getRank() > this.currentField.getRank()) {
                  this.currentField = current;
               }
            }
         }

         return this.currentField;
      }
   }

   public final boolean isReady() {
      return this.ready;
   }

   public AbstractQuery getQueryAccess() {
      return this.getConnexion2("", false, false).getDBAccess();
   }

   public final boolean isLocked() {
      return this.locked;
   }

   /**
    * Builds a command from STRINGS[25], the description and a condition on the current values,
    * then runs it on a connection. The result is true only when execution succeeds.
    */
   public boolean saveChanges() {
      boolean result = false;
      StringBuffer buffer = new StringBuffer(STRINGS[25]);
      buffer.append(this.getDescription());
      StringBuffer sb = new StringBuffer(STRINGS[0]);
      int i = 0;

      for (ColumnDef col : (Collection<ColumnDef>) this.fields.values()) {
         // Virtual and excluded fields never take part in the condition.
         if (col.isVirtual() || col.isExcluded()) {
            continue;
         }

         // a primary or unique field alone identifies the record
         if (col.isPrimary() || col.isUnique()) {
            // Restarting the buffer drops conditions added for earlier fields, so a primary or
            // unique field reached later still yields a condition on that one field.
            sb = new StringBuffer(STRINGS[0]);
            sb.append(this.formatCondition(col, this.currentValues[col.getIndex()], 1, true, true, true));
            break;
         }

         if (i != 0) {
            // STRINGS[24] goes between conditions from the second field on.
            sb.append(STRINGS[24]);
         }

         ++i;
         sb.append(this.formatCondition(col, this.currentValues[col.getIndex()], 1, true, true, true));
      }

      buffer.append(sb.toString()).append(")");
      WDHF_Connexion conn = this.getConnexion2("", true, true);
      if (conn != null) {
         // The command runs only when a connection is returned; a failed execution is reported and
         // result stays false.
         if (!conn.getDBAccess().execute(buffer.toString(), 1)) {
            reportConnectionError(conn, "");
         } else {
            result = true;
         }
      }

      return result;
   }

   /**
    * Clears each field's value and modified flag, all change tracking, the cursor and the cache.
    * readValues and currentValues are left as they are.
    */
   public boolean reset() {
      for (ColumnDef col : (Collection<ColumnDef>) this.fields.values()) {
         col.clearValue();
         col.setModified(false);
      }

      this.dirty = false;
      this.changeCount = 0;
      this.changed = false;
      this.previousValues = null;
      this.cursor = null;
      this.cursorActive = false;
      if (this.cache != null) {
         this.cache.clear();
      }

      if (this.queryText != null) {
         // When the query text contains TEXT_SEPARATOR, only the part after its first occurrence
         // is kept; for example, A, the separator, then B leaves just B.
         int index = this.queryText.indexOf(TEXT_SEPARATOR);
         if (index != -1) {
            this.queryText = this.queryText.substring(index + TEXT_SEPARATOR.length(), this.queryText.length());
         }
      }

      this.initialized = false;
      return true;
   }

   public boolean hasPending() {
      return this.pendingItems != null && !this.pendingItems.isEmpty();
   }

   /**
    * Returns 524288 when no query is open. A negative session result, or an exception that forces
    * -1, is passed to handleFailure.
    */
   public int getFieldType(int fieldId) {
      try {
         int result;
         if (this.isActive()) {
            result = -1;

            try {
               result = this.getSession().getFieldType(this.handle, fieldId);
            } catch (WDFrameworkException e) {
               WDErreurManager.handleError(e);
               result = -1;
            } catch (WDMessageException e) {
               WDErreurManager.handleMessage(e);
               result = -1;
            }

            if (result < 0) {
               CursorCloser.handleFailure(this.getSession());
            }
         } else {
            result = 524288;
         }

         return result;
      } catch (Throwable thrown) {
         throw sneakyRethrow(thrown);
      }
   }

   public int getFieldAttribute(int fieldId, int state) {
      // The same value, 1031, is returned when no query is open and when the session call throws.
      if (!this.isActive()) {
         return 1031;
      } else {
         try {
            return this.getSession().getFieldAttribute(this.handle, fieldId, state);
         } catch (WDFrameworkException e) {
            WDErreurManager.handleError(e);
         } catch (WDMessageException e) {
            WDErreurManager.handleMessage(e);
         }

         return 1031;
      }
   }

   /**
    * With an open query, the session computes the value, and a stale field handle is reopened once
    * before retrying. Without one, the record position from insertRecord is scaled against the
    * total from generateKey. For example, position 25 of a total of 200 gives 25 * 1000 / 200 =
    * 125.
    */
   public int getPercent(ColumnDef field, int option) {
      int result = -1;
      if (field == null) {
         return -1;
      } else if (this.isActive()) {
         try {
            long fieldHandle = field.getHandle();

            try {
               result = this.getSession().getPercent(this.handle, fieldHandle, option);
            } catch (IllegalArgumentException e) {
               field.reopen(this.getSession(), this.handle);
               result = this.getSession().getPercent(this.handle, field.getHandle(), option);
            }

            if (result == -1) {
               CursorCloser.handleFailure(this.getSession());
            }
         } catch (WDFrameworkException e) {
            result = -1;
            WDErreurManager.handleError(e);
         } catch (WDMessageException e) {
            WDErreurManager.handleMessage(e);
         }

         return result;
      } else {
         if (this.currentValues == null) {
            this.reportError(WDMSG.formatMessage2(STRINGS[13], this.getLabel()));
            return -1;
         }

         // A missing field definition is reported, but the computation still goes on.
         if (field.getDefinition() == null) {
            this.reportError(WDMSG.formatMessage2(STRINGS[58], field.getName(), this.getLabel()));
         }

         long total = this.generateKey(0, "", field, true);
         // A total of 0 returns -1 before the division.
         if (total == 0L) {
            result = -1;
         } else {
            int position = this.insertRecord(field, this.currentValues, true, (String)null);
            if (position == -1) {
               result = -1;
            } else {
               result = (int)Math.round((double)position * 1000 / total);
            }
         }

         return result;
      }
   }
}
