package fr.pcsoft.wdjava.framework.ihm.zr;

/**
 * Modèle de données d'une zone répétée (voir {@link ModeleZR}).
 */
public interface RepeatedZoneModel
{
	/** L'adapter (un ArrayAdapter) qui fournit les lignes à la liste. */
	Object getAdapter();
}
