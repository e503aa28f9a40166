/*
 * Queued by dispatchStart only when the activity is not finishing; holds the window captured then
 * and passes it the host's activity.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

final class OnStartRunnable implements Runnable {

	final WDFenetre fen;
	final ActivityHost activite;

	OnStartRunnable(WDFenetre f, ActivityHost host) {
		this.fen = f;
		this.activite = host;
	}

	@Override
	public void run() {
		this.fen.activity_onStart(activite.getActivity());
	}
}
