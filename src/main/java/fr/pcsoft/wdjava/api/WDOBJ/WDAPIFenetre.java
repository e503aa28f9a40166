package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.e.ComponentRegistry;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Fonctions WL des fenêtres. Sans paramètre, elles portent sur la fenêtre du code en cours.
 */
public class WDAPIFenetre
{
	/** OuvreFille : ouvre la fenêtre par-dessus la fenêtre en cours. */
	public static void ouvreFille(WDFenetre fenetre)
	{
		WDContexte contexte = ComponentRegistry.callFunction("OuvreFille");
		try
		{
			fenetre.ouvrir(ActivityHelper.getActivity());
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/** Ferme : ferme la fenêtre en cours. */
	public static void ferme()
	{
		WDContexte contexte = ComponentRegistry.callFunction("Ferme");
		try
		{
			((WDFenetre) contexte.getFenetreEnCours()).ferme(true, true, null);
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/** EcranVersFichier : copie la valeur de chaque champ lié de la fenêtre en cours dans sa rubrique. */
	public static void ecranVersFichier()
	{
		WDContexte contexte = ComponentRegistry.callFunction("EcranVersFichier");
		try
		{
			((WDFenetre) contexte.getFenetreEnCours()).ecranVersFichier();
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}

	/** FichierVersEcran : affiche dans chaque champ de la fenêtre en cours la rubrique qui lui est liée. */
	public static void fichierVersEcran()
	{
		WDContexte contexte = ComponentRegistry.callFunction("FichierVersEcran");
		try
		{
			((WDFenetre) contexte.getFenetreEnCours()).fichierVersEcran();
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
