/*
 * Visitor that resets each visited element with raz, passing whether lists are emptied; containers
 * are skipped, and each visited element must be a ChampBase.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur chargé de réinitialiser le contenu des éléments.
 */
class RazVisitor implements ElementVisitor {

	final WDConteneurManager conteneurManager;
	final boolean bViderListe;

	RazVisitor(WDConteneurManager conteneurManager, boolean bViderListe) {
		this.conteneurManager = conteneurManager;
		this.bViderListe = bViderListe;
	}

	@Override
	public void visiterConteneur(ConteneurIHM conteneur) {
	}

	@Override
	public void visiterElement(ElementIHM conteneur) {
		((ChampBase)conteneur).raz(bViderListe);
	}
}
