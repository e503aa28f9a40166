/*
 * Surface view that shows the camera preview for a camera field. On construction it attaches a
 * SurfaceCallback to its holder and registers with the shared CameraController, so a camera change
 * restarts the preview on this surface. registerPreview removes that registration.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import fr.pcsoft.wdjava.framework.media.CameraChangeListener;
import fr.pcsoft.wdjava.framework.media.CameraController;

	class CameraPreviewView extends SurfaceView implements CameraChangeListener {
		final WDChampCamera context;

		public CameraPreviewView(WDChampCamera camera,Context context) {
			super(context);
			this.context=camera;
			initHolder();
		}

		private void initHolder() {
			SurfaceHolder holder=getHolder();
			// The push-buffer type lets the camera feed frames straight into the surface, which
			// older Android versions require for preview.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.addCallback(new SurfaceCallback(this));
			CameraController.getInstance().addListener(this);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * fr.pcsoft.wdjava.framework.media.CameraChangeListener#onCameraChanged
		 * ()
		 */
		@Override
		public void onCameraChanged() {
			CameraController.getInstance().startPreview(getHolder());
		}

		/**
		 * Removes this view from the controller's change listeners.
		 */
		public void registerPreview() {
			CameraController.getInstance().removeListener(this);
		}

	}
