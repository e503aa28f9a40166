package fr.pcsoft.wdjava.framework.ihm;

import android.app.ActionBar;

/**
 * Barre d'action d'une fenêtre : celle de son activité ({@link ActionBarHolder}).
 */
public abstract class BaseActionBar
{
	protected String nom = "";
	protected ActionBar actionBar = null;

	/** @return true pour la barre d'action fournie par le système. */
	public abstract boolean isActionBarDefaut();
}
