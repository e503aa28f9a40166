package fr.pcsoft.wdjava.framework.ihm;

/**
 * Runnable chargé d'appeler un PCode de l'élément.
 */
class InitPCodeRunnable implements Runnable {

	final ChampBase element;

	InitPCodeRunnable(ChampBase element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.appelPCode(31);
	}
}
