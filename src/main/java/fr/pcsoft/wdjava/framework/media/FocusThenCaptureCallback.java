/*
 * Autofocus callback that takes the picture once focusing ends, handing the JPEG to the supplied
 * picture callback.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

class FocusThenCaptureCallback implements Camera.AutoFocusCallback {
	final PhotoCaptureTask			task;
	final Camera.PictureCallback	callback;

	FocusThenCaptureCallback(PhotoCaptureTask task,Camera.PictureCallback callback) {
		this.task     = task;
		this.callback = callback;
	}

	@Override
	public void onAutoFocus(boolean success,Camera camera) {
		// The success flag is ignored, so a failed focus still triggers the shot.
		task.controller.camera.takePicture(null,null,callback);
	}
}
