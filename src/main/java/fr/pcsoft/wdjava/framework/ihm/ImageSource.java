package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.e.Marker;
import fr.pcsoft.wdjava.framework.ihm.dessin.Dessinable;

import java.io.OutputStream;

/**
 * Interface décrivant les capacités d'un élément image.
 */
public interface ImageSource extends ElementIHM, Marker, Dessinable {

	/**
	 * Convertir une position dans la vue en une position dans l'image.
	 *
	 * @param coordon_eclatees coordonnées d'entrée et de sortie
	 */
	void convertirPositionDansImage(int[] coordon_eclatees);

	/**
	 * Indiquer si l'image est clicable.
	 *
	 * @return boolean
	 */
	boolean isClicable();

	/**
	 * Libérer l'image de la mémoire.
	 */
	void libererImageMemoire();

	/**
	 * Sauver l'image dans le flux de sortie.
	 *
	 * @param fos flux de sortie.
	 * @return boolean
	 */
	boolean sauverImage(OutputStream fos);
}
