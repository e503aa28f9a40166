/*
 * Works out on each read whether the current window is active, as a new WDBooleen that is false
 * when there is no current window.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Valeur indiquant si la fenêtre en cours est active.<br/>
 */
final class FenetreEstActive extends WDVoid
{

	@Override
	public WDObjet getValeur()
	{
		AbstractFenetre _fenetre = (AbstractFenetre)WDAppelContexte.getContexte().getFenetreEnCours();
		boolean actif = _fenetre != null ? !_fenetre.inactive : false ;
		return new WDBooleen(actif);
	}

}
