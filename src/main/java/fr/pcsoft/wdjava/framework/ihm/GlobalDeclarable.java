package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des classes capable de gérer la déclaration de variables globales.
 */
public interface GlobalDeclarable extends ElementIHM
{

	/**
	 * Exécuter la méthode de déclaration des variables globales prévue pour cet élément.
	 */
	void executerDeclarationGlobales();
}
