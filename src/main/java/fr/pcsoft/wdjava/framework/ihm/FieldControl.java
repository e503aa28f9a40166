package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Champ vu par les liaisons fichier.
 * @see ChampBase
 */
public interface FieldControl
{
	boolean isZoneRepetee();

	WDObjet appelPCode(int code);
}
