package fr.pcsoft.wdjava.framework.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.file.NotifyingTask;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/** 
 * Classe utilitaire permettant d'exécuter un ensemble d'actions directement
 * dans le fil principal de l'application.
 */
public class UiThread
{
	private static final String logTag = xorDecode( toXorChars( "" ) );
	
	private static MainHandler mainHandler = null;

	// == executeProcedure ======================================================
	
	/**
	 * Exécution une procédure dans le fil d'execution de l'IHM
	 * @param pStrNomFonction
	 *           Nom de la procédure à exécuter
	 * @param pArgs
	 *           Ensemble d'arguments à passer à la procédure
	 * @return
	 *           Résultat de la procédure
	 */
	public static WDObjet executeProcedure( String pStrNomFonction, WDObjet... pArgs ) {
		WDObjet result = null;
		if( !isMainThread() )
		{
			WDCallback callback = WDCallback.chercherProcedure( pStrNomFonction, pArgs.length );
			if( null == callback )
			{
				WDErreurManager.throwMessage( WDMSG.formatMessage2( logTag, pStrNomFonction ) );
			}
			result = (WDObjet)runSync( new CallbackTask( callback, pArgs ) );
			if( result == null )
				result = new WDVoid( pStrNomFonction );
		}
		else
		{
			result = WDCallback.executerProcWL( pStrNomFonction, pArgs );
		}
		return result;
	}

	/**
	 * Exécution synchrone d'une tâche dans le fil principal
	 * 
	 * @param notifyingTask
	 *           Tâche à exécuter
	 * @return
	 *           Résultat de la tâche, null si l'attente a été interrompue
	 */
	public static <I> I runSync(NotifyingTask<I> notifyingTask) {
		I retour = null;
		if (isMainThread()) {
			notifyingTask.run();
		} else {
			synchronized (notifyingTask) {
				getMainHandler().postDelayed(notifyingTask, 50);
				try {
					notifyingTask.wait();
				} catch (InterruptedException ie) {
					// On ne fait rien
					return retour;
				}
			}
		}
		try {
			retour = notifyingTask.getResult();
		} catch (Exception e) {
			WDErreurManager.handleThrowable(e);
		}
		return retour;
	}

	/**
	 * @param pRunnable
	 *           Action à exécuter dans le fil principal
	 */
	public static void runOnUiThread(Runnable pRunnable) {
		if (isMainThread()) {
			pRunnable.run();
		} else {
			getMainHandler().post(pRunnable);
		}
	}

	/**
	 * Détermine si le fil d'exécution actuel est le fil principal
	 * 
	 * @return true si le code s'exécute dans le thread principale de l'appli
	 */
	public final static boolean isMainThread()
	{
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * Retour d'une connexion au fils principale
	 * 
	 * @return la liaison vers le fils principal de l'appli
	 */
	public final static MainHandler getMainHandler()
	{
		if( mainHandler == null )
			mainHandler = new MainHandler();
		return mainHandler;
	}
	
	/**
	 * Exécution différée d'une action à réaliser
	 * 
	 * @param pRunnable
	 *           Action à exécuter
	 */
	public static void postRunnable(Runnable pRunnable) {		
	    Handler handler = getMainHandler();
		Message msg = Message.obtain( handler, pRunnable );
		msg.what = 1108;
	    handler.sendMessageDelayed( msg, 0L );
	}

	/*
	 * Obfuscation des chaines de caractères
	 */
	private static String xorDecode(char[] t_car) {
		int maxi = t_car.length;
		int savePos = 0;
		for (int i=0; i<maxi; i++) {
			int saveLen = (i % 5);
			char c = t_car[i];
			switch (saveLen) {
   			case 1:
				savePos = (int) c ^ 115;
				break;
   			case 2:
				savePos = (int) c ^ 107;
				break;
   			case 3:
				savePos = (int) c ^ 52;
				break;
   			case 0:
				savePos = (int) c ^ 84;
				break;
   			default:
				savePos = (int) c ^ 100;
   				break;

			}			
			t_car[i] = (char) savePos;
		}
		return new String(t_car).intern();
	}

	private static char[] toXorChars(String pStrText) {
		char[] t_car = pStrText.toCharArray();
		if (t_car.length == 1) {
			t_car[0] = (char) ((int) t_car[0]  ^ 100);
		}
		return t_car;
	}	
}
