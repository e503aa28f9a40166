package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Champ dont les cellules sont liées aux rubriques d'un fichier.
 */
public interface CellBindingControl
{
	/** Valeurs des rubriques liées aux cellules, lues dans l'enregistrement courant du fichier. */
	WDObjet[] getValeurCelluleLiaisonFichier();
}
