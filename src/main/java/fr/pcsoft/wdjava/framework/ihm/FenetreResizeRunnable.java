/*
 * Applies a window size worked out elsewhere. It keeps the first size ever received, then either
 * resizes the dialog window with a border margin or, when maximised, stores the inner size.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.geometrie.Dimension;

class FenetreResizeRunnable implements Runnable
{
	final WDFenetre fenetre ;
	final int largeur, hauteur;
	final boolean fenetreCree ;

	FenetreResizeRunnable(WDFenetre fenetre, int largeur, int hauteur, boolean fenetreCree)
	{
		this.fenetre = fenetre;
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.fenetreCree = fenetreCree ;
	}

	@Override
	public void run()
	{
		if (fenetre.tailleInitiale == null)
			fenetre.tailleInitiale = new Dimension(largeur, hauteur);
		if (!fenetre.isMaximisee())
		{
			// Each side gets the border margin twice, so 300 wide with a margin of 4 gives a
			// layout width of 308.
			if (fenetre.dialogue != null)
				fenetre.dialogue.getWindow().setLayout(largeur + 2 * WDFenetre.margeBordure, hauteur + 2 * WDFenetre.margeBordure);
		}
		else
		{
			// Lorsqu'on est maximisé, on mémorise la taille de la zone intérieure.
			fenetre.largeurInterieure = largeur;
			fenetre.hauteurInterieure = hauteur;

			// appliquerTaille runs only once the window has been created.
			if (fenetreCree)
				fenetre.appliquerTaille();
		}
	}
}
