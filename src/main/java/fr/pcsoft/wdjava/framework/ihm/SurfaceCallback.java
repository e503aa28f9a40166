/*
 * Starts the camera preview when the preview surface changes and releases the camera when the
 * surface is destroyed. If the parent window is still anchoring, the start is deferred to an
 * AncrageCameraListener registered on the window.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.SurfaceHolder;

import fr.pcsoft.wdjava.framework.media.CameraController;

/**
 * The surface callback intended to intercept events to launch preview once the surface has changed.
 *
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final CameraPreviewView	preview;

	private boolean handlingChange=false;

	SurfaceCallback(CameraPreviewView preview) {
		this.preview=preview;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder,int format,int width,int height) {
		// Guards against re-entry. In the direct path the flag is cleared right after starting.
		// After deferring, it stays set here, so later size changes are ignored.
		if (!handlingChange) {
			handlingChange=true;
			// The parent window may be null, in which case the preview starts at once.
			WDFenetre mere=(WDFenetre)preview.context.getFenetreMere();
			if(mere!=null&&mere.isAncrageEnCours()) {
				mere.ajouterEcouteurAncrageFenetre(new AncrageCameraListener(this,holder));
			} else {
				CameraController.getInstance().startPreview(holder);
				handlingChange=false;				
			}
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// nothing to do here
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CameraController.getInstance().releaseCamera();
	}
}
