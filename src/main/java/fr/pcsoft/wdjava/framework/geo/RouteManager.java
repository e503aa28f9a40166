package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Destinataire d'un itinéraire chargé par RouteLoadCallbackTask.
 */
abstract class RouteManager
{
	/**
	 * Reçoit l'itinéraire chargé.
	 */
	abstract void handleResult( RouteResult pResult );

	/**
	 * Fin du chargement, réussi ou non.
	 */
	abstract void onRouteFinished();

	/**
	 * Affiche l'échec du chargement.
	 */
	static void showError( RouteManager pManager, String pMessage )
	{
		new WDException( pMessage ).afficher();
	}
}
