package fr.pcsoft.wdjava.framework.ihm.dragdrop;

import android.content.Context;
import android.widget.ImageView;

/**
 * Aperçu de la ligne déplacée ou balayée, affiché au-dessus de la liste.
 */
final class DragImageView extends ImageView
{
	final ListDragHandler owner;

	DragImageView(ListDragHandler owner, Context context)
	{
		super(context);
		this.owner = owner;
	}
}
