package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ liste (liste, combo, zone répétée) : élément courant.
 */
public interface ListControl
{
	/** Indice (1 à n) de l'élément courant, -1 sans élément courant. */
	int getIndiceElementCourant();

	boolean isValeurEnAjustement();
}
