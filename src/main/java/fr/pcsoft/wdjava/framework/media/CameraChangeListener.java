/*
 * Callback interface that is notified after the active camera has been switched to another device
 * and reopened.
 */
package fr.pcsoft.wdjava.framework.media;

public interface CameraChangeListener {
	void onCameraChanged();
}
