package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ de saisie vu par le masque numérique.
 * @see WDChampSaisieSimple
 */
public interface TextInputField extends InputField
{
	boolean isFinSaisieAutomatique();

	void modifValeurInterne(String valeur);

	void selectionnerTout();
}
