package fr.pcsoft.wdjava.framework.ihm.zr;

import fr.pcsoft.wdjava.framework.ihm.ChampBase;

/**
 * Attribut d'une zone répétée : une valeur de chaque ligne, montrée par un champ de la zone (attribut automatique).
 */
public class WDAttributZR
{
	private final int indiceAttribut;
	private final ChampBase champ;

	public WDAttributZR(int indiceAttribut, ChampBase champ)
	{
		this.indiceAttribut = indiceAttribut;
		this.champ = champ;
	}

	/** Indice de la valeur de l'attribut dans une ligne. */
	public int getIndiceAttribut()
	{
		return indiceAttribut;
	}

	public ChampBase getChamp()
	{
		return champ;
	}
}
