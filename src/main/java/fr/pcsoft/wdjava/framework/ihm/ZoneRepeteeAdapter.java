/*
 * Gives one row attribute of a repeated zone to TexteDataSetObserver as texts, one per element. It
 * listens to the zone model's adapter from construction until unregisterObserver.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.BaseAdapter;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.utils.TexteDataSetObserver;
import fr.pcsoft.wdjava.framework.ihm.zr.WDAttributZR;

/**
 * Extension du DataSetObserver associé à la zone répétée pour la méthode {@link #getItemText(int)}.
 */
class ZoneRepeteeAdapter extends TexteDataSetObserver {

	final WDZoneRepetee zoneRepetee;

	private WDAttributZR attributZR;

	public ZoneRepeteeAdapter(WDZoneRepetee zoneRepetee, WDAttributZR attributZR) {
		this.zoneRepetee = zoneRepetee;
		this.attributZR = attributZR;
		((BaseAdapter)zoneRepetee.modele.getAdapter()).registerDataSetObserver(this);
	}

	@Override
	public int getCount() {
		return zoneRepetee.getNbElement();
	}

	@Override
	public String getItemText(int position) {
		// Out-of-range positions and null attribute values both give an empty string; otherwise
		// that row's attribute value is converted with getString.
		WDObjet valeur = position >= 0 && position < getCount() ? ((LigneZoneRepetee)zoneRepetee.modele.getElement(position)).getValeurAttribut(attributZR.getIndiceAttribut()) : null;
		return valeur != null ? valeur.getString() : "";
	}

	@Override
	public final void unregisterObserver() {
		super.unregisterObserver();
		if (zoneRepetee.modele != null)
			((BaseAdapter)zoneRepetee.modele.getAdapter()).unregisterDataSetObserver(this);
		// The attribute is cleared here, so getItemText must not be called after unregistration.
		attributZR = null;
	}
}
