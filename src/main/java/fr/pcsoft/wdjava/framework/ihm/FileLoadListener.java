package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur chargé d'afficher dans les champs le contenu des rubriques du fichier (miroir de {@link FileSaveListener}).
 */
class FileLoadListener implements ElementVisitor
{
	final WDConteneurManager context;
	final String strNomFichier;

	FileLoadListener(WDConteneurManager context, String strNomFichier)
	{
		this.context = context;
		this.strNomFichier = strNomFichier;
	}

	@Override
	public void visiterElement(ElementIHM element)
	{
		((ChampIHM) element).fichierVersEcran(strNomFichier);
	}
}
