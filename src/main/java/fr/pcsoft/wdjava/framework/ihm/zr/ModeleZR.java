package fr.pcsoft.wdjava.framework.ihm.zr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Modèle de données d'une zone répétée : ses lignes, qui sont aussi les vues que la liste affiche.
 */
public class ModeleZR implements RepeatedZoneModel
{
	private final ArrayAdapter<View> adapter;

	public ModeleZR(Context context)
	{
		adapter = new ArrayAdapter<View>(context, 0)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				return getItem(position);
			}

			// Chaque ligne est sa propre vue : la liste n'en recycle aucune.
			@Override
			public int getItemViewType(int position)
			{
				return IGNORE_ITEM_VIEW_TYPE;
			}
		};
		adapter.setNotifyOnChange(false);
	}

	@Override
	public ArrayAdapter<View> getAdapter()
	{
		return adapter;
	}

	public Object getElement(int indice)
	{
		return adapter.getItem(indice);
	}
}
