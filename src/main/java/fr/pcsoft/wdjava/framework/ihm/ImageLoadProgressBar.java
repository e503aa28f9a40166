package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Barre de progression affichée au centre d'un champ image pendant le chargement de son image.
 */
class ImageLoadProgressBar extends ProgressBar
{
	final ImageLoadTask tache;

	ImageLoadProgressBar(ImageLoadTask tache, Context context, AttributeSet attrs, int style)
	{
		super(context, attrs, style);
		this.tache = tache;
	}
}
