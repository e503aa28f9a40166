package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des contrôles qui contiennent des fenêtres internes.
 */
public interface InnerWindowContainer extends FilsProvider {
	public void setTailleUtileFenetreInterne(int nLargeur, int nHauteur);
	public FenetreInterne getFenetreInterneChargee();
}
