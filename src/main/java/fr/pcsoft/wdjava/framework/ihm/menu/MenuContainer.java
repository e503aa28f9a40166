package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.framework.ihm.UiElement;

/**
 * Description : Sert de prototype à un menu.
 */

public interface MenuContainer extends UiElement {

	/**
	 * Retourne le nombre d'options de menu.
	 * 
	 * @return le nombre d'options de menu.
	 */
	int getNbSousOptions();

	/**
	 * Retourne le nom du menu.
	 * 
	 * @return le nom du menu.
	 */
	String _getNom();
}
