package fr.pcsoft.wdjava.framework.ihm.rotation;

import android.app.Activity;

/**
 * Rotation de l'affichage.
 */
public class WDHelperRotation {

	/**
	 * @return la rotation de l'affichage de l'activité, en degrés (0, 90, 180 ou 270)
	 */
	public static int getRotation(Activity activite) {
		return activite.getWindowManager().getDefaultDisplay().getRotation() * 90;
	}
}
