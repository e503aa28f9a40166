/*
 * Queued by dispatchResume after the pause flags are reset; forwards resume to the host's current
 * window with its activity.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

final class OnResumeRunnable implements Runnable {

	final ActivityHost activite;

	OnResumeRunnable(ActivityHost activite) {
		this.activite = activite;
	}

	@Override
	public void run() {

		this.activite.getFenetre().activity_onResume(this.activite.getActivity());
	}
}
