/*
 * Gives the combo list adapter's rows as display texts to TexteDataSetObserver, registering on the
 * adapter when built and leaving it in unregisterObserver.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.utils.TexteDataSetObserver;

/**
 * Extension du DataSetObserver associé à la liste détachée de la combo pour la méthode {@link #getItemText(int)}.
 */
class ComboDataObserver extends TexteDataSetObserver {

	final WDListeEtCombo listeEtCombo;

	public ComboDataObserver(WDListeEtCombo listeEtCombo) {
		this.listeEtCombo = listeEtCombo;
		listeEtCombo.adapter.registerDataSetObserver(this);
	}

	@Override
	public int getCount() {
		return listeEtCombo.adapter.getCount();
	}

	@Override
	public String getItemText(int position) {
		// Out-of-range positions, negative ones included, give an empty string without reaching
		// the adapter.
		return position >= 0 && position < getCount() ? listeEtCombo.adapter.getItem(position)._getValeurAffichee() : "";
	}

	@Override
	public final void unregisterObserver() {
		super.unregisterObserver();
		// The adapter may already be null here, in which case only the base unregistration is
		// done.
		if (listeEtCombo.adapter != null)
			listeEtCombo.adapter.unregisterDataSetObserver(this);
	}
}
