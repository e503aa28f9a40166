package fr.pcsoft.wdjava.framework.ihm.laf.brush;

/**
 * Pinceau de fond d'un style.
 */
public interface Brush
{
	/** @return true si le pinceau dépend du style qui l'utilise (voir {@link DependentBrush}). */
	boolean isStyleDependent();
}
