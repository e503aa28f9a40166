/*
 * Visitor that saves each visited UI element's field content to the file named at construction and
 * skips plain graphic objects. Each element is cast to ChampIHM before saving.
 */
package fr.pcsoft.wdjava.framework.ihm;

	class FileSaveListener implements ElementVisitor {
		final WDConteneurManager context;
	final String strNomFichier;
	FileSaveListener(WDConteneurManager context, String strNomFichier) {
		this.context = context;
		this.strNomFichier = strNomFichier;
	}
	
	@Override
	public void visiterObjet(ObjetGraphique objet) {
	}

	/**
	 * Sauver le contenu du champ dans le fichier.
	 */
	@Override
	public void visiterElement(ElementIHM element) {
		((ChampIHM) element).ecranVersFichier(strNomFichier);
	}
	}
