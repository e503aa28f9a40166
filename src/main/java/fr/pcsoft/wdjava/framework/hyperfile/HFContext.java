/*
 * Keeps one thread's data-access state: named connections, files and queries under normalized
 * lower-case keys, the current and default file, a project error state and an analysis handle.
 * Threads that are not ThreadState instances share one lazily created main context. A ThreadState
 * gets its own copy, with duplicated connections, files and queries, taken from the nearest
 * sibling that has a context, or else from the main context. Name lookups try registered files
 * first and then registered queries, and findQuery loads a query from the project when none is
 * registered. After release the maps are null, so the context must not be used again.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.exception.WDTechnicalException;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.hf.link.BaseLink;
import fr.pcsoft.wdjava.framework.hf.link.ChainedLink;
import fr.pcsoft.wdjava.framework.hf.link.DataLink;
import fr.pcsoft.wdjava.framework.hf.link.RelatedLink;
import fr.pcsoft.wdjava.framework.query.requete.QueryFileSource;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.thread.ThreadState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class HFContext implements HFDataProvider, Cloneable
{

   /**
    * Log and error-text templates, read by index (0 to 12) in getDataAccess, compareValues,
    * validate, releaseAll, duplicate and getErrorInfo.
    */
   private static final String[] STRINGS;
   /**
    * Context shared by every thread that is not a ThreadState, and the source copied for a
    * ThreadState whose siblings carry none.
    */
   private static HFContext mainContext = null;
   private ProjectState projectState;
   /**
    * Insertion-ordered, so iterateConnections and releaseAll visit connections in the order they
    * were added.
    */
   private LinkedHashMap connections = new LinkedHashMap();
   private HashMap files = new HashMap();
   private HashMap queries = new HashMap();
   private final int instanceId = 0;
   /**
    * Set through setBusy and reported by isInitialized.
    */
   private boolean busy;
   private boolean active;
   private boolean readOnly;
   private String lastMessage;
   private HyperFileQuery defaultFile;
   private HyperFileQuery currentFile;
   private String contextName;
   /**
    * Incremented before it is returned by nextId, so the first id is 1.
    */
   private int counter;
   /**
    * Created lazily by getAnalysis, copied by duplicate and closed by releaseAll.
    */
   private HFConnectionHandle analysis;
   public HFContext()
   {
      this.busy = false;
      this.active = false;
      this.readOnly = false;
      this.lastMessage = "";
      this.defaultFile = null;
      this.currentFile = null;
      this.contextName = "";
      this.counter = 0;
      this.analysis = null;
   }

   /**
    * Builds the context for a ThreadState that has none yet and registers it as a listener and
    * hook on that state.
    */
   public static HFContext resolveContext(ThreadState state)
   {
      // Walks the sibling chain starting at the first sibling, not at state itself, and stops at
      // the first sibling whose payload is a context.
      ThreadState sibling = state.getSibling();
      HFContext context;
      for (context = null; sibling != null && context == null; sibling = sibling.getSibling())
      {
         context = (HFContext) sibling.getPayload();
      }

      // The result is always a copy, so the new thread never shares maps or cursors with the
      // context it came from.
      if (context != null)
      {
         context = context.duplicate();
      }
      else
      {
         // The main context may not exist yet if no plain thread has asked for one.
         if (HFContext.mainContext == null)
         {
            createInstance();
         }
         context = HFContext.mainContext.duplicate();
      }
      state.addListener(context);
      state.getInfo().setHook(context);
      return context;
   }

   /**
    * Plain threads get the shared main context itself, uncopied, while a ThreadState gets its own
    * payload. With create false either path may return null.
    */
   public static HFContext getContext(boolean create)
   {
      Thread thread = Thread.currentThread();
      HFContext context;
      if (!(thread instanceof ThreadState))
      {
         context = HFContext.mainContext;
         if (context == null && create)
         {
            createInstance();
         }
         return HFContext.mainContext;
      }
      else
      {
         ThreadState threadstate = (ThreadState) thread;
         context = (HFContext) threadstate.getPayload();
         // The payload is read back on every call, so a ThreadState keeps its own context once
         // resolveContext has set one up.
         if (context == null && create)
         {
            context = resolveContext(threadstate);
         }
         return context;
      }
   }

   /**
    * Tears down everything this context owns. Afterwards connections, files and queries are null,
    * so any later lookup or add on this context fails.
    */
   private void releaseAll()
   {
      // A failure on one connection is logged and the loop goes on to the next, so every active
      // connection is offered release.
      Iterator iterator = this.connections.values().iterator();
      while (iterator.hasNext())
      {
         try
         {
            WDHF_Connexion connexion = (WDHF_Connexion) iterator.next();
            if (connexion.isConnexionActive())
            {
               connexion.release();
            }
         }
         catch (WDException exception)
         {
            DebugLog.logError(STRINGS[1], exception);
         }
      }

      // connections is cleared and nulled without a null check, unlike files and queries.
      this.connections.clear();
      this.connections = null;
      if (this.files != null)
      {
         Iterator iterator1 = this.files.values().iterator();
         do
         {
            if (!iterator1.hasNext())
            {
               break;
            }
            HyperFileQuery hyperfilequery = (HyperFileQuery) iterator1.next();
            if (hyperfilequery != null)
            {
               hyperfilequery.release();
            }
         }
         while (true);
         this.files.clear();
         this.files = null;
      }
      if (this.queries != null)
      {
         Iterator iterator2 = this.queries.values().iterator();
         do
         {
            if (!iterator2.hasNext())
            {
               break;
            }
            HFQuery hfquery = (HFQuery) iterator2.next();
            if (hfquery != null)
            {
               hfquery.release();
            }
         }
         while (true);
         this.queries.clear();
         this.queries = null;
      }
      // If close throws, the field still holds the handle because the assignment to null is
      // skipped.
      if (this.analysis != null)
      {
         try
         {
            this.analysis.close();
            this.analysis = null;
         }
         catch (IllegalArgumentException illegalargumentexception)
         {
         }
         catch (WDTechnicalException wdtechnicalexception)
         {
            WDErreurManager.handleThrowable(wdtechnicalexception);
         }
         catch (WDException wdexception)
         {
            WDErreurManager.throwMessage(wdexception.getMessage());
         }
      }
      if (this.projectState != null)
      {
         this.projectState.release();
         this.projectState = null;
      }
      this.lastMessage = null;
      this.defaultFile = null;
      this.currentFile = null;
      this.contextName = null;
   }

   /**
    * Installs a new main context, registers it with CursorCloser and hooks it into the main
    * thread's context manager. Any earlier main context is replaced without being released.
    */
   private static final HFContext createInstance()
   {
      HFContext context = new HFContext();
      HFContext.mainContext = context;
      CursorCloser.register(HFContext.mainContext);
      WDAppelContexte.getCtxManagerThreadPrincipal().setHook(context);
      return context;
   }

   public static HFContext getCurrentContext()
   {
      return getContext(true);
   }

   // Copies this context so that another thread gets its own connections, files and queries.
   private HFContext duplicate()
   {
      // Used by resolveContext, so each duplicate lands on a different thread from its source.
      HFContext context;
      try
      {
         // super.clone copies only references, so every map and handle that must not be shared is
         // replaced below. Scalar fields such as busy, active, readOnly, counter and contextName
         // carry over unchanged.
         context = (HFContext) super.clone();
         // The analysis is copied first because each connection copy below is bound to the copy's
         // analysis. If copy throws, the clone keeps the source's handle from super.clone.
         if (this.analysis != null)
         {
            try
            {
               context.analysis = this.analysis.copy();
            }
            catch (WDTechnicalException wdtechnicalexception)
            {
               WDErreurManager.handleThrowable(wdtechnicalexception);
            }
         }
         // The capacity size / 0.75 fits every entry without a rehash at load factor 0.75; for
         // example, 6 connections give capacity 8.
         context.connections = new LinkedHashMap((int) (this.connections.size() / 0.75), 0.75F);
         for (Object key : this.connections.keySet())
         {
            String s = key.toString();
            context.connections.put(s, ((WDHF_Connexion) this.connections.get(s)).getCopieConnexion(context.analysis));
         }
         context.files = new HashMap((int) (this.files.size() / 0.75), 0.75F);
         for (Object key : this.files.keySet())
         {
            String s = key.toString();
            HyperFileQuery file = (HyperFileQuery) this.files.get(s);
            HyperFileQuery fileCopy = (HyperFileQuery) file.duplicate();
            context.files.put(s, fileCopy);
         }
         // Each query is copied through the same duplicate call used for files.
         context.queries = new HashMap((int) (this.queries.size() / 0.75), 0.75F);
         for (Object key : this.queries.keySet())
         {
            String s = key.toString();
            context.queries.put(s, ((HyperFileQuery) this.queries.get(s)).duplicate());
         }
         // Parents are looked up once every file and query has its copy.
         for (Object key : this.files.keySet())
         {
            HyperFileQuery file = (HyperFileQuery) this.files.get(key);
            // A parent is found again by its label in the copy, so the copy's file points at the
            // copied parent and not at the source's. This needs both maps filled, since
            // getOrLoadFile searches files and then queries.
            if (file.parent != null)
            {
               ((HyperFileQuery) context.files.get(key)).parent = context.getOrLoadFile(file.parent.getLabel());
            }
         }
         if (this.projectState != null)
         {
            context.projectState = this.projectState.copy();
         }
         // The current and default files are mapped by label onto the copies in the same way.
         if (this.currentFile != null)
         {
            context.currentFile = context.getOrLoadFile(this.currentFile.getLabel());
         }
         if (this.defaultFile != null)
         {
            // When both fields point at one object, the copy keeps that identity by reusing the
            // same copied file.
            if (this.defaultFile == this.currentFile)
            {
               context.defaultFile = context.currentFile;
               return context;
            }
            context.defaultFile = context.getOrLoadFile(this.defaultFile.getLabel());
         }
         return context;
      }
      catch (CloneNotSupportedException e)
      {
         // Falls back to returning this context, so the caller shares the source's state.
         DebugLog.logSevere(STRINGS[11], e);
         context = this;
      }
      return context;
   }

   // Decodes a string obfuscated with a repeating five-key XOR.
   private static String decodeString(char[] chars)
   {
      int length = chars.length;
      for (int index = 0; length > index; index++)
      {
         char c = chars[index];
         int key;
         switch (index % 5)
         {
            case 0:
               key = 127;
               break;

            case 1:
               key = 99;
               break;

            case 2:
               key = 72;
               break;

            case 3:
               key = 35;
               break;

            default:
               key = 115;
               break;
         }
         chars[index] = (char) (key ^ c);
      }
      // Interned, so equal texts share one String instance.
      return new String(chars).intern();
   }

   private static char[] toChars(String s)
   {
      char[] chars = s.toCharArray();
      if (chars.length == 1)
      {
         chars[0] ^= 0x73;
      }
      return chars;
   }

   @Override
   public WDDataAccess getDataAccess(String s, HFAccessMode sourcekind)
   {
      WDDataAccess object = null;
      // The case number is looked up in SourceKindMap.ordinals by the mode's ordinal, not taken
      // from the ordinal itself. Case 1 gives a connection, case 2 a file that also becomes
      // current, case 3 a query, and case 4 a field of the current file.
      switch (SourceKindMap.ordinals[sourcekind.ordinal()])
      {
         case 1:
            return getConnection(s);

         case 2:
            return findFileOrLoad(s, true);

         case 3:
            return findQuery(s);

         case 4:
            // With no current file, case 4 returns null.
            HyperFileQuery hyperfilequery = getCurrentFile();
            if (hyperfilequery != null)
            {
               final String fieldName = s;
               object = hyperfilequery.getField(fieldName);
            }
            break;

         // An unmapped mode is logged and null is returned.
         default:
            DebugLog.log(HFContext.STRINGS[0]);
            break;
      }
      return object;
   }

   @Override
   public DataLink parseDescriptor(String s)
   {
      // Null or empty input yields null.
      BaseLink datalink = null;
      if (s != null && !s.equals(""))
      {
         // String.split drops trailing empty parts. So "a\tb" gives a RelatedLink("a", "b"), "a\t"
         // has one part and becomes a BaseLink of the whole "a\t", and a string made only of tabs
         // has zero parts.
         String as[] = s.split("\t");
         switch (as.length)
         {
            case 0:
            case 1:
               final String value = s;
               datalink = new BaseLink(value);
               break;

            case 2:
               final String entityName = as[0];
               final String index = as[1];
               datalink = new RelatedLink(entityName, index);
               break;

            // Three or more parts build a ChainedLink from the first three; any further parts are
            // ignored.
            default:
               final String id1 = as[0];
               final String id2 = as[1];
               final String nomSchema = as[2];
               datalink = new ChainedLink(id1, id2, nomSchema);
               break;
         }
         if (datalink != null)
         {
            final String description = s;
            datalink.setDescription(description);
         }
      }
      return datalink;
   }

   @Override
   public DataLink createDescriptor(String projectName, String alias)
   {
      return new BaseLink(projectName, alias);
   }

   @Override
   public DataLink createDescriptor(String projectName, String alias, String sAnalyse, String nomSchema, String nFic)
   {
      return new RelatedLink(projectName, alias, sAnalyse, nomSchema, nFic);
   }

   @Override
   public DataLink createDescriptor(String projectName, String alias, String analysisName, String schemaName, String root, String id1, String id2, String label)
   {
      return new ChainedLink(projectName, alias, analysisName, schemaName, root, id1, id2, label);
   }

   /**
    * Resolves an alias to a file or query and can make the result the current file without
    * changing the default.
    */
   public final HyperFileQuery findFileOrLoad(String alias, boolean makeCurrent)
   {
      HyperFileQuery file;
      HyperFileQuery found;
      // An empty alias means the default file, which may be null.
      if (alias.equals(""))
      {
         file = getDefaultFile();
      }
      else
      {
         found = findFile(StringUtils.normalize(alias.toLowerCase()));
         // For aliases of at most two characters, a key miss falls back to a case-insensitive scan
         // of each file's getAlias value. The scan stops at the first match in HashMap order.
         if (found == null && alias.length() <= 2)
         {
            Iterator iterator = this.files.values().iterator();
            do
            {
               if (!iterator.hasNext())
               {
                  break;
               }
               HyperFileQuery candidate = (HyperFileQuery) iterator.next();
               if (!candidate.getAlias().equalsIgnoreCase(alias))
               {
                  continue;
               }
               found = candidate;
               break;
            }
            while (true);
         }
         // findQuery registers any query it loads from the project, so a later call finds it by
         // key.
         if (found == null)
         {
            file = findQuery(alias);
            if (file == null)
            {
               file = found;
            }
         }
         else
         {
            file = found;
         }
      }
      if (makeCurrent && file != null)
      {
         setCurrentFile(file, false);
      }
      return file;
   }

   /**
    * With a project error state, the code picks one detail and unknown codes give "". Without one,
    * an active context asks the default analysis, and an inactive one returns "".
    */
   @Override
   public final String getErrorInfo(int code)
   {
      String s = "";
      ProjectState proj = this.getProjectState();
      if (proj != null)
      {
         switch (code)
         {
            case 1072:
               s = proj.getErrorDetails();
               break;

            case 1073:
               s = this.getLastMessage();
               break;

            case 1086:
               s = proj.getMessageDetail();
               break;

            // Codes 1070 and 1089 assemble several lines from STRINGS templates and the project
            // state's class name and message detail.
            case 1070:
               StringBuffer stringbuffer = new StringBuffer("");
               stringbuffer.append(StringUtils.format(STRINGS[10], new String[] { String.valueOf(proj.getCode()) })).append(STRINGS[8]);
               stringbuffer.append(STRINGS[4]).append(STRINGS[8]).append(proj.getClassName()).append(STRINGS[8]).append(proj.getMessageDetail());
               s = stringbuffer.toString();
               break;

            case 1091:
               s = proj.getMessageText();
               break;

            case 1071:
               s = proj.getMethodName();
               break;

            case 1090:
               s = proj.getFunctionName();
               break;

            case 1083:
               s = String.valueOf(proj.getLine());
               break;

            case 1089:
               StringBuffer stringbuffer1 = new StringBuffer("");
               stringbuffer1.append(StringUtils.format(STRINGS[5], new String[] { STRINGS[6] })).append(STRINGS[8]);
               stringbuffer1.append(StringUtils.format(STRINGS[7], new String[] { WDAppelContexte.getContexte().getNomFonctionWLEnCours() })).append(STRINGS[8]);
               stringbuffer1.append(StringUtils.format(STRINGS[10], new String[] { String.valueOf(proj.getCode()) })).append(STRINGS[8]);
               stringbuffer1.append(STRINGS[9]).append(STRINGS[3]).append("\n").append(STRINGS[4]).append(STRINGS[8]);
               stringbuffer1.append(proj.getClassName()).append(STRINGS[8]).append(proj.getMessageDetail());
               s = stringbuffer1.toString();
               break;
         }
      }
      else if (this.isActive())
      {
         // When the analysis call fails, the error is handed to WDErreurManager and "" is
         // returned.
         try
         {
            return getDefaultAnalysis().getErrorMessage(code);
         }
         catch (WDTechnicalException wdtechnicalexception)
         {
            WDErreurManager.handleThrowable(wdtechnicalexception);
         }
         catch (WDMessageException wdexception)
         {
            WDErreurManager.handleError(wdexception);
         }
      }
      return s;
   }

   /**
    * Keys are normalized lower-case names. An entry under the same key is replaced without being
    * released, and the same holds for addQuery and addFile.
    */
   public void addConnection(WDHF_Connexion whfconnexion)
   {
      String s = StringUtils.normalize(whfconnexion._getNomConnexion().toLowerCase());
      this.connections.put(s, whfconnexion);
   }

   public void setCurrentFile(HyperFileQuery hyperfilequery)
   {
      this.currentFile = hyperfilequery;
   }

   public void setCurrentFile(HyperFileQuery file, boolean asDefault)
   {
      this.currentFile = file;
      if (asDefault)
      {
         this.defaultFile = file;
      }
   }

   public void addQuery(HFQuery hfquery)
   {
      String s = StringUtils.normalize(hfquery.getLabel().toLowerCase());
      this.queries.put(s, hfquery);
   }

   /**
    * Releases the previous state before storing proj. proj must not be null, since its class name
    * is reported at once.
    */
   public void setProjectState(ProjectState proj)
   {
      if (this.projectState != null)
      {
         this.projectState.release();
      }
      this.projectState = proj;
      WDErreurManager.reportNonFatal(WDAppelContexte.getContexte(), proj.getClassName());
   }

   public void setBusy(boolean flag)
   {
      this.busy = flag;
   }

   @Override
   public boolean isReadOnly()
   {
      return this.readOnly;
   }

   /**
    * Operator codes 16 to 19 select equal, not-equal, greater and less on CursorCloser; any other
    * code is logged and gives false.
    */
   @Override
   public boolean compareValues(int i, WDObjet wdobjet, WDObjet wdobjet1)
   {
      boolean flag = false;
      switch (i)
      {
         case 16:
            final long row = 0;
            flag = CursorCloser.equal(wdobjet, wdobjet1, true, row);
            break;

         case 17:
            final long row2 = 0;
            flag = CursorCloser.notEqual(wdobjet, wdobjet1, true, row2);
            break;

         case 18:
            final long column = 0;
            flag = CursorCloser.greater(wdobjet, wdobjet1, true, column);
            break;

         case 19:
            final long row1 = 0;
            flag = CursorCloser.less(wdobjet, wdobjet1, true, row1);
            break;

         default:
            DebugLog.log(HFContext.STRINGS[2]);
            break;
      }
      return flag;
   }

   /**
    * Expects a key that is already normalized and lower-case; findFile does that conversion first.
    */
   public HyperFileQuery getFile(String alias)
   {
      return (HyperFileQuery) this.files.get(alias);
   }

   /**
    * Logs through a check on the read-only flag and registers this context with CursorCloser.
    */
   @Override
   public void validate()
   {
      DebugLog.log(!this.isReadOnly(), HFContext.STRINGS[12]);
      CursorCloser.register(this);
   }

   public void addFile(HyperFileQuery hyperfilequery)
   {
      String s = StringUtils.normalize(hyperfilequery.getLabel().toLowerCase());
      this.files.put(s, hyperfilequery);
   }

   public void setReadOnly(boolean flag)
   {
      this.readOnly = flag;
   }

   public HyperFileQuery findFile(String alias)
   {
      String normalized = StringUtils.normalize(alias.toLowerCase());
      return (HyperFileQuery) this.files.get(normalized);
   }

   public final void enable()
   {
      this.active = true;
   }

   public final String getContextName()
   {
      return this.contextName;
   }

   /**
    * Takes the raw key: the file is released and then removed, and an unknown key changes nothing.
    */
   public void removeFile(String alias)
   {
      HyperFileQuery query = this.getFile(alias);
      if (query != null)
      {
         query.release();
      }

      this.files.remove(alias);
   }

   public int getFileCount()
   {
      return this.files.size();
   }

   /**
    * Looks up registered files and then registered queries only and loads nothing. It lower-cases
    * before normalizing, while getFileByName normalizes before lower-casing.
    */
   public HyperFileQuery getOrLoadFile(String alias)
   {
      String normalized = StringUtils.normalize(alias.toLowerCase());
      HyperFileQuery query = this.getFile(normalized);
      if (query == null)
      {
         query = this.getQueryRaw(normalized);
      }

      return query;
   }

   public HyperFileQuery getFileByName(String proj)
   {
      String normalized = StringUtils.normalize(proj).toLowerCase();
      HyperFileQuery query = this.getFile(normalized);
      if (query == null)
      {
         query = this.getQueryRaw(normalized);
      }

      return query;
   }

   public ProjectState getProjectState()
   {
      return this.projectState;
   }

   /**
    * Each call advances the counter, so ids increase by one per call.
    */
   public int nextId()
   {
      return ++this.counter;
   }

   /**
    * Uses the raw key like removeFile.
    */
   public void removeQuery(String requete)
   {
      HFQuery hfquery = this.getQueryRaw(requete);
      if (hfquery != null)
      {
         hfquery.release();
      }

      this.queries.remove(requete);
   }

   /**
    * Drops the project state reference without calling release on it and clears the busy and
    * active flags.
    */
   public void reset()
   {
      this.projectState = null;
      this.busy = false;
      this.active = false;
   }

   public final void setContextName(String s)
   {
      this.contextName = s;
   }

   /**
    * Returns a registered query, else one loaded from the project, else null.
    */
   public HFQuery findQuery(String requete)
   {
      String q = StringUtils.normalize(requete.toLowerCase());
      HFQuery query = this.getQueryRaw(q);
      if (query == null)
      {
         query = this.loadQuery(q);
      }

      return query;
   }

   public boolean isAnalysisOpen()
   {
      return this.analysis != null;
   }

   /**
    * An empty name reuses any existing handle even if it is closed. A non-empty name reopens only
    * when the handle is missing or not open.
    */
   public HFConnectionHandle getAnalysis(String s)
   {
      try
      {
         if (this.analysis == null || !s.equals("") && !this.analysis.isOpen())
         {
            String nomanalyse_projet = WDProjet.getInstance().getNomAnalyseProjet();
            try
            {
               // If creation fails, the field keeps its previous value, which may be null.
               this.analysis = fr.pcsoft.wdjava.api.WDHF.HFAnalysisFactory.create(nomanalyse_projet, s);
               // The first configure argument depends on the project's multi-user file mode; the
               // second is the same in both branches.
               if (WDProjet.getInstance().isModeGestionFichierMultiUtilisateur())
               {
                  this.analysis.configure(1031, 1020);
               }
               else
               {
                  this.analysis.configure(1030, 1020);
               }
            }
            catch (WDTechnicalException wdtechnicalexception)
            {
               WDErreurManager.handleThrowable(wdtechnicalexception);
            }
            catch (WDMessageException wdexception)
            {
               WDErreurManager.handleError(wdexception);
            }
         }
      }
      catch (WDTechnicalException wdtechnicalexception)
      {
         WDErreurManager.handleThrowable(wdtechnicalexception);
      }
      return this.analysis;
   }

   /**
    * Reports the busy flag set through setBusy.
    */
   public boolean isInitialized()
   {
      return this.busy;
   }

   public HyperFileQuery getCurrentFile()
   {
      return this.currentFile;
   }

   public HFQuery getQuery(String alias)
   {
      String normalized = StringUtils.normalize(alias.toLowerCase());
      return (HFQuery) this.queries.get(normalized);
   }

   /**
    * Expects an already normalized lower-case key.
    */
   public HFQuery getQueryRaw(String normalizedName)
   {
      return (HFQuery) this.queries.get(normalizedName);
   }

   /**
    * alias reaches the project lookup unchanged; findQuery passes it already normalized and
    * lower-cased. A found query is wrapped and registered under its own label.
    */
   public HFQuery loadQuery(String alias)
   {
      QueryFileSource query = WDProjet.getInstance().getRequeteWDR(alias);
      HFQuery result=null;
      if (query != null)
      {
         result = new HFQuery(query);
         this.addQuery(result);
      }
      return result;
   }

   public Iterator iterateFiles()
   {
      return this.files.values().iterator();
   }

   public WDHF_Connexion getConnection(String alias)
   {
      String normalizedAlias = StringUtils.normalize(alias.toLowerCase());
      return (WDHF_Connexion) this.connections.get(normalizedAlias);
   }

   /**
    * Takes a raw key, checking files and then queries.
    */
   public HyperFileQuery getFileOrLoaded(String projectName)
   {
      HyperFileQuery query = this.getFile(projectName);
      if (query == null)
      {
         query = this.getQueryRaw(projectName);
      }
      return query;
   }

   public final boolean isActive()
   {
      return this.active;
   }

   /**
    * Passes an empty name, so an existing handle is reused whether open or not.
    */
   public HFConnectionHandle getDefaultAnalysis()
   {
      return this.getAnalysis("");
   }

   public int getRevision()
   {
      return 0;
   }

   @Override
   public void release()
   {
      this.releaseAll();
   }

   public HyperFileQuery getDefaultFile()
   {
      return this.defaultFile;
   }

   public Iterator iterateQueries()
   {
      return this.queries.values().iterator();
   }

   public Iterator iterateConnections()
   {
      return this.connections.values().iterator();
   }

   public String getLastMessage()
   {
      return this.lastMessage;
   }

   /**
    * Runs once at class load, so STRINGS is filled before any method can read it.
    */
   static
   {
      String as[] = new String[] { decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")) };
      STRINGS = as;
   }


   // --- SQL layer
   public static HFContext getInstance()
   {
      // Same as getCurrentContext, so it creates the context when none exists.
      return getCurrentContext();
   }

   /** The directory of the data files. */
   public String getDirectory()
   {
      // The path comes from the application manager's directory of application files.
      return fr.pcsoft.wdjava.framework.projet.WDAppManager.getRepertoireFichiersApplication().getPath();
   }
}
