package fr.pcsoft.wdjava.framework.ihm;

/**
 * Elément dont la valeur peut être mémorisée (persistance).
 * @see ChampBase
 */
public interface PersistentElement
{
	String getChecksum();

	long getQUID();

	String getNomNoeudPersistance();

	void setNomNoeudPersistance(String nom);

	int getTypeSupportPersistance();

	void setNomNoeudPersistance(String nom, int type);
}
