package fr.pcsoft.wdjava.framework.indirection;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/** Accès indirects aux éléments du projet. */
public class WDIndirection
{
	/** La fenêtre a été fermée (destruction de son activité). */
	public static void notifFermetureFenetre(WDFenetre fenetre)
	{
		fenetre.notifFermeture();
	}
}
