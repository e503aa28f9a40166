package fr.pcsoft.wdjava.framework.ihm.menu;

import android.view.MenuItem;

/**
 * Description : Sert de prototype à une option de menu.
 */

public interface OptionMenu extends MenuContainer {

	boolean isAvecSousOption();

	/**
	 * Retourne le numéro de l'option de menu.
	 * 
	 * @return le numéro de l'option de menu.
	 */
	int getNumeroOptionMenu();

	/**
	 * Retourne le nom de l'option de menu.
	 * 
	 * @return le nom de l'option de menu.
	 */
	String getNomOptionMenu();

	/**
	 * Retourne le conteneur qui gère l'option de menu.
	 * 
	 * @return le conteneur de l'option de menu.
	 */
	MenuContainer getConteneurMenu();

	/**
	 * Retourne le menu parent de l'option de menu.
	 * 
	 * @return le menu parent.
	 */
	OptionMenu getOptionMenuParente();

	/**
	 * Initialise l'option de menu.
	 * 
	 * @param pItem
	 *            l'item du menu de l'option.
	 */
	void initOptionMenu(MenuItem pItem);

}
