/*
 * Background task that takes one photo with the controller's open camera and saves it to filePath.
 * When the given parameters have the flash on, an autofocus pass runs before the shot.
 * PhotoSaveCallback writes the data and finishes the task, or reports the error through
 * reportError first.
 */
package fr.pcsoft.wdjava.framework.media;

import android.hardware.Camera;

import fr.pcsoft.wdjava.framework.file.BackgroundTask;

class PhotoCaptureTask extends BackgroundTask {
	final String			filePath;
	final CameraController	controller;
	final Camera.Parameters	parameters;

	PhotoCaptureTask(CameraController controller,String filePath,Camera.Parameters parameters) {
		super();
		this.controller = controller;
		this.filePath   = filePath;
		this.parameters = parameters;
	}

	// Gives the save callback access to the protected fail() method
	static void reportError(PhotoCaptureTask task,Exception e) {
		task.fail(e);
	}
	
	@Override
	public void execute() {
		final Camera.PictureCallback saveCallback = new PhotoSaveCallback(this);
		if(controller.isFlashOn(parameters)) {
			controller.camera.autoFocus(new FocusThenCaptureCallback(this, saveCallback));
		}
		else {
			controller.camera.takePicture(null, null, saveCallback);
		}
	}
}
