package fr.pcsoft.wdjava.framework.ihm;

import android.content.res.Resources;
import android.view.View;

/**
 * Suit la taille de la vue d'une fenêtre (en unités : 1 unité = 1 dp). A chaque changement, et au premier affichage,
 * mémorise la taille intérieure ({@link FenetreResizeRunnable}) puis ancre les champs et exécute les traitements de
 * redimensionnement ({@link AncrageRunnable}). Une fenêtre avec ascenseur défile verticalement : sa hauteur n'est
 * jamais inférieure à celle de sa conception.
 */
class FenetreResizeListener implements View.OnLayoutChangeListener
{
	final WDFenetre fenetre;
	private int largeur = -1, hauteur = -1;

	FenetreResizeListener(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	@Override
	public void onLayoutChange(View vue, int l, int t, int r, int b, int ancL, int ancT, int ancR, int ancB)
	{
		float densite = Resources.getSystem().getDisplayMetrics().density;
		int nLargeur = Math.round((r - l) / densite), nHauteur = Math.round((b - t) / densite);
		if (fenetre.isAvecAscenseurAuto())
			nHauteur = Math.max(nHauteur, fenetre.getHauteurInitiale());
		if (nLargeur == largeur && nHauteur == hauteur)
			return;
		boolean premier = largeur < 0;
		largeur = nLargeur;
		hauteur = nHauteur;
		int modifLargeur = largeur - fenetre.getLargeurInitiale(), modifHauteur = hauteur - fenetre.getHauteurInitiale();
		vue.post(new FenetreResizeRunnable(fenetre, largeur, hauteur, fenetre.isFenetreCree()));
		vue.post(new AncrageRunnable(this, !premier || modifLargeur != 0 || modifHauteur != 0, modifLargeur, modifHauteur));
	}
}
