/*
 * Holds the last non-fatal error for the whole process in static fields: message, detail, context
 * and an active flag, shared by every caller with no locking. reportNonFatal sets the global
 * error-detected flag, records the message and runs the context's non-fatal error handling. reset
 * clears all fields and that flag.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class NonFatalErrorState
{

	
	private static String lastMessage="";
	private static String detail="";
	private static String context="";
	private static boolean active = false;
	
	public static void setContext(String asContext)
	{
		context = asContext;
	}
	
	public static void setActive(boolean bActive)
	{
		active = bActive;
	}
	
	public static boolean isActive()
	{
		return active;
	}
	
	public static String getContext()
	{
		return context;
	}
	
	public static void setDetail(String stDetail)
	{
		detail = stDetail;
	}
	
	public static String getLastMessage()
	{
		return lastMessage;
	}
	
	/**
	 * Signale une erreur non fatale et exécute le traitement standard associé
	 * @param stMessage le message d'erreur explicite associé à l'erreur non fatale.
	 */
	public static void reportNonFatal(String stMessage)
	{
		// The flag is set before the handler runs, so code inside the handler can already observe
		// it.
		WDObjet.ErreurDetectee.setValeur(true);
		lastMessage = stMessage;
		// The stored detail is not passed on; the WDErreurNonFatale gets an empty detail string.
		WDAppelContexte.getContexte().executerTraitementErreurNonFatale(new WDErreurNonFatale(stMessage,""), 0);
	}
	
	public static String getDetail()
	{
		return detail;
	}
	
	public static void reset()
	{
		lastMessage="";
		detail="";
		context="";
	  	active = false;
	  	WDObjet.ErreurDetectee.setValeur(false);
	}
}
