/*
 * Reads, saves, locks, positions and edits records of a data source, choosing between two paths
 * with isActive(). When active, most record operations go to the session from getSession() through
 * this query's handle. When not active, the work goes through a WDHF_Connexion's AbstractQuery
 * adapter, or through per-field HFCursor objects edited in memory. A failed session call closes
 * the session's cursor through CursorCloser, and HFException or WDMessageException are handed to
 * WDErreurManager rather than propagated. The fields map, the values arrays and the appendMode,
 * locked and active flags are state that the methods read and update in turn.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.HFConnectionHandle;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDMessageException;
import fr.pcsoft.wdjava.framework.hf.rmi.HFLink;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class HyperFileQuery extends WDDataAccess implements DataSourceElement, DataSourceProperties
{
   /**
    * Message templates, picked by index and formatted through WDMSG.formatMessage2 for the errors
    * this class reports.
    */
   private static final String[] messages;
   /**
    * Column definitions kept in insertion order; getValues and getLinkedFields iterate over them,
    * so this order fixes the order of the linked fields they build.
    */
   protected LinkedHashMap fields = new LinkedHashMap();
   /**
    * When set, getLinkedFields skips the key search and pairs any field with this one.
    */
   protected ColumnDef keyField=null;
   // Position de la zone dans l'enregistrement.
   protected int position = 0;
   /**
    * Refreshed from the session after a local lock in lockRecord, and cleared when connect fails.
    */
   protected boolean locked=false;  
   protected boolean active=true;
   /**
    * The current record's values; setValues stores the array it is given, and a successful adapter
    * write in saveRecord sets it back to null.
    */
   protected Object[] values = null;
   /**
    * A copy of values, taken by setValues when asked and by seekRecordPosition on record 0.
    */
   protected Object[] values2 = null;
   protected QueryCursor currentCursor = null;
   /**
    * Once true, an inactive readRecord returns true at once, without opening the table again.
    */
   protected boolean appendMode=false;
   /**
    * Set by readRecord from its mode argument: true only when that mode is 1.
    */
   protected boolean exclusive=false;

   /**
    * Only the value 2 is tested, in lockRecord, where it selects the remote lock path through
    * lockRemote instead of the local session lock.
    */
   protected byte mode=0;
   /**
    * Descripteur de la requête.
    */
   long handle = 0;
   /**
    * Requête parente de la requête courante.<br>
    * null si pas de parent.
    */
   protected HyperFileQuery parent;
   
   /**
    * Set to true while getLinkedFields builds its list, then to whether a key of type 1 was met.
    */
   protected boolean enabled;
   
   private boolean newRecord;
   /**
    * Lecture d'un enregistrement.
    * 
    * @param rownum
    *          enregistrement à lire
    * @param mode
    *          mode de lecture
    * @return true, si tout c'est bien déroulé.<br>
    *         false, sinon.
    */
   public boolean readRecord(String rownum, int mode)
   {
      // Stays true when the query is inactive and appendMode is already set, so that call succeeds
      // without doing anything.
      boolean res = true;
      
      if(isActive())
      {
         // Starts false so that a caught exception leaves the result false.
         res = false;
         
         try
         {
            res = getSession().read(getTotalCount(), rownum, mode);
            if(!res)
            {
               CursorCloser.close(getSession());
            }
         }
         catch(HFException t)
         {
            WDErreurManager.rethrowOrShow(t);
         }
         catch(WDMessageException msgEx)
         {
            WDErreurManager.reportWDException(msgEx);
         }
      }
      else
      {
         if(!appendMode)
         {
            ColumnDef f;
            for(Iterator it = fields.values().iterator(); it.hasNext();)
            {
               f = (ColumnDef)it.next();
               if(f.isInvalid())
               {
                  WDErreurManager.throwError(WDMSG.formatMessage2(messages[ 29 ],f.getName(),getLabel()));
               }
            }
            
            // The int parameter mode hides the byte field of the same name, so this compares the
            // caller's mode.
            exclusive = mode == 1;
         
            WDHF_Connexion con = getConnexion2("",true,false);
            if(con!=null)
            {
               AbstractQuery adapter = con.getDBAccess();
               String tname = getResolvedName(true,adapter);

               // Builds a statement over every field of this query against the resolved table
               // name, then runs it through enableOption.
               String link = adapter.buildJoin(con.getDBAccess().buildFieldList(this),tname,"","",1);
               
               if (con.getDBAccess().enableOption(link,false))
               {
                  appendMode=true;
               }
               else
               {
                  this.reportConnectionError(con,"");
                  
                  // On this specific error count, and only if automatic creation of data files is
                  // on, a save with mode 0x1 is tried, and the whole read is retried after that
                  // save succeeds.
                  if(con.getDBAccess().getCount()==70018)
                  {
                     boolean autocreation = WDProjet.getInstance().isCreationAutoFichierDonnees();
                     if(autocreation && saveRecord(rownum,"","",0x1,false))
                     {
                        return readRecord(rownum,mode);
                     }
                  }
                  return false;
               }
            }
            else
            {
               res=false;
            }
         }
      }
      
      return res;
   }
   /**
    * Connecte la table avec la requête donnée.
    * 
    * @param query
    *          requête de connexion.
    * @param connection
    *          connexion à utiliser.
    * @param exclusive
    *          option transmise à l'exécution de la requête.
    * @return boolean<br>
    *         true si connexion en succès,<br>
    *         false sinon.
    */
   public boolean connect(String query,WDHF_Connexion connection,boolean exclusive) {
       boolean ok = false;
       // Runs the query with the caller's exclusive flag; on failure the error is reported and
       // locked and active go back to false and true.
       if(connection.getDBAccess().enableOption(query,exclusive)) {
           ok = true;
       }else{
           this.reportConnectionError(connection,"");
           locked=false;
           active=true; 
       }
       return ok;
   }
   public boolean saveRecord(String keyCode,String order,String attributName,int mode,boolean update)
   {
      // When reset() returns false, nothing is written and false is returned.
      boolean res=reset();
      if(res)
      {
         if(isActive())
         {
            // La création automatique des fichiers est suspendue pendant l'écriture.
            boolean crea=WDProjet.getInstance().isCreationAutoFichierDonnees();
            // Automatic file creation is turned off for the session write, and the finally block
            // puts back the value saved in crea, even when an exception is thrown.
            WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(false);
            try
            {
               if(update)
               {
                  res=getSession().saveUpdate(getTotalCount(),keyCode,order,attributName,mode);
               }
               else
               {
                  res=getSession().save(getTotalCount(),keyCode,order,attributName,mode);
               }
               
               if(!res)
               {
                  CursorCloser.close(getSession());
               }
            }
            catch(HFException t)
            {
               WDErreurManager.rethrowOrShow(t);
               res=false;
            }
            catch(WDMessageException msgEx)
            {
               WDErreurManager.reportWDException(msgEx);
               res=false;
            }
            finally
            {
               WDProjet.getInstance().setCreationAutomatiqueFichierDonnees(crea);
            }    
         }
         else
         {
            WDHF_Connexion con = getConnexion2("",true,false);
            if(con!=null)
            {
               AbstractQuery adapter = con.getDBAccess();
               
               String sql;
               // An insert first opens the table by its quoted name and stops with false if that
               // fails.
               if (!update)
               {
                  sql=adapter.quoteIdentifier(getResolvedName(true,adapter));
                  if (!adapter.enableOption(sql,false))
                  {
                     this.reportConnectionError(con,"");
                     return false;
                  }
               }
               else
               {
                  // An update first runs a statement built from a message template; if it
                  // succeeds, true is returned and executeUpdate is not reached.
                  sql=adapter.buildJoin(messages[ 22 ],getResolvedName(true,adapter),"","",0);
                  if (adapter.enableOption(sql,false))
                  {
                     // OK on a trouvé l'enregistrement.
                     return true;
                  }
               }
               
               // Writes the column values; on success the local values array is dropped.
               res=adapter.executeUpdate(adapter.getColumnNames(this));
               if (res)
               {
                  values=null;
               }
               else
               {
                  this.reportConnectionError(con,"");
               }
            }
            else
            {
               res=false;
            }
         }
      }
      return res;
   }
   public Object[] getValues()
   {
      // Each slot takes the value of the field whose getIndex() points to it; composite fields are
      // skipped, so their slots stay null, and each index must be below fields.size().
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
   // Attache tous les champs correspondants à la même clé 
   public Object[] getLinkedFields(ColumnDef f)
   {
      // A null field gives an empty array.
      if(f!=null)
      {
         if(keyField!=null)
         {
            if(keyField.getName().equals(f.getName()))
            {
               return new ColumnDef[] { f };
            }
            else
            {
               return new ColumnDef[] { f, keyField };
            }
         }
         else
         {
            // t holds the fields in their result order, and col holds every column name already
            // covered, including each component of a composite key, so that no column is added
            // twice.
            ArrayList t=new ArrayList();
            ArrayList col=new ArrayList();
            t.add(f);
            col.add(f.getName());
            enabled=true;
            boolean has = false;
            // The slot just after the first field of key type 0 met so far; each later key of type
            // 2 is inserted there instead of at the end.
            int insertPos = -1;
            ColumnDef pk;
            
            for(Iterator it = fields.values().iterator(); it.hasNext();)
            {
               pk = (ColumnDef)it.next();
               if(!pk.getName().equals(f.getName()))
               {
                  // The first unique key found ends the search, and the result is just f and that
                  // key.
                  if(pk.isUniqueKey())
                  {
                     // c'est une clé unique donc ok on attache.
                     if(pk.getName().equals(f.getName()))
                        return new ColumnDef[] { f };
                     return new ColumnDef[] { f, pk };
                  }
                  if(pk.getKeyType()==2)
                  {
                     // A composite key is added only if none of its components is already in col;
                     // after it is added, all of its components go into col.
                     if(pk.isComposite())
                     {
                        boolean ok=true;
                        // On n'ajoute pas si l'un des composants est déjà présent.
                        for(Iterator it2=pk.componentIterator(); it2.hasNext();)
                        {
                           if(col.contains(it2.next().toString()))
                           {
                              ok=false;
                              break;
                           }
                        }
                        if(ok)
                        {
                           // Example: with fields A of type 0, B of type 2 and C of type 1, and f
                           // = X, the list grows from [X] to [X,A] (insertPos 1), then [X,B,A],
                           // then [X,C,B,A].
                           if(insertPos==-1)
                           {
                              t.add(pk);
                           }
                           else
                           {
                              t.add(insertPos,pk);
                           }
                           for(Iterator it2=pk.componentIterator(); it2.hasNext();)
                           {
                              col.add(it2.next().toString());
                           }
                        }
                     }
                     else
                     {
                        if(col.contains(pk.getName()))
                        {
                           // déjà présent.
                        }
                        else
                        {
                           if(insertPos==-1)
                           {
                              t.add(pk);
                           }
                           else
                           {
                              t.add(insertPos,pk);
                           }
                           col.add(pk.getName());
                        }
                     }
                  }
                  else if(pk.getKeyType()==1)
                  {
                     // on insère juste après le premier champ
                     if(pk.isComposite())
                     {
                        boolean ok=true;
                        for(Iterator it2=pk.componentIterator(); it2.hasNext();)
                        {
                           if(col.contains(it2.next().toString()))
                           {
                              ok=false;
                              break;
                           }
                        }
                        if(ok)
                        {
                           t.add(1,pk);
                           for(Iterator it2=pk.componentIterator(); it2.hasNext();)
                           {
                              col.add(it2.next().toString());
                           }
                        }
                        // has is set for every key of type 1, even one left out because its
                        // columns were already present.
                        has=true;
                     }
                     else
                     {
                        if(!col.contains(pk.getName()))
                        {
                           t.add(1,pk);
                           col.add(pk.getName());
                        }
                        has=true;
                     }
                  }
                  else if(pk.getKeyType()==0)
                  {
                     if(!pk.isJoined())
                     {
                        if(!col.contains(pk.getName()))
                        {
                           if(insertPos==-1)
                           {
                              insertPos=t.size();
                           }
                           t.add(pk);
                           col.add(pk.getName());
                        }
                     }
                  }
               }
            }
            enabled=has;
            // This path returns a plain Object[], while the other paths return a ColumnDef[].
            return t.toArray();
         }
      }
      return new ColumnDef[0];
   }
   
   @Override
   public final <T extends Entity> T getField(String f)
   {
      // The unchecked cast fails only when the caller assigns the result; a name that is not in
      // the map gives null.
      return (T)fields.get(f);
   }  
   /**
    * Stores the caller's array itself and marks the record as not new; only values2 gets a copy,
    * when mementoupdate is true.
    */
   public void setValues(Object[] v,boolean mementoupdate)
   {
      values=v;
      newRecord=false;
      if (mementoupdate)
         values2=copyArray(v);

   }   
   public final boolean isLinked()
   {
      return parent!=null;
   }
   public boolean lockRecord(int mode,int moderestriction)
   {
      // getSession() is called outside the try block, so an exception it throws is not caught
      // here.
      HFConnectionHandle cnx = getSession();
      boolean bRet=false;
      try
      {
    	  // this.mode is the field; the mode parameter is only passed on as the lock mode.
    	  if (this.mode==2) {
    	  	HFLink hfLinker = cnx.lockRemote(handle,mode,moderestriction);
    	  	bRet=applyLink(hfLinker, hfLinker.getData());
    	  }
    	  else  {
              bRet = getHFSession().lock(handle,mode,moderestriction);
              if(bRet)
              {
                 loadValues();
              }
              // locked and active are read back from the session whether or not the lock
              // succeeded.
              locked=getHFSession().isLocked(handle);
              active=getHFSession().isActive(handle);
    	  }
         
         if(!bRet)
         {
            CursorCloser.close(getSession());
         }
      }
      catch(HFException t2)
      {
         WDErreurManager.rethrowOrShow(t2);
      }
      catch(WDMessageException msgEx)
      {
         WDErreurManager.reportWDException(msgEx);
      }
      return bRet;        
   }    
   public boolean setIndex(int cle,String indexing,String alias)
   {
      if(isActive())
      {
         try
         {
            HFConnectionHandle s = getSession();
            // A false result closes the session cursor before it is returned.
            boolean ok=s.setIndex(handle,cle,indexing,alias);
            if(!ok)
            {
               CursorCloser.close(s);
            }
            return ok;
         }
         catch(HFException t)
         {
            WDErreurManager.rethrowOrShow(t);
         }
         catch(WDMessageException msgEx)
         {
            WDErreurManager.reportWDException(msgEx);
         }
      }
      // Reached when the query is inactive or when the session call threw, so an error 73001 is
      // recorded in both cases.
      HFContext.getInstance().addError(new HFError(73001,WDMSG.formatMessage2(messages[ 21 ],WDMSG.formatMessage2(messages[ 67 ])),getLabel()));
      return false;
   
   }   
   public boolean seekRecord(long record)
   {
      if(isActive())
      {
         try
         {
            // Unlike the other session calls here, a false seek does not close the cursor.
            return getSession().seek(handle,record);
         }
         catch(HFException t)
         {
            WDErreurManager.rethrowOrShow(t);
         }
         catch(WDMessageException msgEx)
         {
            WDErreurManager.reportWDException(msgEx);
         }
      }
      HFContext.getInstance().addError(new HFError(73001,WDMSG.formatMessage2(messages[ 21 ],WDMSG.formatMessage2(messages[ 20 ])),getLabel()));
      return false;
   }
   public boolean seekRecordPosition(long record,long pos)
   {
      boolean res=false;
      if(isActive())
      {
         // The long position is narrowed to int by the cast.
         res=loadRecord(record,(int) pos);
      }
      else
      {
         // Only record 0 is valid without an active session; it takes a snapshot of the current
         // values, which must exist.
         if(record!=0)
         {
            setErrorMessage(WDMSG.formatMessage2(messages[ 12 ],String.valueOf(record)));
         }
         else
         {
            if (values!=null)
            {
               values2 = copyArray(values);
               res = true;
            }
            else
            {
               setErrorMessage(WDMSG.formatMessage2(messages[ 13 ],getLabel()));
            }
         }
      }
      return res;
   }   
   public boolean updateField(ColumnDef w)
   {
      boolean ok = false;
      if(w != null)
      {
         if(isActive())
         {
            try
            {
               // If the session rejects the field id with IllegalArgumentException, the field is
               // registered on this handle and the update is tried once more.
               try
               {
                  ok=getSession().updateField(handle,w.getId());
               }
               catch(IllegalArgumentException iae)
               {
                  // Le champ n'est pas encore enregistré auprès de la session.
                  w.register(getSession(),handle);
                  ok=getSession().updateField(handle,w.getId());
               }
               if(!ok)
               {
                  CursorCloser.close(getSession());
               }
            }
            catch(HFException t2)
            {
               WDErreurManager.rethrowOrShow(t2);
            }
            catch(WDMessageException msgEx)
            {
               WDErreurManager.reportWDException(msgEx);
            }
         }
         else
         {
            // When inactive, the field's cursor is cleared, moved to the current position and
            // marked modified; the result is true even if the field has no cursor.
            HFCursor wzc=w.getCursor();
            if(wzc!=null)
            {
               wzc.setValue((String) null);
               wzc.setPosition(position);
               wzc.setModified(true);
            }
            ok=true;
         }
      }
      return ok;
   }   
   public boolean addField(ColumnDef w,int rule)
   {
      boolean ok = true;
      // w must not be null: both branches call it at once.
      if(!isActive())
      {
         // The old cursor is moved to the current position before a new HFCursor replaces it on
         // the field.
         if(w.getCursor()!=null)
            w.getCursor().setPosition(position);
         HFCursor tiquetteAgencePostale = new HFCursor(w,position);

         w.setCursor(tiquetteAgencePostale);
         tiquetteAgencePostale.setModified(true);

         // The field is marked only for this rule value, and only while a currentCursor exists.
         if((rule==0x4000)&&(currentCursor!=null))
         {
            w.setMarked(true);
         }
      }
      else
      {
         try
         {
            long tag = w.getId();
            try
            {
               // Same register-and-retry pattern as updateField when the session does not yet know
               // the field id.
               ok=getSession().addField(this.handle,tag,rule);
            }
            catch(IllegalArgumentException iae)
            {
               w.register(getSession(),handle);
               ok=getSession().addField(this.handle,tag,rule);      
            }
         }
         catch(HFException t)
         {
            WDErreurManager.rethrowOrShow(t);
            ok = false;
         }
         catch(WDMessageException msgEx)
         {
            WDErreurManager.reportWDException(msgEx);
            ok = false;
         }
         if(!ok)
         {
            CursorCloser.close(getSession());
         }
      }
      return ok;
   }    
   public boolean setLocked(boolean lockedx)
   {
      boolean ok = true;
      if(isActive())
      {
         try
         {
            // An inactive query returns true without changing anything. If getSession or setLocked
            // throws, ok is set to false.
            ok=getSession().setLocked(handle,lockedx);
            // A refused change closes the session cursor, as the other session calls in this class
            // do.
            if(!ok)
            {
               CursorCloser.close(getSession());
            }
         }
         catch(HFException t)
         {
            WDErreurManager.rethrowOrShow(t);
            ok = false;
         }
         catch(WDMessageException msgEx)
         {
            WDErreurManager.reportWDException(msgEx);
            ok = false;
         }
      }
      return ok;
   }  
  
}
