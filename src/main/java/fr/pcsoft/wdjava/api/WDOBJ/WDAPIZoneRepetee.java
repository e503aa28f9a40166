package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.e.ComponentRegistry;
import fr.pcsoft.wdjava.framework.ihm.binding.fichier.WDZoneRepeteeFichierAccesDirect;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Fonctions WL des zones répétées.
 */
public class WDAPIZoneRepetee
{
	/** ZoneRépétéeAffiche sans option : la liaison de la zone exécute sa commande par défaut (""), qui relit le fichier. */
	public static void zoneRepeteeAffiche(WDObjet zoneRepetee)
	{
		WDContexte contexte = ComponentRegistry.callFunction("ZoneRépétéeAffiche");
		try
		{
			((WDZoneRepeteeFichierAccesDirect) zoneRepetee).getLiaison().applyCommand("");
		}
		finally
		{
			contexte.finExecFoncWL();
		}
	}
}
