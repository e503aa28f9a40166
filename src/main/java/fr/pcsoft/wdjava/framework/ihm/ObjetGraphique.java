package fr.pcsoft.wdjava.framework.ihm;

/**
 * Objet graphique (dessin) d'une fenêtre.
 */
public interface ObjetGraphique
{
}
