package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/** Accès indirects aux éléments du projet. */
public class WDIndirection
{
	/** La fenêtre a été fermée (destruction de son activité). */
	public static void notifFermetureFenetre(WDFenetre fenetre)
	{
		fenetre.notifFermeture();
	}

	/**
	 * Elément désigné par son nom : "FENETRE.CHAMP", une fenêtre du projet ou un champ de la fenêtre en cours.
	 *
	 * @param options genre d'élément cherché (tous sont cherchés).
	 * @return l'élément, null si aucun ne porte ce nom.
	 */
	public static WDObjet get2(String nom, int options)
	{
		int point = nom.indexOf('.');
		WDFenetre fenetre = WDProjet.getInstance().getFenetre(point < 0 ? nom : nom.substring(0, point));
		if (point < 0)
		{
			if (fenetre != null)
				return fenetre;
			fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		}
		return fenetre != null ? fenetre.getFils(nom.substring(point + 1)) : null;
	}
}
