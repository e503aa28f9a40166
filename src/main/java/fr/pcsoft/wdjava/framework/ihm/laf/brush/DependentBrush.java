package fr.pcsoft.wdjava.framework.ihm.laf.brush;

import fr.pcsoft.wdjava.framework.ihm.laf.style.IStyle;

/**
 * Pinceau qui dépend du style qui l'utilise.
 */
public interface DependentBrush extends Brush
{
	/** @return le pinceau à utiliser pour le style donné. */
	Brush resolve(IStyle style);
}
