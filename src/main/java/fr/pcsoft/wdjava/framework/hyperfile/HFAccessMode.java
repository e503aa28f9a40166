package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Genre de source de données demandé au contexte HF.
 */
public enum HFAccessMode
{
	CONNEXION, FICHIER, REQUETE, RUBRIQUE
}
