/*
 * Alias of WDLayout that adds nothing beyond a constructor forwarding the Context.
 */
package fr.pcsoft.wdjava.framework.ihm.utils;

import android.content.Context;

import fr.pcsoft.wdjava.framework.ihm.WDLayout;

/** Autre nom de {@link WDLayout}. */
public class ConteneurLayout extends WDLayout
{
	public ConteneurLayout(Context context)
	{
		super(context);
	}
}
