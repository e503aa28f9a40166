/*
 * Runs PCode 1139 of an entry field when its editor action fires, and decides whether the event
 * counts as handled.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.KeyEvent;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Listener d'action de l'éditeur appelant un PCode du champ de saisie.<br/>
 */
class ChampEditorActionListener implements TextView.OnEditorActionListener {

	final int action;
	final ChampSaisieBase owner;

	ChampEditorActionListener(ChampSaisieBase owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		WDObjet rc = owner.appelPCode(1139);
		// A null or void result counts as true; with action 4 or 9 the event is handled only when
		// that result is false.
		boolean track = rc == null || rc.isVoid() ? true : rc.getBoolean();
		return (action != 4 && action != 9)
				|| !track;
	}
}
