package fr.pcsoft.wdjava.framework.ihm.utils;

import android.database.DataSetObserver;

/**
 * Observateur des données d'un champ liste qui fournit le texte de chaque élément (défilement rapide par texte).
 */
public abstract class TexteDataSetObserver extends DataSetObserver
{
	public abstract int getCount();

	public abstract String getItemText(int position);

	/** Cesse d'observer (la classe dérivée se désinscrit de ses données). */
	public void unregisterObserver()
	{
	}
}
