package fr.pcsoft.wdjava.framework.ihm.navigation;

import android.app.Activity;
import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.focus.FocusHelper;

/**
 * Navigation du focus entre les champs de la fenêtre courante.
 */
public class FocusNavigator
{
	private static final FocusNavigator instance = new FocusNavigator();

	public static FocusNavigator getInstance()
	{
		return instance;
	}

	/** Donne le focus au champ suivant de celui qui l'a. */
	public void transfererFocus()
	{
		Activity activite = ActivityHelper.getActivity();
		View courant = activite != null ? activite.getCurrentFocus() : null;
		View suivant = courant != null ? courant.focusSearch(View.FOCUS_FORWARD) : null;
		if (suivant != null)
			FocusHelper.demanderFocus(suivant);
	}
}
