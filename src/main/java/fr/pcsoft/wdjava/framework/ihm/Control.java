package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Objet WL sur lequel s'exécute un traitement (champ ou fenêtre).
 * @see ChampBase
 */
public interface Control
{
	String _getNom();

	WDObjet getNomComplet();

	boolean isFenetre();

	Window2 getFenetreMere();

	Control getMonParent();

	WDObjet getMaSource();

	boolean isReleased();

	void prendreFocus();

	void setValeur(WDObjet valeur);
}
