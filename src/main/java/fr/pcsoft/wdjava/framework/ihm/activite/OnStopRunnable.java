/*
 * Queued by dispatchStop; after the window's stop handler, sends code 221 to the window and then
 * the project once per pause, setting stopNotified so that dispatchResume later answers with 220.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

final class OnStopRunnable implements Runnable {

	final ActivityHost activite;

	OnStopRunnable(ActivityHost activite) {
		this.activite = activite;
	}

	@Override
	public void run() {
		this.activite.getFenetre().activity_onStop(activite.getActivity());
		if (ActivityDispatcher.paused && !ActivityDispatcher.stopNotified) {
			ActivityDispatcher.stopNotified = true;
			WDFenetre fen = this.activite.getFenetre();
			if (fen != null) {
				fen.appelPCode(221);
			}
			WDProjet.getInstance().appelPCode(221);
		}
	}
}
