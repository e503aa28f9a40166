package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.contexte.Contexte;
import fr.pcsoft.wdjava.framework.contexte.ContexteManager;
import fr.pcsoft.wdjava.framework.thread.ThreadState;

public class WDAppelContexte
{
	/**
	 * Manager de contextes du thread principal, utilisé lorsque le thread courant n'a pas de contexte propre.
	 */
	private static final ContexteManager ctxManagerPrincipal;
	
	static
	{
		ctxManagerPrincipal = new ContexteManager();
	}
	
	/**
	 * Fonction permettant d'obtenir le contexte que l'on doit utiliser. Ce contexte peut être soit le contexte général
	 * de l'application soit le contexte d'un thread créé par un processus asynchrone. Cela permet de gérer que pendant
	 * l'éxécution d'un processus asynchrone les variables qui ne sont pas partagées au sein du processus (variable
	 * globale) restent "locales".
	 * 
	 * @return le contexte courant d'éxecution.
	 */
	private static final ContexteManager getCtxManagerCourant()
	{
		ContexteManager ctxCourant;
		// Si pas de gestion du multi-threading, ou si le thread est le
		// thread de l'application, on considère qu'il n'y a pas de contexte
		// propre au thread, ni de threads asynchrones.
		WDProjet projet = WDProjet.getInstance();
		if (projet != null && projet.isMultiThread() == true)
		{
			// On vérifie tout de même que l'on est pas dans un thread
			// "principal".
			Thread ctxThread = Thread.currentThread();
			if (ctxThread instanceof ThreadState)
				ctxCourant = ((ThreadState) ctxThread).getInfo();
			else
				ctxCourant = ctxManagerPrincipal;
		}
		else
			ctxCourant = ctxManagerPrincipal;
		return ctxCourant;
	}
	
	/**
	 * Fonction permettant d'obtenir le contexte associé à une classe. Si le contexte n'existe pas c'est
	 * <code>null</code> qui est renvoyé.
	 * 
	 * @param p_classContexte
	 *            la classe associée au contexte recherché.
	 * @return Le contexte associé à la classe ou <code>null</code> si le contexte n'existe pas.
	 */
	public static final <T extends Contexte> T getContexte(Class<T> p_classContexte)
	{
		return getCtxManagerCourant().findComponent(p_classContexte);
	}
	
	/**
	 * Fonction permettant d'obtenir le contexte général de WLangage. S'il n'existe pas il sera automatiquement créé.
	 * 
	 * @return Le contexte général du WLangage.
	 */
	public static final WDContexte getContexte()
	{
		return (WDContexte) getOrCreateContexte(WDContexte.class);
	}
	
	/**
	 * Permet d'obtenir le manager de contextes du thread principal. <u>Attention</u>: Utilisable uniquement
	 * indépendamment du multi-threading.
	 * 
	 * @return Le manager de contextes du thread principal.
	 */
	public static final ContexteManager getCtxManagerThreadPrincipal()
	{
		return ctxManagerPrincipal;
	}
	
	/**
	 * Fonction permettant d'obtenir le contexte associé à une classe. Si le contexte n'existe pas il sera
	 * automatiquement créé.
	 * 
	 * @param p_classContexte
	 *            la classe associée au contexte recherché.
	 * @return Le contexte associé à la classe.
	 */
	public static final <T extends Contexte> T getOrCreateContexte(Class<T> p_classContexte)
	{
		return getCtxManagerCourant().getComponent(p_classContexte);
	}
}
