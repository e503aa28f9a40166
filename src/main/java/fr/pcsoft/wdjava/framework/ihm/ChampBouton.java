package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Bouton vu par la fenêtre (bouton d'abandon actionné par la touche retour).
 * @see WDBouton
 */
public interface ChampBouton
{
	View getCompPrincipal();

	int _getEtat();

	WDObjet appelPCode(int code);

	int getTypeBouton();
}
