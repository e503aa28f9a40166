/*
 * Binds the local service WDServiceLocal from a background task, using the application context of
 * the current activity. When no activity exists, the task records a ServiceError and returns. When
 * bindService refuses, the task aborts. On success, the ServiceConnectionHandler built with this
 * task receives the connection callbacks.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fr.pcsoft.wdjava.framework.exception.ServiceError;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.service.WDServiceLocal;
import fr.pcsoft.wdjava.framework.file.BackgroundTask;

/**
 * Classe qui va attendre le bind du service local.
 */
class ServiceBindingTask extends BackgroundTask {
   final WDProjet projet;
   ServiceBindingTask(WDProjet projet){
      this.projet=projet;
   }
   @Override
   protected void execute() {
      Activity activite=ActivityHelper.getActivity();
      if (activite==null){
         setError(new ServiceError(errorMessage));
         return;
      }
      // The service is bound through the application context rather than the activity itself.
      Context context=activite.getApplicationContext();
      Intent intention = new Intent(context,WDServiceLocal.class);
      // BIND_AUTO_CREATE creates the service if it is not already running.
      if (!context.bindService(intention,new ServiceConnectionHandler(this),Context.BIND_AUTO_CREATE)){
         abort();
      }
   }

   /**
    * Computed once when the class loads, and used as the error text when no activity is available.
    */
   private static final String errorMessage = decode(prepare(""));

   private static String decode(final char [] c) {
      final int i = c.length;
      int k;
      char d;
      for(int j = 0;i>j;j++){
         d = c[j];
         switch(j%5) {
         case 0:
            k=10;
            break;
         case 1:
            k=65;
            break;
         case 2:
            k=49;
            break;
         case 3:
            k=46;
            break;
         default:
            k=52;
         }
         c[j] = (char) (d ^ k);
      }
      return new String(c).intern();
   }

   private static char[] prepare(final String s) {
      final char [] c = s.toCharArray();
      if(c.length == 1){
         c[0] = (char) (c[0] ^ 52);
      }
      return c;
   }
}
