/*
 * Maps a touch action code to a PCode call on the element. Down and up always call. A move calls
 * only when movement PCode is turned on, and a secondary pointer going down or up calls only for
 * multitouch elements.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.MotionEvent;

/**
 * Runnable chargé d'appeler le PCode correspondant à une action tactile sur un élément.
 */
class PCodeActionRunnable implements Runnable {

	final ChampBase element;
	final int action;

	PCodeActionRunnable(ChampBase element, int action) {
		this.element = element;
		this.action = action;
	}

	@Override
	public void run() {
		// Any other action code leaves the element untouched.
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				element.appelPCode(1102);
				break;

			case MotionEvent.ACTION_UP:
				element.appelPCode(1105);
				break;

			case MotionEvent.ACTION_MOVE:
				if (element.pcodeDeplacementActif)
					element.appelPCode(1111);
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (element.isPCodeMultitouch())
					element.appelPCode(1102);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				if (element.isPCodeMultitouch())
					element.appelPCode(1105);
				break;
		}
	}
}
