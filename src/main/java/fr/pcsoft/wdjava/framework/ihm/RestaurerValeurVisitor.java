/*
 * Visitor that restores the value of each visited container and does nothing for plain elements.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur chargé de restaurer les valeurs des conteneurs.
 */
class RestaurerValeurVisitor implements ElementVisitor {

	final WDConteneurManager conteneurManager;

	RestaurerValeurVisitor(WDConteneurManager conteneurManager) {
		this.conteneurManager = conteneurManager;
	}

	@Override
	public void visiterConteneur(ConteneurIHM conteneur) {
		conteneur.restaurerValeur();
	}

	@Override
	public void visiterElement(ElementIHM conteneur) {
	}
}
