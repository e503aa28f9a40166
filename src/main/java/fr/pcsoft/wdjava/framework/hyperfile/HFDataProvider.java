package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contexte.Contexte;
import fr.pcsoft.wdjava.framework.hf.link.DataLink;

/**
 * Accès aux données d'un thread : fichiers, requêtes, connexions, liaisons et erreurs HF.
 */
public interface HFDataProvider extends Contexte
{
	WDDataAccess getDataAccess(String nom, HFAccessMode genre);

	DataLink parseDescriptor(String description);

	DataLink createDescriptor(String fichier, String rubrique);

	DataLink createDescriptor(String fichier, String rubrique, String analyse, String schema, String fichierLie);

	DataLink createDescriptor(String fichier, String rubrique, String analyse, String schema, String racine, String id1, String id2, String libelle);

	String getErrorInfo(int code);

	/** L'info d'erreur sous le nom que lui donne WDErreurManager. */
	default String getErrorText(int code)
	{
		return getErrorInfo(code);
	}

	boolean isReadOnly();

	boolean compareValues(int operateur, WDObjet valeur1, WDObjet valeur2);

	void validate();
}
