package fr.pcsoft.wdjava.framework.ihm.mode;

/**
 * Mode d'exécution de l'application.
 */
public class RuntimeMode
{
	/**
	 * Une application Android a une interface : elle ne s'exécute pas en console.
	 */
	public static boolean isConsole()
	{
		return false;
	}
}
