/*
 * Mutable width and height of a preview; the public fields and the getters return the same values.
 */
package fr.pcsoft.wdjava.framework.ihm.dimension;

/**
 * Dimension (largeur x hauteur) d'un aperçu.
 */
public class PreviewSize {
	public int m_nLargeur;
	public int m_nHauteur;

	public PreviewSize(int nLargeur, int nHauteur) {
		m_nLargeur = nLargeur;
		m_nHauteur = nHauteur;
	}

	public int getLargeur() {
		return m_nLargeur;
	}

	public int getHauteur() {
		return m_nHauteur;
	}
}
