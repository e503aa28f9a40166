package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ de saisie vu par le masque de date et d'heure.
 * @see WDChampSaisieSimple
 */
public interface ChampEditable extends InputField
{
	void modifValeurInterne(String valeur);
}
