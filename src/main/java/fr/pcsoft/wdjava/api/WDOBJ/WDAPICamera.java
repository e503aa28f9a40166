package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.e.ComponentRegistry;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.media.CameraController;
import fr.pcsoft.wdjava.framework.media.MediaException;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Fonctions WL de la caméra.
 */
public class WDAPICamera {

	/**
	 * VideoLanceAppli : lance l'application de capture du périphérique et attend qu'elle rende la main.
	 *
	 * @param nType 2 pour une photo, sinon une vidéo
	 * @return le chemin du fichier capturé, "" si l'utilisateur a annulé
	 */
	public static WDObjet videoLanceAppli(int nType) {
		WDContexte contexte = ComponentRegistry.callFunction("VideoLanceAppli");
		try {
			return new WDChaine(CameraController.getInstance().capture(nType));
		} catch (MediaException e) {
			WDErreurManager.throwError(e);
			return new WDChaine();
		} finally {
			contexte.finExecFoncWL();
		}
	}
}
