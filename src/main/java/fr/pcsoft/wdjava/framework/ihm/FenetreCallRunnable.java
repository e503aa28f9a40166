/*
 * Runnable that calls the window's appelPCode with 11 each time it runs.
 */
package fr.pcsoft.wdjava.framework.ihm;

	class FenetreCallRunnable implements Runnable {
		final WDFenetre context;
		FenetreCallRunnable(WDFenetre context) {
			this.context = context;
		}
		
		@Override
		public void run() {
			context.appelPCode(11);
		}
	}
