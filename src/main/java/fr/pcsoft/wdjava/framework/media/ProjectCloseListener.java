/*
 * Project listener that stops the controller's recording when the project closes; the title-change
 * and low-memory callbacks do nothing.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.projet.ProjetListener;

class ProjectCloseListener implements ProjetListener {
	final CameraController	controller;

	ProjectCloseListener(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public void onChangementTitre(String titre) {
	}

	@Override
	public void onFermetureProjet() {
		controller.stopRecording();
	}
	
	@Override
	public void onLowMemory() {
	}
}
