package fr.pcsoft.wdjava.framework.ihm.geometrie;

/**
 * Taille (largeur, hauteur) en unités de fenêtre.
 */
public class Dimension
{
	public final int largeur, hauteur;

	public Dimension(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}
}
