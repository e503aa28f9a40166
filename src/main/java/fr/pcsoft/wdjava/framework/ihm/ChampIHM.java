package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ dont la valeur peut être échangée avec la rubrique d'un fichier.
 * @see ChampBase
 */
public interface ChampIHM
{
	void ecranVersFichier(String fichier);

	void fichierVersEcran(String fichier);

	void prendreFocus();
}
