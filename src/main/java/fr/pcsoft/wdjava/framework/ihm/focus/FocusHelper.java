/*
 * Gives a view focus, using requestFocusFromTouch in touch mode, where plain requestFocus can
 * fail.
 */
package fr.pcsoft.wdjava.framework.ihm.focus;

import android.view.View;

/**
 * Demandes de focus des champs.
 */
public class FocusHelper
{
	public static boolean demanderFocus(View vue)
	{
		return vue.isInTouchMode() ? vue.requestFocusFromTouch() : vue.requestFocus();
	}
}
