package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ qui possède un composant Android.
 * @see ChampBase
 */
public interface ChampUI
{
	Object getUIComp();
}
