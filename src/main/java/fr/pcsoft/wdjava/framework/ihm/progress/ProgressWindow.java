package fr.pcsoft.wdjava.framework.ihm.progress;

/**
 * Fenêtre de progression des traitements longs (parcours de fichiers).
 * Le framework Android n'en ouvre aucune : l'utilisateur ne peut donc pas en fermer.
 */
public final class ProgressWindow {
	/**
	 * @param nIndice indice de la jauge
	 * @return vrai si l'utilisateur a fermé la fenêtre de progression.
	 */
	public static boolean isClosed(int nIndice) {
		return false;
	}
}
