package fr.pcsoft.wdjava.framework.ihm;

import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.framework.media.CameraController;

/**
 * Démarre l'aperçu de la caméra une fois l'ancrage de la fenêtre terminé.
 */
class AncrageCameraListener implements WDFenetre.IEcouteurAncrageFenetre
{
	final SurfaceHolder holder;

	AncrageCameraListener(SurfaceCallback callback, SurfaceHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onAncrage(WDFenetre fenetre)
	{
		CameraController.getInstance().startPreview(holder);
	}
}
