/*
 * Runnable that calls appelPCode on the handler's window with 11 and then 15, in that order.
 */
package fr.pcsoft.wdjava.framework.ihm;

	class AppelPCodeRunnable implements Runnable {
		final FenetreHandler owner;
		AppelPCodeRunnable(FenetreHandler owner) {
			this.owner=owner;
		}

		@Override
		public void run() {
			owner.fenetre.appelPCode(11);
			owner.fenetre.appelPCode(15);
		}
	}
