package fr.pcsoft.wdjava.framework.ihm.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * Liste Android de base des champs du framework.
 */
public class BaseListView extends ListView
{
	public BaseListView(Context context)
	{
		super(context);
	}
}
