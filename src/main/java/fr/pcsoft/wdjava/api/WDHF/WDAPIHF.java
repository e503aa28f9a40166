package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.HFAccessMode;
import fr.pcsoft.wdjava.framework.hyperfile.HFContext;
import fr.pcsoft.wdjava.framework.hyperfile.HyperFileQuery;

/**
 * Fonctions WL d'accès aux fichiers de données (HAjoute, HModifie, HErreurInfo, ...).
 */
public class WDAPIHF
{
	/**
	 * Le fichier de données de ce nom (sans tenir compte de la casse ni des accents), qui devient le fichier courant.
	 */
	public static WDObjet getFichierSansCasseNiAccent(String nom)
	{
		return HFContext.getCurrentContext().getDataAccess(nom, HFAccessMode.FICHIER);
	}

	/**
	 * HAjoute : ajoute l'enregistrement en cours d'édition du fichier, qui devient l'enregistrement courant.
	 */
	public static WDBooleen hAjoute(WDObjet fichier)
	{
		return new WDBooleen(fichier.checkType(HyperFileQuery.class).execute(0L));
	}

	/**
	 * HModifie : écrit l'enregistrement en cours d'édition sur l'enregistrement courant du fichier.
	 */
	public static WDBooleen hModifie(WDObjet fichier)
	{
		return new WDBooleen(fichier.checkType(HyperFileQuery.class).fillRow(0L, 0L));
	}

	/**
	 * HErreurInfo : une information sur la dernière erreur HF.
	 */
	public static WDChaine hErreurInfo(int info)
	{
		return new WDChaine(HFContext.getCurrentContext().getErrorInfo(info));
	}
}
