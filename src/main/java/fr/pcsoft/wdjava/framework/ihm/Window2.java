package fr.pcsoft.wdjava.framework.ihm;

/** Autre nom de {@link WDFenetre}. getUIComp() : l'activité de la fenêtre. */
public interface Window2
{
	Object getUIComp();

	String getNomFenetre();

	String getTitreFenetre();

	boolean isFenetreCree();
}
