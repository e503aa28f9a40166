/*
 * Container layout of a window that sends forward focus requests to the window's initial-focus
 * handling.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Rect;

import fr.pcsoft.wdjava.framework.ihm.utils.ConteneurLayout;

/**
 * Classe surchargeant le layout pour transmettre le focus au champ initial.<br/>
 */
class FenetreFocusLayout extends ConteneurLayout
{
	final WDFenetre fenetre ;

	FenetreFocusLayout(WDFenetre fenetre, Context context)
	{
		super(context);
		this.fenetre = fenetre ;
	}

	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
	{
		// Only forward searches are caught and reported as handled; other directions use the
		// default descendant search.
		if ((direction & FOCUS_FORWARD) != 0)
		{
			fenetre.focusInitial();
			return true ;
		}
		return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}
}
