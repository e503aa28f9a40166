/*
 * Handles a non-fatal runtime error according to an integer mode fixed at construction, together
 * with a parameter and the current PCode. handleError chooses one of several responses by mode:
 * rethrow the error, run a named callback procedure and act on its numeric result, show the
 * message and end the application, show the message and raise FocusError, or set a return value on
 * the error and rethrow it. getMode returns the same mode to callers.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.dialogue.DialogueManager;
import fr.pcsoft.wdjava.framework.exception.FocusError;
import fr.pcsoft.wdjava.framework.exception.NonFatalErrorProcessor;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;

import java.lang.reflect.InvocationTargetException;

class NonFatalErrorHandler implements NonFatalErrorProcessor {

   /**
    * These fields are set once in the constructor. param holds a procedure name in mode 1 and a
    * return value in modes 5 and 6.
    */
   final WDContexte contexte;

   final int traitement;

   final Object param;

   final WDContexte.PCode pcode;

   NonFatalErrorHandler(WDContexte contexte, int traitement, Object param, WDContexte.PCode pcode) {
      this.contexte = contexte;
      this.traitement = traitement;
      this.param = param;
      this.pcode = pcode;
   }

   @Override
   public int getMode() {
      return traitement;
   }

   @Override
   public void handleError(WDErreurNonFatale fatalError) {

      // A mode outside 0 to 6 falls to default and returns without doing anything, so the error is
      // not propagated.
      switch (traitement) {
         case 0: // default processing
            throw fatalError;

         case 1: // callback
            // param must be non-null here, because its string form names the procedure. When no
            // procedure is found, the case ends without action.
            WDCallback callback = WDCallback.chercherProcedure(param.toString(), 0);
            if (callback != null) {
               WDObjet retour;
               try {
                  retour = callback.executerProcedureCallback(new WDObjet[0], 1);
               } catch (IllegalArgumentException e) {
                  DebugLog.logException(logPrefix + param, e);
                  retour = null;
               } catch (IllegalAccessException e) {
                  DebugLog.logException(logPrefix + param, e);
                  retour = null;
               } catch (InvocationTargetException e) {
                  DebugLog.logException(logPrefix + param, e);
                  Throwable t = e.getTargetException();
                  if (t instanceof WDException) {
                     throw (WDException) t;
                  } else {
                     retour = null;
                  }
               }

               // The callback's numeric return value selects the follow-up action
               if (retour != null && retour instanceof WDObjet && retour.isNumerique()) {
                  // One value raises FocusError, and another ends the application and then returns
                  // normally. Any other number, or a missing or non-numeric result, lets the
                  // handler return without rethrowing.
                  switch (retour.getInt()) {
                     case -2147483645:
                        throw new FocusError(null);
                     case -2147483644:
                        WDProjet.getInstance().terminerApplication();
                        break;
                     default:
                        break;
                  }
               }
            }
            break;
         case 2:
            try {
               // If showing the styled message throws, a plain message box shows the same text
               // before the application ends.
               DialogueManager.getInstance().showMessage(fatalError.getMessage(), 4);
            } catch (Exception e) {
               DialogueManager.getInstance().showMessageBox(1, fatalError.getMessage(), new String[] {}, 0);
            }

            // Terminer application
            WDProjet.getInstance().terminerApplication();
            break;
         case 3:
         // Modes 3 and 4 behave the same.
         case 4:
            try {
               DialogueManager.getInstance().showMessage(fatalError.getMessage(), 2);
            } catch (Exception e) {
               DialogueManager.getInstance().showMessageBox(1, fatalError.getMessage(), new String[] {}, 0);
            }
            throw new FocusError(null);
         case 5:
         case 6:
            // If param is neither null nor a WDObjet, the whole branch is skipped and the error is
            // not rethrown. A null param yields a WDVoid named after the current PCode.
            if (param == null || param instanceof WDObjet) {
               if (param == null) {
                  fatalError.setReturnValue(new WDVoid(pcode.nom));
               } else {
                  fatalError.setReturnValue((WDObjet) param);
               }
               // Only mode 6 shows the message before rethrowing
               if (traitement == 6) {
                  try {
                     DialogueManager.getInstance().showMessage(fatalError.getMessage(), 1);
                  } catch (Exception e) {
                     DialogueManager.getInstance().showMessageBox(1, fatalError.getMessage(), new String[] {}, 0);
                  }
               }
               throw fatalError;
            }
            break;
         default:
            break;
      }
   }

   /**
    * Computed once when the class loads and placed before the procedure name in log lines.
    */
   private static final String logPrefix = decode(prepare(""));

   /**
    * Each char is XORed in place with a key picked by its index modulo 5, and the interned result
    * is returned. The input array is overwritten.
    */
   private static String decode(final char [] c) {
      final int i = c.length;
      int k;
      char d;
      for(int j = 0;i>j;j++){
         d = c[j];
         switch(j%5) {
         case 0:
            k=96;
            break;
         case 1:
            k=27;
            break;
         case 2:
            k=28;
            break;
         case 3:
            k=107;
            break;
         default:
            k=72;
         }
         c[j] = (char) (d ^ k);
      }
      return new String(c).intern();
   }

   private static char[] prepare(final String s) {
      final char [] c = s.toCharArray();
      // Only a one-char input is changed here. Longer or empty arrays pass through unchanged.
      if(c.length == 1){
         c[0] = (char) (c[0] ^ 72);
      }
      return c;
   }

}
