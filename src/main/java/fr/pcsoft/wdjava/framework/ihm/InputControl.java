package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Champ de saisie vu par les masques de saisie (ihm.format).
 * @see WDChampSaisieSimple
 */
public interface InputControl
{
	String getTexteAffiche();

	int getDebutSelection();

	int getFinSelection();

	void transfererFocus();

	WDObjet getValeur();

	void setValeur(String valeur);

	String getString();
}
