package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.framework.ihm.BaseWindow;

public interface MenuDescriptor
{
	/**
	 * Méthode permettant d'obtenir le nom du menu
	 * 
	 * @return String 
	 */
	String getNomMenu();
	
	/**
	 * Méthode permettant d'obtenir le titre du menu
	 * 
	 * @return String 
	 */
	String getTitreMenu();
	
	/**
	 * Méthode permettant d'obtenir si le menu est positionné sur l'action bar. <br>
	 * Si ce n'est pas le cas, c'est qu'il est défini comme dans le système d'origine. 
	 * 
	 * @return booleen 
	 */
	boolean isModeActionBar();
	
	/**
	 * Méthode permettant d'afficher le menu spécifié en mode action bar. Si ce n'est pas le cas, alors on l'affiche comme un menu classique
	 * 
	 * @param pFenetre Fenetre sur laquelle le menu doit être affiché<br>
	 */
	boolean afficherCommeUneActionBar(BaseWindow pFenetre);
	
	/**
	 * Permet de libérer le menu (libérer les ressources utilisées)
	 */
	void release();
}
