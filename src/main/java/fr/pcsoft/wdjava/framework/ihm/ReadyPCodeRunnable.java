package fr.pcsoft.wdjava.framework.ihm;

/**
 * Runnable chargé d'appeler un PCode de l'élément.
 */
class ReadyPCodeRunnable implements Runnable {

	final ChampBase element;

	ReadyPCodeRunnable(ChampBase element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.appelPCode(1122);
	}
}
