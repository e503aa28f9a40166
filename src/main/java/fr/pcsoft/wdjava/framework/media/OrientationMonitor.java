/*
 * Feeds raw device tilt degrees into the controller's orientation field; computeRotation later
 * reads, rounds and overwrites that shared value.
 */
package fr.pcsoft.wdjava.framework.media;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationMonitor extends OrientationEventListener {
	final CameraController	controller;

	OrientationMonitor(CameraController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onOrientationChanged(int rotation) {
		// Receives -1 when the tilt is unknown; computeRotation treats that as 0.
		controller.orientation = rotation;
	}
}
