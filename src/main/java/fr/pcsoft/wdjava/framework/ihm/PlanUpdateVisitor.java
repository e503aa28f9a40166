package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur chargé de mettre à jour le plan des éléments.
 */
class PlanUpdateVisitor implements ElementVisitor {

	final WDConteneurManager conteneurManager;
	final int nPlan;

	PlanUpdateVisitor(WDConteneurManager conteneurManager, int nPlan) {
		this.conteneurManager = conteneurManager;
		this.nPlan = nPlan;
	}

	@Override
	public void visiterConteneur(ConteneurIHM conteneur) {
	}

	@Override
	public void visiterElement(ElementIHM conteneur) {
		((ChampBase)conteneur).majPlan(nPlan);
	}
}
