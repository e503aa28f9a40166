/*
 * Creation step queued by ActivityDispatcher.dispatchCreate after the window features are set;
 * passes the host's activity to the window's activity_onCreate.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

final class OnCreateRunnable implements Runnable {

	final WDFenetre fen;
	final ActivityHost activite;

	OnCreateRunnable(WDFenetre f, ActivityHost host) {
		this.fen = f;
		this.activite = host;
	}

	@Override
	public void run() {
		this.fen.activity_onCreate(this.activite.getActivity());
	}
}
