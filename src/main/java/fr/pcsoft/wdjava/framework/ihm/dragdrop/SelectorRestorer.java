/*
 * Restores the list selector that the drag handler saved during a swipe, then clears it so it is
 * applied once.
 */
package fr.pcsoft.wdjava.framework.ihm.dragdrop;

class SelectorRestorer implements Runnable {

	final SnapBackAnimator animator;

	SelectorRestorer(final SnapBackAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void run() {
		// Restaure le sélecteur de la liste
		if (animator.owner.savedSelector != null) {
			animator.owner.listView.setSelector(animator.owner.savedSelector);
			animator.owner.savedSelector = null;
		}
	}
}
